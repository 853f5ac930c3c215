/*
 * Holds one merchant account from the server's reply, filled by Gson, and passes it between
 * components as a Parcelable with read-only getters. The Parcel constructor and writeToParcel move
 * the four fields in one fixed order, the int first and then three strings, so the two must be
 * kept matched.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A merchant account the app takes payments to (one item of "body" of 65678, read with Gson): the
 * pay channel (payType, 1 WeChat), the app id registered with it, the merchant id and name.
 */
public class PayMerchantInfoBean implements Parcelable {
    /**
     * A reply without payType leaves it at 0, not 1.
     */
    private int payType;
    private String appId;
    private String mchId;
    private String name;

    public PayMerchantInfoBean() {
    }

    /**
     * This order must mirror writeToParcel; a mismatch would put the app id into mchId, and so on
     * down the fields.
     */
    protected PayMerchantInfoBean(Parcel in) {
        payType = in.readInt();
        appId = in.readString();
        mchId = in.readString();
        name = in.readString();
    }

    public int getPayType() {
        return payType;
    }

    public String getAppId() {
        return appId;
    }

    public String getMchId() {
        return mchId;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(payType);
        dest.writeString(appId);
        dest.writeString(mchId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayMerchantInfoBean> CREATOR = new Creator<PayMerchantInfoBean>() {
        @Override
        public PayMerchantInfoBean createFromParcel(Parcel in) {
            return new PayMerchantInfoBean(in);
        }

        @Override
        public PayMerchantInfoBean[] newArray(int size) {
            return new PayMerchantInfoBean[size];
        }
    };
}
