/*
 * Shows the in-progress receive orders as an expandable list: one group per location with its
 * count, whose children are order rows fetched ten at a time when a group expands or its load-more
 * row is clicked. The fragment loads the groups on creation and again on refresh event 0, and each
 * timer tick makes the adapter redraw so row countdowns advance. The fragment's manager field is
 * shared with the adapter: bindModel stops it and replaces it with a ReceiveGoingManager built
 * from the current groups. It is stopped in onPause and rebuilt in onResume. Child rows read the
 * detail lists that the detail requests store back into the group results.
 */
package com.melvitro.hivebox.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitro.hivebox.HBApplication;
import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.DateUtil;
import com.melvitro.hivebox.common.util.ViewFinder;
import com.melvitro.hivebox.model.ReceiveGoingManager;
import com.melvitro.hivebox.model.response.ReceiveGoingDetailList;
import com.melvitro.hivebox.model.response.ReceiveGoingList;
import com.melvitro.hivebox.ui.delegate.ReceiveGoingViewDelegate;

import java.util.List;

import rx.Subscription;

public class ReceiveGoingFragment extends BaseListFragment<ReceiveGoingViewDelegate> {
    /**
     * Set from the first non-empty group result and kept across later loads; it stays null until
     * then, which the tick, pause and resume handlers check for.
     */
    ReceiveGoingAdapter adapter;
    /**
     * Read and replaced by the adapter's bindModel and release; this initial no-argument instance
     * is stopped by that code but never started by it.
     */
    ReceiveGoingManager manager = new ReceiveGoingManager();

    @Override public Class<ReceiveGoingViewDelegate> getViewDelegateClass() {
        return ReceiveGoingViewDelegate.class;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Refresh events carry an integer; only 0 reloads this list, and other values are ignored
        // here.
        registerBusWithLifecycle("tag_refresh_list", Integer.class).subscribe(integer -> {
            if (integer == 0) {
                loadGoingList();
            }
        });

        // Each timer tick makes the adapter redraw so visible countdowns advance; before the first
        // non-empty load the field is null and ticks do nothing here.
        registerBusWithLifecycle("timer_tick", String.class).subscribe(s -> {
            if (adapter != null) {
                adapter.onTick(s);
            }
        });

        loadGoingList();
    }

    private void loadGoingList() {
        // Always asks for page 1 with 60 groups, so groups are not paged. The request is bound to
        // the fragment's lifecycle, and null responses are filtered out, so showList always
        // receives a list.
        ApiService.getReceiveGoingList("1", "60")
                .compose(bindToLifecycle())
                .compose(this::wrapRequest)
                .filter(ReceiveGoingFragment::hasResult)
                .subscribe(this::showList);
    }

    private static Boolean hasResult(ReceiveGoingList list) {
        return null != list;
    }

    /**
     * A null or empty result shows a fresh adapter with no groups plus the no-more view, but
     * leaves the adapter field on the earlier adapter, so pause and resume still stop and restart
     * that adapter's manager.
     */
    private void showList(ReceiveGoingList list) {
        List<ReceiveGoingList.Result> results = list.getResult();
        if (results != null && results.size() > 0) {
            // The adapter is built once from the first non-empty result. Later non-empty results
            // replace its groups, restart its timing and show it again.
            if (adapter == null) {
                adapter = new ReceiveGoingAdapter(results);
                viewDelegate.setAdapter(adapter);
            } else {
                adapter.results = results;
                adapter.bindModel();
                viewDelegate.setAdapter(adapter);
            }
            viewDelegate.setNoMoreVisible(View.GONE);
        } else {
            viewDelegate.setAdapter(new ReceiveGoingAdapter(null));
            viewDelegate.setNoMoreVisible(View.VISIBLE);
        }
    }


    /**
     * Stops the shared manager while the fragment is paused.
     */
    @Override public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Builds and starts a fresh manager for the current groups; a fragment that never got a
     * non-empty result has no adapter and skips this.
     */
    @Override public void onResume() {
        super.onResume();

        if (null != adapter)
            adapter.bindModel();
    }

