/*
 * Edits one NVR channel's recording plan: the record mode, the pre-record time, the record delay
 * and up to eight start/end time slots per weekday. The result is submitted as JSON through the
 * parent fragment. Loading is driven by messages. A channel-ability request tagged 65655 makes
 * handleMessage ask for the plan, and a 65581 message delivers the RecordPlanBean that initData
 * paints. mRecordPlanBean is edited in place, while copyRecordPlanBean keeps the loaded snapshot
 * for comparison on submit. Slot rows exist only as label groups and their visibility, so a day's
 * times must be written back with temporaryStorageTimeQuantum before the labels are cleared or the
 * plan is submitted.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.model.RecordPlanTime;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs under a DeviceSetHighFragment parent. The parent supplies the filtered child device list,
 * the per-channel ability beans and the calls that read and write recording plans. Almost every
 * path in this class goes through getMyParentFragment(), so the parent must be attached while the
 * fragment is in use.
 */
public class ChannelVideoSetNVRFragment extends BaseFragment<DeviceSetHighFragment> {


    /**
     * Header bar, set up in initCreat with a left arrow and a complete label; the two actions are
     * handled by leftClick and rigthClick.
     */
    @BindView(R.id.channel_video_set_layout_title)
    TitleView channelVideoSetLayoutTitle;
    /**
     * Shows the name of the channel being edited; initData sets it from the loaded plan's iotid
     * and editChange sets it when another channel is picked.
     */
    @BindView(R.id.channel_video_set_layout_tv_right)
    TextView channelVideoSetLayoutTvRight;
    @BindView(R.id.channel_video_set_layout_choose_channel_cl)
    ConstraintLayout channelVideoSetLayoutChooseChannelCl;
    /**
     * Shows the record mode as a label; the matching int is stored on mRecordPlanBean only by
     * editChange, so the text and the bean can differ until a choice is made.
     */
    @BindView(R.id.channel_video_set_layout_video_model_tv_right)
    TextView channelVideoSetLayoutVideoModelTvRight;
    @BindView(R.id.channel_video_set_layout_video_model_cl)
    ConstraintLayout channelVideoSetLayoutVideoModelCl;
    /**
     * The week label is the only record of which weekday the slot rows belong to. rigthClick and
     * editChange turn this text back into a day index with TimeUtils.stringToWeek2 before saving,
     * so the text must always be a value from R.array.week_array.
     */
    @BindView(R.id.channel_video_set_layout_week_tv_right)
    TextView channelVideoSetLayoutWeekTvRight;
    @BindView(R.id.channel_video_set_layout_week_cl)
    ConstraintLayout channelVideoSetLayoutWeekCl;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart1TvRight;//点击开始时间
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd1TvRight;//点击结束时间
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart2TvRight;//点击开始时间2
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd2TvRight;//点击结束时间 2
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart3TvRight;//点击开始时间3
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd3TvRight;//点击结束时间 3
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart4TvRight;//点击开始时间4
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd4TvRight;//点击结束时间 4
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart5TvRight;//点击开始时间5
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd5TvRight;//点击结束时间 5
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart6TvRight;//点击开始时间6
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd6TvRight;//点击结束时间 6
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart7TvRight;//点击开始时间7
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd7TvRight;//点击结束时间 7
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart8TvRight;//点击开始时间8
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd8TvRight;//点击结束时间 8
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd8;
    /**
     * Groups 1 to 8 each wrap one start/end row. Their visibility is the count of rows in use:
     * checkIsRemoloveCustomTime scans it from 8 down, and temporaryStorageTimeQuantum saves hidden
     * rows as 00:00-00:00. Keep these groups and the labels inside them in step with
     * showTimeQuantum.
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
     * Pre-record label; its text is converted by RecordPlanBean.preRecordTimeNvrToInt in
     * editChange, so it must come from R.array.nvr_record_pre_time.
     */
    @BindView(R.id.channel_video_set_layout_prerecord_time_tv_right)
    TextView channelVideoSetLayoutPrerecordTimeTvRight;
    @BindView(R.id.channel_video_set_layout_prerecord_time_cl)
    ConstraintLayout channelVideoSetLayoutPrerecordTimeCl;
    /**
     * Record delay label, converted by recordTimeNvrToInt in editChange; the choices come from
     * R.array.nvr_record_delay_time.
     */
    @BindView(R.id.channel_video_set_layout_video_delay_tv_right)
    TextView channelVideoSetLayoutVideoDelayTvRight;
    @BindView(R.id.channel_video_set_layout_video_delay_cl)
    ConstraintLayout channelVideoSetLayoutVideoDelayCl;
    /**
     * Add and remove buttons change showTimeQuantum by one row. The remove button is shown only
     * while two or more rows are visible, see formatTimeQuantum.
     */
    @BindView(R.id.channel_video_set_layout_add_time_quantum)
    RelativeLayout channelVideoSetLayoutAddTimeQuantum;
    @BindView(R.id.channel_video_set_layout_remove_time_quantum)
    RelativeLayout channelVideoSetLayoutRemoveTimeQuantum;

