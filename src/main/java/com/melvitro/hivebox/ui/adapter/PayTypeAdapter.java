/*
 * Lists PayItem choices in item_record rows, with the title above a subtitle rendered from HTML.
 * Each row gets its item's click listener only while that item is enabled.
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Payment choices; a disabled one is greyed out and ignores taps. */
public class PayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** One payment choice; clickListener runs when it is tapped while enabled. */
    public static class PayItem {
        final String title;
        final String subtitle;
        final boolean enabled;
        /**
         * Public and mutable so the caller can set it after construction. It is read at each bind,
         * so it must be set before the row is bound to take effect.
         */
        public View.OnClickListener clickListener;

        public PayItem(String title, String subtitle, boolean enabled) {
            this.title = title;
            this.subtitle = subtitle;
            this.enabled = enabled;
        }
    }

    private final LayoutInflater inflater;
    private final List<PayItem> items;

    public PayTypeAdapter(Context context, List<PayItem> items) {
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
        PayItem item = items.get(position);
        RecordHolder row = (RecordHolder) holder;
        row.title.setText(item.title);
        // The subtitle is parsed as HTML, so markup such as <b> renders as styled text and a plain
        // string shows unchanged.
        row.detail.setText(Html.fromHtml(item.subtitle));
        row.itemView.setEnabled(item.enabled);
        row.itemView.setAlpha(item.enabled ? 1f : 0.4f);
        // A disabled row gets 40% opacity and a null listener. Clearing the listener matters
        // because a recycled row would otherwise keep an enabled item's listener.
        row.itemView.setOnClickListener(item.enabled ? item.clickListener : null);
    }
}
