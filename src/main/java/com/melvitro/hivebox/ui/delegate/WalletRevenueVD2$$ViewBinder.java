/*
 * Wires a WalletRevenueVD2's tab group, cursor image and pager to the views with matching ids in
 * the source, and sets them back to null on unbind. The delegate's methods that use these fields
 * need a bind first.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class WalletRevenueVD2$$ViewBinder<T extends WalletRevenueVD2> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so a layout missing one of these ids fails at bind time rather
        // than leaving a null field.
        View view;
        view = finder.findRequiredView(source, R.id.tab_rg, "field 'tabRG'");
        target.tabRG = finder.castView(view, R.id.tab_rg, "field 'tabRG'");
        view = finder.findRequiredView(source, R.id.tab_cursor_iv, "field 'tabCursorIV'");
        target.tabCursorIV = finder.castView(view, R.id.tab_cursor_iv, "field 'tabCursorIV'");
        view = finder.findRequiredView(source, R.id.content_vp, "field 'contentVP'");
        target.contentVP = finder.castView(view, R.id.content_vp, "field 'contentVP'");
    }

    @Override
    public void unbind(T target) {
        target.tabRG = null;
        target.tabCursorIV = null;
        target.contentVP = null;
    }
}
