/*
 * Binds the view with id success_btn in the given source to SuccessFragment.onClick through a
 * DebouncingOnClickListener. findRequiredView makes binding fail when that view is missing, and
 * unbind has nothing to release because no view is stored on the target.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvitro.hivebox.R;

public class SuccessFragment$$ViewBinder<T extends com.melvitro.hivebox.ui.fragment.SuccessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.success_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
