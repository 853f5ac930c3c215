/*
 * Shows the message center page. On creation it sets up the title bar, wires the two rows and
 * fills their counts from a stored alarm counter and from the notice list held by
 * SystemController. Tapping the alarm row leaves this page and opens the alarm tab of the home
 * page. Tapping the notice row asks HomeAcitivty to open the system notification page. onRefresh
 * can be called from outside to redraw the counts and request notices again.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.widget.LinearLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

/**
 * Message center: the two kinds of messages with their counts, the device alarms not yet seen
 * (they open the home alarm tab) and the server's notices (they open the station letters).
 */
public class MessageCenterFragment extends BaseFragment {
    public static final String TAG = "MessageCenterFragment";

    @BindView(R.id.message_center_layout_title)
    TitleView messageCenterLayoutTitle;
    @BindView(R.id.message_center_layout_alarm)
    LinearLayout messageCenterLayoutAlarm;
    @BindView(R.id.message_center_layout_alarm_num)
    TextView messageCenterLayoutAlarmNum;
    @BindView(R.id.message_center_layout_notice)
    LinearLayout messageCenterLayoutNotice;
    @BindView(R.id.message_center_layout_notice_num)
    TextView messageCenterLayoutNoticeNum;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_center_layout;
    }

    @Override
    public void initCreat() {
        messageCenterLayoutTitle.setLayoutBg(R.color.white);
        messageCenterLayoutTitle.setTitleColor(R.color.font_base_color);
        // The title text is the first entry of my_set_array; passing this makes the left arrow
        // call leftClick.
        messageCenterLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getStringArray(R.array.my_set_array)[0], this);
        messageCenterLayoutAlarm.setOnClickListener(this);
        messageCenterLayoutNotice.setOnClickListener(this);
        showCount();
    }

    /** Shows the counts known now and asks the server for its notices again. */
    public void onRefresh() {
        showCount();
        SystemController.getInstance().queryMaintenanceServerInfo();
    }

    private void showCount() {
        // Returns early when the views are not bound, for example when onRefresh runs before
        // initCreat or after unbind has nulled the fields.
        if (messageCenterLayoutAlarmNum == null) {
            return;
        }
        // A negative stored value shows as 0; for example, -1 becomes "0".
        int alarm = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
        ArrayList notices = SystemController.getInstance().getServerMaintenanceBean();
        messageCenterLayoutAlarmNum.setText(String.valueOf(Math.max(alarm, 0)));
        // A null notice list counts as 0.
        messageCenterLayoutNoticeNum.setText(String.valueOf(notices == null ? 0 : notices.size()));
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.message_center_layout_alarm:
                // Goes back first, then clicks the home page's alarm button; if the home fragment
                // is not a HomePageFragment or has no view, only the back step happens.
                mActivity.onBackPressed();
                Fragment home = ((HomeAcitivty) mActivity).getFragment(R.id.home);
                if (home instanceof HomePageFragment && home.getView() != null) {
                    home.getView().findViewById(R.id.homepage_layout_alarm).performClick();
                }
                break;
            case R.id.message_center_layout_notice:
                ((HomeAcitivty) mActivity).creatSystemNotificationFragment();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void leftClick() {
        // Goes back only when flagLeftClick returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onFastClick(View v) {
    }
}
