// Stand-in for LinkVisual's recording (VOD) player (the real SDK streams recordings through the
// Aliyun media cloud; see README). A plain stand-in: it plays a span of the card recordings of a
// device the platform stand-in has online for the signed-in account (the simulated camera or NVR
// of the same serial number), or one of the device's cloud recordings by file name; the position
// runs on with the clock at the chosen speed, the frames are the simulated device's stream, and
// a recording writes those frames to the named file. Nothing recorded there fails as the real
// player does.
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;

import java.io.FileOutputStream;
import java.io.IOException;

import devicesim.SimulatedDevice;

public class VodPlayer {
    public static final int ERROR_NOT_REACHABLE = 1;
    public static final int ERROR_NO_RECORD = 2;
    private static final int TICK_MS = 200;

    public interface Listener {
        void onPrepared(int width, int height);

        void onError(int code, String message);

        void onCompletion();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Listener listener;
    private String iotId;
    private String fileName;
    /** The span played, epoch seconds. */
    private long begin, end;
    private long positionMs;
    private float speed = 1f;
    private float volume;
    private boolean playing, paused;
    private int seq;
    private FileOutputStream record;

    public VodPlayer(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTextureView(TextureView textureView) {
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /** Plays the card recordings of the device from beginSec to endSec (epoch seconds). */
    public void setDataSourceByIPCRecordTime(String iotId, long beginSec, long endSec) {
        this.iotId = iotId;
        this.fileName = null;
        this.begin = beginSec;
        this.end = endSec;
    }

    /** Plays one cloud recording of the device. */
    public void setDataSourceByCloudRecordFileName(String iotId, String fileName) {
        this.iotId = iotId;
        this.fileName = fileName;
    }

    /** Opens the source: onPrepared when there is something to play, else onError. */
    public void start() {
        stop();
        int error = open();
        if (error == 0) {
            playing = true;
            paused = false;
            positionMs = 0;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onPrepared(640, 360);
                }
            });
            main.postDelayed(tick, TICK_MS);
        } else {
            final int code = error;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onError(code, code == ERROR_NO_RECORD ? "no recording" : "device not reachable");
                }
            });
        }
    }

    private int open() {
        IoTPlatform platform = IoTPlatform.get();
        if (!platform.reachable(iotId)) return ERROR_NOT_REACHABLE;
        if (fileName != null) {
            for (JSONObject r : platform.getDevice(iotId).records) {
                if (fileName.equals(r.getString("fileName"))) {
                    begin = r.getLongValue("begin");
                    end = r.getLongValue("end");
                    return 0;
                }
            }
            return ERROR_NO_RECORD;
        }
        SimulatedDevice card = platform.cardOf(iotId);
        return end > begin && card != null && !card.recordings(platform.channelOf(iotId), begin, end).isEmpty() ? 0 : ERROR_NO_RECORD;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            if (!paused) {
                positionMs += (long) (TICK_MS * speed);
                writeFrame();
                if (positionMs >= (end - begin) * 1000) {
                    positionMs = (end - begin) * 1000;
                    playing = false;
                    if (listener != null) listener.onCompletion();
                    return;
                }
            }
            main.postDelayed(this, TICK_MS);
        }
    };

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        playing = false;
        main.removeCallbacks(tick);
        stopRecord();
    }

    public void release() {
        stop();
        listener = null;
        main.removeCallbacksAndMessages(null);
    }

    /** Milliseconds from the start of the span. */
    public long getCurrentPosition() {
        return positionMs;
    }

    public long getDuration() {
        return Math.max(0, end - begin) * 1000;
    }

    public void seekTo(long ms) {
        positionMs = Math.max(0, Math.min(ms, getDuration()));
    }

    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
    }

    /** The current picture, or null when nothing plays. */
    public Bitmap snapShot() {
        if (!playing) return null;
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb((int) (positionMs / 1000 % 256), 64, 128));
        return bitmap;
    }

    /** Writes the frames played from now on to path until stopRecord. */
    public boolean startRecord(String path) {
        if (!playing || record != null) return false;
        try {
            record = new FileOutputStream(path);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean stopRecord() {
        if (record == null) return false;
        try {
            record.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            record = null;
        }
    }

    private void writeFrame() {
        if (record == null) return;
        SimulatedDevice card = IoTPlatform.get().cardOf(iotId);
        try {
            if (card != null) record.write(card.frame(IoTPlatform.get().channelOf(iotId), seq++));
        } catch (IOException e) {
            stopRecord();
        }
    }
}
