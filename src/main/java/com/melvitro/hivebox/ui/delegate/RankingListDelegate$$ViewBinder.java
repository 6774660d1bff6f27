/*
 * Binds the nine view fields of RankingListDelegate from source and clears them in unbind. For the
 * pager and radio group the field names differ from the ids, so rankVP comes from advert_vp and
 * rankRG from advert_rg.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class RankingListDelegate$$ViewBinder<T extends RankingListDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advert_vp, "field 'rankVP'");
    target.rankVP = finder.castView(view, R.id.advert_vp, "field 'rankVP'");
    view = finder.findRequiredView(source, R.id.advert_rg, "field 'rankRG'");
    target.rankRG = finder.castView(view, R.id.advert_rg, "field 'rankRG'");
    // The four time containers are stored as plain View with no cast because their fields are
    // declared as View. Their text views are found later inside each container.
    view = finder.findRequiredView(source, R.id.ranking_list_day, "field 'dayView'");
    target.dayView = view;
    view = finder.findRequiredView(source, R.id.ranking_list_hour, "field 'hourView'");
    target.hourView = view;
    view = finder.findRequiredView(source, R.id.ranking_list_minute, "field 'minuteView'");
    target.minuteView = view;
    view = finder.findRequiredView(source, R.id.ranking_list_mills, "field 'millsView'");
    target.millsView = view;
    view = finder.findRequiredView(source, R.id.ranking_list_lv, "field 'rankListView'");
    target.rankListView = finder.castView(view, R.id.ranking_list_lv, "field 'rankListView'");
    view = finder.findRequiredView(source, R.id.ranking_list_city_sp, "field 'citySpinner'");
    target.citySpinner = finder.castView(view, R.id.ranking_list_city_sp, "field 'citySpinner'");
    view = finder.findRequiredView(source, R.id.ranking_list_num_sp, "field 'periodSpinner'");
    target.periodSpinner = finder.castView(view, R.id.ranking_list_num_sp, "field 'periodSpinner'");
  }

  /**
   * Every field set in bind is nulled here, so the delegate holds no views after unbinding. Any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.rankVP = null;
    target.rankRG = null;
    target.dayView = null;
    target.hourView = null;
    target.minuteView = null;
    target.millsView = null;
    target.rankListView = null;
    target.citySpinner = null;
    target.periodSpinner = null;
  }
}
