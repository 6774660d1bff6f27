/*
 * Wires two views of a VerifyIDFirstFragment layout, the company row and the submit button, to
 * click listeners. Each listener is a new VerifyIDFirstClickListener built from this binder and
 * the target. No fields are bound, so unbind has nothing to release.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class VerifyIDFirstFragment$$ViewBinder<T extends VerifyIDFirstFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fvif_company_tr, "method 'onClick'");
    view.setOnClickListener(new VerifyIDFirstClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new VerifyIDFirstClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
  }

}
