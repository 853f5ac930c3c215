/*
 * Shows one live video stream from the parent's device beneath a BGNet overlay on which a
 * motion-detection area is drawn, then writes that area back into the parent's motion detection
 * bean. initCreat inflates the player layout, creates a VideoPlayHelper for position 0, prepares
 * and starts it, and seeds BGNet from the saved scope list. The helper must be created before
 * prepare or start, which throw when no helper is stored at that position. The overlay is shown
 * only once playback reports PREPARE_PLAY, and the helper is released in onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.BGNet;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MotionDetectionVideoFragment extends BaseFragment<MotionDetectionFragment2> implements VideoPlayHelper.PlayStatusListener, VideoPlayHelper.GetScreenListener {

    public static final String TAG = "MotionDetectionVideoFragment";
    /**
     * Players by screen position. Only key 0 is ever put here, and LinkedHashMap keeps insertion
     * order.
     */
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();
    @BindView(R.id.bgnet)
    BGNet mBgnet;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.mediaplay_layout_video_ly)
    ConstraintLayout mediaplayLayoutVideoLy;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_motiondetection_video_layout;
    }

    @Override
    public void initCreat() {
        title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.alarm_move), this);
        title.setLayoutBg(R.color.white);
        title.setTitleColor(R.color.font_base_color);
        mBgnet.setVisibility(View.GONE);
        // Inflated with a null root, so layout params from the XML root are dropped and the params
        // built below are used instead.
        View childrenView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_media_play_ipc_layout ,null);
        ConstraintLayout parentView = childrenView.findViewById(R.id.mediaplay_layout_ipc);
        PlayLayout videoView = childrenView.findViewById(R.id.mediaplay_layout_video1);
        videoView.setOnClickListener(this);
        // Zero width and height with all four sides constrained to the parent (0 is
        // ConstraintLayout's parent id) make the player fill mediaplayLayoutVideoLy. Index 0
        // places it before the container's existing children, so they draw over it.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0 ,0);
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight =0;
        mediaplayLayoutVideoLy.addView(childrenView ,0 ,layoutParams);
        setVideoConfiguration(videoView ,0);
        prepareVideo(0);
        startVideo(0 ,getMyParentFragment().getDeviceInfoBean().getDeviceId());
        // Restores a previously saved area only when both the bean and its scope list exist;
        // otherwise BGNet is left as it is.
        if(getMyParentFragment().getMotionDetectionBean() != null && getMyParentFragment().getMotionDetectionBean().getmMotionScopeList() != null){
            mBgnet.pareRect(getMyParentFragment().getMotionDetectionBean().getmMotionScopeList());
        }
        clear.setOnClickListener(this);
        complete.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void startVideo(int position ,String iotId) {
        VideoPlayHelper videoPlayHelper = videoMap.get(position);
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.setIotid(iotId);
        videoPlayHelper.startVideo();
    }

    private void prepareVideo(int position) {
        VideoPlayHelper videoPlayHelper = videoMap.get(position);
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.videoPrepare();
    }

    private void setVideoConfiguration(PlayLayout videoTexture ,int position) {
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper(MyApplication.getInstance());
        videoPlayHelper.setPlayStatusListener(this);
        videoPlayHelper.setScreenListener(this);
        videoPlayHelper.setTextureView(videoTexture);
        videoMap.put(position, videoPlayHelper);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.clear:
                mBgnet.clear();
                break;
            case R.id.complete:
                // The values of BGNet's map become the scope list, sorted ascending and without
                // their keys, while the full map goes to reductionMotionScope. For example, values
                // 7 and 2 are stored as [2, 7].
                Map<Integer, Integer> map = mBgnet.getCanvas();
                ArrayList<Integer> list = new ArrayList<>();
                list.addAll(map.values());
                Collections.sort(list);
                getMyParentFragment().getMotionDetectionBean().setmMotionScopeList(list);
                getMyParentFragment().getMotionDetectionBean().reductionMotionScope(map);
                leftClick();
                break;
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void leftClick() {
        super.leftClick();
        getMyParentFragment().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Releases the position 0 player before the view goes away. The null check covers the case
        // where initCreat never stored it.
        VideoPlayHelper device = videoMap.get(0);
        if (device != null) {
            device.release();
        }
        super.onDestroyView();
    }

    @Override
    public void changePlayStatus(String key, VideoPlayHelper.playStatus mPlayStatus) {
            // Hides the overlay while nothing is playing, after a stop or while buffering, and
            // shows it on PREPARE_PLAY; other statuses leave it unchanged. The key argument is not
            // used, since there is one player.
            switch (mPlayStatus) {
                case NO_PALY:
                case STOP_PLAY:
                case BUFFING_PLAY:
                    mBgnet.setVisibility(View.GONE);
                    break;
                case PREPARE_PLAY:
                    mBgnet.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;

            }

    }

    @Override
    public int getScreen() {
        return 0;
    }

    @Override
    public void moveVideo(boolean isLeft) {

    }
}
