/*
 * Edits a device's recording plan: the record mode, pre-record time and post-record delay, plus up
 * to eight start/end time segments per weekday, and sends the result to the parent fragment. On
 * creation it asks the parent to load the plan. A loaded RecordPlanBean is taken in through
 * handleMessage and kept alongside a comparison copy, and initData and initDataTime render its
 * values and day 0's segments into eight fixed rows. Pickers report back through editChange and
 * setChioseTime. temporaryStorageTimeQuantum writes row texts back into the bean whenever the day
 * changes or the user submits. parseData then validates every segment and packs them into a 7x8x4
 * JSON array for setDeviceRecordingPlan, while showTimeQuantum and the Group visibilities together
 * track how many rows are on screen.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type argument is the parent type on which getMyParentFragment() exposes getDeviceInfoBean,
 * deviceRecordingPlan and setDeviceRecordingPlan, which this screen uses for the device id and for
 * loading and saving the plan.
 */
public class ChannelVideoSetFragment extends BaseFragment<com.ml.yunmonitord.ui.fragment.DeviceSetHighFragment> {
    public static final String TAG = "ChannelVideoSetFragment";
    @BindView(R.id.channel_video_set_layout_title)
    TitleView channelVideoSetLayoutTitle;
    @BindView(R.id.channel_video_set_layout_choose_channel_cl)
    ConstraintLayout channelVideoSetLayoutChooseChannelCl;
    @BindView(R.id.channel_video_set_layout_video_model_cl)
    ConstraintLayout channelVideoSetLayoutVideoModelCl;
    @BindView(R.id.channel_video_set_layout_week_cl)
    ConstraintLayout channelVideoSetLayoutWeekCl;
    @BindView(R.id.channel_video_set_layout_add_time_quantum)
    RelativeLayout channelVideoSetLayoutAddTimeQuantum;
    @BindView(R.id.channel_video_set_layout_select)
    ImageView channelVideoSetLayoutIVRight;
    @BindView(R.id.channel_video_set_layout_remove_time_quantum)
    RelativeLayout channelVideoSetLayoutRemoveTimeQuantum;
    /**
     * Clickable start and end containers for the eight segment rows; their view ids also serve as
     * the fromType handed to the time dialog and as the keys setChioseTime switches on.
     */
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart4;
    @BindView(R.id.channel_video_set_layout_prerecord_time_cl)
    ConstraintLayout channelVideoSetLayoutPrerecordTimeCl;
    @BindView(R.id.channel_video_set_layout_video_delay_cl)
    ConstraintLayout channelVideoSetLayoutVideoDelayCl;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd8;
    /**
     * Groups 1 to 8 each show or hide one whole segment row; formatTimeQuantum sets them so that
     * only the first N are visible, and temporaryStorageTimeQuantum and checkIsRemoloveCustomTime
     * read that visibility back as the row state.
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
     * Value labels on the right of each option row; the week label's text is parsed back to a day
     * index with TimeUtils.stringToWeek2, so it must always hold a string that method understands.
     */
    @BindView(R.id.channel_video_set_layout_tv_right)
    TextView channelVideoSetLayoutTvRight;
    @BindView(R.id.channel_video_set_layout_video_model_tv_right)
    TextView channelVideoSetLayoutVideoModelTvRight;
    @BindView(R.id.channel_video_set_layout_week_tv_right)
    TextView channelVideoSetLayoutWeekTvRight;
    @BindView(R.id.channel_video_set_layout_prerecord_time_tv_right)
    TextView channelVideoSetLayoutPrerecordTimeTvRight;
    @BindView(R.id.channel_video_set_layout_video_delay_tv_right)
    TextView channelVideoSetLayoutVideoDelayTvRight;
    /**
     * Segment time labels hold text of the form hour:minute; formatTime(String) and
     * showTimeChoiceFragment split them on the colon, so anything written here must keep that
     * shape.
     */
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart1TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd1TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart2TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd2TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart3TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd3TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart4TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd4TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart5TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd5TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart6TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd6TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart7TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd7TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart8TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd8TvRight;

    /**
     * Number of segment rows currently shown, kept in step with the Group visibilities; the add
     * button raises it up to 8, the remove button lowers it, and initDataTime counts it up from
     * its current value while filling rows, so callers reset it to 0 before loading a day.
     */
    int showTimeQuantum = 0;// 展示时间段 布局

    /**
     * Result of DataPropertyComparUtil.copyData taken when the bean is set; rigthClick passes it
     * with the edited bean to DataPropertyComparUtil.moreConsistent to choose between submitting
     * and showing the modify-before-submitting toast.
     */
    private RecordPlanBean copyRecordPlanBean; // 用于判断数据是否修改

    /**
     * Plan being edited; null until handleMessage sets one and cleared again in onDestroyView,
     * which is why editChange and rigthClick test it before use.
     */
    private RecordPlanBean mRecordPlanBean;

