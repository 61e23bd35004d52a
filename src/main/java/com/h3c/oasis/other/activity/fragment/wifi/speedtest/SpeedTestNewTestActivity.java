/*
 * Runs a speed test in two phases, download first and then upload, and shows live and final rates
 * on a rotating pointer, a circular meter and two line charts. With no "url" extra it uses a
 * server from the intent bundle and runs many parallel request loops (DownloadThread,
 * UploadThread); with a url it runs a single local loop against that host. Each phase starts its
 * request loops, starts a repeating timer task that records samples, and posts a timeout to
 * testHandler at testTime + startDelay = 17 s that ends the phase. The download timeout starts the
 * upload phase, and the upload timeout posts the final rate to uiHandler, which packs everything
 * into a SpeedTestResBean, opens SpeedTestResActivity and finishes. Views, samples and Wi-Fi
 * details live in static fields so static helpers, handlers and the listener classes can reach
 * them, and initView resets the flags because statics outlive any one activity instance.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ChartPoint;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;
import com.h3c.oasis.other.activity.fragment.wifi.bean.SpeedTestResBean;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.receiver.NetworkConnectChangedReceiver;
import com.h3c.oasis.other.activity.fragment.wifi.view.CircleMeterView;
import com.h3c.oasis.other.activity.fragment.wifi.view.SpeedTestPopupwindow;
import com.h3c.oasis.other.utils.IPreference;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import fenbevel.excel.DirectoryCleaner;
import fenbevel.holder.DecimalUtils;
import fenbevel.network.NetworkHelper;
import fenbevel.speedtest.HostPingTask;
import fenbevel.speedtest.LatencyPingTask;
import fenbevel.speedtest.SpeedTestExitDialogListener;
import fenbevel.speedtest.SpeedUnitSwitchListener;
import fenbevel.speedtest.TrafficSpeedUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedTestNewTestActivity extends OasisActivity<IBasePresenter> {

    private static final String TAG = "SpeedTestActivity";

    /**
     * Static view references let the static UiHandler, PointerLayoutListener and helper methods
     * update the screen without an activity instance; initView binds them again each time the
     * screen opens.
     */
    public static CircleMeterView circleView;
    public TextView titleView;
    public TextView serverLayoutView;
    public static ImageView imgPointer;
    public static TextView download;
    public static TextView uploadView;
    public static TextView delayView;
    public static TextView speedTestChangeView;
    public static TextView speedTestView;

    /**
     * Pointer rotation in degrees at the end of the last animation. -150 is the zero-speed
     * position, because meter angle 0 maps to (0 - 50) * 3, and speedAnim starts each new
     * animation from this value.
     */
    public static float curDegree = -150;

    public static LineChart downLineChart;
    public static LineChart upLineChart;

    /**
     * Chart data sets are created once in initView and refilled from floats_down and floats_up by
     * addDownEntry and addUpEntry.
     */
    public static LineDataSet downChartData;
    public static LineDataSet upChartData;

    /**
     * Chart points. Entry i has x = i, because each new entry takes the current list size as its x
     * and the list starts with a (0,0) seed point.
     */
    public static ArrayList<Entry> floats_down;
    public static ArrayList<Entry> floats_up;

    public static final int UPLOAD_LIST_TIME = 20191127;
    public static final String SPEED_SERVER_FILE_NAME = "speedtest_servers.xml";
    public static final String SPEED_SERVERS = "servers";
    public static final String SPEED_SERVERID = "serverID";
    public static final String SPEED_LATITUDE = "latitude";
    public static final String SPEED_LONGITUDE = "longitude";

    /**
     * Evaluated once at class initialisation. DirectoryCleaner clears this path after the
     * service-based upload ends or fails.
     */
    public static final String speed_context_path = OasisConstruct.getExternalFilesDir(null) + "/speedtest";
    /**
     * True while a test is running, so the back key and the title back button ask for confirmation
     * instead of leaving. The upload timeout, the final result message and the workers' error
     * handlers clear it.
     */
    public static boolean isDownloadTestFlag = false;

    public SPUtils historyPrefs;

    public TextView downPeakView;
    public TextView upPeakView;

    /**
     * A non-empty "url" extra switches the screen to local mode (isIperfTest false), and the host
     * part of that url is used for the ping and the upload.
     */
    public static String mDefUrl;
    /**
     * Server used in server mode. Because it is static it keeps its value across activity
     * instances, and initData only fills in a default when it is still null.
     */
    public static Server mServer;
    /**
     * Codes 101 to 104 go to uiHandler and carry a BigDecimal rate in obj; codes 105, 106 and 108
     * to 110 are phase-control codes handled by testHandler.
     */
    private static final int MESSAGE_DOWNLOAD_SPEED_AVG = 101;
    private static final int MESSAGE_DOWNLOAD_PEAK_RATE = 102;
    private static final int MESSAGE_UPLOAD_SPEED_AVG = 103;
    private static final int MESSAGE_UPLOAD_PEAK_RATE = 104;

    private static final int MESSAGE_DOWN_SPEED_TIMEOUT = 105;
    private static final int MESSAGE_UPLOAD_SPEED_TIMEOUT = 106;

    private static final int MESSAGE_UPLOAD_START = 108;
    private static final int MESSAGE_UPLOAD_END = 109;
    private static final int MESSAGE_UP_SPEED = 110;

    /**
     * Holds the activity only through a weak reference, so queued delayed messages do not keep a
     * finished activity reachable.
     */
    public UiHandler uiHandler = new UiHandler(this);
    /**
     * Request loops of server mode. On timeout, on a network change and in finish, every entry is
     * interrupted, which also disposes its request.
     */
    public ArrayList<DownloadThread> downloadThreads;
    public ArrayList<UploadThread> uploadThreads;
    /**
     * The single request loops of local mode.
     */
    public LocalDownloadThread downloadThread;
    public LocalUploadThread localUploadThread;
    /**
     * Interval timers returned by RxTimerUtil.intervalDelay. Clearing one stops sample collection
     * for that phase.
     */
    public CompositeDisposable downloadTimer;
    public CompositeDisposable uploadTimer;
    /**
     * Set by DownLoadUrlWorker and UpLoadWorker in onSubscribe. Disposing them ends those request
     * loops, and the workers check isDisposed so that errors following a deliberate stop are
     * ignored.
     */
    public Disposable downloadDisposable;
    public Disposable uploadDisposable;
    /**
     * The Wi-Fi lookup in initData hands over rxDisposable. finish and the network-change handler
     * cancel both disposables.
     */
    public Disposable rxDisposable;
    public Disposable pingDisposable;

    /**
     * Display unit chosen in the unit popup: 0 is Mbps, 1 is MB/s and any other value is KB/s.
     * initData restores it from preferences.
     */
    public static int avgUnitChange = 0;
    /**
     * True unless a non-empty "url" extra is present. It selects server-based multi-loop testing
     * over the single local loop.
     */
    public static boolean isIperfTest = true;
    /**
     * String list taken from the incoming bundle and passed unchanged to the result screen; it
     * stays null in local mode.
     */
    public static ArrayList<String> test;

    public NetworkConnectChangedReceiver networkReceiver;
    public SpeedReceiver speedReceiver;

    /**
     * Set once the final upload rate has been shown. From then on, upload average messages no
     * longer overwrite the upload text.
     */
    public static boolean connectionFlag = false;
    /**
     * Wi-Fi details collected in initData, or through the static setters, and copied into the
     * result bean.
     */
    public static String mBandWidth;
    public static String mBSSid;
    public static String mSSid;
    public static String mIp;
    public static int mLogo;
    /**
     * Peak rates written into the result bean; initView resets both to 0.
     */
    public static float downPeakSpeed = 0;
    public static float upPeakSpeed = 0;
    /**
     * Keeps the back key from opening a second confirmation dialog. The title back button sets it,
     * and so does the first back key press during a test.
     */
    public boolean exitDialogShown = false;

    public static String mChannels;

    @Override
    public int getContentView() {
        return R.layout.activity_speed_test_new_test;
    }

    @Override
    public void initView() {
        // Statics keep their values from any earlier run of this screen, so the flags are reset
        // before anything else. isDownloadTestFlag stays false during setup and becomes true once
        // the views are ready, and from then on the back key asks for confirmation.
        avgUnitChange = 0;
        isDownloadTestFlag = false;
        isIperfTest = true;
        connectionFlag = false;

        titleView = findViewById(R.id.activity_title_title);
        imgPointer = findViewById(R.id.speed_pointer);
        delayView = findViewById(R.id.speed_test_time_delay);
        download = findViewById(R.id.speed_test_download);
        uploadView = findViewById(R.id.speed_test_upload);
        speedTestView = findViewById(R.id.speed_test_text);


        downLineChart = findViewById(R.id.speed_down_chart);

        upLineChart = findViewById(R.id.speed_up_chart);
        serverLayoutView = findViewById(R.id.server_layout);

        speedTestChangeView = findViewById(R.id.speed_test_change);

        downPeakView = findViewById(R.id.download_peak);
        upPeakView = findViewById(R.id.upload_peak);


        // initLineChart reads testTime and intervalTime, which already hold their values because
        // field initialisers run when the activity is constructed, before initView is called.
        initLineChart(upLineChart);
        initLineChart(downLineChart);

        // Both data sets share the same style: no point circles or value labels, a filled area and
        // a smoothed cubic curve. Only the colour and the fill drawable differ.
        downChartData = new LineDataSet(null, "down");
        downChartData.setColor(getColor(R.color.color_46FFA6));
        downChartData.setDrawCircles(false);
        downChartData.setDrawFilled(true);
        downChartData.setFillDrawable(getResources().getDrawable(R.drawable.speed_test_chart_bg));
        downChartData.setLineWidth(1f);
        downChartData.setDrawValues(false);
        downChartData.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        upChartData = new LineDataSet(null, "upload");
        upChartData.setColor(getColor(R.color.color_35CCFF));
        upChartData.setDrawCircles(false);
        upChartData.setDrawFilled(true);
        upChartData.setFillDrawable(getResources().getDrawable(R.drawable.speed_test_chart_upload_bg));
        upChartData.setLineWidth(1f);
        upChartData.setDrawValues(false);
        upChartData.setMode(LineDataSet.Mode.CUBIC_BEZIER);


        // Each chart starts with a (0,0) point, so the curve begins at the origin and later
        // entries get x = 1, 2 and so on.
        floats_down = new ArrayList<Entry>();
        Entry entry = new Entry(0, 0);
        floats_down.add(entry);
        downChartData.setValues(floats_down);
        LineData lineData = new LineData();
        lineData.addDataSet(downChartData);
        downLineChart.setData(lineData);
        downLineChart.invalidate();

        floats_up = new ArrayList<Entry>();
        Entry entry2 = new Entry(0, 0);
        floats_up.add(entry2);
        upChartData.setValues(floats_up);
        LineData lineData2 = new LineData();
        lineData2.addDataSet(upChartData);
        upLineChart.setData(lineData2);
        upLineChart.invalidate();
        titleView.setText(R.string.oasis_new_speed_test);
        downPeakView.setText(getString(R.string.peak) + "0Mbps");
        upPeakView.setText(getString(R.string.peak) + "0Mbps");
        // circleView must be bound before initData runs, because initData calls
        // circleView.setProgress.
        circleView = findViewById(R.id.speed_test_circle);
        isDownloadTestFlag = true;

        downPeakSpeed = 0;
        upPeakSpeed = 0;

        // initListener registers the network receiver and EventBus, and finish later unregisters
        // both.
        initListener();
        initData();
        TrafficSpeedUtil.resetSpeedStats();
    }

    /**
     * Tears down every test activity before the screen closes: the services and service
     * disposables in local mode, all request loops, the ping and Wi-Fi lookup, both timers, and
     * every queued handler message. Clearing the handlers means a pending timeout cannot start the
     * next phase or open the result screen after exit. The receivers and the EventBus registration
     * are dropped last, and then super.finish runs.
     */
    @Override
    public void finish() {

        // Only local mode reaches the service-based flow (startUploadService is called from
        // startServerUpload, which uses mDefUrl), so the services are stopped only here.
        if (!isIperfTest) {
            Intent stopDownIntent = new Intent(SpeedTestNewTestActivity.this,NetDownService.class);
            stopService(stopDownIntent);
            Intent stopUpIntent = new Intent(SpeedTestNewTestActivity.this,NetUpService.class);
            stopService(stopUpIntent);
            if (downloadDisposable != null) {
                downloadDisposable.dispose();
            }
            if (uploadDisposable != null) {
                uploadDisposable.dispose();
            }
        }
        //停止Local上传下载线程
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
        if (localUploadThread != null) {
            localUploadThread.interrupt();
        }
        RxUtiles.clear(pingDisposable);
        RxUtiles.clear(rxDisposable);
        if (downloadTimer != null) {
            downloadTimer.clear();
        }
        if (uploadTimer != null) {
            uploadTimer.clear();
        }
        if (downloadThreads != null && downloadThreads.size() > 0) {
            for (int i = 0; i < downloadThreads.size(); i++) {
                DownloadThread worker = downloadThreads.get(i);
                if (worker != null) {
                    worker.interrupt();
                }
            }
        }
        if (uploadThreads != null && uploadThreads.size() > 0) {
            for (int i = 0; i < uploadThreads.size(); i++) {
                UploadThread worker = uploadThreads.get(i);
                if (worker != null) {
                    worker.interrupt();
                }
            }
        }
        //释放UI线程
        if (uiHandler != null) {
            // Drops queued rate messages, including the delayed final upload message that would
            // otherwise open the result screen from a finished activity.
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (speedReceiver != null) {
            unregisterReceiver(speedReceiver);
        }
        // Drops pending phase messages such as the timeouts and the MESSAGE_UPLOAD_END posted 16.5
        // s after the upload starts.
        testHandler.removeCallbacksAndMessages(null);
        //反注册广播
        unregisterReceiver(networkReceiver);

        EventBus.getDefault().unregister(this);

        super.finish();
    }

    /**
     * Turns a chart into a bare sparkline: no touch, labels, grid lines, legend or description,
     * and the right axis is off. The left axis starts at 0 to 2 and addDownEntry and addUpEntry
     * raise it. The x axis spans testTime / intervalTime = 15000 / 1000 = 15 sample slots.
     */
    public final void initLineChart(LineChart chart) {
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);
        chart.getAxisRight().setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setLabelCount(2, true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMaximum(2);
        leftAxis.setAxisMinimum(0);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMaximum(testTime / intervalTime);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);
    }


    /**
     * 1024 * 1024 * 50 = 52,428,800 bytes, the size of the file that each upload test writes and
     * sends.
     */
    private static final int UPLOAD_SIZE = 1024 * 1024 * 50;
    public ArrayList<BigDecimal> downloadSamples;
    public ArrayList<BigDecimal> uploadSamples;
    /**
     * Timer period and initial delay in milliseconds. Each phase timeout fires at testTime +
     * startDelay = 17000 ms, so the timer ticks at 2 s, 3 s and onward until the timeout clears
     * it.
     */
    public long intervalTime = 1000;
    public long startDelay = 2000;
    public int retryCount = 3;
    public long testTime = 15 * 1000;

    /**
     * Restores the unit choice, picks the test mode from the intent, looks up the connected access
     * point in the background, and starts a latency ping task suited to the mode.
     */
    public void initData() {
        int chart_current_mode;
        historyPrefs = new SPUtils(this, "speed_test_history");
        chart_current_mode = (int) historyPrefs.get("speed_test_currrnt_key", IPreference.DataType.INTEGER);
        avgUnitChange = chart_current_mode;
        // A stored value of -1 is shown as Mbps and normalised to 0; values other than -1, 0 and 1
        // fall through to KB/s.
        if (chart_current_mode == -1) {
            avgUnitChange = 0;
            speedTestChangeView.setText("Mbps");
        } else if (chart_current_mode == 0) {
            speedTestChangeView.setText("Mbps");
        } else if (chart_current_mode == 1) {
            speedTestChangeView.setText("MB/s");
        } else {
            speedTestChangeView.setText("KB/s");
        }

        circleView.setProgress(0, 0);

        // The pointer can only be rotated after its first layout, when its width and height are
        // known for the pivot.
        imgPointer.getViewTreeObserver().addOnGlobalLayoutListener(new PointerLayoutListener());

        // A non-empty url selects local mode. Otherwise the "bundle" extra must hold a
        // Serializable "server", whose name and sponsor fill the server label.
        mDefUrl = getIntent().getStringExtra("url");
        // Reset because test is static and would otherwise carry over the list from a previous
        // run.
        test = null;
        if (!TextUtils.isEmpty(mDefUrl)) {

            isIperfTest = false;
            serverLayoutView.setVisibility(View.GONE);
        } else {
            Bundle intentBundle = getIntent().getBundleExtra("bundle");
            mServer = (Server) intentBundle.getSerializable("server");
            test = intentBundle.getStringArrayList("test");

            serverLayoutView.setVisibility(View.VISIBLE);
            String s = String.format(getString(R.string.oasis_speed_test_server_2), mServer.getName(), mServer.getSponsor());
            serverLayoutView.setText(s);
        }
        // Also reached in local mode, so later reads of mServer always get an object.
        if (mServer == null) {
            mServer = new Server();
            mServer.setName("Example");
            mServer.setHost("https://speedtest.example");
            mServer.setUrl("https://speedtest.example/testspeed/upload");
        }
        Log.d(TAG, "initData: " + mDefUrl);
        //获取WiFi数据
        RxUtiles.startRx(new RxUtiles.RxWork() {
            @Override
            public void cancel(Disposable e) {
                rxDisposable = e;
            }

            @Override
            public Object send() {
                String bssid = null;
                if (WiFiUtiles.isConnectWifi(SpeedTestNewTestActivity.this)) {
                    List<AreaApBean> info = WiFiUtiles.getInstance().getScanResult(SpeedTestNewTestActivity.this);
                    bssid = WiFiUtiles.getInstance().getCurrentWifiBSSID(SpeedTestNewTestActivity.this);
                    LogUtil.d(TAG, "send: mBSSid = " + bssid);
                    if (!TextUtils.isEmpty(bssid)) {
                        if (info != null && info.size() > 0) {
                            LogUtil.d(TAG, "send: info.size() = " + info.size());
                        }
                        // The MAC comparison uses String.equals, so it is exact and
                        // case-sensitive.
                        for (AreaApBean apDetail : info != null ? info : new ArrayList<AreaApBean>()) {
                            String mac = apDetail.getMac();
                            if (!TextUtils.isEmpty(mac)) {
                                if (mac.equals(bssid)) {
                                    LogUtil.d(TAG, "send: find bssid");
                                    return apDetail;
                                }
                            }
                        }
                    }
                }
                LogUtil.d(TAG, "send: Can't find bssid");
                mBSSid = bssid;
                mSSid = WiFiUtiles.getInstance().getCurrentWifiSSID(SpeedTestNewTestActivity.this);
                mLogo = ImageUtils.getLogo(ResourceUtils.getBrand(SpeedTestNewTestActivity.this, mBSSid));
                WifiInfo bean = WiFiUtiles.getInstance().getCurrentWifiInfo(SpeedTestNewTestActivity.this);
                // On this fallback path the channel is derived from the connection's frequency and
                // the bandwidth is fixed at "20Mhz".
                mChannels = WiFiUtiles.getChannelByFrequency(bean.getFrequency()) + "";
                mBandWidth = "20Mhz";
                mIp = WiFiUtiles.getInstance().getCurrentIp(SpeedTestNewTestActivity.this);
                return null;
            }

            @Override
            public void receive(Object o) {
                AreaApBean apDetail = (AreaApBean) o;
                LogUtil.d(TAG, "receive: " + apDetail.getMac() + apDetail.getSsid() + apDetail.getLogo());
                mBSSid = apDetail.getMac();
                mSSid = apDetail.getSsid();
                mLogo = apDetail.getLogo();

                // A missing channel becomes an empty string, not null.
                mChannels = TextUtils.isEmpty(apDetail.getChannel()) ? "" : apDetail.getChannel();
                // Width codes map 0 to 20Mhz, 1 to 40Mhz, 2 to 80Mhz, 3 to 160Mhz and 4 to 80+80;
                // any other code gives an empty string.
                mBandWidth = apDetail.getChannelWidth() == 0 ? "20Mhz" : (apDetail.getChannelWidth() == 1 ? "40Mhz" :
                        (apDetail.getChannelWidth() == 2 ? "80Mhz" :
                                ( apDetail.getChannelWidth() == 3 ? "160Mhz" : (apDetail.getChannelWidth() == 4? "80+80":""))));
                mIp = WiFiUtiles.getInstance().getCurrentIp(SpeedTestNewTestActivity.this);
            }

        });

        //开始ping
        if (isIperfTest) {
            // Server mode pings the gateway: -c 4 sends four probes, -i 1 spaces them one second
            // apart, and -w 1 sets a one-second deadline.
            String pingTempAddr = WiFiUtiles.getInstance().getCurrentGateway(this);
            pingTempAddr = "ping -c 4 -i 1 -w 1 " + pingTempAddr;
            RxUtiles.startRx(new HostPingTask(this, pingTempAddr));
        } else {
            String pingAddr = mDefUrl.trim().split("/")[2].trim().split(":")[0];
            Log.d(TAG, "initData: pingAddr = " + pingAddr);
            String pingTempAddr = "ping -c 4 -i 1 -w 1 " + pingAddr.trim();
            RxUtiles.startRx(new LatencyPingTask(this, pingTempAddr));
        }

    }

    /**
     * While a test runs, the title back button shows the confirmation dialog on every press;
     * otherwise it leaves at once.
     */
    public void initListener() {
        findViewById(R.id.activity_title_back).setOnClickListener((view) -> {
            if (isDownloadTestFlag) {
                //显示对话框前按下的是屏幕上的退出键
                exitDialogShown = true;
                DialogManager.showConfirmDialog(this, getString(R.string.speed_the_progress_sure_to_exit));
                DialogManager.getInstance().setOnButtonClickListener(new SpeedTestExitDialogListener(this));
            } else {
                finish();
            }
        });
        // Tapping the unit label opens the unit popup, anchored below the label.
        speedTestChangeView.setOnClickListener((view) -> {
            LogUtil.d(TAG, "showPopWindow: onClick");
            showPopWindow(SpeedTestNewTestActivity.this, getSpeedTestChangeView());
        });

        // Listens for Wi-Fi state, network state, connectivity and supplicant changes. finish
        // unregisters the receiver and the EventBus subscription that this method registers.
        IntentFilter filter = new IntentFilter();
        networkReceiver = new NetworkConnectChangedReceiver();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        registerReceiver(networkReceiver, filter);
        EventBus.getDefault().register(this);
    }

    /**
     * Registers SpeedReceiver for the upload broadcast action before starting NetUpService, so a
     * receiver exists before the service runs. finish unregisters it when it is set.
     */
    public final void startUploadService() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.h3c.wlan.wifi.speed.up");
        registerReceiver(speedReceiver = new SpeedReceiver(this), filter);
        startService(new Intent(this, NetUpService.class));
    }

    /**
     * Samples for the service-based upload. MESSAGE_UPLOAD_START recreates the list, and
     * MESSAGE_UPLOAD_END averages it.
     */
    public ArrayList<BigDecimal> pendingSamples;

    /**
     * Number of download loops started in server mode, matching the ten URL suffixes.
     */
    static final int TEST_TIME = 10;

    /**
     * Starts the download phase. Server mode starts TEST_TIME parallel loops over ten URL
     * suffixes, and local mode starts one loop on the given url. After that come a fresh sample
     * list, the sampling timer (first tick after startDelay, then one every intervalTime) and the
     * 17 s phase timeout. The timer task receives the suffix list, which stays empty in local
     * mode, and the base url.
     */
    public static void startDownloadTest(SpeedTestNewTestActivity activity, String url) {
        ArrayList<String> urls = new ArrayList<>();
        if (isIperfTest) {
            // Hosts containing speedtest.example get speed query suffixes rising from 1000000 to
            // 50000000, with the last value repeated. Other hosts get fixed image paths, and
            // startDownloadThreads adds a time-based suffix to those.
            if (url.contains("speedtest.example")) {
                urls.add("?speed=1000000");
                urls.add("?speed=2000000");
                urls.add("?speed=5000000");
                urls.add("?speed=10000000");
                urls.add("?speed=20000000");
                urls.add("?speed=50000000");
                urls.add("?speed=50000000");
                urls.add("?speed=50000000");
                urls.add("?speed=50000000");
                urls.add("?speed=50000000");
            } else {
                urls.add("/speedtest/random6000x6000.jpg?x=");
                urls.add("/speedtest/random5000x5000.jpg?x=");
                urls.add("/speedtest/random4000x4000.jpg?x=");
                urls.add("/speedtest/random3000x3000.jpg?x=");
                urls.add("/speedtest/random2000x2000.jpg?x=");
                urls.add("/speedtest/random1000x1000.jpg?x=");
                urls.add("/speedtest/random250x250.jpg?x=");
                urls.add("/speedtest/random500x500.jpg?x=");
                urls.add("/speedtest/random750x750.jpg?x=");
                urls.add("/speedtest/random6000x6000.jpg?x=");
            }
            activity.downloadThreads = new ArrayList<>();
            // Here TEST_TIME is passed as the number of loops, not as a duration.
            activity.startDownloadThreads(urls, url, TEST_TIME);
        } else {
            activity.downloadThread = new LocalDownloadThread(url);
            activity.downloadThread.start();
        }
        activity.downloadSamples = new ArrayList<>();
        activity.downloadTimer = RxTimerUtil.intervalDelay(activity.startDelay, activity.intervalTime, new TrafficRecordTimer(activity, urls, url));
        // MESSAGE_DOWN_SPEED_TIMEOUT ends this phase and starts the upload phase.
        activity.testHandler.sendEmptyMessageDelayed(MESSAGE_DOWN_SPEED_TIMEOUT, activity.testTime + activity.startDelay);
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs the activity. It drives the phase changes: timeouts end a phase, and codes 108 to
     * 110 step through the service-based upload.
     */
    public final class TestHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MESSAGE_DOWN_SPEED_TIMEOUT:
                    Log.d(TAG, "MESSAGE_DOWN_SPEED_TIMEOUT ");
                    // Stops sampling first, so no new sample is appended after the final value is
                    // read.
                    downloadTimer.clear();
                    if (downloadThreads != null && downloadThreads.size() > 0) {
                        for (int i = 0; i < downloadThreads.size(); i++) {
                            DownloadThread thread = downloadThreads.get(i);
                            interruptThread(SpeedTestNewTestActivity.this, thread);
                        }
                    }
                    interruptThread(SpeedTestNewTestActivity.this, downloadThread);
                    // The last recorded sample becomes the phase result, so at least one timer
                    // tick must have added a sample by now. Values above 999 lose their fraction,
                    // so 1234.56 becomes 1234.
                    BigDecimal bigDecimalAvg = downloadSamples.get(downloadSamples.size() - 1);
                    Log.d(TAG, "handleMessage: bigDecimalAvg = " + bigDecimalAvg.floatValue());
                    Message msg1 = new Message();
                    if (bigDecimalAvg.intValue() > 999) {
                        msg1.obj = new BigDecimal(bigDecimalAvg.intValue());
                    } else {
                        msg1.obj = bigDecimalAvg;
                    }
                    msg1.what = MESSAGE_DOWNLOAD_PEAK_RATE;
                    uiHandler.sendMessage(msg1);
                    // The two phases run strictly one after the other: upload starts only from
                    // this point.
                    startUploadTest(SpeedTestNewTestActivity.this);
                    break;
                case MESSAGE_UPLOAD_SPEED_TIMEOUT:
                    LogUtil.d(TAG, "handleMessage: MESSAGE_UPLOAD_SPEED_TIMEOUT");
                    uploadTimer.clear();
                    if (uploadThreads != null && uploadThreads.size() > 0) {
                        for (int i = 0; i < uploadThreads.size(); i++) {
                            UploadThread thread = uploadThreads.get(i);
                            interruptThread(SpeedTestNewTestActivity.this, thread);
                        }
                    }
                    // Same rule as for download: the last upload sample is the result, and values
                    // above 999 are cut to an integer.
                    BigDecimal bigDecimalAvg2 = uploadSamples.get(uploadSamples.size() - 1);
                    Log.d(TAG, "handleMessage: bigDecimalAvg = " + bigDecimalAvg2.floatValue());
                    Message msg2 = new Message();
                    if (bigDecimalAvg2.intValue() > 999) {
                        msg2.obj = new BigDecimal(bigDecimalAvg2.intValue());
                    } else {
                        msg2.obj = bigDecimalAvg2;
                    }
                    msg2.what = MESSAGE_UPLOAD_PEAK_RATE;
                    // Sent 2 s later, so the final upload rate opens the result screen after a
                    // pause. finish removes the message if the user leaves first.
                    uiHandler.sendMessageDelayed(msg2, 2000);
                    isDownloadTestFlag = false;
                    break;
                // Moves the service-based test from download to upload. The download loop and
                // NetDownService are stopped, pendingSamples is recreated, and the server upload
                // starts 500 ms later.
                case MESSAGE_UPLOAD_START:
                    downloadDisposable.dispose();
                    Intent stopDownIntent = new Intent(SpeedTestNewTestActivity.this,NetDownService.class);
                    stopService(stopDownIntent);

                    onUploadStart(SpeedTestNewTestActivity.this);
                    sendAvgMessage(SpeedTestNewTestActivity.this, pendingSamples != null ? pendingSamples : new ArrayList<BigDecimal>(), true);
                    pendingSamples = new ArrayList<>();
                    sendEmptyMessageDelayed(MESSAGE_UP_SPEED, 500);
                    break;
                // Posted 16.5 s after startServerUpload. It ends the upload loop, reports the
                // average of pendingSamples as the upload result, deletes the files under the
                // speedtest path and stops NetUpService.
                case MESSAGE_UPLOAD_END:
                    uploadDisposable.dispose();
                    sendAvgMessage(SpeedTestNewTestActivity.this, pendingSamples, false);
                    DirectoryCleaner.clean(getSpeedContextPath());
                    Intent stopUpIntent = new Intent(SpeedTestNewTestActivity.this,NetUpService.class);
                    stopService(stopUpIntent);
                    break;
                case MESSAGE_UP_SPEED:
                    startServerUpload(SpeedTestNewTestActivity.this, getDefUrl());
                    break;
                default:
                    break;
            }
        }

    }

    public TestHandler testHandler = new TestHandler();

    /**
     * Thread wrapper around a repeating download request. run only issues the first request, and
     * the worker issues it again after every response or error. interrupt disposes the current
     * request first, once the worker's onSubscribe has set disposable.
     */
    public static final class LocalDownloadThread extends Thread {

        public static final int ID = 0;

        public String url;
        public Disposable disposable;

        public LocalDownloadThread(String url) {
            this.url = url;
        }

        @Override
        public void interrupt() {
            Log.d(TAG, "interrupt: ");
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            super.interrupt();
        }

        @Override
        public void run() {
            Log.d(TAG, "run: DownLoadWorker" + url);
            ApiMethods.downloadFileWithLocalUrl(new LocalDownLoadWorker(this), url);
        }


    }

    /**
     * Every response or error starts the same request again with a new worker, so the loop runs
     * until the thread's disposable is disposed. onSubscribe keeps that disposable pointing at the
     * request currently in flight.
     */
    static class LocalDownLoadWorker implements Observer<ResponseBody> {

        final LocalDownloadThread thread;

        LocalDownLoadWorker(LocalDownloadThread thread) {
            this.thread = thread;
        }

        @Override
        public void onSubscribe(Disposable d) {
            thread.disposable = d;
        }

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "onError: " + e.getMessage());
            ApiMethods.downloadFileWithLocalUrl(new LocalDownLoadWorker(thread), thread.url);
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onNext(ResponseBody responseBody) {
            Log.d(TAG, "onNext: ");
            ApiMethods.downloadFileWithLocalUrl(new LocalDownLoadWorker(thread), thread.url);
        }
    }

    /**
     * Same pattern as LocalDownloadThread, sending the shared multipart part to url with
     * ApiMethods.uploadFile.
     */
    public static final class LocalUploadThread extends Thread {

        public static final int ID = 0;

        public String url;
        public MultipartBody.Part part;
        public Disposable disposable;

        public LocalUploadThread(String url, MultipartBody.Part part) {
            this.url = url;
            this.part = part;
        }

        @Override
        public void interrupt() {
            Log.d(TAG, "interrupt: ");
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            super.interrupt();
        }

        @Override
        public void run() {
            ApiMethods.uploadFile(new LocalUploadWorker(this), url, part);
        }

    }

    /**
     * Sends the same part again after every response or error, until the thread's disposable is
     * disposed.
     */
    static class LocalUploadWorker implements Observer<ResponseBody> {

        final LocalUploadThread thread;

        LocalUploadWorker(LocalUploadThread thread) {
            this.thread = thread;
        }

        @Override
        public void onSubscribe(Disposable d) {
            thread.disposable = d;
        }

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "onError: " + e.getMessage());
            ApiMethods.uploadFile(new LocalUploadWorker(thread), thread.url, thread.part);
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onNext(ResponseBody responseBody) {
            Log.d(TAG, "onNext: ");
            ApiMethods.uploadFile(new LocalUploadWorker(thread), thread.url, thread.part);
        }
    }

    /**
     * Download loop for server mode, with the same disposal rules as LocalDownloadThread.
     */
    public static final class DownloadThread extends Thread {

        public static final int ID = 0;

        public String url;
        public Disposable disposable;

        public DownloadThread(String url) {
            this.url = url;
        }

        @Override
        public void interrupt() {
            Log.d(TAG, "interrupt: ");
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            super.interrupt();
        }

        @Override
        public void run() {
            Log.d(TAG, "run: DownLoadWorker" + url);
            ApiMethods.downloadFileWithLocalUrl(new DownLoadWorker(this, url), url);
        }


    }

    /**
     * Keeps its own copy of the URL and passes it to each new worker, so one loop always requests
     * the same address.
     */
    static class DownLoadWorker implements Observer<ResponseBody> {

        final DownloadThread thread;
        final String url;

        DownLoadWorker(DownloadThread thread, String url) {
            this.thread = thread;
            this.url = url;
        }

        @Override
        public void onSubscribe(Disposable d) {
            thread.disposable = d;
        }

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "onError: " + e.getMessage());
            String url = this.url;
            ApiMethods.downloadFileWithLocalUrl(new DownLoadWorker(thread, url), url);
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onNext(ResponseBody responseBody) {
            Log.d(TAG, "onNext: " + url);
            String url = this.url;
            ApiMethods.downloadFileWithLocalUrl(new DownLoadWorker(thread, url), url);
        }
    }

    /**
     * Upload loop for server mode using ApiMethods.uploadUrl. All five threads of one test share a
     * single multipart part.
     */
    public static final class UploadThread extends Thread {

        public static final int ID = 0;

        public String url;
        public MultipartBody.Part part;
        public Disposable disposable;

        public UploadThread(String url, MultipartBody.Part part) {
            this.url = url;
            this.part = part;
        }

        @Override
        public void interrupt() {
            Log.d(TAG, "interrupt: ");
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            super.interrupt();
        }

        @Override
        public void run() {
            ApiMethods.uploadUrl(new UploadWorker(this), url, part);
        }

    }

    /**
     * Starts the upload again after every response or error, until the thread's disposable is
     * disposed.
     */
    static class UploadWorker implements Observer<ResponseBody> {

        final UploadThread thread;

        UploadWorker(UploadThread thread) {
            this.thread = thread;
        }

        @Override
        public void onSubscribe(Disposable d) {
            thread.disposable = d;
        }

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "onError: " + e.getMessage());
            ApiMethods.uploadUrl(new UploadWorker(thread), thread.url, thread.part);
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onNext(ResponseBody responseBody) {
            Log.d(TAG, "onNext: ");
            ApiMethods.uploadUrl(new UploadWorker(thread), thread.url, thread.part);
        }
    }

    // 上传开始时无额外操作
    public static void onUploadStart(SpeedTestNewTestActivity speedTestNewTestActivity) {
    }

    /**
     * Accepts null. For the loop threads, interrupt also disposes the active request.
     */
    public static void interruptThread(SpeedTestNewTestActivity speedTestNewTestActivity, Thread thread) {
        if (thread != null) {
            thread.interrupt();
        }
    }


    public final void startDownloadThreads(ArrayList<String> list, String url, int threadCount) {


        for (int i = 0; i < threadCount; i++) {
            String downUrl;
            int urlIndex = i % 10;
            if (url.contains("speedtest.example")) {
                downUrl = url + "/testspeed/download" + list.get(i);
            } else {
                downUrl = "http://" + url + list.get(urlIndex) + (System.currentTimeMillis() + urlIndex);
            }
            try {
                DownloadThread thread = new DownloadThread(downUrl);
                thread.start();
                downloadThreads.add(thread);

            } catch (Exception ex) {
                // A failed start is only logged, and the remaining loops still start.
                ex.printStackTrace();
            }


        }
    }


    /**
     * These static accessors give the separate worker, task and listener classes access to this
     * activity's per-instance test state.
     */
    public static ArrayList getDownloadSamples(SpeedTestNewTestActivity speedTestNewTestActivity) {
        return speedTestNewTestActivity.downloadSamples;
    }

    public static Disposable getDownloadDisposable(SpeedTestNewTestActivity speedTestNewTestActivity) {
        return speedTestNewTestActivity.downloadDisposable;
    }

    public static Disposable getUploadDisposable(SpeedTestNewTestActivity speedTestNewTestActivity) {
        return speedTestNewTestActivity.uploadDisposable;
    }

    public static CompositeDisposable getDownloadTimer(SpeedTestNewTestActivity speedTestNewTestActivity) {
        return speedTestNewTestActivity.downloadTimer;
    }

    /**
     * Starts the upload phase. Server mode writes the 50 MiB file, wraps it in one multipart part
     * named "speed", and starts five UploadThreads on the server's upload URL, using the default
     * when that URL is blank. Local mode sends the same kind of part to the scheme and host of
     * mDefUrl. The sample list, sampling timer and 17 s timeout are then set up as for download.
     */
    public static void startUploadTest(SpeedTestNewTestActivity speedTestNewTestActivity) {
        if (isIperfTest) {
            String url = mServer.getUrl();
            // Replaces downloadThreads with an empty list; the download timeout has already
            // interrupted the previous loops.
            speedTestNewTestActivity.downloadThreads = new ArrayList<>();
            if (StringUtil.isBlank(url)) {
                url = "https://speedtest.example/testspeed/upload";
            } else {
                url = mServer.getUrl();
            }
            // Each upload test writes the file again, and the single part built from it is shared
            // by all five loops.
            File file = speedTestNewTestActivity.readBin2Image(new byte[UPLOAD_SIZE], "speedtest");
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("speed", "speed", requestBody);
            speedTestNewTestActivity.uploadThreads = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                UploadThread thread = new UploadThread(url, part);
                thread.start();
                speedTestNewTestActivity.uploadThreads.add(thread);
            }
        } else {
            File file = speedTestNewTestActivity.readBin2Image(new byte[UPLOAD_SIZE], "speedtest");
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("speed", "speed", requestBody);
            String url = "http://" + mDefUrl.split("/")[2];
            speedTestNewTestActivity.localUploadThread = new LocalUploadThread(url, part);
            speedTestNewTestActivity.localUploadThread.start();
        }
        speedTestNewTestActivity.uploadSamples = new ArrayList<>();
        speedTestNewTestActivity.uploadTimer = RxTimerUtil.intervalDelay(speedTestNewTestActivity.startDelay, speedTestNewTestActivity.intervalTime, new UidTrafficTimer(speedTestNewTestActivity));
        speedTestNewTestActivity.testHandler.sendEmptyMessageDelayed(MESSAGE_UPLOAD_SPEED_TIMEOUT, speedTestNewTestActivity.testTime + speedTestNewTestActivity.startDelay);
    }

    public static CompositeDisposable getUploadTimer(SpeedTestNewTestActivity speedTestNewTestActivity) {
        return speedTestNewTestActivity.uploadTimer;
    }

    public static ArrayList<UploadThread> getUploadThreads(SpeedTestNewTestActivity speedTestNewTestActivity) {
        return speedTestNewTestActivity.uploadThreads;
    }

    public static ArrayList getPendingSamples(SpeedTestNewTestActivity speedTestNewTestActivity) {
        return speedTestNewTestActivity.pendingSamples;
    }

    public static ArrayList getUploadSamples(SpeedTestNewTestActivity speedTestNewTestActivity) {
        return speedTestNewTestActivity.uploadSamples;
    }

    public static ArrayList<DownloadThread> getDownloadThreads(SpeedTestNewTestActivity speedTestNewTestActivity) {
        return speedTestNewTestActivity.downloadThreads;
    }

    public static void setPendingSamples(SpeedTestNewTestActivity speedTestNewTestActivity, ArrayList samples) {
        speedTestNewTestActivity.pendingSamples = samples;
    }

    /**
     * Starts the service-based upload. It schedules MESSAGE_UPLOAD_END 16.5 s ahead, starts an
     * UpLoadWorker loop against the url's host, and one second later, through testHandler,
     * registers SpeedReceiver and starts NetUpService.
     */
    public static void startServerUpload(SpeedTestNewTestActivity activity, String url) {
        activity.testHandler.sendEmptyMessageDelayed(MESSAGE_UPLOAD_END, 16500);
        File file = activity.readBin2Image(new byte[UPLOAD_SIZE], "speedtest");
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("speed", "speed", requestBody);
        // Same host extraction as startUploadTest: index 2 of the "/" split is the host and port.
        String uploadUrl = "http://" + url.split("/")[2];
        ApiMethods.uploadFile(new UpLoadWorker(activity, uploadUrl, part), uploadUrl, part);
        activity.testHandler.postDelayed(activity::startUploadService, 1000);
    }


    /**
     * Applies each rate message to the screen. Every code sets the centre text to the value with
     * one decimal and moves the meter and the pointer. Average codes also add a chart point, and
     * MESSAGE_UPLOAD_PEAK_RATE ends the test by building the result bean and opening
     * SpeedTestResActivity. Messages that arrive after the activity has been collected are
     * ignored.
     */
    public static final class UiHandler extends Handler {

        public final WeakReference<Activity> activityRef;

        public UiHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                // msg.obj must hold a BigDecimal; every sender in this file puts one there.
                BigDecimal bigDecimal = (BigDecimal) msg.obj;
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                // "0.0" keeps one decimal and rounds half-even, so 3.25 shows as "3.2".
                String value = decimalFormat.format(bigDecimal);
                speedTestView.setText(value);

                if (msg.what == MESSAGE_DOWNLOAD_SPEED_AVG) {

                    // Unit 0 shows the value as it is; 1 and the other units convert through
                    // formatSpeed, so 8 shows as "1.0MB/s" or "1024.0KB/s".
                    if (avgUnitChange == 0) {
                        download.setText(value + "Mbps");
                    } else if (avgUnitChange == 1) {
                        download.setText(formatSpeed(bigDecimal, avgUnitChange) + "MB/s");
                    } else {
                        download.setText(formatSpeed(bigDecimal, avgUnitChange) + "KB/s");
                    }
                    changeTextSize(download);
                    // Only average messages add chart points; peak messages change the text only.
                    addDownEntry(bigDecimal.floatValue());
                }
                if (msg.what == MESSAGE_DOWNLOAD_PEAK_RATE) {
                    if (avgUnitChange == 0) {
                        download.setText(value + "Mbps");
                    } else if (avgUnitChange == 1) {
                        download.setText(formatSpeed(bigDecimal, avgUnitChange) + "MB/s");
                    } else {
                        download.setText(formatSpeed(bigDecimal, avgUnitChange) + "KB/s");
                    }
                    changeTextSize(download);
                }
                if (msg.what == MESSAGE_UPLOAD_SPEED_AVG) {
                    // Skipped once the final upload value is shown, so a late average tick cannot
                    // replace it; the chart point is still added.
                    if (!connectionFlag) {
                        if (avgUnitChange == 0) {
                            uploadView.setText(value + "Mbps");
                        } else if (avgUnitChange == 1) {
                            uploadView.setText(formatSpeed(bigDecimal, avgUnitChange) + "MB/s");
                        } else {
                            uploadView.setText(formatSpeed(bigDecimal, avgUnitChange) + "KB/s");
                        }
                    }
                    changeTextSize(uploadView);
                    addUpEntry(bigDecimal.floatValue());
                }
                if (msg.what == MESSAGE_UPLOAD_PEAK_RATE) {
                    // Set first, so upload averages that arrive during the hand-over no longer
                    // change the text.
                    connectionFlag = true;
                    if (avgUnitChange == 0) {
                        uploadView.setText(value + "Mbps");
                    } else if (avgUnitChange == 1) {
                        uploadView.setText(formatSpeed(bigDecimal, avgUnitChange) + "MB/s");
                    } else {
                        uploadView.setText(formatSpeed(bigDecimal, avgUnitChange) + "KB/s");
                    }
                    changeTextSize(uploadView);
                    // Cleared before the screen is left, so the back key no longer asks for
                    // confirmation.
                    isDownloadTestFlag = false;
                    // The time pattern comes from a string resource and is formatted with the
                    // device locale.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(activity.getString(R.string.time_pattern_1), Locale.getDefault());
                    Intent speedTestResIntent = new Intent(activity, SpeedTestResActivity.class);
                    SpeedTestResBean speedTestResBean = new SpeedTestResBean();
                    // A download text of "-" is stored as "0.0" plus the current unit label, for
                    // example "0.0Mbps", since a float concatenated with a String prints as 0.0.
                    if (download.getText().toString().equals("-")) {
                        speedTestResBean.setDownload(0.0F + speedTestChangeView.getText().toString());
                    } else {
                        speedTestResBean.setDownload(download.getText().toString());
                    }
                    speedTestResBean.setDelay(delayView.getText().toString());
                    speedTestResBean.setUpload(uploadView.getText().toString());
                    // Local mode records the URL and server mode records the server.
                    if (!isIperfTest) {
                        speedTestResBean.setUrl(mDefUrl);

                    } else {
                        speedTestResBean.setServer(mServer);
                    }
                    // Falls back to the live SSID when the Wi-Fi lookup has not filled mSSid.
                    if (TextUtils.isEmpty(mSSid)) {
                        mSSid = WiFiUtiles.getInstance().getCurrentWifiSSID(activity);
                    }
                    speedTestResBean.setSsid(mSSid);
                    speedTestResBean.setBssid(mBSSid);
                    speedTestResBean.setFre(mBandWidth);
                    speedTestResBean.setChannel(mChannels);
                    speedTestResBean.setIp(mIp);
                    speedTestResBean.setLogo(mLogo);
                    speedTestResBean.setTime(simpleDateFormat.format(new Date()));
                    // Chart entries, the seed point included, are copied into ChartPoint objects
                    // for the result bean.
                    ArrayList<ChartPoint> downPoints = new ArrayList<>();
                    for (int i = 0; i < floats_down.size(); i++) {
                        ChartPoint chartPoint = new ChartPoint();
                        chartPoint.setX(floats_down.get(i).getX());
                        chartPoint.setY(floats_down.get(i).getY());
                        downPoints.add(chartPoint);
                    }

                    ArrayList<ChartPoint> upPoints = new ArrayList<>();
                    for (int i = 0; i < floats_up.size(); i++) {
                        ChartPoint chartPoint = new ChartPoint();
                        chartPoint.setX(floats_up.get(i).getX());
                        chartPoint.setY(floats_up.get(i).getY());
                        upPoints.add(chartPoint);
                    }
                    speedTestResBean.setDownPoints(downPoints);
                    speedTestResBean.setUpPoints(upPoints);
                    //最大下载和最大上传
                    speedTestResBean.setMaxDownload(downPeakSpeed);
                    speedTestResBean.setMaxUpload(upPeakSpeed);

                    speedTestResIntent.putExtra("speedTestRes", speedTestResBean);

                    Bundle intentBundle = new Bundle();
                    // The incoming test list is passed on unchanged to the result screen.
                    intentBundle.putStringArrayList("test", test);
                    speedTestResIntent.putExtra("bundle", intentBundle);

                    // Opens the result screen and finishes this one, which runs the full teardown
                    // in finish.
                    activity.startActivity(speedTestResIntent);
                    activity.finish();

                }
                // Meter angle from 0 to 100, in linear segments chosen by the integer part of the
                // rate: 0 to 10 maps to 0 to 20, 10 to 25 to 20 to 50, 25 to 50 to 50 to 80, and
                // 50 to 100 to 80 to 100. For 30: 30 * (30 - 25) / 25 = 6, plus 50 gives 56.
                BigDecimal changeColorBigDecimal = new BigDecimal(bigDecimal.toString());
                // 超过100时指针停在最大位置
                int angle = 100;
                // The branch is chosen by intValue, so 10.9 still lands here: 10.9 * 2 = 21.8,
                // truncated to 21.
                if (changeColorBigDecimal.intValue() <= 10) {
                    angle = changeColorBigDecimal.multiply(new BigDecimal(2)).intValue();

                } else if (changeColorBigDecimal.intValue() > 10 && changeColorBigDecimal.intValue() <= 25) {
                    angle = (DecimalUtils.multiply(30, (changeColorBigDecimal.subtract(new BigDecimal(10)))).divide(new BigDecimal(15), 1, BigDecimal.ROUND_HALF_DOWN).intValue() + 20);
                } else if (changeColorBigDecimal.intValue() > 25 && changeColorBigDecimal.intValue() <= 50) {
                    angle = (DecimalUtils.multiply(30, (changeColorBigDecimal.subtract(new BigDecimal(25)))).divide(new BigDecimal(25), 1, BigDecimal.ROUND_HALF_DOWN).intValue() + 50);

                } else if (changeColorBigDecimal.intValue() > 50 && changeColorBigDecimal.intValue() <= 100) {
                    angle = (DecimalUtils.multiply(20, (changeColorBigDecimal.subtract(new BigDecimal(50)))).divide(new BigDecimal(50), 1, BigDecimal.ROUND_HALF_DOWN).intValue() + 80);
                }
                // Green for the download codes and blue for the upload codes; any other code
                // leaves 0.
                int color = 0;
                switch (msg.what) {
                    case MESSAGE_DOWNLOAD_SPEED_AVG:
                    case MESSAGE_DOWNLOAD_PEAK_RATE:
                        color = activity.getColor(R.color.color_46FFA6);
                        break;
                    case MESSAGE_UPLOAD_SPEED_AVG:
                    case MESSAGE_UPLOAD_PEAK_RATE:
                        color = activity.getColor(R.color.color_35CCFF);
                        break;
                }
                circleView.setProgress(angle, color);
                // Maps 0 to 100 onto the pointer's -150 to +150 degrees as (angle - 50) * 3, so 56
                // gives 18 degrees and 0 gives -150.
                int anagle = 0;
                if (angle > 50) {
                    anagle = angle - 50;
                } else {
                    anagle = -(50 - angle);
                }
                speedAnim((anagle * 3));

            }

        }

    }

    /**
     * popupwindow的显示
     */
    public static void showPopWindow(SpeedTestNewTestActivity activity, TextView textView) {
        // The popup drops down 22 px below the unit label, aligned to the start edge. The
        // selection listener receives the label and a one-decimal format so it can update the
        // unit.
        final SpeedTestPopupwindow speedTestPopupwindow = new SpeedTestPopupwindow(activity);
        PopupWindowCompat.showAsDropDown(speedTestPopupwindow, textView, 0, 22, Gravity.START);
        DecimalFormat decimalFormat = new DecimalFormat("0.0");

        //设置选择后的回调方法
        speedTestPopupwindow.setOnPopwindowItemClick(new SpeedUnitSwitchListener(activity, textView, decimalFormat));
    }


    /**
     * Animates from the last stored angle, so successive updates chain. curDegree is updated at
     * once rather than when the 100 ms animation ends, which is short next to the one-second
     * sampling interval.
     */
    public static void speedAnim(float angle) {
        ObjectAnimator imgAnim = ObjectAnimator.ofFloat(imgPointer, "rotation", curDegree, angle);
        // 以控件底部中点为轴旋转
        imgPointer.setPivotX(imgPointer.getWidth() / 2);
        imgPointer.setPivotY(imgPointer.getHeight());   // 距离底部的高度
        imgAnim.setDuration(100);
        imgAnim.start();
        curDegree = angle;
    }


    /**
     * Adds a point at x = current list size. When the rate exceeds the axis top, the top rises to
     * rate + 20, so 35 on the initial 0 to 2 axis gives 55; the axis never shrinks. The chart then
     * gets a new LineData wrapping the same data set and is redrawn.
     */
    public static void addUpEntry(float rate) {
        Entry entry = new Entry(floats_up.size(), rate);
        YAxis yAxis = upLineChart.getAxisLeft();
        float max = yAxis.getAxisMaximum();
        if (rate > max) {
            yAxis.setAxisMaximum(rate + 20);
        }
        floats_up.add(entry);
        upChartData.setValues(floats_up);
        LineData lineData = new LineData();
        lineData.addDataSet(upChartData);
        upLineChart.setData(lineData);
        upLineChart.invalidate();
    }

    /**
     * Download counterpart of addUpEntry, with the same x and axis rules.
     */
    public static void addDownEntry(float rate) {
        Entry entry = new Entry(floats_down.size(), rate);
        YAxis yAxis = downLineChart.getAxisLeft();
        float max = yAxis.getAxisMaximum();
        if (rate > max) {
            yAxis.setAxisMaximum(rate + 20);
        }
        floats_down.add(entry);
        downChartData.setValues(floats_down);
        LineData lineData = new LineData();
        lineData.addDataSet(downChartData);
        downLineChart.setData(lineData);
        downLineChart.invalidate();


    }

    /**
     * Shrinks long values so they fit: more than 15 characters gets 12dip, 10 to 15 gets 14dip,
     * and anything shorter gets 16dip. "1024.0KB/s" has 10 characters and gets 14dip.
     */
    public static void changeTextSize(TextView tv) {
        if (tv.getText().length() > 15) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else if (tv.getText().length() > 9) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

    /**
     * Averages the samples whose integer part is nonzero, divides by 1024 * 128 = 131072, and
     * posts the result as the download peak when mode is true or the upload peak when it is false.
     * Samples 0, 262144 and 524288 give total 2, sum 786432 and average 393216.0, and 393216.0 /
     * 131072 = 3.0. samples must be non-null.
     */
    public static void sendAvgMessage(SpeedTestNewTestActivity activity, ArrayList samples, boolean mode) {
        BigDecimal sum = new BigDecimal(0);
        int total = samples.size();
        for (int i = 0; i < samples.size(); i++) {
            if (((BigDecimal) samples.get(i)).intValue() != 0) {
                sum = sum.add((BigDecimal) samples.get(i));
            } else {
                total -= 1;
            }
        }
        LogUtil.d(TAG, "handleMessage: setMessage: sum " + mode + "  " + sum.intValue());
        Message msg = new Message();
        // When no sample counts, total can be 0, so the sum is posted as it is rather than
        // divided.
        if (sum.intValue() == 0) {
            msg.obj = sum;
        } else {
            // Both divisions keep one decimal and round half-even.
            BigDecimal result = sum.divide(new BigDecimal(total), 1, BigDecimal.ROUND_HALF_EVEN);
            LogUtil.d(TAG, "handleMessage: setMessage: result " + mode + "  " + result.intValue());
            msg.obj = result.divide(new BigDecimal(1024 * 128), 1, BigDecimal.ROUND_HALF_EVEN);
        }
        LogUtil.d(TAG, "handleMessage: setMessage: result " + mode + "  " + sum.doubleValue());
        msg.what = mode ? MESSAGE_DOWNLOAD_PEAK_RATE : MESSAGE_UPLOAD_PEAK_RATE;
        activity.uiHandler.sendMessage(msg);
    }

    /**
     * Writes buffer into the file returned by FileUtil.createFileInFiles, 1024 bytes at a time, so
     * a 50 MiB buffer takes 51,200 writes. Write errors are only printed and the file is still
     * returned, possibly shorter; the stream is closed in the finally block either way.
     */
    public File readBin2Image(byte[] buffer, String ctxPath) {
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        File file = FileUtil.createFileInFiles(ctxPath, "speedtest");
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            byte[] buffer_2 = new byte[1024];
            int len = -1;
            while ((len = bais.read(buffer_2)) != -1) {
                fos.write(buffer_2, 0, len);
            }
            fos.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /**
     * Converts a rate shown in Mbps: unit 1 multiplies by 0.125 (8 bits per byte) for MB/s, and
     * any other unit multiplies by 128 for KB/s. Results above 1000 drop their fraction before
     * formatting, so 8 in KB/s is 1024 and shows as "1024.0", while 2 in MB/s is 0.25 and shows as
     * "0.2" because DecimalFormat rounds half-even.
     */
    public static String formatSpeed(BigDecimal rate, int unit_change) {
        BigDecimal rate_1 = null;
        if (unit_change == 1) {
            rate_1 = rate.multiply(new BigDecimal(0.125));
        } else {
            rate_1 = DecimalUtils.multiply(128, rate);
        }
        String text = "";
        DecimalFormat format = new DecimalFormat("0.0");
        if (rate_1.intValue() > 1000) {
            text = text + format.format(rate_1.intValue());
        } else {
            text = text + format.format(rate_1);
        }
        return text;
    }

    /**
     * Static accessors and setters over the shared static state, for the listener, task and worker
     * classes.
     */
    public static boolean isConnectionFlag() {
        return connectionFlag;
    }
    public static void setConnectionFlag() {
        connectionFlag = true;
    }
    public static void resetAvgUnitChange() {
        avgUnitChange = 0;
    }
    public static void resetUnitMode() {
        avgUnitChange = 0;
    }
    public static int getUnitMode() {
        return avgUnitChange;
    }
    public static TextView getDownloadSpeedView() {
        return download;
    }
    public static TextView getUploadSpeedView() {
        return uploadView;
    }
    public static TextView getPingView() {
        return delayView;
    }
    public static Server getTestServer() {
        return mServer;
    }
    public static void startTest(SpeedTestNewTestActivity activity, String url) {
        startDownloadTest(activity, url);
    }
    public static ArrayList getReceiverSpeeds(SpeedTestNewTestActivity activity) {
        return activity.pendingSamples;
    }
    public static void startFallbackTest(SpeedTestNewTestActivity activity) {
        startDownloadTest(activity, getDefUrl());
    }
    public static boolean isIperfTest() {
        return isIperfTest;
    }
    public static ArrayList getFloatsDown() {
        return floats_down;
    }
    public static ArrayList getFloatsUp() {
        return floats_up;
    }
    public static ArrayList getTest() {
        return test;
    }
    public static CircleMeterView getCircleView() {
        return circleView;
    }
    public static TextView getDownloadView() {
        return download;
    }
    public static TextView getUploadView() {
        return uploadView;
    }
    public static String getBSSid() {
        return mBSSid;
    }
    public static Server getServer() {
        return mServer;
    }
    public static String getDefUrl() {
        return mDefUrl;
    }
    public static float getDownPeakSpeed() {
        return downPeakSpeed;
    }
    public static float getUpPeakSpeed() {
        return upPeakSpeed;
    }
    public static void clearTestingFlag() {
        isDownloadTestFlag = false;
    }
    public static TextView getDelayView() {
        return delayView;
    }
    public static TextView getSpeedTestChangeView() {
        return speedTestChangeView;
    }
    public static String getIp() {
        return mIp;
    }
    public static int getLogo() {
        return mLogo;
    }
    public static String getBandWidth() {
        return mBandWidth;
    }
    public static String getChannel() {
        return mChannels;
    }
    public static String getSsid() {
        return mSSid;
    }
    public static String getSpeedContextPath() {
        return speed_context_path;
    }
    public static int getAvgUnitChange() {
        return avgUnitChange;
    }
    public static TextView getSpeedTestView() {
        return speedTestView;
    }
    public static void setSsid(String ssid) {
        mSSid = ssid;
    }
    public static void setChannel(String channel) {
        mChannels = channel;
    }
    public static void setBandWidth(String bandWidth) {
        mBandWidth = bandWidth;
    }
    public static void setIp(String ip) {
        mIp = ip;
    }
    public static void setBSSid(String bssid) {
        mBSSid = bssid;
    }
    public static void setLogo(int logo) {
        mLogo = logo;
    }
    /////////////////////////////////////////////////////
    //                  基础代码                      //
    /////////////////////////////////////////////////////

    @Override
    public int getActivityBarStyle() {
        return 1280;
    }

    /**
     * Key code 4 is KEYCODE_BACK. It is always consumed here, so the system never handles back on
     * this screen. During a test it shows the confirmation once, guarded by exitDialogShown, and
     * otherwise it does nothing.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.d(TAG, "dispatchKeyEvent: " + event.getKeyCode());
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        } else {
            if (isDownloadTestFlag) {
                if (!exitDialogShown) {
                    exitDialogShown = true;
                    DialogManager.showConfirmDialog(this, getString(R.string.speed_the_progress_sure_to_exit));
                    DialogManager.getInstance().setOnButtonClickListener(new SpeedTestExitDialogListener(this));
                }
            }
            return true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
     * 网络连接发生变化时调用
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkHelper event) {
        // EventBus delivers this on the main thread. It stops the ping, the Wi-Fi lookup, both
        // timers and every request loop, then shows the failure dialog; the dialog's button calls
        // finish, which unregisters everything.
        RxUtiles.clear(pingDisposable);
        RxUtiles.clear(rxDisposable);
        RxUtiles.clear(downloadTimer);
        RxUtiles.clear(uploadTimer);
        testHandler.removeCallbacksAndMessages(null);
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
        if (localUploadThread != null) {
            localUploadThread.interrupt();
        }
        if (downloadThreads != null && downloadThreads.size() > 0) {
            for (int i = 0; i < downloadThreads.size(); i++) {
                DownloadThread worker = downloadThreads.get(i);
                if (worker != null) {
                    worker.interrupt();
                }
            }
        }
        if (uploadThreads != null && uploadThreads.size() > 0) {
            for (int i = 0; i < uploadThreads.size(); i++) {
                UploadThread worker = uploadThreads.get(i);
                if (worker != null) {
                    worker.interrupt();
                }
            }
        }

        DialogManager.showCommitDialog(this, getString(R.string.oasis_wifi_check_failure));
        DialogManager.getInstance().setOnClickListener(new DialogManager.OnClickListener() {
            @Override
            public void onClick(String content) {
                finish();
            }
        });
    }
}
