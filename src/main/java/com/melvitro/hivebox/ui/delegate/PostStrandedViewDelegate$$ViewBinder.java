/*
 * Binds PostStrandedViewDelegate. bind finds el_post in source, casts it to ExpandableListView and
 * stores it in the delegate, and unbind sets the field to null again.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class PostStrandedViewDelegate$$ViewBinder<T extends PostStrandedViewDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.el_post, "field 'el_post'");
    target.el_post = finder.castView(view, R.id.el_post, "field 'el_post'");
  }

  @Override public void unbind(T target) {
    target.el_post = null;
  }
}
