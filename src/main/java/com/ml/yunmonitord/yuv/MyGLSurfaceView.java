/*
 * Turns the analysis maps into coloured line segments and draws them over the video. drawSmartView
 * reads both static maps under their own locks, converts points from picture units to GL
 * coordinates and stores the result, while the three setters install other ready-made lists. On
 * the GL thread, onDrawFrame asks getRenderLines for one merged copy of all four lists, taken
 * under this view's monitor. It then draws each segment as a separate two-vertex GL_LINES call
 * with its own colour uniform. Rendering happens only on request, and nothing in this class
 * requests it.
 */
package com.ml.yunmonitord.yuv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.ml.yunmonitord.util.SmartUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Transparent GL canvas laid over a live window, sized to the picture, that draws the smart frames:
 * the analysis rules (yellow lines and areas), the detected targets (red boxes) and faces (green
 * boxes). The analysis data is kept in the two static maps, which SmartUtils fills from the stream
 * in picture units of 1/SmartUtils.SCALE; a render draws what drawSmartView last built from them.
 */
public class MyGLSurfaceView extends GLSurfaceView {

    /** Rule id -> the rule's points (a line for two, a closed area for more). Lock on the map. */
    public static final Map<Integer, List<Point>> rulePointsDic = new HashMap<>();
    /** Target id (faces from SmartUtils.FACE_ID_BASE on) -> its box. Lock on the map. */
    public static final Map<Integer, Rect> resultRectsDic = new HashMap<>();

    /**
     * Colours are ARGB ints that onDrawFrame splits into 0..1 floats, so Color.YELLOW (0xFFFFFF00)
     * draws as (1, 1, 0, 1).
     */
    public static final int RULE_COLOR = Color.YELLOW;
    public static final int RESULT_COLOR = Color.RED;
    public static final int FACE_COLOR = Color.GREEN;

    /**
     * Four independent sources of lines, drawn in this order. The setters and drawSmartView swap
     * in the caller's list by reference rather than copying it, and every swap or read happens
     * under this view's monitor.
     */
    private List<LineBean> mSmartFrame = new LinkedList<>();
    private List<LineBean> mResultFrame = new LinkedList<>();
    private List<LineBean> mFaceFrame = new LinkedList<>();
    private List<LineBean> mViewFrame = new LinkedList<>();

