/*
 * Drives one PlayLayout window through a LivePlayer and tracks its play state. startVideo moves
 * NO_PALY to PREPARE and opens iotid on the chosen stream, onPrepared moves PREPARE to
 * PREPARE_PLAY, and stop or onError return to NO_PALY; each change is reported to the
 * PlayStatusListener together with the device id. setTextureView must come first because nearly
 * every method reaches the window, while the player itself is built lazily on the first start.
 * Recording, snapshots and the volume all go through that same player, and the window's reset
 * button and swipes call back into this class.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The live player of one cloud window: plays the device iotid on its PlayLayout through the
 * LinkVisual player, on the main (0, HD) or sub (1, SD) stream, and keeps the play state, the
 * volume, the recording and the last picture size. Used by the live view, the motion detection
 * preview and the AI zone screens.
 */
public class VideoPlayHelper implements PlayLayout.PlayLayoutListener, LivePlayer.Listener {

    public static final String TAG = "VideoPlayHelper";

    /** NO_PALY: nothing plays; PREPARE: opening; PREPARE_PLAY: the picture shows. */
    public enum playStatus {
        NO_PALY, PREPARE, PREPARE_PLAY, STOP_PLAY, BUFFING_PLAY
    }

    public interface PlayStatusListener {
        void changePlayStatus(String iotId, playStatus status);

        void moveVideo(boolean forward);
    }

    public interface GetScreenListener {
        int getScreen();
    }

    Context context;
    private PlayLayout mPlayLayout;
    private LivePlayer mPlayer;
    /**
     * Never null: setIotid turns null into an empty string, and an empty id means no device, which
     * blocks startVideo.
     */
    private String iotid = "";
    private int stream = 1;
    private playStatus mPlayStatus = playStatus.NO_PALY;
    /**
     * Kept here so that a volume set before the player exists is applied when videoPrepare creates
     * it.
     */
    private float volume = 0f;
    private int streamVoiceType = 3;
    private boolean recordFlag = false;
    private boolean showToast = true;
    private boolean mSmartRuleFlag = false;
    private boolean mSmartReSultFlag = false;
    /**
     * Width and height from the last onPrepared; both are 0 until then and again after clearVideo.
     * getVideoResolution returns this same array, so callers see later updates.
     */
    private int[] videoResolution = new int[]{0, 0};
    private PlayStatusListener mPlayStatusListener;
    private GetScreenListener mScreenListener;

    public VideoPlayHelper(Context context) {
        this.context = context;
    }

    public void setPlayStatusListener(PlayStatusListener playStatusListener) {
        mPlayStatusListener = playStatusListener;
    }

    public void setScreenListener(GetScreenListener screenListener) {
        mScreenListener = screenListener;
    }

    /** The window this helper plays in; its reset button and swipes come back here. */
    public void setTextureView(PlayLayout playLayout) {
        mPlayLayout = playLayout;
        // Registers this helper for the window's callbacks, which land in PlayLayoutRefreshVideo
        // and calculateDistanceTraveled.
        mPlayLayout.setClick(this);
    }

    public PlayLayout getPlayLayout() {
        return mPlayLayout;
    }

    /** Creates the player on the window's picture; done once before the first start. */
    public void videoPrepare() {
        if (mPlayer == null) {
            mPlayer = new LivePlayer(context);
            mPlayer.setListener(this);
            // Needs setTextureView to have run, because the player renders into that window's
            // texture.
            mPlayer.setTextureView(mPlayLayout.getTextureView());
            mPlayer.setVolume(volume);
        }
    }

    public String getIotid() {
        return iotid;
    }

    public void setIotid(String iotid) {
        this.iotid = iotid == null ? "" : iotid;
    }

    /** 0 main stream (HD), 1 sub stream (SD); applies from the next start. */
    public int getStream() {
        return stream;
    }

    public void setStream(int stream) {
        this.stream = stream;
    }

    /** true: main stream, false: sub stream. */
    public void setStream(boolean mainStream) {
        this.stream = mainStream ? 0 : 1;
    }

    public playStatus getPlayStatus() {
        return mPlayStatus;
    }

    private void setPlayStatus(playStatus status) {
        mPlayStatus = status;
        // Every transition goes through here, so the listener sees each change along with the
        // device it belongs to.
        if (mPlayStatusListener != null) {
            mPlayStatusListener.changePlayStatus(iotid, status);
        }
    }

