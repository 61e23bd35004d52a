/*
 * Shows the phone's current Wi-Fi link and a grid of network tools that open other activities. The
 * link details are SSID, band, channel and width, BSSID, link speed, RSSI, DHCP addresses and a
 * rolling signal chart. handleMessage is the hub: UPDATE_WIFI_BLOCK_MSG carries an Integer tick
 * count, picks one of three display states (no permission, not connected, connected) and schedules
 * a StacksToolsWifiTask. UPDATE_WIFI_MSG_ID carries an AreaApBean, shaped like the one
 * buildCurrentApBean returns, and paints it and feeds updateChart. refreshTimer runs
 * StacksToolsRefreshTask every 1000 ms. onStart, onHiddenChanged, onStop and onDestroyView start,
 * rebuild and cancel that timer and drop pending messages through the firstStart, isRunning and
 * isDestroyTimer flags. The public static helpers take the fragment as an argument so outside
 * listener and task classes can read and drive its state.
 */
package com.h3c.oasis.other.activity.fragment.tools;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.find_ap.FindApActivity;
import com.h3c.oasis.other.activity.fragment.tools.find_client.FindClientScanningActivity;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.activity.NetworkReceiverActivity;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFLinkWiFiTipFragment;
import com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestActivity;
import com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestFragment;
import com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant.UpgradeAssistantStartActivity;
import com.h3c.oasis.other.activity.fragment.tools.wifi_test.NewWifiTestActivity;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.BarcodeScanningActivity;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestApInfoByBSSID;
import com.h3c.oasis.other.activity.fragment.wifi.channel.ChannelAnalysisActivity;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestNewActivity;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.ToolsBean;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;
import com.h3c.oasis.other.manager.LocalWebManager;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import fenbevel.adapter5.ToolsAdapter;
import fenbevel.home2.ClassExtraHelper;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.stacksTools.EmptyPermissionCallback;
import fenbevel.stacksTools.LocationSettingsClickListener;
import fenbevel.stacksTools.NoOpClickListener;
import fenbevel.stacksTools.StacksToolsLocationObserver;
import fenbevel.stacksTools.StacksToolsRefreshTask;
import fenbevel.stacksTools.StacksToolsShopObserver;
import fenbevel.stacksTools.StacksToolsWifiTask;
import fenbevel.webcallback.LocalWebH5Callback;

public class StacksToolsFragment extends OasisFragment<IBasePresenter> implements NestedScrollView.OnScrollChangeListener, View.OnTouchListener, Handler.Callback, View.OnClickListener, OnItemClickListener<ToolsBean> {
    /**
     * Message codes handled in handleMessage: ANIMATION_MSG_ID drives the scroll settle polling,
     * UPDATE_WIFI_BLOCK_MSG the periodic state check and UPDATE_WIFI_MSG_ID the painting of one
     * AreaApBean.
     */
    private static final int ANIMATION_MSG_ID = 0x6E;
    private static final int UPDATE_WIFI_BLOCK_MSG = 120;
    private static final int UPDATE_WIFI_MSG_ID = 130;
    /**
     * Values of stateWifiConnect. Every branch compares the new state with the stored one, so
     * layout changes run once per transition rather than on every tick.
     */
    private static final int STATE_WIFI_NOT_PERMISSION = 1;
    private static final int STATE_WIFI_NOT_CONNECTED = 2;
    private static final int STATE_WIFI_CONNECTED = 3;

    /**
     * Holds the location-service switch seen on the previous tick, not a permission result. The
     * block handler XORs it with the current switch to detect a change and force a fresh Wi-Fi
     * read.
     */
    public boolean isHaveLocationPermission;
    /**
     * One of the STATE_* values. onCreate starts it at STATE_WIFI_CONNECTED so the first tick that
     * finds no link or no permission takes the full hide-and-reset path.
     */
    public int stateWifiConnect;
    public NestedScrollView nestedScrollView;
    /**
     * Created in onCreate with this fragment as callback, so every message lands in handleMessage
     * on the thread that ran onCreate.
     */
    public Handler handler;
    /**
     * Set by onTouch while a finger is down. It stops the settle polling and freezes
     * animateScrollBy frames so an animation never fights the user's drag.
     */
    public boolean touching;
    public FragmentActivity activity;
    public ConstraintLayout wifiInfoLayout, connectWifiLayout, setPermissionLayout;
    public WifiManager wifiManager;
    /**
     * Raw list sent with each AP lookup request. When it is null or empty, the UPDATE_WIFI_MSG_ID
     * handler replaces it with a new list and fetches shops before any AP lookup.
     */
    public ArrayList shopList;

    /**
     * True between onStart and onStop. UPDATE_WIFI_BLOCK_MSG is ignored while it is false, so a
     * timer tick that arrives after onStop changes no views.
     */
    public boolean isRunning;
    /**
     * True until restartScanTimer first runs. onStart skips building a timer while it is set,
     * because initView has already posted restartScanTimer for the first start.
     */
    public boolean firstStart;
    /**
     * Set true while a timer is being torn down. onStart and onHiddenChanged treat true like a
     * missing timer and build a new one.
     */
    public boolean isDestroyTimer;
    /**
     * Reset to 0 in onCreate and set to 1 whenever the block handler forces a StacksToolsWifiTask,
     * because the state changed or the location switch flipped.
     */
    public int wifiInfoRequestState;
    /**
     * Periodic 1000 ms timer running StacksToolsRefreshTask. It is rebuilt in restartScanTimer,
     * onStart and onHiddenChanged and cancelled in onDestroyView.
     */
    public Timer refreshTimer;
    /**
     * Created lazily on first need and reused for each one-shot StacksToolsWifiTask, which it runs
     * on its own background thread with no delay.
     */
    public Timer wifiInfoTimer;

    /**
     * Layout inflated for this fragment; initView looks up all the view ids below in it.
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_tools_stacks_new;
    }

    /**
     * SSID painted on the previous update. A change between two known SSIDs resets scanCount so
     * the chart restarts for the new network.
     */
    public String lastSsid;
    public LinearLayout rootView, titleLayout, wifiInfoBottomLayout, toolsLayout, shopNameLayout, firstToolLayout;
    public ConstraintLayout secondToolLayout;
    public FrameLayout thirdToolLayout;
    public TextView titleView, wifiStatusView, wifiRrisView, wifiNameView, wifiSpeedView, apNameView, shopNameView, wifiChannelView, wifiBssidView, wifiGTypeView, wifiChannelWidthView, gatewayAddressView, dnsAddressView, ipAddressView;
    public CircleImageView wifiBrandImageView;

    public ConnectivityManager connectivityManager;

    /**
     * Signal chart with touch and scaling off, a fixed 0..100 y range and an x maximum that
     * updateChart widens as samples arrive.
     */
    public LineChart lineChart;
    public ToolsAdapter wifiToolsAdapter, oasisToolsAdapter;
    /**
     * 线图数据集合
     */
    public ArrayList<Entry> recentEntries, historyEntries;
    /**
     * The single data set shown. updateChart points it at either recentEntries or historyEntries,
     * so both lists must keep x values 0..size-1.
     */
    public LineDataSet lineDataSet;
    /**
     * Picks which list is shown. The change_line_chart_display_view click flips it and
     * updateChart(true, …) swaps the data and the line style.
     */
    public boolean showHistory;
    /**
     * 扫描次数
     */
    public int scanCount, timeLayoutWidth;
    /**
     * 图表数据集合中的原点
     */
    public Entry originEntry;
    /**
     * Holds startTimeView and endTimeView plus up to four middle labels from timeLabelViews, so
     * its child count (2, 3, 4 or 6) tells updateChart how many middle labels exist.
     */
    public FrameLayout timeLabelLayout;
    public TextView startTimeView, endTimeView;
    /**
     * 图表顶部坐标时间标签集合
     */
    public ArrayList<TextView> timeLabelViews;

    /**
     * Entries for the two tool grids. Their icon mipmap ids are the keys that onItemClickListener
     * matches to choose what to launch.
     */
    public ArrayList<ToolsBean> wifiTools, oasisTools;

