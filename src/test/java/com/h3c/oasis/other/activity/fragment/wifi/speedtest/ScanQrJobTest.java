/*
 * Each test writes a 300-pixel PNG holding either a QR code or plain white and adds it to the
 * gallery. It then drives ScanActivity through its album button, answers the pick request with the
 * picture's URI, and waits for the activity to finish with RESULT_OK. The string under
 * ScanActivity.RESULT must equal the encoded text, or be empty for the blank picture. Native
 * graphics mode gives real Bitmap pixels and real PNG encoding, so the decoder works on an actual
 * image.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.Gallery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner decodes a code from a picture picked in the album and hands its text back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQrJobTest {
    /**
     * TemporaryFolder gives each test its own directory and removes it afterwards; picture is
     * called once per test, which is why the fixed file name never collides.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aPickedPictureWithACodeReturnsItsText() throws Exception {
        assertEquals("SN219801A0001", pickAndScan(picture("SN219801A0001")));
    }

    @Test
    public void aPictureWithoutACodeReturnsAnEmptyText() throws Exception {
        assertEquals("", pickAndScan(picture(null)));
    }

    /** Opens the scanner, picks the picture through the album button and returns the result text. */
    private String pickAndScan(File picture) {
        Uri picked = Gallery.add(picture);
        // The storage permission is granted before the activity is built, so it is already held
        // when the album is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanActivity a = Robolectric.buildActivity(ScanActivity.class, new Intent()).setup().get();
        // Lets the work queued during creation run before the first tap.
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "id:album"));
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertNotNull(pick);
        // The result below is sent back under this same request code, so the activity's result
        // handling treats it as the album pick.
        assertEquals(101, pick.requestCode);
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Waits up to 10 seconds for the activity to finish, instead of reading the result right
        // after it is delivered.
        AppDriver.waitUntil(a::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        return sa.getResultIntent().getStringExtra(ScanActivity.RESULT);
    }

    /** A PNG of the QR code of text, or a blank one when text is null. */
    private File picture(String text) throws Exception {
        // The QR matrix is requested at the bitmap's own size, so each matrix cell maps to exactly
        // one pixel and the loop covers the whole code.
        int size = 300;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // A white background leaves every untouched pixel light, so the null-text picture has no
        // dark marks at all.
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (m.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        File f = dir.newFile("code.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the black and white pixels reach the decoder unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
