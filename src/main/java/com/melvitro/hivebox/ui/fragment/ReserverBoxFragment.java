/*
 * Lists reservation boxes in a recycler view, loading 30 per page for the signed-in user.
 * pageIndex is the next page to request and pageCount the total last reported by the server.
 * loadNextPage returns once the index passes the total, advances the index after each response
 * with a result, and appends that result to the one adapter built in setupViews. Pull-to-refresh
 * and refresh events other than "0" clear the adapter and restart at page 1, while the footer
 * event loads the next page on top.
 */
package com.melvitro.hivebox.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.request.ReserverBoxRequest;
import com.melvitro.hivebox.ui.adapter.ReserverBoxAdapter;
import com.melvitro.hivebox.ui.adapter.recyclerview.DividerDecoration;
import com.melvitro.hivebox.ui.delegate.ReserverBoxViewDelegate;

/**
 * 预约箱列表Fragment
 */
public class ReserverBoxFragment extends BaseDelegateFragment<ReserverBoxViewDelegate> {
    private ReserverBoxAdapter adapter;
    /**
     * Next page to request, starting at 1.
     */
    private int pageIndex = 1;
    /**
     * Total pages from the last response; it starts at 1 so the first request is allowed.
     */
    private int pageCount = 1;
    /**
     * Sent as the page size of every request.
     */
    private int pageSize = 30;

    @Override
    public Class<ReserverBoxViewDelegate> getViewDelegateClass() {
        return ReserverBoxViewDelegate.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        loadFirstPage();

    }


    /**
     * Cancels the adapter's tasks and releases it when the fragment is destroyed.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.cancelTasks();
            adapter.release();
        }
    }

    /**
     * Clears the data and restarts at page 1, which is asked for whatever total the server gave
     * last, so a list that was empty loads again.
     */
    final void reload() {
        if (adapter != null) {
            adapter.clear();
        }
        pageIndex = 1;
        pageCount = 1;
        loadNextPage();
    }

    @Override public void onResume() {
        super.onResume();
    }

    private void setupViews() {

        registerBusWithLifecycle("TAG_REFRESH", String.class).subscribe(refresh -> onRefreshEvent(refresh));

        registerBusWithLifecycle("box_query_footer_reserver", String.class).subscribe(
                tag -> onFooterEvent(tag));

        this.viewDelegate.setOnRefreshListener(() -> reload());
        this.viewDelegate.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are separated by a divider of size 28 in gray0.
        this.viewDelegate.addItemDecoration(new DividerDecoration.DividerBuilder(getActivity()).size(28).color(R.color.gray0).build());
        this.viewDelegate.setItemAnimator(new DefaultItemAnimator());

        adapter = new ReserverBoxAdapter(getActivity());
        viewDelegate.setAdapter(adapter);
    }

    private void onRefreshEvent(String tag) {
        // Refresh event "0" is ignored. Any other value reloads from page 1.
        if ("0".equals(tag)) {
            return;
        }
        reload();
    }

    private static void printError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Footer event: loads the next page without clearing the current data.
     */
    private void onFooterEvent(String tag) {
        loadNextPage();
    }

    private void loadFirstPage() {
        loadNextPage();
    }

    /**
     * Example: with totalPage 3, the first call asks for page 1, moves the index to 2 and enables
     * load-more; page 2 moves it to 3; page 3 equals the total, disables load-more and moves it to
     * 4, after which calls return at once. A totalPage of 0 leaves the index at 1, and the next
     * call stops because 1 > 0.
     */
    private void loadNextPage() {
        if (pageIndex > pageCount) {
            viewDelegate.setRefreshing(false);
            return;
        }
        viewDelegate.setRefreshing(true);
        ReserverBoxRequest requestBody = new ReserverBoxRequest();
        requestBody.setUserId(UserSession.getInstance().getUserId());
        requestBody.setPageNo(pageIndex + "");
        requestBody.setPageSize(pageSize + "");

        // A null response or null result leaves the paging state unchanged; errors go to
        // printError.
        ApiService.getReserverBoxList(requestBody).compose(bindToLifecycle()).subscribe(response -> {
            if (response != null
                    && response.result != null) {
                pageCount = response.totalPage;
                if (pageIndex < pageCount) {
                    pageIndex++;

                    viewDelegate.setLoadMoreEnabled(true);

                    finishLoadMore();
                } else if (pageIndex == pageCount) {
                    viewDelegate.setLoadMoreEnabled(false);
                    finishLoadMore();
                    pageIndex++;
                }
                // An empty page still advances the index but adds nothing.
                if (adapter != null
                        && response.result.size() > 0) {
                    adapter.addData(response.result);
                }
            }
            viewDelegate.setRefreshing(false);
        }, ReserverBoxFragment::printError);

    }

    private void finishLoadMore() {
        viewDelegate.stopLoadMore();
    }
}
