/*
 * Converts dp and sp to pixels using the context's display metrics.
 */
package com.melvitro.hivebox.common.util;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 1 dp at density 1.5 gives
        // 1.5 + 0.5 = 2 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
