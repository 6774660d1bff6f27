/*
 * Copies each view from an inflated order-detail layout into the matching field of an
 * OrderInfoDelegate, and clears those fields again. bind looks up each id through the ButterKnife
 * Finder on the given source and casts it to the type the field declares. unbind sets the same
 * seventeen fields back to null, so the delegate must not touch its views after unbind has run.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

/**
 * The type parameter allows the binder to be used for OrderInfoDelegate or any subclass of it,
 * since only the package-visible fields declared there are written.
 */
public class OrderInfoDelegate$$ViewBinder<T extends OrderInfoDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds every field in one pass. Because each lookup uses findRequiredView, a layout that lacks
   * any one of these ids makes the bind fail; it does not leave that field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The descriptive string passed twice names the target field, so a missing view or a wrong
    // view type is reported against that field rather than against the bare id.
    target.tvExpress = finder.castView(finder.findRequiredView(source, R.id.tv_express, "field 'tvExpress'"), R.id.tv_express, "field 'tvExpress'");
    target.tv_address = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
    target.tvOrderPostname = finder.castView(finder.findRequiredView(source, R.id.tv_order_postname, "field 'tvOrderPostname'"), R.id.tv_order_postname, "field 'tvOrderPostname'");
    target.tvOrderPostphone = finder.castView(finder.findRequiredView(source, R.id.tv_order_postphone, "field 'tvOrderPostphone'"), R.id.tv_order_postphone, "field 'tvOrderPostphone'");
    target.tvOrderPostaddress = finder.castView(finder.findRequiredView(source, R.id.tv_order_postaddress, "field 'tvOrderPostaddress'"), R.id.tv_order_postaddress, "field 'tvOrderPostaddress'");
    target.tvOrderGetname = finder.castView(finder.findRequiredView(source, R.id.tv_order_getname, "field 'tvOrderGetname'"), R.id.tv_order_getname, "field 'tvOrderGetname'");
    target.tvOrderGetphone = finder.castView(finder.findRequiredView(source, R.id.tv_order_getphone, "field 'tvOrderGetphone'"), R.id.tv_order_getphone, "field 'tvOrderGetphone'");
    target.tvOrderGetaddress = finder.castView(finder.findRequiredView(source, R.id.tv_order_getaddress, "field 'tvOrderGetaddress'"), R.id.tv_order_getaddress, "field 'tvOrderGetaddress'");
    target.tvOrderGoodType = finder.castView(finder.findRequiredView(source, R.id.tv_order_good_type, "field 'tvOrderGoodType'"), R.id.tv_order_good_type, "field 'tvOrderGoodType'");
    target.tvOrderGoodNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_good_num, "field 'tvOrderGoodNum'"), R.id.tv_order_good_num, "field 'tvOrderGoodNum'");
    target.tvOrderGoodWeight = finder.castView(finder.findRequiredView(source, R.id.tv_order_good_weight, "field 'tvOrderGoodWeight'"), R.id.tv_order_good_weight, "field 'tvOrderGoodWeight'");
    target.order_dashed1 = finder.castView(finder.findRequiredView(source, R.id.order_dashed1, "field 'order_dashed1'"), R.id.order_dashed1, "field 'order_dashed1'");
    target.order_dashed2 = finder.castView(finder.findRequiredView(source, R.id.order_dashed2, "field 'order_dashed2'"), R.id.order_dashed2, "field 'order_dashed2'");
    target.btn_changeExpressNo = finder.castView(finder.findRequiredView(source, R.id.btn_changeExpressNo, "field 'btn_changeExpressNo'"), R.id.btn_changeExpressNo, "field 'btn_changeExpressNo'");
    target.detail_type = finder.castView(finder.findRequiredView(source, R.id.detail_type, "field 'detail_type'"), R.id.detail_type, "field 'detail_type'");
    target.rl_record = finder.castView(finder.findRequiredView(source, R.id.rl_record, "field 'rl_record'"), R.id.rl_record, "field 'rl_record'");
    // The divider field is declared as a plain View, so the found view is assigned directly
    // without the castView step the other fields use.
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  /**
   * Clears every reference that bind set, so the target no longer holds on to views from a layout
   * that is going away.
   */
  @Override
  public void unbind(T target) {
    target.tvExpress = null;
    target.tv_address = null;
    target.tvOrderPostname = null;
    target.tvOrderPostphone = null;
    target.tvOrderPostaddress = null;
    target.tvOrderGetname = null;
    target.tvOrderGetphone = null;
    target.tvOrderGetaddress = null;
    target.tvOrderGoodType = null;
    target.tvOrderGoodNum = null;
    target.tvOrderGoodWeight = null;
    target.order_dashed1 = null;
    target.order_dashed2 = null;
    target.btn_changeExpressNo = null;
    target.detail_type = null;
    target.rl_record = null;
    target.divider = null;
  }
}
