/*
 * Adds a device by its serial number, which the user either scans with the camera (or decodes from
 * an album picture) or types in by hand. Both paths take characters 2 to 9 of the serial,
 * lower-case them, and look them up in bomModelMap. A hit sets selectedBom and fills in the model,
 * the type and a preset name. Each next-step button validates its form, writes the name and serial
 * into selectedBom and starts a server check through EngineeringMethods. The static helpers at the
 * end let the observer and callback objects created here drive the later steps, such as the device
 * query, region validation, network check, delayed result and the shop-management screen.
 */
package com.h3c.oasis.other.activity.fragment.scanOpening;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bingoogolapple.qrcode.zbar.core.BarcodeType;
import cn.bingoogolapple.qrcode.zbar.core.Delegate;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.fragment.scanOpening.message.ScanOpeningScanQRCodeMessage;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeShopManageMessage;
import com.h3c.oasis.other.domain.min_mode.RequestRegion;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.ui.qr.OasisScanView;
import com.h3c.oasis.other.utils.EmojiUtils;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fenbevel.minmode.TextInputChecker;
import fenbevel.popup.EditTextUtil;
import fenbevel.scanopening.BomListCallback;
import fenbevel.scanopening.DevListCheckObserver;
import fenbevel.scanopening.ScanOpeningCheckObserver;
import fenbevel.scanopening.ScanOpeningResultRunnable;
import fenbevel.scanopening.ValidateCheckObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener and as the scan view's Delegate, so scan results, camera errors
 * and brightness changes all arrive here. Two parallel sets of views are kept: the manual set
 * (deviceNameEdit, inputSnEdit, deviceTypeView, deviceModelView) and the scan set
 * (scanDeviceNameEdit, scanInputSnView, scanDeviceTypeView, scanDeviceModelView).
 */
public class ScanOpeningFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener, Delegate {
    /**
     * Its icon is switched between flash_close and flashlight in step with flashOn.
     */
    public ImageView flashView;

    public OasisScanView scanView;
    public EditText deviceNameEdit;
    public EditText scanDeviceNameEdit;
    public EditText inputSnEdit;
    public TextView deviceTypeView;
    public TextView deviceModelView;
    public TextView scanDeviceTypeView;
    public TextView scanDeviceModelView;
    public TextView scanInputSnView;
    /**
     * Becomes true only when deviceNameEdit changes while it has focus, and is reset only in
     * initView. While it is true, neither path overwrites the device name with a preset, and that
     * includes the scan path's scanDeviceNameEdit.
     */
    public boolean nameEdited;

    /**
     * 通过sn来查找对应devModel
     */
    public HashMap<String, BomModelBean> bomModelMap;
    /**
     * 当前选择的数据
     */
    public BomModelBean selectedBom;
    /**
     * Stored from the sticky event in onParamsEvent.
     */
    public ScanOpeningScanQRCodeMessage scanQRCodeMessage;
    public ImageView scanAddImage;
    public ImageView manualAddImage;
    public TextView scanAddText;
    public TextView manualAddText;
    /**
     * Tracks whether the flashlight was switched on from here, because the scan view is never
     * asked for its state. Every path that closes the light (manual mode, a successful scan,
     * onStop) resets it to false.
     */
    public boolean flashOn;

