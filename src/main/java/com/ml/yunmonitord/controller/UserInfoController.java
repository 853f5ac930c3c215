/*
 * Singleton that keeps the logged-in UserInfoBean and builds every account request. Most bodies
 * start from signed(), which hashes the listed values through EncryptionUtil into "state" and
 * "encode"; the same values are then added as plain fields. putUser adds the current user's id,
 * token and vendor. pool wraps the JSON in a ParcelablePoolObject, whose Bundle also carries
 * extras that return with the result, and send hands it to Model. The two Aliyun calls instead put
 * an AliyunIoTRequest in the Bundle and go through requestAliyun. Any exception while building a
 * request, including a null userInfoBean, is swallowed, and then no request is sent and the
 * callback never runs.
 */
package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AuthCodeBean;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.EncryptionUtil;
import com.ml.yunmonitord.util.SharedPreferencesUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Holds the logged-in user and sends the account requests: vendor login (password or saved
 * token), the Aliyun account query, profile and password edits, account cancellation, device
 * password recovery and app version checks. Each result goes to the caller's HttpResultCallBack
 * under the request code.
 */
public class UserInfoController {
    /**
     * Created on first use under the class lock.
     */
    private static UserInfoController instance;

    /** OAuth client of this app and the response type the login asks for. */
    private static final String CLIENT_ID = "yunmonitord";
    private static final String RESPONSE_TYPE = "code";

    /**
     * Null until a login result is stored and again after clean; methods that sign with the user's
     * id and token need it set.
     */
    private UserInfoBean userInfoBean;
    /** Set when the saved-token login failed for a network reason: the login screen then fills the saved password. */
    public boolean isShowPsd = false;
    /**
     * Adding the same listener twice keeps a single entry.
     */
    private final List<AcceptFromController> acceptFromControllers = new ArrayList<>();

    public static synchronized UserInfoController getInstance() {
        if (instance == null) {
            instance = new UserInfoController();
        }
        return instance;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    /** Stores the user; its id and token are kept for the next start's login without password only while automatic login is on. */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        // Storing null clears the user in memory but leaves the saved id and token untouched.
        this.userInfoBean = userInfoBean;
        if (userInfoBean != null) {
            updataSharedPreferences(userInfoBean.getUserId(), userInfoBean.getToken());
        }
    }

    public void updataSharedPreferences(String userId, String token) {
        // The "automatic_login" flag is read at every call, so storing a user after auto-login was
        // turned off erases the saved pair from "user_login".
        if (SharedPreferencesUtils.getSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login")) {
            PreferenceController.setTidUid(PreferenceController.getSharedPreferences("user_login"), token, userId);
        } else {
            PreferenceController.removeTidUid(PreferenceController.getSharedPreferences("user_login"));
        }
    }

    public void addAcceptFromController(AcceptFromController accept) {
        if (!acceptFromControllers.contains(accept)) {
            acceptFromControllers.add(accept);
        }
    }

    public void removeAcceptFromController(AcceptFromController accept) {
        acceptFromControllers.remove(accept);
    }

    public void clean() {
        userInfoBean = null;
        isShowPsd = false;
    }

    /**
     * 账号密码登录；结果65538，成功时success_msg为AuthCodeBean，account为登录的账号
     */
    public void login(String account, String password, HttpResultCallBack callBack) {
        try {
            // Country of the default locale, for example "US"; it is both signed and sent.
            String isoCode = Locale.getDefault().getCountry();
            // The signature covers exactly these five values in this order; the plain fields added
            // below carry the same values.
            JSONObject json = signed(Arrays.asList(RESPONSE_TYPE, CLIENT_ID, account, password, isoCode));
            json.put("response_type", RESPONSE_TYPE);
            json.put("client_id", CLIENT_ID);
            json.put("account", account);
            json.put("password", password);
            json.put("isoCode", isoCode);
            ParcelablePoolObject poolObject = pool(json);
            // Kept in the Bundle because the success payload is an AuthCodeBean, so the receiver
            // learns the account from here.
            poolObject.getData().putString("account", account);
            send(65538, poolObject, callBack);
        } catch (Exception e) {
        }
    }