    /**
     * Returns the inherited isDestroyView flag so outside callbacks can check the views still
     * exist before touching them. The next accessors return the same flag.
     */
    public static boolean isViewDestroyed(StacksToolsFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedForHandler(StacksToolsFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedForScroll(StacksToolsFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedForTimer(StacksToolsFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedForTouch(StacksToolsFragment fragment) {
        return fragment.isDestroyView;
    }

    public static void queryApInfo(StacksToolsFragment fragment, String bssid) {
        requestApInfo(fragment, bssid);
    }

    /**
     * Same flag as isViewDestroyed, under another name for other callers.
     */
    public static boolean hasDestroyedView(StacksToolsFragment fragment) {
        return fragment.isDestroyView;
    }

    /**
     * Same flag again; all these accessors read isDestroyView and change nothing.
     */
    public static boolean isDestroyedView(StacksToolsFragment fragment) {
        return fragment.isDestroyView;
    }

    /**
     * Returns the activity captured in onCreate, which is used as the Context for intents started
     * from anonymous callbacks.
     */
    public static FragmentActivity getHostActivity(StacksToolsFragment fragment) {
        return fragment.activity;
    }

    /**
     * Dismisses any earlier dialog so noticeDialog only ever holds the one on screen. The new
     * dialog cannot be cancelled by tapping outside, so the user must press cancel or settings.
     * The settings button's listener receives the fragment.
     */
    public static void showOpenGpsDialog(StacksToolsFragment fragment) {
        if (fragment.noticeDialog != null) {
            fragment.noticeDialog.dismiss();
        }
        fragment.noticeDialog = NewNoticeDialog.getInstance(fragment.activity)
                .setTitle(R.string.open_gps_notify_title)
                .setMessage(R.string.open_gps_notify_msg)
                .setCancelView(R.string.cancel, new NoOpClickListener())
                .setSureView(R.string.setting, new LocationSettingsClickListener(fragment))
                .setCancelable(false);
        fragment.noticeDialog.show();
    }

    /**
     * Wraps isWifiConnected for helper classes that only hold a fragment reference.
     */
    public static boolean checkWifiConnected(StacksToolsFragment fragment) {
        return fragment.isWifiConnected();
    }

    /**
     * 当前连接的wifi信息, 信道宽度取自扫描结果
     */
    public static AreaApBean buildCurrentApBean(StacksToolsFragment fragment) {
        // Builds the AreaApBean for the connected AP. RSSI, frequency and channel come from
        // WifiInfo; the channel width can only come from a matching scan entry, so the width stays
        // Integer.MIN_VALUE when no match is found.
        AreaApBean scanBean = null;
        // Looks in the scan list only when scan results are readable (below Android O, or with the
        // location service on) and at least one sample has been taken. Otherwise the width stays
        // unknown.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O || WiFiUtiles.isLocationEnabled(OasisConstruct.getContext()))
                && fragment.scanCount > 0) {
            List<AreaApBean> scanResult = WiFiUtiles.getInstance().getScanResult(fragment.activity);
            // Matching is exact string equality of the scan MAC with the connected BSSID, so the
            // first equal entry wins and an empty BSSID skips the search.
            String connectedBssid = fragment.wifiManager.getConnectionInfo().getBSSID();
            if (!TextUtils.isEmpty(connectedBssid)) {
                for (AreaApBean item : scanResult) {
                    String mac = item.getMac();
                    if (!TextUtils.isEmpty(mac) && mac.equals(connectedBssid)) {
                        scanBean = item;
                        break;
                    }
                }
            }
        }
        // WifiInfo is read again here, separately from the read used for matching above.
        AreaApBean currBean = new AreaApBean();
        WifiInfo connectionInfo = fragment.wifiManager.getConnectionInfo();
        String bssid = connectionInfo.getBSSID();
        // A null BSSID becomes an empty string, so later code such as mac.toUpperCase and
        // mac.replace never sees null.
        currBean.setMac(bssid == null ? "" : bssid);
        String ssid = connectionInfo.getSSID();
        // Strips the surrounding quotes Android puts around UTF-8 SSIDs: "\"Office\"" becomes
        // Office. An unquoted value such as <unknown ssid> passes through unchanged.
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1);
        }
        currBean.setSsid(ssid.endsWith("\"") ? ssid.substring(0, ssid.length() - 1) : ssid);
        currBean.setDbm(connectionInfo.getRssi());
        currBean.setFrequency(connectionInfo.getFrequency());
        // Integer.MIN_VALUE marks an unknown width; the UPDATE_WIFI_MSG_ID handler hides the width
        // view for it.
        currBean.setChannelWidth(Integer.MIN_VALUE);
        // The channel is stored as a string; the handler parses it back to choose the 2.4G or 5G
        // label.
        currBean.setChannel("" + WiFiUtiles.getChannelByFrequency(connectionInfo.getFrequency()));
        // With a BSSID the logo comes from the brand lookup on that MAC; without one the app icon
        // is used.
        if (bssid != null && bssid.length() != 0) {
            currBean.setLogo(ImageUtils.getLogo(ResourceUtils.getBrand(fragment.activity, bssid)));
        } else {
            currBean.setLogo(R.mipmap.app_icon);
        }
        // Applied last, so a matched scan entry overrides the MIN_VALUE sentinel set above.
        if (scanBean != null) {
            currBean.setChannelWidth(scanBean.getChannelWidth());
        }
        return currBean;
    }

    public static boolean viewDestroyed(StacksToolsFragment fragment) {
        return fragment.isDestroyView;
    }

    /**
     * Gives helper observers access to the shop list that requestApInfo sends with each AP lookup.
     */
    public static ArrayList getShopList(StacksToolsFragment fragment) {
        return fragment.shopList;
    }

    /**
     * Same isDestroyView flag as the other accessors.
     */
    public static boolean checkViewDestroyed(StacksToolsFragment fragment) {
        return fragment.isDestroyView;
    }

    /**
     * Sends one AP lookup for the given BSSID together with the current shop list.
     * StacksToolsLocationObserver receives the reply with a reference to this fragment.
     */
    public static void requestApInfo(StacksToolsFragment fragment, String bssid) {
        RequestApInfoByBSSID apInfo = new RequestApInfoByBSSID();
        apInfo.setBSSID(bssid);
        apInfo.setShops(fragment.shopList);
        EngineeringMethods.getApInfoByBSSID(apInfo, new StacksToolsLocationObserver(fragment));
    }

    /**
     * Handler callback for all three message kinds. It always returns false, and the handler was
     * created with no override of its own, so nothing else runs after it.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Settle detection: polls the scroll position every 10 ms until three readings in a
            // row match. For example, starting from MAX_VALUE, readings 120, 80, 80, 80 end the
            // chain on the fourth poll, and only then is a snap considered.
            case ANIMATION_MSG_ID:
                if (touching) {
                    // While a finger is down, the readings reset to MAX_VALUE and no further poll
                    // is sent. onTouch starts a fresh chain on release.
                    previousScrollY = savedScrollY = Integer.MAX_VALUE;
                    break;
                }
                int y = nestedScrollView.getScrollY();
                // savedScrollY, previousScrollY and y are the last three readings, oldest first.
                if (savedScrollY == previousScrollY && previousScrollY == y) {
                    previousScrollY = savedScrollY = Integer.MAX_VALUE;
                    // A position strictly inside the band snaps to MIN_TOP_Y; the other range
                    // snaps to MAX_TOP_Y. Positions outside both stay put.
                    if (y < MAX_TOP_Y && y > MIN_TOP_Y) {
                        animateScrollBy(MIN_TOP_Y - y);
                    } else if (y >= MAX_TOP_Y && y < MIN_TOP_Y) {
                        animateScrollBy(MAX_TOP_Y - y);
                    }
                } else {
                    // Keeps polling. MAX_VALUE in previousScrollY means "no reading yet", so it is
                    // not shifted into savedScrollY.
                    handler.sendMessageDelayed(handler.obtainMessage(ANIMATION_MSG_ID), 10);
                    if (previousScrollY != Integer.MAX_VALUE) {
                        savedScrollY = previousScrollY;
                    }
                    previousScrollY = y;
                }
                break;

            // Re-checks the link first, because the bean may have been built just before the Wi-Fi
            // dropped.
            case UPDATE_WIFI_MSG_ID:
                if (isWifiConnected()) {
                    AreaApBean currBean = (AreaApBean) msg.obj;
                    // Shares the fragment's monitor with the synchronized updateChart, so painting
                    // and chart updates never interleave.
                    synchronized (this) {
                        //正在连接的wifi信息
                        wifiBrandImageView.setImageResource(currBean.getLogo());
                        ViewUtil.setTextViewText(wifiNameView, currBean.getSsid(), R.string.default_count_2);

                        try {
                            // Channels up to 13 are labelled 2.4G and higher ones 5G. For example
                            // "6" gives 2.4G and "36" gives 5G. A non-numeric channel string falls
                            // back to the placeholder.
                            int channel = Integer.parseInt(currBean.getChannel());
                            if (channel <= 13) {
                                wifiGTypeView.setText("2.4G");
                            } else {
                                wifiGTypeView.setText("5G");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            wifiGTypeView.setText(R.string.default_count_2);
                        }

                        wifiChannelWidthView.setVisibility(View.VISIBLE);
                        String channelWidthStr = "";
                        // Width codes 1 to 4 map to 40, 80, 160 and 80+80. MIN_VALUE, which
                        // buildCurrentApBean sets when no scan entry matched, hides the view. Any
                        // other code, including 0, shows 20Mhz.
                        switch (currBean.getChannelWidth()){
                            case 1:
                                channelWidthStr = "40Mhz";
                                break;

                            case 2:
                                channelWidthStr = "80Mhz";
                                break;

                            case 3:
                                channelWidthStr = "160Mhz";
                                break;

                            case 4:
                                channelWidthStr = "80+80";
                                break;

                            case Integer.MIN_VALUE:
                                wifiChannelWidthView.setVisibility(View.GONE);
                                break;

                            default:
                                channelWidthStr = "20Mhz";
                                break;
                        }
                        // Runs for every branch; in the hidden MIN_VALUE case it writes the empty
                        // string.
                        wifiChannelWidthView.setText(channelWidthStr);
                        String mac = currBean.getMac();
                        wifiBssidView.setText(mac.toUpperCase());
                        // Link speed is read live from WifiManager rather than from the bean.
                        wifiSpeedView.setText(wifiManager.getConnectionInfo().getLinkSpeed() + "Mbps");
                        ViewUtil.setTextViewText(wifiChannelView, currBean.getChannel(), R.string.default_count_2);
                        // Reformats the BSSID for the lookup. "aa:bb:cc:dd:ee:ff" becomes
                        // "aabbccddeeff", then a dash at 8 and one at 4 give "aabb-ccdd-eeff".
                        // Inserting at 8 first keeps index 4 pointing at the same character.
                        String mac1 = mac.replace(":", "");
                        if (UserManager.isLoggedIn() && mac1.length() > 8) {
                            StringBuilder stringBuilder = new StringBuilder(mac1);
                            stringBuilder.insert(8, "-");
                            stringBuilder.insert(4, "-");
                            // With no shops known, fetches the shop list first and hands the
                            // formatted BSSID to StacksToolsShopObserver to continue from there.
                            // Otherwise the AP lookup goes out straight away with the known shops.
                            if (shopList == null || shopList.size() == 0) {
                                shopList = new ArrayList<>();
                                String BSSID = stringBuilder.toString().toLowerCase();
                                EngineeringMethods.getShopList(new StacksToolsShopObserver(StacksToolsFragment.this, BSSID));
                            } else {
                                String BSSID = stringBuilder.toString().toLowerCase();
                                RequestApInfoByBSSID apInfo = new RequestApInfoByBSSID();
                                apInfo.setBSSID(BSSID);
                                apInfo.setShops(shopList);
                                EngineeringMethods.getApInfoByBSSID(apInfo, new StacksToolsLocationObserver(StacksToolsFragment.this));
                            }
                        } else {
                            // Not logged in, or a MAC too short to format, so the shop row is
                            // hidden instead of looked up.
                            shopNameLayout.setVisibility(View.GONE);
                        }
                        int rssi = currBean.getDbm();
                        // calculateSignalLevel with 4 levels returns 0 to 3, the weakest to the
                        // strongest bucket; default covers 3.
                        switch (WifiManager.calculateSignalLevel(rssi, 4)) {
                            case 0:
                                wifiStatusView.setText(R.string.wifi_rrsi_level_1);
                                break;

                            case 1:
                                wifiStatusView.setText(R.string.wifi_rrsi_level_2);
                                break;

                            case 2:
                                wifiStatusView.setText(R.string.wifi_rrsi_level_3);
                                break;

                            default:
                                wifiStatusView.setText(R.string.wifi_rrsi_level_4);
                                break;
                        }
                        wifiRrisView.setText(rssi + "dBm");
                        // Both the previous and the new SSID must be real names and differ. Then
                        // scanCount becomes 0, so the next updateChart clears both series before
                        // adding the new sample.
                        if (!TextUtils.isEmpty(lastSsid) && !lastSsid.equals("<unknown ssid>") && !TextUtils.isEmpty(currBean.getSsid()) && !currBean.getSsid().equals("<unknown ssid>") && !lastSsid.equals(currBean.getSsid())) {
                            //切流, 右侧信号图清零
                            scanCount = 0;
                        }
                        lastSsid = currBean.getSsid();
                        // Maps RSSI onto the chart's 0..100 axis: -55 dBm gives 45. The limit
                        // lines at 65 and 25 therefore sit at -35 dBm and -75 dBm.
                        int value = 100 - Math.abs(rssi);
                        updateChart(false, false, value);
                        // DHCP values are packed ints; transIntIpAddressToString turns each into
                        // dotted form or the placeholder for 0.
                        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                        ipAddressView.setText(transIntIpAddressToString(dhcpInfo.ipAddress));
                        dnsAddressView.setText(transIntIpAddressToString(dhcpInfo.dns1));
                        gatewayAddressView.setText(transIntIpAddressToString(dhcpInfo.gateway));
                    }
                } else {
                    // No link. Coming from no-permission, only the connect prompt is shown. Coming
                    // from connected, the card is also hidden and the chart reset. Already
                    // not-connected changes nothing.
                    if (stateWifiConnect == STATE_WIFI_NOT_PERMISSION) {
                        connectWifiLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_top_1).setVisibility(View.GONE);
                    } else if (stateWifiConnect != STATE_WIFI_NOT_CONNECTED) {
                        connectWifiLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_top_1).setVisibility(View.GONE);
                        wifiInfoBottomLayout.setVisibility(View.GONE);
                        updateChart(false, true, -1);
                    }
                    stateWifiConnect = STATE_WIFI_NOT_CONNECTED;
                }
                break;

            // Ignored while stopped, hidden or with the view destroyed, so late timer ticks never
            // touch views.
            case UPDATE_WIFI_BLOCK_MSG:
                if (!isRunning || isHidden() || isDestroyView) {
                    break;
                }
                // msg.obj is the tick counter that the periodic task sends with each message.
                int msgCount = (Integer) msg.obj;
                boolean locationEnabled = false;
                // Both location permissions must be granted before any Wi-Fi details are shown.
                if (XXPermissions.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    setPermissionLayout.setVisibility(View.GONE);
                    // Below Android O, locationEnabled stays false, so the XOR test below compares
                    // false with false after the first tick.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        locationEnabled = WiFiUtiles.isLocationEnabled(OasisConstruct.getContext());
                    }
                    if (isWifiConnected()) {
                        if (isRunning && !isHidden()) {
                            // Schedules a Wi-Fi read in three cases: on the transition into
                            // connected, when the location switch changed since the last tick, and
                            // otherwise on ticks where msgCount % 3 == 1 (1, 4, 7 …).
                            if (stateWifiConnect != STATE_WIFI_CONNECTED) {
                                wifiInfoRequestState = 1;
                                // The timer is created once and reused; schedule with delay 0 runs
                                // the task at once on the timer's thread.
                                if (wifiInfoTimer == null) {
                                    wifiInfoTimer = new Timer();
                                }
                                StacksToolsWifiTask task = new StacksToolsWifiTask(StacksToolsFragment.this);
                                wifiInfoTimer.schedule(task, 0);
                            } else if (isHaveLocationPermission ^ locationEnabled) {
                                wifiInfoRequestState = 1;
                                if (wifiInfoTimer == null) {
                                    wifiInfoTimer = new Timer();
                                }
                                StacksToolsWifiTask task = new StacksToolsWifiTask(StacksToolsFragment.this);
                                wifiInfoTimer.schedule(task, 0);
                            } else if (msgCount % 3 == 1) {
                                if (wifiInfoTimer == null) {
                                    wifiInfoTimer = new Timer();
                                }
                                StacksToolsWifiTask task = new StacksToolsWifiTask(StacksToolsFragment.this);
                                wifiInfoTimer.schedule(task, 0);
                            }
                        }
                        // Remembered for the XOR comparison on the next tick.
                        isHaveLocationPermission = locationEnabled;
                        // On entering connected: returns the scroll and card translation to the
                        // top, hides the connect prompt, shows the info rows and clears the tools
                        // area's minimum height.
                        if (stateWifiConnect != STATE_WIFI_CONNECTED) {
                            if (wifiInfoLayout.getTranslationY() < 0) {
                                nestedScrollView.scrollTo(0, 0);
                                wifiInfoLayout.setTranslationY(0);
                            }
                            connectWifiLayout.setVisibility(View.GONE);
                            findViewById(R.id.layout_top_1).setVisibility(View.VISIBLE);
                            toolsLayout.setMinimumHeight(0);
                            collapseWifiInfoBottom();
                            wifiInfoBottomLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.layout_top_1).setVisibility(View.VISIBLE);
                        }
                        stateWifiConnect = STATE_WIFI_CONNECTED;
                    } else {
                        // Same no-link transitions as in the UPDATE_WIFI_MSG_ID handler, and this
                        // path also clears the tools area's minimum height.
                        if (stateWifiConnect == STATE_WIFI_NOT_PERMISSION) {
                            connectWifiLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.layout_top_1).setVisibility(View.GONE);
                        } else if (stateWifiConnect != STATE_WIFI_NOT_CONNECTED) {
                            connectWifiLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.layout_top_1).setVisibility(View.GONE);
                            toolsLayout.setMinimumHeight(0);
                            wifiInfoBottomLayout.setVisibility(View.GONE);
                            updateChart(false, true, -1);
                        }
                        stateWifiConnect = STATE_WIFI_NOT_CONNECTED;
                    }
                } else {
                    // Permission missing. Coming from not-connected, the prompts are swapped.
                    // Coming from connected, the chart is also reset and the card hidden. Repeated
                    // ticks in this state change nothing.
                    if (stateWifiConnect == STATE_WIFI_NOT_CONNECTED) {
                        setPermissionLayout.setVisibility(View.VISIBLE);
                        connectWifiLayout.setVisibility(View.GONE);
                        findViewById(R.id.layout_top_1).setVisibility(View.GONE);
                    } else if (stateWifiConnect != STATE_WIFI_NOT_PERMISSION) {
                        setPermissionLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_top_1).setVisibility(View.GONE);
                        connectWifiLayout.setVisibility(View.GONE);
                        toolsLayout.setMinimumHeight(0);
                        updateChart(false, true, -1);
                        wifiInfoBottomLayout.setVisibility(View.GONE);
                    }
                    stateWifiConnect = STATE_WIFI_NOT_PERMISSION;
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Scroll bounds shared by the settle snap, onScrollChange, the header tap and animateScrollBy.
     */
    private static final int MAX_TOP_Y = 0;
    private static final int MIN_TOP_Y = 0;
    /**
     * The last two scroll readings of the settle poll. Integer.MAX_VALUE means no reading, and a
     * reset to it stops a chain.
     */
    public int previousScrollY, savedScrollY;
    /**
     * The one GPS prompt kept on screen; each new prompt dismisses the previous one first.
     */
    public NewNoticeDialog noticeDialog;

    /**
     * The status bar style follows isDeepColour, which initView sets true when logged out.
     */
    @Override
    public boolean isStatusBarWhite() {
        return isDeepColour;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Wires up the whole screen. Nothing here starts a timer directly; the first start is
        // posted at the end.
        rootView = findViewById(R.id.root_view);
        ImageView backView = initBackView(this);
        if (CommonConstants.isOEMApp()) {
            backView.setVisibility(View.GONE);
        }
        titleLayout = findViewById(R.id.title_layout);
        titleView = initTitleView(R.string.main_new_tools_title);
        // The logged-in title set here differs from the one onHiddenChanged sets when the fragment
        // is shown again.
        if (UserManager.isLoggedIn()) {
            titleView.setText(R.string.network_toolbox);
        }
        initLoadingView();
        // The OEM build keeps only the speed test entry and returns before any Wi-Fi view is
        // looked up. onCreate and onStart also return early for OEM, so the timers and handlers
        // that use those views never start.
        if (CommonConstants.isOEMApp()) {
            findViewById(R.id.placeholder_view_1).setVisibility(View.GONE);
            findViewById(R.id.placeholder_view).setVisibility(View.GONE);
            findViewById(R.id.new_common_tool_speed_test).setOnClickListener(this);
            findViewById(R.id.new_common_tool_channel_interfere).setVisibility(View.GONE);
            findViewById(R.id.new_common_tool_ap_scanning).setVisibility(View.GONE);
            findViewById(R.id.new_common_tool_client_scanning_layout).setVisibility(View.GONE);
            findViewById(R.id.wifi_tool_title_layout).setVisibility(View.GONE);
            findViewById(R.id.second_tool_layout).setVisibility(View.GONE);
            findViewById(R.id.oasis_tools_layout).setVisibility(View.GONE);
            findViewById(R.id.bottom_view).setVisibility(View.GONE);
            findViewById(R.id.wifi_info_layout).setVisibility(View.GONE);
            return;
        }
        wifiInfoLayout = findViewById(R.id.wifi_info_layout);
        wifiInfoLayout.setOnClickListener(this);
        wifiInfoBottomLayout = findViewById(R.id.wifi_info_bottom_layout);
        connectWifiLayout = findViewById(R.id.connect_wifi_layout);
        setPermissionLayout = findViewById(R.id.set_permission_layout);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        toolsLayout = findViewById(R.id.tools_layout);
        wifiBrandImageView = findViewById(R.id.wifi_brand_image_view);
        wifiNameView = findViewById(R.id.wifi_name_text_view);
        wifiGTypeView = findViewById(R.id.wifi_g_type_view);
        wifiChannelWidthView = findViewById(R.id.wifi_channel_width_view);
        wifiBssidView = findViewById(R.id.wifi_bssid_view);
        wifiSpeedView = findViewById(R.id.wifi_consult_speed_view);
        wifiChannelView = findViewById(R.id.wifi_channel_view);
        apNameView = findViewById(R.id.ap_name_view);
        shopNameView = findViewById(R.id.shop_name_view);
        shopNameLayout = findViewById(R.id.shop_name_layout);
        wifiRrisView = findViewById(R.id.wifi_rris_text_view);
        wifiStatusView = findViewById(R.id.wifi_status_text_view);
        ipAddressView = findViewById(R.id.ip_address_view);
        gatewayAddressView = findViewById(R.id.gateway_address_view);
        dnsAddressView = findViewById(R.id.dns_address_view);

        // The chart is display-only. The y axis is fixed to 0..100 with six evenly spaced dashed
        // grid lines and no labels or axis line.
        lineChart = findViewById(R.id.wifi_line_chart);
        lineChart.setTouchEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setLabelCount(6, true);
        //设置有网格线
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.35f);
        leftAxis.setGridColor(getColor(R.color.color_5c5c5c));
        leftAxis.enableGridDashedLine(1.5f, 2, 0);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(0);

        // Dashed reference lines at 65 and 25 on the 100 - |RSSI| scale, drawn in the line's own
        // colour and a warning colour.
        LimitLine limitLine_65 = new LimitLine(65, "");
        limitLine_65.setLineWidth(1);
        limitLine_65.enableDashedLine(1.5f, 2, 0);
        limitLine_65.setLineColor(getColor(R.color.color_34d08e));
        leftAxis.addLimitLine(limitLine_65);

        LimitLine limitLine_25 = new LimitLine(25, "");
        limitLine_25.setLineWidth(1);
        limitLine_25.enableDashedLine(1.5f, 2, 0);
        limitLine_25.setLineColor(getColor(R.color.oasis_color_ca483e));
        leftAxis.addLimitLine(limitLine_25);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        //修改默认最大刻度是1
        xAxis.setAxisMaximum(1);
        //隐藏图例
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        //隐藏描述文本
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);

