/*
 * Runs the settings screen for a single device held in deviceInfoBean, which must be set through
 * setDeviceInfoBean before the view is built. showView picks which sections are visible from the
 * device type. onSingleClick then checks ownership, share-rule permission, online status and the
 * loaded ability bean before it opens a child screen in the device_set_layout2_fl container or
 * starts a presenter request. Most request helpers build a JSON envelope of Type, Dev, Ch and
 * Data, and NVR-channel variants wrap the real command under frmTranIPCCmd. Presenter replies come
 * back as Messages to handleMessage, which passes them on to whichever cached child fragment is
 * still added. Firmware upgrade is a chain: property read (65568), version request (65635), check
 * (65636), then progress polling every 3 seconds (65637) until status 6 or 7 reaches 100.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.AlarmConfigBean;
import com.ml.yunmonitord.model.AlarmMessageBean;
import com.ml.yunmonitord.model.BaseInfoAbilityBean;
import com.ml.yunmonitord.model.DetectLinkBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.model.DevicePushSetBean;
import com.ml.yunmonitord.model.Disk4NVRParam;
import com.ml.yunmonitord.model.DiskFormat4NVRBean;
import com.ml.yunmonitord.model.DiskFormatBean;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.FindDevPwd;
import com.ml.yunmonitord.model.FirmwareUpgradeBean;
import com.ml.yunmonitord.model.FirmwareUpgradeCheckBean;
import com.ml.yunmonitord.model.FirmwareUpgradeProgressBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PersonSoundBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.DeviceSetFragmentPersenter;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AndroidDes3Util;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.NetWorkUtils;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Child screens are cached in fields and reused, so a child opened twice keeps its earlier
 * instance and state. Replies reach a child only through handleMessage, and only while
 * FragmentCheckUtil.fragmentIsAdd says it is added.
 */
