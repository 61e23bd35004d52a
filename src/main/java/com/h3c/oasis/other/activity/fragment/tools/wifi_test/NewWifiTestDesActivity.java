/*
 * Shows the detailed results of one Wi-Fi check, which arrives as a serialized WifiCheckInfo in
 * the launching intent. initView binds every result view, reads the info object once, and writes
 * each value with a unit or a fallback text. It puts a warning icon beside values judged poor: a
 * score under 10, a "-1" failure marker, or a match with a localized unknown, open or weak text.
 * It then builds two rows of equal-width cells at run time: channel numbers for the current band,
 * and per-channel counts from the channel list bean. The base class gets the layout through
 * getContentView.
 */
package com.h3c.oasis.other.activity.fragment.tools.wifi_test;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckInfo;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckRunChannelListBean;

import fenbevel.format.TextConcatHelper;

public class NewWifiTestDesActivity extends OasisActivity<IBasePresenter> {
    /**
     * Intent extra key under which the caller must put the WifiCheckInfo that initView reads.
     */
    public static final String NEW_WIFI_TEST_DES = "new_wifi_test_des";

    /**
     * Result views; they are null until initView binds them, so nothing may touch them earlier.
     */
    public TextView bssid, ssid, localIp, averageSignalState, netIp,
            networkOperatorName, phone, dnsName, checkChannel, brand, averageSignal,
            akm, security, checkArpState, server, gateway, dnsConnectTime, gatewayLoss, dnsLoss,
            gatewayConnectTime, downSpeed, uploadSpeed, webAssociation, dnsIp, phoneName;
    /**
     * Empty containers that initView fills with cells and dividers, rather than views defined in
     * the layout.
     */
    public LinearLayout channelNumberLayout, interferenceLayout;
    public WifiCheckInfo wifiCheckInfo;

