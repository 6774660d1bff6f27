/*
 * Lists parcels still waiting for pickup, grouped by location, in an expandable list. The groups
 * load once the activity is created, and again whenever a refresh event for page 1 arrives on the
 * bus. A group's detail rows arrive ten at a time. Expanding the group replaces its detail list
 * with the first page, and a trailing load-more row appends the next page. The detail lists are
 * stored inside each group's result object, so child counts, child types and child views all read
 * that same shared state. Detail rows let the user open the dialer for the receiver or view a
 * record history dialog.
 */
package com.melvitro.hivebox.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.melvitro.hivebox.common.util.ViewFinder;
import com.melvitro.hivebox.model.response.PostNoTake;
import com.melvitro.hivebox.model.response.PostNoTakeDetail;
import com.melvitro.hivebox.model.response.PostRecords;
import com.melvitro.hivebox.ui.delegate.PostWaitViewDelegate;
import com.melvitro.hivebox.ui.view.HistoryDialog;

import java.util.List;

public class PostWaitFragment extends BaseListFragment<PostWaitViewDelegate>{

    /**
     * Only page 1 reloads, because the whole group list comes from a single request; other page
     * numbers from the bus are ignored.
     */
    private void onRefreshRequested(Integer pager) {
        if (pager == 1) {
            loadPostWaitList();
        }
    }

    private void loadPostWaitList() {
        // Groups are requested as page "1" with size "60", so at most 60 groups can appear. Null
        // responses are dropped by the filter before binding.
        ApiService.getPostNoTake("1", "60")
                .compose(bindToLifecycle())
                .compose(this::wrapRequest)
                .filter(PostWaitFragment::isTakeValid)
                .subscribe(this::bindResults);
    }

    private static Boolean isTakeValid(PostNoTake take) {
        return take != null;
    }

    /**
     * A non-empty list gets a fresh adapter and hides the no-more view. An empty list clears the
     * adapter and shows that view. A null list keeps the current adapter but still shows the
     * no-more view.
     */
    private void bindResults(PostNoTake take) {
        List<PostNoTake.Result> results = take.getResult();
        if (results != null) {
            if (results.size() > 0) {
                PostWaitAdapter adapter = new PostWaitAdapter(results);
                viewDelegate.setNoMoreVisible(View.GONE);
                viewDelegate.setAdapter(adapter);
                return;
            } else {
                viewDelegate.setAdapter(null);
            }
        }
        viewDelegate.setNoMoreVisible(View.VISIBLE);
    }

    @Override
    public Class<PostWaitViewDelegate> getViewDelegateClass() {
        return PostWaitViewDelegate.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerBusWithLifecycle("tag_refresh_list", Integer.class)
                .subscribe(this::onRefreshRequested);
        loadPostWaitList();
    }

    class PostWaitAdapter extends BaseExpandableListAdapter{

        private List<PostNoTake.Result> results;
        /**
         * Holds the last history dialog shown, so that a newer request can dismiss it before
         * opening another.
         */
        HistoryDialog recordsDialog;

        public PostWaitAdapter(List<PostNoTake.Result> results) {
            this.results = results;
        }

        @Override
        public int getGroupCount() {
            return results.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            PostNoTake.Result result = results.get(groupPosition);
            List<PostNoTakeDetail.Result> detailList = result.getDetailList();
            // A group whose details were never loaded has no children. If fewer rows are loaded
            // than the group total, one extra child is counted for the load-more row. For example,
            // with a total of 25 and 10 loaded there are 11 children, and with all 25 loaded there
            // are 25.
            return detailList != null ? detailList.size() < result.getTotal() ? detailList.size() + 1 : detailList.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return results.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            List detailList = results.get(groupPosition).getDetailList();
            // A position past the loaded rows is the load-more row, and it returns 0 instead of a
            // detail object.
            return detailList != null ? childPosition >= detailList.size() ? 0 : detailList.get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HBApplication.getInstance())
                        .inflate(R.layout.item_address, null);
                convertView.setId(groupPosition);
            }

            ImageView iv_arrow = ViewFinder.find(convertView, R.id.iv_arrow);
            // The arrow is set on every bind because a recycled view may still show another
            // group's state.
            if (isExpanded) {
                iv_arrow.setBackgroundResource(R.drawable.arrow_up);
            } else {
                iv_arrow.setBackgroundResource(R.drawable.arrow_down);
            }

