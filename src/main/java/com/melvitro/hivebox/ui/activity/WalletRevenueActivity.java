/*
 * Lists wallet income and expense records for a chosen billing period under three tabs, all,
 * income and expense, and each tab pages its own list. onCreate creates the three TabState
 * objects, then the period picker, the tab listener and one ListView per tab inside a pager, and
 * then requests the periods. When the periods arrive, the first one is selected and the current
 * tab's first page is requested. Picking another period resets all three tabs and reloads only the
 * visible one. Scrolling to the last row while idle fetches the next page, and tapping a row
 * fetches its detail and opens WalletRevenueDetailActivity with it.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.request.TransactionDetailRequest;
import com.melvitro.hivebox.model.request.TransactionListRequest;
import com.melvitro.hivebox.model.response.AccountRecordPeriodResp;
import com.melvitro.hivebox.model.response.AccountTransactionDetailResp;
import com.melvitro.hivebox.model.response.AccountTransactionResp;
import com.melvitro.hivebox.ui.adapter.RecordListAdapter;
import com.melvitro.hivebox.ui.adapter.TabPagerAdapter;
import com.melvitro.hivebox.ui.delegate.WalletRevenueVD2;
import com.melvitro.hivebox.ui.view.OptionPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tab indexes 0, 1 and 2 map to the TabState objects of type "0", "1" and "2" through tabFor, and
 * the same type code picks the ListView that gets the adapter or the visibility change.
 */
public class WalletRevenueActivity extends BaseActivity<WalletRevenueVD2> {
    /**
     * 切换账单类型
     */
    private int currentTab = 0;
    /**
     * Read by handleTabChange, which moves the pager to the picked tab only while this is 0.
     */
    int scrollState = 0;
    private OptionPicker periodSpinner;
    /**
     * Set by resolvePeriods; picker positions are used as indexes into this list, so its order
     * must match the order of the picker's items.
     */
    private List<AccountRecordPeriodResp.RecordPeriodInfo> periodList;
    //账单类型
    private TabState tabAll, tabIncome, tabExpense;
    private ListView listAll, listIncome, listExpense;

