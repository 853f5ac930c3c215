/*
 * Models an on-screen-display configuration reply: Gson annotations map the JSON keys Result and
 * Data onto fields, and Data nests one group of time overlay settings and one of title overlay
 * settings. Each class implements Parcelable so instances can be passed between Android
 * components. In every class, writeToParcel must write fields in exactly the order its Parcel
 * constructor reads them. Nullable Integer fields travel as a one-byte presence flag, followed by
 * the int value only when the flag is 1.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OsdConfigBean implements Parcelable {

    /**
     * Result : 0
     * Data : {"TimeOsd":{"Location":0,"Format":0},"TitleOsd":{"Location":0,"FirstTitle":"lm","SecondTitle":"lm123"}}
     */

    @SerializedName("Result")
    private Integer Result;
    @SerializedName("Data")
    private DataDTO Data;


    /**
     * Rebuilds the object from a Parcel by reading the presence flag first: 0 leaves Result null,
     * and anything else means an int follows. For example, a Result of 0 is written as flag 1 then
     * int 0, so it reads back as 0 rather than null.
     */
    protected OsdConfigBean(Parcel in) {
        if (in.readByte() == 0) {
            Result = null;
        } else {
            Result = in.readInt();
        }
    }



    /**
     * The null check comes before writeInt because unboxing a null Integer would throw a
     * NullPointerException; the flag byte lets the reader tell null apart from a real value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (Result == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Result);
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances; createFromParcel
     * hands the Parcel to the protected constructor, and newArray only allocates an empty array of
     * the requested size.
     */
    public static final Creator<OsdConfigBean> CREATOR = new Creator<OsdConfigBean>() {
        @Override
        public OsdConfigBean createFromParcel(Parcel in) {
            return new OsdConfigBean(in);
        }

        @Override
        public OsdConfigBean[] newArray(int size) {
            return new OsdConfigBean[size];
        }
    };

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
     * Groups the two overlay settings found under the JSON key Data; either field stays null when
     * its key is absent from the JSON.
     */
    public static class DataDTO implements Parcelable{
        /**
         * TimeOsd : {"Location":0,"Format":0}
         * TitleOsd : {"Location":0,"FirstTitle":"lm","SecondTitle":"lm123"}
         */

        @SerializedName("TimeOsd")
        private TimeOsdDTO TimeOsd;
        @SerializedName("TitleOsd")
        private TitleOsdDTO TitleOsd;

        protected DataDTO(Parcel in) {
        }

        /**
         * Public no-argument constructor so callers can build an instance and fill it through the
         * setters.
         */
        public DataDTO() {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        @Override
        public int describeContents() {
            return 0;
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

        public TimeOsdDTO getTimeOsd() {
            return TimeOsd;
        }

        public void setTimeOsd(TimeOsdDTO TimeOsd) {
            this.TimeOsd = TimeOsd;
        }

        public TitleOsdDTO getTitleOsd() {
            return TitleOsd;
        }

        public void setTitleOsd(TitleOsdDTO TitleOsd) {
            this.TitleOsd = TitleOsd;
        }

        /**
         * Time overlay settings, each kept as a nullable Integer so a missing JSON key stays
         * distinguishable from 0.
         */
        public static class TimeOsdDTO implements Parcelable{
            /**
             * Location : 0
             * Format : 0
             */

            @SerializedName("Location")
            private Integer Location;
            @SerializedName("Format")
            private Integer Format;


            /**
             * Reads Format before Location, the same order writeToParcel writes them; swapping
             * either side would put the Format value into Location.
             */
            protected TimeOsdDTO(Parcel in) {
                if (in.readByte() == 0) {
                    Format = null;
                } else {
                    Format = in.readInt();
                }
                if (in.readByte() == 0) {
                    Location = null;
                } else {
                    Location = in.readInt();
                }
            }

            public TimeOsdDTO() {

            }

            /**
             * Each field becomes flag 1 plus its int, or flag 0 alone when null. For example,
             * Format null and Location 2 write byte 0, byte 1, then int 2.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                if (Format == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(Format);
                }
                if (Location == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(Location);
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<TimeOsdDTO> CREATOR = new Creator<TimeOsdDTO>() {
                @Override
                public TimeOsdDTO createFromParcel(Parcel in) {
                    return new TimeOsdDTO(in);
                }

                @Override
                public TimeOsdDTO[] newArray(int size) {
                    return new TimeOsdDTO[size];
                }
            };

            public Integer getFormat() {
                return Format;
            }

            public void setFormat(Integer Format) {
                this.Format = Format;
            }

            public Integer getLocation() {
                return Location;
            }

            public void setLocation(Integer Location) {
                this.Location = Location;
            }
        }

        /**
         * Title overlay settings; the JSON keys come from the annotations, so the field names can
         * differ from the keys FirstTitle and SecondTitle.
         */
        public static class TitleOsdDTO implements Parcelable{
            /**
             * Location : 0
             * FirstTitle : lm
             * SecondTitle : lm123
             */

            @SerializedName("Location")
            private Integer Location;
            @SerializedName("FirstTitle")
            private String FirstTiTle;
            @SerializedName("SecondTitle")
            private String SecondTiTle;

            /**
             * The two strings need no flag byte, since Parcel.readString returns null where
             * writeString wrote null; Location keeps the flag scheme and is read last to match
             * writeToParcel.
             */
            protected TitleOsdDTO(Parcel in) {
                FirstTiTle = in.readString();
                SecondTiTle = in.readString();
                if (in.readByte() == 0) {
                    Location = null;
                } else {
                    Location = in.readInt();
                }
            }

            public TitleOsdDTO() {

            }

            /**
             * Writes FirstTiTle, SecondTiTle, then the Location flag and value; changing this
             * order requires the same change in the Parcel constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(FirstTiTle);
                dest.writeString(SecondTiTle);
                if (Location == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(Location);
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<TitleOsdDTO> CREATOR = new Creator<TitleOsdDTO>() {
                @Override
                public TitleOsdDTO createFromParcel(Parcel in) {
                    return new TitleOsdDTO(in);
                }

                @Override
                public TitleOsdDTO[] newArray(int size) {
                    return new TitleOsdDTO[size];
                }
            };

            public Integer getLocation() {
                return Location;
            }

            public void setLocation(Integer Location) {
                this.Location = Location;
            }

            public String getFirstTiTle() {
                return FirstTiTle;
            }

            public void setFirstTiTle(String FirstTitle) {
                this.FirstTiTle = FirstTitle;
            }

            public String getSecondTiTle() {
                return SecondTiTle;
            }

            public void setSecondTiTle(String SecondTitle) {
                this.SecondTiTle = SecondTitle;
            }
        }
    }
}
