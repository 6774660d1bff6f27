/*
 * Exercises express search: the waybill and phone tabs, detail rows that depend on each parcel's
 * status, input checks, and a search history kept in CacheManager. It also covers the express
 * company chooser, reached from identity verification, with its hot group, pinyin-initial headers
 * and side index bar. Search tests start from openSearch(), company tests from openCompanies(),
 * which logs in with another account.
 */
package com.melvitro.hivebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvitro.hivebox.AppTest;
import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.CryptoUtils;
import com.melvitro.hivebox.data.CacheManager;
import com.melvitro.hivebox.ui.activity.ChooseExpressCompanyActivity;
import com.melvitro.hivebox.ui.activity.MipcaCaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Express search, choosing an express company. */
public class ExpressSearchTest extends AppTest {

    /** Closes the screens, so that they stop listening on the app-wide bus before the next test. */
    private void openSearch() throws Exception {
        guideSeen();
        loggedIn();
        start();
        app.click("tv_express_search");
    }

    private void search(String text) {
        app.type("et_search_express", text);
        app.click("submit");
    }

    private boolean shown(String idName) {
        return app.view(idName).getVisibility() == View.VISIBLE;
    }

    @Test
    public void waybillSearchShowsTheParcelItsRecordsAndOffersTheScanner() throws Exception {
        openSearch();
        // A parcel waiting for pickup shows its status, phone, no payment due and the locker's
        // address; its records view lists the delivery step.
        search("SF1000000001");
        assertEquals("待取件", text("tv_expressstatus"));
        assertEquals("13912340001", text("tv_phone"));
        assertEquals("无需支付", text("tv_paystatus"));
        assertEquals("科技园南区3栋大堂", text("tv_address"));
        app.click("ves_boxrecord_tv");
        assertEquals("SF1000000001", text("history_title"));
        assertEquals("快件已投递至科技园南区3栋大堂", text("record_status"));
        // The records dialog is dismissed before the menu's first item opens the scanner.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(app.current()).clickMenuItem(Menu.FIRST);
        app.settle();
        assertEquals(MipcaCaptureActivity.class, app.current().getClass());
    }

    @Test
    public void eachWaybillStatusFillsItsOwnRows() throws Exception {
        openSearch();
        // Each waybill has a different status, and the assertions check which detail rows it shows
        // or hides.
        search("YD3000000005");
        assertEquals("已支付", text("tv_paystatus"));
        assertTrue(shown("ll_gettime"));
        search("ZTO2000000012");
        assertEquals("another courier's parcel has no records entry", View.GONE, app.view("ves_boxrecord_rl").getVisibility());
        search("YD3000000011");
        assertEquals("已退回", text("tv_expressstatus"));
        assertTrue(shown("ll_returntime") && shown("ll_gettime") && !shown("ll_paystatus"));
        assertEquals("¥2.00", text("tv_money"));
        search("ZTO2000000009");
        assertEquals("已收件", text("tv_expressstatus"));
        assertTrue(shown("ll_sendtime") && shown("ll_gettime") && !shown("ll_posttime"));
        search("SF1000000007");
        assertEquals("待收件", text("tv_expressstatus"));
        assertTrue(shown("ll_sendtime") && !shown("ll_gettime") && !shown("ll_paystatus"));
        search("XX12345678");
        assertTrue(shown("ll_result_null") && !shown("express_search"));
    }

