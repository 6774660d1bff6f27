/*
 * Binds ExpressSearchActivity's views through ButterKnife: bind looks up the search EditText and
 * stores it in the target's field, then gives the submit button and the history row click
 * listeners that both forward to the target's onClick. unbind only clears the field and leaves the
 * listeners on the views.
 */
package com.melvitro.hivebox.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class ExpressSearchActivity$$ViewBinder<T extends ExpressSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and the description names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.et_search_express, "field 'et_search_express'");
        target.et_search_express = finder.castView(view, R.id.et_search_express, "field 'et_search_express'");
        view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_express_history, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View v) {
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.et_search_express = null;
    }
}
