/*
 * Shows a dialog for renaming either a device from DeviceListController (DeviceInfoBean) or a
 * directly connected device from IPDirectConnectionController (I8HDeviceInfo), depending on type.
 * The host sets the id and type before initCreat runs; initCreat loads the record, fills the field
 * and wires the listeners. On confirm, checkDeviceNewName validates the trimmed name,
 * syncChannelName optionally sends it to the device as a channel name, and the parent fragment's
 * editDeviceName receives it. Parent list fragments are told to drop their held device bean
 * through setAliyunDeviceBeanToNull on cancel, on confirm and again when the view is destroyed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.OSDUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceNameEditDialogFragment extends BaseDialogFragment {

    public final static String TAG = "DeviceNameEditDialogFragment";
    @BindView(R.id.device_name_edit_cancle)
    TextView deviceNameEditCancle;
    @BindView(R.id.device_name_edit_sure)
    TextView deviceNameEditSure;
    @BindView(R.id.device_name_edit_clear)
    ImageView device_name_edit_clear;
    @BindView(R.id.device_name_edit_edit_name)
    EditText deviceNameEditEditName;
    @BindView(R.id.device_name_select_icon)
    ImageView deviceNameSelectIcon;
    @BindView(R.id.device_name_select_tv)
    TextView deviceNameSelectTv;
    @BindView(R.id.device_name_text)
    TextView deviceNameText;
    private String mDeviceId;
    private DeviceInfoBean deviceInfoBean;
    /**
     * Whether confirming also sends the name to the device as its channel name; initCreat leaves
     * it true only for TYPE_DEVICE records whose device type is 1 and clears it otherwise, and the
     * checkbox click flips it.
     */
    private boolean syncChannelName = true;
    /**
     * Set only in TYPE_I8H mode; onSingleClick refuses every click when both this and
     * deviceInfoBean are null.
     */
    private I8HDeviceInfo deviceInfo;

    final int TYPE_DEVICE = 0;
    final int TYPE_I8H = 1;
    /**
     * Chooses the data source in initCreat and checkDeviceNewName; any value other than
     * TYPE_DEVICE takes the I8H branch.
     */
    int type = TYPE_DEVICE;

    /**
     * Must be called before the dialog is created, because initCreat reads type once to choose
     * which controller to query.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int[] getDialogWH() {
        // Width and height in pixels, read from the dp_315 and dp_190 dimension resources.
        return new int[]{
                mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315),
                mActivity.getResources().getDimensionPixelSize(R.dimen.dp_190)};
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_name_edit_layout;
    }


    /**
     * Key looked up in the controller maps by initCreat and passed back to the parent's
     * editDeviceName, so it must be set before showing.
     */
    public void setDeviceId(String deviceid) {
        this.mDeviceId = deviceid;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,
                R.style.LoadWindowEditDialogStyle);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dims the screen behind the dialog to half strength; the dialog window exists only once
        // the activity is created.
        getDialog().getWindow().setDimAmount(0.5f);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Writes the stored name again over any text the framework restored into the field; in
        // TYPE_I8H mode deviceInfoBean stays null so restored text is kept.
        if (deviceInfoBean != null) {
            String deviceName = "";
            // A null nickname falls back to the device name, while an empty nickname is still used
            // as the name.
            if (deviceInfoBean.getDeviceNickName() == null) {
                deviceName = deviceInfoBean.getDeviceName();
            } else {
                deviceName = deviceInfoBean.getDeviceNickName();
            }
            deviceNameEditEditName.setText(deviceName);
            // Puts the cursor after the last character so typing appends to the current name.
            deviceNameEditEditName.setSelection(deviceName.length());
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void initCreat() {
        // Reset on every creation so a previous toggle does not carry over; the branches below may
        // clear it again.
        syncChannelName = true;
        deviceNameEditEditName.setFocusable(true);
        deviceNameEditEditName.setFocusableInTouchMode(true);
        deviceNameEditEditName.requestFocus();
        if (type == TYPE_DEVICE) {
            // A missing record leaves the field empty and only shows a toast; clicks are then
            // rejected by the null guard in onSingleClick.
            deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(mDeviceId);
            if (deviceInfoBean != null) {
                String deviceName = "";
                if (deviceInfoBean.getDeviceNickName() == null) {
                    deviceName = deviceInfoBean.getDeviceName();
                } else {
                    deviceName = deviceInfoBean.getDeviceNickName();
                }
                deviceNameEditEditName.setText(deviceName);
                deviceNameEditEditName.setSelection(deviceName.length());
                device_name_edit_clear.setVisibility(View.VISIBLE);

                // Only device type 1 offers the channel-name sync option; for other types the flag
                // is cleared and the checkbox and its label are hidden.
                if (deviceInfoBean.getDeviceType() == 1) {
                    deviceNameSelectIcon.setVisibility(View.VISIBLE);
                    deviceNameSelectTv.setVisibility(View.VISIBLE);
                } else {
                    syncChannelName = false;
                    deviceNameSelectIcon.setVisibility(View.INVISIBLE);
                    deviceNameSelectTv.setVisibility(View.INVISIBLE);
                }
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.deviceInfo_error));
            }
        } else {
            deviceInfo = IPDirectConnectionController.getInstance().getDeviceInfo(mDeviceId);
            if (deviceInfo != null) {
                deviceNameEditEditName.setText(deviceInfo.getDeviceName());
                deviceNameEditEditName.setSelection(deviceInfo.getDeviceName().length());
                deviceInfo = IPDirectConnectionController.getInstance().getDeviceInfo(mDeviceId);
                device_name_edit_clear.setVisibility(View.VISIBLE);
                // Directly connected devices never sync the channel name, so the option is always
                // hidden in this mode.
                syncChannelName = false;
                deviceNameSelectIcon.setVisibility(View.INVISIBLE);
                deviceNameSelectTv.setVisibility(View.INVISIBLE);
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.deviceInfo_error));
            }
        }
        deviceNameSelectIcon.setOnClickListener(this);
        deviceNameSelectTv.setOnClickListener(this);
        deviceNameEditEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the clear button visible only while the field holds text, so pressing it
                // (which empties the field) also hides it.
                if (!TextUtils.isEmpty(s.toString())) {
                    device_name_edit_clear.setVisibility(View.VISIBLE);

                } else {
                    device_name_edit_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Set in code rather than layout, the same hint text is used for both device modes.
        deviceNameText.setText(mActivity.getResources().getString(R.string.edit_device_nickname_hint));
        deviceNameEditCancle.setOnClickListener(this);
        deviceNameEditSure.setOnClickListener(this);
        device_name_edit_clear.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs however the dialog closes, so the parent's held bean is cleared even when the
        // dialog is dismissed outside the cancel and confirm buttons.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DeviceListFragment) {
            ((DeviceListFragment) parentFragment).setAliyunDeviceBeanToNull();
        } else if (parentFragment instanceof DeviceListFragment2) {
            ((DeviceListFragment2) parentFragment).setAliyunDeviceBeanToNull();
        } else if (parentFragment instanceof AliyunDeviceListFragment) {
            ((AliyunDeviceListFragment) parentFragment).setAliyunDeviceBeanToNull();
        }
    }

    @Override
    public void onSingleClick(View v) {
        // Without a loaded record every button, including cancel, only shows the data error toast
        // and the dialog stays open.
        if (deviceInfoBean == null && deviceInfo == null) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
            return;
        }
        switch (v.getId()) {
            case R.id.device_name_edit_cancle:
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof DeviceListFragment) {
                    ((DeviceListFragment) parentFragment).setAliyunDeviceBeanToNull();
                } else if (parentFragment instanceof DeviceListFragment2) {
                    ((DeviceListFragment2) parentFragment).setAliyunDeviceBeanToNull();
                } else if (parentFragment instanceof AliyunDeviceListFragment) {
                    ((AliyunDeviceListFragment) parentFragment).setAliyunDeviceBeanToNull();
                }
                // Allows state loss so dismissing does not throw if the activity has already saved
                // its state.
                dismissAllowingStateLoss();
                break;
            case R.id.device_name_edit_clear:
                // Emptying the field triggers the text watcher, which hides this clear button.
                deviceNameEditEditName.setText("");
                break;
            case R.id.device_name_edit_sure:
                // Surrounding spaces are dropped before validation, so "  Door  " is checked and
                // saved as "Door".
                String newName = deviceNameEditEditName.getText().toString().trim();
                String mToastMessage = checkDeviceNewName(newName);
                // A non-empty message means validation failed; the dialog stays open so the user
                // can correct the name.
                if (!TextUtils.isEmpty(mToastMessage)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mToastMessage);
                    return;
                }

                // The channel name is sent before the parent is notified, and its result is not
                // awaited here.
                if (syncChannelName) {
                    syncChannelName(newName);
                }


                parentFragment = getParentFragment();
                // Only the three list fragments also have their held bean cleared; the settings
                // and I8H fragments just receive the new name.
                if (parentFragment instanceof DeviceListFragment) {
                    DeviceListFragment parentFragment1 = (DeviceListFragment) parentFragment;
                    parentFragment1.editDeviceName(mDeviceId, newName);
                    parentFragment1.setAliyunDeviceBeanToNull();
                } else if (parentFragment instanceof DeviceListFragment2) {
                    DeviceListFragment2 parentFragment1 = (DeviceListFragment2) parentFragment;
                    parentFragment1.editDeviceName(mDeviceId, newName);
                    parentFragment1.setAliyunDeviceBeanToNull();
                } else if (parentFragment instanceof AliyunDeviceListFragment) {
                    AliyunDeviceListFragment parentFragment1 = (AliyunDeviceListFragment) parentFragment;
                    parentFragment1.editDeviceName(mDeviceId, newName);
                    parentFragment1.setAliyunDeviceBeanToNull();
                } else if (parentFragment instanceof I8HDeviceFragment) {
                    ((I8HDeviceFragment) parentFragment).editDeviceName(mDeviceId, newName);
                } else if (parentFragment instanceof DeviceSet4DirectFragment) {
                    ((DeviceSet4DirectFragment) parentFragment).editDeviceName(mDeviceId, newName);
                } else if (parentFragment instanceof DeviceSetFragment2) {
                    ((DeviceSetFragment2) parentFragment).editDeviceName(mDeviceId, newName);
                }

                dismissAllowingStateLoss();
                break;
            case R.id.device_name_select_icon:
            case R.id.device_name_select_tv:
                // Flipping the flag and swapping the checkbox image keep the shown state and the
                // confirm behaviour the same.
                syncChannelName = !syncChannelName;
                if (syncChannelName) {
                    deviceNameSelectIcon.setBackgroundResource(R.mipmap.check_select_true);
                } else {
                    deviceNameSelectIcon.setBackgroundResource(R.mipmap.check_select_false);
                }
                break;

        }
    }

    private void syncChannelName(String newName) {
        // Builds a payload with a ChanName field holding the new name and wraps it with
        // OSDUtil.creatTransControlV2Bean.
        JsonObject param = new JsonObject();
        param.addProperty("ChanName", newName);
        TransControlV2Bean transControlV2Bean = OSDUtil.creatTransControlV2Bean(param);
        // The bean is serialised with Gson and then parsed into an org.json JSONObject, the type
        // that aliyunService accepts.
        String jsonString = new Gson().toJson(transControlV2Bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
            // Sent under deviceInfoBean's id, so this is only valid in TYPE_DEVICE mode, the only
            // mode in which the sync flag can stay true.
            DeviceListController.getInstance().aliyunService(65674, deviceInfoBean.getDeviceId(), "TransControlv2",
                    jsonObject, null);
        } catch (JSONException e) {
            // A parse failure is only logged; the rename still goes on to the parent fragment.
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when the name is acceptable, otherwise the text of the first failing
     * check.
     */
    private String checkDeviceNewName(String newName) {
        String toastText = "";
        String oldName = "";
        //true: 名称已被其他设备使用
        boolean isSame = false;
        if (type == TYPE_DEVICE) {
            //判断名称是否已被使用
            Map<String, DeviceInfoBean> deviceMap = DeviceListController.getInstance().getDeviceMap();
            for (Map.Entry<String, DeviceInfoBean> deviceInfoBeanEntry : deviceMap.entrySet()) {

                // Entries whose deviceId4group is "group" are skipped, so a name used only by such
                // an entry still counts as free.
                if (!TextUtils.isEmpty(deviceInfoBeanEntry.getValue().getDeviceId4group())
                        && deviceInfoBeanEntry.getValue().getDeviceId4group().equals("group")) {
                    continue;
                }
                String newDeviceName = "";
                if (TextUtils.isEmpty(deviceInfoBeanEntry.getValue().getDeviceNickName())) {
                    newDeviceName = deviceInfoBeanEntry.getValue().getDeviceName();
                } else {
                    newDeviceName = deviceInfoBeanEntry.getValue().getDeviceNickName();
                }
                // The scan also matches the device's own name, but that case is reported earlier
                // by the old-name check, so isSame only affects names held by other devices.
                if (!TextUtils.isEmpty(newDeviceName)) {
                    if (newDeviceName.equals(newName)) {
                        isSame = true;
                        break;
                    }
                }
            }
            //如果新旧名字相等，提示不能相同
            oldName = deviceInfoBean.deviceNickName;
            if (TextUtils.isEmpty(oldName)) {
                oldName = deviceInfoBean.deviceName;
            }
        } else {
            Map<String, I8HDeviceInfo> deviceMap = IPDirectConnectionController.getInstance().getDeviceMap();
            for (Map.Entry<String, I8HDeviceInfo> deviceInfo : deviceMap.entrySet()) {
                String newDeviceName = deviceInfo.getValue().getDeviceName();
                if (TextUtils.isEmpty(newDeviceName)) {
                    newDeviceName = deviceInfo.getValue().getDeviceName();
                }
                if (!TextUtils.isEmpty(newDeviceName)) {
                    if (newDeviceName.equals(newName)) {
                        isSame = true;
                        break;
                    }
                }
            }
            //如果新旧名字相等，提示不能相同
            oldName = deviceInfo.getDeviceName();
            if (TextUtils.isEmpty(oldName)) {
                oldName = deviceInfo.getDeviceName();
            }
        }
        // Checks run in this order and the first match wins: if the old name is "Garage", entering
        // "Garage" gives the same-name message, an empty name gives the empty message, a name used
        // by another device gives the exists message, and a 65-character name gives the length
        // message.
        if (oldName.equals(newName)) {
            toastText = mActivity.getResources().getString(R.string.device_new_old_name_cannot_same);
        } else if (TextUtils.isEmpty(newName)) {
            toastText = mActivity.getResources().getString(R.string.device_name_cannot_empty);
        } else if (!oldName.equals(newName) && isSame) {
            toastText = mActivity.getResources().getString(R.string.device_name_is_exsit);
        } else if (newName.length() > 64) {
            toastText = mActivity.getResources().getString(R.string.device_name_length_error);
        }
        return toastText;
    }
}
