/*
 * Checks ApiService's answers when its base URL points at a loopback port with no server behind
 * it. await() subscribes, then idles the main looper every 5 ms for up to ten seconds until a
 * value arrives, and fails the test if none does. The test expects logout to give a result with
 * code -1 and the company list to give null.
 */
package com.melvitro.hivebox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvitro.hivebox.model.response.Result;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/** The app's own error path: ApiService's answers when no server is reachable. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    /** The one value the call emits, delivered on the main looper. */
    private static <T> T await(Observable<T> call) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        call.subscribe(v -> {
            value.set(v);
            done.set(true);
        });
        for (long end = System.currentTimeMillis() + 10_000; !done.get() && System.currentTimeMillis() < end; ) {
            // Values are delivered on the main looper, so the subscriber runs only while the
            // looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", done.get());
        return value.get();
    }

    private static String code(Observable<Result> call) throws InterruptedException {
        return await(call).getCode();
    }

    @Test
    public void unreachableServer() throws Exception {
        // Port 1 on loopback has nothing listening, so each call fails at connect.
        System.setProperty("hivebox.server", "http://127.0.0.1:1/");
        assertEquals("-1", code(ApiService.logout()));
        assertNull(await(ApiService.getCompanies()));
    }
}
