/*
 * Holds the device's property reply as Gson reads it. Each named key becomes a PropertyBean that
 * carries the reported value next to its report time, with the value type fixed by the field's
 * declared generic argument. Two properties reuse the nested config types of DevicePropertyBean.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The device's properties as /thing/properties/get answers them: each one {"value": ..., "time": ...}.
 * DevicePropertyBean is the flat form the screens read.
 */
public class AliyunDevicePropertyBean {

    @SerializedName("DevType")
    PropertyBean<String> devType;
    @SerializedName("SerialNo")
    PropertyBean<String> serialNo;
    @SerializedName("Vendor")
    PropertyBean<String> vendor;
    @SerializedName("ChanNum")
    PropertyBean<Integer> chanNum;
    @SerializedName("AONum")
    PropertyBean<Integer> aoNum;
    @SerializedName("AlarmInCount")
    PropertyBean<Integer> alarmInCount;
    @SerializedName("AlarmOutCount")
    PropertyBean<Integer> alarmOutCount;
    @SerializedName("DevVersion")
    PropertyBean<String> devVersion;
    @SerializedName("BuildDate")
    PropertyBean<String> buildDate;
    @SerializedName("P2PVersion")
    PropertyBean<String> p2pVersion;
    @SerializedName("TrafficThreshold")
    PropertyBean<Integer> trafficThreshold;
    @SerializedName("LastOnlineTime")
    PropertyBean<String> lastOnlineTime;
    @SerializedName("NetDefaultConfig")
    PropertyBean<DevicePropertyBean.NetDefaultConfigBean> netDefaultConfig;
    @SerializedName("NetLteConfig")
    PropertyBean<DevicePropertyBean.NetLteConfigBean> netLteConfig;
    @SerializedName("SmartAbilityList")
    PropertyBean<List<String>> smartAbilityList;
    /**
     * A property the reply leaves out stays null here, so a caller checks getAlarmSwitch() for
     * null before reading its value.
     */
    @SerializedName("AlarmSwitch")
    private PropertyBean<Integer> alarmSwitch;

    public PropertyBean<Integer> getAlarmSwitch() {
        return alarmSwitch;
    }

    /** One property: its value and when it was reported. */
    public static class PropertyBean<T> {
        /**
         * Gson fills this with the type given at the field, for example Integer for AlarmSwitch or
         * a List of String for SmartAbilityList.
         */
        private T value;
        /**
         * Stays 0 when the entry has no time key.
         */
        private long time;

        public T getValue() {
            return value;
        }

        public long getTime() {
            return time;
        }
    }
}
