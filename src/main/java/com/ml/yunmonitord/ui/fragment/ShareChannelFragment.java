/*
 * Lets the user pick which child channels of the parent fragment's device go into a share, then
 * hands the picked set back to the parent. initView loads the channels into list and pre-checks
 * them: from the rule being edited when type is 3, otherwise the first up to 32. It then gives
 * list to the adapter, and both the item clicks and the select-all checkbox work on the check
 * flags held in list. The complete button turns checked entries into ShareChBean objects and
 * routes them by type. type, power, the rule and the user must be set before the view is created,
 * since initView reads them once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ShareChannelAdapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelFragment extends BaseFragment<ShareDeviceFragment> {

    public static final String TAG = ShareChannelFragment.class.getSimpleName();

    @BindView(R.id.share_ch_back)
    ImageView mBackView;

    @BindView(R.id.share_ch_complete)
    TextView mCompleteTextView;

    @BindView(R.id.share_ch_cb)
    CheckBox mCheckBox;

    @BindView(R.id.share_ch_rv)
    RecyclerView mRecyclerView;

    ShareChannelAdapter mShareChannelAdapter;

    /**
     * Channel devices shown in the list; their check flags are the selection that the checkbox
     * listener, item clicks and the complete button all read or write.
     */
    List<DeviceInfoBean> list = new ArrayList<>();

    /**
     * Channels already stored in the rule being edited; filled only when type is 3.
     */
    List<ShareChBean> mSharelist = new ArrayList<>();

    /**
     * Permission mask passed to addShareChooseFragment when type is 1; reset to 0 in
     * onDestroyView.
     */
    public int power;

    /**
     * Picks where the complete button sends the selection: 1 goes to addShareChooseFragment, 2 to
     * fromChannelEdit, and any other value goes into shareRuleHasPowerBean for
     * fromContextEditUser.
     */
    public int type;

    private ShareRuleHasPowerBean shareRuleHasPowerBean;

    private UserInfoBean userInfoBean;

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ShareRuleHasPowerBean getShareRuleHasPowerBean() {
        return shareRuleHasPowerBean;
    }

    public void setShareRuleHasPowerBean(ShareRuleHasPowerBean shareRuleHasPowerBean) {
        this.shareRuleHasPowerBean = shareRuleHasPowerBean;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfo(UserInfoBean shareRuleHasPowerBean) {
        this.userInfoBean = shareRuleHasPowerBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_for_ch;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        initView();
    }

    private void initView() {
        // Both lists are cleared so that running initView again on the same instance does not
        // append the channels a second time.
        mSharelist.clear();
        list.clear();
        mBackView.setOnClickListener(this);
        mCompleteTextView.setOnClickListener(this);
        mShareChannelAdapter = new ShareChannelAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mShareChannelAdapter);
        mShareChannelAdapter.setClickListener(new ShareChannelAdapter.ShareChannelAdapterOnclick() {
            @Override
            public void ListViewAdapterClick(DeviceInfoBean itemStr, View view, int position) {

                // at most 32 channels can be shared
                int maxSize = list.size();
                maxSize = maxSize < 32 ? maxSize : 32;
                // Keeps the select-all box in step with item clicks. It is cleared when nothing is
                // checked and set once the checked count equals min(list size, 32), so 40 channels
                // need 32 checks. Changing it here also runs the checkbox listener registered
                // below, which rewrites the flags.
                if (mShareChannelAdapter.checkSize() == 0) {
                    mCheckBox.setChecked(false);
                } else if (mShareChannelAdapter.checkSize() == maxSize) {
                    mCheckBox.setChecked(true);
                }
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                int maxSize = list.size();
                maxSize = maxSize < 32 ? maxSize : 32;
                // Checking marks only the first min(size, 32) channels, so with 40 channels
                // entries 33 to 40 stay unchecked; unchecking clears every channel.
                if (isChecked) {
                    int realSize = maxSize;
                    for (int i = 0; i < realSize; i++) {
                        list.get(i).setCheck(true);
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(false);
                    }
                }
                mShareChannelAdapter.notifyDataSetChanged();
            }
        });
        // Channels are fetched from the controller by the parent's device id, and each flag is
        // reset so the pre-check below starts from an all-clear state.
        List<DeviceInfoBean> beans = DeviceListController.getInstance().getChildDeviceInfoBean(getMyParentFragment().getDeviceInfoBean().getDeviceId());
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setCheck(false);
            }
            list.addAll(beans);
        }
        if (type == 3 && shareRuleHasPowerBean != null && shareRuleHasPowerBean.sharelist != null) {
            mSharelist.addAll(shareRuleHasPowerBean.sharelist);
        }

        // Editing a rule: a channel is checked when its device id equals a stored iotId. The
        // select-all box is set only when the stored count equals the channel count, and because
        // its listener is already registered this also runs that listener if the box was
        // unchecked.
        if (mSharelist.size() > 0) {
            for (int i = 0; i < mSharelist.size(); i++) {
                for (int k = 0; k < list.size(); k++) {
                    if (mSharelist.get(i).getIotId().equals(list.get(k).getDeviceId())) {
                        list.get(k).setCheck(true);
                        break;
                    }
                }
            }
            if (mSharelist.size() == list.size()) {
                mCheckBox.setChecked(true);
            }
        } else {
            // With nothing stored, the first up to 32 channels start checked: 5 channels are all
            // checked, while with 50 only the first 32 are.
            if (mSharelist.size() == 0) {
                int maxSize = list.size();
                maxSize = maxSize < 32 ? maxSize : 32;
                for (int i = 0; i < maxSize; i++) {
                    list.get(i).setCheck(true);
                }
                mCheckBox.setChecked(true);
            }
        }
        mShareChannelAdapter.setData(list);
        // After the adapter has its data, the parent is asked for channel info.
        getMyParentFragment().getChannelInfo();
    }

    /**
     * The adapter exists only after initView, so channel info that arrives earlier is dropped.
     */
    public void setChannelInfo(ChannelListInfoBean bean) {
        if (mShareChannelAdapter != null) {
            mShareChannelAdapter.setChannelListInfoBean(bean);
        }
    }


    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.share_ch_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.share_ch_complete:
                // Each checked entry becomes a ShareChBean whose channel number is its position
                // plus one and whose name pads that number to two digits: index 4 gives ch 5 and
                // "CH05", index 11 gives ch 12 and "CH12".
                List<ShareChBean> list1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck) {
                        ShareChBean shareChBean = new ShareChBean();
                        int chName = i + 1;
                        shareChBean.setCh(chName);
                        shareChBean.setIotId(list.get(i).getDeviceId());
                        shareChBean.setDeviceName((chName > 9 ? "CH" + chName : "CH0" + chName));
                        list1.add(shareChBean);
                    }
                }
                // An empty selection and one over 32 each show a toast and stop, so only 1 to 32
                // channels are passed on.
                if (list1.size() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string9));
                } else if (list1.size() > 32) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_string1));
                } else if (type == 1) {
                    getMyParentFragment().addShareChooseFragment(power, list1);
                } else if (type == 2) {
                    getMyParentFragment().fromChannelEdit(list1);
                } else {
                    // Any type other than 1 or 2 writes into shareRuleHasPowerBean, so it must
                    // have been set before this click.
                    shareRuleHasPowerBean.sharelist = list1;
                    getMyParentFragment().fromContextEditUser(shareRuleHasPowerBean, userInfoBean);
                }
                break;
            default:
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
    public void onDestroyView() {
        // Clears the rule and power so a later view starts without them; type and userInfoBean are
        // kept.
        shareRuleHasPowerBean = null;
        power = 0;
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
