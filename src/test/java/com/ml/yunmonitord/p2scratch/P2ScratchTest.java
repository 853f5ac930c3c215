package com.ml.yunmonitord.p2scratch;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class P2ScratchTest {
    @Test
    public void bindAll() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Object[][] all = {
                {"LoginFragment", R.layout.fragment_login_layout2},
                {"ForgetPasswordFragment", R.layout.fragment_forget_password_layout2},
                {"PrivacyDialogFragment", R.layout.fragment_privacy_dialog_layout},
                {"ShowWebFragment", R.layout.fragment_show_web_layout},
                {"SystemNoticeFragment", R.layout.fragment_system_notice_layout},
                {"UpdateVersionDialogFragment", R.layout.fragment_update_version_layout},
                {"EditUserInfoChildFragment", R.layout.fragment_edit_user_info_child_layout},
                {"PictureModeSelectionFragment", R.layout.fragment_pic_mode_select_layout},
                {"MyFragment", R.layout.fragment_my_layout},
                {"ToolFragment", R.layout.fragment_tool_layout},
                {"ClearCacheFragment", R.layout.fragment_clear_cache_layout},
                {"FeedbackChooseFragment", R.layout.fragment_feedback_choose_layout},
                {"StationLetterFragment", R.layout.fragment_station_letter_layout},
                {"StationLetterDetailsFragment", R.layout.fragment_station_letter_details_layout},
                {"PositionFragment", R.layout.fragment_position_layout},
                {"RegisterFragment", R.layout.fragment_register_layout},
                {"CountryFragment", R.layout.fragment_country_layout},
                {"AccountTransferFragment", R.layout.fragment_account_transfer_layout},
                {"UserInfoFragment", R.layout.fragment_user_info_layout},
                {"FeedbackFragment", R.layout.fragment_feedback_layout},
                {"AboutFragment", R.layout.fragment_about_layout},
                {"MessageCenterFragment", R.layout.fragment_message_center_layout},
                {"LocatSetFragment", R.layout.fragment_locat_set_layout},
                {"MediaFileFragment", R.layout.fragment_media_file_layout},
                {"MediaFileShowFragment", R.layout.fragment_media_file_show_layout},
        };
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Object[] o : all) {
            Class<?> c = Class.forName("com.ml.yunmonitord.ui.fragment." + o[0]);
            Class<?> vb = Class.forName("com.ml.yunmonitord.ui.fragment." + o[0] + "_ViewBinding");
            View v = inflater.inflate((Integer) o[1], null);
            Object f = c.newInstance();
            vb.getConstructor(c, View.class).newInstance(f, v);
            System.out.println("bound " + o[0]);
        }
        inflater.inflate(R.layout.station_letter_item_layout, null);
        inflater.inflate(R.layout.item_media_file_layout, null);
        inflater.inflate(R.layout.activity_web_layout, null);
        Intent intent = new Intent(activity, WebActivity.class).putExtra("title", "t").putExtra("url", "http://127.0.0.1:1/x");
        Robolectric.buildActivity(WebActivity.class, intent).setup();
        System.out.println("web ok");
    }
}
