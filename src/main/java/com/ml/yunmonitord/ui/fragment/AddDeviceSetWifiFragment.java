/*
 * Drives the device-setup step where the user confirms the Wi-Fi network and password the device
 * should join. On creation it styles the hint, wires the clicks, may prompt for location and loads
 * a voice prompt that plays once loading succeeds. Each resume fills the name from the phone's
 * current connection and the password saved for that name. Next validates the fields and warns
 * through a switch-or-continue dialog when the connection is not 2.4G. next() then saves the pair
 * and hands it to the parent fragment, which opens the AP or QR step picked by setType; selectSure
 * and selectCancle act on the numeric dialog codes used here.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Intent;
import android.media.SoundPool;
import android.net.wifi.WifiInfo;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

/**
 * getMyParentFragment acts as the host of the setup flow: it receives the chosen network and is
 * asked to open the following step.
 */
public class AddDeviceSetWifiFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {
    public static final String TAG = "AddDeviceSetWifiFragment";



    @BindView(R.id.add_device_set_wifi_layout_title)
    TitleView addDeviceSetWifiLayoutTitle;
    @BindView(R.id.add_device_set_wifi_layout_tv2)
    TextView addDeviceSetWifiLayoutTv2;
    @BindView(R.id.add_device_set_wifi_layout_wifi_name)
    EditText addDeviceSetWifiLayoutWifiName;
    @BindView(R.id.add_device_set_wifi_layout_wifi_password)
    EditText addDeviceSetWifiLayoutWifiPassword;
    @BindView(R.id.add_device_set_wifi_layout_check_wifi)
    TextView addDeviceSetWifiLayoutCheckWifi;
    @BindView(R.id.add_device_set_wifi_layout_next)
    TextView addDeviceSetWifiLayoutNext;
    @BindView(R.id.add_device_set_wifi_layout_no_find)
    TextView addDeviceSetWifiLayoutFind;
    @BindView(R.id.add_device_set_wifi_layout_wifi_name_im)
    ImageView addDeviceSetWifiLayoutWifiNameIm;
    @BindView(R.id.add_device_set_wifi_layout_wifi_password_im)
    ImageView addDeviceSetWifiLayoutWifiPasswordIm;

    /**
     * 当前连接的wifi信息
     */
    private WifiInfo nowWifiInfo;

    /**
     * Which add flow this step belongs to, set through setType; if it is never set, next() only
     * saves the credentials and opens no further step.
     */
    private AddDeviceLANFragment.AddDevoceType type;

    /**
     * True while the password is shown in plain text; initCreat resets it to false so each new
     * view starts in the hidden state that the eye icon toggles.
     */
    boolean showHidePassword = false;



    @Override
    public void leftClick() {
        // flagLeftClick decides whether the back arrow is already handled; only when it returns
        // false does this step go back through the activity, and the base leftClick runs in both
        // cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_set_wifi_layout;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        addDeviceSetWifiLayoutTitle.setTitleColor(R.color.white);
        addDeviceSetWifiLayoutTitle.setLayoutBg(R.color.base_blue);
        addDeviceSetWifiLayoutTitle.initTitleView(R.mipmap.arrow_left_white,
                mActivity.getResources().getString(R.string.connect_network), this);

        showHidePassword = false;
        String string = mActivity.getResources().getString(R.string.please_not_connect_to_5G_band_wifi);
        // Styles everything after the first comma: for a hint "abc,def" indexOf gives 3, plus 1 is
        // 4, so characters 4 to 7 ("def") get the orange colour and underline; with no comma, -1
        // plus 1 is 0 and the whole hint is styled.
        int indexOf = string.indexOf(",") + 1;
        SpannableString spannableString =
                SpanUtil.getSpannableStringColor(string, indexOf, string.length(), R.color.food_orange);
        spannableString = SpanUtil.getSpannableStringLine(spannableString, indexOf, string.length());
        addDeviceSetWifiLayoutTv2.setText(spannableString);
        // The styled hint also works as a link: tapping it opens the router-requirements
        // explanation in onSingleClick.
        addDeviceSetWifiLayoutTv2.setOnClickListener(this);
        addDeviceSetWifiLayoutCheckWifi.setOnClickListener(this);
        addDeviceSetWifiLayoutNext.setOnClickListener(this);
        // Re-armed on every view creation because onDestroyView clears it; the load listener
        // checks it before playing.
        soundflag = true;
        addDeviceSetWifiLayoutFind
                .setText(SpanUtil.addLine(mActivity.getResources().getString(R.string.cannot_find_wifi)));
        addDeviceSetWifiLayoutFind.setOnClickListener(this);
        addDeviceSetWifiLayoutWifiNameIm.setOnClickListener(this);
        addDeviceSetWifiLayoutWifiPasswordIm.setOnClickListener(this);

        // With location off, a dialog of type 1 is shown, the code that selectSure maps to the
        // system location settings.
        if (!Utils.isOPenGPS(mActivity)) {
            openGps();
        }
        initSound();
    }

