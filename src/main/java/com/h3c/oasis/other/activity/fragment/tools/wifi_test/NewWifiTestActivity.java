/*
 * Runs a one-tap Wi-Fi health check. It gathers basic network info, averages the signal, checks
 * channel interference, pings the gateway and DNS, loads a web page, measures download and upload
 * speed (retrying through SpeedTestSocket when the first result is poor), reads the AP encryption
 * and the ARP table, and scans the LAN for devices. It then adds ten 0 to 10 scores into a 0 to
 * 100 result. Each stage does its slow work on a thread, Rx timer or ping process and posts a
 * numbered message to wifiHandler, whose case records the result in wifiCheckInfo and the score
 * fields and starts the next stage, so the message chain fixes the order. speedHandler carries the
 * two 15-second speed timeouts, and EventBus events bring failures, reconnect timing and server
 * choices. The finished and running flags are a shared stop switch that almost every stage checks
 * before acting.
 */
package com.h3c.oasis.other.activity.fragment.tools.wifi_test;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.find_client.LanScanBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.IpBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestApInfoByBSSID;
import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckInfo;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckRunChannelListBean;
import com.h3c.oasis.other.activity.fragment.wifi.event.SpeedEvent;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.receiver.NetworkConnectChangedReceiver;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedServersActivity;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.DomHelper;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.IpCaculate;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;
import com.h3c.oasis.other.utils.wuwei.UDPThread;

import fr.bmartel.speedtest.SpeedTestSocket;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import fenbevel.findclient.NetBiosNameQuery;
import fenbevel.format.StringBuilderHelper;
import fenbevel.home2.TextViewUtil;
import fenbevel.minmode.LogHelper;
import fenbevel.minmode.TimestampUtil;
import fenbevel.minmode.UrlBuilder;
import fenbevel.network.NetworkHelper;
import fenbevel.network.NetworkStateRecord;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.util.JsonBodyBuilder;
import fenbevel.wifitest.ApInfoObserver;
import fenbevel.wifitest.DownloadRateNext;
import fenbevel.wifitest.DownloadSpeedListener;
import fenbevel.wifitest.ShopListObserver;
import fenbevel.wifitest.SpeedTestListener;
import fenbevel.wifitest.TrafficTxNext;
import fenbevel.wifitest.UploadSpeedListener;
import fenbevel.wifitest.WiFiTestAdapter;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the back, start and speed-server views and as the item listener
 * of the result list. initPresenter returns null, so all work is done here on the activity itself.
 */
public class NewWifiTestActivity extends OasisActivity<IBasePresenter> implements View.OnClickListener, OnItemClickListener<WiFiTestItemBean> {
    public WifiManager wifiManager;
    /**
     * Set in initView to the screen width in pixels divided by 750, so every size written for a
     * 750-pixel-wide design is multiplied by it; a 1080-pixel-wide screen gives 1.44.
     */
    public float screenSacle;//屏幕缩放系数
    public FrameLayout progressLayout; //wifi检测进度页面布局
    public ImageView progressImage; //进度条图片
    public ImageView lightLineView; //进度条动画
    public ObjectAnimator animator; //进度条线动画
    public TextView descriptionView; //检测项目描述
    public FrameLayout finishLayout; //检测完成页面布局
    public TextView scoreView; //检测分数
    public TextView problemCountView; //检测问题数量
    public RecyclerView recyclerView; //检测项目列表
    /**
     * Holds the four result rows shown by the adapter; updateCheckItem writes into these beans by
     * step index and then refreshes the adapter.
     */
    public List<WiFiTestItemBean> itemList;
    public WiFiTestAdapter adapter;
    public String ssid;
    public TextView apNameView;
    public TextView shopNameView;
    public LinearLayout shopNameLayout;
    /**
     * Set only by finish(); once true, updateCheckItem, the handler stages and the LAN-scan
     * workers all return early, so late results cannot touch a closing screen.
     */
    public boolean finished;
    /**
     * True from the start click until saveResult or a failure event; onBackPressed asks for
     * confirmation while it is set, and most stages also stop when it is false.
     */
    public boolean running;
    public static final String SPEED_SERVERS = "servers";
    public static final String SPEED_SERVERID = "serverID";
    public Thread securityThread;
    /**
     * Shop list used to look up the connected AP; when it is null or empty, initView first
     * requests the list through ShopListObserver instead of querying the AP directly.
     */
    public ArrayList shops;

    /**
     * Each score below is 0 to 10 and saveResult adds all ten of them, so the total runs from 0 to
     * 100 and every score under 10 counts as one problem.
     */
    public int speedTestScore;
    public int securityScore;
    public int baseScore;
    public int averageSignalScore;
    /**
     * Starts at 10 and stays there unless a 1004 message arrives; 1004 sets 0 for a failed
     * association, 10 below 5000 ms and 7 otherwise.
     */
    public int associationScore = 10;
    public int channelScore;
    public int webAssociationScore;
    public int dnsConnectScore;
    public int gateWayConnectScore;
    public int uploadSpeedScore;
    public int arpScore;
    public WebView firstWebView;
    public LinearLayout speedServerLayout;
    public TextView speedServerText;
    public ImageView speedServerImage;
    /**
     * Index 0 is always the built-in default server added in initView; fetched servers, or ones
     * read by DomHelper.queryXML on error, follow it.
     */
    public ArrayList servers;
    public KProgressHUD hud1;
    public Server currentServer;
    /**
     * Guards registerReceiver and unregisterReceiver so the network receiver is registered at most
     * once and unregistered only if it was registered.
     */
    public boolean receiverRegistered = false;
    /**
     * Timestamps from NetworkStateRecord events; a non-zero disconnectTime means a disconnect is
     * waiting for its reconnect, and it is reset to 0 once the pair is used.
     */
    public long disconnectTime;
    public long connectTime;
    /**
     * 0 until one association result has been sent; both the 20 delay timeout and the reconnect
     * event check it, so only the first of them sends a 1004 message.
     */
    public int associationRecorded = 0;
    public WebView secondWebView;
    public NetworkConnectChangedReceiver networkReceiver;
    public CompositeDisposable downloadTimer;
    public CompositeDisposable uploadTimer;
    public DownLoadWorker downloadWorker;
    public UploadWorker uploadWorker;
    public WifiCheckInfo wifiCheckInfo;
    public boolean webAssociationStarted = false;
    public boolean webAssociation2Started = false;
    public Thread arpThread;
    /**
     * downSpeed is the first download result (case 1008) and downSpeedRenew the SpeedTestSocket
     * retry result (case 1105); cases 1105 and 1106 compare them to choose what is stored and
     * scored.
     */
    public float downSpeed;
    public float downSpeedRenew;
    public ArrayList<BigDecimal> downSpeedList;
    public ArrayList<BigDecimal> uploadSpeedList;
    public float uploadSpeed;
    /**
     * Count of addresses whose ping output has been handled; addScanResult raises it under
     * pingLock up to the scan maximum and reports the device count when it reaches that maximum.
     */
    public int pingProgress;
    /**
     * Queue of ProcessBean entries for started ping processes; pingAddress adds to it and the five
     * processPingResults workers take from its head, both while holding pingLock.
     */
    public ArrayList pingQueue;
    public ExecutorService pingWorkerExecutor;
    public ExecutorService pingExecutor;
    public String localIp;
    public ArrayList lanScanResults;
    public String gatewayIp;
    private static final String TAG = "NewWifiTestActivity";
    /**
     * what codes handled by speedHandler; each is posted 15000 ms after its speed test starts and
     * ends that test.
     */
    private static final int MESSAGE_DOWN_SPEED_TIMEOUT = 105;
    private static final int MESSAGE_UPLOAD_SPEED_TIMEOUT = 106;
    public SpeedTestSocket speedTestSocket;
    public Thread speedTestThread;
    public ReentrantLock pingLock = new ReentrantLock();
    /**
     * Stays 0 from initView onward; cases 1101 and 1107 treat 0 as "speed test not done" and force
     * a -1 result.
     */
    public int speedTestFinished = 0;
    public boolean associationPending = false;
    public String netmask;

    /**
     * Runs the shell ping given by the static pingCommand and posts all output lines, stdout first
     * and then stderr, to wifiHandler under the what code in pingWhat. The gateway ping is started
     * only from checkGatewayConnect and the DNS ping only after its result (case 1007), so the
     * shared static fields are never needed by two threads at once.
     */
    public final class PingThread extends Thread {
        public Process process;

