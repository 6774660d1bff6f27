/*
 * Shows one image. The fragment_preview layout provides preview_view, and setPreviewBitmap
 * replaces whatever bitmap it showed before.
 */
package com.melvitro.hivebox.ui.delegate;

import android.graphics.Bitmap;
import android.widget.ImageView;

import butterknife.Bind;

import com.melvitro.hivebox.R;

/**
 * 文件描述：图片预览视图管理类
 */
public class PreviewDelegate extends BaseDelegate {

    /**
     * 图片预览展示
     */
    @Bind(R.id.preview_view)
    ImageView preview_view;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview;
    }

    /**
     * 设置图片
     *
     * @param bitmap 待设置的图片
     */
    public void setPreviewBitmap(Bitmap bitmap) {
        // A null bitmap clears the image.
        preview_view.setImageBitmap(bitmap);
    }
}
