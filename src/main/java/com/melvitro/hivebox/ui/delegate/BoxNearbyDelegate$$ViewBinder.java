/*
 * Connects BoxNearbyDelegate's search field, result list, history list and history panel to its
 * fields by id. bind requires each view and casts it to the field's declared type, failing with
 * the field name when a view is missing or has another type. unbind clears the same four fields.
 */
package com.melvitro.hivebox.ui.delegate;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class BoxNearbyDelegate$$ViewBinder<T extends BoxNearbyDelegate> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.searchET = finder.castView(finder.findRequiredView(source, R.id.box_query_etv, "field 'searchET'"), R.id.box_query_etv, "field 'searchET'");
        target.boxQueryListView = finder.castView(finder.findRequiredView(source, R.id.box_query_lv, "field 'boxQueryListView'"), R.id.box_query_lv, "field 'boxQueryListView'");
        target.floatListView = finder.castView(finder.findRequiredView(source, R.id.box_query_history_lv, "field 'floatListView'"), R.id.box_query_history_lv, "field 'floatListView'");
        target.floatView = finder.castView(finder.findRequiredView(source, R.id.box_query_history_rl, "field 'floatView'"), R.id.box_query_history_rl, "field 'floatView'");
    }

    @Override public void unbind(T target) {
        target.searchET = null;
        target.boxQueryListView = null;
        target.floatListView = null;
        target.floatView = null;
    }
}
