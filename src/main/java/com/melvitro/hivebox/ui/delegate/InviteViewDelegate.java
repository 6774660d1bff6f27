package com.melvitro.hivebox.ui.delegate;

/**
 * Title bar over the content area holding the invite web page.
 */
public class InviteViewDelegate extends BaseActivityDelegate {
}
