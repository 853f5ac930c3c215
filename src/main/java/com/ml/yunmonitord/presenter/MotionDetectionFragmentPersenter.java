/*
 * Every request goes through trans, which wraps the data in the TransControlv2 envelope. An inner
 * payload (Type, Dev, Ch, Data) is serialised to a string and stored with its length inside an
 * outer object. The outer object names the device page (TransUrl) and whether the request is a
 * read. CallBack treats every reply the same way, keyed by the request code, so a new request
 * needs only a new code and page.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MotionDetectionBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of the old motion detection screens: reads and writes the device's motion detection
 * settings (65711 / 65712) and reads its alarm sounds (65794) through the TransControlv2 service.
 * Replies go to the view under the same code with arg1 0 (success) or 1, the parsed bean in obj;
 * each request opens a loading window (65592) that its reply closes (65593).
 */
public class MotionDetectionFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    @Override
    public void onCreat() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void getMotionDetectionInfo(DeviceInfoBean deviceInfoBean) {
        trans(deviceInfoBean, 65711, 1, "frmMotionDetectPara", 0, new JSONObject());
    }

    public void setMotionDetectionInfo(MotionDetectionBean bean, DeviceInfoBean deviceInfoBean) {
        try {
            // The bean's Gson form becomes the Data of a write (Opt 0, Type 1).
            trans(deviceInfoBean, 65712, 0, "frmMotionDetectPara", 1, new JSONObject(new Gson().toJson(bean)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getSoundBean(DeviceInfoBean deviceInfoBean) {
        trans(deviceInfoBean, 65794, 1, "frmAudioAlarmCfg", 0, new JSONObject());
    }

    /** opt 1 reads, 0 writes; type is the device command's Type (0 get, 1 set). */
    private void trans(DeviceInfoBean deviceInfoBean, int cmd, int opt, String url, int type, JSONObject data) {
        if (deviceInfoBean == null) {
            // A null device sends nothing and opens no dialog.
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("Type", type);
            // Device and channel are always 1 here.
            payload.put("Dev", 1);
            payload.put("Ch", 1);
            payload.put("Data", data);
            String payloadStr = payload.toString();
            JSONObject jo = new JSONObject();
            jo.put("TransType", 1);
            jo.put("Opt", opt);
            jo.put("TransUrl", url);
            jo.put("PayloadType", 0);
            // PayloadLen is the string's length in chars, taken after the payload is complete.
            jo.put("PayloadLen", payloadStr.length());
            jo.put("Payload", payloadStr);
            if (DeviceListController.getInstance().aliyunService(cmd, deviceInfoBean.getDeviceId(), "TransControlv2", jo, this)) {
                MessageToView(Message.obtain(null, 65592, cmd, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void CallBack(Message msg) {
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        // A 6205 reply carries the original request code in arg2, so it closes the right dialog
        // and answers under that code.
        int cmd = msg.what == 6205 ? msg.arg2 : msg.what;
        MessageToView(Message.obtain(null, 65593, cmd, 0));
        // Success needs a normal reply, arg1 0 and a bean. For example, 6205 with arg2 65712 gives
        // the view 65712 with arg1 1 and a null obj.
        boolean ok = msg.what != 6205 && msg.arg1 == 0 && bundle.getParcelable("success_msg") != null;
        MessageToView(Message.obtain(null, cmd, ok ? 0 : 1, 0, ok ? bundle.getParcelable("success_msg") : null));
    }
}
