/*
 * Connects BoxQueryActivity's click handler through Butter Knife: bind looks up the required
 * history view and forwards its clicks, debounced, to target.onClick, while unbind does nothing
 * because no view fields are kept.
 */
package com.melvitro.hivebox.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvitro.hivebox.R;

public class BoxQueryActivity$$ViewBinder<T extends BoxQueryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.box_query_history_rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
