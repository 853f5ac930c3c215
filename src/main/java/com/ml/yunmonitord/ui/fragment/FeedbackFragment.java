/*
 * Collects feedback text and an optional contact and sends them through UserInfoController, with
 * this fragment as the result callback. A loading dialog keyed by request code 65564 stays up
 * until the reply arrives. CallBack closes that dialog and then either shows success, clears the
 * text and leaves the screen, or shows the error message from the reply.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

/**
 * In-app feedback: the text and an optional contact go to the vendor server (65564); the screen
 * closes once it is sent.
 */
public class FeedbackFragment extends BaseFragment implements HttpResultCallBack {
    public static final String TAG = "FeedbackFragment";

    @BindView(R.id.feedback_layout_title)
    TitleView feedbackLayoutTitle;
    @BindView(R.id.feedback_layout_content)
    EditText feedbackLayoutContent;
    @BindView(R.id.feedback_layout_contact)
    EditText feedbackLayoutContact;
    @BindView(R.id.feedback_layout_submit)
    TextView feedbackLayoutSubmit;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_layout;
    }

    @Override
    public void initCreat() {
        feedbackLayoutTitle.setLayoutBg(R.color.white);
        feedbackLayoutTitle.setTitleColor(R.color.font_base_color);
        // The heading is entry 4 of the my_set_array string array, so reordering that array
        // changes this title.
        feedbackLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getStringArray(R.array.my_set_array)[4], this);
        feedbackLayoutSubmit.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.feedback_layout_submit) {
            // The text is trimmed, so input made only of spaces counts as empty and is rejected
            // with a toast before any request is sent.
            String content = feedbackLayoutContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.can_not_empty));
                return;
            }
            ((HomeAcitivty) mActivity).creatLoadDialog("", 65564);
            // The contact is trimmed too and may be empty; only the content is required.
            UserInfoController.getInstance().feedBack(content, feedbackLayoutContact.getText().toString().trim(), this);
        }
    }

    @Override
    public void CallBack(Message msg) {
        // Replies with other codes are ignored, and so are replies that arrive after the fragment
        // has lost its activity, since every step below uses mActivity.
        if (msg.what != 65564 || mActivity == null) {
            return;
        }
        ((HomeAcitivty) mActivity).cancleLoadDialog(65564);
        // arg1 of 0 means success; any other value reads error_msg from the data bundle of the
        // ParcelablePoolObject in msg.obj.
        if (msg.arg1 == 0) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.SET_SUCCESS));
            feedbackLayoutContent.setText("");
            mActivity.onBackPressed();
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, ((ParcelablePoolObject) msg.obj).getData().getString("error_msg"));
        }
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hands this callback to cancelHttp as the views go away, since CallBack clears the
        // content field and acts on mActivity.
        Model.peekInstance().cancelHttp(this);
    }

    @Override
    public void onFastClick(View v) {
    }
}
