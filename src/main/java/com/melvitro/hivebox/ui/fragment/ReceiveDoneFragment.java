/*
 * Shows the paged history of picked-up orders, filtered by a time period the user picks from a
 * popup. On first use it fetches the period list, builds the picker and loads page one of the
 * first period. Later refreshes reuse the stored periods and the selected index. Each query
 * response goes through showReceiveList, which posts the total count on the event bus and fills or
 * replaces the list adapter. The inner adapter shows a load-more row while it holds fewer results
 * than the reported total, and its rows start paging, order details and express-number changes.
 */
package com.melvitro.hivebox.ui.fragment;

import android.app.Activity;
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
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.response.PostOrReceiveList;
import com.melvitro.hivebox.model.response.TimePeriod;
import com.melvitro.hivebox.ui.activity.ChangeExpressActivity;
import com.melvitro.hivebox.ui.activity.OrderInfoActivity;
import com.melvitro.hivebox.ui.adapter.recyclerview.BaseRecyclerAdapter;
import com.melvitro.hivebox.ui.delegate.ReceiveDoneViewDelegate;
import com.melvitro.hivebox.ui.view.OptionPicker;

import java.util.List;

import rx.Observable;

/**
 * 已取出订单列表（取件历史）
 */
public class ReceiveDoneFragment extends BaseListFragment<ReceiveDoneViewDelegate> {
    /**
     * Filled once the period list has arrived; a non-empty array is what lets refreshList skip
     * fetching the periods again.
     */
    private String[] periodTitles = null;
    /**
     * Period data from the last successful fetch; its list is indexed by selectedPeriodIndex both
     * for refreshes and for load-more paging.
     */
    private TimePeriod timePeriod;
    /**
     * Index of the current filter in the period list; starts at 0, matching the first period that
     * showPeriodPicker loads.
     */
    private int selectedPeriodIndex = 0;
    private OptionPicker periodPopup;
    /**
     * Set by every empty response and by the first non-empty one; onChangeExpressResult reads it
     * to patch a single row.
     */
    public ReceivedListAdapter receivedAdapter;

    @Override
    public Class<ReceiveDoneViewDelegate> getViewDelegateClass() {
        return ReceiveDoneViewDelegate.class;
    }


    /**
     * Registers for refresh requests and express-number change results, then starts the first load
     * through refreshList; null Bundle events are filtered out before onChangeExpressResult.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 刷新列表事件
        registerBusWithLifecycle("tag_refresh_list", Integer.class)
                .subscribe(this::onRefreshTab);
        // 关联ChangeExpressNo
        registerBusWithLifecycle("tag_refresh_changeexpress", Bundle.class)
                .filter(ReceiveDoneFragment::isBundlePresent)
                .subscribe(this::onChangeExpressResult);
        // 绑定数据
        refreshList();
    }

    /**
     * 更换快递单号
     *
     * @param bundle bundle
     */
    final void onChangeExpressResult(Bundle bundle) {
        // The position key defaults to -1 when absent; getResultAt then returns null, so nothing
        // is changed. Setting the flag to "false" makes onBindViewHolder hide the change button
        // for this row the next time it is bound.
        PostOrReceiveList.Result result =
                receivedAdapter.getResultAt(bundle.getInt("position", -1));
        if (result != null) {
            result.setExpressID(bundle.getString("newExpress"));
            result.setModifyExpressIdFlag("false");
            viewDelegate.hideLoading();
        }
    }

    static Boolean isBundlePresent(Bundle bundle) {
        return bundle != null;
    }

