/*
 * Gson model of the server reply, with setters for every field. None of the fields is annotated,
 * so Gson matches the JSON keys to the Java field names exactly, and renaming a field silently
 * stops it from being filled. Parceling writes the object as one JSON string.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Reply of the vendor server to a device password request; body.showMessage tells the user where it went.
 */
public class FindDevPswResultBean implements Parcelable {
    /**
     * Primitive int, so it reads 0 when the reply lacks it.
     */
    private int resultCode;
    /**
     * May be null when there is no error text.
     */
    private String errorString;
    /**
     * Null when the reply has no "body". getBody().getShowMessage() then throws
     * NullPointerException unless body is checked first.
     */
    private BodyBean body;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * Also matched by its exact field name; a missing key leaves it null.
         */
        private String showMessage;

        public String getShowMessage() {
            return showMessage;
        }

        public void setShowMessage(String showMessage) {
            this.showMessage = showMessage;
        }
    }

    public static final Creator<FindDevPswResultBean> CREATOR = new Creator<FindDevPswResultBean>() {
        @Override
        public FindDevPswResultBean createFromParcel(Parcel in) {
            // Parses the string written by writeToParcel, using the same field-name matching as
            // the server reply.
            return new Gson().fromJson(in.readString(), FindDevPswResultBean.class);
        }

        @Override
        public FindDevPswResultBean[] newArray(int size) {
            return new FindDevPswResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field names become the JSON keys, so the Parcel data uses the same keys as the server
        // reply.
        dest.writeString(new Gson().toJson(this));
    }
}
