/*
 * Finds the app's root folder from the application context, preferring the external files folder
 * and falling back to internal storage, and derives named subfolders from it. Every getter creates
 * its folder on each call, so callers can write right away. The subfolder paths end with a
 * separator so a file name can be appended. The class also creates files, deletes folder trees and
 * reads whole files.
 */
package com.ml.yunmonitord.util;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The app's folders (created on first use) under its external files folder, or its internal
 * files folder when there is no external storage.
 */
public class FileUtils {

    /** The app's root folder, without a trailing separator. */
    public static String getFileStoragePath() {
        Context context = ToastUtils.appContext();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available.
        if (root == null) {
            root = context.getFilesDir();
        }
        // The result of mkdirs is ignored; it is false when the folder already exists.
        root.mkdirs();
        return root.getAbsolutePath();
    }

    private static String folder(String name) {
        File dir = new File(getFileStoragePath(), name);
        dir.mkdirs();
        // For example, uid 42 gives "<root>/42/", and "name.jpg" can be appended directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /** Pictures and recordings of a signed-in user's cloud devices (ends with a separator). */
    public static String getFileStoragePathUid(String uid) {
        // The uid is used as the folder name as given; FileNameUtils passes "0" when nobody is
        // signed in.
        return folder(uid);
    }

    /** Pictures and recordings of the directly connected devices (ends with a separator). */
    public static String getFileStoragePath4Direct() {
        return folder("direct");
    }

    /** Downloads in progress (ends with a separator). */
    public static String getFileStoragePathTemp() {
        return folder("temp");
    }

    /** Collected logs and their zip files (ends with a separator). */
    public static String getFileLogcat() {
        return folder("logcat");
    }

    /** Pictures made to be shared, e.g. QR codes (ends with a separator). */
    public static String getFileStoragePathUserImage() {
        return folder("image");
    }

    /** Creates the file and its folders; false when it could not be created. */
    public static boolean creatFile(String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // An existing file counts as success and is left as it is. createNewFile returns false
        // only if the file appeared in between.
        return file.exists() || file.createNewFile();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFolderFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion. Delete
        // results are not checked, so a failure is not reported.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The whole file, or null when it cannot be read. */
    public static byte[] getFileV5(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The file must be under 2 GB for its length to fit an int. If the file shrinks after
            // length() is read, readFully throws EOFException and the method returns null.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
