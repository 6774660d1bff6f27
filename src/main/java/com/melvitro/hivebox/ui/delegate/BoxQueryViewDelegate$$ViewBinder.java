/*
 * Connects BoxQueryViewDelegate's four @Bind fields to its layout. bind finds each id under source
 * with the ButterKnife finder and casts the view into the field, failing with the quoted field
 * name if the view is absent or of another type. unbind nulls the same four fields, so the
 * delegate keeps no views once it is unbound.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class BoxQueryViewDelegate$$ViewBinder<T extends com.melvitro.hivebox.ui
        .delegate.BoxQueryViewDelegate> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for each lookup before its cast.
        view = finder.findRequiredView(source, R.id.box_query_etv, "field 'searchET'");
        target.searchET = finder.castView(view, R.id.box_query_etv, "field 'searchET'");
        view = finder.findRequiredView(source, R.id.box_query_lv, "field 'boxQueryListView'");
        target.boxQueryListView = finder.castView(view, R.id.box_query_lv,
                "field 'boxQueryListView'");
        view = finder.findRequiredView(source, R.id.box_query_history_lv, "field 'floatListView'");
        target.floatListView = finder.castView(view, R.id.box_query_history_lv, "field " +
                "'floatListView'");
        view = finder.findRequiredView(source, R.id.box_query_history_rl, "field 'floatView'");
        target.floatView = finder.castView(view, R.id.box_query_history_rl, "field 'floatView'");
    }

    @Override public void unbind(T target) {
        target.searchET = null;
        target.boxQueryListView = null;
        target.floatListView = null;
        target.floatView = null;
    }
}
