/*
 * Assigns the nine view fields of a PermissionOpeningDelegate from the views with the matching ids
 * in a source object, and clears them again. bind finds each view with findRequiredView and checks
 * its type with castView, so a missing or wrongly typed view stops the binding with an error that
 * names the field. unbind nulls all nine fields, and after that the delegate's getters and setters
 * would meet null fields.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

/**
 * The field assignments rely on the binder sharing the delegate's package, because those fields
 * are package-private.
 */
public class PermissionOpeningDelegate$$ViewBinder<T extends PermissionOpeningDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tr_idcard, "field 'tr_idcard'");
    target.tr_idcard = finder.castView(view, R.id.tr_idcard, "field 'tr_idcard'");
    view = finder.findRequiredView(source, R.id.tr_jobno, "field 'tr_jobno'");
    target.tr_jobno = finder.castView(view, R.id.tr_jobno, "field 'tr_jobno'");
    view = finder.findRequiredView(source, R.id.et_employeeNo, "field 'et_employeeNo'");
    target.et_employeeNo = finder.castView(view, R.id.et_employeeNo, "field 'et_employeeNo'");
    view = finder.findRequiredView(source, R.id.et_couriername, "field 'et_couriername'");
    target.et_couriername = finder.castView(view, R.id.et_couriername, "field 'et_couriername'");
    view = finder.findRequiredView(source, R.id.et_courierphone, "field 'et_courierphone'");
    target.et_courierphone = finder.castView(view, R.id.et_courierphone, "field 'et_courierphone'");
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'et_idcard'");
    target.et_idcard = finder.castView(view, R.id.et_idcard, "field 'et_idcard'");
    view = finder.findRequiredView(source, R.id.et_courierIDcard_front, "field 'et_courierIDcard_front'");
    target.et_courierIDcard_front = finder.castView(view, R.id.et_courierIDcard_front, "field 'et_courierIDcard_front'");
    view = finder.findRequiredView(source, R.id.et_courierIDcard_back, "field 'et_courierIDcard_back'");
    target.et_courierIDcard_back = finder.castView(view, R.id.et_courierIDcard_back, "field 'et_courierIDcard_back'");
    // The only field whose name differs from its id: apto_company_tv fills companyTV.
    view = finder.findRequiredView(source, R.id.apto_company_tv, "field 'companyTV'");
    target.companyTV = finder.castView(view, R.id.apto_company_tv, "field 'companyTV'");
  }

  /**
   * Clears exactly the fields that bind assigned; the front and back image views are not fields
   * and so are not cleared here.
   */
  @Override public void unbind(T target) {
    target.tr_idcard = null;
    target.tr_jobno = null;
    target.et_employeeNo = null;
    target.et_couriername = null;
    target.et_courierphone = null;
    target.et_idcard = null;
    target.et_courierIDcard_front = null;
    target.et_courierIDcard_back = null;
    target.companyTV = null;
  }
}
