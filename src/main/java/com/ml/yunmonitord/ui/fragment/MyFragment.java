/*
 * Shows the signed-in user's avatar, account and nickname above a vertical list of settings rows,
 * and routes taps to screens opened by HomeAcitivty. initCreat registers with
 * LiveDataBusController under TAG, sets click listeners, and fills the header from
 * UserInfoController, falling back to the account saved in shared preferences. It then builds the
 * list. onDestroyView removes the registration. Each row carries an integer item type set in
 * creatTitleBean and dispatched in OnItemViewClick, so those two switches must stay in step. The
 * exit controls open a confirm dialog tagged with R.id.exit, and selectSure acts only on that id.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.MyFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * Implements DeviceSetAdapter.OnItemClick so that the list adapter can pass row taps to
 * OnItemViewClick once setListener has been called.
 */
public class MyFragment extends BasePresenterFragment<MyFragmentPersenter> implements DeviceSetAdapter.OnItemClick {
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.exit)
    ImageView exit;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_nickName)
    TextView userNickName;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.my_layout_rv)
    RecyclerView myLayoutRv;
    private DeviceSetAdapter mDeviceSetAdapter;
    /**
     * Set in initCreat from the user info or the stored preference. handleMessage reuses it as the
     * nickname fallback because that path does not read the account again.
     */
    private String currentAccount;
    @BindView(R.id.user_info)
    ConstraintLayout userInfo;
    @BindView(R.id.exit_fl)
    ConstraintLayout exit_fl;
    /**
     * Key for both addRegister and removeRegister on LiveDataBusController, so the two calls must
     * pass the same value.
     */
    public static final String TAG = "MyFragment";

    @Override
    public MyFragmentPersenter creatPersenter() {
        return new MyFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_layout;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // The exit icon and its surrounding layout share one handler in onSingleClick and open the
        // same dialog.
        exit.setOnClickListener(this);
        exit_fl.setOnClickListener(this);
        userInfo.setOnClickListener(this);

        // userInfoBean may be null; each use of it below checks for that.
        UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
        //头像
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUserAvatarUrl())) {
            //有头像，加载头像
            GlideUtils.loadImage(MyFragment.this, userInfoBean.getUserAvatarUrl(),
                    GlideUtils.optionsAddDefultErrorImage(GlideUtils.creatRequestCircleCropOptions(),
                            R.mipmap.default_user_im, R.mipmap.default_user_im), userIcon);
        }

        //账号
        //用户信息中没有账号时，从本地sp里读取保存的账号
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.getAccount())) {
            // The stored value may hold several accounts joined by commas. Only the first is used,
            // so "a,b" gives "a", and a value with no comma is used whole.
            String userInfo = SharedPreferencesUtils.getSharedPreferencesDataString("user_account", "account");
            if (userInfo != "") {
                currentAccount = userInfo.split(",")[0];
                userName.setText(currentAccount);
            }
        } else {
            currentAccount = userInfoBean.getAccount();
            userName.setText(currentAccount);
        }

        //昵称，没有昵称时显示账号
        if (userInfoBean != null && userInfoBean.getUserNick() != null) {
            userNickName.setText(userInfoBean.getUserNick());
        } else {
            // With no user info or a null nickname, the account is shown instead, which is null if
            // neither source supplied an account.
            userNickName.setText(currentAccount);
        }

        mDeviceSetAdapter = new DeviceSetAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myLayoutRv.setAdapter(mDeviceSetAdapter);
        myLayoutRv.setLayoutManager(linearLayoutManager);
        // Without this listener, taps on rows would not reach OnItemViewClick.
        mDeviceSetAdapter.setListener(this);
        // Runs after the adapter is attached, because initListData hands its rows to
        // mDeviceSetAdapter.
        initListData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from initCreat so that the bus no longer delivers messages to a
        // fragment whose views are gone.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    private void initListData() {
        // Row titles come from a resource array. A title's position in that array decides its item
        // type in creatTitleBean.
        String[] my_set_array = mActivity.getResources().getStringArray(R.array.my_set_array);
        ArrayList<TitleItemBean> titleItemBeans = new ArrayList<>();
        for (int i = 0; i < my_set_array.length; i++) {
            TitleItemBean titleItemBean = creatTitleBean(my_set_array[i], i);
            if (titleItemBean != null) {
                titleItemBeans.add(titleItemBean);
            }
        }
        mDeviceSetAdapter.setData(titleItemBeans);
    }

    private TitleItemBean creatTitleBean(String title, int i) {
        TitleItemBean titleItemBean = new TitleItemBean<>();
        // Maps list position to the item type that OnItemViewClick switches on. For example, index
        // 2 gets 560, which opens the location screen. Positions past 7 fall to the argument-less
        // init() and match no case in OnItemViewClick.
        switch (i) {
            case 0://消息
                titleItemBean.init(title, R.mipmap.arrow_right_gray, 582);
                break;
            case 1://系统通知
                titleItemBean.init(title, R.mipmap.arrow_right_gray, 585);
                break;
            case 2://定位
                titleItemBean.init(title, R.mipmap.arrow_right_gray, 560);
                break;
            case 3://缓存
                titleItemBean.init(title, R.mipmap.arrow_right_gray, 564);
                break;
            case 4://意见反馈
                titleItemBean.init(title, R.mipmap.arrow_right_gray, 563);
                break;
            case 5://工具箱
                titleItemBean.init(title, R.mipmap.arrow_right_gray, 580);
                break;
            case 6://帮助
                titleItemBean.init(title, R.mipmap.arrow_right_gray, 561);
                break;
            case 7://关于
                titleItemBean.init(title, R.mipmap.arrow_right_gray, 562);
                break;
            default:
                titleItemBean.init();
                break;
        }
        return titleItemBean;
    }

    public void changeStatusColor() {
        // Guards against a fragment that is not attached, since mActivity is cast to HomeAcitivty.
        if (mActivity != null) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false so that this fragment never consumes the back press.
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
            case R.id.exit_fl:
                // Both exit views pass R.id.exit, so selectSure's single check covers either one.
                CreatDialog(R.id.exit);
                break;
            case R.id.user_info:
                editUserInfo();
                break;
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    private void CreatDialog(int id) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        // The id travels with the dialog so that the confirmation can be told apart in selectSure.
        sureCancleDialogFragment.initContent(mActivity.getString(R.string.is_exit_login), id);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    private void editUserInfo() {
        ((HomeAcitivty) mActivity).creatUserInfoFragment();
    }

    private void exitLogin() {
        ((HomeAcitivty) mActivity).exitLogin(567);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Refreshes only the nickname and avatar. The account label keeps the value chosen in
            // initCreat.
            case 69633:
                //只更新昵称和头像
                UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();

                if (userInfoBean != null && userInfoBean.getUserNick() != null) {
                    userNickName.setText(userInfoBean.getUserNick());
                } else {
                    userNickName.setText(currentAccount);
                }
                //头像
                if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUserAvatarUrl())) {
                    //有头像，加载头像
                    GlideUtils.loadImage(MyFragment.this, userInfoBean.getUserAvatarUrl(),
                            GlideUtils.optionsAddDefultErrorImage(GlideUtils.creatRequestCircleCropOptions(),
                                    R.mipmap.default_user_im, R.mipmap.default_user_im), userIcon);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int i) {
        // Uses the type codes assigned in creatTitleBean. A type with no case here does nothing.
        switch (titleItemBean.getItemType()) {
            case 582:
                creatMessageCenterFragment();
                break;
            case 585:
                creatSystemNotificationFragment();
                break;
            case 580:
                creatToolFragment();
                break;
            case 560:
                creatLocatFragment();
                break;
            case 563:
                creatFeedbackFragment();
                break;
            case 564:
                creatCacheFragment();
                break;
            case 561:
                // Help always opens the fixed HELP_URL constant rather than a per-row address.
                creatHelpFragment(StringConstantResource.HELP_URL);
                break;
            case 562:
                creatAboutFragment();
                break;
        }
    }

    /**
     * 系统通知
     */
    private void creatSystemNotificationFragment() {
        ((HomeAcitivty) mActivity).creatSystemNotificationFragment();
    }

    /**
     * 反馈列表
     */
    private void creatFeedbackChooseFragment() {
        ((HomeAcitivty) mActivity).creatFeedbackChooseFragment();
    }

    /**
     * 定位列表
     */
    private void creatLocatFragment() {
        ((HomeAcitivty) mActivity).creatLocatFragment();
    }

    /**
     * 意见反馈
     */
    private void creatFeedbackFragment() {
        ((HomeAcitivty) mActivity).creatFeedbackFragment();
    }

    /**
     * 缓存
     */
    private void creatCacheFragment() {
        ((HomeAcitivty) mActivity).creatCacheFragment();
    }

    /**
     * 帮助
     */
    private void creatHelpFragment(String url) {
        ((HomeAcitivty) mActivity).creatHelpFragment(url);
    }

    /**
     * 关于
     */
    private void creatAboutFragment() {
        ((HomeAcitivty) mActivity).creatAboutFragment();
    }

    /**
     * 选中确定后，调用回调方法进行逻辑处理
     */
    public void selectSure(int id) {
        // Any id other than R.id.exit is ignored, so exitLogin runs only for the logout
        // confirmation.
        if (id == R.id.exit) {
            exitLogin();
        }
    }


    private void creatToolFragment() {
        ((HomeAcitivty) mActivity).creatToolFragment();
    }

    private void creatMessageCenterFragment() {
        ((HomeAcitivty) mActivity).creatMessageCenterFragment();
    }
}
