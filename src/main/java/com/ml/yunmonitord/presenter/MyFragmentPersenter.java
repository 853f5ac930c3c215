/*
 * Sends the device password recovery to UserInfoController with the user's email, phone, a self
 * flag and a password. It reports the single reply code 66048: a toast with the server's message
 * in either case, then the outcome to the view. Pending requests are cancelled once the presenter
 * is destroyed.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;

import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.FindDevPswResultBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.ToastUtils;

/**
 * Presenter of the account tab and its tool box: recovers a device password from the QR code the
 * device shows. The server's answer (where the password was sent) is shown as a toast, and the
 * view gets 66048 with arg1 0 for success and 1 for failure.
 */
public class MyFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    @Override
    public void onCreat() {
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // This runs after detaching, so a reply still in flight can no longer reach the view.
        Model.peekInstance().cancelHttp(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * 找回设备密码
     */
    public void findDevicePsw(String email, String phone, int self, String password) {
        UserInfoController.getInstance().findDevicePassword(email, phone, self, password, this);
    }

    @Override
    public void CallBack(Message msg) {
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        switch (msg.what) {
            case 66048:
                if (msg.arg1 == 0) {
                    FindDevPswResultBean result = bundle.getParcelable("success_msg");
                    // A success without a body shows no toast but still reaches the view.
                    if (result != null && result.getBody() != null) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), result.getBody().getShowMessage());
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), bundle.getString("error_msg"));
                }
                // The reply's arg1 is passed through unchanged, so any non-zero value means
                // failure.
                MessageToView(Message.obtain(null, 66048, msg.arg1, 0));
                break;
        }
    }
}
