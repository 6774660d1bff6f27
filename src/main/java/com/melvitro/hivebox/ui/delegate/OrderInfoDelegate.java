/*
 * Fills the order-detail screen from an ExpressInfo. bindDetail first picks a section layout from
 * the type code, inflates it and appends it to the detail_type container. It then calls
 * bindExpressInfo for the fields every type shares: sender, receiver, item data and the
 * change-number button. The bound view fields are null until the layout is bound, so
 * setChangeNoListener, useSoftwareLayer and the bind methods must be called only after that.
 */
package com.melvitro.hivebox.ui.delegate;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.response.ExpressInfo;
import com.melvitro.hivebox.common.util.MoneyFormatter;

public class OrderInfoDelegate extends BaseActivityDelegate {

    @Bind(R.id.tv_express)
    TextView tvExpress;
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
    /**
     * The two separator images are the only views useSoftwareLayer changes.
     */
    @Bind(R.id.order_dashed1)
    ImageView order_dashed1;
    @Bind(R.id.order_dashed2)
    ImageView order_dashed2;
    /**
     * Declared as a TextView but acts as the change-number button: setChangeNoListener attaches
     * its click handler and bindExpressInfo shows or hides it.
     */
    @Bind(R.id.btn_changeExpressNo)
    TextView btn_changeExpressNo;
    @Bind(R.id.tv_address)
    TextView tv_address;
    /**
     * Container that each add*View method appends its inflated section to.
     */
    @Bind(R.id.detail_type)
    FrameLayout detail_type;
    /**
     * Row that opens the history dialog in the posted layout and is hidden in the received and
     * returned layouts.
     */
    @Bind(R.id.rl_record)
    RelativeLayout rl_record;
    @Bind(R.id.divider)
    View divider;

    public OrderInfoDelegate() {
    }

    @Override public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * The listener stays attached across later bindExpressInfo calls, which only change the
     * button's visibility.
     */
    public void setChangeNoListener(View.OnClickListener listener) {
        btn_changeExpressNo.setOnClickListener(listener);
    }

    /**
     * Sets the shared header and party fields. A null deliver or receiver leaves those three text
     * views as they were, and an empty item name, count or weight keeps the layout's existing
     * text.
     */
    public void bindExpressInfo(ExpressInfo expressInfo) {
        tvExpress.setText(expressInfo.getExpressID());
        tv_address.setText(expressInfo.getThrowBuildingLocation());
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
        if (!TextUtils.isEmpty(expressInfo.getItemName())) {
            tvOrderGoodType.setText(expressInfo.getItemName());
        }
        if (!TextUtils.isEmpty(expressInfo.getItemCount())) {
            tvOrderGoodNum.setText(expressInfo.getItemCount());
        }
        if (!TextUtils.isEmpty(expressInfo.getItemWeight())) {
            // The weight is shown with a unit suffix, so a value of "2.5" displays as "2.5Kg".
            tvOrderGoodWeight.setText(expressInfo.getItemWeight() + "Kg");
        }

        String modifyExpressIdFlag = expressInfo.getModifyExpressIdFlag();
        // Only the exact string "true" shows the button. Values such as "True", "1", null or empty
        // all fall to GONE.
        if (!TextUtils.isEmpty(modifyExpressIdFlag) && "true".equals(modifyExpressIdFlag)){
            setChangeNoVisibility(View.VISIBLE);
        } else {
            setChangeNoVisibility(View.GONE);
        }
    }

    /**
     * Type "3" uses the received layout, "2" the returned layout and "1" the posted layout. Any
     * other value adds no section and leaves rl_record and divider unchanged. Each call appends
     * another section to detail_type, so calling this twice on one screen shows two sections.
     */
    public void bindDetail(ExpressInfo expressInfo, String type) {
        if ("3".equals(type)) {//已收件的布局
            addReceivedView(expressInfo);
        } else if ("2".equals(type)) {//退回的布局
            addRebackView(expressInfo);
        } else if ("1".equals(type)) {//已投件的布局
            addPostCompleteView(expressInfo);
        }
        // Runs after the section is added, so the shared fields are filled whichever branch was
        // taken.
        bindExpressInfo(expressInfo);
    }

    private void addPostCompleteView(final ExpressInfo item) {
        // Inflated without a parent; it is attached to detail_type only once its fields are
        // filled.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.detail_type_post_complete, null);
        //发件员信息
        TextView tv_gettime = ButterKnife.findById(view, R.id.tv_gettime);
        ImageView iv_icon_express = ButterKnife.findById(view, R.id.iv_icon_express);
        //发件信息
        TextView tv_posttime = ButterKnife.findById(view, R.id.tv_posttime);
        TextView tv_money = ButterKnife.findById(view, R.id.tv_money);
        TextView tv_pay_status = ButterKnife.findById(view, R.id.tv_pay_status);

        tv_gettime.setText(item.getTakeTime());
        iv_icon_express.setBackgroundResource(R.drawable.ic_prepaid);//发货的背景
        tv_posttime.setText(item.getPostTime());
        String money = item.getMoney();
        tv_money.setText(String.format(getString(R.string.item_money), MoneyFormatter.format(money)));

        // Only the exact string "0" counts as free. "0.00" or null go on to the paid or unpaid
        // check, so a null money with isPayStatus false shows the unpaid label.
        if ("0".equals(money)) {
            tv_pay_status.setText("无需支付");
        } else {
            if (item.isPayStatus()) {
                tv_pay_status.setText("已支付");
            } else {
                tv_pay_status.setText("未支付");
            }
        }

        detail_type.addView(view);

        // The listener captures item, so the express id posted later is the one from this bind.
        rl_record.setOnClickListener(v -> showHistoryDialog(item, v));

    }

