/*
 * Shows an invite page in a WebviewFragment placed in the delegate's container, and opens
 * NormalActivity with fragment_type 3 when an "invite_ranklist" bus event arrives. Automatic
 * activity-duration tracking in the analytics library is turned off in onCreate.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melvitro.hivebox.ui.delegate.InviteViewDelegate;
import com.melvitro.hivebox.ui.fragment.WebviewFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 邀请好友
 */
public class InviteActivity extends BaseActivity<InviteViewDelegate> {

    @Override
    public Class<InviteViewDelegate> getDelegateClass() {
        return InviteViewDelegate.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    private void showInviteWebview() {
        delegate.setTitle("邀请好友");
        android.support.v4.app.Fragment fragment = WebviewFragment.newInstance("http://edms.example/apph5_2/invite.html");
        showFragment(fragment, WebviewFragment.class.getSimpleName(), false);
    }

    private void openInviteList(String s) {
        // The event string is ignored; only fragment_type 3 is passed on.
        Intent intent = new Intent(this, NormalActivity.class);
        intent.putExtra("fragment_type", 3);
        startActivity(intent);
    }

    public void showFragment(android.support.v4.app.Fragment fragment, String tag, boolean addToBackStack) {
        // replace removes any fragment already in the container; when addToBackStack is false,
        // Back leaves the activity instead of restoring the earlier fragment.
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(delegate.getContainerId(), fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the analytics library's automatic per-activity page timing for this screen.
        MobclickAgent.openActivityDurationTrack(false);
        showInviteWebview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerBusWithLifecycle("invite_ranklist", String.class)
                .subscribe(this::openInviteList);
    }
}
