/*
 * Checks that a mode picked on LadderControlChooseModelFragment reaches a LiveDataBusController
 * listener registered under the key given to the fragment's init. It also checks that a click made
 * straight after another one is dropped, even when it lands on a different view. The listener
 * keeps only msg.arg1, so the list of recorded values is everything the test can observe.
 */
package com.ml.yunmonitord.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.ml.yunmonitord.controller.LiveDataBusController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen shown by an activity inflates its layout, is bound through its _ViewBinding and gets
 * single clicks; a second click soon after is a fast click, which this screen ignores.
 */
@RunWith(RobolectricTestRunner.class)
public class LadderControlChooseModelFragmentTest {

    @Test
    public void singleClickSendsTheChoiceAndAFastRepeatIsIgnored() {
        final List<Integer> modes = new ArrayList<>();
        LiveDataBusController.LiveDataBusCallBack player = new LiveDataBusController.LiveDataBusCallBack() {
            @Override
            public boolean handleMessage(Message msg) {
                modes.add(msg.arg1);
                return false;
            }
        };
        // Registered before the fragment exists so that the first click already has a receiver.
        // The same key goes to init below, and the test expects the fragment to reach this
        // listener through it.
        LiveDataBusController.getInstance().addRegister("MediaPlayFragment", player, null);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LadderControlChooseModelFragment fragment = new LadderControlChooseModelFragment();
        fragment.init(new Object(), "MediaPlayFragment");
        // commitNow runs the transaction at once, so the fragment's views, tv2 and tv3, are
        // created and bound before they are clicked.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // tv3 and then tv2 with no clock time between them. Only the first click counts and sends
        // 2; the tv2 click is dropped as a fast click.
        fragment.tv3.performClick();
        fragment.tv2.performClick();
        // Drains work posted to the main looper, so a delivery that goes through it is recorded
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2), modes);
        // Making a choice also finishes the host activity.
        assertTrue(activity.isFinishing());

        // A second of clock time passes the fast-click window, so the next tv2 click is accepted
        // and sends 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.tv2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2, 1), modes);
        // Unregistering keeps this listener from catching messages in later tests, because
        // getInstance hands out a shared controller.
        LiveDataBusController.getInstance().removeRegister("MediaPlayFragment", player, null);
    }
}
