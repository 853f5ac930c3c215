/*
 * Runs the drawing UI for the zones, while subclasses supply the loaded zones and scales and write
 * back through setRegion and send. The live video plays in the PlayLayout between onResume and
 * onPause and is released with the view. Picking a zone first calls getMap to keep the current
 * zone's outline and scale in mCountWireMap and mTargetMap, because editChange clears the draw
 * view's points. On save the kept maps are converted and written zone by zone, and send runs only
 * if every write succeeded.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PointParam;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.MyDrawView;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The polygon zone screens of the cloud AI settings, as AIEbikeZonesetting4DirectFragment has them:
 * over the device's live picture the user picks a zone (1-4), draws it point by point, closes it,
 * and sets its target scale. Drawn zones and scales are kept by zone until saved, then written
 * into the settings of the detection screen below (setRegion) and sent (send).
 */
public abstract class AIZonesettingFragment extends BaseFragment<DeviceSetFragment2> {
    @BindView(R.id.zonesetting_back)
    ImageView mBackView;
    @BindView(R.id.zonesetting_save)
    TextView mSaveTextView;
    @BindView(R.id.zonesetting_view)
    PlayLayout mVideoPlayUtil;
    @BindView(R.id.zonesetting_drawview)
    MyDrawView mMyDrawView;
    @BindView(R.id.zonesetting_ly1)
    LinearLayout mDetectLayout;
    @BindView(R.id.zonesetting_tv1)
    TextView mDetectTextView;
    @BindView(R.id.zonesetting_et1)
    EditText mScaleEditText;
    @BindView(R.id.zonesetting_sb)
    SeekBar mSeekBar;
    @BindView(R.id.zonesetting_target_tv)
    TextView mTargetTextView;
    @BindView(R.id.zonesetting_ly2)
    RelativeLayout mDrawLayout;
    @BindView(R.id.zonesetting_tv2)
    TextView mDrawTextView;
    @BindView(R.id.zonesetting_ly3)
    RelativeLayout mClearLayout;
    @BindView(R.id.zonesetting_ly4)
    RelativeLayout mCloseLayout;
    @BindView(R.id.zonesetting_notice1)
    TextView mNotice1TextView;
    @BindView(R.id.zonesetting_notice2)
    TextView mNotice2TextView;
    @BindView(R.id.zonesetting_notice3)
    TextView mNotice3TextView;

    /**
     * Choices offered by the zone picker, filled with 1 to 4 in initCreat.
     */
    List<String> mDetectTypeLists = new ArrayList<>();
    /** Zones drawn (CounterPoint form) and scales set, by zone, until saved. */
    Map<Integer, List<List<Float>>> mCountWireMap = new HashMap<>();
    /**
     * Scales entered but not yet saved, by zone; editChange prefers them over the loaded scale.
     */
    Map<Integer, Integer> mTargetMap = new HashMap<>();
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    private VideoPlayHelper mVideoPlayHelper;

    /** The zones loaded, as fractions of the picture, by zone from 1. */
    abstract Map<Integer, List<PointParam>> getPointMap();

    /** The target scales loaded, by zone from 1. */
    abstract Map<Integer, Integer> getScaleMap();

    /** Writes a zone (1-based) into the settings; null leaves that part as it is. False without settings. */
    abstract boolean setRegion(int zone, List<List<Integer>> counterPoint, Integer scale);

    /** Sends the settings. */
    abstract void send();

