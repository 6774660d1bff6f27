/*
 * Binds the four view fields of an InviteRankListVD from a source view tree and later clears them.
 * bind must run before any delegate method touches those fields.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.ui.adapter.recyclerview.CustomRecyclerView;

public class InviteRankListVD$$ViewBinder<T extends InviteRankListVD> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source as a required view, so a missing view fails here with the
   * quoted field name. castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_chart_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.invite_chart_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.switch_tab_two_rg, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.switch_tab_two_rg, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.left_item_rb, "field 'leftRB'");
    target.leftRB = finder.castView(view, R.id.left_item_rb, "field 'leftRB'");
    view = finder.findRequiredView(source, R.id.right_item_rb, "field 'rightRB'");
    target.rightRB = finder.castView(view, R.id.right_item_rb, "field 'rightRB'");
  }

  /**
   * Clears the same four fields that bind set and leaves footerView alone.
   */
  @Override public void unbind(T target) {
    target.contentView = null;
    target.radioGroup = null;
    target.leftRB = null;
    target.rightRB = null;
  }
}
