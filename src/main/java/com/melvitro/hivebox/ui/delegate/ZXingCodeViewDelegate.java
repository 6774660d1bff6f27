/*
 * Supplies the capture layout, a float layout and a bound ViewfinderView for a scanning screen.
 * Description text and redraw requests go straight to that view.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.Bind;

import com.melvitro.hivebox.R;
import com.google.zxing.client.android.ViewfinderView;

public class ZXingCodeViewDelegate extends BaseActivityDelegate{

    @Bind(R.id.viewfinder_view)
    ViewfinderView viewfinderView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public int getFloatLayoutId() {
        return R.layout.activity_base_float;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void setDescription(String text) {
        viewfinderView.setDesc(text);
    }

    public void startScanAnimation() {
        // Each call only asks the viewfinder to redraw; the delegate keeps no animation state of
        // its own.
        viewfinderView.drawViewfinder();
    }
}
