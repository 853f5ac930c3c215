/*
 * Shows a titled confirm dialog with a content text and two buttons, then reports the user's
 * choice to the parent fragment. Callers set the text, labels, type code and flags through the
 * initContent overloads and setters before the dialog is created. initCreat copies that stored
 * state into the bound views. Each button click forwards the stored type to the parent fragment,
 * picking the method by the parent's class, and then dismisses. When mOutSide is set, outside
 * touches are ignored and every key event is swallowed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

public class SureCancleBigDialogFragment<T> extends BaseDialogFragment {
    public static final String TAG = "SureCancleDialogFragment";

    /**
     * Opaque payload kept for callers; in this class only getT reads it.
     */
    private T t;

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    Unbinder unbinder;
    @BindView(R.id.sharing_permission_description_title)
    TextView sharingPermissionDescriptionTitle;
    @BindView(R.id.sure_cancle_big_dialog_layout_cancle)
    TextView sureCancleDialogLayoutCancle;
    @BindView(R.id.sure_cancle_big_dialog_layout_sure)
    TextView sureCancleDialogLayoutSure;
    @BindView(R.id.sharing_permission_description_log)
    TextView sureCancleDialogLayoutContent;
    String content = "";
    /**
     * When non-null it takes priority over content in initCreat.
     */
    SpannableString spannableStringSizeColor = null;
    /**
     * Code handed back to the parent's selectSure/selectCancle methods so one parent can tell
     * which dialog answered; 0 unless set.
     */
    int type = 0;
    /**
     * 0 keeps the layout's spacing; any other value becomes a line-spacing multiplier, e.g. 1.5
     * gives setLineSpacing(0f, 1.5f).
     */
    private double mLineSpacing = 0d;
    /**
     * An empty label keeps the layout's button text; title starts null until an initContent
     * overload with a title sets it.
     */
    private String rightText = "", title;
    private String leftText = "";
    /**
     * Set by hideCanle and reset in onDestroyView, so hiding the cancel button lasts for one shown
     * view only.
     */
    private boolean hideCancle;
    private boolean mOutSide;

    public static SureCancleBigDialogFragment getInstence() {
        return new SureCancleBigDialogFragment();
    }

    /**
     * Default width and height in pixels are read from application resources when the instance is
     * built, so the application instance must exist first; setInts replaces the pair that
     * getDialogWH returns.
     */
    private int[] ints = new int[]{MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),
            MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_315)};

    public void setInts(int[] ints) {
        this.ints = ints;
    }

    @Override

    public int[] getDialogWH() {
        return ints;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sure_cancle_big_layout;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so it takes effect.
        setStyle(STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        getDialog().getWindow().setDimAmount(0.5f);// 设置周边遮罩
    }


    @Override
    public boolean onKey(DialogInterface dailog, int keyCode, KeyEvent event) {
        // Returning true consumes every key, back included, so keys cannot close the dialog while
        // mOutSide is true.
        if (mOutSide) {
            return true;
        }
        return super.onKey(dailog, keyCode, event);
    }

    /**
     * The shorter overloads chain down to this one with type 0 and mOutSide false; none of them
     * touch the labels or the spannable, so values from earlier calls stay in place.
     */
    public void initContent(String title, String content, int type, boolean mOutSide) {
        this.title = title;
        this.content = content;
        this.type = type;
        this.mOutSide = mOutSide;
    }

    public void initContent(String title, String content, int type) {
        initContent(title, content, type, false);
    }

    public void initContent(String title, String content) {
        initContent(title, content, 0);
    }

    /**
     * Sets only the right label; leftText keeps its earlier value.
     */
    public void initContent(String title, String content, String rightText, int type, boolean mOutSide) {
        this.title = title;
        this.content = content;
        this.rightText = rightText;
        this.type = type;
        this.mOutSide = mOutSide;
    }

    public void initContent(String title, String content, String leftText, String rightText, int type, boolean mOutSide) {
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.type = type;
        this.mOutSide = mOutSide;
    }

    /**
     * Leaves title and content unchanged; the spannable then replaces content in initCreat.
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
        hideCancle = false;
    }

    @Override
    public void initCreat() {
        // Only switches outside-touch cancelling off; when mOutSide is false the dialog's own
        // setting is left as it is.
        if (mOutSide) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        if (spannableStringSizeColor != null) {
            sureCancleDialogLayoutContent.setText(spannableStringSizeColor);
        } else {
            sureCancleDialogLayoutContent.setText(content);
        }
        if (mLineSpacing != 0d) {
            sureCancleDialogLayoutContent.setLineSpacing(0f, (float) mLineSpacing);
        }
        sharingPermissionDescriptionTitle.setText(title);

        if (!TextUtils.isEmpty(leftText)) {
            sureCancleDialogLayoutCancle.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            sureCancleDialogLayoutSure.setText(rightText);
        }
        // Visibility is set in both branches so each showing follows the current hideCancle value.
        if (hideCancle) {
            sureCancleDialogLayoutCancle.setVisibility(View.GONE);
        } else {
            sureCancleDialogLayoutCancle.setVisibility(View.VISIBLE);
        }
        // Both buttons route to this fragment, and onSingleClick handles them.
        sureCancleDialogLayoutSure.setOnClickListener(this);
        sureCancleDialogLayoutCancle.setOnClickListener(this);
    }

    public void hideCanle() {
        hideCancle = true;
    }

    /**
     * Rapid repeat clicks are ignored.
     */
    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {

            case R.id.sure_cancle_big_dialog_layout_cancle:
                // With no parent fragment neither instanceof test matches, so the dialog just
                // dismisses without reporting.
                Fragment fragment = getParentFragment();
                if (fragment instanceof AddDeviceLANDeviceWifiFragment) {
                    ((AddDeviceLANDeviceWifiFragment) fragment).selectCancle(type);
                } else if (fragment instanceof AlarmConfigTimeFragment) {
                    ((AlarmConfigTimeFragment) fragment).selectCancle(type);
                }
                // Dismissing with state loss allowed avoids an exception when the host state is
                // already saved.
                dismissAllowingStateLoss();
                break;
            case R.id.sure_cancle_big_dialog_layout_sure:
                // AddDeviceLANDeviceWifiFragment gets selectSure and the other three parents get
                // selectSure2; the first matching class wins.
                fragment = getParentFragment();
                if (fragment instanceof AddDeviceLANDeviceWifiFragment) {
                    ((AddDeviceLANDeviceWifiFragment) fragment).selectSure(type);
                } else if (fragment instanceof AddDeviceFragment) {
                    ((AddDeviceFragment) fragment).selectSure2(type);
                } else if (fragment instanceof WifiChangeFragment) {
                    ((WifiChangeFragment) fragment).selectSure2(type);
                } else if (fragment instanceof AlarmConfigTimeFragment) {
                    ((AlarmConfigTimeFragment) fragment).selectSure2(type);
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    public void setOutSide(boolean mOutSide) {
        this.mOutSide = mOutSide;
    }

    public void setLineSpacing(double lineSpacing) {
        mLineSpacing = lineSpacing;
    }
}
