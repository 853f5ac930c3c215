/*
 * Builds the list of users a device is shared with from the server's JSON array, by copying each
 * element into a UserInfoBean, and parcels the result as a typed list.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Our server's answer to "who is this device shared with" (65600): the accounts under "list".
 */
public class HttpResultShareUserListBean implements Parcelable {
    /**
     * Public and starts empty. setList always assigns a new list, so a reference to the old list
     * held elsewhere does not see the update.
     */
    public List<UserInfoBean> list = new ArrayList<>();

    public HttpResultShareUserListBean() {
    }

    protected HttpResultShareUserListBean(Parcel in) {
        list = in.createTypedArrayList(UserInfoBean.CREATOR);
    }

    /**
     * Each account as the server sends it (userId, account, nickName, identityId): the nick name
     * and the platform identity go to the user's userNick and identity.
     */
    public void setList(JSONArray users) {
        // Replaced even when users is null, so a null array leaves an empty list rather than the
        // previous users.
        list = new ArrayList<>();
        if (users == null) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            // Each element is converted on its own. getString returns null for a missing key, so a
            // user without nickName gets a null userNick.
            UserInfoBean bean = user.toJavaObject(UserInfoBean.class);
            bean.setUserNick(user.getString("nickName"));
            bean.setIdentity(user.getString("identityId"));
            list.add(bean);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with each UserInfoBean's own writeToParcel; the Parcel constructor rebuilds the
        // list with UserInfoBean.CREATOR.
        dest.writeTypedList(list);
    }

    public static final Creator<HttpResultShareUserListBean> CREATOR = new Creator<HttpResultShareUserListBean>() {
        @Override
        public HttpResultShareUserListBean createFromParcel(Parcel in) {
            return new HttpResultShareUserListBean(in);
        }

        @Override
        public HttpResultShareUserListBean[] newArray(int size) {
            return new HttpResultShareUserListBean[size];
        }
    };
}
