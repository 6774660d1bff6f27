/*
 * Binds the four clickable views of the mobile registration layout to the fragment's single
 * onClick method, wrapping each in a DebouncingOnClickListener.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvitro.hivebox.R;

public class MobileRegistFragment$$ViewBinder<T extends MobileRegistFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails when the id is missing from the layout, and the description string
      // names the binding in that error.
      view = finder.findRequiredView(source, R.id.btn_regist, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.btn_vcode, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.text_douchement, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.mobile_regist_login, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nothing is stored on the target during bind, so there is nothing to release here.
   */
  @Override
  public void unbind(T target) {
  }
}
