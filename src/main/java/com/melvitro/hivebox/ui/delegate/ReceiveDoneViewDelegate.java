/*
 * View holder for the completed-receipts list. It is built on the fragment_post_complete layout
 * that PostCompleteViewDelegate also uses, so both bind the same recyclerView and no_more_view
 * ids. initViews makes the list vertical with dividers; the owner then sets an adapter, toggles
 * the footer and ends loading.
 */
package com.melvitro.hivebox.ui.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.DecorationFactory;
import com.melvitro.hivebox.ui.adapter.recyclerview.BaseRecyclerAdapter;
import com.melvitro.hivebox.ui.adapter.recyclerview.CustomRecyclerView;

/**
 * 我的收件，收件完成，视图管理类
 */
public class ReceiveDoneViewDelegate extends BaseDelegate {

    /**
     * 列表
     */
    @Bind(R.id.recyclerView)
    CustomRecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_complete;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView.setLayoutManager(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(DecorationFactory.createDivider(getContext()));
    }

    public void setNoMoreVisible(int visible) {
        ButterKnife.findById(getRootView(), R.id.no_more_view).setVisibility(visible);
    }

    /**
     * 设置适配器
     *
     * @param adapter 待设置的适配器
     */
    public void setAdapter(BaseRecyclerAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void hideLoading() {
        recyclerView.refreshHeaderFooter();
    }

    public View getSpinnerPeriodView() {
        // spinner_period is found at call time, so the shared layout must keep that id.
        return ButterKnife.findById(getRootView(), R.id.spinner_period);
    }
}
