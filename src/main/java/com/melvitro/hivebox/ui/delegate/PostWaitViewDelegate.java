/*
 * Holds the waiting-for-pickup list and reuses the fragment_post_stranded layout. Its el_post list
 * and no_more_view footer are therefore the same ids that PostStrandedViewDelegate uses.
 */
package com.melvitro.hivebox.ui.delegate;

import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

/**
 * 伪待取件--待取件
 */
public class PostWaitViewDelegate extends BaseDelegate {

    /**
     * 可展开列表
     */
    @Bind(R.id.el_post)
    ExpandableListView el_post;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_stranded;
    }

    public void setNoMoreVisible(int visible) {
        // visible is passed straight to View.setVisibility; for example, View.GONE hides the
        // footer.
        ButterKnife.findById(getRootView(), R.id.no_more_view).setVisibility(visible);
    }

    /**
     * 设置适配器
     *
     * @param adapter 待设置的适配器
     */
    public void setAdapter(BaseExpandableListAdapter adapter) {

        el_post.setAdapter(adapter);

    }
}
