/*
 * Binds the amount input of a WalletApplyCashVD to wallet_apply_cash_et under the given source,
 * throwing if that id is missing, and clears the field on unbind.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class WalletApplyCashVD$$ViewBinder<T extends WalletApplyCashVD> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_apply_cash_et, "field 'applyCashET'");
    target.applyCashET = finder.castView(view, R.id.wallet_apply_cash_et, "field 'applyCashET'");
  }

  @Override public void unbind(T target) {
    target.applyCashET = null;
  }
}
