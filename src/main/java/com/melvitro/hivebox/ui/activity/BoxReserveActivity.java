/*
 * Hosts two tab fragments, a nearby list and a reserve list, in R.id.content and switches between
 * them. The tab comes from the intent's "type" extra at creation, from onNewIntent, or from a
 * "tag_switch" bus event. showTab only selects a radio tab through the delegate; onTabChanged, the
 * check-change listener, hides the other fragment and shows or adds the chosen one. Each fragment
 * is added once under its class simple name and later shown or hidden again rather than recreated.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.ui.delegate.BoxReserveViewDelegate;
import com.melvitro.hivebox.ui.fragment.BoxNearbyFragment;
import com.melvitro.hivebox.ui.fragment.ReserverBoxFragment;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.KeyboardUtils;

public class BoxReserveActivity extends BaseActivity<BoxReserveViewDelegate> {
    /**
     * findFragmentByTag lookups depend on addFragment using these same strings.
     */
    private static final String nearbyTag = BoxNearbyFragment.class.getSimpleName();
    private static final String reserveTag = ReserverBoxFragment.class.getSimpleName();

    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (null != intent) {
            // A missing extra yields -1, which selects the left tab.
            showTab(intent.getIntExtra("type", -1));
        }
    }

    @Override
    public Class<BoxReserveViewDelegate> getDelegateClass() {
        return BoxReserveViewDelegate.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    private void initTabs() {
        // 监听tab切换事件
        registerBusWithLifecycle("tag_switch",
                Integer.class).subscribe(this::showTab);

        delegate.setTitle("格口租用");
        delegate.setOnCheckedChangeListener(this::onTabChanged);
        showTab(getIntent().getIntExtra("type", -1));
    }

    private void showTab(int type) {
        // Only 1 selects the right, reserve tab; any other value, including the -1 default,
        // selects the left, nearby tab.
        if (1 == type) {
            delegate.selectRightTab();
        } else {
            delegate.selectLeftTab();
        }
    }

    private void showNearbyTab() {
        // The other tab's fragment is hidden first; if that tab has never been opened, the
        // fragment is null and hideFragment skips it.
        hideFragment(getSupportFragmentManager().findFragmentByTag(reserveTag));
        if (getSupportFragmentManager().findFragmentByTag(nearbyTag) == null) {
            addFragment(new BoxNearbyFragment(), nearbyTag);
        } else {
            showFragment(getSupportFragmentManager().findFragmentByTag(nearbyTag));
        }
    }

    private void showReserveTab() {
        hideFragment(getSupportFragmentManager().findFragmentByTag(nearbyTag));
        if (getSupportFragmentManager().findFragmentByTag(reserveTag) == null) {
            addFragment(new ReserverBoxFragment(), reserveTag);
        } else {
            showFragment(getSupportFragmentManager().findFragmentByTag(reserveTag));
        }
    }

    private void onTabChanged(RadioGroup group, int checkedId) {
        // The left button shows the nearby fragment and the right the reserve fragment, each also
        // applying its selected style through the delegate.
        switch (checkedId) {
            case R.id.left_item_rb:
                showNearbyTab();
                currentTab = 1;
                delegate.setLeftTabSelectedStyle();
                break;
            case R.id.right_item_rb:
                showReserveTab();
                currentTab = 2;
                delegate.setRightTabSelectedStyle();
                break;
            default:
                break;
        }
    }

    private void addFragment(android.support.v4.app.Fragment fragment, String tag) {
        // The tag passed here is what showNearbyTab and showReserveTab look up later to decide
        // between adding and showing.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, fragment, tag)
                .commit();
    }

    private void showFragment(android.support.v4.app.Fragment fragment) {
        // The keyboard is hidden on every show and hide, so one opened on the previous tab does
        // not stay up.
        KeyboardUtils.hideSoftInput(this);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }
    }

    private void hideFragment(android.support.v4.app.Fragment fragment) {
        // Logs whether the fragment is absent, which happens when the tab being hidden has never
        // been opened.
        Logger.debug("fragment is null:" + (null == fragment));
        KeyboardUtils.hideSoftInput(this);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }
}
