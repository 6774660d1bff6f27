/*
 * Shows one express order: bindExpressInfo copies the deliver and receiver contact fields and the
 * goods summary from an ExpressInfo into bound TextViews. The caller supplies click handling for
 * the change button and scan image and can write the number field through setExpressNo. Missing
 * data never clears a view, so earlier or layout text remains.
 */
package com.melvitro.hivebox.ui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.model.response.ExpressInfo;

public class ChangeExpressDelegate extends BaseActivityDelegate {
    @Bind(R.id.tv_order_postname)
    TextView tvOrderPostname;
    @Bind(R.id.tv_order_postphone)
    TextView tvOrderPostphone;
    @Bind(R.id.tv_order_postaddress)
    TextView tvOrderPostaddress;
    @Bind(R.id.tv_order_getname)
    TextView tvOrderGetname;
    @Bind(R.id.tv_order_getphone)
    TextView tvOrderGetphone;
    @Bind(R.id.tv_order_getaddress)
    TextView tvOrderGetaddress;
    @Bind(R.id.tv_order_good_type)
    TextView tvOrderGoodType;
    @Bind(R.id.tv_order_good_num)
    TextView tvOrderGoodNum;
    @Bind(R.id.tv_order_good_weight)
    TextView tvOrderGoodWeight;
    @Bind(R.id.btn_change)
    Button btn_change;
    @Bind(R.id.scan_image)
    ImageView scan_image;
    @Bind(R.id.et_express)
    EditText et_express;


    /**
     * expressInfo itself must not be null; a null deliver or receiver block leaves those three
     * views unchanged rather than cleared.
     */
    public void bindExpressInfo(ExpressInfo expressInfo) {
        ExpressInfo.DeliverBean deliver = expressInfo.getDeliver();
        if (deliver != null) {
            tvOrderPostname.setText(deliver.getUserName());
            tvOrderPostphone.setText(deliver.getMobile());
            tvOrderPostaddress.setText(deliver.getAddress());
        }

        ExpressInfo.ReceiverBean receiver = expressInfo.getReceiver();
        if (receiver != null) {
            tvOrderGetname.setText(receiver.getUserName());
            tvOrderGetphone.setText(receiver.getMobile());
            tvOrderGetaddress.setText(receiver.getAddress());
        }

        // TextUtils.isEmpty treats null and an empty string alike, so either one keeps whatever
        // text the view already shows.
        if (!TextUtils.isEmpty(expressInfo.getItemName())) {
            tvOrderGoodType.setText(expressInfo.getItemName());
        }
        if (!TextUtils.isEmpty(expressInfo.getItemCount())) {
            tvOrderGoodNum.setText(expressInfo.getItemCount());
        }
        if (!TextUtils.isEmpty(expressInfo.getItemWeight())) {
            // The unit is appended as-is, so 2.5 shows as 2.5Kg, with no space and no number
            // formatting.
            tvOrderGoodWeight.setText(expressInfo.getItemWeight() + "Kg");
        }
    }

    /**
     * The button holds one listener, so a second call replaces the first.
     */
    public void setChangeClickListener(View.OnClickListener listener) {
        btn_change.setOnClickListener(listener);
    }

    public void setScanClickListener(View.OnClickListener listener) {
        scan_image.setOnClickListener(listener);
    }

    /**
     * Replaces the input's whole text; a null clears it.
     */
    public void setExpressNo(String expressNo) {
        et_express.setText(expressNo);
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_expressno;
    }
}
