/*
 * A dialog for naming a new preset. It shows a picture loaded from path, a title, and an editable
 * name prefilled from the preset number. The caller sets the path and number with init before the
 * dialog creates its views. Confirm validates the text and passes it, with the number, to a
 * MediaPlayFragment parent. Cancel only dismisses, and the small icon clears the text.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.ToastUtils;

public class PresetPorintDialog2Fragment extends BaseDialogFragment {
    public static final String TAG=PresetPorintDialog2Fragment.class.getSimpleName();
    @BindView(R.id.preset_porint_layout_cancle)
    TextView presetPorintLayoutCancle;
    @BindView(R.id.preset_porint_layout_sure)
    TextView presetPorintLayoutSure;
    @BindView(R.id.preset_porint_layout_im)
    ImageView presetPorintLayoutIm;
    @BindView(R.id.preset_porint_layout_title)
    TextView presetPorintLayoutTitle;
    @BindView(R.id.preset_porint_layout_edit_iv)
    ImageView presetPorintLayoutClear;
    @BindView(R.id.preset_porint_layout_edit_et)
    EditText presetPorintLayoutEdit;

    private String path = "";
    /**
     * Stays -1 until init is called. initCreat reads it for the prefilled name, so calling init
     * after the views exist leaves the old value shown.
     */
    private int porint = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate, before the dialog is built, so it takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LoadWindowEditDialogStyle );
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A dim amount of 0.5 darkens the content behind the dialog by half.
        window.setDimAmount(0.5f);//背景透明度

    }

    @Override
    public int[] getDialogWH() {
        // Width and height both come from dp_315, giving a square size in pixels for the current
        // screen density.
        return new int[]{MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_315),MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_315)};
    }

    @Override
    public void initCreat() {
        presetPorintLayoutCancle.setOnClickListener(this);
        presetPorintLayoutSure.setOnClickListener(this);
        presetPorintLayoutClear.setOnClickListener(this);
        presetPorintLayoutTitle.setText(getString(R.string.add)+getString(R.string.preset));
        // Prefills the preset string followed by the number, for example that string plus 5 when
        // porint is 5, or plus -1 if init was never called.
        presetPorintLayoutEdit.setText(getString(R.string.preset)+porint);
        // Loads the image at path into the dialog's image view.
        GlideUtils.loadImage(presetPorintLayoutIm, path, GlideUtils.creatRequestOptionsNowCache(), presetPorintLayoutIm);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            // dismissAllowingStateLoss dismisses without throwing, even if the host has already
            // saved its state.
            case R.id.preset_porint_layout_cancle:dismissAllowingStateLoss();
                break;

            case R.id.preset_porint_layout_edit_iv:
                presetPorintLayoutEdit.setText("");
                break;
            case R.id.preset_porint_layout_sure:
                Fragment fragment=getParentFragment();
                String s=presetPorintLayoutEdit.getText().toString();
                // Empty text and text longer than 10 characters are rejected with a toast, and the
                // dialog stays open. For example, 11 characters fail and 10 pass.
                if (TextUtils.isEmpty(s)){
                    ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.can_not_empty));
                }else if (s.length()>10){
                    ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.ptz_string3));
                }else {
                    // Only a MediaPlayFragment parent receives the name and number. Under any
                    // other parent the dialog still dismisses and the entered name is discarded.
                    if (fragment instanceof MediaPlayFragment) {
                        ((MediaPlayFragment) fragment).setPresetPorint2(s, porint);
                    }
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preset_porint_layout2;
    }

    /**
     * Must be called before the views are created, because initCreat reads both values once.
     */
    public void init(String path, int porint) {
        this.path=path;
        this.porint=porint;
    }

}