public class DeviceSetFragment2 extends BasePresenterFragment<DeviceSetFragmentPersenter> implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = "DeviceSetFragment2";
    /**
     * Views injected by ButterKnife from fragment_device_set_layout2. initCreat registers this
     * fragment as click listener on most rows, and showView sets their visibility per device type.
     */
    @BindView(R.id.device_set_layout2_basic_all)
    LinearLayout mBasicAllLinearLayout;
    @BindView(R.id.device_set_layout2_info)
    LinearLayout mInfoLinearLayout;
    @BindView(R.id.device_set_layout2_elsename)
    LinearLayout mElsenameLinearLayout;
    @BindView(R.id.device_set_layout2_timeset)
    LinearLayout mTimesetLinearLayout;
    @BindView(R.id.device_set_layout2_pushset)
    LinearLayout mPushsetLinearLayout;
    @BindView(R.id.device_set_layout2_pushtime)
    LinearLayout mPushtimeLinearLayout;
    @BindView(R.id.device_set_layout2_cloud)
    LinearLayout mCloudLinearLayout;
    /**
     * Wrapper around the cloud row; showView shows it only for MINIONS devices that pass
     * Utils.isSupportCloud. The inner mCloudLinearLayout row is what opens the web page.
     */
    @BindView(R.id.device_set_layout2_cloud_all)
    LinearLayout mCloudAllLinearLayout;
    @BindView(R.id.device_set_layout2_smart_all)
    LinearLayout mSmartAllLinearLayout;
    @BindView(R.id.device_set_layout2_high_basic_ly)
    LinearLayout mHighBasicLinearLayout;
    @BindView(R.id.device_set_layout2_motion_ly)
    LinearLayout mMotionLinearLayout;
    @BindView(R.id.device_set_layout2_person_ly)
    LinearLayout mPersonLinearLayout;
    @BindView(R.id.device_set_layout2_ebike_ly)
    LinearLayout mEbikeLinearLayout;
    /**
     * Outer advanced section; it holds mHighBasicLinearLayout and mHighLinearLayout, and showView
     * swaps between them for TRAFFIC devices.
     */
    @BindView(R.id.device_set_layout2_high)
    LinearLayout mHighAllLinearLayout;
    @BindView(R.id.device_set_layout2_high_ly)
    LinearLayout mHighLinearLayout;
    @BindView(R.id.device_set_layout2_defalt_ly)
    LinearLayout mDefaultLinearLayout;
    @BindView(R.id.device_set_layout2_reboot_ly)
    LinearLayout mRebootLinearLayout;
    @BindView(R.id.device_set_layout2_update_ly)
    LinearLayout mUpdateLinearLayout;
    @BindView(R.id.device_set_layout2_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout2_title)
    TitleView deviceSetLayoutTitle;
    /**
     * Separator inside the smart section; showView hides it for MINIONS, where only the motion row
     * is shown under the header.
     */
    @BindView(R.id.device_set_layout2_smart_line)
    View mSmartLineView;
    @BindView(R.id.device_set_layout2_smart_line2)
    View mVideohideLineView2;
    @BindView(R.id.device_set_layout2_smart_all_tv)
    TextView mSmartAllTextView;
    /**
     * Find-password row; showView only ever makes it visible (for NVR), so for other types its
     * visibility is whatever the layout declares.
     */
    @BindView(R.id.device_set_layout2_find_devpsw)
    LinearLayout mFinddevpswLinearLayout;
    @BindView(R.id.device_set_layout2_videohide_ly)
    LinearLayout mVideohideLinearLayout;
    /**
     * Non-null only while the upgrade progress dialog is open. The polling paths test it before
     * scheduling the next poll, so setting it to null is how the other cases stop further progress
     * requests.
     */
    private FirmwareUpgradeDialogFragment firmwareUpgradeDialogFragment;
    private DevicePushSetFragment2 mDevicePushSetFragment;
    /**
     * Last successful firmware-info reply (65635). It is read again when the user confirms the
     * upgrade and when the disk check reply (65685) arrives for device type 0.
     */
    private FirmwareUpgradeBean firmwareUpgradeBean;
    private DeviceSetAdapter deviceSetAdapter;
    /**
     * Child screens below are created on first use by the matching creat... method and kept for
     * the fragment's lifetime, so reopening one reuses the instance.
     */
    private DeviceSetHighFragment mDeviceSetHighFragment;
    private DeviceBaseInfoOptionFragment mDeviceBaseInfoOptionFragment;
    private DeviceBaseInfoFragment mDeviceBaseInfoFragment;
    private DeviceNameEditDialogFragment mDeviceNameEditDialogFragment;
    private DeviceInfoBean deviceInfoBean;
    private NetWorkInfoFragment mNetWorkInfoFragment;
    private ChannelInfoFragment mChannelInfoFragment;
    private DiskInfoFragment mDiskInfoFragment;
    private AIVoiceAlarmOutputFragment mAIVoiceAlarmOutputFragment;
    private AIVoiceTimeFragment mAIVoiceTimeFragment;
    private AIVoiceRecord4AIFragment mAIVoiceRecordFragment;
    private DeviceSetPushTimeFragment mDeviceSetPushTimeFragment;
    private MotionDetectionFragment2 mMotionDetectionFragment2;
    private ChannelPersonsSetFragment channelPersonsSetFragment;
    private AIEbikeSetFragment aiEbikeSetFragment;
    public AIEbikeTheirTimeFragment aiEbikeTheirTimeFragment;
    public AIEbikeZonesettingFragment aiEbikeZonesettingFragment;
    private AIPersonSet4NVRFragment aiPersonSet4NVRFragment;
    public AIPersonTheirTimeFragment aiPersonTheirTimeFragment;
    public AIPersonZonesettingFragment aiPersonZonesettingFragment;
    public AIPersonTheirTime4NVRFragment aiPersonTheirTime4NVRFragment;
    public AIPersonZonesetting4NVRFragment aiPersonZonesetting4NVRFragment;
    private AIEbikeSet4NVRFragment aiEbikeSet4NVRFragment;
    public AIEbikeZonesetting4NVRFragment aiEbikeZonesetting4NVRFragment;
    public AIEbikeTheirTime4NVRFragment aiEbikeTheirTime4NVRFragment;
    public AIPersonLinkConfigFragment aiPersonLinkConfigFragment;
    private AIVideoHideFragment aiVideoHideFragment;
    public AIVideohideTheirTimeFragment aiVideohideTheirTimeFragment;
    public AIVideohideZonesettingFragment aiVideohideZonesettingFragment;
    private AIVideoPersonFragment aiVideoPersonFragment;
    private AIVideoPersonTheirTimeFragment aiVideoPersonTheirTimeFragment;
    public AIVideoPersonZonesettingFragment aiVideoPersonZonesettingFragment;

    /**
     * Shows the firmware-waiting toast on every key event. It returns true, consuming the event,
     * only for the first Back press: KEYCODE_BACK with repeat count 0 returns true, while a held
     * Back (repeat 1) or any other key returns false and passes through.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            ToastUtils.getToastUtils().showToast(mActivity, MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_waiting));
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    /**
     * Exposes the device this screen was opened for; the same instance that setDeviceInfoBean
     * stored, not a copy.
     */
    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    /**
     * Returns the entry marker that onDestroyView reads to choose the status-bar colour.
     */
    public int getFrom() {
        return from;
    }

    /**
     * Callers set this before the view is destroyed; onDestroyView reacts only to 1 and 2.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Child devices of this device, loaded in initCreat from DeviceListController and replaced by
     * an empty list when that returns null. getNVRChildDeviceInfo indexes it by zero-based
     * channel.
     */
    private List<DeviceInfoBean> mDeviceChildList;
    private Map<String, DeviceInfoBean> mDeviceChildMap;
    /**
     * 1 restores base_blue and 2 restores white in onDestroyView; 0, the default, and any other
     * value leave the status bar as it is.
     */
    public int from = 0;

    /**
     * Hides every optional group first so each call starts from the same state, then turns groups
     * back on in one branch per device type. A type that matches no branch leaves cloud, smart,
     * advanced and video-hide all hidden.
     */
    public void showView() {
        mCloudAllLinearLayout.setVisibility(View.GONE);
        mSmartAllLinearLayout.setVisibility(View.GONE);
        mHighAllLinearLayout.setVisibility(View.GONE);
        mVideohideLinearLayout.setVisibility(View.GONE);
        mVideohideLineView2.setVisibility(View.GONE);
        // MINIONS shows only the motion row in the smart section, relabels the header with
        // alarm_config_string1, and adds the cloud group when cloud is supported.
        if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS) {
            if (Utils.isSupportCloud(deviceInfoBean)) {
                mCloudAllLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mCloudAllLinearLayout.setVisibility(View.GONE);
            }
            mSmartAllLinearLayout.setVisibility(View.VISIBLE);
            mSmartLineView.setVisibility(View.GONE);
            mMotionLinearLayout.setVisibility(View.VISIBLE);
            mPersonLinearLayout.setVisibility(View.GONE);
            mEbikeLinearLayout.setVisibility(View.GONE);
            mHighAllLinearLayout.setVisibility(View.VISIBLE);
            mHighBasicLinearLayout.setVisibility(View.GONE);
            // Only MINIONS replaces the header text; every other type keeps the text from the
            // layout.
            mSmartAllTextView.setText(getString(R.string.alarm_config_string1));
        } else if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.IPC) {
            mCloudAllLinearLayout.setVisibility(View.GONE);
            mSmartAllLinearLayout.setVisibility(View.VISIBLE);
            mSmartLineView.setVisibility(View.VISIBLE);
            mMotionLinearLayout.setVisibility(View.GONE);
            mPersonLinearLayout.setVisibility(View.VISIBLE);
            mEbikeLinearLayout.setVisibility(View.VISIBLE);
            mHighAllLinearLayout.setVisibility(View.VISIBLE);
            mHighBasicLinearLayout.setVisibility(View.GONE);

        } else if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.NVR) {
            mCloudAllLinearLayout.setVisibility(View.GONE);
            mSmartAllLinearLayout.setVisibility(View.VISIBLE);
            mSmartLineView.setVisibility(View.VISIBLE);
            mMotionLinearLayout.setVisibility(View.GONE);
            mPersonLinearLayout.setVisibility(View.VISIBLE);
            mEbikeLinearLayout.setVisibility(View.VISIBLE);
            mHighAllLinearLayout.setVisibility(View.VISIBLE);
            mHighBasicLinearLayout.setVisibility(View.GONE);
            // This is the only place the find-password row is made visible.
            mFinddevpswLinearLayout.setVisibility(View.VISIBLE);
        } else if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.EBIKE) {
            mCloudAllLinearLayout.setVisibility(View.GONE);
            mSmartAllLinearLayout.setVisibility(View.VISIBLE);
            mSmartLineView.setVisibility(View.VISIBLE);
            mMotionLinearLayout.setVisibility(View.GONE);
            mPersonLinearLayout.setVisibility(View.VISIBLE);
            mEbikeLinearLayout.setVisibility(View.VISIBLE);
            mHighAllLinearLayout.setVisibility(View.VISIBLE);
            mHighBasicLinearLayout.setVisibility(View.GONE);
            mVideohideLinearLayout.setVisibility(View.VISIBLE);
            mVideohideLineView2.setVisibility(View.VISIBLE);
        } else if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.TRAFFIC) {
            mCloudAllLinearLayout.setVisibility(View.GONE);
            mSmartAllLinearLayout.setVisibility(View.GONE);
            mHighAllLinearLayout.setVisibility(View.VISIBLE);
            mHighBasicLinearLayout.setVisibility(View.VISIBLE);
            mHighLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public DeviceSetFragmentPersenter creatPersenter() {
        return new DeviceSetFragmentPersenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (from == 1) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        } else if (from == 2) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        }
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout2;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.device_setting), this);
        // Clears any dialog reference left from an earlier view so polling checks start from a
        // closed state.
        firmwareUpgradeDialogFragment = null;
        deviceSetLayoutDeletDevice.setOnClickListener(this);
        mCloudAllLinearLayout.setOnClickListener(this);
        mCloudLinearLayout.setOnClickListener(this);
        mBasicAllLinearLayout.setOnClickListener(this);
        mInfoLinearLayout.setOnClickListener(this);
        mElsenameLinearLayout.setOnClickListener(this);
        mTimesetLinearLayout.setOnClickListener(this);
        mPushsetLinearLayout.setOnClickListener(this);
        mPushtimeLinearLayout.setOnClickListener(this);
        mSmartAllLinearLayout.setOnClickListener(this);
        mSmartLineView.setOnClickListener(this);
        mMotionLinearLayout.setOnClickListener(this);
        mPersonLinearLayout.setOnClickListener(this);
        mEbikeLinearLayout.setOnClickListener(this);
        mHighAllLinearLayout.setOnClickListener(this);
        mHighBasicLinearLayout.setOnClickListener(this);
        mDefaultLinearLayout.setOnClickListener(this);
        mRebootLinearLayout.setOnClickListener(this);
        mUpdateLinearLayout.setOnClickListener(this);
        mHighLinearLayout.setOnClickListener(this);
        // A new view starts with no counted polling failures, so the limit of 5 in case 65637
        // applies per upgrade session.
        deviceFirmwareUpgradeProgressFailCount = 0;
        mFinddevpswLinearLayout.setOnClickListener(this);
        mVideohideLinearLayout.setOnClickListener(this);
        // showView must run before the user can tap, since it decides which rows exist on screen.
        showView();
        mDeviceChildList = DeviceListController.getInstance().getDeviceChild(deviceInfoBean.getDeviceId());
        // After this, getDeviceChildList never returns null, though the list may be empty.
        if (mDeviceChildList == null) {
            mDeviceChildList = new ArrayList<>();
        }
        // Starts the ability request early. onSingleClick refuses most rows until
        // mPersenter.getDeviceAbilityBean() is non-null and requests it again if it is still
        // missing.
        if (mPersenter != null) {
            mPersenter.getDiveceAbility(deviceInfoBean.getDeviceId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        Fragment fragment = getFragment(R.id.device_set_layout2_fl);
        if (fragment != null) {
            if (((BaseFragment) fragment).onBackPressed()) {
                return true;
            }
            removeFragment(R.id.device_set_layout2_fl);
            return true;
        }
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.device_set_layout2_delet_device) {
            String deletStr = mActivity.getResources().getString(R.string.is_delet_device);
            // For an owned MINIONS device with devicecloud 1 and devicepaytype 3, the confirmation
            // text switches to device_set2_string9.
            if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS) {
                if (deviceInfoBean.getOwned() == 1 && deviceInfoBean.getDevicecloud() == 1 && deviceInfoBean.getDevicepaytype() == 3) {
                    deletStr = mActivity.getResources().getString(R.string.device_set2_string9);
                }
            }
            // Owned Wi-Fi/4G devices get the two-choice DeleteDeivceDialogFragment, whose answer
            // goes to selectSure(id, bl). All other cases get SureCancleDialogFragment, whose
            // answer goes to selectSure(id).
            if (deviceInfoBean.getOwned() == 1) {
                if (DeviceUtils.isWifiOr4g(deviceInfoBean)) {
                    creatDeletDevice(v.getId(), deletStr);
                } else {
                    CreatDialog(v.getId(), deletStr);
                }
            } else {
                CreatDialog(v.getId(), deletStr);
            }
            return;
        } else if (v.getId() == R.id.device_set_layout2_info) {
            creatShowBaseInfo();
            return;
        } else if (v.getId() == R.id.device_set_layout2_find_devpsw) {
            if (deviceInfoBean.getOwned() != 1) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                return;
            }
            startQRCode();
            return;
        } else if (deviceInfoBean.getStatus() == 3) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
            return;
        }
        // Without the ability bean no row can decide what the device supports, so the tap is
        // refused and the ability is requested again; a later tap can then succeed.
        if (mPersenter.getDeviceAbilityBean() == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_ability_error_reacquire));
            if (mPersenter != null) {
                mPersenter.getDiveceAbility(deviceInfoBean.getDeviceId());
            }
            return;
        }
        switch (v.getId()) {
            case R.id.device_set_layout2_info:
                creatShowBaseInfo();
                break;
            case R.id.device_set_layout2_elsename:
                creatShowEditName(deviceInfoBean);
                break;
            case R.id.device_set_layout2_pushset:
                creatDevicePushSetFragment(deviceInfoBean);
                break;
            case R.id.device_set_layout2_pushtime:
                if (!checkIsOwn(4)) {
                    return;
                }
                creatSetPushTimeFragment();
                break;

            case R.id.device_set_layout2_cloud:
                creatShowWebFragment2(deviceInfoBean);
                break;
            case R.id.device_set_layout2_motion_ly:
                // A non-owner needs a share rule for which hasAIConfiguration returns 0 and whose
                // time window passes TimeZoneUtil.checkRuleTime. Example: owned 0, rule present,
                // hasAIConfiguration 1 gives the no-right toast. The owner (owned 1) skips the
                // check.
                ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
                if (deviceInfoBean.getOwned() != 1) {
                    if (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasAIConfiguration(shareRuleHasPowerBean.power) > 0 || !TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                        return;
                    }
                }
                creatAlarmConfigFragment();
                break;
            case R.id.device_set_layout2_person_ly:
                shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
                if (deviceInfoBean.getOwned() != 1) {
                    if (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasAIConfiguration(shareRuleHasPowerBean.power) > 0 || !TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                        return;
                    }
                }
                // The person row needs "DetectPerson" or "Humanoid" in the smart ability list. A
                // missing property bean or a null list counts as unsupported and produces the
                // not-supported toast.
                List<String> list = null;
                if (deviceInfoBean.getmDevicePropertyBean() != null) {
                    list = deviceInfoBean.getmDevicePropertyBean().getSmartAbilityList();
                }
                boolean hasAI = false;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals("DetectPerson") || list.get(i).equals("Humanoid")) {
                            hasAI = true;
                            break;
                        }
                    }
                }
                if (!hasAI) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.smart_ipc_not_support) + getString(R.string.voice_string17));
                    return;
                }
                // Device type 1 opens a single-device screen: the video-person screen for EBIKE,
                // the channel person screen otherwise. Any other type opens the NVR per-channel
                // person screen.
                if (deviceInfoBean.getDeviceType() == 1) {
                    if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.EBIKE) {
                        creatAIVideoPersonFragment();
                    } else {
                        creatPersonFragment();
                    }
                } else {
                    creatNVRPersonFragment();
                }
                break;
            // Same share-rule gate as the person row, but support is decided by an "EBike" entry
            // in the smart ability list.
            case R.id.device_set_layout2_ebike_ly:
                shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
                if (deviceInfoBean.getOwned() != 1) {
                    if (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasAIConfiguration(shareRuleHasPowerBean.power) > 0 || !TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                        return;
                    }
                }
                List<String> list2 = null;
                if (deviceInfoBean.getmDevicePropertyBean() != null) {
                    list2 = deviceInfoBean.getmDevicePropertyBean().getSmartAbilityList();
                }
                boolean hasEbike = false;
                if (list2 != null) {
                    for (int i = 0; i < list2.size(); i++) {
                        if (list2.get(i).equals("EBike")) {
                            hasEbike = true;
                            break;
                        }
                    }
                }
                if (!hasEbike) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.smart_ipc_not_support) + getString(R.string.voice_string19));
                    return;
                }

                // Device type 1 edits the camera directly; other types use the NVR screen, which
                // goes through frmTranIPCCmd per channel.
                if (deviceInfoBean.getDeviceType() == 1) {
                    creatEbikeFragment();
                } else {
                    creatNVREbikeFragment();
                }
                break;
            case R.id.device_set_layout2_timeset:
                // Permission type 3 makes checkIsOwn test hasTimeSet for non-owners.
                if (!checkIsOwn(3)) {
                    return;
                }
                creatDeviceTimeAndDstSetFragment();
                break;
            case R.id.device_set_layout2_videohide_ly:
                // Video-hide uses the same AI-configuration share-rule gate as the person and
                // e-bike rows, with no smart-ability check.
                shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
                if (deviceInfoBean.getOwned() != 1) {
                    if (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasAIConfiguration(shareRuleHasPowerBean.power) > 0 || !TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                        return;
                    }
                }
                creatAIVideoHideFragment();
                break;
            case R.id.device_set_layout2_find_devpsw:
                if (deviceInfoBean.getOwned() != 1) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                    return;
                }
                startQRCode();
                break;
            case R.id.device_set_layout2_high_ly:
                creatHighFragment();
                break;
            case R.id.device_set_layout2_defalt_ly:
                // Permission type 5 makes checkIsOwn test hasDeviceSet for non-owners. Reset,
                // reboot and upgrade all use it.
                if (!checkIsOwn(5)) {
                    return;
                }
                // Reset is offered only when the ability bean reports isHasResetDefault. Without
                // it, the toast is the "requesting" one when the ability bean is still null and
                // the request status is REQUESTING, and the "not supported" one otherwise.
                if (mPersenter.getDeviceAbilityBean() != null && mPersenter.getDeviceAbilityBean().isHasResetDefault()) {
                    CreatDialog(v.getId(), mActivity.getResources().getString(R.string.is_restore_default_device));
                } else {
                    if (mPersenter.getDeviceAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    }
                }
                break;
            case R.id.device_set_layout2_reboot_ly:
                if (!checkIsOwn(5)) {
                    return;
                }
                // Reboot follows the same ability-then-toast pattern as reset, keyed on
                // isHasReboot.
                if (mPersenter.getDeviceAbilityBean() != null && mPersenter.getDeviceAbilityBean().isHasReboot()) {
                    CreatDialog(v.getId(), mActivity.getResources().getString(R.string.is_reset_device));
                } else {
                    if (mPersenter.getDeviceAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    }
                }
                break;
            case R.id.device_set_layout2_update_ly:
                if (!checkIsOwn(5)) {
                    return;
                }
                // The upgrade does not start here. It first reads the device property, and the
                // 65568 reply decides whether to warn about a weak LTE signal before requesting
                // firmware info.
                if (mPersenter.getDeviceAbilityBean() != null && mPersenter.getDeviceAbilityBean().isHasUpdateFirmware()) {
                    mPersenter.getDeviceProperty(deviceInfoBean.getDeviceId());
                } else {
                    if (mPersenter.getDeviceAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    }
                }
                break;
        }
    }

    /**
     * Ownership is read from the field, while the id comes from the argument. Owners reset the
     * device for deletion with flag 0; everyone else only drops their shared copy.
     */
    private void deletDevice(DeviceInfoBean deviceInfoBean) {
        if (this.deviceInfoBean.getOwned() == 1) {
            mPersenter.resetDeviceForDelet(deviceInfoBean.deviceId, 0);
        } else {
            deleteSharedDevice();
        }
    }

    @Override
    public void OnItemViewClick(TitleItemBean bean, int position) {

    }

    /**
     * Opens WebActivity with type 3 and an empty title. The query carries the device name and a
     * nickname that falls back to the device name when empty; both are passed through Uri.encode
     * so spaces or '&' cannot break the query string.
     */
    private void creatShowWebFragment2(DeviceInfoBean deviceInfoBean) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putInt("type", 3);
        b.putString("title", "");
        String url = "http://pay.vendor.example:10006/user/v1/menu?deviceName=" + Uri.encode(deviceInfoBean.getDeviceName()) + "&nickName=" + Uri.encode(TextUtils.isEmpty(deviceInfoBean.getDeviceNickName()) ? deviceInfoBean.getDeviceName() : deviceInfoBean.getDeviceNickName());
        Log.e("wy", "====url====" + url);
        b.putString("url", url);
        intent.putExtras(b);
        intent.setClass(mActivity, WebActivity.class);
        mActivity.startActivity(intent);
    }
    /**
     * Popup for the scanned password. initTextWindow replaces it with a new instance on each call.
     */
    PopupWindow mTextWindow;

    /**
     * Builds a new popup sized to 3/4 of screen width and 7/24 of screen height; for example 1080
     * x 1920 gives 810 x 560. Tapping the root layout dismisses it, and being focusable and
     * outside-touchable lets a tap outside close it too.
     */
    public void initTextWindow(Context context, String tv1, String tv2) {
        int height;
        int width;
        View popView = ((LayoutInflater) MyApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pup_showinfo, null);
        height = ScreenUtil.getSrceenHeightv2(context) * 7 / (24);
        width = ScreenUtil.getSrceenWidth(context) * 3 / 4;
        mTextWindow = new PopupWindow(popView, width, height);
        mTextWindow.setFocusable(true);
        mTextWindow.setOutsideTouchable(true);
        TextView textView1 = (TextView) popView.findViewById(R.id.pup_showinfo_tv1);
        TextView textView2 = (TextView) popView.findViewById(R.id.pup_showinfo_tv2);
        textView1.setText(tv1);
        textView2.setText(tv2);
        ((RelativeLayout) popView.findViewById(R.id.pup_showinfo_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTextWindow.dismiss();
            }
        });

    }

    /**
     * Shows nothing when the anchor is null or detached, because showAtLocation needs an attached
     * window token. initTextWindow must have been called first, since mTextWindow is dereferenced.
     */
    public void showTextWindow(View view) {
        if (view != null) {
            if (view.isAttachedToWindow()) {
                mTextWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // arg1 carries the caller's request code, so the matching 65593 with the same code
            // closes the same dialog; showProgressBar and dissProgressBar post exactly this pair.
            case 65592: {
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
            }
            break;
            case 65593: {
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
            }
            break;
            // The delete dialog is created with the extra true flag, unlike the plain loading
            // dialog in 65592.
            case 65624: {
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.device_deleting), msg.arg1, true);
            }
            break;
            case 65625: {
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
            }
            break;
            case 65584: {
                if (msg.arg1 == 0) {
                    FragmentCheckUtil.fragmentIsAdd(mDeviceBaseInfoFragment);
                }
            }
            break;

            // Forwarded with what and arg1 kept but without the payload.
            case 65688: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mDeviceBaseInfoFragment)) {
                        mDeviceBaseInfoFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0));
                    }
                }
            }
            break;
            // On success the host removes its list fragments from R.id.home with argument 2,
            // leaving this screen.
            case 65546: {
                if (msg.arg1 == 0) {
                    ((HomeAcitivty) mActivity).removeListFragment2(R.id.home, 2);
                }
            }
            break;
            // Unlike 65546, this runs whatever arg1 is: it closes any loading dialog and leaves
            // the screen.
            case 65640: {
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                ((HomeAcitivty) mActivity).removeListFragment2(R.id.home, 2);
            }
            break;
            // A success here only asks DeviceListController to refresh the device list; this
            // screen is not redrawn.
            case 65545: {
                if (msg.arg1 == 0) {
                    DeviceListController.getInstance().notifyUpdataDeviceList();
                }
            }
            break;
            case 65656: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mNetWorkInfoFragment)) {
                        mNetWorkInfoFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }

            }
            break;
            // The reply is re-sent to the channel child under a different code, 65587, with the
            // same payload.
            case 65586: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mChannelInfoFragment)) {
                        mChannelInfoFragment.handleMessage(Message.obtain(null, 65587, msg.obj));
                    }
                }
            }
            break;
            // The network child receives this under 65589, a code different from the 65656 it
            // receives unchanged.
            case 65588: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mNetWorkInfoFragment)) {
                        mNetWorkInfoFragment.handleMessage(Message.obtain(null, 65589, msg.obj));
                    }
                }
            }
            break;
            // Successful replies with arg2 2 are ignored here; other replies go to the time child
            // as 65591.
            case 65590: {
                if (msg.arg1 == 0 && msg.arg2 != 2) {
                    if (FragmentCheckUtil.fragmentIsAdd(mDeviceTimeAndDstSetFragment)) {
                        mDeviceTimeAndDstSetFragment.handleMessage(Message.obtain(null, 65591, msg.obj));
                    }
                }
            }
            break;
            // arg2 2 closes the screen through the activity's Back instead of notifying the time
            // child.
            case 65649: {
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 2) {
                        mActivity.onBackPressed();
                    } else {
                        if (FragmentCheckUtil.fragmentIsAdd(mDeviceTimeAndDstSetFragment)) {
                            mDeviceTimeAndDstSetFragment.handleMessage(Message.obtain(null, 65649, msg.obj));
                        }
                    }
                }
            }
            break;
            case 20557: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mDeviceTimeAndDstSetFragment)) {
                        mDeviceTimeAndDstSetFragment.handleMessage(Message.obtain(null, 20557, msg.arg1, 0));
                    }
                }
            }
            break;
            // Sent to the push child as 69640 with no arguments or payload, whatever arg1 is.
            case 65550: {
                if (FragmentCheckUtil.fragmentIsAdd(mDevicePushSetFragment)) {
                    mDevicePushSetFragment.handleMessage(Message.obtain(null, 69640));
                }
            }
            break;
            // Besides the offline toast, this closes the upgrade dialog and clears its reference,
            // so later 65637 replies stop scheduling further polls.
            case 6205: {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_offline));
                if (firmwareUpgradeDialogFragment != null) {
                    firmwareUpgradeDialogFragment.dismissAllowingStateLoss();
                    firmwareUpgradeDialogFragment = null;
                }
                ((HomeAcitivty) mActivity).cancleLoadDialog();
            }
            break;
            // QR code scanned to retrieve the device password
            case 11005: {
                // Reads the scan text from the Intent carried in msg.obj under the QRScanResult
                // extra.
                String scanResult = ((Intent) msg.obj).getExtras().getString("QRScanResult");
                try {
                    Log.e("wy", "=====scanResult======");
                    if (!TextUtils.isEmpty(scanResult)) {
                        // The scan must be JSON that Gson maps onto FindDevPwd; malformed text
                        // reaches the catch below and shows parse_qr_error.
                        FindDevPwd findDevPwd = new Gson().fromJson(scanResult, FindDevPwd.class);
                        if (findDevPwd != null) {
                            String phone = "";
                            String email = "";
                            String password = "";
                            // The password is decoded only when present; otherwise it stays empty
                            // and the steps below still run.
                            if (!TextUtils.isEmpty(findDevPwd.getTemp_password())) {
                                password = Utils.decodePwd(findDevPwd.getTemp_password());
                            }
                            // A missing model counts as 0, which takes the phone/email path below.
                            int model = findDevPwd.getModel() != null ? findDevPwd.getModel().intValue() : 0;
                            String sn = "";
                            if (!TextUtils.isEmpty(findDevPwd.getSn())) {
                                sn = findDevPwd.getSn().trim();
                            }
                            // The serial check runs only when both the scanned sn and the device
                            // property bean are available. An empty sn skips the check. A
                            // mismatched sn shows device_set2_string13 and stops.
                            if (deviceInfoBean != null && deviceInfoBean.getmDevicePropertyBean() != null
                                    && !TextUtils.isEmpty(sn) && !sn.equals(deviceInfoBean.getmDevicePropertyBean().getSerialNo())) {
                                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_set2_string13));
                                break;
                            }
                            // Model 1 shows the decoded password locally with no server call. Any
                            // old popup is closed, a fresh one is built, and the fresh one is not
                            // showing yet, so it is shown under the title.
                            if (model == 1) {
                                if (mTextWindow != null) {
                                    mTextWindow.dismiss();
                                }
                                initTextWindow(MyApplication.getInstance(), "", password);
                                if (!mTextWindow.isShowing()) {
                                    showTextWindow(deviceSetLayoutTitle);
                                } else {
                                    mTextWindow.dismiss();
                                }
                                break;
                            }
                            if (!TextUtils.isEmpty(findDevPwd.getPhone())) {
                                phone = findDevPwd.getPhone();
                            }
                            if (!TextUtils.isEmpty(findDevPwd.getEmail())) {
                                email = Utils.decodePwd(findDevPwd.getEmail());
                            }
                            // Model 0 or any other model needs a phone or an email (the email is
                            // decoded too); with neither, the user is prompted and nothing is
                            // sent.
                            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
                                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.tool_please_input_email));
                                break;
                            }
                            // test_self defaults to "1". A non-numeric value makes Integer.valueOf
                            // throw, which ends in the parse-error toast.
                            String testSelf = !TextUtils.isEmpty(findDevPwd.getTest_self()) ? findDevPwd.getTest_self() : "1";
                            // The decoded password is re-encoded with AndroidDes3Util.encode2
                            // before being handed to findDevicePsw.
                            String encodedPassword = AndroidDes3Util.encode2(password);
                            int testSelfValue = Integer.valueOf(testSelf);
                            if (mPersenter != null) {
                                mPersenter.findDevicePsw(email, phone, testSelfValue, encodedPassword);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.parse_qr_error));
                }
            }
            break;
            //固件升级得到固件信息
            case 65635: {
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                // arg1 1 carries an error text in obj, which is shown as is.
                if (msg.arg1 == 1) {
                    String message = msg.obj.toString();
                    ToastUtils.getToastUtils().showToast(mActivity, message);
                } else {
                    firmwareUpgradeBean = (FirmwareUpgradeBean) msg.obj;
                    // upgrade 0 means the device is current. Any other value, including a null
                    // bean, goes on to the upgrade dialog.
                    if (firmwareUpgradeBean != null && firmwareUpgradeBean.getUpgrade() == 0) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.YOU_ARE_UP_TO_DATE));
                    } else {
                        List<FirmwareUpgradeBean.LogListBean> logList = firmwareUpgradeBean.getLogList();
                        // An empty, non-null log list gets one placeholder entry at level 1 so the
                        // dialog has something to show; a null list is passed through unchanged.
                        if (logList != null && logList.size() == 0) {
                            FirmwareUpgradeBean.LogListBean logListBean = new FirmwareUpgradeBean.LogListBean();
                            logListBean.setLog(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_log_no));
                            logListBean.setLevel(1);
                            logList.add(logListBean);
                        }
                        List<String> noticeLogList = new ArrayList<>();
                        noticeLogList.add(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_notice1));
                        noticeLogList.add(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_notice2));
                        // The version line combines version and build date with an underscore, for
                        // example "V2.1_20xx" style text built from the two fields.
                        String version = firmwareUpgradeBean.getVersion() + "_" + firmwareUpgradeBean.getBuildDate();
                        ShowLoadWindowUtil.showMsgCS_firmware_upgrade(mActivity, MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_title_up),
                                version, logList, noticeLogList, true, MyApplication.getInstance().getResources().getString(R.string.cancle), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ShowLoadWindowUtil.dismiss();
                                    }
                                }, MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ShowLoadWindowUtil.dismiss();
                                        // On confirm, device type 0 first checks for an installed
                                        // disk (reply 65685). Other types send the upgrade check
                                        // immediately and show the checking progress.
                                        if (deviceInfoBean.getDeviceType() == 0) {
                                            //nvr通道
                                            getDiskInfoForUpdata();

                                        } else {
                                            deviceFirmwareUpgradeCheck(deviceInfoBean, firmwareUpgradeBean.getVersion(), firmwareUpgradeBean.getBuildDate(), firmwareUpgradeBean.getFileSize(),
                                                    firmwareUpgradeBean.getMd5(), firmwareUpgradeBean.getUri());

                                            ShowLoadWindowUtil.showLoadDialogPB(0.5f, mActivity, MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_checking));
                                        }
                                    }
                                });
                    }

                }
            }
            break;
            //固件升级检测升级
            case 65636: {
                // A failed check only closes the checking progress; no toast is shown.
                if (msg.arg1 == 1) {
                    Log.e("DeviceSetFragment", "firmwareUpgradeCheckBean=" + -1);
                    ShowLoadWindowUtil.dismiss();
                    //请求升级出错
                } else {
                    ShowLoadWindowUtil.dismiss();
                    FirmwareUpgradeCheckBean firmwareUpgradeCheckBean = (FirmwareUpgradeCheckBean) msg.obj;
                    int code = firmwareUpgradeCheckBean.getResultCode();
                    Log.e("DeviceSetFragment", "firmwareUpgradeCheckBean=" + code);
                    // Result 0 opens the progress dialog and sends the first poll at once. 23
                    // means an upgrade is already running. Any other code is shown with its number
                    // appended to the error text.
                    if (code == 0) {
                        creatFirmwareUpgradeDialogFragment();
                        deviceFirmwareUpgradeProgress(deviceInfoBean);
                    } else if (code == 23) {
                        ToastUtils.getToastUtils().showToast(mActivity, MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_uping));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, MyApplication.getInstance().getResources().getString(R.string.http_error_code_1001) + MyApplication.getInstance().getResources().getString(R.string.error_code) + String.valueOf(code));
                    }
                }
            }
            break;
            //固件升级轮询升级状态
            case 65637: {
                // Failed polls are counted. After the 6th consecutive failure (count greater than
                // 5), pending polls are cancelled, the dialog closes and a timeout toast appears.
                // Before that, another poll is scheduled only while the dialog is still open. One
                // success resets the count to 0.
                if (msg.arg1 == 1) {
                    //请求升级出错,轮询请求
                    deviceFirmwareUpgradeProgressFailCount++;
                    if (deviceFirmwareUpgradeProgressFailCount > 5) {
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
                    deviceFirmwareUpgradeProgressFailCount = 0;
                    FirmwareUpgradeProgressBean firmwareUpgradeProgressBean = (FirmwareUpgradeProgressBean) msg.obj;
                    creatUpdataFirmwareUpgradeFragment(firmwareUpgradeProgressBean);
                }
            }
            break;
            // obj must be a numeric string; Integer.parseInt throws on anything else. The value
            // goes to the push-time child only if it is added.
            case 1048661: {
                if (msg.arg1 == 0) {
                    int value = Integer.parseInt(msg.obj.toString());
                    if (FragmentCheckUtil.fragmentIsAdd(mDeviceSetPushTimeFragment)) {
                        mDeviceSetPushTimeFragment.setAlarmSwitchValue(value);
                    }
                }
            }
            break;
            // Reply to the property read started by the update row. The warning dialog appears
            // only when the LTE CCID is non-empty, the net type is 3 and the signal is below 50;
            // for example signal 42 puts "42" in place of %s. The else at the end belongs to the
            // outer if.
            case 65568: {
                if (msg.arg1 == 0) {
                    try {
                        DevicePropertyBean bean = ((DevicePropertyBean) msg.obj);
                        if (!TextUtils.isEmpty(bean.getNetLteConfigBean().getCCID()) && (bean.getNetDefaultConfigBean().getNetType() == 3))
                            if (bean.getNetLteConfigBean().getSignalStrength() < 50) {
                                // Closes the loading dialog that was opened under request code
                                // 65568 before the confirmation appears; confirming calls
                                // selectSure(65568).
                                handleMessage(Message.obtain(null, 65593, 65568, 0));
                                CreatDialog(65568, mActivity.getResources().getString(R.string.whether_continue_upgrade_firmware).replace("%s",
                                        "" + bean.getNetLteConfigBean().getSignalStrength()));
                            } else {
                                deviceFirmwareUpgradeRequest();
                            }
                        else {
                            deviceFirmwareUpgradeRequest();
                        }
                    } catch (Exception e) {
                        deviceFirmwareUpgradeRequest();
                    }
                } else {
                    deviceFirmwareUpgradeRequest();
                }
            }
            break;
            case 65809: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
                        aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
            }
            break;
            case 65810: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
                        aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
            }
            break;
            // Sent to every e-bike and person child that is added, since any of them may be
            // waiting for it.
            case 65859: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
                        aiEbikeSetFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
                        aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
                        channelPersonsSetFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
                        aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
            }
            break;
            // The same PersonBean is forwarded to every person screen that is added, including the
            // video-person one.
            case 65792: {
                if (msg.arg1 == 0) {
                    PersonBean personBean = (PersonBean) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
                        channelPersonsSetFragment.handleMessage(Message.obtain(null, msg.what, personBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
                        aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, personBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiVideoPersonFragment)) {
                        aiVideoPersonFragment.handleMessage(Message.obtain(null, msg.what, personBean));
                    }
                }
            }
            break;
            // Forwarded unchanged, and only when the channel person screen is the top fragment in
            // the container.
            case 65793: {
                if (getFragment(R.id.device_set_layout2_fl) instanceof ChannelPersonsSetFragment) {
                    channelPersonsSetFragment.handleMessage(msg);
                }
            }
            break;
            case 65794: {
                if (msg.arg1 == 0) {
                    PersonSoundBean personSoundBean = (PersonSoundBean) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonLinkConfigFragment)) {
                        aiPersonLinkConfigFragment.handleMessage(Message.obtain(null, msg.what, personSoundBean));
                    }
                }
            }
            break;
            case 65795: {
                if (msg.arg1 == 0) {
                    PersonLinkBean personLinkBean = (PersonLinkBean) msg.obj;

                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonLinkConfigFragment)) {
                        aiPersonLinkConfigFragment.handleMessage(Message.obtain(null, msg.what, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTimeFragment)) {
                        aiPersonTheirTimeFragment.handleMessage(Message.obtain(null, msg.what, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTime4NVRFragment)) {
                        aiPersonTheirTime4NVRFragment.handleMessage(Message.obtain(null, msg.what, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
                        channelPersonsSetFragment.handleMessage(Message.obtain(null, msg.what, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
                        aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiVideoPersonFragment)) {
                        aiVideoPersonFragment.handleMessage(Message.obtain(null, msg.what, personLinkBean));
                    }
                }
            }
            break;
            // Only the top fragment receives this text reply. The first class that matches wins,
            // and an unmatched top fragment gets nothing.
            case 65796: {
                String msgStr = (String) msg.obj;
                Fragment fragment = getFragment(R.id.device_set_layout2_fl);
                if (fragment instanceof AIPersonTheirTimeFragment) {
                    aiPersonTheirTimeFragment.handleMessage(Message.obtain(null, msg.what, msgStr));
                } else if (fragment instanceof ChannelPersonsSetFragment) {
                    channelPersonsSetFragment.handleMessage(Message.obtain(null, msg.what, msgStr));
                } else if (fragment instanceof AIPersonTheirTime4NVRFragment) {
                    aiPersonTheirTime4NVRFragment.handleMessage(Message.obtain(null, msg.what, msgStr));
                } else if (fragment instanceof AIPersonSet4NVRFragment) {
                    aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, msgStr));
                } else if (fragment instanceof AIVideoPersonFragment) {
                    aiVideoPersonFragment.handleMessage(Message.obtain(null, msg.what, msgStr));
                } else if (fragment instanceof AIVideoPersonTheirTimeFragment) {
                    aiVideoPersonTheirTimeFragment.handleMessage(Message.obtain(null, msg.what, msgStr));
                }
            }
            break;
            // The e-bike parameters go to both the single-device and the NVR e-bike screens if
            // they are added.
            case 65799: {
                if (msg.arg1 == 0) {
                    EbikeParam ebikeParam = (EbikeParam) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
                        aiEbikeSetFragment.handleMessage(Message.obtain(null, msg.what, ebikeParam));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
                        aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, ebikeParam));
                    }
                }
            }
            break;
            case 65800: {
                if (getFragment(R.id.device_set_layout2_fl) instanceof AIEbikeSetFragment) {
                    aiEbikeSetFragment.handleMessage(msg);
                }
            }
            break;
            // E-bike link replies fan out to both time screens and both settings screens.
            case 65801: {
                if (msg.arg1 == 0) {
                    PersonLinkBean personLinkBean = (PersonLinkBean) msg.obj;

                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTimeFragment)) {
                        aiEbikeTheirTimeFragment.handleMessage(Message.obtain(null, msg.what, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTime4NVRFragment)) {
                        aiEbikeTheirTime4NVRFragment.handleMessage(Message.obtain(null, msg.what, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
                        aiEbikeSetFragment.handleMessage(Message.obtain(null, msg.what, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
                        aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, personLinkBean));
                    }
                }
            }
            break;
            // Like 65796, delivered only to the top fragment, chosen among the four e-bike screen
            // classes.
            case 65808: {
                String msgStr = (String) msg.obj;
                Fragment fragment = getFragment(R.id.device_set_layout2_fl);
                if (fragment instanceof AIEbikeTheirTimeFragment) {
                    aiEbikeTheirTimeFragment.handleMessage(Message.obtain(null, msg.what, msgStr));
                } else if (fragment instanceof AIEbikeTheirTime4NVRFragment) {
                    aiEbikeTheirTime4NVRFragment.handleMessage(Message.obtain(null, msg.what, msgStr));
                } else if (fragment instanceof AIEbikeSetFragment) {
                    aiEbikeSetFragment.handleMessage(Message.obtain(null, msg.what, msgStr));
                } else if (fragment instanceof AIEbikeSet4NVRFragment) {
                    aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, msgStr));
                }
            }
            break;
            case 65920: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mAIVoiceTimeFragment)) {
                        mAIVoiceTimeFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
            }
            break;
            // Delivered only when the voice-time screen is the top fragment.
            case 65921: {
                String msgStr = (String) msg.obj;
                Fragment fragment = getFragment(R.id.device_set_layout2_fl);
                if (fragment instanceof AIVoiceTimeFragment) {
                    mAIVoiceTimeFragment.handleMessage(Message.obtain(null, msg.what, msgStr));
                }
            }
            break;
            // Forwarded with arg1 whatever its value, so each added child sees failures as well as
            // successes.
            case 65922: {
                if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
                    aiEbikeSetFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                if (FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
                    channelPersonsSetFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                if (FragmentCheckUtil.fragmentIsAdd(mAIVoiceAlarmOutputFragment)) {
                    mAIVoiceAlarmOutputFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                if (FragmentCheckUtil.fragmentIsAdd(aiVideoHideFragment)) {
                    aiVideoHideFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                if (FragmentCheckUtil.fragmentIsAdd(aiVideoPersonFragment)) {
                    aiVideoPersonFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
            }
            break;
            case 65924: {
                if (FragmentCheckUtil.fragmentIsAdd(mAIVoiceAlarmOutputFragment)) {
                    mAIVoiceAlarmOutputFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
            }
            break;
            // 65925 and 65926 also keep arg2 when passed to the voice alarm output screen.
            case 65925: {
                if (FragmentCheckUtil.fragmentIsAdd(mAIVoiceAlarmOutputFragment)) {
                    mAIVoiceAlarmOutputFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, msg.arg2, msg.obj));
                }
            }
            break;
            case 65926: {
                if (FragmentCheckUtil.fragmentIsAdd(mAIVoiceAlarmOutputFragment)) {
                    mAIVoiceAlarmOutputFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, msg.arg2, msg.obj));
                }
            }
            break;
            // Disk replies 66304 to 66310 are forwarded to the disk child only on success.
            case 66304: {
                if (msg.arg1 == 0) {
                    DiskParam diskParam = (DiskParam) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(mDiskInfoFragment)) {
                        mDiskInfoFragment.handleMessage(Message.obtain(null, msg.what, diskParam));
                    }
                }
            }
            break;
            case 66305: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mDiskInfoFragment)) {
                        mDiskInfoFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
            }
            break;
            case 66306: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mDiskInfoFragment)) {
                        mDiskInfoFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
            }
            break;
            case 66308: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mDiskInfoFragment)) {
                        mDiskInfoFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
            }
            break;
            case 66309: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mDiskInfoFragment)) {
                        mDiskInfoFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
            }
            break;
            case 66310: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mDiskInfoFragment)) {
                        mDiskInfoFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
            }
            break;
            // Reply to getDiskInfoForUpdata. The upgrade check proceeds only if some disk reports
            // capacity above 0: capacities [0, 0] give the install-disk toast, while [0, 500]
            // proceed. Null data or a null list ends silently.
            case 65685: {
                if (msg.arg1 == 0) {
                    Disk4NVRParam disk4NVRParam = (Disk4NVRParam) msg.obj;
                    if (disk4NVRParam != null) {
                        if (disk4NVRParam.getData() != null) {
                            if (disk4NVRParam.getData() != null) {
                                if (disk4NVRParam.getData().getHDInfoList() != null) {
                                    List<Disk4NVRParam.DataBean.HDInfoListBean> hdInfoListBeans = disk4NVRParam.getData().getHDInfoList();
                                    boolean hasDisk = false;
                                    for (int i = 0; i < hdInfoListBeans.size(); i++) {
                                        if (hdInfoListBeans.get(i).getCapacity() > 0) {
                                            hasDisk = true;
                                            break;
                                        }
                                    }
                                    if (!hasDisk) {
                                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_check_hard_disk_installed));
                                    } else {
                                        deviceFirmwareUpgradeCheck(deviceInfoBean, firmwareUpgradeBean.getVersion(), firmwareUpgradeBean.getBuildDate(), firmwareUpgradeBean.getFileSize(),
                                                firmwareUpgradeBean.getMd5(), firmwareUpgradeBean.getUri());
                                        ShowLoadWindowUtil.showLoadDialogPB(0.5f, mActivity, MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_checking));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
            // Forwarded as 65687 with arg1 kept, for the NVR child-info screen.
            case 65686: {
                if (FragmentCheckUtil.fragmentIsAdd(channelChildInfoNVRFragment)) {
                    channelChildInfoNVRFragment.handleMessage(Message.obtain(null, 65687, msg.arg1, 0));
                }
            }
            break;
            // Starts one background thread the first time this arrives. thflag is never cleared
            // here, so later 69888 messages start nothing. The thread calls testUpadata every
            // deviceFirmwareUpgradeProgressSleepTime ms until interrupted.
            case 69888: {
                if (!thflag) {
                    thflag = true;
                    Thread tth = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                while (true) {
                                    Thread.sleep(deviceFirmwareUpgradeProgressSleepTime);
                                    testUpadata();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    tth.start();
                }
            }
            break;
            // Alarm-config read replies go to the alarm screen as new messages. The 1048712 write
            // reply below is passed on as the same Message object.
            case 1048711: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mAlarmConfigFragment)) {
                        mAlarmConfigFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                    }
                }
            }
            break;
            case 1048712: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mAlarmConfigFragment)) {
                        mAlarmConfigFragment.handleMessage(msg);
                    }
                }
            }
            break;
            // Both video-hide codes, from the read (1048849) and 1048848, go to the same child.
            case 1048848:
            case 1048849: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiVideoHideFragment)) {
                        aiVideoHideFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                    }
                }
            }
            break;
            case 1048851: {
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiVideoPersonFragment)) {
                        aiVideoPersonFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                    }
                }
            }
            break;

        }
        return false;
    }

    /**
     * Consecutive failed progress polls; see case 65637 for the limit.
     */
    int deviceFirmwareUpgradeProgressFailCount = 0;
    /**
     * Every message on this handler, whatever its what, sends one progress query. delayToSend
     * posts those messages, and removeCallbacksAndMessages(null) cancels any that are pending. It
     * is bound to the Looper of the thread that constructs the fragment.
     */
    Handler mUpdataFirmwareHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            deviceFirmwareUpgradeProgress(deviceInfoBean);
        }
    };

    /**
     * The pattern shared by the creat... methods: create once, hand over the device, then add to
     * device_set_layout2_fl only if not already added. A second tap while the screen is open does
     * nothing.
     */
    public void creatSetPushTimeFragment() {
        if (mDeviceSetPushTimeFragment == null) {
            mDeviceSetPushTimeFragment = new DeviceSetPushTimeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceSetPushTimeFragment)) {
            mDeviceSetPushTimeFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mDeviceSetPushTimeFragment, R.id.device_set_layout2_fl, "DeviceSetPushTimeFragment");
        }
    }

    /**
     * Same pattern as above, with MotionDetectionFragment2 receiving the device before it is
     * added.
     */
    private void creatMotionDetectionFragment() {
        if (mMotionDetectionFragment2 == null) {
            mMotionDetectionFragment2 = new MotionDetectionFragment2();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMotionDetectionFragment2)) {
            mMotionDetectionFragment2.setDeviceInfoBean(deviceInfoBean);
            addFragment(mMotionDetectionFragment2, R.id.device_set_layout2_fl, "MotionDetectionFragment2");
        }
    }

    /**
     * A null device is ignored. The visibility check and the tag lookup together stop a second
     * dialog while one is showing or still pending under the same tag.
     */
    private void creatShowEditName(DeviceInfoBean deviceInfoBean) {
        if (deviceInfoBean == null) {
            return;
        }
        if (mDeviceNameEditDialogFragment == null) {
            mDeviceNameEditDialogFragment = new DeviceNameEditDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mDeviceNameEditDialogFragment)) {
            if (getChildFragmentManager().findFragmentByTag("DeviceNameEditDialogFragment") == null) {
                mDeviceNameEditDialogFragment.setDeviceId(deviceInfoBean.deviceId);
                mDeviceNameEditDialogFragment.show(getChildFragmentManager(), "DeviceNameEditDialogFragment");
            }
        }

    }

    /**
     * Called with the new name and id; the result returns through the presenter.
     */
    public void editDeviceName(String name, String deviceId) {
        mPersenter.editDeviceName(name, deviceId);
    }

    /**
     * Unlike most creat methods, no device is passed to the option screen.
     */
    private void creatShowBaseInfo() {
        if (mDeviceBaseInfoOptionFragment == null) {
            mDeviceBaseInfoOptionFragment = new DeviceBaseInfoOptionFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceBaseInfoOptionFragment)) {
            addFragment(mDeviceBaseInfoOptionFragment, R.id.device_set_layout2_fl, "DeviceBaseInfoOptionFragment");
        }
    }

    /**
     * Target for time-related replies 65590, 65649 and 20557 in handleMessage.
     */
    DeviceTimeAndDstSetFragment mDeviceTimeAndDstSetFragment;

    private void creatDeviceTimeAndDstSetFragment() {
        if (mDeviceTimeAndDstSetFragment == null) {
            mDeviceTimeAndDstSetFragment = new DeviceTimeAndDstSetFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceTimeAndDstSetFragment)) {
            mDeviceTimeAndDstSetFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mDeviceTimeAndDstSetFragment, R.id.device_set_layout2_fl, "DeviceTimeAndDstSetFragment");
        }
    }

    /**
     * The device is handed over only when the push screen is not yet added, so an open screen
     * keeps its earlier device.
     */
    private void creatDevicePushSetFragment(DeviceInfoBean deviceInfoBean) {
        if (mDevicePushSetFragment == null) {
            mDevicePushSetFragment = new DevicePushSetFragment2();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDevicePushSetFragment)) {
            mDevicePushSetFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mDevicePushSetFragment, R.id.device_set_layout2_fl, "DevicePushSetFragment2");
        }
    }

    private void creatHighFragment() {
        if (mDeviceSetHighFragment == null) {
            mDeviceSetHighFragment = new DeviceSetHighFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceSetHighFragment)) {
            mDeviceSetHighFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mDeviceSetHighFragment, R.id.device_set_layout2_fl, "DeviceSetHighFragment");
        }
    }

    /**
     * The alarm screen gets the device through setDeviceInfo, and alarm-config replies 1048711 and
     * 1048712 are forwarded to it.
     */
    private void creatAlarmConfigFragment() {
        if (mAlarmConfigFragment == null) {
            mAlarmConfigFragment = new AlarmConfigFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAlarmConfigFragment)) {
            mAlarmConfigFragment.setDeviceInfo(deviceInfoBean);
            addFragment(mAlarmConfigFragment, R.id.device_set_layout2_fl, "AlarmConfigFragment");
        }
    }

    /**
     * No device is passed to the e-bike screens here.
     */
    private void creatEbikeFragment() {
        if (aiEbikeSetFragment == null) {
            aiEbikeSetFragment = new AIEbikeSetFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
            addFragment(aiEbikeSetFragment, R.id.device_set_layout2_fl, "AIEbikeSetFragment");
        }
    }

    private void creatNVREbikeFragment() {
        if (aiEbikeSet4NVRFragment == null) {
            aiEbikeSet4NVRFragment = new AIEbikeSet4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
            addFragment(aiEbikeSet4NVRFragment, R.id.device_set_layout2_fl, "AIEbikeSet4NVRFragment");
        }
    }

    private void creatPersonFragment() {
        if (channelPersonsSetFragment == null) {
            channelPersonsSetFragment = new ChannelPersonsSetFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
            addFragment(channelPersonsSetFragment, R.id.device_set_layout2_fl, "ChannelPersonsSet");
        }
    }

    private void creatNVRPersonFragment() {
        if (aiPersonSet4NVRFragment == null) {
            aiPersonSet4NVRFragment = new AIPersonSet4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
            addFragment(aiPersonSet4NVRFragment, R.id.device_set_layout2_fl, "AIPersonSet4NVRFragment");
        }
    }

    /**
     * Always creates a new dialog. showNow adds it synchronously, so the reference is live before
     * the first progress reply is checked against it.
     */
    void creatFirmwareUpgradeDialogFragment() {
        firmwareUpgradeDialogFragment = new FirmwareUpgradeDialogFragment();
        firmwareUpgradeDialogFragment.setTransparentBg(true);
        firmwareUpgradeDialogFragment.showNow(getChildManager(), "FirmwareUpgradeDialogFragment");
    }

    /**
     * A non-zero result code stops polling and closes the dialog. Statuses 0, 3, 4 and 5, and 6 or
     * 7 below 100, update the title and progress and schedule the next poll. Status 6 or 7 at 100
     * finishes the upgrade. Any other status updates nothing and schedules no further poll.
     */
    private void creatUpdataFirmwareUpgradeFragment(FirmwareUpgradeProgressBean firmwareUpgradeProgressBean) {
        if (firmwareUpgradeProgressBean.getResultCode() != 0) {
            mUpdataFirmwareHandler.removeCallbacksAndMessages(null);
            //请求升级出错
            if (firmwareUpgradeDialogFragment != null) {
                firmwareUpgradeDialogFragment.dismissAllowingStateLoss();
                firmwareUpgradeDialogFragment = null;
            }
        } else {
            Log.e("DeviceSetFragment", "firmwareUpgradeProgressBean=" + firmwareUpgradeProgressBean.getStatus() + "*" + firmwareUpgradeProgressBean.getProgress());
            switch (firmwareUpgradeProgressBean.getStatus()) {
                case 0:
                    //正在准备升级
                    if (firmwareUpgradeDialogFragment != null) {
                        firmwareUpgradeDialogFragment.setTitleProgress(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up_prepare), firmwareUpgradeProgressBean.getProgress());
                        delayToSend();
                    }
                    break;
                case 3:
                    if (firmwareUpgradeDialogFragment != null) {
                        firmwareUpgradeDialogFragment.setTitleProgress(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up_check), firmwareUpgradeProgressBean.getProgress());
                        delayToSend();
                    }
                    break;
                case 4:
                    if (firmwareUpgradeDialogFragment != null) {
                        //正在下载升级
                        firmwareUpgradeDialogFragment.setTitleProgress(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_dowloading), firmwareUpgradeProgressBean.getProgress());
                        delayToSend();
                    }
                    break;
                case 5:
                    if (firmwareUpgradeDialogFragment != null) {
                        //正在检测升级包
                        firmwareUpgradeDialogFragment.setTitleProgress(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up_check_md5), firmwareUpgradeProgressBean.getProgress());
                        delayToSend();
                    }
                    break;
                case 6:
                case 7:
                    if (firmwareUpgradeDialogFragment != null) {
                        //正在升级

                        if (firmwareUpgradeProgressBean.getProgress() < 100) {
                            firmwareUpgradeDialogFragment.setTitleProgress(MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_uping), firmwareUpgradeProgressBean.getProgress());
                            delayToSend();
                        } else {
                            // Completion: pending polls are cancelled, the dialog is closed and
                            // cleared, and the property's upgrade flag is reset to false.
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
    }

    /**
     * Posts one handler message after 3000 ms, which sends the next progress query.
     */
    void delayToSend() {
        mUpdataFirmwareHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Set once the 69888 background loop has started.
     */
    boolean thflag = false;
    /**
     * Delay in milliseconds between testUpadata calls in the 69888 thread.
     */
    int deviceFirmwareUpgradeProgressSleepTime = 3000;

    /**
     * Runs on the 69888 background thread, not on the handler thread.
     */
    private void testUpadata() {
        mPersenter.testGetDeviceBaseInfo(deviceInfoBean.getDeviceId());
    }

    /**
     * Without the camera permission, only the request (code 11003) is made and the scan does not
     * start, so the user has to tap again after granting. The scan uses request code 11005, which
     * matches the 11005 case in handleMessage.
     */
    private void startQRCode() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 11003);
            return;
        }
        // 二维码扫码
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        intent.putExtra("requestCode", 11005);
        mActivity.startActivityForResult(intent, 11005);
    }

    /**
     * Owners always pass. A non-owner needs a share rule whose type-specific helper returns 0 (any
     * positive value denies) and whose time window is valid. Type 3 checks time-set, 4 push-alarm
     * and 5 device-set permission; any other type returns true. Example: type 4, owned 0,
     * hasPushAlarm 1 gives the no-right toast and false.
     */
    private boolean checkIsOwn(int type) {
        ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
        if (type == 3) {
            if (deviceInfoBean.getOwned() != 1) {
                if (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasTimeSet(shareRuleHasPowerBean.power) > 0 || !TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                    return false;
                }
            }
        } else if (type == 4) {
            if (deviceInfoBean.getOwned() != 1) {
                if (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasPushAlarm(shareRuleHasPowerBean.power) > 0 || !TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                    return false;
                }
            }
        } else if (type == 5) {
            if (deviceInfoBean.getOwned() != 1) {
                if (shareRuleHasPowerBean == null || ShareWeekAndContentUtils.hasDeviceSet(shareRuleHasPowerBean.power) > 0 || !TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * isContainNetCfg comes from the callers: 0 for the reset row, 1 or 2 for deletion.
     */
    private void restoreDefault(DeviceInfoBean deviceInfoBean, int isContainNetCfg) {
        if (mPersenter != null) {
            mPersenter.restoreDefault(deviceInfoBean, isContainNetCfg);
        }
    }

    private void resetDevice(DeviceInfoBean deviceInfoBean) {
        if (mPersenter != null) {
            mPersenter.resetDevice(deviceInfoBean);
        }
    }

    /**
     * Must be called before the view is built; initCreat and most request helpers dereference this
     * field.
     */
    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * The info child screens below receive no device; they start only when not already added.
     */
    public void creatDeviceBaseInfoFragment() {
        if (mDeviceBaseInfoFragment == null) {
            mDeviceBaseInfoFragment = new DeviceBaseInfoFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceBaseInfoFragment)) {
            addFragment(mDeviceBaseInfoFragment, R.id.device_set_layout2_fl, "DeviceBaseInfoFragment");
        }
    }

    public void creatNetworkInfoFragment() {
        if (mNetWorkInfoFragment == null) {
            mNetWorkInfoFragment = new NetWorkInfoFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mNetWorkInfoFragment)) {
            addFragment(mNetWorkInfoFragment, R.id.device_set_layout2_fl, "NetWorkInfoFragment");
        }
    }

    public void creatChannelInfoFragment() {
        if (mChannelInfoFragment == null) {
            mChannelInfoFragment = new ChannelInfoFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mChannelInfoFragment)) {
            addFragment(mChannelInfoFragment, R.id.device_set_layout2_fl, "ChannelInfoFragment");
        }
    }

    public ChannelChildInfoNVRFragment channelChildInfoNVRFragment;

    public void creatChildFragment() {
        if (channelChildInfoNVRFragment == null) {
            channelChildInfoNVRFragment = new ChannelChildInfoNVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelChildInfoNVRFragment)) {
            addFragment(channelChildInfoNVRFragment, R.id.device_set_layout2_fl, "ChannelChildInfoNVRFragment");
        }
    }

    public void creatDiskInfoFragment() {
        if (mDiskInfoFragment == null) {
            mDiskInfoFragment = new DiskInfoFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDiskInfoFragment)) {
            addFragment(mDiskInfoFragment, R.id.device_set_layout2_fl, "DiskInfoFragment");
        }
    }

    public void creatVoiceAlarmOutputFragment() {
        if (mAIVoiceAlarmOutputFragment == null) {
            mAIVoiceAlarmOutputFragment = new AIVoiceAlarmOutputFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAIVoiceAlarmOutputFragment)) {
            addFragment(mAIVoiceAlarmOutputFragment, R.id.device_set_layout2_fl, "AIVoiceAlarmOutputFragment");
        }
    }

    public void creatVoiceTimeFragment() {
        if (mAIVoiceTimeFragment == null) {
            mAIVoiceTimeFragment = new AIVoiceTimeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAIVoiceTimeFragment)) {
            addFragment(mAIVoiceTimeFragment, R.id.device_set_layout2_fl, "AIVoiceTimeFragment");
        }
    }

    public void creatVoiceRecordFragment() {
        if (mAIVoiceRecordFragment == null) {
            mAIVoiceRecordFragment = new AIVoiceRecord4AIFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAIVoiceRecordFragment)) {
            addFragment(mAIVoiceRecordFragment, R.id.device_set_layout2_fl, "AIVoiceRecord4AIFragment");
        }
    }

    /**
     * Asks the presenter for base-info abilities; the result is read back later through
     * getBaseInfoAbility.
     */
    public void getDeviceBaseInfoAbility() {
        if (mPersenter != null) {
            mPersenter.getDeviceBaseInfoAbility(deviceInfoBean.getDeviceId());
        }
    }

    /**
     * Returns null if there is no presenter, or whatever the presenter currently holds, which may
     * still be null before its reply.
     */
    public BaseInfoAbilityBean getBaseInfoAbility() {
        if (mPersenter != null) {
            return mPersenter.getBaseInfoAbilityBean();
        }
        return null;
    }

    public void getBaseInfoBean() {
        if (mPersenter != null) {
            mPersenter.getDeviceBaseInfo(deviceInfoBean.getDeviceId());
        }
    }

    public DevicePropertyBean getDevicePropertyBean() {
        if (deviceInfoBean != null) {
            return deviceInfoBean.getmDevicePropertyBean();
        }
        return null;
    }

    public void getChannelInfo() {
        if (mPersenter != null) {
            mPersenter.getChannelInfo(deviceInfoBean.getDeviceId());
        }
    }

    public void getNetCardInfo() {
        if (mPersenter != null) {
            mPersenter.getNetCardInfo(deviceInfoBean.getDeviceId());
        }
    }

    /**
     * Overload that passes a specific network card id along with the device id.
     */
    public void getNetCardInfo(String netId) {
        if (mPersenter != null) {
            mPersenter.getNetCardInfo(netId, deviceInfoBean.getDeviceId());
        }
    }

    public void getNetCardCollection() {
        mPersenter.getNetCardCollection(deviceInfoBean.getDeviceId());
    }

    public void getTimeSet(int fromType) {
        if (mPersenter != null) {
            mPersenter.getTimeSet(deviceInfoBean.getDeviceId(), fromType);
        }
    }

    public void getDaylightSavingTime(int fromType) {
        if (mPersenter != null) {
            mPersenter.getDaylightSavingTime(deviceInfoBean.getDeviceId(), fromType);
        }
    }

    public void setDaylightSavingTime(JSONObject jsonObject) {
        if (mPersenter != null) {
            mPersenter.setDaylightSavingTime(deviceInfoBean.getDeviceId(), jsonObject);
        }
    }

    public void setTimeBean(JSONObject jsonObject) {
        if (mPersenter != null) {
            mPersenter.setTimeBean(deviceInfoBean.getDeviceId(), jsonObject);
        }
    }

    public void setTimeBean2(JSONObject jsonObject) {
        if (mPersenter != null) {
            mPersenter.setTimeBean2(deviceInfoBean.getDeviceId(), jsonObject);
        }
    }

    /**
     * The id is stored in the dialog; selectSure switches on the same ids (delete, reset, reboot,
     * 65568).
     */
    private void CreatDialog(final int id, final String str) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment<>();
        sureCancleDialogFragment.initContent(str, id);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Fixed 260 x 200 dp size. It uses the same tag as CreatDialog.
     */
    private void creatDeletDevice(final int id, final String str) {
        DeleteDeivceDialogFragment sureCancleDialogFragment = new DeleteDeivceDialogFragment();
        sureCancleDialogFragment.setInts(new int[]{MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_260), MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_200)});
        sureCancleDialogFragment.initContent(str, id);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * For id 583 the text must parse to an integer from 1 to 60000 inclusive. "0", "60001" and
     * "abc" all show the range toast, while "500" is sent as the flow threshold. Other ids are
     * ignored.
     */
    public void selectSureSetEdit(String str, int id) {
        if (id == 583) {
            try {
                int alaInt = Integer.parseInt(str);
                if (alaInt > 60000 || alaInt <= 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.range_traffic_threshold));
                } else {
                    mPersenter.setFlowThreshold(deviceInfoBean.getDeviceId(), alaInt);
                }
            } catch (Exception e) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.range_traffic_threshold));
            }
        }
    }

    /**
     * Answer from the two-choice delete dialog, which only owners of Wi-Fi/4G devices see. bl true
     * resets with flag 2, false with flag 1; non-owners are ignored.
     */
    public void selectSure(int id, boolean bl) {
        if (id == R.id.device_set_layout2_delet_device) {
            if (deviceInfoBean.getOwned() == 1) {
                if (bl) {
                    restoreDefault(deviceInfoBean, 2);
                } else {
                    restoreDefault(deviceInfoBean, 1);
                }
            }
        }
    }

    /**
     * Answers from the single-choice dialogs: reset uses flag 0; owned delete uses flag 1 while
     * shared delete removes only the share; reboot calls resetDevice; 65568 continues the upgrade
     * after the weak-signal warning.
     */
    public void selectSure(int id) {
        switch (id) {
            case R.id.device_set_layout2_defalt_ly:
                restoreDefault(deviceInfoBean, 0);
                break;
            case R.id.device_set_layout2_delet_device: {
                if (deviceInfoBean.getOwned() == 1) {
                    restoreDefault(deviceInfoBean, 1);
                } else {
                    deleteSharedDevice();
                }
            }
            break;

            case R.id.device_set_layout2_reboot_ly:
                resetDevice(deviceInfoBean);
                break;
            case 65568:
                deviceFirmwareUpgradeRequest();
                break;
        }
    }

    public void getPushSet(String deviceId) {
        if (mPersenter != null) {
            mPersenter.getPushSet(deviceId);
        }
    }

    public void setPushSet(DevicePushSetBean bean) {
        if (mPersenter != null) {
            mPersenter.setPushSet(bean);
        }
    }

    /**
     * Needs the property bean and four non-empty fields: vendor as product key, serial number as
     * device name, version and build date. The language comes from
     * LanguageUtil.getLanguageToCN_EN. The reply arrives as 65635.
     */
    public void deviceFirmwareUpgradeRequest() {
        if (deviceInfoBean.getmDevicePropertyBean() == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.not_support_this_feature));
            return;
        }
        String productKey = deviceInfoBean.getmDevicePropertyBean().getVendor();
        String deviceName = deviceInfoBean.getmDevicePropertyBean().getSerialNo();
        String version = deviceInfoBean.getmDevicePropertyBean().getDevVersion();
        String buildDate = deviceInfoBean.getmDevicePropertyBean().getBuildDate();
        String lang = LanguageUtil.getLanguageToCN_EN();
        if (TextUtils.isEmpty(productKey) || TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(version) || TextUtils.isEmpty(buildDate)) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.not_support_this_feature));
        } else {
            mPersenter.deviceFirmwareUpgradeRequest(productKey, deviceName, version, buildDate, lang);
        }
    }

    /**
     * Sends the chosen firmware details for checking; the reply arrives as 65636.
     */
    public void deviceFirmwareUpgradeCheck(DeviceInfoBean deviceInfoBean, String version, String buildDate, int fileSize, String md5, String uri) {
        mPersenter.deviceFirmwareUpgradeCheck(deviceInfoBean.deviceId, version, buildDate, fileSize, md5, uri);
    }

    /**
     * One progress query; the reply arrives as 65637 and may schedule the next one.
     */
    private void deviceFirmwareUpgradeProgress(DeviceInfoBean deviceInfoBean) {
        mPersenter.deviceFirmwareUpgradeProgress(deviceInfoBean.deviceId);
    }

    public void deleteSharedDevice() {
        mPersenter.deleteSharedDevice(deviceInfoBean);
    }

    public void getPushTime(String deviceId) {
        if (mPersenter != null) {
            mPersenter.getPushTime(deviceId);
        }
    }

    public void setPushTime(String deviceId, int isOpen) {
        if (mPersenter != null) {
            mPersenter.setPushTime(deviceId, isOpen);
        }
    }

    public boolean isNetworkConnected(Context context) {
        return NetWorkUtils.isNetworkConnected(context);
    }

    /**
     * Getters in this class send Type 0 and setters Type 1, with Dev 1 and Ch 1 here. The length
     * passed is String.length(), a UTF-16 char count, which equals the byte count only for ASCII
     * JSON.
     */
    public void getDiskInfo() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new AlarmMessageBean());
            String jsonData = gson.toJson(map);
            mPersenter.getDiskInfo(deviceInfoBean.getDeviceId(), "frmGetHDInfo", jsonData, jsonData.length());
        }
    }

    /**
     * Builds a format request for exactly one disk id, Type 1 on Dev 1, Ch 1.
     */
    public void setDiskFormat(int diskId) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DiskFormatBean diskFormatBean = new DiskFormatBean();
            DiskFormatBean.DataBean dataBean = new DiskFormatBean.DataBean();
            List<Integer> list = new ArrayList<>();
            list.add(diskId);
            dataBean.setFormatList(list);
            diskFormatBean.setType(1);
            diskFormatBean.setDev(1);
            diskFormatBean.setCh(1);
            diskFormatBean.setData(dataBean);
            String jsonData = gson.toJson(diskFormatBean);
            Log.e("wy", "=setDiskFormat=" + jsonData);
            mPersenter.setDiskFormat(deviceInfoBean.getDeviceId(), "frmHDFormat", jsonData, jsonData.length());
        }
    }

    /**
     * Polls formatting progress with the same empty envelope as getDiskInfo.
     */
    public void getDiskProgress() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new AlarmMessageBean());
            String jsonData = gson.toJson(map);
            Log.e("wy", "=getDiskProgress=" + jsonData);
            mPersenter.getDiskProgress(deviceInfoBean.getDeviceId(), "frmGetHDFormatProgress", jsonData, jsonData.length());
        }
    }

    public void deviceReboot() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new AlarmMessageBean());
            String jsonData = gson.toJson(map);
            mPersenter.deviceReboot(deviceInfoBean.getDeviceId(), "frmDeviceReboot", jsonData, jsonData.length());
        }
    }

    /**
     * Same envelope as getDiskInfo, but with a Gson JsonObject as the Data value.
     */
    public void getDiskNVRInfo() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new JsonObject());
            String jsonData = gson.toJson(map);
            mPersenter.getDiskNVRInfo(deviceInfoBean.getDeviceId(), "frmGetHDInfo", jsonData, jsonData.length());
        }
    }

    /**
     * Same payload as getDiskInfo, but sent through getDiskInfoForUpdata so the reply arrives as
     * 65685 for the upgrade disk check.
     */
    public void getDiskInfoForUpdata() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new AlarmMessageBean());
            String jsonData = gson.toJson(map);
            mPersenter.getDiskInfoForUpdata(deviceInfoBean.getDeviceId(), "frmGetHDInfo", jsonData, jsonData.length());
        }
    }

    /**
     * FormatNum 1 matches the single entry in FormatList. Unlike setDiskFormat, no Dev field is
     * set.
     */
    public void setDiskNVRFormat(int diskId, int diskType) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DiskFormat4NVRBean diskFormatBean = new DiskFormat4NVRBean();
            DiskFormat4NVRBean.DataBean dataBean = new DiskFormat4NVRBean.DataBean();
            List<DiskFormat4NVRBean.DataBean.FormatListBean> list = new ArrayList<>();
            DiskFormat4NVRBean.DataBean.FormatListBean formatListBean = new DiskFormat4NVRBean.DataBean.FormatListBean();
            formatListBean.setDiskId(diskId);
            formatListBean.setDiskType(diskType);
            list.add(formatListBean);
            dataBean.setFormatNum(1);
            dataBean.setFormatList(list);
            diskFormatBean.setType(1);
            diskFormatBean.setCh(1);
            diskFormatBean.setData(dataBean);
            String jsonData = gson.toJson(diskFormatBean);
            Log.e("wy", "=setDiskNVRFormat=" + jsonData);
            mPersenter.setDiskNVRFormat(deviceInfoBean.getDeviceId(), "frmHDFormat", jsonData, jsonData.length());
        }
    }

    public void getDiskNVRProgress() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new AlarmMessageBean());
            String jsonData = gson.toJson(map);
            Log.e("wy", "=getDiskProgress=" + jsonData);
            mPersenter.getDiskNVRProgress(deviceInfoBean.getDeviceId(), "frmGetHDFormatProgress", jsonData, jsonData.length());
        }
    }

    public void getAlarmSwitchValue(String deviceId) {
        if (mPersenter != null) {
            mPersenter.getAlarmSwitchValue(deviceId);
        }
    }

    /**
     * The deviceId argument is not used; the request uses this screen's own device id.
     */
    public void setAlarmSwitchValue(String deviceId, int value) {
        if (mPersenter != null) {
            mPersenter.setAlarmSwitchValue(deviceInfoBean.getDeviceId(), value);
        }
    }

    public void setDeviceProperty(String key, int value) {
        if (mPersenter != null) {
            mPersenter.setDeviceProperty(key, value);
        }
    }

    /**
     * Raw status from the device bean; onSingleClick treats 3 as offline.
     */
    public int getDeviceStatus() {
        return deviceInfoBean.getStatus();
    }

    /**
     * Requests voice link times with ActionType 1. Ch stays 1 in the JSON, while channleId goes
     * separately to the presenter.
     */
    public void getAIVoiceLinkBean(int channleId) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            VoiceLinkTimeBean.DataBean dataBean = new VoiceLinkTimeBean.DataBean();
            dataBean.setActionType(1);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "getAIVoiceLinkBean=====" + jsonData);
            mPersenter.getDeviceLink(deviceInfoBean.getDeviceId(), "frmActionAlarmTimePara", jsonData, jsonData.length(), channleId);
        }
    }

    public void setAIVoiceLinkBean(VoiceLinkTimeBean.DataBean dataBean, int channelId) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "setAIVoiceLinkBean=====" + jsonData);
            mPersenter.setDeviceLink(deviceInfoBean.getDeviceId(), "frmActionAlarmTimePara", jsonData, jsonData.length(), channelId);

        }
    }

    public void getAIVoiceConfig(int channleId) {
        if (mPersenter != null) {
            mPersenter.getAIVoiceConfig(deviceInfoBean.getDeviceId(), channleId);
        }
    }

    public void setAIVoiceConfig(int channelId, String jsonData) {
        if (mPersenter != null) {
            mPersenter.setAIVoiceConfig(deviceInfoBean.getDeviceId(), channelId, jsonData);
        }

    }

    /**
     * Unlike most getters, the requested channel goes into Ch; deviceType is passed straight to
     * the presenter.
     */
    public void getSmartAbility(int channelId, int deviceType) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", channelId);
            map.put("Data", new AlarmMessageBean());
            String jsonData = gson.toJson(map);
            Log.e("wy", "=getSmartAbility=" + jsonData);
            mPersenter.getSmartAbility(deviceInfoBean.getDeviceId(), "frmGetSmartAbility", jsonData, jsonData.length(), deviceType);
        }
    }

    /**
     * Both link and time types come from the caller; Ch in the JSON stays 1 while channleId goes
     * to the presenter.
     */
    public void getAlarmLink(int detectLinkType, int alarmTimeType, int channleId) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean dataBean = new DetectLinkBean.DataBean();
            dataBean.setDetectLinkType(detectLinkType);
            dataBean.setAlarmTimeType(alarmTimeType);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "getAlarmLink=====" + jsonData);
            mPersenter.getAlarmLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", jsonData, jsonData.length(), channleId);
        }
    }

    public void setAlarmLink(PersonLinkBean.DataBean dataBean, int channleId) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "setAlarmLink=====" + jsonData);
            mPersenter.setAlarmLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", jsonData, jsonData.length(), channleId);
        }
    }

    /**
     * Posts 65592 with requestCode through the presenter; the 65592 case turns it into a loading
     * dialog tied to that code.
     */
    public void showProgressBar(int requestCode) {
        if (mPersenter != null) {
            mPersenter.MessageToView(Message.obtain(null, 65592, requestCode, 0));
        }
    }

    /**
     * Posts the matching 65593 so the dialog opened with the same requestCode closes.
     */
    public void dissProgressBar(int requestCode) {
        if (mPersenter != null) {
            mPersenter.MessageToView(Message.obtain(null, 65593, requestCode, 0));
        }
    }

    public void getChildDevice(DeviceInfoBean deviceInfoBean) {
        if (mPersenter != null) {
            mPersenter.getChildDevice(deviceInfoBean);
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

    public List<DeviceInfoBean> getDeviceChildList() {
        return mDeviceChildList;
    }

    /**
     * The presenter keys channels from 1, so ch 0 looks up key 1. On a miss, if a child exists at
     * index ch, a fetch starts and null is returned now, so the caller must ask again later. When
     * ch is past the end of the list nothing is fetched.
     */
    public NVRChildDeviceInfoBean getNVRChildDeviceInfo(int ch) {
        NVRChildDeviceInfoBean nvrChildDeviceInfoBean = mPersenter.getNVRChildDeviceInfo(ch + 1);
        if (nvrChildDeviceInfoBean == null) {
            if (ch <= getDeviceChildList().size() - 1) {
                mPersenter.getNVRChildDeviceInfo(getDeviceChildList().get(ch), ch + 1);
            }
        }
        return nvrChildDeviceInfoBean;
    }

    /**
     * NVR channel requests use frmTranIPCCmd as the outer command, with the inner command in the
     * Command field and the channel in Ch.
     */
    public void getNVRPersonEable(int ch) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", ch);
            map.put("Command", "frmGetSmartAbility");
            map.put("Data", new AlarmMessageBean());
            String jsonData = gson.toJson(map);
            Log.e("wy", "=getNVRPersonEable=" + jsonData);
            mPersenter.getDevicePersonEable(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsonData, jsonData.length());
        }
    }

    // 获取NVR通道输出的报警联动
    public void getNVRPersonLinkBean(int ch) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean dataBean = new DetectLinkBean.DataBean();
            // Sends link type 16 with alarm time type 1, the same values getPersonLinkBean sends
            // for a single device.
            dataBean.setDetectLinkType(16);
            dataBean.setAlarmTimeType(1);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", ch);
            map.put("Command", "frmDetectLinkPara");
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "getNVRPersonLinkBean=====" + jsonData);
            mPersenter.getDevicePersonLink(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsonData, jsonData.length());
        }
    }

    // 获取NVR通道输出的检测区域和布防规则
    public void getNVRPersonBean(int ch) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", ch);
            map.put("Command", "frmVideoPersonPara");
            map.put("Data", new AlarmMessageBean());
            String jsonData = gson.toJson(map);
            Log.e("wy", "=getNVRPersonBean=" + jsonData);
            mPersenter.getDevicePerson(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsonData, jsonData.length());
        }
    }

    /**
     * Same request as getNVRPersonEable, but routed to getDeviceSmartEable with the caller's
     * deviceType.
     */
    public void getNVRSmartEable(int ch, int deviceType) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", ch);
            map.put("Command", "frmGetSmartAbility");
            map.put("Data", new AlarmMessageBean());
            String jsonData = gson.toJson(map);
            Log.e("wy", "=getNVRSmartEable=" + jsonData);
            mPersenter.getDeviceSmartEable(deviceType, deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsonData, jsonData.length());
        }
    }

    /**
     * Writes person parameters to one NVR channel through frmTranIPCCmd with Type 1.
     */
    public void setNVRPersonBean(PersonBean.DataBean dataBean, int ch) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", ch);
            map.put("Command", "frmVideoPersonPara");
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "setNVRPersonBean=====" + jsonData);
            mPersenter.setDevicePerson(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsonData, jsonData.length());
        }
    }

    // 设置NVR通道输出的报警联动
    public void setNVRPersonLinkBean(PersonLinkBean.DataBean dataBean, int ch) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", ch);
            map.put("Command", "frmDetectLinkPara");
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "setNVRPersonLinkBean=====" + jsonData);
            mPersenter.setDevicePersonLink(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsonData, jsonData.length());
        }
    }

    /**
     * Reads e-bike settings of one NVR channel; the reply is forwarded by the 65799 case.
     */
    public void getNVREbikeBean(int ch) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", ch);
            map.put("Command", "frmEBikeCfg");
            map.put("Data", new AlarmMessageBean());
            String jsonData = gson.toJson(map);
            Log.e("wy", "=getNVREbikeBean=" + jsonData);
            mPersenter.getDeviceEbike(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsonData, jsonData.length());
        }
    }

    public void setNVREbikeBean(EbikeParam.DataBean dataBean, int ch) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", ch);
            map.put("Command", "frmEBikeCfg");
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "setNVREbikeBean=====" + jsonData);
            mPersenter.setDeviceEbike(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsonData, jsonData.length());
        }
    }

    /**
     * Link type 21 with alarm time type 1, matching getAIEbikeLinkBean for a single device.
     */
    public void getNVREbikeLinkBean(int ch) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean dataBean = new DetectLinkBean.DataBean();
            dataBean.setDetectLinkType(21);
            dataBean.setAlarmTimeType(1);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", ch);
            map.put("Command", "frmDetectLinkPara");
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "getNVREbikeLinkBean=====" + jsonData);
            mPersenter.getDeviceEbikeLink(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsonData, jsonData.length());
        }
    }


    public void setNVREbikeLinkBean(PersonLinkBean.DataBean dataBean, int ch) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", ch);
            map.put("Command", "frmDetectLinkPara");
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "setNVREbikeLinkBean=====" + jsonData);
            mPersenter.setDeviceEbikeLink(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsonData, jsonData.length());
        }
    }

    /**
     * Direct, non-NVR version: the command is frmDetectLinkPara itself and Ch is fixed at 1.
     */
    public void getPersonLinkBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean dataBean = new DetectLinkBean.DataBean();
            dataBean.setDetectLinkType(16);
            dataBean.setAlarmTimeType(1);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "getPersonLinkBean=====" + jsonData);
            mPersenter.getDevicePersonLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", jsonData, jsonData.length());
        }
    }

    public void setPersonLinkBean(PersonLinkBean.DataBean dataBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "setPersonLinkBean=====" + jsonData);
            mPersenter.setDevicePersonLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", jsonData, jsonData.length());
        }
    }

    /**
     * Link type 21 read for the device itself; replies fan out through the 65801 case.
     */
    public void getAIEbikeLinkBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean dataBean = new DetectLinkBean.DataBean();
            dataBean.setDetectLinkType(21);
            dataBean.setAlarmTimeType(1);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "getAIEbikeLinkBean=====" + jsonData);
            mPersenter.getDeviceEbikeLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", jsonData, jsonData.length());
        }
    }

    public void setAIEbikeLinkBean(PersonLinkBean.DataBean dataBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "setAIEbikeLinkBean=====" + jsonData);
            mPersenter.setDeviceEbikeLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", jsonData, jsonData.length());
        }
    }

    /**
     * Reads frmEBikeCfg directly on channel 1; the reply comes back through the 65799 case.
     */
    public void getAIEbikeBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new AlarmMessageBean());
            String jsonData = gson.toJson(map);
            mPersenter.getDeviceEbike(deviceInfoBean.getDeviceId(), "frmEBikeCfg", jsonData, jsonData.length());
        }
    }

    public void setAIEbikeBean(EbikeParam.DataBean dataBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "setAIEbikeBean=====" + jsonData);
            mPersenter.setDeviceEbike(deviceInfoBean.getDeviceId(), "frmEBikeCfg", jsonData, jsonData.length());
        }
    }

    /**
     * The time and zone screens below follow the lazy create-and-add pattern and receive no data
     * here.
     */
    public void creatEbikeTheirTimeFragment() {
        if (aiEbikeTheirTimeFragment == null) {
            aiEbikeTheirTimeFragment = new AIEbikeTheirTimeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTimeFragment)) {
            addFragment(aiEbikeTheirTimeFragment, R.id.device_set_layout2_fl, "AIEbikeTheirTimeFragment");
        }
    }

    public void creatEbikeZoneSettingFragment() {
        if (aiEbikeZonesettingFragment == null) {
            aiEbikeZonesettingFragment = new AIEbikeZonesettingFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeZonesettingFragment)) {
            addFragment(aiEbikeZonesettingFragment, R.id.device_set_layout2_fl, "AIEbikeZonesettingFragment");
        }
    }

    public void creatNVREbikeZoneSettingFragment() {
        if (aiEbikeZonesetting4NVRFragment == null) {
            aiEbikeZonesetting4NVRFragment = new AIEbikeZonesetting4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeZonesetting4NVRFragment)) {
            addFragment(aiEbikeZonesetting4NVRFragment, R.id.device_set_layout2_fl, "AIEbikeZonesetting4NVRFragment");
        }
    }

    public void creatNVREbikeTheirTimeFragment() {
        if (aiEbikeTheirTime4NVRFragment == null) {
            aiEbikeTheirTime4NVRFragment = new AIEbikeTheirTime4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTime4NVRFragment)) {
            addFragment(aiEbikeTheirTime4NVRFragment, R.id.device_set_layout2_fl, "AIEbikeTheirTime4NVRFragment");
        }
    }

    public void creatPersonTheirTimeFragment() {
        if (aiPersonTheirTimeFragment == null) {
            aiPersonTheirTimeFragment = new AIPersonTheirTimeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTimeFragment)) {
            addFragment(aiPersonTheirTimeFragment, R.id.device_set_layout2_fl, "AIPersonTheirTimeFragment");
        }
    }

    public void creatPersonZoneSettingFragment() {
        if (aiPersonZonesettingFragment == null) {
            aiPersonZonesettingFragment = new AIPersonZonesettingFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonZonesettingFragment)) {
            addFragment(aiPersonZonesettingFragment, R.id.device_set_layout2_fl, "AIPersonZonesettingFragment");
        }
    }

    public void creatPersonLinkConfigFragment() {
        if (aiPersonLinkConfigFragment == null) {
            aiPersonLinkConfigFragment = new AIPersonLinkConfigFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonLinkConfigFragment)) {
            addFragment(aiPersonLinkConfigFragment, R.id.device_set_layout2_fl, "AIPersonLinkConfigFragment");
        }
    }

    public void creatNVRPersonTheirTimeFragment() {
        if (aiPersonTheirTime4NVRFragment == null) {
            aiPersonTheirTime4NVRFragment = new AIPersonTheirTime4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTime4NVRFragment)) {
            addFragment(aiPersonTheirTime4NVRFragment, R.id.device_set_layout2_fl, "AIPersonTheirTime4NVRFragment");
        }
    }

    public void creatNVRPersonZoneSettingFragment() {
        if (aiPersonZonesetting4NVRFragment == null) {
            aiPersonZonesetting4NVRFragment = new AIPersonZonesetting4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonZonesetting4NVRFragment)) {
            addFragment(aiPersonZonesetting4NVRFragment, R.id.device_set_layout2_fl, "AIPersonZonesetting4NVRFragment");
        }
    }

    /**
     * Writes person parameters directly with frmVideoPersonPara on channel 1.
     */
    public void setPersonBean(PersonBean.DataBean dataBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "setPersonBean=====" + jsonData);
            mPersenter.setDevicePerson(deviceInfoBean.getDeviceId(), "frmVideoPersonPara", jsonData, jsonData.length());
        }
    }

    public void getChannelPersonBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new AlarmMessageBean());
            String jsonData = gson.toJson(map);
            mPersenter.getDevicePerson(deviceInfoBean.getDeviceId(), "frmVideoPersonPara", jsonData, jsonData.length());
        }
    }

    /**
     * Built with org.json. A JSONException is only printed, so the request still goes out with
     * whatever was added before the failure. The reply code passed is 1048713.
     */
    public void setAudio(String audioData, String md5Data) {
        if (mPersenter != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("Type", 1);
                object.put("Dev", 1);
                object.put("Ch", 1);
                JSONObject object1 = new JSONObject();
                object1.put("UploadType", 2);
                object1.put("AudioDataType", 1);
                object1.put("AudioData", audioData);
                object1.put("AudioDataMd5", md5Data);
                object.put("Data", object1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonData = object.toString();
            Log.e("wy", "=setAudio=jsondata==" + jsonData);
            mPersenter.setAudio(deviceInfoBean.getDeviceId(), "frmIotSetCustomAudio", jsonData, jsonData.length(), 1048713);
        }
    }

    /**
     * Sends Type 2 with an empty Data object to the custom-audio command, under reply code
     * 1048720.
     */
    public void setAudioDefault() {
        if (mPersenter != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("Type", 2);
                object.put("Dev", 1);
                object.put("Ch", 1);
                JSONObject jsonObject1 = new JSONObject();
                object.put("Data", jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonData = object.toString();
            Log.e("wy", "=setAudioDefault=jsondata==" + jsonData);
            mPersenter.setAudioDefault(deviceInfoBean.getDeviceId(), "frmIotSetCustomAudio", jsonData, jsonData.length(), 1048720);
        }
    }

    private void creatAIVideoHideFragment() {
        if (aiVideoHideFragment == null) {
            aiVideoHideFragment = new AIVideoHideFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVideoHideFragment)) {
            addFragment(aiVideoHideFragment, R.id.device_set_layout2_fl, "AIVideoHideFragment");
        }
    }

    /**
     * The data object is handed over only when the screen is newly added; an open screen keeps its
     * earlier data.
     */
    public void creatVideohideTheirTimeFragment(VideohideBean.DataDTO dataDTO) {
        if (aiVideohideTheirTimeFragment == null) {
            aiVideohideTheirTimeFragment = new AIVideohideTheirTimeFragment();
        }

        if (!FragmentCheckUtil.fragmentIsAdd(aiVideohideTheirTimeFragment)) {
            aiVideohideTheirTimeFragment.setData(dataDTO);
            addFragment(aiVideohideTheirTimeFragment, R.id.device_set_layout2_fl, "AIVideohideTheirTimeFragment");
        }
    }

    public void creatVideohideZonesettingFragment(VideohideBean.DataDTO dataDTO) {
        if (aiVideohideZonesettingFragment == null) {
            aiVideohideZonesettingFragment = new AIVideohideZonesettingFragment();
        }

        if (!FragmentCheckUtil.fragmentIsAdd(aiVideohideZonesettingFragment)) {
            aiVideohideZonesettingFragment.setData(dataDTO);
            addFragment(aiVideohideZonesettingFragment, R.id.device_set_layout2_fl, "AIVideohideZonesettingFragment");
        }
    }

    /**
     * deviceType 1 sends frmGetSmartAbility directly. Above 1 it is wrapped in frmTranIPCCmd with
     * the inner Command. 0 or below is sent as frmTranIPCCmd without any Command field.
     * fromFunType goes where getNVRSmartEable passes deviceType.
     */
    public void getSmartEable(final int deviceType, final int ch, final int fromFunType) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", ch);
            if (deviceType > 1) {
                map.put("Command", "frmGetSmartAbility");
            }
            map.put("Data", new JSONObject());
            String command = deviceType == 1 ? "frmGetSmartAbility" : "frmTranIPCCmd";
            String jsonData = gson.toJson(map);
            Log.e("wy", "=getSmartEable=" + jsonData);
            mPersenter.getDeviceSmartEable(fromFunType, deviceInfoBean.getDeviceId(), command, jsonData, jsonData.length());
        }
    }

    /**
     * Requests video-hide settings with NewSemantics 1 and AlarmTimeType 1. For example deviceType
     * 2 and ch 3 send frmTranIPCCmd with Command frmVideoHidePara and Ch 3. The reply arrives
     * under 1048849.
     */
    public void getVideohideBean(int deviceType, int ch) {
        if (mPersenter != null) {

            JSONObject object = new JSONObject();
            try {
                JSONObject object1 = new JSONObject();
                object1.put("NewSemantics", 1);
                object1.put("AlarmTimeType", 1);
                object.put("Type", 0);
                object.put("Dev", 1);
                object.put("Ch", ch);
                if (deviceType > 1) {
                    object.put("Command", "frmVideoHidePara");
                }
                object.put("Data", object1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String command = deviceType == 1 ? "frmVideoHidePara" : "frmTranIPCCmd";
            String jsonData = object.toString();
            Log.e("wy", "=getVideohideBean=" + jsonData);
            mPersenter.transData(deviceInfoBean.getDeviceId(), command, jsonData, jsonData.length(), 1048849, 1);
        }
    }

    /**
     * Modifies the caller's dataDTO, forcing AlarmTimeType and NewSemantics to 1 before
     * serializing. It uses the same command selection as getVideohideBean, with reply code
     * 1048850.
     */
    public void setVideohideBean(VideohideBean.DataDTO dataDTO, int deviceType, int ch) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", ch);
            if (deviceType > 1) {
                map.put("Command", "frmVideoHidePara");
            }
            dataDTO.setAlarmTimeType(1);
            dataDTO.setNewSemantics(1);
            map.put("Data", dataDTO);
            String command = deviceType == 1 ? "frmVideoHidePara" : "frmTranIPCCmd";
            String jsonData = gson.toJson(map);
            Log.e("wy", "setVideohideBean=====" + jsonData);
            mPersenter.transData(deviceInfoBean.getDeviceId(), command, jsonData, jsonData.length(), 1048850, 0);
        }
    }

    private void creatAIVideoPersonFragment() {
        if (aiVideoPersonFragment == null) {
            aiVideoPersonFragment = new AIVideoPersonFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVideoPersonFragment)) {
            addFragment(aiVideoPersonFragment, R.id.device_set_layout2_fl, "AIVideoPersonFragment");
        }
    }

    /**
     * The link parameters are handed over only when the time screen is newly added.
     */
    public void creatAIVideoPersonTimeFragment(PersonLinkBean.DataBean dataBean) {
        if (aiVideoPersonTheirTimeFragment == null) {
            aiVideoPersonTheirTimeFragment = new AIVideoPersonTheirTimeFragment();
        }

        if (!FragmentCheckUtil.fragmentIsAdd(aiVideoPersonTheirTimeFragment)) {
            aiVideoPersonTheirTimeFragment.setLinkConfigParam(dataBean);
            addFragment(aiVideoPersonTheirTimeFragment, R.id.device_set_layout2_fl, "AIVideoPersonTheirTimeFragment");
        }
    }

    public void creatVideoPersonZonesettingFragment() {
        if (aiVideoPersonZonesettingFragment == null) {
            aiVideoPersonZonesettingFragment = new AIVideoPersonZonesettingFragment();
        }

        if (!FragmentCheckUtil.fragmentIsAdd(aiVideoPersonZonesettingFragment)) {
            addFragment(aiVideoPersonZonesettingFragment, R.id.device_set_layout2_fl, "AIVideoPersonZonesettingFragment");
        }
    }

    /**
     * Same shape as getVideohideBean, using frmHumanoidPara, with the reply under 1048851, which
     * the last handleMessage case forwards to the video-person screen.
     */
    public void getVideoPersonBean(int deviceType, int ch) {
        if (mPersenter != null) {

            JSONObject object = new JSONObject();
            try {
                JSONObject object1 = new JSONObject();
                object1.put("NewSemantics", 1);
                object1.put("AlarmTimeType", 1);
                object.put("Type", 0);
                object.put("Dev", 1);
                object.put("Ch", ch);
                if (deviceType > 1) {
                    object.put("Command", "frmHumanoidPara");
                }
                object.put("Data", object1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String command = deviceType == 1 ? "frmHumanoidPara" : "frmTranIPCCmd";
            String jsonData = object.toString();
            Log.e("wy", "=getVideoPersonBean=" + jsonData);
            mPersenter.transData(deviceInfoBean.getDeviceId(), command, jsonData, jsonData.length(), 1048851, 1);
        }
    }

    /**
     * Unlike setVideohideBean, dataDTO is serialized as given, without forcing the semantics
     * fields.
     */
    public void setVideoPersonBean(VideoPersonBean.DataDTO dataDTO, int deviceType, int ch) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", ch);
            if (deviceType > 1) {
                map.put("Command", "frmHumanoidPara");
            }
            map.put("Data", dataDTO);
            String command = deviceType == 1 ? "frmHumanoidPara" : "frmTranIPCCmd";
            String jsonData = gson.toJson(map);
            Log.e("wy", "setVideoPersonBean=====" + jsonData);
            mPersenter.transData(deviceInfoBean.getDeviceId(), command, jsonData, jsonData.length(), 1048852, 0);
        }
    }

    /**
     * Link type 14 read on channel 1; replies fan out through the 65795 case.
     */
    public void getVideoPersonLinkBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean dataBean = new DetectLinkBean.DataBean();
            dataBean.setDetectLinkType(14);
            dataBean.setAlarmTimeType(1);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "getPersonLinkBean=====" + jsonData);
            mPersenter.getDevicePersonLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", jsonData, jsonData.length());
        }
    }

    public void setVideoPersonLinkBean(PersonLinkBean.DataBean dataBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String jsonData = gson.toJson(map);
            Log.e("wy", "setPersonLinkBean=====" + jsonData);
            mPersenter.setDevicePersonLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", jsonData, jsonData.length());
        }
    }

    /**
     * Reads frmIotAlarmCfg on channel 1 with reply code 1048711. Any exception while building is
     * swallowed and nothing is sent.
     */
    public void getAlarmConfig() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type", 0);
                jsonObject.put("Dev", 1);
                jsonObject.put("Ch", 1);
                jsonObject.put("Data", new JSONObject());
                String jsonData = jsonObject.toString();
                mPersenter.getAlarmConfig(deviceInfoBean.getDeviceId(), "frmIotAlarmCfg", jsonData, jsonData.length(), 1048711);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends bean.getData() with Type 1 through the presenter's getAlarmConfig call, under reply
     * code 1048712.
     */
    public void setAlarmConfig(AlarmConfigBean bean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", bean.getData());
            String jsonData = gson.toJson(map);
            Log.e("wy", "=setAlarmConfig=jsondata==" + jsonData);
            mPersenter.getAlarmConfig(deviceInfoBean.getDeviceId(), "frmIotAlarmCfg", jsonData, jsonData.length(), 1048712);
        }
    }

    /**
     * Alarm screen opened from the motion row; the 1048711 and 1048712 replies are forwarded to
     * it.
     */
    AlarmConfigFragment mAlarmConfigFragment;
}
