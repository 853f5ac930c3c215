/*
 * Holds the order the server opens for a package purchase, filled by Gson, and passes it between
 * components as a Parcelable. The Parcel constructor and writeToParcel move seven fields in one
 * fixed order (an int, five strings, then a double), and the two must stay matched. Only otno can
 * be changed after parsing.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order the 4G card platform opens for a package (answer of 65677, read whole with Gson): the
 * order number (otno) the pay result is asked by, the prepay id handed to the payment app, and
 * what is bought.
 */
public class PrepayIdBean implements Parcelable {
    /**
     * resultCode and errorString travel with the order fields, so one bean carries both the
     * outcome and the order data.
     */
    private int resultCode;
    private String errorString;
    private String otno;
    private String prepayId;
    private String simId;
    private String pkgName;
    /**
     * price is a double, so an amount such as 0.1 is held in binary floating point and may not be
     * exact.
     */
    private double price;

    public PrepayIdBean() {
    }

    protected PrepayIdBean(Parcel in) {
        resultCode = in.readInt();
        errorString = in.readString();
        otno = in.readString();
        prepayId = in.readString();
        simId = in.readString();
        pkgName = in.readString();
        price = in.readDouble();
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public String getOtno() {
        return otno;
    }

    /**
     * otno is the only field with a setter, so the order number the pay result is asked by can be
     * set by hand.
     */
    public void setOtno(String otno) {
        this.otno = otno;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSimId() {
        return simId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeString(errorString);
        dest.writeString(otno);
        dest.writeString(prepayId);
        dest.writeString(simId);
        dest.writeString(pkgName);
        dest.writeDouble(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrepayIdBean> CREATOR = new Creator<PrepayIdBean>() {
        @Override
        public PrepayIdBean createFromParcel(Parcel in) {
            return new PrepayIdBean(in);
        }

        @Override
        public PrepayIdBean[] newArray(int size) {
            return new PrepayIdBean[size];
        }
    };
}
