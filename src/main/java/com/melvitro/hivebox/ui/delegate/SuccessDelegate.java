/*
 * Every text setter goes through setText, which finds its view by id on each call.
 */
package com.melvitro.hivebox.ui.delegate;

import android.widget.ImageView;
import android.widget.TextView;

import com.melvitro.hivebox.R;

/**
 * The success page: icon, title, message and the button SuccessFragment binds.
 */
public class SuccessDelegate extends BaseDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_success;
    }

    /**
     * 0 clears the icon.
     */
    public void setImage(int resId) {
        ((ImageView) getRootView().findViewById(R.id.success_iv)).setImageResource(resId);
    }

    public void setTitle(String title) {
        setText(R.id.success_title_tv, title);
    }

    public void setMessage(String message) {
        setText(R.id.success_msg_tv, message);
    }

    public void setButtonText(String text) {
        // The cast means success_btn must be a TextView or a subclass, just like the title and
        // message views.
        setText(R.id.success_btn, text);
    }

    private void setText(int id, String text) {
        ((TextView) getRootView().findViewById(id)).setText(text);
    }
}
