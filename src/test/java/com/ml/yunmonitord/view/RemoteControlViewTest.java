/*
 * Taps a 200 by 200 RemoteControlView at the middle of each edge, at two corners and at the
 * centre, and records what its listener receives. An edge or corner tap sends its direction with
 * action 1 on press and -1 on release, followed by onCloseViewImage. A tap at the centre sends
 * nothing.
 */
package com.ml.yunmonitord.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteControlViewTest {

    @Test
    public void padSendsTheDirectionOnPressAndRelease() {
        RemoteControlView pad = new RemoteControlView(RuntimeEnvironment.getApplication());
        // Fixes the size so that each tap point falls in a known part of the pad.
        pad.layout(0, 0, 200, 200);
        final List<String> calls = new ArrayList<>();
        pad.setRemoteListener(new RemoteControlView.RemoteListener() {
            @Override
            public void onRemoteListener(int direction, int speed, int action) {
                calls.add(direction + "/" + action);
            }

            @Override
            public void onCloseViewImage() {
                calls.add("close");
            }
        });
        // Top, bottom, left and right midpoints, then the upper-right and lower-left corners, then
        // the centre.
        float[][] points = {{100, 10}, {100, 190}, {10, 100}, {190, 100}, {170, 30}, {30, 170}, {100, 100}};
        for (float[] p : points) {
            long t = SystemClock.uptimeMillis();
            // Press and release happen at the same point and time; the release adds the -1 call
            // and the close call.
            pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
            pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p[0], p[1], 0));
        }
        // Seven taps give six groups of three calls, because the centre tap adds none.
        assertEquals("[113/1, 113/-1, close, 114/1, 114/-1, close, 111/1, 111/-1, close, 112/1, 112/-1, close, "
                + "110/1, 110/-1, close, 101/1, 101/-1, close]", calls.toString());
    }
}
