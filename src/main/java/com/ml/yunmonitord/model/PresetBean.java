/*
 * Models a JSON response split into a Header that holds a nullable Code and a Data part that holds
 * a PresetList of integers. Each field is bound to its JSON key through Gson SerializedName
 * annotations. Callers read getHeader().getCode() and getData().getPresetList(). Either nested
 * object is left null when its key is absent from the JSON, so callers must check before
 * dereferencing.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PresetBean implements Parcelable {

    /**
     * Header : {"Code":200}
     * Data : {"PresetList":[]}
     */

    @SerializedName("Header")
    private HeaderDTO Header;
    @SerializedName("Data")
    private DataDTO Data;

    public HeaderDTO getHeader() {
        return Header;
    }

    public void setHeader(HeaderDTO Header) {
        this.Header = Header;
    }

    public DataDTO getData() {
        return Data;
    }

    public void setData(DataDTO Data) {
        this.Data = Data;
    }

    public PresetBean() {

    }

    protected PresetBean(Parcel in) {

    }

    public static final Creator<PresetBean> CREATOR = new Creator<PresetBean>() {
        @Override
        public PresetBean createFromParcel(Parcel in) {
            return new PresetBean(in);
        }

        @Override
        public PresetBean[] newArray(int size) {
            return new PresetBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * HeaderDTO has only a protected Parcel constructor, so outside this package and its
     * subclasses it is obtained through JSON deserialization or through CREATOR.
     */
    public static class HeaderDTO implements Parcelable {
        /**
         * Code : 200
         */

        @SerializedName("Code")
        private Integer Code;

        protected HeaderDTO(Parcel in) {
            // A leading byte of 0 stands for a null Code, and any other value means an int
            // follows. This must mirror the flag byte that writeToParcel emits.
            if (in.readByte() == 0) {
                Code = null;
            } else {
                Code = in.readInt();
            }
        }

        public static final Creator<HeaderDTO> CREATOR = new Creator<HeaderDTO>() {
            @Override
            public HeaderDTO createFromParcel(Parcel in) {
                return new HeaderDTO(in);
            }

            @Override
            public HeaderDTO[] newArray(int size) {
                return new HeaderDTO[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Code is an Integer that may be null, while writeInt takes an int, so a presence byte
            // goes first. A null Code is written as 0 alone; Code 200 is written as byte 1
            // followed by int 200.
            if (Code == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(Code);
            }
        }

        public Integer getCode() {
            return Code;
        }

        public void setCode(Integer Code) {
            this.Code = Code;
        }
    }

    public static class DataDTO implements Parcelable {
        /**
         * Gson fills PresetList from the PresetList key, and the field stays null rather than
         * empty when the key is missing.
         */
        @SerializedName("PresetList")
        private List<Integer> PresetList;

        protected DataDTO(Parcel in) {

        }

        public static final Creator<DataDTO> CREATOR = new Creator<DataDTO>() {
            @Override
            public DataDTO createFromParcel(Parcel in) {
                return new DataDTO(in);
            }

            @Override
            public DataDTO[] newArray(int size) {
                return new DataDTO[size];
            }
        };

        public List<Integer> getPresetList() {
            return PresetList;
        }

        public void setPresetList(List<Integer> PresetList) {
            this.PresetList = PresetList;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