        @Override
        public final void run() {
            super.run();
            String line;
            List<String> resultList = new ArrayList();
            try {
                // pingCommand is read here when the thread runs, so callers must set it and
                // pingWhat before start().
                if ((process = Runtime.getRuntime().exec(pingCommand)) != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    while ((line = bufferedReader.readLine()) != null) {
                        resultList.add(line);
                        // The 200 ms pause per line only slows collection; handlePingResult relies
                        // on the summary lines being the last two entries of the list.
                        Thread.sleep(200);
                    }
                    bufferedReader.close();
                    // The error stream is read only after stdout closes, and its lines are
                    // appended after the summary; a failed name lookup yields a single line, which
                    // handlePingResult detects by the word unknown.
                    bufferedReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    while ((line = bufferedReader.readLine()) != null) {
                        resultList.add(line);
                        Thread.sleep(200);
                    }
                    bufferedReader.close();

                }
                // Sent even when exec returned null, with an empty list, which handlePingResult
                // scores as 1; an exception skips the message and leaves that stage waiting.
                Message message = new Message();
                message.what = pingWhat;
                message.obj = resultList;
                NewWifiTestActivity.this.wifiHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }

        @Override
        public final void interrupt() {
            super.interrupt();
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static String pingCommand;
    public static int pingWhat;

    /**
     * Pairs a started ping process with the address it targets, so a worker that takes it from
     * pingQueue can read the output and know which host it belongs to.
     */
    public static class ProcessBean {
        public String ipAddress;
        public Process process;

        public ProcessBean(Process process, String ipAddress) {
            this.process = process;
            this.ipAddress = ipAddress;
        }

        public Process getProcess() {
            return process;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setProcess(Process process) {
            this.process = process;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }
    }

    /**
     * Thread that starts the download for the first speed test through
     * ApiMethods.downloadFileWithLocalUrl. The observer ignores data, errors and completion and
     * keeps only the subscription, so interrupt() can cancel the transfer when the 15-second
     * timeout fires.
     */
    public final class DownLoadWorker extends Thread {
        public Disposable disposable;
        public String url;

        public DownLoadWorker(String url) {
            this.url = url;
        }

        @Override
        public final void interrupt() {
            Log.d(TAG, "interrupt: ");
            // disposable is set only once onSubscribe has been called; interrupt() relies on that
            // having happened before MESSAGE_DOWN_SPEED_TIMEOUT arrives.
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            super.interrupt();
        }

        @Override
        public final void run() {
            Log.d(TAG, "run: DownLoadWorker" + url);
            String downloadUrl = url;
            ApiMethods.downloadFileWithLocalUrl(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(ResponseBody o) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            }, downloadUrl);
        }
    }

    /**
     * Upload counterpart of DownLoadWorker: it sends the multipart part to url through
     * ApiMethods.uploadUrl and keeps only the subscription, so the upload timeout can cancel it
     * through interrupt().
     */
    public final class UploadWorker extends Thread {
        public Disposable disposable;
        public String url;
        public MultipartBody.Part part;

        public UploadWorker(String url, MultipartBody.Part part) {
            this.url = url;
            this.part = part;
        }

        @Override
        public final void interrupt() {
            Log.d(TAG, "interrupt: ");
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            super.interrupt();
        }

        @Override
        public final void run() {
            ApiMethods.uploadUrl(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(ResponseBody o) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            }, url, part);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_new_wifi_test;
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Fallback shown when reading the SSID throws or returns an empty value.
        String s = "<unknown ssid>";
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        screenSacle = DisplayUtil.getScreenWidthPixel(this) / 750f;

        try {
            String ssid = wifiManager.getConnectionInfo().getSSID();
            if (!TextUtils.isEmpty(ssid)) {
                // The platform reports SSIDs wrapped in double quotes, so one leading and one
                // trailing quote are removed; "Office" becomes Office, and an unquoted name passes
                // through unchanged.
                if (ssid.startsWith("\"")) {
                    ssid = ssid.substring(1);
                }
                if (ssid.endsWith("\"")) {
                    ssid = ssid.substring(0, ssid.length() - 1);
                }
                s = ssid;
            }
        } catch (Exception e) {

        }
        this.ssid = s;


        FrameLayout topFrameLayout = findViewById(R.id.top_frame_layout);
        LinearLayout.LayoutParams topFrameLayoutParams = (LinearLayout.LayoutParams) topFrameLayout.getLayoutParams();
        // Every size and margin below is a design-pixel value multiplied by screenSacle; at 1.44
        // this 550 becomes a 792-pixel-tall header.
        topFrameLayoutParams.height = Math.round(550 * screenSacle);
        topFrameLayout.setLayoutParams(topFrameLayoutParams);

        firstWebView = findViewById(R.id.activity_new_wifi_check_run_web);
        secondWebView = findViewById(R.id.activity_new_wifi_check_run_web1);
        speedServerLayout = findViewById(R.id.speed_test_net_server);
        speedServerText = findViewById(R.id.speed_test_server);
        speedServerImage = findViewById(R.id.speed_test_server_img);
        speedServerLayout.setOnClickListener(this);

        ImageView backImage = findViewById(R.id.back);
        backImage.setImageResource(R.mipmap.back_white);
        backImage.setOnClickListener(this);

        findViewById(R.id.start_test).setOnClickListener(this);

        apNameView = findViewById(R.id.ap_name_view);
        shopNameView = findViewById(R.id.shop_name_view);
        shopNameLayout = findViewById(R.id.shop_name_layout);

        TextView titleView = findViewById(R.id.title_view);
        titleView.setTextColor(getColor(R.color.white));
        titleView.setText(R.string.new_wifi_test_title);
        findViewById(R.id.title_layout).setBackgroundColor(getColor(R.color.oasis_color_0fff));

        progressLayout = findViewById(R.id.new_wifi_progress_layout);
        FrameLayout.LayoutParams progressLayoutParams = (FrameLayout.LayoutParams) progressLayout.getLayoutParams();
        int progressSize = Math.round(200 * screenSacle);
        progressLayoutParams.width = progressSize;
        progressLayoutParams.height = progressSize;
        progressLayoutParams.topMargin = Math.round(160 * screenSacle);
        progressLayout.setLayoutParams(progressLayoutParams);

        progressImage = findViewById(R.id.new_wifi_progress_image_view);
        FrameLayout.LayoutParams progressImageParams = (FrameLayout.LayoutParams) progressImage.getLayoutParams();
        progressImageParams.width = Math.round(104 * screenSacle);
        progressImageParams.height = Math.round(121 * screenSacle);
        progressImage.setLayoutParams(progressImageParams);

        lightLineView = findViewById(R.id.new_wifi_test_light_line_image_view);
        lightLineView.setVisibility(View.GONE);
        FrameLayout.LayoutParams lightLineViewParams = (FrameLayout.LayoutParams) lightLineView.getLayoutParams();
        int iLineHeight = Math.round(56 * screenSacle);
        int iLineMargin = Math.round(2 * screenSacle);
        lightLineViewParams.height = iLineHeight;
        lightLineView.setLayoutParams(lightLineViewParams);
        lightLineView.setTranslationY(iLineMargin - iLineHeight);
        // The light line sweeps from just above the progress box to its bottom and back once per
        // 4000 ms cycle; at scale 1.44 the line height is 81, the margin 3 and the box 288, so
        // translationY runs -78, 204, -78.
        animator = ObjectAnimator.ofFloat(lightLineView, "translationY", iLineMargin - iLineHeight, progressSize - iLineHeight - iLineMargin, iLineMargin - iLineHeight);
        animator.setInterpolator(null);
        // 500 repeats keep the sweep going for the whole check; saveResult pauses it and finish()
        // ends it.
        animator.setRepeatCount(500);
        animator.setDuration(4000);

        descriptionView = findViewById(R.id.curr_test_item_description_text_view);
        FrameLayout.LayoutParams descriptionViewParams = (FrameLayout.LayoutParams) descriptionView.getLayoutParams();
        descriptionViewParams.topMargin = Math.round(390 * screenSacle);
        descriptionView.setLayoutParams(descriptionViewParams);

        finishLayout = findViewById(R.id.new_wifi_finish_layout);
        FrameLayout.LayoutParams finishLayoutParams = (FrameLayout.LayoutParams) finishLayout.getLayoutParams();
        finishLayoutParams.height = Math.round(240 * screenSacle);
        finishLayoutParams.topMargin = Math.round(140 * screenSacle);
        finishLayout.setLayoutParams(finishLayoutParams);

        LinearLayout discoverProblemLayout = findViewById(R.id.discover_problem_layout);
        FrameLayout.LayoutParams discoverProblemLayoutParams = (FrameLayout.LayoutParams) discoverProblemLayout.getLayoutParams();
        discoverProblemLayoutParams.topMargin = Math.round(170 * screenSacle);
        discoverProblemLayout.setLayoutParams(discoverProblemLayoutParams);

        scoreView = findViewById(R.id.score_text_view);
        problemCountView = findViewById(R.id.problem_count_text_view);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Row order fixes the step mapping in updateCheckItem: step 1 is row 0, and so on.
        itemList = new ArrayList();
        itemList.add(new WiFiTestItemBean(R.drawable.new_wifi_test_xhqd_img, R.string.new_wifi_test_xhqd, 4));
        itemList.add(new WiFiTestItemBean(R.drawable.new_wifi_test_xhgr_img, R.string.new_wifi_test_xhgr, 0));
        itemList.add(new WiFiTestItemBean(R.drawable.new_wifi_test_speed_img, R.string.new_wifi_test_speed, 4));
        itemList.add(new WiFiTestItemBean(R.drawable.new_wifi_test_wlaq_img, R.string.new_wifi_test_wlaq, 0));
        adapter = new WiFiTestAdapter(this, itemList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Registers for the three onMessageEvent subscribers; finish() unregisters, so a finished
        // screen gets no more failure, network or server events.
        EventBus.getDefault().register(this);

        associationRecorded = 0;
        speedTestFinished = 0;
        wifiCheckInfo = new WifiCheckInfo();
        // The receiver listens for Wi-Fi state, network state, connectivity and supplicant
        // changes; the reconnect timing in onMessageEvent(NetworkStateRecord) depends on events
        // that come from this registration.
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            networkReceiver = new NetworkConnectChangedReceiver();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            registerReceiver(networkReceiver, intentFilter);
            receiverRegistered = true;
        }

        recyclerView.setVisibility(View.GONE);
        descriptionView.setText(ssid);
        downSpeedList = new ArrayList();
        uploadSpeedList = new ArrayList();
        // AP and shop details are requested only for a logged-in user on Wi-Fi; otherwise the
        // shop-name row is hidden and no request is made.
        if (LoginState.getInstance().isLogined() && WiFiUtiles.isConnectWifi(this)) {
            String bssid = WiFiUtiles.getInstance().getCurrentWifiInfo(this).getBSSID().replace(":", "");
            StringBuffer bssidStr = new StringBuffer(bssid);
            // Inserting at 8 before 4 keeps the first position valid: aa:bb:cc:dd:ee:ff loses its
            // colons to aabbccddeeff, then becomes aabbccdd-eeff and finally aabb-ccdd-eeff,
            // lowercased afterwards.
            bssidStr.insert(8, "-");
            bssidStr.insert(4, "-");
            // With no shops cached, the shop list is fetched first with the formatted BSSID; with
            // shops cached, the AP lookup is sent at once with them, in the same way as
            // queryApInfo.
            if (shops == null || shops.size() == 0) {
                String bssId = bssidStr.toString().toLowerCase();
                shops = new ArrayList();
                EngineeringMethods.getShopList(new ShopListObserver(this, bssId));
            } else {
                String bssId = bssidStr.toString().toLowerCase();
                RequestApInfoByBSSID requestApInfoByBSSID = new RequestApInfoByBSSID();
                requestApInfoByBSSID.setBSSID(bssId);
                requestApInfoByBSSID.setShops(shops);
                EngineeringMethods.getApInfoByBSSID(requestApInfoByBSSID, new ApInfoObserver(this));
            }

        } else {
            shopNameLayout.setVisibility(View.GONE);
        }

        // Built-in default server placed at index 0 of servers; startDownloadSpeedTest and the
        // upload timeout fall back to the same host and URL when a server's fields are blank.
        Server server1 = new Server();
        server1.setName("ExampleCorp");
        server1.setSponsor("ExampleCorp");
        server1.setHost("https://speedtest.example");
        server1.setUrl("https://speedtest.example/testspeed/upload");
        server1.setId("-1");
        servers = new ArrayList();
        servers.add(0, server1);
        // A non-cancellable progress overlay blocks the screen until the server list request
        // succeeds or fails; both callbacks dismiss it.
        hud1 = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.PIE_DETERMINATE)
                .setLabel(getString(R.string.oasis_speed_test_loading_update_server))
                .setCancellable(false)
                .setAnimationSpeed(3)
                .setDimAmount(0.5f);
        hud1.show();
        ApiMethods.getSpeedTestUrl(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                List<Server> serverList = (List<Server>) o;
                hud1.dismiss();
                servers.addAll(serverList);
                // On success the first fetched server, which sits at index 1 behind the built-in
                // one, becomes current (the built-in one when none came back), and its name and
                // sponsor fill the server label.
                currentServer = (Server) servers.get(servers.size() > 1 ? 1 : 0);
                String format = getString(R.string.oasis_speed_test_service);
                format = String.format(format, currentServer.getName() + "," + currentServer.getSponsor());
                speedServerText.setText(format);
            }

            @Override
            public void onError(Throwable e) {
                hud1.dismiss();
                servers.addAll(DomHelper.queryXML(NewWifiTestActivity.this));
                // On failure the servers from DomHelper.queryXML are appended, but the built-in
                // default at index 0 is the one selected.
                currentServer = (Server) servers.get(0);
                String format = getString(R.string.oasis_speed_test_service);
                format = String.format(format, currentServer.getName() + "," + currentServer.getSponsor());
                speedServerText.setText(format);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void finish() {
        // Teardown before closing: stop the background threads, drop every pending wifiHandler
        // message so no stage can start, unregister the receiver and EventBus, end the animation,
        // then set finished so running workers and late callbacks return early.
        LogUtil.d(TAG, "closeThread: ");
        if (speedTestThread != null && speedTestThread.isAlive()) {
            speedTestThread.interrupt();
        }
        if (securityThread != null && securityThread.isAlive()) {
            securityThread.interrupt();
        }
        if (arpThread != null && arpThread.isAlive()) {
            arpThread.interrupt();
        }
        // Passing null removes all callbacks and messages, including delayed ones such as 1107,
        // 1099 and the delayed 1004.
        wifiHandler.removeCallbacksAndMessages(null);
        speedHandler.removeCallbacksAndMessages(null);
        if (downloadTimer != null) {
            downloadTimer.clear();
        }
        if (uploadTimer != null) {
            uploadTimer.clear();
        }
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(networkReceiver);
        }
        EventBus.getDefault().unregister(this);
        animator.end();
        animator = null;
        wifiManager = null;
        running = false;
        finished = true;
        if (pingExecutor != null) {
            pingExecutor.shutdownNow();
        }
        if (pingWorkerExecutor != null) {
            pingWorkerExecutor.shutdownNow();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // While a check runs, back asks for confirmation and its button calls finish() to stop all
        // stages; when idle, back behaves normally.
        if (running) {
            ViewUtil.showNoticeDialog(this, getString(R.string.oasis_wifi_check_usre_back), true, v -> finish());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped, so rapid repeat taps cannot
        // start the check twice.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
        // Starting the check shows the result list and light line, locks the server picker so the
        // server cannot change mid-test, starts the animation and sets running before the first
        // stage, because every stage returns early while running is false.
        if (v.getId() == R.id.start_test) {
            recyclerView.setVisibility(View.VISIBLE);
            lightLineView.setVisibility(View.VISIBLE);
            speedServerLayout.setClickable(false);
            speedServerImage.setVisibility(View.GONE);
            animator.start();
            running = true;
            startBasicInfoCollection();
        }
        // Opens the server list with all servers and the current server's id; the choice comes
        // back as a SpeedEvent handled in onMessageEvent(SpeedEvent).
        if (v.getId() == R.id.speed_test_net_server) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(SPEED_SERVERS, servers);
            bundle.putString(SPEED_SERVERID, currentServer.getId());
            Intent intent = new Intent(this, SpeedServersActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClickListener(int position, WiFiTestItemBean wiFiTestItemBean) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        // Any row opens the same detail screen and passes it the whole wifiCheckInfo collected so
        // far; the position and item are not used.
        Intent intent = new Intent(this, NewWifiTestDesActivity.class);
        intent.putExtra("new_wifi_test_des", wifiCheckInfo);
        startActivity(intent);
    }

    // 更新底部检测项状态列表
    public final void updateCheckItem(NotifyItemBean notifyItemBean) {
        // Steps are 1-based; step 1 maps to row 0, and steps with no row in itemList are ignored. Steps 1
        // and 2 share the signal image and text, step 3 uses speed, and higher steps use security.
        // Status 2 selects the finished wording and any other value the in-progress wording. The
        // text becomes the current SSID followed by that phrase.
        if (finished) {
            return;
        }
        int index = notifyItemBean.getStep() - 1;
        if (index >= itemList.size() || index < 0) {
            return;
        }
        int itemStatus = notifyItemBean.getStepStatus();
        String desc = ssid + " ";
        if (index < 2) {
            progressImage.setImageResource(R.mipmap.new_wifi_test_top_progress_xhqd_img);
            desc += (itemStatus == 2) ?
                    getString(R.string.oasis_wifi_check_xinhao_check_finish) :
                    getString(R.string.oasis_wifi_check_xinhao_checking);
        } else if (index == 2) {
            progressImage.setImageResource(R.mipmap.new_wifi_test_top_progress_speed_img);
            desc += (itemStatus == 2) ?
                    getString(R.string.oasis_wifi_check_sudu_check_finish) :
                    getString(R.string.oasis_wifi_check_sudu_checking);
        } else {
            progressImage.setImageResource(R.mipmap.new_wifi_test_top_progress_wlaq_img);
            desc += (itemStatus == 2) ?
                    getString(R.string.oasis_wifi_check_anquan_check_finish) :
                    getString(R.string.oasis_wifi_check_anquan_checking);
        }
        descriptionView.setText(desc);
        // The bean in itemList is changed in place and the whole adapter is refreshed, so the
        // shown row follows the latest NotifyItemBean for that step.
        WiFiTestItemBean wiFiTestItemBean = itemList.get(index);
        wiFiTestItemBean.setItemStatus(itemStatus);
        wiFiTestItemBean.setImageLevel(notifyItemBean.getImageLevel());
        wiFiTestItemBean.setValueStr(notifyItemBean.getValueStr());
        wiFiTestItemBean.setScore(notifyItemBean.getScore());
        wiFiTestItemBean.setDescription(notifyItemBean.getDescription());
        adapter.notifyDataSetChanged();
    }

    // wifi基础信息收集
    public final void startBasicInfoCollection() {
        // Step 1 is marked in progress on the UI thread, and only while the check is still
        // running, because this method also does blocking lookups afterward.
        runOnUiThread(() -> {
            if (finished || !running) {
                return;
            }
            updateCheckItem(new NotifyItemBean(1, 1,
                    0, "", 0, ""));
        });
        // Records the local start time as hours, minutes and seconds, for example 14:05:09.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String startTime = dateFormat.format(new Date());
        wifiCheckInfo.setTime(startTime);

        String ssid = WiFiUtiles.getInstance().getCurrentWifiSSID(this);
        if (TextUtils.isEmpty(ssid)) {
            wifiCheckInfo.setSsid(getString(R.string.hidden_ssid));
        } else {
            wifiCheckInfo.setSsid(ssid);
        }
        // The base score starts at 10 and loses 2 for each unknown among the local IP (here), the
        // public IP and the operator (case 1001), so it ends between 4 and 10.
        baseScore = 10;

        String bssid = WiFiUtiles.getInstance().getCurrentWifiBSSID(this);
        wifiCheckInfo.setBssid(bssid);
        wifiCheckInfo.setBrand(ResourceUtils.getBrand(this, bssid));

        String localIp = WiFiUtiles.getInstance().getLocalIp(this);
        if (TextUtils.isEmpty(localIp)) {
            baseScore = baseScore - 2;
            wifiCheckInfo.setLocalIp(getString(R.string.single_point_unknown));
        } else {
            wifiCheckInfo.setLocalIp(localIp);
        }
        wifiCheckInfo.setPhone(Build.MODEL);

        List<String> resultList = new ArrayList<>();
        // The public-IP and operator lookups are network calls, so they run on a new thread and
        // hand a two-element list to case 1001; that case then starts signal sampling, so this
        // message is what moves the check on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String publicIp = ApiMethods.getNetIp();
                String operatorName = getString(R.string.single_point_unknown);
                if (TextUtils.isEmpty(publicIp)) {
                    String ipStr = getString(R.string.single_point_unknown);
                    resultList.add(ipStr);
                    resultList.add(operatorName);
                    Message message = new Message();
                    message.what = 1001;
                    message.obj = resultList;
                    wifiHandler.sendMessage(message);
                } else {
                    String result = ApiMethods.getIPInfo(publicIp);
                    // If the IP-info reply is empty or fails to parse as an IpBean, the raw public
                    // IP is kept with an unknown operator, and the operator alone then costs 2
                    // points in case 1001.
                    if (!TextUtils.isEmpty(result)) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                IpBean ipBean = new Gson().fromJson(result, IpBean.class);
                                resultList.add(ipBean.getIp());
                                resultList.add(ipBean.getIsp());
                            } catch (Exception e) {
                                resultList.add(publicIp);
                                resultList.add(operatorName);
                            }
                        } else {
                            resultList.add(publicIp);
                            resultList.add(operatorName);
                        }
                    } else {
                        resultList.add(publicIp);
                        resultList.add(operatorName);
                    }
                    Message message = new Message();
                    message.what = 1001;
                    message.obj = resultList;
                    wifiHandler.sendMessage(message);
                }
            }
        }).start();

    }

