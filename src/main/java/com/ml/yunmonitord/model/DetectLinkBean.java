/*
 * Builds the request body for reading one detection's linkage settings. The caller fills Data
 * through the setters, and the Gson names give the JSON keys.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

/**
 * Query of frmDetectLinkPara: Data picks the detection (DetectLinkType) and the schedule kind (AlarmTimeType).
 */
public class DetectLinkBean {

    @SerializedName("Data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        @SerializedName("DetectLinkType")
        private Integer detectLinkType;

        @SerializedName("AlarmTimeType")
        private Integer alarmTimeType;

        public void setDetectLinkType(Integer detectLinkType) {
            this.detectLinkType = detectLinkType;
        }

        public void setAlarmTimeType(Integer alarmTimeType) {
            this.alarmTimeType = alarmTimeType;
        }
    }
}
