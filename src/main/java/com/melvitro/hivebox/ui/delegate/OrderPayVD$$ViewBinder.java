/*
 * Copies the pay-type RecyclerView from the inflated layout into OrderPayVD.listView on bind,
 * failing if that id is absent, and clears the field again on unbind.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class OrderPayVD$$ViewBinder<T extends OrderPayVD> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.abrp_pay_type_rv, "field 'listView'");
    target.listView = finder.castView(view, R.id.abrp_pay_type_rv, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
