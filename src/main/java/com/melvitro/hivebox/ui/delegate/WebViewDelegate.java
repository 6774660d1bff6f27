/*
 * Exposes a WebView and a progress bar from the fragment_about_fc layout so the caller can install
 * its own chrome and view clients. The delegate does not connect the two itself. The bar changes
 * only through setProgress and setProgressVisibility.
 */
package com.melvitro.hivebox.ui.delegate;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.Logger;

public class WebViewDelegate extends BaseDelegate {

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about_fc;
    }

    public void setProgress(int progress) {
        // ProgressBar clamps the value to 0 through its max, which is 100 unless the layout sets
        // another.
        progressBar.setProgress(progress);
    }

    public void setChromeClient(WebChromeClient chromeClient) {
        webView.setWebChromeClient(chromeClient);
    }

    public void setViewClient(WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }

    public WebView getWebView() {
        // Logs the field as it stands, which is null before bind or after unbind.
        Logger.debug("getWebView():" + webView);
        return webView;
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }
}