    public final static String TAG = "ChannelVideoSetNVRFragment";
    /**
     * Working copy of the plan. The edit handlers and temporaryStorageTimeQuantum write into it
     * directly, and parseData serialises it; null until a plan message arrives or after
     * onDestroyView.
     */
    private RecordPlanBean mRecordPlanBean;//定时数据
    /**
     * Snapshot taken when the plan is loaded. It is never edited, so rigthClick can compare the
     * working copy against the state the device reported.
     */
    private RecordPlanBean copyRecordPlanBean;//提交时需要对比的数据
    /**
     * Device id of the channel being edited. Empty means "not chosen yet", and the request paths
     * then fall back to the first entry of childDevicelist.
     */
    private String iotid;//当前结点
    /**
     * Holds whatever Utils.filterChildList returns for the parent device. initCreat replaces it,
     * and channel names shown in the picker are matched back against it in editChange.
     */
    private ArrayList<DeviceInfoBean> childDevicelist = new ArrayList<>();//当前组已经被过滤 摄像头的子设备列表
    //显示的时间段
    int showTimeQuantum = 0;
    /**
     * Created once and reused for every list picker; the view id passed to initData tells
     * editChange which setting the chosen string belongs to.
     */
    ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    public final static int TYEP_QUERY_CHANNELENCODEBEAN = 0;//查询编码配置 ChannelEncodeBean
    public final static int TYEP_QUERY_CHANNELABILITY = 1;//能力配置 ChannelAbilityBean

    /**
     * Stores the plan and takes the comparison snapshot in the same step. Any later edit to
     * mRecordPlanBean therefore shows up as a difference from copyRecordPlanBean. Calling this
     * again discards the edits made since the last load.
     */
    public void setRecordPlanBean(RecordPlanBean recordPlanBean) {
        mRecordPlanBean = recordPlanBean;
        copyRecordPlanBean = DataPropertyComparUtil.copyData(recordPlanBean, RecordPlanBean.class);
    }

