/*
 * Feeds a list-style view from a list of strings, turning each string into a centred TextView row
 * with the action-sheet item background. The list is kept as passed.
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvitro.hivebox.R;

import java.util.List;

/** Action sheet choices: one centred line per string. */
public class ArrayStringAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> items;

    public ArrayStringAdapter(Context context, List<String> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and item_text's root must be a TextView for the cast; gravity
        // and background are set again on every bind.
        TextView view = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.item_text, parent, false));
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.selector_actionsheet_item);
        view.setText(items.get(position));
        return view;
    }
}
