/*
 * Checks where start() routes from stored state: to the guide on first run, to login once the
 * guide was seen, to the main screen with a stored session, to quick login when only the mobile is
 * kept, and to a toast and close without a network. It also steps through login's checks in their
 * order, then the quick-login and change-user paths. Each test sets its state with guideSeen,
 * loggedIn or UserSession.clear() before start().
 */
package com.melvitro.hivebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melvitro.hivebox.AppTest;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.ui.activity.GuideActivity;
import com.melvitro.hivebox.ui.activity.LoginActivity;
import com.melvitro.hivebox.ui.activity.LoginWithMobileActivity;
import com.melvitro.hivebox.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start's routing, the guide, login, quick login. */
public class StartLoginTest extends AppTest {

    @Test
    public void firstRunShowsTheGuideThenLogin() throws Exception {
        start();
        assertEquals(GuideActivity.class, app.current().getClass());
        // Selecting page 2 of the guide leads on to login.
        app.row("guide_viewpager", 2);
        assertEquals(LoginActivity.class, app.current().getClass());
        app.back();
        start();
        assertEquals("the guide shows once", LoginActivity.class, app.current().getClass());
    }

    @Test
    public void storedSessionOpensMainAndStoredMobileOpensQuickLogin() throws Exception {
        guideSeen();
        loggedIn();
        start();
        assertEquals(MainActivity.class, app.current().getClass());
        app.finishAll();
        // Clearing the session drops the login while the mobile stays stored, so the next start
        // offers quick login.
        UserSession.getInstance().clear();
        start();
        assertEquals(LoginWithMobileActivity.class, app.current().getClass());
    }

    @Test
    public void withoutNetworkTheStartToastsAndCloses() throws Exception {
        guideSeen();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the start toasts and finishes, leaving no current activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals("网络出现了问题，请检查设置！", toast());
        assertNull(app.current());
    }

    @Test
    public void loginChecksInOrderThenOpensMain() throws Exception {
        guideSeen();
        start();
        // Ten digits, one short of a mobile number.
        app.type("edit_username", "1380000000");
        app.click("login_btn");
        assertNull("the button is off until both fields hold text", toast());
        app.type("edit_password", "wrong1");
        app.click("login_btn");
        assertEquals("请输入正确的手机号码！", toast());
        app.type("edit_username", MOBILE);
        // A password of only spaces counts as empty.
        app.type("edit_password", "  ");
        app.click("login_btn");
        assertEquals("请输入密码！", toast());
        app.type("edit_password", "wrong1");
        app.click("login_btn");
        assertEquals("请同意《星云快递柜快递员使用协议》", toast());
        // Ticking the agreement clears that check; the wrong password is then refused, and login
        // stays open.
        app.click("login_cb");
        app.click("login_btn");
        assertEquals(LoginActivity.class, app.current().getClass());
        assertEquals("账号或密码错误", toast());
        app.type("edit_password", PASSWORD);
        app.click("login_btn");
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals(MOBILE, UserSession.getInstance().getPhone());
    }

    @Test
    public void quickLoginForTheStoredUserAndChangeUser() throws Exception {
        guideSeen();
        loggedIn();
        UserSession.getInstance().clear();
        start();
        // Quick login shows the stored mobile, and change-user switches to the full login screen.
        assertEquals(MOBILE, text("text_mobile"));
        app.click("text_change_user");
        assertEquals(LoginActivity.class, app.current().getClass());
        app.back();
        // A fresh start returns to quick login, where the password alone logs in.
        start();
        app.type("edit_password", PASSWORD);
        app.click("login_btn");
        assertEquals(MainActivity.class, app.current().getClass());
    }
}
