/*
 * Moves alarm-link settings between the shared controls and a PersonLinkBean.DataBean. A subclass
 * calls initCommon after its views are bound. It calls setLinkConfigParam when the link reply
 * arrives, which stores the settings and a copy, rebuilds the output ticks in mLists and attaches
 * the output switch listener. On save, buildLink writes the controls back into the same object and
 * compares it with the copy, so an unchanged form is not sent. handleMessage handles the load
 * dialog, the voice list reply that fills mList and the speaker volume reply; subclasses pass the
 * messages they do not handle on to it.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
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

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.ChannelCheck;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.GridView4NoScroll;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Common part of the cloud detection screens (person, e-bike, video person) as AIEbikeSetFragment
 * has it: the enable switch with its cover, the alarm link settings (alarm outputs by bit of
 * AlarmOut, light by bit 9 of HandleType, voice and its number) and the device's voice list. The
 * link settings keep a snapshot and are sent only when changed. Each screen's binding fills the
 * views it has; the others stay null.
 */
public abstract class AILinkSetFragment extends BaseFragment<DeviceSetFragment2> {
    ImageView mBackView;
    TextView mSaveTextView;
    TextView mIsenableTextView;
    Switch mEnableSwitch;
    View mCover1Layout;
    SeekBar mSeekBar;
    TextView mProgressText;
    LinearLayout mTimeLayout;
    LinearLayout mZoneLayout;
    LinearLayout mAlarmLayout;
    ImageView mAlarmImageView;
    LinearLayout mAlarmAllLayout;
    TextView mAlarmTextView;
    SeekBar mAlarmSeekBar;
    Switch mAlarmSwitch2;
    LinearLayout mAlarmLayout4;
    GridView4NoScroll mAlarmGridView;
    LinearLayout mAlarmSoundLayout;
    TextView mAlarmSoundTextView;
    Switch mAlarmSwitch3;
    Switch mAlarmSwitchLight4;
    LinearLayout mSimiLayout;
    ImageView mSimiImageView;
    LinearLayout mSimiLayout1;

