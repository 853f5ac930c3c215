/*
 * A Parcelable wrapper around one Bundle: writeToParcel puts the Bundle into the Parcel and the
 * Parcel constructor reads it back, so every key travels together.
 */
package com.ml.yunmonitord.http.parcelabledata;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carrier of one request and its result in Message.obj: the Bundle holds the request fields and,
 * after the reply, "success_msg" or "error_msg". Taken from and given back to Model's pool.
 */
public class ParcelablePoolObject implements Parcelable {
    private Bundle data = new Bundle();

    public ParcelablePoolObject() {
    }

    protected ParcelablePoolObject(Parcel in) {
        // Reads with this class's loader so Parcelables stored in the Bundle can be rebuilt.
        data = in.readBundle(getClass().getClassLoader());
    }

    /**
     * Returns the live Bundle, not a copy, so writes through it change this object.
     */
    public Bundle getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelablePoolObject> CREATOR = new Creator<ParcelablePoolObject>() {
        @Override
        public ParcelablePoolObject createFromParcel(Parcel in) {
            return new ParcelablePoolObject(in);
        }

        @Override
        public ParcelablePoolObject[] newArray(int size) {
            return new ParcelablePoolObject[size];
        }
    };
}
