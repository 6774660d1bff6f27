/*
 * View holder for the returned-items list, with its own fragment_receive_reback layout that must
 * supply recyclerView and no_more_view. initViews makes the list vertical with a divider. The
 * owner then attaches a BaseRecyclerAdapter, and hideLoading refreshes the list's header and
 * footer.
 */
package com.melvitro.hivebox.ui.delegate;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.DecorationFactory;
import com.melvitro.hivebox.ui.adapter.recyclerview.BaseRecyclerAdapter;
import com.melvitro.hivebox.ui.adapter.recyclerview.CustomRecyclerView;

/**
 * 我的收件，退回件，视图管理类
 */
public class ReceiveRebackViewDelegate extends BaseDelegate {

    @Bind(R.id.recyclerView)
    CustomRecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_receive_reback;
    }

    public void setNoMoreVisible(int visible) {
        // visible goes straight to setVisibility, and no_more_view is looked up each time instead
        // of being bound.
        ButterKnife.findById(getRootView(), R.id.no_more_view).setVisibility(visible);
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView.setLayoutManager(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(DecorationFactory.createDivider(getContext()));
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

}
