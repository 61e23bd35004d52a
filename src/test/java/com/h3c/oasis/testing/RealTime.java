package com.h3c.oasis.testing;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits with the main looper's clock kept in step with the wall clock, for screens that time one
 * phase with Handler delays (looper time) and sample it with Rx timers (wall-clock time), as a
 * phone does; AppDriver.waitUntil runs the looper ahead of the wall clock.
 */
public final class RealTime {

    private RealTime() {
    }

    public static void waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long start = System.currentTimeMillis();
        long last = start;
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            if (now - start > timeoutMillis) {
                throw new AssertionError("condition not met in " + timeoutMillis + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
