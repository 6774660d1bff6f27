/*
 * Binds the share screen's three icons, each found as a required view by id, to a new
 * ShareClickListener built from this binder and the target fragment. Each listener gets both the
 * binder and the fragment. unbind does nothing, so nothing is released.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class ShareFragment$$ViewBinder<T extends ShareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_wx, "method 'onClick'");
    view.setOnClickListener(new ShareClickListener(this,target));
    view = finder.findRequiredView(source, R.id.img_timeline, "method 'onClick'");
    view.setOnClickListener(new ShareClickListener(this,target));
    view = finder.findRequiredView(source, R.id.img_more, "method 'onClick'");
    view.setOnClickListener(new ShareClickListener(this,target));
  }

  @Override public void unbind(T target) {
  }
}
