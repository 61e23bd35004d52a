/*
 * Finds the devices on the phone's current Wi-Fi subnet by pinging every address in it from thread
 * pools and reading the kernel ARP table, then lists them, animates a result layout into view,
 * stores a history entry and can share the list as an image. initView calls initListener, which
 * reads the local IP, gateway, netmask and SSID and creates the adapter. It then calls initData,
 * which either replays a ScanHistory passed in the intent or, after 200 ms, calls initAreaIp to
 * add the phone itself and start pingSubnet, pingPrefix and pingRange. Below Android 10, pingRange
 * counts scheduled addresses in arpCount and starts an ArpTableReader/ArpScanObserver pair at
 * fixed steps. On Android 10 and later, ping processes are queued through exchangeProcess and
 * progress is counted in onArpProgress. Worker threads report through handler, so handleMessage
 * runs on the main thread, and the flags stopped and arpPaused plus the ReentrantLock coordinate
 * all of these threads.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_client;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.IpCaculate;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import fenbevel.findclient.ClientScanUpdater;
import fenbevel.findclient.FinishClickListener;
import fenbevel.findclient.HistoryClickListener;
import fenbevel.findclient.LanScanAdapter;
import fenbevel.findclient.ScanHistory;
import fenbevel.findclient.ScanRetryClickListener;
import fenbevel.findclient.StartScanClickListener;
import fenbevel.home2.TextViewUtil;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.LogHelper;
import fenbevel.util.JsonBodyBuilder;

/**
 * Serves as its own click listener and as the callback of handler, so progress, completion and
 * share results posted from worker threads are all handled on the main thread in handleMessage.
 */
public class FindClientScanningActivity extends OasisActivity<IBasePresenter> implements View.OnClickListener, Handler.Callback {

    private static final String TAG = "FindClientScanningActiv";

    /**
     * Package-private so ArpScanObserver can post it too; msg.obj must be a Double fraction from 0
     * to 1, and an exact 1.0 after rounding ends the scan.
     */
    static final int MSG_PING_PROGRESS = 1101;

    private static final int MSG_PING_COMPLETE = 1102;

    /**
     * msg.obj is the saved image File on success and null when capturing or saving failed.
     */
    private static final int MSG_SHARE = 1234;

    // 最多保存多少条历史记录
    public static final int FIND_CLIENT_SCANNING_HISTORY_MAX = 50;

    public FreshDownloadView scanningView;

    public RelativeLayout scanningLayout;

    public RelativeLayout resultLayout;

    public RecyclerView resultRecycler;

    public TextView currentConnectionView;

    public TextView restartView;

    public LanScanAdapter adapter;

    /**
     * ArpScanObserver replaces this list with a new deduplicated copy on every found device, so
     * code must read the field each time rather than keep an old reference.
     */
    public List<LanScanBean> scanBeans;

    public String localIp;

    public String gateway;

    public String netmask;

    /**
     * Created anew by every initAreaIp call and shut down by stopScan; every pingRange chain runs
     * on it.
     */
    public ExecutorService pingExecutor;

    public Handler handler;

    public ProgressBar progressBar;

    public TextView countView;

    public TextView cancelView;

    public TextView scanAgainView;

    /**
     * Android 10+ progress counter, raised under lock in onArpProgress and never allowed past the
     * total it is given.
     */
    public int pingCount;

    /**
     * Checked by initAreaIp, pingRange, onArpProgress and exchangeProcess; once true, chains stop
     * rescheduling themselves and progress reports are dropped. It is set by stopScan, by scan
     * completion and by the history replay.
     */
    public boolean stopped = false;

    /**
     * Guards arpCount, pingCount and pendingProcesses, which are touched from many pool threads at
     * once.
     */
    public ReentrantLock lock = new ReentrantLock();

    public int sdkVersion;

    /**
     * Created in onCreate only on Android 10 and later and stays null below that, so
     * exchangeProcess may only run on the Android 10+ path.
     */
    public ArrayList pendingProcesses;

    public String ssid;

    /**
     * Number of pingRange calls counted on the pre-Android 10 path; it stops rising at total - 1,
     * and that value marks the final ARP read.
     */
    public int arpCount;

    public LoadingView loadingView;

    public ExecutorService secondaryPingExecutor;

    public ImageView shareImageView;

    /**
     * Set by ArpScanObserver.onSubscribe; while it is not disposed, an ARP read is still running
     * and pingRange skips starting another.
     */
    public Disposable arpDisposable;

    public ScanHistory history;

    /**
     * X position of currentConnectionView saved just before the completion animation moves it, so
     * a rescan can put the label back.
     */
    public int startX;

    /**
     * While true, ArpTableReader stops reading further ARP lines, which lets a running read end
     * early.
     */
    public boolean arpPaused = false;

