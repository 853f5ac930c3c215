package com.ml.yunmonitord.ui.fragment;

import android.content.res.Configuration;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.VideoeffectBean;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.RemoteControlView2;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter>
        implements RemoteControlView2.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {
    @BindView(R.id.mediaplay_layout_title)
    TitleView mediaplayLayoutTitle;
    @BindView(R.id.media_play_layout_switch_channel)
    TextView mediaPlayLayoutSwitchChannel;
    IconTextView mediaPlayLayoutDefinition;
    //监听
    IconTextView mediaPlayLayoutMonitor;
    //对讲
    IconTextView mediaPlayLayoutTalkback;
    ViewGroup mediaplayLayoutIconRoot;
    //全屏
    @BindView(R.id.media_play_layout_full_screen)
    ImageView mediaPlayLayoutFullScreen;
    //Fragment容器
    @BindView(R.id.media_play_layout_child_fl)
    FrameLayout mediaPlayLayoutChildFl;
    //视频容器
    @BindView(R.id.mediaplay_layout_video_ly)
    ConstraintLayout mediaplayLayoutVideoLy;
    MediaPTZControl2Fragment mMediaPTZControl2Fragment;
    private IntercomFragment mIntercomFragment;
    private MediaPlayShowControlFragment mMediaPlayShowControlFragment;
    private DeviceSplitScreenFragment mDeviceSplitScreenFragment;
    private MediaPTZControlFragment mMediaPTZControlFragment;
    private DeviceInfoBean mDeviceInfoBean;
    Handler adjustmentSmartViewHandler;
    private MediaPlayPictureFlipFragment mMediaPlayPictureFlipFragment;
    private MediaPlayChannelFragment mMediaPlayChannelFragment;
    private MediaPlayColourFragment mMediaPlayColourFragment;
    private MediaPlaySmartFragment mMediaPlaySmartFragment;
    private ChannelSetNVRFragment mChannelSetNVRFragment;
    private ChannelSetFragment mChannelSetFragment;
    private ArrayList<DeviceInfoBean> deviceChildList;
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();
    private LiveIntercomV2 mLiveIntercomV2;
    public int deviceGroupType;
    private boolean mLiveIntercomStatus = false;
    private int nowSelectIndex = 0;
    private int nowScreenSpil = 4;

    public void setStreamVoiceType(int streamVoiceType) {
        // Audio settings apply only to the selected cell; nothing happens if that cell has no
        // helper.
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            videoPlayHelper.setStreamVoiceType(streamVoiceType);
        }
    }

    private void creatIntercomFragment() {//语音对讲
        if (null == mIntercomFragment) {
            mIntercomFragment = new IntercomFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mIntercomFragment)) {
            replaceFragment(mIntercomFragment,
                    R.id.media_play_layout_child_fl,
                    "IntercomFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }

    }

    private void creatMediaPlayShowControlFragment() {//视频显示设置
        if (null == mMediaPlayShowControlFragment) {
            mMediaPlayShowControlFragment = new MediaPlayShowControlFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayShowControlFragment)) {
            mMediaPlayShowControlFragment.setDevice(mDeviceInfoBean);
            replaceFragment(mMediaPlayShowControlFragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPlayShowControlFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private View mLandscapeFuncationView;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutTop;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutBottom;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutRight;
    private ImageView mediaPlayLandscapeFuncationLayoutTalkback;
    private ImageView mediaPlayLandscapeFuncationLayoutMonitor;
    private TextView mediaPlayLandscapeFuncationLayoutResolution;

    private void showOrHideLandScapeUsrControl() {
        try {
            // The top bar's visibility decides the state for all three bars, so they toggle
            // together. The exception is caught and ignored because these views stay null until
            // the landscape layout has been built.
            if (mediaPlayLandscapeFuncationLayoutTop.getVisibility() == View.VISIBLE) {
                mediaPlayLandscapeFuncationLayoutTop.setVisibility(View.GONE);
                mediaPlayLandscapeFuncationLayoutBottom.setVisibility(View.GONE);
                mediaPlayLandscapeFuncationLayoutRight.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLandscapeFuncationLayoutTop);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_bottom, mediaPlayLandscapeFuncationLayoutBottom);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_right, mediaPlayLandscapeFuncationLayoutRight);
            } else {
                mediaPlayLandscapeFuncationLayoutTop.setVisibility(View.VISIBLE);
                mediaPlayLandscapeFuncationLayoutBottom.setVisibility(View.VISIBLE);
                mediaPlayLandscapeFuncationLayoutRight.setVisibility(View.VISIBLE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, mediaPlayLandscapeFuncationLayoutTop);
                AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayLandscapeFuncationLayoutBottom);
                AnimationUtil.showAnim(mActivity, R.anim.slide_right_to_middle, mediaPlayLandscapeFuncationLayoutRight);
            }
        } catch (Exception e) {

        }
    }

    private void videoAdjust() {
        // Assumes a helper exists at nowSelectIndex and reports a non-zero height; a zero height
        // gives an infinite or NaN ratio. For 1920x1080 the ratio is 1.7777778, so the constraint
        // string becomes "1.7777778:1".
        int[] videoResolution = videoMap.get(nowSelectIndex).getVideoResolution();
        int videoWidth = videoResolution[0];
        int videoHeight = videoResolution[1];
        float ratio = (float) videoWidth / (float) videoHeight;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
        layoutParams.dimensionRatio = ratio + ":1";
        mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
    }

    private void sureDefinition(int pos) {
        // Position 1 maps to SD; every other value, including 0 and out-of-range values, falls
        // through to HD.
        if (pos == 1) {
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_sd, R.string.definition_sd);
            // The landscape controls exist only while full screen is shown, so their views may be
            // null here.
            if (mediaPlayLandscapeFuncationLayoutResolution != null) {
                mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_sd));
            }
        } else {
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_hd, R.string.definition_hd);
            if (mediaPlayLandscapeFuncationLayoutResolution != null) {
                mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_hd));
            }
        }
    }

    private void switchStream(boolean boo) {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        // Only a stream that is actually playing is restarted; an idle cell keeps its old stream
        // choice and the stored preference stays untouched.
        if (videoPlayHelper.getPlayStatus() != VideoPlayHelper.playStatus.NO_PALY) {
            // A running recording is stopped before the stream is torn down, so the recording is
            // not cut off by stop() while it is still open.
            if (videoPlayHelper.isRecordFlag()) {
                stopRecord(videoPlayHelper);
            }
            videoPlayHelper.stop();
            videoPlayHelper.setStream(boo);
            String uid = UserInfoController.getInstance().getUserInfoBean().getUserId();
            String sid = mDeviceInfoBean.getDeviceId();
            // The stored clarity is the inverse of the flag: true is saved as 0 and false as 1. It
            // is keyed by user id and device id, so each user keeps a separate choice per device.
            int value = boo ? 0 : 1;
            PreferenceController.setClarityType(PreferenceController.getSharedPreferences("clarity_type"), uid, sid, value);
            // The helper is restarted only after the new stream flag is set, so playback resumes
            // on the chosen stream.
            videoPlayHelper.startVideo();
        }
    }

    private void stopAllMedia() {
        // LinkedHashMap keeps insertion order, so helpers are stopped in the order their cells
        // were added. A recording is stopped before each stop(), as in switchStream.
        for (Map.Entry<Integer, VideoPlayHelper> videoPlayHelperEntry : videoMap.entrySet()) {
            VideoPlayHelper videoPlayHelper = videoPlayHelperEntry.getValue();
            if (videoPlayHelper.isRecordFlag()) {
                stopRecord(videoPlayHelper);
            }
            videoPlayHelper.stop();
        }
    }

    private void startAllMedia() {
        for (Map.Entry<Integer, VideoPlayHelper> videoPlayHelperEntry : videoMap.entrySet()) {
            VideoPlayHelper videoPlayHelper = videoPlayHelperEntry.getValue();
            String iotId = videoPlayHelper.getIotid();
            // Offline devices get the offline view, and their last frame is cleared instead of
            // starting a stream that cannot connect.
            boolean isOnline = isIotIdOnline(iotId);
            if (isOnline) {
                videoPlayHelper.startVideo();
            } else {
                videoPlayHelper.showOffline();
                videoPlayHelper.clearVideo();
            }
            Log.e("wy", "===startVideo===333333==");
        }
    }

    /**
     * closeTalkBack already clears the field when a session was running; the extra null assignment
     * also drops an intercom that was created but never started.
     */
    private void destoryLiveIntercomV2() {
        closeTalkBack();
        mLiveIntercomV2 = null;
    }

    /**
     * The intercom is created lazily for the device in the selected cell. If initVoiceIntercom
     * returns null, the icons stay unchanged and nothing starts.
     */
    private void openTalkBack() {
        if (null == mLiveIntercomV2) {
            mLiveIntercomV2 = initVoiceIntercom(videoMap.get(nowSelectIndex).getIotid());
        }

        // The status flag guards against calling start() twice on an intercom that is already
        // running.
        if (null != mLiveIntercomV2 && !mLiveIntercomStatus) {
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback, R.string.talkback);
            if (mediaPlayLandscapeFuncationLayoutTalkback != null) {
                mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white);
            }
            mLiveIntercomV2.start();
            mLiveIntercomStatus = true;
        }
    }

    /**
     * Closing also releases the intercom and clears the field, so the next openTalkBack builds a
     * new one, possibly for a different selected cell.
     */
    private void closeTalkBack() {
        if (null != mLiveIntercomV2 && mLiveIntercomStatus) {
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback_no, R.string.talkback);
            if (mediaPlayLandscapeFuncationLayoutTalkback != null) {
                mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white_no);
            }
            mLiveIntercomV2.stop();
            mLiveIntercomV2.release();
            mLiveIntercomStatus = false;
            mLiveIntercomV2 = null;
        }
    }

    private void changMonitorStatus() {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            float volume = videoPlayHelper.getVolume();
            // Volume is treated as a two-state switch between exactly 1.0 and 0.0. Any other value
            // matches neither branch, so the toggle does nothing.
            if (volume == 1.0f) {
                videoPlayHelper.setVolume(0f);
            } else if (volume == 0f) {
                videoPlayHelper.setVolume(1f);
            }
            getMonitorStatus();
        }
    }

    private void changMonitorStatus(boolean boo) {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            float volume = videoPlayHelper.getVolume();
            // Passing true forces mute and false forces sound on; each one only acts when the
            // volume is at the opposite extreme, so repeated calls are harmless.
            if (boo) {
                if (volume == 1.0f) {
                    videoPlayHelper.setVolume(0f);
                }
            } else {
                if (volume == 0f) {
                    videoPlayHelper.setVolume(1f);
                }
            }
            getMonitorStatus();
        }
    }

    /**
     * Syncs both the portrait icon and the landscape icon with the current volume. As with the
     * toggles, a volume other than 0 or 1 leaves the icons as they were.
     */
    private void getMonitorStatus() {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            float volume = videoPlayHelper.getVolume();
            if (volume == 1.0f) {
                mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor, R.string.monitor);
                if (mediaPlayLandscapeFuncationLayoutMonitor != null) {
                    mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
                }
            } else if (volume == 0f) {
                mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor_no, R.string.monitor);
                if (mediaPlayLandscapeFuncationLayoutMonitor != null) {
                    mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
                }
            }
        }
    }

    private void creatChannelEncodeFragment() {
        // This loop looks helpers up by keys 0..size-1, so it assumes videoMap keys are contiguous
        // from 0. A gap would return null and throw.
        for (int i = 0; i < videoMap.size(); i++) {
            videoMap.get(i).hideSmartView();
        }
        setVideoMapHelperToastShow(false);

        // Device type 0 opens the NVR channel settings; every other type opens the single-device
        // settings.
        if (mDeviceInfoBean.getDeviceType() == 0) {
            if (null == mChannelSetNVRFragment) {
                mChannelSetNVRFragment = new ChannelSetNVRFragment();
            }
            if (!FragmentCheckUtil.fragmentIsAdd(mChannelSetNVRFragment)) {
                mChannelSetNVRFragment.setDeviceBean(mDeviceInfoBean);
                replaceFragment(mChannelSetNVRFragment,
                        R.id.media_play_layout_child_fl,
                        "ChannelSetNVRFragment");
            }
        } else {
            if (null == mChannelSetFragment) {
                mChannelSetFragment = new ChannelSetFragment();
            }
            if (!FragmentCheckUtil.fragmentIsAdd(mChannelSetFragment)) {
                mChannelSetFragment.setDeviceBean(mDeviceInfoBean);
                replaceFragment(mChannelSetFragment,
                        R.id.media_play_layout_child_fl,
                        "ChannelSetFragment");
            }
        }
    }

    private void showPtzFragment() {//云台
        if (null == mMediaPTZControlFragment) {
            mMediaPTZControlFragment = new MediaPTZControlFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
            replaceFragment(mMediaPTZControlFragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPTZControlFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }

    }

    private void showPtzFragment2() {//云台
        if (null == mMediaPTZControl2Fragment) {
            mMediaPTZControl2Fragment = new MediaPTZControl2Fragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControl2Fragment)) {
            replaceFragment(mMediaPTZControl2Fragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPTZControl2Fragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }

    }

    private void showPicFlipFragment() {//翻转图片
        if (null == mMediaPlayPictureFlipFragment) {
            mMediaPlayPictureFlipFragment = new MediaPlayPictureFlipFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayPictureFlipFragment)) {
            mMediaPlayPictureFlipFragment.setDeviceInfoBean(videoMap.get(nowSelectIndex).getIotid());
            replaceFragment(mMediaPlayPictureFlipFragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPlayPictureFlipFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }

    }

    private void showColorFragment(VideoeffectBean videoeffectBean) {//图像设置
        if (null == mMediaPlayColourFragment) {
            mMediaPlayColourFragment = new MediaPlayColourFragment();
        }
        // If the panel is already showing, its values are refreshed in place rather than the panel
        // being added again.
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayColourFragment)) {
            mMediaPlayColourFragment.initColour(videoeffectBean.getBrigthness(),
                    videoeffectBean.getContrast(), videoeffectBean.getSaturation(), videoeffectBean.getHue());
            mMediaPlayColourFragment.setDeviceInfoBean(mDeviceInfoBean);
            replaceFragment(mMediaPlayColourFragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPlayColourFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        } else {
            mMediaPlayColourFragment.updataColour(videoeffectBean.getBrigthness(),
                    videoeffectBean.getContrast(), videoeffectBean.getSaturation(), videoeffectBean.getHue());
        }

    }

    //显示分屏
    private void showDeviceSplitScreenFragment(DeviceSplitScreenFragment.ViewType viewType) {
        if (null == mDeviceSplitScreenFragment) {
            mDeviceSplitScreenFragment = new DeviceSplitScreenFragment();
        }

        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceSplitScreenFragment)) {
            // Portrait places the split-screen panel in the child container under the video.
            // Landscape places it in the full-screen container and slides it in from the right.
            if (viewType == DeviceSplitScreenFragment.ViewType.VERTICAL_SCREEN_VIEW) {
                mDeviceSplitScreenFragment.setViewType(viewType);
                replaceFragment(mDeviceSplitScreenFragment,
                        R.id.media_play_layout_child_fl,
                        "DeviceSplitFragment",
                        R.anim.slide_down_in, R.anim.slide_down_out);
            } else {//横屏模式
                mDeviceSplitScreenFragment.setViewType(viewType);
                replaceFragment(mDeviceSplitScreenFragment,
                        R.id.media_play_layout_full_fl,
                        "DeviceSplitFragment",
                        R.anim.slide_right_in, R.anim.slide_right_out);
            }

        }
    }

    private void showSwitchChannel() {
        if (null == mMediaPlayChannelFragment) {
            mMediaPlayChannelFragment = new MediaPlayChannelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            // Group type 2 also passes the group id and type to the channel list; every other type
            // gets only the child device list.
            if (deviceGroupType == 2) {
                mMediaPlayChannelFragment.setData(deviceChildList);
                mMediaPlayChannelFragment.setGroupId(mDeviceInfoBean.getDeviceId());
                mMediaPlayChannelFragment.setType(2);
                Log.e("wy", "=====mDeviceInfoBean.getDeviceId()====" + mDeviceInfoBean.getDeviceId());
            } else {
                mMediaPlayChannelFragment.setData(deviceChildList);
            }
            replaceFragment(mMediaPlayChannelFragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPlayChannelFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }

    }

    private void showSmartFragment() {
        if (null == mMediaPlaySmartFragment) {
            // showSmartFrame runs only the first time the fragment is created, not each time it is
            // shown again.
            mMediaPlaySmartFragment = new MediaPlaySmartFragment();
            showSmartFrame();
        }

        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlaySmartFragment)) {
            replaceFragment(mMediaPlaySmartFragment,
                    R.id.media_play_layout_child_fl,
                    "MediaPlaySmartFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }

    }

    private void adjustmentSmartView() {
        // The overlay is only adjusted in single-screen mode (nowScreenSpil == 1); in split
        // layouts the cells are not sized to the stream resolution.
        if (nowScreenSpil == 1) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            int[] resolution = videoPlayHelper.getVideoResolution();
            // A zero width or height means the stream has not reported its size yet; scaling the
            // smart overlay against it would divide by zero, so nothing changes until a real
            // resolution arrives.
            if (resolution[0] == 0 || resolution[1] == 0) {
                return;
            }
            videoPlayHelper.getPlayLayout().adjustmentSmartView(resolution);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pending messages are cleared first so a burst of rotations leaves one delayed
        // adjustment, not one per change. The one-second delay gives the new layout time to settle
        // before the overlay is measured.
        adjustmentSmartViewHandler.removeCallbacksAndMessages(null);
        adjustmentSmartViewHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void fullScreenChange(boolean boo) {
        ((HomeAcitivty) mActivity).changeStatusBar(boo);
        ((HomeAcitivty) mActivity).screenCrientation(boo);
        if (boo) {
            if (mediaPlayLayoutFullScreen != null) {
                mediaPlayLayoutFullScreen.setVisibility(View.GONE);
            }
            mediaplayLayoutTitle.setVisibility(View.GONE);
            mediaplayLayoutIconRoot.setVisibility(View.GONE);
            mediaPlayLayoutChildFl.setVisibility(View.GONE);
            mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
            //铺满全屏
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
            // In full screen the video is pinned to all four parent edges, and the ratio "0:0"
            // removes the aspect constraint so the video fills the screen.
            layoutParams.rightToRight = ConstraintSet.PARENT_ID;
            layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
            layoutParams.topToTop = ConstraintSet.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams.dimensionRatio = "0:0";
            mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
            //横屏功能界面
            showLandscapeFuncationFragment(boo);
        } else {
            if (mediaPlayLayoutFullScreen != null) {
                mediaPlayLayoutFullScreen.setVisibility(View.VISIBLE);
            }
            mediaplayLayoutTitle.setVisibility(View.VISIBLE);
            mediaplayLayoutIconRoot.setVisibility(View.VISIBLE);
            mediaPlayLayoutChildFl.setVisibility(View.VISIBLE);
            if (null != mDeviceInfoBean) {
                // The channel switch comes back only for type-0 devices that are not HVR, matching
                // the devices that have multiple channels to choose from.
                if (mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
                    mediaPlayLayoutSwitchChannel.setVisibility(View.VISIBLE);
                }

            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
            layoutParams.rightToRight = ConstraintSet.PARENT_ID;
            layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
            // In portrait the video hangs below the title bar. The top and bottom edge constraints
            // are unset, and the ratio is fixed at 1.6:1 so the height comes from the width.
            layoutParams.topToBottom = R.id.mediaplay_layout_title;
            layoutParams.bottomToBottom = ConstraintSet.UNSET;
            layoutParams.topToTop = ConstraintSet.UNSET;
            layoutParams.dimensionRatio = "1.6:1";
            mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
            //横屏功能界面
            showLandscapeFuncationFragment(boo);
        }
        // Zoom is reset after every orientation switch; a failure here is ignored so it cannot
        // block the layout change.
        try {
            cleanAllScale();
        } catch (Exception e) {

        }
    }

    private void showLandscapeFuncationFragment(boolean boo) {
        if (boo) {
            landscapeFuncation();
        } else {
            if (mLandscapeFuncationView != null) {
                // The landscape controls are removed and the reference is dropped, so the null
                // checks on those views elsewhere hold while in portrait.
                mediaplayLayoutVideoLy.removeView(mLandscapeFuncationView);
                mLandscapeFuncationView = null;
            }
        }
    }
}
