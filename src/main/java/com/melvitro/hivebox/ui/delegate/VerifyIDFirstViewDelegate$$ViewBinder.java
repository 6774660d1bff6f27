/*
 * Binds the eight view fields of a VerifyIDFirstViewDelegate to views found by id under source,
 * and clears them on unbind. The fields are four inputs, the company label, the submit button, the
 * invite table and the company row.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class VerifyIDFirstViewDelegate$$ViewBinder<T extends VerifyIDFirstViewDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required. findRequiredView throws with the quoted field name if an id is missing,
   * and castView fails if the view is not of the field's type. The layout must therefore contain
   * all eight ids, including the invite table and company row even when they are later hidden.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verify_id_card, "field 'editIdcard'");
    target.editIdcard = finder.castView(view, R.id.verify_id_card, "field 'editIdcard'");
    view = finder.findRequiredView(source, R.id.verify_id_realname, "field 'editTruename'");
    target.editTruename = finder.castView(view, R.id.verify_id_realname, "field 'editTruename'");
    view = finder.findRequiredView(source, R.id.fvif_company_tv, "field 'textCompany'");
    target.textCompany = finder.castView(view, R.id.fvif_company_tv, "field 'textCompany'");
    view = finder.findRequiredView(source, R.id.fvif_job_number_cet, "field 'editJobNumber'");
    target.editJobNumber = finder.castView(view, R.id.fvif_job_number_cet, "field 'editJobNumber'");
    view = finder.findRequiredView(source, R.id.fvif_station_id_cet, "field 'editStation'");
    target.editStation = finder.castView(view, R.id.fvif_station_id_cet, "field 'editStation'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      view = finder.findRequiredView(source, R.id.tl_invite, "field 'tl_invite'");
      target.tl_invite = finder.castView(view, R.id.tl_invite, "field 'tl_invite'");
      view = finder.findRequiredView(source, R.id.fvif_company_tr, "field 'tr_company'");
      target.tr_company = finder.castView(view, R.id.fvif_company_tr, "field 'tr_company'");
  }

  /**
   * Nulls all eight fields so the delegate keeps no reference to the destroyed views; the
   * delegate's field-based methods must not run after this.
   */
  @Override public void unbind(T target) {
    target.editIdcard = null;
    target.editTruename = null;
    target.textCompany = null;
    target.editJobNumber = null;
    target.editStation = null;
    target.btnSubmit = null;
      target.tl_invite = null;
      target.tr_company = null;
  }
}