    /**
     * One entry per alarm output, numbered from 1, with its tick; the grid adapter shows this list
     * and buildLink turns the ticks into the AlarmOut bit mask.
     */
    List<ChannelCheck> mLists = new ArrayList<>();
    /**
     * Voices from the last voice list reply; the voice dialog shows them, and a title is looked up
     * at position audio number minus one.
     */
    List<AlarmVoiceBean> mList = new ArrayList<>();
    /**
     * Voice number of the link: 1 until a link reply replaces it with AudioNo, then changed by the
     * user's pick.
     */
    int mCurAudioNo = 1;
    /**
     * Settings being edited; null until setLinkConfigParam runs, and buildLink writes into this
     * same object.
     */
    PersonLinkBean.DataBean mLinkConfigParam = null;
    /**
     * Copy taken on each setLinkConfigParam; buildLink compares the edited settings against it.
     */
    PersonLinkBean.DataBean copyLinkConfigParam = null;
    VoiceDialogFragment mVoiceDialogFragment = null;
    ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /** Listeners of the shared views and four unticked outputs until the link settings come. */
    void initCommon() {
        // Views missing from a screen's layout stay null after binding, so the loop skips them.
        for (View view : new View[]{mBackView, mSaveTextView, mTimeLayout, mZoneLayout, mAlarmLayout, mSimiLayout, mAlarmSoundLayout}) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        // mEnableSwitch is used without a null check, so every screen must bind it.
        mEnableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showEnable(isChecked);
            }
        });
        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Assumes mProgressText is bound whenever mSeekBar is.
                    mProgressText.setText("" + progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        // Placeholder outputs 1 to 4, all unticked, so the grid has rows before the reply;
        // setLinkConfigParam replaces them with outputCount() entries.
        mLists.clear();
        for (int i = 0; i < 4; i++) {
            ChannelCheck bean = new ChannelCheck();
            bean.setChannel(i + 1);
            bean.setFlag(false);
            mLists.add(bean);
        }
    }

    /** The enable switch and its text; a disabled feature's settings lie under the cover. */
    void showEnable(boolean enable) {
        mEnableSwitch.setChecked(enable);
        mIsenableTextView.setText(getString(enable ? R.string.start_using : R.string.forbidden));
        // The cover is VISIBLE only while the feature is disabled, so it lies over the settings.
        mCover1Layout.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    /** Opens one of the collapsible groups (alarm link, similarity) and closes the other. */
    boolean onToggleClick(View v) {
        // An id is compared only when that view is bound, so a screen without a group never
        // matches it; returning true tells the caller the click is handled.
        if (mAlarmLayout != null && v.getId() == mAlarmLayout.getId()) {
            toggle(mAlarmAllLayout, mAlarmImageView, mSimiLayout1, mSimiImageView);
        } else if (mSimiLayout != null && v.getId() == mSimiLayout.getId()) {
            toggle(mSimiLayout1, mSimiImageView, mAlarmAllLayout, mAlarmImageView);
        } else if (mAlarmSoundLayout != null && v.getId() == mAlarmSoundLayout.getId()) {
            // A new dialog on each click, filled with mList from the last voice list reply, which
            // is empty until that reply comes.
            mVoiceDialogFragment = new VoiceDialogFragment<AlarmVoiceBean>();
            mVoiceDialogFragment.initData(mList);
            mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
        } else {
            return false;
        }
        return true;
    }

    /**
     * The group's visibility before the click decides: a hidden group opens with an up arrow, an
     * open one closes with a down arrow. Only opening collapses the other group; closing leaves it
     * as it is.
     */
    private void toggle(View open, ImageView openArrow, View other, ImageView otherArrow) {
        boolean show = open.getVisibility() != View.VISIBLE;
        open.setVisibility(show ? View.VISIBLE : View.GONE);
        openArrow.setBackgroundResource(show ? R.mipmap.arrow_up_gray : R.mipmap.arrow_down_gray);
        // other is null on screens without the second group, and then its arrow is not touched.
        if (show && other != null) {
            other.setVisibility(View.GONE);
            otherArrow.setBackgroundResource(R.mipmap.arrow_down_gray);
        }
    }

    /** Alarm outputs of the device (2 when its properties are not known). */
    int outputCount() {
        if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null) {
            return getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getAONum();
        }
        // Without device properties the screen assumes two outputs.
        return 2;
    }

    /** The NVR's channels as "CH01"... (only those shared with the user on a shared device). */
    List<String> channelList() {
        // With no properties chanNum stays 0 and the list is empty.
        int chanNum = 0;
        if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null) {
            chanNum = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getChanNum();
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < chanNum; i++) {
            // Names are two-digit: i = 0 gives CH01, i = 8 gives CH09, i = 9 gives CH10.
            list.add(i < 9 ? "CH0" + (i + 1) : "CH" + (i + 1));
        }
        return Utils.filterChList(list, getMyParentFragment().getDeviceInfoBean());
    }

    /** The channel number of a "CHnn" name. */
    static int channelOf(String name) {
        // CH09 gives 9; a name with no digits after CH throws NumberFormatException.
        return Integer.parseInt(name.replace("CH", ""));
    }

    /** Takes a link reply as the settings and their snapshot and shows them. */
    void setLinkConfigParam(PersonLinkBean.DataBean linkConfigParam) {
        mLinkConfigParam = linkConfigParam;
        // The copy is taken before the controls are filled, because buildLink later changes
        // mLinkConfigParam in place and compares it with this copy.
        copyLinkConfigParam = DataPropertyComparUtil.copyData(linkConfigParam, PersonLinkBean.DataBean.class);
        mAlarmSwitch3.setChecked(intOf(linkConfigParam.getEnableAudio()) == 1);
        int alarmOut = intOf(linkConfigParam.getAlarmOut());
        // The listener is removed first so that setting the switch from the reply does not tick or
        // untick every output; it is attached again below.
        mAlarmSwitch2.setOnCheckedChangeListener(null);
        mAlarmSwitch2.setChecked(alarmOut > 0);
        // A negative AlarmOut keeps the current mLists, and buildLink then leaves AlarmOut alone;
        // a null one counts as 0 and clears all ticks.
        if (alarmOut >= 0) {
            mLists.clear();
            for (int i = 0; i < outputCount(); i++) {
                ChannelCheck bean = new ChannelCheck();
                bean.setChannel(i + 1);
                // Bit i marks output i + 1. With AlarmOut 5 (binary 101) and two outputs, output 1
                // is ticked and output 2 is not; bit 2 is dropped because only outputCount()
                // entries exist.
                bean.setFlag(((alarmOut >> i) & 1) == 1);
                mLists.add(bean);
            }
        }
        mAlarmLayout4.setVisibility(alarmOut > 0 ? View.VISIBLE : View.GONE);
        // A new adapter is set each time so the grid shows the rebuilt mLists.
        mAlarmGridView.setAdapter(new MyAdapter(MyApplication.getInstance()));
        mAlarmSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on or off ticks or unticks every output at once, then redraws
                // the grid.
                mAlarmLayout4.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                for (ChannelCheck check : mLists) {
                    check.setFlag(isChecked);
                }
                ((BaseAdapter) mAlarmGridView.getAdapter()).notifyDataSetChanged();
            }
        });
        // Bit 9 (0x0200) of HandleType is the light: HandleType 0x0201 turns the light switch on.
        mAlarmSwitchLight4.setChecked(((intOf(linkConfigParam.getHandleType()) >> 9) & 1) == 1);
        // A missing AudioNo becomes 0, which no voice list position matches.
        mCurAudioNo = intOf(linkConfigParam.getAudioNo());
    }

    /**
     * Unboxes a possibly null Integer, reading null as 0.
     */
    static int intOf(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Writes the controls into the link settings (outputs ticked, light, voice) with this
     * detection's link type; true when they differ from the snapshot and should be sent.
     */
    boolean buildLink(int detectLinkType) {
        // Adds 1 << (channel - 1) for each ticked output: outputs 1 and 3 give 1 + 4 = 5.
        int value = 0;
        for (ChannelCheck check : mLists) {
            if (check.isFlag()) {
                value += 1 << (check.getChannel() - 1);
            }
        }
        // With the output switch off the mask is 0 whatever the ticks; a negative stored value is
        // never replaced.
        if (intOf(mLinkConfigParam.getAlarmOut()) >= 0) {
            mLinkConfigParam.setAlarmOut(mAlarmSwitch2.isChecked() ? value : 0);
        }
        // Clears bit 9 and keeps the other HandleType bits, then sets bit 9 again only if the
        // light switch is on: 0x0203 with the light off becomes 0x0003.
        int handle = intOf(mLinkConfigParam.getHandleType()) & ~0x0200;
        mLinkConfigParam.setHandleType(mAlarmSwitchLight4.isChecked() ? handle | 0x0200 : handle);
        mLinkConfigParam.setAudioNo(mCurAudioNo);
        mLinkConfigParam.setEnableAudio(mAlarmSwitch3.isChecked() ? 1 : 0);
        // Link type and time type are written every time, so they count in the comparison as well.
        mLinkConfigParam.setDetectLinkType(detectLinkType);
        mLinkConfigParam.setAlarmTimeType(1);
        // mLinkConfigParam has already been changed even when nothing is to be sent.
        return DataPropertyComparUtil.moreConsistent(mLinkConfigParam, copyLinkConfigParam);
    }

    /** The device's voice list (reply 65922): id 8 is the user's own recording. */
    void showVoiceList(Message message) {
        // A non-zero arg1 marks a failed request, with the error text in obj.
        if (message.arg1 != 0) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) message.obj);
            return;
        }
        VoiceConfigBean voiceBean = (VoiceConfigBean) message.obj;
        // A missing reply, a non-zero result code or an empty list leaves mList as it was.
        if (voiceBean == null || voiceBean.getResultCode() != 0 || TextUtils.isEmpty(voiceBean.getResList())) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(voiceBean.getResList());
            // mList is cleared only after the array parses, so bad JSON keeps the old list; a
            // failure on a later item leaves it partly filled.
            mList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int id = jsonObject.getInt("Id");
                AlarmVoiceBean alarmVoiceBean = new AlarmVoiceBean();
                alarmVoiceBean.setAudioNo(id);
                // Entries whose title ends up empty are skipped, which moves every later entry up
                // one position.
                alarmVoiceBean.setTitle(id == 8 ? getString(R.string.voice_string23) : jsonObject.optString("Name"));
                if (!TextUtils.isEmpty(alarmVoiceBean.getTitle())) {
                    mList.add(alarmVoiceBean);
                }
            }
            // The title shown is the entry at position mCurAudioNo - 1: voice 3 shows the third
            // kept entry. A number outside 1..size leaves the text unchanged.
            if (mCurAudioNo >= 1 && mCurAudioNo <= mList.size()) {
                mAlarmSoundTextView.setText(mList.get(mCurAudioNo - 1).getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The voice picked; the own recording (8) opens the recording screen. */
    public void editChange2(AlarmVoiceBean bean) {
        mAlarmSoundTextView.setText(bean.getTitle());
        // buildLink reads mCurAudioNo on save, so the pick is sent only then.
        mCurAudioNo = bean.getAudioNo();
        if (bean.getAudioNo() == 8) {
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }

    void chooseList(int id, String title, List<String> list) {
        // One dialog is kept and reused, and a call while it is showing does nothing.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    void toast(int res) {
        toast(getString(res));
    }

    void toast(String text) {
        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), text);
    }

    /** The loading window of the parent's requests. */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Both load dialog cases pass arg1 to the activity, which is cast to HomeAcitivty.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65922:
                showVoiceList(msg);
                break;
            case 65859:
                // Speaker volume reply. It shows the volume and attaches a listener that writes
                // the final value back into this reply's DataBean. Screens without mAlarmSeekBar
                // ignore it.
                AudioBean audioBean = (AudioBean) msg.obj;
                if (audioBean != null && audioBean.getData() != null && mAlarmSeekBar != null) {
                    final AudioBean.DataBean dataBean = audioBean.getData();
                    mAlarmTextView.setText("(" + dataBean.getAudioOutVol() + ")");
                    mAlarmSeekBar.setProgress(dataBean.getAudioOutVol());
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
                            // Only the reply object in memory changes here; this listener sends
                            // nothing.
                            dataBean.setAudioOutVol(seekBar.getProgress());
                        }
                    });
                }
                break;
        }
        // Returns false for every message, handled or not.
        return false;
    }

    @Override
    public void onFastClick(View v) {
    }

    /** The alarm outputs, one tick box each. */
    class MyAdapter extends BaseAdapter {
        /**
         * Rows are inflated with the application context passed in by setLinkConfigParam.
         */
        private final LayoutInflater mLayoutInflater;

        MyAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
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
            final ChannelCheck channelCheck = mLists.get(position);
            // A new row is inflated on every call, so each CheckBox carries only the listener for
            // its own ChannelCheck.
            convertView = mLayoutInflater.inflate(R.layout.item_push_set, parent, false);
            ((TextView) convertView.findViewById(R.id.item_push_set_tv)).setText(getString(R.string.ai_config_string7) + channelCheck.getChannel());
            CheckBox cb = convertView.findViewById(R.id.item_push_set_cb);
            // The state is set before the listener is attached, so this setChecked does not write
            // back.
            cb.setChecked(channelCheck.isFlag());
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticks go straight into mLists, which buildLink reads on save.
                    channelCheck.setFlag(isChecked);
                }
            });
            return convertView;
        }
    }
}
