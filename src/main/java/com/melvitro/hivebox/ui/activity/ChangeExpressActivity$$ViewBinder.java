/*
 * Generated binding that sets ChangeExpressActivity's et_express field from the required view
 * R.id.et_express, failing with that field name when it is absent, and clears it on unbind.
 */
package com.melvitro.hivebox.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class ChangeExpressActivity$$ViewBinder<T extends ChangeExpressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.et_express = finder.castView(finder.findRequiredView(source, R.id.et_express, "field 'et_express'"), R.id.et_express, "field 'et_express'");
    }

    @Override
    public void unbind(T target) {
        target.et_express = null;
    }
}
