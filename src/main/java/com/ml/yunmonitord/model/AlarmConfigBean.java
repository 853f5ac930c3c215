/*
 * Holds an alarm configuration as Gson maps it from JSON: a Result code plus a Data tree with
 * push, IO, light and audio settings, Enable and Sensitive values, and a list of alarm entries,
 * each carrying extra-data items. Each class in the tree implements Parcelable with one shared
 * scheme: every nullable Integer is written as a presence byte (0 for null, 1 for set) followed by
 * its int only when set. The protected Parcel constructor of each class reads those fields back in
 * exactly the order its writeToParcel wrote them. The nested objects and lists are filled by Gson
 * and reached through getters and setters that store and return the references as given.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level response bean whose two fields map to the JSON keys "Result" and "Data" through the
 * SerializedName annotations, so the Java field names can change without breaking parsing.
 */
public class AlarmConfigBean implements Parcelable {
    /**
     * Boxed Integer rather than int, so a reply without a "Result" key leaves this null instead of
     * 0, and the parcel code must handle that null.
     */
    @SerializedName("Result")
    private Integer Result;
    /**
     * Root of the nested configuration; stays null if the JSON has no "Data" object.
     */
    @SerializedName("Data")
    private DataDTO Data;

    /**
     * No-argument constructor for building a bean in code and filling it through the setters.
     */
    public AlarmConfigBean() {
    }

    /**
     * Mirrors writeToParcel: one presence byte, then an int only if that byte was non-zero.
     */
    protected AlarmConfigBean(Parcel in) {
        // Trace: a parcel holding byte 0 yields Result null and nothing more is read; byte 1
        // followed by int 200 yields Result 200.
        if (in.readByte() == 0) {
            Result = null;
        } else {
            Result = in.readInt();
        }
    }

