package com.melvitro.hivebox.ui.delegate;

import android.view.View;
import android.webkit.WebView;

import com.melvitro.hivebox.R;

/**
 * A web page shown in a pop-up with a close button.
 */
public class H5Delegate extends BaseDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    public void loadUrl(String url) {
        ((WebView) getRootView().findViewById(R.id.wv_h5)).loadUrl(url);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        getRootView().findViewById(R.id.tv_h5_close).setOnClickListener(listener);
    }
}
