/*
 * Supplies ViewPager pages for a list of adverts. Each page is a new ImageView built in
 * instantiateItem, filled with the advert picture and added to the container; destroyItem removes
 * it again. Tapping a page starts NormalActivity with the advert passed as "obj".
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvitro.hivebox.common.util.ImageLoaderUtils;
import com.melvitro.hivebox.model.response.AppAdvertInfo;
import com.melvitro.hivebox.ui.activity.NormalActivity;

import java.util.List;

/**
 * Advert banner pages: each shows the advert's picture and opens the advert page (NormalActivity
 * type 18) when tapped.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private final List<AppAdvertInfo> adverts;

    public BannerAdapter(Context context, List<AppAdvertInfo> adverts) {
        this.context = context;
        this.adverts = adverts;
    }

    @Override
    public int getCount() {
        return adverts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppAdvertInfo advert = adverts.get(position);
        ImageView image = new ImageView(context);
        // FIT_XY stretches the picture to fill the page whatever its ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtils.displayImage(advert.getAdsPicSeat(), image);
        image.setOnClickListener(v -> context.startActivity(new Intent(context, NormalActivity.class)
                .putExtra("fragment_type", 18).putExtra("obj", advert)));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view, so it can be removed directly.
        container.removeView((View) object);
    }
}
