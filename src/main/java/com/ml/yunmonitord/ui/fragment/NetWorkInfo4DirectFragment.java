/*
 * Shows a device's network settings as a list of label/value rows, using getMyParentFragment() for
 * device details and for sending requests whose replies come back through handleMessage. initCreat
 * registers under TAG and picks the request by the device's channel count. One channel asks
 * directly for network info (20504). Otherwise it first asks for the card list (20505), keeps the
 * first card, then requests that card's info (20512). Each reply closes its loading dialog before
 * checking arg1; a nonzero arg1 shows an error toast, and a non-null info result rebuilds the rows
 * in initItemData. Tapping the first row opens a chooser of interface names, and editChange
 * re-requests info for a matching card.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.NetCardCollectionBean;
import com.ml.yunmonitord.model.NetCardInfoBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class NetWorkInfo4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> implements DeviceSetAdapter.OnItemClick {
    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;
    public static final String TAG = "NetWorkInfo4DirectFragment";
    private DeviceSetAdapter deviceSetAdapter;
    /**
     * Filled by replies 20504 or 20512 and read by every branch of creatTitleBean, so initItemData
     * runs only after it is non-null.
     */
    private NetCardInfoBean mNetCardInfoBean;
    /**
     * Set only on the multi-channel path by reply 20505. getIfNameList and editChange iterate over
     * it.
     */
    private NetCardCollectionBean mNetCardCollectionBean;
    /**
     * The card whose info is shown. It starts as the first card in the list and is replaced in
     * editChange.
     */
    private NetCardCollectionBean.NetCardsBean netCardsBean;
    /**
     * Created on first use and then reused across row taps.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // Hides the child frame and the delete text so that only the title bar and the list are
        // visible.
        deviceSetLayoutFl.setVisibility(View.GONE);
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.network_info), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(layoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        // A channel count of exactly 1 takes the single-request path. Any other count goes through
        // the two-step card lookup.
        if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
            //ipc
            getMyParentFragment().getNetInfo4IPC(20504);
        } else {
            //nvr
            getMyParentFragment().getNetCard4NVR(20505);
        }
    }

    @Override
    public boolean onBackPressed() {
        // When a child fragment sits in the frame, back removes it and returns true to consume the
        // press. Otherwise the caller handles back.
        if (getFragment(R.id.device_set_layout_fl) != null) {
            removeFragment(R.id.device_set_layout_fl);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void leftClick() {
        // Passes back to the activity only when flagLeftClick returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The loading dialog is keyed by arg1. The reply cases pass their own request code
            // here so that the matching dialog is closed.
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 20505:
                // Re-enters this method with what 65593 and arg1 set to this reply's code. For
                // example, a 20505 reply calls cancleLoadDialog(20505).
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    mNetCardCollectionBean = (NetCardCollectionBean) i8HReplayRequsetBean.getResultData();
                    // A null result leaves the list as it was and sends no follow-up request.
                    if (mNetCardCollectionBean != null) {
                        //取第一个网卡的ifname
                        netCardsBean = mNetCardCollectionBean.getNetCards().get(0);
                        //再去请求
                        getMyParentFragment().getNetInfo4NVR(netCardsBean.getIfName(), 20512);
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20512:    //获取网卡信息
                // Both info replies, 20512 and 20504, share the same handling: close the dialog,
                // then rebuild the rows on success.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    mNetCardInfoBean = (NetCardInfoBean) i8HReplayRequsetBean.getResultData();
                    if (mNetCardInfoBean != null) {
                        initItemData();
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;

            case 20504:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    mNetCardInfoBean = (NetCardInfoBean) i8HReplayRequsetBean.getResultData();
                    if (mNetCardInfoBean != null) {
                        initItemData();
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void initItemData() {
        String[] stringArray = mActivity.getResources().getStringArray(R.array.net_work_info);
        ArrayList<TitleItemBean> titleItemBeen = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            titleItemBeen.add(creatTitleBean(stringArray[i], i));
        }
        // Separators go in after the titles are built. Adding at 1 turns [t0,t1,t2,t3…] into
        // [t0,sep,t1,t2,t3…], and adding at 4 then yields [t0,sep,t1,t2,sep,t3…]. The array needs
        // at least three titles for index 4 to be valid.
        titleItemBeen.add(1, TitleItemBean.creatTypeItemTitle());
        titleItemBeen.add(4, TitleItemBean.creatTypeItemTitle());
        deviceSetAdapter.setData(titleItemBeen);
    }

    private TitleItemBean creatTitleBean(String title, int position) {
        TitleItemBean titleItemBean = new TitleItemBean<>();
        // Rows are chosen by comparing title text with the array entries. A title equal to an
        // earlier entry therefore takes that earlier branch.
        if (mActivity.getResources().getStringArray(R.array.net_work_info)[0].equals(title)) {
            // On a single-channel device the first row shows the default route (empty when null).
            // Otherwise it shows the selected card's interface name, and only this row, type 530,
            // responds to taps.
            if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                //DefaultRoute 字段
                titleItemBean.init(title, 0, mNetCardInfoBean.getDefaultRoute() == null ? "" : mNetCardInfoBean.getDefaultRoute(), 530);
            } else {
                titleItemBean.init(title, 0, netCardsBean.getIfName(), 530);
            }
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[1].equals(title)) {
            titleItemBean.init(title, 0, mNetCardInfoBean.getIP(), 531);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[2].equals(title)) {
            // A DHCP value of 0 shows the forbidden string. Any other value shows the start_using
            // string. Auto DNS below follows the same rule.
            titleItemBean.init(title, 0, mNetCardInfoBean.getDHCP() == 0 ? MyApplication.getInstance().getResources().getString(R.string.forbidden) : MyApplication.getInstance().getResources().getString(R.string.start_using), 532);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[3].equals(title)) {
            titleItemBean.init(title, 0, mNetCardInfoBean.getNetmask(), 533);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[4].equals(title)) {
            titleItemBean.init(title, 0, mNetCardInfoBean.getMacAddress(), 534);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[5].equals(title)) {
            // Numeric ports are turned into text by concatenating them with an empty string.
            titleItemBean.init(title, 0, mNetCardInfoBean.getHTTPPort() + "", 535);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[6].equals(title)) {
            titleItemBean.init(title, 0, mNetCardInfoBean.getRTMPPort() + "", 536);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[7].equals(title)) {
            titleItemBean.init(title, 0, mNetCardInfoBean.getAutoDNS() == 0 ? MyApplication.getInstance().getResources().getString(R.string.forbidden) : MyApplication.getInstance().getResources().getString(R.string.start_using), 537);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[8].equals(title)) {
            titleItemBean.init(title, 0, mNetCardInfoBean.getMainDNS(), 538);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[9].equals(title)) {
            titleItemBean.init(title, 0, mNetCardInfoBean.getSubDNS(), 539);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[10].equals(title)) {
            titleItemBean.init(title, 0, mNetCardInfoBean.getDefaultRoute() == null ? "" : mNetCardInfoBean.getDefaultRoute(), 540);
        } else {
            titleItemBean.init();
        }
        return titleItemBean;
    }

    private void chooseChannelFragment(int type, String Name, List<String> channels) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        // The dialog is filled and shown only when it is not already showing, so repeated taps do
        // not stack copies.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(type, Name, channels);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int position) {
        // Row type 530 is the only one handled. Other rows ignore taps.
        switch (titleItemBean.getItemType()) {
            case 530:
                chooseChannelFragment(530, mActivity.getResources().getStringArray(R.array.net_work_info)[0], getIfNameList());
                break;
        }
    }

    //IFNAME
    public List<String> getIfNameList() {
        List<String> channelTips = new ArrayList<>();
        // Names are listed in the order the cards arrived in the collection.
        for (NetCardCollectionBean.NetCardsBean netCardsBean : mNetCardCollectionBean.getNetCards()) {
            channelTips.add(netCardsBean.getIfName());
        }
        return channelTips;
    }

    public void editChange(String str, int i, int type) {
        // Every card whose name matches sends its own request. If several cards share a name,
        // netCardsBean ends on the last one.
        for (NetCardCollectionBean.NetCardsBean netCardsBean1 : mNetCardCollectionBean.getNetCards()) {
            if (str.equals(netCardsBean1.getIfName())) {
                //再去请求
                netCardsBean = netCardsBean1;
                getMyParentFragment().getNetInfo4NVR(netCardsBean1.getIfName(), 20512);
            }
        }
    }
}
