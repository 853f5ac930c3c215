/*
 * Draws three concentric rings and a gradient-filled disc rotated by the current angle, so the
 * fading beam sweeps round the centre. start drives that angle from 0 to 360 forever with a linear
 * two-second animator, and each tick redraws the view. Detaching from the window cancels the
 * animator, which is also what lets start run again later.
 */
package com.ml.yunmonitord.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A radar screen whose beam turns once every two seconds while a search runs.
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float angle;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // A second call while the animator exists does nothing, so repeated starts never stack
        // animators or listeners.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 360).setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            // Clearing the field lets a later start build a fresh animator once the view is
            // attached again.
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is the smaller half-side, so in a 300 x 200 view the rings and the beam fit a
        // circle of radius 100.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        // The beam's shader is still set from the previous frame, so it is cleared here; otherwise
        // the rings would be stroked with the gradient.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(0x80, 0x2d, 0x8c, 0xf0));
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new SweepGradient(cx, cy, Color.TRANSPARENT, Color.argb(0xa0, 0x2d, 0x8c, 0xf0)));
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.restore();
    }
}
