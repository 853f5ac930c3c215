/*
 * Checks LiveDataBusController delivery by tag. A callback registered under one tag receives
 * messages sent to that tag once the main looper runs, gets nothing sent to other tags, and stops
 * receiving after removal. Delivery happens only when the Robolectric main looper is idled.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDataBusControllerTest {

    @Test
    public void registeredViewGetsPostedMessagesUntilRemoved() {
        final List<Integer> got = new ArrayList<>();
        LiveDataBusController.LiveDataBusCallBack view = new LiveDataBusController.LiveDataBusCallBack() {
            @Override
            public boolean handleMessage(Message msg) {
                got.add(msg.what);
                return false;
            }
        };
        LiveDataBusController bus = LiveDataBusController.getInstance();
        bus.addRegister("StationLetterFragment", view, null);
        bus.sendBusMessage("StationLetterFragment", Message.obtain(null, 65633));
        // Sent to a different tag, so the view must not see it.
        bus.sendBusMessage("HomeAcitivty", Message.obtain(null, 1010));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(65633), got);

        bus.removeRegister("StationLetterFragment", view, null);
        // After removeRegister, the list stays at the single earlier code.
        bus.sendBusMessage("StationLetterFragment", Message.obtain(null, 65634));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(65633), got);
    }
}
