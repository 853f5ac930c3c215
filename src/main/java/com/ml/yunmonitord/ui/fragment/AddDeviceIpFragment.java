/*
 * Hosts two child screens in add_device_ip_layout_fl, swapping them with replaceFragment: a device
 * search list and a manual IP entry form. The title's right text serves the search list as
 * select-all and is hidden while the IP form shows. A presenter runs the device search on behalf
 * of the children. On creation it shows the IP form and, 300 ms later, asks HomeAcitivty to drop
 * "AddDeviceLANFragment" without animation. Back on the search list returns to the IP form instead
 * of leaving.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.presenter.AddDeviceIpFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceIpFragment extends BasePresenterFragment<AddDeviceIpFragmentPersenter> {

    public static final String TAG="AddDeviceIpFragment";
    @BindView(R.id.add_device_ip_layout_title)
    TitleView addDeviceIpLayoutTitle;
    @BindView(R.id.add_device_ip_layout_fl)
    FrameLayout addDeviceIpLayoutFl;
    AddDeviceType nowType=AddDeviceType.SEARCH_TYPE;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_ip_layout;
    }

    enum AddDeviceType{
        SEARCH_TYPE,IP_TYPE,DOMAIN_TYPE
    }
    @Override
    public AddDeviceIpFragmentPersenter creatPersenter() {
        return new AddDeviceIpFragmentPersenter();
    }

    @Override
    public void initCreat() {
        // The right text starts as select_all in white, and rigthClick later switches it between
        // select_all and no_select_all.
        addDeviceIpLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.ip_add_device),
                mActivity.getResources().getString(R.string.select_all),
                mActivity.getResources().getColor(R.color.white),this);
        nowType=AddDeviceType.DOMAIN_TYPE;
        isRomveIPConnectionSearchFragment=true;
        // The IP form is the first child shown, so the right text starts hidden.
        addIpFragment();
        // The delayed removal is skipped if the fragment has lost its activity, and onDestroyView
        // cancels it if the view goes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mActivity!=null)
                {
                    ((HomeAcitivty) mActivity).removeFragmentNoAnim("AddDeviceLANFragment");
                }
            }
        },300);
    }

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler=new Handler();
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pending 300 ms removal so it cannot run after this view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private IPConnectionSearchFragment ipConnectionSearchFragment;
    private IPConnectionIPFragment ipConnectionIPFragment;

    public boolean isRomveIPConnectionSearchFragment() {
        return isRomveIPConnectionSearchFragment;
    }

    public void setRomveIPConnectionSearchFragment(boolean romveIPConnectionSearchFragment) {
        isRomveIPConnectionSearchFragment = romveIPConnectionSearchFragment;
    }

    /**
     * While true, back on the search list goes to the IP form. initCreat and onBackPressed both
     * set it to true, and outside code can change it through the setter.
     */
    boolean isRomveIPConnectionSearchFragment=true;
    /**
     * Shows the right text and replaces the container with the search list. If that list is
     * already added, nothing changes.
     */
    public void addSearchFragment(){
        if(ipConnectionSearchFragment==null){
            ipConnectionSearchFragment=new IPConnectionSearchFragment();

        }
        if(!FragmentCheckUtil.fragmentIsAdd(ipConnectionSearchFragment)){
            addDeviceIpLayoutTitle.setTitleRightTVShow(true);
            replaceFragment(ipConnectionSearchFragment,R.id.add_device_ip_layout_fl,"IPConnectionSearchFragment");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void leftClick() {
        if(mActivity!=null){
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // The action depends on which child currently fills the container. Any other content makes
        // the click do nothing.
        Fragment fragment=getFragment(R.id.add_device_ip_layout_fl);
        if(fragment instanceof IPConnectionSearchFragment){
            if(FragmentCheckUtil.fragmentIsAdd(ipConnectionSearchFragment))
            {
                // select() returning true means everything is now selected, so the label offers
                // no_select_all. Otherwise it offers select_all again.
                boolean isSelectAll=ipConnectionSearchFragment.select();
                addDeviceIpLayoutTitle.setTitleRightTV(isSelectAll?mActivity.getResources().getString(R.string.no_select_all):mActivity.getResources().getString(R.string.select_all));
            }else
            {
                // Shown when the container holds a search list but the kept instance is not the
                // added one.
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
            }
        }else if(fragment instanceof IPConnectionIPFragment){
            if(FragmentCheckUtil.fragmentIsAdd(ipConnectionIPFragment))
            {
                ipConnectionIPFragment.addDevice();
            }else
            {
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        Fragment fragment=getFragment(R.id.add_device_ip_layout_fl);
        // Consumes back (true) only on the search list with the flag set, swapping in the IP form.
        // On the IP form, false lets the activity handle it.
        if(fragment instanceof IPConnectionSearchFragment&&isRomveIPConnectionSearchFragment){
            addIpFragment();
            setRomveIPConnectionSearchFragment(true);
            return true;
        }
        return false;
    }

    private void addIpFragment(){
        if(ipConnectionIPFragment==null){
            ipConnectionIPFragment=new IPConnectionIPFragment();

        }
        if(!FragmentCheckUtil.fragmentIsAdd(ipConnectionIPFragment)){
            // Hides the right text while the IP form shows. A later addSearchFragment shows it
            // again.
            addDeviceIpLayoutTitle.setTitleRightTVShow(false);
            replaceFragment(ipConnectionIPFragment,R.id.add_device_ip_layout_fl,"IPConnectionIPFragment");
        }
    }

    /**
     * Lets child screens set the title's right text.
     */
    public void editRigthTV(String string){
        addDeviceIpLayoutTitle.setTitleRightTV(string);
    }

    public  boolean searchDevice(){
        if(mPersenter!=null){
            // Returns the presenter's result, or false when there is no presenter.
            return mPersenter.searchDevice();
        }
        return false;
    }


    public void searchDeviceStop(){
        if(mPersenter!=null){
            mPersenter.searchDeviceStop();
        }
    }
}
