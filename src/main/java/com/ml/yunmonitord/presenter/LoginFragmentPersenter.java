/*
 * Presenter for the login screen that signs a user in through a two-stage chain and reports
 * progress to the view as Message codes. login() or checkAccountRegister() asks UserInfoController
 * for an auth code, and the reply comes back through CallBack. A non-empty code goes to
 * setCountry(), then aliyunLogin(), which exchanges it with LoginBusiness and refreshes the IoT
 * credential. queryUserInfo() then replies to CallBack as 65602, where the UserInfoBean is filled
 * and stored. Every failure along the way posts 65538 with arg1 1, and the view gets 65593
 * carrying the originating request code.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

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
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

public class LoginFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {
    public final static String TAG = "LoginFragmentPersenter";

    /**
     * Country list from setCountryList(); while it is null, setCountry() skips region matching and
     * logs in directly.
     */
    private List<IoTSmart.Country> mCountryList;

    /**
     * Bound to the main looper so the credential callback can hand queryUserInfo over to the main
     * thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The lifecycle hooks are empty apart from onDestory(), which only delegates to the base
     * class.
     */
    @Override
    public void onCreat() {

    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * 登录
     */
    public void login(String account , String paw){
        // Passing this makes CallBack receive the result, under code 65538.
        UserInfoController.getInstance().login(account,paw,this);
        // Sent right after the request is issued, carrying 65538 in arg1; the outcome arrives
        // later through CallBack.
        MessageToView(Message.obtain(null, 65592, 65538, 0));
    }

    @Override
    public void CallBack(Message msg) {
        Bundle bundle;
        // msg.obj must be a ParcelablePoolObject; every branch reads its result keys from this
        // bundle.
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) msg.obj;
        bundle = parcelablePoolObject.getData();
        switch (msg.what){
            case 4097:{
                if(msg.arg1 == 1){
                    String errFailMsg = bundle.getString("error_msg");
                }else{
                    AuthCodeBean mAuthCodeBean = bundle.getParcelable("success_msg");
                }
            }break;
            // Results of login (65538) and of checkAccountRegister (65548) share this handling;
            // msg.what is passed on so the view can tell them apart.
            case 65538:
            case 65548:{
                if(msg.arg1 == 1){
                    String errorMsg = bundle.getString("error_msg");
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), errorMsg);
                    MessageToView(Message.obtain(null, 65538, 1, 0));
                    // Message.obtain puts msg.what into arg1, so 65593 tells the view which
                    // request ended.
                    MessageToView(Message.obtain(null, 65593, msg.what, 0));
                }else{
                    AuthCodeBean mAuthCodeBean = bundle.getParcelable("success_msg");
                    String mUserAccount = bundle.getString("account");
                    // A success reply with an empty auth code is treated as a failure, because the
                    // next stage cannot log in without it.
                    if(TextUtils.isEmpty(mAuthCodeBean.getAuthCode())){
                        MessageToView(Message.obtain(null, 65538, 1, 0));
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.login_oauth_lose));
                        MessageToView(Message.obtain(null, 65593, msg.what, 0));
                    }else{
                        setCountry(mAuthCodeBean,mUserAccount,msg.what);
                    }
                }
                break;}
            case 65602:{
                int and = bundle.getInt("eventype");
                // 65593 is sent first on both outcomes, with the original request code that
                // queryUserInfo carried back under "eventype".
                MessageToView(Message.obtain(null, 65593, and, 0));
                if(msg.arg1 == 0){
                    try{
                        AliyunIoTResponse aliyunIoTResponse = bundle.getParcelable("success_msg");
                        AuthCodeBean mAuthCodeBean = bundle.getParcelable("authCode");

                        String json = aliyunIoTResponse.getData();
                        // The response data is a JSON array, and only its first entry is used; an
                        // empty array throws, and the catch below turns that into a failure.
                        List<AliyunUserInfoBean> list = JSON.parseArray(json, AliyunUserInfoBean.class);

                        AliyunUserInfoBean aliyunUserInfo = list.get(0);
                        // An existing bean is reused, so fields not set below keep their earlier
                        // values.
                        UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
                        if(userInfoBean == null){
                            userInfoBean = new UserInfoBean();
                        }
                        UserInfo userI = LoginBusiness.getUserInfo();
                        // The avatar is copied only when LoginBusiness has a user; otherwise the
                        // previous avatar stays.
                        if(userI != null){
                            userInfoBean.setUserAvatarUrl(userI.userAvatarUrl);//用户头像
                        }
                        userInfoBean.setUserNick(aliyunUserInfo.getNickName());
                        userInfoBean.setUserId(mAuthCodeBean.getUserId());
                        userInfoBean.setToken(mAuthCodeBean.getToken());
                        userInfoBean.setServerSite(mAuthCodeBean.getServerSite());
                        userInfoBean.setAccount(mAuthCodeBean.getAccount());
                        userInfoBean.setAliyunAppKey(aliyunUserInfo.getCreateAppKey());
                        userInfoBean.setIdentity(bundle.getString("identifier"));

                        UserInfoController.getInstance().setUserInfoBean(userInfoBean);

                        String mIdentityId = bundle.getString("identifier");
                        String mOurIdentityId = bundle.getString("our_identityId");
                        // Compares the identity id from the auth-code stage with the one from the
                        // IoT credential.
                        UserInfoController.getInstance().comparisonIdentityId(mOurIdentityId,mIdentityId);

                        DeviceListController.getInstance().queryDeviceClickCount();        // 查询点击量
                        // Only this line reports success (arg1 0), after the user info has been
                        // stored.
                        MessageToView(Message.obtain(null, 65538, 0, 0));
                    }catch(Exception e){
                        // Any exception in the block above, such as a null response or bad JSON,
                        // ends the login as a failure without a toast.
                        MessageToView(Message.obtain(null, 65538, 1, 0));
                    }
                }else{
                    // The error may be a plain String or an AliyunIoTResponse; for any other type
                    // nothing is shown or sent.
                    Object errorMsg = bundle.get("error_msg");
                    if(errorMsg instanceof String){
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), errorMsg + "(2000)");
                        MessageToView(Message.obtain(null, 65538, 1, 0));
                    }else if(errorMsg instanceof AliyunIoTResponse){
                        String localizedMsg = ((AliyunIoTResponse) errorMsg).getLocalizedMsg();
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), localizedMsg + "(2000)");
                        MessageToView(Message.obtain(null, 65538, 1, 0));
                    }
                }
                break;}
            case 65700:{
                if(msg.arg1 == 0){
                    AliyunIoTResponse aliyunIoTResponse = bundle.getParcelable("success_msg");
                    //判断是否有未读消息
                    boolean anyUnReadMsg = "false".equals(aliyunIoTResponse.getData()) ? false : true;
                }
                break;}
        }
    }

    /**
     * 设置地区
     * @param mAuthCodeBean
     * @param mUserAccount
     * @param Msg
     */
    private void setCountry(AuthCodeBean mAuthCodeBean,String mUserAccount,int Msg) {
        // Finds a country whose domainAbbreviation equals the auth code's location and sets it
        // before logging in. getLocation() is dereferenced in the loop, so it must be non-null
        // once a list is set.
        if(mCountryList != null){
            boolean isLocally = false;
            for(IoTSmart.Country country : mCountryList){
                if(mAuthCodeBean.getLocation().equals(country.domainAbbreviation)){
                    isLocally = true;
                    int finalMsg = Msg;
                    IoTSmart.setCountry(country, new IoTSmart.ICountrySetCallBack() {
                        @Override
                        public void onCountrySet(boolean success) {
                            // The login runs inside the callback so it starts only after
                            // setCountry has finished; the success flag is not checked.
                            aliyunLogin(mAuthCodeBean,mUserAccount,finalMsg);
                        }
                    });
                }
            }
            // If no country matched, the current region is kept and the login goes ahead directly.
            if(!isLocally){
                aliyunLogin(mAuthCodeBean,mUserAccount,Msg);
            }
        }else{
            aliyunLogin(mAuthCodeBean,mUserAccount,Msg);
        }
    }

    /**
     * 阿里云登录
     * @param mAuthCodeBean
     * @param mUserAccount
     * @param Msg
     */
    private void aliyunLogin(final AuthCodeBean mAuthCodeBean,String mUserAccount,int Msg) {
        final int finalMsg = Msg;
        // Exchanges the auth code for a session, refreshes the IoT credential, and then queries
        // the user info, whose reply arrives in CallBack as 65602.
        LoginBusiness.authCodeLogin(mAuthCodeBean.getAuthCode(), new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                //获取Aliyun Token
                IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance(MyApplication.getInstance());
                if(ioTCredentialManage != null){
                    ioTCredentialManage.asyncRefreshIoTCredential(new IoTCredentialListener() {
                        @Override
                        public void onRefreshIoTCredentialSuccess(final IoTCredentialData ioTCredentialData) {
                            // queryUserInfo is posted to the main looper, so it runs on the main
                            // thread whatever thread delivered the credential.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The request code, the auth code bean and both identity ids
                                    // are handed over so CallBack case 65602 can rebuild the user
                                    // info.
                                    UserInfoController.getInstance().queryUserInfo(finalMsg,mAuthCodeBean,mAuthCodeBean.getIdentityId(),ioTCredentialData.identity, LoginFragmentPersenter.this);
                                }
                            });
                        }

                        @Override
                        public void onRefreshIoTCredentialFailed(IoTCredentialManageError ioTCredentialManageError) {
                            MessageToView(Message.obtain(null, 65538, 1, 0));
                            MessageToView(Message.obtain(null, 65593, finalMsg, 0));

                            if(ioTCredentialManageError != null){
                                // The toast text is the localized error string, then ":", the SDK
                                // errorCode and "(2000)".
                                String mInfo = MyApplication.getInstance().getResources().getString(R.string.aliyun_authentication_error) + ":" + ioTCredentialManageError.errorCode + "(2000)";
                                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),mInfo);
                            }
                        }
                    });
                }else{
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getResources().getString(R.string.unknow_errror) + "(2000)");
                    // This branch posts only 65593, not 65538.
                    MessageToView(Message.obtain(null, 65593, finalMsg, 0));
                }
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                CrashReportBuglyUtil.crashReport("" + code + msg);//崩溃报错
                // A mapped message is preferred, with the SDK's raw msg as fallback. The code is
                // appended after "2000", so code 52 shows "(200052)".
                String info = AliyunErrorInfoUtils.getAilyunErrorInfo(code);
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),(TextUtils.isEmpty(info) ? msg : info) + "(2000" + code + ")");

                MessageToView(Message.obtain(null, 65538, 1, 0));
                MessageToView(Message.obtain(null, 65593, finalMsg, 0));
            }
        });
    }

    /**
     * 检测账号是否注册
     * @param mAccount  账号（手机号或邮箱）
     * @param mPaw  密码
     */
    public void checkAccountRegister(String mAccount,String mPaw){
        if(mAccount.contains("@")){
            UserInfoController.getInstance().checkAccountRegister("",mAccount,mPaw,this);
        }else{
            UserInfoController.getInstance().checkAccountRegister(mAccount,"",mPaw,this);
        }
    }

    /**
     * 测试
     */
    public void test(){
        try{
            // Sends request 4097 with a pooled object; its reply reaches CallBack case 4097, and
            // any exception from Model is ignored.
            Message message = Message.obtain(null, 4097, 1, 0, Model.peekInstance().getPoolObject());
            Model.peekInstance().request(message , this);
        }catch(Exception e){
        }
    }

    /**
     * Keeps the reference as passed; setCountry() reads this list later during each login.
     */
    public void setCountryList(List<IoTSmart.Country> mCountryList) {
        this.mCountryList = mCountryList;
    }
}
