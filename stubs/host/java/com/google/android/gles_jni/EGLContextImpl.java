/*
 * Part of the host: stands in for Android's EGL context handle (com.google.android.gles_jni.EGLContextImpl),
 * whose real constructor makes a native GL binding that the JVM lacks; EGL10.EGL_NO_CONTEXT is one of
 * these. The host has no GPU (see EGLImpl), so a context has no GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
