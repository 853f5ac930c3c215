/*
 * A reset-password screen. The user enters an account, requests a verification code, then submits
 * a new password with that code through ForgetPasswordPersenter. When the presenter accepts a code
 * request, a 120-second countdown starts; a Handler posts one message per second, and the code
 * button stays locked while mCountDown is positive. Results come back through handleMessage. A
 * code result with arg1 0 sets isGetCode, which unlocks the submit button. One with arg1 1 cuts a
 * running countdown short. A reset result with arg1 0 removes this fragment from HomeAcitivty.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.presenter.ForgetPasswordPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

public class ForgetPasswordFragment extends BasePresenterFragment<ForgetPasswordPersenter> {
    public static final String TAG = "ForgetPasswordFragment";

    @BindView(R.id.forget_password_layout_title)
    TitleView forgetPasswordLayoutTitle;
    @BindView(R.id.forget_password_layout_username)
    EditText forgetPasswordLayoutUsername;
    @BindView(R.id.forget_password_layout_verification_code)
    EditText forgetPasswordLayoutVerificationCode;
    @BindView(R.id.forget_password_layout_get_verification_code)
    TextView forgetPasswordLayoutGetVerificationCode;
    @BindView(R.id.forget_password_layout_password)
    EditText forgetPasswordLayoutPassword;
    @BindView(R.id.forget_password_layout_register)
    TextView forgetPasswordLayoutRegister;
    @BindView(R.id.forget_password_layout_show_password)
    ImageView forgetPasswordLayoutShowPassword;
    @BindView(R.id.forget_password_layout_main)
    LinearLayout forgetPasswordLayoutMain;

    /**
     * Whether the password field currently shows plain text; the eye icon toggles it.
     */
    boolean isShowPassword = false;
    /**
     * Set only when a code-request result arrives with arg1 0. Until then, the submit button just
     * shows a toast.
     */
    private boolean isGetCode = false;

    private final int GET_VERIFICATION_CODE_COUNT_DOWN = 1;
    /**
     * Seconds left before another code may be requested; any positive value blocks
     * getVerificationCode. After a full run it ends at -1, because the handler's post-decrement
     * steps past zero.
     */
    private int mCountDown;

    /**
     * Schedules the next countdown tick one second from now.
     */
    private void sendCountDownMSG() {
        handler.sendEmptyMessageDelayed(GET_VERIFICATION_CODE_COUNT_DOWN, 1000);
    }

    // Ticks once per second, showing the remaining seconds until a new code may be requested
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_VERIFICATION_CODE_COUNT_DOWN) {
                // The test compares the old value and then decrements. From 120, the first tick
                // shows "119s". At 1 it shows "0s" and schedules one more tick; that tick finds 0,
                // leaves -1, and restores the button label.
                if (mCountDown-- > 0) {
                    forgetPasswordLayoutGetVerificationCode.setText(String.valueOf(mCountDown + "s"));
                    sendCountDownMSG();
                } else {
                    forgetPasswordLayoutGetVerificationCode.setText(mActivity.getResources().getString(R.string.get_verification_code));
                }
            }
        }
    };

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clears the inputs after state restore, so the account, code and password typed earlier
        // are not brought back.
        forgetPasswordLayoutUsername.setText("");
        forgetPasswordLayoutVerificationCode.setText("");
        forgetPasswordLayoutPassword.setText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forget_password_layout2;
    }

    @Override
    public ForgetPasswordPersenter creatPersenter() {
        return new ForgetPasswordPersenter();
    }

    @Override
    public void initCreat() {
        // Resets the flags and the countdown each time the view is set up, so values from an
        // earlier view don't carry over.
        isGetCode = false;
        isShowPassword = false;
        mCountDown = 0;
        // The eye icon starts hidden, in its hide-password image. The watcher below shows it only
        // while the password field has text.
        forgetPasswordLayoutShowPassword.setVisibility(View.GONE);
        forgetPasswordLayoutShowPassword.setBackgroundResource(R.mipmap.hide_password);
        forgetPasswordLayoutShowPassword.setOnClickListener(this);
        forgetPasswordLayoutRegister.setOnClickListener(this);
        forgetPasswordLayoutGetVerificationCode.setOnClickListener(this);

        forgetPasswordLayoutTitle.initTitleView(R.mipmap.arrow_left_white,
                mActivity.getResources().getString(R.string.reset_password), this);


        // The background is swapped only when the application_id resource equals one specific
        // package name. The language "zh" gets one image and every other language gets another.
        if (mActivity.getResources().getString(R.string.application_id).equals("com.ml.yunlenovo")) {
            if ("zh".equals(LanguageUtil.getLanguage())) {
                forgetPasswordLayoutMain.setBackgroundResource(R.mipmap.login_bg_cn);
            } else {
                forgetPasswordLayoutMain.setBackgroundResource(R.mipmap.login_bg_en);
            }
        }

        forgetPasswordLayoutPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    forgetPasswordLayoutShowPassword.setVisibility(View.VISIBLE);
                } else {
                    forgetPasswordLayoutShowPassword.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password_layout_show_password:
                isShowPassword = !isShowPassword;
                if (isShowPassword) {
                    // Switches to a non-password input type so the text is readable. setSelection
                    // keeps the cursor at the end after the input type changes.
                    forgetPasswordLayoutPassword.setInputType(128 + 16);
                    forgetPasswordLayoutShowPassword.setBackgroundResource(R.mipmap.show_password);
                    forgetPasswordLayoutPassword.setSelection(forgetPasswordLayoutPassword.getText().length());
                } else {
                    forgetPasswordLayoutShowPassword.setBackgroundResource(R.mipmap.hide_password);
                    forgetPasswordLayoutPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    forgetPasswordLayoutPassword.setSelection(forgetPasswordLayoutPassword.getText().length());
                }
                break;
            case R.id.forget_password_layout_register:
                // Submission is refused until a code result with arg1 0 has arrived.
                if(isGetCode)
                    resetPassword();

                else
                {
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.get_the_captcha_first));
                }
                break;
            case R.id.forget_password_layout_get_verification_code:
                getVerificationCode();
                break;
        }
    }

    private void resetPassword() {
        String account = forgetPasswordLayoutUsername.getText().toString().trim();
        String password = forgetPasswordLayoutPassword.getText().toString().trim();
        String vcode = forgetPasswordLayoutVerificationCode.getText().toString().trim();
        // checkLoginInfo returns an empty string when every check passes, and only then is the
        // reset sent.
        String str = checkLoginInfo(account, password, vcode);
        if (TextUtils.isEmpty(str)) {
            mPersenter.resetPassword(account, password, vcode);
        }
    }

    private String checkLoginInfo(String account, String password, String vcode) {
        // The checks run in order, and only the first failing one sets the message: empty account,
        // empty password, password length outside 6 to 16, empty code, then account format. The
        // format check fails when checkAccountCompliance returns true. For example, a 5-character
        // password gives password_formal_error even if the code is also empty.
        String toast = "";
        if (TextUtils.isEmpty(account))
            toast = mActivity.getResources().getString(R.string.account_cannot_empty);
        else if (TextUtils.isEmpty(password)) {
            toast = mActivity.getResources().getString(R.string.password_cannot_empty);
        } else if (password.length() < 6 || password.length() > 16) {
            toast = mActivity.getResources().getString(R.string.password_formal_error);
        } else if (TextUtils.isEmpty(vcode)) {
            toast = mActivity.getResources().getString(R.string.verification_code_cannot_empty);
        } else if (Utils.checkAccountCompliance(account))
            toast = mActivity.getResources().getString(R.string.account_format_error);

        ToastUtils.getToastUtils().showToast(mActivity, toast);
        return toast;
    }

    private void getVerificationCode() {
        // A positive countdown means a code was requested within the last two minutes, so repeat
        // taps are ignored.
        if (mCountDown > 0) {
            return;
        }
        String username = forgetPasswordLayoutUsername.getText().toString().trim();
        if (!TextUtils.isEmpty(username)) {
            // The countdown starts only when the presenter returns true. 60 * 2 gives 120 seconds.
            boolean get = mPersenter.getVerificationCode(username);
            if (get) {
                mCountDown = 60 * 2;
                sendCountDownMSG();
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.unknow_errror));
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.account_cannot_empty));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // password reset result
            case 65541:
                if (msg.arg1 == 0) {
                    ((HomeAcitivty) mActivity).removeFragment(ForgetPasswordFragment.TAG);
                }
                break;
            // verification code request result
            case 65549:
                // With arg1 1 during a running countdown, pending ticks are dropped and one tick
                // runs at once with mCountDown at 0. That tick restores the button label, so a new
                // code can be requested right away.
                if (msg.arg1 == 1 && mCountDown != 0) {
                    handler.removeCallbacksAndMessages(null);
                    mCountDown = 0;
                    handler.sendEmptyMessage(GET_VERIFICATION_CODE_COUNT_DOWN);
                } else if (msg.arg1 == 0) {
                    isGetCode = true;
                }
                break;
        }
        return false;
    }

    /**
     * Drops focus from all three inputs before the view is destroyed.
     */
    void clearFocus() {
        forgetPasswordLayoutUsername.clearFocus();
        forgetPasswordLayoutPassword.clearFocus();
        forgetPasswordLayoutVerificationCode.clearFocus();
    }

    @Override
    public void onDestroyView() {
        clearFocus();
        super.onDestroyView();
        // Clearing every pending handler message stops a queued tick from writing to the code
        // button once the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void leftClick() {
        // Goes back only when flagLeftClick() returns false; the superclass leftClick runs either
        // way.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }
}
