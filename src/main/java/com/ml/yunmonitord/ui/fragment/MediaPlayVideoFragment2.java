/*
 * Hosts two replay pages in one container, a local-replay player and a cloud-replay player, and
 * switches between them with two tab labels. Each tab is enabled only when the device's owned
 * value is 1 or its share-rule power passes a check. initDevice must run before initCreat, because
 * initCreat hands the stored device, child list and selected ID to both players. A second
 * container holds cloud management, delete and download pages stacked on top of the player. Public
 * methods pass record-list, delete and download requests to the presenter with the device's ID,
 * and handleMessage relays the matching results to the delete and download pages.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.CloudFileBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.presenter.MediaPlayVideo4CloudFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayVideoFragment2 extends BasePresenterFragment<MediaPlayVideo4CloudFragmentPersenter> {
    public static final String TAG = "MediaPlayVideoFragment2";

    /**
     * Set only by initDevice and read in initCreat, which passes all three on to both child
     * players.
     */
    DeviceInfoBean mDeviceInfoBean;
    ArrayList<DeviceInfoBean> deviceChildList;
    String selectIotID;
    /**
     * These say whether each tab may be selected; initCreat recomputes them and onSingleClick
     * ignores taps on a tab whose flag is false.
     */
    boolean hasLocalFlag = false;
    boolean hasCloudFlag = false;


    /**
     * Call this before the fragment's view is created; initCreat dereferences mDeviceInfoBean, so
     * a null device throws there.
     */
    public void initDevice(DeviceInfoBean deviceInfoBean, ArrayList<DeviceInfoBean> deviceChildList, String selectIotID) {
        mDeviceInfoBean = deviceInfoBean;
        this.deviceChildList = deviceChildList;
        this.selectIotID = selectIotID;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return mDeviceInfoBean;
    }

    /**
     * Both players are built anew on each initCreat and kept here, so switching tabs reuses the
     * same instances instead of creating new ones.
     */
    private MediaPlayVideo4CloudFragment mediaPlayVideo4CloudFragment;
    private MediaPlayVideoFragment mediaPlayVideoFragment;
    @BindView(R.id.mediaplay_video_layout2_title)
    LinearLayout mTitleLayout;
    @BindView(R.id.mediaplay_video_layout2_back)
    ImageView mBackView;
    @BindView(R.id.mediaplay_video_layout2_cloud_manage)
    ImageView mCloudManageView;
    @BindView(R.id.mediaplay_video_layout2_local)
    TextView mLocalReplay;
    @BindView(R.id.mediaplay_video_layout2_cloud)
    TextView mCloudReplay;

    /**
     * The possible values of nowShowFragment, which records which player currently fills the
     * container.
     */
    public final int SHOW_MEDIAPLAYVIDEO4CLOUD = 0;
    public final int SHOW_MEDIAPLAYVIDEO = 1;
    /**
     * changeLocalOrCloud compares against this to ignore a tap on the tab that is already active.
     * initCreat does not reset it when neither tab is enabled.
     */
    int nowShowFragment = SHOW_MEDIAPLAYVIDEO4CLOUD;


    @Override
    public void initCreat() {
        // Registered under TAG; onDestroyView removes the same registration.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        changeStatusColor();

        // Both flags start false and are raised only by the checks below, so a device with neither
        // ownership nor a share rule gets no tabs enabled.
        hasLocalFlag = false;
        hasCloudFlag = false;

        mBackView.setOnClickListener(this);
        mCloudManageView.setOnClickListener(this);
        mLocalReplay.setOnClickListener(this);
        mCloudReplay.setOnClickListener(this);

        mediaPlayVideo4CloudFragment = new MediaPlayVideo4CloudFragment();
        mediaPlayVideo4CloudFragment.initDevice(mDeviceInfoBean, deviceChildList, selectIotID);
        mediaPlayVideoFragment = new MediaPlayVideoFragment();
        mediaPlayVideoFragment.initDevice(mDeviceInfoBean, deviceChildList, selectIotID);
        mediaPlayVideoFragment.setFromCloudFlag(true);

        // May return null when the device has no share rule, so each check below tests it before
        // reading power.
        ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
        // Local replay is enabled for an owned device (owned == 1), or when a rule exists and
        // hasRecord returns a negative value. For example, owned 0 with no rule leaves the flag
        // false.
        if(mDeviceInfoBean.getOwned() == 1 || (shareRuleHasPowerBean != null && ShareWeekAndContentUtils.hasRecord(shareRuleHasPowerBean.power) < 0)) {
            hasLocalFlag = true;
        }
        // Same test for cloud replay, but it uses hasCloudReplay on the same power value.
        if(mDeviceInfoBean.getOwned() == 1 || (shareRuleHasPowerBean != null && ShareWeekAndContentUtils.hasCloudReplay(shareRuleHasPowerBean.power) < 0)) {
            hasCloudFlag = true;
        }
        // Disabled tabs are greyed here; the active tab is styled below.
        if(!hasLocalFlag) {
            mLocalReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_gray));
            mLocalReplay.setTextColor(mActivity.getResources().getColor(R.color.white));
        }
        if(!hasCloudFlag) {
            mCloudReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_gray));
            mCloudReplay.setTextColor(mActivity.getResources().getColor(R.color.white));
        }
        // Local replay is shown whenever it is enabled, whether or not cloud is. Cloud is chosen
        // only when it is the sole enabled tab. With neither tab enabled, no child is added.
        if(hasLocalFlag && hasCloudFlag) {
            nowShowFragment = SHOW_MEDIAPLAYVIDEO;
            addChild(mediaPlayVideoFragment);
        } else if(hasLocalFlag && !hasCloudFlag) {
            nowShowFragment = SHOW_MEDIAPLAYVIDEO;
            addChild(mediaPlayVideoFragment);
        } else if(!hasLocalFlag && hasCloudFlag) {
            nowShowFragment = SHOW_MEDIAPLAYVIDEO4CLOUD;
            addChild(mediaPlayVideo4CloudFragment);
            // Marks the cloud tab as active and shows the manage icon, as changeLocalOrCloud does
            // when switching to cloud.
            mCloudReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_wh));
            mCloudReplay.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
            mCloudManageView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public MediaPlayVideo4CloudFragmentPersenter creatPersenter() {
        return new MediaPlayVideo4CloudFragmentPersenter();
    }

    /**
     * replaceFragment swaps whatever the main container holds, so only one player is attached at a
     * time. The call is skipped when the fragment is already added. Only the local player gets a
     * non-empty tag.
     */
    void addChild(BaseFragment baseFragment) {
        if(!FragmentCheckUtil.fragmentIsAdd(baseFragment)) {
            replaceFragment(baseFragment, R.id.mediaplay_video_layout2_fr, baseFragment instanceof MediaPlayVideoFragment ? "MediaPlayVideoFragment" : "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mediaplay_video_layout2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        // After unregistering, this sends message 65614 to the bus receiver registered as
        // "MediaPlayFragment".
        LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 65614));
    }

    @Override
    public boolean onBackPressed() {
        // Returning true means the back press was handled here. In portrait, an overlay page in
        // the second container is removed if one exists; otherwise false lets the caller continue.
        Fragment fragment = getFragment(R.id.mediaplay_video_layout2_fr2);

        if(mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (fragment != null) {
                removeFragment(R.id.mediaplay_video_layout2_fr2);
                return true;
            } else {
                return false;
            }
        } else {
            // In any other orientation, whichever player is attached is asked to leave full
            // screen, and the press is always consumed.
            if(FragmentCheckUtil.fragmentIsAdd(mediaPlayVideoFragment)) {
                mediaPlayVideoFragment.fullScreenChange(false);
            }
            if(FragmentCheckUtil.fragmentIsAdd(mediaPlayVideo4CloudFragment)) {
                mediaPlayVideo4CloudFragment.fullScreenChange(false);
            }
            return true;
        }

    }

    @Override
    public void onFastClick(View view) {

    }


    /**
     * GONE, rather than INVISIBLE, lets the layout reclaim the title bar's space.
     */
    public void showTitle(boolean flag) {
        if(flag) {
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Switches only when the other player is showing. Both tabs are restyled so the active one is
     * white with blue text. The manage icon is shown for cloud and made INVISIBLE for local, so it
     * keeps its space.
     */
    private void changeLocalOrCloud(boolean isCloud){
        if(isCloud){
            if(nowShowFragment == SHOW_MEDIAPLAYVIDEO) {
                nowShowFragment = SHOW_MEDIAPLAYVIDEO4CLOUD;
                addChild(mediaPlayVideo4CloudFragment);
                mLocalReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_bl));
                mLocalReplay.setTextColor(mActivity.getResources().getColor(R.color.white));
                mCloudReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_wh));
                mCloudReplay.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                mCloudManageView.setVisibility(View.VISIBLE);
            }
        }else {
            if(nowShowFragment == SHOW_MEDIAPLAYVIDEO4CLOUD) {
                nowShowFragment = SHOW_MEDIAPLAYVIDEO;
                addChild(mediaPlayVideoFragment);
                mLocalReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_wh));
                mLocalReplay.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                mCloudReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_bl));
                mCloudReplay.setTextColor(mActivity.getResources().getColor(R.color.white));
                mCloudManageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.mediaplay_video_layout2_back:
                // The back arrow forwards to the activity's back handling only when
                // flagLeftClick() returns false.
                if(!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.mediaplay_video_layout2_cloud_manage:
                showCloudManage();
                break;
            case R.id.mediaplay_video_layout2_local:
                // Taps on a tab whose flag is false do nothing, so disabled tabs stay inert even
                // though they are clickable.
                if(hasLocalFlag) {
                    changeLocalOrCloud(false);
                }
                break;
            case R.id.mediaplay_video_layout2_cloud:
                if(hasCloudFlag) {
                    changeLocalOrCloud(true);
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 65592 and 65593 open and close the host's loading dialog, keyed by msg.arg1.
        // showProgressBar and dissProgressBar call this directly with those codes. The method
        // always returns false.
        switch (msg.what) {
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
           //删除云录像结果
            case 1048693:
                // A delete result is passed on only when arg1 is 0 and the delete page is
                // attached. The copy carries only what and obj.
                if(msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mCloudManageDeleteFragment)) {
                    mCloudManageDeleteFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                }
                break;
            case 1048695:
                // A download result is passed on with arg1, arg2 and obj intact, but only while
                // the download page is attached.
                if(FragmentCheckUtil.fragmentIsAdd(mCloudManageDownFragment)) {
                    mCloudManageDownFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, msg.arg2, msg.obj));
                }
                break;
        }
        return false;
    }


    public void changeStatusColor() {
        // The cast assumes the host is a HomeAcitivty. The null check skips the call when no
        // activity is attached yet.
        if (mActivity != null) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        }
    }

    /**
     * 展示云录像管理页面
     */
    CloudManageFragment mCloudManageFragment;

    /**
     * The page is created lazily and then reused. It is added above the player in the second
     * container, which is what a portrait back press removes.
     */
    public void showCloudManage() {
        if (mCloudManageFragment == null) {
            mCloudManageFragment = new CloudManageFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCloudManageFragment)) {
            addFragment(mCloudManageFragment, R.id.mediaplay_video_layout2_fr2, "CloudManageFragment");
        }
    }

    /**
     * 显示删除云录像列表
     */
    CloudManageDeleteFragment mCloudManageDeleteFragment;
    /**
     * Same lazy, add-once pattern as the management page, and it shares the same overlay
     * container.
     */
    public void showCloudManageDelete() {
        if(mCloudManageDeleteFragment == null) {
            mCloudManageDeleteFragment = new CloudManageDeleteFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(mCloudManageDeleteFragment)) {
            addFragment(mCloudManageDeleteFragment, R.id.mediaplay_video_layout2_fr2, "CloudManageDeleteFragment");
        }
    }

    /***
     * 获取列表
     * @param beginTime 起始时间
     * @param endTime 结束时间
     * @param pageIndex 获取页码
     */
    public void getCloudRecordList(String beginTime, String endTime, int pageIndex) {
        // Does nothing when no presenter exists; otherwise pageIndex and the time range go to the
        // presenter together with the device's ID.
        if( mPersenter != null) {
            mPersenter.getCloudRecordList(mDeviceInfoBean.getDeviceId(), beginTime, endTime, pageIndex);
        }
    }

    /***
     * 获取更多列表
     * @param beginTime 起始时间
     * @param endTime 结束时间
     * @param pageIndex 获取页码
     */
    public void getMoreCloudRecordList(String beginTime, String endTime, int pageIndex) {
        // Same forwarding as getCloudRecordList, but it calls the presenter's method for fetching
        // a further page.
        if( mPersenter != null) {
            mPersenter.getMoreCloudRecordList(mDeviceInfoBean.getDeviceId(), beginTime, endTime, pageIndex);
        }
    }

    public List<CloudFileBean> getList() {
        // Returns whatever list the presenter holds.
        return mPersenter.getList();
    }

    /***
     * 删除云录像列表
     * @param fileNames 文件名集合
     */
    public void deleteCloudRecordList(List<String> fileNames) {
        if( mPersenter != null) {
            // The file names are forwarded unchanged with the device ID. The outcome comes back
            // through handleMessage as 1048693.
            mPersenter.deleteCloudRecordList(mDeviceInfoBean.getDeviceId(), fileNames);
        }
    }

    /***
     * 显示下载云录像列表页面
     */
    CloudManageDownFragment mCloudManageDownFragment;
    public void showCloudManageDownFragment() {
        if(mCloudManageDownFragment == null) {
            mCloudManageDownFragment = new CloudManageDownFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(mCloudManageDownFragment)) {
            addFragment(mCloudManageDownFragment, R.id.mediaplay_video_layout2_fr2, "CloudManageDownFragment");
        }
    }

    /***
     * 下载云录像
     * @param fileId 文件标识
     */
    public void downCloudRecord(String fileId) {
        if( mPersenter != null) {
            // Requests one file by its ID. Progress or results reach the download page through
            // handleMessage as 1048695.
            mPersenter.downCloudRecord(mDeviceInfoBean.getDeviceId(), fileId);
        }
    }

    public void showProgressBar(int type) {
        // Calls handleMessage directly instead of posting the message, so the dialog opens
        // synchronously with type as arg1.
        handleMessage(Message.obtain(null, 65592, type, 0));
    }


    public void dissProgressBar(int type) {
        // Closes the dialog opened for the same type by the same direct call path.
        handleMessage(Message.obtain(null, 65593, type, 0));
    }


}
