/*
 * Screen delegate for a finished receipt's details, using the activity_receive_finish_detail
 * layout. Unlike PostFinishDetailDelegate, it keeps the list's default group indicator, and it
 * supplies no header view.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.melvitro.hivebox.R;

/**
 * 快递详情的视图管理类
 */
public class ReceiveFinishDetailDelegate extends BaseActivityDelegate {

    /**
     * 全部详情
     */
    @Bind(R.id.el_receive_history_detail)
    ExpandableListView el_receive_history_detail;

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_finish_detail;
    }
}
