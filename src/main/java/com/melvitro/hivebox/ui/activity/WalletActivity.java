/*
 * Shows the wallet balance. The account is fetched on every resume and on pull-to-refresh, and the
 * amount is either written directly or counted up by an interval animation. The latest non-null
 * amount is kept in balance and passed to the cash-out and revenue screens. A "wallet_cashrecords"
 * bus event opens the withdrawal records screen, and the notice link opens the rules page in
 * TransparentWebViewActivity.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.model.response.AccountInfo;
import com.melvitro.hivebox.ui.delegate.WalletViewDelegate2;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class WalletActivity extends BaseActivity<WalletViewDelegate2> {

    /**
     * Keeps its previous value when a response is null, so screens opened afterwards get the last
     * known amount.
     */
    private double balance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Subscribed once in onCreate; any object on this channel opens the records screen.
        registerBusWithLifecycle("wallet_cashrecords", Object.class).subscribe(this::onCashRecordsEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the balance refreshes whenever the user
        // returns.
        refreshAccount();
    }

    private void initViews() {
        delegate.setTitle("我的钱包");
        delegate.setNoticeClickListener(this::onRuleClick);
        delegate.setOnRefreshListener(this::loadAccountWithProgress);

    }

    private void onCashRecordsEvent(Object obj) {
        openCashRecords();
    }

    private void openCashRecords() {
        Intent intent = new Intent(this, WithdrawCashRecordActivity.class);
        startActivity(intent);
    }

    private void refreshAccount() {
        Observable<AccountInfo> observable = ApiService.getAccountInfo()
                .compose(this::wrapRequest);
        subscribeAccount(observable);
    }

    private void subscribeAccount(Observable<AccountInfo> account) {
        account
                .compose(bindToLifecycle())
                .subscribe(this::updateAccount);
    }

    private void updateAccount(AccountInfo info) {
        boolean infoNotNull = info != null;
        // A null response animates to 0, which, being at most 10, is written directly.
        animateBalance(infoNotNull ? info.getActiveAmount() : 0);
        if (infoNotNull) {
            balance = info.getActiveAmount();
        }
    }

    /**
     * Sets refreshing first. Unlike refreshAccount, this path does not use wrapRequest.
     */
    final void loadAccountWithProgress() {
        delegate.setRefreshing(true);
        // Refreshing is cleared only on completion. The result goes through the same lifecycle
        // binding and updateAccount as refreshAccount.
        subscribeAccount(ApiService.getAccountInfo()
                .doOnCompleted(this::hideLoading));
    }

    final void hideLoading() {
        delegate.setRefreshing(false);
    }

    private void openRuleWebView() {
        Intent intent = new Intent(this, TransparentWebViewActivity.class);
        intent.putExtra("extra_url",
                "http://app.example/apph5_2/rule-reflect.html");
        startActivity(intent);
    }


    @OnClick({R.id.wallet_to_alypay, R.id.wallet_income_detail})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_to_alypay:
                openApplyCash();
                break;
            case R.id.wallet_income_detail:
                Intent intent = new Intent(this, WalletRevenueActivity.class);
                // Passes the last stored amount as a double extra under "balance".
                intent.putExtra("balance", balance);
                startActivity(intent);
                break;
        }
    }

    private void openApplyCash() {
        Intent intent = new Intent(this, WalletApplyCashActivity.class);
        intent.putExtra("balance", balance);
        startActivity(intent);
    }

    // wallet rule url click
    private void onRuleClick(View v) {
        openRuleWebView();
    }

    public void animateBalance(double value) {
        // small amounts are shown directly, larger ones are counted up step by step
        if (10 >= value) {
            // For example, 8.5 is formatted at once, while 250 starts an animation with a step of
            // 0.25.
            delegate.setBalance(MoneyFormatter.format(value));
            return;
        }
        // Reset to 0 before each run; the subscriber receives the step and the target value.
        displayedBalance = 0;
        final double step = value / 1000;
        // One tick every 50 ms, handled on the main thread and stopped at the latest when the
        // activity is destroyed.
        Observable.interval(50, TimeUnit.MILLISECONDS)
                .onBackpressureBuffer()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BalanceAnimationSubscriber(this, step, value));
    }

    /**
     * Starting value of the count-up, reset to 0 by animateBalance before each run.
     */
    double displayedBalance = 0;

    @Override
    public Class<WalletViewDelegate2> getDelegateClass() {
        return WalletViewDelegate2.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

}
