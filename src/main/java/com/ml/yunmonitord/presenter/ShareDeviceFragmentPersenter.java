/*
 * Drives the device-sharing screen: each public method forwards a request to the ShareController
 * or DeviceListController singleton, and CallBack handles every reply by its msg.what code. A
 * reply's Bundle is unwrapped, local caches on DeviceListController are updated, errors become
 * toasts, and results are relayed to the view through MessageToView. For a QR share, creatRule
 * must fill the jsonArray field before getSharerQrCode's reply arrives, because that reply calls
 * submitSharingRules, which sends whatever jsonArray holds. The edit and delete paths build their
 * own request arrays and read them back from the echoed request when the reply comes in.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.ShareController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.HttpResultQueryAccount;
import com.ml.yunmonitord.model.HttpResultShareRuleBean;
import com.ml.yunmonitord.model.HttpResultShareRuleListBean;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.model.ShareRuleBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter passes itself as the callback for the requests it starts, so their replies come
 * back through CallBack on this same object.
 */
public class ShareDeviceFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {
    /**
     * Holds the latest channel-status reply; its channel names are rewritten in place before the
     * object is passed to the view.
     */
    private ChannelListInfoBean mChannelListInfoBean;//设备通道信息
    /**
     * Filled by creatRule and read by submitSharingRules; it is null until creatRule first runs,
     * and each call to creatRule replaces it with a new array.
     */
    private JSONArray jsonArray;

    /**
     * These lifecycle hooks do no work here; only onDestory does anything, and it only forwards to
     * the base presenter.
     */
    @Override
    public void onCreat() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    /**
     * 获取子设备
     *
     * @param deviceInfoBean 设备信息
     */
    public void getChildDevice(DeviceInfoBean deviceInfoBean) {
        // The reply arrives as 65550, where the children are sorted and cached under the parent
        // iotId taken from the echoed request.
        DeviceListController.getInstance().getChildDevice(deviceInfoBean, this);
    }

    /**
     * 获取分享信息
     *
     * @param deviceInfoBean 设备信息
     */
    public void getSharer(DeviceInfoBean deviceInfoBean) {
        ShareController.getInstance().getSharer(deviceInfoBean, this);
    }

    /*
     * 生成二维码
     * */
    public void getSharerQrCode(DeviceInfoBean bean, List<String> iotIdList) {
        // The wait indicator started below is closed in case 65553, and the qrKey found there
        // triggers submitSharingRules. Call creatRule before this, or the rule submission carries
        // a null array.
        ShareController.getInstance().getSharerQrCode(bean, iotIdList, this);
        //发送网络请求开启等待动画
        MessageToView(Message.obtain(null, 65592, 65553, 0));
    }

    /*
     * 分享设备，扫码后调用
     * */
    public void shareDevicesAndScenes(String content, List<String> iotIdList) {
        // The content string is passed through unchanged; the result is handled in case 65811,
        // which also closes the wait indicator started here.
        ShareController.getInstance().shareDevicesAndScenes(content, iotIdList, this);
        //发送网络请求开启等待动画
        MessageToView(Message.obtain(null, 65592, 65811, 0));
    }

    /*
     * 根据flag识别是否被人分享或则是自己
     * */
    public void getIdentityFromServer(String flag) {
        // Reads the user id and token from UserInfoController, so getUserInfoBean() must return a
        // logged-in user, or this line throws NullPointerException.
        ShareController.getInstance().getIdentityFromServer(UserInfoController.getInstance().getUserInfoBean().getUserId(), UserInfoController.getInstance().getUserInfoBean().getToken(), flag, this);
    }

