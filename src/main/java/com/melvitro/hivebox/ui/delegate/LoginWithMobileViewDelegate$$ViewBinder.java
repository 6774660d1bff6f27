/*
 * Binds the mobile-login delegate's phone label, password input and visibility check box, and
 * unbind clears them.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class LoginWithMobileViewDelegate$$ViewBinder<T extends LoginWithMobileViewDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * All three ids are required and cast to their field types, so a missing or mismatched view
   * fails binding with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_mobile, "field 'userNameTV'");
    target.userNameTV = finder.castView(view, R.id.text_mobile, "field 'userNameTV'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'userPwd'");
    target.userPwd = finder.castView(view, R.id.edit_password, "field 'userPwd'");
    view = finder.findRequiredView(source, R.id.password_visiable, "field 'password_visiable'");
    target.password_visiable = finder.castView(view, R.id.password_visiable, "field 'password_visiable'");
  }

  @Override public void unbind(T target) {
    target.userNameTV = null;
    target.userPwd = null;
    target.password_visiable = null;
  }
}
