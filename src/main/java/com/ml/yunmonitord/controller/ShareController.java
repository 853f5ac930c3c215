/*
 * Builds two kinds of request and hands both to Model. Aliyun API calls go through aliyunRequest
 * and requestAliyun, parceled under "AliyunIoTRequest". Calls to our server go through signed and
 * requestHttp, as JSON under "httpRequest". Any extra Bundle values ride in the same pooled Bundle
 * for the reply side to read back. The only shared state is mAccountShareKey, which links a
 * submitSharingRules call with what 65817 to the next shareDevicesAndScenes, so the two must be
 * called in that order.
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
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.EncryptionUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing a device: on the Aliyun platform the device itself (a share QR code, sharing to an
 * account, taking a share back), on our server the share rules (what, when and which channels the
 * sharee may use) and the sharees. Replies go to the caller's HttpResultCallBack with the request
 * code as what and arg1 0 for success.
 */
public class ShareController {

    /**
     * Created lazily under the class lock.
     */
    private static ShareController mShareController;

    /** The key the rules of the last share to an account (65817) wait under on our server. */
    private String mAccountShareKey;

    public static synchronized ShareController getInstance() {
        if (mShareController == null) {
            mShareController = new ShareController();
        }
        return mShareController;
    }

    /*------------------------------------- 阿里云 -------------------------------------*/

    /** The accounts bound to the device (owner and sharees), 65552. */
    public void getSharer(DeviceInfoBean bean, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/uc/listBindingByDev", "1.0.8");
        request.getParams().put("iotId", bean.getDeviceId());
        // Only the first page is asked for, with up to 64 bindings; no further pages are fetched.
        request.getParams().put("pageNo", 1);
        request.getParams().put("pageSize", 64);
        requestAliyun(65552, request, null, callBack);
    }

    /** A share QR key for the devices (the main device and its channels), 65553: data {"qrKey"}. */
    public void getSharerQrCode(DeviceInfoBean bean, List<String> iotIdList, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/uc/generateShareQrCode", "1.0.7");
        // The list is copied, so later changes by the caller do not reach the request.
        request.getParams().put("iotIdList", new ArrayList<>(iotIdList));
        requestAliyun(65553, request, null, callBack);
    }

    /**
     * Shares the devices with the account of identityId (65811). The rules submitted for that
     * account just before (65817) are then given to it on our server, and 65811 reports the whole.
     */
    public void shareDevicesAndScenes(final String identityId, List<String> iotIdList, final HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/uc/shareDevicesAndScenes", "1.0.7");
        request.getParams().put("iotIdList", new ArrayList<>(iotIdList));
        request.getParams().put("targetIdentityId", identityId);
        // The caller's callback is wrapped, so the caller sees a single 65811 reply for both
        // steps.
        requestAliyun(65811, request, null, new HttpResultCallBack() {
            @Override
            public void CallBack(Message msg) {
                // Read into a local before it is cleared below.
                String key = mAccountShareKey;
                UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
                // On a failed platform reply, no pending key or no signed-in user, the platform
                // reply passes through unchanged. The key is left set in that case.
                if (msg.arg1 != 0 || TextUtils.isEmpty(key) || user == null) {
                    deliver(callBack, msg);
                    return;
                }
                // Cleared before the second request, so a key is used at most once even if 65825
                // then fails.
                mAccountShareKey = null;
                try {
                    JSONObject json = new JSONObject();
                    json.put("qrKey", key);
                    json.put("identityId", identityId);
                    // Signed over user id, token and the key.
                    signed(json, user, key);
                    requestHttp(65825, json, null, new HttpResultCallBack() {
                        @Override
                        public void CallBack(Message joined) {
                            // The 65825 reply is relabelled as 65811 with its own arg1 and obj.
                            // Success therefore means both the platform share and the server join
                            // succeeded.
                            deliver(callBack, Message.obtain(null, 65811, joined.arg1, 0, joined.obj));
                        }
                    });
                } catch (JSONException e) {
                    // A JSON failure here reports the successful platform reply, and the key has
                    // already been cleared.
                    deliver(callBack, msg);
                }
            }
        });
    }

    /**
     * Takes the devices back from the accounts (65560), named by their platform identities.
     */
    public void deletShareDeviceAliyun(List<String> iotIdList, List<UserInfoBean> userInfoBeanList, HttpResultCallBack callBack) {
        ArrayList<String> identities = new ArrayList<>();
        StringBuilder userIds = new StringBuilder();
        for (UserInfoBean bean : userInfoBeanList) {
            // Identities skip empty values, but every user id is joined. Users "a" with identity
            // "x" and "b" with none give identities ["x"] and userId "a,b".
            if (!TextUtils.isEmpty(bean.getIdentity())) identities.add(bean.getIdentity());
            userIds.append(userIds.length() == 0 ? "" : ",").append(bean.getUserId());
        }
        AliyunIoTRequest request = aliyunRequest("/uc/unbindByManager", "1.0.2");
        request.getParams().put("iotIdList", new ArrayList<>(iotIdList));
        request.getParams().put("targetIdentityIdList", identities);
        Bundle extra = new Bundle();
        // The joined user ids ride in the Bundle for the reply handler.
        extra.putString("userId", userIds.toString());
        requestAliyun(65560, request, extra, callBack);
    }

