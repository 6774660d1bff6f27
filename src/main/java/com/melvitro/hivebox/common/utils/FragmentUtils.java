/*
 * Removes an activity's tagged fragments in one transaction.
 */
package com.melvitro.hivebox.common.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

    public static final String DEFAULT_TAG = "default";

    /** Removes the activity's fragments added under the given tag. */
    public static void clearFragments(FragmentActivity activity, String tag) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Null entries are skipped, and tag must be non-null because equals is called on it.
            if (fragment != null && tag.equals(fragment.getTag())) transaction.remove(fragment);
        }
        // Committing while allowing state loss means no exception is thrown after the activity's
        // state is saved, but the removal can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
