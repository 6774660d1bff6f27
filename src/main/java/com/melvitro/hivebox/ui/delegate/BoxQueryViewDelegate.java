/*
 * Drives the box search screen, which has a search field, a result list and a floating history
 * panel. initViews sets up both lists and moves focus to the result list, and the owner then
 * attaches adapters, listeners and watchers through the setters. The header and footer TextViews
 * are built on first request and reused, so every show or hide call adds or removes that same
 * instance. Footer clicks don't call back to a listener; instead they post the footer's current
 * text on the EventBus under a fixed key.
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

import com.jakewharton.rxbinding.widget.RxTextView;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.ui.adapter.recyclerview.BaseRecyclerAdapter;
import com.melvitro.hivebox.ui.adapter.recyclerview.CustomRecyclerView;
import com.melvitro.hivebox.ui.view.ClearEditText;
import com.melvitro.hivebox.common.util.DecorationFactory;

public class BoxQueryViewDelegate extends BaseActivityDelegate {
    @Bind(R.id.box_query_etv)
    ClearEditText searchET;
    @Bind(R.id.box_query_lv)
    CustomRecyclerView boxQueryListView;
    @Bind(R.id.box_query_history_lv)
    CustomRecyclerView floatListView;
    @Bind(R.id.box_query_history_rl)
    RelativeLayout floatView;
    /**
     * Set only by bindHistoryAdapter; while it is null, setQueryItemClickListener only stores its
     * listener.
     */
    private BaseRecyclerAdapter historyAdapter;
    private BaseRecyclerAdapter queryAdapter = null;
    /**
     * These three views stay null until their getters first build them.
     */
    private TextView nearbyHeaderView;
    private TextView loadMoreView;
    private TextView clearHistoryView;
    /**
     * Read only when setHistoryAdapter runs, so it has to be set before that call; a later change
     * doesn't reach an adapter already attached.
     */
    AdapterView.OnItemClickListener historyItemClickListener;
    AdapterView.OnItemClickListener queryItemClickListener;

    /** Up on the title bar and every change of the search text. */
    public interface OnStateListener {
        void onBackAction();

        void onEditChanged(String text);
    }

    /**
     * Needs searchET bound. Each call subscribes again, so calling it twice delivers every text
     * change to both listeners.
     */
    public void setOnStateListener(OnStateListener listener) {
        setNavigationClickListener(listener::onBackAction);
        // skip(1): textChanges first replays the current text.
        RxTextView.textChanges(searchET).skip(1).subscribe(text -> listener.onEditChanged(text.toString()));
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void initViews() {
        super.initViews();
        initRecyclerViews();
        // Requests focus for the result list so the search field doesn't hold focus when the
        // screen opens.
        boxQueryListView.requestFocus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_query;
    }

    /**
     * Reached only from loadMoreView's own click listener, so the field is already built; the
     * concatenation turns the CharSequence into a String for the event.
     */
    private void trackQueryFooterClick(View view) {
        EventBus.getInstance().post("box_query_footer", "" + loadMoreView.getText());
    }

    /**
     * Same pattern for the clear-history footer, under its own event key.
     */
    private void trackHistoryFooterClick(View view) {
        EventBus.getInstance().post("box_query_history_footer", "" + clearHistoryView.getText());
    }

    public void setHistoryItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.historyItemClickListener = itemClickListener;
    }

    public void setQueryItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.queryItemClickListener = itemClickListener;
        if (historyAdapter != null) {
            historyAdapter.setOnItemClickListener(itemClickListener);
        }
    }

    private void initRecyclerViews() {
        boxQueryListView.setLayoutManager(LinearLayoutManager.VERTICAL);
        // Fixed size lets RecyclerView skip measuring itself again when only the adapter's items
        // change.
        boxQueryListView.setHasFixedSize(true);
        // The result list's divider is built with the argument 5, while the history list uses the
        // factory's default.
        boxQueryListView.addItemDecoration(DecorationFactory.createDivider(getContext(), 5));

        floatListView.setLayoutManager(LinearLayoutManager.VERTICAL);
        floatListView.addItemDecoration(DecorationFactory.createDivider(getContext()));
    }

    public void setQueryAdapter(Activity context, BaseRecyclerAdapter baseRecyclerAdapter) {
        boxQueryListView.setAdapter(baseRecyclerAdapter);
    }

    public void setQueryAdapter(BaseRecyclerAdapter adapter) {
        boxQueryListView.setAdapter(adapter);
    }

    /**
     * Keeps the adapter so setQueryItemClickListener can reach it later, and attaches it to the
     * history list.
     */
    public void bindHistoryAdapter(Activity context, BaseRecyclerAdapter baseRecyclerAdapter) {
        this.historyAdapter = baseRecyclerAdapter;
        floatListView.setAdapter(baseRecyclerAdapter);
        baseRecyclerAdapter.setOnItemClickListener(queryItemClickListener);
    }

    /**
     * The listener is applied before the adapter is attached, using whatever
     * historyItemClickListener holds at the time of the call; it holds null if none was set.
     */
    public void setHistoryAdapter(Activity context, BaseRecyclerAdapter baseRecyclerAdapter) {
        baseRecyclerAdapter.setOnItemClickListener(historyItemClickListener);
        floatListView.setAdapter(baseRecyclerAdapter);
    }

    public void stopRefresh() {
        boxQueryListView.refreshHeaderFooter();
    }

    public void addSearchTextWatcher(TextWatcher textWatcher) {
        searchET.addTextChangedListener(textWatcher);
    }

    public void setSearchText(String text) {
        searchET.setText(text);
    }

    /**
     * Concatenating with an empty string turns the Editable into a String.
     */
    public String getSearchText() {
        return "" + searchET.getText();
    }

    public void setSearchFocusChangeListener(View.OnFocusChangeListener listener) {
        searchET.setOnFocusChangeListener(listener);
    }

    public void setSearchEditorActionListener(TextView.OnEditorActionListener listener) {
        searchET.setOnEditorActionListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setFloatViewVisibility(int visibility) {
        floatView.setVisibility(visibility);
    }

    /**
     * Always clears first, then adds the clear-history view only when visible is true.
     */
    public void setHistoryFooterVisible(boolean visible){
        floatListView.clearFooterView();
        if(visible) {
            floatListView.setFooterView(getClearHistoryView());
        }
    }

    public void setLoadMoreVisible(boolean visible) {
        if (visible) {
            // Removing first means a repeated true call re-adds the one shared view instead of
            // adding it a second time.
            boxQueryListView.removeFooterView(getLoadMoreView());
            boxQueryListView.setFooterView(getLoadMoreView());
        } else {
            boxQueryListView.removeFooterView(getLoadMoreView());
        }
    }

    /**
     * Built once and reused. RecyclerView.LayoutParams with MATCH_PARENT width and WRAP_CONTENT
     * height let it sit as a full-width list row, and its padding is the dp_10 dimension on all
     * four sides.
     */
    public TextView getClearHistoryView() {
        if (clearHistoryView == null) {
            clearHistoryView = new TextView(getContext());
            clearHistoryView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            clearHistoryView.setBackgroundColor(Color.WHITE);
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
            clearHistoryView.setPadding(padding, padding, padding, padding);
            clearHistoryView.setGravity(Gravity.CENTER);
            clearHistoryView.setText("\u6e05\u9664\u641c\u7d22\u8bb0\u5f55");
            clearHistoryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // A click posts this view's text through trackHistoryFooterClick.
            clearHistoryView.setOnClickListener(v -> trackHistoryFooterClick(v));
        }
        return clearHistoryView;
    }

    /**
     * Built once, with dp_13 top and bottom padding and dp_12 left and right. The location icon
     * sits at the left with dp_05 between icon and text, and the text is 14sp in the text0 color.
     */
    public View getNearbyHeaderView() {
        if (nearbyHeaderView == null) {
            nearbyHeaderView = new TextView(getContext());
            nearbyHeaderView.setBackgroundColor(Color.WHITE);
            int v = getContext().getResources().getDimensionPixelSize(R.dimen.dp_13);
            int h = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
            nearbyHeaderView.setPadding(h, v, h, v);
            nearbyHeaderView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            nearbyHeaderView.setCompoundDrawablePadding(getContext().getResources()
                    .getDimensionPixelSize(R.dimen.dp_05));
            nearbyHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            nearbyHeaderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                    .ic_location, 0, 0, 0);
            nearbyHeaderView.setTextColor(getContext().getResources().getColor(R.color.text0));
            nearbyHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            nearbyHeaderView.setText("\u9644\u8fd1\u7684\u901f\u8fbe\u5feb\u9012\u67dc");
        }
        return nearbyHeaderView;
    }

    /**
     * Built once like the other extras; its background comes from the divider_line color resource
     * and its click goes to trackQueryFooterClick.
     */
    public View getLoadMoreView() {
        if (loadMoreView == null) {
            loadMoreView = new TextView(getContext());
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
            loadMoreView.setBackgroundResource(R.color.divider_line);
            loadMoreView.setPadding(padding, padding, padding, padding);
            loadMoreView.setGravity(Gravity.CENTER);
            loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loadMoreView.setText("\u70b9\u51fb\u52a0\u8f7d\u66f4\u591a");
            loadMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            loadMoreView.setOnClickListener(v -> trackQueryFooterClick(v));
        }
        return loadMoreView;
    }

    /**
     * Same remove-then-add pattern as setLoadMoreVisible, applied to the nearby header.
     */
    public void setQueryHeaderVisible(boolean visible) {
        if (visible) {
            boxQueryListView.removeHeaderView(getNearbyHeaderView());
            boxQueryListView.setHeaderView(getNearbyHeaderView());
        } else {
            boxQueryListView.removeHeaderView(getNearbyHeaderView());
        }
    }


}