    /**
     * With periods already loaded, reloads page 1 for the selected period, e.g.
     * selectedPeriodIndex 2 queries the third period. Otherwise it requests periods with "2"; a
     * null response or null period list is dropped by hasPeriodList, so no picker is shown and no
     * orders are loaded.
     */
    private synchronized void refreshList() {
        if (periodTitles != null && periodTitles.length >= 1) {
            TimePeriod.PeriodListBean periodListBean = timePeriod
                    .getPeriodList().get(selectedPeriodIndex);
            // The period argument is the day count joined with the date type as text, since the
            // expression is passed as a String.
            loadOrders("1", periodListBean.getDayCount() + periodListBean.getDateType());
            return;
        }
        ApiService.getTimePeriod("2")
                .compose(bindToLifecycle())
                .compose(this::applySchedulers)
                .filter(ReceiveDoneFragment::hasPeriodList)
                .subscribe(this::showPeriodPicker);
    }

    private void onRefreshTab(Integer position) {
        // Only a posted value of 1 triggers a reload; other values are ignored here.
        if (position == 1) {
            refreshList();
        }
    }

    private void showReceiveList(PostOrReceiveList receiveList) {
        if ((receiveList != null)
                && (receiveList.getResult() != null) && (receiveList.getResult().size() > 0)) {
            // The total count, not the size of this page, is posted on the bus.
            EventBus.getInstance().post("tag_refresh_tab_count", receiveList.getCount());
            viewDelegate.setNoMoreVisible(View.GONE);
            // The first non-empty response creates and attaches the adapter; later ones swap the
            // new list into the existing adapter, which drops any pages appended by loadMore.
            if (receivedAdapter == null) {
                receivedAdapter = new ReceivedListAdapter(getContext(), receiveList);
                viewDelegate.setAdapter(receivedAdapter);
            } else {
                receivedAdapter.setReceiveList(receiveList);
                viewDelegate.hideLoading();
            }
        } else { // 无数据
            // An adapter built over a null list reports zero items, so the list is cleared behind
            // the empty view. It becomes receivedAdapter, which the next result fills.
            receivedAdapter = new ReceivedListAdapter(getContext(), null);
            viewDelegate.setAdapter(receivedAdapter);
            viewDelegate.setNoMoreVisible(View.VISIBLE);
        }
    }


    /**
     * Always asks for 40 records per page; loadMore assumes the same size when it derives the next
     * page number.
     */
    private void loadOrders(String page, String period) {
        ApiService
                .queryOrders(page, "40", "3", new String[]{period})
                .compose(bindToLifecycle())
                .compose(this::applySchedulers)
                .subscribe(this::showReceiveList);
    }

    /**
     * Copies each period's title in list order, so picker position i matches period i.
     */
    private String[] extractPeriodTitles(List<TimePeriod.PeriodListBean> periodList) {
        String[] periodTitles = new String[periodList.size()];
        for (int i = 0; i < periodList.size(); i++) {
            TimePeriod.PeriodListBean periodListBean = periodList.get(i);
            periodTitles[i] = periodListBean.getPeriodTitle();
        }
        return periodTitles;
    }

    private static Boolean hasPeriodList(TimePeriod timePeriod) {
        return timePeriod != null && timePeriod.getPeriodList() != null;
    }

    /**
     * Stores the period data, wires the popup so a click runs onPeriodSelected, and loads page 1
     * of the first period right away. Assigning periodTitles here is what makes later refreshList
     * calls skip the period request.
     */
    private void showPeriodPicker(TimePeriod timePeriod) {
        periodPopup = new OptionPicker(viewDelegate.getSpinnerPeriodView());
        periodTitles = extractPeriodTitles(timePeriod.getPeriodList());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner,
                extractPeriodTitles(timePeriod.getPeriodList()));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        periodPopup.setAdapter(adapter);
        periodPopup.setOnItemClickListener(this::onPeriodSelected);
        this.timePeriod = timePeriod;

