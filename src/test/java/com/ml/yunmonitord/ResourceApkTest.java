/*
 * Checks that under Robolectric a plain Activity carries the app's package name, resolves the
 * app's strings and inflates its layouts.
 */
package com.ml.yunmonitord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceApkTest {

    @Test
    public void activityResolvesStringsAndLayoutsThroughTheResourceApk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(BuildConfig.APPLICATION_ID, activity.getPackageName());
        // Asserting the string's exact content shows the value comes from the app's compiled
        // resources, not only that the id exists.
        assertEquals("http://", activity.getString(R.string.http));
        // Inflating with a null parent is enough to show that the layout and everything it
        // references resolve.
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_home_layout, null);
        assertNotNull(view);
    }
}