    public MyGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        // The config asks for 8 bits per RGBA channel, a 16-bit depth buffer and no stencil. The
        // alpha channel, the translucent format and z-order on top together let the transparent
        // clear in onDrawFrame show the video underneath.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        setRenderer(new LineRenderer());
        // Frames are drawn only when a render is requested or the surface is created or resized;
        // none of the setters here requests one.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public synchronized void setRenderSrc4SmartFrame(List<LineBean> lines) {
        mSmartFrame = lines;
    }

    public synchronized void setRenderSrc4ResultFrame(List<LineBean> lines) {
        mResultFrame = lines;
    }

    public synchronized void setRenderSrc4FaceFrame(List<LineBean> lines) {
        mFaceFrame = lines;
    }

    /** Adds the lines of the current rules, targets and faces to lines, which the next render draws. */
    public synchronized void drawSmartView(List<LineBean> lines) {
        // Each map's lock is taken inside this view's monitor, one map at a time, so a writer
        // holding just the map lock cannot change it mid-iteration.
        synchronized (rulePointsDic) {
            for (List<Point> points : rulePointsDic.values()) {
                int n = points.size();
                // n points give n-1 segments joining neighbours, and with more than two the last
                // point is joined back to the first. For example, 2 points give one line, 4 points
                // give 3 + 1 = 4 lines forming a closed area, and 0 or 1 points give none.
                for (int i = 0; i + 1 < n; i++) lines.add(line(points.get(i), points.get(i + 1), RULE_COLOR));
                if (n > 2) lines.add(line(points.get(n - 1), points.get(0), RULE_COLOR));
            }
        }
        synchronized (resultRectsDic) {
            for (Map.Entry<Integer, Rect> e : resultRectsDic.entrySet()) {
                // Faces and targets share one map and are told apart only by id: ids from
                // FACE_ID_BASE up draw green, lower ids draw red.
                int color = e.getKey() >= SmartUtils.FACE_ID_BASE ? FACE_COLOR : RESULT_COLOR;
                Rect r = e.getValue();
                // Each box becomes four edges, going round its corners from top-left through
                // top-right, bottom-right and bottom-left.
                Point lt = new Point(r.left, r.top), rt = new Point(r.right, r.top);
                Point rb = new Point(r.right, r.bottom), lb = new Point(r.left, r.bottom);
                lines.add(line(lt, rt, color));
                lines.add(line(rt, rb, color));
                lines.add(line(rb, lb, color));
                lines.add(line(lb, lt, color));
            }
        }
        // The given list, now holding the appended lines, becomes the view source itself, so any
        // lines it already held are drawn too.
        mViewFrame = lines;
    }

    /** Drops every line, so the next render leaves the canvas empty. */
    public synchronized void clearSmartView() {
        // Fresh lists are assigned rather than calling clear(), so lists that callers handed in
        // are left untouched.
        mSmartFrame = new LinkedList<>();
        mResultFrame = new LinkedList<>();
        mFaceFrame = new LinkedList<>();
        mViewFrame = new LinkedList<>();
    }

    /** The lines a render draws: each source list once, even when one list is given as several. */
    public synchronized List<LineBean> getRenderLines() {
        List<LineBean> all = new ArrayList<>();
        // The set compares by identity, not equals. A list passed to two setters is drawn once,
        // while two different lists that happen to be equal, such as two empty ones, are each
        // still added.
        Set<List<LineBean>> seen = Collections.newSetFromMap(new IdentityHashMap<List<LineBean>, Boolean>());
        for (List<LineBean> src : new List[]{mSmartFrame, mResultFrame, mFaceFrame, mViewFrame}) {
            // Null sources are skipped. The copy is built under the monitor, so onDrawFrame can
            // iterate it without holding the lock.
            if (src != null && seen.add(src)) all.addAll(src);
        }
        return all;
    }

    private static LineBean line(Point a, Point b, int color) {
        // Maps picture units 0..SCALE to GL -1..1 and flips y, because picture y grows downward.
        // For example, x = 0 gives -1, x = SCALE/2 gives 0 and x = SCALE gives 1, while y = 0
        // gives 1 (the top edge). a.x * 2 is an int product, then divided as a float.
        float s = SmartUtils.SCALE;
        return new LineBean(a.x * 2 / s - 1, 1 - a.y * 2 / s, b.x * 2 / s - 1, 1 - b.y * 2 / s, color);
    }

    private class LineRenderer implements Renderer {
        private int program;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Runs whenever the GL surface is created, including after the context is lost, so the
            // program is rebuilt each time. The vertex shader passes aPos straight through as clip
            // coordinates, which is why LineBean already holds -1..1 values.
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER,
                    "attribute vec2 aPos; void main() { gl_Position = vec4(aPos, 0.0, 1.0); }"));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER,
                    "precision mediump float; uniform vec4 uColor; void main() { gl_FragColor = uColor; }"));
            GLES20.glLinkProgram(program);
        }

        private int shader(int type, String code) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, code);
            GLES20.glCompileShader(shader);
            return shader;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // The viewport covers the whole surface, so -1..1 spans the full view whatever its
            // size.
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Clears to fully transparent black so that only the lines cover the video.
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glUseProgram(program);
            GLES20.glLineWidth(3f);
            int pos = GLES20.glGetAttribLocation(program, "aPos");
            int color = GLES20.glGetUniformLocation(program, "uColor");
            // One direct buffer of 4 floats (16 bytes) holds the two x,y vertices of a segment and
            // is refilled for each line; GL reads client arrays through direct, native-order
            // buffers.
            FloatBuffer vertices = ByteBuffer.allocateDirect(4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            GLES20.glEnableVertexAttribArray(pos);
            for (LineBean l : getRenderLines()) {
                // clear() resets the position for the put, and position(0) afterwards makes
                // glVertexAttribPointer read from the first float.
                vertices.clear();
                vertices.put(new float[]{l.getStartX(), l.getStartY(), l.getEndX(), l.getEndY()}).position(0);
                GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, vertices);
                GLES20.glUniform4f(color, Color.red(l.getColor()) / 255f, Color.green(l.getColor()) / 255f,
                        Color.blue(l.getColor()) / 255f, Color.alpha(l.getColor()) / 255f);
                // Draws vertices 0 and 1 as one segment. There is one draw call per line so that
                // each line can carry its own colour uniform.
                GLES20.glDrawArrays(GLES20.GL_LINES, 0, 2);
            }
            GLES20.glDisableVertexAttribArray(pos);
        }
    }
}