    @Override
    public void initView() {
        TextView activityTitleTitle = findViewById(R.id.activity_title_title);
        activityTitleTitle.setText(R.string.diagnosis_detail_title);
        bssid = findViewById(R.id.activity_wifi_check_run_bssid);
        ssid = findViewById(R.id.activity_wifi_check_run_ssid_base);
        localIp = findViewById(R.id.activity_wifi_check_run_local_ip);
        averageSignalState = findViewById(R.id.activity_wifi_check_run_average_signal_state);
        netIp = findViewById(R.id.activity_wifi_check_run_net_ip);
        networkOperatorName = findViewById(R.id.activity_wifi_check_run_network_operator_name);
        phone = findViewById(R.id.activity_wifi_check_run_phone);
        dnsName = findViewById(R.id.activity_wifi_check_run_dns_name);
        checkChannel = findViewById(R.id.activity_wifi_check_run_check_channel);
        brand = findViewById(R.id.activity_wifi_check_run_brand);
        channelNumberLayout = findViewById(R.id.activity_wifi_check_run_check_channel_number);
        interferenceLayout = findViewById(R.id.activity_wifi_check_run_check_interference_recycler);
        akm = findViewById(R.id.activity_wifi_check_run_akm);
        averageSignal = findViewById(R.id.activity_wifi_check_run_average_signal);
        security = findViewById(R.id.activity_wifi_check_run_security);
        checkArpState = findViewById(R.id.activity_wifi_check_run_check_arp_state);
        webAssociation = findViewById(R.id.activity_wifi_check_run_web_association);
        dnsIp = findViewById(R.id.activity_wifi_check_run_dns_ip);
        dnsConnectTime = findViewById(R.id.activity_wifi_check_run_dns_connect_time);
        gateway = findViewById(R.id.activity_wifi_check_run_gateway);
        gatewayConnectTime = findViewById(R.id.activity_wifi_check_run_gateway_connect_time);
        server = findViewById(R.id.activity_wifi_check_run_server);
        downSpeed = findViewById(R.id.activity_wifi_check_run_down_speed);
        uploadSpeed = findViewById(R.id.activity_wifi_check_run_upload_speed);
        phoneName = findViewById(R.id.activity_wifi_check_run_phone_name);
        gatewayLoss = findViewById(R.id.activity_wifi_check_run_gateway_loss);
        dnsLoss = findViewById(R.id.activity_wifi_check_run_dns_loss);

        // Precondition: the extra must be present and all getters below must return non-null
        // strings, because their results are used with equals straight away.
        wifiCheckInfo = (WifiCheckInfo) getIntent().getSerializableExtra(NEW_WIFI_TEST_DES);

        findViewById(R.id.activity_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bssid.setText(wifiCheckInfo.getBssid());
        ssid.setText(wifiCheckInfo.getSsid());
        localIp.setText(wifiCheckInfo.getLocalIp());
        // The unknown check compares with the localized resource text, so the producer of
        // WifiCheckInfo must store that same resource string for this to match.
        if (wifiCheckInfo.getLocalIp().equals(getString(R.string.single_point_unknown))) setDrawables(localIp);
        phone.setText(wifiCheckInfo.getPhone());
        netIp.setText(wifiCheckInfo.getNetIp());
        if (wifiCheckInfo.getNetIp().equals(getString(R.string.single_point_unknown))) setDrawables(netIp);
        // The same DNS value fills both dnsIp and dnsName; only dnsName gets the unknown icon.
        dnsIp.setText(wifiCheckInfo.getDns());
        gateway.setText(wifiCheckInfo.getGateWay());
        dnsName.setText(wifiCheckInfo.getDns());
        if (wifiCheckInfo.getDns().equals(getString(R.string.single_point_unknown))) setDrawables(dnsName);

        brand.setText(wifiCheckInfo.getBrand());


        // The suffix is appended to whatever the getter returns, e.g. -55 gives "-55dBm".
        averageSignal.setText(wifiCheckInfo.getAverageSignal() + "dBm");
        // TextUtils.isEmpty covers both null and "", so a missing loss value shows the failure
        // text instead of a blank.
        if (TextUtils.isEmpty(wifiCheckInfo.getDnsloss())){
            dnsLoss.setText(R.string.oasis_app_failure);
        }else{
            dnsLoss.setText(wifiCheckInfo.getDnsloss());
        }

        if (TextUtils.isEmpty(wifiCheckInfo.getGateWayloss())){
            gatewayLoss.setText(R.string.oasis_app_failure);
        }else {
            gatewayLoss.setText(wifiCheckInfo.getGateWayloss());
        }
        if (wifiCheckInfo.getNetworkOperatorName().equals(getString(R.string.single_point_unknown))) setDrawables(networkOperatorName);
        networkOperatorName.setText(wifiCheckInfo.getNetworkOperatorName());
        server.setText(wifiCheckInfo.getUrl());

        // The icon is shown for every state except the strong text and the level-3 text, so any
        // unrecognised state is marked as well.
        if (!wifiCheckInfo.getAverageSignalState().equals(getString(R.string.dialog_strong)) &&
                !wifiCheckInfo.getAverageSignalState().equals(getString(R.string.wifi_rrsi_level_3))) {
            Drawable drawable = getResources().getDrawable(
                    R.mipmap.icon_wifi_check_ps);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            averageSignal.setCompoundDrawables(drawable, null, null, null);
        }
        averageSignalState.setText(wifiCheckInfo.getAverageSignalState());

        WifiCheckRunChannelListBean wifiCheckRunChannelListBean = wifiCheckInfo.getWifiCheckRunChannelListBean();

        // Any state other than the exact no-interference text, including an unexpected one, gets
        // the icon.
        if (!wifiCheckInfo.getCheckChannelState().equals(getString(R.string.dialog_no_interference))) {

            Drawable drawable = getResources().getDrawable(
                    R.mipmap.icon_wifi_check_ps);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            checkChannel.setCompoundDrawables(drawable, null, null, null);

        }


        // Builds one line from the state, the current frequency and the channel; with frequency 5
        // and channel 36 it reads state, " ｜ ", the currently prefix, "5GHz 36", then the channel
        // suffix.
        checkChannel.setText(wifiCheckInfo.getCheckChannelState() + " ｜ " + getString(R.string.single_point_currently) + wifiCheckInfo.getFequency() + "GHz " + wifiCheckInfo.getChannel() + getString(R.string.single_point_channel));

        phoneName.setText(wifiCheckInfo.getPhone());
        checkArpState.setText(wifiCheckInfo.getArp());
        if (wifiCheckInfo.getArpScore() < 10) setDrawables(checkArpState);
        // Channel header row for the band the current channel belongs to
        int channel = wifiCheckRunChannelListBean.getChannel();
        // Channels 1 to 13 produce 13 cells with 12 dividers between them; the check on i keeps a
        // divider from following the last cell.
        if (channel < 14) {
            for (int i = 1; i < 14; i++) {
                String channelStr = TextConcatHelper.concat(i, "");
                addTextCell(channelNumberLayout, channelStr);
                if (i < 13) {
                    addDivider(channelNumberLayout);
                }
            }
        } else if (35 < channel && channel < 65) {
            for (int i = 36; i < 65; i = i + 4) {
                String channelStr = TextConcatHelper.concat(i, "");
                addTextCell(channelNumberLayout, channelStr);
                if (i < 61) {
                    addDivider(channelNumberLayout);
                }
            }

        } else {
            for (int i = 149; i < 166; i = i + 4) {
                String channelStr = TextConcatHelper.concat(i, "");
                addTextCell(channelNumberLayout, channelStr);
                if (i < 162) {
                    addDivider(channelNumberLayout);
                }
            }
        }

        // One cell per entry of the outer list, showing how many items that entry's inner list
        // holds, so cell order follows list order.
        for (int i = 0; i < wifiCheckRunChannelListBean.getWifiCheckChannelList().size(); i++) {
            String v_text = wifiCheckRunChannelListBean.getWifiCheckChannelList().get(i).size() + "";
            addTextCell(interferenceLayout, v_text);
            // A divider goes between cells only, so a list of n entries gives n cells and n-1
            // dividers, and an empty list leaves the row empty.
            if (i < wifiCheckRunChannelListBean.getWifiCheckChannelList().size() - 1) {
                addDivider(interferenceLayout);
            }
        }
        if (wifiCheckInfo.getWebAssociationScore() < 10) setDrawables(webAssociation);
        // "-1" is the failure marker, so the "ms" suffix is added only to a real measurement.
        if (wifiCheckInfo.getWebAssociation().equals("-1"))
            webAssociation.setText(getString(R.string.failed_to_load));
        else
            webAssociation.setText(wifiCheckInfo.getWebAssociation() + "ms");

        if (wifiCheckInfo.getDnsConnectScore() < 10) setDrawables(dnsConnectTime);
        if (wifiCheckInfo.getDnsConnect().equals("-1")) {
            dnsConnectTime.setText(getString(R.string.single_point_fail));
        } else {
            // The value is shown as stored, with "ms" appended.
            String dnsConnectS = wifiCheckInfo.getDnsConnect().split("ms")[0];
            dnsConnectTime.setText(wifiCheckInfo.getDnsConnect() + "ms");
        }

        if (wifiCheckInfo.getGateWayConnectScore() < 10) setDrawables(gatewayConnectTime);
        if (wifiCheckInfo.getGateWayConnect().equals("-1")) {
            gatewayConnectTime.setText(getString(R.string.single_point_fail));
        } else {
            String gatewayConnectS = wifiCheckInfo.getGateWayConnect().split("ms")[0];
            gatewayConnectTime.setText(wifiCheckInfo.getGateWayConnect() + "ms");
        }

        if (wifiCheckInfo.getDownSpeed().equals("-1")) {
            setDrawables(downSpeed);
            downSpeed.setText(getString(R.string.single_point_fail));
        } else {
            // Speeds below 2 are marked; any string other than "-1" that is not numeric makes
            // parseDouble throw NumberFormatException.
            if (Double.parseDouble(wifiCheckInfo.getDownSpeed()) < 2)
                setDrawables(downSpeed);
            downSpeed.setText(wifiCheckInfo.getDownSpeed() + "Mbps");
        }
        if (wifiCheckInfo.getUploadSpeed().equals("-1")) {
            setDrawables(uploadSpeed);
            uploadSpeed.setText(getString(R.string.single_point_fail));
        } else {
            // Upload speed is marked only on failure, with no threshold check like the one for
            // download speed.
            uploadSpeed.setText(wifiCheckInfo.getUploadSpeed() + "Mbps");
        }

        // Open and nothing both mark the value as a warning; the same rule is applied to security
        // below.
        if (wifiCheckInfo.getAkm().equals(getString(R.string.open_services)) || wifiCheckInfo.getAkm().equals(getString(R.string.nothing))) setDrawables(akm);
        akm.setText(wifiCheckInfo.getAkm());
        if (wifiCheckInfo.getSecurity().equals(getString(R.string.open_services)) || wifiCheckInfo.getSecurity().equals(getString(R.string.nothing))) setDrawables(security);
        security.setText(wifiCheckInfo.getSecurity());
    }

    /**
     * Puts the warning icon on the left of the given view. setCompoundDrawables uses the
     * drawable's own bounds, so they are set to its minimum size first; without that the icon
     * would not be drawn.
     */
    public void setDrawables(TextView textView) {
        Drawable drawable = getResources().getDrawable(
                R.mipmap.icon_wifi_check_ps);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public int getContentView() {
        // The base activity inflates this layout, which must hold every id that initView looks up.
        return R.layout.activity_new_wifi_test_des;
    }


    /**
     * Adds one centered text cell. Layout params are read only after addView, because the
     * LinearLayout attaches its default LinearLayout.LayoutParams then, which makes the cast
     * valid. Width 0 with weight 1 makes all cells share the row width equally, whatever their
     * text length.
     */
    public final void addTextCell(LinearLayout linearLayout, String numberStr) {
        TextView textView = new TextView(this);
        textView.setText(numberStr);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.text_color_333));
        linearLayout.addView(textView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.width = 0;
        params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
    }

    /**
     * Adds a 1-pixel-wide vertical line that fills the row height; it has no weight, so it takes
     * no share of the space split among the cells.
     */
    public final void addDivider(LinearLayout linearLayout) {
        View view = new View(this);
        view.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
        linearLayout.addView(view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = 1;
        params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
    }


    /**
     * Inflates a result item and appends it to the given container. Because the root passed to
     * inflate is null, the layout attributes on the item's root are not applied, and the
     * container's default params are used instead.
     */
    public void addLayout(LinearLayout view,String str){
        View item_wifi_check_result = LayoutInflater.from(this).inflate(R.layout.item_wifi_check_result, null);
        TextView text = item_wifi_check_result.findViewById(R.id.item_wifi_check_result_text);
        text.setText(str);
        view.addView(item_wifi_check_result);
    }
}
