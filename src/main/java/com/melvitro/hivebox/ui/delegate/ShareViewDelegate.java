package com.melvitro.hivebox.ui.delegate;

import com.melvitro.hivebox.R;

/**
 * The share targets (WeChat chat, WeChat timeline, the system share sheet); ShareFragment binds
 * their clicks.
 */
public class ShareViewDelegate extends BaseDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }
}
