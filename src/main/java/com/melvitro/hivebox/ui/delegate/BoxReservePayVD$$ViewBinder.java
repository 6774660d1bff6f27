/*
 * Binds the single listView field of BoxReservePayVD to abrp_pay_type_rv, failing if that view is
 * absent or not a RecyclerView; unbind clears the field back to null.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class BoxReservePayVD$$ViewBinder<T extends com.melvitro.hivebox.ui.delegate.BoxReservePayVD>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.abrp_pay_type_rv, "field 'listView'");
        target.listView = finder.castView(view, R.id.abrp_pay_type_rv, "field 'listView'");
    }

    @Override public void unbind(T target) {
        target.listView = null;
    }
}
