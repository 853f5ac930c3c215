/*
 * Carries a gateway reply between components. The four-argument constructor or the setters fill
 * it, and writeToParcel and the Parcel constructor move it field by field in the fixed order code,
 * data, message, localizedMsg.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One Aliyun IoT API gateway reply: code (200 is success), the data as JSON text, and the
 * message and its localized form. Success puts it under "success_msg", failure under "error_msg".
 */
public class AliyunIoTResponse implements Parcelable {
    /**
     * Stays 0 after the no-argument constructor until setCode runs, so an unfilled reply never
     * reads as success.
     */
    private int code;
    /**
     * Kept as unparsed JSON text, so this class needs no knowledge of each API's result shape.
     */
    private String data;
    private String message;
    private String localizedMsg;

    public AliyunIoTResponse() {
    }

    public AliyunIoTResponse(int code, String data, String message, String localizedMsg) {
        this.code = code;
        this.data = data;
        this.message = message;
        this.localizedMsg = localizedMsg;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field has to go into the same place
     * in both methods.
     */
    protected AliyunIoTResponse(Parcel in) {
        code = in.readInt();
        data = in.readString();
        message = in.readString();
        localizedMsg = in.readString();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLocalizedMsg() {
        return localizedMsg;
    }

    public void setLocalizedMsg(String localizedMsg) {
        this.localizedMsg = localizedMsg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // writeString accepts null, so a missing data or message crosses as null.
        dest.writeString(data);
        dest.writeString(message);
        dest.writeString(localizedMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AliyunIoTResponse> CREATOR = new Creator<AliyunIoTResponse>() {
        @Override
        public AliyunIoTResponse createFromParcel(Parcel in) {
            return new AliyunIoTResponse(in);
        }

        @Override
        public AliyunIoTResponse[] newArray(int size) {
            return new AliyunIoTResponse[size];
        }
    };
}
