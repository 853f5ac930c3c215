/*
 * Loads and saves the person detection schedule of the NVR channel picked in
 * AIPersonSet4NVRFragment, filling the hooks of AITheirTimeFragment. load asks for the channel's
 * link bean (65795); its reply keeps the bean and shows its AlarmTime. save puts the edited times
 * into that bean and sends it back whole.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

/**
 * Person detection schedule of the NVR channel picked in AIPersonSet4NVRFragment. The schedule is the AlarmTime of the
 * detection link (DetectLinkType 16), read with its link settings (65795) and written back whole (65796).
 */
public class AIPersonTheirTime4NVRFragment extends AITheirTimeFragment<DeviceSetFragment2> {
    public static final String TAG = "AIPersonTheirTime4NVRFragment";
    /**
     * The link bean last loaded. It is null until the 65795 reply arrives, and save needs it.
     */
    PersonLinkBean.DataBean mLinkConfigParam;

    @Override
    void load() {
        // Cleared first, so a save made before the reply only shows data_error.
        mLinkConfigParam = null;
        getMyParentFragment().getNVRPersonLinkBean(AIPersonSet4NVRFragment.mCurChannel);
    }

    @Override
    void save(List<List<List<Integer>>> alarmTime) {
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return;
        }
        mLinkConfigParam.setAlarmTime(alarmTime);
        // Type 16 and AlarmTimeType 1 are set on every save, whatever the loaded bean held.
        mLinkConfigParam.setDetectLinkType(16);
        mLinkConfigParam.setAlarmTimeType(1);
        // The other link fields go back exactly as they were loaded.
        getMyParentFragment().setNVRPersonLinkBean(mLinkConfigParam, AIPersonSet4NVRFragment.mCurChannel);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65795:
                PersonLinkBean linkBean = (PersonLinkBean) msg.obj;
                if (linkBean != null && linkBean.getData() != null) {
                    mLinkConfigParam = linkBean.getData();
                    setAlarmTime(mLinkConfigParam.getAlarmTime());
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                }
                break;
            case 65796:
                // The text of the 65796 reply is shown as the result.
                showSetResult(msg.obj);
                break;
            default:
                return super.handleMessage(msg);
        }
        return false;
    }
}
