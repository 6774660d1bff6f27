/*
 * Binds the reset-password screen's verify-code and reset buttons, each found as a required view
 * by id, to a new ResetPwdClickListener built from this binder and the target fragment; unbind
 * releases nothing.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class ResetPwdFragment$$ViewBinder<T extends ResetPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_vcode, "method 'onClick'");
    view.setOnClickListener(new ResetPwdClickListener(this,target));
    view = finder.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    view.setOnClickListener(new ResetPwdClickListener(this,target));
  }

  @Override public void unbind(T target) {
  }
}
