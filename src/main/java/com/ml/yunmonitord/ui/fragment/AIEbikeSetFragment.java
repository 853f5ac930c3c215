/*
 * Edits one device's AI e-bike detection settings and its alarm linkage, using the parent
 * DeviceSetFragment2 to send requests and to deliver replies to handleMessage. Loading runs as a
 * chain. init asks for the detection parameters, and their reply fills the controls and asks for
 * the link config. The link reply fills the alarm controls and asks for the voice list. Each
 * loaded bean gets a baseline through copyData, and the save button rebuilds both beans from the
 * controls and sends only the one that differs. The per-region target type lives in mEbikeParam's
 * detect list, and saveView and setView move it between that list and the checkbox whenever the
 * selected region changes.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.ChannelCheck;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.EbikeParam.DataBean.DetectParamBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PointParam;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.GridView4NoScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIEbikeSetFragment extends BaseFragment<DeviceSetFragment2> implements View.OnClickListener {
    public static final String TAG = "AIEbikeSetFragment";

    /**
     * Baseline of the detection parameters as last loaded or last accepted; save compares the
     * rebuilt bean against it to decide whether anything has to be sent.
     */
    EbikeParam.DataBean copyEbikeParam = null;
    /**
     * Static so that getPointMap and getScaleMap can read the current regions without an instance
     * of this fragment.
     */
    public static EbikeParam.DataBean mEbikeParam;

    /**
     * Keeps the live bean and takes a new baseline from it, so called after a load or a successful
     * set it marks the current values as unchanged.
     */
    public void setEbikeParam(EbikeParam.DataBean dataBean) {
        mEbikeParam = dataBean;
        copyEbikeParam = DataPropertyComparUtil.copyData(mEbikeParam, EbikeParam.DataBean.class);
    }

    Gson gson = new Gson();

    @BindView(R.id.ebike_back)
    ImageView mBackView;
    @BindView(R.id.ebike_save)
    TextView mSaveTextView;
    @BindView(R.id.ebike_cb1)
    CheckBox mCheckBox1;
    @BindView(R.id.ebike_cb2)
    CheckBox mCheckBox2;
    @BindView(R.id.ebike_cb3)
    CheckBox mCheckBox3;
    @BindView(R.id.ebike_cb4)
    CheckBox mCheckBox4;
    @BindView(R.id.ebike_enabletv1)
    TextView mIsenableTextView;
    @BindView(R.id.ebike_sw1)
    Switch mEnableSwitch;
    @BindView(R.id.ebike_targettype)
    LinearLayout mTargetLayout;
    @BindView(R.id.ebike_sb)
    SeekBar mSeekBar;
    @BindView(R.id.ebike_et1)
    EditText mTargetthanEditText;
    @BindView(R.id.ebike_progress)
    TextView mProgressText;
    @BindView(R.id.ebike_time)
    LinearLayout mTimeLayout;
    @BindView(R.id.ebike_zone)
    LinearLayout mZoneLayout;
    @BindView(R.id.ebike_detect)
    LinearLayout mDetectLayout;
    @BindView(R.id.ebike_detect_tv)
    TextView mDetectTextView;
    @BindView(R.id.ebike_link)
    LinearLayout mLinkLayout;
    @BindView(R.id.ebike_cover1)
    View mCover1Layout;

    /**
     * Number of detection regions the device reports; it keeps its old value when a reply leaves
     * SupportRegionNum null.
     */
    int mMaxRegionNum = 0;
    /**
     * Labels offered by the region picker, one per supported region, each ending in its 1-based
     * number so Utils.getNumbers can recover the index from the label shown.
     */
    List<String> mRegionNumList = new ArrayList<>();

    /**
     * Dispatches replies from the parent by message.what; errorStr is shared only by the
     * set-result case, and false is returned for every message.
     */
    @Override
    public boolean handleMessage(Message message) {
        String errorStr = null;
        switch (message.what) {
            case 65799:
                // Detection parameters arrived: store them with a baseline, fill the controls,
                // show region 1, then ask for the link config so the chain continues in case
                // 65801.
                if (message.obj != null) {
                    EbikeParam entity = (EbikeParam) message.obj;
                    if (entity != null && entity.getData() != null) {
                        setEbikeParam(((EbikeParam) message.obj).getData());
                        initdata();
                        setView(1);
                        getMyParentFragment().getAIEbikeLinkBean();
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                    }
                    Log.e("wy", "mEbikeParam==" + new Gson().toJson(mEbikeParam));
                }
                break;
            // After a set with arg1 of 0, the values just sent become the new baseline, so an
            // immediate second save reports nothing to submit.
            case 65800:
                if (message.arg1 == 0) {
                    setEbikeParam(mEbikeParam);
                }
                break;

            case 65808:
                errorStr= (String) message.obj;
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.ai_config_string1) + errorStr);
                // The reply text says whether the set worked. Only a success makes the sent link
                // the baseline; rejected edits are not, so the next save sends them again.
                if (MyApplication.getInstance().getString(R.string.SET_SUCCESS).equals(errorStr)) {
                    setLinkConfigParam(mLinkConfigParam);
                }
                break;

            // Audio output volume: the label and seek bar show it, and the listener writes the
            // dragged value into this reply's DataBean only when the drag ends.
            case 65859:
                if (message.obj != null) {
                    AudioBean audioBean = (AudioBean) message.obj;
                    if (audioBean != null && audioBean.getData() != null) {
                        AudioBean.DataBean dataBean = audioBean.getData();
                        int volume = dataBean.getAudioOutVol();

                        mAlarmTextView.setText("(" + volume + ")");
                        mAlarmSeekBar.setProgress(volume);
                        // While dragging, only the bracketed label follows the thumb; the bean
                        // itself waits for onStopTrackingTouch.
                        mAlarmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                mAlarmTextView.setText("(" + progress + ")");
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                dataBean.setAudioOutVol(seekBar.getProgress());
                            }
                        });
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                    }
                    Log.e("wy", "audioBean==" + new Gson().toJson(audioBean));
                }
                break;
            // Link config arrived: it becomes the baseline, and EnableAudio drives both mCheckBox3
            // and mAlarmSwitch3, where 1 checks them and anything else clears them.
            case 65801:
                Log.e("wy", "GET_EBIKE_LINK_CONFIG=set=" + new Gson().toJson(message.obj));
                if (message.obj != null) {
                    PersonLinkBean linkBean = (PersonLinkBean) message.obj;
                    if (linkBean != null && linkBean.getData() != null) {
                        setLinkConfigParam(((PersonLinkBean) message.obj).getData());
                        if (mLinkConfigParam.getEnableAudio() == 1) {
                            mCheckBox3.setChecked(true);
                            mAlarmSwitch3.setChecked(true);
                        } else {
                            mCheckBox3.setChecked(false);
                            mAlarmSwitch3.setChecked(false);
                        }
                        int alarmOut = mLinkConfigParam.getAlarmOut();
                        // Any positive AlarmOut mask turns the alarm-output switch on, and the
                        // per-channel grid is shown only while that switch is on.
                        if (alarmOut > 0) {
                            mAlarmSwitch2.setChecked(true);
                        } else {
                            mAlarmSwitch2.setChecked(false);
                        }
                        // A negative AlarmOut leaves mLists as init2 built it, four unchecked
                        // channels, and setLink also leaves a negative value untouched.
                        if (alarmOut >= 0) {
                            mLists.clear();
                            // Two channels are assumed when the device property bean is missing;
                            // otherwise the device's AO count sets the number of rows.
                            int channel = 2;
                            if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null) {
                                channel = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getAONum();
                            }
                            for (int i = 0; i < channel; i++) {
                                ChannelCheck bean = new ChannelCheck();
                                // Bit i of the mask maps to channel i+1. For example, AlarmOut 5
                                // (binary 101) with two channels checks channel 1 and leaves
                                // channel 2 clear, and bit 2 is ignored because no third row
                                // exists.
                                boolean isChecked = (((alarmOut >> i) & 1) == 1);
                                bean.setChannel(i + 1);
                                bean.setFlag(isChecked);
                                mLists.add(bean);
                            }
                        }
                        if (mAlarmSwitch3.isChecked()) {
                            mAlarmLayout2.setVisibility(View.GONE);
                        } else {
                            mAlarmLayout2.setVisibility(View.GONE);
                        }
                        if (mAlarmSwitch2.isChecked()) {
                            mAlarmLayout4.setVisibility(View.VISIBLE);
                        } else {
                            mAlarmLayout4.setVisibility(View.GONE);
                        }
                        // A new adapter is made each time so the grid reflects the rebuilt mLists.
                        mMyAdapter = new MyAdapter(MyApplication.getInstance());
                        mAlarmGridView.setAdapter(mMyAdapter);
                        mAlarmSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    mAlarmLayout2.setVisibility(View.GONE);
                                } else {
                                    mAlarmLayout2.setVisibility(View.GONE);
                                }
                            }
                        });
                        // Flipping the output switch sets or clears every channel flag in mLists
                        // at once, and setLink later folds those flags back into AlarmOut.
                        mAlarmSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    mAlarmLayout4.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < mLists.size(); i++) {
                                        mLists.get(i).setFlag(true);
                                    }
                                } else {
                                    mAlarmLayout4.setVisibility(View.GONE);
                                    for (int i = 0; i < mLists.size(); i++) {
                                        mLists.get(i).setFlag(false);
                                    }
                                }
                            }
                        });

                        // Bit 9 (0x0200) of HandleType drives mAlarmSwitchLight4, and setLink
                        // writes the same bit back.
                        if ((((mLinkConfigParam.getHandleType() >> 9) & 0x01) == 1)) {
                            mAlarmSwitchLight4.setChecked(true);
                        } else {
                            mAlarmSwitchLight4.setChecked(false);
                        }
                        // The stored audio number is used once the voice list below has loaded, to
                        // pick the title to show.
                        mCurAudioNo = mLinkConfigParam.getAudioNo();
                        //音频配置
                        getMyParentFragment().getAIVoiceConfig(65922);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                    }
                }
                break;

            // Voice list reply: arg1 of 0 means obj is a VoiceConfigBean, while any other value
            // means obj is an error text, which is shown as a toast.
            case 65922:
                if (message.arg1 == 0) {
                    if (message.obj != null) {
                        VoiceConfigBean voiceBean = (VoiceConfigBean) message.obj;
                        if (voiceBean != null && voiceBean.getResultCode() == 0) {
                            String resList = voiceBean.getResList();
                            if (!TextUtils.isEmpty(resList)) {
                                try {
                                    JSONArray jsonArray = new JSONArray(resList);
                                    mList.clear();
                                    // ResList is a JSON array of objects carrying Id and Name;
                                    // mList is cleared first, so a parse failure partway leaves
                                    // only the entries read before it.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        //解析each
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        int id = jsonObject.getInt("Id");
                                        AlarmVoiceBean alarmVoiceBean = new AlarmVoiceBean();
                                        // Id 8 always gets its title from a local string resource
                                        // and is always kept, whereas other ids are dropped when
                                        // their Name is empty.
                                        if (id != 8) {
                                            alarmVoiceBean.setTitle(jsonObject.getString("Name"));
                                            alarmVoiceBean.setAudioNo(id);
                                            if (!TextUtils.isEmpty(alarmVoiceBean.getTitle())) {
                                                mList.add(alarmVoiceBean);
                                            }
                                        } else {
                                            alarmVoiceBean.setTitle(getString(R.string.voice_string23));
                                            alarmVoiceBean.setAudioNo(8);
                                            mList.add(alarmVoiceBean);
                                        }
                                    }
                                    // The title at position mCurAudioNo-1 is shown; for example,
                                    // audio number 3 with five entries shows mList.get(2), and
                                    // numbers past the list size leave the label unchanged.
                                    if (mList != null && mList.size() > 0) {
                                        if (mCurAudioNo <= mList.size()) {
                                            mAlarmSoundTextView.setText(mList.get(mCurAudioNo - 1).getTitle());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    String error = (String) message.obj;
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), error);
                }
                break;
        }
        return false;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_ebike_layout;
    }

    @Override
    public void initCreat() {
        init();
    }

    /**
     * Wires every click target and input listener, calls init2 for the alarm and region panels,
     * then requests the detection parameters whose reply starts the load chain in handleMessage.
     */
    public void init() {
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        mZoneLayout.setOnClickListener(this);
        mLinkLayout.setOnClickListener(this);
        mDetectLayout.setOnClickListener(this);
        mTargetLayout.setOnClickListener(this);

        mTargetthanEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Keeps the typed value in range. Input starting with "00" is reset to "0", and values
            // above 10 become "10", so typing 15 leaves "10" in the box. Empty or non-integer text
            // is left as it is, and save treats it as 0.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                if (!Utils.isInteger(s.toString())) {
                    return;
                }
                if (s.toString().startsWith("00")) {
                    mTargetthanEditText.setText("0");
                }
                if (Integer.valueOf(s.toString()) > 10) {
                    mTargetthanEditText.setText("10");
                }
            }
        });
        // Turning detection off shows mCover1Layout. setOnClickListener makes a view clickable
        // even with a null listener, so the cover takes taps while detection is disabled.
        mEnableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIsenableTextView.setText(getString(R.string.start_using));
                    mCover1Layout.setVisibility(View.GONE);
                } else {
                    mIsenableTextView.setText(getString(R.string.forbidden));
                    mCover1Layout.setVisibility(View.VISIBLE);
                    mCover1Layout.setOnClickListener(null);
                }
            }
        });
        // Progress is copied into the edit box and label whether it comes from the user or from
        // setProgress in initdata, so the box that save reads always follows the bar.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTargetthanEditText.setText("" + progress);
                mProgressText.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // init2 has to run before the request, so the alarm and region views have listeners and
        // defaults before any reply arrives.
        init2();
        //请求得到
        getMyParentFragment().getAIEbikeBean();
    }

    /**
     * Copies the loaded detection bean into the controls; each field is applied only when it is
     * non-null, so a missing field leaves the control as it was.
     */
    public void initdata() {
        if (mEbikeParam != null) {
            if (mEbikeParam.getEnable() != null) {
                if (mEbikeParam.getEnable() == 1) {
                    mEnableSwitch.setChecked(true);
                    mIsenableTextView.setText(getString(R.string.start_using));
                    mCover1Layout.setVisibility(View.GONE);
                } else {
                    mEnableSwitch.setChecked(false);
                    mIsenableTextView.setText(getString(R.string.forbidden));
                    mCover1Layout.setVisibility(View.VISIBLE);
                    mCover1Layout.setOnClickListener(null);
                }
            }
            // The text shows the raw similarity, but the bar is capped at 10; for example, 12 sets
            // the bar to 10, and its listener then rewrites the text to "10".
            if (mEbikeParam.getSimilarity() != null) {
                mTargetthanEditText.setText("" + mEbikeParam.getSimilarity());
                mProgressText.setText("" + mEbikeParam.getSimilarity());
                int progress = mEbikeParam.getSimilarity();
                if (progress > 10) {
                    mSeekBar.setProgress(10);
                } else {
                    mSeekBar.setProgress(progress);
                }
            }
            if (mEbikeParam.getSupportRegionNum() != null) {
                mMaxRegionNum = mEbikeParam.getSupportRegionNum();
            }
            //初始化regionNum
            mRegionNumList.clear();
            for (int i = 0; i < mMaxRegionNum; i++) {
                mRegionNumList.add(getString(R.string.ai_config_string6) + (i + 1));
            }

        }

    }

    /**
     * Loads the target-type checkboxes from region `selected`, which is 1-based; it returns
     * without change when data is missing or the index is past the end.
     */
    public void setView(int selected) {
        if (mEbikeParam == null) {
            return;
        }
        if (mEbikeParam.getDetectParam() == null) {
            return;
        }
        List<DetectParamBean> mList = mEbikeParam.getDetectParam();
        if (mList == null || mList.size() == 0) {
            return;
        }
        if (selected - 1 < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                DetectParamBean bean00 = mList.get(selected - 1);
                int objectType = bean00.getObjectType();
                // The checkbox follows bit 1 of the high byte, that is bit 9 of ObjectType. For
                // example, 0x0603 (high byte 6) checks it and 0x0403 (high byte 4) clears it,
                // which matches the values saveView writes.
                int typeBits = objectType >> 8;

                if (((typeBits >> 1) & 1) == 1) {
                    mCheckBox1.setChecked(true);
                    mZoneTypeCheckBox1.setChecked(true);
                } else {
                    mCheckBox1.setChecked(false);
                    mZoneTypeCheckBox1.setChecked(false);
                }

            }
        }

    }

    /**
     * Builds each region's outline as points scaled to the 0..1 range, keyed by 1-based region
     * number; it returns an empty map when there is no data.
     */
    public static Map<Integer, List<PointParam>> getPointMap() {
        Map<Integer, List<PointParam>> map = new HashMap<>();
        if (mEbikeParam == null) {
            return map;
        }
        if (mEbikeParam.getDetectParam() == null) {
            return map;
        }
        List<DetectParamBean> mList = mEbikeParam.getDetectParam();
        if (mList == null || mList.size() == 0) {
            return map;
        }
        for (int i = 0; i < mList.size(); i++) {
            List<List<Integer>> counterpointList = mList.get(i).getCounterPoint();
            // Only regions with at least two CounterPoint entries get an outline, because entries
            // are read from index 1 on.
            if (counterpointList != null && counterpointList.size() > 1) {
                List<PointParam> list = new ArrayList<>();
                for (int j = 1; j < counterpointList.size(); j++) {
                    // X is divided by 704 and y by 576. For example, the point (352, 288) becomes
                    // (0.5, 0.5).
                    PointParam pointParam = new PointParam(counterpointList.get(j).get(0) * 1f / 704, counterpointList.get(j).get(1) * 1f / 576);
                    list.add(pointParam);
                }
                // The point at index 1 is appended again at the end so the outline returns to
                // where it started; for example, [_, (352,288), (704,576)] gives (0.5,0.5), (1,1),
                // (0.5,0.5).
                PointParam pointParam = new PointParam(counterpointList.get(1).get(0) * 1f / 704, counterpointList.get(1).get(1) * 1f / 576);
                list.add(pointParam);
                map.put(i + 1, list);
            }

        }
        return map;
    }

    /**
     * Maps each region's Scale to its 1-based region number, skipping regions whose Scale is null.
     */
    public static Map<Integer, Integer> getScaleMap() {
        Map<Integer, Integer> map = new HashMap<>();
        if (mEbikeParam == null) {
            return map;
        }
        if (mEbikeParam.getDetectParam() == null) {
            return map;
        }
        List<DetectParamBean> mList = mEbikeParam.getDetectParam();
        if (mList == null || mList.size() == 0) {
            return map;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getScale() != null) {
                map.put(i + 1, mList.get(i).getScale());
            }
        }
        return map;
    }

    /**
     * Writes the type checkbox back into region `selected`, keeping the low byte of ObjectType.
     * The high byte becomes 6 when checked and 4 when not. For example, 0x0203 checked becomes
     * 0x0603. Returns silently when the index is past the end of the list.
     */
    public void saveView(int selected) {
        if (mEbikeParam == null) {
            return;
        }
        if (mEbikeParam.getDetectParam() == null) {
            return;
        }
        List<DetectParamBean> mList = mEbikeParam.getDetectParam();
        if (selected - 1 >= mList.size()) {
            return;
        }
        DetectParamBean bean00 = mList.get(selected - 1);
        int objectType = bean00.getObjectType();
        int tmp = objectType & 0x00FF;
        if (mZoneTypeCheckBox1.isChecked()) {
            tmp += 6 << 8;
        } else {
            tmp += 4 << 8;
        }
        bean00.setObjectType(tmp);
    }

    /**
     * Rebuilds the detection bean from the controls and sends it when it differs from the
     * baseline. It returns -1 only when nothing changed and 0 after sending, after a missing-data
     * toast or after an out-of-range toast.
     */
    public int save() {
        if (mEbikeParam == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return 0;
        }

        // Similarity is read from the edit box, which the seek bar, initdata and typing all
        // update.
        String tmp = mTargetthanEditText.getText().toString().trim();
        // Empty or non-numeric text counts as similarity 0.
        int progress = 0;
        if (TextUtils.isEmpty(tmp) || !Utils.isInteger(tmp)) {
        } else {
            progress = Integer.valueOf(tmp);
        }

        // The watcher already clamps typed input, but this check stops any value above 10 from
        // being sent.
        if (progress > 10) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.string_ebike4));
            return 0;
        }

        // Fields with no control, such as the interval and the point and region counts, are
        // carried over unchanged from the loaded bean.
        EbikeParam.DataBean dataBean = new EbikeParam.DataBean();
        int enable = mEnableSwitch.isChecked() ? 1 : 0;
        dataBean.setEnable(enable);
        dataBean.setDetectIntervalMSec(mEbikeParam.getDetectIntervalMSec());
        dataBean.setSimilarity(progress);
        dataBean.setSupportPointNum(mEbikeParam.getSupportPointNum());
        dataBean.setSupportRegionNum(mEbikeParam.getSupportRegionNum());
        // The same detect list object is reused, so type edits written in by saveView are part of
        // what is compared and sent.
        dataBean.setDetectParam(mEbikeParam.getDetectParam());
        // A true result is taken to mean the rebuilt bean differs from the baseline; the reply to
        // the set comes back through handleMessage.
        boolean b = DataPropertyComparUtil.moreConsistent(dataBean, copyEbikeParam);
        if (b) {
            //然后进行set
            gson.toJson(dataBean);
            getMyParentFragment().setAIEbikeBean(dataBean);
            return 0;
        }
        return -1;

    }

    @BindView(R.id.ebike_alarm_ly)
    LinearLayout mAlarmLayout;
    @BindView(R.id.ebike_alarm_iv)
    ImageView mAlarmImageView;
    @BindView(R.id.ebike_alarm_all_ly)
    LinearLayout mAlarmAllLayout;
    @BindView(R.id.ebike_alarm_ly1)
    LinearLayout mAlarmLayout1;
    @BindView(R.id.ebike_alarm_tv)
    TextView mAlarmTextView;
    @BindView(R.id.ebike_alarm_sb)
    SeekBar mAlarmSeekBar;
    @BindView(R.id.ebike_alarm_sound_tv)
    TextView mAlarmSoundTextView;
    @BindView(R.id.ebike_alarm_ly2)
    LinearLayout mAlarmLayout2;
    @BindView(R.id.ebike_alarm_sw1)
    Switch mAlarmSwitch1;
    @BindView(R.id.ebike_alarm_ly3)
    LinearLayout mAlarmLayout3;
    @BindView(R.id.ebike_alarm_sw2)
    Switch mAlarmSwitch2;
    @BindView(R.id.ebike_alarm_gv)
    GridView4NoScroll mAlarmGridView;
    @BindView(R.id.ebike_alarm_sw3)
    Switch mAlarmSwitch3;
    @BindView(R.id.ebike_alarm_ly4)
    LinearLayout mAlarmLayout4;
    @BindView(R.id.ebike_alarm_ly5)
    LinearLayout mAlarmLayout5;
    @BindView(R.id.ebike_alarm_ly6)
    LinearLayout mAlarmLayout6;
    @BindView(R.id.ebike_alarm_sw4)
    Switch mAlarmSwitchLight4;
    @BindView(R.id.ebike_simi_ly)
    LinearLayout mSimiLayout;
    @BindView(R.id.ebike_simi_iv)
    ImageView mSimiImageView;
    @BindView(R.id.ebike_simi_bar_ly)
    LinearLayout mSimiLayout1;
    @BindView(R.id.ebike_zone_ly)
    LinearLayout mZoneTypeLayout;
    @BindView(R.id.ebike_targettype_iv)
    ImageView mZoneTypeImageView;
    @BindView(R.id.ebike_zone_down_ly)
    LinearLayout mZoneTypeDownLayout;
    @BindView(R.id.ebike_targettype_ly)
    LinearLayout mZoneTypeLayoutAll;
    @BindView(R.id.ebike_zone_iv)
    ImageView mZoneTypeImageViewAll;
    @BindView(R.id.ebike_targettype_ly3)
    LinearLayout mZoneTypeLayout3;
    @BindView(R.id.ebike_targettype_ly2)
    LinearLayout mZoneTypeLayout2;
    @BindView(R.id.ebike_targettype_cb1)
    CheckBox mZoneTypeCheckBox1;
    @BindView(R.id.ebike_targettype_cb2)
    CheckBox mZoneTypeCheckBox2;
    @BindView(R.id.ebike_alarm_sound_ly)
    LinearLayout mAlarmSoundLayout;
    @BindView(R.id.ebike_zone_tv)
    TextView mZoneTypeTextView;
    @BindView(R.id.ebike_targettype_ly1)
    LinearLayout mZoneTypeLayout1;

    /**
     * Alarm output channels, one ChannelCheck per row, shared by the grid adapter, the output
     * switch listener and setLink.
     */
    List<ChannelCheck> mLists = new ArrayList<>();
    /**
     * Wires the alarm, similarity and region panels and fills mLists with four unchecked channels,
     * which stay until a link config with a non-negative AlarmOut replaces them.
     */
    public void init2() {

        mAlarmLayout.setOnClickListener(this);
        mAlarmAllLayout.setOnClickListener(this);
        mAlarmLayout1.setOnClickListener(this);
        mAlarmLayout2.setOnClickListener(this);
        mAlarmLayout3.setOnClickListener(this);
        mAlarmLayout4.setOnClickListener(this);

        mSimiLayout.setOnClickListener(this);
        mSimiLayout1.setOnClickListener(this);

        mZoneTypeLayout.setOnClickListener(this);
        mZoneTypeDownLayout.setOnClickListener(this);
        mZoneTypeLayoutAll.setOnClickListener(this);
        mZoneTypeLayout1.setOnClickListener(this);
        mZoneTypeLayout2.setOnClickListener(this);
        mZoneTypeLayout3.setOnClickListener(this);

        mAlarmSoundLayout.setOnClickListener(this);
        // Starts with the same prefix as the mRegionNumList labels plus "1", so the label matches
        // region 1, which setView shows first.
        mZoneTypeTextView.setText(getString(R.string.ai_config_string6) + "1");
        mLists.clear();
        for (int i = 0; i < 4; i++) {
            ChannelCheck bean = new ChannelCheck();
            bean.setChannel(i + 1);
            bean.setFlag(false);
            mLists.add(bean);
        }
    }

    VoiceDialogFragment mVoiceDialogFragment = null;

    MyAdapter mMyAdapter;
    /**
     * Grid adapter that shows one checkbox per entry in mLists and writes each toggle straight
     * back into that entry.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext = null;
        LayoutInflater mLayoutInflater = null;

        public MyAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mLists.size();
        }

        @Override
        public Object getItem(int position) {
            return mLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            final ChannelCheck channelCheck = mLists.get(position);
            // A fresh row is inflated on every call, so each row gets its own checkbox and
            // listener bound to its own ChannelCheck.
            convertView = mLayoutInflater.inflate(R.layout.item_push_set, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv = convertView.findViewById(R.id.item_push_set_tv);
            viewHolder.cb = convertView.findViewById(R.id.item_push_set_cb);
            convertView.setTag(viewHolder);
            viewHolder.tv.setText(getString(R.string.ai_config_string7) + channelCheck.getChannel());
            viewHolder.cb.setChecked(channelCheck.isFlag());
            // The flag lives on the shared ChannelCheck, so setLink sees the change without any
            // other step.
            viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        channelCheck.setFlag(true);
                    } else {
                        channelCheck.setFlag(false);
                    }
                    mLists.set(position, channelCheck);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView tv;
            CheckBox cb;
        }
    }


    /**
     * Opens a new voice picker each time, filled with the list parsed in case 65922; the list is
     * empty until that reply has arrived.
     */
    private void chooseVoiceFragment(List<AlarmVoiceBean> mList) {
        mVoiceDialogFragment = null;
        mVoiceDialogFragment = new VoiceDialogFragment<AlarmVoiceBean>();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)) {
            mVoiceDialogFragment.initData(mList);
            mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
        }
    }

    /**
     * Voice choices parsed from the device's list, in reply order.
     */
    List<AlarmVoiceBean> mList = new ArrayList<>();
    /**
     * Audio number currently selected, set from the link config or from editChange2 and written
     * into AudioNo by setLink.
     */
    int mCurAudioNo = 1;

    /**
     * Takes a chosen voice, shows its title and records its number for the next setLink; choosing
     * number 8 also asks the parent to open voice recording.
     */
    public void editChange2(AlarmVoiceBean bean) {
        mAlarmSoundTextView.setText(bean.getTitle());
        mCurAudioNo = bean.getAudioNo();
        if (bean.getAudioNo() == 8) {
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }


    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * Routes taps from the views registered in init and init2.
     */
    @Override
    public void onClick(View v) {
        int selected = 0;
        switch (v.getId()) {
            case R.id.ebike_back:
                // The back arrow leaves the screen only when flagLeftClick returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            // The checkbox is saved into the region whose number is shown in the label before
            // saving. save and setLink then both run, and the nothing-changed toast appears only
            // when both return -1.
            case R.id.ebike_save:
                //保存修改的内容
                selected = Integer.valueOf(Utils.getNumbers(mDetectTextView.getText().toString()));
                //更改保存为上一次selected
                saveView(selected);
                // The detection set and the link set are separate requests, so one can be sent
                // while the other finds no change.
                int flag = save();
                int flag_link = setLink();
                if (flag_link == -1 && flag == -1) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
                }
                break;
            // The alarm, similarity and region panels act as an accordion: opening one closes the
            // other two and resets their arrows.
            case R.id.ebike_alarm_ly:
                if (mAlarmAllLayout.getVisibility() == View.VISIBLE) {
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mAlarmAllLayout.setVisibility(View.VISIBLE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                    mZoneTypeLayoutAll.setVisibility(View.GONE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.ebike_simi_ly:
                if (mSimiLayout1.getVisibility() == View.VISIBLE) {
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mSimiLayout1.setVisibility(View.VISIBLE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                    mZoneTypeLayoutAll.setVisibility(View.GONE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            // Shows or hides the target-type checkbox row and flips its arrow.
            case R.id.ebike_targettype_ly1:
                if (mZoneTypeLayout2.getVisibility() == View.VISIBLE) {
                    mZoneTypeLayout2.setVisibility(View.GONE);
                    mZoneTypeImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mZoneTypeLayout2.setVisibility(View.VISIBLE);
                    mZoneTypeImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
                }
                break;
            // The region editor needs loaded parameters, because getPointMap and getScaleMap read
            // them.
            case R.id.ebike_targettype_ly3:
                if (mEbikeParam == null) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                getMyParentFragment().creatEbikeZoneSettingFragment();
                break;
            case R.id.ebike_alarm_sound_ly:
                chooseVoiceFragment(mList);
                break;
            case R.id.ebike_time:
                getMyParentFragment().creatEbikeTheirTimeFragment();
                break;
            case R.id.ebike_zone:
                if (mEbikeParam == null) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                getMyParentFragment().creatEbikeZoneSettingFragment();
                break;
            // The current region's checkbox is saved before the picker opens, because choosing
            // another region calls setView, which would overwrite the unsaved checkbox.
            case R.id.ebike_detect:
                selected = Integer.valueOf(Utils.getNumbers(mDetectTextView.getText().toString()));
                saveView(selected);
                chooseChannelFragment(v.getId(), getString(R.string.smart_string_nondetectionzone), mRegionNumList);
                break;
            case R.id.ebike_zone_ly:
                if (mZoneTypeLayoutAll.getVisibility() == View.VISIBLE) {
                    mZoneTypeLayoutAll.setVisibility(View.GONE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mZoneTypeLayoutAll.setVisibility(View.VISIBLE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_up_gray);
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            // Same reason as ebike_detect: the checkbox is saved into the current region before
            // another one can be picked.
            case R.id.ebike_zone_down_ly:
                selected = Integer.valueOf(Utils.getNumbers(mDetectTextView.getText().toString()));
                saveView(selected);
                chooseChannelFragment(v.getId(), getString(R.string.smart_string_nondetectionzone), mRegionNumList);
                break;
        }
    }

    /**
     * One picker is kept and reused; it receives the tapped view id and the region labels and is
     * shown only when not already showing.
     */
    private void chooseChannelFragment(int charPos, String fottext, List<String> mlist) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)){
            mChannelEncodeSetDialogFragment.initData(charPos, fottext, mlist);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Applies a region picked by label: both labels show it, and setView loads its target type
     * using the number parsed from the text.
     */
    public void editChange(String str, int selected) {

        mDetectTextView.setText(str);
        mZoneTypeTextView.setText(str);
        setView(Integer.parseInt(Utils.getNumbers(str)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Live link config edited by setLink, and its baseline taken through copyData on load and
     * after a successful set.
     */
    PersonLinkBean.DataBean mLinkConfigParam = null;
    PersonLinkBean.DataBean copyLinkConfigParam = null;

    /**
     * Stores the link bean and takes its baseline; handleMessage calls it with the sent bean only
     * when the set reply reads as success.
     */
    public void setLinkConfigParam(PersonLinkBean.DataBean mLinkConfigParam) {
        this.mLinkConfigParam = mLinkConfigParam;
        copyLinkConfigParam = DataPropertyComparUtil.copyData(mLinkConfigParam, PersonLinkBean.DataBean.class);
    }

    /**
     * Folds the alarm controls into the link bean and sends it when it differs from the baseline.
     * It returns -1 when unchanged and 0 after sending or after a missing-data toast.
     */
    public int setLink() {
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return 0;
        }

        // Channel n sets bit n-1; for example, channels 1 and 3 checked give 1 + 4 = 5.
        int value = 0;
        for (int i = 0; i < mLists.size(); i++) {
            int channel = mLists.get(i).getChannel();
            //得到flag的值
            if (mLists.get(i).isFlag()) {
                value += 1 << (channel - 1);
            }
        }
        // With the output switch off, the mask becomes 0; a negative AlarmOut is never overwritten
        // in either case.
        if (mAlarmSwitch2.isChecked()) {
            if (mLinkConfigParam.getAlarmOut() >= 0) {
                mLinkConfigParam.setAlarmOut(value);
            }
        } else {
            if (mLinkConfigParam.getAlarmOut() >= 0) {
                mLinkConfigParam.setAlarmOut(0);
            }
        }

        // Bit 9 (0x0200) is cleared first and then set from the light switch, leaving other bits
        // alone. For example, 0x0201 becomes 0x0001 with the switch off, and 0x0001 becomes 0x0201
        // with it on.
        int handle = mLinkConfigParam.getHandleType();
        if (((handle >> 9) & 1) == 1) {
            handle -= 0x0200;
        }
        if (mAlarmSwitchLight4.isChecked()) {
            handle += 0x0200;
        } else {
            handle += 0;
        }
        mLinkConfigParam.setHandleType(handle);
        // Audio number and audio enable come from the sound choice and mAlarmSwitch3.
        mLinkConfigParam.setAudioNo(mCurAudioNo);
        int tmp = mAlarmSwitch3.isChecked() ? 1 : 0;
        mLinkConfigParam.setEnableAudio(tmp);
        // DetectLinkType and AlarmTimeType are written with fixed values on every call, so a
        // baseline holding other values counts as a change.
        mLinkConfigParam.setDetectLinkType(21);
        mLinkConfigParam.setAlarmTimeType(1);
        Log.e("wy", "data====aiebikeset===" + new Gson().toJson(mLinkConfigParam));
        // As in save, a true result means the bean differs from its baseline; the set reply
        // arrives as message 65808.
        boolean b = DataPropertyComparUtil.moreConsistent(mLinkConfigParam, copyLinkConfigParam);
        if (b) {
            //然后进行set
            getMyParentFragment().setAIEbikeLinkBean(mLinkConfigParam);
            return 0;
        }
        return -1;
    }


}
