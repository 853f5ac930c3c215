/*
 * Holds a channel's on-screen display settings as Gson reads them from the device JSON, with
 * setters only for the three show flags. The bean is parcelled field by field in a fixed order,
 * using writeValue and readValue for the Integer fields so that null survives the trip. The Parcel
 * constructor and writeToParcel must list the fields in exactly the same order, or values land in
 * the wrong fields.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The Data.OSD object of a channel: which overlays show, and where. Boxed so that a key the
 * device leaves out stays null; the parcel keeps that too.
 */
public class OSDBean implements Parcelable {

    /**
     * These show settings hold whatever int the device sends. Null means the key was absent, so
     * callers must check before unboxing.
     */
    @SerializedName("IsShowChanName")
    private Integer isShowChanName;
    @SerializedName("IsShowOSD")
    private Integer isShowOSD;
    @SerializedName("IsDisplayWeek")
    private Integer isDisplayWeek;
    @SerializedName("ChanName")
    private String chanName;
    /**
     * Position values keep the device's own units; nothing here converts them.
     */
    @SerializedName("ChanNameTopLeftW")
    private Integer chanNameTopLeftW;
    @SerializedName("ChanNameTopLeftH")
    private Integer chanNameTopLeftH;
    @SerializedName("OSDTopLeftX")
    private Integer oSDTopLeftX;
    @SerializedName("OSDTopLeftW")
    private Integer oSDTopLeftW;
    @SerializedName("OSDTopLeftH")
    private Integer oSDTopLeftH;
    @SerializedName("OSDType")
    private Integer oSDType;
    @SerializedName("OSDHourType")
    private Integer oSDHourType;

    public OSDBean() {
    }

    protected OSDBean(Parcel in) {
        // readValue returns Object, so each value is cast back to Integer. A null written by
        // writeValue comes back as null rather than 0.
        isShowChanName = (Integer) in.readValue(Integer.class.getClassLoader());
        isShowOSD = (Integer) in.readValue(Integer.class.getClassLoader());
        isDisplayWeek = (Integer) in.readValue(Integer.class.getClassLoader());
        // The name uses readString to match the writeString below, and that pair also carries
        // null.
        chanName = in.readString();
        chanNameTopLeftW = (Integer) in.readValue(Integer.class.getClassLoader());
        chanNameTopLeftH = (Integer) in.readValue(Integer.class.getClassLoader());
        oSDTopLeftX = (Integer) in.readValue(Integer.class.getClassLoader());
        oSDTopLeftW = (Integer) in.readValue(Integer.class.getClassLoader());
        oSDTopLeftH = (Integer) in.readValue(Integer.class.getClassLoader());
        oSDType = (Integer) in.readValue(Integer.class.getClassLoader());
        oSDHourType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<OSDBean> CREATOR = new Creator<OSDBean>() {
        @Override
        public OSDBean createFromParcel(Parcel in) {
            return new OSDBean(in);
        }

        @Override
        public OSDBean[] newArray(int size) {
            return new OSDBean[size];
        }
    };

    public Integer getIsShowChanName() {
        return isShowChanName;
    }

    public void setIsShowChanName(Integer isShowChanName) {
        this.isShowChanName = isShowChanName;
    }

    public Integer getIsShowOSD() {
        return isShowOSD;
    }

    public void setIsShowOSD(Integer isShowOSD) {
        this.isShowOSD = isShowOSD;
    }

    public Integer getIsDisplayWeek() {
        return isDisplayWeek;
    }

    public void setIsDisplayWeek(Integer isDisplayWeek) {
        this.isDisplayWeek = isDisplayWeek;
    }

    public String getChanName() {
        return chanName;
    }

    public Integer getChanNameTopLeftW() {
        return chanNameTopLeftW;
    }

    public Integer getChanNameTopLeftH() {
        return chanNameTopLeftH;
    }

    public Integer getOSDTopLeftX() {
        return oSDTopLeftX;
    }

    public Integer getOSDTopLeftW() {
        return oSDTopLeftW;
    }

    public Integer getOSDTopLeftH() {
        return oSDTopLeftH;
    }

    public Integer getOSDType() {
        return oSDType;
    }

    public Integer getOSDHourType() {
        return oSDHourType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each value, which is how null Integers can be
        // written. The order here must match the Parcel constructor one for one.
        dest.writeValue(isShowChanName);
        dest.writeValue(isShowOSD);
        dest.writeValue(isDisplayWeek);
        dest.writeString(chanName);
        dest.writeValue(chanNameTopLeftW);
        dest.writeValue(chanNameTopLeftH);
        dest.writeValue(oSDTopLeftX);
        dest.writeValue(oSDTopLeftW);
        dest.writeValue(oSDTopLeftH);
        dest.writeValue(oSDType);
        dest.writeValue(oSDHourType);
    }
}
