/*
 * Backs a RecyclerView of lockers, held in the adapter's own list built from the given lists;
 * setData and addData change that list without notifying the view. Each bound row shows the
 * location and the big, middle and small free counts, and ticks the follow box when isAttention is
 * "1". Rent and follow taps go to the event bus instead of being handled here.
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.response.AvailableBoxEdInfo;
import com.melvitro.hivebox.ui.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lockers with their free boxes. Rent, shown only where the screen rents (the nearby list), posts
 * "tag_query_nopay_order" and the follow box posts "box_query_attention" with the locker; the
 * screens listening do the rest. The caller refreshes the list after setData/addData.
 */
public class BoxEdInfoAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The elements are copied in by addAll, so later changes to the caller's list are not seen.
     */
    private final List<AvailableBoxEdInfo> items = new ArrayList<>();
    /**
     * When false, the rent button is hidden on every row.
     */
    private final boolean rentable;

    public BoxEdInfoAdapter(Context context, List<AvailableBoxEdInfo> list, boolean rentable) {
        this.context = context;
        this.rentable = rentable;
        // A null list leaves the adapter empty.
        addData(list);
    }

    /** Replaces the rows; null leaves none. */
    public void setData(List<AvailableBoxEdInfo> list) {
        items.clear();
        addData(list);
    }

    public void addData(List<AvailableBoxEdInfo> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is an anonymous subclass that caches no views, so each bind looks up the
        // row's views again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_box_ed, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AvailableBoxEdInfo item = items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_title)).setText(item.getThrowBuildingLocation());
        ((TextView) row.findViewById(R.id.tv_detail)).setText(context.getString(R.string.box_ed_detail,
                item.getEdCode(), item.getBigCount(), item.getMiddleCount(), item.getSmallCount()));
        CheckBox attention = (CheckBox) row.findViewById(R.id.cb_attention);
        // Only the string "1" counts as followed; null or any other value leaves the box unticked.
        attention.setChecked("1".equals(item.getIsAttention()));
        // Listeners are set again on every bind, so a recycled row posts its current locker.
        attention.setOnClickListener(v -> EventBus.getInstance().post("box_query_attention", item));
        View rent = row.findViewById(R.id.btn_rent);
        rent.setVisibility(rentable ? View.VISIBLE : View.GONE);
        // On a renting screen, a locker that cannot be rented keeps the button visible but
        // disabled.
        rent.setEnabled(item.isCanRent());
        rent.setOnClickListener(v -> EventBus.getInstance().post("tag_query_nopay_order", item));
    }
}
