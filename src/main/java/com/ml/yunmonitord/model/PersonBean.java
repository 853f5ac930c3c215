/*
 * Models the person detection reply: a Result code and a Data block of enable, sensitivity,
 * minimum size and five rectangles. Gson reads the device JSON into it, the screens edit Data in
 * place through its setters and region getters, and the edited Data is serialised again for the
 * set request. Across a Parcel the whole bean is written as one JSON string and parsed back, so
 * the nested classes need no Parcelable code of their own.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Person detection settings (frmVideoPersonPara). Data is sent back as the "Data" of the set
 * request. Regions are rectangles as fractions (0-1) of the picture: one detection region and four
 * mask regions; a mask of all zeros is unused.
 */
public class PersonBean implements Parcelable {
    /**
     * Result is only read: it has no setter, and a reply without it leaves it null.
     */
    @SerializedName("Result")
    private Integer result;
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
         * These are boxed, so a key the device omitted stays null. A default Gson then leaves it
         * out when the bean is turned back into JSON, because Gson skips null fields unless told
         * otherwise.
         */
        @SerializedName("Enable")
        private Integer enable;
        @SerializedName("Sensitivity")
        private Integer sensitivity;
        @SerializedName("MinSize")
        private Integer minSize;
        @SerializedName("DetectRegion")
        private DetectRegionBean detectRegion;
        @SerializedName("MaskRegion0")
        private DetectRegionBean maskRegion0;
        @SerializedName("MaskRegion1")
        private DetectRegionBean maskRegion1;
        @SerializedName("MaskRegion2")
        private DetectRegionBean maskRegion2;
        @SerializedName("MaskRegion3")
        private DetectRegionBean maskRegion3;

        public Integer getEnable() {
            return enable;
        }

        public void setEnable(Integer enable) {
            this.enable = enable;
        }

        public Integer getSensitivity() {
            return sensitivity;
        }

        public void setSensitivity(Integer sensitivity) {
            this.sensitivity = sensitivity;
        }

        public Integer getMinSize() {
            return minSize;
        }

        public void setMinSize(Integer minSize) {
            this.minSize = minSize;
        }

        /** Regions the device left out come back as empty (all zero) ones, so the editors can write them. */
        public DetectRegionBean getDetectRegion() {
            // The assignment inside the ternary stores the new region, so later calls and the
            // serialised JSON see the same object the editor changed. After the first call the
            // region is never null.
            return detectRegion == null ? detectRegion = new DetectRegionBean() : detectRegion;
        }

        public void setDetectRegion(DetectRegionBean detectRegion) {
            this.detectRegion = detectRegion;
        }

        public DetectRegionBean getMaskRegion0() {
            // Each mask is created lazily the same way. A mask the device left out becomes
            // {X:0,Y:0,W:0,H:0} once read, which counts as unused.
            return maskRegion0 == null ? maskRegion0 = new DetectRegionBean() : maskRegion0;
        }

        public DetectRegionBean getMaskRegion1() {
            return maskRegion1 == null ? maskRegion1 = new DetectRegionBean() : maskRegion1;
        }

        public DetectRegionBean getMaskRegion2() {
            return maskRegion2 == null ? maskRegion2 = new DetectRegionBean() : maskRegion2;
        }

        public DetectRegionBean getMaskRegion3() {
            return maskRegion3 == null ? maskRegion3 = new DetectRegionBean() : maskRegion3;
        }

        /** Mask region 0-3 by index. */
        public DetectRegionBean getMaskRegion(int index) {
            // Any index other than 0, 1 or 2, including negatives and values above 3, falls
            // through to mask 3, so out-of-range indexes never throw. For example,
            // getMaskRegion(7) returns MaskRegion3.
            switch (index) {
                case 0:
                    return getMaskRegion0();
                case 1:
                    return getMaskRegion1();
                case 2:
                    return getMaskRegion2();
                default:
                    return getMaskRegion3();
            }
        }

        public static class DetectRegionBean {
            /**
             * Floats default to 0, so a region sent without some keys keeps 0 for them. Values are
             * not clamped to 0-1 here.
             */
            @SerializedName("X")
            private float x;
            @SerializedName("Y")
            private float y;
            @SerializedName("W")
            private float w;
            @SerializedName("H")
            private float h;

            public float getX() {
                return x;
            }

            public void setX(float x) {
                this.x = x;
            }

            public float getY() {
                return y;
            }

            public void setY(float y) {
                this.y = y;
            }

            public float getW() {
                return w;
            }

            public void setW(float w) {
                this.w = w;
            }

            public float getH() {
                return h;
            }

            public void setH(float h) {
                this.h = h;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PersonBean> CREATOR = new Creator<PersonBean>() {
        @Override
        public PersonBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PersonBean.class);
        }

        @Override
        public PersonBean[] newArray(int size) {
            return new PersonBean[size];
        }
    };
}