    /** Opens the stream of iotid; only from NO_PALY and only with a device set. */
    public void startVideo() {
        // The state guard keeps a second start from reopening a stream that is already opening or
        // playing; that is why refreshVideo calls stop first.
        if (TextUtils.isEmpty(iotid) || mPlayStatus != playStatus.NO_PALY) {
            return;
        }
        videoPrepare();
        mPlayLayout.hideOffline();
        mPlayLayout.hideError();
        mPlayLayout.showProgressbar();
        // The state is set before the player starts, so the onPrepared that follows finds PREPARE.
        setPlayStatus(playStatus.PREPARE);
        mPlayer.setDataSource(iotid, stream);
        mPlayer.start();
    }

    /** Stops the stream (a recording ends first) and keeps the device. */
    public void stop() {
        // Ending the recording here also clears recordFlag and the window's record mark, so a
        // stopped window never shows as recording.
        if (recordFlag) {
            stopRecord();
        }
        if (mPlayer != null) {
            mPlayer.stop();
        }
        mPlayLayout.hideProgressbar();
        // Only a real change is reported, so stopping an idle window sends no NO_PALY to the
        // listener.
        if (mPlayStatus != playStatus.NO_PALY) {
            setPlayStatus(playStatus.NO_PALY);
        }
    }

    /** Stops, clears the picture and leaves the window with no device. */
    public void stopClean() {
        stop();
        clearVideo();
        setIotid("");
    }

    /** Leaving the screen or the window: stops but keeps the device for onResume. */
    public void pause() {
        stop();
    }

    public void onResume() {
        // Restarts only a window that has a device and is stopped; a window that is opening or
        // playing is left alone.
        if (!TextUtils.isEmpty(iotid) && mPlayStatus == playStatus.NO_PALY) {
            startVideo();
        }
    }

    public void refreshVideo() {
        stop();
        startVideo();
    }

    /** Switches the window to another device; the caller then starts it or shows it offline. */
    public void changePlay(String iotId) {
        stop();
        mPlayLayout.hideOffline();
        mPlayLayout.hideAllDirection();
        setIotid(iotId);
    }

    public void release() {
        stop();
        if (mPlayer != null) {
            // The player is released and forgotten; a later videoPrepare would create a new one.
            mPlayer.release();
            mPlayer = null;
        }
        context = null;
    }

    // ------------------------------------------------------------------ player callbacks

    @Override
    public void onPrepared(int width, int height) {
        // A callback that arrives after stop or onError finds NO_PALY and is ignored, so a stopped
        // window is not marked as playing.
        if (mPlayStatus != playStatus.PREPARE) {
            return;
        }
        videoResolution[0] = width;
        videoResolution[1] = height;
        mPlayLayout.hideProgressbar();
        mPlayLayout.hideReset();
        setPlayStatus(playStatus.PREPARE_PLAY);
    }

    @Override
    public void onError(int code, String message) {
        Log.e(TAG, "play " + iotid + " failed " + code + " " + message);
        // An error after the window was stopped needs no clean-up and no toast.
        if (mPlayStatus == playStatus.NO_PALY) {
            return;
        }
        if (recordFlag) {
            stopRecord();
        }
        mPlayer.stop();
        mPlayLayout.hideProgressbar();
        // The reset button lets the user retry; pressing it reaches PlayLayoutRefreshVideo.
        mPlayLayout.showReset();
        setPlayStatus(playStatus.NO_PALY);
        // setShowToast(false) silences the message, and so does the null context left by release.
        if (showToast && context != null) {
            ToastUtils.getToastUtils().showToast(context, context.getResources().getString(R.string.failed) + code);
        }
    }

    // ------------------------------------------------------------------ window

    @Override
    public void PlayLayoutRefreshVideo() {
        refreshVideo();
    }

    @Override
    public void playNextTimePart(int index, int time) {
    }

    /** A horizontal swipe of at least 100 px pages the devices: left is forward. */
    @Override
    public void calculateDistanceTraveled(float x1, float y1, float x2, float y2) {
        // A start point of (-1, -1) is ignored, and so are all swipes when no status listener is
        // set.
        if (x1 == -1 && y1 == -1 || mPlayStatusListener == null) {
            return;
        }
        // When the screen listener reports 0, swipes do not page.
        if (mScreenListener != null && mScreenListener.getScreen() == 0) {
            return;
        }
        float distanceX = x2 - x1;
        // A swipe from x 300 to 420 gives +120, so moveVideo(false) is called; a swipe from 300 to
        // 250 gives only -50 and does nothing.
        if (distanceX >= 100) {
            mPlayStatusListener.moveVideo(false);
        } else if (distanceX <= -100) {
            mPlayStatusListener.moveVideo(true);
        }
    }

    public void setShowToast(boolean show) {
        showToast = show;
    }

    public void showTextureView() {
        mPlayLayout.setVisibility(View.VISIBLE);
    }

    public void showHide(boolean isShow) {
        showHide(isShow, false);
    }

