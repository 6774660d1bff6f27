/*
 * First screen of account binding. Once the activity exists, it shows the bind notice text. A tap
 * on bind_account0 posts a bind request on the app EventBus. The fragment does no navigation
 * itself, so whatever subscribes to that tag decides what happens next.
 */
package com.melvitro.hivebox.ui.fragment;

import android.os.Bundle;

import butterknife.OnClick;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.ui.delegate.BindAccount0VD;

public class BindAccount0Fragment extends BaseDelegateFragment<BindAccount0VD> {
    @Override
    public Class<BindAccount0VD> getViewDelegateClass() {
        return BindAccount0VD.class;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewDelegate.setNotice(getString(R.string.wallet_bind_account_notice));
    }


    @OnClick(R.id.bind_account0)
    public void onClick() {
        // The tag string is what subscribers match on, and the second argument is the payload they
        // receive.
        EventBus.getInstance().post("wallet_bind_aly_account", "bind_aly_account");
    }
}
