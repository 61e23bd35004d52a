/*
 * Lets the user pick the default or a custom cloud domain and applies it to a device over BLE
 * through a chain of CLI commands. sendDomainCommand records the step index and sends text, and
 * notifyReceiveResult reads the reply's prompt to pick the next step. The steps are: reach system
 * view, set the cloud server domain, enter the DHCP ip-pool, and set option 253 as ASCII. A
 * command error or an unrecognised reply ends the chain with message 302, and success ends it with
 * 301. handleMessage clears the command state and shows a result dialog, and the failure dialog
 * can restart the chain from step 1.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.impl.BaseBleFragment;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;

import fenbevel.base.DeviceUtils;
import fenbevel.util.RequestType;

import okhttp3.Request;

public class ModifyDomainFragment extends BaseBleFragment<IBasePresenter, CloudNetActivity> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Set by the radio group. It decides whether each command uses the text in domainTextView or
     * the default domain string.
     */
    public boolean customDomainSelected;

    public TextView domainTextView;

    @Override
    public int getContentView() {
        return R.layout.fragment_cloud_net_modify_domain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.cloud_net_modify_domain_title);
        RadioGroup domainRadioGroup = findViewById(R.id.domain_radio_group);
        domainRadioGroup.setOnCheckedChangeListener(this);
        domainTextView = findViewById(R.id.custom_domain_text);
        Button domainConfigButton = findViewById(R.id.domain_config);
        domainConfigButton.setText(R.string.oasis_app_apply);
        domainConfigButton.setOnClickListener(this);
        initLoadingView();
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void cancelLogin() {
        mActivity.finishCurrFragment();
    }

    @Override
    public void onLoginFailure() {
        hideNoticeDialog();
        // After a failed login the user can retry by sending a newline as the login command, or
        // leave this fragment.
        noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_modify_domain_dialog_login_failure_if_again), v -> sendCommand(RequestType.TYPE_TO_LOGIN, 1, "\n",
                getString(R.string.base_ble_loading_waiting)), v -> mActivity.finishCurrFragment());
    }

    @Override
    public void notifyReceiveResult(String data) {
        if (currCmdType == RequestType.TYPE_CONFIG_DOMAIN) {
            // The type is reset before handling, so each reply is processed once. Later data is
            // ignored until the next sendDomainCommand sets the type again.
            currCmdType = RequestType.NO;
            switch (currCmdIndex) {
                case 1:
                    // A reply ending in "]" is taken as the system-view prompt, so the domain is
                    // set. A "<...>" prompt means step 1 is repeated with system-view. Anything
                    // else goes to waiting with 302 as its failure message.
                    if (data.contains("[") && data.endsWith("]")) {
                        String domain = getString(R.string.oasis_domain_oasis);
                        sendDomainCommand(2, "cloud server domain " + (customDomainSelected ? domainTextView.getText().toString() : domain) + "\n");
                    } else if (data.contains("<") && data.endsWith(">")) {
                        sendDomainCommand(1, "system-view\n");
                    } else {
                        waiting(data, RequestType.TYPE_CONFIG_DOMAIN, 302);
                    }
                    break;
                case 2:
                    if (data.contains("[") && data.endsWith("]")) {
                        // Errors are checked over all cached output plus this reply, not just the
                        // last chunk.
                        if (DeviceUtils.isCommandError(getAllCacheData() + data)) {
                            handler.sendEmptyMessage(302);
                        } else {
                            // The pool name depends on getDeviceType: 2 gives "lan1" and any other
                            // type gives "1". Step 2 continues at index 4.
                            sendDomainCommand(4, "dhcp server ip-pool " + (mActivity.getDeviceType() == 2 ? "lan1" : "1") + "\n");
                        }
                    } else {
                        waiting(data, RequestType.TYPE_CONFIG_DOMAIN, 302);
                    }
                    break;
                case 4://进入地址池视图后以ASCII方式下发option 253
                    if (data.contains("[") && data.endsWith("]")) {
                        if (DeviceUtils.isCommandError(getAllCacheData() + data)) {
                            handler.sendEmptyMessage(302);
                        } else {
                            String domain = getString(R.string.oasis_domain_oasis);
                            sendDomainCommand(5, "option 253 ascii " + (customDomainSelected ? domainTextView.getText().toString() : domain) + "\n");
                        }
                    } else {
                        waiting(data, RequestType.TYPE_CONFIG_DOMAIN, 302);
                    }
                    break;
                case 5:
                    if (data.contains("[") && data.endsWith("]")) {
                        if (DeviceUtils.isCommandError(getAllCacheData() + data)) {
                            handler.sendEmptyMessage(302);
                        } else {
                            // The last command succeeded, so the chain ends with the success
                            // message.
                            handler.sendEmptyMessage(301);
                        }
                    } else {
                        waiting(data, RequestType.TYPE_CONFIG_DOMAIN, 302);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every result message hides loading and clears currCmdType and currCmdIndex, so replies
        // that arrive late are ignored.
        hideLoadingView();
        currCmdType = RequestType.NO;
        currCmdIndex = -1;
        switch (msg.what) {
            case 301:
                hideNoticeDialog();
                noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_modify_domain_dialog_config_finish), v -> mActivity.finishCurrFragment());
                break;
            case 302:
                hideNoticeDialog();
                // Retry resends the same opening text as the Apply button, restarting at step 1.
                noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_modify_domain_dialog_config_failure_if_again), true, v -> sendDomainCommand(1, "\nreturn\nsystem\n"));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.default_domain_radio_button) {
            customDomainSelected = false;
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            // Switching back to the default clears and hides the custom text and closes the
            // keyboard.
            domainTextView.setText("");
            domainTextView.setVisibility(View.GONE);
        } else {
            customDomainSelected = true;
            domainTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.domain_config) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            if (customDomainSelected) {
                // All spaces are removed, so "my host.com" becomes "myhost.com". The result is
                // rejected if it is empty or contains ?, a backslash, or a double quote.
                String domain = domainTextView.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(domain)) {
                    ToastUtil.showToastBottom(R.string.cloud_net_modify_domain_toast_input_oasis_address);
                    return;
                } else if (domain.contains("?")) {
                    ToastUtil.showToastBottom(R.string.cloud_net_modify_domain_toast_oasis_address_contains_illegal_char);
                    return;
                } else if (domain.contains("\\")) {
                    ToastUtil.showToastBottom(R.string.cloud_net_modify_domain_toast_oasis_address_contains_illegal_char);
                    return;
                } else if (domain.contains("\"")) {
                    ToastUtil.showToastBottom(R.string.cloud_net_modify_domain_toast_oasis_address_contains_illegal_char);
                    return;
                }
                try {
                    // The built request is thrown away; only a thrown exception matters here.
                    new Request.Builder().url("https://" + domain);//OkHttp会判断用户输入中非法字符，校验域名是否合法
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToastBottom(R.string.cloud_net_modify_domain_toast_oasis_address_illegal);
                    return;
                }
                // The cleaned value is written back because later steps read the domain from
                // domainTextView.
                domainTextView.setText(domain);
            }
            hideSoftKeyboard(mActivity.getCurrentFocus());
            // The leading newline, return and system open step 1, whose reply is checked for the
            // system-view prompt.
            sendDomainCommand(1, "\nreturn\nsystem\n");
        }
    }

    @Override
    public void onDestroyView() {
        hideNoticeDialog();
        super.onDestroyView();
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    /**
     * Every step shares TYPE_CONFIG_DOMAIN and the same loading text. Only the index tells
     * notifyReceiveResult which branch handles the reply.
     */
    public final void sendDomainCommand(int currCmdIndex, String command) {
        super.sendCommand(RequestType.TYPE_CONFIG_DOMAIN, currCmdIndex, command, getString(R.string.cloud_net_modify_domain_loading_config_updating));
    }
}