    /**
     * Posts the express id under the tag string on the shared EventBus. Whatever subscribes to
     * that tag decides how the history is shown.
     */
    static void showHistoryDialog(ExpressInfo item, View v) {
        EventBus.getInstance().post("tag_show_history_dialog", item.getExpressID());
    }

    private void addReceivedView(ExpressInfo item) {
        //已收件
        View view = LayoutInflater.from(getContext()).inflate(R.layout.detail_type_received, null);
        //发件员信息
        TextView tv_gettime = ButterKnife.findById(view, R.id.tv_gettime);
        ImageView iv_icon_express = ButterKnife.findById(view, R.id.iv_icon_express);
        //发件信息
        TextView tv_order_money_post = ButterKnife.findById(view, R.id.tv_order_money_post);
        TextView tv_order_money_status = ButterKnife.findById(view, R.id.tv_order_money_status);
        TextView tv_order_money_service = ButterKnife.findById(view, R.id.tv_order_money_service);
        TextView tv_order_money_settlement = ButterKnife.findById(view, R.id.tv_order_money_settlement);
        View order_divider = ButterKnife.findById(view, R.id.order_divider);
        View tv_order_money_settlement_label = ButterKnife.findById(view, R.id.tv_order_money_settlement_label);
        View tv_order_money_post_label = ButterKnife.findById(view, R.id.tv_order_money_post_label);

        tv_gettime.setText(item.getTakeTime());
        iv_icon_express.setBackgroundResource(R.drawable.ic_prepaid);//发货的背景

        // Settle type "1" hides the service fee, settlement amount, settlement status, their
        // labels and the divider. Only the pickup time and the postage amount stay visible.
        if ("1".equals(item.getSettleType())) {
            tv_order_money_service.setVisibility(View.GONE);
            tv_order_money_post_label.setVisibility(View.GONE);
            tv_order_money_settlement_label.setVisibility(View.GONE);
            tv_order_money_settlement.setVisibility(View.GONE);
            tv_order_money_service.setVisibility(View.GONE);
            tv_order_money_settlement.setVisibility(View.GONE);
            tv_order_money_status.setVisibility(View.GONE);
            order_divider.setVisibility(View.GONE);
        }
        tv_gettime.setText(item.getTakeTime());
        String settleStatus = item.getSettleStatus();
        // A settle status of "1" shows the unsettled label in text1 colour and "2" shows the
        // settled label in green. Any other value keeps the layout's default text and colour.
        if ("1".equals(settleStatus)) {
            tv_order_money_status.setText("未结算");
            tv_order_money_status.setTextColor(getContext().getResources().getColor(R.color.text1));
        } else if ("2".equals(settleStatus)) {
            tv_order_money_status.setText("已结算");
            tv_order_money_status.setTextColor(getContext().getResources().getColor(R.color.green));
        }
        // The three amounts are set even when settle type "1" has hidden two of them, so their
        // text is ready if they are shown again.
        tv_order_money_post.setText(MoneyFormatter.format(item.getMoney()));
        tv_order_money_service.setText(MoneyFormatter.format(item.getServiceMoney()));
        tv_order_money_settlement.setText(MoneyFormatter.format(item.getSettleMoney()));
        detail_type.addView(view);

        // Hiding both the record row and its divider keeps the screen from showing a stray
        // separator with no row under it.
        rl_record.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    private void addRebackView(ExpressInfo item) {
        //退回
        View view = LayoutInflater.from(getContext()).inflate(R.layout.detail_type_receive_reback, null);
        //发件员信息
        TextView tv_gettime = ButterKnife.findById(view, R.id.tv_gettime);
        ImageView iv_icon_express = ButterKnife.findById(view, R.id.iv_icon_express);
        //发件信息
        TextView tv_rebacktime = ButterKnife.findById(view, R.id.tv_rebacktime);
        TextView tv_money = ButterKnife.findById(view, R.id.tv_money);
        TextView tv_express_status = ButterKnife.findById(view, R.id.tv_express_status);

        tv_gettime.setText(item.getTakeTime());
        iv_icon_express.setBackgroundResource(R.drawable.ic_reback);
        // Shows the return time where the posted layout shows the post time, and the raw status
        // string in place of a payment state.
        tv_rebacktime.setText(item.getReturnTime());
        tv_express_status.setText(item.getStatus());
        String money = item.getMoney();
        tv_money.setText(String.format(getString(R.string.item_money), MoneyFormatter.format(money)));

        detail_type.addView(view);

        rl_record.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * Returning null means the delegate supplies no header view.
     */
    @Override public View getHeaderView() {
        return null;
    }

    /**
     * Moves both separator images to a software layer, so they are drawn without hardware
     * acceleration. It needs the bound fields and throws if called before binding.
     */
    public void useSoftwareLayer() {
        order_dashed1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        order_dashed2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE. bindExpressInfo calls it on every bind, so
     * a value set here earlier is overwritten then.
     */
    public void setChangeNoVisibility(int visibility) {
        btn_changeExpressNo.setVisibility(visibility);
    }
}
