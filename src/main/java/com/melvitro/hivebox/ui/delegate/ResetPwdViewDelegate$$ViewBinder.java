/*
 * Binds each of the seven view fields of a ResetPwdViewDelegate to the view with the matching id
 * under the given source, and clears them all again on unbind.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class ResetPwdViewDelegate$$ViewBinder<T extends ResetPwdViewDelegate> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each pair of calls looks up one id and casts the view to the field's declared type.
	 * findRequiredView throws if the id is not under source, and the quoted field name appears in
	 * that error. A layout without btn_reset, for instance, fails here at bind time rather than
	 * later.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.edit_phonenumber, "field 'editPhonenumber'");
		target.editPhonenumber = finder.castView(view, R.id.edit_phonenumber, "field 'editPhonenumber'");
		view = finder.findRequiredView(source, R.id.edit_vcode, "field 'editVcode'");
		target.editVcode = finder.castView(view, R.id.edit_vcode, "field 'editVcode'");
		view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
		target.editPwd = finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
		view = finder.findRequiredView(source, R.id.edit_pwd_re, "field 'editRePwd'");
		target.editRePwd = finder.castView(view, R.id.edit_pwd_re, "field 'editRePwd'");
		view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
		target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
		view = finder.findRequiredView(source, R.id.password_visiable, "field 'password_visiable'");
		target.password_visiable = finder.castView(view, R.id.password_visiable, "field 'password_visiable'");
		view = finder.findRequiredView(source, R.id.password_visiable_2, "field 'password_visiable_2'");
		target.password_visiable_2 = finder.castView(view, R.id.password_visiable_2, "field 'password_visiable_2'");
	}

	/**
	 * Sets each bound field back to null so the delegate keeps no reference to the views after
	 * teardown. Any delegate method that uses these fields afterwards gets a NullPointerException.
	 */
	@Override public void unbind(T target) {
		target.editPhonenumber = null;
		target.editVcode = null;
		target.editPwd = null;
		target.editRePwd = null;
		target.btnReset = null;
		target.password_visiable = null;
		target.password_visiable_2 = null;
	}
}
