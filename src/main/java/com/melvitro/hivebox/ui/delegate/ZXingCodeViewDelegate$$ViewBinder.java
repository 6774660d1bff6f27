/*
 * Binds a ZXingCodeViewDelegate's viewfinder from the source by id and clears it on unbind. The
 * bind fails if the id is missing or the view is not a ViewfinderView.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class ZXingCodeViewDelegate$$ViewBinder<T extends ZXingCodeViewDelegate> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewfinder_view, "field 'viewfinderView'");
        target.viewfinderView = finder.castView(view, R.id.viewfinder_view, "field 'viewfinderView'");
    }

    @Override
    public void unbind(T target) {
        target.viewfinderView = null;
    }
}
