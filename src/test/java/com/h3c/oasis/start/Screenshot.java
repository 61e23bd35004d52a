package com.h3c.oasis.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.h3c.oasis.testing.AppDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Draws what a person sees into a PNG: the activity's window, and over it each showing dialog or
 * popup window at its place (a dialog that dims what lies behind it dims the picture). Needs
 * Robolectric's native graphics mode on the calling test class.
 */
final class Screenshot {

    private Screenshot() {
    }

    static void write(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        List<View> roots = AppDriver.roots(activity);
        for (int i = roots.size() - 2; i >= 0; i--) {
            View w = roots.get(i);
            if (w == decor || w.getWidth() == 0 || w.getHeight() == 0) {
                continue;
            }
            WindowManager.LayoutParams lp = w.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) w.getLayoutParams() : new WindowManager.LayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            int[] at = place(lp, w, width, height);
            canvas.save();
            canvas.translate(at[0], at[1]);
            w.draw(canvas);
            canvas.restore();
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Where the window manager puts a window of this size by its gravity and offsets. */
    private static int[] place(WindowManager.LayoutParams lp, View w, int width, int height) {
        int gravity = lp.gravity == 0 ? Gravity.CENTER : lp.gravity;
        int h = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int v = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int x = h == Gravity.CENTER_HORIZONTAL ? (width - w.getWidth()) / 2 + lp.x
                : h == Gravity.RIGHT || h == Gravity.END ? width - w.getWidth() - lp.x : lp.x;
        int y = v == Gravity.CENTER_VERTICAL ? (height - w.getHeight()) / 2 + lp.y
                : v == Gravity.BOTTOM ? height - w.getHeight() - lp.y : lp.y;
        return new int[]{x, y};
    }
}
