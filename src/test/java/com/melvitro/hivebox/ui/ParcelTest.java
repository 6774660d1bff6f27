/*
 * Checks the courier's posted-parcel and received-parcel screens: tab titles with counts, lockers
 * grouped in expandable lists, parcel rows, load-more paging, the period filter, parcel detail and
 * the one-time express number change. The helpers pair each UI action with app.settle(). tab
 * switches the ViewPager without animation and returns the page's view, row scrolls a row into
 * view before it is read, and tap and click act and then settle. Expandable lists are addressed by
 * flat position, which counts group headers and the children of expanded groups together, so each
 * expanding tap shifts the positions after it.
 */
package com.melvitro.hivebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melvitro.hivebox.AppTest;
import com.melvitro.hivebox.R;
import com.melvitro.hivebox.data.CacheManager;
import com.melvitro.hivebox.ui.activity.ChangeExpressActivity;
import com.melvitro.hivebox.ui.activity.MyReceiveActivity;
import com.melvitro.hivebox.ui.activity.OrderInfoActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** Posted parcels, parcel detail, received parcels, changing an express number. */
public class ParcelTest extends AppTest {

    /** Closes the screens, so that they stop listening on the app-wide bus before the next test. */
    private void open(String entry) throws Exception {
        // Guide flag and session first, then start, so the entry row is tapped on the main screen.
        guideSeen();
        loggedIn();
        start();
        app.click(entry);
    }

    /**
     * Tab labels hold their count in parentheses, so the title checks also check the counts.
     */
    private String title(int tab) {
        return ((TabLayout) app.view("tabLayout")).getTabAt(tab).getText().toString();
    }

    /** Switches to the tab and gives its page. */
    private View tab(int n) {
        ViewPager pager = (ViewPager) app.view("viewPager");
        // Switching without smooth scroll, then settling, so the page's view exists when it is
        // read.
        pager.setCurrentItem(n, false);
        app.settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(n).getView();
    }

    private ExpandableListView groups(View page) {
        return (ExpandableListView) page.findViewById(R.id.el_post);
    }

    /** Taps the row at the flat position (a group header expands or collapses). */
    private void tap(ExpandableListView list, int flat) {
        // A null view is passed, so the click is handled by position alone.
        list.performItemClick(null, flat, flat);
        app.settle();
    }

