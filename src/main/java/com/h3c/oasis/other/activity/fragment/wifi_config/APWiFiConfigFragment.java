/*
 * Drives the screen that adds, edits or deletes an AP Wi-Fi service template for a shop. Input
 * arrives as a sticky APWiFiConfigMessage caught by onParamsEvent, which fills shopInfo, wifiBean
 * and ssidList and picks add mode when no bean is given; initView relies on that having happened
 * and closes the fragment otherwise. Saving validates the form, then builds a ReqAddAPWifi or a
 * ReqEditAPWifi and hands it to the presenter. The edit request copies fields the screen doesn't
 * show from the bean's raw JSON. The presenter's success and failure callbacks show toasts or
 * dialogs, and on success post APWifiConfiguredMessage (1 add, 2 modify, 3 delete) and close the
 * fragment, deferring that to onResume while the fragment is stopped.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config;

import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OSUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiBean;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiConfigMessage;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWifiConfiguredMessage;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.AddApWifiConfig;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.AddApWifiConfigPsw;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.AddApWifiPortal;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.EditApWifiConfig;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.EditApWifiConfigPsw;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.EditApWifiPortal;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.EditApWifiPortalRadius;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.ReqAddAPWifi;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.ReqEditAPWifi;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.wifi_config.IAPWiFiConfigPresenter;
import com.h3c.oasis.other.ui.SwitchView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.EditTextUtil;
import fenbevel.wifi_presenter.ApWifiConfigPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class APWiFiConfigFragment extends
        BaseStacksFragment<IAPWiFiConfigPresenter, OtherStacksActivity> implements IAPWiFiConfigView,
        View.OnClickListener {

    /**
     * Set only by onParamsEvent; when it is still null, initView closes the fragment before
     * touching any view.
     */
    public ShopInfoBean shopInfo;
    /**
     * Null means add mode; otherwise it supplies the initial form values and, through
     * getDataJsonObj, the fields the edit request resends unchanged.
     */
    public APWiFiBean wifiBean;
    /**
     * SSIDs already in use; save rejects a trimmed SSID that equals one of these exactly
     * (case-sensitive).
     */
    public List<String> ssidList;
    public boolean isAddMode;

    public EditText ssidEdit;
    public SwitchView pskSwitch;
    public EditText pskEdit;
    public ConstraintLayout pskLayout;
    public ImageView showHidePskView;
    /**
     * Tracks whether the password is masked; starts true and is flipped by the eye icon's click
     * handler.
     */
    public boolean isPskHidden;
    public SwitchView serviceSwitch;

    public ImageView advancedArrow;
    public LinearLayout advancedLayout;
    public ImageView g24StatusView;
    public ImageView g5StatusView;
    /**
     * has24G and has5G hold the radio selection sent on save; while the service switch is on the
     * handlers never let both become false, and turning the switch off clears both.
     */
    public boolean has24G;
    public boolean has5G;

    public SwitchView hideSsidSwitch;
    public EditText vlanEdit;


    /**
     * Pending success action stored when a presenter result arrives while the fragment is stopped;
     * onResume runs it at most once and then clears it.
     */
    public ResumeRunListener resumeRunListener;

    /**
     * Static accessor used by the anonymous switch listener below to reach pskLayout.
     */
    public static ConstraintLayout getPskLayout(APWiFiConfigFragment fragment) {
        return fragment.pskLayout;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ap_wifi_config;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without shop data there is nothing to configure, so the fragment closes and the
        // remaining setup is skipped.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.oasis_wifi_config);

        ImageView operateView = (ImageView)findViewById(R.id.operate_image_view);
        // In add mode, or for the template named "1", the delete icon gets the _f image and no
        // click listener, so the delete branch of onClick is only reachable for other templates;
        // onClick re-checks the same condition anyway.
        if (isAddMode || (wifiBean != null && "1".equals(wifiBean.getName()))) {
            operateView.setImageResource(R.mipmap.new_delete_icon_f);
        } else {
            operateView.setImageResource(R.mipmap.new_delete_icon);
            operateView.setOnClickListener(this);
        }
        operateView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        initLoadingView();

        ssidEdit = (EditText) findViewById(R.id.wifi_name_edit_view);
        pskSwitch = (SwitchView) findViewById(R.id.psw_switch_view);
        pskLayout = (ConstraintLayout) findViewById(R.id.wifi_psw_edit_layout);
        pskEdit = (EditText) findViewById(R.id.wifi_psw_edit_view);
        // The switch only shows or hides the password row; the typed text is kept, so turning PSK
        // off and on again restores it, and save reads it only while the switch is on.
        pskSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                getPskLayout(APWiFiConfigFragment.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                getPskLayout(APWiFiConfigFragment.this).setVisibility(View.GONE);
            }
        });
        showHidePskView = (ImageView) findViewById(R.id.show_hide_psw_view);
        // The input type changes only on EMUI at API 27 or above; the password transformation set
        // right after still masks the text on every device.
        if (OSUtil.isEmui() && Build.VERSION.SDK_INT >= 27) {
            pskEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        pskEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showHidePskView.setImageResource(R.mipmap.oasis_psw_hide_img);
        isPskHidden = true;
        // Changing the transformation method moves the cursor, so the old position is saved and
        // restored, clamped to 0..length. Example: no selection gives -1, which becomes 0; a
        // position of 12 in 10 characters becomes 10.
        showHidePskView.setOnClickListener(v -> {
            isPskHidden = !isPskHidden;
            int oldPos = pskEdit.getSelectionStart();
            if (isPskHidden) {
                pskEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showHidePskView.setImageResource(R.mipmap.oasis_psw_hide_img);
            } else {
                pskEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showHidePskView.setImageResource(R.mipmap.oasis_psw_display_img);
            }
            int currLen = pskEdit.getText().length();
            int curPos = Math.min(currLen, Math.max(0, oldPos));
            pskEdit.setSelection(curPos);
        });
        serviceSwitch = (SwitchView) findViewById(R.id.service_status_view);
        // The service switch drives both radio checkboxes together. Turning it on selects and
        // enables both, even if one was unchecked earlier. Turning it off clears both flags and
        // shows the disabled images.
        serviceSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                has24G = true;
                has5G = true;
                g24StatusView.setEnabled(true);
                g5StatusView.setEnabled(true);
                g24StatusView.setImageResource(R.mipmap.check_box_3_true);
                g5StatusView.setImageResource(R.mipmap.check_box_3_true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                has24G = false;
                has5G = false;
                g24StatusView.setEnabled(false);
                g5StatusView.setEnabled(false);
                g24StatusView.setImageResource(R.mipmap.check_box_3_disabled);
                g5StatusView.setImageResource(R.mipmap.check_box_3_disabled);
            }
        });

        // The lambda reads advancedLayout and advancedArrow only at click time, after they are
        // assigned below. Rotation 0 marks the collapsed section and 90 the expanded one.
        findViewById(R.id.advanced_config_view).setOnClickListener(v -> {
            if (advancedLayout.getVisibility() == View.VISIBLE) {
                advancedLayout.setVisibility(View.GONE);
                advancedArrow.setRotation(0);
            } else {
                advancedLayout.setVisibility(View.VISIBLE);
                advancedArrow.setRotation(90);
            }
        });

        advancedLayout = (LinearLayout) findViewById(R.id.advanced_config_layout);
        advancedLayout.setVisibility(View.GONE);
        advancedArrow = (ImageView) findViewById(R.id.advanced_image_view);
        g24StatusView = (ImageView) findViewById(R.id.g24_status_view);
        g5StatusView = (ImageView) findViewById(R.id.g5_status_view);
        // Clicks are ignored while the service is off. Unchecking the only selected radio is
        // refused: with has24G true and has5G false, a click gives checked=false, the toast shows
        // and nothing changes.
        g24StatusView.setOnClickListener(v -> {
            if (!serviceSwitch.isOpened()) {
                return;
            }
            boolean checked = !has24G;
            if (!has5G && !checked) {
                ToastUtil.showToastBottom(R.string.cg_radio_select_one_limit);
            } else {
                has24G = checked;
                g24StatusView.setImageResource(checked ? R.mipmap.check_box_3_true
                        : R.mipmap.check_box_3_false);
            }
        });
        // Mirror of the 2.4G handler with the roles of the two flags swapped.
        g5StatusView.setOnClickListener(v -> {
            if (!serviceSwitch.isOpened()) {
                return;
            }
            boolean checked = !has5G;
            if (!has24G && !checked) {
                ToastUtil.showToastBottom(R.string.cg_radio_select_one_limit);
            } else {
                has5G = checked;
                g5StatusView.setImageResource(checked ? R.mipmap.check_box_3_true
                        : R.mipmap.check_box_3_false);
            }
        });

        hideSsidSwitch = (SwitchView) findViewById(R.id.hide_ssid_view);
        vlanEdit = (EditText) findViewById(R.id.vlan_id_edit_view);
        // Default VLAN for add mode; edit mode overwrites it below.
        vlanEdit.setText("1");

        findViewById(R.id.save_view).setOnClickListener(this);

        final LinearLayout rootLayout = (LinearLayout) findViewById(R.id.linear_layout);
        // Tapping the blank area of the form hides the soft keyboard.
        rootLayout.setOnClickListener(view -> {
            hideSoftKeyboard();
        });

        final NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        // Posted so the heights are measured after layout; a root shorter than the scroll view is
        // stretched to the scroll view's height, so the root's tap handler covers the whole
        // visible area.
        rootLayout.post(() -> {
            int rootHeight = rootLayout.getHeight();
            int viewHeight = scrollView.getHeight();
            if (rootHeight < viewHeight) {
                rootLayout.setMinimumHeight(viewHeight);
            }
        });

        // Add mode starts with the password off and both radios selected; the service switch and
        // checkbox images keep their layout defaults.
        if (isAddMode) {
            pskSwitch.setOpened(false);
            pskLayout.setVisibility(View.GONE);
            has24G = true;
            has5G = true;
        } else {
            ViewUtil.setTextViewText(ssidEdit, wifiBean.getSSID());
            boolean pskState = wifiBean.isPSK();
            pskSwitch.setOpened(pskState);
            String password = wifiBean.getPskPassPhraseKey();
            pskLayout.setVisibility(pskState ? View.VISIBLE : View.GONE);
            // The password is shown only when PSK is on and a passphrase exists; otherwise the
            // field is cleared.
            pskEdit.setText(pskState && password != null ? password : "");

            serviceSwitch.setOpened(wifiBean.isEnable());

            final List<String> serviceRadioList = wifiBean.getRadio();
            has24G = false;
            has5G = false;
            // Radios are matched by substring and a flag, once true, is never reset by later
            // entries. Example: ["5GHz"] gives has24G false and has5G true, and ["2.4GHz","5GHz"]
            // gives both true.
            if (wifiBean.isEnable()) {
                for (int i = 0; serviceRadioList != null && i < serviceRadioList.size(); i++) {
                    String radio = serviceRadioList.get(i);
                    if (!has24G && radio != null) {
                        has24G = radio.contains("2.4G");
                    }
                    if (!has5G && radio != null) {
                        has5G = radio.contains("5G");
                    }
                }
                g24StatusView.setImageResource(has24G ? R.mipmap.check_box_3_true
                        : R.mipmap.check_box_3_false);
                g5StatusView.setImageResource(has5G ? R.mipmap.check_box_3_true
                        : R.mipmap.check_box_3_false);
            } else {
                // With the service disabled both flags stay false and the checkboxes are disabled
                // until the switch is turned on, which selects both.
                g24StatusView.setEnabled(false);
                g5StatusView.setEnabled(false);
                g24StatusView.setImageResource(R.mipmap.check_box_3_disabled);
                g5StatusView.setImageResource(R.mipmap.check_box_3_disabled);
            }

            hideSsidSwitch.setOpened(wifiBean.isHideSsid());

            String defaultVlan = wifiBean.getDefaultVlan();
            // An empty or null VLAN from the bean falls back to "1".
            vlanEdit.setText(TextUtils.isEmpty(defaultVlan) ? "1" : defaultVlan);
        }
    }

    // Counts ASCII characters as one and all others as three.
    public static int judgeTextLength(final String string) {
        // The caller rejects totals above 32. Example: ten non-ASCII characters (30) plus "ab" (2)
        // pass, and a third ASCII character (33) fails. Each char is tested, so a character stored
        // as a surrogate pair counts 6.
        int wordCount = 0;
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) >= 128) {
                wordCount += 3;
            } else {
                wordCount++;
            }
        }
        return wordCount;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.back) {
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.save_view) {
            hideSoftKeyboard();
            // Checks run in a fixed order, and each failure shows a toast and returns before the
            // loading view appears or any request is sent.
            String ssid = ssidEdit.getText().toString();
            if (TextUtils.isEmpty(ssid)) {
                ToastUtil.showToastBottom(R.string.oasis_input_wifi_name);
                return;
            }
            // The first check catches an empty field; after trimming, the second catches
            // whitespace-only input with its own message.
            ssid = ssid.trim();
            if (TextUtils.isEmpty(ssid)) {
                ToastUtil.showToastBottom(R.string.ap_wifi_name_kong);
                return;
            }
            // The message lists the four forbidden characters after the limit text.
            if (ssid.contains("#") || ssid.contains("?") || ssid.contains("'")
                    || ssid.contains("\"")) {
                ToastUtil.showToastBottom(getString(R.string.ap_wifi_name_limit)
                        + "'\"#?");
                return;
            }
            // More than ten characters counted by StringUtil.getChineseCount are rejected with the
            // same message.
            if (StringUtil.getChineseCount(ssid) > 10) {
                ToastUtil.showToastBottom(getString(R.string.ap_wifi_name_limit)
                        + "'\"#?");
                return;
            }
            if (judgeTextLength(ssid) > 32) {
                ToastUtil.showToastBottom(R.string.cg_wifi_name_limit_2);
                return;
            }
            // Compared after trimming; an exact match with an existing SSID blocks the save.
            if (ssidList.contains(ssid)) {
                ToastUtil.showToastBottom(R.string.oasis_wifi_name_added);
                return;
            }

            // Password rules apply only with PSK on: 8 to 63 chars, nothing counted as Chinese, no
            // space, ?, ' or ". The UTF-8 byte length must equal the char count, so any non-ASCII
            // char fails, e.g. "passwörd1" is 9 chars but 10 bytes. The password is not trimmed.
            if (pskSwitch.isOpened()) {
                String psw = pskEdit.getText().toString();
                if (TextUtils.isEmpty(psw)) {
                    ToastUtil.showToastBottom(R.string.oasis_input_wifi_psw);
                    return;
                }
                byte[] bytes = psw.getBytes(StandardCharsets.UTF_8);
                if (psw.length() > 63 || psw.length() < 8
                        || StringUtil.getChineseCount(psw) > 0
                        || bytes.length > psw.length()
                        || psw.contains(" ")
                        || psw.contains("?")
                        || psw.contains("'")
                        || psw.contains("\"")) {

                    ToastUtil.showToastBottom(R.string.cg_wifi_psw_limit_1);
                    return;
                }
            }

            // Non-numeric text parses to the default 0 and is rejected by the range check, so only
            // 1 to 4000 passes.
            String vlanStr = EditTextUtil.getTrimmedText(vlanEdit);
            if (TextUtils.isEmpty(vlanStr)) {
                ToastUtil.showToastBottom(R.string.vlan_manage_hint_input_vlan_id);
                return;
            }
            int vlanId = StringUtil.parseInt(vlanStr, 0);
            if (vlanId > 4000 || vlanId < 1) {
                ToastUtil.showToastBottom(R.string.oasis_ap_wifi_vlan_rule);
                return;
            }
            // The checkbox handlers already keep one radio selected while the service is on; this
            // check backs that up before any request is built.
            if (serviceSwitch.isOpened() && !has24G && !has5G) {
                ToastUtil.showToastBottom(R.string.cg_radio_limit);
                return;
            } else {
                showLoadingView();
                if (isAddMode) {
                    AddApWifiConfig item;
                    // With PSK on, the password subclass carries the passphrase with akmMode "2"
                    // and security type 1; otherwise the base class uses akmMode "0".
                    if (pskSwitch.isOpened()) {
                        AddApWifiConfigPsw addApWifiConfigPsw = new AddApWifiConfigPsw();
                        item = addApWifiConfigPsw;
                        String password = pskEdit.getText().toString();
                        item.setAkmMode("2");
                        addApWifiConfigPsw.setPskPassPhraseKey(password);
                        addApWifiConfigPsw.setSecurityType(1);
                    } else {
                        item = new AddApWifiConfig();
                        item.setAkmMode("0");
                    }

                    item.setSSID(ssidEdit.getText().toString().trim());
                    item.setEnable(serviceSwitch.isOpened() ? "true" : "false");

                    // The list stays empty while the service is off. The written values "2.4GHz"
                    // and "5GHz" contain the substrings initView searches for, so a saved template
                    // reloads with the same checkboxes.
                    ArrayList<String> radioList = new ArrayList<>();
                    if (serviceSwitch.isOpened()) {
                        if (has24G) {
                            radioList.add("2.4GHz");
                        }
                        if (has5G) {
                            radioList.add("5GHz");
                        }
                    }
                    item.setRadio(radioList);
                    item.setHideSsid(hideSsidSwitch.isOpened() ? "true" : "false");
                    // Validation already limited the VLAN to 1..4000, so the fallback 1 is not
                    // reached here and the value equals vlanId.
                    int vlanInt = StringUtil.parseInt(vlanEdit.getText().toString().trim(), 1);
                    item.setDefaultVlan(String.valueOf(vlanInt));

                    // A new template always gets a portal block that is enabled, with portal and
                    // escape both "false".
                    AddApWifiPortal portal = new AddApWifiPortal();
                    portal.setEnable("true");
                    portal.setPortal("false");
                    portal.setEscapeEnable("false");

                    ReqAddAPWifi wifi = new ReqAddAPWifi();
                    wifi.setShopId(shopInfo.getShopId());
                    wifi.setShopName(shopInfo.getShopName());
                    wifi.setConfig(item);
                    wifi.setPortalConfig(portal);
                    showLoadingView(R.string.oasis_add_wifi);
                    mPresenter.addServiceTemplate(wifi);
                } else {
                    // Fields the screen doesn't edit are read from the bean's raw JSON so the edit
                    // request sends them back. Missing strings fall back to "false", "" or
                    // "bridge"; a flag is true only when getBooleanFromJSON returns 1;
                    // AccessControl defaults to 1.
                    final JSONObject dataJsonObj = wifiBean.getDataJsonObj();
                    String serviceName = JsonUtil.getStringFromJSON(dataJsonObj, "Name");
                    boolean ACLEnable = JsonUtil.getBooleanFromJSON(dataJsonObj, "ACLEnable") == 1;
                    int accessControl = JsonUtil.getIntFromJSON(dataJsonObj, "AccessControl", 1);
                    String autoSsid = JsonUtil.getStringFromJSON(dataJsonObj, "AutoSsid");
                    if (autoSsid == null) autoSsid = "false";
                    String circuitID = JsonUtil.getStringFromJSON(dataJsonObj, "CircuitID");
                    if (circuitID == null) circuitID = "";
                    String eogTempId = JsonUtil.getStringFromJSON(dataJsonObj, "EogTempId");
                    String eogTempName = JsonUtil.getStringFromJSON(dataJsonObj, "EogTempName");
                    if (eogTempName == null) eogTempName = "";
                    boolean eogreEnable = JsonUtil.getBooleanFromJSON(dataJsonObj, "EogreEnable") == 1;
                    int inbound = JsonUtil.getIntFromJSON(dataJsonObj, "Inbound");
                    boolean option82Enable = JsonUtil.getBooleanFromJSON(dataJsonObj, "Option82Enable") == 1;
                    int outbound = JsonUtil.getIntFromJSON(dataJsonObj, "Outbound");
                    String rateLimit = JsonUtil.getStringFromJSON(dataJsonObj, "RateLimit");
                    if (rateLimit == null) rateLimit = "false";
                    String userIsolation = JsonUtil.getStringFromJSON(dataJsonObj, "UserIsolation");
                    if (userIsolation == null) userIsolation = "false";
                    String comment = JsonUtil.getStringFromJSON(dataJsonObj, "comment");
                    if (comment == null) comment = "";
                    String translateType = JsonUtil.getStringFromJSON(dataJsonObj, "translateType");
                    if (translateType == null) translateType = "bridge";

                    EditApWifiConfig item;
                    if (pskSwitch.isOpened()) {
                        EditApWifiConfigPsw editApWifiConfigPsw = new EditApWifiConfigPsw();
                        item = editApWifiConfigPsw;
                        String password = pskEdit.getText().toString();
                        item.setAkmMode("2");
                        editApWifiConfigPsw.setPskPassPhraseKey(password);
                        // Unlike add, which always sends 1, the edit keeps the template's own
                        // securityType, using 1 only when it is absent.
                        editApWifiConfigPsw.setSecurityType(JsonUtil.getIntFromJSON(dataJsonObj, "securityType", 1));
                    } else {
                        item = new EditApWifiConfig();
                        item.setAkmMode("0");
                    }

                    item.setACLEnable(ACLEnable);
                    item.setAccessControl(accessControl);
                    item.setAutoSsid(autoSsid);
                    item.setCircuitID(circuitID);
                    item.setEogTempId(eogTempId);
                    item.setEogTempName(eogTempName);
                    item.setEogreEnable(eogreEnable);
                    // A value of -1 is sent as null, and any other value is sent as read.
                    item.setInbound(inbound == -1 ? null : inbound);
                    item.setName(serviceName);
                    item.setOption82Enable(option82Enable);
                    item.setOutbound(outbound == -1 ? null : outbound);
                    item.setRateLimit(rateLimit);
                    item.setUserIsolation(userIsolation);
                    item.setComment(comment);
                    item.setTranslateType(translateType);
                    item.setSSID(ssidEdit.getText().toString().trim());
                    item.setEnable(serviceSwitch.isOpened() ? "true" : "false");

                    ArrayList<String> radioList = new ArrayList<>();
                    if (serviceSwitch.isOpened()) {
                        if (has24G) {
                            radioList.add("2.4GHz");
                        }
                        if (has5G) {
                            radioList.add("5GHz");
                        }
                    }
                    item.setRadio(radioList);
                    item.setHideSsid(hideSsidSwitch.isOpened() ? "true" : "false");
                    int vlanInt = StringUtil.parseInt(vlanEdit.getText().toString().trim(), 1);
                    item.setDefaultVlan(String.valueOf(vlanInt));

                    // The portal setting is kept as stored: "true" in any letter case counts as
                    // on. A radius portal also copies BasIP, Domain, MacServerName and
                    // WebServerName, and EscapeEnable falls back to "false".
                    boolean portalFlg = "true".equalsIgnoreCase(
                            JsonUtil.getStringFromJSON(dataJsonObj, "Portal"));

                    final EditApWifiPortal portal;
                    if (portalFlg) {
                        String portalType = JsonUtil.getStringFromJSON(dataJsonObj, "PortalType");
                        if ("radius".equals(portalType)) {
                            EditApWifiPortalRadius radiusPortal = new EditApWifiPortalRadius();
                            portal = radiusPortal;
                            radiusPortal.setBasIP(JsonUtil.getStringFromJSON(dataJsonObj, "BasIP"));
                            radiusPortal.setDomain(JsonUtil.getStringFromJSON(dataJsonObj, "Domain"));
                            radiusPortal.setPortalType(portalType);
                            radiusPortal.setMacServerName(JsonUtil.getStringFromJSON(dataJsonObj,
                                    "MacServerName"));
                            radiusPortal.setWebServerName(JsonUtil.getStringFromJSON(dataJsonObj,
                                    "WebServerName"));
                        } else {
                            portal = new EditApWifiPortal();
                        }
                        String escapeEnable = JsonUtil.getStringFromJSON(dataJsonObj, "EscapeEnable");
                        portal.setEscapeEnable(escapeEnable == null ? "false" : escapeEnable);
                    } else {
                        portal = new EditApWifiPortal();
                        portal.setEscapeEnable("false");
                    }

                    // Set on every edit portal; the same serviceName names the config, the portal
                    // and the request, linking them to the existing template.
                    portal.setEnable("true");
                    portal.setPortal(portalFlg ? "true" : "false");
                    portal.setName(serviceName);

                    ReqEditAPWifi wifi = new ReqEditAPWifi();
                    wifi.setName(serviceName);
                    wifi.setConfig(item);
                    wifi.setPortalConfig(portal);
                    wifi.setShopId(shopInfo.getShopId());
                    wifi.setShopName(shopInfo.getShopName());
                    showLoadingView(R.string.oasis_app_save);
                    mPresenter.modifyServiceTemplate(wifi);
                }
            }
        } else if (viewId == R.id.operate_image_view) {
            // Same condition under which initView attached this listener. The delete request goes
            // out only after the user confirms the dialog, with the shop and the template name.
            if (!isAddMode && wifiBean != null && !"1".equals(wifiBean.getName())) {
                hideSoftKeyboard();
                buildNoticeDialog(R.string.oasis_delete_the_wifi)
                        .setSureView(v2 -> {
                            showLoadingView(R.string.oasis_app_delete);
                            mPresenter.deleteWlanService(shopInfo, wifiBean.getName());
                        })
                        .show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the sticky APWiFiConfigMessage reach onParamsEvent before initView
        // reads shopInfo and wifiBean.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Any sticky message still present is removed when the view is destroyed, so it can't feed
        // a later instance.
        EventBus.getDefault().removeStickyEvent(APWiFiConfigMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(APWiFiConfigMessage message) {
        // Removing the sticky event consumes it, so each message configures the screen once; add
        // mode follows from the bean being null.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopBean();
        wifiBean = message.getWiFiBean();
        ssidList = message.getSsidList();
        isAddMode = wifiBean == null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The pending action runs only when the fragment is not hidden, but it is cleared in
        // either case, so an action skipped while hidden is dropped.
        if (!isHidden() && resumeRunListener != null) {
            resumeRunListener.onResumeRun();
        }
        resumeRunListener = null;
    }

    @Override
    public void addServiceTemplateSuccess() {
        hideLoadingView();
        // isFragmentStop decides whether the toast, the event and the close happen now or are
        // deferred to onResume; both paths do the same three steps.
        if (isFragmentStop) {
            resumeRunListener = new ResumeRunListener() {
                @Override
                public void onResumeRun() {
                    ToastUtil.showToastBottom(R.string.oasis_add_success);
                    // Code 1 tells subscribers a template was added; modify posts 2 and delete
                    // posts 3.
                    EventBus.getDefault().post(new APWifiConfiguredMessage(1));
                    mActivity.finishCurrFragment();
                }
            };
        } else {
            ToastUtil.showToastBottom(R.string.oasis_add_success);
            EventBus.getDefault().post(new APWifiConfiguredMessage(1));
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void addServiceTemplateFailure(int status, String error) {
        hideLoadingView();
        // For special error codes the server text is wrapped in a formatted failure string.
        if (RequestStatus.isSpecialErrorCode(status)) {
            error = getString(R.string.oasis_add_failure_error_code, error);
        }
        // The reach-limit text is compared with the final message, after any wrapping. If they
        // match, confirming posts the add event and closes the screen; any other error leaves the
        // form open.
        final boolean wlanReach = getString(R.string.oasis_wifi_reach_limit).equals(error);
        buildNoticeDialog(error)
                .setHideCancelView(true)
                .setSureView(v -> {
                    if (wlanReach) {
                        EventBus.getDefault().post(new APWifiConfiguredMessage(1));
                        mActivity.finishCurrFragment();
                    }
                })
                .show();
    }


    @Override
    public void modifyServiceTemplateSuccess() {
        hideLoadingView();
        if (isFragmentStop) {
            resumeRunListener = new ResumeRunListener() {
                @Override
                public void onResumeRun() {
                    ToastUtil.showToastBottom(R.string.oasis_config_success);
                    EventBus.getDefault().post(new APWifiConfiguredMessage(2));
                    mActivity.finishCurrFragment();
                }
            };
        } else {
            ToastUtil.showToastBottom(R.string.oasis_config_success);
            EventBus.getDefault().post(new APWifiConfiguredMessage(2));
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void modifyServiceTemplateFailure(int status, String error) {
        hideLoadingView();

        if (RequestStatus.isSpecialErrorCode(status)) {
            error = getString(R.string.oasis_config_failure_s, error);
        }
        // The dialog has only a confirm button and the fragment stays open, so the user can
        // correct the form and save again.
        buildNoticeDialog(error)
                .setHideCancelView(true)
                .show();
    }

    @Override
    public void deleteWlanServiceSuccess() {
        hideLoadingView();
        if (isFragmentStop) {
            resumeRunListener = new ResumeRunListener() {
                @Override
                public void onResumeRun() {
                    ToastUtil.showToastBottom(R.string.oasis_delete_success);
                    EventBus.getDefault().post(new APWifiConfiguredMessage(3));
                    mActivity.finishCurrFragment();
                }
            };
        } else {
            ToastUtil.showToastBottom(R.string.oasis_delete_success);
            EventBus.getDefault().post(new APWifiConfiguredMessage(3));
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void deleteWlanServiceFailure(int status, String error) {
        hideLoadingView();
        if (RequestStatus.isSpecialErrorCode(status)) {
            error = getString(R.string.oasis_delete_failure_s, error);
        }
        // The delete failure is shown the same way; the fragment stays open.
        buildNoticeDialog(error)
                .setHideCancelView(true)
                .show();
    }


    @Override
    public IAPWiFiConfigPresenter initPresenter() {
        // The presenter is given this fragment and reports results through the success and failure
        // callbacks above.
        return new ApWifiConfigPresenter(this);
    }

    public final NewNoticeDialog buildNoticeDialog(Object res) {
        // An Integer argument is treated as a string resource id, and anything else is shown
        // through toString. Back and outside taps can't dismiss the dialog, so the user must press
        // one of its buttons.
        return NewNoticeDialog.getInstance(mActivity)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setMessage(res instanceof Integer ? getString((int) res) : res.toString())
                .setMsgGravityByLine();
    }
}
