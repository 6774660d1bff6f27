/*
 * Shows one screen with two tabs: the user's own invite records on the left and an invite ranking
 * on the right. A tab change clears the list and then loads that tab's data, and each response
 * fills the shared recycler view or shows the "no more" view when there is nothing to show.
 * Selecting the left tab in setupView starts the first load.
 */
package com.melvitro.hivebox.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.model.response.InviteRecord;
import com.melvitro.hivebox.ui.adapter.InviteSimpleRI;
import com.melvitro.hivebox.ui.delegate.InviteRankListVD;

import java.util.List;

/**
 * 邀请排行榜/我的邀请记录
 */

public class InviteRankListFragment extends BaseDelegateFragment<InviteRankListVD> {

    private void onRankTabChanged(RadioGroup group, int checkedId) {
        // Clears the previous tab's rows before the new request returns, so the old list is not
        // shown under the new tab.
        viewDelegate.setupRecyclerView(getActivity(), null);
        switch (checkedId) {
            case R.id.left_item_rb:
                loadInvitedList();
                break;
            case R.id.right_item_rb:
                loadRankList();
                break;
        }
    }

    // 显示我的邀请记录
    private void showInviteRecords(InviteRecord record) {
        // A null record only shows the "no more" view; an empty list also hides the footer and
        // clears the rows before falling through to it.
        if (record != null) {
            List list = record.getRecordList();
            if (list != null && 0 < list.size()) {
                viewDelegate.showFooter();
                // The count is the size of the returned list, so 5 records show "5".
                viewDelegate.setInviteCount("" + list.size());
                viewDelegate.setNoMoreVisibility(View.GONE);
                viewDelegate.setupRecyclerView(getActivity(), new InviteSimpleRI(getActivity(), list));
                return;
            } else {
                viewDelegate.hideFooter();
                viewDelegate.setupRecyclerView(getActivity(),null);
            }
        }
        // 记录为空
        viewDelegate.setNoMoreVisibility(View.VISIBLE);
    }

    // 显示邀请排行榜
    private void showRankList(List list) {
        // The rows cleared on the tab change stay empty when the ranking is null or empty.
        if (list != null && 0 < list.size()) {
            Logger.debug("invite chart");
            viewDelegate.setNoMoreVisibility(View.GONE);
            viewDelegate.setupRecyclerView(getActivity(), new InviteSimpleRI(getActivity(), list));
        } else {
            viewDelegate.setNoMoreVisibility(View.VISIBLE);
        }
    }

    @Override
    public Class<InviteRankListVD> getViewDelegateClass() {
        return InviteRankListVD.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupView();
    }

    private void setupView() {
        // 初始化界面元素
        viewDelegate.setLeftTabText("我的邀请记录");
        viewDelegate.setRightTabText("邀请排行榜");
        // The listener is set before the left tab is selected, so the initial selection can
        // trigger the first load through it.
        viewDelegate.setOnTabCheckedListener(this::onRankTabChanged);
        viewDelegate.selectLeftTab();
    }

    private void loadInvitedList() {
        getSC().add(wrapRequest(ApiService.getInviteRecord())
                .subscribe(this::showInviteRecords));
    }

    private void loadRankList() {
        // The footer carries the invite count, which belongs to the records tab only.
        viewDelegate.hideFooter();
        getSC().add(wrapRequest(ApiService.getInviteRankList())
                .subscribe(this::showRankList));
    }
}
