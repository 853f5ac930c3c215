/*
 * Plays a short recorded clip around an alarm time for one device and drives its seek bar, time
 * labels and play button. setInit must run first to store the device id and centre time, because
 * initCreat reads both. initCreat switches the host activity's status bar and orientation modes on
 * and reads the clip half-width from preferences. It then builds and starts a VideoPlayHelper2
 * whose window spans twice that half-width. The helper reports progress through videoCurrent and
 * state through videoStausCallBack, which update the views. onDestroyView undoes the activity
 * changes and releases the helper.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.VideoPlayHelper2;

public class AlarmPlayVideoFragment extends BaseFragment implements PlayLayout.PlayLayoutListener, VideoPlayHelper2.VideoCallBack {
    public final static String TAG = "AlarmPlayVideo";
    @BindView(R.id.playout)
    PlayLayout playout;

    private VideoPlayHelper2 videoPlayHelper;

    /**
     * Device id handed to the player path; stays empty until setInit runs.
     */
    String iotid = "";
    /**
     * Centre of the clip; the player's reference time is this value minus offsetTime.
     */
    long midTime = 0;
    /**
     * Half-width of the clip window; keeps 10 if the preference cannot be read or parsed.
     */
    int offsetTime = 10;

    @BindView(R.id.media_play_video_layout_video_back)
    View mediaPlayVideoLayoutVideoBack;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.now_time)
    TextView nowTime;
    @BindView(R.id.total_time)
    TextView totalTime;

    @BindView(R.id.upgrade_loading_progressBar)
    SeekBar mProgressBar;


    /**
     * Has no checks and does not start playback; call it before the fragment reaches initCreat.
     */
    public void setInit(String iotid, long midTime) {
        this.iotid = iotid;
        this.midTime = midTime;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_play_video_layout;
    }

    /**
     * Reverses both activity switches made in initCreat; videoPlayHelper is only assigned there,
     * so this relies on initCreat having run.
     */
    @Override
    public void onDestroyView() {
        ((HomeAcitivty) mActivity).changeStatusBar(false);
        ((HomeAcitivty) mActivity).screenCrientation(false);
        //本地视频播放
        videoPlayHelper.release();

        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Puts the bar back at 0 after state restore so it does not show a stale restored position
     * before the first videoCurrent callback.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
        }
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusBar(true);
        ((HomeAcitivty) mActivity).screenCrientation(true);

        // The preference default is the first entry of the message_advance_second array; any
        // exception, such as a non-numeric value, is swallowed and leaves offsetTime unchanged.
        try {
            offsetTime = Integer.parseInt(SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "message_advance", mActivity.getResources().getStringArray(R.array.message_advance_second)[0]));
        } catch (Exception e) {
        }
        videoPlayHelper = new VideoPlayHelper2(MyApplication.getInstance());
        //初始化播放控件
        videoPlayHelper.setTextureView(playout);
        videoPlayHelper.setTextureViewClick(this);
        playout.setClick(this);

        videoPlayHelper.setVideoCurrentDelayed(500);
        //播放器准备
        videoPlayHelper.videoPrepare();
        videoPlayHelper.setVolume(1.0f);
        // With midTime 1000 and offsetTime 10 the reference is 990 and the path gets range 0 to
        // 20; the int cast truncates midTime.
        videoPlayHelper.setRecordReferenceTime((int) (midTime - offsetTime));
        videoPlayHelper.setPath(iotid, 0, offsetTime * 2);
        videoPlayHelper.setVideoCurrentListen(this);

        videoPlayHelper.startVideo();


        mediaPlayVideoLayoutVideoBack.setOnClickListener(this);
        play.setOnClickListener(this);

        // Total-time text and bar max both use offsetTime * 2, so positions from videoCurrent map
        // straight onto the bar.
        totalTime.setText(TimeUtils.intTo_ms(offsetTime * 2));

        mProgressBar.setMax(offsetTime * 2);

        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoPlayHelper != null) {
                    videoPlayHelper.seekTo(seekBar.getProgress());
                }

            }
        });

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {

            case R.id.media_play_video_layout_video_back:
                mActivity.onBackPressed();
                break;
            case R.id.play:
                // Playback resumes from the bar's current position; a true result means playing
                // and shows the stop icon, false shows the play icon.
                if (videoPlayHelper.playVideo(mProgressBar.getProgress())) {
                    play.setBackgroundResource(R.mipmap.video_stop);
                } else {
                    play.setBackgroundResource(R.mipmap.video_play);
                }
                break;
        }
    }

    @Override
    public void PlayLayoutRefreshVideo() {
        videoPlayHelper.startVideo();
    }

    @Override
    public void playNextTimePart(int terminalIndex, int playStartTime) {

    }

    @Override
    public void calculateDistanceTraveled(float start_x, float start_y, float move_x, float move_y) {

    }

    @Override
    public void videoCurrent(long currentTime) {
        // Null checks are needed because unbinding sets these view fields to null while callbacks
        // may still arrive.
        if (mProgressBar != null) {
            mProgressBar.setProgress((int) currentTime);
        }
        if (nowTime != null) {
            nowTime.setText(TimeUtils.intTo_ms((int) currentTime));
        }
        Log.e(TAG, "videoCurrent=" + currentTime);
    }

    @Override
    public void videoStausCallBack(VideoPlayHelper2.PlayStatus status) {
        // Preparing shows the stop icon and hides the helper's loading bar; not playing or paused
        // shows the play icon; any other status leaves the button as it is.
        if (status == VideoPlayHelper2.PlayStatus.PREPARE_PLAY) {
            if (play != null) {
                play.setBackgroundResource(R.mipmap.video_stop);
            }
            if (videoPlayHelper != null) {
                videoPlayHelper.hideProgressBar();
            }
        } else if (status == VideoPlayHelper2.PlayStatus.NO_PALY || status == VideoPlayHelper2.PlayStatus.PAUSE_PLAY) {
            if (play != null) {
                play.setBackgroundResource(R.mipmap.video_play);
            }
        }
    }
}
