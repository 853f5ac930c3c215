/*
 * Draws and handles a month grid by itself: the first row holds weekday letters, and the six rows
 * below it hold the days, placed from the weekday of the 1st. Touches are read on ACTION_UP, where
 * a wide horizontal move pages the month through showMonth and a short one selects the day under
 * the finger through select. A month change resets the marks and the selection before the
 * listeners hear it. The listeners can be detached with canclelisten and attached again with
 * addlisten around dates set from outside.
 */
package com.ml.yunmonitord.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A month of days (weeks from Sunday, six rows). A tap selects a day; a horizontal swipe pages to
 * the month before or after. Days marked by setMonthScheme (the days with recordings) carry a dot
 * in the scheme colour.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        /** false refuses the selection: the day selected before stays selected. */
        boolean onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /**
     * Column 0 is Sunday, matching firstColumn.
     */
    private static final String[] WEEK = {"S", "M", "T", "W", "T", "F", "S"};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Today at construction; it only bolds today's number and is not refreshed later.
     */
    private final int curYear, curMonth, curDay;
    /** The month shown. */
    private int year, month;
    /**
     * May point to another month than the one shown; onDraw highlights it only when year and month
     * match.
     */
    private Calendar selected;
    /** Bit d-1 set: day d of the shown month is marked. */
    private int scheme;
    private int schemeColor = Color.RED;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnYearChangeListener yearListener;
    private float downX, downY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        year = curYear;
        month = curMonth;
        selected = new Calendar(curYear, curMonth, curDay);
        textPaint.setTextSize(32);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /** Stops telling the listeners (while a date is set from outside). */
    public void canclelisten() {
        selectListener = null;
        monthListener = null;
        yearListener = null;
    }

    /**
     * The bounds require one object that implements all three listener interfaces.
     */
    public <T extends OnCalendarSelectListener & OnMonthChangeListener & OnYearChangeListener> void addlisten(T listener) {
        selectListener = listener;
        monthListener = listener;
        yearListener = listener;
    }

    /** Type 1 and 3 (landscape panels) draw on a dark background, so the days are white. */
    public void resetPiant(int type) {
        // Any other type gets black days.
        textPaint.setColor(type == 1 || type == 3 ? Color.WHITE : Color.BLACK);
        invalidate();
    }

    /** Marks the days of month whose bit (day - 1) is set in flags; other months are left as they are. */
    public void setMonthScheme(int month, int flags, int color, String text) {
        if (month != this.month) return;
        // E.g. flags 5 (bits 0 and 2) marks days 1 and 3; the text argument is not drawn.
        scheme = flags;
        schemeColor = color;
        invalidate();
    }

    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        scrollToCalendar(year, month, day, smoothScroll, true);
    }

    /** Shows the month of the date and selects it; the listeners hear of it when invokeListener is true. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        showMonth(year, month);
        // The day is cut to the month's length, so day 31 in a 30-day month selects the 30th.
        select(new Calendar(year, month, Math.min(day, daysIn(year, month))), false, invokeListener);
    }

    private void showMonth(int newYear, int newMonth) {
        if (newYear == year && newMonth == month) return;
        boolean yearChanged = newYear != year;
        year = newYear;
        month = newMonth;
        // Marks belong to one month, so they are cleared; day 1 is selected until a caller selects
        // another day.
        scheme = 0;
        selected = new Calendar(year, month, 1);
        invalidate();
        // The year listener hears first, then the month listener, which may call setMonthScheme
        // for the new month.
        if (yearChanged && yearListener != null) yearListener.onYearChange(year);
        if (monthListener != null) monthListener.onMonthChange(year, month);
    }

    private void select(Calendar calendar, boolean isClick, boolean invokeListener) {
        Calendar before = selected;
        selected = calendar;
        invalidate();
        // A listener returning false puts back the earlier selection.
        if (invokeListener && selectListener != null && !selectListener.onCalendarSelect(calendar, isClick)) {
            selected = before;
        }
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear removes the current time's fields; month - 1 converts to java.util.Calendar's
        // 0-based months, and February of a leap year gives 29.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Weekday of the 1st, 0 for Sunday. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK counts Sunday as 1, so the 1 is subtracted.
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Every event is consumed, so the view receives the whole gesture up to ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // A move wider than a quarter of the width pages; a leftward move (dx < 0) shows
                // the next month.
                if (Math.abs(dx) > getWidth() / 4f) {
                    int m = month + (dx < 0 ? 1 : -1);
                    // Months 0 and 13 wrap to December of the year before and January of the year
                    // after.
                    showMonth(m == 0 ? year - 1 : m == 13 ? year + 1 : year, m == 0 ? 12 : m == 13 ? 1 : m);
                } else {
                    int day = dayAt(event.getX(), event.getY());
                    if (day > 0) select(new Calendar(year, month, day), true, true);
                }
                return true;
            default:
                return true;
        }
    }

    /** The day under a point of the grid, or 0. */
    private int dayAt(float x, float y) {
        float cellW = getWidth() / 7f, cellH = getHeight() / 7f;
        // Row 0 is the weekday header, so the day rows start at index 0 after subtracting 1.
        int row = (int) (y / cellH) - 1;
        int col = (int) (x / cellW);
        if (row < 0 || col > 6) return 0;
        // E.g. with the 1st in column 3, a tap in the first day row at column 5 gives 0 * 7 + 5 -
        // 3 + 1 = 3.
        int day = row * 7 + col - firstColumn() + 1;
        // Blank cells before the 1st or after the last day give 0.
        return day >= 1 && day <= daysIn(year, month) ? day : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f, cellH = getHeight() / 7f;
        float textY = cellH / 2 + textPaint.getTextSize() / 3;
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cellW * i + cellW / 2, textY, textPaint);
        int first = firstColumn();
        int days = daysIn(year, month);
        for (int day = 1; day <= days; day++) {
            // E.g. with first 3, day 10 lands in cell 12: column 5 of the second day row.
            int cell = first + day - 1;
            float cx = cellW * (cell % 7) + cellW / 2;
            // cy is the top of the day's row, with the header taking row 0.
            float cy = cellH * (cell / 7 + 1);
            if (selected.getYear() == year && selected.getMonth() == month && selected.getDay() == day) {
                markPaint.setColor(Color.rgb(0x3e, 0x8e, 0xf7));
                // The selection circle sits in the middle of the cell and is drawn before the
                // number so the number stays on top.
                canvas.drawCircle(cx, cy + cellH / 2, Math.min(cellW, cellH) / 2.5f, markPaint);
            }
            if ((scheme & (1 << (day - 1))) != 0) {
                markPaint.setColor(schemeColor);
                // The scheme dot sits 6 px above the bottom of the cell.
                canvas.drawCircle(cx, cy + cellH - 6, 4, markPaint);
            }
            // Only today's number is drawn bold.
            textPaint.setFakeBoldText(year == curYear && month == curMonth && day == curDay);
            canvas.drawText(String.valueOf(day), cx, cy + textY, textPaint);
        }
        // Reset so the weekday row of the next draw is not bold.
        textPaint.setFakeBoldText(false);
    }
}
