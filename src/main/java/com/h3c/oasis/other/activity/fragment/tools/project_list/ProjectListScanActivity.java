/*
 * Runs a camera screen that reads device serial numbers and adds them to one saved project. A
 * serial comes from the live camera, from a picked album image, or from manual entry, and all
 * three end in onScanQRCodeSuccess. That method validates the serial and rejects one the project
 * already has. It then maps characters 3 to 10 to a model through bomModels and appends the device
 * to the matching project in the "project_list" preferences. Finally it posts a
 * ProjectListMessage, which this same activity receives to refresh currentProject. EventBus
 * registration is tied to onCreate and onDestroy, and camera start and stop are tied to onStart
 * and onStop.
 */
package com.h3c.oasis.other.activity.fragment.tools.project_list;

import android.Manifest;
import android.app.AlertDialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import fenbevel.projectlist.BomQueryCallback;
import fenbevel.projectlist.ProjectDevice;
import fenbevel.projectlist.ProjectDialogCloseClickListener;
import fenbevel.projectlist.ProjectGroup;
import fenbevel.projectlist.ScanCancelClickListener;
import fenbevel.projectlist.SpotOnDismissListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectListScanActivity extends OasisActivity<IBasePresenter> implements Delegate, View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * 扫描二维码界面
     */
    public ZBarView scanView;
    /**
     * Mirrors the torch state; only the agreement button changes it, so each tap alternates
     * between opening and closing the flashlight.
     */
    public boolean flashOn;
    /**
     * Starts as the ProjectGroup passed in the "list" extra and is null if that extra is missing;
     * after each add or message it is replaced by the copy read back from storage.
     */
    public ProjectGroup currentProject;
    /**
     * Holds whatever ProjectUtil.showHud returns, since the current value is passed in and the
     * result stored back.
     */
    public KProgressHUD progressHud;

    /**
     * Keyed by the lowercase eight-character model code cut from a serial; null until setBomModels
     * assigns it.
     */
    public HashMap<String, BomModelBean> bomModels;

    /**
     * Returns true when storage write permission is already granted; otherwise it requests it with
     * code 102 and returns false, so the album click stops there.
     */
    public boolean checkPermission() {
        boolean isAdd = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;

        if (isAdd) {
            //请求权限
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);

            return false;
        } else {
            return true;
        }
    }

    /**
     * 初始化布局
     */
    @Override
    public int getContentView() {
        transparencyBar();
        return R.layout.fragment_upgrade_assistant;
    }

    /**
     * Clears the translucent bar flags and lets the window draw its own bar backgrounds in
     * transparent colour, while the LAYOUT flags let the content extend under the status and
     * navigation bars.
     */
    public void transparencyBar() {
        Window window = this.getWindow();
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * 初始化View 包括监听等一些操作
     */
    @Override
    public void initView() {
        scanView = findViewById(R.id.zbarview);
        // 设置二维码的 识别后的代理方法
        scanView.setDelegate(this);
        TextView titleTv = findViewById(R.id.title_view);
        titleTv.setText(R.string.scan_code_adding_equipment);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.agreement).setOnClickListener(this);
        findViewById(R.id.album).setOnClickListener(this);
        findViewById(R.id.add_all_end).setOnClickListener(this);
        findViewById(R.id.no_qr_code_add_manually).setOnClickListener(this);

        // The extra is cast straight to ProjectGroup, and the same key "list" is reused when
        // opening the detail screen.
        currentProject = (ProjectGroup) getIntent().getSerializableExtra("list");
        TextView viewList = findViewById(R.id.add_all_end);
        viewList.setText(R.string.view_list);

        // 初始化bom设备
        CommonConstants.initBomModel(new BomQueryCallback(this));
        // The progress HUD is shown right after the BOM model query is started with a callback
        // that holds this activity.
        progressHud = ProgressUtil.showHud(this, progressHud);
    }

    /**
     * 重要： 请务必用 释放资源！！！
     */
    @Override
    public void onDestroy() {
        // The scanner view is released before the superclass teardown, and the EventBus
        // subscription registered in onCreate is dropped here.
        scanView.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

        // Returns early whenever ViewUtil.isClickIllegal says the click should be ignored, before
        // any button is handled.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int id = v.getId();

        if (id == R.id.back) {
            // 返回
            finish();
        } else if (id == R.id.no_qr_code_add_manually) {
            // 手动增加
            scanView.stopSpot();
            // Manual input is sent to the same success handler as a scan; spotting pauses while
            // the dialog is open and restarts when it is dismissed.
            DialogManager.showInputSn(this, this::onScanQRCodeSuccess, false)
                    .setOnDismissListener(dialog -> scanView.startSpot());
        } else if (id == R.id.album) {
            //相册选取
            if (!checkPermission()) {
                return;
            }

            // 提示信息
            ViewUtil.showNoticeDialog(
                    this,
                    getString(R.string.scan_code_limit),
                    true,
                    o -> {
                        // Limits the picker to PNG and JPEG, allows a single image, and uses
                        // request code 101, which onActivityResult checks for.
                        HashSet<MimeType> mimeTypes = new HashSet<>();
                        mimeTypes.add(MimeType.PNG);
                        mimeTypes.add(MimeType.JPEG);

                        Matisse.from(ProjectListScanActivity.this)
                                .choose(mimeTypes)
                                .countable(true)
                                .maxSelectable(1)
                                .capture(false)
                                .captureStrategy(
                                        new CaptureStrategy(true, getString(R.string.oasis_file_provider)))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(new GlideEngine())
                                .forResult(101);
                    });
        } else if (id == R.id.add_all_end) {
            // 查看清单
            openDeviceList();
        } else if (id == R.id.agreement) {
            // 开启闪光灯
            if (!flashOn) {
                scanView.openFlashlight(); // 打开闪光灯
                flashOn = true;
            } else {
                scanView.closeFlashlight(); // 关闭闪光灯
                flashOn = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("UpgradeAssistantActivity", "onActivityResult: " + requestCode);
        // 相册读取
        if (requestCode == 101 && resultCode == RESULT_OK) {
            List<Uri> result = Matisse.obtainResult(data);
            if (result != null && result.size() > 0) {
                Uri uri = result.get(0);
                LogUtil.d("UpgradeAssistantActivity", "onActivityResult: " + uri);
                if (uri != null) {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    CursorLoader loader = new CursorLoader(
                            this, uri,
                            proj, null,
                            null, null);
                    // loadInBackground runs the query synchronously on the calling thread, and the
                    // path is taken from the DATA column of the first row.
                    Cursor cursor = loader.loadInBackground();
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);
                    cursor.close();

                    scanView.decodeQRCode(path);
                }
            }
        }
    }

    /**
     * 摄像头预览时的回调
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Appends the flash hint only once while it is dark. When it turns bright, the tip is cut
        // at the hint's first position, so "Align code" plus the hint goes back to "Align code".
        String tips = scanView.getScanBoxView().getTipText();
        String flashTips = getString(R.string.please_turn_on_flash);
        if (isDark) {
            if (!tips.contains(flashTips)) {
                scanView.getScanBoxView().setTipText(tips + flashTips);
            }
        } else {
            if (tips.contains(flashTips)) {
                tips = tips.substring(0, tips.indexOf(flashTips));
                scanView.getScanBoxView().setTipText(tips);
            }
        }
    }

    /**
     * 启动加载摄像头
     */
    @Override
    public void onStart() {
        // Each start reopens the camera and resets the scanner: all barcode types, the whole
        // preview area rather than only the box, QR style, and spotting on.
        super.onStart();
        // 开启相机
        scanView.startCamera();
        // 开启摄像头所能扫描的type 二维码/条形码
        scanView.setType(BarcodeType.ALL, null);
        // 识别整个预览区域，不只限于扫描框
        scanView.getScanBoxView().setOnlyDecodeScanBoxArea(false);
        // 切换为二维码扫描样式
        scanView.changeToScanQRCodeStyle();
        // 开始启动扫描
        scanView.startSpot();

    }

    /**
     * 释放摄像头
     */
    @Override
    public void onStop() {
        // The camera is stopped before the superclass stop, pairing with startCamera in onStart.
        scanView.stopCamera();
        super.onStop();
    }

    /**
     * 扫描成功后回调
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        // Spotting stops first so one serial is handled at a time, and the phone vibrates for 200
        // ms as feedback.
        scanView.stopSpot();

        Log.i("UpgradeAssistantActivity", "result:" + result);
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        // An empty serial, or one that isLegalDeviceSn rejects, restarts spotting and shows an
        // error toast without saving anything.
        if (TextUtils.isEmpty(result) || !StringUtil.isLegalDeviceSn(result)) {
            scanView.startSpot();
            ToastUtil.showToastBottom(R.string.add_device_toast_scan_device_sn_error);
            return;
        }

        // Compares the raw serial with each stored devSn ignoring case; a match shows the
        // failure dialog and skips saving.
        if (currentProject != null && currentProject.getList() != null
                && currentProject.getList().size() > 0) {
            for (int i = 0; i < currentProject.getList().size(); i++) {
                // 判断是否已经添加过该设备
                if (currentProject.getList().get(i).getDevSn().equalsIgnoreCase(result)) {
                    showAddResultDialog(R.mipmap.commit_failure,getString(R.string.device_added));
                    return;
                }
            }
        }

        DevsBasicInfoRequest devicebody = new DevsBasicInfoRequest();
        devicebody.setDevSN(new String[]{result});

        // 截取sn的第3到第10位，用于查询设备型号
        String machine = result.substring(2, 10);
        ProjectDevice projectDevice = new ProjectDevice();

        // A missing key and a key mapped to null both give the unknown type and model; the serial
        // is always stored in uppercase.
        if (bomModels != null && bomModels.containsKey(machine.toLowerCase())) {
            BomModelBean bean = bomModels.get(machine.toLowerCase());

            if (null != bean) {
                projectDevice.setCustomType(bean.getDevType());
                projectDevice.setDevSn(result.toUpperCase());
                projectDevice.setDevModel(bean.getDevModel());
            } else {
                projectDevice.setCustomType(getString(R.string.oasis_app_unknown));
                projectDevice.setDevSn(result.toUpperCase());
                projectDevice.setDevModel(getString(R.string.oasis_app_unknown));
            }
        } else {
            projectDevice.setCustomType(getString(R.string.oasis_app_unknown));
            projectDevice.setDevSn(result.toUpperCase());
            projectDevice.setDevModel(getString(R.string.oasis_app_unknown));
        }

        projectDevice.setTime(System.currentTimeMillis());
        // Reads the whole stored project list and finds the group whose name equals
        // currentProject's. It appends the device, creating the device list when it is null, and
        // writes the full list back. currentProject then points at the updated group, so the next
        // duplicate check sees the new device.
        SPUtils spUtils = new SPUtils(this, "project_list");
        // 计划列表
        List<ProjectGroup> existSet = spUtils.getDataList("project_list_key", ProjectGroup.class);
        // 查询当前的单个计划
        for (int i = 0; i < existSet.size(); i++) {
            if (existSet.get(i).getName().equals(currentProject.getName())) {
                ArrayList<ProjectDevice> item = existSet.get(i).getList();
                if (item == null) {
                    item = new ArrayList<>();
                }

                item.add(projectDevice);
                existSet.get(i).setList(item);
                currentProject = existSet.get(i);
                break;
            }
        }

        spUtils.setDataList("project_list_key", existSet);

        showAddResultDialog(R.mipmap.commit_success, getString(R.string.device_add_successfully));
        // This activity is also subscribed to the message, so onParamsEvent reloads currentProject
        // by name from storage.
        EventBus.getDefault().post(new ProjectListMessage(currentProject.getName()));
    }

    /**
     * Shared by the duplicate and success paths. Spotting stops and the dialog cannot be
     * cancelled, so only its two buttons close it; add_end goes to ScanCancelClickListener and
     * continue_adding closes the dialog. The dismiss listener receives this activity.
     */
    public final void showAddResultDialog(int imgId,String tip) {
        scanView.stopSpot();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        View view = View.inflate(this, R.layout.dialog_update_assistant, null);
        TextView cancelText = view.findViewById(R.id.continue_adding);
        TextView completeText = view.findViewById(R.id.add_end);
        TextView textView = view.findViewById(R.id.device_add_successfully);
        ImageView addImg = view.findViewById(R.id.add_img);

        textView.setText(tip);
        addImg.setImageResource(imgId);

        dialog.setCancelable(false);

        completeText.setOnClickListener(new ScanCancelClickListener(this,dialog));
        cancelText.setOnClickListener(new ProjectDialogCloseClickListener(dialog));
        dialog.setOnDismissListener(new SpotOnDismissListener(this));
        dialog.setView(view);
        dialog.show();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera open failure is only logged; no message is shown to the user.
        Log.e("UpgradeAssistantActivity", "打开相机出错");
    }

    /**
     * @param event 计划更新消息，据此刷新当前计划
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ProjectListMessage event) {

        // Re-reads the stored projects and switches to the one named in the event; if no name
        // matches, currentProject keeps its old value.
        SPUtils spUtils = new SPUtils(this, "project_list");
        List<ProjectGroup> existSet = spUtils.getDataList("project_list_key", ProjectGroup.class);

        for (int i = 0; i < existSet.size(); i++) {
            if (existSet.get(i).getName().equals(event.getName())) {
                currentProject = existSet.get(i);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scan frame is shown again on every resume.
        scanView.showScanRect();
    }

    // 清单
    public final void openDeviceList() {
        // The detail screen opens only when the current project has at least one device, and
        // receives its device list and name as extras.
        if (currentProject != null && currentProject.getList() != null
                && currentProject.getList().size() > 0) {
            Intent intent = new Intent(this, ProjectListDetailActivity.class);
            intent.putExtra("list", currentProject.getList());
            intent.putExtra("name", currentProject.getName());
            startActivity(intent);
        } else {
            ToastUtil.showToastBottom(getString(R.string.please_add_device_first));
        }
    }

    /**
     * Static accessors take the activity explicitly and expose bomModels and scanView as a raw
     * HashMap and a ZBarView.
     */
    public static HashMap getBomModels(ProjectListScanActivity activity) {
        return activity.bomModels;
    }

    public static ZBarView getScanView(ProjectListScanActivity activity) {
        return activity.scanView;
    }

    public static void setBomModels(ProjectListScanActivity activity, HashMap bomModels) {
        activity.bomModels = bomModels;
    }
}
