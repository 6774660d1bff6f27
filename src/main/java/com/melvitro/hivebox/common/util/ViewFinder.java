/*
 * Wraps findViewById so the result takes the caller's inferred view type.
 */
package com.melvitro.hivebox.common.util;

import android.view.View;

public class ViewFinder {

    public static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }
}
