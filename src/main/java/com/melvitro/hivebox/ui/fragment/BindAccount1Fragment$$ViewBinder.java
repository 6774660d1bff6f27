/*
 * Attaches click listeners to two required views, the verify-code button and the next button. Each
 * gets its own BindAccount1ClickListener built from this binder and the target. Both views lead to
 * the fragment's single onClick(View), which tells them apart by view id. Nothing is stored on the
 * target, so unbind has nothing to release.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class BindAccount1Fragment$$ViewBinder<T extends BindAccount1Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_account1_verify_btn, "method 'onClick'");
    view.setOnClickListener(new BindAccount1ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.bind_account1_next_btn, "method 'onClick'");
    view.setOnClickListener(new BindAccount1ClickListener(this, target));
  }

  @Override public void unbind(T target) {
  }
}
