/*
 * Binds BindAccount2VD's name field: bind finds the required view bind_account2_name_cet in the
 * source and casts it into nameView, failing with the field name in the message if it is missing,
 * and unbind sets the field back to null.
 */
package com.melvitro.hivebox.ui.delegate;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class BindAccount2VD$$ViewBinder<T extends BindAccount2VD> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.nameView = finder.castView(finder.findRequiredView(source, R.id.bind_account2_name_cet, "field 'nameView'"), R.id.bind_account2_name_cet, "field 'nameView'");
    }

    @Override public void unbind(T target) {
        target.nameView = null;
    }
}
