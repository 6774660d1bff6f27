/*
 * Binds the eight views of the subscription detail screen onto a MyBoxSubscribeDetialDelegate: the
 * content container, the order number and type labels, the bottom bar with pay and cancel, the
 * no-more label and the header.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class MyBoxSubscribeDetialDelegate$$ViewBinder<T extends MyBoxSubscribeDetialDelegate> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required and cast to its field's type. no_more_title fills tv_no_more, so the
   * layout must use that id for the label.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_content, "field 'content'");
    target.content = finder.castView(view, R.id.fl_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.no_more_title, "field 'tv_no_more'");
    target.tv_no_more = finder.castView(view, R.id.no_more_title, "field 'tv_no_more'");
    view = finder.findRequiredView(source, R.id.rl_header, "field 'rl_header'");
    target.rl_header = finder.castView(view, R.id.rl_header, "field 'rl_header'");
  }

  /**
   * Resets all eight fields to null. After this every setter of the delegate does nothing, because
   * each one checks its view for null first.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.tv_order_num = null;
    target.tv_type = null;
    target.ll_bottom = null;
    target.tv_pay = null;
    target.tv_cancel = null;
    target.tv_no_more = null;
    target.rl_header = null;
  }
}
