/*
 * Connects BoxBookDelegate's thirteen views to its fields by id. These are the confirm button, the
 * material checkbox, three quantity steppers, three count texts, the address text, three price
 * texts and the total. The price fields are the only ones whose ids differ from their field names:
 * money_big, money_middle and money_small fill tv_money_big, tv_money_middle and tv_money_small.
 */
package com.melvitro.hivebox.ui.delegate;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class BoxBookDelegate$$ViewBinder<T extends BoxBookDelegate> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: a missing id stops binding with an error naming the field.
     * castView converts the found view to the field's declared type, so a layout view of another
     * type also fails here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.comfirm = finder.castView(finder.findRequiredView(source, R.id.comfirm, "field 'comfirm'"), R.id.comfirm, "field 'comfirm'");
        target.materialcheckbox = finder.castView(finder.findRequiredView(source, R.id.materialcheckbox, "field 'materialcheckbox'"), R.id.materialcheckbox, "field 'materialcheckbox'");
        target.addAndSubView_big = finder.castView(finder.findRequiredView(source, R.id.addAndSubView_big, "field 'addAndSubView_big'"), R.id.addAndSubView_big, "field 'addAndSubView_big'");
        target.addAndSubView_mid = finder.castView(finder.findRequiredView(source, R.id.addAndSubView_mid, "field 'addAndSubView_mid'"), R.id.addAndSubView_mid, "field 'addAndSubView_mid'");
        target.addAndSubView_small = finder.castView(finder.findRequiredView(source, R.id.addAndSubView_small, "field 'addAndSubView_small'"), R.id.addAndSubView_small, "field 'addAndSubView_small'");
        target.tv_bigcount = finder.castView(finder.findRequiredView(source, R.id.tv_bigcount, "field 'tv_bigcount'"), R.id.tv_bigcount, "field 'tv_bigcount'");
        target.tv_middlecount = finder.castView(finder.findRequiredView(source, R.id.tv_middlecount, "field 'tv_middlecount'"), R.id.tv_middlecount, "field 'tv_middlecount'");
        target.tv_smallcount = finder.castView(finder.findRequiredView(source, R.id.tv_smallcount, "field 'tv_smallcount'"), R.id.tv_smallcount, "field 'tv_smallcount'");
        target.tv_address = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
        target.tv_money_big = finder.castView(finder.findRequiredView(source, R.id.money_big, "field 'tv_money_big'"), R.id.money_big, "field 'tv_money_big'");
        target.tv_money_middle = finder.castView(finder.findRequiredView(source, R.id.money_middle, "field 'tv_money_middle'"), R.id.money_middle, "field 'tv_money_middle'");
        target.tv_money_small = finder.castView(finder.findRequiredView(source, R.id.money_small, "field 'tv_money_small'"), R.id.money_small, "field 'tv_money_small'");
        target.tv_money_count = finder.castView(finder.findRequiredView(source, R.id.tv_money_count, "field 'tv_money_count'"), R.id.tv_money_count, "field 'tv_money_count'");
    }

    /**
     * Nulls every field that bind sets, so the delegate holds no views after unbinding; any field
     * added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.comfirm = null;
        target.materialcheckbox = null;
        target.addAndSubView_big = null;
        target.addAndSubView_mid = null;
        target.addAndSubView_small = null;
        target.tv_bigcount = null;
        target.tv_middlecount = null;
        target.tv_smallcount = null;
        target.tv_address = null;
        target.tv_money_big = null;
        target.tv_money_middle = null;
        target.tv_money_small = null;
        target.tv_money_count = null;
    }
}
