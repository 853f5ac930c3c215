/*
 * Drives the NVR e-bike settings screen as a chain of replies. initCreat picks the first channel,
 * and loadChannel asks the parent fragment whether that channel supports detection; each reply in
 * handleMessage then sends the next request. Settings therefore arrive before the link, and save
 * is refused until both are present. The loaded settings sit in the static mEbikeMap under the
 * static mCurChannel, which the zone screen reads through getPointMap and getScaleMap. saveView
 * writes the region tick box into that map before any region switch or save, and copyEbikeParam is
 * the snapshot that save compares against so that unchanged settings are not sent.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PointParam;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * E-bike detection settings of an NVR's channels, as AIEbikeSetFragment has them for a camera,
 * with a channel picker: a channel is first asked whether its camera detects e-bikes (65810), then
 * its settings (65799) and link (65801, DetectLinkType 21) are loaded. Similarity is 0-10; each
 * region's target type is the high byte of its ObjectType (6 e-bike, 4 other).
 */
public class AIEbikeSet4NVRFragment extends AILinkSetFragment {
    public static final String TAG = "AIEbikeSet4NVRFragment";
    /** The channel shown, 1-based. */
    public static int mCurChannel = 1;
    /** The settings loaded, by channel; the zone screen edits them in place. */
    public static Map<Integer, EbikeParam.DataBean> mEbikeMap = new ConcurrentHashMap<>();
    /**
     * Snapshot of the settings as last loaded or sent. It is a separate copy, so edits to the bean
     * in mEbikeMap never reach it, and it is refreshed after each send so a second save with no
     * edits sends nothing.
     */
    EbikeParam.DataBean copyEbikeParam;
    /**
     * Channel labels offered by the channel picker; the first one is the channel shown when the
     * screen opens.
     */
    List<String> mCHLists = new ArrayList<>();
    /**
     * Region labels, the string prefix plus n for n from 1 to SupportRegionNum, rebuilt on each
     * settings reply; currentRegion reads the number back out of the chosen label.
     */
    List<String> mRegionNumList = new ArrayList<>();

