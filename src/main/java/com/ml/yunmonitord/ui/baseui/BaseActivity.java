/*
 * Gives every activity a fixed setup order, a click filter and a back-key chain. Subclasses supply
 * the layout, the bus register and unregister pair, and the two click handlers.
 */
package com.ml.yunmonitord.ui.baseui;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.presenter.PersenterToView;

import java.util.List;

/**
 * Base of every activity: the layout from getLayoutId(), then the bus registration and
 * initCreat(); clicks go to onSingleClick, or to onFastClick when they follow the last click
 * within FAST_CLICK_TIME; messages (from presenters and the bus) arrive in handleMessage on the
 * main thread; back goes first to the visible BaseFragment on top.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        PersenterToView, LiveDataBusController.LiveDataBusCallBack {

    public static final long FAST_CLICK_TIME = 500;

    /**
     * Starting at minus the window makes the first click always a single one, since uptime is
     * never negative.
     */
    private long mLastClickTime = -FAST_CLICK_TIME;

    public abstract int getLayoutId();

    public abstract void initCreat();

    public abstract void onSingleClick(View v);

    public abstract void onFastClick(View v);

    public abstract void registerLiveData();

    public abstract void unregisterLiveData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, so its views exist when initCreat runs.
        setContentView(getLayoutId());
        registerLiveData();
        initCreat();
    }

    @Override
    protected void onDestroy() {
        unregisterLiveData();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // Every click resets the timer. Clicks at 1000 and 1300 ms make the second fast, and a
        // third at 1700 ms is fast too, since it comes 400 ms after the second.
        boolean fast = now - mLastClickTime < FAST_CLICK_TIME;
        mLastClickTime = now;
        if (fast) {
            onFastClick(v);
        } else {
            onSingleClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Scans from the end of the list; only the first visible BaseFragment gets a say, and
        // other fragment types are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && fragment.isVisible()) {
                if (((BaseFragment) fragment).onBackPressed()) {
                    return;
                }
                // If that fragment declines, the default back action runs.
                break;
            }
        }
        super.onBackPressed();
    }
}
