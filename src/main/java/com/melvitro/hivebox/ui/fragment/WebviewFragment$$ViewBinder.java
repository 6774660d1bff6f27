/*
 * Attaches a click listener to the required retry view of a WebviewFragment, passing the binder
 * and the target to the listener; findRequiredView fails with the given description when the
 * layout lacks that view.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class WebviewFragment$$ViewBinder<T extends WebviewFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.retry_tv, "method 'onClick'");
        view.setOnClickListener(
                new RetryClickListener(this, target));
    }

    @Override public void unbind(T target) {
    }
}
