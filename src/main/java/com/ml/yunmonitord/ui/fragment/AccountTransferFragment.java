/*
 * The account box is trimmed and checked, then the presenter asks for a code; a true return starts
 * a 120-second countdown on handler that also blocks new requests. Reply 65682 with arg1 0 sets
 * isGetCode, which the confirm button requires along with a non-empty code. Confirming opens a
 * SureCancleDialogFragment showing the new account, and selectSure then asks the presenter to
 * transfer. A successful 65683 shows a toast and calls exitLogin on HomeAcitivty.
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

/**
 * Moves the logged-in account to a new account name (phone or email): a code is sent to the new
 * account (65682), and the transfer (65683) runs after the user confirms it. The session then
 * ends, so the user logs in again with the new name.
 */
public class AccountTransferFragment extends BasePresenterFragment<ForgetPasswordPersenter> {
    public static final String TAG = "AccountTransferFragment";

    @BindView(R.id.account_transfer_layout_title)
    TitleView accountTransferLayoutTitle;
    @BindView(R.id.account_transfer_layout_account)
    EditText accountTransferLayoutAccount;
    @BindView(R.id.account_transfer_layout_verification_code)
    EditText accountTransferLayoutVerificationCode;
    @BindView(R.id.account_transfer_layout_get_verification_code)
    TextView accountTransferLayoutGetVerificationCode;
    @BindView(R.id.account_transfer_layout_sure)
    TextView accountTransferLayoutSure;

    /**
     * Set by a successful 65682 reply and reset in initCreat; the confirm button requires it.
     */
    private boolean isGetCode = false;
    /**
     * Seconds left before another code may be requested; 0 means a request is allowed.
     */
    private int mCountDown;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The view may already be unbound when a delayed tick arrives, so the tick does
            // nothing then.
            if (accountTransferLayoutGetVerificationCode == null) {
                return;
            }
            // Decrements after the test: from 120 the first tick shows 119s, and the tick that
            // finds 0 leaves -1, which is reset to 0 before the label is restored.
            if (mCountDown-- > 0) {
                accountTransferLayoutGetVerificationCode.setText(mCountDown + "s");
                sendEmptyMessageDelayed(1, 1000);
            } else {
                mCountDown = 0;
                accountTransferLayoutGetVerificationCode.setText(mActivity.getResources().getString(R.string.get_verification_code));
            }
        }
    };

    @Override
    public ForgetPasswordPersenter creatPersenter() {
        return new ForgetPasswordPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_transfer_layout;
    }

    @Override
    public void initCreat() {
        // Reset on each view creation so a code from an earlier visit does not allow a transfer.
        isGetCode = false;
        mCountDown = 0;
        accountTransferLayoutTitle.setLayoutBg(R.color.white);
        accountTransferLayoutTitle.setTitleColor(R.color.font_base_color);
        // The title reuses the confirm button's text.
        accountTransferLayoutTitle.initTitleView(R.mipmap.arrow_left, accountTransferLayoutSure.getText().toString(), this);
        accountTransferLayoutGetVerificationCode.setOnClickListener(this);
        accountTransferLayoutSure.setOnClickListener(this);
    }

    private String newAccount() {
        return accountTransferLayoutAccount.getText().toString().trim();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.account_transfer_layout_get_verification_code:
                // A running countdown ignores the tap.
                if (mCountDown > 0) {
                    return;
                }
                if (TextUtils.isEmpty(newAccount())) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.account_cannot_empty));
                } else if (Utils.checkAccountCompliance(newAccount())) {
                    // A true result from checkAccountCompliance gives the format error.
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.account_format_error));
                } else if (mPersenter.getTransferCode(newAccount())) {
                    // Reached only when getTransferCode returned true; the reply can still fail
                    // later and stop the countdown.
                    mCountDown = 60 * 2;
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
                break;
            case R.id.account_transfer_layout_sure:
                if (!isGetCode) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.get_the_captcha_first));
                } else if (TextUtils.isEmpty(accountTransferLayoutVerificationCode.getText().toString().trim())) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.verification_code_cannot_empty));
                } else {
                    SureCancleDialogFragment dialog = new SureCancleDialogFragment();
                    // The dialog is given this button's id, which selectSure checks.
                    dialog.initContent(newAccount(), R.id.account_transfer_layout_sure);
                    dialog.show(getChildManager(), "SureCancleDialogFragment");
                }
                break;
        }
    }

    public void selectSure(int type) {
        // Acts only for the id passed to the confirm dialog; the account and code are read again
        // from the boxes at that moment.
        if (type == R.id.account_transfer_layout_sure) {
            mPersenter.accountTransfer(newAccount(), accountTransferLayoutVerificationCode.getText().toString().trim());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog("", msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65682:
                if (msg.arg1 == 0) {
                    isGetCode = true;
                } else {
                    // On a failed code request the countdown is cancelled: pending ticks are
                    // dropped and one immediate tick with mCountDown 0 restores the label.
                    handler.removeCallbacksAndMessages(null);
                    mCountDown = 0;
                    handler.sendEmptyMessage(1);
                }
                break;
            case 65683:
                // Only success is handled; a failed transfer changes nothing here.
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_success));
                    ((HomeAcitivty) mActivity).exitLogin(567);
                }
                break;
        }
        return false;
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are removed so none runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFastClick(View v) {
    }
}
