/*
 * Binds the seven views of the mobile registration form onto a MobileRegistViewDelegate: the
 * phone, password and code inputs, the code and register buttons, the agreement box and the
 * password-visibility box.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class MobileRegistViewDelegate$$ViewBinder<T extends MobileRegistViewDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are resolved in field order. The first missing id or wrong widget type stops binding
   * with an error naming that field, and the fields bound before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_phonenumber, "field 'editPhonenumber'");
    target.editPhonenumber = finder.castView(view, R.id.edit_phonenumber, "field 'editPhonenumber'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
    target.editPwd = finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.edit_vcode, "field 'editVcode'");
    target.editVcode = finder.castView(view, R.id.edit_vcode, "field 'editVcode'");
    view = finder.findRequiredView(source, R.id.btn_vcode, "field 'btnVcode'");
    target.btnVcode = finder.castView(view, R.id.btn_vcode, "field 'btnVcode'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view = finder.findRequiredView(source, R.id.materialcheckbox, "field 'materialcheckbox'");
    target.materialcheckbox = finder.castView(view, R.id.materialcheckbox, "field 'materialcheckbox'");
    view = finder.findRequiredView(source, R.id.password_visiable, "field 'password_visiable'");
    target.password_visiable = finder.castView(view, R.id.password_visiable, "field 'password_visiable'");
  }

  /**
   * Nulls all seven fields, after which the delegate's getters and countDown would reach null
   * views.
   */
  @Override public void unbind(T target) {
    target.editPhonenumber = null;
    target.editPwd = null;
    target.editVcode = null;
    target.btnVcode = null;
    target.btnRegist = null;
    target.materialcheckbox = null;
    target.password_visiable = null;
  }
}
