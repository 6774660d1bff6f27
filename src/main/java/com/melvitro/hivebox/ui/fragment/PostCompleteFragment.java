/*
 * Lists completed post orders for a chosen time period. When the activity is created it fetches
 * the period options, fills a picker and loads page 1 for the first period, and picking another
 * period reloads page 1 for it. An inner adapter renders the results and adds a load-more footer
 * while fewer items are held than the server's total count. Tapping the footer fetches the next
 * 30-item page and appends it. A "tag_refresh_list" bus event of 2 reruns the period load, which
 * only fetches while no titles are set.
 */
package com.melvitro.hivebox.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.response.PostOrReceiveList;
import com.melvitro.hivebox.model.response.TimePeriod;
import com.melvitro.hivebox.ui.activity.OrderInfoActivity;
import com.melvitro.hivebox.ui.adapter.recyclerview.BaseRecyclerAdapter;
import com.melvitro.hivebox.ui.delegate.PostCompleteViewDelegate;
import com.melvitro.hivebox.ui.view.OptionPicker;

import java.util.List;

import rx.Observable;

public class PostCompleteFragment extends BaseListFragment<PostCompleteViewDelegate> {
    /**
     * timePeriod and selectedPeriodIndex are read again by loadMore, so later pages stay in the
     * selected period.
     */
    TimePeriod timePeriod;
    String[] periodTitles;
    private OptionPicker periodPicker;
    private int selectedPeriodIndex = 0;


    @Override
    public Class<PostCompleteViewDelegate> getViewDelegateClass() {
        return PostCompleteViewDelegate.class;
    }


    final void onPeriodSelected(AdapterView parent, View view, int position, long id) {
        selectedPeriodIndex = position;
        TimePeriod.PeriodListBean periodListBean = timePeriod.getPeriodList().get(selectedPeriodIndex);
        // The period argument is the day count followed by the date type, for example "7" +
        // dateType. The list always restarts at page 1.
        loadPostList("1", String.valueOf(periodListBean.getDayCount()) + periodListBean.getDateType());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A refresh request for tab 2 reloads periods, and other tab values are ignored.
        registerBusWithLifecycle("tag_refresh_list", Integer.class).subscribe(this::onRefreshTab);
        bindEvents();
        loadPeriods();
    }


    /**
     * A non-empty result posts the server total to "tag_refresh_tab_count" and hides the no-more
     * view. Otherwise an adapter with null data, which reports 0 items, replaces the list and the
     * no-more view is shown.
     */
    private void showList(PostOrReceiveList result) {

        if (result != null) {
            List<PostOrReceiveList.Result> list = result.getResult();
            if (null != list && list.size() > 0) {
                EventBus.getInstance().post("tag_refresh_tab_count", result.getCount());
                viewDelegate.setNoMoreVisible(View.GONE);
                PeriodListAdapter periodListAdapter = new PeriodListAdapter(getContext(), result);
                viewDelegate.setAdapter(periodListAdapter);
                return;
            }
        }
        PeriodListAdapter periodListAdapter = new PeriodListAdapter(getContext(), null);
        viewDelegate.setAdapter(periodListAdapter);
        viewDelegate.setNoMoreVisible(View.VISIBLE);
    }

