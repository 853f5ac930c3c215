/*
 * Lists the addable device types and opens AddDeviceChooseAddTypeFragment in container R.id.fl for
 * the chosen one. A row tap comes in through onItemClick, or a preset openSubInterface opens the
 * first type as soon as the view is created. The single child instance is kept in a field and
 * reused. Back presses and the 11002/11013 messages are passed down to it. Leaving the screen
 * restores the activity status bar color.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.AddDeviceChooseAdapter;
import com.ml.yunmonitord.model.AddDeviceChooseBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceChooseFragment extends BaseFragment implements AddDeviceChooseAdapter.onClick {

    public static final String TAG="AddDeviceChooseFragment";


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recycler)
    RecyclerView re;
    private AddDeviceChooseAdapter addDeviceChooseAdapter;
    /**
     * Value for openSubInterface that opens the first device type straight away and is forwarded
     * to the child as its own openSubInterface.
     */
    public final static int OPEN_QR_WIFI_DISTRIBUTION_NETWORK=1;

    /**
     * -1 means open nothing on creation. The value must be set through setOpenSubInterface before
     * initCreat runs to take effect.
     */
    private int openSubInterface=-1;
    private AddDeviceChooseAddTypeFragment addDeviceChooseAddTypeFragment;

    @Override
    public void initCreat() {
        title.initTitleView(R.mipmap.arrow_left_white,mActivity.getResources().getString(R.string.device_add),this);
        addDeviceChooseAdapter=new AddDeviceChooseAdapter();
        LinearLayoutManager layoutManager=new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        re.setLayoutManager(layoutManager);
        re.setAdapter(addDeviceChooseAdapter);
        addDeviceChooseAdapter.setListener(this);
        addDeviceChooseAdapter.setData(creatAddDeviceChooseBean());
        // Example: setOpenSubInterface(1) before display makes initCreat call openSubView(1). That
        // builds a bean with the first title and type 0 and adds the child with openSubInterface
        // 1.
        if(openSubInterface!=-1){
            openSubView(openSubInterface);
        }
    }
    private void openSubView(int openSubInterface) {
        switch (openSubInterface){
            case OPEN_QR_WIFI_DISTRIBUTION_NETWORK:
                AddDeviceChooseBean addDeviceChooseBean=new AddDeviceChooseBean();
                // Index 0 of device_type_title and type 0 match the first row built in
                // creatAddDeviceChooseBean.
                addDeviceChooseBean.setTitle(mActivity.getResources().getStringArray(R.array.device_type_title)[0]);
                addDeviceChooseBean.setType(0);
                creatAddDeviceChooseAddTypeFragment(addDeviceChooseBean,OPEN_QR_WIFI_DISTRIBUTION_NETWORK);
                break;
        }
    }

    /**
     * Builds one row per entry in icons, so device_type_title must hold at least icons.length (5)
     * strings, or title[i] throws ArrayIndexOutOfBoundsException.
     */
    private List<AddDeviceChooseBean> creatAddDeviceChooseBean(){

        String[] title=mActivity.getResources().getStringArray(R.array.device_type_title);
        List<AddDeviceChooseBean> addDeviceChooseBeans=new ArrayList<>();
        for(int i=0;i<icons.length;i++){
            AddDeviceChooseBean addDeviceChooseBean=new AddDeviceChooseBean();
            addDeviceChooseBean.setTitle(title[i]);
            // The row subtitle is the add string followed directly by the type title.
            addDeviceChooseBean.setContext(mActivity.getResources().getString(R.string.add)+title[i]);
            addDeviceChooseBean.setIcon(icons[i]);
            // Row i gets type i for 0 to 4. A row past index 4 would keep the bean's default type.
            switch (i){
                case 0:
                    addDeviceChooseBean.setType(0);
                    break;
                case 1:
                    addDeviceChooseBean.setType(1);
                    break;
                case 2:
                    addDeviceChooseBean.setType(2);
                    break;
                case 3:
                    addDeviceChooseBean.setType(3);
                    break;
                case 4:
                    addDeviceChooseBean.setType(4);
                    break;
                default:
                    break;
            }
            addDeviceChooseBeans.add(addDeviceChooseBean);
        }
        return addDeviceChooseBeans;
    }

    /**
     * The order here sets row order and type numbers: the first icon is row 0 with type 0. The
     * field is initialized at construction, before initCreat reads it.
     */
    int[] icons={
            R.mipmap.device_type_wifi,
            R.mipmap.device_type_ipc,
            R.mipmap.device_type_g4,
            R.mipmap.device_type_ladder_control,
            R.mipmap.device_type_nvr
    };

    @Override
    public void onDestroyView() {
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.base_blue);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Back is delegated to whatever fragment sits in R.id.fl, cast to BaseFragment. With no
        // child, false lets the activity handle it.
        Fragment fragment=getFragment(R.id.fl);
        if(fragment!=null){
            return ((BaseFragment)fragment).onBackPressed();
        }
        return false;
    }

    @Override
    public void leftClick() {
        // mActivity may already be gone when the title click arrives, so the back request is
        // skipped then.
        if(mActivity!=null){
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Forwards the two add-device notifications to the child fragment
        switch (msg.what){
            case 11002:
            case 11013:
                // Messages reach the child only while it is added. The result is ignored and false
                // is returned for every message.
                if(FragmentCheckUtil.fragmentIsAdd(addDeviceChooseAddTypeFragment)){
                    addDeviceChooseAddTypeFragment.handleMessage(msg);
                }
                break;
        }
        return false;
    }

    void creatAddDeviceChooseAddTypeFragment(AddDeviceChooseBean addDeviceChooseBean){
        // Item taps use -1, so the child opens without a preset sub screen.
        creatAddDeviceChooseAddTypeFragment(addDeviceChooseBean,-1);
    }

    void creatAddDeviceChooseAddTypeFragment(AddDeviceChooseBean addDeviceChooseBean,int openSubInterface){
        // A null bean adds nothing.
        if(addDeviceChooseBean==null){
            return ;
        }
        // The child is created once and reused. While it is still added, a new bean and
        // openSubInterface are not applied, so a second tap changes nothing.
        if(addDeviceChooseAddTypeFragment==null){
            addDeviceChooseAddTypeFragment=new AddDeviceChooseAddTypeFragment();
        }
        if(!FragmentCheckUtil.fragmentIsAdd(addDeviceChooseAddTypeFragment)){
            addDeviceChooseAddTypeFragment.setData(addDeviceChooseBean);
            addDeviceChooseAddTypeFragment.setOpenSubInterface(openSubInterface);
            addFragment(addDeviceChooseAddTypeFragment,R.id.fl,"AddDeviceChooseAddTypeFragment");
        }

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_choose_layout;
    }

    @Override
    public void onItemClick(AddDeviceChooseBean addDeviceChooseBean) {
        // Row taps from the adapter land here via the listener set in initCreat.
        creatAddDeviceChooseAddTypeFragment(addDeviceChooseBean);
    }

    public void setOpenSubInterface(int openSubInterface) {
        this.openSubInterface = openSubInterface;
    }
}
