/*
 * Scrolls a day ruler under a fixed centre line. currentTime is the second under the line, and
 * secondsPerPixel maps seconds to pixels. While a finger drags, each move shifts currentTime, and
 * setCurrentTime is ignored so player updates do not fight the finger. On lift, dragEnd compares
 * the part under the end with the part under the start and reports through the listener. For cloud
 * bars, fromCloudFlag and startVideo together decide whether touches are taken at all.
 */
package com.ml.yunmonitord.view.timebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The time bar of a playback day: a ruler of the day's 24 hours (seconds 0 to 86399) under a fixed
 * centre line that marks the current time, with the recorded parts drawn on it. Dragging moves
 * the ruler; when the finger lifts, the listener hears the part entered (onReflashVideoPath, when
 * it is another part than before) and the new time (onTimeChanged), or onTimeNotTimePart when the
 * time falls outside every part.
 */
public class TimeRuleView extends View {

    /**
     * 86399, the last second of the day; clamp keeps currentTime in 0 to MAX_TIME.
     */
    public static final int MAX_TIME = 24 * 3600 - 1;
    /** Seconds shown across the whole width. */
    private static final int SPAN = 6 * 3600;

    /** One recorded part, in seconds from the start of its day. */
    public static class TimePart implements Comparable<TimePart> {
        public int startTime;
        public int endTime;
        public String iotid;
        public String path;
        public int type;

        @Override
        public int compareTo(TimePart o) {
            // Orders by start, then by end when starts are equal.
            return startTime != o.startTime ? Integer.compare(startTime, o.startTime) : Integer.compare(endTime, o.endTime);
        }
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(int time);

        void onTimeNotTimePart();

        void onReflashVideoPath(TimePart timePart);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<TimePart> mTimePartList = new ArrayList<>();
    private OnTimeChangedListener listener;
    private int currentTime;
    private boolean fromCloudFlag;
    private boolean startVideo;
    private boolean dragging;
    private int dragStartTime;
    private float lastX;

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(24);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    /** Moves the ruler to time (clamped to the day); a drag in progress keeps its own position. */
    public void setCurrentTime(int time) {
        // Ignored while dragging, so the finger's position wins until lift.
        if (dragging) return;
        currentTime = clamp(time);
        invalidate();
    }

    public List<TimePart> getmTimePartList() {
        return mTimePartList;
    }

    public void setTimePartList(List<TimePart> list) {
        // null becomes an empty list so drawing and lookups need no checks.
        mTimePartList = list == null ? new ArrayList<TimePart>() : list;
        invalidate();
    }

    /** Cloud bars can be dragged only once the player has started (setStartVideo). */
    public void setFromCloudFlag(boolean fromCloudFlag) {
        this.fromCloudFlag = fromCloudFlag;
    }

    public void setStartVideo(boolean startVideo) {
        this.startVideo = startVideo;
    }

    /** The part holding time, or null. */
    private TimePart findPart(int time) {
        for (TimePart part : mTimePartList) {
            // Both ends are inclusive, and with overlapping parts the first in the list wins.
            if (time >= part.startTime && time <= part.endTime) return part;
        }
        return null;
    }

    private static int clamp(int time) {
        return Math.max(0, Math.min(MAX_TIME, time));
    }

    private float secondsPerPixel() {
        // Before layout the width is 0, so 1 s/px is used rather than dividing by zero.
        return getWidth() > 0 ? (float) SPAN / getWidth() : 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (fromCloudFlag && !startVideo) {
            // Returning false lets the touches go to views underneath until playback has started.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                dragStartTime = currentTime;
                lastX = event.getX();
                // Keeps the parent from taking the horizontal drag as its own scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving right shows earlier time; e.g. 10 px right at 20 s/px lowers currentTime
                // by 200.
                currentTime = clamp(currentTime - Math.round((event.getX() - lastX) * secondsPerPixel()));
                lastX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the drag like a lift, so the listener still hears the final time.
                if (dragging) {
                    dragging = false;
                    dragEnd(currentTime);
                }
                return true;
            default:
                return true;
        }
    }

    /** The part under the end of a drag is compared with the one under its start. */
    private void dragEnd(int time) {
        if (listener == null) return;
        TimePart part = findPart(time);
        if (part == null) {
            listener.onTimeNotTimePart();
            return;
        }
        // Parts are compared by identity, so a drag that starts in a gap (null) and ends in a part
        // also reports the new part.
        if (part != findPart(dragStartTime)) {
            listener.onReflashVideoPath(part);
        }
        // The time is sent after any part change, so a listener can open the part first and seek
        // second.
        listener.onTimeChanged(time);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float spp = secondsPerPixel();
        float center = w / 2f;
        // recorded parts
        paint.setColor(Color.rgb(0x3e, 0x8e, 0xf7));
        for (TimePart part : mTimePartList) {
            // E.g. currentTime 36000 and part start 37800 at 20 s/px puts the left edge 90 px
            // right of centre.
            float l = center + (part.startTime - currentTime) / spp;
            float r = center + (part.endTime - currentTime) / spp;
            // Parts wholly off screen are skipped; parts fill the lower half of the height.
            if (r >= 0 && l <= w) canvas.drawRect(l, h / 2f, r, h, paint);
        }
        // hour ticks and labels
        paint.setColor(Color.GRAY);
        // Hour 24 (86400) is drawn too, marking the end of the day.
        for (int hour = 0; hour <= 24; hour++) {
            float x = center + (hour * 3600 - currentTime) / spp;
            if (x < 0 || x > w) continue;
            canvas.drawLine(x, h / 2f, x, h, paint);
            canvas.drawText(String.format("%02d:00", hour), x + 4, h / 2f - 4, paint);
        }
        // the current time
        paint.setColor(Color.RED);
        // Drawn last so it stays on top of parts and ticks.
        canvas.drawLine(center, 0, center, h, paint);
    }
}
