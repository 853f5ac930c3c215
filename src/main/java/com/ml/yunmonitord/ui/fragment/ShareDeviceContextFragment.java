/*
 * Lets the user pick share permissions as a bit mask held in nowSelect, where list item i stands
 * for the value 2^i and item 0 is always on. initCreat seeds the mask, taking it from the edited
 * rule when type is 3 and otherwise using 1. It then builds the items from a string array and
 * marks each one selected by its bit, after which onItemClick adds or subtracts bits as items
 * toggle. The title's right button sends the mask on: for a device of type 0 that is not HVR,
 * types 1 and 3 continue to channel selection, otherwise the mask goes to the share-method screen
 * or an edit path.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ShareDeviceContextAdapter;
import com.ml.yunmonitord.model.ShareDeviceContextBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceContextFragment extends BaseFragment<ShareDeviceFragment> implements ShareDeviceContextAdapter.ItemClick {

    public static final String TAG = ShareDeviceContextFragment.class.getSimpleName();

    @BindView(R.id.share_device_for_share_layout_title)
    TitleView shareDeviceForShareLayoutTitle;

    @BindView(R.id.share_device_for_share_layout_tv)
    TextView shareDeviceForShareLayoutTV;

    @BindView(R.id.share_device_for_share_layout_rl)
    RecyclerView shareDeviceForShareLayoutRl;

    private ShareDeviceContextAdapter shareDeviceContextAdapter;

    /**
     * Permission mask, where 0 means not yet seeded; items 0 and 2 selected give 1 + 4 = 5.
     */
    private int nowSelect = 0;

    private int type;

    private ShareRuleHasPowerBean shareRuleHasPowerBean;

    private UserInfoBean userInfoBean;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_for_context2;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        shareDeviceForShareLayoutTitle.setTitleColor(R.color.font_base_color);
        shareDeviceForShareLayoutTitle.setLayoutBg(R.color.white);
        shareDeviceForShareLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.share_context),
                mActivity.getResources().getString(R.string.complete), this);

        // Editing a rule starts from its stored mask. Other types keep a non-zero mask already on
        // this instance, or start at 1 so only item 0 is set.
        if (type == 3 && shareRuleHasPowerBean != null) {
            nowSelect = shareRuleHasPowerBean.power;
        } else if (nowSelect == 0) {
            nowSelect = 1;
        }
        List<ShareDeviceContextBean> list = initView();
        shareDeviceContextAdapter = new ShareDeviceContextAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        shareDeviceForShareLayoutRl.setAdapter(shareDeviceContextAdapter);
        shareDeviceForShareLayoutRl.setLayoutManager(manager);
        shareDeviceContextAdapter.setData(list);
        shareDeviceContextAdapter.setListener(this);
        shareDeviceForShareLayoutTV.setOnClickListener(this);

        // The right title text becomes next only where rigthClick continues to channel selection;
        // otherwise it stays as complete.
        if (getMyParentFragment().getDeviceInfoBean().getDeviceType() == 0 && !getMyParentFragment().getDeviceType().equals("HVR")) {
            if (type == 1 || type == 3) {
                shareDeviceForShareLayoutTitle.setTitleRightTV(mActivity.getResources().getString(R.string.next));
            }
        }
    }


    private List<ShareDeviceContextBean> initView() {
        List<ShareDeviceContextBean> list = new ArrayList<>();
        String[] strings = mActivity.getResources().getStringArray(R.array.share_device_context_type);
        for (int i = 0; i < strings.length; i++) {
            ShareDeviceContextBean bean = new ShareDeviceContextBean();
            // Item 6 takes a different label when the device's product type is MINIONS.
            if (i == 6) {
                if (DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()) == DeviceUtils.DeviceTypeForPK.MINIONS) {
                    bean.setItemName(getString(R.string.alarm_config_permisson));
                } else {
                    bean.setItemName(strings[i]);
                }
            } else {
                bean.setItemName(strings[i]);
            }
            // each permission item is one bit of the power mask
            bean.setContextInt((int) Math.pow(2, i));
            // Item 0 is always shown selected; the others are selected when
            // ShareWeekAndContentUtils.hasContext returns true for the mask and their index.
            bean.setSelect(i == 0 ? true : ShareWeekAndContentUtils.hasContext(nowSelect, i));
            list.add(bean);
        }
        return list;
    }

    @Override
    public void onFastClick(View view) {
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            // This text link and onItemExplainClick open the same permission description dialog
            // for the parent's device.
            case R.id.share_device_for_share_layout_tv:
                SharingPermissionDescriptionDialogFragment fragment = new SharingPermissionDescriptionDialogFragment();
                fragment.setTransparentBg(true);
                fragment.setDeviceInfoBean(getMyParentFragment().getDeviceInfoBean());
                fragment.show(getChildManager(), "SharingPermissionDescriptionDialogFragment");
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // The same device test as in initCreat picks the route. For a type 0 device that is not
        // HVR, type 1 goes to channel selection with no rule, and other types except 2 first write
        // the mask into the rule and then go to channel selection with it. In every other case,
        // type 1 goes straight to the share-method screen with no channel list.
        if (getMyParentFragment().getDeviceInfoBean().getDeviceType() == 0 && !getMyParentFragment().getDeviceType().equals("HVR")) {
            if (type == 1) {
                getMyParentFragment().addShareChannelFragment(type, nowSelect, null, null);
            } else if (type == 2) {
                getMyParentFragment().fromContextEdit(nowSelect);
            } else {
                // Any type other than 1 or 2 writes into shareRuleHasPowerBean, so it must be
                // non-null here.
                shareRuleHasPowerBean.power = nowSelect;
                getMyParentFragment().addShareChannelFragment(type, nowSelect, shareRuleHasPowerBean, userInfoBean);
            }
        } else {
            if (type == 1) {
                getMyParentFragment().addShareChooseFragment(nowSelect, null);
            } else if (type == 2) {
                getMyParentFragment().fromContextEdit(nowSelect);
            } else {
                shareRuleHasPowerBean.power = nowSelect;
                getMyParentFragment().fromContextEditUser(shareRuleHasPowerBean, userInfoBean);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the rule and zeroing the mask makes the next initCreat reseed from the current
        // rule or from the default 1.
        shareRuleHasPowerBean = null;
        nowSelect = 0;
        super.onDestroyView();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShareRuleHasPowerBean(ShareRuleHasPowerBean shareRuleHasPowerBean) {
        this.shareRuleHasPowerBean = shareRuleHasPowerBean;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfoBean = userInfo;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onItemClick(ShareDeviceContextBean bean, int i) {
        // Item 0 is never subtracted: its click only adds one, and only when
        // ShareWeekAndContentUtils.hasVideo returns a positive value for the current mask.
        if (i == 0) {
            if (ShareWeekAndContentUtils.hasVideo(nowSelect) > 0) {
                nowSelect++;
            }
        } else {
            // Other items add their bit when their flag reads selected and subtract it otherwise,
            // so mask 1 with item 3 (value 8) selected becomes 9, then returns to 1 when it is
            // deselected.
            if (bean.isSelect()) {
                nowSelect += bean.getContextInt();
            } else {
                nowSelect -= bean.getContextInt();
            }
        }
    }


    @Override
    public void onItemExplainClick(int position) {
        SharingPermissionDescriptionDialogFragment fragment = new SharingPermissionDescriptionDialogFragment();
        fragment.setTransparentBg(true);
        fragment.setDeviceInfoBean(getMyParentFragment().getDeviceInfoBean());
        fragment.show(getChildManager(), "SharingPermissionDescriptionDialogFragment");
    }
}
