/*
 * Adds one request to the inherited device settings presenter: the info of the camera on an NVR
 * channel. The request goes through the TransControlv2 service with a payload built by OSDUtil.
 * The reply is filed in a map under the channel read back from that payload, and the view then
 * reads it by channel number. Replies with any other code go on to the parent's CallBack.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.util.OSDUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of the NVR channel settings screen: the channel, encode and recording-plan requests of
 * DeviceSetHighFragmentPersenter, and the channel cameras' own info (65686) as in
 * DeviceSetFragmentPersenter, kept per channel number.
 */
public class ChannelSetNVRFragmentPresenter extends DeviceSetHighFragmentPersenter {

    /**
     * Holds the last info received for each channel; a later reply for the same channel replaces
     * the earlier one.
     */
    private final Map<Integer, NVRChildDeviceInfoBean> mChildDeviceInfo = new HashMap<>();

    /** Asks the NVR for the info of the camera on channelNumber (from 1); the reply comes as 65686. */
    public void getNVRChildDeviceInfo(DeviceInfoBean deviceInfoBean, int channelNumber) {
        try {
            JSONObject jo = new JSONObject(new Gson().toJson(OSDUtil.creatTransControlV2NVRBeanGetChildDeviceInfo(channelNumber)));
            if (DeviceListController.getInstance().aliyunService(65686, deviceInfoBean.getDeviceId(), "TransControlv2", jo, this)) {
                // The busy dialog opens only if the request was sent, and CallBack closes it.
                MessageToView(Message.obtain(null, 65592, Integer.valueOf(65686)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public NVRChildDeviceInfoBean getNVRChildDeviceInfo(int channelNumber) {
        // Returns null until a successful reply for that channel has arrived.
        return mChildDeviceInfo.get(channelNumber);
    }

    @Override
    public void CallBack(Message msg) {
        if (msg.what != 65686) {
            super.CallBack(msg);
            return;
        }
        // The busy dialog is closed before the outcome is known, on success and failure alike.
        MessageToView(Message.obtain(null, 65593, Integer.valueOf(65686)));
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        NVRChildDeviceInfoBean bean = msg.arg1 == 0 ? (NVRChildDeviceInfoBean) bundle.getParcelable("success_msg") : null;
        try {
            if (bean != null) {
                // The channel is read back from the request's payload, as the reply does not name it.
                JSONObject payload = new JSONObject(new JSONObject(bundle.getString("ailyunServiceRequest")).getString("Payload"));
                // A payload without a numeric Ch throws here, and the reply then counts as failed
                // (arg1 1).
                mChildDeviceInfo.put(payload.getInt("Ch"), bean);
                MessageToView(Message.obtain(null, 65686, 0, 0));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageToView(Message.obtain(null, 65686, 1, 0));
    }
}
