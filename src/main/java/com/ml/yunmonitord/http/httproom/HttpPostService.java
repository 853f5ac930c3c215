/*
 * Declares the Retrofit endpoints as Observables of the raw JSON reply; nothing is sent until
 * someone subscribes, and HttpUtil2 then reads resultCode from the object. Form-encoded methods
 * send their arguments as form fields, GET methods as query parameters, and the @Body methods send
 * a RequestBody the caller has already built, so their field names are set wherever that body is
 * made. Paths are relative, so the host comes from whichever Retrofit instance creates the
 * service.
 */
package com.ml.yunmonitord.http.httproom;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The vendor's HTTP endpoints, one method per call RequestApi makes. Every answer is the server's
 * whole JSON object. The OAuth and main services share the account host; the burn, 4G and cloud
 * services use the paths Retrofit.resetProt names for their hosts.
 */
public interface HttpPostService {

    /**
     * Password login sent as form fields; Retrofit leaves out any field whose value is null, so a
     * null isoCode is simply not sent.
     */
    @FormUrlEncoded
    @POST("oauth/authorize")
    Observable<JsonObject> userLoginForPassword(@Field("response_type") String responseType, @Field("client_id") String clientId, @Field("account") String account, @Field("password") String password, @Field("state") String state, @Field("encode") String encode, @Field("isoCode") String isoCode);

    /**
     * Logs in with an earlier userId and token instead of a password, using the same state and
     * encode pair as the password login.
     */
    @FormUrlEncoded
    @POST("oauth/authorizeByToken")
    Observable<JsonObject> userLoginForWithoutPassword(@Field("response_type") String responseType, @Field("client_id") String clientId, @Field("userId") String userId, @Field("token") String token, @Field("state") String state, @Field("encode") String encode);

    /**
     * Takes no parameters, but the reply must still parse as a JSON object, or the conversion
     * fails and the request takes the failure path.
     */
    @GET("test")
    Observable<JsonObject> test();

    /**
     * Lists a user's i8h devices under a vendor, authenticated by userId and token.
     */
    @FormUrlEncoded
    @POST("i8h/device/list")
    Observable<JsonObject> i8hGetQueryDeviceList(@Field("vendor") String vendor, @Field("userId") String userId, @Field("token") String token, @Field("state") String state, @Field("encode") String encode);

    /**
     * The i8h add, delete and edit calls carry no fields of their own; everything they send is in
     * the prebuilt body.
     */
    @POST("i8h/device/add")
    Observable<JsonObject> addI8HDevice(@Body RequestBody body);

    @POST("i8h/device/delete")
    Observable<JsonObject> deletI8HDevice(@Body RequestBody body);

    @POST("i8h/device/edit")
    Observable<JsonObject> editI8HDevice(@Body RequestBody body);

    /**
     * Asks for a registration code for the account, with isoCode as its own field.
     */
    @FormUrlEncoded
    @POST("user/register/code")
    Observable<JsonObject> getVerificationCodeForRegister(@Field("account") String account, @Field("isoCode") String isoCode, @Field("state") String state, @Field("encode") String encode);

    /**
     * Completes registration with a prebuilt body.
     */
    @POST("user/register")
    Observable<JsonObject> register(@Body RequestBody body);

    /**
     * Same fields as the registration code request, but on the password-reset path.
     */
    @FormUrlEncoded
    @POST("user/password/code")
    Observable<JsonObject> getVerificationCodeForResetPassword(@Field("account") String account, @Field("isoCode") String isoCode, @Field("state") String state, @Field("encode") String encode);

    @POST("user/password/reset")
    Observable<JsonObject> repassword(@Body RequestBody body);

    @POST("user/edit")
    Observable<JsonObject> editUserInfo(@Body RequestBody body);

    /**
     * Code request for moving an account to changeAccount; unlike the registration and reset codes
     * it needs the current token, userId and vendor.
     */
    @FormUrlEncoded
    @POST("user/transfer/code")
    Observable<JsonObject> getVerificationCodeForAccountTransfer(@Field("account") String account, @Field("changeAccount") String changeAccount, @Field("token") String token, @Field("userId") String userId, @Field("vendor") String vendor, @Field("language") String language, @Field("state") String state, @Field("encode") String encode);

