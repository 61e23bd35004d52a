/*
 * Runs a scan loop for collecting devices for the upgrade assistant, starting after a product-type
 * table is loaded in initView. A ZBarView delivers decoded text to onScanQRCodeSuccess, which also
 * receives manually typed serials and codes decoded from an album image. Each accepted code is
 * checked against deviceList for duplicates, resolved to a BomModelBean through bomModels, and
 * recorded as a DeviceBean. Results are shown in a modal dialog; the scan animation is stopped
 * while any dialog is open and restarted afterwards. The finish button passes the collected list
 * on to UpgradeAssistantListActivity. An UpgradeAssistantMessage on EventBus closes the screen.
 */
package com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.bingoogolapple.qrcode.zbar.core.BarcodeType;
import cn.bingoogolapple.qrcode.zbar.core.Delegate;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DevsBasicInfoRequest;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.domain.response.upgrade_assistant.DeviceBean;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fenbevel.upgrade.ConfirmUpgradeClickListener;
import fenbevel.upgrade.DialogDismissClickListener;
import fenbevel.upgrade.SpotStartDismissListener;
import fenbevel.upgrade.UpgradeAssistantCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述： 设备升级助手添加设备
 */
public class UpgradeAssistantActivity extends OasisActivity<IBasePresenter> implements View.OnClickListener, Delegate {

    public static final int defaultCode = 0;

    /**
     * Scanner view, set up in initView; onStart, onStop and onDestroy drive its camera lifecycle
     * in step with the activity.
     */
    public ZBarView zbarView;
    /**
     * Tracks whether the flashlight is lit, so one button can toggle it and pick the matching
     * icon.
     */
    public boolean flashOn;

    /**
     * Devices added in this session, all with upper-cased serials; onScanQRCodeSuccess compares
     * against it case-insensitively and openUpgradeList passes it on as an intent extra.
     */
    public ArrayList<DeviceBean> deviceList;

    public KProgressHUD progressHud;

    /**
     * Product types keyed by a lower-cased eight-character slice of the serial; filled through
     * setBomModels rather than inside this class.
     */
    public HashMap<String, BomModelBean> bomModels;

    /**
     * These static accessors let code outside the class reach the fields when it is given the
     * activity.
     */
    public static HashMap<String, BomModelBean> getBomModels(UpgradeAssistantActivity activity) {
        return activity.bomModels;
    }

    public static ZBarView getZbarView(UpgradeAssistantActivity activity) {
        return activity.zbarView;
    }

    public static void setBomModels(UpgradeAssistantActivity activity, HashMap<String, BomModelBean> bomModels) {
        activity.bomModels = bomModels;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_upgrade_assistant;
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        zbarView = (ZBarView) findViewById(R.id.zbarview);
        zbarView.setDelegate(this);
        TextView titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(R.string.scan_code_adding_equipment);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.agreement).setOnClickListener(this);
        findViewById(R.id.album).setOnClickListener(this);
        findViewById(R.id.add_all_end).setOnClickListener(this);             //完成
        findViewById(R.id.no_qr_code_add_manually).setOnClickListener(this); //手动输入sn添加
        deviceList = new ArrayList<>();

        /*获取产品类型信息*/
        CommonConstants.initBomModel(new UpgradeAssistantCallback(this));

