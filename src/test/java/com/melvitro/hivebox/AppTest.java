package com.melvitro.hivebox;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.AppUtil;
import com.melvitro.hivebox.common.util.CryptoUtils;
import com.melvitro.hivebox.data.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/** Base of the screen tests: the stand-in server on a free port, and the app driven from its start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** An approved courier of the server's data file. */
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "123456";

    protected Server server;
    protected AppDriver app;

    @Before
    public void startServer() throws Exception {
        server = Server.start(0, "stubs/server/data.json");
        System.setProperty("hivebox.server", "http://127.0.0.1:" + server.port() + "/");
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.finishAll();
        server.stop();
    }

    /** Marks the guide as seen, as a second start of the app finds it. */
    protected static void guideSeen() {
        UserStore.saveVersionCode(AppUtil.getVersionCode(RuntimeEnvironment.getApplication()));
    }

    /** Logs the courier in through the API, leaving the session a later start finds. */
    protected void loggedIn() {
        ApiService.login(MOBILE, CryptoUtils.encrypt(PASSWORD), "1").subscribe();
        app.settle();
    }

    /** Starts the app from its launcher activity and lets it settle. */
    protected void start() throws Exception {
        app.launch();
        app.settle();
    }

    /** The text that the view with that id shows. */
    protected String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    /** Pulls the swipe-refresh layout with that id down, as a finger does. */
    protected void pull(String idName) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(app.view(idName), "mListener").onRefresh();
        app.settle();
    }

    /** With the camera not allowed, picking the camera for that photo opens none; then the camera is allowed. */
    protected void noCameraUntilAllowed(String photoId) {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        app.click(photoId);
        app.row("action_sheet_list", 0);
        assertFalse("no camera before it is allowed", app.otherApps().toString().contains("IMAGE_CAPTURE"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
