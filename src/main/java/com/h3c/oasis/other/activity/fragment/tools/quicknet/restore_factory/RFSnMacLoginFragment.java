/*
 * Drives a password-recovery login that identifies a device by its serial number (SN) and MAC
 * address, each filled in by scanning a code and checked against a fixed format. Pressing the
 * confirm button sends SN and MAC to the presenter, which reports back through the success and
 * failure callbacks below. A confirmed device goes on to a device-list request, a device that is
 * not confirmed gets a notice dialog, and an HTTP_404 reply switches to an old-version SN lookup.
 * Each request is retried once through handlerPostDelayed3 before giving up. Results reach the
 * next page as sticky EventBus messages posted just before the fragment switch.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.BaseQNFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.QNLowVerFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.QNOpenLowVerMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFDeviceList2Message;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.ScanActivity;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFSnMacLoginFragmentPresenter;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import fenbevel.restorefactory.RFSnMacLoginPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * View side of the presenter pair: the presenter calls the checkDevIsTMBySnMac*,
 * requestDeviceListBySnMac* and requestOldVersionModelSN* callbacks, and this class starts each
 * request from onClick or a retry.
 */
public class RFSnMacLoginFragment extends BaseQNFragment<IRFSnMacLoginFragmentPresenter>
        implements IRFSnMacLoginFragmentView, View.OnClickListener {


    public TextView snTextView;

    public TextView macTextView;

    /**
     * Read from the text views when confirm is pressed; mac is lowercased before it is sent, and
     * both values are reused by every retry and by the device-list message.
     */
    public String sn;
    public String mac;


    /**
     * Attempt counters: each is set to 1 when its request starts and only retries while below 2,
     * so every request gets one first try and one retry.
     */
    public int checkDevRetryCount;
    public int deviceListRetryCount;
    public int oldVersionRetryCount;

    /**
     * Registered in onAttach and unregistered in onDestroy; scanRequestCode records which
     * field (10086 for SN, 10010 for MAC) the next scan result belongs to.
     */
    public ActivityResultLauncher<Intent> scanResultLauncher;
    public int scanRequestCode;

    @Override
    public void checkDevIsTMBySnMacSuccess(boolean flag) {
        // A true flag moves straight on to the device-list request with a fresh counter; false
        // ends the flow with a one-button notice.
        if (flag) {
            deviceListRetryCount = 1;
            showLoadingView();
            mPresenter.requestDeviceListBySnMac(sn, mac);
        } else {
            hideLoadingView();
            NewNoticeDialog.getInstance(mActivity)
                    .setMessage(R.string.oasis_not_tm_device)
                    .setMsgGravity(Gravity.START)
                    .setHideCancelView(true)
                    .setSureText(R.string.oasis_me_known)
                    .show();
        }
    }

    /**
     * The 404 branch zeroes checkDevRetryCount and starts the old-version chain with its own
     * counter, so the two retry budgets never mix.
     */
    @Override
    public void checkDevIsTMBySnMacFailure(int code, String msg) {
        if ("HTTP_404".equals(msg)) {//旧版本设备
            checkDevRetryCount = 0;
            oldVersionRetryCount = 1;
            showLoadingView();
            mPresenter.requestOldVersionModelSN();
        } else if ("3011".equals(msg)) {//SN、MAC不匹配
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.qn_sn_or_mac_error);
        } else {
            // With the counter at 1 after the first try, one delayed retry runs and raises it to
            // 2; a second failure reaches the else branch.
            if (checkDevRetryCount < 2) {
                handlerPostDelayed3(() -> {
                    showLoadingView();
                    checkDevRetryCount++;
                    mPresenter.checkDevIsTMBySnMac(sn, mac);
                });
            } else {
                // Once retries are used up, a mobile-data connection takes priority over any error
                // code: the activity's mobile-data dialog is shown instead of a toast.
                checkDevRetryCount = 0;
                hideLoadingView();
                if (NetworkUtil.checkNetworkIsMobileData(mActivity)) {
                    mActivity.showMobileDataDialog();
                } else {
                    if ("2001".equals(msg)) {
                        ToastUtil.showToastBottom(String.format(
                                getString(R.string.oasis_login_fail_s),
                                getString(R.string.oasis_dev_not_resp)
                        ));
                    } else if ("1001".equals(msg)) {
                        ToastUtil.showToastBottom(String.format(
                                getString(R.string.oasis_login_fail_s),
                                getString(R.string.oasis_data_error)
                        ));
                    } else if ("The operation did not passed authrization based on mac and SN."
                            .equals(msg)) {
                        ToastUtil.showToastBottom(getString(R.string.invalid_sn_mac));
                    } else {
                        ToastUtil.showToastBottom(msg);
                    }
                }
            }
        }
    }


    /**
     * Navigation is never run while isFragmentStop is set; it is stored in resumeRunListener, so a
     * reply that arrives while the fragment is stopped still opens the list later.
     */
    @Override
    public void requestDeviceListBySnMacSuccess(QNDeviceListBean bean) {
        hideLoadingView();
        if (isFragmentStop) {
            resumeRunListener = () -> openDeviceList(bean);
        } else {
            openDeviceList(bean);
        }
    }

    /**
     * Same one-retry pattern as the SN/MAC check, but the error codes map to "get device failed"
     * messages instead of "login failed" ones.
     */
    @Override
    public void requestDeviceListBySnMacFailure(int code, String msg) {
        if (deviceListRetryCount < 2) {
            handlerPostDelayed3(() -> {
                showLoadingView();
                deviceListRetryCount++;
                mPresenter.requestDeviceListBySnMac(sn, mac);
            });
        } else {
            deviceListRetryCount = 0;
            hideLoadingView();
            if (NetworkUtil.checkNetworkIsMobileData(mActivity)) {
                mActivity.showMobileDataDialog();
            } else {
                // Unknown codes fall to the default branch, which shows the raw msg text as the
                // toast.
                switch (msg == null ? "1001" : msg) {
                    case "1001":
                        ToastUtil.showToastBottom(String.format(
                                getString(R.string.oasis_get_dev_failure_s),
                                getString(R.string.oasis_unknown_error)
                        ));
                        break;
                    case "2001":
                        ToastUtil.showToastBottom(String.format(
                                getString(R.string.oasis_get_dev_failure_s),
                                getString(R.string.oasis_dev_not_resp)
                        ));
                        break;
                    case "HTTP_404":
                        ToastUtil.showToastBottom(String.format(
                                getString(R.string.oasis_get_dev_failure_s),
                                getString(R.string.oasis_dev_low_version)
                        ));
                        break;
                    default:
                        ToastUtil.showToastBottom(msg);
                        break;
                }
            }
        }
    }


    /**
     * The counter is reset here because a later old-version request may start from the 404 path
     * again.
     */
    @Override
    public void requestOldVersionModelSNSuccess(StrStrBean strStrBean) {
        oldVersionRetryCount = 0;
        hideLoadingView();
        if (isFragmentStop) {
            resumeRunListener = () -> openLowVersionPage(strStrBean);
        } else {
            openLowVersionPage(strStrBean);
        }
    }

    /**
     * After the retry fails, the low-version page still opens without data, but only when
     * mActivity.onRequestFailure() returns true.
     */
    @Override
    public void requestOldVersionModelSNFailure(int code, String msg) {
        if (oldVersionRetryCount < 2) {
            handlerPostDelayed3(() -> {
                oldVersionRetryCount++;
                showLoadingView(R.string.oasis_app_finding_device);
                mPresenter.requestOldVersionModelSN();
            });
        } else {
            oldVersionRetryCount = 0;
            hideLoadingView();
            if (mActivity.onRequestFailure()) {
                if (isFragmentStop) {
                    resumeRunListener = () -> openLowVersionPage(null);
                } else {
                    openLowVersionPage(null);
                }
            }
        }
    }


    /**
     * 进入低版本页面
     *
     * @param strStrBean 根据sn获取到的结果
     */
    public final void openLowVersionPage(StrStrBean strStrBean) {
        // A null bean opens the page without posting a message; otherwise the SN result is posted
        // as a sticky event before the fragment switch, so the new page can read it once it
        // subscribes.
        if (strStrBean == null) {
            mActivity
                    .nextFragment(QNLowVerFragment.class);
        } else {
            // Sticky posting is what lets a subscriber created after this call still receive the
            // message.
            QNOpenLowVerMessage qnOpenLowVerMessage = new QNOpenLowVerMessage();
            qnOpenLowVerMessage.setStrStrBean(strStrBean);
            //发送消息，用于接收sn
            EventBus.getDefault().postSticky(qnOpenLowVerMessage);
            mActivity
                    .nextFragment(QNLowVerFragment.class);
        }
    }


    /**
     * 进入设备列表
     */
    private void openDeviceList(QNDeviceListBean bean) {
        // Carries the exact sn and mac that passed the check, already lowercased, along with the
        // fetched list.
        RFDeviceList2Message rfDeviceListMessage = new RFDeviceList2Message(sn, mac);
        rfDeviceListMessage.setBean(bean);
        //发送消息，用于接收sn
        EventBus.getDefault().postSticky(rfDeviceListMessage);
        mActivity
                .nextFragment(RFDeviceListFragment2.class);
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_rf_sn_mac_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The status bar view is hidden and the title reuses the forgot-password string resource.
        initStatusBarView().setVisibility(View.GONE);
        initBackView(this);
        initTitleView(R.string.fragment_login_forget_password);

        initLoadingView();//提示框

        snTextView = findViewById(R.id.sn_text_view);
        findViewById(R.id.scan_sn_view).setOnClickListener(this);

        macTextView = findViewById(R.id.mac_text_view);
        findViewById(R.id.scan_mac_view).setOnClickListener(this);

        findViewById(R.id.sure_view).setOnClickListener(this);

        // Tapping the header row collapses or expands bottom_layout and rotates the arrow image to
        // match: 90 degrees when collapsed, -90 when expanded.
        findViewById(R.id.linear_layout).setOnClickListener(v -> {
            LinearLayout bottomLayout = findViewById(R.id.bottom_layout);
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                findViewById(R.id.image_view).setRotation(90);
                bottomLayout.setVisibility(View.GONE);
            } else {
                findViewById(R.id.image_view).setRotation(-90);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registration happens in onAttach because registerForActivityResult must be called before
        // the fragment is created; scan results come back through onScanResult.
        scanResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onScanResult);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mHandler is an inherited field that is assigned a new Handler here.
        mHandler = new Handler();
    }

    @Override
    public void onClick(View v) {
        // Any click returns early when ViewUtil.isClickIllegal() reports true.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (id == R.id.scan_sn_view) {
            // The launcher only starts here, with the tip text, when requestCameraPermission
            // returns true; otherwise the permission callback may launch the scanner instead.
            if (requestCameraPermission(10086)) {
                Intent intent = new Intent(mActivity, ScanActivity.class);
                intent.putExtra("tip_text", getString(R.string.oasis_scan_dev_sn_tips_2));
                scanRequestCode = 10086;
                scanResultLauncher.launch(intent);
            }
        } else if (id == R.id.scan_mac_view) {
            if (requestCameraPermission(10010)) {
                Intent scanIntent = new Intent(mActivity, ScanActivity.class);
                scanIntent.putExtra("tip_text", getString(R.string.oasis_scan_dev_mac_tips));
                scanRequestCode = 10010;
                scanResultLauncher.launch(scanIntent);
            }
        } else if (id == R.id.sure_view) {
            // Validation order gives one specific toast: both fields missing, then SN missing,
            // then MAC missing.
            sn = snTextView.getText().toString();
            mac = macTextView.getText().toString();
            if (TextUtils.isEmpty(sn) && TextUtils.isEmpty(mac)) {
                ToastUtil.showToastBottom(R.string.oasis_please_scan_sn_mac);
            } else if (TextUtils.isEmpty(sn)) {
                ToastUtil.showToastBottom(R.string.oasis_please_scan_sn);
            } else if (TextUtils.isEmpty(mac)) {
                ToastUtil.showToastBottom(R.string.oasis_please_scan_mac);
            } else {
                showLoadingView(R.string.oasis_loading_login);//提示框
                // The display form is uppercase with dashes, for example "001A-2B3C-4D5E", while
                // the request uses "001a-2b3c-4d5e".
                mac = mac.toLowerCase();
                // Starting at 1 rather than 0 is what limits this check to a single retry.
                checkDevRetryCount = 1;
                mPresenter.checkDevIsTMBySnMac(sn, mac);
            }
        }
    }

    @Override
    public void onDestroy() {
        // After this call the launcher can no longer start the scanner.
        scanResultLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public IRFSnMacLoginFragmentPresenter initPresenter() {
        // The presenter receives this fragment as its view, which is how the callbacks above get
        // called.
        return new RFSnMacLoginPresenter(this);
    }

    /**
     * Returns whatever XXPermissions.getPermission reports; the callback launches the scanner
     * without a tip extra but still sets scanRequestCode, so the result is routed to the right
     * field.
     */
    public final boolean requestCameraPermission(int reqCode) {
        return XXPermissions.getPermission(mActivity, (list, isAllGranted) -> {
            Intent intent = new Intent(mActivity, ScanActivity.class);
            // Must be set before launch because onScanResult reads only this field to decide
            // whether the result is an SN or a MAC.
            scanRequestCode = reqCode;
            scanResultLauncher.launch(intent);
        }, Manifest.permission.CAMERA);
    }

    /**
     * Anything other than RESULT_OK is ignored silently, so cancelling the scanner leaves both
     * fields unchanged.
     */
    public final void onScanResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // The switch has no default, so a result with any other request code is dropped.
            switch (scanRequestCode) {
                case 10086: {//扫描SN
                    if (data != null && data.getExtras() != null) {
                        String resultCode = data.getExtras().getString("result");
                        LogUtil.e("QuickNet", resultCode);
                        // Accepts "21" followed by 18 or 19 letters or digits, 20 or 21 characters
                        // in total; a match is stored uppercased.
                        if (resultCode != null && resultCode.matches("^21[\\da-zA-Z]{18,19}$")) {
                            snTextView.setText(resultCode.toUpperCase());
                        } else {
                            ToastUtil.showToastBottom(R.string.oasis_scan_sn_error);
                        }
                    } else {
                        ToastUtil.showToastBottom(R.string.oasis_scan_sn_error);
                    }
                    break;
                }
                case 10010: {//扫描MAC
                    if (data != null && data.getExtras() != null) {
                        String resultCode = data.getExtras().getString("result");
                        LogUtil.e("QuickNet", resultCode);
                        if (resultCode != null) {
                            // Colons and dashes are removed first, so "00:1a:2b:3c:4d:5e" and
                            // "001a-2b3c-4d5e" both become the 12 hex digits "001a2b3c4d5e" before
                            // the format check.
                            resultCode = resultCode.replaceAll("-", "");
                            resultCode = resultCode.replaceAll(":", "");
                            if (resultCode.matches("^[\\da-fA-F]{12}$")) {
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < resultCode.length(); i++) {
                                    // A dash goes in before index 4 and index 8, splitting the 12
                                    // digits into groups of four: "001a2b3c4d5e" becomes
                                    // "001a-2b3c-4d5e".
                                    if (i == 4 || i == 8) {
                                        sb.append("-");
                                    }
                                    sb.append(resultCode.charAt(i));
                                }
                                // The display is uppercased, "001A-2B3C-4D5E", and onClick
                                // lowercases it again before sending.
                                macTextView.setText(sb.toString().toUpperCase());
                            } else {
                                ToastUtil.showToastBottom(R.string.oasis_scan_mac_error);
                            }
                        } else {
                            ToastUtil.showToastBottom(R.string.oasis_scan_mac_error);
                        }
                    } else {
                        ToastUtil.showToastBottom(R.string.oasis_scan_mac_error);
                    }
                    break;
                }
            }
        }
    }
}
