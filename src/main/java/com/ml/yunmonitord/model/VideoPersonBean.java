/*
 * Holds a JSON reply with a numeric Result and a nested Data block, with each key bound by Gson's
 * SerializedName. Data holds counts, an Enable flag, a Similarity value and a list of
 * HumanoidParamDTO entries, and each entry holds a Scale and a nested integer list named
 * CounterPoint. All three classes are Parcelable: writeToParcel and the Parcel constructor handle
 * each nullable Integer as a presence byte (0 for null, 1 for set), followed by the int only when
 * set. Each CREATOR calls that constructor, and reads must follow the same order as the writes,
 * because the parcel carries no field names.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoPersonBean implements Parcelable {


    /**
     * Boxed Integer rather than int, so a key missing from the JSON stays null instead of becoming
     * 0; the parcel code keeps that difference through its presence byte.
     */
    @SerializedName("Result")
    private Integer Result;
    @SerializedName("Data")
    private DataDTO Data;

    /**
     * No-argument constructor that Gson can use when it builds the object from JSON; every field
     * stays null until it is set.
     */
    public VideoPersonBean() {
    }

    /**
     * Reads exactly what writeToParcel writes: one byte, then an int only when that byte is
     * nonzero. For example, a byte of 1 followed by the int 7 restores Result as 7, while a single
     * 0 byte restores null and reads nothing more.
     */
    protected VideoPersonBean(Parcel in) {
        if (in.readByte() == 0) {
            Result = null;
        } else {
            Result = in.readInt();
        }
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


    /**
     * Android finds this static field by its name CREATOR and uses it to rebuild instances from a
     * parcel and to allocate typed arrays.
     */
    public static final Creator<VideoPersonBean> CREATOR = new Creator<VideoPersonBean>() {
        @Override
        public VideoPersonBean createFromParcel(Parcel in) {
            return new VideoPersonBean(in);
        }

        @Override
        public VideoPersonBean[] newArray(int size) {
            return new VideoPersonBean[size];
        }
    };


    /**
     * Returns 0, the flag value meaning that no field holds special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The presence byte goes first so the reader can tell null from a real value before it decides
     * whether to read an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        if (Result == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(Result);
        }
    }

    /**
     * Nested Data object. Its four Integer fields go through the parcel in the order
     * SupportRegionNum, SupportPointNum, Enable, Similarity.
     */
    public static class DataDTO implements Parcelable {

        @SerializedName("SupportRegionNum")
        private Integer SupportRegionNum;
        @SerializedName("SupportPointNum")
        private Integer SupportPointNum;
        @SerializedName("Enable")
        private Integer Enable;
        @SerializedName("Similarity")
        private Integer Similarity;
        @SerializedName("HumanoidParam")
        private List<HumanoidParamDTO> HumanoidParam;

        public DataDTO() {
        }

        /**
         * Each block reads a presence byte and then the int only when the byte is nonzero.
         * Swapping two blocks here without the same swap in writeToParcel would give one field's
         * value to another.
         */
        protected DataDTO(Parcel in) {
            if (in.readByte() == 0) {
                SupportRegionNum = null;
            } else {
                SupportRegionNum = in.readInt();
            }
            if (in.readByte() == 0) {
                SupportPointNum = null;
            } else {
                SupportPointNum = in.readInt();
            }
            if (in.readByte() == 0) {
                Enable = null;
            } else {
                Enable = in.readInt();
            }
            if (in.readByte() == 0) {
                Similarity = null;
            } else {
                Similarity = in.readInt();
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

        public Integer getSupportRegionNum() {
            return SupportRegionNum;
        }

        public void setSupportRegionNum(Integer SupportRegionNum) {
            this.SupportRegionNum = SupportRegionNum;
        }

        public Integer getSupportPointNum() {
            return SupportPointNum;
        }

        public void setSupportPointNum(Integer SupportPointNum) {
            this.SupportPointNum = SupportPointNum;
        }

        public Integer getEnable() {
            return Enable;
        }

        public void setEnable(Integer Enable) {
            this.Enable = Enable;
        }

        public Integer getSimilarity() {
            return Similarity;
        }

        public void setSimilarity(Integer Similarity) {
            this.Similarity = Similarity;
        }

        /**
         * Returns the stored list itself, so a caller that changes the list changes this object.
         */
        public List<HumanoidParamDTO> getHumanoidParam() {
            return HumanoidParam;
        }

        public void setHumanoidParam(List<HumanoidParamDTO> HumanoidParam) {
            this.HumanoidParam = HumanoidParam;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four Integer fields in the same order that the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int i) {
            if (SupportRegionNum == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(SupportRegionNum);
            }
            if (SupportPointNum == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(SupportPointNum);
            }
            if (Enable == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(Enable);
            }
            if (Similarity == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(Similarity);
            }
        }

        /**
         * One entry of HumanoidParam. As Gson decodes it, CounterPoint is a list of integer lists
         * shaped like [[10,20],[30,40]].
         */
        public static class HumanoidParamDTO implements Parcelable {

            @SerializedName("Scale")
            private Integer Scale;
            @SerializedName("CounterPoint")
            private List<List<Integer>> CounterPoint;

            public HumanoidParamDTO() {
            }

            /**
             * Restores Scale from a presence byte and an optional int, matching writeToParcel
             * below.
             */
            protected HumanoidParamDTO(Parcel in) {
                if (in.readByte() == 0) {
                    Scale = null;
                } else {
                    Scale = in.readInt();
                }

            }

            public static final Creator<HumanoidParamDTO> CREATOR = new Creator<HumanoidParamDTO>() {
                @Override
                public HumanoidParamDTO createFromParcel(Parcel in) {
                    return new HumanoidParamDTO(in);
                }

                @Override
                public HumanoidParamDTO[] newArray(int size) {
                    return new HumanoidParamDTO[size];
                }
            };

            public Integer getScale() {
                return Scale;
            }

            public void setScale(Integer Scale) {
                this.Scale = Scale;
            }

            public List<List<Integer>> getCounterPoint() {
                return CounterPoint;
            }

            public void setCounterPoint(List<List<Integer>> CounterPoint) {
                this.CounterPoint = CounterPoint;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes 0 for a null Scale, or 1 followed by the int, which is the sequence the
             * Parcel constructor above expects.
             */
            @Override
            public void writeToParcel(Parcel dest, int i) {
                if (Scale == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(Scale);
                }
            }
        }
    }
}