    /*------------------------------------- 我们的服务器 -------------------------------------*/

    /** Looks up an account by its name (65816): its user id and platform identity. */
    public void getIdentityFromServer(String userId, String token, String account, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("account", account);
            // Signed over user id, token and account.
            signed(json, userId, token, account);
            requestHttp(65816, json, null, callBack);
        } catch (JSONException e) {
            // On a JSON failure no request is sent and the callback is never called; the same
            // holds in the methods below.
            e.printStackTrace();
        }
    }

    /**
     * Submits the rules (info) under qrKey (what: 65554 for a share QR, whose scanner joins them;
     * 65817 for a share to an account, given to it by shareDevicesAndScenes). The reply carries
     * "qrKey".
     */
    public void submitSharingRules(String userId, String token, String identity, JSONArray info, String qrKey, HttpResultCallBack callBack, int what) {
        try {
            JSONObject json = new JSONObject();
            json.put("identityId", identity);
            json.put("qrKey", qrKey);
            // A null info is sent as an empty array.
            json.put("info", info == null ? new JSONArray() : info);
            // The signature covers qrKey but not info.
            signed(json, userId, token, qrKey);
            Bundle extra = new Bundle();
            extra.putString("qrKey", qrKey);
            // Only 65817 records the key, and it is set before the request is sent. A later 65817
            // overwrites a key that was never used.
            if (what == 65817) mAccountShareKey = qrKey;
            requestHttp(what, json, extra, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Replaces the rules of the sharees in info (each mainId, shareId, iotId, rule), 65559. */
    public void editShareRule(String userId, String token, JSONArray info, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("info", info);
            // Only the account is signed; info is not covered.
            signed(json, userId, token);
            requestHttp(65559, json, null, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Removes the sharees in info (each mainId, shareId, iotId) from our server, 65561. */
    public void deletShareDevice(String userId, String token, JSONArray info, ArrayList<UserInfoBean> userInfoBeanList, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("info", info);
            signed(json, userId, token);
            Bundle extra = new Bundle();
            // The list rides in the Bundle for the reply handler.
            extra.putParcelableArrayList("UserInfoBean", userInfoBeanList);
            requestHttp(65561, json, extra, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** How many accounts the device is shared with and may be (65562: "used/total"). */
    public void shareCountUser(String userId, String token, String mainId, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("mainId", mainId);
            // Signed over user id, token and mainId.
            signed(json, userId, token, mainId);
            Bundle extra = new Bundle();
            extra.putString("mainId", mainId);
            requestHttp(65562, json, extra, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*------------------------------------- 请求 -------------------------------------*/

    private static void deliver(HttpResultCallBack callBack, Message msg) {
        // A null callback means the result is dropped.
        if (callBack != null) callBack.CallBack(msg);
    }

    private static AliyunIoTRequest aliyunRequest(String path, String version) {
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath(path);
        request.setAPIVersion(version);
        // Every platform call uses HTTPS with iotAuth.
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        return request;
    }

    private static void requestAliyun(int what, AliyunIoTRequest request, Bundle extra, HttpResultCallBack callBack) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = poolObject.getData();
        // Extra values go in first, so the request key set next overwrites any same-named entry in
        // extra.
        if (extra != null) bundle.putAll(extra);
        bundle.putParcelable("AliyunIoTRequest", request);
        Model.peekInstance().requestAliyun(Message.obtain(null, what, 1, 0, poolObject), callBack);
    }

    private static void requestHttp(int what, JSONObject json, Bundle extra, HttpResultCallBack callBack) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = poolObject.getData();
        if (extra != null) bundle.putAll(extra);
        bundle.putString("httpRequest", json.toString());
        Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject), callBack);
    }

    /**
     * Puts the signed-in user's id and token ahead of the extra values.
     */
    private static void signed(JSONObject json, UserInfoBean user, String... more) throws JSONException {
        String[] values = new String[more.length + 2];
        values[0] = user.getUserId();
        values[1] = user.getToken();
        System.arraycopy(more, 0, values, 2, more.length);
        signed(json, values);
    }

    /**
     * Adds the account (values[0] user id, values[1] token), the vendor, the time and the signature
     * our server checks over them and the rest of values.
     */
    private static void signed(JSONObject json, String... values) throws JSONException {
        // Seconds since the epoch. The same value goes into the signature as text and into
        // queryTime as an int, so both describe the same instant.
        long time = System.currentTimeMillis() / 1000L;
        ArrayList<String> list = new ArrayList<>();
        list.add(values[0]);
        list.add(values[1]);
        list.add(StringConstantResource.APP_VENDOR);
        list.add(time + "");
        // Signed order is id, token, vendor, time, then the extra values, with null as "".
        // signed(json, "u1", "t1", "k") signs [u1, t1, vendor, time, k].
        for (int i = 2; i < values.length; i++) list.add(values[i] == null ? "" : values[i]);
        ParameterVerifyBean verify = EncryptionUtil.httParameterMd5(list);
        json.put("userId", values[0]);
        json.put("token", values[1]);
        json.put("vendor", StringConstantResource.APP_VENDOR);
        json.put("queryTime", (int) time);
        json.put("state", verify.randomIndexString);
        json.put("encode", verify.md5VerifyString);
    }
}
