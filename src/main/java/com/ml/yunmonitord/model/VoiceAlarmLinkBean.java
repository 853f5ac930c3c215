/*
 * Holds a result code and a list of detection entries, each with a check flag for selection. The
 * bean parcels itself as one JSON string: writeToParcel serialises it with Gson and CREATOR parses
 * it back. Because of that, the nested AlarmLinkBean needs no Parcelable code, and every
 * non-transient field, check included, survives the trip.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The detections a voice alarm can follow (from the smart ability list), resultcode 0 when they were read.
 */
public class VoiceAlarmLinkBean implements Parcelable {

    /**
     * This is read from the JSON key Result, not resultcode, and Gson writes that same key when
     * parceling.
     */
    @SerializedName("Result")
    private int resultcode;
    /**
     * This is null when the JSON lacks the key; Gson does not create an empty list.
     */
    private List<AlarmLinkBean> alarmLinkList;

    public int getResultcode() {
        return resultcode;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public List<AlarmLinkBean> getAlarmLinkList() {
        return alarmLinkList;
    }

    public void setAlarmLinkList(List<AlarmLinkBean> alarmLinkList) {
        this.alarmLinkList = alarmLinkList;
    }

    public static class AlarmLinkBean {
        private String alarm;
        private int alarmTimeType;
        private int detectLinkType;
        /**
         * This is a plain field, so Gson writes it too, and the ticked state is kept when the bean
         * is parceled.
         */
        private boolean check;

        public String getAlarm() {
            return alarm;
        }

        public void setAlarm(String alarm) {
            this.alarm = alarm;
        }

        public int getAlarmTimeType() {
            return alarmTimeType;
        }

        public void setAlarmTimeType(int alarmTimeType) {
            this.alarmTimeType = alarmTimeType;
        }

        public int getDetectLinkType() {
            return detectLinkType;
        }

        public void setDetectLinkType(int detectLinkType) {
            this.detectLinkType = detectLinkType;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    public static final Creator<VoiceAlarmLinkBean> CREATOR = new Creator<VoiceAlarmLinkBean>() {
        @Override
        public VoiceAlarmLinkBean createFromParcel(Parcel in) {
            // Each call builds a new Gson. Text that does not parse makes Gson throw, so
            // unparceling fails.
            return new Gson().fromJson(in.readString(), VoiceAlarmLinkBean.class);
        }

        @Override
        public VoiceAlarmLinkBean[] newArray(int size) {
            return new VoiceAlarmLinkBean[size];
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
