/*
 * Edits a per-day schedule of up to eight start/end time ranges, held as RecordPlanTime lists in a
 * map keyed by day index and copied from the parent fragment's bean. One day is shown at a time.
 * initDataTime loads its non-zero ranges into rows, and the rows' H:M labels hold edits until
 * temporaryStorageTimeQuantum writes them back by position. editChange saves the shown day before
 * loading another. The right title button saves the shown day, validates every range with
 * parseData2 and hands the nested lists to the bean; row visibility, tracked by showTimeQuantum,
 * decides which rows count as set.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.RecordPlanTime;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类功能描述:时间选择<br/> 初始化数据格式<br/>
 * <pre class="prettyprint">
 *     "mRecordSchedMap":{
 *         1:[//周几
 *             {//一天的时间段
 *                 "endHour":0,
 *                 "endMinute":0,
 *                 "startHour":0,
 *                 "startMinute":0
 *             },
 *             {
 *                 "endHour":0,
 *                 "endMinute":0,
 *                 "startHour":0,
 *                 "startMinute":0
 *             }
 *        ],
 *        2:[
 *            {
 *                 "endHour":0,
 *                 "endMinute":0,
 *                 "startHour":0,
 *                 "startMinute":0
 *             },
 *             {
 *                 "endHour":0,
 *                 "endMinute":0,
 *                 "startHour":0,
 *                 "startMinute":0
 *             }
 *         ]
 *     }
 * </pre>
 */

public class MotionDetectionTimeFragment extends BaseFragment<MotionDetectionFragment2> {
    /**
     * TAG
     */
    public static final String TAG = "MotionDetectionVideoFragment";
    /**
     * Title bar built in initCreat with this fragment as listener; leftClick and rigthClick below
     * handle its two buttons.
     */
    @BindView(R.id.title)
    TitleView title;
    /**
     * Week row; clicking it opens the day list picker, and the label beside it names the day whose
     * ranges are on screen.
     */
    @BindView(R.id.channel_video_set_layout_week_cl)
    ConstraintLayout channelVideoSetLayoutWeekCl;
    /**
     * Holds the day name as text; stringToWeek2 turns it back into the map key when saving, so it
     * must always name the day currently loaded into the rows.
     */
    @BindView(R.id.channel_video_set_layout_week_tv_right)
    TextView channelVideoSetLayoutWeekTvRight;
    /**
     * Start label of row 1; like every row label it holds H:M text that is parsed back when saving
     * or when opening the time picker.
     */
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart1TvRight;
    /**
     * Clickable start and end containers for rows 1 to 8; their ids select the cases in
     * onSingleClick and setChioseTime.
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
     * Start and end labels of rows 1 to 8, written by setChioseTime and clearTimeQuantum and read
     * by temporaryStorageTimeQuantum.
     */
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
     * One Group per row; its visibility is what marks the row as in use, read by
     * temporaryStorageTimeQuantum and checkIsRemoloveCustomTime.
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
     * Add and remove buttons; formatTimeQuantum shows the remove one only when two or more rows
     * are visible.
     */
    @BindView(R.id.channel_video_set_layout_add_time_quantum)
    RelativeLayout channelVideoSetLayoutAddTimeQuantum;
    @BindView(R.id.channel_video_set_layout_remove_time_quantum)
    RelativeLayout channelVideoSetLayoutRemoveTimeQuantum;