        TimePeriod.PeriodListBean periodListBean =
                ReceiveDoneFragment.this.timePeriod.getPeriodList().get(0);
        loadOrders("1", periodListBean.getDayCount() + periodListBean.getDateType());
    }

    /**
     * Records the chosen index so refreshes and load-more paging stay on this period, then reloads
     * from page 1.
     */
    final void onPeriodSelected(AdapterView adapterView, View view, int position, long id) {
        selectedPeriodIndex = position;
        TimePeriod.PeriodListBean periodListBean
                = ReceiveDoneFragment.this.timePeriod
                .getPeriodList()
                .get(selectedPeriodIndex);
        loadOrders("1", periodListBean.getDayCount() + periodListBean.getDateType());
    }

    /**
     * 已取出订单列表适配器
     */
    class ReceivedListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
        private PostOrReceiveList receiveList;
        private LayoutInflater inflater;
        private Context context;

        public ReceivedListAdapter(Context context, PostOrReceiveList receiveList) {
            this.context = context;
            this.receiveList = receiveList;
            this.inflater = LayoutInflater.from(context);

        }

        /**
         * 获取Item数量
         *
         * @return item数量
         */
        @Override
        public int getItemCount() {
            // Example: with 40 results held and a reported count of 95 this returns 41, the extra
            // row being the load-more item; with 95 of 95 it returns 95.
            if (receiveList == null) {
                return 0;
            }
            List<PostOrReceiveList.Result> results = receiveList.getResult();
            if (results == null || results.size() <= 0) {
                return 0;
            }
            if (results.size() < receiveList.getCount())  {
                return results.size() + 1;
            } else {
                return results.size();
            }

        }

        /**
         * 根据position获取Item类型
         * @return item类型 0-数据，1-加载更多
         */
        @Override
        public synchronized int getItemViewType(final int position) {
            // Type 1 goes only to the position just past the last result, and only while the count
            // says more records exist; this is the same condition that adds the extra row in
            // getItemCount.
            List<PostOrReceiveList.Result> resultList = receiveList.getResult();
            if (position == resultList.size() && resultList.size() < receiveList.getCount()) {
                return 1;
            }
            return 0;
        }

        /**
         * 创建视图ViewHolder
         *
         * @return ViewHolder
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Both layouts are inflated, and the one matching viewType becomes the holder.
            View v = inflater.inflate(R.layout.item_received, parent, false);
            View loadMore = inflater.inflate(R.layout.item_load_more, parent, false);
            return (viewType == 1) ? new LoadMoreViewHolder(loadMore) :
                    new ReceivedViewHolder(v);
        }

        /**
         * 绑定数据
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            int viewType = getItemViewType(position);
            if (viewType == 1) {
                LoadMoreViewHolder loadMore = (LoadMoreViewHolder) holder;
                loadMore.loadMoreView.setOnClickListener(
                        this::loadMore);

            } else {
                // Data rows have positions below the result size, so the position indexes the
                // result list directly.
                PostOrReceiveList.Result result = receiveList.getResult().get(position);
                if (holder instanceof ReceivedViewHolder) {
                    ReceivedViewHolder receivedHolder = (ReceivedViewHolder) holder;
                    receivedHolder.expressText.setText(result.getExpressID());

                    // Settle type "1" hides the money area with INVISIBLE, which keeps its space
                    // in the row layout.
                    if ("1".equals(result.getSettleType())) {
                        receivedHolder.moneyLayout.setVisibility(View.INVISIBLE);
                    } else {
                        receivedHolder.moneyLayout.setVisibility(View.VISIBLE);
                    }

                    receivedHolder.moneyText.setText(MoneyFormatter.format(result.getSettleMoney()));
                    receivedHolder.receivedLayout.setOnClickListener(
                            view -> onOrderClick(result, view));

                    // Only the string "true" shows the button; onChangeExpressResult sets the flag
                    // to "false" after a change.
                    if ("true".equals(result.getModifyExpressIdFlag())) {
                        receivedHolder.changeExpressButton.setVisibility(View.VISIBLE);
                    } else {
                        receivedHolder.changeExpressButton.setVisibility(View.GONE);
                    }
                    // The row position goes out with the request; onChangeExpressResult finds the
                    // row by a "position" value in the bundle it receives.
                    receivedHolder.changeExpressButton.setOnClickListener(
                            view -> openChangeExpress(position, result, view));
                }

            }
        }

        /**
         * 加载更多
         */
        private void loadMore(final View view) {
            List<PostOrReceiveList.Result> results = receiveList.getResult();
            // 每页40条，计算下一页页码
            int page = results.size() / 40 + 1;
            TimePeriod.PeriodListBean periodListBean =
                    timePeriod.getPeriodList().get(selectedPeriodIndex);
            String period = periodListBean.getDayCount() + periodListBean.getDateType();

            // Uses the same period string, page size and type argument as loadOrders; null
            // responses are filtered out before appendResults.
            ApiService
                    .queryOrders(page + "", "40", "3", new String[]{period})
                    .compose(bindToLifecycle())
                    .compose(
                            this::applyFragmentSchedulers)
                    .filter(this::isListNotNull)
                    .subscribe(this::appendResults);
        }

        /**
         * Lets the chain reuse the fragment's scheduler setup from inside the inner class.
         */
        private <T> Observable<T> applyFragmentSchedulers(Observable<T> observable) {
            return ReceiveDoneFragment.this.applySchedulers(observable);
        }

        private Boolean isListNotNull(PostOrReceiveList list) {
            return list != null;
        }

        private void onOrderClick(final PostOrReceiveList.Result result, final View view) {
            openOrderInfo(result.getId());
        }

        private void openChangeExpress(final int position,
                                       final PostOrReceiveList.Result result, final View view) {
            // Skips the launch when the fragment has no activity. The "express" extra carries the
            // order id from getId, and request code 1000 is used with the fragment's
            // startActivityForResult.
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("express", result.getId());
                intent.setClass(activity, ChangeExpressActivity.class);
                startActivityForResult(intent, 1000);
            }
        }

        /**
         * New records are added in place to the list this adapter holds; a response with a null
         * result list leaves it unchanged.
         */
        private void appendResults(PostOrReceiveList receiveList) {
            List<PostOrReceiveList.Result> results = receiveList.getResult();
            if (results != null) {
                this.receiveList.getResult().addAll(results);
                viewDelegate.hideLoading();
            }
        }

        /**
         * Replaces the held list; item count and view types are worked out from it on their next
         * call.
         */
        public void setReceiveList(PostOrReceiveList receiveList) {
            this.receiveList = receiveList;
        }

        public class ReceivedViewHolder extends RecyclerView.ViewHolder {
            TextView expressText;
            TextView moneyText;
            TextView changeExpressButton;
            RelativeLayout receivedLayout;
            RelativeLayout moneyLayout;

            public ReceivedViewHolder(final View itemView) {
                super(itemView);
                expressText = ButterKnife.findById(itemView, R.id.tv_express);
                changeExpressButton
                        = ButterKnife.findById(itemView, R.id.btn_changeExpressNo);
                moneyText = ButterKnife.findById(itemView, R.id.tv_money);
                receivedLayout = ButterKnife.findById(itemView, R.id.rl_received);
                moneyLayout = ButterKnife.findById(itemView, R.id.rl_money);
            }
        }

        /**
         * 加载更多ViewHolder
         */
        public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
            LinearLayout loadMoreView;

            public LoadMoreViewHolder(View itemView) {
                super(itemView);
                loadMoreView = ButterKnife.findById(itemView, R.id.ll_load_more);
            }
        }

        /**
         * Opens order details for the given id with type "3"; like openChangeExpress it does
         * nothing when the fragment has no activity.
         */
        protected void openOrderInfo(final String id) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, OrderInfoActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        }

        /**
         * Returns null instead of throwing for a negative or out-of-range position, or when the
         * list or its results are null.
         */
        public PostOrReceiveList.Result getResultAt(int position) {
            PostOrReceiveList.Result result = null;
            try {
                result = receiveList.getResult().get(position);
            } catch (Exception e) {
                // ignore
            }
            return result;
        }
    }


}
