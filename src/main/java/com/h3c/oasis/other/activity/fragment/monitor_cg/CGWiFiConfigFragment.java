/*
 * Edits or creates a cloud-gateway Wi-Fi service template. The shop, device, existing bean and
 * mode arrive as a sticky CGWiFiConfigMessage, which is picked up when onCreate registers with
 * EventBus, and initView then fills the form from that bean or from add-mode defaults. Pressing
 * the confirm view runs the form checks in a fixed order and stops at the first failure with a
 * toast. In add mode the presenter first creates an SSID and requestAddSSIDSuccess passes the new
 * bean on; in edit mode the presenter lists templates and getServiceTemplatesSuccess looks for the
 * one whose name matches the current bean. Both paths end in fillWifiBean, which copies the form
 * into the bean and asks the presenter to save it; a successful save closes the fragment and posts
 * CGWiFiConfigBackMessage.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortal;
import com.h3c.oasis.other.domain.cloud_gateway.CGSTCClientRateLimit;
import com.h3c.oasis.other.domain.cloud_gateway.CGServiceSecurity;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.monitor_cg.CGWiFiConfigBackMessage;
import com.h3c.oasis.other.domain.monitor_cg.CGWiFiConfigMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.monitor_cg.ICGWiFiConfigFragmentPresenter;
import com.h3c.oasis.other.ui.SwitchView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fenbevel.cgmonitor.CGWiFiConfigPresenter;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the view interface the presenter calls back and the click handler for the back,
 * advanced and confirm views.
 */
