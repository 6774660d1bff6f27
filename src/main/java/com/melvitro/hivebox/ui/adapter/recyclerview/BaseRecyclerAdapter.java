package com.melvitro.hivebox.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

/**
 * Adapter whose rows report clicks to an AdapterView.OnItemClickListener (parent null, the bound
 * position); subclasses call super.onBindViewHolder to wire it.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(null, v, position, getItemId(position)));
        }
    }
}
