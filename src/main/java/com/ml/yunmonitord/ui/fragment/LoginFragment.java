/*
 * Drives the login screen: on creation it restores the saved checkbox flags, the last used account
 * and, when allowed, the saved password, then wires the click, focus and text listeners. Valid
 * credentials go to the presenter. Progress and the result come back through handleMessage, which
 * on success saves the account list and password and switches the activity to another fragment.
 * Saved accounts are kept as one comma-separated string with the latest login first; it both
 * prefills the username and feeds a dropdown shown when the username field gains focus.
 * Registration with UserInfoController in initCreat is undone in onDestroyView, so the two must
 * stay paired.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.TextAdapter;
import com.ml.yunmonitord.controller.AcceptFromController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.LoginFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the click target for every control and as the TextAdapter listener for picks in the
 * account dropdown.
 */
public class LoginFragment extends BasePresenterFragment<LoginFragmentPersenter> implements AcceptFromController, TextAdapter.onClick {
    public static final String TAG = "LoginFragment";

    @BindView(R.id.login_layout_line1)
    View line1;
    @BindView(R.id.login_layout_ip_support)
    TextView loginLayoutIpConnect;

    @Override
    public LoginFragmentPersenter creatPersenter() {
        return new LoginFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_layout2;
    }

    /**
     * automaticLoginBool and savePasswordBool mirror the automatic_login and save_password
     * preferences; each toggle flips the field, writes it back and redraws its checkbox, so field
     * and stored value stay equal.
     */
    private boolean automaticLoginBool;
    private boolean savePasswordBool;
    @BindView(R.id.login_layout_automatic_login_im)
    ImageView loginLayoutAutomaticLoginIm;
    @BindView(R.id.login_layout_automatic_login_tv)
    TextView loginLayoutAutomaticLoginTv;
    @BindView(R.id.login_layout_save_password_im)
    ImageView loginLayoutSavePasswordIm;
    @BindView(R.id.login_layout_save_password_tv)
    TextView loginLayoutSavePasswordTv;
    @BindView(R.id.login_layout_show_password)
    ImageView loginLayoutshowPassword;
    @BindView(R.id.login_layout_main)
    LinearLayout loginLayoutMain;
    /**
     * True while the password is shown as plain text; initCreat resets it to false together with
     * the hide icon.
     */
    boolean isShowPassword = false;
    /**
     * Built once by creatPopup and reused; the focus listener and onItemClick use it without a
     * null check.
     */
    private PopupWindow mPopupWindow;
    private TextAdapter textAdapter;

