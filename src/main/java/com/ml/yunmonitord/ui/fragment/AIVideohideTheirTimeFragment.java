/*
 * Edits the alarm schedule of a VideohideBean.DataDTO handed in through setData. load shows its
 * AlarmTime. save stores the edited grid in that same object and sends it with the device's
 * channel count and AIVideoHideFragment's current channel. setData must come first; with no data,
 * save only shows the data error toast.
 */
package com.ml.yunmonitord.ui.fragment;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

/**
 * Video-hide (occlusion) alarm schedule of the channel picked in AIVideoHideFragment: the AlarmTime
 * of the settings that screen loaded, written back whole with them (the presenter shows the
 * result).
 */
public class AIVideohideTheirTimeFragment extends AITheirTimeFragment<DeviceSetFragment2> {
    public final static String TAG = "AIVideohideTheirTimeFragment";
    VideohideBean.DataDTO mData;

    public VideohideBean.DataDTO getData() {
        return mData;
    }

    public void setData(VideohideBean.DataDTO data) {
        mData = data;
    }

    @Override
    void load() {
        setAlarmTime(mData == null ? null : mData.getAlarmTime());
    }

    @Override
    void save(List<List<List<Integer>>> alarmTime) {
        if (mData == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return;
        }
        mData.setAlarmTime(alarmTime);
        // chanNum falls back to 0 when the device has no property bean.
        int chanNum = 0;
        if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null) {
            chanNum = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getChanNum();
        }
        // The channel comes from AIVideoHideFragment's static mCurChannel, not from mData.
        getMyParentFragment().setVideohideBean(mData, chanNum, AIVideoHideFragment.mCurChannel);
    }
}