    /**
     * 免密登录（上次登录保存的userId和token）；结果65548
     */
    public void withoutPasswordLogin(String userId, String token, HttpResultCallBack callBack) {
        try {
            JSONObject json = signed(Arrays.asList(RESPONSE_TYPE, CLIENT_ID, userId, token));
            json.put("response_type", RESPONSE_TYPE);
            json.put("client_id", CLIENT_ID);
            json.put("userId", userId);
            json.put("token", token);
            send(65548, pool(json), callBack);
        } catch (Exception e) {
        }
    }

    /**
     * 检测账号：用手机号或邮箱与密码登录
     */
    public void checkAccountRegister(String phone, String email, String password, HttpResultCallBack callBack) {
        // Phone wins whenever it is non-empty; TextUtils.isEmpty treats null and "" alike, so the
        // email is used only when the phone is missing.
        login(TextUtils.isEmpty(phone) ? email : phone, password, callBack);
    }

    /**
     * 阿里云登录后查询阿里云账号信息；结果65602，携带eventype、authCode、our_identityId、identifier
     */
    public void queryUserInfo(int eventType, AuthCodeBean authCodeBean, String ourIdentityId, String identifier, HttpResultCallBack callBack) {
        // No signed JSON here: Model reads the request from the Bundle, and the four extras come
        // back unchanged in the result Message.
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = poolObject.getData();
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath("/account/getuserinfo");
        request.setAPIVersion("1.0.4");
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        bundle.putParcelable("AliyunIoTRequest", request);
        bundle.putInt("eventype", eventType);
        bundle.putParcelable("authCode", authCodeBean);
        bundle.putString("our_identityId", ourIdentityId);
        bundle.putString("identifier", identifier);
        Model.peekInstance().requestAliyun(Message.obtain(null, 65602, 1, 0, poolObject), callBack);
    }

    /**
     * 比较服务器记录的身份ID与阿里云登录得到的身份ID，不一致时上报
     */
    public boolean comparisonIdentityId(String ourIdentityId, String identityId) {
        // A null or empty ourIdentityId always counts as a mismatch, even when identityId is empty
        // too; a null identityId makes equals return false.
        boolean same = !TextUtils.isEmpty(ourIdentityId) && ourIdentityId.equals(identityId);
        if (!same) {
            // The user id is appended only when a user is stored, so a report without one is still
            // sent.
            CrashReportBuglyUtil.crashReport("identityId mismatch: " + ourIdentityId + " / " + identityId
                    + (userInfoBean == null ? "" : " userId " + userInfoBean.getUserId()));
        }
        return same;
    }

    /**
     * 修改用户信息；结果65563，成功时success_msg为新token
     */
    public void editUserInfo(int editType, String nickName, String signature, String picture, String address, String phone, String email, HttpResultCallBack callBack) {
        try {
            // Needs a stored user: a null userInfoBean throws here, and the catch below swallows
            // it, so nothing is sent.
            JSONObject json = signed(Arrays.asList(userInfoBean.getUserId(), userInfoBean.getToken(), nickName, signature, picture, address, phone, email));
            putUser(json);
            json.put("nickName", nickName);
            json.put("signature", signature);
            json.put("picture", picture);
            json.put("address", address);
            json.put("phone", phone);
            json.put("email", email);
            ParcelablePoolObject poolObject = pool(json);
            Bundle bundle = poolObject.getData();
            // The edit type, nickname and picture are echoed in the Bundle, so the receiver can
            // see which change the result answers without parsing the request.
            bundle.putInt("userEditType", editType);
            bundle.putString("nickName", nickName);
            bundle.putString("picture", picture);
            send(65563, poolObject, callBack);
        } catch (Exception e) {
        }
    }

