/*
 * Adapts saved box-query entries for TextRowAdapter, giving each entry's name field as its text
 * through textOf.
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;

import com.melvitro.hivebox.data.db.entity.BoxQueryTable;

import java.util.List;

/** Box query history rows. */
public class BoxQueryHistoryAdapter extends TextRowAdapter<BoxQueryTable> {

    public BoxQueryHistoryAdapter(Context context, List<BoxQueryTable> items) {
        super(context, items);
    }

    @Override
    String textOf(BoxQueryTable item) {
        return item.name;
    }
}