    /**
     * Groups are the location results. Each group's children are its fetched detail rows plus one
     * trailing load-more row while fewer rows are loaded than the group's count.
     */
    class ReceiveGoingAdapter extends BaseExpandableListAdapter {
        private List<ReceiveGoingList.Result> results;

        /**
         * A null list gives zero groups and starts no manager. Each construction adds another
         * timer subscription bound to the fragment's lifecycle.
         */
        public ReceiveGoingAdapter(List<ReceiveGoingList.Result> results) {
            this.results = results;

            registerBusWithLifecycle("timer_tick", String.class).subscribe(t -> onTick(t));

            if (null != results) {
                bindModel();
            }
        }

        /**
         * Redraws every visible row; the tag is not used.
         */
        final void onTick(final String tag) {
            ReceiveGoingAdapter.this.notifyDataSetChanged();
        }

        /**
         * Stops the current manager before replacing it, so at most one manager started here runs
         * at a time.
         */
        private void bindModel() {
            if (null != manager) {
                manager.stop();
            }

            manager = new ReceiveGoingManager(results);
            manager.start();
        }

        @Override public int getGroupCount() {
            return null == results ? 0 : results.size();
        }

        /**
         * Example: 10 loaded details with a count of 25 give 11 children, the last being the
         * load-more row; 25 of 25 give 25. A group whose details were never fetched gives 0 and
         * expands to nothing until onGroupExpanded stores its first page.
         */
        @Override public int getChildrenCount(int groupPosition) {
            ReceiveGoingList.Result result = results.get(groupPosition);
            List<ReceiveGoingDetailList.Result> details = result.getDetailList();
            return details != null ? details.size() < result.getCount() ? details.size() + 1 : details.size() : 0;
        }

        @Override public Object getGroup(int groupPosition) {
            return results.get(groupPosition);
        }

        /**
         * At the load-more position this returns the boxed Integer 0 rather than a detail; a group
         * with no detail list returns null.
         */
        @Override public Object getChild(int groupPosition, int childPosition) {
            List<ReceiveGoingDetailList.Result> details = results.get(groupPosition).getDetailList();
            return details != null ? childPosition >= details.size() ? 0 : details.get(childPosition) : null;
        }

        @Override public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override public boolean hasStableIds() {
            return true;
        }

        /**
         * The arrow follows the expanded state on every bind, recycled views included. The count
         * shown comes from the group itself, not from how many details are loaded.
         */
        @Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(HBApplication.getInstance()).inflate(R.layout.item_address, null);
                convertView.setId(groupPosition);
            }

            ImageView ivArrow = ViewFinder.find(convertView, R.id.iv_arrow);
            if (isExpanded) {
                ivArrow.setBackgroundResource(R.drawable.arrow_up);
            } else {
                ivArrow.setBackgroundResource(R.drawable.arrow_down);
            }

            ReceiveGoingList.Result result = results.get(groupPosition);
            TextView tvLocation = ViewFinder.find(convertView, R.id.tv_address);
            TextView tvCount = ViewFinder.find(convertView, R.id.tv_count);
            tvLocation.setText(String.format(getString(R.string.item_address), result.getThrowBuildingLocation()));
            tvCount.setText("( " + result.getCount() + " )");

