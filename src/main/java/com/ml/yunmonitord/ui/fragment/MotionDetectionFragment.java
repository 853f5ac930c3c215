/*
 * Shows and edits one device's motion-detection settings beside a live video preview. initCreat
 * embeds a single player and starts it for the device given through setDeviceInfoBean, then asks
 * the presenter for the sound list and the current settings. Both replies come back to
 * handleMessage, which stores them and fills the enable switch, sensitivity, area grid, alarm
 * switches, voice label and up to eight start/end time rows for the shown weekday. The count of
 * visible rows lives in showTimeQuantum; the add and remove buttons and initDataTime keep it in
 * step with the rows that formatTimeQuantum makes visible. editChange and setChioseTime are the
 * public entry points that write picked values back into the labels.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MotionDetectionBean;
import com.ml.yunmonitord.model.PersonSoundBean;
import com.ml.yunmonitord.model.RecordPlanTime;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.MotionDetectionFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.BGNet;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both VideoPlayHelper listener interfaces so the one embedded player can report back
 * to this fragment; here the callbacks are empty or return a fixed value.
 */
public class MotionDetectionFragment extends BasePresenterFragment<MotionDetectionFragmentPersenter> implements VideoPlayHelper.PlayStatusListener, VideoPlayHelper.GetScreenListener {
    public static final String TAG = "MotionDetectionFragment";
    /**
     * The fields below are bound by ButterKnife to ids in fragment_motion_detection_layout. Each
     * of the eight time rows has a clickable start row, a clickable end row, a text label for
     * each, and a Group that shows or hides the whole row.
     */
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.mediaplay_layout_video_ly)
    ConstraintLayout mediaplayLayoutVideoLy;
    @BindView(R.id.start_using_sw)
    Switch mStartUsingSw;
    @BindView(R.id.channel_video_set_layout_week_cl)
    ConstraintLayout channelVideoSetLayoutWeekCl;
    @BindView(R.id.channel_video_set_layout_week_tv_right)
    TextView channelVideoSetLayoutWeekTvRight;
    @BindView(R.id.channel_video_set_layout_add_time_quantum)
    RelativeLayout channelVideoSetLayoutAddTimeQuantum;
    @BindView(R.id.channel_video_set_layout_remove_time_quantum)
    RelativeLayout channelVideoSetLayoutRemoveTimeQuantum;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart1TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd1TvRight;
    /**
     * Group for row 1; only formatTimeQuantum changes these eight Groups, and
     * checkIsRemoloveCustomTime reads their visibility to find the last shown row.
     */
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_1)
    Group channelVideoSetLayoutTimeQuantumCl1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart2TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd2TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_2)
    Group channelVideoSetLayoutTimeQuantumCl2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart3TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd3TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_3)
    Group channelVideoSetLayoutTimeQuantumCl3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart4TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd4TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_4)
    Group channelVideoSetLayoutTimeQuantumCl4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart5TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd5TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_5)
    Group channelVideoSetLayoutTimeQuantumCl5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart6TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd6TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_6)
    Group channelVideoSetLayoutTimeQuantumCl6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart7TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd7TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_7)
    Group channelVideoSetLayoutTimeQuantumCl7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart8TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd8TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_8)
    Group channelVideoSetLayoutTimeQuantumCl8;
    /**
     * Its label shows the device's sensitivity plus one, so a stored 0 is displayed as "1".
     */
    @BindView(R.id.sensitivity_cl)
    ConstraintLayout mSensitivityCl;
    @BindView(R.id.sensitivity_tv_right)
    TextView mSensitivityTvRight;
    /**
     * Checked when the reply's handleType has bit 0x20 set, as tested in hasVideoAlarm.
     */
    @BindView(R.id.video_sw)
    Switch VideoSw;
    @BindView(R.id.video_cl)
    ConstraintLayout VideoCl;
    /**
     * Checked when the reply's handleType has bit 0x200 set, as tested in hasLightAlarm.
     */
    @BindView(R.id.light_sw)
    Switch lightAlarmSw;
    @BindView(R.id.light_cl)
    ConstraintLayout lightAlarmCl;
    /**
     * Receives the motion area list from each applied reply through pareRect.
     */
    @BindView(R.id.bgnet)
    BGNet mBgnet;
    @BindView(R.id.voice_alarm_cl)
    ConstraintLayout voiceAlarmCl;
    /**
     * Shows the name of the chosen sound only when audio is enabled and the sound list already
     * holds that id.
     */
    @BindView(R.id.voice_alarm_right)
    TextView voiceAlarmRight;
    /**
     * Built lazily by chooseChannelFragment and then reused for the week, sensitivity and voice
     * pickers.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Must be set through setDeviceInfoBean before initCreat runs, since initCreat reads its
     * device id and passes it to both presenter requests.
     */
    DeviceInfoBean mDeviceInfoBean = null;
    /**
     * Player helpers keyed by video index; the shown code stores only one, under key 0, which
     * startVideo, prepareVideo and onDestroyView all look up.
     */
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<Integer, VideoPlayHelper>();
    /**
     * Mirrors the enable switch; onSingleClick refuses every click while it is false.
     */
    boolean startUsing = false;
    /**
     * Number of visible time rows, from 0 to 8. initDataTime adds to it rather than resetting it,
     * so callers set it to 0 first.
     */
    int showTimeQuantum = 0;
    /**
     * The last reply applied by initView; editChange reloads the rows of a newly chosen day from
     * it.
     */
    private MotionDetectionBean mMotionDetectionBean;
    /**
     * Sound entries keyed by their id, rebuilt on each sound reply; it stays null until the first
     * one arrives.
     */
    private HashMap<Integer, PersonSoundBean.DataBean.ResListBean> map;

    /**
     * Supplies the presenter that initCreat later reaches through mPersenter for both requests.
     */
    @Override
    public MotionDetectionFragmentPersenter creatPersenter() {
        return new MotionDetectionFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_motion_detection_layout;
    }


    /**
     * Handles the presenter's replies by message code. Codes 65711 and 65794 carry data and are
     * applied only when arg1 is 0; the two others show and dismiss the host's loading dialog with
     * arg1 passed through.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The settings reply: the bean is stored before initView so a later sound reply or
            // week change can read it.
            case 65711:
                if (msg.arg1 == 0) {
                    mMotionDetectionBean
                            = (MotionDetectionBean) msg.obj;
                    initView(mMotionDetectionBean);
                }
                break;
            // Casts the host to HomeAcitivty, so this fragment must sit in that activity or the
            // cast throws.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // The sound list reply: it is turned into an id-to-entry map that both this case and
            // initView use to name the chosen sound.
            case 65794:
                if (msg.arg1 == 0) {
                    PersonSoundBean personSoundBean
                            = (PersonSoundBean) msg.obj;
                    List<PersonSoundBean.DataBean.ResListBean> resList = personSoundBean.getData().getResList();
                    // A new map per reply drops entries from earlier replies; when two entries
                    // share an id, the later one in the list wins.
                    map = new HashMap<>();
                    for (PersonSoundBean.DataBean.ResListBean bean : resList) {
                        map.put(bean.getId(), bean);
                    }
                    // The two replies may arrive in either order. If the settings came first, the
                    // voice label is filled here; if the sounds came first, initView fills it from
                    // map instead.
                    if (mMotionDetectionBean != null && mMotionDetectionBean.getEnableAudio() != 0 && map.get(mMotionDetectionBean.getAudioNo()) != null) {
                        voiceAlarmRight.setText(map.get(mMotionDetectionBean.getAudioNo()).getName());
                    }
                }
                break;
        }
        // Always returns false, whatever the code.
        return false;
    }

    /**
     * Copies one settings reply into the views. It loads weekday index 0 and sets the week label
     * to match, so the label and the rows shown agree.
     */
    private void initView(MotionDetectionBean mMotionDetectionBean) {
        if (mMotionDetectionBean.getEnable() == 0) {
            mStartUsingSw.setChecked(false);
            // startUsing is set here as well as by the switch listener because setChecked fires no
            // change event when the switch already has that state.
            startUsing = false;
        } else {
            mStartUsingSw.setChecked(true);
            startUsing = true;
        }
        channelVideoSetLayoutWeekTvRight.setText(TimeUtils.intToWeek2(0));
        // The stored value is shown one higher, matching the 1–6 picker list; for example, a
        // sensitive of 2 displays "3".
        mSensitivityTvRight.setText((mMotionDetectionBean.getSensitive() + 1) + "");
        // Rows are added on top of showTimeQuantum, which initCreat set to 0 before requesting
        // this reply.
        initDataTime(mMotionDetectionBean.getmRecordSchedMap(), 0);
        mBgnet.pareRect(mMotionDetectionBean.getmMotionScopeList());
        // handleType is a bit set: a value of 0x220 turns both the video and the light switch on,
        // and 0x020 turns on only the video switch.
        if (hasVideoAlarm(mMotionDetectionBean.getHandleType())) {
            VideoSw.setChecked(true);
        } else {
            VideoSw.setChecked(false);
        }
        if (hasLightAlarm(mMotionDetectionBean.getHandleType())) {
            lightAlarmSw.setChecked(true);
        } else {
            lightAlarmSw.setChecked(false);
        }
        // With audio disabled the label is cleared. If audio is enabled but the sound list is not
        // loaded yet, the label is left as it is until the sound reply fills it.
        if (mMotionDetectionBean.getEnableAudio() == 0) {
            voiceAlarmRight.setText("");
        } else if (map != null && map.get(mMotionDetectionBean.getAudioNo()) != null) {
            voiceAlarmRight.setText(map.get(mMotionDetectionBean.getAudioNo()).getName());
        }
    }

    /**
     * Unboxes handleType, so a null value would throw here; any value with bit 0x20 set gives
     * true.
     */
    private boolean hasVideoAlarm(Integer handleType) {
        return (handleType & 0x20) > 0;
    }

    /**
     * Same test for bit 0x200; for example, 0x200 gives true and 0x020 gives false.
     */
    private boolean hasLightAlarm(Integer handleType) {
        return (handleType & 0x200) > 0;
    }

    /**
     * Builds the screen in a fixed order: title, embedded player, click listeners, then the two
     * presenter requests whose replies arrive in handleMessage.
     */
    @Override
    public void initCreat() {
        title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.alarm_move), mActivity.getResources().getString(R.string.complete), this);

        // The player layout is inflated separately and added to mediaplayLayoutVideoLy below, not
        // declared in this fragment's own layout.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_media_play_ipc_layout, null);
        ConstraintLayout mediaPlayIpcLayout = (ConstraintLayout) view.findViewById(R.id.mediaplay_layout_ipc);
        PlayLayout playLayout = (PlayLayout) view.findViewById(R.id.mediaplay_layout_video1);
        playLayout.setOnClickListener(this);

        // A 0x0 size with all four edges tied to the parent makes the player fill the container
        // under ConstraintLayout rules; index 0 places it beneath the container's other children.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        mediaplayLayoutVideoLy.addView(view, 0, params);


        // setVideoConfiguration must run first, since it stores the helper under key 0;
        // prepareVideo and startVideo throw NullPointerException if no helper is stored there.
        setVideoConfiguration(playLayout, 0);
        prepareVideo(0);

        // Throws NullPointerException if setDeviceInfoBean has not been called before this point.
        startVideo(0, mDeviceInfoBean.getDeviceId());

        // The screen starts with no time rows counted and the remove button hidden; initDataTime
        // then adds rows as the reply is applied.
        showHideRemove(false);
        showTimeQuantum = 0;
        channelVideoSetLayoutWeekCl.setOnClickListener(this);
        mSensitivityCl.setOnClickListener(this);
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
        voiceAlarmCl.setOnClickListener(this);
        // The listener keeps startUsing in step with the user's taps; initView also sets it
        // directly when applying a reply.
        mStartUsingSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                startUsing = isChecked;
            }
        });

        // The sound list is asked for first, but handleMessage copes with the replies in either
        // order.
        mPersenter.getSoundBean(mDeviceInfoBean);
        mPersenter.getMotionDetectionInfo(mDeviceInfoBean);
    }

    /**
     * Hands the device id to the helper stored for videoId and starts playback; with no helper for
     * that id it throws instead of returning.
     */
    private void startVideo(int videoId, String mIotId) {
        VideoPlayHelper videoPlayHelper = videoMap.get(videoId);
        if (null != videoPlayHelper) {
            videoPlayHelper.setIotid(mIotId);
            videoPlayHelper.startVideo();
        } else {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
    }

    /**
     * Asks the helper stored for videoId to get ready for playback; it throws NullPointerException
     * when setVideoConfiguration has not stored one for that id.
     */
    private void prepareVideo(int videoId) {
        VideoPlayHelper videoPlayHelper = videoMap.get(videoId);

        if (videoPlayHelper != null) {
            videoPlayHelper.videoPrepare();
        } else {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
    }


    /**
     * Creates a helper with the application context, registers this fragment as its status and
     * screen listener, binds it to the given PlayLayout, and stores it under videoId, replacing
     * any earlier helper with that key.
     */
    private void setVideoConfiguration(PlayLayout videoView, int videoId) {
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper(MyApplication.getInstance());
        videoPlayHelper.setPlayStatusListener(this);
        videoPlayHelper.setScreenListener(this);
        videoPlayHelper.setTextureView(videoView);
        videoMap.put(videoId, videoPlayHelper);
    }

    /**
     * Runs the base handling first, then leaves the screen through the activity's back handling.
     */
    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
    }

    @Override
    public void onDestroyView() {
        // Releases the one player before the views are torn down; initCreat makes a new one.
        VideoPlayHelper videoPlayHelper = videoMap.get(0);
        if (videoPlayHelper != null) {
            videoPlayHelper.release();
        }
        super.onDestroyView();
    }

    /**
     * Single-click handler for every view that initCreat registered with this. While the enable
     * switch is off, each click only shows a toast.
     */
    @Override
    public void onSingleClick(View v) {
        if (!startUsing) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.motion_detection_has_not_been_activated));
            return;
        }
        switch (v.getId()) {
            case R.id.channel_video_set_layout_video_model_cl:
                List<String> list = new ArrayList<String>();
                list.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.record_mode)));
                chooseChannelFragment(R.id.channel_video_set_layout_video_model_cl, mActivity.getResources().getString(R.string.video_model), list);
                break;
            case R.id.channel_video_set_layout_week_cl:
                List<String> list1 = new ArrayList<String>();
                list1.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.week_array)));
                chooseChannelFragment(R.id.channel_video_set_layout_week_cl, mActivity.getResources().getString(R.string.week), list1);
                break;
            // Offers "1" to "6", the same one-based scale that initView displays.
            case R.id.sensitivity_cl:

                List<String> list2 = new ArrayList<String>();
                for (int i = 1; i < 7; i++) {
                    list2.add(i + "");
                }
                chooseChannelFragment(R.id.sensitivity_cl, mActivity.getResources().getString(R.string.sensitivity), list2);
                break;
            // Each start or end row opens the time picker preset from its own label, so the label
            // must read hour:minute.
            case R.id.channel_video_set_layout_time_quantum_cl_start1:
                String timeChoice1 = channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice1);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end1:
                String timeChoice2 = channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice2);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2:
                String timeChoice3 = channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice3);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2:
                String timeChoice4 = channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice4);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3:
                String timeChoice5 = channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice5);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3:
                String timeChoice6 = channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice6);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4:
                String timeChoice7 = channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice7);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4:
                String timeChoice8 = channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice8);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5:
                String timeChoice9 = channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice9);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5:
                String timeChoice10 = channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice10);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6:
                String timeChoice11 = channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice11);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6:
                String timeChoice12 = channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice12);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7:
                String timeChoice13 = channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice13);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7:
                String timeChoice14 = channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice14);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8:
                String timeChoice15 = channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice15);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8:
                String timeChoice16 = channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(), timeChoice16);
                break;
            // Adds one row up to a limit of eight; for example, at 3 rows the count becomes 4 and
            // formatTimeQuantum shows rows 1 to 4, and at 8 a toast is shown instead.
            case R.id.channel_video_set_layout_add_time_quantum:
                if (showTimeQuantum < 8) {
                    showTimeQuantum++;
                    formatTimeQuantum(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.max_add_8_time));
                }
                break;
            // Hides the last visible row; the count is updated inside checkIsRemoloveCustomTime.
            case R.id.channel_video_set_layout_remove_time_quantum:
                checkIsRemoloveCustomTime();
                break;
            // Nothing opens until the sound list has arrived. The names follow HashMap iteration
            // order, not the order of the reply's list.
            case R.id.voice_alarm_cl:
                if (map != null) {
                    List<String> list3 = new ArrayList<>();
                    Iterator<Map.Entry<Integer, PersonSoundBean.DataBean.ResListBean>> iterator
                            = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, PersonSoundBean.DataBean.ResListBean> entry = iterator.next();
                        list3.add(entry.getValue().getName());
                    }
                    chooseChannelFragment(R.id.video_cl, mActivity.getResources().getString(R.string.voice_alarm), list3);
                }
                break;
        }
    }

    /**
     * Applies a picked string to the row given by id. Only the week and sensitivity rows are
     * handled here; any other id is ignored.
     */
    public void editChange(String msg, int id) {
        switch (id) {
            case R.id.channel_video_set_layout_week_cl:
                // Both weekday indexes come from TimeUtils.stringToWeek2, the old one from the
                // current label and the new one from the picked text.
                int pre = TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString());
                int now = TimeUtils.stringToWeek2(msg);
                temporaryStorageTimeQuantum(pre);
                clearTimeQuantum();
                // initDataTime adds to showTimeQuantum, so the counter is zeroed before the new
                // day's rows are loaded.
                showTimeQuantum=0;
                // This uses the settings from the last applied reply. If none has been stored, no
                // rows are loaded for the chosen day.
                initDataTime(mMotionDetectionBean == null ? null : mMotionDetectionBean.getmRecordSchedMap(), now);
                channelVideoSetLayoutWeekTvRight.setText(msg);
                break;
            // Only the label changes; the stored bean's sensitive value is not touched.
            case R.id.sensitivity_cl:
                mSensitivityTvRight.setText(msg);
                break;
        }
    }

    /**
     * Stores the device for initCreat; it has to be called before that method runs.
     */
    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        mDeviceInfoBean = deviceInfoBean;
    }

    private void temporaryStorageTimeQuantum(int pre) {
    }

    /**
     * Resets all sixteen labels to the zero_hour and end_hour strings. Row visibility and
     * showTimeQuantum are left unchanged.
     */
    private void clearTimeQuantum() {
        channelVideoSetLayoutTimeQuantumClStart1TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart2TvRight.setText( mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart3TvRight.setText( mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart4TvRight.setText( mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart5TvRight.setText( mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart6TvRight.setText( mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart7TvRight.setText( mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart8TvRight.setText( mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClEnd1TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd2TvRight.setText( mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd3TvRight.setText( mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd4TvRight.setText( mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd5TvRight.setText( mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd6TvRight.setText( mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd7TvRight.setText( mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd8TvRight.setText( mActivity.getResources().getString(R.string.end_hour));
    }

    /**
     * Shows the first num rows and hides the rest; for example, num 3 shows rows 1 to 3 and hides
     * rows 4 to 8.
     */
    private void formatTimeQuantum(int num) {
        if (num == 0) {
            channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
            channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
            // With fewer than two rows the remove button is hidden, so the first row can never be
            // removed by it.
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
     * Checks the current visibility first and calls setVisibility only when the state has to
     * change.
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

    /**
     * Scans from row 8 down and hides the highest visible row, setting showTimeQuantum to the new
     * count. It returns false when only row 1 or no row is visible, and then changes nothing.
     */
    private boolean checkIsRemoloveCustomTime() {
        if (channelVideoSetLayoutTimeQuantumCl8.getVisibility() == View.VISIBLE) {
            //隐藏第8个
            formatTimeQuantum(7);
            showTimeQuantum = 7;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl7.getVisibility() == View.VISIBLE) {
            //隐藏第7个
            formatTimeQuantum(6);
            showTimeQuantum = 6;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl6.getVisibility() == View.VISIBLE) {
            //隐藏第6个
            formatTimeQuantum(5);
            showTimeQuantum = 5;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl5.getVisibility() == View.VISIBLE) {
            //隐藏第5个
            formatTimeQuantum(4);
            showTimeQuantum = 4;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
            //隐藏第4个
            formatTimeQuantum(3);
            showTimeQuantum = 3;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl3.getVisibility() == View.VISIBLE) {
            //隐藏第3个
            formatTimeQuantum(2);
            showTimeQuantum = 2;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl2.getVisibility() == View.VISIBLE) {
            //隐藏第2个
            formatTimeQuantum(1);
            showTimeQuantum = 1;
            showHideRemove(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the time picker for viewId without a preset time.
     */
    private void showTimeChoiceFragment(int viewId) {
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            timeChoiceDialogFragment.setFromType(viewId);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * Opens the time picker for viewId, preset from the row's current label.
     */
    private void showTimeChoiceFragment(int viewId, String value) {
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            // value must contain a colon with a whole number on each side; for example, "08:30"
            // gives hour 8 and minute 30, while text with no colon throws
            // ArrayIndexOutOfBoundsException.
            String[] time = value.split(":");
            timeChoiceDialogFragment.setHourMinute(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
            timeChoiceDialogFragment.setFromType(viewId);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }


    /**
     * Loads the time rows for weekday index week from the schedule map, filling one row per
     * non-empty entry in list order.
     */
    private void initDataTime(Map<Integer, List<RecordPlanTime>> mRecordSchedMap, int week) {
        // A null map returns at once, before the labels are cleared, so the rows already shown are
        // kept.
        if (mRecordSchedMap == null) {
            return;
        }
        List<RecordPlanTime> recordPlanTimes = mRecordSchedMap.get(week);
        clearTimeQuantum();
        if (recordPlanTimes != null) {
            for (RecordPlanTime data : recordPlanTimes) {
                // An entry of 00:00 to 00:00 is skipped and takes no row.
                if (data.getEndHour() == 0 && data.getEndMinute() == 0 && data.getStartHour() == 0 && data.getStartMinute() == 0) {
                    continue;
                }
                // Each kept entry raises the count and shows one more row before that row's labels
                // are written.
                showTimeQuantum++;
                formatTimeQuantum(showTimeQuantum);
                // A ninth kept entry makes the count 9; formatTimeQuantum still shows eight rows
                // and no case matches, so that entry's times are not shown.
                switch (showTimeQuantum) {
                    case 1:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start1, data.getStartHour(), data.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end1, data.getEndHour(), data.getEndMinute());
                        break;
                    case 2:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start2, data.getStartHour(), data.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end2, data.getEndHour(), data.getEndMinute());
                        break;
                    case 3:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start3, data.getStartHour(), data.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end3, data.getEndHour(), data.getEndMinute());
                        break;
                    case 4:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start4, data.getStartHour(), data.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end4, data.getEndHour(), data.getEndMinute());
                        break;
                    case 5:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start5, data.getStartHour(), data.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end5, data.getEndHour(), data.getEndMinute());
                        break;
                    case 6:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start6, data.getStartHour(), data.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end6, data.getEndHour(), data.getEndMinute());
                        break;
                    case 7:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start7, data.getStartHour(), data.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end7, data.getEndHour(), data.getEndMinute());
                        break;
                    case 8:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start8, data.getStartHour(), data.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end8, data.getEndHour(), data.getEndMinute());
                        break;
                }
            }
        }
    }

    /**
     * Fills the shared list dialog with the row id, title and choices, and shows it only if it is
     * not already showing.
     */
    private void chooseChannelFragment(int childViewId, String tittle, List<String> strings) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(childViewId, tittle, strings);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    @Override
    public void changePlayStatus(String statusCode, VideoPlayHelper.playStatus status) {

    }

    /**
     * Returns 0, the same index as the only helper stored in videoMap.
     */
    @Override
    public int getScreen() {
        return 0;
    }

    @Override
    public void moveVideo(boolean z) {

    }

    /**
     * Reports whether a time range is invalid. Null is invalid; an end hour after the start hour
     * is valid whatever the minutes; equal hours need a later end minute; 00:00 to 00:00 counts as
     * valid. For example, 08:50 to 09:10 is valid, while 08:30 to 08:30 and 09:10 to 08:50 are
     * invalid.
     */
    boolean checkTimeIsError(RecordPlanTime time) {
        if (time == null) {
            return true;
        }
        if (time.getEndHour() - time.getStartHour() > 0) {
            return false;
        } else if (time.getEndHour() - time.getStartHour() == 0 && (time.getEndMinute() - time.getStartMinute() > 0)) {
            return false;
        } else if (time.getStartMinute() == 0 && time.getEndMinute() == 0 && time.getStartHour() == 0 && time.getEndHour() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Splits "hour:minute" into {hour, minute}; "07:05" gives {7, 5}. Text with no colon, or with
     * a part that is not a number, throws.
     */
    private int[] formatTime(String value) {
        String[] time = value.split(":");
        int hour = Integer.parseInt(time[0]);
        int min = Integer.parseInt(time[1]);
        int[] times = new int[2];
        times[0] = hour;
        times[1] = min;
        return times;
    }

    /**
     * Zero-pads each part below 10; for example, (7, 5) gives "07:05" and (12, 30) gives "12:30".
     */
    private String formatTime(int hour, int min) {
        String hourValue = "";
        String minValue = "";
        if (hour < 10) {
            hourValue = "0" + hour;
        } else {
            hourValue = "" + hour;
        }
        if (min < 10) {
            minValue = "0" + min;
        } else {
            minValue = "" + min;
        }
        return hourValue + ":" + minValue;
    }

    @Override
    public void onFastClick(View view) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Formats hour and minute as HH:mm and writes the result into the label of the start or end
     * row named by resId; an id that matches no row changes nothing.
     */
    public void setChioseTime(int resId, int hour, int min) {
        String value = formatTime(hour, min);
        switch (resId) {
            case R.id.channel_video_set_layout_time_quantum_cl_start1:
                channelVideoSetLayoutTimeQuantumClStart1TvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2:
                channelVideoSetLayoutTimeQuantumClStart2TvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3:
                channelVideoSetLayoutTimeQuantumClStart3TvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4:
                channelVideoSetLayoutTimeQuantumClStart4TvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5:
                channelVideoSetLayoutTimeQuantumClStart5TvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6:
                channelVideoSetLayoutTimeQuantumClStart6TvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7:
                channelVideoSetLayoutTimeQuantumClStart7TvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8:
                channelVideoSetLayoutTimeQuantumClStart8TvRight.setText(value);
                break;


            case R.id.channel_video_set_layout_time_quantum_cl_end1:
                channelVideoSetLayoutTimeQuantumClEnd1TvRight.setText(value);

                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2:
                channelVideoSetLayoutTimeQuantumClEnd2TvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3:
                channelVideoSetLayoutTimeQuantumClEnd3TvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4:
                channelVideoSetLayoutTimeQuantumClEnd4TvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5:
                channelVideoSetLayoutTimeQuantumClEnd5TvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6:
                channelVideoSetLayoutTimeQuantumClEnd6TvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7:
                channelVideoSetLayoutTimeQuantumClEnd7TvRight.setText(value);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8:
                channelVideoSetLayoutTimeQuantumClEnd8TvRight.setText(value);
                break;
        }
    }
}