    @Override
    public int getContentView() {
        return R.layout.fragment_scan_opening;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The standard back view is set up here. The two extra title bars further down get their
        // own back buttons, back_1 and back_2, which are routed through onClick.
        initBackView(ScanOpeningFragment.this);
        initLoadingView();
        initTitleView(R.string.add_device);

        scanAddImage = findViewById(R.id.scan_add_img);
        scanAddText = findViewById(R.id.scan_add_txt);
        manualAddImage = findViewById(R.id.input_add_img);
        manualAddText = findViewById(R.id.input_add_txt);

        deviceNameEdit = findViewById(R.id.oasis_device_name_edit);
        scanDeviceNameEdit = findViewById(R.id.sacn_device_name_edit);
        deviceModelView = findViewById(R.id.device_model_tv);
        inputSnEdit = findViewById(R.id.input_sn_edit);
        deviceTypeView = findViewById(R.id.device_type_edit);
        scanDeviceTypeView = findViewById(R.id.scan_device_type_tv);
        scanDeviceModelView = findViewById(R.id.scan_device_model_tv);
        scanInputSnView = findViewById(R.id.scan_input_sn_tv);
        ConstraintLayout inputScanInputLayout = findViewById(R.id.input_scan_input_layout);
        flashView = findViewById(R.id.flash);

        ((TextView) findViewById(R.id.title_view_1)).setText(R.string.add_device);
        ((TextView) findViewById(R.id.title_view_2)).setText(R.string.add_device);
        findViewById(R.id.back_1).setOnClickListener(this);
        findViewById(R.id.back_2).setOnClickListener(this);
        // Both status-bar spacer views are resized to the real status bar height. When the height
        // cannot be read (0 or less), the layout's own height is kept.
        View status_bar = findViewById(R.id.status_bar);
        int statusBarHeight = DisplayUtil.getStatusBarHeight(getContext());
        if (statusBarHeight > 0) {
            ViewGroup.LayoutParams layoutParams = status_bar.getLayoutParams();
            layoutParams.height = statusBarHeight;
        }
        View status_bar_1 = findViewById(R.id.status_bar_1);
        if (statusBarHeight > 0) {
            ViewGroup.LayoutParams layoutParams = status_bar_1.getLayoutParams();
            layoutParams.height = statusBarHeight;
        }
        findViewById(R.id.scan_add_layout).setOnClickListener(this);
        findViewById(R.id.input_add_layout).setOnClickListener(this);
        findViewById(R.id.oasis_app_next_step).setOnClickListener(this);
        findViewById(R.id.scan_oasis_app_next_step).setOnClickListener(this);
        findViewById(R.id.agreement).setOnClickListener(this);
        findViewById(R.id.album).setOnClickListener(this);
        // The scan view reports to this fragment through Delegate. The camera itself is only
        // started in onStart.
        scanView = findViewById(R.id.zbarview);
        scanView.setDelegate(this);
        // The loading view is shown just before the bom model load is started with a
        // BomListCallback bound to this fragment.
        showLoadingView();
        CommonConstants.initBomModel(new BomListCallback(this));
        // One shared transformation instance serves all five text fields. It was created by the
        // field initializer, so it is non-null here.
        inputSnEdit.setTransformationMethod(hidePasswordTransformation);
        deviceNameEdit.setTransformationMethod(hidePasswordTransformation);
        scanDeviceNameEdit.setTransformationMethod(hidePasswordTransformation);
        deviceTypeView.setTransformationMethod(hidePasswordTransformation);
        deviceModelView.setTransformationMethod(hidePasswordTransformation);
        nameEdited = false;
        // Looks up the model while the user types a serial. Until a lookup hits, selectedBom stays
        // null, so the manual next-step button refuses to submit.
        inputSnEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Serials of 10 characters or fewer, after trimming, clear the form. A serial
                // needs at least 11 characters because the lookup key is sn.substring(2,10) and
                // the preset name uses the last four characters.
                String sn = s.toString().trim();
                if (TextUtils.isEmpty(sn) || sn.length() <= 10) {
                    selectedBom = null;
                    deviceModelView.setText("");
                    deviceTypeView.setText("");
                    if(!nameEdited){
                        deviceNameEdit.setText("");
                    }
                    return;
                }
                // Example: for "ABCDEFGHIJKLMN" the key is "cdefghij". On a hit the preset name is
                // devTypeStr + "(KLMN)", upper-cased.
                String snPrefix = sn.substring(2,10);
                if (bomModelMap.containsKey(snPrefix.toLowerCase())) {
                    BomModelBean data = bomModelMap.get(snPrefix.toLowerCase());
                    if(data!=null){
                        selectedBom = data;
                        deviceModelView.setText(data.getDevModel().toUpperCase());
                        deviceTypeView.setText(data.getDevTypeStr().toUpperCase());
                        // The preset name is skipped once the user has typed a name, so later
                        // serial edits do not overwrite it.
                        if(!nameEdited){
                            String name = data.getDevTypeStr() + "(" + sn.substring(sn.length()-4) + ")";
                            deviceNameEdit.setText(name.toUpperCase());
                        }
                    }else{
                        // Covers a key that is present but mapped to null. It clears the form the
                        // same way as an unknown key.
                        selectedBom = null;
                        deviceModelView.setText("");
                        deviceTypeView.setText("");
                        if(!nameEdited){
                            deviceNameEdit.setText("");
                        }
                    }
                }else {
                    selectedBom = null;
                    deviceModelView.setText("");
                    deviceTypeView.setText("");
                    if(!nameEdited){
                        deviceNameEdit.setText("");
                    }
                }
            }
        });
        deviceNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The SN watcher calls setText on deviceNameEdit while the focus is in
                // inputSnEdit. The focus check therefore tells a preset name apart from real
                // typing, so only typing sets nameEdited.
                if (deviceNameEdit.hasFocus()) {
                    nameEdited = true;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate, before the views exist, lets the sticky
        // ScanOpeningScanQRCodeMessage be delivered straight away through onParamsEvent. The
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("ScanOpeningFragment", "onActivityResult: "+requestCode);
        // 101 is the request code that openAlbum passes to Matisse.forResult. Other codes, and
        // cancelled picks, are ignored.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // 获取用户选择要扫描二维码的图片地址列表
            List<Uri> resultList = Matisse.obtainResult(data);
            // At most one picture can be selected, so only the first Uri is used.
            if (resultList == null || resultList.size() <= 0) {
                return;
            }
            Uri pictureUri = resultList.get(0);
            LogUtil.d("ScanOpeningFragment", "onActivityResult: "+pictureUri);
            if (pictureUri != null) {
                // 查询图片的文件路径后再解析二维码
                String[] projection = {"_data"};
                // The picture Uri is resolved to a file path through its "_data" column, and
                // decodeQRCode is then handed that path. The query runs synchronously through
                // loadInBackground on the calling thread.
                Cursor cursor = new CursorLoader(mActivity, pictureUri, projection, null, null, null).loadInBackground();
                if (cursor == null) {
                    return;
                }
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow("_data");
                    if (cursor.moveToFirst()) {
                        scanView.decodeQRCode(cursor.getString(columnIndex));
                    }
                } finally {
                    cursor.close();
                }
                // Restarts the 5-second throttle of the dark-camera hint, so no flash hint appears
                // right after a picture has been decoded.
                lastToastTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onDestroy() {
        scanView.onDestroy();
        // Clears any pending sticky message so that a later instance of this fragment does not
        // pick up stale parameters.
        EventBus.getDefault().removeStickyEvent(ScanOpeningScanQRCodeMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The subscription is sticky and runs on the main thread. The message is removed right after
     * it is stored, so it is consumed only once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ScanOpeningScanQRCodeMessage params) {
        scanQRCodeMessage = params;
        EventBus.getDefault().removeStickyEvent(ScanOpeningScanQRCodeMessage.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart has already started spotting. This method stops it again when the manual-input
        // form is showing, so the camera does not keep decoding behind that form.
        if(findViewById(R.id.input_sn_layout).getVisibility()==View.VISIBLE){
            scanView.stopSpot();
        }else{
            scanView.showScanRect();
            scanView.startSpot();
        }
    }


    /**
     * Applied in initView to the serial, name, type and model fields.
     */
    public final HidePasswordTransformation hidePasswordTransformation = new HidePasswordTransformation();
    @Override
    public void onClick(View view) {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped before anything else runs,
        // including the keyboard hiding.
        if(ViewUtil.isClickIllegal()){
            return;
        }
        hideSoftKeyboard();
        int id = view.getId();
        // R.id.back is also accepted here, although initView only attaches this listener to back_1
        // and back_2.
        if (id == R.id.back_1||id == R.id.back||id == R.id.back_2) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.scan_add_layout) {
            // Switching to scan mode drops any model that was selected by hand, so a stale
            // selection cannot be submitted from the scan form. Both input forms are hidden until
            // a scan succeeds.
            selectedBom = null;
            findViewById(R.id.scan_sn_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.input_scan_input_layout).setVisibility(View.GONE);
            findViewById(R.id.input_sn_layout).setVisibility(View.GONE);
            scanAddImage.setImageResource(R.mipmap.scan_blue);
            manualAddImage.setImageResource(R.mipmap.manually_add);
            scanAddText.setTextColor(getColor(R.color.color_0176cc));
            manualAddText.setTextColor(getColor(R.color.text_color_333));
            scanView.showScanRect();
            scanView.startSpot();
        } else if (id == R.id.input_add_layout) {
            scanView.stopSpot();
            selectedBom = null;
            inputSnEdit.setText(inputSnEdit.getText().toString());
            findViewById(R.id.input_sn_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.input_scan_input_layout).setVisibility(View.GONE);
            findViewById(R.id.scan_sn_layout).setVisibility(View.GONE);
            scanAddImage.setImageResource(R.mipmap.scan_black);
            manualAddImage.setImageResource(R.mipmap.manually_blue);
            scanAddText.setTextColor(getColor(R.color.text_color_333));
            manualAddText.setTextColor(getColor(R.color.color_0176cc));
            if (!TextInputChecker.isEmpty(inputSnEdit)) {
                inputSnEdit.setSelection(inputSnEdit.getText().toString().length());
            } else {
                inputSnEdit.setSelection(0);
            }
            inputSnEdit.requestFocus();
            scanView.closeFlashlight();
            flashView.setImageResource(R.mipmap.flash_close);
            flashOn = false;
        } else if (id == R.id.agreement) {
            if (!flashOn) {
                scanView.openFlashlight();
                flashOn = true;
                flashView.setImageResource(R.mipmap.flashlight);
            } else {
                scanView.closeFlashlight();
                flashView.setImageResource(R.mipmap.flash_close);
                flashOn = false;
            }
        } else if (id == R.id.album) {
            // The album is opened right away when getPermission returns true. Otherwise it opens
            // from onGranted, but only when all of the requested permissions (storage write and
            // camera) were granted.
            if (XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        openAlbum();
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                openAlbum();
            }
        } else if (id == R.id.oasis_app_next_step) {
            String sn = EditTextUtil.getTrimmedText(inputSnEdit);
            if (TextUtils.isEmpty(sn)) {
                ToastUtil.showToastBottom(R.string.device_replace_place_input_sn);
                return;
            }
            if (!StringUtil.isLegalDeviceSn(sn)) {
                ToastUtil.showToastBottom(R.string.add_device_toast_device_sn_illegal);
                return;
            }
            String devName = EditTextUtil.getTrimmedText(deviceNameEdit);
            if (TextUtils.isEmpty(devName)) {
                ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                return;
            }
            if (devName.length() > 30) {
                ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                return;
            }
            if(EmojiUtils.isContainEmoji(devName)){
                ToastUtil.showToastBottom(R.string.device_name_cant_emoji);
                return;
            }
            if (selectedBom == null) {
                ToastUtil.showToastBottom(R.string.please_enter_a_valid_serial_number);
                return;
            }
            // selectedBom is the object held in bomModelMap, so these setters change that map
            // entry itself. The name and serial must be set before the check, because the request
            // and queryDeviceBySn both read the serial through getBom().
            selectedBom.setDevStr(devName);
            selectedBom.setBom(sn);

            // The loading view stays up while ScanOpeningCheckObserver handles the result of the
            // existing-owner check.
            showLoadingView(R.string.check_in_progress_please_wait);
            EngineeringMethods.checkDeviceIsExistOtherUser(selectedBom.getBom(), new ScanOpeningCheckObserver(this));
        } else if (id == R.id.scan_oasis_app_next_step) {
            String sn = scanInputSnView.getText().toString().trim();
            if (TextUtils.isEmpty(sn)) {
                ToastUtil.showToastBottom(R.string.device_replace_place_input_sn);
                return;
            }
            if (!StringUtil.isLegalDeviceSn(sn)) {
                ToastUtil.showToastBottom(R.string.add_device_toast_device_sn_illegal);
                return;
            }
            String devName = EditTextUtil.getTrimmedText(scanDeviceNameEdit);
            if (TextUtils.isEmpty(devName)) {
                ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                return;
            }
            if (devName.length() > 30) {
                ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                return;
            }
            if(EmojiUtils.isContainEmoji(devName)){
                ToastUtil.showToastBottom(R.string.device_name_cant_emoji);
                return;
            }
            if(selectedBom==null){
                ToastUtil.showToastBottom(R.string.please_enter_a_valid_serial_number);
                return;
            }
            selectedBom.setDevStr(devName);
            selectedBom.setBom(sn);
            showLoadingView(R.string.check_in_progress_please_wait);
            EngineeringMethods.checkDeviceIsExistOtherUser(selectedBom.getBom(), new ScanOpeningCheckObserver(this));
        }
    }

    /**
     * Decoding is paused while the notice is shown. Confirming it opens a single-pick PNG/JPEG
     * picker that returns through onActivityResult with code 101. Cancelling it resumes decoding.
     */
    public final void openAlbum() {
        scanView.stopSpot();
        String msg = getString(R.string.scan_code_limit);
        NewNoticeDialog.getInstance(mActivity).setMessage(msg).setSureView(v -> {
            Set<MimeType> mimeTypes = new HashSet<>();
            mimeTypes.add(MimeType.PNG);
            mimeTypes.add(MimeType.JPEG);
            // The fragment, not the activity, is passed here, so the result comes back to this
            // fragment's onActivityResult.
            Matisse.from(ScanOpeningFragment.this)
                    .choose(mimeTypes)// 选择 mime 的类型
                    .countable(true)//true:选中后显示数字;false:选中后显示对号
                    .maxSelectable(1)// 可选的最大数
                    .capture(false)
                    .captureStrategy(new CaptureStrategy(true, getString(R.string.oasis_file_provider)))//存储到哪里
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//横屏或竖屏
                    .imageEngine(new GlideEngine())//图片加载引擎
                    .forResult(101);
        }).setCancelable(true).setCancelView(v->{
            scanView.startSpot();
        }).show();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Decoding stops at once, so only one result is handled. Every failure path starts it
        // again only from the confirm button of its dialog.
        scanView.stopSpot();

        StringBuilder sb = new StringBuilder();
        sb.append("result:");
        sb.append(result);
        Log.i("ScanOpeningFragment", sb.toString());
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        // An empty or illegal serial clears selectedBom and shows a dialog that cannot be
        // dismissed any other way, so confirming it is the only way back to scanning.
        if (TextUtils.isEmpty(result) || !StringUtil.isLegalDeviceSn(result)) {
            selectedBom = null;
            NewNoticeDialog.getInstance(mActivity).setMessage(R.string.oasis_scan_sn_error).setCancelable(false).setCanceledOnTouchOutside(false).setSureView(v -> {
                scanView.startSpot();
            }).setHideCancelView(true).show();
            return;
        }

        // Uses the same key as the manual path: characters 2 to 9, lower-cased.
        String snPrefix = result.substring(2,10);
        if (bomModelMap.containsKey(snPrefix.toLowerCase())) {
            BomModelBean data = bomModelMap.get(snPrefix.toLowerCase());
            if(data!=null){
                selectedBom = data;
                // On a hit, the scanner view is swapped for the scanned-input form, filled with
                // the serial, model, type and preset name.
                findViewById(R.id.scan_sn_layout).setVisibility(View.GONE);
                findViewById(R.id.input_scan_input_layout).setVisibility(View.VISIBLE);
                scanInputSnView.setText(result);
                scanDeviceModelView.setText(data.getDevModel().toUpperCase());
                scanDeviceTypeView.setText(data.getDevTypeStr().toUpperCase());
                //预设名称
                if(!nameEdited){
                    String name = data.getDevTypeStr() + "(" + result.substring(result.length()-4) + ")";
                    scanDeviceNameEdit.setText(name.toUpperCase());
                }
                // The flashlight is switched off once a serial has been accepted, because the
                // camera preview is no longer shown.
                scanView.closeFlashlight();
                flashView.setImageResource(R.mipmap.flash_close);
                flashOn = false;
            }else{
                selectedBom = null;
                NewNoticeDialog.getInstance(mActivity).setMessage(R.string.oasis_scan_sn_error).setCancelable(false).setCanceledOnTouchOutside(false).setSureView(v -> {
                    scanView.startSpot();
                }).setHideCancelView(true).show();
            }
        } else {
            selectedBom = null;
            NewNoticeDialog.getInstance(mActivity).setMessage(R.string.oasis_scan_sn_error).setCancelable(false).setCanceledOnTouchOutside(false).setSureView(v -> {
                scanView.startSpot();
            }).setHideCancelView(true).show();
        }
    }

    /**
     * Shows the flash hint only when the preview is dark and the flash is off. It is shown at most
     * once every 5 seconds: for example, with a hint shown at t=0 s, darkness at t=3 s is skipped
     * and darkness at t=5.5 s shows it again. The first hint (lastToastTime == 0) is shown at
     * once.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = getString(R.string.please_turn_on_flash_1);
        if (isDark) {
            if (!flashOn) {
                if (lastToastTime == 0) {
                    ToastUtil.showToastBottom(tipText);
                    lastToastTime = System.currentTimeMillis();
                } else {
                    long toastTime = System.currentTimeMillis();
                    if (toastTime - lastToastTime > 5 * 1000) {
                        ToastUtil.showToastBottom(tipText);
                        lastToastTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    /**
     * Holds the time in milliseconds of the last flash hint. It starts at 0 and is also set after
     * an album picture is decoded.
     */
    public long lastToastTime;

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("ScanOpeningFragment", "打开相机出错");
    }

    /**
     * The camera is started and configured on every onStart, decoding all barcode types but only
     * inside the scan box. onResume then stops spotting again if the manual form is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        scanView.startCamera();
        scanView.setType(BarcodeType.ALL, null);
        scanView.getScanBoxView().setOnlyDecodeScanBoxArea(true);
        scanView.changeToScanQRCodeStyle();
        scanView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        // The camera is released on every onStop. The flashlight and its flag and icon are reset
        // so they match the hardware when the fragment becomes visible again.
        scanView.stopCamera();
        scanView.closeFlashlight();
        flashView.setImageResource(R.mipmap.flash_close);
        flashOn = false;
        super.onStop();
    }

    /**
     * Reads selectedBom.getBom(), so it may only be called after a next-step submit has set a
     * non-null selectedBom and its serial.
     */
    public static void queryDeviceBySn(ScanOpeningFragment fragment) {
        EngineeringMethods.queryDeviceBySn(fragment.selectedBom.getBom(), new DevListCheckObserver(fragment));
    }

    /**
     * Builds the request from the root region ID of UserManager and hands the result to
     * ValidateCheckObserver.
     */
    public static void requestVerifiedEquipment(ScanOpeningFragment fragment) {
        RequestRegion region = new RequestRegion();
        region.setRegionId(UserManager.getRootRegionId());
        EngineeringMethods.requestVerifiedEquipmentByRegion(region, new ValidateCheckObserver(fragment));
    }

    /**
     * The code is passed on unchanged to NetworkAvailableCallback together with the fragment.
     */
    public static void checkNetwork(ScanOpeningFragment fragment, int code) {
        NetworkUtil.checkNetworkIsAvailable(new NetworkAvailableCallback(fragment, code));
    }

    /**
     * The Handler is built without an explicit Looper, so the call must come from a thread that
     * has one. The runnable gets the fragment and code after 1000 ms.
     */
    public static void postResultDelayed(ScanOpeningFragment fragment, int code) {
        new Handler().postDelayed(new ScanOpeningResultRunnable(fragment, code), 1000L);
    }

    public static void openShopManage(ScanOpeningFragment fragment, String shopName, long shopId) {
        ShopBean bean = new ShopBean();
        bean.setShopId(shopId);
        bean.setShopName(shopName);
        MinModeShopManageMessage message = new MinModeShopManageMessage(bean);
        // The message is posted as sticky before the fragment is replaced, so the shop-management
        // fragment can still receive it when it registers after being created.
        EventBus.getDefault().postSticky(message);
        fragment.mActivity.replaceCurrFragment(MinModeShopManageFragment.class);
    }

    /**
     * A failed check first asks whether the network is up, so that a lost connection is reported
     * as such instead of the given message.
     */
    public static void showCheckError(ScanOpeningFragment fragment, int msgRes) {
        checkNetwork(fragment, msgRes);
    }

    /**
     * 0 opens the add-project screen, -1 only hides the loading view (a dialog follows), any
     * other value is a message id to toast; all after one second.
     */
    public static void showCheckResult(ScanOpeningFragment fragment, int code) {
        postResultDelayed(fragment, code);
    }

    /**
     * The device is already registered: look it up in the current account's device list.
     */
    public static void handleAddedDevice(ScanOpeningFragment fragment) {
        queryDeviceBySn(fragment);
    }

    /**
     * The account's device list does not hold it: look it up among the region's verified devices.
     */
    public static void handleEmptyDevList(ScanOpeningFragment fragment) {
        requestVerifiedEquipment(fragment);
    }

    public static void openShop(ScanOpeningFragment fragment, String shopName, long shopId) {
        openShopManage(fragment, shopName, shopId);
    }

    /**
     * A scanned serial matched a bom: the scan path has closed the flashlight, so the flag follows.
     */
    public static void onBomMatched(ScanOpeningFragment fragment) {
        fragment.flashOn = false;
    }

    public static ScanOpeningScanQRCodeMessage getScanInfo(ScanOpeningFragment fragment) {
        return fragment.scanQRCodeMessage;
    }

    public static HashMap<String, BomModelBean> getBomMap(ScanOpeningFragment fragment) {
        return fragment.bomModelMap;
    }

    public static void setBomMap(ScanOpeningFragment fragment, HashMap<String, BomModelBean> map) {
        fragment.bomModelMap = map;
    }

    public static BomModelBean getCurrBean(ScanOpeningFragment fragment) {
        return fragment.selectedBom;
    }

    public static void setCurrBean(ScanOpeningFragment fragment, BomModelBean bean) {
        fragment.selectedBom = bean;
    }

    public static OasisScanView getScanView(ScanOpeningFragment fragment) {
        return fragment.scanView;
    }

    public static ImageView getFlashImage(ScanOpeningFragment fragment) {
        return fragment.flashView;
    }

    public static View findLayoutView(ScanOpeningFragment fragment, int id) {
        return fragment.findViewById(id);
    }

    public static View findInputLayoutView(ScanOpeningFragment fragment, int id) {
        return fragment.findViewById(id);
    }

    public static TextView getSnText(ScanOpeningFragment fragment) {
        return fragment.scanInputSnView;
    }

    public static TextView getModelText(ScanOpeningFragment fragment) {
        return fragment.scanDeviceModelView;
    }

    public static TextView getTypeText(ScanOpeningFragment fragment) {
        return fragment.scanDeviceTypeView;
    }

    /**
     * The scan path's name field, the one that a scanned serial presets.
     */
    public static EditText getNameEdit(ScanOpeningFragment fragment) {
        return fragment.scanDeviceNameEdit;
    }

    public static boolean isNameEdited(ScanOpeningFragment fragment) {
        return fragment.nameEdited;
    }

    public static Activity getBomActivity(ScanOpeningFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity getAddProjectActivity(ScanOpeningFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity getBomErrorContext(ScanOpeningFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity getSnErrorContext(ScanOpeningFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity getCheckDialogContext(ScanOpeningFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity getShopDialogContext(ScanOpeningFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity getValidateDialogContext(ScanOpeningFragment fragment) {
        return fragment.mActivity;
    }

    // The answers may come after the screen is gone; each callback then stops.
    public static boolean isClosedOnCheckError(ScanOpeningFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isClosedOnCheckResult(ScanOpeningFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isClosedOnDevListError(ScanOpeningFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isClosedOnDevListResult(ScanOpeningFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isClosedOnValidateError(ScanOpeningFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isClosedOnValidateResult(ScanOpeningFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isClosedOnShowResult(ScanOpeningFragment fragment) {
        return fragment.isDestroyView;
    }
}
