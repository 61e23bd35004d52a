/*
 * Runs a form that creates, edits or just shows one wireless acceptance criteria record, keeping a
 * single AcceptanceCriteria object in step with the on-screen inputs and sending it to the server.
 * initView binds every view and attaches click listeners that each receive the activity itself. It
 * then either fills a fresh criteria with all sections open and defaults parsed from the input
 * hints, or copies a criteria passed in the intent into the inputs, locking them when the edit
 * flag is absent. validateInput later copies the checked input values back into criteria, stopping
 * at the first rejected value with a toast, and createCriteria or editCriteria stamps user and
 * project ids and posts it. The public fields and static helpers are the shared state through
 * which the separate listener and observer classes reach this screen, including the speed-test
 * server popup whose dimming is handled by setBackgroundAlpha.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteria;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;
import com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance.AdapterWirelessAcceptanceServerList;

import fenbevel.acceptance2.AppTestToggleListener;
import fenbevel.acceptance2.CriteriaCloseListener;
import fenbevel.acceptance2.CriteriaEditObserver;
import fenbevel.acceptance2.CriteriaSaveObserver;
import fenbevel.acceptance2.CriteriaSubmitListener;
import fenbevel.acceptance2.DhcpClickListener;
import fenbevel.acceptance2.DismissPopupClickListener;
import fenbevel.acceptance2.DnsAnalysisClickListener;
import fenbevel.acceptance2.DnsClickListener;
import fenbevel.acceptance2.GameTestToggleListener;
import fenbevel.acceptance2.GatewayClickListener;
import fenbevel.acceptance2.InterferenceSwitchListener;
import fenbevel.acceptance2.LiveTestToggleListener;
import fenbevel.acceptance2.NegotiationRateToggleListener;
import fenbevel.acceptance2.PopupDismissListener;
import fenbevel.acceptance2.SecurityToggleListener;
import fenbevel.acceptance2.ServerSelectListener;
import fenbevel.acceptance2.SignalIntensityToggleListener;
import fenbevel.acceptance2.SpeedTestClickListener;
import fenbevel.acceptance2.WebTestToggleListener;
import fenbevel.format.EditTextIntReader;
import fenbevel.minmode.TextInputChecker;
import fenbevel.minmode.UrlBuilder;
import fenbevel.popup.PopupWindowUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 联合测试模块-无线验收-验收标准页面
 *
 */
public class WirelessAcceptanceCriteriaActivity extends OasisActivity{

    /**
     * When true, taps on the speed-test server field do nothing; it is set only in initView, for a
     * criteria supplied by the intent without the edit flag.
     */
    public boolean readOnly;
    /**
     * Taken from the "isEdit" intent extra, defaulting to false; it matters only when a criteria
     * was supplied, where false turns the screen read-only.
     */
    public boolean isEdit;
    public TextView titleView;
    public TextView saveView;
    /**
     * Each icon shows the on or off state of one test section; initView sets them from the
     * criteria flags through setSwitchIcon.
     */
    public ImageView negotiationRateIcon;
    public ImageView signalIntensityIcon;
    public ImageView interferenceIcon;
    public ImageView gatewayIcon;
    public ImageView dnsConnectivityIcon;
    public ImageView dnsAnalysisIcon;
    public ImageView dhcpIcon;
    public ImageView speedTestIcon;
    public ImageView webPageIcon;
    public ImageView appSpeedTestIcon;
    public ImageView gameSpeedTestIcon;
    public ImageView liveSpeedTestIcon;
    public ImageView encryptionModeIcon;


    /**
     * Row containers of the test sections, each paired with the icon of the same section and given
     * its own toggle listener in initView.
     */
    public ConstraintLayout negotiationRateLayout;
    public ConstraintLayout signalIntensityLayout;
    public ConstraintLayout interferenceLayout;
    public ConstraintLayout gatewayLayout;
    public ConstraintLayout dnsConnectivityLayout;
    public ConstraintLayout dnsAnalysisLayout;
    public ConstraintLayout dhcpLayout;
    public ConstraintLayout speedTestLayout;
    public ConstraintLayout webPageLayout;
    public ConstraintLayout appSpeedTestLayout;
    public ConstraintLayout gameSpeedTestLayout;
    public ConstraintLayout liveSpeedTestLayout;
    public ConstraintLayout encryptionModeLayout;

    public EditText nameInput;//标准名称
    public EditText descriptionInput;//标准描述
    /**
     * Numeric thresholds are read with Integer.parseInt both from their hints when a new criteria
     * is built and from their text on save, so their content must be plain integer text.
     */
    public EditText negotiationRateInput;
    public EditText testNumberInput;
    public EditText signalIntensityInput;
    public EditText seriousCoFrequencyInput;
    public EditText coFrequencyInput;

    public EditText gatewayPingNumberInput;
    public EditText gatewayTimeoutInput;
    public EditText gatewayDelayInput;
    public EditText pingLoseInput;
    public EditText dnsPingNumberInput;
    public EditText dnsTimeoutInput;
    public EditText dnsDelayInput;
    public EditText dnsLoseInput;
    public EditText dnsUrlInput;
    /**
     * Target of the internet connectivity check; validateInput checks its text whether or not any
     * section flag is open.
     */
    public EditText internetUrlInput;
    /**
     * A TextView, not an input: its text changes only through the server picker popup or the
     * fallback after a failed server list request.
     */
    public TextView speedTestUrlView;
    public EditText downlinkInput;
    public EditText uplinkInput;
    public EditText webUrlInput;
    public EditText webPingNumberInput;
    public EditText webTimeoutInput;
    public EditText webDelayInput;
    public EditText webLoseInput;
    public EditText appDelayInput;
    public EditText gameDelayInput;
    public EditText liveDelayInput;

