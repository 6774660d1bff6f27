/*
 * Base for the app's screens. On creation it builds the delegate that owns the view, and it routes
 * option-menu building and item clicks to that delegate. It also gives helpers that run Rx
 * requests with results on the main thread, share one loading dialog, and tie event-bus streams to
 * the lifecycle. Subscriptions collected through getSC end in onDestroy. Permission checks all end
 * in onPermissionResult, which subclasses override.
 */
package com.melvitro.hivebox.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.AppUtil;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.ui.delegate.BaseActivityDelegate;
import com.melvitro.hivebox.ui.delegate.BaseDelegate;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Creates the delegate named by getDelegateClass (none when it is null), shows its view, binds it
 * and runs its initViews before the subclass's onCreate code continues.
 */
public abstract class BaseActivity<T extends BaseDelegate> extends RxAppCompatActivity {
    /**
     * Stays null when getDelegateClass returns null; onDestroy tests for that, and the menu code's
     * instanceof checks are false for it.
     */
    protected T delegate;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Created on first show and reused afterwards; hiding only dismisses it.
     */
    private ProgressDialog loadingDialog;
    /**
     * Set once this screen has posted relogin itself, so that later relogin events from other
     * senders no longer close it.
     */
    private boolean postedRelogin;

    public abstract Class<T> getDelegateClass();

    /**
     * true for a bare window without the title bar (splash, guide, see-through pop-ups).
     */
    public boolean isNoTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<T> delegateClass = getDelegateClass();
        if (delegateClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor on the delegate class;
                // any reflective failure becomes an IllegalStateException that aborts onCreate.
                delegate = delegateClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            delegate.create(this, getLayoutInflater(), null);
            // The root view exists only after create, so create must come first; initViews runs
            // after both binds, so the bound view fields are already set by then.
            setContentView(delegate.getRootView());
            ButterKnife.bind(delegate, delegate.getRootView());
            ButterKnife.bind(this);
            delegate.initViews();
            if (delegate instanceof BaseActivityDelegate) {
                if (isNoTitle()) {
                    ((BaseActivityDelegate) delegate).hideTitleBar();
                } else {
                    ((BaseActivityDelegate) delegate).initToolbar();
                }
            }
        }
        // Subscribed in onCreate, so bindToLifecycle keeps it active until onDestroy.
        registerBusWithLifecycle("relogin", Object.class).subscribe(this::onRelogin);
    }

    /**
     * Login screens post "relogin" with themselves as the value when they start; every other
     * screen then closes, so the login flow is left alone on the back stack.
     */
    private void onRelogin(Object sender) {
        if (sender == this) {
            postedRelogin = true;
        } else if (!postedRelogin) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed again on each resume and dropped at the matching pause, so only the screen in
        // front shows the install prompt.
        registerBusWithLifecycle("app_dialog_install", Bundle.class).subscribe(this::showInstallDialog);
    }

    /**
     * DownloadService asks the screen in front to offer installing the downloaded update.
     */
    private void showInstallDialog(Bundle argument) {
        // Expects the downloaded APK stored as a Serializable File under "file".
        File apk = (File) argument.getSerializable("file");
        new AlertDialog.Builder(this)
                .setMessage(R.string.install_prompt)
                .setPositiveButton(R.string.install, (dialog, which) -> AppUtil.installApk(this, apk))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Ends every subscription gathered through getSC before the views are unbound.
        subscriptions.unsubscribe();
        // Dismisses the loading dialog in case a wrapped request is still subscribed.
        setLoading(false);
        // Binding happened only when a delegate was created, so unbinding is skipped in the same
        // case.
        if (delegate != null) {
            ButterKnife.unbind(delegate);
            ButterKnife.unbind(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (delegate instanceof BaseActivityDelegate.ActivityViewCallback) {
            BaseActivityDelegate.ActivityViewCallback callback = (BaseActivityDelegate.ActivityViewCallback) delegate;
            // Tab i becomes menu item id Menu.FIRST + i at order i; onOptionsItemSelected
            // subtracts Menu.FIRST to get the index back, e.g. the third tab has id Menu.FIRST + 2
            // and maps to index 2.
            for (int i = 0; i < callback.getTabCount(); i++) {
                MenuItem item = menu.add(Menu.NONE, Menu.FIRST + i, i, callback.getTitle(i));
                Drawable icon = callback.getIconDrawable(i);
                // A drawable takes precedence over a resource id, and an id of 0 means no icon.
                if (icon != null) {
                    item.setIcon(icon);
                } else if (callback.getIconRes(i) != 0) {
                    item.setIcon(callback.getIconRes(i));
                }
                item.setShowAsAction(callback.getMenuMode(i));
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (delegate instanceof BaseActivityDelegate.ActivityViewCallback) {
            ((BaseActivityDelegate.ActivityViewCallback) delegate).onTabSelected(item.getItemId() - Menu.FIRST);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Answers onPermissionResult at once when every permission is already granted.
     */
    protected void requestPermission(String[] permissions, int requestCode) {
        // Stops at the first permission not yet granted and requests the whole array at once; the
        // answer then comes through onRequestPermissionsResult.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        // When everything is already granted, including an empty array, success is reported at
        // once with no system dialog.
        onPermissionResult(true, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as denied; otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        onPermissionResult(granted, requestCode);
    }

    /**
     * Receives the combined outcome of a permission request; the default does nothing.
     */
    protected void onPermissionResult(boolean granted, int requestCode) {
    }

    /**
     * Subscriptions that end when the activity is destroyed.
     */
    public CompositeSubscription getSC() {
        return subscriptions;
    }

    /**
     * Runs a request off the main thread, delivering on it, with the loading dialog shown while
     * it is subscribed.
     */
    public <E> Observable<E> wrapRequest(Observable<E> request) {
        // The dialog shows when a subscriber attaches and hides at unsubscribe, which also follows
        // completion or an error.
        return applySchedulers(request)
                .doOnSubscribe(() -> setLoading(true))
                .doOnUnsubscribe(() -> setLoading(false));
    }

    private void setLoading(boolean show) {
        if (show) {
            // One dialog serves every wrapped request, so when requests overlap, the first one to
            // end hides it for all of them.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage(getString(R.string.loading));
            }
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public <E> Observable<E> applySchedulers(Observable<E> observable) {
        // Work is subscribed on the IO pool and results are delivered on the Android main thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Bus events under key until the matching lifecycle end (subscribed in onResume: until onPause).
     */
    public <E> Observable<E> registerBusWithLifecycle(Object key, Class<E> type) {
        return EventBus.getInstance().observe(key, type).compose(this.<E>bindToLifecycle());
    }

    public void postEvent(String key, Object value) {
        EventBus.getInstance().post(key, value);
    }

    public boolean isNetworkConnected() {
        // When there is no active network the info is null, which is reported as not connected.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
