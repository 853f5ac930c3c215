/*
 * Keeps a lookup from serial-number prefix to batch, and passes it between components as a
 * Serializable inside a parcel.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * The known device batches: each key is the first four characters of a serial number of that batch.
 */
public class DeviceBatchBean implements Parcelable {
    /**
     * Null until setMap is called, and a null map is written and read back as null. getMap hands
     * out this same map object, so a caller's changes show up in the bean.
     */
    private HashMap<String, String> map;

    public DeviceBatchBean() {
    }

    protected DeviceBatchBean(Parcel in) {
        map = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(map);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceBatchBean> CREATOR = new Creator<DeviceBatchBean>() {
        @Override
        public DeviceBatchBean createFromParcel(Parcel in) {
            return new DeviceBatchBean(in);
        }

        @Override
        public DeviceBatchBean[] newArray(int size) {
            return new DeviceBatchBean[size];
        }
    };

    public HashMap<String, String> getMap() { return map; }
    public void setMap(HashMap<String, String> map) { this.map = map; }
}
