/*
 * Shows the returned receive orders for list type "2" as a recycler list of express id and money,
 * loaded 40 per page. The fragment loads page 1 on creation and on refresh event 2, and sets a new
 * adapter for each non-empty response. While fewer orders are loaded than the server's count, the
 * adapter adds a load-more footer whose click fetches the next page into the same result list.
 * Clicking an order opens OrderInfoActivity with its id and type "2".
 */
package com.melvitro.hivebox.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.model.response.PostOrReceiveList;
import com.melvitro.hivebox.ui.activity.OrderInfoActivity;
import com.melvitro.hivebox.ui.adapter.recyclerview.BaseRecyclerAdapter;
import com.melvitro.hivebox.ui.delegate.ReceiveRebackViewDelegate;

import java.util.List;

public class ReceiveRebackFragment extends BaseListFragment<ReceiveRebackViewDelegate> {

    @Override public Class<ReceiveRebackViewDelegate> getViewDelegateClass() {
        return ReceiveRebackViewDelegate.class;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Only refresh event 2 reloads this list.
        registerBusWithLifecycle("tag_refresh_list", Integer.class).subscribe(integer -> {
            if (integer == 2) {
                loadRebackList();
            }
        });

        loadRebackList();
    }

    private void loadRebackList() {
        // Page 1, 40 per page, type "2"; loadMore uses the same size and type and computes its
        // next page from that size.
        ApiService.getPostOrReceiveList("1", "40", "2")
                .compose(bindToLifecycle())
                .compose(this::wrapRequest)
                .filter(ReceiveRebackFragment::hasList)
                .subscribe(this::showList);
    }

    private static Boolean hasList(PostOrReceiveList postOrReceiveList) {
        return null != postOrReceiveList;
    }

    /**
     * An empty or missing result only shows the no-more view and keeps whatever adapter was set
     * before; a non-empty one gets a new adapter over this response.
     */
    private void showList(PostOrReceiveList list) {
        if (list == null) {
            viewDelegate.setNoMoreVisible(View.VISIBLE);
            return;
        }
        List<PostOrReceiveList.Result> results = list.getResult();
        if (results == null || results.size() <= 0) {
            viewDelegate.setNoMoreVisible(View.VISIBLE);
            return;
        }
        viewDelegate.setNoMoreVisible(View.GONE);
        ReceiveRebackAdapter adapter = new ReceiveRebackAdapter(getContext(), list);
        viewDelegate.setAdapter(adapter);
    }

    public class ReceiveRebackAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        private Context context;
        private PostOrReceiveList list;

        public ReceiveRebackAdapter(Context context, PostOrReceiveList list) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        /**
         * Example: 40 loaded of a count of 95 gives 41 items, the last being the footer; 95 of 95
         * gives 95. A null or empty result gives 0, so getItemViewType is never asked about it.
         */
        @Override public int getItemCount() {
            if (list != null) {
                List<PostOrReceiveList.Result> results = list.getResult();
                if (results != null && results.size() > 0) {
                    return results.size() < list.getCount() ? results.size() + 1 :  results.size();
                }
            }
            return 0;
        }

        /**
         * Both layouts are inflated on every call, and only the one matching the view type is
         * returned.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_reback, parent, false);
            View loadMoreView = inflater.inflate(R.layout.item_load_more, parent, false);

            return viewType == 1 ? new LoadMoreViewHolder(loadMoreView) : new ItemViewHolder(view);
        }

        @Override public synchronized int getItemViewType(int position) {
            List<PostOrReceiveList.Result> results = list.getResult();
            // The footer is the position just past the loaded orders, and exists only while more
            // remain.
            return position == results.size() && results.size() < list.getCount() ? 1 : 0;
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The footer's click listener is set again on each bind. Order rows index into the
            // loaded list, which stays in range because only positions below its size have type 0.
            if (getItemViewType(position) == 1) {
                ((LoadMoreViewHolder) holder).loadMoreView.setOnClickListener(this::loadMore);
            } else if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                PostOrReceiveList.Result result = list.getResult().get(position);
                itemHolder.expressView.setText(result.getExpressID());
                itemHolder.moneyView.setText(MoneyFormatter.format(result.getMoney()));
                itemHolder.itemLayout.setOnClickListener(view -> onItemClick(result, view));
            }
        }

        private void loadMore(View view) {
            // Example: 40 loaded orders ask for page 2 and 80 ask for page 3; 45 also gives page
            // 2.
            int page = list.getResult().size() / 40 + 1;
            ApiService.getPostOrReceiveList("" + page, "40", "2")
                    .compose(bindToLifecycle())
                    .compose(ReceiveRebackFragment.this::wrapRequest)
                    .filter(this::isListPresent)
                    .subscribe(this::appendList);
        }

        private void onItemClick(PostOrReceiveList.Result result, View view) {
            String id = result.getId();

            openOrderInfo(id);
        }

        /**
         * Skips the launch when the fragment has no activity.
         */
        protected void openOrderInfo(String id) {
            if (ReceiveRebackFragment.this.getActivity() != null) {
                Intent intent = new Intent(ReceiveRebackFragment.this.getActivity(), OrderInfoActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        }

        private Boolean isListPresent(PostOrReceiveList list) {
            return null != list;
        }

        /**
         * Adds the page's orders to the response list this adapter holds, which getItemCount and
         * getItemViewType read, then hides the loading view. A null page or null results are
         * ignored.
         */
        private void appendList(PostOrReceiveList page) {
            if (null != page) {
                List<PostOrReceiveList.Result> results = page.getResult();
                if (null != results) {
                    list.getResult().addAll(results);
                    viewDelegate.hideLoading();
                }
            }
        }

        /**
         * Holds the footer row's clickable layout.
         */
        public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
            LinearLayout loadMoreView;

            public LoadMoreViewHolder(View itemView) {
                super(itemView);
                loadMoreView = ButterKnife.findById(itemView, R.id.ll_load_more);
            }
        }

        /**
         * Holds the order row's express id, money and clickable layout.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView expressView;
            TextView moneyView;
            RelativeLayout itemLayout;

            public ItemViewHolder(View view) {
                super(view);

                expressView = ButterKnife.findById(view, R.id.tv_express);
                moneyView = ButterKnife.findById(view, R.id.tv_money);
                itemLayout = ButterKnife.findById(view, R.id.rl_layout);
            }
        }
    }
}
