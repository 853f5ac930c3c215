/*
 * Declares a client for live audio intercom with a device: connect takes a URL, parameter and key
 * bytes, audio parameters and a listener, and results and errors come back through that listener's
 * callbacks.
 */
package app.intercom;

import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;

/** 设备端实时对讲的客户端，至少包括连接、收发数据等函数 */
public interface IntercomClient {
    void start();
    /** 连接设备端，通过IntercomListener的回调方法通知注册方 */
    void connect(String url, byte[] params, byte[] key, AudioParams audioParams, IntercomListener listener);
    /**
     * Sends the length bytes of pcmArray starting at offset.
     */
    void sendData(byte[] pcmArray, int offset, int length);
    interface IntercomListener {
        void onConnected();
        void onHeaders(AudioParams audioParams);
        void onTalkReady();
        /** 接收设备端传来的数据 */
        void onData(byte[] pcmData, int durationMs);
        /** 任何阶段出现错误 */
        void onError(LiveIntercomException error);
    }
}
