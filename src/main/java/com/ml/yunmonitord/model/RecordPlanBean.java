/*
 * Values arrive from JSON, either as cloud text or as a LAN array, and are shown as items of
 * string arrays through the *ToString helpers. The *ToInt helpers map a chosen item back to a
 * number. parseRecordSched must run before getRecordSchedMap, which returns null until then. The
 * whole bean, recordSchedMap included, crosses a Parcel as one Gson JSON string.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A channel's recording plan (RecordConfig / frmRecordPlan): RecordMode (index in record_mode: 0
 * continuous, 1 alarm), PreRecordTime and RecordTime (the delay after an alarm) in seconds, and
 * RecordSched, the weekly schedule as JSON text [7 days][8 periods][startHour, startMinute, endHour,
 * endMinute]. parseRecordSched turns RecordSched into recordSchedMap (day index to its periods).
 */
public class RecordPlanBean implements Parcelable {

    @SerializedName("RecordTime")
    private int recordTime;
    @SerializedName("PreRecordTime")
    private int preRecordTime;
    @SerializedName("RecordMode")
    private int recordMode;
    /** JSON text from the cloud, a JSON array from a LAN device; read as text either way. */
    @SerializedName("RecordSched")
    private JsonElement recordSched;
    /**
     * Has no SerializedName, so in JSON it uses the key "iotid" as written.
     */
    private String iotid;
    /**
     * Filled only by parseRecordSched: null until then, and left as it was when parsing fails.
     */
    private Map<Integer, List<RecordPlanTime>> recordSchedMap;

    /** Each day of RecordSched becomes one map key (its index), each period one RecordPlanTime. */
    public void parseRecordSched() {
        try {
            // Built in a local map and stored only at the end, so a failure partway through never
            // leaves a half-filled recordSchedMap.
            Map<Integer, List<RecordPlanTime>> map = new HashMap<>();
            // A missing schedule or malformed text ends in the catch below and leaves
            // recordSchedMap untouched.
            JSONArray days = new JSONArray(getRecordSched());
            for (int i = 0; i < days.length(); i++) {
                // Each day must itself be an array; a day that is not makes getJSONArray throw,
                // which drops the whole parse.
                JSONArray periods = days.getJSONArray(i);
                List<RecordPlanTime> list = new ArrayList<>();
                for (int j = 0; j < periods.length(); j++) {
                    // Example: [8,0,18,30] gives 08:00 to 18:30; a period with fewer than four
                    // numbers makes getInt throw.
                    JSONArray p = periods.getJSONArray(j);
                    RecordPlanTime recordPlanTime = new RecordPlanTime();
                    recordPlanTime.setStartHour(p.getInt(0));
                    recordPlanTime.setStartMinute(p.getInt(1));
                    recordPlanTime.setEndHour(p.getInt(2));
                    recordPlanTime.setEndMinute(p.getInt(3));
                    list.add(recordPlanTime);
                }
                // Keys are the day positions 0 to 6 in the order of RecordSched; no day name is
                // attached.
                map.put(i, list);
            }
            recordSchedMap = map;
        } catch (JSONException | NullPointerException e) {
            // The error is only printed, so callers keep seeing the previous map.
            e.printStackTrace();
        }
    }

    public String recordModeToString() {
        // Reads the array from the application's resources on every call.
        String[] modes = items(R.array.record_mode);
        // Example: mode 1 gives the second item, while a mode outside the array, such as -1, shows
        // as an empty string.
        return recordMode >= 0 && recordMode < modes.length ? modes[recordMode] : "";
    }

    public int recordModeToInt(String mode) {
        String[] modes = items(R.array.record_mode);
        for (int i = 0; i < modes.length; i++) {
            // Compares the exact text, so a string with extra spaces or from another language
            // finds no match.
            if (modes[i].equals(mode)) return i;
        }
        // When nothing matches, the current mode is kept rather than an error raised.
        return recordMode;
    }

