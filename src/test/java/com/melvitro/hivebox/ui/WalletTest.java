/*
 * Tests the courier app's wallet screens end to end under Robolectric: every test logs in through
 * ApiService, starts the app, and then clicks, types and reads views by id name through the shared
 * app helper. It checks texts, toasts and the current activity, and checks the server-side balance
 * through direct ApiService calls. The clock field is installed as RxJava's computation scheduler,
 * so tests step the wallet's balance counter themselves. reset clears that hook and the simulated
 * Alipay and WeChat pay outcomes after each test. Each test first runs openWallet or
 * openWalletPay, because its assertions depend on the screen that helper leaves open.
 */
package com.melvitro.hivebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvitro.hivebox.AppTest;
import com.melvitro.hivebox.Screen;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.CryptoUtils;
import com.melvitro.hivebox.model.ReserveOrderInfo;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.request.BookingRequest;
import com.melvitro.hivebox.model.request.UpdateAccountReq;
import com.melvitro.hivebox.model.response.BoxPrice;
import com.melvitro.hivebox.support.pay.alipay.AliPayHelper;
import com.melvitro.hivebox.support.pay.wxpay.WxPayHelper;
import com.melvitro.hivebox.ui.activity.BoxReservePayActivity;
import com.melvitro.hivebox.ui.activity.NormalActivity;
import com.melvitro.hivebox.ui.activity.RechargeSuccessActivity;
import com.melvitro.hivebox.ui.activity.TransparentWebViewActivity;
import com.melvitro.hivebox.ui.activity.WalletActivity;
import com.melvitro.hivebox.ui.activity.WalletApplyCashActivity;
import com.melvitro.hivebox.ui.activity.WalletPayActivity;
import com.melvitro.hivebox.ui.activity.WalletRechargeActivity;
import com.melvitro.hivebox.ui.activity.WalletRevenueDetailActivity;
import com.melvitro.hivebox.ui.activity.WithdrawCashRecordActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The wallet, recharge, paying from the wallet, revenue, withdrawal and its account, withdrawal records. */
public class WalletTest extends AppTest {
    /** Drives the wallet's balance counter (50 ms ticks) once the app has started. */
    private final TestScheduler clock = new TestScheduler();

    /**
     * Undoes the static state the tests change. The pay helpers' paid flags decide whether a
     * simulated payment succeeds, and the computation hook is cleared so later tests get RxJava's
     * own scheduler again.
     */
    @After
    public void reset() {
        AliPayHelper.setPaid(false);
        WxPayHelper.setPaid(false);
        RxJavaHooks.setOnComputationScheduler(null);
    }

    private void startAs(String mobile) throws Exception {
        // Login happens before start, so the app opens with a session already in place; settle
        // lets the login response arrive before the first screen is built.
        guideSeen();
        ApiService.login(mobile, CryptoUtils.encrypt(PASSWORD), "1").subscribe();
        app.settle();
        start();
    }

    /** Starts the app as the courier and opens the wallet from the person centre. */
    private void openWallet(String mobile) throws Exception {
        startAs(mobile);
        // Installed after start and before the wallet opens, so the wallet's counter advances only
        // when a test moves clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        app.click("rel_user");
        app.click("person_wallet_tv");
    }

    /** The wallet's balance once its counter has run out. */
    private String balance() {
        // The first wallet test shows ¥64.25, half of ¥128.50, after 25 s, so 60 s carries the
        // counter past its end before the text is read.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        app.settle();
        return text("wallet_balance_canuse_tv");
    }

    /** The month, as the server names it, of the data file's time that many hours ago. */
    private static String month(int hoursAgo) {
        // hoursAgo is widened to long before multiplying: 2300 hours is 8,280,000,000 ms, past
        // int's range. The pattern gives the year and an unpadded month with the Chinese unit
        // characters, in the default time zone.
        return new SimpleDateFormat("yyyy年M月").format(new Date(System.currentTimeMillis() - hoursAgo * 3600_000L));
    }

