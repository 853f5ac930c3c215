/**
 * Stands in for the p2p SDK's local recording and snapshot writer. A small working replacement: it
 * writes the frames (or the picture data) it is given, as given, to the named file. Calls return 0 on
 * success.
 */
package com.p2p.cloudclientsdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class VideoRecordAPI {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, OutputStream> FILES = new ConcurrentHashMap<>();
    private static volatile boolean initialized;
    private static volatile String recordFolder;

    /** directPath is the folder of the recordings the app names without a folder. */
    public static int Init(String path, String directPath) {
        initialized = true;
        recordFolder = directPath;
        return 0;
    }

    public static int Uninit() {
        for (Long handle : FILES.keySet()) DestroyFile(handle);
        initialized = false;
        return 0;
    }

    /** Opens path for writing (a bare name: "name.mp4" in Init's directPath); its handle goes to handle[0]. */
    public static int CreateFile(long[] handle, String path, int direction, int channel, byte[] head, int headLength) {
        if (!initialized) return -1;
        try {
            File file = new File(path);
            if (file.getParentFile() == null && recordFolder != null) file = new File(recordFolder, path + ".mp4");
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            if (head != null) out.write(head, 0, headLength);
            long h = NEXT.getAndIncrement();
            FILES.put(h, out);
            handle[0] = h;
            return 0;
        } catch (IOException e) {
            return -2;
        }
    }

    public static int InputDataFile(long handle, byte[] data, int length, int frameRate) {
        OutputStream out = FILES.get(handle);
        if (out == null) return -1;
        try {
            out.write(data, 0, length);
            return 0;
        } catch (IOException e) {
            return -2;
        }
    }

    public static int DestroyFile(long handle) {
        OutputStream out = FILES.remove(handle);
        if (out == null) return -1;
        try {
            out.close();
            return 0;
        } catch (IOException e) {
            return -2;
        }
    }

    /** Writes one picture of the channel to path (a bare name: "name.jpg" in Init's directPath). */
    public static int CreateCaptureFile(String path, int channel, byte[] data, int length) {
        if (new File(path).getParentFile() == null && recordFolder != null) path = new File(recordFolder, path + ".jpg").getPath();
        long[] handle = new long[1];
        if (CreateFile(handle, path, 0, channel, null, 0) != 0) return -1;
        int rv = InputDataFile(handle[0], data, length, 0);
        DestroyFile(handle[0]);
        return rv;
    }
}
