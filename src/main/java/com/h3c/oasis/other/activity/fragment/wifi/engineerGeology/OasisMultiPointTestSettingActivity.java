/*
 * Screen where the user picks which checks a stored multi-point test project will run. It loads
 * the project row by the id passed in the launching intent, shows each string flag ("1" on, "0"
 * off) as a checkbox icon, and lets taps flip the flags in memory. Three groups each have a header
 * flag kept in step with their children: connection (gateway, DNS, DHCP), network performance (web
 * load, delay, detection) and security (ARP, encryption). A header shows a partial icon when only
 * some children are on. Nothing reaches the database until the save action calls update; back just
 * finishes and drops the edits. initView must run first, since it binds every view and then calls
 * initListener and initData.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProject;

import org.litepal.LitePal;

/**
 * Views are public fields bound once in initView. The static group helpers reach them and project
 * through the activity instance passed in.
 */
public class OasisMultiPointTestSettingActivity extends OasisActivity {
    /**
     * Right-hand text of the title bar. initView relabels it, and it serves as the save action
     * that persists project.
     */
    public TextView saveText;
    public TextView cancelSelectText;
    public TextView selectAllText;

    /**
     * Row loaded in initData by LitePal id. Every checkbox handler changes its string flags, and
     * only the save click writes them back. The icons on screen are drawn from this object, so it
     * must stay in step with them.
     */
    public OasisMultiPointTestProject project;

    /**
     * Tap targets for the test items. Each row toggles one flag or, for a group header, every flag
     * of that group.
     */
    public LinearLayout staLayout;
    public LinearLayout radioLayout;
    public LinearLayout channelLayout;

    public LinearLayout connectLayout;
    public LinearLayout gatewayLayout;
    public LinearLayout dnsLayout;
    public LinearLayout dhcpLayout;

    public LinearLayout netLayout;
    public LinearLayout webLoadLayout;
    public LinearLayout netDelayLayout;
    public LinearLayout netDetectionLayout;

    public LinearLayout staConnectLayout;

    public LinearLayout safeLayout;
    public LinearLayout encryptionLayout;
    public LinearLayout arpLayout;

    /**
     * Checkbox icons, one per flag. Each is set to the checked, unchecked or partial
     * (icon_upload_check_any) drawable, or for ARP above API level 28 to icon_upload_defuat.
     */
    public ImageView staImage;
    public ImageView radioImage;
    public ImageView channelImage;
    public ImageView connectImage;
    public ImageView webLoadImage;
    public ImageView netDelayImage;
    public ImageView netDetectionImage;
    public ImageView gatewayImage;
    public ImageView dnsImage;
    public ImageView dhcpImage;
    public ImageView staConnectImage;
    public ImageView safeImage;
    public ImageView encryptionImage;
    public ImageView arpImage;
    public ImageView netImage;

    /**
     * Arrow buttons and their collapsible child containers. Tapping an arrow only shows or hides
     * the container and swaps the arrow icon; it never touches project.
     */
    public ImageView safeBelowImage;
    public LinearLayout safeBelowLayout;

    public ImageView netBelowImage;
    public LinearLayout netBelowLayout;

    public ImageView connectBelowImage;
    public LinearLayout connectBelowLayout;

