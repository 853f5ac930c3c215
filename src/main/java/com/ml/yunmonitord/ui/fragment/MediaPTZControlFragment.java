/*
 * Drives a camera's pan-tilt panel inside a MediaPlayFragment. Every button, the
 * RemoteControlView2 pad, the preset wheel and the eight cruise tiles pass numeric command codes
 * through setCmd or setCmdPresetPoint to the parent fragment, which does the sending. Replies come
 * back as Messages in handleMessage, which stores the cruise list, the preset list and the running
 * flag, then redraws the tiles through parseCruise or parseCruise2. Whether tiles act on cruise
 * entries or on presets is decided by isPreset, which reads cruiseList, so that list must be
 * loaded before tile taps and long-presses take their normal paths. Press-and-hold buttons send a
 * command on touch down and code 100 with zero arguments on release.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.CruiseListBean;
import com.ml.yunmonitord.model.PresetBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.RemoteControlView2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaPTZControlFragment extends BaseFragment<MediaPlayFragment> implements RemoteControlView2.RemoteListener, WheelPicker.OnItemSelectedListener, View.OnTouchListener, View.OnLongClickListener {
    public static final String TAG = "MediaPTZControlFragment";
    /**
     * Upper bound of the speed seek bar, set as its max in initCreat. The progress becomes
     * ptzSpeed, so speeds run from 1 to 10 once setMinSeekBarCount lifts 0 to 1.
     */
    final int MAX_SEEK_BAR = 10;
    final int MIN_SEEK_BAR = 1;
    @BindView(R.id.media_play_ptz_control_layout_root)
    ConstraintLayout mediaPlayPtzControlLayoutRoot;
    @BindView(R.id.media_play_ptz_control_layout_root2)
    ConstraintLayout mediaPlayPtzControlLayoutRoot2;
    @BindView(R.id.media_play_ptz_control_layout_ptz_tv)
    TextView mediaPlayPtzControlLayoutPtzTv;
    @BindView(R.id.media_play_ptz_control_layout_preset_tv)
    TextView mediaPlayPtzControlLayoutPresetTv;
    /**
     * Group shown on the PTZ tab and hidden on the preset tab. The PTZ tab handler tests whether
     * it is GONE before switching.
     */
    @BindView(R.id.media_play_ptz_control_layout_set_group)
    Group mediaPlayPtzControlLayoutSetGroup;
    @BindView(R.id.media_play_ptz_control_layout_diaphragm_add)
    TextView mediaPlayPtzControlLayoutDiaphragmAdd;
    @BindView(R.id.media_play_ptz_control_layout_diaphragm_romve)
    TextView mediaPlayPtzControlLayoutDiaphragmRomve;
    @BindView(R.id.media_play_ptz_control_layout_focus_add)
    TextView mediaPlayPtzControlLayoutFocusAdd;
    @BindView(R.id.media_play_ptz_control_layout_focus_romve)
    TextView mediaPlayPtzControlLayoutFocusRomve;
    @BindView(R.id.media_play_ptz_control_layout_zoom_add)
    TextView mediaPlayPtzControlLayoutZoomAdd;
    @BindView(R.id.media_play_ptz_control_layout_zoom_romve)
    TextView mediaPlayPtzControlLayoutZoomRomve;
    @BindView(R.id.media_play_ptz_control_layout_remotecontrolview)
    RemoteControlView2 mediaPlayPtzControlLayoutRemotecontrolview;
    @BindView(R.id.media_play_ptz_control_layout_speed_seekbar)
    SeekBar mediaPlayPtzControlLayoutSpeedSeekbar;
    /**
     * Text beside the speed seek bar, rewritten by setMinSeekBarCount with the current ptzSpeed.
     */
    @BindView(R.id.media_play_ptz_control_layout_speed_max)
    TextView mediaPlayPtzControlLayoutSpeedMin;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image1)
    ImageView mediaPlayPtzControlLayoutCruiseImage1;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image1_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage1X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image2)
    ImageView mediaPlayPtzControlLayoutCruiseImage2;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image2_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage2X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image3)
    ImageView mediaPlayPtzControlLayoutCruiseImage3;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image3_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage3X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image4)
    ImageView mediaPlayPtzControlLayoutCruiseImage4;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image4_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage4X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image5)
    ImageView mediaPlayPtzControlLayoutCruiseImage5;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image5_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage5X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image6)
    ImageView mediaPlayPtzControlLayoutCruiseImage6;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image6_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage6X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image7)
    ImageView mediaPlayPtzControlLayoutCruiseImage7;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image7_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage7X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image8)
    ImageView mediaPlayPtzControlLayoutCruiseImage8;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image8_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage8X;
    /**
     * initCreat hides this tile group and the delete-mark group below. Both tab handlers also keep
     * the delete-mark group hidden.
     */
    @BindView(R.id.media_play_ptz_control_layout_cruise_image_group)
    Group mediaPlayPtzControlLayoutCruiseImageGroup;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image_x_group)
    Group mediaPlayPtzControlLayoutCruiseImageXGroup;
    /**
     * Start/stop button for the cruise. Its background is drawn from isUse by changeUse.
     */
    @BindView(R.id.media_play_ptz_control_layout_cruise_user)
    ImageView mediaPlayPtzControlLayoutCruiseUser;
    @BindView(R.id.media_play_ptz_control_layout_cruise_x_show)
    ImageView mediaPlayPtzControlLayoutCruiseXShow;
    @BindView(R.id.media_play_ptz_control_layout_yzd_call)
    TextView mYZDCallTextView;
    @BindView(R.id.media_play_ptz_control_layout_yzd_delete)
    TextView mYZDDeleteTextView;
    /**
     * Preset tab layout. The preset tab handler tests whether it is GONE before switching, and the
     * PTZ tab hides it.
     */
    @BindView(R.id.media_play_ptz_control_layout_yzd_ly)
    LinearLayout mYZDLinearLayout;
    @BindView(R.id.media_play_ptz_control_layout_yzd_set)
    TextView mYZDSetTextView;
    @BindView(R.id.media_play_ptz_control_layout_wp)
    WheelPicker mYZDWheelPicker;
    /**
     * Speed sent with iris, focus and pad commands. It starts at 2 and is replaced from the seek
     * bar by setMinSeekBarCount, which keeps it at 1 or more. Zoom commands use a fixed 2 instead.
     */
    int ptzSpeed = 2;
    private CruiseDialogFragment cruiseDialogFragment;
    /**
     * View id of the button last pressed in onTouch. The ACTION_UP and ACTION_CANCEL branch
     * switches on it to know which background to restore; 0 matches no button.
     */
    int nowTouch = 0;
    @BindView(R.id.media_play_ptz_control_layout_zoom_cl)
    ConstraintLayout mediaPlayPtzControlLayoutZoomCl;
    /**
     * Sends the release command 300 ms after a click, as scheduled by sendStopCmd. It uses the
     * no-argument Handler constructor, so it posts to the looper of the thread that built the
     * fragment.
     */
    private Handler stopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message triggers this, since msg.what is not checked. It sends the same code 100
            // with zeros that onTouch sends when a held button is let go.
            setCmd(100, 0, 0);
        }
    };
    /**
     * Cruise entries from the last list reply. null means not loaded or failed: taps then show a
     * toast and long-presses offer a reload. An empty list means no entries, and on a MINIONS
     * device it switches the tiles to preset mode through isPreset.
     */
    private List<CruiseListBean.CruiseBean> cruiseList;
    private ArrayList<Integer> mPresetPoint;

    public MediaPTZControlFragment() {

    }

    /**
     * Cruise number used by every get, delete and start/stop request in this class. The result is
     * fixed at 1.
     */
    public int getCruiseInt() {
        return 1;
    }

    /**
     * Delegates the cruise list request to the parent fragment. cruiseList is updated in
     * handleMessage, not here.
     */
    public void getCruise(int crusseInt) {
        getMyParentFragment().getCruise(crusseInt);
    }

    /**
     * Delegates deletion to the parent. selectSure calls this once the delete confirmation is
     * accepted.
     */
    public void deletCruise(int crusseInt) {
        getMyParentFragment().deletCruise(crusseInt);
    }

    public void addCruise(int crusseInt, String addName, String addAlias, String addReserved) {
    }

    /**
     * isEnable is 1 or 0, chosen from the current isUse by the cruise_user click. isUse itself
     * flips later, when the start/stop reply succeeds.
     */
    private void useCruise(int crusseInt, int isEnable) {
        getMyParentFragment().useCruise(crusseInt, isEnable);
    }

    /**
     * Whether the cruise is running. It is read from the parent in initCreat and written back to
     * it after delete and start/stop replies, so both fragments hold the same value. changeUse
     * draws it on the cruise_user button.
     */
    boolean isUse = false;

    /**
     * Returns the current seek bar speed. It is 2 until the seek bar first reports a value.
     */
    public int getPtzSpeed() {
        return ptzSpeed;
    }

    /**
     * Puts back start values (speed 2, no pressed button, no cruise list), reads the cruise
     * running state from the parent, wires the listeners and fills the preset wheel. The PTZ tab
     * is shown and both cruise tile groups hidden. The preset number list field is not reset here,
     * only in onDestroyView.
     */
    @Override
    public void initCreat() {
        ptzSpeed = 2;
        nowTouch = 0;
        cruiseList = null;

        isUse = getMyParentFragment().getCruiseUse();
        mediaPlayPtzControlLayoutPtzTv.setOnClickListener(this);
        mediaPlayPtzControlLayoutPresetTv.setOnClickListener(this);

        mediaPlayPtzControlLayoutDiaphragmAdd.setOnTouchListener(this);
        mediaPlayPtzControlLayoutDiaphragmRomve.setOnTouchListener(this);
        mediaPlayPtzControlLayoutFocusAdd.setOnTouchListener(this);
        mediaPlayPtzControlLayoutFocusRomve.setOnTouchListener(this);
        mediaPlayPtzControlLayoutZoomAdd.setOnTouchListener(this);
        mediaPlayPtzControlLayoutZoomRomve.setOnTouchListener(this);
        // Only the iris-plus button gets a click listener as well as a touch listener. The other
        // five press buttons have touch listeners alone.
        mediaPlayPtzControlLayoutDiaphragmAdd.setOnClickListener(this);

        mediaPlayPtzControlLayoutRemotecontrolview.setRemoteListener(this);
        mediaPlayPtzControlLayoutCruiseXShow.setOnClickListener(this);
        mediaPlayPtzControlLayoutRoot2.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImageGroup.setVisibility(View.GONE);
        mediaPlayPtzControlLayoutCruiseImageXGroup.setVisibility(View.GONE);
        mediaPlayPtzControlLayoutSetGroup.setVisibility(View.VISIBLE);
        // Taps on the outer root close the panel through the parent's onBackPressed. root2 also
        // gets this listener, but onSingleClick has no case for its id, so taps there do nothing.
        mediaPlayPtzControlLayoutRoot.setOnClickListener(this);
        mediaPlayPtzControlLayoutRoot2.setOnClickListener(this);
        // Max is 10 and no minimum is set, so progress can reach 0. setMinSeekBarCount maps 0 to
        // speed 1.
        mediaPlayPtzControlLayoutSpeedSeekbar.setMax(MAX_SEEK_BAR);
        mediaPlayPtzControlLayoutSpeedSeekbar.setProgress(ptzSpeed);
        // Run once here so the speed label shows 2 before the user moves the bar.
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
        // Both a progress change and the end of a drag recompute ptzSpeed, so the label follows
        // the thumb while dragging.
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
        mYZDSetTextView.setOnClickListener(this);
        mYZDCallTextView.setOnClickListener(this);
        mYZDDeleteTextView.setOnClickListener(this);
        // Wheel labels are "0" to "255" in order, so the selected position equals the preset
        // number, for example position 12 gives preset 12. mPresetId starts at the first label
        // until the wheel is first moved.
        List<String> mPresetList = new ArrayList<>();
        mPresetList.clear();
        for (int i = 0; i < 256; i++) {
            mPresetList.add("" + i);
        }
        mYZDWheelPicker.setData(mPresetList);
        mPresetId = Integer.valueOf(mPresetList.get(0));
        mYZDWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The wheel labels are a local list captured by this listener. They are separate
                // from the mPresetList field of preset numbers declared further down, despite the
                // same name.
                mPresetId = Integer.valueOf(mPresetList.get(position));
            }
        });
    }

    /**
     * Draws isUse on the cruise_user button: the start image when true, the stop image when false.
     * Call it after each change of isUse so the button matches.
     */
    private void changeUse() {
        if (isUse) {
            mediaPlayPtzControlLayoutCruiseUser.setBackgroundResource(R.mipmap.cruise_user_start);
        } else {
            mediaPlayPtzControlLayoutCruiseUser.setBackgroundResource(R.mipmap.cruise_user_stop);
        }
    }

    /**
     * Copies the seek bar progress into ptzSpeed and shows it. Progress 0 becomes 1, so with max
     * 10 the value stays in 1 to 10. For example, progress 0 gives 1 and progress 7 gives 7.
     */
    void setMinSeekBarCount(SeekBar seekBar) {
        ptzSpeed = seekBar.getProgress();
        if (ptzSpeed <= 0) ptzSpeed = 1;
        mediaPlayPtzControlLayoutSpeedMin.setText(ptzSpeed + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_ptz_control_layout2;
    }

    @Override
    public void onFastClick(View view) {
    }

    /**
     * Dispatches clicks by view id. A tile tap sends code 116 with the tile's number, the same
     * code the preset call button sends. The cruise_user and delete-mark buttons act on cruise 1,
     * the two tab labels swap panels, and the preset buttons send 115, 116 or 117 with the wheel
     * number.
     */
    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.media_play_ptz_control_layout_cruise_image1:
                // In preset mode a tile sends only if the device has reported that preset number.
                // Otherwise the tile needs at least as many cruise entries as its number: tile 3
                // needs a list of size 3 or more. A null list takes the toast branch, because
                // isPreset is false for null.
                if (isPreset()) {
                    if (hasPreset(1)) {
                        setCmdPresetPoint(116, 1, 1);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.cruise_point_add_first));
                    }
                } else {
                    if (cruiseList != null && cruiseList.size() >= 1)
                        setCmdPresetPoint(116, 1, 1);
                    else
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image2:

                if (isPreset()) {
                    if (hasPreset(2)) {
                        setCmdPresetPoint(116, 1, 2);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.cruise_point_add_first));
                    }
                } else {
                    if (cruiseList != null && cruiseList.size() >= 2)
                        setCmdPresetPoint(116, 1, 2);
                    else
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image3:

                if (isPreset()) {
                    if (hasPreset(3)) {
                        setCmdPresetPoint(116, 1, 3);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.cruise_point_add_first));
                    }
                } else {
                    if (cruiseList != null && cruiseList.size() >= 3)
                        setCmdPresetPoint(116, 1, 3);
                    else
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image4:

                if (isPreset()) {
                    if (hasPreset(4)) {
                        setCmdPresetPoint(116, 1, 4);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.cruise_point_add_first));
                    }
                } else {
                    if (cruiseList != null && cruiseList.size() >= 4)
                        setCmdPresetPoint(116, 1, 4);
                    else
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image5:
                if (isPreset()) {
                    if (hasPreset(5)) {
                        setCmdPresetPoint(116, 1, 5);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.cruise_point_add_first));
                    }
                } else {
                    if (cruiseList != null && cruiseList.size() >= 5)
                        setCmdPresetPoint(116, 1, 5);
                    else
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image6:
                if (isPreset()) {
                    if (hasPreset(6)) {
                        setCmdPresetPoint(116, 1, 6);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.cruise_point_add_first));
                    }
                } else {
                    if (cruiseList != null && cruiseList.size() >= 6)
                        setCmdPresetPoint(116, 1, 6);
                    else
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image7:
                if (isPreset()) {
                    if (hasPreset(7)) {
                        setCmdPresetPoint(116, 1, 7);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.cruise_point_add_first));
                    }
                } else {
                    if (cruiseList != null && cruiseList.size() >= 7)
                        setCmdPresetPoint(116, 1, 7);
                    else
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }

                break;
            case R.id.media_play_ptz_control_layout_cruise_image8:
                if (isPreset()) {
                    if (hasPreset(8)) {
                        setCmdPresetPoint(116, 1, 8);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.cruise_point_add_first));
                    }
                } else {
                    if (cruiseList != null && cruiseList.size() >= 8)
                        setCmdPresetPoint(116, 1, 8);
                    else
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                }

                break;
            // Start/stop is refused in preset mode and when there are no cruise entries. The
            // opposite of isUse is sent, so isUse false sends 1. isUse does not change here; it
            // changes in the start/stop reply.
            case R.id.media_play_ptz_control_layout_cruise_user:
                if (isPreset()) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.aliyun_model_11_error));
                } else {
                    if (cruiseList != null && cruiseList.size() > 0) {
                        useCruise(getCruiseInt(), !isUse ? 1 : 0);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_added));
                    }
                }
                break;
            // Deletion is refused while the cruise is running. Otherwise a confirmation opens with
            // this view id as its code, and selectSure maps that code to deletCruise.
            case R.id.media_play_ptz_control_layout_cruise_x_show:
                if (isPreset()) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.aliyun_model_11_error));
                } else {
                    if (!isUse) {
                        creatDialog(view.getId(), mActivity.getResources().getString(R.string.confirm_whether_delete_cruise_data));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_turned_on));
                    }
                }
                break;
            // Click path: the command is sent, then sendStopCmd schedules code 100 300 ms later,
            // so a tap is followed by the release code without any touch-up event.
            case R.id.media_play_ptz_control_layout_diaphragm_add:
                setCmd(109, ptzSpeed, 1);
                sendStopCmd();
                break;
            case R.id.media_play_ptz_control_layout_diaphragm_romve:
                setCmd(110, ptzSpeed, 1);

                sendStopCmd();
                break;
            case R.id.media_play_ptz_control_layout_focus_add:
                setCmd(111, ptzSpeed, 1);
                sendStopCmd();
                break;
            case R.id.media_play_ptz_control_layout_focus_romve:
                setCmd(112, ptzSpeed, 1);
                sendStopCmd();
                break;
            case R.id.media_play_ptz_control_layout_zoom_add://变倍放大
                // Zoom uses a fixed speed of 2 rather than ptzSpeed, here and in onTouch.
                setCmd(113, 2, 1);
                sendStopCmd();
                break;
            case R.id.media_play_ptz_control_layout_zoom_romve:
                setCmd(114, 2, 1);
                sendStopCmd();
                break;
            // Switches only while the PTZ group is hidden, so a second tap on the active tab does
            // nothing. The active tab label turns base_blue and the other turns font_base_color.
            case R.id.media_play_ptz_control_layout_ptz_tv:
                if (mediaPlayPtzControlLayoutSetGroup.getVisibility() == View.GONE) {
                    mediaPlayPtzControlLayoutSetGroup.setVisibility(View.VISIBLE);
                    mYZDLinearLayout.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutCruiseImageXGroup.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutPresetTv.setTextColor(mActivity.getResources().getColor(R.color.font_base_color));
                    mediaPlayPtzControlLayoutPtzTv.setTextColor(mActivity.getResources().getColor(R.color.base_blue));

                }
                break;
            // Mirror of the PTZ tab: hides the PTZ group and shows the preset layout. The
            // delete-mark group is hidden on both tabs.
            case R.id.media_play_ptz_control_layout_preset_tv:
                if (mYZDLinearLayout.getVisibility() == View.GONE) {
                    mediaPlayPtzControlLayoutSetGroup.setVisibility(View.GONE);
                    mYZDLinearLayout.setVisibility(View.VISIBLE);
                    mediaPlayPtzControlLayoutCruiseImageXGroup.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutPtzTv.setTextColor(mActivity.getResources().getColor(R.color.font_base_color));
                    mediaPlayPtzControlLayoutPresetTv.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                }
                break;
            case R.id.media_play_ptz_control_layout_root:
                getMyParentFragment().onBackPressed();
                break;
            // The three preset buttons use mPresetId from the wheel, so they reach any number from
            // 0 to 255. The tiles cover only 1 to 8.
            case R.id.media_play_ptz_control_layout_yzd_set:
                setCmdPresetPoint(115, 1, mPresetId);
                break;
            case R.id.media_play_ptz_control_layout_yzd_call:
                setCmdPresetPoint(116, 1, mPresetId);
                break;
            case R.id.media_play_ptz_control_layout_yzd_delete:
                setCmdPresetPoint(117, 1, mPresetId);
                break;
        }
    }

    /**
     * Preset number chosen on the wheel. It starts at 1 here, but initCreat sets it to 0, the
     * first wheel label, and the wheel listener updates it on each selection.
     */
    int mPresetId = 1;

    private void creatCruiseDialogFragment(int crusseInt) {
        cruiseDialogFragment = new CruiseDialogFragment();
        cruiseDialogFragment.setCruiseInt(crusseInt);
        cruiseDialogFragment.show(getChildManager(), "CruiseDialogFragment");
    }

    /**
     * Clears any pending release and schedules one 300 ms from now, so rapid clicks end with a
     * single release after the last one. Example: clicks at 0 ms and 200 ms give one code 100 at
     * 500 ms.
     */
    private void sendStopCmd() {
        stopHandler.removeCallbacksAndMessages(null);
        stopHandler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Handles replies by msg.what. arg1 0 means success and any other value means failure. It
     * returns false for every message, handled or not.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // cruise list result
            case 65689:
                if (msg.arg1 != 0) {
                    cruiseList = null;
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_obtain_cruise_data));
                } else {
                    // cruiseList is assigned before isPreset runs, because isPreset reads it: an
                    // empty list on a MINIONS device switches to preset mode.
                    CruiseListBean cruiseListBean = (CruiseListBean) msg.obj;
                    cruiseList = cruiseListBean.getCruise();
                    // Preset mode requests the preset list and draws the tiles at once from the
                    // presets already held. The tiles are drawn again when the preset list reply
                    // arrives.
                    if (isPreset()) {
                        getMyParentFragment().getPreset();
                        parseCruise2();
                    } else {
                        if (cruiseList != null) {
                            // Sorted before drawing so that getLastPorint, which reads the last
                            // entry, works on the sorted order.
                            Collections.sort(cruiseList);
                            parseCruise(cruiseList);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_obtain_cruise_data));
                        }
                    }
                }
                break;
            // cruise deletion result
            case 65690:
                if (msg.arg1 != 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_delete_cruise_line));

                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.success_delete_cruise_line));
                    // A successful delete clears the running flag here and in the parent. The list
                    // becomes an empty list rather than null, so later taps and long-presses see
                    // no entries instead of not loaded, and parseCruise resets all eight tiles to
                    // the default image.
                    isUse = false;
                    getMyParentFragment().setCruiseUse(isUse);
                    changeUse();
                    cruiseList = new ArrayList<>();
                    parseCruise(cruiseList);

                }
                break;
            // cruise start/stop result
            case 65693:
                if (msg.arg1 != 0) {
                    // The failure message depends on isUse before the request: not running means
                    // the start failed, running means the stop failed.
                    if (!isUse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.call_cruise_failure));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.stop_cruise_failure));
                    }
                } else {
                    // On success the flag flips, the button is redrawn and the parent gets the new
                    // value. The toast then reads the flipped value.
                    isUse = !isUse;
                    changeUse();
                    getMyParentFragment().setCruiseUse(isUse);
                    if (isUse) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.call_cruise_successfully));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.stop_cruise_successfully));
                    }
                }
                break;
            // cruise update result, reloads the cruise list on success
            case 65692:
                if (msg.arg1 != 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_obtain_cruise_data));
                } else {
                    getCruise(getCruiseInt());
                }
                break;
            // preset list result
            case 1048722:
                // A null bean or null data leaves the previous preset list and tiles unchanged.
                // Otherwise the new list replaces the field that hasPreset searches, and the tiles
                // are redrawn with the blue images for presets that exist.
                PresetBean presetBean = (PresetBean) msg.obj;
                if (presetBean != null && presetBean.getData() != null) {
                    mPresetList = presetBean.getData().getPresetList();
                    parseCruise2();
                }
                break;
        }
        return false;
    }

    /**
     * Draws the eight tiles from cruise entries. An empty list sets all eight to the default
     * image. Otherwise each entry with presetNo 1 to 8 draws its tile; entries outside that range
     * are skipped, and tiles with no entry keep their current image.
     */
    private void parseCruise(List<CruiseListBean.CruiseBean> cruiseList) {
        int presetNo;
        if (cruiseList.size() == 0) {
            for (int i = 1; i < 9; i++) {
                switch (i) {
                    case 1:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage1, "", R.mipmap.cruise_defult);
                        break;
                    case 2:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage2, "", R.mipmap.cruise_defult);
                        break;
                    case 3:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage3, "", R.mipmap.cruise_defult);
                        break;
                    case 4:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage4, "", R.mipmap.cruise_defult);
                        break;
                    case 5:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage5, "", R.mipmap.cruise_defult);
                        break;
                    case 6:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage6, "", R.mipmap.cruise_defult);
                        break;
                    case 7:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage7, "", R.mipmap.cruise_defult);
                        break;
                    case 8:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage8, "", R.mipmap.cruise_defult);
                        break;
                }
            }
        } else {
            for (CruiseListBean.CruiseBean bean : cruiseList) {
                presetNo = bean.getPresetNo();
                switch (presetNo) {
                    case 1:
                        // Example: an entry with presetNo 1 and an empty capture URL loads
                        // getLocalCaptureURL(1). If that path is empty or null too, loadImage
                        // shows cruise_cn_1 or cruise_en_1 directly.
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            String path = getMyParentFragment().getLocalCaptureURL(1);
                            // The numbered image is the CN variant when LanguageUtil returns "CN",
                            // otherwise the EN variant. The same choice is repeated for all eight
                            // tiles.
                            loadImage(mediaPlayPtzControlLayoutCruiseImage1, path, "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_1 : R.mipmap.cruise_en_1);
                        } else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage1, bean.getCaptureURL(), "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_1 : R.mipmap.cruise_en_1);
                        }
                        break;
                    case 2:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            String path = getMyParentFragment().getLocalCaptureURL(2);
                            loadImage(mediaPlayPtzControlLayoutCruiseImage2, path, "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_2 : R.mipmap.cruise_en_2);
                        } else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage2, bean.getCaptureURL(), "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_2 : R.mipmap.cruise_en_2);
                        }
                        break;
                    case 3:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            String path = getMyParentFragment().getLocalCaptureURL(3);
                            loadImage(mediaPlayPtzControlLayoutCruiseImage3, path, "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_3 : R.mipmap.cruise_en_3);
                        } else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage3, bean.getCaptureURL(), "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_3 : R.mipmap.cruise_en_3);
                        }
                        break;
                    case 4:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            String path = getMyParentFragment().getLocalCaptureURL(4);
                            loadImage(mediaPlayPtzControlLayoutCruiseImage4, path, "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_4 : R.mipmap.cruise_en_4);
                        } else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage4, bean.getCaptureURL(), "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_4 : R.mipmap.cruise_en_4);
                        }
                        break;
                    case 5:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            String path = getMyParentFragment().getLocalCaptureURL(5);
                            this.loadImage(mediaPlayPtzControlLayoutCruiseImage5, path, "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_5 : R.mipmap.cruise_en_5);
                        } else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage5, bean.getCaptureURL(), "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_5 : R.mipmap.cruise_en_5);
                        }
                        break;
                    case 6:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            String path = getMyParentFragment().getLocalCaptureURL(6);
                            this.loadImage(mediaPlayPtzControlLayoutCruiseImage6, path, "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_6 : R.mipmap.cruise_en_6);
                        } else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage6, bean.getCaptureURL(), "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_6 : R.mipmap.cruise_en_6);
                        }
                        break;
                    case 7:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            String path = getMyParentFragment().getLocalCaptureURL(7);
                            this.loadImage(mediaPlayPtzControlLayoutCruiseImage7, path, "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_7 : R.mipmap.cruise_en_7);
                        } else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage7, bean.getCaptureURL(), "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_7 : R.mipmap.cruise_en_7);
                        }
                        break;
                    case 8:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            String path = getMyParentFragment().getLocalCaptureURL(8);
                            this.loadImage(mediaPlayPtzControlLayoutCruiseImage8, path, "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_8 : R.mipmap.cruise_en_8);
                        } else {
                            loadImage(mediaPlayPtzControlLayoutCruiseImage8, bean.getCaptureURL(), "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_8 : R.mipmap.cruise_en_8);
                        }
                        break;
                }
            }
        }
    }

    /**
     * With an empty or null url, the resource itself is loaded. Otherwise the url is loaded with
     * the resource passed to optionsAddErrorImage, so the numbered tile image is tied to a failed
     * load.
     */
    void loadImage(ImageView imageView, String url, int reource) {
        if (TextUtils.isEmpty(url)) {
            GlideUtils.loadImage(mActivity, reource, GlideUtils.creatRequestOptionsNowCache(), imageView);
        } else {
            GlideUtils.loadImage(imageView, url, GlideUtils.optionsAddErrorImage(GlideUtils.creatRequestOptionsNowCache(), reource), imageView);
        }
    }


    /**
     * Pad presses are forwarded with the seek bar speed and preset 1. The pad's own speed and
     * isPressed values are not passed on.
     */
    @Override
    public void onRemoteListener(int mRemoteConstain, int speed, int isPressed) {
        setCmd(mRemoteConstain, ptzSpeed, 1);
    }

    /**
     * The wheel does not use this callback. It gets its own anonymous listener in initCreat, which
     * updates mPresetId.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

    }

    /**
     * Motion commands in this class reach the parent's onRemoteListener through here. presetNo is
     * 1 for presses and 0 for the release code 100.
     */
    public void setCmd(int cmd, int speed, int presetNo) {
        getMyParentFragment().onRemoteListener(cmd, speed, presetNo);
    }

    /**
     * Preset and tile commands go to the parent's onRemoteListenerPresetPoint instead. Every call
     * in this class passes speed 1.
     */
    public void setCmdPresetPoint(int cmd, int speed, int presetNo) {
        getMyParentFragment().onRemoteListenerPresetPoint(cmd, speed, presetNo);
    }

    /**
     * Pending release messages are removed so the handler sends nothing after the view is gone.
     * The preset number list is emptied, so hasPreset reports false until the next preset reply.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopHandler.removeCallbacksAndMessages(null);
        mPresetList.clear();
    }

    /**
     * Press-and-hold for the iris, focus and zoom buttons. ACTION_DOWN shows the pressed
     * background and sends codes 109 to 114, the same codes as the click cases. ACTION_UP or
     * ACTION_CANCEL restores the background and sends code 100 with zeros.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded so that the release branch, which switches on nowTouch, restores the
                // button that received the DOWN.
                nowTouch = v.getId();
                switch (v.getId()) {
                    case R.id.media_play_ptz_control_layout_diaphragm_add:
                        mediaPlayPtzControlLayoutDiaphragmAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(109, ptzSpeed, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_diaphragm_romve:
                        mediaPlayPtzControlLayoutDiaphragmRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(110, ptzSpeed, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_add:
                        mediaPlayPtzControlLayoutFocusAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(111, ptzSpeed, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_romve:
                        mediaPlayPtzControlLayoutFocusRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(112, ptzSpeed, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_add:
                        mediaPlayPtzControlLayoutZoomAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(113, 2, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_romve:
                        mediaPlayPtzControlLayoutZoomRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(114, 2, 1);
                        break;
                }
                break;
            // CANCEL is handled like UP, so the release code is still sent when the gesture is
            // taken away, for example by an intercepting parent.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                switch (nowTouch) {
                    case R.id.media_play_ptz_control_layout_diaphragm_add:
                        mediaPlayPtzControlLayoutDiaphragmAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        setCmd(100, 0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_diaphragm_romve:
                        mediaPlayPtzControlLayoutDiaphragmRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        setCmd(100, 0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_add:
                        mediaPlayPtzControlLayoutFocusAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        setCmd(100, 0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_romve:
                        mediaPlayPtzControlLayoutFocusRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        setCmd(100, 0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_add:
                        mediaPlayPtzControlLayoutZoomAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        setCmd(100, 0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_romve:
                        mediaPlayPtzControlLayoutZoomRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        setCmd(100, 0, 0);
                        break;
                }
                break;
        }
        /**
         *这个必须返回true，因为一个事件的生命周期为:DOWN--MOVE(n个)--UP
         或者DOWN--UP，当我们按下按钮后，只需要UP事件，如果我们这里返回的是false,那么在DOWN后，不会走MOVE和UP方法。
         该方法类似onclick事件**/
        return true;
    }

    /**
     * Long-press on a cruise tile. With no list loaded it offers a reload. In preset mode it opens
     * a confirmation whose code is the tile number 1 to 8. Otherwise it asks the parent to set the
     * next cruise point. Returning true consumes the long-press, so no click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        // The dialog code here is the view id, which selectSure turns into a new getCruise
        // request.
        if (cruiseList == null) {
            creatDialog(v.getId(), mActivity.getResources().getString(R.string.whether_request_again_cruise_data_abnormal));
            return true;
        }
        if (isPreset()) {
            switch (v.getId()) {
                case R.id.media_play_ptz_control_layout_cruise_image1:
                    creatDialog(1, getString(R.string.cruise_point_modify));
                    break;
                case R.id.media_play_ptz_control_layout_cruise_image2:
                    creatDialog(2, getString(R.string.cruise_point_modify));
                    break;
                case R.id.media_play_ptz_control_layout_cruise_image3:
                    creatDialog(3, getString(R.string.cruise_point_modify));
                    break;
                case R.id.media_play_ptz_control_layout_cruise_image4:
                    creatDialog(4, getString(R.string.cruise_point_modify));
                    break;
                case R.id.media_play_ptz_control_layout_cruise_image5:
                    creatDialog(5, getString(R.string.cruise_point_modify));
                    break;
                case R.id.media_play_ptz_control_layout_cruise_image6:
                    creatDialog(6, getString(R.string.cruise_point_modify));
                    break;
                case R.id.media_play_ptz_control_layout_cruise_image7:
                    creatDialog(7, getString(R.string.cruise_point_modify));
                    break;
                case R.id.media_play_ptz_control_layout_cruise_image8:
                    creatDialog(8, getString(R.string.cruise_point_modify));
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.media_play_ptz_control_layout_cruise_image1:
                case R.id.media_play_ptz_control_layout_cruise_image2:
                case R.id.media_play_ptz_control_layout_cruise_image3:
                case R.id.media_play_ptz_control_layout_cruise_image4:
                case R.id.media_play_ptz_control_layout_cruise_image5:
                case R.id.media_play_ptz_control_layout_cruise_image6:
                case R.id.media_play_ptz_control_layout_cruise_image7:
                case R.id.media_play_ptz_control_layout_cruise_image8:
                    // Every tile gives the same result here: the next number after the last sorted
                    // entry, not the tile pressed. Example: a last entry of 3 gives setPreset(4),
                    // a last entry of 8 gives 9 and a toast, and an empty list gives 1.
                    int porintLast = getLastPorint();
                    if (porintLast > 8) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.cruise_point_set));
                    } else if (porintLast < 1) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                    } else {
                        getMyParentFragment().setPreset(porintLast);
                    }

                    break;
            }
        }
        return true;
    }

    /**
     * Needs a non-null cruiseList, which onLongClick checks first. It returns one more than the
     * last entry's presetNo, or 1 for an empty list. It depends on the sort done in handleMessage.
     */
    private int getLastPorint() {
        if (cruiseList.size() > 0) {
            return cruiseList.get(cruiseList.size() - 1).getPresetNo() + 1;
        } else {
            return 1;
        }
    }

    /**
     * Opens a SureCancleDialogFragment in the child fragment manager with a title and a code. The
     * codes used in this class are either view ids or tile numbers 1 to 8, and selectSure switches
     * on those same values.
     */
    private void creatDialog(int code, String title) {
        SureCancleDialogFragment sureCancleDialogFragmentfile = new SureCancleDialogFragment();
        sureCancleDialogFragmentfile.initContent(title, code);
        sureCancleDialogFragmentfile.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Acts on the code of a confirmed dialog. Tile view ids reload the cruise list, the
     * delete-mark id deletes the cruise, and tile numbers 1 to 8 send code 115 for that number.
     */
    public void selectSure(int code) {
        switch (code) {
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
                //巡航删除
                deletCruise(getCruiseInt());
                break;
            default:
                // Tile numbers 1 to 8 reach this inner switch only because they match none of the
                // view ids above. After sending 115, the preset list is requested again if that
                // number was not already known, so the tile turns blue once the reply arrives.
                switch (code) {
                    case 1:
                        setCmdPresetPoint(115, 1, 1);
                        if (!hasPreset(1))
                            getMyParentFragment().getPreset();
                        break;
                    case 2:
                        setCmdPresetPoint(115, 1, 2);
                        if (!hasPreset(2))
                            getMyParentFragment().getPreset();
                        break;
                    case 3:
                        setCmdPresetPoint(115, 1, 3);
                        if (!hasPreset(3))
                            getMyParentFragment().getPreset();
                        break;
                    case 4:
                        setCmdPresetPoint(115, 1, 4);
                        if (!hasPreset(4))
                            getMyParentFragment().getPreset();
                        break;
                    case 5:
                        setCmdPresetPoint(115, 1, 5);
                        if (!hasPreset(5))
                            getMyParentFragment().getPreset();
                        break;
                    case 6:
                        setCmdPresetPoint(115, 1, 6);
                        if (!hasPreset(6))
                            getMyParentFragment().getPreset();
                        break;
                    case 7:
                        setCmdPresetPoint(115, 1, 7);
                        if (!hasPreset(7))
                            getMyParentFragment().getPreset();
                        break;
                    case 8:
                        setCmdPresetPoint(115, 1, 8);
                        if (!hasPreset(8))
                            getMyParentFragment().getPreset();
                        break;

                }
        }
    }

    /**
     * Preset mode needs both an empty, non-null cruise list and a MINIONS device type from the
     * parent's device info. A null list returns false without reading the device, for example
     * before the first cruise reply.
     */
    public boolean isPreset() {
        if (cruiseList != null && cruiseList.size() == 0) {
            DeviceUtils.DeviceTypeForPK deviceTypeForPk = DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean());
            if (deviceTypeForPk == DeviceUtils.DeviceTypeForPK.MINIONS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Preset-mode drawing: each of the eight tiles uses its blue numbered image when hasPreset
     * reports its number, and the plain numbered image otherwise, in CN or EN by language. No URL
     * is passed, so loadImage loads the resource directly.
     */
    private void parseCruise2() {
        for (int i = 1; i < 9; i++) {
            switch (i) {
                case 1:
                    if (hasPreset(1)) {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage1, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_1_blue : R.mipmap.cruise_en_1_blue);
                    } else {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage1, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_1 : R.mipmap.cruise_en_1);
                    }
                    break;
                case 2:
                    if (hasPreset(2)) {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage2, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_2_blue : R.mipmap.cruise_en_2_blue);
                    } else {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage2, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_2 : R.mipmap.cruise_en_2);
                    }
                    break;
                case 3:
                    if (hasPreset(3)) {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage3, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_3_blue : R.mipmap.cruise_en_3_blue);
                    } else {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage3, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_3 : R.mipmap.cruise_en_3);
                    }
                    break;
                case 4:
                    if (hasPreset(4)) {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage4, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_4_blue : R.mipmap.cruise_en_4_blue);
                    } else {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage4, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_4 : R.mipmap.cruise_en_4);
                    }
                    break;
                case 5:
                    if (hasPreset(5)) {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage5, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_5_blue : R.mipmap.cruise_en_5_blue);
                    } else {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage5, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_5 : R.mipmap.cruise_en_5);
                    }
                    break;
                case 6:
                    if (hasPreset(6)) {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage6, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_6_blue : R.mipmap.cruise_en_6_blue);
                    } else {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage6, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_6 : R.mipmap.cruise_en_6);
                    }
                    break;
                case 7:
                    if (hasPreset(7)) {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage7, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_7_blue : R.mipmap.cruise_en_7_blue);
                    } else {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage7, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_7 : R.mipmap.cruise_en_7);
                    }
                    break;
                case 8:
                    if (hasPreset(8)) {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage8, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_8_blue : R.mipmap.cruise_en_8_blue);
                    } else {
                        loadImage(mediaPlayPtzControlLayoutCruiseImage8, "", "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_8 : R.mipmap.cruise_en_8);
                    }
                    break;
            }
        }
    }

    /**
     * Linear search of the preset number list; an empty list returns false. The == compares an
     * Integer element with an int, so the element is unboxed and compared by value.
     */
    public boolean hasPreset(int preset) {
        for (int i = 0; i < mPresetList.size(); i++) {
            if (mPresetList.get(i) == preset)
                return true;
        }
        return false;
    }

    /**
     * Preset numbers from the last preset reply, searched by hasPreset. It starts empty, so every
     * tile counts as unset until a reply arrives. handleMessage replaces it whole and
     * onDestroyView empties it.
     */
    List<Integer> mPresetList = new ArrayList<>();

    /**
     * Returns false for every back press. Closing the panel goes through the root click handler
     * instead.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
