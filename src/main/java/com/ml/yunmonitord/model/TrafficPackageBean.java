/*
 * Plain package holder with getters and setters. It crosses a Parcel as pkgId, name, type,
 * traffic, price, and the Parcel constructor reads them back in exactly that order, so a field
 * added to one must go into the other at the same place.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A traffic package of the 4G card platform (one item of "data" of 65684, read with Gson): its id,
 * name, type (2 monthly, 3 half-year, 5 yearly, 1 top-up, as the pay screen's tabs), traffic in MB
 * and price in yuan.
 */
public class TrafficPackageBean implements Parcelable {
    private String pkgId;
    private String name;
    /**
     * Reads 0 until set, which matches none of the listed types.
     */
    private int type;
    private int traffic;
    /**
     * Held as a double, so a price such as 9.9 is stored in binary floating point; formatting it
     * for display is left to the caller.
     */
    private double price;

    public TrafficPackageBean() {
    }

    protected TrafficPackageBean(Parcel in) {
        pkgId = in.readString();
        name = in.readString();
        type = in.readInt();
        traffic = in.readInt();
        price = in.readDouble();
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTraffic() {
        return traffic;
    }

    public void setTraffic(int traffic) {
        this.traffic = traffic;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(traffic);
        dest.writeDouble(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrafficPackageBean> CREATOR = new Creator<TrafficPackageBean>() {
        @Override
        public TrafficPackageBean createFromParcel(Parcel in) {
            return new TrafficPackageBean(in);
        }

        @Override
        public TrafficPackageBean[] newArray(int size) {
            return new TrafficPackageBean[size];
        }
    };
}
