/*
 * Pages a fixed list of ImageViews in a ViewPager. Each view is added to the container when its
 * page is instantiated and removed when the page is destroyed, and the view itself serves as the
 * page key.
 */
package com.melvitro.hivebox.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** Guide pages; tapping the last one runs the enter listener. */
public class GuidePagerAdapter extends PagerAdapter {
    private final List<ImageView> pages;
    private final View.OnClickListener onEnter;

    public GuidePagerAdapter(List<ImageView> pages, View.OnClickListener onEnter) {
        this.pages = pages;
        this.onEnter = onEnter;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = pages.get(position);
        // Only the last page gets the enter listener, which is set again each time that page is
        // instantiated; earlier pages are left as they are.
        if (position == pages.size() - 1) {
            page.setOnClickListener(onEnter);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
