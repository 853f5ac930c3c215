/*
 * Plays a day of cloud recordings part by part, reusing VideoPlayHelper2's states and callbacks
 * while overriding start to open one cloud file by name. A time is first mapped to a part by
 * partFrom. currentPart then anchors seeks and sets playOrigin, so positions stay in seconds of
 * the day. onCompletion walks timeParts in list order and opens the next part until none is left
 * within maxTime. setPlayStatus also keeps startVideo in step with playback.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ml.yunmonitord.view.timebar.TimeRuleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback player of a device's cloud recordings: each recorded part of the day is one cloud
 * file, played by name. Times are seconds of the day (the parts' own times); playing from a time
 * opens the part holding it (or the next one), and the parts follow one another until the last
 * is done (COMPLETE_PALY).
 */
public class VideoPlayHelper3 extends VideoPlayHelper2 {

    /**
     * Used as the single file only when no parts are set.
     */
    private String path = "";
    private List<TimeRuleView.TimePart> timeParts = new ArrayList<>();
    private TimeRuleView.TimePart currentPart;
    private int minTime;
    /**
     * Parts starting after this are neither chosen nor chained.
     */
    private int maxTime = TimeRuleView.MAX_TIME;
    private boolean startVideo;

    public VideoPlayHelper3(Context context) {
        super(context);
    }

    public void setPath(String iotid, String path, int startTime, int endTime) {
        this.path = path == null ? "" : path;
        setPath(iotid, startTime, endTime);
    }

    public void setTimeParts(List<TimeRuleView.TimePart> timeParts) {
        this.timeParts = timeParts == null ? new ArrayList<TimeRuleView.TimePart>() : timeParts;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    /** True once a part has started playing, until the next stop. */
    public boolean isStartVideo() {
        return startVideo;
    }

    /** The part holding time, else the first one after it, within [minTime, maxTime]; the path when no parts are set. */
    private TimeRuleView.TimePart partFrom(int time) {
        if (timeParts.isEmpty()) {
            if (TextUtils.isEmpty(path)) return null;
            TimeRuleView.TimePart part = new TimeRuleView.TimePart();
            part.iotid = iotid;
            part.path = path;
            part.startTime = startTime;
            part.endTime = endTime;
            // Without parts, any time up to the path's end opens the whole path; later times give
            // null.
            return time <= endTime ? part : null;
        }
        for (TimeRuleView.TimePart part : timeParts) {
            // The first part in list order that ends at or after time and overlaps [minTime,
            // maxTime] wins; with parts sorted by start, that is the part holding time or the next
            // one.
            if (part.endTime >= time && part.startTime <= maxTime && part.endTime >= minTime) return part;
        }
        return null;
    }

    @Override
    protected boolean start(int time) {
        // Unlike the base start there is no span check; a part found is enough.
        if (TextUtils.isEmpty(iotid)) return false;
        TimeRuleView.TimePart part = partFrom(time);
        if (part == null) return false;
        videoPrepare();
        currentPart = part;
        mPlayer.setDataSourceByCloudRecordFileName(TextUtils.isEmpty(part.iotid) ? iotid : part.iotid, part.path);
        playOrigin = part.startTime;
        // A time in a gap before the part starts it at 0; e.g. part 7200 to 9000 with time 7000
        // gives 0, with time 8000 gives 800.
        seekAfterPrepare = Math.max(0, time - part.startTime);
        return open();
    }

    /** Seeks within the part playing; a time in another part opens that part at normal speed. */
    public void seekTo(int time, TextView speedText) {
        // Ends are inclusive, so a time equal to the part's end still seeks inside it.
        if (currentPart != null && time >= currentPart.startTime && time <= currentPart.endTime) {
            seekTo(time);
            return;
        }
        if (getPlayStatus() == PlayStatus.NO_PALY) return;
        resetSpeed();
        if (speedText != null) speedText.setText("1X");
        // The player is stopped directly rather than through stop(), so no NO_PALY is reported
        // between the parts; open then sets PREPARE.
        mPlayer.stop();
        // If no part is found from time, the whole session stops.
        if (!start(time)) stop();
    }

    @Override
    public void seekTo(int time) {
        // E.g. part 3600 to 5400 with time 6000 seeks to 5400, offset 1800.
        if (currentPart != null) time = Math.min(time, currentPart.endTime);
        super.seekTo(time);
    }

    @Override
    protected void setPlayStatus(PlayStatus status) {
        if (status == PlayStatus.PREPARE_PLAY) startVideo = true;
        if (status == PlayStatus.NO_PALY) startVideo = false;
        super.setPlayStatus(status);
    }

    /** The next part plays on; after the last the player reports COMPLETE_PALY. */
    @Override
    public void onCompletion() {
        TimeRuleView.TimePart next = null;
        if (currentPart != null) {
            // indexOf finds the part by identity, since TimePart does not override equals; the
            // part built when no parts are set is not in the list, so playback completes.
            int index = timeParts.indexOf(currentPart);
            if (index >= 0 && index + 1 < timeParts.size() && timeParts.get(index + 1).startTime <= maxTime) {
                next = timeParts.get(index + 1);
            }
        }
        if (next != null) {
            start(next.startTime);
        } else {
            // super.onCompletion stops, reporting NO_PALY, and then COMPLETE_PALY is reported
            // last.
            super.onCompletion();
            setPlayStatus(PlayStatus.COMPLETE_PALY);
        }
    }
}
