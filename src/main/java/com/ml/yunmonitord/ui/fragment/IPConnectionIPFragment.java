/*
 * Drives a form for adding a device by direct IP address or domain name. It holds five text
 * fields, two image toggles that pick between address modes, a LAN-search link and an add button.
 * Pressing add trims and validates the fields in a fixed order, and only an empty validation
 * message lets the login request go to IPDirectConnectionController. handleMessage handles three
 * result codes, closing through the parent fragment on success or showing a toast or a styled
 * dialog on failure. The selectIP flag is shared between the toggle clicks and validation, and it
 * decides whether the address must be a dotted IPv4 value.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.regex.Pattern;

public class IPConnectionIPFragment extends BaseFragment<AddDeviceIpFragment> {

    public static final String TAG = "IPConnectionIPFragment";
    @BindView(R.id.ip_connection_ip_layout_domain_et)
    EditText ipConnectionIpLayoutDomainEt;
    @BindView(R.id.ip_connection_ip_layout_port_et)
    EditText ipConnectionIpLayoutPortEt;
    @BindView(R.id.ip_connection_ip_layout_device_name_et)
    EditText ipConnectionIpLayoutDeviceNameEt;
    @BindView(R.id.ip_connection_ip_layout_user_name_et)
    EditText ipConnectionIpLayoutUserNameEt;
    @BindView(R.id.ip_connection_ip_layout_password_et)
    EditText ipConnectionIpLayoutPasswordEt;
    @BindView(R.id.domain_ip_im)
    ImageView domainIpIm;
    @BindView(R.id.domain_name_im)
    ImageView domainNameIm;
    @BindView(R.id.lan_search)
    TextView lanSearch;
    @BindView(R.id.ip_connection_ip_layout_add)
    TextView ipConnectionIpLayoutAdd;
    /**
     * True means IP mode and false means domain mode. It picks which empty-address message is
     * shown and whether the IPv4 check runs. Only the two image clicks change it, and initCreat
     * sets it back to true.
     */
    boolean selectIP = true;

    /**
     * The fields are reset after the framework restores the saved view state, so any restored text
     * is overwritten with the defaults.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        editTextClean();
    }

    /**
     * The default device name is built from the current device count plus one; with 2 devices it
     * becomes "DeviceName3". The password is cleared and the port field is left alone. Any
     * exception thrown here is caught and ignored, so fields set before the failure keep their new
     * text.
     */
    public void editTextClean() {
        try {
            // For one specific package name, the address and user name are prefilled with fixed
            // values. Otherwise only the address is cleared and the user name keeps its text.
            if (MyApplication.getInstance().getPackageName().equals("com.enz.menkegd")) {
                ipConnectionIpLayoutDomainEt.setText("192.168.10.1");
                ipConnectionIpLayoutUserNameEt.setText("admin");
            } else {
                ipConnectionIpLayoutDomainEt.setText("");
            }
            ipConnectionIpLayoutDeviceNameEt.setText("DeviceName" + (IPDirectConnectionController.getInstance().getDeviceList().size() + 1));
            ipConnectionIpLayoutPasswordEt.setText("");
        } catch (Exception e) {
        }
    }

    /**
     * All three codes share one branch, and the loading dialog is cancelled with the same code
     * addDevice used to create it. arg1 of 0 means success. The method always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20483:
            case 20488:
            case 20550: {
                ((HomeAcitivty) mActivity).cancleLoadDialog(20483);
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                    getMyParentFragment().leftClick();
                } else {
                    // On a batch error, obj should be a String whose first four characters replace
                    // the %s placeholder in the text. For example, with qr "ABCD1234" and %s at
                    // index 10, start is 10 and end is 14, so "ABCD" is coloured red. A null qr or
                    // one shorter than four characters shows nothing.
                    if (msg.arg2 == IPDirectConnectionController.ERROR_BATCH) {
                        String qr = (String) msg.obj;
                        String s = mActivity.getResources().getString(R.string.no_find_batch);
                        int start = s.indexOf("%s");
                        if (!TextUtils.isEmpty(qr) && qr.length() > 3) {
                            String substring = qr.substring(0, 4);
                            String message_deviceOperateFail = s.replace("%s", substring);
                            int end = start + substring.length();
                            SpannableString spannableString = SpanUtil.getSpannableStringColor(
                                    message_deviceOperateFail, start, end, R.color.red);
                            SpanUtil.getSpannableStringSize(spannableString, 0, message_deviceOperateFail.length(), R.dimen.font_size_14);
                            // The text after the last '?' gets a smaller red font. If there is no
                            // '?', lastIndexOf returns -1, start1 becomes 0 and the whole message
                            // is restyled.
                            int start1 = message_deviceOperateFail.lastIndexOf("?") + 1;
                            SpanUtil.getSpannableStringSizeColor(spannableString, start1, message_deviceOperateFail.length(), R.dimen.font_size_12, R.color.red);
                            // Type 1 is the value selectSure checks. The dialog size comes from
                            // two dimension resources converted to pixels.
                            creatDialog(1, spannableString, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                        }
                    } else {
                        // For any other failure, a String in obj is shown as it is; anything else
                        // falls back to the generic failure text.
                        ToastUtils.getToastUtils().showToast(mActivity,
                                msg.obj instanceof String ? (String) msg.obj : mActivity.getResources().getString(R.string.add_device_fail));
                    }
                }
            }
            break;
        }
        return false;
    }

    /**
     * The dialog is shown with its cancel button hidden and the outside flag set. It goes into the
     * child fragment manager, so its lifetime follows this fragment.
     */
    private void creatDialog(int type, SpannableString spannableString, int[] ints) {
        SureCancleDialogFragment<IPConnectionIPFragment> fragment = new SureCancleDialogFragment<IPConnectionIPFragment>();
        fragment.initContent(spannableString, type);
        fragment.hideCanle();
        fragment.setOutSide(true);
        fragment.setInts(ints);
        fragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Only type 1, the batch-error dialog, starts a batch query. The query is tagged with
     * "AddDeviceFragment" rather than this fragment's TAG.
     */
    public void selectSure(int type) {
        if (type == 1) {
            SystemController.getInstance().queryDeviceBatch("AddDeviceFragment");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ip_connection_ip_layout;
    }

    @Override
    public void initCreat() {
        // This registration under TAG is undone in onDestroyView, so the two must stay paired.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        selectIP = true;
        ipConnectionIpLayoutDeviceNameEt.setText("DeviceName" + (IPDirectConnectionController.getInstance().getDeviceList().size() + 1));
        domainIpIm.setOnClickListener(this);
        domainNameIm.setOnClickListener(this);
        lanSearch.setOnClickListener(this);
        ipConnectionIpLayoutAdd.setOnClickListener(this);
        ipConnectionIpLayoutDomainEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any non-empty address sets the user name to "admin" on every edit, which overwrites
            // whatever the user typed there.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ipConnectionIpLayoutUserNameEt.setText("admin");
                }

            }
        });
        ipConnectionIpLayoutDeviceNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Names over 16 characters only trigger a toast here and are not cut short. addDevice
            // is what blocks them.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 16) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_name_max_16));
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Called from onDestroyView before unregistering, so no field keeps focus while the view is
     * torn down.
     */
    void clearFocus() {
        ipConnectionIpLayoutDomainEt.clearFocus();
        ipConnectionIpLayoutPasswordEt.clearFocus();
        ipConnectionIpLayoutDeviceNameEt.clearFocus();
        ipConnectionIpLayoutPortEt.clearFocus();
        ipConnectionIpLayoutUserNameEt.clearFocus();
    }

    @Override
    public void onDestroyView() {
        clearFocus();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View view) {

    }

    /**
     * The two images act as a radio pair. Clicking the one already selected changes nothing.
     */
    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.domain_ip_im: {
                if (!selectIP) {
                    domainIpIm.setBackgroundResource(R.mipmap.check_select_true);
                    domainNameIm.setBackgroundResource(R.mipmap.check_select_false);
                    selectIP = true;
                }
            }
            break;
            case R.id.domain_name_im: {
                if (selectIP) {
                    domainNameIm.setBackgroundResource(R.mipmap.check_select_true);
                    domainIpIm.setBackgroundResource(R.mipmap.check_select_false);
                    selectIP = false;
                }
            }
            break;
            case R.id.lan_search: {
                getMyParentFragment().addSearchFragment();
            }
            break;
            case R.id.ip_connection_ip_layout_add: {
                addDevice();
            }
            break;
        }
    }

    /**
     * Validation returns an empty string when every check passes. The loading dialog appears only
     * if loginDevice returns true; if it returns false, nothing is shown here.
     */
    public void addDevice() {
        String domain = ipConnectionIpLayoutDomainEt.getText().toString().trim();
        String port = ipConnectionIpLayoutPortEt.getText().toString().trim();
        String deviceName = ipConnectionIpLayoutDeviceNameEt.getText().toString().trim();
        String userName = ipConnectionIpLayoutUserNameEt.getText().toString().trim();
        String psd = ipConnectionIpLayoutPasswordEt.getText().toString().trim();
        String s = checkAddDeviceIsError(domain, port, deviceName, userName, psd);
        if (TextUtils.isEmpty(s)) {
            if (IPDirectConnectionController.getInstance().loginDevice(domain, port, deviceName, userName, psd)) {
                ((HomeAcitivty) mActivity).creatLoadDialog("", 20483);
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, s);
        }
    }

    private String checkAddDeviceIsError(String domain, String port, String deviceName, String userName, String psd) {
        String message = "";
        boolean correctIP = checkIsCorrectIP(domain);
        if (TextUtils.isEmpty(domain)) {
            message = selectIP ? mActivity.getResources().getString(R.string.ip_address_no_empty)
                    : mActivity.getResources().getString(R.string.domain_address_no_empty);
        } else if (selectIP && !correctIP) {
            message = mActivity.getResources().getString(R.string.ip_address_error);
        } else if (TextUtils.isEmpty(port)) {
            message = mActivity.getResources().getString(R.string.port_no_empty);
        } else if (TextUtils.isEmpty(deviceName)) {
            message = mActivity.getResources().getString(R.string.device_name_no_empty);
        } else if (deviceName.length() > 16) {
            message = mActivity.getResources().getString(R.string.device_name_max_16);
        } else if (!checkAccountMark(deviceName)) {
            message = mActivity.getResources().getString(R.string.device_name_rule);
        } else if (TextUtils.isEmpty(userName)) {
            message = mActivity.getResources().getString(R.string.user_name_no_empty);
        } else
            try {
                // only checks that the port is numeric
                Integer.parseInt(port);
            } catch (Exception e) {
                message = mActivity.getResources().getString(R.string.port_data_error);
            }
        return message;
    }

    private boolean checkIsCorrectIP(String domain) {
        String[] split = domain.split("\\.");
        try {
            if (split.length == 4
                    && Integer.parseInt(split[0]) >= 0 && Integer.parseInt(split[0]) <= 255
                    && Integer.parseInt(split[1]) >= 0 && Integer.parseInt(split[1]) <= 255
                    && Integer.parseInt(split[2]) >= 0 && Integer.parseInt(split[2]) <= 255
                    && Integer.parseInt(split[3]) >= 0 && Integer.parseInt(split[3]) <= 255) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean checkAccountMark(String accountName) {
        Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");
        return Pattern.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$", accountName);
    }
}
