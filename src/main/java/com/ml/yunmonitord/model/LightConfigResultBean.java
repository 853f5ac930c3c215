/*
 * Models a channel's light settings as Gson reads them from the device's reply, and lets them pass
 * between Android components as a Parcel. The top-level fields take their JSON keys from
 * @SerializedName. The nested DayNightMode also carries fastjson @JSONField names, because it is
 * the part sent back with fastjson. DayNightMode is not Parcelable, so the outer bean writes a
 * presence byte followed by its four ints inline, and reads them back in the same order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Light configuration of a channel, as the LightConfig service answers it: light type, infrared
 * work mode, brightness (IcrLightAue, 0-100), the light types the device supports and the
 * day/night switching parameters.
 */
public class LightConfigResultBean implements Parcelable {

    @SerializedName("LightType")
    private String lightType;
    @SerializedName("IcrLightMode")
    private int icrLightMode;
    @SerializedName("IcrLightAue")
    private int icrLightAue;
    /**
     * Has no setter. Gson fills it from SupportLights, and it stays null when the reply has no
     * such key.
     */
    @SerializedName("SupportLights")
    private List<String> supportLights;
    @SerializedName("DayNightMode")
    private DayNightMode dayNightMode;

    public LightConfigResultBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: a string, two ints, a string list, the
     * presence byte, and then four ints only when the byte is non-zero.
     */
    protected LightConfigResultBean(Parcel in) {
        lightType = in.readString();
        icrLightMode = in.readInt();
        icrLightAue = in.readInt();
        supportLights = in.createStringArrayList();
        // A zero byte means the sender had no DayNightMode, so the field stays null and no ints
        // are read.
        if (in.readByte() != 0) {
            // Built with the no-argument constructor and filled field by field; this works because
            // the outer class can reach the nested class's private fields.
            dayNightMode = new DayNightMode();
            dayNightMode.dayNightMode = in.readInt();
            dayNightMode.dayToNightThreshold = in.readInt();
            dayNightMode.nightToDayThreshold = in.readInt();
            dayNightMode.delay = in.readInt();
        }
    }

    public static final Creator<LightConfigResultBean> CREATOR = new Creator<LightConfigResultBean>() {
        @Override
        public LightConfigResultBean createFromParcel(Parcel in) {
            return new LightConfigResultBean(in);
        }

        @Override
        public LightConfigResultBean[] newArray(int size) {
            return new LightConfigResultBean[size];
        }
    };

    public String getLightType() {
        return lightType;
    }

    public void setLightType(String lightType) {
        this.lightType = lightType;
    }

    public int getIcrLightMode() {
        return icrLightMode;
    }

    public void setIcrLightMode(int icrLightMode) {
        this.icrLightMode = icrLightMode;
    }

    public int getIcrLightAue() {
        return icrLightAue;
    }

    public void setIcrLightAue(int icrLightAue) {
        this.icrLightAue = icrLightAue;
    }

    public List<String> getSupportLights() {
        return supportLights;
    }

    public DayNightMode getDayNightMode() {
        return dayNightMode;
    }

    public void setDayNightMode(DayNightMode dayNightMode) {
        this.dayNightMode = dayNightMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lightType);
        dest.writeInt(icrLightMode);
        dest.writeInt(icrLightAue);
        // writeStringList handles a null list, and createStringArrayList returns null for it, so
        // an absent list stays absent.
        dest.writeStringList(supportLights);
        // For example, DayNightMode 2 with thresholds 80 and 120 and delay 5 writes byte 1, then
        // 2, 80, 120 and 5. A bean without DayNightMode writes byte 0 and nothing more.
        dest.writeByte((byte) (dayNightMode == null ? 0 : 1));
        if (dayNightMode != null) {
            dest.writeInt(dayNightMode.dayNightMode);
            dest.writeInt(dayNightMode.dayToNightThreshold);
            dest.writeInt(dayNightMode.nightToDayThreshold);
            dest.writeInt(dayNightMode.delay);
        }
    }

    /**
     * Day/night switching: the mode (0-3), the two light thresholds (0-255) and the delay. It is
     * read with Gson and sent with fastjson (JSON.toJSONString), so both carry the device's key
     * names. The direct devices spell the thresholds both "...ToDay..." and "...toDay...". Not
     * Parcelable itself (the outer bean parcels its fields): fastjson would send Parcelable's
     * getStability() along as a key.
     */
    public static class DayNightMode {

        @SerializedName("DayNightMode")
        @JSONField(name = "DayNightMode")
        private int dayNightMode;
        /**
         * Gson accepts either spelling when reading, but fastjson always writes the
         * DayToNightThreshold spelling.
         */
        @SerializedName(value = "DayToNightThreshold", alternate = {"DaytoNightThreshold"})
        @JSONField(name = "DayToNightThreshold")
        private int dayToNightThreshold;
        /**
         * Same rule as above: NighttoDayThreshold is accepted when reading, and
         * NightToDayThreshold is the only spelling sent.
         */
        @SerializedName(value = "NightToDayThreshold", alternate = {"NighttoDayThreshold"})
        @JSONField(name = "NightToDayThreshold")
        private int nightToDayThreshold;
        @SerializedName("Delay")
        @JSONField(name = "Delay")
        private int delay;

        public int getDayNightMode() {
            return dayNightMode;
        }

        public void setDayNightMode(int dayNightMode) {
            this.dayNightMode = dayNightMode;
        }

        public int getDayToNightThreshold() {
            return dayToNightThreshold;
        }

        public void setDayToNightThreshold(int dayToNightThreshold) {
            this.dayToNightThreshold = dayToNightThreshold;
        }

        public int getNightToDayThreshold() {
            return nightToDayThreshold;
        }

        public void setNightToDayThreshold(int nightToDayThreshold) {
            this.nightToDayThreshold = nightToDayThreshold;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }
    }
}
