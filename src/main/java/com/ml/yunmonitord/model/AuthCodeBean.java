/*
 * Holds the login answer and carries it across components as a Parcelable. writeToParcel and the
 * Parcel constructor move the seven strings one after another in a fixed order: authCode, userId,
 * token, serverSite, account, location, identityId. The setters fill it.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of the vendor's OAuth login (password or saved token): the auth code the Aliyun account
 * login takes, and the vendor account's id, token, site, account name, region and identity id.
 */
public class AuthCodeBean implements Parcelable {
    private String authCode;
    private String userId;
    private String token;
    private String serverSite;
    private String account;
    private String location;
    private String identityId;

    /**
     * Used by callers that fill the fields through the setters; the Parcel constructor serves
     * CREATOR.
     */
    public AuthCodeBean() {
    }

    /**
     * Reads must match the write order field for field. All seven fields are strings, so two
     * swapped in one method but not the other land in the wrong fields without any error.
     */
    protected AuthCodeBean(Parcel in) {
        authCode = in.readString();
        userId = in.readString();
        token = in.readString();
        serverSite = in.readString();
        account = in.readString();
        location = in.readString();
        identityId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a field the login answer lacked crosses as null and is read
        // back as null.
        dest.writeString(authCode);
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeString(serverSite);
        dest.writeString(account);
        dest.writeString(location);
        dest.writeString(identityId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthCodeBean> CREATOR = new Creator<AuthCodeBean>() {
        @Override
        public AuthCodeBean createFromParcel(Parcel in) {
            return new AuthCodeBean(in);
        }

        @Override
        public AuthCodeBean[] newArray(int size) {
            return new AuthCodeBean[size];
        }
    };

    public String getAuthCode() { return authCode; }
    public void setAuthCode(String authCode) { this.authCode = authCode; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getServerSite() { return serverSite; }
    public void setServerSite(String serverSite) { this.serverSite = serverSite; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getIdentityId() { return identityId; }
    public void setIdentityId(String identityId) { this.identityId = identityId; }
}
