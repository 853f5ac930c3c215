/*
 * Models a reply holding a Header with a numeric Code and a Data part with a list of presets, each
 * with a Title, a number No and a boolean isCheck. Gson annotations map JSON keys onto the fields,
 * and every class implements Parcelable for passing between Android components. The outer class
 * parcels Header and Data as nested Parcelables, so each nested class's CREATOR is what rebuilds
 * it on the receiving side.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PTZ2Bean implements Parcelable {

    @SerializedName("Header")
    private HeaderBean Header;
    @SerializedName("Data")
    private DataDTO Data;

    public PTZ2Bean() {

    }

    /**
     * Reads Header then Data, matching writeToParcel; readParcelable uses the given class loader
     * to find each class's CREATOR, and a field written as null reads back as null.
     */
    protected PTZ2Bean(Parcel in) {
        Header = in.readParcelable(HeaderBean.class.getClassLoader());
        Data = in.readParcelable(DataDTO.class.getClassLoader());
    }

    public HeaderBean getHeader() {
        return Header;
    }

    public void setHeader(HeaderBean Header) {
        this.Header = Header;
    }

    public DataDTO getData() {
        return Data;
    }

    public void setData(DataDTO Data) {
        this.Data = Data;
    }

    public static class HeaderBean implements Parcelable {
        /**
         * Code : 0
         */

        private int Code;

        public int getCode() {
            return Code;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(Code);
        }

        public static final Creator<HeaderBean> CREATOR = new Creator<HeaderBean>() {
            @Override
            public HeaderBean createFromParcel(Parcel in) {
                return new HeaderBean(in);
            }

            @Override
            public HeaderBean[] newArray(int size) {
                return new HeaderBean[size];
            }
        };

        public HeaderBean() {

        }

        protected HeaderBean(Parcel in) {
            Code = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * writeParcelable records each object's class name before its contents, which is what lets the
     * constructor's readParcelable pick the right CREATOR; null fields are written as a null
     * marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Header, flags);
        dest.writeParcelable(Data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PTZ2Bean> CREATOR = new Creator<PTZ2Bean>() {
        @Override
        public PTZ2Bean createFromParcel(Parcel in) {
            return new PTZ2Bean(in);
        }

        @Override
        public PTZ2Bean[] newArray(int size) {
            return new PTZ2Bean[size];
        }
    };

    /**
     * Holds the preset list under the JSON key PresetList; the list stays null if the key is
     * missing from the JSON.
     */
    public static class DataDTO implements Parcelable {
        @SerializedName("PresetList")
        private List<PresetListDTO> PresetList;

        protected DataDTO(Parcel in) {

        }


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

        public List<PresetListDTO> getPresetList() {
            return PresetList;
        }

        public void setPresetList(List<PresetListDTO> PresetList) {
            this.PresetList = PresetList;
        }

        /**
         * One preset entry: Title and No come from the JSON, while isCheck is kept alongside them
         * for callers to set.
         */
        public static class PresetListDTO implements Parcelable {
            public PresetListDTO() {

            }

            /**
             * Reads Title first, then the flag byte that says whether No follows, matching
             * writeToParcel; isCheck is not read, so an instance rebuilt here starts with it
             * false.
             */
            protected PresetListDTO(Parcel in) {
                Title = in.readString();
                if (in.readByte() == 0) {
                    No = null;
                } else {
                    No = in.readInt();
                }
            }

            /**
             * For example, Title "2" and No 2 write the string, byte 1, then int 2; a null No
             * writes only byte 0 after the string.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(Title);
                if (No == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(No);
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<PresetListDTO> CREATOR = new Creator<PresetListDTO>() {
                @Override
                public PresetListDTO createFromParcel(Parcel in) {
                    return new PresetListDTO(in);
                }

                @Override
                public PresetListDTO[] newArray(int size) {
                    return new PresetListDTO[size];
                }
            };

            /**
             * Title : 2
             * No : 2
             */

            @SerializedName("Title")
            private String Title;
            @SerializedName("No")
            private Integer No;

            boolean isCheck;

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public Integer getNo() {
                return No;
            }

            public void setNo(Integer No) {
                this.No = No;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }
        }
    }
}
