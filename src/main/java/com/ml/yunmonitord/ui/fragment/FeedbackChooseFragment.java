/*
 * Shows a small chooser with two ways to give feedback: an in-app feedback screen or a QQ chat
 * with customer service. The listeners on the two options and on the root layout all point at this
 * fragment, and onSingleClick dispatches by view id. Each branch ends by calling the activity's
 * onBackPressed to dismiss the chooser. A tap on the root layout only dismisses it.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

public class FeedbackChooseFragment extends BaseFragment {

    public static final String TAG = "FeedbackChooseFragment";

    @BindView(R.id.fragment_feedback_choose_layout_cl)
    ConstraintLayout fragmentFeedbackChooseLayoutCl;
    @BindView(R.id.fragment_feedback_choose_layout_feed)
    TextView fragmentFeedbackChooseLayoutFeed;
    @BindView(R.id.fragment_feedback_choose_layout_qq)
    TextView fragmentFeedbackChooseLayoutQq;
    @BindView(R.id.fragment_feedback_choose_layout_root)
    ConstraintLayout fragmentFeedbackChooseLayoutRoot;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_choose_layout;
    }

    @Override
    public void initCreat() {
        fragmentFeedbackChooseLayoutFeed.setOnClickListener(this);
        fragmentFeedbackChooseLayoutQq.setOnClickListener(this);
        fragmentFeedbackChooseLayoutRoot.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // Dismisses the chooser before asking the host to open the feedback screen. The host
            // is cast to HomeAcitivty, so this fragment must be shown inside that activity.
            case R.id.fragment_feedback_choose_layout_feed:
                mActivity.onBackPressed();
                ((HomeAcitivty) mActivity).creatFeedbackFragment();
                break;
            case R.id.fragment_feedback_choose_layout_qq:
                if (Utils.isQQClientAvailable(mActivity)) {
                    try {
                        // Builds the chat link from the customer_service_qq string resource. Any
                        // exception from starting the activity is caught, so the chooser still
                        // closes below.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mActivity.getResources().getString(R.string.customer_service_qq);
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                } else {
                    // Fills the %s placeholder in the resource text with a plain replace instead
                    // of String.format.
                    String formatStr = mActivity.getResources().getString(R.string.Please_contact_customer_service_after_installing);
                    formatStr = formatStr.replace("%s", "QQ");
                    ToastUtils.getToastUtils().showToast(mActivity, formatStr);
                }
                // Runs in both branches, so the chooser closes whether or not the chat could be
                // opened.
                mActivity.onBackPressed();
                break;
            case R.id.fragment_feedback_choose_layout_root:
                mActivity.onBackPressed();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host activity.
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }
}
