/*
 * Runs a two-step sign-up: a code request guarded by a 120-second countdown, then a validated
 * register call confirmed through a dialog. The presenter reports back through handleMessage,
 * which unlocks registration once a code request succeeds, restores the code button when it fails,
 * and after a successful register hands the typed account and password to the activity. A private
 * Handler ticks the countdown text once per second and is emptied when the view is destroyed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.presenter.ForgetPasswordPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.Locale;

/**
 * Register screen: request a verification code for an account (65539), then register it with the
 * code, a password and the account's region (65540) after the user agrees to the user agreement.
 * A registered account is logged in at once through HomeAcitivty.registerSuccessLogin.
 */
public class RegisterFragment extends BasePresenterFragment<ForgetPasswordPersenter> {
    public static final String TAG = "RegisterFragment";

    @BindView(R.id.register_layout_title)
    TitleView registerLayoutTitle;
    @BindView(R.id.register_layout_username)
    EditText registerLayoutUsername;
    @BindView(R.id.register_layout_verification_code)
    EditText registerLayoutVerificationCode;
    @BindView(R.id.register_layout_get_verification_code)
    TextView registerLayoutGetVerificationCode;
    @BindView(R.id.register_layout_password)
    EditText registerLayoutPassword;
    @BindView(R.id.register_layout_country)
    TextView registerLayoutCountry;
    @BindView(R.id.register_layout_register)
    TextView registerLayoutRegister;

    /** Region the account is registered in (the login later sets the SDK country from it). */
    private String isoCode = Locale.getDefault().getCountry();
    /**
     * Set only by a successful code response (65539 with arg1 0); the register button refuses to
     * go on while it is false.
     */
    private boolean isGetCode = false;
    /** Seconds left before another code may be requested. */
    private int mCountDown;

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the fragment; every message is handled the same way, whatever its what value.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After unbind the button field is null, so a tick arriving late stops here without
            // scheduling another.
            if (registerLayoutGetVerificationCode == null) {
                return;
            }
            // The post-decrement compares the old value: from 120 the first tick shows 119s, and
            // the tick that starts at 1 shows 0s and schedules one more, which falls to the else
            // branch a second later.
            if (mCountDown-- > 0) {
                registerLayoutGetVerificationCode.setText(mCountDown + "s");
                sendEmptyMessageDelayed(1, 1000);
            } else {
                // The failed comparison has already taken the counter to -1, so it is put back to
                // 0, which also lets onSingleClick send a new request.
                mCountDown = 0;
                registerLayoutGetVerificationCode.setText(mActivity.getResources().getString(R.string.get_verification_code));
            }
        }
    };

    @Override
    public ForgetPasswordPersenter creatPersenter() {
        return new ForgetPasswordPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_layout;
    }

    @Override
    public void initCreat() {
        // Resets the flow each time the view is set up, so a rebuilt view needs a fresh code
        // before registering.
        isGetCode = false;
        mCountDown = 0;
        registerLayoutTitle.initTitleView(R.mipmap.arrow_left_white, registerLayoutRegister.getText().toString(), this);
        registerLayoutCountry.setText(isoCode);
        registerLayoutCountry.setOnClickListener(this);
        registerLayoutGetVerificationCode.setOnClickListener(this);
        registerLayoutRegister.setOnClickListener(this);
    }

    /** The region chosen on CountryFragment. */
    public void setCountry(String isoCode) {
        this.isoCode = isoCode;
        // The null check lets the region be stored while the view is unbound; initCreat shows
        // isoCode again when the view is rebuilt.
        if (registerLayoutCountry != null) {
            registerLayoutCountry.setText(isoCode);
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.register_layout_country:
                addFragment(new CountryFragment(), R.id.register_layout_fl, CountryFragment.TAG);
                break;
            case R.id.register_layout_get_verification_code:
                String account = registerLayoutUsername.getText().toString().trim();
                // While the countdown runs, taps on the code button do nothing, so no new request
                // goes out until the counter is back at 0.
                if (mCountDown > 0) {
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.account_cannot_empty));
                } else if (Utils.checkAccountCompliance(account)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.account_format_error));
                } else if (mPersenter.getRegisterCode(account)) {
                    mCountDown = 60 * 2;
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
                break;
            case R.id.register_layout_register:
                // A successful code response is needed first, then a clean checkInfo; selectSure
                // acts only on the same id that is passed to the dialog here.
                if (!isGetCode) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.get_the_captcha_first));
                } else if (TextUtils.isEmpty(checkInfo())) {
                    SureCancleDialogFragment dialog = new SureCancleDialogFragment();
                    dialog.initContent(mActivity.getResources().getString(R.string.string_privary_read), R.id.register_layout_register);
                    dialog.show(getChildManager(), "SureCancleDialogFragment");
                }
                break;
        }
    }

    /** The first input error (also shown as a toast), empty when all is valid. */
    private String checkInfo() {
        String account = registerLayoutUsername.getText().toString().trim();
        String password = registerLayoutPassword.getText().toString().trim();
        String toast = "";
        // The checks run in order and only the first failure is kept: with a filled account, a
        // 5-character password gives password_formal_error even if the code box is empty.
        if (TextUtils.isEmpty(account)) {
            toast = mActivity.getResources().getString(R.string.account_cannot_empty);
        } else if (TextUtils.isEmpty(password)) {
            toast = mActivity.getResources().getString(R.string.password_cannot_empty);
        } else if (password.length() < 6 || password.length() > 16) {
            toast = mActivity.getResources().getString(R.string.password_formal_error);
        } else if (TextUtils.isEmpty(registerLayoutVerificationCode.getText().toString().trim())) {
            toast = mActivity.getResources().getString(R.string.verification_code_cannot_empty);
        } else if (Utils.checkAccountCompliance(account)) {
            toast = mActivity.getResources().getString(R.string.account_format_error);
        }
        ToastUtils.getToastUtils().showToast(mActivity, toast);
        return toast;
    }

    /** The user agreed to the user agreement: register. */
    public void selectSure(int type) {
        // Any other type is ignored; the inputs are read again at this moment, not taken from what
        // checkInfo saw.
        if (type == R.id.register_layout_register) {
            mPersenter.register(registerLayoutUsername.getText().toString().trim(), registerLayoutPassword.getText().toString().trim(),
                    registerLayoutVerificationCode.getText().toString().trim(), isoCode);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // arg1 is passed straight to the activity's load dialog calls; the cast requires this
            // fragment to be hosted by a HomeAcitivty.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog("", msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65539:
                // arg1 0 marks success; any other value ends the countdown at once: pending ticks
                // are dropped, the counter is zeroed and one immediate tick restores the button
                // text.
                if (msg.arg1 == 0) {
                    isGetCode = true;
                } else {
                    handler.removeCallbacksAndMessages(null);
                    mCountDown = 0;
                    handler.sendEmptyMessage(1);
                }
                break;
            case 65540:
                // On failure nothing happens; on success the account and password currently in the
                // inputs are used for the login.
                if (msg.arg1 == 0) {
                    ((HomeAcitivty) mActivity).registerSuccessLogin(registerLayoutUsername.getText().toString().trim(),
                            registerLayoutPassword.getText().toString().trim());
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // The region list is closed first.
        return removeFragment(R.id.register_layout_fl);
    }

    @Override
    public void leftClick() {
        // flagLeftClick decides first; the activity's back handling runs only when it returns
        // false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued ticks so the countdown does not outlive the view; a rebuilt view starts
        // again at 0 through initCreat.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFastClick(View v) {
    }
}
