/*
 * Maps a touch on a round pad to one of eight direction commands. commandAt measures the angle of
 * the point from the centre and picks a 45-degree sector. onTouchEvent reports that command with
 * flag 1 when the finger lands and STOP with flag 0 when it lifts, and onDraw shades the held
 * sector. mPressed holds the command rather than the sector index and is -1 when nothing is held,
 * so drawing searches SECTORS to find the index again.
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
 * Round PTZ pad of the cloud live view: pressing one of its eight sectors reports that direction's
 * PtzControl command, lifting the finger reports STOP (100). The speed reported is 0, which the
 * listeners read as "use the current speed setting".
 */
public class RemoteControlView2 extends View {

    public static final int STOP = 100;
    public static final int UP = 101;
    public static final int DOWN = 102;
    public static final int LEFT = 103;
    public static final int RIGHT = 104;
    public static final int LEFT_UP = 105;
    public static final int LEFT_DOWN = 106;
    public static final int RIGHT_UP = 107;
    public static final int RIGHT_DOWN = 108;

    /** Sectors of 45 degrees, clockwise from the right (screen angles, y down). */
    private static final int[] SECTORS = {RIGHT, RIGHT_DOWN, DOWN, LEFT_DOWN, LEFT, LEFT_UP, UP, RIGHT_UP};

    public interface RemoteListener {
        void onRemoteListener(int command, int speed, int flag);
    }

    private RemoteListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The held command (a value such as UP), or -1.
     */
    private int mPressed = -1;

    public RemoteControlView2(Context context) {
        super(context);
    }

    public RemoteControlView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteControlView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRemoteListener(RemoteListener listener) {
        mListener = listener;
    }

    /**
     * The command of the sector under (x, y), or -1 in the dead centre (a fifth of the radius) and
     * outside the pad.
     */
    public int commandAt(float x, float y) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The pad is the largest circle that fits the view; a zero-sized view gives r = 0, and
        // every point is then rejected.
        float r = Math.min(cx, cy);
        double dx = x - cx, dy = y - cy;
        double d = Math.hypot(dx, dy);
        // With r = 100, only points between 20 and 100 px from the centre count.
        if (r <= 0 || d < r / 5 || d > r) {
            return -1;
        }
        double deg = Math.toDegrees(Math.atan2(dy, dx));
        // Shifting by 22.5 puts each sector's middle on its direction, and the modulo brings
        // negative atan2 results into range. With y pointing down, a point straight below gives 90
        // + 382.5 = 472.5; mod 360 that is 112.5, and the floor of 2.5 is 2, so SECTORS[2] = DOWN.
        int sector = (int) Math.floor(((deg + 360 + 22.5) % 360) / 45);
        return SECTORS[sector];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int cmd = commandAt(event.getX(), event.getY());
                if (cmd == -1) {
                    // A press outside the live ring is not consumed, so the rest of that gesture
                    // is not delivered to this view.
                    return false;
                }
                mPressed = cmd;
                if (mListener != null) {
                    mListener.onRemoteListener(cmd, 0, 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // STOP is sent only for a gesture that began on a sector, never for a stray up.
                if (mPressed != -1) {
                    mPressed = -1;
                    if (mListener != null) {
                        mListener.onRemoteListener(STOP, 0, 0);
                    }
                    invalidate();
                }
                return true;
            default:
                return mPressed != -1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(0x66, 0, 0, 0));
        canvas.drawCircle(cx, cy, r, mPaint);
        if (mPressed != -1) {
            for (int i = 0; i < SECTORS.length; i++) {
                if (SECTORS[i] == mPressed) {
                    mPaint.setColor(Color.argb(0x99, 0x33, 0x99, 0xff));
                    canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), i * 45 - 22.5f, 45, true, mPaint);
                }
            }
        }
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r / 5, mPaint);
    }
}
