/*
 * Draws a red disc that fills the smaller side of the view, with the count centred on it in white.
 * setText caps the count at "99+" and asks for a redraw.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A red badge with a count, e.g. unread alarms; more than 99 shows "99+".
 */
public class TipView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(int count) {
        text = count > 99 ? "99+" : String.valueOf(count);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.RED);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(Color.WHITE);
        // Three characters get a smaller font so that "99+" fits: a radius of 20 gives size 16
        // instead of 22.
        paint.setTextSize(radius * (text.length() > 2 ? 0.8f : 1.1f));
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs sit centred vertically.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
