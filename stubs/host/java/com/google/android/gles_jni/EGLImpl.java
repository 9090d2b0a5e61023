/*
 * Part of the host: stands in for Android's EGL implementation (com.google.android.gles_jni.EGLImpl),
 * which is native code that the JVM lacks. javax.microedition.khronos.egl.EGLContext.getEGL() creates it,
 * and the real class ends the calling thread with an UnsatisfiedLinkError as it loads. The host has no
 * GPU, so this EGL has no display: every call fails as EGL does on a device without one
 * (EGL_BAD_DISPLAY), and callers take their fallbacks (the image cropper its own maximum texture size).
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {

    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) { return false; }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) { return false; }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) { return EGL_NO_CONTEXT; }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) { return EGL_NO_SURFACE; }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) { return EGL_NO_SURFACE; }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) { return EGL_NO_SURFACE; }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return false; }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return false; }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) { return false; }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) { return false; }

    public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }

    public EGLDisplay eglGetCurrentDisplay() { return EGL_NO_DISPLAY; }

    public EGLSurface eglGetCurrentSurface(int readdraw) { return EGL_NO_SURFACE; }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) { return EGL_NO_DISPLAY; }

    public int eglGetError() { return EGL_BAD_DISPLAY; }

    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) { return false; }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return false; }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return false; }

    public String eglQueryString(EGLDisplay display, int name) { return null; }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return false; }

    public boolean eglReleaseThread() { return true; }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return false; }

    public boolean eglTerminate(EGLDisplay display) { return false; }

    public boolean eglWaitGL() { return false; }

    public boolean eglWaitNative(int engine, Object bindTarget) { return false; }
}
