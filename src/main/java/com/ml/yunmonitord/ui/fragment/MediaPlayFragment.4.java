package com.ml.yunmonitord.ui.fragment;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.help.MediaPlayHelp;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.NetWorkUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.RemoteControlView2;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class MediaPlayFragment
        extends BasePresenterFragment<MediaPlayFragmentPersenter>
        implements RemoteControlView2.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

    @BindView(R.id.mediaplay_layout_title)
    TitleView mediaplayLayoutTitle;
    @BindView(R.id.mediaplay_layout_video_ly)
    ConstraintLayout mediaplayLayoutVideoLy;
    private ConstraintLayout mediaplayLayoutNvr;
    @BindView(R.id.media_play_layout_full_screen)
    ImageView mediaPlayLayoutFullScreen;
    @BindView(R.id.media_play_layout_switch_channel)
    TextView mediaPlayLayoutSwitchChannel;
    @BindView(R.id.media_play_layout_no_wifi_hint)
    TextView mediaPlayLayoutNoWifiHint;


    @BindView(R.id.media_play_layout_loding)
    ConstraintLayout mediaplayLayoutLoding;
    @BindView(R.id.drive_cl)
    ConstraintLayout driveCl;
    @BindView(R.id.media_play_layout_screen_capture_layout)
    ConstraintLayout mediaPlayLayoutScreenCaptureLayout;
    @BindView(R.id.media_play_layout_screen_capture_layout_img)
    LinearLayout mediaPlayLayoutScreenCaptureLayoutImg;
    @BindView(R.id.media_play_layout_screen_capture_send)
    TextView mediaPlayLayoutScreenCaptureSend;


    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();
    private DeviceInfoBean mDeviceInfoBean;

    private boolean mLiveIntercomStatus = false;
    private LiveIntercomV2 mLiveIntercomV2;


    private String screenCapturePath = "";


    private MediaPlayHelp mediaPlayHelp;
    private boolean isDrive = false;

    private boolean isAddFaction;
    private boolean isExit = false;
    private int nowSelectIndex = 0;
    private int nowScreenSpil = 4;
    Handler wifiHintHandler;
    Handler adjustmentSmartViewHandler;
    Handler driveHandler;
    Handler screenShotHandler;
    public int deviceGroupType;
    Handler cardHandler;

    private LiveIntercomV2 initVoiceIntercom(String iotId) {
        // The intercom runs in two-way talk mode, with mono 8 kHz G.711 A-law audio.
        LiveIntercomV2 liveIntercomV2 = new LiveIntercomV2(mActivity, iotId, LiveIntercomV2.LiveIntercomMode.DoubleTalk, AudioParams.AUDIOPARAM_MONO_8K_G711A);
        // The gain level is fixed at 3 for every session.
        liveIntercomV2.setGainLevel(3);
        liveIntercomV2.setLiveIntercomV2Listener(new LiveIntercomV2Listener() {

            @Override
            public void onTalkReady() {
                Log.e("MediaPlayFragment", "onTalkReady");
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_start_talking));
            }

            @Override
            public void onError(LiveIntercomException e) {
                Log.e("MediaPlayFragment", "onError e=" + e.getLocalizedMessage());
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.talkback_open_error), 3000);

                // A failed talk session is closed only while the selected view still has a helper;
                // the flag is forced to true first, so the state is open when closeTalkBack runs.
                if (videoMap.get(nowSelectIndex) != null) {
                    if (!mLiveIntercomStatus) {
                        mLiveIntercomStatus = true;
                    }
                    closeTalkBack();
                    // Status is refreshed here only for devices whose live-view abilities report
                    // sound.
                    if (mPersenter.getLiveViewAbilityBean() != null) {
                        if (mPersenter.getLiveViewAbilityBean().isHasSounds()) {
                            getMonitorStatus();
                        }
                    }
                }
            }

            @Override
            public void onRecordStart() {
                Log.e("MediaPlayFragment", "onRecordStart");
                // Recording starting mutes the selected view's playback by setting its volume to
                // 0.
                VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                if (videoPlayHelper != null) {
                    videoPlayHelper.setVolume(0);
                    // Group type 2 refreshes the status without an ability check; other types fall
                    // through to the sound check, so a type-2 device with sound refreshes twice.
                    if (deviceGroupType == 2) {
                        getMonitorStatus();
                    }
                    if (mPersenter.getLiveViewAbilityBean() != null) {
                        if (mPersenter.getLiveViewAbilityBean().isHasSounds()) {
                            getMonitorStatus();
                        }
                    }
                }
            }

            @Override
            public void onRecordEnd() {
                Log.e("MediaPlayFragment", "onRecordEnd");
                VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                if (videoPlayHelper != null) {
                    if (deviceGroupType == 2) {
                        getMonitorStatus();
                    }
                    if (mPersenter.getLiveViewAbilityBean() != null) {
                        if (mPersenter.getLiveViewAbilityBean().isHasSounds()) {
                            getMonitorStatus();
                        }
                    }
                }
            }

            @Override
            public void onRecordBufferReceived(byte[] bytes, int i, int i1) {

            }
        });
        return liveIntercomV2;
    }


    /**
     * True only when the device property, default net config and LTE config all exist and the LTE
     * CCID is non-empty; the CCID is needed for the card query in showCardInfo.
     */
    private boolean checkShowCardInfo() {
        return mDeviceInfoBean.getmDevicePropertyBean() != null && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() != null && mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() != null&& !TextUtils.isEmpty(mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID());
    }
    /**
     * Same as checkShowCardInfo but without the CCID requirement.
     */
    private boolean checkShowCardInfo2() {
        return mDeviceInfoBean.getmDevicePropertyBean() != null && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() != null && mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() != null;
    }
    private void initVideoView() {
        boolean isStream;
        // Device type 1 and HVR devices get the single-view layout; everything else gets the
        // multi-view layout.
        if (mDeviceInfoBean.getDeviceType() == 1 || DeviceUtils.isHVR(mDeviceInfoBean)) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_media_play_ipc_layout, null);
            ConstraintLayout mediaplayLayoutIpc = view.findViewById(R.id.mediaplay_layout_ipc);
            PlayLayout playLayout = view.findViewById(R.id.mediaplay_layout_video1);
            playLayout.setOnClickListener(this);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = 0;
            mediaplayLayoutIpc.setOnClickListener(this);
            mediaplayLayoutVideoLy.addView(view, 0, layoutParams);
            // A helper must be registered at index 0 before prepareVideo and startVideo, which
            // throw when the index has no helper.
            setVideoConfiguration(playLayout, 0);
            setNowSelectIndex(0);
            // -1 as the old index skips clearing any previous highlight.
            changeSelectIndex(-1, nowSelectIndex);
            prepareVideo(0);
            // A saved clarity of -1 means no choice was stored, so Wi-Fi picks the stream flag;
            // otherwise the stream flag is true only when the saved value is 0. For example, with
            // no saved value on mobile data the flag is false.
            int clarityType = PreferenceController.getClarityType(PreferenceController.getSharedPreferences("clarity_type"), UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getDeviceId());
            if (clarityType == -1) {
                isStream = NetWorkUtils.networkIsWifi(mActivity);
            } else {
                isStream = clarityType == 0;
            }
            startVideo(0, mDeviceInfoBean.getDeviceId(), isStream);
            if (isStream) {
                sureDefinition(0);
            }
            // Card info is shown only when a non-empty CCID exists, because showCardInfo may query
            // by that CCID.
            if (checkShowCardInfo()) {
                showCardInfo();
            }
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper != null) {
                videoPlayHelper.getPlayLayout().setDeviceCloud(mDeviceInfoBean);
            }
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_media_play_nvr_layout, null);
            mediaplayLayoutNvr = view.findViewById(R.id.mediaplay_layout_nvr);
            // mediaPlayHelp must already exist here; initCreat creates it before anything that
            // leads to this method.
            LinkedList<PlayLayout> playLayouts = mediaPlayHelp.findViewById_setOnClickListener(view, this);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = 0;
            mediaplayLayoutNvr.setOnClickListener(this);
            mediaplayLayoutVideoLy.addView(view, 0, layoutParams);
            // Each layout gets a helper at key i, so the map keys run from 0 to size-1.
            // showSmartFrame, ShowSmartView and the delayed runnable in onBackPressed index by
            // that range.
            for (int i = 0; i < playLayouts.size(); i++) {
                setVideoConfiguration(playLayouts.get(i), i);
                prepareVideo(i);
            }
            // The split is applied after all helpers are prepared, so every view in the split has
            // a helper.
            screenSpilChange(getNowScreenSpil());
            setNowSelectIndex(0);
        }
        // Off Wi-Fi, the hint handler gets message 0 after one second.
        if (!NetWorkUtils.networkIsWifi(mActivity)) {
            wifiHintHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void showCardInfo() {
        // Cached card info is shown on the selected view; when no cache exists, a query is started
        // by CCID instead.
        Card4GInfoBean2 cardInfo = Card4GController.getInstance().getCardInfo(mDeviceInfoBean.getDeviceId());
        if (cardInfo != null) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper != null) {
                videoPlayHelper.getPlayLayout().setCardInfo(cardInfo, videoPlayHelper.getIotid());
            }
        }else {
            Card4GController.getInstance().queryCardInfo(mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID(),mDeviceInfoBean.getDeviceId());
        }
    }

    private void
    changeSelectIndex(int oldIndex, int newIndex) {
        // A negative old index means there is no previous selection to un-highlight.
        if (oldIndex >= 0) {
            VideoPlayHelper playHelper = videoMap.get(oldIndex);
            if (playHelper != null) {
                playHelper.showHidePlayVideoRootPadding(false);
            }
        }
        VideoPlayHelper playHelper = videoMap.get(newIndex);
        if (playHelper != null) {
            playHelper.showHidePlayVideoRootPadding(true);
        }
    }

    /**
     * Throws when no helper is registered at the index, rather than skipping silently.
     */
    private void prepareVideo(int index) {
        VideoPlayHelper videoPlayHelper = videoMap.get(index);
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.videoPrepare();
    }

    private void startVideo(int index, String iotId, boolean isStream) {
        VideoPlayHelper videoPlayHelper = videoMap.get(index);
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.setIotid(iotId);
        videoPlayHelper.setStream(isStream);
        videoPlayHelper.startVideo();
    }

    /**
     * This overload leaves the helper's stream flag as it was before.
     */
    private void startVideo(int index, String iotId) {
        VideoPlayHelper videoPlayHelper = videoMap.get(index);
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.setIotid(iotId);
        videoPlayHelper.startVideo();
    }


    private void setVideoConfiguration(PlayLayout playLayout, int index) {
        // The helper is built on the application context, not the activity.
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper(MyApplication.getInstance());
        videoPlayHelper.setPlayStatusListener(this);
        videoPlayHelper.setScreenListener(this);
        videoPlayHelper.setTextureView(playLayout);
        // put replaces any helper already held at the same index.
        videoMap.put(index, videoPlayHelper);
    }

    public void showSmartFrame() {
        // In single-view mode only the selected view is updated; otherwise every view from 0 to
        // size-1 is.
        if (nowScreenSpil == 1) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            int[] res = videoPlayHelper.getVideoResolution();
            videoPlayHelper.getPlayLayout().showSmartFrameView(res);
        } else {
            for (int i = 0; i < videoMap.size(); i++) {
                VideoPlayHelper videoPlayHelper = videoMap.get(i);
                int[] res = videoPlayHelper.getVideoResolution();
                videoPlayHelper.getPlayLayout().showSmartFrameView(res);
            }
        }
    }


    @Override
    public void initCreat() {
        screenCapturePath = "";
        isDestroyRelease = false;
        mediaplayLayoutLoding.setVisibility(View.GONE);
        ((HomeAcitivty) mActivity).keepScreenLight();
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        // Without device info, the fragment shows a toast, leaves and skips all setup.
        if(mDeviceInfoBean == null){
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.deviceInfo_error));
            leftClick();
            return;
        }
        // Only devices with an owned value of 0 schedule this message, 60 s after creation.
        if (mDeviceInfoBean.getOwned() == 0)
            shareTimeHandler.sendEmptyMessageDelayed(69639, 60000L);
        // MINIONS devices load their drive settings, and the drive flag starts as false.
        if (DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS) {
            mPersenter.getDriveSetBean(mDeviceInfoBean);
            isDrive = false;
        }
        mediaplayLayoutTitle.setLayoutBg(R.color.white);
        mediaplayLayoutTitle.setTitleColor(R.color.black);
        mediaplayLayoutTitle.initTitleView(R.mipmap.arrow_left, TextUtils.isEmpty(mDeviceInfoBean.deviceNickName) ? mDeviceInfoBean.deviceName : mDeviceInfoBean.deviceNickName, this);
        mediaPlayLayoutFullScreen.setOnClickListener(this);
        mediaPlayLayoutNoWifiHint.setOnClickListener(this);
        mediaPlayLayoutScreenCaptureLayoutImg.setOnClickListener(this);
        mediaPlayLayoutScreenCaptureSend.setOnClickListener(this);
        driveCl.setVisibility(View.GONE);
        init();
        // Created before any path that reaches initVideoView, which needs it for the multi-view
        // branch.
        mediaPlayHelp = new MediaPlayHelp();
        // The ability list is requested only when a presenter is attached.
        if(mPersenter != null){
            mPersenter.getDeviceAbilityList(mDeviceInfoBean.getDeviceId());
        }
        delayedScreenShot();
        delayedScreenShot4Group();
        mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
        if(DeviceUtils.ladderControlModel(mDeviceInfoBean,getLadderControlModel())){
            ((HomeAcitivty)mActivity).changeStatusBar(true);
        }
    }


    private void init() {
        // The channel switch is shown only for type-0 devices that are not HVR.
        if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
            mediaPlayLayoutSwitchChannel.setVisibility(View.VISIBLE);
            mediaPlayLayoutSwitchChannel.setOnClickListener(this);
        } else
            mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after the flag is set runs lazyLoad once and then clears the flag;
        // later resumes take the other branch.
        if (isAddFaction) {
            if (mDeviceInfoBean != null) {
                lazyLoad();
            }
            isAddFaction = false;
        } else {
            // Helpers are touched only while this fragment is the activity's current one.
            if (((HomeAcitivty) mActivity).getCurFragmentById() instanceof MediaPlayFragment) {
                Log.e("wy", "===onResume==");
                for (Map.Entry<Integer, VideoPlayHelper> in : videoMap.entrySet()) {
                    final VideoPlayHelper playHelper = in.getValue();
                    // Online devices resume playback; offline ones show the offline state and
                    // clear their frame.
                    if (isIotIdOnline(playHelper.getIotid())) {
                        if (playHelper != null) {
                            playHelper.onResume();
                        }
                    } else {
                        if (playHelper != null) {
                            playHelper.showOffline();
                            playHelper.clearVideo();
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (((HomeAcitivty) mActivity).getCurFragmentById() instanceof MediaPlayFragment) {
            for (Map.Entry<Integer, VideoPlayHelper> in : videoMap.entrySet()) {
                final VideoPlayHelper playHelper = in.getValue();
                if (playHelper != null) {
                    // An active recording is stopped before the helper pauses.
                    if (playHelper.isRecordFlag()) {
                        stopRecord(playHelper);
                    }
                    playHelper.pause();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        ((HomeAcitivty) mActivity).changeStatusBar(false);
        ((HomeAcitivty) mActivity).stopScreenLight();
        // Pending messages on every handler are removed first, so none can run against a torn-down
        // view.
        shareTimeHandler.removeCallbacksAndMessages(null);
        driveHandler.removeCallbacksAndMessages(null);
        wifiHintHandler.removeCallbacksAndMessages(null);
        screenShotHandler.removeCallbacksAndMessages(null);
        adjustmentSmartViewHandler.removeCallbacksAndMessages(null);
        LiveDataBusController.getInstance().removeRegister("MediaPlayFragment",this,null);

        // The talk session is closed only if one is marked open.
        if (mLiveIntercomStatus) {
            closeTalkBack();
        }
        screenShotCover(false);
        screenShotCover4Group(false);
        // Playback and intercom resources are freed before super.onDestroyView.
        destroyRelease();
        cardHandler.removeCallbacksAndMessages(null);
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.base_blue);
        super.onDestroyView();
    }

    boolean isDestroyRelease;


    /**
     * Returns the flag last set by setDelayedExit and initCreat; release() leaves it unchanged.
     */
    public boolean destroyRelease() {
        if (mLiveIntercomV2 != null)
            mLiveIntercomV2.release();
        release();
        return isDestroyRelease;
    }

    /**
     * This toggles the flag. The first call sets it to true and presses back after 500 ms; a
     * second call before reset sets it back to false. The loading overlay is shown in both cases.
     */
    public boolean setDelayedExit() {
        mediaplayLayoutLoding.setVisibility(View.VISIBLE);
        if (!isDestroyRelease) {
            isDestroyRelease = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may be detached by the time this runs, so back is pressed only
                    // if the activity is still set.
                    if (mActivity != null) {
                        mActivity.onBackPressed();
                    }
                }
            }, 500);
        } else {
            isDestroyRelease = false;
        }
        return isDestroyRelease;
    }

    private void release() {
        for (Map.Entry<Integer, VideoPlayHelper> in : videoMap.entrySet()) {
            final VideoPlayHelper playHelper = in.getValue();
            if (playHelper != null) {
                // Recording is stopped before stop and release, so each helper stops in a fixed
                // order.
                if (playHelper.isRecordFlag()) {
                    stopRecord(playHelper);
                }
                playHelper.stop();
                playHelper.release();
            }
        }
        // The map is emptied after release, so later lookups return null.
        videoMap.clear();
    }


    @Override
    public int getLayoutId() {
        // The ladder-control model selects the vertical layout; initCreat checks the same
        // condition to change the status bar.
        if(DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())){
            return R.layout.fragment_media_play_vertical_layout;
        }
        return R.layout.fragment_media_play_layout;
    }

    @Override
    public boolean onBackPressed() {
        // Once marked as exiting, the fragment restores the bar and orientation and lets the
        // activity handle back.
        if (isExit) {
            ((HomeAcitivty) mActivity).changeStatusBar(false);
            ((HomeAcitivty) mActivity).screenCrientation(false);
            return false;
        }
        // A hidden full-screen button means full-screen mode. Back first closes any full-screen
        // child fragment, and otherwise leaves full screen.
        if (mediaPlayLayoutFullScreen != null && mediaPlayLayoutFullScreen.getVisibility() == View.GONE) {
            Fragment fragmentById = getFragment(R.id.media_play_layout_full_fl);
            if(fragmentById != null){
               removeFragment((BaseFragment) fragmentById,R.anim.slide_right_in,R.anim.slide_right_out);
                return true;
            }
            fullScreenChange(false);
            return true;
        }
        Fragment fragmentById = getFragment(R.id.media_play_layout_child_fl);
        if (fragmentById instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragmentById;
            // The child fragment gets first chance at back; it is removed only if it declines.
            if (!baseFragment.onBackPressed()) {
                // After the channel setup screens close, smart views are redrawn 100 ms later.
                if (fragmentById instanceof ChannelSetFragment || fragmentById instanceof ChannelSetNVRFragment) {
                    setVideoMapHelperToastShow(true);
                    shareTimeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (nowScreenSpil == 1) {
                                videoMap.get(nowSelectIndex).showSmartView();
                            } else {
                                for (int i = 0; i < videoMap.size(); i++) {
                                    videoMap.get(i).showSmartView();
                                }
                            }
                        }
                    }, 100);
                }
                removeFragment((BaseFragment) fragmentById, R.anim.slide_down_in, R.anim.slide_down_out);
            }
            // Back is consumed whenever a child fragment exists, even if the child handled it
            // itself.
            return true;
        }
        return false;
    }

    public Fragment getCurFragmentById() {
        Fragment fragmentById = getFragment(R.id.media_play_layout_child_fl);
        return fragmentById;
    }


    public void ShowSmartView() {
        if (nowScreenSpil == 1) {
            videoMap.get(nowSelectIndex).showSmartView();
        } else {
            for (int i = 0; i < videoMap.size(); i++) {
                videoMap.get(i).showSmartView();
            }
        }
    }


    @Override
    public String noClickInfo() {
        super.noClickInfo();
        return mActivity.getResources().getString(R.string.no_have_channel_info);
    }
}
