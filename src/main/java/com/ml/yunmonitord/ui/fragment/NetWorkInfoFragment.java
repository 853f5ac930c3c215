/*
 * Shows the network settings of a cloud device as a read-only list in the reused device set
 * layout. On view creation it asks the parent DeviceSetFragment2 for data. An NVR first gets its
 * card list, and that reply triggers a request for the first card's info; other devices ask for
 * the info directly. Each info reply rebuilds the rows from the net_work_info titles. For an NVR
 * the card row opens a list dialog, and the choice comes back through editChange, which requests
 * that card's info.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.NetCardCollectionBean;
import com.ml.yunmonitord.model.NetCardInfoBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only network info of a cloud device, asked for through the parent DeviceSetFragment2. An NVR
 * first lists its net cards (65656) and shows the first one; tapping the card row picks another.
 * The info itself arrives as 65589.
 */
public class NetWorkInfoFragment extends BaseFragment<DeviceSetFragment2> implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = "NetWorkInfoFragment";
    private DeviceSetAdapter deviceSetAdapter;
    /**
     * Last info reply; creatTitleBean reads it for every row.
     */
    private NetCardInfoBean mNetCardInfoBean;
    /**
     * Set only for an NVR; OnItemViewClick needs it to open the picker.
     */
    private NetCardCollectionBean mNetCardCollectionBean;
    /**
     * The card whose info is shown; null makes row 0 show the default route instead.
     */
    private NetCardCollectionBean.NetCardsBean netCardsBean;
    /**
     * Created on the first click and reused afterwards.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void initCreat() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout is shared with the device set page, so its extra area and delete button are
        // hidden.
        view.findViewById(R.id.device_set_layout_fl).setVisibility(View.GONE);
        view.findViewById(R.id.device_set_layout_delet_device).setVisibility(View.GONE);
        TitleView title = view.findViewById(R.id.device_set_layout_title);
        title.setTitleColor(R.color.font_base_color);
        title.setLayoutBg(R.color.white);
        title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.network_info), this);
        RecyclerView recyclerView = view.findViewById(R.id.device_set_layout_rl);
        deviceSetAdapter = new DeviceSetAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);
        if (isNVR()) {
            getMyParentFragment().getNetCardCollection();
        } else {
            // Non-NVR devices have no card, so row 0 will show the route.
            netCardsBean = null;
            getMyParentFragment().getNetCardInfo();
        }
    }

    private boolean isNVR() {
        // NVR detection uses the product key of the parent's device.
        return DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()) == DeviceUtils.DeviceTypeForPK.NVR;
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        // super.leftClick runs after the back step in both cases.
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65656:
                // The presenter leaves the loading dialog of the card list open for this page.
                ((HomeAcitivty) mActivity).cancleLoadDialog(65656);
                mNetCardCollectionBean = (NetCardCollectionBean) msg.obj;
                // A null or empty card list requests nothing, so the page stays empty.
                if (mNetCardCollectionBean != null && mNetCardCollectionBean.getNetCards() != null && !mNetCardCollectionBean.getNetCards().isEmpty()) {
                    netCardsBean = mNetCardCollectionBean.getNetCards().get(0);
                    getMyParentFragment().getNetCardInfo(netCardsBean.getIfName());
                }
                break;
            case 65589:
                mNetCardInfoBean = (NetCardInfoBean) msg.obj;
                // Rows are rebuilt only when info arrived and the adapter exists.
                if (mNetCardInfoBean != null && deviceSetAdapter != null) {
                    initItemData();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * One row per net_work_info entry, with dividers after the first and the third row.
     */
    private void initItemData() {
        String[] stringArray = mActivity.getResources().getStringArray(R.array.net_work_info);
        ArrayList<TitleItemBean> titleItemBeen = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            titleItemBeen.add(creatTitleBean(stringArray[i], i));
        }
        // Dividers go in after the loop: [r0,r1,r2,r3] becomes [r0,div,r1,r2,r3], then
        // [r0,div,r1,r2,div,r3]. The array needs at least three entries, or add(4) is out of
        // range.
        titleItemBeen.add(1, TitleItemBean.creatTypeItemTitle());
        titleItemBeen.add(4, TitleItemBean.creatTypeItemTitle());
        deviceSetAdapter.setData(titleItemBeen);
    }

    private TitleItemBean creatTitleBean(String title, int position) {
        TitleItemBean titleItemBean = new TitleItemBean<>();
        String forbidden = MyApplication.getInstance().getResources().getString(R.string.forbidden);
        String startUsing = MyApplication.getInstance().getResources().getString(R.string.start_using);
        String defaultRoute = mNetCardInfoBean.getDefaultRoute() == null ? "" : mNetCardInfoBean.getDefaultRoute();
        // Each position maps to item type 530 plus the position, from 0 → 530 up to 10 → 540;
        // other positions get an empty init().
        switch (position) {
            case 0:
                // An NVR shows the card in use, the only row with a click action; an IPC its route.
                if (netCardsBean != null) {
                    titleItemBean.init(title, R.mipmap.arrow_right_gray, netCardsBean.getIfName(), 530);
                } else {
                    titleItemBean.init(title, 0, defaultRoute, 530);
                }
                break;
            case 1:
                titleItemBean.init(title, 0, mNetCardInfoBean.getIP(), 531);
                break;
            case 2:
                // 0 shows the forbidden text and any other value start_using; AutoDNS below works
                // the same way.
                titleItemBean.init(title, 0, mNetCardInfoBean.getDHCP() == 0 ? forbidden : startUsing, 532);
                break;
            case 3:
                titleItemBean.init(title, 0, mNetCardInfoBean.getNetmask(), 533);
                break;
            case 4:
                titleItemBean.init(title, 0, mNetCardInfoBean.getMacAddress(), 534);
                break;
            case 5:
                // The int port becomes text; for example, 80 becomes "80".
                titleItemBean.init(title, 0, mNetCardInfoBean.getHTTPPort() + "", 535);
                break;
            case 6:
                titleItemBean.init(title, 0, mNetCardInfoBean.getRTMPPort() + "", 536);
                break;
            case 7:
                titleItemBean.init(title, 0, mNetCardInfoBean.getAutoDNS() == 0 ? forbidden : startUsing, 537);
                break;
            case 8:
                titleItemBean.init(title, 0, mNetCardInfoBean.getMainDNS(), 538);
                break;
            case 9:
                titleItemBean.init(title, 0, mNetCardInfoBean.getSubDNS(), 539);
                break;
            case 10:
                // The last row always shows the route, so a non-NVR device shows it both in row 0
                // and here.
                titleItemBean.init(title, 0, defaultRoute, 540);
                break;
            default:
                titleItemBean.init();
                break;
        }
        return titleItemBean;
    }

    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int position) {
        // Only row 0 reacts, and only once a card list has arrived, which happens only for an NVR.
        if (titleItemBean.getItemType() == 530 && mNetCardCollectionBean != null) {
            List<String> names = new ArrayList<>();
            for (NetCardCollectionBean.NetCardsBean bean : mNetCardCollectionBean.getNetCards()) {
                names.add(bean.getIfName());
            }
            if (mChannelEncodeSetDialogFragment == null) {
                mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
            }
            // The dialog is not shown again while visible; it gets the tapped row's title and type
            // 530.
            if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
                mChannelEncodeSetDialogFragment.initData(530, titleItemBean.getItemTitle(), names);
                mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
            }
        }
    }

    /**
     * The card picked in the list dialog: its info is asked for again.
     */
    public void editChange(String value, int type, int position) {
        // Selects the first card whose name equals value, and an unknown name changes nothing. The
        // card list is needed here, and it always exists when the dialog could open.
        for (NetCardCollectionBean.NetCardsBean bean : mNetCardCollectionBean.getNetCards()) {
            if (value.equals(bean.getIfName())) {
                netCardsBean = bean;
                getMyParentFragment().getNetCardInfo(bean.getIfName());
                break;
            }
        }
    }
}
