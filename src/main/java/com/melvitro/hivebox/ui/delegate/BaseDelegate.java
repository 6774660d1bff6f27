/*
 * Shortcuts over the inflated layout, usable only after create sets the root: Rx click streams by
 * view id, and string resources.
 */
package com.melvitro.hivebox.ui.delegate;

import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public abstract class BaseDelegate extends BaseViewDelegate {

    public Observable<Void> clicks(int id) {
        return RxView.clicks(getRootView().findViewById(id));
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }
}
