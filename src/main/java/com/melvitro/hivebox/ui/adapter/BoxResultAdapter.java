/*
 * Binds a list of BoxQueryItem search results into RecyclerView rows that use the shared
 * item_record layout. The place name goes in the title view and its address in the detail view.
 * Row clicks go through BaseRecyclerAdapter's item click listener, which the super call in
 * onBindViewHolder attaches.
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvitro.hivebox.service.location.BoxQueryItem;
import com.melvitro.hivebox.ui.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.List;

/** Address search results: place name over its address. Shows the caller's list itself. */
public class BoxResultAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * This is the caller's list, held by reference, so the caller's changes appear once the caller
     * notifies the adapter.
     */
    private final List<BoxQueryItem> items;

    public BoxResultAdapter(Context context, List<BoxQueryItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecordHolder.create(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs first so that any item click listener that has been set is attached to this row
        // with its current position.
        super.onBindViewHolder(holder, position);
        BoxQueryItem item = items.get(position);
        // The cast holds because onCreateViewHolder only ever returns a RecordHolder.
        RecordHolder row = (RecordHolder) holder;
        row.title.setText(item.getTitle());
        row.detail.setText(item.getAddress());
    }
}
