/*
 * Binds the login screen's two text inputs, its login button and its password-visibility check box
 * onto a LoginViewDelegate, and unbind clears them again.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class LoginViewDelegate$$ViewBinder<T extends LoginViewDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required: a missing view stops binding with an error naming the field. castView
   * checks each view against its field's type, so a layout that uses a different widget class for
   * any of these ids fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_username, "field 'editUsername'");
    target.editUsername = finder.castView(view, R.id.edit_username, "field 'editUsername'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.login_btn, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.password_visiable, "field 'password_visiable'");
    target.password_visiable = finder.castView(view, R.id.password_visiable, "field 'password_visiable'");
  }

  /**
   * Nulling the fields releases the views. After this, initViews and the getters fail with a null
   * reference.
   */
  @Override public void unbind(T target) {
    target.editUsername = null;
    target.editPassword = null;
    target.btn_login = null;
    target.password_visiable = null;
  }
}
