/*
 * Offers two mode choices for ladder control and reports the chosen one over the live data bus.
 * init must supply the payload object and the bus channel name before a choice is tapped. tv2
 * posts arg1 1 and tv3 posts arg1 2, both with the same what code and the bean as obj. Tapping the
 * root backdrop only closes the screen.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

/**
 * 梯控 模式选择
 */
public class LadderControlChooseModelFragment extends BaseFragment {
    public static final String TAG = "LadderControlChooseModelFragment";
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.root)
    View root;
    private Object bean;
    /**
     * Empty by default, so a choice made before init is rejected with the data-error toast.
     */
    private String sendMessageType = "";

    public void init(Object bean, String sendMessageType) {
        this.bean = bean;
        this.sendMessageType = sendMessageType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ladder_control_choose_model_layout;
    }

    @Override
    public void initCreat() {
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        root.setOnClickListener(this);
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.tv2:
                // Each choice needs a non-null bean and a non-empty channel from init; otherwise
                // nothing is sent and the screen stays open.
                if (bean == null || TextUtils.isEmpty(sendMessageType)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                } else {
                    // The screen is closed first, and then the message, taken from Message's
                    // global pool, is posted on the caller's channel.
                    mActivity.onBackPressed();
                    LiveDataBusController.getInstance().sendBusMessage(sendMessageType, Message.obtain(null, 20556, 1, 0, bean));
                }
                break;
            case R.id.tv3:
                if (bean == null || TextUtils.isEmpty(sendMessageType)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                } else {
                    mActivity.onBackPressed();
                    LiveDataBusController.getInstance().sendBusMessage(sendMessageType, Message.obtain(null, 20556, 2, 0, bean));
                }
                break;
            case R.id.root:
                mActivity.onBackPressed();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
