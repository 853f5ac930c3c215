/*
 * Holds motion-detection settings read from JSON by Gson: nine Integer options, a grid of
 * detection cells and per-slot alarm time ranges. parseAlarmTime turns the alarmTime nesting into
 * mRecordSchedMap. parseMotionScope flattens the cell grid into indices of a 22-column layout in
 * mMotionScopeList. reductionMotionScope rebuilds motionScope from a map of such indices, and it
 * does nothing unless mMotionScopeList is non-null, so parseMotionScope has to run first.
 * Parcelling carries only the nine Integer options; motionScope, alarmTime and both derived
 * collections are not written, so a copy rebuilt from a Parcel has them null.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MotionDetectionBean implements Parcelable {

    @Expose(deserialize = true, serialize = true)
    @SerializedName("Enable")
    private Integer enable;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("Sensitive")
    private Integer sensitive;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("EnableHandle")
    private Integer enableHandle;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("HandleType")
    private Integer handleType;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("SnapCount")
    private Integer snapCount;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("SnapInterval")
    private Integer snapInterval;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("EnableAudio")
    private Integer enableAudio;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("AudioNo")
    private Integer audioNo;
    @Expose(deserialize = true, serialize = true)
    @SerializedName("AlarmOut")
    private Integer alarmOut;
    /**
     * Derived from alarmTime by parseAlarmTime. Each key is the outer list index, and each value
     * is that entry's time ranges.
     */
    @Expose(deserialize = false, serialize = false)
    private Map<Integer, List<RecordPlanTime>> mRecordSchedMap;
    /**
     * Derived from motionScope by parseMotionScope. It holds flat cell indices row*22+column for
     * every cell set to 1.
     */
    @Expose(deserialize = false, serialize = false)
    private ArrayList<Integer> mMotionScopeList;
    /**
     * Rows of 0/1 cell flags. parseMotionScope treats a cell as selected only when its value
     * equals 1.
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("MotionScope")
    private List<List<Integer>> motionScope;
    /**
     * Three levels deep: outer entries, each a list of ranges, and each range [startHour,
     * startMinute, endHour, endMinute].
     */
    @Expose(deserialize = true, serialize = true)
    @SerializedName("AlarmTime")
    private List<List<List<Integer>>> alarmTime;

    public List<List<Integer>> getMotionScope() {
        return motionScope;
    }

    public void setMotionScope(List<List<Integer>> motionScope) {
        this.motionScope = motionScope;
    }

    public List<List<List<Integer>>> getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(List<List<List<Integer>>> alarmTime) {
        this.alarmTime = alarmTime;
    }

    /**
     * Restores only the nine Integer options, in the same order writeToParcel writes them, using a
     * 0 byte for null and a 1 byte followed by an int otherwise.
     */
    protected MotionDetectionBean(Parcel in) {
        if (in.readByte() == 0) {
            enable = null;
        } else {
            enable = in.readInt();
        }
        if (in.readByte() == 0) {
            sensitive = null;
        } else {
            sensitive = in.readInt();
        }
        if (in.readByte() == 0) {
            enableHandle = null;
        } else {
            enableHandle = in.readInt();
        }
        if (in.readByte() == 0) {
            handleType = null;
        } else {
            handleType = in.readInt();
        }
        if (in.readByte() == 0) {
            snapCount = null;
        } else {
            snapCount = in.readInt();
        }
        if (in.readByte() == 0) {
            snapInterval = null;
        } else {
            snapInterval = in.readInt();
        }
        if (in.readByte() == 0) {
            enableAudio = null;
        } else {
            enableAudio = in.readInt();
        }
        if (in.readByte() == 0) {
            audioNo = null;
        } else {
            audioNo = in.readInt();
        }
        if (in.readByte() == 0) {
            alarmOut = null;
        } else {
            alarmOut = in.readInt();
        }
    }

    /**
     * The list, schedule and scope fields are not written here, so they are lost across a Parcel
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (enable == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(enable);
        }
        if (sensitive == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sensitive);
        }
        if (enableHandle == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(enableHandle);
        }
        if (handleType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(handleType);
        }
        if (snapCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(snapCount);
        }
        if (snapInterval == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(snapInterval);
        }
        if (enableAudio == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(enableAudio);
        }
        if (audioNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(audioNo);
        }
        if (alarmOut == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(alarmOut);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MotionDetectionBean> CREATOR = new Creator<MotionDetectionBean>() {
        @Override
        public MotionDetectionBean createFromParcel(Parcel in) {
            return new MotionDetectionBean(in);
        }

        @Override
        public MotionDetectionBean[] newArray(int size) {
            return new MotionDetectionBean[size];
        }
    };

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Integer getSensitive() {
        return sensitive;
    }

    public void setSensitive(Integer sensitive) {
        this.sensitive = sensitive;
    }

    public Integer getEnableHandle() {
        return enableHandle;
    }

    public void setEnableHandle(Integer enableHandle) {
        this.enableHandle = enableHandle;
    }

    public Integer getHandleType() {
        return handleType;
    }

    public void setHandleType(Integer handleType) {
        this.handleType = handleType;
    }

    public Integer getSnapCount() {
        return snapCount;
    }

    public void setSnapCount(Integer snapCount) {
        this.snapCount = snapCount;
    }

    public Integer getSnapInterval() {
        return snapInterval;
    }

    public void setSnapInterval(Integer snapInterval) {
        this.snapInterval = snapInterval;
    }

    public Integer getEnableAudio() {
        return enableAudio;
    }

    public void setEnableAudio(Integer enableAudio) {
        this.enableAudio = enableAudio;
    }

    public Integer getAudioNo() {
        return audioNo;
    }

    public void setAudioNo(Integer audioNo) {
        this.audioNo = audioNo;
    }

    public Integer getAlarmOut() {
        return alarmOut;
    }

    public void setAlarmOut(Integer alarmOut) {
        this.alarmOut = alarmOut;
    }

    public Map<Integer, List<RecordPlanTime>> getmRecordSchedMap() {
        return mRecordSchedMap;
    }

    public void setmRecordSchedMap(Map<Integer, List<RecordPlanTime>> mRecordSchedMap) {
        this.mRecordSchedMap = mRecordSchedMap;
    }

    public ArrayList<Integer> getmMotionScopeList() {
        return mMotionScopeList;
    }

    public void setmMotionScopeList(ArrayList<Integer> mMotionScopeList) {
        this.mMotionScopeList = mMotionScopeList;
    }

    public MotionDetectionBean() {
    }

    /**
     * Converts alarmTime into RecordPlanTime lists keyed by outer index. For example,
     * [[[8,0,18,30]],[]] gives {0: [08:00–18:30], 1: []}. Existing map entries with the same key
     * are replaced and other keys are kept. If a JSONException occurs partway, the entries already
     * put stay in the map and the rest are skipped.
     */
    public void parseAlarmTime() {
        try {
            if (mRecordSchedMap == null) {
                mRecordSchedMap = new HashMap<>();
            }
            // 时间安排
            JSONArray j = new JSONArray(alarmTime);
            for (int i = 0; i < j.length(); i++) {
                JSONArray j1 = j.getJSONArray(i);
                ArrayList<RecordPlanTime> recordPlanTimes = new ArrayList<>();
                for (int j2 = 0; j2 < j1.length(); j2++) {
                    JSONArray j3 = j1.getJSONArray(j2);
                    RecordPlanTime recordPlanTime = new RecordPlanTime();
                    // Positions 0 to 3 of each range are read as start hour, start minute, end
                    // hour and end minute. A range shorter than four entries throws, and the catch
                    // block handles it.
                    recordPlanTime.setStartHour(j3.getInt(0));
                    recordPlanTime.setStartMinute(j3.getInt(1));
                    recordPlanTime.setEndHour(j3.getInt(2));
                    recordPlanTime.setEndMinute(j3.getInt(3));
                    recordPlanTimes.add(recordPlanTime);
                }
                mRecordSchedMap.put(i, recordPlanTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the flat index of every cell equal to 1 onto whatever mMotionScopeList already
     * holds, so calling it twice adds the indices twice. A null motionScope or a null cell throws
     * here, and the catch block only prints it.
     */
    public void parseMotionScope() {
        try {
            if (mMotionScopeList == null) {
                mMotionScopeList = new ArrayList<>();
            }
            // 移动侦测的宫格
            for (int i = 0; i < motionScope.size(); i++) {
                List<Integer> subMotionScope = motionScope.get(i);
                for (int j = 0; j < subMotionScope.size(); j++) {
                    if (subMotionScope.get(j) == 1) {
                        // Row-major flattening with a fixed width of 22. For example, row 1,
                        // column 3 gives 1*22+3 = 25, whatever the actual row length is.
                        mMotionScopeList.add(i * 22 + j);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds motionScope with the same number of rows but exactly 22 columns each. A cell is 1
     * when map has a non-null value for its flat index and 0 otherwise. For example, with 2 rows
     * and map {25: x}, only row 1, column 3 is 1. Keys at or above rows*22 are ignored.
     */
    public void reductionMotionScope(Map<Integer, Integer> map) {
        try {
            // The map, not mMotionScopeList, supplies the cell values; this list only decides
            // whether the rebuild runs.
            if (mMotionScopeList == null) {
                return;
            }
            List<List<Integer>> list1 = new ArrayList<>();
            for (int i = 0; i < motionScope.size(); i++) {
                List<Integer> list = new ArrayList<>();
                for (int j = 0; j < 22; j++) {
                    // A key mapped to null counts the same as a missing key and produces 0.
                    if (map.get((i * 22) + j) == null) {
                        list.add(0);
                    } else {
                        list.add(1);
                    }
                }
                list1.add(list);
            }
            // The replacement happens only after every row is built, so an exception on the way
            // (for example a null map) leaves motionScope unchanged.
            motionScope = list1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