    /** The texts of the views with that id name under root, in layout order. */
    private static List<String> texts(View root, String idName) {
        // Depth-first, parent before children, so the list follows layout order. A matching view
        // is cast to TextView, so the id name must belong to text views.
        List<String> r = new ArrayList<>();
        if (root.getId() == root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName())) {
            r.add(((TextView) root).getText().toString());
        }
        // The instanceof check in the loop condition makes leaf views end the recursion.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            r.addAll(texts(((ViewGroup) root).getChildAt(i), idName));
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    private <T> T await(Observable<T> call) {
        // A one-slot array holds the value, because the lambda can only capture an effectively
        // final local.
        Object[] v = new Object[1];
        call.subscribe(x -> v[0] = x);
        // After settle the last emitted value is returned; if nothing was emitted by then, the
        // result is null.
        app.settle();
        return (T) v[0];
    }

    /** No screen of the app links to the recharge (only an unused wallet layout had): it is opened over the wallet. */
    private void openRecharge() {
        // The balance extra of 128.5 matches the account the tests start with, and the recharge
        // screen shows it as ¥128.50.
        app.current().startActivity(new Intent(app.current(), WalletRechargeActivity.class).putExtra("balance", 128.5));
        app.settle();
    }

    private void tapTitleBarItem() {
        // The title bar's action item has Menu.FIRST as its view id; on the wallet, clicking it
        // opens the withdrawal records.
        app.current().findViewById(Menu.FIRST).performClick();
        app.settle();
    }

    /** Sends the SMS code of the type, types it and goes on. */
    private void smsCheck(String mobile, String type) {
        // server.smsCode returns the code sent for that mobile and type. This class uses type "4"
        // before binding an account, "6" before changing the real name and "7" for wallet pay.
        app.click("bind_account1_verify_btn");
        app.type("bind_account1_code_et", server.smsCode(mobile, type));
        app.click("bind_account1_next_btn");
    }

    // The wallet

    @Test
    public void walletCountsUpTheServerBalanceAndOpensRecordsAndRules() throws Exception {
        openWallet(MOBILE);
        // Halfway: after 25 s of ticks the counter shows ¥64.25, half of the final ¥128.50.
        clock.advanceTimeBy(25, TimeUnit.SECONDS);
        app.settle();
        assertEquals("¥64.25", text("wallet_balance_canuse_tv"));
        assertEquals("¥128.50", balance());
        tapTitleBarItem();
        assertEquals(WithdrawCashRecordActivity.class, app.current().getClass());
        app.back();
        // The notice opens the rules page in the transparent web view, passed through the
        // extra_url extra.
        app.click("tv_notice");
        assertEquals(TransparentWebViewActivity.class, app.current().getClass());
        assertTrue(app.current().getIntent().getStringExtra("extra_url").endsWith("rule-reflect.html"));
    }

    // Recharge

    @Test
    public void paidAlipayRechargeRaisesTheBalanceAndShowsTheSuccessPage() throws Exception {
        openWallet(MOBILE);
        openRecharge();
        // The balance shown here comes from the extra set in openRecharge, not from the wallet
        // screen.
        assertEquals("¥128.50", text("wallet_balance_canuse_tv"));
        app.type("awr_fee_cet", "20");
        app.click("awr_recharge_btn");
        // A confirmation dialog comes before any pay channel is opened.
        assertEquals("是否打开支付宝", text("dialog_message"));
        // Set only after the dialog shows and before confirming, so the simulated Alipay reports
        // success.
        AliPayHelper.setPaid(true);
        app.click("dialog_positive");
        assertEquals(RechargeSuccessActivity.class, app.current().getClass());
        assertEquals("支付宝", text("recharge_success_type_tv"));
        // The fee shows as a double's toString, 20.0, not in money format.
        assertEquals("20.0", text("recharge_success_fee_tv"));
        app.click("recharge_success_wallet_btn");
        assertEquals(WalletActivity.class, app.current().getClass());
        // 128.50 + 20 = 148.50: the recharge reached the server.
        assertEquals("¥148.50", balance());
    }

