/*
 * Gson reads a set command's transport result and raw Payload text into this bean. DataBeanX is a
 * separate shape a caller can parse the Payload into, and its getHeader gives one code for both
 * reply forms. Across a Parcel the bean is written as one JSON string and parsed back.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Output of a TransControlv2 set command: the transport ResultCode and the device's reply text in
 * Payload. DataBeanX is the reply of the IoT-style commands, whose Header.Code is the device's
 * own result.
 */
public class PersonResultBean implements Parcelable {
    @SerializedName("ResultCode")
    private int resultCode;
    /**
     * Payload stays raw text; nothing in this class parses it.
     */
    @SerializedName("Payload")
    private String payload;

    public int getResultCode() {
        return resultCode;
    }

    public String getPayload() {
        return payload;
    }

    public static class DataBeanX {
        @SerializedName("Header")
        private HeaderBean header;
        @SerializedName("Result")
        private int result;

        /** A reply without a Header (the plain {"Result":n} form) takes its Result as the code. */
        public HeaderBean getHeader() {
            // For example, {"Result":0} gives a Header with Code 0. With neither key present,
            // result is 0, so the code is 0 as well. The created header is kept, so later calls
            // return the same object.
            if (header == null) {
                header = new HeaderBean();
                header.code = result;
            }
            return header;
        }

        public static class HeaderBean {
            @SerializedName("Code")
            private int code;

            public int getCode() {
                return code;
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

    public static final Creator<PersonResultBean> CREATOR = new Creator<PersonResultBean>() {
        @Override
        public PersonResultBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PersonResultBean.class);
        }

        @Override
        public PersonResultBean[] newArray(int size) {
            return new PersonResultBean[size];
        }
    };
}
