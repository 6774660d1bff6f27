/*
 * Holds the views of the express-search screen and switches between its panels: the history list,
 * the single-result details, the phone result list and an empty-result notice. A caller first
 * registers listeners, then feeds data through the history, phone-list and row-setter methods. The
 * show and hide methods decide which of ll_express_history, ll_express_detail and the result views
 * are visible. Scan and history-clear requests leave as EventBus posts, not callbacks. Search
 * history is read and written through CacheManager and ExpressHistoryTable.
 */
package com.melvitro.hivebox.ui.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.ViewFinder;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.data.CacheManager;
import com.melvitro.hivebox.data.db.entity.ExpressHistoryTable;
import com.melvitro.hivebox.model.response.ExpressSearchByPhoneResult;
import com.melvitro.hivebox.model.response.PostRecords;
import com.melvitro.hivebox.ui.adapter.ExpressHistoryAdapter;
import com.melvitro.hivebox.ui.adapter.ExpressPhoneAdapter;
import com.melvitro.hivebox.ui.adapter.recyclerview.CustomRecyclerView;
import com.melvitro.hivebox.ui.view.HistoryDialog;

import java.util.List;

import rx.Observable;

public class ExpressSearchDelegate extends BaseActivityDelegate implements BaseActivityDelegate.ActivityViewCallback {
    @Bind(R.id.switch_tab_two) RadioGroup radioGroup;
    @Bind(R.id.left_item_rb) RadioButton leftRB;
    @Bind(R.id.right_item_rb) RadioButton rightRB;
    @Bind(R.id.ll_express_detail) LinearLayout ll_express_detail;
    @Bind(R.id.et_search_express) EditText et_search_express;
    @Bind(R.id.tv_money) TextView tv_money;
    @Bind(R.id.tv_sendtime) TextView tv_sendtime;
    @Bind(R.id.ll_paystatus) LinearLayout ll_paystatus;
    @Bind(R.id.ll_posttime) LinearLayout ll_posttime;
    @Bind(R.id.ll_sendtime) LinearLayout ll_sendtime;
    @Bind(R.id.ll_gettime) LinearLayout ll_gettime;
    @Bind(R.id.ll_express_history) LinearLayout ll_express_history;
    @Bind(R.id.ll_result_null) LinearLayout ll_result_null;
    @Bind(R.id.express_search) View express_search;
    @Bind(R.id.rv_express_history) CustomRecyclerView rv_express_history;
    @Bind(R.id.exList_search_phone) ExpandableListView exList_search_phone;

    /**
     * Copied into each new adapter only when setExpressHistory creates it. setItemClickListener
     * must therefore be called first, because replacing the listener later does not reach an
     * adapter that already exists.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Inflated on the first getHintView call and reused as the footer on every later refresh.
     */
    private View expressHintView;
    /**
     * The dialog last shown, kept so the next showRecordsDialog can dismiss it before opening
     * another. It is never reset to null, so it may refer to a dialog that is already closed.
     */
    HistoryDialog recordsDialog = null;

    // Layout of the content area shown inside the base layout
    @Override
    public int getLayoutId() {
        return R.layout.activity_express_search;
    }

    @Override
    public int getIconRes(int position) {
        return R.drawable.ic_scanqr_white;
    }

    @Override
    public int getTabCount() {
        // With a single tab, the position-taking methods in this class return the same value for
        // any position.
        return 1;
    }

    @Override
    public int getMenuMode(int position) {
        // SHOW_AS_ACTION_ALWAYS keeps the scan item on the action bar instead of in the overflow
        // menu.
        return MenuItem.SHOW_AS_ACTION_ALWAYS;
    }

    @Override
    public void initViews() {
        super.initViews();
        // leftRB and rightRB must already be bound when this runs, or setText throws.
        leftRB.setText(R.string.express_no);
        rightRB.setText(R.string.receive_phone);
    }

    @Override
    public String getTitle(int position) {

        return "扫一扫";
    }

