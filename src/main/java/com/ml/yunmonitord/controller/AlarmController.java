/*
 * Singleton store of device alarm messages fetched from the platform's message center through
 * Model.requestAliyun. queryMessage sends a page request, and addMessages takes the reply's JSON
 * text to refresh the id-keyed map and the paging cursor (nextToken, total). readMessage and
 * deleteMessage only send; markRead and remove change the kept copies. The screens read the map
 * sorted by time, and drop keeps it in step with the device list and tells the alarm tab.
 */
package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.PushMessageBean;
import com.ml.yunmonitord.other.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The alarm messages of the account, as the platform's message center keeps them: loads them a
 * page at a time (newest first), marks them read and deletes them, and keeps what it has loaded
 * for the alarm tab (filtered by event name and device).
 */
public class AlarmController {
    /**
     * Sent as maxResults on every page request.
     */
    public static final int PAGE_SIZE = 20;
    /** Request codes: first page, next page, read, delete. */
    public static final int MESSAGE_LIST = 1048760, MESSAGE_MORE = 1048761, MESSAGE_READ = 1048762, MESSAGE_DELETE = 1048763;

    private static AlarmController mAlarmController;
    /**
     * Keyed by message id, so a message that arrives on two pages is kept once; insertion order
     * does not matter because getList sorts by time.
     */
    private final LinkedHashMap<String, PushMessageBean> mPushMessageMap = new LinkedHashMap<>();
    /**
     * Offset the platform gave for the next page; compared with total in hasMore, e.g. nextToken
     * 40 and total 55 leave one more page, 55 and 55 leave none.
     */
    private int nextToken;
    private int total;

    /**
     * Created on first use; synchronized so two threads cannot build two instances.
     */
    public static synchronized AlarmController getInstance() {
        if (mAlarmController == null) {
            mAlarmController = new AlarmController();
        }
        return mAlarmController;
    }

    /** Logging out forgets every message. */
    public synchronized void clean() {
        mPushMessageMap.clear();
        nextToken = 0;
        total = 0;
    }

    /*------------------------------------- requests -------------------------------------*/

    private static void request(int what, String path, Map<String, Object> params, HttpResultCallBack callBack) {
        // Packs the Aliyun request into a pooled object's Bundle under "AliyunIoTRequest"; all
        // four calls share API version 1.0.1, HTTPS and iotAuth, and only path, params and request
        // code differ.
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle b = poolObject.getData();
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath(path);
        request.setAPIVersion("1.0.1");
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        request.getParams().putAll(params);
        b.putParcelable("AliyunIoTRequest", request);
        Model.peekInstance().requestAliyun(Message.obtain(null, what, 1, 0, poolObject), callBack);
    }

    /** Asks for the first page (more false) or the page after those loaded; false when there is none. */
    public synchronized boolean queryMessage(boolean more, HttpResultCallBack callBack) {
        // A first page is always allowed; asking for more after the last page sends nothing and
        // returns false.
        if (more && !hasMore()) return false;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", "MESSAGE");
        params.put("messageType", "device");
        // A first page starts at offset 0 whatever was loaded before.
        params.put("nextToken", more ? nextToken : 0);
        params.put("maxResults", PAGE_SIZE);
        request(more ? MESSAGE_MORE : MESSAGE_LIST, "/message/center/record/messagerecord/list", params, callBack);
        return true;
    }

    public synchronized boolean hasMore() {
        return nextToken < total;
    }

    public void readMessage(List<String> ids, HttpResultCallBack callBack) {
        Map<String, Object> params = new LinkedHashMap<>();
        // The ids are copied into a new list, so later changes to the caller's list do not alter
        // the params sent.
        params.put("ids", new ArrayList<>(ids));
        request(MESSAGE_READ, "/message/center/record/messagerecord/read", params, callBack);
    }

