/*
 * Shows a calendar for choosing the date of recorded files and keeps a label of the form
 * "year-month-day hh:mm:ss" in step with it. User actions on the calendar, on the month and year
 * pickers and on the root view update that label and are passed to whichever of four media parent
 * fragments hosts this one. Message-bus replies are matched against the displayed year and month
 * before the days with data are marked. The time label is the shared state: every getter and
 * updater splits it on its single space, so initCreat must fill it before any of them run.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DialogPopListAdapter;
import com.ml.yunmonitord.adapter.TextAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.MonthBinaryUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.view.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 选择日历播放文件
 */
public class CalendarFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener, TextAdapter.onClick {

    @BindView(R.id.calendarView_layout_calendarView)
    CalendarView calendarViewLayoutCalendarView;

    @BindView(R.id.calendarView_layout_root)
    ConstraintLayout calendarViewLayoutRoot;

    @BindView(R.id.calendarView_layout_root2)
    ConstraintLayout calendarViewLayoutRoot2;

    /**
     * Holds the selected date and time as the only record of them; the date part is not
     * zero-padded, so a month or day may be one or two digits.
     */
    @BindView(R.id.calendarView_layout_time)
    TextView calendarViewLayoutTime;

    @BindView(R.id.calendarView_layout_year)
    TextView calendarViewLayoutYear;

    @BindView(R.id.calendarView_layout_month)
    TextView calendarViewLayoutMonth;

    @BindView(R.id.calendarView_layout_month_select)
    ConstraintLayout calendarViewLayoutMonthSelect;

    @BindView(R.id.calendarView_layout_year_select)
    ConstraintLayout calendarViewLayoutYearSelect;

    /**
     * Layout variant; 1 and 3 restyle and reposition the panel in initCreat, and any other value
     * keeps the XML layout. It must be set through setNowType before initCreat runs.
     */
    private int nowType;

    /**
     * Returns the text before the first space, that is the date part without the time.
     */
    public String nowDate() {
        String stringDate = calendarViewLayoutTime.getText().toString();
        String[] strings = stringDate.split(" ");
        return strings[0];
    }

    /**
     * Takes the third dash-separated field of the date part, so a label ending in "-9 12:30:00"
     * gives 9; parseInt accepts one or two digits alike.
     */
    public int nowSelectDay() {
        String stringDate = calendarViewLayoutTime.getText().toString();
        String[] strings = stringDate.split(" ");
        String[] strings1 = strings[0].split("-");
        return Integer.parseInt(strings1[2]);
    }

    /**
     * Returns the same date part as nowDate; the second split does not change the result.
     */
    public String nowSelectDate() {
        String stringDate = calendarViewLayoutTime.getText().toString();
        String[] strings = stringDate.split(" ");
        String[] strings1 = strings[0].split("-");
        return strings[0];
    }

    /**
     * Rewrites the year and month labels and the date part from the chosen calendar entry while
     * keeping the current time part in strings[1].
     */
    private void updataDate(com.ml.yunmonitord.view.calendarview.Calendar calendar) {
        calendarViewLayoutYear.setText(calendar.getYear() + "" );
        calendarViewLayoutMonth.setText(calendar.getMonth() + "" );
        String stringDate = calendarViewLayoutTime.getText().toString();
        String[] strings = stringDate.split(" ");
        calendarViewLayoutTime.setText(calendar.getYear() + "-"+calendar.getMonth()+ "-" +calendar.getDay()+" "+strings[1]);
    }

    /**
     * Same label update from plain numbers, without moving the calendar view; used from
     * onMonthChange, where the view has already moved itself.
     */
    private void updataDate(int year,int month,int day) {
        calendarViewLayoutYear.setText(year + "" );
        calendarViewLayoutMonth.setText(month + "" );
        String stringDate = calendarViewLayoutTime.getText().toString();
        String[] strings = stringDate.split(" ");
        calendarViewLayoutTime.setText(year + "-"+month+ "-" +day+" "+strings[1]);
    }

    /**
     * Like updataDate, but also scrolls the calendar view to the new date, because a pick from the
     * year or month list does not move the view by itself.
     */
    private void updataDate2(int year,int month,int day) {
        calendarViewLayoutYear.setText(year + "" );
        calendarViewLayoutMonth.setText(month + "" );
        String stringDate = calendarViewLayoutTime.getText().toString();
        String[] strings = stringDate.split(" ");
        calendarViewLayoutTime.setText(year + "-"+month+ "-" +day+" "+strings[1]);

        calendarViewLayoutCalendarView.scrollToCalendar(year,month,day,false);
    }

