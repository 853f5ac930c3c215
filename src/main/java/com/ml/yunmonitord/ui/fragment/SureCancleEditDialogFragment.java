/*
 * Shows a titled single-line edit dialog whose behaviour is picked by an integer type, checks the
 * entered text on confirm and hands it to whichever parent fragment hosts it. Callers set the
 * title, text, button labels, type and upper bound with initData and may lock the dialog with
 * setOutSide. initCreat later reads those fields to fill the views, so both calls must come before
 * the view is built. On confirm, onSingleClick trims the text and applies the checks for types 1,
 * 11 and 15. It then calls editChange2 on each matching parent type, and for type 8 also
 * editChange3, before dismissing; cancel either notifies the host activity or, for type 8, reports
 * the current text through editChange4.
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
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.StratActivity;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

public class SureCancleEditDialogFragment<T> extends BaseDialogFragment {

    public static final String TAG = "SureCancleEditDialogFragment";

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
    /**
     * When true, initCreat blocks dismissal by touching outside and onKey consumes every key event
     * that reaches it.
     */
    private boolean mOutSide;
    private boolean hideCancle;

    String content = "";

    /**
     * Selects both the field setup in initCreat and the checks in onSingleClick: 1 is a number
     * from 0 to 100, 11 is a number from 1 to mMaxNum, 15 is a number from 0 to 65535, and 8 shows
     * the name as a hint with custom button labels; every other value only requires non-empty
     * text.
     */
    int type = 0;
    String mTitle = "";
    String mName = "";
    String mLeft = "";
    String mRight = "";
    /**
     * Upper limit used only by type 11; if it stays 0, no entry can pass that check, because
     * values must also be above 0.
     */
    int mMaxNum = 0;

    /**
     * Caller-held value of type T; only getT and setT use it here.
     */
    private T t;

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    @Override
    public int[] getDialogWH() {
        // Width first, then height, both read in pixels from dimension resources.
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.step_dialog_fragment_w)
                , mActivity.getResources().getDimensionPixelSize(R.dimen.step_dialog_fragment_h)};
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edittext;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dims whatever lies behind the dialog window to half strength.
        getDialog().getWindow().setDimAmount(0.5f);
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A locked dialog returns true for every key reaching this listener, so keys such as Back
        // are consumed instead of going to the default handling.
        if (mOutSide) {
            return true;
        }
        return super.onKey(dialog, keyCode, event);
    }

    /**
     * Stores the values that initCreat reads, so it must be called before the dialog's view is
     * created; left and right label the cancel and confirm buttons only for type 8, and maxNum
     * matters only for type 11.
     */
    public void initData(String title, String name, int type, String left, String right, int maxNum) {
        this.mTitle = title;
        this.mName = name;
        this.type = type;
        this.mLeft = left;
        this.mRight = right;
        this.mMaxNum = maxNum;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag that hideCanle sets, so it does not carry over to a later view of the
        // same fragment instance.
        hideCancle = false;
    }

    @Override
    public void initCreat() {
        // Outside touches are blocked only when mOutSide was set beforehand; otherwise the dialog
        // keeps its default behaviour.
        if (mOutSide) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        mSureTextView.setOnClickListener(this);
        mCancleTextView.setOnClickListener(this);
        mClearImageView.setOnClickListener(this);
        // The listener is attached before the switch below fills the field, so setText there
        // already updates the clear icon through onTextChanged.
        mNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence content, int i, int i1, int i2) {
                // Shows the clear icon while the field holds at least one character, whitespace
                // included, since the text is not trimmed here.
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
        switch (type) {
            // Types 1 and 11 both show the name as editable text and request a numeric keyboard;
            // TYPE_CLASS_NUMBER without the signed flag offers no minus sign.
            case 1:
                mTitleTextView.setText(mTitle);
                mNameEditText.setText(mName);
                mNameEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 11:
                mTitleTextView.setText(mTitle);
                mNameEditText.setText(mName);
                mNameEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 8:
                // the name is shown as a hint and the buttons get custom labels
                mTitleTextView.setText(mTitle);
                mNameEditText.setHint(mName);
                mSureTextView.setText(mRight);
                mCancleTextView.setText(mLeft);
                break;
            // Every other type, 15 included, keeps the layout's input type and shows the name as
            // editable text.
            default:
                mTitleTextView.setText(mTitle);
                mNameEditText.setText(mName);
                break;
        }
        // Sets the starting clear icon state from mName.
        if (!TextUtils.isEmpty(mName)) {
            mClearImageView.setVisibility(View.VISIBLE);
        } else {
            mClearImageView.setVisibility(View.GONE);
        }
    }

    public void hideCanle() {
        hideCancle = true;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_edittext_sure:
                // Trimmed before every check, so text made only of spaces counts as empty, and the
                // trimmed form is what parents receive.
                String name = mNameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.can_not_empty));
                    return;
                } else {
                    if (type == 1) {
                        // Checking length first keeps Integer.valueOf to at most four characters;
                        // for example 150 passes the length and integer checks and is then
                        // rejected as over 100, while 100 itself passes.
                        if (name.length() > 4) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.face_similar_can_not_up_100));
                            return;
                        }
                        if (!Utils.isInteger(name)) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.please_input_number));
                            return;
                        }
                        if (Integer.valueOf(name) > 100) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.face_similar_can_not_up_100));
                            return;
                        }
                        // Negative values are refused without any toast and the dialog stays open.
                        if (Integer.valueOf(name) < 0) {
                            return;
                        }
                    }
                    // Type 11 accepts 1 to mMaxNum: with mMaxNum 12, both 13 and 0 show the same
                    // page toast, while 5 goes on to the parent.
                    if (type == 11) {
                        if (name.length() > 4) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.face_available_page));
                            return;
                        }
                        if (!Utils.isInteger(name)) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.please_input_number));
                            return;
                        }
                        if (Integer.valueOf(name) > mMaxNum) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.face_available_page));
                            return;
                        }
                        if (Integer.valueOf(name) <= 0) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.face_available_page));
                            return;
                        }
                    }
                    // Type 15 allows up to eight characters, so a digit string always fits in an
                    // int before the 0 to 65535 range check; 70000 is rejected and 8080 passes.
                    if (type == 15) {
                        if (name.length() > 8) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.face_lib_string48));
                            return;
                        }
                        if (!Utils.isInteger(name)) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.please_input_number));
                            return;
                        }
                        if (Integer.valueOf(name) > 65535) {
                            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.face_lib_string48));
                            return;
                        }
                        if (Integer.valueOf(name) < 0) {
                            return;
                        }
                    }

                }
                // Reached only after validation passes; each instanceof test stands alone, so the
                // trimmed text goes to editChange2 of whichever listed parent type matches, and
                // with no parent fragment no callback runs but the dialog still closes.
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null) {
                    if (parentFragment instanceof AIFaceLibAddFragment) {
                        ((AIFaceLibAddFragment) parentFragment).editChange2(name, type);
                    }
                    if (parentFragment instanceof AIFaceLibAlterFragment) {
                        ((AIFaceLibAlterFragment) parentFragment).editChange2(name, type);
                    }
                    if (parentFragment instanceof AIFaceLibInfoFragment) {
                        ((AIFaceLibInfoFragment) parentFragment).editChange2(name, type);
                    }
                    if (parentFragment instanceof AIFaceLibInfo2Fragment) {
                        ((AIFaceLibInfo2Fragment) parentFragment).editChange2(name, type);
                    }
                    if (parentFragment instanceof AIFaceLibAdd4HVRFragment) {
                        ((AIFaceLibAdd4HVRFragment) parentFragment).editChange2(name, type);
                    }
                    if (parentFragment instanceof AIFaceLibAlter4HVRFragment) {
                        ((AIFaceLibAlter4HVRFragment) parentFragment).editChange2(name, type);
                    }
                    if (parentFragment instanceof AIFaceLibInfo4HVRFragment) {
                        ((AIFaceLibInfo4HVRFragment) parentFragment).editChange2(name, type);
                    }
                    // For type 8, these two parent types also get editChange3, after their
                    // editChange2 call above.
                    if (type == 8) {
                        if (parentFragment instanceof AIFaceLibInfo2Fragment) {
                            ((AIFaceLibInfo2Fragment) parentFragment).editChange3(name, type);
                        }
                        if (parentFragment instanceof AIFaceLibInfo4HVRFragment) {
                            ((AIFaceLibInfo4HVRFragment) parentFragment).editChange3(name, type);
                        }
                    }
                    if (parentFragment instanceof AIFaceLibInfo2DetailFragment) {
                        ((AIFaceLibInfo2DetailFragment) parentFragment).editChange2(name, type);
                    }
                    if (parentFragment instanceof AIFaceLibInfo2Detail4HVRFragment) {
                        ((AIFaceLibInfo2Detail4HVRFragment) parentFragment).editChange2(name, type);
                    }
                    if (parentFragment instanceof AIFaceLibUploadFragment) {
                        ((AIFaceLibUploadFragment) parentFragment).editChange2(name, type);
                    }
                    if (parentFragment instanceof AIFaceLibUpload4HVRFragment) {
                        ((AIFaceLibUpload4HVRFragment) parentFragment).editChange2(name, type);
                    }
                    if (parentFragment instanceof DeviceGroupChannelFragment) {
                        ((DeviceGroupChannelFragment) parentFragment).editChange2(name, type);
                    }
                    if (parentFragment instanceof MediaPTZControl2Fragment) {
                        ((MediaPTZControl2Fragment) parentFragment).editChange2(name, type);
                    }
                }
                // Dismissal allows state loss, so closing still works after the host's state has
                // been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_edittext_cancle:
                // Cancel performs no checks; when the dialog is not nested in a fragment, select
                // is called on the host activity if it is one of the two listed activity types.
                Fragment parentFragment1 = getParentFragment();
                if (parentFragment1 == null) {
                    if (mActivity instanceof StratActivity) {
                        ((StratActivity) mActivity).select();
                    } else if (mActivity instanceof HomeAcitivty) {
                        ((HomeAcitivty) mActivity).select();
                    }
                }
                // For type 8, cancel still hands the current trimmed text to editChange4 on the
                // two listed parent types; no other parent gets a callback on cancel.
                if (type == 8) {
                    if (parentFragment1 instanceof AIFaceLibInfo2Fragment) {
                        ((AIFaceLibInfo2Fragment) parentFragment1).editChange4(mNameEditText.getText().toString().trim(), type);
                    }
                    if (parentFragment1 instanceof AIFaceLibInfo4HVRFragment) {
                        ((AIFaceLibInfo4HVRFragment) parentFragment1).editChange4(mNameEditText.getText().toString().trim(), type);
                    }
                }
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_edittext_clear:
                // Emptying the field fires onTextChanged, which hides the clear icon.
                mNameEditText.setText("");
                break;
        }
    }

    /**
     * Must be called before the view is created for outside touches to be blocked; onKey reads the
     * flag again on each key event.
     */
    public void setOutSide(boolean outSide) {
        mOutSide = outSide;
    }

    @Override
    public void onFastClick(View view) {

    }
}
