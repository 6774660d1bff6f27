/*
 * Builds the app's home page: it loads adverts into a banner carousel with dot indicators, shows
 * parcel and pre-take counts pushed over bus events, tracks the message-centre unread count, and
 * routes taps to other screens. Click streams and the unread dot are set up once in
 * onActivityCreated, while onResume loads or restarts the banner, resets the count texts and
 * subscribes to the bus topics. Parcel counts from the "home_set_post" event are kept in three
 * fields so openMyPost can pass them on as extras. Every navigation click is filtered through a
 * login check before its handler runs.
 */
package com.melvitro.hivebox.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.AppUtil;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.data.UserStore;
import com.melvitro.hivebox.model.LoginChecker;
import com.melvitro.hivebox.model.response.AppAdvertInfo;
import com.melvitro.hivebox.model.response.PostTotal;
import com.melvitro.hivebox.model.response.QueryPreTakeCount;
import com.melvitro.hivebox.ui.activity.BoxQueryActivity;
import com.melvitro.hivebox.ui.activity.BoxReserveActivity;
import com.melvitro.hivebox.ui.activity.ExpressSearchActivity;
import com.melvitro.hivebox.ui.activity.MyPostActivity;
import com.melvitro.hivebox.ui.activity.MyReceiveActivity;
import com.melvitro.hivebox.ui.activity.NormalActivity;
import com.melvitro.hivebox.ui.activity.RankingListActivity;
import com.melvitro.hivebox.ui.adapter.BannerAdapter;
import com.melvitro.hivebox.ui.delegate.HomeViewDelegate;
import com.melvitro.hivebox.ui.view.BannerController;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Description:应用首页
 */
public class HomePageFragment extends BaseDelegateFragment<HomeViewDelegate>{

    /**
     * Null until an advert response arrives; onResume uses null to decide whether to fetch adverts
     * or only restart the carousel.
     */
    private List<AppAdvertInfo> adverts;
    /**
     * Only created when there are two or more adverts, and onResume only touches it in that same
     * case.
     */
    private BannerController bannerController;

    /**
     * Kept as strings and default to "0", so onResume shows zero counts before any "home_set_post"
     * event arrives.
     */
    private String postNum = "0";
    private String strandedNum = "0";
    private String waitGetNum = "0";

    /**
     * Each indicator has a transparent button drawable, so only the selector background shows its
     * selected state, and is drawn at 0.618 alpha; the index is not used.
     */
    private RadioButton createIndicator(Integer index) {
        RadioButton view = new RadioButton(getContext());
        view.setButtonDrawable(R.color.transparent);
        view.setBackgroundResource(R.drawable.selector_round_indicator);
        view.setAlpha(0.618f);
        return view;
    }

    /**
     * One dot per page: for 3 adverts, range(0, 3) emits 0, 1 and 2, and each becomes a styled
     * RadioButton in the indicator group.
     */
    private void setupIndicators(int count) {
        // 先清除已有的指示点
        viewDelegate.clearIndicators();

        Observable.range(0, count)
                .map(this::createIndicator)
                .subscribe(this::styleIndicator);

    }

