/*
 * Holds a cloud query result, made of a code, an error text and a body of three integers named
 * used, recordType and payType, and passes it between Android components as a Parcelable. The
 * outer object writes its code, then its string, then the body as a nested Parcelable, and the
 * body writes its three ints. Each reading constructor must take the values back in that exact
 * order. The body's class loader is handed to readParcelable so that the nested type can be found
 * when unparcelling.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HttpResultQueryCloud implements Parcelable {

    private int resultCode;
    private String errorString;
    private BodyBean body;

    public HttpResultQueryCloud() {

    }

    protected HttpResultQueryCloud(Parcel in) {
        resultCode = in.readInt();
        errorString = in.readString();
        // Pairs with writeParcelable below; a null body written there comes back as null here.
        body = in.readParcelable(BodyBean.class.getClassLoader());
    }

    public static final Creator<HttpResultQueryCloud> CREATOR = new Creator<HttpResultQueryCloud>() {
        @Override
        public HttpResultQueryCloud createFromParcel(Parcel in) {
            return new HttpResultQueryCloud(in);
        }

        @Override
        public HttpResultQueryCloud[] newArray(int size) {
            return new HttpResultQueryCloud[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeString(errorString);
        // The flags are passed through so that the body is written under the same conditions as
        // its parent.
        dest.writeParcelable(body, flags);
    }

    public static class BodyBean implements Parcelable {

        private int used;
        private int recordType;
        private int payType;

        public BodyBean() {

        }

        /**
         * Reads used, recordType and payType in the order that writeToParcel below writes them;
         * swapping either side would silently mix up the values.
         */
        protected BodyBean(Parcel in) {
            used = in.readInt();
            recordType = in.readInt();
            payType = in.readInt();
        }

        public static final Creator<BodyBean> CREATOR = new Creator<BodyBean>() {
            @Override
            public BodyBean createFromParcel(Parcel in) {
                return new BodyBean(in);
            }

            @Override
            public BodyBean[] newArray(int size) {
                return new BodyBean[size];
            }
        };

        public int getUsed() {
            return used;
        }

        public void setUsed(int used) {
            this.used = used;
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(used);
            dest.writeInt(recordType);
            dest.writeInt(payType);
        }
    }
}
