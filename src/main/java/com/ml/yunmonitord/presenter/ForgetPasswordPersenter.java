/*
 * Sends the verification-code, reset, register and account-transfer requests to UserInfoController
 * with itself as the callback, and turns each reply into one view message. Only the final steps
 * (reset, register, transfer) open the busy dialog; their replies close it before the shared
 * handling. Code requests run without a dialog, and pending requests are cancelled when the
 * presenter is destroyed.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;

import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.ToastUtils;

/**
 * Presenter of the account screens that work with a verification code: reset password (65549 code,
 * 65541 reset), register (65539 code, 65540 register) and account transfer (65682 code, 65683
 * transfer). Each result goes to the view under its request code, arg1 0 for success and 1 for
 * failure (the server's error is shown as a toast); 65592/65593 show and hide the busy dialog.
 */
public class ForgetPasswordPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    @Override
    public void onCreat() {
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // This runs after super has detached the view, so any reply still arriving is dropped by
        // MessageToView.
        Model.peekInstance().cancelHttp(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * 重置密码获取验证码；返回是否已发出请求
     */
    public boolean getVerificationCode(String account) {
        UserInfoController.getInstance().getVerificationCode(65549, account, this);
        return true;
    }

    public void resetPassword(String account, String password, String vcode) {
        MessageToView(Message.obtain(null, 65592, 65541, 0));
        UserInfoController.getInstance().resetPassword(account, password, vcode, this);
    }

    /**
     * 注册获取验证码；返回是否已发出请求
     */
    public boolean getRegisterCode(String account) {
        UserInfoController.getInstance().getVerificationCode(65539, account, this);
        return true;
    }

    public void register(String account, String password, String vcode, String isoCode) {
        MessageToView(Message.obtain(null, 65592, 65540, 0));
        UserInfoController.getInstance().register(account, password, vcode, isoCode, this);
    }

    /**
     * 账户转移：向新账号发送验证码；返回是否已发出请求
     */
    public boolean getTransferCode(String newAccount) {
        // This is the same controller call as the transfer itself, with code 65682 and an empty
        // verification code.
        UserInfoController.getInstance().accountTransfer(65682, newAccount, "", this);
        return true;
    }

    public void accountTransfer(String newAccount, String vcode) {
        MessageToView(Message.obtain(null, 65592, 65683, 0));
        UserInfoController.getInstance().accountTransfer(65683, newAccount, vcode, this);
    }

    @Override
    public void CallBack(Message msg) {
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        // Codes other than these six are ignored.
        switch (msg.what) {
            case 65540:
            case 65541:
            // The three final steps close the busy dialog they opened, then fall through (there is
            // no break) into the shared branch.
            case 65683:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
            case 65539:
            case 65549:
            case 65682:
                // Any non-zero arg1 counts as failure and shows the server's error_msg as a toast.
                if (msg.arg1 != 0) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), bundle.getString("error_msg"));
                }
                // arg1 is passed on as received, so the view sees the same value the controller
                // reported.
                MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                break;
        }
    }
}
