/*
 * Looks up parcels either by waybill number or, in phone mode, by the number together with the
 * logged-in user's phone, and renders the outcome through ExpressSearchDelegate. The submit
 * button, the keyboard search action, a tapped history entry, a scan result and the
 * "express_query" bus event all end in search, which validates the number and branches on
 * searchMode. A bus event keyed 512 and the box-record click take a separate path and fetch post
 * records for a dialog. Found lookups are saved to history with type "1" or "2", and that type
 * picks the tab when the entry is reused. historyList and reopenHistory are shared by the history
 * listeners and the text watcher to decide when the history panel appears.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.data.CacheManager;
import com.melvitro.hivebox.data.db.entity.ExpressHistoryTable;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.ExpressResult;
import com.melvitro.hivebox.model.response.ExpressSearch;
import com.melvitro.hivebox.model.response.ExpressSearchByPhoneResult;
import com.melvitro.hivebox.model.response.PostRecords;
import com.melvitro.hivebox.ui.delegate.ExpressSearchDelegate;
import com.melvitro.hivebox.ui.delegate.ZXingCodeViewDelegate;
import com.google.gson.Gson;

import java.util.List;

/**
 * 运单查询页面:
 * <pre>
 *     1:查询方式切换,输入方式展示 （运单查询方式默认为运单查询）
 * </pre>
 */
public class ExpressSearchActivity extends BaseActivity<ExpressSearchDelegate> {
    @Bind(R.id.et_search_express)
    EditText et_search_express;
    /**
     * The last history snapshot read from CacheManager; positions clicked in the history view
     * index into it, so it must be the list showHistory last displayed.
     */
    List<ExpressHistoryTable> historyList;
    /**
     * Set to false just before a history pick calls setSearchText, so the text-change callback
     * that call causes does not reopen the panel; the watcher sets it back to true right after.
     */
    boolean reopenHistory = true;
    /**
     * Passed to startActivityForResult for the scanner and matched again in onActivityResult.
     */
    private final int scanRequestCode = 1;
    private final int waybillSearchMode = 1;
    private final int phoneSearchMode = 2;
    /**
     * Starts at 0, which matches neither mode, until onCreate sets waybillSearchMode; search
     * treats any value other than waybillSearchMode as phone mode.
     */
    private int searchMode = 0;
    /**
     * The server's waybill number from the last found waybill lookup; the box-record click reloads
     * post records for it.
     */
    private String lastWaybillNo;

    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    public Class<ExpressSearchDelegate> getDelegateClass() {
        return ExpressSearchDelegate.class;
    }

