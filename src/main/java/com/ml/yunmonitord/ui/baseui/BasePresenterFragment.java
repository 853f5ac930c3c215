/*
 * Gives a screen the same presenter life as BasePresenterActivity, tied to the fragment's create,
 * resume, pause and destroy.
 */
package com.ml.yunmonitord.ui.baseui;

import android.os.Bundle;

import com.ml.yunmonitord.presenter.BaseFragmentPersenter;

/**
 * A screen with a presenter: creatPersenter() makes mPersenter when the fragment is created,
 * before its view; the presenter reports to this screen and follows its resume, pause and destroy.
 */
public abstract class BasePresenterFragment<P extends BaseFragmentPersenter> extends BaseFragment {

    public P mPersenter;

    public abstract P creatPersenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate. onCreate comes before onCreateView, so mPersenter is set
        // when initCreat() runs; a null presenter is allowed.
        mPersenter = creatPersenter();
        if (mPersenter != null) {
            mPersenter.attachView(this);
            mPersenter.onCreat();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPersenter != null) {
            mPersenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPersenter != null) {
            mPersenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs before super.onDestroy, after onDestroyView has already cleared the
        // bindings.
        if (mPersenter != null) {
            mPersenter.onDestory();
            mPersenter.detachView();
        }
        super.onDestroy();
    }
}