    private void openGps() {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(mActivity.getResources().getString(R.string.opengps), 1);
        sureCancleDialogFragment.showNow(getChildManager(), SureCancleDialogFragment.class.getSimpleName());
    }

    /**
     * Sound id returned by load; it is passed to play.
     */
    int voiceId = 0;
    /**
     * Stream id returned by play; it is passed, on teardown, to stop.
     */
    int streamId = 0;
    boolean soundflag = true;

    /**
     * Loads the Chinese or English prompt clip, depending on the app language, into the shared
     * SoundPool; loading is asynchronous, so playback happens only in the completion listener.
     */
    private void initSound() {
        voiceId = SoundPoolController.getInstance().getSoundPool()
                .load(MyApplication.getMyApplication(),
                        LanguageUtil.getLanguageToCN_EN2() == "CN" ? R.raw.wifi : R.raw.wifi_en, 1);
        SoundPoolController.getInstance().getSoundPool()
                .setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                        // A status of 0 means the sample loaded; playback then uses full left and
                        // right volume, priority 1, no repeat (loop 0) and normal rate.
                        if (i1 == 0) {
                            // Skips playback when the view was destroyed before loading finished.
                            if (soundflag) {
                                // Keeps the stream id so onDestroyView can stop the prompt while
                                // it is still playing.
                                streamId = soundPool.play(voiceId, 1f, 1f, 1, 0, 1f);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cleared before stopping, so a load that completes after this point does not start the
        // prompt again.
        soundflag = false;
        SoundPoolController.getInstance().getSoundPool().stop(streamId);

        super.onDestroyView();
    }

    /**
     * Reads the current connection into nowWifiInfo, which later feeds the 2.4G check and the
     * BSSID passed on in next(); with Wi-Fi off the name field is cleared and nowWifiInfo keeps
     * its previous value.
     */
    private void setWifiInfo() {
        if (WifiUtil.checkWifiIsOpen()) {
            nowWifiInfo = WifiUtil.getNowWifiInfo();
            if (nowWifiInfo != null) {
                String ssid = nowWifiInfo.getSSID();//wifi名称
                //去除双引号
                if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
                    // Strips the double quotes Android puts around a UTF-8 SSID, e.g. "Home" with
                    // quotes (6 characters) becomes Home; a name of two characters or fewer, or
                    // without quotes at both ends, stays unchanged.
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                addDeviceSetWifiLayoutWifiName.setText(ssid);
                // Pre-fills the password last saved under this network name, if any.
                checkwifiPassWord(ssid);
            }
        } else {
            addDeviceSetWifiLayoutWifiName.setText("");
        }
    }

    /**
     * Looks the SSID up in the wifi_password preferences, the same store setWifi writes when Next
     * succeeds; the null check covers a view that is not bound.
     */
    private void checkwifiPassWord(String ssid) {
        String string = PreferenceController.getPasswordWifi(PreferenceController.getSharedPreferences("wifi_password"), ssid);
        if (addDeviceSetWifiLayoutWifiPassword != null) {
            addDeviceSetWifiLayoutWifiPassword.setText(string);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the system Wi-Fi or location
        // settings, so the fields follow the current connection.
        if (WifiUtil.checkWifiIsOpen()) {
            // Fills the fields only while the parent reports this fragment as its current step.
            if (getMyParentFragment().nowAddFragment() instanceof AddDeviceSetWifiFragment) {
                setWifiInfo();
            }
        } else {
            // Type 2 with the cancel button hidden; selectSure maps code 2 to the system Wi-Fi
            // settings.
            creatDialog2(2,
                    mActivity.getResources().getString(R.string.turn_on_mobile_wifi));
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.add_device_set_wifi_layout_next:
                // Gives immediate feedback on the fields; selectSure(0) repeats the same empty and
                // length checks before its 2.4G test.
                if (WifiUtil.checkWifiIsOpen()) {
                    String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
                    String wifiPassword = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
                    if (!TextUtils.isEmpty(wifiName) && !TextUtils.isEmpty(wifiPassword)) {
                        // Passwords shorter than 8 characters are refused, e.g. a 7-character
                        // entry only shows the length toast.
                        if (wifiPassword.length() >= 8) {
                            selectSure(0);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity,
                                    mActivity.getResources().getString(R.string.wifi_password_greater_8));
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity,
                                mActivity.getResources().getString(R.string.wifi_account_password_cannot_empty));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity,
                            mActivity.getResources().getString(R.string.check_if_wifi_turned_on));
                }
                break;
            case R.id.add_device_set_wifi_layout_no_find:
                // The int array holds two dimension values, the shared dialog width and 200dp,
                // handed to the dialog through setInts.
                showDialogBigFragment(mActivity.getResources().getString(R.string.cannot_find_wifi),
                        mActivity.getResources().getString(R.string.cannot_find_wifi_explan),
                        0, new int[]{MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_200)});

                break;
            case R.id.add_device_set_wifi_layout_tv2:

                // Same explanation dialog as above, with 400dp as the second dimension value.
                showDialogBigFragment(mActivity.getResources().getString(R.string.what_requirements_device_wifi_routing),
                        mActivity.getResources().getString(R.string.what_requirements_device_wifi_routing_explan),
                        0, new int[]{MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_400)});

                break;
            case R.id.add_device_set_wifi_layout_wifi_name_im:
                if (mActivity != null) {
                    // Opens the system Wi-Fi settings so the user can switch network; onResume
                    // then reloads the name and password.
                    WifiUtil.openSystemWifi(mActivity);
                }
                break;
            case R.id.add_device_set_wifi_layout_wifi_password_im:
                // Toggles between masked and visible password and swaps the icon; the cursor is
                // put back at the end after each input-type change.
                if (showHidePassword) {
                    showHidePassword = false;
                    addDeviceSetWifiLayoutWifiPasswordIm.setBackgroundResource(R.mipmap.hide_password);
                    addDeviceSetWifiLayoutWifiPassword.setInputType(
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    addDeviceSetWifiLayoutWifiPassword.setSelection(addDeviceSetWifiLayoutWifiPassword.getText().length());
                } else {
                    showHidePassword = true;
                    addDeviceSetWifiLayoutWifiPasswordIm.setBackgroundResource(R.mipmap.show_password);
                    addDeviceSetWifiLayoutWifiPassword.setInputType(
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    addDeviceSetWifiLayoutWifiPassword.setSelection(addDeviceSetWifiLayoutWifiPassword.getText().length());
                }


                break;
        }
    }

    /**
     * Shows a large dialog with the given title and body; sapDialogExplan is passed through as the
     * dialog's type code, ints as its size values, and line spacing is set to 1.2.
     */
    private void showDialogBigFragment(String title,
        String content, int sapDialogExplan, int[] ints) {
        SureBigDialogFragment sureDialogFragment = new SureBigDialogFragment();
        SpanUtil.getSpannableStringSize(content, 0, content.length(), R.dimen.font_size_14);
        sureDialogFragment.initContent(title, content, sapDialogExplan, true);
        sureDialogFragment.setInts(ints);
        sureDialogFragment.setLineSpacing(1.2);
        sureDialogFragment.showNow(getChildManager(), "SureDialogFragment");

    }


    @Override
    public void onFastClick(View v) {

    }

    /**
     * @param dialogType 弹框类型
     * @param message    内容
     */
    private void creatDialog(int dialogType, String message) {
        // Used for the 5G warning: confirm is labelled to switch network (selectSure code 2 opens
        // Wi-Fi settings) and cancel to continue, which selectCancle code 2 turns into next().
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.setSure(mActivity.getResources().getString(R.string.switch_network));
        sureCancleDialogFragment.setCancle(mActivity.getResources().getString(R.string.continue_distribute_network));
        sureCancleDialogFragment.initContent(message, dialogType, true);
        sureCancleDialogFragment.show(getChildManager(), SureCancleDialogFragment.class.getSimpleName());
    }

    private void creatDialog2(int dialogType, String message) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        // Single-button variant: the cancel button is hidden, so only confirm is offered.
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.initContent(message, dialogType, false);
        sureCancleDialogFragment.show(getChildManager(), SureCancleDialogFragment.class.getSimpleName());
    }

    private void creatExplainDailogFragment() {
        ExplainDailogFragment explainDailogFragment = new ExplainDailogFragment();
        explainDailogFragment.show(getChildManager(), ExplainDailogFragment.class.getSimpleName());
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Handles no messages; every message returns false.
        int what = msg.what;
        return false;
    }


    /**
     * 保存wifi信息并进入下一步
     */
    private void next() {
        String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
        String wifiPassword = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
        // Saves the pair before branching, so even with no type set the password is pre-filled on
        // a later visit to this network.
        setWifi(wifiName, wifiPassword);
        // WIFI_ADD hands name and password to the parent and opens the device-AP connection step.
        if (type == AddDeviceLANFragment.AddDevoceType.WIFI_ADD) {
            getMyParentFragment().setWifi(wifiName, wifiPassword);
            getMyParentFragment().creatConnectDeviceApFragment();
        } else {
            // QR_ADD also passes the router BSSID, or an empty string when no connection was read,
            // and opens the QR step.
            if (type == AddDeviceLANFragment.AddDevoceType.QR_ADD) {
                getMyParentFragment().setWifi(wifiName, wifiPassword, nowWifiInfo == null ? "" : nowWifiInfo.getBSSID());
                getMyParentFragment().creatAddDeviceLANQRFragment();
            }
        }
    }

    /**
     * Dispatches on dialog codes: 0 re-checks the fields and the 2.4G band before next(), 1 opens
     * the system location settings, 2 opens the system Wi-Fi settings; any other code does
     * nothing.
     */
    public void selectSure(int type) {
        if (type == 0) {
            String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
            String wifiPassword = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
            if (!TextUtils.isEmpty(wifiName) && !TextUtils.isEmpty(wifiPassword)) {
                if (wifiPassword.length() >= 8) {
                    //是否是24G
                    if (!WifiUtil.is24gWifi(nowWifiInfo)) {
                        // A connection that is not 2.4G gets the switch-or-continue dialog instead
                        // of proceeding; choosing continue reaches next() through selectCancle.
                        creatDialog(2,
                                mActivity.getResources().getString(R.string.current_connection_5G));
                    } else {
                        next();
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity,
                            mActivity.getResources().getString(R.string.wifi_password_greater_8));
                }
            } else {
                ToastUtils.getToastUtils().showToast(mActivity,
                        mActivity.getResources().getString(R.string.wifi_account_password_cannot_empty));
            }
        } else if (type == 1) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Started for a result with request code 0; when the user comes back, onResume runs
            // again.
            mActivity.startActivityForResult(intent, 0);
        } else {
            if (type == 2) {
                if (mActivity != null) {
                    WifiUtil.openSystemWifi(mActivity);
                }
            }

        }
    }

    public void selectCancle(int type) {
        // Only code 2, the continue button of the 5G warning, proceeds; other codes do nothing
        // here.
        if (type == 2) {//继续配网
            next();
        }
    }

    private void setWifi(String wifiName, String wifiPassword) {
        // Stores the password keyed by network name; checkwifiPassWord reads it back on the next
        // visit.
        PreferenceController.setPasswordWifi(PreferenceController.getSharedPreferences("wifi_password"),
                wifiName, wifiPassword);
    }

    /**
     * Must be called before Next for next() to open a further step.
     */
    public void setType(AddDeviceLANFragment.AddDevoceType type) {
        this.type = type;
    }




    @Override
    public boolean onBackPressed() {
        return false;
    }
}
