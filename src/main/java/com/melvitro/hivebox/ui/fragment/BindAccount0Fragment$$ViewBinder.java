/*
 * Binds the required bind_account0 view in the target's layout to a new BindAccount0ClickListener
 * built from this binder and the target. ButterKnife's findRequiredView fails if that id is
 * absent. unbind does nothing because no view fields are stored on the target.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class BindAccount0Fragment$$ViewBinder<T extends BindAccount0Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_account0, "method 'onClick'");
    view.setOnClickListener(new BindAccount0ClickListener(this, target));
  }

  @Override public void unbind(T target) {
  }
}
