/*
 * Runs the advanced device settings screen. Each settings row goes through an offline check and,
 * for most rows, permission and capability checks before a child fragment opens in the
 * device_set_high_fl container. Child screens reach the presenter through this fragment's public
 * methods. Results come back as Messages to handleMessage, which caches encode and record-plan
 * beans by iotid and passes each result to whichever child fragment is currently added. Firmware
 * upgrade is a chain: device property request, an optional weak-signal confirmation, an upgrade
 * query, a disk check for deviceType 0, an upgrade check, then progress polling through
 * mUpdataFirmwareHandler.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.AlarmMessageBean;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.model.Disk4NVRParam;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.FirmwareUpgradeBean;
import com.ml.yunmonitord.model.FirmwareUpgradeCheckBean;
import com.ml.yunmonitord.model.FirmwareUpgradeProgressBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.model.OsdConfigBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.VideoManageBean;
import com.ml.yunmonitord.model.WifIChangeBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.DeviceSetHighFragmentPersenter;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The presenter comes from creatPersenter and is reached as mPersenter. Many methods below guard
 * it against null, but the click handlers and several public methods call it directly.
 */
public class DeviceSetHighFragment extends BasePresenterFragment<DeviceSetHighFragmentPersenter> {

    public static final String TAG = "DeviceSetHighFragment";

    @BindView(R.id.device_set_high_title)
    TitleView title;


    @BindView(R.id.device_set_high_encode_ly)
    LinearLayout mEncodeLinearLayout;

    @BindView(R.id.device_set_high_videoset_ly)
    LinearLayout mVideosetLinearLayout;

    @BindView(R.id.device_set_high_wifi_all)
    LinearLayout mWifiAllLinearLayout;

    @BindView(R.id.device_set_high_osd_ly)
    LinearLayout mOSDLinearLayout;

    @BindView(R.id.device_set_high_sound_ly)
    LinearLayout mSoundLinearLayout;

    @BindView(R.id.device_set_high_drive_ly)
    LinearLayout mDriveLinearLayout;

    @BindView(R.id.device_set_high_wifi_ly)
    LinearLayout mWifiLinearLayout;

    @BindView(R.id.device_set_high_default_ly)
    LinearLayout mDefaultLinearLayout;

    @BindView(R.id.device_set_high_reboot_ly)
    LinearLayout mRebootLinearLayout;

    @BindView(R.id.device_set_high_update_ly)
    LinearLayout mUpdateLinearLayout;

    @BindView(R.id.device_set_high_sound_ly2)
    LinearLayout mSoundIPCLinearLayout;


    @BindView(R.id.device_set_high_videoset_tv)
    TextView mVideosetTextView;



    @BindView(R.id.device_set_high_wifi_tv)
    TextView mWifiTextView;


    /**
     * The device being configured. It is set by setDeviceInfoBean or setDeviceBean and read
     * without null checks by initCreat, onSingleClick and the request methods, so it must be set
     * before the view is created.
     */
    DeviceInfoBean deviceInfoBean = null;


    /**
     * Encode-bean caches keyed by iotid. map holds only stream type 0 (main stream) and childMap
     * holds every other stream type. handleMessage fills them and getChannelEncodeBean(iotId,
     * streamType) reads them. The getters return these live maps.
     */
    private Map<String, ChannelEncodeBean> map = new HashMap<>();
    private Map<String, ChannelEncodeBean> childMap = new HashMap<>();

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public Map<String, ChannelEncodeBean> getMap() {
        return map;
    }

    public Map<String, ChannelEncodeBean> getChildMap() {
        return childMap;
    }

    /**
     * Child screens are created lazily, reused across taps and only receive forwarded results
     * while FragmentCheckUtil reports them added.
     */
    public ChannelEncodeSetFragment channelEncodeSetFragment;
    public ChannelEncodeSetNVRFragment channelEncodeSetNVRFragment;
    public ChannelVideoSetFragment channelVideoSetFragment;
    ChannelVideoSetNVRFragment channelVideoSetNVRFragment;

    /**
     * Sub-devices of the current device from DeviceListController. The map is keyed by deviceId so
     * encode results for deviceType 0 can look up a channel name. Both stay null until
     * setDeviceBean runs.
     */
    private List<DeviceInfoBean> mDeviceChildList;
    private Map<String, DeviceInfoBean> mDeviceChildMap;

    public List<DeviceInfoBean> getDeviceChildList() {
        return mDeviceChildList;
    }

    /**
     * Unlike setDeviceInfoBean, this also reloads the child list and rebuilds mDeviceChildMap in
     * place. A null list leaves the map empty, and if two children share a deviceId the later one
     * wins.
     */
    public void setDeviceBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;

