/*
 * Backs a ListView with the adapter's own copy of AccountTransaction entries, drawn in item_record
 * rows that are reused through RecordHolder tags. addData appends to that copy and clear empties
 * it. Neither one notifies the list, so changes show only after notifyDataSetChanged.
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvitro.hivebox.model.response.AccountTransactionResp.AccountTransaction;

import java.util.ArrayList;
import java.util.List;

/** Wallet transactions: source and time on the left, amount and status on the right. */
public class RecordListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * A private list: the constructor and addData copy the element references into it, so later
     * changes to the caller's lists don't reach it.
     */
    private final List<AccountTransaction> items = new ArrayList<>();

    public RecordListAdapter(Context context, List<AccountTransaction> list) {
        inflater = LayoutInflater.from(context);
        items.addAll(list);
    }

    public void addData(List<AccountTransaction> list) {
        items.addAll(list);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AccountTransaction getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions; ids 0 to getCount() - 1 map to rows in list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder row = RecordHolder.of(inflater, convertView, parent);
        AccountTransaction item = items.get(position);
        row.title.setText(item.getTransSource());
        row.detail.setText(item.getTransTimeStr());
        row.value.setText(item.getAmountStr());
        row.state.setText(item.getTransStatus());
        return row.itemView;
    }
}