    public void deleteMessage(List<String> ids, HttpResultCallBack callBack) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("ids", new ArrayList<>(ids));
        request(MESSAGE_DELETE, "/message/center/record/messagerecord/delete", params, callBack);
    }

    /*------------------------------------- what came back -------------------------------------*/

    /** A page of the list: {"data":[messages], "nextToken":n, "total":t}; the first page replaces what is kept. */
    public synchronized void addMessages(boolean more, String data) {
        JSONObject page = JSON.parseObject(data);
        // Only a first page clears the map, so a reload shows exactly what the platform returns
        // now, while a next page adds to what is kept.
        if (!more) mPushMessageMap.clear();
        List<PushMessageBean> list = JSON.parseArray(page.getString("data"), PushMessageBean.class);
        if (list != null) {
            for (PushMessageBean bean : list) mPushMessageMap.put(bean.getId(), bean);
        }
        // getIntValue gives 0 for a missing field, so a reply without these makes hasMore false.
        nextToken = page.getIntValue("nextToken");
        total = page.getIntValue("total");
    }

    /** Of ids, those not read yet. */
    public synchronized List<String> unread(List<String> ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids) {
            PushMessageBean bean = mPushMessageMap.get(id);
            // Ids not kept here are skipped rather than counted as unread.
            if (bean != null && bean.getIsRead() == 0) list.add(id);
        }
        return list;
    }

    public synchronized void markRead(List<String> ids) {
        for (String id : ids) {
            PushMessageBean bean = mPushMessageMap.get(id);
            if (bean != null) bean.setIsRead(1);
        }
    }

    public synchronized void remove(List<String> ids) {
        for (String id : ids) {
            // Only ids that were kept move the cursor back, one each, so the next page request
            // does not skip messages that shifted down; e.g. nextToken 20, total 30 and two
            // removed give 18 and 28.
            if (mPushMessageMap.remove(id) != null) {
                nextToken--;
                total--;
            }
        }
    }

    /*------------------------------------- the alarm tab -------------------------------------*/

    /** Every message kept, newest first. */
    public synchronized List<PushMessageBean> getList() {
        List<PushMessageBean> list = new ArrayList<>(mPushMessageMap.values());
        // Sorted by gmtCreate descending; Long.compare avoids the overflow a subtraction of two
        // longs could give.
        Collections.sort(list, new Comparator<PushMessageBean>() {
            @Override
            public int compare(PushMessageBean o1, PushMessageBean o2) {
                return Long.compare(o2.getGmtCreate(), o1.getGmtCreate());
            }
        });
        return list;
    }

    /** The messages of an event name and of a device (itself or an NVR's channel); "" matches any. */
    public synchronized List<PushMessageBean> getListForDeviceIdAndEvevtType(String eventType, String deviceId) {
        List<PushMessageBean> list = new ArrayList<>();
        // Goes through getList so the filtered result is newest first too; Java locks are
        // reentrant, so calling the other synchronized method here does not block.
        for (PushMessageBean bean : getList()) {
            boolean eventOk = TextUtils.isEmpty(eventType) || eventType.equals(bean.getEventName());
            // A channel's message carries the NVR as gatewayId, so filtering by an NVR's id also
            // finds its channels' messages.
            boolean deviceOk = TextUtils.isEmpty(deviceId) || deviceId.equals(bean.getIotId()) || deviceId.equals(bean.getGatewayId());
            if (eventOk && deviceOk) list.add(bean);
        }
        return list;
    }

    /** The device filter: "all devices" (to "") and then each device of the list by its name. */
    public LinkedHashMap<String, String> getDeviceName() {
        // Not synchronized, since it reads only the device list; two devices with the same shown
        // name share one key and the later one wins.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(MyApplication.getInstance().getResources().getString(R.string.all_device), "");
        for (DeviceInfoBean bean : DeviceListController.getInstance().getDeviceList()) {
            map.put(TextUtils.isEmpty(bean.getDeviceNickName()) ? bean.getDeviceName() : bean.getDeviceNickName(), bean.getDeviceId());
        }
        return map;
    }

    /** Drops the messages of devices no longer in the device list. */
    public void checkPushMessageMap() {
        final Map<String, DeviceInfoBean> devices = DeviceListController.getInstance().getDeviceMap();
        // A channel's message is judged by its gateway, a direct device's message by its own
        // iotId; a message whose device is missing from the map goes.
        drop(bean -> !devices.containsKey(TextUtils.isEmpty(bean.getGatewayId()) ? bean.getIotId() : bean.getGatewayId()));
    }

    /** Drops the messages of a device that was deleted (and of its channels). */
    public void deviceDelete(String iotId) {
        // iotId must not be null; it matches messages of the device itself and of its channels.
        drop(bean -> iotId.equals(bean.getIotId()) || iotId.equals(bean.getGatewayId()));
    }

    /** The platform no longer lists them either, so the paging moves back as well; the alarm tab is told. */
    private void drop(Predicate<PushMessageBean> gone) {
        // Each dropped message moves nextToken and total back as remove does; the bus message is
        // sent outside the lock and goes out even when nothing matched.
        synchronized (this) {
            Iterator<PushMessageBean> it = mPushMessageMap.values().iterator();
            while (it.hasNext()) {
                if (gone.test(it.next())) {
                    it.remove();
                    nextToken--;
                    total--;
                }
            }
        }
        LiveDataBusController.getInstance().sendBusMessage("AlarmFragment", Message.obtain(null, 65608));
    }
}