        recentEntries = new ArrayList<>();
        historyEntries = new ArrayList<>();
        // Created empty and given recentEntries below, so the chart starts on the recent view.
        lineDataSet = new LineDataSet(null, "wifi");
        lineDataSet.setColor(getColor(R.color.color_34d08e));
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCircleColor(getColor(R.color.color_34d08e));
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setCircleHoleRadius(1f);
        lineDataSet.setCircleColorHole(getColor(R.color.color_34d08e));
        //线宽
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawValues(false);
        //最初始的
        originEntry = new Entry(0, -1);
        recentEntries.add(originEntry);
        historyEntries.add(originEntry);
        lineDataSet.setValues(recentEntries);

        LineData lineData = new LineData();
        lineData.addDataSet(lineDataSet);
        showHistory = false;
        lineChart.setData(lineData);
        lineChart.invalidate();
        // The start and end labels begin at 0 and 3 because updateChart counts 3 units per sample
        // and shows 3 when there are no samples yet.
        timeLabelLayout = findViewById(R.id.time_view_container_layout);
        int color = getColor(R.color.oasis_color_77889B);
        startTimeView = new TextView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START;
        startTimeView.setTextSize(8f);
        startTimeView.setText("0");
        startTimeView.setTextColor(color);
        startTimeView.setLayoutParams(layoutParams);
        endTimeView = new TextView(activity);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        endTimeView.setTextSize(8f);
        endTimeView.setTextColor(color);
        endTimeView.setText("3");
        endTimeView.setLayoutParams(layoutParams);
        timeLabelLayout.addView(startTimeView);
        timeLabelLayout.addView(endTimeView);
        timeLabelViews = new ArrayList<>();
        // Five spare middle labels are created here but only added to the layout by addTimeLabels,
        // which uses at most four.
        for (int i = 0; i <= 4; i++) {
            TextView textView = new TextView(activity);
            textView.setTextSize(8f);
            textView.setTextColor(getColor(R.color.oasis_color_77889B));
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.START;
            textView.setLayoutParams(layoutParams);
            timeLabelViews.add(textView);
        }
        RecyclerView recyclerView = findViewById(R.id.wifi_tools_recycler_view);
        firstToolLayout = findViewById(R.id.first_tool_layout);
        secondToolLayout = findViewById(R.id.second_tool_layout);
        thirdToolLayout = findViewById(R.id.third_tool_layout);
        // Fixed Wi-Fi tools; their icon ids must match the branches in onItemClickListener or a
        // tap does nothing.
        wifiTools = new ArrayList<>();
        wifiTools.clear();
        wifiTools.add(new ToolsBean(R.mipmap.new_common_tool_wifi_check_new, R.mipmap.new_common_tool_wifi_check_new, R.string.new_common_tool_wifi_check));
        CommonConstants.isNotPrivateDomain();
        wifiTools.add(new ToolsBean(R.mipmap.new_common_tool_ap_scan_qr, R.mipmap.new_common_tool_ap_scan_qr, R.string.new_common_tool_ap_scan_qr));
        wifiTools.add(new ToolsBean(R.mipmap.qn_reset_factory_img, R.mipmap.qn_reset_factory_img, R.string.oasis_restore_local_factory));
        wifiTools.add(new ToolsBean(R.mipmap.roaming_test, R.mipmap.roaming_test, R.string.roaming_test));
        // Four tools per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        wifiToolsAdapter = new ToolsAdapter(activity, wifiTools);
        wifiToolsAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(wifiToolsAdapter);

