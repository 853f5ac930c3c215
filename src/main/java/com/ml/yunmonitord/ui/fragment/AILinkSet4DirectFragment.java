/*
 * Runs a direct-device detection screen one channel at a time. initCreat builds the channel names
 * and shows channel 1, and showChannel resets the kept state and calls the subclass's loadChannel.
 * The subclass calls loadLink once its own settings are shown. Each reply then starts the next
 * request: link, then volume, then voice list. mWaiting records what was asked, so handleMessage
 * passes on only those replies. On save, controls are written into the kept beans and each bean is
 * compared with a snapshot taken at load or after a successful set.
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
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.ChannelCheck;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.GridView4NoScroll;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Common part of the direct device's detection screens (e-bike, person, video-hide), as AIEbikeSetFragment has
 * it for a cloud camera: the channel picker, the enable switch with its cover, and the alarm link
 * of the channel (outputs by bit of AlarmOut, light by bit 9 of HandleType, voice and its number,
 * read 20497 / written 20498), the alarm volume (20499 / 20500) and the device's voice list (20576).
 * After the screen's own settings of a channel are shown, the link, the volume and the voice list
 * follow. Each part is sent only when it changed. Replies reach every screen registered for their
 * code, so a screen takes only the replies to what it asked.
 */
public abstract class AILinkSet4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> {
    /**
     * initCreat null-checks only mAlarmSeekBar among these views, so the others must be set before
     * it runs.
     */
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
    LinearLayout mCHLayout;
    TextView mCHTextView;

    I8HDeviceInfo mI8HDeviceInfo;
    /**
     * Operator handle from I8HDeviceInfo, passed with every request; 0 until setI8HDeviceInfo is
     * called.
     */
    long mUserId = 0;
    /**
     * Names offered by the channel picker, from CH01 up.
     */
    List<String> mCHLists = new ArrayList<>();
    /**
     * One entry per alarm output, built from the link's AlarmOut bits; the adapter shows it and
     * buildLink reads it back.
     */
    List<ChannelCheck> mLists = new ArrayList<>();
    /**
     * Voices parsed from the 20576 reply, in the device's order minus nameless entries.
     */
    List<AlarmVoiceBean> mList = new ArrayList<>();
    /**
     * Voice number written into the link; also used as a 1-based position in mList when showing
     * its name.
     */
    int mCurAudioNo = 1;
    /**
     * Working link bean; null until a good 20497 reply for the channel shown, and save refuses
     * while it is null.
     */
    PersonLinkBean.DataBean mLinkConfigParam;
    /**
     * Snapshot compared with mLinkConfigParam on save; renewed on load and after a fully
     * successful set.
     */
    PersonLinkBean.DataBean copyLinkConfigParam;
    /**
     * Working volume bean and its snapshot, kept the same way as the link pair.
     */
    AudioBean.DataBean mAudio;
    AudioBean.DataBean copyAudio;
    /** The codes asked for and not yet answered. */
    Set<Integer> mWaiting = new HashSet<>();
    /**
     * Created on first use and reused for later picks.
     */
    ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /** The bus tag of the screen. */
    abstract String busTag();

    /** The link type of the screen's detection (none for a screen whose settings hold the link). */
    abstract int linkType();

    abstract int getChannel();

    abstract void setChannel(int channel);

    /** Asks for the screen's own settings of the channel shown. */
    abstract void loadChannel();

