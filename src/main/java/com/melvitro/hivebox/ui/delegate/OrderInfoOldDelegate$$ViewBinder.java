/*
 * Connects each view field of an OrderInfoOldDelegate to the view with the matching resource id
 * inside a source object, and clears those fields again. bind looks up each id with
 * findRequiredView and then, for typed fields, checks and converts the result with castView before
 * assigning it. unbind sets every one of those fields back to null. bind has to run before any
 * delegate method reads these fields, and after unbind those methods would meet null fields.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

/**
 * T is bounded to OrderInfoOldDelegate, so the binder can assign the delegate's package-private
 * fields directly; this works because both classes live in the same package.
 */
public class OrderInfoOldDelegate$$ViewBinder<T extends OrderInfoOldDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception naming the field in the description string
   * when the id is absent from source, and castView fails the same way when the view's type does
   * not match the field. A single missing view therefore aborts the whole bind, and the fields
   * after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch for every lookup; it only holds the view for the next assignment.
    View view;
    view = finder.findRequiredView(source, R.id.tv_express, "field 'tvExpress'");
    target.tvExpress = finder.castView(view, R.id.tv_express, "field 'tvExpress'");
    view = finder.findRequiredView(source, R.id.iv_express_type, "field 'ivExpressType'");
    target.ivExpressType = finder.castView(view, R.id.iv_express_type, "field 'ivExpressType'");
    view = finder.findRequiredView(source, R.id.tv_order_gettime, "field 'tvOrderGettime'");
    target.tvOrderGettime = finder.castView(view, R.id.tv_order_gettime, "field 'tvOrderGettime'");
    view = finder.findRequiredView(source, R.id.tv_order_money_status, "field 'tvOrderMoneyStatus'");
    target.tvOrderMoneyStatus = finder.castView(view, R.id.tv_order_money_status, "field 'tvOrderMoneyStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_money_post, "field 'tvOrderMoneyPost'");
    target.tvOrderMoneyPost = finder.castView(view, R.id.tv_order_money_post, "field 'tvOrderMoneyPost'");
    view = finder.findRequiredView(source, R.id.tv_order_money_service, "field 'tvOrderMoneyService'");
    target.tvOrderMoneyService = finder.castView(view, R.id.tv_order_money_service, "field 'tvOrderMoneyService'");
    view = finder.findRequiredView(source, R.id.tv_order_money_settlement, "field 'tvOrderMoneySettlement'");
    target.tvOrderMoneySettlement = finder.castView(view, R.id.tv_order_money_settlement, "field 'tvOrderMoneySettlement'");
    view = finder.findRequiredView(source, R.id.tv_order_postname, "field 'tvOrderPostname'");
    target.tvOrderPostname = finder.castView(view, R.id.tv_order_postname, "field 'tvOrderPostname'");
    view = finder.findRequiredView(source, R.id.tv_order_postphone, "field 'tvOrderPostphone'");
    target.tvOrderPostphone = finder.castView(view, R.id.tv_order_postphone, "field 'tvOrderPostphone'");
    view = finder.findRequiredView(source, R.id.tv_order_postaddress, "field 'tvOrderPostaddress'");
    target.tvOrderPostaddress = finder.castView(view, R.id.tv_order_postaddress, "field 'tvOrderPostaddress'");
    view = finder.findRequiredView(source, R.id.tv_order_getname, "field 'tvOrderGetname'");
    target.tvOrderGetname = finder.castView(view, R.id.tv_order_getname, "field 'tvOrderGetname'");
    view = finder.findRequiredView(source, R.id.tv_order_getphone, "field 'tvOrderGetphone'");
    target.tvOrderGetphone = finder.castView(view, R.id.tv_order_getphone, "field 'tvOrderGetphone'");
    view = finder.findRequiredView(source, R.id.tv_order_getaddress, "field 'tvOrderGetaddress'");
    target.tvOrderGetaddress = finder.castView(view, R.id.tv_order_getaddress, "field 'tvOrderGetaddress'");
    view = finder.findRequiredView(source, R.id.tv_order_good_type, "field 'tvOrderGoodType'");
    target.tvOrderGoodType = finder.castView(view, R.id.tv_order_good_type, "field 'tvOrderGoodType'");
    view = finder.findRequiredView(source, R.id.tv_order_good_num, "field 'tvOrderGoodNum'");
    target.tvOrderGoodNum = finder.castView(view, R.id.tv_order_good_num, "field 'tvOrderGoodNum'");
    view = finder.findRequiredView(source, R.id.tv_order_good_weight, "field 'tvOrderGoodWeight'");
    target.tvOrderGoodWeight = finder.castView(view, R.id.tv_order_good_weight, "field 'tvOrderGoodWeight'");
    // The two label fields keep their snake_case names, and the description strings repeat those
    // names exactly as they stand.
    view = finder.findRequiredView(source, R.id.tv_order_money_settlement_label, "field 'tv_order_money_settlement_label'");
    target.tv_order_money_settlement_label = finder.castView(view, R.id.tv_order_money_settlement_label, "field 'tv_order_money_settlement_label'");
    view = finder.findRequiredView(source, R.id.tv_order_money_post_label, "field 'tv_order_money_post_label'");
    target.tv_order_money_post_label = finder.castView(view, R.id.tv_order_money_post_label, "field 'tv_order_money_post_label'");
    // order_divider is declared as a plain View, so the found view is assigned as is, without a
    // castView step.
    view = finder.findRequiredView(source, R.id.order_divider, "field 'order_divider'");
    target.order_divider = view;
    view = finder.findRequiredView(source, R.id.order_dashed1, "field 'order_dashed1'");
    target.order_dashed1 = finder.castView(view, R.id.order_dashed1, "field 'order_dashed1'");
    view = finder.findRequiredView(source, R.id.order_dashed2, "field 'order_dashed2'");
    target.order_dashed2 = finder.castView(view, R.id.order_dashed2, "field 'order_dashed2'");
    // The change-express-number button is bound last; its click listener, enabled state and
    // visibility are set later through the delegate's own methods.
    view = finder.findRequiredView(source, R.id.btn_changeExpressNo, "field 'btn_changeExpressNo'");
    target.btn_changeExpressNo = finder.castView(view, R.id.btn_changeExpressNo, "field 'btn_changeExpressNo'");
  }

  /**
   * Nulls the same fields that bind set, in the same order. Listeners that were attached to the
   * views are not touched here.
   */
  @Override public void unbind(T target) {
    target.tvExpress = null;
    target.ivExpressType = null;
    target.tvOrderGettime = null;
    target.tvOrderMoneyStatus = null;
    target.tvOrderMoneyPost = null;
    target.tvOrderMoneyService = null;
    target.tvOrderMoneySettlement = null;
    target.tvOrderPostname = null;
    target.tvOrderPostphone = null;
    target.tvOrderPostaddress = null;
    target.tvOrderGetname = null;
    target.tvOrderGetphone = null;
    target.tvOrderGetaddress = null;
    target.tvOrderGoodType = null;
    target.tvOrderGoodNum = null;
    target.tvOrderGoodWeight = null;
    target.tv_order_money_settlement_label = null;
    target.tv_order_money_post_label = null;
    target.order_divider = null;
    target.order_dashed1 = null;
    target.order_dashed2 = null;
    target.btn_changeExpressNo = null;
  }
}
