/*
 * Edits the alarm schedule of a link-settings object set through setLinkConfigParam and hosted
 * under DeviceSetFragment2. save changes that shared object in place and hands it to
 * setVideoPersonLinkBean; it does not send it with a request code. The reply comes back to this
 * fragment as a 65796 message. setLinkConfigParam must be called before load; otherwise the grid
 * loads from null and every save is refused with a toast.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

/**
 * Humanoid (video person) detection schedule of an e-bike camera: the AlarmTime of the link
 * settings AIVideoPersonFragment loaded (DetectLinkType 14), written back whole (reply 65796).
 */
public class AIVideoPersonTheirTimeFragment extends AITheirTimeFragment<DeviceSetFragment2> {
    public static final String TAG = "AIVideoPersonTheirTimeFragment";
    PersonLinkBean.DataBean mLinkConfigParam;

    public void setLinkConfigParam(PersonLinkBean.DataBean linkConfigParam) {
        mLinkConfigParam = linkConfigParam;
    }

    @Override
    void load() {
        setAlarmTime(mLinkConfigParam == null ? null : mLinkConfigParam.getAlarmTime());
    }

    @Override
    void save(List<List<List<Integer>>> alarmTime) {
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return;
        }
        mLinkConfigParam.setAlarmTime(alarmTime);
        mLinkConfigParam.setDetectLinkType(14);
        mLinkConfigParam.setAlarmTimeType(1);
        // The object sent is the same instance the caller set. The caller therefore sees the new
        // AlarmTime, DetectLinkType and AlarmTimeType even if the send fails.
        getMyParentFragment().setVideoPersonLinkBean(mLinkConfigParam);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A 65796 reply is handled here and never passed on to super.handleMessage. All other
        // codes fall through to the superclass.
        if (msg.what == 65796) {
            showSetResult(msg.obj);
            return false;
        }
        return super.handleMessage(msg);
    }
}
