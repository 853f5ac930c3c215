/*
 * Singleton state of the signed-in account's cloud devices, plus the requests that change it.
 * Device beans live in mDeviceMap by iotId, NVR channels in mDeviceChildMap by NVR id, and groups
 * both as raw group data and as made-up gateway beans, so getDeviceInfoBean resolves any of these
 * ids. Requests are built by aliyunRequest with requestAliyun, or by requestHttp, which pack the
 * request and extras into a pooled Bundle that the reply hands back. Calls to our server are
 * signed by signed and sign with user id, token, vendor and time. Replies this controller asks for
 * itself land in CallBack, where the 65662 device list reply starts property, channel and share
 * rule queries whose replies fill the maps and redraw the list.
 */
package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevicePropertyBean;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.model.DevicePushSetBean;
import com.ml.yunmonitord.model.HttpResultShareRuleBean;
import com.ml.yunmonitord.model.HttpResultShareRuleListBean;
import com.ml.yunmonitord.model.HttpResultShareUserListBean;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.sql.SQLOpenHelper;
import com.ml.yunmonitord.util.AliyunServiceUtil;
import com.ml.yunmonitord.util.EncryptionUtil;
import com.ml.yunmonitord.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the cloud (Aliyun) devices of the signed-in account: the device map, the NVR channels, the
 * groups, the share rules and sharees, and the click counts. It sends the device requests: Aliyun
 * API calls through Model.requestAliyun, the vendor-server calls through Model.request, and the
 * thing services through aliyunService. Replies go to the caller's HttpResultCallBack with the
 * request code as what and arg1 0 for success; list changes go out on the bus.
 */
public class DeviceListController implements HttpResultCallBack {

    /**
     * Progress of loading share rules: getDeviceShareRule sets OBTAINING, a stored reply
     * OBTAIN_COMPLETE, a failed reply or body OBTAIN_FAIL, and clearShared returns to NO_OBTAIN.
     */
    public enum ShareRuleState {
        NO_OBTAIN,
        OBTAINING,
        OBTAIN_COMPLETE,
        OBTAIN_FAIL
    }

    private static DeviceListController mDeviceListController;

    /**
     * iotId to bean for the devices at the top of the list; channels and groups are kept apart.
     */
    private Map<String, DeviceInfoBean> mDeviceMap = new HashMap<>();
    /**
     * NVR iotId to its channel beans, filled from the subdevices reply.
     */
    private Map<String, ArrayList<DeviceInfoBean>> mDeviceChildMap = new HashMap<>();
    /**
     * groupId to the group data as the server sent it.
     */
    private Map<String, DeviceGroupInfo.BodyBean> mGroupMap = new HashMap<>();
    /** Each group as the device the live view plays: a gateway whose channels are the group's devices. */
    private Map<String, DeviceInfoBean> mGroupDeviceMap = new HashMap<>();
    /** mainId -> shareId -> rule */
    private Map<String, Map<String, ShareRuleHasPowerBean>> mShareRuleMap = new HashMap<>();
    /**
     * Share user id to identity id, filled from share rule replies and kept until logout.
     */
    private Map<String, String> mUidIdentityMap = new HashMap<>();
    /**
     * mainId to the accounts the device is shared with, from the 65600 reply.
     */
    private Map<String, ArrayList<UserInfoBean>> mSharedInfoMap = new HashMap<>();
    /**
     * iotId to how many times the device was opened, loaded per user from the database.
     */
    private Map<String, Integer> mClickCountMap = new HashMap<>();
    private ShareRuleState mShareRuleState = ShareRuleState.NO_OBTAIN;
    private boolean deviceListRequestFail;

    public static synchronized DeviceListController getInstance() {
        if (mDeviceListController == null) {
            mDeviceListController = new DeviceListController();
        }
        return mDeviceListController;
    }

    /**
     * 退出登录时清除所有数据
     */
    public void clean() {
        // Device, channel, group, click and identity data go first, then clearShared drops rules
        // and sharees and resets their state.
        mDeviceMap.clear();
        mDeviceChildMap.clear();
        mGroupMap.clear();
        mGroupDeviceMap.clear();
        mClickCountMap.clear();
        mUidIdentityMap.clear();
        clearShared();
    }

    /*------------------------------------- 设备列表 -------------------------------------*/

    public Map<String, DeviceInfoBean> getDeviceMap() {
        // Returns the live map, not a copy, so changes made by the caller change this controller's
        // state.
        return mDeviceMap;
    }

    public Map<String, DeviceInfoBean> getDeviceMapDeepCopy() {
        // A shallow copy: the map is new but the beans are the same objects.
        return new HashMap<>(mDeviceMap);
    }

    public ArrayList<DeviceInfoBean> getDeviceList() {
        // A new list on every call, in HashMap order, which has no fixed sequence.
        return new ArrayList<>(mDeviceMap.values());
    }

    public void setDeviceMap(Map<String, DeviceInfoBean> deviceMap) {
        // The caller's map itself becomes the store, without copying.
        mDeviceMap = deviceMap;
    }

    /**
     * Only devices and channels go; groups, share rules and click counts stay.
     */
    public void cleanDeviceMap() {
        mDeviceMap.clear();
        mDeviceChildMap.clear();
    }

    public void setDeviceListRequestFail(boolean fail) {
        deviceListRequestFail = fail;
    }