        // Builds the loading indicator only if none is already on screen; it can be cancelled by
        // the user.
        if (progressHud == null || !progressHud.isShowing()) {
            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(getString(R.string.device_replace_get_info))
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("UpgradeAssistantActivity", "onActivityResult: " + requestCode);
        // 101 is the request code passed to Matisse forResult in onClick, so only album picks that
        // were confirmed get here.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected != null && mSelected.size() > 0) {
                // maxSelectable(1) in the picker means only the first URI matters.
                Uri mUri = mSelected.get(0);
                LogUtil.d("UpgradeAssistantActivity", "onActivityResult: " + mUri);
                if (mUri != null) {
                    // 获取图片的真实路径
                    String[] proj = {MediaStore.Images.Media.DATA};
                    CursorLoader loader = new CursorLoader(this, mUri, proj, null, null, null);
                    Cursor cursor = loader.loadInBackground();
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    zbarView.decodeQRCode(cursor.getString(column_index));
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {

        // Stops the scan animation first so no further code is reported while this one is handled;
        // the invalid branch restarts it.
        zbarView.stopSpot();

        Log.i("UpgradeAssistantActivity", "result:" + result);
        // A 200 ms vibration confirms a read, whether the code is then accepted or not.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        if (!TextUtils.isEmpty(result) && StringUtil.isLegalDeviceSn(result)) {

            // The duplicate check ignores case, since stored serials are upper-cased but input may
            // not be.
            if (deviceList != null && deviceList.size() > 0) {
                for (int i = 0; i < deviceList.size(); i++) {
                    if (deviceList.get(i).getDevSn().equalsIgnoreCase(result))  //不区分大小写
                    {
                        String content = getString(R.string.device_added);
                        showResultDialog(R.mipmap.commit_failure, content);
                        return;
                    }
                }
            }

            DevsBasicInfoRequest devsBasicInfoRequest = new DevsBasicInfoRequest();
            devsBasicInfoRequest.setDevSN(new String[]{result});
            // Takes characters 2 through 9 as the product key; for example "xxABCDEF12yy" gives
            // "ABCDEF12", looked up as "abcdef12".
            String subResult = result.substring(2, 10);
            // An unknown key and a key mapped to null both end in the same failure dialog.
            if (bomModels != null && bomModels.containsKey(subResult.toLowerCase())) {
                BomModelBean bomModelBean = bomModels.get(subResult.toLowerCase());
                if (bomModelBean != null) {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setCustomType(bomModelBean.getDevType());
                    // Stored in upper case so every list entry has the same form.
                    deviceBean.setDevSn(result.toUpperCase());
                    deviceBean.setDevModel(bomModelBean.getDevModel());
                    deviceList.add(deviceBean);
                    String content = getString(R.string.device_add_successfully);
                    showResultDialog(R.mipmap.commit_success, content);
                } else {
                    String content = getString(R.string.oasis_search_failure);
                    showResultDialog(R.mipmap.commit_failure, content);
                }
            } else {
                String content = getString(R.string.oasis_search_failure);
                showResultDialog(R.mipmap.commit_failure, content);
            }
        } else {
            // Unrecognised text gets no dialog, so scanning is resumed here and a toast explains
            // the rejection.
            zbarView.startSpot();
            ToastUtil.showToastBottom(R.string.add_device_toast_scan_device_sn_error);
        }
    }

    /**
     * Passes deviceList as a Serializable extra under "list"; the next screen reads that key.
     */
    public final void openUpgradeList() {
        if (deviceList != null && deviceList.size() > 0) {
            Intent mIntent = new Intent(this, UpgradeAssistantListActivity.class);
            mIntent.putExtra("list", deviceList);
            startActivity(mIntent);
        } else {
            ToastUtil.showToastBottom(getString(R.string.please_add_device_first));
        }
    }

    /**
     * Shows a non-cancellable result dialog with the given icon and text; every outcome of a
     * recognised serial goes through it.
     */
    public final void showResultDialog(int resImgId, String content) {
        //关闭动态扫描视图的绘制
        zbarView.stopSpot();

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = View.inflate(this, R.layout.dialog_update_assistant, null);
        TextView continuTv = (TextView) dialogView.findViewById(R.id.continue_adding);
        TextView endTv = (TextView) dialogView.findViewById(R.id.add_end);
        TextView deviceAddSuccessfully = (TextView) dialogView.findViewById(R.id.device_add_successfully);
        ImageView addImg = (ImageView) dialogView.findViewById(R.id.add_img);
        deviceAddSuccessfully.setText(content);
        addImg.setImageResource(resImgId);
        // Not cancellable, so the dialog can only be closed by its two buttons.
        dialog.setCancelable(false);

        // The end button is given both the activity and the dialog; the continue button only
        // dismisses.
        endTv.setOnClickListener(new ConfirmUpgradeClickListener(this, dialog));

        continuTv.setOnClickListener(new DialogDismissClickListener(dialog));

        // This dismiss listener runs however the dialog closes, so either button takes the same
        // path out.
        dialog.setOnDismissListener(new SpotStartDismissListener(this));

        dialog.setView(dialogView);
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Camera and scan settings are reapplied on every start, because onStop stops the camera.
        zbarView.startCamera();
        zbarView.setType(BarcodeType.ALL, null);
        // Only the area inside the scan box is decoded.
        zbarView.getScanBoxView().setOnlyDecodeScanBoxArea(true);
        zbarView.changeToScanQRCodeStyle();
        zbarView.startSpotAndShowRect();
    }

    @Override
    public void onResume() {
        super.onResume();
        zbarView.showScanRect();
    }

    @Override
    public void onStop() {
        // Stops the camera before the superclass call so it is released whenever the screen is
        // hidden.
        zbarView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the scanner, then unregisters the EventBus subscription made in onCreate.
        zbarView.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("UpgradeAssistantActivity", "打开相机出错");
    }

    @Override
    public void onClick(View view) {
        // Returns early when ViewUtil reports the click should be ignored.
        if (ViewUtil.isClickIllegal()) return;
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.no_qr_code_add_manually) {
            // Manual entry reuses onScanQRCodeSuccess, so a typed serial goes through the same
            // checks as a scanned one; scanning resumes when the input dialog closes.
            zbarView.stopSpot();
            DialogManager.showInputSn(this, new DialogManager.OnClickListener() {
                @Override
                public void onClick(String sn) {
                    onScanQRCodeSuccess(sn);
                }
            }, false)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            zbarView.startSpot();
                        }
                    });
        } else if (id == R.id.album) {
            // The picker flow runs either in the permission callback or directly when
            // getPermission returns true; both paths stop scanning and show the same notice first.
            if (XXPermissions.getPermission(this, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    zbarView.stopSpot();
                    String content = getString(R.string.scan_code_limit);
                    ViewUtil.showNoticeDialog(UpgradeAssistantActivity.this, content, v -> {
                        Set<MimeType> mimeTypeSet = new HashSet<>();
                        mimeTypeSet.add(MimeType.PNG);
                        mimeTypeSet.add(MimeType.JPEG);
                        Matisse.from(UpgradeAssistantActivity.this)
                                .choose(mimeTypeSet)
                                .countable(true)
                                .maxSelectable(1)
                                .capture(false)
                                .captureStrategy(new CaptureStrategy(true, getString(R.string.oasis_file_provider)))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(new GlideEngine())
                                .forResult(101);
                    }, v -> {
                        zbarView.startSpot();
                    });

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                zbarView.stopSpot();
                String content = getString(R.string.scan_code_limit);
                ViewUtil.showNoticeDialog(UpgradeAssistantActivity.this, content, v -> {
                    Set<MimeType> mimeTypeSet = new HashSet<>();
                    mimeTypeSet.add(MimeType.PNG);
                    mimeTypeSet.add(MimeType.JPEG);
                    Matisse.from(UpgradeAssistantActivity.this)
                            .choose(mimeTypeSet)
                            .countable(true).maxSelectable(1).capture(false)
                            .captureStrategy(new CaptureStrategy(true, getString(R.string.oasis_file_provider)))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .imageEngine(new GlideEngine()).forResult(101);
                }, v -> {
                    zbarView.startSpot();
                });
            }
        } else if (id == R.id.add_all_end) {
            openUpgradeList();
        } else if (id == R.id.agreement) {
            // The agreement view toggles the flashlight; the icon is swapped to match the new
            // state.
            ImageView flashImageView = (ImageView) findViewById(R.id.flash_image_view);
            if (!flashOn) {
                zbarView.openFlashlight();
                flashImageView.setImageResource(R.mipmap.flashlight);
                flashOn = true;
            } else {
                zbarView.closeFlashlight();
                flashImageView.setImageResource(R.mipmap.flash_close);
                flashOn = false;
            }
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Appends the flash hint when it is dark and cuts it off again when it is light. For
        // example, tip "Scan" becomes "Scan" plus the hint, and later goes back to "Scan".
        String tipText = zbarView.getScanBoxView().getTipText();
        String ambientBrightnessTip = getString(R.string.please_turn_on_flash);
        if (isDark) {
            // The contains check stops the hint from being appended again on repeated dark
            // readings.
            if (!tipText.contains(ambientBrightnessTip)) {
                zbarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zbarView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    /**
     * Draws the layout behind transparent status and navigation bars by clearing the translucent
     * flags and letting the window paint the system bar backgrounds.
     */
    public void transparencyBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here and unregistering in onDestroy covers the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Any UpgradeAssistantMessage closes this screen, whatever its parameters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsEvent(UpgradeAssistantMessage mEvent) {
        finish();
    }

}
