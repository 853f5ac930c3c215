/*
 * Lets the user choose when a shared device may be used: either all day, or up to four custom
 * start/stop ranges, plus a set of weekdays held as an integer mask. The host calls setType (and,
 * for type 3, setShareRuleHasPowerBean and setUserInfo) before initCreat runs. initCreat routes
 * every button to this fragment's click handling and, for type 3, replays the saved rule into the
 * widgets. Day buttons toggle the mask through ShareWeekAndContentUtils, and time slots open
 * TimeChoiceDialogFragment and receive their text back through setChioseTime, keyed by the slot's
 * layout id. The right title button builds a ShareRuleBean from the mask and the visible slots,
 * checks it, and hands it to the parent ShareDeviceFragment according to type.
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

import com.google.android.flexbox.FlexboxLayout;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ShareRuleBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.ShareTimeBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Much of the screen state lives in the widgets themselves: which custom slots are visible and
 * their HH:mm texts are read back when the rule is built, so view visibility is part of the data
 * as well as the presentation.
 */
public class ShareDeviceTimeFragment extends BaseFragment<ShareDeviceFragment> {
    public static final String TAG = "ShareDeviceTimeFragment";
    @BindView(R.id.share_device_for_time_layout_title)
    TitleView shareDeviceForTimeLayoutTitle;
    @BindView(R.id.share_device_for_time_layout_all_time)
    TextView shareDeviceForTimeLayoutAllTime;
    @BindView(R.id.share_device_for_time_layout_custom_time)
    TextView shareDeviceForTimeLayoutCustomTime;
    @BindView(R.id.share_device_for_time_layout_add_time)
    RelativeLayout shareDeviceForTimeLayoutAddTime;
    @BindView(R.id.share_device_layout_mon)
    TextView shareDeviceLayoutMon;
    @BindView(R.id.share_device_layout_tue)
    TextView shareDeviceLayoutTue;
    @BindView(R.id.share_device_layout_wed)
    TextView shareDeviceLayoutWed;
    @BindView(R.id.share_device_layout_thu)
    TextView shareDeviceLayoutThu;
    @BindView(R.id.share_device_layout_fri)
    TextView shareDeviceLayoutFri;
    @BindView(R.id.share_device_layout_sat)
    TextView shareDeviceLayoutSat;
    @BindView(R.id.share_device_layout_sun)
    TextView shareDeviceLayoutSun;
    @BindView(R.id.share_device_layout_custom_time_group)
    Group shareDeviceLayoutCustomTimeGroup;
    @BindView(R.id.share_device_for_time_layout_time2_group)
    Group shareDeviceForTimeLayoutTime2Group;
    @BindView(R.id.share_device_for_time_layout_remove_time)
    RelativeLayout shareDeviceForTimeLayoutRemoveTime;
    @BindView(R.id.share_device_for_time_layout_fb_ly)
    FlexboxLayout shareDeviceForTimeLayoutFbLy;
    @BindView(R.id.share_device_for_time_layout_time3_group)
    Group shareDeviceForTimeLayoutTime3Group;
    @BindView(R.id.share_device_for_time_layout_time4_group)
    Group shareDeviceForTimeLayoutTime4Group;
    @BindView(R.id.share_device_for_time_layout_choose_time)
    ConstraintLayout shareDeviceForTimeLayoutChooseTime;
    @BindView(R.id.share_device_for_time_layout_time1_group)
    Group shareDeviceForTimeLayoutTime1Group;
    @BindView(R.id.share_device_for_time_layout_starttime1_cl)
    ConstraintLayout shareDeviceForTimeLayoutStarttime1Cl;
    @BindView(R.id.share_device_for_time_layout_stoptime1_cl)
    ConstraintLayout shareDeviceForTimeLayoutStoptime1Cl;
    @BindView(R.id.share_device_for_time_layout_start_time1)
    TextView shareDeviceForTimeLayoutStartTime1;
    @BindView(R.id.share_device_for_time_layout_stop_time1)
    TextView shareDeviceForTimeLayoutStopTime1;
    @BindView(R.id.share_device_for_time_layout_starttime2_cl)
    ConstraintLayout shareDeviceForTimeLayoutStarttime2Cl;
    @BindView(R.id.share_device_for_time_layout_stoptime2_cl)
    ConstraintLayout shareDeviceForTimeLayoutStoptime2Cl;
    @BindView(R.id.share_device_for_time_layout_start_time2)
    TextView shareDeviceForTimeLayoutStartTime2;
    @BindView(R.id.share_device_for_time_layout_stop_time2)
    TextView shareDeviceForTimeLayoutStopTime2;
    @BindView(R.id.share_device_for_time_layout_starttime3_cl)
    ConstraintLayout shareDeviceForTimeLayoutStarttime3Cl;
    @BindView(R.id.share_device_for_time_layout_stoptime3_cl)
    ConstraintLayout shareDeviceForTimeLayoutStoptime3Cl;
    @BindView(R.id.share_device_for_time_layout_start_time3)
    TextView shareDeviceForTimeLayoutStartTime3;
    @BindView(R.id.share_device_for_time_layout_stop_time3)
    TextView shareDeviceForTimeLayoutStopTime3;
    @BindView(R.id.share_device_for_time_layout_starttime4_cl)
    ConstraintLayout shareDeviceForTimeLayoutStarttime4Cl;
    @BindView(R.id.share_device_for_time_layout_stoptime4_cl)
    ConstraintLayout shareDeviceForTimeLayoutStoptime4Cl;
    @BindView(R.id.share_device_for_time_layout_start_time4)
    TextView shareDeviceForTimeLayoutStartTime4;
    @BindView(R.id.share_device_for_time_layout_stop_time4)
    TextView shareDeviceForTimeLayoutStopTime4;


