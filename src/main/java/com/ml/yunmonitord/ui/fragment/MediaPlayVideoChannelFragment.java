/*
 * Shows a scrollable channel list over the video player and passes taps to the owning
 * MediaPlayVideoFragment. The fields set before initCreat (setData, setNowType, setType,
 * setGroupId) decide the layout and the content. The adapter is seeded with the parent's playing
 * devices and the device list. It is then either filled with channels built from a device group,
 * or the parent is asked for channel info through getChannelInfo; setChannelInfo is the entry
 * point that puts channel data into the adapter. Tapping cancel or the root area asks the parent
 * to go back, and tapping a row calls the parent's changeOpenDevice.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.MediaPlayChannelAdapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MediaPlayVideoChannelFragment extends BaseFragment<MediaPlayVideoFragment>
        implements MediaPlayChannelAdapter.onClick {
    public static final String TAG = "MediaPlayVideoChannelFragment";
    public static final int MEDIA_PLAY_VIDEO_LANDSCAPE = 1;
    public static final int MEDIA_PLAY_VIDEO_VERTICAL = 2;
    public static final int MEDIA_PLAY_VIDEO_LADDER = 3;
    @BindView(R.id.media_play_video_channel_layout_recyeler)
    RecyclerView mediaPlayVideoChannelLayoutRecyeler;
    @BindView(R.id.media_play_video_channel_layout_root)
    ConstraintLayout mediaPlayVideoChannelLayoutRoot;
    @BindView(R.id.media_play_channel_layout_cancle)
    LinearLayout mediaPlayChannelLayoutCancle;
    private MediaPlayChannelAdapter mediaPlayChannelAdapter;
    private int nowType = MEDIA_PLAY_VIDEO_VERTICAL;//目前显示的模式，只有横屏的对齐方式不一样
    List<DeviceInfoBean> list;
    String groupId;
    /**
     * 2 builds channel entries from the group named by groupId; every other value, including the
     * default 1, asks the parent through getChannelInfo instead.
     */
    int type=1;
    int chanNum = 0;

    public int getNowType() {
        return nowType;
    }

    public void setNowType(int nowType) {
        this.nowType = nowType;
    }

    /**
     * Drops the data if it is called before initCreat has created the adapter.
     */
    public void setChannelInfo(ChannelListInfoBean data) {
        if (mediaPlayChannelAdapter != null) {
            mediaPlayChannelAdapter.setChannelListInfoBean(data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_video_channel_layout;
    }

    @Override
    public void initCreat() {
        mediaPlayChannelLayoutCancle.setOnClickListener(this);
        mediaPlayChannelAdapter = new MediaPlayChannelAdapter();
        // Root clicks are handled as well, so a tap on the root area that no child view consumes
        // is treated like cancel.
        mediaPlayVideoChannelLayoutRoot.setOnClickListener(this);
        // Landscape moves the list to a fixed-width panel on the parent's right with a landscape
        // background and white text.
        if (nowType == MEDIA_PLAY_VIDEO_LANDSCAPE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoChannelLayoutRecyeler.getLayoutParams();
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            // 0 is ConstraintLayout's parent id and -1 means unset; together with height 0
            // (match-constraint), the list spans the parent's full height along its right edge.
            layoutParams.leftToLeft = -1;
            layoutParams.rightToRight = 0;
            layoutParams.width = mActivity.getResources().getDimensionPixelOffset(R.dimen.user_edit_dialog_fragment_h);
            layoutParams.height = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            mediaPlayVideoChannelLayoutRecyeler.setLayoutParams(layoutParams);
            mediaPlayVideoChannelLayoutRecyeler.setBackgroundResource(R.color.play_video_landscape_child_bg);
            mediaPlayChannelAdapter.setTextColor(R.color.white);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        mediaPlayVideoChannelLayoutRecyeler.setLayoutManager(linearLayoutManager);
        mediaPlayVideoChannelLayoutRecyeler.setAdapter(mediaPlayChannelAdapter);
        mediaPlayChannelAdapter.setListener(this);
        // Runs before the branch below so the selection and device list are in place before any
        // channel info is added.
        updataData();
        if(type==2){
            // A null or empty groupId leaves the adapter with only the device list and does not
            // ask the parent for channel info either.
            if(!TextUtils.isEmpty(groupId)){
                List<DeviceGroupInfo.BodyBean.DeviceListBean> device4Group = DeviceListController.getInstance().getDevice4Group(groupId);
                ChannelListInfoBean channelListInfoBean=new ChannelListInfoBean();
                channelListInfoBean.setResultCode(0);
                List<ChannelListInfoBean.ChannelStatusBean> channelStatus=new ArrayList<>();
                // For example, a group with devices on channels 2 and 5 yields entries for
                // channels 2 and 5, each named with the device_group_string3 text plus its number.
                for(int i=0;i<device4Group.size();i++){
                    ChannelListInfoBean.ChannelStatusBean channelStatusBean=new ChannelListInfoBean.ChannelStatusBean();
                    channelStatusBean.setChannel(device4Group.get(i).getChannel());
                    channelStatusBean.setChannelName(getString(R.string.device_group_string3)+ device4Group.get(i).getChannel());
                    channelStatus.add(channelStatusBean);
                }
                channelListInfoBean.setChannelStatus(channelStatus);
                if (mediaPlayChannelAdapter != null) {
                    mediaPlayChannelAdapter.setChannelListInfoBean(channelListInfoBean);
                    mediaPlayChannelAdapter.setType(2);
                }
            }
        }else{
            // Modes other than the group mode take their channel data from the parent instead of
            // building it here.
            getMyParentFragment().getChannelInfo();
        }
    }

    /**
     * Marks the parent's playing devices as selected and passes the setData list to the adapter as
     * it is.
     */
    private void updataData() {
        Map<String, String> nowPalyDevice = getMyParentFragment().getNowPalyDevice();
        mediaPlayChannelAdapter.setSelect(nowPalyDevice);
        mediaPlayChannelAdapter.setData(list);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // Cancel taps and root taps both go to the parent's onBackPressed.
        switch (v.getId()) {
            case R.id.media_play_channel_layout_cancle:
                getMyParentFragment().onBackPressed();
                break;
            case R.id.media_play_video_channel_layout_root:
                getMyParentFragment().onBackPressed();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /***********************************************************************
     * 扩展接口  setData(List < DeviceInfoBean > ) ：传入设备列表数据,必须调用
     * onItemClick(DeviceInfoBean, int) ：Item的点击回调
     * getNowType(): 获取当前的布局模式
     ************************************************************************/

    public void setData(List<DeviceInfoBean> data) {
        this.list=data;
    }

    @Override
    public String onItemClick(DeviceInfoBean deviceInfoBean, int type) {
        // Returns the parent's changeOpenDevice result for the tapped device.
        return getMyParentFragment().changeOpenDevice(deviceInfoBean);
    }

    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Read only in initCreat, so changing it afterwards does not change the shown list.
        this.type = type;
    }

    public int getChanNum() {
        return chanNum;
    }

    public void setChanNum(int chanNum) {
        this.chanNum = chanNum;
    }
}
