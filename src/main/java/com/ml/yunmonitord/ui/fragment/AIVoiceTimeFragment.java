/*
 * Reads the alarm time through the parent with code 65920, keeps the data in mData, and on save
 * writes it back with 65921. Unlike the direct variant, the reply object arrives as it is, with no
 * result-code wrapper.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

/**
 * When the voice alarm output may sound: the weekly AlarmTime of the device's action alarm time
 * (ActionType 1), read (65920) and written back (65921) through the parent.
 */
public class AIVoiceTimeFragment extends AITheirTimeFragment<DeviceSetFragment2> {
    public static final String TAG = "AIVoiceTimeFragment";
    /**
     * Filled by a successful 65920 reply; save edits it in place, so fields other than action type
     * and alarm time go back as read.
     */
    VoiceLinkTimeBean.DataBean mData;

    @Override
    void load() {
        getMyParentFragment().getAIVoiceLinkBean(65920);
    }

    @Override
    void save(List<List<List<Integer>>> alarmTime) {
        if (mData == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return;
        }
        mData.setActionType(1);
        mData.setAlarmTime(alarmTime);
        getMyParentFragment().setAIVoiceLinkBean(mData, 65921);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65920:
                // A null reply or one without data leaves mData as it was and shows data_error.
                VoiceLinkTimeBean bean = (VoiceLinkTimeBean) msg.obj;
                if (bean != null && bean.getData() != null) {
                    mData = bean.getData();
                    setAlarmTime(mData.getAlarmTime());
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                }
                break;
            case 65921:
                // The reply object is passed straight to showSetResult to report the outcome.
                showSetResult(msg.obj);
                break;
            default:
                return super.handleMessage(msg);
        }
        return false;
    }
}
