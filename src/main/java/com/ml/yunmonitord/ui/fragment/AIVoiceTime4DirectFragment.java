/*
 * Loads the alarm time through the parent and keeps the returned data in mData. On save it changes
 * only the action type and the week schedule, then sends the whole object back. Replies arrive on
 * the LiveDataBus under TAG as messages 20578 (read) and 20579 (write), each with a result code in
 * arg1 and an I8HReplayRequsetBean in obj.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

/**
 * When the voice alarm output of a direct camera may sound, as AIVoiceTimeFragment has it for a
 * cloud camera: the weekly AlarmTime of the action alarm time (ActionType 1), read (20578) and
 * written back (20579) through the parent DeviceSet4DirectFragment; the replies come on the bus.
 */
public class AIVoiceTime4DirectFragment extends AITheirTimeFragment<DeviceSet4DirectFragment> {
    public static final String TAG = "AIVoiceTime4DirectFragment";
    /**
     * The last data read; null until a read succeeds, and save refuses to send while it is null.
     */
    VoiceLinkTimeBean.DataBean mData;

    @Override
    public void initCreat() {
        // Registration comes before super.initCreat, and mData is cleared so a schedule read in an
        // earlier view is not written back.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        mData = null;
        super.initCreat();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initCreat, after the superclass has handled its own
        // teardown.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    void load() {
        getMyParentFragment().getAIVoiceLinkBean();
    }

    @Override
    void save(List<List<List<Integer>>> alarmTime) {
        if (mData == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return;
        }
        // All other fields of the data read go back unchanged.
        mData.setActionType(1);
        mData.setAlarmTime(alarmTime);
        getMyParentFragment().setAIVoiceLinkBean(mData);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20578:
                // Each reply first feeds 65593, with its own code as arg1, through this same
                // handler; the default branch passes that to the superclass.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // arg1 0 means the request went through; any other value gives the network error
                // toast, while a success with no data gives data_error.
                VoiceLinkTimeBean bean = msg.arg1 == 0 ? (VoiceLinkTimeBean) ((I8HReplayRequsetBean) msg.obj).getResultData() : null;
                if (bean != null && bean.getData() != null) {
                    mData = bean.getData();
                    setAlarmTime(mData.getAlarmTime());
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(msg.arg1 == 0 ? R.string.data_error : R.string.http_error_code_1001));
                }
                break;
            case 20579:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // Boolean.TRUE.equals treats a null or non-Boolean result as a failed set.
                    showSetResult(getString(Boolean.TRUE.equals(((I8HReplayRequsetBean) msg.obj).getResultData()) ? R.string.SET_SUCCESS : R.string.set_failed));
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            default:
                return super.handleMessage(msg);
        }
        return false;
    }
}
