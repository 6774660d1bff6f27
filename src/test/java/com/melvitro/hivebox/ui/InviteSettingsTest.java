/*
 * Drives the logged-in app under Robolectric through the invite page with its records and ranking,
 * sharing by SMS, WeChat and the system share sheet, the ranking screen with its countdown and
 * period picker, the settings pages, log-out, and the version check and update download. Each test
 * begins with startLoggedIn or openSettings, which mark the guide as seen and store a session
 * before start(), so the start lands on the main screen. openSettings then walks from the user
 * centre to settings. The download helper plays the download service's part end to end: it starts
 * the service and finds the request it queued by the id stored in UserStore. It then writes the
 * file, marks the request successful and sends the completion broadcast, so the install prompt, or
 * its absence, can be checked.
 */
package com.melvitro.hivebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitro.hivebox.AppTest;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.AppUtil;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.data.UserStore;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.Rankings;
import com.melvitro.hivebox.service.DownloadService;
import com.melvitro.hivebox.ui.activity.LoginActivity;
import com.melvitro.hivebox.ui.activity.LoginWithMobileActivity;
import com.melvitro.hivebox.ui.activity.MainActivity;
import com.melvitro.hivebox.ui.activity.NormalActivity;
import com.melvitro.hivebox.ui.activity.RankingListActivity;
import com.melvitro.hivebox.ui.activity.TransparentActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Invite and share, rankings, settings, version update. */
public class InviteSettingsTest extends AppTest {

    /**
     * The update address given to DownloadService; the request it queues must start with this
     * followed by a "?v=" query, which download asserts.
     */
    private static final String URL = "http://127.0.0.1:8080/files/app.apk";
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Order matters: the guide flag and the stored session must be in place before start(), or the
     * start routes to the guide or a login screen instead of the main screen.
     */
    private void startLoggedIn() throws Exception {
        guideSeen();
        loggedIn();
        start();
    }

    private void openSettings() throws Exception {
        startLoggedIn();
        app.click("rel_user");
        app.click("person_setting_tv");
    }

    private RecyclerView list(String idName) {
        return (RecyclerView) app.view(idName);
    }

    /**
     * Reads a TextView inside the row-th attached child, resolving the id by its name through the
     * list's resources. Because getChildAt counts only laid-out children, this holds for rows on
     * screen, such as 0 and 1 here.
     */
    private String rowText(String listId, int row, String idName) {
        RecyclerView r = list(listId);
        return ((TextView) r.getChildAt(row).findViewById(r.getResources().getIdentifier(idName, "id", r.getContext().getPackageName())))
                .getText().toString();
    }

    @Test
    public void inviteRecordsAndRankingFromTheServer() throws Exception {
        startLoggedIn();
        app.click("rel_user");
        app.click("person_share_tv");
        assertEquals("邀请好友", text("tv_title"));
        EventBus.getInstance().post("invite_ranklist", ""); // the invite page's link to the list
        app.settle();
        // Child 2 of the records list is read as a plain TextView: a summary line after the two
        // record rows at 0 and 1, stating the total of 2.
        assertEquals("您已累计成功邀请2名用户", ((TextView) list("invite_chart_content").getChildAt(2)).getText().toString());
        assertEquals("李强", rowText("invite_chart_content", 0, "tv_title"));
        assertEquals("138****0003", rowText("invite_chart_content", 1, "tv_detail"));
        // The ranking tab refills the same list with one entry, whose title joins rank and name
        // and whose value gives the invite count.
        app.click("right_item_rb");
        assertEquals(1, list("invite_chart_content").getAdapter().getItemCount());
        assertEquals("第1名　王小明", rowText("invite_chart_content", 0, "tv_title"));
        assertEquals("邀请2人", rowText("invite_chart_content", 0, "tv_value"));
    }