            PostNoTake.Result result = results.get(groupPosition);
            TextView tv_address = ViewFinder.find(convertView, R.id.tv_address);
            TextView tv_count = ViewFinder.find(convertView, R.id.tv_count);
            tv_address.setText(String.format(getString(R.string.item_address), result.getThrowBuildingLocation()));
            // Shows the server's total for the group, not the number of rows loaded so far.
            tv_count.setText("( " + String.valueOf(result.getTotal()) + " )");
            return convertView;
        }

        @Override
        public int getChildTypeCount() {
            // Two layouts are used, the detail row (type 0) and the load-more row (type 1). This
            // count must match getChildType so that a recycled convertView always has the right
            // layout.
            return 2;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            PostNoTake.Result result = results.get(groupPosition);
            List<PostNoTakeDetail.Result> detailList = result.getDetailList();
            // Type 1 goes only to the position equal to the loaded size, and only while more rows
            // remain. With a total of 25 and 10 loaded, position 10 is type 1 and positions 0 to 9
            // are type 0.
            return detailList != null ? detailList.size() < result.getTotal() ? childPosition == detailList.size() ? 1 : 0 : 0 : 0;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            int type = getChildType(groupPosition, childPosition);
            switch (type) {
                case 0:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(HBApplication.getInstance())
                                .inflate(R.layout.item_post_going_detail, null);
                        convertView.setId(groupPosition);
                    }
                    TextView tv_express = ViewFinder.find(convertView, R.id.tv_express);
                    TextView tv_receiverphone = ViewFinder.find(convertView, R.id.tv_receiverphone);
                    TextView tv_posttime = ViewFinder.find(convertView, R.id.tv_posttime);
                    TextView tv_money = ViewFinder.find(convertView, R.id.tv_money);
                    View vertical_line = ViewFinder.find(convertView, R.id.vertical_line);
                    TextView tv_exception = ViewFinder.find(convertView, R.id.tv_exception);
                    LinearLayout ll_call_btn = ViewFinder.find(convertView, R.id.ll_call_btn);
                    LinearLayout ll_resendcode_btn = ViewFinder.find(convertView, R.id.ll_resendcode_btn);
                    TextView tv_resendcode = ViewFinder.find(convertView, R.id.tv_resendcode);
                    LinearLayout ll_history = ViewFinder.find(convertView, R.id.ll_history);
                    View padding = ViewFinder.find(convertView, R.id.padding);
                    PostNoTakeDetail.Result result = results.get(groupPosition).getDetailList().get(childPosition);
                    // Fetches this parcel's records by express id. The subscription is added to
                    // the container from getSC, and null responses never reach the dialog.
                    ll_history.setOnClickListener(v -> {
                        getSC()
                                .add(wrapRequest(ApiService.getPostRecords(result.getExpressId()))
                                        .filter(PostWaitAdapter.this::isRecordsValid)
                                        .subscribe(records -> showRecords(result, records)));
                    });
                    tv_express.setText(result.getExpressId());
                    tv_receiverphone.setText(result.getMobile());
                    tv_posttime.setText(result.getPostTime());
                    // A preDelivery value of 1 disables the resend-code button. Any other value
                    // enables it, which is needed because recycled rows keep their old state.
                    if (result.getPreDelivery() == 1) {
                        ll_resendcode_btn.setEnabled(false);
                    } else {
                        ll_resendcode_btn.setEnabled(true);
                    }
                    tv_resendcode.setTextColor(getResources().getColor(R.color.gray1));
                    // The exception flag is compared as the string "true". The label and its
                    // divider line are cleared otherwise, so recycled rows don't keep them.
                    if ("true".equals(result.getTakeException())) {
                        vertical_line.setVisibility(View.VISIBLE);
                        tv_exception.setText("取件异常");
                    } else {
                        vertical_line.setVisibility(View.GONE);
                        tv_exception.setText("");
                    }
                    String money = result.getMoney();
                    // Only the exact string "0" counts as free; any other value, such as "0.00",
                    // goes through the money format.
                    if ("0".equals(result.getMoney())) {
                        tv_money.setText("无需支付");
                    } else {
                        tv_money.setText(String.format(getString(R.string.item_money), money));
                    }
                    ll_call_btn.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the number filled in, without placing
                        // the call.
                        intent.setData(Uri.parse("tel:" + result.getMobile()));
                        startActivity(intent);
                    });
                    // Extra bottom padding appears only under the last child of a group.
                    if (isLastChild) {
                        padding.setVisibility(View.VISIBLE);
                    } else {
                        padding.setVisibility(View.GONE);
                    }
                    return convertView;
                case 1:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(HBApplication.getInstance())
                                .inflate(R.layout.item_load_more, null);
                    }
                    LinearLayout ll_load_more = ViewFinder.find(convertView, R.id.ll_load_more);
                    ll_load_more.setOnClickListener(v -> {
                        PostNoTake.Result group = results.get(groupPosition);
                        List<PostNoTakeDetail.Result> groupDetails = group.getDetailList();
                        // The check runs again at click time because the list may have changed
                        // since this row was bound.
                        if (groupDetails != null && groupDetails.size() < group.getTotal()) {
                            // Pages hold 10 rows, so the next page number is the loaded count
                            // divided by 10, plus 1. With 10 loaded it requests page 2, and with
                            // 20 loaded page 3.
                            int page = groupDetails.size() / 10 + 1;
                            getSC()
                                    .add(wrapRequest(ApiService.getPostNoTakeDetail(page + "", "10", group.getEdId(), group.getEdCode()))
                                            .filter(PostWaitAdapter.this::isDetailLoaded)
                                            .subscribe(detail -> appendDetails(groupPosition, detail)));
                        }
                    });
            }
            // The load-more case leaves the switch and returns here. No other type exists.
            return convertView;
        }

        /**
         * Adds the new page to the group's existing list object, then notifies so that counts and
         * the load-more row are recomputed.
         */
        private void appendDetails(int groupPosition, PostNoTakeDetail detail) {
            // 拼接二级数据,不清空
            List<PostNoTakeDetail.Result> results = PostWaitAdapter.this.results.get(groupPosition).getDetailList();
            List<PostNoTakeDetail.Result> details = detail.getResult();
            results.addAll(details);
            PostWaitAdapter.this.results.get(groupPosition).setDetailList(results);
            notifyDataSetChanged();
        }

        /**
         * Any earlier dialog is dismissed first, even when the new records are empty. In that case
         * no dialog is shown at all.
         */
        private void showRecords(PostNoTakeDetail.Result result, PostRecords records) {
            // 展示弹窗
            if (recordsDialog != null) {
                recordsDialog.dismiss();
            }
            List<PostRecords.RecordsBean> data = records.getRecords();
            if (data == null || data.size() <= 0) {
                return;
            }
            recordsDialog = new HistoryDialog(getActivity(), R.style.dl_base, result.getExpressId(), data);
            recordsDialog.setCanceledOnTouchOutside(true);
            recordsDialog.show();

        }

        Boolean isRecordsValid(PostRecords records) {
            return records != null;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
            // Each expansion fetches page 1 again, and replaceDetails then discards any pages
            // appended before. Collapsing and re-expanding therefore drops back to the first 10
            // rows.
            PostNoTake.Result result = results.get(groupPosition);
            getSC()
                    .add(wrapRequest(ApiService.getPostNoTakeDetail("1", "10", result.getEdId(), result.getEdCode()))
                            .filter(PostWaitAdapter.this::hasDetail)
                            .subscribe(detail -> replaceDetails(groupPosition, detail)));
        }

        private void replaceDetails(int groupPosition, PostNoTakeDetail detail) {
            // Replaces the detail list as a whole, then notifies so that child counts, types and
            // the load-more row follow the new size.
            results.get(groupPosition).setDetailList(detail.getResult());
            notifyDataSetChanged();
        }

        /**
         * Used as the null filter for load-more pages; hasDetail below does the same check for
         * expansion requests.
         */
        Boolean isDetailLoaded(PostNoTakeDetail detail) {
            return detail != null;
        }

        Boolean hasDetail(PostNoTakeDetail detail) {
            return detail != null;
        }
    }
}
