// Stand-in for the MPAndroidChart 3.x library (not served): a pooled float point.
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

public class MPPointF {
    private static final ArrayDeque<MPPointF> POOL = new ArrayDeque<>();

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        MPPointF p;
        synchronized (POOL) {
            p = POOL.poll();
        }
        if (p == null) {
            p = new MPPointF();
        }
        p.x = x;
        p.y = y;
        return p;
    }

    public static MPPointF getInstance() {
        return getInstance(0f, 0f);
    }

    public static MPPointF getInstance(MPPointF copy) {
        return getInstance(copy.x, copy.y);
    }

    public static void recycleInstance(MPPointF instance) {
        if (instance == null) {
            return;
        }
        synchronized (POOL) {
            // Silently drops duplicates and points past 64; the library's pool throws on a double
            // recycle and grows when full.
            if (POOL.size() < 64 && !POOL.contains(instance)) {
                POOL.push(instance);
            }
        }
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
