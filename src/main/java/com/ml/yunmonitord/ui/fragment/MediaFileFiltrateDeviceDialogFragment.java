/*
 * The setters store the list data, the filter type and the title before the dialog is shown, and
 * initCreat reads them to fill the title and the list. A tap passes the picked row's text and the
 * stored type to AlarmFragment.updataName, but only when the dialog's parent fragment is an
 * AlarmFragment. The dialog is dismissed in every case. The setters must be called before
 * initCreat, because it reads the values only once.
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
import com.ml.yunmonitord.adapter.TextAdapter;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

import java.util.List;

/**
 * 筛选弹窗: a titled list of names (events or devices); the one picked goes to the alarm tab as
 * its filter of this dialog's type (AlarmFragment.TYPE_EVENT or TYPE_DEVICE).
 */
public class MediaFileFiltrateDeviceDialogFragment extends BaseDialogFragment implements TextAdapter.onClick {
    public static final String TAG = "MediaFileFiltrateDeviceDialogFragment";
    @BindView(R.id.media_file_filtrate_device_title)
    TextView mediaFileFiltrateDeviceTitle;
    @BindView(R.id.media_file_filtrate_device_rv)
    RecyclerView mediaFileFiltrateDeviceRv;

    /**
     * The caller's list is stored as given and handed to the adapter in initCreat.
     */
    private List<String> mDataList;
    private String title;
    /**
     * Stays 0 if setType is never called, and is forwarded unchanged to updataName.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_file_filtrate_device_dialog_layout;
    }

    /**
     * The width comes from time_chioce_dialog_fragment_w and the height from
     * device_name_edit_dialog_fragment_w, both converted to whole pixels.
     */
    @Override
    public int[] getDialogWH() {
        int w = mActivity.getResources().getDimensionPixelSize(R.dimen.time_chioce_dialog_fragment_w);
        int h = mActivity.getResources().getDimensionPixelSize(R.dimen.device_name_edit_dialog_fragment_w);
        return new int[]{w, h};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void initCreat() {
        // With no title set, the layout's own text is kept.
        if (title != null) {
            mediaFileFiltrateDeviceTitle.setText(title);
        }
        TextAdapter adapter = new TextAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mediaFileFiltrateDeviceRv.setLayoutManager(linearLayoutManager);
        mediaFileFiltrateDeviceRv.setAdapter(adapter);
        // Data and listener are attached only here, so calling setData after the dialog is shown
        // does not change the list on screen.
        adapter.setData(mDataList);
        adapter.setListener(this);
    }

    public void setData(List<String> list) {
        mDataList = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onItemClick(String content, int itemType, int position) {
        // Only a parent AlarmFragment receives the pick. When the dialog is shown from another
        // parent, a tap just closes it.
        Fragment fragment = getParentFragment();
        if (fragment instanceof AlarmFragment) {
            ((AlarmFragment) fragment).updataName(content, type);
        }
        // dismissAllowingStateLoss closes the dialog even if the host's state has already been
        // saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onFastClick(View v) {
    }
}
