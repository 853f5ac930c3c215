/*
 * Shows a fixed-size name prompt whose sure button forwards the trimmed text to whichever PTZ
 * panel hosts it, then dismisses on either button. The caller sets the route with setCruiseInt
 * before showing. The other two addCruise arguments are always passed blank. Cancel sends nothing.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

/**
 * Asks for the name of a cruise point of route cruiseInt and hands it to the PTZ panel that opened
 * it (cloud or direct); cancel just closes.
 */
public class CruiseDialogFragment extends BaseDialogFragment {
    public static final String TAG = "CruiseDialogFragment";
    @BindView(R.id.cruise_dialog_layout_title)
    TextView cruiseDialogLayoutTitle;
    @BindView(R.id.cruise_dialog_layout_name)
    EditText cruiseDialogLayoutName;
    @BindView(R.id.cruise_dialog_layout_cancle)
    TextView cruiseDialogLayoutCancle;
    @BindView(R.id.cruise_dialog_layout_sure)
    TextView cruiseDialogLayoutSure;

    /**
     * Route number used when setCruiseInt is never called.
     */
    private int cruiseInt = 1;

    public void setCruiseInt(int cruiseInt) {
        this.cruiseInt = cruiseInt;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cruise_dialog_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog window is built, so the edit-dialog style applies to
        // it.
        setStyle(STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public int[] getDialogWH() {
        // Width and height in pixels, from the dp_315 and dp_200 dimensions in the application's
        // resources.
        int w = MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_315);
        int h = MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_200);
        return new int[]{w, h};
    }

    @Override
    public void initCreat() {
        // Both buttons report to this dialog's onSingleClick; the title and name field take no
        // clicks.
        cruiseDialogLayoutCancle.setOnClickListener(this);
        cruiseDialogLayoutSure.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.cruise_dialog_layout_sure) {
            // Trimmed, so a name of only spaces becomes empty. No check is made here, and an empty
            // name is still forwarded.
            String name = cruiseDialogLayoutName.getText().toString().trim();
            // Only a MediaPTZControlFragment or I8HMediaPTZControlFragment parent receives the
            // name. With any other parent, or with none, the dialog closes without sending
            // anything.
            Fragment parent = getParentFragment();
            if (parent instanceof MediaPTZControlFragment) {
                ((MediaPTZControlFragment) parent).addCruise(cruiseInt, name, "", "");
            } else if (parent instanceof I8HMediaPTZControlFragment) {
                ((I8HMediaPTZControlFragment) parent).addCruise(cruiseInt, name, "", "");
            }
        }
        // Reached for both cancel and sure. The state-loss variant lets the dismiss proceed even
        // after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onFastClick(View v) {
    }
}
