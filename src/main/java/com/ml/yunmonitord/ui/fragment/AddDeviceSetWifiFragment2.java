/*
 * Variant of the Wi-Fi credential step that ends in the LAN device-Wi-Fi step, with no voice
 * prompt and no location check. initCreat shows only the hint text before its first comma and
 * wires the clicks. Each resume fills the name from the current connection and the password saved
 * for it, and warns by toast, without blocking, when the connection is not 2.4G. Next validates
 * the fields and shows a confirmation dialog of type 0; selectSure(0) re-validates, saves the
 * pair, passes it to the parent fragment and opens the next step.
 */
package com.ml.yunmonitord.ui.fragment;

import android.net.wifi.WifiInfo;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceSetWifiFragment2 extends BaseFragment<AddDeviceChooseAddTypeFragment> {
    public static final String TAG = "AddDeviceSetWifiFragment2";



    @BindView(R.id.add_device_set_wifi_layout_title)
    TitleView addDeviceSetWifiLayoutTitle;
    @BindView(R.id.add_device_set_wifi_layout_tv2)
    TextView addDeviceSetWifiLayoutTv2;
    @BindView(R.id.add_device_set_wifi_layout_wifi_name)
    EditText addDeviceSetWifiLayoutWifiName;
    @BindView(R.id.add_device_set_wifi_layout_wifi_password)
    EditText addDeviceSetWifiLayoutWifiPassword;
    @BindView(R.id.add_device_set_wifi_layout_show_wifi_password)
    ImageView addDeviceSetWifiLayoutShowWifiPassword;
    @BindView(R.id.add_device_set_wifi_layout_search_wifi)
    ImageView addDeviceSetWifiLayoutSearchWifi;
    @BindView(R.id.add_device_set_wifi_layout_check_wifi)
    TextView addDeviceSetWifiLayoutCheckWifi;
    @BindView(R.id.add_device_set_wifi_layout_next)
    TextView addDeviceSetWifiLayoutNext;

    /**
     * True while the password is shown in plain text; it flips before each toggle so its new value
     * picks the input type and icon.
     */
    boolean isShowPassword = false;

    /**
     * 当前连接的wifi信息
     */
    private WifiInfo nowWifiInfo;



    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_set_wifi_layout2;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        addDeviceSetWifiLayoutTitle.setTitleColor(R.color.white);
        addDeviceSetWifiLayoutTitle.setLayoutBg(R.color.base_blue);
        addDeviceSetWifiLayoutTitle.initTitleView(R.mipmap.arrow_left_white,
                mActivity.getResources().getString(R.string.connect_network), 0, false,this);

        String string = mActivity.getResources().getString(R.string.please_not_connect_to_5G_band_wifi);
        // Shows only the text before the first comma: for "abc,def" indexOf is 3 and substring(0,
        // 3) gives "abc"; with no comma the full hint is shown.
        int indexOf = string.indexOf(",");
        if(indexOf!=-1){
            String substring = string.substring(0, indexOf);
            addDeviceSetWifiLayoutTv2.setText(substring);
        }else{
            addDeviceSetWifiLayoutTv2.setText(string);
        }
        addDeviceSetWifiLayoutShowWifiPassword.setOnClickListener(this);
        addDeviceSetWifiLayoutSearchWifi.setOnClickListener(this);
        addDeviceSetWifiLayoutCheckWifi.setOnClickListener(this);
        addDeviceSetWifiLayoutNext.setOnClickListener(this);
    }

    /**
     * Reads the current connection into nowWifiInfo and fills the name and the saved password;
     * with Wi-Fi off only the name is cleared.
     */
    private void setWifiInfo() {
        if (WifiUtil.checkWifiIsOpen()) {
            nowWifiInfo = WifiUtil.getNowWifiInfo();
            if (nowWifiInfo != null) {
                String ssid = nowWifiInfo.getSSID();//wifi名称
                //去除双引号
                if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
                    // Strips the double quotes Android adds to a UTF-8 SSID, e.g. "Office" with
                    // quotes becomes Office; names of two characters or fewer stay unchanged.
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                addDeviceSetWifiLayoutWifiName.setText(ssid);
                checkwifiPassWord(ssid);
                // A non-2.4G connection only raises a toast here; the user can still go on.
                if (!WifiUtil.is24gWifi(nowWifiInfo)) {
                    ToastUtils.getToastUtils().showToast(mActivity,
                            mActivity.getResources().getString(R.string.current_selection_24G_WIFI_re_select));
                }
            }
        } else {
            addDeviceSetWifiLayoutWifiName.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WifiUtil.checkWifiIsOpen()) {
            // Refreshes only while the parent reports this fragment as the active step; with Wi-Fi
            // off a type 2 dialog appears, the code selectSure maps to the system Wi-Fi settings.
            if (getMyParentFragment().nowAddFragment() instanceof AddDeviceSetWifiFragment2) {
                setWifiInfo();
            }
        } else {
            creatDialog2(2,
                    mActivity.getResources().getString(R.string.turn_on_mobile_wifi));
        }
    }

    /**
     * Pre-fills the password stored under this SSID in the wifi_password preferences, which
     * setWifi writes when the step is confirmed.
     */
    private void checkwifiPassWord(String ssid) {
        String string = PreferenceController.getPasswordWifi(PreferenceController.getSharedPreferences("wifi_password"), ssid);
        if (addDeviceSetWifiLayoutWifiPassword != null) {
            addDeviceSetWifiLayoutWifiPassword.setText(string);
        }
    }

    /**
     * Saves the password keyed by network name so a later visit on the same network pre-fills it.
     */
    private void setWifi(String wifiName, String wifiPassword) {
        PreferenceController.setPasswordWifi(PreferenceController.getSharedPreferences("wifi_password"),
                wifiName, wifiPassword);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
        case R.id.add_device_set_wifi_layout_next:
            // Next checks only that both fields are filled and the password has at least 8
            // characters, e.g. a 7-character password shows the length toast; it does not check
            // that Wi-Fi is on.
            String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
            String wifiPassword = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
            if (!TextUtils.isEmpty(wifiName) && !TextUtils.isEmpty(wifiPassword)) {
                if(wifiPassword.length()>=8) {
                    // Shared dialog instance shown with type 0, the code selectSure treats as
                    // confirmed credentials.
                    SureCancleDialogFragment instence = SureCancleDialogFragment.getInstence();
                    String wifi_set_confirm = mActivity.getString(R.string.wifi_set_confirm);
                    // In any language other than Chinese the confirmation text is passed as a
                    // spannable sized to font_size_14.
                    if(LanguageUtil.getLanguageToCN_EN().equals("CN")) {
                        instence.initContent(wifi_set_confirm, 0, true);
                    }else{
                        instence.initContent(SpanUtil.getSpannableStringSize(wifi_set_confirm,0,wifi_set_confirm.length(), R.dimen.font_size_14),0,true);
                    }

                    instence.show(getChildManager(),SureCancleDialogFragment.class.getSimpleName());
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.wifi_password_greater_8));
                }
            }else{
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.wifi_account_password_cannot_empty));
            }



            break;
        case R.id.add_device_set_wifi_layout_tv2:
            creatExplainDailogFragment();
            break;

        case R.id.add_device_set_wifi_layout_search_wifi:
            if(mActivity!=null){
                // Opens the system Wi-Fi settings; the name is read again in onResume on return.
                WifiUtil.openSystemWifi(mActivity);
            }
            break;
        case R.id.add_device_set_wifi_layout_show_wifi_password:
            // The flag flips first, so true shows plain text with the show icon and false masks it
            // again; the cursor is moved back to the end after each input-type change.
            isShowPassword = !isShowPassword;
            if(isShowPassword){
                addDeviceSetWifiLayoutWifiPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                addDeviceSetWifiLayoutShowWifiPassword.setBackgroundResource(R.mipmap.show_password);
                addDeviceSetWifiLayoutWifiPassword.setSelection(addDeviceSetWifiLayoutWifiPassword.getText().length());
            }else{
                addDeviceSetWifiLayoutShowWifiPassword.setBackgroundResource(R.mipmap.hide_password);
                addDeviceSetWifiLayoutWifiPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                addDeviceSetWifiLayoutWifiPassword.setSelection(addDeviceSetWifiLayoutWifiPassword.getText().length());
            }
            break;
        }
    }

    private void creatExplainDailogFragment() {
        ExplainDailogFragment explainDailogFragment = new ExplainDailogFragment();
        explainDailogFragment.show(getChildManager(),ExplainDailogFragment.class.getSimpleName());
    }



    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        return false;
    }



    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void creatDialog2(int dialogType, String message) {
        // Confirm-only dialog: the cancel button is hidden, so only confirm is offered.
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.initContent(message, dialogType, false);
        sureCancleDialogFragment.show(getChildManager(), SureCancleDialogFragment.class.getSimpleName());
    }

    /**
     * Code 0 re-checks the fields, saves the pair, hands it to the parent and opens the LAN device
     * Wi-Fi step; code 2 opens the system Wi-Fi settings; other codes do nothing.
     */
    public void selectSure(int type) {
        if (type == 0) {
            String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
            String wifiPassword = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
            if (!TextUtils.isEmpty(wifiName) && !TextUtils.isEmpty(wifiPassword)) {
                if (wifiPassword.length() >= 8) {
                    // Saved before navigating, so the password is remembered for this network name
                    // even if the next step is left unfinished.
                    setWifi(wifiName, wifiPassword);
                    getMyParentFragment().setWifi(wifiName, wifiPassword);
                    getMyParentFragment().creatAddDevicceLANDeviceWifiFragment();

                } else {
                    ToastUtils.getToastUtils().showToast(mActivity,
                            mActivity.getResources().getString(R.string.wifi_password_greater_8));
                }
            } else {
                ToastUtils.getToastUtils().showToast(mActivity,
                        mActivity.getResources().getString(R.string.wifi_account_password_cannot_empty));
            }
        } else if (type == 2) {
            if(mActivity!=null){
                WifiUtil.openSystemWifi(mActivity);
            }
        }
    }


}
