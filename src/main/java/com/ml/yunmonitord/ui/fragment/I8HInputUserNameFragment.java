/*
 * Shows a dialog that asks for a user name and password for a device found by search, and hands
 * them back to the search screen. The caller passes the device bean in through init before the
 * user confirms. On confirm, the entered name is checked, both values are written into that bean,
 * the bean goes to the parent IPConnectionSearchFragment's addDevice2, and the dialog closes.
 * Cancel just closes the dialog. The dialog's size comes from ints, which setInts can replace.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.ToastUtils;

public class I8HInputUserNameFragment extends BaseDialogFragment {
    public static final String TAG = "I8HInputUserNameFragment";
    @BindView(R.id.sure_cancle_dialog_layout_uname)
    EditText uName;
    @BindView(R.id.sure_cancle_dialog_layout_cancle)
    TextView sureCancleDialogLayoutCancle;
    @BindView(R.id.sure_cancle_dialog_layout_sure)
    TextView sureCancleDialogLayoutSure;
    private String title;
    String content = "";
    SpannableString spannableStringSizeColor = null;
    int type = 0;
    /**
     * Width and height in pixels, read from dimension resources when the fragment is constructed.
     * getDialogWH returns this array as is, so setInts replaces both values at once.
     */
    private int[] ints = new int[]{
            MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),
            MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_315)};
    @BindView(R.id.sure_cancle_dialog_layout_password)
    EditText password;

    IPConnnectionSearchBean mIPConnnectionSearchBean = null;
    public void setInts(int[] ints) {
        this.ints = ints;
    }

    @Override
    public int[] getDialogWH() {
        return ints;
    }

    public I8HInputUserNameFragment() {
    }

    @Override
    public void initCreat() {
        sureCancleDialogLayoutCancle.setOnClickListener(this);
        sureCancleDialogLayoutSure.setOnClickListener(this);
    }

    /**
     * Only the user name is checked, so an empty password is accepted. An empty return string
     * means the input is valid, and onSingleClick relies on that convention.
     */
    private String checkAddDeviceIsError(String userName, String password) {

        if (TextUtils.isEmpty(userName)) {
            return mActivity.getResources().getString(R.string.user_name_no_empty);
        }

        return "";
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.sure_cancle_dialog_layout_cancle:
                dismissAllowingStateLoss();
                break;
            case R.id.sure_cancle_dialog_layout_sure:
                String name = uName.getText().toString();
                String password1 = password.getText().toString();
                // If the name is empty, the dialog stays open and shows the message as a toast.
                String errorMsg = checkAddDeviceIsError(name, password1);
                if (TextUtils.isEmpty(errorMsg)) {
                    // If init was never called, confirming does nothing: the dialog stays open and
                    // no message is shown.
                    if (mIPConnnectionSearchBean != null){
                        mIPConnnectionSearchBean.setUsername(name);
                        mIPConnnectionSearchBean.setPassword(password1);
                        // The bean is changed before the parent is checked. If this dialog is not
                        // hosted by IPConnectionSearchFragment, the credentials are still written
                        // but no device is added, and the dialog closes anyway.
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment instanceof IPConnectionSearchFragment){
                            ((IPConnectionSearchFragment)parentFragment).addDevice2(mIPConnnectionSearchBean);
                        }
                        dismissAllowingStateLoss();
                    }
                } else if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.getToastUtils().showToast(mActivity, errorMsg);
                }
                break;
        }
    }

    public static I8HInputUserNameFragment getInstence() {
        return new I8HInputUserNameFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dims the content behind the dialog to half strength. This runs after
        // super.onActivityCreated, when getDialog() is expected to return the created dialog.
        getDialog().getWindow().setDimAmount(0.5f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_i8h_input_user_name_layout;
    }
    /**
     * Stores a reference, not a copy. The confirm step writes the username and password straight
     * into the caller's object.
     */
    public void init(IPConnnectionSearchBean mIPConnnectionSearchBean){
        this.mIPConnnectionSearchBean = mIPConnnectionSearchBean;
    }
}