    @OnClick(
            {
                    R.id.submit, R.id.ll_express_history
            })
    public void onClick(View v) {
        // Submit searches the raw field text, while the history row only hides the panel.
        switch (v.getId()) {
            case R.id.submit:
                String waybillNo = et_search_express.getText().toString();
                search(waybillNo);
                break;
            case R.id.ll_express_history:
                delegate.showHistoryPanel(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.setTitle(getTitle().toString());
        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(this);
        historyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        delegate.setHistoryLayoutManager(historyLayoutManager);
        // The panel starts hidden and opens only on focus, a click or typing once history has been
        // loaded.
        delegate.showHistoryPanel(false);
        delegate.setTabCheckListener(this::onSearchTypeChanged);
        et_search_express.setOnFocusChangeListener(this::loadHistoryOnFocus);
        et_search_express.setOnClickListener(this::loadHistory);
        et_search_express.addTextChangedListener(new SearchTextWatcher());
        et_search_express.setOnEditorActionListener(this::onEditorAction);
        delegate.setItemClickListener(this::onHistoryItemClick);
        delegate.selectExpressTab();
        // searchMode is set directly here, so the waybill branch is active from the start
        // regardless of the tab listener.
        this.searchMode = waybillSearchMode;
        registerEvents();
        observeDelegate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request code is handled; a cancelled scan, i.e. any result other than
        // RESULT_OK, changes nothing.
        switch (requestCode) {
            case scanRequestCode:
                if (resultCode == RESULT_OK) {
                    // This restores only the waybill hint; searchMode is left as it is, so a scan
                    // taken in phone mode still searches by phone.
                    delegate.showExpressHint();
                    Bundle bundle = data.getExtras();
                    // The scanner returns its text under the "result" extra; a missing or empty
                    // value gives the nothing-scanned toast.
                    String code = bundle.getString("result");
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show("未扫描到运单信息!");
                    } else {
                        if (isValidWaybillNo(code)) {
                            delegate.setSearchText(code);
                            search(code);
                        } else {
                            ToastUtils.show("运单号格式不正确!");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs on every click of the field and rereads the cache, so entries saved since the last read
     * appear; null or empty history leaves the panel as it is.
     */
    private void loadHistory(View v) {
        historyList = CacheManager.getHistory();
        if (historyList != null && historyList.size() > 0) {
            showHistory(historyList);
        }
    }

    /**
     * Called both when the field gains and when it loses focus; the list is reread either way, but
     * the panel opens only on gaining focus with at least one entry.
     */
    private void loadHistoryOnFocus(View v, boolean hasFocus) {
        historyList = CacheManager.getHistory();
        if (hasFocus && historyList.size() > 0) {
            showHistory(historyList);
        }
    }

    private void showHistory(List<ExpressHistoryTable> historyList) {
        delegate.showHistoryPanel(true);
        delegate.refreshHistory(true);
        delegate.setExpressHistory(this, historyList);
    }

    private void onHistoryItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Cleared before setSearchText so that the resulting text change does not reopen the panel
        // that search is about to hide.
        reopenHistory = false;
        // Skips a position beyond the current list.
        if (historyList != null && position < historyList.size()) {
            String expressNum = historyList.get(position).getExpressNum();
            delegate.setSearchText(expressNum);
            // Type "1" is stored by a waybill lookup and "2" by a phone lookup; any other value
            // leaves the current tab selected.
            if ("1".equals(historyList.get(position).getType())) {
                delegate.selectExpressTab();
            } else if ("2".equals(historyList.get(position).getType())) {
                delegate.selectPhoneTab();
            }
            search(expressNum);
        }
    }

    /**
     * Consumes only the keyboard search action; returning false for other actions leaves them to
     * the default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String waybillNo = et_search_express.getText().toString();
            search(waybillNo);
            return true;
        }
        return false;
    }

    public void search(String waybillNo) {
        // Invalid input only shows a toast; the panel and results stay as they are.
        if (!isValidWaybillNo(waybillNo)) {
            ToastUtils.show("运单号格式不正确!");
        } else {
            delegate.showHistoryPanel(false);
            delegate.refreshHistory(false);

            if (searchMode == waybillSearchMode) {
                queryExpress(waybillNo);
            } else {
                // The phone always comes from UserSession, not from the field; the field text is
                // sent as the waybill number.
                searchByPhone(UserSession.getInstance().getPhone(), waybillNo);
            }
        }
    }

    /**
     * Used as a filter so a null PostRecords never reaches the records dialog.
     */
    private static Boolean hasRecords(PostRecords post) {
        return post != null;
    }

    /**
     * waybillNo must not be null, since isEmpty is called on it first. Example: "AB-12345" (8
     * characters of letters, digits and a hyphen) passes; "12345" fails the 7-to-30 length range;
     * "AB 1234567" fails on the space.
     */
    private boolean isValidWaybillNo(String waybillNo) {
        return !waybillNo.isEmpty() && waybillNo.length() >= 7 && waybillNo.length() <= 30 && !waybillNo.equals("000000000000") && isAlphanumeric(waybillNo);
    }

    final void queryExpress(String waybillNo) {
        // The result is shown with the number the user entered, which is also what gets saved to
        // history.
        ApiService.queryExpress(waybillNo).compose(bindToLifecycle()).compose(this::wrapRequest).subscribe(search -> showExpressResult(waybillNo, search));
    }

    final void queryPostRecords(String waybillNo) {
        ApiService.getPostRecords(waybillNo).compose(bindToLifecycle()).compose(this::wrapRequest).filter(ExpressSearchActivity::hasRecords).subscribe(records -> showPostRecords(waybillNo, records));
    }

    /**
     * Only a non-empty result list counts as found; history stores the typed number while
     * lastWaybillNo takes the number the server returned.
     */
    private void showExpressResult(String waybillNo, ExpressSearch search) {
        if (search != null && search.getResult() != null && search.getResult().size() > 0) {
            showExpressDetail(search);
            delegate.saveHistoryIfNew(waybillNo, "1");
            this.lastWaybillNo = search.getWaybillNo();
        } else {
            delegate.showNoResult();
        }
    }

    private void showPhoneResult(String waybillNo, ExpressSearchByPhoneResult search) {
        if (search != null && search.getPostRecords() != null && search.getPostRecords().size() > 0) {
            delegate.showPhoneResults(search.getPostRecords());
            delegate.showPhoneList();
            delegate.saveHistoryIfNew(waybillNo, "2");
        } else {
            delegate.showNoResult();
        }
    }

    /**
     * 显示历史记录
     */
    private void showPostRecords(String waybillNo, PostRecords records) {
        // Reached only through queryPostRecords after the hasRecords filter, so records is
        // non-null here.
        delegate.showRecordsDialog(waybillNo, records);
    }

    private void searchByPhone(String phone, String waybillNo) {
        // This subscription is held in getSC() instead of being composed with bindToLifecycle like
        // the other queries.
        getSC().add(wrapRequest(ApiService.searchByPhone(phone, waybillNo)).subscribe(result -> showPhoneResult(waybillNo, result)));
    }

    /**
     * 查询方式切换
     */
    private void onSearchTypeChanged(RadioGroup group, int checkedId) {
        // Hiding the panel and the results on every switch keeps results from one mode from
        // staying on screen under the other mode's hint; ids other than the two tabs leave
        // searchMode unchanged.
        delegate.showHistoryPanel(false);
        switch (checkedId) {
            case R.id.left_item_rb:
                searchMode = waybillSearchMode;
                delegate.showExpressHint();
                delegate.hideResults();
                break;
            case R.id.right_item_rb:
                searchMode = phoneSearchMode;
                delegate.showPhoneHint();
                delegate.hideResults();
                break;
        }

    }

    /**
     * Accepts only ASCII digits, ASCII letters and '-'. An empty string returns true, so emptiness
     * is left to isValidWaybillNo. Example: "SF-001" gives true, while any space or non-ASCII
     * character gives false.
     */
    public boolean isAlphanumeric(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '-')) {
                return false;
            }
        }
        return true;
    }

    private void registerEvents() {
        //清空查询历史
        registerBusWithLifecycle("express_history_clear", String.class).subscribe(this::clearHistory);
        //输入单号查询
        registerBusWithLifecycle("express_query", String.class).subscribe(this::search);
        //扫码查询
        registerBusWithLifecycle("express_scan", String.class).subscribe(this::onScanClick);
        // Unlike the named events, this one is keyed by the number 512, and its string payload is
        // used as the waybill number for a records query.
        registerBusWithLifecycle(512, String.class).subscribe(this::queryPostRecords);

    }

    private void observeDelegate() {
        // Each box-record click queries post records for lastWaybillNo. That entry is made visible
        // only for a status 1–3 result posted by the user, and that same result sets
        // lastWaybillNo.
        delegate.boxRecordClicks().compose(bindToLifecycle()).subscribe(this::reloadLastWaybill);
    }

    private void startScanner() {
        Intent intent = new Intent(this, MipcaCaptureActivity.class);
        // The scanner is told which view delegate class to use through the "view_delegate_class"
        // extra.
        intent.putExtra("view_delegate_class", ZXingCodeViewDelegate.class);
        startActivityForResult(intent, scanRequestCode);
    }

    public void showExpressDetail(ExpressSearch search) {
        delegate.clearResult();
        String waybillStatusStr = search.getWaybillStatus();
        // An empty status string maps to 0, which falls to the default branch below and shows the
        // unknown-status toast; a non-numeric string makes parseInt throw.
        int waybillStatus = 0;
        if (TextUtils.isEmpty(waybillStatusStr)) {
            waybillStatus = 0;
        } else {
            waybillStatus = Integer.parseInt(waybillStatusStr);
        }
        Gson gson = new Gson();
        // Converts the first result element to ExpressResult by writing it to JSON with Gson and
        // reading it back, whatever type the list holds; only that first entry is shown.
        ExpressResult result = gson.fromJson(gson.toJson(search.getResult().get(0)), ExpressResult.class);
        delegate.setExpressAndPhone(search.getWaybillNo(), result.getMobile());
        delegate.setExpressStatus(result.getStatus());
        String money = result.getMoney();
        String payStatusText = "";
        // An empty money value leaves the pay text blank, and exactly "0" means no payment is
        // needed. Any other value, "0.00" included, shows paid or unpaid from getPayStatus.
        if (TextUtils.isEmpty(money)) {
            payStatusText = "";
        } else if ("0".equals(money)) {
            payStatusText = "无需支付";
        } else {
            payStatusText = result.getPayStatus() ? "已支付" : "未支付";
        }
        delegate.setPayStatus(payStatusText);
        delegate.setMoney(TextUtils.isEmpty(money) ? "" : String.format(getString(R.string.item_money), MoneyFormatter.format(result.getMoney())));
        switch (waybillStatus) {
            // 寄件信息
            case 1:
            case 2:
            case 3:
                delegate.setPostTime(result.getPostTime());
                if (3 == waybillStatus) { // 当status = 3：取件信息
                    delegate.setGetTime(result.getTakeTime());
                }
                // For statuses 1–3 this overrides the status set from getStatus above.
                delegate.setExpressStatus(result.getStatusName());
                boolean isPostedByMe = false;
                // getPostedByMe is a string, and only a value that Boolean.parseBoolean reads as
                // true ("true" in any case) shows the box-record entry.
                if (!TextUtils.isEmpty(search.getPostedByMe()) && Boolean.parseBoolean(search.getPostedByMe())) {
                    isPostedByMe = true;
                }
                delegate.setBoxRecordVisibility(isPostedByMe ? View.VISIBLE : View.GONE);
                break;
            case 1001:
                delegate.setReturnTime(result.getReturnTime());
                delegate.setGetTime(result.getTakeTime());
                delegate.showMoney(String.format(getString(R.string.item_money), MoneyFormatter.format(result.getOrigMoney())));
                break;
            case 1002:
                delegate.setGetTime(result.getTakeTime());
                delegate.showSendTime(result.getPostTime());
                break;
            case 1003:
                delegate.showSendInfo(result.getPostTime());
                break;
            default:
                Logger.error("未知运单状态！");
                ToastUtils.show("未知运单状态！");
                break;
        }
        // Runs after every branch, unknown statuses included, so code and address are filled even
        // when the unknown-status toast appeared.
        delegate.setCode(result.getEdCode());
        delegate.setAddress(search.getThrowBuildingLocation());
        delegate.showHistoryPanel(false);
        delegate.showSearchResult();
    }

    private void reloadLastWaybill(Void aVoid) {
        queryPostRecords(this.lastWaybillNo);
    }

    final void clearHistory(String data) {
        delegate.showHistoryPanel(false);
        // historyList keeps its entries in memory until the next focus or click reloads it.
        CacheManager.clearHistory();
    }

    final void onScanClick(String data) {
        // The event payload is not used.
        startScanner();
    }

    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence str, int start, int before, int count) {

            // Any text change, typing included, reopens the panel once history has been loaded,
            // except the single change that follows a history pick.
            if (historyList != null && historyList.size() > 0 && reopenHistory) {
                //由于setText的时候会回调当前事件，防止此时再显示历史记录面板，特此设置一个标记
                showHistory(historyList);
            }
            // Reset on every call so the suppression covers exactly one callback.
            reopenHistory = true;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
