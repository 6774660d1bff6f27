// Stand-in for limxing's list picker dialog (com.limxing.library.ListPickerDialog), which no registry serves.
package com.limxing.library;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/** A dialog listing the items; picking one reports its index and label and closes the dialog. */
public class ListPickerDialog {
    public interface OnSelectListener {
        void onSelect(int index, String label);
    }

    private final String title;
    private final Context context;
    private final List<String> items;
    private OnSelectListener listener;

    public ListPickerDialog(String title, Context context, List<String> items) {
        this.title = title;
        this.context = context;
        this.items = items;
    }

    /** Sets the listener. */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog. */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (dialog, which) -> listener.onSelect(which, items.get(which)))
                .show();
    }
}