    /**
     * Android calls this Creator to rebuild a bean from a Parcel; it must be public, static and
     * named CREATOR for the Parcelable contract to find it.
     */
    public static final Creator<AlarmConfigBean> CREATOR = new Creator<AlarmConfigBean>() {
        @Override
        public AlarmConfigBean createFromParcel(Parcel in) {
            return new AlarmConfigBean(in);
        }

        @Override
        public AlarmConfigBean[] newArray(int size) {
            // Returns an array whose slots are all null; Android fills it element by element.
            return new AlarmConfigBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte is needed because Parcel.writeInt takes a primitive, and unboxing a
        // null Integer there would throw a NullPointerException.
        if (Result == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Written only after the flag byte 1, so a reader that sees 0 knows no int follows and
            // must not try to read one.
            dest.writeInt(Result);
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public Integer getResult() {
        return Result;
    }

    public void setResult(Integer Result) {
        this.Result = Result;
    }

    /**
     * Returns the stored DataDTO itself, so changes made through it show up in this bean.
     */
    public DataDTO getData() {
        return Data;
    }

    public void setData(DataDTO Data) {
        this.Data = Data;
    }

    /**
     * Main configuration body; its nested static classes model each sub-section of the "Data"
     * object.
     */
    public static class DataDTO implements Parcelable {
        @SerializedName("PushCfg")
        private PushCfgDTO PushCfg;
        /**
         * Field and type share the name IOAlarmCfg; Java tells them apart by context, so inside
         * this class the bare name is the field in expressions and the type in declarations.
         */
        @SerializedName("IOAlarmCfg")
        private IOAlarmCfg IOAlarmCfg;
        @SerializedName("LightCfg")
        private LightCfgDTO LightCfg;
        @SerializedName("AudioCfg")
        private AudioCfgDTO AudioCfg;
        /**
         * Boxed so a missing "Enable" key stays null and the parcel code can flag it.
         */
        @SerializedName("Enable")
        private Integer Enable;
        @SerializedName("Sensitive")
        private Integer Sensitive;
        /**
         * Holds one entry per element of the JSON "AlarmList" array; null if the key is absent.
         */
        @SerializedName("AlarmList")
        private List<AlarmListDTO> AlarmList;

        public IOAlarmCfg getIOAlarmCfg() {
            return IOAlarmCfg;
        }

        public void setIOAlarmCfg(IOAlarmCfg IOAlarmCfg) {
            this.IOAlarmCfg = IOAlarmCfg;
        }

        public DataDTO() {
        }

        /**
         * Reads Enable and then Sensitive, each as a presence byte plus optional int; swapping
         * these two reads would assign each value to the other field.
         */
        protected DataDTO(Parcel in) {
            if (in.readByte() == 0) {
                Enable = null;
            } else {
                Enable = in.readInt();
            }
            if (in.readByte() == 0) {
                Sensitive = null;
            } else {
                Sensitive = in.readInt();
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

        /**
         * Writes Enable then Sensitive, the same order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Example: Enable null and Sensitive 3 give the bytes 0, then 1 followed by int 3.
            if (Enable == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(Enable);
            }
            if (Sensitive == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(Sensitive);
            }
        }

        public PushCfgDTO getPushCfg() {
            return PushCfg;
        }

        public void setPushCfg(PushCfgDTO PushCfg) {
            this.PushCfg = PushCfg;
        }

        public Integer getEnable() {
            return Enable;
        }

        public void setEnable(Integer Enable) {
            this.Enable = Enable;
        }

        public Integer getSensitive() {
            return Sensitive;
        }

        public void setSensitive(Integer Sensitive) {
            this.Sensitive = Sensitive;
        }

        public LightCfgDTO getLightCfg() {
            return LightCfg;
        }

        public void setLightCfg(LightCfgDTO LightCfg) {
            this.LightCfg = LightCfg;
        }

        public AudioCfgDTO getAudioCfg() {
            return AudioCfg;
        }

        public void setAudioCfg(AudioCfgDTO AudioCfg) {
            this.AudioCfg = AudioCfg;
        }

        public List<AlarmListDTO> getAlarmList() {
            // Returns the list object held here, not a copy, so adding or removing entries through
            // it changes this bean.
            return AlarmList;
        }

        public void setAlarmList(List<AlarmListDTO> AlarmList) {
            this.AlarmList = AlarmList;
        }

        /**
         * Push settings section; on parcel it writes Enable before AlarmMode even though AlarmMode
         * is declared first, and the constructor reads in that write order.
         */
        public static class PushCfgDTO implements Parcelable {
            @SerializedName("AlarmMode")
            private Integer AlarmMode;
            @SerializedName("Enable")
            private Integer Enable;
            /**
             * A list of integer lists, matching a JSON array of arrays; Gson builds both levels.
             */
            @SerializedName("AlarmTime")
            private List<List<Integer>> AlarmTime;

            public PushCfgDTO() {
            }

            /**
             * First flag and int go to Enable, the second to AlarmMode, matching the write order
             * below.
             */
            protected PushCfgDTO(Parcel in) {
                if (in.readByte() == 0) {
                    Enable = null;
                } else {
                    Enable = in.readInt();
                }
                if (in.readByte() == 0) {
                    AlarmMode = null;
                } else {
                    AlarmMode = in.readInt();
                }
            }

            public static final Creator<PushCfgDTO> CREATOR = new Creator<PushCfgDTO>() {
                @Override
                public PushCfgDTO createFromParcel(Parcel in) {
                    return new PushCfgDTO(in);
                }

                @Override
                public PushCfgDTO[] newArray(int size) {
                    return new PushCfgDTO[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Enable is written first; any change here must be matched in the constructor
                // above.
                if (Enable == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(Enable);
                }
                if (AlarmMode == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(AlarmMode);
                }
            }

            public Integer getAlarmMode() {
                return AlarmMode;
            }

            public void setAlarmMode(Integer AlarmMode) {
                this.AlarmMode = AlarmMode;
            }

            public Integer getEnable() {
                return Enable;
            }

            public void setEnable(Integer Enable) {
                this.Enable = Enable;
            }

            public List<List<Integer>> getAlarmTime() {
                return AlarmTime;
            }

            public void setAlarmTime(List<List<Integer>> AlarmTime) {
                this.AlarmTime = AlarmTime;
            }
        }

        /**
         * Same shape and same parcel order as PushCfgDTO (Enable, then AlarmMode) but bound to the
         * "IOAlarmCfg" JSON object.
         */
        public static class IOAlarmCfg implements Parcelable {
            @SerializedName("AlarmMode")
            private Integer AlarmMode;
            @SerializedName("Enable")
            private Integer Enable;
            @SerializedName("AlarmTime")
            private List<List<Integer>> AlarmTime;

            public IOAlarmCfg() {
            }

            /**
             * Reads Enable then AlarmMode, each as presence byte plus optional int.
             */
            protected IOAlarmCfg(Parcel in) {
                if (in.readByte() == 0) {
                    Enable = null;
                } else {
                    Enable = in.readInt();
                }
                if (in.readByte() == 0) {
                    AlarmMode = null;
                } else {
                    AlarmMode = in.readInt();
                }
            }

            public static final Creator<IOAlarmCfg> CREATOR = new Creator<IOAlarmCfg>() {
                @Override
                public IOAlarmCfg createFromParcel(Parcel in) {
                    return new IOAlarmCfg(in);
                }

                @Override
                public IOAlarmCfg[] newArray(int size) {
                    return new IOAlarmCfg[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes Enable then AlarmMode, matching the read order in the Parcel constructor.
                if (Enable == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(Enable);
                }
                if (AlarmMode == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(AlarmMode);
                }
            }

            public Integer getEnable() {
                return Enable;
            }

            public void setEnable(Integer Enable) {
                this.Enable = Enable;
            }

            public Integer getAlarmMode() {
                return AlarmMode;
            }

            public void setAlarmMode(Integer AlarmMode) {
                this.AlarmMode = AlarmMode;
            }

            public List<List<Integer>> getAlarmTime() {
                return AlarmTime;
            }

            public void setAlarmTime(List<List<Integer>> AlarmTime) {
                this.AlarmTime = AlarmTime;
            }
        }

        /**
         * Same fields and parcel layout as the IO and push sections, filled from the "LightCfg"
         * JSON object.
         */
        public static class LightCfgDTO implements Parcelable {
            @SerializedName("AlarmMode")
            private Integer AlarmMode;
            @SerializedName("Enable")
            private Integer Enable;
            @SerializedName("AlarmTime")
            private List<List<Integer>> AlarmTime;

            public LightCfgDTO() {
            }

            /**
             * Reads in the order Enable, AlarmMode, as writeToParcel emits them.
             */
            protected LightCfgDTO(Parcel in) {
                if (in.readByte() == 0) {
                    Enable = null;
                } else {
                    Enable = in.readInt();
                }
                if (in.readByte() == 0) {
                    AlarmMode = null;
                } else {
                    AlarmMode = in.readInt();
                }
            }

            public static final Creator<LightCfgDTO> CREATOR = new Creator<LightCfgDTO>() {
                @Override
                public LightCfgDTO createFromParcel(Parcel in) {
                    return new LightCfgDTO(in);
                }

                @Override
                public LightCfgDTO[] newArray(int size) {
                    return new LightCfgDTO[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Each of the two ints is preceded by its own presence byte, so a null in one field
             * does not shift the other.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                if (Enable == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(Enable);
                }
                if (AlarmMode == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(AlarmMode);
                }
            }

            public Integer getEnable() {
                return Enable;
            }

            public void setEnable(Integer Enable) {
                this.Enable = Enable;
            }

            public Integer getAlarmMode() {
                return AlarmMode;
            }

            public void setAlarmMode(Integer AlarmMode) {
                this.AlarmMode = AlarmMode;
            }

            public List<List<Integer>> getAlarmTime() {
                return AlarmTime;
            }

            public void setAlarmTime(List<List<Integer>> AlarmTime) {
                this.AlarmTime = AlarmTime;
            }
        }

        /**
         * Audio section with one more integer, PlayCount; its parcel order is Enable, PlayCount,
         * AlarmMode, which differs from the declaration order of the fields.
         */
        public static class AudioCfgDTO implements Parcelable {
            @SerializedName("AlarmMode")
            private Integer AlarmMode;
            @SerializedName("AlarmTime")
            private List<List<Integer>> AlarmTime;
            @SerializedName("Enable")
            private Integer Enable;
            /**
             * Boxed Integer like the others, so an absent "PlayCount" stays null and is parcelled
             * as flag 0.
             */
            @SerializedName("PlayCount")
            private Integer PlayCount;

            public AudioCfgDTO() {
            }

            /**
             * Three flagged reads in write order; trace: bytes 1, int 1, 0, 1, int 2 give Enable
             * 1, PlayCount null, AlarmMode 2.
             */
            protected AudioCfgDTO(Parcel in) {
                if (in.readByte() == 0) {
                    Enable = null;
                } else {
                    Enable = in.readInt();
                }
                if (in.readByte() == 0) {
                    PlayCount = null;
                } else {
                    PlayCount = in.readInt();
                }
                if (in.readByte() == 0) {
                    AlarmMode = null;
                } else {
                    AlarmMode = in.readInt();
                }
            }

            public static final Creator<AudioCfgDTO> CREATOR = new Creator<AudioCfgDTO>() {
                @Override
                public AudioCfgDTO createFromParcel(Parcel in) {
                    return new AudioCfgDTO(in);
                }

                @Override
                public AudioCfgDTO[] newArray(int size) {
                    return new AudioCfgDTO[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order Enable, PlayCount, AlarmMode must stay in step with the constructor,
                // or each value lands in the wrong field when read back.
                if (Enable == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(Enable);
                }
                if (PlayCount == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(PlayCount);
                }
                if (AlarmMode == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(AlarmMode);
                }
            }

            public Integer getAlarmMode() {
                return AlarmMode;
            }

            public void setAlarmMode(Integer AlarmMode) {
                this.AlarmMode = AlarmMode;
            }

            public List<List<Integer>> getAlarmTime() {
                return AlarmTime;
            }

            public void setAlarmTime(List<List<Integer>> AlarmTime) {
                this.AlarmTime = AlarmTime;
            }

            public Integer getEnable() {
                return Enable;
            }

            public void setEnable(Integer Enable) {
                this.Enable = Enable;
            }

            public Integer getPlayCount() {
                return PlayCount;
            }

            public void setPlayCount(Integer PlayCount) {
                this.PlayCount = PlayCount;
            }
        }

        /**
         * One element of the alarm list, pairing an AlarmType and Enable value with a list of
         * extra-data items.
         */
        public static class AlarmListDTO implements Parcelable {
            @SerializedName("ExtraData")
            private List<ExtraDataDTO> ExtraData;
            @SerializedName("AlarmType")
            private Integer AlarmType;
            @SerializedName("Enable")
            private Integer Enable;

            public AlarmListDTO() {
            }

            /**
             * Reads AlarmType first and Enable second, the order writeToParcel uses.
             */
            protected AlarmListDTO(Parcel in) {
                if (in.readByte() == 0) {
                    AlarmType = null;
                } else {
                    AlarmType = in.readInt();
                }
                if (in.readByte() == 0) {
                    Enable = null;
                } else {
                    Enable = in.readInt();
                }
            }

            public static final Creator<AlarmListDTO> CREATOR = new Creator<AlarmListDTO>() {
                @Override
                public AlarmListDTO createFromParcel(Parcel in) {
                    return new AlarmListDTO(in);
                }

                @Override
                public AlarmListDTO[] newArray(int size) {
                    return new AlarmListDTO[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // AlarmType is written before Enable; both use the presence-byte scheme.
                if (AlarmType == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(AlarmType);
                }
                if (Enable == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(Enable);
                }
            }

            public Integer getAlarmType() {
                return AlarmType;
            }

            public void setAlarmType(Integer AlarmType) {
                this.AlarmType = AlarmType;
            }

            public Integer getEnable() {
                return Enable;
            }

            public void setEnable(Integer Enable) {
                this.Enable = Enable;
            }

            /**
             * Returns the stored list reference, which may be null if the JSON had no "ExtraData"
             * array.
             */
            public List<ExtraDataDTO> getExtraData() {
                return ExtraData;
            }

            public void setExtraData(List<ExtraDataDTO> ExtraData) {
                this.ExtraData = ExtraData;
            }

            /**
             * Leaf item of an alarm entry holding a Region list of floats, an integer State and a
             * Title string.
             */
            public static class ExtraDataDTO implements Parcelable {
                /**
                 * Declared as ArrayList rather than List, so setRegion accepts only ArrayList
                 * instances.
                 */
                @SerializedName("Region")
                private ArrayList<Float> Region;
                /**
                 * Primitive int, unlike the boxed fields elsewhere, so an absent "State" key
                 * leaves it at 0 rather than null.
                 */
                @SerializedName("State")
                private int State;
                @SerializedName("Title")
                private String Title;

                public String getTitle() {
                    return Title;
                }

                public void setTitle(String title) {
                    Title = title;
                }

                public int getState() {
                    return State;
                }

                public void setState(int state) {
                    State = state;
                }

                public ArrayList<Float> getRegion() {
                    return Region;
                }

                public void setRegion(ArrayList<Float> region) {
                    Region = region;
                }

                /**
                 * Reads the single string that writeToParcel writes.
                 */
                protected ExtraDataDTO(Parcel in) {
                    Title = in.readString();
                }

                /**
                 * Creator that Android uses to rebuild ExtraDataDTO items through the Parcel
                 * constructor above.
                 */
                public static final Creator<ExtraDataDTO> CREATOR = new Creator<ExtraDataDTO>() {
                    @Override
                    public ExtraDataDTO createFromParcel(Parcel in) {
                        return new ExtraDataDTO(in);
                    }

                    @Override
                    public ExtraDataDTO[] newArray(int size) {
                        return new ExtraDataDTO[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Parcel.writeString accepts null, and readString returns null for it, so a
                    // missing Title round-trips as null.
                    dest.writeString(Title);
                }
            }
        }
    }
}
