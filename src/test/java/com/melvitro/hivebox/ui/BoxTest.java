/*
 * Drives the locker screens end to end through the app driver. It covers searching lockers by
 * position or by text with a saved history and follow toggles, booking boxes against server
 * prices, paying by balance or Alipay, the payment countdown, and the reservations list with its
 * paging. Most tests start from nearby(), which logs in, fixes the position and opens the nearby
 * lockers' screen; book() goes on from there to confirm an order. Assertions read the screen
 * through texts(), which flattens a view tree into one string, and row(), which finds a list row
 * by the text it shows.
 */
package com.melvitro.hivebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melvitro.hivebox.AppDriver;
import com.melvitro.hivebox.AppTest;
import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.model.request.BookingRequest;
import com.melvitro.hivebox.model.response.BoxPrice;
import com.melvitro.hivebox.support.pay.alipay.AliPayHelper;
import com.melvitro.hivebox.ui.activity.BoxBookActivity;
import com.melvitro.hivebox.ui.activity.BoxQueryActivity;
import com.melvitro.hivebox.ui.activity.BoxReserveActivity;
import com.melvitro.hivebox.ui.activity.BoxReservePayActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Box query, nearby lockers, booking, paying and my reservations. */
public class BoxTest extends AppTest {

    /**
     * Flattens a view tree into the texts of its visible TextViews, depth first, each followed by
     * "|". A hidden view drops its whole subtree, and empty texts are skipped. Buttons and check
     * boxes are TextViews too, so a row with a name, a follow box and a rent button reads like
     * "name|关注|租用|".
     */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder(v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The shown row of the list holding the text. */
    private View row(String listId, String text) {
        ViewGroup list = (ViewGroup) app.view(listId);
        // Only the list's current children are searched, so a row scrolled out of a RecyclerView
        // is not found; the first matching row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The failure message carries the whole list's text, so it shows what was on screen
        // instead.
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    private void tap(View in, String idName) {
        // The id is looked up by name at run time in the app's package and searched only under the
        // given view, so in a list it clicks that row's own button.
        in.findViewById(in.getResources().getIdentifier(idName, "id", in.getContext().getPackageName())).performClick();
        app.settle();
    }

    private void search(String text) {
        app.type("box_query_etv", text);
        app.key("box_query_etv");
    }

    /** Focus into the search box, as a tap does. */
    private void focusSearch() {
        // Focusing the list first makes the second request a real focus change, so focus listeners
        // on the field run even if the field already had focus.
        app.view("box_query_lv").requestFocus();
        app.view("box_query_etv").requestFocus();
        app.settle();
    }

    /** Logged in at the start, the nearby lockers' screen open. */
    private void nearby() throws Exception {
        guideSeen();
        loggedIn();
        // The position is set before start(), so the first screen already sees it; from here the
        // tests expect 科技园南区3栋大堂 to be nearest.
        AppDriver.position(22.541, 113.944);
        start();
        app.click("fhp_reserve_rl");
    }

    @Test
    public void boxQueryByPositionOrAddressWithHistoryAndFollow() throws Exception {
        guideSeen();
        loggedIn();
        AppDriver.position(22.517, 113.936);
        start();
        app.click("tv_box_search");
        assertEquals(BoxQueryActivity.class, app.current().getClass());
        // At 22.517, 113.936 the list must open with 海岸城西门 as its first row.
        assertTrue("nearest first", texts(app.view("box_query_lv")).startsWith("海岸城西门|"));
        int rows = ((RecyclerView) app.view("box_query_lv")).getAdapter().getItemCount();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.517);
        fix.setLongitude(113.936);
        // After three seconds of looper time a second fix arrives at the same point; the row count
        // must stay the same, so a reload replaces the rows rather than appending to them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf((LocationManager) app.current().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        app.settle();
        assertEquals("a further fix reloads the list", rows, ((RecyclerView) app.view("box_query_lv")).getAdapter().getItemCount());

        search("大冲");
        // A row reads name, box code with free counts per size, and the follow box, with a
        // load-more row at the end; on this screen no 租用 button is shown.
        assertEquals("大冲商务中心B座|格口编号：HB0003　大格口 0　中格口 0　小格口 0|关注|点击加载更多|", texts(app.view("box_query_lv")));
        row("box_query_lv", "点击加载更多").performClick();
        app.settle();
        // Loading more past the single match ends in a toast, not in new rows.
        assertEquals("暂无更多格口记录！", toast());
        tap(row("box_query_lv", "大冲"), "cb_attention");

        // Leaving and reopening the query screen checks that both the search term and the follow
        // state outlive the screen.
        app.back();
        app.click("tv_box_search");
        focusSearch();
        assertEquals("大冲|清除搜索记录|", texts(app.view("box_query_history_rl")));
        row("box_query_history_lv", "大冲").performClick();
        app.settle();
        assertTrue("followed", ((CheckBox) row("box_query_lv", "HB0003").findViewById(R.id.cb_attention)).isChecked());

        // With the field empty, focus brings the history back. Clearing it must hold through a
        // second focus as well.
        app.type("box_query_etv", "");
        focusSearch();
        row("box_query_history_lv", "清除搜索记录").performClick();
        app.settle();
        assertEquals("", texts(app.view("box_query_history_rl")));
        focusSearch();
        assertEquals("history cleared", "", texts(app.view("box_query_history_rl")));
        // With the history cleared, typing 科技园 fills row 0 of the same list with a place, and
        // picking it re-centres the results on that place.
        app.type("box_query_etv", "科技园");
        app.row("box_query_history_lv", 0);
        assertTrue("around the picked place", texts(app.view("box_query_lv")).startsWith("科技园南区3栋大堂|"));
    }

    @Test
    public void nearbyLockersSearchWithHistoryThenRent() throws Exception {
        nearby();
        assertEquals(BoxReserveActivity.class, app.current().getClass());
        assertTrue("nearest first", texts(app.view("box_query_lv")).startsWith("科技园南区3栋大堂|"));
        search("海岸");
        assertEquals("海岸城西门|格口编号：HB0002　大格口 0　中格口 1　小格口 3|关注|租用|点击加载更多|", texts(app.view("box_query_lv")));
        // A click on the field shows the history just as focus does.
        app.click("box_query_etv");
        assertEquals("海岸|清除搜索记录|", texts(app.view("box_query_history_rl")));
        row("box_query_history_lv", "海岸").performClick();
        app.settle();
        // The locker starts out followed here. One click unfollows it, and a fresh search must
        // show the change, so the state is kept beyond the row.
        CheckBox follow = (CheckBox) row("box_query_lv", "海岸城西门").findViewById(R.id.cb_attention);
        assertTrue(follow.isChecked());
        follow.performClick();
        app.settle();
        search("海岸");
        assertFalse("unfollowed", ((CheckBox) row("box_query_lv", "海岸城西门").findViewById(R.id.cb_attention)).isChecked());
        // Renting opens the booking screen for that locker, carrying its address.
        tap(row("box_query_lv", "海岸城西门"), "btn_rent");
        assertEquals(BoxBookActivity.class, app.current().getClass());
        assertEquals("海岸城西门", text("tv_address"));
    }

    /** Books HB0001 with one box of each size for the first cycle: 23.00. */
    private void book() throws Exception {
        nearby();
        tap(row("box_query_lv", "HB0001"), "btn_rent");
        // The agreement box must be ticked before confirm takes effect.
        app.click("materialcheckbox");
        app.click("comfirm");
    }

    @Test
    public void bookingPricesTheCycleAndCreatesTheOrder() throws Exception {
        nearby();
        tap(row("box_query_lv", "HB0001"), "btn_rent");
        // One box of each size on the first cycle: 10.00 + 8.00 + 5.00 = 23.00.
        assertEquals("¥10.00|¥8.00|¥5.00|23.00", money());
        cycle(1, "2周");
        assertEquals("¥19.00|¥15.20|¥9.50|43.70", money());
        // At 2周, 19.00 + 15.20 + 9.50 = 43.70; one more big box adds 19.00, giving 62.70.
        tap(app.view("addAndSubView_big"), "ll_add");
        assertEquals("62.70", text("tv_money_count"));
        TextView big = (TextView) app.view("addAndSubView_big").findViewById(R.id.et_input);
        // Twelve digits do not fit an int, and the field must fall back to its limit rather than
        // fail.
        big.setText("123456789012");
        app.settle();
        assertEquals("a count past an int is capped at the limit", "2", big.getText().toString());
        assertFalse("agreement first", app.view("comfirm").isEnabled());
        app.click("materialcheckbox");
        app.click("comfirm");
        assertEquals(BoxReservePayActivity.class, app.current().getClass());
        // The pay screen shows the amount from the server's order, which must match the 62.70
        // priced on screen.
        assertEquals("the server's amount", "¥  62.70", text("abrp_reserve_money_tv"));
    }

    private void cycle(int index, String name) {
        app.click("spinner_period");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        app.settle();
        assertTrue(text("spinner_content").startsWith(name));
    }

    private String money() {
        // The three per-size prices and the total, joined by "|" in this fixed order.
        String[] ids = {"money_big", "money_middle", "money_small", "tv_money_count"};
        StringBuilder b = new StringBuilder();
        for (String id : ids) b.append(b.length() > 0 ? "|" : "").append(((TextView) app.view(id)).getText());
        return b.toString();
    }

    @Test
    public void bookingRoundsHalfDownAndAsksAgainOnTooFewBoxesOrAChangedDay() throws Exception {
        nearby();
        search("HB0002");
        tap(row("box_query_lv", "HB0002"), "btn_rent");
        cycle(2, "3周");
        tap(app.view("addAndSubView_big"), "ll_add");
        // At 3周 the middle price works out to 9.10 × 3 × 0.85 = 23.205, shown as 23.20, so a half
        // rounds down; the total is 30.60 + 23.20 + 15.30 = 69.10.
        assertEquals("9.10 x 3 x 0.85 = 23.205", "¥30.60|¥23.20|¥15.30|69.10", money());
        app.click("materialcheckbox");
        app.click("comfirm");
        // HB0002 has too few free boxes for this order. After the dialog, the prices reload and
        // the cycle falls back to the first.
        assertEquals("抱歉,你租用的格口数量不足\n请重新选择", text("dialog_message"));
        app.click("dialog_positive");
        assertTrue("the reloaded prices show and price the first cycle", text("spinner_content").startsWith("1周")
                && money().startsWith("¥12.00|¥9.10|¥6.00|"));
        tap(app.view("addAndSubView_big"), "ll_minus");
        // Today's date is taken in the current zone before the default zone is switched.
        TimeZone here = TimeZone.getDefault();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
        // Etc/GMT-14 is UTC+14 and Etc/GMT+12 is UTC−12, 26 hours apart, so their dates always
        // differ. If the first still gives today, the second cannot, and either way the app sees a
        // changed day.
        if (new SimpleDateFormat("yyyyMMdd").format(new Date()).equals(today)) TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        // The default zone is JVM-wide, so it is restored in finally even if an assertion fails.
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            app.click("comfirm");
            assertEquals("the day turned", "由于下单时间变更，请刷新重试", text("dialog_message"));
            app.click("dialog_positive");
            // After the refresh the order is rebuilt with one big box fewer at 3周, and this time
            // it goes through at 38.50.
            tap(app.view("addAndSubView_big"), "ll_minus");
            cycle(2, "3周");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            app.click("comfirm");
        } finally {
            TimeZone.setDefault(here);
        }
        assertEquals("¥  38.50", text("abrp_reserve_money_tv"));
    }

