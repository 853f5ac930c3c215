/*
 * Lists system notifications in a vertical RecyclerView with a divider, and shows a placeholder
 * image when there are none. initCreat shows the list SystemController already holds, registers
 * this fragment with LiveDataBusController and asks SystemController to query the server. When
 * message 65633 reaches handleMessage, the list is read again from the controller and handed to
 * the adapter. Tapping an item opens StationLetterDetailsFragment in the R.id.fl container, and
 * back presses remove that detail screen before leaving the list.
 */
package com.ml.yunmonitord.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.StationLetterAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

/**
 * 系統通知
 */
public class StationLetterFragment extends BaseFragment<MyFragment> implements StationLetterAdapter.StationLetterAdapterClick {

    public static final String TAG = "StationLetterFragment";
    @BindView(R.id.title)                           TitleView               mTitle;
    @BindView(R.id.rl)                              RecyclerView            mRecyclerView;
    @BindView(R.id.media_file_layout_no_data)       ImageView               mNoData;
    private StationLetterAdapter adapter;

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what){
            // The list is not taken from the message but read again from SystemController.
            case 65633:
                ArrayList<ServerNotifyBean> data = SystemController.getInstance().getServerMaintenanceBean();
                // Both null and empty show the placeholder, but only a non-null list is passed to
                // the adapter. A null result therefore leaves the adapter's previous rows
                // untouched.
                if (data == null || data.size() == 0){
                    mNoData.setVisibility(View.VISIBLE);
                }else {
                    mNoData.setVisibility(View.GONE);
                }
                if (data != null){
                    adapter.setData(data);
                }
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {

        mTitle.initTitleView(R.mipmap.arrow_left,
                mActivity.getResources().getString(R.string.system_notification),
                this);
        mTitle.setLayoutBg(R.color.white);
        mTitle.setTitleColor(R.color.font_base_color);
        // Registered under TAG; onDestroyView removes the same TAG and instance, so the two calls
        // must stay matched.
        LiveDataBusController.getInstance().addRegister(TAG, this,null);

        adapter = new StationLetterAdapter();
        adapter.setListener(this);

        LinearLayoutManager layoutManager = new  LinearLayoutManager(mActivity);
        layoutManager.setOrientation(layoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // 分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                layoutManager.getOrientation());
        Drawable mDivider = mActivity.getDrawable(R.drawable.rectangle_ui_bg);
        dividerItemDecoration.setDrawable(mDivider);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        ArrayList<ServerNotifyBean> data = SystemController.getInstance().getServerMaintenanceBean();
        if (data == null || data.size() == 0){
            mNoData.setVisibility(View.VISIBLE);
        }else {
            mNoData.setVisibility(View.GONE);
        }
        // The cached list is shown before the query below is sent. Unlike in handleMessage, a null
        // list is passed to the adapter here as well.
        adapter.setData(data);
        //请求维护信息
        SystemController.getInstance().queryMaintenanceServerInfo();
    }

    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onDestroyView() {
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {

        // While a detail fragment occupies R.id.fl, back removes it and reports the press as
        // handled. With the container empty, returning false leaves the press to the caller.
        if (getFragment(R.id.fl) != null){
            removeFragment(R.id.fl);
            return true;
        }


        return false;
    }

    @Override
    public void adapeterClick(ServerNotifyBean serviceMessage) {
        creatDetails(serviceMessage);
    }

    /**
     * 详情
     * @param serviceMessage
     */
    private void creatDetails(ServerNotifyBean serviceMessage) {
        //选取某一条通知
        StationLetterDetailsFragment fragment = new StationLetterDetailsFragment();
        // The bean must be set before addFragment, because the detail screen reads it only once,
        // in its initCreat.
        fragment.setData(serviceMessage);
        addFragment(fragment, R.id.fl, StationLetterDetailsFragment.TAG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_station_letter_layout;
    }
}