    @POST("user/transfer")
    Observable<JsonObject> accountTransfer(@Body RequestBody body);

    /**
     * The form field names come from the annotations, so mainId coming last only sets the Java
     * argument order.
     */
    @FormUrlEncoded
    @POST("share/count")
    Observable<JsonObject> shareCountUser(@Field("userId") String userId, @Field("token") String token, @Field("state") String state, @Field("encode") String encode, @Field("mainId") String mainId);

    /**
     * The share calls from here on all post a prebuilt body; which share or rule they act on is
     * set inside that body.
     */
    @POST("share/submit")
    Observable<JsonObject> submitSharingRules(@Body RequestBody body);

    @POST("share/join")
    Observable<JsonObject> userJoinShare(@Body RequestBody body);

    @POST("share/rule")
    Observable<JsonObject> getDeviceShareRule(@Body RequestBody body);

    @POST("share/edit")
    Observable<JsonObject> editShareRule(@Body RequestBody body);

    @POST("share/delete")
    Observable<JsonObject> deletShareRule(@Body RequestBody body);

    @POST("share/users")
    Observable<JsonObject> getSharedUserInfo(@Body RequestBody body);

    @POST("share/device/delete")
    Observable<JsonObject> delete_shared_device(@Body RequestBody body);

    @POST("feedback")
    Observable<JsonObject> feedBackInfo(@Body RequestBody body);

    /**
     * Add and delete on the account's device list, again with a prebuilt body.
     */
    @POST("device/add")
    Observable<JsonObject> addDeviceToOurSevice(@Body RequestBody body);

    @POST("device/delete")
    Observable<JsonObject> deletDeviceToOurSevice(@Body RequestBody body);

    /**
     * Token comes before userId here, which affects only the Java argument order, not the form
     * field names.
     */
    @FormUrlEncoded
    @POST("device/list")
    Observable<JsonObject> getDevice(@Field("token") String token, @Field("userId") String userId, @Field("state") String state, @Field("encode") String encode);

    /**
     * Asks for the bound-user information of the device named deviceName.
     */
    @FormUrlEncoded
    @POST("device/bindUser")
    Observable<JsonObject> getDeviceBindUserInfo(@Field("userId") String userId, @Field("token") String token, @Field("deviceName") String deviceName, @Field("state") String state, @Field("encode") String encode);

    /**
     * self is an int and is form-encoded as its decimal text; this call carries no state or encode
     * pair.
     */
    @FormUrlEncoded
    @POST("device/findPassword")
    Observable<JsonObject> findDevicePassword(@Field("userId") String userId, @Field("token") String token, @Field("isoCode") String isoCode, @Field("phone") String phone, @Field("email") String email, @Field("self") int self, @Field("password") String password);

    /**
     * Device group get, modify and delete all post a prebuilt body.
     */
    @POST("group/get")
    Observable<JsonObject> getDeviceGroup(@Body RequestBody body);

    @POST("group/modify")
    Observable<JsonObject> modifyDeviceGroup(@Body RequestBody body);

    @POST("group/delete")
    Observable<JsonObject> deleteDeviceGroup(@Body RequestBody body);

    /**
     * GET with type, name and language as query parameters; a null parameter is left out of the
     * URL.
     */
    @GET("version")
    Observable<JsonObject> getVerion(@Query("type") String type, @Query("name") String name, @Query("language") String language);

    /**
     * Same parameters as getVerion, on the version2 path.
     */
    @GET("version2")
    Observable<JsonObject> getVerion2(@Query("type") String type, @Query("name") String name, @Query("language") String language);

    /**
     * Server notices in the given language, with no user credentials.
     */
    @GET("notify")
    Observable<JsonObject> queryServerNotify(@Query("language") String language);

    /**
     * Authenticated by appKey and appSecret instead of a user token, with queryTime and iccid as
     * further form fields.
     */
    @FormUrlEncoded
    @POST("card/info")
    Observable<JsonObject> getCardInfo(@Field("appKey") String appKey, @Field("appSecret") String appSecret, @Field("state") String state, @Field("encode") String encode, @Field("vendor") String vendor, @Field("queryTime") String queryTime, @Field("iccid") String iccid);