    @Test
    public void theInvitePageSharesItsCodeBySmsThenCloses() throws Exception {
        startLoggedIn();
        app.click("rel_user");
        app.click("person_share_tv");
        // Feeds the page the call its web content would make: a callInfoList with action 1000
        // whose actionParam is itself a JSON string holding the code, hence the doubled escaping.
        app.page("npc4fc", "callAction", "{\"callInfoList\":[{\"actionType\":1000,\"actionParam\":\"{\\\"code\\\":\\\"AB12CD\\\"}\"}]}");
        app.tap("短信");
        List<String> opened = app.otherApps();
        // The last outside intent must be an SMSTO whose body carries the code AB12CD and a share
        // link with id=U1001 and system=1.
        assertTrue(opened.toString(), opened.get(opened.size() - 1).matches("android.intent.action.SENDTO smsto: \".*AB12CD.*process\\.html\\?id=U1001&system=1.*\""));
        // Action type -1 closes the invite page, leaving MainActivity on top.
        app.page("npc4fc", "callAction", "{\"callInfoList\":[{\"actionType\":-1}]}");
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void shareThroughWechatOrTheSystemSheet() throws Exception {
        openSettings();
        app.click("rel_share_fc");
        // No WeChat is installed under Robolectric, so this button only toasts.
        app.click("img_wx");
        assertEquals("您没有安装微信，请先安装", toast());
        // The chooser is read from the started-activity queue and must wrap an ACTION_SEND whose
        // text holds the download page link.
        app.view("img_more").performClick();
        Intent chooser = shadowOf(context).getNextStartedActivity();
        app.settle();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://res.example/prod/wechat_guild/download.html"));
        // Builds the response WeChat would return: the transaction carries the InviteShare event
        // id as JSON, and toBundle writes the response into the bundle that MMessageActV2.send
        // delivers.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = "{\"eventId\":\"InviteShare\"}";
        MMessageActV2.Args answer = new MMessageActV2.Args(); // WeChat's answer to a share, as it sends it
        answer.targetPkgName = context.getPackageName();
        answer.content = "weixin://sendresp";
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        MMessageActV2.send(context, answer);
        // send only queues an activity intent, so the test starts it from the current activity,
        // adding the token extra the receiving side expects from WeChat.
        app.current().startActivity(shadowOf(context).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token"));
        app.settle();
        // The success toast and the share page still on top show that the callback was handled
        // without leaving the screen.
        assertEquals("分享成功", toast());
        assertEquals("推荐给朋友", text("tv_title"));
    }

    @Test
    public void rankingsCountDownByPeriodAndShowTheRules() throws Exception {
        startLoggedIn();
        app.click("tv_ranklist");
        assertEquals(RankingListActivity.class, app.current().getClass());
        assertEquals("王小明", rowText("ranking_list_lv", 0, "tv_title"));
        assertEquals("2件", rowText("ranking_list_lv", 0, "tv_value"));
        // The seconds text sits in a child view of ranking_list_mills, found by resource id.
        TextView seconds = (TextView) app.view("ranking_list_mills").findViewById(com.melvitro.hivebox.R.id.view_ranklist_time_coount_tv);
        String before = seconds.getText().toString();
        // Settles in rounds of 100, at most 30, stopping as soon as the text changes, so a tick is
        // caught without a fixed wait.
        for (int i = 0; i < 30 && before.equals(seconds.getText().toString()); i++) {
            app.settle(100);
        }
        assertFalse("the countdown ticks", before.equals(seconds.getText().toString()));
        app.click("ranking_list_period");
        ListView periods = shadowOf(context).getLatestListPopupWindow().getListView();
        // Popup item 1 is period 1, the one picked next.
        assertEquals("第1期", periods.getAdapter().getItem(1));
        periods.performItemClick(periods.getChildAt(1), 1, 1);
        app.settle();
        // The expected count is fetched from the same API for period 1, so the assertion follows
        // whatever the server returns; the one-slot array lets the lambda store the result.
        Rankings[] first = new Rankings[1];
        ApiService.getRankings("1").subscribe(r -> first[0] = r);
        app.settle();
        assertEquals(first[0].getEdmUserList().get(0).getPostNumber() + "件", rowText("ranking_list_lv", 0, "tv_value"));
        // The first advert opens the ranking campaign page, and back returns to the list before
        // the menu is tried.
        app.row("advert_vp", 0);
        assertEquals("排行榜活动", text("tv_title"));
        app.back();
        // The menu item with id Menu.FIRST must open TransparentActivity.
        shadowOf(app.current()).clickMenuItem(Menu.FIRST);
        app.settle();
        assertEquals(TransparentActivity.class, app.current().getClass());
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenTheirPages() throws Exception {
        openSettings();
        assertEquals("设置", text("tv_title"));
        // Writes 2048 bytes into the cache after settings opened, so the page is reopened to
        // recompute the size: 2048 / 1024 gives the 2.0KB shown.
        Files.write(new File(context.getCacheDir(), "img").toPath(), new byte[2048]);
        app.back();
        app.click("person_setting_tv");
        assertEquals("2.0KB", text("setting_cache_tv"));
        app.click("rel_cache_fc");
        assertEquals("0.0KB", text("setting_cache_tv"));
        // Clearing the log first makes entry 0 under the Feedback tag the one this click writes;
        // its message must contain #50AE55.
        ShadowLog.clear();
        app.click("rel_feedback_fc");
        assertTrue(ShadowLog.getLogsForTag("Feedback").get(0).msg.contains("#50AE55"));
        // Each pair is a row id and the title of the NormalActivity page it opens; back returns to
        // settings for the next row.
        String[][] rows = {{"rel_about_fc", "关于云格"}, {"rel_service_fc", "用户协议"}, {"setting_reset_tv", "修改密码"}};
        for (String[] row : rows) {
            app.click(row[0]);
            assertEquals(NormalActivity.class, app.current().getClass());
            assertEquals(row[1], text("tv_title"));
            app.back();
        }
    }

    @Test
    public void logOutClearsTheSessionAndTheStartGoesToLogin() throws Exception {
        openSettings();
        app.click("setting_logout");
        // Log-out asks for confirmation first, and dialog_positive confirms it.
        app.click("dialog_positive");
        assertEquals("退出成功！", toast());
        assertEquals(LoginActivity.class, app.current().getClass());
        // The token is emptied rather than set to null.
        assertEquals("", UserSession.getInstance().getToken());
        // After back, a new start still finds the stored mobile, so it offers quick login rather
        // than the guide or the main screen.
        app.back();
        start();
        assertEquals(LoginWithMobileActivity.class, app.current().getClass());
    }

    @Test
    public void newerVersionIsOfferedForDownload() throws Exception {
        openSettings();
        app.click("rel_download_fc");
        // The server reports 1.1 against the installed 1.0, so the download button is offered.
        assertEquals("1.0", text("version_current_tv"));
        assertEquals("1.1", text("version_latest_tv"));
        app.view("btn_download").performClick();
        Intent view = shadowOf(context).getNextStartedActivity();
        app.settle();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The button opens a VIEW intent on the mock server's apk with a four-digit v query
        // appended.
        assertTrue(view.getDataString().matches("http://127.0.0.1:" + server.port() + "/files/app.apk\\?v=\\d{4}"));
    }

    /** Downloads the update the way the service does: the download manager's task, then its completion broadcast. */
    private long download(String md5, byte[] arrives) throws Exception {
        // startCommand(0, 1) runs one start with the URL, file name, checksum and flag; the
        // service queues a request and stores its id, which UserStore.getDownloadId reads back.
        Robolectric.buildService(DownloadService.class, new Intent(context, DownloadService.class).putExtra("downurl", URL)
                .putExtra("downname", "hivebox.apk").putExtra("md5", md5).putExtra("updateFlag", "0")).create().startCommand(0, 1);
        long id = UserStore.getDownloadId();
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow request exposes the URI and lets the test set the status that the completion
        // handler will query.
        ShadowDownloadManager.ShadowRequest task = Shadow.extract(shadowOf(dm).getRequest(id));
        assertTrue(task.getUri().toString().startsWith(URL + "?v="));
        // The bytes land in the public Downloads folder under the name passed as downname, where
        // the completion handling reads and hashes them.
        Files.write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "hivebox.apk").toPath(), arrives);
        task.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries the same id the service stored, so the service's receiver handles
        // this download.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        app.settle();
        return id;
    }

    private static String md5(byte[] b) throws Exception {
        // BigInteger with signum 1 keeps a high first byte from making the number negative, and
        // %032x restores the leading zeros it drops, giving 32 lower-case hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
    }

    @Test
    public void downloadedUpdateIsOfferedOnlyWhenItsMd5Matches() throws Exception {
        // Version code 1 against "1.0" gives false, and code 2 gives true.
        assertFalse(AppUtil.isNewVersion(1, "1.0"));
        assertTrue(AppUtil.isNewVersion(2, "1.0"));
        startLoggedIn();
        // The Downloads directory is created before download writes the file into it.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        byte[] apk = "the new build".getBytes();
        // The checksum is passed in upper case while md5 gives lower case, so the match must
        // ignore case.
        download(md5(apk).toUpperCase(), apk);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("新版本已下载完成，是否安装？", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        app.settle();
        // Second download: the announced checksum is of other bytes than those written, so the
        // check fails.
        long id = download(md5("a newer build".getBytes()), "a broken build".getBytes());
        // The latest dialog is still the first prompt, so no new prompt appeared.
        assertSame("no prompt for a mismatched file", prompt, ShadowDialog.getLatestDialog());
        // The mismatched download's request is gone from the download manager.
        assertNull(shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id));
    }
}
