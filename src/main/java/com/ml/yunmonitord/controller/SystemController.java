/*
 * Singleton that sends two vendor-server queries through Model and caches their answers. Both
 * requests name this object as their HttpResultCallBack, so CallBack sorts the replies by
 * msg.what. The device batch is kept in mDeviceBatchBean and announced on the LiveData bus only to
 * the tag given with the query. The maintenance list is kept and always announced to
 * "StationLetterFragment", which then reads it back. The version-check notices are not fetched
 * here: they are handed in through setServerNotifyBean.
 */
package com.ml.yunmonitord.controller;

import android.os.Message;

import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.DeviceBatchBean;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.other.StringConstantResource;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Server-wide data: the known device batches (burn host), the maintenance notices shown as
 * station letters, and the notices that came with the version check.
 */
public class SystemController implements HttpResultCallBack {
    /**
     * Created on first use under the class lock and then reused for the whole process.
     */
    private static SystemController instance;

    /**
     * Replaced only by a successful batch answer, so a failed query keeps the previous batch;
     * clean does not clear it.
     */
    private DeviceBatchBean mDeviceBatchBean;
    private ArrayList<ServerNotifyBean> serverMaintenanceBean;
    private ArrayList<ServerNotifyBean> serverNotifyBeans;
    /** Bus tag that asked for the running batch query, told the result as 65634. */
    private String batchTag;

    public static synchronized SystemController getInstance() {
        if (instance == null) {
            instance = new SystemController();
        }
        return instance;
    }

    /**
     * Only the two notice lists are dropped; the cached batch and any pending batchTag stay.
     */
    public void clean() {
        serverNotifyBeans = null;
        serverMaintenanceBean = null;
    }

    public DeviceBatchBean getmDeviceBatchBean() {
        return mDeviceBatchBean;
    }

    /**
     * 查询设备批次
     */
    public void queryDeviceBatch() {
        // With a null tag the answer is still cached, but no bus message is sent.
        queryDeviceBatch(null);
    }

    /**
     * 查询设备批次，结果以65634发给tag；返回是否已发出请求
     */
    public boolean queryDeviceBatch(String tag) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", StringConstantResource.APP_VENDOR);
            // Only one tag is held, so the next answer to arrive is reported to whichever tag was
            // set last.
            batchTag = tag;
            send(65634, json);
            // True only means the request was handed to Model; it is false only when building the
            // JSON throws.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 查询服务器维护信息，结果以65633通知StationLetterFragment
     */
    public void queryMaintenanceServerInfo() {
        try {
            JSONObject json = new JSONObject();
            // The two-letter language of the default locale, for example "en", so the notices come
            // back in the user's language.
            json.put("language", Locale.getDefault().getLanguage());
            send(65633, json);
        } catch (Exception e) {
        }
    }

    public ArrayList<ServerNotifyBean> getServerMaintenanceBean() {
        return serverMaintenanceBean;
    }

    public void setServerNotifyBean(ArrayList<ServerNotifyBean> notifyBeans) {
        serverNotifyBeans = notifyBeans;
    }

    /**
     * 当前要弹出的通知：版本检查带回的第一条，没有时为null
     */
    public ServerNotifyBean getServerNotifyBean() {
        // For a list of three notices this returns the first; null and an empty list both give
        // null.
        return serverNotifyBeans == null || serverNotifyBeans.isEmpty() ? null : serverNotifyBeans.get(0);
    }

    /**
     * The JSON goes as a string under "httpRequest", and arg1 starts at 1. Model later overwrites
     * arg1 with 0 or 1 and returns the Message to CallBack.
     */
    private void send(int what, JSONObject json) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putString("httpRequest", json.toString());
        Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject), this);
    }

    @Override
    public void CallBack(Message msg) {
        // Both replies carry their payload under "success_msg"; on failure it is absent, so the
        // instanceof checks below also act as null checks.
        Object result = ((ParcelablePoolObject) msg.obj).getData().get("success_msg");
        switch (msg.what) {
            case 65634:
                if (msg.arg1 == 0 && result instanceof DeviceBatchBean) {
                    mDeviceBatchBean = (DeviceBatchBean) result;
                }
                // The caller learns only success (arg1 0) or failure, then reads
                // getmDeviceBatchBean; the tag is cleared so a later untagged query does not
                // notify it again.
                if (batchTag != null) {
                    LiveDataBusController.getInstance().sendBusMessage(batchTag, Message.obtain(null, 65634, msg.arg1, 0));
                    batchTag = null;
                }
                break;
            case 65633:
                // The element type of the list is not checked by this cast; the caller relies on
                // the reply holding ServerNotifyBean items.
                if (msg.arg1 == 0 && result instanceof ArrayList) {
                    serverMaintenanceBean = (ArrayList<ServerNotifyBean>) result;
                }
                // Sent on success and failure alike, so the fragment can stop waiting either way.
                LiveDataBusController.getInstance().sendBusMessage("StationLetterFragment", Message.obtain(null, 65633, msg.arg1, 0));
                break;
        }
    }
}
