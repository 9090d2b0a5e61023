// Stand-in for the RTMP streamer's CameraHelper (not served here): only the camera facing values.
package com.pedro.encoder.input.video;

public class CameraHelper {

    public enum Facing {
        BACK, FRONT
    }
}