    @Test
    public void unpaidOrderBlocksBookingAndTooSmallBalanceDisablesBalancePay() throws Exception {
        nearby();
        tap(row("box_query_lv", "HB0001"), "btn_rent");
        cycle(3, "4周");
        String[] counts = {"addAndSubView_big", "2", "addAndSubView_mid", "3", "addAndSubView_small", "5"};
        // Reads the array as field and count pairs: 2 big, 3 middle and 5 small, typed straight
        // into each input.
        for (int i = 0; i < 6; i += 2) ((TextView) app.view(counts[i]).findViewById(R.id.et_input)).setText(counts[i + 1]);
        app.click("materialcheckbox");
        app.click("comfirm");
        assertEquals("¥  234.60", text("abrp_reserve_money_tv"));
        // Waits just over a second of wall-clock time before settling, so the pay screen's
        // real-time state has moved on.
        Thread.sleep(1100);
        app.settle();
        // At 234.60 the balance row is disabled, and clicking it must not leave the pay screen.
        View balance = row("abrp_pay_type_rv", "余额支付");
        assertFalse(balance.isEnabled());
        balance.performClick();
        app.settle();
        assertEquals(BoxReservePayActivity.class, app.current().getClass());

        // Going back leaves the order unpaid, so renting again is refused with a toast and the
        // screen stays.
        app.back();
        tap(row("box_query_lv", "HB0001"), "btn_rent");
        assertEquals("您有未支付的订单，不可再次进行格口租用!", toast());
        assertEquals(BoxReserveActivity.class, app.current().getClass());
    }

