package com.melvitro.hivebox.ui.delegate;

import com.melvitro.hivebox.R;

/**
 * Scan help shown over the scanner; a touch closes it.
 */
public class HelpDelegate extends BaseDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.view_scan_help;
    }
}
