/*
 * Wires click handling for the permission-opening screen. bind looks up six views in the source
 * and gives each its own PermissionOpeningClickListener, built from this binder and the target
 * activity.
 */
package com.melvitro.hivebox.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class PermissionOpeningActivity$$ViewBinder<T extends PermissionOpeningActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These ids match the ones listed in the @OnClick annotation on the activity's onClick.
    // findRequiredView fails with the quoted description if a view is absent from the layout.
    view = finder.findRequiredView(source, R.id.et_courierIDcard_front, "method 'onClick'");
    view.setOnClickListener(new PermissionOpeningClickListener(this,target));
    view = finder.findRequiredView(source, R.id.et_courierIDcard_back, "method 'onClick'");
    view.setOnClickListener(new PermissionOpeningClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_permissonopen, "method 'onClick'");
    view.setOnClickListener(new PermissionOpeningClickListener(this, target));
    view = finder.findRequiredView(source, R.id.id_font, "method 'onClick'");
    view.setOnClickListener(new PermissionOpeningClickListener(this, target));
    view = finder.findRequiredView(source, R.id.id_back, "method 'onClick'");
    view.setOnClickListener(new PermissionOpeningClickListener(this, target));
    view = finder.findRequiredView(source, R.id.apto_company_tv, "method 'onClick'");
    view.setOnClickListener(new PermissionOpeningClickListener(this, target));
  }

  /**
   * There is nothing to clear, since bind stores no view references, only listeners.
   */
  @Override public void unbind(T target) {
  }
}