    /** The row at the flat position of an expandable list, scrolled into view. */
    private View row(ExpandableListView list, int flat) {
        list.setSelection(flat);
        app.settle();
        // getChildAt needs an index among the visible children, so the first visible position is
        // subtracted from the flat one.
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    private RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.recyclerView);
    }

    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        app.settle();
        // findViewHolderForAdapterPosition only finds laid-out rows, hence the scroll and settle
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(View row, int id) {
        row.findViewById(id).performClick();
        app.settle();
    }

    /**
     * Looks up text within a given row or page, while text(String) reads from the whole current
     * screen.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void postedParcelsGroupedByLockerWithTheirRecords() throws Exception {
        open("fhp_post_rl");
        // The three tabs' counts, 13, 14 and 32, come from the server.
        assertEquals("滞留(13)", title(0));
        assertEquals("待取(14)", title(1));
        assertEquals("已取(32)", title(2));
        assertEquals(3, groups(tab(1)).getExpandableListAdapter().getGroupCount());
        ExpandableListView lockers = groups(tab(0));
        // With no group expanded, flat position 2 is the third locker header.
        assertEquals("投递地址：大冲商务中心B座", text(row(lockers, 2), R.id.tv_address));
        // Expanding group 2 puts its first parcel at flat position 3.
        tap(lockers, 2);
        View parcel = row(lockers, 3);
        assertEquals("JD5000002000", text(parcel, R.id.tv_express));
        assertEquals("无需支付", text(parcel, R.id.tv_money));
        // The history link opens the parcel's records page, titled with its express number.
        click(parcel, R.id.ll_history);
        assertEquals("JD5000002000", text("history_title"));
        assertEquals("快件已投递至大冲商务中心B座", text("record_status"));
    }

    @Test
    public void takeCodeResendsOncePerDayUnlessPreDelivered() throws Exception {
        open("fhp_post_rl");
        ExpandableListView lockers = groups(tab(0));
        // Expanding locker 0 puts its parcels at flat positions 1 and 2.
        tap(lockers, 0);
        click(row(lockers, 1), R.id.ll_resendcode_btn);
        assertEquals("重发取件码成功!", toast());
        // A second resend within 24 hours is refused.
        click(row(lockers, 1), R.id.ll_resendcode_btn);
        assertEquals("24小时内只能发送1次取件码!", toast());
        // Stores a send time 86 401 000 ms ago, which is 24 hours and one second, so the
        // once-a-day limit has lapsed.
        String dayAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86_401_000L));
        CacheManager.updateSendTime("SF1000000001", dayAgo);
        // Resetting toasts makes the one read next come from this click.
        ShadowToast.reset();
        click(row(lockers, 1), R.id.ll_resendcode_btn);
        assertEquals("重发取件码成功!", toast());
        // A successful resend rewrites the stored send time.
        assertNotEquals(dayAgo, CacheManager.findTakeCode("SF1000000001").getTime());
        assertEquals("SF1000000002", text(row(lockers, 2), R.id.tv_express));
        // The second parcel is pre-delivered: its resend button is disabled and it shows the
        // exception label.
        assertFalse("pre-delivered", row(lockers, 2).findViewById(R.id.ll_resendcode_btn).isEnabled());
        assertEquals("取件异常", text(row(lockers, 2), R.id.tv_exception));
    }

    @Test
    public void pagingStopsAtTheServersTotal() throws Exception {
        open("fhp_post_rl");
        ExpandableListView lockers = groups(tab(0));
        // With group 2 expanded, flat 3 to 12 are ten parcels and flat 13 is the load-more row.
        tap(lockers, 2);
        click(row(lockers, 13), R.id.ll_load_more);
        assertEquals("JD5000002010", text(row(lockers, 13), R.id.tv_express));
        // After one load, flat 13 holds the eleventh parcel and the group has 11 children, so the
        // load-more row is gone at the server's total.
        assertEquals(11, lockers.getExpandableListAdapter().getChildrenCount(2));
        RecyclerView completed = list(tab(2));
        assertEquals("30 and a load-more row", 31, completed.getAdapter().getItemCount());
        // Position 30 is the load-more row; one more parcel loads and the count reaches 32 with no
        // further row.
        click(row(completed, 30), R.id.ll_load_more);
        assertEquals(32, completed.getAdapter().getItemCount());
        app.back();
        // The received screen pages the same way: its expandable tab stops at 11, and the two
        // lists start at 40 plus a load-more row and end at 42.
        app.click("fhp_receive_rl");
        lockers = groups(tab(0));
        tap(lockers, 2);
        click(row(lockers, 13), R.id.ll_load_more);
        assertEquals("STO4000002210", text(row(lockers, 13), R.id.tv_express));
        assertEquals(11, lockers.getExpandableListAdapter().getChildrenCount(2));
        for (int n = 1; n <= 2; n++) {
            RecyclerView list = list(tab(n));
            assertEquals("40 and a load-more row", 41, list.getAdapter().getItemCount());
            click(row(list, 40), R.id.ll_load_more);
            assertEquals(42, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void pickedPeriodFiltersTakenParcelsAndTheirCount() throws Exception {
        open("fhp_post_rl");
        View completed = tab(2);
        click(completed, R.id.spinner_period);
        // Item 1 of the period popup picks a one-month period, and the taken count is refreshed
        // from 32 to 33.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        app.settle();
        assertEquals("近1个月", text(completed, R.id.spinner_content));
        assertEquals("已取(33)", title(2));
        app.back();
        app.click("fhp_receive_rl");
        assertEquals("已收(42)", title(1));
        // The received screen's done tab applies the same filter, going from 42 to 43.
        click(tab(1), R.id.spinner_period);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        app.settle();
        assertEquals("已收(43)", title(1));
    }

    @Test
    public void parcelDetailForEachKindOfList() throws Exception {
        open("fhp_post_rl");
        // A taken parcel opens OrderInfoActivity with two records, the second being the removal
        // from the locker.
        click(row(list(tab(2)), 0), R.id.rl_layout);
        assertEquals(OrderInfoActivity.class, app.current().getClass());
        ViewGroup records = (ViewGroup) app.view("history_records");
        assertEquals(2, records.getChildCount());
        assertEquals("快件已从柜中取出：海岸城西门", text(records.getChildAt(1), R.id.record_status));
        app.back();
        assertEquals("Back closes the records dialog first", OrderInfoActivity.class, app.current().getClass());
        // Two more backs close the detail and the posted screen, returning to main for the receive
        // entry.
        app.back();
        app.back();
        app.click("fhp_receive_rl");
        click(row(list(tab(1)), 0), R.id.rl_received);
        assertEquals("STO4000002300", text("tv_express"));
        assertFalse(text("tv_gettime").isEmpty());
        // The first done parcel's detail hides the change button.
        assertEquals(View.GONE, app.view("btn_changeExpressNo").getVisibility());
        app.back();
        // The returned tab's first row opens a detail with the returned status, the fee and the
        // sender's name.
        click(row(list(tab(2)), 0), R.id.rl_layout);
        assertEquals("YD3000000011", text("tv_express"));
        assertEquals("已退回", text("tv_express_status"));
        assertEquals("¥2.00", text("tv_money"));
        assertEquals("何先生", text("tv_order_postname"));
    }

    @Test
    public void receivedParcelsCountDownAndMarkOverdue() throws Exception {
        open("fhp_receive_rl");
        assertEquals("待收(14)", title(0));
        assertEquals("已收(42)", title(1));
        assertEquals("退回(42)", title(2));
        ExpandableListView lockers = groups(tab(0));
        // Expanding group 0 puts its first parcel at flat 1; its remaining time is checked only by
        // its text prefix.
        tap(lockers, 0);
        String left = text(row(lockers, 1), R.id.tv_remainTime);
        assertTrue(left, left.startsWith("剩余18:5"));
        // Three seconds of main-looper time must change the countdown text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(left, text(row(lockers, 1), R.id.tv_remainTime));
        TextView overdue = (TextView) row(lockers, 2).findViewById(R.id.tv_remainTime);
        assertEquals("已超时", overdue.getText().toString());
        // The overdue label is compared against the resolved red colour int.
        assertEquals(app.current().getResources().getColor(R.color.red), overdue.getCurrentTextColor());
        // Group 0 has two children at flat 1 and 2, so flat 3 is the next header, and expanding it
        // puts its child at flat 4.
        tap(lockers, 3);
        assertEquals("由于您的收件超时，该单已被转单", text(row(lockers, 4), R.id.tv_remainTime));
    }

    @Test
    public void expressNumberChangesOnceFromTheDoneList() throws Exception {
        open("fhp_receive_rl");
        RecyclerView done = list(tab(1));
        int p = 0;
        while (row(done, p).findViewById(R.id.btn_changeExpressNo).getVisibility() != View.VISIBLE) p++;
        assertEquals("ZTO2000000009", text(row(done, p), R.id.tv_express));
        click(row(done, p), R.id.btn_changeExpressNo);
        assertEquals(ChangeExpressActivity.class, app.current().getClass());
        assertEquals("孙先生", text("tv_order_postname"));
        // A malformed number is refused by the format check; the 13-character number typed next
        // passes.
        app.type("et_express", "ZTO_99");
        app.click("btn_change");
        assertEquals("您输入的运单号格式不合法!", toast());
        app.type("et_express", "ZTO2000000099");
        app.click("btn_change");
        assertEquals("修改成功!", toast());
        // Success returns to MyReceiveActivity, where row p shows the new number and hides the
        // button, so a number can be changed only once.
        assertEquals(MyReceiveActivity.class, app.current().getClass());
        assertEquals("ZTO2000000099", text(row(done, p), R.id.tv_express));
        assertEquals(View.GONE, row(done, p).findViewById(R.id.btn_changeExpressNo).getVisibility());
        click(row(done, p), R.id.rl_received);
        assertEquals("ZTO2000000099", text("tv_express"));
        assertEquals("changed once on the server", View.GONE, app.view("btn_changeExpressNo").getVisibility());
    }
}
