/*
 * Installs RxJava hooks that wrap the io, computation and new-thread schedulers. Each wrapped
 * one-shot task with a delay of two seconds or less raises PENDING when scheduled and lowers it
 * once, when it runs or is cancelled; DELAYED counts the part of those tasks scheduled with a
 * positive delay. track() resets the counters and installs the wrappers, and virtualTime() then
 * replaces the computation hook with a counted, lock-guarded TestScheduler whose time moves only
 * through advance(). Periodic tasks and longer delays pass through uncounted, so a PENDING of zero
 * means no short work is left.
 */
package com.melvitro.hivebox;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Counts the app's background work in flight (server calls, short delays) on the rx schedulers, so that the
 * driver knows when the app has settled. Periodic work (countdowns) and delays over two seconds are not counted.
 */
final class RxWork {
    /**
     * Tasks scheduled but not yet run or cancelled; each task lowers it at most once through its
     * finish action.
     */
    static final AtomicInteger PENDING = new AtomicInteger();
    /** Of the pending work, what waits for a delay. */
    static final AtomicInteger DELAYED = new AtomicInteger();

    private RxWork() {
    }

    /**
     * Resetting the counters first drops counts left from an earlier run in the same JVM.
     */
    static void track() {
        PENDING.set(0);
        DELAYED.set(0);
        // Each hook receives the library's scheduler and returns it wrapped by tracking().
        RxJavaHooks.setOnIOScheduler(RxWork::tracking);
        RxJavaHooks.setOnComputationScheduler(RxWork::tracking);
        RxJavaHooks.setOnNewThreadScheduler(RxWork::tracking);
    }

    /**
     * Makes the computation scheduler a virtual clock, still counted, that only {@link #advance} moves; the clock
     * is locked so that other threads can schedule on it while the main thread moves it.
     */
    static TestScheduler virtualTime() {
        // A fresh clock starting at time zero on each call; it is the only clock the hook
        // installed below uses.
        TestScheduler clock = new TestScheduler();
        // Every scheduling call and every cancel takes the monitor of clock, the same one
        // advance() holds, so a task scheduled from another thread cannot change the clock's queue
        // while advanceTimeBy is running its tasks.
        Scheduler locked = new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker w = clock.createWorker();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        // The immediate form is a zero delay, so it runs on the next advance(),
                        // even one of 0 ms.
                        return schedule(action, 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        synchronized (clock) {
                            Subscription s = w.schedule(action, delay, unit);
                            // Cancelling also takes the lock, so it cannot race a running advance.
                            return Subscriptions.create(() -> {
                                synchronized (clock) {
                                    s.unsubscribe();
                                }
                            });
                        }
                    }

                    @Override
                    public void unsubscribe() {
                        synchronized (clock) {
                            w.unsubscribe();
                        }
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return w.isUnsubscribed();
                    }

                    @Override
                    public long now() {
                        return clock.now();
                    }
                };
            }

            @Override
            public long now() {
                return clock.now();
            }
        };
        // Replaces any computation hook set before, track()'s included; the scheduler passed in is
        // ignored, and the locked clock is still wrapped by tracking() so its tasks are counted.
        RxJavaHooks.setOnComputationScheduler(s -> tracking(locked));
        // Callers keep the clock to pass to advance().
        return clock;
    }

    /**
     * Runs on the calling thread every clock task due within the next ms milliseconds while
     * holding the lock. For example, a task scheduled 1500 ms ahead does not run on advance(clock,
     * 1000), then runs on a following advance(clock, 500).
     */
    static void advance(TestScheduler clock, long ms) {
        synchronized (clock) {
            clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Wraps any scheduler so that each of its workers counts its short one-shot tasks.
     */
    private static Scheduler tracking(Scheduler inner) {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker w = inner.createWorker();
                // Holds the inner worker and one finish action per task, so unsubscribing the
                // wrapper cancels the inner worker and lowers every count it raised.
                CompositeSubscription all = new CompositeSubscription(w);
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        return schedule(action, 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        // Delays over 2000 ms, such as a 3 s timeout, go to the inner worker
                        // uncounted; exactly 2000 ms is still counted.
                        if (unit.toMillis(delay) > 2000) return w.schedule(action, delay, unit);
                        // Makes finish run once: completion, cancelling the task and unsubscribing
                        // the worker can each call it, but the counters drop only the first time.
                        AtomicBoolean done = new AtomicBoolean();
                        // Tests the raw delay, so any positive amount in any unit counts as
                        // delayed.
                        boolean delayed = delay > 0;
                        PENDING.incrementAndGet();
                        if (delayed) DELAYED.incrementAndGet();
                        Action0 finish = () -> {
                            if (done.compareAndSet(false, true)) {
                                PENDING.decrementAndGet();
                                if (delayed) DELAYED.decrementAndGet();
                            }
                        };
                        // finish sits in a finally, so a task that throws still lowers the counts.
                        Subscription s = w.schedule(() -> {
                            try {
                                action.call();
                            } finally {
                                finish.call();
                            }
                        }, delay, unit);
                        all.add(Subscriptions.create(finish));
                        // Cancelling before the task runs lowers the counts at once, because the
                        // wrapped action will then never run.
                        return Subscriptions.create(() -> {
                            s.unsubscribe();
                            finish.call();
                        });
                    }

                    @Override
                    public Subscription schedulePeriodically(Action0 action, long initialDelay, long period, TimeUnit unit) {
                        // A periodic task never ends by itself and would keep PENDING above zero,
                        // so it goes to the inner worker untouched.
                        return w.schedulePeriodically(action, initialDelay, period, unit);
                    }

                    @Override
                    public void unsubscribe() {
                        all.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return all.isUnsubscribed();
                    }
                };
            }
        };
    }
}