    /**
     * Must be called before initCreat, which reads the channel and output counts from this object.
     */
    public void setI8HDeviceInfo(I8HDeviceInfo i8HDeviceInfo) {
        mI8HDeviceInfo = i8HDeviceInfo;
        mUserId = i8HDeviceInfo.getOperator();
    }

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    @Override
    public void initCreat() {
        // Registered under the subclass's tag; replies go through handleMessage until
        // onDestroyView.
        LiveDataBusController.getInstance().addRegister(busTag(), this, null);
        for (View view : new View[]{mBackView, mSaveTextView, mTimeLayout, mZoneLayout, mAlarmLayout, mSimiLayout, mAlarmSoundLayout, mCHLayout}) {
            view.setOnClickListener(this);
        }
        mEnableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showEnable(isChecked);
            }
        });
        // The detection bar shows a bare number, the alarm volume one in brackets.
        mSeekBar.setOnSeekBarChangeListener(new Progress(mProgressText, false));
        if (mAlarmSeekBar != null) {
            mAlarmSeekBar.setOnSeekBarChangeListener(new Progress(mAlarmTextView, true));
        }
        mCHLists.clear();
        // Names are padded to two digits: i 0 gives CH01, i 9 gives CH10.
        for (int i = 0; i < mI8HDeviceInfo.getChanNum(); i++) {
            mCHLists.add(i < 9 ? "CH0" + (i + 1) : "CH" + (i + 1));
        }
        // The picker is hidden when the device has one channel or none.
        mCHLayout.setVisibility(mCHLists.size() > 1 ? View.VISIBLE : View.GONE);
        // Showing channel 1 starts the first round of loading.
        showChannel(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initCreat, so bus messages stop reaching this screen once
        // its view is gone.
        LiveDataBusController.getInstance().removeRegister(busTag(), this, null);
    }

    /** Shows the channel and loads its settings; the link and voice come after them. */
    void showChannel(int channel) {
        setChannel(channel);
        // Same padding as the picker: 7 gives CH07, 12 gives CH12.
        mCHTextView.setText(channel < 10 ? "CH0" + channel : "CH" + channel);
        // Dropping the old channel's beans makes save refuse until the new link arrives; clearing
        // mWaiting means old replies are ignored unless their code has been asked again.
        mLinkConfigParam = null;
        mAudio = null;
        // Detection shows as disabled until the screen's own settings say otherwise.
        showEnable(false);
        mWaiting.clear();
        loadChannel();
    }

    /** Marks code as asked; its reply is then taken by this screen. */
    void ask(int code) {
        // A set, so asking the same code twice still takes only one reply.
        mWaiting.add(code);
    }

    void showEnable(boolean enable) {
        mEnableSwitch.setChecked(enable);
        mIsenableTextView.setText(getString(enable ? R.string.start_using : R.string.forbidden));
        // The cover is visible exactly when detection is disabled.
        mCover1Layout.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    /** After the screen's own settings: the link of the channel. */
    void loadLink() {
        ask(20497);
        // Its reply, in handleMessage, goes on to request the volume.
        getMyParentFragment().getDetectLinkPara(mUserId, getChannel(), linkType(), 20497);
    }

    /**
     * Writes the controls into the screen's own settings and sends them when changed; true when
     * something was sent.
     */
    abstract boolean saveOwn();

    /** Sends each changed part; says so when nothing changed. */
    void save() {
        // Without a link nothing is sent, including the screen's own settings.
        if (mLinkConfigParam == null) {
            toast(getString(R.string.data_error));
            return;
        }
        // All three results are worked out before any check, so each part is sent on its own.
        boolean own = saveOwn();
        boolean link = buildLink();
        if (link) {
            ask(20498);
            getMyParentFragment().setDetectLinkPara(mUserId, getChannel(), mLinkConfigParam, 20498);
        }
        if (mAudio != null) {
            // The bar's value is copied in before comparing, so moving it counts as a change.
            mAudio.setAudioOutVol(mAlarmSeekBar.getProgress());
        }
        // The volume is sent only when moreConsistent returns true against copyAudio.
        boolean audio = mAudio != null && DataPropertyComparUtil.moreConsistent(mAudio, copyAudio);
        if (audio) {
            ask(20500);
            getMyParentFragment().setAudioPara(mUserId, getChannel(), mAudio, 20500);
        }
        // The hint appears only when none of the three parts was sent.
        if (!own && !link && !audio) {
            toast(getString(R.string.modify_data_before_submitting));
        }
    }

    /** Writes the controls into the link (outputs ticked, light, voice); true when it changed. */
    boolean buildLink() {
        // Ticked outputs set bits by 1-based number: outputs 1 and 3 ticked give 1 + 4 = 5.
        int value = 0;
        for (ChannelCheck check : mLists) {
            if (check.isFlag()) {
                value += 1 << (check.getChannel() - 1);
            }
        }
        // A negative AlarmOut is left as it came; a null one reads as 0 and is written.
        if (intOf(mLinkConfigParam.getAlarmOut()) >= 0) {
            // With the output switch off, every bit is cleared even if boxes remain ticked.
            mLinkConfigParam.setAlarmOut(mAlarmSwitch2.isChecked() ? value : 0);
        }
        // Bit 9 (0x0200) is cleared and set again only when the light switch is on, keeping other
        // bits: 0x0201 with the light off becomes 0x0001.
        int handle = intOf(mLinkConfigParam.getHandleType()) & ~0x0200;
        mLinkConfigParam.setHandleType(mAlarmSwitchLight4.isChecked() ? handle | 0x0200 : handle);
        mLinkConfigParam.setAudioNo(mCurAudioNo);
        mLinkConfigParam.setEnableAudio(mAlarmSwitch3.isChecked() ? 1 : 0);
        // These are written on every save, so if they differ from what the device sent, the link
        // counts as changed.
        mLinkConfigParam.setDetectLinkType(linkType());
        mLinkConfigParam.setAlarmTimeType(1);
        return DataPropertyComparUtil.moreConsistent(mLinkConfigParam, copyLinkConfigParam);
    }

    static int intOf(Integer value) {
        // Null fields from the device read as 0.
        return value == null ? 0 : value;
    }

    void toast(String text) {
        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), text);
    }

    /** The result of a set: the request failed (arg1), or the device took it or not (arg2). */
    void showSetResult(Message msg, String what) {
        // A non-zero arg1 (request failed) wins over arg2; otherwise arg2 0 means success, with
        // the label in front.
        toast(msg.arg1 != 0 ? getString(R.string.http_error_code_1001) : what + getString(msg.arg2 == 0 ? R.string.SET_SUCCESS : R.string.set_failed));
    }

    /** The reply's result, or null (with a message) when it failed. */
    Object result(Message msg) {
        // The cast assumes that any reply taken with arg1 0 carries an I8HReplayRequsetBean.
        Object result = msg.arg1 == 0 ? ((I8HReplayRequsetBean) msg.obj).getResultData() : null;
        if (result == null) {
            // A null result from a good request is a data error; a failed request gets the request
            // error.
            toast(getString(msg.arg1 == 0 ? R.string.data_error : R.string.http_error_code_1001));
        }
        return result;
    }

    /**
     * Takes the replies this screen asked for: closes their loading window and handles them; other
     * screens' replies are left alone.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Loading-window messages carry their code in arg1 and are handled whoever asked.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(getString(R.string.loading_data), msg.arg1);
                return false;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                return false;
            default:
                break;
        }
        // remove both tests and consumes the code, so a second reply with the same code is passed
        // over.
        if (!mWaiting.remove(msg.what)) {
            return false;
        }
        // Closes this code's loading window by feeding a 65593 message back through this method,
        // where it is handled before the mWaiting check.
        handleMessage(Message.obtain(null, 65593, msg.what, 0));
        switch (msg.what) {
            case 20497: {
                PersonLinkBean linkBean = (PersonLinkBean) result(msg);
                if (linkBean != null && linkBean.getData() != null) {
                    showLink(linkBean.getData());
                }
                // The volume is asked for even if the link failed, so the chain always reaches the
                // voice list; save still refuses without a link.
                ask(20499);
                getMyParentFragment().getAudioPara(mUserId, getChannel(), 20499);
                break;
            }
            case 20499: {
                AudioBean audioBean = (AudioBean) result(msg);
                if (audioBean != null && audioBean.getData() != null) {
                    mAudio = audioBean.getData();
                    copyAudio = DataPropertyComparUtil.copyData(mAudio, AudioBean.DataBean.class);
                    mAlarmSeekBar.setProgress(mAudio.getAudioOutVol());
                    mAlarmTextView.setText("(" + mAudio.getAudioOutVol() + ")");
                }
                // Asked whether or not the volume arrived.
                ask(20576);
                getMyParentFragment().getAIVoiceConfig(getChannel());
                break;
            }
            case 20576:
                showVoiceList((VoiceConfigBean) result(msg));
                break;
            case 20498:
                showSetResult(msg, getString(R.string.ai_config_string1));
                // The snapshot is renewed only on full success, so a failed set counts as a change
                // again on the next save.
                if (msg.arg1 == 0 && msg.arg2 == 0 && mLinkConfigParam != null) {
                    copyLinkConfigParam = DataPropertyComparUtil.copyData(mLinkConfigParam, PersonLinkBean.DataBean.class);
                }
                break;
            case 20500:
                showSetResult(msg, "");
                if (msg.arg1 == 0 && msg.arg2 == 0 && mAudio != null) {
                    copyAudio = DataPropertyComparUtil.copyData(mAudio, AudioBean.DataBean.class);
                }
                break;
            default:
                // Codes unknown here go to the subclass, still only when this screen asked for
                // them.
                return handleReply(msg);
        }
        return false;
    }

    /** A reply to the screen's own requests. */
    abstract boolean handleReply(Message msg);

    /** Shows the link settings of a reply and keeps a snapshot of them. */
    void showLink(PersonLinkBean.DataBean link) {
        mLinkConfigParam = link;
        // The snapshot is separate from the working bean, so later edits show up as differences.
        copyLinkConfigParam = DataPropertyComparUtil.copyData(link, PersonLinkBean.DataBean.class);
        mAlarmSwitch3.setChecked(intOf(link.getEnableAudio()) == 1);
        int alarmOut = intOf(link.getAlarmOut());
        // The listener is removed first so that setting the switch while loading does not tick or
        // untick every box.
        mAlarmSwitch2.setOnCheckedChangeListener(null);
        mAlarmSwitch2.setChecked(alarmOut > 0);
        // A negative AlarmOut keeps the previous output list; otherwise, with four outputs,
        // AlarmOut 5 ticks outputs 1 and 3.
        if (alarmOut >= 0) {
            mLists.clear();
            for (int i = 0; i < mI8HDeviceInfo.getAlarmOutNum(); i++) {
                ChannelCheck bean = new ChannelCheck();
                bean.setChannel(i + 1);
                bean.setFlag(((alarmOut >> i) & 1) == 1);
                mLists.add(bean);
            }
        }
        mAlarmLayout4.setVisibility(alarmOut > 0 ? View.VISIBLE : View.GONE);
        // A new adapter is made for each link shown, reading the rebuilt mLists.
        mAlarmGridView.setAdapter(new MyAdapter(MyApplication.getInstance()));
        mAlarmSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on or off ticks or unticks all outputs at once.
                mAlarmLayout4.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                for (ChannelCheck check : mLists) {
                    check.setFlag(isChecked);
                }
                ((BaseAdapter) mAlarmGridView.getAdapter()).notifyDataSetChanged();
            }
        });
        // The light switch mirrors bit 9 of HandleType: 0x0200 turns it on.
        mAlarmSwitchLight4.setChecked(((intOf(link.getHandleType()) >> 9) & 1) == 1);
        mCurAudioNo = intOf(link.getAudioNo());
    }

    /** The device's voices: id 8 is the user's own recording, nameless others are left out. */
    void showVoiceList(VoiceConfigBean voiceBean) {
        // A failed reply, an error code or an empty list changes nothing.
        if (voiceBean == null || voiceBean.getResultCode() != 0 || TextUtils.isEmpty(voiceBean.getResList())) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(voiceBean.getResList());
            // Cleared only once the text parses as an array, so malformed text keeps the old
            // voices; an error partway through keeps those read so far.
            mList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AlarmVoiceBean bean = new AlarmVoiceBean();
                bean.setAudioNo(jsonObject.getInt("Id"));
                // Voice 8 is given the local name whatever the device calls it; others without a
                // name are dropped.
                bean.setTitle(bean.getAudioNo() == 8 ? getString(R.string.voice_string23) : jsonObject.optString("Name"));
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    mList.add(bean);
                }
            }
            // mCurAudioNo is used as a 1-based position in the kept list, whatever the entries'
            // Ids: 3 shows the third kept entry.
            if (mCurAudioNo >= 1 && mCurAudioNo <= mList.size()) {
                mAlarmSoundTextView.setText(mList.get(mCurAudioNo - 1).getTitle());
            }
        } catch (Exception e) {
            // A parse error is only logged; the shown voice name stays as it was.
            e.printStackTrace();
        }
    }

    /** The voice picked; the own recording (8) opens the recording screen. */
    public void editChange2(AlarmVoiceBean bean) {
        mAlarmSoundTextView.setText(bean.getTitle());
        // The pick reaches the device only through the link on the next save.
        mCurAudioNo = bean.getAudioNo();
        if (bean.getAudioNo() == 8) {
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }

    /** Back, save, the channel picker, the voice picker and the collapsible groups. */
    @Override
    public void onSingleClick(View v) {
        if (v == mBackView) {
            // When flagLeftClick returns true, back is not passed to the activity.
            if (!flagLeftClick()) {
                mActivity.onBackPressed();
            }
        } else if (v == mSaveTextView) {
            save();
        } else if (v == mCHLayout) {
            chooseList(v.getId(), getString(R.string.channel_name), mCHLists);
        } else if (v == mAlarmSoundLayout) {
            // A new dialog for each tap, showing mList as it is then.
            VoiceDialogFragment<AlarmVoiceBean> dialog = new VoiceDialogFragment<>();
            dialog.initData(mList);
            dialog.show(getChildManager(), "VoiceDialogFragment");
        } else if (v == mAlarmLayout) {
            // The alarm group and the mSimiLayout1 group are exclusive: opening one closes the
            // other.
            toggle(mAlarmAllLayout, mAlarmImageView, mSimiLayout1, mSimiImageView);
        } else if (v == mSimiLayout) {
            toggle(mSimiLayout1, mSimiImageView, mAlarmAllLayout, mAlarmImageView);
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    private void toggle(View open, ImageView openArrow, View other, ImageView otherArrow) {
        // Opens when hidden and closes otherwise; closing leaves the other group as it is.
        boolean show = open.getVisibility() != View.VISIBLE;
        open.setVisibility(show ? View.VISIBLE : View.GONE);
        openArrow.setBackgroundResource(show ? R.mipmap.arrow_up_gray : R.mipmap.arrow_down_gray);
        if (show) {
            other.setVisibility(View.GONE);
            otherArrow.setBackgroundResource(R.mipmap.arrow_down_gray);
        }
    }

    void chooseList(int id, String title, List<String> list) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        // A tap while the dialog is already showing does nothing.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /** "CH05" is channel 5. */
    static int channelOf(String name) {
        // Only the CH letters are removed; text without digits after them throws
        // NumberFormatException.
        return Integer.parseInt(name.replace("CH", ""));
    }

    /** Shows a seek bar's value in a text, in brackets or not. */
    private static class Progress implements SeekBar.OnSeekBarChangeListener {
        private final TextView mText;
        private final boolean mBrackets;

        Progress(TextView text, boolean brackets) {
            mText = text;
            mBrackets = brackets;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs on every change, including ones set from code.
            mText.setText(mBrackets ? "(" + progress + ")" : "" + progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /** The alarm outputs, one tick box each. */
    class MyAdapter extends BaseAdapter {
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
            // A fresh row is inflated each time and convertView is not reused, so no listener from
            // another row can remain.
            convertView = mLayoutInflater.inflate(R.layout.item_push_set, parent, false);
            ((TextView) convertView.findViewById(R.id.item_push_set_tv)).setText(getString(R.string.ai_config_string7) + channelCheck.getChannel());
            CheckBox cb = convertView.findViewById(R.id.item_push_set_cb);
            cb.setChecked(channelCheck.isFlag());
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticks change mLists directly; buildLink reads them on save.
                    channelCheck.setFlag(isChecked);
                }
            });
            return convertView;
        }
    }
}
