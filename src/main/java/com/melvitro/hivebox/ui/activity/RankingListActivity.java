/*
 * Shows a rankings screen with an advert banner, a four-cell countdown and a list of rankings per
 * period. onResume fetches adverts once, or restarts the banner, and then calls loadAdverts, which
 * fetches the countdown. bindCountdown fills the number cells, builds the period picker and starts
 * a one-second ticker. Choosing a period goes through selectPeriod or onPeriodItemSelected. These
 * reuse a cached Rankings from the rankings list or call loadRanking, whose result addRanking
 * stores by position and hands to the RankingAdapter. onPause stops the ticker, and startCountdown
 * creates a new one only when none is running.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.AppUtil;
import com.melvitro.hivebox.common.util.DateUtil;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.model.response.ActivityCountdown;
import com.melvitro.hivebox.model.response.AppAdvertInfo;
import com.melvitro.hivebox.model.response.Rankings;
import com.melvitro.hivebox.ui.adapter.BannerAdapter;
import com.melvitro.hivebox.ui.adapter.RankingAdapter;
import com.melvitro.hivebox.ui.delegate.H5Delegate;
import com.melvitro.hivebox.ui.delegate.RankingListDelegate;
import com.melvitro.hivebox.ui.view.BannerController;
import com.melvitro.hivebox.ui.view.OptionPicker;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RankingListActivity extends BaseActivity<RankingListDelegate> {

    private BannerController bannerController;
    private RankingAdapter rankingAdapter;

    private List<AppAdvertInfo> adverts;
    private LinkedList<Rankings> rankings;
    private int period;
    /**
     * Set from the countdown's timestamp; startCountdown divides it by 1000 to size the tick
     * buffer.
     */
    long millisLeft;

    private OptionPicker periodSpinner;
    private OptionPicker provinceSpinner;

    /**
     * Kept so onPause can stop the ticker and startCountdown can tell whether one is running.
     */
    private Subscription countdownSubscription;

    private void initViews() {

        delegate.setTitle(getTitle() + "");
        provinceSpinner = new OptionPicker(delegate.getCityView());
        periodSpinner = new OptionPicker(delegate.getPeriodView());

        // zip is used here as an indexed loop: cells 0 to 3 get the four unit labels in order.
        // setCellText returns null only to satisfy zip.
        Observable.zip(Observable.range(0, 4), Observable.just("天", "时", "分", "秒"), this::setCellText).subscribe();

        // Each event opens the rules page; the int payload is ignored.
        registerBusWithLifecycle("ranking_list_regulation", int.class).subscribe(this::onRegulationEvent);
    }

    private void loadAdverts() {

        // Despite the name, this fetches the activity countdown. Null results are filtered out, so
        // bindCountdown always receives one.
        getSC().add(applySchedulers(
                ApiService.getActivityCountdown()).filter(RankingListActivity::isCountdownPresent).subscribe(this::bindCountdown));
    }

    private void startCountdown() {

        // Guards against a second ticker when onResume runs again while one is still live.
        if (null == countdownSubscription || countdownSubscription.isUnsubscribed()) {

            // Sets the buffer size. For example, a millisLeft of 90000 gives 90000/1000 + 10 = 100
            // ticks; zero or a negative value falls back to 43200.
            long count = (0 < millisLeft ? millisLeft / 1000 + 10 : 43200);
            countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .onBackpressureBuffer(count).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CountdownSubscriber(this));
        }
    }

    void showCountdown(long time) {

        // Each char array holds one cell's digits, and zip pairs it with that cell's index.
        char[][] digits = DateUtil.splitCountdown(time);
        Observable.zip(Observable.range(0, digits.length), Observable.from(digits), this::setCellChars).subscribe();
    }

    private void setupIndicators(int count) {

        // Cleared first so repeated calls do not stack new indicators on top of old ones.
        delegate.clearRadioButtons();
        // Creates one RadioButton per advert, each added with a square size and a right margin of
        // dp_08.
        Observable.range(0, count).map(this::createIndicator).subscribe(this::setIndicatorSize);
    }

    private void showAdverts(List<AppAdvertInfo> adverts) {

        // Stored before the null check, so a null reply leaves adverts null and onResume fetches
        // again next time.
        this.adverts = adverts;
        if (null == adverts) return;

        delegate.setPagerAdapter(new BannerAdapter(this, adverts));

        // A controller and indicators exist only for two or more adverts. onResume relies on this
        // when it restarts bannerController under the same size check.
        if (1 < adverts.size()) {

            bannerController = new BannerController();
            bannerController.setViewPager(delegate.getViewPager());
            setupIndicators(adverts.size());
            // Page changes check the matching indicator.
            bannerController.setOnPageSelectedListener(delegate::checkRadio);
            getSC().add(bannerController.start());
        }
    }

    private void setupSpinners(ActivityCountdown countdown) {

        ArrayAdapter<String> cities = new ArrayAdapter<>(
                this, R.layout.item_spinner, new String[]{"全国"});
        cities.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        provinceSpinner.setAdapter(cities);

        String periodText = countdown.getPeriod() + "";
        if (!TextUtils.isEmpty(periodText)) {
            // period is the number of periods. It sizes the name list and, in addRanking, the
            // cache.
            period = Integer.parseInt(periodText);
            ArrayAdapter<String> periods = new ArrayAdapter<>(
                    this, R.layout.item_spinner, buildPeriodNames(period));
            periods.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            periodSpinner.setAdapter(periods);
            periodSpinner.setOnItemClickListener((parent, view, position, id) ->
                    onPeriodItemSelected(periodText, parent, view, position, id));
            // Position 0 is the latest period, so the screen opens on it.
            selectPeriod(0);
        }
    }

    private void selectPeriod(int position) {

        // Cleared first so the old list is not shown while a new one loads.
        if (null != rankingAdapter) {
            rankingAdapter.setData(null);
        }
        // A slot is reused only if the cache has been filled and that position already holds a
        // result. An empty cache or a null slot triggers a request.
        if (0 < getRankings().size() && null != getRankings().get(position)) {

            Rankings ranking = getRankings().get(position);
            if (null != ranking) {
                rankingAdapter.setData(ranking.getEdmUserList());
                rankingAdapter.notifyDataSetChanged();
            }
        } else {

            loadRanking(position, period);
        }
    }

    private void bindCountdown(ActivityCountdown countdown) {

        millisLeft = countdown.getTimestamps();
        // Fills the four number cells from the countdown. setCellNumber shows each without
        // padding, for example 5 as "5".
        Observable.zip(Observable.range(0, 4), Observable.just(countdown.getDay(),
                countdown.getHour(), countdown.getMinute(), countdown.getSeconds()),
                this::setCellNumber).subscribe();

        setupSpinners(countdown);
        // The spinners are built before the ticker starts, and selectPeriod(0) inside
        // setupSpinners issues the first ranking request.
        startCountdown();
    }

    private void addRanking(int period, int shown, Rankings rankings) {

        if (0 == getRankings().size()) {

            // The first result fills the list with one null per period, for example 3 slots for
            // period 3. This lets set(shown) work for any position, and unloaded positions stay
            // null.
            Observable.range(0, period).subscribe(this::appendEmptyRanking);
        }
        getRankings().set(shown, rankings);

        // The first result creates the adapter and hands it to the delegate; later results only
        // swap its data and hide the loading state.
        if (null == rankingAdapter) {

            rankingAdapter = new RankingAdapter(this);
            rankingAdapter.setData(rankings.getEdmUserList());
            delegate.setupRankList(this, rankingAdapter);
        } else {

            rankingAdapter.setData(rankings.getEdmUserList());
            delegate.hideLoading();
        }
    }

    private void appendEmptyRanking(Integer index) {

        getRankings().add(null);
    }

    private void onPeriodItemSelected(String selectedPeriod, AdapterView parent, View view, int pos,
                                      long id) {

        if (null != rankingAdapter) {
            rankingAdapter.setData(null);
        }
        // Same cache rule as selectPeriod, but the period count comes from the captured countdown
        // text instead of the field.
        if (0 < getRankings().size() && null != getRankings().get(pos)) {

            Rankings ranking = getRankings().get(pos);
            if (null != ranking) {

                rankingAdapter.setData(ranking.getEdmUserList());
                delegate.hideLoading();
            }
        } else {

            loadRanking(pos, Integer.parseInt(selectedPeriod));
        }
    }

    private Object setCellNumber(Integer cell, Integer number) {

        delegate.setTimeCountText(cell, "" + number);
        return null;
    }

    private Object setCellText(Integer cell, String timeUnit) {

        delegate.setTimeText(cell, timeUnit);
        return null;
    }

    private Object setCellChars(Integer cell, char[] digits) {

        // For example, ['7'] becomes "07" and ['1','2'] becomes "12"; only the first two chars are
        // used.
        String counts = (2 > digits.length ? "0" + digits[0] : "" + digits[0] + digits[1]);
        delegate.setTimeCountText(cell, counts);
        return null;
    }

    private void onRegulationEvent(Integer index) {

        showRegulation();
    }

    private void loadRanking(int shown, int period) {

        Logger.info(shown + ";" + period);
        getSC().add(applySchedulers(
                ApiService.getRankings("" + (period - shown))).filter(RankingListActivity::isRankingPresent)
                .subscribe(result -> addRanking(period, shown, result)));
    }

    private RadioButton createIndicator(Integer index) {

        RadioButton indicator = new RadioButton(this);
        // Replaces the radio circle with a transparent colour, leaving the round selector
        // background as the dot.
        indicator.setButtonDrawable(R.color.transparent);
        indicator.setBackgroundResource(R.drawable.selector_round_indicator);
        return indicator;
    }

    private void setIndicatorSize(RadioButton indicator) {

        int size = getResources().getDimensionPixelSize(R.dimen.dp_08);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(size, size);
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_08);

        delegate.addRadioButton(indicator, lp);
    }

    /**
     * Used as a filter predicate so null replies never reach addRanking.
     */
    private static Boolean isRankingPresent(Rankings rankings) {
        return null != rankings;
    }

    /**
     * Used as a filter predicate so null replies never reach bindCountdown.
     */
    private static Boolean isCountdownPresent(ActivityCountdown countdown) {
        return null != countdown;
    }

    private String[] buildPeriodNames(int period) {

        String[] periods = new String[period];

        // Names run newest first: period 3 gives labels built from 3, 2 and 1 at indexes 0, 1 and
        // 2. This matches loadRanking's period minus position.
        for (int i = period; 0 < i; --i) {

            periods[period - i] = "第" + i + "期";
        }
        return periods;
    }

    public LinkedList<Rankings> getRankings() {

        // Created lazily so every caller sees a list; the cache lives as long as the activity.
        if (null == rankings) {
            rankings = new LinkedList<>();
        }
        return rankings;
    }

    private void showRegulation() {

        Logger.debug("showRegulation()");
        Intent intent = new Intent(this, TransparentActivity.class);
        // The target screen is told which delegate class to use through "view_delegate_class".
        intent.putExtra("view_delegate_class", H5Delegate.class);
        startActivity(intent);
    }

    @Override
    public Class<RankingListDelegate> getDelegateClass() {
        return RankingListDelegate.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onPause() {

        super.onPause();
        Logger.info("onPause()");
        // Stopping here keeps ticks from running while the screen is hidden. The next onResume
        // fetches the countdown again, and startCountdown makes a new ticker.
        if (null != countdownSubscription && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        if (null == adverts) {
            // Adverts are fetched only while none are held; "2" and the app version name are
            // passed as given.
            getSC().add(applySchedulers(ApiService.getAdverts("2",
                    AppUtil.getVersionName(this))).subscribe(result -> showAdverts(result)));
        } else if (1 < adverts.size()) {
            getSC().add(bannerController.start());
        }
        // Runs on every resume, refreshing the countdown and restarting the ticker that onPause
        // stopped.
        loadAdverts();
    }
}
