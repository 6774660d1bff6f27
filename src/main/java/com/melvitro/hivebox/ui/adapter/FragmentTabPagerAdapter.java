/*
 * Gives a FragmentPagerAdapter one page per FragmentModel in the caller's list, taking both the
 * fragment and the tab title from that model. FragmentPagerAdapter calls getItem only when it
 * holds no fragment for a position yet, so the model's fragment is the one the pager attaches.
 */
package com.melvitro.hivebox.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvitro.hivebox.model.response.FragmentModel;

import java.util.List;

/** Fragment tabs; a tab's title is its model's current title. */
public class FragmentTabPagerAdapter extends FragmentPagerAdapter {
    private final List<FragmentModel> models;

    public FragmentTabPagerAdapter(FragmentManager fm, List<FragmentModel> models) {
        super(fm);
        this.models = models;
    }

    @Override
    public Fragment getItem(int position) {
        return models.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return models.get(position).getTitle();
    }
}
