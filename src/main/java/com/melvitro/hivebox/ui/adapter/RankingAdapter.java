/*
 * Shows the couriers of one ranking period in item_ranking rows: rank number, avatar, name, masked
 * mobile and posted count. The list arrives later through setData, which swaps the reference and
 * redraws every row. Until then, and after setData(null), the adapter reports no rows.
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.AccountMasker;
import com.melvitro.hivebox.common.util.CompanyUtils;
import com.melvitro.hivebox.common.util.ImageLoaderUtils;
import com.melvitro.hivebox.model.response.Rankings;

import java.util.List;

/** Couriers of one ranking period: place, avatar, name, masked phone and parcels posted. */
public class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Starts as null and is replaced whole by setData, never copied.
     */
    private List<Rankings.RankingInfo> items;

    public RankingAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given rankings; null shows none. */
    public void setData(List<Rankings.RankingInfo> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_ranking is wrapped in a RecordHolder, so it must hold tv_title, tv_detail and
        // tv_value as well as tv_rank and iv_avatar.
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Rankings.RankingInfo item = items.get(position);
        RecordHolder row = (RecordHolder) holder;
        View view = row.itemView;
        ((TextView) view.findViewById(R.id.tv_rank)).setText(String.valueOf(item.getRanking()));
        String avatar = item.getEdmUserAvatar();
        // An empty or null avatar URL falls back to the company head image, looked up by the
        // courier's company id.
        ImageLoaderUtils.displayImage(TextUtils.isEmpty(avatar) ? CompanyUtils.getHeadUrl(item.getCompanyId()) : avatar,
                (ImageView) view.findViewById(R.id.iv_avatar));
        row.title.setText(item.getEdmUserName());
        row.detail.setText(AccountMasker.mask(item.getEdmUserMobile()));
        row.value.setText(context.getString(R.string.ranking_post_number, item.getPostNumber()));
    }
}
