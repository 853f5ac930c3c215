/*
 * Turns a queued Message into a network call. The message's what code picks one request kind, and
 * its obj carries a ParcelablePoolObject whose Bundle holds the request text under "httpRequest".
 * getObservable returns the Observable made by one of the service getters reached through
 * getInstence(). Branches come in two shapes: some parse the text as JSON and pass chosen fields
 * as separate arguments, and others wrap the whole text unchanged as a JSON RequestBody. When
 * parsing or call setup throws, or the code is not handled, null is returned, so callers must
 * check for null before subscribing.
 */
package com.ml.yunmonitord.http.httproom;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Extends Retrofit and implements HttpApiHelp, and declares no fields, so each call depends only
 * on the Message passed in and on what getInstence() returns.
 */
public class RequestApi extends Retrofit implements HttpApiHelp {

    /**
     * Maps request.what to exactly one service call and returns that call's raw Observable. It
     * returns null for an unlisted code or for a branch whose parsing or setup throws.
     */
    @Override
    public Observable getObservable(Message request) {
        // Runs before the switch and outside any try. A null obj, or one that is not a
        // ParcelablePoolObject, therefore throws out of this method instead of returning null,
        // even for codes such as 4097 that never read data.
        Bundle data =  ((ParcelablePoolObject) request.obj).getData();
        // Nearly every branch returns from both its try and its catch, so control does not reach
        // the next label; stacked labels group codes that build identical requests. Strings
        // declared directly under a label belong to the whole switch block, so a new case needs a
        // name not already used at that level.
        switch (request.what){
            case 65538://根据密码登录
                // Bundle.getString gives null when the "httpRequest" key is absent; parsing then
                // throws, and the catch below turns that into a null result.
                String passwdLoginRequest = data.getString("httpRequest");
                try {
                    // Each getString that follows throws JSONException if its key is missing or
                    // null in the text, so all seven keys must be present or the whole branch
                    // yields null.
                    JSONObject jsonObject = new JSONObject(passwdLoginRequest);
                    String response_type = jsonObject.getString("response_type");
                    String isoCode =  jsonObject.getString("isoCode");
                    String password =  jsonObject.getString("password");
                    String account =  jsonObject.getString("account");
                    String state =  jsonObject.getString("state");
                    String client_id =  jsonObject.getString("client_id");
                    String encode =  jsonObject.getString("encode");
                    // Arguments follow the service method's parameter order, not the read order.
                    // For example, isoCode is read second but passed last, and client_id is passed
                    // ahead of account and password.
                    return getInstence().getSreviceOauth().userLoginForPassword(response_type,client_id,account,password,state,encode,isoCode);
                } catch (Exception e) {
                    // Catches every Exception without logging it, so a missing key and a failure
                    // while building the call look the same to the caller: a null return.
                    return null;
                }

            case 65548://根据验证码登录
                String requestInfo = data.getString("httpRequest");
                try {
                    // Same shape as the password branch, but it reads userId and token in place of
                    // account, password and isoCode.
                    JSONObject jsonObject = new JSONObject(requestInfo);
                    String response_type = jsonObject.getString("response_type");
                    String token =  jsonObject.getString("token");
                    String userId =  jsonObject.getString("userId");
                    String state =  jsonObject.getString("state");
                    String client_id =  jsonObject.getString("client_id");
                    String encode =  jsonObject.getString("encode");
                    // Goes through getSreviceOauth() like 65538, passing six values with client_id
                    // moved to second place, ahead of userId and token.
                    return getInstence().getSreviceOauth().userLoginForWithoutPassword(response_type,client_id,userId,token,state,encode);
                } catch (Exception e) {
                    return null;
                }

            case 4097://测试
                try {
                    // Reads no input from the Bundle, so only getInstence(), getSrevice() or
                    // test() itself can make this branch return null.
                    return getInstence().getSrevice().test();
                } catch (Exception e) {
                    return null;
                }

            case 20487://查询I8H设备列表
                // Logged at error level before parsing, so this line appears even when the branch
                // later returns null.
                Log.e("Retrofit", "I8H_GET_QUERY_DEVICE_LIST");
                String i8hDeviceList = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(i8hDeviceList);
                    String vendor =  jsonObject.getString("vendor");
                    String token =  jsonObject.getString("token");
                    String userId =  jsonObject.getString("userId");
                    String state =  jsonObject.getString("state");
                    String encode =  jsonObject.getString("encode");
                    // Passes vendor, userId, token, state, encode in that order; any one of the
                    // five keys missing yields null.
                    return getInstence().getSrevice().i8hGetQueryDeviceList(vendor,userId,token,state,encode);
                } catch (Exception e) {
                    return null;
                }

            case 20488://添加I8H设备
                String i8hAddDevice = data.getString("httpRequest");
                // Logs the full request text, whereas the delete and edit branches below log only
                // a fixed label.
                Log.e("Retrofit", "I8H_ADD_DEVICE=" + i8hAddDevice);
                try {
                    // The text is sent unchanged as a UTF-8 JSON body and is not parsed here, so
                    // malformed JSON does not produce null in this branch; only a failure inside
                    // create or addI8HDevice does.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), i8hAddDevice);
                    return getInstence().getSrevice().addI8HDevice(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 20489://删除I8H设备
                Log.e("Retrofit", "I8H_DELET_DEVICE");
                String i8hDeleteDevice = data.getString("httpRequest");
                try {
                    // Same body-wrapping as 20488; only the service method differs.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), i8hDeleteDevice);
                    return getInstence().getSrevice().deletI8HDevice(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 20490://编辑I8H设备
                Log.e("Retrofit", "I8H_EDIT_DEVICE");
                String i8hEditDevice = data.getString("httpRequest");
                try {
                    // Same body-wrapping again, sent through editI8HDevice.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), i8hEditDevice);
                    return getInstence().getSrevice().editI8HDevice(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65539://注册获取验证码
                String registerInfo = data.getString("httpRequest");
                try {
                    // Four keys are read and passed in the same order they are read: account,
                    // isoCode, state, encode.
                    JSONObject jsonObject = new JSONObject(registerInfo);
                    String account =  jsonObject.getString("account");
                    String isoCode =  jsonObject.getString("isoCode");
                    String state =  jsonObject.getString("state");
                    String encode =  jsonObject.getString("encode");
                    return getInstence().getSrevice().getVerificationCodeForRegister(account,isoCode,state,encode);
                } catch (Exception e) {
                    return null;
                }

            case 65540://注册
                String body = data.getString("httpRequest");
                try {
                    // Body branch: no field is checked here, and the whole text goes to register
                    // as the request body.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
                    return getInstence().getSrevice().register(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65549://重置密码获取验证码
                String verifyInfoReset = data.getString("httpRequest");
                try {
                    // Reads the same four keys in the same order as 65539, but the call goes to
                    // getVerificationCodeForResetPassword.
                    JSONObject jsonObject = new JSONObject(verifyInfoReset);
                    String account =  jsonObject.getString("account");
                    String isoCode =  jsonObject.getString("isoCode");
                    String state =  jsonObject.getString("state");
                    String encode =  jsonObject.getString("encode");
                    return getInstence().getSrevice().getVerificationCodeForResetPassword(account,isoCode,state,encode);
                } catch (Exception e) {
                    return null;
                }

            case 65541://重置密码
                String bodyRepassWord = data.getString("httpRequest");
                try {
                    // Body branch like 65540; the text is passed unchanged to repassword.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyRepassWord);
                    return getInstence().getSrevice().repassword(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65563://修改用户信息
            // Both codes send the text to editUserInfo. This method treats them identically, so
            // any difference between the two lies only in the httpRequest text.
            case 65604://修改密码
                String editinfo = data.getString("httpRequest");
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), editinfo);
                    return getInstence().getSrevice().editUserInfo(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65682://发送账户转移验证码
                String transferInfo = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(transferInfo);
                    // The JSON keys are userAccount and changeAccount, not the local names. The
                    // caller's JSON must use the keys.
                    String account =  jsonObject.getString("userAccount");
                    String newAccoutn =  jsonObject.getString("changeAccount");
                    String token =  jsonObject.getString("token");
                    String userId =  jsonObject.getString("userId");
                    String vendor =  jsonObject.getString("vendor");
                    String language =  jsonObject.getString("language");
                    String encode =  jsonObject.getString("encode");
                    // All eight reads must succeed before the call is made. A missing language or
                    // vendor alone is enough to return null.
                    String state =  jsonObject.getString("state");


                    // State is read last but passed seventh, ahead of encode, and language comes
                    // just before it.
                    return getInstence().getSrevice().getVerificationCodeForAccountTransfer(account,newAccoutn,token,userId,vendor,language,state,encode);
                } catch (Exception e) {
                    return null;
                }

            case 65683://账户转移
                String bodyUserTransfer = data.getString("httpRequest");
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyUserTransfer);
                    return getInstence().getSrevice().accountTransfer(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65562://获取只能设备分享账号,通道一
                String shareCountUser = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(shareCountUser);
                    // Five keys are read; mainId is read last and passed last, after the usual
                    // userId, token, state, encode group.
                    String userId = jsonObject.getString("userId");
                    String token =  jsonObject.getString("token");
                    String state =  jsonObject.getString("state");
                    String encode =  jsonObject.getString("encode");
                    String mainId =  jsonObject.getString("mainId");
                    return getInstence().getSrevice().shareCountUser(userId,token,state,encode,mainId);
                } catch (Exception e) {
                    return null;
                }

            case 65554://分享设备
            // Stacked under 65554, so both codes post the same text through submitSharingRules.
            case 65817:
                String shareToOther = data.getString("httpRequest");
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), shareToOther);
                    return getInstence().getSrevice().submitSharingRules(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65557://分享码增加
            case 65825:

                try {
                    // Here the Bundle read sits inside the try, unlike the other branches. The
                    // result is unchanged, since Bundle.getString returns null rather than
                    // throwing for a missing key.
                    String shareCode = data.getString("httpRequest");
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), shareCode);
                    return getInstence().getSrevice().userJoinShare(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65558:// 获取被分享的设备
                String getshareDev = data.getString("httpRequest");
                try {
                    // Body branch: the text goes unchanged to getDeviceShareRule.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getshareDev);
                    return getInstence().getSrevice().getDeviceShareRule(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65559:// 编辑共享用户
                String editShareUsr = data.getString("httpRequest");
                try {
                    // Body branch through editShareRule; no fields are inspected locally.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), editShareUsr);
                    return getInstence().getSrevice().editShareRule(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65561://删除共享用户
                String delShareUsr = data.getString("httpRequest");
                try {
                    // Body branch through deletShareRule.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), delShareUsr);
                    return getInstence().getSrevice().deletShareRule(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65564://用户反馈
                String feedback = data.getString("httpRequest");
                try {
                    // Body branch through feedBackInfo; the text is not parsed here.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), feedback);
                    return getInstence().getSrevice().feedBackInfo(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65596://添加到服务器
                String client_id = data.getString("httpRequest");
                try {
                    // The local named client_id holds the whole request text and is sent unchanged
                    // as the body of addDeviceToOurSevice.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), client_id);
                    return getInstence().getSrevice().addDeviceToOurSevice(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65597://删除服务器的设备
            // 65668 shares this path, so both codes post the same text to deletDeviceToOurSevice.
            case 65668:
                String dleteId = data.getString("httpRequest");
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dleteId);
                    return getInstence().getSrevice().deletDeviceToOurSevice(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 66816://设备分组获取
                String getGroup = data.getString("httpRequest");
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getGroup);
                    // Body branch through getDeviceGroup; the same shape repeats for the modify
                    // and delete group codes below.
                    return getInstence().getSrevice().getDeviceGroup(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 66817://修改groupId
                String groupInfo = data.getString("httpRequest");
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), groupInfo);
                    // Logs the full request text under tag "wy" before the call is made, so it
                    // appears even if modifyDeviceGroup then throws.
                    Log.e("wy","===requseapi====   DEVICE_GROUP_MODIFY=="+groupInfo);
                    return getInstence().getSrevice().modifyDeviceGroup(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 66818://删除groupId
                String groupInfod = data.getString("httpRequest");
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), groupInfod);
                    // Body branch through deleteDeviceGroup.
                    return getInstence().getSrevice().deleteDeviceGroup(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65600://被分享设备信息获取
                String shareUsrInfo = data.getString("httpRequest");
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), shareUsrInfo);
                    // Body branch through getSharedUserInfo.
                    return getInstence().getSrevice().getSharedUserInfo(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65622://TCU版本升级
            // Both stacked codes parse type, name and language and call getVerion. 69651 below
            // reads the same three keys but calls getVerion2.
            case 69638://TCU版本升级
                String version = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(version);
                    String type =  jsonObject.getString("type");
                    String name =  jsonObject.getString("name");
                    String language =  jsonObject.getString("language");
                    return getInstence().getSrevice().getVerion(type,name,language);
                } catch (Exception e) {
                    return null;
                }

            case 69651://WIFI版本升级
                String version2 = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(version2);
                    String type =  jsonObject.getString("type");
                    String name =  jsonObject.getString("name");
                    String language =  jsonObject.getString("language");
                    // The only difference from the branch above is the service method, getVerion2.
                    return getInstence().getSrevice().getVerion2(type,name,language);
                } catch (Exception e) {
                    return null;
                }

            case 65633://服务器通知查询
                String serverNotify = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(serverNotify);
                    // Only language is read; any other keys in the text are ignored.
                    String language =  jsonObject.getString("language");
                    return getInstence().getSrevice().queryServerNotify(language);
                } catch (Exception e) {
                    return null;
                }

            case 65662:
                String deviceLists = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(deviceLists);
                    String token =  jsonObject.getString("token");
                    String userId =  jsonObject.getString("userId");
                    String state =  jsonObject.getString("state");
                    String encode =  jsonObject.getString("encode");
                    // Token, userId, state and encode are passed in the same order they are read.
                    return getInstence().getSrevice().getDevice(token,userId,state,encode);
                } catch (Exception e) {
                    return null;
                }

            case 65670:
                String iccid = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(iccid);
                    String iccids =  jsonObject.getString("iccid");
                    String vendor =  jsonObject.getString("vendor");
                    String queryTime =  jsonObject.getString("queryTime");
                    String appSecret =  jsonObject.getString("appSecret");
                    String appKey =  jsonObject.getString("appKey");
                    String state =  jsonObject.getString("state");
                    String encode =  jsonObject.getString("encode");
                    // Seven keys are read but passed in a different order: appKey, appSecret,
                    // state, encode, vendor, queryTime, then iccid. Position in this call matters,
                    // not read order.
                    return getInstence().getSrevice().getCardInfo(appKey,appSecret,state,encode,vendor,queryTime,iccids);
                } catch (Exception e) {
                    return null;
                }

            case 65635:
                String firmWare = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(firmWare);
                    // The JSON keys carry a request_ prefix that the local names drop, while
                    // language keeps its plain key. This call goes through getSreviceBurn().
                    String vendor =  jsonObject.getString("request_vendor");
                    String serialNo =  jsonObject.getString("request_serialNo");
                    String firmwareVersion =  jsonObject.getString("request_version");
                    String buildDate =  jsonObject.getString("request_buildDate");
                    String language =  jsonObject.getString("language");
                    return getInstence().getSreviceBurn().deviceFirmwareUpgradeRequest(vendor,serialNo,firmwareVersion,buildDate,language);
                } catch (Exception e) {
                    return null;
                }

            case 65634:
                String name = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(name);
                    String names =  jsonObject.getString("name");
                    // Reads only the name key and passes it to queryDeviceBatch on
                    // getSreviceBurn().
                    return getInstence().getSreviceBurn().queryDeviceBatch(names);
                } catch (Exception e) {
                    return null;
                }

            case 65628:
                String uid = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(uid);
                    // 65628 and 65627 both read just the uid key from getSreviceBurn()-bound text,
                    // but they call different methods: queryLicenseInfo here and query4ElementInfo
                    // below.
                    String uids =  jsonObject.getString("uid");
                    return getInstence().getSreviceBurn().queryLicenseInfo(uids);
                } catch (Exception e) {
                    return null;
                }

            case 65627:
                String uid4G = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(uid4G);
                    String uids =  jsonObject.getString("uid");
                    return getInstence().getSreviceBurn().query4ElementInfo(uids);
                } catch (Exception e) {
                    return null;
                }

            case 1048657://加解密
                String CRYPTION = data.getString("httpRequest");
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), CRYPTION);
                    // Body branch: the text goes unchanged to testEncryption on getSrevice().
                    return getInstence().getSrevice().testEncryption(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65640://删除设备
                String dleteDevice = data.getString("httpRequest");
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dleteDevice);
                    // Body branch through delete_shared_device.
                    return getInstence().getSrevice().delete_shared_device(requestBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // on failure continues into the next case

            case 66048://找回设备密码(admin)
                // Entered by its own code or from the 65640 branch above. Either way it reads the
                // same httpRequest key and needs userId, token, phone, email, isoCode, self and
                // password, or it returns null.
                String findAdminPasswrod = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(findAdminPasswrod);
                    String userId =  jsonObject.getString("userId");
                    String token =  jsonObject.getString("token");
                    String phone =  jsonObject.getString("phone");
                    String email =  jsonObject.getString("email");
                    String internal_number =  jsonObject.getString("isoCode");
                    // getInt throws when self is missing or cannot be read as an int, and that
                    // ends in null like any other missing key.
                    int tlv =  jsonObject.getInt("self");
                    String password =  jsonObject.getString("password");
                    Log.e("Retrofit", "TOOL_FIND_DEV_PSW");
                    // A second JSONObject is parsed from the same text, so removing token and
                    // password leaves jsonObject untouched. Only this stripped copy is handed to
                    // CrashReportBuglyUtil.crashReport.
                    JSONObject reportObject = new JSONObject(findAdminPasswrod);
                    reportObject.remove("token");
                    reportObject.remove("password");
                    CrashReportBuglyUtil.crashReport(reportObject.toString());
                    // The isoCode value is passed third, before phone and email, although it is
                    // read after them; tlv, the int from self, comes sixth.
                    return getInstence().getSrevice().findDevicePassword(userId,token,internal_number,phone,email,tlv,password);
                } catch (Exception e) {
                    return null;
                }

            case 1048688://是否有云／选择云
                String HAS_CLOUD = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(HAS_CLOUD);
                    // The appKey and deviceName keys land in the locals subid and imei. The call
                    // goes through getSreviceCloud(), with sign and random first.
                    String sign =  jsonObject.getString("sign");
                    String random =  jsonObject.getString("random");
                    String subid =  jsonObject.getString("appKey");
                    String imei =  jsonObject.getString("deviceName");
                    String userId =  jsonObject.getString("userId");
                    return getInstence().getSreviceCloud().queryHasCloud(sign,random,subid, imei,userId);
                } catch (Exception e) {
                    return null;
                }

            case 1048658://获取设备绑定的用户信息
                String deviceBindUser = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(deviceBindUser);
                    String userId =  jsonObject.getString("userId");
                    String token =  jsonObject.getString("token");
                    String deviceName =  jsonObject.getString("deviceName");
                    String state =  jsonObject.getString("state");
                    String encode =  jsonObject.getString("encode");
                    // Five keys are passed in read order: userId, token, deviceName, state,
                    // encode.
                    return getInstence().getSrevice().getDeviceBindUserInfo(userId,token,deviceName,state,encode);
                } catch (Exception e) {
                    return null;
                }

            case 65675://获取流量包01
                String GET_TRAFFIC_PACKAGE = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(GET_TRAFFIC_PACKAGE);
                    // This branch and the following 4G branches go through getSrevice4G() and read
                    // appId, timeStamp and sign. None of them reads token or userId.
                    String appId =  jsonObject.getString("appId");
                    String timeStamp =  jsonObject.getString("timeStamp");
                    String sign =  jsonObject.getString("sign");
                    return getInstence().getSrevice4G().getTrafficPackage(appId,timeStamp,sign);
                } catch (Exception e) {
                    return null;
                }