        RecyclerView oasis_tools_recycler_view = findViewById(R.id.oasis_tools_recycler_view);
        // The second grid starts empty, so its section is hidden; onHiddenChanged clears and hides
        // it again each time the fragment is shown.
        oasisTools = new ArrayList<>();
        oasisTools.clear();
        findViewById(R.id.oasis_tools_layout).setVisibility(oasisTools.size() == 0 ? View.GONE : View.VISIBLE);
        oasis_tools_recycler_view.setLayoutManager(new GridLayoutManager(activity, 4));
        oasisToolsAdapter = new ToolsAdapter(activity, oasisTools);
        oasisToolsAdapter.setOnItemClickListener(this);
        oasis_tools_recycler_view.setAdapter(oasisToolsAdapter);

        // Each id registered here is dispatched in onClick by view id.
        findViewById(R.id.set_permission_view).setOnClickListener(this);
        findViewById(R.id.connect_wifi_view).setOnClickListener(this);
        findViewById(R.id.new_common_tool_speed_test).setOnClickListener(this);
        findViewById(R.id.new_common_tool_channel_interfere).setOnClickListener(this);
        findViewById(R.id.new_common_tool_ap_scanning).setOnClickListener(this);
        findViewById(R.id.layout_top_1).setOnClickListener(this);
        // The client scanning tool is hidden and gets no click listener in the English build.
        if (CommonConstants.isEnglishVersion()) {
            findViewById(R.id.new_common_tool_client_scanning_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.new_common_tool_client_scanning_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.new_common_tool_client_scanning).setOnClickListener(this);
        }