    @Override
    public int getContentView() {
        // Layout that holds every id looked up in initView.
        return R.layout.activity_multi_point_test_setting_layout;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.activity_title_title)).setText(getString(R.string.select_test_item));
        // Reuses the right-hand text view of the shared title bar as the save button; initListener
        // attaches its click listener.
        saveText = findViewById(R.id.activity_title_right_tv);
        staLayout = findViewById(R.id.multi_point_test_sta);
        radioLayout = findViewById(R.id.multi_point_test_radio);
        channelLayout = findViewById(R.id.multi_point_test_channel);
        connectLayout = findViewById(R.id.multi_point_test_connect);
        webLoadLayout = findViewById(R.id.multi_point_test_web_load);
        gatewayLayout = findViewById(R.id.multi_point_test_connect_gateway);
        dnsLayout = findViewById(R.id.multi_point_test_connect_dns);
        dhcpLayout = findViewById(R.id.multi_point_test_connect_dhcp);
        netDelayLayout = findViewById(R.id.multi_point_test_net_delay);
        netLayout = findViewById(R.id.multi_point_test_net);
        netDetectionLayout = findViewById(R.id.multi_point_test_net_detection);
        staConnectLayout = findViewById(R.id.multi_point_test_sta_connect);
        safeLayout = findViewById(R.id.multi_point_test_safe);
        encryptionLayout = findViewById(R.id.multi_point_test_encryption);
        arpLayout = findViewById(R.id.multi_point_test_arp);

        staImage = findViewById(R.id.multi_point_test_sta_iv);
        radioImage = findViewById(R.id.multi_point_test_radio_iv);
        channelImage = findViewById(R.id.multi_point_test_channel_iv);
        connectImage = findViewById(R.id.multi_point_test_connect_iv);
        webLoadImage = findViewById(R.id.multi_point_test_web_load_iv);
        netDelayImage = findViewById(R.id.multi_point_test_net_delay_iv);
        netDetectionImage = findViewById(R.id.multi_point_test_net_detection_iv);
        gatewayImage = findViewById(R.id.multi_point_test_connect_gateway_iv);
        dnsImage = findViewById(R.id.multi_point_test_connect_dns_iv);
        dhcpImage = findViewById(R.id.multi_point_test_connect_dhcp_iv);
        staConnectImage = findViewById(R.id.multi_point_test_sta_connect_iv);
        safeImage = findViewById(R.id.multi_point_test_safe_iv);
        encryptionImage = findViewById(R.id.multi_point_test_encryption_iv);
        arpImage = findViewById(R.id.multi_point_test_arp_iv);
        netImage = findViewById(R.id.multi_point_test_net_iv);

        // Expand arrows and containers for the security, performance and connection groups.
        safeBelowImage = findViewById(R.id.multi_point_test_safe_below);
        safeBelowLayout = findViewById(R.id.multi_point_test_safe_below_layout);
        netBelowImage = findViewById(R.id.multi_point_test_net_below);
        netBelowLayout = findViewById(R.id.multi_point_test_net_below_layout);
        connectBelowImage = findViewById(R.id.multi_point_test_connect_below);
        connectBelowLayout = findViewById(R.id.multi_point_test_connect_below_layout);
        selectAllText = findViewById(R.id.multi_point_test_all_selete);
        cancelSelectText = findViewById(R.id.multi_point_test_cancel_selete);

        saveText.setText(getString(R.string.select_test_preservation));

        // Listeners are wired before project is loaded. The lambdas read the project field when
        // clicked, not when created, so they see the row that initData assigns next.
        initListener();
        initData();
    }

    /**
     * Loads the project and draws each icon from its flag once. After this, only the click
     * handlers change the icons.
     */
    public void initData() {
        // The id defaults to 0 when the extra is absent. The caller is expected to pass an
        // existing row id under this key, because every line below dereferences project.
        long id = getIntent().getLongExtra("multi_point_test_project", 0);
        // LitePal.find loads one OasisMultiPointTestProject row by primary key.
        project = LitePal.find(OasisMultiPointTestProject.class, id);

        // 工程选择的测试项，配置显示状态
        if (project.getIsStaCheck().equals("1")) staImage.setImageResource(R.mipmap.icon_upload_checked);
        else staImage.setImageResource(R.mipmap.icon_upload_no_checked);
        if (project.getIsRadioCheck().equals("1")) radioImage.setImageResource(R.mipmap.icon_upload_checked);
        else radioImage.setImageResource(R.mipmap.icon_upload_no_checked);
        if (project.getIsChannelCheck().equals("1")) channelImage.setImageResource(R.mipmap.icon_upload_checked);
        else channelImage.setImageResource(R.mipmap.icon_upload_no_checked);
        // Group headers are drawn here from their own flags only. A header flagged "1" therefore
        // shows checked even when only some of its children are on; the partial icon appears only
        // after a child row is tapped.
        if (project.getIsConnectCheck().equals("1")) connectImage.setImageResource(R.mipmap.icon_upload_checked);
        else connectImage.setImageResource(R.mipmap.icon_upload_no_checked);
        if (project.getIsGateWayCheck().equals("1")) gatewayImage.setImageResource(R.mipmap.icon_upload_checked);
        else gatewayImage.setImageResource(R.mipmap.icon_upload_no_checked);
        if (project.getIsDnsCheck().equals("1")) dnsImage.setImageResource(R.mipmap.icon_upload_checked);
        else dnsImage.setImageResource(R.mipmap.icon_upload_no_checked);
        if (project.getIsDhcpCheck().equals("1")) dhcpImage.setImageResource(R.mipmap.icon_upload_checked);
        else dhcpImage.setImageResource(R.mipmap.icon_upload_no_checked);
        if (project.getIsStaConnectCheck().equals("1")) staConnectImage.setImageResource(R.mipmap.icon_upload_checked);
        else staConnectImage.setImageResource(R.mipmap.icon_upload_no_checked);
        if (project.getIsNetCheck().equals("1")) netImage.setImageResource(R.mipmap.icon_upload_checked);
        else netImage.setImageResource(R.mipmap.icon_upload_no_checked);
        if (project.getIsWebLoadCheck().equals("1")) webLoadImage.setImageResource(R.mipmap.icon_upload_checked);
        else webLoadImage.setImageResource(R.mipmap.icon_upload_no_checked);
        if (project.getIsNetDelayCheck().equals("1")) netDelayImage.setImageResource(R.mipmap.icon_upload_checked);
        else netDelayImage.setImageResource(R.mipmap.icon_upload_no_checked);
        if (project.getIsNetDetectionCheck().equals("1")) netDetectionImage.setImageResource(R.mipmap.icon_upload_checked);
        else netDetectionImage.setImageResource(R.mipmap.icon_upload_no_checked);
        if (project.getIsTestSafeCheck().equals("1")) safeImage.setImageResource(R.mipmap.icon_upload_checked);
        else safeImage.setImageResource(R.mipmap.icon_upload_no_checked);
        // ARP state is shown only on API level 28 or lower. Above that the icon is fixed to
        // icon_upload_defuat whatever the stored flag says, and taps on the ARP row never change
        // it.
        if (Build.VERSION.SDK_INT <= 28) {
            if (project.getIsArpCheck().equals("1")) arpImage.setImageResource(R.mipmap.icon_upload_checked);
            else arpImage.setImageResource(R.mipmap.icon_upload_no_checked);
        } else {
            arpImage.setImageResource(R.mipmap.icon_upload_defuat);
        }
        if (project.getIsEncryptionCheck().equals("1")) encryptionImage.setImageResource(R.mipmap.icon_upload_checked);
        else encryptionImage.setImageResource(R.mipmap.icon_upload_no_checked);
    }

    /**
     * Attaches every click handler. Each handler changes a flag in project and redraws the
     * matching icon in the same step, so flags and icons stay paired. Group handlers also update
     * their header flag.
     */
    public void initListener() {
        // Back closes the screen without calling update, so any toggles made since opening are
        // discarded.
        findViewById(R.id.activity_title_back).setOnClickListener(view -> finish());

        // 全选测试项
        selectAllText.setOnClickListener(v -> {
            // Select-all sets every flag to "1", headers included, but only in memory; nothing is
            // stored until the save click.
            project.setIsStaCheck("1");
            staImage.setImageResource(R.mipmap.icon_upload_checked);
            project.setIsRadioCheck("1");
            radioImage.setImageResource(R.mipmap.icon_upload_checked);
            project.setIsChannelCheck("1");
            channelImage.setImageResource(R.mipmap.icon_upload_checked);
            project.setIsConnectCheck("1");
            connectImage.setImageResource(R.mipmap.icon_upload_checked);
            project.setIsStaConnectCheck("1");
            staConnectImage.setImageResource(R.mipmap.icon_upload_checked);
            project.setIsNetCheck("1");
            netImage.setImageResource(R.mipmap.icon_upload_checked);
            project.setIsWebLoadCheck("1");
            webLoadImage.setImageResource(R.mipmap.icon_upload_checked);
            project.setIsNetDelayCheck("1");
            netDelayImage.setImageResource(R.mipmap.icon_upload_checked);
            project.setIsNetDetectionCheck("1");
            netDetectionImage.setImageResource(R.mipmap.icon_upload_checked);
            project.setIsTestSafeCheck("1");
            safeImage.setImageResource(R.mipmap.icon_upload_checked);
            // The ARP flag is set to "1" even above API level 28, where its icon stays
            // icon_upload_defuat. On those levels the stored flag and the icon can differ.
            project.setIsArpCheck("1");
            if (Build.VERSION.SDK_INT <= 28) {
                arpImage.setImageResource(R.mipmap.icon_upload_checked);
            } else {
                arpImage.setImageResource(R.mipmap.icon_upload_defuat);
            }
            project.setIsEncryptionCheck("1");
            encryptionImage.setImageResource(R.mipmap.icon_upload_checked);
            project.setIsGateWayCheck("1");
            gatewayImage.setImageResource(R.mipmap.icon_upload_checked);
            project.setIsDnsCheck("1");
            dnsImage.setImageResource(R.mipmap.icon_upload_checked);
            project.setIsDhcpCheck("1");
            dhcpImage.setImageResource(R.mipmap.icon_upload_checked);
        });

        // 取消全选测试项
        cancelSelectText.setOnClickListener(v -> {
            // Mirror of select-all: every flag becomes "0" and every icon unchecked, with the same
            // ARP icon exception above API level 28.
            project.setIsStaCheck("0");
            staImage.setImageResource(R.mipmap.icon_upload_no_checked);
            project.setIsRadioCheck("0");
            radioImage.setImageResource(R.mipmap.icon_upload_no_checked);
            project.setIsChannelCheck("0");
            channelImage.setImageResource(R.mipmap.icon_upload_no_checked);
            project.setIsConnectCheck("0");
            connectImage.setImageResource(R.mipmap.icon_upload_no_checked);
            project.setIsStaConnectCheck("0");
            staConnectImage.setImageResource(R.mipmap.icon_upload_no_checked);
            project.setIsNetCheck("0");
            netImage.setImageResource(R.mipmap.icon_upload_no_checked);
            project.setIsWebLoadCheck("0");
            webLoadImage.setImageResource(R.mipmap.icon_upload_no_checked);
            project.setIsNetDelayCheck("0");
            netDelayImage.setImageResource(R.mipmap.icon_upload_no_checked);
            project.setIsNetDetectionCheck("0");
            netDetectionImage.setImageResource(R.mipmap.icon_upload_no_checked);
            project.setIsTestSafeCheck("0");
            safeImage.setImageResource(R.mipmap.icon_upload_no_checked);
            project.setIsArpCheck("0");
            if (Build.VERSION.SDK_INT <= 28) {
                arpImage.setImageResource(R.mipmap.icon_upload_no_checked);
            } else {
                arpImage.setImageResource(R.mipmap.icon_upload_defuat);
            }
            project.setIsEncryptionCheck("0");
            encryptionImage.setImageResource(R.mipmap.icon_upload_no_checked);
            project.setIsGateWayCheck("0");
            gatewayImage.setImageResource(R.mipmap.icon_upload_no_checked);
            project.setIsDnsCheck("0");
            dnsImage.setImageResource(R.mipmap.icon_upload_no_checked);
            project.setIsDhcpCheck("0");
            dhcpImage.setImageResource(R.mipmap.icon_upload_no_checked);
        });

        // 安全子项展开
        safeBelowImage.setOnClickListener(v -> {
            // Visibility is read from the container itself, so the arrow always follows the
            // current state. icon_up marks a collapsed group and icon_below an expanded one.
            if (safeBelowLayout.getVisibility() == View.VISIBLE) {
                safeBelowLayout.setVisibility(View.GONE);
                safeBelowImage.setImageResource(R.mipmap.icon_up);
            } else {
                safeBelowLayout.setVisibility(View.VISIBLE);
                safeBelowImage.setImageResource(R.mipmap.icon_below);
            }
        });

        // 网络连接测试子项展开
        connectBelowImage.setOnClickListener(v -> {
            // Same collapse toggle as the security group, applied to the connection children.
            if (connectBelowLayout.getVisibility() == View.VISIBLE) {
                connectBelowLayout.setVisibility(View.GONE);
                connectBelowImage.setImageResource(R.mipmap.icon_up);
            } else {
                connectBelowLayout.setVisibility(View.VISIBLE);
                connectBelowImage.setImageResource(R.mipmap.icon_below);
            }
        });

        // 网络性能测试子项展开
        netBelowImage.setOnClickListener(v -> {
            // Same collapse toggle, applied to the performance children.
            if (netBelowLayout.getVisibility() == View.VISIBLE) {
                netBelowLayout.setVisibility(View.GONE);
                netBelowImage.setImageResource(R.mipmap.icon_up);
            } else {
                netBelowLayout.setVisibility(View.VISIBLE);
                netBelowImage.setImageResource(R.mipmap.icon_below);
            }
        });

        // 保存选择的测试项，并更改当前准备进行的工程的测试项
        saveText.setOnClickListener(v -> {
            // update(id) writes the in-memory flags back to the row with that id through LitePal.
            // Finishing right after returns to the caller with the new selection stored.
            project.update(project.getId());
            finish();
        });

        // 以下为测试项选择动作事件
        staLayout.setOnClickListener(v -> {
            // 是 否 STA数量测试
            if (project.getIsStaCheck().equals("1")) {
                // Plain toggle: "1" flips to "0", and any other value, including an unexpected
                // one, flips to "1".
                project.setIsStaCheck("0");
                staImage.setImageResource(R.mipmap.icon_upload_no_checked);
            } else {
                project.setIsStaCheck("1");
                staImage.setImageResource(R.mipmap.icon_upload_checked);
            }
        });

        // Radio and channel rows are plain toggles with no parent group.
        radioLayout.setOnClickListener(v -> {
            // 是 否 Radio测试
            if (project.getIsRadioCheck().equals("1")) {
                project.setIsRadioCheck("0");
                radioImage.setImageResource(R.mipmap.icon_upload_no_checked);
            } else {
                project.setIsRadioCheck("1");
                radioImage.setImageResource(R.mipmap.icon_upload_checked);
            }
        });

        channelLayout.setOnClickListener(v -> {
            // 是 否 信道测试
            if (project.getIsChannelCheck().equals("1")) {
                project.setIsChannelCheck("0");
                channelImage.setImageResource(R.mipmap.icon_upload_no_checked);
            } else {
                project.setIsChannelCheck("1");
                channelImage.setImageResource(R.mipmap.icon_upload_checked);
            }
        });

        // Header tap for the connection group. Flag "0" means none chosen, so all three children
        // are turned on. Flag "1" is ambiguous, because updateConnectGroup sets it both when all
        // children are on and when only some are, so the children are inspected. Example: gateway
        // 1, DNS 0, DHCP 1 with header 1 becomes all four "1"; tapping again makes all four "0".
        connectLayout.setOnClickListener(v -> {
            if (project.getIsConnectCheck().equals("1")) {
                // Any child at "0" means the group is only partly chosen, so this tap completes
                // it. Only a fully chosen group is cleared.
                if (project.getIsGateWayCheck().equals("0") || project.getIsDnsCheck().equals("0") || project.getIsDhcpCheck().equals("0")) {
                    project.setIsGateWayCheck("1");
                    project.setIsDnsCheck("1");
                    project.setIsDhcpCheck("1");
                    project.setIsConnectCheck("1");
                    connectImage.setImageResource(R.mipmap.icon_upload_checked);
                    gatewayImage.setImageResource(R.mipmap.icon_upload_checked);
                    dnsImage.setImageResource(R.mipmap.icon_upload_checked);
                    dhcpImage.setImageResource(R.mipmap.icon_upload_checked);
                } else {
                    project.setIsGateWayCheck("0");
                    project.setIsDnsCheck("0");
                    project.setIsDhcpCheck("0");
                    project.setIsConnectCheck("0");
                    connectImage.setImageResource(R.mipmap.icon_upload_no_checked);
                    gatewayImage.setImageResource(R.mipmap.icon_upload_no_checked);
                    dnsImage.setImageResource(R.mipmap.icon_upload_no_checked);
                    dhcpImage.setImageResource(R.mipmap.icon_upload_no_checked);
                }
            } else {
                project.setIsGateWayCheck("1");
                project.setIsDnsCheck("1");
                project.setIsDhcpCheck("1");
                project.setIsConnectCheck("1");
                connectImage.setImageResource(R.mipmap.icon_upload_checked);
                gatewayImage.setImageResource(R.mipmap.icon_upload_checked);
                dnsImage.setImageResource(R.mipmap.icon_upload_checked);
                dhcpImage.setImageResource(R.mipmap.icon_upload_checked);
            }
        });

        // Gateway child toggle. allCheck ends up as the new gateway state and is passed as the
        // gateWayCheck argument; DNS and DHCP are re-read from project.
        gatewayLayout.setOnClickListener(v -> {
            // 连接子项 — 网关
            boolean allCheck = false;
            if (project.getIsGateWayCheck().equals("1")) {
                project.setIsGateWayCheck("0");
                gatewayImage.setImageResource(R.mipmap.icon_upload_no_checked);
                allCheck = false;
            } else {
                allCheck = true;
                project.setIsGateWayCheck("1");
                gatewayImage.setImageResource(R.mipmap.icon_upload_checked);
            }

            // Example: gateway was "1", DNS "1", DHCP "0". The tap makes gateway "0", so
            // updateConnectGroup gets (true, false, false), a mixed case. The header then shows
            // icon_upload_check_any and its flag stays "1".
            boolean isDnsCheck = project.getIsDnsCheck().equals("1");
            boolean isDhcpCheck = project.getIsDhcpCheck().equals("1");
            updateConnectGroup(this, isDnsCheck, isDhcpCheck, allCheck);
        });

        // DNS child toggle. Here allCheck holds the new DNS state and goes into the dnsCheck slot.
        dnsLayout.setOnClickListener(v -> {
            // 连接子项 — DNS
            boolean allCheck = false;
            if (project.getIsDnsCheck().equals("1")) {
                project.setIsDnsCheck("0");
                dnsImage.setImageResource(R.mipmap.icon_upload_no_checked);
                allCheck = false;
            } else {
                allCheck = true;
                project.setIsDnsCheck("1");
                dnsImage.setImageResource(R.mipmap.icon_upload_checked);
            }

            boolean isGatewayCheck = project.getIsGateWayCheck().equals("1");
            boolean isDhcpCheck = project.getIsDhcpCheck().equals("1");
            updateConnectGroup(this, allCheck, isDhcpCheck, isGatewayCheck);
        });

        // DHCP child toggle. Its new state fills the dhcpCheck slot, beside the stored DNS and
        // gateway flags.
        dhcpLayout.setOnClickListener(v -> {
            //连接子项 — DHCP
            boolean allCheck = false;
            if (project.getIsDhcpCheck().equals("1")) {
                project.setIsDhcpCheck("0");
                dhcpImage.setImageResource(R.mipmap.icon_upload_no_checked);
                allCheck = false;
            } else {
                allCheck = true;
                project.setIsDhcpCheck("1");
                dhcpImage.setImageResource(R.mipmap.icon_upload_checked);
            }

            boolean isDnsCheck = project.getIsDnsCheck().equals("1");
            boolean isGatewayCheck = project.getIsGateWayCheck().equals("1");
            updateConnectGroup(this, isDnsCheck, allCheck, isGatewayCheck);
        });

        // Web-load child of the performance group. Its new state is passed as webLoadCheck, next
        // to the stored detection and delay flags.
        webLoadLayout.setOnClickListener(v -> {
            // 性能子项 — 网站访问
            boolean allCheck = false;
            if (project.getIsWebLoadCheck().equals("1")) {
                project.setIsWebLoadCheck("0");
                webLoadImage.setImageResource(R.mipmap.icon_upload_no_checked);
                allCheck = false;
            } else {
                allCheck = true;
                project.setIsWebLoadCheck("1");
                webLoadImage.setImageResource(R.mipmap.icon_upload_checked);
            }

            boolean isSpeedDetectionCheck = project.getIsNetDetectionCheck().equals("1");
            boolean isNetDelayCheck = project.getIsNetDelayCheck().equals("1");
            // updateNetGroup treats its three flags symmetrically (all off, all on or mixed), so
            // only the set of values matters, not which slot each lands in.
            updateNetGroup(this, isSpeedDetectionCheck, isNetDelayCheck, allCheck);
        });

        // Delay child toggle. Its new state goes into the netDelayCheck slot.
        netDelayLayout.setOnClickListener(v -> {
            // 性能子项 — 网络延时
            boolean allCheck = false;
            if (project.getIsNetDelayCheck().equals("1")) {
                project.setIsNetDelayCheck("0");
                netDelayImage.setImageResource(R.mipmap.icon_upload_no_checked);
                allCheck = false;
            } else {
                allCheck = true;
                project.setIsNetDelayCheck("1");
                netDelayImage.setImageResource(R.mipmap.icon_upload_checked);
            }

            boolean isSpeedDetectionCheck = project.getIsNetDetectionCheck().equals("1");
            boolean netWebLoadCheck = project.getIsWebLoadCheck().equals("1");
            updateNetGroup(this, isSpeedDetectionCheck, allCheck, netWebLoadCheck);
        });

        // Detection child toggle. Its new state goes into the first slot, which updateNetGroup
        // names speedLinkCheck.
        netDetectionLayout.setOnClickListener(v -> {
            // 性能子项 — 网络检测
            boolean allCheck = false;
            if (project.getIsNetDetectionCheck().equals("1")) {
                project.setIsNetDetectionCheck("0");
                netDetectionImage.setImageResource(R.mipmap.icon_upload_no_checked);
                allCheck = false;
            } else {
                allCheck = true;
                project.setIsNetDetectionCheck("1");
                netDetectionImage.setImageResource(R.mipmap.icon_upload_checked);
            }

            boolean isNetDelayCheck = project.getIsNetDelayCheck().equals("1");
            boolean isNetWebLoadCheck = project.getIsWebLoadCheck().equals("1");
            updateNetGroup(this, allCheck, isNetDelayCheck, isNetWebLoadCheck);
        });

        // Plain toggle with no parent group, following the same "1" to "0", otherwise "1" rule.
        staConnectLayout.setOnClickListener(v -> {
            // 选择接入
            if (project.getIsStaConnectCheck().equals("1")) {
                project.setIsStaConnectCheck("0");
                staConnectImage.setImageResource(R.mipmap.icon_upload_no_checked);
            } else {
                project.setIsStaConnectCheck("1");
                staConnectImage.setImageResource(R.mipmap.icon_upload_checked);
            }
        });

        // Security header, with the same three-way rule as the connection header over ARP and
        // encryption. "0" turns both on; "1" with either child at "0" completes the group; "1"
        // with both at "1" clears it. Above API level 28 the ARP flag is still written here, so it
        // can hold "1" while its row shows icon_upload_defuat.
        safeLayout.setOnClickListener(v -> {
            // 全选安全子项
            if (project.getIsTestSafeCheck().equals("1")) {
                boolean isNoCheck = false;
                // isNoCheck is true when the header flag is "1" but the group is only partly
                // chosen.
                if (project.getIsArpCheck().equals("0") || project.getIsEncryptionCheck().equals("0")) {
                    isNoCheck = true;
                }
                if (isNoCheck) {
                    project.setIsArpCheck("1");
                    project.setIsEncryptionCheck("1");
                    project.setIsTestSafeCheck("1");
                    safeImage.setImageResource(R.mipmap.icon_upload_checked);
                    if (Build.VERSION.SDK_INT <= 28) {
                        arpImage.setImageResource(R.mipmap.icon_upload_checked);
                    } else {
                        arpImage.setImageResource(R.mipmap.icon_upload_defuat);
                    }
                    encryptionImage.setImageResource(R.mipmap.icon_upload_checked);
                } else {
                    project.setIsArpCheck("0");
                    project.setIsEncryptionCheck("0");
                    project.setIsTestSafeCheck("0");
                    safeImage.setImageResource(R.mipmap.icon_upload_no_checked);
                    if (Build.VERSION.SDK_INT <= 28) {
                        arpImage.setImageResource(R.mipmap.icon_upload_no_checked);
                    } else {
                        arpImage.setImageResource(R.mipmap.icon_upload_defuat);
                    }
                    encryptionImage.setImageResource(R.mipmap.icon_upload_no_checked);
                }
            } else {
                project.setIsArpCheck("1");
                project.setIsEncryptionCheck("1");
                project.setIsTestSafeCheck("1");
                safeImage.setImageResource(R.mipmap.icon_upload_checked);
                if (Build.VERSION.SDK_INT <= 28) {
                    arpImage.setImageResource(R.mipmap.icon_upload_checked);
                } else {
                    arpImage.setImageResource(R.mipmap.icon_upload_defuat);
                }
                encryptionImage.setImageResource(R.mipmap.icon_upload_checked);
            }
        });

        // Encryption child. The header flag is recomputed inline rather than through a helper,
        // from the new encryption state and the stored ARP flag.
        encryptionLayout.setOnClickListener(v -> {
            // 安全子项 — 加密
            boolean isEncryptionCheck = false;
            if (project.getIsEncryptionCheck().equals("1")) {
                project.setIsEncryptionCheck("0");
                encryptionImage.setImageResource(R.mipmap.icon_upload_no_checked);
                isEncryptionCheck = false;
            } else {
                isEncryptionCheck = true;
                project.setIsEncryptionCheck("1");
                encryptionImage.setImageResource(R.mipmap.icon_upload_checked);
            }

            // The ARP flag counts here even above API level 28, where its icon never shows it.
            // Example: encryption turned off while ARP holds "1" from select-all leaves the header
            // at "1" with icon_upload_check_any.
            boolean isArpCheck = project.getIsArpCheck().equals("1");
            if (!isEncryptionCheck && !isArpCheck) {
                project.setIsTestSafeCheck("0");
                safeImage.setImageResource(R.mipmap.icon_upload_no_checked);
            } else if (isEncryptionCheck && isArpCheck) {
                project.setIsTestSafeCheck("1");
                safeImage.setImageResource(R.mipmap.icon_upload_checked);
            } else {
                project.setIsTestSafeCheck("1");
                safeImage.setImageResource(R.mipmap.icon_upload_check_any);
            }
        });

        // Performance header, with the same rule as the connection header over web load, delay and
        // detection. A header at "0" selects all three.
        netLayout.setOnClickListener(v -> {
            // 全选性能子项
            if (project.getIsNetCheck().equals("1")) {
                boolean isNoCheck = false;
                // A header at "1" with any child at "0" is the partial case, so the tap completes
                // the group. Only a full group is cleared.
                if (project.getIsWebLoadCheck().equals("0") || project.getIsNetDelayCheck().equals("0") || project.getIsNetDetectionCheck().equals("0")) {
                    isNoCheck = true;
                }
                if (isNoCheck) {
                    project.setIsNetCheck("1");
                    project.setIsNetDetectionCheck("1");
                    project.setIsNetDelayCheck("1");
                    project.setIsWebLoadCheck("1");
                    netImage.setImageResource(R.mipmap.icon_upload_checked);
                    webLoadImage.setImageResource(R.mipmap.icon_upload_checked);
                    netDelayImage.setImageResource(R.mipmap.icon_upload_checked);
                    netDetectionImage.setImageResource(R.mipmap.icon_upload_checked);
                } else {
                    project.setIsNetCheck("0");
                    project.setIsNetDetectionCheck("0");
                    project.setIsNetDelayCheck("0");
                    project.setIsWebLoadCheck("0");
                    netImage.setImageResource(R.mipmap.icon_upload_no_checked);
                    webLoadImage.setImageResource(R.mipmap.icon_upload_no_checked);
                    netDelayImage.setImageResource(R.mipmap.icon_upload_no_checked);
                    netDetectionImage.setImageResource(R.mipmap.icon_upload_no_checked);
                }
            } else {
                project.setIsNetCheck("1");
                project.setIsNetDetectionCheck("1");
                project.setIsNetDelayCheck("1");
                project.setIsWebLoadCheck("1");
                netImage.setImageResource(R.mipmap.icon_upload_checked);
                webLoadImage.setImageResource(R.mipmap.icon_upload_checked);
                netDelayImage.setImageResource(R.mipmap.icon_upload_checked);
                netDetectionImage.setImageResource(R.mipmap.icon_upload_checked);
            }
        });

        // ARP child. The flag flips at every API level; only its icon is pinned to
        // icon_upload_defuat above 28. arpCheck starts true and is cleared only on the "1" to "0"
        // path, so it holds the new ARP state.
        arpLayout.setOnClickListener(v -> {
            boolean arpCheck = true;
            if (project.getIsArpCheck().equals("1")) {
                project.setIsArpCheck("0");
                arpCheck = false;
                if (Build.VERSION.SDK_INT <= 28) {
                    arpImage.setImageResource(R.mipmap.icon_upload_no_checked);
                } else {
                    arpImage.setImageResource(R.mipmap.icon_upload_defuat);
                }
            } else {
                project.setIsArpCheck("1");
                if (Build.VERSION.SDK_INT <= 28) {
                    arpImage.setImageResource(R.mipmap.icon_upload_checked);
                } else {
                    arpImage.setImageResource(R.mipmap.icon_upload_defuat);
                }
            }
            // Header recompute matches the encryption handler. Both off gives "0" and unchecked,
            // both on gives "1" and checked, and exactly one on gives "1" with the partial icon.
            boolean encryptionCheck = project.getIsEncryptionCheck().equals("1");
            if ((!encryptionCheck) && (!arpCheck)) {
                project.setIsTestSafeCheck("0");
                safeImage.setImageResource(R.mipmap.icon_upload_no_checked);
            } else if ((encryptionCheck) && (arpCheck)) {
                project.setIsTestSafeCheck("1");
                safeImage.setImageResource(R.mipmap.icon_upload_checked);
            } else {
                project.setIsTestSafeCheck("1");
                safeImage.setImageResource(R.mipmap.icon_upload_check_any);
            }
        });
    }

    /**
     * Recomputes the performance header from its three children. All off sets the header to "0"
     * and unchecked, all on sets "1" and checked, and any mix sets "1" with icon_upload_check_any.
     * Because a mix also stores "1", the header flag alone cannot tell full from partial, which is
     * why netLayout re-reads the children. Only activity.project and activity.netImage are
     * touched.
     */
    public static void updateNetGroup(OasisMultiPointTestSettingActivity activity, boolean speedLinkCheck, boolean netDelayCheck, boolean webLoadCheck) {
        if (!speedLinkCheck && !netDelayCheck && !webLoadCheck) {
            activity.project.setIsNetCheck("0");
            activity.netImage.setImageResource(R.mipmap.icon_upload_no_checked);
        } else if (speedLinkCheck && netDelayCheck && webLoadCheck) {
            activity.project.setIsNetCheck("1");
            activity.netImage.setImageResource(R.mipmap.icon_upload_checked);
        } else {
            activity.netImage.setImageResource(R.mipmap.icon_upload_check_any);
            activity.project.setIsNetCheck("1");
        }
    }

    /**
     * Same three-way rule for the connection header and connectImage. Callers pass each child's
     * new or stored state. The parameter order (DNS, DHCP, gateway) differs from the row order,
     * but the rule is symmetric, so a swap would not change the outcome.
     */
    public static void updateConnectGroup(OasisMultiPointTestSettingActivity activity, boolean dnsCheck, boolean dhcpCheck, boolean gateWayCheck) {
        if (!dnsCheck && !dhcpCheck && !gateWayCheck) {
            activity.project.setIsConnectCheck("0");
            activity.connectImage.setImageResource(R.mipmap.icon_upload_no_checked);
        } else if (dnsCheck && dhcpCheck && gateWayCheck) {
            activity.project.setIsConnectCheck("1");
            activity.connectImage.setImageResource(R.mipmap.icon_upload_checked);
        } else {
            activity.connectImage.setImageResource(R.mipmap.icon_upload_check_any);
            activity.project.setIsConnectCheck("1");
        }
    }
}
