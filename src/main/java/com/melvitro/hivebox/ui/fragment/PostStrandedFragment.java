/*
 * Shows parcels that were posted but not yet picked up, grouped by building location, in an
 * expandable list. When the activity is created, and again whenever a "tag_refresh_list" event
 * carries 0, the fragment fetches up to 60 groups and installs a new StrandedListAdapter.
 * Expanding a group loads its first 10 detail rows into that group's Result, and a trailing "load
 * more" child fetches the next page while fewer rows than the group total are loaded. Each row can
 * dial the receiver, open a pickup-record dialog, or resend the pickup code. Resending is limited
 * to once per 24 hours per express id, using a send time kept in a local cache.
 */
package com.melvitro.hivebox.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.common.util.ViewFinder;
import com.melvitro.hivebox.data.CacheManager;
import com.melvitro.hivebox.data.db.entity.TakeCodeTable;
import com.melvitro.hivebox.model.response.PostNoTake;
import com.melvitro.hivebox.model.response.PostNoTakeDetail;
import com.melvitro.hivebox.model.response.PostRecords;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.delegate.PostStrandedViewDelegate;
import com.melvitro.hivebox.ui.view.HistoryDialog;

import java.util.List;

public class PostStrandedFragment extends BaseListFragment<PostStrandedViewDelegate> {
    @Override
    public Class<PostStrandedViewDelegate> getViewDelegateClass() {
        return PostStrandedViewDelegate.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refresh events arrive as Integers on this bus tag, and onRefreshSignal reloads only on
        // 0.
        registerBusWithLifecycle("tag_refresh_list", Integer.class).subscribe(this::onRefreshSignal);
        requestStrandedList();
    }

    /**
     * Groups are the PostNoTake.Result entries. Each group's children come from its detail list,
     * which stays null until the group is first expanded, so a collapsed, never-opened group
     * reports no children.
     */
    class StrandedListAdapter extends BaseExpandableListAdapter {

        private List<PostNoTake.Result> results;
        private int groupIndex = 0;

        public StrandedListAdapter(List<PostNoTake.Result> results) {
            this.results = results;
        }

