// Stand-in for LinkVisual's talk-back error (the real SDK is not served; see README).
package com.aliyun.iotx.linkvisual.media.audio;

public class LiveIntercomException extends Exception {
    public LiveIntercomException(String message) {
        super(message);
    }
}