    /**
     * Looks in three places in order: top-level devices, then every NVR's channels by deviceId,
     * then the group beans; null for an empty id or when none matches.
     */
    public DeviceInfoBean getDeviceInfoBean(String iotId) {
        if (TextUtils.isEmpty(iotId)) return null;
        DeviceInfoBean bean = mDeviceMap.get(iotId);
        if (bean != null) return bean;
        // The channel search is linear over all NVRs' channels.
        for (List<DeviceInfoBean> list : mDeviceChildMap.values()) {
            for (DeviceInfoBean child : list) {
                if (iotId.equals(child.getDeviceId())) return child;
            }
        }
        return mGroupDeviceMap.get(iotId);
    }

    public void addDeviceInfoBean(DeviceInfoBean bean) {
        // Beans without an id are ignored, so the map never gets an empty key.
        if (bean != null && !TextUtils.isEmpty(bean.getDeviceId())) {
            mDeviceMap.put(bean.getDeviceId(), bean);
        }
    }

    public void removeDeviceInfoBean(String iotId) {
        // Share rules and sharees go with the device; click counts and groups keep their entries.
        mDeviceMap.remove(iotId);
        mDeviceChildMap.remove(iotId);
        mShareRuleMap.remove(iotId);
        mSharedInfoMap.remove(iotId);
    }

    /**
     * Matched on deviceName and productKey together, so the same name under another product counts
     * as new; TextUtils.equals treats two nulls as equal.
     */
    public boolean checkDeviceIsExist(String deviceName, String productKey) {
        for (DeviceInfoBean bean : mDeviceMap.values()) {
            if (TextUtils.equals(deviceName, bean.getDeviceName()) && TextUtils.equals(productKey, bean.getProductKey())) {
                return true;
            }
        }
        return false;
    }

    /** 摄像机数量（设备类型1） */
    public int getIpcNumDirectly() {
        return countType(1);
    }

    /** NVR数量（设备类型0） */
    public int getNvrNumDirectly() {
        return countType(0);
    }

    /**
     * Counts only top-level devices, not NVR channels.
     */
    private int countType(int type) {
        int n = 0;
        for (DeviceInfoBean bean : mDeviceMap.values()) {
            if (bean.getDeviceType() == type) n++;
        }
        return n;
    }

