/*
 * Turns the platform's property reply, where each value comes wrapped in a PropertyBean, into
 * plain fields the screens read, and answers smart-function questions from the ability list. Call
 * AliyunDevicePropertyBeanToDevicePropertyBean after each property read. The screens can also set
 * upgradeStatus and the traffic threshold. The whole bean crosses parcels as Gson text.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The device's properties as the screens read them: identity, versions, channels and alarm ports,
 * network (NetType 0 unknown, 1 wired, 2 Wi-Fi, 3 4G; the 4G card), the 4G data alarm threshold (MB)
 * and the smart functions it has (SmartAbilityList, e.g. "DetectPerson", "EBike").
 */
public class DevicePropertyBean implements Parcelable {

    private String devType;
    private String serialNo;
    private String vendor;
    private int chanNum;
    private int aONum;
    private int alarmInCount;
    private int alarmOutCount;
    private String devVersion;
    private String buildDate;
    private String p2PVersion;
    private int trafficThreshold;
    private String lastOnlineTime;
    /**
     * Null when the reply has no network object, so check it before reading the net type.
     */
    private NetDefaultConfigBean netDefaultConfigBean;
    private NetLteConfigBean mNetLteConfigBean;
    private List<String> smartAbilityList;
    /** True while a firmware upgrade is thought to be running. */
    private boolean upgradeStatus;

    /** Takes the value of each property the device reported; the ones it left out stay empty. */
    public void AliyunDevicePropertyBeanToDevicePropertyBean(AliyunDevicePropertyBean bean) {
        // A null reply returns before any field changes, so earlier values stay. A non-null reply
        // rewrites every mapped field; upgradeStatus is not touched.
        if (bean == null) {
            return;
        }
        devType = value(bean.devType, null);
        serialNo = value(bean.serialNo, null);
        vendor = value(bean.vendor, null);
        // Numbers fall back to 0 and objects to null. A reply with a chanNum value of 4 gives
        // chanNum 4, and one without it gives 0.
        chanNum = value(bean.chanNum, 0);
        aONum = value(bean.aoNum, 0);
        alarmInCount = value(bean.alarmInCount, 0);
        alarmOutCount = value(bean.alarmOutCount, 0);
        devVersion = value(bean.devVersion, null);
        buildDate = value(bean.buildDate, null);
        p2PVersion = value(bean.p2pVersion, null);
        trafficThreshold = value(bean.trafficThreshold, 0);
        lastOnlineTime = value(bean.lastOnlineTime, null);
        netDefaultConfigBean = value(bean.netDefaultConfig, null);
        mNetLteConfigBean = value(bean.netLteConfig, null);
        smartAbilityList = value(bean.smartAbilityList, null);
    }

    private static <T> T value(AliyunDevicePropertyBean.PropertyBean<T> property, T empty) {
        // Covers both a property the device did not report (a null wrapper) and one it reported
        // without a value.
        return property == null || property.getValue() == null ? empty : property.getValue();
    }

    private boolean hasSmartAbility(String name) {
        // The match is exact and case-sensitive: "ebike" in the list would not count for isEBike.
        // A null list answers false for every function.
        return smartAbilityList != null && smartAbilityList.contains(name);
    }

    public String getDevType() {
        return devType;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getVendor() {
        return vendor;
    }

    public int getChanNum() {
        return chanNum;
    }

    public int getAONum() {
        return aONum;
    }

    public int getAlarmInCount() {
        return alarmInCount;
    }

    public int getAlarmOutCount() {
        return alarmOutCount;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public String getP2PVersion() {
        return p2PVersion;
    }

    public int getTrafficThreshold() {
        return trafficThreshold;
    }

    public void setTrafficThreshold(int trafficThreshold) {
        this.trafficThreshold = trafficThreshold;
    }

    public String getLastOnlineTime() {
        return lastOnlineTime;
    }

    public NetDefaultConfigBean getNetDefaultConfigBean() {
        return netDefaultConfigBean;
    }

    public NetLteConfigBean getNetLteConfigBean() {
        return mNetLteConfigBean;
    }

    /**
     * Returns the same object as getNetLteConfigBean; both getters read mNetLteConfigBean.
     */
    public NetLteConfigBean getmNetLteConfigBean() {
        return mNetLteConfigBean;
    }

    public List<String> getSmartAbilityList() {
        return smartAbilityList;
    }

    public boolean isUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(boolean upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public boolean isRecognitionFace() {
        return hasSmartAbility("RecognitionFace");
    }

    public boolean isDetectPerson() {
        return hasSmartAbility("DetectPerson");
    }

    public boolean isHumanoid() {
        return hasSmartAbility("Humanoid");
    }

    public boolean isEBike() {
        return hasSmartAbility("EBike");
    }

    public boolean isDetectHelmet() {
        return hasSmartAbility("DetectHelmet");
    }

    public boolean isDetectAbsent() {
        return hasSmartAbility("DetectAbsent");
    }

    public boolean isDetectRegion() {
        return hasSmartAbility("DetectRegion");
    }

    public boolean isRetrograde() {
        return hasSmartAbility("Retrograde");
    }

    public boolean isCounterWire() {
        return hasSmartAbility("CounterWire");
    }

    /** The network in use: NetType 0 unknown, 1 wired, 2 Wi-Fi, 3 4G. */
    public static class NetDefaultConfigBean {
        @SerializedName("NetType")
        private int netType;

        public int getNetType() {
            return netType;
        }
    }

    /** The 4G card: its CCID, the modem's IMEI and the signal strength (0 to 100). */
    public static class NetLteConfigBean {
        @SerializedName("CCID")
        private String ccid;
        @SerializedName("IMEI")
        private String imei;
        @SerializedName("SignalStrength")
        private int signalStrength;

        public String getCCID() {
            return ccid;
        }

        public String getIMEI() {
            return imei;
        }

        public int getSignalStrength() {
            return signalStrength;
        }
    }

    public static final Creator<DevicePropertyBean> CREATOR = new Creator<DevicePropertyBean>() {
        @Override
        public DevicePropertyBean createFromParcel(Parcel in) {
            // Fields without @SerializedName are written under their Java names and read back by
            // them, so a round trip keeps every field, upgradeStatus included. The nested config
            // beans use their own keys, such as NetType.
            return new Gson().fromJson(in.readString(), DevicePropertyBean.class);
        }

        @Override
        public DevicePropertyBean[] newArray(int size) {
            return new DevicePropertyBean[size];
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
