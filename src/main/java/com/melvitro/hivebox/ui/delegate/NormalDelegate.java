package com.melvitro.hivebox.ui.delegate;

/**
 * Title bar over the content area that NormalActivity fills with one page fragment.
 */
public class NormalDelegate extends BaseActivityDelegate {
}
