/*
 * Wires the download button of a VersionFragment layout to a new VersionDownloadClickListener
 * built from this binder and the target. No fields are bound, so unbind does nothing.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class VersionFragment$$ViewBinder<T extends VersionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_download, "method 'onClick'");
    view.setOnClickListener(new VersionDownloadClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
  }

}
