/*
 * Lays out a withdrawal record list made of a RecyclerView, a section header, pull-to-refresh and
 * a no-more footer. initRefreshLayout and setupRecyclerView both read the bound fields, so they
 * run after binding. The caller then toggles the spinner and the footer as data arrives.
 * setupRecyclerView also attaches a RecordListScrollListener that receives this delegate and the
 * layout manager.
 */
package com.melvitro.hivebox.ui.delegate;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.DensityUtils;

public class WithdrawCashRecordDelegate extends BaseActivityDelegate{

    @Bind(R.id.no_more_view)
    public LinearLayout view_no_more;
    @Bind(R.id.rv_recycler)
    public RecyclerView recyclerView;
    @Bind(R.id.tv_header_section)
    public TextView sectionTV;
    @Bind(R.id.srl_swipeRefreshLayout)
    public SwipeRefreshLayout srlSwipeRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_cash_record;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    public void initRefreshLayout(Context context) {
        // false keeps the spinner unscaled; it travels from 0 to the end offset that
        // DensityUtils.dp2px returns for 32.
        srlSwipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtils.dp2px(context, 32.0F));
        // The colors are resolved from resources through the given context before they are passed
        // on.
        srlSwipeRefreshLayout.setColorSchemeColors(context.getResources()
                .getColor(R.color.colorPrimary), context.getResources().getColor(R.color.colorPrimaryDark));
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener l) {
        srlSwipeRefreshLayout.setOnRefreshListener(l);
    }

    /**
     * 初始化RecyclerView
     *
     * @param layoutManager 布局管理器
     * @param adapter       适配器
     * @param itemAnimator  item动画
     */
    public void setupRecyclerView(LinearLayoutManager layoutManager,
                                  RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                  RecyclerView.ItemAnimator itemAnimator) {
        // A null manager only skips setOrientation; it is still passed to setLayoutManager and to
        // the scroll listener.
        if (layoutManager != null) {
            // Forces vertical orientation whatever orientation the caller configured.
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(itemAnimator);
        // Fixed size lets the list skip resizing itself on adapter changes, which relies on item
        // changes never altering the RecyclerView's own dimensions.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // setOnScrollListener keeps a single listener, so calling setupRecyclerView again replaces
        // the earlier RecordListScrollListener.
        recyclerView.setOnScrollListener(new RecordListScrollListener(this, layoutManager));
    }

    public void setRefreshing(boolean refreshing) {
        srlSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * 设置没有更多内容时显示的视图
     *
     * @param visibility 设置可见性，GONE or VISIBLE
     */
    public void setNoMoreVisibility(int visibility) {
        // Because the binder requires this view, the field is non-null between bind and unbind.
        view_no_more.setVisibility(visibility);
    }

}
