/*
 * Binds the tab RadioGroup and its two RadioButtons of BoxReserveViewDelegate by id. Each view is
 * required and cast to its field's type, with the quoted field name in any failure message. unbind
 * returns all three fields to null so the delegate holds no views afterwards.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class BoxReserveViewDelegate$$ViewBinder<T extends com.melvitro.hivebox.ui
        .delegate.BoxReserveViewDelegate> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.switch_tab_two, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.switch_tab_two, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.left_item_rb, "field 'leftRB'");
        target.leftRB = finder.castView(view, R.id.left_item_rb, "field 'leftRB'");
        view = finder.findRequiredView(source, R.id.right_item_rb, "field 'rightRB'");
        target.rightRB = finder.castView(view, R.id.right_item_rb, "field 'rightRB'");
    }

    @Override public void unbind(T target) {
        target.radioGroup = null;
        target.leftRB = null;
        target.rightRB = null;
    }
}
