/*
 * Carries the release record from the version check and passes it between components as a
 * Parcelable, so the download step can receive it (AliyunDownApkFile.DownApk reads only getUri).
 * Strings and ints are written and read in one fixed order by writeToParcel and the Parcel
 * constructor.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The latest app release: versionCode as text, the stores that offer it (bit 1 China, bit 2
 * elsewhere), its language, download uri, change log, whether it is forced, the upgrade mode and
 * the lowest versionCode that must upgrade.
 */
public class VersionBean implements Parcelable {
    /**
     * This is text, not a number, so parse it before comparing; compared as strings, "10" sorts
     * before "9".
     */
    private String version;
    /**
     * The value is a set of bit flags, so a release on both stores has value 3 (1|2); test a store
     * with & rather than with equality.
     */
    private int appStore;
    private String language;
    private String uri;
    private String logs;
    private int force;
    private int upgrade;
    private int upgradeVersion;

    public VersionBean() {
    }

    /**
     * This must read the same types in the same order as writeToParcel; a readInt where a string
     * was written would misread every later field.
     */
    protected VersionBean(Parcel in) {
        version = in.readString();
        appStore = in.readInt();
        language = in.readString();
        uri = in.readString();
        logs = in.readString();
        force = in.readInt();
        upgrade = in.readInt();
        upgradeVersion = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeInt(appStore);
        dest.writeString(language);
        dest.writeString(uri);
        dest.writeString(logs);
        dest.writeInt(force);
        dest.writeInt(upgrade);
        dest.writeInt(upgradeVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks this up by name when unparceling a VersionBean.
     */
    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel in) {
            return new VersionBean(in);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public int getAppStore() { return appStore; }
    public void setAppStore(int appStore) { this.appStore = appStore; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getLogs() { return logs; }
    public void setLogs(String logs) { this.logs = logs; }
    public int getForce() { return force; }
    public void setForce(int force) { this.force = force; }
    public int getUpgrade() { return upgrade; }
    public void setUpgrade(int upgrade) { this.upgrade = upgrade; }
    public int getUpgradeVersion() { return upgradeVersion; }
    public void setUpgradeVersion(int upgradeVersion) { this.upgradeVersion = upgradeVersion; }
}
