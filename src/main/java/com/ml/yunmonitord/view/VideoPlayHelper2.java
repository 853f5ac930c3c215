/*
 * Plays one device's recordings through a VodPlayer, using mPlayStatus as a small state machine
 * that every change reports to the VideoCallBack. start and open move to PREPARE, and onPrepared
 * then applies the pending seek and speed and moves to PREPARE_PLAY. playVideo toggles between
 * PREPARE_PLAY and PAUSE_PLAY, and stop returns to NO_PALY. While the status is PREPARE_PLAY, a
 * main-thread runnable reports the position every currentDelayed ms. Path seconds become player
 * offsets by subtracting playOrigin, and are turned back by adding it. Subclasses override start
 * to pick another data source and reuse open, seekTo and the player callbacks.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.iotx.linkvisual.media.video.player.VodPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The playback player of the recordings on a cloud device's card: plays the device iotid on a
 * PlayLayout through the LinkVisual recording player. Times are seconds from the reference time
 * (epoch seconds, e.g. the start of the day played); the path is the span [start, end] of those
 * seconds that may be played. The play button toggles (playVideo), the bar seeks (seekTo), the
 * position goes to the VideoCallBack as the same seconds.
 */
public class VideoPlayHelper2 implements VodPlayer.Listener {

    public static final String TAG = "VideoPlayHelper2";

    /**
     * BUFFING_PLAY is treated like PREPARE_PLAY by playVideo, so a tap pauses it; COMPLETE_PALY,
     * like NO_PALY, makes the next tap start again.
     */
    public enum PlayStatus {
        NO_PALY, PREPARE, PREPARE_PLAY, BUFFING_PLAY, PAUSE_PLAY, COMPLETE_PALY
    }

    public interface VideoCallBack {
        void videoCurrent(long current);

        void videoStausCallBack(PlayStatus playStatus);
    }

    /**
     * Parsed with Float.parseFloat when applied; index NORMAL_SPEED (2) is "1", normal speed.
     */
    private static final String[] SPEEDS = {"0.25", "0.5", "1", "2", "4"};
    private static final int NORMAL_SPEED = 2;

