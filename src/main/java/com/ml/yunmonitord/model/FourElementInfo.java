/*
 * Holds a device's licence as a three-level tree, FourElementInfo → LicenseInfoBean →
 * MainInfoBean, and only the innermost level carries the product key and device name. The licence
 * arrives as JSON text, and setLicenseInfo parses it with fastjson in one step; after that the
 * tree is only read through getters. Each level parcels the next one with writeParcelable, so a
 * null licence or null main info survives a Parcel and comes back as null rather than as an empty
 * object.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * A 4G device's registration on the burn host (HTTP 65627 "body"): its licence, whose main info
 * names the device on the platform (product key and device name). The licence query (65628)
 * answers the LicenseInfoBean alone.
 */
public class FourElementInfo implements Parcelable {

    /**
     * Null until setLicenseInfo gets non-empty text, and null again when it gets null or empty
     * text, so callers must check it before calling getMainInfo.
     */
    private LicenseInfoBean licenseInfo;

    public FourElementInfo() {
    }

    protected FourElementInfo(Parcel in) {
        // The nested type's class loader lets the framework find LicenseInfoBean.CREATOR. This is
        // the single value writeToParcel writes.
        licenseInfo = in.readParcelable(LicenseInfoBean.class.getClassLoader());
    }

    public static final Creator<FourElementInfo> CREATOR = new Creator<FourElementInfo>() {
        @Override
        public FourElementInfo createFromParcel(Parcel in) {
            return new FourElementInfo(in);
        }

        @Override
        public FourElementInfo[] newArray(int size) {
            return new FourElementInfo[size];
        }
    };

    public LicenseInfoBean getLicenseInfo() {
        return licenseInfo;
    }

    /**
     * The burn host sends the licence as JSON text (see the licence query) or as an object; both
     * are read here.
     */
    public void setLicenseInfo(String licenseInfo) {
        // fastjson maps the text's mainInfo object through setMainInfo, and productKey and
        // deviceName through MainInfoBean's setters. Text that is not valid JSON throws from
        // parseObject before the assignment, so the old value is kept.
        this.licenseInfo = licenseInfo == null || licenseInfo.isEmpty() ? null : JSON.parseObject(licenseInfo, LicenseInfoBean.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(licenseInfo, flags);
    }

    public static class LicenseInfoBean implements Parcelable {

        /**
         * Null when the licence text has no mainInfo object, and then unparcelled as null as well.
         */
        private MainInfoBean mainInfo;

        public LicenseInfoBean() {
        }

        protected LicenseInfoBean(Parcel in) {
            // Mirrors writeToParcel: one nullable parcelable and nothing else.
            mainInfo = in.readParcelable(MainInfoBean.class.getClassLoader());
        }

        public static final Creator<LicenseInfoBean> CREATOR = new Creator<LicenseInfoBean>() {
            @Override
            public LicenseInfoBean createFromParcel(Parcel in) {
                return new LicenseInfoBean(in);
            }

            @Override
            public LicenseInfoBean[] newArray(int size) {
                return new LicenseInfoBean[size];
            }
        };

        public MainInfoBean getMainInfo() {
            return mainInfo;
        }

        public void setMainInfo(MainInfoBean mainInfo) {
            this.mainInfo = mainInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mainInfo, flags);
        }

        public static class MainInfoBean implements Parcelable {

            private String productKey;
            private String deviceName;

            public MainInfoBean() {
            }

            /**
             * Reads productKey and then deviceName, the order writeToParcel writes them. Both are
             * strings, so swapping the order on one side would exchange the two values without any
             * error.
             */
            protected MainInfoBean(Parcel in) {
                productKey = in.readString();
                deviceName = in.readString();
            }

            public static final Creator<MainInfoBean> CREATOR = new Creator<MainInfoBean>() {
                @Override
                public MainInfoBean createFromParcel(Parcel in) {
                    return new MainInfoBean(in);
                }

                @Override
                public MainInfoBean[] newArray(int size) {
                    return new MainInfoBean[size];
                }
            };

            public String getProductKey() {
                return productKey;
            }

            public void setProductKey(String productKey) {
                this.productKey = productKey;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Either string may be null; writeString keeps a null as null, so it is read back
                // unchanged.
                dest.writeString(productKey);
                dest.writeString(deviceName);
            }
        }
    }
}