    /**
     * Dropping the plan here means a complete tap on a recreated view takes the CreatDialog(0)
     * path until handleMessage delivers a new plan.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecordPlanBean = null;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_video_set_layout;
    }

    /**
     * Returns false, so this fragment takes no special action on back.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Resets the per-view state and wires every row to this fragment's click handling. It then
     * loads the channel list and starts the load chain for the first channel. iotid has just been
     * cleared, so the ternary on the request line always picks childDevicelist.get(0).
     */
    @Override
    public void initCreat() {
        iotid = "";
        showTimeQuantum = 0;
        showHideRemove(false);
        channelVideoSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelVideoSetLayoutTitle.setLayoutBg(R.color.white);
        channelVideoSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().
                getString(R.string.video_set), mActivity.getResources().getString(R.string.complete), this);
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
        // With showTimeQuantum at 0 this hides all eight rows and the remove button until a plan's
        // times are painted.
        formatTimeQuantum(showTimeQuantum);
        // The cast needs the parent to hand back an ArrayList. The list is then narrowed by
        // Utils.filterChildList against the parent device, and only that filtered list is used
        // from here on.
        childDevicelist = (ArrayList<DeviceInfoBean>) getMyParentFragment().getDeviceChildList();
        childDevicelist = Utils.filterChildList(childDevicelist, getMyParentFragment().getDeviceInfoBean());
        if (getMyParentFragment() != null && childDevicelist != null && childDevicelist.size() > 0) {
            // Tagged 65655, the same code handleMessage reacts to by requesting the recording
            // plan. No request is made when the filtered list is empty, so the screen stays blank.
            getMyParentFragment().getChannelAbility(TextUtils.isEmpty(iotid)?childDevicelist.get(0).getDeviceId():iotid,65655);


        }


    }


    /*
     * 格式化时间段
     * */
    private void formatTimeQuantum(int num) {
        // Shows the first num rows and hides the rest. The remove button is shown only from two
        // rows up. Example: num 3 makes groups 1 to 3 visible and 4 to 8 gone, with remove
        // visible. Any value outside 0 to 7, including 8, a negative number or more than 8, falls
        // into the last branch and shows all eight rows.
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

    /**
     * Dispatches taps by view id. List-type settings open the shared picker with the clicked id as
     * the flag, so the answer comes back to editChange under the same id. Time rows open the time
     * dialog seeded with the row's current text. Add and remove only change how many rows are
     * visible; they do not touch mRecordPlanBean.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.channel_video_set_layout_choose_channel_cl:
                // On an HVR parent the channel row does nothing, so the channel shown by initData
                // stays fixed.
                if (DeviceUtils.isHVR(getMyParentFragment().getDeviceInfoBean()))
                    return;
                ArrayList<String> nameList = new ArrayList<>();
                if (childDevicelist != null) {
                    for (DeviceInfoBean info : childDevicelist) {
                        // Picker entries go through the same Utils.childDeviceInfoBeanName
                        // conversion that editChange uses to match a choice, so the two must stay
                        // identical.
                        nameList.add(Utils.childDeviceInfoBeanName(info.getDeviceName()));
                    }
                    // The picker title is the first entry of R.array.encode_set_array.
                    chooseChannelFragment(v.getId(), mActivity.getResources().getStringArray(R.array.encode_set_array)[0], nameList);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_nvr_child_error));
                }
                break;
            case R.id.channel_video_set_layout_video_model_cl: {
                ArrayList<String> list = new ArrayList<>();
                list.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.record_mode)));
                chooseChannelFragment(v.getId(), mActivity.getResources().getString(R.string.video_model), list);
            }
            break;
            case R.id.channel_video_set_layout_week_cl: {
                ArrayList<String> list = new ArrayList<>();
                list.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.week_array)));
                chooseChannelFragment(v.getId(), mActivity.getResources().getString(R.string.week), list);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start1: {
                // Each time row passes its own container id as the dialog type; setChioseTime
                // switches on these same ids to put a chosen time into the right label.
                String startStr = channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), startStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end1: {
                String endStr = channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), endStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2: {
                String startStr = channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), startStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2: {
                String endStr = channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), endStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3: {
                String startStr = channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), startStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3: {
                String endStr = channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), endStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4: {
                String startStr = channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), startStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4: {
                String endStr = channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), endStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5: {
                String startStr = channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), startStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5: {
                String endStr = channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), endStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6: {
                String startStr = channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), startStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6: {
                String endStr = channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), endStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7: {
                String startStr = channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), startStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7: {
                String endStr = channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), endStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8: {
                String startStr = channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), startStr);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8: {
                String endStr = channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), endStr);
            }
            break;
            case R.id.channel_video_set_layout_add_time_quantum:
                // Stops at 8 rows because the view holds eight groups and parseData has eight
                // slots per day. A newly revealed row keeps whatever text its labels last had, for
                // example 00:00 and the end value after clearTimeQuantum.
                if (showTimeQuantum < 8) {
                    showTimeQuantum = showTimeQuantum + 1;
                    formatTimeQuantum(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.max_add_8_time));
                }
                break;
            case R.id.channel_video_set_layout_remove_time_quantum: {
                // Its boolean result is not used here; when only the first row or none is visible,
                // nothing changes.
                checkIsRemoloveCustomTime();
            }
            break;
            case R.id.channel_video_set_layout_prerecord_time_cl: {
                ArrayList<String> list = new ArrayList<>();
                // NVR-specific arrays are used for both pre-record and delay, because their labels
                // are decoded with the matching Nvr conversion methods on RecordPlanBean.
                list.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.nvr_record_pre_time)));
                chooseChannelFragment(v.getId(), mActivity.getResources().getString(R.string.prerecord_time), list);
            }
            break;
            case R.id.channel_video_set_layout_video_delay_cl: {
                ArrayList<String> list = new ArrayList<>();
                list.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.nvr_record_delay_time)));
                chooseChannelFragment(v.getId(), mActivity.getResources().getString(R.string.video_delay), list);
            }
            break;
        }
    }

    //清除时间段
    private void clearTimeQuantum() {
        // Puts every start label back to the zero_hour text and every end label to end_hour
        // without changing visibility. These texts are later parsed by formatTime(String) and
        // showTimeChoiceFragment, so both resources must read as numeric "hour:minute".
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
     * Only writes the visibility when it would change. Hiding uses GONE, so the layout collapses
     * the button's space.
     */
    public void showHideRemove(boolean isShow) {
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

    /*
     * 移除最后一个定时
     * */
    private boolean checkIsRemoloveCustomTime() {
        // Finds the highest visible group and shows one row fewer, keeping showTimeQuantum in
        // step. Example: with groups 1 to 3 visible, the group 3 branch calls formatTimeQuantum(2)
        // and sets the count to 2. With two rows, the last branch drops to one and hides remove.
        // The removed row's labels keep their text, but a hidden row is saved as zeros by
        // temporaryStorageTimeQuantum.
        boolean flag = false;
        if (channelVideoSetLayoutTimeQuantumCl8.getVisibility() == View.VISIBLE) {
            flag = true;
            formatTimeQuantum(7);//（需要显示的个数）
            showTimeQuantum = 7;
            showHideRemove(true);
        } else if (channelVideoSetLayoutTimeQuantumCl7.getVisibility() == View.VISIBLE) {
            flag = true;
            formatTimeQuantum(6);
            showTimeQuantum = 6;
            showHideRemove(true);
        } else if (channelVideoSetLayoutTimeQuantumCl6.getVisibility() == View.VISIBLE) {
            flag = true;
            formatTimeQuantum(5);
            showTimeQuantum = 5;
            showHideRemove(true);
        } else if (channelVideoSetLayoutTimeQuantumCl5.getVisibility() == View.VISIBLE) {
            flag = true;
            formatTimeQuantum(4);
            showTimeQuantum = 4;
            showHideRemove(true);
        } else if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
            flag = true;
            formatTimeQuantum(3);
            showTimeQuantum = 3;
            showHideRemove(true);
        } else if (channelVideoSetLayoutTimeQuantumCl3.getVisibility() == View.VISIBLE) {
            flag = true;
            formatTimeQuantum(2);
            showTimeQuantum = 2;
            showHideRemove(true);
        } else if (channelVideoSetLayoutTimeQuantumCl2.getVisibility() == View.VISIBLE) {
            flag = true;
            formatTimeQuantum(1);
            showTimeQuantum = 1;
            showHideRemove(false);
        }
        return flag;
    }

    /**
     * Opens the time dialog with no preset time; only the type id is passed.
     */
    private void showTimeChoiceFragment(int fromType) {
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            timeChoiceDialogFragment.setFromType(fromType);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * timeStr must be "hour:minute" with numeric parts. For example, "08:30" seeds the dialog with
     * hour 8 and minute 30. A label without a colon or with non-digits throws from the split index
     * or Integer.parseInt.
     */
    private void showTimeChoiceFragment(int fromType, String timeStr) {
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            String[] timeStrs = timeStr.split(":");
            int hour = Integer.parseInt(timeStrs[0]);
            int minute = Integer.parseInt(timeStrs[1]);
            timeChoiceDialogFragment.setHourMinute(hour, minute);
            timeChoiceDialogFragment.setFromType(fromType);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * Lazily creates the one picker instance and only shows it when FragmentCheckUtil says it is
     * not already up, so a double tap does not stack two pickers. flag is the view id that
     * editChange later switches on.
     */
    private void chooseChannelFragment(int flag, String contentStr, List<String> list) {
        if (mChannelEncodeSetDialogFragment == null)
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(flag, contentStr, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * The activity's back navigation runs only when flagLeftClick() returns false.
     * super.leftClick() is called afterwards in both cases.
     */
    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * Submits the plan. The currently displayed day is first folded back into mRecordPlanBean,
     * because the rows hold edits the bean has not seen yet. The result goes to parseData only
     * when DataPropertyComparUtil.moreConsistent returns true for the working copy and the
     * snapshot; otherwise a toast is shown.
     */
    @Override
    public void rigthClick() {
        super.rigthClick();
        // Without a loaded plan there is nothing to submit, so the user is offered the confirm
        // dialog with request id 0, which selectSure treats as "reload the plan".
        if (mRecordPlanBean != null) {
            //这个地方取出的mRecode只是进来的时候带有的信息，过程中没有收集，所以在这里做出修改
            temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString()));
            //做对比
            if (DataPropertyComparUtil.moreConsistent(mRecordPlanBean, copyRecordPlanBean)) {
                //解析并提交数据
                parseData(mRecordPlanBean);
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
            }
        } else {
            CreatDialog(0);
        }
    }

    /**
     * Builds a new confirm dialog each time with the fixed "plan info error, reopen" text; reqId
     * is handed to the dialog unchanged.
     */
    private void CreatDialog(int reqId) {
        SureCancleDialogFragment<String> mSureCancleDialogFragment = new SureCancleDialogFragment<>();
        mSureCancleDialogFragment.initContent(mActivity.getString(R.string.record_plan_info_error_is_reopen_view), reqId);
        mSureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Same dialog as the one-argument overload, but with caller-supplied text.
     */
    private void CreatDialog(String msg, int reqId) {
        SureCancleDialogFragment<String> mSureCancleDialogFragment = new SureCancleDialogFragment<>();
        mSureCancleDialogFragment.initContent(msg, reqId);
        mSureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /*
     * 判断时间是否合理
     * */
    boolean checkTimeIsError(RecordPlanTime recordPlanTime) {
        // Returns false for a usable slot and true for an error. A slot is usable when the end is
        // later than the start, or when all four fields are zero, which is an empty slot. Example:
        // 08:00-08:30 has an hour difference of 0 and a minute difference of 30, so it passes.
        // 10:15-10:15 and 09:00-08:00 fail, and 00:00-00:00 passes. A null slot counts as an
        // error.
        if (recordPlanTime == null)
            return true;
        if ((recordPlanTime.getEndHour() - recordPlanTime.getStartHour() > 0) || (recordPlanTime.getEndHour() - recordPlanTime.getStartHour() == 0 &&
                recordPlanTime.getEndMinute() - recordPlanTime.getStartMinute() > 0) || (recordPlanTime.getStartMinute() == 0 && recordPlanTime.getEndMinute() == 0 &&
                recordPlanTime.getStartHour() == 0 && recordPlanTime.getEndHour() == 0)) return false;
        return true;
    }

    /**
     * Converts the per-day map into a fixed 7 by 8 by 4 int array of start hour, start minute, end
     * hour and end minute. It stops at the first bad slot with a toast, so nothing is sent. Map
     * keys index the first dimension and list positions the second. Keys must therefore lie in 0
     * to 6 and each list may hold at most 8 entries, or the array store throws. Slots not present
     * in the map stay {0,0,0,0}.
     */
    private void parseData(RecordPlanBean mRecordPlanBean) {
        if (mRecordPlanBean.getRecordSchedMap() == null)
            return;
        Map<Integer, List<RecordPlanTime>> recordSchedMap = mRecordPlanBean.getRecordSchedMap();
        //新建临时变量
        int[][][] schedule = new int[7][8][4];
        for (Map.Entry<Integer, List<RecordPlanTime>> entry : recordSchedMap.entrySet()) {
            List<RecordPlanTime> list = entry.getValue();
            for (int i = 0; i < list.size(); i++) {
                RecordPlanTime recordPlanTime = list.get(i);
                //检查数据
                if (checkTimeIsError(recordPlanTime)) {
                    // Reports the weekday key and the zero-based list position; showErrorInfo
                    // turns the position into a one-based slot number.
                    showErrorInfo(entry.getKey(), i);
                    return;
                } else {
                    int[] timeInt = new int[4];
                    timeInt[0] = recordPlanTime.getStartHour();
                    timeInt[1] = recordPlanTime.getStartMinute();
                    timeInt[2] = recordPlanTime.getEndHour();
                    timeInt[3] = recordPlanTime.getEndMinute();
                    // The whole four-element array replaces the slot, so a slot checked earlier in
                    // another branch is never left half-filled.
                    schedule[entry.getKey()][i] = timeInt;
                }
            }
        }
        //转成JSON数组
        try {
            // org.json turns the nested int array into nested JSON arrays. The text is stored back
            // on the bean as well as placed in the request, so the bean reflects exactly what was
            // sent.
            mRecordPlanBean.setRecordSched(new JSONArray(schedule).toString());
            JSONObject mObject = new JSONObject();
            mObject.put("Method", 2);
            mObject.put("RecordTime", mRecordPlanBean.getRecordTime());
            mObject.put("PreRecordTime", mRecordPlanBean.getPreRecordTime());
            mObject.put("RecordMode", mRecordPlanBean.getRecordMode());
            mObject.put("RecordSched", mRecordPlanBean.getRecordSched());
            // Sent for iotid, the channel currently selected. On a JSONException only the stack
            // trace is printed and no request leaves.
            getMyParentFragment().setDeviceRecordingPlan(iotid, mObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * index selects the weekday name from R.array.week_array, and "%d" in the message is replaced
     * with the one-based slot number. Example: index 2 and listIndex 0 give the third weekday
     * name, a comma, and the message with "1" in place of "%d". The toast uses the application
     * context rather than the activity.
     */
    private void showErrorInfo(Integer index, int listIndex) {
        String[] weekStr = mActivity.getResources().getStringArray(R.array.week_array);
        //周
        String weekTimeError = mActivity.getResources().getString(R.string.wrong_time_setting);
        weekTimeError = weekStr[index] + "," + weekTimeError.replace("%d", listIndex + 1 + "");
        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), weekTimeError);
    }


    /**
     * Always returns false. Code 65581 closes the loading dialog opened under the same code and
     * installs the received plan, resetting the row count before painting. Code 65655 is the tag
     * given to getChannelAbility, and it continues the chain by requesting the plan for iotid, or
     * for the first child when none is chosen.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65581://获取录像计划
                ((HomeAcitivty) mActivity).cancleLoadDialog(65581);
                // setRecordPlanBean takes the new snapshot before any painting, so the later
                // comparison in rigthClick starts clean.
                setRecordPlanBean((RecordPlanBean) msg.obj);
                iotid = mRecordPlanBean.getIotid();
                showTimeQuantum = 0;
                initData(mRecordPlanBean);
                break;
            case 65655:
                if (TextUtils.isEmpty(iotid))
                    getMyParentFragment().deviceRecordingPlan(childDevicelist.get(0).getDeviceId(), 1);
                else
                    getMyParentFragment().deviceRecordingPlan(iotid, 1);
                break;
        }
        return false;
    }

    /**
     * Paints all settings from the plan and always opens on day index 0. The week label is set
     * through TimeUtils.intToWeek2(0), and initDataTime is asked for day 0, so the label and the
     * rows agree. When the parent device type is 1, the parent's nickname is shown, or its name if
     * the nickname is empty. Otherwise the matching child's name is shown.
     */
    private void initData(RecordPlanBean planBean) {
        // If no child id matches the plan's iotid, the channel label keeps its previous text.
        if (getMyParentFragment().getDeviceInfoBean().getDeviceType() != 1)
            for (DeviceInfoBean info : childDevicelist) {
                if (info.getDeviceId().equals(planBean.getIotid())) {
                    channelVideoSetLayoutTvRight.setText(Utils.childDeviceInfoBeanName(info.getDeviceName()));
                    break;
                }
            }
        else
            channelVideoSetLayoutTvRight.setText(TextUtils.isEmpty(getMyParentFragment().getDeviceInfoBean().getDeviceNickName()) ?
                    getMyParentFragment().getDeviceInfoBean().getDeviceName() : getMyParentFragment().getDeviceInfoBean().getDeviceNickName());
        channelVideoSetLayoutVideoModelTvRight.setText(planBean.recordModeToString());
        channelVideoSetLayoutWeekTvRight.setText(TimeUtils.intToWeek2(0));
        channelVideoSetLayoutPrerecordTimeTvRight.setText(planBean.preRecordTimeNvrToString());
        channelVideoSetLayoutVideoDelayTvRight.setText(planBean.recordTimeNvrToString());
        initDataTime(planBean.getRecordSchedMap(), 0);
    }

    /**
     * Fills the rows for one day. It first clears all labels and applies the current row count;
     * callers set that count to 0, which hides everything. Every slot that is not all zero then
     * takes the next row. Example: a list of 08:00-12:00, 00:00-00:00 and 13:00-18:00 fills rows 1
     * and 2 and leaves the count at 2. Zero slots are skipped, so a row number can differ from the
     * slot's list position.
     */
    private void initDataTime(Map<Integer, List<RecordPlanTime>> recordSchedMap, int index) {
        if (recordSchedMap == null)
            return;
        // A day missing from the map leaves all rows cleared and hidden.
        List<RecordPlanTime> planTimelist = recordSchedMap.get(index);
        clearTimeQuantum();
        formatTimeQuantum(showTimeQuantum);
        if (planTimelist != null) {
            for (RecordPlanTime time : planTimelist) {
                if (!(time.getEndHour() == 0 && time.getEndMinute() == 0 && time.getStartHour() == 0 && time.getStartMinute() == 0)) {
                    showTimeQuantum++;
                    formatTimeQuantum(showTimeQuantum);
                    switch (showTimeQuantum) {
                        case 1:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start1, time.getStartHour(), time.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end1, time.getEndHour(), time.getEndMinute());
                            break;
                        case 2:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start2, time.getStartHour(), time.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end2, time.getEndHour(), time.getEndMinute());
                            break;
                        case 3:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start3, time.getStartHour(), time.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end3, time.getEndHour(), time.getEndMinute());
                            break;
                        case 4:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start4, time.getStartHour(), time.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end4, time.getEndHour(), time.getEndMinute());
                            break;
                        case 5:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start5, time.getStartHour(), time.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end5, time.getEndHour(), time.getEndMinute());
                            break;
                        case 6:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start6, time.getStartHour(), time.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end6, time.getEndHour(), time.getEndMinute());
                            break;
                        case 7:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start7, time.getStartHour(), time.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end7, time.getEndHour(), time.getEndMinute());
                            break;
                        case 8:
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start8, time.getStartHour(), time.getStartMinute());
                            setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end8, time.getEndHour(), time.getEndMinute());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Receives the picker's choice, with flag being the view id that opened it. Channel choices
     * are matched by display name. Every other setting needs a loaded plan; without one it only
     * shows a toast. Labels are updated after the bean, so what is shown matches the stored value.
     */
    public void editChange(String string, int flag) {
        switch (flag) {
            case R.id.channel_video_set_layout_choose_channel_cl://选择了通道
                if (childDevicelist != null) {
                    for (DeviceInfoBean info : childDevicelist) {
                        if (Utils.childDeviceInfoBeanName(info.getDeviceName()).equals(string)) {
                            // The label and iotid move to the picked channel unless its ability
                            // says it is not supported. changeChannel runs either way and shows
                            // the toast for the unsupported case.
                            if (checkHasChannelAbilityBean(info.getDeviceId()) != CheckResult.RESULT_FALSE) {
                                channelVideoSetLayoutTvRight.setText(string);
                                iotid = info.getDeviceId();
                            }
                            changeChannel(info);
                            break;
                        }
                    }
                }
                break;
            case R.id.channel_video_set_layout_video_model_cl:
                if (mRecordPlanBean != null) {
                    // recordModeToInt turns the label back into the stored value, so only strings
                    // from R.array.record_mode are expected here.
                    int recordMode = mRecordPlanBean.recordModeToInt(string);
                    mRecordPlanBean.setRecordMode(recordMode);
                    channelVideoSetLayoutVideoModelTvRight.setText(string);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_nvr_child_error));
                }
                break;
            case R.id.channel_video_set_layout_week_cl://更换周
                if (mRecordPlanBean != null) {
                    // Decodes the new day from the chosen string, while the day being saved is
                    // decoded from the label's old text. That is why the label is updated only at
                    // the end of this branch.
                    int weekIndexInt = TimeUtils.stringToWeek2(string);
                    //在 clearTimeQuantum() 之前要 先保存数据
                    temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString()));
                    clearTimeQuantum();
                    // Reset so initDataTime counts the new day's rows from zero; without it the
                    // rows would stack on the previous day's count.
                    showTimeQuantum = 0;
                    initDataTime(mRecordPlanBean.getRecordSchedMap(), weekIndexInt);
                    channelVideoSetLayoutWeekTvRight.setText(string);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_nvr_child_error));
                }
                break;
            case R.id.channel_video_set_layout_prerecord_time_cl:
                if (mRecordPlanBean != null) {
                    int preRecordsec = mRecordPlanBean.preRecordTimeNvrToInt(string);
                    mRecordPlanBean.setPreRecordTime(preRecordsec);
                    channelVideoSetLayoutPrerecordTimeTvRight.setText(string);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_nvr_child_error));
                }
                break;
            case R.id.channel_video_set_layout_video_delay_cl:
                if (mRecordPlanBean != null) {
                    int recordsec = mRecordPlanBean.recordTimeNvrToInt(string);
                    mRecordPlanBean.setRecordTime(recordsec);
                    channelVideoSetLayoutVideoDelayTvRight.setText(string);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_nvr_child_error));
                }
                break;
        }

    }

    /**
     * Decides how to load the picked channel from its cached ability. With no ability cached yet,
     * it records the id and asks for the ability under 65655, which then leads to the plan
     * request. A channel without encode config gets a toast and iotid is left as it was. A
     * supported channel has its plan requested straight away.
     */
    private void changeChannel(DeviceInfoBean info) {
        if (info != null) {
            switch (checkHasChannelAbilityBean(info.getDeviceId())) {
                case RESULT_NULL:
                    iotid = info.getDeviceId();
                    getMyParentFragment().getChannelAbility(TextUtils.isEmpty(iotid)?childDevicelist.get(0).getDeviceId():iotid,65655);
                    break;
                case RESULT_FALSE:
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.child_device_not_supported));
                    return;
                case RESULT_TURE:
                    if (TextUtils.isEmpty(iotid))
                        getMyParentFragment().deviceRecordingPlan(childDevicelist.get(0).getDeviceId(), 1);
                    else
                        getMyParentFragment().deviceRecordingPlan(iotid, 1);
                    break;
            }
        }
    }

    /**
     * Reads the ability bean the parent holds for this device. A missing bean gives RESULT_NULL,
     * an encode config gives RESULT_TURE, and anything else gives RESULT_FALSE. Only the parent's
     * cache is read; nothing is fetched here.
     */
    private CheckResult checkHasChannelAbilityBean(String deviceId) {
        ChannelAbilityBean channelAbilityBean = getMyParentFragment().getChannelAbilityBean(deviceId);
        if (channelAbilityBean == null)
            return CheckResult.RESULT_NULL;
        if (channelAbilityBean.isHasEncodeConfig())
            return CheckResult.RESULT_TURE;
        return CheckResult.RESULT_FALSE;
    }

    /**
     * Three outcomes of the ability lookup; NULL means not known yet, which is different from
     * known but unsupported.
     */
    enum CheckResult {
        RESULT_NULL, RESULT_FALSE, RESULT_TURE
    }


    /*
     * 临时保存其中一天的录像计划
     * */
    private void temporaryStorageTimeQuantum(int index) {
        // Writes the visible rows back into the RecordPlanTime objects already in that day's list;
        // it never adds or removes entries. Row i goes to list position i: a visible row is parsed
        // from its labels, and a hidden row is zeroed. Example: with an 8-entry list and 3 rows
        // visible, positions 0 to 2 take the label times and 3 to 7 become 00:00-00:00. Rows
        // beyond the list's size are dropped. mRecordPlanBean must be non-null.
        if (mRecordPlanBean.getRecordSchedMap() == null)
            return;
        List<RecordPlanTime> list = mRecordPlanBean.getRecordSchedMap().get(index);
        // A day with no list in the map keeps nothing from the rows.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            RecordPlanTime time = list.get(i);
            switch (i) {
                case 0:
                    if (channelVideoSetLayoutTimeQuantumCl1.getVisibility() == View.VISIBLE) {
                        // formatTime(String) expects the "hour:minute" text that setChioseTime and
                        // clearTimeQuantum put into the labels.
                        int[] chioseTimeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString());
                        time.setStartHour(chioseTimeStart[0]);
                        time.setStartMinute(chioseTimeStart[1]);
                        int[] chioseTimeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString());
                        time.setEndHour(chioseTimeEnd[0]);
                        time.setEndMinute(chioseTimeEnd[1]);
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                    }
                    break;
                case 1:
                    if (channelVideoSetLayoutTimeQuantumCl2.getVisibility() == View.VISIBLE) {
                        int[] chioseTimeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString());

                        time.setStartHour(chioseTimeStart[0]);
                        time.setStartMinute(chioseTimeStart[1]);
                        int[] chioseTimeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString());
                        time.setEndHour(chioseTimeEnd[0]);
                        time.setEndMinute(chioseTimeEnd[1]);
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                    }
                    break;
                case 2:
                    if (channelVideoSetLayoutTimeQuantumCl3.getVisibility() == View.VISIBLE) {
                        int[] chioseTimeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString());
                        time.setStartHour(chioseTimeStart[0]);
                        time.setStartMinute(chioseTimeStart[1]);
                        int[] chioseTimeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString());
                        time.setEndHour(chioseTimeEnd[0]);
                        time.setEndMinute(chioseTimeEnd[1]);
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                    }
                    break;
                case 3:
                    if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
                        int[] chioseTimeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString());
                        time.setStartHour(chioseTimeStart[0]);
                        time.setStartMinute(chioseTimeStart[1]);
                        int[] chioseTimeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString());
                        time.setEndHour(chioseTimeEnd[0]);
                        time.setEndMinute(chioseTimeEnd[1]);
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                    }
                    break;
                case 4:
                    if (channelVideoSetLayoutTimeQuantumCl5.getVisibility() == View.VISIBLE) {
                        int[] chioseTimeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString());
                        time.setStartHour(chioseTimeStart[0]);
                        time.setStartMinute(chioseTimeStart[1]);
                        int[] chioseTimeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString());
                        time.setEndHour(chioseTimeEnd[0]);
                        time.setEndMinute(chioseTimeEnd[1]);
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                    }
                    break;
                case 5:
                    if (channelVideoSetLayoutTimeQuantumCl6.getVisibility() == View.VISIBLE) {
                        int[] chioseTimeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString());
                        time.setStartHour(chioseTimeStart[0]);
                        time.setStartMinute(chioseTimeStart[1]);
                        int[] chioseTimeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString());
                        time.setEndHour(chioseTimeEnd[0]);
                        time.setEndMinute(chioseTimeEnd[1]);
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                    }
                    break;
                case 6:
                    if (channelVideoSetLayoutTimeQuantumCl7.getVisibility() == View.VISIBLE) {
                        int[] chioseTimeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString());
                        time.setStartHour(chioseTimeStart[0]);
                        time.setStartMinute(chioseTimeStart[1]);
                        int[] chioseTimeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString());
                        time.setEndHour(chioseTimeEnd[0]);
                        time.setEndMinute(chioseTimeEnd[1]);
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                    }
                    break;
                case 7:
                    if (channelVideoSetLayoutTimeQuantumCl8.getVisibility() == View.VISIBLE) {
                        int[] chioseTimeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString());
                        time.setStartHour(chioseTimeStart[0]);
                        time.setStartMinute(chioseTimeStart[1]);
                        int[] chioseTimeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString());
                        time.setEndHour(chioseTimeEnd[0]);
                        time.setEndMinute(chioseTimeEnd[1]);
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                    }
                    break;
            }
        }
    }

    /**
     * Zero-pads both parts to two digits, joined by a colon. For example, 7 and 5 give "07:05",
     * and 12 and 30 give "12:30". Negative values are not padded; -1 gives "-1".
     */
    private String formatTime(int hour, int minute) {
        String time = "";
        if (hour < 10) {
            time += 0 + "" + hour;
        } else {
            time += hour + "";
        }
        if (minute < 10) {
            time += ":" + 0 + minute;
        } else {
            time += ":" + minute;
        }

        return time;
    }

    private int[] formatTime(String timeStr) {
        String[] timeArr = timeStr.split(":");
        int hour = Integer.parseInt(timeArr[0]);
        int minute = Integer.parseInt(timeArr[1]);
        return new int[]{hour, minute};
    }


    /**
     * Writes a formatted time into the label belonging to a row's start or end container id. These
     * are the same ids the time rows pass to the dialog as their type. An id that is not one of
     * the sixteen row ids is ignored.
     */
    public void setChioseTime(int flag, int hour, int minute) {
        String str = formatTime(hour, minute);
        switch (flag) {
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


    /**
     * A type of 1 asks again for the channel ability under 65655, for iotid or the first child.
     * Any other type, such as 0 from CreatDialog(0), opens the loading dialog under 65581 and
     * re-requests the recording plan.
     */
    public void selectSure(int type) {
        if (1 == type)
            //重新拉取
            getMyParentFragment().getChannelAbility(TextUtils.isEmpty(iotid)?childDevicelist.get(0).getDeviceId():iotid,65655);
        else {
            //重新拉取录像计划
            if (getMyParentFragment() != null) {
                ((HomeAcitivty) mActivity).creatLoadDialog("", 65581);
                // Uses the parent device's own id with a third argument of false, unlike the
                // channel-level plan requests made elsewhere in this class.
                getMyParentFragment().deviceRecordingPlan(getMyParentFragment().getDeviceInfoBean().getDeviceId(), 1, false);
            }
        }
    }
}
