/*
 * Shows a pager of guide images with a row of dot indicators, then opens a login or main screen
 * through the adapter's callback. setupPager builds one ImageView per guideImages entry, attaches
 * a page-change listener built with this activity, and creates the dots. onPageSelected keeps
 * exactly one dot disabled to mark the current page. enterApp picks its target from whether the
 * session holds a token and a phone number.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.ImageLoaderUtils;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.ui.adapter.GuidePagerAdapter;
import com.melvitro.hivebox.ui.delegate.GuideViewDelegate;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 引导界面
 */
public class GuideActivity extends BaseActivity<GuideViewDelegate> {
    /**
     * The array length sets both the number of pages and the number of dots.
     */
    private Integer[] guideImages = new Integer[]{R.drawable.ic_guide_one, R.drawable.ic_guide_two, R.drawable.ic_guide_three};

    private ImageView[] dots;

    private int currentPage;

    /**
     * Four cases: token and phone lead to MainActivity, token without phone to LoginActivity,
     * phone without token to LoginWithMobileActivity, and neither to LoginActivity.
     */
    private Class<?> getNextActivityClass() {
        String token = UserSession.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            //已登录
            UserSession instance = UserSession.getInstance();
            if (TextUtils.isEmpty(instance.getPhone())) {
                return LoginActivity.class;
            } else {
                //直接进入app
                return MainActivity.class;
            }
        } else {
            //未登录
            UserSession instance = UserSession.getInstance();
            if (!TextUtils.isEmpty(instance.getPhone())) {
                //快捷登录界面及验证码
                return LoginWithMobileActivity.class;
            } else {
                return LoginActivity.class;
            }

        }
    }

    @Override
    public boolean isNoTitle() {
        return true;
    }

    @Override
    public Class<GuideViewDelegate> getDelegateClass() {
        return GuideViewDelegate.class;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted on every start rather than once in onCreate, so it fires again when the user
        // comes back to this screen.
        postEvent("relogin", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    final void onPageSelected(int page) {
        // Ignores out-of-range pages and a repeat of the current page, which protects the direct
        // dots indexing. Example: moving from page 0 to 2 disables dot 2, enables dot 0 and sets
        // currentPage to 2.
        if (page >= 0 && page <= guideImages.length - 1 && currentPage != page) {
            dots[page].setEnabled(false);
            dots[currentPage].setEnabled(true);
            currentPage = page;
        }
    }

    final ImageView createGuideImage(int resId) {
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtils.displayImage("drawable://" + resId, image);
        return image;
    }

    private void setupPager() {
        delegate.setPagerAdapter(new GuidePagerAdapter(buildPageViews(), v -> enterApp()));
        delegate.getViewPager().addOnPageChangeListener(new GuidePageChangeListener(this));
        // The dots are created in the same call that attaches the listener, so they exist before
        // any swipe can reach onPageSelected.
        setupDots();
    }

    private void setupDots() {
        LinearLayout dotLayout = ButterKnife.findById(this, R.id.ll_dot);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so each dot has 10 px on its left and right.
        params.setMargins(10, 0, 10, 0);
        dots = new ImageView[guideImages.length];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.dot);
            dotLayout.addView(dots[i]);
        }
        currentPage = 0;
        // Page 0 starts as current, matching the pager's first page.
        dots[currentPage].setEnabled(false);
    }

    private List<ImageView> buildPageViews() {
        ArrayList<ImageView> views = new ArrayList<>();
        // Observable.from with no scheduler emits synchronously, so views is full before it is
        // returned.
        Observable.from(guideImages).map(this::createGuideImage).subscribe(views::add);
        return views;
    }

    final void enterApp() {
        Intent intent = new Intent(this, getNextActivityClass());
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
