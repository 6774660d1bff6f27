/*
 * Shows each saved address search as one line of text, its address field. TextRowAdapter does the
 * inflation, the binding and the item click wiring.
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;

import com.melvitro.hivebox.data.db.entity.AddressSearchHistoryTable;

import java.util.List;

/** Address search history rows. */
public class SearchHistoryAdapter extends TextRowAdapter<AddressSearchHistoryTable> {

    public SearchHistoryAdapter(Context context, List<AddressSearchHistoryTable> items) {
        super(context, items);
    }

    @Override
    String textOf(AddressSearchHistoryTable item) {
        return item.address;
    }
}