    /** Hiding with stopVideo also stops the stream; showing with it shows the loading state. */
    public void showHide(boolean isShow, boolean stopVideo) {
        if (isShow) {
            mPlayLayout.setVisibility(View.VISIBLE);
            mPlayLayout.showSmartView();
            if (stopVideo) {
                // The progress bar shows a loading state while the caller restarts the stream;
                // this method itself does not start it.
                mPlayLayout.showProgressbar();
            }
        } else {
            if (stopVideo) {
                stop();
            }
            mPlayLayout.setVisibility(View.GONE);
            mPlayLayout.hideSmartView();
        }
    }

    public void showHidePlayVideoRootPadding(boolean show) {
        mPlayLayout.showHidePlayVideoRootPadding(show);
    }

    public void showOffline() {
        mPlayLayout.showOffline();
    }

    public void hideOffline() {
        mPlayLayout.hideOffline();
    }

    public void showReset() {
        mPlayLayout.hideProgressbar();
        mPlayLayout.showReset();
    }

    /** Drops the last picture, so a stopped or offline window shows black. */
    public void clearVideo() {
        if (mPlayer != null) {
            mPlayer.clear();
        }
        videoResolution[0] = 0;
        videoResolution[1] = 0;
    }

    /** No picture to capture or record: not playing, or covered as offline. */
    public boolean isNoVideo() {
        // Either test alone is enough: a playing window covered by the offline view also counts as
        // having no picture.
        return mPlayStatus != playStatus.PREPARE_PLAY || mPlayLayout.isOfflineShow();
    }

    public int[] getVideoResolution() {
        return videoResolution;
    }

    // ------------------------------------------------------------------ sound

    /** 1 listening, 0 muted. */
    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mPlayer != null) {
            mPlayer.setVolume(volume);
        }
    }

    /** The Android audio stream (AudioManager.STREAM_*) the device sound plays on. */
    public void setStreamVoiceType(int streamVoiceType) {
        this.streamVoiceType = streamVoiceType;
        if (mPlayer != null) {
            mPlayer.setAudioStreamType(streamVoiceType);
        }
    }

    // ------------------------------------------------------------------ snapshot and record

    /** Writes the current picture as a JPEG; false when nothing plays or writing fails. */
    public boolean screenShot(File saveFile) {
        // Only a window in PREPARE_PLAY has a frame to take; snapShot may still return null, which
        // also gives false.
        if (mPlayer == null || mPlayStatus != playStatus.PREPARE_PLAY) {
            return false;
        }
        Bitmap bitmap = mPlayer.snapShot();
        if (bitmap == null) {
            return false;
        }
        File dir = saveFile.getParentFile();
        if (dir != null && !dir.exists()) {
            // If the folder cannot be made, opening the output stream throws and the catch returns
            // false.
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(saveFile)) {
            // Quality is 90 out of 100; try-with-resources closes the file on every path,
            // including a failed compress.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Log.e(TAG, "screenShot " + e.getMessage());
            return false;
        }
    }

    /** Records the stream into path until stopRecord; only while the picture shows. */
    public boolean startRecord(String path) {
        // A second start while recording is refused, so one helper writes at most one file at a
        // time.
        if (recordFlag || mPlayer == null || isNoVideo()) {
            return false;
        }
        File dir = new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (!mPlayer.startRecord(path)) {
            return false;
        }
        // The flag and the window's record mark are set only after the player has accepted the
        // path.
        recordFlag = true;
        mPlayLayout.showHideRecord(true);
        return true;
    }

    /** true when a recording was running and its file is closed. */
    public boolean stopRecord() {
        if (!recordFlag) {
            return false;
        }
        // The flag is cleared before the player call, so even a failed stopRecord leaves the
        // helper not recording and allows a later startRecord.
        recordFlag = false;
        mPlayLayout.showHideRecord(false);
        return mPlayer != null && mPlayer.stopRecord();
    }

    public boolean isRecordFlag() {
        return recordFlag;
    }

    // ------------------------------------------------------------------ smart frames

    public boolean isSmartRuleFlag() {
        return mSmartRuleFlag;
    }

    public void setSmartRuleFlag(boolean smartRuleFlag) {
        mSmartRuleFlag = smartRuleFlag;
    }

    public boolean isSmartReSultFlag() {
        return mSmartReSultFlag;
    }

    public void setSmartReSultFlag(boolean smartReSultFlag) {
        mSmartReSultFlag = smartReSultFlag;
    }

    public void clearSmartView() {
        mPlayLayout.clearSmartView();
    }

    public void showSmartView() {
        mPlayLayout.showSmartView();
    }

    public void hideSmartView() {
        mPlayLayout.hideSmartView();
    }
}
