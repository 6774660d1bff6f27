/*
 * Wires the next button of a WalletModifyFragment layout to a new WalletModifyNextClickListener
 * built from this binder and the target. No fields are bound, so unbind does nothing.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class WalletModifyFragment$$ViewBinder<T extends WalletModifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_modify_netx_btn, "method 'onClick'");
    view.setOnClickListener(new WalletModifyNextClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
  }

}
