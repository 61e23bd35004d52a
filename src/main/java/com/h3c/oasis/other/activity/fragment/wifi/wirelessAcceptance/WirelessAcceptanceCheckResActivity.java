/*
 * Shows the stored result of one wireless acceptance test point as a pass/fail report, comparing a
 * measured WireAcceptanceRecord against the thresholds and on/off switches in an
 * AcceptanceCriteria. initView first finds every header and detail row in the layout, then reads
 * the record, the criteria and the point bean from the launching Intent, and finally calls
 * showAcceptanceResults. showAcceptanceResults fills the wireless signal and STA access sections
 * and the wireless security section, and calls showPerformanceResults for the network check
 * section. Each check writes through three helpers: setCheckResult marks a header row as passed or
 * failed, setConditionResult fills a detail row that has a good and a bad text, and setErrorResult
 * fills a detail row that only ever shows a failure. Any detail row that has nothing to report,
 * and every row of a check that is switched off in the criteria, is set to View.GONE.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteria;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.WireAcceptanceRecord;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointBean;

import fenbevel.acceptance2.AcceptanceViewUtil;
import fenbevel.jsonbuild.StringBuilderUtil;

/**
 * The view fields are written once in initView and read by the show methods, so initView must
 * finish its lookups before showAcceptanceResults runs.
 */
public class WirelessAcceptanceCheckResActivity extends OasisActivity {
    public RelativeLayout titleLayout;//title栏
    public ImageView backButton;//返回按键
    public TextView titleText;//title栏名称
    /**
     * Each icon belongs either to a header row, looked up by the negotiation_rate_name id, or to a
     * detail row, looked up by the essential_information_res_pic id, inside its own included row
     * layout.
     */
    public ImageView essentialInfoIcon,ssidIcon,bssidIcon,netIpIcon,netOperatorIcon,negotiationIcon,negotiationResIcon,signalIntensityIcon,signalResIcon,interferenceIcon,interferenceRes2Icon,interferenceRes1Icon,
    staInfoIcon,staModelIcon,vendorIcon,staMacIcon,localIpIcon,gatewayIcon,gatewayTimeoutIcon,gatewayLoseIcon,dnsIcon,dnsTimeoutIcon,dnsLoseIcon,dnsAnalysisIcon,dnsAnalysisResIcon,dhcpIcon,dhcpResIcon,
    internetIcon,speedTestIcon,speedTestResIcon,speedUpIcon,webTestIcon,webTimeoutIcon,webLoseIcon,appTestIcon,appResIcon,gameTestIcon,gameResIcon,liveTestIcon,liveResIcon,
    encryptionIcon,encryptionResIcon;
    /**
     * The text views follow the icons' split: header rows use the negotiation_rate_access id and
     * detail rows use the essential_information_ssid_name id.
     */
    public TextView essentialInfoText,ssidText,bssidText,netIpText,netOperatorText,negotiationText,negotiationResText,signalIntensityText,signalResText,
            interferenceText,interferenceRes2Text,interferenceRes1Text,
            staInfoText,staModelText,vendorText,staMacText,localIpText,gatewayText,gatewayTimeoutText,gatewayLoseText,dnsText,dnsTimeoutText,dnsLoseText,dnsAnalysisText,dnsAnalysisResText,
            dhcpText,dhcpResText,internetText,speedTestText,speedTestResText,speedUpText,webTestText,webTimeoutText,webLoseText,
            appTestText,appResText,gameTestText,gameResText,liveTestText,liveResText,encryptionText,encryptionResText;


    public AcceptanceCriteria criteria;//验收标准数据
    public WireAcceptanceRecord acceptanceRecord;//验收点数据


