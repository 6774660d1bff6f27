/*
 * Loads the express-company list, sorts it into a hot section and alphabetical sections, and shows
 * them in a sectioned list from which the user picks one company to return to the calling screen.
 * onCreate wires the delegate and adapter, then fetchCompanies subscribes to
 * ApiService.getCompanies, whose result reaches onCompanyListLoaded. That method fills the hot
 * section directly and hands the normal companies to groupByInitial on the computation scheduler.
 * showSections then appends those groups on the main thread and refreshes the adapter. The
 * sections field is the list the adapter reads, so it is cleared at the start of each load and
 * only appended to afterwards.
 */
package com.melvitro.hivebox.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.ImageLoaderUtils;
import com.melvitro.hivebox.common.util.PinyinHelper;
import com.melvitro.hivebox.model.ExpressCompany;
import com.melvitro.hivebox.model.response.CompanyList;
import com.melvitro.hivebox.model.response.SectionList;
import com.melvitro.hivebox.ui.adapter.SectionAdapter;
import com.melvitro.hivebox.ui.delegate.ChooseCompanyDelegate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChooseExpressCompanyActivity extends BaseActivity<ChooseCompanyDelegate> {

    /**
     * Set in onCreate and used by the adapter's holder factories, so it must exist before the
     * adapter creates any view.
     */
    private LayoutInflater inflater;
    private CompanySectionAdapter adapter;
    private PinyinHelper pinyinHelper;
    /**
     * Backing list for the adapter; its order is the display order, with the hot section first and
     * the initial groups after it.
     */
    private List<SectionList> sections = new ArrayList<>();
    /**
     * Scratch lists rebuilt on each load; normalCompanies is filled on the response path and then
     * read by groupByInitial on the computation thread.
     */
    private List<CompanyList.ExpressCompany> hotCompanies = new ArrayList<>();
    private List<CompanyList.ExpressCompany> normalCompanies = new ArrayList<>();

    /**
     * Handles the company list response.
     */
    private static final class CompanyListAction implements Action1<CompanyList> {
        /**
         * Holds a strong reference to the activity for as long as the subscription keeps this
         * action.
         */
        private ChooseExpressCompanyActivity activity;

        public CompanyListAction(ChooseExpressCompanyActivity activity) {
            this.activity = activity;
        }

        static CompanyListAction create(ChooseExpressCompanyActivity activity) {
            return new CompanyListAction(activity);
        }

        @Override
        public void call(CompanyList companyList) {
            activity.onCompanyListLoaded(companyList);
        }
    }

    /**
     * Groups the normal companies by initial; subscribed on the computation scheduler.
     */
    private static final class CompanyListOnSubscribe implements Observable.OnSubscribe<List<SectionList>> {

        private ChooseExpressCompanyActivity activity;

        public CompanyListOnSubscribe(ChooseExpressCompanyActivity activity) {
            this.activity = activity;
        }

        static CompanyListOnSubscribe create(ChooseExpressCompanyActivity activity) {
            return new CompanyListOnSubscribe(activity);
        }

        @Override
        public void call(Subscriber<? super List<SectionList>> subscriber) {
            activity.emitSections(subscriber);
        }
    }

    /**
     * action for send sections to ui
     */
    private static final class SectionsAction implements Action1<List<SectionList>> {
        private ChooseExpressCompanyActivity activity;

        public SectionsAction(ChooseExpressCompanyActivity activity) {
            this.activity = activity;
        }

        static SectionsAction create(ChooseExpressCompanyActivity activity) {
            return new SectionsAction(activity);
        }

        @Override
        public void call(List<SectionList> sectionLists) {
            activity.showSections(sectionLists);
        }
    }

    /**
     * Prints errors from the grouping work.
     */
    private static final class ErrorAction implements Action1<Throwable> {
        static ErrorAction create() {
            return new ErrorAction();
        }

        @Override
        public void call(Throwable throwable) {
            logError(throwable);
        }
    }

    /**
     * Reloads the company list on pull to refresh.
     */
    private static final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        private ChooseExpressCompanyActivity activity;

        private RefreshListener(ChooseExpressCompanyActivity activity) {
            this.activity = activity;
        }

        static RefreshListener create(ChooseExpressCompanyActivity activity) {
            return new RefreshListener(activity);
        }

        @Override
        public void onRefresh() {
            activity.reload();
        }
    }

    /**
     * Returns the chosen company to the caller.
     */
    private static final class CompanyClickListener implements View.OnClickListener {
        private CompanySectionAdapter adapter;
        private CompanyList.ExpressCompany company;

        private CompanyClickListener(CompanySectionAdapter adapter, CompanyList.ExpressCompany company) {
            this.adapter = adapter;
            this.company = company;
        }

        static CompanyClickListener create(CompanySectionAdapter adapter, CompanyList.ExpressCompany company) {
            return new CompanyClickListener(adapter, company);
        }

        @Override
        public void onClick(View v) {
            adapter.onCompanyClick(company, v);
        }
    }

    /**
     * A null response or null list keeps the loading state on and leaves the current sections
     * untouched; otherwise the three lists are cleared and rebuilt from the new data.
     */
    private void onCompanyListLoaded(CompanyList companyList) {
        if (null == companyList || null == companyList.getCompanyList()) {
            delegate.setLoading(true);
        } else {
            if (null != sections) {
                sections.clear();
            }
            if (null != hotCompanies) {
                hotCompanies.clear();
            }
            if (null != normalCompanies) {
                normalCompanies.clear();
            }
            //分组
            for (CompanyList.ExpressCompany company : companyList.getCompanyList()) {
                // Level "1" marks a hot company; any other level, including null, goes to the
                // normal group. A level "1" company whose id is "OTHER" or whose name contains the
                // checked marker is dropped entirely rather than moved to the normal group.
                if ("1".equals(company.getLevel())) {
                    if (!"OTHER".equals(company.getCommunityOrCompanyId()) && !company.getCommunityOrCompanyName().contains("其他快递")) {
                        hotCompanies.add(company);
                    }
                } else {
                    normalCompanies.add(company);
                }
            }
            //热门分组
            if (hotCompanies.size() > 0) {
                // The hot section is added before grouping starts so it stays at the top; the
                // initial groups are appended after it in showSections.
                SectionList hotSection = new SectionList<>();
                hotSection.section = "热门";
                hotSection.itemList.addAll(hotCompanies);
                sections.add(hotSection);
            }
            //普通分组
            //耗时操作放入子线程中, 然后将结果回到主线程
            if (normalCompanies.size() > 0) {
                // The subscription is added to getSC() so it is tracked together with the network
                // request.
                getSC().add(
                        Observable.create(CompanyListOnSubscribe.create(this)).subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(SectionsAction.create(this),
                                        ErrorAction.create())
                );
            } else {
                // With no normal companies, showSections(null) still publishes the hot section
                // alone and ends the loading state.
                showSections(null);
            }
        }
        // Refreshing stops here while the grouping may still be running, so the list can update
        // shortly after the indicator hides.
        delegate.setRefreshing(false);
    }

    /**
     * Emits one list built from normalCompanies on the computation thread; groupByInitial builds
     * its own local list, so the sections field is not touched off the main thread.
     */
    private void emitSections(Subscriber<? super List<SectionList>> subscriber) {
        subscriber.onNext(groupByInitial(normalCompanies));
    }

    private static void logError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Runs on the main thread. Null or empty input appends nothing, yet the list is still pushed
     * to the delegate, the adapter is notified and loading is turned off, so the screen ends with
     * the hot section alone or an empty list.
     */
    private void showSections(List<SectionList> sectionLists) {
        if (null != sectionLists && sectionLists.size() > 0) {
            sections.addAll(sectionLists);
        }
        delegate.sectionView.setDataList(sections);
        adapter.notifyDataSetChanged();
        delegate.setLoading(false);
    }

    class CompanySectionAdapter extends SectionAdapter {
        private CompanySectionAdapter() {
        }

        /**
         * sections is created at its declaration, so the null branch only matters if it is later
         * set to null; the adapter reads the activity's own list, not a copy.
         */
        private List<SectionList> getSections() {
            if (null == sections) {
                sections = new ArrayList<>();
            }
            return sections;
        }

        @Override
        protected int getSectionCount() {
            return getSections().size();
        }

        @Override
        protected int getChildCount(int groupPosition) {
            // groupPosition must be below getSectionCount(), or get throws.
            return getSections().get(groupPosition).itemList.size();
        }

        @Override
        protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHeaderView((HeaderHolder) holder, position);
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
            bindItemView((CompanyHolder) holder, groupPosition, childPosition);
        }

        protected void bindHeaderView(HeaderHolder holder, int position) {
            holder.setTitle("" + getSections().get(position).section);
        }

        /**
         * The item is cast from the raw itemList, so each section must hold
         * CompanyList.ExpressCompany entries, as both the hot and initial groups do. The same
         * default icon covers loading, failure and an empty URI. Each bind sets a new click
         * listener, replacing the previous one, so a recycled row returns the company it currently
         * shows.
         */
        protected void bindItemView(CompanyHolder holder, int groupPosition, int childPosition) {
            if (null != getSections().get(groupPosition).itemList) {
                final CompanyList.ExpressCompany company = (CompanyList.ExpressCompany) getSections().get(groupPosition).itemList.get(childPosition);
                holder.setName(company.getCommunityOrCompanyName());
                DisplayImageOptions options = ImageLoaderUtils.optionsBuilder.
                        showImageOnLoading(R.drawable.ic_choose_ecpress_def).
                        showImageOnFail(R.drawable.ic_choose_ecpress_def).
                        showImageForEmptyUri(R.drawable.ic_choose_ecpress_def).build();
                ImageLoaderUtils.displayImage(company.getCommunityOrCompanyIcon(), holder.iconView, options);
                holder.setItemClickListener(CompanyClickListener.create(this, company));
            }
        }

        /**
         * Packs only the name and id into the result under the key "express_company" with
         * RESULT_OK, then finishes, so the caller receives it through its activity-result
         * callback.
         */
        private void onCompanyClick(CompanyList.ExpressCompany company, View v) {
            Intent data = new Intent();
            ExpressCompany expressCompany = new ExpressCompany();
            expressCompany.name = company.getCommunityOrCompanyName();
            expressCompany.code = company.getCommunityOrCompanyId();
            data.putExtra("express_company", expressCompany);
            setResult(Activity.RESULT_OK, data);
            finish();
        }

        protected HeaderHolder createHeaderHolder(ViewGroup parent, int viewType) {
            return new HeaderHolder(inflater.inflate(R.layout.item_withdraw_cashrecord_header,
                    parent, false));
        }

        protected CompanyHolder createItemHolder(ViewGroup parent, int viewType) {
            return new CompanyHolder(inflater.inflate(R.layout.item_choose_logistic_company,
                    parent, false));
        }

        @Override
        protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            return createHeaderHolder(parent, viewType);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public HeaderHolder(View v) {
            super(v);
            titleView = ButterKnife.findById(v, R.id.tv_header_month);
        }

        private void setTitle(String title) {
            titleView.setText(title);
        }
    }

    private class CompanyHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        /**
         * Keeps the row root so the click listener covers the whole row.
         */
        private View itemView;
        private ImageView iconView;

        public CompanyHolder(View v) {
            super(v);
            itemView = v;
            nameView = ButterKnife.findById(v, R.id.tv_company_name);
            iconView = ButterKnife.findById(v, R.id.iv_company_icon);
        }

        private void setName(String name) {
            nameView.setText(name);
        }

        public void setItemClickListener(View.OnClickListener clickListener) {
            itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inflater and adapter are set up before fetchCompanies, because a response leads to
        // showSections, which uses the adapter.
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        pinyinHelper = PinyinHelper.getInstance();
        delegate.setActivity(this);
        // reload only calls fetchCompanies, so a pull repeats the same request and rebuilds every
        // section.
        delegate.setOnRefreshListener(this::reload);
        delegate.setLayoutManager(new LinearLayoutManager(this));
        delegate.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        adapter = new CompanySectionAdapter();
        delegate.setAdapter(adapter);
        fetchCompanies();
    }

    private void fetchCompanies() {
        // The full loading state appears only when nothing is shown yet; a refresh over existing
        // sections shows only the refresh indicator.
        if (null == sections || 0 == sections.size()) {
            delegate.setLoading(true);
        }
        delegate.setRefreshing(true);
        // The subscription is tracked by getSC(), and its result reaches onCompanyListLoaded
        // through CompanyListAction.
        getSC().add(ApiService.getCompanies().subscribe(CompanyListAction.create(this)));
    }

    final void reload() {
        fetchCompanies();
    }

    /**
     * Returns sections in the fixed order A to Z, then "#", skipping letters with no companies.
     * The outer loop runs once per initial and scans every company each time, computing its pinyin
     * again on each pass. Example: pinyin first letters "s", "y", "s" give "S" holding two
     * companies in input order, then "Y" holding one.
     */
    public List<SectionList> groupByInitial(List<CompanyList.ExpressCompany> companies) {
        List<SectionList> sections = new ArrayList<>();
        List<CompanyList.ExpressCompany> initialCompanies = new ArrayList<>();
        List<CompanyList.ExpressCompany> otherCompanies = new ArrayList<>();
        String[] initials = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        for (String initial : initials) {
            for (CompanyList.ExpressCompany company : companies) {
                String firstLetter = pinyinHelper.getPinyin(company.getCommunityOrCompanyName());
                // A null pinyin leaves firstLetter null, which matches no initial, so that company
                // lands in no section. The same happens to any first letter outside A to Z and "#".
                if (null != firstLetter) {
                    // Only the first character is kept and uppercased, so "shunfeng" becomes "S";
                    // an empty pinyin string would make substring throw.
                    firstLetter = firstLetter.substring(0, 1).toUpperCase();
                }
                if (initial.equals(firstLetter)) {
                    // A company reaches otherCompanies only when its first letter is literally
                    // "#", so that section is filled only on the final pass.
                    if (initial.equals("#")) {
                        otherCompanies.add(company);
                    } else {
                        initialCompanies.add(company);
                    }
                }
            }
            if (initialCompanies.size() > 0) {
                SectionList sectionList = new SectionList<>();
                sectionList.section = initial;
                sectionList.itemList.addAll(initialCompanies);
                sections.add(sectionList);
            }
            // Both lists are replaced after each initial so one section's companies never carry
            // into the next.
            initialCompanies = new ArrayList<>();

            if (otherCompanies.size() > 0) {
                SectionList sectionList = new SectionList<>();
                sectionList.section = "#";
                sectionList.itemList.addAll(otherCompanies);
                sections.add(sectionList);
            }
            otherCompanies = new ArrayList<>();
        }
        return sections;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    public Class<ChooseCompanyDelegate> getDelegateClass() {
        return ChooseCompanyDelegate.class;
    }
}
