/*
 * Supplies the fragment_wallet_revenue_list layout and exposes its ListView through the bound
 * field lv.
 */
package com.melvitro.hivebox.ui.delegate;

import android.widget.ListView;

import butterknife.Bind;

import com.melvitro.hivebox.R;

public class WalletRevenueListVD extends BaseDelegate {
    @Bind(R.id.lv)
    ListView lv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet_revenue_list;
    }

}