    @Override
    public void onTabSelected(int position) {
        // Scanning is left to whoever subscribes to "express_scan". The payload is empty and the
        // position is ignored.
        EventBus.getInstance().post("express_scan", "");
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public Drawable getIconDrawable(int position) {
        return null;
    }

    /**
     * The listener also fires for selectExpressTab and selectPhoneTab, because calling setChecked
     * on a RadioButton updates its group's checked state.
     */
    public void setTabCheckListener(RadioGroup.OnCheckedChangeListener listener) {
        radioGroup.setOnCheckedChangeListener(listener);
    }

    /**
     * Changes only the hint and the colors, not which button is checked. The active side gets
     * R.color.gold and the other side R.color.text0; showExpressHint does the mirror image.
     */
    public void showPhoneHint() {
        et_search_express.setHint("请输入收件人手机号");
        leftRB.setTextColor(getContext().getResources().getColor(R.color.text0));
        rightRB.setTextColor(getContext().getResources().getColor(R.color.gold));
    }

    public void showExpressHint() {
        et_search_express.setHint("请输入运单号");
        leftRB.setTextColor(getContext().getResources().getColor(R.color.gold));
        rightRB.setTextColor(getContext().getResources().getColor(R.color.text0));
    }

    public void selectExpressTab() {
        leftRB.setChecked(true);
    }

    public void selectPhoneTab() {
        rightRB.setChecked(true);
    }

    /**
     * Builds a new adapter on every call and hands it whatever itemClickListener holds at that
     * moment.
     */
    public void setExpressHistory(Context context, List<ExpressHistoryTable> data) {
        ExpressHistoryAdapter adapter = new ExpressHistoryAdapter(context, data);
        rv_express_history.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
    }

    public void setHistoryLayoutManager(LinearLayoutManager manager) {
        rv_express_history.setLayoutManager(manager);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The current footer is always removed first. Calling with false therefore drops the hint row,
     * and calling with true twice still leaves only one footer.
     */
    public void refreshHistory(boolean has) {
        rv_express_history.clearFooterView();
        if (has) {
            rv_express_history.setFooterView(getHintView(rv_express_history));
        }
    }

    /**
     * Returns the same cached view on every call. parent supplies layout params only on the first
     * inflate, with attachToRoot false so the recycler view can add the view itself. The click
     * handler is set again on each call, replacing the old one with an identical one.
     */
    public View getHintView(CustomRecyclerView parent) {
        if (expressHintView == null) {
            expressHintView = LayoutInflater.from(getContext()).inflate(R.layout.item_hint, parent, false);
        }
        ViewFinder.find(expressHintView, R.id.ll_hint).setOnClickListener(ExpressSearchDelegate::trackHistoryClear);
        return expressHintView;
    }

    /**
     * Ignores the clicked view and posts an empty payload; the subscribers to this event key do
     * the actual clearing.
     */
    private static void trackHistoryClear(View view) {
        EventBus.getInstance().post("express_history_clear", "");
    }

    /**
     * s must not be null, since s.length() is read. The cursor is moved to the end of the new
     * text, so "123" puts the selection at index 3.
     */
    public void setSearchText(String s) {
        et_search_express.setText(s);
        et_search_express.setSelection(s.length());
    }

    /**
     * The previous dialog is dismissed even when the new records are null or empty, in which case
     * the old dialog closes and nothing is shown. records itself must not be null.
     */
    public void showRecordsDialog(String title, PostRecords records) {
        if (recordsDialog != null) {
            recordsDialog.dismiss();
        }
        List<PostRecords.RecordsBean> recordsBeenList = records.getRecords();
        if (recordsBeenList != null && recordsBeenList.size() > 0) {
            recordsDialog = new HistoryDialog(getContext(), R.style.dl_base, title, recordsBeenList);
            recordsDialog.setCanceledOnTouchOutside(true);
            recordsDialog.show();
        }
    }

    /**
     * Empties every detail field. The post-time, return-time and get-time rows are also hidden
     * because setRowText hides rows with empty text, and the send-time row is hidden directly.
     * Fields set through setTextById keep their current visibility.
     */
    public void clearResult() {
        setTextById(R.id.tv_express, "");
        setTextById(R.id.tv_phone, "");
        setTextById(R.id.tv_expressstatus, "");
        setTextById(R.id.tv_paystatus, "");
        tv_money.setText("");
        setPostTime("");
        tv_sendtime.setText("");
        ll_sendtime.setVisibility(View.GONE);
        setReturnTime("");
        setGetTime("");
        setTextById(R.id.tv_address, "");
        setTextById(R.id.tv_code, "");
    }

    /**
     * showNoResult, showSearchResult and showPhoneList each make one of ll_result_null,
     * express_search and exList_search_phone visible and hide the other two, while also showing
     * the details panel.
     */
    public void showNoResult() {
        setDetailVisibility(View.VISIBLE);
        ll_result_null.setVisibility(View.VISIBLE);
        express_search.setVisibility(View.GONE);
        exList_search_phone.setVisibility(View.GONE);
    }

    public void showSearchResult() {
        setDetailVisibility(View.VISIBLE);
        ll_result_null.setVisibility(View.GONE);
        express_search.setVisibility(View.VISIBLE);
        exList_search_phone.setVisibility(View.GONE);
    }

    public void hideResults() {
        // Hides both the details panel and the history panel.
        setDetailVisibility(View.GONE);
        showHistoryPanel(false);
    }

    public void showPhoneList() {
        setDetailVisibility(View.VISIBLE);
        ll_result_null.setVisibility(View.GONE);
        express_search.setVisibility(View.GONE);
        exList_search_phone.setVisibility(View.VISIBLE);
    }

    public void showPhoneResults(List<ExpressSearchByPhoneResult.PostRecords> list) {
        // Replaces the list adapter on each call; making the list visible is left to
        // showPhoneList.
        ExpressPhoneAdapter adapter = new ExpressPhoneAdapter(getContext(), list);
        exList_search_phone.setAdapter(adapter);
    }

    /**
     * Showing history also hides the details panel, but hiding history leaves the details panel as
     * it is.
     */
    public void showHistoryPanel(boolean show) {
        if (show) {
            ll_express_history.setVisibility(View.VISIBLE);
            ll_express_detail.setVisibility(View.GONE);
        } else {
            ll_express_history.setVisibility(View.GONE);
        }
    }

    public void setDetailVisibility(int visibility) {
        ll_express_detail.setVisibility(visibility);
    }

    private void setTextById(int id, String s) {
        // The view is looked up under getRootView() on every call and cast to TextView. An id
        // missing from the layout yields null and then a NullPointerException.
        TextView tv = ButterKnife.findById(getRootView(), id);
        tv.setText(s);
    }

    /**
     * Null or empty data hides the row but still writes the text. For example, setPayStatus("")
     * hides ll_paystatus, while setPayStatus("Paid") shows it.
     */
    private void setRowText(String data, int rowId, int tvId) {
        boolean empty = TextUtils.isEmpty(data);
        ButterKnife.findById(getRootView(), rowId).setVisibility(empty ? View.GONE : View.VISIBLE);
        TextView tv = ButterKnife.findById(getRootView(), tvId);
        tv.setText(data);
    }

    public void setExpressStatus(String data) {
        setRowText(data, R.id.ll_expressstatus, R.id.tv_expressstatus);
    }

    public void setPayStatus(String data) {
        setRowText(data, R.id.ll_paystatus, R.id.tv_paystatus);
    }

    public void setMoney(String data) {
        setRowText(data, R.id.ll_money, R.id.tv_money);
    }

    public void setPostTime(String data) {
        setRowText(data, R.id.ll_posttime, R.id.tv_posttime);
    }

    public void setGetTime(String data) {
        setRowText(data, R.id.ll_gettime, R.id.tv_gettime);
    }

    public void setReturnTime(String data) {
        setRowText(data, R.id.ll_returntime, R.id.tv_returntime);
    }

    public void setAddress(String data) {
        setRowText(data, R.id.ll_address, R.id.tv_address);
    }

    public void setCode(String data) {
        setRowText(data, R.id.ll_code, R.id.tv_code);
    }

    public void setExpressAndPhone(String express, String phone) {
        TextView textView = ButterKnife.findById(getRootView(), R.id.tv_express);
        textView.setText(express);
        TextView textView1 = ButterKnife.findById(getRootView(), R.id.tv_phone);
        textView1.setText(phone);
    }

    public void setBoxRecordVisibility(int visibility) {
        ButterKnife.findById(getRootView(), R.id.ves_boxrecord_rl).setVisibility(visibility);
    }

    public Observable<Void> boxRecordClicks() {
        return clicks(R.id.ves_boxrecord_tv);
    }

    /**
     * Has the same effect as showSendTime: it hides the post-time and pay-status rows, shows the
     * send-time row and writes the date into it.
     */
    public void showSendInfo(String date) {
        ll_posttime.setVisibility(View.GONE);
        ll_paystatus.setVisibility(View.GONE);
        ll_sendtime.setVisibility(View.VISIBLE);
        tv_sendtime.setText(date);
    }

    /**
     * Writes the amount straight into tv_money without changing the money row's visibility, hides
     * the pay-status row and shows the get-time row.
     */
    public void showMoney(String money) {
        tv_money.setText(money);
        ll_paystatus.setVisibility(View.GONE);
        ll_gettime.setVisibility(View.VISIBLE);
    }

    public void showSendTime(String time) {
        ll_posttime.setVisibility(View.GONE);
        ll_sendtime.setVisibility(View.VISIBLE);
        ll_paystatus.setVisibility(View.GONE);
        tv_sendtime.setText(time);
    }

    /**
     * Saves only when the query for searchText returns null or an empty list, so repeating a
     * search adds no second row. type plays no part in the check, so the same text searched under
     * another type is not saved again.
     */
    public void saveHistoryIfNew(String searchText, String type) {
        List<ExpressHistoryTable>  historyTables = CacheManager.queryExpressHistory(searchText);
        if (null == historyTables || historyTables.size() == 0) {
            saveHistory(searchText, type);
        }
    }

    /**
     * Writes a new row unconditionally; saveHistoryIfNew is the path that avoids duplicate
     * entries.
     */
    public void saveHistory(String searchText, String type) {
        ExpressHistoryTable entity = new ExpressHistoryTable();
        entity.setExpressNum(searchText);
        entity.setType(type);
        entity.save();
    }
}
