/*
 * Bundles a version record with a list of server notification records so they can cross Android
 * Parcels as one object. writeToParcel writes the version first and the list second, and the
 * Parcel constructor reads them back in that same order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ComprehensiveBean implements Parcelable {

    public VersionBean versionInfo;

    public ArrayList<ServerNotifyBean> notifyInfo;

    public VersionBean getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionBean versionInfo) {
        this.versionInfo = versionInfo;
    }

    public ArrayList<ServerNotifyBean> getNotifyInfo() {
        return notifyInfo;
    }

    public void setNotifyInfo(ArrayList<ServerNotifyBean> notifyInfo) {
        this.notifyInfo = notifyInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.versionInfo, flags);
        // writeTypedList writes the list size and then each element, and writes a null list as a
        // marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.notifyInfo);
    }

    public ComprehensiveBean() {
    }

    protected ComprehensiveBean(Parcel in) {
        this.versionInfo = in.readParcelable(VersionBean.class.getClassLoader());
        // ServerNotifyBean.CREATOR rebuilds each element, so the element type must expose that
        // creator for this read to work.
        this.notifyInfo = in.createTypedArrayList(ServerNotifyBean.CREATOR);
    }

    public static final Parcelable.Creator<ComprehensiveBean> CREATOR = new Parcelable.Creator<ComprehensiveBean>() {
        @Override
        public ComprehensiveBean createFromParcel(Parcel source) {
            return new ComprehensiveBean(source);
        }

        @Override
        public ComprehensiveBean[] newArray(int size) {
            return new ComprehensiveBean[size];
        }
    };
}
