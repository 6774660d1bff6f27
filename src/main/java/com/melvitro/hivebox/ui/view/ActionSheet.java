/*
 * Builds a bottom-anchored, full-width dialog that holds a list of choices and a styled cancel
 * button. ActionSheetBuilder gathers every setting, and the private constructor applies them once,
 * so build() is the only way to get a sheet and only the divider can change afterwards. The list
 * rows and the cancel button both dismiss the sheet before they call their optional listener.
 */
package com.melvitro.hivebox.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitro.hivebox.R;

/**
 * Bottom sheet of choices with a separate cancel button. The sheet closes itself before it
 * reports a chosen item.
 */
public class ActionSheet extends Dialog {

    /**
     * Receives the already-dismissed sheet, the tapped row view and the row's adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(ActionSheet sheet, View itemView, int position);
    }

    private final ListView listView;

    private ActionSheet(ActionSheetBuilder builder) {
        super(builder.context, R.style.dl_base);
        setContentView(R.layout.dialog_action_sheet);
        // The window is pinned to the bottom edge and spans the full width, and its height follows
        // its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView = (ListView) findViewById(R.id.action_sheet_list);
        listView.setAdapter(builder.adapter);
        // The sheet is dismissed before the listener runs, so the listener sees a closed sheet;
        // with no listener a tap only closes it.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (builder.listener != null) {
                builder.listener.onItemClick(this, view, position);
            }
        });
        // The cancel button takes its text, size in sp, colour and background exactly as they were
        // passed to setCancelButton.
        TextView cancel = (TextView) findViewById(R.id.action_sheet_cancel);
        cancel.setText(builder.cancelText);
        cancel.setTextSize(builder.cancelTextSize);
        cancel.setTextColor(builder.cancelTextColor);
        cancel.setBackgroundResource(builder.cancelBackground);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (builder.cancelListener != null) {
                builder.cancelListener.onClick(v);
            }
        });
    }

    /**
     * Changes the list divider and can be called after build().
     */
    public void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    public static class ActionSheetBuilder {
        private final Context context;
        private ListAdapter adapter;
        private OnItemClickListener listener;
        private String cancelText;
        private float cancelTextSize;
        private int cancelTextColor;
        private int cancelBackground;
        private View.OnClickListener cancelListener;

        public ActionSheetBuilder(Context context) {
            this.context = context;
        }

        public ActionSheetBuilder setAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public ActionSheetBuilder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** textSize in sp; listener may be null (the button only closes the sheet). */
        public ActionSheetBuilder setCancelButton(String text, float textSize, int textColor,
                                                  int backgroundRes, View.OnClickListener listener) {
            cancelText = text;
            cancelTextSize = textSize;
            cancelTextColor = textColor;
            cancelBackground = backgroundRes;
            cancelListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog that is wired to the same adapter and listeners.
         */
        public ActionSheet build() {
            return new ActionSheet(this);
        }
    }
}
