/*
 * Loads and saves the e-bike detection schedule of one NVR channel through the parent
 * DeviceSetFragment2. load asks for the channel's link settings. The 65801 reply keeps them and
 * shows their AlarmTime, and save writes the edited schedule into that same bean and sends it
 * back. Both calls read the channel from AIEbikeSet4NVRFragment.mCurChannel, so if it changes
 * between them, one channel's settings are sent to another.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

/**
 * E-bike detection schedule of the NVR channel picked in AIEbikeSet4NVRFragment. The schedule is the AlarmTime of the
 * detection link (DetectLinkType 21), read with its link settings (65801) and written back whole (65808).
 */
public class AIEbikeTheirTime4NVRFragment extends AITheirTimeFragment<DeviceSetFragment2> {
    public static final String TAG = "AIEbikeTheirTime4NVRFragment";
    /**
     * Link settings from the last good 65801 reply; save refuses to send while this is null.
     */
    PersonLinkBean.DataBean mLinkConfigParam;

    @Override
    void load() {
        // Cleared first, so until the new reply arrives save cannot send settings kept from an
        // earlier load.
        mLinkConfigParam = null;
        getMyParentFragment().getNVREbikeLinkBean(AIEbikeSet4NVRFragment.mCurChannel);
    }

    @Override
    void save(List<List<List<Integer>>> alarmTime) {
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return;
        }
        // Only the schedule is edited; every other field of the reply goes back as it came.
        mLinkConfigParam.setAlarmTime(alarmTime);
        mLinkConfigParam.setDetectLinkType(21);
        mLinkConfigParam.setAlarmTimeType(1);
        getMyParentFragment().setNVREbikeLinkBean(mLinkConfigParam, AIEbikeSet4NVRFragment.mCurChannel);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65801:
                PersonLinkBean linkBean = (PersonLinkBean) msg.obj;
                if (linkBean != null && linkBean.getData() != null) {
                    mLinkConfigParam = linkBean.getData();
                    setAlarmTime(mLinkConfigParam.getAlarmTime());
                } else {
                    // A reply without data leaves mLinkConfigParam null, so a later save shows the
                    // same error.
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                }
                break;
            case 65808:
                showSetResult(msg.obj);
                break;
            default:
                // Other codes go to AITheirTimeFragment's handling.
                return super.handleMessage(msg);
        }
        return false;
    }
}
