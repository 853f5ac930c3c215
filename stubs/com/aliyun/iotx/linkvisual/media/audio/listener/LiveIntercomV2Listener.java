// Stand-in for LinkVisual's talk-back listener (the real SDK is not served; see README).
package com.aliyun.iotx.linkvisual.media.audio.listener;

import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;

public interface LiveIntercomV2Listener {
    void onTalkReady();

    void onError(LiveIntercomException e);

    void onRecordStart();

    void onRecordEnd();

    void onRecordBufferReceived(byte[] buffer, int offset, int length);
}
