/*
 * Abstract base for list screens that adds no members of its own to BaseDelegateFragment.
 */
package com.melvitro.hivebox.ui.fragment;

import com.melvitro.hivebox.ui.delegate.BaseViewDelegate;

public abstract class BaseListFragment<T extends BaseViewDelegate> extends BaseDelegateFragment<T> {


}
