/*
 * Drives an invite ranking screen: a two-tab radio group above a CustomRecyclerView list, with an
 * optional footer row that reports how many users were invited. The host wires the tab listener
 * and the adapter through setOnTabCheckedListener and setupRecyclerView, then toggles the footer
 * with showFooter and hideFooter. footerView is shared state that showFooter creates lazily, so
 * setInviteCount needs showFooter to have run at least once.
 */
package com.melvitro.hivebox.ui.delegate;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.DensityUtils;
import com.melvitro.hivebox.ui.adapter.recyclerview.CustomRecyclerView;
import com.melvitro.hivebox.ui.adapter.recyclerview.DividerDecoration;

public class InviteRankListVD extends BaseDelegate {

    @Bind(R.id.invite_chart_content)
    CustomRecyclerView contentView;
    @Bind(R.id.switch_tab_two_rg)
    RadioGroup radioGroup;
    @Bind(R.id.left_item_rb)
    RadioButton leftRB;
    @Bind(R.id.right_item_rb)
    RadioButton rightRB;


    /**
     * Not bound from the layout; it stays null until the first showFooter call inflates it.
     */
    TextView footerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite_rank_list;
    }

    public void setOnTabCheckedListener(RadioGroup.OnCheckedChangeListener listener) {
        radioGroup.setOnCheckedChangeListener(listener);
    }

    /**
     * Checking the button inside the group makes the group report the change to the listener from
     * setOnTabCheckedListener, but only if the left tab was not already checked.
     */
    public void selectLeftTab() {
        ((RadioButton) ButterKnife.findById(radioGroup, R.id.left_item_rb)).setChecked(true);
    }

    /**
     * The list is vertical with a 1 dp divider in the divider_line color. A null adapter hides the
     * list with GONE rather than showing an empty one.
     */
    public void setupRecyclerView(Activity activity, RecyclerView.Adapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);// 设置垂直方向
        DividerDecoration decoration = new DividerDecoration(activity, LinearLayoutManager.VERTICAL);// 设置分隔线
        decoration.setDividerColor(getContext().getResources().getColor(R.color.divider_line));// 设置分隔线色值
        decoration.setDividerHeight(DensityUtils.dp2px(getContext(), 1.0F));// 设置分隔线高度
        contentView.setLayoutManager(manager);
        contentView.setAdapter(adapter);
        contentView.addItemDecoration(decoration);
        contentView.setVisibility(adapter == null ? View.GONE : View.VISIBLE);

    }

    /**
     * no_more_view is looked up from the root view on each call instead of through a bound field.
     */
    public void setNoMoreVisibility(int visibility) {
        ButterKnife.findById(getRootView(), R.id.no_more_view).setVisibility(visibility);
    }

    public void setLeftTabText(String text) {
        leftRB.setText(text);
    }

    public void setRightTabText(String text) {
        rightRB.setText(text);
    }

    /**
     * The count is inserted as text into the fixed message, so for example "12" yields
     * 您已累计成功邀请12名用户.
     */
    public void setInviteCount(String count) {
        footerView.setText(String.format("您已累计成功邀请%s名用户", count));
    }

    /**
     * The first call inflates the footer layout with no parent and keeps whatever text that layout
     * holds. Later calls reuse the same view, reset its count text to "0" and attach it again.
     */
    public void showFooter() {
        if (footerView == null) {
            footerView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_invite_ranklist_footer, null);
        } else {
            setInviteCount("0");
        }
        contentView.setFooterView(footerView);
    }


    /**
     * Does nothing before the first showFooter call. The footer view is kept so that a later
     * showFooter can reuse it.
     */
    public void hideFooter() {
        if (footerView != null) {
            contentView.removeFooterView(footerView);
        }
    }
}
