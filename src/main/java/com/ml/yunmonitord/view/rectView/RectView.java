/*
 * Lets the user draw, resize and drag one rectangle over a white grid, and converts it to and from
 * fractions of the view size held in a MinionsRegionBean. onSizeChanged turns the bean's fractions
 * into the pixel rectangle oval and a fixed copy ovalOld, and builds the paints that onDraw uses.
 * onTouchEvent picks a grab mode on ACTION_DOWN through checkNear: a corner within NEAR, the
 * interior, or nothing. Each later ACTION_MOVE then resizes from that corner or moves the whole
 * rectangle, kept inside the view. getMinionsRegionBean reads the result back as fractions, so
 * setMinionsRegionBean must come before the first size change for a stored region to be shown.
 */
package com.ml.yunmonitord.view.rectView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.ml.yunmonitord.model.MinionsRegionBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RectView extends BaseView {

    /**
     * Source-only lint check that checkNear returns one of these values; MOVE_ERROR is not among
     * them.
     */
    @IntDef({MOVE_H, MOVE_V, MOVE_VH, NONE_POINT, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM, MOVE_POINT})
    @Retention(RetentionPolicy.SOURCE)
    @interface MoveDirection {
    }

    public static final int MOVE_H = 90;
    public static final int MOVE_V = 91;
    public static final int MOVE_VH = 92;
    public static final int NONE_POINT = 0;
    public static final int LEFT_TOP = 1;
    public static final int RIGHT_TOP = 2;
    public static final int RIGHT_BOTTOM = 3;
    public static final int LEFT_BOTTOM = 4;
    public static final int MOVE_POINT = 5;
    private Matrix matrix;
    public static final int MOVE_ERROR = -1024;
    private Paint paint;
    private Paint pointPaint;
    private Paint oldPaint;
    private Point center;
    /**
     * Current region in view pixels; an all-zero rectangle means no region, and a corner drag can
     * leave left greater than right or top greater than bottom.
     */
    private RectF oval;
    /**
     * Region as first loaded from the bean, drawn as a green outline for comparison; touches never
     * change it.
     */
    private RectF ovalOld;
    private float downX;
    private float downY;
    private float currentX;
    private float currentY;
    private Paint paintLine;
    private float lineLen;
    /**
     * Grab mode chosen on the last ACTION_DOWN; it keeps its value after ACTION_UP until the next
     * press.
     */
    int currentNEAR = 0;
    /**
     * Pixel radius within which a touch counts as grabbing a corner, set in onSizeChanged.
     */
    private float NEAR = 0.0f;
    final String TAG = "RectView";
    MinionsRegionBean minionsRegionBean;

    public RectView(Context context) {
        super(context);
    }

    public RectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public RectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMinionsRegionBean(MinionsRegionBean minionsRegionBean) {
        this.minionsRegionBean = minionsRegionBean;
    }

    /**
     * Builds a new bean with x, y, w and h as fractions of the view size, taking the smaller edge
     * as origin so that an inverted rectangle still gives a positive size. Example: viewW 1000,
     * left 300, right 100 gives w = -200, so W = 0.2 and X = 0.1. Returns null if no bean was set
     * or if anything throws, such as oval still being null before layout.
     */
    public MinionsRegionBean getMinionsRegionBean() {
        if (minionsRegionBean != null) {
            try {
                MinionsRegionBean bean = new MinionsRegionBean();
                float w = oval.right - oval.left;
                if (w < 0) {
                    bean.setW(Math.abs(w) / minionsRegionBean.getViewW());
                    bean.setX(oval.right / minionsRegionBean.getViewW());
                } else {
                    bean.setW(Math.abs(w) / minionsRegionBean.getViewW());
                    bean.setX(oval.left / minionsRegionBean.getViewW());
                }
                float h = oval.bottom - oval.top;
                if (h < 0) {
                    bean.setH(Math.abs(h) / minionsRegionBean.getViewH());
                    bean.setY(oval.bottom / minionsRegionBean.getViewH());
                } else {
                    bean.setH(Math.abs(h) / minionsRegionBean.getViewH());
                    bean.setY(oval.top / minionsRegionBean.getViewH());
                }

                return bean;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
    /**
     * An all-zero oval hides the corner dots, and the next ACTION_DOWN starts a new rectangle; the
     * stored bean is left unchanged.
     */
    public void clearMinionsRegionBean(){
        if (oval!=null){
            oval.set(0, 0, 0, 0);
            postInvalidate();
        }
    }

    void initPointPaint() {
        pointPaint = new Paint();
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.RED);
        pointPaint.setAntiAlias(true);
    }

    void initOldPaint() {
        oldPaint = new Paint();
        oldPaint.setStyle(Paint.Style.STROKE);
        oldPaint.setColor(Color.GREEN);
        oldPaint.setStrokeWidth(3);
        oldPaint.setAntiAlias(true);
    }

    /**
     * Replaces the anti-aliased paint made in onSizeChanged with a half-transparent red fill, so
     * this call must come after that assignment.
     */
    void pointPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        paint.setAlpha(127);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    void pointLine() {
        paintLine = new Paint();
        paintLine.setStyle(Paint.Style.FILL);
        paintLine.setColor(Color.WHITE);
        paintLine.setStrokeWidth(1);
        paintLine.setAntiAlias(true);
    }

    /**
     * 尺寸改变的时候
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Updates the bean to the new view size so the fractions below, and later in
        // getMinionsRegionBean, scale against current pixels.
        if (minionsRegionBean != null) {
            minionsRegionBean.setViewW(mWidth);
            minionsRegionBean.setViewH(mHeight);
        }
        matrix = new Matrix();
        //中心坐标
        center = new Point(mWidth / 2, mHeight / 2);
        // min(mWidth, mHeight) / 10 is integer division, so 1080x725 gives NEAR = 72.
        NEAR = Math.min(mWidth, mHeight) / 10;
        lineLen = NEAR * 0.6f;
        paint = new Paint();
        paint.setAntiAlias(true);
        oval = new RectF();
        ovalOld = new RectF();
        if (minionsRegionBean != null) {
            float x = minionsRegionBean.getX() * minionsRegionBean.getViewW();
            float y = minionsRegionBean.getY() * minionsRegionBean.getViewH();
            float w1 = minionsRegionBean.getW() * minionsRegionBean.getViewW() + x;
            float h1 = minionsRegionBean.getH() * minionsRegionBean.getViewH() + y;
            // Clamps to the view: x and y are kept at 0 or more, and right and bottom at no more
            // than the width and height.
            oval.set(x < 0 ? 0 : x, y < 0 ? 0 : y, w1 > mWidth ? mWidth : w1, h1 > mHeight ? mHeight : h1);
            ovalOld.set(oval);
        }
        initPointPaint();
        pointPaint();
        pointLine();
        initOldPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvasDrawGrid(canvas);
        canvas.drawRect(ovalOld, oldPaint);
        // Drawn after the green outline, so the translucent fill lies over it.
        canvas.drawRect(oval, paint);
        canvasPoint(canvas);
    }

    private void canvasDrawGrid(Canvas canvas) {
        // Divides the view into 22 columns and 18 rows; the loops start at 0, so lines are drawn
        // at the left and top edges but not at the right and bottom edges.
        float w = mWidth / 22.0f;
        float h = mHeight / 18.0f;
        for (int i = 0; i < 22; i++) {
            // 1.绘制竖线
            canvas.drawLine(w * i, 0, w * i, mHeight, paintLine);
        }
        for (int i = 0; i < 18; i++) {
            // 2.绘制横线
            canvas.drawLine(0, h * i, mWidth, h * i, paintLine);
        }
    }

    private void canvasPoint(Canvas canvas) {
        // Skips the dots while the rectangle is the all-zero empty marker.
        if (oval != null && (oval.left != 0 || oval.right != 0 || oval.top != 0 || oval.bottom != 0)) {
            //第一个参数、第二个参数代表了圆心的坐标。
            //第三个参数代表了圆的半径
            //第四个参数表示哪一个画笔
            //画圆
            canvas.drawCircle(oval.right - 3 < 0 ? 0 : oval.right - 3, oval.bottom - 3 < 0 ? 0 : oval.bottom - 3, 6, pointPaint);
            canvas.drawCircle(oval.left < 0 ? 0 : oval.left, oval.bottom - 3 < 0 ? 0 : oval.bottom - 3, 6, pointPaint);
            canvas.drawCircle(oval.right - 3 < 0 ? 0 : oval.right - 3, oval.top < 0 ? 0 : oval.top, 6, pointPaint);
            canvas.drawCircle(oval.left < 0 ? 0 : oval.left, oval.top < 0 ? 0 : oval.top, 6, pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        currentX = event.getX();
        currentY = event.getY();
        Log.e(TAG, "event.getAction()=" + event.getAction());

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float actualMoveX;
                float actualMoveY;
                float resultFloat1;
                float resultFloat2;
                float resultFloat3;
                float resultFloat4;
                // Moving: the rectangle shifts by the finger's movement since the last event, one
                // axis at a time.
                if (currentNEAR == RectView.MOVE_POINT) {
                    currentX = roundX(currentX);
                    currentY = roundY(currentY);
                    actualMoveX = downX - currentX;
                    actualMoveY = downY - currentY;
                    resultFloat1 = oval.left;
                    resultFloat2 = oval.right;
                    resultFloat3 = oval.top;
                    resultFloat4 = oval.bottom;
                    // An axis moves only if both of its edges stay within the view after the
                    // shift; otherwise that axis keeps its old values. Example: left 100, right
                    // 300, width 1000, finger from 150 to 180 gives actualMoveX = -30, so the
                    // edges become 130 and 330. An inverted pair is written back with the smaller
                    // value first, which rights it.
                    if (oval.left < oval.right) {
                        if (oval.left - actualMoveX >= 0 && oval.right - actualMoveX <= mWidth) {
                            resultFloat1 = oval.left - actualMoveX >= 0 ? oval.left - actualMoveX : 0;
                            resultFloat2 = oval.right - actualMoveX <= mWidth ? oval.right - actualMoveX : mWidth;
                        }
                    } else if (oval.right < oval.left) {
                        if (oval.right - actualMoveX >= 0 && oval.left - actualMoveX <= mWidth) {
                            resultFloat1 = oval.right - actualMoveX >= 0 ? oval.right - actualMoveX : 0;
                            resultFloat2 = oval.left - actualMoveX <= mWidth ? oval.left - actualMoveX : mWidth;
                        }
                    }
                    if (oval.top < oval.bottom) {
                        if (oval.top - actualMoveY >= 0 && oval.bottom - actualMoveY <= mHeight) {
                            resultFloat3 = oval.top - actualMoveY >= 0 ? oval.top - actualMoveY : 0;
                            resultFloat4 = oval.bottom - actualMoveY <= mHeight ? oval.bottom - actualMoveY : mHeight;
                        }
                    } else if (oval.bottom < oval.top) {
                        if (oval.bottom - actualMoveY >= 0 && oval.top - actualMoveY <= mHeight) {
                            resultFloat3 = oval.bottom - actualMoveY >= 0 ? oval.bottom - actualMoveY : 0;
                            resultFloat4 = oval.top - actualMoveY <= mHeight ? oval.top - actualMoveY : mHeight;
                        }
                    }
                    oval.set(resultFloat1, resultFloat3, resultFloat2, resultFloat4);
                    // Resets the reference point so the next event moves by its own step rather
                    // than the total since the press.
                    downX = currentX;
                    downY = currentY;
                } else {
                    currentX = roundX(currentX);
                    currentY = roundY(currentY);
                    // The grabbed corner follows the clamped finger while the opposite corner
                    // stays fixed; crossing the opposite edge gives an inverted rectangle.
                    switch (currentNEAR) {
                        case LEFT_TOP:
                            oval.set(currentX, currentY, oval.right, oval.bottom);
                            break;
                        case LEFT_BOTTOM:
                            oval.set(currentX, oval.top, oval.right, currentY);
                            break;
                        case RIGHT_TOP:
                            oval.set(oval.left, currentY, currentX, oval.bottom);
                            break;
                        case RIGHT_BOTTOM:
                            oval.set(oval.left, oval.top, currentX, currentY);
                            break;
                    }
                    Log.e(TAG, new Gson().toJson(oval));
                }

                break;
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // With no region yet, makes a 1x1 rectangle at the press, which checkNear finds as
                // LEFT_TOP, so dragging then draws a new rectangle from this point.
                if (oval.left == 0 && oval.right == 0 && oval.top == 0 && oval.bottom == 0) {
                    oval.set(downX, downY, downX + 1, downY + 1);
                }
                currentNEAR = checkNear();
                Log.e(TAG, "currentNEAR=" + currentNEAR);
                if (currentNEAR == NONE_POINT) {
                    // A press outside the rectangle and its corners is consumed without a redraw;
                    // later moves match no case in the corner switch.
                    return true;
                }
                break;
        }

        postInvalidate();
        return true;
    }

    /**
     * 移动时候左右两个点是否变形
     */
    private boolean distortionInMove(RectF oval, float x1, float y1, float x2, float y2) {
        // True when the span from x1 to x2, or from y1 to y2, differs from the width or height of
        // oval by more than 0.001.
        return Math.abs(x2 - x1 - (oval.right - oval.left)) > 0.001 || Math.abs(y2 - y1 - (oval.bottom - oval.top)) > 0.001;
    }

    private float roundX(float x) {
        if (x < 0) {
            return 0;
        } else if (x > mWidth) {
            return mWidth;
        } else {
            return x;
        }
    }

    private float roundY(float y) {
        if (y < 0) {
            return 0;
        } else if (y > mHeight) {
            return mHeight;
        } else {
            return y;
        }
    }

    private @MoveDirection
    int checkNear() {
        // Corners are tested in a fixed order, so on a rectangle smaller than NEAR the top-left
        // corner wins.
        if (near(currentX, currentY, oval.left, oval.top)) {
            return LEFT_TOP;
        } else if (near(currentX, currentY, oval.left, oval.bottom)) {
            return LEFT_BOTTOM;
        } else if (near(currentX, currentY, oval.right, oval.top)) {
            return RIGHT_TOP;
        } else if (near(currentX, currentY, oval.right, oval.bottom)) {
            return RIGHT_BOTTOM;
        } else {
            //判断是否在内部
            if (isMove(oval.left, oval.right, currentX, oval.top, oval.bottom, currentY)) {
                return MOVE_POINT;
            }
            return NONE_POINT;
        }
    }

    int canMove() {
        return RectView.MOVE_VH;
    }

    private boolean isMove(float left, float right, float rawX, float top, float bottom, float rawY) {
        boolean isXMove = false;
        if (left < right) {
            // max(left, x) == min(x, right) holds exactly when left <= x <= right; for left 100
            // and right 300, x = 200 gives 200 == 200, while x = 50 gives 100 != 50.
            isXMove = Math.max(left, rawX) == Math.min(rawX, right);
        } else {
            isXMove = Math.max(right, rawX) == Math.min(rawX, left);
        }
        boolean isYMove = false;
        if (top < bottom) {
            isYMove = Math.max(top, rawY) == Math.min(rawY, bottom);
        } else {
            isYMove = Math.max(bottom, rawY) == Math.min(rawY, top);
        }
        return isXMove && isYMove;
    }

    boolean near(float x1, float y1, float x2, float y2) {
        float dx = Math.abs(x1 - x2);
        float dy = Math.abs(y1 - y2);
        // Euclidean distance compared with NEAR, inclusive: a touch 72 px from a corner still
        // grabs it when NEAR is 72.
        return Math.pow(dx * dx + dy * dy, 0.5) <= NEAR;
    }

    public RectF getOval() {
        // Returns the live rectangle rather than a copy, so changes made by the caller appear on
        // the next redraw.
        return oval;
    }
}
