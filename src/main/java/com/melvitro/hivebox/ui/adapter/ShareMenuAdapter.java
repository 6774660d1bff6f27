/*
 * Backs a list or grid of share targets. Each target is an item_share_menu TextView showing its
 * title, with its icon set as the top compound drawable. Item ids are positions.
 */
package com.melvitro.hivebox.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvitro.hivebox.R;

import java.util.List;

/**
 * Share targets of the share sheet: an icon above its name.
 */
public class ShareMenuAdapter extends BaseAdapter {

    public static class ShareMenuItem {
        final int iconRes;
        final String title;

        public ShareMenuItem(int iconRes, String title) {
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    private final List<ShareMenuItem> items;

    public ShareMenuAdapter(List<ShareMenuItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ShareMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; otherwise the layout is inflated from the parent's context,
        // and its root must be a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_menu, parent, false));
        ShareMenuItem item = items.get(position);
        view.setText(item.title);
        // Places the icon in the top slot at its intrinsic size; an iconRes of 0 leaves that slot
        // empty.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        return view;
    }
}
