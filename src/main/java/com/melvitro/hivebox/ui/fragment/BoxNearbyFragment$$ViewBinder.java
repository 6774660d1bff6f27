/*
 * Binds the required box_query_history_rl view to a new BoxNearbyHistoryClickListener built from
 * this binder and the target. That view feeds the fragment's onClick, which hides the floating
 * list. unbind has nothing to clear.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class BoxNearbyFragment$$ViewBinder<T extends BoxNearbyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.box_query_history_rl, "method 'onClick'");
    view.setOnClickListener(new BoxNearbyHistoryClickListener(this, target));
  }

  @Override public void unbind(T target) {
  }
}
