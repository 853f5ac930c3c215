/*
 * Describes a saved media file by parsing its file name into a device id, a device name and a
 * capture time, and keeps a selection flag.
 */
package com.ml.yunmonitord.model;

import java.io.File;

/**
 * A picture or recording saved on the phone. Its name is
 * "<device id>@_@<device name>@_@<user id>@_@<time ms>.<ext>" (FileNameUtils); a name of another
 * form keeps the whole name as the device name and the file's date as its time.
 */
public class MediaFileBean {
    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_VIDEO = 1;

    private String path;
    private int mediaType;
    private String deviceId = "";
    private String deviceName = "";
    private long time;
    private boolean select;

    public MediaFileBean(File file) {
        path = file.getAbsolutePath();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only a lowercase .mp4 ending marks a video; every other name, .MP4 included, counts as a
        // picture.
        mediaType = name.endsWith(".mp4") ? TYPE_VIDEO : TYPE_PICTURE;
        String[] parts = (dot > 0 ? name.substring(0, dot) : name).split("@_@");
        time = file.lastModified();
        deviceName = name;
        if (parts.length >= 4) {
            deviceId = parts[0];
            deviceName = parts[1];
            try {
                // If the fourth part is not a number, time keeps the file's lastModified, while
                // the id and name are still taken from the file name.
                time = Long.parseLong(parts[3]);
            } catch (NumberFormatException e) {
            }
        }
    }

    public String getPath() {
        return path;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getTime() {
        return time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
