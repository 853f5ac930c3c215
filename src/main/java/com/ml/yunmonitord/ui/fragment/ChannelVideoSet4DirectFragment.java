/*
 * Edits one device channel's recording plan. It asks the parent fragment for the plan and shows
 * the pre-record time, record delay, mode and up to eight start/end rows for one weekday, then
 * sends the edited plan back. Replies to the load and save requests arrive in handleMessage under
 * codes 20595 and 20596, and those cases also close the loading dialog. List and time choices come
 * back through editChange and setChioseTime, both keyed by the clicked row's view id. Rows on
 * screen are copied into the shared mRecordPlanBean map only by temporaryStorageTimeQuantum, on
 * weekday change and on submit, so bean and screen can differ in between.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.model.RecordPlanTime;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps two plans: the one being edited, and a snapshot taken after a load or a successful save.
 * Submit goes ahead only when DataPropertyComparUtil.moreConsistent over the two returns true;
 * otherwise a toast asks for a change first.
 */
public class ChannelVideoSet4DirectFragment extends  BaseFragment<ChannelSet4DirectFragment> {

    /**
     * Used both to register with LiveDataBusController in initCreat and to remove that
     * registration in onDestroyView, so the two calls must keep passing the same value.
     */
    public static final String TAG = "ChannelVideoSet4DirectFragment";

