package com.melvitro.hivebox.ui.delegate;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

/**
 * First step of binding the withdrawal account: a notice and the bind button.
 */
public class BindAccount0VD extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_account0;
    }

    public void setNotice(String notice) {
        ((TextView) ButterKnife.findById(getRootView(), R.id.bind_account0_notice_tv)).setText(notice);
    }
}