public class CGWiFiConfigFragment extends BaseStacksFragment<ICGWiFiConfigFragmentPresenter, OtherStacksActivity> implements
        ICGWiFiConfigFragmentView, View.OnClickListener {

    /**
     * Set by onParamsEvent before the view is built. initView closes the fragment if the shop or
     * device is still null, and creates an empty wifiBean when none was passed.
     */
    public ShopInfoBean shopInfo;
    public DeviceInfoBean deviceInfo;
    public CGWiFiBean wifiBean;
    /**
     * True when the message's operate type is 1. It selects the add-mode defaults in initView, the
     * request path on confirm, and the portal reset in fillWifiBean.
     */
    public boolean addMode;

    /**
     * View references are looked up in initView. The visibility of pskLayout, upSpeedLayout and
     * downSpeedLayout is itself the on/off state that validation and fillWifiBean read.
     */
    public EditText ssidEdit, pskEdit, vlanEdit, upSpeedEdit, downSpeedEdit;
    public SwitchView pskSwitch, serviceStatusSwitch, hideSsidSwitch, bandwidthSwitch;
    public CheckBox g24Box, g5Box;
    public ImageView advancedImage, upSpeedStatus, downSpeedStatus;
    public ConstraintLayout pskLayout, upSpeedLayout, downSpeedLayout, bandwidthLayout;
    public LinearLayout advancedLayout;
    public TextView upSpeedTypeView, downSpeedTypeView;
    /**
     * Each holds a string resource id, either oasis_static or oasis_dynamic. That id is both the
     * label shown and the mode written out: static maps to 1 and dynamic to 2.
     */
    public int upSpeedType, downSpeedType;

    /**
     * Counts characters in the range U+4E00 to U+9FA5, one regex match at a time, so "ab中文" gives
     * 2. It caps ideographs in the SSID and forbids them in the passphrase.
     */
    public static int getChineseCount(String text) {
        Matcher matcher = Pattern.compile("[\u4e00-\u9fa5]").matcher(text);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    // ASCII characters count as one byte, all others as three
    public static int judgeTextLength(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int length = 0;
        // Walks UTF-16 code units, so "Shop-1" counts 6 and two ideographs also count 6. A
        // character outside the BMP is two units and counts 6.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < '\u0080') {
                length++;
            } else {
                length += 3;
            }
        }
        return length;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_cg_wifi_config;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without the parameters from the sticky event there is nothing to edit, so the fragment
        // closes before any view is touched.
        if (shopInfo == null || deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.shop_manager_operation_wireless_config);
        initLoadingView();

        // When no bean was sent, an empty one is created so the edit-branch reads and the name
        // lookup in getServiceTemplatesSuccess have an object to work on.
        if (wifiBean == null) {
            wifiBean = new CGWiFiBean();
        }

        ssidEdit = (EditText) findViewById(R.id.wifi_name_edit_view);
        pskSwitch = (SwitchView) findViewById(R.id.psw_switch_view);
        pskLayout = (ConstraintLayout) findViewById(R.id.wifi_psw_edit_layout);
        pskEdit = (EditText) findViewById(R.id.wifi_psw_edit_view);
        serviceStatusSwitch = (SwitchView) findViewById(R.id.service_status_view);

        // The passphrase field is shown only while the switch is on. fillWifiBean and the confirm
        // checks read the switch, not the field's visibility.
        pskSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                pskLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                pskLayout.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.advanced_config_view).setOnClickListener(this);
        advancedImage = (ImageView) findViewById(R.id.advanced_image_view);
        advancedLayout = (LinearLayout) findViewById(R.id.advanced_config_layout);
        // Advanced settings start collapsed; onClick toggles them and rotates the arrow between 0
        // and 90 degrees.
        advancedLayout.setVisibility(View.GONE);

        hideSsidSwitch = (SwitchView) findViewById(R.id.hide_ssid_view);
        vlanEdit = (EditText) findViewById(R.id.vlan_id_edit_view);
        // Default VLAN for add mode; the edit branch below overwrites it with the bean's value.
        vlanEdit.setText("1");

        bandwidthLayout = (ConstraintLayout) findViewById(R.id.bandwidth_control_layout);
        bandwidthSwitch = (SwitchView) findViewById(R.id.bandwidth_control_view);
        bandwidthSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                setBandwidthLayoutVisible(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                setBandwidthLayoutVisible(false);
            }
        });

        upSpeedLayout = (ConstraintLayout) findViewById(R.id.up_speed_layout);
        upSpeedStatus = (ImageView) findViewById(R.id.up_speed_status_view);
        // Tapping the status icon shows or hides the upload limit row. toggleUpSpeed refuses to
        // hide it when it is the last direction still visible.
        upSpeedStatus.setOnClickListener(this::toggleUpSpeed);
        upSpeedEdit = (EditText) findViewById(R.id.up_speed_edit_view);
        upSpeedTypeView = (TextView) findViewById(R.id.up_speed_type_view);
        upSpeedType = R.string.oasis_static;
        // Flips between the two mode labels and keeps the chosen id in upSpeedType for
        // fillWifiBean.
        upSpeedTypeView.setOnClickListener(v -> {
            upSpeedType = upSpeedType == R.string.oasis_static ? R.string.oasis_dynamic :
                    R.string.oasis_static;
            upSpeedTypeView.setText(upSpeedType);
        });

        downSpeedLayout = (ConstraintLayout) findViewById(R.id.down_speed_layout);
        downSpeedStatus = (ImageView) findViewById(R.id.down_speed_status_view);
        downSpeedStatus.setOnClickListener(this::toggleDownSpeed);
        downSpeedEdit = (EditText) findViewById(R.id.down_speed_edit_view);
        downSpeedTypeView = (TextView) findViewById(R.id.down_speed_type_view);
        downSpeedType = R.string.oasis_static;
        // Same flip for the download mode, kept in downSpeedType.
        downSpeedTypeView.setOnClickListener(v -> {
            downSpeedType = downSpeedType == R.string.oasis_static ? R.string.oasis_dynamic :
                    R.string.oasis_static;
            downSpeedTypeView.setText(downSpeedType);
        });

        g24Box = (CheckBox) findViewById(R.id.g24_status_view);
        g5Box = (CheckBox) findViewById(R.id.g5_status_view);

        // The whole row is the tap target. The check boxes are changed only through toggleG5 and
        // toggleG24, so taps always leave at least one band checked.
        findViewById(R.id.g5_status_layout).setOnClickListener(this::toggleG5);
        findViewById(R.id.g24_status_layout).setOnClickListener(this::toggleG24);
        findViewById(R.id.sure_view).setOnClickListener(this);

        // A new SSID starts with no passphrase, no bandwidth limit and both bands checked.
        if (addMode) {
            pskSwitch.setOpened(false);
            pskLayout.setVisibility(View.GONE);
            bandwidthSwitch.setOpened(false);
            bandwidthLayout.setVisibility(View.GONE);
            setCheckBoxState(g24Box, true);
            setCheckBoxState(g5Box, true);
        } else {
            ssidEdit.setText(wifiBean.getSSID());

            CGServiceSecurity serviceSecurity = wifiBean.getServiceSecurity();
            // A missing security object counts as no passphrase. The key is shown only when
            // security is enabled, and a null key becomes an empty field.
            boolean pskSwitchState = serviceSecurity != null && serviceSecurity.isEnable();
            String pskKey = serviceSecurity == null ? "" : serviceSecurity.getPskPassPhraseKey();
            pskSwitch.setOpened(pskSwitchState);
            pskLayout.setVisibility(pskSwitchState ? View.VISIBLE : View.GONE);
            pskEdit.setText(!pskSwitchState || pskKey == null ? "" : pskKey);

            serviceStatusSwitch.setOpened(wifiBean.isEnable());
            hideSsidSwitch.setOpened(wifiBean.isHideSsid());

            String defaultVlan = wifiBean.getDefaultVlan() + "";
            vlanEdit.setText(defaultVlan);

            CGSTCClientRateLimit rateLimit = wifiBean.getSTClientRateLimit();
            // Rate-limit rows are restored only when the limit exists and is enabled; otherwise
            // both rows keep their layout state.
            boolean bandwidthSwitchState = rateLimit != null && rateLimit.isEnable();
            bandwidthSwitch.setOpened(bandwidthSwitchState);
            bandwidthLayout.setVisibility(bandwidthSwitchState ? View.VISIBLE : View.GONE);

            if (bandwidthSwitchState) {
                int inMode = rateLimit.getInMode();
                int inbound = rateLimit.getInbound();
                // A negative mode or rate marks the direction as unused. For example, inMode 1
                // with inbound 512 shows the upload row as static with 512, while inMode -1 hides
                // it. Mode 2 reads as dynamic and any other non-negative mode reads as static.
                boolean enableUpSpeed = inMode >= 0 && inbound >= 0;
                upSpeedStatus.setImageResource(enableUpSpeed ? R.mipmap.check_box_2_true :
                        R.mipmap.check_box_false);
                upSpeedLayout.setVisibility(enableUpSpeed ? View.VISIBLE : View.GONE);
                if (enableUpSpeed) {
                    upSpeedType = rateLimit.getInMode() == 2 ? R.string.oasis_dynamic :
                            R.string.oasis_static;
                    upSpeedTypeView.setText(upSpeedType);
                    upSpeedEdit.setText(String.valueOf(inbound));
                }
                int outMode = rateLimit.getOutMode();
                int outbound = rateLimit.getOutbound();
                boolean enableDownSpeed = outMode >= 0 && outbound >= 0;
                downSpeedStatus.setImageResource(enableDownSpeed ? R.mipmap.check_box_2_true :
                        R.mipmap.check_box_false);
                downSpeedLayout.setVisibility(enableDownSpeed ? View.VISIBLE : View.GONE);
                if (enableDownSpeed) {
                    downSpeedType = rateLimit.getOutMode() == 2 ? R.string.oasis_dynamic :
                            R.string.oasis_static;
                    downSpeedTypeView.setText(downSpeedType);
                    downSpeedEdit.setText(String.valueOf(outbound));
                }
            }

            // A list that ArrayUtil reports as empty clears both boxes. One entry equal to the 2.4
            // GHz label checks only that band, and any other single entry checks only 5 GHz. With
            // two or more entries neither box is set here, so the layout's initial state stands.
            List<String> radioList = wifiBean.getRadio();
            if (ArrayUtil.isEmpty(radioList)) {
                setCheckBoxState(g24Box, false);
                setCheckBoxState(g5Box, false);
            } else if (radioList.size() == 1) {
                if (radioList.get(0).equals(getString(R.string.unit_24ghz))) {
                    setCheckBoxState(g24Box, true);
                    setCheckBoxState(g5Box, false);
                } else {
                    setCheckBoxState(g24Box, false);
                    setCheckBoxState(g5Box, true);
                }
            }
        }
    }

    /**
     * Keeps the checked flag and the background image in step, since the boxes show their state
     * through the background.
     */
    public static void setCheckBoxState(CheckBox checkBox, boolean checked) {
        checkBox.setChecked(checked);
        checkBox.setBackgroundResource(checked ? R.mipmap.check_box_2_true :
                R.mipmap.check_box_false);
    }

    /**
     * Hiding the upload row is refused while the download row is already hidden, so at least one
     * direction stays on. Showing the row is always allowed.
     */
    private void toggleUpSpeed(View view) {
        boolean enable = upSpeedLayout.getVisibility() == View.VISIBLE;
        if (enable && downSpeedLayout.getVisibility() != View.VISIBLE) {
            ToastUtil.showToastBottom(R.string.cg_speed_select_one_limit);
            return;
        }

        enable = !enable;
        upSpeedStatus.setImageResource(enable ? R.mipmap.check_box_2_true : R.mipmap.check_box_false);
        upSpeedLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Mirror of toggleUpSpeed for the download row.
     */
    private void toggleDownSpeed(View view) {
        boolean enable = downSpeedLayout.getVisibility() == View.VISIBLE;
        if (enable && upSpeedLayout.getVisibility() != View.VISIBLE) {
            ToastUtil.showToastBottom(R.string.cg_speed_select_one_limit);
            return;
        }

        enable = !enable;
        downSpeedStatus.setImageResource(enable ? R.mipmap.check_box_2_true :
                R.mipmap.check_box_false);
        downSpeedLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Unchecking 2.4 GHz is refused when 5 GHz is unchecked, so taps never drop the band selection
     * to zero.
     */
    private void toggleG24(View view) {
        if (g24Box.isChecked() && !g5Box.isChecked()) {
            ToastUtil.showToastBottom(R.string.cg_radio_select_one_limit);
            return;
        }

        boolean newStatus = !g24Box.isChecked();
        g24Box.setChecked(newStatus);
        g24Box.setBackgroundResource(newStatus ? R.mipmap.check_box_2_true :
                R.mipmap.check_box_false);
    }

    /**
     * Mirror of toggleG24 for the 5 GHz box.
     */
    private void toggleG5(View view) {
        if (g5Box.isChecked() && !g24Box.isChecked()) {
            ToastUtil.showToastBottom(R.string.cg_radio_select_one_limit);
            return;
        }

        boolean newStatus = !g5Box.isChecked();
        g5Box.setChecked(newStatus);
        g5Box.setBackgroundResource(newStatus ? R.mipmap.check_box_2_true :
                R.mipmap.check_box_false);
    }

    private void setBandwidthLayoutVisible(boolean visible) {
        bandwidthLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal flags are dropped before any handling.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.advanced_config_view) {
            if (advancedLayout.getVisibility() == View.VISIBLE) {
                advancedLayout.setVisibility(View.GONE);
                advancedImage.setRotation(0f);
            } else {
                advancedLayout.setVisibility(View.VISIBLE);
                advancedImage.setRotation(90f);
            }
        } else if (id == R.id.sure_view) {
            // The checks run in this order, and the first failure shows a toast and returns, so
            // nothing is sent until every field passes.
            String ssid = ssidEdit.getText().toString();
            if (TextUtils.isEmpty(ssid)) {
                ToastUtil.showToastBottom(R.string.oasis_input_wifi_name);
                return;
            }

            // Spaces, #, ?, single quotes and double quotes are rejected, as are more than 10
            // ideographs. Ten ideographs already use 30 of the 32 bytes counted below.
            if (ssid.contains(" ") || ssid.contains("#") || ssid.contains("?") || ssid.contains("'")
                    || ssid.contains("\"") || getChineseCount(ssid) > 10) {
                ToastUtil.showToastBottom(getString(R.string.cg_wifi_name_limit) + "'\"#?");
                return;
            }

            // WiFi SSID编码长度限制为 32字节
            if (judgeTextLength(ssid) > 32) {
                ToastUtil.showToastBottom(R.string.cg_wifi_name_limit_2);
                return;
            }

            if (pskSwitch.isOpened()) {
                String psk = pskEdit.getText().toString();
                if (TextUtils.isEmpty(psk)) {
                    ToastUtil.showToastBottom(R.string.oasis_input_wifi_psw);
                    return;
                }

                // The passphrase must be 8 to 63 ASCII characters. Any non-ASCII character makes
                // the UTF-8 byte count exceed the char count: "pässword1" has 9 chars and 10
                // bytes. Spaces, ? and quotes are also refused.
                if (psk.length() > 63 || psk.length() < 8 || getChineseCount(psk) > 0
                        || psk.getBytes(StandardCharsets.UTF_8).length > psk.length()
                        || psk.contains(" ") || psk.contains("?") || psk.contains("'")
                        || psk.contains("\"")) {
                    ToastUtil.showToastBottom(R.string.cg_wifi_psw_limit_1);
                    return;
                }
            }

            // The VLAN text is trimmed before parsing. Valid ids run from 1 to 4000, so "0" and
            // "4001" are both refused.
            String vlanId = EditTextUtil.getTrimmedText(vlanEdit);
            if (TextUtils.isEmpty(vlanId)) {
                ToastUtil.showToastBottom(R.string.oasis_input_vlan);
                return;
            }

            int vlanIntId = Integer.parseInt(vlanId);
            if (vlanIntId > 4000 || vlanIntId < 1) {
                ToastUtil.showToastBottom(R.string.cg_vlan_limit);
                return;
            }

            // With bandwidth control on, each visible direction needs a rate from 16 to 1700000
            // inclusive, so 15 is refused and 16 accepted. If neither row is visible, the limit
            // has nothing to apply to and is refused.
            if (bandwidthSwitch.isOpened()) {
                if (upSpeedLayout.getVisibility() == View.VISIBLE || downSpeedLayout.getVisibility() == View.VISIBLE) {
                    if (upSpeedLayout.getVisibility() == View.VISIBLE) {
                        String upSpeed = upSpeedEdit.getText().toString();
                        if (TextUtils.isEmpty(upSpeed)) {
                            ToastUtil.showToastBottom(R.string.cg_speed_up_limit);
                            return;
                        }

                        int upSpeedInt = Integer.parseInt(upSpeed);
                        if (upSpeedInt > 1700000 || upSpeedInt < 16) {
                            ToastUtil.showToastBottom(R.string.cg_speed_up_limit_1);
                            return;
                        }
                    }

                    if (downSpeedLayout.getVisibility() == View.VISIBLE) {
                        String downSpeed = downSpeedEdit.getText().toString();
                        if (TextUtils.isEmpty(downSpeed)) {
                            ToastUtil.showToastBottom(R.string.cg_speed_down_limit);
                            return;
                        }

                        int downSpeedInt = Integer.parseInt(downSpeed);
                        if (downSpeedInt > 1700000 || downSpeedInt < 16) {
                            ToastUtil.showToastBottom(R.string.cg_speed_down_limit_1);
                            return;
                        }
                    }
                } else {
                    ToastUtil.showToastBottom(R.string.cg_speed_select_one_limit);
                    return;
                }
            }

            // At least one band must be selected. The toggles keep one checked, but an edit form
            // restored from an empty radio list starts with both unchecked.
            if (!g24Box.isChecked() && !g5Box.isChecked()) {
                ToastUtil.showToastBottom(R.string.cg_radio_limit);
                return;
            }

            // The loading view stays up across both presenter calls and is hidden by each failure
            // callback or by the final save success.
            showLoadingView();
            // Add mode creates the SSID first and edit mode fetches the template list. Both
            // continue through a success callback into fillWifiBean.
            if (addMode) {
                mPresenter.requestAddSSID(shopInfo.getShopId(), deviceInfo.getDevSn());
            } else {
                mPresenter.getServiceTemplates(shopInfo.getShopId(), deviceInfo.getDevSn());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus delivers a matching sticky event during register when called on the main
        // thread, so onParamsEvent sets the fields while onCreate runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clears any leftover parameter message so a later registration does not receive stale
        // arguments, then stops receiving events.
        EventBus.getDefault().removeStickyEvent(CGWiFiConfigMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(CGWiFiConfigMessage messageEvent) {
        // The sticky event is consumed at once so later registrations do not receive the same
        // parameters.
        EventBus.getDefault().removeStickyEvent(messageEvent);

        shopInfo = messageEvent.getShopInfoBean();
        deviceInfo = messageEvent.getDeviceInfoBean();
        wifiBean = messageEvent.getCgWiFiBean();
        // Operate type 1 means add; any other value opens the form in edit mode.
        addMode = messageEvent.getOperateType() == 1;
    }

    @Override
    public ICGWiFiConfigFragmentPresenter initPresenter() {
        return new CGWiFiConfigPresenter(this);
    }

    @Override
    public void requestAddSSIDSuccess(CGWiFiBean addWiFiBean) {
        // The bean returned by the add call, not wifiBean, is filled from the form and saved.
        fillWifiBean(addWiFiBean);
    }

    @Override
    public void requestAddSSIDFailure(int code, String errorStr) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorStr);
    }

    @Override
    public void getServiceTemplatesSuccess(List<CGWiFiBean> list) {
        // An empty list ends the flow with a toast and hides the loading view.
        if (ArrayUtil.isEmpty(list)) {
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.wifi_toast_get_nothing);
            return;
        }

        // Only a template whose name equals the current bean's moves on to the save, and the loop
        // stops at the first match. The current wifiBean, not the listed bean, is what gets filled
        // and sent.
        for (int i = 0; i < list.size(); i++) {
            CGWiFiBean bean = list.get(i);
            if (bean.getName().equals(wifiBean.getName())) {
                fillWifiBean(wifiBean);
                return;
            }
        }
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.wifi_toast_get_nothing);
    }

    @Override
    public void getServiceTemplatesFailure(int code, String errorStr) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorStr);
    }

    @Override
    public void modifyServiceTemplateSuccess(Integer code) {
        // Closes this fragment, then posts CGWiFiConfigBackMessage so subscribers learn that the
        // save succeeded.
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_config_success);
        mActivity.finishCurrFragment();
        EventBus.getDefault().post(new CGWiFiConfigBackMessage());
    }

    @Override
    public void modifyServiceTemplateFailure(int code, String errorStr) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorStr);
    }

    /**
     * Expects the form to have passed onClick's checks, since the VLAN and rate texts are parsed
     * here without guards. Security and rate limit are rebuilt as new objects, replacing whatever
     * the bean held.
     */
    public final void fillWifiBean(CGWiFiBean bean) {
        bean.setSSID(ssidEdit.getText().toString());
        bean.setDefaultVlan(Integer.parseInt(vlanEdit.getText().toString().trim()));
        bean.setHideSsid(hideSsidSwitch.isOpened());
        bean.setEnable(serviceStatusSwitch.isOpened());
        CGServiceSecurity serviceSecurity = new CGServiceSecurity();
        serviceSecurity.setEnable(pskSwitch.isOpened());
        // The passphrase is sent only while the switch is on; otherwise an empty key is written.
        if (pskSwitch.isOpened()) {
            serviceSecurity.setPskPassPhraseKey(pskEdit.getText().toString());
        } else {
            serviceSecurity.setPskPassPhraseKey("");
        }
        bean.setServiceSecurity(serviceSecurity);
        CGSTCClientRateLimit rateLimit = new CGSTCClientRateLimit();
        rateLimit.setEnable(bandwidthSwitch.isOpened());
        // A direction is written only when its row is visible and has text. The mode maps static
        // to 1 and dynamic to 2, matching what initView reads back; for example, dynamic upload
        // 2048 gives inMode 2 and inbound 2048.
        if (bandwidthSwitch.isOpened()) {
            String upSpeed = upSpeedEdit.getText().toString();
            if (upSpeedLayout.getVisibility() == View.VISIBLE && upSpeed.length() > 0) {
                rateLimit.setInbound(Integer.parseInt(upSpeed));
                rateLimit.setInMode(upSpeedType == R.string.oasis_static ? 1 : 2);
            }
            String downSpeed = downSpeedEdit.getText().toString();
            if (downSpeedLayout.getVisibility() == View.VISIBLE && downSpeed.length() > 0) {
                rateLimit.setOutbound(Integer.parseInt(downSpeed));
                rateLimit.setOutMode(downSpeedType == R.string.oasis_static ? 1 : 2);
            }
        }
        bean.setSTClientRateLimit(rateLimit);

        // New SSIDs get a portal with both portal and escape disabled, and the portal object is
        // created if the bean has none.
        if (addMode) {
            CGPortal portal = bean.getPortal();
            if (portal == null) {
                portal = new CGPortal();
                bean.setPortal(portal);
            }
            portal.setEnable(false);
            portal.setEscapeEnable(false);
        }

        // The band labels come from the same string resources that initView compares against, so a
        // saved list reads back into the same boxes.
        List<String> radioList = new ArrayList<>();
        if (g24Box.isChecked()) {
            radioList.add(getString(R.string.unit_24ghz));
        }
        if (g5Box.isChecked()) {
            radioList.add(getString(R.string.unit_5ghz));
        }
        bean.setRadio(radioList);

        // Sends the filled bean; the modifyServiceTemplate callbacks then hide the loading view
        // and report the result.
        mPresenter.modifyServiceTemplate(shopInfo.getShopId(), deviceInfo.getDevSn(), bean);
    }
}
