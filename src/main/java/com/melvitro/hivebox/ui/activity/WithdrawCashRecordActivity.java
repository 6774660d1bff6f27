/*
 * Lists withdrawal records grouped by month in a RecyclerView, with one header row per section,
 * and reloads them on pull-to-refresh or a tap on the title-bar navigation button. loadRecords
 * queries the list for the session user with type "O", and showRecords hands the response to the
 * long-lived adapter, then shows either the floating section label or the no-more view depending
 * on whether any section exists. The adapter reads its data only through getSections, which swaps
 * a null response or list for empty ones. It also listens on the event bus for adapter positions
 * that set the floating month label. TransactionHolder formats each row, picking text colours and
 * description from the numeric status id.
 */
package com.melvitro.hivebox.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.DateUtil;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.request.WithdrawListRequest;
import com.melvitro.hivebox.model.response.WithdrawCashRecordResp;
import com.melvitro.hivebox.ui.adapter.SectionAdapter;
import com.melvitro.hivebox.ui.delegate.WithdrawCashRecordDelegate;

import java.util.ArrayList;
import java.util.List;

public class WithdrawCashRecordActivity extends BaseActivity<WithdrawCashRecordDelegate> {

    /**
     * Created once in initView and kept for the activity's life; showRecords swaps its data
     * instead of replacing it.
     */
    private WithdrawCashRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadRecords, because it creates the adapter that showRecords
        // writes to when the response arrives.
        initView();
        loadRecords();
    }

    /**
     * Shared by pull-to-refresh and the navigation click; it reruns the query and leaves the
     * current rows on screen until the response arrives.
     */
    final void refresh() {
        loadRecords();
    }

    private void showRecords(WithdrawCashRecordResp resp) {
        if (null != resp) {
            adapter.setRecords(resp);
            adapter.notifyDataSetChanged();

            // A non-empty section list shows the floating section label and hides the no-more
            // view; an empty or null list does the reverse.
            if (null != resp.getAccountWithdrawList() && resp.getAccountWithdrawList().size() > 0) {
                delegate.setNoMoreVisibility(View.GONE);
                delegate.sectionTV.setVisibility(View.VISIBLE);
            } else {
                delegate.sectionTV.setVisibility(View.GONE);
                delegate.setNoMoreVisibility(View.VISIBLE);
            }
        } else {
            // A null response is replaced by an empty one, so the adapter draws no rows instead of
            // keeping the old ones.
            adapter.setRecords(new WithdrawCashRecordResp());
            adapter.notifyDataSetChanged();

            delegate.sectionTV.setVisibility(View.GONE);
            delegate.setNoMoreVisibility(View.VISIBLE);
        }
        // Stops the refresh indicator on both paths, including an empty or null response.
        delegate.setRefreshing(false);
    }

    private void initView() {
        delegate.setTitle(getTitle().toString());
        delegate.getTitleBar().setVisibility(View.VISIBLE);
        delegate.setOnRefreshListener(this::refresh);
        delegate.setNavigationClickListener(this::refresh);

        adapter = new WithdrawCashRecordAdapter(new WithdrawCashRecordResp());
        delegate.setupRecyclerView(new LinearLayoutManager(this), adapter, new DefaultItemAnimator());
    }

    private void loadRecords() {
        WithdrawListRequest request = new WithdrawListRequest();
        request.setAccountId(UserSession.getInstance().getUserId());
        // The account id comes from the session's user id, and the type is sent as the fixed value
        // "O".
        request.setType("O");
        getSC().add(ApiService.queryWithdrawList(request)
                .subscribe(this::showRecords));
    }


    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    public Class<WithdrawCashRecordDelegate> getDelegateClass() {
        return WithdrawCashRecordDelegate.class;
    }

    /**
     * Section adapter over one response object: section i has getChildCount(i) record rows under a
     * single header row, and every count and lookup goes through getSections.
     */
    public class WithdrawCashRecordAdapter extends SectionAdapter {

        private WithdrawCashRecordResp records;

        public WithdrawCashRecordAdapter(WithdrawCashRecordResp records) {
            this.records = records;
            // Each adapter registers its own bus listener for section-title updates when it is
            // built.
            subscribeRefresh();
        }

        private void setRecords(WithdrawCashRecordResp records) {
            this.records = records;
        }


        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, int section, int position) {
            bindTransaction((TransactionHolder) holder, section, position);
        }

        protected MonthHeaderHolder createHeaderHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(WithdrawCashRecordActivity.this)
                    .inflate(R.layout.item_withdraw_cashrecord_header, parent, false);
            return new MonthHeaderHolder(itemView);
        }

        protected void bindHeader(MonthHeaderHolder holder, int position) {
            if (null != holder)
                holder.bindMonth(getSections().get(position).getSection() + "月");
        }

        @Override
        protected int getChildCount(int section) {
            return getSections().get(section).getList().size();
        }

        @Override
        protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
            bindHeader((MonthHeaderHolder) holder, section);
        }

        @Override
        protected int getSectionCount() {
            return getSections().size();
        }

        protected TransactionHolder createTransactionHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(WithdrawCashRecordActivity.this)
                    .inflate(R.layout.item_withdraw_cash_record_recyclerview, parent, false);
            return new TransactionHolder(itemView);
        }

        protected void bindTransaction(TransactionHolder holder, int section, int position) {
            if (null != holder) {
                WithdrawCashRecordResp.SectionWithdrawCashList.AccountTransactionList record = getSections().get(section).getList().get(position);
                if (null != record) {
                    // Day is taken from index 0 and time from index 1; a null split binds neither,
                    // so a recycled holder keeps the previous row's day and time.
                    String[] split = DateUtil.splitDateTime(record.getTransTime());
                    if (null != split) {
                        holder.bindDay(split[0]);
                        holder.bindTransTime(split[1]);
                    }
                    holder.bindType(record.getTransSource());
                    holder.bindAmount(record.getAmount());
                    holder.bindStatus(record.getTransStatus());
                    // The status id string is parsed once and drives the status colour, amount
                    // colour and description; a non-numeric id makes Integer.parseInt throw
                    // NumberFormatException.
                    int statusId = Integer.parseInt(record.getTransStatusId());
                    holder.bindStatusColor(statusId);
                    holder.bindAmountColor(statusId);
                    holder.bindDescriptionByState(statusId, record.getTransDesc());
                }
            }
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return createTransactionHolder(parent, viewType);
        }

        public List<WithdrawCashRecordResp.SectionWithdrawCashList> getSections() {
            // Fills in empty containers lazily, so callers never get null; this writes the new
            // list into the stored response itself.
            if (null == records)
                records = new WithdrawCashRecordResp();
            if (records.getAccountWithdrawList() == null)
                records.setAccountWithdrawList(new ArrayList<WithdrawCashRecordResp.SectionWithdrawCashList>());
            return records.getAccountWithdrawList();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            return createHeaderHolder(parent, viewType);
        }

        /**
         * Receives an adapter position posted on the bus and moves the floating label to that
         * position's section.
         */
        private void onRefreshSection(Integer lastItemPosition) {
            updateSectionTitle(lastItemPosition);
        }

        /**
         * position is an adapter position. Each section takes its item count plus one header row.
         * With sections of 3 and 2 items, position 5 goes 5-4=1, then 1-3=-2, so the title shows the
         * second section. position must stay below the total row count, or get(i) runs past the last
         * section.
         */
        public void updateSectionTitle(int position) {
            // With no sections the label keeps its current text; with sections, the loop ends only
            // when the position falls inside one.
            if (getSections().size() > 0) {
                for (int i = 0; ; i++) {
                    int size = getSections().get(i).getList().size() + 1;
                    position -= size;
                    if (position < 0) {
                        delegate.sectionTV.setText(getSections().get(i).getSection() + "月");
                        break;
                    }
                }
            }
        }

        /**
         * Subscribe when use adapter.
         */
        private void subscribeRefresh() {
            // Every Integer posted under this key is treated as an adapter position and passed to
            // onRefreshSection.
            registerBusWithLifecycle("withdraw_cash_record_refresh_section",
                    Integer.class).subscribe(this::onRefreshSection);
            notifyDataSetChanged();
        }
    }


    /**
     * Header row holding only the month TextView, looked up once when the holder is created.
     */
    private class MonthHeaderHolder extends RecyclerView.ViewHolder {

        private TextView monthText;

        public MonthHeaderHolder(View itemView) {
            super(itemView);
            monthText = ButterKnife.findById(itemView, R.id.tv_header_month);
        }

        private void bindMonth(String month) {
            monthText.setText(month);
        }
    }

    /**
     * Record row; its views are looked up once per holder and rebound as the holder is recycled.
     */
    private class TransactionHolder extends RecyclerView.ViewHolder {

        private TextView dayText;

        private TextView transTimeText;

        private TextView amountText;

        private TextView statusText;

        private TextView typeText;

        private TextView descText;


        public TransactionHolder(View itemView) {
            super(itemView);
            dayText = ButterKnife.findById(itemView, R.id.tv_day);
            transTimeText = ButterKnife.findById(itemView, R.id.tv_transtime);
            amountText = ButterKnife.findById(itemView, R.id.tv_amount);
            statusText = ButterKnife.findById(itemView, R.id.tv_transstate);
            typeText = ButterKnife.findById(itemView, R.id.tv_transType);
            descText = ButterKnife.findById(itemView, R.id.tv_transDesc);
        }


        /**
         * Statuses 1–3 pass an empty string, which clears the description. desc is written only
         * for other statuses.
         */
        public void bindDescriptionByState(int statusId, String desc) {

            switch (statusId) {
                case 1:
                case 2:
                case 3:
                    bindDescription("");
                    break;
                default:
                    bindDescription(desc);
                    break;
            }
        }

        public void bindDay(String day) {
            // Empty values are skipped, so a recycled holder keeps the text of the row it showed
            // before; the same holds for time, status and type.
            if (!TextUtils.isEmpty(day))
                dayText.setText(day);
        }

        public void bindTransTime(String transTime) {
            if (!TextUtils.isEmpty(transTime))
                transTimeText.setText(transTime);
        }

        public void bindAmountColor(int transStatusId) {
            // Amounts are red except for status 3, which uses text2, the same colour
            // bindStatusColor gives that status.
            int color = getResources().getColor(R.color.red);
            switch (transStatusId) {
                case 3:
                    color = getResources().getColor(R.color.text2);
                    break;
                default:
                    break;

            }
            amountText.setTextColor(color);
        }

        public void bindAmount(String amount) {
            if (!TextUtils.isEmpty(amount)) {
                // Example: "12.5" becomes "-12.50"; a non-numeric string makes Float.valueOf
                // throw, and String.format follows the default locale, so the decimal separator
                // can be a comma.
                float value = Float.valueOf(amount);
                amountText.setText("-" + String.format("%.2f", value));
            }
        }

        public void bindStatusColor(int transStatusId) {
            // Status 1 is red, 2 green, 3 text2, and any other id text1.
            if (transStatusId == 1) {
                statusText.setTextColor(getResources().getColor(R.color.red));
            } else if (transStatusId == 2) {
                statusText.setTextColor(getResources().getColor(R.color.green));
            } else if (3 == transStatusId) {
                int text2 = getResources().getColor(R.color.text2);
                statusText.setTextColor(text2);
            } else {
                statusText.setTextColor(getResources().getColor(R.color.text1));
            }
        }

        public void bindStatus(String transStatus) {
            if (!TextUtils.isEmpty(transStatus))
                statusText.setText(transStatus);
        }

        public void bindType(String transType) {
            if (!TextUtils.isEmpty(transType))
                typeText.setText(transType);
        }

        public void bindDescription(String transDesc) {
            // Unlike the other binders, an empty value clears the field, so statuses 1 to 3 always
            // end with no description.
            if (!TextUtils.isEmpty(transDesc))
                descText.setText(transDesc);
            else
                descText.setText("");
        }
    }

}
