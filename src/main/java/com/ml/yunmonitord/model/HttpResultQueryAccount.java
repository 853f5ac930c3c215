/*
 * Models the account look-up reply as a result code, an error text and one nested account record.
 * The outer bean parcels its two plain fields and then the body through writeParcelable, so a null
 * body is restored as null. BodyBean parcels its four strings in a fixed order that its own
 * constructor reads back in the same order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Our server's answer to an account look-up (65816): the account's user id and its platform
 * identity under "body".
 */
public class HttpResultQueryAccount implements Parcelable {
    private int resultCode;
    private String errorString;
    /**
     * May be null. writeParcelable records the null and readParcelable returns it, so callers must
     * test it before reading the account fields.
     */
    private BodyBean body;

    public HttpResultQueryAccount() {
    }

    protected HttpResultQueryAccount(Parcel in) {
        resultCode = in.readInt();
        errorString = in.readString();
        // BodyBean's class loader lets the framework locate BodyBean.CREATOR. This read must stay
        // third, after the int and the string.
        body = in.readParcelable(BodyBean.class.getClassLoader());
    }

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
        dest.writeParcelable(body, flags);
    }

    public static final Creator<HttpResultQueryAccount> CREATOR = new Creator<HttpResultQueryAccount>() {
        @Override
        public HttpResultQueryAccount createFromParcel(Parcel in) {
            return new HttpResultQueryAccount(in);
        }

        @Override
        public HttpResultQueryAccount[] newArray(int size) {
            return new HttpResultQueryAccount[size];
        }
    };

    /** The account found. */
    public static class BodyBean implements Parcelable {
        /**
         * All four are plain strings, and any of them stays null when the reply leaves it out.
         */
        private String userId;
        private String account;
        private String nickName;
        private String identityId;

        public BodyBean() {
        }

        protected BodyBean(Parcel in) {
            // The read order userId, account, nickName, identityId matches writeToParcel. All four
            // are strings, so a swap would not fail; it would silently mix up the values.
            userId = in.readString();
            account = in.readString();
            nickName = in.readString();
            identityId = in.readString();
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIdentityId() {
            return identityId;
        }

        public void setIdentityId(String identityId) {
            this.identityId = identityId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Keep this sequence identical to the constructor above; adding a field means
            // appending it on both sides.
            dest.writeString(userId);
            dest.writeString(account);
            dest.writeString(nickName);
            dest.writeString(identityId);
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
    }
}
