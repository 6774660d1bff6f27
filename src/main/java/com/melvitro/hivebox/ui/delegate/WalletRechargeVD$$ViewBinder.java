/*
 * Binds the amount input and the recharge button of WalletRechargeVD from the layout by id. Each
 * lookup is required and fails with the field name in its message if the view is absent; unbind
 * nulls both fields.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class WalletRechargeVD$$ViewBinder<T extends WalletRechargeVD> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.awr_fee_cet, "field 'amountET'");
    target.amountET = finder.castView(view, R.id.awr_fee_cet, "field 'amountET'");
    view = finder.findRequiredView(source, R.id.awr_recharge_btn, "field 'rechargeBtn'");
    target.rechargeBtn = finder.castView(view, R.id.awr_recharge_btn, "field 'rechargeBtn'");
  }

  @Override public void unbind(T target) {
    target.amountET = null;
    target.rechargeBtn = null;
  }
}
