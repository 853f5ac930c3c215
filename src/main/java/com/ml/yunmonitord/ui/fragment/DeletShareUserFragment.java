/*
 * Lists the sharees given through setUserInfoList, with selectList, which this fragment owns,
 * handed to the adapter for the ticks. The right title button passes a copy of the ticks to the
 * parent ShareDeviceFragment and goes back. The left button only goes back. Call setUserInfoList
 * before the view is created.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ShareDeviceUserAdapter;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

/**
 * Removes sharees of the device: the accounts it is shared with, to tick; "sure" has the share
 * screen delete the ticked ones and closes this page.
 */
public class DeletShareUserFragment extends BaseFragment<ShareDeviceFragment> {
    public static final String TAG = "DeletShareUserFragment";

    @BindView(R.id.delet_share_user_title)
    TitleView deletShareUserTitle;
    @BindView(R.id.delet_share_user_rv)
    RecyclerView deletShareUserRv;

    private ArrayList<UserInfoBean> userInfoList;
    /**
     * Final, and handed to the adapter by reference in initCreat. rigthClick reads the ticks from
     * this same list.
     */
    private final ArrayList<UserInfoBean> selectList = new ArrayList<>();

    public void setUserInfoList(ArrayList<UserInfoBean> userInfoList) {
        this.userInfoList = userInfoList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_delet_share_user_layout;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        deletShareUserTitle.setTitleColor(R.color.font_base_color);
        deletShareUserTitle.setLayoutBg(R.color.white);
        deletShareUserTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.device_share),
                mActivity.getResources().getString(R.string.sure), this);
        // Cleared each time the view is built, so ticks from an earlier view do not carry over.
        selectList.clear();
        ShareDeviceUserAdapter adapter = new ShareDeviceUserAdapter();
        deletShareUserRv.setLayoutManager(new LinearLayoutManager(mActivity));
        deletShareUserRv.setAdapter(adapter);
        adapter.setSelectList(selectList);
        adapter.setData(userInfoList);
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // With nothing ticked, the button does nothing and the page stays open.
        if (!selectList.isEmpty()) {
            // A copy is passed, so the parent's list is unaffected when selectList is later
            // cleared.
            getMyParentFragment().deletShareDevice(new ArrayList<>(selectList));
            mActivity.onBackPressed();
        }
    }

    @Override
    public void leftClick() {
        // Goes back only when flagLeftClick() returns false. The base leftClick runs afterwards in
        // either case.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onFastClick(View v) {
    }
}
