/*
 * Shows the payment screen for a device's 4G card. It shows the card's CCID, four package-type
 * buttons and a two-column grid of traffic packages for the selected type. Package lists arrive
 * either in message 65676 or from Card4GController's stored list when the type changes, and both
 * are filtered through filtrateTypeList. The pay button and message 65678 pass the adapter's
 * selected package to the parent fragment's creatPrepayid. The fragment registers with
 * LiveDataBusController in initCreat and unregisters in onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.Card4GPayAdapter;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.TrafficPackageBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

public class Card4GPayFragment extends BaseFragment<Card4GDetailsFragment> implements Card4GPayAdapter.ItemClick {
    public static final String TAG = Card4GPayFragment.class.getSimpleName();

    @BindView(R.id.card_4g_pay_layout_title)
    TitleView mCard4gPayLayoutTitle;
    @BindView(R.id.card_4g_pay_layout_ccid)
    TextView mCard4gPayLayoutCcid;
    @BindView(R.id.card_4g_pay_layout_rl)
    RecyclerView mCard4gPayLayoutRl;
    @BindView(R.id.card_4g_pay_layout_pay)
    TextView mCard4gPayLayoutPay;
    @BindView(R.id.card_4g_pay_layout_pay_type1)
    TextView mCard4gPayLayoutPayType1;
    @BindView(R.id.card_4g_pay_layout_pay_type2)
    TextView mCard4gPayLayoutPayType2;
    @BindView(R.id.card_4g_pay_layout_pay_type3)
    TextView mCard4gPayLayoutPayType3;
    @BindView(R.id.card_4g_pay_layout_pay_type4)
    TextView mCard4gPayLayoutPayType4;

    private Card4GPayAdapter card4GPayAdapter;
    private String[] array;
    /**
     * Holds the selected package type code. Only 2, 3, 5 and 1 are used, matching buttons type1 to
     * type4 in that order. It starts at 2, the same value initCreat selects.
     */
    int nowSelectSetMeal = 2;//当前选择的套餐类型
    /**
     * changePayTypeBg runs before the assignment so it still receives the old code and can clear
     * that button's highlight.
     */
    private void setNowSelectSetMeal(int selectSetmeal){
        changePayTypeBg(selectSetmeal, nowSelectSetMeal);
        nowSelectSetMeal = selectSetmeal;
    }

    /**
     * Clears the background of the button for the old code, then paints the button for the new
     * code white. A code outside 1, 2, 3 and 5 leaves its side unchanged. On the first call from
     * initCreat both codes are 2: type1 is cleared and then painted white, so it ends highlighted.
     */
    private void changePayTypeBg(int selectSetmeal, int oldselectSetmeal){
        switch (oldselectSetmeal) {
            case 2:
                mCard4gPayLayoutPayType1.setBackground(null);
                ;break;
            case 3:
                mCard4gPayLayoutPayType2.setBackground(null);
                ;break;
            case 5:
                mCard4gPayLayoutPayType3.setBackground(null);
                ;break;
            case 1:
                mCard4gPayLayoutPayType4.setBackground(null);
                ;break;
        }

        switch (selectSetmeal) {
            case 2:
                mCard4gPayLayoutPayType1.setBackgroundResource(R.color.white);
                ;break;
            case 3:
                mCard4gPayLayoutPayType2.setBackgroundResource(R.color.white);
                ;break;
            case 5:
                mCard4gPayLayoutPayType3.setBackgroundResource(R.color.white);
                ;break;
            case 1:
                mCard4gPayLayoutPayType4.setBackgroundResource(R.color.white);
                ;break;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_4g_pay_layout;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        mCard4gPayLayoutTitle.initTitleView(R.mipmap.arrow_left_white,mActivity.getResources().getString(R.string.card_4g_pay),this);
        // The string array must hold at least four entries, because indexes 0 to 3 label buttons
        // type1 to type4 (codes 2, 3, 5, 1).
        array = mActivity.getResources().getStringArray(R.array.card_4g_set_meal);
        setNowSelectSetMeal(2);
        mCard4gPayLayoutPayType1.setText(array[0]);
        mCard4gPayLayoutPayType2.setText(array[1]);
        mCard4gPayLayoutPayType3.setText(array[2]);
        mCard4gPayLayoutPayType4.setText(array[3]);
        mCard4gPayLayoutPayType1.setOnClickListener(this);
        mCard4gPayLayoutPayType2.setOnClickListener(this);
        mCard4gPayLayoutPayType3.setOnClickListener(this);
        mCard4gPayLayoutPayType4.setOnClickListener(this);
        mCard4gPayLayoutPay.setOnClickListener(this);
        // The adapter starts empty and only gets data from message 65676 or from a later type
        // switch.
        card4GPayAdapter=new Card4GPayAdapter();
        DeviceInfoBean deviceInfoBean=getMyParentFragment().getDeviceInfo();
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mActivity,2);
        mCard4gPayLayoutRl.setAdapter(card4GPayAdapter);
        card4GPayAdapter.setListener(this);
        mCard4gPayLayoutRl.setLayoutManager(gridLayoutManager);
        // The CCID label and the package request need the whole device, property and LTE config
        // chain to be non-null. Otherwise the label keeps its layout text and nothing is
        // requested.
        if(deviceInfoBean!=null&&deviceInfoBean.getmDevicePropertyBean()!=null&&deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean()!=null){
            mCard4gPayLayoutCcid.setText(mActivity.getResources().getString(R.string.ccid_number)+":"+
                    deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID());
            // When getCardTrafficPackage returns true, the parent gets message 65592 with arg1
            // 65684. handleMessage later sends 65593 with the same arg1 when the list arrives in
            // 65676.
            if(Card4GController.getInstance().getCardTrafficPackage(deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID())){
                getMyParentFragment().handleMessage(Message.obtain(null,65592, 65684, 0));
            }
        }
    }

    //过滤出相应套餐类型的流量数据来
    ArrayList<TrafficPackageBean> filtrateTypeList(int trafficpackagetype,ArrayList<TrafficPackageBean> trafficPackageBeanArrayList){
        // Returns a new list holding only the entries whose getType matches, in their original
        // order. A null input gives an empty list. For example, types [2, 3, 2] filtered by 2 give
        // the first and third entries.
        ArrayList<TrafficPackageBean> dst=new ArrayList<>();
        if(trafficPackageBeanArrayList!=null) {
            for (TrafficPackageBean entry : trafficPackageBeanArrayList) {
                if (entry.getType() == trafficpackagetype) {
                    dst.add(entry);
                }
            }
        }

        return dst;
    }
    @Override
    public void onDestroyView() {
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
        super.onDestroyView();

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()){
            case R.id.card_4g_pay_layout_pay:
                // Paying first needs Utils.isWeixinAvilible to be true, and then needs a package
                // selected in the adapter. Each failure shows its own toast instead.
                if(Utils.isWeixinAvilible(mActivity)) {
                    TrafficPackageBean trafficPackageBean = card4GPayAdapter.getSelectTrafficPackageBean();
                    if(trafficPackageBean!=null) {
                        getMyParentFragment().creatPrepayid(trafficPackageBean);
                    }else{
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.select_package_need_purchase));
                    }
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.please_check_wechat_installed));
                }
                break;
            case R.id.card_4g_pay_layout_pay_type1:
                // Clicking the type that is already selected does nothing. A new type moves the
                // highlight and refilters the controller's stored list. If that list is null, the
                // highlight moves but the grid keeps the previous type's packages.
                if(nowSelectSetMeal!=2){
                    setNowSelectSetMeal(2);
                    ArrayList<TrafficPackageBean>  trafficPackageBeans=Card4GController.getInstance().getTrafficPackageList();
                    if(trafficPackageBeans!=null){
                        card4GPayAdapter.setData(filtrateTypeList(nowSelectSetMeal,trafficPackageBeans));
                    }
                }
                break;
            case R.id.card_4g_pay_layout_pay_type2:
                if(nowSelectSetMeal!=3){
                    setNowSelectSetMeal(3);
                    ArrayList<TrafficPackageBean>  trafficPackageBeans=Card4GController.getInstance().getTrafficPackageList();
                    if(trafficPackageBeans!=null){
                        card4GPayAdapter.setData(filtrateTypeList(nowSelectSetMeal,trafficPackageBeans));
                    }
                }
                break;
            case R.id.card_4g_pay_layout_pay_type3:
                if(nowSelectSetMeal!=5){
                    setNowSelectSetMeal(5);
                    ArrayList<TrafficPackageBean>  trafficPackageBeans=Card4GController.getInstance().getTrafficPackageList();
                    if(trafficPackageBeans!=null){
                        card4GPayAdapter.setData(filtrateTypeList(nowSelectSetMeal,trafficPackageBeans));
                    }
                }
                break;
            case R.id.card_4g_pay_layout_pay_type4:
                if(nowSelectSetMeal!=1){
                    setNowSelectSetMeal(1);
                    ArrayList<TrafficPackageBean>  trafficPackageBeans=Card4GController.getInstance().getTrafficPackageList();
                    if(trafficPackageBeans!=null){
                        card4GPayAdapter.setData(filtrateTypeList(nowSelectSetMeal,trafficPackageBeans));
                    }
                }
                break;
        }
    }

    @Override
    public void leftClick() {
        // The activity's back action runs only when flagLeftClick returns false, while
        // super.leftClick runs in both cases.
        if(!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 65676:
                // msg.obj is cast to ArrayList<TrafficPackageBean> and filtered by the current
                // type. A null obj gives an empty grid through filtrateTypeList.
                getMyParentFragment().handleMessage(Message.obtain(null,65593, 65684, 0));
                card4GPayAdapter.setData(filtrateTypeList(nowSelectSetMeal,(ArrayList<TrafficPackageBean>) msg.obj));
                break;
            case 65678:
                // Repeats the pay button's selection check without the isWeixinAvilible test.
                TrafficPackageBean trafficPackageBean=card4GPayAdapter.getSelectTrafficPackageBean();
                if(trafficPackageBean!=null) {
                    getMyParentFragment().creatPrepayid(trafficPackageBean);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.select_package_need_purchase));
                }
                break;
        }
        // Always returns false, whichever message is handled.
        return false;
    }

    @Override
    public void adapeterClick(TrafficPackageBean trafficPackageBean) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
