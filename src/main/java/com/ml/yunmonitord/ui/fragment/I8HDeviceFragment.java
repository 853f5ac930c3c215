/*
 * Shows the direct-connection device list, lets the user filter it by name and switch between two
 * row layouts, and acts on a device through the buttons on its row. initCreat wires up the list,
 * search box, refresh layout and title, registers with LiveDataBusController under TAG, and ends
 * with onRefresh. Results come back later as messages to handleMessage, which reloads the adapter
 * from IPDirectConnectionController's device list. Searching and refreshing both read that
 * controller list, and navigation, playback and settings are handed to the hosting HomeAcitivty.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.I8HDeviceListAdapter;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Typed to DeviceListFragment2 so that onRefresh can hand the refresh to that parent when a user
 * is logged in. The adapter click, pull-to-refresh and focus listeners are all this fragment.
 */
public class I8HDeviceFragment extends BaseFragment<DeviceListFragment2> implements I8HDeviceListAdapter.DeviceListAdapterOnclick, SwipeRefreshLayout.OnRefreshListener, View.OnFocusChangeListener
{

	public static final String TAG = "I8HDeviceFragment";

	@BindView(R.id.title)
	TitleView title;
	@BindView(R.id.rv)
	RecyclerView devicelistLayoutDeviceList;
	@BindView(R.id.devicelist_layout_device_num)
	TextView devicelistLayoutDeviceNum;
	@BindView(R.id.devicelist_layout_device_show_mode)
	ImageView devicelistLayoutDeviceShowMode;

	@BindView(R.id.s_refresh)
	SwipeRefreshLayout mSwipeRefreshLayout;


	@BindView(R.id.devicelist_layout_clear)
	ImageView devicelist_layout_clear;
	@BindView(R.id.devicelist_layout_search_content)
	EditText devicelist_layout_search_content;


	private I8HDeviceListAdapter mDeviceListAdapter;

	/**
	 * Set only through init(). Because initCreat decides the title's visibility once, init() must
	 * be called before initCreat runs.
	 */
	boolean hideTitle = false;

	public void init()
	{
		hideTitle = true;
	}

	/**
	 * Row layouts passed to the adapter through setShowModel; nowShowModel tracks which one the
	 * toggle currently shows.
	 */
	public static final int SHOW_MODEL_BIG = 0;
	public static final int SHOW_MODEL_MIN = 1;

	int nowShowModel = SHOW_MODEL_BIG;