    @Override
    public Class<WalletRevenueVD2> getDelegateClass() {
        return WalletRevenueVD2.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    private void loadPeriods() {
        // Null responses and null or empty period lists are dropped, so in that case no period is
        // selected and the initial transaction request is not made.
        getSC().add(wrapRequest(ApiService.getRecordPeriods())
                .filter(WalletRevenueActivity::isPeriodRespPresent)
                .map(AccountRecordPeriodResp::getPeriodList)
                .filter(WalletRevenueActivity::isNonEmptyList)
                .subscribe(this::resolvePeriods));
    }

    private static Boolean isPeriodRespPresent(AccountRecordPeriodResp result) {
        return null != result;
    }

    private void resolvePeriods(List<AccountRecordPeriodResp.RecordPeriodInfo> periods) {
        this.periodList = periods;
        // Each title is written at the index indexOf gives for its period, e.g. three periods fill
        // items[0] to items[2] with their titles in list order.
        String[] items = new String[periodList.size()];
        for (AccountRecordPeriodResp.RecordPeriodInfo period : periodList) {
            int index = periodList.indexOf(period);
            items[index] = period.getPeriodTitle();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        periodSpinner.setAdapter(adapter);
        periodSpinner.setSelection(0);
        // selectedPeriodId must be set before loadTransactions, which copies it into the request
        // and into the check that drops stale pages.
        selectedPeriodId = getPeriods().get(0).getPeriodID();
        loadTransactions(tabFor(currentTab));
    }

    /**
     * Takes a raw List so it can filter the period list without naming its element type.
     */
    private static Boolean isNonEmptyList(List list) {
        return null != list && list.size() > 0;
    }

    /**
     * A null response is passed on as a null list, which the overload below treats the same as an
     * empty page.
     */
    private void resolveTransactions(TabState tab, AccountTransactionResp result) {
        List<AccountTransactionResp.AccountTransaction> transactions = null;
        if (result != null)
            transactions = result.getAccountTransactionList();
        resolveTransactions(tab, transactions);
    }

    private void resolveTransactions(TabState tab, List<AccountTransactionResp.AccountTransaction> transactions) {
        // A null or empty page marks the tab as finished. The empty state is shown only if the tab
        // has no rows yet, so an empty last page after earlier pages leaves those rows visible.
        boolean noMore = (transactions == null || transactions.size() == 0);
        if (noMore) {
            tab.endReached = true;
            if (null == tab.adapter || (null != tab.adapter && tab.adapter.getCount() == 0)) {
                setListEmptyState(true, tab.type);
            }
        } else {
            setListEmptyState(false, tab.type);
            // The first non-empty page creates the adapter and attaches it to the list for the
            // tab's type, and later pages append to that adapter. Any type other than "0" or "1"
            // goes to the expense list.
            if (null == tab.adapter) {
                tab.adapter = new RecordListAdapter(this, transactions);
                if (TextUtils.equals("0", tab.type)) {
                    listAll.setAdapter(tab.adapter);
                } else if (TextUtils.equals("1", tab.type)) {
                    listIncome.setAdapter(tab.adapter);
                } else {
                    listExpense.setAdapter(tab.adapter);
                }
            } else {
                tab.adapter.addData(transactions);
                tab.adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Only the transaction's group is taken from it; the rest comes from the detail response.
     */
    private void resolveDetail(String sourceId, AccountTransactionResp.AccountTransaction transaction,
                               AccountTransactionDetailResp detail) {
        startDetailActivity(detail, sourceId, transaction.getTransGroup());
    }

    /**
     * These extra keys must match the ones WalletRevenueDetailActivity reads.
     */
    private void startDetailActivity(AccountTransactionDetailResp result, String sourceId, String group) {
        //页面跳转
        Intent intent = new Intent(this, WalletRevenueDetailActivity.class);
        intent.putExtra("transDetail", result);
        intent.putExtra("transSourceId", sourceId);
        intent.putExtra("transGroup", group);
        startActivity(intent);
    }

    /**
     * Tab状态
     */
    public static class TabState {
        /**
         * page is the next page number to request, starting at 1. loadTransactions increments it
         * each time it sends a request, and resetTabList sets it back to 1. Every request asks for
         * 20 rows.
         */
        private int page = 1, pageSize = 20;
        private String type;
        RecordListAdapter adapter;
        /**
         * Set when a page comes back empty; after that, the scroll listener shows a no-more toast
         * instead of requesting again.
         */
        private boolean endReached = false;

        public TabState(String type) {
            this.type = type;
        }
    }

    /**
     * Empty until periods load; loadTransactions compares its value at send time and at response
     * time to drop pages for a period that is no longer selected.
     */
    private String selectedPeriodId = "";

    private class TransactionClickListener implements AdapterView.OnItemClickListener {
        private TabState tab;

        public TransactionClickListener(TabState tab) {
            this.tab = tab;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // No header views are added to these lists, so position indexes straight into the
            // tab's adapter.
            AccountTransactionResp.AccountTransaction transaction = (AccountTransactionResp.AccountTransaction) tab.adapter.getItem(position);
            loadTransactionDetail(transaction);
        }
    }

    private void loadTransactionDetail(final AccountTransactionResp.AccountTransaction transaction) {
        String transId = transaction.getTransID();
        final String transSourceId = transaction.getTransSourceId();
        TransactionDetailRequest request = new TransactionDetailRequest();
        request.setUserId(UserSession.getInstance().getUserId());
        request.setTransId(transId);
        request.setTransSourceId(transSourceId);
        // The source id and the tapped transaction are captured so the detail screen gets them
        // along with the response; a null response opens nothing.
        getSC().add(wrapRequest(ApiService.getTransactionDetail(request))
                .filter(WalletRevenueActivity::isDetailRespPresent)
                .subscribe(detail -> resolveDetail(transSourceId, transaction, detail)));
    }

    private static Boolean isDetailRespPresent(AccountTransactionDetailResp detail) {
        return null != detail;
    }

    private void handleTabChange(RadioGroup group, int checkedId) {
        int pos = delegate.tabIndexOf(checkedId);
        if (currentTab != pos) {
            // RELATIVE_TO_SELF with tab indexes as values moves the cursor by whole cursor widths,
            // e.g. going from tab 0 to tab 2 slides it from 0 to 2 widths, and fillAfter keeps it
            // at the end position.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, currentTab, Animation.RELATIVE_TO_SELF, pos,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            animation.setFillAfter(true);
            animation.setDuration(200);
            delegate.startCursorAnimation(animation);
            currentTab = pos;
            // page 1 means nothing has been requested for this tab since it was created or last
            // reset, so only the first visit after a period change loads it.
            if (tabFor(pos).page == 1) {
                loadTransactions(tabFor(pos));
            }
            if (scrollState == 0) {
                delegate.setCurrentPage(pos);
            }
        }
    }

    /**
     * Clears the rows but keeps the adapter attached, so the next page goes through addData into
     * the same list.
     */
    private void resetTabList(TabState tab) {
        tab.page = 1;
        if (tab.adapter != null) {
            tab.adapter.clear();
            tab.adapter.notifyDataSetChanged();
        }
        tab.endReached = false;
    }

    private void handlePeriodSelected(AdapterView parent, View view, int position, long id) {
        // All three tabs are reset because each may hold pages of the old period; only the visible
        // tab reloads now, and the others load on their next visit through handleTabChange.
        selectedPeriodId = getPeriods().get(position).getPeriodID();
        //重置TableList状态
        resetTabList(tabAll);
        resetTabList(tabIncome);
        resetTabList(tabExpense);
        loadTransactions(tabFor(currentTab));
    }

    private void setListEmptyState(boolean empty, String tag) {
        // The no-more view is shared by all tabs, so it reflects whichever tab reported last.
        delegate.setNoMoreVisibility(empty ? View.VISIBLE : View.GONE);
        int listViewVisibility = empty ? View.GONE : View.VISIBLE;
        if (TextUtils.equals("0", tag)) {
            listAll.setVisibility(listViewVisibility);
        } else if (TextUtils.equals("1", tag)) {
            listIncome.setVisibility(listViewVisibility);
        } else {
            listExpense.setVisibility(listViewVisibility);
        }
    }


    private class LoadMoreListener implements AbsListView.OnScrollListener {
        private TabState tab;

        public LoadMoreListener(TabState tab) {
            this.tab = tab;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads when scrolling stops with the adapter's last row visible, e.g. with 20 rows a
            // last visible position of 19 requests the tab's next page.
            if (scrollState == SCROLL_STATE_IDLE &&
                    (tab.adapter.getCount() - 1) == view.getLastVisiblePosition()) {
                if (!tab.endReached) {
                    loadTransactions(tab);
                } else {
                    ToastUtils.show("暂无更多记录！");
                }
            }
        }
    }

    private ListView createListView(TabState tab) {
        ListView listView = new ListView(this);
        listView.setBackgroundColor(this.getResources().getColor(R.color.white));
        listView.setDivider(new ColorDrawable(this.getResources().getColor(R.color.divider_line)));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dp_01));
        listView.setOnItemClickListener(new TransactionClickListener(tab));
        listView.setOnScrollListener(new LoadMoreListener(tab));
        listView.setVerticalScrollBarEnabled(false);//隐藏滚动条
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_10);
        listView.setPadding(padding, 0, padding, 0);
        // Lists start hidden; setListEmptyState shows a list once it receives its first non-empty
        // page.
        listView.setVisibility(View.GONE);
        return listView;
    }

    private void loadTransactions(TabState tabState) {
        TransactionListRequest request = new TransactionListRequest();
        request.setUserId(UserSession.getInstance().getUserId());
        request.setType(tabState.type);
        request.setPeriodId(selectedPeriodId);
        // The page number is read and then incremented, so back-to-back calls ask for pages 1, 2
        // and 3 without waiting for earlier responses.
        request.setPageNo("" + tabState.page++);
        request.setPageSize("" + tabState.pageSize);
        // A page that arrives after another period was picked belongs to the old one and is dropped.
        String periodId = selectedPeriodId;
        getSC().add(wrapRequest(ApiService.getTransactionList(request))
                .filter(result -> TextUtils.equals(periodId, selectedPeriodId))
                .subscribe(result -> resolveTransactions(tabState, result)));
    }

    private void createTabs() {
        tabAll = new TabState("0");
        tabIncome = new TabState("1");
        tabExpense = new TabState("2");
    }

    private void initUi() {
        delegate.setTitle("收支明细");
        periodSpinner = new OptionPicker(delegate.getTimeChooseView());
        periodSpinner.setOnItemClickListener(this::handlePeriodSelected);
        delegate.setTabCheckedListener(this::handleTabChange);
        setupListViews();
    }

    /**
     * Any index other than 0 or 1 gives the expense tab.
     */
    TabState tabFor(int pos) {
        return pos == 0 ? tabAll : ((1 == pos) ? tabIncome : tabExpense);
    }

    /**
     * The pager pages are the three lists in the order all, income, expense, the same order tabFor
     * uses for indexes 0 to 2.
     */
    private void setupListViews() {
        listAll = createListView(tabAll);
        listIncome = createListView(tabIncome);
        listExpense = createListView(tabExpense);
        List<ListView> listViews = Arrays.asList(listAll, listIncome, listExpense);
        TabPagerAdapter adapter = new TabPagerAdapter(listViews);
        delegate.setPagerAdapter(adapter);
        delegate.setOnPageChangeListener(new RevenuePageChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tabs must exist before initUi, because setupListViews passes each TabState to its
        // list's click and scroll listeners.
        createTabs();
        initUi();
        loadPeriods();
    }

    /**
     * Never returns null: while the periods have not loaded, an empty list is created and kept.
     */
    public List<AccountRecordPeriodResp.RecordPeriodInfo> getPeriods() {
        if (null == periodList) {
            periodList = new ArrayList<AccountRecordPeriodResp.RecordPeriodInfo>();
        }
        return periodList;
    }


}
