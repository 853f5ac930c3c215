/*
 * Two-way Gson model. It is parsed from the config reply, edited through the setters, and its
 * DataBean is sent back as the request body. Most fields are boxed Integers, so a key absent from
 * the reply stays null rather than 0, and Gson leaves null fields out when it serializes. A field
 * that was never received or set is therefore not sent back at all. Across a Parcel, the object
 * travels as one JSON string through Gson.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * E-bike detection settings (frmEBikeCfg). Data is sent back as the "Data" of the set request.
 * Each DetectParam is one region: ObjectType (high byte: target type bits), CounterPoint (entry 0
 * a header, then the polygon's points on the 704x576 picture) and Scale (target size ratio).
 */
public class EbikeParam implements Parcelable {
    /**
     * Boxed, so a reply without "Result" gives null; unboxing it directly into an int throws
     * NullPointerException.
     */
    @SerializedName("Result")
    private Integer result;
    /**
     * Both getter and setter exist, because the edited DataBean is the part that goes back out.
     */
    @SerializedName("Data")
    private DataBean data;

    public Integer getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Boxed like the other Data fields: null means the device did not send it, and null fields
         * are dropped when serialized.
         */
        @SerializedName("Enable")
        private Integer enable;
        @SerializedName("DetectIntervalMSec")
        private Integer detectIntervalMSec;
        @SerializedName("Similarity")
        private Integer similarity;
        /**
         * These two fields are limits read from the device, the most polygon points and the most
         * regions it supports. The setters here do not enforce them against detectParam.
         */
        @SerializedName("SupportPointNum")
        private Integer supportPointNum;
        @SerializedName("SupportRegionNum")
        private Integer supportRegionNum;
        /**
         * Null when absent. Replacing it through setDetectParam swaps the whole list; it does not
         * merge entries.
         */
        @SerializedName("DetectParam")
        private List<DetectParamBean> detectParam;

        public Integer getEnable() {
            return enable;
        }

        public void setEnable(Integer enable) {
            this.enable = enable;
        }

        public Integer getDetectIntervalMSec() {
            return detectIntervalMSec;
        }

        public void setDetectIntervalMSec(Integer detectIntervalMSec) {
            this.detectIntervalMSec = detectIntervalMSec;
        }

        public Integer getSimilarity() {
            return similarity;
        }

        public void setSimilarity(Integer similarity) {
            this.similarity = similarity;
        }

        public Integer getSupportPointNum() {
            return supportPointNum;
        }

        public void setSupportPointNum(Integer supportPointNum) {
            this.supportPointNum = supportPointNum;
        }

        public Integer getSupportRegionNum() {
            return supportRegionNum;
        }

        public void setSupportRegionNum(Integer supportRegionNum) {
            this.supportRegionNum = supportRegionNum;
        }

        public List<DetectParamBean> getDetectParam() {
            return detectParam;
        }

        public void setDetectParam(List<DetectParamBean> detectParam) {
            this.detectParam = detectParam;
        }

        public static class DetectParamBean {
            @SerializedName("ObjectType")
            private Integer objectType;
            /**
             * Each inner list is one entry. How an entry is read (header first, then points) is
             * decided by the code that uses this list, not here.
             */
            @SerializedName("CounterPoint")
            private List<List<Integer>> counterPoint;
            @SerializedName("Scale")
            private Integer scale;

            /**
             * Turns a missing ObjectType into 0, so callers can mask its bits without a null
             * check; a stored null and a real 0 look the same.
             */
            public int getObjectType() {
                return objectType == null ? 0 : objectType;
            }

            /**
             * Takes a primitive, so this setter can never store null again once it has been
             * called.
             */
            public void setObjectType(int objectType) {
                this.objectType = objectType;
            }

            public List<List<Integer>> getCounterPoint() {
                return counterPoint;
            }

            public void setCounterPoint(List<List<Integer>> counterPoint) {
                this.counterPoint = counterPoint;
            }

            /**
             * Unlike getObjectType, this returns the boxed value as is, so it can be null.
             */
            public Integer getScale() {
                return scale;
            }

            public void setScale(Integer scale) {
                this.scale = scale;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only non-null fields are written, so after a Parcel round trip the absent fields are
        // still null, not 0.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<EbikeParam> CREATOR = new Creator<EbikeParam>() {
        @Override
        public EbikeParam createFromParcel(Parcel in) {
            // Parses the string from writeToParcel; an empty Parcel makes readString return null,
            // and parsing null gives null.
            return new Gson().fromJson(in.readString(), EbikeParam.class);
        }

        @Override
        public EbikeParam[] newArray(int size) {
            return new EbikeParam[size];
        }
    };
}
