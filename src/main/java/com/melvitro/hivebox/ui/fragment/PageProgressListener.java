/*
 * Feeds the WebView's load progress, 0 to 100 as WebChromeClient reports it, straight into the
 * fragment's progress bar; the page-load callbacks set the bar's visibility.
 */
package com.melvitro.hivebox.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Moves the progress bar with the page's load progress. */
class PageProgressListener extends WebChromeClient {
    private final WebviewFragment fragment;

    PageProgressListener(WebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.viewDelegate.setProgress(newProgress);
    }
}
