package com.h3c.oasis.testing;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.function.LongSupplier;

/**
 * The phone's traffic counters (TrafficStats) for tests that measure speed: they report the bytes
 * that the test's sources say went through (a stand-in server's own counts), where Robolectric's
 * shadow reports none. Use with @Config(shadows = PhoneTraffic.class).
 */
@Implements(TrafficStats.class)
public class PhoneTraffic {
    public static volatile LongSupplier received = () -> 0;
    public static volatile LongSupplier sent = () -> 0;

    @Implementation
    protected static long getUidRxBytes(int uid) {
        return received.getAsLong();
    }

    @Implementation
    protected static long getUidTxBytes(int uid) {
        return sent.getAsLong();
    }

    @Implementation
    protected static long getTotalRxBytes() {
        return received.getAsLong();
    }

    @Implementation
    protected static long getTotalTxBytes() {
        return sent.getAsLong();
    }

    @Resetter
    public static void reset() {
        received = () -> 0;
        sent = () -> 0;
    }
}
