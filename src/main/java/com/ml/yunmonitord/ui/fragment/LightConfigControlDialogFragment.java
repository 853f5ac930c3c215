/*
 * Shows a titled single-choice list in a dialog and passes the tapped item back to the parent
 * fragment. The caller sets the title, the string list and an int type before the views are
 * created, because initCreat reads them once to fill the title and the RecyclerView adapter. On a
 * click, the item, the stored type and the position go to updateCtl on a MediaLightConfigFragment
 * or I8HMediaLightConfigFragment parent, and then the dialog dismisses itself.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.LightConfigControlAdapter;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

import java.util.List;

/**
 * 单选框
 */
public class LightConfigControlDialogFragment extends BaseDialogFragment implements LightConfigControlAdapter.onClick {
    public static final String TAG = "LightConfigControlDialogFragment";
    @BindView(R.id.light_config_control_title)
    TextView lightConfigControlTitle;
    @BindView(R.id.light_config_control_layout_rv)
    RecyclerView lightConfigControlLayoutRv;

    private String titleName;
    private List<String> mDataList;
    /**
     * A value chosen by the caller that is passed back unchanged to the parent's updateCtl.
     */
    int type;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_light_config_dialog_control_layout;
    }

    @Override
    public int[] getDialogWH() {
        int w = mActivity.getResources().getDimensionPixelSize(R.dimen.time_chioce_dialog_fragment_w);
        int h = mActivity.getResources().getDimensionPixelSize(R.dimen.device_name_edit_dialog_fragment_w);
        return new int[]{w, h};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is built, for the theme to take effect.
        setStyle(STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point; 0.6 dims the content behind it to 60 percent.
        getDialog().getWindow().setDimAmount(0.6f);
    }

    @Override
    public void initCreat() {
        LightConfigControlAdapter adapter = new LightConfigControlAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lightConfigControlLayoutRv.setLayoutManager(linearLayoutManager);
        lightConfigControlLayoutRv.setAdapter(adapter);
        // The adapter receives the list as it is now, and a later setData on this fragment only
        // replaces the field without reaching the adapter.
        adapter.setData(mDataList);
        adapter.setListener(this);
        lightConfigControlTitle.setText(titleName);
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setData(List<String> mData) {
        this.mDataList = mData;
    }

    @Override
    public void onItemClick(String item, int position) {
        // If the parent is neither type, the choice goes nowhere, but the dialog still closes.
        Fragment fragment = getParentFragment();
        if (fragment instanceof MediaLightConfigFragment) {
            ((MediaLightConfigFragment) fragment).updateCtl(item , type , position);
        } else if (fragment instanceof I8HMediaLightConfigFragment) {
            ((I8HMediaLightConfigFragment) fragment).updateCtl(item , type , position);
        }
        // Unlike plain dismiss, this does not throw when the host's state has already been saved.
        dismissAllowingStateLoss();
    }

    public void setType(int type) {
        this.type = type;
    }
}
