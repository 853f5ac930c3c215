/*
 * Drives a device-settings screen that loads the device's alarm voices and, for each alarm type,
 * whether that type plays a voice, then lets the user turn the voice on or off per type. initCreat
 * starts the chain: it registers this fragment on the LiveDataBus so replies arrive in
 * handleMessage, shows the progress bar and asks the parent for the voice config. The link-type
 * list (20580) is copied into a queue, and the link config for each type is requested one after
 * another (20581) until the queue is empty, when the list is built. Each toggle in that list saves
 * one link through the parent, and the result comes back as 20582.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.VoiceAlarmAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VoiceAlarmLinkBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIVoiceAlarmOutput4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> implements View.OnClickListener {
    public static final String TAG = "AIVoiceAlarmOutput4DirectFragment";
    @BindView(R.id.voice_alarm_back)
    ImageView mBackView;
    @BindView(R.id.voice_alarm_save)
    TextView mSaveTextView;
    @BindView(R.id.voice_alarm_ly1)
    LinearLayout mVoiceLinearLayout;
    @BindView(R.id.voice_alarm_ly2)
    LinearLayout mTimeLinearLayout;
    @BindView(R.id.voice_alarm_ly3)
    LinearLayout mAlarmLinearLayout;
    @BindView(R.id.voice_alarm_ly4)
    LinearLayout mAlarm2LinearLayout;
    @BindView(R.id.voice_alarm_tv)
    TextView mVoiceTextView;
    @BindView(R.id.voice_alarm_lv)
    ListView mListView;

    @BindView(R.id.voice_alarm_img)
    ImageView mImgView;
    VoiceAlarmAdapter mVoiceAlarmAdapter = null;

    /**
     * Full list of alarm link types from the device, in device order; it is what the adapter
     * shows, and it is used to find an alarm's display name from its detect link type.
     */
    List<VoiceAlarmLinkBean.AlarmLinkBean> mAlarmLinkList = new ArrayList<>();
    /**
     * Queue of link types whose config has not been requested yet; the head is removed just after
     * its request is sent, so an empty queue means the last reply is the final one.
     */
    LinkedList<VoiceAlarmLinkBean.AlarmLinkBean> mAlarmLinkList2 = new LinkedList<>();

    VoiceDialogFragment mVoiceDialogFragment = null;

    List<AlarmVoiceBean> mList = new ArrayList<>();

    /**
     * Voice number written into links saved from this screen once the user has picked a voice; it
     * changes only in editChange2.
     */
    int mCurAudioNo = 1;

    /**
     * Gates writing mCurAudioNo into saved links, so that a toggle made before any voice is picked
     * keeps the audio number the device already had.
     */
    boolean mVoiceChosen = false;

    /**
     * Link config per alarm type, keyed by detect link type; filled only by successful 20581
     * replies, so a type whose request failed has no entry.
     */
    ConcurrentHashMap<Integer, PersonLinkBean.DataBean> mLinkConfigMap = new ConcurrentHashMap<>();

    /**
     * Only reset here; nothing shown reads it.
     */
    boolean isInit = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_voice_alarm_output_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // voice list of the device
            case 20576:
                if (msg.arg1 == 0) {
                    VoiceConfigBean smartAbility = (VoiceConfigBean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (smartAbility != null && smartAbility.getResultCode() == 0) {
                        String str = smartAbility.getResList();
                        if (!TextUtils.isEmpty(str)) {
                            try {
                                // Parses a JSON array of objects with Id and Name. For example
                                // [{"Id":1,"Name":"Ding"},{"Id":8,"Name":""}] yields two entries,
                                // the second titled with the local string. Other Ids with an empty
                                // Name are dropped. A parse error after clear() leaves mList only
                                // partly filled.
                                JSONArray jsonArray = new JSONArray(str);
                                mList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsObj = jsonArray.getJSONObject(i);
                                    int Id = jsObj.getInt("Id");
                                    AlarmVoiceBean alarmVoiceBean = new AlarmVoiceBean();
                                    // Id 8 is the user-recorded voice and gets a local title
                                    if (Id != 8) {
                                        alarmVoiceBean.setTitle(jsObj.getString("Name"));
                                        alarmVoiceBean.setAudioNo(Id);
                                        if (!TextUtils.isEmpty(alarmVoiceBean.getTitle())) {
                                            mList.add(alarmVoiceBean);
                                        }
                                    } else {
                                        alarmVoiceBean.setTitle(getString(R.string.voice_string23));
                                        alarmVoiceBean.setAudioNo(8);
                                        mList.add(alarmVoiceBean);
                                    }
                                }
                                if (mList != null && mList.size() > 0) {
                                    // Shows the first voice's title, but mCurAudioNo is not
                                    // changed, so it only reaches saved links once a voice is
                                    // picked in editChange2.
                                    mVoiceTextView.setText(mList.get(0).getTitle());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                // Runs whatever the outcome above, so the loading chain moves on even when the
                // voice list failed.
                getMyParentFragment().getSmartAbility();
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // list of alarm link types
            case 20580: {
                if (msg.arg1 == 0) {
                    VoiceAlarmLinkBean alarmLinkBean = (VoiceAlarmLinkBean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (alarmLinkBean != null && alarmLinkBean.getAlarmLinkList() != null) {
                        mAlarmLinkList.clear();
                        mAlarmLinkList = alarmLinkBean.getAlarmLinkList();

                        mAlarmLinkList2.clear();
                        // Copies the items rather than the list object, so draining the queue
                        // leaves mAlarmLinkList intact for the adapter.
                        for (int i = 0; i < mAlarmLinkList.size(); i++) {
                            VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean1 = mAlarmLinkList.get(i);
                            mAlarmLinkList2.add(alarmLinkBean1);
                        }
                        if (mAlarmLinkList2.size() > 0) {
                            VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean0 = mAlarmLinkList2.getFirst();
                            // Only one link request is in flight at a time; the next one is sent
                            // from the 20581 handler when this reply arrives.
                            getMyParentFragment().getAlarmLink(alarmLinkBean0.getDetectLinkType());
                            mAlarmLinkList2.remove(alarmLinkBean0);
                        } else {
                            // No alarm types: nothing more will be requested, so the progress bar
                            // started in initCreat is hidden here.
                            getMyParentFragment().dissProgressBar(20583);
                        }
                    } else {
                        getMyParentFragment().dissProgressBar(20583);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                    }
                } else {
                    getMyParentFragment().dissProgressBar(20583);
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.voice_string29) + MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
            }
            break;

            // link config of one alarm type; requests the next one until all are loaded
            case 20581: {
                // arg2 carries the detect link type this reply belongs to.
                int id = msg.arg2;
                if (msg.arg1 == 0) {
                    PersonLinkBean personLinkBean = (PersonLinkBean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (personLinkBean != null && personLinkBean.getData() != null) {
                        mLinkConfigMap.put(id, personLinkBean.getData());
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                    }
                } else {
                    // Request failed: names the alarm in the toast by matching arg2 against the
                    // full list; the chain still continues below.
                    for (int i = 0; i < mAlarmLinkList.size(); i++) {
                        if (id == mAlarmLinkList.get(i).getDetectLinkType()) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), mAlarmLinkList.get(i).getAlarm() + getString(R.string.http_error_code_1001));
                            break;
                        }
                    }
                }
                // Sends the next pending request, or, when the queue is empty, builds the list
                // from whatever configs arrived.
                if (mAlarmLinkList2.size() > 0) {
                    VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean0 = mAlarmLinkList2.getFirst();
                    getMyParentFragment().getAlarmLink(alarmLinkBean0.getDetectLinkType());
                    mAlarmLinkList2.remove(alarmLinkBean0);
                } else {
                    getMyParentFragment().dissProgressBar(20583);
                    Log.e("wy", "==mLinkConfigMap=" + new Gson().toJson(mLinkConfigMap));
                    for (int i = 0; i < mAlarmLinkList.size(); i++) {
                        VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean = mAlarmLinkList.get(i);
                        // A type with no stored config counts as disabled; e.g. if type 3 failed
                        // to load, its row is shown unchecked.
                        int enableAudio = (mLinkConfigMap.get(alarmLinkBean.getDetectLinkType()) != null ? mLinkConfigMap.get(alarmLinkBean.getDetectLinkType()).getEnableAudio() : 0);
                        if (enableAudio == 1) {
                            alarmLinkBean.setCheck(true);
                        } else {
                            alarmLinkBean.setCheck(false);
                        }
                    }
                    mVoiceAlarmAdapter = new VoiceAlarmAdapter(mActivity, mAlarmLinkList);
                    mListView.setAdapter(mVoiceAlarmAdapter);
                    mVoiceAlarmAdapter.buttonSetOnclick(new VoiceAlarmAdapter.ButtonInterface() {
                        @Override
                        public void onclick(int position, VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean, int enable) {
                            // Saves only types whose config was loaded, since the saved object is
                            // the stored config edited in place; the row's check state is read
                            // here, after the adapter changed it.
                            if (alarmLinkBean == null) return;
                            PersonLinkBean.DataBean personLinkBean = mLinkConfigMap.get(alarmLinkBean.getDetectLinkType());
                            if (personLinkBean == null) return;
                            personLinkBean.setDetectLinkType(alarmLinkBean.getDetectLinkType());
                            personLinkBean.setAlarmTimeType(alarmLinkBean.getAlarmTimeType());
                            if (mVoiceChosen) {
                                // Without a picked voice the stored AudioNo is left as loaded from
                                // the device.
                                personLinkBean.setAudioNo(mCurAudioNo);
                            }
                            personLinkBean.setEnableAudio(alarmLinkBean.isCheck() ? 1 : 0);
                            getMyParentFragment().setAlarmLink(personLinkBean);
                        }

                        @Override
                        public void selsectChange() {

                        }
                    });
                }
            }
            break;

            // result of saving one alarm link
            case 20582:
                // Closes the loading dialog keyed by this reply code by calling the 65593 case
                // directly.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                int id = msg.arg2;
                // Stays empty if arg2 matches no loaded type, so the toast shows only the status
                // text.
                String alarmName = "";
                for (int i = 0; i < mAlarmLinkList.size(); i++) {
                    if (id == mAlarmLinkList.get(i).getDetectLinkType()) {
                        alarmName = mAlarmLinkList.get(i).getAlarm();
                        break;
                    }
                }
                if (msg.arg1 == 0) {
                    boolean res = (Boolean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (res) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), alarmName + MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), alarmName + MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), alarmName + MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        // Must be paired with removeRegister in onDestroyView so bus replies are not delivered to
        // a torn-down view.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        isInit = false;
        // Clears configs from a previous visit so stale entries cannot decide check states.
        mLinkConfigMap.clear();
        mAlarm2LinearLayout.setVisibility(View.GONE);
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mVoiceLinearLayout.setOnClickListener(this);
        mTimeLinearLayout.setOnClickListener(this);
        mAlarmLinearLayout.setOnClickListener(this);
        // Code 20583 keys the progress bar; each end of the loading chain hides it under the same
        // code.
        getMyParentFragment().showProgressBar(20583);
        getMyParentFragment().getAIVoiceConfig();
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.voice_alarm_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.voice_alarm_save:
                break;
            case R.id.voice_alarm_ly1:
                chooseVoiceFragment(mList);
                break;
            case R.id.voice_alarm_ly2:
                getMyParentFragment().creatVoiceTimeFragment();
                break;
            case R.id.voice_alarm_ly3:
                // Toggles the expandable alarm section and flips the arrow icon to match.
                if (mAlarm2LinearLayout.getVisibility() == View.VISIBLE) {
                    mAlarm2LinearLayout.setVisibility(View.GONE);
                    mImgView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mAlarm2LinearLayout.setVisibility(View.VISIBLE);
                    mImgView.setBackgroundResource(R.mipmap.arrow_up_gray);
                }
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    /**
     * 选择声音
     */
    private void chooseVoiceFragment(List<AlarmVoiceBean> List) {
        // A new dialog is built on each tap, and the current voice list is handed to it.
        mVoiceDialogFragment = null;
        mVoiceDialogFragment = new VoiceDialogFragment<>();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)) {
            mVoiceDialogFragment.initData(List);
            mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
        }
    }

    /**
     * Receives the voice picked in the dialog; later toggles write its audio number. Voice 8 also
     * opens the recording screen through the parent.
     */
    public void editChange2(AlarmVoiceBean alarmVoiceBean) {
        mVoiceTextView.setText(alarmVoiceBean.getTitle());
        mCurAudioNo = alarmVoiceBean.getAudioNo();
        mVoiceChosen = true;
        if (alarmVoiceBean.getAudioNo() == 8) {
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }
}