    @Override
    public int getContentView() {
        return R.layout.activity_find_client_scanning_oasis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on the main thread during onCreate, so messages sent from pool threads reach
        // handleMessage on the UI thread.
        handler = new Handler(this);
        sdkVersion = Build.VERSION.SDK_INT;
        // Only the Android 10+ scan path queues ping processes, so the list exists only there.
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            pendingProcesses = new ArrayList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen on while this page is visible so a long scan is not interrupted by the
        // display timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initView() {
        TextView titleView = findViewById(R.id.title_view);
        shareImageView = findViewById(R.id.operate_image_view);
        shareImageView.setImageResource(R.mipmap.img_title_share);
        // initListener hides this button again right away; it only shows once a scan completes or
        // a history entry is replayed.
        shareImageView.setVisibility(View.VISIBLE);
        scanningView = findViewById(R.id.activity_find_client_scanning_view);
        scanningLayout = findViewById(R.id.activity_find_client_scanning_layout);
        resultLayout = findViewById(R.id.activity_find_client_result_layout);
        currentConnectionView = findViewById(R.id.activity_find_client_scanning_current);
        resultRecycler = findViewById(R.id.activity_find_client_scanning_recycler);
        restartView = findViewById(R.id.activity_find_client_restart);

        titleView.setText(getString(R.string.fragment_tool_terminal_scan));
        restartView.setVisibility(View.GONE);
        countView = findViewById(R.id.scan_client_count_view);
        countView.setText("0");
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        cancelView = findViewById(R.id.cancel_scan_view);
        scanAgainView = findViewById(R.id.scan_again_view);

        cancelView.setOnClickListener(this);
        scanAgainView.setOnClickListener(this);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setLoadingMsg(getString(R.string.oasis_app_share));

        // initListener must run before initData, because initData's history branch calls
        // adapter.setData and the adapter is only created in initListener.
        initListener();

        initData();
    }

