/*
 * Shows the current real name and reads the three edit fields back as Strings through one private
 * helper.
 */
package com.melvitro.hivebox.ui.delegate;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

/**
 * Change of the real-name information: the current name, the old ID number, the new name and ID.
 */
public class WalletModifyViewDelegate extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet_modify;
    }

    public void setRealName(String name) {
        ((TextView) ButterKnife.findById(getRootView(), R.id.wallet_modify_name_tv)).setText(name);
    }

    public String getOldIdNumber() {
        return getText(R.id.wallet_modify_old_id_et);
    }

    public String getNewName() {
        return getText(R.id.wallet_modify_new_name_et);
    }

    public String getNewIdNumber() {
        return getText(R.id.wallet_modify_new_id_et);
    }

    private String getText(int id) {
        // "" + text makes a String fixed at call time, and each getter finds its view again.
        return "" + ((TextView) ButterKnife.findById(getRootView(), id)).getText();
    }
}
