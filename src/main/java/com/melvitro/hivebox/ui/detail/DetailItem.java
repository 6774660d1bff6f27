package com.melvitro.hivebox.ui.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.model.response.ReserverBoxResp;

/**
 * One card of the reserved-box order detail, filled from the order by bind.
 */
public abstract class DetailItem {
    protected final Context context;
    protected final View view;

    DetailItem(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.detail_type_item, null);
    }

    /** The card, or null when it has nothing to show. */
    public View getView() {
        return view;
    }

    public abstract void bind(ReserverBoxResp resp);

    /** Appends a "label：value" line, unless value is empty. */
    static void addLine(StringBuilder text, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(label).append('：').append(value);
        }
    }

    /** names[index], or null when index is outside names. */
    static String nameOf(String[] names, int index) {
        return index >= 0 && index < names.length ? names[index] : null;
    }
}
