/*
 * Models a response holding a nullable Result and a Data part describing recording mode, SD card
 * status, recordable days, total and free space, and a recording schedule. Each field is bound to
 * its JSON key by Gson SerializedName. Both levels parcel every nullable Integer the same way: a
 * presence byte, followed by the int only when the value is present. The outer bean writes Result
 * first, then nests DataDTO through writeParcelable.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * "Data": {
 * "RecordMode": 0,           //当前打开的录像模式,0 所有通道录像  1 报警联动录像
 * "SDStatus": 1,             //SD卡状态 0:无SD卡，1:初始化中，2:意外移除，3:空间满，4:故障，5:正常，6:格式化中,7:未格式化
 * "SDRecordableDays": "15",  //SD卡可录像天数,0不可录像,1~15可录像
 * "SDInfo": 4237,            //sd卡总共空间大小，单位M
 * "SDFreeSpace": 4012        //sd卡可用空间大小，单位M
 * }
 */
public class VideoManageBean implements Parcelable {

    /**
     * Result : 1
     * Data : {"RecordMode":1,"SDStatus":5,"SDRecordableDays":"15","SDInfo":4237,"SDFreeSpace":4012}
     */

    @SerializedName("Result")
    private Integer Result;
    @SerializedName("Data")
    private DataDTO Data;

    /**
     * Mirrors writeToParcel: the presence byte and optional Result come first, then Data. Swapping
     * these steps would make the Result bytes be read as the start of the nested parcelable.
     */
    protected VideoManageBean(Parcel in) {
        if (in.readByte() == 0) {
            Result = null;
        } else {
            Result = in.readInt();
        }
        // Passing DataDTO's class loader lets the nested Parcelable be resolved when unparcelling.
        // A null Data written by writeParcelable comes back as null.
        Data = in.readParcelable(DataDTO.class.getClassLoader());
    }

    public static final Creator<VideoManageBean> CREATOR = new Creator<VideoManageBean>() {
        @Override
        public VideoManageBean createFromParcel(Parcel in) {
            return new VideoManageBean(in);
        }

        @Override
        public VideoManageBean[] newArray(int size) {
            return new VideoManageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Result of 1 is written as byte 1 then int 1, and a null Result as byte 0 alone, so the
        // reader can tell null apart from any int.
        if (Result == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Result);
        }
        dest.writeParcelable(Data, flags);
    }

    public Integer getResult() {
        return Result;
    }

    public void setResult(Integer Result) {
        this.Result = Result;
    }

    public DataDTO getData() {
        return Data;
    }

    public void setData(DataDTO Data) {
        this.Data = Data;
    }

    public static class DataDTO implements Parcelable {
        /**
         * RecordMode : 1
         * SDStatus : 5
         * SDRecordableDays : 15
         * SDInfo : 4237
         * SDFreeSpace : 4012
         */

        @SerializedName("RecordMode")
        private Integer RecordMode;
        @SerializedName("SDStatus")
        private Integer SDStatus;
        /**
         * SDRecordableDays is a String, matching the quoted value in the sample, so callers must
         * parse it themselves when they need a number.
         */
        @SerializedName("SDRecordableDays")
        private String SDRecordableDays;
        /**
         * Gson matches this field by its annotation key SDInfo, not by the field name
         * SDTotalSpace. The field can be renamed without changing the JSON mapping as long as the
         * annotation keeps SDInfo.
         */
        @SerializedName("SDInfo")
        private Integer SDTotalSpace;
        @SerializedName("SDFreeSpace")
        private Integer SDFreeSpace;
        @SerializedName("RecordSched")
        private List<Integer> RecordSched;

        /**
         * Lets a DataDTO be built by hand and filled through setters, alongside the Parcel path.
         */
        public DataDTO() {

        }

        /**
         * Reads fields in writeToParcel's order: RecordMode, SDStatus, SDRecordableDays,
         * SDTotalSpace, SDFreeSpace, with each nullable Integer behind its presence byte. A field
         * added to one side must be added at the same place on the other.
         */
        public DataDTO(Parcel in) {
            if (in.readByte() == 0) {
                RecordMode = null;
            } else {
                RecordMode = in.readInt();
            }
            if (in.readByte() == 0) {
                SDStatus = null;
            } else {
                SDStatus = in.readInt();
            }
            // readString returns null when a null String was written, so SDRecordableDays needs no
            // presence byte.
            SDRecordableDays = in.readString();
            if (in.readByte() == 0) {
                SDTotalSpace = null;
            } else {
                SDTotalSpace = in.readInt();
            }
            if (in.readByte() == 0) {
                SDFreeSpace = null;
            } else {
                SDFreeSpace = in.readInt();
            }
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (RecordMode == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(RecordMode);
            }
            if (SDStatus == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(SDStatus);
            }
            dest.writeString(SDRecordableDays);
            if (SDTotalSpace == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(SDTotalSpace);
            }
            if (SDFreeSpace == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(SDFreeSpace);
            }
        }

        /**
         * These getters return Integer and may return null. Assigning the result to an int unboxes
         * it and throws NullPointerException when the field was absent.
         */
        public Integer getRecordMode() {
            return RecordMode;
        }

        public void setRecordMode(Integer RecordMode) {
            this.RecordMode = RecordMode;
        }

        public Integer getSDStatus() {
            return SDStatus;
        }

        public void setSDStatus(Integer SDStatus) {
            this.SDStatus = SDStatus;
        }

        public String getSDRecordableDays() {
            return SDRecordableDays;
        }

        public void setSDRecordableDays(String SDRecordableDays) {
            this.SDRecordableDays = SDRecordableDays;
        }

        public Integer getSDTotalSpace() {
            return SDTotalSpace;
        }

        public void setSDTotalSpace(Integer SDTotalSpace) {
            this.SDTotalSpace = SDTotalSpace;
        }

        public Integer getSDFreeSpace() {
            return SDFreeSpace;
        }

        public void setSDFreeSpace(Integer SDFreeSpace) {
            this.SDFreeSpace = SDFreeSpace;
        }

        public List<Integer> getRecordSched() {
            return RecordSched;
        }

        public void setRecordSched(List<Integer> recordSched) {
            RecordSched = recordSched;
        }
    }
}
