/*
 * Hosts a device screen with a scan icon, an add-device icon and two tag buttons that swap one of
 * two child fragments into the devicelist_layout_fr container. nowShowFragment records which child
 * is current. It decides both the tag styling and which presenter list call a swipe refresh makes.
 * Messages arrive in handleMessage through LiveDataBusController, which is registered in initCreat
 * and removed in onDestroyView; they are either forwarded to the current child or turned into
 * HomeAcitivty dialogs and toasts. The public helpers at the end let outside code reach the
 * presenter or the Aliyun child, and every HomeAcitivty cast assumes that activity hosts this
 * fragment.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceListAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.DeviceListFragmentPersenter;
import com.ml.yunmonitord.presenter.PersenterToView;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.zxing.activity.CaptureActivity;

public class DeviceListFragment2 extends BasePresenterFragment<DeviceListFragmentPersenter> implements SwipeRefreshLayout.OnRefreshListener,
        DeviceListAdapter.DeviceListAdapterOnclick, PermissionUtils.PermissionGrant {
    /**
     * Also the key under which this fragment registers with and unregisters from
     * LiveDataBusController.
     */
    public static final String TAG = "DeviceListFragment";
    @BindView(R.id.devicelist_layout_scan)
    ImageView devicelist_layout_scan;

    @BindView(R.id.devicelist_layout_add_device)
    ImageView devicelist_layout_add_device;

    /**
     * Passed with request codes 3 and 4 to PermissionUtils.requestMultiResult. startQRCode checks
     * the rationale for both entries.
     */
    String[] permission_Camera = {Manifest.permission.CAMERA, Manifest.permission.CAMERA};
    @BindView(R.id.devicelist_layout_device_tag)
    TextView mDeviceTagTextView;
    @BindView(R.id.devicelist_layout_group_tag)
    TextView mGroupTagTextView;

    /**
     * Created lazily by creatPersonFragment and reused after that.
     */
    private ChannelPersonsSetFragment channelPersonsSetFragment;

    private AliyunDeviceListFragment aliyunDeviceListFragment;
    private I8HDeviceFragment i8HDeviceFragment;

    /**
     * Values for nowShowFragment: 0 means the Aliyun device list child is in the container, and 1
     * means the I8H child.
     */
    public final int SHOW_ALIYUNDEVICELISTFRAGMENT = 0;
    public final int SHOW_I8HDEVICEFRAGMENT = 1;
    /**
     * Must stay in step with the child actually added. changeDeviceGroup compares it before
     * swapping, and onRefresh uses it to pick the list to reload.
     */
    int nowShowFragment = SHOW_ALIYUNDEVICELISTFRAGMENT;

    @Override
    public DeviceListFragmentPersenter creatPersenter() {
        return new DeviceListFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_list_layout2;
    }

    /**
     * Runs once the views are bound. It registers for bus messages and routes the four clicks to
     * onSingleClick. It builds both children up front so that switching reuses the same instances,
     * then shows the Aliyun list first.
     */
    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        devicelist_layout_scan.setOnClickListener(this);
        devicelist_layout_add_device.setOnClickListener(this);

        mDeviceTagTextView.setOnClickListener(this);
        mGroupTagTextView.setOnClickListener(this);

        aliyunDeviceListFragment = new AliyunDeviceListFragment();
        i8HDeviceFragment = new I8HDeviceFragment();
        i8HDeviceFragment.init();
        nowShowFragment = SHOW_ALIYUNDEVICELISTFRAGMENT;
        addChild(aliyunDeviceListFragment);
    }

    /**
     * Replaces the container only when the fragment is not already added, so the current child is
     * not added a second time. Only the Aliyun child gets a non-empty tag.
     */
    void addChild(BaseFragment fragment) {
        if (!FragmentCheckUtil.fragmentIsAdd(fragment))
            replaceFragment(fragment, R.id.devicelist_layout_fr,
                    fragment instanceof AliyunDeviceListFragment ? "AliyunDeviceListFragment" : "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(DeviceListFragment2.TAG, this, null);
    }

    /**
     * true selects the group tab and false the device tab. Each branch runs only when the other
     * child is current, so repeated taps on the same tag do nothing. Example: with the Aliyun list
     * showing, tapping the group tag calls this with true. It sets nowShowFragment to 1 and adds
     * the I8H child. The device tag gets the blue left shape with white text, and the group tag
     * gets the white right shape with blue text.
     */
    private void changeDeviceGroup(boolean change){
        if(change) {
            //切换到 组
            if(nowShowFragment == SHOW_ALIYUNDEVICELISTFRAGMENT){
                nowShowFragment = SHOW_I8HDEVICEFRAGMENT;
                addChild(i8HDeviceFragment);
                mDeviceTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_bl));
                mDeviceTagTextView.setTextColor(mActivity.getResources().getColor(R.color.white));
                mGroupTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_wh));
                mGroupTagTextView.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
            }
        }else{
            //切换到 设备
            if(nowShowFragment == SHOW_I8HDEVICEFRAGMENT){
                // Mirror of the branch above: brings back the Aliyun child and the opposite tag
                // colours.
                nowShowFragment = SHOW_ALIYUNDEVICELISTFRAGMENT;
                addChild(aliyunDeviceListFragment);
                mDeviceTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_wh));
                mDeviceTagTextView.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                mGroupTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_bl));
                mGroupTagTextView.setTextColor(mActivity.getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.devicelist_layout_scan:
                startQRCode();
                break;
            case R.id.devicelist_layout_add_device:
                ((HomeAcitivty)mActivity).addAddDeviceChooseFragment();
                break;
            case R.id.devicelist_layout_device_tag:
                changeDeviceGroup(false);
                break;
            case R.id.devicelist_layout_group_tag:
                changeDeviceGroup(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    /**
     * Gets camera access before opening the scanner. The first block asks through PermissionUtils
     * when the permission is missing and either rationale check returns false. Permission requests
     * are answered asynchronously, so the next check still sees the state from before any dialog
     * the first block opened. While the permission is still missing,
     * PermissionUtils.lastRequestTime decides between two outcomes: a toast pointing to the system
     * settings, or a direct request with code 11003. Once the permission is granted,
     * CaptureActivity is started.
     */
    private void startQRCode() {

        if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission_Camera[0])|| !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission_Camera[1])) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestMultiResult(mActivity, permission_Camera, new int[]{3, 4}, this);
            }
        }

        if(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ){
            if(!PermissionUtils.lastRequestTime()) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.turn_on_permissions_phone_system_settings));
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 11003);
            }
        }else {
            // Started from the activity, so the scan result comes back to the activity's
            // onActivityResult under 11004. The same code is also passed as an extra for
            // CaptureActivity to read.
            Intent i = new Intent(mActivity, CaptureActivity.class);
            i.putExtra("requestCode", 11004);
            mActivity.startActivityForResult(i, 11004);
        }
    }

    /**
     * Every branch returns false. The first group of codes is passed on to whichever child sits in
     * the container, if that child implements PersenterToView. The other cases drive the
     * activity's loading dialog, add-device feedback, a list reload or a rename.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65542:
            case 65543:
            case 65545:
            case 65546:
            case 65566:
            case 65569:
            case 65666:
            case 65861:
            case 66816:
            case 69632:
            case 1048664:
                // A child that does not implement PersenterToView drops these messages without any
                // notice.
                if(getFragment(R.id.devicelist_layout_fr) instanceof PersenterToView)
                    ((PersenterToView) getFragment(R.id.devicelist_layout_fr)).handleMessage(msg);
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65544://添加设备结果
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                // An arg1 of 0 means success. Otherwise, an arg2 of -1 means obj is a String shown
                // as is. Any other arg2 means obj is an AliyunIoTResponse passed to the activity's
                // failure display, with a generic toast when it is null.
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                } else {
                    if (msg.arg2 == -1) {
                        ToastUtils.getToastUtils().showToast(mActivity, (String) msg.obj);
                    } else {
                        AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) msg.obj;
                        if (aliyunIoTResponse != null) {
                            creatAddDeviceFail(aliyunIoTResponse);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity,
                                    mActivity.getResources().getString(R.string.add_device_fail));
                        }
                    }
                }
                break;
            case 65707:
                mPersenter.getDeviceList();
                break;
            case 65708:
                // The instanceof check also rejects a null obj. The bean's id and nickname go to
                // the presenter rename call.
                if(msg.obj instanceof DeviceInfoBean)
                    editDeviceName(((DeviceInfoBean)msg.obj).getDeviceId(),((DeviceInfoBean)msg.obj).getDeviceNickName());
                break;
        }
        return false;
    }


    private void creatAddDeviceFail(AliyunIoTResponse aliyunIoTResponse) {
        ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunIoTResponse);
    }

    @Override
    public void onRefresh() {
        // Does nothing without a presenter. Otherwise it reloads the list that matches the current
        // tab; for example, nowShowFragment 1 calls getI8HDeviceList.
        if(mPersenter != null){
            if(nowShowFragment == SHOW_ALIYUNDEVICELISTFRAGMENT)
                mPersenter.getDeviceList();
            else
                mPersenter.getI8HDeviceList();
        }
    }

    public void requestShareRule(String deviceId){
        if(mPersenter != null)
            mPersenter.requestShareRule(deviceId);
    }

    public void deleteDeviceGroup(String groupId){
        if(mPersenter != null)
            mPersenter.deleteDeviceGroup(groupId);
    }

    public void editDeviceName(String deviceId,String newName){
        mPersenter.editDeviceName(deviceId,newName);
    }

    @Override
    public void deviceListAdapterClick(DeviceInfoBean deviceInfoBean,View view,int position) {

    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * Asks HomeAcitivty to switch its status colour to base_blue. It is skipped while mActivity is
     * null.
     */
    public void changeStatusColor(){
        if(mActivity != null) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Replaces channel_set_layout_fl with the reused ChannelPersonsSetFragment, under the tag
     * ChannelPersonsSet, unless it is already added.
     */
    private void creatPersonFragment(){
        if(channelPersonsSetFragment == null){
            channelPersonsSetFragment = new ChannelPersonsSetFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)){
            replaceFragment(channelPersonsSetFragment,R.id.channel_set_layout_fl,"ChannelPersonsSet");
        }
    }

    public void getDeviceGroup(boolean showDialog){
        if(mPersenter != null)
            mPersenter.getDeviceGroup(showDialog);
    }

    /**
     * Forwarded only when the Aliyun child is in the container. While the I8H child shows, this
     * method and the two below do nothing.
     */
    public void refreshDeviceGroupList(DeviceGroupInfo deviceGroupInfo){
        Fragment fragment = getFragment(R.id.devicelist_layout_fr);
        if(fragment instanceof AliyunDeviceListFragment){
            ((AliyunDeviceListFragment)fragment).refreshDeviceGroupList(deviceGroupInfo);
        }
    }

    public void setAliyunDeviceBeanToNull(){
        Fragment fragment = getFragment(R.id.devicelist_layout_fr);
        if(fragment instanceof AliyunDeviceListFragment){
            ((AliyunDeviceListFragment)fragment).setAliyunDeviceBeanToNull();
        }
    }

    /**
     * T is passed through unchanged, so the caller and AliyunDeviceListFragment.selectSure must
     * agree on the actual type of deviceId.
     */
    public <T> void selectSure(int actionCode,T deviceId){
        Fragment fragment = getFragment(R.id.devicelist_layout_fr);
        if(fragment instanceof AliyunDeviceListFragment){
            ((AliyunDeviceListFragment)fragment).selectSure(actionCode,deviceId);
        }
    }

}