    /**
     * Weekday mask edited by the day buttons; 0 means no day is chosen, which checkShareBean
     * rejects, and selectAllWeek sets it to 127.
     */
    private int selectWeek = 0;
    private final int ALL_TIME = 1;
    private final int CUSTOM_TIME = 2;
    /**
     * Current mode, ALL_TIME or CUSTOM_TIME. The two mode click cases act only when the tapped
     * mode differs from this, so tapping the active mode again does not reset the slots.
     */
    private int nowSelectTime = ALL_TIME;
    /**
     * Picks the title wording and where rigthClick sends the rule: 1 and 2 have their own
     * branches, 2 shows complete instead of next, 3 pre-fills from shareRuleHasPowerBean, and any
     * value other than 1 or 2 takes the edit-with-user branch.
     */
    private int type;
    /**
     * Rule being edited for type 3; rigthClick overwrites its rule field with the newly built rule
     * before passing the bean on.
     */
    private ShareRuleHasPowerBean shareRuleHasPowerBean;
    private UserInfoBean userInfoBean;
    /**
     * Created in initCreat and reused by validityInspectionTime to parse slot texts, so that
     * method must not run before initCreat.
     */
    private Calendar mCalendar;
    private SimpleDateFormat mSimpleDateFormat;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_for_time;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initCreat() {

        // The add-slot button belongs only to custom mode; it starts hidden and the custom-time
        // click case shows it.
        shareDeviceForTimeLayoutAddTime.setVisibility(View.GONE);
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.white);
        shareDeviceForTimeLayoutTitle.setTitleColor(R.color.font_base_color);
        shareDeviceForTimeLayoutTitle.setLayoutBg(R.color.white);
        // Starting from ALL_TIME lets praseTime's simulated tap on custom time pass the mode guard
        // in onSingleClick.
        nowSelectTime = ALL_TIME;
        // Type 2 edits an existing rule in place, so the right button finishes (complete) instead
        // of moving to a next step.
        if (type==2){

            shareDeviceForTimeLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.share_time), mActivity.getResources().getString(R.string.complete), this);
        }
        else
            shareDeviceForTimeLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.share_time), mActivity.getResources().getString(R.string.next), this);
        showHideRemove(false);
        mCalendar= Calendar.getInstance();
        // Uses 24-hour HH:mm, the same shape that formatTime writes into every slot text.
        mSimpleDateFormat=new SimpleDateFormat("HH:mm");
        // Hides the custom area and all four slot groups so the screen opens in the all-time
        // layout that setSelectTitle paints below.
        customTimeLayoutGone();
        selectWeek = 0;
        shareDeviceForTimeLayoutAllTime.setOnClickListener(this);
        shareDeviceForTimeLayoutCustomTime.setOnClickListener(this);
        shareDeviceForTimeLayoutAddTime.setOnClickListener(this);
        shareDeviceForTimeLayoutRemoveTime.setOnClickListener(this);
        shareDeviceLayoutMon.setOnClickListener(this);
        shareDeviceLayoutTue.setOnClickListener(this);
        shareDeviceLayoutWed.setOnClickListener(this);
        shareDeviceLayoutThu.setOnClickListener(this);
        shareDeviceLayoutFri.setOnClickListener(this);
        shareDeviceLayoutSat.setOnClickListener(this);
        shareDeviceLayoutSun.setOnClickListener(this);
        shareDeviceForTimeLayoutStarttime1Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStarttime2Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStarttime3Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStarttime4Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStoptime4Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStoptime3Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStoptime2Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStoptime1Cl.setOnClickListener(this);

        // Paints the all-time choice and anchors the weekday row under it, matching the
        // nowSelectTime set above.
        setSelectTitle();
        // The saved rule is replayed with praseTime first, because its simulated taps call
        // selectNoWeek or selectAllWeek, which would overwrite the day buttons; selectWeek and
        // parseWeek then restore the saved days afterwards.
        if (type == 3 && shareRuleHasPowerBean != null) {
            ShareRuleBean shareRuleBean = shareRuleHasPowerBean.rule;
            praseTime(shareRuleBean.time);
            selectWeek = shareRuleBean.week;
            parseWeek(shareRuleBean.week);
        } else{
            // New rules default to every day selected.
            selectAllWeek();
        }

    }

    /**
     * Rebuilds the time widgets from a saved list. It first taps custom time, which shows slot 1
     * and resets slots 2-4 to 00:00-23:59; each entry then fills the slot of its index, and any
     * index of 3 or more lands in slot 4. An entry whose start and end both equal the zero_hour
     * string is the all-time marker written by formatAllTimeQuantum, so it switches back to all
     * time and stops the loop. An empty list leaves custom mode with slot 1 at its current text.
     */
    private void praseTime(   ArrayList<ShareTimeBean> list) {

        onSingleClick(shareDeviceForTimeLayoutCustomTime);
        for (int i = 0; i < list.size(); i++) {
            ShareTimeBean b = list.get(i);
            if (mActivity.getResources().getString(R.string.zero_hour).equals(b.start) && mActivity.getResources().getString(R.string.zero_hour).equals(b.end)) {
                onSingleClick(shareDeviceForTimeLayoutAllTime);
                break;
            } else {
                if (i == 0) {
                    shareDeviceForTimeLayoutTime1Group.setVisibility(View.VISIBLE);
                    shareDeviceForTimeLayoutStartTime1.setText(b.start);
                    shareDeviceForTimeLayoutStopTime1.setText(b.end);
                } else if (i == 1) {
                    // A second slot gives something above slot 1 to remove, so the remove button
                    // appears.
                    showHideRemove(true);
                    shareDeviceForTimeLayoutTime2Group.setVisibility(View.VISIBLE);
                    shareDeviceForTimeLayoutStartTime2.setText(b.start);
                    shareDeviceForTimeLayoutStopTime2.setText(b.end);
                } else if (i == 2) {
                    showHideRemove(true);
                    shareDeviceForTimeLayoutTime3Group.setVisibility(View.VISIBLE);
                    shareDeviceForTimeLayoutStartTime3.setText(b.start);
                    shareDeviceForTimeLayoutStopTime3.setText(b.end);
                } else {
                    showHideRemove(true);
                    shareDeviceForTimeLayoutTime4Group.setVisibility(View.VISIBLE);
                    shareDeviceForTimeLayoutStartTime4.setText(b.start);
                    shareDeviceForTimeLayoutStopTime4.setText(b.end);
                }
            }
        }
    }

    /**
     * Highlights the chosen mode, clears the other mode's background, and then re-anchors the
     * weekday flexbox for that mode.
     */
    void setSelectTitle() {
        if (nowSelectTime == ALL_TIME) {
            shareDeviceForTimeLayoutAllTime.setBackgroundResource(R.drawable.circle_rectangle_blue_ligth);
            shareDeviceForTimeLayoutCustomTime.setBackground(null);
            changeFlexboxLayout();
        } else {
            shareDeviceForTimeLayoutCustomTime.setBackgroundResource(R.drawable.circle_rectangle_blue_ligth);
            shareDeviceForTimeLayoutAllTime.setBackground(null);
            changeFlexboxLayout();
        }
    }

    /**
     * Moves the weekday FlexboxLayout under a different view per mode: below the mode chooser row
     * in all-time mode, and below share_device_layout_line9 in custom mode. 0 is
     * ConstraintLayout's parent id, so the left and right edges stay pinned to the parent.
     * setLayoutParams is called so the changed constraints take effect in the next layout.
     */
    void changeFlexboxLayout(){
        if (nowSelectTime==ALL_TIME){
            ConstraintLayout.LayoutParams layoutParams=(ConstraintLayout.LayoutParams)shareDeviceForTimeLayoutFbLy.getLayoutParams();
            layoutParams.leftToLeft=0;
            layoutParams.rightToRight=0;
            layoutParams.topToBottom=R.id.share_device_for_time_layout_choose_time;
            shareDeviceForTimeLayoutFbLy.setLayoutParams(layoutParams);
        }else {
            ConstraintLayout.LayoutParams layoutParams=(ConstraintLayout.LayoutParams)shareDeviceForTimeLayoutFbLy.getLayoutParams();
            layoutParams.leftToLeft=0;
            layoutParams.rightToRight=0;
            layoutParams.topToBottom=R.id.share_device_layout_line9;
            shareDeviceForTimeLayoutFbLy.setLayoutParams(layoutParams);
        }
    }

    @Override
    public String noClickInfo() {
        // Returns the deviceInfo_error text after the base class runs its own handling.
        super.noClickInfo();
        return mActivity.getResources().getString(R.string.deviceInfo_error);
    }

    @Override
    public void onSingleClick(View v) {

        switch (v.getId()) {
            case R.id.share_device_for_time_layout_all_time:
                // Switching to all time selects all seven days and hides every custom slot and the
                // add button.
                if (nowSelectTime != ALL_TIME) {
                    nowSelectTime = ALL_TIME;
                    setSelectTitle();
                    selectAllWeek();
                    shareDeviceLayoutCustomTimeGroup.setVisibility(View.GONE);
                    customTimeLayoutGone();
                    shareDeviceForTimeLayoutAddTime.setVisibility(View.GONE);
                }
                break;
            case R.id.share_device_for_time_layout_custom_time:
                // Switching to custom clears all days, so the user must pick days again, and shows
                // slot 1 with slots 2-4 reset.
                if (nowSelectTime != CUSTOM_TIME) {
                    nowSelectTime = CUSTOM_TIME;
                    setSelectTitle();
                    selectNoWeek();
                    shareDeviceLayoutCustomTimeGroup.setVisibility(View.VISIBLE);
                    initCustomTimeLayout();
                    shareDeviceForTimeLayoutAddTime.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.share_device_for_time_layout_add_time:
                // checkIsAddCustomTime reveals the next hidden slot; false means all four are
                // already showing.
                if (!checkIsAddCustomTime())
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.max_add_4_time));
                break;
            case R.id.share_device_for_time_layout_remove_time:
                checkIsRemoveCustomTime();
                break;
            case R.id.share_device_layout_mon:
                // The helper's result is added to the mask in both branches; only its sign decides
                // the look. A positive value paints Monday blue_base as selected, a zero or
                // negative one paints it light, matching parseWeek, which paints blue_base when
                // the helper returns a negative value for a stored mask. The other six day cases
                // follow the same pattern with their own helper.
                int v1 = ShareWeekAndContentUtils.hasMonday(selectWeek);
                if (v1 > 0) {
                    selectWeek = selectWeek + v1;
                    shareDeviceLayoutMon.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek = selectWeek + v1;
                    shareDeviceLayoutMon.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);

                }
                break;
            case R.id.share_device_layout_tue:
                int v2 = ShareWeekAndContentUtils.hasTuesday(selectWeek);
                if (v2 > 0) {
                    selectWeek = selectWeek + v2;
                    shareDeviceLayoutTue.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek = selectWeek + v2;
                    shareDeviceLayoutTue.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);

                }
                break;
            case R.id.share_device_layout_wed:
                int v3 = ShareWeekAndContentUtils.hasWednesday(selectWeek);
                if (v3 > 0) {
                    selectWeek = selectWeek + v3;
                    shareDeviceLayoutWed.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek = selectWeek + v3;
                    shareDeviceLayoutWed.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);

                }
                break;
            case R.id.share_device_layout_thu:
                int v4 = ShareWeekAndContentUtils.hasThursday(selectWeek);
                if (v4 > 0) {
                    selectWeek = selectWeek + v4;
                    shareDeviceLayoutThu.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek = selectWeek + v4;
                    shareDeviceLayoutThu.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);

                }
                break;
            case R.id.share_device_layout_fri:
                int v5 = ShareWeekAndContentUtils.hasFriday(selectWeek);
                if (v5 > 0) {
                    selectWeek = selectWeek + v5;
                    shareDeviceLayoutFri.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek = selectWeek + v5;
                    shareDeviceLayoutFri.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);

                }
                break;
            case R.id.share_device_layout_sat:
                int v6 = ShareWeekAndContentUtils.hasSaturday(selectWeek);
                if (v6 > 0) {
                    selectWeek = selectWeek + v6;
                    shareDeviceLayoutSat.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek = selectWeek + v6;
                    shareDeviceLayoutSat.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);

                }
                break;
            case R.id.share_device_layout_sun:
                int v7 = ShareWeekAndContentUtils.hasSunday(selectWeek);
                if (v7 > 0) {
                    selectWeek = selectWeek + v7;
                    shareDeviceLayoutSun.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek = selectWeek + v7;
                    shareDeviceLayoutSun.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);

                }
                break;
            case R.id.share_device_for_time_layout_starttime1_cl:
                // The slot's layout id is passed as the dialog's from-type and its current text
                // presets the picker; setChioseTime switches on the same ids to write the chosen
                // time back.
                showTimeChoiceFragment(R.id.share_device_for_time_layout_starttime1_cl, shareDeviceForTimeLayoutStartTime1.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_stoptime1_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_stoptime1_cl, shareDeviceForTimeLayoutStopTime1.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_starttime2_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_starttime2_cl, shareDeviceForTimeLayoutStartTime2.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_stoptime2_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_stoptime2_cl, shareDeviceForTimeLayoutStopTime2.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_starttime3_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_starttime3_cl, shareDeviceForTimeLayoutStartTime3.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_stoptime3_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_stoptime3_cl, shareDeviceForTimeLayoutStopTime3.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_starttime4_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_starttime4_cl, shareDeviceForTimeLayoutStartTime4.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_stoptime4_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_stoptime4_cl, shareDeviceForTimeLayoutStopTime4.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * Hides the highest-numbered visible slot among 4, 3 and 2; slot 1 is never removed. The
     * remove button stays while slot 2 or higher remains and is hidden once only slot 1 is left.
     * Returns false when slot 2 is already hidden.
     */
    private boolean checkIsRemoveCustomTime() {
        if (shareDeviceForTimeLayoutTime4Group.isShown()) {
            shareDeviceForTimeLayoutTime4Group.setVisibility(View.GONE);
            showHideRemove(true);
            return true;
        } else if (shareDeviceForTimeLayoutTime3Group.isShown()) {
            shareDeviceForTimeLayoutTime3Group.setVisibility(View.GONE);
            showHideRemove(true);
            return true;
        } else if (shareDeviceForTimeLayoutTime2Group.isShown()) {
            shareDeviceForTimeLayoutTime2Group.setVisibility(View.GONE);
            showHideRemove(false);
            return true;
        }
        return false;
    }

    /**
     * Changes visibility only when it differs from the wanted state; hiding uses GONE so the
     * button takes no space.
     */
    public void showHideRemove(boolean isShow) {
        if (isShow) {
            if (shareDeviceForTimeLayoutRemoveTime.getVisibility()!=View.VISIBLE)
                shareDeviceForTimeLayoutRemoveTime.setVisibility(View.VISIBLE);
        } else {
            if (shareDeviceForTimeLayoutRemoveTime.getVisibility()==View.VISIBLE)
                shareDeviceForTimeLayoutRemoveTime.setVisibility(View.GONE);
        }
    }

    /**
     * 127 is the mask this screen writes for every day, and all seven buttons are painted selected
     * to match.
     */
    public void selectAllWeek() {
        selectWeek = 127;
        shareDeviceLayoutSun.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        shareDeviceLayoutMon.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        shareDeviceLayoutSat.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        shareDeviceLayoutWed.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        shareDeviceLayoutThu.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        shareDeviceLayoutFri.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        shareDeviceLayoutTue.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
    }

    /**
     * Clears the mask to 0 and paints all days unselected; checkShareBean refuses to save until at
     * least one day is toggled back on.
     */
    public void selectNoWeek() {
        selectWeek = 0;
        shareDeviceLayoutSun.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        shareDeviceLayoutMon.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        shareDeviceLayoutSat.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        shareDeviceLayoutWed.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        shareDeviceLayoutThu.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        shareDeviceLayoutFri.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        shareDeviceLayoutTue.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
    }

    /**
     * Opens the time picker with only a from-type and no preset hour or minute.
     */
    private void showTimeChoiceFragment(int type) {
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            timeChoiceDialogFragment.setFromType(type);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * Splits an HH:mm text to preset the picker; for example, "07:30" gives hour 7 and minute 30.
     * Integer.parseInt throws NumberFormatException if either part is not a number, and a text
     * without a colon fails on times[1].
     */
    private void showTimeChoiceFragment(int type, String time) {
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            String[] times = time.split(":");
            timeChoiceDialogFragment.setHourMinute(Integer.parseInt(times[0]),Integer.parseInt(times[1]));
            timeChoiceDialogFragment.setFromType(type);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * Paints each day button from a stored mask without changing selectWeek: a negative helper
     * result paints the day selected, anything else unselected, the same sign rule the day click
     * cases use.
     */
    private void parseWeek(int share_week) {
        if (ShareWeekAndContentUtils.hasMonday(share_week) < 0) {
            shareDeviceLayoutMon.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutMon.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
        if (ShareWeekAndContentUtils.hasTuesday(share_week) < 0) {
            shareDeviceLayoutTue.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutTue.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
        if (ShareWeekAndContentUtils.hasWednesday(share_week) < 0) {
            shareDeviceLayoutWed.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutWed.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
        if (ShareWeekAndContentUtils.hasThursday(share_week) < 0) {
            shareDeviceLayoutThu.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutThu.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
        if (ShareWeekAndContentUtils.hasFriday(share_week) < 0) {
            shareDeviceLayoutFri.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutFri.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
        if (ShareWeekAndContentUtils.hasSaturday(share_week) < 0) {
            shareDeviceLayoutSat.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutSat.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
        if (ShareWeekAndContentUtils.hasSunday(share_week) < 0) {
            shareDeviceLayoutSun.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutSun.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
    }

    /**
     * Reveals the first hidden slot in order 1 to 4 and returns true; the remove button is shown
     * for slots 2 to 4 because slot 1 alone cannot be removed. Returns false when all four are
     * shown, which the caller turns into the max_add_4_time toast. A revealed slot keeps whatever
     * times its texts already hold.
     */
    private boolean checkIsAddCustomTime() {
        if (!shareDeviceForTimeLayoutTime1Group.isShown()) {
            shareDeviceForTimeLayoutTime1Group.setVisibility(View.VISIBLE);
            return true;
        }
        if (!shareDeviceForTimeLayoutTime2Group.isShown()) {
            shareDeviceForTimeLayoutTime2Group.setVisibility(View.VISIBLE);
            showHideRemove(true);
            return true;
        }
        if (!shareDeviceForTimeLayoutTime3Group.isShown()) {
            shareDeviceForTimeLayoutTime3Group.setVisibility(View.VISIBLE);
            showHideRemove(true);
            return true;
        }
        if (!shareDeviceForTimeLayoutTime4Group.isShown()) {
            shareDeviceForTimeLayoutTime4Group.setVisibility(View.VISIBLE);
            showHideRemove(true);
            return true;
        }
        return false;
    }

    /**
     * Shows slot 1 only and resets slots 2-4 to 00:00-23:59 so a newly added slot starts as a
     * whole day; slot 1 keeps its existing text.
     */
    private void initCustomTimeLayout() {
        shareDeviceForTimeLayoutTime1Group.setVisibility(View.VISIBLE);
        shareDeviceForTimeLayoutTime2Group.setVisibility(View.GONE);
        shareDeviceForTimeLayoutTime3Group.setVisibility(View.GONE);
        shareDeviceForTimeLayoutTime4Group.setVisibility(View.GONE);
        shareDeviceForTimeLayoutStartTime2.setText("00:00");
        shareDeviceForTimeLayoutStopTime2.setText("23:59");
        shareDeviceForTimeLayoutStartTime3.setText("00:00");
        shareDeviceForTimeLayoutStopTime3.setText("23:59");
        shareDeviceForTimeLayoutStartTime4.setText("00:00");
        shareDeviceForTimeLayoutStopTime4.setText("23:59");
    }

    /**
     * Hides the custom area, the remove button and all four slots; the slot texts are left as they
     * are.
     */
    private void customTimeLayoutGone() {
        shareDeviceLayoutCustomTimeGroup.setVisibility(View.GONE);
        showHideRemove(false);
        shareDeviceForTimeLayoutTime1Group.setVisibility(View.GONE);
        shareDeviceForTimeLayoutTime2Group.setVisibility(View.GONE);
        shareDeviceForTimeLayoutTime3Group.setVisibility(View.GONE);
        shareDeviceForTimeLayoutTime4Group.setVisibility(View.GONE);
    }

    /**
     * Must be called before initCreat, which reads type for the title and for pre-filling.
     */
    public void setType(int add) {
        type = add;
    }

    @Override
    public void leftClick() {
        // When flagLeftClick returns false the activity handles back navigation; the base
        // leftClick runs in either case.
        if (!flagLeftClick())
            mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        // An empty string from checkShareBean means the rule is valid. Type 1 passes the new rule
        // to the parent's fromTimeToContextFragment; type 2 passes it to fromTimeEdit and shows
        // modify_success; any other type stores it in the held bean and passes that bean and
        // userInfoBean to editfromTimeToContextFragment.
        super.rigthClick();
        ShareRuleBean shareBean = creatShareRule();
        String checkInfo = checkShareBean(shareBean);
        if (TextUtils.isEmpty(checkInfo)) {
            if (type == 1) {
                getMyParentFragment().fromTimeToContextFragment(shareBean);
            } else if (type==2){
                getMyParentFragment().fromTimeEdit(shareBean);
                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.modify_success));
            }else {
                this.shareRuleHasPowerBean.rule = shareBean;
                getMyParentFragment().editfromTimeToContextFragment(this.shareRuleHasPowerBean, userInfoBean);
            }
        } else {
            // share_time_info_error only arises when a custom slot failed validityInspectionTime,
            // which has already shown its own toast, so it is not repeated here.
            if (!checkInfo.equals(mActivity.getResources().getString(R.string.share_time_info_error)))
                ToastUtils.getToastUtils().showToast(mActivity, checkInfo);
        }
    }

    /**
     * Returns an empty string when valid, else a message. The day check comes first, so with no
     * day chosen the user sees please_set_week even if a slot is also invalid; any slot toast from
     * creatShareRule has already appeared before this runs.
     */
    private String checkShareBean(ShareRuleBean shareBean) {
        String result = "";
        if (selectWeek == 0) {
            result = mActivity.getResources().getString(R.string.please_set_week);
        } else if (shareBean == null) {
            result = mActivity.getResources().getString(R.string.share_time_info_error);
        }
        return result;
    }

    /**
     * Writes the picked time, padded by formatTime, into the slot text matching fromId; ids not
     * listed are ignored.
     */
    public void setChioseTime(int fromId, int h, int m) {
        String time = formatTime(h, m);
        switch (fromId) {
            case R.id.share_device_for_time_layout_starttime1_cl:
                shareDeviceForTimeLayoutStartTime1.setText(time);
                break;
            case R.id.share_device_for_time_layout_stoptime1_cl:
                shareDeviceForTimeLayoutStopTime1.setText(time);
                break;
            case R.id.share_device_for_time_layout_starttime2_cl:
                shareDeviceForTimeLayoutStartTime2.setText(time);
                break;
            case R.id.share_device_for_time_layout_stoptime2_cl:
                shareDeviceForTimeLayoutStopTime2.setText(time);
                break;
            case R.id.share_device_for_time_layout_starttime3_cl:
                shareDeviceForTimeLayoutStartTime3.setText(time);
                break;
            case R.id.share_device_for_time_layout_stoptime3_cl:
                shareDeviceForTimeLayoutStopTime3.setText(time);
                break;
            case R.id.share_device_for_time_layout_starttime4_cl:
                shareDeviceForTimeLayoutStartTime4.setText(time);
                break;
            case R.id.share_device_for_time_layout_stoptime4_cl:
                shareDeviceForTimeLayoutStopTime4.setText(time);
                break;
        }
    }

    /**
     * Builds the rule from the current screen. For example, with an offset of 8.0 from
     * localTimeToGMTHour and all days selected, (int)(8.0*100) = 800, 800 << 16 = 52428800, and
     * adding 127 gives week 52428927; the cast truncates, so 5.75 gives 575. Custom mode returns
     * null as soon as one visible slot fails validation, while all-time mode yields the single
     * zero_hour marker entry.
     */
    private ShareRuleBean creatShareRule() {
        ShareRuleBean shareRuleBean = new ShareRuleBean();
        shareRuleBean.week = selectWeek;
        // upper 16 bits carry the local time zone offset in hundredths of an hour
        shareRuleBean.week = ((int)(TimeZoneUtil.localTimeToGMTHour()*100) << 16) + shareRuleBean.week;
        if (nowSelectTime == CUSTOM_TIME) {
            shareRuleBean.time = formatCustomTimeQuantum();
            if (shareRuleBean.time == null)
                return null;
        } else {
            shareRuleBean.time = formatAllTimeQuantum();
        }
        return shareRuleBean;
    }

    /**
     * Returns 1 only if end is strictly after start; otherwise it toasts wrong_time_setting with
     * %d replaced by the slot number and returns -1. Ranges cannot cross midnight: 22:00-02:00 and
     * equal times such as 08:00-08:00 both fail, while 08:00-08:01 passes. A ParseException is
     * printed and treated as valid, returning 1.
     */
    public int validityInspectionTime(String startTime,String endTime,int number) {
        long chazhi = 0;
        try {
            // The HH:mm pattern parses both texts onto the same date, so the millisecond
            // difference compares only clock times.
            mCalendar.setTime(mSimpleDateFormat.parse(startTime));
            long startTimeInMillis = mCalendar.getTimeInMillis();
            mCalendar.setTime(mSimpleDateFormat.parse(endTime));
            long endTimeInMillis = mCalendar.getTimeInMillis();
            chazhi = endTimeInMillis - startTimeInMillis;
            if (chazhi > 0) {
                return 1;
            } else {
                String mg=mActivity.getResources().getString(R.string.wrong_time_setting).replace("%d",""+number);
                ToastUtils.getToastUtils().showToast(mActivity,mg);
                return -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Produces the all-time marker: one entry whose start and end are both the zero_hour string,
     * the pair praseTime checks for when replaying a saved rule.
     */
    private ArrayList<ShareTimeBean> formatAllTimeQuantum() {
        ArrayList<ShareTimeBean> shareTimeQuantumList = new ArrayList<>();
        ShareTimeBean shareTimeBean = new ShareTimeBean();
        shareTimeBean.start = mActivity.getResources().getString(R.string.zero_hour);
        shareTimeBean.end = mActivity.getResources().getString(R.string.zero_hour);
        shareTimeQuantumList.add(shareTimeBean);
        return shareTimeQuantumList;
    }

    /**
     * Walks the visible slots in order 1 to 4, checking each one before converting its start and
     * stop with TimeZoneUtil.localTimeToGMT. Hidden slots are skipped, so the list order follows
     * the slot order. The first failing slot makes the whole result null and discards any slots
     * already collected.
     */
    private ArrayList<ShareTimeBean> formatCustomTimeQuantum() {
        ArrayList<ShareTimeBean> shareTimeQuantumList = new ArrayList<>();
        if (shareDeviceForTimeLayoutTime1Group.isShown()) {
            String startTime=shareDeviceForTimeLayoutStartTime1.getText().toString();
            String stopTime=shareDeviceForTimeLayoutStopTime1.getText().toString();
            int code=validityInspectionTime(startTime,stopTime,1);
            if (code<=0){
               return null;
            }
            ShareTimeBean shareTimeBean = new ShareTimeBean();
            shareTimeBean.start = TimeZoneUtil.localTimeToGMT(startTime);
            shareTimeBean.end = TimeZoneUtil.localTimeToGMT(stopTime);
            shareTimeQuantumList.add(shareTimeBean);
        }
        if (shareDeviceForTimeLayoutTime2Group.isShown()) {
            String startTime=  shareDeviceForTimeLayoutStartTime2.getText().toString();
            String stopTime=  shareDeviceForTimeLayoutStopTime2.getText().toString();
            int code=validityInspectionTime(startTime,stopTime,2);
            if (code<=0){
                return null;
            }
            ShareTimeBean shareTimeBean = new ShareTimeBean();
            shareTimeBean.start = TimeZoneUtil.localTimeToGMT(startTime);
            shareTimeBean.end = TimeZoneUtil.localTimeToGMT(stopTime);
            shareTimeQuantumList.add(shareTimeBean);
        }
        if (shareDeviceForTimeLayoutTime3Group.isShown()) {
            String startTime=shareDeviceForTimeLayoutStartTime3.getText().toString();
            String stopTime=shareDeviceForTimeLayoutStopTime3.getText().toString();
            int code=validityInspectionTime(startTime,stopTime,3);
            if (code<=0){
              return null;
            }
            ShareTimeBean shareTimeBean = new ShareTimeBean();
            shareTimeBean.start = TimeZoneUtil.localTimeToGMT(startTime);
            shareTimeBean.end = TimeZoneUtil.localTimeToGMT(stopTime);
            shareTimeQuantumList.add(shareTimeBean);
        }
        if (shareDeviceForTimeLayoutTime4Group.isShown()) {
            String startTime=shareDeviceForTimeLayoutStartTime4.getText().toString();
            String stopTime=shareDeviceForTimeLayoutStopTime4.getText().toString();
            int code=validityInspectionTime(startTime,stopTime,4);
            if (code<=0){
                return null;
            }
            ShareTimeBean shareTimeBean = new ShareTimeBean();
            shareTimeBean.start = TimeZoneUtil.localTimeToGMT(startTime);
            shareTimeBean.end = TimeZoneUtil.localTimeToGMT(stopTime);
            shareTimeQuantumList.add(shareTimeBean);
        }
        return shareTimeQuantumList;
    }

    /**
     * Zero-pads hour and minute to two digits: (9, 5) gives "09:05" and (14, 30) gives "14:30",
     * the HH:mm shape the slot texts and validityInspectionTime expect.
     */
    private String formatTime(int h, int m) {
        String time = "";
        if (h < 10) {
            time = "0" + h;
        } else {
            time = "" + h;
        }
        if (m < 10) {
            time = time + ":" + "0" + m;
        } else {
            time = time + ":" + m;
        }
        return time;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * For type 3, initCreat reads this bean to pre-fill the screen and rigthClick writes the new
     * rule into it, so it should be set before initCreat.
     */
    public void setShareRuleHasPowerBean(ShareRuleHasPowerBean shareRuleHasPowerBean) {
        this.shareRuleHasPowerBean = shareRuleHasPowerBean;
    }

    /**
     * Passed unchanged to editfromTimeToContextFragment in rigthClick's branch for types other
     * than 1 and 2.
     */
    public void setUserInfo(UserInfoBean userInfoBean1) {
        this.userInfoBean = userInfoBean1;
    }
}
