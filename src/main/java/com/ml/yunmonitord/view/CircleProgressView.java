/*
 * Holds a progress value clamped to 0 through 100. setProgress changes it at once or through a 300
 * ms animator, and every step calls invalidate. onDraw then paints a light grey full ring with a
 * blue arc over it whose sweep is the progress times 3.6 degrees.
 */
package com.ml.yunmonitord.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by the progress, 0 to 100.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public float getProgress() {
        return progress;
    }

    /** animate: move to the new value over 300 ms instead of at once. */
    public void setProgress(float value, boolean animate) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        value = Math.max(0, Math.min(100, value));
        if (!animate) {
            progress = value;
            invalidate();
            return;
        }
        // The animation starts from the value currently shown, including a value still moving from
        // an earlier call.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, value).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke scales with the smaller side: a 120x120 view gets a 10 px stroke and a ring
        // box from 10 to 110.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x2d, 0x8c, 0xf0));
        // Starting at -90 degrees puts the arc's start at the top; 25 percent sweeps 90 degrees.
        canvas.drawArc(ring, -90, progress * 3.6f, false, paint);
    }
}
