package com.melvitro.hivebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of the start and of the job tests: keeps the app's activity stack the way the system would
 * (starts what the app starts, honours CLEAR_TASK / CLEAR_TOP, finishes, hands results back), lets time pass on
 * the main looper, and finds views by their id names.
 */
public class AppDriver {
    private static final long STEP_MS = 50;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** For each activity started for a result, the activity that asked for it. */
    private final List<ActivityController<? extends Activity>> callers = new ArrayList<>();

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

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper while work comes in (server answers, delays), following started and finished activities. */
    public void settle() {
        settle(10_000);
    }

    public void settle(long maxMs) {
        ShadowLooper main = main();
        long quietSince = System.currentTimeMillis();
        for (long start = quietSince; System.currentTimeMillis() - start < maxMs; ) {
            boolean busy = !main.isIdle() || RxWork.PENDING.get() > 0;
            main.idle();
            busy |= follow();
            if (busy) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 200) return;
            sleep();
            main.idleFor(Duration.ofMillis(STEP_MS));
        }
    }

    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog d = ShadowDialog.getLatestDialog();
        View v = id == 0 ? null : d != null && d.isShowing() ? d.findViewById(id) : null;
        if (v == null && id != 0) v = current().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on " + current().getClass().getSimpleName());
        return v;
    }

    public void click(String idName) {
        View v = view(idName);
        if (!v.performClick() && v.getParent() instanceof View) ((View) v.getParent()).performClick();
        settle();
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        settle();
    }

    public void back() {
        current().onBackPressed();
        settle();
    }

    /** Picks row {@code position} of a list (ListView/GridView or RecyclerView), or page {@code position} of a pager. */
    public void row(String idName, int position) {
        View list = view(idName);
        if (list instanceof ViewPager) {
            ViewPager pager = (ViewPager) list;
            pager.setCurrentItem(position, false);
            main().idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() - pager.getScrollX() == 0) page.performClick();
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
                continue; // an outside app's screen (share sheet, dialer, browser): not this app's to run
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

    /** The device's media scanner, which the system asks about a camera request's file Uri (target SDK below 30). */
    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