    /**
     * 修改密码；结果65604，成功时success_msg为新token
     */
    public void editPasssword(String password, HttpResultCallBack callBack) {
        try {
            // Signed with the current token, and the new token comes back in the result, so the
            // stored user must be updated before the next signed call.
            JSONObject json = signed(Arrays.asList(userInfoBean.getUserId(), userInfoBean.getToken(), password));
            putUser(json);
            json.put("password", password);
            send(65604, pool(json), callBack);
        } catch (Exception e) {
        }
    }

    /**
     * 注销阿里云账号；结果65696，成功后由调用方再注销本服务器账号
     */
    public void cancleAccount(HttpResultCallBack callBack) {
        // No body or extras are sent: Aliyun identifies the account from its own session.
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath("/account/unregister");
        request.setAPIVersion("1.0.4");
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        poolObject.getData().putParcelable("AliyunIoTRequest", request);
        Model.peekInstance().requestAliyun(Message.obtain(null, 65696, 1, 0, poolObject), callBack);
    }

    public void cancleAccountForOur(String userId, String token, HttpResultCallBack callBack) {
        // A first attempt starts with a fail count of zero.
        cancleAccountForOur(userId, token, 0, callBack);
    }

    /**
     * 注销本服务器账号；结果65697，ailyun_request_failcount为已失败的次数
     */
    public void cancleAccountForOur(String userId, String token, int failCount, HttpResultCallBack callBack) {
        try {
            JSONObject json = signed(Arrays.asList(userId, token, StringConstantResource.APP_VENDOR));
            json.put("userId", userId);
            json.put("token", token);
            json.put("vendor", StringConstantResource.APP_VENDOR);
            ParcelablePoolObject poolObject = pool(json);
            // The count is not sent to the server; it returns in the result Bundle for the
            // receiver to read.
            poolObject.getData().putInt("ailyun_request_failcount", failCount);
            send(65697, poolObject, callBack);
        } catch (Exception e) {
        }
    }

    /**
     * 找回设备密码（扫描设备给出的二维码）；结果66048
     */
    public void findDevicePassword(String email, String phone, int self, String password, HttpResultCallBack callBack) {
        try {
            String isoCode = Locale.getDefault().getCountry();
            // isoCode and self are sent but not signed; only the user, phone, email and password
            // are covered.
            JSONObject json = signed(Arrays.asList(userInfoBean.getUserId(), userInfoBean.getToken(), phone, email, password));
            putUser(json);
            json.put("phone", phone);
            json.put("email", email);
            json.put("isoCode", isoCode);
            json.put("self", self);
            json.put("password", password);
            send(66048, pool(json), callBack);
        } catch (Exception e) {
        }
    }

    /**
     * 检查新版本及服务器通知；结果69651，showtoast表示是否提示已是最新
     */
    public void checkUpdataVersion2(String currentVersion, String language, boolean showToast, HttpResultCallBack callBack) {
        // The name sent is always the app's package name, whatever currentVersion holds.
        versionRequest(69651, StringConstantResource.PACKAGE_NAME, language, showToast, callBack);
    }

    /**
     * app下载链接；结果65622
     */
    public void getAppDownLoadLink(String name, String language, boolean showToast, HttpResultCallBack callBack) {
        versionRequest(65622, name, language, showToast, callBack);
    }

