package com.melvitro.hivebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.client.android.camera.CameraManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import rx.schedulers.TestScheduler;

/**
 * The host's part of the start and of the screen tests: keeps the app's activity stack the way the system would
 * (starts what the app starts, honours CLEAR_TASK / CLEAR_TOP, finishes, hands results back), lets time pass on
 * the main looper, and finds views by their id names. It also plays the device's part: its position, the camera
 * and gallery apps, the scanner's camera, push messages and the keyboard's action key.
 */
public class AppDriver {
    private static final long STEP_MS = 50;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** For each activity started for a result, the activity that asked for it. */
    private final List<ActivityController<? extends Activity>> callers = new ArrayList<>();
    /** The outside app's screen (camera, gallery) that the app last asked a result of, and the activity that asked. */
    private ShadowActivity.IntentForResult outside;
    private ActivityController<? extends Activity> outsideCaller;
    /** The rx computation clock when it is virtual (the start), else null. */
    private TestScheduler clock;
    private final List<String> otherApps = new ArrayList<>();

    public AppDriver() {
        RxWork.track();
    }

    /** Starts the manifest's launcher activity, as the home screen does, the user having allowed its permissions. */
    public Activity launch() throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        return start(main.setClassName(app, name), -1);
    }

    /** Makes the rx computation clock virtual: it moves with the main looper's clock, as the app settles and in {@link #waitSeconds(long)}. */
    public void virtualTime() {
        clock = RxWork.virtualTime();
    }

    /** Gives the device a GPS fix at that point. */
    public static void position(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper while work comes in (server answers, delays), following started and finished activities. */
    public void settle() {
        settle(10_000);
    }

    public void settle(long maxMs) {
        settle(maxMs, true);
    }

    /** With {@code delays} false, work that waits for a delay does not hold the app unsettled. */
    private void settle(long maxMs, boolean delays) {
        ShadowLooper main = main();
        long quietSince = System.currentTimeMillis();
        for (long start = quietSince; System.currentTimeMillis() - start < maxMs; ) {
            int pending = RxWork.PENDING.get() - (delays ? 0 : RxWork.DELAYED.get());
            boolean busy = !main.isIdle() || pending > 0;
            main.idle();
            busy |= follow();
            if (busy) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 200) return;
            sleep();
            if (clock != null) RxWork.advance(clock, STEP_MS);
            main.idleFor(Duration.ofMillis(STEP_MS));
            if (current() != null) for (View w : windows()) animate(w);
        }
    }

    /**
     * The view with that id that is on the screen, in the topmost window that has one; else one that is shown but
     * scrolled out of sight; else any view with it on the activity.
     */
    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View v = id == 0 ? null : onScreen(x -> x.getId() == id && x.getGlobalVisibleRect(new Rect()));
        if (v == null && id != 0) v = onScreen(x -> x.getId() == id);
        if (v == null && id != 0) v = current().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on " + current().getClass().getSimpleName());
        return v;
    }

    /** The first shown view that matches, in the topmost window that has one. */
    private View onScreen(Predicate<View> match) {
        for (View root : windows()) {
            View found = shown(root, match);
            if (found != null) return found;
        }
        return null;
    }

    private static View shown(View v, Predicate<View> match) {
        if (!v.isShown()) return null;
        if (match.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the views' scroll animations (a pager turning to its page) as drawing a frame would. */
    private static void animate(View v) {
        v.computeScroll();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) animate(((ViewGroup) v).getChildAt(i));
    }

    /** The windows on the screen, topmost first: the dialogs and popups over the current activity, then the activity. */
    public List<View> windows() {
        View decor = current().getWindow().getDecorView();
        List<View> all = ((ShadowWindowManagerImpl) Shadow.extract(current().getSystemService(Context.WINDOW_SERVICE))).getViews();
        List<View> out = new ArrayList<>();
        for (int i = all.size() - 1; i > all.lastIndexOf(decor) && all.contains(decor); i--) {
            if (all.get(i).isShown()) out.add(all.get(i));
        }
        out.add(decor);
        return out;
    }

    /** Clicks the view, or its parent when the view itself has no click handler; a disabled view takes no click. */
    public void click(String idName) {
        View v = view(idName);
        if (v.isEnabled() && !v.performClick() && v.getParent() instanceof View) ((View) v.getParent()).performClick();
        settle();
    }

    /** A finger's tap at that point of the screen (window coordinates, as the print gives them): the topmost window with a clickable view there gets it. */
    public void touch(int x, int y) {
        List<View> windows = windows();
        View target = windows.get(windows.size() - 1);
        for (View w : windows) {
            if (clickableAt(w, x, y)) {
                target = w;
                break;
            }
        }
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static boolean clickableAt(View v, int x, int y) {
        if (!v.isShown()) return false;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return false;
        if (v.isClickable()) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickableAt(((ViewGroup) v).getChildAt(i), x, y)) return true;
        }
        return false;
    }

    /** The page in the shown web view calls the app's JavaScript interface of that name, as its script would. */
    public void page(String name, String method, String text) throws Exception {
        WebView web = (WebView) onScreen(v -> v instanceof WebView);
        if (web == null) throw new IllegalArgumentException("no web page on the screen");
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        if (bridge == null) throw new IllegalArgumentException("the page has no interface " + name);
        Method m = bridge.getClass().getMethod(method, String.class);
        if (!m.isAnnotationPresent(JavascriptInterface.class)) throw new IllegalArgumentException(method + " is not open to the page");
        m.invoke(bridge, text);
        settle();
    }

    /** The other apps (dialer, SMS, browser, share sheet, camera) that the app has opened since the last call, a line each. */
    public List<String> otherApps() {
        List<String> opened = new ArrayList<>(otherApps);
        otherApps.clear();
        return opened;
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        settle();
    }

    /**
     * Presses Back: a dialog or popup over the activity gets it first, as on the device. It does not wait for the
     * app's delays, so that a second Back can come within them (press twice to leave).
     */
    public void back() {
        List<View> windows = windows();
        if (windows.size() > 1) {
            windows.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            windows.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            current().onBackPressed();
        }
        settle(10_000, false);
    }

    /** Taps the shown view with that text or description, or its nearest clickable parent; in a list, picks its row. */
    public void tap(String text) {
        View v = onScreen(x -> shows(x, text, true));
        if (v == null) v = onScreen(x -> shows(x, text, false));
        if (v == null) throw new IllegalArgumentException("nothing on the screen shows \"" + text + "\"");
        for (View at = v; ; at = (View) at.getParent()) {
            if (at.isClickable()) {
                if (at.isEnabled()) at.performClick();
                break;
            }
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                break;
            }
            if (!(at.getParent() instanceof View)) {
                v.performClick();
                break;
            }
        }
        settle();
    }

    /** Whether the view, in sight, shows that text (whole, or within its own) or description. */
    private static boolean shows(View v, String text, boolean whole) {
        CharSequence label = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() : v.getContentDescription();
        return label != null && (whole ? label.toString().equals(text) : label.toString().contains(text))
                && v.getGlobalVisibleRect(new Rect());
    }

    /** Presses the keyboard's action key (search, done, ...) on that field. */
    public void key(String idName) {
        TextView field = (TextView) view(idName);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        settle();
    }

    /** The camera or gallery that the app asked for last answers with the image file, as that app would. */
    public void photo(File image) throws IOException {
        if (outside == null) throw new IllegalStateException("the app has asked for no camera or gallery");
        Uri output = outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent data = null;
        if (output != null) {
            Files.copy(image.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            data = new Intent().setData(Uri.fromFile(image.getAbsoluteFile()));
        }
        int code = outside.requestCode;
        outside = null;
        if (stack.contains(outsideCaller)) shadowOf(outsideCaller.get()).callOnActivityResult(code, Activity.RESULT_OK, data);
        settle();
    }

    /** Shows the open scanner's camera that picture, once its preview surface exists. */
    public void frame(Bitmap picture) {
        SurfaceHolder holder = ((SurfaceView) view("preview_view")).getHolder();
        CameraManager.setFrame(picture);
        for (SurfaceHolder.Callback c : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            c.surfaceCreated(holder);
        }
        settle();
    }

    /** A push message arrives as the push service delivers it: its broadcast with that action and extra. */
    public void push(String action, String extra) {
        app.sendBroadcast(new Intent(action.contains(".") ? action : "cn.jpush.android.intent." + action)
                .addCategory(app.getPackageName()).setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extra));
        settle();
    }

    /** Lets that much of the app's time pass: its handlers and delays, and the rx timers when the clock is virtual. */
    public void waitSeconds(long seconds) {
        for (long ms = 0; ms < seconds * 1000; ms += STEP_MS) {
            if (clock != null) RxWork.advance(clock, STEP_MS);
            main().idleFor(Duration.ofMillis(STEP_MS));
            if (follow() || RxWork.PENDING.get() > 0) settle();
        }
        settle();
    }

    /** Picks row {@code position} of a list (ListView/GridView or RecyclerView), page {@code position} of a pager, or that tab. */
    public void row(String idName, int position) {
        View list = view(idName);
        if (!list.isEnabled()) {
            // a disabled list takes no touch
        } else if (list instanceof ViewPager) {
            ViewPager pager = (ViewPager) list;
            pager.setCurrentItem(position, false);
            main().idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() - pager.getScrollX() == 0) page.performClick();
            }
        } else if (list instanceof TabLayout) {
            ((TabLayout) list).getTabAt(position).select();
        } else if (list instanceof RadioGroup) {
            for (int i = 0, n = 0; i < ((RadioGroup) list).getChildCount(); i++) {
                View b = ((RadioGroup) list).getChildAt(i);
                if (b instanceof RadioButton && n++ == position) b.performClick();
            }
        } else if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            a.performItemClick(a.getChildAt(position - a.getFirstVisiblePosition()), position, a.getItemIdAtPosition(position));
        } else {
            RecyclerView r = (RecyclerView) list;
            r.scrollToPosition(position);
            main().idle();
            r.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        settle();
    }

    private Activity start(Intent intent, int requestCode) {
        int flags = intent.getFlags();
        String cls = intent.getComponent().getClassName();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) c.get().finish();
            dropFinished();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTask(intent)) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (!stack.get(i).get().getClass().getName().equals(cls)) continue;
                for (int j = stack.size() - 1; j > i; j--) stack.get(j).get().finish();
                dropFinished();
                stack.get(i).newIntent(intent);
                return current();
            }
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.get().isFinishing()) below.pause();
        ActivityController<? extends Activity> c;
        try {
            c = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null && !below.get().isFinishing()) below.stop();
        stack.add(c);
        requestCodes.add(requestCode);
        callers.add(requestCode >= 0 ? below : null);
        return c.get();
    }

    /** An intent for another app: its action, data and text; a chooser's own intent inside it. */
    private static String describe(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        StringBuilder b = new StringBuilder(intent.getAction() == null ? "(no action)" : intent.getAction());
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && inner != null) b.append(" of ").append(describe(inner));
        if (intent.getData() != null) b.append(' ').append(intent.getData());
        String text = intent.getStringExtra(Intent.EXTRA_TEXT) != null ? intent.getStringExtra(Intent.EXTRA_TEXT) : intent.getStringExtra("sms_body");
        if (text != null) b.append(" \"").append(text).append('"');
        return b.toString();
    }

    private boolean singleTask(Intent intent) {
        try {
            return app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean follow() {
        boolean changed = false;
        for (ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult(); next != null;
                next = shadowOf(app).getNextStartedActivityForResult()) {
            if (next.intent.getComponent() == null || !next.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                otherApps.add(describe(next.intent));
                if (next.requestCode >= 0) {
                    outside = next;
                    outsideCaller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                }
                continue; // an outside app's screen (share sheet, dialer, browser, camera): not this app's to run
            }
            start(next.intent, next.requestCode);
            changed = true;
        }
        shadowOf(app).clearNextStartedActivities();
        return dropFinished() || changed;
    }

    /** Destroys finished activities, handing each result to the activity that asked for it; the one on top is resumed. */
    private boolean dropFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            boolean top = i == stack.size() - 1;
            int code = requestCodes.remove(i);
            ActivityController<? extends Activity> caller = callers.remove(i);
            ShadowActivity finished = shadowOf(c.get());
            c.pause().stop().destroy();
            stack.remove(i);
            changed = true;
            if (caller != null && stack.contains(caller) && !caller.get().isFinishing()) {
                shadowOf(caller.get()).callOnActivityResult(code, finished.getResultCode(), finished.getResultIntent());
            }
            if (top && !stack.isEmpty() && !current().isFinishing()) {
                stack.get(stack.size() - 1).restart().resume();
            }
        }
        return changed;
    }

    private static ShadowLooper main() {
        return shadowOf(Looper.getMainLooper());
    }

    private static void sleep() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Finishes and destroys every activity left, as leaving the app does; their bus subscriptions end with them. */
    public void finishAll() {
        for (ActivityController<? extends Activity> c : stack) c.get().finish();
        dropFinished();
    }

    /**
     * The device's media scanner, which the system asks about a camera request's file Uri (target SDK below 30):
     * it answers with the file's own Uri, which the camera then writes.
     */
    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            if (arg != null) scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
