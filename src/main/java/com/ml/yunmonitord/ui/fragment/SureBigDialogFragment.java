/*
 * Shows a confirmation dialog with a title, a body and one button that closes it. A caller creates
 * it with getInstence, sets text and options through an initContent overload or the setters, then
 * shows it. initCreat reads those fields only when the view is built, so later calls do not update
 * an open dialog. The body shows the SpannableString if one was given, otherwise the plain
 * content. The mOutSide flag stops outside touches from cancelling the dialog and swallows key
 * events; the dialog's size comes from ints through getDialogWH.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

/**
 * 确定弹框
 */
public class SureBigDialogFragment extends BaseDialogFragment {

    public static final String TAG = "SureDialogFragment";
    @BindView(R.id.sharing_permission_description_title)                TextView sharingPermissionDescriptionTitle;
    @BindView(R.id.sharing_permission_description_log)                  TextView sureCancleDialogLayoutContent;
    @BindView(R.id.sure_cancle_big_dialog_layout_sure)                  TextView sureCancleDialogLayoutSure;

    private String title;
    String content = "";
    SpannableString spannableStringSizeColor = null;
    int type = 0;
    private boolean mOutSide;
    private double mLineSpacing = 0;      // 行间距
    private String rightText = "";
    /**
     * Default size pair read from dimension resources through the application instance when the
     * fragment is constructed; setInts replaces it.
     */
    private int[] ints = new int[]{MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w), MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_315)};

    public void setInts(int []ints){
        this.ints = ints;
    }

    @Override
    public int[] getDialogWH() {
        return ints;
    }

    public static SureBigDialogFragment getInstence() {
        return new SureBigDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        // Dims the screen behind the dialog to half strength once the dialog exists.
        getDialog().getWindow().setDimAmount(0.5f);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks every key event, including back, as consumed, so back does not
        // close the dialog.
        if (mOutSide) {
            return true;
        } else {
            return super.onKey(dialog, keyCode, event);
        }
    }

    public void initContent(String title, String content) {
        initContent(title, content, 0);
    }

    public void initContent(String title, String content, int type) {
        initContent(title, content, type, false);
    }

    /**
     * The two shorter plain-text overloads delegate here with type 0 and mOutSide false.
     */
    public void initContent(String title, String content, int type, boolean mOutSide) {
        this.title = title;
        this.content = content;
        this.type = type;
        this.mOutSide = mOutSide;
    }

    public void initContent(String title, String content, String rightText, int type, boolean mOutSide) {
        this.title = title;
        this.content = content;
        this.rightText = rightText;
        this.type = type;
        this.mOutSide = mOutSide;
    }

    public void initContent(String title, String content, String subTitle, String rightText, int type, boolean mOutSide) {
        this.title = title;
        this.content = content;
        this.rightText = rightText;
        this.type = type;
        this.mOutSide = mOutSide;
    }

    /**
     * A non-null SpannableString makes initCreat show it in place of content.
     */
    public void initContent(SpannableString spannableStringSizeColor, int type, boolean mOutSide) {
        this.spannableStringSizeColor = spannableStringSizeColor;
        this.type = type;
        this.mOutSide = mOutSide;
    }

    public void initContent(SpannableString spannableStringSizeColor, int type) {
        initContent(spannableStringSizeColor, type, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initCreat() {
        // Only the true case is applied; with false the dialog keeps whatever outside-touch
        // setting it already has.
        if (mOutSide) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        if (spannableStringSizeColor != null) {
            sureCancleDialogLayoutContent.setText(spannableStringSizeColor);
        } else {
            sureCancleDialogLayoutContent.setText(content);
        }
        if (mLineSpacing != 0){
            sureCancleDialogLayoutContent.setLineSpacing(0,(float)mLineSpacing);
        }
        sharingPermissionDescriptionTitle.setText(title);
        // An empty or null rightText keeps the button text set in the layout.
        if(!TextUtils.isEmpty(rightText)) {
            sureCancleDialogLayoutSure.setText(rightText);
        }
        sureCancleDialogLayoutSure.setOnClickListener(this);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch(v.getId()) {
            case R.id.sure_cancle_big_dialog_layout_sure:
                // Allowing state loss lets the dismiss go ahead even after the activity has saved
                // its state, where a plain dismiss would throw.
                this.dismissAllowingStateLoss();
                break;
        }
    }

    public void setOutSide(boolean outSide) {
        mOutSide = outSide;
    }

    public void setLineSpacing(double lineSpacing) {
        mLineSpacing = lineSpacing;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sure_big_layout;
    }
}