    /**
     * Payment merchant details for a user under a vendor.
     */
    @FormUrlEncoded
    @POST("pay/merchant")
    Observable<JsonObject> getPayMerchantInfo(@Field("token") String token, @Field("userId") String userId, @Field("vendor") String vendor, @Field("state") String state, @Field("encode") String encode);

    /**
     * Posts a prebuilt body to the encryption test path.
     */
    @POST("test/encryption")
    Observable<JsonObject> testEncryption(@Body RequestBody body);

    /**
     * Deletes the account described by the prebuilt body.
     */
    @POST("user/delete")
    Observable<JsonObject> deletAccount(@Body RequestBody body);

    /**
     * Looks up another account by its account string, authenticated by the caller's userId and
     * token.
     */
    @FormUrlEncoded
    @POST("user/query")
    Observable<JsonObject> queryAccount(@Field("userId") String userId, @Field("token") String token, @Field("state") String state, @Field("encode") String encode, @Field("account") String account, @Field("vendor") String vendor);

    // burn host
    @GET("api/v1/devFirmware")
    Observable<JsonObject> deviceFirmwareUpgradeRequest(@Query("vendor") String vendor, @Query("serialNo") String serialNo, @Query("version") String version, @Query("buildDate") String buildDate, @Query("language") String language);

    /**
     * Batch lookup by name on the burn host, like the firmware check above.
     */
    @GET("api/v1/deviceBatch")
    Observable<JsonObject> queryDeviceBatch(@Query("name") String name);

    /**
     * The license query and the device-info query below each take only a uid.
     */
    @GET("api/v1/queryLicenseInfo")
    Observable<JsonObject> queryLicenseInfo(@Query("uid") String uid);

    @GET("api/v1/deviceInfo")
    Observable<JsonObject> query4ElementInfo(@Query("uid") String uid);

    // 4G host
    @FormUrlEncoded
    @POST("Api/IotApi/queryUserPkgInfo")
    Observable<JsonObject> getTrafficPackage(@Field("appId") String appId, @Field("timeStamp") String timeStamp, @Field("sign") String sign);

    /**
     * Like the package query above, each 4G call carries appId, timeStamp and a caller-computed
     * sign instead of a user token; this one adds otno.
     */
    @FormUrlEncoded
    @POST("Api/IotApi/queryAppPayResult")
    Observable<JsonObject> queryApppayResult(@Field("appId") String appId, @Field("timeStamp") String timeStamp, @Field("sign") String sign, @Field("otno") String otno);

    /**
     * Ordered packages of the SIM given by simId.
     */
    @FormUrlEncoded
    @POST("Api/IotApi/queryOrderedPkgInfo")
    Observable<JsonObject> getCardOrder(@Field("appId") String appId, @Field("simId") String simId, @Field("timeStamp") String timeStamp, @Field("sign") String sign);

    /**
     * type is sent as a plain form field next to simId; the caller decides its values.
     */
    @FormUrlEncoded
    @POST("Api/IotApi/querySimPkgInfo")
    Observable<JsonObject> getCardTrafficPackage(@Field("appId") String appId, @Field("simId") String simId, @Field("type") String type, @Field("timeStamp") String timeStamp, @Field("sign") String sign);

    /**
     * SIM details for simId, signed like the other 4G calls.
     */
    @FormUrlEncoded
    @POST("Api/IotApi/querySimInfo")
    Observable<JsonObject> getEastCardInfo(@Field("appId") String appId, @Field("simId") String simId, @Field("timeStamp") String timeStamp, @Field("sign") String sign);

    /**
     * Builds a payment id for pkgId; num and isnm are sent as text form fields.
     */
    @FormUrlEncoded
    @POST("Api/IotApi/buildAppPayId")
    Observable<JsonObject> getCardPrepayid(@Field("appId") String appId, @Field("simId") String simId, @Field("timeStamp") String timeStamp, @Field("sign") String sign, @Field("pkgId") String pkgId, @Field("appName") String appName, @Field("num") String num, @Field("isnm") String isnm);

    // cloud-check host
    @GET("api/cloud/queryUse")
    Observable<JsonObject> queryHasCloud(@Query("sign") String sign, @Query("random") String random, @Query("subid") String subid, @Query("imei") String imei, @Query("userId") String userId);
}
