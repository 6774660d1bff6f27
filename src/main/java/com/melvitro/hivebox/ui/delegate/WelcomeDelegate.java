package com.melvitro.hivebox.ui.delegate;

import com.melvitro.hivebox.R;

/**
 * Splash screen shown while the start screen is chosen.
 */
public class WelcomeDelegate extends BaseDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }
}