    public String preRecordTimeToString() {
        // Example: 5 seconds shows the item whose leading number is 5, or "5 s" if the array has
        // no such item.
        return secondsToItem(R.array.record_pre_time, preRecordTime);
    }

    public int preRecordTimeToInt(String item) {
        // Only the item's leading digits count, so no array is needed here; text with no leading
        // digits returns the current preRecordTime.
        return itemToSeconds(item, preRecordTime);
    }

    public String recordTimeToString() {
        return secondsToItem(R.array.record_delay_time, recordTime);
    }

    public int recordTimeToInt(String item) {
        return itemToSeconds(item, recordTime);
    }

    public String preRecordTimeNvrToString() {
        // Same as preRecordTimeToString, but matched against the NVR list of choices.
        return secondsToItem(R.array.nvr_record_pre_time, preRecordTime);
    }

    public int preRecordTimeNvrToInt(String item) {
        // Works exactly like preRecordTimeToInt, since parsing does not depend on the array.
        return itemToSeconds(item, preRecordTime);
    }

    public String recordTimeNvrToString() {
        return secondsToItem(R.array.nvr_record_delay_time, recordTime);
    }

    public int recordTimeNvrToInt(String item) {
        return itemToSeconds(item, recordTime);
    }

    private static String[] items(int arrayId) {
        // Needs MyApplication to have been created already; the array is looked up again on every
        // call.
        return MyApplication.getInstance().getResources().getStringArray(arrayId);
    }

    /** The item ("N s") of the array for a number of seconds, or that number with " s" when none matches. */
    private static String secondsToItem(int arrayId, int seconds) {
        for (String item : items(arrayId)) {
            if (itemToSeconds(item, -1) == seconds) return item;
        }
        // Keeps a value the device reports even when the list has no such choice, so 7 gives "7
        // s".
        return seconds + " s";
    }

    /** The seconds of an item such as "10 s"; otherwise the given value. */
    private static int itemToSeconds(String item, int otherwise) {
        // The regex drops everything from the first non-digit onward: "10 s" becomes "10", "s10"
        // becomes "" and falls back, and null is treated as empty.
        String digits = item == null ? "" : item.replaceAll("\\D.*$", "");
        // A run of digits longer than an int can hold makes parseInt throw.
        return digits.isEmpty() ? otherwise : Integer.parseInt(digits);
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public int getPreRecordTime() {
        return preRecordTime;
    }

    public void setPreRecordTime(int preRecordTime) {
        this.preRecordTime = preRecordTime;
    }

    public int getRecordMode() {
        return recordMode;
    }

    public void setRecordMode(int recordMode) {
        this.recordMode = recordMode;
    }

    public String getRecordSched() {
        // Null covers both a missing key and an explicit JSON null.
        if (recordSched == null || recordSched.isJsonNull()) return null;
        // A primitive (the cloud's text) gives its string value without quotes, and an array (a
        // LAN reply) gives its JSON text, so parseRecordSched reads both forms the same way.
        return recordSched.isJsonPrimitive() ? recordSched.getAsString() : recordSched.toString();
    }

    public void setRecordSched(String recordSched) {
        // Stored as a JSON string primitive, so Gson writes the schedule back out as quoted text,
        // not as an array.
        this.recordSched = recordSched == null ? null : new JsonPrimitive(recordSched);
    }

    public String getIotid() {
        return iotid;
    }

    public void setIotid(String iotid) {
        this.iotid = iotid;
    }

    public Map<Integer, List<RecordPlanTime>> getRecordSchedMap() {
        return recordSchedMap;
    }

    public static final Creator<RecordPlanBean> CREATOR = new Creator<RecordPlanBean>() {
        @Override
        public RecordPlanBean createFromParcel(Parcel in) {
            // Rebuilds the bean from the Gson text written below, and recordSchedMap comes back
            // with it.
            return new Gson().fromJson(in.readString(), RecordPlanBean.class);
        }

        @Override
        public RecordPlanBean[] newArray(int size) {
            return new RecordPlanBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
