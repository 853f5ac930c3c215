/*
 * Loads a channel's e-bike settings into mEbikeMap and the form, keeping a copy as the baseline
 * for the next save. Saving writes the form into the map entry and sends it only when
 * DataPropertyComparUtil.moreConsistent accepts it against that copy. The target type tick of the
 * region being left is stored before another region is shown, so each region keeps its own.
 * Because the map and the channel are static, getPointMap and getScaleMap read the same entry this
 * screen edits.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.PointParam;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * E-bike detection settings of a direct device's channels, as AIEbikeSetFragment has them for a
 * cloud camera: enable, similarity (0-10) and each region's target type (the high byte of its
 * ObjectType: 6 e-bike, 4 other), read (20495) and written (20496) through the device; the zones
 * (AIEbikeZonesetting4DirectFragment) and the schedule (AIEbikeTheirTime4DirectFragment) edit the
 * same channel. The alarm link is DetectLinkType 21.
 */
public class AIEbikeSet4DirectFragment extends AILinkSet4DirectFragment {
    public static final String TAG = "AIEbikeSet4DirectFragment";
    /** The channel shown, 1-based. */
    public static int mCurChannel = 1;
    /** The settings loaded, by channel; the zone screen edits them in place. */
    public static Map<Integer, EbikeParam.DataBean> mEbikeMap = new ConcurrentHashMap<>();
    /**
     * Copy of the settings as loaded or last written, the baseline saveOwn compares against.
     */
    EbikeParam.DataBean copyEbikeParam;
    List<String> mRegionNumList = new ArrayList<>();

    EditText mTargetthanEditText;
    LinearLayout mDetectLayout;
    TextView mDetectTextView;
    CheckBox mZoneTypeCheckBox1;

    public void setUserId(long userId) {
        mUserId = userId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_ebike_layout;
    }

    @Override
    String busTag() {
        return TAG;
    }

    @Override
    int linkType() {
        return 21;
    }

    @Override
    int getChannel() {
        return mCurChannel;
    }

    @Override
    void setChannel(int channel) {
        mCurChannel = channel;
    }

    @Override
    public void initCreat() {
        // Cleared first so no entry from an earlier visit is shown or saved before this channel is
        // read again.
        mEbikeMap.clear();
        mDetectLayout.setOnClickListener(this);
        super.initCreat();
    }

    @Override
    void loadChannel() {
        ask(20495);
        getMyParentFragment().getEbikeCfg(mUserId, mCurChannel, 20495);
    }

    @Override
    boolean handleReply(Message msg) {
        // The form and the alarm link load only when the reply carries data; otherwise the form
        // stays as it was.
        if (msg.what == 20495) {
            EbikeParam ebikeParam = (EbikeParam) result(msg);
            if (ebikeParam != null && ebikeParam.getData() != null) {
                showEbike(ebikeParam.getData());
                loadLink();
            }
        } else if (msg.what == 20496) {
            showSetResult(msg, getString(R.string.electrocar));
            EbikeParam.DataBean saved = mEbikeMap.get(mCurChannel);
            // The baseline becomes the data just written only when arg1 and arg2 are both 0, so
            // the next save compares against it.
            if (msg.arg1 == 0 && msg.arg2 == 0 && saved != null) {
                copyEbikeParam = DataPropertyComparUtil.copyData(saved, EbikeParam.DataBean.class);
            }
        }
        return false;
    }

    private void showEbike(EbikeParam.DataBean data) {
        mEbikeMap.put(mCurChannel, data);
        copyEbikeParam = DataPropertyComparUtil.copyData(data, EbikeParam.DataBean.class);
        showEnable(intOf(data.getEnable()) == 1);
        int similarity = intOf(data.getSimilarity());
        // The text shows the stored value as it is, while the bar is capped at 10: a similarity of
        // 15 shows 15 with the bar full.
        mTargetthanEditText.setText("" + similarity);
        mProgressText.setText("" + similarity);
        mSeekBar.setProgress(Math.min(similarity, 10));
        mRegionNumList.clear();
        // A SupportRegionNum of 3 gives three labels, the label text followed by 1, 2 and 3.
        for (int i = 0; i < intOf(data.getSupportRegionNum()); i++) {
            mRegionNumList.add(getString(R.string.ai_config_string6) + (i + 1));
        }
        mDetectTextView.setText(getString(R.string.ai_config_string6) + 1);
        setView(1);
    }

    /** The region's target type tick box (region is 1-based). */
    private void setView(int region) {
        EbikeParam.DataBean data = mEbikeMap.get(mCurChannel);
        if (data != null && data.getDetectParam() != null && region >= 1 && region <= data.getDetectParam().size()) {
            // Bit 1 of the high byte: type 6 (110 in binary) ticks the box and type 4 (100) clears
            // it; a region number outside the list is ignored.
            mZoneTypeCheckBox1.setChecked((((data.getDetectParam().get(region - 1).getObjectType() >> 8) >> 1) & 1) == 1);
        }
    }

