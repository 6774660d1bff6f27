package com.melvitro.hivebox.ui.activity;

import com.melvitro.hivebox.ui.delegate.ViewDelegate;

public abstract class DelegateActivity<T extends ViewDelegate> extends BaseActivity<T> {
}
