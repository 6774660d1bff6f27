package com.melvitro.hivebox.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress bar while a page loads. A failed load hides the web view, uncovering the
 * retry text; a loaded page is asked for its newcomer reward figures.
 */
class PageLoadListener extends WebViewClient {
    private final WebviewFragment fragment;

    PageLoadListener(WebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.viewDelegate.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.viewDelegate.setProgressVisibility(View.GONE);
        fragment.requestShareStats();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.setVisibility(View.GONE);
    }
}
