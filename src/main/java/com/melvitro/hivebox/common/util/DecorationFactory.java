/*
 * Builds divider decorations for vertical lists. The one-argument overload delegates with a height
 * of 1 dp. The two-argument one sets the divider_line colour and converts the height to pixels
 * through DensityUtils.dp2px.
 */
package com.melvitro.hivebox.common.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.ui.adapter.recyclerview.DividerDecoration;

/** Divider lines for vertical lists. */
public class DecorationFactory {

    public static RecyclerView.ItemDecoration createDivider(Context context) {
        return createDivider(context, 1);
    }

    /** A divider_line coloured divider the given dp high. */
    public static RecyclerView.ItemDecoration createDivider(Context context, int heightDp) {
        DividerDecoration divider = new DividerDecoration(context, LinearLayoutManager.VERTICAL);
        divider.setDividerColor(context.getResources().getColor(R.color.divider_line));
        // The height is set in whole pixels, so 1 dp at density 2.0 becomes 2 px.
        divider.setDividerHeight(DensityUtils.dp2px(context, heightDp));
        return divider;
    }
}