    /**
     * Unsigned and needs no stored user; the showtoast flag is returned in the Bundle for the
     * receiver.
     */
    private void versionRequest(int what, String name, String language, boolean showToast, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "android");
            json.put("name", name);
            json.put("language", language);
            ParcelablePoolObject poolObject = pool(json);
            poolObject.getData().putBoolean("showtoast", showToast);
            send(what, poolObject, callBack);
        } catch (Exception e) {
        }
    }

    /**
     * 获取验证码：65539注册，65549重置密码；结果同码
     */
    public void getVerificationCode(int what, String account, HttpResultCallBack callBack) {
        try {
            String isoCode = Locale.getDefault().getCountry();
            // The code in what only picks the request; the body is the same for registration and
            // reset.
            JSONObject json = signed(Arrays.asList(account, isoCode));
            json.put("account", account);
            json.put("isoCode", isoCode);
            send(what, pool(json), callBack);
        } catch (Exception e) {
        }
    }

    /**
     * 注册；结果65540。isoCode为账号所在地区
     */
    public void register(String account, String password, String code, String isoCode, HttpResultCallBack callBack) {
        try {
            // Unlike login, the isoCode comes from the caller rather than the device locale.
            JSONObject json = signed(Arrays.asList(account, password, code, isoCode));
            json.put("account", account);
            json.put("password", password);
            json.put("code", code);
            json.put("isoCode", isoCode);
            send(65540, pool(json), callBack);
        } catch (Exception e) {
        }
    }

    /**
     * 重置密码；结果65541
     */
    public void resetPassword(String account, String password, String code, HttpResultCallBack callBack) {
        try {
            JSONObject json = signed(Arrays.asList(account, password, code));
            json.put("account", account);
            json.put("password", password);
            json.put("code", code);
            send(65541, pool(json), callBack);
        } catch (Exception e) {
        }
    }

    /**
     * 用户反馈；结果65564
     */
    public void feedBack(String content, String contact, HttpResultCallBack callBack) {
        try {
            // Needs a stored user, the same as the other putUser requests.
            JSONObject json = signed(Arrays.asList(userInfoBean.getUserId(), userInfoBean.getToken(), content, contact));
            putUser(json);
            json.put("content", content);
            json.put("contact", contact);
            send(65564, pool(json), callBack);
        } catch (Exception e) {
        }
    }

    /**
     * 账户转移：65682向新账号发送验证码，code为空；65683带验证码转移
     */
    public void accountTransfer(int what, String changeAccount, String code, HttpResultCallBack callBack) {
        try {
            // The code is signed even when it is empty for the first step; userAccount and
            // language are sent but not signed.
            JSONObject json = signed(Arrays.asList(userInfoBean.getUserId(), userInfoBean.getToken(), changeAccount, code));
            putUser(json);
            json.put("userAccount", userInfoBean.getAccount());
            json.put("changeAccount", changeAccount);
            json.put("language", Locale.getDefault().getLanguage());
            json.put("code", code);
            ParcelablePoolObject poolObject = pool(json);
            // The target account is echoed, so the receiver knows which account the code or
            // transfer was for.
            poolObject.getData().putString("changeAccount", changeAccount);
            send(what, poolObject, callBack);
        } catch (Exception e) {
        }
    }

    /**
     * The list is copied into a new ArrayList before hashing. The two result fields are always put
     * first, and callers add the plain fields after them.
     */
    private JSONObject signed(List<String> values) throws Exception {
        ParameterVerifyBean verify = EncryptionUtil.httParameterMd5(new ArrayList<>(values));
        JSONObject json = new JSONObject();
        json.put("state", verify.randomIndexString);
        json.put("encode", verify.md5VerifyString);
        return json;
    }

    /**
     * Reads userInfoBean directly, so it throws when no user is stored; every caller catches that.
     */
    private void putUser(JSONObject json) throws Exception {
        json.put("userId", userInfoBean.getUserId());
        json.put("token", userInfoBean.getToken());
        json.put("vendor", StringConstantResource.APP_VENDOR);
    }

    /** A pool object carrying the request; extras the receiver reads with the result go in its Bundle. */
    private ParcelablePoolObject pool(JSONObject json) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        // The body always travels as the JSON string under "httpRequest".
        poolObject.getData().putString("httpRequest", json.toString());
        return poolObject;
    }

    private void send(int what, ParcelablePoolObject poolObject, HttpResultCallBack callBack) {
        // arg1 starts at 1 and is set to 0 or 1 by the time the callback gets the Message.
        Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject), callBack);
    }
}
