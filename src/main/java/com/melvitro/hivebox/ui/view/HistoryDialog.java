/*
 * Fills the dialog's record container with one inflated row per record. Each row shows a status
 * line and a detail line built from the record's time, address and box id.
 */
package com.melvitro.hivebox.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.model.response.PostRecords;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a parcel's records, in the order given, under a title (waybill number or record type).
 */
public class HistoryDialog extends Dialog {

    public HistoryDialog(Context context, int themeResId, String title, List<PostRecords.RecordsBean> records) {
        super(context, themeResId);
        setContentView(R.layout.dialog_history);
        ((TextView) findViewById(R.id.history_title)).setText(title);
        ViewGroup list = (ViewGroup) findViewById(R.id.history_records);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (PostRecords.RecordsBean record : records) {
            // The row is inflated against the container with attach false to keep its layout
            // params and added explicitly; its status prefers statusMsg and falls back to status
            // when that is empty.
            View row = inflater.inflate(R.layout.item_history_record, list, false);
            ((TextView) row.findViewById(R.id.record_status)).setText(
                    TextUtils.isEmpty(record.getStatusMsg()) ? record.getStatus() : record.getStatusMsg());
            // Empty or null parts are skipped and the rest are joined by two spaces, so time t and
            // box b with no address give "t  b".
            List<String> details = new ArrayList<>();
            for (String s : new String[]{record.getTime(), record.getEdAddress(), record.getBoxId()}) {
                if (!TextUtils.isEmpty(s)) {
                    details.add(s);
                }
            }
            ((TextView) row.findViewById(R.id.record_detail)).setText(TextUtils.join("  ", details));
            list.addView(row);
        }
    }
}
