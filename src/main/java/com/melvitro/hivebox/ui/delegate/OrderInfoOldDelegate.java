/*
 * Fills an order detail screen from a ReceiveDetailList.Result. Either bindExpressType, which
 * chooses the badge from the order status and express type, or bindExpressTypeByFlag, which
 * chooses it from a separate flag, sets the express-type image and then calls bindOrderDetail.
 * bindOrderDetail writes the tracking number, pickup time, amounts, both parties' contact data and
 * item data into the bound views. It hides the settlement rows for one settle type and shows the
 * change-express-number button only for a "true" flag. All of these methods rely on the binder
 * having filled the view fields first.
 */
package com.melvitro.hivebox.ui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.model.response.ReceiveDetailList;

public class OrderInfoOldDelegate extends BaseActivityDelegate {
    @Bind(R.id.tv_express)
    TextView tvExpress;
    @Bind(R.id.iv_express_type)
    ImageView ivExpressType;
    @Bind(R.id.tv_order_gettime)
    TextView tvOrderGettime;
    @Bind(R.id.tv_order_money_status)
    TextView tvOrderMoneyStatus;
    @Bind(R.id.tv_order_money_post)
    TextView tvOrderMoneyPost;
    @Bind(R.id.tv_order_money_service)
    TextView tvOrderMoneyService;
    @Bind(R.id.tv_order_money_settlement)
    TextView tvOrderMoneySettlement;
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
    @Bind(R.id.tv_order_money_settlement_label)
    TextView tv_order_money_settlement_label;
    @Bind(R.id.tv_order_money_post_label)
    TextView tv_order_money_post_label;
    @Bind(R.id.order_divider)
    View order_divider;
    @Bind(R.id.order_dashed1)
    ImageView order_dashed1;
    @Bind(R.id.order_dashed2)
    ImageView order_dashed2;

    @Bind(R.id.btn_changeExpressNo)
    Button btn_changeExpressNo;

    @Override
    public View getHeaderView() {
        // This screen supplies no header view.
        return null;
    }

    /**
     * Only attaches the listener; whether the button can be seen is decided in bindOrderDetail
     * from the result's modify flag.
     */
    public void setChangeExpressNoListener(View.OnClickListener listener) {
        btn_changeExpressNo.setOnClickListener(listener);
    }

    public void bindExpressType(ReceiveDetailList.Result result) {
        // Status and type codes arrive as strings and are compared with constant.equals(value), so
        // a null code never throws and simply matches nothing.
        String orderStatus = result.getStatusId();

        //退件
        if ("6".equals(orderStatus)) {
            // Status "6" takes priority over the express type, so an order with ex type "1" and
            // status "6" still shows ic_reback.
            ivExpressType.setBackgroundResource(R.drawable.ic_reback);
        }
        else {

            if ("1".equals(result.getExType())) {
                ivExpressType.setBackgroundResource(R.drawable.ic_prepaid);

            } else {
                // Nothing in this class sets the image back to VISIBLE, so once hidden it stays
                // hidden for later calls on the same delegate.
                ivExpressType.setVisibility(View.GONE);
            }
        }

        bindOrderDetail(result);
    }

    /**
     * Uses the caller's flag instead of the result's fields: "1" gives ic_prepaid, "2" gives
     * ic_reback, and any other value, including null, hides the image.
     */
    public void bindExpressTypeByFlag(ReceiveDetailList.Result result, String expressFlag) {

        if ("1".equals(expressFlag)) {
            ivExpressType.setBackgroundResource(R.drawable.ic_prepaid);
        } else if ("2".equals(expressFlag)) {
            ivExpressType.setBackgroundResource(R.drawable.ic_reback);

        } else {
            ivExpressType.setVisibility(View.GONE);
        }

        bindOrderDetail(result);
    }

    public void setChangeExpressNoEnabled(boolean enabled) {
        btn_changeExpressNo.setEnabled(enabled);
    }

