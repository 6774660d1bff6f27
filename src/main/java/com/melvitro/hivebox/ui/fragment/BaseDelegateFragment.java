/*
 * Builds the fragment's view through a delegate. onCreateView creates the delegate class by
 * reflection and lets it inflate. It then binds views into both delegate and fragment, runs
 * initViews and returns the root. onDestroyView clears subscriptions held in getSC and releases
 * the bindings. Permission checks funnel into one onPermissionResult callback, and bus observers
 * end with the fragment lifecycle.
 */
package com.melvitro.hivebox.ui.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.ui.activity.BaseActivity;
import com.melvitro.hivebox.ui.delegate.BaseViewDelegate;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Creates the delegate named by getViewDelegateClass in onCreateView, binds it and runs its
 * initViews; the delegate is first used from onActivityCreated on.
 */
public abstract class BaseDelegateFragment<T extends BaseViewDelegate> extends RxFragment {
    protected T viewDelegate;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public abstract Class<T> getViewDelegateClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Needs a public no-argument constructor on the delegate class; any reflective failure
            // is rethrown as IllegalStateException.
            viewDelegate = getViewDelegateClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Must come before binding because it sets the root view; the activity becomes the
        // delegate's context.
        viewDelegate.create(getActivity(), inflater, container);
        View root = viewDelegate.getRootView();
        ButterKnife.bind(viewDelegate, root);
        ButterKnife.bind(this, root);
        // Runs after both binds, so initViews can use bound fields.
        viewDelegate.initViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        // clear, unlike unsubscribe, leaves the composite usable, so subscriptions added after the
        // view is recreated still work.
        subscriptions.clear();
        ButterKnife.unbind(viewDelegate);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * Answers onPermissionResult at once when every permission is already granted.
     */
    protected void requestPermission(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            // One missing permission requests the whole array again.
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, requestCode);
                return;
            }
        }
        // An empty array also lands here and reports true.
        onPermissionResult(true, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts false for an empty result, which the platform delivers when the request is
        // interrupted; otherwise one denial makes it false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        onPermissionResult(granted, requestCode);
    }

    protected void onPermissionResult(boolean granted, int requestCode) {
    }

    /**
     * Subscriptions that end with the fragment's view.
     */
    public CompositeSubscription getSC() {
        return subscriptions;
    }

    /**
     * The hosting activity's request wrapper (threads and loading dialog).
     */
    public <E> Observable<E> wrapRequest(Observable<E> request) {
        // Casts the host, so this fragment must sit in a BaseActivity.
        return ((BaseActivity<?>) getActivity()).wrapRequest(request);
    }

    public <E> Observable<E> applySchedulers(Observable<E> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public <E> Observable<E> registerBusWithLifecycle(Object key, Class<E> type) {
        return EventBus.getInstance().observe(key, type).compose(this.<E>bindToLifecycle());
    }

    public void postEvent(String key, Object value) {
        EventBus.getInstance().post(key, value);
    }
}
