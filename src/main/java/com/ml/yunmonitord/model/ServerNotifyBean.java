/*
 * Exposes a notice both through public fields and through getters and setters that touch those
 * same fields. It crosses a Parcel field by field as title, message, beginTime, endTime, and the
 * Parcel constructor must read them in that same order. Times stay as text here; turning them into
 * dates is left to the code that shows them.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A server notice (maintenance or system message): title, text, and its start and end times in
 * seconds as text (the station letters show beginTime * 1000 as a date).
 */
public class ServerNotifyBean implements Parcelable {
    public String title;
    public String message;
    /**
     * Held as text, not a number, so a caller must parse it before multiplying by 1000; it is null
     * when unset.
     */
    public String beginTime;
    public String endTime;

    public ServerNotifyBean() {
    }

    protected ServerNotifyBean(Parcel in) {
        title = in.readString();
        message = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(beginTime);
        dest.writeString(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServerNotifyBean> CREATOR = new Creator<ServerNotifyBean>() {
        @Override
        public ServerNotifyBean createFromParcel(Parcel in) {
            return new ServerNotifyBean(in);
        }

        @Override
        public ServerNotifyBean[] newArray(int size) {
            return new ServerNotifyBean[size];
        }
    };

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getBeginTime() { return beginTime; }
    public void setBeginTime(String beginTime) { this.beginTime = beginTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
}
