package com.melvitro.hivebox;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Command-line entry of the start: runs {@link AppLauncher} (the app under Robolectric) through JUnitCore. */
public final class RunApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "app ended (" + result.getRunTime() + " ms)" : "app FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
