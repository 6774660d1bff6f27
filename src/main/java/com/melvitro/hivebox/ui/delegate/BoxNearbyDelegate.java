/*
 * Delegate for the nearby-box search screen: a search field, a result list and a floating history
 * panel with its own list, both lists being CustomRecyclerViews. Callers hand in adapters,
 * listeners and watchers, while the delegate builds the load-more and clear-history footer views
 * lazily and posts their clicks to the EventBus. A footer is switched by storing it on or clearing
 * it from its list. The change appears only when an adapter is set next or, for the result list,
 * when refreshList runs.
 */
package com.melvitro.hivebox.ui.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.common.util.DecorationFactory;
import com.melvitro.hivebox.ui.adapter.recyclerview.BaseRecyclerAdapter;
import com.melvitro.hivebox.ui.adapter.recyclerview.CustomRecyclerView;
import com.melvitro.hivebox.ui.view.ClearEditText;

public class BoxNearbyDelegate extends BaseDelegate {

    @Bind(R.id.box_query_lv)
    CustomRecyclerView boxQueryListView;
    @Bind(R.id.box_query_history_rl)
    RelativeLayout floatView;
    @Bind(R.id.box_query_history_lv)
    CustomRecyclerView floatListView;
    @Bind(R.id.box_query_etv)
    ClearEditText searchET;
    /**
     * itemClickListener goes to the adapter given to setHistoryAdapter, and
     * historyItemClickListener to the one given to bindHistoryAdapter. Each is applied when the
     * adapter is handed in, so set the listener first.
     */
    AdapterView.OnItemClickListener itemClickListener, historyItemClickListener;
    private BaseRecyclerAdapter searchAdapter = null;
    private TextView loadMoreView, clearHistoryView;
    private BaseRecyclerAdapter historyAdapter;

    private void onLoadMoreClicked(View view) {
        // Posts under the key box_query_footer, with the footer's current text as a String.
        EventBus.getInstance().post("box_query_footer", loadMoreView.getText() + "");
    }

    final void onClearHistoryClicked(View view) {
        EventBus.getInstance().post("box_query_history_footer", clearHistoryView.getText() + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_boxnearby;
    }

    @Override
    public void initViews() {
        super.initViews();
        setupRecyclerViews();
    }

    /**
     * Both lists get vertical linear layouts and divider decorations; only the result list is
     * marked as fixed-size.
     */
    private void setupRecyclerViews() {
        boxQueryListView.setLayoutManager(LinearLayoutManager.VERTICAL);
        floatListView.setLayoutManager(LinearLayoutManager.VERTICAL);
        boxQueryListView.setHasFixedSize(true);
        boxQueryListView.addItemDecoration(DecorationFactory.createDivider(getContext(), 5));
        floatListView.addItemDecoration(DecorationFactory.createDivider(getContext()));
    }


    public View getLoadMoreView() {
        // Created once and then reused, so repeated remove and set calls in updateLoadMoreFooter
        // always act on the same view instance.
        if (loadMoreView == null) {
            loadMoreView = new TextView(getContext());

            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
            loadMoreView.setBackgroundResource(R.color.divider_line);
            loadMoreView.setPadding(padding, padding, padding, padding);
            loadMoreView.setGravity(Gravity.CENTER);
            // Uses RecyclerView.LayoutParams because this view becomes a row of a
            // CustomRecyclerView.
            loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loadMoreView.setText("点击加载更多");
            loadMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            loadMoreView.setOnClickListener(this::onLoadMoreClicked);
        }
        return loadMoreView;
    }

    public TextView getClearHistoryView() {
        if (clearHistoryView == null) {
            clearHistoryView = new TextView(getContext());
            clearHistoryView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            clearHistoryView.setBackgroundColor(Color.WHITE);
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
            clearHistoryView.setPadding(padding, padding, padding, padding);
            clearHistoryView.setGravity(Gravity.CENTER);
            clearHistoryView.setText("清除搜索记录");
            clearHistoryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            clearHistoryView.setOnClickListener(this::onClearHistoryClicked);
        }
        return clearHistoryView;
    }

    public void bindSearchAdapter(Activity context, final BaseRecyclerAdapter adapter) {
        boxQueryListView.setAdapter(adapter);
    }

    public void bindHistoryAdapter(Activity context, BaseRecyclerAdapter historyAdapter) {
        // Applies the listener from setHistoryItemClickListener as it stands now; this adapter is
        // not stored, so later listener changes do not reach it.
        historyAdapter.setOnItemClickListener(historyItemClickListener);
        floatListView.setAdapter(historyAdapter);
    }

    public void addSearchTextWatcher(TextWatcher textWatcher) {
        searchET.addTextChangedListener(textWatcher);

    }

    public void setSearchClickListener(View.OnClickListener onClickListener) {
        searchET.setOnClickListener(onClickListener);
    }

    public void setSearchFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        searchET.setOnFocusChangeListener(focusChangeListener);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Also updates the adapter stored by setHistoryAdapter, if one has been set.
        if (historyAdapter != null) {
            historyAdapter.setOnItemClickListener(itemClickListener);
        }
    }

    public void setHistoryItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.historyItemClickListener = itemClickListener;
    }

    public void updateLoadMoreFooter(boolean isShow) {
        if (isShow) {
            // Clearing first and then storing leaves the load-more view as the only footer; call
            // refreshList or set an adapter for the list to show it.
            boxQueryListView.removeFooterView(getLoadMoreView());
            boxQueryListView.setFooterView(getLoadMoreView());
        } else {
            boxQueryListView.removeFooterView(getLoadMoreView());
        }
    }

    public void updateHistoryFooter(boolean isShow) {
        // The change appears once a history adapter is set again, since that rebuilds the wrapper
        // with the stored footer.
        floatListView.clearFooterView();
        if (isShow) {
            floatListView.setFooterView(getClearHistoryView());
        }
    }

    public void setSearchEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        searchET.setOnEditorActionListener(onEditorActionListener);
    }

    public void setFloatViewVisibility(int visibility) {
        floatView.setVisibility(visibility);
    }

    public void setSearchText(String text) {
        searchET.setText(text);
    }

    public String getSearchText() {
        // Concatenation gives a String copy of the field's text.
        return "" + searchET.getText();
    }

    public void setHistoryAdapter(Activity context, BaseRecyclerAdapter historyAdapter) {
        this.historyAdapter = historyAdapter;
        this.historyAdapter.setOnItemClickListener(itemClickListener);
        floatListView.setAdapter(historyAdapter);
    }

    public void setSearchAdapter(BaseRecyclerAdapter searchAdapter) {
        boxQueryListView.setAdapter(searchAdapter);
    }

    public void refreshList() {
        // Only the result list is refreshed; footer changes on the history list wait for its next
        // adapter.
        boxQueryListView.refreshHeaderFooter();
    }
}
