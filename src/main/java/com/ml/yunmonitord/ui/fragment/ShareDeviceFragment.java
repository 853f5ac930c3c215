/*
 * Drives the screen where a device owner manages who the device is shared with. It shows the
 * device name with a share count in parentheses, lists the users the device is shared with, and
 * stacks child fragments in the share_device_layout_fl container to create, edit and delete
 * shares. Loading is asynchronous: initCreat asks the presenter for sharers and for the share
 * count, and replies come back through handleMessage keyed by msg.what, where arg1 0 means
 * success. The count reply decides whether the share rule is requested, and the rule reply then
 * requests the shared-user information, so these loads follow one another. Child fragments call
 * back into public methods such as creatShareRule, fromTimeEdit, fromContextEdit and
 * fromChannelEdit. These build rule maps from rules cached in DeviceListController and pass them
 * to the presenter, while nowErrorType lets the retry dialog repeat whichever load failed.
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
import com.ml.yunmonitord.adapter.ShareDeviceUserAdapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.util.MD5Util;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.model.ShareRuleBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.presenter.ShareDeviceFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDeviceFragment extends BasePresenterFragment<ShareDeviceFragmentPersenter> implements ShareDeviceUserAdapter.itemClick {
    /**
     * Key under which this fragment registers on LiveDataBusController in initCreat and
     * unregisters in onDestroyView.
     */
    public static final String TAG = "ShareDeviceFragment";
    /**
     * These values tell the child fragments which flow they belong to: creating a new share (1),
     * editing the rule of all shared users at once (2), or editing one tapped user's rule (3, used
     * by onItemClick and editfromTimeToContextFragment).
     */
    public static final int CHILD_TYPE_CREAT=1;
    public static final int CHILD_TYPE_EDIT_ALL=2;
    public static final int CHILD_TYPE_EDIT_USER=3;

    @BindView(R.id.share_device_layout_title)
    TitleView shareDeviceLayoutTitle;
    @BindView(R.id.share_device_layout_device_name)
    TextView shareDeviceLayoutDeviceName;
    @BindView(R.id.share_device_layout_add_share)
    ImageView shareDeviceLayoutAddShare;
    @BindView(R.id.share_device_layout_remove_share)
    ImageView shareDeviceLayoutRemoveShare;
    @BindView(R.id.share_device_layout_rl)
    RecyclerView shareDeviceLayoutRl;
    @BindView(R.id.share_device_layout_cl_time)
    ConstraintLayout shareDeviceLayoutClTime;
    @BindView(R.id.share_device_layout_cl_context)
    ConstraintLayout shareDeviceLayoutClContext;
    @BindView(R.id.share_device_layout_cl_ch)
    ConstraintLayout shareDeviceLayoutClCh;
    @BindView(R.id.share_device_layout_line3)
    View shareDeviceLayoutClChView;
    @BindView(R.id.share_device_layout_delet_share)
    TextView shareDeviceLayoutDeletShare;

    /**
     * Child screens are created lazily and reused across openings. Each add method checks
     * FragmentCheckUtil.fragmentIsAdd before adding, so the same instance is not added twice to
     * share_device_layout_fl.
     */
    private ShareDeviceChooseTypeFragment mShareDeviceChooseTypeFragment;
    private ShareDeviceToOtherFragment mShareDeviceToOtherFragment;
    private ShareDeviceChannelFragment  mShareDeviceChannelFragment;
    private ShareDeviceShowQRFragment mShareDeviceShowQRFragment;
    private ShareDeviceTimeFragment shareDeviceTimeFragment;
    private ShareDeviceContextFragment mShareDeviceContextFragment;
    private DeletShareUserFragment mDeletShareUserFragment;

    /**
     * The device being shared. It must be set through setDeviceInfoBean before the view is
     * created; if it is still null, initCreat shows an error toast and leaves the screen.
     */
    private DeviceInfoBean mDeviceInfoBean=null;

    private ShareDeviceUserAdapter shareDeviceUserAdapter;
    /**
     * Users the device is currently shared with. It is replaced by the user-list reply, or by an
     * empty list when the count reply reports no shares. The edit-all rows and the delete-all
     * button do nothing while it is null or empty.
     */
    private ArrayList<UserInfoBean> shareInfoBeans;
    /**
     * Child devices of a type 0 device, taken from DeviceListController's cache or filled by the
     * child-device reply. Its size is passed to creatRule when a share is created.
     */
    private List<DeviceInfoBean> mChildList=new ArrayList<>();

    /**
     * Channels covered by the share. They are rebuilt in the rule reply and replaced by
     * fromChannelEdit, and the edit-all calls send them only for type 0 devices.
     */
    private List<ShareChBean> mSelectChannel;
    /**
     * The current rule and permission value. They are seeded from the first user's cached rule and
     * overwritten by the time and content steps while a share is being created or edited.
     */
    private ShareRuleBean mShareRuleBean;
    private int power;
    /**
     * Raw text of the count reply in the form "surplus/total", for example "3/8". It is shown in
     * parentheses after the device name and exposed through getSurplusShareCount.
     */
    private String surplusShareCount="";
    /**
     * How many more shares may be created, computed as total minus surplus in the count reply. The
     * add button refuses to open the create flow when it is 0. It starts at 8 and is reset to 8
     * when the count request fails.
     */
    int mShareRemainNumber=8;


    public DeviceInfoBean getDeviceInfoBean() {
        return mDeviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        mDeviceInfoBean = deviceInfoBean;
    }

    @Override
    public ShareDeviceFragmentPersenter creatPersenter() {
        return new ShareDeviceFragmentPersenter();
    }

    /**
     * Resets the per-device state so that a reused fragment does not keep the previous device's
     * rule, power, children or users. The final mChildList is cleared in place rather than
     * replaced.
     */
    public void initData(){
        mShareRuleBean=null;
        power=0;
        mChildList.clear();
        shareInfoBeans=null;
    }

    @Override
    public void initCreat() {
        // Registration happens before any request is sent below, and it runs even when the device
        // is missing.
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        if(mDeviceInfoBean!=null) {
            initData();
            nowErrorType= ErrorType.NONE;
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
            shareDeviceLayoutTitle.setTitleColor(R.color.font_base_color);
            shareDeviceLayoutTitle.setLayoutBg(R.color.white);
            shareDeviceLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.device_share), this);
            // Uses the nickname when it is set and falls back to the device name when the nickname
            // is null or empty.
            String devieceName = TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.deviceNickName;
            shareDeviceLayoutDeviceName.setText(mActivity.getResources().getString(R.string.you_sharing_device) + ":" + devieceName);
            shareDeviceLayoutRemoveShare.setOnClickListener(this);
            shareDeviceLayoutDeletShare.setOnClickListener(this);
            shareDeviceLayoutAddShare.setOnClickListener(this);
            shareDeviceLayoutClTime.setOnClickListener(this);
            shareDeviceLayoutRemoveShare.setOnClickListener(this);
            shareDeviceLayoutClContext.setOnClickListener(this);
            shareDeviceLayoutClCh.setOnClickListener(this);

            // The channel row is hidden by default and shown only for type 0 devices whose
            // property type is not "HVR". When the property bean is missing, getDeviceType returns
            // "", so such a device still qualifies.
            shareDeviceLayoutClChView.setVisibility(View.GONE);
            shareDeviceLayoutClCh.setVisibility(View.GONE);
            if (mDeviceInfoBean.getDeviceType() == 0 && !"HVR".equals(getDeviceType())) {
                // Uses the cached children when there are any. Otherwise it asks the presenter,
                // and the child-device branch of handleMessage fills mChildList later.
                List<DeviceInfoBean> cameraList = DeviceListController.getInstance().getDeviceChild(mDeviceInfoBean.getDeviceId());
                if (cameraList == null || cameraList.size() <= 0) {
                    mPersenter.getChildDevice(mDeviceInfoBean);
                } else {
                    mChildList.clear();
                    mChildList.addAll(cameraList);
                }
                shareDeviceLayoutClChView.setVisibility(View.VISIBLE);
                shareDeviceLayoutClCh.setVisibility(View.VISIBLE);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            shareDeviceLayoutRl.setLayoutManager(layoutManager);
            shareDeviceUserAdapter = new ShareDeviceUserAdapter();
            shareDeviceLayoutRl.setAdapter(shareDeviceUserAdapter);
            shareDeviceUserAdapter.setListener(this);
            // Both requests are sent together. The count reply then drives the rule request and
            // the user-list request that follow.
            mPersenter.getSharer(mDeviceInfoBean);
            mPersenter.shareCountUser(mDeviceInfoBean);
        } else {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.deviceInfo_error));
            // Leaves the screen through leftClick, which calls the activity's back press unless
            // flagLeftClick handles it.
            leftClick();
        }
        // The adapter is null only when the device was missing, because it is created only in the
        // branch above.
        if (shareDeviceUserAdapter != null) {
            shareDeviceUserAdapter.setItemTagClickListener(itemTagClick);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first pops the top child screen from share_device_layout_fl. It returns false only
        // when no child is shown, so the caller can handle the back press.
        if (getFragment(R.id.share_device_layout_fl) != null) {
            removeFragment(R.id.share_device_layout_fl);
            return true;
        }
        return false;
    }
    @Override
    public String noClickInfo() {
        super.noClickInfo();
        return mActivity.getResources().getString(R.string.deviceInfo_error);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // The channel, content and time rows and the delete-all button act only when at least one
        // user already shares the device. Otherwise they are ignored, except delete-all, which
        // shows a hint toast.
        switch (v.getId()){
            case R.id.share_device_layout_add_share:
                // A remaining count of 0 means the total has been reached. For example, a count
                // reply of "8/8" gives 8 - 8 = 0 and blocks the create flow.
                if(mShareRemainNumber==0){
                    ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.beyond_number_of_device_shares));
                }else {
                    addShareTimeFragment(CHILD_TYPE_CREAT);
                }
                break;
            case R.id.share_device_layout_remove_share:
                addDelectShareFrament();
                break;
            case R.id.share_device_layout_cl_ch:
                if (shareInfoBeans != null&&shareInfoBeans.size()>0) {
                    // Opens the channel screen in edit-all mode with power 0 and no rule or user,
                    // so its rule and user setters are skipped.
                    addShareChannelFragment(CHILD_TYPE_EDIT_ALL,0,null,null);
                }
                break;
            case R.id.share_device_layout_delet_share:
                if (shareInfoBeans != null&&shareInfoBeans.size()>0) {
                    // Dialog type 1 falls through to the last branch of selectSure, which deletes
                    // the share for every listed user.
                    creatSureCancleDialog(mActivity.getResources().getString(R.string.sure_delet_all_share), 1);
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.confirm_device_shared));
                }
                break;
            case R.id.share_device_layout_cl_context:
                if(shareInfoBeans!=null&&shareInfoBeans.size()>0) {
                    addShareContextFragment(CHILD_TYPE_EDIT_ALL);
                }
                break;
            case R.id.share_device_layout_cl_time:
                if (shareInfoBeans != null&&shareInfoBeans.size()>0) {
                    addShareTimeFragment(CHILD_TYPE_EDIT_ALL);
                }
                break;
        }
    }


    /**
     * Uses showNow, so the dialog is attached at once, whereas creatDialog uses show.
     */
    public  void creatSureCancleDialog(String info,int type){
        SureCancleDialogFragment sureCancleDialogFragment=new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(info,type);
        sureCancleDialogFragment.showNow(getChildManager(),"SureCancleDialogFragment");
    }
    /**
     * Hands the delete screen the current shareInfoBeans reference each time it is added, so it
     * sees the list as it is at that moment.
     */
    private void addDelectShareFrament(){
        if(mDeletShareUserFragment==null){
            mDeletShareUserFragment=new DeletShareUserFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeletShareUserFragment)) {
            mDeletShareUserFragment.setUserInfoList(shareInfoBeans);
            addFragment(mDeletShareUserFragment, R.id.share_device_layout_fl, "DeletShareUserFragment");
        }
    }
    /**
     * Sends the device and the users to remove to the presenter. On success, the delete branch of
     * handleMessage removes the users from the cache and asks for the share count again.
     */
    protected void deletShareDevice(DeviceInfoBean bean, ArrayList<UserInfoBean> sharelist, List<ShareChBean> selectChannelList){
        ArrayList<String> destination=new ArrayList<>();
        destination.add(bean.getDeviceId());
        mPersenter.deletShareDevice(bean,sharelist);
    }
    /**
     * Entry point used by the per-user delete confirmation; it applies the current device and
     * channel selection.
     */
    public void deletShareDevice(ArrayList<UserInfoBean> sharelist) {
        deletShareDevice(mDeviceInfoBean, sharelist, mSelectChannel);
    }

    /**
     * Adds the shared channel screen only when it is not already attached.
     */
    private void addShareChannelFragment(){
        if(mShareDeviceChannelFragment==null){
            mShareDeviceChannelFragment=new ShareDeviceChannelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mShareDeviceChannelFragment)) {
            addFragment(mShareDeviceChannelFragment, R.id.share_device_layout_fl, "ShareDeviceChannelFragment");
        }
    }
    private void addShareTimeFragment(int type){
        addShareTimeFragment(type,null,null);
    }
    /**
     * Gives the time screen the result of copyShareRuleHasPowerBean rather than the cached object.
     * The rule and user setters are called only when both are non-null, so the create and edit-all
     * flows skip them.
     */
    private void addShareTimeFragment(int type, ShareRuleHasPowerBean shareRuleHasPowerBean, UserInfoBean userInfoBean){
        if(shareDeviceTimeFragment ==null){
            shareDeviceTimeFragment=new ShareDeviceTimeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(shareDeviceTimeFragment)) {
            shareDeviceTimeFragment.setType(type);
            if(shareRuleHasPowerBean!=null&&userInfoBean!=null){
                shareDeviceTimeFragment.setShareRuleHasPowerBean(shareRuleHasPowerBean.copyShareRuleHasPowerBean());
                shareDeviceTimeFragment.setUserInfo(userInfoBean);
            }
            addFragment(shareDeviceTimeFragment, R.id.share_device_layout_fl, "ShareDeviceTimeFragment");
        }
    }
    private void addShareContextFragment(int type){
        addShareContextFragment(type,null,null);
    }
    /**
     * Unlike the time screen, this passes the rule object directly and sets the user whenever a
     * rule is given, even if the user is null.
     */
    private void addShareContextFragment(int type, ShareRuleHasPowerBean shareRuleHasPowerBean, UserInfoBean userInfoBean){
        if(mShareDeviceContextFragment==null){
            mShareDeviceContextFragment=new ShareDeviceContextFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mShareDeviceContextFragment)) {
            mShareDeviceContextFragment.setType(type);
            if(shareRuleHasPowerBean!=null){
                mShareDeviceContextFragment.setShareRuleHasPowerBean(shareRuleHasPowerBean);
                mShareDeviceContextFragment.setUserInfo(userInfoBean);
            }
            addFragment(mShareDeviceContextFragment, R.id.share_device_layout_fl, "ShareDeviceContextFragment");
        }
    }
    /**
     * The key comes from the QR code reply, which clears the container before calling this method.
     */
    private void addShareQRShowFragment(String url){
        if(mShareDeviceShowQRFragment==null){
            mShareDeviceShowQRFragment=new ShareDeviceShowQRFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(mShareDeviceShowQRFragment)){
            mShareDeviceShowQRFragment.setQrKey(url);
            addFragment(mShareDeviceShowQRFragment,R.id.share_device_layout_fl,"ShareDeviceShowQRFragment");
        }

    }
    /**
     * Stacks the choose-type screen on top of whatever is shown, passing the type and channel list
     * through.
     */
    public void addShareChooseFragment(int type,List<ShareChBean>list){
        if(mShareDeviceChooseTypeFragment ==null){
            mShareDeviceChooseTypeFragment =new ShareDeviceChooseTypeFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(mShareDeviceChooseTypeFragment)){
            mShareDeviceChooseTypeFragment.setType(type);
            mShareDeviceChooseTypeFragment.setList(list);
            addFragment(mShareDeviceChooseTypeFragment,R.id.share_device_layout_fl,"ShareDeviceChooseTypeFragment");
        }
    }
    /**
     * Clears the container first so that this screen replaces the current flow. While it is
     * attached, handleMessage forwards messages 65816 and 65817 to it.
     */
    public void addShareToOtherFragment(int type,List<ShareChBean>list){
        removeListFragment(R.id.share_device_layout_fl);
        if(mShareDeviceToOtherFragment ==null){
            mShareDeviceToOtherFragment =new ShareDeviceToOtherFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(mShareDeviceToOtherFragment)){
            mShareDeviceToOtherFragment.setType(type);
            mShareDeviceToOtherFragment.setList(list);
            addFragment(mShareDeviceToOtherFragment,R.id.share_device_layout_fl,"ShareDeviceToOtherFragment");
        }
    }

    /**
     * Hands the back action to the activity unless flagLeftClick handles it; the base leftClick
     * runs in both cases.
     */
    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // In the branches that check it, arg1 0 means success and any other value is a failure.
        // The method returns false in every case.
        switch (msg.what) {
            case 65601://获取分享用户列表
                // Closes the loading dialog by re-entering this method at the cancel branch with
                // arg1 65558, which is passed on to cancleLoadDialog.
                handleMessage(Message.obtain(null,65593,65558,0));
                if(msg.arg1==0){
                    nowErrorType= ErrorType.NONE;
                    // Reads the fresh list from DeviceListController's cache rather than from
                    // msg.obj. The same list object is then shared with the adapter.
                    shareInfoBeans = DeviceListController.getInstance().getSharedInfoList(mDeviceInfoBean.getDeviceId());
                    shareDeviceUserAdapter.setData(shareInfoBeans);
                }else {
                    nowErrorType= ErrorType.GET_SHARE_USER_INFO;
                    creatRefreshDialog();
                }
                break;
            case 65811:
                // On success, removes every child screen from the container and returns to the
                // user list.
                if(msg.arg1==0){
                    removeListFragment(R.id.share_device_layout_fl);
                }
                break;
            case 65550://获取子设备
                // An empty or failed child list blocks clicks and shows a type 0 dialog.
                // Confirming it runs selectSure(0), which requests the children again; a non-empty
                // list unblocks clicks.
                if(msg.arg1==0) {
                    List<DeviceInfoBean> childList = DeviceListController.getInstance().getDeviceChild(mDeviceInfoBean.getDeviceId());
                    mChildList.clear();
                    if (childList != null) {
                        mChildList.addAll(childList);
                    }
                    if (mChildList != null && mChildList.size() != 0) {
                        setNoClickEvent(false);
                    } else {
                        setNoClickEvent(true);
                        creatDialog(0, mActivity.getResources().getString(R.string.device_child_dismiss));
                    }
                }else {
                    setNoClickEvent(true);
                    creatDialog(0, mActivity.getResources().getString(R.string.device_child_dismiss));
                }
                break;
            case 65554://生成二维码
                if(msg.arg1==0){
                    // msg.obj carries the QR key string. The create flow's screens are removed
                    // before the QR screen is shown.
                    String url=(String)msg.obj;
                    removeListFragment(R.id.share_device_layout_fl);
                    addShareQRShowFragment(url);
                }
                break;
            case 65561://删除分享
                if(msg.arg1==0){
                    // msg.obj holds the removed entries as a HashMap. After the cache is updated,
                    // the count is requested again, and that reply in turn reloads the rule and
                    // the users.
                    DeviceListController.getInstance().deletSharedInfoList(mDeviceInfoBean.getDeviceId(), (HashMap) msg.obj);
                    mPersenter.shareCountUser(mDeviceInfoBean);
                }
                break;
            case 65558://获取分享规则
                if(msg.arg1==0){
                    // Only the first user's cached rule seeds mSelectChannel, mShareRuleBean and
                    // power for the edit-all screens. If no rule is cached, all three keep their
                    // earlier values.
                    ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRuleForFristUser(mDeviceInfoBean.getDeviceId());
                    surplusShareCount="";
                    if(shareRuleHasPowerBean!=null){
                        // When the rule carries child ids, it reuses a stored channel list if
                        // there is one and otherwise builds one channel per child id.
                        if(shareRuleHasPowerBean.childIotid!=null) {//带子设备,按子设备生成通道
                            if (shareRuleHasPowerBean.sharelist != null) {//已有分享通道列表
                                mSelectChannel = shareRuleHasPowerBean.sharelist;
                            } else {//取前32个子设备作为通道
                                mSelectChannel = new ArrayList<ShareChBean>();
                                // Channels follow the key order of childIotid and are capped at
                                // 32. Names are zero-padded below 10: index 0 gives ch 1 "CH01",
                                // index 8 gives "CH09", and index 9 gives ch 10 "CH10".
                                List<String> mIds = new ArrayList(shareRuleHasPowerBean.childIotid.keySet());
                                int size = mIds.size();
                                if (size > 32) {
                                    size = 32;
                                }
                                for (int index = 0; index < size; index++) {
                                    ShareChBean shareChBean = new ShareChBean();
                                    shareChBean.setCh(index + 1);
                                    shareChBean.setIotId(mIds.get(index));
                                    shareChBean.setDeviceName((index + 1 > 9 ? "CH" : "CH0") + (index + 1));
                                    mSelectChannel.add(shareChBean);
                                }
                            }
                            mShareRuleBean = shareRuleHasPowerBean.rule;
                            power = shareRuleHasPowerBean.power;
                        }else {//单通道设备
                            // Without child ids, the device gets a single channel numbered 1,
                            // named "CH01" and pointing at the device id itself.
                            mSelectChannel=new ArrayList<ShareChBean>();
                            ShareChBean shareChBean = new ShareChBean();
                            shareChBean.setCh(1);
                            shareChBean.setIotId(mDeviceInfoBean.getDeviceId());
                            shareChBean.setDeviceName(("CH0") + (1));
                            mSelectChannel.add(shareChBean);
                            mShareRuleBean = shareRuleHasPowerBean.rule;
                            power = shareRuleHasPowerBean.power;
                        }
                    }
                    // Runs whether or not a rule was cached, so the shared-user information is
                    // still requested.
                    DeviceListController.getInstance().getSharedInfo(mDeviceInfoBean.getDeviceId());
                }else {
                    // Records the failed step so that the type 3 retry dialog requests the rule
                    // again.
                    nowErrorType= ErrorType.GET_SHARE_RULE;
                    creatRefreshDialog();
                }

                break;
            case 65559://修改分享规则
                if(msg.arg1==0){
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.modify_success));
                    removeListFragment(R.id.share_device_layout_fl);
                }
                break;
            case 65586://获取通道信息
                if(msg.arg1==0){
                    // Passes the channel info on only while the channel screen is attached;
                    // otherwise the reply is dropped.
                    if(mShareChannelFragment!=null&&mShareChannelFragment.isAdded()){
                        mShareChannelFragment.setChannelInfo((ChannelListInfoBean) msg.obj);
                    }
                }
                break;
            case 65816:
                // Forwards msg.obj to the share-to-other screen, but only on success and while
                // that screen is attached.
                if(msg.arg1==0&&FragmentCheckUtil.fragmentIsAdd(mShareDeviceToOtherFragment)){
                    mShareDeviceToOtherFragment.handleMessage(Message.obtain(null,65816,msg.obj));
                }
                break;
            case 65817:
                if(msg.arg1==0&&FragmentCheckUtil.fragmentIsAdd(mShareDeviceToOtherFragment)){
                    // Forwards with an empty string as obj rather than the received object.
                    mShareDeviceToOtherFragment.handleMessage(Message.obtain(null,65817,""));
                }
                break;
            case 65562://获取分享数量
                if(msg.arg1==0){
                    // Parses "surplus/total". For example, "3/8" sets the label suffix to "(3/8)"
                    // and mShareRemainNumber to 8 - 3 = 5.
                    surplusShareCount =msg.obj.toString();
                    updataShowSurplusShareCount();
                    String[] shareCounts = msg.obj.toString().split("/");
                    String surplus = shareCounts.length >= 1 ? shareCounts[0] : "";
                    String total = shareCounts.length >= 2 ? shareCounts[1] : "";
                    mShareRemainNumber=Integer.valueOf(total)-Integer.valueOf(surplus);
                    // With no current shares, it installs an empty list and closes the loading
                    // dialog itself, passing arg1 65562, because no rule request follows.
                    if (Integer.valueOf(surplus) == 0) {//尚无分享用户
                        shareInfoBeans = new ArrayList<>();
                        shareDeviceUserAdapter.setData(shareInfoBeans);
                        handleMessage(Message.obtain(null, 65593, 65562, 0));
                    } else {//可以获取被分享者列表
                        // Otherwise the load continues with the rule request, whose success branch
                        // then requests the user list.
                        getShareRule();
                    }
                }else {
                    // On failure, it shows "0/8", restores the remaining count to 8 and offers a
                    // retry through a type 3 dialog.
                    surplusShareCount ="0/8";
                    updataShowSurplusShareCount();
                    mShareRemainNumber=8;
                    nowErrorType= ErrorType.GET_SHARE_COUNT;
                    creatRefreshDialog();
                }
                break;
            // arg1 is passed unchanged to the activity's loading dialog; the cancel branch below
            // passes its arg1 the same way.
            case 65592://显示加载框
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593://取消加载框
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }

    /**
     * Does nothing while the presenter has not been created; the result arrives in the rule branch
     * of handleMessage.
     */
    private void getShareRule(){
        if(mPersenter!=null){
            mPersenter.getShareRule(mDeviceInfoBean.getDeviceId());
        }
    }
    /**
     * Records which load failed last, so that selectSure type 3 can repeat it. It is set to NONE
     * at start-up and when the user list loads.
     */
    enum ErrorType{
        NONE,
        GET_SHARE_COUNT,
        GET_SHARE_RULE,
        GET_SHARE_USER_INFO
    }
    ErrorType nowErrorType=ErrorType.NONE;
    /**
     * Any value other than GET_SHARE_COUNT or GET_SHARE_RULE, including NONE, gets the user-info
     * failure text. The dialog uses type 3, which selectSure treats as a retry.
     */
    void creatRefreshDialog(){
        String info=nowErrorType==ErrorType.GET_SHARE_COUNT?mActivity.getResources().getString(R.string.get_share_count_fail):
                (nowErrorType==ErrorType.GET_SHARE_RULE?mActivity.getResources().getString(R.string.get_share_rule_fail):
                        mActivity.getResources().getString(R.string.get_share_user_info_fail));
        creatDialog(3,info);
    }
    /**
     * Cuts the text at its first "(" when that is past position 0 and then appends the new count,
     * so repeated updates replace the suffix. For example, "X(2/8)" becomes "X(3/8)".
     */
    private void updataShowSurplusShareCount(){
        String prefix = shareDeviceLayoutDeviceName.getText().toString();
        int index = prefix.indexOf("(");
        if (index > 0) {
            prefix = prefix.substring(0, index);
        }
        String content = prefix + "(" + surplusShareCount + ")";
        shareDeviceLayoutDeviceName.setText(content);
    }

    /**
     * Uses show, so the dialog is added asynchronously. The type is returned to selectSure when
     * the user confirms.
     */
    private void creatDialog(int type,String info){
        SureCancleDialogFragment sureCancleDialogFragment=new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(info,type);
        sureCancleDialogFragment.show(getChildManager(),"SureCancleDialogFragment");
    }

    /**
     * Receives the type of the confirmed dialog. Type 0 requests the children again, type 3
     * repeats the load named by nowErrorType, and any other type (1 from delete-all) deletes every
     * listed user.
     */
    public void selectSure(int type){
        if(type==0){
            if(mPersenter!=null){
                mPersenter.getChildDevice(mDeviceInfoBean);
            }
        }else if(type==3){
            if(nowErrorType==ErrorType.GET_SHARE_COUNT){
                mPersenter.shareCountUser(mDeviceInfoBean);
            }else if(nowErrorType==ErrorType.GET_SHARE_RULE){
                getShareRule();
            }else {
                DeviceListController.getInstance().getSharedInfo(mDeviceInfoBean.getDeviceId());
            }
        }else {
            if (shareInfoBeans != null&&shareInfoBeans.size()>0) {
                deletShareDevice(mDeviceInfoBean, shareInfoBeans, mSelectChannel);
            }
        }
    }

    /**
     * Handles a tap on a user's delete tag. It confirms in a popup and then deletes only that user
     * through deletShareDevice.
     */
    private ShareDeviceUserAdapter.ItemTagClick itemTagClick=new ShareDeviceUserAdapter.ItemTagClick() {
        @Override
        public void onItemTagClick(final UserInfoBean userInfoBean) {
            ShowLoadWindowUtil.showMsgCSTitleNo(mActivity, mActivity.getResources().getString(R.string.sure_to_delete_this_share), true,
                    mActivity.getResources().getString(R.string.cancle), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShowLoadWindowUtil.dismiss();
                        }
                    }, mActivity.getResources().getString(R.string.sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShowLoadWindowUtil.dismiss();
                            ArrayList<UserInfoBean> sharelist=new ArrayList<UserInfoBean>();
                            sharelist.add(userInfoBean);
                            deletShareDevice(sharelist);
                        }
                    });
        }
    };

    /**
     * Empties the adapter and drops the rule, channel and child selections. Power and the
     * shared-user list are left unchanged.
     */
    private void cleanData() {
        shareDeviceUserAdapter.setData(null);
        mShareRuleBean=null;
        if(mSelectChannel!=null){
            mSelectChannel.clear();
        }
        if(mChildList!=null){
            mChildList.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the bus as a counterpart to initCreat and restores the activity's
        // status bar colour.
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
    }

    /**
     * Returns the live mChildList, not a copy, so callers see later clears and refills.
     */
    public List<DeviceInfoBean> getChildDeviceBean() {
        return mChildList;
    }

    /**
     * In the create flow, the channel step always continues to the time step.
     */
    public  void fromChannelToTimeFragment(List<String> channels){
        addShareTimeFragment(CHILD_TYPE_CREAT);
    }
    /**
     * Keeps the rule from the time step for creatShareRule, then opens the content step in create
     * mode.
     */
    public void fromTimeToContextFragment(ShareRuleBean shareRuleBean){
        mShareRuleBean=shareRuleBean;
        addShareContextFragment(CHILD_TYPE_CREAT);
    }
    /**
     * In the edit-user flow, the time step continues to the content step, carrying that user's
     * rule.
     */
    public void editfromTimeToContextFragment(ShareRuleHasPowerBean shareRuleHasPowerBean,UserInfoBean userInfo){
        addShareContextFragment(CHILD_TYPE_EDIT_USER,shareRuleHasPowerBean,userInfo);
    }

    /**
     * Stores power and asks the presenter to create the rule, then requests a QR code. For type 0,
     * the request covers the device id plus every cached child id, the selected channels and the
     * child count. Otherwise it covers only the device id, with no channels and a count of 0. The
     * QR reply opens the QR screen.
     */
    public void creatShareRule(int power, List<ShareChBean> selectChannelList){
        this.power=power;
        if (mDeviceInfoBean.getDeviceType() == 0) {
            mPersenter.creatRule(mDeviceInfoBean,selectChannelList,mShareRuleBean,power,mChildList.size());
            ArrayList<String> destination=new ArrayList<>();
            destination.add(mDeviceInfoBean.getDeviceId());
            List<DeviceInfoBean> cameraList = DeviceListController.getInstance().getDeviceChild(mDeviceInfoBean.getDeviceId());
            if(cameraList!=null){
                for(DeviceInfoBean deviceInfoBean:cameraList){
                    destination.add(deviceInfoBean.getDeviceId());
                }
            }
            mPersenter.getSharerQrCode(mDeviceInfoBean, destination);
        }else {
            mPersenter.creatRule(mDeviceInfoBean, null, mShareRuleBean, power,0);
            ArrayList<String> destination=new ArrayList<>();
            destination.add(mDeviceInfoBean.getDeviceId());
            mPersenter.getSharerQrCode(mDeviceInfoBean, destination);
        }
    }

    /**
     * Creates the rule in the same way as creatShareRule but submits a signature instead of
     * requesting a QR code. The signature is the lowercase MD5 of the owner's nick, the device
     * name, the target nick and the app_vendor string, joined by "_". The id 65817 is passed to
     * the presenter, and handleMessage forwards a 65817 message to the share-to-other screen.
     */
    public void creatShareRule2(int power,String userNickName,List<ShareChBean> selectChannelList) {
        this.power=power;
        if (mDeviceInfoBean.getDeviceType() == 0) {
            mPersenter.creatRule(mDeviceInfoBean,selectChannelList,mShareRuleBean,power,mChildList.size());
            List<String> destination=new ArrayList<>();
            destination.add(mDeviceInfoBean.getDeviceId());
            List<DeviceInfoBean> cameraList = DeviceListController.getInstance().getDeviceChild(mDeviceInfoBean.getDeviceId());
            if(cameraList!=null){
                for(DeviceInfoBean deviceInfoBean:cameraList){
                    destination.add(deviceInfoBean.getDeviceId());
                }
            }
            String userNick = UserInfoController.getInstance().getUserInfoBean().getUserNick();
            String deviceName = mDeviceInfoBean.getDeviceName();
            String sign = MD5Util.getStringMD5Lower(userNick + "_" + deviceName + "_" + userNickName + "_" + getString(R.string.app_vendor));
            mPersenter.submitSharingRules(sign,65817);
        }else {
            mPersenter.creatRule(mDeviceInfoBean, null, mShareRuleBean, power,0);
            List<String> destination=new ArrayList<>();
            destination.add(mDeviceInfoBean.getDeviceId());
            String userNick = UserInfoController.getInstance().getUserInfoBean().getUserNick();
            String deviceName = mDeviceInfoBean.getDeviceName();
            String sign = MD5Util.getStringMD5Lower(userNick + "_" + deviceName + "_" + userNickName + "_" + getString(R.string.app_vendor));
            mPersenter.submitSharingRules(sign,65817);
        }
    }

    /**
     * For a type 0 device, the list holds the device id plus every cached child id, and more than
     * 64 entries are refused with a toast. For example, one device with 64 children gives 65
     * entries and nothing is sent.
     */
    public void shareDevicesAndScenes(String userNick,List<ShareChBean> selectChannelList){
        if (mDeviceInfoBean.getDeviceType() == 0) {
            ArrayList<String> destination=new ArrayList<>();
            destination.add(mDeviceInfoBean.getDeviceId());
            List<DeviceInfoBean> cameraList = DeviceListController.getInstance().getDeviceChild(mDeviceInfoBean.getDeviceId());
            if(cameraList!=null){
                for(DeviceInfoBean deviceInfoBean:cameraList){
                    destination.add(deviceInfoBean.getDeviceId());
                }
            }
            if(destination.size()>64){
                ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.share_can_not_over_64));
                return;
            }
            mPersenter.shareDevicesAndScenes(userNick,destination);
        }else {
            ArrayList<String> destination=new ArrayList<>();
            destination.add(mDeviceInfoBean.getDeviceId());
            mPersenter.shareDevicesAndScenes(userNick,destination);
        }
    }
    /**
     * Passes the token straight to the presenter.
     */
    public void getIdentityFromServer(String token){
        mPersenter.getIdentityFromServer(token);
    }

    /**
     * Applies a new time rule to every shared user. A user with a cached rule keeps its channels
     * and power, and the rule field of the object returned by getShareRule is set to the new rule.
     * A user without one gets a new bean built from the current power, the new rule and
     * mSelectChannel.
     */
    public void fromTimeEdit(ShareRuleBean shareRuleBean) {
        mShareRuleBean=shareRuleBean;
        HashMap<String, ShareRuleHasPowerBean> mRuleBeanMap =new HashMap<>();
        for (UserInfoBean bean : shareInfoBeans) {
            ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), bean.getUserId());
            if(shareRuleHasPowerBean==null){
                shareRuleHasPowerBean=new ShareRuleHasPowerBean();
                shareRuleHasPowerBean.power=power;
                shareRuleHasPowerBean.rule=mShareRuleBean;
                shareRuleHasPowerBean.sharelist=mSelectChannel;
                mRuleBeanMap.put(bean.getUserId(),shareRuleHasPowerBean);
            }else {
                shareRuleHasPowerBean.rule=mShareRuleBean;
                mRuleBeanMap.put(bean.getUserId(), shareRuleHasPowerBean);
            }
        }
        if (mDeviceInfoBean.getDeviceType() == 0) {
            mPersenter.editRuleAll(mDeviceInfoBean, mSelectChannel, mRuleBeanMap);
        } else {
            mPersenter.editRuleAll(mDeviceInfoBean, null, mRuleBeanMap);
        }
    }

    public String getSurplusShareCount() {
        return surplusShareCount;
    }

    /**
     * Applies a new power to every shared user. Each user's week, time and weekTimeZone are copied
     * into a new ShareRuleBean, converted with toGMTTimeZone and toGMTWeekTimeZone, and sent with
     * that user's own channel list. If any user lacks a cached rule, a toast is shown and nothing
     * is sent, including for users already processed.
     */
    public void fromContextEdit(int power) {
        this.power=power;
        HashMap<String, ShareRuleHasPowerBean> mRuleBeanMap =new HashMap<>();
        for (UserInfoBean bean : shareInfoBeans) {
            ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), bean.getUserId());
            ShareRuleHasPowerBean ruleHasPower = new ShareRuleHasPowerBean();
            ruleHasPower.power=power;
            ShareRuleBean shareRuleBean = new ShareRuleBean();
            if(shareRuleHasPowerBean==null||shareRuleHasPowerBean.rule==null){
                ToastUtils.getToastUtils().makeText(mActivity,mActivity.getResources().getString(R.string.share_info_error_please_re_enter));
                return;
            }
            shareRuleBean.week=shareRuleHasPowerBean.rule.week;
            shareRuleBean.time=shareRuleHasPowerBean.rule.time;
            shareRuleBean.weekTimeZone=shareRuleHasPowerBean.rule.weekTimeZone;
            shareRuleBean.toGMTTimeZone();
            shareRuleBean.toGMTWeekTimeZone();
            ruleHasPower.rule=shareRuleBean;
            ruleHasPower.sharelist=shareRuleHasPowerBean.sharelist;
            mRuleBeanMap.put(bean.getUserId(), ruleHasPower);
        }
        if (mDeviceInfoBean.getDeviceType() == 0) {
            mPersenter.editRuleAll(mDeviceInfoBean,mSelectChannel,mRuleBeanMap);
        }else {
            mPersenter.editRuleAll(mDeviceInfoBean,null,mRuleBeanMap);
        }
    }

    /**
     * The reply lands in the channel-info branch of handleMessage, which forwards it to the
     * channel screen while that screen is attached.
     */
    public void getChannelInfo(){
        if(mPersenter!=null){
            mPersenter.getChannelInfo(mDeviceInfoBean.getDeviceId());
        }
    }
    /**
     * Unlike the other child screens, a new instance is created on every call. This replaces the
     * reference that the channel-info branch forwards to.
     */
    ShareChannelFragment mShareChannelFragment;
    public void addShareChannelFragment(int type, int power, ShareRuleHasPowerBean shareRuleHasPowerBean, UserInfoBean userInfo) {
        mShareChannelFragment=new ShareChannelFragment();
        if(!FragmentCheckUtil.fragmentIsAdd(mShareChannelFragment)){
            mShareChannelFragment.setPower(power);
            mShareChannelFragment.setType(type);
            if(shareRuleHasPowerBean!=null){
                mShareChannelFragment.setShareRuleHasPowerBean(shareRuleHasPowerBean);
                mShareChannelFragment.setUserInfo(userInfo);
            }
            addFragment(mShareChannelFragment, R.id.share_device_layout_fl, "ShareChannelFragment");
        }
    }

    /**
     * Works like fromContextEdit but keeps the current power and gives every user the new channel
     * selection, which is also stored in mSelectChannel. It returns with only a toast if any user
     * lacks a cached rule.
     */
    public void fromChannelEdit(List<ShareChBean> selectChannelList) {
        mSelectChannel=selectChannelList;
        HashMap<String, ShareRuleHasPowerBean> mRuleBeanMap =new HashMap<>();
        for (UserInfoBean bean : shareInfoBeans) {
            ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), bean.getUserId());
            ShareRuleHasPowerBean ruleHasPower = new ShareRuleHasPowerBean();
            ruleHasPower.power=power;
            ShareRuleBean shareRuleBean = new ShareRuleBean();
            if(shareRuleHasPowerBean==null||shareRuleHasPowerBean.rule==null){
                ToastUtils.getToastUtils().makeText(mActivity,mActivity.getResources().getString(R.string.share_info_error_please_re_enter));
                return;
            }
            shareRuleBean.week=shareRuleHasPowerBean.rule.week;
            shareRuleBean.time=shareRuleHasPowerBean.rule.time;
            shareRuleBean.weekTimeZone=shareRuleHasPowerBean.rule.weekTimeZone;
            shareRuleBean.toGMTTimeZone();
            shareRuleBean.toGMTWeekTimeZone();
            ruleHasPower.rule=shareRuleBean;
            ruleHasPower.sharelist=selectChannelList;
            mRuleBeanMap.put(bean.getUserId(), ruleHasPower);
        }
        if (mDeviceInfoBean.getDeviceType() == 0) {
            mPersenter.editRuleAll(mDeviceInfoBean,mSelectChannel,mRuleBeanMap);
        }else {
            mPersenter.editRuleAll(mDeviceInfoBean,null,mRuleBeanMap);
        }
    }

    /**
     * Sends one user's edited rule. The channel list inside the rule is passed only for type 0
     * devices.
     */
    public void fromContextEditUser(ShareRuleHasPowerBean shareRuleHasPowerBean, UserInfoBean userInfo) {
        List<UserInfoBean> list=new ArrayList<>();
        list.add(userInfo);
        if (mDeviceInfoBean.getDeviceType() == 0) {
            mPersenter.editRuleAll(mDeviceInfoBean,shareRuleHasPowerBean.sharelist,list,shareRuleHasPowerBean);
        }else {
            mPersenter.editRuleAll(mDeviceInfoBean,null,list,shareRuleHasPowerBean);
        }
    }

    /**
     * Opens the time step in edit-user mode with the tapped user's cached rule. If no rule is
     * cached, the time screen's rule and user setters are skipped.
     */
    @Override
    public void onItemClick(UserInfoBean userInfoBean) {
        addShareTimeFragment(CHILD_TYPE_EDIT_USER,DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), userInfoBean.getUserId()),userInfoBean);
    }

    /**
     * Returns "" when either the device or its property bean is missing, so callers never receive
     * null from here.
     */
    public String getDeviceType(){
        return mDeviceInfoBean!=null?(mDeviceInfoBean.getmDevicePropertyBean()!=null?mDeviceInfoBean.getmDevicePropertyBean().getDevType():""):"";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_for_possessor_layout;
    }
}