        @Override
        public int getGroupCount() {
            // showResults passes null when the server returns an empty list, so a null list means
            // zero groups.
            return results == null ? 0 : results.size();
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
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HBApplication.getInstance()).inflate(R.layout.item_address, null);
                convertView.setId(groupPosition);
            }
            return parseGroupView(groupPosition, isExpanded, convertView, parent);
        }

        private View parseGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ImageView arrow = ViewFinder.find(convertView, R.id.iv_arrow);
            if (isExpanded) {
                arrow.setBackgroundResource(R.drawable.arrow_up);
            } else {
                arrow.setBackgroundResource(R.drawable.arrow_down);
            }
            PostNoTake.Result result = results.get(groupPosition);
            TextView tvTitle = ViewFinder.find(convertView, R.id.tv_address);
            TextView tvCount = ViewFinder.find(convertView, R.id.tv_count);
            // The title fills the item_address format with the location, and the count shows the
            // group's server-side total, e.g. "( 12 )", not the number of rows loaded so far.
            tvTitle.setText(String.format(getString(R.string.item_address), result.getThrowBuildingLocation()));
            tvCount.setText("( " + result.getTotal() + " )");
            return convertView;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
            PostNoTake.Result result = results.get(groupPosition);
            // Every expansion requests page 1 with size 10 and replaces the detail list, so
            // re-expanding a group drops pages added by "load more" and shows 10 rows again. Null
            // responses are dropped by the filter.
            PostStrandedFragment.this.getSC().add(
                    wrapRequest(ApiService.getPostNoTakeDetail("1", "10", result.getEdId(), result.getEdCode())).filter(this::isDetailNotNull)
                            .subscribe(postNoTakeDetail -> setGroupDetails(groupPosition, postNoTakeDetail)));

        }

        private Boolean isDetailNotNull(PostNoTakeDetail postNoTakeDetail) {
            return postNoTakeDetail != null;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Type 1 is the single extra "load more" position after the loaded rows, and type 0
            // covers every real row.
            final int type = getChildType(groupPosition, childPosition);
            final PostNoTakeDetail.Result value;
            final TextView tvExpress;
            final TextView tvPhone;
            final TextView tvTime;
            final TextView tvMoney;
            final View line;
            final LinearLayout lltTakecode;
            final LinearLayout lltCall;
            final LinearLayout lltHistory;
            final TextView tvException;
            final View paddingView;
            switch (type) {
                case 0:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(HBApplication.getInstance()).inflate(R.layout.item_post_going_detail, null);
                        convertView.setId(groupPosition);
                    }
                    tvExpress = ViewFinder.find(convertView, R.id.tv_express);
                    tvPhone = ViewFinder.find(convertView, R.id.tv_receiverphone);
                    tvTime = ViewFinder.find(convertView, R.id.tv_posttime);
                    tvMoney = ViewFinder.find(convertView, R.id.tv_money);
                    line = ViewFinder.find(convertView, R.id.vertical_line);
                    tvException = ViewFinder.find(convertView, R.id.tv_exception);
                    lltCall = ViewFinder.find(convertView, R.id.ll_call_btn);
                    lltTakecode = ViewFinder.find(convertView, R.id.ll_resendcode_btn);
                    lltHistory = ViewFinder.find(convertView, R.id.ll_history);
                    paddingView = ViewFinder.find(convertView, R.id.padding);
                    // The index is in range because type 0 is returned only for positions below
                    // the detail list size.
                    value = results.get(groupPosition).getDetailList().get(childPosition);
                    lltHistory.setOnClickListener(v -> requestRecords(value, v));
                    tvExpress.setText(value.getExpressId());
                    tvPhone.setText(value.getMobile());
                    tvTime.setText(value.getPostTime());
                    String money = value.getMoney();
                    // A money value of exactly "0" shows the no-payment label, and any other
                    // string is put into the item_money format unchanged.
                    if ("0".equals(value.getMoney())) {
                        tvMoney.setText("无需支付");
                    } else {
                        tvMoney.setText(String.format(getString(R.string.item_money), money));
                    }
                    // Rows with preDelivery equal to 1 get a disabled resend button. The state is
                    // set on both branches because row views are recycled.
                    if (value.getPreDelivery() == 1) {
                        lltTakecode.setEnabled(false);
                    } else {
                        lltTakecode.setEnabled(true);
                    }

                    // Only the exact string "true" marks a pickup exception. The else branch hides
                    // the line and clears the text so a recycled view does not keep another row's
                    // label.
                    if ("true".equals(value.getTakeException())) {
                        line.setVisibility(View.VISIBLE);
                        tvException.setText("取件异常");
                    } else {
                        line.setVisibility(View.GONE);
                        tvException.setText("");
                    }
                    lltCall.setOnClickListener(v -> dialPhone(value, v));

                    // The padding view shows only under the last child, which spaces the end of a
                    // group.
                    if (isLastChild) {
                        paddingView.setVisibility(View.VISIBLE);
                    } else {
                        paddingView.setVisibility(View.GONE);
                    }

                    // Listeners are set again on every bind so each one captures the row's current
                    // value instead of the row this view showed before.
                    lltTakecode.setOnClickListener(v -> onResendCodeClick(lltTakecode, value, v));
                    break;
                case 1:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(HBApplication.getInstance()).inflate(R.layout.item_load_more, null);
                    }
                    LinearLayout lltLoadMore = ViewFinder.find(convertView, R.id.ll_load_more);
                    lltLoadMore.setOnClickListener(v -> loadMoreDetails(groupPosition, v));
                    break;
                default:
                    break;
            }
            return convertView;
        }

        /**
         * The button is disabled before any check so repeated taps cannot start several requests.
         * It is enabled again in onResendCodeResult, or at once when the 24-hour limit blocks the
         * send.
         */
        final void onResendCodeClick(LinearLayout lltTakecode, PostNoTakeDetail.Result value, View v) {
            lltTakecode.setEnabled(false);
            if (canResendCode(value.getExpressId())) {
                PostStrandedFragment.this.getSC().add(
                        wrapRequest(ApiService.resendTakeCode(value.getExpressId(), value.getId()))
                                .filter(this::hasResult)
                                .subscribe(result -> onResendCodeResult(value, lltTakecode, result)));
            } else {
                lltTakecode.setEnabled(true);
                ToastUtils.show("24小时内只能发送1次取件码!");
            }
        }

        private Boolean hasResult(Result result) {
            return result != null;
        }

        /**
         * The next page is derived from the loaded count with a page size of 10. For example, 10
         * rows loaded of a total of 25 gives page 2, and 20 rows gives page 3.
         */
        private void loadMoreDetails(int groupPosition, View v) {
            PostNoTake.Result result = results.get(groupPosition);
            List<PostNoTakeDetail.Result> details = result.getDetailList();
            // No request is made before the first page arrives or once every row is loaded.
            if (details != null && details.size() < result.getTotal()) {
                int page = details.size() / 10 + 1;
                getSC().add(wrapRequest(ApiService.getPostNoTakeDetail(page + "", "10", result.getEdId(), result.getEdCode()))
                        .filter(this::isDetailPresent).subscribe(postNoTakeDetail -> appendDetails(groupPosition, postNoTakeDetail)));
            }
        }

        private Boolean isDetailPresent(PostNoTakeDetail postNoTakeDetail) {
            return postNoTakeDetail != null;
        }

        /**
         * Holds the one records dialog that may be open. Any earlier dialog is dismissed before a
         * new one is built.
         */
        HistoryDialog dialog;

        private void showRecordsDialog(PostNoTakeDetail.Result value, PostRecords result) {
            if (dialog != null) {
                dialog.dismiss();
            }
            List<PostRecords.RecordsBean> records = result.getRecords();
            // An empty or null record list opens no dialog, although the earlier dialog has still
            // been dismissed.
            if (records != null && records.size() > 0) {
                dialog = new HistoryDialog(getActivity(), R.style.dl_base, value.getExpressId(), records);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        }

        private void dialPhone(PostNoTakeDetail.Result value, View v) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            intent.setData(Uri.parse("tel:" + value.getMobile()));
            startActivity(intent);
        }

        private void requestRecords(PostNoTakeDetail.Result value, View v) {
            PostStrandedFragment.this.getSC().add(
                    wrapRequest(ApiService.getPostRecords(value.getExpressId()))
                            .filter(this::hasRecords).subscribe(records -> showRecordsDialog(value, records)));
        }

        private Boolean hasRecords(PostRecords records) {
            return records != null;
        }

        void onResendCodeResult(PostNoTakeDetail.Result value, LinearLayout lltTakecode, Result result) {
            // Only result code "0" counts as a successful send and records the send time. Any
            // other code just re-enables the button.
            if (TextUtils.equals("0", result.getCode())) {
                TakeCodeTable codeTable = CacheManager.findTakeCode(value.getExpressId());
                String nowTime = DateUtil.now();
                // Inserts a cache row keyed by express id on the first send and updates its time
                // on later sends. canResendCode reads this row.
                if (codeTable == null) {
                    codeTable = new TakeCodeTable();
                    codeTable.setTime(nowTime);
                    codeTable.setExpressId(value.getExpressId());
                    codeTable.save();
                } else {
                    CacheManager.updateSendTime(value.getExpressId(), nowTime);
                }
                ToastUtils.show("重发取件码成功!");
            }
            lltTakecode.setEnabled(true);
        }

        private boolean canResendCode(String expressId) {
            TakeCodeTable codeTable = CacheManager.findTakeCode(expressId);
            // With no cached row the send is allowed, and otherwise at least 86400 seconds must
            // have passed. For example, a code sent 23 hours ago gives 82800 seconds, which is
            // below the limit, so the send is refused.
            return codeTable == null || DateUtil.secondsBetween(codeTable.getTime(), DateUtil.now()) >= 24 * 60 * 60;//86400
        }

        private void setGroupDetails(int groupPosition, PostNoTakeDetail postNoTakeDetail) {
            // Replaces the group's rows with page 1, which also resets getChildrenCount and
            // getChildType for that group.
            results.get(groupPosition).setDetailList(postNoTakeDetail.getResult());
            notifyDataSetChanged();
        }

        private void appendDetails(int groupPosition, PostNoTakeDetail postNoTakeDetail) {
            List<PostNoTakeDetail.Result> details = results.get(groupPosition).getDetailList();
            // Appends the new page to the list already held by the group. loadMoreDetails only
            // runs when that list is non-null.
            details.addAll(postNoTakeDetail.getResult());
            results.get(groupPosition).setDetailList(details);
            notifyDataSetChanged();
        }

        @Override
        public int getChildTypeCount() {
            // Must match the two values getChildType returns, 0 and 1, so the list recycles a row
            // layout only for a row of the same kind.
            return 2;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            PostNoTake.Result result = results.get(groupPosition);
            List<PostNoTakeDetail.Result> detailList = result.getDetailList();
            if (detailList != null && detailList.size() < result.getTotal()) {
                // With 10 of 25 rows loaded there are 11 children, and position 10 is the
                // load-more row.
                if (childPosition == detailList.size()) {
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            PostNoTake.Result result = results.get(groupPosition);
            List<PostNoTakeDetail.Result> detailList = result.getDetailList();
            // Gives the loaded count plus one while more rows remain, e.g. 10 of 25 gives 11. Once
            // all rows are loaded, e.g. 25 of 25, it gives 25 and no load-more row is shown.
            return detailList != null ? detailList.size() < result.getTotal() ? detailList.size() + 1 : detailList.size() : 0;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            List<PostNoTakeDetail.Result> list = results.get(groupPosition).getDetailList();
            // Returns 0 for the load-more position and null while a group's details are not yet
            // loaded.
            return list != null ? childPosition >= list.size() ? 0 : list.get(childPosition) : null;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return results.get(groupPosition);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    private void onRefreshSignal(Integer signal) {
        // Values other than 0 are ignored.
        if (signal == 0) {
            requestStrandedList();
        }
    }

    /**
     * A non-empty list installs a new adapter and hides the no-more view. An empty list installs
     * an adapter with no groups and shows that view. A null list leaves the current adapter in
     * place and only shows the view.
     */
    private void showResults(PostNoTake result) {
        final List<PostNoTake.Result> results = result.getResult();
        if (results != null) {
            if (results.size() > 0) {
                final PostStrandedFragment.StrandedListAdapter adapter = new PostStrandedFragment.StrandedListAdapter(results);
                viewDelegate.setNoMoreVisible(View.GONE);
                viewDelegate.setAdapter(adapter);
                return;
            } else {
                final PostStrandedFragment.StrandedListAdapter adapter = new PostStrandedFragment.StrandedListAdapter(null);
                viewDelegate.setAdapter(adapter);
            }
        }
        viewDelegate.setNoMoreVisible(View.VISIBLE);
    }

    private static Boolean hasTake(PostNoTake take) {
        return take != null;
    }

    private void requestStrandedList() {
        // Requests page 1 with up to 60 groups, bound to the fragment's lifecycle. Null responses
        // are filtered out, so the current list stays unchanged.
        ApiService.getPostNoTake("1", "60").compose(bindToLifecycle()).compose(this::wrapRequest)
                .filter(PostStrandedFragment::hasTake)
                .subscribe(data -> showResults(data));
    }
}
