/*
 * Lets the user drag out one rectangle over an inflated child view and keeps it as four integers
 * in a 704x576 coordinate space: left, top, width and height. Touches on the child view are scaled
 * into that space and written into templist, which setPointList then shares as pointList.
 * dispatchDraw scales pointList back to pixels and strokes an outline. Touches are ignored until
 * startDraw sets mStartDrawFlag. setWH replaces the pixel size that both conversions use, and
 * onClear and clearAllPoint zero the values so no box is drawn.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PointParam;
import com.ml.yunmonitord.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDrawView3 extends RelativeLayout implements View.OnTouchListener {

    private Path myPath;
    private Paint myPaint;

    View mDrawView;

    /**
     * After a touch this is the same object as templist, so later writes to templist also change
     * what is drawn.
     */
    List<Integer> pointList;

    /**
     * The pixel size of the drawing area; initView sets the width from the screen and fixes the
     * height at 900 until setWH replaces both.
     */
    int mScreenWidth = 0;
    int mScreenHeight = 0;

    public boolean mStartDrawFlag = false;//是否允许开始绘制
    public boolean mClearClickFlag = false;//是否清除了点

    /**
     * A start point of (0,0) means no drag is in progress, so a press at exactly the origin also
     * counts as unset.
     */
    PointParam startPoint = new PointParam(0,0);
    PointParam endPoint = new PointParam(0,0);

    /**
     * The list is reused for every drag and passed on by reference rather than copied.
     */
    List<Integer> templist = new ArrayList<>();

    public MyDrawView3(Context context) {
        super(context);
        initView(context);
    }

    public MyDrawView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public List<Integer> getPointList() {
        return pointList;
    }

    public void setPointList(List<Integer> pointList) {
        this.pointList = pointList;
    }

    /**
     * A fresh path is made and a redraw is requested, so the stored box is drawn at the new scale.
     */
    public void setWH(int w, int h) {
        mScreenWidth = w;
        mScreenHeight = h;
        myPath = null;
        myPath = new Path();
        invalidate();
    }

    public void initView(Context context) {
        mDrawView = LayoutInflater.from(context).inflate(R.layout.view_mydraw2, this, true).findViewById(R.id.mydraw_view2);
        mDrawView.setOnTouchListener(this);

        myPaint=new Paint();
        myPath=new Path();
        myPaint.setColor(Color.RED);
        myPaint.setStrokeWidth(5f);
        myPaint.setStyle(Paint.Style.STROKE);

        // The four zeros make the set(0..3) calls in onTouch valid from the first event.
        for (int i = 0; i < 4; i++) {
            templist.add(0);
        }
        mScreenWidth = ScreenUtil.getSrceenWidth(context);
        mScreenHeight = 900;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true while drawing is off still consumes the gesture.
        if (!mStartDrawFlag) {
            return true;
        }

        // 坐标按 704x576 的比例换算
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PointParam pp = new PointParam(event.getX(),event.getY());
                if(startPoint.getX()==0 && startPoint.getY()==0){
                    startPoint=pp;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                endPoint = new PointParam(event.getX(),event.getY());

                // While moving, the width and height may be negative after a drag up or left;
                // drawing rejects only zero. Example: on a 1080 px wide view, x 540 becomes
                // 540*704/1080 = 352.
                templist.set(0, (int) (startPoint.getX() * 704 / mScreenWidth));
                templist.set(1, (int) (startPoint.getY() * 576 / mScreenHeight));
                templist.set(2, (int) ((event.getX() - startPoint.getX()) * 704 / mScreenWidth));
                templist.set(3, (int) ((event.getY() - startPoint.getY()) * 576 / mScreenHeight));
                setPointList(templist);
                myPath.reset();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                endPoint = new PointParam(event.getX(),event.getY());
                // Absolute sizes are used here, so the final box always has a positive width and
                // height.
                float tempX = Math.abs((event.getX() - startPoint.getX())) * 704 / mScreenWidth;
                float tempY = Math.abs((event.getY() - startPoint.getY())) * 576 / mScreenHeight;
                // A zero width or height (a tap or a straight line) leaves the list as the last
                // ACTION_MOVE set it, and the start point is reset for the next drag.
                if(tempX==0 || tempY==0){
                    startPoint.setX(0);
                    startPoint.setY(0);
                    return true;
                }


                PointParam upPoint = new PointParam(event.getX(),event.getY());
                // The top-left corner is taken so that the origin plus a positive size covers the
                // box whichever way the drag went.
                PointParam LeftPoint = getLeftPointFrom(startPoint,upPoint);

                templist.set(0, (int) (LeftPoint.x * 704 / mScreenWidth));
                templist.set(1, (int) (LeftPoint.y * 576 / mScreenHeight));
                templist.set(2, (int) tempX);
                templist.set(3, (int) tempY);
                setPointList(templist);


                // The start point is reset so that the next ACTION_DOWN records a new corner.
                startPoint.setX(0);
                startPoint.setY(0);

                endPoint.setX(0);
                endPoint.setY(0);
                myPath.reset();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pointList == null) {
            return;
        }
        // Drawing after super places the outline on top of the child views.
        drawRectByPoint(pointList, canvas, Color.RED);
    }

    /**
     * Zeroing the values makes drawRectByPoint skip the box, because the width becomes 0.
     */
    public void onClear() {
        myPath.reset();
        if (pointList != null) {
            if (pointList.size() > 0) {
                for (int i = 0; i < pointList.size(); i++) {
                    pointList.set(i, 0);
                }
            }
        }
        invalidate();
    }

    public void startDraw() {
        mStartDrawFlag = true;
        myPaint.setColor(Color.RED);
        onClear();
    }

    /**
     * 根据坐标串绘制框框
     *
     * @param list
     */
    public void drawRectByPoint(List<Integer> list, Canvas canvas,int color) {
        if (list == null) {
            return;
        }
        if (list.size() < 4) {
            return;
        }

        // A zero width or height means the values were cleared or the box is flat, so nothing is
        // drawn.
        if (list.get(2) == 0 || list.get(3) == 0) {
            return;
        }

        // Integer arithmetic scales back to pixels, for example 352*1080/704 = 540.
        PointParam a = new PointParam(list.get(0) * mScreenWidth / 704, list.get(1) * mScreenHeight / 576);
        PointParam b = new PointParam((list.get(0) + list.get(2)) * mScreenWidth / 704, list.get(1) * mScreenHeight / 576);
        PointParam c = new PointParam(list.get(0) * mScreenWidth / 704, (list.get(1) + list.get(3)) * mScreenHeight / 576);
        PointParam d = new PointParam((list.get(0) + list.get(2)) * mScreenWidth / 704, (list.get(1) + list.get(3)) * mScreenHeight / 576);

        myPaint.setColor(color);
        myPaint.setStrokeWidth(5f);
        // The path is reset here so segments from earlier draws do not pile up.
        myPath.reset();
        myPath.moveTo(a.x, a.y);// 设置路线起始点
        myPath.lineTo(b.x, b.y);// 设置路线中间的点
        myPath.lineTo(d.x, d.y);// 设置路线中间的点
        myPath.lineTo(c.x, c.y);// 设置路线中间的点
        myPath.lineTo(a.x, a.y);// 设置路线终点
        canvas.drawPath(myPath, myPaint);
    }

    /**
     * Unlike onClear, this also zeroes templist and raises mClearClickFlag for callers to check.
     */
    public void clearAllPoint() {
        mClearClickFlag = true;
        for (int i = 0; i < this.templist.size(); i++) {
            templist.set(i, 0);
        }
        if (pointList != null) {
            if (pointList.size() > 0) {
                for (int i = 0; i < pointList.size(); i++) {
                    pointList.set(i, 0);
                }
            }
        }
        invalidate();
    }
    //找出左边的点
    public PointParam getLeftPointFrom(PointParam param1,PointParam param2){
        if(param1.x<=param2.x && param1.y<=param2.y){
            return param1;
        }

        if(param1.x>=param2.x && param1.y>=param2.y){
            return param2;
        }

        PointParam point = new PointParam(0,0);
        // Example: (100,50) and (40,80) give (40,50), the smaller x with the smaller y.
        if((param1.x>=param2.x && param1.y<=param2.y)){
            point.x=param2.x;
            point.y=param1.y;
        }


        // This is the mirrored case, where the first point has the smaller x but the larger y.
        if((param1.x<=param2.x && param1.y>=param2.y)){
            point.x=param1.x;
            point.y=param2.y;
        }

        return point;
    }
}
