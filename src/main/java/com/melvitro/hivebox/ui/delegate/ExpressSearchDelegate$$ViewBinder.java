/*
 * Connects each @Bind field of ExpressSearchDelegate to the view with the matching id, and
 * releases those references again. bind looks up each id in source through the ButterKnife Finder
 * and stores the result on target. A lookup fails with the quoted field description when the view
 * is missing or has the wrong type. unbind nulls the same sixteen fields. bind must run after the
 * layout exists and before any delegate method touches these fields.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class ExpressSearchDelegate$$ViewBinder<T extends ExpressSearchDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as an Activity or a root View. The single local
   * view is reused for every lookup, and the lookups run in field order. The first id that cannot
   * be found stops binding there, so no later field gets set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_tab_two, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.switch_tab_two, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.left_item_rb, "field 'leftRB'");
    target.leftRB = finder.castView(view, R.id.left_item_rb, "field 'leftRB'");
    view = finder.findRequiredView(source, R.id.right_item_rb, "field 'rightRB'");
    target.rightRB = finder.castView(view, R.id.right_item_rb, "field 'rightRB'");
    view = finder.findRequiredView(source, R.id.ll_express_detail, "field 'll_express_detail'");
    target.ll_express_detail = finder.castView(view, R.id.ll_express_detail, "field 'll_express_detail'");
    view = finder.findRequiredView(source, R.id.et_search_express, "field 'et_search_express'");
    target.et_search_express = finder.castView(view, R.id.et_search_express, "field 'et_search_express'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_sendtime, "field 'tv_sendtime'");
    target.tv_sendtime = finder.castView(view, R.id.tv_sendtime, "field 'tv_sendtime'");
    view = finder.findRequiredView(source, R.id.ll_paystatus, "field 'll_paystatus'");
    target.ll_paystatus = finder.castView(view, R.id.ll_paystatus, "field 'll_paystatus'");
    view = finder.findRequiredView(source, R.id.ll_posttime, "field 'll_posttime'");
    target.ll_posttime = finder.castView(view, R.id.ll_posttime, "field 'll_posttime'");
    view = finder.findRequiredView(source, R.id.ll_sendtime, "field 'll_sendtime'");
    target.ll_sendtime = finder.castView(view, R.id.ll_sendtime, "field 'll_sendtime'");
    view = finder.findRequiredView(source, R.id.ll_gettime, "field 'll_gettime'");
    target.ll_gettime = finder.castView(view, R.id.ll_gettime, "field 'll_gettime'");
    view = finder.findRequiredView(source, R.id.ll_express_history, "field 'll_express_history'");
    target.ll_express_history = finder.castView(view, R.id.ll_express_history, "field 'll_express_history'");
    view = finder.findRequiredView(source, R.id.ll_result_null, "field 'll_result_null'");
    target.ll_result_null = finder.castView(view, R.id.ll_result_null, "field 'll_result_null'");
    // express_search is declared as a plain View, so the found view is stored directly without a
    // castView step.
    view = finder.findRequiredView(source, R.id.express_search, "field 'express_search'");
    target.express_search = view;
    view = finder.findRequiredView(source, R.id.rv_express_history, "field 'rv_express_history'");
    target.rv_express_history = finder.castView(view, R.id.rv_express_history, "field 'rv_express_history'");
    view = finder.findRequiredView(source, R.id.exList_search_phone, "field 'exList_search_phone'");
    target.exList_search_phone = finder.castView(view, R.id.exList_search_phone, "field 'exList_search_phone'");
  }

  /**
   * After this runs, any delegate method that reads one of these fields throws
   * NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.leftRB = null;
    target.rightRB = null;
    target.ll_express_detail = null;
    target.et_search_express = null;
    target.tv_money = null;
    target.tv_sendtime = null;
    target.ll_paystatus = null;
    target.ll_posttime = null;
    target.ll_sendtime = null;
    target.ll_gettime = null;
    target.ll_express_history = null;
    target.ll_result_null = null;
    target.express_search = null;
    target.rv_express_history = null;
    target.exList_search_phone = null;
  }
}
