/*
 * Runs the user-profile screen's account actions: nickname and avatar edits, password change and
 * account cancellation. Each public method first sends the view 65592 with its request code in
 * arg1, then starts a request with this presenter as callback; CallBack handles replies and clears
 * busy state with 65593 carrying a request code. A nickname or avatar edit first gets a new token
 * from the server, stores it, then pushes the change to the Open Account profile. On success it
 * notifies UserInfoFragment and MyFragment over the LiveData bus. Cancellation is two-stage: 65696
 * starts cancleAccountForOur, and the 65697 branch clears saved login data or retries up to a
 * count of three.
 */
package com.ml.yunmonitord.presenter;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AuthCodeBean;
import com.ml.yunmonitord.other.AliyunUploadFile;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserInfoFragmentPresenter extends BaseFragmentPersenter implements HttpResultCallBack {

    @Override
    public void onCreat() {

    }

    @Override
    public void onDestory() {
        // Pending requests that name this presenter as callback are cancelled so replies stop
        // arriving after teardown.
        super.onDestory();
        //请求取消
        Model.peekInstance().cancelHttp(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * 该接口是服务器接口回来的数据回调
     *
     * @param msg
     */
    @Override
    public void CallBack(Message msg) {
        // Replies are expected to carry a ParcelablePoolObject in obj; anything else throws here.
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        switch (msg.what) {
            //修改用户信息
            case 65563:
                if (msg.arg1 == 0) {
                    String token = bundle.getString("success_msg");
                    if (!TextUtils.isEmpty(token)) {
                        // A stored UserInfoBean is required. The new token is set in memory and
                        // saved against the current user id before the second stage starts.
                        UserInfoController.getInstance().getUserInfoBean().setToken(token);
                        UserInfoController.getInstance().updataSharedPreferences(UserInfoController.getInstance().getUserInfoBean().getUserId(), token);
                        int userEditType = bundle.getInt("userEditType");
                        // 65607 means a nickname edit and 65606 means an avatar edit. Any other
                        // type saves the token and hides busy, without a further step.
                        if (userEditType == 65607) {
                            editUserInfoAliyun(bundle.getString("nickName"));
                        } else if (userEditType == 65606) {
                            editUserImageAliyun(bundle.getString("picture"));
                        } else {
                            MessageToView(Message.obtain(null, 65593, 65563, 0));
                        }
                    } else {
                        // A success without a token still counts as a failed edit: busy is cleared
                        // and a failure toast is shown.
                        MessageToView(Message.obtain(null, 65593, 65563, 0));
                        msg.arg1 = 1;
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.edit_user_info_fail));
                    }
                } else {
                    MessageToView(Message.obtain(null, 65593, 65563, 0));
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.edit_user_info_fail));
                }
                break;
            case 65605:
                if (msg.arg1 == 0) {
                    String picture = bundle.getString("picture");
                    // The uploaded picture goes through the normal edit request as type 65606 with
                    // every other field empty. editUserInfo shows busy again, and its 65563 reply
                    // leads to editUserImageAliyun.
                    editUserInfo(65606, "", "", picture, "", "", "");
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.upload_file_fail));
                    MessageToView(Message.obtain(null, 65593, 65563, 0));
                }
                break;
            case 65604:
                // Busy is cleared first, whatever the outcome.
                MessageToView(Message.obtain(null, 65593, 65604, 0));
                if (msg.arg1 == 0) {
                    String token = bundle.getString("success_msg");
                    if (!TextUtils.isEmpty(token)) {
                        UserInfoController.getInstance().getUserInfoBean().setToken(token);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.edit_password_success));
                    } else {
                        // The server replied with success but no token, so arg1 is flipped so that
                        // the message forwarded below reports failure.
                        msg.arg1 = 1;
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.edit_password_fail));
                    }
                } else {
                    MessageToView(Message.obtain(null, 65593, msg.what, 0));
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.edit_password_fail));
                }
                // The original reply, with arg1 possibly changed above, goes to the view in every
                // branch of 65604.
                MessageToView(msg);
                break;
            case 65603:
                // arg1 1 is failure here. A success with a non-empty auth code does nothing
                // further in this branch.
                if (msg.arg1 == 1) {
                    String error_msg = bundle.getString("error_msg");
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), error_msg);
                    MessageToView(Message.obtain(null, 65548, 1, 0));
                } else {
                    AuthCodeBean authCodeBean = bundle.getParcelable("success_msg");
                    String authCode = authCodeBean.getAuthCode();

                    if (TextUtils.isEmpty(authCode)) {
                        MessageToView(Message.obtain(null, 65548, 1, 0));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.login_oauth_lose));
                    }
                }
                break;
            case 65696:
                if (msg.arg1 == 0) {
                    // The first cancellation step succeeded, so the second is started and the view
                    // is kept busy under code 65697.
                    UserInfoController.getInstance().cancleAccountForOur(UserInfoController.getInstance().getUserInfoBean().getUserId(), UserInfoController.getInstance().getUserInfoBean().getToken(), this);
                    MessageToView(Message.obtain(null, 65592, 65697, 0));
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.cancle_account_fail));
                    MessageToView(Message.obtain(null, 65593, 65696, 0));
                }
                break;
            case 65697:
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65593, 65697, 0));
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.cancle_account_success));
                    // Removes the stored login ids and the automatic-login flag, then sends
                    // message 1010 to HomeAcitivty.
                    PreferenceController.removeTidUid(PreferenceController.getSharedPreferences("user_login"));
                    SharedPreferencesUtils.removeSharedPreferencesKey(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login");
                    LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 1010));
                } else {
                    // ailyun_request_failcount is read with Bundle.getInt, so a missing key reads
                    // as 0. A count of 0 schedules a retry carrying 1, a count of 2 schedules one
                    // carrying 3, and a count of 3 or more ends with a failure toast that appends
                    // error_code.
                    int i = bundle.getInt("ailyun_request_failcount");

                    if(i<3){
                        i++;
                        // An effectively final copy is needed for use inside the anonymous
                        // Runnable.
                        int finalNextFailCount = i;
                        // new Handler() binds to the calling thread's looper, so CallBack must run
                        // on a looper thread for the retry to be posted. The retry runs after 5000
                        // ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UserInfoController.getInstance().cancleAccountForOur(UserInfoController.getInstance().getUserInfoBean().getUserId(),UserInfoController.getInstance().getUserInfoBean().getToken(), finalNextFailCount, UserInfoFragmentPresenter.this);
                            }
                        }, 5000L);
                    }else {
                        int errorCode = bundle.getInt("error_code");
                        MessageToView(Message.obtain(null, 65593, 65697, 0));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.cancle_account_fail) + errorCode);
                    }

                }
                break;
        }
    }


    /**
     * 修改用户信息1
     */
    private void editUserInfoAliyun(String newName) {
        // Open Account profile update with a single displayName entry.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("displayName", newName);
        OpenAccountUIService openAccountUIService = OpenAccountSDK.getService(OpenAccountUIService.class);
        openAccountUIService.updateProfile(MyApplication.getInstance(), params, new LoginCallback() {
            @Override
            public void onSuccess(OpenAccountSession openAccountSession) {
                // Busy is cleared before the local nickname is changed. After both fragments are
                // notified with 69633, the view gets 65563 with Integer 0 as obj, not as arg1.
                MessageToView(Message.obtain(null, 65593, 65563, 0));
                UserInfoController.getInstance().getUserInfoBean().setUserNick(newName);
                ArrayList<String> strings = new ArrayList<>();
                strings.add("UserInfoFragment");
                strings.add("MyFragment");
                LiveDataBusController.getInstance().sendBusMessage(strings, Message.obtain(null, 69633));
                MessageToView(Message.obtain(null, 65563, Integer.valueOf(0)));
            }

            @Override
            public void onFailure(int i, String s) {
                // On failure the local nickname stays as it was, although the token from the first
                // stage is already stored.
                MessageToView(Message.obtain(null, 65593, 65563, 0));
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.edit_user_info_fail));
            }
        });
    }


    /**
     * 修改用户头像
     *
     * @param image
     */
    private void editUserImageAliyun(String image) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Same two-stage finish as the nickname edit, but with avatarUrl; the local avatar changes
        // only after the profile update succeeds.
        params.put("avatarUrl", image);
        OpenAccountUIService openAccountUIService = OpenAccountSDK.getService(OpenAccountUIService.class);
        openAccountUIService.updateProfile(MyApplication.getInstance(), params, new LoginCallback() {
            @Override
            public void onSuccess(OpenAccountSession openAccountSession) {
                MessageToView(Message.obtain(null, 65593, 65563, 0));
                UserInfoController.getInstance().getUserInfoBean().setUserAvatarUrl(image);
                ArrayList<String> strings = new ArrayList<>();
                strings.add("UserInfoFragment");
                strings.add("MyFragment");
                LiveDataBusController.getInstance().sendBusMessage(strings, Message.obtain(null, 69633));
                MessageToView(Message.obtain(null, 65563, Integer.valueOf(0)));
            }

            @Override
            public void onFailure(int i, String s) {
                MessageToView(Message.obtain(null, 65593, 65563, 0));
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.edit_user_info_fail));
            }
        });
    }


    /**
     * 修改用户信息
     *
     * @param editType
     * @param nickName
     * @param signature
     * @param picture
     * @param address
     * @param phone
     * @param email
     */
    public void editUserInfo(int editType, String nickName, String signature, String picture, String address, String phone, String email) {
        // Busy is shown under 65563, the code cleared by the 65563 branch of CallBack and by the
        // profile callbacks.
        MessageToView(Message.obtain(null, 65592, 65563, 0));
        UserInfoController.getInstance().editUserInfo(editType, nickName, signature, picture, address, phone, email, this);
    }

    /**
     * 修改密码
     *
     * @param password
     */
    public void editPasssword(String password) {
        // Busy uses 65604, the code cleared when the 65604 reply arrives.
        MessageToView(Message.obtain(null, 65592, 65604, 0));
        UserInfoController.getInstance().editPasssword(password, this);
    }

    /**
     * 异步上传文件到阿里文件系统
     *
     * @param endPoint
     * @param uploadFilePath
     * @param data
     */
    public void uploadFile(String endPoint, String uploadFilePath, Uri data) {
        // Busy is shown under 65563 because a successful upload continues into a profile edit. The
        // 65605 failure branch clears it under that code.
        MessageToView(Message.obtain(null, 65592, 65563, 0));
        AliyunUploadFile.getInstance().uploadFileUserImage(endPoint, uploadFilePath, this);
    }

    /**
     * 注销账号
     */
    public void cancleAccount() {
        // Busy under 65696 is cleared on failure of the first step. On success it is replaced by
        // 65697 for the second step.
        MessageToView(Message.obtain(null, 65592, 65696, 0));
        UserInfoController.getInstance().cancleAccount(this);
    }


}
