/*
 * Exposes the views of a subscription detail screen through null-guarded helpers. A host uses them
 * to fill the content list, set labels and colors, show or hide the bottom pay and cancel bar, and
 * switch between the header and a no-more message. Each helper does nothing when its view is null.
 */
package com.melvitro.hivebox.ui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.melvitro.hivebox.HBApplication;
import com.melvitro.hivebox.R;

public class MyBoxSubscribeDetialDelegate extends BaseActivityDelegate {
    @Bind(R.id.fl_content)
    public LinearLayout       content;
    @Bind(R.id.tv_order_num)
    public TextView           tv_order_num;
    @Bind(R.id.tv_type)
    public TextView           tv_type;
    @Bind(R.id.ll_bottom)
    public LinearLayout       ll_bottom;
    @Bind(R.id.tv_pay)
    public TextView           tv_pay;
    @Bind(R.id.tv_cancel)
    public TextView           tv_cancel;
    @Bind(R.id.no_more_title)
    public TextView           tv_no_more;
    @Bind(R.id.rl_header)
    public RelativeLayout     rl_header;

    public void setPayClickListener(View.OnClickListener l) {
        if (tv_pay != null)
            tv_pay.setOnClickListener(l);
    }

    /**
     * colorRes is a color resource id, resolved through the application's resources, not a color
     * value.
     */
    public void setTextColorRes(TextView v, int colorRes) {
        if (v != null)
            v.setTextColor(HBApplication.getInstance().getResources().getColor(colorRes));
    }

    /**
     * A null view, or a null or empty string, leaves the current text as it is, so passing ""
     * cannot clear a label.
     */
    public void setTextIfPresent(TextView v, String str) {
        if (v != null && !TextUtils.isEmpty(str))
            v.setText(str);
    }

    /**
     * The if/else runs only when tv_no_more exists. true hides the header and shows the message,
     * and false does the reverse.
     */
    public void setNoMoreState(boolean isPresent) {
        if (tv_no_more != null)
            if (isPresent) {
                rl_header.setVisibility(View.GONE);
                tv_no_more.setVisibility(View.VISIBLE);
            } else {
                rl_header.setVisibility(View.VISIBLE);
                tv_no_more.setVisibility(View.GONE);
            }
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    public void setBottomVisibility(int v) {
        if (ll_bottom != null)
            ll_bottom.setVisibility(v);
    }

    public void setCancelClickListener(View.OnClickListener l) {
        if (tv_cancel != null)
            tv_cancel.setOnClickListener(l);
    }

    /**
     * Views are appended in call order, so call clearContent first to rebuild the list instead of
     * adding to it.
     */
    public void addContentView(View view) {
        if (content != null)
            content.addView(view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_box_subscribe_detail;
    }

    public void clearContent() {
        if (content != null)
            content.removeAllViews();
    }
}
