package com.melvitro.hivebox.ui.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvitro.hivebox.core.bus.EventBus;

/**
 * Reports the first visible row ("withdraw_cash_record_refresh_section") so the floating month
 * header follows the list. The delegate argument is the creator, which it does not need.
 */
class RecordListScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;

    RecordListScrollListener(WithdrawCashRecordDelegate delegate, LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() != RecyclerView.NO_POSITION) {
            EventBus.getInstance().post("withdraw_cash_record_refresh_section", layoutManager.findFirstVisibleItemPosition());
        }
    }
}