    public void setChangeExpressNoVisibility(int visibility) {
        btn_changeExpressNo.setVisibility(visibility);
    }

    public void bindOrderDetail(ReceiveDetailList.Result result) {
        // Switches the two dashed-line image views to software rendering before the text fields
        // are filled.
        order_dashed1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        order_dashed2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        tvExpress.setText(result.getExpressID());
        tvOrderGettime.setText(result.getTakeTime());
        // Settle type "1" hides the service and settlement amounts, their labels, the settle
        // status and the divider. Any other type leaves their visibility as it was, so nothing
        // here shows them again.
        if ("1".equals(result.getSettleType())) {
            tvOrderMoneyService.setVisibility(View.GONE);
            tv_order_money_post_label.setVisibility(View.GONE);
            tv_order_money_settlement_label.setVisibility(View.GONE);
            tvOrderMoneySettlement.setVisibility(View.GONE);
            tvOrderMoneyService.setVisibility(View.GONE);
            tvOrderMoneySettlement.setVisibility(View.GONE);
            tvOrderMoneyStatus.setVisibility(View.GONE);
            order_divider.setVisibility(View.GONE);
        }
        // Settle status "1" shows the unsettled text in text1 color, and "2" shows the settled
        // text in green. Any other value keeps the previous text and color.
        if ("1".equals(result.getSettleStatus())) {
            tvOrderMoneyStatus.setText("未结算");
            tvOrderMoneyStatus.setTextColor(getContext().getResources().getColor(R.color.text1));
        } else if ("2".equals(result.getSettleStatus())) {
            tvOrderMoneyStatus.setText("已结算");
            tvOrderMoneyStatus.setTextColor(getContext().getResources().getColor(R.color.green));
        }
        // All three amounts go through MoneyFormatter and are set even when settle type "1" has
        // hidden their views.
        tvOrderMoneyPost.setText(MoneyFormatter.format(result.getMoney()));
        tvOrderMoneyService.setText(MoneyFormatter.format(result.getServiceMoney()));
        tvOrderMoneySettlement.setText(MoneyFormatter.format(result.getSettleMoney()));
        ReceiveDetailList.Result.DeliverBean deliverBean = result.getDeliver();
        // If the result has no deliver entry, the sender name, phone and address views keep
        // whatever they showed before.
        if (deliverBean != null) {
            tvOrderPostname.setText(deliverBean.getUserName());
            tvOrderPostphone.setText(deliverBean.getMobile());
            tvOrderPostaddress.setText(deliverBean.getAddress());
        }
        ReceiveDetailList.Result.ReceiverBean receiverBean = result.getReceiver();
        if (receiverBean != null) {
            tvOrderGetname.setText(receiverBean.getUserName());
            tvOrderGetphone.setText(receiverBean.getMobile());
            tvOrderGetaddress.setText(receiverBean.getAddress());
        }

        // An empty or null item name, count or weight leaves that view's existing text unchanged
        // rather than clearing it.
        if (!TextUtils.isEmpty(result.getItemName())) {
            tvOrderGoodType.setText(result.getItemName());
        }
        if (!TextUtils.isEmpty(result.getItemCount())) {
            tvOrderGoodNum.setText(result.getItemCount());
        }
        if (!TextUtils.isEmpty(result.getItemWeight())) {
            // The unit is appended to the raw string, so a weight of "2.5" shows as "2.5Kg".
            tvOrderGoodWeight.setText(result.getItemWeight() + "Kg");
        }

        String isModifyExpressId = result.getModifyExpressIdFlag();
        // Only the exact lowercase string "true" shows the button; "True", "1", empty or null all
        // hide it.
        if (!TextUtils.isEmpty(isModifyExpressId) && "true".equals(isModifyExpressId)) {
            setChangeExpressNoVisibility(View.VISIBLE);
        } else {
            setChangeExpressNoVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        // The layout that must contain every id used by the binder.
        return R.layout.activity_order_detail_old;
    }
}
