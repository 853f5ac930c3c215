/*
 * Builds paths for saved screenshots, recordings, preset-point pictures and cover pictures from
 * FileUtils folders and names whose parts are joined by SEP. All cover pictures share one "cover"
 * folder and are told apart by a prefix of the id plus SEP. The newest cover is found by comparing
 * names, and older covers are deleted by the same prefix.
 */
package com.ml.yunmonitord.util;

import com.ml.yunmonitord.controller.UserInfoController;

import java.io.File;

/**
 * Names of the pictures and recordings the app saves. Parts are joined with "@_@":
 * "<device id>@_@<device name>@_@<user id>@_@<time ms>" plus ".jpg" or ".mp4". The user id is "0"
 * when nobody is signed in.
 */
public class FileNameUtils {
    static final String SEP = "@_@";
    private static final String GROUP = "group";

    private static String uid() {
        try {
            // Any runtime failure, such as a missing bean, yields "0", which then also names the
            // folder used.
            return UserInfoController.getInstance().getUserInfoBean().getUserId();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    private static String base(String deviceId, String deviceName) {
        // String.valueOf turns a null name into "null". The path separator is replaced so a device
        // name cannot add folders. For example, device "A1" named "Cam/1", user 42 and time 1000
        // give "A1@_@Cam_1@_@42@_@1000".
        return deviceId + SEP + String.valueOf(deviceName).replace(File.separatorChar, '_') + SEP + uid()
                + SEP + System.currentTimeMillis();
    }

    /** Full path of a new screenshot in the user's folder. */
    public static String creatScreenShotFileName(String deviceId, String deviceName) {
        // uid() is read twice, once for the folder and once for the name, so the two agree unless
        // the signed-in user changes in between.
        return FileUtils.getFileStoragePathUid(uid()) + base(deviceId, deviceName) + ".jpg";
    }

    /** Full path of a new cloud-device recording in the user's folder. */
    public static String creatRecordFileName(String deviceId, String deviceName) {
        return FileUtils.getFileStoragePathUid(uid()) + base(deviceId, deviceName) + ".mp4";
    }

    /** Name (no folder, no extension) of a new recording of a directly connected device. */
    public static String creatI8HRecordFileName(String serialNo, String deviceName) {
        return base(serialNo, deviceName);
    }

    /** Full path of the picture of a preset point. */
    public static String creatScreenShotCruiseFileName(String uid, String deviceId, int index) {
        File dir = new File(FileUtils.getFileStoragePath(), "cruise");
        dir.mkdirs();
        // There is no time part, so the same uid, device and index always give the same path, and
        // a new picture replaces the old one.
        return new File(dir, uid + SEP + deviceId + SEP + index + ".jpg").getAbsolutePath();
    }

    /** Full path of a new cover picture of a device (the device list shows the newest one). */
    public static String creatScreenShotCoverFileName(String deviceId) {
        // The millisecond time keeps each cover name unique and makes the names of one device sort
        // by age while the times have the same number of digits.
        return new File(coverDir(), deviceId + SEP + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String creatScreenShotCoverFileName4Group(String iotId) {
        // The group prefix keeps group covers apart from device covers in the shared folder.
        return creatScreenShotCoverFileName(GROUP + SEP + iotId);
    }

    /** Path of the device's newest cover picture, "" when it has none. */
    public static String containScreenShotCoverFileName(String deviceId) {
        File newest = null;
        File[] files = coverDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Matching on the id plus SEP keeps id "12" from matching "123@_@…". The
                // comparison is of strings, so the greatest name holds the latest time while the
                // times have equal length.
                if (file.getName().startsWith(deviceId + SEP)
                        && (newest == null || file.getName().compareTo(newest.getName()) > 0)) {
                    newest = file;
                }
            }
        }
        // Callers get "" rather than null when no cover exists.
        return newest == null ? "" : newest.getAbsolutePath();
    }

    public static String containScreenShotCoverFileName4Group(String iotId) {
        return containScreenShotCoverFileName(GROUP + SEP + iotId);
    }

    /** Deletes the device's cover pictures other than keepPath. */
    public static void deleteContainScreenShotCoverFileName(String deviceId, String keepPath) {
        File[] files = coverDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // keepPath is compared as an absolute path, as the creat methods return it. Any
                // other form matches nothing, so every cover of the device is deleted.
                if (file.getName().startsWith(deviceId + SEP) && !file.getAbsolutePath().equals(keepPath)) {
                    file.delete();
                }
            }
        }
    }

    public static void deleteContainScreenShotCoverFileName4Group(String iotId, String keepPath) {
        deleteContainScreenShotCoverFileName(GROUP + SEP + iotId, keepPath);
    }

    private static File coverDir() {
        File dir = new File(FileUtils.getFileStoragePath(), "cover");
        // Creating the folder here lets the creat methods write into it at once.
        dir.mkdirs();
        return dir;
    }
}
