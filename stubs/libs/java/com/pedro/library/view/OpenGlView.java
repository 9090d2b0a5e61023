// Stand-in for the RTMP streamer's OpenGlView (not served here): a plain SurfaceView for the camera
// preview; no OpenGL drawing.
package com.pedro.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class OpenGlView extends SurfaceView {

    public OpenGlView(Context context) {
        super(context);
    }

    public OpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
