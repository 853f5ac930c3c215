/*
 * Connects AIZonesettingFragment's zone editor to the camera's e-bike settings held statically by
 * AIEbikeSetFragment. The static setRegion helper is shared with the NVR variant, which passes its
 * own channel's bean.
 */
package com.ml.yunmonitord.ui.fragment;

import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.PointParam;

import java.util.List;
import java.util.Map;

/**
 * E-bike detection zones of a camera: the regions of AIEbikeSetFragment's settings, saved with
 * them (65800).
 */
public class AIEbikeZonesettingFragment extends AIZonesettingFragment {
    public static final String TAG = "AIEbikeZonesettingFragment";

    @Override
    Map<Integer, List<PointParam>> getPointMap() {
        return AIEbikeSetFragment.getPointMap();
    }

    @Override
    Map<Integer, Integer> getScaleMap() {
        return AIEbikeSetFragment.getScaleMap();
    }

    @Override
    boolean setRegion(int zone, List<List<Integer>> counterPoint, Integer scale) {
        return setRegion(AIEbikeSetFragment.mEbikeParam, zone, counterPoint, scale);
    }

    /** Writes a zone (1-based) of e-bike settings; false when they have no such region. */
    static boolean setRegion(EbikeParam.DataBean data, int zone, List<List<Integer>> counterPoint, Integer scale) {
        // Zone 1 is the first DetectParam entry: with two entries, zones 1 and 2 are written, and
        // 0 or 3 return false.
        if (data == null || data.getDetectParam() == null || zone < 1 || zone > data.getDetectParam().size()) {
            return false;
        }
        // A null argument leaves that part of the zone as it was, so points and scale can be set
        // separately.
        if (counterPoint != null) {
            data.getDetectParam().get(zone - 1).setCounterPoint(counterPoint);
        }
        if (scale != null) {
            data.getDetectParam().get(zone - 1).setScale(scale);
        }
        return true;
    }

    @Override
    void send() {
        // Sends the whole bean, with every zone written into it so far.
        getMyParentFragment().setAIEbikeBean(AIEbikeSetFragment.mEbikeParam);
    }

    @Override
    String getIotId() {
        return getMyParentFragment().getDeviceInfoBean().getDeviceId();
    }
}
