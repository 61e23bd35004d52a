/*
 * Scans a QR or bar code with the camera, or from one picked gallery image, and returns the
 * decoded text to the caller. onStart opens the camera and starts recognition. The scan view then
 * calls onScanQRCodeSuccess, which returns the text under RESULT with RESULT_OK and finishes. Back
 * and the back button return RESULT_CANCELED. The album path pauses recognition, asks for
 * confirmation, opens a one-image picker with request code 101, and onActivityResult resolves the
 * image path and decodes it. flashOn keeps the torch toggle, its icon, the onStop reset and the
 * low-light hint consistent.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.Manifest;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.bingoogolapple.qrcode.zbar.core.BarcodeType;
import cn.bingoogolapple.qrcode.zbar.core.Delegate;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.ui.qr.OasisScanView;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.HashSet;
import java.util.List;

public class ScanActivity extends OasisActivity<IBasePresenter> implements Delegate, View.OnClickListener {
    /**
     * Intent extra key for the hint shown in the scan box; if it is missing or empty, initView
     * falls back to the default device-serial hint.
     */
    public static final String TIP_TEXT = "tip_text";
    /**
     * Extra key under which the decoded text goes back to the caller.
     */
    public static final String RESULT = "result";

    protected OasisScanView mZBarView;
    private boolean flashOn;
    private ImageView flashView;
    /**
     * Time of the last low-light toast in milliseconds; 0 means no toast has been shown yet.
     */
    private long lastToastTime;

    @Override
    public int getContentView() {
        return R.layout.activity_scan;
    }

    @Override
    public int getActivityBarStyle() {
        return 1280;
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView titleView = findViewById(R.id.title_view);
        titleView.setText(getString(R.string.scan_code));

        mZBarView = findViewById(R.id.zbarview);
        mZBarView.setDelegate(this);

        View backView = findViewById(R.id.back);
        backView.setOnClickListener(this);

        View albumView = findViewById(R.id.album);
        albumView.setOnClickListener(this);

        View agreementView = findViewById(R.id.agreement);
        agreementView.setOnClickListener(this);

        flashView = findViewById(R.id.flash_view);

        String tipText = getIntent().getStringExtra(TIP_TEXT);
        if (TextUtils.isEmpty(tipText)) {
            tipText = getString(R.string.oasis_scan_dev_sn_tips);
        }
        mZBarView.getScanBoxView().setQRCodeTipText(tipText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan rect is shown again for any request or result, so cancelling the picker still
        // leaves the scanner visible.
        mZBarView.showScanRect();
        //请求相册返回
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Only the first Uri is used; openAlbum limits the selection to one image.
            List<Uri> pathUris = Matisse.obtainResult(data);
            if (pathUris != null && pathUris.size() > 0) {
                Uri pathUri = pathUris.get(0);
                LogUtil.d("ScanActivity", "onActivityResult: " + pathUri);
                if (pathUri != null) {
                    // The image Uri is queried for its "_data" column to get a file path, because
                    // decodeQRCode is given a path; the cursor is read at its first row.
                    String[] projection = {"_data"};
                    Cursor cursor = new CursorLoader(this, pathUri, projection, null, null, null).loadInBackground();
                    int dataIndex = cursor.getColumnIndexOrThrow("_data");
                    cursor.moveToFirst();
                    String path = cursor.getString(dataIndex);
                    cursor.close();
                    mZBarView.decodeQRCode(path);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Returns early whenever ViewUtil.isClickIllegal reports that the click should be ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.agreement) {//点击了打开/关闭闪光灯
            // flashOn decides the direction, and the icon and flag change together with the torch
            // so that they stay in step.
            if (flashOn) {
                mZBarView.closeFlashlight();
                flashView.setImageResource(R.mipmap.flash_close);
                flashOn = false;
            } else {
                mZBarView.openFlashlight();
                flashView.setImageResource(R.mipmap.flashlight);
                flashOn = true;
            }
        } else if (id == R.id.album) {
            // The album flow only continues when checkStoragePermission returns true; otherwise
            // recognition keeps running untouched.
            boolean permission = checkStoragePermission();
            if (!permission) {
                return;
            }
            // Recognition is paused while the dialog is open. Cancel resumes it, and confirm opens
            // the picker, after which onActivityResult shows the scan rect again.
            mZBarView.stopSpot();
            String message = getString(R.string.scan_code_limit);
            NewNoticeDialog.getInstance(this)
                    .setMessage(message)
                    .setCancelView(v1 -> mZBarView.startSpot())
                    .setSureView(v12 -> openAlbum(v12))
                    .show();
        }
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(ScanActivity.class.getSimpleName(), "result:" + result);
        // A null result becomes an empty string, so the title and the returned extra never carry
        // null.
        if (result == null) {
            result = "";
        }
        setTitle(getString(R.string.the_scan_results_are) + result);
        vibrate();
        Intent intent = new Intent();
        intent.putExtra(RESULT, result);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(ScanActivity.class.getSimpleName(), "打开相机出错");
    }

    @Override
    public void onStart() {
        super.onStart();
        mZBarView.startCamera();
        // The barcode types and scan-box-only decoding are set again each time the activity
        // becomes visible, right after the camera opens.
        mZBarView.setType(BarcodeType.ALL, null);
        mZBarView.getScanBoxView().setOnlyDecodeScanBoxArea(true);
        mZBarView.changeToScanQRCodeStyle();
        mZBarView.startSpotAndShowRect(); // 显示扫描框，并且延迟“设置delegate”后开始识别
    }

    @Override
    public void onStop() {
        // The torch is switched off on stop and the flag and icon are reset, so the toggle matches
        // the torch state when onStart reopens the camera.
        flashOn = false;
        mZBarView.closeFlashlight();
        flashView.setImageResource(R.mipmap.flash_close);
        mZBarView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mZBarView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    /**
     * Public so that subclasses can give the same 200 ms feedback on a scan.
     */
    public void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = getString(R.string.please_turn_on_flash_1);
        if (isDark) {
            if (!flashOn) {
                // The toast appears only in darkness with the flash off, and at most once per 5000
                // ms. Example: after a toast at 10000 ms, dark callbacks up to 15000 ms show
                // nothing, and the first one after that shows the toast again.
                if (lastToastTime == 0 || System.currentTimeMillis() - lastToastTime > 5000) {
                    ToastUtil.showToastBottom(tipText);
                    lastToastTime = System.currentTimeMillis();
                }
            }
        }
    }

    private void openAlbum(View view) {
        // The picker allows only PNG and JPEG, one image, no camera capture, and portrait
        // orientation.
        HashSet<MimeType> types = new HashSet<>();
        types.add(MimeType.PNG);
        types.add(MimeType.JPEG);
        // The request code 101 must match the one checked in onActivityResult, or the chosen image
        // is never decoded.
        Matisse.from(this)
                .choose(types)
                .countable(false)
                .maxSelectable(1)
                .capture(false)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(new GlideEngine())
                .forResult(101);
    }

    public boolean checkStoragePermission() {
        // Asks XXPermissions for external-storage write access and returns its boolean directly;
        // the grant callback takes no action.
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        return XXPermissions.getPermission(this, (grantedList, allGranted) -> {
        }, new String[]{permission});
    }
}
