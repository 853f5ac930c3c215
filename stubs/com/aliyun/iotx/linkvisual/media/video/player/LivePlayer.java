// Stand-in for LinkVisual's live player (the real SDK pulls the stream through the Aliyun media
// cloud; see README). A plain stand-in: it plays the live stream of a device the platform
// stand-in has online for the signed-in account, the frames of the simulated camera or NVR that
// holds it (put on the network when first reached), main stream (0) 1920x1080 or sub stream (1)
// 640x360. Each frame is drawn as a plain picture (the device's name, the frame number and the
// time) on the TextureView when its surface is there; a snapshot is that picture and a recording
// writes the frames to the named file. An unknown or offline device fails with onError.
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.aliyun.iot.aep.sdk.standin.IoTPlatform;

import java.io.FileOutputStream;
import java.io.IOException;

import devicesim.SimulatedDevice;

public class LivePlayer {
    public static final int ERROR_NOT_REACHABLE = 1;
    private static final int TICK_MS = 200;

    public interface Listener {
        void onPrepared(int width, int height);

        void onError(int code, String message);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Listener listener;
    private TextureView textureView;
    private String iotId;
    private int streamType;
    private float volume;
    private int audioStreamType;
    private boolean playing;
    private int width, height, seq, channel;
    private String name;
    private SimulatedDevice source;
    private FileOutputStream record;

    public LivePlayer(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    /** streamType 0 main (HD), 1 sub (SD). */
    public void setDataSource(String iotId, int streamType) {
        this.iotId = iotId;
        this.streamType = streamType;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setAudioStreamType(int audioStreamType) {
        this.audioStreamType = audioStreamType;
    }

    /** Opens the stream: onPrepared when the device is reachable, else onError (on the main thread). */
    public void start() {
        stop();
        IoTPlatform platform = IoTPlatform.get();
        final boolean ok = platform.reachable(iotId);
        if (ok) {
            IoTPlatform.Device d = platform.getDevice(iotId);
            name = d.nickName;
            source = platform.simulated(d.gatewayIotId == null ? d : platform.getDevice(d.gatewayIotId));
            channel = platform.channelOf(iotId);
            width = streamType == 0 ? 1920 : 640;
            height = streamType == 0 ? 1080 : 360;
            seq = 0;
            playing = true;
            show();
            main.postDelayed(tick, TICK_MS);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (ok) listener.onPrepared(width, height);
                else listener.onError(ERROR_NOT_REACHABLE, "device offline or unknown");
            }
        });
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            seq++;
            writeFrame();
            show();
            main.postDelayed(this, TICK_MS);
        }
    };

    public void stop() {
        playing = false;
        main.removeCallbacks(tick);
        stopRecord();
    }

    /** Blanks the picture. */
    public void clear() {
        if (textureView == null || !textureView.isAvailable()) return;
        Canvas c = textureView.lockCanvas();
        if (c == null) return;
        c.drawColor(Color.BLACK);
        textureView.unlockCanvasAndPost(c);
    }

    public void release() {
        stop();
        listener = null;
        main.removeCallbacksAndMessages(null);
    }

    /** The current picture, or null when nothing plays. */
    public Bitmap snapShot() {
        if (!playing) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        paint(new Canvas(bitmap), width, height);
        return bitmap;
    }

    /** Writes the frames from now on to path until stopRecord. */
    public boolean startRecord(String path) {
        if (!playing || record != null) return false;
        try {
            record = new FileOutputStream(path);
        } catch (IOException e) {
            return false;
        }
        writeFrame();
        return record != null;
    }

    /** true when a recording was running and its file is closed. */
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
        try {
            record.write(source.frame(channel, seq));
        } catch (IOException e) {
            stopRecord();
        }
    }

    private void show() {
        if (textureView == null || !textureView.isAvailable()) return;
        Canvas c = textureView.lockCanvas();
        if (c == null) return;
        paint(c, c.getWidth(), c.getHeight());
        textureView.unlockCanvasAndPost(c);
    }

    private void paint(Canvas c, int w, int h) {
        c.drawColor(Color.rgb(20, 40 + seq % 100, 80));
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setTextSize(h / 12f);
        c.drawText(name + "  CH" + channel + "  #" + seq, w / 20f, h / 6f, p);
        c.drawText(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()), w / 20f, h / 6f * 2, p);
    }
}
