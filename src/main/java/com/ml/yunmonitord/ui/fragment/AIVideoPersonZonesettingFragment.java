/*
 * Gives the AIZonesettingFragment zone editor the humanoid zones that AIVideoPersonFragment keeps
 * in static state. The point and scale maps come from that screen. setRegion edits one zone inside
 * the current channel's settings, and send hands those settings to the parent fragment. Everything
 * reads AIVideoPersonFragment.mMap and mCurChannel, so that screen must have loaded them first.
 */
package com.ml.yunmonitord.ui.fragment;

import com.ml.yunmonitord.model.PointParam;
import com.ml.yunmonitord.model.VideoPersonBean;

import java.util.List;
import java.util.Map;

/**
 * Humanoid detection zones of an e-bike camera: the HumanoidParam of AIVideoPersonFragment's
 * settings for its channel, saved with them (1048852).
 */
public class AIVideoPersonZonesettingFragment extends AIZonesettingFragment {
    public static final String TAG = "AIVideoPersonZonesettingFragment";

    @Override
    Map<Integer, List<PointParam>> getPointMap() {
        return AIVideoPersonFragment.getPointMap();
    }

    @Override
    Map<Integer, Integer> getScaleMap() {
        return AIVideoPersonFragment.getScaleMap();
    }

    @Override
    boolean setRegion(int zone, List<List<Integer>> counterPoint, Integer scale) {
        VideoPersonBean.DataDTO data = AIVideoPersonFragment.mMap.get(AIVideoPersonFragment.mCurChannel);
        // zone is 1-based: zone 1 is HumanoidParam index 0, so a list of 3 accepts zones 1 to 3.
        // Any other zone, or missing data, returns false with nothing changed.
        if (data == null || data.getHumanoidParam() == null || zone < 1 || zone > data.getHumanoidParam().size()) {
            return false;
        }
        // A null point list or null scale leaves that part of the zone unchanged, so each can be
        // updated alone.
        if (counterPoint != null) {
            data.getHumanoidParam().get(zone - 1).setCounterPoint(counterPoint);
        }
        if (scale != null) {
            data.getHumanoidParam().get(zone - 1).setScale(scale);
        }
        return true;
    }

    @Override
    void send() {
        int chanNum = 0;
        // chanNum stays 0 when the device has no property bean.
        if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null) {
            chanNum = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getChanNum();
        }
        getMyParentFragment().setVideoPersonBean(AIVideoPersonFragment.mMap.get(AIVideoPersonFragment.mCurChannel), chanNum, AIVideoPersonFragment.mCurChannel);
    }

    @Override
    String getIotId() {
        return getMyParentFragment().getDeviceInfoBean().getDeviceId();
    }
}
