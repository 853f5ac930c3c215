/*
 * Checks Utils helpers for NVR channels: number order, CH names and filtering, plus account and
 * number text checks. It also checks FileNameUtils cover screenshots, where only the newest file
 * of a device is kept. A plain Application is configured, so the app's own Application class is
 * not created.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ml.yunmonitord.model.DeviceInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    private static DeviceInfoBean channel(String name) {
        DeviceInfoBean bean = new DeviceInfoBean();
        bean.setDeviceName(name);
        return bean;
    }

    @Test
    public void nvrChannelsAreNamedAndOrderedByTheirNumber() {
        // Sorted by the number after nvr_, not as text; as text, nvr_10 would come before nvr_2.
        List<DeviceInfoBean> sorted = Utils.childDeviceInfoBeanSort(Arrays.asList(channel("nvr_10"), channel("nvr_2"), channel("nvr_1")));
        assertEquals("nvr_1", sorted.get(0).getDeviceName());
        assertEquals("nvr_10", sorted.get(2).getDeviceName());
        // The channel number is zero-padded to two digits after CH.
        assertEquals("CH02", Utils.childDeviceInfoBeanName("nvr_2"));
        assertEquals("CH10", Utils.childDeviceInfoBeanName("nvr_10"));
        DeviceInfoBean own = new DeviceInfoBean();
        // A device with owned set to 1 keeps the whole channel list.
        own.setOwned(1);
        List<String> all = new ArrayList<>(Arrays.asList("CH01", "CH02"));
        assertEquals(all, Utils.filterChList(all, own));
    }

    @Test
    public void accountsAndNumbersAreChecked() {
        // checkAccountCompliance gives false for a complete email address and for an 11-digit
        // phone number, and true for text that is neither.
        assertFalse(Utils.checkAccountCompliance("user@example.com"));
        assertFalse(Utils.checkAccountCompliance("13800138000"));
        assertTrue(Utils.checkAccountCompliance("user@"));
        assertTrue(Utils.isInteger("-12"));
        assertFalse(Utils.isInteger("1.5"));
        // getNumbers keeps the digits and drops everything else.
        assertEquals("30", Utils.getNumbers("30 s"));
        // The two escapes form one surrogate pair, a single emoji code point.
        assertTrue(Utils.isEmoji("ok \uD83D\uDE00"));
    }

    @Test
    public void onlyTheNewestCoverOfADeviceIsKept() throws Exception {
        ToastUtils.getToastUtils().addContext(RuntimeEnvironment.getApplication());
        String older = FileNameUtils.creatScreenShotCoverFileName("dev1");
        // The pause gives the second dev1 file a later name, so it becomes the newest.
        Thread.sleep(5);
        String newer = FileNameUtils.creatScreenShotCoverFileName("dev1");
        // dev10 begins with dev1, so this file checks that matching does not take a longer device
        // name that shares the prefix.
        String other = FileNameUtils.creatScreenShotCoverFileName("dev10");
        for (String path : new String[]{older, newer, other}) {
            assertTrue(new File(path).createNewFile());
        }
        // The lookup returns the newest dev1 cover and ignores the dev10 file.
        assertEquals(newer, FileNameUtils.containScreenShotCoverFileName("dev1"));
        // Deletes every dev1 cover except the one passed in, leaving the dev10 file alone.
        FileNameUtils.deleteContainScreenShotCoverFileName("dev1", newer);
        assertFalse(new File(older).exists());
        assertTrue(new File(newer).exists() && new File(other).exists());
        // The group lookup finds no dev1 cover here.
        assertEquals("", FileNameUtils.containScreenShotCoverFileName4Group("dev1"));
    }
}
