/*
 * Drives a screen with two tabs: a searchable, sortable list of the signed-in user's devices and a
 * list of device groups. Both lists are filled from the DeviceListController cache and reloaded
 * through the parent fragment returned by getMyParentFragment. initCreat wires the views, restores
 * the per-user sort choice from DB and starts a refresh; results arrive as numbered messages in
 * handleMessage, which re-sorts, re-filters and updates the counts. Item taps lead to HomeAcitivty
 * screens after checks on online status, ownership and share-rule time windows. The sort mode, the
 * pending rename targets and a snapshot of the device map are shared across these callbacks.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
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

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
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
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AliyunDeviceListFragment extends BaseFragment<DeviceListFragment2> implements SwipeRefreshLayout.OnRefreshListener, DeviceListAdapter.DeviceListAdapterOnclick, View.OnFocusChangeListener {
    /**
     * Key under which initCreat registers this fragment with LiveDataBusController and
     * onDestroyView removes it; it is also passed as the caller name when the ladder-control
     * chooser is opened.
     */
    public static final String TAG = "AliyunDeviceListFragment";
    //默认排序
    public static final int DEFULT_SORT = 0;
    //在线离线排序
    public static final int ON_OFF_LINE_SORT = 1;
    //查看频率排序
    public static final int CLICK_FREQUENCY = 2;
    //大图展示模式
    public static final int SHOW_MODEL_BIG = 0;
    //小图展示模式
    public static final int SHOW_MODEL_MIN = 1;

    //排序规则
    private int nowSortType = DEFULT_SORT;
    //展示模式
    int nowShowModel = SHOW_MODEL_BIG;
    /**
     * Views below are injected by ButterKnife from fragment_aliyun_device_list_layout2; initCreat
     * and every handler use them directly.
     */
    @BindView(R.id.devicelist_layout_device_list)
    RecyclerView devicelistLayoutDeviceList;
    @BindView(R.id.devicelist_layout_swipe_refresh)
    SwipeRefreshLayout devicelistLayoutSwipeRefresh;
    @BindView(R.id.devicelist_layout_device_sort)
    TextView devicelistLayoutDeviceSort;
    @BindView(R.id.devicelist_layout_device_sort_down)
    ImageView devicelistLayoutDeviceSortDown;
    @BindView(R.id.devicelist_layout_device_num)
    TextView devicelistLayoutDeviceNum;
    @BindView(R.id.devicelist_layout_device_show_mode)
    ImageView devicelistLayoutDeviceShowMode;
    @BindView(R.id.devicelist_layout_device_sort_ly)
    ConstraintLayout devicelistLayoutDeviceSortLy;
    @BindView(R.id.devicelist_layout_info)
    ConstraintLayout devicelistLayoutInfo;
    @BindView(R.id.devicelist_layout_clear)
    ImageView devicelist_layout_clear;
    @BindView(R.id.devicelist_layout_back_tag)
    ImageView devicelist_layout_back_tag;
    @BindView(R.id.devicelist_layout_search_tag)
    ImageView devicelist_layout_search_tag;
    @BindView(R.id.devicelist_layout_search_content)
    EditText devicelist_layout_search_content;
    //设备列表适配器
    private DeviceListAdapter mDeviceListAdapter;
    //刷新后需要弹出改名窗口的阿里云设备
    private AliyunDeviceBean mGetAliyunDeviceBean = null;
    //权限检测
    String[] permission_Camera = new String[]{Manifest.permission.CAMERA, Manifest.permission.CAMERA};
    //刷新后需要弹出改名窗口的设备
    DeviceInfoBean tempDeviceInfoBean = null;

    /**
     * Runs setup in a fixed order. The pending rename targets and the map snapshot are cleared,
     * and the stored sort string for the current user id becomes nowSortType and is shown.
     * Listeners are attached, and the device adapter is built before onRefresh, because onRefresh
     * clears the search box and that text change reaches searchDeviceList and the adapter.
     */
    @Override
    public void initCreat() {
        // Paired with removeRegister in onDestroyView under the same TAG.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        mGetAliyunDeviceBean = null;
        tempDeviceInfoBean = null;
        tempMap = null;
        // A stored value that is unknown or missing falls back to DEFULT_SORT through the else
        // branch of sortStringToInt.
        nowSortType = sortStringToInt(DB.getInstance().queryDeviceSort(UserInfoController.getInstance().getUserInfoBean().getUserId()));
        if (nowSortType == ON_OFF_LINE_SORT) {
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.online_offline_sort));
        } else if (nowSortType == CLICK_FREQUENCY) {
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.user_sort));
        } else {
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.default_sort));
        }
        // The display mode restarts as big on every creation; unlike the sort choice, it is not
        // saved.
        nowShowModel = SHOW_MODEL_BIG;
        devicelistLayoutDeviceSortLy.setOnClickListener(this);
        devicelistLayoutDeviceShowMode.setOnClickListener(this);
        devicelistLayoutDeviceShowMode.setBackgroundResource(nowShowModel == SHOW_MODEL_BIG ? R.mipmap.device_show_model_big : R.mipmap.device_show_model_min);
        devicelistLayoutSwipeRefresh.setOnRefreshListener(this);
        devicelistLayoutSwipeRefresh.setColorSchemeResources(R.color.base_blue, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Every edit reapplies the filter. Clearing the text hides the clear icon and, through the
        // empty-key path of searchDeviceList, restores the full sorted list with the overall
        // counts.
        devicelist_layout_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString();
                if (!TextUtils.isEmpty(key)) {
                    searchDeviceList(key);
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

        // This single adapter instance receives every later setList call, both from searches and
        // from handleMessage.
        mDeviceListAdapter = new DeviceListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        devicelistLayoutDeviceList.setLayoutManager(layoutManager);
        devicelistLayoutDeviceList.setAdapter(mDeviceListAdapter);
        mDeviceListAdapter.setClickListener(this);
        devicelist_layout_clear.setOnClickListener(this);
        devicelist_layout_search_content.setOnFocusChangeListener(this);

        // Starts the first load; the list itself is filled when the refresh-complete message
        // arrives in handleMessage.
        onRefresh();
        // The group tab is wired after the first refresh request. Groups are only fetched later:
        // when the refresh completes with arg1 other than 1, or when the group tab is opened while
        // empty.
        initGroup();
    }

    /**
     * Filters the controller's current device list by a case-sensitive substring match on nickname
     * or device name, then sorts and shows the matches. An empty key shows the whole list with the
     * controller totals. A null list with a non-empty key leaves the adapter unchanged. Example:
     * key "cam" against nicknames "Cam1" and "camA" and device name "garage-cam" keeps only the
     * last two.
     */
    private void searchDeviceList(String key) {
        ArrayList<DeviceInfoBean> deviceList = DeviceListController.getInstance().getDeviceList();
        if (TextUtils.isEmpty(key)) {
            // sortDeviceList sorts the list it is given in place and returns that same object.
            mDeviceListAdapter.setList(sortDeviceList(deviceList));
            initDeviceNum();
            return;
        }
        if (deviceList == null) {
            return;
        }
        List<DeviceInfoBean> leftList = new ArrayList<>();
        int ipcNum = 0;
        int nvrNum = 0;
        for (DeviceInfoBean bean : deviceList) {
            String deviceNickName = bean.getDeviceNickName();
            String deviceName = bean.getDeviceName();
            boolean joinSearch = false;
            if (!TextUtils.isEmpty(deviceNickName) && deviceNickName.contains(key)) {
                joinSearch = true;
            }
            if (!TextUtils.isEmpty(deviceName) && deviceName.contains(key)) {
                joinSearch = true;
            }
            if (joinSearch) {
                leftList.add(bean);
                // Counts are kept only for matches. Type 0 is tallied as the NVR count and type 1
                // as the IPC count; any other type still appears in the list and the total but in
                // neither count.
                if (bean.getDeviceType() == 0) {
                    nvrNum++;
                } else if (bean.getDeviceType() == 1) {
                    ipcNum++;
                }
            }
        }
        mDeviceListAdapter.setList(sortDeviceList(leftList));
        // Example: 5 matches, of which 3 have type 1 and 2 have type 0, give
        // searchUpdataDeviceNum(5, 3, 2).
        searchUpdataDeviceNum(leftList.size(), ipcNum, nvrNum);

    }

    /**
     * Fills the device_num_explain template by replacing every *d, *a and *b with the total, the
     * camera count and the other count. With (5, 3, 2), each *d becomes 5, each *a 3 and each *b
     * 2.
     */
    void searchUpdataDeviceNum(int num, int camera, int other) {
        String explain = mActivity.getResources().getString(R.string.device_num_explain);
        explain = explain.replace("*d", num + "");
        explain = explain.replace("*a", camera + "");
        explain = explain.replace("*b", other + "");
        devicelistLayoutDeviceNum.setText(explain);
    }

    /**
     * Inverse of sortIntToString. Any other text, including null, gives DEFULT_SORT, because the
     * constant strings are the receivers of equals.
     */
    public int sortStringToInt(String type) {
        if ("sort_type_click_frequency".equals(type)) {
            return CLICK_FREQUENCY;

        } else if ("sort_type_on_off".equals(type)) {
            return ON_OFF_LINE_SORT;
        } else {
            return DEFULT_SORT;
        }
    }

    /**
     * Handles taps on the views this fragment registered. The sort and display-mode cases act on
     * the device list, the tag cases switch between search and tabs, and the group-add case opens
     * group creation unless the group limit is reached.
     */
    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.devicelist_layout_device_sort_ly:
                List<String> sort = new ArrayList<>();
                sort.add(mActivity.getResources().getString(R.string.default_sort));
                sort.add(mActivity.getResources().getString(R.string.online_offline_sort));
                sort.add(mActivity.getResources().getString(R.string.user_sort));
                // The chosen label, not its position, decides the new order: sortList compares it
                // against the same three string resources.
                ShowLoadWindowUtil.showPopList(mActivity, sort, true, new DialogPopListAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(String item, int position) {
                        devicelistLayoutDeviceSort.setText(item);
                        sortList(item);
                        ShowLoadWindowUtil.dismiss();
                    }
                });
                break;
            case R.id.devicelist_layout_device_show_mode:
                // The toggle only changes how the adapter draws items; notifyDataSetChanged is
                // needed because the data itself is unchanged.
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
            case R.id.devicelist_layout_clear:
                // Setting empty text fires the text watcher, which hides this icon and restores
                // the full list.
                devicelist_layout_search_content.setText("");
                break;
            case R.id.devicelist_layout_search_tag:
                //显示搜索编辑框
                if (devicelist_layout_search_tag.getVisibility() == View.VISIBLE) {
                    devicelist_layout_search_tag.setVisibility(View.GONE);
                    devicelist_layout_back_tag.setVisibility(View.VISIBLE);
                    devicelist_layout_search_content.requestFocus();
                    Utils.ShowKeyboard();
                }
                break;
            case R.id.devicelist_layout_back_tag:
                //隐藏搜索编辑框
                if (devicelist_layout_back_tag.getVisibility() == View.VISIBLE) {
                    devicelist_layout_back_tag.setVisibility(View.GONE);
                    devicelist_layout_search_tag.setVisibility(View.VISIBLE);
                    devicelist_layout_search_content.clearFocus();
                    Utils.KeyBoardCancle(mActivity);
                }
                break;
            case R.id.devicelist_layout_device_tag:
                // changeDeviceGroup reads the visibility of mDeviceLinearLayout, so the layouts
                // must be switched before it is called.
                mDeviceLinearLayout.setVisibility(View.VISIBLE);
                mGroupLinearLayout.setVisibility(View.GONE);
                changeDeviceGroup();
                break;
            case R.id.devicelist_layout_group_tag:
                mDeviceLinearLayout.setVisibility(View.GONE);
                mGroupLinearLayout.setVisibility(View.VISIBLE);
                changeDeviceGroup();
                // Groups are requested from the parent only when the adapter holds none, so
                // switching tabs back and forth does not re-fetch a loaded list.
                if (mDeviceGroupAdapter.getList() == null || mDeviceGroupAdapter.getList().size() == 0) {
                    getMyParentFragment().getDeviceGroup(true);
                }
                break;
            case R.id.devicelist_layout_group_add_ly:
                // At most 32 groups: with 32 or more already listed, a toast is shown and creation
                // is not opened. A null list counts as zero.
                if (mDeviceGroupAdapter.getList() != null && mDeviceGroupAdapter.getList().size() >= 32) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string19));
                    break;
                }
                ((HomeAcitivty)mActivity).enterGroupChannelFragment(1,null,"");
                break;
        }

    }

    /**
     * Acts on a confirmed choice identified by type. Type 0 opens a DeviceInfoBean for playback,
     * going through the ladder-control chooser for ladder-control devices. The group-delete view
     * id deletes the group stored in mCurDeviceGroupInfo; that field is set by the group adapter's
     * delete tap, which is also where the confirm dialog carrying this id is created.
     */
    public <T> void selectSure(int type, T mT) {
        switch (type) {
            case 0:
                if (mT instanceof DeviceInfoBean) {
                    DeviceInfoBean mDeviceInfoBean = (DeviceInfoBean) mT;
                    if (DeviceUtils.isLadderControl(mDeviceInfoBean)) {
                        ((HomeAcitivty) mActivity).creatLadderControlChooseModelFragment(mT, AliyunDeviceListFragment.TAG);
                    } else {
                        ((HomeAcitivty) mActivity).enterMediaPlay((DeviceInfoBean) mT, 1);
                    }

                }

                break;

            case R.id.item_device_group_delete:
                getMyParentFragment().deleteDeviceGroup(mCurDeviceGroupInfo.getGroupId());
                break;
        }

    }

    private void testdeletPush() {
        DeviceListController.getInstance().clearShared();
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = poolObject.getData();
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath("/uc/unbindPushChannel");
        request.setAPIVersion("1.0.6");
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        request.getParams().put("deviceId", "AjmuYX9BGWPh7aR-g0Nu_AAUnwG5FY5eBD3Zf2LE6CjZ");
        bundle.putParcelable("AliyunIoTRequest", request);
        Message message = Message.obtain(null, 65542, 1, 0, poolObject);
        Model.peekInstance().requestAliyun(message, null);
    }

    /**
     * Runs for the pull gesture and for direct calls. Clearing the search box resets the filter
     * first. A copy of the device map goes into tempMap so the refresh-complete case can tell
     * whether devices disappeared. The search row is then collapsed, and the parent performs the
     * actual reload.
     */
    @Override
    public void onRefresh() {
        devicelist_layout_search_content.setText("");

        // A deep copy is taken so that changes to the controller's map during the refresh do not
        // alter this snapshot's size.
        tempMap = DeviceListController.getInstance().getDeviceMapDeepCopy();
        if (devicelist_layout_back_tag.getVisibility() == View.VISIBLE) {
            devicelist_layout_back_tag.setVisibility(View.GONE);
            devicelist_layout_search_tag.setVisibility(View.VISIBLE);
            devicelist_layout_search_content.clearFocus();
            Utils.KeyBoardCancle(mActivity);
        }
        getMyParentFragment().onRefresh();
    }

    /**
     * Dispatches numbered results. Each case either reloads the adapter from the controller,
     * updates the group data, or records a target and starts a refresh. The method returns false
     * for every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 用户点击ladder control 用户选择方向时，如何拉伸方向后进入播放页面
            case 20556:
                ((HomeAcitivty) mActivity).enterMediaPlay((DeviceInfoBean) msg.obj
                        , 1
                        , msg.arg1 == 2 ? DeviceUtils.LadderControlModel.VERTICAL : DeviceUtils.LadderControlModel.HORIZONTAL);
                break;
            case 65542:
                // Only arg1 == 1 is acted on: the spinner stops, and the full sorted list and
                // totals are shown. Other arg1 values leave the screen as it is.
                if (msg.arg1 == 1) {
                    devicelistLayoutSwipeRefresh.setRefreshing(false);
                    mDeviceListAdapter.setList(sortDeviceList(DeviceListController.getInstance().getDeviceList()));
                    initDeviceNum();
                }
                break;
            case 65545:
                // arg1 == 0 re-sorts the controller's list into the adapter without updating the
                // counts or reapplying the search filter.
                if (msg.arg1 == 0) {
                    mDeviceListAdapter.setList(sortDeviceList(DeviceListController.getInstance().getDeviceList()));
                }
                break;
            case 65546:
                if (msg.arg1 == 0) {
                    mDeviceListAdapter.setList(sortDeviceList(DeviceListController.getInstance().getDeviceList()));
                }
                break;
            case 65566:
                // Any arg1 other than -1 keeps the AliyunDeviceBean, so that after the refresh
                // below completes, the device matching its pk and dn gets the rename dialog. With
                // -1, the refresh runs without a rename target.
                if (msg.arg1 != -1) {
                    mGetAliyunDeviceBean = (AliyunDeviceBean) msg.obj;
                }

                onRefresh();
                break;
            case 65569:

                // Re-sorting is needed only under CLICK_FREQUENCY, since the other two orders do
                // not read click counts. It reorders what the adapter currently shows, so an
                // active search filter survives.
                if (nowSortType == CLICK_FREQUENCY) {
                    List<DeviceInfoBean> dataList = mDeviceListAdapter.getDataList();
                    if (dataList != null) {
                        mDeviceListAdapter.setList(sortDeviceList(dataList));
                    }
                }
                break;
            case 65666:
                if (mDeviceListAdapter != null) {
                    mDeviceListAdapter.notifyDataSetChanged();
                }
                break;
            case 65708:
                if (msg.obj instanceof DeviceInfoBean) {
                    editDeviceName(((DeviceInfoBean) msg.obj).getDeviceId(), ((DeviceInfoBean) msg.obj).getDeviceNickName());
                }
                break;
            case 65861:
                onRefresh();
                break;
            // 分组列表请求结果
            case 66816:
                // The group spinner is stopped on both success and failure.
                if (mGroupSwipeRefreshLayout.isRefreshing()){
                    mGroupSwipeRefreshLayout.setRefreshing(false);
                }
                if (msg.arg1 == 0) {
                    DeviceGroupInfo mDeviceGroupInfo = (DeviceGroupInfo) msg.obj;
                    if (mDeviceGroupInfo != null && mDeviceGroupInfo.getBody() != null) {
                        mDeviceGroupAdapter.setList(mDeviceGroupInfo.getBody());
                        //更新分组缓存
                        DeviceListController.getInstance().addGroup2Map(mDeviceGroupInfo.getBody());
                    }
                } else {
                    // On failure, only arg2 1018 replaces the group list with an empty one; other
                    // failures keep the groups already shown.
                    if (msg.arg2==1018){
                        ArrayList<DeviceGroupInfo.BodyBean> list = new ArrayList<>();
                        mDeviceGroupAdapter.setList(list);
                    }
                }
                break;
            // 设备列表刷新完成
            case 69632:
                if (devicelistLayoutSwipeRefresh.isRefreshing()) {
                    devicelistLayoutSwipeRefresh.setRefreshing(false);
                }

                // Re-runs the current search text so that a refresh keeps the user's filter; with
                // an empty box this shows the full list and the controller totals.
                if (devicelist_layout_search_content != null) {
                    searchDeviceList(devicelist_layout_search_content.getText().toString());
                } else {
                    mDeviceListAdapter.setList(sortDeviceList(DeviceListController.getInstance().getDeviceList()));
                    initDeviceNum();
                }

                // A pending Aliyun target takes precedence over tempDeviceInfoBean. The device is
                // found by matching productKey to pk and deviceName to dn, and only the first
                // match opens the rename dialog. Neither field is cleared here;
                // setAliyunDeviceBeanToNull clears both. Until then, every later completion tries
                // again, and the tag check in creatShowEditName stops a second dialog while one is
                // showing.
                if (mGetAliyunDeviceBean != null) {
                    for (int i = 0; i < DeviceListController.getInstance().getDeviceList().size(); i++) {
                        DeviceInfoBean bean = DeviceListController.getInstance().getDeviceList().get(i);
                        if (bean.getProductKey().equals(mGetAliyunDeviceBean.pk) && bean.getDeviceName().equals(mGetAliyunDeviceBean.dn)) {
                            creatShowEditName(bean, i);
                            break;
                        }
                    }
                } else if (tempDeviceInfoBean != null) {
                    creatShowEditName(tempDeviceInfoBean, 0);
                }
                // 设备数量减少时重新检查推送消息
                Map<String, DeviceInfoBean> maps = DeviceListController.getInstance().getDeviceMap();
                // Example: 5 devices in the snapshot and 4 now gives 5 > 4, so push messages are
                // rechecked and the snapshot is dropped. With equal or more devices, the snapshot
                // stays until the next onRefresh replaces it.
                if (tempMap != null && maps != null && tempMap.size() > maps.size()) {
                    AlarmController.getInstance().checkPushMessageMap();
                    tempMap.clear();
                    tempMap = null;
                }
                // Any arg1 other than 1 also asks the parent for groups, passing false where the
                // group tab's own requests pass true.
                if (msg.arg1 != 1) {
                    getMyParentFragment().getDeviceGroup(false);
                }
                // Sent to the MediaPlayFragment key on the bus after every completed device
                // refresh.
                LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 1048723, 0, 0));

                break;
            case 1048664:
                // Stores the device to rename once the refresh completes; the refresh-complete
                // case uses it only when no Aliyun target is pending.
                tempDeviceInfoBean = (DeviceInfoBean) msg.obj;
                onRefresh();
                break;
        }
        return false;
    }

    /**
     * 点击设备名称编辑，显示弹窗
     *
     * @param bean
     */
    private void creatShowEditName(DeviceInfoBean bean, int index) {
        // A null bean opens nothing. The lookup by the tag "DeviceNameEditDialogFragment" in the
        // child fragment manager keeps at most one rename dialog, and showNow adds it
        // synchronously, so a call right after this one already finds the tag.
        if (bean == null) {
            return;
        }

        DeviceNameEditDialogFragment mDeviceNameEditDialogFragment = new DeviceNameEditDialogFragment();
        if (FragmentCheckUtil.dialogFragmentIsShow(mDeviceNameEditDialogFragment)
                || getChildFragmentManager().findFragmentByTag("DeviceNameEditDialogFragment") != null) {
            return;
        }
        mDeviceNameEditDialogFragment.setDeviceId(bean.deviceId);
        mDeviceNameEditDialogFragment.showNow(getChildFragmentManager(), "DeviceNameEditDialogFragment");
    }

    /**
     * Mirrors the addRegister in initCreat under the same TAG.
     */
    @Override
    public void onDestroyView() {
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        super.onDestroyView();
    }

    /**
     * Handles taps inside a device item, chosen by the tapped view id. The keyboard is hidden
     * first so that a search session does not cover the next screen. Status 3 is treated as
     * offline for the play, rename and AI actions.
     */
    @Override
    public void deviceListAdapterClick(DeviceInfoBean bean, View view, int position) {
        Utils.HideKeyboard(mActivity);
        switch (view.getId()) {
            case R.id.device_item_root:
            case R.id.device_device_bg:
                if (bean.getStatus() == 3) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
                } else {
                    // Owned devices play at once. Shared devices need a cached share rule for this
                    // device and the current user id, and its time rule must pass
                    // TimeZoneUtil.checkRuleTime. Without a cached rule, one is requested from the
                    // parent and the user is told it is being fetched; playback is not started by
                    // that request. Each successful open raises the click count that the
                    // CLICK_FREQUENCY order reads.
                    if (bean.getOwned() == 1) {
                        enterMediaPlay(bean);
                        /**
                         * 单击设备将设备的属性修改为查看的属性
                         */
                        DeviceListController.getInstance().addClickCount(bean.getDeviceId());
                    } else {
                        ShareRuleHasPowerBean mShareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(bean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());

                        if (mShareRuleHasPowerBean != null) {

                            if (TimeZoneUtil.checkRuleTime(DeviceListController.getInstance().getShareRule(bean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId()).rule)) {
                                enterMediaPlay(bean);
                                /**
                                 * 单击设备将设备的属性修改为查看的属性
                                 */
                                DeviceListController.getInstance().addClickCount(bean.getDeviceId());
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
                            }
                        } else {
                            getMyParentFragment().requestShareRule(bean.getDeviceId());
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.share_rule_geting));
                        }
                    }
                }
                break;
            case R.id.device_item_4g:
                /**
                 * 设备属性中缺少4G配置或CCID时提示不支持
                 */
                if (bean.getmDevicePropertyBean() != null) {
                    // The device counts as unsupported only when property data exists but lacks
                    // the LTE config or its CCID. A device with no property bean at all still
                    // opens the 4G screen.
                    if (bean.getmDevicePropertyBean().getNetLteConfigBean() == null || TextUtils.isEmpty(bean.getmDevicePropertyBean().getNetLteConfigBean().getCCID())) {

                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        return;
                    }
                }
                creatCard4GFragment(bean);
                break;
            case R.id.device_item_share:

                creatShareFragment(bean);
                break;
            case R.id.device_item_set:
                creatShowDeviceSet(bean);
                break;
            case R.id.device_item_shade:
                // Any status other than 1 shows the connection-failure hints from
                // device_link_break; for status 1 the tap does nothing here.
                if (bean.getStatus() != 1) {
                    List<String> items = new ArrayList<>();
                    String[] iTems = mActivity.getResources().getStringArray(R.array.device_link_break);
                    items = Arrays.asList(iTems);
                    ShowLoadWindowUtil.showMsgListS(mActivity, mActivity.getResources().getString(R.string.http_error_code_10004),
                            items, false, mActivity.getResources().getString(R.string.string_privary_read), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShowLoadWindowUtil.dismiss();
                                }
                            });
                }
                break;
            case R.id.device_item_edit_name:
                if (bean.getStatus() == 3) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
                } else {
                    creatShowEditName(bean, position);
                }

                break;
            case R.id.device_item_yun:
                creatShowWebFragment2(bean);
                break;

            case R.id.device_item_ai:
                if (bean.getStatus() == 3) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
                } else {
                    ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(bean);
                    // AI settings open for owners, or for sharers whose rule power gives
                    // hasAIConfiguration <= 0 and whose time rule currently passes; everyone else
                    // gets the no-right toast.
                    if (bean.getOwned() == 1 || (shareRule != null && ShareWeekAndContentUtils.hasAIConfiguration(shareRule.power) <= 0 && TimeZoneUtil.checkRuleTime(shareRule.rule))) {
                        creatShowDeviceAI(bean);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                    }

                }
                break;

        }
    }

    /**
     * These small helpers forward to the hosting activity, which is cast to HomeAcitivty here as
     * in every other screen transition of this fragment.
     */
    private void creatCard4GFragment(DeviceInfoBean bean) {
        ((HomeAcitivty) mActivity).creatCard4GFragment(bean);
    }

    private void creatShowDeviceSet(DeviceInfoBean bean) {
        ((HomeAcitivty) mActivity).creatDeviceSetFragment2(bean,1);
    }

    private void creatShowDeviceAI(DeviceInfoBean bean) {
        ((HomeAcitivty) mActivity).creatDeviceAIFragment(bean);
    }

    /**
     * Opens WebActivity with type 3, an empty title and a menu URL carrying the device name and
     * display name. Each value goes through Uri.encode so that spaces or ampersands in names
     * cannot split the query. The display name falls back to the device name when the nickname is
     * empty.
     */
    private void creatShowWebFragment2(DeviceInfoBean bean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putString("title", "");
        String url = "http://pay.service.example:10006/user/v1/menu?deviceName="+Uri.encode(bean.getDeviceName())+"&nickName="+Uri.encode(TextUtils.isEmpty(bean.getDeviceNickName())? bean.getDeviceName():bean.getDeviceNickName());
        Log.e("wy","====url===="+url);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        intent.setClass(mActivity, WebActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Devices whose default network type is 3 and which have an LTE config get a confirmation
     * dialog that carries the device, with a traffic warning appended when the remaining data is
     * below the card's threshold. All other devices go straight to playback, through the
     * ladder-control chooser when DeviceUtils says so.
     */
    private void enterMediaPlay(DeviceInfoBean mDeviceInfoBean) {
        if (mDeviceInfoBean.getmDevicePropertyBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean().getNetType() == 3) {                  //选择网络为4g进图该模块
            SureCancleDialogFragment<DeviceInfoBean> fragment = new SureCancleDialogFragment<>();
            fragment.setT(mDeviceInfoBean);
            Card4GInfoBean2 cardInfo = Card4GController.getInstance().getCardInfo(mDeviceInfoBean.getDeviceId());
            String prompt = "";
            if (cardInfo != null) {
                if (cardInfo.getThreshold() != null) {
                    // Remaining data is total minus used, divided by 1024 before the comparison.
                    // Example: total 10240 and used 5120 give 5, so a threshold of 6 adds the
                    // warning and a threshold of 5 does not. Missing card info or a missing
                    // threshold means no warning.
                    if (((cardInfo.getFlow_total() - cardInfo.getUsed_flow_size()) / 1024) < cardInfo.getThreshold()) {
                        prompt = MyApplication.getInstance().getString(R.string.note_traffic_set_threshold);
                    }
                }
            }
            if (TextUtils.isEmpty(prompt)) {
                fragment.initContent(MyApplication.getInstance().getString(R.string.device_4G_network_mode));
            } else {
                String promptStr = MyApplication.getInstance().getString(R.string.device_4G_network_mode) + prompt;
                // Only the appended warning, from the end of the base text to the end of the
                // string, is coloured red.
                SpannableString promptSpannableString = SpanUtil.getSpannableStringColor(promptStr, MyApplication.getInstance().getString(R.string.device_4G_network_mode).length(), promptStr.length(), R.color.red);
                // For any language other than CN, the whole text is also resized with
                // font_size_12.
                fragment.initContent("CN".equals(LanguageUtil.getLanguageToCN_EN()) ? promptSpannableString : SpanUtil.getSpannableStringSize(promptSpannableString, 0, promptStr.length(), R.dimen.font_size_12), 0);

            }

            fragment.show(getChildManager(), "SureCancleDialogFragment");

        } else {
            if (DeviceUtils.isLadderControl(mDeviceInfoBean)) {
                ((HomeAcitivty) mActivity).creatLadderControlChooseModelFragment(mDeviceInfoBean, AliyunDeviceListFragment.TAG);
            } else {
                ((HomeAcitivty) mActivity).enterMediaPlay(mDeviceInfoBean, 1);
            }

        }
    }

    /**
     * Sharing screens open only after the controller reports the share rules fully obtained.
     * Owners get the share-out screen, and sharers get the sharer screen when a rule for this
     * device and user exists. In every other case the rule is requested again and a fetching toast
     * is shown.
     */
    private void creatShareFragment(DeviceInfoBean bean) {
        if (DeviceListController.getInstance().getShareRuleState() == DeviceListController.ShareRuleState.OBTAIN_COMPLETE) {
            if (bean.getOwned() == 1) {
                ((HomeAcitivty) mActivity).creatShareFragment(bean);
            } else {
                if (DeviceListController.getInstance().getShareRule(bean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId()) != null) {
                    ((HomeAcitivty) mActivity).creatSharerFragment(bean);
                } else {
                    getMyParentFragment().requestShareRule(bean.getDeviceId());
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.share_rule_geting));
                }

            }
        } else {
            getMyParentFragment().requestShareRule(bean.getDeviceId());
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.share_rule_geting));
        }
    }

    /**
     * Replaces the shown groups without touching the spinner or the group cache. Nothing happens
     * before initGroup has created the adapter.
     */
    public void deviceGroupInfo(DeviceGroupInfo mDeviceGroupInfo) {
        if (mDeviceGroupAdapter != null) {
            mDeviceGroupAdapter.setList(mDeviceGroupInfo.getBody());
        }
    }

    /**
     * Clears both rename targets, so later refresh completions stop opening the rename dialog.
     */
    public void setAliyunDeviceBeanToNull() {
        mGetAliyunDeviceBean = null;
        tempDeviceInfoBean = null;
    }

    /**
     * Unlike the search path, the counts come from the controller's own IPC and NVR totals instead
     * of counting the shown list, so they describe all devices.
     */
    void initDeviceNum() {
        String explain = mActivity.getResources().getString(R.string.device_num_explain);
        explain = explain.replace("*d", DeviceListController.getInstance().getDeviceList().size() + "");
        explain = explain.replace("*a", DeviceListController.getInstance().getIpcNumDirectly() + "");
        explain = explain.replace("*b", DeviceListController.getInstance().getNvrNumDirectly() + "");
        devicelistLayoutDeviceNum.setText(explain);

    }

    /**
     * These strings are what sortList saves to DB. "sort_type_defult" maps back to DEFULT_SORT
     * only through the fallback in sortStringToInt.
     */
    public String sortIntToString(int sort) {
        if (sort == CLICK_FREQUENCY) {
            return "sort_type_click_frequency";
        } else if (sort == ON_OFF_LINE_SORT) {
            return "sort_type_on_off";
        } else {
            return "sort_type_defult";
        }

    }

    /**
     * Sorts the given list in place with the comparator for nowSortType and returns the same list.
     * In every mode, entries with equal device ids compare as 0. If a comparison throws, for
     * instance on a null id or name, the stack trace is printed and -1 is returned.
     */
    private List<DeviceInfoBean> sortDeviceList(List<DeviceInfoBean> list) {
        if (nowSortType == ON_OFF_LINE_SORT) {
            // Online (status 1) comes before every other status, and ties are broken by deviceId
            // in descending order. Example: online "b", offline "c" and online "a" end as b, a, c.
            Collections.sort(list, new Comparator<DeviceInfoBean>() {
                @Override
                public int compare(DeviceInfoBean o1, DeviceInfoBean o2) {
                    try {
                        if (o1.getDeviceId().equals(o2.getDeviceId())) {
                            return 0;
                        }
                        int onOff1 = o1.getStatus();
                        int onOff2 = o2.getStatus();
                        if (onOff1 == 1 && onOff2 != 1) {
                            return -1;
                        }
                        if (onOff1 != 1 && onOff2 == 1) {
                            return 1;
                        }
                        int disparity = o1.getDeviceId().compareTo(o2.getDeviceId());
                        if (disparity > 0) {
                            return -1;
                        }
                        return 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return -1;
                }
            });

        } else if (nowSortType == CLICK_FREQUENCY) {
            // Higher click count comes first, then online before the rest, then deviceId
            // descending. Example: counts A=3, B=3 and C=5, with only B online, give C, B, A.
            Collections.sort(list, new Comparator<DeviceInfoBean>() {
                @Override
                public int compare(DeviceInfoBean o1, DeviceInfoBean o2) {
                    try {
                        if (o1.getDeviceId().equals(o2.getDeviceId())) {
                            return 0;
                        }
                        int clickCount1 = DeviceListController.getInstance().getDeviceClickCount(o1.getDeviceId());
                        int clickCount2 = DeviceListController.getInstance().getDeviceClickCount(o2.getDeviceId());
                        if (clickCount1 > clickCount2) {
                            return -1;
                        }
                        if (clickCount1 < clickCount2) {
                            return 1;
                        }
                        int onOff1 = o1.getStatus();
                        int onOff2 = o2.getStatus();
                        if (onOff1 == 1 && onOff2 != 1) {
                            return -1;
                        }
                        if (onOff1 != 1 && onOff2 == 1) {
                            return 1;
                        }
                        int disparity = o1.getDeviceId().compareTo(o2.getDeviceId());
                        if (disparity > 0) {
                            return -1;
                        }
                        return 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return -1;
                }
            });
        } else {
            // The default order is by deviceName, descending, and equal names compare as 0.
            // Example: "alpha" and "beta" end as beta, alpha.
            Collections.sort(list, new Comparator<DeviceInfoBean>() {
                @Override
                public int compare(DeviceInfoBean o1, DeviceInfoBean o2) {
                    try {
                        if (o1.getDeviceId().equals(o2.getDeviceId())) {
                            return 0;
                        }
                        int disparity = o1.getDeviceName().compareTo(o2.getDeviceName());
                        if (disparity > 0) {
                            return -1;
                        } else if (disparity < 0) {
                            return 1;
                        } else {
                            return 0;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return -1;
                }
            });

        }
        return list;
    }

    public void testSort(List<DeviceInfoBean> beans) {
        String str = "";
        for (int i = 0; i < beans.size(); i++) {
            str += "**" + i + "=" + beans.get(i).deviceId;
        }
        Log.e("hjt", str);
    }

    /**
     * Matches the picked label against the three sort strings. On a match it sets nowSortType,
     * shows the label, saves the choice for the current user id and re-sorts what the adapter
     * shows, so any search filter is kept. A label matching none changes only the text already set
     * by the popup callback.
     */
    private void sortList(String item) {
        if (item.equals(mActivity.getResources().getString(R.string.default_sort))) {
            nowSortType = DEFULT_SORT;
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.default_sort));
            DB.getInstance().insterOrUpdataDeviceListSort(UserInfoController.getInstance().getUserInfoBean().getUserId(), sortIntToString(nowSortType));
            List<DeviceInfoBean> dataList = mDeviceListAdapter.getDataList();
            if (dataList != null) {
                mDeviceListAdapter.setList(sortDeviceList(dataList));
            }

        } else if (item.equals(mActivity.getResources().getString(R.string.online_offline_sort))) {
            nowSortType = ON_OFF_LINE_SORT;
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.online_offline_sort));
            DB.getInstance().insterOrUpdataDeviceListSort(UserInfoController.getInstance().getUserInfoBean().getUserId(), sortIntToString(nowSortType));
            List<DeviceInfoBean> dataList = mDeviceListAdapter.getDataList();
            if (dataList != null) {
                mDeviceListAdapter.setList(sortDeviceList(dataList));
            }
        } else if (item.equals(mActivity.getResources().getString(R.string.user_sort))) {
            nowSortType = CLICK_FREQUENCY;
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.user_sort));
            DB.getInstance().insterOrUpdataDeviceListSort(UserInfoController.getInstance().getUserInfoBean().getUserId(), sortIntToString(nowSortType));
            List<DeviceInfoBean> dataList = mDeviceListAdapter.getDataList();
            if (dataList != null) {
                mDeviceListAdapter.setList(sortDeviceList(dataList));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_aliyun_device_list_layout2;
    }

    /**
     * Returning false leaves back handling to the caller.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Views for the group tab, bound the same way as the device views above.
     */
    @BindView(R.id.devicelist_layout_group_ly)
    LinearLayout mGroupLinearLayout;
    @BindView(R.id.devicelist_layout_device_ly)
    LinearLayout mDeviceLinearLayout;
    @BindView(R.id.devicelist_layout_device_tag)
    TextView mDeviceTagTextView;
    @BindView(R.id.devicelist_layout_group_tag)
    TextView mGroupTagTextView;
    @BindView(R.id.devicelist_layout_device_tag_line)
    View devicelistLayoutDeviceTagLine;
    @BindView(R.id.devicelist_layout_group_tag_line)
    View devicelistLayoutGroupTagLine;
    @BindView(R.id.devicelist_layout_group_add_ly)
    LinearLayout mGroupAddLinearLayout;
    @BindView(R.id.devicelist_layout_group_list)
    RecyclerView mGroupListView;
    /**
     * Created in initGroup; deviceGroupInfo and refreshDeviceGroupList skip their update while it
     * is still null.
     */
    DeviceGroupAdapter mDeviceGroupAdapter;
    @BindView(R.id.devicelist_layout_group_sw)
    SwipeRefreshLayout mGroupSwipeRefreshLayout;
    /**
     * The device map snapshot taken in onRefresh and compared in the refresh-complete case; it is
     * null when no comparison is pending.
     */
    Map<String, DeviceInfoBean> tempMap;

    /**
     * Set by a group delete tap and read by selectSure for the delete case.
     */
    DeviceGroupInfo.BodyBean mCurDeviceGroupInfo = null;


    /**
     * Wires the group tab. Both tab labels and the add row route to onSingleClick, pull-to-refresh
     * asks the parent for groups with true, and group item taps are handled inline.
     */
    private void initGroup() {
        mDeviceTagTextView.setOnClickListener(this);
        mGroupTagTextView.setOnClickListener(this);
        mGroupAddLinearLayout.setOnClickListener(this);

        mGroupSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyParentFragment().getDeviceGroup(true);
            }
        });
        mGroupSwipeRefreshLayout.setColorSchemeResources(R.color.base_blue, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mDeviceGroupAdapter = new DeviceGroupAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mGroupListView.setLayoutManager(layoutManager);
        mGroupListView.setAdapter(mDeviceGroupAdapter);
        mDeviceGroupAdapter.setClickListener(new DeviceGroupAdapter.DeviceGroupAdapterOnclick() {
            @Override
            public void deviceGroupAdapterClick(DeviceGroupInfo.BodyBean item, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_device_group_ly:
                    case R.id.item_device_group_play:
                        DeviceInfoBean mDeviceInfoBean = new DeviceInfoBean();
                        mDeviceInfoBean.setDeviceId(item.getGroupId());
                        mDeviceInfoBean.setNodeType("GATEWAY");
                        mDeviceInfoBean.setDeviceNickName(item.getGroupName());
                        mDeviceInfoBean.setDeviceName(item.getGroupName());
                        ((HomeAcitivty) mActivity).enterMediaPlay(mDeviceInfoBean, 2);
                        break;
                    case R.id.item_device_group_modify:
                        ((HomeAcitivty)mActivity).enterGroupModifyFragment(item);
                        break;
                    case R.id.item_device_group_delete:
                        mCurDeviceGroupInfo = item;
                        CreatDialog(R.id.item_device_group_delete, getString(R.string.device_group_string4));
                        break;
                    case R.id.item_device_group_replay://直接将设备全部推送播放
                        DeviceInfoBean mDeviceInfoBean2 = new DeviceInfoBean();
                        mDeviceInfoBean2.setDeviceId(item.getGroupId());
                        mDeviceInfoBean2.setNodeType("GATEWAY");
                        List<DeviceInfoBean> childDeviceInfoBean = DeviceListController.getInstance().getChildDeviceInfoBean(item.getGroupId());
                        Log.e("wy","==childDeviceInfoBean="+ new Gson().toJson(childDeviceInfoBean));
                        DeviceInfoBean deviceInfoBean2=null;
                        // The first child's id is passed as the starting device; with no children,
                        // an empty list and a null id are passed instead.
                        if (childDeviceInfoBean!=null && childDeviceInfoBean.size()>0){
                            deviceInfoBean2=childDeviceInfoBean.get(0);
                        }else {
                            childDeviceInfoBean=new ArrayList<>();
                        }
                        ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean2, (ArrayList<DeviceInfoBean>) childDeviceInfoBean, deviceInfoBean2 != null ? deviceInfoBean2.getDeviceId() : null, 2);
                        break;
                }
            }
        });

    }

    /**
     * Highlights the tab whose layout is visible, judged only by the device layout: when it is
     * visible, the device tab turns white and gets its underline; otherwise the group tab does.
     */
    private void changeDeviceGroup() {
        if (mDeviceLinearLayout.getVisibility() == View.VISIBLE) {
            devicelistLayoutDeviceTagLine.setVisibility(View.VISIBLE);
            mDeviceTagTextView.setTextColor(mActivity.getResources().getColor(R.color.white));
            devicelistLayoutGroupTagLine.setVisibility(View.GONE);
            mGroupTagTextView.setTextColor(mActivity.getResources().getColor(R.color.font_base_color_gray));
        } else {
            devicelistLayoutDeviceTagLine.setVisibility(View.GONE);
            mDeviceTagTextView.setTextColor(mActivity.getResources().getColor(R.color.font_base_color_gray));
            devicelistLayoutGroupTagLine.setVisibility(View.VISIBLE);
            mGroupTagTextView.setTextColor(mActivity.getResources().getColor(R.color.white));
        }
    }

    /**
     * Shows a confirm dialog whose content carries the given view id, the same id that selectSure
     * handles as its delete case.
     */
    private void CreatDialog(int id, String message) {
        SureCancleDialogFragment<Object> fragment = new SureCancleDialogFragment<>();
        fragment.initContent(message, id);
        fragment.show(getChildManager(), "SureCancleDialogFragment");
    }


    /**
     * Same effect as deviceGroupInfo: the group adapter is refilled when it exists. Unlike the
     * group result case in handleMessage, the group cache is not updated.
     */
    public void refreshDeviceGroupList(DeviceGroupInfo mDeviceGroupInfo) {
        if (mDeviceGroupAdapter != null) {
            mDeviceGroupAdapter.setList(mDeviceGroupInfo.getBody());
        }
    }

    /**
     * Delegates the rename to the parent; the rename message in handleMessage goes through here.
     */
    public void editDeviceName(String deviceId, String nickName) {
        getMyParentFragment().editDeviceName(deviceId, nickName);
    }
}
