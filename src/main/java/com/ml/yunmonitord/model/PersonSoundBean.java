/*
 * Gson reads the device's alarm sound list into the nested Data and ResList classes, which have
 * read-only getters. The bean crosses a Parcel as one JSON string, so the nested classes need no
 * Parcelable code. Callers reach each sound's id and name through getData().getResList().
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The alarm sounds of a device (Data.ResList): number and name of each.
 */
public class PersonSoundBean implements Parcelable {

    @SerializedName("Data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Either level can be null: Data when the reply has no Data key, and resList when Data has
         * no ResList key, so callers must check both.
         */
        @SerializedName("ResList")
        private List<ResListBean> resList;

        public List<ResListBean> getResList() {
            return resList;
        }

        public static class ResListBean {

            @SerializedName("Id")
            private int id;

            @SerializedName("Name")
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static final Creator<PersonSoundBean> CREATOR = new Creator<PersonSoundBean>() {
        @Override
        public PersonSoundBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PersonSoundBean.class);
        }

        @Override
        public PersonSoundBean[] newArray(int size) {
            return new PersonSoundBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
