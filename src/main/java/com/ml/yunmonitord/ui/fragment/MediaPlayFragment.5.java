package com.ml.yunmonitord.ui.fragment;
import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.help.MediaPlayHelp;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.RemoteControlView2;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 实时画面播放界面
 */

public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView2.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {
    /**
     * 报警开关
     */
    IconTextView mediaPlayLayoutAlarm;

    /**
     * Button that opens the light settings page.
     */
    IconTextView media_play_layout_light_config;

    /**
     * 右方的颜色调整/码流调整/水平垂直翻转控制
     */
    private View functionView;

    /**
     * 截图的显示控制,截取到的图片放入其中
     */
    @BindView(R.id.media_play_layout_screen_capture_layout)
    ConstraintLayout mediaPlayLayoutScreenCaptureLayout;

    /**
     * 分屏序号对应的播放器
     */
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();
    /**
     * 视频OR历史回放接口
     */
    private MediaPlayHelp mediaPlayHelp;
    /**
     * 对讲
     */
    private LiveIntercomV2 mLiveIntercomV2;
    /**
     * 对讲开启状态
     */
    private boolean mLiveIntercomStatus = false;
    /**
     * 横屏下的云台遥控视图
     */
    private RemoteControlView2 mediaPlayLandscapeFuncationLayoutRemotecontrol;
    /**
     * True once the user hid the landscape PTZ panel. It goes back to false when the user shows it
     * again.
     */
    private boolean ifRemotecontrolHideByUser = false;
    /**
     * 传递过来的设备的bean对象
     */
    private DeviceInfoBean mDeviceInfoBean;
    /**
     * NVR设备的子设备
     */
    private ArrayList<DeviceInfoBean> deviceChildList;
    /**
     * 灯光设置界面
     */
    private MediaLightConfigFragment mediaLightConfigFragment;
    /**
     * 录音权限
     */
    String[] permissionAudio = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.RECORD_AUDIO};
    /**
     * Path of the most recent capture. It stays empty until a capture is stored.
     */
    private String screenCapturePath = "";

    /**
     * 切换布放撤防的控制
     */
    private boolean isDrive = false;
    /**
     * 颜色设置子界面的打开状态
     */
    private ChildFragmentOpenState childColorState = ChildFragmentOpenState.CLOSE;
    /**
     * 当前选中的播放器序号
     */
    private int nowSelectIndex = 0;
    /**
     * 当前的分屏数量 初始值为四分屏
     */
    private int nowScreenSpil = 4;

    /**
     * Handles the no-wifi hint. Message 1 is sent when the hint is tapped.
     */
    Handler wifiHintHandler;
    /**
     * Handles the capture preview. Message 0 is removed before a new capture.
     */
    Handler screenShotHandler;

    /**
     * 当前设备的组类型
     */
    public int deviceGroupType;


    /**
     * Single entry point for every button on this screen. Offline status and an empty child list
     * are checked before the per-button switch.
     */
    @Override
    public void onSingleClick(View v) {
        //状态值 3 代表离线
        if (mDeviceInfoBean.getStatus() == 3 && v.getId() != R.id.media_play_landscape_funcation_layout_back && v.getId() != R.id.media_play_landscape_funcation_layout_exit) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
            return;
        }
        // Device type 0 has child channels (see deviceChildList). With an empty or null child list
        // every click stops here, back and exit included, because the later branches read channels
        // from videoMap.
        if (mDeviceInfoBean.getDeviceType() == 0) {
            if (deviceChildList == null || deviceChildList.size() == 0) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_nvr_child_error));
                return;
            }
        }

        //获取当前设备的的权限对象
        ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);

        switch (v.getId()) {
            /**
             * 头部单独的竖屏状态下的返回键
             */
            case R.id.media_play_landscape_funcation_layout_back:
                // 触发物理返回键
                mActivity.onBackPressed();
                break;
            case R.id.media_play_layout_screen_capture_layout_img:
                // 截图显示点击
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
                // The path is captured at click time. The delete and share buttons in the dialog
                // act on this picture even if a later capture replaces screenCapturePath.
                String sourcePath = screenCapturePath;
                ShowLoadWindowUtil.showDialogScreenCaptureDSC(mActivity, true, sourcePath, mActivity.getResources().getString(R.string.str_delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                        ShowLoadWindowUtil.showMsgCSTitleNo(mActivity, mActivity.getResources().getString(R.string.str_sure_to_delete), false, mActivity.getResources().getString(R.string.cancle), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowLoadWindowUtil.dismiss();
                            }
                        }, mActivity.getResources().getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowLoadWindowUtil.dismiss();
                                //删除指定文件
                                CacheUtil.deleteFile(sourcePath);
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_success));
                                // Tells the MediaFileFragment bus listener that a file was
                                // removed.
                                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 1048663));
                            }
                        });

                    }
                }, mActivity.getResources().getString(R.string.share), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                        // An empty path means no capture has been stored, so there is nothing to
                        // share.
                        if (!TextUtils.isEmpty(sourcePath)) {
                            shareImgFile(sourcePath);
                        }
                    }
                }, mActivity.getResources().getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                    }
                });
                break;
            case R.id.media_play_layout_screen_capture_send:
                // 截图分享点击
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
                String shareImgPath = screenCapturePath;
                if (!TextUtils.isEmpty(shareImgPath)) {
                    shareImgFile(shareImgPath);
                }
                break;

            case R.id.media_play_layout_pic_flip:
                // This permission rule is shared by flip, PTZ, light, alarm and colour. Owned == 1
                // always passes. Otherwise a share rule must exist and hasVideoControl must return
                // 0. Any value above 0 is treated as no right.
                if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }
                showPicFlipFragment();
                break;
            case R.id.media_play_layout_drive:
                if (!isDrive) {
                    mPersenter.startDrive(mDeviceInfoBean);
                } else {
                    mPersenter.stopDrive(mDeviceInfoBean);
                }
                break;
            case R.id.media_play_layout_smartframe:
                showSmartFragment();
                break;
            case R.id.media_play_layout_no_wifi_hint:
                // Drops any pending hint messages, then sends message 1 immediately instead of
                // waiting.
                wifiHintHandler.removeCallbacksAndMessages(null);
                wifiHintHandler.sendEmptyMessage(1);
                break;
            case R.id.media_play_layout_switch_channel:
                showSwitchChannel();
                break;
            case R.id.media_play_layout_set:
                // Device settings are not offered for group type 2.
                if (deviceGroupType == 2) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_group_string20));
                    return;
                }
                for (int i = 0; i < videoMap.size(); i++) {
                    VideoPlayHelper video = videoMap.get(i);
                    video.hideSmartView();
                }
                // Smart overlays and player toasts are hidden before the settings screen covers
                // the player.
                setVideoMapHelperToastShow(false);
                ((HomeAcitivty) mActivity).creatDeviceSetFragment2(mDeviceInfoBean, 2);
                break;
            case R.id.media_play_layout_full_screen:
                // In ladder-control mode the full-screen button only reopens the right-side
                // function panel. Otherwise it goes full screen and closes any visible capture
                // preview.
                if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                    if (functionView != null && functionView.getVisibility() == View.GONE) {
                        functionView.setVisibility(View.VISIBLE);
                    }
                } else {
                    fullScreenChange(true);
                    if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                        AnimationUtil.dismissAnim(mediaPlayLayoutScreenCaptureLayout);
                        mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                    }
                }
                break;

            /*****************横屏************************/
            case R.id.media_play_landscape_funcation_layout_ptz:
                // Group type 2 toggles the landscape PTZ panel without any permission or ability
                // check.
                if (deviceGroupType == 2) {
                    if (mediaPlayLandscapeFuncationLayoutRemotecontrol.getVisibility() == View.VISIBLE) {
                        mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
                        // Records that the user hid the panel, as opposed to it being hidden by
                        // the code.
                        ifRemotecontrolHideByUser = true;
                    } else {
                        mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.VISIBLE);
                        ifRemotecontrolHideByUser = false;
                    }
                    return;
                }

                if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }
                if (mediaPlayLandscapeFuncationLayoutRemotecontrol.getVisibility() == View.VISIBLE) {
                    mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
                    ifRemotecontrolHideByUser = true;
                } else {
                    mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.VISIBLE);
                    ifRemotecontrolHideByUser = false;
                }
                break;
            case R.id.media_play_landscape_funcation_layout_monitor:
                // Monitoring cannot be changed while talkback is on.
                if (mLiveIntercomStatus) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.talkback_open_unable_operate_monitor));
                    break;
                }
                // Group type 2 skips the ability lookup and toggles monitoring directly.
                if (deviceGroupType == 2) {
                    changMonitorStatus();
                    break;
                }

                // The ability pattern repeats across many buttons. A bean with the flag set allows
                // the action. A null bean while the request is in progress shows "requesting".
                // Anything else shows "not supported".
                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasSounds()) {
                    changMonitorStatus();
                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }
                break;
            case R.id.media_play_landscape_funcation_layout_screen_shot:
                if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                    // Cancels the pending message 0 on screenShotHandler while a preview is still
                    // visible, so the timer from the previous capture does not act on the new one.
                    screenShotHandler.removeMessages(0);
                }
                VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                if (videoPlayHelper != null) {
                    // Capture and recording are refused when the selected tile has no video
                    // signal.
                    if (videoPlayHelper.isNoVideo()) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_video_signal));
                        return;
                    }
                    screenShot(videoPlayHelper);
                }
                break;
            case R.id.media_play_landscape_funcation_layout_video:
                VideoPlayHelper video = videoMap.get(nowSelectIndex);
                if (video != null) {
                    // The record button is a toggle driven by the player's record flag. Stopping
                    // is allowed even without video.
                    if (video.isRecordFlag()) {
                        stopRecord(video);
                    } else {
                        if (video.isNoVideo()) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_video_signal));
                            return;
                        }
                        startRecord(video);
                    }
                }
                break;
            case R.id.media_play_landscape_funcation_layout_screen_spilt:
                // && binds tighter than ||. Splitting is refused for an IPC (type 1) already in
                // single screen, and for any HVR device whatever the split.
                if (mDeviceInfoBean.getDeviceType() == 1 && nowScreenSpil == 1 || DeviceUtils.isHVR(mDeviceInfoBean)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                    return;
                }

                showDeviceSplitScreenFragment(DeviceSplitScreenFragment.ViewType.LANDSCAPE_SCREEN_VIEW);
                break;
            case R.id.media_play_landscape_funcation_layout_resolution:
                VideoPlayHelper video2 = videoMap.get(nowSelectIndex);
                if (video2 != null) {
                    // NO_PALY means nothing is playing on the selected tile, so there is no stream
                    // to switch.
                    if (video2.getPlayStatus() == VideoPlayHelper.playStatus.NO_PALY) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.change_definition_fail_video_is_play));
                        return;
                    }
                    // Definition can only change in single screen, except on HVR devices, which
                    // allow it in any split.
                    if (nowScreenSpil != 1 && DeviceUtils.getDeviceType(mDeviceInfoBean) != DeviceUtils.DeviceType.HVR) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_supports_switching_hd_picture_quality_in_single_screen_mode));
                        return;
                    }
                    // Toggles the stream. Example: a current stream of 1 leads to
                    // sureDefinition(0) and switchStream(true). Any other value leads to
                    // sureDefinition(1) and switchStream(false).
                    if (video2.getStream() != 1) {
                        sureDefinition(1);
                        switchStream(false);
                    } else {
                        sureDefinition(0);
                        switchStream(true);
                    }
                }
                break;
            case R.id.media_play_landscape_funcation_layout_talkback:
                // Asks for RECORD_AUDIO through requestMultiResult, with request codes 0 and 1 for
                // the two array entries. The result comes back through the PermissionGrant
                // callback on this fragment.
                if ((!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[0]) || !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[1])) && !PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity)) {
                    PermissionUtils.requestMultiResult(mActivity, permissionAudio, new int[]{0, 1}, MediaPlayFragment.this);
                }
                // Talkback goes on only when the permission is already held at click time. A grant
                // given in the dialog needs a second press.
                if (!PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity)) {
                    return;
                }
                if (deviceGroupType == 2) {
                    if (mLiveIntercomV2 == null) {
                        // The intercom is built lazily for the selected channel and reused until
                        // destroyLiveIntercomV2 clears it.
                        mLiveIntercomV2 = initVoiceIntercom(videoMap.get(nowSelectIndex).getIotid());
                    }
                    // Talkback is a toggle: a press while it is on closes it instead of opening
                    // it.
                    if (mLiveIntercomStatus) {
                        closeTalkBack();
                        return;
                    }
                    openTalkBack();
                    break;
                }

                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasTalk()) {
                    if (mLiveIntercomV2 == null) {
                        mLiveIntercomV2 = initVoiceIntercom(videoMap.get(nowSelectIndex).getIotid());
                    }
                    if (mLiveIntercomStatus) {
                        closeTalkBack();
                        return;
                    }
                    openTalkBack();
                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }
                break;
            case R.id.media_play_landscape_funcation_layout_exit:
                exit();
                break;
            /*****************************灯光设置**************************************/
            case R.id.media_play_layout_light_config:
                if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }
                //打开灯光显示设置
                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasLightConfig()) {
                    // The light page is created once and reused. It is only added again when it is
                    // not already attached.
                    if (mediaLightConfigFragment == null) {
                        mediaLightConfigFragment = new MediaLightConfigFragment();
                    }
                    if (!FragmentCheckUtil.fragmentIsAdd(mediaLightConfigFragment)) {
                        replaceFragment(mediaLightConfigFragment, R.id.media_play_layout_child_fl, "MediaPTZControlFragment", R.anim.slide_down_in, R.anim.slide_down_out);
                    }
                    // Loads the light settings for the selected channel's iotid.
                    LightConfig(videoMap.get(nowSelectIndex).getIotid(), 1);
                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }
                break;
            /********************************退出*******************************************/
            case R.id.media_play_layout_video_title:
            case R.id.media_play_layout_video_back:
                exit();
                break;
            /************************快捷操作栏****************************************/
            case R.id.media_play_layout_video_show_control:
                creatMediaPlayShowControlFragment();
                break;
            case R.id.media_play_layout_ptz:
                if (deviceGroupType == 2) {
                    showPtzFragment();
                    return;
                }
                if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }
                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasPTZControl()) {
                    // MINIONS devices use the second PTZ page. All other types use the first.
                    if (DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS) {
                        showPtzFragment2();
                    } else {
                        showPtzFragment();
                    }

                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }
                break;

            /********************预览**************************************/
            case R.id.media_play_layout_close:
                //关闭弹出布局
                if (functionView != null && functionView.getVisibility() == View.VISIBLE) {
                    functionView.setVisibility(View.GONE);
                }
                break;

            case R.id.media_play_layout_alarm:
                if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }
                // The alarm state is read from the button text. Showing the "alarm on" string
                // sends 2, anything else sends 1.
                if (mediaPlayLayoutAlarm.getText().equals(getString(R.string.string_new_alarmon))) {
                    setAlarmOnOff(2);
                } else {
                    setAlarmOnOff(1);
                }
                break;
            case R.id.media_play_layout_colour:
                if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }

                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasVideoEffect()) {
                    // Marked OPENING before the colour request, so the reply can tell that the
                    // colour page is waiting to open.
                    childColorState = ChildFragmentOpenState.OPENING;
                    // Type 1 asks for colour by device id. Other types use the selected channel's
                    // iotid.
                    if (mDeviceInfoBean.getDeviceType() == 1) {
                        mPersenter.getColorInfo(mDeviceInfoBean.getDeviceId());
                    } else {
                        mPersenter.getColorInfo(videoMap.get(nowSelectIndex).getIotid());
                    }

                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }

                break;
            case R.id.media_play_layout_definition:
                VideoPlayHelper video2Def = videoMap.get(nowSelectIndex);
                if (video2Def != null) {
                    if (video2Def.getPlayStatus() == VideoPlayHelper.playStatus.NO_PALY) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.change_definition_fail_video_is_play));
                        return;
                    }
                    if (nowScreenSpil != 1 && DeviceUtils.getDeviceType(mDeviceInfoBean) != DeviceUtils.DeviceType.HVR) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_supports_switching_hd_picture_quality_in_single_screen_mode));
                        return;
                    }
                    // Same toggle as the landscape resolution button. A stream of 1 switches with
                    // true, anything else with false.
                    if (video2Def.getStream() != 1) {
                        sureDefinition(1);
                        switchStream(false);
                    } else {
                        sureDefinition(0);
                        switchStream(true);
                    }
                }
                break;
            case R.id.media_play_layout_video:
                VideoPlayHelper video1 = videoMap.get(nowSelectIndex);
                if (video1 != null) {
                    if (video1.isRecordFlag()) {
                        stopRecord(video1);
                    } else {
                        if (video1.isNoVideo()) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_video_signal));
                            return;
                        }
                        startRecord(video1);
                    }
                }
                break;
            case R.id.media_play_layout_screen_shot:
                if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                    screenShotHandler.removeMessages(0);
                }
                VideoPlayHelper videoPlayHelper1 = videoMap.get(nowSelectIndex);
                if (videoPlayHelper1 != null) {
                    if (videoPlayHelper1.isNoVideo()) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_video_signal));
                        return;
                    }
                    screenShot(videoPlayHelper1);
                }
                break;
            case R.id.media_play_layout_screen_spilt:
                if (mDeviceInfoBean.getDeviceType() == 1 && nowScreenSpil == 1 || DeviceUtils.isHVR(mDeviceInfoBean)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                    return;
                }

                showDeviceSplitScreenFragment(DeviceSplitScreenFragment.ViewType.VERTICAL_SCREEN_VIEW);
                break;
            case R.id.media_play_layout_talkback:
                if ((!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[0]) || !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionAudio[1])) && !PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity)) {
                    PermissionUtils.requestMultiResult(mActivity, permissionAudio, new int[]{0, 1}, MediaPlayFragment.this);
                }
                if (!PermissionUtils.requestPermission(mActivity, 0, (HomeAcitivty) mActivity)) {
                    return;
                }
                // Group type 2 in portrait toggles talkback without the ability lookup.
                if (deviceGroupType == 2) {
                    if (mLiveIntercomStatus) {
                        closeTalkBack();
                        break;
                    }
                    openTalkBack();
                    break;
                }
                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasTalk()) {
                    if (mLiveIntercomV2 == null) {
                        mLiveIntercomV2 = initVoiceIntercom(videoMap.get(nowSelectIndex).getIotid());
                    }
                    if (mLiveIntercomStatus) {
                        closeTalkBack();
                        break;
                    }
                    openTalkBack();
                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }
                break;
            case R.id.media_play_layout_monitor:
                if (mLiveIntercomStatus) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.talkback_open_unable_operate_monitor));
                    break;
                }
                if (deviceGroupType == 2) {
                    changMonitorStatus();
                    break;
                }
                if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasSounds()) {
                    changMonitorStatus();
                } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }
                break;
            /****************************回放**********************************/
            case R.id.media_play_layout_playback:
                if (mDeviceInfoBean.getDeviceType() == 1 && Utils.isSupportCloud(mDeviceInfoBean)) {
                    // Cloud-capable IPC: a shared user is refused only when the rule is missing,
                    // or when both hasRecord and hasCloudReplay return above 0. One of the two
                    // returning 0 is enough to continue.
                    if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || (ShareWeekAndContentUtils.hasRecord(shareRuleHasPowerBean.power) > 0 && ShareWeekAndContentUtils.hasCloudReplay(shareRuleHasPowerBean.power) > 0))) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                        return;
                    }

                    // A time window is checked only for a shared user with a rule. checkRuleTime
                    // false means the share is outside its allowed period.
                    if (mDeviceInfoBean.getOwned() != 1 && shareRuleHasPowerBean != null && !TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
                        return;
                    }

                    if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasReplay()) {
                        // Loops over keys 0 to size-1, so videoMap is expected to hold players
                        // under contiguous indexes from 0.
                        for (int i = 0; i < videoMap.size(); i++) {
                            VideoPlayHelper video9 = videoMap.get(i);
                            video9.hideSmartView();
                        }
                        // For the child-channel device the selected tile's iotid is passed, or ""
                        // when no player is selected. Message 65623 is then handled on this
                        // fragment.
                        if (mDeviceInfoBean.getDeviceType() == 0) {
                            VideoPlayHelper selectedHelper = videoMap.get(nowSelectIndex);
                            String tag = selectedHelper != null ? selectedHelper.getIotid() : "";
                            ((HomeAcitivty) mActivity).enterMediaPlayVideo2(mDeviceInfoBean, deviceChildList, tag, 1, 1);
                            handleMessage(Message.obtain(null, 65623));
                        } else {
                            // A single device is sent as a one-item list. Live playback and any
                            // open talkback are stopped, because playback takes over the screen.
                            ArrayList<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
                            deviceInfoBeans.add(mDeviceInfoBean);
                            ((HomeAcitivty) mActivity).enterMediaPlayVideo2(mDeviceInfoBean, deviceInfoBeans, "", 1, 1);
                            stopAllMedia();
                            if (mLiveIntercomStatus) {
                                closeTalkBack();
                            }
                        }
                        break;
                    }
                    if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        // Nothing has been requested yet, so the ability list is fetched now. A
                        // later press can then find the replay flag.
                        if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST) {
                            mPersenter.getDeviceAbilityList(mDeviceInfoBean.getDeviceId());
                        }
                    }
                } else {
                    // Group type 2 enters playback with mode 2 and skips the share-rule and
                    // ability checks entirely.
                    if (deviceGroupType == 2) {
                        for (int i = 0; i < videoMap.size(); i++) {
                            VideoPlayHelper video9 = videoMap.get(i);
                            video9.hideSmartView();
                        }
                        if (mDeviceInfoBean.getDeviceType() == 0) {
                            VideoPlayHelper selectedHelper = videoMap.get(nowSelectIndex);
                            String tag = selectedHelper != null ? selectedHelper.getIotid() : "";
                            boolean isSuccess = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceChildList, tag, 2);
                            if (isSuccess) {
                                handleMessage(Message.obtain(null, 65623));
                            }
                        } else {
                            ArrayList<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
                            deviceInfoBeans.add(mDeviceInfoBean);
                            boolean isSuccess = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceInfoBeans, "", 2);
                            // Live video stops only if the playback screen actually opened, so a
                            // failed entry keeps the live view running.
                            if (isSuccess) {
                                //关闭视频直播
                                stopAllMedia();
                                if (mLiveIntercomStatus) {
                                    closeTalkBack();
                                }
                            }
                        }
                        break;
                    }


                    // This path (non-cloud, not group type 2) only needs the record right. Cloud
                    // replay is not consulted.
                    if (mDeviceInfoBean.getOwned() != 1 && (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasRecord(shareRuleHasPowerBean.power) > 0)) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                        return;
                    }

                    // Reading shareRuleHasPowerBean.rule here needs no null check. For a
                    // non-owner, the check above already returned when the bean was null.
                    if (mDeviceInfoBean.getOwned() != 1 && !TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
                        return;
                    }
                    if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasReplay()) {
                        for (int i = 0; i < videoMap.size(); i++) {
                            VideoPlayHelper video9 = videoMap.get(i);
                            video9.hideSmartView();
                        }
                        if (mDeviceInfoBean.getDeviceType() == 0) {
                            VideoPlayHelper selectedHelper = videoMap.get(nowSelectIndex);
                            String tag = selectedHelper != null ? selectedHelper.getIotid() : "";
                            boolean isSuccess = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceChildList, tag, 1, getLadderControlModel());
                            if (isSuccess) {
                                handleMessage(Message.obtain(null, 65623));
                            }
                        } else {
                            ArrayList<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
                            deviceInfoBeans.add(mDeviceInfoBean);
                            boolean isSuccess = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceInfoBeans, "", 1, getLadderControlModel());
                            if (isSuccess) {
                                //关闭视频直播
                                stopAllMedia();
                                if (mLiveIntercomStatus) {
                                    closeTalkBack();
                                }
                            }
                        }
                        break;
                    }
                    if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST) {
                            mPersenter.getDeviceAbilityList(mDeviceInfoBean.getDeviceId());
                        }
                    }
                }
                break;
            /***********************具体播放器操作*********************************/
            case R.id.mediaplay_layout_video1:
            case R.id.mediaplay_layout_video2:
            case R.id.mediaplay_layout_video3:
            case R.id.mediaplay_layout_video4:
            case R.id.mediaplay_layout_video5:
            case R.id.mediaplay_layout_video6:
            case R.id.mediaplay_layout_video7:
            case R.id.mediaplay_layout_video8:
            case R.id.mediaplay_layout_video9:
            case R.id.mediaplay_layout_video10:
            case R.id.mediaplay_layout_video11:
            case R.id.mediaplay_layout_video12:
            case R.id.mediaplay_layout_video13:
            case R.id.mediaplay_layout_video14:
            case R.id.mediaplay_layout_video15:
            case R.id.mediaplay_layout_video16:
                // Tile taps only select a channel in 4, 9 or 16 split. In single-screen landscape
                // they only toggle the overlay controls.
                if ((nowScreenSpil == 4 || nowScreenSpil == 9 || nowScreenSpil == 16)) {
                    int i = mediaPlayHelp.getSelectIndex(v.getId());
                    VideoPlayHelper helper = videoMap.get(i);
                    // A tile with an empty iotid has no source assigned, so it cannot become the
                    // selected channel.
                    if (helper != null && TextUtils.isEmpty(helper.getIotid())) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_there_video_source_selected_split));
                        return;
                    }
                    // Switching tiles follows a fixed order. Mute monitoring on the old tile, then
                    // destroy the intercom bound to the old tile's iotid, then move the index.
                    // After that, read the new tile's monitor state and sync the definition
                    // button. Swapping these steps would apply audio changes to the wrong channel.
                    if (nowSelectIndex != i) {
                        changeSelectIndex(nowSelectIndex, i);
                        changMonitorStatus(true);
                        // The intercom is created per iotid. Dropping it here makes the next
                        // talkback press build a new one for the newly selected channel.
                        destoryLiveIntercomV2();
                        setNowSelectIndex(i);
                        getMonitorStatus();
                        // Falls back to 1 when no player sits at the new index, so the definition
                        // button still gets a value.
                        int stream = 1;
                        if (videoMap.get(nowSelectIndex) != null) {
                            stream = videoMap.get(nowSelectIndex).getStream();
                        }
                        sureDefinition(stream);
                    } else {
                        // Tapping the tile that is already selected does not reselect it. In
                        // landscape it toggles the user controls instead.
                        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            showOrHideLandScapeUsrControl();
                        }
                    }
                } else if ((nowScreenSpil == 1) && mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    //全屏状态下显示/隐藏
                    showOrHideLandScapeUsrControl();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 子界面的打开状态
     */

    public enum ChildFragmentOpenState {
        /**
         * CLOSE means not shown. OPENING means data was requested and the page is not yet
         * displayed. OPENED means shown.
         */
        CLOSE, OPENING, OPENED;
    }

}
