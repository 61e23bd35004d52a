/*
 * Closes a stream, reader or response quietly; null is ignored.
 */
package com.h3c.oasis.base.utils;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtil {

    private StreamUtil() {
    }

    public static void closeStream(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
