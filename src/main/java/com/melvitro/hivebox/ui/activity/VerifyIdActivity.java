/*
 * Hosts the identity-verification steps in one fragment container. VerifyIDFirstFragment is shown
 * first, and a "verify_next" bus event with an IdVerifyInfo pushes VerifyID1Fragment onto the back
 * stack. A "verify_submit" event opens the success screen in NormalActivity and finishes.
 * comeFrom, read from the intent, picks the title and is copied into every fragment's arguments
 * and into the success intent. It also decides whether leaving the flow restarts MainActivity.
 * Back and the home button share handleBack, which pops a step before closing.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.model.request.IdVerifyInfo;
import com.melvitro.hivebox.ui.delegate.VerifyIdDelegate;
import com.melvitro.hivebox.ui.fragment.VerifyID1Fragment;
import com.melvitro.hivebox.ui.fragment.VerifyIDFirstFragment;

public class VerifyIdActivity extends BaseActivity<VerifyIdDelegate> {


    /**
     * Read once in onCreate. The value 1 selects the wallet title, and 0 makes leaving the flow
     * relaunch MainActivity.
     */
    private int comeFrom = 0;

    private void showVerifyFragment(IdVerifyInfo idVerifyInfo) {
        VerifyID1Fragment fragment = VerifyID1Fragment.newInstance(idVerifyInfo);
        // true adds a back stack entry named by the tag, so back returns to the first step.
        replaceFragment(fragment, VerifyID1Fragment.class.getSimpleName(), true);
    }

    /**
     * 打开成功页面
     */
    private void openSuccessPage(String tip) {
        // Hides the soft keyboard before leaving. The success screen is selected by the
        // fragment_type and success_type extras, and finishing removes the verification flow from
        // the stack.
        delegate.hideSoftInput();
        Intent intent = new Intent(this, NormalActivity.class);
        intent.putExtra("fragment_type", 17);
        intent.putExtra("success_type", 2);
        intent.putExtra("comeFrom", comeFrom);
        startActivity(intent);
        finish();
    }


    /**
     * 初始化Fragment
     */
    private void initFragments() {
        setTitleText();
        replaceFragment(new VerifyIDFirstFragment(), VerifyIDFirstFragment.class.getSimpleName(), false);
    }

    /**
     * 设置标题
     */
    private void setTitleText() {
        // comeFrom 1 uses the wallet title string; every other value uses the verify-id title.
        String title = comeFrom == 1 ? getString(R.string.wallet_modify_register_left_title) : getString(R.string.verify_id_left_title);
        delegate.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initFragments because the title and the first fragment's arguments depend on
        // it.
        if (getIntent() != null && getIntent().hasExtra("verify_come_from"))
            comeFrom = getIntent().getIntExtra("verify_come_from", 0);

        initFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerBusWithLifecycle("verify_next", IdVerifyInfo.class)
                .subscribe(this::showVerifyFragment);
        registerBusWithLifecycle("verify_submit", String.class)
                .subscribe(this::openSuccessPage);
    }

    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {

        Bundle bundle = new Bundle();
        // Existing arguments, such as those set by newInstance, are reused, so adding
        // verify_come_from keeps them.
        if (fragment != null && fragment.getArguments() != null)
            bundle = fragment.getArguments();

        // Every fragment placed through this method receives the current comeFrom under
        // "verify_come_from".
        bundle.putInt("verify_come_from", comeFrom);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(delegate.getContainerId(), fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @Override
    public Class<VerifyIdDelegate> getDelegateClass() {
        return VerifyIdDelegate.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                handleBack();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void handleBack() {
        // The back stack size is logged. Above zero, popBackStack() is called; otherwise the activity
        // finishes.
        int stackSize = getSupportFragmentManager().getBackStackEntryCount();
        Logger.debug("fragment_size:" + stackSize);
        if (stackSize > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // With comeFrom 0, the main screen is started in a new, cleared task before finishing.
            // Other values just finish and return to the caller.
            if (comeFrom == 0) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
        }
    }
}
