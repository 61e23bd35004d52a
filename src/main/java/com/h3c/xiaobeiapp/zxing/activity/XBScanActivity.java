/*
 * Scans barcodes with the camera, or from one picked gallery image, and returns the decoded text
 * to the caller in the "result" extra. Live hits arrive in onScanQRCodeSuccess as "content^x_y"
 * strings. The activity gathers ten of them, keyed by content, and restarts recognition after each
 * one. If the ten hold one distinct code it returns that code; if they hold several, it stops the
 * camera and shows a blinking, clickable marker at each code's position so the user can pick one.
 * The album path sets isAlbum before decoding, so the next callback returns at once.
 */
package com.h3c.xiaobeiapp.zxing.activity;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.loader.content.CursorLoader;

import cn.bingoogolapple.qrcode.zbar.core.BarcodeType;
import cn.bingoogolapple.qrcode.zbar.core.Delegate;

import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.xiaobeiapp.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class XBScanActivity extends AppCompatActivity implements Delegate {

    public XBZBarView zBarView;
    private ImageView flashView;
    private boolean isFlashlightOpen;
    /**
     * Ties the picker launched in nextToChooseImage to the check in onActivityResult.
     */
    private final int REQUEST_CODE_CHOOSE = 101;
    private LinearLayout linearLayout;
    /**
     * Maps each distinct content to its last "x_y" position; repeated scans of one code overwrite,
     * so size() counts distinct codes among the ten hits.
     */
    private Map<String, String> mScanResultMap = new ConcurrentHashMap<>();
    /**
     * Maps generated marker view ids to content; createPosition fills it and the markers' click
     * listeners read it.
     */
    private Map<Integer, String> imageTextMapping = new ConcurrentHashMap<>();
    /**
     * Counts live-scan callbacks; the single-or-choose decision is made when it equals 10.
     */
    private int mScanCount = 0;
    /**
     * True from an image being picked until onStop; it switches onScanQRCodeSuccess to
     * single-result mode.
     */
    private boolean isAlbum = false;
    public static final String RESULT = "result";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and set again below together with the layout-fullscreen flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xb_scan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = findViewById(R.id.xb_title_view);
        toolbarTitle.setText(this.getString(R.string.xb_qr_code_text));
        zBarView = findViewById(R.id.xb_zbarview);
        // Scan results and brightness changes come back to this activity through the Delegate
        // methods.
        zBarView.setDelegate(this);
        findViewById(R.id.xb_title_back).setOnClickListener(view -> finish());
        Window window = getWindow();
        // These flags let content draw behind a transparent status bar with dark icons.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        linearLayout = findViewById(R.id.xb_scan_view);
        flashView = findViewById(R.id.xb_flash_view);
        // Recognition pauses while the notice is shown; cancel resumes it, confirm opens the
        // picker.
        findViewById(R.id.xb_album).setOnClickListener(view -> {
            if (checkStoragePermission()) {
                zBarView.stopSpot();
                String mString = this.getString(R.string.scan_code_limit);
                NewNoticeDialog.getInstance(this)
                        .setMessage(mString)
                        .setCancelView(view1 -> zBarView.startSpot())
                        .setSureView(view1 -> nextToChooseImage())
                        .show();
            }
        });
        findViewById(R.id.xb_agreement).setOnClickListener(view -> {
            // isFlashlightOpen mirrors the torch and picks the icon, so both must change together.
            if (isFlashlightOpen) {
                zBarView.closeFlashlight();
                flashView.setImageResource(R.mipmap.flash_close);
                isFlashlightOpen = false;
            } else {
                zBarView.openFlashlight();
                flashView.setImageResource(R.mipmap.flashlight);
                isFlashlightOpen = true;
            }
        });
    }

    public boolean checkStoragePermission() {
        // The callback is empty, so only the returned boolean decides whether the album flow
        // starts.
        return XXPermissions.getPermission(this, (permissions, allGranted) -> {

        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Allows one PNG or JPEG, no in-picker capture, portrait only; the choice returns through
     * onActivityResult.
     */
    private void nextToChooseImage() {
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.PNG);
        mimeTypes.add(MimeType.JPEG);
        Matisse.from(XBScanActivity.this)
                .choose(mimeTypes)
                .countable(false)
                .maxSelectable(1)
                .capture(false)
                .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 打开摄像头开始预览，但是并未开始识别
        zBarView.startCamera();
        // Accepts every barcode type and decodes the whole preview frame, not only the scan box.
        zBarView.setType(BarcodeType.ALL, null);
        zBarView.getScanBoxView().setOnlyDecodeScanBoxArea(false);
        zBarView.changeToScanQRCodeStyle();
        // 显示扫描ect框，并开始识别
        zBarView.startSpot();
    }

    @Override
    public void onStop() {
        // Reset so a later onStart begins in live mode with the flash treated as off.
        isFlashlightOpen = false;
        flashView.setImageResource(R.mipmap.flash_close);
        isAlbum = false;
        zBarView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        zBarView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Album mode takes the first "^" piece, e.g. "ABC^10_20" gives "ABC"; a null result
        // returns an empty string. Either way the activity finishes.
        if (isAlbum) {
            String[] results = null;
            if (result != null) {
                results = result.split("\\^");
            }
            if (results != null && results.length > 0) {
                String content = results[0];
                setTitle(getString(R.string.the_scan_results_are) + content);
                Vibrator vibrator = getSystemService(Vibrator.class);
                vibrator.vibrate(200);
                Intent resultData = new Intent();
                resultData.putExtra(RESULT, content);
                setResult(Activity.RESULT_OK, resultData);
            } else {
                Intent resultData = new Intent();
                resultData.putExtra(RESULT, "");
                setResult(Activity.RESULT_OK, resultData);
            }
            finish();
            return;
        }
        // Live mode needs both pieces: "ABC^350_600" stores ABC mapped to "350_600".
        String[] results = result.split("\\^");
        mScanResultMap.put(results[0], results[1]);
        mScanCount++;
        // Ten hits all of "A" leave size 1 and return "A"; hits alternating "A" and "B" leave size
        // 2 and show two markers.
        if (mScanCount == 10) {
            if (mScanResultMap.size() > 1) {
                zBarView.stopSpot();
                zBarView.stopCamera();
                linearLayout.setVisibility(View.VISIBLE);
                createPosition(mScanResultMap);
            } else {
                // With one distinct code, the tenth hit's content is that code.
                String content = results[0];
                setTitle(this.getString(R.string.the_scan_results_are) + content);
                Vibrator vibrator = this.getSystemService(Vibrator.class);
                vibrator.vibrate(200);
                Intent resultData = new Intent();
                resultData.putExtra(RESULT, content);
                this.setResult(Activity.RESULT_OK, resultData);
                finish();
            }
            // Cleared after the decision so the next batch starts empty.
            mScanResultMap.clear();
            mScanCount = 0;
        } else {
            // Below ten, startSpot is called again to get the next hit.
            linearLayout.setVisibility(View.GONE);
            // 显示扫描ect框，并开始识别
            zBarView.startSpot();
        }
    }

    /**
     * Adds one marker per entry, placed at the point parsed from its "x_y" value.
     */
    private void createPosition(Map<String, String> imageMap) {
        for (String imageCode : imageMap.keySet()) {
            String positions = imageMap.get(imageCode);
            if (positions != null) {
                ImageView imageView = createDefaultImage();
                String[] posiTion = positions.split("_");
                // 60 is half the 120-pixel marker, so the marker's centre sits on the point:
                // "350_600" gives left 290 and top 540.
                imageView.setX(Float.parseFloat(posiTion[0]) - 60);
                imageView.setY(Float.parseFloat(posiTion[1]) - 60);
                // The view id is the key, so each marker returns its own content when clicked.
                imageTextMapping.put(imageView.getId(), imageCode);
                imageView.setOnClickListener(view -> {
                    String imageCodeContent = imageTextMapping.get(view.getId());
                    Intent data = new Intent();
                    data.putExtra(RESULT, imageCodeContent);
                    this.setResult(Activity.RESULT_OK, data);
                    finish();
                    imageTextMapping.clear();
                });
                // Fades from invisible to opaque over 1500 ms, repeating forever, to draw the eye
                // to the markers.
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(1500);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setFillAfter(true);
                imageView.setAnimation(animation);
                linearLayout.addView(imageView);
            }
        }
    }

    private ImageView createDefaultImage() {
        ImageView imageView = new ImageView(XBScanActivity.this);
        // generateViewId gives a unique id, so keys in imageTextMapping never collide between
        // markers.
        imageView.setId(ViewCompat.generateViewId());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                120,
                120
        );
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.xb_scan_btn);
        return imageView;
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // When dark, the flash hint is appended once; when bright, the hint and everything after
        // it are cut off, e.g. "Align code" plus the hint goes back to "Align code".
        String tipText = zBarView.getScanBoxView().getTipText();
        String ambientBrightnessTip = getString(R.string.please_turn_on_flash);
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                zBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zBarView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera error is only logged; the activity stays open.
        Log.e("XBScanActivity", "打开相机出错");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the result check so the scan box is shown again even when the picker was
        // cancelled.
        zBarView.showScanRect();
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected != null && mSelected.size() > 0) {
                Uri imageUri = mSelected.get(0);
                if (imageUri != null) {
                    // Must be set before decodeQRCode so the decode callback takes the album
                    // branch.
                    isAlbum = true;
                    String realPathFromURI = getRealPathFromURI(imageUri);
                    zBarView.decodeQRCode(realPathFromURI);
                }
            }
        }
    }

    /**
     * Resolves a content Uri to a file path through the media DATA column, reading the first row.
     * loadInBackground is called directly here, so the query runs on the calling thread.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(XBScanActivity.this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }
}
