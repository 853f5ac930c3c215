/*
 * Keeps two kinds of regions: mPointMap holds loaded regions per detect type, and mPointLists
 * holds the one being drawn, both as fractions from 0 to 1 so they scale with the view. The usual
 * order is setWH, setPointMap and setDetectType, then startDraw, taps, closeLine and getEbikeList.
 * onDraw paints the stored region of the current type in red, other types in grey when asked, the
 * new region in green, and an optional yellow target square.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ml.yunmonitord.model.PointParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws the polygon detection regions of the e-bike and person zone screens over the live picture.
 * Regions are kept as fractions of the view; getEbikeList gives the region being drawn in the
 * device's CounterPoint form: a header [point count, 20] then the points on the 704x576 picture.
 * While drawing is on, each tap adds a point; closeLine joins the last point to the first.
 */
public class MyDrawView extends View {
    /**
     * Taps add points only while this is true; closeLine sets it false.
     */
    public boolean mStartDrawFlag = false;
    /**
     * Points of the region being drawn, as fractions of the view; getEbikeList reads them.
     */
    public List<PointParam> mPointLists = new ArrayList<>();
    private Map<Integer, List<PointParam>> mPointMap = new HashMap<>();
    private int mDetectType = 1;
    private int mScaleNum = 0;
    private boolean mForDetectAbsentFlag = false;
    private boolean mClosed = false;
    /**
     * Explicit size from setWH; zero means the view's own size is used.
     */
    private int mWidth;
    private int mHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyDrawView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5f);
    }

    public MyDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5f);
    }

    public void setWH(int w, int h) {
        mWidth = w;
        mHeight = h;
        invalidate();
    }

    private int w() {
        return mWidth > 0 ? mWidth : getWidth();
    }

    private int h() {
        return mHeight > 0 ? mHeight : getHeight();
    }

    public int getDetectType() {
        return mDetectType;
    }

    public void setDetectType(int detectType) {
        mDetectType = detectType;
        invalidate();
    }

    /** The target size (percent of the picture width) shown as a square in the middle. */
    public void setScaleNum(int scaleNum) {
        mScaleNum = scaleNum;
        invalidate();
    }

    /** When set, the regions of the other types are drawn too (in grey). */
    public void setForDetectAbsentFlag(boolean flag) {
        mForDetectAbsentFlag = flag;
        invalidate();
    }

    public void setPointMap(Map<Integer, List<PointParam>> pointMap) {
        // The caller's map itself is kept, so startDraw and onClear remove entries from it.
        mPointMap = pointMap == null ? new HashMap<Integer, List<PointParam>>() : pointMap;
        invalidate();
    }

    public void startDraw() {
        mStartDrawFlag = true;
        mClosed = false;
        mPointLists.clear();
        // The stored region of this type is dropped so that only the new drawing shows.
        mPointMap.remove(mDetectType);
        invalidate();
    }

    /** Drops the region of the current type, drawn or loaded. */
    public void onClear() {
        mPointLists.clear();
        mClosed = false;
        mPointMap.remove(mDetectType);
        invalidate();
    }

    public void closeLine() {
        // With two points or fewer the region stays open; drawing mode ends either way.
        if (mPointLists.size() > 2) {
            mClosed = true;
        }
        mStartDrawFlag = false;
        invalidate();
    }

    /** The drawn region as CounterPoint lists (header first), or an empty list when fewer than 3 points were drawn. */
    public List<List<Float>> getEbikeList() {
        List<List<Float>> list = new ArrayList<>();
        // Only the point count is checked, not whether closeLine ran.
        if (mPointLists.size() < 3) {
            return list;
        }
        List<Float> header = new ArrayList<>();
        header.add((float) mPointLists.size());
        header.add(20f);
        list.add(header);
        for (PointParam p : mPointLists) {
            List<Float> point = new ArrayList<>();
            // Fractions scale to the 704x576 picture, so (0.5, 0.25) becomes (352, 144).
            point.add(p.getX() * 704);
            point.add(p.getY() * 576);
            list.add(point);
        }
        return list;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when ignored, so nothing beneath receives them; without a
        // size, no fraction can be computed.
        if (!mStartDrawFlag || w() == 0 || h() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only lifting a finger adds a point, clamped to stay inside the view.
            float x = Math.max(0f, Math.min(1f, event.getX() / w()));
            float y = Math.max(0f, Math.min(1f, event.getY() / h()));
            mPointLists.add(new PointParam(x, y));
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Map.Entry<Integer, List<PointParam>> entry : mPointMap.entrySet()) {
            // The Integer key is unboxed, so the comparison is by value.
            if (entry.getKey() == mDetectType) {
                drawLines(canvas, entry.getValue(), Color.RED, false);
            } else if (mForDetectAbsentFlag) {
                drawLines(canvas, entry.getValue(), Color.GRAY, false);
            }
        }
        drawLines(canvas, mPointLists, Color.GREEN, mClosed);
        if (mScaleNum > 0) {
            mPaint.setColor(Color.YELLOW);
            // The width sets the square's side, capped at 100 percent: width 1000 and scale 20
            // give a 200 px square centred in the view.
            float side = w() * Math.min(mScaleNum, 100) / 100f;
            canvas.drawRect((w() - side) / 2, (h() - side) / 2, (w() + side) / 2, (h() + side) / 2, mPaint);
        }
    }

    private void drawLines(Canvas canvas, List<PointParam> points, int color, boolean close) {
        mPaint.setColor(color);
        // Consecutive points are joined, so a single point draws nothing.
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(points.get(i - 1).x * w(), points.get(i - 1).y * h(), points.get(i).x * w(), points.get(i).y * h(), mPaint);
        }
        // The closing segment needs at least three points.
        if (close && points.size() > 2) {
            PointParam last = points.get(points.size() - 1);
            canvas.drawLine(last.x * w(), last.y * h(), points.get(0).x * w(), points.get(0).y * h(), mPaint);
        }
    }
}
