/*
 * Binds three HomeViewDelegate fields to their views: the banner pager, its indicator group and
 * the newer button. Each lookup fails with the quoted field description if the view is missing or
 * has the wrong type. unbind sets all three fields back to null.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class HomeViewDelegate$$ViewBinder<T extends HomeViewDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advert_vp, "field 'bannerVP'");
    target.bannerVP = finder.castView(view, R.id.advert_vp, "field 'bannerVP'");
    view = finder.findRequiredView(source, R.id.advert_rg, "field 'indicatorRG'");
    target.indicatorRG = finder.castView(view, R.id.advert_rg, "field 'indicatorRG'");
    view = finder.findRequiredView(source, R.id.newer_wallet_ib, "field 'newer_ib'");
    target.newer_ib = finder.castView(view, R.id.newer_wallet_ib, "field 'newer_ib'");
  }

  @Override public void unbind(T target) {
    target.bannerVP = null;
    target.indicatorRG = null;
    target.newer_ib = null;
  }
}
