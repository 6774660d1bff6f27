/*
 * Binds the twelve @Bind fields of ChangeExpressDelegate. For each id, bind requires the view to
 * exist under source and casts it to the field's type, failing with the quoted field name
 * otherwise. unbind sets all twelve fields back to null so no views stay referenced after the
 * layout goes away.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class ChangeExpressDelegate$$ViewBinder<T extends com.melvitro.hivebox.ui
        .delegate.ChangeExpressDelegate> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The three tv_order_post* views receive the deliver record's user name, mobile and
        // address in bindExpressInfo.
        view = finder.findRequiredView(source, R.id.tv_order_postname, "field 'tvOrderPostname'");
        target.tvOrderPostname = finder.castView(view, R.id.tv_order_postname, "field " +
                "'tvOrderPostname'");
        // The description string is split across lines only for length; the message is the same
        // single field text.
        view = finder.findRequiredView(source, R.id.tv_order_postphone, "field " +
                "'tvOrderPostphone'");
        target.tvOrderPostphone = finder.castView(view, R.id.tv_order_postphone, "field " +
                "'tvOrderPostphone'");
        view = finder.findRequiredView(source, R.id.tv_order_postaddress, "field " +
                "'tvOrderPostaddress'");
        target.tvOrderPostaddress = finder.castView(view, R.id.tv_order_postaddress, "field " +
                "'tvOrderPostaddress'");
        // The tv_order_get* views take the receiver record's user name, mobile and address.
        view = finder.findRequiredView(source, R.id.tv_order_getname, "field 'tvOrderGetname'");
        target.tvOrderGetname = finder.castView(view, R.id.tv_order_getname, "field " +
                "'tvOrderGetname'");
        view = finder.findRequiredView(source, R.id.tv_order_getphone, "field 'tvOrderGetphone'");
        target.tvOrderGetphone = finder.castView(view, R.id.tv_order_getphone, "field " +
                "'tvOrderGetphone'");
        view = finder.findRequiredView(source, R.id.tv_order_getaddress, "field " +
                "'tvOrderGetaddress'");
        target.tvOrderGetaddress = finder.castView(view, R.id.tv_order_getaddress, "field " +
                "'tvOrderGetaddress'");
        // These are the goods rows for item name, count and weight, each written only when its
        // value is non-empty.
        view = finder.findRequiredView(source, R.id.tv_order_good_type, "field 'tvOrderGoodType'");
        target.tvOrderGoodType = finder.castView(view, R.id.tv_order_good_type, "field " +
                "'tvOrderGoodType'");
        view = finder.findRequiredView(source, R.id.tv_order_good_num, "field 'tvOrderGoodNum'");
        target.tvOrderGoodNum = finder.castView(view, R.id.tv_order_good_num, "field " +
                "'tvOrderGoodNum'");
        view = finder.findRequiredView(source, R.id.tv_order_good_weight, "field " +
                "'tvOrderGoodWeight'");
        target.tvOrderGoodWeight = finder.castView(view, R.id.tv_order_good_weight, "field " +
                "'tvOrderGoodWeight'");
        // The change button and scan image only get click listeners from the caller, and
        // setExpressNo writes the express-number input.
        view = finder.findRequiredView(source, R.id.btn_change, "field 'btn_change'");
        target.btn_change = finder.castView(view, R.id.btn_change, "field 'btn_change'");
        // scan_image must be an ImageView, since castView rejects any other view type at bind
        // time.
        view = finder.findRequiredView(source, R.id.scan_image, "field 'scan_image'");
        target.scan_image = finder.castView(view, R.id.scan_image, "field 'scan_image'");
        view = finder.findRequiredView(source, R.id.et_express, "field 'et_express'");
        target.et_express = finder.castView(view, R.id.et_express, "field 'et_express'");
    }

    /**
     * Fields are nulled in the same order as bind; calling a delegate setter after this throws
     * NullPointerException.
     */
    @Override public void unbind(T target) {
        target.tvOrderPostname = null;
        target.tvOrderPostphone = null;
        target.tvOrderPostaddress = null;
        target.tvOrderGetname = null;
        target.tvOrderGetphone = null;
        target.tvOrderGetaddress = null;
        target.tvOrderGoodType = null;
        target.tvOrderGoodNum = null;
        target.tvOrderGoodWeight = null;
        target.btn_change = null;
        target.scan_image = null;
        target.et_express = null;
    }
}
