/*
 * Lets the user replace the waybill number on an express record. It reads the record from the
 * serializable "obj" extra, or fetches it by the "express" number, then shows it and wires the
 * confirm and scan buttons. Confirm checks the typed number and calls changeExpress. On code "0"
 * it posts the list position and new number on "tag_refresh_changeexpress" and closes. Scanning
 * opens MipcaCaptureActivity and puts a valid scanned number into the field through the delegate.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.ExpressInfo;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.delegate.ChangeExpressDelegate;
import com.melvitro.hivebox.ui.delegate.ZXingCodeViewDelegate;
import com.melvitro.hivebox.ui.view.ClearEditText;

import rx.Observable;

/**
 * <p/>
 * 修改快递单号界面
 */
public class ChangeExpressActivity extends BaseActivity<ChangeExpressDelegate> {

    private ExpressInfo expressInfo = null;
    /**
     * List index from the "position" extra, or -1 when absent; it is sent back with the refresh
     * event.
     */
    private int position;
    private String expressNo = "";//运单号

    /**
     * Set by the generated ViewBinder; onConfirmClick reads the typed number from it.
     */
    @Bind(R.id.et_express)
    ClearEditText et_express;

    @Override
    public Class<ChangeExpressDelegate> getDelegateClass() {
        return ChangeExpressDelegate.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.getTitleBar().setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Object object = bundle.getSerializable("obj");
            // An "obj" extra of another type is ignored, and the "express" fallback is tried.
            if (object != null && object instanceof ExpressInfo) {
                expressInfo = (ExpressInfo) object;
            }

            if (expressInfo != null) {
                showExpressInfo(expressInfo);
            } else if (getIntent().hasExtra("express")) {
                String number = getIntent().getStringExtra("express");
                if (!TextUtils.isEmpty(number)) {
                    // Fetches the record by the given number; null replies are dropped, so nothing
                    // is shown for an unknown number.
                    ApiService.getReceiveRecords(number, "3")
                            .compose(bindToLifecycle())
                            .compose(this::bindLoading)
                            .filter(ChangeExpressActivity::hasExpressInfo)
                            .subscribe(this::loadExpressInfo);
                }
            }
        }
    }

    private void loadExpressInfo(ExpressInfo info) {
        if (null != info) {
            showExpressInfo(info);
        }
    }

    private void showExpressInfo(ExpressInfo info) {
        delegate.bindExpressInfo(info);
        // The lambda captures this record, so confirm uses the id and company of the record on
        // screen.
        delegate.setChangeClickListener(view -> onConfirmClick(info, view));
        delegate.setScanClickListener(this::onScanClick);
        // Read here, so position is set only once a record is shown.
        position = getIntent().getIntExtra("position", -1);
    }

    private void onChangeSuccess(String newExpressNo, String code) {
        ToastUtils.show("修改成功!");
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("newExpress", newExpressNo);
        EventBus.getInstance().post("tag_refresh_changeexpress", bundle);
        finish();
    }

    private void changeExpress(final String expressId, final String newExpressNo, final
    String expressCompany) {
        // Null results are dropped. A code other than "0" shows the server message and is then
        // filtered out, so only "0" reaches onChangeSuccess; code "1", for example, leaves the
        // page open.
        ApiService.changeExpress(expressId, newExpressNo, expressCompany)
                .compose(this.<Result>bindToLifecycle())
                .compose(this::bindLoading)
                .filter(ChangeExpressActivity::hasResult)
                .doOnNext(result -> { if (!isCodeSuccess(result.getCode())) ToastUtils.show(result.getMsg()); })
                .map(ChangeExpressActivity::getResultCode)
                .filter(ChangeExpressActivity::isCodeSuccess)
                .subscribe(code -> onChangeSuccess(newExpressNo, code));
    }

    private void onConfirmClick(ExpressInfo info, View view) {
        // Leading and trailing spaces are trimmed before validation and before sending.
        expressNo = et_express.getText().toString().trim();
        if (!MoneyFormatter.isValidWaybillNo(expressNo)) {
            ToastUtils.show("您输入的运单号格式不合法!");
            return;
        }
        // The change request below is still sent with the empty company after the refresh.
        if (TextUtils.isEmpty(info.getExpressCompany())) {
            UserSession.getInstance().refresh();
        }
        changeExpress(info.getId(), expressNo, info.getExpressCompany());
    }

    private void onScanClick(View view) {
        openScanner();
    }

    private void openScanner() {
        Intent intent = new Intent(this, MipcaCaptureActivity.class);
        intent.putExtra("view_delegate_class", ZXingCodeViewDelegate.class);
        // Request code 1 is matched in onActivityResult; the scanned text comes back under
        // "result".
        startActivityForResult(intent, 1);
    }

    //<editor-fold desc="Result request">

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Cancelled scans are ignored, and an empty or invalid scan only shows a toast
                // without changing the field.
                if (RESULT_OK == resultCode) {
                    Bundle bundle = data.getExtras();
                    String ticketCode = bundle.getString("result");
                    if (TextUtils.isEmpty(ticketCode)) {
                        ToastUtils.show("未扫描到运单信息!");
                    } else if (!MoneyFormatter.isValidWaybillNo(ticketCode)) {
                        ToastUtils.show("您输入的运单号格式不合法!");
                    } else {
                        delegate.setExpressNo(ticketCode);
                    }

                }
                break;
        }
    }
    //</editor-fold>

    private static Boolean hasExpressInfo(ExpressInfo info) {
        return null != info;
    }

    private static Boolean hasResult(Result result) {
        return null != result;
    }

    private static String getResultCode(Result result) {
        return result.getCode();
    }

    private static Boolean isCodeSuccess(String code) {
        // TextUtils.equals accepts null, so a null code counts as failure.
        return TextUtils.equals("0", code);
    }

    /**
     * 绑定显示进度对话框
     *
     * @param request the request
     * @return the request with the loading dialog
     */
    private <T> Observable<T> bindLoading(Observable<T> request) {
        // Adds no behavior of its own; the loading dialog is whatever wrapRequest provides.
        return wrapRequest(request);
    }

}
