/*
 * Writes a bitmap to a path as a PNG, first creating the file and its folders through
 * FileUtils.creatFile.
 */
package com.ml.yunmonitord.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves generated pictures.
 */
public class BitmapThumbnailUtil {

    /** Writes the QR picture as a PNG file; false when it could not be written. */
    public static boolean createImageFileForQR(Bitmap bitmap, String path) {
        try {
            if (bitmap == null || !FileUtils.creatFile(path)) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(path)) {
                // PNG is lossless, so the quality value has no effect. The result is compress's
                // own success flag, and the stream is closed on every path.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            // An IOException from creating, writing or closing the file becomes false.
            return false;
        }
    }
}
