/*
 * Binds ReceiveFinishDetailDelegate. bind finds el_receive_history_detail in source, casts it to
 * ExpandableListView and assigns the field, while unbind sets that field to null again.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class ReceiveFinishDetailDelegate$$ViewBinder<T extends ReceiveFinishDetailDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.el_receive_history_detail, "field 'el_receive_history_detail'");
    target.el_receive_history_detail = finder.castView(view, R.id.el_receive_history_detail, "field 'el_receive_history_detail'");
  }

  @Override public void unbind(T target) {
    target.el_receive_history_detail = null;
  }
}
