package com.melvitro.hivebox.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * Spinner-like picker on an anchor view: a tap on the anchor opens the list under it, and the
 * chosen item's text is shown in the anchor (a TextView, or the anchor's first TextView child).
 */
public class OptionPicker {
    private final View anchor;
    private final ListPopupWindow popup;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener listener;

    public OptionPicker(View anchor) {
        this.anchor = anchor;
        popup = new ListPopupWindow(anchor.getContext());
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            setSelection(position);
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        });
        anchor.setOnClickListener(v -> popup.show());
    }

    /** Sets the items and shows the first one. */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
        setSelection(0);
    }

    /** Shows item position in the anchor without calling the listener. */
    public void setSelection(int position) {
        TextView label = null;
        if (anchor instanceof TextView) {
            label = (TextView) anchor;
        } else if (anchor instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) anchor;
            for (int i = 0; i < group.getChildCount() && label == null; i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    label = (TextView) group.getChildAt(i);
                }
            }
        }
        if (label != null && position < adapter.getCount()) {
            label.setText(String.valueOf(adapter.getItem(position)));
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }
}
