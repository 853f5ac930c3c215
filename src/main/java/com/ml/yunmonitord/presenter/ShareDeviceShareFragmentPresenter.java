/*
 * Builds a one-element mainIds array for the device and asks DeviceListController to fetch its
 * share rule for the given user, using the logged-in user's token. It handles no reply itself.
 */
package com.ml.yunmonitord.presenter;

import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.UserInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of the page that shows a sharee its rights on a device shared with it.
 */
public class ShareDeviceShareFragmentPresenter extends BaseFragmentPersenter {

    @Override
    public void onCreat() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Asks our server again for the rule of the device (65558); DeviceListController keeps it,
     * where the page and the rights checks read it.
     */
    public void getShareRule(DeviceInfoBean deviceInfoBean, String userId) {
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        // Without a device or a logged-in user, nothing is sent.
        if (deviceInfoBean == null || user == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("mainId", deviceInfoBean.getDeviceId());
            JSONArray mainIds = new JSONArray();
            // The array's shape is [{"mainId": deviceId}], one entry per device asked about.
            mainIds.put(object);
            // userId is the one passed in; only the token comes from the logged-in user.
            DeviceListController.getInstance().getDeviceShareRule(userId, user.getToken(), mainIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
