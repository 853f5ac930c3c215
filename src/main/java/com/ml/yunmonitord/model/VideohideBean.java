/*
 * Holds a JSON reply made of a Header with a Code and a Data block of alarm settings, with each
 * key bound by Gson's SerializedName. All three classes are Parcelable. The outer class nests
 * Header and Data through writeParcelable and readParcelable, which in turn call each inner
 * class's writeToParcel and CREATOR. Nullable Integer fields travel as a presence byte followed by
 * the int when set, and the Data lists go through writeList and readArrayList. Header is written
 * before Data and must be read back in that same order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideohideBean implements Parcelable {


    /**
     * Either part may be null: writeParcelable records a null entry, and readParcelable returns
     * null for it.
     */
    @SerializedName("Header")
    private HeaderDTO Header;
    @SerializedName("Data")
    private DataDTO Data;

    public VideohideBean() {
    }

    /**
     * Reads Header and then Data, mirroring writeToParcel. Each call passes the inner class's
     * loader so that the nested CREATOR can be resolved.
     */
    protected VideohideBean(Parcel in) {
        Header = in.readParcelable(HeaderDTO.class.getClassLoader());
        Data = in.readParcelable(DataDTO.class.getClassLoader());
    }

    /**
     * Android finds this field by the name CREATOR and uses it to rebuild the whole reply,
     * including both nested objects, from a parcel.
     */
    public static final Creator<VideohideBean> CREATOR = new Creator<VideohideBean>() {
        @Override
        public VideohideBean createFromParcel(Parcel in) {
            return new VideohideBean(in);
        }

        @Override
        public VideohideBean[] newArray(int size) {
            return new VideohideBean[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is passed unchanged to both nested writes, and the order Header then
     * Data has to match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeParcelable(Header, i);
        dest.writeParcelable(Data, i);
    }

    /**
     * Header block with a single nullable Code, parceled as a presence byte plus an optional int.
     */
    public static class HeaderDTO implements Parcelable {

        @SerializedName("Code")
        private Integer Code;

        public HeaderDTO() {
        }

        /**
         * A first byte of 0 gives a null Code. Any other byte means the next int is Code, so a
         * sequence of 1 then 200 restores 200.
         */
        protected HeaderDTO(Parcel in) {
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

        public Integer getCode() {
            return Code;
        }

        public void setCode(Integer Code) {
            this.Code = Code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the same byte-then-int sequence that the Parcel constructor reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int i) {
            if (Code == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(Code);
            }
        }
    }

    /**
     * Alarm settings block. The Integer fields make up the parcel layout, followed by the
     * Shelters and AlarmTime lists.
     */
    public static class DataDTO implements Parcelable {

        @SerializedName("Enable")
        private Integer Enable;
        @SerializedName("Sensitivity")
        private Integer Sensitivity;
        @SerializedName("InputSourceType")
        private Integer InputSourceType;
        @SerializedName("AlarmInNo")
        private Integer AlarmInNo;
        @SerializedName("AlarmInNum")
        private Integer AlarmInNum;
        @SerializedName("EnableHandle")
        private Integer EnableHandle;
        @SerializedName("HandleType")
        private Integer HandleType;
        @SerializedName("SnapCount")
        private Integer SnapCount;
        @SerializedName("SnapInterval")
        private Integer SnapInterval;
        @SerializedName("EnableAudio")
        private Integer EnableAudio;
        @SerializedName("AudioNo")
        private Integer AudioNo;
        @SerializedName("AlarmOut")
        private Integer AlarmOut;
        /**
         * Flat list of integers from the JSON array under the key "Shelters".
         */
        @SerializedName("Shelters")
        private List<Integer> Shelters;
        /**
         * Three levels of integer lists, such as [[[1,2],[3,4]]]. writeList writes each inner list
         * as a list value, so the nesting survives the parcel.
         */
        @SerializedName("AlarmTime")
        private List<List<List<Integer>>> AlarmTime;
        @SerializedName("AlarmTimeType")
        private Integer AlarmTimeType;
        @SerializedName("NewSemantics")
        private Integer NewSemantics;
        @SerializedName("Rs485")
        private Integer Rs485;

        public Integer getRs485() {
            return Rs485;
        }

        public void setRs485(Integer rs485) {
            Rs485 = rs485;
        }

        /**
         * No-argument constructor for Gson. Every field, including the two lists, starts as null.
         */
        public DataDTO() {
        }

        /**
         * The read order is AlarmTimeType, NewSemantics, Enable, Sensitivity, InputSourceType,
         * AlarmInNo, AlarmInNum, EnableHandle, HandleType, SnapCount, SnapInterval, EnableAudio,
         * AudioNo, AlarmOut, Rs485, Shelters, AlarmTime. This is not the declaration order, but it is exactly the order
         * writeToParcel uses, and any added field must go in the same position in both places.
         */
        protected DataDTO(Parcel in) {
            // A presence byte of 0 means the sender held null here. Any other value is followed by
            // exactly one int, so a missing read would shift every later field.
            if (in.readByte() == 0) {
                AlarmTimeType = null;
            } else {
                AlarmTimeType = in.readInt();
            }
            if (in.readByte() == 0) {
                NewSemantics = null;
            } else {
                NewSemantics = in.readInt();
            }
            if (in.readByte() == 0) {
                Enable = null;
            } else {
                Enable = in.readInt();
            }
            if (in.readByte() == 0) {
                Sensitivity = null;
            } else {
                Sensitivity = in.readInt();
            }
            if (in.readByte() == 0) {
                InputSourceType = null;
            } else {
                InputSourceType = in.readInt();
            }
            if (in.readByte() == 0) {
                AlarmInNo = null;
            } else {
                AlarmInNo = in.readInt();
            }
            if (in.readByte() == 0) {
                AlarmInNum = null;
            } else {
                AlarmInNum = in.readInt();
            }
            if (in.readByte() == 0) {
                EnableHandle = null;
            } else {
                EnableHandle = in.readInt();
            }
            if (in.readByte() == 0) {
                HandleType = null;
            } else {
                HandleType = in.readInt();
            }
            if (in.readByte() == 0) {
                SnapCount = null;
            } else {
                SnapCount = in.readInt();
            }
            if (in.readByte() == 0) {
                SnapInterval = null;
            } else {
                SnapInterval = in.readInt();
            }
            if (in.readByte() == 0) {
                EnableAudio = null;
            } else {
                EnableAudio = in.readInt();
            }
            if (in.readByte() == 0) {
                AudioNo = null;
            } else {
                AudioNo = in.readInt();
            }
            if (in.readByte() == 0) {
                AlarmOut = null;
            } else {
                AlarmOut = in.readInt();
            }
            // Rs485 is the last Integer entry, followed by the Shelters and AlarmTime lists. Any
            // new field should be appended after them in both methods.
            if (in.readByte() == 0) {
                Rs485 = null;
            } else {
                Rs485 = in.readInt();
            }
            // readArrayList reads each element back by the type tag that writeList stored with it,
            // so the nested lists in AlarmTime return as lists of Integer. A list that was written
            // as null comes back as null.
            Shelters = in.readArrayList(Integer.class.getClassLoader());
            AlarmTime = in.readArrayList(Integer.class.getClassLoader());
        }

        /**
         * Used by readParcelable in the outer class to rebuild this block from the parcel.
         */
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

        public Integer getAlarmTimeType() {
            return AlarmTimeType;
        }

        public void setAlarmTimeType(Integer AlarmTimeType) {
            this.AlarmTimeType = AlarmTimeType;
        }

        public Integer getNewSemantics() {
            return NewSemantics;
        }

        public void setNewSemantics(Integer NewSemantics) {
            this.NewSemantics = NewSemantics;
        }

        public Integer getEnable() {
            return Enable;
        }

        public void setEnable(Integer Enable) {
            this.Enable = Enable;
        }

        public Integer getSensitivity() {
            return Sensitivity;
        }

        public void setSensitivity(Integer Sensitivity) {
            this.Sensitivity = Sensitivity;
        }

        public Integer getInputSourceType() {
            return InputSourceType;
        }

        public void setInputSourceType(Integer InputSourceType) {
            this.InputSourceType = InputSourceType;
        }

        public Integer getAlarmInNo() {
            return AlarmInNo;
        }

        public void setAlarmInNo(Integer AlarmInNo) {
            this.AlarmInNo = AlarmInNo;
        }

        public Integer getAlarmInNum() {
            return AlarmInNum;
        }

        public void setAlarmInNum(Integer AlarmInNum) {
            this.AlarmInNum = AlarmInNum;
        }

        public Integer getEnableHandle() {
            return EnableHandle;
        }

        public void setEnableHandle(Integer EnableHandle) {
            this.EnableHandle = EnableHandle;
        }

        public Integer getHandleType() {
            return HandleType;
        }

        public void setHandleType(Integer HandleType) {
            this.HandleType = HandleType;
        }

        public Integer getSnapCount() {
            return SnapCount;
        }

        public void setSnapCount(Integer SnapCount) {
            this.SnapCount = SnapCount;
        }

        public Integer getSnapInterval() {
            return SnapInterval;
        }

        public void setSnapInterval(Integer SnapInterval) {
            this.SnapInterval = SnapInterval;
        }

        public Integer getEnableAudio() {
            return EnableAudio;
        }

        public void setEnableAudio(Integer EnableAudio) {
            this.EnableAudio = EnableAudio;
        }

        public Integer getAudioNo() {
            return AudioNo;
        }

        public void setAudioNo(Integer AudioNo) {
            this.AudioNo = AudioNo;
        }

        public Integer getAlarmOut() {
            return AlarmOut;
        }

        public void setAlarmOut(Integer AlarmOut) {
            this.AlarmOut = AlarmOut;
        }

        /**
         * Returns the stored list itself rather than a copy, so edits through it change this
         * object.
         */
        public List<Integer> getShelters() {
            return Shelters;
        }

        public void setShelters(List<Integer> Shelters) {
            this.Shelters = Shelters;
        }

        public List<List<List<Integer>>> getAlarmTime() {
            return AlarmTime;
        }

        public void setAlarmTime(List<List<List<Integer>>> AlarmTime) {
            this.AlarmTime = AlarmTime;
        }


        /**
         * Returns 0, meaning that neither the Integers nor the lists contain file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each Integer field is written as a presence byte (0 for null, 1 for set) followed by the
         * int only when set. Shelters and AlarmTime follow, written with writeList. The sequence
         * must stay identical to the
         * constructor's reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int i) {
            // A null AlarmTimeType writes only the 0 byte. A value of 2, for example, writes byte
            // 1 and then int 2, and the constructor reads them back in that order.
            if (AlarmTimeType == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(AlarmTimeType);
            }
            if (NewSemantics == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(NewSemantics);
            }

            if (Enable == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(Enable);
            }

            if (Sensitivity == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(Sensitivity);
            }

            if (InputSourceType == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(InputSourceType);
            }

            if (AlarmInNo == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(AlarmInNo);
            }

            if (AlarmInNum == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(AlarmInNum);
            }
            if (EnableHandle == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(EnableHandle);
            }
            if (HandleType == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(HandleType);
            }
            if (SnapCount == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(SnapCount);
            }
            if (SnapInterval == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(SnapInterval);
            }
            if (EnableAudio == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(EnableAudio);
            }
            if (AudioNo == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(AudioNo);
            }
            if (AlarmOut == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(AlarmOut);
            }

            // Last Integer field in the layout, followed by the two lists as read in the Parcel constructor.
            if (Rs485 == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(Rs485);
            }
            // writeList writes the size and then each element with its type. A null list is
            // written as size -1, which readArrayList turns back into null.
            dest.writeList(Shelters);
            dest.writeList(AlarmTime);
        }
    }
}
