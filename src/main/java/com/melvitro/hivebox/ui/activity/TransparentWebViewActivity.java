/*
 * Untitled activity that shows WebviewFragment for the URL passed in the "extra_url" extra, placed
 * in the delegate's container with no back stack entry. A touch no view consumes finishes it, as
 * in TransparentActivity.
 */
package com.melvitro.hivebox.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.melvitro.hivebox.ui.delegate.TransparentWebViewDelegate;
import com.melvitro.hivebox.ui.fragment.WebviewFragment;

public class TransparentWebViewActivity extends BaseActivity<TransparentWebViewDelegate> {

    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the field keeps its initializer value and the fragment receives that.
        if (getIntent() != null && getIntent().hasExtra("extra_url")) {
            url = getIntent().getStringExtra("extra_url");
        }
        // Placed once on creation; with addToBackStack false, back leaves the activity rather than
        // removing the page.
        replaceFragment(WebviewFragment.newInstance(url), WebviewFragment.class.getSimpleName(), false);
    }


    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(delegate.getContainerId(), fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public Class<TransparentWebViewDelegate> getDelegateClass() {
        return TransparentWebViewDelegate.class;
    }

    @Override
    public boolean isNoTitle() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }
}
