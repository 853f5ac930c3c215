package com.ml.yunmonitord.ui.fragment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.AsyncLayoutInflater;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.google.android.flexbox.FlexboxLayout;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.RemoteControlView2;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView2.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

    @BindView(R.id.mediaplay_layout_root)
    ConstraintLayout mediaplayLayoutRoot;

    @BindView(R.id.mediaplay_layout_video_ly)
    ConstraintLayout mediaplayLayoutVideoLy;


    private View functionView;
    private View mLandscapeFuncationView;
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();
    private DeviceInfoBean mDeviceInfoBean;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutRight;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutTop;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutBottom;
    private ImageView mediaPlayLandscapeFuncationLayoutScreenSpilt;
    private ImageView mediaPlayLandscapeFuncationLayoutTalkback;
    private ConstraintLayout landscapeTalkImageCl;
    private ImageView landscapeTalkImage;
    private ImageView landscapePressTalkback;
    private ImageView mediaPlayLandscapeFuncationLayoutMonitor;
    private ImageView mediaPlayLandscapeFuncationLayoutVideo;
    private TextView mediaPlayLandscapeFuncationLayoutResolution;
    private RemoteControlView2 mediaPlayLandscapeFuncationLayoutRemotecontrol;
    private TextView mediaPlayLandscapeFuncationLayoutTitle;
    private boolean ifRemotecontrolHideByUser = false;
    private TextView landscapeShowTalk;
    private ArrayList<DeviceInfoBean> deviceChildList;
    private int nowSelectIndex = 0;
    private int nowScreenSpil = 4;
    private int lastScreenSpil = 1;

    private MediaPTZControlFragment mMediaPTZControlFragment;


    public void resetVideoPlayHelperIotid(int start, boolean needLogin, int more, boolean isLowStream) {
        if (deviceChildList == null) {
            return;
        }
        int deviceSize = deviceChildList.size();
        // When there are at least as many children as slots, every one of the first `more` slots
        // gets a device; otherwise only as many slots as there are children are filled, and the
        // rest keep whatever they held.
        if (deviceSize >= more) {
            for (int i = 0; i < more; i++) {
                // Slots are looked up by position 0..more-1 in videoMap, so the map must already
                // hold a helper for each of those keys before this runs.
                VideoPlayHelper videoPlayHelper = videoMap.get(i);
                if (isLowStream) {
                    // Stream 1 is set before the device is switched, so the new open starts on
                    // that stream rather than switching after it begins.
                    videoPlayHelper.setStream(1);
                }
                int index = start + i;
                // Same wrap-around as the branch below: an index past the last child restarts from
                // 0.
                if (index > deviceChildList.size() - 1) {
                    index = index - deviceChildList.size();
                }
                changeOpenDevice(deviceChildList.get(index), videoPlayHelper, needLogin);

            }
        } else {
            for (int i = 0; i < deviceChildList.size(); i++) {
                VideoPlayHelper videoPlayHelper = videoMap.get(i);
                if (isLowStream) {
                    videoPlayHelper.setStream(1);
                }
                // Slots past the end of the child list wrap to the front: with 4 children, start 3
                // and 4 slots give indices 3, 0, 1, 2. The single subtraction covers only one
                // wrap, so start must be below the child count.
                int index = start + i;
                if (index > deviceChildList.size() - 1) {
                    index = index - deviceChildList.size();
                }
                changeOpenDevice(deviceChildList.get(index), videoPlayHelper, needLogin);
            }
        }
    }

    /**
     * Stops every helper and clears its iot id except the selected slot, which keeps playing
     * unless the flag asks for a full hide or destroy, in which case it is stopped too.
     */
    public void cleanVideoPlayHelperIotid(boolean iFHideOrDestory) {
        Iterator<Map.Entry<Integer, VideoPlayHelper>> it = videoMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, VideoPlayHelper> entry = it.next();
            // The key is an Integer and is compared with an int here, so it is unboxed and
            // compared by value.
            if (entry.getKey() != nowSelectIndex) {
                entry.getValue().stop();
                entry.getValue().setIotid("");
            } else if (iFHideOrDestory) {
                entry.getValue().stop();
                entry.getValue().setIotid("");
            }


        }
    }

    /**
     * Returns the position of the child whose device id matches, or -1 for an empty id or no
     * match.
     */
    private int getChildDeviceIndex(String iot_id) {
        if (TextUtils.isEmpty(iot_id)) {
            return -1;
        }
        for (int i = 0; i < deviceChildList.size(); i++) {
            DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
            if (iot_id.equals(deviceInfoBean.getDeviceId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Type 0 reloads the child device list through the presenter. Type 1 stops all media and then
     * shows the reset view on the selected slot. Any other value does nothing.
     */
    public void selectSure(int type) {
        //List DialogType  1 RESET 0展开
        if (type == 0) {
            if (mPersenter != null) {
                mPersenter.getChildDevice(mDeviceInfoBean);
            }
        } else if (type == 1) {
            stopAllMedia();
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper != null) {
                videoPlayHelper.showReset();
            }
        }

    }

    public void getMirrorFlip(String iotId) {
        if (mPersenter != null) {
            mPersenter.getMirrorFlip(iotId, 1);
        }
    }

    public void setMirrorFlip(String iotId, MirrorFlipbean flipbean) {
        if (mPersenter != null) {
            mPersenter.setMirrorFlip(iotId, flipbean, 2);
        }
    }

    /**
     * 获取通道信息
     */
    public void getChannelInfo() {
        if (mPersenter != null) {
            mPersenter.getChannelInfo(mDeviceInfoBean.getDeviceId());
        }
    }


    public void getOSDInfo(TransControlV2Bean bean) {
        if (mPersenter != null) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            // The request code passed here is echoed back with the result so the reply to the OSD
            // read can be told apart from the OSD write below.
            mPersenter.getOSDInfo(videoPlayHelper.getIotid(), bean, 65673);
        }
    }

    public void setOSDInfo(TransControlV2Bean bean) {
        if (mPersenter != null) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            mPersenter.setOSDInfo(videoPlayHelper.getIotid(), bean, 65674);
        }
    }

    public void set4GLayoutShowHide(boolean show) {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            videoPlayHelper.getPlayLayout().showHide4g(show, videoPlayHelper.getIotid());
        }
    }

    /**
     * For devices whose type is not 1, the request names the selected child by its 1-based
     * position in the child list; a selection that is not in the list sends nothing. Type 1
     * devices are addressed by their own id only.
     */
    public void getCruise(int type) {
        if (mPersenter != null) {
            if (mDeviceInfoBean.getDeviceType() != 1) {
                for (int i = 0; i < deviceChildList.size(); i++) {
                    DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
                    if (getNowSelectIot().equals(deviceInfoBean.getDeviceId())) {
                        // Channels are counted from 1, so list index 0 is sent as 1.
                        mPersenter.getNVRCruise(type, mDeviceInfoBean.getDeviceId(), i + 1);
                        break;
                    }
                }
            } else {
                mPersenter.getCruise(type, mDeviceInfoBean.getDeviceId());
            }
        }

    }

    public void deletCruise(int index) {
        if (mPersenter != null) {
            if (mDeviceInfoBean.getDeviceType() != 1) {
                for (int i = 0; i < deviceChildList.size(); i++) {
                    DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
                    if (getNowSelectIot().equals(deviceInfoBean.getDeviceId())) {
                        mPersenter.deletNVRCruise(index, mDeviceInfoBean.getDeviceId(), i + 1);
                        break;
                    }
                }
            } else {
                mPersenter.deletCruise(index, mDeviceInfoBean.getDeviceId());
            }
        }
    }

    public void useCruise(int type, int speed) {
        if (mPersenter != null) {
            if (mDeviceInfoBean.getDeviceType() != 1) {
                for (int i = 0; i < deviceChildList.size(); i++) {
                    DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
                    if (getNowSelectIot().equals(deviceInfoBean.getDeviceId())) {
                        mPersenter.useNVRCruise(type, mDeviceInfoBean.getDeviceId(), i + 1, speed);
                        break;
                    }
                }
            } else {
                mPersenter.useCruise(type, mDeviceInfoBean.getDeviceId());
            }
        }

    }

    private void addCruise(int type, String deviceName, int cruiseType) {
        if (mPersenter != null) {
            if (mDeviceInfoBean.getDeviceType() != 1) {
                for (int i = 0; i < deviceChildList.size(); i++) {
                    DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
                    if (getNowSelectIot().equals(deviceInfoBean.getDeviceId())) {
                        mPersenter.addNVRCruise(type, cruiseType, deviceName, mDeviceInfoBean.getDeviceId(), i + 1);
                        break;
                    }
                }
            } else {
                mPersenter.addCruise(type, cruiseType, deviceName, mDeviceInfoBean.getDeviceId());
            }
        }
    }

    /**
     * The preset dialog needs a screenshot of the current picture; if none could be taken, a toast
     * is shown and no dialog opens.
     */
    public void setPreset2(int currentPreset) {
        String path = screenShotCruise(currentPreset);
        if (TextUtils.isEmpty(path)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_screenshot_preset_points));
            return;
        }
        creatPresetPorint2(path, currentPreset);
    }

    //预置点对话匡2
    private void creatPresetPorint2(String picPath, int type) {
        PresetPorintDialog2Fragment presetPorintDialogFragment = new PresetPorintDialog2Fragment();
        presetPorintDialogFragment.init(picPath, type);
        presetPorintDialogFragment.show(getChildManager(), "PresetPorintDialog2Fragment");
    }

    public void setPresetPorint2(String name, int type) {
        setPreset(type, name, 2);
    }

    public void setPreset(int currentPreset) {
        String path = screenShotCruise(currentPreset);
        if (TextUtils.isEmpty(path)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_screenshot_preset_points));
            return;
        }
        creatPresetPorint(path, currentPreset);

    }

    //预置点对话匡
    private void creatPresetPorint(String picPath, int type) {
        PresetPorintDialogFragment presetPorintDialogFragment = new PresetPorintDialogFragment();
        presetPorintDialogFragment.init(picPath, type);
        presetPorintDialogFragment.show(getChildManager(), "PresetPorintDialogFragment");
    }

    /**
     * Both device types take the same steps: store the preset point first, then add it to the
     * cruise only when the PTZ control fragment is attached, because the cruise number is read
     * from that fragment.
     */
    public void setPresetPorint(String deviceName, int type) {
        if (mDeviceInfoBean.getDeviceType() == 1) {
            onRemoteListenerPresetPoint(115, 1, type);
            if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                addCruise(mMediaPTZControlFragment.getCruiseInt(), deviceName, type);
            }

        } else {
            onRemoteListenerPresetPoint(115, 1, type);
            if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                addCruise(mMediaPTZControlFragment.getCruiseInt(), deviceName, type);
            }

        }
    }



    /**
     * The flag is kept in shared preferences under "deviceId_channel", where channel is the
     * 1-based child position for type 0 devices and -1 for every other type. For example, the
     * second child of device "X" uses the key "X_2". It returns false when the selected child is
     * not in the list.
     */
    public boolean getCruiseUse() {
        if (mDeviceInfoBean.getDeviceType() == 0) {
            for (int i = 0; i < deviceChildList.size(); i++) {
                DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
                if (getNowSelectIot().equals(deviceInfoBean.getDeviceId())) {
                    return SharedPreferencesUtils.getSharedPreferencesDataBool("curise_use", mDeviceInfoBean.getDeviceId() + "_" + (i + 1));
                }
            }

        } else {
            return SharedPreferencesUtils.getSharedPreferencesDataBool("curise_use", mDeviceInfoBean.getDeviceId() + "_" + -1);

        }
        return false;
    }


    /**
     * Writes under the same key scheme as getCruiseUse, so the two must be kept in step.
     */
    public void setCruiseUse(boolean use) {
        if (mDeviceInfoBean.getDeviceType() == 0) {
            for (int i = 0; i < deviceChildList.size(); i++) {
                DeviceInfoBean deviceInfoBean = deviceChildList.get(i);
                if (getNowSelectIot().equals(deviceInfoBean.getDeviceId())) {
                    SharedPreferencesUtils.setSharedPreferencesDataBool("curise_use", mDeviceInfoBean.getDeviceId() + "_" + (i + 1), use);
                }
            }

        } else {
            SharedPreferencesUtils.setSharedPreferencesDataBool("curise_use", mDeviceInfoBean.getDeviceId() + "_" + -1, use);
        }
    }




    @Override
    public int getScreen() {
        return nowScreenSpil;
    }

    /**
     * 从门铃操作对讲 监听
     *
     */
    public void openTalkFromIntercom() {
        // Called from the doorbell side, so the talk and monitor state here follows the intercom
        // panel.
        openTalkBack();
    }

    public void openMonitorFromIntercom() {
        // The argument is the current state being toggled away from: false opens monitoring, and
        // true closes it.
        changMonitorStatus(false);
    }

    public void closeTalkFromIntercom() {
        closeTalkBack();
    }

    public void closeMonitorFromIntercom() {
        changMonitorStatus(true);
    }

    public int getNowScreenSpil() {
        return nowScreenSpil;
    }

    public void setNowScreenSpil(int nowScreenSpil) {
        this.nowScreenSpil = nowScreenSpil;
    }

    public int getLastScreenSpil() {
        return lastScreenSpil;
    }

    public void setLastScreenSpil(int lastScreenSpil) {
        this.lastScreenSpil = lastScreenSpil;
    }

    public int deviceGroupType;

    /**
     * Group type 2 skips the share-rule check. For shared access, the fragment exits when there is
     * no rule or the rule's time window has closed; otherwise it checks again in 60 000 ms, so the
     * limit is enforced about once a minute while playing.
     */
    private void checkShareTime() {
        if(deviceGroupType == 2){
            return;
        }
        ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
        if (shareRule == null) {
            exit();
            return;
        }
        if (TimeZoneUtil.checkRuleTime(shareRule.rule)) {
            h.sendEmptyMessageDelayed(69639, 1000 * 60);
        } else {
            exit();
        }

    }
    /**
     * The replay variant checks every 1000 ms and leaves by going back instead of exiting. It also
     * treats a rule with a null body as having no access.
     */
    private void checkShareTimeForRePlay() {
        if(deviceGroupType == 2){
            return;
        }
        ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
        if (shareRule == null || shareRule.rule == null) {
            mActivity.onBackPressed();
            return;
        }
        if (TimeZoneUtil.checkRuleTime(shareRule.rule)) {
            h.sendEmptyMessageDelayed(65657, 1000);
        } else {
            mActivity.onBackPressed();
        }

    }


    /**
     * Only the keys carry meaning, as a set of the iot ids now loaded. Slots that hold the same id
     * collapse into a single entry, and cleared slots appear under "".
     */
    public Map<String, String> getNowPalyDevice() {
        Map<String, String> nowPlayDevice = new HashMap<>();
        Iterator<Map.Entry<Integer, VideoPlayHelper>> it = videoMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, VideoPlayHelper> entry = it.next();
            nowPlayDevice.put(entry.getValue().getIotid(), "");


        }
        return nowPlayDevice;
    }


    void lazyLoad() {
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(mActivity);
        // The ladder control model picks the vertical layout, which is pinned to the bottom at a
        // fixed height. Any other model uses a wrap-content bar placed under the video area.
        int layoutId = DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) ? R.layout.media_play_function_key_vertical_layout2 : R.layout.media_play_function_key_layout2;
        asyncLayoutInflater.inflate(layoutId, mediaplayLayoutRoot, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                functionView = view;
                if (parent instanceof ConstraintLayout) {
                    if (view instanceof FlexboxLayout) {
                        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                            View child = ((ViewGroup) view).getChildAt(i);
                            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                            // Each button takes one fifth of the parent's width, giving five per
                            // row in the flexbox.
                            layoutParams.width = parent.getWidth() / 5;
                            child.setLayoutParams(layoutParams);
                        }

                    } else if (view.findViewById(R.id.media_play_layout_icon_root) != null) {
                        View icon = view.findViewById(R.id.media_play_layout_icon_root);
                        if (icon instanceof FlexboxLayout) {
                            for (int i = 0; i < ((ViewGroup) icon).getChildCount(); i++) {
                                View child = ((ViewGroup) icon).getChildAt(i);
                                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                                layoutParams.width = parent.getWidth() / 5;
                                child.setLayoutParams(layoutParams);
                            }

                        }
                        // The layout with an icon root starts hidden and is shown later by other
                        // code.
                        functionView.setVisibility(View.GONE);
                    }


                    ConstraintLayout.LayoutParams layoutParams = DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) ?
                            (mDeviceInfoBean.getDeviceType() == 1) ?
                                    new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_260)) :
                                    new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_315))
                            :
                            new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    layoutParams.rightToRight = 0;
                    layoutParams.leftToLeft = 0;
                    if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                        layoutParams.bottomToBottom = 0;

                    } else {
                        layoutParams.topToBottom = R.id.mediaplay_layout_video_ly;
                    }

                    // The view is inserted below the last two children of the parent so that those
                    // two stay drawn on top of it. The parent must therefore already hold at least
                    // two children.
                    parent.addView(view, parent.getChildCount() - 2, layoutParams);
                    // Binding runs only after the view is attached, and only when the parent is a
                    // ConstraintLayout; otherwise the inflated view is dropped.
                    initFunctionView(view);


                }


            }
        });
    }

    void landscapeFuncation() {
        AsyncLayoutInflater landscapeFuncationInflater = new AsyncLayoutInflater(mActivity);
        landscapeFuncationInflater.inflate(R.layout.fragment_media_play_landscape_funcation_layout2, mediaplayLayoutVideoLy, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                if (parent instanceof ConstraintLayout) {
                    mLandscapeFuncationView = view;
                    // A size of 0 with all four edges constrained to the parent makes the overlay
                    // fill the video area exactly.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                    layoutParams.rightToRight = 0;
                    layoutParams.leftToLeft = 0;
                    layoutParams.topToTop = 0;
                    layoutParams.bottomToBottom = 0;
                    parent.addView(mLandscapeFuncationView, layoutParams);
                    initLandscapeFunctionView(mLandscapeFuncationView);
                }

            }
        });
    }



    void initLandscapeFunctionView(View view) {
        // Each new inflation resets the user-hidden flag, so the remote control's state starts
        // fresh in the new overlay.
        ifRemotecontrolHideByUser = false;
        //横屏按钮按钮
        ImageView mediaPlayLandscapeFuncationLayoutBack = view.findViewById(R.id.media_play_landscape_funcation_layout_back);
        ImageView mediaPlayLandscapeFuncationLayoutExit = view.findViewById(R.id.media_play_landscape_funcation_layout_exit);
        mediaPlayLandscapeFuncationLayoutScreenSpilt = view.findViewById(R.id.media_play_landscape_funcation_layout_screen_spilt);
        mediaPlayLandscapeFuncationLayoutTalkback = view.findViewById(R.id.media_play_landscape_funcation_layout_talkback);
        landscapeShowTalk = view.findViewById(R.id.landscape_show_talk);
        landscapeTalkImageCl = view.findViewById(R.id.landscape_talk_image_cl);
        landscapeTalkImage = view.findViewById(R.id.landscape_talk_image);
        landscapePressTalkback = view.findViewById(R.id.landscape_press_talkback);
        // Press-to-talk and the remote control start hidden and are revealed later by other code.
        landscapePressTalkback.setVisibility(View.GONE);
        mediaPlayLandscapeFuncationLayoutMonitor = view.findViewById(R.id.media_play_landscape_funcation_layout_monitor);

        mediaPlayLandscapeFuncationLayoutVideo = view.findViewById(R.id.media_play_landscape_funcation_layout_video);
        ImageView mediaPlayLandscapeFuncationLayoutScreenShot = view.findViewById(R.id.media_play_landscape_funcation_layout_screen_shot);
        mediaPlayLandscapeFuncationLayoutResolution = view.findViewById(R.id.media_play_landscape_funcation_layout_resolution);
        mediaPlayLandscapeFuncationLayoutRemotecontrol = view.findViewById(R.id.media_play_landscape_funcation_layout_remotecontrol);
        mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
        mediaPlayLandscapeFuncationLayoutTop = view.findViewById(R.id.media_play_landscape_funcation_layout_top);
        mediaPlayLandscapeFuncationLayoutTitle = view.findViewById(R.id.media_play_landscape_funcation_layout_title);
        mediaPlayLandscapeFuncationLayoutBottom = view.findViewById(R.id.media_play_landscape_funcation_layout_bottom);
        mediaPlayLandscapeFuncationLayoutRight = view.findViewById(R.id.media_play_landscape_funcation_layout_right);
        // The device nickname is preferred, and the device name is used when the nickname is null
        // or empty.
        mediaPlayLandscapeFuncationLayoutTitle.setText(TextUtils.isEmpty(mDeviceInfoBean.deviceNickName) ? mDeviceInfoBean.deviceName : mDeviceInfoBean.deviceNickName);
        landscapeShowTalk.setVisibility(View.GONE);

        view.findViewById(R.id.media_play_landscape_funcation_layout_ptz).setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutBack.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutExit.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutScreenSpilt.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutTalkback.setOnClickListener(this);
        // Talkback handling is set up after the click listeners are attached and before the final
        // view setup.
        initLandscapeTalkback();
        mediaPlayLandscapeFuncationLayoutMonitor.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutVideo.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutScreenShot.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutResolution.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutRemotecontrol.setRemoteListener(this);
        initLandscapeView();

    }



}
