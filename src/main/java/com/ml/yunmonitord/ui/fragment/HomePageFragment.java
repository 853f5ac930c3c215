/*
 * Runs the home screen: a ViewPager of child fragments (DeviceListFragment2, MediaFileFragment,
 * AlarmFragment, an optional PositionFragment and MyFragment) with a row of clickable tab labels
 * kept in step with it. initCreat wires the tab clicks and schedules initViewPage, which builds
 * the child list and adapter. Every page change, whether swiped or started by a tab click through
 * setCurrentItem, goes through onPageSelected, which maps the pager position to a tab id and calls
 * selectChange to restyle the labels and notify the chosen child. The alarm badge count lives in
 * shared preferences under "notice_num" and is shown, hidden or zeroed by initCreat, selectChange
 * and handleMessage together.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.HomePageAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TipView;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment {
    /**
     * These are tab ids, not pager positions. They equal pager positions only when the position
     * page is present, because the list order is then device, media, alarm, position, my (0 to 4).
     * Without it the pager has four pages and position 3 is the my page, which onPageSelected
     * turns into SELECT_MY (4).
     */
    private final int SELECT_DEVICE_LIST = 0;
    private final int SELECT_MEDIA_FILE = 1;
    private final int SELECT_ALARM_MSG = 2;
    private final int SELECT_MY = 4;
    private final int SELECT_POSITION = 3;
    @BindView(R.id.homepage_layout_vp)
    ViewPager homepageLayoutVp;
    @BindView(R.id.homepage_layout_device_label)
    ImageView homepageLayoutDeviceLabel;
    @BindView(R.id.homepage_layout_device_label_txt)
    TextView homepageLayoutDeviceLabelTxt;
    @BindView(R.id.homepage_layout_file_label)
    ImageView homepageLayoutFileLabel;
    @BindView(R.id.homepage_layout_file_label_txt)
    TextView homepageLayoutFileLabelTxt;
    @BindView(R.id.homepage_layout_alarm_label)
    ImageView homepageLayoutAlarmLabel;
    @BindView(R.id.homepage_layout_alarm_label_num)
    TipView homepageLayoutAlarmLabelNum;
    @BindView(R.id.homepage_layout_alarm_label_txt)
    TextView homepageLayoutAlarmLabelTxt;
    @BindView(R.id.homepage_layout_my_label)
    ImageView homepageLayoutMyLabel;
    @BindView(R.id.homepage_layout_my_label_txt)
    TextView homepageLayoutMyLabelTxt;
    @BindView(R.id.homepage_layout_device)
    ConstraintLayout homepageLayoutDevice;
    @BindView(R.id.homepage_layout_file)
    ConstraintLayout homepageLayoutFile;
    @BindView(R.id.homepage_layout_alarm)
    ConstraintLayout homepageLayoutAlarm;
    @BindView(R.id.homepage_layout_my)
    ConstraintLayout homepageLayoutMy;
    @BindView(R.id.homepage_layout_position)
    ConstraintLayout homepageLayoutPosition;
    @BindView(R.id.homepage_layout_position_label)
    ImageView homepageLayoutPositionLabel;
    @BindView(R.id.homepage_layout_position_label_txt)
    TextView homepageLayoutPositionLabelTxt;
    public static final String TAG = "HomePageFragment";

    /**
     * Built in initViewPage from mChildFragmentList, so it exists only after the delayed setup has
     * run.
     */
    private HomePageAdapter mHomePageAdapter;
    /**
     * The five child fragments stay null until initViewPage runs 500 ms after initCreat. They also
     * stay null if initCreat returned early because there was no user info, so members that call
     * them directly depend on that setup.
     */
    private DeviceListFragment2 mDeviceListFragment;
    private AlarmFragment mAlarmFragment;
    private MediaFileFragment mMediaFileFragment;
    private MyFragment mMyFragment;
    private PositionFragment mPositionFragment;

    /**
     * Insertion order here decides each child's pager position, so it must match the mapping done
     * in onPageSelected.
     */
    private List<BaseFragment> mChildFragmentList = new ArrayList<>();

    /**
     * Holds a tab id (SELECT_*), not a pager position. onBackPressed, onSingleClick and
     * handleMessage all branch on it.
     */
    int nowSelectIndex = 0;
    /**
     * True while the alarm tab is the selected one. selectChange uses it to clear the badge count
     * once when the user leaves that tab.
     */
    private boolean ifChooseAlam = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage_layout;
    }

    @Override
    public void initCreat() {
        MyApplication.getMyApplication().changeTW_TR(false);
        // Without user info the fragment does no setup: it reports the case, asks the host
        // activity to handle message 1010 after 300 ms, and returns before registering or wiring
        // any view.
        if (UserInfoController.getInstance().getUserInfoBean() == null) {
            CrashReportBuglyUtil.crashReport("HomePageFragment=UserInfoController.getInstance().getUserInfoBean() == null");
            // Posts on the main looper. mActivity is re-checked inside because the fragment may
            // have been detached during the delay.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null)
                        ((HomeAcitivty) mActivity).handleMessage(Message.obtain(null, 1010));
                }
            }, 300);
            return;
        }
        // Registers under TAG. onDestroyView removes the same registration.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        homepageLayoutDevice.setOnClickListener(this);
        homepageLayoutAlarm.setOnClickListener(this);
        homepageLayoutFile.setOnClickListener(this);
        homepageLayoutMy.setOnClickListener(this);
        homepageLayoutPosition.setOnClickListener(this);
        // The position tab is visible only when checkHasPosition matches the build's application
        // id, and initViewPage adds the matching page only under the same check.
        if (checkHasPosition()) {
            homepageLayoutPosition.setVisibility(View.VISIBLE);
        } else {
            homepageLayoutPosition.setVisibility(View.GONE);
        }
        // The pager and children are built later, so until this runs selectChange,
        // allChildFragmentStateClear and onBackPressed on the media or alarm tab would reach null
        // children.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViewPage();
            }
        }, 500);
        ((HomeAcitivty) mActivity).checkVersionForChangeState();
        // Seeds the alarm badge from the stored count: a positive value shows the TipView with
        // that number, and zero or less hides it.
        int num = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
        if (num > 0) {
            homepageLayoutAlarmLabelNum.setVisibility(View.VISIBLE);
            homepageLayoutAlarmLabelNum.setText(num);
        } else {
            homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initCreat; the same TAG and this instance must be passed
        // for the pair to match.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public void onFastClick(View v) {

    }

    private boolean checkHasPosition() {
        // Compares the application_id string resource with one fixed id. The answer is the same on
        // every call, so the pager list, the position tab's visibility and the position label
        // styling all agree.
        if (("com.wst.VAA9").equals(mActivity.getResources().getString(R.string.application_id))) {
            return true;
        }
        return false;
    }

    private void initViewPage() {
        if (homepageLayoutVp != null) {
            // With at most five pages, a limit of four on each side keeps every child page alive,
            // so switching tabs does not recreate them.
            homepageLayoutVp.setOffscreenPageLimit(4);
            homepageLayoutVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // With the position page, pager positions already equal the tab ids, so the
                    // position is used as is.
                    if (checkHasPosition()) {
                        nowSelectIndex = position;
                        selectChange(nowSelectIndex);
                    } else {
                        // Example: four pages, swipe to position 3, and nowSelectIndex becomes
                        // SELECT_MY (4), so selectChange styles the my tab rather than the
                        // position tab.
                        if (position >= SELECT_POSITION) { //没有定位页时,第4页就是我的页
                            nowSelectIndex = SELECT_MY;
                        } else {
                            nowSelectIndex = position;
                        }
                        selectChange(nowSelectIndex);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // All five children are created even when the position page is left out of the list.
            // This keeps mPositionFragment non-null, but only the listed ones are shown.
            mDeviceListFragment = new DeviceListFragment2();
            mMediaFileFragment = new MediaFileFragment();
            mAlarmFragment = new AlarmFragment();
            mMyFragment = new MyFragment();
            mPositionFragment = new PositionFragment();
            mChildFragmentList.add(mDeviceListFragment);
            mChildFragmentList.add(mMediaFileFragment);
            mChildFragmentList.add(mAlarmFragment);
            if (checkHasPosition()) {
                mChildFragmentList.add(mPositionFragment);
            }
            mChildFragmentList.add(mMyFragment);
            // The initial tab is 0. Setting the current item to 0 on a pager that is already at 0
            // does not fire onPageSelected, so selectChange is called directly below to style the
            // labels.
            nowSelectIndex = SELECT_DEVICE_LIST;
            mHomePageAdapter = new HomePageAdapter(getChildFragmentManager());
            mHomePageAdapter.setData(mChildFragmentList);
            homepageLayoutVp.setAdapter(mHomePageAdapter);
            homepageLayoutVp.setCurrentItem(nowSelectIndex);
            selectChange(nowSelectIndex);
        }
    }

    /**
     * Takes a tab id (SELECT_*), not a pager position. It resets shared child state, then for the
     * chosen tab calls that child's changeStatusColor, highlights its icon and text, and greys all
     * the others. The position label is restyled only when that tab exists.
     */
    void selectChange(int selectIndex) {
        // Runs first on every switch, so the keyboard is closed and the alarm and media children
        // are reset before the new tab is styled.
        allChildFragmentStateClear();
        switch (selectIndex) {
            case SELECT_DEVICE_LIST:
                mDeviceListFragment.changeStatusColor();
                homepageLayoutDeviceLabel.setBackgroundResource(R.mipmap.icon_dev_tag_select);
                homepageLayoutFileLabel.setBackgroundResource(R.mipmap.media_label);
                homepageLayoutAlarmLabel.setBackgroundResource(R.mipmap.alarm_label);
                homepageLayoutMyLabel.setBackgroundResource(R.mipmap.my_label);
                homepageLayoutDeviceLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                homepageLayoutFileLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutAlarmLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutMyLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                if (checkHasPosition()) {
                    homepageLayoutPositionLabel.setBackgroundResource(R.mipmap.position_label);
                    homepageLayoutPositionLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                }
                // When leaving the alarm tab the flag is still true. The stored count is zeroed,
                // and handleMessage(1048660) sees the flag still set and hides the badge. Only
                // then is the flag cleared, so later switches read the stored count again.
                if (ifChooseAlam) {
                    SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", 0);
                    handleMessage(Message.obtain(null, 1048660));
                    ifChooseAlam = false;
                } else {
                    // On any other switch the badge follows the stored count. For example, 3 shows
                    // the badge with 3, and 0 hides it.
                    int num = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
                    if (num > 0) {
                        homepageLayoutAlarmLabelNum.setVisibility(View.VISIBLE);
                        homepageLayoutAlarmLabelNum.setText(num);
                    } else {
                        homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                    }
                }
                break;
            case SELECT_MEDIA_FILE:
                // Besides its status colour, the media tab gets checkIsUpdata on every selection.
                mMediaFileFragment.changeStatusColor();
                mMediaFileFragment.checkIsUpdata();
                homepageLayoutDeviceLabel.setBackgroundResource(R.mipmap.icon_dev_tag);
                homepageLayoutFileLabel.setBackgroundResource(R.mipmap.media_label_select);
                homepageLayoutAlarmLabel.setBackgroundResource(R.mipmap.alarm_label);
                homepageLayoutMyLabel.setBackgroundResource(R.mipmap.my_label);
                homepageLayoutDeviceLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutFileLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                homepageLayoutAlarmLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutMyLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                if (checkHasPosition()) {
                    homepageLayoutPositionLabel.setBackgroundResource(R.mipmap.position_label);
                    homepageLayoutPositionLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                }
                if (ifChooseAlam) {
                    SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", 0);
                    handleMessage(Message.obtain(null, 1048660));
                    ifChooseAlam = false;
                } else {
                    int num = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
                    if (num > 0) {
                        homepageLayoutAlarmLabelNum.setVisibility(View.VISIBLE);
                        homepageLayoutAlarmLabelNum.setText(num);
                    } else {
                        homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                    }
                }
                break;
            case SELECT_ALARM_MSG:
                // Selecting the alarm tab refreshes its list, marks ifChooseAlam, hides the badge
                // and zeroes the stored count. Notices arriving while the tab stays open are then
                // cleared through handleMessage.
                mAlarmFragment.changeStatusColor();
                mAlarmFragment.onRefresh();
                homepageLayoutDeviceLabel.setBackgroundResource(R.mipmap.icon_dev_tag);
                homepageLayoutFileLabel.setBackgroundResource(R.mipmap.media_label);
                homepageLayoutAlarmLabel.setBackgroundResource(R.mipmap.alarm_label_select);
                homepageLayoutMyLabel.setBackgroundResource(R.mipmap.my_label);
                homepageLayoutDeviceLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutFileLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutAlarmLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                homepageLayoutMyLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                ifChooseAlam = true;
                homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", 0);
                if (checkHasPosition()) {
                    homepageLayoutPositionLabel.setBackgroundResource(R.mipmap.position_label);
                    homepageLayoutPositionLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                }
                break;
            // The my tab is reached as tab id 4 whether the pager has four or five pages.
            case SELECT_MY:
                mMyFragment.changeStatusColor();
                homepageLayoutDeviceLabel.setBackgroundResource(R.mipmap.icon_dev_tag);
                homepageLayoutFileLabel.setBackgroundResource(R.mipmap.media_label);
                homepageLayoutAlarmLabel.setBackgroundResource(R.mipmap.alarm_label);
                homepageLayoutMyLabel.setBackgroundResource(R.mipmap.my_label_select);
                homepageLayoutDeviceLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutFileLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutAlarmLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutMyLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                if (checkHasPosition()) {
                    homepageLayoutPositionLabel.setBackgroundResource(R.mipmap.position_label);
                    homepageLayoutPositionLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                }
                if (ifChooseAlam) {
                    SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", 0);
                    handleMessage(Message.obtain(null, 1048660));
                    ifChooseAlam = false;
                } else {
                    int num = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
                    if (num > 0) {
                        homepageLayoutAlarmLabelNum.setVisibility(View.VISIBLE);
                        homepageLayoutAlarmLabelNum.setText(num);
                    } else {
                        homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                    }
                }
                break;
            // This case is reached only with the position page present, since without it pager
            // position 3 maps to SELECT_MY.
            case SELECT_POSITION:
                mPositionFragment.changeStatusColor();
                homepageLayoutDeviceLabel.setBackgroundResource(R.mipmap.icon_dev_tag);
                homepageLayoutFileLabel.setBackgroundResource(R.mipmap.media_label);
                homepageLayoutAlarmLabel.setBackgroundResource(R.mipmap.alarm_label);
                homepageLayoutMyLabel.setBackgroundResource(R.mipmap.my_label);
                homepageLayoutDeviceLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutFileLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutAlarmLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutMyLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                if (checkHasPosition()) {
                    homepageLayoutPositionLabel.setBackgroundResource(R.mipmap.position_label_select);
                    homepageLayoutPositionLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                }
                if (ifChooseAlam) {
                    SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", 0);
                    handleMessage(Message.obtain(null, 1048660));
                    ifChooseAlam = false;
                } else {
                    int num = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
                    if (num > 0) {
                        homepageLayoutAlarmLabelNum.setVisibility(View.VISIBLE);
                        homepageLayoutAlarmLabelNum.setText(num);
                    } else {
                        homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Must run after initViewPage, because it calls the alarm and media children directly.
     */
    void allChildFragmentStateClear() {
        Utils.HideKeyboard(mActivity);
        mAlarmFragment.setTypeShow();
        mMediaFileFragment.setTypeShow();
    }

    /**
     * Back is passed on only when the media or alarm tab is current, and their answer is returned.
     * On every other tab this returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (nowSelectIndex == SELECT_MEDIA_FILE) {
            return mMediaFileFragment.onBackPressed();
        } else if (nowSelectIndex == SELECT_ALARM_MSG) {
            return mAlarmFragment.onBackPressed();
        }
        return false;
    }

    /**
     * Clicks only move the pager. Restyling happens in onPageSelected, and the check skips a click
     * on the tab already shown.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.homepage_layout_device:
                if (nowSelectIndex != SELECT_DEVICE_LIST) {
                    homepageLayoutVp.setCurrentItem(SELECT_DEVICE_LIST);
                }
                break;
            case R.id.homepage_layout_file:
                if (nowSelectIndex != SELECT_MEDIA_FILE) {
                    homepageLayoutVp.setCurrentItem(SELECT_MEDIA_FILE);
                }
                break;
            case R.id.homepage_layout_alarm:
                if (nowSelectIndex != SELECT_ALARM_MSG) {
                    homepageLayoutVp.setCurrentItem(SELECT_ALARM_MSG);
                }
                break;
            case R.id.homepage_layout_my:
                if (nowSelectIndex != SELECT_MY) {
                    // Without the position page the pager has four items, and ViewPager clamps 4
                    // to the last item, 3. onPageSelected then maps that back to SELECT_MY.
                    homepageLayoutVp.setCurrentItem(SELECT_MY);
                }
                break;
            case R.id.homepage_layout_position:
                if (nowSelectIndex != SELECT_POSITION) {
                    homepageLayoutVp.setCurrentItem(SELECT_POSITION);
                }
                break;
            default:

                break;
        }
    }

    /**
     * 消息处理
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Each handled code acts only on the fragment state it concerns. Unknown codes are ignored
        // and false is returned in every case.
        int message = msg.what;
        switch (message) {
            // The alarm list is refreshed only while the alarm tab is showing. Otherwise the
            // refresh waits for selectChange, which calls onRefresh when the tab is chosen.
            case 65608: {
                if (nowSelectIndex == SELECT_ALARM_MSG) {
                    mAlarmFragment.onRefresh();
                }
            }
            break;
            // Passed on to the device list only while its tab is current and it has been built.
            case 11004: {
                if (nowSelectIndex == SELECT_DEVICE_LIST) {
                    if (mDeviceListFragment != null) {
                        mDeviceListFragment.handleMessage(msg);
                    }
                }
            }
            break;
            case 1048660: { //收到新的通知,修改主页的
                // While the alarm tab is current the badge stays hidden and the count is zeroed.
                // Otherwise the badge shows the stored count, or hides when it is zero or less.
                if (ifChooseAlam) {
                    //当前正在查看通知,那么就不需要显示数量
                    homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                    SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", 0);
                } else {
                    int num = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
                    if (num > 0) {
                        homepageLayoutAlarmLabelNum.setVisibility(View.VISIBLE);
                        homepageLayoutAlarmLabelNum.setText(num);
                    } else {
                        homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }
        return false;
    }

    /**
     * Passes the group info to the device list only when FragmentCheckUtil.fragmentIsAdd reports
     * it added. Before initViewPage or after removal the call does nothing.
     */
    public void refreshDeviceGroupList(DeviceGroupInfo deviceGroupInfo) {
        if (FragmentCheckUtil.fragmentIsAdd(mDeviceListFragment)) {
            mDeviceListFragment.refreshDeviceGroupList(deviceGroupInfo);
        }
    }

}
