/*
 * Binds PostFinishDetailDelegate's expandable list. bind looks up el_post_finish_detail in source,
 * casts it to the field's type and assigns it. unbind sets the field back to null so the delegate
 * drops the view.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class PostFinishDetailDelegate$$ViewBinder<T extends PostFinishDetailDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.el_post_finish_detail, "field 'el_post_finish_detail'");
    target.el_post_finish_detail = finder.castView(view, R.id.el_post_finish_detail, "field 'el_post_finish_detail'");
  }

  @Override public void unbind(T target) {
    target.el_post_finish_detail = null;
  }
}
