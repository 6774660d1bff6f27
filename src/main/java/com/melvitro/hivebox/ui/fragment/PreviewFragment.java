/*
 * Previews a local image file: newInstance stores the path under "url", onCreate reads it back (an
 * empty string if absent), and each onResume decodes the file and hands the bitmap to the
 * delegate.
 */
package com.melvitro.hivebox.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.melvitro.hivebox.ui.delegate.PreviewDelegate;

/**
 * @describe ：preview
 */

public class PreviewFragment extends BaseDelegateFragment<PreviewDelegate> {

    private String url;

    public static PreviewFragment newInstance(String uri) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", uri);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Class<PreviewDelegate> getViewDelegateClass() {
        return PreviewDelegate.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // BitmapFactory returns null for a file it can't decode, so the delegate may receive null.
        Bitmap bitmap= BitmapFactory.decodeFile(url);
        viewDelegate.setPreviewBitmap(bitmap);

    }
}