    /**
     * Spinner shown while the server list loads and during the create and edit requests; it is
     * built near the end of initView, before any click can reach the handlers that use it.
     */
    public KProgressHUD hud;

    /**
     * Feeds the server list shown in the popup; picks are reported to ServerSelectListener.
     */
    public AdapterWirelessAcceptanceServerList serverListAdapter;
    /**
     * Bottom popup holding the server list, shown from the speed-test field handler and dismissed
     * on cancel or on a failed request.
     */
    public PopupWindow popupWindow;

    /**
     * The one record the whole screen works on: initView fills it, validateInput writes checked
     * input values into it, and createCriteria or editCriteria sends it as it stands at that
     * moment.
     */
    public AcceptanceCriteria criteria;
    /**
     * Source of the project id stamped onto the criteria before every request; it comes only from
     * the "xtcsProjectBean" extra, so createCriteria and editCriteria need that extra to have been
     * present.
     */
    public XTCSProjectBean projectBean;

    /**
     * Static accessor that lets classes holding only the activity reach its popup.
     */
    public static PopupWindow getPopupWindow(WirelessAcceptanceCriteriaActivity activity) {
        return activity.popupWindow;
    }

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_acceptance_criteria;
    }

    /**
     * Binds views and listeners first, then loads the criteria, because the defaults for a new
     * criteria are read from input hints that need the views bound; the spinner and the server
     * popup are built last.
     */
    @Override
    public void initView() {
        titleView = findViewById(R.id.activity_title_title);
        // Starts with the create title; an existing criteria replaces it with its own name further
        // down.
        titleView.setText(getString(R.string.acceptance_criteria_create_acceptance_criteria));
        saveView = findViewById(R.id.wireless_acceptance_criteria_save);

        nameInput = findViewById(R.id.acceptance_criteria_name);
        descriptionInput = findViewById(R.id.acceptance_criteria_des);
        negotiationRateInput = findViewById(R.id.acceptance_criteria_negotiation_rate_value);
        testNumberInput = findViewById(R.id.acceptance_criteria_test_number_value);
        signalIntensityInput = findViewById(R.id.acceptance_criteria_signal_intensity_greater_than_value);
        seriousCoFrequencyInput = findViewById(R.id.acceptance_criteria_serious_co_frequency_interference_value);
        coFrequencyInput = findViewById(R.id.acceptance_criteria_co_frequency_interference_value);

        dnsUrlInput = findViewById(R.id.acceptance_criteria_dns_test_url_value);
        internetUrlInput = findViewById(R.id.acceptance_criteria_internet_connectivity_value);
        speedTestUrlView = findViewById(R.id.acceptance_criteria_speed_test_value);
        downlinkInput = findViewById(R.id.acceptance_criteria_downlink_greater_value);
        uplinkInput = findViewById(R.id.acceptance_criteria_uplink_greater_than_value);
        webUrlInput = findViewById(R.id.acceptance_criteria_web_page_speed_test_url_value);
        webPingNumberInput = findViewById(R.id.acceptance_criteria_web_page_speed_ping_number_value);
        webTimeoutInput = findViewById(R.id.acceptance_criteria_web_page_speed_time_greater_than_value);
        webDelayInput = findViewById(R.id.acceptance_criteria_web_page_speed_time_delay_value);
        webLoseInput = findViewById(R.id.acceptance_criteria_web_page_speed_ping_lose_value);
        appDelayInput = findViewById(R.id.acceptance_criteria_app_speed_test_delay_delay_value);
        gameDelayInput = findViewById(R.id.acceptance_criteria_game_speed_test_delay_value);
        liveDelayInput = findViewById(R.id.acceptance_criteria_live_speed_test_delay_value);
        gatewayPingNumberInput = findViewById(R.id.acceptance_criteria_gw_ping_number_value);
        gatewayTimeoutInput = findViewById(R.id.acceptance_criteria_gw_time_greater_than_value);
        gatewayDelayInput = findViewById(R.id.acceptance_criteria_gw_time_delay_value);
        pingLoseInput = findViewById(R.id.acceptance_criteria_ping_lose_value);

        dnsPingNumberInput = findViewById(R.id.acceptance_criteria_dns_ping_number_value);
        dnsTimeoutInput = findViewById(R.id.acceptance_criteria_dns_time_greater_than_value);
        dnsDelayInput = findViewById(R.id.acceptance_criteria_dns_time_delay_value);
        dnsLoseInput = findViewById(R.id.acceptance_criteria_dns_ping_lose_value);

        ImageView essentialInformationIcon = findViewById(R.id.acceptance_criteria_essential_information);
        negotiationRateIcon = findViewById(R.id.acceptance_criteria_negotiation_rate);
        signalIntensityIcon = findViewById(R.id.acceptance_criteria_signal_intensity);
        interferenceIcon = findViewById(R.id.acceptance_criteria_interference_analysis);
        ImageView staInformationIcon = findViewById(R.id.acceptance_criteria_sta_information);
        gatewayIcon = findViewById(R.id.acceptance_criteria_gateway_connectivity);
        dnsConnectivityIcon = findViewById(R.id.acceptance_criteria_dns_connectivity);
        dnsAnalysisIcon = findViewById(R.id.acceptance_criteria_dns_analysis);
        dhcpIcon = findViewById(R.id.acceptance_criteria_dhcp_services);
        ImageView internetIcon = findViewById(R.id.acceptance_criteria_internet_connectivity);
        speedTestIcon = findViewById(R.id.acceptance_criteria_speed_test);
        webPageIcon = findViewById(R.id.acceptance_criteria_web_page_speed_measurement);
        appSpeedTestIcon = findViewById(R.id.acceptance_criteria_app_speed_test);
        gameSpeedTestIcon = findViewById(R.id.acceptance_criteria_game_speed_test);
        liveSpeedTestIcon = findViewById(R.id.acceptance_criteria_live_speed_test);
        encryptionModeIcon = findViewById(R.id.acceptance_criteria_encryption_mode);


        gatewayLayout = findViewById(R.id.acceptance_criteria_gateway_connectivity_layout);
        dnsConnectivityLayout = findViewById(R.id.acceptance_criteria_dns_connectivity_layout);
        dnsAnalysisLayout = findViewById(R.id.acceptance_criteria_dns_analysis_layout);
        dhcpLayout = findViewById(R.id.acceptance_criteria_dhcp_services_layout);
        negotiationRateLayout = findViewById(R.id.acceptance_criteria_negotiation_rate_layout);
        signalIntensityLayout = findViewById(R.id.acceptance_criteria_signal_intensity_layout);
        interferenceLayout = findViewById(R.id.acceptance_criteria_interference_analysis_layout);
        speedTestLayout = findViewById(R.id.acceptance_criteria_speed_test_layout);
        webPageLayout = findViewById(R.id.acceptance_criteria_web_page_speed_measurement_layout);
        appSpeedTestLayout = findViewById(R.id.acceptance_criteria_app_speed_test_layout);
        gameSpeedTestLayout = findViewById(R.id.acceptance_criteria_game_speed_test_layout);
        liveSpeedTestLayout = findViewById(R.id.acceptance_criteria_live_speed_test_layout);
        encryptionModeLayout = findViewById(R.id.acceptance_criteria_negotiation_encryption_mode);

        // Back closes the screen through CriteriaCloseListener and save goes through
        // CriteriaSubmitListener, both holding this activity.
        findViewById(R.id.activity_title_back).setOnClickListener(new CriteriaCloseListener(this));
        saveView.setOnClickListener(new CriteriaSubmitListener(this));

        // Opens the speed-test server picker; the handler uses hud, popupWindow and
        // serverListAdapter, which are assigned later in initView but are set before a user can
        // tap.
        speedTestUrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新增页面可以编辑
                if(readOnly)
                    return;
                //查询服务器列表
                if (!hud.isShowing()) {
                    hud.show();
                }
                // The raw Observer hands the result over as a plain Object; onNext treats it as a
                // List of servers.
                ApiMethods.getSpeedTestUrl(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(Object o) {
                        // Unchecked cast: the list goes straight to the adapter, which replaces
                        // whatever list it showed before.
                        List speedServerResponses = (List) o;
                        hud.dismiss();
                        serverListAdapter.setData(speedServerResponses);
                        // saveView only serves as the anchor that gives the popup a window to
                        // attach to at the bottom of the screen.
                        popupWindow.showAtLocation(saveView, Gravity.BOTTOM, 0, 0);
                        // Dims the activity to half opacity while the popup is open.
                        setBackgroundAlpha(0.5f);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner closes, a toast reports it, and the field falls
                        // back to the fixed default server.
                        hud.dismiss();
                        ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
                        // The view shows only the base address, while the criteria keeps the
                        // upload address and base address joined by "----", the same form used for
                        // a new criteria.
                        speedTestUrlView.setText("https://speedtest.example");
                        popupWindow.dismiss();
                        criteria.setSpeedTestUrl("https://speedtest.example/testspeed/upload----" +
                                "https://speedtest.example");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });

        // Each section listener is built with the activity itself, so it can reach the public
        // criteria, icons and static helpers such as setSwitchIcon.
        negotiationRateLayout.setOnClickListener(new NegotiationRateToggleListener(this));
        signalIntensityLayout.setOnClickListener(new SignalIntensityToggleListener(this));
        interferenceLayout.setOnClickListener(new InterferenceSwitchListener(this));
        gatewayLayout.setOnClickListener(new GatewayClickListener(this));
        dnsConnectivityLayout.setOnClickListener(new DnsClickListener(this));
        dnsAnalysisLayout.setOnClickListener(new DnsAnalysisClickListener(this));
        dhcpLayout.setOnClickListener(new DhcpClickListener(this));
        speedTestLayout.setOnClickListener(new SpeedTestClickListener(this));
        webPageLayout.setOnClickListener(new WebTestToggleListener(this));
        appSpeedTestLayout.setOnClickListener(new AppTestToggleListener(this));
        gameSpeedTestLayout.setOnClickListener(new GameTestToggleListener(this));
        liveSpeedTestLayout.setOnClickListener(new LiveTestToggleListener(this));
        encryptionModeLayout.setOnClickListener(new SecurityToggleListener(this));


        //初始化标准对象
        criteria = (AcceptanceCriteria) getIntent().getSerializableExtra("acceptanceCriteria");
        // The criteria extra read just above decides the mode: null means a new criteria;
        // otherwise the screen shows or edits the supplied one, depending on isEdit.
        projectBean = (XTCSProjectBean) getIntent().getSerializableExtra("xtcsProjectBean");
        isEdit = getIntent().getBooleanExtra("isEdit",false);
        // Reset on every initView so that only the view-only branch below can turn it on.
        readOnly = false;

        // A new criteria starts with every test section switched on, matching the checked icons
        // the layout is expected to show.
        if (criteria == null) {
            criteria = new AcceptanceCriteria();
            criteria.setNegotiationRateOpen(true);
            criteria.setSignalIntensityOpen(true);
            criteria.setInterferenceAnalysisOpen(true);
            criteria.setGatewayConnectivityOpen(true);
            criteria.setDnsConnectivityOpen(true);
            criteria.setDnsAnalysisOpen(true);
            criteria.setDhcpOpen(true);
            criteria.setInternetConnectionOpen(true);
            criteria.setWebTestOpen(true);
            criteria.setAppTestOpen(true);
            criteria.setGameTestOpen(true);
            criteria.setLiveTestOpen(true);
            criteria.setSpeedTestOpen(true);
            criteria.setSecurityOpen(true);

            // Defaults are parsed from each input's hint text, so a hint such as "3" gives 3,
            // while a hint that isn't an integer throws NumberFormatException and stops initView.
            criteria.setNegotiationRate(Integer.parseInt(negotiationRateInput.getHint().toString()));
            criteria.setSignalIntensityTestNumber(Integer.parseInt(testNumberInput.getHint().toString()));
            criteria.setSignalIntensity(Integer.parseInt(signalIntensityInput.getHint().toString()));
            criteria.setSignalIntensitySeriousNumber(Integer.parseInt(seriousCoFrequencyInput.getHint().toString()));
            criteria.setSignalIntensityNumber(Integer.parseInt(coFrequencyInput.getHint().toString()));
            criteria.setGatewayConnectivityPingNumber(Integer.parseInt(gatewayPingNumberInput.getHint().toString()));
            criteria.setGatewayConnectivityPingTimeOut(Integer.parseInt(gatewayTimeoutInput.getHint().toString()));
            criteria.setGatewayConnectivityTime(Integer.parseInt(gatewayDelayInput.getHint().toString()));
            criteria.setGatewayConnectivityLose(Integer.parseInt(pingLoseInput.getHint().toString()));
            criteria.setDnsConnectivityPingNumber(Integer.parseInt(dnsPingNumberInput.getHint().toString()));
            criteria.setDnsConnectivityPingTimeOut(Integer.parseInt(dnsTimeoutInput.getHint().toString()));
            criteria.setDnsConnectivityTime(Integer.parseInt(dnsDelayInput.getHint().toString()));
            criteria.setDnsConnectivityLose(Integer.parseInt(dnsLoseInput.getHint().toString()));
            // URL defaults are taken from hint text as it is, without parsing or validation.
            criteria.setDnsAnalysisUrl(dnsUrlInput.getHint().toString());
            // The speed-test default stores the upload address and base address in one string
            // joined by "----".
            criteria.setSpeedTestUrl("https://speedtest.example/testspeed/upload----"
                    + "https://speedtest.example");
            criteria.setSpeedTestDown(Integer.parseInt(downlinkInput.getHint().toString()));
            criteria.setSpeedTestUp(Integer.parseInt(uplinkInput.getHint().toString()));
            criteria.setWebTestUrl(webUrlInput.getHint().toString());
            criteria.setWebTestPingNumber(Integer.parseInt(webPingNumberInput.getHint().toString()));
            criteria.setWebTestPingTimeOut(Integer.parseInt(webTimeoutInput.getHint().toString()));
            criteria.setWebTestPingTimeOut(Integer.parseInt(webDelayInput.getHint().toString()));
            criteria.setWebTestLose(Integer.parseInt(webLoseInput.getHint().toString()));
            criteria.setAppTestTime(Integer.parseInt(appDelayInput.getHint().toString()));
            criteria.setGameTestTime(Integer.parseInt(gameDelayInput.getHint().toString()));
            criteria.setLiveTestTime(Integer.parseInt(liveDelayInput.getHint().toString()));
            criteria.setInternetConnectionUrl(internetUrlInput.getHint().toString());
            // Only the base address is shown to the user, not the joined stored value.
            speedTestUrlView.setText("https://speedtest.example");
        } else {
            // For an existing criteria the title shows its name instead of the create title.
            titleView.setText(criteria.getAcceptanceCriteriaName());

            nameInput.setText(criteria.getAcceptanceCriteriaName());
            descriptionInput.setText(criteria.getAcceptanceCriteriaDescribe());
            // Icons mirror the stored open flags so the rows match the criteria before any toggle.
            setSwitchIcon(negotiationRateIcon, criteria.isNegotiationRateOpen());
            setSwitchIcon(signalIntensityIcon, criteria.isSignalIntensityOpen());
            setSwitchIcon(interferenceIcon, criteria.isInterferenceAnalysisOpen());
            setSwitchIcon(gatewayIcon, criteria.isGatewayConnectivityOpen());
            setSwitchIcon(dnsConnectivityIcon, criteria.isDnsConnectivityOpen());
            setSwitchIcon(dnsAnalysisIcon, criteria.isDnsAnalysisOpen());
            setSwitchIcon(dhcpIcon, criteria.isDhcpOpen());
            setSwitchIcon(speedTestIcon, criteria.isSpeedTestOpen());
            setSwitchIcon(webPageIcon, criteria.isWebTestOpen());
            setSwitchIcon(appSpeedTestIcon, criteria.isAppTestOpen());
            setSwitchIcon(gameSpeedTestIcon, criteria.isGameTestOpen());
            setSwitchIcon(liveSpeedTestIcon, criteria.isLiveTestOpen());
            setSwitchIcon(encryptionModeIcon, criteria.isSecurityOpen());

            // Integers are turned into text with + "" so that setText gets a string and not a
            // resource id.
            negotiationRateInput.setText(criteria.getNegotiationRate() + "");
            testNumberInput.setText(criteria.getSignalIntensityTestNumber() + "");
            signalIntensityInput.setText(criteria.getSignalIntensity() + "");
            seriousCoFrequencyInput.setText(criteria.getSignalIntensitySeriousNumber() + "");
            coFrequencyInput.setText(criteria.getSignalIntensityNumber() + "");
            gatewayPingNumberInput.setText(criteria.getGatewayConnectivityPingNumber() + "");
            gatewayTimeoutInput.setText(criteria.getGatewayConnectivityPingTimeOut() + "");
            gatewayDelayInput.setText(criteria.getGatewayConnectivityTime() + "");
            pingLoseInput.setText(criteria.getGatewayConnectivityLose() + "");
            dnsPingNumberInput.setText(criteria.getDnsConnectivityPingNumber() + "");
            dnsTimeoutInput.setText(criteria.getDnsConnectivityPingTimeOut() + "");
            dnsDelayInput.setText(criteria.getDnsConnectivityTime() + "");
            dnsLoseInput.setText(criteria.getDnsConnectivityLose() + "");
            dnsUrlInput.setText(criteria.getDnsAnalysisUrl() + "");
            speedTestUrlView.setText(criteria.getSpeedTestUrl() + "");
            downlinkInput.setText(criteria.getSpeedTestDown() + "");
            uplinkInput.setText(criteria.getSpeedTestUp() + "");
            webUrlInput.setText(criteria.getWebTestUrl() + "");
            webPingNumberInput.setText(criteria.getWebTestPingNumber() + "");
            webTimeoutInput.setText(criteria.getWebTestPingTimeOut() + "");
            webDelayInput.setText(criteria.getWebTestPingTimeOut() + "");
            webLoseInput.setText(criteria.getWebTestLose() + "");
            appDelayInput.setText(criteria.getAppTestTime() + "");
            gameDelayInput.setText(criteria.getGameTestTime() + "");
            liveDelayInput.setText(criteria.getLiveTestTime() + "");
            internetUrlInput.setText(criteria.getInternetConnectionUrl());
            // View-only mode: the save button disappears, readOnly blocks the server picker, and
            // InputType.TYPE_NULL stops the keyboard from editing each field.
            if(!isEdit){
                saveView.setVisibility(View.GONE);
                readOnly = true;
                nameInput.setInputType(InputType.TYPE_NULL);
                descriptionInput.setInputType(InputType.TYPE_NULL);
                negotiationRateInput.setInputType(InputType.TYPE_NULL);
                testNumberInput.setInputType(InputType.TYPE_NULL);
                signalIntensityInput.setInputType(InputType.TYPE_NULL);
                seriousCoFrequencyInput.setInputType(InputType.TYPE_NULL);
                coFrequencyInput.setInputType(InputType.TYPE_NULL);

                dnsUrlInput.setInputType(InputType.TYPE_NULL);
                internetUrlInput.setInputType(InputType.TYPE_NULL);
                downlinkInput.setInputType(InputType.TYPE_NULL);
                uplinkInput.setInputType(InputType.TYPE_NULL);
                webUrlInput.setInputType(InputType.TYPE_NULL);
                liveDelayInput.setInputType(InputType.TYPE_NULL);
                gameDelayInput.setInputType(InputType.TYPE_NULL);
                appDelayInput.setInputType(InputType.TYPE_NULL);
                webLoseInput.setInputType(InputType.TYPE_NULL);
                webDelayInput.setInputType(InputType.TYPE_NULL);
                webPingNumberInput.setInputType(InputType.TYPE_NULL);
                webTimeoutInput.setInputType(InputType.TYPE_NULL);

                gatewayPingNumberInput.setInputType(InputType.TYPE_NULL);
                gatewayTimeoutInput.setInputType(InputType.TYPE_NULL);
                gatewayDelayInput.setInputType(InputType.TYPE_NULL);
                pingLoseInput.setInputType(InputType.TYPE_NULL);
                dnsPingNumberInput.setInputType(InputType.TYPE_NULL);
                dnsTimeoutInput.setInputType(InputType.TYPE_NULL);
                dnsDelayInput.setInputType(InputType.TYPE_NULL);
                dnsLoseInput.setInputType(InputType.TYPE_NULL);

            }

        }


        // Cancellable spinner with no dimming of its own; dimming behind the popup comes only from
        // setBackgroundAlpha.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.oasis_loading))
                .setCancellable(true)
                .setDimAmount(0f)
                .setAnimationSpeed(1);



        // Builds the server picker popup: full width, 350dp tall converted to pixels by
        // DisplayUtil.dp2Px, and focusable, so it takes key input such as Back while shown.
        View customView = View.inflate(this, R.layout.popup_layout_acceptance_list, null);
        popupWindow = new PopupWindow(customView, WindowManager.LayoutParams.MATCH_PARENT,
                DisplayUtil.dp2Px(this, 350f), true);

        RecyclerView recyclerView = customView.findViewById(R.id.list);
        TextView title = customView.findViewById(R.id.select_title);
        title.setText(getString(R.string.acceptance_criteria_select_speed_measurement_server));

        // The adapter draws each server with item_acceptance_server and reports the chosen one to
        // ServerSelectListener.
        serverListAdapter = new AdapterWirelessAcceptanceServerList(this, R.layout.item_acceptance_server);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(serverListAdapter);
        serverListAdapter.setListener(new ServerSelectListener(this));

        // The popup's cancel button dismisses it through DismissPopupClickListener.
        customView.findViewById(R.id.cancel).setOnClickListener(new DismissPopupClickListener(this));

        //设置窗口消失监听
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // A transparent background leaves the popup's own layout to supply the visible look.
        PopupWindowUtil.setBackgroundColor(Color.TRANSPARENT, popupWindow);
    }




    /**
     * 保存数据
     *
     * @return 解析参数是否通过
     */
    public static boolean validateInput(WirelessAcceptanceCriteriaActivity activity) {
        // Copies the form into criteria in screen order and returns false at the first rejected
        // value, after a toast; values copied before that point stay in criteria, and a field the
        // checker reports empty is skipped, so criteria keeps its default or loaded value. Name
        // and description are required: text is trimmed before the check, so "  " becomes "" and
        // is rejected with the same message as an empty field.
        if (!TextInputChecker.isEmpty(activity.nameInput)) {
            String name = activity.nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_name_cannot_be_empty));
                return false;
            } else {
                activity.criteria.setAcceptanceCriteriaName(name);
            }
        } else {
            ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_name_cannot_be_empty));
            return false;
        }
        // The description follows the same trim-then-reject rule as the name, using its own
        // message.
        if (!TextInputChecker.isEmpty(activity.descriptionInput)) {
            String des = activity.descriptionInput.getText().toString().trim();
            if (TextUtils.isEmpty(des)) {
                ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_signal_description_cannot_be_empty));
                return false;
            } else {
                activity.criteria.setAcceptanceCriteriaDescribe(des);
            }
        } else {
            ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_signal_description_cannot_be_empty));
            return false;
        }
        // The negotiation rate takes any integer, 0 included, and has no range check.
        if (activity.criteria.isNegotiationRateOpen()) {
            if (!TextInputChecker.isEmpty(activity.negotiationRateInput)) {
                activity.criteria.setNegotiationRate(Integer.parseInt(activity.negotiationRateInput.getText().toString()));
            }
        }
        // With signal intensity on, the test count may not be 0; negative counts pass this check.
        if (activity.criteria.isSignalIntensityOpen()) {
            if (!TextInputChecker.isEmpty(activity.testNumberInput)) {
                if (EditTextIntReader.parseEditTextInt(activity.testNumberInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_test_times_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setSignalIntensityTestNumber(Integer.parseInt(activity.testNumberInput.getText().toString()));
                }
            }
        }
        if (activity.criteria.isSignalIntensityOpen()) {
            if (!TextInputChecker.isEmpty(activity.signalIntensityInput)) {

                // Signal strength must be negative: -65 is stored, while 0 or 10 is rejected.
                if (EditTextIntReader.parseEditTextInt(activity.signalIntensityInput) >= 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_signal_strength_cannot_be_greater_than_or_equal_to_0));
                    return false;
                }else{
                    activity.criteria.setSignalIntensity(Integer.parseInt(activity.signalIntensityInput.getText().toString()));
                }
            }
        }
        // With interference analysis on, both co-frequency counts reject only 0; the toast
        // messages for these two checks are the ones shown.
        if (activity.criteria.isInterferenceAnalysisOpen()) {
            if (!TextInputChecker.isEmpty(activity.seriousCoFrequencyInput)) {

                if (EditTextIntReader.parseEditTextInt(activity.seriousCoFrequencyInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_serious_co_frequency_interferenceannot_be_greater_than_or_equal_to_0));
                    return false;
                }else{
                    activity.criteria.setSignalIntensitySeriousNumber(Integer.parseInt(activity.seriousCoFrequencyInput.getText().toString()));
                }
            }
        }
        if (activity.criteria.isInterferenceAnalysisOpen()) {
            if (!TextInputChecker.isEmpty(activity.coFrequencyInput)) {

                if (EditTextIntReader.parseEditTextInt(activity.coFrequencyInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_co_frequency_interference_annot_be_greater_than_or_equal_to_0));
                    return false;
                }else{
                    activity.criteria.setSignalIntensityNumber(Integer.parseInt(activity.coFrequencyInput.getText().toString()));
                }
            }
        }
        // Gateway connectivity: ping count, timeout, delay and loss are each rejected only when 0,
        // in that order, so the first zero decides which message appears.
        if (activity.criteria.isGatewayConnectivityOpen()) {
            if (!TextInputChecker.isEmpty(activity.gatewayPingNumberInput)) {

                if (EditTextIntReader.parseEditTextInt(activity.gatewayPingNumberInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_gateway_ping_times_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setGatewayConnectivityPingNumber(Integer.parseInt(activity.gatewayPingNumberInput.getText().toString()));
                }
            }
        }
        if (activity.criteria.isGatewayConnectivityOpen()) {
            if (!TextInputChecker.isEmpty(activity.gatewayTimeoutInput)) {

                if (EditTextIntReader.parseEditTextInt(activity.gatewayTimeoutInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_gateway_ping_timeout_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setGatewayConnectivityPingTimeOut(Integer.parseInt(activity.gatewayTimeoutInput.getText().toString()));
                }
            }
        }
        if (activity.criteria.isGatewayConnectivityOpen()) {
            if (!TextInputChecker.isEmpty(activity.gatewayDelayInput)) {

                if (EditTextIntReader.parseEditTextInt(activity.gatewayDelayInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_gateway_ping_times_delay_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setGatewayConnectivityTime(Integer.parseInt(activity.gatewayDelayInput.getText().toString()));
                }
            }
        }
        if (activity.criteria.isGatewayConnectivityOpen()) {
            if (!TextInputChecker.isEmpty(activity.pingLoseInput)) {
                if (EditTextIntReader.parseEditTextInt(activity.pingLoseInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_gateway_ping_lose_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setGatewayConnectivityLose(Integer.parseInt(activity.pingLoseInput.getText().toString()));
                }
            }
        }
        // DNS connectivity repeats the gateway rules for its own four inputs: each value is
        // rejected only when it is 0.
        if (activity.criteria.isDnsConnectivityOpen()) {
            if (!TextInputChecker.isEmpty(activity.dnsPingNumberInput)) {

                if (EditTextIntReader.parseEditTextInt(activity.dnsPingNumberInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_dns_ping_times_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setDnsConnectivityPingNumber(Integer.parseInt(activity.dnsPingNumberInput.getText().toString()));
                }
            }
        }
        if (activity.criteria.isDnsConnectivityOpen()) {
            if (!TextInputChecker.isEmpty(activity.dnsTimeoutInput)) {

                if (EditTextIntReader.parseEditTextInt(activity.dnsTimeoutInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_dns_ping_timeout_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setDnsConnectivityPingTimeOut(Integer.parseInt(activity.dnsTimeoutInput.getText().toString()));
                }
            }
        }
        if (activity.criteria.isDnsConnectivityOpen()) {
            if (!TextInputChecker.isEmpty(activity.dnsDelayInput)) {

                if (EditTextIntReader.parseEditTextInt(activity.dnsDelayInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_dns_ping_times_delay_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setDnsConnectivityTime(Integer.parseInt(activity.dnsDelayInput.getText().toString()));
                }
            }
        }
        if (activity.criteria.isDnsConnectivityOpen()) {
            if (!TextInputChecker.isEmpty(activity.dnsLoseInput)) {

                if (EditTextIntReader.parseEditTextInt(activity.dnsLoseInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_dns_ping_lose_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setDnsConnectivityLose(Integer.parseInt(activity.dnsLoseInput.getText().toString()));
                }
            }
        }
        // A DNS test address passes if the whole text matches Android's Patterns.WEB_URL (matches,
        // not find) or if isIpAddress accepts it as a dotted IPv4 address.
        if (activity.criteria.isDnsAnalysisOpen()) {
            if (!TextInputChecker.isEmpty(activity.dnsUrlInput)) {
                Pattern pat = Patterns.WEB_URL;
                Matcher mat = pat.matcher(activity.dnsUrlInput.getText().toString());
                boolean rs = mat.matches();
                if(rs || isIpAddress(activity.dnsUrlInput.getText().toString())){
                    activity.criteria.setDnsAnalysisUrl(activity.dnsUrlInput.getText().toString());
                }else{
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_dns_resolution_test_address_is_illegal));
                    return false;
                }

            }
        }
        // The internet address follows the same URL-or-IPv4 rule but is checked with no section
        // flag test, so it runs on every save.
        if (!TextInputChecker.isEmpty(activity.internetUrlInput)) {
            Pattern pat = Patterns.WEB_URL;
            Matcher mat = pat.matcher(activity.internetUrlInput.getText().toString());
            boolean rs = mat.matches();
            if(rs || isIpAddress(activity.internetUrlInput.getText().toString())){
                activity.criteria.setInternetConnectionUrl(activity.internetUrlInput.getText().toString());
            }else{
                ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_net_resolution_test_address_is_illegal));
                return false;
            }

        }
        // Downlink and uplink thresholds take any integer, 0 included, and are stored only while
        // speed test is on.
        if (activity.criteria.isSpeedTestOpen()) {
            if (!TextInputChecker.isEmpty(activity.downlinkInput)) {

                activity.criteria.setSpeedTestDown(Integer.parseInt(activity.downlinkInput.getText().toString()));
            }
        }
        if (activity.criteria.isSpeedTestOpen()) {
            if (!TextInputChecker.isEmpty(activity.uplinkInput)) {
                activity.criteria.setSpeedTestUp(Integer.parseInt(activity.uplinkInput.getText().toString()));
            }
        }
        // With web test on, the page address must be a full WEB_URL match or a dotted IPv4
        // address.
        if (activity.criteria.isWebTestOpen()) {
            if (!TextInputChecker.isEmpty(activity.webUrlInput)) {
                Pattern pat = Patterns.WEB_URL;
                Matcher mat = pat.matcher(activity.webUrlInput.getText().toString());
                boolean rs = mat.matches();
                if(rs || isIpAddress(activity.webUrlInput.getText().toString())){
                    activity.criteria.setWebTestUrl(activity.webUrlInput.getText().toString());
                }else{
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_web_resolution_test_address_is_illegal));
                    return false;
                }

            }
        }
        // The web ping count, timeout, delay and loss are each rejected only when 0.
        if (activity.criteria.isWebTestOpen()) {
            if (!TextInputChecker.isEmpty(activity.webPingNumberInput)) {
                if (EditTextIntReader.parseEditTextInt(activity.webPingNumberInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_web_ping_times_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setWebTestPingNumber(Integer.parseInt(activity.webPingNumberInput.getText().toString()));
                }

            }
        }
        if (activity.criteria.isWebTestOpen()) {
            if (!TextInputChecker.isEmpty(activity.webTimeoutInput)) {
                if (EditTextIntReader.parseEditTextInt(activity.webTimeoutInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_web_ping_timeout_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setWebTestPingTimeOut(Integer.parseInt(activity.webTimeoutInput.getText().toString()));
                }
            }
        }
        if (activity.criteria.isWebTestOpen()) {
            if (!TextInputChecker.isEmpty(activity.webDelayInput)) {
                if (EditTextIntReader.parseEditTextInt(activity.webDelayInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_web_ping_times_delay_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setWebTestPingTimeOut(Integer.parseInt(activity.webDelayInput.getText().toString()));
                }
            }
        }
        if (activity.criteria.isWebTestOpen()) {
            if (!TextInputChecker.isEmpty(activity.webLoseInput)) {
                if (EditTextIntReader.parseEditTextInt(activity.webLoseInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_web_ping_lose_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setWebTestLose(Integer.parseInt(activity.webLoseInput.getText().toString()));
                }
            }
        }
        // App, game and live delay limits are each checked only while their own section is on and
        // are rejected only when 0.
        if (activity.criteria.isAppTestOpen()) {
            if (!TextInputChecker.isEmpty(activity.appDelayInput)) {
                if (EditTextIntReader.parseEditTextInt(activity.appDelayInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_app_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setAppTestTime(Integer.parseInt(activity.appDelayInput.getText().toString()));
                }
            }
        }
        if (activity.criteria.isGameTestOpen()) {
            if (!TextInputChecker.isEmpty(activity.gameDelayInput)) {
                if (EditTextIntReader.parseEditTextInt(activity.gameDelayInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_game_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setGameTestTime(Integer.parseInt(activity.gameDelayInput.getText().toString()));
                }
            }
        }
        if (activity.criteria.isLiveTestOpen()) {
            if (!TextInputChecker.isEmpty(activity.liveDelayInput)) {
                if (EditTextIntReader.parseEditTextInt(activity.liveDelayInput) == 0) {
                    ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_live_cannot_be_0));
                    return false;
                }else{
                    activity.criteria.setLiveTestTime(Integer.parseInt(activity.liveDelayInput.getText().toString()));
                }
            }
        }

        // Reached only when every checked field has passed and been copied into criteria.
        return true;
    }

    /**
     * Shows the checked icon for an open section and the unchecked icon otherwise.
     */
    public static void setSwitchIcon(ImageView iconView, boolean isOpen) {
        if (isOpen) {
            iconView.setImageResource(R.mipmap.icon_upload_checked);
        } else {
            iconView.setImageResource(R.mipmap.icon_upload_no_checked);
        }
    }


    /**
     * Sends criteria as it currently stands to the create endpoint with the session cookie, after
     * stamping it with the current user id, user name and project id; it does no checking itself,
     * so validateInput must have run first for the form values to be included, and
     * CriteriaEditObserver receives the reply.
     */
    public static void createCriteria(WirelessAcceptanceCriteriaActivity activity) {
        //创建验收标准
        if (!activity.hud.isShowing()) {
            activity.hud.show();
        }
        activity.criteria.setUserId(UserManager.getOasisUserId());
        activity.criteria.setUserName(UserManager.getUserName());
        activity.criteria.setProjectId(activity.projectBean.getProjectId());
        EngineeringMethods.createAcceptanceCriteria(new CriteriaEditObserver(activity), UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/createAcceptanceCriteria"), LoginState.getInstance().getCookie(), activity.criteria);
    }

    /**
     * Same steps as createCriteria but posts to the edit endpoint and hands the reply to
     * CriteriaSaveObserver.
     */
    public static void editCriteria(WirelessAcceptanceCriteriaActivity activity) {
        //编辑验收标准
        if (!activity.hud.isShowing()) {
            activity.hud.show();
        }
        activity.criteria.setUserId(UserManager.getOasisUserId());
        activity.criteria.setUserName(UserManager.getUserName());
        activity.criteria.setProjectId(activity.projectBean.getProjectId());
        EngineeringMethods.editAcceptanceCriteria(new CriteriaSaveObserver(activity), UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/editAcceptanceCriteria"), LoginState.getInstance().getCookie(), activity.criteria);
    }

    public static boolean isIpAddress(String ip){
        if(ip.length() < 7 || ip.length() > 15)
            return false;
        // The dot is escaped because split takes a regular expression; exactly four parts are
        // needed, so "1.2.3" fails here.
        String[] array = ip.split("\\.");
        if(array.length != 4)
            return false;

        for(int i=0;i<array.length;++i){
            try{
                int ipi = Integer.parseInt(array[i]);
                if(ipi < 0 || ipi >255)
                    return false;
            }catch(Exception ex){
                return false;
            }
        }
        return true;
    }

    /**
     * Changes the opacity of the activity's own window: exactly 1 clears FLAG_DIM_BEHIND, and any
     * other value, such as the 0.5 used when the server popup opens, sets it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }
}
