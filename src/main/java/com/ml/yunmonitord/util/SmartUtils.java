/*
 * Decodes smart-analysis frames into two shared static maps of MyGLSurfaceView: rule polygons go
 * into rulePointsDic and result rectangles into resultRectsDic. Each decode method sets the buffer
 * to little-endian, skips the header and walks the sections in order. Before every read, fits
 * checks that enough bytes remain before the frame's end. A results frame is read twice:
 * decodePFrame stores its rules and targets, while decodeFacePFrame skips both and stores its
 * faces. Every access to a map is synchronized on that map.
 */
package com.ml.yunmonitord.util;

import android.graphics.Point;
import android.graphics.Rect;

import com.ml.yunmonitord.yuv.MyGLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the smart-analysis frames of a direct device's live stream into MyGLSurfaceView's maps.
 * Such a frame has the stream's 36-byte header (frame type 27 for the rules, 28 for the results)
 * and then, little-endian, in unsigned 16-bit values, with positions in 1/SCALE of the picture
 * width and height:
 * <pre>
 * rules:   count, then per rule: id, point count, then x, y of each point
 * targets: count, then per target: id, x, y, width, height
 * faces:   count, then per face: x, y, width, height
 * </pre>
 * Type 27 carries the rules; type 28 the rules that took part, then the targets, then the faces.
 * A frame cut short is read as far as it goes.
 */
public class SmartUtils {
    public static final int HEADER = 36;
    /**
     * Values are stored as read, without scaling, e.g. x 5000 means the middle of the picture
     * width.
     */
    public static final int SCALE = 10000;
    /** Faces are kept in resultRectsDic under ids from here, after the targets. */
    public static final int FACE_ID_BASE = 0x10000;

    /** Rules frame (type 27): the rules of the frame replace those kept. */
    public static void decodeIFrame(ByteBuffer buffer, int length) {
        synchronized (MyGLSurfaceView.rulePointsDic) {
            // Only the rules frame clears anything; targets and faces stay in their map until a
            // later frame writes the same id.
            MyGLSurfaceView.rulePointsDic.clear();
        }
        readRules(start(buffer), end(buffer, length), true);
    }

    /** Results frame (type 28): adds its rules and its targets. */
    public static void decodePFrame(ByteBuffer buffer, int length) {
        int end = end(buffer, length);
        // Targets follow the rules, so they are read only when the rules section was complete.
        if (readRules(start(buffer), end, true)) readTargets(buffer, end, true);
    }

    /** Results frame (type 28): adds its faces. */
    public static void decodeFacePFrame(ByteBuffer buffer, int length) {
        int end = end(buffer, length);
        // Rules and targets are read with keep false only to reach the face section.
        if (!readRules(start(buffer), end, false) || !readTargets(buffer, end, false) || !fits(buffer, end, 1)) return;
        int count = u16(buffer);
        for (int i = 0; i < count && fits(buffer, end, 4); i++) {
            Rect rect = rect(buffer);
            synchronized (MyGLSurfaceView.resultRectsDic) {
                // The i-th face goes under FACE_ID_BASE + i, so the faces of the next frame
                // overwrite these by position.
                MyGLSurfaceView.resultRectsDic.put(FACE_ID_BASE + i, rect);
            }
        }
    }

    private static ByteBuffer start(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The position is capped at the limit, so a buffer shorter than the header gives an empty
        // read instead of an IllegalArgumentException.
        buffer.position(Math.min(HEADER, buffer.limit()));
        return buffer;
    }

    private static int end(ByteBuffer buffer, int length) {
        // The smaller bound wins, e.g. length 200 in a 150-byte buffer reads up to byte 150.
        return Math.min(length, buffer.limit());
    }

    /** Whether n more 16-bit values are left before end. */
    private static boolean fits(ByteBuffer buffer, int end, int n) {
        // n counts 16-bit values, so 2n bytes, e.g. position 40 with end 50 fits 5 values but not
        // 6.
        return buffer.position() + 2 * n <= end;
    }

    private static int u16(ByteBuffer buffer) {
        // The mask turns the signed short into 0 to 65535, e.g. bits 0xFFFF read as 65535 instead
        // of -1.
        return buffer.getShort() & 0xFFFF;
    }

    private static Rect rect(ByteBuffer buffer) {
        int x = u16(buffer), y = u16(buffer), w = u16(buffer), h = u16(buffer);
        // Width and height become right and bottom, e.g. 100, 200, 50, 60 gives Rect(100, 200,
        // 150, 260).
        return new Rect(x, y, x + w, y + h);
    }

    /** Reads (and keeps, if keep) the rules section; false when the frame ends inside it. */
    private static boolean readRules(ByteBuffer buffer, int end, boolean keep) {
        if (!fits(buffer, end, 1)) return false;
        int count = u16(buffer);
        for (int i = 0; i < count; i++) {
            if (!fits(buffer, end, 2)) return false;
            int id = u16(buffer), n = u16(buffer);
            // All points of a rule are checked at once, so a rule cut short is never stored with
            // part of its polygon.
            if (!fits(buffer, end, 2 * n)) return false;
            List<Point> points = new ArrayList<>();
            for (int j = 0; j < n; j++) points.add(new Point(u16(buffer), u16(buffer)));
            if (keep) {
                synchronized (MyGLSurfaceView.rulePointsDic) {
                    MyGLSurfaceView.rulePointsDic.put(id, points);
                }
            }
        }
        return true;
    }

    /** Reads (and keeps, if keep) the targets section; false when the frame ends inside it. */
    private static boolean readTargets(ByteBuffer buffer, int end, boolean keep) {
        if (!fits(buffer, end, 1)) return false;
        int count = u16(buffer);
        for (int i = 0; i < count; i++) {
            // An id plus the four rectangle values makes five 16-bit values.
            if (!fits(buffer, end, 5)) return false;
            int id = u16(buffer);
            Rect rect = rect(buffer);
            if (keep) {
                synchronized (MyGLSurfaceView.resultRectsDic) {
                    MyGLSurfaceView.resultRectsDic.put(id, rect);
                }
            }
        }
        return true;
    }
}
