/*
 * Binds invite items into item_record rows and chooses what to show by each item's runtime type. A
 * ranking entry shows its rank with its name, a masked phone and its invite count. Every other
 * item is treated as an invited courier record and shows its name, a masked phone, the open time
 * and the audit status.
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.AccountMasker;
import com.melvitro.hivebox.model.response.InviteRankInfo;
import com.melvitro.hivebox.model.response.InviteRecord;

import java.util.List;

/**
 * Rows of either invite list: my invited couriers (InviteRecord.RecordInfo) or the invite ranking
 * (InviteRankInfo). Phones are masked.
 */
public class InviteSimpleRI extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Typed as List<?> so that either model list can be passed in. Every item must be an
     * InviteRankInfo or an InviteRecord.RecordInfo for the cast in onBindViewHolder to succeed.
     */
    private final List<?> items;

    public InviteSimpleRI(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No click handling is attached, so these rows only display data.
        return RecordHolder.create(LayoutInflater.from(context), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordHolder row = (RecordHolder) holder;
        Object item = items.get(position);
        // Ranking rows fill only the title, detail and value views; the state view is not set on
        // this branch.
        if (item instanceof InviteRankInfo) {
            InviteRankInfo rank = (InviteRankInfo) item;
            row.title.setText(context.getString(R.string.invite_rank_title, rank.getRanking(), rank.getUserName()));
            row.detail.setText(AccountMasker.mask(rank.getPhone()));
            row.value.setText(context.getString(R.string.invite_number, rank.getInviteNumber()));
        } else {
            InviteRecord.RecordInfo record = (InviteRecord.RecordInfo) item;
            row.title.setText(record.getUserName());
            row.detail.setText(AccountMasker.mask(record.getPhone()));
            row.value.setText(record.getOpenTime());
            row.state.setText(record.getAuditStatus());
        }
    }
}
