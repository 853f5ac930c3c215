/*
 * Lists LAN devices found during setup and lets the user pick one to add. initCreat asks the
 * parent fragment for the device list and shows a loading dialog keyed 0x1100D. The reply arrives
 * in handleMessage under the same code, fills the RecyclerView adapter and closes that dialog.
 * Tapping a row passes its DeviceInfo to the parent's startAddDevice, the next button repeats the
 * search, and onDestroyView calls the parent's stopAddDevice. creatConnectDeviceAp can layer a
 * ConnectDeviceApFragment carrying a given SSID over this screen.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.AddDeviceLANAdapter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.view.TitleView;

import java.util.List;

public class AddDeviceLANProcessFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> implements AddDeviceLANAdapter.onClick {
    public static final String TAG = "AddDeviceLANProcessFragment";

    /**
     * Created in initCreat and null until then, which is why handleMessage checks it before use.
     */
    private AddDeviceLANAdapter mAddDeviceLANAdapter;

    @BindView(R.id.add_device_lan_process_layout_title)
    TitleView addDeviceLanProcessLayoutTitle;
    @BindView(R.id.add_device_lan_process_layout_next)
    TextView addDeviceLanProcessLayoutNext;
    @BindView(R.id.add_device_lan_process_layout_why)
    TextView addDeviceLanProcessLayoutWhy;
    @BindView(R.id.add_device_lan_process_layout_rv)
    RecyclerView addDeviceLanProcessLayoutRv;
    /**
     * Created lazily in creatConnectDeviceAp and reused on later calls.
     */
    private ConnectDeviceApFragment connectDeviceApFragment;

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);

        addDeviceLanProcessLayoutTitle.setTitleColor(R.color.white);
        addDeviceLanProcessLayoutTitle.setLayoutBg(R.color.base_blue);
        addDeviceLanProcessLayoutTitle.initTitleView(R.mipmap.arrow_left_white,
                mActivity.getResources().getString(R.string.connect_network), 0, false,
                this);
        // Starts the search; the results come back as a 0x1100D message handled below.
        getMyParentFragment().getDeviceList();


        ((HomeAcitivty) mActivity).creatLoadDialog("", 0x1100D, 15);

        // The adapter reports row taps to onItemClick through setListener, further down.
        mAddDeviceLANAdapter=new AddDeviceLANAdapter();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Builds a vertical list with a divider between rows.
        addDeviceLanProcessLayoutRv.addItemDecoration(new DividerItemDecoration(mActivity,DividerItemDecoration.VERTICAL));
        addDeviceLanProcessLayoutRv.setLayoutManager(linearLayoutManager);
        addDeviceLanProcessLayoutRv.setAdapter(mAddDeviceLANAdapter);
        mAddDeviceLANAdapter.setListener(this);

        addDeviceLanProcessLayoutWhy.setOnClickListener(this);
        addDeviceLanProcessLayoutNext.setOnClickListener(this);
    }


    @Override
    public void onSingleClick(View view) {
        switch (view.getId()){
            // The help link opens a dialog explaining why a device may not be found.
            case R.id.add_device_lan_process_layout_why:
                showDialogBigFragment(mActivity.getResources().getString(R.string.what_to_do_device_not_found),
                        mActivity.getResources().getString(R.string.reasons_device_not_found),0);
                break;
            case R.id.add_device_lan_process_layout_next:
                // Runs the same search as initCreat and reopens the loading dialog. The adapter
                // data is replaced when the reply arrives.
                getMyParentFragment().getDeviceList();
                ((HomeAcitivty) mActivity).creatLoadDialog("", 0x1100D, 15);
                break;
        }
    }

    /**
     * Builds a large confirm dialog with a title and body and shows it at once on the child
     * fragment manager.
     */
    private void showDialogBigFragment(String title, String content, int sureCloseFlags){
        SureCancleBigDialogFragment sureCancleBigDialogFragment=new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(content,0,content.length(), R.dimen.font_size_16);

        sureCancleBigDialogFragment.initContent(title,content,sureCloseFlags,true);
        sureCancleBigDialogFragment.showNow(getChildManager(),"SureCancleDialogFragment");
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The list is applied only while the fragment is attached and the adapter exists. The
        // loading dialog is cancelled for every 0x1100D reply either way.
        if(msg.what == 0x1100D){
            // This is an unchecked cast, so the sender must put a List of DeviceInfo in msg.obj.
            List<DeviceInfo> mData=(List<DeviceInfo>)msg.obj;
            if(mAddDeviceLANAdapter!=null&&isAdded()){
                mAddDeviceLANAdapter.setData(mData);
            }
            ((HomeAcitivty) mActivity).cancleLoadDialog(0x1100D);
        }
        // Returns false for every message.
        return false;
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_lan_process_layout;
    }

    @Override
    public void onDestroyView() {
        // Leaving the screen tells the parent to stop adding a device before the views are
        // released.
        getMyParentFragment().stopAddDevice();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(DeviceInfo data, int position) {
        // Null rows are ignored.
        if(data!=null){
            getMyParentFragment().startAddDevice(data);
        }
    }
    public void creatConnectDeviceAp(String s){
        // One instance is reused. The added check stops it being added twice; if it is already
        // showing, the new SSID is not applied.
        if(connectDeviceApFragment==null){connectDeviceApFragment=new ConnectDeviceApFragment();}
        if(!FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)){
            connectDeviceApFragment.setSsid(s);
            // Placed into the R.id.fl container with the tag ConnectDeviceApFragment.
            addFragment(connectDeviceApFragment,R.id.fl,"ConnectDeviceApFragment");
        }

    }
}
