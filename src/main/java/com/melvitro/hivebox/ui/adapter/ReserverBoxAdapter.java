/*
 * Shows box reservation orders in item_record rows and runs one shared one-second timer for the
 * remaining pay time of unpaid orders. The first addData starts the timer on the main thread. Each
 * tick decrements paySurplusTime on matching items and redraws only those rows, and cancelTasks
 * stops the timer. A row shows an mm:ss countdown while time remains and otherwise its status
 * name, and a tap opens ReserverBoxDetailActivity with that order.
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.model.response.ReserverBoxResp;
import com.melvitro.hivebox.ui.activity.ReserverBoxDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * My box reservations. Unpaid orders (status 1) count their pay time down every second; a tap
 * opens the order's detail page.
 */
public class ReserverBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ReserverBoxResp> items = new ArrayList<>();
    /**
     * Null while no timer is running. addData starts a timer only when this is null, so repeated
     * loads share a single timer.
     */
    private Subscription countdown;

    public ReserverBoxAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<ReserverBoxResp> list) {
        items.addAll(list);
        notifyDataSetChanged();
        if (countdown == null) {
            countdown = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(tick -> countDown());
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Stops the pay countdown. */
    public void cancelTasks() {
        if (countdown != null) {
            countdown.unsubscribe();
            countdown = null;
        }
    }

    /** Drops the rows, without redrawing, when the list goes away. */
    public void release() {
        items.clear();
    }

    private void countDown() {
        for (int i = 0; i < items.size(); i++) {
            ReserverBoxResp item = items.get(i);
            // Only unpaid orders with seconds left count down. At 0 the item stops changing, and
            // its row binds the status text instead.
            if (item.orderStatus == 1 && item.paySurplusTime > 0) {
                item.paySurplusTime--;
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecordHolder.create(LayoutInflater.from(context), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReserverBoxResp item = items.get(position);
        RecordHolder row = (RecordHolder) holder;
        row.title.setText(item.edlocation);
        row.detail.setText(context.getString(R.string.reserve_order_detail, item.orderid, item.edcode,
                item.rentLargeBox, item.rentMiddleBox, item.rentSmallBox));
        row.value.setText(context.getString(R.string.item_money, MoneyFormatter.format(item.money)));
        String[] states = context.getResources().getStringArray(R.array.reserve_order_status);
        if (item.orderStatus == 1 && item.paySurplusTime > 0) {
            row.state.setText(context.getString(R.string.reserve_pay_time_left,
                    String.format("%02d:%02d", item.paySurplusTime / 60, item.paySurplusTime % 60)));
        } else {
            // Status codes index reserve_order_status starting from 1, so status 1 shows
            // states[0]. A code below 1 or beyond the array shows an empty string.
            row.state.setText(item.orderStatus >= 1 && item.orderStatus <= states.length ? states[item.orderStatus - 1] : "");
        }
        // The order object itself is put into the intent under this key, for the detail page to
        // read.
        row.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, ReserverBoxDetailActivity.class)
                .putExtra("mybox_subscribe_detail_model", item)));
    }
}
