package com.melvitro.hivebox.ui.delegate;

/**
 * Content area of the see-through web page; its host hides the title bar.
 */
public class TransparentWebViewDelegate extends BaseActivityDelegate {
}
