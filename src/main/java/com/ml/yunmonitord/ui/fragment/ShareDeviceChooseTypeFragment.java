/*
 * Lets the user choose how the current share is delivered, through the first or second option
 * layout, and passes the type and channel list it was given straight to the matching parent
 * method. The first option is refused with a toast once the parent device already has 64 or more
 * children. The two help icons open a message window that explains each option, and its button
 * only dismisses it. The back icon and the title's left click go back unless flagLeftClick returns
 * true.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

public class ShareDeviceChooseTypeFragment extends BaseFragment<ShareDeviceFragment> {

    public static final String TAG = ShareDeviceChooseTypeFragment.class.getSimpleName();

    @BindView(R.id.share_choose_back)
    ImageView mBackView;

    @BindView(R.id.share_choose_wen1)
    ImageView mImageView1;

    @BindView(R.id.share_choose_wen2)
    ImageView mImageView2;

    @BindView(R.id.share_choose1)
    LinearLayout mShareToIDLayout;

    @BindView(R.id.share_choose2)
    LinearLayout mShareToEWMLayout;

    /**
     * Share type, forwarded unchanged to the parent; it must be set before an option is tapped.
     */
    private int type;

    /**
     * Selected channels, forwarded unchanged to the parent by both options.
     */
    public List<ShareChBean> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ShareChBean> getList() {
        return list;
    }

    public void setList(List<ShareChBean> list) {
        this.list = list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_choose;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        initView();
    }

    private void initView() {
        mBackView.setOnClickListener(this);
        mShareToIDLayout.setOnClickListener(this);
        mShareToEWMLayout.setOnClickListener(this);
        mImageView1.setOnClickListener(this);
        mImageView2.setOnClickListener(this);
    }


    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.share_choose_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.share_choose1:
                List<DeviceInfoBean> deviceInfoBeanList = null;
                try {
                    // Counts the parent device's existing children and stops at 64 or more with a
                    // toast, so 64 children block the option and 63 let it through.
                    deviceInfoBeanList = DeviceListController.getInstance().getDeviceChild(getMyParentFragment().getDeviceInfoBean().getDeviceId());
                    if (deviceInfoBeanList != null && deviceInfoBeanList.size() >= 64) {
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_can_not_over_64));
                        return;
                    }
                } catch (Exception e) {
                }
                // Any exception from the count is swallowed, so a failed lookup does not block
                // navigation; a null or shorter list also proceeds.
                getMyParentFragment().addShareToOtherFragment(getType(), getList());
                break;
            case R.id.share_choose2:
                // The second option has no child-count limit.
                getMyParentFragment().creatShareRule(getType(), getList());
                break;
            case R.id.share_choose_wen1:
                // Shows the first option's title and explanation; the only button closes the
                // window.
                ShowLoadWindowUtil.showMsg(mActivity, mActivity.getResources().getString(R.string.share_choose1),
                        mActivity.getResources().getString(R.string.share_choose5),
                        true, mActivity.getResources().getString(R.string.string_privary_read), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowLoadWindowUtil.dismiss();
                            }
                        });
                break;
            case R.id.share_choose_wen2:
                ShowLoadWindowUtil.showMsg(mActivity, mActivity.getResources().getString(R.string.share_choose2),
                        mActivity.getResources().getString(R.string.share_choose6),
                        true, mActivity.getResources().getString(R.string.string_privary_read), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowLoadWindowUtil.dismiss();
                            }
                        });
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
        // Same back handling as the back icon, followed by the base class's own left-click
        // handling.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }

        super.leftClick();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
