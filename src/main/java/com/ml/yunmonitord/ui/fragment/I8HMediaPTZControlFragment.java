/*
 * Drives the pan-tilt and cruise panel shown inside I8HMediaPlayFragment. Button presses, the
 * direction pad and the cruise slots become numeric command calls that setCmd, setCmdStop and
 * setCmdPresetPoint forward to the parent fragment, with a matching stop sent after each start.
 * Replies about the cruise list, deletion, cruise start or stop, and preset setting come back as
 * Messages to handleMessage, which updates cruiseList and isUse and redraws the eight slot images.
 * The fields cruiseList, isUse, ptzSpeed and nowTouch are shared by all these handlers. initCreat
 * must run first, because it resets that state, wires the listeners and sends the first cruise
 * request.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.CruiseListBean;
import com.ml.yunmonitord.model.I8HTransRequestBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.RemoteControlView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance listens to the direction pad, the touch buttons and the slot long clicks of its own
 * layout, so every input path ends in the same fields and the same parent calls.
 */
public class I8HMediaPTZControlFragment extends BaseFragment<I8HMediaPlayFragment> implements RemoteControlView.RemoteListener, WheelPicker
        .OnItemSelectedListener, View.OnTouchListener, View.OnLongClickListener{
    public static final String TAG = "I8HMediaPTZControlFragment";
    @BindView(R.id.media_play_ptz_control_layout_cruise_image_group)
    Group mediaPlayPtzControlLayoutCruiseImageGroup;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image_x_group)
    Group mediaPlayPtzControlLayoutCruiseImageXGroup;
    @BindView(R.id.media_play_ptz_control_layout_set_group)
    Group mediaPlayPtzControlLayoutSetGroup;
    @BindView(R.id.media_play_ptz_control_layout_focus_romve)
    TextView mediaPlayPtzControlLayoutFocusRomve;
    @BindView(R.id.media_play_ptz_control_layout_zoom_romve)
    TextView mediaPlayPtzControlLayoutZoomRomve;
    @BindView(R.id.media_play_ptz_control_layout_diaphragm_romve)
    TextView mediaPlayPtzControlLayoutDiaphragmRomve;
    @BindView(R.id.media_play_ptz_control_layout_preset_tv)
    TextView mediaPlayPtzControlLayoutPresetTv;
    @BindView(R.id.media_play_ptz_control_layout_ptz_tv)
    TextView mediaPlayPtzControlLayoutPtzTv;
    @BindView(R.id.media_play_ptz_control_layout_remotecontrolview)
    RemoteControlView mediaPlayPtzControlLayoutRemotecontrolview;
    @BindView(R.id.media_play_ptz_control_layout_speed_max)
    TextView mediaPlayPtzControlLayoutSpeedMin;
    @BindView(R.id.media_play_ptz_control_layout_speed_seekbar)
    SeekBar mediaPlayPtzControlLayoutSpeedSeekbar;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image1)
    ImageView mediaPlayPtzControlLayoutCruiseImage1;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image2)
    ImageView mediaPlayPtzControlLayoutCruiseImage2;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image3)
    ImageView mediaPlayPtzControlLayoutCruiseImage3;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image4)
    ImageView mediaPlayPtzControlLayoutCruiseImage4;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image5)
    ImageView mediaPlayPtzControlLayoutCruiseImage5;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image6)
    ImageView mediaPlayPtzControlLayoutCruiseImage6;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image7)
    ImageView mediaPlayPtzControlLayoutCruiseImage7;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image8)
    ImageView mediaPlayPtzControlLayoutCruiseImage8;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image1_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage1X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image2_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage2X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image3_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage3X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image4_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage4X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image5_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage5X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image6_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage6X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image7_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage7X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image8_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage8X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_x_show)
    ImageView mediaPlayPtzControlLayoutCruiseXShow;
    @BindView(R.id.media_play_ptz_control_layout_diaphragm_add)
    TextView mediaPlayPtzControlLayoutDiaphragmAdd;
    @BindView(R.id.media_play_ptz_control_layout_focus_add)
    TextView mediaPlayPtzControlLayoutFocusAdd;
    @BindView(R.id.media_play_ptz_control_layout_zoom_add)
    TextView mediaPlayPtzControlLayoutZoomAdd;
    @BindView(R.id.media_play_ptz_control_layout_root2)
    ConstraintLayout mediaPlayPtzControlLayoutRoot2;
    @BindView(R.id.media_play_ptz_control_layout_cruise_user)
    ImageView mediaPlayPtzControlLayoutCruiseUser;
    @BindView(R.id.media_play_ptz_control_layout_root)
    ConstraintLayout mediaPlayPtzControlLayoutRoot;
    @BindView(R.id.media_play_ptz_control_layout_zoom_cl)
    ConstraintLayout mediaPlayPtzControlLayoutZoomCl;

    private List<CruiseListBean.CruiseBean> cruiseList;
    private CruiseDialogFragment cruiseDialogFragment;
    private ArrayList<Integer> mPresetPoint;
    /**
     * Upper bound given to the speed seek bar. The lower bound of 1 is not set on the bar;
     * setMinSeekBarCount enforces it when it reads the progress.
     */
    final int MAX_SEEK_BAR = 10;
    final int MIN_SEEK_BAR = 1;
    /**
     * Speed sent with diaphragm, focus and direction commands. initCreat resets it to 2, and
     * setMinSeekBarCount keeps it between 1 and 10 after that. The zoom commands always send 2
     * instead.
     */
    int ptzSpeed = 2;
    /**
     * Id of the view that received the last ACTION_DOWN. UP and CANCEL use it to choose which
     * command to stop, so the stop matches the start even if the finger has left the button.
     */
    int nowTouch = 0;

    /**
     * Read by other code to learn the current speed. It stays 2 until the seek bar is moved.
     */
    public int getPtzSpeed() {
        return ptzSpeed;
    }

    public I8HMediaPTZControlFragment() {

    }
    @Override
    public int getLayoutId() {
        return  R.layout.fragment_media_ptz_control_layout;
    }
    @Override
    public boolean onBackPressed() {
        // Returning false means this fragment does no back handling of its own.
        return false;
    }
    @Override
    public void initCreat(){
        // State is reset here and not only at declaration, so a recreated view starts at speed 2
        // with no cruise data, even if this instance is reused.
        ptzSpeed = 2;
        nowTouch = 0;
        cruiseList = null;
        // Taken from the parent so the cruise icon matches a cruise that was already running
        // before this panel opened.
        isUse = getMyParentFragment().getCruiseUse();
        mediaPlayPtzControlLayoutPtzTv.setOnClickListener(this);
        mediaPlayPtzControlLayoutPresetTv.setOnClickListener(this);

        // The six diaphragm, focus and zoom buttons use touch events: pressing starts the command
        // and releasing stops it (see onTouch).
        mediaPlayPtzControlLayoutDiaphragmAdd.setOnTouchListener(this);
        mediaPlayPtzControlLayoutDiaphragmRomve.setOnTouchListener(this);
        mediaPlayPtzControlLayoutFocusAdd.setOnTouchListener(this);
        mediaPlayPtzControlLayoutFocusRomve.setOnTouchListener(this);
        mediaPlayPtzControlLayoutZoomAdd.setOnTouchListener(this);
        mediaPlayPtzControlLayoutZoomRomve.setOnTouchListener(this);

        mediaPlayPtzControlLayoutDiaphragmAdd.setOnClickListener(this);

        mediaPlayPtzControlLayoutRemotecontrolview.setRemoteListener(this);

        mediaPlayPtzControlLayoutCruiseXShow.setOnClickListener(this);

        mediaPlayPtzControlLayoutRoot2.setOnClickListener(this);
        // Starts on the control tab. Both slot groups stay hidden until the preset tab is chosen.
        mediaPlayPtzControlLayoutCruiseImageGroup.setVisibility(View.GONE);
        mediaPlayPtzControlLayoutCruiseImageXGroup.setVisibility(View.GONE);
        mediaPlayPtzControlLayoutSetGroup.setVisibility(View.VISIBLE);

        mediaPlayPtzControlLayoutRoot.setOnClickListener(this);
        mediaPlayPtzControlLayoutRoot2.setOnClickListener(this);

        // Progress is set to ptzSpeed (2) and then read back through setMinSeekBarCount, so the
        // speed label shows 2 from the start.
        mediaPlayPtzControlLayoutSpeedSeekbar.setMax(MAX_SEEK_BAR);
        mediaPlayPtzControlLayoutSpeedSeekbar.setProgress(ptzSpeed);
        setMinSeekBarCount(mediaPlayPtzControlLayoutSpeedSeekbar);

        mediaPlayPtzControlLayoutCruiseImage1.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage2.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage3.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage4.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage5.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage6.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage7.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage8.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseUser.setOnClickListener(this);

        mediaPlayPtzControlLayoutCruiseImage1.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage2.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage3.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage4.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage5.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage6.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage7.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage8.setOnLongClickListener(this);

        // Both the progress and stop-tracking callbacks recompute the speed, so dragging updates
        // the label live and the final value is kept on release.
        mediaPlayPtzControlLayoutSpeedSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
               @Override
               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    setMinSeekBarCount(seekBar);
               }

               @Override
               public void onStartTrackingTouch(SeekBar seekBar) {

               }

               @Override
               public void onStopTrackingTouch(SeekBar seekBar) {
                    setMinSeekBarCount(seekBar);
               }
              });

        // Runs after every view is wired. The reply reaches handleMessage and fills the slot
        // images; changeUse then sets the icon from the isUse value read from the parent.
        getCruise(getCruiseInt());
        changeUse();
    }
    boolean isUse = false;
    /**
     * Picks the cruise icon from isUse: the start drawable while a cruise runs, the stop drawable
     * otherwise.
     */
    private void changeUse(){
        if(isUse){
            mediaPlayPtzControlLayoutCruiseUser.setBackgroundResource(R.mipmap.cruise_user_start);
        }else{
            mediaPlayPtzControlLayoutCruiseUser.setBackgroundResource(R.mipmap.cruise_user_stop);
        }
    }

    /**
     * Converts the bar position into ptzSpeed. Progress 0 becomes 1, so the bar's range of 0..10
     * yields speeds 1..10. For example, dragging to the far left shows "1", not "0".
     */
    void setMinSeekBarCount(SeekBar seekBar){
        ptzSpeed = seekBar.getProgress();
        if(ptzSpeed <= 0){
            ptzSpeed = 1;
        }
        mediaPlayPtzControlLayoutSpeedMin.setText(ptzSpeed+"");
    }
    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            // Slot N is only called if the list holds at least N points; it sends code 116 with 1
            // and N. For example, with 3 points stored, tapping slot 5 shows the "confirm set"
            // toast instead.
            case R.id.media_play_ptz_control_layout_cruise_image8:
                if (cruiseList != null && cruiseList.size() >= 8) {
                    setCmdPresetPoint(116, 1, 8);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image7:
                if (cruiseList != null && cruiseList.size() >= 7) {
                    setCmdPresetPoint(116, 1, 7);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image6:
                if (cruiseList != null && cruiseList.size() >= 6) {
                    setCmdPresetPoint(116, 1, 6);
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image5:
                if (cruiseList != null && cruiseList.size() >= 5) {
                    setCmdPresetPoint(116, 1, 5);
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image4:
                if (cruiseList != null && cruiseList.size() >= 4) {
                    setCmdPresetPoint(116, 1, 4);
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image3:
                if (cruiseList != null && cruiseList.size() >= 3) {
                    setCmdPresetPoint(116, 1, 3);
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image2:
                if (cruiseList != null && cruiseList.size() >= 2) {
                    setCmdPresetPoint(116, 1, 2);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image1:
                if (cruiseList != null && cruiseList.size() >= 1) {
                    setCmdPresetPoint(116, 1, 1);
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            // A click sends the start and then schedules the stop 300 ms later through
            // sendStopCmd, so a single tap produces a short burst of motion.
            case R.id.media_play_ptz_control_layout_diaphragm_romve:
                setCmd(110,ptzSpeed, 1);
                sendStopCmd(110);
                break;
            case R.id.media_play_ptz_control_layout_diaphragm_add:
                setCmd(109,ptzSpeed, 1);
                sendStopCmd(109);
                break;

            case R.id.media_play_ptz_control_layout_focus_add:
                setCmd(111,ptzSpeed, 1);
                sendStopCmd(111);
                break;
            case R.id.media_play_ptz_control_layout_focus_romve:
                setCmd(112,ptzSpeed, 1);
                sendStopCmd(112);
                break;
            // Zoom uses a fixed speed of 2, not ptzSpeed, matching the touch path in onTouch.
            case R.id.media_play_ptz_control_layout_zoom_add:
                setCmd(113,2, 1);
                sendStopCmd(113);
                break;
            case R.id.media_play_ptz_control_layout_zoom_romve:
                setCmd(114,2, 1);
                sendStopCmd(114);
                break;
            case R.id.media_play_ptz_control_layout_preset_tv:
                // Only acts when the slot group is hidden. It shows the slots, hides the control
                // group and the delete-mark group, and moves the blue highlight to the preset
                // label.
                if(mediaPlayPtzControlLayoutCruiseImageGroup.getVisibility() == View.GONE) {
                    mediaPlayPtzControlLayoutSetGroup.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutCruiseImageGroup.setVisibility(View.VISIBLE);
                    mediaPlayPtzControlLayoutCruiseImageXGroup.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutPtzTv.setTextColor(mActivity.getResources().getColor(R.color.font_base_color));
                    mediaPlayPtzControlLayoutPresetTv.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                }
                break;
            case R.id.media_play_ptz_control_layout_ptz_tv:
                // Mirror of the preset case: it returns to the control group and hides both slot
                // groups.
                if(mediaPlayPtzControlLayoutSetGroup.getVisibility() == View.GONE) {
                    mediaPlayPtzControlLayoutSetGroup.setVisibility(View.VISIBLE);
                    mediaPlayPtzControlLayoutCruiseImageGroup.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutCruiseImageXGroup.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutPresetTv.setTextColor(mActivity.getResources().getColor(R.color.font_base_color));
                    mediaPlayPtzControlLayoutPtzTv.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_user:
                // The second argument is 0 to stop a running cruise and 1 to start one. The state
                // is only flipped when the 65693 reply reports success. An empty or null list
                // shows a toast instead, because there is nothing to cruise.
                if(cruiseList != null && cruiseList.size() > 0) {
                    useCruise(getCruiseInt(),isUse?0:1);
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_added));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_x_show:
                // Deletion is refused while a cruise runs. Otherwise a confirm dialog is shown
                // tagged with this view's id, and selectSure performs the delete when the user
                // confirms.
                if(!isUse) {
                    creatDialog(v.getId(),mActivity.getResources().getString(R.string.confirm_whether_delete_cruise_data));
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_turned_on));
                }
                break;
            case R.id.media_play_ptz_control_layout_root:
                // A click on the outer root is passed to the parent's back handling, which closes
                // this panel through the parent.
                getMyParentFragment().onBackPressed();
                break;
        }
    }

    private void creatCruiseDialogFragment(int cruise) {
        // Shows a CruiseDialogFragment for the given line number through the child fragment
        // manager.
        cruiseDialogFragment = new CruiseDialogFragment();
        cruiseDialogFragment.setCruiseInt(cruise);
        cruiseDialogFragment.show(getChildManager(), "CruiseDialogFragment");
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

    }
    private void sendStopCmd(int tag){
        // Drops any pending stop and schedules a new one 300 ms later, with the command code as
        // the message's what. Only the newest stop survives: tapping focus_add and then zoom_add
        // within 300 ms sends only the stop for code 113.
        stopHandler.removeCallbacksAndMessages(null);
        stopHandler.sendEmptyMessageDelayed(tag,300);
    }
    // Sends the delayed stop command for the PTZ action held in msg.what
    private Handler stopHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setCmdStop(msg.what,0,0);
        }
    };
    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what){
            // Cruise list reply. A failure clears cruiseList, which later makes long clicks offer
            // a re-request. On success the list is sorted before drawing, so getLastPorint can
            // read the last element.
            case 65689:
                if(msg.arg1 != 0){
                    cruiseList = null;
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.failed_obtain_cruise_data));
                }else{
                    I8HTransRequestBean<CruiseListBean> presetPointListBeanI8HTransRequestBean = (I8HTransRequestBean<CruiseListBean>) msg.obj;
                    cruiseList = presetPointListBeanI8HTransRequestBean.getResultData().getCruise();
                    if(cruiseList != null) {
                        Collections.sort(cruiseList);
                        parseCruise(cruiseList);
                    }else{
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.failed_obtain_cruise_data));
                    }
                }
                break;
            // Delete reply. On success the cruise is marked as stopped here and in the parent, and
            // an empty list is drawn, which resets all eight slots to the default image.
            case 65690:
                if(msg.arg1 != 0){
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.failed_delete_cruise_line));
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.success_delete_cruise_line));
                    isUse = false;
                    getMyParentFragment().setCruiseUse(isUse);
                    changeUse();
                    cruiseList = new ArrayList<>();
                    parseCruise(cruiseList);
                }
                break;
            // Start or stop reply. On failure isUse has not been flipped yet, so it still tells
            // which request failed: false means a start was attempted. The toasts use the
            // application context.
            case 65693:
                if(msg.arg1 == 0){
                    isUse = !isUse;
                    changeUse();
                    getMyParentFragment().setCruiseUse(isUse);
                    if(isUse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getResources().getString(R.string.call_cruise_successfully));
                    }else{
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getResources().getString(R.string.stop_cruise_successfully));
                    }

                }else{
                    if(!isUse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getResources().getString(R.string.call_cruise_failure));
                    }else{
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getResources().getString(R.string.stop_cruise_failure));
                    }
                }
                break;
            // Reply to setting a preset. On success the whole list is fetched again, so the new
            // point appears through the 65689 path.
            case 65692:
                if(msg.arg1 == 0){
                    getCruise(getCruiseInt());
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.failed_obtain_cruise_data));
                }
                break;
        }
        return false;
    }
    /**
     * Each cruise call only forwards to the parent. Results come back as Messages to
     * handleMessage.
     */
    public void getCruise(int cTag){
        getMyParentFragment().getCruise(cTag);
    }
    public void addCruise(int cTag,String name, String time, String picTag){
    }
    public void deletCruise(int cTag){
        getMyParentFragment().deletCruise(cTag);
    }
    private void useCruise(int cTag,int use){
        getMyParentFragment().useCruise(cTag, use);
    }
    public int getCruiseInt() {
        return 1;
    }
    /**
     * Draws the slot images from the list. An empty list sets all eight slots to the default
     * image. Otherwise each point is drawn into the slot whose number equals its presetNo. Points
     * numbered outside 1..8 are skipped, and slots with no matching point keep their previous
     * image.
     */
    private void parseCruise(List<CruiseListBean.CruiseBean> cruiseList) {
        int cruiseSize = cruiseList.size();
        if(cruiseSize == 0){
            for (int i = 1; i<9;i++) {
                switch (i){
                    case 1:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage1,"", R.mipmap.cruise_defult);
                        break;
                    case 2:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage2,"", R.mipmap.cruise_defult);
                        break;
                    case 3:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage3,"", R.mipmap.cruise_defult);
                        break;
                    case 4:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage4,"", R.mipmap.cruise_defult);
                        break;
                    case 5:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage5,"", R.mipmap.cruise_defult);
                        break;
                    case 6:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage6,"", R.mipmap.cruise_defult);
                        break;
                    case 7:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage7,"", R.mipmap.cruise_defult);
                        break;
                    case 8:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage8,"", R.mipmap.cruise_defult);
                        break;
                }
            }
        }else {
            // Each case loads the point's capture URL. If that URL is blank, it uses the parent's
            // locally stored capture for that number, and the numbered CN or EN drawable serves as
            // placeholder or error image depending on the language check.
            for (CruiseListBean.CruiseBean cruiseBean :cruiseList) {
                int camid = cruiseBean.getPresetNo();
                switch (camid){
                    case 1:
                        if(TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            String localCaptureURL = getMyParentFragment().getLocalCaptureURL(1);
                            loadImage(mediaPlayPtzControlLayoutCruiseImage1,localCaptureURL,"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_1:R.mipmap.cruise_en_1);
                        }else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage1,cruiseBean.getCaptureURL(),"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_1:R.mipmap.cruise_en_1);
                        }
                        break;
                    case 2:
                        if(TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            String localCaptureURL = getMyParentFragment().getLocalCaptureURL(2);
                            loadImage(mediaPlayPtzControlLayoutCruiseImage2,localCaptureURL,"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_2:R.mipmap.cruise_en_2);
                        }else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage2,cruiseBean.getCaptureURL(),"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_2:R.mipmap.cruise_en_2);
                        }
                        break;
                    case 3:
                        if(TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            String localCaptureURL = getMyParentFragment().getLocalCaptureURL(3);
                            loadImage(mediaPlayPtzControlLayoutCruiseImage3,localCaptureURL,"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_3:R.mipmap.cruise_en_3);
                        }else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage3,cruiseBean.getCaptureURL(),"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_3:R.mipmap.cruise_en_3);
                        }
                        break;
                    case 4:
                        if(TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            String localCaptureURL = getMyParentFragment().getLocalCaptureURL(4);
                            loadImage(mediaPlayPtzControlLayoutCruiseImage4,localCaptureURL,"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_4:R.mipmap.cruise_en_4);
                        }else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage4,cruiseBean.getCaptureURL(),"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_4:R.mipmap.cruise_en_4);
                        }
                        break;
                    case 5:
                        if(TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            String localCaptureURL = getMyParentFragment().getLocalCaptureURL(5);
                            loadImage(mediaPlayPtzControlLayoutCruiseImage5,localCaptureURL,"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_5:R.mipmap.cruise_en_5);
                        }else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage5,cruiseBean.getCaptureURL(),"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_5:R.mipmap.cruise_en_5);
                        }
                        break;
                    case 6:
                        if(TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            String localCaptureURL = getMyParentFragment().getLocalCaptureURL(6);
                            loadImage(mediaPlayPtzControlLayoutCruiseImage6,localCaptureURL,"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_6:R.mipmap.cruise_en_6);
                        }else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage6,cruiseBean.getCaptureURL(),"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_6:R.mipmap.cruise_en_6);
                        }
                        break;
                    case 7:
                        if(TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            String localCaptureURL = getMyParentFragment().getLocalCaptureURL(7);
                            loadImage(mediaPlayPtzControlLayoutCruiseImage7,localCaptureURL,"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_7:R.mipmap.cruise_en_7);
                        }else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage7,cruiseBean.getCaptureURL(),"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_7:R.mipmap.cruise_en_7);
                        }
                        break;
                    case 8:
                        if(TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            String localCaptureURL = getMyParentFragment().getLocalCaptureURL(8);
                            loadImage(mediaPlayPtzControlLayoutCruiseImage8,localCaptureURL,"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_8:R.mipmap.cruise_en_8);
                        }else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage8,cruiseBean.getCaptureURL(),"CN".equals(LanguageUtil.getLanguageToCN_EN2())?R.mipmap.cruise_cn_8:R.mipmap.cruise_en_8);
                        }
                        break;
                }
            }
        }
    }

    void loadImage(ImageView imageView,String url,int mipmap){
        // An empty url shows the drawable directly. Otherwise Glide loads the url and falls back
        // to the same drawable on error. Both paths use the options from
        // creatRequestOptionsNowCache.
        if(TextUtils.isEmpty(url)) {
            GlideUtils.loadImage(mActivity, Integer.valueOf(mipmap), GlideUtils.creatRequestOptionsNowCache(), imageView);
        }else {
            GlideUtils.loadImage(imageView, url, GlideUtils.optionsAddErrorImage(GlideUtils.creatRequestOptionsNowCache(), mipmap), imageView);
        }
    }

    @Override
    public void onRemoteListener(int direction, int speed, int action) {
        if(action == -1){
            setCmdStop(direction,0,0);
        }else {
            setCmd(direction, ptzSpeed, 1);
        }
    }

    @Override
    public void onCloseViewImage() {
        getMyParentFragment().onCloseViewImage();
    }

    /**
     * These three wrappers are the only points where commands leave this panel. Each passes its
     * three ints through to the parent unchanged.
     */
    public void setCmd(int i ,int j, int k ){
        getMyParentFragment().onRemoteListener(i,j,k);
    }
    public void setCmdStop(int i ,int j, int k ){
        getMyParentFragment().onRemoteListenerStop(i,j,k);
    }
    public void setCmdPresetPoint(int i ,int j, int k ){
        getMyParentFragment().callPresetPoint(i,j,k);
    }


    @Override
    public void onDestroyView() {
        // Removing pending messages stops a delayed stop command from reaching the parent after
        // the view is destroyed.
        super.onDestroyView();
        stopHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                nowTouch = v.getId();
                switch (nowTouch){
                    case R.id.media_play_ptz_control_layout_diaphragm_romve:
                        mediaPlayPtzControlLayoutDiaphragmRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(110,ptzSpeed, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_diaphragm_add:
                        mediaPlayPtzControlLayoutDiaphragmAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(109,ptzSpeed, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_add:
                        mediaPlayPtzControlLayoutFocusAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(111,ptzSpeed, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_romve:
                        mediaPlayPtzControlLayoutFocusRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(112,ptzSpeed, 1);
                        break;
                    // As on click, zoom starts at speed 2 whatever the seek bar shows.
                    case R.id.media_play_ptz_control_layout_zoom_add:
                        mediaPlayPtzControlLayoutZoomAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(113,2, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_romve:
                        mediaPlayPtzControlLayoutZoomRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(114,2, 1);
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Only ACTION_UP and ACTION_CANCEL send the stop; any other action leaves the started command running.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                switch (nowTouch){
                    case R.id.media_play_ptz_control_layout_diaphragm_romve:
                        mediaPlayPtzControlLayoutDiaphragmRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        setCmdStop(110,0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_diaphragm_add:
                        mediaPlayPtzControlLayoutDiaphragmAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        setCmdStop(109,0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_add:
                        mediaPlayPtzControlLayoutFocusAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        setCmdStop(111,0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_romve:
                        mediaPlayPtzControlLayoutFocusRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        setCmdStop(112,0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_add:
                        mediaPlayPtzControlLayoutZoomAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        setCmdStop(113,0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_romve:
                        mediaPlayPtzControlLayoutZoomRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        setCmdStop(114,0, 0);
                        break;
                }
                break;
        }

        // Returning true consumes the whole gesture, so this view receives the later MOVE, UP and
        // CANCEL events.
        return true;
    }
    @Override
    public boolean onLongClick(View v) {
        // Without data the next number can't be worked out. The dialog is tagged with the slot id,
        // which selectSure maps to a new fetch.
        if(cruiseList == null){
            creatDialog(v.getId(),mActivity.getResources().getString(R.string.whether_request_again_cruise_data_abnormal));
            return true;
        }
        switch (v.getId()){
            case R.id.media_play_ptz_control_layout_cruise_image1:
            case R.id.media_play_ptz_control_layout_cruise_image2:
            case R.id.media_play_ptz_control_layout_cruise_image3:
            case R.id.media_play_ptz_control_layout_cruise_image4:
            case R.id.media_play_ptz_control_layout_cruise_image5:
            case R.id.media_play_ptz_control_layout_cruise_image6:
            case R.id.media_play_ptz_control_layout_cruise_image7:
            case R.id.media_play_ptz_control_layout_cruise_image8:
            {
                // The next number must fall in 1..8. For example, a last point of 3 sets preset 4,
                // while a last point of 8 gives 9, and the "already set" toast is shown.
                int lastPorint = getLastPorint();
                if(lastPorint > 8){
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.cruise_point_set));
                }else if(lastPorint <1){
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
                }else {
                    getMyParentFragment().setPreset(lastPorint);
                }
            }
                break;
            default:
                break;
        }
        return true;
    }
    /**
     * Returns one more than the presetNo of the last list entry, or 1 when the list is empty. It
     * relies on the sort done in handleMessage and must not be called while cruiseList is null.
     */
    private int getLastPorint() {
        int port = 1;
        if(cruiseList.size() > 0){
            int presetNo = cruiseList.get(cruiseList.size()-1).getPresetNo()+1;
            port =  presetNo;
        }
        return port;
    }
    /**
     * The view id passed as tag comes back through selectSure when the user confirms, which lets
     * one dialog type serve both the re-fetch and the delete flows.
     */
    private void creatDialog(int tag, String time) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(time,tag);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    public void selectSure(int tag) {
        switch (tag){
            case R.id.media_play_ptz_control_layout_cruise_image1:
            case R.id.media_play_ptz_control_layout_cruise_image2:
            case R.id.media_play_ptz_control_layout_cruise_image3:
            case R.id.media_play_ptz_control_layout_cruise_image4:
            case R.id.media_play_ptz_control_layout_cruise_image5:
            case R.id.media_play_ptz_control_layout_cruise_image6:
            case R.id.media_play_ptz_control_layout_cruise_image7:
            case R.id.media_play_ptz_control_layout_cruise_image8:
                getCruise(getCruiseInt());
                break;
            case R.id.media_play_ptz_control_layout_cruise_x_show:
                deletCruise(getCruiseInt());
                break;
        }
    }
}