    @Test
    public void payFromTheBalanceWithItsSmsCode() throws Exception {
        book();
        Thread.sleep(1100);
        app.settle();
        // After a second the countdown must read 14 minutes and some seconds.
        assertTrue(text("arbp_time_left_tv").startsWith("剩余支付时间 14:"));
        assertEquals("余额支付(138****0001)|可用余额 ¥128.50|", texts(row("abrp_pay_type_rv", "余额支付")));
        app.row("abrp_pay_type_rv", 0);
        app.click("awp_send_code_btn");
        // The code is read from the test server for this mobile.
        app.type("awp_input_code_et", server.smsCode(MOBILE, "7"));
        app.click("awp_pay_btn");
        app.click("success_btn");
        assertEquals("租用成功", text("tv_type"));
        assertTrue(texts(app.view("fl_content")).contains("实付金额：¥23.00"));
        app.back();
        book();
        // Each booking costs 23.00, so 128.50 − 23.00 = 105.50 remains for the next one.
        assertEquals("balance lowered", "余额支付(138****0001)|可用余额 ¥105.50|", texts(row("abrp_pay_type_rv", "余额支付")));
    }

    @Test
    public void alipayReportsItsResultUnpaidUnlessPaid() throws Exception {
        book();
        Thread.sleep(1100);
        app.settle();
        // Row 1 is Alipay. Unless marked paid, it reports a failure and the pay screen stays.
        app.row("abrp_pay_type_rv", 1);
        assertEquals("支付失败，请重新支付！", toast());
        assertEquals(BoxReservePayActivity.class, app.current().getClass());
        // The paid flag is set only around one payment and reset in finally, so later tests get
        // the unpaid result again.
        AliPayHelper.setPaid(true);
        try {
            app.row("abrp_pay_type_rv", 1);
        } finally {
            AliPayHelper.setPaid(false);
        }
        app.click("success_btn");
        assertEquals("租用成功", text("tv_type"));
        assertTrue(texts(app.view("fl_content")).contains("支付状态：已支付"));
    }