    /** 通知设备列表刷新显示 */
    public void notifyUpdataDeviceList() {
        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65666));
    }

    /**
     * Asks our server which devices it keeps for the account. The reply registers the owned devices
     * it does not know yet and ends the list refresh (69632 to the device list). False when no
     * account is signed in, so no request was sent.
     */
    public boolean getOurDeviceMap(Map<String, DeviceInfoBean> deviceMap) {
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        // deviceMap is only checked for null; the reply works on mDeviceMap.
        if (user == null || deviceMap == null) return false;
        JSONObject json = new JSONObject();
        try {
            // The body is just the signed account: user id, token, vendor, time and signature.
            signed(json, user);
        } catch (JSONException e) {
            return false;
        }
        // The reply comes back to this controller, case 65662 in CallBack.
        requestHttp(65662, json, null, this);
        return true;
    }

    /*------------------------------------- 子设备与分组 -------------------------------------*/

    public void setDeviceChild(String iotId, ArrayList<DeviceInfoBean> list) {
        // A null list is stored as empty, so getDeviceChild gives null only for an NVR whose
        // channels were never loaded or were removed.
        if (list == null) list = new ArrayList<>();
        mDeviceChildMap.put(iotId, list);
    }

    public List<DeviceInfoBean> getDeviceChild(String iotId) {
        return mDeviceChildMap.get(iotId);
    }

    /**
     * The channels of an NVR; for a group id, the devices of the group (an NVR channel of a group
     * is found among the channels already loaded).
     */
    public List<DeviceInfoBean> getChildDeviceInfoBean(String id) {
        // An id that is not a group falls back to the channel map and may give null; a group
        // always gives a list.
        DeviceGroupInfo.BodyBean group = mGroupMap.get(id);
        if (group == null) return mDeviceChildMap.get(id);
        ArrayList<DeviceInfoBean> list = new ArrayList<>();
        if (group.getDeviceList() != null) {
            for (DeviceGroupInfo.BodyBean.DeviceListBean item : group.getDeviceList()) {
                // Each member is resolved through getDeviceInfoBean, so a member that is not
                // loaded yet is left out without notice.
                DeviceInfoBean bean = getDeviceInfoBean(item.getSubId());
                if (bean != null) list.add(bean);
            }
        }
        return list;
    }

    public void deletChildDevice(String mainId) {
        mDeviceChildMap.remove(mainId);
    }

    /**
     * Replaces every group; a null list leaves none.
     */
    public void addGroup2Map(List<DeviceGroupInfo.BodyBean> groups) {
        mGroupMap.clear();
        mGroupDeviceMap.clear();
        if (groups == null) return;
        for (DeviceGroupInfo.BodyBean group : groups) {
            mGroupMap.put(group.getGroupId(), group);
            // Each group gets a bean shaped as an online gateway with the group id as its device
            // id; owned 1 also makes getShareRule(bean) treat it as the owner's, with no rule.
            DeviceInfoBean bean = new DeviceInfoBean();
            bean.setDeviceId(group.getGroupId());
            bean.setDeviceName(group.getGroupName());
            bean.setDeviceNickName(group.getGroupName());
            bean.setNodeType("GATEWAY");
            bean.setDeviceId4group("group");
            bean.setOwned(1);
            bean.setStatus(1);
            mGroupDeviceMap.put(group.getGroupId(), bean);
        }
    }

    public List<DeviceGroupInfo.BodyBean.DeviceListBean> getDevice4Group(String groupId) {
        DeviceGroupInfo.BodyBean group = mGroupMap.get(groupId);
        // An unknown group or one without devices gives a new empty list; otherwise the group's
        // own list is returned, not a copy.
        if (group == null || group.getDeviceList() == null) return new ArrayList<>();
        return group.getDeviceList();
    }

    /*------------------------------------- 点击次数 -------------------------------------*/

    public void queryDeviceClickCount() {
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        if (user == null) return;
        // Replaces the whole map with the counts the database keeps for this user, then the list
        // screen is told with 65569.
        mClickCountMap = DB.getInstance().queryDeviceClickCount(user.getUserId());
        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65569));
    }

    public void addClickCount(String iotId) {
        // e.g. a device opened 3 times becomes 4; the new count is written to the database at once
        // and the list is told.
        int count = getDeviceClickCount(iotId) + 1;
        mClickCountMap.put(iotId, count);
        DB.getInstance().insterOrUpdataDeviceClickCount(iotId, count);
        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65569));
    }

    public int getDeviceClickCount(String iotId) {
        Integer count = mClickCountMap.get(iotId);
        // Devices never opened count 0.
        return count == null ? 0 : count;
    }

    /*------------------------------------- 分享 -------------------------------------*/

    public ShareRuleState getShareRuleState() {
        return mShareRuleState;
    }

    /** 清除分享相关的缓存 */
    public void clearShared() {
        mShareRuleMap.clear();
        mSharedInfoMap.clear();
        mShareRuleState = ShareRuleState.NO_OBTAIN;
    }

    /**
     * Replies come to this controller, so the rules are stored here.
     */
    public void getDeviceShareRule(String userId, String token, JSONArray mainIds) {
        getDeviceShareRule(userId, token, mainIds, this);
    }

    /**
     * Share rules of the devices in mainIds (all the account's rules for null) from our server,
     * as 65558; with this controller as callback the rules are kept here.
     */
    public void getDeviceShareRule(String userId, String token, JSONArray mainIds, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("token", token);
            if (mainIds != null) json.put("info", mainIds);
            // sign hashes userId and token first, then vendor and time; the mainIds are sent but
            // not signed.
            sign(json, userId, token);
            // OBTAINING is set for any callback; with another callback it stays so until
            // addDeviceRule or clearShared changes it.
            mShareRuleState = ShareRuleState.OBTAINING;
            requestHttp(65558, json, null, callBack);
        } catch (JSONException e) {
            mShareRuleState = ShareRuleState.OBTAIN_FAIL;
        }
    }

    /** mainId -> shareId -> rule, as the share presenter groups them. */
    public void addDeviceRule(Map<String, Map<String, ShareRuleHasPowerBean>> map) {
        // Merges: per device, rules for new shareIds are added and those of existing shareIds
        // replaced, while devices absent from map keep theirs.
        for (Map.Entry<String, Map<String, ShareRuleHasPowerBean>> e : map.entrySet()) {
            Map<String, ShareRuleHasPowerBean> rules = mShareRuleMap.get(e.getKey());
            if (rules == null) mShareRuleMap.put(e.getKey(), rules = new HashMap<>());
            rules.putAll(e.getValue());
        }
        // Marks the rules complete even when map is empty.
        mShareRuleState = ShareRuleState.OBTAIN_COMPLETE;
    }

    public void editShareRule(String mainId, String shareId, ShareRuleHasPowerBean bean) {
        Map<String, ShareRuleHasPowerBean> rules = mShareRuleMap.get(mainId);
        if (rules == null) mShareRuleMap.put(mainId, rules = new HashMap<>());
        ShareRuleHasPowerBean old = rules.get(shareId);
        // A new rule without childIotid takes the old rule's channel map, so editing rights does
        // not lose which channels were shared.
        if (old != null && bean.childIotid == null) bean.childIotid = old.childIotid;
        rules.put(shareId, bean);
    }

    public void addUidIdentity(String uid, String identity) {
        mUidIdentityMap.put(uid, identity);
    }

    public ShareRuleHasPowerBean getShareRule(String mainId, String userId) {
        Map<String, ShareRuleHasPowerBean> rules = mShareRuleMap.get(mainId);
        // Null when the device has no rules or the user is not one of its sharees.
        return rules == null ? null : rules.get(userId);
    }

    /**
     * The rule the signed-in sharee has on a device (or on the NVR the channel belongs to); null for
     * the owner, who has every right.
     */
    public ShareRuleHasPowerBean getShareRule(DeviceInfoBean bean) {
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        // Owned devices, and a missing user or bean, give null.
        if (bean == null || user == null || bean.getOwned() == 1) return null;
        ShareRuleHasPowerBean rule = getShareRule(bean.getDeviceId(), user.getUserId());
        if (rule != null) return rule;
        // Not found on the device itself: any rule of this user whose childIotid holds the
        // device's id is taken, which is how a channel gets its NVR's rule.
        for (Map<String, ShareRuleHasPowerBean> rules : mShareRuleMap.values()) {
            ShareRuleHasPowerBean r = rules.get(user.getUserId());
            if (r != null && r.childIotid != null && r.childIotid.containsKey(bean.getDeviceId())) return r;
        }
        return null;
    }

    /** The rule of the first sharee of the owner's device. */
    public ShareRuleHasPowerBean getShareRuleForFristUser(String mainId) {
        Map<String, ShareRuleHasPowerBean> rules = mShareRuleMap.get(mainId);
        if (rules == null || rules.isEmpty()) return null;
        // Rules sit in a HashMap, so which sharee comes first has no fixed order.
        return rules.values().iterator().next();
    }

    /** The accounts the device is shared with, from our server; the share screen gets 65601. */
    public void getSharedInfo(String mainId) {
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        // With no one signed in nothing is sent and the share screen hears nothing.
        if (user == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("mainId", mainId);
            signed(json, user);
            // The reply comes to CallBack 65600, which reads mainId back out of the body sent.
            requestHttp(65600, json, null, this);
        } catch (JSONException e) {
            LiveDataBusController.getInstance().sendBusMessage("ShareDeviceFragment", Message.obtain(null, 65601, 1, 0));
        }
    }

    public ArrayList<UserInfoBean> getSharedInfoList(String mainId) {
        ArrayList<UserInfoBean> list = mSharedInfoMap.get(mainId);
        // An empty new list rather than null when nothing is known; a stored list is returned
        // itself, so changes by the caller stick.
        return list == null ? new ArrayList<UserInfoBean>() : list;
    }

    /** Takes the removed sharees off the local lists; the share screen gets 65601 to show what is left. */
    public void deletSharedInfoList(String mainId, HashMap shareIds) {
        ArrayList<UserInfoBean> list = mSharedInfoMap.get(mainId);
        Map<String, ShareRuleHasPowerBean> rules = mShareRuleMap.get(mainId);
        // The keys of shareIds are the removed user ids; values are ignored.
        for (Object shareId : shareIds.keySet()) {
            if (rules != null) rules.remove(shareId);
            if (list == null) continue;
            // Walks backwards so removing an entry does not skip the next one; every entry with
            // that user id goes.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (shareId.equals(list.get(i).getUserId())) list.remove(i);
            }
        }
        LiveDataBusController.getInstance().sendBusMessage("ShareDeviceFragment", Message.obtain(null, 65601, 0, 0));
    }

    /** A sharee gives up a device shared with it (our server first, as 65640). */
    public void deleteSharedDevice(DeviceInfoBean bean, HttpResultCallBack callBack) {
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        try {
            JSONObject item = new JSONObject();
            // One mainId and shareId pair in info, the shareId being the signed-in account; the
            // callback gets 65640.
            item.put("mainId", bean.getDeviceId());
            item.put("shareId", user.getUserId());
            JSONArray info = new JSONArray();
            info.put(item);
            JSONObject json = new JSONObject();
            json.put("info", info);
            signed(json, user);
            requestHttp(65640, json, null, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The sharee joins the share of the QR it scanned (our server, 65557). */
    public void addUserJoinShare(String userId, String token, String identity, String iotId, String qrKey, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("token", token);
            json.put("identityId", identity);
            json.put("iotId", iotId);
            json.put("qrKey", qrKey);
            // qrKey is signed too, after userId, token, vendor and time.
            sign(json, userId, token, qrKey);
            // iotId rides in the Bundle so the callback can tell which device was joined.
            Bundle extra = new Bundle();
            extra.putString("iotId", iotId);
            requestHttp(65557, json, extra, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*------------------------------------- 我们的服务器 -------------------------------------*/

    public void addDevice(String mainId) {
        DeviceInfoBean bean = mDeviceMap.get(mainId);
        // An id not in the map registers with an empty deviceName.
        addDevice(mainId, bean == null ? "" : bean.getDeviceName());
    }

    /** 将设备登记到我们的服务器 */
    public void addDevice(String iotId, String deviceName) {
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        if (user == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("iotId", iotId);
            json.put("deviceName", deviceName);
            json.put("vendor", StringConstantResource.APP_VENDOR);
            // deviceName is appended to the signed values; the reply comes to CallBack, which has
            // no case for 65596, so nothing follows from it.
            signed(json, user, deviceName);
            requestHttp(65596, json, null, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 从我们的服务器删除设备; false when no account is signed in. */
    public boolean deletDeviceToOurService(String iotId, HttpResultCallBack callBack) {
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        if (user == null || TextUtils.isEmpty(iotId)) return false;
        try {
            JSONObject json = new JSONObject();
            json.put("iotId", iotId);
            // iotId is signed and also put in the Bundle for the callback.
            signed(json, user, iotId);
            Bundle extra = new Bundle();
            extra.putString("iotId", iotId);
            requestHttp(65597, json, extra, callBack);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public void getDeviceBindUserInfo(AliyunDeviceBean aliyunDeviceBean, HttpResultCallBack callBack) {
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        try {
            JSONObject json = new JSONObject();
            json.put("deviceName", aliyunDeviceBean.dn);
            // The device name is both body and signed value; the AliyunDeviceBean rides in the
            // Bundle for the 1048658 reply.
            signed(json, user, aliyunDeviceBean.dn);
            Bundle extra = new Bundle();
            extra.putParcelable("AliyunDeviceBean", aliyunDeviceBean);
            requestHttp(1048658, json, extra, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 查询4G设备四元素信息 (burn host); false when uid is empty. */
    public boolean query4ElementInfo(String uid, HttpResultCallBack callBack) {
        return queryByUid(65627, uid, callBack);
    }

    /** 下载激活信息 (burn host); false when uid is empty. */
    public boolean queryLicenseInfo(String uid, HttpResultCallBack callBack) {
        return queryByUid(65628, uid, callBack);
    }

    /**
     * Not signed: the body is only the uid, which also rides in the Bundle for the reply.
     */
    private boolean queryByUid(int what, String uid, HttpResultCallBack callBack) {
        if (TextUtils.isEmpty(uid)) return false;
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            Bundle extra = new Bundle();
            extra.putString("uid", uid);
            requestHttp(what, json, extra, callBack);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** 查询固件升级 (burn host) */
    public void deviceFirmwareUpgradeRequest(String vendor, String serialNo, String version, String buildDate, String language, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("request_vendor", vendor);
            json.put("request_serialNo", serialNo);
            json.put("request_version", version);
            json.put("request_buildDate", buildDate);
            json.put("language", language);
            // Not signed and with no Bundle extras; the reply comes as 65635.
            requestHttp(65635, json, null, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*------------------------------------- 阿里云设备接口 -------------------------------------*/

    public void queryDeviceInfo(AliyunDeviceBean aliyunDeviceBean, HttpResultCallBack callBack) {
        queryDeviceInfo(aliyunDeviceBean, 0, callBack);
    }

    /**
     * failCount rides in the Bundle as ailyun_request_failcount, so a caller that retries can
     * carry the count forward.
     */
    public void queryDeviceInfo(AliyunDeviceBean aliyunDeviceBean, int failCount, HttpResultCallBack callBack) {
        queryProductInfo(65543, aliyunDeviceBean, null, failCount, callBack);
    }

    /** Retries a product query with the request it sent before. */
    public void queryDeviceInfo(AliyunIoTRequest request, int failCount, HttpResultCallBack callBack) {
        // Rebuilds only pk and dn from the old params; a nickname from the first try is not kept.
        AliyunDeviceBean bean = new AliyunDeviceBean();
        bean.pk = (String) request.getParams().get("productKey");
        bean.dn = (String) request.getParams().get("deviceName");
        queryProductInfo(65543, bean, null, failCount, callBack);
    }

    public void queryDeviceInfo(AliyunDeviceBean aliyunDeviceBean, String nickName, HttpResultCallBack callBack) {
        queryProductInfo(65543, aliyunDeviceBean, nickName, 0, callBack);
    }

    public void queryDeviceInfoActivate(AliyunDeviceBean aliyunDeviceBean, String nickName, HttpResultCallBack callBack) {
        queryProductInfo(65638, aliyunDeviceBean, nickName, 0, callBack);
    }

    /**
     * Both product queries use /thing/productInfo/get 1.1.1; only the request code, 65543 or
     * 65638, tells the replies apart.
     */
    private void queryProductInfo(int what, AliyunDeviceBean bean, String nickName, int failCount, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/thing/productInfo/get", "1.1.1");
        request.getParams().put("productKey", bean.pk);
        request.getParams().put("deviceName", bean.dn);
        Bundle extra = new Bundle();
        extra.putParcelable("AliyunDeviceBean", bean);
        extra.putString("nickName", nickName);
        extra.putInt("ailyun_request_failcount", failCount);
        requestAliyun(what, request, extra, callBack);
    }

    public void bindDevice(AliyunDeviceBean aliyunDeviceBean, int failCount, HttpResultCallBack callBack) {
        bind(65544, aliyunDeviceBean, null, failCount, callBack);
    }

    public void bindDevice(AliyunDeviceBean aliyunDeviceBean, String nickName, HttpResultCallBack callBack) {
        bind(65544, aliyunDeviceBean, nickName, 0, callBack);
    }

    public void bindDeviceActivate(AliyunDeviceBean aliyunDeviceBean, String nickName, HttpResultCallBack callBack) {
        bind(65639, aliyunDeviceBean, nickName, 0, callBack);
    }

    /** Binds a device found by the LAN search; the reply comes as messageReturnType. */
    public void bindDevice4Search(AliyunDeviceBean aliyunDeviceBean, String nickName, int messageReturnType, HttpResultCallBack callBack) {
        bind(messageReturnType, aliyunDeviceBean, nickName, 0, callBack);
    }

    /**
     * nickName is sent only when not empty; the bean and failCount ride along for the reply.
     */
    private void bind(int what, AliyunDeviceBean bean, String nickName, int failCount, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/uc/bindByProductKeyAndDeviceName", "1.0.8");
        request.getParams().put("productKey", bean.pk);
        request.getParams().put("deviceName", bean.dn);
        if (!TextUtils.isEmpty(nickName)) request.getParams().put("nickName", nickName);
        Bundle extra = new Bundle();
        extra.putParcelable("AliyunDeviceBean", bean);
        extra.putInt("ailyun_request_failcount", failCount);
        requestAliyun(what, request, extra, callBack);
    }

    /** Binds a device that was provisioned with the token it reported (65672). */
    public void addDeviceForToken(String deviceName, String productKey, String token, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/awss/token/user/bind", "1.0.8");
        request.getParams().put("productKey", productKey);
        request.getParams().put("deviceName", deviceName);
        // The token goes under the key AILYUN_REQUEST_TOKEN.
        request.getParams().put(StringConstantResource.AILYUN_REQUEST_TOKEN, token);
        addDeviceForToken(request, 0, callBack);
    }

    /**
     * The whole request is taken so a retry can send it again with another failCount.
     */
    public void addDeviceForToken(AliyunIoTRequest request, int failCount, HttpResultCallBack callBack) {
        Bundle extra = new Bundle();
        extra.putInt("ailyun_request_failcount", failCount);
        requestAliyun(65672, request, extra, callBack);
    }

    /** Takes the devices someone shared through a QR code (65555). */
    public void bindDeviceForQR(String qrKey, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/uc/scanBindByShareQrCode", "1.0.7");
        request.getParams().put("qrKey", qrKey);
        bindDeviceForQR(request, 0, 0, callBack);
    }

    /**
     * type only rides in the Bundle for the caller; the first try sends 0.
     */
    public void bindDeviceForQR(AliyunIoTRequest request, int failCount, int type, HttpResultCallBack callBack) {
        Bundle extra = new Bundle();
        extra.putInt("ailyun_request_failcount", failCount);
        extra.putInt("type", type);
        requestAliyun(65555, request, extra, callBack);
    }

    public void queryDeviceInfoForIotid(String iotId, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/uc/getByAccountAndDev", "1.0.2");
        request.getParams().put("iotId", iotId);
        requestAliyun(65556, request, null, callBack);
    }

    /** 解绑设备 (65546) */
    public void deletDevice(String iotId, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/uc/unbindAccountAndDev", "1.0.2");
        request.getParams().put("iotId", iotId);
        Bundle extra = new Bundle();
        extra.putString("iotId", iotId);
        requestAliyun(65546, request, extra, callBack);
    }

    public void editDeviceName(String iotId, String nickName, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/uc/setDeviceNickName", "1.0.2");
        request.getParams().put("iotId", iotId);
        request.getParams().put("nickName", nickName);
        requestAliyun(65545, request, null, callBack);
    }

    /** NVR的通道设备 (65550) */
    public void getChildDevice(DeviceInfoBean bean, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/subdevices/list", "1.0.2");
        request.getParams().put("iotId", bean.getDeviceId());
        // One page of at most 128 channels; channels past that are not asked for.
        request.getParams().put("pageNo", 1);
        request.getParams().put("pageSize", 128);
        // CallBack 65550 reads the NVR's iotId back from these params.
        requestAliyun(65550, request, null, callBack);
    }

    public void getDeviceProperty(String iotId, HttpResultCallBack callBack) {
        getProperties(65568, iotId, callBack);
    }

    public void getAlarmSwitchValue(String iotId, HttpResultCallBack callBack) {
        getProperties(1048661, iotId, callBack);
    }

    /** The alarm push frequency level: 0 low, 1 middle, 2 high. */
    public void setDeviceProperty(String iotId, int value, HttpResultCallBack callBack) {
        setProperty(1048659, iotId, "AlarmFrequencyLevel", value, callBack);
    }

    public void setAlarmSwitchValue(String iotId, int value, HttpResultCallBack callBack) {
        setProperty(1048662, iotId, "AlarmSwitch", value, callBack);
    }

    /** 4G流量报警阈值 */
    public void setFlowThreshold(String iotId, int value, HttpResultCallBack callBack) {
        setProperty(65688, iotId, "TrafficThreshold", value, callBack);
    }

    /**
     * Both reads use /thing/properties/get; the code tells a full property read (65568) from an
     * alarm switch read (1048661).
     */
    private void getProperties(int what, String iotId, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/thing/properties/get", "1.0.2");
        request.getParams().put("iotId", iotId);
        requestAliyun(what, request, null, callBack);
    }

    private void setProperty(int what, String iotId, String name, int value, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/thing/properties/set", "1.0.2");
        request.getParams().put("iotId", iotId);
        // One property per call: items is {name: value}, e.g. {"TrafficThreshold": 500}.
        HashMap<String, Integer> items = new HashMap<>();
        items.put(name, value);
        request.getParams().put("items", items);
        requestAliyun(what, request, null, callBack);
    }

    /** The properties read back from the device: kept on its bean and in the aliyun_service table. */
    public void updataDeviceProperty(DevicePropertyBean devicePropertyBean, String iotId) {
        DeviceInfoBean bean = getDeviceInfoBean(iotId);
        // Channels and group beans are found too, through getDeviceInfoBean.
        if (bean != null) bean.setmDevicePropertyBean(devicePropertyBean);
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        // The properties are written as JSON per user and device, and only when a user is signed
        // in.
        if (user != null && devicePropertyBean != null) {
            DB.getInstance().insterOrUpdataAliyunService(user.getUserId(), iotId, SQLOpenHelper.ALIYUN_SERVICE_TYPE_PROPERTY, JSON.toJSONString(devicePropertyBean));
        }
    }

    /** 推送设置 (65611): the reply is the list of event notice settings. */
    public void getPushSet(String iotId, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/message/center/device/notice/get", "1.0.0");
        request.getParams().put("iotId", iotId);
        requestAliyun(65611, request, null, callBack);
    }

    public void setPushSet(DevicePushSetBean devicePushSetBean, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/message/center/device/notice/set", "1.0.0");
        // The channel's iotId is the target of the settings.
        request.getParams().put("iotId", devicePushSetBean.getChannelIotid());
        // noticeList is the values of getPown as a JSON array; the map keys are not sent.
        request.getParams().put("noticeList", JSON.toJSON(new ArrayList<>(devicePushSetBean.getPown().values())));
        requestAliyun(65613, request, null, callBack);
    }

    /** 推送时间间隔 (65659): the reply holds eventInterval in seconds. */
    public void getPushTime(String iotId, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/message/center/device/interval/get", "1.0.0");
        request.getParams().put("iotId", iotId);
        requestAliyun(65659, request, null, callBack);
    }

    public void setPushTime(String iotId, int interval, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/message/center/device/interval/set", "1.0.0");
        request.getParams().put("iotId", iotId);
        request.getParams().put("eventInterval", interval);
        requestAliyun(65660, request, null, callBack);
    }

    /**
     * Calls a thing service of the device. The reply goes to callBack as cmd: on success the
     * service output parsed by AliyunServiceUtil.resultFromat under "success_msg" and arg2 the
     * "Method" sent (1 read, 2 write); "iotId" and the sent params ("ailyunServiceRequest") ride
     * along. A device that does not answer (offline) comes back as 6205 with cmd in arg2.
     *
     * @return false when no request was sent (no device id)
     */
    public boolean aliyunService(final int cmd, String iotId, String identifier, JSONObject params, final HttpResultCallBack callBack) {
        if (TextUtils.isEmpty(iotId)) return false;
        // A null params is sent as an empty object, "{}".
        final String sent = params == null ? "{}" : params.toString();
        AliyunIoTRequest request = aliyunRequest("/thing/service/invoke", "1.0.2");
        request.getParams().put("iotId", iotId);
        request.getParams().put("identifier", identifier);
        request.getParams().put("args", JSON.parseObject(sent));
        Bundle extra = new Bundle();
        extra.putString("iotId", iotId);
        extra.putString("ailyunServiceRequest", sent);
        // Cmd is copied only when present; optInt gives 0 for a missing Method.
        if (params != null && params.has("Cmd")) extra.putInt("cmd", params.optInt("Cmd"));
        final int method = params == null ? 0 : params.optInt("Method");
        // Only TimeConfig and SummerTimeConfig answers are written to the database, each under its
        // own type.
        final String cacheType = "TimeConfig".equals(identifier) ? SQLOpenHelper.ALIYUN_SERVICE_TYPE_SERVICE_TIME_SET_INFO
                : "SummerTimeConfig".equals(identifier) ? SQLOpenHelper.ALIYUN_SERVICE_TYPE_SERVICE_DAYLIGHT_SAVING_TIME : null;
        // The wrapper callback rewrites the reply before the caller sees it.
        requestAliyun(cmd, request, extra, new HttpResultCallBack() {
            @Override
            public void CallBack(Message msg) {
                Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
                Message back;
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = bundle.getParcelable("success_msg");
                    String data = response == null ? null : response.getData();
                    // The raw data string is turned into cmd's result type and replaces the
                    // AliyunIoTResponse under success_msg.
                    Parcelable result = AliyunServiceUtil.resultFromat(cmd, data);
                    bundle.putParcelable("success_msg", result);
                    UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
                    // Caching needs a signed-in user and a data string; it uses the iotId from the
                    // Bundle.
                    if (cacheType != null && user != null && data != null) {
                        DB.getInstance().insterOrUpdataAliyunService(user.getUserId(), bundle.getString("iotId"), cacheType, data);
                    }
                    // Success: arg1 0, arg2 the Method sent, obj the same pool object.
                    back = Message.obtain(null, cmd, 0, method, msg.obj);
                } else {
                    Object error = bundle.get("error_msg");
                    // For code 6205 the message's what becomes 6205 and the original cmd moves to
                    // arg2.
                    if (error instanceof AliyunIoTResponse && ((AliyunIoTResponse) error).getCode() == 6205) {
                        back = Message.obtain(null, 6205, 1, cmd, msg.obj);
                    } else {
                        // Other failures keep cmd as what and pass the original arg2 along.
                        back = Message.obtain(null, cmd, 1, msg.arg2, msg.obj);
                    }
                }
                // With no callback the reply ends here, after any caching.
                if (callBack != null) callBack.CallBack(back);
            }
        });
        return true;
    }

    /*------------------------------------- 请求 -------------------------------------*/

    private static AliyunIoTRequest aliyunRequest(String path, String version) {
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath(path);
        request.setAPIVersion(version);
        // Every Aliyun call here uses HTTPS and iotAuth; only path and version differ.
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        return request;
    }

    private static void requestAliyun(int what, AliyunIoTRequest request, Bundle extra, HttpResultCallBack callBack) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = poolObject.getData();
        // Extras go in first and the request after, so an extra named "AliyunIoTRequest" would be
        // overwritten.
        if (extra != null) bundle.putAll(extra);
        bundle.putParcelable("AliyunIoTRequest", request);
        // The same pool object comes back as msg.obj in the reply, which is how CallBack reads the
        // request and extras again.
        Model.peekInstance().requestAliyun(Message.obtain(null, what, 1, 0, poolObject), callBack);
    }

    private static void requestHttp(int what, JSONObject json, Bundle extra, HttpResultCallBack callBack) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = poolObject.getData();
        if (extra != null) bundle.putAll(extra);
        // The body goes as a JSON string under httpRequest, which CallBack 65600 parses again.
        bundle.putString("httpRequest", json.toString());
        Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject), callBack);
    }

    /** Adds the account, the vendor, the time and the signature our server checks. */
    private static void signed(JSONObject json, UserInfoBean user, String... more) throws JSONException {
        json.put("userId", user.getUserId());
        json.put("token", user.getToken());
        // values are userId, token, then more; e.g. signed(json, user, "cam1") signs userId,
        // token, "cam1".
        String[] values = new String[more.length + 2];
        values[0] = user.getUserId();
        values[1] = user.getToken();
        System.arraycopy(more, 0, values, 2, more.length);
        sign(json, values);
    }

    /**
     * values must hold at least userId and token; httParameterMd5 gets userId, token, vendor,
     * time, then the rest.
     */
    private static void sign(JSONObject json, String... values) throws JSONException {
        // Seconds since the epoch; queryTime sends the same value as an int, so body and signature
        // agree.
        long time = System.currentTimeMillis() / 1000L;
        ArrayList<String> list = new ArrayList<>();
        list.add(values[0]);
        list.add(values[1]);
        list.add(StringConstantResource.APP_VENDOR);
        list.add(time + "");
        for (int i = 2; i < values.length; i++) list.add(values[i]);
        ParameterVerifyBean verify = EncryptionUtil.httParameterMd5(list);
        json.put("vendor", StringConstantResource.APP_VENDOR);
        json.put("queryTime", (int) time);
        json.put("state", verify.randomIndexString);
        json.put("encode", verify.md5VerifyString);
    }

    /*------------------------------------- 自身请求的结果 -------------------------------------*/

    @Override
    public void CallBack(Message msg) {
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        switch (msg.what) {
            case 65558: {
                // Any failure marks OBTAIN_FAIL and leaves the stored rules as they were.
                if (msg.arg1 != 0) {
                    mShareRuleState = ShareRuleState.OBTAIN_FAIL;
                    break;
                }
                HttpResultShareRuleListBean listBean = (HttpResultShareRuleListBean) bundle.get("success_msg");
                Map<String, Map<String, ShareRuleHasPowerBean>> map = new HashMap<>();
                if (listBean != null && listBean.list != null) {
                    for (HttpResultShareRuleBean bean : listBean.list) {
                        ShareRuleHasPowerBean rule = bean.getShareRuleHasPowerBean();
                        rule.rule.correctTimeZone();
                        rule.rule.correctWeekTimeZone();
                        addUidIdentity(bean.getShareId(), bean.getShareIdentity());
                        // Rows are grouped by mainId and then shareId; rows with the same pair
                        // fold into the first one's rule, each adding its iotId to childIotid.
                        Map<String, ShareRuleHasPowerBean> shareList = map.get(bean.getMainId());
                        if (shareList == null) map.put(bean.getMainId(), shareList = new HashMap<>());
                        ShareRuleHasPowerBean known = shareList.get(bean.getShareId());
                        if (known == null) shareList.put(bean.getShareId(), known = rule);
                        known.addChildIotid(bean.getIotId());
                    }
                }
                // Merged, not replaced, so rules of devices absent from this reply survive.
                addDeviceRule(map);
                break;
            }
            case 65600: {
                String mainId = null;
                try {
                    // The mainId is read back from the body that was sent.
                    mainId = new JSONObject(bundle.getString("httpRequest")).getString("mainId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A parse failure or a failed reply leaves the stored list; the screen still gets
                // 65601 with arg1 as the result.
                if (msg.arg1 == 0 && mainId != null) {
                    HttpResultShareUserListBean listBean = (HttpResultShareUserListBean) bundle.get("success_msg");
                    ArrayList<UserInfoBean> users = new ArrayList<>();
                    if (listBean != null && listBean.list != null) users.addAll(listBean.list);
                    mSharedInfoMap.put(mainId, users);
                }
                LiveDataBusController.getInstance().sendBusMessage("ShareDeviceFragment", Message.obtain(null, 65601, msg.arg1, 0));
                break;
            }
            case 65662: {
                // Our server adds the cloud storage state of each device it keeps; owned devices it
                // does not keep yet are registered with it.
                if (msg.arg1 == 0) {
                    // Our server's devices are matched to the cloud ones by deviceName, not iotId.
                    Map<String, com.alibaba.fastjson.JSONObject> ours = new HashMap<>();
                    Object list = bundle.get("success_msg");
                    if (list != null) {
                        com.alibaba.fastjson.JSONArray array = JSON.parseArray(JSON.toJSONString(list));
                        for (int i = 0; i < array.size(); i++) {
                            ours.put(array.getJSONObject(i).getString("deviceName"), array.getJSONObject(i));
                        }
                    }
                    for (DeviceInfoBean bean : getDeviceList()) {
                        com.alibaba.fastjson.JSONObject our = ours.get(bean.getDeviceName());
                        if (our != null) {
                            bean.setDevicecloud(our.getIntValue("devicecloud"));
                            bean.setDevicepaytype(our.getIntValue("devicepaytype"));
                            bean.setCloud(our.getString("cloud"));
                        } else if (bean.getOwned() == 1) {
                            // Owned devices our server lacks are registered with it; shared ones
                            // are not.
                            addDevice(bean.getDeviceId(), bean.getDeviceName());
                        }
                    }
                }
                // the list shows what the devices report (4G card, network, abilities) and an NVR's
                // channels (for the groups): each is asked
                for (DeviceInfoBean bean : getDeviceList()) {
                    // These run even when our server's reply failed: every device's properties,
                    // and each NVR's channels, with this controller as callback.
                    getDeviceProperty(bean.getDeviceId(), this);
                    if (bean.getDeviceType() == 0) getChildDevice(bean, this);
                }
                UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
                // Share rules are fetched unless a complete set is held; OBTAINING also leads to a
                // new request.
                if (user != null && mShareRuleState != ShareRuleState.OBTAIN_COMPLETE) {
                    getDeviceShareRule(user.getUserId(), user.getToken(), null);
                }
                // 69632 with arg1 0 ends the list refresh whatever our server answered.
                LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 69632, 0, 0));
                break;
            }
            case 65550: {
                AliyunIoTResponse response = bundle.getParcelable("success_msg");
                if (msg.arg1 == 0 && response != null) {
                    DeviceInfoHasPageResultBean page = JSON.parseObject(response.getData(), DeviceInfoHasPageResultBean.class);
                    // Channels are ordered by Utils.childDeviceInfoBeanSort before they are kept.
                    setDeviceChild((String) ((AliyunIoTRequest) bundle.getParcelable("AliyunIoTRequest")).getParams().get("iotId"),
                            (ArrayList<DeviceInfoBean>) Utils.childDeviceInfoBeanSort(page.data));
                }
                break;
            }
            case 65568: {
                AliyunIoTResponse response = bundle.getParcelable("success_msg");
                if (msg.arg1 == 0 && response != null && !TextUtils.isEmpty(response.getData())) {
                    DevicePropertyBean property = new DevicePropertyBean();
                    // The data is parsed with Gson into the Aliyun shape and then converted; an
                    // empty data string is skipped.
                    property.AliyunDevicePropertyBeanToDevicePropertyBean(new com.google.gson.Gson().fromJson(response.getData(), AliyunDevicePropertyBean.class));
                    updataDeviceProperty(property, (String) ((AliyunIoTRequest) bundle.getParcelable("AliyunIoTRequest")).getParams().get("iotId"));
                    // The list redraws once per property reply.
                    notifyUpdataDeviceList();
                }
                break;
            }
            default:
                break;
        }
    }
}
