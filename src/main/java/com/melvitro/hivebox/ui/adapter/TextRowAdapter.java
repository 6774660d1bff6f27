/*
 * Base for adapters that show one string per item in item_text rows. Subclasses only supply
 * textOf, while this class inflates and binds the rows and lets BaseRecyclerAdapter wire the item
 * clicks.
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.ui.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.List;

/** One line of text per item of the given list (the list itself, not a copy). */
abstract class TextRowAdapter<T> extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final List<T> items;

    TextRowAdapter(Context context, List<T> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    abstract String textOf(T item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the row view
        // is the only state it holds.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Attaches the item click listener first. The root of item_text must be a TextView for the
        // cast that follows.
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView).setText(textOf(items.get(position)));
    }
}