    @Test
    public void payTimeoutLeadsBackToMyReservations() throws Exception {
        nearby();
        tap(row("box_query_lv", "HB0001"), "btn_rent");
        app.click("materialcheckbox");
        TestScheduler clock = new TestScheduler();
        // Timers on the computation scheduler now run only when this clock is advanced, so the
        // payment window can pass at once.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        app.click("comfirm");
        // Advances a minute at a time, at most 20 steps (20 minutes of virtual time), until the
        // timeout dialog shows.
        for (int i = 0; i < 20 && !ShadowDialog.getLatestDialog().isShowing(); i++) {
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            app.settle();
        }
        // Once the window runs out, the count stays at 00:00 and paying is refused. The dialog
        // then leads to the reservations tab, which lists the order.
        assertEquals("剩余支付时间 00:00", text("arbp_time_left_tv"));
        app.row("abrp_pay_type_rv", 1);
        assertEquals("支付超时，请重新租用！", toast());
        assertEquals("支付超时，请重新租用！", text("dialog_message"));
        app.click("dialog_positive");
        assertEquals(BoxReserveActivity.class, app.current().getClass());
        assertTrue(((CompoundButton) app.view("right_item_rb")).isChecked());
        assertTrue(texts(app.view("reserver_box_rv")).contains("HB0001"));
    }

