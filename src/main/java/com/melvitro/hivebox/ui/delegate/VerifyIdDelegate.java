package com.melvitro.hivebox.ui.delegate;

/**
 * The identity-verification frame: title bar and the container its two pages replace each other in.
 */
public class VerifyIdDelegate extends BaseActivityDelegate {
}
