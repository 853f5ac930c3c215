/*
 * Connects AIZonesettingFragment's zone editor to the NVR e-bike settings. Points and scales come
 * from AIEbikeSet4NVRFragment's static maps, and edits go into the bean in mEbikeMap for the
 * current channel. send then writes that bean back for the same channel.
 */
package com.ml.yunmonitord.ui.fragment;

import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.PointParam;

import java.util.List;
import java.util.Map;

/**
 * E-bike detection zones of the NVR channel picked in AIEbikeSet4NVRFragment, over that channel's
 * camera picture; saved with the channel's settings.
 */
public class AIEbikeZonesetting4NVRFragment extends AIZonesettingFragment {
    public static final String TAG = "AIEbikeZonesetting4NVRFragment";

    @Override
    Map<Integer, List<PointParam>> getPointMap() {
        return AIEbikeSet4NVRFragment.getPointMap();
    }

    @Override
    Map<Integer, Integer> getScaleMap() {
        return AIEbikeSet4NVRFragment.getScaleMap();
    }

    @Override
    boolean setRegion(int zone, List<List<Integer>> counterPoint, Integer scale) {
        // A channel missing from mEbikeMap gives null, which setRegion reports as false.
        return AIEbikeZonesettingFragment.setRegion(AIEbikeSet4NVRFragment.mEbikeMap.get(AIEbikeSet4NVRFragment.mCurChannel), zone, counterPoint, scale);
    }

    @Override
    void send() {
        // Sends every zone of the channel edited so far, not only the last one.
        getMyParentFragment().setNVREbikeBean(AIEbikeSet4NVRFragment.mEbikeMap.get(AIEbikeSet4NVRFragment.mCurChannel), AIEbikeSet4NVRFragment.mCurChannel);
    }

    /** The channel's camera, or the NVR itself when its channels are not known. */
    @Override
    String getIotId() {
        List<DeviceInfoBean> children = DeviceListController.getInstance().getChildDeviceInfoBean(getMyParentFragment().getDeviceInfoBean().getDeviceId());
        // Channels count from 1: channel 3 with four child devices gives the third child's id,
        // while channel 5 with four falls back to the NVR.
        if (children != null && AIEbikeSet4NVRFragment.mCurChannel <= children.size()) {
            return children.get(AIEbikeSet4NVRFragment.mCurChannel - 1).getDeviceId();
        }
        return getMyParentFragment().getDeviceInfoBean().getDeviceId();
    }
}
