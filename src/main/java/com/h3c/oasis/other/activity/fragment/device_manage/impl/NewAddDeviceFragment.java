/*
 * Builds the screen for adding a device to a shop. The shop comes from a sticky AddDeviceMessage.
 * The user enters a device name and a serial number, which can be typed or scanned, plus an
 * optional device username and password. validateAndCheck checks the input and may ask for
 * confirmation, then has the presenter check whether the serial number already exists. The check
 * callbacks either stop with a dialog or call submitAddDevice. The add callbacks post change
 * events and close the fragment, or show the error. A single shared noticeDialog and a deferred
 * resumeRunListener carry UI actions across these asynchronous steps.
 */
package com.h3c.oasis.other.activity.fragment.device_manage.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_manage.INewAddDeviceFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.ScanActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.device_manage.AddDeviceMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceAddMessage;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.requset.device_manage.NewAddDevRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.device_manage.INewAddDeviceFragmentPresenter;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fenbevel.device_manage.presenter.NewAddDevicePresenter;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：新增设备
 */
public class NewAddDeviceFragment extends
        BaseStacksFragment<INewAddDeviceFragmentPresenter, OtherStacksActivity> implements
        INewAddDeviceFragmentView, View.OnClickListener {

    public EditText deviceNameView;
    public EditText deviceSnView;
    public EditText usernameView, devPasswordView;
    /**
     * Set only by onParamsEvent; initView closes the screen when it is still null, and the later
     * methods read its shop id without a null check.
     */
    public ShopInfoBean shopInfo;

    /**
     * At most one dialog is kept: showNoticeDialog dismisses the previous one before building a
     * new one, and onDestroyView dismisses whatever is left.
     */
    public NewNoticeDialog noticeDialog;
    /**
     * Holds an action postponed while the fragment is stopped; onResume runs it at most once and
     * then clears it.
     */
    public ResumeRunListener resumeRunListener;
    /**
     * Starts false, so the password begins masked; each tap on showHidePswView flips it.
     */
    public boolean passwordVisible;
    public ImageView showHidePswView;
    public ActivityResultLauncher<Intent> scanLauncher;

    @Override
    public int getContentView() {
        return R.layout.fragment_new_add_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without shop info there is nothing to add a device to, and later code dereferences
        // shopInfo, so the fragment finishes itself before building any views.
        if (null == shopInfo) {
            mActivity.finishCurrFragment();
            return;
        }

        initLoadingView();
        initBackView(this);
        initTitleView(R.string.add_device_title);

        ViewUtil.setTextViewText((TextView) findViewById(R.id.shop_name_view), shopInfo.getShopName());

        deviceNameView = (EditText) findViewById(R.id.device_name_view);
        deviceSnView = (EditText) findViewById(R.id.device_sn_view);

        findViewById(R.id.scan_code_view).setOnClickListener(this);

        usernameView = (EditText) findViewById(R.id.dev_username_view);
        // The filter rejects a whole inserted chunk if it holds any whitespace. Pasting "ab c"
        // inserts nothing rather than "abc", while returning null keeps normal input. The
        // 64-character cap matches the check in validateAndCheck.
        usernameView.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    if (source != null && source.length() > 0) {
                        Matcher m = Pattern.compile("\\s")
                                .matcher(source.toString());
                        if (m.find()) {
                            return "";
                        }
                    }
                    return null;
                }, new InputFilter.LengthFilter(64)});

        devPasswordView = (EditText) findViewById(R.id.dev_password_view);
        // Same whitespace rule as the username, with a 128-character cap matching
        // validateAndCheck.
        devPasswordView.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    if (source != null && source.length() > 0) {
                        Matcher m = Pattern.compile("\\s")
                                .matcher(source.toString());
                        if (m.find()) {
                            return "";
                        }
                    }
                    return null;
                }, new InputFilter.LengthFilter(128)});

        showHidePswView = (ImageView) findViewById(R.id.show_hide_psw_view);
        showHidePswView.setOnClickListener(v -> {
            // The cursor is saved before the transformation method is swapped and restored
            // afterwards. It is clamped to the range 0 to the text length, so a value of -1 (no
            // selection) becomes 0.
            int cursorPosition = devPasswordView.getSelectionStart();
            passwordVisible = !passwordVisible;
            if (passwordVisible) {
                devPasswordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showHidePswView.setImageResource(R.mipmap.oasis_psw_display_img);
            } else {
                devPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showHidePswView.setImageResource(R.mipmap.oasis_psw_hide_img);
            }

            int position = Math.min(devPasswordView.getText().length(), Math.max(0, cursorPosition));
            devPasswordView.setSelection(position);
        });

        findViewById(R.id.add_device_view).setOnClickListener(this);

        // The closable notice banner appears only when AppConfig.LICENSE_PUBLISH is set; otherwise
        // it is hidden and its close button is never wired.
        if (AppConfig.LICENSE_PUBLISH) {
            findViewById(R.id.notice_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.notice_close_view).setOnClickListener(this);
        } else {
            findViewById(R.id.notice_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The launcher is registered while attaching, as the Activity Result API requires
        // registration before the fragment is created; onDestroy unregisters it.
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onScanResult);
    }

    public final void onScanResult(ActivityResult result) {
        // A cancelled scan leaves the serial field unchanged and shows no toast.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        Intent data = result.getData();
        // Only a "result" extra that passes isLegalDeviceSn fills the field. Missing extras, a
        // missing value or an invalid value all fall through to the error toast.
        if (null != data && null != data.getExtras()) {
            String deviceSn = data.getStringExtra("result");
            if (StringUtil.isLegalDeviceSn(deviceSn)) {
                deviceSnView.setText(deviceSn);
                return;
            }
        }
        ToastUtil.showToastBottom(R.string.add_device_toast_scan_device_sn_error);
    }

    public void nextToScanCodeUI() {
        Intent intent = new Intent(mActivity, ScanActivity.class);
        scanLauncher.launch(intent);
    }

    @Override
    public boolean onBackPressedEvent() {
        // Back is always consumed. The fragment closes only if the user confirms in the dialog;
        // cancelling keeps the entered data.
        showNoticeDialog(R.string.oasis_add_or_not)
                .setSureView(l -> mActivity.finishCurrFragment())
                .show();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Any click that ViewUtil.isClickIllegal rejects is dropped before dispatch.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.back) {
            hideSoftKeyboard();
            onBackPressedEvent();

        } else if (viewId == R.id.scan_code_view) {
            hideSoftKeyboard();
            // The scanner opens at once when getPermission returns true, or later from the
            // callback passed to it.
            if (XXPermissions.getPermission(mActivity, (permissions, all) -> nextToScanCodeUI(),
                    new String[]{Manifest.permission.CAMERA})) {
                nextToScanCodeUI();
            }

        } else if (viewId == R.id.add_device_view) {
            hideSoftKeyboard();
            validateAndCheck();

        } else if (viewId == R.id.notice_close_view) {
            findViewById(R.id.notice_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets EventBus deliver the sticky AddDeviceMessage, which supplies
        // shopInfo for initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        if (null != noticeDialog) {
            noticeDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        scanLauncher.unregister();
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(AddDeviceMessage paramsEvent) {
        // Removing the sticky event stops it from being delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(paramsEvent);
        shopInfo = paramsEvent.getShopInfoBean();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The postponed action runs only when the fragment is visible. It is cleared in every
        // case, so a resume while hidden drops it.
        if (!isHidden() && null != resumeRunListener) {
            resumeRunListener.onResumeRun();
        }
        resumeRunListener = null;
    }

    @Override
    public INewAddDeviceFragmentPresenter initPresenter() {
        return new NewAddDevicePresenter(this);
    }

    @Override
    public void addDeviceToOasisSuccess(String devSn) {
        EventBus.getDefault().post(new OtherChangeMessage(shopInfo.getShopId()));
        DeviceAddMessage addMessage = new DeviceAddMessage();
        addMessage.setMsgFrom(this.getClass().getSimpleName());
        addMessage.setShopId(shopInfo.getShopId());
        EventBus.getDefault().post(addMessage);

        if (TextUtils.isEmpty(devSn)) {
            if (isFragmentStop) {
                resumeRunListener = () -> {
                    ToastUtil.showToastBottom(R.string.oasis_add_success);
                    mActivity.finishCurrFragment();
                };
            } else {
                ToastUtil.showToastBottom(R.string.oasis_add_success);
                mActivity.finishCurrFragment();
            }
        } else {
            String msg = getString(R.string.oasis_add_success_s, devSn);
            showNoticeDialog(msg)
                    .setHideCancelView(true)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setSureView(v -> mActivity.finishCurrFragment())
                    .show();
        }
        hideLoadingView();
    }

    @Override
    public void addDeviceToOasisFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        showNoticeDialog(errorMsg)
                .setHideCancelView(true)
                .show();
    }

    @Override
    public void checkDeviceIsExistSuccess(IntStrBean intStr) {
        // Values 2, 4 and 3 each select a blocking message resource and end the flow; for example,
        // 4 shows oasis_added_master_user. Any other value continues to submitAddDevice with the
        // loading view still showing.
        int intVal = intStr.getIntValue();
        if (intVal == 2 || intVal == 4 || intVal == 3) {
            int msg;
            if (intVal == 2) {
                msg = R.string.oasis_added_other_user;
            } else if (intVal == 4) {
                msg = R.string.oasis_added_master_user;
            } else {
                msg = R.string.oasis_added_need_verified_list;
            }
            hideLoadingView();
            showNoticeDialog(msg).setHideCancelView(true).show();
        } else {
            submitAddDevice();
        }
    }

    @Override
    public void checkDeviceIsExistFailure(int errorCode, String errorMsg) {
        // Only errors that RequestStatus.isSpecialErrorCode flags stop the flow. Any other check
        // failure still goes on to submit the device.
        if (RequestStatus.isSpecialErrorCode(errorCode)) {
            hideLoadingView();
            showNoticeDialog(errorMsg).setHideCancelView(true).show();
        } else {
            submitAddDevice();
        }
    }

    /**
     * An Integer argument is treated as a string resource id, and anything else uses toString, so
     * content must not be null. Callers chain further settings onto the returned dialog and must
     * call show().
     */
    public final NewNoticeDialog showNoticeDialog(Object content) {
        if (null != noticeDialog) {
            noticeDialog.dismiss();
        }

        String text = (content instanceof Integer) ? getString((int) content) : content.toString();
        noticeDialog = NewNoticeDialog.getInstance(mActivity)
                .setMessage(text)
                .setMsgGravityByLine();

        return noticeDialog;
    }

    public final void validateAndCheck() {
        // Checks run in order and stop at the first failure with a toast. The trimmed name must be
        // 1–30 characters and the serial number non-empty and legal. The username may be empty up
        // to 64 characters, and the trimmed password at most 128.
        String deviceName = EditTextUtil.getTrimmedText(deviceNameView);

        if (TextUtils.isEmpty(deviceName)) {
            ToastUtil.showToastBottom(R.string.add_device_toast_input_device_name);
            return;
        }
        if (deviceName.length() > 30) {
            ToastUtil.showToastBottom(R.string.add_device_toast_device_name_length_error);
            return;
        }

        String deviceSn = EditTextUtil.getTrimmedText(deviceSnView);
        if (TextUtils.isEmpty(deviceSn)) {
            ToastUtil.showToastBottom(R.string.add_device_toast_input_device_sn);
            return;
        }
        if (!StringUtil.isLegalDeviceSn(deviceSn)) {
            ToastUtil.showToastBottom(R.string.add_device_toast_device_sn_illegal);
            return;
        }

        String user = EditTextUtil.getTrimmedText(usernameView);

        if (user.length() > 64) {
            ToastUtil.showToastBottom(R.string.oasis_dev_username_rule);
            return;
        }

        if (devPasswordView.getText().toString().trim().length() > 128) {
            ToastUtil.showToastBottom(R.string.oasis_dev_psw_rule);
            return;
        }

        // The usernames "admin" and "root" skip the confirmation dialog and go straight to the
        // existence check.
        if ("admin".equals(user) || "root".equals(user)) {
            showLoadingView(R.string.add_device_loading_add_device);
            mPresenter.requestCheckSnExist(deviceSn);
            return;
        }

        // If the username equals the logged-in user's name, tip_2 appears with no cancel button,
        // and its confirm does nothing, so the flow stops. Otherwise tip_1 appears and confirming
        // starts the check. For example, an empty username differs from a non-empty account name,
        // so it gets tip_1.
        boolean isSelf = user.equals(UserManager.getUserName());
        int content = isSelf ? R.string.oasis_add_dev_tip_2 : R.string.oasis_add_dev_tip_1;

        showNoticeDialog(content)
                .setHideCancelView(isSelf)
                .setSureView(l -> {
                    if (isSelf) {
                        return;
                    }
                    showLoadingView(R.string.add_device_loading_add_device);
                    mPresenter.requestCheckSnExist(deviceSn);
                })
                .show();
    }

    public final void submitAddDevice() {
        // The fields are read again here rather than passed from validateAndCheck, so they hold
        // whatever the views contain when the check returns.
        String deviceName = EditTextUtil.getTrimmedText(deviceNameView);
        String deviceSn = EditTextUtil.getTrimmedText(deviceSnView);
        String user = EditTextUtil.getTrimmedText(usernameView);
        String pwd = EditTextUtil.getTrimmedText(devPasswordView);

        NewAddDevRequest request = new NewAddDevRequest();
        request.setShopId(shopInfo.getShopId());
        request.setDevAlias(deviceName);
        request.setDevSn(deviceSn);
        // Auth is requested only when a password is present: an empty pwd sends auth false with an
        // empty password.
        request.setAuth(pwd.length() > 0);
        request.setUser(user);
        request.setPassword(pwd);

        // validateAndCheck already showed the loading view before the check; it is shown again
        // here because this method is called from both check callbacks.
        showLoadingView(R.string.add_device_loading_add_device);
        mPresenter.requestAddDevice(request);
    }
}
