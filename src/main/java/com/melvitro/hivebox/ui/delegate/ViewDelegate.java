package com.melvitro.hivebox.ui.delegate;

/**
 * Delegate of a DelegateActivity.
 */
public abstract class ViewDelegate extends BaseActivityDelegate {
}
