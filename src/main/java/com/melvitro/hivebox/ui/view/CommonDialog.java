/*
 * Assembles a message dialog through Builder. create() inflates the layout, shows the title and
 * each button only when their text was set, and then applies the two cancel flags. setButton makes
 * a button visible and routes its click to the caller's DialogInterface listener along with the
 * matching button constant.
 */
package com.melvitro.hivebox.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.melvitro.hivebox.R;

/**
 * Message dialog with an optional title and one or two buttons. Button listeners get the dialog
 * and dismiss it themselves.
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context) {
        super(context, R.style.dl_base);
        setContentView(R.layout.dialog_common);
    }

    /**
     * The listener is called without a null check, so a button given text also needs a listener;
     * nothing here dismisses the dialog.
     */
    private void setButton(int id, String text, DialogInterface.OnClickListener listener, int which) {
        TextView button = (TextView) findViewById(id);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(v -> listener.onClick(this, which));
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Both flags start as true and stay that way until their setters change them.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            // The title view is shown only when a title was set; a null message leaves the message
            // view empty.
            if (title != null) {
                TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            if (positiveText != null) {
                // BUTTON_POSITIVE and BUTTON_NEGATIVE are the DialogInterface constants, so one
                // listener can tell the two buttons apart by its which argument.
                dialog.setButton(R.id.dialog_positive, positiveText, positiveListener, BUTTON_POSITIVE);
            }
            if (negativeText != null) {
                dialog.setButton(R.id.dialog_negative, negativeText, negativeListener, BUTTON_NEGATIVE);
            }
            // Dialog.setCanceledOnTouchOutside(true) also sets cancelable back to true, so
            // setCancelable(false) with the outside flag left at its default still lets the back
            // key cancel.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
