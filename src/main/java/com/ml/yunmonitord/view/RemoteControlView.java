/*
 * Turns touches on a round pad into pan-tilt commands. sectorAt maps a point to one of eight
 * 45-degree sectors, onTouchEvent reports the press and the release of that sector to the
 * listener, and onDraw shades the pressed sector. The pressed index is the only state that touch
 * handling and drawing share, and it stays -1 while no valid sector is held.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round pan-tilt pad with eight directions. Pressing a direction sends it with action 1,
 * releasing sends it again with action -1 and then onCloseViewImage. Direction codes: 113 up,
 * 114 down, 111 left, 112 right, 109 up-left, 110 up-right, 101 down-left, 102 down-right. The
 * speed is 0: the screen applies its own.
 */
public class RemoteControlView extends View {
    /** counter-clockwise from "right", one per 45 degrees */
    private static final int[] DIRECTIONS = {112, 110, 113, 109, 111, 101, 114, 102};

    public interface RemoteListener {
        void onRemoteListener(int direction, int speed, int action);

        void onCloseViewImage();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pad = new RectF();
    private RemoteListener listener;
    /**
     * Index into DIRECTIONS of the sector held down, or -1.
     */
    private int pressed = -1;

    public RemoteControlView(Context context) {
        this(context, null);
    }

    public RemoteControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemoteListener(RemoteListener listener) {
        this.listener = listener;
    }

    /** Sector (index into DIRECTIONS) under a point, -1 in the centre or outside the pad. */
    int sectorAt(float x, float y) {
        // dy is flipped so that up is positive, which gives angles growing counter-clockwise to
        // match the DIRECTIONS order.
        float dx = x - getWidth() / 2f, dy = getHeight() / 2f - y;
        double distance = Math.hypot(dx, dy), radius = Math.min(getWidth(), getHeight()) / 2.0;
        if (distance < radius / 4 || distance > radius) {
            return -1;
        }
        // Adding 22.5 centres each sector on its direction. A point straight up gives 90 + 360 +
        // 22.5 = 472.5; mod 360 that is 112.5, and divided by 45 it truncates to 2, so
        // DIRECTIONS[2] = 113, up. A point 10 degrees below right gives 12.5 and sector 0, right.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360 + 22.5) % 360;
        return (int) (angle / 45);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = sectorAt(event.getX(), event.getY());
                if (pressed >= 0 && listener != null) {
                    listener.onRemoteListener(DIRECTIONS[pressed], 0, 1);
                }
                invalidate();
                // Returning false for a press in the centre or outside the pad leaves the gesture
                // to other views, so no move or up event for it arrives here.
                return pressed >= 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed >= 0 && listener != null) {
                    listener.onRemoteListener(DIRECTIONS[pressed], 0, -1);
                    listener.onCloseViewImage();
                }
                pressed = -1;
                invalidate();
                // performClick runs on every release, even when no sector was held.
                performClick();
                return true;
            default:
                return pressed >= 0;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        pad.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setColor(Color.argb(0x60, 0, 0, 0));
        canvas.drawOval(pad, paint);
        if (pressed >= 0) {
            paint.setColor(Color.argb(0x90, 0x2d, 0x8c, 0xf0));
            // Canvas angles run clockwise, so the sector index is negated: sector 2 (up) spans
            // -112.5 to -67.5 degrees.
            canvas.drawArc(pad, -pressed * 45 - 22.5f, 45, true, paint);
        }
        paint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius / 4, paint);
    }
}
