/*
 * Drives the card screen through bus messages. initCreat registers under TAG, and handleMessage
 * then receives load dialog requests (65592, 65593), card data updates (65671) and order results
 * (65680) until onDestroyView unregisters. The device must be set before the view is built; its id
 * reads the controller's card data and filters out updates for other devices. A purchase runs
 * through creatPrepayid, the confirm dialog, selectSure and the controller, and the load dialog
 * keyed 65677 stays up until the result arrives.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PayController;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.TrafficPackageBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

/**
 * A cloud device's 4G card: its CCID, operator, traffic used of total and the traffic alarm
 * threshold. "Buy" opens Card4GPayFragment over it; a package chosen there is confirmed here,
 * ordered through Card4GController and paid through PayController. The card data is asked for
 * again when the screen opens and after a paid order.
 */
public class Card4GDetailsFragment extends BaseFragment {
    public static final String TAG = "Card4GDetailsFragment";

    @BindView(R.id.card_4g_details_title)
    TitleView mTitle;
    @BindView(R.id.card_4g_details_ccid)
    TextView mCcid;
    @BindView(R.id.card_4g_details_operator)
    TextView mOperator;
    @BindView(R.id.card_4g_details_flow)
    TextView mFlow;
    @BindView(R.id.card_4g_details_threshold)
    TextView mThreshold;
    @BindView(R.id.card_4g_details_buy)
    TextView mBuy;

    /**
     * Set before the view is created; when it is null the title is empty and no card data is shown
     * or queried.
     */
    private DeviceInfoBean mDeviceInfoBean;
    /**
     * The package waiting for confirmation, kept from creatPrepayid until selectSure places the
     * order.
     */
    private TrafficPackageBean mBuyPackage;
    /**
     * Created on the first buy click and reused afterwards.
     */
    private Card4GPayFragment mCard4GPayFragment;

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        mDeviceInfoBean = deviceInfoBean;
    }

    public DeviceInfoBean getDeviceInfo() {
        return mDeviceInfoBean;
    }

    private String getCCID() {
        // Returns null when the device, its property bean or its LTE config is missing, so the
        // CCID that is shown and sent can be null.
        if (mDeviceInfoBean == null || mDeviceInfoBean.getmDevicePropertyBean() == null
                || mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() == null) {
            return null;
        }
        return mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_4g_details_layout;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // The nickname is preferred; an empty one falls back to the device name.
        String name = mDeviceInfoBean == null ? "" : TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName())
                ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName();
        mTitle.initTitleView(R.mipmap.arrow_left_white, name, this);
        mBuy.setOnClickListener(this);
        mCcid.setText(getCCID());
        if (mDeviceInfoBean != null) {
            // Cached data is shown at once (showCardInfo ignores null), then a fresh query is
            // sent; the refreshed data is picked up in the 65671 case.
            showCardInfo(Card4GController.getInstance().getCardInfo(mDeviceInfoBean.getDeviceId()));
            Card4GController.getInstance().queryCardInfo(getCCID(), mDeviceInfoBean.getDeviceId());
        }
    }

    private void showCardInfo(Card4GInfoBean2 info) {
        if (info == null) return;
        mOperator.setText(info.getOperator_code());
        // Both values are divided by 1024 before MB is appended, e.g. used 5120 and total 10240
        // give 5 and 10.
        mFlow.setText(info.getUsed_flow_size() / 1024 + "MB/" + info.getFlow_total() / 1024 + "MB");
        // The threshold is shown without scaling, and a null one clears the text.
        mThreshold.setText(info.getThreshold() == null ? "" : info.getThreshold() + "MB");
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes away keeps handleMessage from touching destroyed
        // views.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        super.onDestroyView();
    }

    /**
     * Called by the pay screen with the chosen package. The merchants are fetched first when not
     * known yet (the pay screen calls again when they arrive); then the purchase is confirmed.
     */
    public void creatPrepayid(TrafficPackageBean bean) {
        // The package is not stored on this path, so nothing is confirmed until the call is
        // repeated once the merchants are known.
        if (PayController.getInstance().getPayMerchantInfo() == null) {
            PayController.getInstance().queryPayMerchantInfo();
            return;
        }
        mBuyPackage = bean;
        SureCancleDialogFragment fragment = new SureCancleDialogFragment();
        // 65677 is the dialog's type, the same value selectSure checks before ordering.
        fragment.initContent(bean.getName() + " " + bean.getTraffic() + "MB ¥" + bean.getPrice(), 65677);
        fragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /** The purchase was confirmed: the order is opened and then paid. */
    public void selectSure(int type) {
        if (type == 65677 && mBuyPackage != null) {
            ((HomeAcitivty) mActivity).creatLoadDialog(getString(R.string.loading_data), 65677);
            // The load dialog opened with key 65677 above stays up until the 65680 case cancels
            // that same key.
            Card4GController.getInstance().creatPrepayid(getCCID(), mBuyPackage);
        }
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.card_4g_details_buy) {
            if (mCard4GPayFragment == null) {
                mCard4GPayFragment = new Card4GPayFragment();
            }
            // Adding only when the pay screen is not already added keeps repeated taps from
            // stacking it in card_4g_details_fl.
            if (!FragmentCheckUtil.fragmentIsAdd(mCard4GPayFragment)) {
                addFragment(mCard4GPayFragment, R.id.card_4g_details_fl, Card4GPayFragment.TAG);
            }
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void leftClick() {
        // The activity's back handling runs only when flagLeftClick returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
    }

    /** Back closes the pay screen first. */
    @Override
    public boolean onBackPressed() {
        if (FragmentCheckUtil.fragmentIsAdd(mCard4GPayFragment)) {
            removeFragment(mCard4GPayFragment);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 65592 and 65593 open and close a load dialog keyed by arg1.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65671:
                // Only updates whose obj equals this device's id refresh the views, which read the
                // controller's cached data rather than msg.
                if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceId().equals(msg.obj)) {
                    showCardInfo(Card4GController.getInstance().getCardInfo(mDeviceInfoBean.getDeviceId()));
                }
                break;
            // the order's pay result: paid refreshes the card's traffic
            case 65680:
                ((HomeAcitivty) mActivity).cancleLoadDialog(65677);
                // arg1 0 is success: a toast and a new query refresh the traffic; otherwise obj's
                // text is shown, or a generic failure text when it is empty.
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.complete));
                    Card4GController.getInstance().queryCardInfo(getCCID(), mDeviceInfoBean.getDeviceId());
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, TextUtils.isEmpty((String) msg.obj)
                            ? getString(R.string.operation_failed) : (String) msg.obj);
                }
                break;
        }
        return false;
    }
}