            case 65680://查询支付结果
                String GET_TRAFFIC_PACKAGE_INFO = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(GET_TRAFFIC_PACKAGE_INFO);
                    String appId =  jsonObject.getString("appId");
                    String timeStamp =  jsonObject.getString("timeStamp");
                    String sign =  jsonObject.getString("sign");
                    String otno =  jsonObject.getString("otno");

                    // Otno is read last and passed last, after appId, timeStamp and sign.
                    return getInstence().getSrevice4G().queryApppayResult(appId,timeStamp,sign,otno);
                } catch (Exception e) {
                    return null;
                }

            case 65681://获取易卡通订单
                String GET_E_CARD_PREPAY_ID = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(GET_E_CARD_PREPAY_ID);
                    String appId =  jsonObject.getString("appId");
                    String timeStamp =  jsonObject.getString("timeStamp");
                    String simId =  jsonObject.getString("simId");
                    String sign =  jsonObject.getString("sign");

                    // SimId is read third but passed second, right after appId, followed by
                    // timeStamp and sign.
                    return getInstence().getSrevice4G().getCardOrder(appId,simId,timeStamp,sign);
                } catch (Exception e) {
                    return null;
                }

            case 65684://易卡通流量包
                String GET_E_CARD_TRAFFIC_PACKAGE = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(GET_E_CARD_TRAFFIC_PACKAGE);
                    String appId =  jsonObject.getString("appId");
                    String simId =  jsonObject.getString("simId");
                    String timeStamp =  jsonObject.getString("timeStamp");
                    String sign =  jsonObject.getString("sign");
                    // The third argument is the fixed string "1", not a value from the JSON. It
                    // sits between simId and timeStamp, so only four keys are required.
                    return getInstence().getSrevice4G().getCardTrafficPackage(appId,simId,"1",timeStamp,sign);
                } catch (Exception e) {
                    return null;
                }

            case 65694://易卡通卡信息
                String GET_E_CARD_INFO = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(GET_E_CARD_INFO);
                    String appId =  jsonObject.getString("appId");
                    String simId =  jsonObject.getString("simId");
                    String timeStamp =  jsonObject.getString("timeStamp");
                    String sign =  jsonObject.getString("sign");
                    // Four keys are passed in read order to getEastCardInfo.
                    return getInstence().getSrevice4G().getEastCardInfo(appId,simId,timeStamp,sign);
                } catch (Exception e) {
                    return null;
                }

            case 65677://获取易卡通prepayId
                String GET_WEI_PAY_PREPAYID = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(GET_WEI_PAY_PREPAYID);
                    String appId =  jsonObject.getString("appId");
                    String simId =  jsonObject.getString("simId");
                    String timeStamp =  jsonObject.getString("timeStamp");
                    String sign =  jsonObject.getString("sign");
                    String pkgId =  jsonObject.getString("pkgId");
                    String appName =  jsonObject.getString("appName");
                    String num =  jsonObject.getString("num");
                    String isnm =  jsonObject.getString("isnm");
                    // Eight keys are passed in read order; a missing pkgId, appName, num or isnm
                    // returns null just like a missing appId.
                    return getInstence().getSrevice4G().getCardPrepayid(appId,simId,timeStamp,sign,pkgId,appName,num,isnm);
                } catch (Exception e) {
                    return null;
                }

            case 65678://获取支付商户信息
                String payMerchantInfo = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(payMerchantInfo);
                    String token =  jsonObject.getString("token");
                    String userId =  jsonObject.getString("userId");
                    String state =  jsonObject.getString("state");
                    String encode =  jsonObject.getString("encode");
                    String vendor =  jsonObject.getString("vendor");
                    // Vendor is read last but passed third, between userId and state.
                    return getInstence().getSrevice().getPayMerchantInfo(token,userId,vendor,state,encode);
                } catch (Exception e) {
                    return null;
                }

            case 65697://删除账户
                String delete_account_url = data.getString("httpRequest");
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), delete_account_url);
                    // Body branch: the text goes unchanged to deletAccount.
                    return getInstence().getSrevice().deletAccount(requestBody);
                } catch (Exception e) {
                    return null;
                }

            case 65816://用户账号信息查询／修改邮箱时查询
                String queryBody = data.getString("httpRequest");
                try {
                    JSONObject jsonObject = new JSONObject(queryBody);
                    String userId = jsonObject.getString("userId");
                    String token =  jsonObject.getString("token");
                    String state =  jsonObject.getString("state");
                    String encode =  jsonObject.getString("encode");
                    String account =  jsonObject.getString("account");
                    String vendor =  jsonObject.getString("vendor");
                    // Six keys are passed in read order, with account and vendor after the usual
                    // userId, token, state, encode group.
                    return getInstence().getSrevice().queryAccount(userId,token,state,encode,account,vendor);
                } catch (Exception e) {
                    return null;
                }

            // An unlisted code returns null, the same as a failed branch, so the return value
            // alone cannot tell the two apart.
            default:
                return null;
        }
    }
}