    @Test
    public void rechargeAmountIsFormattedAndUnpaidChannelsFail() throws Exception {
        openWallet(MOBILE);
        openRecharge();
        // Pairs of typed and shown text: a leading zero is dropped, a bare leading point gets a 0,
        // and a third decimal is cut (1.234 to 1.23).
        String[][] typed = {{"05", "5"}, {".5", "0.5"}, {"1.234", "1.23"}, {"0.5", "0.5"}};
        Locale here = Locale.getDefault();
        // The German locale uses a comma as its decimal separator, so this checks that the field
        // keeps a point anyway; finally restores the locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            for (String[] t : typed) {
                app.type("awr_fee_cet", t[0]);
                assertEquals("a decimal point whatever the device's language", t[1], text("awr_fee_cet"));
            }
        } finally {
            Locale.setDefault(here);
        }
        // An empty amount disables the button, while 0 enables it and is refused only on click
        // with a toast.
        app.type("awr_fee_cet", "");
        assertFalse(app.view("awr_recharge_btn").isEnabled());
        app.type("awr_fee_cet", "0");
        app.click("awr_recharge_btn");
        assertEquals("充值金额有误", toast());
        app.type("awr_fee_cet", "20");
        // WeChat is still unpaid here, so its failure toast is checked first.
        app.click("awr_wxpay_rb");
        app.click("awr_recharge_btn");
        assertEquals("是否打开微信", text("dialog_message"));
        app.click("dialog_positive");
        assertEquals("充值失败", toast());
        // An unpaid Alipay gives a different failure text from WeChat's.
        app.click("awr_alipay_rb");
        app.click("awr_recharge_btn");
        app.click("dialog_positive");
        assertEquals("充值失败，请重新进行充值！", toast());
        // Now only WeChat is paid, so this third attempt reaches the success page.
        WxPayHelper.setPaid(true);
        app.click("awr_wxpay_rb");
        app.click("awr_recharge_btn");
        app.click("dialog_positive");
        assertEquals("微信", text("recharge_success_type_tv"));
        app.click("recharge_success_wallet_btn");
        // Two failed attempts and one paid 20 give 128.50 + 20 = 148.50.
        assertEquals("only the paid recharge counts", "¥148.50", balance());
    }

    // Paying from the wallet

    /** Books a middle box as the booking screen does and opens its payment, the start path being the booking test's. */
    private void openWalletPay() throws Exception {
        startAs(MOBILE);
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // The first cycle the server prices for box HB0001 supplies the booking's cycle, start and
        // end times.
        BoxPrice.AppCycleDateDtoBean cycle = await(ApiService.getBoxPrice("HB0001", UserSession.getInstance().getToken()))
                .getAppCycleDateDto().get(0);
        BookingRequest req = new BookingRequest();
        req.setBoxCellIds("HB0001");
        req.setCycle(cycle.getCycle());
        req.setStartTime(cycle.getStartTimeStr());
        req.setEndTime(cycle.getEndTimeStr());
        // One middle box and no big or small ones.
        req.setBigCount("0");
        req.setMidCount("1");
        req.setSmallCount("0");
        // The order data comes back as a map; money is turned into a string with "" + whatever
        // type the map holds.
        Map<?, ?> order = (Map<?, ?>) await(ApiService.createBoxOrder(req)).getData();
        ReserveOrderInfo info = new ReserveOrderInfo();
        info.orderId = (String) order.get("orderid");
        info.money = "" + order.get("money");
        // 900 s is the payment time left that is handed to the pay screen.
        info.paySurplusTime = 900;
        app.current().startActivity(new Intent(app.current(), BoxReservePayActivity.class).putExtra("reserve_pay", info));
        app.settle();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        app.settle();
        // Row 0 of the pay types leads to the wallet pay screen, as the assertion checks.
        app.row("abrp_pay_type_rv", 0);
        assertEquals(WalletPayActivity.class, app.current().getClass());
    }

    @Test
    public void walletPayWithTheSmsCodeLowersTheBalance() throws Exception {
        openWalletPay();
        assertEquals("账户余额：¥128.50", text("awp_fc_balance_tv"));
        // Splitting gives exactly two pieces only when the label appears once with text after it.
        assertEquals("the account named once", 2, Screen.describe(app).split("支付账户").length);
        app.click("awp_send_code_btn");
        app.type("awp_input_code_et", server.smsCode(MOBILE, "7"));
        Activity pay = app.current();
        app.click("awp_pay_btn");
        // The wallet pay screen returns result code 618 to the booking pay screen it was opened
        // from.
        assertEquals(618, shadowOf(pay).getResultCode());
        assertEquals(NormalActivity.class, app.current().getClass());
        assertEquals("支付成功", text("success_title_tv"));
        // 128.50 − 120.50 = 8.00, the money of the one middle-box order.
        assertEquals(120.5, await(ApiService.getAccountInfo()).getActiveAmount(), 0.001);
    }

    @Test
    public void walletPayCountsDownTheCodeAndRefusesBlankAndWrongCodes() throws Exception {
        openWalletPay();
        app.click("awp_send_code_btn");
        // Sending starts a 60 s countdown on the button and disables it until the countdown ends.
        assertEquals("重新获取(60s)", text("awp_send_code_btn"));
        assertFalse(app.view("awp_send_code_btn").isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30)); // rx's interval makes up for the wall clock standing still
        assertEquals("获取验证码", text("awp_send_code_btn"));
        assertTrue(app.view("awp_send_code_btn").isEnabled());
        // A blank code is refused by the screen before any server call.
        app.type("awp_input_code_et", " ");
        app.click("awp_pay_btn");
        assertEquals("请输入正确的验证码！", toast());
        // The code is sure to differ from the real one: 111111 if the real code is 000000, and
        // 000000 otherwise.
        app.type("awp_input_code_et", "000000".equals(server.smsCode(MOBILE, "7")) ? "111111" : "000000");
        app.click("awp_pay_btn");
        assertEquals("验证码错误", toast());
        assertEquals(WalletPayActivity.class, app.current().getClass());
        // The refused payment leaves the balance at 128.5.
        assertEquals(128.5, await(ApiService.getAccountInfo()).getActiveAmount(), 0.001);
    }

    // Revenue

    /** The revenue list of the pager's current tab. */
    private ListView shownList() {
        // ViewPager keeps neighbouring pages as children too. The shown page is the one whose
        // LayoutParams position, a field not visible outside ViewPager's package and read by
        // reflection, equals the current item.
        ViewPager pager = (ViewPager) app.view("content_vp");
        for (int i = 0; ; i++) {
            View page = pager.getChildAt(i);
            if (ReflectionHelpers.<Integer>getField(page.getLayoutParams(), "position") == pager.getCurrentItem()) return (ListView) page;
        }
    }

    private List<String> shownRows() {
        ListView list = shownList();
        // A list that is not VISIBLE counts as having no rows.
        return list.getVisibility() == View.VISIBLE ? texts(list, "tv_value") : new ArrayList<>();
    }

    @Test
    public void revenueListOpensOneTransactionsDetail() throws Exception {
        openWallet(MOBILE);
        app.click("wallet_income_detail");
        ListView all = shownList();
        // The first row of the all-transactions tab is a 1.50 revenue, which the detail screen
        // then shows as "+1.50".
        assertEquals("1.50", texts(all, "tv_value").get(0));
        all.performItemClick(all.getChildAt(0), 0, 0);
        app.settle();
        assertEquals(WalletRevenueDetailActivity.class, app.current().getClass());
        assertEquals("派件收入", text("revenue_detail_trade_name_tv"));
        assertEquals("+1.50", text("revenue_detail_settle_fee_tv"));
    }

    @Test
    public void revenuePeriodsTabsAndPagesUntilAnEmptyPage() throws Exception {
        openWallet(MOBILE);
        app.click("wallet_income_detail");
        app.click("time_choose_vs");
        // Robolectric's shadow application hands back the most recently shown ListPopupWindow, the
        // period chooser.
        ListPopupWindow periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        // The last entry is taken as the oldest period; at least three entries are required.
        int oldest = periods.getListView().getCount() - 1;
        assertTrue("several months", oldest >= 2);
        periods.performItemClick(oldest);
        app.settle();
        // Choosing it shows that month's name as the chooser's first child text.
        assertEquals(month(2300), ((TextView) ((ViewGroup) app.view("time_choose_vs")).getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("20.00"), shownRows());
        // Tab 1 has no rows for the period, and the no-more view appears instead.
        app.row("content_vp", 1);
        assertEquals(new ArrayList<>(), shownRows());
        assertEquals(View.VISIBLE, app.view("no_more_view").getVisibility());
        app.row("content_vp", 2);
        // Moving to tab 2 also checks its radio button.
        assertTrue(((RadioButton) app.view("tab_item2_rb")).isChecked());
        assertEquals(Arrays.asList("20.00"), shownRows());
        // The first drag loads another page after a short one; the second finds nothing and
        // toasts.
        swipeUp(shownList());
        assertEquals("a short page: the next one is asked for", Arrays.asList("20.00"), shownRows());
        swipeUp(shownList());
        assertEquals("暂无更多记录！", toast());
    }

    private void swipeUp(View v) {
        // Down at y 60, moves to 10 and −40, up at −40, 300 ms apart: a 100 px upward drag ending
        // above the view.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float[] ys = {60, 10, -40, -40};
        for (int i = 0; i < 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 300, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        app.settle();
    }

    // Withdrawal and its account

    @Test
    public void withdrawalWithinTheBalanceLowersIt() throws Exception {
        openWallet(MOBILE);
        assertEquals("¥128.50", balance());
        app.click("wallet_to_alypay");
        // The bound account's name and a masked account, with the middle characters starred.
        assertEquals("王小明", text("wallet_cash_name_tv"));
        assertEquals("wxm********.com", text("wallet_cash_account_tv"));
        // The amount that can be withdrawn equals the whole balance, 128.50.
        assertEquals("128.50", text("awac_can_apply_tv"));
        app.type("wallet_apply_cash_et", "20");
        app.click("wallet_apply_cash_btn");
        assertEquals("申请成功", text("success_title_tv"));
        app.click("success_btn");
        assertEquals(WalletActivity.class, app.current().getClass());
        // 128.50 − 20 = 108.50.
        assertEquals("¥108.50", balance());
    }

    @Test
    public void withdrawalOverTheBalanceIsRefused() throws Exception {
        openWallet(MOBILE);
        app.click("wallet_to_alypay");
        // Amount and expected button state: 200 is over the 128.5 balance and 0 is too low, so
        // both disable the button; exactly 128.5 and 100 enable it.
        String[][] amounts = {{"200", "false"}, {"0", "false"}, {"128.5", "true"}, {"100", "true"}};
        for (String[] a : amounts) {
            app.type("wallet_apply_cash_et", a[0]);
            assertEquals(a[0], Boolean.parseBoolean(a[1]), app.view("wallet_apply_cash_btn").isEnabled());
        }
        // A 50 withdrawal made straight through the API leaves 78.50 on the server while the
        // screen still shows 128.50. The typed 100 is therefore refused by the server.
        await(ApiService.applyWithdraw("50", 1));
        app.click("wallet_apply_cash_btn");
        assertEquals("提现金额有误", toast());
        assertEquals(WalletApplyCashActivity.class, app.current().getClass());
    }

    @Test
    public void withoutAnAccountTheCourierBindsOneAfterTheSmsCheck() throws Exception {
        // This courier has no bound account, so the withdrawal leads to binding.
        String mobile = "13800000002";
        openWallet(mobile);
        app.click("wallet_to_alypay");
        app.click("bind_account0");
        assertEquals("您账户已绑定手机：138****0002", text("bind_account1_phone_tv"));
        // Going on with no code is refused locally with a toast.
        app.click("bind_account1_next_btn");
        assertEquals("请输入验证码!", toast());
        app.click("bind_account1_verify_btn");
        app.type("bind_account1_code_et", "000000".equals(server.smsCode(mobile, "4")) ? "111111" : "000000");
        app.click("bind_account1_next_btn");
        assertEquals("a wrong code stays", "您账户已绑定手机：138****0002", text("bind_account1_phone_tv"));
        app.type("bind_account1_code_et", server.smsCode(mobile, "4"));
        app.click("bind_account1_next_btn");
        // The name is prefilled with the courier's real name; only the account is typed.
        assertEquals("李强", text("bind_account2_name_cet"));
        app.click("bind_account2_save_btn");
        assertEquals("请输入您要绑定的账号", toast());
        app.type("bind_account2_account_et", "liqiang@qq.com");
        app.click("bind_account2_save_btn");
        assertEquals("绑定成功！", toast());
        assertEquals(WalletActivity.class, app.current().getClass());
        app.click("wallet_to_alypay");
        // The new account appears masked on the withdrawal screen.
        assertEquals("liq*******.com", text("wallet_cash_account_tv"));
    }

    @Test
    public void anAccountInAnotherNameIsReboundOrTheRealNameChanged() throws Exception {
        openWallet(MOBILE);
        // Renames the bound account on the server to a name unlike the real name 王小明, so the
        // withdrawal offers rebinding or changing the real name.
        UpdateAccountReq req = new UpdateAccountReq();
        req.setBindId("1");
        req.setName("王晓明");
        req.setAccount("wxm@example.com");
        req.setAccountType("1");
        await(ApiService.updateAccount(req));
        app.click("wallet_to_alypay");
        app.type("wallet_apply_cash_et", "20");
        app.click("wallet_apply_cash_btn");
        app.click("vwvt_rebind_ali_btn");
        smsCheck(MOBILE, "4");
        // Rebinding keeps the real name and asks only for a new account.
        assertEquals("王小明", text("bind_account2_name_cet"));
        app.type("bind_account2_account_et", "wxm2@example.com");
        app.click("bind_account2_save_btn");
        assertEquals("修改成功！", toast());
        assertEquals("王小明", text("wallet_cash_name_tv"));
        // Restores the mismatch so the other button can be reached on the next withdrawal.
        await(ApiService.updateAccount(req));
        app.back();
        app.click("wallet_to_alypay");
        app.type("wallet_apply_cash_et", "20");
        app.click("wallet_apply_cash_btn");
        app.click("vwvt_modify_name_btn");
        smsCheck(MOBILE, "6");
        // The name change screen shows the account's name, 王晓明.
        assertEquals("王晓明", text("wallet_modify_name_tv"));
        // The old ID number must match the one on record; this one differs in its last character.
        app.type("wallet_modify_old_id_et", "110101199001011238");
        app.click("wallet_modify_netx_btn");
        assertEquals("原身份证号码输入有误！", toast());
        app.type("wallet_modify_old_id_et", "110101199001011237");
        app.type("wallet_modify_new_name_et", "王晓明");
        // A new ID number that differs from the one on record in its last character is refused,
        // and the same number as the old one is then accepted.
        app.type("wallet_modify_new_id_et", "11010119900101123X");
        app.click("wallet_modify_netx_btn");
        assertEquals("新的身份证号码输入有误！", toast());
        app.type("wallet_modify_new_id_et", "110101199001011237");
        app.click("wallet_modify_netx_btn");
        assertEquals("修改成功", text("success_title_tv"));
        app.click("success_btn");
        // With the real name changed to match, the 20 withdrawal now succeeds.
        app.type("wallet_apply_cash_et", "20");
        app.click("wallet_apply_cash_btn");
        assertEquals("申请成功", text("success_title_tv"));
    }

    // Withdrawal records

    @Test
    @Config(qualifiers = "h200dp") // a short list window, so the last month can reach its top
    public void withdrawalRecordsByMonthFollowTheScrollAndRefresh() throws Exception {
        openWallet(MOBILE);
        tapTitleBarItem();
        RecyclerView list = (RecyclerView) app.view("rv_recycler");
        // Expected item count is one header per distinct month plus one row per withdrawal. If the
        // 300 h and 900 h records fall in one month and the 2300 h record in another, that is 2 +
        // 3 = 5.
        assertEquals("a header a month, a row a withdrawal", new HashSet<>(Arrays.asList(month(300), month(900), month(2300))).size() + 3,
                list.getAdapter().getItemCount());
        assertEquals(month(300), texts(list, "tv_header_month").get(0));
        // The sticky section header above the list names the month at the top.
        assertEquals(month(300), text("tv_header_section"));
        assertEquals("-50.00", texts(list, "tv_amount").get(0));
        // Scrolled to the end, the section header follows to the oldest month.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        assertEquals(month(2300), text("tv_header_section"));
        // A new withdrawal made through the API appears only after the pull to refresh, at the top
        // and still being processed.
        await(ApiService.applyWithdraw("10", 1));
        list.scrollToPosition(0);
        pull("srl_swipeRefreshLayout");
        assertEquals("-10.00", texts(list, "tv_amount").get(0));
        assertEquals("处理中", texts(list, "tv_transstate").get(0));
    }
}