    @Override
    public void CallBack(Message msg) {
        // Every reply carries a ParcelablePoolObject whose Bundle holds the payload. In every
        // branch below, msg.arg1 == 0 means success, and any other value means failure.
        Bundle data = ((ParcelablePoolObject) msg.obj).getData();
        switch (msg.what) {

            case 65553://获取二维码

                //发送网络请求关闭等待动画
                MessageToView(Message.obtain(null, 65593, 65553, 0));

                // On success the response data is a JSON object holding qrKey. That key is first
                // used to submit the prepared rules (answered later as 65554) and is then sent to
                // the view straight away.
                if (msg.arg1 == 0) {
                    AliyunIoTResponse success_msg = data.getParcelable("success_msg");
                    try {
                        JSONObject object = new JSONObject(success_msg.getData());
                        String qrKey = object.getString("qrKey");
                        //提交分享规则
                        submitSharingRules(qrKey, 65554);

                        MessageToView(Message.obtain(null, 65553, msg.arg1, 0, qrKey));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A null response or a missing or malformed qrKey ends up here, and the
                        // view receives what 1 instead of a 65553 result.
                        MessageToView(Message.obtain(null, 1, msg.arg1, 0));
                    }

                } else {
                    // The error payload may be a plain String or an AliyunIoTResponse. The latter
                    // shows its localized message, and any other type shows no toast at all.
                    Object error_msg = data.get("error_msg");
                    if (error_msg instanceof String)
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) error_msg);
                    else if (error_msg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) error_msg).getLocalizedMsg());
                    }
                    // The view still gets 65553 with the failing arg1 and no obj, so it learns the
                    // request ended.
                    MessageToView(Message.obtain(null, 65553, msg.arg1, 0));
                }
                break;
            case 65811://扫码分享设备

                //发送网络请求关闭等待动画
                MessageToView(Message.obtain(null, 65593, 65811, 0));

                // Success shows a fixed string resource and sends 65811 with an Integer 0 as obj.
                // On failure only a toast is shown, and the view gets no 65811 message.
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.share_choose38));
                    MessageToView(Message.obtain(null, 65811, msg.arg1, 0, 0));
                } else {
                    Object error_msg = data.get("error_msg");
                    if (error_msg instanceof String)
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) error_msg);
                    else if (error_msg instanceof AliyunIoTResponse) {
                        // Unlike the other branches, the whole AliyunIoTResponse is handed to
                        // showToastAliyunError rather than just its localized message.
                        ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), (AliyunIoTResponse) error_msg);
                    }
                }
                break;
            case 65586://获取通道信息

                //不管是与否都做成功处理
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                // The wait indicator is closed whatever the outcome. On failure nothing else is
                // sent, so the view never receives 65586 in that case.
                if (msg.arg1 == 0) {
                    mChannelListInfoBean = data.getParcelable("success_msg");
                    if (null != mChannelListInfoBean) {
                        // getChannelStatus() must return a list here, since a null list would make
                        // the loop throw.
                        for (ChannelListInfoBean.ChannelStatusBean channelStatusBean : mChannelListInfoBean.getChannelStatus()) {
                            // Channels below 10 are zero-padded to two digits, and a non-empty
                            // name is appended in brackets. Channel 3 named "Door" becomes
                            // "CH03(Door)", and channel 12 with an empty name becomes "CH12".
                            channelStatusBean.setChannelName("CH" + (channelStatusBean.getChannel() < 10 ? "0" + channelStatusBean.getChannel() : channelStatusBean.getChannel()) + (TextUtils.isEmpty(channelStatusBean.getChannelName()) ? "" : ("(" + channelStatusBean.getChannelName() + ")")));
                        }
                    }

                    MessageToView(Message.obtain(null, 65586, 0, 0, mChannelListInfoBean));
                }
                break;

            case 65550://获取子设备


                if (msg.arg1 == 0) {
                    // The response data string is parsed with fastjson into a paged result. The
                    // parent iotId is not in the reply, so it is read back from the request params
                    // echoed in the Bundle.
                    AliyunIoTResponse pagingListResponse = (AliyunIoTResponse) data.getParcelable("success_msg");
                    DeviceInfoHasPageResultBean deviceInfoHasPageResultBean = JSON.parseObject(pagingListResponse.getData(), DeviceInfoHasPageResultBean.class);
                    AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                    String iotId = (String) aliyunIoTRequest.getParams().get("iotId");
                    // The sorted children are cached under the parent id, while the view receives
                    // the whole page bean.
                    DeviceListController.getInstance().setDeviceChild(iotId, (ArrayList) Utils.childDeviceInfoBeanSort(deviceInfoHasPageResultBean.data));
                    MessageToView(Message.obtain(null, 65550, msg.arg1, 0, deviceInfoHasPageResultBean));
                } else {
                    Object error_msg = data.get("error_msg");
                    if (error_msg instanceof String)
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) error_msg);
                    else if (error_msg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) error_msg).getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 65550, msg.arg1, 0));
                }
                break;
            case 65552://获取分享的设备

                if (msg.arg1 == 0) {
                    AliyunIoTResponse pagingListResponse = (AliyunIoTResponse) data.getParcelable("success_msg");
                    DeviceInfoHasPageResultBean deviceInfoHasPageResultBean = JSON.parseObject(pagingListResponse.getData(), DeviceInfoHasPageResultBean.class);
                    // Only the data list is forwarded here, not the page bean that the
                    // child-device case sends.
                    MessageToView(Message.obtain(null, 65552, msg.arg1, 0, deviceInfoHasPageResultBean.data));
                } else {
                    Object error_msg = data.get("error_msg");
                    if (error_msg instanceof String)
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) error_msg);
                    else if (error_msg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) error_msg).getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 65552, msg.arg1, 0));
                }
                break;
            case 65554://提交分享规则
                // The qrKey comes back in the reply Bundle. A failure only shows a toast, and the
                // view is not sent 65554.
                if (msg.arg1 == 0) {
                    String qrKey = (String) data.get("qrKey");
                    MessageToView(Message.obtain(null, 65554, msg.arg1, 0, qrKey));
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.share_failed));
                }
                break;
            case 65562://设备被分享次数
                if (msg.arg1 == 0) {
                    // On success the share count arrives as a String and is passed to the view
                    // unchanged.
                    String success_msg = (String) data.get("success_msg");
                    MessageToView(Message.obtain(null, 65562, msg.arg1, 0, success_msg));
                } else {
                    int errorCode = data.getInt("error_code");
                    // Error code 1023 leads to DeviceListController.addDevice with the mainId from
                    // the Bundle instead of a toast. Other codes toast only String messages, and
                    // both failure paths close the wait indicator and send 65562 with arg1 1.
                    if (errorCode == 1023) {
                        String showDeviceId = data.getString("mainId");
                        DeviceListController.getInstance().addDevice(showDeviceId);
                    } else {
                        Object error_msg = data.get("error_msg");
                        if (error_msg instanceof String)
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) error_msg);
                    }
                    MessageToView(Message.obtain(null, 65593, 65562, 0));
                    MessageToView(Message.obtain(null, 65562, 1, 0));
                }
                break;
            case 65558://获取分享规则
                if (msg.arg1 == 0) {
                    // Rows are grouped into mainId -> (shareId -> rule). Rows (A,U,iot A),
                    // (A,U,iot B) and (A,V,iot A) give {A:{U:rule with children [A,B], V:rule with
                    // [A]}}. A later row for an existing pair only adds its iotId to the first
                    // stored bean, and that row's own rule bean is dropped.
                    HttpResultShareRuleListBean httpResultShareRuleListBean = (HttpResultShareRuleListBean) data.get("success_msg");
                    Map<String, Map<String, ShareRuleHasPowerBean>> map = new HashMap<>();
                    for (HttpResultShareRuleBean bean : httpResultShareRuleListBean.list) {
                        Map<String, ShareRuleHasPowerBean> shareList = new HashMap<>();
                        // The time corrections run on every row's rule before grouping, including
                        // rows whose bean is dropped later.
                        bean.getShareRuleHasPowerBean().rule.correctTimeZone();
                        bean.getShareRuleHasPowerBean().rule.correctWeekTimeZone();
                        DeviceListController.getInstance().addUidIdentity(bean.getShareId(), bean.getShareIdentity());//身份标识，从服务器获取
                        // shareList is built on every pass but is only stored when this mainId has
                        // not been seen before.
                        if (map.get(bean.getMainId()) == null) {
                            shareList.put(bean.getShareId(), bean.getShareRuleHasPowerBean());//分享的ID
                            bean.getShareRuleHasPowerBean().addChildIotid(bean.getIotId());//主设备的通道列表
                            map.put(bean.getMainId(), shareList);//设备共享规则
                        } else {
                            Map<String, ShareRuleHasPowerBean> sharMap = map.get(bean.getMainId());
                            ShareRuleHasPowerBean shareBean = sharMap.get(bean.getShareId());
                            if (shareBean != null) {
                                shareBean.addChildIotid(bean.getIotId());//主设备的通道列表
                            } else {
                                sharMap.put(bean.getShareId(), bean.getShareRuleHasPowerBean());
                                bean.getShareRuleHasPowerBean().addChildIotid(bean.getIotId());//主设备的通道列表
                            }
                        }
                    }
                    // The grouped map is handed over in one call, and the view gets 65558 with no
                    // payload. Only the failure branch also sends the 65593 message.
                    DeviceListController.getInstance().addDeviceRule(map);
                    MessageToView(Message.obtain(null, 65558, 0, 0));
                } else {
                    MessageToView(Message.obtain(null, 65593, 65558, 0));
                    MessageToView(Message.obtain(null, 65558, 1, 0));
                }
                break;
            case 65559://编辑分享规则
                if (msg.arg1 == 0) {
                    // The reply echoes the original request body. Its "info" array is parsed back
                    // into EditRuleInfo entries, and each rule string is parsed into a
                    // ShareRuleHasPowerBean, time-corrected and written into the local cache.
                    String httpRequest = data.getString("httpRequest");
                    try {
                        JSONObject jsonObject = new JSONObject(httpRequest);
                        String httpRequestArray = jsonObject.getString("info");
                        List<EditRuleInfo> hasPowers = com.alibaba.fastjson.JSONArray.parseArray(httpRequestArray, EditRuleInfo.class);
                        for (EditRuleInfo info : hasPowers) {
                            ShareRuleHasPowerBean bean = com.alibaba.fastjson.JSONObject.parseObject(info.rule, ShareRuleHasPowerBean.class);
                            bean.rule.correctTimeZone();
                            bean.rule.correctWeekTimeZone();
                            DeviceListController.getInstance().editShareRule(info.mainId, info.shareId, bean);
                        }
                    } catch (Exception e) {
                        // Any parse failure falls back to reloading all share rules, with a null
                        // filter array. This presenter is not passed as the callback here.
                        DeviceListController.getInstance().getDeviceShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId(), UserInfoController.getInstance().getUserInfoBean().getToken(), null);
                    }
                    // The view gets 65559 even when the local update fell back to the reload.
                    MessageToView(Message.obtain(null, 65559, msg.arg1, 0));
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.edit_share_failed));
                }
                break;
            case 65560://删除分享规则
                if (msg.arg1 == 0) {
                    // Only success is handled: it shows a toast, and the view receives no 65560
                    // message in either outcome.
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.delete_success));
                    AliyunIoTRequest aliyunIoTRequest = (AliyunIoTRequest) data.getParcelable("AliyunIoTRequest");
                    String httpRequest = data.getString("userId");
                    List<String> iotIdList = (List<String>) aliyunIoTRequest.getParams().get("iotIdList");
                    for (String iotId : iotIdList) {
                    }
                }
                break;
            case 65561://删除分享设备
                if (msg.arg1 == 0) {
                    // The echoed request's "info" array names the removed shares. The map uses
                    // each shareId as both key and value, so the view gets the set of removed ids.
                    String httpRequest = data.getString("httpRequest");
                    ArrayList<UserInfoBean> userList = data.getParcelableArrayList("UserInfoBean");
                    Map<String, String> map = new HashMap<>();
                    try {
                        JSONObject jsonObject = new JSONObject(httpRequest);
                        JSONArray httpRequestArray = jsonObject.getJSONArray("info");
                        String mainId = null;
                        for (int i = 0; i < httpRequestArray.length(); i++) {
                            JSONObject jsonObjectS = httpRequestArray.getJSONObject(i);
                            String shareId = jsonObjectS.getString("shareId");
                            // mainId ends up as the value from the last entry; entries built by
                            // deletShareDevice all carry the same mainId.
                            mainId = jsonObjectS.getString("mainId");
                            map.put(shareId, shareId);
                        }
                        // After the server rows are gone, the cloud shares are removed for the
                        // same users. A main device M with cached children C1 and C2 gives [M, C1,
                        // C2]; with no cached children it gives just [M].
                        if (mainId != null && userList != null) {
                            List<String> iotIdList = new ArrayList<>();
                            iotIdList.add(mainId);//主设备ID
                            List<DeviceInfoBean> deviceChildList = DeviceListController.getInstance().getDeviceChild(mainId);
                            if (deviceChildList != null) {
                                for (DeviceInfoBean bean : deviceChildList) {
                                    iotIdList.add(bean.getDeviceId());//子设备ID
                                }
                            }
                            deletShareDeviceAliyun(iotIdList, userList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This is sent even if parsing threw, carrying whatever ids were collected
                    // before the exception.
                    MessageToView(Message.obtain(null, 65561, msg.arg1, 0, map));
                } else {
                    Object error_msg = data.get("error_msg");
                    if (error_msg instanceof String)
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) error_msg);
                    else if (error_msg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ((AliyunIoTResponse) error_msg).getLocalizedMsg());
                    }
                }
                break;
            case 65816://查询账号
                if (msg.arg1 == 0) {
                    // On success the query result object is passed to the view as obj.
                    HttpResultQueryAccount httpResultQueryAccount = (HttpResultQueryAccount) data.get("success_msg");
                    MessageToView(Message.obtain(null, 65816, msg.arg1, 0, httpResultQueryAccount));
                } else {
                    Object error_msg = data.get("error_msg");
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) error_msg);

                }
                break;
            case 65817://分享提交
                if (msg.arg1 == 0) {
                    // Success carries an empty string as obj. A failure shows the generic
                    // share-failed toast and the view gets no message.
                    MessageToView(Message.obtain(null, 65817, msg.arg1, 0, ""));
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.share_failed));
                }
                break;
        }
    }

    /*-------------------------------------云接口采用HTTP方式 S-----------------------------------*/


    public void submitSharingRules(String qrkey, int flegSomeDevice) {
        // Sends the array last built by creatRule together with the user's identity. The QR flow
        // passes 65554, the code that CallBack handles as the rule-submission reply.
        ShareController.getInstance().submitSharingRules(UserInfoController.getInstance().getUserInfoBean().getUserId(), UserInfoController.getInstance().getUserInfoBean().getToken(), UserInfoController.getInstance().getUserInfoBean().getIdentity(), jsonArray, qrkey, this, flegSomeDevice);

    }

    /*
     * 创建分享的规则时候
     * */
    public JSONArray creatRule(DeviceInfoBean mainDeviceInfoBean, List<ShareChBean> shareChBeanList, ShareRuleBean shareRule, int power, int flag) {
        // One ShareRuleHasPowerBean carries the power, the time rule and the chosen channels. It
        // is serialised with fastjson into a string that is embedded in a single RuleInfo, so the
        // array ends with one entry, or none if the conversion throws.
        ShareRuleHasPowerBean bean = new ShareRuleHasPowerBean();
        jsonArray = new JSONArray();
        bean.power = power;
        bean.rule = shareRule;
        bean.sharelist = shareChBeanList;
        String rule = com.alibaba.fastjson.JSONObject.toJSONString(bean);

        RuleInfo ruleInfo = new RuleInfo();

        // For device type 0 the caller's flag becomes chNum; any other type forces chNum to 1. In
        // both cases iotId and mainId are the main device id.
        if (mainDeviceInfoBean.getDeviceType() == 0) {
            ruleInfo.setInfo(mainDeviceInfoBean.getDeviceId(), mainDeviceInfoBean.getDeviceName(), mainDeviceInfoBean.getDeviceId(), rule, flag);
            try {
                // The fastjson object is turned into text and re-parsed so it can be added to the
                // org.json array that the controller takes.
                JSONObject jsonObj = new JSONObject(JSON.toJSON(ruleInfo).toString());
                jsonArray.put(jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ruleInfo.setInfo(mainDeviceInfoBean.getDeviceId(), mainDeviceInfoBean.getDeviceName(), mainDeviceInfoBean.getDeviceId(), rule, 1);
            try {
                JSONObject jsonObj = new JSONObject(JSON.toJSON(ruleInfo).toString());
                jsonArray.put(jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The same array stays in the field, and submitSharingRules sends it later.
        return jsonArray;
    }

    /**
     * 编辑分享规则
     */
    public void editRuleAll(DeviceInfoBean mainBean, List<ShareChBean> shareChBeans,
                            List<UserInfoBean> userInfoBeanList, ShareRuleHasPowerBean rule) {

        // This local array hides the field, so editing never touches the array kept for
        // submitSharingRules.
        JSONArray jsonArray = new JSONArray();

        // A single rule string is shared by every user, and each user adds one entry with shareId
        // set to that user's id. An empty user list still sends an empty array.
        String ruleStr = com.alibaba.fastjson.JSONObject.toJSONString(rule);

        for (UserInfoBean bean : userInfoBeanList) {

            if (shareChBeans == null) {

                EditRuleInfo ruleInfo = new EditRuleInfo();
                ruleInfo.setInfo(mainBean.getDeviceId(), bean.userId, mainBean.getDeviceId(), ruleStr);

                try {
                    JSONObject jsonObj = new JSONObject(JSON.toJSON(ruleInfo).toString());
                    jsonArray.put(jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                EditRuleInfo ruleInfo = new EditRuleInfo();
                ruleInfo.setInfo(mainBean.getDeviceId(), bean.userId, mainBean.getDeviceId(), ruleStr);

                try {
                    JSONObject jsonObj = new JSONObject(JSON.toJSON(ruleInfo).toString());
                    jsonArray.put(jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        ShareController.getInstance().editShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId(), UserInfoController.getInstance().getUserInfoBean().getToken(), jsonArray, this);
    }

    /**
     * 编辑分享规则
     */
    public void editRuleAll(DeviceInfoBean mainBean, List<ShareChBean> shareChBeans,
                            Map<String, ShareRuleHasPowerBean> rule) {
        // In this overload each map key is a shareId with its own rule, serialised with Gson. The
        // 65559 handler later parses these strings back with fastjson.
        Gson gson = new Gson();
        JSONArray jsonArray = new JSONArray();

        for (Map.Entry<String, ShareRuleHasPowerBean> entry : rule.entrySet()) {
            if (shareChBeans == null) {

                EditRuleInfo ruleInfo = new EditRuleInfo();
                ruleInfo.setInfo(mainBean.getDeviceId(), entry.getKey(), mainBean.getDeviceId(), gson.toJson(entry.getValue()));

                try {
                    JSONObject jsonObj = new JSONObject(JSON.toJSON(ruleInfo).toString());
                    jsonArray.put(jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                EditRuleInfo ruleInfo = new EditRuleInfo();
                ruleInfo.setInfo(mainBean.getDeviceId(), entry.getKey(), mainBean.getDeviceId(), gson.toJson(entry.getValue()));

                try {
                    JSONObject jsonObj = new JSONObject(JSON.toJSON(ruleInfo).toString());
                    jsonArray.put(jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        ShareController.getInstance().editShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId(), UserInfoController.getInstance().getUserInfoBean().getToken(), jsonArray, this);
    }

    /**
     * 删除阿里云平台共享被分享人信息
     */
    public void deletShareDeviceAliyun(List<String> iotIdList, List<UserInfoBean> userInfoBeanList) {
        // Called from the 65561 handler with the main device id, its cached child ids and the
        // users whose server-side shares were deleted.
        ShareController.getInstance().deletShareDeviceAliyun(iotIdList, userInfoBeanList, this);
    }

    /**
     * 删除分享设备
     */
    public void deletShareDevice(DeviceInfoBean mainBean, ArrayList<UserInfoBean> userInfoBeanList) {
        // Adds one entry per user, with mainId and iotId both set to the main device. Any
        // exception, such as a null list, shows the delete-error toast and skips the request.
        try {
            JSONArray jsonArray = new JSONArray();
            for (UserInfoBean bean : userInfoBeanList) {
                JSONObject object = new JSONObject();
                object.put("mainId", mainBean.getDeviceId());
                object.put("shareId", bean.userId);
                object.put("iotId", mainBean.getDeviceId());
                jsonArray.put(object);
            }
            // The user list travels with the request, and the 65561 handler expects it back under
            // "UserInfoBean" to remove the cloud-side shares.
            ShareController.getInstance().deletShareDevice(UserInfoController.getInstance().getUserInfoBean().getUserId(), UserInfoController.getInstance().getUserInfoBean().getToken(), jsonArray, userInfoBeanList, this);
        } catch (Exception e) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.delet_device_share_error));
        }
    }

    /**
     * 单个设备被分享了多少次
     *
     * @param deviceInfoBean
     */
    public void shareCountUser(DeviceInfoBean deviceInfoBean) {
        // The reply is handled as 65562; only its failure path sends the 65593 message that closes
        // this indicator.
        ShareController.getInstance().shareCountUser(UserInfoController.getInstance().getUserInfoBean().getUserId(), UserInfoController.getInstance().getUserInfoBean().getToken(), deviceInfoBean.getDeviceId(), this);
        //发送网络请求开启等待动画
        MessageToView(Message.obtain(null, 65592, 65562, 0));
    }

    /*
     * 获取设备的分享规则
     * */
    public void getShareRule(String iotId) {
        // The filter holds a single mainId. If building it throws, neither the request nor the
        // wait indicator is started.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("mainId", iotId);
            jsonArray.put(object);

            DeviceListController.getInstance().getDeviceShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId(), UserInfoController.getInstance().getUserInfoBean().getToken(), jsonArray, this);
            MessageToView(Message.obtain(null, 65592, 65558, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /*-------------------------------------云接口采用HTTP方式 E-----------------------------------*/

    /*-------------------------------------云接口采用阿里云SDK方式 S-----------------------------------*/


    /**
     * 获取通道数
     *
     * @param iotId
     */
    public void getChannelInfo(String iotId) {
        // Asks the ChannelStatus service with Mode 0. The reply is tagged 65586, and that branch
        // renames the channels before passing them on.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceListController.getInstance().aliyunService(65586, iotId, "ChannelStatus", jsonObject, this);
    }

    /*-------------------------------------云接口采用阿里云SDK方式 E-----------------------------------*/

    class RuleInfo {
        /**
         * Public fields so that fastjson's JSON.toJSON picks them up when creatRule converts an
         * entry. chNum takes the value chosen in creatRule.
         */
        public String iotId;
        public String deviceName;
        public String mainId;
        public String rule;
        public int chNum;

        public void setInfo(String iotId, String deviceName, String mainId, String rule, int chNum) {
            this.iotId = iotId;
            this.deviceName = deviceName;
            this.mainId = mainId;
            this.rule = rule;
            this.chNum = chNum;
        }
    }


    /**
     * Serves as the JSON shape of one edit entry and as the fastjson target when the 65559 reply
     * is parsed, which is why it has a public no-argument constructor.
     */
    static class EditRuleInfo implements Parcelable {
        public String iotId;
        public String shareId;
        public String mainId;
        public String rule;

        public EditRuleInfo() {

        }

        public void setInfo(String iotId, String shareId, String mainId, String rule) {
            this.iotId = iotId;
            this.shareId = shareId;
            this.mainId = mainId;
            this.rule = rule;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order iotId, shareId, mainId, rule must match the read order in the Parcel
            // constructor, or the fields swap.
            dest.writeString(this.iotId);
            dest.writeString(this.shareId);
            dest.writeString(this.mainId);
            dest.writeString(this.rule);
        }

        protected EditRuleInfo(Parcel in) {
            this.iotId = in.readString();
            this.shareId = in.readString();
            this.mainId = in.readString();
            this.rule = in.readString();
        }

        /**
         * Rebuilds entries through the Parcel constructor and sizes arrays for Android's
         * Parcelable machinery.
         */
        public static final Creator<EditRuleInfo> CREATOR = new Creator<EditRuleInfo>() {
            @Override
            public EditRuleInfo createFromParcel(Parcel source) {
                return new EditRuleInfo(source);
            }

            @Override
            public EditRuleInfo[] newArray(int size) {
                return new EditRuleInfo[size];
            }
        };
    }
}
