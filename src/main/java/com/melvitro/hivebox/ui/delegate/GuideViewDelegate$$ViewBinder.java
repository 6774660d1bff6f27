/*
 * Binds GuideViewDelegate's guideVP to the guide_viewpager view, failing with the quoted field
 * description if the view is missing or is not a ViewPager, and sets the field back to null in
 * unbind.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class GuideViewDelegate$$ViewBinder<T extends GuideViewDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_viewpager, "field 'guideVP'");
    target.guideVP = finder.castView(view, R.id.guide_viewpager, "field 'guideVP'");
  }

  @Override public void unbind(T target) {
    target.guideVP = null;
  }
}