    private void setupPeriods(TimePeriod timePeriod) {
        // periodTitles being set is what later stops loadPeriods from fetching again. Index 0
        // below exists because isNotNull filters out empty period lists.
        periodPicker = new OptionPicker(viewDelegate.getSpinnerPeriodView());

        periodTitles = extractTitles(timePeriod.getPeriodList());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner,
                extractTitles(timePeriod.getPeriodList()));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        periodPicker.setAdapter(adapter);
        periodPicker.setOnItemClickListener(this::onPeriodSelected);
        this.timePeriod = timePeriod;
        TimePeriod.PeriodListBean periodListBean = this.timePeriod.getPeriodList().get(0);
        loadPostList("1", String.valueOf(periodListBean.getDayCount()) + periodListBean.getDateType());
    }

    private void loadPostList(String page, String period) {
        // The page size "30" must match the divisor in loadMore, or the next page number would be
        // wrong.
        ApiService.getPostList(page, "30", period).compose(bindToLifecycle())
                .<PostOrReceiveList>compose(observable -> applySchedulers(observable))
                .subscribe(list -> showList(list));
    }

    private String[] extractTitles(List<TimePeriod.PeriodListBean> periodList) {
        String[] titles = new String[periodList.size()];
        for (int i = 0; i < periodList.size(); i++) {
            titles[i] = periodList.get(i).getPeriodTitle();
        }
        return titles;
    }

    public class PeriodListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        private Context context;
        private PostOrReceiveList data;

        public PeriodListAdapter(Context c, PostOrReceiveList list) {
            context = c;
            inflater = LayoutInflater.from(c);
            data = list;
        }

        @Override
        public int getItemCount() {
            if (data != null) {
                List<PostOrReceiveList.Result> list = data.getResult();
                if (null != list && list.size() > 0) {
                    // With 30 held of a total of 45 this returns 31, the last row being the
                    // footer. With 45 of 45 it returns 45 and there is no footer.
                    return list.size() < data.getCount() ? list.size() + 1 : list.size();
                }
            }
            return 0;
        }

        @Override
        public synchronized int getItemViewType(int position) {
            List<PostOrReceiveList.Result> list = data.getResult();
            if ((position == list.size()) && (list.size() < data.getCount())) {
                return 1;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both layouts are inflated every time, and the one matching viewType is wrapped.
            View itemView = inflater.inflate(R.layout.item_express, parent, false);
            View footerView = inflater.inflate(R.layout.item_load_more, parent, false);
            return viewType == 1 ? new LoadMoreViewHolder(footerView) : new ExpressViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                LoadMoreViewHolder footerHolder = (LoadMoreViewHolder) holder;
                footerHolder.footer.setOnClickListener(v -> loadMore(v));
            } else {
                PostOrReceiveList.Result result = data.getResult().get(position);
                if (holder instanceof ExpressViewHolder) {
                    ExpressViewHolder conHolder = (ExpressViewHolder) holder;
                    conHolder.expressIdText.setText(result.getExpressID());
                    conHolder.rootLayout.setOnClickListener(v -> onItemClick(result, v));

                }


            }
        }

        private void loadMore(View v) {
            // Integer division picks the next page: 30 held gives page 2, 60 gives 3, 45 gives 2.
            int page = data.getResult().size() / 30 + 1;
            TimePeriod.PeriodListBean periodListBean = timePeriod.getPeriodList().get(selectedPeriodIndex);

            Observable<PostOrReceiveList> postList =
                    ApiService.getPostList(String.valueOf(page), "30",
                            String.valueOf(periodListBean.getDayCount()) + periodListBean.getDateType());

            postList.compose(bindToLifecycle())
                    .<PostOrReceiveList>compose(observable -> applyFragmentSchedulers(observable))
                    .filter(list -> list != null)
                    .subscribe(this::appendItems);
        }

        /**
         * Appends into the existing list, so getItemCount and the page math in loadMore see the
         * larger list. hideLoading runs only when the page carried a result list.
         */
        private void appendItems(PostOrReceiveList result) {
            List<PostOrReceiveList.Result> list = result.getResult();
            if (list != null) {
                data.getResult().addAll(list);
                viewDelegate.hideLoading();
            }
        }

        private <T> Observable<T> applyFragmentSchedulers(Observable<T> obs) {
            // Forwards to the fragment's own applySchedulers.
            return PostCompleteFragment.this.applySchedulers(obs);
        }

        private void onItemClick(PostOrReceiveList.Result result, View view) {
            openOrderInfo(result.getId());
        }

        protected void openOrderInfo(String orderId) {
            // The check skips navigation when the fragment is no longer attached to an activity.
            if (PostCompleteFragment.this.getActivity() != null) {
                Intent intent = new Intent(PostCompleteFragment.this.getActivity(), OrderInfoActivity.class);
                intent.putExtra("id", orderId);
                intent.putExtra("type", "1");
                PostCompleteFragment.this.startActivity(intent);
            }
        }

        public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
            LinearLayout footer;

            public LoadMoreViewHolder(View itemView) {
                super(itemView);
                footer = ButterKnife.findById(itemView, R.id.ll_load_more);
            }
        }

        public class ExpressViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rootLayout;
            TextView expressIdText;

            public ExpressViewHolder(View itemView) {
                super(itemView);
                expressIdText = ButterKnife.findById(itemView, R.id.tv_express);
                rootLayout = ButterKnife.findById(itemView, R.id.rl_layout);
            }
        }
    }

    /**
     * Fetches only while no titles are held, so after setupPeriods a tab-2 refresh does nothing.
     */
    private synchronized void loadPeriods() {
        if (periodTitles == null || periodTitles.length < 1) {
            ApiService.getTimePeriod("1").compose(bindToLifecycle())
                    .<TimePeriod>compose(observable -> applySchedulers(observable))
                    .filter(PostCompleteFragment::isNotNull)
                    .subscribe(result -> setupPeriods(result));
        }
    }

    private void onRefreshTab(Integer tab) {
        // Unboxes the Integer, so a null tab value throws NullPointerException.
        if (tab == 2) {
            loadPeriods();
        }
    }

    private void bindEvents() {

    }

    /**
     * Used as a filter so setupPeriods never receives null or an empty period list.
     */
    private static Boolean isNotNull(TimePeriod data) {
        return data != null && data.getPeriodList() != null && !data.getPeriodList().isEmpty();
    }

}
