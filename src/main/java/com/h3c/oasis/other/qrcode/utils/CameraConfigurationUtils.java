/*
 * Camera preview settings for the QR scanner (OasisDecodeTask): picks the supported preview size
 * that best fits the screen.
 */
package com.h3c.oasis.other.qrcode.utils;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

@SuppressWarnings("deprecation")
public final class CameraConfigurationUtils {

    private CameraConfigurationUtils() {
    }

    /**
     * The supported preview size whose aspect ratio is closest to the screen's (taken in landscape,
     * as the camera delivers frames), the larger one winning a tie; the current preview size when
     * the camera lists none.
     */
    public static Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            Camera.Size current = parameters.getPreviewSize();
            return new Point(current.width, current.height);
        }
        int screenLong = Math.max(screenResolution.x, screenResolution.y);
        int screenShort = Math.min(screenResolution.x, screenResolution.y);
        double screenRatio = screenShort == 0 ? 0 : (double) screenLong / screenShort;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (shortSide == 0) {
                continue;
            }
            double diff = Math.abs((double) longSide / shortSide - screenRatio);
            if (best == null || diff < bestDiff - 1e-6
                    || (Math.abs(diff - bestDiff) <= 1e-6 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return new Point(best.width, best.height);
    }
}
