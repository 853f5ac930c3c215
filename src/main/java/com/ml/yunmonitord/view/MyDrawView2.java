/*
 * Touch input becomes a rectangle in view fractions and is written straight into the region that
 * currentRegion picks for the detect type, so the bean always holds what is drawn and needs no
 * separate read-out. setWH, or else the view's own size, converts fractions to pixels. onDraw
 * draws the detection region in green and all four masks in red whatever type is selected,
 * skipping any region with zero width or height, which is also how clearPoint hides a region.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ml.yunmonitord.model.PersonBean;

/**
 * Draws and edits the person-detection rectangles of a PersonBean.DataBean over the live picture.
 * Detect type 0 is the detection region, 1-4 the mask regions 0-3 (a higher type uses the last
 * mask). Rectangles are fractions (0-1) of the view and are written into the bean as drawn.
 */
public class MyDrawView2 extends View {
    public boolean mStartDrawFlag = false;
    /**
     * The bean being edited; its regions are changed in place.
     */
    private PersonBean.DataBean mDetectPersonChObj;
    private int mDetectType = 0;
    private int mWidth;
    private int mHeight;
    private float mStartX;
    private float mStartY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyDrawView2(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5f);
    }

    public MyDrawView2(Context context, AttributeSet attrs) {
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
    }

    public void setDetectPersonChObj(PersonBean.DataBean detectPersonChObj) {
        mDetectPersonChObj = detectPersonChObj;
        invalidate();
    }

    /** The rectangle the current type draws into, or null without a bean. */
    private PersonBean.DataBean.DetectRegionBean currentRegion() {
        if (mDetectPersonChObj == null) {
            return null;
        }
        return mDetectType == 0 ? mDetectPersonChObj.getDetectRegion() : mDetectPersonChObj.getMaskRegion(Math.min(mDetectType, 4) - 1);
    }

    public void startDraw() {
        mStartDrawFlag = true;
    }

    /** Drops the rectangle being dragged (each drag already writes its bean region) and redraws. */
    public void onClear() {
        mStartX = 0;
        mStartY = 0;
        invalidate();
    }

    public void clearPoint(PersonBean.DataBean.DetectRegionBean region) {
        if (region != null) {
            // A zero-size rectangle is skipped by drawRegion, so the region disappears.
            setRegion(region, 0, 0, 0, 0);
        }
        invalidate();
    }

    /** Clears the detection region (type 0) or all four masks (other types). */
    public void clearAllPoint() {
        if (mDetectPersonChObj == null) {
            return;
        }
        if (mDetectType == 0) {
            clearPoint(mDetectPersonChObj.getDetectRegion());
        } else {
            // All four masks are cleared at once, whichever mask type is selected.
            for (int i = 0; i < 4; i++) {
                clearPoint(mDetectPersonChObj.getMaskRegion(i));
            }
        }
    }

    /** The whole picture becomes the region of the current type. */
    public void selectAllPoint() {
        PersonBean.DataBean.DetectRegionBean region = currentRegion();
        if (region != null) {
            // Origin 0,0 and size 1x1 cover the whole view.
            setRegion(region, 0, 0, 1, 1);
            invalidate();
        }
    }

    private static void setRegion(PersonBean.DataBean.DetectRegionBean region, float x, float y, float w, float h) {
        region.setX(x);
        region.setY(y);
        region.setW(w);
        region.setH(h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PersonBean.DataBean.DetectRegionBean region = currentRegion();
        // Events are consumed even when ignored; without a bean or a size, no rectangle can be
        // formed.
        if (!mStartDrawFlag || region == null || w() == 0 || h() == 0) {
            return true;
        }
        // Fractions are clamped, so a drag past the edge stops at it.
        float x = Math.max(0f, Math.min(1f, event.getX() / w()));
        float y = Math.max(0f, Math.min(1f, event.getY() / h()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the start is noted; the bean first changes on the next move.
                mStartX = x;
                mStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Taking the smaller corner plus an absolute size allows dragging in any
                // direction: start (0.6, 0.2) with the finger at (0.1, 0.5) gives x 0.1, y 0.2, w
                // 0.5, h 0.3. A tap without moving writes zero size, which hides the region.
                setRegion(region, Math.min(mStartX, x), Math.min(mStartY, y), Math.abs(x - mStartX), Math.abs(y - mStartY));
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDetectPersonChObj == null) {
            return;
        }
        drawRegion(canvas, mDetectPersonChObj.getDetectRegion(), Color.GREEN);
        for (int i = 0; i < 4; i++) {
            drawRegion(canvas, mDetectPersonChObj.getMaskRegion(i), Color.RED);
        }
    }

    private void drawRegion(Canvas canvas, PersonBean.DataBean.DetectRegionBean region, int color) {
        // A zero or negative size means the region was cleared or never drawn.
        if (region.getW() <= 0 || region.getH() <= 0) {
            return;
        }
        mPaint.setColor(color);
        canvas.drawRect(region.getX() * w(), region.getY() * h(), (region.getX() + region.getW()) * w(), (region.getY() + region.getH()) * h(), mPaint);
    }
}
