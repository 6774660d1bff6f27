/*
 * Runs the registration flow in a single fragment container. On creation the phone-entry fragment
 * is placed. When a "register_mobile_regist" bus event carrying a String arrives, the success
 * fragment replaces it. Both pages are swapped with replace and no back stack entry, so back or
 * the home button leaves the activity rather than returning to the phone page.
 */
package com.melvitro.hivebox.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.melvitro.hivebox.ui.delegate.RegisterDelegate;
import com.melvitro.hivebox.ui.fragment.MobileRegistFragment;
import com.melvitro.hivebox.ui.fragment.SuccessFragment;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends BaseActivity<RegisterDelegate> {

    /**
     * 显示注册成功页面
     */
    private void showSuccessPage(String phone) {
        // The success fragment is built only from the constant argument 1.
        SuccessFragment fragment = SuccessFragment.newInstance(1);
        showFragment(fragment, SuccessFragment.class.getSimpleName(), false);
    }

    /**
     * 显示手机号码输入页面
     */
    private void showMobileRegistPage() {
        delegate.setTitle("注册");
        showFragment(new MobileRegistFragment(), MobileRegistFragment.class.getSimpleName(), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off Umeng's automatic per-activity duration tracking before the first page is
        // shown.
        MobclickAgent.openActivityDurationTrack(false);
        showMobileRegistPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posts a "relogin" event carrying this activity each time it becomes visible.
        postEvent("relogin", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed on each resume; a String event on this channel swaps in the success page.
        registerBusWithLifecycle("register_mobile_regist", String.class)
                .subscribe(this::showSuccessPage);
    }

    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {

        // replace removes whatever fragment is in the delegate's container, so only one page is
        // shown at a time.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(delegate.getContainerId(), fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        // Single entry point for page changes; it adds nothing to replaceFragment.
        replaceFragment(fragment, tag, addToBackStack);
    }

    @Override
    public Class<RegisterDelegate> getDelegateClass() {
        return RegisterDelegate.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Home finishes the activity directly, without consulting the fragment back stack.
            case android.R.id.home:
                finish();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