    /**
     * Keeps the date part and replaces only the time after the space with the given text.
     */
    public void updataHMS(String hms){
        String stringDate = calendarViewLayoutTime.getText().toString();
        String[] strings = stringDate.split(" ");
        calendarViewLayoutTime.setText(strings[0] + " "+ hms);
    }

    /**
     * Resets the time part to midnight and leaves the date as it is.
     */
    public void updataTimeZore(){
        String stringDate = calendarViewLayoutTime.getText().toString();
        String[] strings = stringDate.split(" ");
        calendarViewLayoutTime.setText(strings[0] + " 00:00:00");
    }

    public static final String TAG = "CalendarFragment";

    /**
     * One list shared by the month and year pickers; it is cleared before each fill so entries
     * from the other picker never remain.
     */
    private List<String> adapterList = new ArrayList<>();

    /**
     * Created once by creatPopup and reused; dismissed in onHiddenChanged and onDestroyView so it
     * cannot outlive a hidden or destroyed view.
     */
    private PopupWindow mPopupWindow;

    private TextAdapter textAdapter;

    /**
     * -1 means keep the layout's own background; any other value is treated as a color resource id
     * and applied in initCreat, so setRootLayoutBg must be called before that.
     */
    private int rootBgColor = -1;

    /**
     * The null check makes repeat calls reuse the first window. Taps in its list reach onItemClick
     * through the TextAdapter listener set here.
     */
    public void creatPopup(){
        if (mPopupWindow == null){
            mPopupWindow = new PopupWindow();
            View rootView = LayoutInflater.from(mActivity).inflate(R.layout.calendar_popup_layout, null);
            mPopupWindow.setContentView(rootView);
            mPopupWindow.setHeight((int) mActivity.getResources().getDimension(R.dimen.calendar_popu_h));
            mPopupWindow.setWidth((int) mActivity.getResources().getDimension(R.dimen.calendar_popu_w));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setElevation(100);
            RecyclerView recyclerView = rootView.findViewById(R.id .calendar_popup_layout_rl);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            textAdapter = new TextAdapter();
            textAdapter.setListener(this);
            recyclerView.setAdapter(textAdapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 65617:
                    // The long in msg.obj is split into year and month. A reply for a month other
                    // than the one on screen is dropped, since the user may have paged away before
                    // it arrived.
                    int[] timeArray = MonthBinaryUtils.yearMonthSeparation((long) msg.obj);
                    if (Integer.parseInt(calendarViewLayoutYear.getText().toString()) != timeArray[0]
                        || Integer.parseInt(calendarViewLayoutMonth.getText().toString()) !=timeArray[1]){
                        return false;
                    }

                    //标记有数据的日期
                    calendarViewLayoutCalendarView.setMonthScheme(timeArray[1],msg.arg1, mActivity.getResources().getColor(R.color.red_base),"");
                break;
            case 65620:
                    // Asks the parent again for data of the year and month currently shown in the
                    // labels.
                    updataHasFileCalendar(Integer.parseInt(calendarViewLayoutYear.getText().toString()),Integer.parseInt(calendarViewLayoutMonth.getText().toString()));
                break;
        }
        // Returns false for every message, including the dropped mismatched replies.
        return false;
    }

    /**
     * Forwards the request to the parent if it is one of the four media fragments; any other
     * parent, or none, leaves the request unsent.
     */
    void updataHasFileCalendar(int year,int month){
        Fragment fragment = getParentFragment();
        if (fragment instanceof MediaPlayVideoFragment){
            ((MediaPlayVideoFragment)fragment).updataHasFileCalendar(year,month);
        }else if (fragment instanceof MediaFileFiltrateFragment){
            ((MediaFileFiltrateFragment) fragment).updataHasFileCalendar(year,month);
        }else if (fragment instanceof MediaPlayVideo4DirectFragment){
            ((MediaPlayVideo4DirectFragment)fragment).updataHasFileCalendar(year,month);
        }else if (fragment instanceof MediaPlayVideo4CloudFragment){
            ((MediaPlayVideo4CloudFragment)fragment).updataHasFileCalendar(year,month);
        }
    }

    @Override
    public void initCreat() {
        //初始化颜色变量
        if (rootBgColor != -1){
            // rootBgColor is a resource id here, so getColor resolves it to the actual color
            // value.
            calendarViewLayoutRoot.setBackgroundColor(mActivity.getResources().getColor(rootBgColor));
        }

        // Registration under TAG lets handleMessage receive bus messages; onDestroyView removes
        // the same registration.
        LiveDataBusController.getInstance().addRegister(TAG,this,null);

        calendarViewLayoutCalendarView.setOnCalendarSelectListener(this);
        calendarViewLayoutCalendarView.setOnMonthChangeListener(this);
        calendarViewLayoutCalendarView.setOnYearChangeListener(this);
        calendarViewLayoutMonthSelect.setOnClickListener(this);
        calendarViewLayoutYearSelect.setOnClickListener(this);
        calendarViewLayoutRoot.setOnClickListener(this);
        creatPopup();

        // Seeds the labels from the calendar's current date only when all three parts are
        // non-zero, and starts the time at midnight; this gives the time label the space that
        // every later split relies on.
        if (calendarViewLayoutCalendarView.getCurYear() != 0 && calendarViewLayoutCalendarView.getCurMonth() != 0 && calendarViewLayoutCalendarView.getCurDay() != 0){
            calendarViewLayoutYear.setText(calendarViewLayoutCalendarView.getCurYear() +"");
            calendarViewLayoutMonth.setText(calendarViewLayoutCalendarView.getCurMonth() +"");
            calendarViewLayoutTime.setText(calendarViewLayoutCalendarView.getCurYear() + "-" + calendarViewLayoutCalendarView.getCurMonth() + "-" + calendarViewLayoutCalendarView.getCurDay() + " 00:00:00");
        }

        // Type 1 pins the panel to the right edge with a fixed width; type 3 pins it to the bottom
        // with a fixed height. Both switch to the landscape background and white text and tell the
        // calendar view the type.
        if (nowType == 1){
            calendarViewLayoutRoot2.setBackgroundResource(R.color.play_video_landscape_child_bg);
            calendarViewLayoutTime.setTextColor(mActivity.getResources().getColor(R.color.white));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) calendarViewLayoutRoot2.getLayoutParams();
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.width = mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_360);
            calendarViewLayoutRoot2.setLayoutParams(layoutParams);
            calendarViewLayoutCalendarView.resetPiant(nowType);
        }else if (nowType == 3){
            calendarViewLayoutRoot2.setBackgroundResource(R.color.play_video_landscape_child_bg);
            calendarViewLayoutTime.setTextColor(mActivity.getResources().getColor(R.color.white));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) calendarViewLayoutRoot2.getLayoutParams();
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.height = mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_360);
            calendarViewLayoutRoot2.setLayoutParams(layoutParams);
            calendarViewLayoutCalendarView.resetPiant(nowType);
        }

    }


    @Override
    public void onCalendarOutOfRange(com.ml.yunmonitord.view.calendarview.Calendar calendar) {

    }

    /**
     * Updates the labels first so a parent reading nowDate or nowSelectDay during its callback
     * sees the new date. Only a MediaPlayVideoFragment parent decides the return value; every
     * other case returns true.
     */
    @Override
    public boolean onCalendarSelect(com.ml.yunmonitord.view.calendarview.Calendar calendar, boolean isClick) {
        updataDate(calendar);
        Fragment fragment = getParentFragment();
        if (fragment instanceof MediaPlayVideoFragment){
            return ((MediaPlayVideoFragment)fragment).updataDateSelect(calendar,this);
        }else if (fragment instanceof MediaFileFiltrateFragment){
            ((MediaFileFiltrateFragment) fragment).updataDateSelect(calendar);
        }else if (fragment instanceof MediaPlayVideo4DirectFragment){
            ((MediaPlayVideo4DirectFragment)fragment).updataDateSelect(calendar,this);
        }else if (fragment instanceof MediaPlayVideo4CloudFragment){
            ((MediaPlayVideo4CloudFragment)fragment).updataDateSelect(calendar,this);
        }

        return true;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.calendarView_layout_month_select:
                  // The chosen string is later passed to Integer.parseInt, so the month array
                  // entries must be plain numbers.
                  String[] monthArray = mActivity.getResources().getStringArray(R.array.month_array);
                  adapterList.clear();
                  adapterList.addAll(Arrays.asList(monthArray));
                  ShowLoadWindowUtil.showPopListWithTitle(mActivity,mActivity.getResources().getString(R.string.str_select_month),adapterList, new DialogPopListAdapter.OnItemClickListener() {
                      @Override
                      public void onClick(String cotent, int pos) {
                          setCalendarValue(cotent, TextAdapter.MONTH_TYPE);
                          ShowLoadWindowUtil.dismiss();
                      }
                  });
                 break;
            case R.id.calendarView_layout_year_select:
                // The year picker offers only the current year and the one before it, in that
                // order.
                int curYear = Calendar.getInstance().get(Calendar.YEAR);
                adapterList.clear();
                adapterList.add(curYear + "");
                adapterList.add((curYear - 1) + "");
                ShowLoadWindowUtil.showPopListWithTitle(mActivity,mActivity.getResources().getString(R.string.str_select_year),adapterList, new DialogPopListAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(String content, int pos) {
                        setCalendarValue(content, TextAdapter.YEAR_TYPE);
                        ShowLoadWindowUtil.dismiss();
                    }
                });
                break;
            case R.id.calendarView_layout_root:
                // A tap on the root background asks the parent, when it is a BaseFragment, to
                // handle back, which closes this panel from the parent's side.
                Fragment fragment = getParentFragment();
                if (fragment instanceof BaseFragment){
                    ((BaseFragment) fragment).onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    public void setRootLayoutBg(int bgColor){
        this.rootBgColor = bgColor;
    }

    @Override
    public void onYearChange(int year) {

    }

    /**
     * Moving to another month puts day 1 in the label and requests the data marks for the new
     * month.
     */
    @Override
    public void onMonthChange(int year, int month) {
        updataDate(year,month,1);
        // 标记有数据的日期
        updataHasFileCalendar(year,month);
    }

    /**
     * Same rule as setCalendarValue but fed by the popup list, which it dismisses afterwards. With
     * month 3 selected, picking "7" calls updataDate2(year, 7, 1); picking "3" changes nothing.
     */
    @Override
    public void onItemClick(String cotent,int type, int pos) {
        if (type == TextAdapter.MONTH_TYPE){
            int nowMonth = calendarViewLayoutCalendarView.getSelectedCalendar().getMonth();
            if (Integer.parseInt(cotent) != nowMonth){
                updataDate2(calendarViewLayoutCalendarView.getSelectedCalendar().getYear(),Integer.parseInt(cotent),1);
            }
        }else if (type == TextAdapter.YEAR_TYPE){
            int nowYear = calendarViewLayoutCalendarView.getSelectedCalendar().getYear();
            if (Integer.parseInt(cotent) != nowYear){
                updataDate2(Integer.parseInt(cotent),calendarViewLayoutCalendarView.getSelectedCalendar().getMonth(),1);
            }
        }

        mPopupWindow.dismiss();
    }
    /**
     * Changes only the picked field, keeps the other from the selected calendar entry and resets
     * the day to 1. Picking the value already selected does nothing, so no scroll and no reload
     * happen.
     */
    private void setCalendarValue(String cotent,int type) {
        if (type == TextAdapter.MONTH_TYPE){
            int nowMonth = calendarViewLayoutCalendarView.getSelectedCalendar().getMonth();
            if (Integer.parseInt(cotent) != nowMonth){
                updataDate2(calendarViewLayoutCalendarView.getSelectedCalendar().getYear(),Integer.parseInt(cotent),1);
            }
        }else if (type == TextAdapter.YEAR_TYPE){
            int nowYear = calendarViewLayoutCalendarView.getSelectedCalendar().getYear();
            if (Integer.parseInt(cotent) != nowYear){
                updataDate2(Integer.parseInt(cotent),calendarViewLayoutCalendarView.getSelectedCalendar().getMonth(),1);
            }
        }
    }

    /**
     * Listeners are detached while scrolling so that this change, made by the parent, does not
     * come back to it through onCalendarSelect; they are reattached only after the scroll.
     */
    public void setCalendarSelectDate(com.ml.yunmonitord.view.calendarview.Calendar calendar){
        calendarViewLayoutCalendarView.canclelisten();
        updataDate(calendar);
        calendarViewLayoutCalendarView.scrollToCalendar(calendar.getYear(),calendar.getMonth(),calendar.getDay(),false,true);
        calendarViewLayoutCalendarView.addlisten(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Closes an open popup when the fragment is hidden so it does not stay above another
        // screen.
        if (hidden && mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The popup is dismissed and the bus registration removed before super.onDestroyView,
        // while the views and activity can still be reached.
        if (mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
        super.onDestroyView();
    }

    /**
     * Takes effect only if called before initCreat, which reads nowType once.
     */
    public void setNowType(int nowType) {
        this.nowType = nowType;
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, leaving back handling to the caller.
        return false;
    }
}
