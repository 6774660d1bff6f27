/*
 * Binds the code input, send-code button and pay button of a WalletPayVD by id under the given
 * source, and nulls them on unbind.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class WalletPayVD$$ViewBinder<T extends WalletPayVD> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field name if an id is missing, so all three views
   * must exist under source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.awp_input_code_et, "field 'inputCodeET'");
    target.inputCodeET = finder.castView(view, R.id.awp_input_code_et, "field 'inputCodeET'");
    view = finder.findRequiredView(source, R.id.awp_send_code_btn, "field 'sendVerifyCodeBtn'");
    target.sendVerifyCodeBtn = finder.castView(view, R.id.awp_send_code_btn, "field 'sendVerifyCodeBtn'");
    view = finder.findRequiredView(source, R.id.awp_pay_btn, "field 'payBtn'");
    target.payBtn = finder.castView(view, R.id.awp_pay_btn, "field 'payBtn'");
  }

  @Override public void unbind(T target) {
    target.inputCodeET = null;
    target.sendVerifyCodeBtn = null;
    target.payBtn = null;
  }
}
