/*
 * Puts a picked photo into one of three image slots; the public setters differ only in the view id
 * they pass to setImage.
 */
package com.melvitro.hivebox.ui.delegate;

import android.graphics.Bitmap;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

/**
 * Second verification page: the ID front, ID back and work card photos, and submit.
 */
public class VerifyID1Delegate extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_verify_id1;
    }

    public void setFrontImage(Bitmap bitmap) {
        setImage(R.id.verify_id1_foreground, bitmap);
    }

    public void setBackImage(Bitmap bitmap) {
        setImage(R.id.verify_id1_background, bitmap);
    }

    public void setCardImage(Bitmap bitmap) {
        setImage(R.id.verify_id1_workcard, bitmap);
    }

    /**
     * Finds the view by id on each call rather than keeping it.
     */
    private void setImage(int id, Bitmap bitmap) {
        ((ImageView) ButterKnife.findById(getRootView(), id)).setImageBitmap(bitmap);
    }
}