    /**
     * Count of rows shown, kept in 0..8: add stops at 8, remove stops at 1, and a day switch
     * resets it to 0 before initDataTime counts the loaded ranges back up. It is passed to
     * formatTimeQuantum so it matches the visible Groups.
     */
    int showTimeQuantum = 0;//显示几个自定义时间段
    /**
     * Day index to that day's ranges. putAll copies only the mappings, so the lists and
     * RecordPlanTime objects are the bean's own and writes made by temporaryStorageTimeQuantum
     * change them in place.
     */
    private Map<Integer, List<RecordPlanTime>> map;//时间选择格式
    /**
     * Created on first use by chooseChannelFragment and reused for every later list pick.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;


    /**
     * Binds listeners, builds the map from the bean and shows day 0; the map must exist before
     * initDataTime, editChange or rigthClick read it.
     */
    @Override
    public void initCreat() {
        title.initTitleView(R.mipmap.arrow_left,
                mActivity.getResources().getString(R.string.smart_string_theirtime),
                mActivity.getResources().getString(R.string.complete), this);
        title.setLayoutBg(R.color.white);
        title.setTitleColor(R.color.font_base_color);

        //时间选择监听
        channelVideoSetLayoutWeekCl.setOnClickListener(this);
        // The label doubles as state: editChange and rigthClick read it back to learn which day
        // the rows belong to, so it must name day 0 to match initDataTime(map, 0) below.
        channelVideoSetLayoutWeekTvRight.setText(TimeUtils.intToWeek2(0));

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
        // A fresh map on each creation; without a bean it stays empty, initDataTime finds no list
        // and rigthClick has no bean to hand results to, so the page stays open.
        map = new HashMap<>();
        if (getMyParentFragment().getMotionDetectionBean()!=null){
            map.putAll(getMyParentFragment().getMotionDetectionBean().getmRecordSchedMap());//初始化时间选择
        }
        // Clears the labels, counts the day's non-zero ranges into showTimeQuantum and shows that
        // many rows.
        initDataTime(map, 0);//初始化时间
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_motiondetection_time_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // No messages are handled; false is returned for every one.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View view) {
    }

