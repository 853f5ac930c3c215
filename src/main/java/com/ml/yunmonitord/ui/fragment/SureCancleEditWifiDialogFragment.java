/*
 * Shows a password-style edit dialog with a title, a clear icon and a show/hide toggle, and passes
 * the trimmed text to a WifiChangeFragment parent on confirm. initData sets the title that
 * initCreat later writes into the view; setOutSide, if used, must also come before the view is
 * built. On confirm, onSingleClick hides the soft keyboard, then either rejects empty text or text
 * over 40 characters with a toast, or calls editChange2 and dismisses. Cancel just dismisses, and
 * the toggle keeps its only state in isShowPassword.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SureCancleEditWifiDialogFragment<T> extends BaseDialogFragment {

    public static final String TAG = "SureCancleEditWifiDialogFragment";

    @BindView(R.id.dialog_edittext_title)
    TextView mTitleTextView;
    @BindView(R.id.dialog_edittext_edit)
    EditText mNameEditText;
    @BindView(R.id.dialog_edittext_sure)
    TextView mSureTextView;
    @BindView(R.id.dialog_edittext_cancle)
    TextView mCancleTextView;
    @BindView(R.id.dialog_edittext_clear)
    ImageView mClearImageView;
    @BindView(R.id.dialog_edittext_show)
    ImageView mShowImageView;
    /**
     * When true, initCreat blocks dismissal by outside touch and onKey consumes every key event
     * reaching it.
     */
    private boolean mOutSide;
    private boolean hideCancle;

    String content = "";

    int type = 0;
    String mTitle = "";
    String mName = "";
    String mLeft = "";
    String mRight = "";
    int mMaxNum = 0;
    /**
     * Tracks whether the text is shown; starts false and each tap on the show icon flips it before
     * the views are updated.
     */
    boolean isShowPassword=false;

    private T t;

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    @Override
    public int[] getDialogWH() {
        // Width from the same dimension the other edit dialog uses, height from account_popu_w,
        // both in pixels.
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.step_dialog_fragment_w)
                , mActivity.getResources().getDimensionPixelSize(R.dimen.account_popu_w)};
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_editwifi;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setDimAmount(0.5f);
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (mOutSide) {
            return true;
        }
        return super.onKey(dialog, keyCode, event);
    }

    /**
     * Only the title is set here; mName keeps its default unless assigned directly.
     */
    public void initData(String title) {
        this.mTitle = title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideCancle = false;
    }

    @Override
    public void initCreat() {
        if (mOutSide) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        mSureTextView.setOnClickListener(this);
        mCancleTextView.setOnClickListener(this);
        mClearImageView.setOnClickListener(this);
        mShowImageView.setOnClickListener(this);
        // Shows the clear icon while the untrimmed text is non-empty.
        mNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence content, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(content.toString())) {
                    mClearImageView.setVisibility(View.VISIBLE);
                } else {
                    mClearImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The starting icon state comes from mName, not from the field's contents.
        if (!TextUtils.isEmpty(mName)) {
            mClearImageView.setVisibility(View.VISIBLE);
        } else {
            mClearImageView.setVisibility(View.GONE);
        }
        mTitleTextView.setText(mTitle);

    }

    public void hideCanle() {
        hideCancle = true;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_edittext_sure:
                // The keyboard is hidden before validation, so it is already down when an error
                // toast appears.
                List<View> views = new ArrayList<>();
                views.add(mNameEditText);
                Utils.hideSoftKeyboard(mActivity, views);
                String name = mNameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.getToastUtils().showToast(mActivity, MyApplication.getInstance().getString(R.string.can_not_empty));
                    return;
                } else {
                    // The limit applies to the trimmed text: 40 characters pass, while 41 show a
                    // toast and keep the dialog open.
                    if (name.length() > 40) {
                        ToastUtils.getToastUtils().showToast(mActivity, MyApplication.getInstance().getString(R.string.face_lib_string34));
                        return;
                    }
                }
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null) {
                    // Only a WifiChangeFragment parent receives the text; with any other parent,
                    // or none, the dialog still closes.
                    if (parentFragment instanceof WifiChangeFragment) {
                        ((WifiChangeFragment) parentFragment).editChange2(name);
                    }
                }
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_edittext_cancle:
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_edittext_clear:
                mNameEditText.setText("");
                break;
            case R.id.dialog_edittext_show:
                // Visible mode uses the visible-password variation, and hidden mode combines the
                // text class with the password variation so the characters are masked again;
                // moving the selection to the end keeps the cursor after the last character once
                // the input type changes.
                isShowPassword=!isShowPassword;
                {
                    if (isShowPassword){
                        mShowImageView.setBackgroundResource(R.mipmap.show_password);
                        mNameEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mNameEditText.setSelection(mNameEditText.getText().length());
                    }else {
                        mShowImageView.setBackgroundResource(R.mipmap.hide_password);
                        mNameEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mNameEditText.setSelection(mNameEditText.getText().length());
                    }
                }
                break;
        }
    }

    public void setOutSide(boolean outSide) {
        mOutSide = outSide;
    }

    @Override
    public void onFastClick(View view) {

    }
}
