/*
 * Drives sign-in after a passwordless login request. CallBack takes server replies: a 65548
 * success carrying an auth code goes through setCountry, which picks the IoTSmart country matching
 * the reply's location, then aliyunLogin exchanges the code with LoginBusiness and refreshes the
 * IoT credential. If the SDK already holds a logged-in user, the shared UserInfoBean is filled at
 * once; otherwise queryUserInfo is issued with this presenter as callback, and the 65602 branch
 * fills the same bean from a parsed user-info response. Results reach the view as message 65548
 * with arg1 0 for success and 1 for failure. setCountryList must run before a reply arrives for
 * the country step to apply.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialListener;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManage;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageError;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.AliyunUserInfoBean;
import com.ml.yunmonitord.model.AuthCodeBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.AliyunErrorInfoUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

public class StartActivityPersenter extends BaseActivityPersenter implements HttpResultCallBack {
    public static final String TAG = "StartActivityPersenter";
    /**
     * Countries supplied through setCountryList; while null, setCountry skips country selection
     * and logs in directly.
     */
    private List<IoTSmart.Country> mCountryList;
    /**
     * Bound to the main looper so that queryUserInfo runs on the main thread whatever thread the
     * credential-refresh callback arrives on.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    @Override
    public void onCreat() {
    }

    @Override
    public void onDestory() {
        // Cancels requests registered with this presenter as callback before the view is detached,
        // so no late reply reaches CallBack for a view that is gone.
        Model.peekInstance().cancelHttp(this);
        deatchView();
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
        // Every reply is expected to carry a ParcelablePoolObject in obj; any other type throws a
        // ClassCastException here.
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        switch (msg.what) {
            case 65602:
                // A nonzero arg1 is a failure. error_msg may be a String or an AliyunIoTResponse;
                // any other type shows no toast, but the view still gets failure.
                if (msg.arg1 != 0) {
                    Object errorMsg = bundle.get("error_msg");
                    if (errorMsg instanceof String) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) errorMsg);
                    } else if (errorMsg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 65548, 1, 0));
                } else {
                    // Missing bundle entries, unparsable data or an empty list (get(0) throws) all
                    // land in the catch and report failure to the view.
                    try {
                        AliyunIoTResponse aliyunIoTResponse = bundle.getParcelable("success_msg");
                        AuthCodeBean authCodeBean = bundle.getParcelable("authCode");
                        List<AliyunUserInfoBean> aliyunUserInfoBeans = JSON.parseArray(aliyunIoTResponse.getData(), AliyunUserInfoBean.class);
                        // Only the first parsed entry is used; the nickname and app key come from
                        // it.
                        AliyunUserInfoBean aliyunUserInfoBean = aliyunUserInfoBeans.get(0);
                        // The existing bean is reused so that fields not set here keep their
                        // values; a new one is made only when none is stored.
                        UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
                        if (userInfoBean == null) {
                            userInfoBean = new UserInfoBean();
                        }
                        // The avatar comes from the SDK's user info and is left unchanged when the
                        // SDK has none; the nickname always comes from the server response.
                        UserInfo userInfo = LoginBusiness.getUserInfo();
                        if (userInfo != null) {
                            userInfoBean.setUserAvatarUrl(userInfo.userAvatarUrl);
                        }
                        userInfoBean.setUserNick(aliyunUserInfoBean.getNickName());
                        userInfoBean.setUserId(authCodeBean.getUserId());
                        userInfoBean.setToken(authCodeBean.getToken());
                        userInfoBean.setServerSite(authCodeBean.getServerSite());
                        userInfoBean.setAliyunAppKey(aliyunUserInfoBean.getCreateAppKey());
                        userInfoBean.setAccount(authCodeBean.getAccount());
                        userInfoBean.setIdentity(bundle.getString("identifier"));
                        UserInfoController.getInstance().setUserInfoBean(userInfoBean);
                        // The same identifier that was stored as the identity is compared against
                        // our_identityId.
                        String identifier = bundle.getString("identifier");
                        String ourIdentityId = bundle.getString("our_identityId");
                        UserInfoController.getInstance().comparisonIdentityId(ourIdentityId, identifier);
                        // Runs only after the bean is stored, so the query sees the new user's
                        // data.
                        DeviceListController.getInstance().queryDeviceClickCount();
                        MessageToView(Message.obtain(null, 65548, 0, 0));
                    } catch (Exception e) {
                        MessageToView(Message.obtain(null, 65548, 1, 0));
                    }
                }
                break;
            case 65548:
                //无密码登录
                if (msg.arg1 == 1) {
                    // error_code is forwarded to the view as arg2 of the failure message.
                    int errorCode = bundle.getInt("error_code");
                    String error_msg = bundle.getString("error_msg");
                    // UserInfoController's isShowPsd flag is set only when the error text equals
                    // one of the three network-error strings; any other failure leaves the flag
                    // unchanged.
                    if (!TextUtils.isEmpty(error_msg) && (error_msg.equals(MyApplication.getInstance().getString(R.string.network_connection_error)) || error_msg.equals(MyApplication.getInstance().getString(R.string.network_connection_timeout)) || error_msg.equals(MyApplication.getInstance().getString(R.string.network_anomaly)))) {
                        UserInfoController.getInstance().isShowPsd = true;
                    }
                    Log.e("wy", "errror==" + error_msg);
                    MessageToView(Message.obtain(null, 65548, 1, errorCode));
                } else {
                    AuthCodeBean authCodeBean = bundle.getParcelable("success_msg");
                    String account=bundle.getString("account");
                    // An empty auth code counts as failure; only a non-empty one continues to
                    // country selection and login.
                    if (!TextUtils.isEmpty(authCodeBean.getAuthCode())) {
                        // msg.what (65548) is passed on as the event type that aliyunLogin later
                        // hands to queryUserInfo.
                        setCountry(authCodeBean,account,msg.what);
                    } else {
                        MessageToView(Message.obtain(null, 65548, 1, 0));
                    }

                }
                break;
        }
    }

    /**
     * Exchanges the auth code for an SDK session, then refreshes the IoT credential. It either
     * completes the profile from the SDK or asks the server for it. Each failure point sends 65548
     * with arg1 1.
     */
    private void aliyunLogin(AuthCodeBean oauth, String  account,int eventType) {
        LoginBusiness.authCodeLogin(oauth.getAuthCode(), new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance(MyApplication.getInstance());
                // With no credential manager, the login is reported as failed even though the
                // auth-code login succeeded.
                if (ioTCredentialManage != null) {
                    ioTCredentialManage.asyncRefreshIoTCredential(new IoTCredentialListener() {
                        @Override
                        public void onRefreshIoTCredentialSuccess(IoTCredentialData ioTCredentialData) {
                            UserInfo userInfo = LoginBusiness.getUserInfo();
                            // When the SDK has no session or no user info, the profile is fetched
                            // from the server. The oauth identity id and the credential identity
                            // are passed along for the later comparison.
                            if (!LoginBusiness.isLogin() || userInfo == null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        UserInfoController.getInstance().queryUserInfo(eventType, oauth, oauth.getIdentityId(), ioTCredentialData.identity, StartActivityPersenter.this);
                                    }
                                });
                            } else {
                                // Unlike the 65602 branch, this path takes the nickname from the
                                // SDK and does not set the Aliyun app key.
                                UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
                                if (userInfoBean == null) {
                                    userInfoBean = new UserInfoBean();
                                }
                                userInfoBean.setUserAvatarUrl(userInfo.userAvatarUrl);
                                userInfoBean.setUserNick(userInfo.userNick);
                                userInfoBean.setUserId(oauth.getUserId());
                                userInfoBean.setToken(oauth.getToken());
                                userInfoBean.setServerSite(oauth.getServerSite());
                                userInfoBean.setAccount(oauth.getAccount());
                                userInfoBean.setIdentity(ioTCredentialData.identity);
                                UserInfoController.getInstance().setUserInfoBean(userInfoBean);
                                // Compares the identity id from the auth reply with the identity
                                // from the refreshed credential.
                                UserInfoController.getInstance().comparisonIdentityId(oauth.getIdentityId(), ioTCredentialData.identity);
                                DeviceListController.getInstance().queryDeviceClickCount();
                                MessageToView(Message.obtain(null, 65548, 0, 0));
                            }


                        }

                        @Override
                        public void onRefreshIoTCredentialFailed(IoTCredentialManageError error) {
                            // The view is told of the failure before the toast. The toast appears
                            // only when an error object is present, with "(2000)" appended after
                            // its code.
                            MessageToView(Message.obtain(null, 65548, 1, 0));
                            if (error != null) {
                                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.aliyun_authentication_error) + ":" + error.errorCode + "(2000)");
                            }
                        }
                    });
                } else {
                    MessageToView(Message.obtain(null, 65548, 1, 0));
                }
            }

            @Override
            public void onLoginFailed(int errorCode, String message) {

                // Mapped text is preferred, else the SDK message. The code is appended after
                // "2000": code 5 gives a suffix of "(20005)".
                String errorInfo = AliyunErrorInfoUtils.getAilyunErrorInfo(errorCode);
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((!TextUtils.isEmpty(errorInfo)) ? errorInfo : message) + "(2000" + errorCode + ")");
                MessageToView(Message.obtain(null, 65548, 1, 0));
            }
        });
    }






    /**
     * 无密码登录
     * @param code 验证码
     * @param phone 手机号码
     */
    public void withoutCodeLogin(String code,String phone) {
        // The reply comes back to CallBack because this presenter is passed as the callback.
        UserInfoController.getInstance().withoutPasswordLogin(phone, code, this);
    }



    /**
     * 查看维护服务器地址
     */
    public void queryMaintenanceServerInfo() {
        // Fire-and-forget: no callback is passed, so the result never reaches this presenter.
        SystemController.getInstance().queryMaintenanceServerInfo();
    }

    /**
     * 查询批次
     */
    public void queryDeviceBatchBean() {
        SystemController.getInstance().queryDeviceBatch();
    }




    /**
     * 设置国家
     *
     * @param oauth
     * @param account
     * @param eventType 事件标识
     */
    private void setCountry(AuthCodeBean oauth,String  account,int eventType) {
        // Matches the location from the auth reply against each country's domainAbbreviation. For
        // a match, login continues in the set-country callback whether or not setting succeeded.
        if (mCountryList != null) {
            boolean isContain = false;
            for (IoTSmart.Country country : mCountryList) {
                // 通过用户登录后会返回给App所在的Location(国家与地区)
                if (oauth.getLocation().equals(country.domainAbbreviation)) {
                    isContain = true;
                    IoTSmart.setCountry(country, new IoTSmart.ICountrySetCallBack() {
                        @Override
                        public void onCountrySet(boolean isSuccess) {
                            aliyunLogin(oauth,account,eventType);
                        }
                    });
                }
            }
            // With no matching country, login goes ahead under the country already set.
            if (!isContain) {
                aliyunLogin(oauth,account,eventType);
            }
        } else {
            aliyunLogin(oauth,account,eventType);
        }
    }

    /**
     * Stores the list by reference; later changes to the caller's list are seen by setCountry.
     */
    public void setCountryList(List<IoTSmart.Country> list) {
        mCountryList = list;
    }

}