    private void styleIndicator(RadioButton btn) {
        // Each dot is a square of dp_08 pixels with the same size as its right margin.
        int size = getResources().getDimensionPixelSize(R.dimen.dp_08);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_08);
        viewDelegate.addIndicator(btn, params);
    }

    // 取消显示新人福利按钮
    private void hideNewerButton(Object message) {
        viewDelegate.removeNewer();
    }

    // 显示广告信息
    private void showAdverts(List<AppAdvertInfo> adverts) {
        // A null response is replaced by an empty list, so the adapter and the size checks below
        // never see null.
        this.adverts = adverts;
        if (this.adverts == null) {
            this.adverts = new ArrayList<>();
        }
        // 处理banner页
        viewDelegate.setBannerAdapter(new BannerAdapter(getActivity(), this.adverts));
        // A single advert gets no carousel or indicators; with two or more, page changes drive
        // selectIndicator and the start() subscription is held in getSC().
        if (1 < this.adverts.size()) {
            bannerController = new BannerController();
            bannerController.setViewPager(viewDelegate.getBannerPager());
            setupIndicators(this.adverts.size());
            bannerController.setOnPageSelectedListener(viewDelegate::selectIndicator);
            getSC().add(this.bannerController.start());
        }
    }

    // 保存消息未读数
    private void saveUnreadCount(int count) {
        UserStore.setUnreadCount(count);
    }

    /**
     * 刷新派件数据
     *
     * @param postTotal 快件数据实体
     */
    private void updatePostTotal(PostTotal postTotal) {
        // Stored so openMyPost can forward them; the visible text shows only the stranded and
        // waiting counts, on two lines.
        postNum = postTotal.getPostNum();
        waitGetNum = postTotal.getWaitGetNum();
        strandedNum = postTotal.getStrandedNum();
        viewDelegate.setPostValue(String.format(getString(R.string.count_delay), strandedNum) + "\n"
                + String.format(getString(R.string.count_unget), waitGetNum));
    }

    /**
     * 刷新预取件数据
     *
     * @param queryPreTakeCount 预取件数据实体
     */
    private void updatePreTakeCount(QueryPreTakeCount queryPreTakeCount) {
        // The trailing newline keeps this text in the same two-line shape as the post value text.
        viewDelegate.setReceiveText(String.format(getString(R.string.count_unreceiver), queryPreTakeCount.getCount()) + "\n");
    }

    // 有消息来了显示未读数
    private void onMessageReceived(String msg) {
        // The message content is not used; any message only triggers a re-read of the stored
        // unread count.
        refreshCount();
    }

    /**
     * Used as bus filters so that null payloads never reach updatePostTotal or updatePreTakeCount.
     */
    private static Boolean isNotNull(PostTotal n) {
        return n != null;
    }

    private static Boolean isNotNull(QueryPreTakeCount n) {
        return n != null;
    }

    public void openActivity(Class<?> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    @Override
    public Class<HomeViewDelegate> getViewDelegateClass() {
        return HomeViewDelegate.class;
    }

    /**
     * 查看我的快递页面
     */
    public void openMyPost() {
        // Passes the three counts from the last "home_set_post" event, or "0" for any that never
        // arrived.
        Intent intent = new Intent();
        intent.setClass(getContext(), MyPostActivity.class);
        intent.putExtra("postNum", postNum);
        intent.putExtra("strandedNum", strandedNum);
        intent.putExtra("waitGetNum", waitGetNum);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Click streams are bound until DESTROY, so they are set up here once rather than in
        // onResume.
        bindClickEvents();

        // 初始化消息中心未读数
        Logger.debug("msg count " + getUnreadCount());
        viewDelegate.setPointVisibility(getUnreadCount());

        // 有未读消息时更新并显示未读消息数目提示
        registerBusWithLifecycle("msg_message_center", String.class).subscribe(this::onMessageReceived);
        viewDelegate.msgCenterClicks().compose(bindToLifecycle()).subscribe(this::onMessageCenterClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开启轮播广告
        if (adverts == null) {
            ApiService.getAdverts("1", AppUtil.getClientInfo(getContext()))
                    .compose(this::wrapRequest)
                    .compose(bindToLifecycle())
                    .subscribe(this::showAdverts);
        } else if (1 < adverts.size()) {
            getSC().add(this.bannerController.start());
        }

        // Resets the texts on each resume from the stored fields, while the receive count always
        // restarts at "0" until a "home_set_receive" event arrives.
        viewDelegate.setPostValue(String.format(getString(R.string.count_delay), strandedNum) + "\n"
                + String.format(getString(R.string.count_unget), waitGetNum));
        viewDelegate.setReceiveText(String.format(getString(R.string.count_unreceiver), "0") + "\n");

        registerBusWithLifecycle("home_set_post", PostTotal.class).filter(HomePageFragment::isNotNull).subscribe(this::updatePostTotal);
        registerBusWithLifecycle("home_set_receive", QueryPreTakeCount.class).filter(HomePageFragment::isNotNull).subscribe(this::updatePreTakeCount);
        // 显示新人福利按钮
        registerBusWithLifecycle("newer_btn_visible", int.class).subscribe(viewDelegate::setNewerVisibility);
        // 隐藏新人福利按钮
        registerBusWithLifecycle("newer_btn_remove", Object.class).subscribe(this::hideNewerButton);
        // 设置新人福利按钮点击监听器
        registerBusWithLifecycle("newer_btn_listener", View.OnClickListener.class)
                .subscribe(viewDelegate::setNewerClickListener);
    }

    // ----------button click listener-------------

    final void onMessageCenterClick(Void n) {
        // Zeroes the stored count first so that refreshCount re-reads it and hides the unread dot
        // before the message centre opens.
        saveUnreadCount(0);
        refreshCount();
        Intent intent = new Intent(getActivity(), NormalActivity.class);
        intent.putExtra("fragment_type", 16);
        startActivity(intent);
    }

    final void onReserveClick(Void n) {
        startActivity(new Intent(getActivity(), BoxReserveActivity.class));
    }

    /**
     * Each click source has its own filter of this form, and each one asks a new LoginChecker; a
     * click only reaches its handler when check() returns true.
     */
    static Boolean isReserveAllowed(Void n) {
        return new LoginChecker().check();
    }

    final void onReceiveClick(Void n) {
        openActivity(MyReceiveActivity.class);
    }

    static Boolean isReceiveAllowed(Void n) {
        return new LoginChecker().check();
    }

    final void onPostClick(Void n) {
        openMyPost();
    }

    static Boolean isPostAllowed(Void n) {
        return new LoginChecker().check();
    }

    final void onRankingClick(Void n) {
        openRankingList();
    }

    static Boolean isRankingAllowed(Void n) {
        return new LoginChecker().check();
    }

    final void onBoxQueryClick(Void v) {
        openBoxQuery();
    }

    static Boolean isBoxSearchAllowed(Void n) {
        return new LoginChecker().check();
    }

    /**
     * Each of the six click streams follows the same chain: bind until DESTROY, filter by a login
     * check, then call the matching on...Click method.
     */
    private void bindClickEvents() {
        Logger.debug("processClickEvent()-------------");

        viewDelegate.expressSearchClicks()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .filter(HomePageFragment::isExpressSearchAllowed)
                .subscribe(HomePageFragment.this::onExpressSearchClick);

        viewDelegate.boxSearchClicks()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .filter(HomePageFragment::isBoxSearchAllowed)
                .subscribe(HomePageFragment.this::onBoxQueryClick);


        viewDelegate.rankListClicks()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .filter(HomePageFragment::isRankingAllowed)
                .subscribe(HomePageFragment.this::onRankingClick);

        viewDelegate.postClicks()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .filter(HomePageFragment::isPostAllowed)
                .subscribe(HomePageFragment.this::onPostClick);

        viewDelegate.receiveClicks()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .filter(HomePageFragment::isReceiveAllowed)
                .subscribe(HomePageFragment.this::onReceiveClick);

        viewDelegate.reserveClicks()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .filter(HomePageFragment::isReserveAllowed)
                .subscribe(HomePageFragment.this::onReserveClick);
    }

    private void openRankingList() {
        openActivity(RankingListActivity.class);
    }

    final void onExpressSearchClick(Void n) {
        openActivity(ExpressSearchActivity.class);
    }

    static Boolean isExpressSearchAllowed(Void n) {
        return new LoginChecker().check();
    }

    private void openBoxQuery() {
        openActivity(BoxQueryActivity.class);
    }


    // ---normal---

    // 刷新新消息数目提示
    private void refreshCount() {
        // Reads the stored count, writes it back, and sets the dot from it; called after a bus
        // message and after the count is zeroed on click.
        int count = getUnreadCount();
        saveUnreadCount(count);
        viewDelegate.setPointVisibility(count);
    }

    // 读取消息未读数
    private int getUnreadCount() {
        return UserStore.getUnreadCount();
    }
}