    @Test
    public void myReservationsShowTheOrderWhichPaysOrCancels() throws Exception {
        book();
        app.back();
        search("HB0001");
        // Booking one of each size leaves HB0001 with 1, 4 and 7 boxes free; cancelling later
        // frees them back to 2, 5 and 8.
        assertTrue(texts(app.view("box_query_lv")).contains("大格口 1　中格口 4　小格口 7"));
        app.click("right_item_rb");
        assertTrue(texts(app.view("reserver_box_rv")).contains("¥23.00|剩余支付时间 14:"));
        app.row("reserver_box_rv", 0);
        assertEquals("待支付", text("tv_type"));
        assertTrue(texts(app.view("fl_content")).contains("订单金额：¥23.00"));
        app.click("tv_pay");
        assertEquals("¥  23.00", text("abrp_reserve_money_tv"));
        app.back();
        // Cancelling asks for confirmation first, then refreshes the list with the order marked
        // 租用失败.
        app.click("tv_cancel");
        app.click("dialog_positive");
        assertEquals("订单取消成功", toast());
        assertTrue("refreshed", texts(app.view("reserver_box_rv")).contains("¥23.00|租用失败"));
        app.click("left_item_rb");
        search("HB0001");
        assertTrue("boxes freed", texts(app.view("box_query_lv")).contains("大格口 2　中格口 5　小格口 8"));
    }

    @Test
    public void myReservationsPageByTheServersTotalPage() throws Exception {
        guideSeen();
        loggedIn();
        start();
        app.click("fhp_reserve_rl");
        app.click("right_item_rb");
        RecyclerView list = (RecyclerView) app.view("reserver_box_rv");
        // With no orders, the list is loaded empty and no page is shown.
        assertEquals("none yet: no page", 0, list.getAdapter().getItemCount());
        // Creates an order for one small box in the first priced cycle and cancels it, 31 times,
        // straight through the API.
        ApiService.getBoxPrice("HB0001", "").flatMap(price -> {
            BoxPrice.AppCycleDateDtoBean cycle = price.getAppCycleDateDto().get(0);
            BookingRequest req = new BookingRequest();
            req.setBoxCellIds("HB0001");
            req.setCycle(cycle.getCycle());
            req.setStartTime(cycle.getStartTimeStr());
            req.setEndTime(cycle.getEndTimeStr());
            req.setSmallCount("1");
            // concatMap keeps the 31 create-then-cancel pairs in strict sequence, each cancel
            // using the orderid from its own create response.
            return Observable.range(0, 31).concatMap(i -> ApiService.createBoxOrder(req)
                    .concatMap(r -> ApiService.cancelReserveOrder(((Map<?, ?>) r.getData()).get("orderid").toString())));
        }).subscribe();
        app.settle();
        // The list was loaded empty, so only a pull refresh fetches the new orders; the first page
        // holds 30 of them.
        pull("reserver_box_srl");
        assertEquals("pulled after an empty list", 30, list.getAdapter().getItemCount());
        // Load more fetches the 31st order. With the server's total page reached, the load-more
        // view is hidden.
        app.click("reserver_box_load_more_tv");
        assertEquals(31, list.getAdapter().getItemCount());
        assertEquals(View.GONE, app.view("reserver_box_load_more_tv").getVisibility());
    }
}
