/*
 * Shows DeleteDeivceDialogFragment in a plain FragmentActivity and checks that its views were
 * bound and that the select icon and text toggle a flag. Repeated clicks are limited by time: a
 * click right after another has no effect, and one made after the main looper's clock moves on
 * toggles again.
 */
package com.ml.yunmonitord.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A dialog shown by an activity inflates its layout, is bound through its _ViewBinding chain and
 * gets single clicks, while a second click soon after counts as fast.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteDeivceDialogFragmentTest {

    @Test
    public void boundViewsAndSingleAndFastClicks() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        DeleteDeivceDialogFragment dialog = new DeleteDeivceDialogFragment();
        // The content text must appear in the bound content view once the dialog is shown.
        dialog.initContent("Delete this device?", 7);
        // showNow commits at once, so the views are bound before the asserts below.
        dialog.showNow(activity.getSupportFragmentManager(), "SureCancleDialogFragment");

        assertEquals("Delete this device?", dialog.sureCancleDialogLayoutContent.getText().toString());
        // The flag starts true; the first click on the icon flips it to false.
        assertTrue(dialog.flag);
        dialog.deviceNameSelectIcon.performClick();
        assertFalse(dialog.flag);
        dialog.deviceNameSelectTv.performClick();
        // This click comes right after the first, so it counts as fast and the flag stays false.
        assertFalse(dialog.flag);

        // Moves the main looper's clock one second ahead, past the fast-click window, so the next
        // click flips the flag back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.deviceNameSelectTv.performClick();
        assertTrue(dialog.flag);
    }
}
