/*
 * Gives each dialog a title-less window, a key hook and view binding around the subclass's layout,
 * then sizes and places the window every time it starts. The two flags take effect only at the
 * next onStart, so they belong before show().
 */
package com.ml.yunmonitord.ui.baseui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every dialog: the view from getLayoutId(), bound by the class's _ViewBinding, then
 * initCreat(); the window takes the width and height of getDialogWH(). Clicks go to onSingleClick,
 * or to onFastClick when they follow the last click within BaseActivity.FAST_CLICK_TIME; keys go
 * to onKey first (true swallows them).
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    public FragmentActivity mActivity;
    private Unbinder mUnbinder;
    /**
     * Starting one full interval back means the first click is never fast: at uptime 0, 0 -
     * (-FAST_CLICK_TIME) equals FAST_CLICK_TIME, which is not less than it.
     */
    private long mLastClickTime = -BaseActivity.FAST_CLICK_TIME;
    private boolean mTransparentBg;
    private boolean mBottomFlag;

    public abstract int getLayoutId();

    public abstract void initCreat();

    public abstract void onSingleClick(View v);

    public abstract void onFastClick(View v);

    /**
     * {width, height} of the dialog window, in pixels or as ViewGroup.LayoutParams constants.
     */
    public abstract int[] getDialogWH();

    /**
     * The window without a background of its own, so the layout's shape shows.
     */
    public void setTransparentBg(boolean transparentBg) {
        mTransparentBg = transparentBg;
    }

    /**
     * The window sits at the bottom of the screen.
     */
    public void setBottomFlag(boolean bottomFlag) {
        mBottomFlag = bottomFlag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the window has content, and the dialog takes
        // its content from the view returned below.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(this);
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound before initCreat() so the subclass finds its view fields set there.
        mUnbinder = ButterKnife.bind(this, view);
        initCreat();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Applied on every start; getDialogWH() must return at least two entries or this throws.
        int[] wh = getDialogWH();
        window.setLayout(wh[0], wh[1]);
        if (mTransparentBg) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (mBottomFlag) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no view was bound or it was already unbound; unbinding a binding twice throws.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // False hands every key back to the dialog, so back still closes it.
        return false;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // With interval F, clicks at t and t+F-1 give single then fast, and a click at t+F is
        // single again. The time is stored for fast clicks too, so a chain of taps under F apart
        // stays fast until a gap of F.
        boolean fast = now - mLastClickTime < BaseActivity.FAST_CLICK_TIME;
        mLastClickTime = now;
        if (fast) {
            onFastClick(v);
        } else {
            onSingleClick(v);
        }
    }
}
