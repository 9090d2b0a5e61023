// Stand-in for the RTMP streamer's ConnectCheckerRtmp (not served here): the callbacks through
// which RtmpCamera1 reports the state of the connection to the streaming server.
package com.pedro.rtmp.utils;

public interface ConnectCheckerRtmp {

    void onConnectionStartedRtmp(String rtmpUrl);

    void onConnectionSuccessRtmp();

    void onConnectionFailedRtmp(String reason);

    void onNewBitrateRtmp(long bitrate);

    void onDisconnectRtmp();

    void onAuthErrorRtmp();

    void onAuthSuccessRtmp();
}
