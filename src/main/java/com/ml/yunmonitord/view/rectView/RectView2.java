/*
 * Android view that lets the user resize or drag one rectangle over a 22 by 18 grid and converts
 * it to and from fractions of the view size held in a MinionsRegionBean. When the view gets its
 * size, onSizeChanged turns the bean's fractions into the pixel rectangle oval and keeps a copy in
 * ovalOld, but only if the bean was set before then. onDraw paints the grid, the saved copy as a
 * green outline, the live rectangle as a translucent red fill and red corner dots. onTouchEvent
 * picks a corner or the interior on press and reshapes or shifts oval on each move.
 * getMinionsRegionBean converts the edited pixels back into fractions.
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
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.ml.yunmonitord.model.MinionsRegionBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RectView2 extends BaseView {

    private Paint paint;
    private Paint paintLine;
    private Paint pointPaint;
    private Paint oldPaint;

    final String TAG = "RectView";

    /**
     * Set in onSizeChanged to a tenth of the shorter side, using integer division, so a 725x1080
     * view gives 72 pixels.
     */
    private float NEAR = 0;                            // 在4个角的多少范围内
    private Matrix matrix;
    private float downX;                        // 记录鼠标按下坐标
    private float downY;
    private float currentX;                    // 记录当前触摸坐标
    private float currentY;
    private Point center;                        // 中心点
    private float lineLen;
    private RectF oval;
    private RectF ovalOld;
    MinionsRegionBean minionsRegionBean;

    public RectView2(Context context) {
        super(context);
    }

    public RectView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RectView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RectView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMinionsRegionBean(MinionsRegionBean minionsRegionBean) {
        this.minionsRegionBean = minionsRegionBean;
    }

    /**
     * Returns a new bean rather than the stored one, so the caller reads the edit without changing
     * the original. Returns null when no bean was set, or when any step throws, since the catch
     * swallows it.
     */
    public MinionsRegionBean getMinionsRegionBean() {
        if (minionsRegionBean != null) {
            try {
                MinionsRegionBean bean = new MinionsRegionBean();
                float f = oval.right - oval.left;   //当前canvas上画的 宽
                // A corner dragged past the opposite one leaves right smaller than left, so the
                // smaller edge becomes x. With viewW 1000, left 600 and right 200, this gives w
                // 0.4 and x 0.2.
                if( f<0){
                    bean.setW(Math.abs(f)/minionsRegionBean.getViewW());
                    bean.setX(oval.right/minionsRegionBean.getViewW());
                }else{
                    bean.setW(Math.abs(f)/minionsRegionBean.getViewW());
                    bean.setX(oval.left/minionsRegionBean.getViewW());
                }
                f = oval.bottom - oval.top;  //当前canvas上画的 高
                if( f<0){
                    bean.setH(Math.abs(f)/minionsRegionBean.getViewH());
                    bean.setY(oval.bottom/minionsRegionBean.getViewH());
                }else{
                    bean.setH(Math.abs(f)/minionsRegionBean.getViewH());
                    bean.setY(oval.top/minionsRegionBean.getViewH());
                }
                return bean;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Puts back the rectangle captured in onSizeChanged and redraws, without touching the stored
     * bean.
     */
    public void clearMinionsRegionBean() {
        if(oval!=null){
            oval.set(ovalOld);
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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Records the current pixel size in the bean, so the fractions in both directions use the
        // same width and height.
        if (minionsRegionBean != null) {
            minionsRegionBean.setViewW(mWidth);
            minionsRegionBean.setViewH(mHeight);
        }

        matrix = new Matrix();

        center = new Point(mWidth / 2, mHeight / 2);// 确定中心点
        NEAR = Math.min(mWidth, mHeight) / 10;// 获得最短的边的长度，作为判断是否在四个角标上的依据
        lineLen = NEAR * 0.6F;

        paint = new Paint();
        paint.setAntiAlias(true);

        oval = new RectF();
        ovalOld = new RectF();
        if(minionsRegionBean!=null){
            // Fractions scale to pixels, so x 0.25 and w 0.5 on an 800-wide view give left 200 and
            // right 600.
            float x = minionsRegionBean.getX()*minionsRegionBean.getViewW();
            float y = minionsRegionBean.getY()*minionsRegionBean.getViewH();
            float r = x + minionsRegionBean.getW()*minionsRegionBean.getViewW();
            float b = y + minionsRegionBean.getH()*minionsRegionBean.getViewH();

            // Clamps each edge to the view, so a stored region larger than the view cannot start
            // outside it.
            oval.set(x<0?0:x, y<0?0:y, r>mWidth?mWidth:r, b>mHeight?mHeight:b);
            ovalOld.set(oval);
        }


        initPointPaint();
        // This runs after the plain paint above and replaces it, so the rectangle is filled
        // half-transparent red.
        pointPaint();
        pointLine();
        initOldPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawing order sets the layering: the grid at the back, then the saved outline, the
        // live fill, and the dots on top.
        canvasDrawGrid(canvas);
        canvas.drawRect(ovalOld, oldPaint);
        canvas.drawRect(oval, paint);
        canvasPoint(canvas);
    }

    private void canvasDrawGrid(Canvas canvas) {
        // The loops start at 0 and stop one short of the count, so the far right and bottom
        // borders get no line. With a width of 1100, the vertical lines fall at 0, 50, and so on
        // up to 1050.
        float lineW = mWidth / 22f;
        float lineH = mHeight / 18f;

        for (int i = 0; i < 22; i++) {
            float x = i * lineW;
            canvas.drawLine(x, 0, x, mHeight, paintLine);
        }

        for (int i = 0; i < 18; i++) {
            float y = i * lineH;
            canvas.drawLine(0, y, mWidth, y, paintLine);
        }
    }

    private void canvasPoint(Canvas canvas) {
        if (oval != null) {
            // Dots of radius 6 mark the four corners. The right and bottom coordinates are pulled
            // in by 3 pixels, and every coordinate is held at 0 or above.
            canvas.drawCircle(oval.right - 3 < 0 ? 0 : oval.right - 3, oval.bottom - 3 < 0 ? 0 : oval.bottom - 3, 6, pointPaint);
            canvas.drawCircle(oval.left < 0 ? 0 : oval.left, oval.bottom - 3 < 0 ? 0 : oval.bottom - 3, 6, pointPaint);
            canvas.drawCircle(oval.right - 3 < 0 ? 0 : oval.right - 3, oval.top < 0 ? 0 : oval.top, 6, pointPaint);
            canvas.drawCircle(oval.left < 0 ? 0 : oval.left, oval.top < 0 ? 0 : oval.top, 6, pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These are updated before the switch, so checkNear on a press measures the press position
        // itself.
        currentX = event.getX();
        currentY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 鼠标按下,记录落下的位置
                downX = event.getX();
                downY = event.getY();
                // The handle chosen here holds for the whole gesture; a move that starts with
                // NONE_POINT matches no case and changes nothing.
                currentNEAR = checkNear();
                if (currentNEAR == NONE_POINT) {
                    // A press away from the rectangle returns early and skips the redraw below.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                switch (currentNEAR) {
                    // Each corner case moves only the dragged corner to the clamped finger
                    // position and keeps the opposite edges. The edges are not reordered, which is
                    // why getMinionsRegionBean copes with inverted rectangles.
                    case RectView2.LEFT_TOP: {
                        currentX = roundX(currentX);
                        currentY = roundY(currentY);
                        oval.set(currentX, currentY, oval.right, oval.bottom);
                        break;
                    }
                    case RectView2.RIGHT_TOP: {
                        currentX = roundX(currentX);
                        currentY = roundY(currentY);
                        oval.set(oval.left, currentY, currentX, oval.bottom);
                        break;
                    }
                    case RectView2.LEFT_BOTTOM: {
                        currentX = roundX(currentX);
                        currentY = roundY(currentY);
                        oval.set(currentX, oval.top, oval.right, currentY);
                        break;
                    }
                    case RectView2.RIGHT_BOTTOM: {
                        currentX = roundX(currentX);
                        currentY = roundY(currentY);
                        oval.set(oval.left, oval.top, currentX, currentY);
                        break;
                    }
                    case RectView2.MOVE_POINT: {
                        currentX = roundX(currentX);
                        currentY = roundY(currentY);
                        // The delta is measured from the previous event, so a positive X means the
                        // finger moved left.
                        float X = downX - currentX;
                        float Y = downY - currentY;
                        float left = oval.left;
                        float right = oval.right;
                        float top = oval.top;
                        float bottom = oval.bottom;
                        // The shift is applied on an axis only if the whole rectangle stays inside
                        // the view. Otherwise that axis stays where it is, so the rectangle stops
                        // at the border instead of shrinking.
                        if ((oval.left - X) >= 0 && (oval.right - X) <= mWidth) {
                            left = (oval.left - X) < 0 ? 0 : oval.left - X;
                            right = (oval.right - X) > mWidth ? mWidth : oval.right - X;
                        }
                        if ((oval.top - Y) >= 0 && (oval.bottom - Y) <= mHeight) {
                            top = (oval.top - Y) < 0 ? 0 : (oval.top - Y);
                            bottom = (oval.bottom - Y) > mHeight ? mHeight : (oval.bottom - Y);
                        }
                        Log.e(TAG, "left=" + left + " top=" + top + " right=" + right + " bottom=" + bottom + " currentX=" + currentX + " currentY=" + currentY + " X=" + X + " Y=" + Y);
                        oval.set(left, top, right, bottom);
                        // Resetting the reference makes each move incremental. With left 100,
                        // right 300 and a finger going from 150 to 170, X is -20 and the edges
                        // become 120 and 320.
                        downX = currentX;
                        downY = currentY;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                break;
        }
        postInvalidate();
        return true;
    }


    /**
     * Returns true when the horizontal drag distance differs from the rectangle's width, or the
     * vertical distance from its height, by more than 0.001.
     */
    private boolean distortionInMove(RectF oval, float downX, float downY, float x, float y) {
        // 横向移动
        if (Math.abs(x - downX - (oval.right - oval.left)) > 1E-3)
            return true;
            // 纵向移动
        else if (Math.abs(y - downY - (oval.bottom - oval.top)) > 1E-3)
            return true;
        return false;
    }

    /**
     * Clamps a horizontal coordinate into the range 0 to mWidth, inclusive.
     */
    private float roundX(float rotateAngle) {
        if (rotateAngle < 0)
            return 0;
        else if (rotateAngle > mWidth)
            return mWidth;
        else
            return rotateAngle;
    }

    /**
     * Clamps a vertical coordinate into the range 0 to mHeight, inclusive.
     */
    private float roundY(float rotateAngle) {
        if (rotateAngle < 0)
            return 0;
        else if (rotateAngle > mHeight)
            return mHeight;
        else
            return rotateAngle;
    }

    // 判断点击位置
    private int checkNear() {
        // Corners are tested in this fixed order, so on a rectangle smaller than NEAR the first
        // corner in range wins. The interior test uses strict bounds that only hold when left is
        // less than right and top is less than bottom.
        if (near(currentX, currentY, oval.left, oval.top))
            return LEFT_TOP;
        else if (near(currentX, currentY, oval.left, oval.bottom)) {
            return LEFT_BOTTOM;
        } else if (near(currentX, currentY, oval.right, oval.top)) {
            return RIGHT_TOP;
        } else if (near(currentX, currentY, oval.right, oval.bottom)) {
            return RIGHT_BOTTOM;
        } else if ((oval.left < currentX && currentX < oval.right) && (oval.top < currentY && currentY < oval.bottom)) {
            return MOVE_POINT;
        }
        return (NONE_POINT);
    }

    /**
     * Uses the straight-line distance, so an offset of (3, 4) is 5 pixels and counts as near
     * whenever NEAR is at least 5.
     */
    boolean near(float x, float y, float ax, float ay) {
        float a = Math.abs(x - ax);
        float b = Math.abs(y - ay);
        double c = Math.pow(a * a + b * b, 0.5);
        return c <= NEAR;
    }

    public RectF getOval() {
        return oval;
    }

    /**
     * Always reports that both horizontal and vertical movement are allowed.
     */
    int canMove() {
        return MOVE_VH;
    }

    /**
     * Starts at 0, which is NONE_POINT, until the first press.
     */
    int currentNEAR = 0;
    public static final int MOVE_ERROR = -1024;

    /**
     * Handle codes that checkNear returns and that onTouchEvent switches on.
     */
    public static final int MOVE_POINT = 0x05;
    public static final int NONE_POINT = 0x00;
    public static final int LEFT_TOP = 0x01;
    public static final int RIGHT_TOP = 0x02;
    public static final int RIGHT_BOTTOM = 0x03;
    public static final int LEFT_BOTTOM = 0x04;

    /**
     * Source-only IntDef, so lint checks MoveDirection values, but nothing of it remains at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MOVE_V, MOVE_H, MOVE_VH, MOVE_ERROR})
    @interface MoveDirection {
    }

    // MOVE_V:竖直移动,MOVE_H:水平移动,MOVE_VH:水平竖直移动
    public static final int MOVE_V = 0x5B;
    public static final int MOVE_H = 0x5A;
    public static final int MOVE_VH = 0x5C;


}
