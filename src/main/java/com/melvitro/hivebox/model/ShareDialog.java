/*
 * Bottom-anchored, full-width dialog whose grid lists share items. setItems supplies the adapter,
 * and setListener wraps the click handler and then shows the dialog, so items should be set before
 * the listener.
 */
package com.melvitro.hivebox.model;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.ui.adapter.ShareMenuAdapter;

import java.util.List;

/**
 * Bottom sheet of share targets for a ShareContent. It shows itself once its listener is set and
 * closes before reporting the chosen item.
 */
public class ShareDialog extends Dialog {
    private final GridView grid;

    public ShareDialog(Activity activity, ShareContent content) {
        super(activity, R.style.dl_base);
        setContentView(R.layout.dialog_share);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Looked up after setContentView, which inflates dialog_share; before that call
        // findViewById would find nothing.
        grid = findViewById(R.id.share_grid);
    }

    public void setItems(List<ShareMenuAdapter.ShareMenuItem> items) {
        grid.setAdapter(new ShareMenuAdapter(items));
    }

    public void setListener(AdapterView.OnItemClickListener listener) {
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed before the caller's listener runs, so the sheet is already closing when
            // the handler acts on the chosen item.
            dismiss();
            listener.onItemClick(parent, view, position, id);
        });
        show();
    }

    /**
     * Only dismisses the dialog; the adapter and the click listener stay attached to the grid.
     */
    public void release() {
        dismiss();
    }
}
