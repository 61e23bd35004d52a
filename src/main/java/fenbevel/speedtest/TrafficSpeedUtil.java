/*
 * Estimates device-wide upload and download rates in kB/s by sampling TrafficStats totals and
 * comparing each sample with the previous one held in static fields. Each direction keeps its own
 * last time and last kB count. A time of 0 means unseeded, so the first call after class load or
 * after resetSpeedStats() only records a sample and returns 0. This state is shared by every
 * caller in the process.
 */
package fenbevel.speedtest;

import android.net.TrafficStats;
import android.util.Log;

/**
 * 根据TrafficStats的总流量计算网络速率，单位是kB/s
 */
public final class TrafficSpeedUtil {

    public static long lastTxTime;
    public static long lastRxTime;
    public static long lastTxBytes;
    public static long lastRxBytes;

    public static void resetSpeedStats() {
        lastTxTime = 0;
        lastRxTime = 0;
        lastTxBytes = 0;
        lastRxBytes = 0;
        Log.d("TSUtil", "initTime: " + lastRxBytes);
    }

    public static long getTxNetSpeed(int uid) {
        if (lastTxTime == 0) {
            lastTxTime = System.currentTimeMillis();
            // Totals are divided by 1024, so stored counts are in kB. When the UID's received-byte
            // counter reports UNSUPPORTED, the total is taken as 0 instead.
            lastTxBytes = TrafficStats.getUidRxBytes(uid)
                    == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getTotalTxBytes() / 1024;
            return 0;
        }

        long nowTotalTxBytes = TrafficStats.getUidRxBytes(uid)
                == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getTotalTxBytes() / 1024;
        long nowTimeStamp = System.currentTimeMillis();
        Log.d("TSUtil", "getTxNetSpeed: "
                + "nowTotalTxBytes = " + nowTotalTxBytes
                + "lastTotalTxBytes = " + lastTxBytes
                + "nowTimeStamp = " + nowTimeStamp
                + "lastTimeStamp = " + lastTxTime
        );
        long calculationTime = nowTimeStamp - lastTxTime;
        long speed = 0;
        // Two calls in the same millisecond leave speed at 0 rather than dividing by zero.
        if (calculationTime != 0) {
            // For example, 512 kB more over 2000 ms gives 512 * 1000 / 2000 = 256 kB/s; integer
            // division drops any fraction.
            speed = ((nowTotalTxBytes - lastTxBytes) * 1000 / calculationTime);
        }
        // The sample is stored after every computed call, so each result covers only the interval
        // since the previous call.
        lastTxTime = nowTimeStamp;
        lastTxBytes = nowTotalTxBytes;
        Log.d("TSUtil", "网络-x-速度上行:" + speed + " kB/s");
        return speed;
    }

    public static long getRxNetSpeed(int uid) {
        if (lastRxTime == 0) {
            lastRxTime = System.currentTimeMillis();
            lastRxBytes = TrafficStats.getUidRxBytes(uid)
                    == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getTotalRxBytes() / 1024;
            return 0;
        }

        long nowTotalRxBytes = TrafficStats.getUidRxBytes(uid)
                == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getTotalRxBytes() / 1024;
        long nowTimeStamp = System.currentTimeMillis();
        Log.d("TSUtil", "getRxNetSpeed: "
                + "nowTotalRxBytes = " + nowTotalRxBytes
                + "lastTotalRxBytes = " + lastRxBytes
                + "nowTimeStamp = " + nowTimeStamp
                + "lastTimeStamp = " + lastRxTime
        );
        long calculationTime = nowTimeStamp - lastRxTime;

        long speed = 0;
        if (calculationTime != 0) {
            speed = ((nowTotalRxBytes - lastRxBytes) * 1000 / calculationTime);
            Log.d("TSUtil", "getRxNetSpeed: RxByte = " + (nowTotalRxBytes - lastRxBytes)
                + "   time = " + (nowTimeStamp - lastRxTime)
                + "   speedRx = " + speed);
        }

        lastRxTime = nowTimeStamp;
        lastRxBytes = nowTotalRxBytes;
        Log.d("TSUtil", "网络-x-速度下行:" + speed + " kB/s");
        return speed;
    }

}
