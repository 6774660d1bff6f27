/*
 * Shows the user's sent shipments in three tabs: stranded, waiting and completed, each title
 * carrying a count. If the intent has any extras, the counts come from them; otherwise they come
 * from the post-total API. A "tag_refresh_tab_count" bus event later overwrites the completed
 * count. initData runs before initViews, so the titles first built use whatever counts are known
 * by then, and refreshTabTitles rewrites them when a count changes afterwards.
 */
package com.melvitro.hivebox.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.model.response.FragmentModel;
import com.melvitro.hivebox.model.response.PostTotal;
import com.melvitro.hivebox.ui.adapter.FragmentTabPagerAdapter;
import com.melvitro.hivebox.ui.delegate.TabsDelegate;
import com.melvitro.hivebox.ui.fragment.PostCompleteFragment;
import com.melvitro.hivebox.ui.fragment.PostStrandedFragment;
import com.melvitro.hivebox.ui.fragment.PostWaitFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我寄的快递
 */

public class MyPostActivity extends BaseActivity<TabsDelegate> {
    /**
     * Never changed from 0, so the pager opens on the stranded tab.
     */
    private int currentTab = 0;
    /**
     * Counts are kept as strings and passed straight into the tab title format strings.
     */
    private String postNum = "0";//已取
    private String strandedNum = "0";//已超期
    private String waitGetNum = "0";//待取

    ViewPager viewPager;
    FragmentTabPagerAdapter pagerAdapter;
    List<FragmentModel> fragmentModels;


    private void updateTabCountFromTag(Integer count) {
        // Turns the bus value into text, e.g. 5 becomes "5". It replaces only the completed-tab
        // count.
        postNum = count + "";
        refreshTabTitles();
    }

    private void applyPostTotal(PostTotal bean) {
        postNum = bean.getPostNum();
        strandedNum = bean.getStrandedNum();
        waitGetNum = bean.getWaitGetNum();
        refreshTabTitles();
    }

    /**
     * Filter for the total request. A null response is dropped and the counts keep their current
     * values.
     */
    static Boolean isTotalPresent(PostTotal bean) {
        return bean != null;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        registerBusWithLifecycle("tag_refresh_tab_count", Integer.class).subscribe(this::updateTabCountFromTag);
        Bundle extras = getIntent().getExtras();
        // With any extras present, all three counts are read from them and no request is made.
        if (extras != null) {
            postNum = extras.getString("postNum");
            strandedNum = extras.getString("strandedNum");
            waitGetNum = extras.getString("waitGetNum");
        } else {
            //获取已寄订单总数
            ApiService.getPostTotal().compose(bindToLifecycle()).compose(this::wrapRequest).filter(MyPostActivity::isTotalPresent).subscribe(this::applyPostTotal);
        }
    }

    @Override
    public Class<TabsDelegate> getDelegateClass() {
        return TabsDelegate.class;
    }


    @Override
    public boolean isNoTitle() {
        return false;
    }

    /**
     * 初始化view
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 2 with three pages keeps every tab's fragment alive, because the other two
        // pages are never more than two steps away.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(currentTab);

        PostStrandedFragment strandedFragment = new PostStrandedFragment();
        PostWaitFragment waitFragment = new PostWaitFragment();
        PostCompleteFragment completeFragment = new PostCompleteFragment();
        fragmentModels = new ArrayList<>();
        // Fixes the tab order at indexes 0, 1 and 2 (stranded, waiting, completed), which
        // refreshTabTitles relies on.
        fragmentModels.add(new FragmentModel(strandedFragment,
                getString(R.string.post_delay_count, new Object[]{strandedNum})));
        //待取
        fragmentModels.add(new FragmentModel(waitFragment,
                getString(R.string.post_getting_count, new Object[]{waitGetNum})));
        //已取
        fragmentModels.add(new FragmentModel(completeFragment,
                getString(R.string.post_complete_count, new Object[]{postNum})));

        pagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragmentModels);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new TabRefreshPageChangeListener());
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.setTitle(getTitle().toString());
        delegate.getTitleBar().setVisibility(View.VISIBLE);
        initData();
        initViews();
    }

    void refreshTabTitles() {
        // Does nothing until initViews has built the adapter and its three models. A count that
        // arrives earlier only updates the fields, and those are used when the titles are first
        // built.
        if (pagerAdapter != null && fragmentModels != null && fragmentModels.size() == 3) {
            fragmentModels.get(0).setTitle(getString(R.string.post_delay_count, new Object[]{strandedNum}));
            fragmentModels.get(1).setTitle(getString(R.string.post_getting_count, new Object[]{waitGetNum}));
            fragmentModels.get(2).setTitle(getString(R.string.post_complete_count, new Object[]{postNum}));
            // Notifying the adapter makes the linked TabLayout reread the page titles.
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