    /** The device (or NVR channel camera) whose picture is shown. */
    abstract String getIotId();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_zonesetting_layout;
    }

    @Override
    public void initCreat() {
        // The helper is bound to the texture view and prepared here, but the device id is set and
        // playback started only in onResume.
        mVideoPlayHelper = new VideoPlayHelper(MyApplication.getInstance());
        mVideoPlayHelper.setTextureView(mVideoPlayUtil);
        mVideoPlayHelper.videoPrepare();
        for (View view : new View[]{mBackView, mSaveTextView, mDetectLayout, mDrawLayout, mClearLayout, mCloseLayout}) {
            view.setOnClickListener(this);
        }
        // Edits left from an earlier view are dropped, so a new view starts from the loaded
        // settings.
        mCountWireMap.clear();
        mTargetMap.clear();
        mDetectTypeLists.clear();
        for (int i = 1; i < 5; i++) {
            mDetectTypeLists.add("" + i);
        }
        mScaleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that Utils.isInteger rejects is ignored. A value over 10000 is replaced by
                // 10000, which fires this watcher again and then sets 10000 on the draw view; e.g.
                // 12000 becomes 10000.
                if (Utils.isInteger(s.toString())) {
                    if (Integer.valueOf(s.toString()) > 10000) {
                        mScaleEditText.setText("10000");
                    } else {
                        mMyDrawView.setScaleNum(Integer.valueOf(s.toString()));
                    }
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Setting the edit text runs the watcher above, so dragging also updates the draw
                // view's scale while the value is at most 10000.
                mScaleEditText.setText("" + progress);
                mTargetTextView.setText("(" + progress + ")");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final position is set again when the drag ends.
                mMyDrawView.setScaleNum(seekBar.getProgress());
            }
        });
        mNotice1TextView.setText(getString(R.string.smart_string_notice1));
        mNotice2TextView.setText(getString(R.string.smart_string_notice2));
        mNotice3TextView.setText(getString(R.string.smart_string_notice3));
        mMyDrawView.setForDetectAbsentFlag(true);
        // Opens on zone 1 with its loaded outline and scale.
        editChange("1", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayHelper.setIotid(getIotId());
        mVideoPlayHelper.startVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen is not in front and restarts in onResume.
        mVideoPlayHelper.stop();
    }

    @Override
    public void onDestroyView() {
        mVideoPlayHelper.release();
        super.onDestroyView();
    }

    /** Keeps the zone drawn and the scale of the zone shown; false when the scale is not valid. */
    public boolean getMap() {
        // The scale comes from the seek bar unless the edit box holds an integer, which wins; e.g.
        // bar 30 and box 45 give 45.
        String scale = "" + mSeekBar.getProgress();
        if (!TextUtils.isEmpty(mScaleEditText.getText().toString()) && Utils.isInteger(mScaleEditText.getText().toString())) {
            scale = mScaleEditText.getText().toString();
        }
        // Over 10000 nothing is kept and the caller shows an error.
        if (Integer.valueOf(scale) > 10000) {
            return false;
        }
        List<List<Float>> lists = mMyDrawView.getEbikeList();
        // An empty drawing keeps any outline stored earlier for this zone; a non-empty one
        // replaces it.
        if (lists.size() > 0) {
            mCountWireMap.put(mMyDrawView.getDetectType(), lists);
        }
        // The scale is always kept, even when no outline was drawn.
        mTargetMap.put(mMyDrawView.getDetectType(), Integer.valueOf(scale));
        return true;
    }

    /** Writes the zones and scales kept into the settings; false without settings. */
    public boolean save() {
        // Outlines go first with a null scale, then scales with null points, so each setRegion
        // call changes only one part of a zone.
        for (Map.Entry<Integer, List<List<Float>>> entry : mCountWireMap.entrySet()) {
            List<List<Integer>> points = new ArrayList<>();
            for (List<Float> floats : entry.getValue()) {
                List<Integer> point = new ArrayList<>();
                for (Float value : floats) {
                    // Coordinates are truncated to int, e.g. 12.7 becomes 12.
                    point.add((int) value.floatValue());
                }
                points.add(point);
            }
            if (!setRegion(entry.getKey(), points, null)) {
                // On failure the maps are not cleared, so the edits remain for another try.
                return false;
            }
        }
        for (Map.Entry<Integer, Integer> entry : mTargetMap.entrySet()) {
            if (!setRegion(entry.getKey(), null, entry.getValue())) {
                return false;
            }
        }
        // Cleared only after every zone was written, so the next save starts from nothing kept.
        mCountWireMap.clear();
        mTargetMap.clear();
        return true;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.zonesetting_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.zonesetting_ly1:
                // The current zone's edits are kept before the picker opens, since editChange
                // clears the draw view's points.
                if (!getMap()) {
                    showError();
                    return;
                }
                // One dialog instance is reused, and it is not shown again while already showing.
                if (mChannelEncodeSetDialogFragment == null) {
                    mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
                }
                if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
                    mChannelEncodeSetDialogFragment.initData(v.getId(), getString(R.string.smart_string_nondetectionzone), mDetectTypeLists);
                    mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
                }
                break;
            case R.id.zonesetting_ly2:
                // Toggles drawing; the label names the action the next tap will take.
                if (mMyDrawView.mStartDrawFlag) {
                    mMyDrawView.mStartDrawFlag = false;
                    mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                } else {
                    mMyDrawView.startDraw();
                    mDrawTextView.setText(getString(R.string.string_stopdraw));
                }
                break;
            case R.id.zonesetting_ly3:
                mMyDrawView.onClear();
                // A single-entry list [0, 20] is written for this zone in place of its outline,
                // and the kept outline is removed so a later save cannot restore it.
                List<List<Integer>> empty = new ArrayList<>();
                List<Integer> header = new ArrayList<>();
                header.add(0);
                header.add(20);
                empty.add(header);
                mCountWireMap.remove(mMyDrawView.getDetectType());
                setRegion(mMyDrawView.getDetectType(), empty, null);
                break;
            case R.id.zonesetting_ly4:
                // The label goes back to start draw once the outline is closed.
                mMyDrawView.closeLine();
                mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                break;
            case R.id.zonesetting_save:
                // Save first keeps the zone on screen, then writes every kept zone, and sends only
                // if all writes succeeded; a missing settings object gives data_error.
                if (!getMap()) {
                    showError();
                    return;
                }
                if (save()) {
                    send();
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.data_error));
                }
                break;
        }
    }

    private void showError() {
        // Shows the invalid-value text followed by the target-scale text.
        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.dev_wifi_config_string_is_invailb) + getString(R.string.smart_string_targetthan));
    }

    /** The zone picked: its outline and scale are shown. */
    public void editChange(String s, int which) {
        mDetectTextView.setText(s);
        mMyDrawView.setDetectType(Integer.valueOf(s));
        mMyDrawView.mStartDrawFlag = false;
        // Drawing stops and the points of the previous zone are dropped before this zone's stored
        // outlines are shown.
        mMyDrawView.mPointLists.clear();
        mDrawTextView.setText(getString(R.string.smart_string_startdraw));
        mMyDrawView.setPointMap(getPointMap());
        // Scale lookup order: unsaved value in mTargetMap, then the loaded value, else 0; e.g.
        // zone 2 set to 50 and not saved shows 50 when picked again.
        Integer scale = mTargetMap.get(mMyDrawView.getDetectType());
        if (scale == null) {
            scale = getScaleMap().get(mMyDrawView.getDetectType());
        }
        mSeekBar.setProgress(scale == null ? 0 : scale);
        mScaleEditText.setText("" + (scale == null ? 0 : scale));
        mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        mMyDrawView.setScaleNum(mSeekBar.getProgress());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 65592 and 65593 show and close the load dialog of the host activity, with arg1
            // passed along.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }

    @Override
    public void onFastClick(View v) {
    }
}
