/*
 * Screen delegate for a finished delivery's details. It shows them as an expandable list from the
 * activity_post_finish_detail layout and supplies no header view.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.melvitro.hivebox.R;

/**
 * 快递详情的视图管理类
 */
public class PostFinishDetailDelegate extends BaseActivityDelegate {

    /**
     * 全部详情
     */
    @Bind(R.id.el_post_finish_detail)
    ExpandableListView el_post_finish_detail;

    @Override
    public void initViews() {
        super.initViews();
        // ExpandableListView accepts null here and then draws no indicator, so group rows must
        // carry any expand cue themselves.
        el_post_finish_detail.setGroupIndicator(null);// 隐藏分组指示箭头
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_finish_detail;
    }
}