        // Dereferences the argument at once, so a null bean throws here.
        mDeviceChildList = DeviceListController.getInstance().getDeviceChild(this.deviceInfoBean.getDeviceId());
        if (mDeviceChildMap == null) {
            mDeviceChildMap = new HashMap<>();
        } else {
            mDeviceChildMap.clear();
        }
        if (mDeviceChildList != null) {
            for (DeviceInfoBean bean : mDeviceChildList) {
                mDeviceChildMap.put(bean.getDeviceId(), bean);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Routes each result code to caching, dialogs or the matching child fragment. The method
        // always returns false.
        switch (msg.what) {
            //设备离线
            case 6205:
                // Going offline also closes any firmware progress dialog and the activity's
                // loading dialog, so no upgrade UI stays open for an unreachable device.
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_offline));
                if (firmwareUpgradeDialogFragment != null) {
                    firmwareUpgradeDialogFragment.dismissAllowingStateLoss();
                    firmwareUpgradeDialogFragment = null;
                }
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                break;
            //设备网络信息，4G信号弱时先询问是否继续升级
            case 65568:
                // Only a successful property result is checked. Worked case: CCID non-empty,
                // netType 3 and signal 42. Here 42 is below 50, so the loading dialog tagged 65568
                // is cancelled, the confirmation text gets "42" for %s, and break skips the
                // request; selectSure(65568) resumes it. Every other case, including a failed
                // result or an exception from missing config beans, falls through to
                // deviceFirmwareUpgradeRequest.
                if (msg.arg1 == 0) {
                    try {
                        DevicePropertyBean bean = (DevicePropertyBean) msg.obj;
                        if (!TextUtils.isEmpty(bean.getNetLteConfigBean().getCCID()) && bean.getNetDefaultConfigBean().getNetType() == 3 && bean.getNetLteConfigBean().getSignalStrength() < 50) {
                            // The synchronous self-call reaches case 65593 with arg1 65568, so
                            // cancleLoadDialog receives 65568 as the dialog key.
                            handleMessage(Message.obtain(null, 65593, 65568, 0));
                            CreatDialog(65568,mActivity.getResources().getString(R.string.whether_continue_upgrade_firmware).replace("%s",""+bean.getNetLteConfigBean().getSignalStrength()));
                            break;
                        }
                    } catch (Exception e) {
                        //信息不全时直接请求升级
                    }
                }
                deviceFirmwareUpgradeRequest();
                break;
            case 65574:

                // Once the set ability has loaded and the channel supports encode config, this
                // requests encode ability for stream 1 and then stream 0. The encode row later
                // needs the stream 0 (main) ability to be present.
                if (msg.arg1 == 0) {
                    ChannelAbilityBean bean = mPersenter.getChannelAbilityBean();
                    if (bean != null && bean.isHasEncodeConfig()) {
                        mPersenter.getDeviceEcodeAbility(deviceInfoBean.getDeviceId(), 1);
                        mPersenter.getDeviceEcodeAbility(deviceInfoBean.getDeviceId(), 0);
                    }

                }
                break;
            //编码信息
            case 65575:
            case 65578:
                if (msg.arg1 == 0) {
                    ChannelEncodeBean bean = (ChannelEncodeBean) msg.obj;
                    // Channel naming: for deviceType 0 the name comes from the child whose
                    // deviceId equals the bean's iotid. Otherwise the name is set only when the
                    // iotid is the device's own, using the nickname if non-empty and the device
                    // name if not.
                    if (deviceInfoBean.getDeviceType() == 0) {
                        if (bean != null) {
                            bean.setChannelName(Utils.childDeviceInfoBeanName(mDeviceChildMap.get(bean.getIotid()).getDeviceName()));
                        }
                    } else {
                        if (bean != null && deviceInfoBean.getDeviceId().equals(bean.getIotid())) {
                            bean.setChannelName(TextUtils.isEmpty(deviceInfoBean.getDeviceNickName()) ? deviceInfoBean.getDeviceName() : deviceInfoBean.getDeviceNickName());
                        }
                    }
                    if (bean != null) {
                        // A new bean for the same iotid and stream replaces the cached one, so the
                        // caches always hold the latest answer.
                        if (bean.getAliyunChannelEncodeBean().getStreamType() == 0) {
                            map.put(bean.getIotid(), bean);
                        } else {
                            childMap.put(bean.getIotid(), bean);
                        }
                    }

                    // The result is forwarded as 65576 to both encode screens when added, even
                    // when the bean is null.
                    if (FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
                        channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, bean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(channelEncodeSetNVRFragment)) {
                        channelEncodeSetNVRFragment.handleMessage(Message.obtain(null, 65576, bean));
                    }
                }


                break;
            case 65592:

                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            //录像计划
            case 65580:
                if (msg.arg1 == 0) {
                    RecordPlanBean bean = (RecordPlanBean) msg.obj;
                    //保存数据
                    if (bean != null) {
                        // The cached plan lets deviceRecordingPlan answer later channel 1 requests
                        // from memory.
                        recordPlanBeanMap.put(bean.getIotid(), bean);
                    }

                    if (FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment)) {
                        channelVideoSetFragment.handleMessage(Message.obtain(null, 65581, bean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(channelVideoSetNVRFragment)) {
                        channelVideoSetNVRFragment.handleMessage(Message.obtain(null, 65581, bean));
                    }
                }


                break;
            //硬盘信息，有硬盘才可升级
            case 65685:
                if (msg.arg1 == 0) {
                    Disk4NVRParam bean = (Disk4NVRParam) msg.obj;
                    // hasDisk becomes true at the first HD entry with capacity above zero. For
                    // example, capacities [0, 500] stop at index 1. The upgrade check reads
                    // firmwareUpgradeBean, which case 65635 stores, so this answer must follow an
                    // upgrade query.
                    boolean hasDisk = false;
                    if (bean != null && bean.getData() != null) {
                        bean.getData();
                        if (bean.getData() != null && bean.getData().getHDInfoList() != null) {
                            List<Disk4NVRParam.DataBean.HDInfoListBean> infoListBeans = bean.getData().getHDInfoList();
                            for (int i = 0; i < infoListBeans.size(); i++) {
                                if (infoListBeans.get(i).getCapacity() > 0) {
                                    hasDisk = true;
                                    break;
                                }
                            }
                        }


                        // If the disk result or its data is null, neither the check nor a toast
                        // happens.
                        if (hasDisk) {
                            deviceFirmwareUpgradeCheck(deviceInfoBean, firmwareUpgradeBean.getVersion(), firmwareUpgradeBean.getBuildDate(), firmwareUpgradeBean.getFileSize(), firmwareUpgradeBean.getMd5(), firmwareUpgradeBean.getUri());
                            ShowLoadWindowUtil.showLoadDialogPB(0.5f, mActivity, MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_checking));
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_check_hard_disk_installed));
                        }
                    }
                }
                break;
            //固件升级信息
            case 65635:

                ((HomeAcitivty) mActivity).cancleLoadDialog();
                if (msg.arg1 == 1) {
                    ToastUtils.getToastUtils().showToast(mActivity, msg.obj.toString());
                    break;
                }

                // Stored in a field because the confirm button and the later disk result both read
                // it after this case returns.
                firmwareUpgradeBean = (FirmwareUpgradeBean) msg.obj;
                //无升级
                if (firmwareUpgradeBean != null && firmwareUpgradeBean.getUpgrade() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.YOU_ARE_UP_TO_DATE));
                    break;
                }

                List<FirmwareUpgradeBean.LogListBean> logListBeanList = firmwareUpgradeBean.getLogList();
                // An empty log list gets one level 1 placeholder entry so the dialog has text to
                // show. A null list is passed on unchanged.
                if (logListBeanList != null && logListBeanList.size() == 0) {
                    FirmwareUpgradeBean.LogListBean logListBean = new FirmwareUpgradeBean.LogListBean();
                    logListBean.setLog(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_log_no));
                    logListBean.setLevel(1);
                    logListBeanList.add(logListBean);
                }


                List<String> notiStrings = new ArrayList<>();
                notiStrings.add(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_notice1));
                notiStrings.add(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_notice2));
                // Dialog header joins version and build with an underscore, e.g. version "1.2" and
                // build "b7" give "1.2_b7".
                String str = firmwareUpgradeBean.getVersion() + "_" + firmwareUpgradeBean.getBuildDate();
                ShowLoadWindowUtil.showMsgCS_firmware_upgrade(mActivity, MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_title_up), str, logListBeanList, notiStrings, true, MyApplication.getInstance().getResources().getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();

                    }
                }, MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                        // deviceType 0 must first prove a disk is installed, so its check starts
                        // from the disk answer in case 65685. Other types go straight to the check
                        // with a 0.5f loading overlay.
                        if (DeviceSetHighFragment.this.deviceInfoBean.getDeviceType() == 0) {

                            getDiskInfoForUpdata();
                        } else {
                            deviceFirmwareUpgradeCheck(DeviceSetHighFragment.this.deviceInfoBean, DeviceSetHighFragment.this.firmwareUpgradeBean.getVersion(), DeviceSetHighFragment.this.firmwareUpgradeBean.getBuildDate(), DeviceSetHighFragment.this.firmwareUpgradeBean.getFileSize(), DeviceSetHighFragment.this.firmwareUpgradeBean.getMd5(), DeviceSetHighFragment.this.firmwareUpgradeBean.getUri());
                            ShowLoadWindowUtil.showLoadDialogPB(0.5f, mActivity, MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_checking));
                        }

                    }
                });


                break;

            //固件升级检测
            case 65636:

                // The loading overlay is dismissed in both branches. A failed call (arg1 1) is
                // only logged.
                if (msg.arg1 == 1) {
                    Log.e("DeviceSetFragment", "firmwareUpgradeCheckBean=-1");
                    ShowLoadWindowUtil.dismiss();
                } else {

                    ShowLoadWindowUtil.dismiss();
                    FirmwareUpgradeCheckBean firmwareUpgradeCheckBean = (FirmwareUpgradeCheckBean) msg.obj;
                    int code = firmwareUpgradeCheckBean.getResultCode();

                    Log.e("DeviceSetFragment", "firmwareUpgradeCheckBean=" + code);
                    // Code 0 opens the progress dialog before the first progress query, because
                    // progress handling only updates and re-polls while that dialog field is set.
                    // Code 23 gets its own message. Any other code is shown after two strings,
                    // e.g. code 17 ends the toast with "17".
                    if (code == 0) {
                        creatFirmwareUpgradeDialogFragment();
                        deviceFirmwareUpgradeProgress(deviceInfoBean);
                    } else if (code == 23) {
                        ToastUtils.getToastUtils().showToast(mActivity, MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_uping));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity,MyApplication.getInstance().getResources().getString(R.string.http_error_code_1001)+MyApplication.getInstance().getResources().getString(R.string.error_code)+String.valueOf(code));
                    }

                }
                break;

            //固件升级进度
            case 65637:
                if (msg.arg1 == 1) {
                    //返回多次视为断网
                    deviceFirmwareUpgradeProgressFailCount++;
                    // Until the count passes 5, a failed answer schedules the next poll while the
                    // progress dialog is open.
                    if (deviceFirmwareUpgradeProgressFailCount > 5) {
                        // Reached on the sixth consecutive failure. Pending polls are removed and
                        // the dialog is closed before the timeout toast.
                        mUpdataFirmwareHandler.removeCallbacksAndMessages(null);
                        if (firmwareUpgradeDialogFragment != null) {
                            firmwareUpgradeDialogFragment.dismissAllowingStateLoss();
                            firmwareUpgradeDialogFragment = null;
                        }
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.network_connection_timeout));
                    } else if (firmwareUpgradeDialogFragment != null) {
                        delayToSend();
                    }
                } else {
                    // A success resets the counter, so only failures in a row count. Three
                    // failures, one success and three more failures never reach six.
                    deviceFirmwareUpgradeProgressFailCount = 0;
                    creatUpdataFirmwareUpgradeFragment((FirmwareUpgradeProgressBean) msg.obj);
                }
                break;
            case 65655:
                // Sent as a new message with no payload or arg, so the NVR video screen only
                // learns that this event happened.
                if (FragmentCheckUtil.fragmentIsAdd(channelVideoSetNVRFragment)) {
                    channelVideoSetNVRFragment.handleMessage(Message.obtain(null, 65655));
                }
                break;

            //声音配置
            case 65709:
                // 65709 goes to both sound screens when added.
                if (FragmentCheckUtil.fragmentIsAdd(mSoundConfigurationFragment)) {
                    mSoundConfigurationFragment.handleMessage(msg);
                }
                if (FragmentCheckUtil.fragmentIsAdd(mSoundConfiguration4NVRFragment)) {
                    mSoundConfiguration4NVRFragment.handleMessage(msg);
                }
                break;

            case 65710:
                // 65710 goes to the IPC sound screen when added, otherwise to the NVR one, so at
                // most one receives it.
                if(FragmentCheckUtil.fragmentIsAdd(mSoundConfigurationFragment)){
                    mSoundConfigurationFragment.handleMessage(msg);
                    break;
                }
                if (FragmentCheckUtil.fragmentIsAdd(mSoundConfiguration4NVRFragment)) {
                    mSoundConfiguration4NVRFragment.handleMessage(msg);
                }

                break;

            //驱动设置
            case 65713:
            case 65714:
                // The original message goes unchanged to the drive settings screen for both codes.
                if(FragmentCheckUtil.fragmentIsAdd(mDriveSetFragment)){
                    mDriveSetFragment.handleMessage(msg);
                }

                break;

            //wifi详情
            case 1048704:
                // On success the wifi bean is kept in mWifIChangeBean and passed on. On failure a
                // message with no payload is still sent so the wifi screen can react.
                if(msg.arg1==0){
                    mWifIChangeBean=(WifIChangeBean)msg.obj;

                    if(FragmentCheckUtil.fragmentIsAdd(mWifiChangeFragment)){
                        mWifiChangeFragment.handleMessage(Message.obtain(null,msg.what,msg.arg1,0,mWifIChangeBean));
                    }
                }else {
                    if(FragmentCheckUtil.fragmentIsAdd(mWifiChangeFragment)){
                        mWifiChangeFragment.handleMessage(Message.obtain(null,msg.what,msg.arg1,0));
                    }
                }
              break;

            case 1048705:

                // Only a successful answer is forwarded. Failures are dropped here.
                if(msg.arg1==0){
                    if(FragmentCheckUtil.fragmentIsAdd(mWifiChangeFragment)){
                        mWifiChangeFragment.handleMessage(Message.obtain(null,msg.what,msg.arg1,0,msg.obj));
                    }
                }

                break;
            //录像设置
            case 1048706:
                // Video manage results are forwarded only on success.
                if(msg.arg1==0) {

                    if (FragmentCheckUtil.fragmentIsAdd(mVideoManageFragment)) {
                        mVideoManageFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                    }
                }
                break;

            //osd配置
            case 1048709:
                if(msg.arg1==0) {

                    if (FragmentCheckUtil.fragmentIsAdd(mOSDConfigFragment)) {
                        mOSDConfigFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                    }
                }

                break;
            case 1048710:
                // For 1048710 the original message is forwarded, while 1048709 is rebuilt with the
                // same what, arg1 and obj.
                if(msg.arg1==0) {

                    if (FragmentCheckUtil.fragmentIsAdd(mOSDConfigFragment)) {
                        mOSDConfigFragment.handleMessage(msg);
                    }
                }

                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.device_set2_string4), this);
        title.setLayoutBg(R.color.white);
        title.setTitleColor(R.color.font_base_color);

        // Each new view starts with no upgrade dialog reference, so the offline and failure
        // branches only dismiss a dialog created during this view.
        firmwareUpgradeDialogFragment = null;
        mEncodeLinearLayout.setOnClickListener(this);
        mVideosetLinearLayout.setOnClickListener(this);
        mWifiAllLinearLayout.setOnClickListener(this);
        mOSDLinearLayout.setOnClickListener(this);
        mSoundLinearLayout.setOnClickListener(this);
        mDriveLinearLayout.setOnClickListener(this);
        mWifiLinearLayout.setOnClickListener(this);
        mDefaultLinearLayout.setOnClickListener(this);
        mRebootLinearLayout.setOnClickListener(this);
        mUpdateLinearLayout.setOnClickListener(this);
        mSoundIPCLinearLayout.setOnClickListener(this);


        // MINIONS devices relabel the video row, show the wifi group and hide the second sound
        // row. IPC and every other type get the same layout: wifi hidden and the second sound row
        // shown.
        if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS) {
            mVideosetTextView.setText(getString(R.string.video_manage_string1));
        }



        if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS) {
            mWifiAllLinearLayout.setVisibility(View.VISIBLE);
            mSoundIPCLinearLayout.setVisibility(View.GONE);
        } else if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.IPC) {
            mWifiAllLinearLayout.setVisibility(View.GONE);
            mSoundIPCLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mWifiAllLinearLayout.setVisibility(View.GONE);
            mSoundIPCLinearLayout.setVisibility(View.VISIBLE);
        }

        // The record-plan cache and the upgrade failure counter are reset on each view creation,
        // so a new session never serves old plans or inherits failures.
        recordPlanBeanMap.clear();

        deviceFirmwareUpgradeProgressFailCount = 0;

        // The presenter receives the device before any of the ability requests below.
        if (mPersenter != null) {
            mPersenter.setDeviceInfoBean(deviceInfoBean);
        }


        // deviceType 1 asks for the set ability, and case 65574 then requests encode ability.
        // deviceType 0 loads its children so encode names can resolve. Every device then has its
        // device ability requested, which the reset, reboot and upgrade rows depend on.
        if (deviceInfoBean.getDeviceType() == 1) {
            if (mPersenter != null) {
                mPersenter.getDeviceSetAbility(deviceInfoBean.getDeviceId());
            }
        } else if (deviceInfoBean.getDeviceType() == 0) {
            setDeviceBean(deviceInfoBean);
        }
        if (mPersenter != null) {
            mPersenter.getDiveceAbility(deviceInfoBean.getDeviceId());
        }

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

    }

    @Override
    public void rigthClick() {
        super.rigthClick();
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public boolean onBackPressed() {
        // An open child screen in the container is removed and the back press is consumed.
        // Returning false leaves the press to the caller.
        if (getFragment(R.id.device_set_high_fl) != null) {
            removeFragment(R.id.device_set_high_fl);
            return true;
        }
        return false;
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void onSingleClick(View v) {

        // Status 3 blocks every row with the offline toast before any other check.
        if (deviceInfoBean.getStatus() == 3) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
            return;
        }

        switch (v.getId()) {

            case R.id.device_set_high_drive_ly:
                creatDriveSet(deviceInfoBean);
                break;

            //编码配置
            case R.id.device_set_high_encode_ly:

                //权限控制

                ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);

                // Owners (owned 1) pass with no further check. For shared users, a missing rule or
                // a positive hasVideoControl result ends with the no-right toast.
                if (deviceInfoBean.getOwned() == 1) {

                } else if (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power) > 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }


                // deviceType 0 opens at once. Other types need encode config support in the
                // channel ability and a loaded main-stream encode ability. If the first is present
                // but the second is not, the "prepare" toast shows instead of "not supported".
                if (deviceInfoBean.getDeviceType() == 0) {
                    creatNVREncodeFragment();

                } else {

                    //判断能力集
                    if (mPersenter.getChannelAbilityBean() != null && mPersenter.getChannelAbilityBean().isHasEncodeConfig()) {
                        //主码能力集加载好了才可以进入
                        ChannelEcondeAbilityBean bean = mPersenter.getChannelEcondeAbilityBeanMain();

                        if (bean != null) {
                            creatEncodeFragment();
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_encode_info_prepare));
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    }
                }


                break;
            //osd配置
            case R.id.device_set_high_osd_ly:
                creatOSDConfigFragment();
                break;
            //声音配置
            case R.id.device_set_high_sound_ly2:
                // This row picks the NVR or IPC sound screen by deviceType, while
                // device_set_high_sound_ly always opens the IPC one.
                if (deviceInfoBean.getDeviceType() == 0) {
                    creatSoundConfiguration4NVR(deviceInfoBean);
                } else {
                    creatSoundConfiguration(deviceInfoBean);
                }
                break;
            case R.id.device_set_high_sound_ly:
                creatSoundConfiguration(deviceInfoBean);
                break;
            //恢复默认
            case R.id.device_set_high_default_ly:
                // Reset, reboot and upgrade share one pattern: checkIsOwn(5), then the matching
                // flag in the device ability. With no ability and a request still in flight, the
                // user is told to wait; otherwise the device is reported as not supported.
                if (checkIsOwn(5)) {
                    if (mPersenter.getDeviceAbilityBean() != null && mPersenter.getDeviceAbilityBean().isHasResetDefault()) {
                        CreatDialog(v.getId(), mActivity.getResources().getString(R.string.is_restore_default_device));
                    } else {
                        if (mPersenter.getDeviceAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        }
                    }
                }
                break;

            //重新启动
            case R.id.device_set_high_reboot_ly:
                if (checkIsOwn(5)) {
                    if (mPersenter.getDeviceAbilityBean() != null && mPersenter.getDeviceAbilityBean().isHasReboot()) {
                        CreatDialog(v.getId(), mActivity.getResources().getString(R.string.is_reset_device));
                    } else {
                        if (mPersenter.getDeviceAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        }
                    }
                }
                break;
            //固件升级
            case R.id.device_set_high_update_ly:
                if (checkIsOwn(5)) {
                    if (mPersenter.getDeviceAbilityBean() != null && mPersenter.getDeviceAbilityBean().isHasUpdateFirmware()) {
                        // Starts the upgrade chain by requesting device properties; the
                        // weak-signal check in handleMessage reads a DevicePropertyBean, and
                        // deviceFirmwareUpgradeRequest reads the bean's property object.
                        mPersenter.getDeviceProperty(deviceInfoBean.getDeviceId());
                    } else {
                        if (mPersenter.getDeviceAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        }
                    }
                }
                break;
            //wifi配置
            case R.id.device_set_high_wifi_ly:
                creatWifiChangeFragment();
                break;
            case R.id.device_set_high_videoset_ly:

                //权限控制

                ShareRuleHasPowerBean shareRuleHasPowerBean2 = DeviceListController.getInstance().getShareRule(deviceInfoBean);

                if (deviceInfoBean.getOwned() == 1) {

                } else if (shareRuleHasPowerBean2 == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean2.power) > 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }
                //视频管理

                if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS) {
                    creatVideoManageFragment();
                } else {

                    if (deviceInfoBean.getDeviceType() == 0) {
                        creatNVRVideoFragment();

                    } else {
                        //判断能力集
                        if (mPersenter.getChannelAbilityBean() != null && mPersenter.getChannelAbilityBean().isHasRecordConfig()) {
                            creatVideoFragment();
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        }
                    }
                }

                break;
        }

    }


    /**
     * Created once and added only when not already added, so repeated taps don't stack copies in
     * the container.
     */
    private void creatEncodeFragment() {
        if (channelEncodeSetFragment == null) {
            channelEncodeSetFragment = new ChannelEncodeSetFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
            addFragment(channelEncodeSetFragment, R.id.device_set_high_fl, "ChannelEncodeSet");
        }
    }

    private void creatVideoFragment() {
        if (channelVideoSetFragment == null) {
            channelVideoSetFragment = new ChannelVideoSetFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment)) {
            addFragment(channelVideoSetFragment, R.id.device_set_high_fl, "ChannelVideoSetFragment");
        }
    }


    private void creatNVRVideoFragment() {
        if (channelVideoSetNVRFragment == null) {
            channelVideoSetNVRFragment = new ChannelVideoSetNVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelVideoSetNVRFragment)) {
            // The NVR screens use replaceFragment instead of addFragment, so they replace the
            // container's current content.
            replaceFragment(channelVideoSetNVRFragment, R.id.device_set_high_fl, "ChannelVideoSetNVRFragment");
        }
    }

    private void creatNVREncodeFragment() {
        if (channelEncodeSetNVRFragment == null) {
            channelEncodeSetNVRFragment = new ChannelEncodeSetNVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelEncodeSetNVRFragment)) {
            // Uses the same tag as the IPC encode screen.
            replaceFragment(channelEncodeSetNVRFragment, R.id.device_set_high_fl, "ChannelEncodeSet");
        }
    }

    @Override
    public DeviceSetHighFragmentPersenter creatPersenter() {
        return new DeviceSetHighFragmentPersenter();
    }

    public ChannelEcondeAbilityBean getEcodeAbility(int streamType) {
        // Stream type 0 returns the main-stream ability. Any other value returns the child-stream
        // ability.
        if (streamType == 0) {
            return mPersenter.getChannelEcondeAbilityBeanMain();
        } else {
            return mPersenter.getChannelEcondeAbilityBeanChild();
        }
    }

    public void getChannelEncodeBean() {
        getChannelEncodeBean(true);
    }

    public void getChannelEncodeBean(boolean needCache) {
        if (mPersenter != null) {
            // Always asks for the device's own main stream (0), passing the cache flag to the
            // presenter.
            mPersenter.getDeviceEcode(deviceInfoBean.getDeviceId(), 0, needCache);
        }

    }


    /**
     * @param iotId      ipc主码 iotid  或则子设备的iotid
     * @param streamType
     */
    public void getChannelEncodeBean(String iotId, int streamType) {

        // Cache first: a cached bean is delivered only when channelEncodeSetFragment is added.
        // Otherwise a network fetch is made, and its result refreshes the cache through
        // handleMessage. The delivery target is channelEncodeSetFragment in both stream branches.
        if (streamType == 0) {
            //主码
            ChannelEncodeBean bean = map.get(iotId);


            if (bean != null && FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
                channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, bean));
            } else {
                if (mPersenter != null) {
                    mPersenter.getDeviceEcode(iotId, streamType);
                }
            }

        } else {
            ChannelEncodeBean bean = childMap.get(iotId);
            if (bean != null && FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
                channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, bean));
            } else {
                if (mPersenter != null) {
                    mPersenter.getDeviceEcode(iotId, streamType);
                }
            }
        }


    }


    /**********************************************************NVR录像计划配置**********************************************************/
    private Map<String, RecordPlanBean> recordPlanBeanMap = new HashMap<>();


    public void deviceRecordingPlan(String iotid, int channelId) {
        deviceRecordingPlan(iotid, channelId, true);
    }

    public void deviceRecordingPlan(String iotid, int channelId, boolean needCache) {

        // Only channel 1 with needCache may be answered from recordPlanBeanMap, and only when
        // channelVideoSetFragment is added to receive it. All other cases go to the presenter.
        if (channelId == 1 && needCache) {
            RecordPlanBean recordPlanBean = recordPlanBeanMap.get(iotid);
            if (recordPlanBean != null && FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment)) {
                channelVideoSetFragment.handleMessage(Message.obtain(null, 65581, recordPlanBean));

                return;
            }
        }

        if (mPersenter != null) {
            mPersenter.deviceRecordingPlan(iotid, channelId, needCache);
        }
    }

    public void setDeviceRecordingPlan(String iotid, JSONObject objectAllData) {

        mPersenter.setDeviceRecordingPlan(iotid, objectAllData);
    }

    /**********************************************************end NVR录像计划配置**********************************************************/


    /**********************************************************通道能力集**********************************************************/

    public void getChannelAbility(String deviceId) {

        // The one-argument form uses request code 65650.
        mPersenter.getDeviceSetAbility(deviceId, 65650);

    }

    public void getChannelAbility(String deviceId, int requestCode) {

        mPersenter.getDeviceSetAbility(deviceId, requestCode);

    }


    /**
     * Returns null when the presenter is missing.
     */
    public ChannelAbilityBean getChannelAbilityBean(String iotid) {
        if (mPersenter != null) {
            return mPersenter.getChannelAbilityBean(iotid);
        }
        return null;
    }

    /**********************************************************end 通道能力集**********************************************************/


    /**********************************************************主辅码能力集**********************************************************/
    public ChannelEcondeAbilityBean getEcodeAbility(String iotId, int streamType) {
        if (streamType == 0) {
            return mPersenter.getChannelEcondeAbilityBeanMain(iotId);
        } else {
            return mPersenter.getChannelEcondeAbilityBeanChild(iotId);
        }
    }

    public void getDeviceEcodeAbility(String iotId, int streamType) {
        mPersenter.getDeviceEcodeAbility(iotId, streamType);
    }

    /**********************************************************end 主辅码能力集**********************************************************/


    /**********************************************************声音配置**********************************************************/

    public SoundConfigurationFragment mSoundConfigurationFragment;

    /**
     * The device is passed in only when the screen is about to be added, so an already-open screen
     * keeps its device.
     */
    private void creatSoundConfiguration(DeviceInfoBean deviceInfoBean) {
        if (mSoundConfigurationFragment == null) {
            mSoundConfigurationFragment = new SoundConfigurationFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mSoundConfigurationFragment)) {
            mSoundConfigurationFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mSoundConfigurationFragment, R.id.device_set_high_fl, "SoundConfigurationFragment");
        }
    }


    public void getMicrophoneVolume(DeviceInfoBean deviceInfoBean) {
        if (mPersenter != null) {
            mPersenter.getMicrophoneVolume(deviceInfoBean);
        }
    }


    public void setMicrophoneVolume(DeviceInfoBean deviceInfoBean, MicrophoneVolumeBean microphoneVolumeBean) {
        if (mPersenter != null) {
            mPersenter.setMicrophoneVolume(deviceInfoBean, microphoneVolumeBean);
        }
    }

    /**********************************************************end 声音配置**********************************************************/



    /**********************************************************驱动设置**********************************************************/
    public DriveSetFragment mDriveSetFragment;

    private void creatDriveSet(DeviceInfoBean deviceInfoBean) {
        if (mDriveSetFragment == null) {
            mDriveSetFragment = new DriveSetFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDriveSetFragment)) {
            mDriveSetFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mDriveSetFragment, R.id.device_set_high_fl, "DriveSetFragment");
        }
    }

    public void getDriveSetBean(DeviceInfoBean deviceInfoBean) {
        if (mPersenter != null) {
            mPersenter.getDriveSetBean(deviceInfoBean);
        }
    }

    public void setDriveSetBean(DriveSetBean driveSetBean, DeviceInfoBean deviceInfoBean) {
        if (mPersenter != null) {
            mPersenter.setDriveSetBean(driveSetBean, deviceInfoBean);
        }
    }

    /**********************************************************end 驱动设置**********************************************************/






    /**********************************************************
     * 1、恢复出厂设置： 权限判断  判断能力集 dialog
     * 2、重启设备:    权限判断 判断能力集 dialog
     * 3、升级固件:    权限判断
     */

    /**
     * 默认所有权限
     *
     * @param type 控制类型
     */
    private boolean checkIsOwn(int type) {


        // Types 3, 4 and 5 share one shape with a different power test. Owners return true. A
        // missing rule or a positive power test gives false with a toast. Otherwise
        // TimeZoneUtil.checkRuleTime on the rule decides. Any other type returns true. Example: a
        // shared user with hasDeviceSet 0 and checkRuleTime true passes type 5.
        ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);

        if (type == 3) {
            if (deviceInfoBean.getOwned() == 1) {
                return true;
            }
            if (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasTimeSet(shareRuleHasPowerBean.power) > 0) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                return false;
            }
            if (TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                return true;
            } else {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                return false;
            }
        } else if (type == 4) {//消息推送
            if (deviceInfoBean.getOwned() == 1) {
                return true;
            }
            if (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasPushAlarm(shareRuleHasPowerBean.power) > 0) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                return false;
            }
            if (TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                return true;
            } else {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                return false;
            }
        } else if (type == 5) {//设备配置  恢复出厂设置 重启设备在内
            if (deviceInfoBean.getOwned() == 1) {
                return true;
            }
            if (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasDeviceSet(shareRuleHasPowerBean.power) > 0) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                return false;
            }
            if (TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                return true;
            } else {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                return false;
            }
        }

        return true;
    }

    private void restoreDefault(DeviceInfoBean deviceInfoBean, int type) {
        if (mPersenter != null) {
            mPersenter.restoreDefault(deviceInfoBean, type);
        }
    }

    public void resetDevice() {
        if (mPersenter != null) {
            mPersenter.resetDevice(deviceInfoBean);
        }
    }

    /**
     * The request code is the value selectSure switches on, so the dialog's caller decides which
     * action a confirm runs.
     */
    private void CreatDialog(int requestCode, String tip) {

        SureCancleDialogFragment fragment = new SureCancleDialogFragment<DeviceSetHighFragment>();

        fragment.initContent(tip, requestCode);

        fragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * 65568 resumes a firmware request after the weak-signal warning. The two row ids map to reset
     * with type 0 and to reboot. Unknown codes do nothing.
     */
    public void selectSure(int requestCode) {

        switch (requestCode) {
            case 65568://信号弱时继续升级
                deviceFirmwareUpgradeRequest();
                break;
            case R.id.device_set_high_default_ly://恢复出厂设置
                restoreDefault(deviceInfoBean, 0);
                break;
            case R.id.device_set_high_reboot_ly://重启设备
                resetDevice();
                break;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    public void deviceFirmwareUpgradeRequest() {


        // Reads four fields from the device's property bean. All four must be non-empty or the
        // request is refused with a toast. lang comes from LanguageUtil.
        String manufacturer = deviceInfoBean.getmDevicePropertyBean().getVendor();
        String serialNumber = deviceInfoBean.getmDevicePropertyBean().getSerialNo();
        String currentVersion = deviceInfoBean.getmDevicePropertyBean().getDevVersion();
        String currentBuildTime = deviceInfoBean.getmDevicePropertyBean().getBuildDate();
        String lang = LanguageUtil.getLanguageToCN_EN();

        if (!TextUtils.isEmpty(manufacturer) && !TextUtils.isEmpty(serialNumber) && !TextUtils.isEmpty(currentVersion) && !TextUtils.isEmpty(currentBuildTime)) {

        } else {//防止意外  禁止查询升级
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.not_support_this_feature));
            return;
        }

        mPersenter.deviceFirmwareUpgradeRequest(manufacturer, serialNumber, currentVersion, currentBuildTime, lang);
    }

    /*
    * 升级固件 查看版本
    * */
    public void deviceFirmwareUpgradeCheck(DeviceInfoBean deviceInfoBean, String version, String buildDate, int fileSize, String md5, String uri) {
        mPersenter.deviceFirmwareUpgradeCheck(deviceInfoBean.getDeviceId(), version, buildDate, fileSize, md5, uri);
    }

    /*
     * 固件升级进度
     * */
    private FirmwareUpgradeBean firmwareUpgradeBean;
    /**
     * Poll interval in milliseconds between progress queries, and the count of failed progress
     * answers in a row that case 65637 checks.
     */
    int deviceFirmwareUpgradeProgressSleepTime = 3000;
    int deviceFirmwareUpgradeProgressFailCount = 0;

    private void deviceFirmwareUpgradeProgress(DeviceInfoBean deviceInfoBean) {
        mPersenter.deviceFirmwareUpgradeProgress(deviceInfoBean.getDeviceId());
    }

    public void getDiskInfoForUpdata() {
        AlarmMessageBean bean = new AlarmMessageBean();
        Gson gson = new Gson();
        // Request body with Type 0, Dev 1 and Ch 1; Gson serializes an empty AlarmMessageBean as
        // Data. The length passed is the JSON string's char count. The disk answer is handled in
        // case 65685.
        Map map = new HashMap();
        map.put("Type", 0);
        map.put("Dev", 1);
        map.put("Ch", 1);
        map.put("Data", bean);
        String jsondata = gson.toJson(map);

        if (mPersenter != null) {

            mPersenter.getDiskInfoForUpdata(deviceInfoBean.getDeviceId(), "frmGetHDInfo", jsondata, jsondata.length());
        }
    }

    private FirmwareUpgradeDialogFragment firmwareUpgradeDialogFragment;

    /*
    * 创建升级dialog
    * */
    void creatFirmwareUpgradeDialogFragment() {
        // showNow adds the dialog synchronously, so the field refers to a showing dialog before
        // the first progress answer arrives.
        firmwareUpgradeDialogFragment = new FirmwareUpgradeDialogFragment();
        firmwareUpgradeDialogFragment.setTransparentBg(true);
        firmwareUpgradeDialogFragment.showNow(getChildManager(), "FirmwareUpgradeDialogFragment");
    }

    /**
     * Each message runs exactly one progress query. The next query is scheduled from
     * creatUpdataFirmwareUpgradeFragment, or after a failed answer until the fail count passes 5,
     * so polling continues only while answers keep arriving with an in-progress status.
     */
    Handler mUpdataFirmwareHandler = new Handler() {
        // The message content is ignored; each delivered message only triggers one progress query
        // for the current deviceInfoBean.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            deviceFirmwareUpgradeProgress(deviceInfoBean);
        }
    };


    /*
     * 创建升级任务
     * */
    private void creatUpdataFirmwareUpgradeFragment(FirmwareUpgradeProgressBean bean) {

        // A non-zero result code ends polling and closes the dialog without a toast, unlike the
        // failure path in case 65637.
        if (bean.getResultCode() != 0) {

            mUpdataFirmwareHandler.removeCallbacksAndMessages(null);
            if (firmwareUpgradeDialogFragment != null) {
                firmwareUpgradeDialogFragment.dismissAllowingStateLoss();
                firmwareUpgradeDialogFragment = null;
            }
            return;
        }

        Log.e("DeviceSetFragment", "firmwareUpgradeProgressBean=" + bean.getStatus() + "*" + bean.getProgress());

        //0:准备升级 3：升级检测中 4：下载升级包  5：升级包校验 6：写升级 7：升级写入完毕

        switch (bean.getStatus()) {
            case 0:
                if (firmwareUpgradeDialogFragment != null) {
                    firmwareUpgradeDialogFragment.setTitleProgress(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up_prepare), bean.getProgress());
                    delayToSend();
                }
                break;
            case 3:
                if (firmwareUpgradeDialogFragment != null) {
                    firmwareUpgradeDialogFragment.setTitleProgress(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up_check), bean.getProgress());

                    delayToSend();
                }
                break;
            case 4:
                if (firmwareUpgradeDialogFragment != null) {
                    firmwareUpgradeDialogFragment.setTitleProgress(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_dowloading), bean.getProgress());

                    delayToSend();
                }
                break;
            case 5:
                if (firmwareUpgradeDialogFragment != null) {
                    firmwareUpgradeDialogFragment.setTitleProgress(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up_check_md5), bean.getProgress());

                    delayToSend();
                }
                break;
            case 6:
            case 7:

                if (firmwareUpgradeDialogFragment != null) {
                    if (bean.getProgress() < 100) {
                        firmwareUpgradeDialogFragment.setTitleProgress(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_uping), bean.getProgress());

                        delayToSend();
                    } else {
                        mUpdataFirmwareHandler.removeCallbacksAndMessages(null);
                        firmwareUpgradeDialogFragment.dismissAllowingStateLoss();
                        firmwareUpgradeDialogFragment = null;
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.firmware_upgrade_up_over));
                        if (deviceInfoBean.getmDevicePropertyBean() != null) {
                            deviceInfoBean.getmDevicePropertyBean().setUpgradeStatus(false);
                        }
                    }
                }
                break;
        }
    }

    void delayToSend() {
        // Posts an empty message after 3000 ms by default. Each call yields exactly one future
        // poll.
        mUpdataFirmwareHandler.sendEmptyMessageDelayed(0, deviceFirmwareUpgradeProgressSleepTime);
    }


    /**********************************************************
     * wifi设置
     */

    WifIChangeBean mWifIChangeBean = null;
    public WifiChangeFragment mWifiChangeFragment;

    private void creatWifiChangeFragment() {
        if (mWifiChangeFragment == null) {
            mWifiChangeFragment = new WifiChangeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mWifiChangeFragment)) {

            addFragment(mWifiChangeFragment, R.id.device_set_high_fl, "WifiChangeFragment");
        }
    }

    //获取wifi详情
    public void getWifiInfo() {
        if (mPersenter != null) {
            // This request code is the one handled by the 1048704 case in handleMessage.
            mPersenter.getWifiInfo(deviceInfoBean.getDeviceId(), 1048704);
        }
    }


    public void changeWifi(String ssid, String password, int encryptType, int autyType) {
        if (mPersenter != null) {
            mPersenter.changeWifi(deviceInfoBean.getDeviceId(), ssid, password, encryptType, autyType);
        }
    }

    //////////////////////////////////////////////////
    //视频管理
    VideoManageFragment mVideoManageFragment;

    private void creatVideoManageFragment() {

        if (mVideoManageFragment == null) {
            mVideoManageFragment = new VideoManageFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mVideoManageFragment)) {
            addFragment(mVideoManageFragment, R.id.device_set_high_fl, "VideoManageFragment");
        }
    }


    //获取录像设置
    public void getVideoManage() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            // Get requests use Type 0 and set requests use Type 1, all with Dev 1 and Ch 1.
            // 1048706 is handled in handleMessage, but 1048707 and 1048708 below have no case
            // there.
            Map map = new HashMap();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new JSONObject());
            String jsondata = gson.toJson(map);
            mPersenter.getVideoManage(deviceInfoBean.getDeviceId(), "frmIotRecordCfg", jsondata, jsondata.length(), 1048706);
        }
    }

    //设置录像计划
    public void setVideoManage(int recordMode, List<Integer> recordSched) {

        if (mPersenter != null) {
            Gson gson = new Gson();
            Map map = new HashMap();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", 1);
            // The mode and schedule are wrapped in a DataDTO so Gson emits them under Data.
            VideoManageBean.DataDTO data = new VideoManageBean.DataDTO();
            data.setRecordMode(recordMode);
            data.setRecordSched(recordSched);
            map.put("Data", data);
            String jsondata = gson.toJson(map);

            Log.e("wy", "=setVideoManage=jsondata==" + jsondata);
            mPersenter.setVideoManage(deviceInfoBean.getDeviceId(), "frmIotRecordCfg", jsondata, jsondata.length(), 1048707);
        }
    }

    //sd 格式化
    public void setVideoManageSDFormat() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map map = new HashMap();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new JSONObject());
            String jsondata = gson.toJson(map);
            mPersenter.setVideoManageSDFormat(deviceInfoBean.getDeviceId(), "frmIotSDFormat", jsondata, jsondata.length(), 1048708);
        }
    }

    /////////////////////////////////////////////////
    OSDConfigFragment mOSDConfigFragment;

    private void creatOSDConfigFragment() {

        if (mOSDConfigFragment == null) {
            mOSDConfigFragment = new OSDConfigFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mOSDConfigFragment)) {
            addFragment(mOSDConfigFragment, R.id.device_set_high_fl, "OSDConfigFragment");
        }
    }

    //获取osd
    public void getOSDConfig() {
        // Reads OSD with Type 0; the result code 1048709 is forwarded on success to the OSD
        // screen.
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map map = new HashMap();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new JSONObject());
            String jsondata = gson.toJson(map);
            mPersenter.getOSDConfig(deviceInfoBean.getDeviceId(), "frmIotOsdCfg", jsondata, jsondata.length(), 1048709);
        }
    }

    //设置osd
    public void setOSDConfig(OsdConfigBean.DataDTO data) {

        if (mPersenter != null) {
            Gson gson = new Gson();
            Map map = new HashMap();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", 1);
            // The child's DataDTO is sent as given under Data with Type 1, and the 1048710 result
            // is forwarded unchanged.
            map.put("Data", data);
            String jsondata = gson.toJson(map);
            Log.e("wy", "=setOSDConfig=jsondata==" + jsondata);
            mPersenter.setOSDConfig(deviceInfoBean.getDeviceId(), "frmIotOsdCfg", jsondata, jsondata.length(), 1048710);
        }
    }
    /////////////////////////////////////////////////

    /**********************************************************NVR声音**********************************************************/

    public SoundConfiguration4NVRFragment mSoundConfiguration4NVRFragment;

    private void creatSoundConfiguration4NVR(DeviceInfoBean deviceInfoBean) {
        if (mSoundConfiguration4NVRFragment == null) {
            mSoundConfiguration4NVRFragment = new SoundConfiguration4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mSoundConfiguration4NVRFragment)) {
            mSoundConfiguration4NVRFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mSoundConfiguration4NVRFragment, R.id.device_set_high_fl, "SoundConfiguration4NVRFragment");
        }
    }


    public void getNVRSoundConfig(int channel) {
        if (mPersenter != null) {
            // NVR sound goes through the presenter's OSD get method: the outer command
            // frmTranIPCCmd carries the inner Command frmAudioPara for the given channel. Results
            // come back as 65709 and go to the sound screens.
            Gson gson = new Gson();
            Map map = new HashMap();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Command", "frmAudioPara");
            map.put("Data", new JSONObject());
            String jsondata = gson.toJson(map);
            Log.e("wy", "getNVRSoundConfig=====" + jsondata);
            mPersenter.getOSDConfig(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsondata, jsondata.length(), 65709);
        }
    }


    public void setNVRSoundConfig(MicrophoneVolumeBean bean, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map map = new HashMap();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Command", "frmAudioPara");
            map.put("Data", bean);
            String jsondata = gson.toJson(map);
            Log.e("wy", "setNVRSoundConfig=====" + jsondata);
            // Sets sound through the presenter's OSD set path with the MicrophoneVolumeBean as
            // Data. The 65710 result goes to one sound screen at most.
            mPersenter.setOSDConfig(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsondata, jsondata.length(), 65710);
        }
    }
    /**********************************************************end NVR声音**********************************************************/

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_high_layout;
    }
}
