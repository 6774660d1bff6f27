/*
 * Binds the radioGroup field of a WalletRevenueVD to switch_tab_two_rg under the given source,
 * throwing if that id is missing, and nulls it on unbind.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class WalletRevenueVD$$ViewBinder<T extends WalletRevenueVD> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_tab_two_rg, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.switch_tab_two_rg, "field 'radioGroup'");
  }

  @Override public void unbind(T target) {
    target.radioGroup = null;
  }
}
