/*
 * Gson fills one order from the order list by field name. The object crosses a Parcel through
 * writeToParcel and the Parcel constructor, which move the eight fields in the same fixed order.
 * There are only getters, so the values come from Gson or the Parcel read and never from callers.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order of a 4G card (one item of "data" of 65681, read with Gson): order number, package,
 * traffic in MB, count, price, payStatus (1 paid) and creation time in ms.
 */
public class Card4gOrderInfoBean implements Parcelable {
    private String otno;
    private String pkgId;
    private String pkgName;
    private int traffic;
    private int num;
    /**
     * A double, so a price such as 19.9 keeps its fraction through Gson and the Parcel.
     */
    private double price;
    private int payStatus;
    /**
     * In milliseconds, so it feeds java.util.Date or a formatter without scaling.
     */
    private long createTime;

    public Card4gOrderInfoBean() {
    }

    /**
     * The reading order must match writeToParcel exactly; mixing up traffic and num, both ints,
     * would go unnoticed.
     */
    protected Card4gOrderInfoBean(Parcel in) {
        otno = in.readString();
        pkgId = in.readString();
        pkgName = in.readString();
        traffic = in.readInt();
        num = in.readInt();
        price = in.readDouble();
        payStatus = in.readInt();
        createTime = in.readLong();
    }

    public String getOtno() {
        return otno;
    }

    public String getPkgId() {
        return pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getTraffic() {
        return traffic;
    }

    public int getNum() {
        return num;
    }

    public double getPrice() {
        return price;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(otno);
        dest.writeString(pkgId);
        dest.writeString(pkgName);
        dest.writeInt(traffic);
        dest.writeInt(num);
        dest.writeDouble(price);
        dest.writeInt(payStatus);
        dest.writeLong(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Card4gOrderInfoBean> CREATOR = new Creator<Card4gOrderInfoBean>() {
        @Override
        public Card4gOrderInfoBean createFromParcel(Parcel in) {
            return new Card4gOrderInfoBean(in);
        }

        @Override
        public Card4gOrderInfoBean[] newArray(int size) {
            return new Card4gOrderInfoBean[size];
        }
    };
}
