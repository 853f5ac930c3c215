/*
 * Confirmation dialog that shows a snapshot image and asks whether to save it as a numbered preset
 * point. The caller sets the image path and the point number through init before the dialog is
 * shown, because initCreat reads both to fill the title and load the image. Confirming hands the
 * same path and number to the parent fragment if it is a MediaPlayFragment or an
 * I8HMediaPlayFragment. Both buttons then dismiss the dialog. The dialog is a square of dp_315 on
 * each side, with the background behind it dimmed to half.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.GlideUtils;

public class PresetPorintDialogFragment extends BaseDialogFragment {

    public static final String TAG = "PresetPorintDialogFragment";

    /**
     * These defaults apply until init is called, so a dialog shown without init titles itself with
     * -1 and loads an empty path.
     */
    private String path = "";
    private int porint = -1;

    public void init(String path, int porint){
        this.path=path;
        this.porint=porint;
    }

    @BindView(R.id.preset_porint_layout_title)
    TextView presetPorintLayoutTitle;
    @BindView(R.id.preset_porint_layout_cancle)
    TextView presetPorintLayoutCancle;
    @BindView(R.id.preset_porint_layout_sure)
    TextView presetPorintLayoutSure;
    @BindView(R.id.preset_porint_layout_im)
    ImageView presetPorintLayoutIm;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preset_porint_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is the normal dialog style, which keeps the title area; only the theme is
        // replaced.
        setStyle(0, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public int[] getDialogWH() {
        // Width and height come from the same dimension, so the dialog is always square.
        return new int[]{MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_315),
                MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_315)};
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置背景变暗程度 0.5f
        getDialog().getWindow().setDimAmount(0.5f);
    }

    @Override
    public void initCreat() {
        presetPorintLayoutCancle.setOnClickListener(this);
        presetPorintLayoutSure.setOnClickListener(this);
        String string = mActivity.getResources().getString(R.string.whether_set_preset_point);
        // Every "%" in the resource text is replaced by the number; with porint 3, a title like
        // "Set % ?" becomes "Set 3 ?".
        String s = string.replace("%", "" + porint);
        presetPorintLayoutTitle.setText(s);
        GlideUtils.loadImage(presetPorintLayoutIm, path, GlideUtils.creatRequestOptionsNowCache(), presetPorintLayoutIm);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.preset_porint_layout_cancle:
                // The state-loss variant lets the click dismiss the dialog even after the host has
                // saved its state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.preset_porint_layout_sure:
                Fragment parentFragment = getParentFragment();
                // If the parent is neither player fragment, nothing is forwarded, but the dialog
                // is still dismissed below.
                if (parentFragment instanceof MediaPlayFragment) {
                    ((MediaPlayFragment)parentFragment).setPresetPorint(path,porint);
                }else if (parentFragment instanceof I8HMediaPlayFragment) {
                    ((I8HMediaPlayFragment)parentFragment).setPresetPorint(path,porint);
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }
}
