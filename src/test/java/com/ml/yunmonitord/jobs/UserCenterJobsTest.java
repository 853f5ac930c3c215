/*
 * Robolectric tests that drive the user-center screens of HomeAcitivty from start to finish
 * against the state held by VendorServer. Each test changes that state first (versions, notices,
 * files), then starts the app with the AppTestSupport helpers and opens a My-tab row through
 * openRow. It waits for the expected fragment to reach the top and then checks both the views and
 * what the server recorded. setUp runs before every test and adds one notice dated an hour back,
 * so each test sees exactly that notice unless it rewrites it. Server state must be in place
 * before startToLogin or startAndLogin, because the version and notice dialogs are expected right
 * after start.
 */
package com.ml.yunmonitord.jobs;

import static com.ml.yunmonitord.AppTestSupport.*;
import static com.ml.yunmonitord.jobs.AccountJobsTest.allTexts;
import static com.ml.yunmonitord.jobs.AccountJobsTest.clickText;
import static com.ml.yunmonitord.jobs.AccountJobsTest.confirm;
import static com.ml.yunmonitord.jobs.AccountJobsTest.openMy;
import static com.ml.yunmonitord.jobs.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.standin.VendorServer;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.ui.fragment.AboutFragment;
import com.ml.yunmonitord.ui.fragment.ChannelEncodeSetDialogFragment;
import com.ml.yunmonitord.ui.fragment.ClearCacheFragment;
import com.ml.yunmonitord.ui.fragment.FeedbackFragment;
import com.ml.yunmonitord.ui.fragment.LocatSetFragment;
import com.ml.yunmonitord.ui.fragment.MediaFileFragment;
import com.ml.yunmonitord.ui.fragment.MediaFileShowFragment;
import com.ml.yunmonitord.ui.fragment.MessageCenterFragment;
import com.ml.yunmonitord.ui.fragment.StationLetterDetailsFragment;
import com.ml.yunmonitord.ui.fragment.StationLetterFragment;
import com.ml.yunmonitord.ui.fragment.SystemNoticeFragment;
import com.ml.yunmonitord.ui.fragment.ToolFragment;
import com.ml.yunmonitord.ui.fragment.UpdateVersionDialogFragment;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.LogCatCollectUtil;
import com.ml.yunmonitord.util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs of the user center: update and notices, letters, messages, location, cache, feedback, tools, help, media. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {
    /**
     * These strings are compared verbatim with the notice's title and body views and with the
     * station-letter list text, so they must match what setUp puts on the server.
     */
    static final String NOTICE_TITLE = "Maintenance tonight", NOTICE_TEXT = "The service pauses from 01:00 to 02:00.";
    /**
     * Kept in seconds, as the notice's beginTime is sent; the letter-details test multiplies it by
     * 1000 before formatting.
     */
    long noticeSec;

    @Before
    public void setUp() throws Exception {
        // seed() from AppTestSupport runs first, so the notice below is added to the state it
        // prepares.
        seed();
        // One hour before now, in seconds: if now is 1,000,000,000 ms, this gives 1,000,000 −
        // 3,600 = 996,400. The version-check test moves it an hour ahead instead and expects no
        // notice to appear.
        noticeSec = System.currentTimeMillis() / 1000 - 3600;
        // fastjson's JSONObject(true) keeps insertion order, so the notice serialises with its
        // keys in the order they are put.
        JSONObject notice = new JSONObject(true);
        notice.put("title", NOTICE_TITLE);
        notice.put("message", NOTICE_TEXT);
        notice.put("beginTime", noticeSec);
        VendorServer.state().notices.add(notice);
    }

    /** Opens the My-tab row with the title at index of my_set_array. */
    static void openRow(HomeAcitivty home, int index) throws Exception {
        View my = openMy(home).getView();
        // Clicks by the row's visible title from my_set_array, so the click follows whatever
        // string the current resources give. The tests use 0 message center, 1 station letters, 2
        // location, 3 cache, 4 feedback, 5 tools, 6 help and 7 about.
        clickText(my, home.getResources().getStringArray(R.array.my_set_array)[index]);
        // Gives the fragment transaction started by the click time to run before the caller looks
        // at the top fragment.
        settle(200);
    }

    /**
     * Creates or overwrites the file with size zero bytes; the tests only depend on the file
     * existing and on its length.
     */
    static void writeFile(String path, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void newVersionAndServerNoticeShowAtTheStart() throws Exception {
        JSONObject v = new JSONObject(true);
        // This version is expected to count as newer, since the update dialog must appear. In a
        // later test the same number under store 2 gives the up-to-date toast.
        v.put("version", "10071");
        v.put("appStore", 3);
        v.put("language", "CN");
        v.put("uri", VendorServer.baseUrl() + "files/app-10071.apk");
        // The log entries are separated by ';'. The check below expects each entry followed by
        // "\r\n", so "Faster start;New icons" becomes "Faster start\r\nNew icons\r\n".
        v.put("logs", "Faster start;New icons");
        VendorServer.state().versions.put(StringConstantResource.PACKAGE_NAME, v);
        // Serves 4096 bytes for the uri above; the download is later waited on until the local
        // file has exactly this length.
        VendorServer.state().files.put("app-10071.apk", new byte[4096]);
        HomeAcitivty home = startToLogin();
        // The two dialogs may appear in either order, so a single wait covers both before either
        // view is read.
        waitFor(() -> fragment(home, UpdateVersionDialogFragment.class) != null && fragment(home, SystemNoticeFragment.class) != null);
        View notice = fragment(home, SystemNoticeFragment.class).getView();
        assertEquals(NOTICE_TITLE, ((TextView) notice.findViewById(R.id.title)).getText().toString());
        assertEquals(NOTICE_TEXT, ((TextView) notice.findViewById(R.id.context)).getText().toString());
        View update = fragment(home, UpdateVersionDialogFragment.class).getView();
        assertEquals("Faster start\r\nNew icons\r\n", ((TextView) update.findViewById(R.id.updata_version_log)).getText().toString());
        // Accepting the update starts the download of the apk from the version's uri.
        click(update, R.id.updata_version_sure);
        // The download is expected under the app's external "apk" directory, named after the uri's
        // last path segment.
        File apk = new File(home.getExternalFilesDir("apk"), "app-10071.apk");
        waitFor(() -> apk.length() == 4096);
        // A one-element array lets the lambda store the intent it finds, because
        // getNextStartedActivity consumes it and a second call would not return it.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(home.getApplication()).getNextStartedActivity()) != null);
        // The started intent must carry the Android package-archive MIME type, which is how the
        // installer is asked to open the apk.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    /** An update the installed build is below the upgrade version of has no cancel, and back does not close it either. */
    @Test
    public void updateBelowTheUpgradeVersionStaysOnBack() throws Exception {
        JSONObject v = new JSONObject(true);
        v.put("version", "10071");
        v.put("appStore", 3);
        v.put("language", "CN");
        // upgradeVersion equals the offered version, and the test expects the dialog with no
        // cancel button. No uri or file is given, since nothing is downloaded here.
        v.put("upgradeVersion", 10071);
        v.put("logs", "Required");
        VendorServer.state().versions.put(StringConstantResource.PACKAGE_NAME, v);
        HomeAcitivty home = startToLogin();
        waitFor(() -> fragment(home, UpdateVersionDialogFragment.class) != null);
        UpdateVersionDialogFragment update = fragment(home, UpdateVersionDialogFragment.class);
        assertEquals(View.GONE, update.getView().findViewById(R.id.updata_version_cancle).getVisibility());
        // Both the down and the up event of back are sent to the dialog itself, as a real key
        // press would deliver them.
        update.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        update.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(200);
        // After back, the dialog must still be attached and still showing.
        assertTrue(fragment(home, UpdateVersionDialogFragment.class) != null && update.getDialog().isShowing());
    }

    @Test
    public void stationLettersListTheNoticesAndOpenOne() throws Exception {
        HomeAcitivty home = startAndLogin();
        openRow(home, 1);
        // The list must contain the title of the notice added in setUp.
        waitFor(() -> top(home) instanceof StationLetterFragment && texts(top(home).getView()).contains(NOTICE_TITLE));
        clickText(top(home).getView(), NOTICE_TITLE);
        waitFor(() -> fragment(home, StationLetterDetailsFragment.class) != null);
        View details = fragment(home, StationLetterDetailsFragment.class).getView();
        assertEquals(NOTICE_TEXT, ((TextView) details.findViewById(R.id.msg_context)).getText().toString());
        // beginTime was in seconds; times 1000 gives the milliseconds TimeUtils formats, for
        // example 996,400 s becomes 996,400,000 ms.
        assertEquals(TimeUtils.millisecondToTime(noticeSec * 1000), ((TextView) details.findViewById(R.id.msg_time)).getText().toString());
    }

    @Test
    public void messageCenterCountsAndOpensTheNotices() throws Exception {
        HomeAcitivty home = startAndLogin();
        // commit() writes synchronously, so the value is stored before the message center reads
        // it. The alarm badge is expected to show this 3, and the notice badge 1, matching the
        // single seeded notice.
        home.getSharedPreferences(StringConstantResource.SHAREDPREFERENCES_NAME, 0).edit().putInt("notice_num", 3).commit();
        openRow(home, 0);
        waitFor(() -> top(home) instanceof MessageCenterFragment);
        View center = top(home).getView();
        assertEquals("3", ((TextView) center.findViewById(R.id.message_center_layout_alarm_num)).getText().toString());
        assertEquals("1", ((TextView) center.findViewById(R.id.message_center_layout_notice_num)).getText().toString());
        // Tapping the notice entry must lead to the same station-letter list that row 1 opens.
        click(center, R.id.message_center_layout_notice);
        waitFor(() -> top(home) instanceof StationLetterFragment && texts(top(home).getView()).contains(NOTICE_TITLE));
    }

    @Test
    public void locationSettingChangesTheRegion() throws Exception {
        HomeAcitivty home = startAndLogin();
        openRow(home, 2);
        // The screen must first show the current region "CN" before it is changed.
        waitFor(() -> top(home) instanceof LocatSetFragment && texts(top(home).getView()).contains("CN"));
        clickText(top(home).getView(), "CN");
        waitFor(() -> fragment(home, ChannelEncodeSetDialogFragment.class) != null);
        // DE is picked in the chooser dialog that tapping the current region opens.
        clickText(fragment(home, ChannelEncodeSetDialogFragment.class).getView(), "DE");
        waitFor(() -> texts(top(home).getView()).contains("DE"));
        // After the change, the IoTSmart SDK's short region id must be "2", and a success toast
        // must follow.
        assertEquals("2", IoTSmart.getShortRegionId());
        assertEquals(home.getString(R.string.SET_SUCCESS), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheDeletesTheLocalPictures() throws Exception {
        HomeAcitivty home = startAndLogin();
        // The screenshot path comes from the IPC's iotId and name, so the cache screen finds it
        // among the local pictures.
        String shot = FileNameUtils.creatScreenShotFileName(ipc.iotId, IPC_NAME);
        writeFile(shot, 300 * 1024);
        openRow(home, 3);
        waitFor(() -> top(home) instanceof ClearCacheFragment);
        View cache = top(home).getView();
        TextView size = cache.findViewById(R.id.clear_cache_layout_local_im_cache_tv_right);
        // The size text is read before the clear, because the same TextView is updated in place
        // afterwards.
        String before = size.getText().toString();
        click(cache, R.id.clear_cache_layout_local_im_cache);
        // confirm from AccountJobsTest accepts the confirmation dialog; nothing is deleted before
        // that.
        confirm(home);
        assertFalse(new File(shot).exists());
        // 300 × 1024 = 307,200 bytes; divided by 1,048,576 that is 0.29296875, which shows as
        // "0.29MB" with two decimals.
        assertEquals("0.29MB", before);
        assertEquals("0.00MB", size.getText().toString());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        HomeAcitivty home = startAndLogin();
        openRow(home, 4);
        waitFor(() -> top(home) instanceof FeedbackFragment);
        View f = top(home).getView();
        type(f, R.id.feedback_layout_content, "The night view is too dark");
        type(f, R.id.feedback_layout_contact, "555-0100");
        click(f, R.id.feedback_layout_submit);
        // Submitting must close the feedback screen, so the wait ends once another fragment is on
        // top.
        waitFor(() -> !(top(home) instanceof FeedbackFragment));
        // The server keeps what it received in order; the first entry must carry both fields and
        // the logged-in account's userId.
        JSONObject sent = VendorServer.state().feedback.get(0);
        assertEquals("The night view is too dark", sent.getString("content"));
        assertEquals("555-0100", sent.getString("contact"));
        assertEquals(account.userId, sent.getString("userId"));
    }

    /** For this application id the tools screen hides the device-password row and its line. */
    @Test
    public void toolboxHidesTheDevicePasswordRow() throws Exception {
        HomeAcitivty home = startAndLogin();
        openRow(home, 5);
        waitFor(() -> top(home) instanceof ToolFragment);
        // Both the row and the separator line above it must be GONE, not just hidden.
        assertEquals(View.GONE, top(home).getView().findViewById(R.id.tool_find_dev_psw_ly).getVisibility());
        assertEquals(View.GONE, top(home).getView().findViewById(R.id.line).getVisibility());
    }

    @Test
    public void logCollectionIsTurnedOnAndTheLogsUploaded() throws Exception {
        HomeAcitivty home = startAndLogin();
        openRow(home, 5);
        waitFor(() -> top(home) instanceof ToolFragment);
        // The switch turns log collection on; LogCatCollectUtil's flag reflects it at once.
        click(top(home).getView(), R.id.select);
        assertTrue(LogCatCollectUtil.getInstance().getLogcatFlag());
        // the next start shows the upload button; the collector has written a log
        writeFile(new File(home.getFilesDir(), "log" + System.currentTimeMillis() + ".txt").getPath(), 2000);
        // A fresh HomeAcitivty is set up with this intent extra, and its view must hold a visible
        // submit_logcat button.
        HomeAcitivty next = Robolectric.buildActivity(HomeAcitivty.class,
                new Intent(home, HomeAcitivty.class).putExtra("home.activiyt.show.fragment.tag", 12293)).setup().get();
        View submit = next.findViewById(R.id.submit_logcat);
        assertEquals(View.VISIBLE, submit.getVisibility());
        click(next, R.id.submit_logcat);
        // The upload needs confirmation in the latest dialog, which is reached through its
        // window's decor view.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.load_msg_cs_sure);
        waitFor(() -> submit.getVisibility() == View.GONE);
        // The upload must reach the server as a file named log…zip. It must also turn collection
        // off and end with the success toast.
        assertTrue(VendorServer.state().files.keySet().stream().anyMatch(n -> n.startsWith("log") && n.endsWith(".zip")));
        assertFalse(LogCatCollectUtil.getInstance().getLogcatFlag());
        assertEquals(next.getString(R.string.log_submission_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpOpensTheHelpPageAndAboutChecksTheVersion() throws Exception {
        HomeAcitivty home = startAndLogin();
        openRow(home, 6);
        // Help starts WebActivity rather than a fragment; the intent is taken from the shadow and
        // used to build that activity by hand.
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, help).setup().get();
        settle(200);
        WebView page = findWeb(web.getWindow().getDecorView());
        // The WebView found in the activity's tree must have loaded HELP_URL.
        assertEquals(StringConstantResource.HELP_URL, shadowOf(page).getLastLoadedUrl());
        openRow(home, 7);
        waitFor(() -> top(home) instanceof AboutFragment);
        View about = top(home).getView();
        // The about screen shows the installed version as "V1.0.70".
        assertEquals("V1.0.70", ((TextView) about.findViewById(R.id.about_layout_version)).getText().toString());
        click(about, R.id.about_layout_check_version);
        // No version is seeded in this test, so checking must end in the up-to-date toast.
        waitFor(() -> home.getString(R.string.YOU_ARE_UP_TO_DATE).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Walks the view tree depth-first and returns the first WebView in child order, or null when
     * there is none.
     */
    static WebView findWeb(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void positionTabIsAbsentInThisBuild() throws Exception {
        HomeAcitivty home = startAndLogin();
        View page = top(home).getView();
        // The wait ends once the pager's adapter is set, so getCount below does not run on a null
        // adapter.
        waitFor(() -> ((ViewPager) page.findViewById(R.id.homepage_layout_vp)).getAdapter() != null);
        assertEquals(View.GONE, page.findViewById(R.id.homepage_layout_position).getVisibility());
        // The position tab is GONE and the pager holds four pages.
        assertEquals(4, ((ViewPager) page.findViewById(R.id.homepage_layout_vp)).getAdapter().getCount());
    }

    @Test
    public void mediaTabListsSnapshotsAndRecordingsAndOpensOne() throws Exception {
        HomeAcitivty home = startAndLogin();
        String shot = FileNameUtils.creatScreenShotFileName(ipc.iotId, IPC_NAME);
        // The snapshot and the recording are written straight to their derived paths, with no
        // capture on any screen.
        writeFile(shot, 1000);
        // The short pause keeps the two files' creation apart. The show screen's previous button
        // is expected to step from the snapshot to the recording.
        Thread.sleep(5);
        String video = FileNameUtils.creatRecordFileName(nvr.iotId, NVR_NAME);
        writeFile(video, 2000);
        waitFor(() -> fragment(home, MediaFileFragment.class) != null && fragment(home, MediaFileFragment.class).getView() != null);
        // Switches the home pager to the file tab so the media list loads.
        click(top(home).getView(), R.id.homepage_layout_file);
        settle(300);
        View list = fragment(home, MediaFileFragment.class).getView();
        // List entries read as the device name, a newline, then more text; the snapshot's entry
        // starts with the IPC's name.
        waitFor(() -> allTexts(list).stream().anyMatch(t -> t.startsWith(IPC_NAME + "\n")));
        clickText(list, allTexts(list).stream().filter(t -> t.startsWith(IPC_NAME + "\n")).findFirst().get());
        waitFor(() -> top(home) instanceof MediaFileShowFragment);
        View show = top(home).getView();
        assertEquals(View.VISIBLE, show.findViewById(R.id.media_file_show_image).getVisibility());
        // The message shows all texts of the screen if the assertion fails.
        assertTrue(texts(show).toString(), texts(show).stream().anyMatch(t -> t.startsWith(IPC_NAME + " ")));
        // Previous must switch from the image view to the video view, with the NVR's name shown.
        click(show, R.id.media_file_show_previous);
        assertEquals(View.VISIBLE, show.findViewById(R.id.media_file_show_video).getVisibility());
        assertTrue(texts(show).stream().anyMatch(t -> t.startsWith(NVR_NAME + " ")));
    }

    // ---- rules and error paths ----

    @Test
    public void versionCheckOffersOnlyNewerVersionsOfThisStoreAndLaterNotices() throws Exception {
        // Moves the notice an hour into the future; the asserts below expect it not to be offered.
        VendorServer.state().notices.get(0).put("beginTime", System.currentTimeMillis() / 1000 + 3600);
        JSONObject v = new JSONObject(true);
        // The same number as the installed build, with logs "Same build"; the loop below changes
        // it.
        v.put("version", "10070");
        v.put("appStore", 1);
        v.put("language", "CN");
        v.put("logs", "Same build");
        VendorServer.state().versions.put(StringConstantResource.PACKAGE_NAME, v);
        HomeAcitivty home = startAndLogin();
        openRow(home, 7);
        waitFor(() -> top(home) instanceof AboutFragment);
        View about = top(home).getView();
        String upToDate = home.getString(R.string.YOU_ARE_UP_TO_DATE);
        // Two cases must both end in the up-to-date toast: the same version in store 1, and a
        // newer version 10071 in store 2.
        for (Object[] c : new Object[][]{{"10070", 1}, {"10071", 2}}) {
            v.put("version", c[0]);
            v.put("appStore", c[1]);
            // Resets the toasts so the wait sees this round's toast and not the one from the
            // previous round.
            ShadowToast.reset();
            click(about, R.id.about_layout_check_version);
            waitFor(() -> upToDate.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Neither case may open the update dialog or the notice screen, and no server notice may
        // be kept by SystemController.
        assertNull(fragment(home, UpdateVersionDialogFragment.class));
        assertNull(fragment(home, SystemNoticeFragment.class));
        assertNull(SystemController.getInstance().getServerNotifyBean());
        // a forced update of this store: the dialog has no cancel
        v.put("appStore", 1);
        // The version is still 10071 from the loop's last round; with store 1 and force set, the
        // dialog must appear without a cancel button.
        v.put("force", 1);
        click(about, R.id.about_layout_check_version);
        waitFor(() -> fragment(home, UpdateVersionDialogFragment.class) != null);
        assertEquals(View.GONE, fragment(home, UpdateVersionDialogFragment.class).getView().findViewById(R.id.updata_version_cancle).getVisibility());
    }

    @Test
    public void logsAreKeptWhileCollectedAndClearedAfter() throws Exception {
        HomeAcitivty home = startAndLogin();
        File log = new File(home.getFilesDir(), "log1.txt");
        // A log file that exists before collection is turned on.
        writeFile(log.getPath(), 500);
        openRow(home, 5);
        waitFor(() -> top(home) instanceof ToolFragment);
        // Turns collection on; the first attempt to clear logs below must be refused.
        click(top(home).getView(), R.id.select);
        home.onBackPressed();
        settle(200);
        openRow(home, 3);
        waitFor(() -> top(home) instanceof ClearCacheFragment);
        click(top(home).getView(), R.id.clear_cache_layout_log_file);
        // While collecting, clearing logs only shows the turn-off-debug toast and leaves the file
        // in place.
        assertEquals(home.getString(R.string.turn_off_debug_mode), ShadowToast.getTextOfLatestToast());
        assertTrue(log.exists());
        home.onBackPressed();
        settle(200);
        openRow(home, 5);
        waitFor(() -> top(home) instanceof ToolFragment);
        // The same switch pressed again turns collection off.
        click(top(home).getView(), R.id.select);
        assertFalse(LogCatCollectUtil.getInstance().getLogcatFlag());
        home.onBackPressed();
        settle(200);
        openRow(home, 3);
        waitFor(() -> top(home) instanceof ClearCacheFragment);
        click(top(home).getView(), R.id.clear_cache_layout_log_file);
        // With collection off, the clear asks for confirmation and then deletes the log file.
        confirm(home);
        assertFalse(log.exists());
    }

    @Test
    public void mediaFilesAreSelectedAndDeleted() throws Exception {
        HomeAcitivty home = startAndLogin();
        String shot = FileNameUtils.creatScreenShotFileName(ipc.iotId, IPC_NAME);
        writeFile(shot, 1000);
        waitFor(() -> fragment(home, MediaFileFragment.class) != null && fragment(home, MediaFileFragment.class).getView() != null);
        click(top(home).getView(), R.id.homepage_layout_file);
        View list = fragment(home, MediaFileFragment.class).getView();
        waitFor(() -> allTexts(list).stream().anyMatch(t -> t.startsWith(IPC_NAME + "\n")));
        // A delete press before edit mode, with nothing selected, comes before the real sequence
        // of edit, select, delete and confirm.
        click(list, R.id.media_file_layout_delete);
        click(list, R.id.media_file_layout_edit);
        // In edit mode, tapping the entry selects it instead of opening it.
        clickText(list, allTexts(list).stream().filter(t -> t.startsWith(IPC_NAME + "\n")).findFirst().get());
        click(list, R.id.media_file_layout_delete);
        confirm(home);
        assertFalse(new File(shot).exists());
        // Once the last file is gone, the empty-state view shows and the bottom edit bar is
        // hidden.
        assertEquals(View.VISIBLE, list.findViewById(R.id.media_file_layout_no_data).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.media_file_layout_bottom).getVisibility());
    }
}
