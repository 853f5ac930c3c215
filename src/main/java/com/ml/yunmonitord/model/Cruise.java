/*
 * Carries the answer to a cruise command, from JSON through the Gson names and across Android
 * parcels. A caller reads Header.Code or Result to see whether the device accepted the command.
 * Either field may be missing from a reply, so result is boxed and header may be null.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a cruise command (delete 65690, add 65692, start/stop 65693) sent through TransControlv2:
 * the Payload maps here. The command succeeded when Header.Code or Result is 0.
 */
public class Cruise implements Parcelable {

    @SerializedName("Header")
    private Header header;
    @SerializedName("Result")
    private Integer result;

    public Cruise() {
    }

    protected Cruise(Parcel in) {
        // Reads the header first and the result second, the order writeToParcel writes them.
        // Swapping the order on either side breaks the round trip.
        header = in.readParcelable(Header.class.getClassLoader());
        result = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(header, flags);
        // writeValue tags the value with its type, so a null result is written and read back as
        // null.
        dest.writeValue(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Cruise> CREATOR = new Creator<Cruise>() {
        @Override
        public Cruise createFromParcel(Parcel in) {
            return new Cruise(in);
        }

        @Override
        public Cruise[] newArray(int size) {
            return new Cruise[size];
        }
    };

    public static class Header implements Parcelable {
        @SerializedName("Code")
        private int code = -1;

        public Header() {
        }

        protected Header(Parcel in) {
            code = in.readInt();
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(code);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Header> CREATOR = new Creator<Header>() {
            @Override
            public Header createFromParcel(Parcel in) {
                return new Header(in);
            }

            @Override
            public Header[] newArray(int size) {
                return new Header[size];
            }
        };
    }
}
