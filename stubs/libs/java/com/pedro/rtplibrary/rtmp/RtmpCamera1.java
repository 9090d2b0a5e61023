// Stand-in for the RTMP streamer's RtmpCamera1 (not served here): a plain stand-in for the camera
// device and the streaming server. There is no camera and no network: preview, camera switch, zoom,
// lantern and audio only keep their state; prepareAudio/prepareVideo succeed; startStream marks the
// stream live and reports a successful connection to the ConnectCheckerRtmp on the main looper;
// stopStream tells the pretend streaming server's publish-done listener (as an RTMP server's
// on_publish_done callback tells a backend); startRecord has the pretend camera fill the file
// (a small placeholder file, not a video, when no camera film is set).
package com.pedro.rtplibrary.rtmp;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import com.pedro.encoder.input.video.CameraHelper;
import com.pedro.rtmp.utils.ConnectCheckerRtmp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class RtmpCamera1 {
    private static final String TAG = "RtmpCamera1";
    private static final int MIN_ZOOM = 0;
    private static final int MAX_ZOOM = 30;

    private final SurfaceView surfaceView;
    private final ConnectCheckerRtmp connectChecker;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraHelper.Facing facing = CameraHelper.Facing.BACK;
    private boolean onPreview;
    private int previewWidth, previewHeight, rotation;
    private int zoom;
    private boolean lanternEnabled;
    private boolean audioMuted;
    private int videoWidth, videoHeight, fps, bitrate, iFrameInterval;
    private boolean streaming;
    private String streamUrl;
    private boolean recording;
    private String recordPath;

    /** What the pretend camera films into a recording file; null: a placeholder text. */
    public static Consumer<File> film;
    /** The pretend streaming server's publish-done listener: gets the URL of a stream that stopped. */
    public static Consumer<String> publishDone;

    public RtmpCamera1(SurfaceView surfaceView, ConnectCheckerRtmp connectChecker) {
        this.surfaceView = surfaceView;
        this.connectChecker = connectChecker;
    }

    /** Preview sizes of the pretend back camera. */
    public List<Camera.Size> getResolutionsBack() {
        List<Camera.Size> sizes = new ArrayList<>();
        sizes.add(size(1920, 1080));
        sizes.add(size(1440, 720));
        sizes.add(size(1280, 720));
        sizes.add(size(640, 480));
        return sizes;
    }

    /** Preview sizes of the pretend front camera. */
    public List<Camera.Size> getResolutionsFront() {
        List<Camera.Size> sizes = new ArrayList<>();
        sizes.add(size(1280, 720));
        sizes.add(size(640, 480));
        return sizes;
    }

    /**
     * Camera.Size is an inner class of Camera, and without a camera device there is no Camera
     * object; its constructor does not use the outer instance, so it is called with none.
     */
    private static Camera.Size size(int width, int height) {
        try {
            return Camera.Size.class.getConstructor(Camera.class, int.class, int.class)
                    .newInstance(null, width, height);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setZoom(int level) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    public int getMinZoom() {
        return MIN_ZOOM;
    }

    public void switchCamera() {
        facing = facing == CameraHelper.Facing.BACK ? CameraHelper.Facing.FRONT : CameraHelper.Facing.BACK;
        zoom = MIN_ZOOM;
    }

    public CameraHelper.Facing getCameraFacing() {
        return facing;
    }

    public void startPreview() {
        onPreview = true;
    }

    /** cameraFacing is Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1). */
    public void startPreview(int cameraFacing, int width, int height, int rotation) {
        facing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? CameraHelper.Facing.FRONT : CameraHelper.Facing.BACK;
        previewWidth = width;
        previewHeight = height;
        this.rotation = rotation;
        onPreview = true;
    }

    public void stopPreview() {
        onPreview = false;
    }

    public boolean prepareAudio() {
        return true;
    }

    public boolean prepareVideo(int width, int height, int fps, int bitrate, int iFrameInterval, int rotation) {
        videoWidth = width;
        videoHeight = height;
        this.fps = fps;
        this.bitrate = bitrate;
        this.iFrameInterval = iFrameInterval;
        this.rotation = rotation;
        return true;
    }

    /** The pretend server accepts every stream: started, then connected, on the main looper. */
    public void startStream(String url) {
        streaming = true;
        streamUrl = url;
        mainHandler.post(() -> {
            connectChecker.onConnectionStartedRtmp(url);
            connectChecker.onConnectionSuccessRtmp();
        });
    }

    /** Ends a live stream and reports the disconnection on the main looper. */
    public void stopStream() {
        if (!streaming) {
            return;
        }
        streaming = false;
        if (publishDone != null) {
            publishDone.accept(streamUrl);
        }
        mainHandler.post(connectChecker::onDisconnectRtmp);
    }

    public boolean isStreaming() {
        return streaming;
    }

    /**
     * Has the pretend camera fill the file at path (or writes a small placeholder), so that a
     * recorded file exists. When the path's
     * folder does not exist (the app's fixed "/storage/emulated/0/..." path off a device), nothing
     * is written and only a warning is logged, so the caller carries on as with a real recording.
     */
    public void startRecord(String path) throws IOException {
        recording = true;
        recordPath = path;
        File file = new File(path);
        File folder = file.getAbsoluteFile().getParentFile();
        if (folder == null || !folder.isDirectory()) {
            Log.w(TAG, "startRecord: no folder for " + path + ", nothing written");
            return;
        }
        if (film != null) {
            film.accept(file);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("stand-in recording, not a video\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    public void stopRecord() {
        recording = false;
    }

    public void enableLantern() {
        lanternEnabled = true;
    }

    public void disableLantern() {
        lanternEnabled = false;
    }

    public void enableAudio() {
        audioMuted = false;
    }

    public void disableAudio() {
        audioMuted = true;
    }

    /** There is no failed connection to retry here. */
    public boolean reTry(long delay, String reason, String backupUrl) {
        return false;
    }
}