    /**
     * Builds the account dropdown lazily, so repeated calls keep the first popup and adapter. Its
     * size comes from dimension resources and outside touches dismiss it. The list uses a vertical
     * linear layout with dividers, and the adapter reports picks back through onItemClick.
     */
    public void creatPopup() {

        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            View mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.calendar_popup_layout, null);
            mPopupWindow.setContentView(mPopupView);
            mPopupWindow.setHeight((int) mActivity.getResources().getDimension(R.dimen.account_popu_h));
            mPopupWindow.setWidth((int) mActivity.getResources().getDimension(R.dimen.account_popu_w));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setElevation(100);
            RecyclerView mPopupRecycle = mPopupView.findViewById(R.id.calendar_popup_layout_rl);
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            manager.setOrientation(OrientationHelper.VERTICAL);
            DividerItemDecoration divider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
            mPopupRecycle.addItemDecoration(divider);
            mPopupRecycle.setLayoutManager(manager);
            textAdapter = new TextAdapter();
            textAdapter.setListener(this);
            mPopupRecycle.setAdapter(textAdapter);
        }
    }

    @Override
    public void initCreat() {
        MyApplication.getMyApplication().changeTW_TR(true);

        // Fetches the country list asynchronously and hands it to the presenter only if the
        // presenter still exists when the callback runs; failures are ignored.
        IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
            @Override
            public void onSucess(List<IoTSmart.Country> list) {
                if (null != mPersenter) {
                    mPersenter.setCountryList(list);
                }
            }

            @Override
            public void onFail(String s, int i, String s1) {

            }
        });
        // The show-password icon stays hidden until the password field has text; the TextWatcher
        // added below switches it.
        isShowPassword = false;
        loginLayoutshowPassword.setVisibility(View.GONE);
        loginLayoutshowPassword.setBackgroundResource(R.mipmap.hide_password);
        automaticLoginBool = SharedPreferencesUtils.getSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login");
        savePasswordBool = SharedPreferencesUtils.getSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "save_password");
        UserInfoController.getInstance().addAcceptFromController(this);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        loginLayoutRegister.setOnClickListener(this);
        loginLayoutForgetPassword.setOnClickListener(this);
        loginLayoutLogin.setOnClickListener(this);
        loginLayoutAutomaticLoginIm.setOnClickListener(this);
        loginLayoutAutomaticLoginTv.setOnClickListener(this);
        loginLayoutSavePasswordIm.setOnClickListener(this);
        loginLayoutSavePasswordTv.setOnClickListener(this);
        loginLayoutshowPassword.setOnClickListener(this);
        loginLayoutIpConnect.setOnClickListener(this);
        //添加下划线
        loginLayoutIpConnect.setText(SpanUtil.addLine(mActivity.getResources().getString(R.string.visitor_visit)));
        setAutomaticLoginBg(automaticLoginBool);
        setSavePasswordBg(savePasswordBool);
        // The two nested ifs act as one test: the language background is set only when
        // application_id matches neither listed id. In that case Chinese gets the cn image and
        // every other language gets the en image.
        if (!mActivity.getResources().getString(R.string.application_id).equals("com.wst.VAA9")&&!mActivity.getResources().getString(R.string.application_id).equals("com.enz.ssvmsv2"))
        if ("zh".equals(LanguageUtil.getLanguage()))
            loginLayoutMain.setBackgroundResource(R.mipmap.login_bg_cn);
        else
            loginLayoutMain.setBackgroundResource(R.mipmap.login_bg_en);
        // Must run before the focus listener can fire, because the listener uses mPopupWindow and
        // textAdapter directly.
        creatPopup();
        loginLayoutUsername.clearFocus();
        loginLayoutUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // The popup opens only when all of these hold: the field gains focus, the
                    // popup is not already open, the activity's home container holds a
                    // LoginFragment, at least one account is saved, and line1 is attached to a
                    // window to serve as the anchor. Example: a stored value of a,b gives the list
                    // [a, b] shown under line1.
                    if (hasFocus) {
                        if (!mPopupWindow.isShowing()) {
                            if (((HomeAcitivty) mActivity).getFragment(R.id.home) instanceof LoginFragment) {
                                String localStr = SharedPreferencesUtils.getSharedPreferencesDataString("user_account", "account");
                                List<String> accountList;
                                if (TextUtils.isEmpty(localStr))
                                    accountList = new ArrayList<>();
                                else
                                    accountList = Arrays.asList(localStr.split(","));
                                if (accountList.size() > 0) {
                                    textAdapter.setData(accountList);
                                    if (line1 != null && line1.isAttachedToWindow()) {
                                        mPopupWindow.showAsDropDown(line1, 0, 0);
                                    }

                                }
                            }
                        }
                    } else {
                        if (mPopupWindow.isShowing())
                            mPopupWindow.dismiss();
                    }
                } catch (Exception ex) {
                    // Any exception while showing or dismissing the popup is printed and otherwise
                    // ignored.
                    ex.printStackTrace();
                }
            }
        });

        // A stored password is filled in only when it is non-empty and UserInfoController's
        // isShowPsd flag is set. storePassword writes an empty string when saving is off, and that
        // value is skipped here.
        String password = SharedPreferencesUtils.getSharedPreferencesDataString("user_password", "password", "");
        if (!password.equals("") && UserInfoController.getInstance().isShowPsd)
            loginLayoutPassword.setText(password);
        loginLayoutPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Shows the eye icon whenever the password is non-empty and hides it again once the
            // field is cleared.
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (input.length() > 0)
                    loginLayoutshowPassword.setVisibility(View.VISIBLE);
                else
                    loginLayoutshowPassword.setVisibility(View.GONE);
            }
        });

        // The first entry is the most recent successful login, because storeAccount moves that
        // account to the front, so the username starts with it.
        String localStr = SharedPreferencesUtils.getSharedPreferencesDataString("user_account", "account");
        if (!TextUtils.isEmpty(localStr)) {
            String[] temp = localStr.split(",");
            if (temp != null && temp.length > 0)
                loginLayoutUsername.setText(temp[0]);
        }

        ((HomeAcitivty) mActivity).checkVersionForChangeState();

    }

    /**
     * Called before leaving the screen. Dropping focus from the username also closes the popup
     * through the focus listener.
     */
    void clearFocus() {
        loginLayoutUsername.clearFocus();
        loginLayoutPassword.clearFocus();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((HomeAcitivty) mActivity).cancleLoadDialog();
        // Stops controller callbacks from reaching this fragment once its views are gone; the
        // loading dialog is closed first.
        UserInfoController.getInstance().removeAcceptFromController(this);
    }


    @Override
    public void onSingleClick(View v) {
        // Dispatches clicks for every control registered in initCreat. The icon and label of each
        // checkbox share one case, so tapping either one toggles it.
        switch (v.getId()) {
            case R.id.login_layout_ip_support:
                clearFocus();
                ((HomeAcitivty) mActivity).addI8HDeviceListFragment();
                break;
            case R.id.login_layout_show_password:
                isShowPassword = !isShowPassword;
                if (isShowPassword) {
                    // Both branches move the cursor back to the end of the text after changing the
                    // input type.
                    loginLayoutPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    loginLayoutshowPassword.setBackgroundResource(R.mipmap.show_password);
                    loginLayoutPassword.setSelection(loginLayoutPassword.getText().length());
                } else {
                    loginLayoutshowPassword.setBackgroundResource(R.mipmap.hide_password);
                    loginLayoutPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    loginLayoutPassword.setSelection(loginLayoutPassword.getText().length());
                }
                break;
            case R.id.login_layout_login:
                login();
                break;
            case R.id.login_layout_register:
                clearFocus();
                ((HomeAcitivty) mActivity).addFragmentForTAG(12291);
                break;
            case R.id.login_layout_forget_password:
                clearFocus();
                ((HomeAcitivty) mActivity).addFragmentForTAG(12292);
                break;
            case R.id.login_layout_automatic_login_tv:
            case R.id.login_layout_automatic_login_im:
                automaticLoginBool = !automaticLoginBool;
                // The new value is persisted straight away, not just when the user logs in.
                SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login", automaticLoginBool);
                setAutomaticLoginBg(automaticLoginBool);
                break;
            case R.id.login_layout_save_password_tv:
            case R.id.login_layout_save_password_im:
                savePasswordBool = !savePasswordBool;
                SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "save_password", savePasswordBool);
                setSavePasswordBg(savePasswordBool);
                break;
        }
    }

    private void initCountry() {
        IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
            @Override
            public void onSucess(List<IoTSmart.Country> list) {
                for (IoTSmart.Country tempCounrty : list) {
                    if (tempCounrty.domainAbbreviation.equals("CN")) {
                        IoTSmart.setCountry(tempCounrty, new IoTSmart.ICountrySetCallBack() {
                            @Override
                            public void onCountrySet(boolean b) {
                                login();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String s, int i, String s1) {

            }
        });
    }

    /**
     * Picks the checked or unchecked image for the automatic-login box.
     */
    private void setAutomaticLoginBg(boolean isSetAutoma) {
        if (isSetAutoma)
            loginLayoutAutomaticLoginIm.setBackgroundResource(R.mipmap.check_select_true);
        else
            loginLayoutAutomaticLoginIm.setBackgroundResource(R.mipmap.check_select_false);
    }

    /**
     * Picks the checked or unchecked image for the save-password box.
     */
    private void setSavePasswordBg(boolean isSetPwd) {
        if (isSetPwd)
            loginLayoutSavePasswordIm.setBackgroundResource(R.mipmap.check_select_true);
        else
            loginLayoutSavePasswordIm.setBackgroundResource(R.mipmap.check_select_false);
    }

    /**
     * 登录开始
     */
    private void login() {
        // Reads the trimmed field text and calls the presenter only when checkLoginInfo returns an
        // empty message; the result arrives later in handleMessage.
        String account = loginLayoutUsername.getText().toString().trim();
        String password = loginLayoutPassword.getText().toString().trim();
        if (TextUtils.isEmpty(checkLoginInfo(account, password))) {
            mPersenter.login(account, password);
        }
    }

    private void login2() {
        String account = loginLayoutUsername.getText().toString().trim();
        String password = loginLayoutPassword.getText().toString().trim();
        if (TextUtils.isEmpty(checkLoginInfo(account, password))) {
            mPersenter.login(account, password);
        }
    }

    /**
     * Logs in with credentials supplied by the caller. Empty values return silently, with no
     * toast. When the fields are bound, the values are written into them, because handleMessage
     * later stores the account and password by reading the fields, not these arguments.
     */
    public void login(String name, String pwd) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd))
            return;
        String result = checkLoginInfo(name, pwd);
        if (TextUtils.isEmpty(result)) {
            if (loginLayoutUsername != null && loginLayoutPassword != null) {
                loginLayoutUsername.setText(name);
                loginLayoutPassword.setText(pwd);
            }
            mPersenter.login(name, pwd);
        }
    }


    /**
     * 检测输入的账号密码合法性
     */
    private String checkLoginInfo(String account, String password) {
        // Returns an empty string for valid input and otherwise the message for the first failing
        // check. The checks run in order: empty account, empty password, then a password length
        // outside 6 to 16 characters inclusive. Example: a five-character password gives
        // password_formal_error, while 6 or 16 characters pass. The toast call runs on every path,
        // including when the message is empty.
        String backStr = "";
        if (TextUtils.isEmpty(account))
            backStr = mActivity.getResources().getString(R.string.account_cannot_empty);
        else if (TextUtils.isEmpty(password))
            backStr = mActivity.getResources().getString(R.string.password_cannot_empty);
        else if ((password.length() < 6) || (password.length() > 16))
            backStr = mActivity.getResources().getString(R.string.password_formal_error);
        ToastUtils.getToastUtils().showToast(mActivity, backStr);
        return backStr;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only three message codes are handled, and every path returns false.
        switch (msg.what) {
            // Shows or hides the loading dialog, passing arg1 through to the activity.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // Login result: the dialog closes in every case, but saving and navigation happen only
            // when arg1 is 0. If the most recent saved account differs from the typed username,
            // notice_num is reset to 0.
            case 65538:
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                if (msg.arg1 == 0) {
                    String localStr = SharedPreferencesUtils.getSharedPreferencesDataString("user_account", "account");
                    if (!TextUtils.isEmpty(localStr)) {
                        String firstAccount = localStr.split(",")[0];
                        if (!loginLayoutUsername.getText().toString().trim().equals(firstAccount))
                            SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", 0);
                    }
                    // Order matters: the comparison above must read the account list before
                    // storeAccount reorders it.
                    storeAccount(loginLayoutUsername.getText().toString().trim());
                    storePassword(loginLayoutPassword.getText().toString().trim());
                    ((HomeAcitivty) mActivity).replaceFragmentForTAG(12293);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Keeps the latest login at the front of the comma-separated list. With an empty store, the
     * account becomes the whole string. If a substring search does not find it, it is prepended.
     * If it is found past index 0, its comma-prefixed occurrence is removed and the account is
     * prepended. Example: a,b,c with b gives index 2, then a,c, then b,a,c. If it is already at
     * index 0, nothing is written.
     */
    private void storeAccount(String account) {
        String localStr = SharedPreferencesUtils.getSharedPreferencesDataString("user_account", "account");
        if (TextUtils.isEmpty(localStr))
            SharedPreferencesUtils.setSharedPreferencesDataString("user_account", "account", account);
        else if (!localStr.contains(account)) {
            localStr = account + "," + localStr;
            SharedPreferencesUtils.setSharedPreferencesDataString("user_account", "account", localStr);
        } else {
            int position = localStr.indexOf(account);
            if (position != 0) {
                localStr = localStr.replace("," + account, "");
                localStr = account + "," + localStr;
                SharedPreferencesUtils.setSharedPreferencesDataString("user_account", "account", localStr);
            }
        }
    }

    /**
     * Saves the password only while save-password is on; otherwise it overwrites the stored value
     * with an empty string, which initCreat treats as nothing to prefill.
     */
    private void storePassword(String password) {
        if (savePasswordBool)
            SharedPreferencesUtils.setSharedPreferencesDataString("user_password", "password", password);
        else
            SharedPreferencesUtils.setSharedPreferencesDataString("user_password", "password", "");
    }

    /**
     * Fills the username with the chosen account and closes the popup, ignoring any exception from
     * dismiss.
     */
    @Override
    public void onItemClick(String account, int position, int state) {
        loginLayoutUsername.setText(account);
        try {
            mPopupWindow.dismiss();
        } catch (Exception ex) {

        }

    }

    @Override
    public void onFastClick(View v) {
    }

    /**
     * These fields are read by login, handleMessage and the focus listener. They are null after
     * unbind, which login(String, String) checks.
     */
    @BindView(R.id.login_layout_register)
    TextView loginLayoutRegister;
    @BindView(R.id.login_layout_forget_password)
    TextView loginLayoutForgetPassword;
    @BindView(R.id.login_layout_login)
    TextView loginLayoutLogin;
    @BindView(R.id.login_layout_username)
    EditText loginLayoutUsername;
    @BindView(R.id.login_layout_password)
    EditText loginLayoutPassword;
}