    public void initData() {
        // 获取上个页面传递的历史记录参数
        history = (ScanHistory) getIntent().getSerializableExtra("find_client_history");
        if (history == null) {
            // The delayed Runnable runs on the main thread, so initAreaIp's retry loop and sleeps
            // block the UI for as long as they last.
            scanningView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String currentIp = WiFiUtiles.getInstance().getCurrentIp(FindClientScanningActivity.this);
                    initAreaIp(currentIp);
                }
            }, 200);
        } else {
            // 有历史记录，渲染提取的记录数据到布局中
            cancelView.setVisibility(View.GONE);
            shareImageView.setVisibility(View.VISIBLE);
            scanBeans = history.getList();
            adapter.setData(scanBeans);
            // The replayed label uses the full stored SSID and the R.string.connected text, unlike
            // the live path, which shortens SSIDs past 8 characters.
            currentConnectionView.setText(getString(R.string.create_project_current_connection) +
                    history.getSsid() + getString(R.string.connected) + history.getList().size() + ")");
            countView.setText("" + history.getList().size());
            scanningView.setVisibility(View.GONE);
            // Marks the page as not scanning, so back exits without a dialog and any later
            // initAreaIp call returns at once.
            stopped = true;
        }
    }

    /**
     * 接口监听
     */
    public void initListener() {
        findViewById(R.id.back).setOnClickListener(this);
        shareImageView.setOnClickListener(this);
        shareImageView.setVisibility(View.GONE);
        restartView.setOnClickListener(this);
        // These values only seed the first label; initAreaIp reads the IP, gateway and netmask
        // again for each scan.
        localIp = WiFiUtiles.getInstance().getCurrentIp(this);
        gateway = WiFiUtiles.getInstance().getCurrentGateway(this);
        netmask = WiFiUtiles.getInstance().getCurrentNetmask(this);
        ssid = WiFiUtiles.getInstance().getCurrentWifiSSID(this);
        scanBeans = new ArrayList<>();
        adapter = new LanScanAdapter(this, scanBeans, R.layout.item_lan_scan_oasis);
        resultRecycler.setAdapter(adapter);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        int count = scanBeans == null ? 0 : scanBeans.size();
        // ssid.length() is called directly, so the SSID must be non-null here. Longer names are
        // cut to their first 8 characters plus "...", so "HomeNetwork5G" shows as "HomeNetw...".
        if (ssid.length() > 8) {
            currentConnectionView.setText(getString(R.string.create_project_current_connection)
                    + ssid.substring(0, 8) + "..." + getString(R.string.number_of_IP_used) + count + ")");
            TextViewUtil.setPrefixedText(count, "", countView);
        } else {
            currentConnectionView.setText(getString(R.string.create_project_current_connection)
                    + ssid + getString(R.string.number_of_IP_used) + count + ")");
            TextViewUtil.setPrefixedText(count, "", countView);
        }
        stopped = false;
    }

    /**
     * wifi 网络扫描
     *
     * @param localIp
     */
    public void initAreaIp(final String localIp) {
        // Returns at once after a history replay or a finished or cancelled scan, since all of
        // these set stopped.
        if (stopped) return;
        this.localIp = localIp;
        int count = 0;
        // Retries the IP read up to 10 times, 100 ms apart: count goes 1 to 10 and the loop ends
        // when count reaches 10. This can block the calling thread for about one second before the
        // failure toast.
        while (TextUtils.isEmpty(this.localIp) && count <= 9) {
            count++;
            this.localIp = WiFiUtiles.getInstance().getLocalIp(FindClientScanningActivity.this);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(this.localIp)) {
            ToastUtil.showToastBottom(R.string.oasis_get_phone_ip_failure);
            return;
        }

        // Gateway and netmask are read again on each scan, so a rescan after a network change uses
        // the current values.
        gateway = WiFiUtiles.getInstance().getCurrentGateway(this);
        netmask = WiFiUtiles.getInstance().getCurrentNetmask(this);

        // 获取本机的地址
        LanScanBean bean = new LanScanBean();
        String macAddress = null;
        try {
            macAddress = WiFiUtiles.getMacAddress();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        bean.setBssid(macAddress);
        // The brand is only looked up when a MAC was found; with no MAC or no brand match, the row
        // shows the app icon instead of a logo.
        String brand = macAddress == null ? null : ResourceUtils.getBrand(this, macAddress);
        if (TextUtils.isEmpty(brand)) {
            bean.setBrandImage(R.mipmap.app_icon);
        } else {
            bean.setBrand(brand);
            bean.setBrandImage(ImageUtils.getLogo(brand));
        }
        bean.setIp(this.localIp);
        bean.setGateway(2);
        bean.setName(Build.MODEL);
        scanBeans.add(bean);
        adapter.setData(scanBeans);
        countView.setText(StringBuilderUtil.startBuilder("").append(scanBeans.size()).toString());
        // Pool size depends on the core count. With 8 cores, older versions get 2*8+1 = 17 ping
        // threads, while Android 10+ gets round(1.5*8) = 12 plus a separate pool of 5.
        int cpuCount = Runtime.getRuntime().availableProcessors();
        if (pingExecutor != null) {
            pingExecutor.shutdown();
        }
        if (secondaryPingExecutor != null) {
            secondaryPingExecutor.shutdown();
        }
        // Android 10 以下机型 wifi扫描
        if (sdkVersion < Build.VERSION_CODES.Q) {
            pingExecutor = Executors.newFixedThreadPool(2 * cpuCount + 1);
        } else {
            // Android 10 及以上机型 wifi扫描
            pingExecutor = Executors.newFixedThreadPool(Math.round(1.5f * cpuCount));
            secondaryPingExecutor = Executors.newFixedThreadPool(5);
        }
        LogUtil.d(TAG, "initAreaIp: " + netmask);
        // With no netmask known, it is parsed from ifconfig output on a new thread, because
        // reading that process output blocks until the command produces lines.
        if (TextUtils.isEmpty(netmask)) {
            Thread ipConfigOutput = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean started = false;
                    try {
                        Process exec = Runtime.getRuntime().exec(new String[]{"ifconfig"});
                        if (exec != null) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
                            // 这条语句会阻塞

                            for (String line; (line = reader.readLine()) != null; ) {
                                LogUtil.d(TAG, "run: line = " + line);
                                // 从本机 IP 所在的行中取出子网掩码
                                if (line.contains(bean.getIp()) && line.contains("Mask:")) {
                                    netmask = line.substring(line.indexOf("Mask:") + 5).trim();
                                    break;
                                }
                                // Each line without a match adds a 200 ms pause, so long ifconfig
                                // output delays the start of the scan.
                                Thread.sleep(200);
                            }
                            if (TextUtils.isEmpty(netmask)) {
                                // Falls back to a /24 mask when ifconfig gave no match, so
                                // pingSubnet always gets a netmask from this path.
                                netmask = "255.255.255.0";
                            }
                            LogUtil.d(TAG, "netmask = " + netmask);
                            // On this path the scan starts from the ifconfig thread; in the else
                            // branch it starts on the caller's thread.
                            pingSubnet();
                            started = true;

                            reader.close();

                            // The error stream is only drained after the scan has been started,
                            // and its content is discarded.
                            BufferedReader errReader = new BufferedReader(new InputStreamReader(exec.getErrorStream()));
                            for (String line; (line = errReader.readLine()) != null; ) {
                                Thread.sleep(200);
                            }
                            errReader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (!started) {
                            pingSubnet();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ipConfigOutput.start();
        } else {
            pingSubnet();
        }
    }

    @Override
    public void onClick(View v) {
        // Debounces rapid taps so one tap cannot open two dialogs or start two scans.
        if (ViewUtil.isClickIllegal()) return;

        int id = v.getId();
        if (id == R.id.back) {
            // While a scan is running, leaving asks for confirmation first; once stopped, the page
            // closes directly.
            if (!stopped) {
                ViewUtil.showNoticeDialog(this, getString(R.string.scanning_sure_exit),
                        new FinishClickListener(this), new HistoryClickListener(this));
            } else {
                finish();
            }
        } else if (id == R.id.operate_image_view) {
            // Sharing needs at least one listed device; an empty or null list only shows a toast.
            if (ArrayUtil.isEmpty(scanBeans)) {
                ToastUtil.showToastBottom(R.string.oasis_no_share_content);
            } else {
                // The loading view stays up and the share button stays disabled until the
                // MSG_SHARE branch of handleMessage undoes both.
                loadingView.setVisibility(View.VISIBLE);
                shareImageView.setEnabled(false);
                // Every outcome of the worker, including exceptions, posts MSG_SHARE, so the
                // loading view is always hidden again. Only a saved file is sent as msg.obj.
                final Thread saveBitmapThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap shareBitmap = captureList(FindClientScanningActivity.this, resultRecycler);
                            if (shareBitmap == null) {
                                handler.sendEmptyMessage(MSG_SHARE);
                            } else {
                                // The file name is the current time in milliseconds, so repeated
                                // shares do not overwrite each other.
                                File file = FileUtil.saveBitmap(System.currentTimeMillis() + ".jpg",
                                        "find_client", shareBitmap, 100);
                                if (file == null) {
                                    handler.sendEmptyMessage(MSG_SHARE);
                                } else {
                                    Message message = new Message();
                                    message.what = MSG_SHARE;
                                    message.obj = file;
                                    handler.sendMessage(message);
                                }
                            }
                        } catch (Exception e) {
                            handler.sendEmptyMessage(MSG_SHARE);
                        }
                    }
                });
                saveBitmapThread.start();
            }
        } else if (id == R.id.cancel_scan_view) {
            // 取消扫描
            ViewUtil.showNoticeDialog(this, getString(R.string.scanning_sure_cancel),
                    new StartScanClickListener(this), new ScanRetryClickListener(this));
        } else if (id == R.id.activity_find_client_restart || id == R.id.scan_again_view) {
            // 重新扫描
            boolean wifiConnected = false;
            // Wi-Fi counts as connected only if it is enabled and either the active network is
            // Wi-Fi or a fallback check passes.
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (wm.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = cm.getActiveNetworkInfo();
                if (wifiNetworkInfo != null && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifiConnected = true;
                } else {
                    // On API 26+ with location services off, a non-zero DhcpInfo address is taken
                    // as proof of a connection; otherwise a WifiInfo network id other than -1 is.
                    if (Build.VERSION.SDK_INT >= 26 && !WiFiUtiles.isLocationEnabled(this)) {
                        DhcpInfo dhcpInfo = wm.getDhcpInfo();
                        // 从 DhcpInfo 获取当前 Wi-Fi 信息
                        if (dhcpInfo != null && dhcpInfo.ipAddress != 0) {
                            wifiConnected = true;
                        }
                    } else {
                        WifiInfo connectionInfo = wm.getConnectionInfo();
                        if (connectionInfo != null && connectionInfo.getNetworkId() != -1) {
                            wifiConnected = true;
                        }
                    }
                }
            }
            if (!wifiConnected) {
                // Without Wi-Fi no scan starts; the dialog's action opens the system Wi-Fi
                // settings instead.
                ViewUtil.showNoticeDialog(this, getString(R.string.wifi_connect), true, (view) -> {
                    // 跳转到wifi页面
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                });
                return;
            }
            // Drops ping processes still queued from the previous run, so they are not consumed by
            // the new one.
            if (pendingProcesses != null) {
                pendingProcesses.clear();
            }
            cancelView.setVisibility(View.VISIBLE);
            scanAgainView.setVisibility(View.GONE);
            progressBar.setProgress(0);
            countView.setText("0");
            shareImageView.setVisibility(View.GONE);

            // Counters and flags must be reset before initAreaIp. Progress is computed from them,
            // and a stale arpCount at total - 1 would make pingRange skip all ARP reads and never
            // post completion.
            pingCount = 0;
            restartView.setVisibility(View.GONE);
            stopped = false;
            arpPaused = false;
            resultLayout.setVisibility(View.GONE);
            scanningView.setVisibility(View.VISIBLE);

            // Undoes the completion animation: -2 is WRAP_CONTENT, the label margins go back from
            // 36 and 15 to 90, and the label returns to startX.
            ViewGroup.LayoutParams layoutParams1 = scanningLayout.getLayoutParams();
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams1;
            layoutParams2.height = -2;
            scanningLayout.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams textParams1 = currentConnectionView.getLayoutParams();
            RelativeLayout.LayoutParams textParams2 = (RelativeLayout.LayoutParams) textParams1;
            textParams2.topMargin = 90;
            textParams2.bottomMargin = 90;
            currentConnectionView.setLayoutParams(textParams2);
            currentConnectionView.setX(startX);

            ViewGroup.LayoutParams layoutParams3 = scanningView.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) layoutParams3;
            layoutParams4.height = -2;
            scanningView.setLayoutParams(layoutParams4);

            adapter.clear();
            // Resets arpCount a second time just before the new scan starts, so pingRange starts
            // counting from zero.
            arpCount = 0;
            // 初始化Ip
            initAreaIp(WiFiUtiles.getInstance().getCurrentIp(this));
        }
    }

    @Override
    public void onBackPressed() {
        if (!stopped) {
            ViewUtil.showNoticeDialog(this, getString(R.string.scanning_sure_exit),
                    new FinishClickListener(this), new HistoryClickListener(this));
        } else {
            super.onBackPressed();
        }
    }

    // 逐项绘制 RecyclerView 的全部条目，拼成一张长图
    public static Bitmap captureList(FindClientScanningActivity activity, RecyclerView listView) {
        // A missing adapter returns null, which the share thread turns into a failure message.
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (null == adapter) return null;

        Bitmap bitmap = null;
        int itemCount = adapter.getItemCount();
        int totalHeight = 0;
        Paint paint = new Paint();

        // androidx LruCache counts entries by default, so this limit is an entry count. With a 512
        // MB heap it is 524288 / 8 = 65536 items, far more than any list, so no item is evicted.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize);

        for (int i = 0; i < itemCount; i++) {
            int key = adapter.getItemViewType(i);
            // Each row is rebuilt from a new bound view holder rather than taken from the screen,
            // so rows scrolled out of view are captured too.
            RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(listView, key);
            adapter.onBindViewHolder(viewHolder, i);
            // Rows are measured at the list's exact width with unlimited height, so each row keeps
            // its natural height in the image.
            viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));

            viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(),
                    viewHolder.itemView.getMeasuredHeight());

            viewHolder.itemView.setDrawingCacheEnabled(true);
            viewHolder.itemView.buildDrawingCache();
            Bitmap drawingCache = viewHolder.itemView.getDrawingCache();

            if (drawingCache != null) {
                bitmapCache.put(String.valueOf(i), drawingCache);
            }
            // The image height is the sum of all row heights; for 30 rows of 120 px that is 3600
            // px.
            totalHeight += viewHolder.itemView.getMeasuredHeight();
        }

        bitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = listView.getBackground();
        // Only a plain color background is painted; any other background leaves the image
        // transparent behind the rows.
        if (background instanceof ColorDrawable) {
            ColorDrawable lp = (ColorDrawable) background;
            canvas.drawColor(lp.getColor());
        }

        int top = 0;
        // Rows are stacked top to bottom in adapter order, and each cached bitmap is recycled once
        // it has been drawn.
        for (int i = 0; i < itemCount; i++) {
            Bitmap bmp = bitmapCache.get(String.valueOf(i));
            canvas.drawBitmap(bmp, 0f, top, paint);
            top += bmp.getHeight();
            bmp.recycle();
        }

        return bitmap;
    }

    public static TextView getCountView(FindClientScanningActivity activity) {
        return activity.countView;
    }

    /**
     * Called once the last address has been counted: the finished scan is stored as history.
     */
    public static void onScanFinished(FindClientScanningActivity activity) {
        saveHistory(activity);
    }

    /**
     * Stores the adapter's current rows with the SSID and a formatted time as the newest entry,
     * first in the list. Once 50 entries exist, new scans are no longer stored.
     */
    public static void saveHistory(FindClientScanningActivity activity) {
        ScanHistory scanHistory = new ScanHistory();
        scanHistory.setList(activity.adapter.getData());
        scanHistory.setSsid(activity.ssid);
        scanHistory.setTime(new SimpleDateFormat(activity.getString(R.string.time_pattern), Locale.getDefault())
                .format(new Date()));
        SPUtils spUtils = new SPUtils(activity, "lan_scan_history");
        List dataList = spUtils.getDataList("lan_scan_history_key", ScanHistory.class);
        if (dataList.size() < FIND_CLIENT_SCANNING_HISTORY_MAX) {
            dataList.add(0, scanHistory);
            spUtils.setDataList("lan_scan_history_key", dataList);
        }
    }

    public final void pingSubnet() {
        // Without a netmask, a /24 is assumed: prefixStr is built from the first three octets of
        // localIp and host numbers 1 to 254 are pinged, with 254 as the total.
        if (TextUtils.isEmpty(netmask)) {
            //前3位相同，最后一位需要特别处理
            String[] arrayIp = localIp.split("\\.");

            String prefixStr = JsonBodyBuilder.build(new StringBuilder().append(arrayIp[0]).append(".").append(arrayIp[1]).append("."), arrayIp[2], ".");
            pingPrefix(254, 254, prefixStr);
            LogUtil.d(TAG, "pingIp: prefixStr: " + prefixStr);
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                // 再开5条子线程
                for (int i = 0; i < 5; i++) {
                    // On Android 10+ five PingRunnable tasks are queued on the second pool with
                    // the same total as the ping chains.
                    secondaryPingExecutor.execute(new PingRunnable(this, 254));
                }
            }
            return;
        }
        // The first and last addresses of the subnet come from IpCaculate; only their octets are
        // compared below.
        String beginIp = IpCaculate.getStartIp(localIp, netmask);
        String endIp = IpCaculate.getEndIp(localIp, netmask);
        String[] arrayBegin = beginIp.split("\\.");
        String[] arrayEnd = endIp.split("\\.");
        LogUtil.e(TAG, "pingIp: startIp: " + beginIp + "   endIp: " + endIp);
        // 前两位相同，第三，四位处理
        if (arrayBegin[1].equals(arrayEnd[1])) {
            if (arrayBegin[2].equals(arrayEnd[2])) {
                // 第三位相同,直接处理第四位
                String prefixStr = JsonBodyBuilder.build(new StringBuilder().append(arrayBegin[0]).append(".").append(arrayBegin[1]).append("."), arrayBegin[2], ".");
                int endPro = Integer.parseInt(arrayEnd[3]);
                pingPrefix(endPro, endPro, prefixStr);
                if (sdkVersion >= Build.VERSION_CODES.Q) {
                    // 再开5条子线程
                    for (int i = 0; i < 5; i++) {
                        secondaryPingExecutor.execute(new PingRunnable(this, endPro));
                    }
                }
            } else {
                // 第三位不相同
                String prefixStr = JsonBodyBuilder.build(new StringBuilder().append(arrayBegin[0]).append("."),
                        arrayBegin[1], ".");
                int beginPro = Integer.parseInt(arrayBegin[2]);
                int endPro = Integer.parseInt(arrayEnd[2]);
                for (int i = beginPro; i <= endPro; i++) {
                    String pro = StringBuilderUtil.startBuilder(prefixStr).append(String.valueOf(i)).append(".").toString();
                    pingPrefix(Integer.parseInt(arrayEnd[3]), Integer.parseInt(arrayEnd[3]) * (endPro - beginPro + 1), pro);
                }
                int total = Integer.parseInt(arrayEnd[3]) * (endPro - beginPro + 1);
                if (sdkVersion >= Build.VERSION_CODES.Q) {
                    // 再开5条子线程
                    for (int i = 0; i < 5; i++) {
                        secondaryPingExecutor.execute(new PingRunnable(this, total));
                    }
                }
            }
        }
    }

    public final void pingPrefix(int endPro, int total, final String prefixStr) {

        // Host numbers 1 to endPro are split into ten chains of endPro/10 addresses, and the last
        // chain takes the remainder. For 254, count is 25, giving chains 1-25, 26-50 and so on,
        // with 226-254 as the last chain of 29 addresses.
        int count = endPro / 10;
        if (endPro > 20) {
            pingRange(prefixStr, 1, count, total);
            pingRange(prefixStr, count + 1, count * 2, total);
            pingRange(prefixStr, count * 2 + 1, count * 3, total);
            pingRange(prefixStr, count * 3 + 1, count * 4, total);
            pingRange(prefixStr, count * 4 + 1, count * 5, total);
            pingRange(prefixStr, count * 5 + 1, count * 6, total);
            pingRange(prefixStr, count * 6 + 1, count * 7, total);
            pingRange(prefixStr, count * 7 + 1, count * 8, total);
            pingRange(prefixStr, count * 8 + 1, count * 9, total);
            pingRange(prefixStr, count * 9 + 1, endPro, total);
        } else {
            pingRange(prefixStr, 1, endPro, total);
        }
    }

    /**
     * Pings prefixStr+begin on pingExecutor, and the worker then calls pingRange again with
     * begin+1 until begin equals end. Each chain therefore walks its addresses one at a time,
     * while different chains run in parallel.
     */
    public final void pingRange(final String prefixStr, final int begin, final int end, final int total) {
        if (stopped) return;
        if (sdkVersion < Build.VERSION_CODES.Q) {
            lock.lock();
            readArp:
            if (this.arpCount != total - 1) {
                this.arpCount++;
                int count = total / 10;
                if (this.arpCount == 10 || this.arpCount == count || this.arpCount == count * 2 || this.arpCount == count * 3 || this.arpCount == count * 4 || this.arpCount == count * 5 || this.arpCount == count * 6 || this.arpCount == count * 7 || this.arpCount == count * 8 || this.arpCount == count * 9 || this.arpCount == total - 1) {
                    if (!stopped) {
                        LogUtil.d(TAG, "progress    readArp: " + this.arpCount + "   " + total);
                        // The final read first cancels any running read and sets arpPaused so that
                        // read's loop exits. It then waits 500 ms while holding lock, so other
                        // pingRange calls wait too, before starting a full read.
                        if (this.arpCount == total - 1) {
                            LogUtil.d(TAG, "progress    readArp: " + this.arpCount + "   " + total + "    1");
                            if (arpDisposable != null) {
                                arpDisposable.dispose();
                            }
                            arpPaused = true;
                            try {
                                Thread.sleep(500);
                                arpPaused = false;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else if (arpDisposable != null && !arpDisposable.isDisposed()) {
                            // 上一次读取 arp 表尚未结束，本次跳过
                            LogUtil.d(TAG, "progress    readArp: " + this.arpCount + "   " + total + "    2");
                            // Leaves the labelled block without starting a new read, but still
                            // unlocks and posts progress below.
                            break readArp;
                        }
                        // 每扫描 total/10 个 ip 读取一次 arp 表
                        ArpTableReader arpTableReader = new ArpTableReader(FindClientScanningActivity.this,
                                this.arpCount);

                        ArpScanObserver observer = new ArpScanObserver(FindClientScanningActivity.this, this.arpCount, total);

                        // The ARP file is read on a new thread, and each found device is delivered
                        // to the observer on the main thread.
                        Observable.create(arpTableReader).subscribeOn(Schedulers.newThread()).observeOn
                                (AndroidSchedulers.mainThread()).subscribe(observer);
                    }
                }
            }
            lock.unlock();
            // Here progress is at most (total - 1) / total, for example 253/254, which rounds down
            // to 0.99. The 1.0 that ends the scan comes from ArpScanObserver after the final read.
            double progress = (this.arpCount * 1.0) / (total * 1.0);
            Message message = new Message();
            message.what = MSG_PING_PROGRESS;
            message.obj = progress;
            handler.sendMessage(message);

            // Checked again after the progress post, so a stop during this call schedules no
            // further ping.
            if (stopped) return;
            pingExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String ip = prefixStr + String.valueOf(begin);
                    LogHelper.log("pingIp: ip = ", ip, TAG);

                    try {
                        // The ping's output is never read; found devices come only from the ARP
                        // table reads triggered above.
                        Runtime.getRuntime().exec("ping -i 0.2 -W 1 -c 2 " + ip);
                        // The 200 ms pause spaces out pings within one chain.
                        Thread.sleep(200);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (begin == end) return;
                    pingRange(prefixStr, begin + 1, end, total);
                }
            });
        } else {
            // The Android 10+ path keeps no arpCount and posts no progress here; each ping process
            // is queued with its IP through exchangeProcess instead.
            pingExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String ip = prefixStr + String.valueOf(begin);

                    LogHelper.log("pingIp: ip = ", ip, TAG);

                    try {
                        Process exec = Runtime.getRuntime().exec("ping -i 0.5 -t 64 -W 2 -c 2 " + ip);
                        exchangeProcess(FindClientScanningActivity.this, new ProcessBean(exec, ip));
                        Thread.sleep(200);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (begin == end) return;
                    pingRange(prefixStr, begin + 1, end, total);
                }
            });
        }
    }

    /**
     * Counts one finished address under lock, capped at total, and posts the fraction. For total
     * 254, the 254th call posts exactly 1.0, which finishes the scan.
     */
    public static void onArpProgress(FindClientScanningActivity activity, LanScanBean bean, int total) {
        if (activity.stopped) return;

        activity.lock.lock();
        boolean counted = activity.pingCount < total;
        if (counted) activity.pingCount++;
        int current = activity.pingCount;
        activity.lock.unlock();
        boolean finished = counted && current == total;
        if (counted) {
            double progress = (current * 1.0) / total;
            Message message = new Message();
            message.what = MSG_PING_PROGRESS;
            message.obj = progress;
            activity.handler.sendMessage(message);
        }

        // 客户端地址有新数据或者扫描完成，刷新UI
        // Only the call that counted the last address passes total, so the scan is saved once.
        if (bean != null || finished) {
            activity.runOnUiThread(new ClientScanUpdater(activity, bean, finished ? total : -1));
        }
    }

    /**
     * 加锁存入 ping 进程，或在传入 null 时取出最早存入的一个
     */
    public static ProcessBean exchangeProcess(FindClientScanningActivity activity, ProcessBean processBean) {
        // Returns null once the scan is stopped, both when adding and when taking, so nothing is
        // queued or handed out after a stop.
        if (activity.stopped) return null;

        activity.lock.lock();
        if (processBean != null) {
            activity.pendingProcesses.add(processBean);
        } else if (activity.pendingProcesses.size() > 0) {
            // 从头部移除并获取数据
            processBean = (ProcessBean) activity.pendingProcesses.remove(0);
        }
        activity.lock.unlock();

        return processBean;
    }

    @Override
    public void finish() {
        // Stops the scan first, so pool threads see stopped before the activity closes.
        stopScan();
        super.finish();
    }

    public final void stopScan() {
        // stopped is set before the pools shut down, so chains still running end instead of
        // scheduling their next address.
        stopped = true;
        try {
            if (secondaryPingExecutor != null) {
                secondaryPingExecutor.shutdown();
                // Waits only 1 ms before shutdownNow interrupts the workers, so waiting tasks are
                // dropped almost at once.
                if (!secondaryPingExecutor.awaitTermination(1, TimeUnit.MILLISECONDS)) {
                    secondaryPingExecutor.shutdownNow();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // With no ping pool, no scan has started, so there is no ARP read to cancel either.
        if (pingExecutor == null) return;
        if (arpDisposable != null && !arpDisposable.isDisposed()) {
            arpDisposable.dispose();
        }
        try {
            pingExecutor.shutdown();
            if (!pingExecutor.awaitTermination(1, TimeUnit.MILLISECONDS)) {
                pingExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PING_PROGRESS:
                double progress = (double) msg.obj;
                // Progress is rounded down to two decimals, so 0.996 becomes 0.99; only a value of
                // exactly 1.0 reaches the completion branch.
                double roundProgress = new BigDecimal(progress).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                scanningView.updateProgress((float) roundProgress);
                progressBar.setProgress((int) (((float) roundProgress) * 100));

                // 扫描完成
                if (roundProgress == 1.0) {
                    handler.sendEmptyMessage(MSG_PING_COMPLETE);
                }
                break;
            case MSG_PING_COMPLETE:
                // Completion pauses ARP reads, marks the page stopped, shows the share and
                // scan-again controls and updates the label with the final device count.
                progressBar.setProgress(100);
                cancelView.setVisibility(View.GONE);
                scanAgainView.setVisibility(View.VISIBLE);
                shareImageView.setVisibility(View.VISIBLE);
                arpPaused = true;
                stopped = true;

                int count = scanBeans == null ? 0 : scanBeans.size();
                if (ssid.length() > 8) {
                    currentConnectionView.setText(getString(R.string.create_project_current_connection)
                            + ssid.substring(0, 8) + "..." + getString(R.string.number_of_IP_used) + count + ")");
                    TextViewUtil.setPrefixedText(count, "", countView);
                } else {
                    currentConnectionView.setText(getString(R.string.create_project_current_connection)
                            + ssid + getString(R.string.number_of_IP_used) + count + ")");
                    TextViewUtil.setPrefixedText(count, "", countView);
                }
                adapter.notifyDataSetChanged();

                // The scanning view shrinks to 0 and is hidden once its height drops below 20 px,
                // so it is not left as a thin visible strip.
                ValueAnimator animator = ValueAnimator.ofInt(scanningView.getHeight(), 0);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // The animated value is an Integer; converting it through a string yields
                        // the int height.
                        int value = Integer.valueOf("" + valueAnimator.getAnimatedValue());
                        if (value < 20) {
                            scanningView.setVisibility(View.GONE);
                            return;
                        }
                        ViewGroup.LayoutParams layoutParams = scanningView.getLayoutParams();
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layoutParams;
                        param.height = value;
                        scanningView.setLayoutParams(param);
                    }
                });

                ViewGroup.LayoutParams textParams = currentConnectionView.getLayoutParams();
                // The label's current X is saved before it moves to 60, so a rescan can restore
                // it.
                startX = (int) currentConnectionView.getX();
                ValueAnimator textTranslationX = ValueAnimator.ofInt(startX, 60);

                textTranslationX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = Integer.valueOf("" + animation.getAnimatedValue());
                        currentConnectionView.setX(value);
                    }
                });

                // The header shrinks to 210 px while the label margins move from their current
                // values to 36 and 15.
                ValueAnimator animator3 = ValueAnimator.ofInt(scanningLayout.getHeight(), 210);
                animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = Integer.valueOf("" + animation.getAnimatedValue());
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scanningLayout
                                .getLayoutParams();
                        layoutParams.height = value;
                        scanningLayout.setLayoutParams(layoutParams);
                    }
                });
                RelativeLayout.LayoutParams textParams2 = (RelativeLayout.LayoutParams) textParams;
                int topMargin = textParams2.topMargin;

                ValueAnimator animator4 = ValueAnimator.ofInt(topMargin, 36);
                animator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = Integer.valueOf("" + animation.getAnimatedValue());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentConnectionView.getLayoutParams();
                        layoutParams.topMargin = value;
                        currentConnectionView.setLayoutParams(layoutParams);
                    }
                });

                int bottomMargin = textParams2.bottomMargin;
                ValueAnimator animator5 = ValueAnimator.ofInt(bottomMargin, 15);
                animator5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = Integer.valueOf("" + animation.getAnimatedValue());
                        // The result list appears partway through the animation, once the bottom
                        // margin drops below 30.
                        if (value < 30) {
                            resultLayout.setVisibility(View.VISIBLE);
                        }
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentConnectionView.getLayoutParams();
                        layoutParams.bottomMargin = value;
                        currentConnectionView.setLayoutParams(layoutParams);
                    }
                });

                // All five animators share one 2-second bounce timing, so the collapse and the
                // label move end together.
                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(animator).with(animator3)
                        .with(animator4).with(animator5).with(textTranslationX);
                animatorSet.setDuration(2000);
                animatorSet.setInterpolator(new BounceInterpolator());
                animatorSet.start();

                // The listener is added just after start(), which still runs before the animation
                // ends, so the restart button appears when the animation ends.
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        restartView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case MSG_SHARE:
                // A null or non-File payload means capture or saving failed and only shows a
                // failure toast.
                if (msg.obj == null || !(msg.obj instanceof File)) {
                    ToastUtil.showToastBottom(R.string.fragment_ai_quick_three_toast_create_image_fail);
                } else {
                    File file = (File) msg.obj;
                    OasisWXUtil instance = OasisWXUtil.getInstance(this);
                    // 检测是否是wx版本及是否支持fileProvider
                    if (instance.checkVersionValid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        instance.shareImageToWeChatAndroid_11(this, file, null, SendMessageToWX.Req.WXSceneSession);
                    } else {
                        instance.shareImageToWx(this, file.getAbsolutePath(), SendMessageToWX.Req.WXSceneSession);
                    }
                }
                // Runs for success and failure alike, re-enabling the share button that onClick
                // disabled.
                loadingView.setVisibility(View.GONE);
                shareImageView.setEnabled(true);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Pairs a ping Process with its target IP for the pendingProcesses queue. As an inner class,
     * each instance also holds a reference to the activity.
     */
    public class ProcessBean {
        public Process process;

        public String ipAddress;

        public ProcessBean(Process process, String ipAddress) {
            this.process = process;
            this.ipAddress = ipAddress;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public Process getProcess() {
            return process;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public void setProcess(Process process) {
            this.process = process;
        }
    }
}
