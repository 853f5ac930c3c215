/*
 * Uses the DB singleton without setting it up, writes a service row and a sort row under the user
 * "dbtest", reads them back, deletes them and checks the read after the delete.
 */
package com.ml.yunmonitord.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's database, made by MyApplication's start-up, creates its tables and keeps rows. */
@RunWith(RobolectricTestRunner.class)
public class DBTest {

    @Test
    public void tablesAreCreatedAndARowIsStoredAndRead() {
        DB db = DB.getInstance();
        // The insert returns a row id above zero.
        assertTrue(db.insterOrUpdataAliyunService("dbtest", "iot-1", "65673", "{\"ChanName\":\"Gate\"}") > 0);
        assertEquals("{\"ChanName\":\"Gate\"}", db.queryAliyunService("dbtest", "iot-1", "65673").getContent());
        assertTrue(db.insterOrUpdataDeviceListSort("dbtest", "name") > 0);
        assertEquals("name", db.queryDeviceSort("dbtest"));

        // Exactly one row matches the user, iotId and code, so one is deleted.
        assertEquals(1, db.deletAliyunService("dbtest", "iot-1", "65673"));
        // A missing row still returns an object, whose content is the empty string.
        assertEquals("", db.queryAliyunService("dbtest", "iot-1", "65673").getContent());
        // Removes the sort row, so no "dbtest" rows remain after the test.
        db.deletDeviceSort("dbtest");
    }
}
