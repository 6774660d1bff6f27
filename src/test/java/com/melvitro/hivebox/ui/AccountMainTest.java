/*
 * Drives the app from end to end against the local server: registration, password reset and
 * change, embedded web pages, the main screen's tabs and reward, identity prompts, the person
 * centre with avatar upload, barcode scanning and push messages. Each test starts from AppTest's
 * new server and driver, and most mark the guide as seen and log in first, so start() lands on the
 * main screen. Helpers log in through the form, call the API directly to compare the screen with
 * the server's data, feed generated barcodes to the scanner, and restart the server with edited
 * data. Results are read from the current activity class, view texts, toasts and the API.
 */
package com.melvitro.hivebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.melvitro.hivebox.AppTest;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.CryptoUtils;
import com.melvitro.hivebox.data.UserStore;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.PostTotal;
import com.melvitro.hivebox.ui.activity.CropImageActivity;
import com.melvitro.hivebox.ui.activity.ExpressSearchActivity;
import com.melvitro.hivebox.ui.activity.InviteActivity;
import com.melvitro.hivebox.ui.activity.LoginActivity;
import com.melvitro.hivebox.ui.activity.MainActivity;
import com.melvitro.hivebox.ui.activity.MipcaCaptureActivity;
import com.melvitro.hivebox.ui.activity.NormalActivity;
import com.melvitro.hivebox.ui.activity.PermissionOpeningActivity;
import com.melvitro.hivebox.ui.activity.RankingListActivity;
import com.melvitro.hivebox.ui.activity.RegisterActivity;
import com.melvitro.hivebox.ui.activity.VerifyIdActivity;
import com.melvitro.hivebox.ui.activity.WalletActivity;
import com.melvitro.hivebox.ui.fragment.HomePageFragment;
import com.melvitro.hivebox.ui.fragment.PersonCenterFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import rx.Observable;

import server.Server;

