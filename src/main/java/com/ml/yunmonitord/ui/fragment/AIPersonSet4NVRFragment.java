/*
 * Shows and saves the person detection settings and alarm link of one NVR channel at a time, with
 * a picker over the channels. Loading is a chain of replies in handleMessage: 65809 confirms
 * support, 65792 brings the settings (stored in mPersonMap, with a copy in copyPerson), then 65795
 * brings the link. Save compares the views with the copy and with the link, and sends only the
 * parts that changed. mCurChannel and mPersonMap are static and shared with the schedule and zone
 * screens, which read the channel and edit the bean in place.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.util.DataPropertyComparUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Person detection settings of an NVR's channels, as ChannelPersonsSetFragment has them for a
 * camera, with a channel picker. A channel is first asked whether its camera can detect persons
 * (65809), then its settings (65792) and link (65795) are loaded; all go through the NVR to the
 * channel's camera.
 */
public class AIPersonSet4NVRFragment extends AILinkSetFragment {
    public static final String TAG = "AIPersonSet4NVRFragment";
    /** The channel shown, 1-based. */
    public static int mCurChannel = 1;
    /** The settings loaded, by channel; the zone screen edits them in place. */
    public static Map<Integer, PersonBean.DataBean> mPersonMap = new ConcurrentHashMap<>();
    PersonBean.DataBean copyPerson;
    /**
     * Channel labels for the picker. The first one sets the channel shown at start.
     */
    List<String> mCHLists = new ArrayList<>();

    LinearLayout mLinkLayout;
    EditText mMinSizeEditText;
    LinearLayout mCHLayout;
    TextView mCHTextView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_persons_set_layout;
    }

    @Override
    public void initCreat() {
        mPersonMap.clear();
        initCommon();
        mLinkLayout.setOnClickListener(this);
        mCHLayout.setVisibility(View.VISIBLE);
        mCHLayout.setOnClickListener(this);
        mCHLists = channelList();
        // With no channels, the screen falls back to channel 1.
        mCurChannel = mCHLists.size() > 0 ? channelOf(mCHLists.get(0)) : 1;
        loadChannel();
    }

    private void loadChannel() {
        // Two-digit label: channel 5 shows "CH05" and channel 12 shows "CH12".
        mCHTextView.setText(mCurChannel < 10 ? "CH0" + mCurChannel : "CH" + mCurChannel);
        // Cleared so that save refuses with data_error until this channel's link has arrived.
        mLinkConfigParam = null;
        showEnable(false);
        // First step of the chain. The settings are asked for only after this reply.
        getMyParentFragment().getNVRPersonEable(mCurChannel);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65809:
                ResultBean resultBean = (ResultBean) msg.obj;
                // Code 0 means the channel's camera supports person detection. Any other code, or
                // no result, stops the chain with a toast.
                if (resultBean != null && resultBean.getCode() == 0) {
                    getMyParentFragment().getNVRPersonBean(mCurChannel);
                } else {
                    toast(getString(R.string.smart_nvr_ch_not_support) + getString(R.string.smart_string_person));
                }
                break;
            case 65792:
                PersonBean personBean = (PersonBean) msg.obj;
                if (personBean != null && personBean.getData() != null) {
                    mPersonMap.put(mCurChannel, personBean.getData());
                    // showPerson fills the views and returns the copy that save compares with.
                    copyPerson = ChannelPersonsSetFragment.showPerson(this, mMinSizeEditText, personBean.getData());
                    getMyParentFragment().getNVRPersonLinkBean(mCurChannel);
                } else {
                    toast(R.string.data_error);
                }
                break;
            case 65795:
                PersonLinkBean linkBean = (PersonLinkBean) msg.obj;
                if (linkBean != null && linkBean.getData() != null) {
                    // no voice list: it (AudioAlarmConfig) is a single-channel device's, as AIVideoHideFragment asks it
                    setLinkConfigParam(linkBean.getData());
                } else {
                    toast(R.string.data_error);
                }
                break;
            case 65796:
                toast(getString(R.string.ai_config_string1) + msg.obj);
                // The reply text is matched against the success string, and only then is the link
                // that was sent applied to the views again.
                if (mLinkConfigParam != null && getString(R.string.SET_SUCCESS).equals(msg.obj)) {
                    setLinkConfigParam(mLinkConfigParam);
                }
                break;
            default:
                return super.handleMessage(msg);
        }
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        // Taps already handled by onToggleClick end here.
        if (onToggleClick(v)) {
            return;
        }
        // Looked up before the switch. It is null when this channel's settings have not loaded.
        PersonBean.DataBean person = mPersonMap.get(mCurChannel);
        switch (v.getId()) {
            case R.id.person_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.person_ch_ly:
                chooseList(v.getId(), getString(R.string.channel_name), mCHLists);
                break;
            case R.id.person_save:
                if (person == null || mLinkConfigParam == null) {
                    toast(R.string.data_error);
                    return;
                }
                // Writes the views into the stored bean and reports whether it now differs from
                // copyPerson.
                boolean changed = ChannelPersonsSetFragment.readPerson(this, mMinSizeEditText, person, copyPerson);
                // Both checks run before either send, so a changed link is saved even when the
                // settings are unchanged.
                boolean link = buildLink(16);
                if (changed) {
                    getMyParentFragment().setNVRPersonBean(person, mCurChannel);
                    // The copy moves when the request is sent, not when its reply arrives. A
                    // failed set is therefore not sent again until the values change.
                    copyPerson = DataPropertyComparUtil.copyData(person, PersonBean.DataBean.class);
                }
                if (link) {
                    getMyParentFragment().setNVRPersonLinkBean(mLinkConfigParam, mCurChannel);
                }
                if (!changed && !link) {
                    toast(R.string.modify_data_before_submitting);
                }
                break;
            case R.id.person_time:
                getMyParentFragment().creatNVRPersonTheirTimeFragment();
                break;
            case R.id.person_zone:
                // The zone screen edits this bean in place, so one must be loaded first.
                if (person == null) {
                    toast(R.string.data_error);
                    return;
                }
                getMyParentFragment().creatNVRPersonZoneSettingFragment();
                break;
            case R.id.person_link:
                getMyParentFragment().creatPersonLinkConfigFragment();
                break;
        }
    }

    /** The channel picked: its settings are loaded. */
    public void editChange(String value, int position) {
        // mCurChannel changes first, so the schedule and zone screens follow the picked channel.
        mCurChannel = channelOf(value);
        loadChannel();
    }
}
