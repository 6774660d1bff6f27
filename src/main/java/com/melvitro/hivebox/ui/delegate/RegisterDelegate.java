package com.melvitro.hivebox.ui.delegate;

/**
 * Title bar over the content area holding the registration pages.
 */
public class RegisterDelegate extends BaseActivityDelegate {
}
