/*
 * Builds the failure text once in onViewCreated from values the opener set beforehand: the error
 * response, and the account and vendor the device is bound to. For the reason line it prefers a
 * message mapped from the error code, then the response's localized message, then its plain
 * message. When a response is present, the line ends with the code. Both the confirm button and
 * the back arrow leave the screen through leftClick.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.AliyunErrorInfoUtils;
import com.ml.yunmonitord.view.TitleView;

/**
 * Why adding a device failed: the platform's message and error code and, when the device is
 * already bound to another account (2064), that account and its vendor. "Sure" or the back arrow
 * leaves. type is the tag of the add screen it was opened for (12290 the add flow, 12295 the
 * manual add).
 */
public class AddDeviceFailFragment extends BaseFragment {
    public static final String TAG = "AddDeviceFailFragment";

    /**
     * Null leaves the generic failure title as the whole reason.
     */
    private AliyunIoTResponse errorMsg;
    private String bindUserAccount = "";
    private String bindUsrVendor = "";
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_fail_layout;
    }

    @Override
    public void initCreat() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TitleView) view.findViewById(R.id.add_device_fail_title)).initTitleView(R.mipmap.arrow_left_white,
                mActivity.getResources().getString(R.string.add_device_fail), this);
        String reason = mActivity.getResources().getString(R.string.add_device_fail);
        if (errorMsg != null) {
            String info = AliyunErrorInfoUtils.getAilyunErrorInfo(errorMsg.getCode());
            if (TextUtils.isEmpty(info)) {
                // Example: a code with no mapped text and an empty localized message gives the
                // plain message, then a new line with the error-code label and the code.
                info = TextUtils.isEmpty(errorMsg.getLocalizedMsg()) ? errorMsg.getMessage() : errorMsg.getLocalizedMsg();
            }
            reason = info + "\n" + mActivity.getResources().getString(R.string.error_code) + ": " + errorMsg.getCode();
        }
        ((TextView) view.findViewById(R.id.add_device_fail_reason)).setText(reason);
        TextView account = (TextView) view.findViewById(R.id.add_device_fail_account);
        // The account line is hidden when no bound account was set. With a vendor it reads as
        // "account (vendor)", and without one it shows the account alone.
        if (TextUtils.isEmpty(bindUserAccount)) {
            account.setVisibility(View.GONE);
        } else {
            account.setVisibility(View.VISIBLE);
            account.setText(TextUtils.isEmpty(bindUsrVendor) ? bindUserAccount : bindUserAccount + " (" + bindUsrVendor + ")");
        }
        // The click reaches onSingleClick, which treats it like the back arrow.
        view.findViewById(R.id.add_device_fail_sure).setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.add_device_fail_sure) {
            leftClick();
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void leftClick() {
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * The setters only store values; they must run before the view is created for their values to
     * be shown.
     */
    public void setErrorMsg(AliyunIoTResponse errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setBindUserAccount(String bindUserAccount) {
        this.bindUserAccount = bindUserAccount;
    }

    public void setBindUsrVendor(String bindUsrVendor) {
        this.bindUsrVendor = bindUsrVendor;
    }

    public void setType(int type) {
        this.type = type;
    }
}
