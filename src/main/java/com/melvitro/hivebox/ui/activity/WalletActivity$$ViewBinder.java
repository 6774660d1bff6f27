/*
 * Binds click listeners for WalletActivity. The views wallet_to_alypay and wallet_income_detail
 * must both exist, and each gets its own WalletClickListener holding the binder and target; unbind
 * does nothing.
 */
package com.melvitro.hivebox.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_to_alypay, "method 'onClick'");
    view.setOnClickListener(
      new WalletClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.wallet_income_detail, "method 'onClick'");
    view.setOnClickListener(
      new WalletClickListener(this, target)
    );
  }

  @Override public void unbind(T target) {
  }
}
