/*
 * Shows the list of pushed alarm messages, which the user can filter by event type and by device,
 * and which has a read-only mode and an edit mode for selecting messages to mark read or delete.
 * The current filters live only in the two filter TextViews' texts; setAlarmMessageData reads them
 * back to pick which AlarmController list to give the adapter. Loading goes through the presenter:
 * onRefresh asks for history, and the scroll listener asks for the next page. Results come back as
 * Message codes in handleMessage, and those codes rebuild the list. Taps on a row open its
 * details, an image-style player, or a video replay. Each player is first gated by device lookup,
 * status and share permissions.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.AlarmMessageAdapter;
import com.ml.yunmonitord.adapter.DialogPopListAdapter;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.PushMessageBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.AlarmFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 报警消息界面
 * 通过改变 nowType 去改变当前状态
 * 通过 LiveDataBusController 去获取推送消息
 */
public class AlarmFragment extends BasePresenterFragment<AlarmFragmentPersenter> implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.alarm_layout_title_cl)
    ConstraintLayout alarmLayoutTitleCl;
    @BindView(R.id.alarm_layout_type_filtrate_ly)
    ConstraintLayout alarmLayoutTypeFiltrateLy;
    @BindView(R.id.alarm_layout_type_filtrate)
    TextView alarmLayoutTypeFiltrate;
    @BindView(R.id.alarm_layout_device_filtrate_ly)
    ConstraintLayout alarmLayoutDeviceFiltrateLy;
    @BindView(R.id.alarm_layout_device_filtrate)
    TextView alarmLayoutDeviceFiltrate;
    @BindView(R.id.alarm_layout_sl)
    SwipeRefreshLayout alarmLayoutSwipeRefresh;
    @BindView(R.id.alarm_layout_rv)
    RecyclerView alarmLayoutRv;
    @BindView(R.id.alarm_layout_title)
    TextView alarmLayoutTitle;
    @BindView(R.id.alarm_layout_title_left)
    TextView alarmLayoutTitleLeft;
    @BindView(R.id.alarm_layout_title_right)
    TextView alarmLayoutTitleRight;
    @BindView(R.id.alarm_layout_operation_read)
    ImageView alarmLayoutOperationRead;
    @BindView(R.id.alarm_layout_read)
    ImageView alarmLayoutRead;
    @BindView(R.id.alarm_layout_delete)
    ImageView alarmLayoutDelete;
    @BindView(R.id.alarm_layout_operation_delet)
    ImageView alarmLayoutOperationDelet;
    @BindView(R.id.alarm_layout_operation_cl)
    ConstraintLayout alarmLayoutOperationCl;
    @BindView(R.id.alarm_layout_read_delete)
    ConstraintLayout alarmLayoutReadDelete;

    /**
     * Key for this fragment's LiveDataBusController registration (added in initCreat, removed in
     * onDestroyView). It is also passed to the ladder-control chooser as the caller tag.
     */
    public static final String TAG = "AlarmFragment";
    /**
     * Filter kinds passed to updataName: TYPE_EVENT writes the event-type filter text, TYPE_DEVICE
     * the device filter text.
     */
    public static final int TYPE_EVENT = 0;
    public static final int TYPE_DEVICE = 1;
    /**
     * 默认只查看
     */
    public static final int TYPE_SHOW = 0;
    /**
     * 编辑
     */
    public static final int TYPE_EDIT = 1;
    /**
     * Created in initCreat; most uses null-check it, but changeTextSelectOrNo, setAlarmMessageData
     * and selectSure assume it already exists.
     */
    private AlarmMessageAdapter alarmMessageAdapter;
    /**
     * Created lazily and reused by showDialog, so at most one filter dialog instance exists per
     * fragment.
     */
    private MediaFileFiltrateDeviceDialogFragment mediaFileFiltrateDeviceDialogFragment;
    /**
     * Event-type names from R.array.alarm_event_array, in array order. They are offered as
     * choices, and the chosen string becomes the event filter text.
     */
    private List<String> mAlarmEventList;
    /**
     * Either TYPE_SHOW or TYPE_EDIT. Every place that changes it also pushes it to the adapter
     * with setType, so the adapter's selection mode matches the title bar.
     */
    int nowType = TYPE_SHOW;
    /**
     * Maps device display name to device id. The keys fill the device picker, and get(name) turns
     * the shown filter text back into an id. It is only filled when the device picker opens or
     * message 65608 arrives, so a non-"all" device filter relies on one of those having happened.
     */
    private LinkedHashMap<String, String> mDeviceNameMap;

    @Override
    public void initCreat() {
        // Registered before the views are wired; this is paired with removeRegister in
        // onDestroyView, so pushes stop reaching a destroyed view.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        mAlarmEventList = creatAlarmEventList(mActivity.getResources().getStringArray(R.array.alarm_event_array));
        alarmLayoutTitleLeft.setOnClickListener(this);
        alarmLayoutTitleRight.setOnClickListener(this);
        alarmLayoutTypeFiltrateLy.setOnClickListener(this);
        alarmLayoutDeviceFiltrateLy.setOnClickListener(this);
        alarmLayoutOperationRead.setOnClickListener(this);
        alarmLayoutOperationDelet.setOnClickListener(this);
        alarmLayoutRead.setOnClickListener(this);
        alarmLayoutDelete.setOnClickListener(this);
        alarmLayoutSwipeRefresh.setOnRefreshListener(this);

        // Both filters start at the "all" resource strings, which setAlarmMessageData compares
        // against to mean "no filter".
        alarmLayoutTypeFiltrate.setText(mActivity.getResources().getString(R.string.all_type));
        alarmLayoutDeviceFiltrate.setText(mActivity.getResources().getString(R.string.all_device));

        //设置刷新时动画的颜色，可以设置4个
        alarmLayoutSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // At creation the edit toolbar is hidden and the plain title is shown. Only the TYPE_SHOW
        // case is set up here.
        if (nowType == TYPE_SHOW) {
            alarmLayoutReadDelete.setVisibility(View.GONE);
            alarmLayoutTitle.setVisibility(View.VISIBLE);
        }

        alarmMessageAdapter = new AlarmMessageAdapter();
        alarmMessageAdapter.setType(nowType);
        // Adapter callbacks: selection changes refresh the select-all label, a row click opens
        // details, and media clicks go through onclick.
        alarmMessageAdapter.setClick(new AlarmMessageAdapter.AlarmMessageAdapterLongClick() {
            @Override
            public void selsectChange() {
                changeTextSelectOrNo();
            }

            @Override
            public void adapeterClick(PushMessageBean pushMessageBean) {
                creatAlarmParticularsFragment(pushMessageBean);
            }

            @Override
            public void onclick(int position, PushMessageBean pushMessageBean, int type) {
                if (pushMessageBean == null) {
                    return;
                }
                switch (type) {
                    case 1:
                        creatMediaPlayFragment(pushMessageBean);
                        break;
                    case 2:
                        creatMediaPlayVideoFragment(pushMessageBean);
                        break;
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        alarmLayoutRv.setLayoutManager(layoutManager);
        alarmLayoutRv.setAdapter(alarmMessageAdapter);
        // Paging trigger: the next page is requested only when scrolling stops, the last adapter
        // position is visible, and the list holds more items than are attached as children.
        // Example: with 20 items, the last visible position 19 and 8 children, 19+1==20 and 20>8,
        // so getMoreAlarmMessageData runs. With 5 items all on screen, 5 is not greater than 5, so
        // no request is made.
        alarmLayoutRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState:1 touch, 2 fling 滑动 0 停下来
                //加载更多:在滑动停下且滑动到底部时获取下个页码的数据并展示
                int lastVisibleItem = 0;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                //当前使用的layoutMaanger要使用相应的查询方法才能获取到最新添加的数据
                //对此,对当前使用的layoutManager进行判断,然后执行相应的方法
                if (manager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                }
                if (alarmMessageAdapter != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == alarmMessageAdapter.getItemCount()) {
                        //最后一项可见时，加载下个页面的数据
                        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) manager);
                        if (linearLayoutManager.getItemCount() > linearLayoutManager.getChildCount()) {
                            //当前列表最后一项可见,但item总数大于 可见item总数
                            if (mPersenter != null) {
                                mPersenter.getMoreAlarmMessageData();
                            }
                        }
                    }
                }
            }
        });
        // Starts the first history load as soon as the views are wired, the same path a
        // pull-to-refresh uses.
        onRefresh();
    }

    /**
     * Copies the resource array into a mutable list in the same order, as the pop-list helper
     * takes a List.
     */
    private List<String> creatAlarmEventList(String[] stringArray) {
        List<String> list = new ArrayList<>();
        for (int index = 0; index < stringArray.length; index++) {
            list.add(stringArray[index]);
        }
        return list;
    }

    /**
     * 更改标题下标题的左边标题内容
     */
    private void changeTextSelectOrNo() {
        if (nowType == TYPE_SHOW){
            return;
        }
        if (alarmMessageAdapter.checkIsSelectAll()) {
            alarmLayoutTitleLeft.setText(mActivity.getResources().getString(R.string.all_select_no));
        } else {
            alarmLayoutTitleLeft.setText(mActivity.getResources().getString(R.string.all_select));
        }
    }

    /**
     * 创建详细信息
     */
    private void creatAlarmParticularsFragment(PushMessageBean pushMessageBean) {
        ((HomeAcitivty) mActivity).creatAlarmParticularsFragment(pushMessageBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered after super.onDestroyView so the bus no longer holds this fragment once its
        // views are gone.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when it has just left edit mode; in show mode it returns false.
        return changeNowTypeToTYPE_SHOW();
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.alarm_layout_title_left:
                // The left title acts only in edit mode. The current label text decides the
                // action: "select none" clears every row, and anything else selects all. The label
                // is then recomputed from the adapter rather than simply flipped.
                if (nowType == TYPE_EDIT) {
                    //编辑状态
                    if (mActivity.getResources().getString(R.string.all_select_no).equals(alarmLayoutTitleLeft.getText().toString())) {
                        //全不选
                        alarmMessageAdapter.setSelectAllNo();
                    } else {
                        //全选
                        alarmMessageAdapter.setSelectAll();
                    }
                    changeTextSelectOrNo();
                }
                break;
            // The right title toggles modes. Entering edit shows the read/delete bar and hides the
            // title. Leaving clears the left label, restores the "compile" text and reverses
            // visibility. changeNowTypeToTYPE_SHOW and setTypeShow repeat the leaving branch.
            case R.id.alarm_layout_title_right:
                //切换编辑状态
                if (nowType == TYPE_SHOW) {
                    //现在是非编辑状态
                    nowType = TYPE_EDIT;
                    alarmLayoutTitleLeft.setText(mActivity.getResources().getString(R.string.all_select));
                    alarmLayoutTitleRight.setText(mActivity.getResources().getString(R.string.complete));
                    alarmLayoutReadDelete.setVisibility(View.VISIBLE);
                    alarmLayoutTitle.setVisibility(View.GONE);
                } else {
                    nowType = TYPE_SHOW;
                    alarmLayoutTitleLeft.setText("");
                    alarmLayoutTitleRight.setText(mActivity.getResources().getString(R.string.compile));
                    alarmLayoutReadDelete.setVisibility(View.GONE);
                    alarmLayoutTitle.setVisibility(View.VISIBLE);
                }
                if (alarmMessageAdapter != null) {
                    alarmMessageAdapter.setType(nowType);
                }
                break;
            case R.id.alarm_layout_type_filtrate_ly:
                ShowLoadWindowUtil.showPopListWithTitle(mActivity,
                        mActivity.getResources().getString(R.string.select_event),
                        mAlarmEventList, true, new DialogPopListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(String s, int i) {
                                updataName(s, TYPE_EVENT);
                                ShowLoadWindowUtil.dismiss();
                            }
                        });
                break;
            case R.id.alarm_layout_device_filtrate_ly:
                // The map is rebuilt each time the picker opens, so the device list follows
                // AlarmController's current names. The picked name then becomes the filter text
                // via updataName.
                mDeviceNameMap = getDeviceName();
                List<String> deviceName = new ArrayList(mDeviceNameMap.keySet());
                ShowLoadWindowUtil.showPopListWithTitle(mActivity,
                        mActivity.getResources().getString(R.string.device),
                        deviceName, true, new DialogPopListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(String s, int i) {
                                updataName(s, TYPE_DEVICE);
                                ShowLoadWindowUtil.dismiss();
                            }
                        });
                break;
            // The two read buttons share one path. It toasts when nothing is selected. When the
            // presenter's readMessage returns false, the selection is cleared and the label reset.
            case R.id.alarm_layout_read:
            case R.id.alarm_layout_operation_read:
                //点击了已读按钮
                //1) 怎么取出所有的勾选项
                if (alarmMessageAdapter != null) {
                    List<String> selectList = alarmMessageAdapter.getSelectList();
                    if (selectList.size() > 0 && mPersenter != null) {
                        //2)执行已读操作
                        if (!mPersenter.readMessage(selectList)) {
                            alarmMessageAdapter.setSelectAllNo();
                            changeTextSelectOrNo();
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity,
                                mActivity.getResources().getString(R.string.select_file_you_want_read));
                    }
                }
                break;
            // The two delete buttons share one path. Both open the confirmation with the
            // operation_delet id, so selectSure only needs to match that single id.
            case R.id.alarm_layout_delete:
            case R.id.alarm_layout_operation_delet:
                if (alarmMessageAdapter != null) {
                    List<String> selectList = alarmMessageAdapter.getSelectList();
                    if (selectList.size() > 0 && mPersenter != null) {
                        CreatDialog(R.id.alarm_layout_operation_delet,
                                mActivity.getResources().getString(R.string.is_delet_alarmmsg));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity,
                                mActivity.getResources().getString(R.string.select_file_you_want_delete));
                    }
                }

                break;
        }
    }

    /**
     * 删除弹窗创建
     *
     * @param resIdDelet 删除的按钮id
     * @param tips       提示
     */
    private void CreatDialog(int resIdDelet, String tips) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(tips, resIdDelet);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Acts only for the operation_delet id used by CreatDialog. It re-reads the selection at
     * confirmation time and skips the presenter call when the selection is empty.
     */
    public void selectSure(int resId) {
        if (resId == R.id.alarm_layout_operation_delet) {
            //点击了删除按钮
            List<String> selectList = alarmMessageAdapter.getSelectList();
            if (selectList.size() > 0) {
                if (mPersenter != null) {
                    mPersenter.deletMessage(selectList);
                }
            }
        }
    }

    /**
     * Forces show mode with the same view changes as leaving edit in onSingleClick. The adapter is
     * updated before the views.
     */
    public void setTypeShow() {
        nowType = TYPE_SHOW;
        try {
            if (alarmMessageAdapter != null) {
                alarmMessageAdapter.setType(nowType);
            }
            alarmLayoutTitleLeft.setText("");
            alarmLayoutTitleRight.setText(mActivity.getResources().getString(R.string.compile));
            alarmLayoutReadDelete.setVisibility(View.GONE);
            alarmLayoutTitle.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * Returns AlarmController's name-to-id map; this fragment keeps it as mDeviceNameMap.
     */
    private LinkedHashMap<String, String> getDeviceName() {
        return AlarmController.getInstance().getDeviceName();
    }

    /**
     * 创建一个筛选弹窗
     */
    private void showDialog(List<String> list, int type) {
        if (mediaFileFiltrateDeviceDialogFragment == null) {
            mediaFileFiltrateDeviceDialogFragment = new MediaFileFiltrateDeviceDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mediaFileFiltrateDeviceDialogFragment)) {
            mediaFileFiltrateDeviceDialogFragment.setData(list);
            mediaFileFiltrateDeviceDialogFragment.setType(type);
            if (type == TYPE_EVENT) {
                mediaFileFiltrateDeviceDialogFragment.setTitle(mActivity.getResources().getString(R.string.select_event));
            }
            mediaFileFiltrateDeviceDialogFragment.show(getChildManager(), "MediaFileFiltrateDeviceDialogFragment");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message codes from the presenter or bus: 65592 opens the activity's loading dialog keyed
        // by arg1, and 65593 cancels it with the same arg1. 65595 stops the pull-refresh spinner.
        // 69643 rebuilds the list. 65608 refreshes the device name map first, so the device filter
        // resolves to current ids, and then rebuilds. Every message returns false.
        switch (msg.what) {
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65595:
                if (alarmLayoutSwipeRefresh.isRefreshing()) {
                    alarmLayoutSwipeRefresh.setRefreshing(false);
                }
                break;
            case 69643:
                setAlarmMessageData();
                break;
            case 65608:
                mDeviceNameMap = getDeviceName();
                setAlarmMessageData();
                break;
        }
        return false;
    }

    /**
     * Picks the source list from the two filter texts. With both texts "all", it uses the full
     * list. Otherwise it calls getListForDeviceIdAndEvevtType(event, deviceId), passing an empty
     * string in the unfiltered slot. Example: with device "all" and event "E", it calls ("E", "").
     * With device "D" and event "all", it calls ("", mDeviceNameMap.get("D")).
     */
    private void setAlarmMessageData() {
        List<PushMessageBean> list = null;
        String nowDeviceName = alarmLayoutDeviceFiltrate.getText().toString();
        String nowEventType = alarmLayoutTypeFiltrate.getText().toString();
        if (nowDeviceName.equals(mActivity.getResources().getString(R.string.all_device)) &&
                nowEventType.equals(mActivity.getResources().getString(R.string.all_type))) {
            list = AlarmController.getInstance().getList();
        } else if (nowDeviceName.equals(mActivity.getResources().getString(R.string.all_device)) &&
                !nowEventType.equals(mActivity.getResources().getString(R.string.all_type))) {
            list = AlarmController.getInstance().getListForDeviceIdAndEvevtType(nowEventType, "");
        } else if (!nowDeviceName.equals(mActivity.getResources().getString(R.string.all_device)) &&
                nowEventType.equals(mActivity.getResources().getString(R.string.all_type))) {
            String deviceId = mDeviceNameMap.get(nowDeviceName);
            list = AlarmController.getInstance().getListForDeviceIdAndEvevtType("", deviceId);
        } else if (!nowDeviceName.equals(mActivity.getResources().getString(R.string.all_device)) &&
                !nowEventType.equals(mActivity.getResources().getString(R.string.all_type))) {
            String deviceId = mDeviceNameMap.get(nowDeviceName);
            list = AlarmController.getInstance().getListForDeviceIdAndEvevtType(nowEventType, deviceId);
        }
        // If none of the four branches matches, list stays null and is passed to the adapter as
        // is.
        alarmMessageAdapter.setData(list);
    }


    /**
     * Colors the status bar white through the host activity. Nothing happens while detached.
     */
    public void changeStatusColor() {
        if (mActivity != null) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        }
    }

    @Override
    public void onRefresh() {
        if (mPersenter != null) {
            mPersenter.getHistoryMessage();
        }
    }

    /**
     * 更改视图显示
     *
     * @param filtrateType 0 代表事件类型,1 表示设备名称
     */
    public void updataName(String name, int filtrateType) {
        if (filtrateType == AlarmFragment.TYPE_DEVICE) {
            alarmLayoutDeviceFiltrate.setText(name);
        } else if (filtrateType == AlarmFragment.TYPE_EVENT) {
            alarmLayoutTypeFiltrate.setText(name);
        }
        setAlarmMessageData();
    }

    /**
     * Back handling: it leaves edit mode, updates the views and the adapter, and returns true.
     * When already in show mode it changes nothing and returns false.
     */
    private boolean changeNowTypeToTYPE_SHOW() {
        if (nowType == AlarmFragment.TYPE_EDIT) {
            nowType = AlarmFragment.TYPE_SHOW;
            alarmLayoutTitleLeft.setText("");
            alarmLayoutTitleRight.setText(mActivity.getResources().getString(R.string.compile));
            alarmLayoutReadDelete.setVisibility(View.GONE);
            alarmLayoutTitle.setVisibility(View.VISIBLE);

            if (alarmMessageAdapter != null) {
                alarmMessageAdapter.setType(nowType);
            }
            return true;
        }
        return false;
    }

    /**
     * A message from a gateway child is resolved through its gateway id. A message without one is
     * resolved through extData's iotId. An unknown device shows a data-error toast, and status 3
     * shows the device_offline toast. Ladder-control devices open the model chooser; any other
     * device enters media play with mode 1.
     */
    public void creatMediaPlayFragment(PushMessageBean pushMessageBean) {
        DeviceInfoBean deviceInfoBean = null;
        if (TextUtils.isEmpty(pushMessageBean.getGatewayId())) {
            //单一设备上报的消息
            deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(pushMessageBean.getExtData().getIotId());
        } else {
            //网关子设备上报的消息
            deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(pushMessageBean.getGatewayId());
        }
        if (deviceInfoBean == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                    MyApplication.getInstance().getResources().getString(R.string.data_error));
            return;
        }
        if (deviceInfoBean.getStatus() == 3) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                    MyApplication.getInstance().getResources().getString(R.string.device_offline));
            return;
        }
        if (DeviceUtils.isLadderControl(deviceInfoBean)) {
            ((HomeAcitivty) mActivity).creatLadderControlChooseModelFragment(deviceInfoBean, TAG);
        } else {
            ((HomeAcitivty) mActivity).enterMediaPlay(deviceInfoBean, 1);
        }
    }

    /**
     * Same lookup and status checks as creatMediaPlayFragment, plus a share-permission gate for
     * devices whose owned value is not 1.
     */
    public void creatMediaPlayVideoFragment(PushMessageBean pushMessageBean) {

        if (TextUtils.isEmpty(pushMessageBean.getGatewayId())) {
            //单一设备上报的消息
            DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(pushMessageBean.getExtData().getIotId());
            if (deviceInfoBean == null) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                        MyApplication.getInstance().getResources().getString(R.string.data_error));
                return;
            }
            if (deviceInfoBean.getStatus() == 3) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                        MyApplication.getInstance().getResources().getString(R.string.device_offline));
                return;
            }
            //判断权限
            ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(deviceInfoBean);
            //不是自己的设备,并且不存在权限或者权限不足,不能进入下一个页面
            if (deviceInfoBean.getOwned() != 1 && (shareRule == null || ShareWeekAndContentUtils.hasRecord(shareRule.power) > 0)) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                return;
            }
            //有权限或自己是主用户,则进入下一个页面
            List<DeviceInfoBean> list = new ArrayList<>();
            list.add(deviceInfoBean);
            ((HomeAcitivty) mActivity).enterMediaPlayVideo(deviceInfoBean.getDeviceId(), pushMessageBean.getGmtCreate());
        } else {
            //网关子设备上报的消息
            DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(pushMessageBean.getGatewayId());
            if (deviceInfoBean == null) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                        MyApplication.getInstance().getResources().getString(R.string.data_error));
                return;
            }
            if (deviceInfoBean.getStatus() == 3) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                        MyApplication.getInstance().getResources().getString(R.string.device_offline));
                return;
            }

            //判断权限

            ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(deviceInfoBean);
            //不是自己的设备,并且不存在权限或者权限不足,不能进入下一个页面
            if (deviceInfoBean.getOwned() != 1 && (shareRule == null || (ShareWeekAndContentUtils.hasRecord(shareRule.power) > 0
                    && ShareWeekAndContentUtils.hasCloudReplay(shareRule.power) > 0))) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                return;
            }
            //有权限或自己是主用户,则进入下一个页面
            List<DeviceInfoBean> deviceChildeList = DeviceListController.getInstance().getDeviceChild(pushMessageBean.getGatewayId());
            ((HomeAcitivty) mActivity).enterMediaPlayVideo(pushMessageBean.getIotId(), pushMessageBean.getGmtCreate());
        }
    }

    @Override
    public AlarmFragmentPersenter creatPersenter() {
        return new AlarmFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_layout;
    }

    @Override
    public void onFastClick(View view) {
    }

}
