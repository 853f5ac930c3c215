/*
 * Holds the device's cruise (preset) points from the JSON reply and passes them between screens as
 * a parcel. Each CruiseBean carries its preset number and the url of its capture picture, and
 * compareTo orders the points by preset number.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Data object of the cruise-list reply: the cruise points in the order the device sent them.
 */
public class CruiseListBean implements Parcelable {

    @SerializedName("Cruise")
    private List<CruiseBean> cruise;

    public CruiseListBean() {
    }

    protected CruiseListBean(Parcel in) {
        cruise = in.createTypedArrayList(CruiseBean.CREATOR);
    }

    public static final Creator<CruiseListBean> CREATOR = new Creator<CruiseListBean>() {
        @Override
        public CruiseListBean createFromParcel(Parcel in) {
            return new CruiseListBean(in);
        }

        @Override
        public CruiseListBean[] newArray(int size) {
            return new CruiseListBean[size];
        }
    };

    public List<CruiseBean> getCruise() {
        return cruise;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cruise);
    }

    /**
     * One cruise point. Points sort by preset number, so after sorting the last one is the
     * highest and the next free point is its number plus 1.
     */
    public static class CruiseBean implements Parcelable, Comparable<CruiseBean> {

        @SerializedName("PresetNo")
        private int presetNo;
        @SerializedName("CaptureURL")
        private String captureURL;

        public CruiseBean() {
        }

        protected CruiseBean(Parcel in) {
            // Reads presetNo and then captureURL, the order writeToParcel writes them.
            presetNo = in.readInt();
            captureURL = in.readString();
        }

        public static final Creator<CruiseBean> CREATOR = new Creator<CruiseBean>() {
            @Override
            public CruiseBean createFromParcel(Parcel in) {
                return new CruiseBean(in);
            }

            @Override
            public CruiseBean[] newArray(int size) {
                return new CruiseBean[size];
            }
        };

        public int getPresetNo() {
            return presetNo;
        }

        public String getCaptureURL() {
            return captureURL;
        }

        @Override
        public int compareTo(CruiseBean o) {
            // Integer.compare cannot overflow the way a plain subtraction can. Points 5, 1 and 3
            // sort as 1, 3 and 5.
            return Integer.compare(presetNo, o.presetNo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(presetNo);
            dest.writeString(captureURL);
        }
    }
}