    /**
     * The comparison copy is replaced together with the bean, so later edits are measured against
     * the plan as it was set.
     */
    public void setRecordPlanBean(RecordPlanBean mRecordPlanBean) {
        this.mRecordPlanBean = mRecordPlanBean;
        copyRecordPlanBean = DataPropertyComparUtil.copyData(mRecordPlanBean,
                RecordPlanBean.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the bean gone, rigthClick takes its null branch and shows the reopen dialog until
        // handleMessage supplies a new plan.
        mRecordPlanBean = null;
    }


    /**
     * 录像设置页面初始化
     */
    @Override
    public void initCreat() {
        // The select arrow is hidden and the remove button starts hidden because no segment rows
        // are shown yet.
        channelVideoSetLayoutIVRight.setVisibility(View.INVISIBLE);
        showHideRemove(false);
        // Starts from zero rows; initDataTime counts up from this value when the plan arrives.
        showTimeQuantum = 0;

        channelVideoSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelVideoSetLayoutTitle.setLayoutBg(R.color.white);
        // Title bar with a back arrow and a complete action; this fragment is passed in as its
        // listener, and leftClick and rigthClick are overridden below to handle the two sides.
        channelVideoSetLayoutTitle.initTitleView(R.mipmap.arrow_left,
                mActivity.getResources().getString(R.string.video_set),
                mActivity.getResources().getString(R.string.complete), this);

        // Every option row, segment row and add/remove button uses this fragment as click
        // listener; clicks are dispatched by view id in onSingleClick.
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

        // Add and remove always change showTimeQuantum and the group visibilities together,
        // keeping the count and the layout consistent.
        channelVideoSetLayoutAddTimeQuantum.setOnClickListener(this);
        channelVideoSetLayoutRemoveTimeQuantum.setOnClickListener(this);

        channelVideoSetLayoutPrerecordTimeCl.setOnClickListener(this);
        channelVideoSetLayoutVideoDelayCl.setOnClickListener(this);

        // With the counter at 0 this hides all eight groups and the remove button, so no row is
        // shown before a plan is loaded.
        formatTimeQuantum(showTimeQuantum);

        // Requests the plan for this device with argument 1; handleMessage is where a loaded
        // RecordPlanBean is taken in and shown. Without a parent nothing is requested and the
        // screen stays empty.
        if (getMyParentFragment() != null) {
            getMyParentFragment().deviceRecordingPlan(getMyParentFragment().getDeviceInfoBean()
                    .getDeviceId(), 1);

        }
    }

    /**
     * 初始化 自定义时间段
     */
    private void clearTimeQuantum() {
        // Resets every row's text to the zero_hour and end_hour strings, hidden rows included, so
        // a row revealed later by the add button shows defaults rather than values left from
        // another day. These strings are later split on a colon and parsed, so they must keep
        // hour:minute form.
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
     * 格式化时间段布局
     *
     * @param num 显示的时间段数量
     */
    private void formatTimeQuantum(int num) {
        // Each branch makes groups 1..num visible and the rest GONE. The remove button is shown
        // only for two or more rows, matching checkIsRemoloveCustomTime, which never goes below
        // one row. For example, num 3 shows groups 1 to 3 and the remove button.
        if (num == 0) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(false);
        } else if (num == 1) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(false);
        } else if (num == 2) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        } else if (num == 3) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        } else if (num == 4) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        } else if (num == 5) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        } else if (num == 6) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        } else if (num == 7) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        } else {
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
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // Dispatches by view id. Option rows open the list picker with a title and a string array,
        // add and remove change the visible row count, and each segment row opens the time dialog
        // seeded with its current text.
        switch (v.getId()) {
            case R.id.channel_video_set_layout_choose_channel_cl:
                getMyParentFragment().getDeviceInfoBean().getDeviceType();
                break;
            case R.id.channel_video_set_layout_video_model_cl:
                // The options come from a string array; the chosen string comes back through
                // editChange under the same id, where RecordPlanBean.recordModeToInt maps it back
                // to a number.
                ArrayList<String> recordMode = new ArrayList<String>();
                recordMode.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array
                        .record_mode)));
                chooseChannelFragment(R.id.channel_video_set_layout_video_model_cl, mActivity
                        .getResources().getString(R.string.video_model), recordMode);
                break;
            case R.id.channel_video_set_layout_week_cl:

                // The chosen day string is handled in editChange, which stores the current rows
                // under the old day before loading the new one.
                ArrayList<String> weeks = new ArrayList<String>();
                weeks.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array
                        .week_array)));
                chooseChannelFragment(R.id.channel_video_set_layout_week_cl, mActivity
                        .getResources().getString(R.string.week), weeks);

                break;
            case R.id.channel_video_set_layout_add_time_quantum:
                // Caps rows at eight, matching the eight groups and the second dimension of the
                // array built in parseData; a ninth tap only shows the max_add_8_time toast. A
                // revealed row shows whatever text it already holds, which clearTimeQuantum resets
                // whenever a day loads.
                if (showTimeQuantum < 8) {
                    showTimeQuantum++;
                    formatTimeQuantum(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources()
                            .getString(R.string.max_add_8_time));
                }

                break;
            case R.id.channel_video_set_layout_remove_time_quantum:
                // The boolean result is not used here; when only row 1 is visible nothing changes.
                checkIsRemoloveCustomTime();
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start1:
                // Reads the row's current text, for example "08:30", so the dialog opens at that
                // time. The view id goes along as the fromType, and setChioseTime accepts the same
                // ids to write a chosen time back into this row.
                String time1 = channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString()
                        .trim();
                showTimeChoiceFragment(v.getId(), time1);

                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end1:
                String time2 = channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString()
                        .trim();
                showTimeChoiceFragment(v.getId(), time2);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2:
                String time3 = channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString()
                        .trim();
                showTimeChoiceFragment(v.getId(), time3);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2:
                String time4 = channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString()
                        .trim();
                showTimeChoiceFragment(v.getId(), time4);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3:
                String time5 = channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString()
                        .trim();
                showTimeChoiceFragment(v.getId(), time5);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3:
                String time6 = channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString()
                        .trim();
                showTimeChoiceFragment(v.getId(), time6);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4:
                String time7 = channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString()
                        .trim();
                showTimeChoiceFragment(v.getId(), time7);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4:
                String time8 = channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString()
                        .trim();
                showTimeChoiceFragment(v.getId(), time8);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5:
                String time9 = channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString()
                        .trim();
                showTimeChoiceFragment(v.getId(), time9);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5:
                String time10 = channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString()
                        .trim();
                showTimeChoiceFragment(v.getId(), time10);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6:
                String time11 = channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString
                        ().trim();
                showTimeChoiceFragment(v.getId(), time11);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6:
                String time12 = channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString()
                        .trim();
                showTimeChoiceFragment(v.getId(), time12);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7:
                String time13 = channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString
                        ().trim();
                showTimeChoiceFragment(v.getId(), time13);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7:
                String time14 = channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString()
                        .trim();
                showTimeChoiceFragment(v.getId(), time14);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8:
                String time15 = channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString
                        ().trim();
                showTimeChoiceFragment(v.getId(), time15);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8:
                String time16 = channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString()
                        .trim();
                showTimeChoiceFragment(v.getId(), time16);
                break;
            case R.id.channel_video_set_layout_prerecord_time_cl:
                // Pre-record and delay pickers work like the mode picker: the chosen string is
                // mapped back through preRecordTimeToInt or recordTimeToInt in editChange.
                ArrayList<String> recordPreTime = new ArrayList<String>();
                recordPreTime.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array
                        .record_pre_time)));
                chooseChannelFragment(R.id.channel_video_set_layout_prerecord_time_cl, mActivity
                        .getResources().getString(R.string.prerecord_time), recordPreTime);
                break;
            case R.id.channel_video_set_layout_video_delay_cl:
                ArrayList<String> videoDelayTime = new ArrayList<String>();
                videoDelayTime.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array
                        .record_delay_time)));
                chooseChannelFragment(R.id.channel_video_set_layout_video_delay_cl, mActivity
                        .getResources().getString(R.string.video_delay), videoDelayTime);
                break;
        }
    }

    /**
     * 显示减少删除自定义时间段
     *
     * @param isShow 是否显示
     */
    public void showHideRemove(boolean isShow) {
        // Visibility is only changed when it differs, so the repeated calls made from
        // formatTimeQuantum leave the view untouched.
        if (isShow) {
            if (channelVideoSetLayoutRemoveTimeQuantum.getVisibility() != View.VISIBLE) {
                channelVideoSetLayoutRemoveTimeQuantum.setVisibility(View.VISIBLE);
            }
        } else {
            if (channelVideoSetLayoutRemoveTimeQuantum.getVisibility() == View.VISIBLE) {
                channelVideoSetLayoutRemoveTimeQuantum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 检查自定义时间段 并 减少时间段
     *
     * @return 是否由自定义时间段
     */
    private boolean checkIsRemoloveCustomTime() {
        // Finds the highest visible group, checking from group 8 downwards, and shrinks the layout
        // by one. For example, with rows 1 to 4 shown, group 5 is GONE and group 4 matches, so
        // formatTimeQuantum(3) leaves rows 1 to 3 and the counter becomes 3. The first row is
        // never removed: with only group 1 visible no branch matches and false is returned.
        if (channelVideoSetLayoutTimeQuantumCl8.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(7);
            showTimeQuantum = 7;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl7.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(6);
            showTimeQuantum = 6;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl6.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(5);
            showTimeQuantum = 5;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl5.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(4);
            showTimeQuantum = 4;
            showHideRemove(true);
            return true;
        }

        else if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(3);
            showTimeQuantum = 3;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl3.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(2);
            showTimeQuantum = 2;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl2.getVisibility() == View.VISIBLE) {
            // Dropping to one row hides the remove button, matching what formatTimeQuantum(1)
            // does.
            formatTimeQuantum(1);
            showTimeQuantum = 1;
            showHideRemove(false);
            return true;
        }
        return false;
    }

    /**
     * 通过 传过去的类型 打开时间选择对话框
     *
     * @param i 类型
     */
    private void showTimeChoiceFragment(int i) {
        TimeChoiceDialogFragment mTimeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mTimeChoiceDialogFragment)) {
            mTimeChoiceDialogFragment.setFromType(i);
            mTimeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * 通过 传过去的类型 与时间为默认时间  打开时间选择对话框
     *
     * @param i   类型
     * @param str 默认时间 如 00:00
     */
    private void showTimeChoiceFragment(int i, String str) {
        // A new dialog object is built on every call and shown under the child fragment manager
        // with a fixed tag.
        TimeChoiceDialogFragment mTimeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mTimeChoiceDialogFragment)) {
            // Splits text like "14:05" into hour 14 and minute 5 for the dialog's starting
            // position. Text without a colon throws ArrayIndexOutOfBoundsException, and a
            // non-numeric part throws NumberFormatException.
            String[] strs = str.split(":");
            mTimeChoiceDialogFragment.setHourMinute(Integer.parseInt(strs[0]), Integer.parseInt
                    (strs[1]));
            // fromType carries the row's view id, the same ids setChioseTime switches on.
            mTimeChoiceDialogFragment.setFromType(i);
            mTimeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * One picker instance is created lazily and reused for the mode, week, pre-record and delay
     * choices; initData replaces its content on each use.
     */
    ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * 选项选择 页面
     *
     * @param typId    选择类型 Id
     * @param title    标题
     * @param mStrings 数据集合
     */
    private void chooseChannelFragment(int typId, String title, List<String> mStrings) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            // typId records which row asked, and editChange switches on these same ids to decide
            // which field the chosen string updates.
            mChannelEncodeSetDialogFragment.initData(typId, title, mStrings);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void leftClick() {
        // When flagLeftClick() returns false the activity's back handling runs; the base leftClick
        // is called afterwards in either case.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        // Before comparing, the rows on screen are written back into the bean under the day named
        // in the week label, so edits not yet stored by a day switch are included in the check and
        // the save.
        super.rigthClick();
        if (mRecordPlanBean != null) {
            temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight
                    .getText().toString()));
            // Submits only when DataPropertyComparUtil.moreConsistent returns true for the edited
            // bean and the copy; otherwise the modify_data_before_submitting toast is shown and
            // nothing is sent.
            if (DataPropertyComparUtil.moreConsistent(mRecordPlanBean, copyRecordPlanBean)) {
                parseData(mRecordPlanBean);
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity
                        .getResources().getString(R.string.modify_data_before_submitting));
            }
        } else {
            // No plan is held, so a confirm dialog with request code 0 offers to reload;
            // confirming reaches selectSure.
            CreatDialog(0);
        }
    }

    private void CreatDialog(int requestCode) {
        SureCancleDialogFragment mSureDialogFragment = new SureCancleDialogFragment();
        // The requestCode is given to the dialog, but selectSure does not inspect the id it
        // receives, so every confirm triggers a reload.
        mSureDialogFragment.initContent(mActivity.getString(R.string.record_plan_info_error_is_reopen_view), requestCode);
        mSureDialogFragment.show(getChildManager(), "SureCancleDialogFragment");

    }


    /**
     * 判断时间段是否出错
     *
     * @param recordPlanTime 时间段对象
     * @return 是否出错
     */
    boolean checkTimeIsError(RecordPlanTime recordPlanTime) {
        // Returns true for a bad segment. A segment passes when its end is strictly after its
        // start, comparing hours first and minutes only when the hours are equal. For example,
        // 08:00 to 12:00 gives an hour difference of 4 and passes, while 12:30 to 12:10 gives 0
        // and then -20 and fails. Null fails.
        if (recordPlanTime == null) {
            return true;
        }
        if (recordPlanTime.getEndHour() - recordPlanTime.getStartHour() > 0) {
            return false;
        } else if (recordPlanTime.getEndHour() - recordPlanTime.getStartHour() == 0) {
            if (recordPlanTime.getEndMinute() - recordPlanTime.getStartMinute() > 0) {
                return false;
            }
        }
        // Reached only when the end is not after the start. The all-zero segment 00:00 to 00:00
        // still passes, because temporaryStorageTimeQuantum writes zeros into hidden rows to mark
        // unused slots; any other equal start and end, such as 05:00 to 05:00, fails.
        if (recordPlanTime.getStartMinute() == 0 && recordPlanTime.getEndMinute() == 0 &&
                recordPlanTime.getStartHour() == 0 && recordPlanTime.getEndHour() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 保存时 解析数据 以数值的形式保存
     *
     * @param recordPlanBean 录像计划
     */
    private void parseData(RecordPlanBean recordPlanBean) {
        // Without a schedule map nothing is validated or sent.
        if (recordPlanBean.getRecordSchedMap() == null) {
            return;
        }
        Map<Integer, List<RecordPlanTime>> timeQuantum = recordPlanBean.getRecordSchedMap();
        // Seven days by eight segments by {startHour, startMinute, endHour, endMinute}; slots left
        // untouched stay 0, the unused-slot form. Map keys must lie in 0 to 6 and each day's list
        // hold at most eight entries, because they index this fixed array.
        int weeks[][][] = new int[7][8][4];
        for (Map.Entry<Integer, List<RecordPlanTime>> entry : timeQuantum.entrySet()) {
            List<RecordPlanTime> recordPlanTimeList = entry.getValue();
            for (int i = 0; i < recordPlanTimeList.size(); i++) {
                RecordPlanTime mRecordPlanTime = recordPlanTimeList.get(i);
                // The first bad segment stops the whole save and reports its day and 1-based
                // position, so a plan is sent only when every segment passes.
                if (checkTimeIsError(mRecordPlanTime)) {
                    showErrorInfo(entry.getKey(), i);
                    return;
                }
                int[] results = new int[]{mRecordPlanTime.getStartHour(),
                        mRecordPlanTime.getStartMinute(),
                        mRecordPlanTime.getEndHour(), mRecordPlanTime.getEndMinute()
                };
                // For example, day key 1, index 0 with 08:30 to 17:00 stores {8,30,17,0} at
                // weeks[1][0].
                weeks[entry.getKey()][i] = results;
            }
        }

        try {
            // JSONArray wraps the nested int arrays, giving text such as
            // [[[8,30,17,0],[0,0,0,0],...],...] with seven day arrays of eight four-number
            // entries. The text is also stored on the bean as RecordSched before being sent.
            JSONArray json = new JSONArray(weeks);
            recordPlanBean.setRecordSched(json.toString());
            JSONObject object = new JSONObject();
            // Request object with Method 2 plus the four plan fields; it is passed to the parent
            // together with this device's id.
            object.put("Method", 2);
            object.put("RecordTime", recordPlanBean.getRecordTime());
            object.put("PreRecordTime", recordPlanBean.getPreRecordTime());
            object.put("RecordMode", recordPlanBean.getRecordMode());
            object.put("RecordSched", recordPlanBean.getRecordSched());
            getMyParentFragment().setDeviceRecordingPlan(getMyParentFragment().getDeviceInfoBean()
                    .getDeviceId(), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示错误信息
     *
     * @param weekId  星期id
     * @param weekNum 星期中时间段所在位置
     */
    private void showErrorInfo(Integer weekId, int weekNum) {
        // Builds the toast from the day's name in week_array, indexed by weekId, and the
        // wrong_time_setting text with its %d replaced by the 1-based segment position. For
        // example, weekId 2 and weekNum 0 give the third week name, a comma, and the text with 1
        // in place of %d. The replacement is a literal String.replace, not String.format.
        String[] weeksStr = mActivity.getResources().getStringArray(R.array.week_array);
        String wrongTimeText = mActivity.getResources().getString(R.string.wrong_time_setting);
        String msg = weeksStr[weekId] + "," + wrongTimeText.replace("%d", (weekNum + 1) + "");
        // Shown with the application context rather than the activity.
        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), msg);
    }


    @Override
    public boolean handleMessage(Message message) {
        // Message code 65581 cancels the loading dialog opened under the same code in selectSure,
        // stores the plan with a fresh comparison copy, resets the row counter and renders day 0.
        switch (message.what) {
            case 65581:
                ((HomeAcitivty) mActivity).cancleLoadDialog(65581);
                setRecordPlanBean((RecordPlanBean) message.obj);
                // Needed because initDataTime counts rows up from the current value; without the
                // reset, rows from the previous plan would be added on top.
                showTimeQuantum = 0;
                initData(mRecordPlanBean);
                break;
        }
        // Returns false for every message, including the handled one.
        return false;
    }

    private void initData(RecordPlanBean recordPlanBean) {
        // Only device type 1 fills the channel label, using the nickname when it is non-empty and
        // the device name otherwise.
        if (getMyParentFragment().getDeviceInfoBean().getDeviceType() == 1) {
            channelVideoSetLayoutTvRight.setText(TextUtils.isEmpty(getMyParentFragment().getDeviceInfoBean().getDeviceNickName()) ? getMyParentFragment().getDeviceInfoBean().getDeviceName() : getMyParentFragment().getDeviceInfoBean().getDeviceNickName());
        }
        // The plan's stored numbers are shown through the bean's toString helpers, counterparts of
        // the ToInt helpers editChange uses to store choices.
        channelVideoSetLayoutVideoModelTvRight.setText(recordPlanBean.recordModeToString());
        // The label is set to day 0 in step with loading day 0 below; temporaryStorageTimeQuantum
        // later parses this label to know which day's list the rows belong to, so label and rows
        // must always name the same day.
        channelVideoSetLayoutWeekTvRight.setText(TimeUtils.intToWeek2(0));

        channelVideoSetLayoutPrerecordTimeTvRight.setText(recordPlanBean.preRecordTimeToString());
        channelVideoSetLayoutVideoDelayTvRight.setText(recordPlanBean.recordTimeToString());
        initDataTime(recordPlanBean.getRecordSchedMap(), 0);
    }

    /**
     * 初始化 时间 段数据
     *
     * @param recordSchedMap 各星期的时间段
     * @param result         星期
     */
    private void initDataTime(Map<Integer, List<RecordPlanTime>> recordSchedMap,
                              int result) {
        // A null map returns before anything else, so the rows stay exactly as they were.
        if (recordSchedMap == null) {
            return;
        }
        List<RecordPlanTime> recordPlanTime = recordSchedMap.get(result);
        // Row texts are reset and the layout redrawn from the counter, which callers set to 0,
        // before filling, so rows used by the previous day do not keep their values.
        clearTimeQuantum();
        formatTimeQuantum(showTimeQuantum);
        if (recordPlanTime != null) {

            for (RecordPlanTime mRecordPlanTime : recordPlanTime) {
                // All-zero entries are unused slots and are skipped without taking a row, so later
                // segments move up. For example, [08:00-12:00, 00:00-00:00, 14:00-18:00] fills
                // rows 1 and 2 and leaves the counter at 2. On the next write-back, 14:00-18:00
                // goes into list index 1 and index 2 becomes zeros.
                if (mRecordPlanTime.getEndHour() == 0 && mRecordPlanTime.getEndMinute() == 0 &&
                        mRecordPlanTime.getStartHour() == 0 && mRecordPlanTime.getStartMinute() == 0) {
                    // 全为 0 的时间段不显示
                } else {
                    // The counter is raised before the switch, so it selects the 1-based row just
                    // revealed. More than eight non-zero entries push it past 8: formatTimeQuantum
                    // still shows eight rows, no case matches, and the extra entries are not
                    // displayed.
                    showTimeQuantum++;
                    formatTimeQuantum(showTimeQuantum);
                    switch (showTimeQuantum) {
                        case 1:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start1,
                                    mRecordPlanTime.getStartHour(), mRecordPlanTime
                                            .getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end1,
                                    mRecordPlanTime
                                            .getEndHour(), mRecordPlanTime.getEndMinute());
                            break;
                        case 2:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start2,
                                    mRecordPlanTime.getStartHour(), mRecordPlanTime
                                            .getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end2,
                                    mRecordPlanTime
                                            .getEndHour(), mRecordPlanTime.getEndMinute());
                            break;
                        case 3:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start3,
                                    mRecordPlanTime.getStartHour(), mRecordPlanTime
                                            .getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end3,
                                    mRecordPlanTime
                                            .getEndHour(), mRecordPlanTime.getEndMinute());
                            break;
                        case 4:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start4,
                                    mRecordPlanTime.getStartHour(), mRecordPlanTime
                                            .getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end4,
                                    mRecordPlanTime
                                            .getEndHour(), mRecordPlanTime.getEndMinute());
                            break;
                        case 5:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start5,
                                    mRecordPlanTime.getStartHour(), mRecordPlanTime
                                            .getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end5,
                                    mRecordPlanTime
                                            .getEndHour(), mRecordPlanTime.getEndMinute());
                            break;
                        case 6:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start6,
                                    mRecordPlanTime.getStartHour(), mRecordPlanTime
                                            .getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end6,
                                    mRecordPlanTime
                                            .getEndHour(), mRecordPlanTime.getEndMinute());
                            break;
                        case 7:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start7,
                                    mRecordPlanTime.getStartHour(), mRecordPlanTime
                                            .getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end7,
                                    mRecordPlanTime
                                            .getEndHour(), mRecordPlanTime.getEndMinute());
                            break;
                        case 8:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start8,
                                    mRecordPlanTime.getStartHour(), mRecordPlanTime
                                            .getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end8,
                                    mRecordPlanTime
                                            .getEndHour(), mRecordPlanTime.getEndMinute());
                            break;
                    }
                }
            }
        }
    }


    /**
     * 选择框 选择内容回调
     *
     * @param str 选项
     * @param i   所对应的的分类 Id
     */
    public void editChange(String str, int i) {
        // Callback from the option picker; i is the typId given to chooseChannelFragment. Each
        // branch converts the string back to a number through RecordPlanBean, stores it on the
        // bean and then updates the label. With no bean loaded only the channel label can change.
        switch (i) {
            case R.id.channel_video_set_layout_choose_channel_cl:
                channelVideoSetLayoutTvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_video_model_cl:
                if (mRecordPlanBean != null) {
                    int mod = mRecordPlanBean.recordModeToInt(str);
                    mRecordPlanBean.setRecordMode(mod);
                    channelVideoSetLayoutVideoModelTvRight.setText(str);
                }
                break;
            case R.id.channel_video_set_layout_week_cl:
                if (mRecordPlanBean != null) {
                    // The new day index comes from the chosen string, while the rows still on
                    // screen are stored under the day the label still names; setting the label
                    // first would file them under the wrong day.
                    int result = TimeUtils.stringToWeek2(str);
                    temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight
                            .getText().toString()));
                    clearTimeQuantum();
                    // The counter must be 0 before initDataTime, which counts rows up as it fills
                    // them; if the new day has no list, all rows end up hidden.
                    showTimeQuantum = 0;
                    initDataTime(mRecordPlanBean.getRecordSchedMap(), result);
                    channelVideoSetLayoutWeekTvRight.setText(str);
                }
                break;
            case R.id.channel_video_set_layout_prerecord_time_cl:
                if (mRecordPlanBean != null) {
                    int mod = mRecordPlanBean.preRecordTimeToInt(str);
                    mRecordPlanBean.setPreRecordTime(mod);
                    channelVideoSetLayoutPrerecordTimeTvRight.setText(str);
                }
                break;
            case R.id.channel_video_set_layout_video_delay_cl:
                if (mRecordPlanBean != null) {
                    int mod = mRecordPlanBean.recordTimeToInt(str);
                    mRecordPlanBean.setRecordTime(mod);
                    channelVideoSetLayoutVideoDelayTvRight.setText(str);
                }
                break;
        }
    }

    /**
     * 将当前显示的时间段写回到指定星期的数据中
     *
     * @param index 星期
     */
    private void temporaryStorageTimeQuantum(int index) {
        // Writes row texts back into the existing RecordPlanTime objects of the given day and
        // never adds or removes list entries. Index i maps to row i+1: a visible row's texts are
        // parsed into hours and minutes, and a hidden row becomes all zeros. Rows beyond the
        // list's length are not stored, and a null map or missing day leaves the bean unchanged.
        // mRecordPlanBean is dereferenced directly, so callers check it first.
        if (mRecordPlanBean.getRecordSchedMap() == null) {
            return;
        }
        List<RecordPlanTime> recordPlanTimeList = mRecordPlanBean.getRecordSchedMap().get(index);
        if (recordPlanTimeList == null) {
            return;
        }

        for (int i = 0; i < recordPlanTimeList.size(); i++) {
            RecordPlanTime mRecordPlanTime = recordPlanTimeList.get(i);
            // For example, with two rows visible showing 08:00-12:00 and 13:30-18:00 and a list of
            // three, entries 0 and 1 get {8,0,12,0} and {13,30,18,0} and entry 2 becomes zeros.
            switch (i) {
                case 0:
                    if (channelVideoSetLayoutTimeQuantumCl1.getVisibility() == View.VISIBLE) {
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart1TvRight
                                .getText().toString());
                        mRecordPlanTime.setStartHour(start[0]);
                        mRecordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd1TvRight
                                .getText().toString());
                        mRecordPlanTime.setEndHour(end[0]);
                        mRecordPlanTime.setEndMinute(end[1]);
                    } else {
                        mRecordPlanTime.setStartHour(0);
                        mRecordPlanTime.setStartMinute(0);
                        mRecordPlanTime.setEndHour(0);
                        mRecordPlanTime.setEndMinute(0);
                    }
                    break;
                case 1:
                    if (channelVideoSetLayoutTimeQuantumCl2.getVisibility() == View.VISIBLE) {
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart2TvRight
                                .getText().toString());
                        mRecordPlanTime.setStartHour(start[0]);
                        mRecordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd2TvRight
                                .getText().toString());
                        mRecordPlanTime.setEndHour(end[0]);
                        mRecordPlanTime.setEndMinute(end[1]);
                    } else {
                        mRecordPlanTime.setStartHour(0);
                        mRecordPlanTime.setStartMinute(0);
                        mRecordPlanTime.setEndHour(0);
                        mRecordPlanTime.setEndMinute(0);
                    }
                    break;
                case 2:
                    if (channelVideoSetLayoutTimeQuantumCl3.getVisibility() == View.VISIBLE) {
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart3TvRight
                                .getText().toString());
                        mRecordPlanTime.setStartHour(start[0]);
                        mRecordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd3TvRight
                                .getText().toString());
                        mRecordPlanTime.setEndHour(end[0]);
                        mRecordPlanTime.setEndMinute(end[1]);
                    } else {
                        mRecordPlanTime.setStartHour(0);
                        mRecordPlanTime.setStartMinute(0);
                        mRecordPlanTime.setEndHour(0);
                        mRecordPlanTime.setEndMinute(0);
                    }
                    break;
                case 3:
                    if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart4TvRight
                                .getText().toString());
                        mRecordPlanTime.setStartHour(start[0]);
                        mRecordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd4TvRight
                                .getText().toString());
                        mRecordPlanTime.setEndHour(end[0]);
                        mRecordPlanTime.setEndMinute(end[1]);
                    } else {
                        mRecordPlanTime.setStartHour(0);
                        mRecordPlanTime.setStartMinute(0);
                        mRecordPlanTime.setEndHour(0);
                        mRecordPlanTime.setEndMinute(0);
                    }
                    break;
                case 4:
                    if (channelVideoSetLayoutTimeQuantumCl5.getVisibility() == View.VISIBLE) {
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart5TvRight
                                .getText().toString());
                        mRecordPlanTime.setStartHour(start[0]);
                        mRecordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd5TvRight
                                .getText().toString());
                        mRecordPlanTime.setEndHour(end[0]);
                        mRecordPlanTime.setEndMinute(end[1]);
                    } else {
                        mRecordPlanTime.setStartHour(0);
                        mRecordPlanTime.setStartMinute(0);
                        mRecordPlanTime.setEndHour(0);
                        mRecordPlanTime.setEndMinute(0);
                    }
                    break;
                case 5:
                    if (channelVideoSetLayoutTimeQuantumCl6.getVisibility() == View.VISIBLE) {
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart6TvRight
                                .getText().toString());
                        mRecordPlanTime.setStartHour(start[0]);
                        mRecordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd6TvRight
                                .getText().toString());
                        mRecordPlanTime.setEndHour(end[0]);
                        mRecordPlanTime.setEndMinute(end[1]);
                    } else {
                        mRecordPlanTime.setStartHour(0);
                        mRecordPlanTime.setStartMinute(0);
                        mRecordPlanTime.setEndHour(0);
                        mRecordPlanTime.setEndMinute(0);
                    }
                    break;
                case 6:
                    if (channelVideoSetLayoutTimeQuantumCl7.getVisibility() == View.VISIBLE) {
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart7TvRight
                                .getText().toString());
                        mRecordPlanTime.setStartHour(start[0]);
                        mRecordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd7TvRight
                                .getText().toString());
                        mRecordPlanTime.setEndHour(end[0]);
                        mRecordPlanTime.setEndMinute(end[1]);
                    } else {
                        mRecordPlanTime.setStartHour(0);
                        mRecordPlanTime.setStartMinute(0);
                        mRecordPlanTime.setEndHour(0);
                        mRecordPlanTime.setEndMinute(0);
                    }
                    break;
                case 7:
                    if (channelVideoSetLayoutTimeQuantumCl8.getVisibility() == View.VISIBLE) {
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart8TvRight
                                .getText().toString());
                        mRecordPlanTime.setStartHour(start[0]);
                        mRecordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd8TvRight
                                .getText().toString());
                        mRecordPlanTime.setEndHour(end[0]);
                        mRecordPlanTime.setEndMinute(end[1]);
                    } else {
                        mRecordPlanTime.setStartHour(0);
                        mRecordPlanTime.setStartMinute(0);
                        mRecordPlanTime.setEndHour(0);
                        mRecordPlanTime.setEndMinute(0);
                    }
                    break;
            }
        }
    }

    /**
     * 时间格式化 Hour  Minute  如  00:11
     *
     * @param hour   小时
     * @param minute 分钟
     * @return 格式化后的时间
     */
    private String formatTime(int hour, int minute) {
        // Pads hour and minute to two digits with a leading zero, so (8,5) gives "08:05" and
        // (12,30) gives "12:30"; values of 10 or more are written as they are.
        String hourStr = "";
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hour + "";
        }
        String minuteStr = "";
        if (minute < 10) {
            minuteStr = ":0" + minute;
        } else {
            minuteStr = ":" + minute;
        }
        return hourStr + minuteStr;
    }

    /**
     * 时间格式化
     *
     * @param time 如  00：00
     * @return 转为 int 数组
     */
    private int[] formatTime(String time) {
        int[] result = new int[2];
        String[] strs = time.split(":");
        result[0] = Integer.parseInt(strs[0]);
        result[1] = Integer.parseInt(strs[1]);
        return result;
    }

    /**
     * Writes a formatted time into the row label whose container view id is i, the same ids used
     * as fromType for the time dialog and by initDataTime; unknown ids are ignored. Only the label
     * changes, and the bean picks the value up later through temporaryStorageTimeQuantum.
     */
    public void setChioseTime(int i, int hour, int minute) {
        String str = formatTime(hour, minute);
        switch (i) {
            case R.id.channel_video_set_layout_time_quantum_cl_start1:
                channelVideoSetLayoutTimeQuantumClStart1TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end1:
                channelVideoSetLayoutTimeQuantumClEnd1TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2:
                channelVideoSetLayoutTimeQuantumClStart2TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2:
                channelVideoSetLayoutTimeQuantumClEnd2TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3:
                channelVideoSetLayoutTimeQuantumClStart3TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3:
                channelVideoSetLayoutTimeQuantumClEnd3TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4:
                channelVideoSetLayoutTimeQuantumClStart4TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4:
                channelVideoSetLayoutTimeQuantumClEnd4TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5:
                channelVideoSetLayoutTimeQuantumClStart5TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5:
                channelVideoSetLayoutTimeQuantumClEnd5TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6:
                channelVideoSetLayoutTimeQuantumClStart6TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6:
                channelVideoSetLayoutTimeQuantumClEnd6TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7:
                channelVideoSetLayoutTimeQuantumClStart7TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7:
                channelVideoSetLayoutTimeQuantumClEnd7TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8:
                channelVideoSetLayoutTimeQuantumClStart8TvRight.setText(str);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8:
                channelVideoSetLayoutTimeQuantumClEnd8TvRight.setText(str);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_video_set_layout;
    }

    /**
     * Confirm handler for the reload dialog; dialogId is not inspected. It opens the loading
     * dialog under 65581, which the 65581 branch of handleMessage cancels, and requests the plan
     * again with an extra false argument. Without a parent nothing happens.
     */
    public void selectSure(int dialogId) {
        if (getMyParentFragment() != null) {
            ((HomeAcitivty) mActivity).creatLoadDialog("", 65581);
            getMyParentFragment().deviceRecordingPlan(getMyParentFragment().getDeviceInfoBean()
                    .getDeviceId(), 1, false);
        }
    }
}
