/**
 * Stand-in for the WheelPicker library's com.itheima.wheelpicker.WheelPicker (library not served): a
 * vertical wheel of texts, the selected one in the middle. Dragging it (or tapping a row) selects another
 * item and tells both listeners; setting the position from code tells no one. Layout attributes
 * (res/values/attrs.xml, styleable WheelPicker): wheel_data, wheel_selected_item_position,
 * wheel_visible_item_count, wheel_item_text_size, wheel_item_space, wheel_item_text_color,
 * wheel_selected_item_text_color.
 */
package com.itheima.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> mData = new ArrayList<>();
    private int mSelectedItemPosition;
    private int mVisibleItemCount;
    private int mItemSpace;
    private int mItemTextColor;
    private int mSelectedItemTextColor;
    private float mDownY;
    private int mScrollOffset;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnWheelChangeListener mOnWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.ml.yunmonitord.R.styleable.WheelPicker);
        int dataId = a.getResourceId(com.ml.yunmonitord.R.styleable.WheelPicker_wheel_data, 0);
        if (dataId != 0) {
            mData = Arrays.asList(getResources().getStringArray(dataId));
        }
        mSelectedItemPosition = a.getInt(com.ml.yunmonitord.R.styleable.WheelPicker_wheel_selected_item_position, 0);
        mVisibleItemCount = a.getInt(com.ml.yunmonitord.R.styleable.WheelPicker_wheel_visible_item_count, 5);
        mPaint.setTextSize(a.getDimension(com.ml.yunmonitord.R.styleable.WheelPicker_wheel_item_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())));
        mItemSpace = a.getDimensionPixelSize(com.ml.yunmonitord.R.styleable.WheelPicker_wheel_item_space,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        mItemTextColor = a.getColor(com.ml.yunmonitord.R.styleable.WheelPicker_wheel_item_text_color, Color.GRAY);
        mSelectedItemTextColor = a.getColor(com.ml.yunmonitord.R.styleable.WheelPicker_wheel_selected_item_text_color, Color.BLACK);
        a.recycle();
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Keeps the selected position where the new data allows, else selects its last item. */
    public void setData(List data) {
        mData = data == null ? new ArrayList<>() : data;
        mSelectedItemPosition = Math.max(0, Math.min(mSelectedItemPosition, mData.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        mSelectedItemPosition = Math.max(0, Math.min(position, mData.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mSelectedItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mOnItemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.mOnWheelChangeListener = listener;
    }

    private int itemHeight() {
        Paint.FontMetricsInt metrics = mPaint.getFontMetricsInt();
        return Math.max(1, metrics.bottom - metrics.top + mItemSpace);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (Object item : mData) {
            width = Math.max(width, (int) mPaint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight() * mVisibleItemCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f + mScrollOffset;
        float baseline = -(mPaint.descent() + mPaint.ascent()) / 2f;
        int half = mVisibleItemCount / 2 + 1;
        for (int i = mSelectedItemPosition - half; i <= mSelectedItemPosition + half; i++) {
            if (i < 0 || i >= mData.size()) {
                continue;
            }
            mPaint.setColor(i == mSelectedItemPosition && mScrollOffset == 0 ? mSelectedItemTextColor : mItemTextColor);
            canvas.drawText(String.valueOf(mData.get(i)), centerX,
                    centerY + (i - mSelectedItemPosition) * itemHeight + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mScrollOffset = 0;
                if (mOnWheelChangeListener != null) {
                    mOnWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset = (int) (event.getY() - mDownY);
                if (mOnWheelChangeListener != null) {
                    mOnWheelChangeListener.onWheelScrolled(mScrollOffset);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int itemHeight = itemHeight();
                float moved = event.getY() - mDownY;
                // a tap selects the row tapped; a drag moves the wheel by the rows dragged over
                int steps = Math.abs(moved) < itemHeight / 2f
                        ? Math.round((event.getY() - getHeight() / 2f) / itemHeight)
                        : -Math.round(moved / itemHeight);
                mScrollOffset = 0;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !mData.isEmpty()) {
                    select(mSelectedItemPosition + steps);
                }
                if (mOnWheelChangeListener != null) {
                    mOnWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(int position) {
        int selected = Math.max(0, Math.min(position, mData.size() - 1));
        if (selected == mSelectedItemPosition) {
            return;
        }
        mSelectedItemPosition = selected;
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(this, mData.get(selected), selected);
        }
        if (mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelSelected(selected);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
