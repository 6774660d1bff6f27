/*
 * Each item subscribes to the elapsed-seconds bus key when constructed and holds the seconds
 * remaining. bind resets them from the order, and each tick subtracts the elapsed amount, clamped
 * at zero, before rewriting the mm:ss text. release must be called to end the subscription.
 */
package com.melvitro.hivebox.ui.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.response.ReserverBoxResp;

import java.util.Locale;

import rx.Subscription;

/**
 * Time left to pay an unpaid order (orderStatus 1), counted down by the screen's
 * "reserver_box_time_count" ticks (seconds elapsed). Shown only for unpaid orders.
 */
public class DetailCountdownItem extends DetailItem {
    private final Subscription subscription;
    private long seconds;
    private boolean unpaid;

    public DetailCountdownItem(Context context) {
        super(context);
        subscription = EventBus.getInstance().observe("reserver_box_time_count", Long.class)
                .subscribe(this::tick);
    }

    @Override
    public View getView() {
        return unpaid ? view : null;
    }

    @Override
    public void bind(ReserverBoxResp resp) {
        unpaid = resp.orderStatus == 1;
        seconds = resp.paySurplusTime;
        show();
    }

    private void tick(Long elapsed) {
        // Example: 125 seconds left and a tick of 10 give 115, shown as 01:55; a tick larger than
        // the time left gives 00:00.
        seconds = Math.max(0, seconds - elapsed);
        show();
    }

    private void show() {
        ((TextView) view).setText(context.getString(R.string.reserve_pay_time_left,
                String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)));
    }

    public void release() {
        subscription.unsubscribe();
    }
}
