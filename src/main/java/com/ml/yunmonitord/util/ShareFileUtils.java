/*
 * Shares a file by passing a content URI from the app's FileProvider to a chooser and granting the
 * receiving app read access. shareFileToCopy first copies the file into the cache directory and
 * then shares the copy through shareFile.
 */
package com.ml.yunmonitord.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a saved picture or video to another app through the system share sheet.
 */
public class ShareFileUtils {

    public enum FileType {
        FILE_IMAGE("image/*");

        final String mimeType;

        FileType(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    public static void shareFile(Activity activity, String path, FileType type) {
        // The authority must be the provider declared as <package>.fileprovider, and path must lie
        // in a directory that provider exposes, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type.mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Shares a copy in the app's cache, so the original can be deleted or rewritten meanwhile. */
    public static void shareFileToCopy(Activity activity, String path, FileType type) {
        File source = new File(path);
        // The copy keeps the source's name, so a later share of a file with the same name
        // overwrites it.
        File copy = new File(activity.getCacheDir(), source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; the loop stops on any count that is not positive.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed copy shares nothing, and the caller is not told.
            return;
        }
        shareFile(activity, copy.getAbsolutePath(), type);
    }
}
