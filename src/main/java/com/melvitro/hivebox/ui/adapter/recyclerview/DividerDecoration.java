/*
 * Draws solid dividers between RecyclerView rows. getItemOffsets reserves dividerHeight pixels
 * below each row in a vertical list, or to its right in a horizontal one. onDraw then paints a
 * rectangle into that gap with the shared paint. Both steps use hasDivider, so the reserved space
 * and the painted area match, and the last row can be left without a divider. DividerBuilder makes
 * a vertical instance from a size in pixels and a colour resource.
 */
package com.melvitro.hivebox.ui.adapter.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Solid divider after each row: below it in a vertical list (LinearLayoutManager.VERTICAL), to
 * its right in a horizontal one.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final boolean vertical;
    private final Paint paint = new Paint();
    /**
     * Thickness in pixels: the height of the divider in a vertical list and its width in a
     * horizontal one.
     */
    private int dividerHeight = 1;
    private boolean showLastDivider = true;

    public DividerDecoration(Context context, int orientation) {
        vertical = orientation == LinearLayoutManager.VERTICAL;
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    public void setDividerHeight(int px) {
        dividerHeight = px;
    }

    public void setShowLastDivider(boolean show) {
        showLastDivider = show;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // A view with no adapter position, such as one being removed, gets neither space nor
        // paint. With showLastDivider set to false, the row at itemCount - 1 is also skipped.
        return position != RecyclerView.NO_POSITION
                && (showLastDivider || position < parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent)) {
            // Only the bottom or right offset is set; a view without a divider keeps offsets of
            // zero.
            outRect.set(0, 0, vertical ? 0 : dividerHeight, vertical ? dividerHeight : 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (vertical) {
                // Spans the row's width, starting at its bottom edge, so it fills the space
                // reserved by getItemOffsets.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight, paint);
            } else {
                // Spans the row's height, starting at its right edge, to fill the gap reserved in
                // horizontal lists.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerHeight, child.getBottom(), paint);
            }
        }
    }

    /** Builder form: size in px, colour as a colour resource. */
    public static class DividerBuilder {
        private final Context context;
        private int size = 1;
        private int colorRes;

        public DividerBuilder(Context context) {
            this.context = context;
        }

        public DividerBuilder size(int px) {
            size = px;
            return this;
        }

        public DividerBuilder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public DividerDecoration build() {
            // The built decoration is always vertical; the size and the resolved colour are
            // applied to it before it is returned.
            DividerDecoration divider = new DividerDecoration(context, LinearLayoutManager.VERTICAL);
            divider.setDividerHeight(size);
            divider.setDividerColor(context.getResources().getColor(colorRes));
            return divider;
        }
    }
}
