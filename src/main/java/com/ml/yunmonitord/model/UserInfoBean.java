/*
 * Holds account and session fields as plain strings and carries them between Android components
 * through Parcelable. The Parcel constructor reads the eight strings in exactly the order
 * writeToParcel writes them, so a new field must be added at the same position in both.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user (filled at login from the vendor's auth code and the account), and also a
 * user a device is shared with (then mostly userId and userNick).
 */
public class UserInfoBean implements Parcelable {

    /**
     * This is the only public field, so callers can read or assign it directly as well as through
     * getUserId/setUserId; every other field is reached only through accessors.
     */
    public String userId;
    private String userNick;
    private String userAvatarUrl;
    private String account;
    private String token;
    private String serverSite;
    private String aliyunAppKey;
    private String identity;

    public UserInfoBean() {
    }

    /**
     * Fields are read by position, because Parcel strings carry no names. If this order differs
     * from writeToParcel, values shift silently; for example, the token would land in account.
     * Null strings come back as null.
     */
    protected UserInfoBean(Parcel in) {
        userId = in.readString();
        userNick = in.readString();
        userAvatarUrl = in.readString();
        account = in.readString();
        token = in.readString();
        serverSite = in.readString();
        aliyunAppKey = in.readString();
        identity = in.readString();
    }

    /**
     * Parcelable requires this field under exactly this name; the framework finds it by reflection
     * to rebuild beans passed in Intents or Bundles.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setServerSite(String serverSite) {
        this.serverSite = serverSite;
    }

    public void setAliyunAppKey(String aliyunAppKey) {
        this.aliyunAppKey = aliyunAppKey;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format that the Parcel constructor reads back; keep the two in step
        // when adding or removing a field.
        dest.writeString(userId);
        dest.writeString(userNick);
        dest.writeString(userAvatarUrl);
        dest.writeString(account);
        dest.writeString(token);
        dest.writeString(serverSite);
        dest.writeString(aliyunAppKey);
        dest.writeString(identity);
    }
}
