/*
 * Shows a fixed-size notice dialog whose title and message come from a ServerNotifyBean handed in
 * with setData, closed by a single confirm button. setData must be called before initCreat reads
 * the bean; with no bean, the layout's own text stays in place.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

public class SystemNoticeFragment extends BaseDialogFragment {

    public static final String TAG = "SystemNoticeFragment";

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.sure)
    TextView mSure;
    @BindView(R.id.context)
    TextView mContext;

    ServerNotifyBean serverMaintenanceInfo;

    @Override
    public int[] getDialogWH() {
        // Width and height in pixels, read from the dp_280 and dp_230 dimension resources.
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_280)
                , mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)};
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_notice_layout;
    }

    @Override
    public void initCreat() {
        if (serverMaintenanceInfo != null) {
            mTitle.setText(serverMaintenanceInfo.getTitle());
            mContext.setText(serverMaintenanceInfo.getMessage());
        }
        mSure.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // Dismissal allows state loss, so the notice can close even after the host has
                // saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }

    public void setData(ServerNotifyBean serverMaintenanceInfo) {
        this.serverMaintenanceInfo = serverMaintenanceInfo;
    }

    @Override
    public void onFastClick(View view) {

    }
}