        FrameLayout frameLayout = findViewById(R.id.frame_layout);
        // Defers the first refresh timer start to the view's message queue, after initView
        // returns. restartScanTimer's firstStart check makes this run only once.
        frameLayout.post(this::restartScanTimer);

        // Logged in uses the light palette and logged out the dark one. Each branch runs only when
        // isDeepColour differs from the wanted theme, and both adapters are told the new value so
        // grid items recolour.
        if (LoginState.getInstance().isLogined()) {
            if (isDeepColour) {
                isDeepColour = false;
                rootView.setBackgroundColor(getColor(R.color.oasis_bright_colour_bg));
                titleLayout.setBackgroundColor(getColor(R.color.oasis_title_layout_bg));
                titleView.setTextColor(getColor(R.color.oasis_title_text_color));
                wifiInfoLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_1c1c24);
                firstToolLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_fff_b_r10);
                ((TextView) findViewById(R.id.new_common_tool_speed_test_text_view)).setTextColor(getColor(R.color.text_color_333));
                ((TextView) findViewById(R.id.new_common_tool_channel_interfere_text_view)).setTextColor(getColor(R.color.text_color_333));
                ((TextView) findViewById(R.id.new_common_tool_ap_scanning_text_view)).setTextColor(getColor(R.color.text_color_333));
                ((TextView) findViewById(R.id.new_common_tool_client_scanning_text_view)).setTextColor(getColor(R.color.text_color_333));
                findViewById(R.id.wifi_tool_label_view).setBackgroundColor(getColor(R.color.oasis_color_5b7ef7));
                ((TextView) findViewById(R.id.wifi_tool_text_view)).setTextColor(getColor(R.color.text_color_333));
                secondToolLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_fff_r10);
                wifiToolsAdapter.setDeepColour(isDeepColour);
                findViewById(R.id.oasis_tool_label_view).setBackgroundColor(getColor(R.color.oasis_color_5b7ef7));
                ((TextView) findViewById(R.id.oasis_tool_text_view)).setTextColor(getColor(R.color.text_color_333));
                thirdToolLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_fff_r10);
                oasisToolsAdapter.setDeepColour(isDeepColour);
            }
        } else {
            if (!isDeepColour) {
                isDeepColour = true;
                rootView.setBackgroundColor(getColor(R.color.oasis_deep_colour_bg));
                titleLayout.setBackgroundColor(getColor(R.color.oasis_deep_colour_bg));
                titleView.setTextColor(getColor(R.color.white));
                wifiInfoLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_171717_r10);
                firstToolLayout.setBackgroundColor(getColor(R.color.oasis_deep_colour_bg));
                int textColor = getColor(R.color.oasis_color_ab);
                ((TextView) findViewById(R.id.new_common_tool_speed_test_text_view)).setTextColor(textColor);
                ((TextView) findViewById(R.id.new_common_tool_channel_interfere_text_view)).setTextColor(textColor);
                ((TextView) findViewById(R.id.new_common_tool_ap_scanning_text_view)).setTextColor(textColor);
                ((TextView) findViewById(R.id.new_common_tool_client_scanning_text_view)).setTextColor(textColor);
                findViewById(R.id.wifi_tool_label_view).setBackgroundColor(getColor(R.color.oasis_color_78fbbc));
                ((TextView) findViewById(R.id.wifi_tool_text_view)).setTextColor(textColor);
                secondToolLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_171717_r10);
                wifiToolsAdapter.setDeepColour(isDeepColour);
                findViewById(R.id.oasis_tool_label_view).setBackgroundColor(getColor(R.color.oasis_color_78fbbc));
                ((TextView) findViewById(R.id.oasis_tool_text_view)).setTextColor(textColor);
                thirdToolLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_171717_r10);
                oasisToolsAdapter.setDeepColour(isDeepColour);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Returns early when ViewUtil.isClickIllegal reports that this click should be ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int id = view.getId();
        // Inside a stacked-fragment host only this fragment is popped; any other host activity is
        // finished.
        if (id == R.id.back) {
            if (activity instanceof BaseStacksFragmentActivity) {
                ((BaseStacksFragmentActivity) activity).finishCurrFragment();
            } else {
                activity.finish();
            }

        } else if (id == R.id.set_permission_view) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            String name = OasisConstruct.getContext().getPackageName();
            Uri uri = Uri.fromParts("package", name, null);
            intent.setData(uri);
            startActivity(intent);

        } else if (id == R.id.connect_wifi_view) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

        } else if (id == R.id.change_line_chart_display_view) {
            // Flips between the 15-point and 600-point series and redraws without adding a sample.
            showHistory = !showHistory;
            updateChart(true, false, -1);

        } else if (id == R.id.new_common_tool_speed_test) {
            // Speed test and client scanning need a live Wi-Fi link. Channel analysis only needs
            // Wi-Fi switched on, since it works from scans.
            if (isWifiConnected()) {
                startActivity(new Intent(activity, SpeedTestNewActivity.class));
            } else {
                ViewUtil.showNoticeDialog(activity, getString(R.string.wifi_connect), true, v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
            }

        } else if (id == R.id.new_common_tool_channel_interfere) {
            if (wifiManager.isWifiEnabled()) {
                startActivity(new Intent(activity, ChannelAnalysisActivity.class));
            } else {
                ViewUtil.showNoticeDialog(activity, getString(R.string.wifi_disable), true, v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
            }

        } else if (id == R.id.new_common_tool_ap_scanning) {
            startActivity(new Intent(activity, FindApActivity.class));

        } else if (id == R.id.new_common_tool_client_scanning) {
            if (isWifiConnected()) {
                startActivity(new Intent(activity, FindClientScanningActivity.class));
            } else {
                ViewUtil.showNoticeDialog(activity, getString(R.string.wifi_connect), true, v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
            }

        } else if (id == R.id.wifi_info_top_layout) {
            // Tapping the card header animates the scroll only when the detail rows are visible
            // and no drag is in progress.
            if (!touching) {
                if (wifiInfoBottomLayout.getVisibility() == View.VISIBLE) {
                    int y = nestedScrollView.getScrollY();
                    if (y == MIN_TOP_Y) {
                        animateScrollBy(MIN_TOP_Y);
                    } else if (y == MAX_TOP_Y) {
                        animateScrollBy(MAX_TOP_Y);
                    }
                }
            }

        } else if (id == R.id.layout_top_1) {
            // Shows or hides the detail rows under the card.
            if (wifiInfoBottomLayout.getVisibility() == View.VISIBLE) {
                wifiInfoBottomLayout.setVisibility(View.GONE);
            } else {
                wifiInfoBottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Services and the handler are created before the OEM return, so the lifecycle methods
        // that use them work in both builds.
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        handler = new Handler(this);

        if (CommonConstants.isOEMApp()) {
            return;
        }

        // Initial state for the Wi-Fi card: no samples yet, first start pending, state treated as
        // connected and no Wi-Fi task requested.
        scanCount = 0;
        firstStart = true;
        stateWifiConnect = STATE_WIFI_CONNECTED;
        wifiInfoRequestState = 0;

        // The permission request is made only on a fresh creation, not when the fragment is
        // recreated from saved state.
        if (savedInstanceState == null) {
            XXPermissions.getPermission(activity, new EmptyPermissionCallback(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels and clears both timers and drops every pending message before the views go away,
        // so no tick or delayed poll touches a destroyed view. isDestroyTimer stays true so the
        // next start builds a new refresh timer.
        isDestroyTimer = true;
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = null;
        if (wifiInfoTimer != null) {
            wifiInfoTimer.cancel();
        }
        wifiInfoTimer = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // While hidden, queued state checks are dropped; any that still arrive are ignored by
            // the isHidden test in handleMessage.
            handler.removeMessages(UPDATE_WIFI_BLOCK_MSG);
        } else {
            if (UserManager.isLoggedIn()) {
                titleView.setText(R.string.main_tool_page);
            } else {
                titleView.setText(R.string.main_new_tools_title);
            }
            if (CommonConstants.isOEMApp()) {
                return;
            }
            // On showing, the refresh timer is rebuilt only if it is missing or torn down, so a
            // running timer is never doubled. It starts after 10 ms and repeats every 1000 ms.
            Timer timer = refreshTimer;
            if (timer == null || isDestroyTimer) {
                isDestroyTimer = true;
                if (timer != null) {
                    timer.cancel();
                }
                refreshTimer = null;
                isDestroyTimer = false;
                refreshTimer = new Timer();
                StacksToolsRefreshTask task = new StacksToolsRefreshTask(this);
                refreshTimer.schedule(task, 10, 1000);
            }
            // Clears the second tool grid and hides its section, keeping it empty.
            oasisTools.clear();
            findViewById(R.id.oasis_tools_layout).setVisibility(oasisTools.size() == 0 ? View.GONE : View.VISIBLE);
            oasisToolsAdapter.setBeanList(oasisTools);
        }
    }

    @Override
    public void onItemClickListener(int mipmapID, ToolsBean toolsBean) {
        // Returns early when ViewUtil.isClickIllegal reports that this tap should be ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        Intent intent = null;

        // The network receiver checks run in order: private-domain server, visitor, managing
        // tenant, then sub-account. The first that applies shows its toast and nothing is
        // launched.
        if (mipmapID == R.mipmap.network_receiver) {
            if (CommonConstants.isPrivateDomain()) {
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                return;
            } else if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            } else if (UserManager.isManageTenant()) {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_being_manage_tenant);
                return;
            } else if (!UserManager.isMasterAccount()) {
                ToastUtil.showToastBottom(R.string.currently_a_sub_account);
                return;
            }
            intent = new Intent(activity, NetworkReceiverActivity.class);

        } else if (mipmapID == R.mipmap.new_common_tool_upgrade) {
            // The upgrade assistant uses the same guards without the sub-account check.
            if (CommonConstants.isPrivateDomain()) {
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                return;
            } else if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            } else if (UserManager.isManageTenant()) {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_being_manage_tenant);
                return;
            }
            intent = new Intent(activity, UpgradeAssistantStartActivity.class);

        } else if (mipmapID == R.mipmap.new_common_tool_wifi_check_new) {
            // Requests the location permissions. A false result ends this tap. The callback
            // repeats the same location switch and link checks before starting the test.
            boolean flag = XXPermissions.getPermission(activity, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (WiFiUtiles.locationSwitch(activity)) {
                        if (isWifiConnected()) {
                            Intent intent = new Intent(activity, NewWifiTestActivity.class);
                            startActivity(intent);
                        } else {
                            ViewUtil.showNoticeDialog(activity, getString(R.string.wifi_connect), true, v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
                        }
                    } else {
                        showOpenGpsDialog(StacksToolsFragment.this);
                    }
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            if (!flag) {
                return;
            }

            // With permission already granted, the location switch must be on and the link up
            // before the test is launched through the shared startActivity at the end.
            if (WiFiUtiles.locationSwitch(activity)) {
                if (isWifiConnected()) {
                    intent = new Intent(activity, NewWifiTestActivity.class);
                } else {
                    ViewUtil.showNoticeDialog(activity, getString(R.string.wifi_connect), true, v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
                }
            } else {
                // Same GPS prompt as showOpenGpsDialog, built inline.
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
                noticeDialog = NewNoticeDialog.getInstance(activity)
                        .setTitle(R.string.open_gps_notify_title)
                        .setMessage(R.string.open_gps_notify_msg)
                        .setCancelView(R.string.cancel, new NoOpClickListener())
                        .setSureView(R.string.setting, new LocationSettingsClickListener(this))
                        .setCancelable(false);
                noticeDialog.show();
            }
        } else if (mipmapID == R.mipmap.new_common_tool_ap_scan_qr) {
            intent = new Intent(activity, BarcodeScanningActivity.class);
        } else if (mipmapID == R.mipmap.qn_reset_factory_img) {
            // The restore-factory flow only starts once the local H5 content is ready. It then
            // posts a sticky message for WifiOpeningActivity and passes the fragment class name as
            // an extra.
            LocalWebManager.getInstance().check(new LocalWebH5Callback(this) {
                @Override
                public final void onLocalH5Ready() {
                    Class<RFLinkWiFiTipFragment> fragmentClass = RFLinkWiFiTipFragment.class;
                    Intent intent = new Intent(StacksToolsFragment.getHostActivity(StacksToolsFragment.this), WifiOpeningActivity.class);
                    ClassExtraHelper.putClassNameExtra(fragmentClass, intent, StacksToolsFragment.this.getString(R.string.param_fragment_name))
                            .postSticky(new ToWifiOpeningActivityMessage(7));
                    StacksToolsFragment.this.startActivity(intent);
                }
            });
        } else if (mipmapID == R.mipmap.roaming_test) {
            // Roaming test passes the fragment class to show as an extra under the shared
            // fragment-name key.
            intent = new Intent(activity, RoamingTestActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), RoamingTestFragment.class.getName());
        }
        // Only branches that set intent launch here; the others launch from callbacks or end with
        // a dialog or toast.
        if (intent != null) {
            startActivity(intent);
        }

    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll offsets drive the card. While the detail rows are visible, their height and the
        // card's vertical translation are recomputed from scrollY on every change.
        LogUtil.e("scrollY == " + scrollY);
        if (wifiInfoBottomLayout.getVisibility() == View.VISIBLE) {
            // Scrolling down inside the band shrinks the detail rows to MAX_TOP_Y - scrollY. Once
            // past it, the rows collapse to 0 and the card moves up by the overshoot.
            if (scrollY > oldScrollY) {
                if (scrollY <= MAX_TOP_Y) {
                    ViewGroup.LayoutParams layoutParams = wifiInfoBottomLayout.getLayoutParams();
                    layoutParams.height = MAX_TOP_Y - scrollY;
                    wifiInfoBottomLayout.setLayoutParams(layoutParams);

                } else if (oldScrollY < MIN_TOP_Y) {
                    ViewGroup.LayoutParams layoutParams = wifiInfoBottomLayout.getLayoutParams();
                    layoutParams.height = 0;
                    wifiInfoBottomLayout.setLayoutParams(layoutParams);
                    wifiInfoLayout.setTranslationY(MAX_TOP_Y - scrollY);

                } else {
                    wifiInfoLayout.setTranslationY(MAX_TOP_Y - scrollY);
                }
            } else if (scrollY >= MIN_TOP_Y) {
                wifiInfoLayout.setTranslationY(MAX_TOP_Y - scrollY);

            } else if (oldScrollY > MAX_TOP_Y) {
                wifiInfoLayout.setTranslationY(0);
                ViewGroup.LayoutParams layoutParams = wifiInfoBottomLayout.getLayoutParams();
                layoutParams.height = MAX_TOP_Y - scrollY;
                wifiInfoBottomLayout.setLayoutParams(layoutParams);

            } else {
                ViewGroup.LayoutParams layoutParams = wifiInfoBottomLayout.getLayoutParams();
                layoutParams.height = MAX_TOP_Y - scrollY;
                wifiInfoBottomLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // OEM builds never run the refresh timer.
        if (CommonConstants.isOEMApp()) {
            return;
        }

        isRunning = true;
        // The first start is left to the restartScanTimer call posted in initView. Later starts
        // rebuild the timer only if it is missing or was torn down.
        if (!firstStart) {
            Timer timer = refreshTimer;
            if (timer == null || isDestroyTimer) {
                isDestroyTimer = true;
                if (timer != null) {
                    timer.cancel();
                }
                refreshTimer = null;
                isDestroyTimer = false;
                refreshTimer = new Timer();
                StacksToolsRefreshTask task = new StacksToolsRefreshTask(this);
                refreshTimer.schedule(task, 10, 1000);
            }
        }
    }

    @Override
    public void onStop() {
        // Clearing isRunning and the queued state checks stops view updates, although the refresh
        // timer itself keeps running until onDestroyView.
        isRunning = false;
        handler.removeMessages(UPDATE_WIFI_BLOCK_MSG);
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch tracking only matters while the detail rows are visible, since only then can the
        // card snap.
        if (wifiInfoBottomLayout.getVisibility() == View.VISIBLE) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    break;
                case MotionEvent.ACTION_UP:    // 抬起
                case MotionEvent.ACTION_CANCEL:    //  取消拖动
                    touching = false;
                    // Removing any queued poll first keeps a single settle chain. It then starts
                    // 25 ms after the finger lifts.
                    handler.removeMessages(ANIMATION_MSG_ID);
                    handler.sendMessageDelayed(handler.obtainMessage(ANIMATION_MSG_ID), 25);
                    break;
            }
        }
        // Returns false so the scroll view still handles the event.
        return false;
    }

    public String transIntIpAddressToString(int ip) {
        // DhcpInfo packs the address with the first octet in the low byte, so 0x0101A8C0 reads
        // 192.168.1.1. A value of 0 (no address) shows the placeholder.
        return ip == 0 ? getString(R.string.default_count_2) : ((ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF));
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    private void restartScanTimer() {
        // Runs once, from the post in initView. It cancels any existing refresh timer and starts a
        // new one, 10 ms delay and 1000 ms period.
        if (firstStart) {
            firstStart = false;
            isDestroyTimer = true;
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            refreshTimer = null;
            isDestroyTimer = false;
            refreshTimer = new Timer();
            StacksToolsRefreshTask task = new StacksToolsRefreshTask(this);
            refreshTimer.schedule(task, 10, 1000);
        }
    }

    /**
     * 收起wifi状态栏
     */
    public final void collapseWifiInfoBottom() {
        // A 300 ms decelerating animation. Each frame writes the height, scaled by the animated
        // fraction, into the detail rows' layout params and reapplies them so the layout is
        // re-measured.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(Math.round(300f));
        animator.addUpdateListener(animatino -> {
            int height = Math.round(0 * (Float) animatino.getAnimatedValue());
            ViewGroup.LayoutParams layoutParams = wifiInfoBottomLayout.getLayoutParams();
            layoutParams.height = height;
            wifiInfoBottomLayout.setLayoutParams(layoutParams);
        });
        animator.start();
    }

    public final void animateScrollBy(int distance) {
        // Scrolls the nested view over a decelerating animation. Frames are skipped while the user
        // is touching.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(Math.round((double) Math.abs(distance) / 0 * 600.0));
        animator.addUpdateListener(animatino -> {
            if (!touching) {
                // Each frame adds distance times the animated fraction to the current scroll
                // position, and a result outside MIN_TOP_Y..MAX_TOP_Y is forced to 0.
                int y = nestedScrollView.getScrollY() + Math.round(distance * (Float) animatino.getAnimatedValue());
                if (y < MIN_TOP_Y || y > MAX_TOP_Y) {
                    y = 0;
                }
                nestedScrollView.scrollTo(0, y);
            }
        });
        animator.start();
    }

    /**
     * Has three modes. changeDisplay swaps the shown series. reset clears both series back to the
     * origin point. Otherwise one sample is appended. All modes then recompute the x range and the
     * time labels. It is synchronized on the fragment, the same lock the Wi-Fi painting block
     * holds.
     */
    public final synchronized void updateChart(boolean changeDisplay, boolean reset, int value) {
        int maxX = 0;
        if (changeDisplay) {
            // The history view draws a smooth curve without point markers; the recent view draws
            // straight segments with markers.
            if (showHistory) {
                lineDataSet.setValues(historyEntries);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            } else {
                lineDataSet.setValues(recentEntries);
                lineDataSet.setDrawCircles(true);
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            }
        } else if (reset) {
            // Back to the state initView left: only the origin point in each list, scanCount 0,
            // and just the 0 and 3 labels in the label row.
            recentEntries.clear();
            historyEntries.clear();
            scanCount = 0;
            recentEntries.add(originEntry);
            historyEntries.add(originEntry);
            timeLabelLayout.removeAllViews();
            startTimeView.setText("0");
            endTimeView.setText("3");
            timeLabelLayout.addView(startTimeView);
            timeLabelLayout.addView(endTimeView);
        } else {
            // scanCount 0 means the first sample or an SSID change, so old points and the origin
            // placeholder are dropped before adding.
            if (scanCount == 0) {
                recentEntries.clear();
                historyEntries.clear();
            }
            scanCount++;

            // The recent window holds 15 points and the history window 600. When full, the oldest
            // is removed and x values are renumbered: 15 points 0..14 drop one, become 0..13, and
            // the new point lands at 14.
            if (recentEntries.size() >= LINE_DIS_X_RANGE) {
                recentEntries.remove(0);
                for (int i = 0; i < recentEntries.size(); i++) {
                    recentEntries.get(i).setX(i);
                }
            }
            recentEntries.add(new Entry(recentEntries.size(), (float) value));
            if (historyEntries.size() >= LINE_LARGE_DIS_X_RANGE) {
                historyEntries.remove(0);
                for (int i = 0; i < historyEntries.size(); i++) {
                    historyEntries.get(i).setX(i);
                }
            }
            historyEntries.add(new Entry(historyEntries.size(), (float) value));
        }

        // The x maximum follows the shown list: 5 points give 4. Lists of up to 2 points keep a
        // maximum of 1.
        ArrayList<Entry> temp = showHistory ? historyEntries : recentEntries;
        int size = temp.size();
        if (size > 2) {
            maxX = size - 1;
        } else {
            maxX = 1;
        }
        lineChart.getXAxis().setAxisMaximum(maxX);
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();

        size = showHistory ? historyEntries.size() : recentEntries.size();
        // Each sample counts 3 units. With scanCount 20 and 15 points shown, 5 samples have
        // scrolled off, so the start label reads 15.
        int i = scanCount > size ? ((scanCount - size) * 3) : 0;
        startTimeView.setText(i + "");

        // The end label is scanCount × 3, e.g. 60 for 20 samples, or 3 before any sample.
        int tailV = scanCount;
        if (tailV == 0) {
            tailV = 3;
        } else {
            tailV *= 3;
        }
        endTimeView.setText(tailV + "");

        int count = timeLabelLayout.getChildCount();
        // Caches the first non-zero width of the label row, so spacing stays fixed once the row
        // has been laid out.
        if (timeLayoutWidth <= 0) {
            timeLayoutWidth = timeLabelLayout.getWidth();
        }
        int baseWidth = timeLayoutWidth;
        // Middle labels are added when the x maximum reaches 4, 9 or 14: one at half width, two at
        // thirds, four at fifths. The child-count guards (2 base labels plus the middle ones) stop
        // repeat additions.
        if (maxX == 4 && count < 3) {
            addTimeLabels(1, baseWidth / 2);
        } else if (maxX == 9 && count < 4) {
            addTimeLabels(2, baseWidth / 3);
        } else if (maxX == 14 && count < 6) {
            addTimeLabels(4, baseWidth / 5);
        }
        count = timeLabelLayout.getChildCount();

        // tailV becomes the time span shown. For example, 6 children, scanCount 20 and start 15
        // give 45, then 9 per step, so the labels read 24, 33, 42, 51.
        tailV -= i;
        if (count == 3) {
            timeLabelViews.get(0).setText(StringBuilderUtil.startBuilder("").append(tailV / 2).toString());
        } else if (count == 4) {
            tailV /= 3;
            timeLabelViews.get(0).setText(StringBuilderUtil.startBuilder("").append(i + tailV).toString());
            timeLabelViews.get(1).setText(StringBuilderUtil.startBuilder("").append(i + tailV * 2).toString());
        } else if (count == 6) {
            tailV /= 5;
            timeLabelViews.get(0).setText(StringBuilderUtil.startBuilder("").append(i + tailV).toString());
            timeLabelViews.get(1).setText(StringBuilderUtil.startBuilder("").append(i + tailV * 2).toString());
            timeLabelViews.get(2).setText(StringBuilderUtil.startBuilder("").append(i + tailV * 3).toString());
            timeLabelViews.get(3).setText(StringBuilderUtil.startBuilder("").append(i + tailV * 4).toString());
        }
    }

    public final void addTimeLabels(int size, int intervalX) {
        // Positions the first size spare labels at intervalX, 2×intervalX and so on from the left
        // edge. A label already in the row is only moved, so repeat calls never add it twice.
        for (int i = 1; i <= size; i++) {
            TextView textView = timeLabelViews.get(i - 1);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.leftMargin = intervalX * i;
            textView.setLayoutParams(layoutParams);

            if (textView.getParent() == null) {
                timeLabelLayout.addView(textView);
            }
        }
    }

    /**
     * Window sizes for the recent and history series; 14, the last index of a full recent window,
     * is the x maximum at which the four-label layout appears.
     */
    private static final int LINE_DIS_X_RANGE = 15;
    private static final int LINE_LARGE_DIS_X_RANGE = 600;

    public final boolean isWifiConnected() {
        boolean flag = false;
        // Wi-Fi switched off is never counted as connected.
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            return flag;
        }
        NetworkInfo wifiNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // An active Wi-Fi network is enough. Otherwise, on Android O and later with location off,
        // a non-zero DHCP address is taken as the link. In all other cases a saved network id
        // other than -1 is required.
        if (wifiNetworkInfo != null && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            flag = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                !WiFiUtiles.isLocationEnabled(OasisConstruct.getContext())) {
            DhcpInfo wifiDhcpInfo = wifiManager.getDhcpInfo();
            flag = wifiDhcpInfo != null && wifiDhcpInfo.ipAddress != 0;
        } else {
            WifiInfo wifiConnInfo = wifiManager.getConnectionInfo();
            flag = wifiConnInfo != null && wifiConnInfo.getNetworkId() != -1;
        }
        return flag;
    }
}
