package com.ml.yunmonitord.p2scratch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.ui.fragment.LocatSetFragment;
import com.ml.yunmonitord.ui.fragment.MediaFileFragment;
import com.ml.yunmonitord.ui.fragment.UserInfoFragment;
import com.ml.yunmonitord.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class P2UiScratchTest {
    @Test
    public void screens() throws Exception {
        com.ml.yunmonitord.util.ToastUtils.getToastUtils().addContext(org.robolectric.RuntimeEnvironment.getApplication());
        UserInfoBean u = new UserInfoBean();
        u.setUserId("42"); u.setToken("t"); u.setAccount("a@b.cc"); u.setUserNick("Nick");
        UserInfoController.getInstance().setUserInfoBean(u);
        new FileOutputStream(new File(FileUtils.getFileStoragePathUid("42"), "dev1@_@Cam@_@42@_@1000.jpg")).close();
        new FileOutputStream(new File(FileUtils.getFileStoragePathUid("42"), "dev1@_@Cam@_@42@_@2000.mp4")).close();
        new FileOutputStream(new File(FileUtils.getFileStoragePath4Direct(), "sn@_@Ipc@_@42@_@3000.mp4")).close();
        new FileOutputStream(new File(FileUtils.getFileStoragePath4Direct(), "sn@_@Ipc@_@7@_@4000.mp4")).close();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MediaFileFragment m = new MediaFileFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, m).commitNow();
        RecyclerView rv = m.getView().findViewById(R.id.media_file_layout_rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        m.getView().findViewById(R.id.media_file_layout_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, m.getView().findViewById(R.id.media_file_layout_bottom).getVisibility());
        m.getView().findViewById(R.id.media_file_layout_all_select).performClick();
        m.selectSure(R.id.media_file_layout_delete);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(1, new File(FileUtils.getFileStoragePath4Direct()).list().length);

        UserInfoFragment ui = new UserInfoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ui).commitNow();
        assertEquals("Nick", ((TextView) ui.getView().findViewById(R.id.user_info_nickname)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ui.getView().findViewById(R.id.user_info_password).performClick();
        assertEquals(true, ui.getChildFragmentManager().findFragmentByTag("EditUserInfoChildFragment") != null);
        assertEquals(true, ui.onBackPressed());

        LocatSetFragment l = new LocatSetFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, l).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lrv = l.getView().findViewById(R.id.locat_set_layout_rv);
        assertEquals(1, lrv.getAdapter().getItemCount());
        l.editChange("DE", 560, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", IoTSmart.getShortRegionId());
    }
}
