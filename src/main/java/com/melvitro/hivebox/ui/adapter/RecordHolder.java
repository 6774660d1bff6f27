package com.melvitro.hivebox.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvitro.hivebox.R;

/** Views of an item_record row: title and detail on the left, value and state on the right. */
class RecordHolder extends RecyclerView.ViewHolder {
    final TextView title;
    final TextView detail;
    final TextView value;
    final TextView state;

    RecordHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        detail = (TextView) itemView.findViewById(R.id.tv_detail);
        value = (TextView) itemView.findViewById(R.id.tv_value);
        state = (TextView) itemView.findViewById(R.id.tv_state);
    }

    static RecordHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new RecordHolder(inflater.inflate(R.layout.item_record, parent, false));
    }

    /** The holder kept in a list row's tag, made on first use. */
    static RecordHolder of(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (convertView == null) {
            RecordHolder holder = create(inflater, parent);
            holder.itemView.setTag(holder);
            return holder;
        }
        return (RecordHolder) convertView.getTag();
    }
}