    /**
     * Dispatches by view id: add reveals one more row up to eight, remove hides the last shown
     * row, the week and record-mode rows open a list picker, and each start or end row opens a
     * time picker preset from that row's label.
     */
    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.channel_video_set_layout_add_time_quantum://添加自定义时间
                // Example: with 3 rows shown, add makes the count 4 and formatTimeQuantum(4)
                // reveals row 4 with whatever text it last held, the defaults after a day switch;
                // at 8 a toast is shown instead.
                if (showTimeQuantum < 8) {
                    showTimeQuantum = showTimeQuantum + 1;
                    formatTimeQuantum(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast
                            (mActivity, mActivity.getResources().getString(R.string.max_add_8_time));
                }
                break;
            case R.id.channel_video_set_layout_remove_time_quantum://移除自定义时间
                // The returned flag is not used here; with only row 1 visible the call changes
                // nothing.
                checkIsRemoloveCustomTime();
                break;
            // Opens the shared list picker with the record_mode options, tagged with this view id;
            // editChange has no case for this id.
            case R.id.channel_video_set_layout_video_model_cl:
                ArrayList<String> mRecord_mode = new ArrayList<>();
                mRecord_mode.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.record_mode)));
                chooseChannelFragment(R.id.channel_video_set_layout_video_model_cl,
                        mActivity.getResources().getString(R.string.video_model), mRecord_mode);
                break;

            // Offers the week_array entries; editChange handles this id, turning the picked string
            // into a map key with stringToWeek2.
            case R.id.channel_video_set_layout_week_cl:
                ArrayList<String> week = new ArrayList<>();
                week.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.week_array)));
                chooseChannelFragment(R.id.channel_video_set_layout_week_cl,
                        mActivity.getResources().getString(R.string.week), week);
                break;

            case R.id.channel_video_set_layout_time_quantum_cl_end1:
                // trim drops surrounding spaces so split(':') in showTimeChoiceFragment sees only
                // the hour and minute parts; each start and end case below does the same with its
                // own row's label.
                String endTime1 = channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), endTime1);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2:
                String endTime2 = channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), endTime2);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3:
                String endTime3 = channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), endTime3);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4:
                String endTime4 = channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), endTime4);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5:
                String endTime5 = channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), endTime5);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6:
                String endTime6 = channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), endTime6);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7:
                String endTime7 = channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), endTime7);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8:
                String endTime8 = channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), endTime8);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start1:
                String startTime1 = channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), startTime1);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2:
                String startTime2 = channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), startTime2);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3:
                String startTime3 = channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), startTime3);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4:
                String startTime4 = channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), startTime4);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5:
                String startTime5 = channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), startTime5);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6:
                String startTime6 = channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), startTime6);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7:
                String startTime7 = channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), startTime7);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8:
                String startTime8 = channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), startTime8);
                break;

            default:
                break;
        }
    }

    @Override
    public void leftClick() {
        super.leftClick();
        // The parent performs the back navigation; rigthClick also ends here after a successful
        // save. Label edits not yet written back are dropped, while values already written to the
        // shared RecordPlanTime objects by a day switch stay in the bean's lists.
        getMyParentFragment().onBackPressed();//返回上个页面
    }

    /**
     * Order matters: the shown day is written back first, since until then its edits live only in
     * the labels; parseData2 then validates every day and yields null on the first bad range, in
     * which case the page stays open.
     */
    @Override
    public void rigthClick() {
        super.rigthClick();
        // The label still names the day on screen, so it gives the key whose list receives the
        // rows.
        int week = TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString());
        temporaryStorageTimeQuantum(week);
        // A null result means a range failed and showErrorInfo has already shown a toast naming
        // it.
        List<List<List<Integer>>> listList = parseData2();
        if (listList!=null && getMyParentFragment().getMotionDetectionBean()!=null){
            // Reached only when every range passed and a bean exists; setAlarmTime comes before
            // parseAlarmTime, then leftClick leaves the page.
            getMyParentFragment().getMotionDetectionBean().setAlarmTime(listList);
            getMyParentFragment().getMotionDetectionBean().parseAlarmTime();
            leftClick();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化时间段
     */
    private void initDataTime(Map<Integer, List<RecordPlanTime>> map, int week) {
        // A null map leaves the rows untouched. Otherwise labels reset to defaults and each
        // non-zero range fills the next row in order; showTimeQuantum is not reset here, so
        // callers must start it at 0 first.
        if (map == null) return;
        List<RecordPlanTime> integerListMap = map.get(week);
        // Rows beyond the loaded ranges keep the default text, which is what they show if added
        // later.
        clearTimeQuantum();
        if (integerListMap != null) {
            for (RecordPlanTime recordPlanTime : integerListMap) {
                // An all-zero range marks an unused slot and is skipped, so rows compact: the list
                // [00:00-00:00, 08:00-12:00] fills row 1 with 08:00 and 12:00, and a later save
                // writes row 1 to index 0 and zeros into index 1.
                if (
                                recordPlanTime.getEndHour() == 0
                                && recordPlanTime.getEndMinute() == 0
                                && recordPlanTime.getStartHour() == 0
                                && recordPlanTime.getStartMinute() == 0
                        ) {//跳过全为0的时间段
                    continue;
                }
                // The count rises before formatting, so the switch uses the 1-based row number; a
                // ninth non-zero range raises it to 9, formatTimeQuantum shows all eight rows and
                // the switch falls to default.
                showTimeQuantum = showTimeQuantum + 1;
                formatTimeQuantum(showTimeQuantum);
                // The row number picks the pair of ids, so the second kept range fills start2 and
                // end2.
                switch (showTimeQuantum) {
                    case 1:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start1,
                                recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end1,
                                recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());

                        break;
                    case 2:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start2,
                                recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end2,
                                recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    case 3:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start3,
                                recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end3,
                                recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    case 4:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start4,
                                recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end4,
                                recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    case 5:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start5,
                                recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end5,
                                recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    case 6:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start6,
                                recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end6,
                                recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    case 7:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start7,
                                recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end7,
                                recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    case 8:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start8,
                                recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end8,
                                recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 显示时间段
     */
    private void showTimeChoiceFragment(int id) {
        // Opens the time picker for the given row id without presetting an hour or minute.
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            timeChoiceDialogFragment.setFromType(id);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * Presets the picker from the row label, e.g. 07:45 becomes hour 7 and minute 45, and passes
     * the row id through setFromType; a label without ':' or with non-numeric parts throws before
     * the dialog is shown.
     */
    private void showTimeChoiceFragment(int id, String endTime) {
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            // s[0] is the hour and s[1] the minute; any further ':' parts are ignored.
            String[] s = endTime.split(":");
            timeChoiceDialogFragment.setHourMinute(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
            timeChoiceDialogFragment.setFromType(id);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * The single dialog instance in the field is shown only when FragmentCheckUtil reports it is
     * not already showing; initData gives it the view id, title and option list on each call.
     */
    private void chooseChannelFragment(int viewId, String mRecord_mode_str, List<String> mRecord_mode) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(viewId, mRecord_mode_str, mRecord_mode);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }


    /**
     * Handles a picked list value; only the week id has a case. Order matters: the old day is
     * saved while the label still names it, then rows are cleared, hidden and refilled for the new
     * day, and only then is the label updated.
     */
    public void editChange(String s, int where) {
        switch (where) {
            case R.id.channel_video_set_layout_week_cl:
                // Example: if the picked string maps to key 3 and the label maps to key 0, the
                // rows are saved into map.get(0) before map.get(3) is loaded.
                int week = TimeUtils.stringToWeek2(s);
                // The label has not changed yet, so this reads the old day and saves the shown
                // rows into its list.
                temporaryStorageTimeQuantum(TimeUtils.stringToWeek2
                        (channelVideoSetLayoutWeekTvRight.getText().toString()));
                // Resetting the count to 0 and hiding every row and the remove button lets
                // initDataTime count up from zero for the new day.
                clearTimeQuantum();
                showTimeQuantum = 0;
                formatTimeQuantum(showTimeQuantum);
                initDataTime(map, week);
                // Setting the label last keeps it naming the day whose rows are on screen.
                channelVideoSetLayoutWeekTvRight.setText(s);
                break;
            default:
                break;
        }
    }

    /**
     * 临时保存修改的时间 保存到集合
     */
    private void temporaryStorageTimeQuantum(int week) {
        // Writes the shown rows into the day's existing RecordPlanTime objects by position: row n
        // goes to index n-1, and a hidden row zeroes its entry. Nothing is added to the list, so
        // rows past its length are not stored, and indexes past 7 have no case and keep their
        // values.
        List<RecordPlanTime> recordPlanTimes = map.get(week);
        // A day with no list in the map gets nothing saved.
        if (recordPlanTimes == null) return;
        for (int index = 0; index < recordPlanTimes.size(); index++) {
            RecordPlanTime recordPlanTime = recordPlanTimes.get(index);
            switch (index) {
                case 0:
                    // Group visibility, not showTimeQuantum, decides between the label values and
                    // zeros; zeros mark the slot unused for initDataTime and pass
                    // checkTimeIsError. Each case below repeats this for its own row.
                    if (channelVideoSetLayoutTimeQuantumCl1.getVisibility() == View.VISIBLE) {
                        //开始时间
                        int[] startTime1 = formatTime(channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString());
                        recordPlanTime.setStartHour(startTime1[0]);
                        recordPlanTime.setStartMinute(startTime1[1]);
                        //结束时间
                        int[] endTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString());
                        recordPlanTime.setEndHour(endTime[0]);
                        recordPlanTime.setEndMinute(endTime[1]);
                    } else {//不可见就是0
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                    break;
                case 1:
                    if (channelVideoSetLayoutTimeQuantumCl2.getVisibility() == View.VISIBLE) {
                        //开始时间
                        int[] startTime1 = formatTime(channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString());
                        recordPlanTime.setStartHour(startTime1[0]);
                        recordPlanTime.setStartMinute(startTime1[1]);
                        //结束时间
                        int[] endTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString());
                        recordPlanTime.setEndHour(endTime[0]);
                        recordPlanTime.setEndMinute(endTime[1]);
                    } else {//不可见就是0
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                    break;
                case 2:
                    if (channelVideoSetLayoutTimeQuantumCl3.getVisibility() == View.VISIBLE) {
                        //开始时间
                        int[] startTime1 = formatTime(channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString());
                        recordPlanTime.setStartHour(startTime1[0]);
                        recordPlanTime.setStartMinute(startTime1[1]);
                        //结束时间
                        int[] endTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString());
                        recordPlanTime.setEndHour(endTime[0]);
                        recordPlanTime.setEndMinute(endTime[1]);
                    } else {//不可见就是0
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                    break;
                case 3:
                    if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
                        //开始时间
                        int[] startTime1 = formatTime(channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString());
                        recordPlanTime.setStartHour(startTime1[0]);
                        recordPlanTime.setStartMinute(startTime1[1]);
                        //结束时间
                        int[] endTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString());
                        recordPlanTime.setEndHour(endTime[0]);
                        recordPlanTime.setEndMinute(endTime[1]);
                    } else {//不可见就是0
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                    break;
                case 4:
                    if (channelVideoSetLayoutTimeQuantumCl5.getVisibility() == View.VISIBLE) {
                        //开始时间
                        int[] startTime1 = formatTime(channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString());
                        recordPlanTime.setStartHour(startTime1[0]);
                        recordPlanTime.setStartMinute(startTime1[1]);
                        //结束时间
                        int[] endTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString());
                        recordPlanTime.setEndHour(endTime[0]);
                        recordPlanTime.setEndMinute(endTime[1]);
                    } else {//不可见就是0
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                    break;
                case 5:
                    if (channelVideoSetLayoutTimeQuantumCl6.getVisibility() == View.VISIBLE) {
                        //开始时间
                        int[] startTime1 = formatTime(channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString());
                        recordPlanTime.setStartHour(startTime1[0]);
                        recordPlanTime.setStartMinute(startTime1[1]);
                        //结束时间
                        int[] endTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString());
                        recordPlanTime.setEndHour(endTime[0]);
                        recordPlanTime.setEndMinute(endTime[1]);
                    } else {//不可见就是0
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                    break;
                case 6:
                    if (channelVideoSetLayoutTimeQuantumCl7.getVisibility() == View.VISIBLE) {
                        //开始时间
                        int[] startTime1 = formatTime(channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString());
                        recordPlanTime.setStartHour(startTime1[0]);
                        recordPlanTime.setStartMinute(startTime1[1]);
                        //结束时间
                        int[] endTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString());
                        recordPlanTime.setEndHour(endTime[0]);
                        recordPlanTime.setEndMinute(endTime[1]);
                    } else {//不可见就是0
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                    break;
                case 7:
                    if (channelVideoSetLayoutTimeQuantumCl8.getVisibility() == View.VISIBLE) {
                        //开始时间
                        int[] startTime1 = formatTime(channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString());
                        recordPlanTime.setStartHour(startTime1[0]);
                        recordPlanTime.setStartMinute(startTime1[1]);
                        //结束时间
                        int[] endTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString());
                        recordPlanTime.setEndHour(endTime[0]);
                        recordPlanTime.setEndMinute(endTime[1]);
                    } else {//不可见就是0
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                    break;
            }
        }
    }

    /**
     * 判断时间是否错误
     *
     * @param recordPlanTime 要判断的那个时间段
     * @return false 没有错误
     */
    boolean checkTimeIsError(RecordPlanTime recordPlanTime) {
        // Returns true for an error. A range passes when its end is later than its start on the
        // same day, or when all four fields are zero. Examples: 08:50-09:10 gives st=1, valid;
        // 08:30-08:15 gives st=0 and minute=-15, error; 08:00-08:00 is an error; 22:00-06:00 gives
        // st=-16, error, so ranges cannot cross midnight; 00:00-00:00 passes as an unused slot.
        // Null counts as an error.
        if (recordPlanTime == null) return true;
        int st = (recordPlanTime.getEndHour() - recordPlanTime.getStartHour());
        int minute = (recordPlanTime.getEndMinute() - recordPlanTime.getStartMinute());
        return !(
                (st > 0)
                        || (st == 0 && minute > 0)
        )
                && !(
                (recordPlanTime.getStartMinute() == 0 && recordPlanTime.getEndMinute() == 0
                        && recordPlanTime.getStartHour() == 0 && recordPlanTime.getEndHour() == 0)
        );
    }

    /**
     * 分析数据
     */
    private int[][][] parseData() {
        // Same validation as parseData2, but into a fixed 7x8x4 array indexed by day key and slot;
        // day keys must be 0..6 and lists at most eight long, or the array index throws.
        if (map == null) return null;
        Map<Integer, List<RecordPlanTime>> listMap = map;
        // Cells start at zero, so slots a day lacks read as 00:00-00:00.
        int[][][] timeQ = new int[7][8][4];
        Set<Map.Entry<Integer, List<RecordPlanTime>>> set = listMap.entrySet();
        for (Map.Entry<Integer, List<RecordPlanTime>> entry : set) {
            List<RecordPlanTime> value = entry.getValue();
            for (int index = 0; index < value.size(); index++) {
                RecordPlanTime recordPlanTime = value.get(index);
                // The first failing range aborts the whole parse after the toast.
                if (checkTimeIsError(recordPlanTime)) {//检查时间段错误
                    showErrorInfo(entry.getKey(), index);
                    return null;
                } else {
                    //保存修改后的数据
                    int[] a = {recordPlanTime.getStartHour(), recordPlanTime.getStartMinute(), recordPlanTime.getEndHour(), recordPlanTime.getEndMinute()};
                    // Each cell holds start hour, start minute, end hour and end minute, in that
                    // order.
                    timeQ[entry.getKey()][index] = a;
                }
            }
        }
        return timeQ;
    }

    /**
     * 分析数据
     */
    private List<List<List<Integer>>> parseData2() {
        // Builds one list per map entry, each holding one four-number list per slot, zero slots
        // included. The outer order follows the HashMap's entry iteration rather than the day
        // number, and the keys themselves are not kept. The first invalid range shows a toast
        // naming its day and 1-based slot and makes the whole result null.
        if (map == null) return null;
        Map<Integer, List<RecordPlanTime>> listMap = map;
        List<List<List<Integer>>> timeQ = new ArrayList<>();
        Set<Map.Entry<Integer, List<RecordPlanTime>>> set = listMap.entrySet();
        for (Map.Entry<Integer, List<RecordPlanTime>> entry : set) {
            List<RecordPlanTime> value = entry.getValue();
            // One inner list per day, appended even when that day's list is empty.
            List<List<Integer>> a = new ArrayList<>();
            for (int index = 0; index < value.size(); index++) {
                RecordPlanTime recordPlanTime = value.get(index);
                if (checkTimeIsError(recordPlanTime)) {//检查时间段错误
                    showErrorInfo(entry.getKey(), index);
                    // Returning here discards the lists already built for earlier days.
                    return null;
                } else {
                    //保存修改后的数据
                    List<Integer> b = new ArrayList<>();
                    // Example: the slot 08:00-12:30 becomes [8, 0, 12, 30].
                    b.add(recordPlanTime.getStartHour());
                    b.add(recordPlanTime.getStartMinute());
                    b.add(recordPlanTime.getEndHour());
                    b.add(recordPlanTime.getEndMinute());
                    a.add(b);
                }
            }
            timeQ.add(a);
        }
        return timeQ;
    }

    /**
     * key indexes week_array directly, so day keys must be valid indexes into it; the toast is
     * shown with the application context.
     */
    private void showErrorInfo(Integer key, int index) {
        String[] weekArray = mActivity.getResources().getStringArray(R.array.week_array);
        String wrong_time_setting = mActivity.getResources().getString(R.string.wrong_time_setting);
        // '%d' is replaced by hand with the 1-based slot: key 0 and index 2 give week_array[0], a
        // comma, then the message with 3 in place of '%d'.
        String ninTIme = weekArray[key] + "," + (wrong_time_setting.replace("%d", "" + (index + 1)));
        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), ninTIme);
    }

    /**
     * Inverse of formatTime(int, int): 09:05 becomes {9, 5}. Text without ':' throws
     * ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
     */
    private int[] formatTime(String toString) {
        int[] t = new int[2];
        String[] s = toString.split(":");
        t[0] = Integer.parseInt(s[0]);
        t[1] = Integer.parseInt(s[1]);
        return t;
    }

    /**
     * 格式化时间显示   HH:mm
     */
    private String formatTime(int hour, int minute) {
        // Pads each part below 10 with one zero: (9, 5) gives 09:05 and (14, 30) gives 14:30;
        // values are not range-checked.
        String f = "";
        if (hour < 10) {
            f += ("0" + hour);
        } else {
            f += ("" + hour);
        }
        if (minute < 10) {
            f += (":0" + minute);
        } else {
            f += (":" + minute);
        }
        return f;
    }

    /**
     * 设置时间选择
     */
    public void setChioseTime(int where, int hour, int minute) {
        // Writes the formatted time into the label of the row whose start or end id is given; ids
        // other than these 16 are ignored. Only the label changes, so the map sees the value when
        // temporaryStorageTimeQuantum next runs.
        String time = formatTime(hour, minute);
        switch (where) {
            case R.id.channel_video_set_layout_time_quantum_cl_end1:
                channelVideoSetLayoutTimeQuantumClEnd1TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2:
                channelVideoSetLayoutTimeQuantumClEnd2TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3:
                channelVideoSetLayoutTimeQuantumClEnd3TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4:
                channelVideoSetLayoutTimeQuantumClEnd4TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5:
                channelVideoSetLayoutTimeQuantumClEnd5TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6:
                channelVideoSetLayoutTimeQuantumClEnd6TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7:
                channelVideoSetLayoutTimeQuantumClEnd7TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8:
                channelVideoSetLayoutTimeQuantumClEnd8TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start1:
                channelVideoSetLayoutTimeQuantumClStart1TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2:
                channelVideoSetLayoutTimeQuantumClStart2TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3:
                channelVideoSetLayoutTimeQuantumClStart3TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4:
                channelVideoSetLayoutTimeQuantumClStart4TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5:
                channelVideoSetLayoutTimeQuantumClStart5TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6:
                channelVideoSetLayoutTimeQuantumClStart6TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7:
                channelVideoSetLayoutTimeQuantumClStart7TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8:
                channelVideoSetLayoutTimeQuantumClStart8TvRight.setText(time);
                break;
            default:
                break;
        }
    }


    /**
     * 重置时间段 设置为 初始数据
     */
    private void clearTimeQuantum() {
        // Sets all eight start labels to zero_hour and all eight end labels to end_hour without
        // touching visibility; formatTime parses these strings later, so they must keep the H:M
        // shape.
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
     * 修改时间段是否 显示
     */
    private void formatTimeQuantum(int time) {
        // Shows the first n rows and hides the rest; any n outside 0..7, including 8 and
        // negatives, falls to the last branch and shows all eight.
        if (time == 0) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            // With zero or one row the remove button is hidden, so once any row is shown at least
            // one stays; from two rows upward it is shown.
            showHideRemove(false);
        } else if (time == 1) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(false);
        } else if (time == 2) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        } else if (time == 3) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        } else if (time == 4) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        } else if (time == 5) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        } else if (time == 6) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            showHideRemove(true);
        } else if (time == 7) {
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

    /**
     * Changes visibility only when it differs, switching between VISIBLE and GONE; a button left
     * INVISIBLE is made VISIBLE by true but left as it is by false.
     */
    public void showHideRemove(boolean show) {
        if (show) {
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
     * 移除自定义时间
     *
     * @return boolean
     */
    private boolean checkIsRemoloveCustomTime() {

        // Finds the highest visible row and shows one fewer, setting showTimeQuantum to match:
        // rows 1 to 3 visible give formatTimeQuantum(2) and a count of 2. Dropping to one row
        // hides the remove button.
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
        } else if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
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
            formatTimeQuantum(1);
            showTimeQuantum = 1;
            showHideRemove(false);
            return true;
        }
        // Reached only when no row above the first is visible; nothing changes and false is
        // returned.
        return false;
    }
}
