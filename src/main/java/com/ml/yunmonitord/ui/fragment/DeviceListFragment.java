/*
 * Shows the current user's devices and device groups on two switchable tabs, with search, three
 * sort orders, two card sizes and actions on each card. Results arrive in handleMessage under
 * numeric codes. A device-list result re-applies the current search text, re-sorts through
 * sortDeviceList, updates the count label and may open the name editor; a group result fills the
 * group adapter. onRefresh clears the search box, asks the presenter for a new list and snapshots
 * the device map, so the result handler can tell when devices disappeared. The sort choice is
 * stored per user in DB and read back in initCreat, and the LiveDataBusController registration
 * made there is removed in onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceGroupAdapter;
import com.ml.yunmonitord.adapter.DeviceListAdapter;
import com.ml.yunmonitord.adapter.DialogPopListAdapter;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.DeviceListFragmentPersenter;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 设备列表
 */

public class DeviceListFragment extends BasePresenterFragment<DeviceListFragmentPersenter> implements
        SwipeRefreshLayout.OnRefreshListener,
        DeviceListAdapter.DeviceListAdapterOnclick,
        PermissionUtils.PermissionGrant,
        View.OnFocusChangeListener {
    /**
     * Values of nowSortType. sortStringToInt and sortIntToString map them to and from the keys
     * stored in DB, and the 65569 case of handleMessage compares against the literal 2, so
     * CLICK_FREQUENCY has to stay 2.
     */
    public static final int DEFULT_SORT = 0;//默认排序
    public static final int ON_OFF_LINE_SORT = 1;//上下线排序
    public static final int CLICK_FREQUENCY = 2; //点击频率排序

    /**
     * Used as the registration key with LiveDataBusController in both initCreat and onDestroyView,
     * so the two calls must keep passing the same value.
     */
    public static final String TAG = "DeviceListFragment";

    @BindView(R.id.devicelist_layout_info)
    ConstraintLayout devicelistLayoutInfo;
    @BindView(R.id.devicelist_layout_device_num)
    TextView devicelistLayoutDeviceNum;
    @BindView(R.id.devicelist_layout_device_sort)
    TextView devicelistLayoutDeviceSort;
    @BindView(R.id.devicelist_layout_device_sort_down)
    ImageView devicelistLayoutDeviceSortDown;
    @BindView(R.id.devicelist_layout_device_sort_ly)
    ConstraintLayout devicelistLayoutDeviceSortLy;
    @BindView(R.id.devicelist_layout_device_show_mode)
    ImageView devicelistLayoutDeviceShowMode;
    @BindView(R.id.devicelist_layout_swipe_refresh)
    SwipeRefreshLayout devicelistLayoutSwipeRefresh;//下拉刷新
    @BindView(R.id.devicelist_layout_title)
    TitleView devicelistLayoutTitle;
    @BindView(R.id.devicelist_layout_device_list)
    RecyclerView devicelistLayoutDeviceList;

    String[] permission_Camera = new String[]{Manifest.permission.CAMERA, Manifest.permission.CAMERA};

    private DeviceListAdapter mDeviceListAdapter;

    @BindView(R.id.devicelist_layout_scan)
    ImageView devicelist_layout_scan;
    @BindView(R.id.devicelist_layout_search_tag)
    ImageView devicelist_layout_search_tag;
    @BindView(R.id.devicelist_layout_search_content)
    EditText devicelist_layout_search_content;
    @BindView(R.id.devicelist_layout_back_tag)
    ImageView devicelist_layout_back_tag;
    @BindView(R.id.devicelist_layout_clear)
    ImageView devicelist_layout_clear;
    @BindView(R.id.devicelist_layout_add_device)
    ImageView devicelist_layout_add_device;

    @Override
    public DeviceListFragmentPersenter creatPersenter() {
        return new DeviceListFragmentPersenter();
    }

    /**
     * The card size shown now. It is kept only in this field and not written to DB like the sort
     * order; initCreat reads it to pick the toggle icon, and onSingleClick flips it.
     */
    int nowShowModel = SHOW_MODEL_BIG;

    public static final int SHOW_MODEL_BIG = 0;  //显示设备大图
    public static final int SHOW_MODEL_MIN = 1;  //显示设备小图


    /**
     * Read by sortDeviceList and by the 65569 message case. initCreat loads it from DB and
     * sortList changes it, and both also update the sort label.
     */
    private int nowSortType = DEFULT_SORT;


    /**
     * Set by message 65566. After every device-list result (69632) the name editor opens for the
     * device whose product key and device name match this bean. Only initCreat and
     * setAliyunDeviceBeanToNull clear it, so it stays armed across refreshes until then.
     */
    private AliyunDeviceBean mGetAliyunDeviceBean = null;
    private ChannelPersonsSetFragment channelPersonsSetFragment;

    /**
     * Set by message 1048664. It is used by the 69632 case only when mGetAliyunDeviceBean is null,
     * and setAliyunDeviceBeanToNull clears it as well.
     */
    DeviceInfoBean tempDeviceInfoBean = null;
    /**
     * Copy of the device map taken in onRefresh. The 69632 case compares its size with the new
     * map; it is cleared only when the count dropped, and otherwise the next onRefresh replaces
     * it.
     */
    Map<String, DeviceInfoBean> tempMap = null;

    @Override
    public void initCreat() {
        mGetAliyunDeviceBean = null;
        tempDeviceInfoBean = null;
        tempMap = null;
        LiveDataBusController.getInstance().addRegister(DeviceListFragment.TAG, this, null);

        // The stored sort key is looked up by the current user's id; an absent or unknown key
        // falls back to DEFULT_SORT through sortStringToInt.
        nowSortType = sortStringToInt(DB.getInstance().queryDeviceSort(UserInfoController.getInstance().getUserInfoBean().getUserId()));

        // The label shown for the sort type uses the same strings sortList compares against, so
        // the label and the stored type stay consistent.
        if (nowSortType == ON_OFF_LINE_SORT)
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.online_offline_sort));
        else if (nowSortType == CLICK_FREQUENCY)
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.user_sort));
        else
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.default_sort));

        devicelistLayoutDeviceSortLy.setOnClickListener(this);
        devicelistLayoutDeviceShowMode.setOnClickListener(this);
        devicelistLayoutDeviceShowMode.setBackgroundResource(nowShowModel == SHOW_MODEL_BIG ? R.mipmap.device_show_model_big : R.mipmap.device_show_model_min);

        devicelistLayoutSwipeRefresh.setOnRefreshListener(this);
        devicelistLayoutSwipeRefresh.setColorSchemeResources(
                R.color.base_blue,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

        devicelist_layout_scan.setOnClickListener(this);
        devicelist_layout_search_tag.setOnClickListener(this);
        devicelist_layout_back_tag.setOnClickListener(this);
        devicelist_layout_clear.setOnClickListener(this);
        devicelist_layout_add_device.setOnClickListener(this);

        // Focus on the search box drives the search and back icons and the slide animations in
        // onFocusChange.
        devicelist_layout_search_content.setOnFocusChangeListener(this);

        // Every text change re-filters. Empty text reloads the full list through
        // searchDeviceList(""), which also resets the count label to the controller totals and
        // hides the clear icon.
        devicelist_layout_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    searchDeviceList(content);
                    devicelist_layout_clear.setVisibility(View.VISIBLE);
                } else {
                    devicelist_layout_clear.setVisibility(View.GONE);
                    searchDeviceList("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Must come before onRefresh below; see the note on initCreat.
        mDeviceListAdapter = new DeviceListAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        devicelistLayoutDeviceList.setLayoutManager(llm);
        devicelistLayoutDeviceList.setAdapter(mDeviceListAdapter);
        mDeviceListAdapter.setClickListener(this);
        onRefresh();

        // Sets up the group tab; mDeviceGroupAdapter is created there and used by the 66816
        // message case and by the group clicks in onSingleClick.
        initGroup();
    }


    /**
     * Filters the controller's device list by the search text and shows the sorted result. Empty
     * text shows the whole list and the controller's counts. Otherwise the count label shows the
     * matches. Example: with devices named "Door", "Yard" and "Dock", the filter "Do" shows two.
     */
    private void searchDeviceList(String filterStr) {
        ArrayList<DeviceInfoBean> dataList = DeviceListController.getInstance().getDeviceList();
        if (TextUtils.isEmpty(filterStr)) {
            mDeviceListAdapter.setList(sortDeviceList(dataList));
            initDeviceNum();
            return;
        }

        // Only the filtering branch checks for a null list; in that case the adapter keeps what it
        // showed before.
        if (dataList == null) return;
        ArrayList<DeviceInfoBean> showList = new ArrayList<>();
        int ipc = 0;
        int nvr = 0;
        for (DeviceInfoBean deviceInfoBean : dataList) {
            String deviceNickName = deviceInfoBean.getDeviceNickName();
            String deviceName = deviceInfoBean.getDeviceName();
            // && binds tighter than ||, so a device matches when either its nickname or its name
            // is non-empty and contains the text. contains is case sensitive, so "do" does not
            // match "Door".
            if (!TextUtils.isEmpty(deviceNickName) && deviceNickName.contains(filterStr) ||
                    !TextUtils.isEmpty(deviceName) && deviceName.contains(filterStr)) {
                showList.add(deviceInfoBean);
                // Only types 1 and 0 are counted separately; a match of another type adds to the
                // total but to neither count. Example: matches of types 1, 1 and 0 give 3 in
                // total, 2 and 1.
                if (deviceInfoBean.getDeviceType() == 1) {
                    ipc++;
                } else if (deviceInfoBean.getDeviceType() == 0) {
                    nvr++;
                }
            }
        }

        mDeviceListAdapter.setList(sortDeviceList(showList));
        searchUpdataDeviceNum(showList.size(), ipc, nvr);
    }

    /**
     * Fills the device_num_explain template by plain text replacement of *d with the total, *a
     * with the first count and *b with the second. Example: (5, 3, 2) turns each placeholder into
     * those numbers. A placeholder missing from the translated string is simply not filled.
     */
    void searchUpdataDeviceNum(int deviceNum, int ipcNum, int nvrNum) {
        String info = mActivity.getResources().getString(R.string.device_num_explain);
        info = info.replace("*d", deviceNum + "");
        info = info.replace("*a", ipcNum + "");
        info = info.replace("*b", nvrNum + "");
        devicelistLayoutDeviceNum.setText(info);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initCreat with the same TAG.
        LiveDataBusController.getInstance().removeRegister(DeviceListFragment.TAG, this, null);
    }

    /**
     * 取消获取焦点的EditText事件
     */
    public void cancleFocusEditText() {
        // The bound title view may be null, so the call is guarded.
        if (devicelistLayoutTitle != null)
            devicelistLayoutTitle.cancleFocusEditText();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // Any focused edit text in the title loses focus before the click is handled, whatever the
        // clicked view is.
        cancleFocusEditText();
        switch (v.getId()) {
            case R.id.devicelist_layout_device_show_mode://一张大图显示
                // Toggles between the two card sizes. The adapter must be told the new mode and
                // redraw all items, since every card changes layout.
                if (nowShowModel == SHOW_MODEL_BIG) {
                    nowShowModel = SHOW_MODEL_MIN;
                    mDeviceListAdapter.setShowModel(nowShowModel);
                    mDeviceListAdapter.notifyDataSetChanged();
                    devicelistLayoutDeviceShowMode.setBackgroundResource(R.mipmap.device_show_model_min);
                } else {
                    nowShowModel = SHOW_MODEL_BIG;
                    mDeviceListAdapter.setShowModel(nowShowModel);
                    mDeviceListAdapter.notifyDataSetChanged();
                    devicelistLayoutDeviceShowMode.setBackgroundResource(R.mipmap.device_show_model_big);
                }
                break;
            case R.id.devicelist_layout_device_sort_ly://排序显示
                // The three labels are the exact strings sortList compares against, so changing
                // one string resource changes both the menu and the match.
                List<String> list = new ArrayList<>();
                list = Arrays.asList(mActivity.getResources().getString(R.string.default_sort),
                        mActivity.getResources().getString(R.string.online_offline_sort),
                        mActivity.getResources().getString(R.string.user_sort));
                ShowLoadWindowUtil.showPopList(mActivity, list, true,
                        new DialogPopListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(String content, int pos) {
                                devicelistLayoutDeviceSort.setText(content);
                                sortList(content);

                                ShowLoadWindowUtil.dismiss();
                            }
                        });
                break;
            case R.id.devicelist_layout_scan://扫描添加设备
                ((HomeAcitivty) mActivity).addI8HDeviceListFragment();
                break;
            case R.id.devicelist_layout_search_tag:
                // The visibility check ignores taps while the back icon is already shown. Showing
                // the keyboard after requestFocus also fires onFocusChange, which swaps the icons
                // again.
                if (devicelist_layout_search_tag.getVisibility() == View.VISIBLE) {
                    devicelist_layout_search_tag.setVisibility(View.GONE);
                    devicelist_layout_back_tag.setVisibility(View.VISIBLE);
                    devicelist_layout_search_content.requestFocus();
                    Utils.ShowKeyboard();
                }
                break;
            case R.id.devicelist_layout_back_tag:
                if (devicelist_layout_back_tag.getVisibility() == View.VISIBLE) {
                    devicelist_layout_back_tag.setVisibility(View.GONE);
                    devicelist_layout_search_tag.setVisibility(View.VISIBLE);
                    devicelist_layout_search_content.clearFocus();
                    Utils.KeyBoardCancle(mActivity);
                }
                break;
            case R.id.devicelist_layout_clear:
                // Clearing the text goes through the text watcher, which restores the full list
                // and hides this clear icon.
                devicelist_layout_search_content.setText("");
                break;
            case R.id.devicelist_layout_add_device:
                ((HomeAcitivty) mActivity).addFragmentForTAG(12312);
                break;
            //设备管理点击标签
            case R.id.devicelist_layout_device_tag:
                // changeDeviceGroup reads these visibilities, so they must be set before it is
                // called.
                mDeviceLinearLayout.setVisibility(View.VISIBLE);
                mGroupLinearLayout.setVisibility(View.GONE);
                changeDeviceGroup();
                break;
            //分组点击标签
            case R.id.devicelist_layout_group_tag:
                mDeviceLinearLayout.setVisibility(View.GONE);
                mGroupLinearLayout.setVisibility(View.VISIBLE);
                changeDeviceGroup();
                // Groups are fetched when the tab opens only if none are loaded yet; pull to
                // refresh on that tab fetches them again.
                if ((mDeviceGroupAdapter.getList() == null || mDeviceGroupAdapter.getList().size() == 0) && mPersenter != null) {
                    mPersenter.getDeviceGroup(true);
                }
                break;
            case R.id.devicelist_layout_group_add_ly:
                // Opening the add screen is refused with a toast once 32 or more groups are
                // loaded; a null list counts as zero groups.
                if (mDeviceGroupAdapter.getList() != null && mDeviceGroupAdapter.getList().size() >= 32) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string19));
                    return;
                }
                ((HomeAcitivty) mActivity).enterGroupChannelFragment(1, null, "");
                break;
        }
    }

    private void startQRCode() {
        if (((!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission_Camera[0]))
                || (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission_Camera[1])))
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //没同意需要弹窗的地方
            PermissionUtils.requestMultiResult(mActivity, permission_Camera, new int[]{3, 4}, this);
        }
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //再次弹窗
            if (!PermissionUtils.lastRequestTime()) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication
                        .getInstance().getResources().getString(R.string.turn_on_permissions_phone_system_settings));
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 11003);
            }
        } else {
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            intent.putExtra("requestCode", 11004);
            mActivity.startActivityForResult(intent, 11004);
        }
    }


    /**
     * Shows the controller's totals for the whole list, not for the filtered list;
     * searchUpdataDeviceNum covers the filtered case.
     */
    void initDeviceNum() {
        String info = mActivity.getResources().getString(R.string.device_num_explain);
        info = info.replace("*d", DeviceListController.getInstance().getDeviceList().size() + "");
        info = info.replace("*a", DeviceListController.getInstance().getIpcNumDirectly() + "");
        info = info.replace("*b", DeviceListController.getInstance().getNvrNumDirectly() + "");
        devicelistLayoutDeviceNum.setText(info);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65542://OnLine通知
                // Only arg1 == 1 stops the spinner and reloads the list; other values do nothing.
                if (msg.arg1 == 1) {
                    devicelistLayoutSwipeRefresh.setRefreshing(false);
                    mDeviceListAdapter.setList(sortDeviceList(DeviceListController.getInstance().getDeviceList()));
                    initDeviceNum();
                }
                break;
            case 65543:
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                break;
            case 65566:
                // Stores the bean and refreshes; the matching device's name editor is opened when
                // the list result (69632) arrives.
                mGetAliyunDeviceBean = (AliyunDeviceBean) msg.obj;
                onRefresh();
                break;
            case 1048664:
                tempDeviceInfoBean = (DeviceInfoBean) msg.obj;
                onRefresh();
                break;
            case 65545:
                if (msg.arg1 == 0) {
                    // Both 65545 and 65546 re-sort the controller list on arg1 == 0, but unlike
                    // 65542 they leave the count label as it is.
                    mDeviceListAdapter.setList(sortDeviceList(DeviceListController.getInstance().getDeviceList()));
                }
                break;
            case 65546:
                if (msg.arg1 == 0) {
                    mDeviceListAdapter.setList(sortDeviceList(DeviceListController.getInstance().getDeviceList()));
                }
                break;
            // Stops the spinner, re-applies the search text, opens a pending name editor, checks
            // whether devices disappeared and finally asks for groups.
            case 69632://设备列表获取结果
                if (devicelistLayoutSwipeRefresh.isRefreshing()) {
                    devicelistLayoutSwipeRefresh.setRefreshing(false);
                }

                // Filtering again with the current text keeps an active search in place after a
                // refresh; after onRefresh the text is empty, so this shows the full list.
                if (devicelist_layout_search_content != null) {
                    searchDeviceList(devicelist_layout_search_content.getText().toString());
                } else {
                    mDeviceListAdapter.setList(sortDeviceList(DeviceListController.getInstance().getDeviceList()));
                    initDeviceNum();
                }

                if (mGetAliyunDeviceBean != null) {
                    // The device is found by product key together with device name; the first
                    // match gets the editor.
                    for (int i = 0; i < DeviceListController.getInstance().getDeviceList().size(); i++) {
                        DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceList().get(i);
                        if (deviceInfoBean.getProductKey().equals(mGetAliyunDeviceBean.pk) && deviceInfoBean.getDeviceName().equals(mGetAliyunDeviceBean.dn)) {
                            creatShowEditName(deviceInfoBean, i);
                            break;
                        }
                    }
                } else {
                    if (tempDeviceInfoBean != null) {
                        // Used only when there is no pending mGetAliyunDeviceBean.
                        creatShowEditName(tempDeviceInfoBean, 0);
                    }
                }

                Map<String, DeviceInfoBean> deviceMap = DeviceListController.getInstance().getDeviceMap();

                //设备数量减少时检查推送消息
                if (tempMap != null && deviceMap != null && tempMap.size() > deviceMap.size()) {
                    AlarmController.getInstance().checkPushMessageMap();
                    tempMap.clear();
                    tempMap = null;
                }

                // A result with arg1 == 1 does not trigger a group fetch; any other value asks for
                // groups without forcing.
                if (mPersenter != null && msg.arg1 != 1)
                    mPersenter.getDeviceGroup(false);
                break;
            case 65544://添加设备结果
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                // arg1 == 0 means success. On failure, arg2 == -1 carries a ready message string
                // in obj; otherwise obj is an AliyunIoTResponse for the failure screen, and when
                // it is null a generic failure toast is shown.
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                } else {
                    if (msg.arg2 == -1) {
                        ToastUtils.getToastUtils().showToast(mActivity, (String) msg.obj);
                    } else {
                        AliyunIoTResponse liveDeviceListBean = (AliyunIoTResponse) msg.obj;
                        if (liveDeviceListBean != null) {
                            creatAddDeviceFail(liveDeviceListBean);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                        }
                    }
                }
                break;
            case 65592://显示等待框
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593://取消等待框
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65666://通知刷新列表显示
                if (mDeviceListAdapter != null)
                    mDeviceListAdapter.notifyDataSetChanged();
                break;
            case 65861://刷新列表
                onRefresh();
                break;
            case 65569://点击频率排序时重新排序
                // Only the click-frequency order depends on counts that change while browsing, so
                // the other orders are not re-sorted here. The current adapter data is used, so an
                // active search filter is kept.
                if (nowSortType == 2) {
                    List<DeviceInfoBean> dataList = mDeviceListAdapter.getDataList();
                    if (dataList != null)
                        mDeviceListAdapter.setList(sortDeviceList(dataList));
                }
                break;
            case 66816://分组列表获取结果
                // The group spinner stops for every result. arg1 == 0 fills the adapter and the
                // controller's group map, arg2 == 1018 shows an empty list, and any other failure
                // leaves the old list shown.
                if (mGroupSwipeRefreshLayout.isRefreshing()) {
                    mGroupSwipeRefreshLayout.setRefreshing(false);
                }
                if (msg.arg1 == 0) {
                    DeviceGroupInfo info = (DeviceGroupInfo) msg.obj;
                    if (info != null && info.getBody() != null) {
                        mDeviceGroupAdapter.setList(info.getBody());
                        DeviceListController.getInstance().addGroup2Map(info.getBody());
                    }
                } else if (msg.arg2 == 1018) {
                    ArrayList<DeviceGroupInfo.BodyBean> dataList = new ArrayList<>();
                    mDeviceGroupAdapter.setList(dataList);
                }
                break;
        }
        return false;
    }


    /**
     * Orders a device list by nowSortType. The online-offline and click-frequency orders sort the
     * given list in place and return it. The default order returns a new list with the same order,
     * keeping only devices whose id is still in the controller list.
     */
    private List<DeviceInfoBean> sortDeviceList(List<DeviceInfoBean> showList) {
        if (nowSortType == ON_OFF_LINE_SORT) {//按照上下线排序
            Collections.sort(showList, new Comparator<DeviceInfoBean>() {
                @Override
                public int compare(DeviceInfoBean bean1, DeviceInfoBean bean2) {
                    // Equal ids compare as 0; different ids never do, so the order is decided for
                    // every pair.
                    if (bean1.getDeviceId().equals(bean2.getDeviceId())) {
                        return 0;
                    }
                    int status1 = bean1.getStatus();
                    int status2 = bean2.getStatus();
                    // Status 1 comes before any other status. Within each side the device id sorts
                    // in descending string order. Example: "b" (status 1), "a" (status 3) and "c"
                    // (status 1) come out as c, b, a.
                    if (status1 == 1 && status2 != 1) {
                        return -1;
                    } else if (status1 != 1 && status2 == 1) {
                        return 1;
                    } else if (status1 != status2) {
                        if (bean1.getDeviceId().compareTo(bean2.getDeviceId()) > 0)
                            return -1;
                        else
                            return 1;
                    } else {
                        if (bean1.getDeviceId().compareTo(bean2.getDeviceId()) > 0)
                            return -1;
                        else
                            return 1;
                    }
                }
            });
        } else if (nowSortType == CLICK_FREQUENCY) { //按点击频率排序 点击频率相同 在按在线离线排序
            Collections.sort(showList, new Comparator<DeviceInfoBean>() {
                @Override
                public int compare(DeviceInfoBean bean1, DeviceInfoBean bean2) {
                    if (bean1.getDeviceId().equals(bean2.getDeviceId())) {
                        return 0;
                    }
                    // More clicks sort first; on equal counts the online-then-descending-id rule
                    // of the branch above decides. Example: counts c=0, a=4, b=4 with only b
                    // online give b, a, c.
                    int count1 = DeviceListController.getInstance().getDeviceClickCount(bean1.getDeviceId());
                    int count2 = DeviceListController.getInstance().getDeviceClickCount(bean2.getDeviceId());
                    if (count1 > count2) {
                        return -1;
                    } else if (count1 < count2) {
                        return 1;
                    } else {
                        int status1 = bean1.getStatus();
                        int status2 = bean2.getStatus();
                        if (status1 == 1 && status2 != 1) {
                            return -1;
                        } else if (status1 != 1 && status2 == 1) {
                            return 1;
                        } else if (status1 != status2) {
                            if (bean1.getDeviceId().compareTo(bean2.getDeviceId()) > 0)
                                return -1;
                            else
                                return 1;
                        } else {
                            if (bean1.getDeviceId().compareTo(bean2.getDeviceId()) > 0)
                                return -1;
                            else
                                return 1;
                        }
                    }
                }
            });
        } else {//按默认排序
            // The default order does not reorder anything. It copies showList and removes each
            // entry whose device id is missing from the controller list, so the result keeps the
            // order showList already had, including one left by an earlier sort.
            ArrayList<DeviceInfoBean> dataList = DeviceListController.getInstance().getDeviceList();
            ArrayList<DeviceInfoBean> list = new ArrayList<>();
            list.addAll(showList);
            Iterator<DeviceInfoBean> it2 = list.iterator();
            while (it2.hasNext()) {
                DeviceInfoBean deviceInfo2 = it2.next();
                boolean isFound = true;
                // A linear scan for each entry, so the work grows as the product of the two list
                // sizes.
                Iterator<DeviceInfoBean> it1 = dataList.iterator();
                while (it1.hasNext()) {
                    DeviceInfoBean deviceInfo1 = it1.next();
                    if (deviceInfo1.getDeviceId().equals(deviceInfo2.getDeviceId())) {
                        isFound = false;
                    }
                }
                if (isFound) {
                    it2.remove();
                }
            }
            // Returns the filtered copy, so callers get a different list object in this order
            // only.
            return list;
        }
        return showList;
    }

    private void creatAddDeviceFail(AliyunIoTResponse liveDeviceListBean) {
        ((HomeAcitivty) mActivity).creatAddDeviceFail(liveDeviceListBean);
    }

    /**
     * Clears the search, asks the presenter for a fresh list and leaves search mode. Nothing
     * happens before a presenter exists.
     */
    @Override
    public void onRefresh() {
        if (mPersenter != null) {
            // The result handler re-applies the search text, so clearing it here makes the
            // refreshed list show unfiltered.
            devicelist_layout_search_content.setText("");
            mPersenter.getDeviceList();
            // The snapshot lets the 69632 case detect that devices were removed.
            tempMap = DeviceListController.getInstance().getDeviceMapDeepCopy();
            // Done only while the back icon is shown, so the search icon comes back and the
            // keyboard hides.
            if (devicelist_layout_back_tag.getVisibility() == View.VISIBLE) {
                devicelist_layout_back_tag.setVisibility(View.GONE);
                devicelist_layout_search_tag.setVisibility(View.VISIBLE);
                devicelist_layout_search_content.clearFocus();
                Utils.KeyBoardCancle(mActivity);
            }
        }
    }


    @Override
    public void deviceListAdapterClick(DeviceInfoBean deviceInfoBean, View view, int pos) {
        Utils.HideKeyboard(mActivity);
        cancleFocusEditText();
        switch (view.getId()) {
            case R.id.device_device_bg:
            case R.id.device_item_root:
                // Status 3 blocks opening the device with an offline toast; the same check guards
                // renaming and the AI screen.
                if (deviceInfoBean.getStatus() == 3) {
                    ToastUtils.getToastUtils().showToast(MyApplication
                            .getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
                    return;
                }
                // Owned devices open directly. Only an actual open adds to the click count used by
                // the click-frequency order.
                if (deviceInfoBean.getOwned() == 1) {
                    enterMediaPlay(deviceInfoBean);
                    DeviceListController.getInstance().addClickCount(deviceInfoBean.getDeviceId());
                } else {
                    // For shared devices the share rule for this device and the current user must
                    // be loaded and its time check must pass. If no rule is loaded yet, it is
                    // requested and the user is told to wait, so a second tap after it arrives
                    // opens the device.
                    if (DeviceListController.getInstance().getShareRule(deviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId()) != null) {
                        if (!TimeZoneUtil.checkRuleTime(DeviceListController.getInstance().getShareRule(deviceInfoBean.getDeviceId()
                                , UserInfoController.getInstance().getUserInfoBean().getUserId()).rule)) {
                            ToastUtils.getToastUtils().showToast(mActivity,
                                    mActivity.getResources().getString(R.string.not_have_permission_view));
                            return;
                        }
                        enterMediaPlay(deviceInfoBean);
                        DeviceListController.getInstance().addClickCount(deviceInfoBean.getDeviceId());
                    } else {
                        mPersenter.requestShareRule(deviceInfoBean.getDeviceId());
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.share_rule_geting));
                    }
                }
                break;
            case R.id.device_item_shade://遮盖
                //点击连接断开图标
                if (deviceInfoBean.getStatus() != 1) {
                    List<String> content = Arrays.asList(mActivity.getResources().getStringArray(R.array.device_link_break));
                    ShowLoadWindowUtil.showMsgListS(mActivity, mActivity.getResources().getString(R.string.http_error_code_10004), content, false,
                            mActivity.getResources().getString(R.string.string_privary_read), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShowLoadWindowUtil.dismiss();
                                }
                            });
                }
                break;
            case R.id.device_item_set:
                creatShowDeviceSet(deviceInfoBean);
                break;
            case R.id.device_item_share:
                creatShareFragment(deviceInfoBean);
                break;
            case R.id.device_item_edit_name:
                if (deviceInfoBean.getStatus() == 3) {
                    ToastUtils.getToastUtils().showToast(MyApplication
                            .getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
                    return;
                }
                creatShowEditName(deviceInfoBean, pos);
                break;
            case R.id.device_item_4g://单张卡片4G套餐
                // Refused only when property data exists and has no LTE config or an empty CCID;
                // with no property data at all the 4G screen still opens.
                if (deviceInfoBean.getmDevicePropertyBean() != null
                        && (deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() == null || TextUtils.isEmpty(deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID()))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    return;
                }
                creatCard4GFragment(deviceInfoBean);
                break;
            //单张卡片ai智能分析
            case R.id.device_item_ai:
                if (deviceInfoBean.getStatus() == 3) {
                    ToastUtils.getToastUtils().showToast(MyApplication
                            .getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
                    return;
                }
                // Owned devices always open the AI screen. A shared device is refused when it has
                // no rule, when hasAIConfiguration on its power returns more than 0, or when the
                // rule's time check fails.
                ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(deviceInfoBean);
                if (deviceInfoBean.getOwned() == 1) { //如果是自己的
                    creatShowDeviceAI(deviceInfoBean);
                } else if (shareRule == null || ShareWeekAndContentUtils.hasAIConfiguration(shareRule.power) > 0 || !TimeZoneUtil.checkRuleTime(shareRule.rule)) { //若不是自己的或者没有分享权限的
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                } else {
                    creatShowDeviceAI(deviceInfoBean);
                }
                break;
        }
    }

    /**
     * 跳转到免流量界面
     */
    private void creatCard4GFragment(DeviceInfoBean deviceInfoBean) {
        ((HomeAcitivty) mActivity).creatCard4GFragment(deviceInfoBean);
    }

    private void creatShowDeviceAI(DeviceInfoBean deviceInfoBean) {
        ((HomeAcitivty) mActivity).creatDeviceAIFragment(deviceInfoBean);
    }

    /**
     * Until the controller reports OBTAIN_COMPLETE for share rules, any tap only requests the
     * rule. Owners then get the share screen, and other users get creatSharerFragment once their
     * rule is loaded.
     */
    private void creatShareFragment(DeviceInfoBean bean) {
        //判断数据是否已经请求到
        if (DeviceListController.getInstance().getShareRuleState() == DeviceListController.ShareRuleState.OBTAIN_COMPLETE) {
            if (bean.getOwned() == 1) {
                ((HomeAcitivty) mActivity).creatShareFragment(bean);
            } else {
                if (DeviceListController.getInstance().getShareRule(bean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId()) != null) {
                    ((HomeAcitivty) mActivity).creatSharerFragment(bean);
                } else {
                    mPersenter.requestShareRule(bean.getDeviceId());
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.share_rule_geting));
                }
            }
        } else {
            mPersenter.requestShareRule(bean.getDeviceId());
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.share_rule_geting));
        }
    }

    /**
     * Acts on the ids given to the confirm dialogs built in this class. The delete id removes
     * mCurDeviceGroupInfo, which the group delete click sets before opening the dialog, and 0
     * plays the DeviceInfoBean passed with the dialog from enterMediaPlay.
     */
    public <T> void selectSure(int viewId, T t) {
        switch (viewId) {
            case R.id.item_device_group_delete:
                if (mPersenter != null)
                    mPersenter.deleteDeviceGroup(mCurDeviceGroupInfo.getGroupId());
                break;
            case 0:
                if (t instanceof DeviceInfoBean) {
                    DeviceInfoBean bean = (DeviceInfoBean) t;
                    ((HomeAcitivty) mActivity).enterMediaPlay(bean, 1);
                }
                break;
        }
    }

    /**
     * Devices with property data, a default net config, an LTE config and net type 3 get a confirm
     * dialog before playback; all others play at once in mode 1.
     */
    private void enterMediaPlay(DeviceInfoBean bean) {
        //播放视频提示
        if (bean.getmDevicePropertyBean() != null
                && bean.getmDevicePropertyBean().getNetDefaultConfigBean() != null
                && bean.getmDevicePropertyBean().getNetLteConfigBean() != null && bean.getmDevicePropertyBean().getNetDefaultConfigBean().getNetType() == 3) {
            SureCancleDialogFragment dialogFragment = new SureCancleDialogFragment();
            dialogFragment.setT(bean);
            String highlightStr = "";
            Card4GInfoBean2 itemInfoBean2 = Card4GController.getInstance().getCardInfo(bean.getDeviceId());
            // The remaining amount is (flow_total - used_flow_size) / 1024, and the warning is
            // added when it falls below the threshold. Example: 2048000 - 1536000 = 512000, and
            // 512000 / 1024 = 500, so a threshold of 600 adds it. Without a threshold or card info
            // there is no warning.
            if (itemInfoBean2 != null) {  //流量小于阈值 显示阈值
                if (null != itemInfoBean2.getThreshold() && ((itemInfoBean2.getFlow_total() - itemInfoBean2.getUsed_flow_size()) / 1024) < itemInfoBean2.getThreshold().intValue()) {
                    highlightStr = MyApplication.getInstance().getString(R.string.note_traffic_set_threshold);
                }
            }

            if (TextUtils.isEmpty(highlightStr)) {
                dialogFragment.initContent(MyApplication.getInstance().getString(R.string.device_4G_network_mode));
            } else {
                highlightStr = MyApplication.getInstance().getString(R.string.device_4G_network_mode) + highlightStr;
                // Only the appended warning is colored red: the span runs from the end of the base
                // message to the end of the whole text.
                SpannableString spannableString = SpanUtil.getSpannableStringColor(highlightStr,
                        MyApplication.getInstance().getString(R.string.device_4G_network_mode).length(), highlightStr.length(), R.color.red);
                // For any language other than "CN" the whole message is shrunk to font_size_12.
                if (!"CN".equals(LanguageUtil.getLanguageToCN_EN())) {
                    spannableString = SpanUtil.getSpannableStringSize(spannableString, 0, highlightStr.length(), R.dimen.font_size_12);
                }
                // The id 0 passed here is the case selectSure handles to start playback.
                dialogFragment.initContent(spannableString, 0);
            }
            dialogFragment.show(getChildManager(), "SureCancleDialogFragment");
        } else {
            ((HomeAcitivty) mActivity).enterMediaPlay(bean, 1);
        }
    }


    /**
     * Opens the name editor for the device, keyed by its deviceId; a null bean does nothing.
     */
    private void creatShowEditName(DeviceInfoBean deviceInfoBean, int position) {
        if (deviceInfoBean == null) return;
        DeviceNameEditDialogFragment dialogFragment = new DeviceNameEditDialogFragment();
        // The lookup by tag keeps a second editor from opening while one is attached, for example
        // when several list results arrive in a row.
        if (FragmentCheckUtil.dialogFragmentIsShow(dialogFragment) || getChildFragmentManager().findFragmentByTag("DeviceNameEditDialogFragment") != null)
            return;
        dialogFragment.setDeviceId(deviceInfoBean.deviceId);
        dialogFragment.showNow(getChildFragmentManager(), "DeviceNameEditDialogFragment");
    }

    private void creatShowDeviceSet(DeviceInfoBean deviceInfoBean) {
    }

    public void editDeviceName(String value, String deviceId) {
        mPersenter.editDeviceName(value, deviceId);
    }

    public void changeStatusColor() {
        if (mActivity != null)
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
    }

    private void creatPersonFragment() {
        if (channelPersonsSetFragment == null)
            channelPersonsSetFragment = new ChannelPersonsSetFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment))
            replaceFragment(channelPersonsSetFragment, R.id.channel_set_layout_fl, "ChannelPersonsSet");
    }

    /**
     * Disarms the pending name editor so later list results stop opening it.
     */
    public void setAliyunDeviceBeanToNull() {
        mGetAliyunDeviceBean = null;
        tempDeviceInfoBean = null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.devicelist_layout_search_content:
                try {
                    if (hasFocus) {
                        devicelist_layout_search_tag.setVisibility(View.GONE);
                        devicelist_layout_back_tag.setVisibility(View.VISIBLE);
                        // Only animates when the visibility actually changes, so repeated focus
                        // events do not replay the slide.
                        if (devicelist_layout_scan.getVisibility() == View.VISIBLE) {
                            devicelist_layout_scan.setVisibility(View.GONE);
                            AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_left, devicelist_layout_scan);
                            devicelist_layout_add_device.setVisibility(View.GONE);
                            AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_right, devicelist_layout_add_device);
                        }
                    } else {
                        devicelist_layout_search_tag.setVisibility(View.VISIBLE);
                        devicelist_layout_back_tag.setVisibility(View.GONE);
                        if (devicelist_layout_scan.getVisibility() == View.GONE) {
                            devicelist_layout_scan.setVisibility(View.VISIBLE);
                            AnimationUtil.showAnim(mActivity, R.anim.slide_left_to_middle, devicelist_layout_scan);
                            devicelist_layout_add_device.setVisibility(View.VISIBLE);
                            AnimationUtil.showAnim(mActivity, R.anim.slide_right_to_middle, devicelist_layout_add_device);
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Turns the stored key into a sort type; null or any unknown key gives DEFULT_SORT.
     */
    public int sortStringToInt(String sortStr) {
        if ("sort_type_click_frequency".equals(sortStr)) {
            return CLICK_FREQUENCY;
        } else if ("sort_type_on_off".equals(sortStr)) {
            return ON_OFF_LINE_SORT;
        } else {
            return DEFULT_SORT;
        }
    }

    /**
     * Inverse of sortStringToInt; every value other than the two named ones is stored as the
     * default key.
     */
    public String sortIntToString(int sortTypes) {
        if (sortTypes == CLICK_FREQUENCY) {
            return "sort_type_click_frequency";
        } else if (sortTypes == ON_OFF_LINE_SORT) {
            return "sort_type_on_off";
        } else {
            return "sort_type_defult";
        }
    }

    /**
     * 排序
     */
    private void sortList(String sortName) {
        if (sortName.equals(mActivity.getResources().getString(R.string.default_sort))) {
            nowSortType = DEFULT_SORT;
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.default_sort));
            DB.getInstance().insterOrUpdataDeviceListSort(UserInfoController.getInstance().getUserInfoBean().getUserId(), sortIntToString(nowSortType));
            List<DeviceInfoBean> dataList = mDeviceListAdapter.getDataList();
            if (dataList != null)
                mDeviceListAdapter.setList(sortDeviceList(dataList));
        } else if (sortName.equals(mActivity.getResources().getString(R.string.online_offline_sort))) {
            nowSortType = ON_OFF_LINE_SORT;
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.online_offline_sort));
            DB.getInstance().insterOrUpdataDeviceListSort(UserInfoController.getInstance().getUserInfoBean().getUserId(), sortIntToString(nowSortType));
            List<DeviceInfoBean> dataList = mDeviceListAdapter.getDataList();
            if (dataList != null)
                mDeviceListAdapter.setList(sortDeviceList(dataList));
        } else if (sortName.equals(mActivity.getResources().getString(R.string.user_sort))) {
            nowSortType = CLICK_FREQUENCY;
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.user_sort));
            DB.getInstance().insterOrUpdataDeviceListSort(UserInfoController.getInstance().getUserInfoBean().getUserId(), sortIntToString(nowSortType));
            List<DeviceInfoBean> dataList = mDeviceListAdapter.getDataList();
            if (dataList != null)
                mDeviceListAdapter.setList(sortDeviceList(dataList));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_list_layout;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    //分组相关
    @BindView(R.id.devicelist_layout_device_ly)
    LinearLayout mDeviceLinearLayout;

    @BindView(R.id.devicelist_layout_group_ly)
    LinearLayout mGroupLinearLayout;

    @BindView(R.id.devicelist_layout_group_list)
    RecyclerView mGroupListView;

    @BindView(R.id.devicelist_layout_device_tag)
    TextView mDeviceTagTextView;

    @BindView(R.id.devicelist_layout_group_tag)
    TextView mGroupTagTextView;

    @BindView(R.id.devicelist_layout_group_add_ly)
    LinearLayout mGroupAddLinearLayout;

    @BindView(R.id.devicelist_layout_group_sw)
    SwipeRefreshLayout mGroupSwipeRefreshLayout;

    DeviceGroupAdapter mDeviceGroupAdapter;

    DeviceGroupInfo.BodyBean mCurDeviceGroupInfo = null;

    /**
     * Wires the group tab: the tab and add clicks go to onSingleClick, pull to refresh forces a
     * group fetch, and card clicks are handled by the listener below.
     */
    private void initGroup() {
        mDeviceTagTextView.setOnClickListener(this);
        mGroupTagTextView.setOnClickListener(this);
        mGroupAddLinearLayout.setOnClickListener(this);
        mGroupSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPersenter != null)
                    mPersenter.getDeviceGroup(true);
            }
        });

        mGroupSwipeRefreshLayout.setColorSchemeResources(
                R.color.base_blue,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        mDeviceGroupAdapter = new DeviceGroupAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mGroupListView.setLayoutManager(llm);
        mGroupListView.setAdapter(mDeviceGroupAdapter);
        mDeviceGroupAdapter.setClickListener(new DeviceGroupAdapter.DeviceGroupAdapterOnclick() {
            @Override
            public void deviceGroupAdapterClick(DeviceGroupInfo.BodyBean bean, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_device_group_ly:
                    case R.id.item_device_group_play: //播放
                        // A group is played as a bean whose device id is the group id and whose
                        // node type is "GATEWAY", opened in mode 2.
                        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
                        deviceInfoBean.setDeviceId(bean.getGroupId());
                        deviceInfoBean.setNodeType("GATEWAY");
                        deviceInfoBean.setDeviceNickName(bean.getGroupName());
                        deviceInfoBean.setDeviceName(bean.getGroupName());
                        ((HomeAcitivty) mActivity).enterMediaPlay(deviceInfoBean, 2);
                        break;
                    case R.id.item_device_group_modify: //修改
                        ((HomeAcitivty) mActivity).enterGroupModifyFragment(bean);
                        break;
                    // Replay passes the group's child devices and the first child's id as the
                    // current one; with no children it passes an empty list and an empty id.
                    case R.id.item_device_group_replay: //回放

                        DeviceInfoBean deviceInfoBean2 = new DeviceInfoBean();
                        deviceInfoBean2.setDeviceId(bean.getGroupId());
                        deviceInfoBean2.setNodeType("GATEWAY");
                        ArrayList<DeviceInfoBean> deviceInfoBeanList = new ArrayList<>();
                        String curChildDeviceId = "";

                        List<DeviceInfoBean> childDeviceInfoBean = DeviceListController.getInstance().getChildDeviceInfoBean(bean.getGroupId());
                        Log.e("wy", "==childDeviceInfoBean=" + new Gson().toJson(childDeviceInfoBean));
                        if (childDeviceInfoBean != null && childDeviceInfoBean.size() > 0) {
                            deviceInfoBeanList = (ArrayList<DeviceInfoBean>) childDeviceInfoBean;
                            curChildDeviceId = childDeviceInfoBean.get(0).getDeviceId();
                        }
                        ((HomeAcitivty) mActivity).enterMediaPlayVideo(deviceInfoBean2, deviceInfoBeanList, curChildDeviceId, 2);
                        break;
                    // The group is remembered before the confirm dialog opens, because selectSure
                    // deletes whatever mCurDeviceGroupInfo holds once the dialog is confirmed.
                    case R.id.item_device_group_delete:
                        mCurDeviceGroupInfo = bean;
                        CreatDialog(R.id.item_device_group_delete, getString(R.string.device_group_string4));
                        break;
                }
            }
        });
    }

    /**
     * Styles the two tab labels from the device layout's visibility: the visible tab gets the
     * white shape with blue text, the other the blue shape with white text.
     */
    private void changeDeviceGroup() {
        if (mDeviceLinearLayout.getVisibility() == View.VISIBLE) {
            mDeviceTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_wh));
            mDeviceTagTextView.setTextColor(mActivity.getResources().getColor(R.color.base_blue));

            mGroupTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_bl));
            mGroupTagTextView.setTextColor(mActivity.getResources().getColor(R.color.white));
        } else {
            mDeviceTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_bl));
            mDeviceTagTextView.setTextColor(mActivity.getResources().getColor(R.color.white));

            mGroupTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_wh));
            mGroupTagTextView.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
        }
    }

    /**
     * The dialog carries viewId as its id, which selectSure switches on after confirmation.
     */
    private void CreatDialog(int viewId, String string) {
        SureCancleDialogFragment dialogFragment = new SureCancleDialogFragment();
        dialogFragment.initContent(string, viewId);
        dialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Replaces the shown groups with the given body. Before initGroup has created the adapter the
     * call does nothing.
     */
    public void refreshDeviceGroupList(DeviceGroupInfo deviceGroupInfo) {
        if (mDeviceGroupAdapter != null) {
            mDeviceGroupAdapter.setList(deviceGroupInfo.getBody());
        }
    }
}
