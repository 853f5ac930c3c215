/*
 * Base custom view that stores its size on every size change, for subclasses to use when drawing.
 * It keeps the width, the height, the smaller of the two and the center point.
 */
package com.ml.yunmonitord.view.rectView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseView extends View {
    /**
     * These stay 0, and centerPoint stays null, until the framework first calls onSizeChanged
     * after layout.
     */
    protected int mWidth;
    protected int mHeight;
    protected Point centerPoint;//中心坐标
    protected int minWH;

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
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
        mWidth = w;
        mHeight = h;
        //中心坐标
        minWH = Math.min(mWidth, mHeight);
        // Integer division rounds down, so a 101x50 view gets the center (50, 25).
        centerPoint = new Point(mWidth / 2, mHeight / 2);
    }

}
