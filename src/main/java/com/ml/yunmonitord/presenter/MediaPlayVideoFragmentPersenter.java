/*
 * Both queries go through DeviceListController.aliyunService with this presenter as the callback.
 * CallBack rebuilds the sent arguments from the request echoed in the reply bundle, so month and
 * day come from what was asked, not from state kept here. Month results become a day bit mask
 * cached per month. Day results become sorted TimePart lists cached per day, so a repeat query
 * answers at once. Busy dialogs open only when a request was actually sent, and each reply path
 * closes its own.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;

import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunRecordFileList;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.PreQueryRecordListBean;
import com.ml.yunmonitord.model.QueryByMonthBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.util.MonthBinaryUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Playback of the recordings on a cloud device's card (MediaPlayVideoFragment): asks the device,
 * through its thing services, for the days of a month that have recordings (65618, to the view
 * as year, month and the day bits), and for the recordings of a day (65699 how many, then 65698
 * the list), kept per day as time-bar parts in seconds of that day; 65698 (or 65565 when the day
 * is already known) then tells the view the day's start in seconds.
 */
public class MediaPlayVideoFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    /** Day bits of each month asked for, by MonthBinaryUtils.yearMonthPolymerization. */
    private Map<Long, Integer> hasFileDayMap = new HashMap<>();
    /** Parts of each day asked for, by MonthBinaryUtils.yearMonthDayPolymerization. */
    private Map<Long, List<TimeRuleView.TimePart>> mFileDayMap = new HashMap<>();

    @Override
    public void onCreat() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /** Forgets every month and day known (another channel): the calendar loses its marks. */
    public void clearMap() {
        // Before clearing, each cached month key is sent to CalendarFragment under 65617.
        for (Long key : hasFileDayMap.keySet()) {
            LiveDataBusController.getInstance().sendBusMessage("CalendarFragment", Message.obtain(null, 65617, 0, 0, key));
        }
        hasFileDayMap.clear();
        mFileDayMap.clear();
    }

    private static long dayKey(String date) {
        // Expects three dash-separated integers; leading zeros do not matter because each part
        // goes through parseInt, and any other shape throws.
        String[] ymd = date.split("-");
        return MonthBinaryUtils.yearMonthDayPolymerization(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
    }

    /** The parts of a day ("yyyy-M-d" or "yyyy-MM-dd") already received, or null. */
    public List<TimeRuleView.TimePart> checkHasTimePart(String date) {
        return mFileDayMap.get(dayKey(date));
    }

    public void getChannelInfo(String iotId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No busy dialog is shown here, and a failed reply sends nothing to the view.
        DeviceListController.getInstance().aliyunService(65586, iotId, "ChannelStatus", jsonObject, this);
    }

    public void getTimeSet(String iotId, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DeviceListController.getInstance().aliyunService(65590, iotId, "TimeConfig", jsonObject, this)) {
            MessageToView(Message.obtain(null, 65592, 65590, 0));
        }
    }

    /** The days of year-month that have recordings. */
    public void queryRecordFileDay(String iotId, int year, int month) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The year is padded to four digits and the month to two, so month 3 ends in "03";
            // CallBack relies on this six-character form.
            jsonObject.put("Month", String.format(Locale.US, "%04d%02d", year, month));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceListController.getInstance().aliyunService(65618, iotId, "QueryMonthRecord", jsonObject, this);
    }

    /** The recordings of a day: the view hears when they are known. */
    public void preQueryRecordList(String iotId, String day) {
        // The start of the day in epoch seconds, truncated to int; the same value later keys the
        // cache and is sent to the view.
        int dayStart = (int) (TimeUtils.dateToMillisecond(day) / 1000);
        if (checkHasTimePart(day) != null) {
            // For a cached day, the view gets 65565 with the day start at once and no request is
            // made.
            MessageToView(Message.obtain(null, 65565, dayStart, 0));
            return;
        }
        // The first step asks only for the count: a size of -1 leaves QuerySize out.
        if (DeviceListController.getInstance().aliyunService(65699, iotId, "PreQueryRecordList", dayArgs(dayStart, -1), this)) {
            MessageToView(Message.obtain(null, 65592, 65699, 0));
        }
    }

    private static JSONObject dayArgs(int dayStart, int size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BeginTime", dayStart);
            // The window is exactly one day: the end is the start plus 86400 seconds.
            jsonObject.put("EndTime", dayStart + 24 * 3600);
            jsonObject.put("Type", 99);
            // Only the second step sends QuerySize, set to the count the first step returned.
            if (size >= 0) jsonObject.put("QuerySize", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void CallBack(Message msg) {
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        String iotId = bundle.getString("iotId");
        JSONObject sent;
        try {
            // This is the request as sent, echoed back. A missing or unreadable one becomes an
            // empty object, so later optInt reads give 0 and optString gives an empty string.
            sent = new JSONObject(bundle.getString("ailyunServiceRequest", "{}"));
        } catch (JSONException e) {
            sent = new JSONObject();
        }
        switch (msg.what) {
            case 6205:
                MessageToView(Message.obtain(null, 65593, -1, 0));
                // When arg2 names the month query, the view also gets the same failure message as
                // a failed month reply.
                if (msg.arg2 == 65618) MessageToView(Message.obtain(null, 65618, -1, -1));
                break;
            case 65586:
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65586, 0, 0, (ChannelListInfoBean) bundle.getParcelable("success_msg")));
                }
                break;
            case 65590:
                MessageToView(Message.obtain(null, 65593, 65590, 0));
                TimeSetBean timeSetBean = msg.arg1 == 0 ? (TimeSetBean) bundle.getParcelable("success_msg") : null;
                MessageToView(Message.obtain(null, 65590, timeSetBean == null ? 1 : 0, 0, timeSetBean));
                break;
            case 65618: {
                String month = sent.optString("Month");
                QueryByMonthBean bean = msg.arg1 == 0 ? (QueryByMonthBean) bundle.getParcelable("success_msg") : null;
                // Failure covers an error reply, no flags, or a Month that is not six characters
                // long; each tells the view -1, -1.
                if (bean == null || bean.getRecordFlags() == null || month.length() != 6) {
                    MessageToView(Message.obtain(null, 65618, -1, -1));
                    break;
                }
                // character i of the flags is day i + 1, kept as bit i
                String flags = bean.getRecordFlags();
                int days = 0;
                // At most 31 characters are read, so bits 0 to 30 are used and the sign bit never
                // is. For example, flags "1010" set bits 0 and 2, so days is 5, meaning days 1 and
                // 3.
                for (int i = 0; i < flags.length() && i < 31; i++) {
                    if (flags.charAt(i) == '1') days |= 1 << i;
                }
                int year = Integer.parseInt(month.substring(0, 4));
                int mon = Integer.parseInt(month.substring(4));
                hasFileDayMap.put(MonthBinaryUtils.yearMonthPolymerization(year, mon), days);
                // The year and month go in arg1 and arg2, and the mask goes as an Integer in obj.
                MessageToView(Message.obtain(null, 65618, year, mon, days));
                break;
            }
            case 65699: {
                int dayStart = sent.optInt("BeginTime");
                PreQueryRecordListBean bean = msg.arg1 == 0 ? (PreQueryRecordListBean) bundle.getParcelable("success_msg") : null;
                // An error reply only closes the dialog; nothing is cached, so asking again sends
                // a new request.
                if (bean == null) {
                    MessageToView(Message.obtain(null, 65593, 65699, 0));
                } else if (bean.getFileTotalCount() <= 0) {
                    MessageToView(Message.obtain(null, 65593, 65699, 0));
                    // With no recordings, an empty list is still cached, so the day counts as
                    // known and the view hears 65698 at once.
                    dayParts(dayStart, new ArrayList<TimeRuleView.TimePart>());
                } else if (DeviceListController.getInstance().aliyunService(65698, iotId, "QueryRecordList", dayArgs(dayStart, bean.getFileTotalCount()), this)) {
                    // Opening the 65698 dialog before closing the 65699 one keeps a busy dialog
                    // shown across both steps.
                    MessageToView(Message.obtain(null, 65592, 65698, 0));
                    MessageToView(Message.obtain(null, 65593, 65699, 0));
                } else {
                    // If the list request could not be sent, the view gets no 65698 for this day.
                    MessageToView(Message.obtain(null, 65593, 65699, 0));
                }
                break;
            }
            case 65698: {
                MessageToView(Message.obtain(null, 65593, 65698, 0));
                AliyunRecordFileList bean = msg.arg1 == 0 ? (AliyunRecordFileList) bundle.getParcelable("success_msg") : null;
                // On failure the dialog is closed, but nothing is cached or reported.
                if (bean == null) break;
                int dayStart = sent.optInt("BeginTime");
                int dayEnd = sent.optInt("EndTime");
                List<TimeRuleView.TimePart> parts = new ArrayList<>();
                if (bean.getRecordList() != null) {
                    for (AliyunRecordFileList.RecordListBean file : bean.getRecordList()) {
                        TimeRuleView.TimePart part = new TimeRuleView.TimePart();
                        // Each file is clipped to the day and made relative to its start. With a
                        // day start of D, a file from D-100 to D+600 becomes 0 to 600, and one
                        // ending after the day ends at 86399.
                        part.startTime = (int) (Math.max(file.getBeginTime(), dayStart) - dayStart);
                        part.endTime = (int) (Math.min(file.getEndTime(), dayEnd - 1) - dayStart);
                        part.iotid = iotId;
                        part.path = file.getFileName();
                        part.type = file.getType();
                        // Files outside the day, or clipped to nothing, give end <= start and are
                        // dropped.
                        if (part.endTime > part.startTime) parts.add(part);
                    }
                }
                Collections.sort(parts);
                dayParts(dayStart, parts);
                break;
            }
            default:
                break;
        }
    }

    /** Keeps the parts of the day starting at dayStart and tells the view. */
    private void dayParts(int dayStart, List<TimeRuleView.TimePart> parts) {
        // The day start goes back through TimeUtils to a date string, then to the same key
        // checkHasTimePart builds from that day's string.
        mFileDayMap.put(dayKey(TimeUtils.millisecondToDate(dayStart * 1000L)), parts);
        // arg1 carries the day start in seconds, which the view uses to look the parts up.
        MessageToView(Message.obtain(null, 65698, dayStart, 0));
    }
}
