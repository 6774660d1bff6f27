/*
 * Shows each stored waybill history entry as one line of text, its express number. TextRowAdapter
 * does the inflation, the binding and the item click wiring.
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;

import com.melvitro.hivebox.data.db.entity.ExpressHistoryTable;

import java.util.List;

/** Searched waybill numbers. */
public class ExpressHistoryAdapter extends TextRowAdapter<ExpressHistoryTable> {

    public ExpressHistoryAdapter(Context context, List<ExpressHistoryTable> items) {
        super(context, items);
    }

    @Override
    String textOf(ExpressHistoryTable item) {
        return item.getExpressNum();
    }
}
