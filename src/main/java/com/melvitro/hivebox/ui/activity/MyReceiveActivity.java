/*
 * Shows the user's received shipments in three tabs: waiting for pickup, picked up and returned,
 * each title carrying a count. The counts start at "0" and are requested from the receive-count
 * API on every creation. They are applied only when hasPendingCounts lets the response through. A
 * "tag_refresh_tab_count" bus event later replaces the picked-up count. refreshTabTitles rewrites
 * the titles whenever a count changes after initViews has built the tabs.
 */
package com.melvitro.hivebox.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.model.response.FragmentModel;
import com.melvitro.hivebox.model.response.ReceiveCount;
import com.melvitro.hivebox.ui.adapter.FragmentTabPagerAdapter;
import com.melvitro.hivebox.ui.delegate.TabsDelegate;
import com.melvitro.hivebox.ui.fragment.ReceiveDoneFragment;
import com.melvitro.hivebox.ui.fragment.ReceiveGoingFragment;
import com.melvitro.hivebox.ui.fragment.ReceiveRebackFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收的快递
 */

public class MyReceiveActivity extends BaseActivity<TabsDelegate> {
    private String preTakeCount = "0";//待取件
    private String takedCount = "0";//已取件
    private String returnCount = "0";//返回件

    ViewPager viewPager;
    FragmentTabPagerAdapter pagerAdapter;
    List<FragmentModel> fragmentModels;


    private void updateTabCountFromTag(Integer count) {
        // Turns the bus value into text, e.g. 3 becomes "3". It replaces only the picked-up count
        // on the second tab.
        takedCount = count + "";
        refreshTabTitles();
    }

    /**
     * 获取我收的快递总数
     *
     * @param bean 总数
     */
    private void applyReceiveCount(ReceiveCount bean) {
        preTakeCount = bean.getPreTakeCount();
        returnCount = bean.getReturnCount();
        takedCount = bean.getTakedCount();
        refreshTabTitles();
    }

    /**
     * Passes a response only when it is non-null and MoneyFormatter.isAllZero returns false for
     * its three counts. Otherwise nothing is applied and the titles keep their current counts.
     */
    boolean hasPendingCounts(ReceiveCount bean) {
        if (bean != null) {
            String preTake = bean.getPreTakeCount();
            String returned = bean.getReturnCount();
            String taked = bean.getTakedCount();
            if (!MoneyFormatter.isAllZero(preTake, returned, taked)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Registers the count-refresh event and then always asks the server for the counts. This
        // screen has no intent-extras path.
        registerBusWithLifecycle("tag_refresh_tab_count", Integer.class).subscribe(this::updateTabCountFromTag);
        //获取我收的快递总数
        ApiService.getReceiveCount().compose(bindToLifecycle()).compose(this::wrapRequest).filter(this::hasPendingCounts).subscribe(this::applyReceiveCount);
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
        // With three pages, a limit of 2 keeps all three fragments alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);

        ReceiveGoingFragment goingFragment = new ReceiveGoingFragment();
        ReceiveDoneFragment doneFragment = new ReceiveDoneFragment();
        ReceiveRebackFragment rebackFragment = new ReceiveRebackFragment();
        // Order of waiting, picked up and returned must match refreshTabTitles, which rewrites
        // positions 0, 1 and 2 with the same format strings.
        fragmentModels = new ArrayList<>();
        //待取件
        fragmentModels.add(new FragmentModel(goingFragment, getString(R.string.receive_going, new Object[]{preTakeCount})));
        //已取件
        fragmentModels.add(new FragmentModel(doneFragment, getString(R.string.receive_done, new Object[]{takedCount})));
        //返回件
        fragmentModels.add(new FragmentModel(rebackFragment, getString(R.string.receive_back, new Object[]{returnCount})));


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
        // Skipped until initViews has run. A count applied earlier is used when the titles are
        // first built.
        if (pagerAdapter != null && fragmentModels != null && fragmentModels.size() == 3) {
            fragmentModels.get(0).setTitle(getString(R.string.receive_going, new Object[]{preTakeCount}));
            fragmentModels.get(1).setTitle(getString(R.string.receive_done, new Object[]{takedCount}));
            fragmentModels.get(2).setTitle(getString(R.string.receive_back, new Object[]{returnCount}));
            // Makes the linked TabLayout reread the page titles.
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
