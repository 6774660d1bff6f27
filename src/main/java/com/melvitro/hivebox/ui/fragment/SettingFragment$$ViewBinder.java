/*
 * Binds eight settings rows and buttons, from feedback and share to cache clearing and logout,
 * each found as a required view by id, to its own new SettingClickListener built from this binder
 * and the target fragment. findRequiredView takes the string "method 'onClick'" as a description
 * to use if a view is missing. Nothing is released in unbind, so the listeners stay on the views
 * after it runs.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_feedback_fc, "method 'onClick'");
    view.setOnClickListener(new SettingClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rel_share_fc, "method 'onClick'");
    view.setOnClickListener(new SettingClickListener(this,target));
    view = finder.findRequiredView(source, R.id.setting_reset_tv, "method 'onClick'");
    view.setOnClickListener(new SettingClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rel_download_fc, "method 'onClick'");
    view.setOnClickListener(new SettingClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rel_service_fc, "method 'onClick'");
    view.setOnClickListener(new SettingClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rel_about_fc, "method 'onClick'");
    view.setOnClickListener(new SettingClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rel_cache_fc, "method 'onClick'");
    view.setOnClickListener(new SettingClickListener(this,target));
    view = finder.findRequiredView(source, R.id.setting_logout, "method 'onClick'");
    view.setOnClickListener(new SettingClickListener(this,target));
  }

  @Override public void unbind(T target) {
  }
}
