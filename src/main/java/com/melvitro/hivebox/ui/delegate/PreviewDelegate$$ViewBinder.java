/*
 * Binds PreviewDelegate's image view. bind looks up preview_view in source and assigns it cast to
 * ImageView, and unbind sets it to null so the view is released.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class PreviewDelegate$$ViewBinder<T extends PreviewDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview_view, "field 'preview_view'");
    target.preview_view = finder.castView(view, R.id.preview_view, "field 'preview_view'");
  }

  @Override public void unbind(T target) {
    target.preview_view = null;
  }
}
