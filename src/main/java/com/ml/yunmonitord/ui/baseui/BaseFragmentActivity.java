/*
 * Extends BasePresenterActivity, so an activity that stacks screens also has a presenter. The one
 * loading dialog it keeps is tied to a request code, so the reply to a different request leaves it
 * open.
 */
package com.ml.yunmonitord.ui.baseui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.presenter.BaseActivityPersenter;
import com.ml.yunmonitord.ui.fragment.LoadingDialogFragment;

import java.util.List;

/**
 * An activity that stacks its screens as fragments in a container: addFragment puts one on top,
 * replaceFragment swaps the container's content, removeFragment takes one off, getFragment gives
 * the one on top. Transactions run at once, so a removal is seen by the next getFragment. It also
 * shows the one loading dialog, tagged with the code of the request it waits for.
 */
public abstract class BaseFragmentActivity<P extends BaseActivityPersenter> extends BasePresenterActivity<P> {

    /**
     * At most one dialog: creatLoadDialog replaces it and the cancel methods null it.
     */
    private LoadingDialogFragment mLoadingDialogFragment;

    /**
     * The fragment last added to container id and not removed since (one still leaving with its
     * animation is not counted).
     */
    public Fragment getFragment(int id) {
        return top(getSupportFragmentManager().getFragments(), id);
    }

    /**
     * Scans from the end because the manager lists fragments in the order they were added: with A
     * and C in container 1 and B in 2, top(list, 1) gives C. It is static and package-private so
     * BaseFragment can run it on its child manager's list; an empty list or no match gives null.
     */
    static Fragment top(List<Fragment> added, int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).getId() == id) {
                return added.get(i);
            }
        }
        return null;
    }

    public void addFragment(BaseFragment fragment, int id, String tag) {
        // Always the slide-right pair, where BaseFragment also accepts other animations; committed
        // synchronously, so getFragment sees it at once.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out)
                .add(id, fragment, tag).commitNowAllowingStateLoss();
    }

    public void replaceFragment(BaseFragment fragment, int id, String tag) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out)
                .replace(id, fragment, tag).commitNowAllowingStateLoss();
    }

    public void removeFragment(BaseFragment fragment) {
        remove(fragment, true);
    }

    /**
     * Removes the fragment on top of container id.
     */
    public void removeFragment(int id) {
        // An empty container makes this a no-op.
        remove(getFragment(id), true);
    }

    public void removeFragment(String tag) {
        remove(getSupportFragmentManager().findFragmentByTag(tag), true);
    }

    public void removeFragmentNoAnim(String tag) {
        // Same lookup as removeFragment(String), but with no custom animations.
        remove(getSupportFragmentManager().findFragmentByTag(tag), false);
    }

    /**
     * Removes every fragment of container id.
     */
    public void removeListFragment(int id) {
        Fragment fragment;
        while ((fragment = getFragment(id)) != null) {
            // Ends because each removal commits synchronously, so getFragment then returns the
            // next one down; without animation, so the container empties at once.
            remove(fragment, false);
        }
    }

    private void remove(Fragment fragment, boolean anim) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (anim) {
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        }
        transaction.remove(fragment).commitNowAllowingStateLoss();
    }

    /**
     * The overloads default countdown to 0 and flag to false.
     */
    public void creatLoadDialog(String text, int code) {
        creatLoadDialog(text, code, 0, false);
    }

    public void creatLoadDialog(String text, int code, int countdown) {
        creatLoadDialog(text, code, countdown, false);
    }

    public void creatLoadDialog(String text, int code, boolean flag) {
        creatLoadDialog(text, code, 0, flag);
    }

    /**
     * Shows the loading dialog for request code, in place of one already showing. countdown
     * seconds are shown after the text; flag makes every key, back included, do nothing. The
     * dialog is shown with the next main-loop pass.
     */
    public void creatLoadDialog(String text, int code, int countdown, boolean flag) {
        if (mLoadingDialogFragment != null) {
            // Dismissed first so two loading dialogs never stack; the state-loss variant still
            // works after the activity's state is saved.
            mLoadingDialogFragment.dismissAllowingStateLoss();
        }
        mLoadingDialogFragment = new LoadingDialogFragment();
        mLoadingDialogFragment.setText(text, code);
        mLoadingDialogFragment.setFlag(flag);
        mLoadingDialogFragment.setCountdown(countdown);
        mLoadingDialogFragment.show(getSupportFragmentManager(), LoadingDialogFragment.TAG);
    }

    /**
     * Closes the loading dialog if it is showing (or about to show: a reply may come before it) for request code.
     */
    public void cancleLoadDialog(int code) {
        if (mLoadingDialogFragment != null && mLoadingDialogFragment.getEventTag() == code) {
            // Example: a dialog made for code 7 closes on cancleLoadDialog(7) and stays open for
            // 8.
            cancleLoadDialogNoCheckIsShow(code);
        }
    }

    public void cancleLoadDialog() {
        // Ignores the code: whatever dialog is current closes, and nulling the field makes later
        // code-checked cancels do nothing.
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.dismissAllowingStateLoss();
            mLoadingDialogFragment = null;
        }
    }

    /**
     * Closes the loading dialog of request code even when it is not shown yet.
     */
    public void cancleLoadDialogNoCheckIsShow(int code) {
        if (mLoadingDialogFragment != null && mLoadingDialogFragment.getEventTag() == code) {
            cancleLoadDialog();
        }
    }
}