    //收集信号强度采样
    public static void collectSignalSamples(NewWifiTestActivity activity) {
        // Reads the RSSI 50 times, 100 ms apart starting at once, so about five seconds; the Rx
        // chain delivers each tick on the main thread, where samples are added to a list touched
        // by no other thread.
        ArrayList<Integer> signalSamples = new ArrayList<>();
        Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .take(50)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        WifiInfo wifiInfo = WiFiUtiles.getInstance().getCurrentWifiInfo(activity);
                        signalSamples.add(wifiInfo.getRssi());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        Message message = new Message();
                        message.what = 1002;
                        int signalAverage = 0;
                        for (int i = 0; i < signalSamples.size(); i++) {
                            signalAverage = signalAverage + signalSamples.get(i);
                        }
                        // The integer average of exactly 50 samples goes to case 1002; samples
                        // summing to -3100 give -62.
                        message.obj = signalAverage / signalSamples.size();
                        activity.wifiHandler.sendMessage(message);
                    }
                });
    }

    // wifi信道干扰排查
    public final void checkChannelInterference() {
        // Step 2: the current channel comes from the connection frequency, and any channel above
        // 13 is labelled 5 GHz and anything else 2.4 GHz.
        if (finished || !running) {
            return;
        }
        updateCheckItem(new NotifyItemBean(2, 1, 0,
                "", 0, ""));
        WifiInfo wifiInfo = WiFiUtiles.getInstance().getCurrentWifiInfo(this);
        int channel = WiFiUtiles.getChannelByFrequency(wifiInfo.getFrequency());
        String frequency = "2.4";
        if (channel > 13) {
            frequency = "5";
        }
        String bssid = wifiInfo.getBSSID();
        wifiCheckInfo.setChannel(channel + "");
        wifiCheckInfo.setFequency(frequency);
        final String bssid1 = bssid;
        new Thread(() -> {
            // The scan runs on its own thread. The result is a list of per-channel buckets for the
            // band group of the current channel. Case 1003 then counts the neighbours in the
            // current channel's bucket.
            List<List<AreaApBean>> lists = new ArrayList<>();
            List<AreaApBean> wifiList = WiFiUtiles.getInstance().getScanResult(this);
            for (AreaApBean scanBean : wifiList) {
                int channelInner = Integer.parseInt(scanBean.getChannel());
                // Buckets are created on the first matching AP and only for the current channel's
                // group, and a scanned AP is filed only when it is in the same group; APs in other
                // groups are skipped.
                if (channel < 14 && channelInner < 14) {
                    if (lists.size() == 0) {
                        for (int i = 0; i < 13; i++) {
                            List list = new ArrayList();
                            lists.add(list);
                        }
                    }
                    // The connected AP itself is left out by comparing its BSSID with the scan
                    // entry's MAC, so only neighbours count as interference.
                    if (!bssid1.equals(scanBean.getMac())) {
                        lists.get(channelInner - 1).add(scanBean);
                    }
                } else if (35 < channel && channel < 65 &&
                        35 < channelInner && channelInner < 65) {
                    if (lists.size() == 0) {
                        for (int i = 0; i < 8; i++) {
                            List list = new ArrayList();
                            lists.add(list);
                        }
                    }
                    // Channels 36 to 64 step by 4 into 8 buckets; channel 44 goes to (44 - 36) / 4
                    // = 2.
                    int channelInnerIndex = (channelInner - 36) / 4;
                    if (!bssid1.equals(scanBean.getMac())) {
                        lists.get(channelInnerIndex).add(scanBean);
                    }
                } else if (148 < channel && channel < 166 &&
                        148 < channelInner && channelInner < 166) {
                    if (lists.size() == 0) {
                        for (int i = 0; i < 5; i++) {
                            List list = new ArrayList();
                            lists.add(list);
                        }
                    }
                    // Channels 149 to 165 step by 4 into 5 buckets; channel 157 goes to (157 -
                    // 149) / 4 = 2.
                    int channelInnerIndex = (channelInner - 149) / 4;
                    if (!bssid1.equals(scanBean.getMac())) {
                        lists.get(channelInnerIndex).add(scanBean);
                    }
                }
            }
            WifiCheckRunChannelListBean bean = new WifiCheckRunChannelListBean();
            bean.setChannel(channel);
            bean.setWifiCheckChannelList(lists);
            // If no AP matched, the list stays empty and case 1003 treats the channel as free of
            // interference.
            Message msg = new Message();
            msg.what = 1003;
            msg.obj = bean;
            wifiHandler.sendMessage(msg);
        }).start();
    }

    //网关连通检测
    public static void checkGatewayConnect(NewWifiTestActivity activity) {
        // Step 3 starts with the gateway check. A missing gateway skips the ping, gives a score of
        // 0 and sends latency -1 straight to case 1007. Otherwise the PingThread result reaches
        // case 1103 and then handlePingResult.
        if (activity.finished || !activity.running) {
            return;
        }
        activity.updateCheckItem(new NotifyItemBean(3,
                1, 0, "", 0, ""));
        String gateway = WiFiUtiles.getInstance().getCurrentGateway(activity);
        Message message = new Message();
        message.what = 1007;

        if (TextUtils.isEmpty(gateway)) {
            message.obj = "-1";
            activity.gateWayConnectScore = 0;
            activity.wifiHandler.sendMessage(message);
        } else {
            // Standard ping options: 20 packets of 100 data bytes, 0.2 s apart, each waiting up to
            // 1 s for a reply.
            pingCommand = "ping -i 0.2 -W 1 -c 20 -s 100 " + gateway;
            pingWhat = 1103;
            PingThread thread = activity.new PingThread();
            thread.start();
        }
        // The gateway is recorded even when empty.
        activity.wifiCheckInfo.setGateWay(gateway);

    }

    //解析ping结果：丢包率、延迟时间
    public static void handlePingResult(NewWifiTestActivity activity, ArrayList resultList, boolean checkDns, int message) {
        // Turns ping output into a connectivity score (gateway or DNS, chosen by checkDns) and a
        // latency string, then posts that latency under the given message code. No output scores
        // 1. A single line containing unknown, or a last line with fewer than five slash fields,
        // scores 2. Packet loss scores 7, and a clean run scores 10 under 80 ms average or 7
        // otherwise.
        String latency = "-1";
        if (resultList != null && resultList.size() > 0) {
            String lastLine = (String) resultList.get(resultList.size() - 1);
            // A lone line mentioning unknown is taken as a failed host lookup.
            if (resultList.size() == 1 && lastLine.contains("unknown")) {
                fenbevel.shophealth.LogHelper.logMessage("ping addr: ", lastLine, TAG);
                if (checkDns) {
                    activity.dnsConnectScore = 2;
                } else {
                    activity.gateWayConnectScore = 2;
                }
            } else {
                // The last line is the round-trip summary. In rtt min/avg/max/mdev =
                // 1.2/2.3/3.4/0.5 ms, splitting on slashes puts the average, 2.3, at index 4.
                String[] datas = lastLine.split("/");
                if (datas.length < 5) {
                    for (String data : datas) {
                        LogUtil.d(TAG, "ping dns: " + datas.length + "   " + data);
                    }
                    if (checkDns) {
                        activity.dnsConnectScore = 2;
                    } else {
                        activity.gateWayConnectScore = 2;
                    }
                } else {
                    // latency is set from this point, so every message sent after this branch
                    // carries the average instead of -1.
                    latency = datas[4];
                    if (resultList.size() > 2) {
                        String lossRate = (String) resultList.get(resultList.size() - 2);
                        // The second-to-last line is the packet line. In 20 packets transmitted,
                        // 20 received, 0% packet loss, the text before % packet loss, split on
                        // commas, ends in " 0", which trims to a loss of 0.
                        String[] strings = lossRate.split("% packet loss");
                        if (strings.length > 1) {
                            String[] strings2 = strings[0].split(",");
                            LogUtil.d(TAG, "pingResult: " + strings[0]);
                            lossRate = strings2[strings2.length - 1];
                            fenbevel.shophealth.LogHelper.logMessage("pingResult: ", lossRate, TAG);
                            // If the loss figure cannot be parsed, it stays 100, which counts as
                            // loss and scores 7.
                            int rate = 100;
                            try {
                                rate = Integer.parseInt(lossRate.trim());
                            } catch (Exception e) {
                            }
                            LogUtil.d(TAG, "lossRate: " + rate);
                            // Any loss at all caps the score at 7 whatever the latency; the loss
                            // percentage is stored for the detail screen.
                            if (rate > 0) {
                                if (checkDns) {
                                    activity.dnsConnectScore = 7;
                                    activity.wifiCheckInfo.setDnsloss(rate + "%");
                                } else {
                                    activity.gateWayConnectScore = 7;
                                    activity.wifiCheckInfo.setGateWayloss(rate + "%");
                                }
                            } else {
                                // With no loss, an average of 12.5 ms scores 10 and 95.0 ms scores
                                // 7.
                                float latencyFloat = Float.parseFloat(datas[4]);
                                if (latencyFloat < 80) {
                                    if (checkDns) {
                                        activity.dnsConnectScore = 10;
                                        activity.wifiCheckInfo.setDnsloss(rate + "%");
                                    } else {
                                        activity.gateWayConnectScore = 10;
                                        activity.wifiCheckInfo.setGateWayloss(rate + "%");
                                    }
                                } else {
                                    if (checkDns) {
                                        activity.wifiCheckInfo.setDnsloss(rate + "%");
                                        activity.dnsConnectScore = 7;
                                    } else {
                                        activity.gateWayConnectScore = 7;
                                        activity.wifiCheckInfo.setGateWayloss(rate + "%");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // An empty or null list means the ping produced no output, the lowest score short of
            // the 0 given for a missing address.
            if (checkDns) {
                activity.dnsConnectScore = 1;
            } else {
                activity.gateWayConnectScore = 1;
            }
        }

        // Always posted, so the chain moves on whatever the outcome; a skipped loss line leaves
        // the score from an earlier state but still sends the latency.
        Message wifiMessage = new Message();
        wifiMessage.what = message;
        wifiMessage.obj = latency;
        activity.wifiHandler.sendMessage(wifiMessage);
    }

    //DNS检测
    public static void checkDnsConnect(NewWifiTestActivity activity) {
        // Same pattern as the gateway check: no DNS address gives a score of 0, an unknown label
        // and latency -1 sent straight to case 1006; otherwise the ping result arrives as 1102.
        String dns = WiFiUtiles.getInstance().getCurrentDns(activity);
        Message message = new Message();
        message.what = 1006;

        if (TextUtils.isEmpty(dns)) {
            activity.dnsConnectScore = 0;
            message.obj = "-1";
            activity.wifiCheckInfo.setDns(activity.getString(R.string.single_point_unknown));
            activity.wifiHandler.sendMessage(message);
        } else {
            activity.wifiCheckInfo.setDns(dns);
            pingCommand = "ping -i 0.2 -W 1 -c 20 -s 100 " + dns;
            pingWhat = 1102;
            PingThread thread = activity.new PingThread();
            thread.start();
        }


    }

    // 外网连通检测
    public static void startWebAssociationCheck(NewWifiTestActivity activity) {
        // Loads a fixed public web page in the first hidden WebView. onPageFinished posts 1005
        // with -1 whatever happens, so this step only moves the chain on; case 1005 turns -1 into
        // 0 before the second load.
        ViewUtil.setWebView(activity.firstWebView, false);
        activity.firstWebView.loadUrl("http://www.baidu.com");
        activity.firstWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Message message = new Message();
                message.what = 1005;
                message.obj = -1l;
                activity.wifiHandler.sendMessage(message);
            }
        });
    }

    // 第二次外网连通检测
    public static void startSecondWebAssociationCheck(NewWifiTestActivity activity, long result) {
        // Second page load in the other WebView; the result passed in is sent back with 10052 when
        // the page finishes, and case 10052 scores it.
        activity.webAssociation2Started = false;
        ViewUtil.setWebView(activity.secondWebView, false);
        activity.secondWebView.loadUrl("http://www.baidu.com");
        activity.secondWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Message message = new Message();
                message.what = 10052;
                message.obj = result;
                activity.wifiHandler.sendMessage(message);
            }
        });
    }

    //启动ARP检测线程
    public final void startArpCheck() {
        // ARP inspection sends probes and sleeps, so it runs on its own thread, kept in arpThread
        // so finish() can interrupt it.
        arpThread = new Thread(this::checkArpSpoofing);
        arpThread.start();
    }

    //安全防护检测
    public final void runSecurityCheck() {
        // Step 4: marks security in progress, then finds the connected AP in a scan on
        // securityThread; when Wi-Fi is not connected, the thread does nothing and no 1009
        // follows.
        if (finished || !running) {
            return;
        }
        updateCheckItem(new NotifyItemBean(4,
                1, 0, "", 0, ""));
        securityThread = new Thread(() -> {
            if (WiFiUtiles.isConnectWifi(this)) {
                findCurrentAp(false);
            }
        });
        securityThread.start();
    }

    // 扫描直到找到当前连接的AP
    public final void findCurrentAp(boolean found) {
        // Rescans until a scan returns entries, then looks for the entry whose MAC equals the
        // current BSSID and posts it as 1009; full scans repeat until the AP is found or the
        // thread is interrupted.
        while (!found && !Thread.currentThread().isInterrupted()) {
            List<AreaApBean> list = WiFiUtiles.getInstance().getScanResult(this);
            // getScanResult is called again and again with no pause until it returns at least one
            // AP or the thread is interrupted.
            while (list.size() == 0 && !Thread.currentThread().isInterrupted()) {
                list = WiFiUtiles.getInstance().getScanResult(this);
            }
            boolean isFound = false;
            String bssid = WiFiUtiles.getInstance().getCurrentWifiBSSID(this);
            if (!TextUtils.isEmpty(bssid)) {
                for (AreaApBean result : list) {
                    if (TextUtils.isEmpty(result.getMac())) {
                        continue;
                    }
                    if (result.getMac().equals(bssid)) {
                        isFound = true;
                        Message message = new Message();
                        message.what = 1009;
                        message.obj = result;
                        wifiHandler.sendMessage(message);
                        break;
                    }
                }
            }
            // With isFound true the loop ends.
            found = isFound;
        }
    }

    //wifi handler 类
    public Handler wifiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case is one stage of the check. Cases that start new work first return when
            // finished is set or running is cleared. 1102 and 1103 are not gated, but they only
            // send on to 1006 and 1007, which are. Timeout and save cases (1101, 1107, 1099) run
            // whatever those flags say.
            switch (msg.what) {
                case 1101:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_TIMEOUT");
                    // A 1101 message carries a delay marker in obj: 20 ends a pending association
                    // wait and 30 ends a pending speed test.
                    int delayTime = (Integer) msg.obj;
                    Message stageResultMessage = new Message();
                    // For 20, sends association -1 (score 0) unless a reconnect event already sent
                    // a result; associationRecorded makes the two paths exclusive.
                    if (delayTime == 20
                            && associationRecorded == 0) {
                        associationRecorded = 1;
                        stageResultMessage.what = 1004;
                        stageResultMessage.obj = -1l;
                        wifiHandler.sendMessage(stageResultMessage);
                    }
                    // For 30, closes the test socket off the main thread, as closing may block,
                    // and sends an upload result of -1, so case 10081 marks both speeds failed.
                    if (delayTime == 30
                            && speedTestFinished == 0) {
                        stageResultMessage.obj = new BigDecimal("-1");
                        stageResultMessage.what = 10081;
                        new Thread(() -> speedTestSocket.closeSocket()).start();
                        wifiHandler.sendMessage(stageResultMessage);
                    }
                    break;
                case 1001:
                    // Missing or null entries fall back to the unknown label, and each unknown
                    // costs 2 points; with both unknown the base score falls by 4, for example
                    // from 10 to 6.
                    List<String> resultList = (List<String>) msg.obj;
                    String ips = getString(R.string.single_point_unknown);
                    String isp = getString(R.string.single_point_unknown);
                    if (resultList != null) {
                        ips = resultList.get(0);
                        isp = resultList.get(1);
                        if (ips == null) {
                            ips = getString(R.string.single_point_unknown);
                        }
                        if (isp == null) {
                            isp = getString(R.string.single_point_unknown);
                        }
                    }
                    if (ips.equals(getString(R.string.single_point_unknown))) {
                        baseScore = baseScore - 2;
                    }
                    if (isp.equals(getString(R.string.single_point_unknown))) {
                        baseScore = baseScore - 2;
                    }
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_BASE  baseScore" + baseScore);
                    wifiCheckInfo.setNetIp(ips);
                    wifiCheckInfo.setNetworkOperatorName(isp);
                    // Starting signal sampling here is what moves the chain from step 1 basic info
                    // to the signal average.
                    collectSignalSamples(NewWifiTestActivity.this);
                    break;
                case 1002:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_AVERAGE_SIGNAL");
                    if (finished || !running) {
                        return;
                    }
                    String ipsignal;
                    // The boxed Integer average from collectSignalSamples.
                    int signalAvg = (int) msg.obj;
                    wifiCheckInfo.setAverageSignal(signalAvg + "");
                    int rssi_average = signalAvg;
                    // The platform maps RSSI into levels 0 to 3. Level 0 scores 2 and level 1
                    // scores 7; levels 2, 3 and anything else score 10. The level also picks the
                    // row status (1 only for level 0), the icon level (1 to 4) and the text.
                    int rssiLevel_average = WifiManager.calculateSignalLevel(rssi_average, 4);
                    int bignalScore;
                    int signalLevel;
                    switch (rssiLevel_average) {
                        case 0:
                            averageSignalScore = 2;
                            bignalScore = 1;
                            signalLevel = 1;
                            ipsignal = getString(R.string.wifi_rrsi_level_1);
                            break;
                        case 1:
                            averageSignalScore = 7;
                            bignalScore = 2;
                            signalLevel = 2;
                            ipsignal = getString(R.string.wifi_rrsi_level_2);
                            break;
                        case 2:
                            averageSignalScore = 10;
                            bignalScore = 2;
                            signalLevel = 3;
                            ipsignal = getString(R.string.wifi_rrsi_level_3);
                            break;
                        case 3:
                            averageSignalScore = 10;
                            bignalScore = 2;
                            signalLevel = 4;
                            ipsignal = getString(R.string.wifi_rrsi_level_4);
                            break;
                        default:
                            averageSignalScore = 10;
                            bignalScore = 2;
                            signalLevel = 4;
                            ipsignal = getString(R.string.wifi_rrsi_level_4);
                            break;
                    }
                    wifiCheckInfo.setAverageSignalState(ipsignal);
                    // Marks step 1 finished with the average in dBm, for example -62dBm, and then
                    // starts the channel stage.
                    updateCheckItem(new NotifyItemBean(1,
                            2, bignalScore,
                            signalAvg + "dBm", signalLevel, ipsignal));
                    checkChannelInterference();
                    break;
                case 1003:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_CHANNEL");
                    if (finished || !running) {
                        return;
                    }
                    WifiCheckRunChannelListBean channelListBean = (WifiCheckRunChannelListBean) msg.obj;
                    wifiCheckInfo.setWifiCheckRunChannelListBean(channelListBean);
                    int channel = channelListBean.getChannel();
                    // Finds the current channel's bucket with the same arithmetic as
                    // checkChannelInterference: channel 6 is bucket 5, channel 44 bucket 2 and
                    // channel 157 bucket 2.
                    int channelIndex = 0;
                    if (channel < 14) {
                        channelIndex = channel - 1;
                    } else if (35 < channel && channel < 65) {
                        channelIndex = (channel - 36) / 4;
                    } else if (148 < channel && channel < 166) {
                        channelIndex = (channel - 149) / 4;
                    }
                    int state = 2;
                    int channelNumIgnoreLowSignal = 0;
                    String channelStr;
                    if (channelListBean.getWifiCheckChannelList() != null &&
                            channelListBean.getWifiCheckChannelList().size() > 0) {
                        // Reads only the current channel's bucket; other buckets were filled but
                        // do not affect the score.
                        List<AreaApBean> itemChannelList = channelListBean.getWifiCheckChannelList().get(channelIndex);
                        for (AreaApBean scanBean : itemChannelList) {
                            int dbm = scanBean.getDbm();
                            // Only neighbours stronger than -55 dBm count as strong: -50 counts,
                            // -70 does not.
                            if (dbm > -55) {
                                ++channelNumIgnoreLowSignal;
                            }
                        }
                        // More than two strong neighbours scores 0 with heavy interference;
                        // otherwise fewer than 10 neighbours of any strength scores 10, and 10 or
                        // more scores 7 with mild interference. Three neighbours at -50 dBm
                        // therefore score 0.
                        if (channelNumIgnoreLowSignal > 2) {
                            channelScore = 0;
                            state = 1;
                            channelStr = getString(R.string.dialog_greatly_interfere_disturb);
                            wifiCheckInfo.setCheckChannelState(getString(R.string.dialog_greatly_interfere_disturb));
                        } else if (itemChannelList.size() < 10) {
                            channelScore = 10;
                            channelStr = getString(R.string.dialog_no_interference);
                            wifiCheckInfo.setCheckChannelState(getString(R.string.dialog_no_interference));
                        } else {
                            channelScore = 7;
                            state = 1;
                            channelStr = getString(R.string.dialog_mild_interference);
                            wifiCheckInfo.setCheckChannelState(getString(R.string.dialog_mild_interference));
                        }
                    } else {
                        channelScore = 10;
                        channelStr = getString(R.string.dialog_no_interference);
                        wifiCheckInfo.setCheckChannelState(getString(R.string.dialog_no_interference));
                    }
                    updateCheckItem(new NotifyItemBean(2, 2, state, channelStr, 0, ""));
                    // Marking step 2 finished and starting the gateway ping moves the chain into
                    // the connectivity stages.
                    checkGatewayConnect(NewWifiTestActivity.this);
                    break;
                case 1004:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_ASSOCIATION");
                    if (finished || !running) {
                        return;
                    }
                    // -1 means no reconnect was seen before the 20 timeout and scores 0; otherwise
                    // half the disconnect-to-connect gap scores 10 below 5000 ms and 7 from there
                    // up.
                    long associationResult = (long) msg.obj;
                    if (associationResult == -1) {
                        wifiCheckInfo.setPhoneAssociation("-1");
                        associationScore = 0;
                    } else {
                        if (associationResult < 5000) {
                            associationScore = 10;
                        } else {
                            associationScore = 7;
                        }
                        wifiCheckInfo.setPhoneAssociation(associationResult + "");
                    }
                    associationPending = false;
                    // The LAN device scan starts only once an association result exists; its
                    // device count later arrives as 1108.
                    initAreaIp();
                    break;
                case 1007:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_GATEWAY_CONNECT");
                    if (finished || !running) {
                        return;
                    }
                    String gateWayConnect = (String) msg.obj;
                    wifiCheckInfo.setGateWayConnect(gateWayConnect);
                    // The gateway latency is stored as a string (-1 for failure), and the DNS
                    // check is chained next.
                    checkDnsConnect(NewWifiTestActivity.this);
                    break;
                case 1006:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_DNS_CONNECT");
                    if (finished || !running) {
                        return;
                    }
                    String dnsConnect = (String) msg.obj;
                    fenbevel.shophealth.LogHelper.logMessage("handleMessage: ", dnsConnect, TAG);
                    wifiCheckInfo.setDnsConnect(dnsConnect);
                    startWebAssociationCheck(NewWifiTestActivity.this);
                    break;
                case 1005:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_WEB_ASSOCIATION");
                    if (finished || !running) {
                        return;
                    }
                    // Drops any queued duplicate 1005 from a repeated onPageFinished, so the
                    // second load normally starts once.
                    wifiHandler.removeMessages(1005);
                    webAssociationStarted = true;
                    long result = (long) msg.obj;
                    if (result == -1) {
                        // The first load always reports -1, which is turned into 0 here, so the
                        // second stage always starts with 0 elapsed.
                        result = 0;
                    }
                    startSecondWebAssociationCheck(NewWifiTestActivity.this, result);
                    break;
                case 10052:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_WEB_ASSOCIATION_2");
                    if (finished || !running) {
                        return;
                    }
                    wifiHandler.removeMessages(10052);
                    webAssociation2Started = true;
                    LogUtil.d(TAG, "CHECK_STAGE_WEB_ASSOCIATION_2: " + webAssociation2Started);
                    long webAssociation2Result = (long) msg.obj;
                    if (webAssociation2Result == -1) {
                        wifiCheckInfo.setWebAssociation("-1");
                        webAssociationScore = 0;
                    } else {
                        // A web result below 6000 scores 10, 6000 and above 7, and -1 scores 0
                        // with the failure marker stored; the result coming from case 1005 is 0
                        // and so scores 10.
                        if (webAssociation2Result < 6000) {
                            webAssociationScore = 10;
                        } else {
                            webAssociationScore = 7;
                        }
                        wifiCheckInfo.setWebAssociation(webAssociation2Result + "");
                    }

                    // The download test is started from here, which makes web reachability the
                    // last connectivity stage before speed.
                    startDownloadSpeedTest(NewWifiTestActivity.this);
                    break;
                case 1008:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_DOWNSPEED");

                    if (finished || !running) {
                        return;
                    }
                    BigDecimal bigDecimal = (BigDecimal) msg.obj;
                    // 1008 only scores and stores the first download speed; the upload test has
                    // already been started by speedHandler, and the next stage waits for its
                    // result in 10081.
                    DecimalFormat df = new DecimalFormat("0.0");
                    downSpeed = bigDecimal.floatValue();
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_DOWNSPEED speedDown = " + downSpeed);
                    // Download speed bands: 2 and up scores 10, 1 to under 2 scores 8, 0.5 to
                    // under 1 scores 6, above 0 to under 0.5 scores 4, and 0 or below scores 0;
                    // 1.5 scores 8.
                    if (downSpeed >= 2) {
                        speedTestScore = 10;
                    } else if (downSpeed >= 1 && downSpeed < 2) {
                        speedTestScore = 8;
                    } else if (downSpeed >= 0.5 && downSpeed < 1) {
                        speedTestScore = 6;
                    } else if (downSpeed > 0 && downSpeed < 0.5) {
                        speedTestScore = 4;
                    } else {
                        speedTestScore = 0;
                    }
                    // A speed is stored only at score 6 or more, to one decimal (1.46 becomes
                    // 1.5); lower results are left for the retry to replace.
                    if (speedTestScore >= 6) {
                        wifiCheckInfo.setDownSpeed(df.format(bigDecimal.floatValue()));
                    }
                    break;
                case 10081:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_UPLOADSPEED");
                    if (finished || !running) {
                        return;
                    }
                    // Removes any pending 1101, so a 30 marker cannot also fire once the upload
                    // result is in.
                    wifiHandler.removeMessages(1101);
                    BigDecimal bigDecimalUpload = (BigDecimal) msg.obj;
                    uploadSpeed = bigDecimalUpload.floatValue();
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_UPLOADSPEED uploadSpeed = " + (bigDecimalUpload.intValue()));
                    // An upload of -1, for example from the 30 timeout, fails the whole speed
                    // test: both speeds become -1 and the score 0.
                    if (bigDecimalUpload.intValue() == -1) {
                        wifiCheckInfo.setDownSpeed("-1");
                        wifiCheckInfo.setUploadSpeed("-1");
                        speedTestScore = 0;
                    } else {
                        DecimalFormat df1 = new DecimalFormat("0.0");
                        if (speedTestScore >= 6)
                            wifiCheckInfo.setUploadSpeed(df1.format(uploadSpeed));
                    }

                    // 1104 decides whether the first result is final or a retry is needed.
                    wifiHandler.sendEmptyMessage(1104);
                    break;

                case 1105:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_DOWNSPEED_RENEW");

                    if (finished || !running) {
                        return;
                    }
                    BigDecimal bigDecimalDownload = (BigDecimal) msg.obj;
                    DecimalFormat df_download = new DecimalFormat("0.0");
                    downSpeedRenew = bigDecimalDownload.floatValue();
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_DOWNSPEED_RENEW speedDown1 =" + downSpeedRenew);
                    // The retry download is scored into uploadSpeedScore with the same bands as
                    // case 1008: 2 and up gives 10, down to 4 above 0, and 0 otherwise.
                    uploadSpeedScore = 0;
                    if (downSpeedRenew >= 2) {
                        uploadSpeedScore = 10;
                    } else if (downSpeedRenew >= 1 && downSpeedRenew < 2) {
                        uploadSpeedScore = 8;
                    } else if (downSpeedRenew >= 0.5 && downSpeedRenew < 1) {
                        uploadSpeedScore = 6;
                    } else if (downSpeedRenew > 0 && downSpeedRenew < 0.5) {
                        uploadSpeedScore = 4;
                    }

                    // The better of the two downloads wins: a non-zero first score above the retry
                    // score keeps the first speed; otherwise the retry's score and speed replace
                    // it. A first score of 4 and a retry of 1.2 (score 8) store 1.2 and score 8.
                    if (speedTestScore != 0
                            && speedTestScore > uploadSpeedScore)
                        wifiCheckInfo.setDownSpeed(df_download.format(downSpeed));
                    else {
                        speedTestScore = uploadSpeedScore;
                        wifiCheckInfo.setDownSpeed(df_download.format(downSpeedRenew));
                    }
                    break;
                case 1106:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_UPLOADSPEED_RENEW");

                    // The retry result or its forced failure removes the pending 1107 timeout, so
                    // only one 1106 is handled per retry.
                    wifiHandler.removeMessages(1107);
                    if (finished || !running) {
                        return;
                    }
                    BigDecimal bigDecimalUpload1 = (BigDecimal) msg.obj;
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_UPLOADSPEED_RENEW  uploadSpeed1 =" + bigDecimalUpload1.floatValue());
                    DecimalFormat df1 = new DecimalFormat("0.0");
                    String speedResult = "";
                    int iconType = 0;
                    int uploadSpeedScoreTemp = 0;
                    // -1 means the retry upload timed out or failed: upload becomes -1, and
                    // download becomes -1 too unless the retry download scored and a speed was
                    // stored.
                    if (bigDecimalUpload1.intValue() == -1) {
                        if (uploadSpeedScore == 0
                                || TextUtils.isEmpty(wifiCheckInfo.getDownSpeed())) {
                            wifiCheckInfo.setDownSpeed("-1");
                        }
                        wifiCheckInfo.setUploadSpeed("-1");
                    } else {
                        // If speed still scores 0 and the first upload was faster than the retry,
                        // the first upload is kept and the score is taken from the retry download;
                        // otherwise the retry upload is stored.
                        if (speedTestScore == 0
                                && uploadSpeed > bigDecimalUpload1.floatValue()) {
                            wifiCheckInfo.setUploadSpeed(df1.format(uploadSpeed));
                            speedTestScore = uploadSpeedScore;
                        } else {
                            wifiCheckInfo.setUploadSpeed(df1.format(bigDecimalUpload1.floatValue()));
                        }
                    }

                    // The row label and icon follow the retry download score: 0 failure, 4
                    // slowest, 6 slow, 8 common and 10 good, with icons 0 to 4.
                    uploadSpeedScoreTemp = uploadSpeedScore;
                    switch (uploadSpeedScoreTemp) {
                        case 0:
                            speedResult = getString(R.string.oasis_app_failure);
                            iconType = 0;
                            break;
                        case 4:
                            speedResult = getString(R.string.oasis_wifi_check_speed_slowest);
                            iconType = 1;
                            break;
                        case 6:
                            speedResult = getString(R.string.oasis_wifi_check_speed_slow);
                            iconType = 2;
                            break;
                        case 8:
                            speedResult = getString(R.string.oasis_wifi_check_speed_common);
                            iconType = 3;
                            break;
                        case 10:
                            speedResult = getString(R.string.oasis_wifi_check_speed_good);
                            iconType = 4;
                            break;

                    }
                    // The row shows the retry download in Mbps and is marked good only when
                    // speedTestScore is above 8; the security stage follows.
                    updateCheckItem(new NotifyItemBean(3,
                            2,
                            speedTestScore > 8 ? 2 : 1,
                            df1.format(downSpeedRenew) + "Mbps",
                            iconType, speedResult));
                    runSecurityCheck();
                    break;
                case 1107:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_RENEW_TIMEOUT");
                    // Reached 30 s after the retry starts, unless a 1106 removed it. While
                    // speedTestFinished is 0 it closes the socket and forces a -1 result through
                    // 1106, so the chain never waits for ever on a stalled retry.
                    if (speedTestFinished == 0) {
                        LogUtil.d(TAG, "handleMessage: CHECK_STAGE_RENEW_TIMEOUT");
                        Message renewMessage = new Message();
                        renewMessage.obj = new BigDecimal("-1");
                        renewMessage.what = 1106;
                        speedTestSocket.closeSocket();
                        wifiHandler.sendMessage(renewMessage);
                    }
                    break;
                case 1104:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_SPEED_TEST_RESULT");

                    if (finished || !running) {
                        return;
                    }
                    // Scores below 6 start the SpeedTestSocket retry and return, so step 3
                    // finishes later in case 1106; scores of 6 or more finish step 3 here.
                    if (speedTestScore < 6) {
                        startSpeedTest(
                                NewWifiTestActivity.this, speedTestScore);
                        return;
                    }
                    DecimalFormat df_result = new DecimalFormat("0.0");
                    String speedResult1 = "";
                    int iconType1 = 0;
                    int speedTestScoreTemp = speedTestScore;
                    switch (speedTestScoreTemp) {
                        case 0:
                            speedResult1 = getString(R.string.oasis_wifi_check_speed_slowest);
                            iconType1 = 0;
                            break;
                        case 4:
                            speedResult1 = getString(R.string.oasis_wifi_check_speed_slower);
                            iconType1 = 1;
                            break;
                        case 6:
                            speedResult1 = getString(R.string.oasis_wifi_check_speed_slow);
                            iconType1 = 2;
                            break;
                        case 8:
                            speedResult1 = getString(R.string.oasis_wifi_check_speed_common);
                            iconType1 = 3;
                            break;
                        case 10:
                            speedResult1 = getString(R.string.oasis_wifi_check_speed_good);
                            iconType1 = 4;
                            break;

                    }
                    // Finished row for a good first test: the first download speed in Mbps, marked
                    // good only above 8, then the security stage.
                    updateCheckItem(new NotifyItemBean(3,
                            2,
                            speedTestScore > 8 ? 2 : 1, df_result.format(downSpeed) + getString(R.string.unit_mbps),
                            iconType1, speedResult1));
                    runSecurityCheck();
                    break;
                case 1009:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_SECURITY");
                    if (finished || !running) {
                        return;
                    }
                    AreaApBean areaApBean = (AreaApBean) msg.obj;
                    if (areaApBean != null) {
                        LogUtil.d(TAG, "handleMessage: ");
                        // No scan entry means nothing is recorded for encryption, and the ARP
                        // check starts anyway.
                        updateSecurityInfo(NewWifiTestActivity.this, areaApBean);
                    }
                    // The ARP stage runs after encryption because case 1010 uses securityScore to
                    // pick the step 4 text.
                    startArpCheck();
                    break;
                case 1010:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_ARP");
                    if (finished || !running) {
                        return;
                    }
                    int arpValue = (int) msg.obj;
                    String arpInfo;
                    // checkArpSpoofing reports 0 when no IP is shared by two MACs, which scores
                    // 10; any other value scores 0.
                    if (arpValue == 0) {
                        arpScore = 10;
                        arpInfo = getString(R.string.oasis_wifi_check_arp_state_safe);
                    } else {
                        arpScore = 0;
                        arpInfo = getString(R.string.oasis_wifi_check_arp_being_risk);
                    }
                    wifiCheckInfo.setArp(arpInfo);
                    String securityDesc;
                    int securityStatus;
                    // An open network overrides the ARP text and marks step 4 as a problem; with
                    // encryption present, the ARP outcome decides between safe (status 2) and risk
                    // (status 1).
                    if (securityScore == 0) {
                        securityDesc = getString(R.string.open_services);
                        securityStatus = 1;
                    } else {
                        if (arpInfo.equals(getString(R.string.oasis_wifi_check_arp_state_safe))) {
                            securityDesc = getString(R.string.oasis_wifi_check_arp_state_safe);
                            securityStatus = 2;
                        } else {
                            securityDesc = getString(R.string.oasis_wifi_check_arp_being_risk);
                            securityStatus = 1;
                        }
                    }
                    updateCheckItem(new NotifyItemBean(4,
                            2,
                            securityStatus,
                            securityDesc, 0, ""));
                    // The one-second delay before saving lets the last row update be seen before
                    // the result screen replaces the progress view.
                    wifiHandler.sendEmptyMessageDelayed(1099, 1000);
                    break;
                case 1099:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_SAVE");
                    // Not gated by the flags itself; saveResult checks finished before touching
                    // the views.
                    saveResult(NewWifiTestActivity.this);
                    break;
                case 1108:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_FIND_CLIENT");
                    if (finished || !running) {
                        return;
                    }
                    int deviceSize = msg.arg1;
                    String deviceInfo = String.format(getString(R.string.oasis_wifi_check_client_count), deviceSize);
                    // Step 5 reports the number of devices found, with more than 50 marked as a
                    // problem, and also schedules a save, so saveResult may run a second time with
                    // updated scores.
                    updateCheckItem(new NotifyItemBean(5,
                            2,
                            deviceSize > 50 ? 1 : 2,
                            deviceInfo, 0, ""));
                    wifiHandler.sendEmptyMessageDelayed(1099, 1000);
                    break;
                case 1102:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_PING_DNS");
                    ArrayList resultPing = (ArrayList) msg.obj;
                    // DNS ping output is scored with checkDns true, and the latency is sent on as
                    // 1006 to continue the chain.
                    handlePingResult(NewWifiTestActivity.this, resultPing, true, 1006);
                    break;
                case 1103:
                    LogUtil.d(TAG, "handleMessage: CHECK_STAGE_PING_GATEWAY");
                    ArrayList gatewayPingResult = (ArrayList) msg.obj;
                    handlePingResult(NewWifiTestActivity.this, gatewayPingResult, false, 1007);
                    break;
                default:
                    break;
            }
        }
    };

    //检测失败时提示并退出
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkHelper failureEvent) {
        // While associationPending is set, failure events are ignored; otherwise the check stops
        // at once, and the dialog button closes the screen through finish().
        if (associationPending) {
            return;
        }
        running = false;
        DialogManager.showCommitDialog(NewWifiTestActivity.this, getString(R.string.oasis_wifi_check_failure));
        DialogManager.getInstance().setOnClickListener(content -> finish());
    }

    //网络状态变化，记录断开到重连的耗时
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkStateRecord networkStateRecord) {
        // A disconnect stores its time; the next connect measures the gap from it.
        if (networkStateRecord.getDetailedState() == NetworkInfo.State.DISCONNECTED) {
            disconnectTime = networkStateRecord.getTime().getTime();
            LogUtil.d(TAG, "onMessageEvent: DISCONNECTED");

        } else if (networkStateRecord.getDetailedState() == NetworkInfo.State.CONNECTED) {
            connectTime = networkStateRecord.getTime().getTime();
            LogUtil.d(TAG, "onMessageEvent: CONNECTED");
            // Only a connect that follows a recorded disconnect is timed, and only the first such
            // pair produces a 1004.
            if (disconnectTime != 0) {
                if (associationRecorded == 0) {
                    associationRecorded = 1;
                    Message message = new Message();
                    message.what = 1004;
                    // Half the gap is used as the association time: disconnect at 1000 ms and
                    // connect at 4000 ms give 1500, which case 1004 scores 10.
                    message.obj = (connectTime - disconnectTime + 0) / 2;
                    wifiHandler.sendMessageDelayed(message, 500);
                }
                disconnectTime = 0;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SpeedEvent speedEvent) {
        // Takes the server picked in the server list and updates the label; the next download and
        // upload tests read this server.
        currentServer = speedEvent.getServer();
        String format = getString(R.string.oasis_speed_test_service);
        format = String.format(format, currentServer.getName() + "," + currentServer.getSponsor());
        speedServerText.setText(format);
    }

    /**
     * Ends the first speed tests after their 15-second windows. Download timeout stops its timer
     * and worker, sends the latest sample as 1008 and starts the upload test. Upload timeout does
     * the same and sends its sample as 10081 two seconds later.
     */
    public Handler speedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_DOWN_SPEED_TIMEOUT:
                    Log.d(TAG, "MESSAGE_DOWN_SPEED_TIMEOUT ");
                    // Stopping the sampling timer before the worker keeps downSpeedList from
                    // changing while its last value is read.
                    downloadTimer.clear();
                    interruptThread(NewWifiTestActivity.this, downloadWorker);
                    // The last sample in the list is taken as the result.
                    BigDecimal bigDecimalAvg = downSpeedList.get(downSpeedList.size() - 1);
                    Log.d(TAG, "handleMessage: bigDecimalAvg = " + bigDecimalAvg.floatValue());
                    Message downSpeedMessage = new Message();
                    // Values above 999 are cut to whole numbers: 1234.56 becomes 1234, while 12.34
                    // is passed on unchanged.
                    if (bigDecimalAvg.intValue() > 999) {
                        downSpeedMessage.obj = new BigDecimal(bigDecimalAvg.intValue());
                    } else {
                        downSpeedMessage.obj = bigDecimalAvg;
                    }
                    downSpeedMessage.what = 1008;
                    wifiHandler.sendMessage(downSpeedMessage);
                    // A blank upload URL on the current server falls back to the built-in default
                    // upload address.
                    String url = StringUtil.isBlank(currentServer.getUrl()) ? "https://speedtest.example/testspeed/upload" : currentServer.getUrl();
                    startUploadSpeedTest(NewWifiTestActivity.this, url);
                    break;
                case MESSAGE_UPLOAD_SPEED_TIMEOUT:
                    LogUtil.d(TAG, "handleMessage: MESSAGE_UPLOAD_SPEED_TIMEOUT");
                    uploadTimer.clear();
                    interruptThread(NewWifiTestActivity.this, uploadWorker);
                    BigDecimal bigDecimal = uploadSpeedList.get(uploadSpeedList.size() - 1);
                    Log.d(TAG, "handleMessage: bigDecimalAvg = " + bigDecimal.floatValue());
                    Message upSpeedMessage = new Message();
                    if (bigDecimal.intValue() > 999) {
                        upSpeedMessage.obj = new BigDecimal(bigDecimal.intValue());
                    } else {
                        upSpeedMessage.obj = bigDecimal;
                    }
                    upSpeedMessage.what = 10081;
                    // The two-second delay passes the upload result to 10081 after the worker has
                    // been interrupted.
                    wifiHandler.sendMessageDelayed(upSpeedMessage, 2000);
                    break;
            }
        }
    };

    //结束测速线程
    public static boolean isWebAssociationStarted(NewWifiTestActivity activity) {
        return activity.webAssociationStarted;
    }

    public static void setWebAssociationStarted(NewWifiTestActivity activity) {
        activity.webAssociationStarted = true;
    }

    public static boolean isWebAssociation2Started(NewWifiTestActivity activity) {
        return activity.webAssociation2Started;
    }

    public static void setWebAssociation2Started(NewWifiTestActivity activity) {
        activity.webAssociation2Started = true;
    }

    public static SpeedTestSocket getSpeedTestSocket(NewWifiTestActivity activity) {
        return activity.speedTestSocket;
    }

    public static void setSpeedTestFinished(NewWifiTestActivity activity) {
        activity.speedTestFinished = 1;
    }

    public static ArrayList getShops(NewWifiTestActivity activity) {
        return activity.shops;
    }

    public static void interruptThread(NewWifiTestActivity activity, Thread thread) {
        // Null-tolerant, because a worker may not have been created yet; interrupt() on the
        // workers also cancels their transfer.
        if (thread != null) {
            thread.interrupt();
        }
    }

    //保存结果
    public static void saveResult(NewWifiTestActivity activity) {
        // Adds the ten component scores into the 0 to 100 result and counts every component below
        // 10 as one problem. For example, all scores at 10 except channel 7 and speed 8 give 95
        // with 2 problems. The total and every part go into wifiCheckInfo for the detail screen.
        LogUtil.d(TAG, "saveResult: baseScore = " + activity.baseScore + "　averageSignalScore = " + activity.averageSignalScore
                + "　\nchannelScore = " + activity.channelScore + "　securityScore = " + activity.securityScore + "　arpScore = " + activity.arpScore
                + "　\nwebAssociationScore = " + activity.webAssociationScore + "　dnsConnectScore = " + activity.dnsConnectScore
                + "　\ngateWayConnectScore = " + activity.gateWayConnectScore + "　speedTestScore = " + activity.speedTestScore
                + "　\nassociationScore = " + activity.associationScore);
        // Each component counts at most once, so problemCount ranges from 0 to 10.
        int problemCount = 0;
        if (activity.dnsConnectScore < 10) {
            problemCount++;
        }
        if (activity.gateWayConnectScore < 10) {
            problemCount++;
        }
        if (activity.webAssociationScore < 10) {
            problemCount++;
        }
        if (activity.associationScore < 10) {
            problemCount++;
        }
        if (activity.averageSignalScore < 10) {
            problemCount++;
        }
        if (activity.channelScore < 10) {
            problemCount++;
        }
        if (activity.speedTestScore < 10) {
            problemCount++;
        }
        if (activity.securityScore < 10) {
            problemCount++;
        }
        if (activity.arpScore < 10) {
            problemCount++;
        }
        if (activity.baseScore < 10) {
            problemCount++;
        }

        int score = activity.baseScore
                + activity.averageSignalScore
                + activity.channelScore
                + activity.securityScore
                + activity.arpScore
                + activity.webAssociationScore
                + activity.dnsConnectScore
                + activity.gateWayConnectScore
                + activity.speedTestScore
                + activity.associationScore;
        activity.wifiCheckInfo.setWaveProgress(score);
        activity.wifiCheckInfo.setSolution("");
        activity.wifiCheckInfo.setQuestion("");
        activity.wifiCheckInfo.setReason("");
        activity.wifiCheckInfo.setFraction(score + "");
        //各项得分情况
        activity.wifiCheckInfo.setBaseScore(activity.baseScore);
        activity.wifiCheckInfo.setAverageSignalScore(activity.averageSignalScore);
        activity.wifiCheckInfo.setChannelScore(activity.channelScore);
        activity.wifiCheckInfo.setSecurityScore(activity.securityScore);
        activity.wifiCheckInfo.setArpScore(activity.arpScore);
        activity.wifiCheckInfo.setWebAssociationScore(activity.webAssociationScore);
        activity.wifiCheckInfo.setDnsConnectScore(activity.dnsConnectScore);
        activity.wifiCheckInfo.setGateWayConnectScore(activity.gateWayConnectScore);
        activity.wifiCheckInfo.setSpeedTestScore(activity.speedTestScore);
        activity.wifiCheckInfo.setAssociationScore(activity.associationScore);
        // Views change only if the screen is still open. The saved scores are written either way.
        // Clearing running here also ends the LAN-scan workers and makes later stages return
        // early.
        if (!activity.finished) {
            activity.running = false;
            activity.adapter.showFinishItem = true;
            activity.adapter.notifyDataSetChanged();
            activity.animator.pause();
            activity.progressLayout.setVisibility(View.GONE);
            activity.finishLayout.setVisibility(View.VISIBLE);
            activity.descriptionView.setVisibility(View.GONE);
            TextViewUtil.setPrefixedText(score, "", activity.scoreView);
            String problemCountStr = String.format(activity.getString(R.string.oasis_wifi_check_problem_count), problemCount);
            activity.problemCountView.setText(problemCountStr);
        }
    }

    //ARP欺骗检测：同一IP对应多个MAC时视为存在风险
    private void checkArpSpoofing() {
        // Despite its name, ip holds the subnet mask used to find the address range. Every other
        // address in the range gets a UDPThread, and one second later the ARP table is read. If
        // one IP appears under more than one MAC, the result is 1 (risk); otherwise it is 0.
        String ip = WiFiUtiles.getInstance().getCurrentNetmask(this);
        LogUtil.d(TAG, "checkStageArp: ip " + ip);
        Message message = new Message();
        message.what = 1010;
        String ips = WiFiUtiles.getInstance().getCurrentIp(this);
        Map<String, String> map = null;
        Set<String> set = new HashSet<>();
        if (!TextUtils.isEmpty(ips)) {
            boolean rangeFound = true;
            // Without a mask, the local address's first three octets are taken as a /24 prefix.
            if (TextUtils.isEmpty(ip)) {
                String[] ipsMark = ips.split("\\.");
                StringBuilder buffer = new StringBuilder();
                buffer.append(ipsMark[0])
                        .append(".")
                        .append(ipsMark[1])
                        .append(".");
                String prefixStr = JsonBodyBuilder.buildPrefix(buffer, ipsMark[2], ".");
                // Covers host numbers 2 to 254 and skips the device's own address.
                for (int i = 2; i < 255; i++) {
                    String ipOutStr = prefixStr + i;
                    if (!ipOutStr.equals(ips)) {
                        UDPThread udpThread = new UDPThread(ipOutStr);
                        udpThread.start();
                    }
                }
                fenbevel.shophealth.LogHelper.logMessage("pingIp: prefixStr: ", prefixStr, TAG);
            } else {
                // With a mask, IpCaculate gives the start and end of the subnet; if either is
                // empty, the ARP table is not read and the result is 0.
                String startIp = IpCaculate.getStartIp(ips, ip);
                String endIp = IpCaculate.getEndIp(ips, ip);
                if ((!TextUtils.isEmpty(startIp)) && (!TextUtils.isEmpty(endIp))) {
                    String[] starts = startIp.split("\\.");
                    String[] ends = endIp.split("\\.");
                    LogUtil.d(TAG, "pingIp: startIp: " + startIp + "   endIp: " + endIp);
                    if (starts[1].equals(ends[1])) {
                        if (starts[2].equals(ends[2])) {
                            StringBuilder buffer = new StringBuilder();
                            buffer.append(starts[0])
                                    .append(".")
                                    .append(starts[1])
                                    .append(".");
                            String prefixStr = JsonBodyBuilder.buildPrefix(buffer, starts[2], ".");
                            int max = Integer.parseInt(ends[3]);
                            // When start and end share the first three octets, probes go from host
                            // 2 up to one below the end address's last octet.
                            for (int i = 2; i < max; i++) {
                                String allPingIp = StringBuilderUtil.startBuilder(prefixStr).append(String.valueOf(i)).toString();
                                if (!allPingIp.equals(ips)) {
                                    UDPThread udpThread = new UDPThread(allPingIp);
                                    udpThread.start();
                                }
                            }
                        } else {
                            StringBuilder buffer = new StringBuilder();
                            buffer.append(starts[0])
                                    .append(".");
                            String removePrefix = JsonBodyBuilder.buildPrefix(buffer, starts[1], ".");
                            int min = Integer.parseInt(starts[2]);
                            int max = Integer.parseInt(ends[2]);
                            for (int i = min; i <= max; i++) {
                                String removeIp = removePrefix + i + ".";

                                for (int j = 2; j < Integer.parseInt(ends[3]); j++) {
                                    String allPingIp = removeIp + j;
                                    if (!allPingIp.equals(ips)) {
                                        UDPThread udpThread = new UDPThread(allPingIp);
                                        udpThread.start();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    rangeFound = false;
                }
            }
            // The one-second pause gives the probes time before /proc/net/arp is read; an
            // interrupt from finish() skips the read and reports 0.
            if (rangeFound) {
                try {
                    Thread.sleep(1000);
                    map = readArpTable();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }


        int status;
        if (map != null && map.size() > 0) {
            try {
                LogUtil.d(TAG, "checkStageArp: mac " + WiFiUtiles.getMacAddress());
                LogUtil.d(TAG, "checkStageArp: localIp " + wifiCheckInfo.getLocalIp());
                // The device's own MAC and local IP are added, so another MAC that claims the
                // local IP shows up as a duplicate.
                map.put(WiFiUtiles.getMacAddress(), wifiCheckInfo.getLocalIp());
            } catch (SocketException e) {
                e.printStackTrace();
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {
                LogUtil.d(TAG, "checkStageArp: value " + entry.getValue());
                LogUtil.d(TAG, "checkStageArp: key " + entry.getKey());
                set.add(entry.getValue());
            }
            LogUtil.d(TAG, "checkStageArp: map = " + map.size() + "   set = " + set.size());
            // The map is keyed by MAC and the set holds IPs, so fewer IPs than MACs means some IP
            // is claimed by two MACs: three MACs over two IPs gives 1.
            if (map.size() != set.size()) {
                status = 1;
            } else {
                status = 0;
            }

        } else {
            status = 0;
        }
        message.obj = status;
        wifiHandler.sendMessage(message);
    }

    // 读取ARP表，返回 MAC -> IP
    public static HashMap readArpTable() {
        // Reads the kernel ARP table as a map from MAC to IP. Any read or parse error returns what
        // was collected so far, possibly an empty map, and a MAC seen twice keeps its last IP.
        HashMap<String, String> macAddrList = new HashMap();
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                try {
                    line = line.trim();
                    // Lines shorter than the fixed-width layout, and the header (the only line
                    // containing IP in upper case), are skipped.
                    if (line.length() < 63 ||
                            line.toUpperCase(Locale.US).contains("IP")) {
                        continue;
                    }
                    // Columns are taken by fixed position: IP address in characters 0 to 17, flags
                    // in 29 to 32 and hardware address in 41 to 63.
                    String ip = line.substring(0, 17).trim();
                    String flag = line.substring(29, 32).trim();
                    String mac = line.substring(41, 63).trim();
                    // Entries whose hardware address is all zeros are skipped, so they cannot
                    // create duplicate IPs.
                    if (mac.contains("00:00:00:00:00:00")) {
                        continue;
                    }
                    macAddrList.put(mac, ip);
                    LogUtil.e(TAG, "readArp: mac= " + mac
                            + " ; ip= " + ip
                            + " ;flag= " + flag);
                } catch (Exception e) {
                }
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        return macAddrList;
    }

    /**
     * Copies the byte array into a file created by FileUtil.createFileInFiles in 1024-byte chunks
     * and returns the file even if writing failed, since errors are only printed.
     */
    public File readBin2Image(byte[] bytes, String fileName) {
        InputStream inputStream = new ByteArrayInputStream(bytes);
        File file = FileUtil.createFileInFiles(fileName, "speedtest");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Records the chosen server, builds the download URL and starts DownLoadWorker. It also starts
     * a one-second sampling timer with DownloadTimerAction and posts MESSAGE_DOWN_SPEED_TIMEOUT
     * for 15 seconds later, which ends the test and moves on to upload.
     */
    public static void startDownloadSpeedTest(NewWifiTestActivity activity) {
        activity.wifiCheckInfo.setUrl(activity.currentServer.getName() + "," + activity.currentServer.getSponsor());
        String url = activity.currentServer.getHost();
        if (StringUtil.isBlank(url)) {
            url = "https://speedtest.example";
        }
        // The built-in host uses its own download path with a speed parameter; any other host is
        // reached over http for a large image file, with a timestamp appended by TimestampUtil.
        if (url.contains("speedtest.example")) {
            url = url + "/testspeed/download" + "?speed=50000000";
        } else {
            url = TimestampUtil.appendTimestamp(StringBuilderHelper.concat("http://", url, "/speedtest/random6000x6000.jpg?x="));
        }
        activity.downloadWorker = activity.new DownLoadWorker(url);
        activity.downloadWorker.start();

        activity.downloadTimer = RxTimerUtil.intervalDelay(0, 1000, new DownloadRateNext(activity));
        activity.speedHandler.sendEmptyMessageDelayed(MESSAGE_DOWN_SPEED_TIMEOUT, 15000);
    }

    //重新测速
    public static void startSpeedTest(NewWifiTestActivity activity, int downSpeedScore) {
        // downSpeedScore is not used; every low first result starts the same retry.
        activity.startRenewDownloadTest();
    }

    //重新测试下载速度
    public final void startRenewDownloadTest() {
        // The retry runs on speedTestThread, kept so finish() can interrupt it. A
        // SpeedTestListener and a DownloadSpeedListener are attached to a new SpeedTestSocket.
        // The socket is also kept in speedTestSocket so the 1101 and 1107 timeouts can close it.
        speedTestThread = new Thread(() -> {
            //test download speed
            speedTestSocket = new SpeedTestSocket();
            speedTestSocket.addSpeedTestListener(new SpeedTestListener(NewWifiTestActivity.this));
            String url;
            url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/testspeed/download");
            // Repeats the download against the built URL for a 15000 ms window with reports every
            // 100 ms.
            speedTestSocket.startDownloadRepeat(url, 15000, 100, new DownloadSpeedListener(this, speedTestSocket));
            Message message = new Message();
            message.what = 1107;
            // The 30 marker goes with a 1107 delayed 30 s, which forces a -1 result if the retry
            // has not finished by then.
            message.obj = 30;
            wifiHandler.sendMessageDelayed(message, 30000);

        });
        speedTestThread.start();
    }

    /**
     * Repeats uploads of 5 * 1024 * 1024 = 5 242 880 bytes for 15000 ms with 100 ms reports, using
     * the given socket for both the test and its listener.
     */
    public static void runUploadSpeedTest(NewWifiTestActivity activity, SpeedTestSocket speedTestSocket, String url) {
        //测试上传速度
        speedTestSocket.startUploadRepeat(url, 15000,
                100, 5 * 1024 * 1024, new UploadSpeedListener(activity));
    }

    public static void startUploadSpeedTest(NewWifiTestActivity activity, String url) {
        //生成用于上传的测速文件
        File image = activity.readBin2Image(new byte[50 * 1024 * 1024], "speedtest");
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("speed", "speed",
                RequestBody.create(MediaType.parse("multipart/form-data"), image));
        activity.uploadWorker = activity.new UploadWorker(url, filePart);
        activity.uploadWorker.start();
        activity.uploadSpeedList = new ArrayList<>();
        // A fresh uploadSpeedList is made before the timer starts, so the upload timeout reads
        // only samples from this run.
        activity.uploadTimer = RxTimerUtil.intervalDelay(0, 1000, new TrafficTxNext(activity));
        activity.speedHandler.sendEmptyMessageDelayed(MESSAGE_UPLOAD_SPEED_TIMEOUT, 15000);
    }

    /**
     * Requests AP details for a formatted BSSID with the cached shops, the same request initView
     * sends when shops are already present.
     */
    public static void queryApInfo(NewWifiTestActivity activity, String bssid) {
        RequestApInfoByBSSID requestApInfoByBSSID = new RequestApInfoByBSSID();
        requestApInfoByBSSID.setBSSID(bssid);
        requestApInfoByBSSID.setShops(activity.shops);
        EngineeringMethods.getApInfoByBSSID(requestApInfoByBSSID, new ApInfoObserver(activity));
    }

    /**
     * update Security Info
     *
     * @param activity
     * @param apBean
     */
    public static void updateSecurityInfo(NewWifiTestActivity activity, AreaApBean apBean) {
        String security;
        String akm;
        // The capability string is upper-cased before matching. [WPA2-PSK-CCMP][ESS] gives WPA2
        // with PSK and scores 10, and an empty string or [ESS] alone is open and scores 0.
        String desc = apBean.getCapabilities().toUpperCase();
        if (TextUtils.isEmpty(desc) || desc.equals("[ESS]")) {
            akm = activity.getString(R.string.open_services);
            security = activity.getString(R.string.open_services);
            activity.securityScore = 0;
        } else {
            //加密安全级别识别部分：WPA、WPA2、WAPI
            if (desc.contains("WPA")) {
                // WPA2 is tested inside the WPA branch, so WPA2 scores 10 and WPA alone 7. WAPI
                // scores 7 and any other scheme 0.
                security = "WPA";
                if (desc.contains("WPA2")) {
                    security = "WPA2";
                    activity.securityScore = 10;
                } else {
                    activity.securityScore = 7;
                }
            } else if (desc.contains("WAPI")) {
                security = "WAPI";
                activity.securityScore = 7;
            } else {
                security = activity.getString(R.string.nothing);
                activity.securityScore = 0;
            }

            // Key management is matched from most to least specific: FT_PSK, then PSK_SHA256, then
            // plain PSK, and the same order for EAP.
            if (desc.contains("PSK")) {
                akm = desc.contains("FT_PSK") ? "FT_PSK" : desc.contains("PSK_SHA256") ? "PSK_SHA256" : "PSK";
            } else if (desc.contains("EAP")) {
                if (desc.contains("FT_EAP")) {
                    akm = "FT_EAP";
                } else if (desc.contains("EAP_SHA256")) {
                    akm = "EAP_SHA256";
                } else {
                    akm = "EAP";
                }
            } else {
                akm = activity.getString(R.string.nothing);
            }
        }
        activity.wifiCheckInfo.setAkm(akm);
        activity.wifiCheckInfo.setSecurity(security);
    }

    //扫描局域网内的设备
    public final void initAreaIp() {
        // Resets the scan state and creates the two pools: round(cores * 1.5) threads start pings
        // (12 on 8 cores) and 5 threads read results. Without a netmask, ifconfig is parsed on a
        // new thread before scanning; otherwise the scan starts at once.
        pingQueue = new ArrayList<>();
        lanScanResults = new ArrayList<>();
        localIp = WiFiUtiles.getInstance().getCurrentIp(this);
        gatewayIp = WiFiUtiles.getInstance().getCurrentGateway(this);
        pingProgress = 0;
        netmask = WiFiUtiles.getInstance().getCurrentNetmask(this);
        LogUtil.d(TAG, StringBuilderUtil.startBuilder("initAreaIp: ").append(netmask).toString());
        pingExecutor = Executors.newFixedThreadPool(Math.round(Runtime.getRuntime().availableProcessors() * 1.5f));
        pingWorkerExecutor = Executors.newFixedThreadPool(5);

        // The ifconfig path reads lines until it finds one with both the local IP and Mask:, and
        // takes the text after Mask: as the netmask.
        if (TextUtils.isEmpty(netmask)) {
            new Thread(() -> {
                InputStream inputStream = null;
                BufferedReader bufferedReader = null;
                InputStream inputError = null;
                BufferedReader bufferedError = null;
                try {
                    Process process = Runtime.getRuntime().exec(new String[]{"ifconfig"});
                    if (process != null) {
                        inputStream = process.getInputStream();
                        bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            LogUtil.d(TAG, "run: line = " + line);
                            if (line.contains(localIp) && line.contains("Mask:")) {
                                int index = line.indexOf("Mask:");
                                netmask = line.substring(index + 5).trim();
                                break;
                            }
                            Thread.sleep(200);
                        }
                        if (TextUtils.isEmpty(netmask)) {
                            // If ifconfig gives no mask, a /24 mask is assumed so the scan always
                            // gets a range.
                            netmask = "255.255.255.0";
                        }
                        LogUtil.d(TAG, "netmask = " + netmask);
                        // The scan is started from this thread before the error stream is drained,
                        // so it does not wait for ifconfig to finish.
                        scanAreaIp();
                        bufferedReader.close();
                        inputError = process.getErrorStream();
                        bufferedError = new BufferedReader(new InputStreamReader(inputError));
                        while ((line = bufferedError.readLine()) != null) {
                            Thread.sleep(200);
                        }
                        bufferedError.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            scanAreaIp();
        }
    }

    /**
     * Chooses the address range from localIp and netmask, queues ping tasks over it, and starts
     * the workers with the total expected count. Ping tasks always begin at host 1, and the count
     * also marks the last host number. When start and end differ in the second octet, nothing is
     * queued.
     */
    public final void scanAreaIp() {
        String startIp;
        String endIp;
        String prefixStr;
        //ping网段内的地址，查找在线设备
        if (TextUtils.isEmpty(netmask)) {
            // With no mask, hosts 1 to 254 under the local /24 prefix are pinged, and 254 results
            // are expected.
            String[] ipsMark = localIp.split("\\.");
            StringBuilder buffer = new StringBuilder();
            buffer.append(ipsMark[0])
                    .append(".")
                    .append(ipsMark[1])
                    .append(".");
            prefixStr = JsonBodyBuilder.buildPrefix(buffer, ipsMark[2], ".");
            splitPingRange(254, 254, prefixStr);
            LogUtil.d(TAG, "pingIp: prefixStr: " + prefixStr);
            startPingWorkers(254);
        } else {
            // Start and end come from IpCaculate; if either is empty, nothing is scanned and no
            // 1108 is sent.
            startIp = IpCaculate.getStartIp(localIp, netmask);
            endIp = IpCaculate.getEndIp(localIp, netmask);
            if ((!TextUtils.isEmpty(startIp)) && (!TextUtils.isEmpty(endIp))) {
                String[] starts = startIp.split("\\.");
                String[] ends = endIp.split("\\.");
                LogUtil.e(TAG, "pingIp: startIp: " + startIp + "   endIp: " + endIp);
                if (starts[1].equals(ends[1])) {
                    if (starts[2].equals(ends[2])) {
                        StringBuilder buffer = new StringBuilder();
                        buffer.append(starts[0])
                                .append(".")
                                .append(starts[1])
                                .append(".");
                        String prefixStr1 = JsonBodyBuilder.buildPrefix(buffer, starts[2], ".");
                        // Within one third octet, hosts 1 up to the end address's last octet are
                        // pinged and that many results are expected.
                        int min = Integer.parseInt(ends[3]);
                        splitPingRange(min, min, prefixStr1);
                        startPingWorkers(min);

                    } else {
                        StringBuilder buffer = new StringBuilder();
                        buffer.append(starts[0])
                                .append(".");
                        String removePrefix = JsonBodyBuilder.buildPrefix(buffer, starts[1], ".");
                        int min = Integer.parseInt(starts[2]);
                        int max = Integer.parseInt(ends[2]);
                        for (int i = min; i <= max; i++) {
                            String removeIp = StringBuilderUtil.startBuilder(removePrefix).append(String.valueOf(i)).append(".").toString();
                            // Across several third octets, each one is pinged from host 1 up to
                            // the end's last octet, and the expected total is that number times
                            // the octet count: 254 hosts over octets 0 to 3 expect 1016.
                            splitPingRange(Integer.parseInt(ends[3]), Integer.parseInt(ends[3]) * (max - min + 1), removeIp);
                        }
                        startPingWorkers(Integer.parseInt(ends[3]) * (max - min + 1));
                    }
                }
            }
        }
    }

    // 把地址段拆成多段并发ping
    public final void splitPingRange(int count, int maxHavePingCount, String ips) {
        // Splits hosts 1 to count into ten chains when count is above 20, each about count / 10
        // long, with the last one ending exactly at count. 254 gives pingcount 25: 1 to 25, 26 to
        // 50, up to 226 to 254. Smaller ranges use one chain.
        int pingcount = count / 10;
        if (count > 20) {
            submitPingTask(ips, 1, pingcount, maxHavePingCount);
            submitPingTask(ips, pingcount + 1, pingcount * 2, maxHavePingCount);
            submitPingTask(ips, pingcount * 2 + 1, pingcount * 3, maxHavePingCount);
            submitPingTask(ips, pingcount * 3 + 1, pingcount * 4, maxHavePingCount);
            submitPingTask(ips, pingcount * 4 + 1, pingcount * 5, maxHavePingCount);
            submitPingTask(ips, pingcount * 5 + 1, pingcount * 6, maxHavePingCount);
            submitPingTask(ips, pingcount * 6 + 1, pingcount * 7, maxHavePingCount);
            submitPingTask(ips, pingcount * 7 + 1, pingcount * 8, maxHavePingCount);
            submitPingTask(ips, pingcount * 8 + 1, pingcount * 9, maxHavePingCount);
            submitPingTask(ips, pingcount * 9 + 1, count, maxHavePingCount);
        } else {
            submitPingTask(ips, 1, count, maxHavePingCount);
        }
    }

    /**
     * Queues a chain only while the check is running, so stopping cuts every chain off at its next
     * address.
     */
    public final void submitPingTask(String ips, int start, int end, int max) {
        if (!finished && running) {
            try {
                pingExecutor.execute(() -> pingAddress(ips, start, end, max));
            } catch (RejectedExecutionException e) {
            }
        }
    }

    // ping单个地址，结果放入队列后继续下一个地址
    private void pingAddress(String ips, int start, int end, int max) {
        // Starts a ping for one address, queues it with its process for a worker to read, waits
        // 200 ms and queues the next address of the chain. Each chain therefore moves one host at
        // a time, while the ten chains run side by side.
        String ipStr = ips + start;
        LogHelper.log("pingIp: ip = ", ipStr, TAG);
        try {
            // Two packets, 0.5 s apart, with a 2 s reply wait and TTL 64; a worker counts the host
            // as online only if both replies come back.
            Process process = Runtime.getRuntime().exec("ping -i 0.5 -t 64 -W 2 -c 2 " + ipStr);
            ProcessBean bean = new ProcessBean(process, ipStr);
            if (!finished && running) {
                // pingLock guards pingQueue against the ten chains and five workers touching it at
                // the same time.
                pingLock.lock();
                pingQueue.add(bean);
                pingLock.unlock();
            }
            Thread.sleep(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (start == end) {
            return;
        }
        // The chain ends after its last address; until then each step submits a new task instead
        // of looping in the same thread.
        submitPingTask(ips, start + 1, end, max);
    }

    public final void startPingWorkers(int max) {
        for (int i = 0; i < 5; i++) {
            pingWorkerExecutor.execute(() -> processPingResults(max));
        }
    }

    // 读取ping结果，统计在线设备
    private void processPingResults(int max) {
        // Each of the five workers loops until pingProgress reaches max or the check stops.
        // Entries are taken from the head of the queue, and an empty queue means a 30 ms sleep.
        // Every address handled, online or not, moves the progress on through addScanResult.
        while (pingProgress < max) {
            if (finished) {
                break;
            }
            if (!running) {
                break;
            }
            ProcessBean bean = null;
            if (!finished && running) {
                // The queue is read under pingLock, so no entry reaches two workers.
                pingLock.lock();
                if (pingQueue.size() > 0) {
                    bean = (ProcessBean) pingQueue.remove(0);
                }
                pingLock.unlock();

            }
            if (bean == null) {
                try {
                    Thread.sleep(30);
                } catch (Exception e) {

                }
            } else {
                String ipStr = bean.getIpAddress();
                Process process = bean.getProcess();
                StringBuilder builder = new StringBuilder();
                try {
                    InputStream inputStream = process.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = null;
                    // Reading to the end of output waits for the ping process to exit, so each
                    // worker handles one address at a time.
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line);
                    }
                } catch (Exception e) {

                }
                LogUtil.e(TAG, "ping: content = " + builder);
                // Two packets go out, so 2 received means both came back; a host that answers only
                // one counts as offline.
                if (builder.toString().contains("2 received")) {
                    LanScanBean lanScanBean = new LanScanBean();
                    lanScanBean.setIp(ipStr);
                    lanScanBean.setBssid(getString(R.string.oasis_unknow_mac_by_10));
                    lanScanBean.setBrand(getString(R.string.oasis_unknow_brand));
                    lanScanBean.setBrandImage(R.mipmap.app_icon);
                    String deviceName;
                    try {
                        String hostName = new NetBiosNameQuery(ipStr).queryName();
                        // The NetBIOS name is re-encoded to Windows-1252 bytes and decoded as GBK;
                        // an empty name or an I/O error gives the unknown-device label.
                        deviceName = new String(hostName.getBytes("Windows-1252"), "GBK");
                        if (TextUtils.isEmpty(deviceName)) {
                            deviceName = getString(R.string.unknown_device);
                        }
                    } catch (IOException e) {
                        deviceName = getString(R.string.unknown_device);
                    }
                    lanScanBean.setName(deviceName);
                    // The gateway is marked 1 and named from its resolved host name; it counts as
                    // a device.
                    if (ipStr.equals(gatewayIp)) {
                        lanScanBean.setGateway(1);
                        try {
                            InetAddress inetAddress = InetAddress.getByName(ipStr);
                            lanScanBean.setName(inetAddress.getHostName());
                        } catch (UnknownHostException e) {

                        }
                        addScanResult(lanScanBean, max);

                    } else if (ipStr.equals(localIp)) {
                        // The device itself counts toward progress but not toward the device list,
                        // so the reported count excludes this phone.
                        lanScanBean.setGateway(2);
                        lanScanBean.setName(Build.MODEL);
                        // 本机只计入进度，不计入设备数量
                        addScanResult(null, max);
                    } else {
                        addScanResult(lanScanBean, max);
                    }
                } else {
                    addScanResult((LanScanBean) null, max);
                }
            }
        }
    }

    /**
     * Counts one handled address and stores the device if one was found; the call that brings
     * progress to max sends the device count as 1108. Nothing is counted once the check has
     * stopped.
     */
    public final void addScanResult(LanScanBean lanScanBean, int max) {
        if (finished || !running) {
            return;
        }
        pingLock.lock();
        // Progress is capped at max and raised under pingLock, as five workers call this at once.
        boolean reachedMax = false;
        if (pingProgress < max) {
            pingProgress++;
            reachedMax = pingProgress == max;
        }
        LogUtil.d(TAG, "run: size:  progress10:" + pingProgress + " max:" + max);
        if (lanScanBean != null) {
            lanScanResults.add(lanScanBean);
        }
        // Expected count and progress must match: with 254 addresses expected, the 254th result
        // sends the report.
        if (reachedMax) {
            int size = lanScanResults.size();
            Message message = new Message();
            message.what = 1108;
            message.arg1 = size;
            wifiHandler.sendMessage(message);
        }
        pingLock.unlock();
    }
}
