/*
 * Binds a presenter to its activity's create, resume, pause and destroy, calling it after the
 * activity's own step everywhere but destroy, where it goes first.
 */
package com.ml.yunmonitord.ui.baseui;

import android.os.Bundle;

import com.ml.yunmonitord.presenter.BaseActivityPersenter;

/**
 * An activity with a presenter: creatPersenter() makes mPersenter before the layout and
 * initCreat(), the presenter reports to this activity and follows its resume, pause and destroy.
 */
public abstract class BasePresenterActivity<P extends BaseActivityPersenter> extends BaseActivity {

    public P mPersenter;

    public abstract P creatPersenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null from creatPersenter() is allowed; every later presenter call checks for it.
        mPersenter = creatPersenter();
        if (mPersenter != null) {
            mPersenter.attachView(this);
            mPersenter.onCreat();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // The activity resumes and pauses first, then the presenter.
        super.onResume();
        if (mPersenter != null) {
            mPersenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPersenter != null) {
            mPersenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down and detached before super.onDestroy, while the activity is
        // still whole.
        if (mPersenter != null) {
            mPersenter.onDestory();
            mPersenter.deatchView();
        }
        super.onDestroy();
    }
}
