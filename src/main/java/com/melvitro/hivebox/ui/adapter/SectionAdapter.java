/*
 * Flattens sections into one RecyclerView list in which each section takes a header row followed
 * by its child rows. Every flat position is mapped back to a section and a child before creation
 * and binding are handed to the subclass.
 */
package com.melvitro.hivebox.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Rows grouped in sections: each section is one header row followed by its children.
 */
public abstract class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    protected abstract int getSectionCount();

    protected abstract int getChildCount(int section);

    protected abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section);

    protected abstract void bindItem(RecyclerView.ViewHolder holder, int section, int position);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Each section adds one row for its header, so sections with 2 and 0 children give 3 +
            // 1 = 4 rows.
            count += 1 + getChildCount(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from locate, so each lookup walks every section before the one that
        // holds the position.
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, viewType) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[1] < 0) {
            onBindHeaderViewHolder(holder, place[0]);
        } else {
            bindItem(holder, place[0], place[1]);
        }
    }

    /**
     * {section, child}, child -1 for the section's header row.
     */
    private int[] locate(int position) {
        // Walks the sections from the start. A position no greater than a section's child count
        // lies in that section, where 0 is the header; otherwise that section's rows are
        // subtracted. With sections of 2 and 3 children, position 4 minus 3 gives 1, which is
        // section 1, child 0.
        for (int section = 0; ; section++) {
            int children = getChildCount(section);
            if (position <= children) {
                return new int[]{section, position - 1};
            }
            position -= children + 1;
        }
    }
}
