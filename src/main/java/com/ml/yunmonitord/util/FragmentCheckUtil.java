/*
 * Reports whether a fragment or dialog fragment is already added or showing, so callers can skip a
 * second add or show.
 */
package com.ml.yunmonitord.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Guards against adding a fragment or showing a dialog twice.
 */
public class FragmentCheckUtil {

    /** True when the fragment exists and is added to an activity. */
    public static boolean fragmentIsAdd(Fragment fragment) {
        return fragment != null && fragment.isAdded();
    }

    /** True when the dialog fragment is added or its dialog is on screen. */
    public static boolean dialogFragmentIsShow(DialogFragment dialogFragment) {
        // isAdded covers a fragment attached to its activity; the dialog check also catches a
        // dialog that is still on screen.
        return dialogFragment != null && (dialogFragment.isAdded()
                || (dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()));
    }

    /** As above, and also true while a fragment under tag is already in the manager. */
    public static boolean dialogFragmentIsShow(DialogFragment dialogFragment, String tag, FragmentManager manager) {
        // The tag lookup also finds another instance already added under the same tag; a null
        // manager skips that lookup.
        return dialogFragmentIsShow(dialogFragment) || (manager != null && manager.findFragmentByTag(tag) != null);
    }
}
