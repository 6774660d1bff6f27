/*
 * Fills a WithdrawCashRecordDelegate's list, section header, refresh layout and no-more view from
 * the source by id, and sets all four back to null on unbind. Every lookup is required, so a
 * missing id fails at bind instead of surfacing later as a null field.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class WithdrawCashRecordDelegate$$ViewBinder<T extends WithdrawCashRecordDelegate> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_recycler, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.rv_recycler, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_header_section, "field 'sectionTV'");
        target.sectionTV = finder.castView(view, R.id.tv_header_section, "field 'sectionTV'");
        view = finder.findRequiredView(source, R.id.srl_swipeRefreshLayout, "field 'srlSwipeRefreshLayout'");
        target.srlSwipeRefreshLayout = finder.castView(view, R.id.srl_swipeRefreshLayout, "field 'srlSwipeRefreshLayout'");
        // castView converts the found view to the LinearLayout that view_no_more declares, so a
        // different view type at this id fails here.
        view = finder.findRequiredView(source, R.id.no_more_view, "field 'view_no_more'");
        target.view_no_more = finder.castView(view, R.id.no_more_view, "field 'view_no_more'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.sectionTV = null;
        target.srlSwipeRefreshLayout = null;
        target.view_no_more = null;
    }
}