    /**
     * initCreat sets its colours, icon and texts and passes this fragment to initTitleView as its
     * click target.
     */
    @BindView(R.id.channel_video_set_layout_title)
    TitleView channelVideoSetLayoutTitle;
    @BindView(R.id.channel_video_set_layout_choose_channel_cl)
    ConstraintLayout channelVideoSetLayoutChooseChannelCl;
    @BindView(R.id.channel_video_set_layout_tv_right)
    TextView channelVideoSetLayoutTvRight;
    /**
     * Set INVISIBLE rather than GONE on a one-channel device, so the row keeps its layout;
     * onSingleClick also ignores taps on the channel row in that case.
     */
    @BindView(R.id.channel_video_set_layout_select)
    ImageView channelVideoSetLayoutIVRight;
    /**
     * The pre-record and delay texts use the NVR converters of RecordPlanBean on a multi-channel
     * device and the plain converters on a one-channel device, both when shown and when a new
     * choice is stored.
     */
    @BindView(R.id.channel_video_set_layout_prerecord_time_cl)
    ConstraintLayout channelVideoSetLayoutPrerecordTimeCl;
    @BindView(R.id.channel_video_set_layout_prerecord_time_tv_right)
    TextView channelVideoSetLayoutPrerecordTimeTvRight;
    @BindView(R.id.channel_video_set_layout_video_delay_cl)
    ConstraintLayout channelVideoSetLayoutVideoDelayCl;
    @BindView(R.id.channel_video_set_layout_video_delay_tv_right)
    TextView channelVideoSetLayoutVideoDelayTvRight;
    @BindView(R.id.channel_video_set_layout_video_model_cl)
    ConstraintLayout channelVideoSetLayoutVideoModelCl;
    @BindView(R.id.channel_video_set_layout_video_model_tv_right)
    TextView channelVideoSetLayoutVideoModelTvRight;
    /**
     * The week text is the only record of which weekday the rows currently show; rigthClick and
     * the week case of editChange turn it back into an index with TimeUtils.stringToWeek2.
     */
    @BindView(R.id.channel_video_set_layout_week_cl)
    ConstraintLayout channelVideoSetLayoutWeekCl;
    @BindView(R.id.channel_video_set_layout_week_tv_right)
    TextView channelVideoSetLayoutWeekTvRight;
    /**
     * Each numbered start/end pair is one time slot. Its TextView holds the time as text, and
     * formatTime(String) parses it back, so the text must always be two integers joined by a
     * colon.
     */
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart1TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd1TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart2TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd2TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart3TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd3TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart4TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd4TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart5TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd5TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart6TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd6TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart7TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd7TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart8TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd8TvRight;
    /**
     * Add shows one more row, up to eight. Remove hides the last shown row, but the remove button
     * itself is visible only while two or more rows show.
     */
    @BindView(R.id.channel_video_set_layout_add_time_quantum)
    RelativeLayout channelVideoSetLayoutAddTimeQuantum;
    @BindView(R.id.channel_video_set_layout_remove_time_quantum)
    RelativeLayout channelVideoSetLayoutRemoveTimeQuantum;
    /**
     * Group n shows or hides slot n's start and end rows together. The visibility of these groups,
     * not the text, decides whether temporaryStorageTimeQuantum writes a slot or zeroes it.
     */
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_1)
    Group channelVideoSetLayoutTimeQuantumCl1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_2)
    Group channelVideoSetLayoutTimeQuantumCl2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_3)
    Group channelVideoSetLayoutTimeQuantumCl3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_4)
    Group channelVideoSetLayoutTimeQuantumCl4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_5)
    Group channelVideoSetLayoutTimeQuantumCl5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_6)
    Group channelVideoSetLayoutTimeQuantumCl6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_7)
    Group channelVideoSetLayoutTimeQuantumCl7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_8)
    Group channelVideoSetLayoutTimeQuantumCl8;

    /**
     * Number of slot rows currently shown, counted from row 1. Both callers of initDataTime reset
     * it to 0 first, because initDataTime only counts up from the current value.
     */
    int showTimeQuantum = 0;

    /**
     * One-based channel number. It is the key into mChMap and the channel passed to the parent for
     * loads and saves; initCreat replaces the default with the parent's current channel.
     */
    int mCurChannel = 1;

    /**
     * Maps a channel number to a label padded to two digits, e.g. 3 → "CH03" and 12 → "CH12".
     * editChange searches it by label to turn a chosen label back into a number.
     */
    Map<Integer, String> mChMap = new HashMap<>();


    /**
     * The plan under edit. It is null until the first load succeeds and again after onDestroyView;
     * editChange and rigthClick check it and show the reopen dialog when it is null.
     */
    private RecordPlanBean mRecordPlanBean;
    /**
     * Snapshot that rigthClick compares with mRecordPlanBean. It is refreshed only through
     * setRecordPlanBean.
     */
    private RecordPlanBean   copyRecordPlanBean;

    /**
     * Called after a load and after a successful save, so a later submit is compared against the
     * state the device last reported or accepted.
     */
    public void setRecordPlanBean(RecordPlanBean recordPlanBean){
        this.mRecordPlanBean=recordPlanBean;
        copyRecordPlanBean = DataPropertyComparUtil.copyData(recordPlanBean,RecordPlanBean.class);
    }

    @Override
    public void onDestroyView() {
        // After the view goes, the plan is dropped so later editChange or rigthClick calls see
        // null. The bus registration made in initCreat is removed under the same TAG. The snapshot
        // field is left as it is.
        super.onDestroyView();
        mRecordPlanBean=null;
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_video_set_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initCreat() {

        // Registered under TAG here and removed in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // With one channel there is no choice to make, so the arrow is hidden; onSingleClick
        // checks the same channel count before opening the chooser.
        if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
            channelVideoSetLayoutIVRight.setVisibility(View.INVISIBLE);
        } else {
            channelVideoSetLayoutIVRight.setVisibility(View.VISIBLE);
        }

        // Opens on the channel already selected in the parent rather than always on channel 1.
        mCurChannel=getMyParentFragment().getCurChannel();

        // Starts with no slot rows and no remove button; rows appear only once the plan reply has
        // been handled.
        showHideRemove(false);
        showTimeQuantum = 0;
        channelVideoSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelVideoSetLayoutTitle.setLayoutBg(R.color.white);
        channelVideoSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.video_set), mActivity.getResources().getString(R.string.complete), this);



        channelVideoSetLayoutChooseChannelCl.setOnClickListener(this);
        channelVideoSetLayoutVideoModelCl.setOnClickListener(this);
        channelVideoSetLayoutWeekCl.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart1.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd1.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart2.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd2.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart3.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd3.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart4.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd4.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart5.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd5.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart6.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd6.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart7.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd7.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart8.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd8.setOnClickListener(this);
        channelVideoSetLayoutAddTimeQuantum.setOnClickListener(this);
        channelVideoSetLayoutRemoveTimeQuantum.setOnClickListener(this);
        channelVideoSetLayoutPrerecordTimeCl.setOnClickListener(this);
        channelVideoSetLayoutVideoDelayCl.setOnClickListener(this);

        formatTimeQuantum(showTimeQuantum);

        // Cleared first so that a repeated initCreat rebuilds the map from the current channel
        // count. Keys run 1..chanNum; with chanNum 12 the labels are CH01 to CH09, then CH10, CH11
        // and CH12.
        mChMap.clear();
        for (int i = 0; i < getMyParentFragment().getI8HDeviceInfo().getChanNum(); i++) {
            String ch;
            if (i + 1 < 10) {
                ch = "CH0" + (i + 1);
            } else {
                ch = "CH" + (i + 1);
            }
            mChMap.put(i + 1, ch);
        }
        // Requests the plan for the current channel. handleMessage's 20595 case takes the result
        // and fills the screen.
        getMyParentFragment().deviceRecordingPlan(mCurChannel, 20595);
    }

    /**
     * Resets all sixteen time texts to the zero_hour and end_hour strings and leaves visibility
     * alone. These strings must keep the hour:minute form, because formatTime(String) and
     * showTimeChoiceFragment split every row's text on ':'.
     */
    private void clearTimeQuantum(){
        channelVideoSetLayoutTimeQuantumClStart1TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart2TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart3TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart4TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart5TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart6TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart7TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart8TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));

        channelVideoSetLayoutTimeQuantumClEnd1TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd2TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd3TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd4TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd5TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd6TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd7TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd8TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
    }

    /**
     * Shows groups 1..number and hides the rest. The remove button shows only for two or more
     * rows, so the button can never remove row 1. For example, 3 shows rows 1-3, hides 4-8 and
     * shows remove. Only visibility changes; text in hidden rows is kept.
     */
    private void formatTimeQuantum(int number) {
        // Both 0 and 1 hide the remove button; 1 also leaves row 1 visible.
        if (number == 0) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(false);
        } else if (number == 1) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(false);
        }else if (number == 2) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        }else if (number == 3) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        }else if (number == 4) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        }else if (number == 5) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        }else if (number == 6) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        }else if (number == 7) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        }else{
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.VISIBLE);
            showHideRemove(true);
        }
    }

    @Override
    public void onSingleClick(View v) {
        // Dispatches taps by view id. Option rows open the shared list chooser with the clicked
        // id, and the same ids are the cases editChange handles. Time rows open the picker seeded
        // from the row's text, and the row's id is the one setChioseTime switches on.
        switch (v.getId()) {
            case R.id.channel_video_set_layout_choose_channel_cl://选择通道
                // The list follows whatever order the HashMap mChMap iterates its entries in.
                if ((getMyParentFragment().getI8HDeviceInfo().getChanNum() > 1)) {
                    List<String> list = new ArrayList<>();
                    for (Map.Entry<Integer, String> entry : mChMap.entrySet()) {
                        list.add(entry.getValue());
                    }
                    // The chooser title is the first entry of encode_set_array.
                    chooseChannelFragment(v.getId(), mActivity.getResources().getStringArray(R.array.encode_set_array)[0], list);
                }
                break;
            case R.id.channel_video_set_layout_prerecord_time_cl:
                List<String> stringList = new ArrayList<>();
                // A one-channel device uses record_pre_time and others use nvr_record_pre_time.
                // editChange picks the matching converter with the same channel-count test, so the
                // two must change together.
                if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                    stringList.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.record_pre_time)));
                }else{
                    stringList.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.nvr_record_pre_time)));
                }


                chooseChannelFragment(v.getId(), mActivity.getResources().getString(R.string.prerecord_time), stringList);
                break;
            case R.id.channel_video_set_layout_video_delay_cl://录像延时
                List<String> stringList2 = new ArrayList<>();
                // Same channel-count split as the pre-record row, with the record_delay_time and
                // nvr_record_delay_time lists.
                if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                    stringList2.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.record_delay_time)));
                }else{
                    stringList2.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.nvr_record_delay_time)));
                }
                chooseChannelFragment(v.getId(), mActivity.getResources().getString(R.string.video_delay), stringList2);
                break;
            case R.id.channel_video_set_layout_video_model_cl://录像模式
                List<String> stringList3 = new ArrayList<>();
                stringList3.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.record_mode)));
                chooseChannelFragment(v.getId(), mActivity.getResources().getString(R.string.video_model), stringList3);
                break;
            case R.id.channel_video_set_layout_week_cl://星期
                List<String> stringList4 = new ArrayList<>();
                stringList4.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.week_array)));
                chooseChannelFragment(v.getId(), mActivity.getResources().getString(R.string.week), stringList4);
                break;
            case R.id.channel_video_set_layout_add_time_quantum:
                // At eight rows a max_add_8_time toast shows and nothing changes. A row shown
                // again keeps whatever text it had when it was hidden.
                if (showTimeQuantum < 8) {
                    showTimeQuantum++;

                    formatTimeQuantum(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.max_add_8_time));
                }


                break;
            case R.id.channel_video_set_layout_remove_time_quantum:
                //然后获取当前展示的显示了几条数据，为后面标记标记删除到哪了
                checkIsRemoloveCustomTime();
                break;
            // All sixteen time cases follow one pattern. The row's current text, e.g. "08:30",
            // seeds the picker, and the row's view id is passed as fromType.
            case R.id.channel_video_set_layout_time_quantum_cl_end1:
                String string11=channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString().trim();
                int id11 = v.getId();
                showTimeChoiceFragment(id11,string11);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2:
                String string22=channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString().trim();
                int id22 = v.getId();
                showTimeChoiceFragment(id22,string22);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3:
                String string33=channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString().trim();
                int id33 = v.getId();
                showTimeChoiceFragment(id33,string33);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4:
                String string44=channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString().trim();
                int id44 = v.getId();
                showTimeChoiceFragment(id44,string44);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5:
                String string55=channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString().trim();
                int id55 = v.getId();
                showTimeChoiceFragment(id55,string55);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6:
                String string66=channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString().trim();
                int id66 = v.getId();
                showTimeChoiceFragment(id66,string66);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7:
                String string77=channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString().trim();
                int id77 = v.getId();
                showTimeChoiceFragment(id77,string77);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8:
                String string88=channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString().trim();
                int id88 = v.getId();
                showTimeChoiceFragment(id88,string88);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start1:
                String string111=channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString().trim();
                int id111 = v.getId();
                showTimeChoiceFragment(id111,string111);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2:
                String string222=channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString().trim();
                int id222 = v.getId();
                showTimeChoiceFragment(id222,string222);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3:
                String string333=channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString().trim();
                int id333 = v.getId();
                showTimeChoiceFragment(id333,string333);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4:
                String string444=channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString().trim();
                int id444 = v.getId();
                showTimeChoiceFragment(id444,string444);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5:
                String string555=channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString().trim();
                int id555 = v.getId();
                showTimeChoiceFragment(id555,string555);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6:
                String string666=channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString().trim();
                int id666 = v.getId();
                showTimeChoiceFragment(id666,string666);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7:
                String string777=channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString().trim();
                int id777 = v.getId();
                showTimeChoiceFragment(id777,string777);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8:
                String string888=channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString().trim();
                int id888 = v.getId();
                showTimeChoiceFragment(id888,string888);
                break;
        }
    }

    /**
     * Uses GONE rather than INVISIBLE so the hidden button takes no space, and sets visibility
     * only when it differs from the current one.
     */
    public void showHideRemove(boolean bl) {
        if (bl) {
            if (channelVideoSetLayoutRemoveTimeQuantum.getVisibility() != View.VISIBLE) {
                channelVideoSetLayoutRemoveTimeQuantum.setVisibility(View.VISIBLE);
            }
        }else{
            if (channelVideoSetLayoutRemoveTimeQuantum.getVisibility() == View.VISIBLE) {
                channelVideoSetLayoutRemoveTimeQuantum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds the highest visible group and shows one fewer row, keeping showTimeQuantum equal to
     * the number shown. With rows 1-4 shown, group 4 is hidden, the count becomes 3 and remove
     * stays. From two rows it drops to one and hides remove. Returns false and changes nothing
     * when group 2 is not visible. Removed rows keep their text but are stored as zero by
     * temporaryStorageTimeQuantum.
     */
    private boolean checkIsRemoloveCustomTime(){
        boolean  isRemove=true;
        if (channelVideoSetLayoutTimeQuantumCl8.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(7);
            showTimeQuantum = 7;
            showHideRemove(true);
        } else if (channelVideoSetLayoutTimeQuantumCl7.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(6);
            showTimeQuantum = 6;
            showHideRemove(true);
        } else if (channelVideoSetLayoutTimeQuantumCl6.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(5);
            showTimeQuantum = 5;
            showHideRemove(true);
        } else if (channelVideoSetLayoutTimeQuantumCl5.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(4);
            showTimeQuantum = 4;
            showHideRemove(true);
        }else if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(3);
            showTimeQuantum = 3;
            showHideRemove(true);
        }else if (channelVideoSetLayoutTimeQuantumCl3.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(2);
            showTimeQuantum = 2;
            showHideRemove(true);
        }else if (channelVideoSetLayoutTimeQuantumCl2.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(1);
            showTimeQuantum = 1;
            showHideRemove(false);
        }else{
            isRemove=false;
        }
        return isRemove;
    }

    /**
     * Opens the time picker with only the fromType set and no preset hour or minute.
     */
    private void showTimeChoiceFragment(int fromType) {
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            timeChoiceDialogFragment.setFromType(fromType);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * Splits text such as "08:30" into 8 and 30 and passes them to the picker as its starting
     * value. Text without ':' or with a part that is not a number throws before the dialog opens.
     * fromType is the clicked row's view id.
     */
    private void showTimeChoiceFragment(int fromType,String string) {
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            String[] split =string.split(":");
            timeChoiceDialogFragment.setHourMinute(Integer.parseInt(split[0]),Integer.parseInt(split[1]));
            timeChoiceDialogFragment.setFromType(fromType);

            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * Created once and reused for every option row; initData reloads the id, title and list before
     * each show.
     */
    ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    private void chooseChannelFragment(int id, String title, List<String> dataList) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        // Skipped while FragmentCheckUtil reports the chooser as shown, so a second tap does not
        // show it twice.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, dataList);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }


    @Override
    public void leftClick() {
        // Goes back through the activity unless flagLeftClick() returns true; super.leftClick()
        // runs in both cases.
        if(!flagLeftClick()){
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        // Submit path. The shown rows are first copied into the plan for the weekday named by the
        // week text, because rows are otherwise written back only on weekday change; without this
        // step, edits to the current day would be neither compared nor sent. Only a true
        // comparison result reaches parseData, which validates and sends. A null plan means
        // nothing has loaded, and the reopen dialog shows instead.
        super.rigthClick();
        if (mRecordPlanBean != null) {
            int week = TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString());
            temporaryStorageTimeQuantum(week);
            //两次数据比对
            if (DataPropertyComparUtil.moreConsistent(mRecordPlanBean,copyRecordPlanBean)){
                parseData(mRecordPlanBean);
            }else {
                ToastUtils.getToastUtils().showToast(mActivity,  mActivity.getResources().getString(R.string.modify_data_before_submitting));
            }
        } else {
            CreatDialog(0);
        }
    }

    /**
     * Shows the confirm dialog with the record_plan_info_error_is_reopen_view text and passes type
     * to the dialog unchanged. selectSure, further down, reloads the plan for the current channel.
     */
    private void CreatDialog( int type) {
        //弹出警告框
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment<>();
        sureCancleDialogFragment.initContent(mActivity.getString(R.string.record_plan_info_error_is_reopen_view), type);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }
    /**
     * Same dialog with a caller-supplied message.
     */
    private void CreatDialog( String message,int type) {
        //弹出警告框
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment<>();
        sureCancleDialogFragment.initContent(message, type);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Returns true for a slot that must not be sent: a null slot, or one whose end is not after
     * its start within the same day. An all-zero slot is accepted because it marks an empty slot.
     * Examples: 08:10–09:05 is valid because the hour grows, and 08:30–08:45 is valid through the
     * minutes. 08:30–08:30 and 09:00–08:59 are errors, and 00:00–00:00 is valid.
     */
    boolean checkTimeIsError(RecordPlanTime planTime) {
        if (planTime == null) {
            return true;
        }
        if (
                !(
                        planTime.getEndHour() - planTime.getStartHour() > 0
                                ||
                                (
                                        (planTime.getEndHour() - planTime.getStartHour() == 0)
                                                &&
                                                (planTime.getEndMinute() - planTime.getStartMinute() > 0)
                                )
                                ||
                                (
                                        (planTime.getStartMinute() == 0 && planTime.getEndMinute() == 0 && planTime.getStartHour() == 0 && planTime.getEndHour() == 0)
                                )
                )
        ) {
            return true;
        }
        return false;
    }

    /**
     * Packs the map into an array of 7 days × 8 slots × [startHour, startMinute, endHour,
     * endMinute], stores it as JSON through setRecordSched, and sends the plan with code 20596.
     * The map key is the day index and the list position is the slot index, so keys must be 0..6
     * and lists at most eight long, or the indexing throws. Slots without a list entry stay
     * [0,0,0,0]. The first invalid slot shows a toast and stops the whole save.
     */
    private void parseData(RecordPlanBean mRecordPlanBean) {
        if (mRecordPlanBean.getRecordSchedMap() == null) {
            return;
        }
        Map<Integer, List<RecordPlanTime>> recordSchedMap = mRecordPlanBean.getRecordSchedMap();
        int[][][] re = new int[7][8][4];
        boolean bl = true;
        for (Map.Entry<Integer, List<RecordPlanTime>> entry : recordSchedMap.entrySet()) {

            List<RecordPlanTime> ts = entry.getValue();
            for (int i = 0; i < ts.size(); i++) {
                RecordPlanTime ts2 = ts.get(i);
                if (checkTimeIsError(ts2)) {
                    bl = false;
                    showErrorInfo(entry.getKey(), i);
                    // break leaves only the inner loop; bl then stops the outer loop and the
                    // method as well.
                    break;
                }
                int[] ts3 = new int[4];
                ts3[0] = ts2.getStartHour();
                ts3[1] = ts2.getStartMinute();
                ts3[2] = ts2.getEndHour();
                ts3[3] = ts2.getEndMinute();

                // Replaces the preallocated row with a new array holding the four values.
                re[entry.getKey()][i] = ts3;
            }
            if (!bl) {
                break;
            }
        }
        if (!bl) {
            return;
        }
        //转String
        try {
            // Nested int arrays become nested JSON arrays. A day with one slot 08:00–17:30 becomes
            // [[8,0,17,30],[0,0,0,0],...], and all seven days are always written.
            JSONArray jsonArray = new JSONArray(re);
            mRecordPlanBean.setRecordSched(jsonArray.toString());

             // The reply is handled in handleMessage's 20596 case, which refreshes the snapshot on
             // success.
             getMyParentFragment().setDeviceRecordingPlan(mCurChannel,mRecordPlanBean, 20596);

        } catch (JSONException e) {
            // A JSON failure is only printed; nothing is sent and no message is shown.
            e.printStackTrace();
        }
    }

    //Toast提示时间设置错误，并显示时间段
    private void showErrorInfo(Integer key, int i) {
        // The message is the weekday name at index key in week_array, a comma, then
        // wrong_time_setting with every "%d" replaced by the one-based slot number. With key 2 and
        // i 0 it reads week_array[2] + "," + that text with 1. key must lie inside week_array.
        String[] weekArray = mActivity.getResources().getStringArray(R.array.week_array);
        String errorStringPre = mActivity.getResources().getString(R.string.wrong_time_setting);
        String errorString = weekArray[key] + "," + errorStringPre.replace("%d", "" + (i + 1));
        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), errorString);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handles showing and hiding the loading dialog and the replies to the load (20595) and
        // save (20596) requests. Returns false in every case.
        switch (msg.what) {
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 20595:
                // Re-enters this method with code 65593 and arg1 set to this request's code, so
                // the loading dialog is closed on success and failure alike, before the result is
                // used.
                handleMessage(Message.obtain(null,65593,msg.what,0));
                // An arg1 of 0 means a reply arrived. Any other value shows the
                // http_error_code_1001 toast and leaves the current plan and screen as they are.
                if (msg.arg1 == 0) {
                    mRecordPlanBean = (RecordPlanBean) ((I8HReplayRequsetBean)msg.obj).getResultData();
                    if (mRecordPlanBean != null) {
                        // Runs before the snapshot and before initData, so both see the bean after
                        // parseRecordSched.
                        mRecordPlanBean.parseRecordSched();
                        // Reset so initDataTime counts rows from zero for the new plan.
                        showTimeQuantum=0;
                        //再次深拷贝一个对象，做一个数据比对
                        setRecordPlanBean(mRecordPlanBean);
                        initData(mRecordPlanBean);

                    } else {
                        //提示数据错误
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.equipment_not_supported));
                    }
                } else {
                    //网络错误
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20596:

                handleMessage(Message.obtain(null,65593,msg.what,0));
                if (msg.arg1 == 0) {

                    // The result is cast to Boolean and unboxed, so it must be a non-null Boolean
                    // here.
                    if ((Boolean)((I8HReplayRequsetBean)msg.obj).getResultData()) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_recording_plan_success));
                        //再次深拷贝一个对象，做一个数据比对
                        setRecordPlanBean(mRecordPlanBean);
                    } else {
                        // On false the snapshot is not refreshed.
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    //网络错误
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }

                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Fills the option rows from the plan and shows weekday 0 with its slots. A multi-channel
     * device shows the mChMap label of mCurChannel and uses the NVR text converters; if that
     * channel has no label, the channel text is left unchanged. A one-channel device always shows
     * "CH01" with the plain converters.
     */
    private void initData(RecordPlanBean recordPlanBean) {
        if (getMyParentFragment().getI8HDeviceInfo().getChanNum() != 1) {
            for (Map.Entry<Integer, String> entry : mChMap.entrySet()) {
                if (entry.getKey() == mCurChannel) {
                    channelVideoSetLayoutTvRight.setText(entry.getValue());
                    break;
                }
            }
            channelVideoSetLayoutPrerecordTimeTvRight.setText(recordPlanBean.preRecordTimeNvrToString());
            channelVideoSetLayoutVideoDelayTvRight.setText(recordPlanBean.recordTimeNvrToString());
        }else{
            channelVideoSetLayoutTvRight.setText("CH01");
            channelVideoSetLayoutPrerecordTimeTvRight.setText(recordPlanBean.preRecordTimeToString());
            channelVideoSetLayoutVideoDelayTvRight.setText(recordPlanBean.recordTimeToString());
        }
        channelVideoSetLayoutVideoModelTvRight.setText(recordPlanBean.recordModeToString());
        // Always opens on weekday index 0. The rows must come from that same index, because the
        // week text is later read back to pick the day they are stored into.
        channelVideoSetLayoutWeekTvRight.setText(TimeUtils.intToWeek2(0));
        //初始化配置星期将时间段赋值
        initDataTime(recordPlanBean.getRecordSchedMap(),0);
    }

    /**
     * Clears all time texts and shows showTimeQuantum rows, which both callers set to 0. Then each
     * slot that is not all zero adds one row and fills it, so non-empty slots are packed into rows
     * in list order. Example: [08:00–12:00, 00:00–00:00, 13:00–18:00] fills rows 1 and 2. A null
     * map returns before anything is touched; a missing weekday leaves all rows cleared and
     * hidden.
     */
    private void initDataTime(Map<Integer, List<RecordPlanTime>> recordSchedMap,int week) {
        if (recordSchedMap == null) {
            return;
        }
        List<RecordPlanTime> dataList = recordSchedMap.get(week);
        clearTimeQuantum();
        formatTimeQuantum(showTimeQuantum);
        if(dataList != null){
            for (RecordPlanTime recordPlanTime : dataList) {
                if (recordPlanTime.getEndHour() != 0
                        || recordPlanTime.getEndMinute() != 0
                        || recordPlanTime.getStartHour() != 0
                        || recordPlanTime.getStartMinute() != 0) {
                    showTimeQuantum++;
                    formatTimeQuantum(showTimeQuantum);
                    // Counts above eight match no case, so those slots fill no text, and
                    // formatTimeQuantum shows all eight rows for them.
                    switch (showTimeQuantum) {
                        case 1:
                            //赋值时间
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start1, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end1, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                            break;
                        case 2:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start2, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end2, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                            break;
                        case 3:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start3, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end3, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                            break;
                        case 4:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start4, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end4, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                            break;
                        case 5:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start5, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end5, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                            break;
                        case 6:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start6, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end6, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                            break;
                        case 7:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start7, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end7, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                            break;
                        case 8:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start8, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end8, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                            break;
                    }

                }
            }

        }

    }

    public void editChange(String value, int type) {
        // type is the view id of the row that opened the chooser. Every row except the channel row
        // needs a loaded plan; without one, the reopen dialog shows and nothing changes.
        if (type != R.id.channel_video_set_layout_choose_channel_cl && mRecordPlanBean == null) {
            CreatDialog(0);
            return;
        }
        switch (type) {
            case R.id.channel_video_set_layout_choose_channel_cl:

                channelVideoSetLayoutTvRight.setText(value);
                // A label not found in mChMap leaves ch at 0, which then becomes mCurChannel and
                // is requested.
                int ch = 0;
                for (Map.Entry<Integer, String> entry : mChMap.entrySet()) {
                    if (entry.getValue().equals(value)) {
                        ch = entry.getKey();
                        break;
                    }
                }
                // Picking the current channel again does not reload.
                if (mCurChannel == ch) {
                    return;
                }
                mCurChannel = ch;

                // When the reply succeeds it replaces the plan, so edits to the previous channel
                // that were not submitted are dropped.
                getMyParentFragment().deviceRecordingPlan(mCurChannel, 20595);
                break;
            case R.id.channel_video_set_layout_prerecord_time_cl://预录时间
                int time=0;
                // Turns the label back into the stored number with the converter that matches the
                // list onSingleClick showed, chosen by the same one-channel test.
                if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                    // The bean was checked for null above. These rows are only meaningful
                    // after a plan has loaded.
                    time= mRecordPlanBean.preRecordTimeToInt(value);
                    mRecordPlanBean.setPreRecordTime(time);
                }else{
                    time= mRecordPlanBean.preRecordTimeNvrToInt(value);
                    mRecordPlanBean.setPreRecordTime(time);
                }

                channelVideoSetLayoutPrerecordTimeTvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_video_delay_cl:
                int vTime=0;
                // Same split as the pre-record case, using the record-time converters.
                if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                    vTime= mRecordPlanBean.recordTimeToInt(value);
                    mRecordPlanBean.setRecordTime(vTime);
                }else{
                    vTime= mRecordPlanBean.recordTimeNvrToInt(value);
                    mRecordPlanBean.setRecordTime(vTime);
                }


                channelVideoSetLayoutVideoDelayTvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_video_model_cl:
                // Record mode has one list and one converter for every channel count.
                int model = mRecordPlanBean.recordModeToInt(value);
                mRecordPlanBean.setRecordMode(model);
                channelVideoSetLayoutVideoModelTvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_week_cl:
                //保存之前展示的时间段数据
                int w=TimeUtils.stringToWeek2(value);
                // Order matters: the rows are stored into the weekday still named by the week text
                // before that text is changed at the end of this case. Setting the text first
                // would write this day's rows into the new day.
                temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString()));
                //展示这个星期对应的时间段数据
                clearTimeQuantum();
                // Reset so initDataTime starts counting rows from zero for the new day.
                showTimeQuantum=0;
                initDataTime(mRecordPlanBean.getRecordSchedMap(),w);
                channelVideoSetLayoutWeekTvRight.setText(value);
                break;

        }
    }

    /**
     * Writes the shown rows back into the plan's list for week by position: list index i takes row
     * i+1. A visible row's text is parsed into start and end; a hidden row sets all four fields to
     * 0, which parseData and initDataTime treat as empty. Example: two rows shown and a list of
     * eight gives entries 0 and 1 from the rows and entries 2-7 zeroed. Entries are never added,
     * indexes past 7 are left unchanged, and a null map or missing weekday stores nothing.
     */
    private void temporaryStorageTimeQuantum(int week){
        if (mRecordPlanBean.getRecordSchedMap() == null) {
            return;
        }
        List<RecordPlanTime> list= mRecordPlanBean.getRecordSchedMap().get(week);
        if (list==null){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            RecordPlanTime planTime=list.get(i);
            switch (i){
                case 0:
                    if (channelVideoSetLayoutTimeQuantumCl1.getVisibility() == View.VISIBLE) {
                        int[] startTime1=formatTime(channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString());
                        planTime.setStartHour(startTime1[0]);
                        planTime.setStartMinute(startTime1[1]);
                        int[] endTime1=formatTime(channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString());
                        planTime.setEndHour(endTime1[0]);
                        planTime.setEndMinute(endTime1[1]);
                    }else{
                        planTime.setStartHour(0);
                        planTime.setStartMinute(0);
                        planTime.setEndHour(0);
                        planTime.setEndMinute(0);
                    }
                    break;
                case 1:
                    if (channelVideoSetLayoutTimeQuantumCl2.getVisibility() == View.VISIBLE) {
                        int[] startTime1=formatTime(channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString());
                        planTime.setStartHour(startTime1[0]);
                        planTime.setStartMinute(startTime1[1]);
                        int[] endTime1=formatTime(channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString());
                        planTime.setEndHour(endTime1[0]);
                        planTime.setEndMinute(endTime1[1]);
                    }else{
                        planTime.setStartHour(0);
                        planTime.setStartMinute(0);
                        planTime.setEndHour(0);
                        planTime.setEndMinute(0);
                    }
                    break;
                case 2:
                    if (channelVideoSetLayoutTimeQuantumCl3.getVisibility() == View.VISIBLE) {
                        int[] startTime1=formatTime(channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString());
                        planTime.setStartHour(startTime1[0]);
                        planTime.setStartMinute(startTime1[1]);
                        int[] endTime1=formatTime(channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString());
                        planTime.setEndHour(endTime1[0]);
                        planTime.setEndMinute(endTime1[1]);
                    }else{
                        planTime.setStartHour(0);
                        planTime.setStartMinute(0);
                        planTime.setEndHour(0);
                        planTime.setEndMinute(0);
                    }
                    break;
                case 3:
                    if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
                        int[] startTime1=formatTime(channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString());
                        planTime.setStartHour(startTime1[0]);
                        planTime.setStartMinute(startTime1[1]);
                        int[] endTime1=formatTime(channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString());
                        planTime.setEndHour(endTime1[0]);
                        planTime.setEndMinute(endTime1[1]);
                    }else{
                        planTime.setStartHour(0);
                        planTime.setStartMinute(0);
                        planTime.setEndHour(0);
                        planTime.setEndMinute(0);
                    }
                    break;
                case 4:
                    if (channelVideoSetLayoutTimeQuantumCl5.getVisibility() == View.VISIBLE) {
                        int[] startTime1=formatTime(channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString());
                        planTime.setStartHour(startTime1[0]);
                        planTime.setStartMinute(startTime1[1]);
                        int[] endTime1=formatTime(channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString());
                        planTime.setEndHour(endTime1[0]);
                        planTime.setEndMinute(endTime1[1]);
                    }else{
                        planTime.setStartHour(0);
                        planTime.setStartMinute(0);
                        planTime.setEndHour(0);
                        planTime.setEndMinute(0);
                    }
                    break;
                case 5:
                    if (channelVideoSetLayoutTimeQuantumCl6.getVisibility() == View.VISIBLE) {
                        int[] startTime1=formatTime(channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString());
                        planTime.setStartHour(startTime1[0]);
                        planTime.setStartMinute(startTime1[1]);
                        int[] endTime1=formatTime(channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString());
                        planTime.setEndHour(endTime1[0]);
                        planTime.setEndMinute(endTime1[1]);
                    }else{
                        planTime.setStartHour(0);
                        planTime.setStartMinute(0);
                        planTime.setEndHour(0);
                        planTime.setEndMinute(0);
                    }
                    break;
                case 6:
                    if (channelVideoSetLayoutTimeQuantumCl7.getVisibility() == View.VISIBLE) {
                        int[] startTime1=formatTime(channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString());
                        planTime.setStartHour(startTime1[0]);
                        planTime.setStartMinute(startTime1[1]);
                        int[] endTime1=formatTime(channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString());
                        planTime.setEndHour(endTime1[0]);
                        planTime.setEndMinute(endTime1[1]);
                    }else{
                        planTime.setStartHour(0);
                        planTime.setStartMinute(0);
                        planTime.setEndHour(0);
                        planTime.setEndMinute(0);
                    }
                    break;
                case 7:
                    if (channelVideoSetLayoutTimeQuantumCl8.getVisibility() == View.VISIBLE) {
                        int[] startTime1=formatTime(channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString());
                        planTime.setStartHour(startTime1[0]);
                        planTime.setStartMinute(startTime1[1]);
                        int[] endTime1=formatTime(channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString());
                        planTime.setEndHour(endTime1[0]);
                        planTime.setEndMinute(endTime1[1]);
                    }else{
                        planTime.setStartHour(0);
                        planTime.setStartMinute(0);
                        planTime.setEndHour(0);
                        planTime.setEndMinute(0);
                    }
                    break;
            }
        }

    }

    /**
     * Pads hour and minute to two digits: (8, 5) gives "08:05" and (14, 30) gives "14:30". The row
     * texts are parsed back from this form.
     */
    private String formatTime(int hour,int mine){
        String hourStr;
        if (hour <10) {
              hourStr="0"+hour;
        }else{
              hourStr=""+hour;
        }
        if (mine <10) {
            hourStr=hourStr+":"+"0"+mine;
        }else{
            hourStr=hourStr+":"+mine;
        }
        return hourStr;
    }

    /**
     * Inverse of the method above: "08:05" gives {8, 5}. Text without ':' throws
     * ArrayIndexOutOfBoundsException, and a part that is not a number throws
     * NumberFormatException.
     */
    private int[] formatTime(String timeStr){
        int[] times=new int[2];
        String[] strings=timeStr.split(":");
        times[0]=Integer.parseInt(strings[0]);
        times[1]=Integer.parseInt(strings[1]);
        return times;
    }

    /**
     * Writes a formatted time into the row with the given view id; these are the ids onSingleClick
     * passes to the picker and initDataTime uses when it fills rows. An unknown id changes
     * nothing. The plan itself is updated only later, by temporaryStorageTimeQuantum.
     */
    public void setChioseTime(int id, int hour, int mine) {
        String hourStr=formatTime(hour,mine);
        switch (id) {
            case R.id.channel_video_set_layout_time_quantum_cl_end1://结束时间
                channelVideoSetLayoutTimeQuantumClEnd1TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2:
                channelVideoSetLayoutTimeQuantumClEnd2TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3:
                channelVideoSetLayoutTimeQuantumClEnd3TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4:
                channelVideoSetLayoutTimeQuantumClEnd4TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5:
                channelVideoSetLayoutTimeQuantumClEnd5TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6:
                channelVideoSetLayoutTimeQuantumClEnd6TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7:
                channelVideoSetLayoutTimeQuantumClEnd7TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8:
                channelVideoSetLayoutTimeQuantumClEnd8TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start1://开始时间
                channelVideoSetLayoutTimeQuantumClStart1TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2:
                channelVideoSetLayoutTimeQuantumClStart2TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3:
                channelVideoSetLayoutTimeQuantumClStart3TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4:
                channelVideoSetLayoutTimeQuantumClStart4TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5:
                channelVideoSetLayoutTimeQuantumClStart5TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6:
                channelVideoSetLayoutTimeQuantumClStart6TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7:
                channelVideoSetLayoutTimeQuantumClStart7TvRight.setText(hourStr);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8:
                channelVideoSetLayoutTimeQuantumClStart8TvRight.setText(hourStr);
                break;
        }
    }

    /**
     * Empty; every tap this fragment handles goes through onSingleClick.
     */
    @Override
    public void onFastClick(View v) {

    }

    /**
     * Reloads the plan for the current channel through the 20595 request; type is not used. Does
     * nothing when getMyParentFragment() returns null.
     */
    public void selectSure(int type) {
        if (getMyParentFragment() != null) {
            getMyParentFragment().deviceRecordingPlan(mCurChannel, 20595);
        }
    }
}
