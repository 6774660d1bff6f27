/*
 * Builds a two-state selector from a pair of drawables.
 */
package com.melvitro.hivebox.common.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableStateFactory {

    /** Shows checked while the button is checked, unchecked otherwise. */
    public static StateListDrawable createCheckedSelector(Drawable unchecked, Drawable checked) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_checked}, checked);
        // This entry is added after the checked state because StateListDrawable picks the first
        // matching entry, and the empty state set matches every state.
        selector.addState(new int[0], unchecked);
        return selector;
    }
}
