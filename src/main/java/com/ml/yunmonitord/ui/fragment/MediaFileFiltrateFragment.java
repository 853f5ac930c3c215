/*
 * initCreat adds a CalendarFragment into the calendar frame. updataHasFileCalendar turns file
 * modification times into a one-bit-per-day mask for a given month and sends it to the calendar
 * over the LiveData bus. updataDateSelect stores the picked day and goes back; the caller can then
 * read it through getSelectDate.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.MonthBinaryUtils;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.calendarview.Calendar;

import java.io.File;

/**
 * 本地文件按日期筛选: a calendar whose marked days are those with pictures or videos saved on the
 * phone; picking a day keeps it as the filter date and closes the screen.
 */
public class MediaFileFiltrateFragment extends BaseFragment {
    public static final String TAG = "MediaFileFiltrateFragment";
    @BindView(R.id.media_file_filtrate_title)
    TitleView mediaFileFiltrateTitle;

    private CalendarFragment mCalendarFragment;
    /** The day picked, "yyyy-M-d"; empty for none. */
    private String selectDate = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_file_filtrate_layout;
    }

    @Override
    public void initCreat() {
        mediaFileFiltrateTitle.initTitleView(R.mipmap.arrow_left, "", this);
        mCalendarFragment = new CalendarFragment();
        addFragment(mCalendarFragment, R.id.media_file_filtrate_calendar_fl, CalendarFragment.TAG);
    }

    /** Marks the days of year-month on which a file in the media folder was saved. */
    void updataHasFileCalendar(int year, int month) {
        int days = 0;
        // listFiles returns null when the folder is missing or unreadable; then no bit is set and
        // a mask of 0 is still sent.
        File[] files = new File(FileUtils.getFileStoragePath()).listFiles();
        java.util.Calendar c = java.util.Calendar.getInstance();
        if (files != null) {
            for (File file : files) {
                // The modification time is read in the phone's default time zone, which decides
                // the day a file falls on.
                c.setTimeInMillis(file.lastModified());
                // Calendar.MONTH counts from 0, hence the +1 to compare with a month given as 1 to
                // 12. Folders are skipped by isFile.
                if (file.isFile() && c.get(java.util.Calendar.YEAR) == year && c.get(java.util.Calendar.MONTH) + 1 == month) {
                    // Day d sets bit d-1. For example, a file modified on the 5th sets bit 4,
                    // adding 16. Day 31 sets bit 30, so the mask stays a positive int, and several
                    // files on one day set the same bit once.
                    days |= 1 << (c.get(java.util.Calendar.DAY_OF_MONTH) - 1);
                }
            }
        }
        // The message carries code 65617, the mask in arg1, and the combined year-month value from
        // MonthBinaryUtils in obj.
        LiveDataBusController.getInstance().sendBusMessage(CalendarFragment.TAG,
                Message.obtain(null, 65617, days, 0, MonthBinaryUtils.yearMonthPolymerization(year, month)));
    }

    public void updataDateSelect(Calendar calendar) {
        // Month and day are not zero-padded, so month 3, day 7 becomes "<year>-3-7".
        selectDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // The screen closes right after storing the date.
        mActivity.onBackPressed();
    }

    public String getSelectDate() {
        return selectDate;
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onFastClick(View v) {
    }
}