    EditText mTargetthanEditText;
    LinearLayout mDetectLayout;
    TextView mDetectTextView;
    CheckBox mZoneTypeCheckBox1;
    LinearLayout mCHLayout;
    TextView mCHTextView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_ebike_layout;
    }

    @Override
    public void initCreat() {
        // The map is static, so it is emptied on every open; otherwise it would keep the entries
        // from a previous screen.
        mEbikeMap.clear();
        initCommon();
        mDetectLayout.setOnClickListener(this);
        // The channel row is shown and made clickable here, for the NVR case.
        mCHLayout.setVisibility(View.VISIBLE);
        mCHLayout.setOnClickListener(this);
        mTargetthanEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps typed similarity at 10. Typing 15 resets the text to "10", which fires this
                // watcher again, but it stops there because 10 is not above 10; text that is not
                // an integer is left as typed.
                if (Utils.isInteger(s.toString()) && Integer.valueOf(s.toString()) > 10) {
                    mTargetthanEditText.setText("10");
                }
            }
        });
        mCHLists = channelList();
        // Falls back to channel 1 when the list is empty, so the request chain still starts.
        mCurChannel = mCHLists.size() > 0 ? channelOf(mCHLists.get(0)) : 1;
        loadChannel();
    }

    private void loadChannel() {
        // Pads single-digit channels: 3 shows CH03 and 12 shows CH12.
        mCHTextView.setText(mCurChannel < 10 ? "CH0" + mCurChannel : "CH" + mCurChannel);
        // The previous channel's link is dropped and the controls disabled until the new replies
        // arrive, so save reports data_error rather than sending the old channel's link for this
        // one.
        mLinkConfigParam = null;
        showEnable(false);
        // First step of the chain; handleMessage continues it reply by reply.
        getMyParentFragment().getNVRSmartEable(mCurChannel, 65810);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65810:
                ResultBean resultBean = (ResultBean) msg.obj;
                // Only a zero code leads on to the settings request; any other result, or none,
                // ends the chain with a toast.
                if (resultBean != null && resultBean.getCode() == 0) {
                    getMyParentFragment().getNVREbikeBean(mCurChannel);
                } else {
                    toast(getString(R.string.smart_nvr_ch_not_support) + getString(R.string.electrocar));
                }
                break;
            case 65799:
                EbikeParam ebikeParam = (EbikeParam) msg.obj;
                if (ebikeParam != null && ebikeParam.getData() != null) {
                    // The settings are shown first and the link requested after, so the link reply
                    // arrives once this channel's map entry is filled.
                    showEbike(ebikeParam.getData());
                    getMyParentFragment().getNVREbikeLinkBean(mCurChannel);
                } else {
                    toast(R.string.data_error);
                }
                break;
            case 65801:
                PersonLinkBean linkBean = (PersonLinkBean) msg.obj;
                if (linkBean != null && linkBean.getData() != null) {
                    // no voice list: it (AudioAlarmConfig) is a single-channel device's, as AIVideoHideFragment asks it
                    setLinkConfigParam(linkBean.getData());
                } else {
                    toast(R.string.data_error);
                }
                break;
            case 65808:
                toast(getString(R.string.ai_config_string1) + msg.obj);
                // msg.obj carries the result text; the link is applied again only when that text
                // equals the success string.
                if (mLinkConfigParam != null && getString(R.string.SET_SUCCESS).equals(msg.obj)) {
                    setLinkConfigParam(mLinkConfigParam);
                }
                break;
            default:
                return super.handleMessage(msg);
        }
        return false;
    }

    private void showEbike(EbikeParam.DataBean data) {
        // The bean itself goes into the map, so later edits through saveView and the zone screen
        // change this object in place.
        mEbikeMap.put(mCurChannel, data);
        copyEbikeParam = DataPropertyComparUtil.copyData(data, EbikeParam.DataBean.class);
        showEnable(intOf(data.getEnable()) == 1);
        int similarity = intOf(data.getSimilarity());
        mTargetthanEditText.setText("" + similarity);
        mProgressText.setText("" + similarity);
        // The bar is clamped to 10 while both texts show the raw value. A device value of 12 shows
        // "12" in both texts and the bar at 10, and the edit box watcher then resets its own text
        // to "10".
        mSeekBar.setProgress(Math.min(similarity, 10));
        mRegionNumList.clear();
        // A SupportRegionNum of 3 gives three labels numbered 1, 2 and 3; zero gives an empty
        // region picker.
        for (int i = 0; i < intOf(data.getSupportRegionNum()); i++) {
            mRegionNumList.add(getString(R.string.ai_config_string6) + (i + 1));
        }
        // Region 1 is selected after every load, and its tick box is shown.
        mDetectTextView.setText(getString(R.string.ai_config_string6) + 1);
        setView(1);
    }

    /** The region's target type tick box (region is 1-based). */
    private void setView(int region) {
        // The bounds check keeps a region number past the list from indexing out of range; in that
        // case the tick box is left as it was.
        EbikeParam.DataBean data = mEbikeMap.get(mCurChannel);
        if (data != null && data.getDetectParam() != null && region >= 1 && region <= data.getDetectParam().size()) {
            // Ticked when bit 1 of the high byte is set. ObjectType 0x0600 has high byte 6 (binary
            // 110), so it is ticked; 0x0400 has high byte 4 (binary 100), so it is not.
            mZoneTypeCheckBox1.setChecked((((data.getDetectParam().get(region - 1).getObjectType() >> 8) >> 1) & 1) == 1);
        }
    }

    /**
     * Writes the tick box back into the region's ObjectType in the stored bean. It must run before
     * the region label changes or the settings are sent, or the tick made for the old region is
     * lost.
     */
    private void saveView(int region) {
        EbikeParam.DataBean data = mEbikeMap.get(mCurChannel);
        if (data != null && data.getDetectParam() != null && region >= 1 && region <= data.getDetectParam().size()) {
            EbikeParam.DataBean.DetectParamBean bean = data.getDetectParam().get(region - 1);
            // Keeps the low byte and replaces the high byte: ObjectType 0x0412 with the box ticked
            // becomes 0x12 + (6 << 8) = 0x0612.
            bean.setObjectType((bean.getObjectType() & 0x00FF) + ((mZoneTypeCheckBox1.isChecked() ? 6 : 4) << 8));
        }
    }

    private int currentRegion() {
        String number = Utils.getNumbers(mDetectTextView.getText().toString());
        // A label with no number in it gives region 1.
        return TextUtils.isEmpty(number) ? 1 : Integer.valueOf(number);
    }

    @Override
    public void onSingleClick(View v) {
        // Clicks that onToggleClick reports as handled stop here.
        if (onToggleClick(v)) {
            return;
        }
        EbikeParam.DataBean data = mEbikeMap.get(mCurChannel);
        switch (v.getId()) {
            case R.id.ebike_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.ebike_ch_ly:
                chooseList(v.getId(), getString(R.string.channel_name), mCHLists);
                break;
            case R.id.ebike_detect:
                // The current region's tick is stored before the picker opens, because picking a
                // region moves the tick box over to the new region.
                saveView(currentRegion());
                chooseList(v.getId(), getString(R.string.smart_string_nondetectionzone), mRegionNumList);
                break;
            case R.id.ebike_save:
                // Both the settings and the link must have loaded for the channel shown.
                if (data == null || mLinkConfigParam == null) {
                    toast(R.string.data_error);
                    return;
                }
                // The similarity is read from the progress text, not from the edit box;
                // Integer.valueOf throws on text that is not a number.
                int progress = Integer.valueOf(mProgressText.getText().toString().trim());
                if (progress > 10) {
                    toast(R.string.string_ebike4);
                    return;
                }
                // The region tick, enable flag and similarity all go into the stored bean before
                // the comparison, so the comparison sees every edit.
                saveView(currentRegion());
                data.setEnable(mEnableSwitch.isChecked() ? 1 : 0);
                data.setSimilarity(progress);
                boolean changed = DataPropertyComparUtil.moreConsistent(data, copyEbikeParam);
                // Both results are taken before either send, so buildLink(21) runs whether or not
                // the settings changed.
                boolean link = buildLink(21);
                if (changed) {
                    getMyParentFragment().setNVREbikeBean(data, mCurChannel);
                    // The snapshot is refreshed as soon as the request is sent, so a repeat save
                    // without edits reports nothing to submit.
                    copyEbikeParam = DataPropertyComparUtil.copyData(data, EbikeParam.DataBean.class);
                }
                if (link) {
                    getMyParentFragment().setNVREbikeLinkBean(mLinkConfigParam, mCurChannel);
                }
                if (!changed && !link) {
                    toast(R.string.modify_data_before_submitting);
                }
                break;
            case R.id.ebike_time:
                getMyParentFragment().creatNVREbikeTheirTimeFragment();
                break;
            case R.id.ebike_zone:
                // The zone screen reads this channel's entry through getPointMap and getScaleMap,
                // so it opens only once the settings have loaded.
                if (data == null) {
                    toast(R.string.data_error);
                    return;
                }
                getMyParentFragment().creatNVREbikeZoneSettingFragment();
                break;
        }
    }

    /** A channel (from the channel row) or a region (from the region row) picked. */
    public void editChange(String value, int type, int position) {
        // Picking a channel restarts the whole request chain. Picking a region only moves the tick
        // box, since saveView already ran when the picker opened.
        if (type == R.id.ebike_ch_ly) {
            mCurChannel = channelOf(value);
            loadChannel();
        } else {
            mDetectTextView.setText(value);
            setView(currentRegion());
        }
    }

    /** The regions of the channel shown (see AIEbikeSetFragment.getPointMap). */
    public static Map<Integer, List<PointParam>> getPointMap() {
        // Returns an empty map when the channel shown has no settings loaded.
        return pointMap(mEbikeMap.get(mCurChannel) == null ? null : mEbikeMap.get(mCurChannel).getDetectParam());
    }

    /** The target scales of the channel shown, by region from 1. */
    public static Map<Integer, Integer> getScaleMap() {
        Map<Integer, Integer> map = new HashMap<>();
        EbikeParam.DataBean data = mEbikeMap.get(mCurChannel);
        if (data != null && data.getDetectParam() != null) {
            for (int i = 0; i < data.getDetectParam().size(); i++) {
                // Regions with no Scale are skipped, so the keys can have gaps: scales only on
                // regions 1 and 3 give keys 1 and 3.
                if (data.getDetectParam().get(i).getScale() != null) {
                    map.put(i + 1, data.getDetectParam().get(i).getScale());
                }
            }
        }
        return map;
    }

    /**
     * Region polygons by region from 1, as fractions of the 704x576 picture: CounterPoint entry 0
     * is a header, the first point is repeated at the end to close the shape.
     */
    static Map<Integer, List<PointParam>> pointMap(List<EbikeParam.DataBean.DetectParamBean> params) {
        Map<Integer, List<PointParam>> map = new HashMap<>();
        // A null list gives an empty map rather than null.
        if (params == null) {
            return map;
        }
        for (int i = 0; i < params.size(); i++) {
            List<List<Integer>> points = params.get(i).getCounterPoint();
            // A region needs the header entry plus at least one point; a region holding only the
            // header is left out of the map.
            if (points != null && points.size() > 1) {
                List<PointParam> list = new ArrayList<>();
                for (int j = 1; j < points.size(); j++) {
                    // Device coordinates become fractions: the point (352, 288) becomes (0.5,
                    // 0.5).
                    list.add(new PointParam(points.get(j).get(0) / 704f, points.get(j).get(1) / 576f));
                }
                // The closing repeat of the first point means three points give a list of four.
                list.add(new PointParam(points.get(1).get(0) / 704f, points.get(1).get(1) / 576f));
                map.put(i + 1, list);
            }
        }
        return map;
    }
}
