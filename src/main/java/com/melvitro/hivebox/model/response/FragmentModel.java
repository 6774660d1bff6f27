/*
 * Pairs a BaseDelegateFragment with a title String. Both are set together through the constructor,
 * and either can be replaced later through its setter.
 */
package com.melvitro.hivebox.model.response;

import com.melvitro.hivebox.ui.fragment.BaseDelegateFragment;

public class FragmentModel {

    private BaseDelegateFragment fragment;
    private String title;

    /**
     * There is no no-argument constructor, so both values must be supplied. Either may be null,
     * since neither is checked.
     */
    public FragmentModel(BaseDelegateFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public BaseDelegateFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseDelegateFragment fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