    private void saveView(int region) {
        EbikeParam.DataBean data = mEbikeMap.get(mCurChannel);
        if (data != null && data.getDetectParam() != null && region >= 1 && region <= data.getDetectParam().size()) {
            EbikeParam.DataBean.DetectParamBean bean = data.getDetectParam().get(region - 1);
            // Keeps the low byte and puts 6 or 4 in the high byte: 0x0401 with the box ticked
            // becomes 0x0601.
            bean.setObjectType((bean.getObjectType() & 0x00FF) + ((mZoneTypeCheckBox1.isChecked() ? 6 : 4) << 8));
        }
    }

    private int currentRegion() {
        String number = Utils.getNumbers(mDetectTextView.getText().toString());
        // The number Utils.getNumbers takes from the label, so a label built for region 2 gives 2;
        // a label with no number falls back to region 1.
        return TextUtils.isEmpty(number) ? 1 : Integer.valueOf(number);
    }

    @Override
    boolean saveOwn() {
        EbikeParam.DataBean data = mEbikeMap.get(mCurChannel);
        if (data == null) {
            return false;
        }
        String text = mProgressText.getText().toString().trim();
        // Similarity comes from the progress label, not the edit box. Text that Utils.isInteger
        // rejects counts as 0, and a value above 10, such as 12, shows a message, sends nothing
        // and returns true.
        int progress = Utils.isInteger(text) ? Integer.valueOf(text) : 0;
        if (progress > 10) {
            toast(getString(R.string.string_ebike4));
            return true;
        }
        // The form is written into the shared map entry itself before the comparison, so other
        // readers of mEbikeMap see these values even when nothing is sent.
        saveView(currentRegion());
        data.setEnable(mEnableSwitch.isChecked() ? 1 : 0);
        data.setSimilarity(progress);
        // When moreConsistent gives false against the baseline, nothing is sent and false is
        // returned.
        if (!DataPropertyComparUtil.moreConsistent(data, copyEbikeParam)) {
            return false;
        }
        ask(20496);
        getMyParentFragment().setEbikeCfg(mUserId, mCurChannel, data, 20496);
        return true;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.ebike_time:
                getMyParentFragment().creatEbikeTheirTimeFragment();
                break;
            case R.id.ebike_zone:
                // The zone screen needs this channel's entry, so it opens only after a read has
                // filled it.
                if (mEbikeMap.get(mCurChannel) == null) {
                    toast(getString(R.string.data_error));
                    return;
                }
                getMyParentFragment().creatEbikeZoneSettingFragment();
                break;
            case R.id.ebike_detect:
                // The tick of the region being left is stored before the picker opens, because
                // editChange then shows the picked region's tick in the same box.
                saveView(currentRegion());
                chooseList(v.getId(), getString(R.string.smart_string_nondetectionzone), mRegionNumList);
                break;
            default:
                super.onSingleClick(v);
                break;
        }
    }

    /** A channel (from the channel row) or a region (from the region row) picked. */
    public void editChange(String value, int type, int position) {
        if (type == R.id.ebike_ch_ly) {
            showChannel(channelOf(value));
        } else {
            // Any type other than the channel row is treated as a region pick.
            mDetectTextView.setText(value);
            setView(currentRegion());
        }
    }

    /**
     * The regions of the channel shown, by region from 1, as fractions of the 704x576 picture:
     * CounterPoint entry 0 is not a point, the first point is repeated at the end to close the shape.
     */
    public static Map<Integer, List<PointParam>> getPointMap() {
        Map<Integer, List<PointParam>> map = new HashMap<>();
        EbikeParam.DataBean data = mEbikeMap.get(mCurChannel);
        // Regions with one CounterPoint entry or none are left out, so the keys can skip numbers.
        for (int i = 0; data != null && data.getDetectParam() != null && i < data.getDetectParam().size(); i++) {
            List<List<Integer>> points = data.getDetectParam().get(i).getCounterPoint();
            if (points != null && points.size() > 1) {
                List<PointParam> list = new ArrayList<>();
                for (int j = 1; j <= points.size(); j++) {
                    // With four entries, j runs from 1 to 4 and takes entries 1, 2, 3, then 1
                    // again; a point (352, 288) becomes (0.5, 0.5).
                    List<Integer> point = points.get(j < points.size() ? j : 1);
                    list.add(new PointParam(point.get(0) / 704f, point.get(1) / 576f));
                }
                map.put(i + 1, list);
            }
        }
        return map;
    }

    /** The target scales of the channel shown, by region from 1. */
    public static Map<Integer, Integer> getScaleMap() {
        Map<Integer, Integer> map = new HashMap<>();
        EbikeParam.DataBean data = mEbikeMap.get(mCurChannel);
        for (int i = 0; data != null && data.getDetectParam() != null && i < data.getDetectParam().size(); i++) {
            if (data.getDetectParam().get(i).getScale() != null) {
                map.put(i + 1, data.getDetectParam().get(i).getScale());
            }
        }
        return map;
    }
}
