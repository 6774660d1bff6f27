/*
 * Shows one shipment's detail, selected by the "type" and "id" intent extras. Type "1" fetches
 * sending records and lists them in a HistoryDialog. Types "2" and "3" fetch receive records and
 * bind them into the delegate. A "tag_show_history_dialog" bus event carrying an express number
 * loads that shipment and rebinds the detail. Whichever load binds last sets expressInfo, which
 * the change-number button passes to ChangeExpressActivity.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.model.response.ExpressInfo;
import com.melvitro.hivebox.model.response.PostRecords;
import com.melvitro.hivebox.ui.delegate.OrderInfoDelegate;
import com.melvitro.hivebox.ui.view.HistoryDialog;

import java.util.List;

/**
 * 运单详情页
 */

public class OrderInfoActivity extends BaseActivity<OrderInfoDelegate> {
    private ExpressInfo expressInfo;
    HistoryDialog historyDialog;

    /**
     * 修改单号点击事件
     */
    private void onChangeExpressClick(View view) {
        // Clicks before any detail has loaded do nothing.
        if(expressInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("obj", expressInfo);
            intent.setClass(this, ChangeExpressActivity.class);
            startActivity(intent);
        }
    }

    private void applyExpressInfo(String type, ExpressInfo bean) {
        if (bean != null) {
            expressInfo = bean;
            delegate.bindDetail(expressInfo, type);
        }
    }

    private void showHistoryDialog(String type, PostRecords bean) {
        // Any open dialog is dismissed first, so dialogs never stack. If the new list is empty,
        // the old dialog is still closed and nothing replaces it.
        if (historyDialog != null) {
            historyDialog.dismiss();
        }
        List<PostRecords.RecordsBean> list = bean.getRecords();
        if (list != null && list.size() > 0) {
            historyDialog = new HistoryDialog(OrderInfoActivity.this, R.style.dl_base, type, list);
            historyDialog.setCanceledOnTouchOutside(true);
            historyDialog.show();
        }
    }

    private void queryByType(String type, final String orderId) {
        // Any other type string, e.g. "4", makes no request.
        switch (type) {
            case "1":
                // The lambdas capture type, so the result is shown with the same type string that
                // was requested.
                ApiService.getPostRecords(orderId, type).compose(bindToLifecycle()).compose(this::wrapRequest).filter(OrderInfoActivity::isRecordsPresent).subscribe(records -> showHistoryDialog(type, records));
                break;
            case "2":
            case "3":
                ApiService.getReceiveRecords(orderId, type).compose(bindToLifecycle()).compose(this::wrapRequest).filter(OrderInfoActivity::isExpressInfoPresent).subscribe(info -> applyExpressInfo(type, info));
                break;
            default:
                break;
        }
    }

    private static Boolean isRecordsPresent(PostRecords bean) {
        return bean != null;
    }

    private void applyHistoryExpressInfo(String expressNumber, ExpressInfo bean) {
        if (bean != null) {
            expressInfo = bean;
            // Passes the express number as bindDetail's second argument, where the type-based
            // loads pass the type.
            delegate.bindDetail(expressInfo, expressNumber);
        }
    }

    private static Boolean isExpressInfoPresent(ExpressInfo bean) {
        return bean != null;
    }

    private static Boolean isNotEmptyString(String text) {
        return !TextUtils.isEmpty(text);
    }

    static Boolean hasExpressInfo(ExpressInfo bean) {
        return bean != null;
    }

    /**
     * 查询运单详情信息
     */
    public void queryExpressInfo(final String expressNumber) {
        // Runs for each non-empty number from the bus event. hasExpressInfo drops null responses.
        ApiService.getExpressInfo(expressNumber).compose(bindToLifecycle()).compose(this::wrapRequest).filter(OrderInfoActivity::hasExpressInfo).subscribe(info -> applyHistoryExpressInfo(expressNumber, info));
    }

    @Override
    public Class<OrderInfoDelegate> getDelegateClass() {
        return OrderInfoDelegate.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.getTitleBar().setVisibility(View.VISIBLE);
        delegate.setTitle("运单详情");
        delegate.useSoftwareLayer();
        // Empty or null numbers from the bus are filtered out before any query.
        registerBusWithLifecycle("tag_show_history_dialog", String.class).filter(OrderInfoActivity::isNotEmptyString).subscribe(this::queryExpressInfo);
        if (getIntent().hasExtra("id")) {
            //查询哪一类快递查询
            String postType = getIntent().getStringExtra("type");
            //查询哪一个单号
            String expressId = getIntent().getStringExtra("id");
            // Both type and id must be non-empty; otherwise nothing loads and the detail stays
            // unbound.
            if (!TextUtils.isEmpty(expressId) && !TextUtils.isEmpty(postType)) {
                queryByType(postType, expressId);
            }
        }
        // Set before data arrives; onChangeExpressClick ignores clicks until expressInfo is set.
        delegate.setChangeNoListener(this::onChangeExpressClick);
    }

}
