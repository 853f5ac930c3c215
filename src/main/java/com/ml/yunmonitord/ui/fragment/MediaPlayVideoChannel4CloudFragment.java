/*
 * Shows a channel or device picker as a child of the cloud playback fragment and routes the user's
 * choices back to that parent. The parent supplies the device list, through setData, and the
 * currently playing selection. Which mode applies is set before creation through setType,
 * setGroupId and setNowType, because initCreat reads them only once. In mode 2 the channel entries
 * are built locally from a device group. Otherwise the parent is asked to fetch channel info,
 * which reaches the adapter through setChannelInfo. Tapping cancel or the root area closes the
 * picker through the parent's back handling.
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

public class MediaPlayVideoChannel4CloudFragment extends BaseFragment<MediaPlayVideo4CloudFragment> implements MediaPlayChannelAdapter.onClick {
    public static final String TAG = "MediaPlayVideoChannel4CloudFragment";
    @BindView(R.id.media_play_video_channel_layout_recyeler)
    RecyclerView mediaPlayVideoChannelLayoutRecyeler;
    @BindView(R.id.media_play_video_channel_layout_root)
    ConstraintLayout mediaPlayVideoChannelLayoutRoot;
    /**
     * Created in initCreat, so it is null before that point. Every method that touches it runs
     * after creation or checks for null.
     */
    private MediaPlayChannelAdapter mediaPlayChannelAdapter;

    public static final int MEDIA_PLAY_VIDEO_LANDSCAPE = 1;//横屏
    public static final int MEDIA_PLAY_VIDEO_VERTICAL = 2;//竖屏
    /**
     * Decides the layout in initCreat only. Changing it after creation has no visible effect.
     */
    private int nowType = MEDIA_PLAY_VIDEO_VERTICAL;

    public int getNowType() {
        return nowType;
    }

    public void setNowType(int nowType) {
        this.nowType = nowType;
    }

    @BindView(R.id.media_play_channel_layout_cancle)
    LinearLayout mediaPlayChannelLayoutCancle;


    /**
     * Silently ignored if called before initCreat has created the adapter.
     */
    public void setChannelInfo(ChannelListInfoBean bean) {
        if (mediaPlayChannelAdapter != null)
            mediaPlayChannelAdapter.setChannelListInfoBean(bean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_video_channel_layout;
    }

    @Override
    public void initCreat() {
        mediaPlayChannelLayoutCancle.setOnClickListener(this);
        mediaPlayChannelAdapter = new MediaPlayChannelAdapter();
        mediaPlayVideoChannelLayoutRoot.setOnClickListener(this);
        // Landscape mode moves the list from its default placement to a full-height panel anchored
        // on the right edge.
        if (nowType == MEDIA_PLAY_VIDEO_LANDSCAPE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoChannelLayoutRecyeler.getLayoutParams();
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // A value of -1 is ConstraintLayout's UNSET, which removes the left constraint so that
            // only the right edge anchors the panel.
            layoutParams.leftToLeft = -1;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.width = mActivity.getResources().getDimensionPixelOffset(R.dimen.user_edit_dialog_fragment_h);
            // With top and bottom both tied to the parent, a height of 0 means "match
            // constraints", so the list fills the full height.
            layoutParams.height = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            mediaPlayVideoChannelLayoutRecyeler.setLayoutParams(layoutParams);
            mediaPlayVideoChannelLayoutRecyeler.setBackgroundResource(R.color.play_video_landscape_child_bg);
            mediaPlayChannelAdapter.setTextColor(R.color.white);
        }
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        mediaPlayVideoChannelLayoutRecyeler.setLayoutManager(gridLayoutManager);
        mediaPlayVideoChannelLayoutRecyeler.setAdapter(mediaPlayChannelAdapter);
        mediaPlayChannelAdapter.setListener(this);
        updataData();
        // In device-group mode a non-empty groupId is required. With an empty or null id nothing
        // is loaded here and the parent is not asked either.
        if (type == 2) {
            if (!TextUtils.isEmpty(groupId)) {
                List<DeviceGroupInfo.BodyBean.DeviceListBean> deviceGroupList = DeviceListController.getInstance().getDevice4Group(groupId);
                ChannelListInfoBean channelListInfoBean = new ChannelListInfoBean();
                channelListInfoBean.setResultCode(0);
                List<ChannelListInfoBean.ChannelStatusBean> channelStatusBeans = new ArrayList<>();
                for (int i = 0; i < deviceGroupList.size(); i++) {
                    ChannelListInfoBean.ChannelStatusBean channelStatusBean = new ChannelListInfoBean.ChannelStatusBean();
                    channelStatusBean.setChannel(deviceGroupList.get(i).getChannel());
                    // The displayed name is a fixed string resource followed by the channel
                    // number. Channel 3, for example, shows that prefix immediately followed by
                    // "3".
                    channelStatusBean.setChannelName(getString(R.string.device_group_string3) + deviceGroupList.get(i).getChannel());
                    channelStatusBeans.add(channelStatusBean);
                }
                channelListInfoBean.setChannelStatus(channelStatusBeans);
                // The adapter always exists at this point. The check is kept as a guard. Switching
                // the adapter to type 2 marks its rows as group entries.
                if (mediaPlayChannelAdapter != null) {
                    mediaPlayChannelAdapter.setChannelListInfoBean(channelListInfoBean);
                    mediaPlayChannelAdapter.setType(2);
                }
            }
        } else {
            // Channel mode delegates loading to the parent. The list reaches the adapter later,
            // when setChannelInfo is called.
            getMyParentFragment().getChannelInfo();
        }
    }

    /**
     * Pushes the parent's current playing-device map as the selection and the list from setData as
     * the rows. setData must be called before creation, or the adapter receives null.
     */
    private void updataData() {
        Map<String, String> nowPalyDevice = getMyParentFragment().getNowPalyDevice();
        mediaPlayChannelAdapter.setSelect(nowPalyDevice);
        mediaPlayChannelAdapter.setData(list);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, so no message is treated as handled by this fragment.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so back handling is left to the caller.
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_channel_layout_cancle:
            // Both the cancel button and the root area close the picker. They do so by invoking
            // the parent's back handling instead of removing this fragment directly.
            case R.id.media_play_video_channel_layout_root:
                getMyParentFragment().onBackPressed();
                break;
            default:
                break;

        }
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Device rows for the adapter. They are read only once, in updataData, during initCreat.
     */
    List<DeviceInfoBean> list;

    public void setData(List<DeviceInfoBean> list) {
        this.list = list;
    }


    @Override
    public String onItemClick(DeviceInfoBean deviceInfoBean, int position) {
        return getMyParentFragment().changeOpenDevice(deviceInfoBean);
    }


    /**
     * Read only in initCreat when type is 2. It selects which device group's channels are listed.
     */
    String groupId;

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
        this.type = type;
    }

    //type 1 通道
    //type 2 设备组
    int type = 1;
    /**
     * Held for callers through the getter and setter. It has no effect on this class's own logic.
     */
    int chanNum = 0;

    public int getChanNum() {
        return chanNum;
    }

    public void setChanNum(int chanNum) {
        this.chanNum = chanNum;
    }
}
