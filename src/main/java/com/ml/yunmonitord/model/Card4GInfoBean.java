/*
 * Holds a card status record that Gson fills from the JSON keys in the @SerializedName
 * annotations, plus a nested traffic record, and carries both across Android Parcels. Every
 * nullable Integer is parcelled as a presence byte followed by its value, and the Parcel
 * constructor reads fields back in exactly the order writeToParcel writes them, so the two must
 * always be edited together. toCard4GInfoBean2 converts the record into a Card4GInfoBean2, scaling
 * the traffic figures by 1024 and turning opType into an operator code string.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Card4GInfoBean implements Parcelable {

    /**
     * Must be non-null before toCard4GInfoBean2 is called, since that method reads its total and
     * used values directly.
     */
    @SerializedName("trafficInfo")
    private TrafficInfoDTO trafficInfo;
    @SerializedName("status")
    private Integer status;
    @SerializedName("realNameStatus")
    private Integer realNameStatus;
    @SerializedName("simType")
    private Integer simType;
    /**
     * Unboxed by toCard4GInfoBean2, so it must be non-null there; 1 maps to "CTCC", 2 to "CUCC"
     * and every other value to "CMCC".
     */
    @SerializedName("opType")
    private Integer opType;
    @SerializedName("deadline")
    private Integer deadline;
    @SerializedName("isPool")
    private Integer isPool;
    @SerializedName("errorCode")
    private Integer errorCode;
    @SerializedName("errorString")
    private String errorString;

    public TrafficInfoDTO getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(TrafficInfoDTO trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(Integer realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public Integer getSimType() {
        return simType;
    }

    public void setSimType(Integer simType) {
        this.simType = simType;
    }

    public Integer getOpType() {
        return opType;
    }

    public void setOpType(Integer opType) {
        this.opType = opType;
    }

    public Integer getDeadline() {
        return deadline;
    }

    public void setDeadline(Integer deadline) {
        this.deadline = deadline;
    }

    public Integer getIsPool() {
        return isPool;
    }

    public void setIsPool(Integer isPool) {
        this.isPool = isPool;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    /**
     * Traffic figures with boxed fields so that absent JSON keys stay null; each field is
     * parcelled as a flag byte (0 for null, 1 for present) followed by the value only when
     * present, in the order expiration, total, used.
     */
    public static class TrafficInfoDTO implements Parcelable {

        @SerializedName("expiration")
        private Integer expiration;
        @SerializedName("total")
        private Integer total;
        @SerializedName("used")
        private Double used;

        public Integer getExpiration() {
            return expiration;
        }

        public void setExpiration(Integer expiration) {
            this.expiration = expiration;
        }

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public Double getUsed() {
            return used;
        }

        public void setUsed(Double used) {
            this.used = used;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (this.expiration == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.expiration);
            }
            if (this.total == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.total);
            }
            if (this.used == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.used);
            }
        }

        /**
         * A 0 flag sets the field to null without reading a value, which keeps the read position
         * in step with writeToParcel; reordering either side shifts every later field.
         */
        protected TrafficInfoDTO(Parcel in) {
            if (in.readByte() == 0) {
                this.expiration = null;
            } else {
                this.expiration = in.readInt();
            }
            if (in.readByte() == 0) {
                this.total = null;
            } else {
                this.total = in.readInt();
            }
            if (in.readByte() == 0) {
                this.used = null;
            } else {
                this.used = in.readDouble();
            }
        }

        /**
         * The outer bean's readParcelable uses this creator, found through TrafficInfoDTO's class
         * loader, to rebuild the nested record.
         */
        public static final Creator<TrafficInfoDTO> CREATOR = new Creator<TrafficInfoDTO>() {
            @Override
            public TrafficInfoDTO createFromParcel(Parcel source) {
                return new TrafficInfoDTO(source);
            }

            @Override
            public TrafficInfoDTO[] newArray(int size) {
                return new TrafficInfoDTO[size];
            }
        };
    }

    /**
     * Null total or used become 0 before scaling. For example, total 5 gives a flow total of 5 *
     * 1024 = 5120, and used 1.75 gives 1792.0, stored as 1792; used 0.0015 gives 1.536, stored as
     * 1 because the cast truncates. status and realNameStatus are passed through unchanged,
     * including null.
     */
    public Card4GInfoBean2 toCard4GInfoBean2() {
        Card4GInfoBean2 card4GInfoBean2 = new Card4GInfoBean2();

        card4GInfoBean2.setCard_status(this.status);

        card4GInfoBean2.setReal_name_auth(realNameStatus);

        int flowToal = this.trafficInfo.getTotal() == null ? 0 : this.trafficInfo.getTotal();
        // The product is computed in int, so any total above 2097151 wraps around instead of
        // scaling.
        flowToal = flowToal * 1024;
        card4GInfoBean2.setFlow_total(flowToal);

        double usedFlow = this.trafficInfo.getUsed() == null ? 0 : this.trafficInfo.getUsed();
        usedFlow = usedFlow * 1024;
        // The cast to int drops the fractional part after scaling, rounding toward zero.
        card4GInfoBean2.setUsed_flow_size((int) usedFlow);

        // opType is unboxed here, so a null opType throws a NullPointerException instead of
        // falling through to "CMCC".
        String type = opType == 1 ? "CTCC" : opType == 2 ? "CUCC" : "CMCC";
        card4GInfoBean2.setOperator_code(type);

        return card4GInfoBean2;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * trafficInfo goes first through writeParcelable, which also records a null value. The seven
     * Integer fields follow, each with its presence byte, and errorString comes last through
     * writeString, which also carries null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.trafficInfo, flags);
        if (this.status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.status);
        }
        if (this.realNameStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.realNameStatus);
        }
        if (this.simType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.simType);
        }
        if (this.opType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.opType);
        }
        if (this.deadline == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.deadline);
        }
        if (this.isPool == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.isPool);
        }
        if (this.errorCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.errorCode);
        }
        dest.writeString(this.errorString);
    }

    public Card4GInfoBean() {
    }

    /**
     * Reads values in the same order writeToParcel wrote them: the nested record, then the seven
     * flag and value pairs, then errorString.
     */
    protected Card4GInfoBean(Parcel in) {
        // TrafficInfoDTO's class loader is passed so that readParcelable can resolve the nested
        // class and its CREATOR.
        this.trafficInfo = in.readParcelable(TrafficInfoDTO.class.getClassLoader());
        if (in.readByte() == 0) {
            this.status = null;
        } else {
            this.status = in.readInt();
        }
        if (in.readByte() == 0) {
            this.realNameStatus = null;
        } else {
            this.realNameStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            this.simType = null;
        } else {
            this.simType = in.readInt();
        }
        if (in.readByte() == 0) {
            this.opType = null;
        } else {
            this.opType = in.readInt();
        }
        if (in.readByte() == 0) {
            this.deadline = null;
        } else {
            this.deadline = in.readInt();
        }
        if (in.readByte() == 0) {
            this.isPool = null;
        } else {
            this.isPool = in.readInt();
        }
        if (in.readByte() == 0) {
            this.errorCode = null;
        } else {
            this.errorCode = in.readInt();
        }
        this.errorString = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android calls createFromParcel to rebuild a bean from
     * the bytes written by writeToParcel.
     */
    public static final Parcelable.Creator<Card4GInfoBean> CREATOR = new Parcelable.Creator<Card4GInfoBean>() {
        @Override
        public Card4GInfoBean createFromParcel(Parcel source) {
            return new Card4GInfoBean(source);
        }

        @Override
        public Card4GInfoBean[] newArray(int size) {
            return new Card4GInfoBean[size];
        }
    };
}
