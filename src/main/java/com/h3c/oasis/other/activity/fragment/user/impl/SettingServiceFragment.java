/*
 * Lets the user enter a server domain and port, test them, and store them as the app's service
 * address. Clicking the check button checks the input locally, then has the presenter test the
 * HTTPS URL. Its success, failure and network-error callbacks set addressChecked and change the
 * button's label. A second click while addressChecked is true calls saveServiceAddress, which
 * writes the address, domain and port to shared preferences, clears the cached base URL and closes
 * the screen. Editing either field resets the flag, so only a tested pair can be saved. Debug
 * builds also show preset buttons that save a fixed domain and port without testing.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.user.ISettingServiceFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.presenter.user.ISettingServiceFragmentPresenter;
import com.h3c.oasis.other.ui.NoticeDialog2;

import fenbevel.popup.EditTextUtil;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.account.SettingServicePresenter;

import okhttp3.Request;

/**
 * Function     设置服务器地址
 */
public class SettingServiceFragment extends BaseStacksFragment<ISettingServiceFragmentPresenter, OtherStacksActivity> implements ISettingServiceFragmentView, View.OnClickListener {

    public EditText serviceAddressView, portNumberView;
    public ImageView clearServiceAddressView, clearPortNumberView;
    /**
     * True only between a successful server test and the next edit of either field; decides
     * whether the check button tests or saves.
     */
    public boolean addressChecked;
    public TextView checkButton;