    /**
     * Returns the layout id, which the base activity uses as this screen's content view.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_wireless_acceptance_check_res;
    }

    /**
     * Binds all rows, loads the data passed in by the caller, renders the result and wires up the
     * back button, in that order.
     */
    @Override
    public void initView() {
        // The title views are direct children of the content view, so a single lookup is enough.
        titleLayout=findViewById(R.id.title_layout);
        backButton=findViewById(R.id.back);
        titleText=findViewById(R.id.title_view);
        //必要信息
        essentialInfoIcon=findViewById(R.id.wireless_signal).findViewById(R.id.essential_information).findViewById(R.id.negotiation_rate_name);
        // Every header row is the same included layout, so its child ids repeat across the screen;
        // the lookup first narrows to the section (here wireless_signal), then to the row
        // container, and only then asks for the child id, because a flat findViewById would always
        // return the first match.
        essentialInfoText=findViewById(R.id.wireless_signal).findViewById(R.id.essential_information).findViewById(R.id.negotiation_rate_access);
        // Detail rows reuse one shared row layout as well, so the icon and text are always reached
        // through the row container id, for example essential_information_ssid, and never through
        // the child id alone.
        ssidIcon=findViewById(R.id.wireless_signal).findViewById(R.id.essential_information_ssid).findViewById(R.id.essential_information_res_pic);
        ssidText=findViewById(R.id.wireless_signal).findViewById(R.id.essential_information_ssid).findViewById(R.id.essential_information_ssid_name);
        bssidIcon=findViewById(R.id.wireless_signal).findViewById(R.id.essential_information_bssid).findViewById(R.id.essential_information_res_pic);
        bssidText=findViewById(R.id.wireless_signal).findViewById(R.id.essential_information_bssid).findViewById(R.id.essential_information_ssid_name);
        netIpIcon=findViewById(R.id.wireless_signal).findViewById(R.id.essential_information_net_ip).findViewById(R.id.essential_information_res_pic);
        netIpText=findViewById(R.id.wireless_signal).findViewById(R.id.essential_information_net_ip).findViewById(R.id.essential_information_ssid_name);
        netOperatorIcon=findViewById(R.id.wireless_signal).findViewById(R.id.essential_information_net_operator).findViewById(R.id.essential_information_res_pic);
        netOperatorText=findViewById(R.id.wireless_signal).findViewById(R.id.essential_information_net_operator).findViewById(R.id.essential_information_ssid_name);
        //协商速率
        negotiationIcon=findViewById(R.id.wireless_signal).findViewById(R.id.negotiation_rate).findViewById(R.id.negotiation_rate_name);
        // The negotiation rate header and its single detail row are bound here; the detail row is
        // hidden later when the rate passes.
        negotiationText=findViewById(R.id.wireless_signal).findViewById(R.id.negotiation_rate).findViewById(R.id.negotiation_rate_access);
        negotiationResIcon=findViewById(R.id.wireless_signal).findViewById(R.id.negotiation_rate_res).findViewById(R.id.essential_information_res_pic);
        negotiationResText=findViewById(R.id.wireless_signal).findViewById(R.id.negotiation_rate_res).findViewById(R.id.essential_information_ssid_name);
        //信号强度
        signalIntensityIcon=findViewById(R.id.wireless_signal).findViewById(R.id.signal_intensity).findViewById(R.id.negotiation_rate_name);
        signalIntensityText=findViewById(R.id.wireless_signal).findViewById(R.id.signal_intensity).findViewById(R.id.negotiation_rate_access);
        signalResIcon=findViewById(R.id.wireless_signal).findViewById(R.id.signal_intensity_res).findViewById(R.id.essential_information_res_pic);
        signalResText=findViewById(R.id.wireless_signal).findViewById(R.id.signal_intensity_res).findViewById(R.id.essential_information_ssid_name);
        //信干比
        interferenceIcon=findViewById(R.id.wireless_signal).findViewById(R.id.interference_analysis).findViewById(R.id.negotiation_rate_name);
        interferenceText=findViewById(R.id.wireless_signal).findViewById(R.id.interference_analysis).findViewById(R.id.negotiation_rate_access);
        // The interference check has two detail rows: res_1 carries the scoFIN result and res_2
        // carries the coFIN result in showAcceptanceResults.
        interferenceRes1Icon=findViewById(R.id.wireless_signal).findViewById(R.id.interference_analysis_res_1).findViewById(R.id.essential_information_res_pic);
        interferenceRes1Text=findViewById(R.id.wireless_signal).findViewById(R.id.interference_analysis_res_1).findViewById(R.id.essential_information_ssid_name);
        interferenceRes2Icon=findViewById(R.id.wireless_signal).findViewById(R.id.interference_analysis_res_2).findViewById(R.id.essential_information_res_pic);
        interferenceRes2Text=findViewById(R.id.wireless_signal).findViewById(R.id.interference_analysis_res_2).findViewById(R.id.essential_information_ssid_name);
        //STA接入信息
        staInfoIcon=findViewById(R.id.sta_access).findViewById(R.id.sta_information).findViewById(R.id.negotiation_rate_name);
        // The STA access section starts here; every lookup below goes through the sta_access
        // container instead of wireless_signal.
        staInfoText=findViewById(R.id.sta_access).findViewById(R.id.sta_information).findViewById(R.id.negotiation_rate_access);
        staModelIcon=findViewById(R.id.sta_access).findViewById(R.id.sta_information_sta_information).findViewById(R.id.essential_information_res_pic);
        staModelText=findViewById(R.id.sta_access).findViewById(R.id.sta_information_sta_information).findViewById(R.id.essential_information_ssid_name);
        vendorIcon=findViewById(R.id.sta_access).findViewById(R.id.essential_information_vendor).findViewById(R.id.essential_information_res_pic);
        vendorText=findViewById(R.id.sta_access).findViewById(R.id.essential_information_vendor).findViewById(R.id.essential_information_ssid_name);
        staMacIcon=findViewById(R.id.sta_access).findViewById(R.id.essential_information_sta_mac).findViewById(R.id.essential_information_res_pic);
        staMacText=findViewById(R.id.sta_access).findViewById(R.id.essential_information_sta_mac).findViewById(R.id.essential_information_ssid_name);
        localIpIcon=findViewById(R.id.sta_access).findViewById(R.id.essential_information_sta_local_ip).findViewById(R.id.essential_information_res_pic);
        localIpText=findViewById(R.id.sta_access).findViewById(R.id.essential_information_sta_local_ip).findViewById(R.id.essential_information_ssid_name);
        //网关连通性
        gatewayIcon=findViewById(R.id.sta_access).findViewById(R.id.gateway_connectivity).findViewById(R.id.negotiation_rate_name);
        gatewayText=findViewById(R.id.sta_access).findViewById(R.id.gateway_connectivity).findViewById(R.id.negotiation_rate_access);
        // Gateway connectivity has a timeout row and a packet-loss row, and each is shown or
        // hidden on its own.
        gatewayTimeoutIcon=findViewById(R.id.sta_access).findViewById(R.id.gateway_connectivity_timeout).findViewById(R.id.essential_information_res_pic);
        gatewayTimeoutText=findViewById(R.id.sta_access).findViewById(R.id.gateway_connectivity_timeout).findViewById(R.id.essential_information_ssid_name);
        gatewayLoseIcon=findViewById(R.id.sta_access).findViewById(R.id.gateway_connectivity_lose).findViewById(R.id.essential_information_res_pic);
        gatewayLoseText=findViewById(R.id.sta_access).findViewById(R.id.gateway_connectivity_lose).findViewById(R.id.essential_information_ssid_name);
        //DNS连通性
        dnsIcon=findViewById(R.id.sta_access).findViewById(R.id.dns_connectivity).findViewById(R.id.negotiation_rate_name);
        dnsText=findViewById(R.id.sta_access).findViewById(R.id.dns_connectivity).findViewById(R.id.negotiation_rate_access);
        // The DNS connectivity rows mirror the gateway rows: one for delay or an "error" reply and
        // one for loss.
        dnsTimeoutIcon=findViewById(R.id.sta_access).findViewById(R.id.dns_connectivity_timeout).findViewById(R.id.essential_information_res_pic);
        dnsTimeoutText=findViewById(R.id.sta_access).findViewById(R.id.dns_connectivity_timeout).findViewById(R.id.essential_information_ssid_name);
        dnsLoseIcon=findViewById(R.id.sta_access).findViewById(R.id.dns_connectivity_lose).findViewById(R.id.essential_information_res_pic);
        dnsLoseText=findViewById(R.id.sta_access).findViewById(R.id.dns_connectivity_lose).findViewById(R.id.essential_information_ssid_name);
        //DNS解析
        dnsAnalysisIcon=findViewById(R.id.sta_access).findViewById(R.id.dns_analysis).findViewById(R.id.negotiation_rate_name);
        dnsAnalysisText=findViewById(R.id.sta_access).findViewById(R.id.dns_analysis).findViewById(R.id.negotiation_rate_access);
        dnsAnalysisResIcon=findViewById(R.id.sta_access).findViewById(R.id.dns_analysis_res).findViewById(R.id.essential_information_res_pic);
        dnsAnalysisResText=findViewById(R.id.sta_access).findViewById(R.id.dns_analysis_res).findViewById(R.id.essential_information_ssid_name);
        //DHCP服务
        dhcpIcon=findViewById(R.id.sta_access).findViewById(R.id.dhcp_server).findViewById(R.id.negotiation_rate_name);
        dhcpText=findViewById(R.id.sta_access).findViewById(R.id.dhcp_server).findViewById(R.id.negotiation_rate_access);
        dhcpResIcon=findViewById(R.id.sta_access).findViewById(R.id.dhcp_server_res).findViewById(R.id.essential_information_res_pic);
        dhcpResText=findViewById(R.id.sta_access).findViewById(R.id.dhcp_server_res).findViewById(R.id.essential_information_ssid_name);
        //网络体检

        //互联网连通性
        internetIcon=findViewById(R.id.physical_examination).findViewById(R.id.internet_connectivity).findViewById(R.id.negotiation_rate_name);
        // The internet connectivity header has no detail row; only its pass/fail header is filled
        // in showPerformanceResults.
        internetText=findViewById(R.id.physical_examination).findViewById(R.id.internet_connectivity).findViewById(R.id.negotiation_rate_access);
        //网速测算
        speedTestIcon=findViewById(R.id.physical_examination).findViewById(R.id.acceptance_criteria_speed_test).findViewById(R.id.negotiation_rate_name);
        speedTestText=findViewById(R.id.physical_examination).findViewById(R.id.acceptance_criteria_speed_test).findViewById(R.id.negotiation_rate_access);
        // The speed test has one detail row for the download result and a separate _res_up row for
        // the upload result.
        speedTestResIcon=findViewById(R.id.physical_examination).findViewById(R.id.acceptance_criteria_speed_test_res).findViewById(R.id.essential_information_res_pic);
        speedTestResText=findViewById(R.id.physical_examination).findViewById(R.id.acceptance_criteria_speed_test_res).findViewById(R.id.essential_information_ssid_name);
        speedUpIcon=findViewById(R.id.physical_examination).findViewById(R.id.acceptance_criteria_speed_test_res_up).findViewById(R.id.essential_information_res_pic);
        speedUpText=findViewById(R.id.physical_examination).findViewById(R.id.acceptance_criteria_speed_test_res_up).findViewById(R.id.essential_information_ssid_name);
        //网页测速
        webTestIcon=findViewById(R.id.physical_examination).findViewById(R.id.web_test).findViewById(R.id.negotiation_rate_name);
        webTestText=findViewById(R.id.physical_examination).findViewById(R.id.web_test).findViewById(R.id.negotiation_rate_access);
        // The web test also uses a timeout row and a loss row, under the physical_examination
        // container.
        webTimeoutIcon=findViewById(R.id.physical_examination).findViewById(R.id.web_test_timeout).findViewById(R.id.essential_information_res_pic);
        webTimeoutText=findViewById(R.id.physical_examination).findViewById(R.id.web_test_timeout).findViewById(R.id.essential_information_ssid_name);
        webLoseIcon=findViewById(R.id.physical_examination).findViewById(R.id.web_test_lose).findViewById(R.id.essential_information_res_pic);
        webLoseText=findViewById(R.id.physical_examination).findViewById(R.id.web_test_lose).findViewById(R.id.essential_information_ssid_name);
        //APP测速
        appTestIcon=findViewById(R.id.physical_examination).findViewById(R.id.app_test).findViewById(R.id.negotiation_rate_name);
        appTestText=findViewById(R.id.physical_examination).findViewById(R.id.app_test).findViewById(R.id.negotiation_rate_access);
        // The app, game and live tests below each have one header and one detail row, and they are
        // all handled the same way.
        appResIcon=findViewById(R.id.physical_examination).findViewById(R.id.app_test_res).findViewById(R.id.essential_information_res_pic);
        appResText=findViewById(R.id.physical_examination).findViewById(R.id.app_test_res).findViewById(R.id.essential_information_ssid_name);
        //游戏测速
        gameTestIcon=findViewById(R.id.physical_examination).findViewById(R.id.game_test).findViewById(R.id.negotiation_rate_name);
        gameTestText=findViewById(R.id.physical_examination).findViewById(R.id.game_test).findViewById(R.id.negotiation_rate_access);
        gameResIcon=findViewById(R.id.physical_examination).findViewById(R.id.game_test_res).findViewById(R.id.essential_information_res_pic);
        gameResText=findViewById(R.id.physical_examination).findViewById(R.id.game_test_res).findViewById(R.id.essential_information_ssid_name);
        //直播测速
        liveTestIcon=findViewById(R.id.physical_examination).findViewById(R.id.live_test).findViewById(R.id.negotiation_rate_name);
        liveTestText=findViewById(R.id.physical_examination).findViewById(R.id.live_test).findViewById(R.id.negotiation_rate_access);
        liveResIcon=findViewById(R.id.physical_examination).findViewById(R.id.live_test_res).findViewById(R.id.essential_information_res_pic);
        liveResText=findViewById(R.id.physical_examination).findViewById(R.id.live_test_res).findViewById(R.id.essential_information_ssid_name);
        //无线安全
        encryptionIcon=findViewById(R.id.wireless_security).findViewById(R.id.encryption_mode).findViewById(R.id.negotiation_rate_name);
        encryptionText=findViewById(R.id.wireless_security).findViewById(R.id.encryption_mode).findViewById(R.id.negotiation_rate_access);
        encryptionResIcon=findViewById(R.id.wireless_security).findViewById(R.id.encryption_mode_res).findViewById(R.id.essential_information_res_pic);
        encryptionResText=findViewById(R.id.wireless_security).findViewById(R.id.encryption_mode_res).findViewById(R.id.essential_information_ssid_name);

        // The Intent must carry a serialized WireAcceptanceRecord under "record", an
        // AcceptanceCriteria under "acceptanceCriteria" and an XTCSPointBean under
        // "xtcsPointBean"; the first two are kept in fields for the show methods.
        acceptanceRecord = (WireAcceptanceRecord)getIntent().getSerializableExtra("record");
        criteria= (AcceptanceCriteria)getIntent().getSerializableExtra("acceptanceCriteria");
        XTCSPointBean xtcsPointBean = (XTCSPointBean)getIntent().getSerializableExtra("xtcsPointBean");

        // The screen title is the test point's name taken from the XTCSPointBean extra; the bean
        // is not kept after this line.
        titleText.setText(xtcsPointBean.getPointName());
        // Runs only after every field above is bound, since the show methods write straight into
        // those views.
        showAcceptanceResults();

        // Back only closes this screen; nothing is returned to the caller.
        backButton.setOnClickListener((View view)->{finish();});
    }