            return convertView;
        }

        @Override public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Type 0 is an order row and type 1 the load-more row. getChildTypeCount of 2 lets the
            // list recycle each kind separately.
            switch (getChildType(groupPosition, childPosition)) {
                case 0:
                    if (null == convertView) {
                        convertView = LayoutInflater.from(HBApplication.getInstance()).inflate(R.layout.item_receive_going, null);
                        convertView.setId(groupPosition);
                    }
                    // Type 0 is only chosen where the position is below the detail list size, so
                    // this lookup stays in range.
                    ReceiveGoingDetailList.Result detail = results.get(groupPosition).getDetailList().get(childPosition);
                    TextView tvExpress = ViewFinder.find(convertView, R.id.tv_express);
                    TextView tvPostTime = ViewFinder.find(convertView, R.id.tv_posttime);
                    TextView tvRemainTime = ViewFinder.find(convertView, R.id.tv_remainTime);
                    ImageView ivWarn = ViewFinder.find(convertView, R.id.iv_warn);
                    TextView tvBoxId = ViewFinder.find(convertView, R.id.tv_boxId);
                    TextView tvMoney = ViewFinder.find(convertView, R.id.tv_money);
                    View vLine = ViewFinder.find(convertView, R.id.vertical_line);
                    TextView tvException = ViewFinder.find(convertView, R.id.tv_exception);
                    View barPadding = ViewFinder.find(convertView, R.id.padding);

                    tvExpress.setText(detail.getExpressID());
                    tvPostTime.setText(detail.getPostTime());
                    tvBoxId.setText(detail.getBoxID());
                    tvMoney.setText(String.format(getString(R.string.item_money), detail.getMoney()));
                    // Only the exact string "true" marks the row as a receive exception; any other
                    // value, null included, hides the line and clears the label.
                    if ("true".equals(detail.getTakeException())) {
                        vLine.setVisibility(View.VISIBLE);
                        tvException.setText("收件异常");
                    } else {
                        vLine.setVisibility(View.GONE);
                        tvException.setText("");
                    }

                    // The bottom padding shows only under the last row of a group.
                    if (isLastChild) {
                        barPadding.setVisibility(View.VISIBLE);
                    } else {
                        barPadding.setVisibility(View.GONE);
                    }

                    // A negative remaining time means the order is overdue. Otherwise a countdown
                    // is shown and redrawn on each timer tick, by one subscription per row view.
                    Subscription ticking = (Subscription) tvRemainTime.getTag(R.id.tv_remainTime);
                    // A recycled view still carries the tick subscription of the order it showed
                    // before; cancelling it stops that order's time from being written into this
                    // row.
                    if (ticking != null) {
                        ticking.unsubscribe();
                    }
                    // Example: a remaining time of -5 shows the red overdue label and warning icon
                    // and starts no ticking. A value of 0 or more shows the formatted time and
                    // stores a new tick subscription in the view's tag for the next rebind to
                    // cancel.
                    if (detail.getRemainTime() < 0) {
                        tvRemainTime.setTextColor(getResources().getColor(R.color.red));
                        tvRemainTime.setText("已超时");
                        ivWarn.setVisibility(View.VISIBLE);
                    } else {
                        ivWarn.setVisibility(View.GONE);
                        tvRemainTime.setTextColor(getResources().getColor(R.color.text2));
                        tvRemainTime.setText(DateUtil.formatRemainTime(Long.valueOf(detail.getRemainTime())));
                        tvRemainTime.setTag(R.id.tv_remainTime, registerBusWithLifecycle("timer_tick", String.class)
                                .subscribe(s -> bindRemainTime(detail, tvRemainTime, s)));
                    }

                    // An empty or null flag counts as -1, and a non-numeric one makes parseInt
                    // throw NumberFormatException. Only values above 1 grey out the row: 2 shows
                    // the transfer notice and 3 or more an empty text. Both replace the
                    // remaining-time text and colour set above and show the grey warning icon.
                    String urgeFlag = detail.getUrgeFlag();
                    int urgeFlagInt = TextUtils.isEmpty(urgeFlag) ? -1 : Integer.parseInt(urgeFlag);
                    if (1 < urgeFlagInt) {
                        String content = 2 == urgeFlagInt ? "由于您的收件超时，该单已被转单" : "";
                        tvRemainTime.setText(content);
                        tvRemainTime.setTextColor(getResources().getColor(R.color.text2));
                        tvRemainTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        ivWarn.setVisibility(View.VISIBLE);
                        ivWarn.setImageResource(R.drawable.ic_warn_gray);
                        tvBoxId.setTextColor(getResources().getColor(R.color.text2));
                        tvMoney.setTextColor(getResources().getColor(R.color.text2));
                    } else {
                        tvBoxId.setTextColor(getResources().getColor(R.color.text1));
                        tvMoney.setTextColor(getResources().getColor(R.color.text1));
                    }

                    break;
                case 1:
                    // The load-more row gets a new click listener for its own group on each bind.
                    if (null == convertView) {
                        convertView = LayoutInflater.from(HBApplication.getInstance()).inflate(R.layout.item_load_more, null);
                    }
                    LinearLayout layout = ViewFinder.find(convertView, R.id.ll_load_more);
                    layout.setOnClickListener(v -> loadMoreDetails(groupPosition, v));
                    break;
                default:
                    break;
            }

            return convertView;
        }

        /**
         * Does nothing when the group has no details yet or all are loaded. The page number
         * assumes pages of 10: 10 loaded details ask for page 2, 20 for page 3, and 15 also give
         * page 2.
         */
        private void loadMoreDetails(int groupPosition, View view) {
            ReceiveGoingList.Result result = results.get(groupPosition);
            List<ReceiveGoingDetailList.Result> details = result.getDetailList();
            if (details == null || details.size() >= result.getCount()) {
                return;
            }
            int page = details.size() / 10 + 1;
            getSC()
                        .add(wrapRequest(ApiService.getReceiveGoingDetailList("" + page, "10", result.getEdID(), result.getEdCode()))
                        .filter(this::hasDetail)
                        .subscribe(list -> appendDetails(groupPosition, list)));
        }

        /**
         * Appends the new page to the group's existing detail list in place, then redraws so the
         * child count and load-more row update.
         */
        private void appendDetails(int groupPosition, ReceiveGoingDetailList list) {
            List<ReceiveGoingDetailList.Result> details = results.get(groupPosition).getDetailList();
            details.addAll(list.getResult());
            results.get(groupPosition).setDetailList(details);
            notifyDataSetChanged();
        }

        Boolean hasDetail(ReceiveGoingDetailList list) {
            return null != list;
        }

        @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override public int getChildTypeCount() {
            return 2;
        }

        /**
         * Example: with 10 details and a count of 25, position 10 is type 1 and positions 0 to 9
         * are type 0; once 25 of 25 are loaded, no position is type 1.
         */
        @Override public int getChildType(int groupPosition, int childPosition) {
            ReceiveGoingList.Result result = results.get(groupPosition);
            List<ReceiveGoingDetailList.Result> details = result.getDetailList();
            return details != null && details.size() < result.getCount() && childPosition == details.size() ? 1 : 0;
        }

        @Override public void onGroupCollapsed(int groupPosition) {
            super.onGroupCollapsed(groupPosition);
        }

        /**
         * Every expansion fetches page 1 of 10 and replaces the group's details, so rows appended
         * through load-more are dropped when the group is expanded again.
         */
        @Override public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);

            ReceiveGoingList.Result result = results.get(groupPosition);

            getSC()
                    .add(wrapRequest(ApiService.getReceiveGoingDetailList("1", "10", result.getEdID(), result.getEdCode()))
                    .filter(this::hasDetailData)
                    .subscribe(list -> setDetails(groupPosition, list)));
        }

        Boolean hasDetailData(ReceiveGoingDetailList list) {
            return null != list;
        }

        /**
         * Replaces the group's detail list rather than appending, then redraws.
         */
        final void setDetails(int groupPosition, ReceiveGoingDetailList list) {
            results.get(groupPosition).setDetailList(list.getResult());
            notifyDataSetChanged();
        }

        /**
         * Reformats the detail's remaining time on each tick; the tick tag is not used.
         */
        void bindRemainTime(ReceiveGoingDetailList.Result detail, TextView tvRemainTime, String tag) {
            tvRemainTime.setText(DateUtil.formatRemainTime(Long.valueOf(detail.getRemainTime())));
        }

        /**
         * Stops the manager but keeps the reference; the next bindModel stops it again and makes a
         * new one.
         */
        public void release() {
            if (null != manager) {
                manager.stop();
            }
        }
    }
}
