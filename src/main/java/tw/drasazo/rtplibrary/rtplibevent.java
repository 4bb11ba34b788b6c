/*
 * Groups int constants shared by library callers: stream selectors, the default H.264 payload
 * type, and event codes passed to callbacks. RTSP client states are in the 200s, remote client
 * states in the 210s, audio stop events at 300 and 310, and audio errors in the 400s.
 */
package tw.drasazo.rtplibrary;

public class rtplibevent {
    /**
     * MAIN_STREAM and SUB_STREAM equal 1 and 2, the same numbers RTSPServer puts in the PLAY
     * Channel extra for av0 and av1.
     */
    public static final int SUB_STREAM = 2;
    public static final int MAIN_STREAM = 1;
    public static final int DEFAULT_H264_PAYLOAD = 98;

    //callback client RTSP status.
    public static final int CLIENT_RTSP_PLAY = 200;
    public static final int CLIENT_RTSP_PAUSE = 201;
    public static final int CLIENT_RTSP_TEARDOWN = 202;
    public static final int CLIENT_RTSP_NO_CONNECT = 203;
    public static final int CLIENT_RTSP_CLOSE = 204;

    //callback remote client RTSP status.
    public static final int REMOTE_CLIENT_RTSP_PLAY = 210;
    public static final int REMOTE_CLIENT_RTSP_PAUSE = 211;
    public static final int REMOTE_CLIENT_RTSP_TEARDOWN = 212;
    public static final int REMOTE_CLIENT_RTSP_NO_CONNECT = 213;
    public static final int REMOTE_CLIENT_RTSP_CLOSE = 214;


    //callback audio stop events
    public static final int RTP_AUDIO_STOP = 310;

    public static final int RTP_BROADCAST_AUDIO_STOP = 300;

    //callback audio error events
    public static final int ERROR_AUDIO_RECORD = 400;

    public static final int ERROR_AUDIO_PLAY = 401;
}