    @Override
    public int getContentView() {
        return R.layout.fragment_setting_service;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initLoadingView();

        initBackView(this);
        initTitleView(R.string.fragment_setting_server_title);
        TextView appVersion = (TextView) findViewById(R.id.app_version);
        // The label is the app name, a V and the version code; debug builds then append
        // AppConfig.MIN_VERSION.
        String appVersionText = getString(R.string.oasis_app_name) + " V" + CommonConstants.getAppVersionName();
        if (AppConfig.DEBUG) {
            appVersionText = StringBuilderUtil.startBuilder(appVersionText).append(AppConfig.MIN_VERSION).toString();
        }
        appVersion.setText(appVersionText);
        serviceAddressView = (EditText) findViewById(R.id.service_address);
        clearServiceAddressView = (ImageView) findViewById(R.id.clear_service_address);
        clearServiceAddressView.setOnClickListener(this);
        portNumberView = (EditText) findViewById(R.id.port_number);
        clearPortNumberView = (ImageView) findViewById(R.id.clear_port_number);
        clearPortNumberView.setOnClickListener(this);
        serviceAddressView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while the field has text, then drops a finished test
                // so the edited address must be tested again.
                if (editable.length() > 0) {
                    clearServiceAddressView.setVisibility(View.VISIBLE);
                } else {
                    clearServiceAddressView.setVisibility(View.GONE);
                }
                if (addressChecked) {
                    addressChecked = false;
                    checkButton.setText(R.string.oasis_app_test);
                }
            }
        });
        portNumberView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    clearPortNumberView.setVisibility(View.VISIBLE);
                } else {
                    clearPortNumberView.setVisibility(View.GONE);
                }
                if (addressChecked) {
                    addressChecked = false;
                    checkButton.setText(R.string.oasis_app_test);
                }
            }
        });

        // Fills the fields from preferences, using the main domain and port 443 when nothing was
        // saved.
        String domain = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_DOMAIN, getString(R.string.oasis_domain_oasis));
        String portNumber = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_PORT_NUMBER, "443");
        // These setText calls run the watchers, but addressChecked is still false, so they never
        // reach checkButton, which is assigned only on the next lines.
        serviceAddressView.setText(domain);
        portNumberView.setText(portNumber);
        checkButton = (TextView) findViewById(R.id.check);
        checkButton.setOnClickListener(this);

        if (AppConfig.DEBUG) {
            findViewById(R.id.service_layout).setVisibility(View.VISIBLE);
            TextView serviceRView = (TextView) findViewById(R.id.service_r_view);
            serviceRView.setText("现网环境");
            // Debug-only shortcuts that save a fixed port and domain at once, skipping the server
            // test.
            serviceRView.setOnClickListener(view -> saveServiceAddress("443", getString(R.string.oasis_domain_oasis)));
            TextView serviceATView = (TextView) findViewById(R.id.service_at_view);
            serviceATView.setText("AT环境");
            serviceATView.setOnClickListener(view -> saveServiceAddress("31443", getString(R.string.oasis_domain_oasis_at)));
            TextView serviceRDView = (TextView) findViewById(R.id.service_rd_view);
            serviceRDView.setText("RD环境");
            serviceRDView.setOnClickListener(view -> saveServiceAddress("443", getString(R.string.oasis_domain_oasis_rd)));
        }
    }

    @Override
    public void onClick(View view) {
        if (isClickIllegal()) {
            return;
        }

        int i = view.getId();
        if (i == R.id.back) {
            mActivity.finishCurrFragment();

        } else if (i == R.id.check) {
            // Normalizes the typed host by lowercasing, trimming and removing inner spaces, so "
            // Host A " becomes "hosta"; the same value is written back to the field before
            // testing.
            String domain = serviceAddressView.getText().toString().toLowerCase().trim().replaceAll(" ", "");
            String portNumber = EditTextUtil.getTrimmedText(portNumberView);
            // A second click after a successful test saves the values as they are now. If the port
            // no longer parses, saveServiceAddress throws and the button goes back to testing.
            if (addressChecked) {
                try {
                    saveServiceAddress(portNumber, domain);
                } catch (Exception e) {
                    addressChecked = false;
                    checkButton.setText(R.string.oasis_app_test);
                }
                return;
            }

            if (TextUtils.isEmpty(domain)) {
                ToastUtil.showToastBottom(R.string.fragment_setting_server_toast_input_domain_or_ip);
                return;
            }
            if (TextUtils.isEmpty(portNumber)) {
                ToastUtil.showToastBottom(R.string.fragment_setting_server_toast_input_server_port);
                return;
            }
            if (!StringUtil.isNumber(portNumber)) {
                ToastUtil.showToastBottom(R.string.fragment_setting_server_toast_server_port_error);
                return;
            }
            try {
                // Integer.parseInt can still throw after isNumber passes, for example on a value
                // too long for an int, so that case shows the same port error.
                int port = Integer.parseInt(portNumber);
                if (port < 1 || port > 65535) {
                    ToastUtil.showToastBottom(R.string.fragment_setting_server_toast_server_port_limit_error);
                    return;
                }
            } catch (Exception e) {
                ToastUtil.showToastBottom(R.string.fragment_setting_server_toast_server_port_error);
                return;
            }
            // validates the URL syntax only; the builder is discarded
            try {
                // OkHttp's url method throws when the string is not a valid HTTP URL, which
                // rejects a bad host before any network call.
                new Request.Builder().url("https://" + domain + ":" + portNumber);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToastBottom(R.string.fragment_setting_server_toast_domain_or_ip_error);
                return;
            }

            showLoadingView(R.string.oasis_loading);
            // Rewriting the field runs the text watcher, but addressChecked is false on this path,
            // so the test state is not changed.
            serviceAddressView.setText(domain);
            serviceAddressView.setSelection(domain.length());
            // The result arrives through checkServiceAddressSuccess, checkServiceAddressFailure or
            // checkServiceAddressNetworkError, each of which hides the loading view.
            mPresenter.checkService("https://" + domain + ":" + portNumber);

        } else if (i == R.id.clear_service_address) {
            serviceAddressView.setText("");

        } else if (i == R.id.clear_port_number) {
            portNumberView.setText("");

        }
    }

    public final void saveServiceAddress(String portNumber, String domain) {
        if (443 == Integer.parseInt(portNumber)) {
            SpUtil.putValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_SERVICE_ADDRESS, "https://" + domain);
        } else {
            SpUtil.putValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_SERVICE_ADDRESS, "https://" + domain + ":" + portNumber);
        }
        SpUtil.putValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_DOMAIN, domain);
        SpUtil.putValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_PORT_NUMBER, portNumber);
        // Clears the cached base URL so that later requests use the new address.
        CommonConstants.clearBaseUrl();
        ToastUtil.showToastBottom(R.string.fragment_setting_server_toast_save_success);
        mActivity.finishCurrFragment();
    }

    @Override
    public ISettingServiceFragmentPresenter initPresenter() {
        return new SettingServicePresenter(this);
    }

    @Override
    public void checkServiceAddressSuccess() {
        hideLoadingView();
        // Setting the flag and relabeling the button arms the next check click to save instead of
        // testing again.
        addressChecked = true;
        NoticeDialog2 noticeDialog2 = new NoticeDialog2(mActivity);
        noticeDialog2.builder().setImage(R.mipmap.commit_success).setMsg(getString(R.string.fragment_setting_server_dialog_test_success)).setCancelable(false).show();
        checkButton.setText(R.string.oasis_app_commit);
    }

    @Override
    public void checkServiceAddressFailure() {
        hideLoadingView();
        // The button label is left as it is; the flag alone makes the next click test again.
        addressChecked = false;
        NoticeDialog2 noticeDialog2 = new NoticeDialog2(mActivity);
        noticeDialog2.builder().setImage(R.mipmap.commit_failure).setMsg(getString(R.string.fragment_setting_server_dialog_test_failure)).setCancelable(false).show();
    }

    @Override
    public void checkServiceAddressNetworkError() {
        // Handled as a failure, with an extra toast about the network.
        checkServiceAddressFailure();
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }
}