    /**
     * Fills every section from acceptanceRecord and criteria. Numeric values come in as strings,
     * are parsed, and are compared with the criteria thresholds; a missing value falls back to a
     * fixed default before the comparison.
     */
    public final void showAcceptanceResults() {
        // With no record or no criteria there is nothing to compare, so the layout stays as
        // inflated and the title background is never set.
        if (acceptanceRecord==null||criteria==null){
            return;
        }
        // The title colour follows the record's own isTestPassed flag, not the per-check results
        // worked out below, so a passed title can sit above a red row.
        if (acceptanceRecord.isTestPassed()){//测试结果
            titleLayout.setBackground(getDrawable(R.mipmap.acceptance_passed));
        }else {
            titleLayout.setBackground(getDrawable(R.mipmap.acceptance_failed));
        }

        //必要信息
        setCheckResult(essentialInfoText,essentialInfoIcon,getString(R.string.acceptance_criteria_essential_information)
                ,TextUtils.isEmpty(acceptanceRecord.getSSID())||TextUtils.isEmpty(acceptanceRecord.getBSSID())
                        ||TextUtils.isEmpty(acceptanceRecord.getNetIP())||TextUtils.isEmpty(acceptanceRecord.getNetwork())
                        ||acceptanceRecord.getNetIP().equals(getString(R.string.single_point_unknown))||acceptanceRecord.getNetwork().equals(getString(R.string.single_point_unknown)));

        // The essential information header above fails if any of SSID, BSSID, network IP or
        // operator is empty, or if the IP or operator equals the single_point_unknown string; each
        // detail row below applies the same test to one field and shows either its value or the
        // oasis_get_failure text.
        setConditionResult(ssidText,ssidIcon, StringBuilderUtil.startBuilder("SSID:").append(acceptanceRecord.getSSID()).toString(),
                StringBuilderUtil.startBuilder("SSID:").append(getString(R.string.oasis_get_failure)).toString(),
                    !TextUtils.isEmpty(acceptanceRecord.getSSID()));
        setConditionResult(bssidText,bssidIcon, StringBuilderUtil.startBuilder("BSSID:").append(acceptanceRecord.getBSSID()).toString()
                ,StringBuilderUtil.startBuilder("BSSID:").append(getString(R.string.oasis_get_failure)).toString(),!TextUtils.isEmpty(acceptanceRecord.getBSSID()));
        // The IP and operator rows also count the single_point_unknown text as a failure, unlike
        // the SSID and BSSID rows, which only check for empty.
        setConditionResult(netIpText,netIpIcon,getString(R.string.acceptance_criteria_network_ip)+acceptanceRecord.getNetIP()
                ,getString(R.string.acceptance_criteria_network_ip)+getString(R.string.oasis_get_failure),
                !TextUtils.isEmpty(acceptanceRecord.getNetIP())&&!acceptanceRecord.getNetIP().equals(getString(R.string.single_point_unknown)));
        setConditionResult(netOperatorText,netOperatorIcon,getString(R.string.acceptance_criteria_network_operator)+acceptanceRecord.getNetwork()
                ,getString(R.string.acceptance_criteria_network_operator)+getString(R.string.oasis_get_failure),
                !TextUtils.isEmpty(acceptanceRecord.getNetwork())&&!acceptanceRecord.getNetwork().equals(getString(R.string.single_point_unknown)));

        //协商速率
        Log.d("", "initEssentialInformation: "+criteria.isNegotiationRateOpen());
        // Negotiation rate passes only when the parsed rate is strictly above
        // criteria.getNegotiationRate(); equal counts as a failure.
        if (criteria.isNegotiationRateOpen()){
            // A missing rate stays 0, so it fails against any threshold of 0 or more; for example,
            // record "144" with threshold 150 fails, because 144 <= 150.
            int rate =0;
            if (!TextUtils.isEmpty(acceptanceRecord.getNegotiationRate())){
                rate = Integer.parseInt(acceptanceRecord.getNegotiationRate());
            }
            setCheckResult(negotiationText,negotiationIcon,getString(R.string.acceptance_criteria_negotiation_rate)
                    ,rate<=criteria.getNegotiationRate());
            // The detail row repeats the same comparison as the header, so the header's failed
            // state and the visible detail row always agree.
            if (rate<=criteria.getNegotiationRate()){
                setErrorResult(negotiationResText,negotiationResIcon,getString(R.string.acceptance_criteria_rate_value)+
                        acceptanceRecord.getNegotiationRate()+"Mbps" +getString(R.string.acceptance_criteria_rate_value_less_than)+criteria.getNegotiationRate()+"Mbps");
            }else {
                // On a pass the detail row is hidden and only the green header stays.
                AcceptanceViewUtil.setChildVisibility(this, R.id.wireless_signal, R.id.negotiation_rate_res, View.GONE);
            }
        }else {
            // When the check is off, both the header and the detail row are hidden, so the section
            // shows nothing for it.
            AcceptanceViewUtil.setChildVisibility(this, R.id.wireless_signal, R.id.negotiation_rate, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.wireless_signal, R.id.negotiation_rate_res, View.GONE);
        }
        //信号强度
        if (criteria.isSignalIntensityOpen()){
            // A missing RSSI defaults to -100, so with a threshold of -70 the check fails, because
            // -100 <= -70; a reading of "-55" passes.
            int rate =-100;
            if (!TextUtils.isEmpty(acceptanceRecord.getRSSI())){
                rate = Integer.parseInt(acceptanceRecord.getRSSI());
            }
            setCheckResult(signalIntensityText,signalIntensityIcon,getString(R.string.acceptance_criteria_signal_intensity)
                    ,rate<=criteria.getSignalIntensity());
            // Unlike the negotiation row, the message prints the parsed value, which is the -100
            // default when the RSSI is missing.
            if (rate<=criteria.getSignalIntensity()){
                setErrorResult(signalResText,signalResIcon,getString(R.string.acceptance_criteria_signal_intensity_value)+
                        rate+"dBm"+getString(R.string.acceptance_criteria_signal_intensity_less_than)+criteria.getSignalIntensity()+"dBm");
            }else {
                AcceptanceViewUtil.setChildVisibility(this, R.id.wireless_signal, R.id.signal_intensity_res, View.GONE);
            }
        }else {
            // A switched-off signal check removes both of its rows.
            AcceptanceViewUtil.setChildVisibility(this, R.id.wireless_signal, R.id.signal_intensity, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.wireless_signal, R.id.signal_intensity_res, View.GONE);
        }
        //信干比分析
        if (criteria.isInterferenceAnalysisOpen()){
            // The header fails if either interference count is strictly above its limit: scoFIN
            // against getSignalIntensitySeriousNumber or coFIN against getSignalIntensityNumber;
            // for example, with limits 2 and 5, counts of 1 and 6 fail on the second test.
            setCheckResult(interferenceText,interferenceIcon,getString(R.string.acceptance_criteria_interference_analysis)
                    ,(acceptanceRecord.getScoFIN()>criteria.getSignalIntensitySeriousNumber())||(acceptanceRecord.getCoFIN()>criteria.getSignalIntensityNumber()));
            // The first detail row reports only the scoFIN count and is hidden when that count is
            // within its limit.
            if (acceptanceRecord.getScoFIN()>criteria.getSignalIntensitySeriousNumber()){
                setErrorResult(interferenceRes1Text,interferenceRes1Icon,getString(R.string.acceptance_criteria_serious_co_frequency_value)+
                        acceptanceRecord.getScoFIN()+getString(R.string.acceptance_criteria_individual)+getString(R.string.acceptance_criteria_serious_co_frequency_interference_less)+
                        criteria.getSignalIntensitySeriousNumber()+getString(R.string.acceptance_criteria_individual));
            }else {
                AcceptanceViewUtil.setChildVisibility(this, R.id.wireless_signal, R.id.interference_analysis_res_1, View.GONE);
            }
            // The second detail row reports only the coFIN count and is checked on its own, so
            // either row, both or neither can be visible.
            if (acceptanceRecord.getCoFIN()>criteria.getSignalIntensityNumber()){
                setErrorResult(interferenceRes2Text,interferenceRes2Icon,getString(R.string.acceptance_criteria_co_frequency_interference_less)+
                        acceptanceRecord.getCoFIN()+getString(R.string.acceptance_criteria_individual)+getString(R.string.acceptance_criteria_serious_co_frequency_interference_less)+
                        criteria.getSignalIntensityNumber()+getString(R.string.acceptance_criteria_individual));            }else {
                AcceptanceViewUtil.setChildVisibility(this, R.id.wireless_signal, R.id.interference_analysis_res_2, View.GONE);
            }
        }else {
            // The interference header and both of its detail rows are hidden together when the
            // check is off.
            AcceptanceViewUtil.setChildVisibility(this, R.id.wireless_signal, R.id.interference_analysis, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.wireless_signal, R.id.interference_analysis_res_1, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.wireless_signal, R.id.interference_analysis_res_2, View.GONE);
        }
        //Sta接入信息
        setCheckResult(staInfoText,staInfoIcon,getString(R.string.acceptance_criteria_sta_access)
                ,TextUtils.isEmpty(acceptanceRecord.getStaMAC())||TextUtils.isEmpty(acceptanceRecord.getStaVendor())||
                        TextUtils.isEmpty(acceptanceRecord.getStaModelNum())||TextUtils.isEmpty(acceptanceRecord.getLocalIP()));
        // The STA header above fails if any of MAC, vendor, model or local IP is empty; these four
        // rows have no criteria switch and are always shown, each with either its value or the
        // failure text.
        setConditionResult(staModelText,staModelIcon, getString(R.string.acceptance_criteria_sta_model)+acceptanceRecord.getStaModelNum()
                ,getString(R.string.acceptance_criteria_sta_model)+getString(R.string.oasis_get_failure),!TextUtils.isEmpty(acceptanceRecord.getStaModelNum()));
        setConditionResult(vendorText,vendorIcon,getString(R.string.acceptance_criteria_sta_vendor)+acceptanceRecord.getStaVendor()
                ,getString(R.string.acceptance_criteria_sta_vendor)+getString(R.string.oasis_get_failure),!TextUtils.isEmpty(acceptanceRecord.getStaVendor()));
        setConditionResult(staMacText,staMacIcon,getString(R.string.acceptance_criteria_sta_mac)+acceptanceRecord.getStaMAC()
                ,getString(R.string.acceptance_criteria_sta_mac)+getString(R.string.oasis_get_failure),!TextUtils.isEmpty(acceptanceRecord.getStaMAC()));
        setConditionResult(localIpText,localIpIcon,getString(R.string.acceptance_criteria_local_ip)+acceptanceRecord.getLocalIP()
                ,getString(R.string.acceptance_criteria_local_ip)+getString(R.string.oasis_get_failure),!TextUtils.isEmpty(acceptanceRecord.getLocalIP()));

        //网关连通性
        if (criteria.isGatewayConnectivityOpen()){
            // Gateway connectivity fails if the ping delay reaches the time limit, if the GW field
            // is the literal "error", or if the loss reaches the loss limit; all comparisons use
            // >=, so a delay exactly at the limit fails.
            Float gwPing =0.0f;
            if (!TextUtils.isEmpty(acceptanceRecord.getGWPing())){
                gwPing = Float.parseFloat(acceptanceRecord.getGWPing());
            }
            // A missing loss string defaults to 0, which passes any loss limit above 0.
            Float loss =0.0f;
            if (!TextUtils.isEmpty(acceptanceRecord.getGWPingLose())){
                loss = Float.parseFloat(acceptanceRecord.getGWPingLose());
            }
            // The header combines all three failure reasons, while the two detail rows below each
            // show just one of them.
            setCheckResult(gatewayText,gatewayIcon,getString(R.string.acceptance_criteria_gateway_connectivity)
                    ,(gwPing>=criteria.getGatewayConnectivityTime())||(!TextUtils.isEmpty(acceptanceRecord.getGW())&&acceptanceRecord.getGW().equals("error"))
                            ||loss>=criteria.getGatewayConnectivityLose());
            // Delay is checked before the "error" flag, so a slow ping that also has GW "error"
            // shows the delay text, not the timeout text; for example, ping "35.2" against a limit
            // of 30 shows the delay message.
            if (gwPing>=criteria.getGatewayConnectivityTime()){
                setErrorResult(gatewayTimeoutText,gatewayTimeoutIcon,getString(R.string.acceptance_criteria_time_delay_greater_than)+
                                acceptanceRecord.getGWPing()+"ms"+
                        getString(R.string.acceptance_criteria_serious_co_frequency_interference_less)+criteria.getGatewayConnectivityTime()+"ms");
            }else {
                // The "error" GW value is shown only when the delay itself passed; with neither,
                // the timeout row is hidden.
                if (!TextUtils.isEmpty(acceptanceRecord.getGW())&&acceptanceRecord.getGW().equals("error")){
                    setErrorResult(gatewayTimeoutText,gatewayTimeoutIcon,getString(R.string.acceptance_criteria_timeout));
                }else {
                    AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.gateway_connectivity_timeout, View.GONE);
                }
            }
            // The loss row is independent of the timeout row, so a slow gateway with high loss
            // shows both rows.
            if (loss>=criteria.getGatewayConnectivityLose()){
                setErrorResult(gatewayLoseText,gatewayLoseIcon,getString(R.string.acceptance_criteria_ping_lose_greater_than)+
                                acceptanceRecord.getGWPingLose()+"%"+
                        getString(R.string.acceptance_criteria_serious_co_frequency_interference_less)+criteria.getGatewayConnectivityLose() +"%");
            }else {
                AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.gateway_connectivity_lose, View.GONE);
            }
        }else {
            // When gateway checking is off, its header and both detail rows are hidden.
            AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.gateway_connectivity, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.gateway_connectivity_timeout, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.gateway_connectivity_lose, View.GONE);
        }
        //DNS连通性
        if (criteria.isDnsConnectivityOpen()){
            // DNS connectivity follows the same rules as the gateway block, using getDnsPing,
            // getDnsPingLose, the DNS limits and the getDns "error" flag.
            Float dnsPing =0.0f;
            if (!TextUtils.isEmpty(acceptanceRecord.getDnsPing())){
                dnsPing = Float.parseFloat(acceptanceRecord.getDnsPing());
            }
            Float loss =0.0f;
            if (!TextUtils.isEmpty(acceptanceRecord.getDnsPingLose())){
                loss = Float.parseFloat(acceptanceRecord.getDnsPingLose());
            }

            // The header fails on delay >= limit, getDns equal to "error", or loss >= loss limit.
            setCheckResult(dnsText,dnsIcon,getString(R.string.acceptance_criteria_dns_connectivity)
                    ,(dnsPing>=criteria.getDnsConnectivityTime())||(!TextUtils.isEmpty(acceptanceRecord.getDns())&&acceptanceRecord.getDns().equals("error"))
                            ||loss>=criteria.getDnsConnectivityLose());
            // Delay wins over the "error" flag for the timeout row, just as in the gateway block.
            if (dnsPing>=criteria.getDnsConnectivityTime()){
                setErrorResult(dnsTimeoutText,dnsTimeoutIcon,getString(R.string.acceptance_criteria_time_delay_greater_than)+
                                acceptanceRecord.getDnsPing()+"ms"+
                        getString(R.string.acceptance_criteria_serious_co_frequency_interference_less)+criteria.getDnsConnectivityTime()+"ms");
            }else {
                if (!TextUtils.isEmpty(acceptanceRecord.getDns())&&acceptanceRecord.getDns().equals("error")){
                    setErrorResult(dnsTimeoutText,dnsTimeoutIcon,getString(R.string.acceptance_criteria_timeout));
                }else {
                    AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.dns_connectivity_timeout, View.GONE);
                }
            }
            // The loss row is decided by loss alone and can appear together with the timeout row.
            if (loss>=criteria.getDnsConnectivityLose()){
                setErrorResult(dnsLoseText,dnsLoseIcon,getString(R.string.acceptance_criteria_ping_lose_greater_than)+
                                acceptanceRecord.getDnsPingLose()+"%"+
                        getString(R.string.acceptance_criteria_serious_co_frequency_interference_less)+criteria.getDnsConnectivityLose() +"%");
            }else {
                AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.dns_connectivity_lose, View.GONE);
            }
        }else {
            // A disabled DNS connectivity check hides all three of its rows.
            AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.dns_connectivity, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.dns_connectivity_timeout, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.dns_connectivity_lose, View.GONE);
        }
        //DNS解析
        if (criteria.isDnsAnalysisOpen()){
            // DNS resolution fails only when getDnsAvailable equals the literal "error"; any other
            // value, including a different spelling, counts as a pass.
            setCheckResult(dnsAnalysisText,dnsAnalysisIcon,getString(R.string.acceptance_criteria_dns_analysis)
                    ,acceptanceRecord.getDnsAvailable().equals("error"));
            if (acceptanceRecord.getDnsAvailable().equals("error")){
                setErrorResult(dnsAnalysisResText,dnsAnalysisResIcon,getString(R.string.acceptance_criteria_dns_analysis_error));
            }else {
                AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.dns_analysis_res, View.GONE);
            }
        }else {
            // A disabled DNS resolution check hides both its header and its detail row.
            AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.dns_analysis, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.dns_analysis_res, View.GONE);
        }
        //DHCP服务
        if (criteria.isDhcpOpen()){
            // DHCP fails only on a non-empty "error" value, so an empty DHCP status is shown as a
            // pass.
            setCheckResult(dhcpText,dhcpIcon,getString(R.string.acceptance_criteria_dhcp_services)
                    ,!TextUtils.isEmpty(acceptanceRecord.getDhcpAvailable())&&acceptanceRecord.getDhcpAvailable().equals("error"));
            if (!TextUtils.isEmpty(acceptanceRecord.getDhcpAvailable())&&acceptanceRecord.getDhcpAvailable().equals("error")){
                setErrorResult(dhcpResText,dhcpResIcon,getString(R.string.acceptance_criteria_dhcp_error));
            }else {
                AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.dhcp_server_res, View.GONE);
            }
        }else {
            // A disabled DHCP check hides both DHCP rows.
            AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.dhcp_server, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.sta_access, R.id.dhcp_server_res, View.GONE);
        }

        //网络体检
        showPerformanceResults();

        //无线安全
        if (criteria.isSecurityOpen()){
            // Wireless security fails only when getEncryptionMode is the literal "error"; the
            // detail row then shows the open service message.
            setCheckResult(encryptionText,encryptionIcon,getString(R.string.acceptance_criteria_wireless_security)
                    ,acceptanceRecord.getEncryptionMode().equals("error"));
            if (acceptanceRecord.getEncryptionMode().equals("error")){
                setErrorResult(encryptionResText,encryptionResIcon,getString(R.string.acceptance_criteria_open_service));
            }else {
                // On a pass only the detail row is hidden and the green header remains.
                AcceptanceViewUtil.setChildVisibility(this, R.id.wireless_security, R.id.encryption_mode_res, View.GONE);
            }
        }else {
            // When security is off, the whole wireless_security container is hidden, not just its
            // rows, because that section holds no other checks.
            findViewById(R.id.wireless_security).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the network check section and reads the same acceptanceRecord and criteria fields, so
     * it is only valid after the null guard in showAcceptanceResults has passed.
     */
    public final void showPerformanceResults() {
        // Internet connectivity has no criteria switch: it is always shown, and it fails only when
        // getNetworkAvailable equals "error".
        setCheckResult(internetText,internetIcon,getString(R.string.acceptance_criteria_internet_connectivity)
                ,acceptanceRecord.getNetworkAvailable().equals("error"));
        // The speed test fails when either the download or the upload speed is at or below its
        // minimum; for example, down 50 and up 5 against limits 20 and 10 fail on the upload.
        if (criteria.isSpeedTestOpen()){
            // A missing download speed defaults to 0, and a missing upload speed defaults to 0 as
            // well, so both fail any limit of 0 or more.
            Float downSpeed =0.0f;
            if (!TextUtils.isEmpty(acceptanceRecord.getDownSpeed())){
                downSpeed = Float.parseFloat(acceptanceRecord.getDownSpeed());
            }
            Float upSpeed =0.0f;
            if (!TextUtils.isEmpty(acceptanceRecord.getUploadSpeed())){
                upSpeed = Float.parseFloat(acceptanceRecord.getUploadSpeed());
            }
            // The header is set before the -1 case is checked, but that case then hides the header
            // row, so its text is never seen.
            setCheckResult(speedTestText,speedTestIcon,getString(R.string.acceptance_criteria_speed_test)
                    ,(downSpeed<=criteria.getSpeedTestDown())||(upSpeed<=criteria.getSpeedTestUp()));
            // A download value of -1 hides the speed test header and both of its detail rows.
            if (downSpeed==-1){
                AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.acceptance_criteria_speed_test, View.GONE);
                AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.acceptance_criteria_speed_test_res, View.GONE);
                AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.acceptance_criteria_speed_test_res_up, View.GONE);
            }else {
                // The download row compares the parsed value but prints the raw string from the
                // record.
                if (downSpeed<=criteria.getSpeedTestDown()){
                    setErrorResult(speedTestResText,speedTestResIcon,getString(R.string.acceptance_criteria_downlink_less_than)+
                            acceptanceRecord.getDownSpeed()+"Mbps"+ getString(R.string.acceptance_criteria_rate_value_less_than)+criteria.getSpeedTestDown()+"Mbps");
                }else {
                    AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.acceptance_criteria_speed_test_res, View.GONE);
                }
                // When the download speed is exactly 0, the upload row is always hidden, even if
                // the upload value is below its limit; the header can still show a failure from
                // the upload test.
                if (downSpeed==0.0f){
                    AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.acceptance_criteria_speed_test_res_up, View.GONE);
                }else {
                    if (upSpeed<=criteria.getSpeedTestUp()){
                        setErrorResult(speedUpText,speedUpIcon,getString(R.string.acceptance_criteria_uplink_less_than)+
                                acceptanceRecord.getUploadSpeed()+"Mbps"+getString(R.string.acceptance_criteria_rate_value_less_than)+criteria.getSpeedTestUp()+"Mbps");
                    }else {
                        AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.acceptance_criteria_speed_test_res_up, View.GONE);
                    }
                }

            }
        }else {
            AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.acceptance_criteria_speed_test, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.acceptance_criteria_speed_test_res, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.acceptance_criteria_speed_test_res_up, View.GONE);
        }
        // The web test fails when URL ping loss reaches its limit or when getUrlRes is the literal
        // "error".
        if (criteria.isWebTestOpen()){
            // A missing loss value defaults to 0, and a parsed value of -1 hides all of the web
            // test rows.
            Float loss =0.0f;
            if (!TextUtils.isEmpty(acceptanceRecord.getUrlPingLose())){
                loss = Float.parseFloat(acceptanceRecord.getUrlPingLose());
            }
            // Like the speed test, the header is written before the -1 check, which may then hide
            // it.
            setCheckResult(webTestText,webTestIcon,getString(R.string.acceptance_criteria_web_page_speed_measurement)
                    ,(loss>=criteria.getWebTestLose())||(!TextUtils.isEmpty(acceptanceRecord.getUrlRes())&&acceptanceRecord.getUrlRes().equals("error")));
            // The -1 case removes the header, the timeout row and the loss row together.
            if (loss==-1){
                AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.web_test, View.GONE);
                AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.web_test_timeout, View.GONE);
                AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.web_test_lose, View.GONE);
            }else {
                // The timeout row depends only on the "error" result, unlike the gateway row,
                // which checks delay first.
                if (!TextUtils.isEmpty(acceptanceRecord.getUrlRes())&&acceptanceRecord.getUrlRes().equals("error")){
                    setErrorResult(webTimeoutText,webTimeoutIcon,getString(R.string.acceptance_criteria_timeout));
                }else {
                    AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.web_test_timeout, View.GONE);
                }
                // The loss row shows when loss >= limit; for example, loss "12.5" against a limit
                // of 10 shows it.
                if (loss>=criteria.getWebTestLose()){
                    setErrorResult(webLoseText,webLoseIcon,getString(R.string.acceptance_criteria_ping_lose_greater_than)+
                                    acceptanceRecord.getUrlPingLose()+"%" +
                            getString(R.string.acceptance_criteria_serious_co_frequency_interference_less)+criteria.getWebTestLose()+"%");
                }else {
                    AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.web_test_lose, View.GONE);
                }
            }
        }else {
            AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.web_test, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.web_test_timeout, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.web_test_lose, View.GONE);
        }
        // The app test compares a derived time in ms with getAppTestTime and fails when the time
        // reaches the limit.
        if (criteria.isAppTestOpen()){
            // A missing app test value stays 0 and is never divided, so it passes any positive
            // limit.
            Long appTest =0L;
            if (!TextUtils.isEmpty(acceptanceRecord.getAppTest())){
                appTest = Long.parseLong(acceptanceRecord.getAppTest());
                // The raw value is divided by 4 with long division, which truncates; for example,
                // "1203" becomes 300, and 300 is both compared and printed.
                appTest=appTest/4;
            }
            // The header fails only when the divided time reaches the limit and is not -1.
            setCheckResult(appTestText,appTestIcon,getString(R.string.acceptance_criteria_app_speed_test)
                    ,(appTest>=criteria.getAppTestTime())&&(appTest!=-1));
            // A divided value of -1 hides both the app header and its detail row.
            if (appTest==-1){
                AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.app_test, View.GONE);
                AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.app_test_res, View.GONE);
            }else {
                // The detail row prints the divided time, not the raw record string.
                if (appTest>=criteria.getAppTestTime()){
                    setErrorResult(appResText,appResIcon,getString(R.string.acceptance_criteria_timeout_greater_app) +appTest
                            +"ms"+getString(R.string.acceptance_criteria_serious_co_frequency_interference_less)+criteria.getAppTestTime()+"ms");
                }else {
                    AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.app_test_res, View.GONE);
                }
            }
        }else {
            AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.app_test, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.app_test_res, View.GONE);
        }
        // The game test uses exactly the app test rules, with getGameTest and getGameTestTime.
        if (criteria.isGameTestOpen()){
            Long gameTest =0L;
            if (!TextUtils.isEmpty(acceptanceRecord.getGameTest())){
                gameTest = Long.parseLong(acceptanceRecord.getGameTest());
                // The same integer division by 4 applies here; for example, "400" gives 100 ms.
                gameTest=gameTest/4;
            }
            setCheckResult(gameTestText,gameTestIcon,getString(R.string.acceptance_criteria_game_speed_test)
                    ,(gameTest>=criteria.getGameTestTime())&&(gameTest!=-1));
            // A divided value of -1 hides both game rows.
            if (gameTest==-1){
                AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.game_test, View.GONE);
                AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.game_test_res, View.GONE);
            }else {
                if (gameTest>=criteria.getGameTestTime()){
                    setErrorResult(gameResText,gameResIcon,getString(R.string.acceptance_criteria_timeout_greater_app) +gameTest
                            +"ms"+getString(R.string.acceptance_criteria_serious_co_frequency_interference_less)+criteria.getGameTestTime()+"ms");
                }else {
                    AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.game_test_res, View.GONE);
                }
            }
        }else {
            AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.game_test, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.game_test_res, View.GONE);
        }
        // The live test uses the same rules again, with getLiveTest and getLiveTestTime.
        if (criteria.isLiveTestOpen()){
            Long liveTest =0L;
            if (!TextUtils.isEmpty(acceptanceRecord.getLiveTest())){
                liveTest = Long.parseLong(acceptanceRecord.getLiveTest());
                // Dividing by 4 here also truncates toward zero; for example, "10" gives 2.
                liveTest=liveTest/4;
            }
            setCheckResult(liveTestText,liveTestIcon,getString(R.string.acceptance_criteria_live_speed_test)
                    ,(liveTest>=criteria.getLiveTestTime())&&(liveTest!=-1));
            // A divided value of -1 hides both live rows.
            if (liveTest==-1){
                AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.live_test, View.GONE);
                AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.live_test_res, View.GONE);
            }else {
                if (liveTest>=criteria.getLiveTestTime()){
                    setErrorResult(liveResText,liveResIcon,getString(R.string.acceptance_criteria_timeout_greater_app) +liveTest
                            +"ms"+getString(R.string.acceptance_criteria_serious_co_frequency_interference_less)+criteria.getLiveTestTime()+"ms");
                }else {
                    AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.live_test_res, View.GONE);
                }
            }
        }else {
            AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.live_test, View.GONE);
            AcceptanceViewUtil.setChildVisibility(this, R.id.physical_examination, R.id.live_test_res, View.GONE);
        }
    }

    /**
     * Writes a header row: the pass or fail prefix string followed by the check name, with a red
     * or green icon. Note that the flag means failed, so callers pass their failure condition,
     * unlike setConditionResult.
     */
    public final void setCheckResult(TextView tv, ImageView imageView, String checkName, boolean isFailed){
        if (isFailed){//未通过
            tv.setText(getString(R.string.acceptance_criteria_unpass_res)+checkName);
            imageView.setImageResource(R.mipmap.icon_red_unpass);
        }else {//通过
            tv.setText(getString(R.string.acceptance_criteria_pass_res)+checkName);
            imageView.setImageResource(R.mipmap.icon_green_pass);
        }
    }
    /**
     * Writes a detail row that has two possible texts: passedText and a green icon when isPassed
     * is true, otherwise failedText and a red icon. It is static because it only touches the views
     * it is given, though it still needs the R ids.
     */
    public static void setConditionResult(TextView tv, ImageView imageView, String passedText, String failedText, boolean isPassed){
        if (isPassed){
            tv.setText(passedText);
            imageView.setImageResource(R.mipmap.green_yuan_1);
        }else {
            tv.setText(failedText);
            imageView.setImageResource(R.mipmap.red_yuan);
        }
    }
    /**
     * Writes a detail row that can only be a failure: the given message with the red icon. Callers
     * hide the row instead of calling this when there is nothing to report.
     */
    public static void setErrorResult(TextView tv, ImageView imageView, String message){
        tv.setText(message);
        imageView.setImageResource(R.mipmap.red_yuan);
    }
}
