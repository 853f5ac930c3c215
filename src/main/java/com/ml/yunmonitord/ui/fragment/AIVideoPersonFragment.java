/*
 * Edits the per-channel humanoid-detection settings of a device together with their alarm link.
 * initCreat clears the static caches and asks the parent fragment for the first channel. Each
 * reply then triggers the next request in turn: settings (1048851), then link config (65795), then
 * voice config (65922). Settings are kept twice per channel: a working copy that the widgets write
 * into and a baseline that saving compares against by JSON. The static getPointMap and getScaleMap
 * read the working copy of the current channel, so callers can reach the zones without an
 * instance.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PointParam;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.util.DataPropertyComparUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Humanoid (video person) detection of an e-bike camera, as AIVideoPerson4DirectFragment has it
 * for a direct device: enable and similarity (0-100) by channel (1048851 / 1048852), the zones and
 * the alarm link (DetectLinkType 14: outputs, light, record, RS485, voice).
 */
public class AIVideoPersonFragment extends AILinkSetFragment {
    public static final String TAG = "AIVideoPersonFragment";
    /**
     * Static because the static getters key on it. It is set by initCreat and editChange, and
     * replies are stored under whatever channel it holds when they arrive.
     */
    static int mCurChannel = 1;
    /**
     * Working settings per channel. saveCHView edits these entries in place, and they outlive the
     * fragment because the map is static.
     */
    static ConcurrentHashMap<Integer, VideoPersonBean.DataDTO> mMap = new ConcurrentHashMap<>();
    /**
     * Baseline per channel, held as a deep copy. It is refreshed on load and on a sent save, and
     * isDataChange compares against it.
     */
    static ConcurrentHashMap<Integer, VideoPersonBean.DataDTO> mMap4Default = new ConcurrentHashMap<>();
    /**
     * Stays 0 when the device has no property bean. Only a value above 1 shows the channel picker.
     */
    int mChanNum = 0;
    /**
     * Channel labels from channelList(). channelOf turns a picked label back into a channel
     * number.
     */
    List<String> mCHLists = new ArrayList<>();

