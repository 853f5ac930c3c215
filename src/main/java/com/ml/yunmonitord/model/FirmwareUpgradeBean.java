/*
 * Gson model of the server's "body" object, with setters for every field. The fields carry no
 * annotations, so the JSON keys must match the Java names exactly. Callers read upgrade first; the
 * other fields only mean something when it is not 0. Parceling writes the object as one JSON
 * string through Gson.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * The burn host's answer to a firmware query (its "body"): upgrade 0 means up to date; otherwise the
 * new firmware's version, build date, size, MD5, download address and change log.
 */
public class FirmwareUpgradeBean implements Parcelable {
    /**
     * Primitive int, so a missing key reads as 0, the same as "up to date".
     */
    private int upgrade;
    private String version;
    private String buildDate;
    /**
     * An int, so a file over 2147483647 bytes cannot be held here.
     */
    private int fileSize;
    /**
     * Kept as the text sent by the server; this class does not check it against any file.
     */
    private String md5;
    /**
     * Null when absent; nothing here validates it as an address.
     */
    private String uri;
    /**
     * Null when the reply has no log list, and possibly empty; callers must handle both before
     * listing entries.
     */
    private List<LogListBean> logList;

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<LogListBean> getLogList() {
        return logList;
    }

    public void setLogList(List<LogListBean> logList) {
        this.logList = logList;
    }

    /**
     * One change-log line plus an int level, matched to JSON by the field names "log" and "level".
     */
    public static class LogListBean {
        private String log;
        private int level;

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    public static final Creator<FirmwareUpgradeBean> CREATOR = new Creator<FirmwareUpgradeBean>() {
        @Override
        public FirmwareUpgradeBean createFromParcel(Parcel in) {
            // Rebuilds the bean, nested log entries included, from the single JSON string in the
            // Parcel.
            return new Gson().fromJson(in.readString(), FirmwareUpgradeBean.class);
        }

        @Override
        public FirmwareUpgradeBean[] newArray(int size) {
            return new FirmwareUpgradeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes the nested log list too, so the whole answer survives a Parcel round trip.
        dest.writeString(new Gson().toJson(this));
    }
}
