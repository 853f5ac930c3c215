/*
 * Holds what every screen shares: binding and initCreat around the layout, filtered clicks, a
 * main-thread message handler and a stack of child screens. Child stacking mirrors
 * BaseFragmentActivity on the child fragment manager and uses its top() lookup, so "on top of a
 * container" means the same in both. Every transaction commits at once, so a change is visible to
 * the next call.
 */
package com.ml.yunmonitord.ui.baseui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.presenter.PersenterToView;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen. The view is inflated from getLayoutId(), its fields are bound by the
 * class's _ViewBinding, then initCreat() runs. A click goes to onSingleClick, or to onFastClick
 * when it follows the last click within BaseActivity.FAST_CLICK_TIME; while setNoClickEvent(true)
 * holds, clicks only show noClickInfo(). Messages from presenters and the bus arrive in
 * handleMessage on the main thread. Child screens are stacked in this fragment's containers with
 * addFragment/replaceFragment/removeFragment; T is the type of the parent screen a child reaches
 * through getMyParentFragment().
 */
public abstract class BaseFragment<T extends Fragment> extends Fragment implements View.OnClickListener,
        PersenterToView, LiveDataBusController.LiveDataBusCallBack, TitleView.titleClick {

    public FragmentActivity mActivity;
    /**
     * Runs on the main thread; a Message sent to it goes to handleMessage.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return BaseFragment.this.handleMessage(msg);
        }
    });
    private Unbinder mUnbinder;
    /**
     * Both times start one interval back so the first click and the first back tap are never
     * repeats; they are kept apart so a body click does not make a back tap count as one, nor the
     * reverse.
     */
    private long mLastClickTime = -BaseActivity.FAST_CLICK_TIME;
    private long mLastLeftClickTime = -BaseActivity.FAST_CLICK_TIME;
    private boolean mNoClickEvent;

    public abstract int getLayoutId();

    public abstract void initCreat();

    public abstract void onSingleClick(View v);

    public abstract void onFastClick(View v);

    /**
     * Back pressed while this screen is on top: true when it was handled here.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding precedes initCreat() so the subclass can use its view fields there.
        mUnbinder = ButterKnife.bind(this, view);
        initCreat();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages are dropped before the bindings are cleared, so handleMessage never
        // runs with view fields that unbind has set to null.
        mHandler.removeCallbacksAndMessages(null);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onClick(View v) {
        // A blocked click does not update mLastClickTime, so the first click after unblocking is
        // judged against the last handled one.
        if (mNoClickEvent) {
            String info = noClickInfo();
            if (!TextUtils.isEmpty(info)) {
                ToastUtils.getToastUtils().showToast(mActivity, info);
            }
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The time is stored whether or not the click was fast, so rapid repeated taps keep going
        // to onFastClick.
        boolean fast = now - mLastClickTime < BaseActivity.FAST_CLICK_TIME;
        mLastClickTime = now;
        if (fast) {
            onFastClick(v);
        } else {
            onSingleClick(v);
        }
    }

    /**
     * While set, clicks are not handled and noClickInfo() is shown instead.
     */
    public void setNoClickEvent(boolean noClickEvent) {
        mNoClickEvent = noClickEvent;
    }

    /**
     * The text shown for a click while clicks are blocked; empty shows nothing.
     */
    public String noClickInfo() {
        return "";
    }

    /**
     * A back arrow tapped again within BaseActivity.FAST_CLICK_TIME returns true: the repeat is
     * ignored, so one screen is left per tap.
     */
    public boolean flagLeftClick() {
        long now = SystemClock.uptimeMillis();
        boolean repeat = now - mLastLeftClickTime < BaseActivity.FAST_CLICK_TIME;
        // Stored even for a repeat, so taps kept under the interval are all ignored after the
        // first.
        mLastLeftClickTime = now;
        return repeat;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void centerTvClick() {
    }

    @Override
    public void rigthClick() {
    }

    @SuppressWarnings("unchecked")
    public T getMyParentFragment() {
        // The cast is unchecked: a parent of another type fails with ClassCastException where the
        // caller uses the result, not here, and a screen with no parent fragment gets null.
        return (T) getParentFragment();
    }

    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    /**
     * The child on top of container id.
     */
    public Fragment getFragment(int id) {
        return BaseFragmentActivity.top(getChildFragmentManager().getFragments(), id);
    }

    public void addFragment(BaseFragment fragment, int id, String tag) {
        addFragment(fragment, id, tag, R.anim.slide_right_in, R.anim.slide_right_out);
    }

    public void addFragment(BaseFragment fragment, int id, String tag, int enter, int exit) {
        // commitNowAllowingStateLoss runs the change synchronously and does not throw after state
        // is saved, though such a change can be lost on restore; no back stack entry is made, so
        // popping the back stack does not undo it and removal goes through removeFragment.
        getChildFragmentManager().beginTransaction().setCustomAnimations(enter, exit)
                .add(id, fragment, tag).commitNowAllowingStateLoss();
    }

    public void replaceFragment(BaseFragment fragment, int id, String tag) {
        replaceFragment(fragment, id, tag, R.anim.slide_right_in, R.anim.slide_right_out);
    }

    public void replaceFragment(BaseFragment fragment, int id, String tag, int enter, int exit) {
        getChildFragmentManager().beginTransaction().setCustomAnimations(enter, exit)
                .replace(id, fragment, tag).commitNowAllowingStateLoss();
    }

    public void removeFragment(BaseFragment fragment) {
        removeFragment(fragment, R.anim.slide_right_in, R.anim.slide_right_out);
    }

    public void removeFragment(BaseFragment fragment, int enter, int exit) {
        remove(fragment, enter, exit);
    }

    /**
     * Removes the child on top of container id; false when the container was empty.
     */
    public boolean removeFragment(int id) {
        // getFragment gives null for an empty container, and remove turns that into false.
        return remove(getFragment(id), R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Removes the child added under tag; false when there is none.
     */
    public boolean removeFragment(String tag) {
        return remove(getChildFragmentManager().findFragmentByTag(tag), R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Removes every child of container id.
     */
    public void removeListFragment(int id) {
        Fragment fragment;
        // Ends because each removal commits synchronously, so getFragment then sees the next
        // child; the animations are 0, so the children go at once.
        while ((fragment = getFragment(id)) != null) {
            remove(fragment, 0, 0);
        }
    }

    /**
     * Shared by every removal; a null fragment, from an empty container or an unknown tag, changes
     * nothing and is reported as false.
     */
    private boolean remove(Fragment fragment, int enter, int exit) {
        if (fragment == null) {
            return false;
        }
        getChildFragmentManager().beginTransaction().setCustomAnimations(enter, exit)
                .remove(fragment).commitNowAllowingStateLoss();
        return true;
    }

    public void showFragment(BaseFragment fragment) {
        // Show and hide keep the child added and only change its visibility, without animation.
        getChildFragmentManager().beginTransaction().show(fragment).commitNowAllowingStateLoss();
    }

    public void hideFragment(BaseFragment fragment) {
        getChildFragmentManager().beginTransaction().hide(fragment).commitNowAllowingStateLoss();
    }
}
