/*
 * Requests go out strictly one after another, and each reply triggers the next. initCreat asks for
 * the voices (65922). That reply always leads to the alarm list (65924). The alarm list fills a
 * queue that nextLink drains one link request (65926) at a time until the list can be drawn.
 * mCurAudioNo is shared between the voice picker and the alarm toggles: showVoices or editChange2
 * sets it, and every toggle sends it. 65592 and 65593 open and close the activity's load dialog.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.VoiceAlarmAdapter;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VoiceAlarmLinkBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Voice alarm output of a cloud camera, as AIVoiceAlarmOutput4DirectFragment has it for a direct
 * device: the voice to play, when (AIVoiceTimeFragment), and for which alarms. Loads the voice
 * list (65922), the alarms that can sound (65924), then each alarm's link settings in turn
 * (65926); ticking an alarm sends its link with EnableAudio and the voice (65925). The loading
 * window 65927 stays open until the last link has come.
 */
public class AIVoiceAlarmOutputFragment extends BaseFragment<DeviceSetFragment2> {
    public static final String TAG = "AIVoiceAlarmOutputFragment";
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

    List<VoiceAlarmLinkBean.AlarmLinkBean> mAlarmLinkList = new ArrayList<>();
    /**
     * Queue of alarms whose link settings are still to be fetched. nextLink takes from the front,
     * so requests leave in list order.
     */
    LinkedList<VoiceAlarmLinkBean.AlarmLinkBean> mAlarmLinkList2 = new LinkedList<>();
    List<AlarmVoiceBean> mList = new ArrayList<>();
    /**
     * Voice number sent with every link change. It stays 1 until a voice list or a pick replaces
     * it.
     */
    int mCurAudioNo = 1;
    /**
     * Link settings keyed by DetectLinkType, filled from 65926 replies using arg2 as the key. An
     * alarm whose fetch failed has no entry here, so ticking it does nothing.
     */
    ConcurrentHashMap<Integer, PersonLinkBean.DataBean> mLinkConfigMap = new ConcurrentHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_voice_alarm_output_layout;
    }

    @Override
    public void initCreat() {
        // Cleared so that links from an earlier visit cannot mark alarms as checked.
        mLinkConfigMap.clear();
        mAlarm2LinearLayout.setVisibility(View.GONE);
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mVoiceLinearLayout.setOnClickListener(this);
        mTimeLinearLayout.setOnClickListener(this);
        mAlarmLinearLayout.setOnClickListener(this);
        // The progress opened here closes only when nextLink empties the queue or when the 65924
        // reply fails. A failed 65922 leaves it open while the chain continues.
        getMyParentFragment().showProgressBar(65927);
        getMyParentFragment().getAIVoiceConfig(65922);
    }

    private void toast(String text) {
        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), text);
    }

    /** Asks for the next alarm's link settings, or shows the alarms when all have come. */
    private void nextLink() {
        if (mAlarmLinkList2.size() > 0) {
            VoiceAlarmLinkBean.AlarmLinkBean next = mAlarmLinkList2.removeFirst();
            // The 65926 reply calls nextLink again, which is what walks the queue. If a reply
            // never comes, the progress stays open.
            getMyParentFragment().getAlarmLink(next.getDetectLinkType(), next.getAlarmTimeType(), 65926);
            return;
        }
        getMyParentFragment().dissProgressBar(65927);
        for (VoiceAlarmLinkBean.AlarmLinkBean alarm : mAlarmLinkList) {
            PersonLinkBean.DataBean link = mLinkConfigMap.get(alarm.getDetectLinkType());
            // An alarm is checked only when its link exists and EnableAudio is exactly 1. A
            // missing link, or a null or 0 value, leaves it unchecked.
            alarm.setCheck(link != null && link.getEnableAudio() != null && link.getEnableAudio() == 1);
        }
        VoiceAlarmAdapter adapter = new VoiceAlarmAdapter(mActivity, mAlarmLinkList);
        mListView.setAdapter(adapter);
        adapter.buttonSetOnclick(new VoiceAlarmAdapter.ButtonInterface() {
            @Override
            public void onclick(int position, VoiceAlarmLinkBean.AlarmLinkBean alarm, int enable) {
                PersonLinkBean.DataBean link = alarm == null ? null : mLinkConfigMap.get(alarm.getDetectLinkType());
                if (link == null) {
                    return;
                }
                // The link in the map is changed in place, so the next toggle of this alarm starts
                // from these values.
                link.setDetectLinkType(alarm.getDetectLinkType());
                link.setAlarmTimeType(alarm.getAlarmTimeType());
                link.setAudioNo(mCurAudioNo);
                // A row that is checked sends EnableAudio 1 with the current mCurAudioNo; an
                // unchecked row sends 0.
                link.setEnableAudio(alarm.isCheck() ? 1 : 0);
                getMyParentFragment().setAlarmLink(link, 65925);
            }

            @Override
            public void selsectChange() {
            }
        });
    }

    /**
     * Linear search by DetectLinkType. An unknown type yields an empty name, so the toast shows
     * only the message.
     */
    private String alarmName(int detectLinkType) {
        for (VoiceAlarmLinkBean.AlarmLinkBean alarm : mAlarmLinkList) {
            if (alarm.getDetectLinkType() == detectLinkType) {
                return alarm.getAlarm();
            }
        }
        return "";
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65922:
                if (msg.arg1 == 0 && msg.obj != null) {
                    showVoices((VoiceConfigBean) msg.obj);
                } else if (msg.obj != null) {
                    toast("" + msg.obj);
                }
                // The alarm list is requested whether or not the voices loaded, so a voice failure
                // does not stall the chain.
                getMyParentFragment().getSmartAbility(1, 65924);
                break;
            case 65924:
                // A non-zero arg1 is treated the same as a missing body.
                VoiceAlarmLinkBean linkBean = msg.arg1 == 0 ? (VoiceAlarmLinkBean) msg.obj : null;
                if (linkBean != null && linkBean.getAlarmLinkList() != null) {
                    mAlarmLinkList = linkBean.getAlarmLinkList();
                    mAlarmLinkList2.clear();
                    // The queue gets its own list of the same alarms. Draining it leaves
                    // mAlarmLinkList whole for the adapter.
                    mAlarmLinkList2.addAll(mAlarmLinkList);
                    nextLink();
                } else {
                    getMyParentFragment().dissProgressBar(65927);
                    toast(getString(R.string.voice_string29) + getString(R.string.http_error_code_1001));
                }
                break;
            case 65926:
                if (msg.arg1 == 0 && msg.obj != null && ((PersonLinkBean) msg.obj).getData() != null) {
                    mLinkConfigMap.put(msg.arg2, ((PersonLinkBean) msg.obj).getData());
                } else {
                    toast(alarmName(msg.arg2) + getString(R.string.http_error_code_1001));
                }
                // nextLink runs on success and failure alike, so one failed alarm only skips that
                // alarm.
                nextLink();
                break;
            case 65925:
                toast(alarmName(msg.arg2) + msg.obj);
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }

    /** The device's voices; id 8 is the user's own recording. */
    private void showVoices(VoiceConfigBean bean) {
        // A non-zero result code or an empty ResList keeps the previous list and voice.
        if (bean.getResultCode() != 0 || TextUtils.isEmpty(bean.getResList())) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(bean.getResList());
            mList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AlarmVoiceBean voice = new AlarmVoiceBean();
                // A missing Id makes getInt throw. The catch then ends the loop, and the voices
                // parsed before that entry stay in mList.
                voice.setAudioNo(jsonObject.getInt("Id"));
                // Entries whose title comes out empty are dropped. optString gives an empty Name
                // when the key is absent.
                voice.setTitle(voice.getAudioNo() == 8 ? getString(R.string.voice_string23) : jsonObject.optString("Name"));
                if (!TextUtils.isEmpty(voice.getTitle())) {
                    mList.add(voice);
                }
            }
            // The first listed voice becomes the default; for example, ids [3, 8] select 3.
            if (mList.size() > 0) {
                mVoiceTextView.setText(mList.get(0).getTitle());
                mCurAudioNo = mList.get(0).getAudioNo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.voice_alarm_back:
                // Back reaches the activity only when flagLeftClick returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.voice_alarm_ly1:
                VoiceDialogFragment<AlarmVoiceBean> dialog = new VoiceDialogFragment<>();
                // The dialog gets the current mList, which is empty if the voice reply failed.
                dialog.initData(mList);
                dialog.show(getChildManager(), "VoiceDialogFragment");
                break;
            case R.id.voice_alarm_ly2:
                getMyParentFragment().creatVoiceTimeFragment();
                break;
            case R.id.voice_alarm_ly3:
                // The alarm list starts hidden (see initCreat). Each tap toggles it and flips the
                // arrow.
                boolean show = mAlarm2LinearLayout.getVisibility() != View.VISIBLE;
                mAlarm2LinearLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                mImgView.setBackgroundResource(show ? R.mipmap.arrow_up_gray : R.mipmap.arrow_down_gray);
                break;
        }
    }

    @Override
    public void onFastClick(View view) {
    }

    /** The voice picked; the own recording (8) opens the recording screen. */
    public void editChange2(AlarmVoiceBean alarmVoiceBean) {
        // Picking a voice changes only mCurAudioNo. Links already sent keep their old AudioNo
        // until their alarm is toggled again.
        mVoiceTextView.setText(alarmVoiceBean.getTitle());
        mCurAudioNo = alarmVoiceBean.getAudioNo();
        if (alarmVoiceBean.getAudioNo() == 8) {
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }
}
