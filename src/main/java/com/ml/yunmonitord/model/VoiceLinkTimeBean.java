/*
 * Gson model of the alarm-time reply. It parcels itself as one Gson JSON string, so the nested
 * DataBean and the three-level list need no Parcelable code.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of frmActionAlarmTimePara: when an alarm action (ActionType 1 the voice alarm) may run, as the
 * weekly schedule AlarmTime (days, periods, [startHour, startMinute, endHour, endMinute]).
 */
public class VoiceLinkTimeBean implements Parcelable {

    /**
     * This is null when the reply has no Data key; check getData() before reading from it.
     */
    @SerializedName("Data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        @SerializedName("ActionType")
        private Integer actionType;

        /**
         * The outer index is the day, the middle one a period of that day, and the inner list
         * holds four numbers as the class comment gives them. For example,
         * alarmTime.get(0).get(1).get(2) is the end hour of day 0's second period.
         */
        @SerializedName("AlarmTime")
        private List<List<List<Integer>>> alarmTime;

        public Integer getActionType() {
            return actionType;
        }

        public void setActionType(Integer actionType) {
            this.actionType = actionType;
        }

        public List<List<List<Integer>>> getAlarmTime() {
            return alarmTime;
        }

        public void setAlarmTime(List<List<List<Integer>>> alarmTime) {
            this.alarmTime = alarmTime;
        }
    }

    public static final Creator<VoiceLinkTimeBean> CREATOR = new Creator<VoiceLinkTimeBean>() {
        @Override
        public VoiceLinkTimeBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), VoiceLinkTimeBean.class);
        }

        @Override
        public VoiceLinkTimeBean[] newArray(int size) {
            return new VoiceLinkTimeBean[size];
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
