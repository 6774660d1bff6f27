/*
 * Manages a ranking screen: a view pager, a radio group filled at run time, four time counters, a
 * ranked RecyclerView and spinners for city and period. Its single title-bar action is reported by
 * posting the selected position on the EventBus. The owner calls setupRankList to configure the
 * list, and fills the radio group through clearRadioButtons, addRadioButton and checkRadio.
 */
package com.melvitro.hivebox.ui.delegate;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.DensityUtils;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.ui.adapter.RankingAdapter;
import com.melvitro.hivebox.ui.adapter.recyclerview.CustomRecyclerView;
import com.melvitro.hivebox.ui.adapter.recyclerview.DividerDecoration;

/**
 * The delegate acts as its own ActivityViewCallback, supplying the title bar's one menu item, the
 * rules, itself.
 */
public class RankingListDelegate extends BaseActivityDelegate implements BaseActivityDelegate.ActivityViewCallback {


    /**
     * 排行榜分页
     */
    @Bind(R.id.advert_vp)
    ViewPager rankVP;

    /**
     * 排行榜切换控制
     */
    @Bind(R.id.advert_rg)
    RadioGroup rankRG;

    /**
     * 日
     */
    @Bind(R.id.ranking_list_day)
    View dayView;

    /**
     * 时
     */
    @Bind(R.id.ranking_list_hour)
    View hourView;

    /**
     * 分
     */
    @Bind(R.id.ranking_list_minute)
    View minuteView;

    /**
     * Fourth time container. setTimeText and setTimeCountText fall back to it for any index other
     * than 0, 1 or 2.
     */
    @Bind(R.id.ranking_list_mills)
    View millsView;

    /**
     * 排名列表
     */
    @Bind(R.id.ranking_list_lv)
    CustomRecyclerView rankListView;

    /**
     * 展示用户城市
     */
    @Bind(R.id.ranking_list_city_sp)
    Spinner citySpinner;

    /**
     * 查询周期
     */
    @Bind(R.id.ranking_list_num_sp)
    Spinner periodSpinner;

    /**
     * The menu has one item, the rules.
     */
    @Override
    public String getTitle(int position) {
        // The same fixed title is returned whatever position is asked for.
        return "\u6d3b\u52a8\u89c4\u5219";
    }

    @Override
    public int getIconRes(int position) {
        return R.drawable.ic_regulation;
    }

    @Override
    public int getMenuMode(int position) {
        // SHOW_AS_ACTION_ALWAYS keeps the item in the bar instead of the overflow menu.
        return MenuItem.SHOW_AS_ACTION_ALWAYS;
    }

    @Override
    public Drawable getIconDrawable(int position) {
        // The icon comes from getIconRes.
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    public int getTabCount() {
        return 1;
    }

    @Override
    public void onTabSelected(int position) {
        // Selection is forwarded as an event keyed ranking_list_regulation with the position as
        // payload, so any subscriber to that key receives the position.
        EventBus.getInstance().post("ranking_list_regulation", position);
    }

    /**
     * 设置时间
     *
     * @param index 标志位，用于判断是哪一个时间
     * @param time  时间
     */
    public void setTimeText(int index, String time) {
        // index chooses the container: 0 is day, 1 is hour, 2 is minute, and anything else is
        // millsView, so index 5 or -1 writes into millsView. Each container must hold a TextView
        // with id view_ranklist_time_tv.
        View parent = 0 == index ? dayView : 1 == index ? hourView : 2 == index ? minuteView : millsView;
        ((TextView) ButterKnife.findById(parent, R.id.view_ranklist_time_tv)).setText(time);
    }

    /**
     * 设置排行榜的数量
     *
     * @param index 标志位，用于判断是哪一个时间
     * @param count 数量
     */
    public void setTimeCountText(int index, String count) {
        // Uses the same index mapping as setTimeText, but writes into the container's
        // view_ranklist_time_coount_tv text view.
        View parent = 0 == index ? dayView : 1 == index ? hourView : 2 == index ? minuteView : millsView;
        ((TextView) ButterKnife.findById(parent, R.id.view_ranklist_time_coount_tv)).setText(count);
    }

    /**
     * 设置排名数据
     *
     * @param context 上下文环境
     * @param adapter 排名适配器
     */
    public void setupRankList(Activity context, RankingAdapter adapter) {
        // 设置排名列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The vertical layout manager and the divider are configured before the adapter is set, so
        // the first layout already uses both.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rankListView.setLayoutManager(linearLayoutManager);
        DividerDecoration divider = new DividerDecoration(context, LinearLayoutManager.VERTICAL);
        divider.setDividerColor(getContext().getResources().getColor(R.color.divider_line));
        // The height is given in dp and converted to pixels for the current screen.
        divider.setDividerHeight(DensityUtils.dp2px(getContext(), 1.0F));
        rankListView.addItemDecoration(divider);
        rankListView.setAdapter(adapter);
    }

    /**
     * 设置和ViewPager绑定的适配器
     *
     * @param adapter 待设置的适配器
     */
    public void setPagerAdapter(PagerAdapter adapter) {
        rankVP.setAdapter(adapter);
    }

    /**
     * 添加单选按钮
     *
     * @param button 待添加的单选按钮
     * @param lp     参数
     */
    public void addRadioButton(RadioButton button, RadioGroup.LayoutParams lp) {
        rankRG.addView(button, lp);
    }

    /**
     * 选中第几个
     *
     * @param index 待选中的位置
     */
    public void checkRadio(int index) {
        // index is a child position in rankRG, not a view id. It must be below the number of added
        // buttons, since getChildAt returns null outside that range.
        rankRG.check(rankRG.getChildAt(index).getId());
    }

    /**
     * 清空单选按钮
     */
    public void clearRadioButtons() {
        // Removes every child, so checkRadio has nothing to select until addRadioButton is called
        // again.
        rankRG.removeAllViews();
    }

    /**
     * 查询城市View
     *
     * @return 容器View
     */
    public View getCityView() {
        // Returns the ranking_list_city view, looked up at call time, not the bound citySpinner.
        return ButterKnife.findById(getRootView(), R.id.ranking_list_city);
    }

    /**
     * 查询周期View
     *
     * @return 容器View
     */
    public View getPeriodView() {
        return ButterKnife.findById(getRootView(), R.id.ranking_list_period);
    }

    /**
     * 获取ViewPager
     *
     * @return ViewPager
     */
    public ViewPager getViewPager() {
        return rankVP;
    }

    public void hideLoading() {
        // Acts only on rankListView; the pager and time views are left as they are.
        rankListView.refreshHeaderFooter();
    }
}
