/*
 * Edits per-channel video-hide alarm settings for a device, working with a DeviceSetFragment2
 * parent that fetches and stores data and delivers replies to handleMessage. init builds the
 * channel list, picks the first remaining channel and asks the parent for its settings. When
 * message 1048849 arrives, the returned DataDTO goes into mMap and a Gson deep copy goes into
 * mMap4Default, and initdata pushes the data into the views. Edits flow back through saveCHView,
 * which writes view state into the mMap entry, and then save, which sends that entry only when its
 * JSON differs from the snapshot. Switching channels goes through editChange, which may prompt to
 * save and then asks the parent for a support check (message 1048848) before loading the new
 * channel; the two maps and mCurChannel are static, so all instances share them.
 */
package com.ml.yunmonitord.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.ChannelCheck;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.GridView4NoScroll;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIVideoHideFragment extends BaseFragment<DeviceSetFragment2> implements View.OnClickListener {

    @BindView(R.id.videohide_nvr_back)
    ImageView mBackView;

    @BindView(R.id.videohide_nvr_save)
    TextView mSaveTextView;

    @BindView(R.id.videohide_nvr_zone_ly)
    LinearLayout mZoneTypeLayout;

    @BindView(R.id.videohide_nvr_zone_iv)
    ImageView mZoneTypeImageViewAll;

    @BindView(R.id.videohide_nvr_time)
    LinearLayout mTimeLayout;

    @BindView(R.id.videohide_nvr_ch_ly)
    LinearLayout mCHLayout;

    @BindView(R.id.videohide_nvr_ch_iv)
    ImageView mCHImageView;

    @BindView(R.id.videohide_nvr_ch)
    TextView mCHTextView;

    @BindView(R.id.videohide_nvr_sw1)
    Switch mEnableSwitch;

    @BindView(R.id.videohide_nvr_enabletv1)
    TextView mIsenableTextView;

    @BindView(R.id.videohide_nvr_sb)
    SeekBar mSeekBar;

    @BindView(R.id.videohide_nvr_progress)
    TextView mProgressText;

    @BindView(R.id.videohide_nvr_simi_ly)
    LinearLayout mSimiLayout;

    @BindView(R.id.videohide_nvr_simi_iv)
    ImageView mSimiImageView;

    @BindView(R.id.videohide_nvr_simi_bar_ly)
    LinearLayout mSimiLayout1;

    @BindView(R.id.videohide_nvr_alarm_ly)
    LinearLayout mAlarmLayout;

    @BindView(R.id.videohide_nvr_alarm_ly1)
    LinearLayout mAlarmLayout1;

    @BindView(R.id.videohide_nvr_alarm_all_ly)
    LinearLayout mAlarmAllLayout;

    @BindView(R.id.videohide_nvr_alarm_ly3)
    LinearLayout mAlarmLayout3;

    @BindView(R.id.videohide_nvr_alarm_ly4)
    LinearLayout mAlarmLayout4;

    @BindView(R.id.videohide_nvr_alarm_ly5)
    LinearLayout mAlarmLayout5;

    @BindView(R.id.videohide_nvr_alarm_iv)
    ImageView mAlarmImageView;

    @BindView(R.id.videohide_nvr_alarm_sw3)
    Switch mAlarmSwitch3;

    @BindView(R.id.videohide_nvr_alarm_sw2)
    Switch mAlarmSwitch2;

    @BindView(R.id.videohide_nvr_alarm_gv)
    GridView4NoScroll mAlarmGridView;

    @BindView(R.id.videohide_nvr_alarm_cb1)
    CheckBox m485CheckBox;

    @BindView(R.id.videohide_nvr_alarm_cb2)
    CheckBox mVideoCheckBox;

    @BindView(R.id.videohide_nvr_alarm_sw4)
    Switch mAlarmSwitchLight4;

    /**
     * Shown over the settings whenever the current channel has no data or is unsupported; initdata
     * hides it once data is present, whether detection is enabled or not. Passing null to
     * setOnClickListener still marks a view clickable, so while visible it swallows taps aimed at
     * the controls beneath it.
     */
    @BindView(R.id.videohide_nvr_cover)
    View mCoverLayout;

    /**
     * Follows the enable switch: visible while detection is disabled or there is no data, gone
     * when enabled. Like mCoverLayout, it becomes clickable through setOnClickListener(null) each
     * time it is shown.
     */
    @BindView(R.id.videohide_nvr_cover1)
    View mCover1Layout;

    @BindView(R.id.videohide_nvr_alarm_sound_ly)
    LinearLayout mAlarmSoundLayout;

    @BindView(R.id.videohide_nvr_alarm_sound_tv)
    TextView mAlarmSoundTextView;

    /**
     * Channel labels offered in the channel dialog: CH01 to CH09, then CH10 upward, afterwards
     * filtered by Utils.filterChList.
     */
    List<String> mCHLists = new ArrayList<>();

    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * 1-based channel number whose settings are on screen; static, and the key into both maps.
     */
    static int mCurChannel = 1;

    /**
     * Channel count from the device property bean, or 0 when that bean is missing, which leaves
     * the channel list empty and mCurChannel at 1.
     */
    int mChanNum = 0;
    /**
     * Working copy per channel: initdata listeners and saveCHView write into these objects, and
     * save sends them.
     */
    static ConcurrentHashMap<Integer, VideohideBean.DataDTO> mMap = new ConcurrentHashMap<>();
    /**
     * Snapshot per channel, a Gson deep copy of the last loaded or sent data, which isDataChange
     * compares against mMap.
     */
    static ConcurrentHashMap<Integer, VideohideBean.DataDTO> mMap4Default = new ConcurrentHashMap<>();

    public static final String TAG = "AIVideoHideFragment";

    /**
     * Alarm sound options parsed from the 65922 reply and offered in the voice dialog.
     */
    List<AlarmVoiceBean> mList = new ArrayList<>();

    /**
     * AudioNo of the selected alarm sound; initdata sets it from the channel data, editChange2
     * sets it from the voice dialog, and saveCHView writes it back.
     */
    int mCurAudioNo = 1;
    MyAdapter mMyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_videohide_layout;
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onFastClick(View view) {

    }

    /**
     * Creation hook from the base class; all setup happens in init.
     */
    @Override
    public void initCreat() {
        init();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Receives asynchronous replies from the parent. Ids 65922 and 1048848 match the ids this
     * class passes to getAIVoiceConfig and getNVRSmartEable. Every case returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int msgId = msg.what;
        switch (msgId) {
            case 65922:
                // arg1 of 0 carries the voice list; any other value carries a message string that
                // is shown as a toast.
                if (msg.arg1 == 0) {//获取列表
                    if (msg.obj != null) {
                        VoiceConfigBean mVoiceConfigBean = (VoiceConfigBean) msg.obj;
                        if (mVoiceConfigBean != null && mVoiceConfigBean.getResultCode() == 0) {
                            String resList = mVoiceConfigBean.getResList();
                            if (!TextUtils.isEmpty(resList)) {
                                try {
                                    // resList is a JSON array of objects with Id and Name; mList
                                    // is rebuilt from scratch on each reply.
                                    JSONArray mJSONArray = new JSONArray(resList);

                                    mList.clear();
                                    for (int i = 0; i < mJSONArray.length(); i++) {
                                        JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                                        int id = mJSONObject.getInt("Id");

                                        AlarmVoiceBean mAlarmVoiceBean = new AlarmVoiceBean();
                                        // Id 8 gets a localized title whatever its Name, and
                                        // editChange2 treats AudioNo 8 as the entry that opens
                                        // voice recording; other entries are dropped when their
                                        // Name is empty.
                                        if (id != 8) {
                                            mAlarmVoiceBean.setTitle(mJSONObject.getString("Name"));
                                            mAlarmVoiceBean.setAudioNo(id);
                                            if (!TextUtils.isEmpty(mAlarmVoiceBean.getTitle())) {
                                                mList.add(mAlarmVoiceBean);
                                            }
                                        } else {
                                            mAlarmVoiceBean.setTitle(getString(R.string.voice_string23));
                                            mAlarmVoiceBean.setAudioNo(8);
                                            mList.add(mAlarmVoiceBean);
                                        }
                                    }

                                    // Looks up the title by position, so it relies on list order
                                    // matching audio numbers: mCurAudioNo 3 with five entries
                                    // shows mList.get(2). A number larger than the list leaves the
                                    // label unchanged.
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
                    String result = (String) msg.obj;
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), result);
                }
                break;
            case 1048849:
                if (msg.obj != null) {
                    VideohideBean videohideBean = (VideohideBean) msg.obj;
                    if (videohideBean != null && videohideBean.getData() != null) {
                        // Round-trips through JSON to get an independent copy, so later edits to
                        // the mMap object do not also change the snapshot that isDataChange
                        // compares against.
                        String json = new Gson().toJson(videohideBean.getData());
                        VideohideBean.DataDTO dataDTO2 = new Gson().fromJson(json, VideohideBean.DataDTO.class);
                        // Both maps are always written together under the same key, so a channel
                        // with working data also has a snapshot.
                        if (mMap.get(mCurChannel) != null) {
                            mMap.replace(mCurChannel, videohideBean.getData());
                            mMap4Default.replace(mCurChannel, dataDTO2);
                        } else {
                            mMap.put(mCurChannel, videohideBean.getData());
                            mMap4Default.put(mCurChannel, dataDTO2);
                        }

                        initdata();
                        // The voice list is requested only for single-channel devices, after the
                        // channel data has been applied.
                        if (mChanNum == 1) {
                            getMyParentFragment().getAIVoiceConfig(65922);
                        }
                    } else {//默认置灰
                        mEnableSwitch.setClickable(false);
                        mEnableSwitch.setEnabled(false);
                        mEnableSwitch.setChecked(false);
                        mIsenableTextView.setText(getString(R.string.forbidden));
                        mCover1Layout.setVisibility(View.VISIBLE);
                        mCover1Layout.setOnClickListener(null);
                        mCoverLayout.setVisibility(View.VISIBLE);
                        mCoverLayout.setOnClickListener(null);
                        String content = MyApplication.getInstance().getString(R.string.data_error);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), content);
                    }
                    Log.e("wy", "videohideBean==" + new Gson().toJson(videohideBean));
                }
                break;
            case 1048848:
                if (msg.obj != null) {
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // A missing result or a non-zero code means the channel does not support the
                    // feature, and the UI is locked. Code 0 loads the settings for mCurChannel,
                    // which editChange has already switched to the new channel.
                    if (resultBean == null || resultBean.getCode() != 0) {
                        mEnableSwitch.setClickable(false);
                        mEnableSwitch.setEnabled(false);
                        mEnableSwitch.setChecked(false);
                        mIsenableTextView.setText(getString(R.string.forbidden));
                        mCover1Layout.setVisibility(View.VISIBLE);
                        mCover1Layout.setOnClickListener(null);
                        mCoverLayout.setVisibility(View.VISIBLE);
                        mCoverLayout.setOnClickListener(null);
                        String content = getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike);
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), content);
                    } else {
                        getMyParentFragment().getVideohideBean(mChanNum, mCurChannel);
                    }
                    Log.e("wy", "GET_VIDEOHIDE_ENABLE==" + new Gson().toJson(resultBean));
                }
                break;
        }
        return false;
    }

    /**
     * Runs once per creation. It clears the shared maps so data from an earlier instance is not
     * shown, wires the listeners and builds the channel list, then requests the first channel's
     * settings.
     */
    public void init() {
        mMap.clear();
        mMap4Default.clear();

        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);

        mCHLayout.setOnClickListener(this);

        // Also fires when initdata or editChange call setChecked, so the label and mCover1Layout
        // always follow the switch state.
        mEnableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mIsenableTextView.setText(getString(R.string.start_using));
                    mCover1Layout.setVisibility(View.GONE);
                } else {
                    mIsenableTextView.setText(getString(R.string.forbidden));
                    mCover1Layout.setVisibility(View.VISIBLE);
                    mCover1Layout.setOnClickListener(null);
                }
            }
        });

        // Copies the raw seek position into mProgressText, which saveCHView later parses as the
        // sensitivity level.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mProgressText.setText(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Channel 1 is kept as the fallback when the filtered list turns out empty.
        mCurChannel = 1;
        if(getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean()!=null)
        {
            mChanNum = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getChanNum();
        }
        mCHLists.clear();
        // Indexes below 9 are padded to two digits: i = 8 gives CH09, i = 9 gives CH10.
        for (int i = 0; i < mChanNum; i++) {
            if (i < 9) {
                mCHLists.add("CH0" + (i + 1));
            } else {
                mCHLists.add("CH" + (i + 1));
            }
        }

        mCHLists = Utils.filterChList(mCHLists, getMyParentFragment().getDeviceInfoBean());
        if (mCHLists.size() > 0) {
            String ch = mCHLists.get(0);
            String temp = "";
            // Strips the prefix to get the channel number: CH03 gives 3, CH12 gives 12.
            if (ch.startsWith("CH0")) {
                temp = ch.replace("CH0", "");
            } else if (ch.startsWith("CH")) {
                temp = ch.replace("CH", "");
            }
            mCurChannel = Integer.parseInt(temp);
            mCHTextView.setText(mCHLists.get(0));
        }

        if (mChanNum == 1) {//一通道的nvr隐藏通道选择界面
            mCHLayout.setVisibility(View.GONE);
            mCHImageView.setVisibility(View.GONE);
        } else {
            mCHLayout.setVisibility(View.VISIBLE);
            mCHImageView.setVisibility(View.VISIBLE);
        }

        // init2 runs before the request so the alarm-output grid has placeholder entries until
        // data arrives.
        init2();//初始化高级功能

        // The reply fills mMap for mCurChannel through handleMessage, which then calls initdata.
        getMyParentFragment().getVideohideBean(mChanNum, mCurChannel);
    }

    /**
     * Pushes mMap's entry for mCurChannel into the views. It then installs listeners that write
     * the light and video bits of HandleType straight back into that entry.
     */
    public void initdata() {
        // Without data every control stays locked and a no-data toast is shown; nothing below
        // runs.
        if (mMap.get(mCurChannel) == null)//默认置灰
        {
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);
            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);
            mEnableSwitch.setChecked(false);
            String content = getString(R.string.smart_string_save_no_data);
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), content);
            return;
        }
        if (mMap.get(mCurChannel) != null) {
            mEnableSwitch.setClickable(true);
            mEnableSwitch.setEnabled(true);

            VideohideBean.DataDTO dataDTO = mMap.get(mCurChannel);
            // An Enable of 1 removes both covers. Any other value keeps only mCover1Layout shown.
            // A null Enable leaves the switch and covers as they were.
            if (dataDTO.getEnable() != null) {
                if (dataDTO.getEnable() == 1) {
                    mEnableSwitch.setChecked(true);
                    mIsenableTextView.setText(getString(R.string.start_using));
                    mCover1Layout.setVisibility(View.GONE);
                    mCoverLayout.setVisibility(View.GONE);
                } else {
                    mEnableSwitch.setChecked(false);
                    mIsenableTextView.setText(getString(R.string.forbidden));
                    mCover1Layout.setVisibility(View.VISIBLE);
                    mCover1Layout.setOnClickListener(null);
                    mCoverLayout.setVisibility(View.GONE);
                }
            }


            // Device sensitivity is shown one higher: stored 1 gives text 2 and seek position 2.
            // For a stored 4 the text becomes 5 and the bar becomes 3. The listener rewrites the
            // text to 3 only if the bar was not already at 3, since SeekBar reports only actual
            // changes.
            if (dataDTO.getSensitivity() != null) {
                int temp = dataDTO.getSensitivity();
                mProgressText.setText((temp + 1) + "");
                if (temp > 3) {
                    mSeekBar.setProgress(3);
                } else {
                    mSeekBar.setProgress(temp + 1);
                }
            }

            mAlarmSwitch3.setChecked(dataDTO.getEnableAudio() == 1);

            // AlarmOut is a bit mask of alarm outputs, with bit i for output i+1; any set bit
            // turns the outputs switch on.
            int AlarmOut = dataDTO.getAlarmOut();
            if (AlarmOut > 0) {
                mAlarmSwitch2.setChecked(true);
            } else {
                mAlarmSwitch2.setChecked(false);
            }

            // A negative AlarmOut leaves mLists as it was, either init2's four placeholders or the
            // previous channel's rows. AONum falls back to 2 without a property bean. Example:
            // AlarmOut 5 (binary 101) with AONum 4 checks outputs 1 and 3.
            if (AlarmOut >= 0) {
                mLists.clear();
                int AONum = 2;
                if(getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean()!=null)
                {
                    AONum = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getAONum();
                }
                for (int i = 0; i < AONum; i++) {
                    ChannelCheck channelCheck = new ChannelCheck();
                    boolean flag = (AlarmOut >> i & 1) == 1;
                    channelCheck.setChannel(i + 1);
                    channelCheck.setFlag(flag);
                    mLists.add(channelCheck);
                }
            }

            if (mAlarmSwitch2.isChecked()) {
                mAlarmLayout4.setVisibility(View.VISIBLE);
            } else {
                mAlarmLayout4.setVisibility(View.GONE);
            }

            // A new adapter on each load makes the grid redraw from the rebuilt mLists.
            mMyAdapter = new MyAdapter(MyApplication.getInstance());
            mAlarmGridView.setAdapter(mMyAdapter);

            // Replaces any earlier listener with one that does nothing; the switch state is read
            // directly in saveCHView.
            mAlarmSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                }
            });

            // Toggling the outputs switch marks every output checked or unchecked in mLists.
            // saveCHView then writes the mask or 0 accordingly.
            mAlarmSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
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

            // HandleType is a bit mask: bit 9 (0x200) drives mAlarmSwitchLight4 and bit 5 (0x20)
            // drives mVideoCheckBox.
            int HandleType = dataDTO.getHandleType();
            // 先移除旧监听，避免设置初始状态时改动当前通道的HandleType
            mAlarmSwitchLight4.setOnCheckedChangeListener(null);
            if ((HandleType >> 9 & 1) == 1) {
                mAlarmSwitchLight4.setChecked(true);
            } else {
                mAlarmSwitchLight4.setChecked(false);
            }

            //音频序号
            mCurAudioNo = dataDTO.getAudioNo();

            // Cleared for the same reason as the light switch above, so reflecting bit 5 does not
            // alter HandleType.
            mVideoCheckBox.setOnCheckedChangeListener(null);
            mVideoCheckBox.setChecked((HandleType >> 5 & 1) == 1);

            // A null Rs485 leaves the checkbox in whatever state it already had.
            if (dataDTO.getRs485() != null) {
                m485CheckBox.setChecked(dataDTO.getRs485() == 1);
            }

            // Adds or subtracts 0x200 on the live mMap entry instead of setting or clearing the
            // bit. This stays consistent because the listener is attached only after the switch
            // reflects the current bit, so a check adds to a clear bit and an uncheck removes a
            // set one. Example: 0x20 checked becomes 0x220.
            mAlarmSwitchLight4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        mMap.get(mCurChannel).setHandleType(mMap.get(mCurChannel).getHandleType() + 0x200);
                    } else {
                        mMap.get(mCurChannel).setHandleType(mMap.get(mCurChannel).getHandleType() - 0x200);
                    }
                }
            });

            // Same pattern for bit 5: 0x200 checked becomes 0x220, and unchecking brings it back
            // to 0x200.
            mVideoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        mMap.get(mCurChannel).setHandleType(mMap.get(mCurChannel).getHandleType() + 0x20);
                    } else {
                        mMap.get(mCurChannel).setHandleType(mMap.get(mCurChannel).getHandleType() - 0x20);
                    }
                }
            });
        }
    }

    //是否保存成功
    public boolean saveCHView(boolean isToast) {
        // Copies view state into mMap's entry for mCurChannel without sending anything. It returns
        // false when there is no data or the sensitivity is out of range. isToast controls only
        // the unsupported-channel toast.
        if (mMap.get(mCurChannel) == null)//默认置灰
        {
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);
            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);
            mEnableSwitch.setChecked(false);
            if (isToast) {
                String content = getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike);
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), content);
            }
            return false;
        }

        // Sensitivity comes from the text rather than the seek bar: text 2 stores 1. Empty or
        // non-integer text counts as 0.
        String text = mProgressText.getText().toString().trim();
        int progress = 0;
        if (!TextUtils.isEmpty(text) && Utils.isInteger(text)) {
            progress = Integer.valueOf(text);
        }

        // Values above 3 are rejected with a toast before anything is written, so every field of
        // the entry keeps its old value.
        if (progress > 3) {
            String content = getString(R.string.videohide_string5);
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), content);
            return false;
        }

        VideohideBean.DataDTO dataDTO = mMap.get(mCurChannel);
        dataDTO.setEnable(mEnableSwitch.isChecked() ? 1 : 0);

        dataDTO.setSensitivity(progress - 1);

        // Rebuilds the AlarmOut mask from mLists: outputs 1 and 3 checked give 1 + 4 = 5.
        int mSwitchEmailOut = 0;
        for (int i = 0; i < mLists.size(); i++) {
            int channel = mLists.get(i).getChannel();
            if (mLists.get(i).isFlag()) {
                mSwitchEmailOut = mSwitchEmailOut + (1 << (channel - 1));
            }
        }

        // A negative AlarmOut is never overwritten. Otherwise the mask is written when the switch
        // is on, and 0 when it is off.
        if (mAlarmSwitch2.isChecked()) {
            if (mMap.get(mCurChannel).getAlarmOut() >= 0) {
                mMap.get(mCurChannel).setAlarmOut(mSwitchEmailOut);
            }
        } else {
            if (mMap.get(mCurChannel).getAlarmOut() >= 0) {
                mMap.get(mCurChannel).setAlarmOut(0);
            }
        }

        dataDTO.setAudioNo(mCurAudioNo);
        dataDTO.setEnableAudio(mAlarmSwitch3.isChecked() ? 1 : 0);

        dataDTO.setRs485(m485CheckBox.isChecked() ? 1 : 0);
        // The entry was already modified in place, so this stores the same object again.
        mMap.replace(mCurChannel, dataDTO);
        return true;
    }

    /**
     * Sends the current channel's entry only when its JSON differs from the snapshot. Callers run
     * saveCHView first so the entry reflects the views.
     */
    public void save() {
        if (mMap.get(mCurChannel) == null)//默认置灰
        {
            String content = getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike);
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), content);
            return;
        }

        if (!isDataChange()) {
            return;
        }

        VideohideBean.DataDTO dataDTO = mMap.get(mCurChannel);
        String json = new Gson().toJson(dataDTO);
        // The snapshot is refreshed from the entry before the parent is called, so isDataChange
        // reports no change afterwards.
        VideohideBean.DataDTO dataDTO2 = new Gson().fromJson(json, VideohideBean.DataDTO.class);
        mMap4Default.replace(mCurChannel, dataDTO2);

        // Passes the live mMap object rather than a copy.
        getMyParentFragment().setVideohideBean(dataDTO, mChanNum, mCurChannel);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.videohide_nvr_back:
                // Back leaves through the activity unless flagLeftClick returns true.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.videohide_nvr_save:
                // A false result from saveCHView (no data or sensitivity above 3) stops the save.
                if (!saveCHView(true)) {
                    return;
                }
                save();
                break;
            case R.id.videohide_nvr_ch_ly:
                chooseChannelFragment(view.getId(), getString(R.string.channel_name), mCHLists);
                break;
            // The alarm and sensitivity panels behave as an accordion: opening one collapses the
            // other and resets its arrow.
            case R.id.videohide_nvr_alarm_ly:
                if (mAlarmAllLayout.getVisibility() == View.VISIBLE) {
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mAlarmAllLayout.setVisibility(View.VISIBLE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.videohide_nvr_simi_ly:
                if (mSimiLayout1.getVisibility() == View.VISIBLE) {
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mSimiLayout1.setVisibility(View.VISIBLE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.videohide_nvr_zone_ly:
                if (mMap.get(mCurChannel) == null)//默认置灰
                {
                    String content = MyApplication.getInstance().getString(R.string.data_error);
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), content);
                } else {
                    // Commits current view edits into the entry first, then hands the parent's
                    // zone editor that same object rather than a copy.
                    saveCHView(false);
                    getMyParentFragment().creatVideohideZonesettingFragment(mMap.get(mCurChannel));
                }
                break;
            case R.id.videohide_nvr_time:
                if (mMap.get(mCurChannel) == null)//默认置灰
                {
                    String content = MyApplication.getInstance().getString(R.string.data_error);
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), content);
                } else {
                    // Same as the zone row: view edits are committed, then the live entry is
                    // handed to the parent's time editor.
                    saveCHView(false);
                    getMyParentFragment().creatVideohideTheirTimeFragment(mMap.get(mCurChannel));
                }
                break;
            case R.id.videohide_nvr_alarm_sound_ly:
                // Offers mList, which only the 65922 reply fills.
                chooseVoiceFragment(mList);
                break;

        }
    }

    /**
     * Reuses one dialog instance and skips showing it while it is already on screen, so repeated
     * taps do not stack dialogs.
     */
    private void chooseChannelFragment(int id, String title, List<String> lists) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, lists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }


    /**
     * Handles a choice from the channel dialog; id identifies the row that opened it. It locks the
     * UI, commits current edits, then switches channel at once when nothing changed or after
     * asking whether to save.
     */
    public void editChange(final String strChannel, int id, int extra) {
        if (id == R.id.videohide_nvr_ch_ly) {
            String temp = "";
            if (strChannel.startsWith("CH0")) {
                temp = strChannel.replace("CH0", "");
            } else if (strChannel.startsWith("CH")) {
                temp = strChannel.replace("CH", "");
            }
            Log.e("wy", "temp=====" + temp);
            // The UI stays locked until the 1048848 reply either loads the new channel through
            // initdata or keeps it locked as unsupported.
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);
            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);

            // Must run before isDataChange so that unsaved view edits count as changes.
            saveCHView(false);
            final String temp2 = temp;
            if (mMap.get(mCurChannel) == null || !isDataChange()) {
                mCHTextView.setText(strChannel);
                mEnableSwitch.setChecked(false);
                // mCurChannel changes before the support check, so the 1048848 reply fetches the
                // newly chosen channel. Both panels are collapsed for the new channel.
                mCurChannel = Integer.parseInt(temp2);
                mAlarmAllLayout.setVisibility(View.GONE);
                mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                mSimiLayout1.setVisibility(View.GONE);
                mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                getMyParentFragment().getNVRSmartEable(mCurChannel, 1048848);
                return;

            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
                alertDialog.setIcon(R.mipmap.attention);
                alertDialog.setTitle(MyApplication.getInstance().getString(R.string.reminder));
                alertDialog.setMessage(MyApplication.getInstance().getString(R.string.smart_string_save_this));
                alertDialog.setPositiveButton(MyApplication.getInstance().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // save reads mCurChannel, so it must run before the channel is switched
                        // below.
                        save();

                        mCHTextView.setText(strChannel);
                        mEnableSwitch.setChecked(false);
                        mCurChannel = Integer.parseInt(temp2);
                        mAlarmAllLayout.setVisibility(View.GONE);
                        mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                        mSimiLayout1.setVisibility(View.GONE);
                        mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                        getMyParentFragment().getNVRSmartEable(mCurChannel, 1048848);
                    }
                });
                alertDialog.setNegativeButton(MyApplication.getInstance().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Switches without sending; the edited entry stays in mMap until that
                        // channel is fetched again and replaced.
                        mCHTextView.setText(strChannel);
                        mEnableSwitch.setChecked(false);
                        mCurChannel = Integer.parseInt(temp2);
                        mAlarmAllLayout.setVisibility(View.GONE);
                        mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                        mSimiLayout1.setVisibility(View.GONE);
                        mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                        getMyParentFragment().getNVRSmartEable(mCurChannel, 1048848);
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Compares the JSON forms of the working and snapshot entries. It returns false when either is
     * missing, so a channel that never loaded never counts as changed.
     */
    public boolean isDataChange() {
        VideohideBean.DataDTO dataDTO = mMap.get(mCurChannel);
        VideohideBean.DataDTO dataDTO2 = mMap4Default.get(mCurChannel);
        Log.e("wy", "11==" + new Gson().toJson(dataDTO) + "========" + new Gson().toJson(dataDTO2));
        if (dataDTO != null && dataDTO2 != null) {
            if (!new Gson().toJson(dataDTO).equals(new Gson().toJson(dataDTO2))) return true;
        }
        return false;
    }

    /**
     * Registers clicks on the collapsible rows and seeds mLists with four unchecked outputs. These
     * stand until initdata rebuilds the list from AlarmOut.
     */
    public void init2() {
        mAlarmLayout.setOnClickListener(this);
        mAlarmAllLayout.setOnClickListener(this);
        mAlarmLayout1.setOnClickListener(this);
        mAlarmLayout3.setOnClickListener(this);
        mAlarmLayout4.setOnClickListener(this);
        mSimiLayout.setOnClickListener(this);
        mSimiLayout1.setOnClickListener(this);
        mZoneTypeLayout.setOnClickListener(this);
        mAlarmSoundLayout.setOnClickListener(this);

        mLists.clear();
        for (int i = 0; i < 4; i++) {
            ChannelCheck channelCheck = new ChannelCheck();
            channelCheck.setChannel(i + 1);
            channelCheck.setFlag(false);
            mLists.add(channelCheck);
        }
    }

    VoiceDialogFragment mVoiceDialogFragment = null;

    /**
     * Builds a fresh VoiceDialogFragment on each call and fills it with the given options before
     * showing it.
     */
    private void chooseVoiceFragment(List<AlarmVoiceBean> lists) {
        mVoiceDialogFragment = null;
        mVoiceDialogFragment = new VoiceDialogFragment<>();

        if (!FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)) {
            mVoiceDialogFragment.initData(lists);
            mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
        }
    }

    /**
     * Applies a choice from the voice dialog: the label and mCurAudioNo update at once, and
     * saveCHView stores the number later. AudioNo 8 also opens the parent's recording screen.
     */
    public void editChange2(AlarmVoiceBean mAlarmVoiceBean) {
        mAlarmSoundTextView.setText(mAlarmVoiceBean.getTitle());
        mCurAudioNo = mAlarmVoiceBean.getAudioNo();

        //录音
        if (mAlarmVoiceBean.getAudioNo() == 8) {
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }

    /**
     * Alarm-output rows for the grid, one ChannelCheck per output with a 1-based number. The
     * adapter, the outputs switch and saveCHView's mask all share this list.
     */
    List<ChannelCheck> mLists = new ArrayList<>();

    /**
     * Grid adapter over mLists; each row's checkbox writes its state straight into its
     * ChannelCheck.
     */
    public class MyAdapter extends BaseAdapter {

        Context mContext = null;
        LayoutInflater mLayoutInflater = null;

        public MyAdapter(Context context)
        {
            this.mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return mLists.size();
        }

        @Override
        public Object getItem(int i) {
            return mLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a fresh row on every call. The checkbox listener is attached after setChecked,
         * so filling the row does not fire it.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final ChannelCheck channelCheck = mLists.get(position);
            convertView = mLayoutInflater.inflate(R.layout.item_push_set, viewGroup, false);
            ViewHolder holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.item_push_set_tv);
            holder.cb = (CheckBox) convertView.findViewById(R.id.item_push_set_cb);

            convertView.setTag(holder);//绑定ViewHolder对象

            holder.tv.setText(getString(R.string.ai_config_string7) + channelCheck.getChannel());
            holder.cb.setChecked(channelCheck.isFlag());

            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        channelCheck.setFlag(true);
                    } else {
                        channelCheck.setFlag(false);
                    }
                    // Stores the same object back into the list; the flag change has already taken
                    // effect on it.
                    mLists.set(position, channelCheck);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            CheckBox cb;
            TextView tv;
        }
    }
}