	@Override
	public boolean handleMessage(Message msg)
	{


		switch (msg.what)
		{
			// An arg1 of 0 means success and reloads the local list. Otherwise the message object
			// is read as a ParcelablePoolObject, and its error_msg is shown only when it is a
			// String.
			case 20490:
				// 修改设备昵称结果
				if (msg.arg1 == 0)
				{
					updataDeviceListForLocal();
					ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.edit_device_nickname_success));
				} else
				{
					Object error = ((ParcelablePoolObject) msg.obj).getData().get("error_msg");
					if (error instanceof String)
					{
						ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) error);
					}
				}
				break;
			// An arg1 of 2 opens playback in vertical ladder-control mode; any other value uses
			// horizontal.
			case 20556:
				// 获取到云梯登录数据
				((HomeAcitivty) mActivity).creatI8HMediaPlayFragment((I8HDeviceInfo) msg.obj, msg.arg1 == 2 ? DeviceUtils.LadderControlModel.VERTICAL : DeviceUtils.LadderControlModel.HORIZONTAL);
				break;
			// Only redraws the rows from the adapter's current data, without replacing the list.
			case 65666:
				if (null != mDeviceListAdapter)
				{
					mDeviceListAdapter.notifyDataSetChanged();
				}
				break;
			// On an arg1 of 0 the adapter takes the controller's whole list, so any search filter
			// stops applying to the display while the search text stays in the box.
			case 65545:
				if (msg.arg1 == 0)
				{
					mDeviceListAdapter.setList(IPDirectConnectionController.getInstance().getDeviceList());
				}
				break;
			case 65701:
				// 查询设备列表
				mSwipeRefreshLayout.setRefreshing(false);
				// Clearing the box fires the TextWatcher, which calls searchDeviceList("") and
				// loads the full list; the setList below then sets the same list again.
				devicelist_layout_search_content.setText("");

				ArrayList<I8HDeviceInfo> deviceInfoList = IPDirectConnectionController.getInstance().getDeviceList();
				if (null != mDeviceListAdapter)
				{
					mDeviceListAdapter.setList(deviceInfoList);
				}
				break;
			default:
				break;
		}
		return false;
	}

	private void updataDeviceListForLocal()
	{

		IPDirectConnectionController.getInstance().updataDeviceListForLocal();
	}

	@Override
	public void onFastClick(View v)
	{

	}

	@Override
	public void initCreat()
	{

		// Paired with removeRegister in onDestroyView, which uses the same TAG and instance.
		LiveDataBusController.getInstance().addRegister(TAG, this, null);

		title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.direct_list),
				R.mipmap.icon_add_device_w, false, this);
		if (hideTitle)
		{
			title.setVisibility(View.GONE);
		} else
		{
			title.setVisibility(View.VISIBLE);
		}
		nowShowModel = SHOW_MODEL_BIG;
		mDeviceListAdapter = new I8HDeviceListAdapter();
		LinearLayoutManager manager = new LinearLayoutManager(mActivity);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		devicelistLayoutDeviceList.setLayoutManager(manager);
		devicelistLayoutDeviceList.setAdapter(mDeviceListAdapter);
		mDeviceListAdapter.setClickListener(this);

		mSwipeRefreshLayout.setOnRefreshListener(I8HDeviceFragment.this);
		devicelistLayoutDeviceShowMode.setOnClickListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.base_blue,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		devicelist_layout_clear.setOnClickListener(this);
		devicelist_layout_search_content.setOnFocusChangeListener(this);
		devicelist_layout_search_content.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Every edit filters the controller's full list again instead of narrowing the
				// previous result, so deleting characters widens the matches. An empty box hides
				// the clear button and restores the full list.
				String content = s.toString();
				if (!TextUtils.isEmpty(content))
				{
					searchDeviceList(content);
					devicelist_layout_clear.setVisibility(View.VISIBLE);
				} else
				{
					devicelist_layout_clear.setVisibility(View.GONE);
					searchDeviceList("");
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		onRefresh();
	}

	void initDeviceNum()
	{

	}

	/**
	 * With an empty keyword the controller's list is shown as it is, even when it is null. With a
	 * non-empty keyword and a null list, the adapter is left untouched.
	 */
	private void searchDeviceList(String keyWorld)
	{

		ArrayList<I8HDeviceInfo> mp = IPDirectConnectionController.getInstance().getDeviceList();
		if (TextUtils.isEmpty(keyWorld))
		{
			mDeviceListAdapter.setList(mp);
			initDeviceNum();
			return;
		}
		if (null == mp)
		{
			return;
		}

		int ipcNum = 0;
		int nvrNum = 0;
		ArrayList<I8HDeviceInfo> mpTmp = new ArrayList<>();
		for (I8HDeviceInfo info : mp)
		{
			// Matching is a case-sensitive substring search on the device name only, and devices
			// with an empty or null name never match. Example: the keyword "Cam" keeps "FrontCam"
			// but not "frontcam".
			if (!TextUtils.isEmpty(info.getDeviceName()) && info.getDeviceName().contains(keyWorld) || (!TextUtils.isEmpty(info.getDeviceName()) && info.getDeviceName().contains(keyWorld)))
			{
				mpTmp.add(info);
				// Matches that are neither NVR nor IPC are still listed but counted in neither
				// number, so allNum can exceed ipcNum plus nvrNum.
				if (info.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR)
				{
					nvrNum++;
				} else if (info.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC)
				{
					ipcNum++;
				}
			}
		}
		mDeviceListAdapter.setList(mpTmp);
		searchUpdataDeviceNum(mpTmp.size(), ipcNum, nvrNum);
	}

	void searchUpdataDeviceNum(int allNum, int ipcNum, int nvrNum)
	{

	}

	@Override
	public int getLayoutId()
	{

		return R.layout.fragment_i8h_device_layout;
	}


	/**
	 * The right title icon is the add-device icon set in initCreat. The host activity handles
	 * adding the device before the base class runs its own handling.
	 */
	@Override
	public void rigthClick()
	{

		((HomeAcitivty) mActivity).addDeviceIpAndAddDeviceLan();
		super.rigthClick();
	}

	@Override
	public void onDestroyView()
	{

		LiveDataBusController.getInstance().removeRegister(TAG, this, null);
		super.onDestroyView();
	}

	@Override
	public boolean onBackPressed()
	{

		return false;
	}

	@Override
	public void onSingleClick(View v)
	{

		switch (v.getId())
		{
			case R.id.devicelist_layout_clear:
				devicelist_layout_search_content.setText("");
				break;
			case R.id.devicelist_layout_device_show_mode:
				// Toggles between the two modes: the adapter gets the new mode and is fully
				// redrawn, and the icon changes to match the mode now in use.
				if (nowShowModel == SHOW_MODEL_BIG)
				{
					nowShowModel = SHOW_MODEL_MIN;
					mDeviceListAdapter.setShowModel(nowShowModel);
					mDeviceListAdapter.notifyDataSetChanged();
					devicelistLayoutDeviceShowMode.setBackgroundResource(R.mipmap.device_show_model_min);
				} else
				{
					nowShowModel = SHOW_MODEL_BIG;
					mDeviceListAdapter.setShowModel(nowShowModel);
					mDeviceListAdapter.notifyDataSetChanged();
					devicelistLayoutDeviceShowMode.setBackgroundResource(R.mipmap.device_show_model_big);
				}
				break;
		}
	}

	@Override
	public void leftClick()
	{

		mActivity.onBackPressed();
		super.leftClick();
	}

	@Override
	public void deviceListAdapterClick(I8HDeviceInfo device, View view, int position)
	{

		Utils.HideKeyboard(mActivity);
		switch (view.getId())
		{
			case R.id.device_device_bg:
			case R.id.device_item_root:
				// Any login state other than 1 counts as offline and only shows a toast.
				if (device.getIsLogin() != 1)
				{
					ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
				} else
				{

					// When the permission check fails, nothing opens and no message is shown here.
					// Ladder-control devices go to a mode chooser, and all others go straight to
					// playback.
					if (I8HPermissionUtils.checkPermissionIsOk(device))
					{
						if (DeviceUtils.isLadderControl(device))
						{
							((HomeAcitivty) mActivity).creatLadderControlChooseModelFragment(device, TAG);
						} else
						{

							((HomeAcitivty) mActivity).creatI8HMediaPlayFragment(device);
						}
					}

				}
				break;
			case R.id.device_item_edit_name:

				creatShowEditName(device, position);
				break;
			case R.id.device_item_shade:
				// For an offline device the shade opens a list of link-break reasons from the
				// device_link_break array, and its button just dismisses the window. For an online
				// device the tap does nothing.
				if (device.getIsLogin() != 1)
				{
					List<String> linkBreakStrings = new ArrayList<>();
					String[] arrays = mActivity
							.getResources().getStringArray(R.array.device_link_break);
					linkBreakStrings = Arrays.asList(arrays);
					ShowLoadWindowUtil
							.showMsgListS(mActivity, mActivity.getResources().getString(R.string.http_error_code_10004), linkBreakStrings, false, mActivity.getResources().getString(R.string.string_privary_read), new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									ShowLoadWindowUtil.dismiss();
								}
							});

				}
				break;
			case R.id.device_item_set:
				creatShowDeviceSet(device);

				break;
			case R.id.device_item_ai:
				if (device.getIsLogin() != 1)
				{
					ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
				} else
				{
					creatShowDeviceAI(device);
				}

				break;
			default:
				break;
		}

	}


	private void creatShowDeviceSet(I8HDeviceInfo deviceInfo)
	{

		((HomeAcitivty) mActivity).enterI8HDeviceSetFragment(deviceInfo);
	}

	private void creatShowEditName(I8HDeviceInfo deviceInfo, int position)
	{

		if (null == deviceInfo)
		{
			return;
		}

		DeviceNameEditDialogFragment deviceNameEditDialogFragment = new DeviceNameEditDialogFragment();

		// The tag lookup in the child fragment manager stops a second name dialog from opening
		// while one is already attached. The dialog is given the device's serial number.
		if (FragmentCheckUtil.dialogFragmentIsShow(deviceNameEditDialogFragment) || getChildFragmentManager().findFragmentByTag("DeviceNameEditDialogFragment") != null)
		{
		} else
		{
			deviceNameEditDialogFragment.setDeviceId(deviceInfo.getSerialNo());
			deviceNameEditDialogFragment.setType(1);
			deviceNameEditDialogFragment.showNow(getChildFragmentManager(), "DeviceNameEditDialogFragment");

		}
	}

	private void creatShowDeviceAI(I8HDeviceInfo deviceInfo)
	{

		((HomeAcitivty) mActivity).enterI8HDeviceAIFragment(deviceInfo);
	}


	@Override
	public void onRefresh()
	{

		// With no user bean, the stored devices are queried under user id "0", because inside this
		// branch the ternary can only take its first arm. With a logged-in user, the refresh is
		// passed to the parent, or skipped if there is none.
		if (UserInfoController.getInstance().getUserInfoBean() == null)
		{
			// 未登录时查询本地保存的直连设备
			IPDirectConnectionController
					.getInstance()
					.querySqlI8HDeviceInfo(UserInfoController.getInstance().getUserInfoBean() == null ? "0" : UserInfoController.getInstance().getUserInfoBean().getUserId());
		} else
		{
			if (getMyParentFragment() != null)
			{
				getMyParentFragment().onRefresh();
			}
		}
	}

	/**
	 * Looks up the device by serial number in the controller and does nothing if it is not found.
	 */
	public void editDeviceName(String serialNo, String name)
	{
		I8HDeviceInfo deviceInfo = IPDirectConnectionController.getInstance().getDeviceInfo(serialNo);
		if (deviceInfo != null)
		{
			IPDirectConnectionController.getInstance().editDeviceName(deviceInfo, name);
		}
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{

	}
}