    @Test
    public void inputIsCheckedThenThePhoneTabListsMatches() throws Exception {
        openSearch();
        // Each input fails the format check: too short, an underscore, all zeros, full-width
        // letters and 31 characters.
        for (String bad : new String[]{"123456", "SF_10000001", "000000000000", "ＳＦ10000001", "1234567890123456789012345678901"}) {
            // Resetting the toasts makes toast() read only this input's message.
            ShadowToast.reset();
            search(bad);
            assertEquals(bad, "运单号格式不正确!", toast());
        }
        // None of the rejected inputs opens the detail view.
        assertEquals(View.GONE, app.view("ll_express_detail").getVisibility());
        // The second tab switches the field to phone input; the partial number then matches two
        // groups.
        app.click("right_item_rb");
        assertEquals("请输入收件人手机号", ((TextView) app.view("et_search_express")).getHint().toString());
        search("1000000");
        ExpandableListView matches = (ExpandableListView) app.view("exList_search_phone");
        assertTrue(shown("exList_search_phone"));
        assertEquals("posted and received", 2, matches.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void historyKeepsEachSearchOnceReplaysItAndClears() throws Exception {
        openSearch();
        // Searches run 01, 04, 01, then the phone. A repeat does not move its entry, so the
        // history reads phone, 04, 01, newest first.
        search("SF1000000001");
        search("SF1000000004");
        search("SF1000000001");
        app.click("right_item_rb");
        search("1000000");
        app.click("et_search_express");
        assertTrue(shown("ll_express_history"));
        List<String> kept = new ArrayList<>();
        CacheManager.getHistory().forEach(h -> kept.add(h.getExpressNum()));
        assertEquals(Arrays.asList("1000000", "SF1000000004", "SF1000000001"), kept);
        // Row 2 is SF1000000001, a waybill, so replaying it switches back to the waybill tab.
        app.row("rv_express_history", 2);
        assertTrue("the waybill tab again", ((RadioButton) app.view("left_item_rb")).isChecked());
        assertEquals("SF1000000001", text("tv_express"));
        app.click("et_search_express");
        // ll_hint empties the history in the cache, and a later focus shows no history panel.
        app.click("ll_hint");
        assertTrue(CacheManager.getHistory().isEmpty());
        app.click("et_search_express");
        assertEquals(View.GONE, app.view("ll_express_history").getVisibility());
    }

    private void openCompanies() throws Exception {
        guideSeen();
        // Logs in through the API with the encrypted password, then settles before the app starts.
        ApiService.login("13800000003", CryptoUtils.encrypt(PASSWORD), "1").subscribe();
        app.settle();
        start();
        app.click("rel_user");
        app.click("person_center_status_tv");
        app.click("fvif_company_tr");
        assertEquals(ChooseExpressCompanyActivity.class, app.current().getClass());
    }

    @Test
    public void companyPickedForVerificationReturnsToIt() throws Exception {
        openCompanies();
        // Row 12 is 圆通速递 in the list checked below.
        app.row("rv_recycler", 12);
        assertEquals("圆通速递", text("fvif_company_tv"));
    }

    @Test
    public void companiesAreHotThenByPinyinInitialWithASideBar() throws Exception {
        openCompanies();
        RecyclerView list = (RecyclerView) app.view("rv_recycler");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to first, so its view holder is attached and can be read.
            list.scrollToPosition(i);
            app.settle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView header = (TextView) row.findViewById(R.id.tv_header_month);
            // A header row shows its letter; any other row shows a company name.
            rows.add((header != null ? header : (TextView) row.findViewById(R.id.tv_company_name)).getText().toString());
        }
        assertEquals(Arrays.asList("热门", "顺丰速运", "中通快递", "申通快递", "韵达快递", "B", "百世快递", "D", "德邦快递",
                "J", "京东物流", "Y", "圆通速递", "邮政EMS", "#", "4PX递四方"), rows);
        list.scrollToPosition(0);
        app.settle();
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        // From the top, row 11 ("Y") is out of view; touching the bar must bring it into view.
        assertTrue(lm.findLastVisibleItemPosition() < 11);
        View bar = app.view("sb_index");
        // Touches the middle of slot 24 of 27 equal slots on the index bar, where the letter Y is
        // expected.
        float y = (24 + 0.5f) / 27 * bar.getHeight();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        app.settle();
        assertEquals("Y", text("tv_toast_text"));
        assertTrue(lm.findFirstVisibleItemPosition() <= 11 && 11 <= lm.findLastVisibleItemPosition());
    }
}
