/*
 * Holds the link settings a detection triggers, read with Gson into the Data block and edited
 * through its setters before being sent back. Unlike the Gson-string beans, it parcels field by
 * field. The outer bean writes Data as a nested Parcelable, and DataBean writes each Integer and
 * the schedule list with writeValue, so nulls survive. Read and write orders in DataBean must
 * match exactly.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload of the detection-link query (frmDetectLinkPara): what the device does when a detection
 * fires. Data is sent back as the "Data" of the set request after it is edited.
 */
public class PersonLinkBean implements Parcelable {

    /**
     * Data is null when the reply has no Data key. writeParcelable then writes a null marker, and
     * readParcelable returns null.
     */
    @SerializedName("Data")
    private DataBean data;

    public PersonLinkBean() {
    }

    protected PersonLinkBean(Parcel in) {
        // Passing DataBean's class loader lets the Parcel find the nested class's CREATOR when it
        // reads the value back.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<PersonLinkBean> CREATOR = new Creator<PersonLinkBean>() {
        @Override
        public PersonLinkBean createFromParcel(Parcel in) {
            return new PersonLinkBean(in);
        }

        @Override
        public PersonLinkBean[] newArray(int size) {
            return new PersonLinkBean[size];
        }
    };

    /**
     * This returns the live Data, so edits through its setters change what this bean later
     * parcels.
     */
    public DataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    /**
     * Link settings. Boxed so that a key the device leaves out is not sent back as 0. AlarmOut is
     * a bit mask of outputs (bit n-1 for output n), HandleType a bit mask of actions, AlarmTime
     * the weekly schedule (days, periods, [start, end]).
     */
    public static class DataBean implements Parcelable {

        @SerializedName("DetectLinkType")
        private Integer detectLinkType;
        @SerializedName("EnableAudio")
        private Integer enableAudio;
        @SerializedName("AudioNo")
        private Integer audioNo;
        /**
         * For example, outputs 1 and 3 switched on give 0b101, which is 5.
         */
        @SerializedName("AlarmOut")
        private Integer alarmOut;
        @SerializedName("HandleType")
        private Integer handleType;
        @SerializedName("Rs485")
        private Integer rs485;
        @SerializedName("AlarmTimeType")
        private Integer alarmTimeType;
        /**
         * Gson builds these nested lists as ArrayLists. writeValue can store them as a List, and
         * readValue returns them as a List again.
         */
        @SerializedName("AlarmTime")
        private List<List<List<Integer>>> alarmTime;

        public DataBean() {
        }

        @SuppressWarnings("unchecked")
        protected DataBean(Parcel in) {
            ClassLoader loader = DataBean.class.getClassLoader();
            detectLinkType = (Integer) in.readValue(loader);
            enableAudio = (Integer) in.readValue(loader);
            audioNo = (Integer) in.readValue(loader);
            alarmOut = (Integer) in.readValue(loader);
            handleType = (Integer) in.readValue(loader);
            rs485 = (Integer) in.readValue(loader);
            alarmTimeType = (Integer) in.readValue(loader);
            // readValue returns a plain List, so the cast to the nested list type is unchecked and
            // needs the suppressed warning. The element types are only checked when the values are
            // used.
            alarmTime = (List<List<List<Integer>>>) in.readValue(loader);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public Integer getDetectLinkType() {
            return detectLinkType;
        }

        public void setDetectLinkType(Integer detectLinkType) {
            this.detectLinkType = detectLinkType;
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

        public Integer getHandleType() {
            return handleType;
        }

        public void setHandleType(Integer handleType) {
            this.handleType = handleType;
        }

        public Integer getRs485() {
            return rs485;
        }

        public void setRs485(Integer rs485) {
            this.rs485 = rs485;
        }

        public void setAlarmTimeType(Integer alarmTimeType) {
            this.alarmTimeType = alarmTimeType;
        }

        public List<List<List<Integer>>> getAlarmTime() {
            return alarmTime;
        }

        /**
         * The list is stored by reference, not copied, so later changes by the caller show up in
         * what is sent and parcelled.
         */
        public void setAlarmTime(List<List<List<Integer>>> alarmTime) {
            this.alarmTime = alarmTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue stores a type tag before each value, so null fields are kept. The order
            // must stay the same as in the Parcel constructor above.
            dest.writeValue(detectLinkType);
            dest.writeValue(enableAudio);
            dest.writeValue(audioNo);
            dest.writeValue(alarmOut);
            dest.writeValue(handleType);
            dest.writeValue(rs485);
            dest.writeValue(alarmTimeType);
            dest.writeValue(alarmTime);
        }
    }
}