    /**
     * Shown while the current channel has no settings, and hidden once they load.
     */
    View mCoverLayout;
    LinearLayout mCHLayout;
    TextView mCHTextView;
    ImageView mCHImageView;
    CheckBox m485CheckBox;
    CheckBox mVideoCheckBox;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_videoperson_layout;
    }

    @Override
    public void initCreat() {
        // The maps are static and survive earlier instances, so they are emptied before any reply
        // can fill them.
        mMap.clear();
        mMap4Default.clear();
        initCommon();
        mCHLayout.setOnClickListener(this);
        mChanNum = 0;
        if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null) {
            mChanNum = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getChanNum();
        }
        mCHLists = channelList();
        // An empty list falls back to channel 1 with a blank label. For example, if channelList()
        // returns nothing, mCurChannel becomes 1.
        mCurChannel = mCHLists.size() > 0 ? channelOf(mCHLists.get(0)) : 1;
        mCHTextView.setText(mCHLists.size() > 0 ? mCHLists.get(0) : "");
        mCHLayout.setVisibility(mChanNum > 1 ? View.VISIBLE : View.GONE);
        mCHImageView.setVisibility(mChanNum > 1 ? View.VISIBLE : View.GONE);
        // The reply arrives as 1048851 in handleMessage.
        getMyParentFragment().getVideoPersonBean(mChanNum, mCurChannel);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Settings reply. The link config is requested only after valid settings arrive, so a
            // failed load never reaches 65795.
            case 1048851:
                VideoPersonBean personBean = (VideoPersonBean) msg.obj;
                if (personBean != null && personBean.getData() != null) {
                    mMap.put(mCurChannel, personBean.getData());
                    // The baseline is a deep copy, so edits to the mMap entry do not change it.
                    mMap4Default.put(mCurChannel, copy(personBean.getData()));
                    initdata();
                    getMyParentFragment().getVideoPersonLinkBean();
                } else {
                    // With no data, the switch is disabled and the cover shown, which blocks
                    // editing of this channel.
                    mEnableSwitch.setEnabled(false);
                    showEnable(false);
                    mCoverLayout.setVisibility(View.VISIBLE);
                    toast(R.string.data_error);
                }
                break;
            case 65795:
                PersonLinkBean linkBean = (PersonLinkBean) msg.obj;
                if (linkBean != null && linkBean.getData() != null) {
                    setLinkConfigParam(linkBean.getData());
                    // Only rs485 == 1 checks the box. The video box mirrors bit 5 of handleType:
                    // 0x21 (33) >> 5 is 1, so it is checked; 0x1F gives 0, so it is not.
                    m485CheckBox.setChecked(intOf(mLinkConfigParam.getRs485()) == 1);
                    mVideoCheckBox.setChecked(((intOf(mLinkConfigParam.getHandleType()) >> 5) & 1) == 1);
                    // The last request in the loading chain.
                    getMyParentFragment().getAIVoiceConfig(65922);
                } else {
                    toast(R.string.data_error);
                }
                break;
            case 65796:
                // The text comes from msg.obj. A null obj shows as "null".
                toast("" + msg.obj);
                break;
            default:
                return super.handleMessage(msg);
        }
        // Handled cases return false; every other case goes to the superclass.
        return false;
    }

    /**
     * Deep copy made by a Gson round trip. A field Gson skips, such as a transient one, comes back
     * at its default.
     */
    private static VideoPersonBean.DataDTO copy(VideoPersonBean.DataDTO data) {
        return new Gson().fromJson(new Gson().toJson(data), VideoPersonBean.DataDTO.class);
    }

    public void initdata() {
        VideoPersonBean.DataDTO data = mMap.get(mCurChannel);
        if (data == null) {
            mEnableSwitch.setEnabled(false);
            showEnable(false);
            mCoverLayout.setVisibility(View.VISIBLE);
            toast(R.string.smart_string_save_no_data);
            return;
        }
        mEnableSwitch.setEnabled(true);
        mCoverLayout.setVisibility(View.GONE);
        // Only an enable value of 1 counts as on.
        showEnable(intOf(data.getEnable()) == 1);
        if (data.getSimilarity() != null) {
            mProgressText.setText("" + data.getSimilarity());
            // The bar is capped at 100 but the text shows the raw value, so 120 gives bar 100 and
            // text "120". A null similarity leaves both widgets as they were.
            mSeekBar.setProgress(Math.min(data.getSimilarity(), 100));
        }
    }

    /** Writes enable and similarity into the channel's settings; false when there are none. */
    public boolean saveCHView() {
        VideoPersonBean.DataDTO data = mMap.get(mCurChannel);
        if (data == null) {
            toast(getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike));
            return false;
        }
        // Writes into the mMap entry itself, so isDataChange sees the edit against the untouched
        // baseline.
        data.setEnable(mEnableSwitch.isChecked() ? 1 : 0);
        data.setSimilarity(mSeekBar.getProgress());
        return true;
    }

    /** True when the channel's settings differ from those loaded or last saved. */
    public boolean isDataChange() {
        VideoPersonBean.DataDTO data = mMap.get(mCurChannel);
        VideoPersonBean.DataDTO data2 = mMap4Default.get(mCurChannel);
        // Compared as JSON text. It is false when either map lacks the channel, so a channel with
        // no settings never counts as changed.
        return data != null && data2 != null && !new Gson().toJson(data).equals(new Gson().toJson(data2));
    }

    @Override
    public void onSingleClick(View v) {
        // Clicks that onToggleClick handles stop here.
        if (onToggleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.videohide_nvr_back:
                // flagLeftClick returning true means it dealt with the click itself; otherwise the
                // activity goes back.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.videohide_nvr_save:
                // The widget values are written into mMap first, and the save is aborted if the
                // channel has no settings.
                if (!saveCHView()) {
                    return;
                }
                boolean changed = isDataChange();
                if (changed) {
                    // The baseline is updated when the request is sent, so a second save with no
                    // new edits reports nothing to submit.
                    mMap4Default.put(mCurChannel, copy(mMap.get(mCurChannel)));
                    getMyParentFragment().setVideoPersonBean(mMap.get(mCurChannel), mChanNum, mCurChannel);
                }
                boolean link = false;
                if (mLinkConfigParam != null) {
                    // After buildLink(14), bit 5 (0x20) of handleType is rebuilt from the video
                    // checkbox. With handleType 0x23 and the box unchecked: 0x23 & ~0x20 = 0x03.
                    buildLink(14);
                    int handle = intOf(mLinkConfigParam.getHandleType()) & ~0x20;
                    mLinkConfigParam.setHandleType(mVideoCheckBox.isChecked() ? handle | 0x20 : handle);
                    mLinkConfigParam.setRs485(m485CheckBox.isChecked() ? 1 : 0);
                    // A true result from moreConsistent against copyLinkConfigParam sends the link
                    // config and stores it again through setLinkConfigParam.
                    link = DataPropertyComparUtil.moreConsistent(mLinkConfigParam, copyLinkConfigParam);
                    if (link) {
                        getMyParentFragment().setVideoPersonLinkBean(mLinkConfigParam);
                        setLinkConfigParam(mLinkConfigParam);
                    }
                }
                // The warning appears only when neither the settings nor the link config were
                // sent.
                if (!changed && !link) {
                    toast(R.string.modify_data_before_submitting);
                }
                break;
            case R.id.videohide_nvr_ch_ly:
                // The chosen label comes back through editChange with this view id.
                chooseList(v.getId(), getString(R.string.channel_name), mCHLists);
                break;
            case R.id.videohide_nvr_time:
                // The schedule page needs the link config, which exists only after the 65795
                // reply.
                if (mLinkConfigParam == null) {
                    toast(R.string.data_error);
                    return;
                }
                getMyParentFragment().creatAIVideoPersonTimeFragment(mLinkConfigParam);
                break;
            case R.id.videohide_nvr_zone_ly:
                if (mMap.get(mCurChannel) == null) {
                    toast(R.string.data_error);
                    return;
                }
                // Unsaved enable and similarity edits are first written into mMap, so they remain
                // after the zone page opens.
                saveCHView();
                getMyParentFragment().creatVideoPersonZonesettingFragment();
                break;
        }
    }

    /** A channel picked: its settings are loaded. */
    public void editChange(String value, int viewId, int position) {
        if (viewId == R.id.videohide_nvr_ch_ly) {
            mCurChannel = channelOf(value);
            mCHTextView.setText(value);
            // The reply goes through 1048851 and replaces both cached entries for the new channel.
            getMyParentFragment().getVideoPersonBean(mChanNum, mCurChannel);
        }
    }

    /** The zones of the channel shown, by zone from 1, as fractions of the 704x576 picture. */
    public static Map<Integer, List<PointParam>> getPointMap() {
        // For each zone, entries from index 1 onward become the polygon and entry 1 is added again
        // to close it. Entry 0 is skipped, as are zones with fewer than two entries. Example:
        // entries [e0, [0,0], [352,288]] give (0,0), (0.5,0.5), (0,0). Keys follow list positions,
        // so skipped zones leave gaps.
        Map<Integer, List<PointParam>> map = new HashMap<>();
        if (mMap.get(mCurChannel) == null || mMap.get(mCurChannel).getHumanoidParam() == null) {
            return map;
        }
        List<VideoPersonBean.DataDTO.HumanoidParamDTO> list = mMap.get(mCurChannel).getHumanoidParam();
        for (int i = 0; i < list.size(); i++) {
            List<List<Integer>> points = list.get(i).getCounterPoint();
            if (points != null && points.size() > 1) {
                List<PointParam> pointParams = new ArrayList<>();
                for (int j = 1; j < points.size(); j++) {
                    pointParams.add(new PointParam(points.get(j).get(0) / 704f, points.get(j).get(1) / 576f));
                }
                pointParams.add(new PointParam(points.get(1).get(0) / 704f, points.get(1).get(1) / 576f));
                map.put(i + 1, pointParams);
            }
        }
        return map;
    }

    /** The target scales of the channel shown, by zone from 1. */
    public static Map<Integer, Integer> getScaleMap() {
        // Zones with a null scale get no key, so keys may have gaps.
        Map<Integer, Integer> map = new HashMap<>();
        if (mMap.get(mCurChannel) == null || mMap.get(mCurChannel).getHumanoidParam() == null) {
            return map;
        }
        List<VideoPersonBean.DataDTO.HumanoidParamDTO> list = mMap.get(mCurChannel).getHumanoidParam();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getScale() != null) {
                map.put(i + 1, list.get(i).getScale());
            }
        }
        return map;
    }
}