/** Register, reset/change password, web pages, main screen, person centre, scan, push. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountMainTest extends AppTest {
    /**
     * A number the registration tests sign up, and which the reset test expects to be unknown.
     */
    private static final String NEW = "13900000009";

    /**
     * The last URL the shadow WebView was asked to load, not what a page rendered.
     */
    private String loadedUrl(String id) {
        return shadowOf((WebView) app.view(id)).getLastLoadedUrl();
    }

    private Class<?> screen() {
        return app.current().getClass();
    }

    private void login(String mobile, String password) {
        app.type("edit_username", mobile);
        app.type("edit_password", password);
        // Ticks the box only when it is unticked, since a click toggles it; repeated logins leave
        // it ticked.
        if (!((CheckBox) app.view("login_cb")).isChecked()) app.click("login_cb");
        app.click("login_btn");
    }

    /**
     * Collects what the request emits once settle has let the background work finish; it throws
     * IndexOutOfBoundsException if nothing was emitted.
     */
    private <T> T call(Observable<T> request) {
        List<T> got = new ArrayList<>();
        request.subscribe(got::add);
        app.settle();
        return got.get(0);
    }

    private static String wrong(String code) {
        // Always differs from the real code: 000000, or 111111 when the real code is 000000.
        return "000000".equals(code) ? "111111" : "000000";
    }

    private boolean canLogIn(String mobile, String password) {
        // A null answer is read as the server refusing the credentials.
        return call(ApiService.login(mobile, CryptoUtils.encrypt(password), "1")) != null;
    }

    /** The code as a picture file, given to the scanner as what its camera sees once the surface exists. */
    private void scan(String code, BarcodeFormat format, int width, int height) throws Exception {
        BitMatrix m = new MultiFormatWriter().encode(code, format, width, height);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Set modules become opaque black and the rest opaque white, giving a plain two-tone
        // image.
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        // The picture goes through a PNG file in the app's cache directory and is decoded back
        // before it reaches app.frame.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.frame(BitmapFactory.decodeFile(f.getPath()));
    }

    /** Restarts the server with its data file edited. */
    private void serverData(String from, String to) throws Exception {
        // The new server gets its own free port, so the property is pointed at it again.
        server.stop();
        File f = File.createTempFile("data", ".json");
        f.deleteOnExit();
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        // A plain text replace: from must match the file's exact spacing, and every match is
        // changed.
        Files.write(f.toPath(), data.replace(from, to).getBytes(StandardCharsets.UTF_8));
        server = Server.start(0, f.getPath());
        System.setProperty("hivebox.server", "http://127.0.0.1:" + server.port() + "/");
    }

    @Test
    public void registerWithSmsCodeShowsSuccessAndTheAccountLogsIn() throws Exception {
        guideSeen();
        start();
        app.click("text_regist");
        assertEquals(RegisterActivity.class, screen());
        app.type("edit_phonenumber", NEW);
        app.click("btn_vcode");
        // Sending the code disables the button while it counts down.
        assertFalse("the code button counts down", app.view("btn_vcode").isEnabled());
        app.type("edit_pwd", "abc123");
        // The server reports the code it sent for that number; the second argument differs by
        // flow: 1 to register, 2 to reset, 3 to change.
        app.type("edit_vcode", server.smsCode(NEW, "1"));
        app.click("materialcheckbox");
        app.click("btn_regist");
        assertEquals("注册成功！", toast());
        assertEquals("注册成功", text("success_title_tv"));
        app.click("success_btn");
        assertEquals(VerifyIdActivity.class, screen());
        app.type("verify_id_realname", "张三");
        app.type("verify_id_card", "110101199001011237");
        app.click("fvif_company_tr");
        // Picks the third row of the list that the company field opened.
        app.row("rv_recycler", 2);
        app.type("fvif_job_number_cet", "A100");
        app.type("fvif_station_id_cet", "D200");
        app.click("btn_submit");
        assertTrue("the job number is checked for the new account", app.view("verify_id1_submit").isShown());
        app.back();
        app.back();
        app.current().onBackPressed();
        app.back();
        // No activity left means the app closed; the next start shows the login form with the new
        // number filled in.
        assertNull(app.current());
        start();
        assertEquals(NEW, text("text_mobile"));
        app.type("edit_password", "abc123");
        app.click("login_btn");
        assertEquals(MainActivity.class, screen());
    }

    @Test
    public void registerChecksPhonePasswordAgreementAndCode() throws Exception {
        guideSeen();
        start();
        app.click("text_regist");
        // A five-digit number is refused locally: a toast appears and the button stays enabled, so
        // no code was asked for.
        app.type("edit_phonenumber", "12345");
        app.click("btn_vcode");
        assertEquals("请输入正确的手机号码", toast());
        assertTrue(app.view("btn_vcode").isEnabled());
        app.type("edit_phonenumber", NEW);
        app.click("btn_vcode");
        // The order of the checks shows here: phone first, then password length, then the
        // agreement box.
        app.type("edit_pwd", "abc");
        app.click("btn_regist");
        assertEquals("密码为6至20位字母或数字", toast());
        app.type("edit_pwd", "abc123");
        app.click("btn_regist");
        assertEquals("请先阅读并同意用户协议", toast());
        app.click("materialcheckbox");
        app.type("edit_vcode", wrong(server.smsCode(NEW, "1")));
        app.click("btn_regist");
        assertEquals("a wrong code keeps the form", RegisterActivity.class, screen());
        assertEquals("the server's reason shows", "验证码错误", toast());
        // The refused registration leaves no account behind.
        assertFalse(canLogIn(NEW, "abc123"));
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        guideSeen();
        start();
        app.click("text_forgot_pwd");
        assertEquals(NormalActivity.class, screen());
        app.type("edit_phonenumber", NEW);
        app.click("btn_vcode");
        // Asking a code for an unknown number is refused, and the button stays usable.
        assertEquals("该手机号未注册", toast());
        assertTrue(app.view("btn_vcode").isEnabled());
        app.type("edit_phonenumber", MOBILE);
        app.click("btn_vcode");
        app.type("edit_vcode", server.smsCode(MOBILE, "2"));
        app.type("edit_pwd", "newpw1");
        app.type("edit_pwd_re", "newpw1");
        app.click("btn_reset");
        assertEquals("密码重置成功！", toast());
        assertEquals(LoginActivity.class, screen());
        // The old password is now refused, and the new one reaches the main screen.
        login(MOBILE, PASSWORD);
        assertEquals("账号或密码错误", toast());
        login(MOBILE, "newpw1");
        assertEquals(MainActivity.class, screen());
    }

    @Test
    public void changePasswordChecksMatchAndCodeThenTheNewOneWorks() throws Exception {
        guideSeen();
        loggedIn();
        start();
        app.click("rel_user");
        app.click("person_setting_tv");
        app.click("setting_reset_tv");
        // The logged-in number is shown masked and cannot be edited.
        assertEquals("138****0001", text("edit_phonenumber"));
        assertFalse(app.view("edit_phonenumber").isEnabled());
        app.click("btn_vcode");
        // A wrong code with passwords that differ: the match check fails before anything is sent.
        app.type("edit_vcode", wrong(server.smsCode(MOBILE, "3")));
        app.type("edit_pwd", "newpw1");
        app.type("edit_pwd_re", "newpw2");
        app.click("btn_reset");
        assertEquals("两次密码输入不一致！", toast());
        app.type("edit_pwd_re", "newpw1");
        app.click("btn_reset");
        // With matching passwords but the wrong code, the old password still works.
        assertTrue("a wrong code changes nothing", canLogIn(MOBILE, PASSWORD));
        app.type("edit_vcode", server.smsCode(MOBILE, "3"));
        app.click("btn_reset");
        assertEquals("密码修改成功！", toast());
        assertFalse(canLogIn(MOBILE, PASSWORD));
        assertTrue(canLogIn(MOBILE, "newpw1"));
    }

    @Test
    public void protocolPageOpensFromLogin() throws Exception {
        guideSeen();
        start();
        app.click("login_protocol");
        assertEquals(NormalActivity.class, screen());
        assertEquals("用户协议", text("tv_title"));
        assertEquals("http://edms.example/apph5/protocol.html", loadedUrl("webView"));
    }

    @Test
    public void otherWebPagesOpenAndLoadTheirAddress() throws Exception {
        guideSeen();
        loggedIn();
        start();
        // The first advert row opens a web page titled after that advert.
        app.row("advert_vp", 0);
        assertEquals("新人礼", text("tv_title"));
        assertEquals("http://app.example/apph5/active.html", loadedUrl("webView"));
        app.back();
        app.click("abh_msg_center");
        assertTrue(loadedUrl("webView").startsWith("http://edms.example/appnews/news-list.html?companyId=SF&userId="));
        app.back();
        app.click("rel_user");
        app.click("person_help_tv");
        assertEquals("帮助中心", text("tv_title"));
        assertEquals("http://help.example/apph5_2/help.html", loadedUrl("webView"));
        app.back();
        app.click("person_wallet_tv");
        app.click("tv_notice");
        assertEquals("http://app.example/apph5_2/rule-reflect.html", loadedUrl("webView"));
        app.back();
        app.back();
        app.click("rel_home_page");
        app.click("tv_ranklist");
        // Clicks the menu item whose id is Menu.FIRST, then settles so the page it opens can load.
        shadowOf(app.current()).clickMenuItem(Menu.FIRST);
        app.settle();
        assertEquals("http://app.example/apph5/active.html", loadedUrl("wv_h5"));
        app.click("tv_h5_close");
        assertEquals(RankingListActivity.class, screen());
    }

    @Test
    public void mainScreenShowsCountsAdvertsRewardTabsAndExitsOnSecondBack() throws Exception {
        guideSeen();
        loggedIn();
        start();
        FragmentActivity main = (FragmentActivity) app.current();
        // Expected texts are built from the API's own answers, so they follow whatever counts the
        // data file holds.
        PostTotal post = call(ApiService.getPostTotal());
        assertEquals("滞留件：" + post.getStrandedNum() + "\n待取件：" + post.getWaitGetNum(), text("fhp_post_value_tv"));
        assertEquals("待收件：" + call(ApiService.getCompanyStatus()).getCount() + "\n", text("fhp_receive_value_tv"));
        // Exactly one advert page is expected.
        assertEquals(1, ((ViewPager) app.view("advert_vp")).getAdapter().getCount());
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomePageFragment");
        Fragment person = main.getSupportFragmentManager().findFragmentByTag("PersonCenterFragment");
        app.click("rel_user");
        assertTrue(home.isHidden());
        assertFalse(person.isHidden());
        app.click("rel_home_page");
        // Switching back reuses the same fragment instances, hidden and shown rather than made
        // again.
        assertSame(home, main.getSupportFragmentManager().findFragmentByTag("HomePageFragment"));
        assertSame(person, main.getSupportFragmentManager().findFragmentByTag("PersonCenterFragment"));
        assertFalse(home.isHidden());
        assertTrue(person.isHidden());

        assertEquals(View.VISIBLE, app.view("newer_wallet_ib").getVisibility());
        app.click("newer_wallet_ib");
        assertTrue(text("newer_rules_tv").contains("30天内"));
        app.click("newer_receive_btn");
        assertEquals("领取成功", toast());
        assertEquals(WalletActivity.class, screen());
        app.back();

        app.back();
        assertEquals("再按一次退出！", toast());
        // Settle lets the exit window run out, so the next back only warns again and the back
        // after it closes the app.
        app.settle();
        app.back();
        assertEquals("a back a second later only warns again", MainActivity.class, screen());
        app.back();
        assertNull(app.current());
    }

    @Test
    public void rewardNotYetEarnedPopsUpItsRulesAndItsClaimFails() throws Exception {
        guideSeen();
        start();
        login("13800000002", PASSWORD);
        // For this courier the wallet button is hidden and the reward panel is shown at once.
        assertEquals(View.GONE, app.view("newer_wallet_ib").getVisibility());
        assertEquals(View.VISIBLE, app.view("newer_reward_ll").getVisibility());
        app.click("newer_receive_btn");
        assertEquals("未满足领取条件", toast());
        assertEquals(MainActivity.class, screen());
        assertEquals(View.VISIBLE, app.view("newer_wallet_ib").getVisibility());
    }

    @Test
    public void unverifiedCourierIsPromptedAndReviewedOneIsTold() throws Exception {
        // Edits one courier record's status from 2 to 5 before the app starts; the test then
        // expects the verification prompt for that account.
        serverData("\"edmUserType\":\"0\",\"authenticateStatus\":\"2\",\"companyId\":\"ZTO\"",
                "\"edmUserType\":\"0\",\"authenticateStatus\":\"5\",\"companyId\":\"ZTO\"");
        guideSeen();
        start();
        login("13800000003", PASSWORD);
        app.click("tv_express_search");
        assertEquals("您还未通过身份认证，请先认证！", text("dialog_message"));
        app.click("dialog_positive");
        assertEquals(VerifyIdActivity.class, screen());
        app.back();
        app.click("rel_user");
        assertEquals("未认证", text("person_center_status_tv"));
        app.click("person_wallet_tv");
        assertEquals(MainActivity.class, screen());
        app.click("person_center_status_tv");
        assertEquals(VerifyIdActivity.class, screen());
        app.back();
        app.current().onBackPressed();
        app.back();
        // Clearing the saved session makes the next start show the login form again.
        UserSession.getInstance().clear();
        start();
        app.click("text_change_user");
        login("13800000002", PASSWORD);
        app.click("tv_express_search");
        assertEquals("您的身份认证正在审核中，请耐心等待！", text("dialog_message"));
        assertEquals(MainActivity.class, screen());
    }

    @Test
    public void personCentreShowsTheCourierUploadsAvatarAndOpensEntries() throws Exception {
        guideSeen();
        loggedIn();
        start();
        app.click("rel_user");
        assertEquals("认证成功", text("person_center_status_tv"));
        assertEquals("顺丰速运", text("person_center_type_tv"));
        assertEquals("手机号码：138****0001", text("person_center_mobile_tv"));

        ImageView head = (ImageView) app.view("person_center_head_iv");
        // Before any upload the avatar view has no drawable.
        assertNull("no avatar yet", head.getDrawable());
        // With the camera denied, choosing it opens nothing; the camera is then granted so the
        // next choice opens it.
        noCameraUntilAllowed("person_center_head_iv");
        app.click("person_center_head_iv");
        app.row("action_sheet_list", 0);
        // A plain 300x200 image saved as a JPEG and handed over as the camera's photo.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        app.photo(shot);
        assertEquals(CropImageActivity.class, screen());
        app.click("crop_done");
        assertEquals("上传成功！", toast());
        // The server now stores an avatar path for this user.
        assertTrue(call(ApiService.queryPersonalCenter()).getEdmUserAvatar().contains("/files/avatar_U1001_"));
        // The avatar loads after the upload, so settle runs up to 20 times until a drawable
        // appears.
        for (int i = 0; i < 20 && head.getDrawable() == null; i++) app.settle();
        assertNotNull("the uploaded avatar shows", head.getDrawable());

        // Each entry opens its screen, and back returns to the person centre for the next one.
        for (Object[] entry : new Object[][]{{"person_wallet_tv", WalletActivity.class}, {"person_share_tv", InviteActivity.class},
                {"person_authority_manage_tv", PermissionOpeningActivity.class}, {"person_setting_tv", NormalActivity.class}}) {
            app.click((String) entry[0]);
            assertEquals(entry[1], screen());
            app.back();
        }
    }

    @Test
    public void scanLoginFromMainAndWaybillIntoExpressSearch() throws Exception {
        guideSeen();
        loggedIn();
        start();
        app.click("main_scan");
        assertEquals(MipcaCaptureActivity.class, screen());
        // A locker QR code logs in at that locker and returns to the main screen.
        scan("http://app.example/scan/HB0001", BarcodeFormat.QR_CODE, 300, 300);
        assertEquals(MainActivity.class, screen());
        assertEquals("扫码登录成功！", toast());

        app.click("tv_express_search");
        assertEquals(ExpressSearchActivity.class, screen());
        shadowOf(app.current()).clickMenuItem(Menu.FIRST);
        app.settle();
        // A 1D waybill barcode fills the search field, and the search screen stays open.
        scan("SF1000000001", BarcodeFormat.CODE_128, 400, 120);
        assertEquals(ExpressSearchActivity.class, screen());
        assertEquals("SF1000000001", text("et_search_express"));
    }

    @Test
    public void scanRejectsWhatIsNoLockerOrWaybillCode() throws Exception {
        guideSeen();
        loggedIn();
        start();
        app.click("main_scan");
        // Plain text is no locker code, an unknown locker id fails the login, and a malformed
        // waybill leaves the search field empty.
        scan("hello", BarcodeFormat.QR_CODE, 300, 300);
        assertEquals("未扫描到柜机二维码信息!", toast());
        app.click("main_scan");
        scan("http://app.example/scan/HB9999", BarcodeFormat.QR_CODE, 300, 300);
        assertEquals("扫码登录异常！", toast());
        app.click("tv_express_search");
        shadowOf(app.current()).clickMenuItem(Menu.FIRST);
        app.settle();
        scan("SF-1", BarcodeFormat.CODE_128, 400, 120);
        assertEquals("运单号格式不正确!", toast());
        assertEquals("", text("et_search_express"));
    }

    @Test
    public void pushMessageCountsUnreadAndOpenedNotificationOpensMain() throws Exception {
        guideSeen();
        loggedIn();
        start();
        assertEquals(View.GONE, app.view("view_point").getVisibility());
        // Only message type 12 counts toward the unread badge; type 3 leaves it at zero.
        app.push("MESSAGE_RECEIVED", "{\"msgType\":\"3\"}");
        assertEquals("only message-centre pushes count", 0, UserStore.getUnreadCount());
        app.push("MESSAGE_RECEIVED", "{\"msgType\":\"12\"}");
        assertEquals(1, UserStore.getUnreadCount());
        assertEquals(View.VISIBLE, app.view("view_point").getVisibility());
        // Opening the notification shows a page over the main screen, and the push extra reaches
        // MainActivity's intent unchanged.
        app.push("NOTIFICATION_OPENED", "{\"msgType\":\"12\"}");
        assertEquals(NormalActivity.class, screen());
        app.back();
        assertEquals(MainActivity.class, screen());
        assertEquals("{\"msgType\":\"12\"}", app.current().getIntent().getStringExtra("jpush_extra_data"));
    }
}
