// Stand-in for LinkVisual's LiveIntercomV2 talk-back (the real SDK streams audio through the
// Aliyun media cloud; see README). A plain stand-in: a session opens when the platform stand-in
// has the device online for the signed-in account, and fails otherwise; no audio is carried.
package com.aliyun.iotx.linkvisual.media.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;

public class LiveIntercomV2 {
    public enum LiveIntercomMode {
        SingleTalk,
        DoubleTalk
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String iotId;
    private LiveIntercomV2Listener listener;
    private int gainLevel;
    private boolean mute;
    private boolean talking;

    public LiveIntercomV2(Context context, String iotId, LiveIntercomMode mode, AudioParams params) {
        this.iotId = iotId;
    }

    public void setGainLevel(int level) {
        gainLevel = level;
    }

    public void setLiveIntercomV2Listener(LiveIntercomV2Listener l) {
        listener = l;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void start() {
        final boolean reachable = IoTPlatform.get().reachable(iotId);
        talking = reachable;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (reachable) {
                    listener.onTalkReady();
                    listener.onRecordStart();
                } else {
                    listener.onError(new LiveIntercomException("device " + iotId + " not reachable"));
                }
            }
        });
    }

    public void stop() {
        if (!talking) return;
        talking = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRecordEnd();
            }
        });
    }

    public void release() {
        talking = false;
        listener = null;
        main.removeCallbacksAndMessages(null);
    }
}
