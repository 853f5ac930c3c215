package com.ml.yunmonitord.ui.fragment;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.help.MediaPlayHelp;
import com.ml.yunmonitord.model.AlarmGetBean;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.HttpResultQueryCloud;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.VideoeffectBean;
import com.ml.yunmonitord.model.struct.GetDriveResultBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.RemoteControlView2;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView2.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();

    @BindView(R.id.drive_cl)
    ConstraintLayout driveCl;
    @BindView(R.id.drive_tv)
    TextView driveTime;

    MediaPTZControl2Fragment mMediaPTZControl2Fragment;
    private MediaPTZControlFragment mMediaPTZControlFragment;
    private MediaPlayChannelFragment mMediaPlayChannelFragment;
    private MediaPlayPictureFlipFragment mMediaPlayPictureFlipFragment;
    private MediaPlayShowControlFragment mMediaPlayShowControlFragment;
    private MediaLightConfigFragment mediaLightConfigFragment;

    private ArrayList<DeviceInfoBean> deviceChildList;

    private MediaPlayHelp mediaPlayHelp;

    /**
     * 主机的数据
     */
    private DeviceInfoBean mDeviceInfoBean;

    IconTextView mediaPlayLayoutAlarm;
    private IconTextView mediaPlayLayoutDrive;

    private boolean mLiveIntercomStatus = false;

    private int driveSetTime = 30;
    private boolean isDrive = false;

    private ChildFragmentOpenState childColorState = ChildFragmentOpenState.CLOSE;

    public enum ChildFragmentOpenState {
        CLOSE, OPENING, OPENED
    }

    private boolean isExit = false;

    private int nowSelectIndex = 0;

    Handler driveHandler;

    /**
     * Runs on the fragment's handler thread; every branch returns false, so a message is never
     * reported as consumed here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65550://更新子设备
                // The child list is re-read from the controller, not from deviceChildList; an
                // empty or null result means the host has no children left, so a dialog is shown
                // instead of replaying video.
                List<DeviceInfoBean> list = DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());
                if (list == null || list.size() <= 0) {
                    creatDialog(0, mActivity.getResources().getString(R.string.device_child_dismiss));
                } else {
                    deviceChildList = (ArrayList<DeviceInfoBean>) list;
                    // The cast assumes the controller hands back an ArrayList; the filter then
                    // narrows the list against the host before it drives the video slots.
                    deviceChildList = Utils.filterChildList(deviceChildList, mDeviceInfoBean);
                    setNoClickEvent(false);
                    allocationChildVideo();
                }
                break;
            case 65641://获取设备灯光模式
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mediaLightConfigFragment)) {
                    mediaLightConfigFragment.handleMessage(Message.obtain(null, 65641, msg.obj));
                }
                break;
            case 35:
                // A color-effect result is ignored unless the color panel was asked for, so a late
                // reply after closing never reopens it.
                if (childColorState == ChildFragmentOpenState.CLOSE) {
                    break;
                }
                VideoeffectBean bean = (VideoeffectBean) msg.obj;
                // Any field reported as -1 means the device cannot adjust color; the state drops
                // to CLOSE so the next request starts fresh.
                if (bean == null || bean.getBrigthness() == -1 || bean.getContrast() == -1 || bean.getHue() == -1 || bean.getSaturation() == -1) {
                    childColorState = ChildFragmentOpenState.CLOSE;
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                } else {
                    if (childColorState == ChildFragmentOpenState.OPENING || childColorState == ChildFragmentOpenState.OPENED) {
                        childColorState = ChildFragmentOpenState.OPENED;
                        showColorFragment(bean);
                    }
                }
                break;
            case 65614:
                startAllMedia();
                break;
            case 65623:
                stopAllMedia();
                if (mLiveIntercomStatus) {
                    closeTalkBack();
                }
                break;
            case 65667://图片翻转
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mMediaPlayPictureFlipFragment)) {
                    mMediaPlayPictureFlipFragment.handleMessage(Message.obtain(null, 65667, msg.obj));
                }
                break;
            case 65669:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mMediaPlayPictureFlipFragment)) {
                    mActivity.onBackPressed();
                }
                break;
            case 65586://获取通道列表
                if (msg.arg1 == 0 && mMediaPlayChannelFragment != null && mMediaPlayChannelFragment.isAdded()) {
                    List<String> shareList = Utils.getShareList(mDeviceInfoBean);
                    List<ChannelListInfoBean.ChannelStatusBean> addsList = ((ChannelListInfoBean) msg.obj).getChannelStatus();
                    ChannelListInfoBean bean2 = new ChannelListInfoBean();
                    List<ChannelListInfoBean.ChannelStatusBean> s = new ArrayList<>();
                    // Channels are kept in share-list order: for each shared prefix, every channel
                    // whose name starts with it is appended. A channel matching two prefixes is
                    // added twice.
                    for (int i = 0; i < shareList.size(); i++) {
                        for (int j = 0; j < addsList.size(); j++) {
                            ChannelListInfoBean.ChannelStatusBean bean1 = addsList.get(j);
                            if (bean1.getChannelName().startsWith(shareList.get(i))) {
                                s.add(bean1);
                            }
                        }
                    }

                    bean2.setChannelStatus(s);
                    mMediaPlayChannelFragment.setChannelInfo(bean2);
                }
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65657://开启共享时间倒计时
                // Only for a device not owned by this user (owned 0) does the countdown run; it
                // re-posts itself every second along with the tick message 69639 until 65658
                // removes the ticks.
                if (mDeviceInfoBean.getOwned() == 0) {
                    h.sendEmptyMessageDelayed(65657, 1000);
                    h.sendEmptyMessageDelayed(69639, 1000);
                }
                break;
            case 65658://关闭共享时间倒计时
                // Only the tick is removed here; a pending 65657 still fires once more and
                // re-posts both if the device is still not owned.
                h.removeMessages(69639);
                break;
            case 69640:
                // The update is applied only when the message names the current host's device id,
                // so refreshes for other devices are ignored.
                if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceId().equals((String) msg.obj)) {
                    List<DeviceInfoBean> list1 = DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());
                    deviceChildList = (ArrayList<DeviceInfoBean>) list1;
                    deviceChildList = Utils.filterChildList(deviceChildList, mDeviceInfoBean);
                    // With no children left, clicks are disabled, but allocationChildVideo still
                    // runs and returns at once on the empty list.
                    if (deviceChildList == null || deviceChildList.size() == 0) {
                        setNoClickEvent(true);
                    }
                    allocationChildVideo();
                }
                break;
            case 69905:
                showSmartFrame();
                break;
            case 1048688:
                if (msg.arg1 == 0) {
                    HttpResultQueryCloud queryCloud = (HttpResultQueryCloud) msg.obj;
                    if (queryCloud != null && queryCloud.getResultCode() == 0 && queryCloud.getBody() != null) {
                        int actived = queryCloud.getBody().getUsed();
                        queryCloud.getBody().getRecordType();
                        // Cloud playback opens only when the cloud service is in use (used 1) and
                        // the user owns the device or the share rule allows the current time.
                        if (actived == 1) {
                            ShareRuleHasPowerBean sharebean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
                            if (mDeviceInfoBean.getOwned() == 1 || TimeZoneUtil.checkRuleTime(sharebean.rule)) {
                                // Device type 0 hands over the whole child list and the selected
                                // slot's iot id; other types pass the host itself as the only
                                // child with an empty id.
                                if (mDeviceInfoBean.getDeviceType() == 0) {
                                    VideoPlayHelper helper = videoMap.get(nowSelectIndex);
                                    String iotId = "";
                                    if (helper != null) {
                                        iotId = helper.getIotid();
                                    }
                                    ((HomeAcitivty) mActivity).enterMediaPlayVideo4Cloud(mDeviceInfoBean, deviceChildList, iotId, 1, 99);
                                    // Reuses the 65623 branch so live media stops and any open
                                    // talk-back closes before cloud playback takes over.
                                    handleMessage(Message.obtain(null, 65623));
                                } else {
                                    ArrayList<DeviceInfoBean> childList = new ArrayList<>();
                                    childList.add(mDeviceInfoBean);
                                    ((HomeAcitivty) mActivity).enterMediaPlayVideo4Cloud(mDeviceInfoBean, childList, "", 1, 99);
                                    stopAllMedia();
                                    if (mLiveIntercomStatus) {
                                        closeTalkBack();
                                    }
                                }
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.http_error_code_1000616));
                        }
                    }
                }
                break;
            case 65797:
                boolean flag2 = (boolean) msg.obj;
                // Slots are looked up by index 0..size-1, which assumes videoMap keys are
                // contiguous from 0; the loop stops at the first gap.
                for (int i = 0; i < videoMap.size(); i++) {
                    VideoPlayHelper videoPlayHelper = videoMap.get(i);
                    if (videoPlayHelper == null) {
                        break;
                    }
                    videoPlayHelper.setSmartRuleFlag(flag2);
                    if (!flag2) {
                        videoPlayHelper.clearSmartView();
                    }
                }
                break;
            case 65798:
                boolean flag3 = (boolean) msg.obj;
                for (int i = 0; i < videoMap.size(); i++) {
                    VideoPlayHelper videoPlayHelper = videoMap.get(i);
                    if (videoPlayHelper == null) {
                        break;
                    }
                    videoPlayHelper.setSmartReSultFlag(flag3);
                    if (!flag3) {
                        videoPlayHelper.clearSmartView();
                    }
                }
                break;
            case 65689:
            case 65690:
            case 65692:
            case 65693:
                if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                    mMediaPTZControlFragment.handleMessage(msg);
                }
                break;
            case 66561:
                if (msg.arg1 == 0) {
                    AlarmGetBean bean1 = (AlarmGetBean) msg.obj;
                    if (bean1 != null && bean1.getData() != null) {
                        // Arming status 1 shows the armed icon; any other value shows the disarmed
                        // icon. The button becomes visible only after a valid reply.
                        boolean isOpen = bean1.getData().getArming_status() == 1;
                        if (isOpen) {
                            mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarmon);
                        } else {
                            mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm2, R.string.string_new_alarm);
                        }
                        mediaPlayLayoutAlarm.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 66560:
                if (msg.arg1 == 0) {
                    ResultBean bean1 = (ResultBean) msg.obj;
                    // Code 1 from the support query means alarm is supported, and only then is the
                    // current alarm state fetched into 66561.
                    if (bean1 != null && bean1.getCode() == 1) {
                        getAlarmSupport(66561, "frmGetAlarmInfo");
                    }
                }
                break;

            case 66562:
                if (msg.arg1 == 0) {
                    ResultBean bean1 = (ResultBean) msg.obj;
                    if (bean1 != null && bean1.getCode() == 0) {
                        mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarmon);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.string_new_alarmon1));


                    }
                }
                break;
            case 66563:
                if (msg.arg1 == 0) {
                    ResultBean bean1 = (ResultBean) msg.obj;
                    if (bean1 != null && bean1.getCode() == 0) {
                        mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm2, R.string.string_new_alarm);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.string_new_alarmon3));
                    }

                }
                break;
            case 65713:
                DriveSetBean bean1 = (DriveSetBean) msg.obj;
                if (bean1 != null) {
                    // The stored duration, in seconds, is used by the next 65715; it starts at 30
                    // if the device never reports one.
                    driveSetTime = bean1.getDuration();
                }

                break;
            case 65715: {
                isDrive = true;
                mediaPlayLayoutDrive.setIcon(R.mipmap.driveno);
                driveCl.setVisibility(View.VISIBLE);
                driveTime.setText(driveSetTime + "");
                // Message 0 on driveHandler ends the drive period after the full duration, e.g. 30
                // s gives 30000 ms; message 1 is the first one-second tick of the shown countdown.
                driveHandler.sendEmptyMessageDelayed(0, driveSetTime * 1000);
                driveHandler.sendEmptyMessageDelayed(1, 1000);
            }
            break;
            case 65716: {
                isDrive = false;
                driveCl.setVisibility(View.GONE);
                mediaPlayLayoutDrive.setIcon(R.mipmap.drive);
                // Clearing every pending message stops both the end-of-period timer and the
                // countdown ticks.
                driveHandler.removeCallbacksAndMessages(null);


            }
            break;
            case 65717: {
                GetDriveResultBean driveResultBean = (GetDriveResultBean) msg.obj;
                if (driveResultBean != null && driveResultBean.getData() != null) {
                    if (driveResultBean.getData().getEnable() == 1) {

                        // A running period on the device is resumed from its remaining seconds, so
                        // the countdown matches the device instead of restarting at driveSetTime.
                        if (driveResultBean.getData().getRemainTime() > 0) {
                            int timeNow = driveResultBean.getData().getRemainTime();
                            isDrive = true;
                            mediaPlayLayoutDrive.setIcon(R.mipmap.driveno);
                            driveCl.setVisibility(View.VISIBLE);
                            driveTime.setText(timeNow + "");
                            driveHandler.sendEmptyMessageDelayed(0, timeNow * 1000);
                            driveHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                }

            }
            break;
            case 1048721: {
                DeviceInfoBean bean2 = (DeviceInfoBean) msg.obj;
                if (bean2 != null) {

                    // Only the first slot showing this device is updated; slots still playing
                    // video are left untouched, since the change is applied only in PREPARE_PLAY.
                    for (Map.Entry<Integer, VideoPlayHelper> videoPlayHelper : videoMap.entrySet()) {
                        VideoPlayHelper videoPlayHelper1 = videoPlayHelper.getValue();
                        if (!videoPlayHelper1.getIotid().equals(bean2.getDeviceId())) {

                        } else {
                            if (videoPlayHelper1.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                                // Status 1 counts as online; any other status shows the offline
                                // cover and clears the last frame.
                                if (bean2.getStatus() == 1) {
                                    videoPlayHelper1.hideOffline();
                                } else {
                                    videoPlayHelper1.showOffline();
                                    videoPlayHelper1.clearVideo();
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }

            case 1048722:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                        // A new message is built for each child fragment because the incoming
                        // message is recycled by the looper after this returns and must not be
                        // handed on.
                        mMediaPTZControlFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControl2Fragment)) {
                        mMediaPTZControl2Fragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                    }
                }

                break;
            case 1048724:
            case 1048726:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mMediaPTZControl2Fragment)) {
                    mMediaPTZControl2Fragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                break;
            case 65671: {
                // Card info is applied only when the message names the host and the selected slot
                // is currently showing the host itself.
                if (msg.obj instanceof String && ((String) msg.obj).equals(mDeviceInfoBean.deviceId)) {

                    VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                    if (videoPlayHelper != null) {
                        if (mDeviceInfoBean.deviceId.equals(videoPlayHelper.getIotid())) {
                            Card4GInfoBean2 bean12 = Card4GController.getInstance().getCardInfo((String) msg.obj);
                            videoPlayHelper.getPlayLayout().setCardInfo(bean12, mDeviceInfoBean.deviceId);
                        }
                    }
                }
            }
            break;
            case 65673:
                if (mMediaPlayShowControlFragment != null && mMediaPlayShowControlFragment.isAdded()) {
                    mMediaPlayShowControlFragment.setOSD((OSDBean) msg.obj);
                }
                break;
            case 1048723: {
                if (mDeviceInfoBean != null) {
                    // Only the status is copied from the controller's map into the held host bean;
                    // other fields are kept.
                    DeviceInfoBean deviceInfoBean = (DeviceInfoBean) DeviceListController.getInstance().getDeviceMap().get(mDeviceInfoBean.getDeviceId());
                    if (deviceInfoBean != null) {
                        mDeviceInfoBean.setStatus(deviceInfoBean.getStatus());
                    }
                }
            }
            break;
            default:
                break;
        }
        return false;
    }

    private void creatDialog(int value, String str) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(str, value);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }


    /**
     * 显示子设备
     */
    private void allocationChildVideo() {
        // Nothing is assigned when there are no children, which also keeps the index lookups below
        // in range.
        if (deviceChildList == null || deviceChildList.size() <= 0) {
            return;
        }
        // Re-applies the current selection, with -1 as the previous index, before the slots are
        // refilled.
        changeSelectIndex(-1, nowSelectIndex);
        for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
            try {
                // Each visible slot shows the child at the same index as its key; status 3 marks a
                // child offline and only its id is recorded.
                if (entry.getValue().getPlayLayout().getVisibility() == View.VISIBLE) {
                    DeviceInfoBean deviceInfoBean = deviceChildList.get(entry.getKey());
                    if (deviceInfoBean.getStatus() == 3) {
                        VideoPlayHelper videoPlayHelper = videoMap.get(entry.getKey());
                        if (videoPlayHelper != null) {
                            videoPlayHelper.setIotid(deviceInfoBean.deviceId);
                            videoPlayHelper.showOffline();
                        } else {
                            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
                        }

                    } else {
                        startVideo(entry.getKey(), deviceInfoBean.deviceId);
                    }

                }
            } catch (Exception e) {
                // A missing child for a slot index, or a missing helper, ends assignment for the
                // remaining slots instead of failing the whole call.
                break;
            }
        }
        showChannelName();
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick() && mActivity != null) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }


    /**
     * 切换打开通道的方法
     *
     * @param deviceInfoBean 设备
     */
    public String changeOpenDevice(DeviceInfoBean deviceInfoBean) {
        // Switching is refused while the selected slot is still preparing, so two opens never
        // overlap on one player.
        if (!checkNowSelcetPlayIsPrePare()) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return "";
        }

        String iotId = changeOpenDevice(deviceInfoBean, false);
        showChannelName();
        return iotId;
    }

    public String changeOpenDevice(DeviceInfoBean deviceInfoBean, boolean isShowTextureView) {
        String iotIdNow = "";
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if (isShowTextureView) {
                videoPlayHelper.showTextureView();
            }
            iotIdNow = videoPlayHelper.getIotid();
            // Talk-back is torn down after the switch because it belongs to the device that was
            // playing.
            videoPlayHelper.changePlay(deviceInfoBean.getDeviceId());
            destoryLiveIntercomV2();
            // An offline target keeps the new id but shows the offline cover and blank video
            // instead of starting a stream.
            if (isIotIdOnline(deviceInfoBean)) {
                videoPlayHelper.refreshVideo();
                sureDefinition(videoPlayHelper.getStream());
                getMonitorStatus();
            } else {
                videoPlayHelper.showOffline();
                videoPlayHelper.clearVideo();
            }
        }
        // Returns the id that was playing before the switch, or an empty string when the selected
        // slot has no helper.
        return iotIdNow;
    }

    public String changeOpenDevice(String iotId, boolean isShowTextureView) {
        String iotIdNow = "";
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if (isShowTextureView) {
                videoPlayHelper.showTextureView();
            }
            iotIdNow = videoPlayHelper.getIotid();
            videoPlayHelper.changePlay(iotId);
            // Unlike the DeviceInfoBean variant, this one also stops recording on the selected
            // slot before switching.
            stopRecord(nowSelectIndex);
            destoryLiveIntercomV2();
            if (isIotIdOnline(iotId)) {
                videoPlayHelper.refreshVideo();
                sureDefinition(videoPlayHelper.getStream());
                getMonitorStatus();
            } else {
                videoPlayHelper.showOffline();
                videoPlayHelper.clearVideo();
            }
        }
        return iotIdNow;
    }

    /**
     * Works on a given helper that may not be the selected one; stream quality and monitor status
     * are refreshed only when it is the selected slot.
     */
    public String changeOpenDevice(DeviceInfoBean deviceInfoBean, VideoPlayHelper videoPlayHelper, boolean isShowTextureView) {
        String iotIdNow = "";
        VideoPlayHelper videoPlayHelperNow = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if (isShowTextureView) {
                videoPlayHelper.showTextureView();
            }
            iotIdNow = videoPlayHelper.getIotid();
            videoPlayHelper.changePlay(deviceInfoBean.getDeviceId());
            // Recording is stopped on the selected slot's index even when the given helper belongs
            // to another slot.
            stopRecord(nowSelectIndex);
            destoryLiveIntercomV2();
            if (isIotIdOnline(deviceInfoBean)) {
                videoPlayHelper.refreshVideo();
                if (videoPlayHelperNow != null && videoPlayHelperNow.equals(videoPlayHelper)) {
                    sureDefinition(videoPlayHelper.getStream());

                    getMonitorStatus();
                }
            } else {
                videoPlayHelper.showOffline();
                videoPlayHelper.clearVideo();
            }
        }
        return iotIdNow;
    }


    @Override
    public void onRemoteListener(int value1, int value2, int value3) {
        if (mPersenter != null) {
            // A second value of 0 means no explicit speed was given, so the current speed setting
            // is used; plain remote control always passes 1 as the last argument.
            mPersenter.onRemoteListener(videoMap.get(nowSelectIndex).getIotid(), value1, value2 == 0 ? getSpeed() : value2, 1);
            showImgTag(value1, videoMap.get(nowSelectIndex));
        }
    }

    public void onRemoteListenerPresetPoint(int value1, int value2, int value3) {
        if (mPersenter != null) {
            // Same as onRemoteListener, but the caller's third value is passed on, for preset
            // point actions.
            mPersenter.onRemoteListener(videoMap.get(nowSelectIndex).getIotid(), value1, value2 == 0 ? getSpeed() : value2, value3);
            showImgTag(value1, videoMap.get(nowSelectIndex));
        }
    }

    private void showImgTag(int value1, VideoPlayHelper videoPlayHelper) {
        mediaPlayHelp.showImgTag(value1, videoPlayHelper);
    }


    public void exit() {
        // The flag is set before the delayed exit is scheduled so code that runs in the meantime
        // can see the fragment is leaving.
        isExit = true;
        setDelayedExit();
    }

    public void changeColour(int brightness, int contrast, int hue, int saturation) {
        if (mPersenter != null) {
            // Color values go to the device in the selected slot; a missing helper at that index
            // throws.
            mPersenter.changeColour(videoMap.get(nowSelectIndex).getIotid(), brightness, contrast, hue, saturation);
        }

    }

}