    protected Context context;
    protected PlayLayout mPlayLayout;
    protected VodPlayer mPlayer;
    protected String iotid = "";
    protected int startTime;
    protected int endTime;
    protected int referenceTime;
    /** The path second at the player's position 0. */
    protected int playOrigin;
    /** Where to go once the player is prepared, seconds from playOrigin. */
    protected int seekAfterPrepare;
    /**
     * Changed only through setPlayStatus, so every change reaches the callback.
     */
    private PlayStatus mPlayStatus = PlayStatus.NO_PALY;
    private VideoCallBack mCallBack;
    private int currentDelayed = 1000;
    private int speedIndex = NORMAL_SPEED;
    /**
     * Starts at 0, so a new player is muted until setVolume is called.
     */
    private float volume = 0f;
    /**
     * True while the player records; stop ends the recording so it never outlives playback.
     */
    private boolean recordFlag;
    /**
     * Bound to the main looper, so report and its callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A self-reposting chain that ends on its own once the status leaves PREPARE_PLAY; a pause
     * therefore needs no removeCallbacks, and a resume has to post it again.
     */
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (mPlayStatus != PlayStatus.PREPARE_PLAY) return;
            if (mCallBack != null) mCallBack.videoCurrent(getCurrent());
            handler.postDelayed(this, currentDelayed);
        }
    };

    public VideoPlayHelper2(Context context) {
        this.context = context;
    }

    public void setTextureView(PlayLayout playLayout) {
        mPlayLayout = playLayout;
    }

    public void setTextureViewClick(PlayLayout.PlayLayoutListener listener) {
        // mPlayLayout must already be set through setTextureView.
        mPlayLayout.setClick(listener);
    }

    public void setVideoCurrentListen(VideoCallBack callBack) {
        mCallBack = callBack;
    }

    /** How often (ms) the position is reported while playing. */
    public void setVideoCurrentDelayed(int delayed) {
        currentDelayed = delayed;
    }

    /** Creates the player on the window's picture; done once. */
    public void videoPrepare() {
        // Built once; after release sets mPlayer to null, the next call builds a new one with the
        // stored volume.
        if (mPlayer == null) {
            mPlayer = new VodPlayer(context);
            mPlayer.setListener(this);
            mPlayer.setTextureView(mPlayLayout.getTextureView());
            mPlayer.setVolume(volume);
        }
    }

    public void setRecordReferenceTime(int referenceTime) {
        this.referenceTime = referenceTime;
    }

    public void setPath(String iotid, int startTime, int endTime) {
        // A null id becomes "", which start refuses; times are seconds relative to referenceTime.
        this.iotid = iotid == null ? "" : iotid;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public PlayStatus getPlayStatus() {
        return mPlayStatus;
    }

    protected void setPlayStatus(PlayStatus status) {
        mPlayStatus = status;
        if (mCallBack != null) mCallBack.videoStausCallBack(status);
    }

    /** The position in path seconds. */
    protected long getCurrent() {
        // The position is divided by 1000 to match the milliseconds seekTo sends; e.g. playOrigin
        // 3600 with position 1,400,000 gives 5000.
        return playOrigin + (mPlayer == null ? 0 : mPlayer.getCurrentPosition() / 1000);
    }

    /**
     * The play button: pauses a playing video (false), resumes a paused one at time (true), or
     * starts the path at time (true when there is a path to play).
     */
    public boolean playVideo(int time) {
        // In PREPARE the tap does nothing but report success, so taps while loading do not reopen
        // the source; NO_PALY and COMPLETE_PALY fall to start.
        switch (mPlayStatus) {
            case PREPARE_PLAY:
            case BUFFING_PLAY:
                mPlayer.pause();
                setPlayStatus(PlayStatus.PAUSE_PLAY);
                return false;
            case PAUSE_PLAY:
                // The seek is applied before resume, so playback continues from the bar's time
                // rather than where it paused.
                seekTo(time);
                mPlayer.resume();
                setPlayStatus(PlayStatus.PREPARE_PLAY);
                handler.post(report);
                return true;
            case PREPARE:
                return true;
            default:
                return start(time);
        }
    }

    /** Plays the path from its start. */
    public void startVideo() {
        // Stopping first ends the old status, recording and speed before a new source is set.
        stop();
        start(startTime);
    }

    /** Opens the path at time; false when there is none. */
    protected boolean start(int time) {
        // An empty id or an empty span (end not after start) refuses without touching the status.
        if (TextUtils.isEmpty(iotid) || endTime <= startTime) return false;
        videoPrepare();
        // The long casts keep the sum of epoch seconds and offset from overflowing int.
        mPlayer.setDataSourceByIPCRecordTime(iotid, (long) referenceTime + startTime, (long) referenceTime + endTime);
        playOrigin = startTime;
        // Clamped into the span: with start 3600 and end 7200, time 5000 gives 1400, time 9000
        // gives 3600 and time 1000 gives 0.
        seekAfterPrepare = Math.max(0, Math.min(time, endTime) - startTime);
        return open();
    }

    protected boolean open() {
        mPlayLayout.hideReset();
        mPlayLayout.hideError();
        mPlayLayout.showProgressbar();
        // PREPARE is set before mPlayer.start so onPrepared, which acts only in PREPARE, finds it.
        setPlayStatus(PlayStatus.PREPARE);
        mPlayer.start();
        return true;
    }

    /** Moves a playing or paused video to time (path seconds). */
    public void seekTo(int time) {
        if (mPlayer == null || mPlayStatus == PlayStatus.NO_PALY || mPlayStatus == PlayStatus.COMPLETE_PALY) return;
        // E.g. playOrigin 3600, endTime 7200, time 8000 gives offset 3600 s, sent as 3,600,000 ms.
        int offset = Math.max(0, Math.min(time, endTime) - playOrigin);
        if (mPlayStatus == PlayStatus.PREPARE) {
            // The player is not ready yet, so the offset is kept for onPrepared to apply.
            seekAfterPrepare = offset;
        } else {
            mPlayer.seekTo(offset * 1000L);
            // Reported at once so the bar does not wait for the next report tick.
            if (mCallBack != null) mCallBack.videoCurrent(getCurrent());
        }
    }

    /** Stops the video (the screen hears NO_PALY first, so it can end its recording) at normal speed. */
    public void stop() {
        handler.removeCallbacks(report);
        // Reset together with the player's 1f below, so getSpeed agrees with the player.
        speedIndex = NORMAL_SPEED;
        // The guard avoids repeating a NO_PALY callback when stop runs twice.
        if (mPlayStatus != PlayStatus.NO_PALY) setPlayStatus(PlayStatus.NO_PALY);
        if (recordFlag) stopRecord();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.setPlaybackSpeed(1f);
        }
        if (mPlayLayout != null) mPlayLayout.hideProgressbar();
    }

    /** Leaving the screen. */
    public void stopVideo() {
        stop();
    }

    public void release() {
        stop();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Clears anything still posted on this class's private handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void hideProgressBar() {
        mPlayLayout.hideProgressbar();
    }

    // ------------------------------------------------------------------ player callbacks

    @Override
    public void onPrepared(int width, int height) {
        // A prepare that arrives after stop or another state is ignored.
        if (mPlayStatus != PlayStatus.PREPARE) return;
        mPlayer.seekTo(seekAfterPrepare * 1000L);
        // Applies the speed chosen while loading, since setPlaybackSpeed only stored the index
        // then.
        mPlayer.setPlaybackSpeed(Float.parseFloat(SPEEDS[speedIndex]));
        mPlayLayout.hideProgressbar();
        setPlayStatus(PlayStatus.PREPARE_PLAY);
        handler.post(report);
    }

    @Override
    public void onError(int code, String message) {
        // Logged even after stop; only a live session is stopped and offered the reset control.
        Log.e(TAG, "play " + iotid + " failed " + code + " " + message);
        if (mPlayStatus == PlayStatus.NO_PALY) return;
        stop();
        mPlayLayout.showReset();
    }

    @Override
    public void onCompletion() {
        // The last position is reported before stop resets the status.
        if (mCallBack != null) mCallBack.videoCurrent(getCurrent());
        stop();
    }

    // ------------------------------------------------------------------ speed and sound

    /** One step faster (true) or slower; the new speed as text, or "" at the end of the range. */
    public String setPlaybackSpeed(boolean faster) {
        // From index 2 ("1"), faster gives "2"; from index 4, faster gives index 5, so "" comes
        // back and nothing changes.
        int index = speedIndex + (faster ? 1 : -1);
        if (index < 0 || index >= SPEEDS.length) return "";
        speedIndex = index;
        if (mPlayer != null) mPlayer.setPlaybackSpeed(Float.parseFloat(SPEEDS[index]));
        return SPEEDS[index];
    }

    public String getSpeed() {
        return SPEEDS[speedIndex];
    }

    public void resetSpeed() {
        speedIndex = NORMAL_SPEED;
        if (mPlayer != null) mPlayer.setPlaybackSpeed(1f);
    }

    /** 1 listening, 0 muted. */
    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mPlayer != null) mPlayer.setVolume(volume);
    }

    // ------------------------------------------------------------------ snapshot and record

    /** Writes the current picture as a JPEG; false when nothing plays or writing fails. */
    public boolean screenShot(File saveFile) {
        // A snapshot is taken only while the status is PREPARE_PLAY.
        if (mPlayer == null || mPlayStatus != PlayStatus.PREPARE_PLAY) return false;
        Bitmap bitmap = mPlayer.snapShot();
        if (bitmap == null) return false;
        File dir = saveFile.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        // The stream is closed by try-with-resources; JPEG quality is 90.
        try (FileOutputStream out = new FileOutputStream(saveFile)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Log.e(TAG, "screenShot " + e.getMessage());
            return false;
        }
    }

    /** Records the video into file until stopRecord; only while the picture shows. */
    public boolean startRecord(File file) {
        // A second recording is refused while one runs.
        if (recordFlag || mPlayer == null || mPlayStatus != PlayStatus.PREPARE_PLAY) return false;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        // The flag follows the player's answer, so a refused start leaves no recording marked.
        recordFlag = mPlayer.startRecord(file.getAbsolutePath());
        return recordFlag;
    }

    /** true when a recording was running and its file is closed. */
    public boolean stopRecord() {
        if (!recordFlag) return false;
        // The flag is cleared before the player is asked, so it resets even with no player.
        recordFlag = false;
        return mPlayer != null && mPlayer.stopRecord();
    }
}
