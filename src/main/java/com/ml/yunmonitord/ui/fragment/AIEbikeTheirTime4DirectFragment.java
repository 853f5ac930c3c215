/*
 * Loads and saves the e-bike schedule of a direct device through the parent
 * DeviceAI4DirectFragment, using the device key mUserId, which setUserId must supply before load
 * runs. The 20497 reply fills mLinkConfigParam and the schedule grid. save then writes the edited
 * grid into that same bean and sends it back, with the 20498 reply reporting the result. The
 * fragment joins LiveDataBusController under TAG on create and leaves it when the view is
 * destroyed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

/**
 * E-bike detection schedule of a direct device's channel (AIEbikeSet4DirectFragment.mCurChannel), as
 * AIEbikeTheirTimeFragment has it for a cloud camera: the AlarmTime of the detection link
 * (DetectLinkType 21), read (20497) and written back whole (20498) through the device.
 */
public class AIEbikeTheirTime4DirectFragment extends AITheirTimeFragment<DeviceAI4DirectFragment> {
    public static final String TAG = "AIEbikeTheirTime4DirectFragment";
    /**
     * Stays 0 until setUserId is called, and load sends whatever value is held at that point.
     */
    long mUserId = 0;
    PersonLinkBean.DataBean mLinkConfigParam;

    public void setUserId(long userId) {
        mUserId = userId;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        super.initCreat();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    void load() {
        // Cleared first, so save refuses until this request's reply has arrived.
        mLinkConfigParam = null;
        getMyParentFragment().getDetectLinkPara(mUserId, AIEbikeSet4DirectFragment.mCurChannel, 21, 20497);
    }

    @Override
    void save(List<List<List<Integer>>> alarmTime) {
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.data_error));
            return;
        }
        mLinkConfigParam.setAlarmTime(alarmTime);
        // Link type 21 and AlarmTimeType 1 are set on the bean before each send, whatever values
        // the reply held.
        mLinkConfigParam.setDetectLinkType(21);
        mLinkConfigParam.setAlarmTimeType(1);
        getMyParentFragment().setDetectLinkPara(mUserId, AIEbikeSet4DirectFragment.mCurChannel, mLinkConfigParam, 20498);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20497:
                // Each reply first passes message 65593, with the request code in arg1, to this
                // handler; it falls to the default branch and reaches the parent class.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // The payload is read only when arg1 is 0. Any other arg1 shows
                // http_error_code_1001, while a missing payload with arg1 at 0 shows data_error.
                PersonLinkBean linkBean = msg.arg1 == 0 ? (PersonLinkBean) ((I8HReplayRequsetBean) msg.obj).getResultData() : null;
                if (linkBean != null && linkBean.getData() != null) {
                    mLinkConfigParam = linkBean.getData();
                    setAlarmTime(mLinkConfigParam.getAlarmTime());
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(msg.arg1 == 0 ? R.string.data_error : R.string.http_error_code_1001));
                }
                break;
            case 20498:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // A non-zero arg1 shows http_error_code_1001 whatever arg2 holds; otherwise arg2
                // at 0 shows SET_SUCCESS and any other value shows set_failed.
                showSetResult(getString(msg.arg1 != 0 ? R.string.http_error_code_1001 : msg.arg2 == 0 ? R.string.SET_SUCCESS : R.string.set_failed));
                break;
            default:
                return super.handleMessage(msg);
        }
        return false;
    }
}
