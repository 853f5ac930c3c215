/*
 * Edits the alarm schedule stored in a link-settings object that the caller hands in through
 * setLinkConfigParam. load shows that object's AlarmTime. save writes the edited grid back into
 * the same object and sends the whole object through the parent fragment. setLinkConfigParam must
 * run before the screen loads; otherwise load gets null and save only shows the data error toast.
 */
package com.ml.yunmonitord.ui.fragment;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

/**
 * Humanoid (video person) detection schedule of a direct e-bike camera, as
 * AIVideoPersonTheirTimeFragment has it: the AlarmTime of the link settings AIVideoPerson4DirectFragment
 * loaded (DetectLinkType 14), written back whole (20498, whose reply that screen shows).
 */
public class AIVideoPersonTheirTime4DirectFragment extends AITheirTimeFragment<DeviceAI4DirectFragment> {
    public static final String TAG = "AIVideoPersonTheirTime4DirectFragment";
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
        // Without a link object there is nothing to send, so the edit is dropped after the toast.
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.data_error));
            return;
        }
        mLinkConfigParam.setAlarmTime(alarmTime);
        // Type 14 and AlarmTimeType 1 are set on every save, whatever values the object held
        // before.
        mLinkConfigParam.setDetectLinkType(14);
        mLinkConfigParam.setAlarmTimeType(1);
        // The channel comes from AIVideoPerson4DirectFragment's static mCurChannel, so it follows
        // whichever channel that screen last selected. 20498 is passed as the request code.
        getMyParentFragment().setDetectLinkPara(getMyParentFragment().getI8HDeviceInfo().getOperator(), AIVideoPerson4DirectFragment.mCurChannel, mLinkConfigParam, 20498);
    }
}
