/*
 * Runs a Wi‑Fi acceptance test on the connected access point and scores it against an
 * AcceptanceCriteria taken from the Intent. Checks run one after another. Each check either
 * finishes inline or starts a thread, ping process, Rx stream or EventBus test, whose result comes
 * back as a Message to handler; the matching handler case then calls the next check. The order is
 * basic info, link rate, signal, interference, STA info, gateway, DNS, lookup, DHCP, internet,
 * download, upload, web, app/game/live, security, save. Results collect in the *Ok flags and the
 * WireAcceptanceRecord, and the active and stopped flags make late results be ignored.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.wifi_test.NotifyItemBean;
import com.h3c.oasis.other.activity.fragment.tools.wifi_test.WiFiTestItemBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.IpBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckInfo;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckRunChannelListBean;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.receiver.NetworkConnectChangedReceiver;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetWorkUtils;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetworkTraceBean;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteria;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.WireAcceptanceRecord;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSAreaBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import fenbevel.minmode.TimestampUtil;
import fenbevel.minmode.UrlBuilder;
import fenbevel.acceptance2.DownloadRateSampler;
import fenbevel.acceptance2.UploadRateSampler;
import fenbevel.acceptance2.UploadResultObserver;
import fenbevel.network.NetworkHelper;
import fenbevel.network.TraceResult;
import fenbevel.shophealth.LogHelper;
import fenbevel.wifitest.WiFiTestAdapter;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is also the click listener for the back button and the item listener for the step
 * rows. Its fields are the state shared by the handler, the worker threads, the Rx callbacks and
 * the EventBus subscribers.
 */
public class WirelessAcceptanceTestActivity extends OasisActivity<IBasePresenter> implements View.OnClickListener,OnItemClickListener<WiFiTestItemBean> {
    public static final String TAG = "WirelessAcceptanceTestActivity";

    /**
     * Result codes placed in a NotifyItemBean when a step closes. checkStaConnect,
     * checkNetConnect, checkSecurity and saveResult each choose one from the combined pass flags
     * of their step.
     */
    public static final int RESULT_SUCCESS = 2;
    public static final int RESULT_FAIL = 1;

    /**
     * Step statuses. updateStep compares against STATUS_DONE to choose between the in‑progress and
     * the finished description text for the top banner.
     */
    public static final int STATUS_DOING = 1;
    public static final int STATUS_DONE = 2;
    /**
     * Message what codes for handler. Each stage case continues the chain with the next check. The
     * PING codes carry raw ping output, which handlePingResult turns into the matching CONNECT
     * code. All values must stay distinct because they share one switch.
     */
    public static final int CHECK_STAGE_ESSENTIAL_INFORMATION = 1001;
    public static final int CHECK_STAGE_AVERAGE_SIGNAL = 1002;
    public static final int CHECK_STAGE_CHANNEL = 1003;
    public static final int CHECK_STAGE_DNS_CONNECT = 1006;
    public static final int CHECK_STAGE_GATEWAY_CONNECT = 1007;
    public static final int CHECK_STAGE_DOWNSPEED = 1008;
    public static final int CHECK_STAGE_SECURITY = 1009;
    public static final int CHECK_STAGE_SAVE = 1099;
    public static final int CHECK_STAGE_PING_DNS = 1102;
    public static final int CHECK_STAGE_PING_GATEWAY = 1103;
    public static final int CHECK_STAGE_PING_DHCP = 1108;
    public static final int CHECK_STAGE_NET_CONNECT = 1109;
    /**
     * Internet ping result code. It is handled like the other PING codes, with type 4 in
     * handlePingResult, and reposted as CHECK_STAGE_NET_CONNECT.
     */
    private static final int CHECK_STAGE_PING_NET = 1110;
    public static final int CHECK_STAGE_PING_WEB = 1111;
    public static final int CHECK_STAGE_WEB_CONNECT = 1112;
    public static final int CHECK_STAGE_UPDATE_LIST = 1113;
    public static final int CHECK_STAGE_DHCP_CONNECT = 2006;
    public static final int CHECK_STAGE_UPLOADSPEED = 10081;
    /*** 网络物理体检步骤*/
    public static final int STEP_NETWORK_EXAMINATION = 3;
    /*** 无线安全步骤*/
    public static final int STEP_SECURITY = 4;

    //ping命令及其结果对应的消息
    public static String commandLine;
    /**
     * Written by each check just before it starts a PingThread, which reads both when it runs. The
     * chain only starts the next ping after the previous result has been handled, so one pair is
     * in use at a time. Both fields are static and so are shared by every instance of this
     * activity.
     */
    public static int commandResultWhat;

    /**
     * Obtained in initView. finish() sets it to null, and checkNegotiationRate fetches it again if
     * it is null when that check runs.
     */
    public WifiManager wifiManager;
    /**
     * 顶部动态界面最外层容器
     */
    public FrameLayout topFrameLayout;
    /**
     * 顶部进度最外层容器
     */
    public FrameLayout progressLayout;
    /**
     * 顶部进度图片
     */
    public ImageView progressImage;
    /**
     * 当前WiFi名称
     */
    public String currentSsid;
    /**
     * 当前测试项描述
     */
    public TextView descriptionView;
    //底部测试具体项目RecyclerView
    public RecyclerView recyclerView;
    public WiFiTestAdapter wifiToolsAdapter;
    /**
     * Raw list of four WiFiTestItemBean rows in step order: signal, STA access, network
     * examination, security. updateStep indexes it with the step number minus one.
     */
    public ArrayList testItems;
    /**
     * 屏幕系数
     */
    public float screenScale;

    /**
     * Sweeps the scan light image up and down the progress area. It is started in initView, paused
     * in saveResult when the test completes, and ended and set to null in finish().
     */
    public ObjectAnimator scanAnimator;

    /**
     * True while the test chain is running. It is set at the end of initView and cleared in
     * saveResult, in finish() and on a NetworkHelper event. Handler stages and several checks
     * return early when it is false.
     */
    public boolean active;
    /**
     * Set only in finish(). Once it is true, updateStep ignores step updates, saveResult skips the
     * completion UI, and the guarded handler stages stop the chain.
     */
    public boolean stopped;
    /**
     * Indeterminate spinner shown by sendTestResult while the single‑point result is being
     * uploaded.
     */
    public KProgressHUD hud;
    /**
     * WiFi网络监听广播接收器
     */
    public NetworkConnectChangedReceiver networkReceiver;
    /**
     * Makes sure the receiver is registered only once in initView and unregistered only once in
     * finish().
     */
    public boolean receiverRegistered = false;

    public TextView saveView;
    /**
     * Holds the running channel, band, bandwidth, gateway and the bucketed neighbour scan.
     * checkChannel and checkGateWayConnect fill it, and uploadMultiPointResult reads it to build
     * the upload body.
     */
    public WifiCheckInfo checkInfo;
    //商户id
    public long shopId;
    //地区信息
    public XTCSAreaBean areaBean;
    //点位信息
    public XTCSPointBean pointBean;
    //项目信息
    public XTCSProjectBean projectBean;
    //验收标准信息
    public AcceptanceCriteria criteria;
    //测试记录
    public WireAcceptanceRecord record;
    //安全性检测
    public String securityIe;
    /**
     * Security IE name and key management type, taken from the AP capability string in
     * applySecurityInfo. Both are sent in the multi‑point upload when the security check is
     * enabled.
     */
    public String akm;

    /**
     * Keeps the save button from opening more than one upload dialog. The negative action of that
     * dialog clears it, so the button can ask again.
     */
    public boolean uploadRequested;

    /**
     * Kept in fields so that finish() can interrupt whichever of these check threads is still
     * alive.
     */
    public Thread channelThread;
    public Thread dnsThread;
    public Thread securityThread;

    /**
     * Six concurrent download workers and four concurrent upload workers for the speed tests. They
     * are held in fields so that the speed stages and finish() can interrupt them, which also
     * disposes their requests.
     */
    public DownLoadWorker downloadWorker1;
    public DownLoadWorker downloadWorker2;
    public DownLoadWorker downloadWorker3;
    public DownLoadWorker downloadWorker4;
    public DownLoadWorker downloadWorker5;
    public DownLoadWorker downloadWorker6;
    public UploadWorker uploadWorker1;
    public UploadWorker uploadWorker2;
    public UploadWorker uploadWorker3;
    public UploadWorker uploadWorker4;

    /**
     * Rate samples averaged in the DOWNSPEED and UPLOADSPEED stages. Each list is replaced with a
     * new empty list when its speed test starts, so only samples from that run are averaged.
     */
    public ArrayList<BigDecimal> downSamples;
    public ArrayList<BigDecimal> upSamples;

    /**
     * Cleared through RxUtiles in finish(). The speed stages dispose them before averaging their
     * samples.
     */
    public Disposable downloadDisposable;
    public Disposable uploadDisposable;

    //各个检测项是否通过
    public boolean essentialInfoOk; //基本信息
    public boolean netConnectOk; //上网排查
    public boolean staInfoOk; //STA信息
    public boolean negotiationRateOk; //协商速率
    public boolean signalIntensityOk; //信号强度
    public boolean interferenceOk; //干扰检测
    public boolean gatewayOk; //网关连接
    public boolean dnsOk; //DNS连接
    public boolean dnsAnalysisOk; //域名解析
    public boolean dhcpOk; //DHCP server
    public boolean downSpeedOk; //下载速度
    public boolean upSpeedOk; //上传速度
    public boolean webOk; // web测试
    public boolean gameOk; //游戏测试
    public boolean appOk; // APP测试
    public boolean liveOk; //视频测试
    public boolean securityOk; //安全性

    @Override
    public int getContentView() {
        return R.layout.activity_acceptance_test;
    }

    /**
     * Tears down everything the test started before the activity closes. Alive check threads are
     * interrupted, queued handler messages are dropped, the receiver and EventBus subscription are
     * released and the animation is ended. Rx subscriptions are cleared, and every speed worker is
     * interrupted, which disposes its request. Finally NetWorkUtils is told to cancel, and the
     * normal finish runs.
     */
    @Override
    public void finish() {
        LogUtil.d(TAG,"closeThread: ");

        if (channelThread != null && channelThread.isAlive()) {
            channelThread.interrupt();
        }
        if (dnsThread != null && dnsThread.isAlive()) {
            dnsThread.interrupt();
        }
        if (securityThread != null && securityThread.isAlive()) {
            securityThread.interrupt();
        }
        // Removing pending messages also drops any delayed DOWNSPEED or UPLOADSPEED message, so
        // the speed averaging never runs after the activity starts closing.
        handler.removeCallbacksAndMessages(null);

        // The flag prevents a second unregisterReceiver call, which Android rejects with an
        // IllegalArgumentException for a receiver that is no longer registered.
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(networkReceiver);
        }
        EventBus.getDefault().unregister(this);

        // 结束顶部动画
        scanAnimator.end();
        scanAnimator = null;
        wifiManager = null;

        // These flags are set before the workers are interrupted. Any message a thread still
        // manages to post afterwards is then dropped by the stopped/active guards in the handler
        // stages.
        active = false;
        stopped = true;

        RxUtiles.clear(downloadDisposable);
        RxUtiles.clear(uploadDisposable);

        if(downloadWorker1 != null) downloadWorker1.interrupt();
        if(downloadWorker2 != null) downloadWorker2.interrupt();
        if(downloadWorker3 != null) downloadWorker3.interrupt();
        if(downloadWorker4 != null) downloadWorker4.interrupt();
        if(downloadWorker5 != null) downloadWorker5.interrupt();
        if(downloadWorker6 != null) downloadWorker6.interrupt();

        if(uploadWorker1 != null) uploadWorker1.interrupt();
        if(uploadWorker2 != null) uploadWorker2.interrupt();
        if(uploadWorker3 != null) uploadWorker3.interrupt();
        if(uploadWorker4 != null) uploadWorker4.interrupt();

        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }

        // Raises the cancel flag in NetWorkUtils, which the app, game and live trace tests started
        // through testAll4 belong to.
        NetWorkUtils.setTestCancel(true);

        super.finish();
    }

    /**
     * Created on the main thread with the no‑argument constructor, so it is bound to the main
     * looper: every case runs on the UI thread even when a worker thread posts the message. The
     * stage cases return without continuing once stopped is set or active is cleared. The PING
     * cases do not check these flags, because they only convert output and post the CONNECT stage,
     * which does check.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // msg.obj is the two‑item list [public IP, ISP] built in
                // checkEssentialInformation. A null list or null entries become the localized
                // unknown text. essentialInfoOk fails when either value equals that text.
                case CHECK_STAGE_ESSENTIAL_INFORMATION:
                    List<String> addr = (List<String>)msg.obj;
                    String ip = null;
                    String net = null;
                    if(addr == null){
                        ip = getString(R.string.single_point_unknown);
                        net = getString(R.string.single_point_unknown);
                    }else{
                        ip = addr.get(0);
                        net = addr.get(1);
                        if(ip == null){
                            ip = getString(R.string.single_point_unknown);
                        }
                        if(net == null){
                            net = getString(R.string.single_point_unknown);
                        }
                    }
                    essentialInfoOk = true;
                    if(ip.equals(getString(R.string.single_point_unknown))){
                        essentialInfoOk = false;
                    }
                    if(net.equals(getString(R.string.single_point_unknown))){
                        essentialInfoOk = false;
                    }
                    record.setNetIP(ip);
                    record.setNetwork(net);
                    checkNegotiationRate();
                    break;

                case CHECK_STAGE_AVERAGE_SIGNAL:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_AVERAGE_SIGNAL");
                    if (stopped || !active){
                        return;
                    }
                    // msg.obj is an Integer signal level, stored in the record as text. The check
                    // passes only when the level is strictly above the criterion: with a criterion
                    // of -65, a level of -60 passes and -65 fails.
                    int level = (int) msg.obj;
                    record.setRSSI(""+level);
                    if (level > criteria.getSignalIntensity()){
                        signalIntensityOk = true;
                    }else {
                        signalIntensityOk = false;
                    }
                    checkChannel();
                    break;

                case CHECK_STAGE_CHANNEL:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_CHANNEL");
                    if (stopped || !active){
                        return;
                    }
                    WifiCheckRunChannelListBean wifiCheckRunChannelListBean = (WifiCheckRunChannelListBean) msg.obj;
                    // Maps the running channel to a bucket index, using the same layout as
                    // channelThread in checkChannel. Channel 6 gives 5, channel 44 gives (44-36)/4
                    // = 2, and 157 gives (157-149)/4 = 2. A channel outside these ranges leaves
                    // position at 0.
                    int runChannel = wifiCheckRunChannelListBean.getChannel();
                    int position = 0;
                    if (runChannel<14){ //频道1~13
                        position = runChannel - 1;
                    }else if (35<runChannel && runChannel<65){ //36~64（4为一合并）
                        position = (runChannel - 36) / 4;
                    }else if (148<runChannel && runChannel<166){ //149~165(4为一合并)
                        position = (runChannel - 149) / 4;
                    }

                    // The bucket list is empty when no scanned AP shared the running channel's
                    // group. That case takes the no‑other‑AP branch below, which passes the
                    // interference check.
                    if (wifiCheckRunChannelListBean.getWifiCheckChannelList() != null && wifiCheckRunChannelListBean.getWifiCheckChannelList().size() > 0) {
                        List<AreaApBean> list = wifiCheckRunChannelListBean.getWifiCheckChannelList().get(position);
                        // APs louder than -55 dBm in the same bucket count as serious interferers.
                        // For example, bucket levels -50, -52 and -70 give seriousCount 2, which
                        // fails when the criterion allows only 1. Otherwise the whole bucket size
                        // is compared against the mild‑interference limit; a size equal to the
                        // limit still passes.
                        int seriousCount = 0;
                        for (AreaApBean scanResult : list) {
                            if (scanResult.getDbm() > -55)
                                seriousCount++;
                        }
                        // Only one record count is set here: scoFIN when serious interferers
                        // exceed their limit, coFIN otherwise.
                        if (seriousCount > criteria.getSignalIntensitySeriousNumber()){
                            record.setScoFIN(seriousCount);
                            interferenceOk = false;
                            checkInfo.setCheckChannelState(getString(R.string.dialog_greatly_interfere_disturb));
                        }else {
                            record.setCoFIN(list.size());
                            if (list.size()<=criteria.getSignalIntensityNumber()){
                                interferenceOk = true;
                                checkInfo.setCheckChannelState(getString(R.string.dialog_no_interference));
                            }else {
                                interferenceOk = false;
                                checkInfo.setCheckChannelState(getString(R.string.dialog_mild_interference));
                            }
                        }
                    }else {
                        //无其他AP
                        interferenceOk = true;
                        record.setScoFIN(0);
                        record.setCoFIN(0);
                    }
                    checkStaConnect();
                    break;

                case CHECK_STAGE_DHCP_CONNECT:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_DHCP_CONNECT");
                    if (stopped || !active){
                        return;
                    }
                    checkNetConnect();
                    break;

                case CHECK_STAGE_DNS_CONNECT:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_DNS_CONNECT");
                    if (stopped || !active){
                        return;
                    }
                    checkDnsAnalysis();
                    break;

                case CHECK_STAGE_GATEWAY_CONNECT:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_GATEWAY_CONNECT");
                    if (stopped || !active){
                        return;
                    }
                    checkDnsConnect();
                    break;

                case CHECK_STAGE_NET_CONNECT:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_NET_CONNECT");
                    if (stopped || !active){
                        return;
                    }
                    // When the internet ping failed there is nothing to measure. The chain jumps
                    // to the security step, every throughput and application flag is set to false,
                    // and the record receives the fixed values shown in place of measurements.
                    if (!netConnectOk){
                        checkSecurity();
                        downSpeedOk = false;
                        upSpeedOk = false;
                        webOk = false; // web测试
                        appOk = false; // APP测试
                        gameOk = false; //游戏测试
                        liveOk = false; //视频测试
                        record.setDownSpeed("-1");
                        record.setUploadSpeed("-1");
                        record.setUrlPingLose("-1");
                        record.setAppTest("-4");
                        record.setGameTest("-4");
                        record.setLiveTest("-4");
                    }else{
                        checkDownSpeed();
                    }
                    break;

                case CHECK_STAGE_DOWNSPEED:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_DOWNSPEED");
                    if (stopped || !active){
                        return;
                    }

                    // Runs 15 seconds after checkDownSpeed. The sampler subscription is disposed
                    // and the six workers are interrupted before averaging, so the sample list
                    // stops changing while it is read.
                    downloadDisposable.dispose();
                    interruptThread(downloadWorker1);
                    interruptThread(downloadWorker2);
                    interruptThread(downloadWorker3);
                    interruptThread(downloadWorker4);
                    interruptThread(downloadWorker5);
                    interruptThread(downloadWorker6);
                    // All samples are averaged to one decimal place with half‑even rounding.
                    // Samples not above half that average are dropped, and the rest are averaged
                    // again if more than one remains. For samples 10, 12, 2 and 14: the base is
                    // 9.5, half is 4.75, the kept values are 10, 12 and 14, and the result is
                    // 12.0. With one or no samples left, the base average is used.
                    BigDecimal bigDecimalSum = new BigDecimal(0);
                    for (int i = 0; i < downSamples.size(); i++) {
                        bigDecimalSum = bigDecimalSum.add(downSamples.get(i));
                    }

                    BigDecimal downSpeedBase = bigDecimalSum.divide(new BigDecimal(downSamples.size()),1,BigDecimal.ROUND_HALF_EVEN);
                    BigDecimal podu = downSpeedBase.multiply(new BigDecimal(0.5));

                    // 剔除低于平均值一半的采样后重新求平均
                    ArrayList<BigDecimal> podulist = new ArrayList<>();
                    for (int i = 0; i < downSamples.size(); i++) {
                        if (downSamples.get(i).floatValue() > podu.floatValue()){
                            podulist.add(downSamples.get(i));
                        }
                    }
                    BigDecimal bigDecimalAvg = downSpeedBase;
                    if (podulist.size() > 1){
                        BigDecimal bigDecimalSumPodu = new BigDecimal(0);
                        for (int i = 0; i < podulist.size(); i++) {
                            bigDecimalSumPodu = bigDecimalSumPodu.add(podulist.get(i));
                        }
                        bigDecimalAvg = bigDecimalSumPodu.divide(new BigDecimal(podulist.size()),1, BigDecimal.ROUND_HALF_EVEN);
                    }
                    Log.d(TAG, "handleMessage: bigDecimalAvg = " + bigDecimalAvg.floatValue());

                    record.setDownSpeed(""+bigDecimalAvg.floatValue());
                    // The download check passes only when the average is strictly greater than
                    // getSpeedTestDown.
                    if (bigDecimalAvg.floatValue() > criteria.getSpeedTestDown()){
                        downSpeedOk = true;
                    }else {
                        downSpeedOk = false;
                    }
                    // A zero average means no data arrived. The upload test is then skipped,
                    // upSpeedOk is set to false and the web check runs next.
                    if(bigDecimalAvg.floatValue() == 0f){
                        checkWebTest();
                        upSpeedOk = false;
                        return;
                    }
                    startUploadSpeedTest();
                    break;

                case CHECK_STAGE_UPLOADSPEED:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_UPLOADSPEED");
                    if (stopped || !active){
                        return;
                    }

                    // Same trimming rule as the download stage: average, drop samples at or below
                    // half of it, and average again if more than one sample remains.
                    uploadDisposable.dispose();
                    interruptThread(uploadWorker1);
                    interruptThread(uploadWorker2);
                    interruptThread(uploadWorker3);
                    interruptThread(uploadWorker4);
                    BigDecimal bigDecimalSumUpload = new BigDecimal(0);
                    for (int i = 0; i < upSamples.size(); i++) {
                        bigDecimalSumUpload = bigDecimalSumUpload.add(upSamples.get(i));
                    }

                    BigDecimal uploadSpeedBase = bigDecimalSumUpload.divide(new BigDecimal(upSamples.size()),1,BigDecimal.ROUND_HALF_EVEN);
                    BigDecimal podu1 = uploadSpeedBase.multiply(new BigDecimal(0.5));
                    ArrayList<BigDecimal> podulist1 = new ArrayList<>();
                    for (int i = 0; i < upSamples.size(); i++) {
                        if (upSamples.get(i).floatValue() > podu1.floatValue()){
                            podulist1.add(upSamples.get(i));
                        }
                    }
                    BigDecimal bigDecimalAvg1 = uploadSpeedBase;
                    if (podulist1.size() > 1){
                        BigDecimal bigDecimalSumPodu = new BigDecimal(0);
                        for (int i = 0; i < podulist1.size(); i++) {
                            bigDecimalSumPodu = bigDecimalSumPodu.add(podulist1.get(i));
                        }
                        bigDecimalAvg1 = bigDecimalSumPodu.divide(new BigDecimal(podulist1.size()),1, BigDecimal.ROUND_HALF_EVEN);
                    }
                    Log.d(TAG, "handleMessage: bigDecimalAvg = " + bigDecimalAvg1.floatValue());

                    record.setUploadSpeed(""+bigDecimalAvg1.floatValue());
                    if (bigDecimalAvg1.floatValue() > criteria.getSpeedTestUp()){
                        upSpeedOk = true;
                    }else {
                        upSpeedOk = false;
                    }
                    // The web check follows whether or not the upload passed; the upload result
                    // only feeds the pass flags.
                    checkWebTest();
                    break;

                // Each PING case hands the raw output lines to handlePingResult with a type code
                // (0 gateway, 1 DNS, 2 web, 3 DHCP, 4 internet). The type selects which flag and
                // record fields are set, and the stage code is the CONNECT stage reposted to
                // continue the chain.
                case CHECK_STAGE_PING_DNS:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_PING_DNS");
                    ArrayList<String> dnsResponse = (ArrayList<String>) msg.obj;
                    handlePingResult(dnsResponse,1,CHECK_STAGE_DNS_CONNECT);
                    break;

                case CHECK_STAGE_PING_GATEWAY:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_PING_GATEWAY");
                    ArrayList<String> gwResponse = (ArrayList<String>) msg.obj;
                    handlePingResult(gwResponse,0,CHECK_STAGE_GATEWAY_CONNECT);
                    break;

                case CHECK_STAGE_PING_NET:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_PING_NET");
                    ArrayList<String> netResponse = (ArrayList<String>) msg.obj;
                    handlePingResult(netResponse,4,CHECK_STAGE_NET_CONNECT);
                    break;

                case CHECK_STAGE_PING_DHCP:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_PING_DHCP");
                    ArrayList<String> dhcpResponse = (ArrayList<String>) msg.obj;
                    handlePingResult(dhcpResponse,3,CHECK_STAGE_DHCP_CONNECT);
                    break;

                case CHECK_STAGE_SECURITY:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_SECURITY");
                    if (stopped || !active){
                        return;
                    }
                    // msg.obj is the scan entry whose BSSID matches the connected AP, found by
                    // scanForSecurity. applySecurityInfo judges it and posts CHECK_STAGE_SAVE.
                    AreaApBean scanResult = (AreaApBean)msg.obj;
                    if (scanResult != null){
                        LogUtil.d(TAG,"handleMessage: ");
                        applySecurityInfo(scanResult);
                    }
                    break;

                case CHECK_STAGE_SAVE:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_SAVE");
                    saveResult();
                    break;

                case CHECK_STAGE_PING_WEB:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_PING_WEB");
                    ArrayList<String> webResponse = (ArrayList<String>) msg.obj;
                    handlePingResult(webResponse,2,CHECK_STAGE_WEB_CONNECT);
                    break;

                case CHECK_STAGE_UPDATE_LIST:
                    // Retry of a list refresh that refreshStepList deferred because the
                    // RecyclerView was scrolling or computing layout.
                    refreshStepList();
                    break;

                case CHECK_STAGE_WEB_CONNECT:
                    LogUtil.d(TAG,"handleMessage: CHECK_STAGE_WEB_CONNECT");
                    if (stopped || !active){
                        return;
                    }
                    // The web ping is finished, so the app, game and live tests start.
                    checkAppTestStage();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * When the web check is enabled, it pings the configured URL 20 times at 0.2 s intervals, with
     * 100‑byte packets and a 1 s wait; the output returns as PING_WEB. An empty URL fails the
     * check and posts WEB_CONNECT directly. When the check is disabled, the chain goes straight to
     * the application tests.
     */
    public final void checkWebTest() {
        if (criteria.isWebTestOpen()){ //需要进行Web测试
            Message message = new Message();
            message.what = CHECK_STAGE_WEB_CONNECT;
            if (TextUtils.isEmpty(criteria.getWebTestUrl())){ //无测试链接
                webOk = false;
                message.obj = "-1";
                record.setUrlRes("error");
                handler.sendMessage(message);
            }else {
                commandLine = "ping -i 0.2 -W 1 -c 20 -s 100 "+criteria.getWebTestUrl();
                commandResultWhat = CHECK_STAGE_PING_WEB;
                new PingThread().start();
            }
        }else {
            checkAppTestStage();
        }
    }

    /**
     * Closes step 3 and opens step 4. Step 3 succeeds only when every enabled speed, web, game,
     * app and live check passed; without internet access the four application checks count as
     * failed. The security scan runs on securityThread because scanForSecurity blocks while
     * polling. When the check is disabled, SAVE is posted at once.
     */
    public final void checkSecurity() {
        Log.d(TAG,"checkStageSecurity: ");
        if (stopped || !active){
            return;
        }
        // Reset to true here so that a disabled security check cannot fail the final verdict.
        // applySecurityInfo sets it again when the check runs.
        securityOk = true;
        boolean isSpeedTest = true;
        boolean isWebOk = true;
        boolean isGameOk = true;
        boolean isLiveOk = true;
        boolean isAppOk = true;
        if (netConnectOk){
            if (criteria.isSpeedTestOpen()
                    && !downSpeedOk){
                isSpeedTest = false;
            }
            if (criteria.isSpeedTestOpen()
                    && !upSpeedOk){
                isSpeedTest = false;
            }
            if (criteria.isWebTestOpen()
                    && !webOk){
                isWebOk = false;
            }
            if (criteria.isGameTestOpen()
                    && !gameOk){
                isGameOk = false;
            }
            if (criteria.isAppTestOpen()
                    && !appOk){
                isAppOk = false;
            }
            if (criteria.isLiveTestOpen()
                    && !liveOk){
                isLiveOk = false;
            }
        }else {
            isWebOk = false;
            isGameOk = false;
            isLiveOk = false;
            isAppOk = false;
        }

        boolean isNetworkPhysicalExamination = true;
        if (isSpeedTest && isWebOk && isGameOk && isAppOk && isLiveOk){
            isNetworkPhysicalExamination = true;
        }else {
            isNetworkPhysicalExamination = false;
        }
        NotifyItemBean stepBean = new NotifyItemBean(3,2, isNetworkPhysicalExamination ? RESULT_SUCCESS : RESULT_FAIL,
                getString(R.string.test_complete),0,"");
        updateStep(stepBean);

        stepBean = new NotifyItemBean(STEP_SECURITY, STATUS_DOING,0,"",0,"");
        updateStep(stepBean);

        //测异步
        if (criteria.isSecurityOpen()){
            securityThread = new Thread(() -> {
                // The scan only starts while WiFiUtiles.isConnectWifi reports a Wi‑Fi connection.
                if (WiFiUtiles.isConnectWifi(this)){
                    scanForSecurity(false);
                }
            });
            securityThread.start();
        }else {
            handler.sendEmptyMessage(CHECK_STAGE_SAVE);
        }
    }

    /**
     * Judges the connected AP from its capability string, upper‑cased so that matching ignores
     * case. An empty string or exactly [ESS] means an open network and fails. Otherwise securityIe
     * is taken from WPA2, WPA or WAPI, and akm from the first PSK or EAP variant found; if either
     * is missing, the check fails. For example, [WPA2-PSK-CCMP][ESS] gives WPA2 and PSK and
     * passes.
     */
    public void applySecurityInfo(AreaApBean scanResult) {
        String capabilities = scanResult.getCapabilities().toUpperCase();
        securityOk = true;
        Log.d(TAG,"checkStageSecurity1: "+capabilities);
        if (TextUtils.isEmpty(capabilities) || capabilities.equals("[ESS]")){ //开放
            akm = getString(R.string.open_services);
            securityIe = getString(R.string.open_services);
            securityOk = false;
        }else { //加密
            //securityIe
            if (capabilities.contains("WPA")){ //wpa2-psk-ccmp
                if (capabilities.contains("WPA2")){
                    securityIe = "WPA2";
                }else {
                    securityIe = "WPA";
                }
            }else if (capabilities.contains("WAPI")){
                securityIe = "WAPI";
            }else {
                securityIe = getString(R.string.nothing);
                securityOk = false;
            }

            //加密方式
            if (capabilities.contains("PSK")){
                if (capabilities.contains("FT_PSK")){
                    akm = "FT_PSK";
                }else if (capabilities.contains("PSK_SHA256")){
                    akm = "PSK_SHA256";
                }else {
                    akm = "PSK";
                }
            }else if (capabilities.contains("EAP")){
                if (capabilities.contains("FT_EAP")){
                    akm = "FT_EAP";
                }else if (capabilities.contains("EAP_SHA256")){
                    akm = "EAP_SHA256";
                }else {
                    akm = "EAP";
                }
            }else {
                akm = getString(R.string.nothing);
                securityOk = false;
            }
        }

        record.setEncryptionMode(securityOk ? "ok" : "error");
        handler.sendEmptyMessage(CHECK_STAGE_SAVE);
    }

    /**
     * Starts the first enabled application test in the order app (2), game (0), live (1) through
     * NetWorkUtils.testAll4. onMessageEvent picks up the TraceResult and starts the next enabled
     * test. If none is enabled, the chain goes straight to checkSecurity.
     */
    public void checkAppTestStage() {
        Log.d(TAG,"checkStageAppTest: ");
        if (criteria.isAppTestOpen()){
            NetWorkUtils.testAll4(2);
        }else {
            Log.d(TAG,"checkStageGameTest: ");
            if (criteria.isGameTestOpen()){
                NetWorkUtils.testAll4(0);
            }else {
                Log.d(TAG,"checkStageLiveTest: ");
                if (criteria.isLiveTestOpen()){
                    NetWorkUtils.testAll4(1);
                }else {
                    checkSecurity();
                }
            }
        }
    }

    /**
     * Application test results, delivered on the main thread. count selects the branch: 0 game, 1
     * live, 2 app, the same codes that checkAppTestStage passes to testAll4. Each branch sums the
     * call‑start to call‑end time of every trace and compares the total with four times the
     * per‑test criterion; a game time of 200 allows a total of up to 800. The next enabled test
     * then follows in the app, game, live order, and the last one continues to checkSecurity.
     */
    @Subscribe(priority = 1,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TraceResult result){
        Log.d(TAG,"onMessageEvent: "+result.traces.toString());
        if (result.count == 0){
            List<NetworkTraceBean> traces = result.traces;
            long total = 0;
            for (int i = 0; i < traces.size(); i++) {
                long eventCostTime = NetWorkUtils.getEventCostTime(traces.get(i).getNetworkEventsMap(), NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_END);
                total += eventCostTime;
            }
            // A total exactly at the limit passes here. The app branch fails only when the total
            // is above the limit, so the boundary is the same for both.
            if (total <= 4 * criteria.getGameTestTime()){
                gameOk = true;
            }else {
                gameOk = false;
            }
            record.setGameTest(""+total);
            Log.d(TAG,"checkStageLiveTest: ");
            if (criteria.isLiveTestOpen()){
                NetWorkUtils.testAll4(1);
            }else {
                checkSecurity();
            }
        }else if (result.count == 1){
            List<NetworkTraceBean> traces = result.traces;
            long total = 0;
            for (int i = 0; i < traces.size(); i++) {
                long eventCostTime = NetWorkUtils.getEventCostTime(traces.get(i).getNetworkEventsMap(), NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_END);
                total += eventCostTime;
            }
            if (total <= 4 * criteria.getLiveTestTime()){
                liveOk = true;
            }else {
                liveOk = false;
            }
            record.setLiveTest(""+ total);
            checkSecurity();
        }else if(result.count == 2){
            List<NetworkTraceBean> traces = result.traces;
            long total = 0;
            // The app flag starts true and is cleared only when the summed time exceeds four times
            // getAppTestTime.
            appOk = true;
            for (int i = 0; i < traces.size(); i++) {
                long eventCostTime = NetWorkUtils.getEventCostTime(traces.get(i).getNetworkEventsMap(), NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_END);
                total += eventCostTime;
            }
            if (total > 4 * criteria.getAppTestTime()){
                appOk = false;
            }
            record.setAppTest(total+"");
            Log.d(TAG,"checkStageGameTest: ");
            if (criteria.isGameTestOpen()){
                NetWorkUtils.testAll4(0);
            }else {
                Log.d(TAG,"checkStageLiveTest: ");
                if (criteria.isLiveTestOpen()){
                    NetWorkUtils.testAll4(1);
                }else {
                    checkSecurity();
                }
            }
        }
    }

    /**
     * Any NetworkHelper event while the test is active aborts it. Clearing active stops the
     * guarded stages, and the dialog's button closes the activity. Later events are ignored
     * because active is already false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkHelper helper) {
        if (active) {
            active = false;
            DialogManager.showCommitDialog(this, getString(R.string.oasis_wifi_check_failure));
            DialogManager.getInstance().setOnClickListener(v->finish());
        }
    }

    /**
     * Resolves the configured host name on dnsThread because InetAddress.getByName blocks on the
     * network; an UnknownHostException counts as a failure. In both outcomes the thread itself
     * calls checkDhcp, so the DHCP step starts on that worker thread. When the check is disabled,
     * checkDhcp runs on the caller's thread.
     */
    public final void checkDnsAnalysis() {
        Log.d(TAG,"checkStageDnsAnalysis: ");
        if (criteria.isDnsAnalysisOpen()){
            dnsThread = new Thread(()->{
                try {
                    InetAddress.getByName(criteria.getDnsAnalysisUrl());
                    dnsAnalysisOk = true;
                    record.setDnsAvailable("ok");
                    checkDhcp();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    record.setDnsAvailable("error");
                    dnsAnalysisOk = false;
                    checkDhcp();
                }
            });
            dnsThread.start();
        }else {
            checkDhcp();
        }
    }

    /**
     * Closes step 2 (STA access) and opens step 3. Step 2 passes only if the STA info is ok and
     * every enabled gateway, DNS, lookup and DHCP check passed; without STA info all four count as
     * failed. It then pings the internet test URL (20 packets, 0.2 s interval, 1 s wait), with the
     * output returning as PING_NET; an empty URL fails at once. When the internet check is
     * disabled, netConnectOk is set to true and the download test starts.
     */
    public final void checkNetConnect() {
        boolean isDnsConnect = true;
        boolean isGetWayConnect = true;
        boolean isDNSAnalysis = true;
        boolean isDHCPServer  = true;
        boolean isStaConnect = staInfoOk;
        if (isStaConnect) {
            if (criteria.isGatewayConnectivityOpen() && !gatewayOk) {
                isGetWayConnect = false;
            }
            if (criteria.isDnsConnectivityOpen() && !dnsOk) {
                isDnsConnect = false;
            }
            if (criteria.isDnsAnalysisOpen() && !dnsAnalysisOk) {
                isDNSAnalysis = false;
            }
            if (criteria.isDhcpOpen() && !dhcpOk) {
                isDHCPServer = false;
            }
        } else {
            isDnsConnect = false;
            isDHCPServer = false;
            isGetWayConnect = false;
            isDNSAnalysis = false;
        }

        boolean isNetworkExamination = true;
        if (isStaConnect && isDnsConnect && isGetWayConnect && isDNSAnalysis && isDHCPServer) {
            isNetworkExamination = true;
        } else {
            isNetworkExamination = false;
        }
        // 设置STA接入完成
        NotifyItemBean stepBean = new NotifyItemBean(2,2, isNetworkExamination ? RESULT_SUCCESS : RESULT_FAIL,
                getString(R.string.test_complete),0,"");
        updateStep(stepBean);

        // 设置网络物理体检检测步骤（第三步）正在进行中
        stepBean = new NotifyItemBean(STEP_NETWORK_EXAMINATION, STATUS_DOING,0,"",0,"");
        updateStep(stepBean);

        if (criteria.isInternetConnectionOpen()){
            Message message = new Message();
            message.what = CHECK_STAGE_NET_CONNECT;
            if (TextUtils.isEmpty(criteria.getInternetConnectionUrl())){
                netConnectOk = false;
                message.obj = "-1";
                record.setNetworkAvailable("error");
                handler.sendMessage(message);
            }else {
                commandLine = "ping -i 0.2 -W 1 -c 20 -s 100 "+criteria.getInternetConnectionUrl();
                commandResultWhat = CHECK_STAGE_PING_NET;
                new PingThread().start();
            }
        }else {
            netConnectOk = true;
            checkDownSpeed();
        }
    }

    /**
     * The speed test URL holds two parts joined by ----: the upload URL before it and the download
     * host after it. For example, up----down gives upload up and download down. An empty URL skips
     * both speed tests. Six workers fetch files of increasing size at the same time. downSamples
     * is replaced before the 500 ms sampler starts, and CHECK_STAGE_DOWNSPEED averages the samples
     * 15 seconds later.
     */
    public final void checkDownSpeed() {
        Log.d(TAG,"checkStageDownSpeed: ");
        if (criteria.isSpeedTestOpen()) {
            if (TextUtils.isEmpty(criteria.getSpeedTestUrl())) {
                checkWebTest();
                return;
            }
            String url = criteria.getSpeedTestUrl().split("----")[1];
            final String speedTestUrl1;
            final String speedTestUrl2;
            final String speedTestUrl3;
            final String speedTestUrl4;
            final String speedTestUrl5;
            final String speedTestUrl6;
            // Two download layouts are used. Hosts containing vendor.example take a speed query
            // parameter on /testspeed/download. Other hosts are asked over http for fixed random
            // JPEG files, with each URL passed through TimestampUtil.appendTimestamp.
            if (url.contains("vendor.example")){
                speedTestUrl1 = url + "/testspeed/download" + "?speed=1000000";
                speedTestUrl2 = url + "/testspeed/download" + "?speed=2000000";
                speedTestUrl3 = url + "/testspeed/download" + "?speed=5000000";
                speedTestUrl4 = url + "/testspeed/download" + "?speed=10000000";
                speedTestUrl5 = url + "/testspeed/download" + "?speed=20000000";
                speedTestUrl6 = url + "/testspeed/download" + "?speed=50000000";
            }else {
                speedTestUrl1 = TimestampUtil.appendTimestamp(new StringBuilder("http://" + url + "/speedtest/random750x750.jpg?x="));
                speedTestUrl2 = TimestampUtil.appendTimestamp(new StringBuilder("http://" + url + "/speedtest/random250x250.jpg?x="));
                speedTestUrl3 = TimestampUtil.appendTimestamp(new StringBuilder("http://" + url + "/speedtest/random500x500.jpg?x="));
                speedTestUrl4 = TimestampUtil.appendTimestamp(new StringBuilder("http://" + url + "/speedtest/random1000x1000.jpg?x="));
                speedTestUrl5 = TimestampUtil.appendTimestamp(new StringBuilder("http://" + url + "/speedtest/random2000x2000.jpg?x="));
                speedTestUrl6 = TimestampUtil.appendTimestamp(new StringBuilder("http://" + url + "/speedtest/random4000x4000.jpg?x="));
            }
            downloadWorker1 = new DownLoadWorker(speedTestUrl1);
            downloadWorker1.start();
            downloadWorker2 = new DownLoadWorker(speedTestUrl2);
            downloadWorker2.start();
            downloadWorker3 = new DownLoadWorker(speedTestUrl3);
            downloadWorker3.start();
            downloadWorker4 = new DownLoadWorker(speedTestUrl4);
            downloadWorker4.start();
            downloadWorker5 = new DownLoadWorker(speedTestUrl5);
            downloadWorker5.start();
            downloadWorker6 = new DownLoadWorker(speedTestUrl6);
            downloadWorker6.start();
            downSamples = new ArrayList<>();
            RxTimerUtil.intervalNow(500L, new DownloadRateSampler(this));
            handler.sendEmptyMessageDelayed(CHECK_STAGE_DOWNSPEED,15000L);
        } else {
            checkWebTest();
        }
    }

    /**
     * Uploads a zero‑filled file of 52428800 bytes (50 MiB) written under external storage, sent
     * as the multipart field speed by four concurrent workers that share one Part. The URL is the
     * part of the speed test URL before ----, and the bare cloud host is expanded to its
     * /testspeed/upload path. upSamples is replaced before the 500 ms sampler starts, and
     * CHECK_STAGE_UPLOADSPEED averages it 15 seconds later.
     */
    public void startUploadSpeedTest() {
        Log.d(TAG, "checkStageUploadSpeed: ");
        String url = criteria.getSpeedTestUrl().split("----")[0];
        if (url.equals("https://cloud.vendor.example")) {
            url = "https://cloud.vendor.example/testspeed/upload";
        }
        File file = readBin2Image(new byte[52428800],
                Environment.getExternalStorageDirectory().getPath() + "/crash/speed/speedtest");
        MultipartBody.Part part = MultipartBody.Part.createFormData("speed", "speed",
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        uploadWorker1 = new UploadWorker(url, part);
        uploadWorker1.start();
        uploadWorker2 = new UploadWorker(url, part);
        uploadWorker2.start();
        uploadWorker3 = new UploadWorker(url, part);
        uploadWorker3.start();
        uploadWorker4 = new UploadWorker(url, part);
        uploadWorker4.start();
        upSamples = new ArrayList<>();
        RxTimerUtil.intervalNow(500L, new UploadRateSampler(this));
        handler.sendEmptyMessageDelayed(CHECK_STAGE_UPLOADSPEED, 15000L);
    }

    /**
     * Ignores null. For the worker classes the call reaches their interrupt override, which also
     * disposes the HTTP subscription.
     */
    public void interruptThread(Thread thread) {
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * 创建下载线程
     */
    public final class DownLoadWorker extends Thread {
        public static final int DEFAULT_CODE = 0;
        /**
         * Set in onSubscribe so that interrupt() can cancel the request. It stays null until the
         * subscription starts.
         */
        public Disposable disposable;
        public String url;

        public DownLoadWorker(String url) {
            this.url = url;
        }

        /**
         * Disposes the download subscription before the normal thread interrupt, so the transfer
         * stops as well. A subscription that has not started or is already disposed is skipped.
         */
        @Override
        public final void interrupt() {
            Log.d(TAG, "interrupt: ");
            if (disposable != null && !disposable.isDisposed()){
                disposable.dispose();
            }
            super.interrupt();
        }

        /**
         * Starts the download through ApiMethods.downloadFileWithLocalUrl with this worker's url.
         * onNext reads the body in 1 KiB chunks and discards the data. Errors are only printed.
         */
        @Override
        public final void run() {
            Log.d(TAG, "run: DownLoadWorker"+ url);
            ApiMethods.downloadFileWithLocalUrl(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(ResponseBody value) {
                    int read = 0;
                    byte[] response = new byte[1024];
                    try {
                        InputStream stream = value.source().inputStream();
                        // The loop ends at end of stream, when read returns -1. An IOException
                        // ends the read and is only printed.
                        while ((read = stream.read(response)) > 0) {
                            Log.d(TAG, "read: " + read);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            },url);
        }
    }

    /**
     * 创建上传线程
     */
    public final class UploadWorker extends Thread {
        public static final int DEFAULT_CODE = 0;
        /**
         * Set in onSubscribe so that interrupt() can cancel the upload. It stays null until the
         * subscription starts.
         */
        public Disposable disposable;
        public String url;
        public MultipartBody.Part part;

        public UploadWorker(String url, MultipartBody.Part part) {
            this.url = url;
            this.part = part;
        }

        /**
         * Disposes the upload subscription before the normal thread interrupt, so the transfer
         * stops as well.
         */
        @Override
        public final void interrupt() {
            Log.d(TAG, "interrupt: ");
            if (disposable != null && !disposable.isDisposed()){
                disposable.dispose();
            }
            super.interrupt();
        }

        /**
         * Sends the shared Part to url through ApiMethods.uploadUrl. The response is ignored and
         * errors are only printed.
         */
        @Override
        public final void run() {
            ApiMethods.uploadUrl(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(ResponseBody value) {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            },url,part);
        }
    }

    /**
     * Copies bytes to the file at path in 1 KiB chunks and returns the File. When the file does
     * not exist yet, the parent directory (everything before the last slash) is created together
     * with any missing parents. An existing file is overwritten. Write errors are printed, and the
     * File is still returned.
     */
    public File readBin2Image(byte[] bytes, String path) {
        InputStream inputStream = new ByteArrayInputStream(bytes);
        File file = new File(path);
        String dirPath = path.substring(0, path.lastIndexOf("/"));
        if (!file.exists()) {
            new File(dirPath).mkdirs();
        }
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
     * Accessors for UploadResultObserver. This screen uploads its one record per test, so no
     * record is left pending once a reply arrives; uploadNextRecord sends the record again.
     */
    public static View getUploadProgressView(WirelessAcceptanceTestActivity activity) {
        return activity.progressLayout;
    }

    public static int getPendingUploadCount(WirelessAcceptanceTestActivity activity) {
        return 0;
    }

    public static void uploadNextRecord(WirelessAcceptanceTestActivity activity) {
        activity.sendTestResult(null);
    }

    /**
     * Asks for confirmation before uploading. The positive action sends the record; the other
     * action clears uploadRequested so that the save button can ask again.
     */
    public void upload() {
        ViewUtil.showNoticeDialog(this, getString(R.string.acceptance_criteria_upload_dialog), this::sendTestResult, view -> uploadRequested = false);
    }

    /**
     * Shows the progress HUD unless it is already showing. Then it fills the record with the
     * point, project, criteria, region and user ids and posts it with the login cookie to the
     * single‑point result endpoint. UploadResultObserver handles the reply. The multi‑point copy,
     * from which the project's report is made, goes alongside.
     */
    private void sendTestResult(View view) {

        if (!hud.isShowing()) {
            hud.show();
        }

        record.setPointId(pointBean.getPointId());
        record.setProjectId(projectBean.getProjectId());
        record.setAcceptanceCriteriaId(criteria.getAcceptanceCriteriaId());
        record.setRegionId(areaBean.getAreaId());
        record.setUserId(UserManager.getOasisUserId());
        record.setAcceptanceCriteria(criteria);

        EngineeringMethods.uploadPointTestResult(
                new UploadResultObserver(this),
                UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/uploadPointTestResult"),
                LoginState.getInstance().getCookie(),
                record
        );
        uploadMultiPointResult();
    }

    // 上传多点测试结果
    public void uploadMultiPointResult() {
        // Builds the multi‑point upload body. It holds one record item with identity, public IP,
        // pass percentage and the measured values of each enabled check, plus shop id, an
        // area‑point name and the project name. Disabled checks get empty strings or are left out.
        JsonArray recordArray = new JsonArray();
        JsonObject body = new JsonObject();
        JsonObject item = new JsonObject();
        if (!TextUtils.isEmpty(record.getSSID())) {
            item.addProperty("SSID", record.getSSID());
        }
        if (!TextUtils.isEmpty(record.getSSID())) {
            item.addProperty("BSSID", formatMac(record.getBSSID()));
        }
        // Produces the current time as UTC ISO 8601 with milliseconds. The local time is
        // formatted, parsed back and formatted again in UTC; for example, 10:00:00.000 at UTC+8
        // becomes 02:00:00.000Z.
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        item.addProperty("TIME",
                utcFormat.format(getStringToDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS",
                        Locale.getDefault()).format(new Date()), "yyyy-MM-dd HH:mm:ss:SSS")));
        item.addProperty("netIP", record.getNetIP());
        item.addProperty("network", record.getNetwork());

        // 基本信息、上网排查、STA信息三项恒计入总数
        int total = 3;
        if (criteria.isNegotiationRateOpen()) total++;
        if (criteria.isSignalIntensityOpen()) total++;
        if (criteria.isInterferenceAnalysisOpen()) total++;
        if (criteria.isGatewayConnectivityOpen()) total++;
        if (criteria.isDnsConnectivityOpen()) total++;
        if (criteria.isDnsAnalysisOpen()) total++;
        if (criteria.isDhcpOpen()) total++;
        if (criteria.isSpeedTestOpen()) total++;
        if (criteria.isWebTestOpen()) total++;
        if (criteria.isGameTestOpen()) total++;
        if (criteria.isAppTestOpen()) total++;
        if (criteria.isLiveTestOpen()) total++;
        if (criteria.isSecurityOpen()) total++;

        // passed counts the three base checks plus each enabled check that passed; the speed test
        // counts once and needs both directions. With 10 enabled checks, total is 13. If 11 pass,
        // the rate is 0.84615, percentFormat yields 84.62%, and 84.62 is sent.
        int passed = essentialInfoOk ? 1 : 0;
        if (netConnectOk) passed++;
        if (staInfoOk) passed++;
        if (criteria.isNegotiationRateOpen() && negotiationRateOk) passed++;
        if (criteria.isSignalIntensityOpen() && signalIntensityOk) passed++;
        if (criteria.isInterferenceAnalysisOpen() && interferenceOk) passed++;
        if (criteria.isGatewayConnectivityOpen() && gatewayOk) passed++;
        if (criteria.isDnsConnectivityOpen() && dnsOk) passed++;
        if (criteria.isDnsAnalysisOpen() && dnsAnalysisOk) passed++;
        if (criteria.isDhcpOpen() && dhcpOk) passed++;
        if (criteria.isSpeedTestOpen() && downSpeedOk && upSpeedOk) passed++;
        if (criteria.isWebTestOpen() && webOk) passed++;
        if (criteria.isGameTestOpen() && gameOk) passed++;
        if (criteria.isAppTestOpen() && appOk) passed++;
        if (criteria.isLiveTestOpen() && liveOk) passed++;
        if (criteria.isSecurityOpen() && securityOk) passed++;

        double passRate = (double) passed / total;
        // The ##.00% pattern multiplies by 100 and keeps two decimals, so a full pass of 1.0
        // becomes 100.00% before the sign is removed.
        NumberFormat percentFormat = new DecimalFormat("##.00%");
        Log.d(TAG, "getJsonArray: item = " + passed + "  total= " + total + " passRate = " + percentFormat.format(passRate));
        item.addProperty("percent", percentFormat.format(passRate).replace("%", "").trim());
        // When the signal check is disabled, a fixed 1 is sent instead of the measured RSSI text.
        if (criteria.isSignalIntensityOpen()) {
            item.addProperty("aveSignal", record.getRSSI());
        } else {
            item.addProperty("aveSignal", 1);
        }
        if (!TextUtils.isEmpty(record.getVendor())) {
            item.addProperty("vendor", record.getVendor());
        } else {
            item.addProperty("vendor", "");
        }
        if (criteria.isDnsConnectivityOpen()) {
            item.addProperty("DNS", WiFiUtiles.getInstance().getCurrentDns(this));
        } else {
            item.addProperty("DNS", "");
        }
        if (criteria.isDhcpOpen()) {
            item.addProperty("dhcpServer", WiFiUtiles.getInstance().getCurrentDhcpServer(this));
        } else {
            item.addProperty("dhcpServer", "");
        }
        if (criteria.isGatewayConnectivityOpen()) {
            item.addProperty("GWIP", WiFiUtiles.getInstance().getCurrentGateway(this));
        } else {
            item.addProperty("GWIP", "");
        }
        if (!TextUtils.isEmpty(record.getStaModelNum())) {
            item.addProperty("staModelNum", record.getStaModelNum());
        } else {
            item.addProperty("staModelNum", "");
        }
        if (!TextUtils.isEmpty(record.getLocalIP())) {
            item.addProperty("localIP", record.getLocalIP());
        } else {
            item.addProperty("localIP", "");
        }
        if (!TextUtils.isEmpty(record.getStaVendor())) {
            item.addProperty("staVendor", record.getStaVendor());
        } else {
            item.addProperty("staVendor", "");
        }
        if (!TextUtils.isEmpty(record.getStaMAC())) {
            item.addProperty("staMAC", formatMac(record.getStaMAC()));
        } else {
            item.addProperty("staMAC", "");
        }
        if (criteria.isNegotiationRateOpen()) {
            item.addProperty("rate", record.getNegotiationRate());
        } else {
            item.addProperty("rate", "");
        }
        // Ping delay and loss are sent only when they parse to a positive number. Zero, negative
        // or unparsable values are sent as 0.
        if (criteria.isGatewayConnectivityOpen()) {
            try {
                float gwPing = Float.parseFloat(record.getGWPing());
                if (gwPing > 0.0F) {
                    item.addProperty("GWPing", gwPing);
                } else {
                    item.addProperty("GWPing", 0);
                }
            } catch (Exception e) {
                item.addProperty("GWPing", 0);
            }
            try {
                float gwPingLose = Float.parseFloat(record.getGWPingLose());
                if (gwPingLose > 0.0F) {
                    item.addProperty("GWPingLose", gwPingLose);
                } else {
                    item.addProperty("GWPingLose", 0);
                }
            } catch (Exception e) {
                item.addProperty("GWPingLose", 0);
            }
        }
        if (criteria.isDnsConnectivityOpen()) {
            try {
                float dnsPing = Float.parseFloat(record.getDnsPing());
                if (dnsPing > 0.0F) {
                    item.addProperty("dnsPing", dnsPing);
                } else {
                    item.addProperty("dnsPing", 0);
                }
            } catch (Exception e) {
                item.addProperty("dnsPing", 0);
            }
            try {
                float dnsPingLose = Float.parseFloat(record.getDnsPingLose());
                if (dnsPingLose > 0.0F) {
                    item.addProperty("dnsPingLose", dnsPingLose);
                } else {
                    item.addProperty("dnsPingLose", 0);
                }
            } catch (Exception e) {
                item.addProperty("dnsPingLose", 0);
            }
        }
        if (criteria.isSpeedTestOpen()) {
            try {
                double downSpeed = Double.parseDouble(record.getDownSpeed());
                if (downSpeed > 0.0) {
                    item.addProperty("downSpeed", downSpeed);
                } else {
                    item.addProperty("downSpeed", 0);
                }
            } catch (Exception e) {
                item.addProperty("downSpeed", 0);
            }
            try {
                double uploadSpeed = Double.parseDouble(record.getUploadSpeed());
                if (uploadSpeed > 0.0) {
                    item.addProperty("uploadSpeed", uploadSpeed);
                } else {
                    item.addProperty("uploadSpeed", 0);
                }
            } catch (Exception e) {
                item.addProperty("uploadSpeed", 0);
            }
        }
        if (criteria.isWebTestOpen()) {
            item.addProperty("netPing", record.getUrlPing());
            item.addProperty("netPingLose", record.getUrlPingLose());
        }
        // RI is 2 when the connected channel is above 13 and 1 otherwise. This is the same split
        // that checkChannel uses to report band 5 or 2.4.
        if (WiFiUtiles.getChannelByFrequency(WiFiUtiles.getInstance().getCurrentWifiInfo(this).getFrequency()) > 13) {
            item.addProperty("RI", 2);
        } else {
            item.addProperty("RI", 1);
        }
        // Lists every non‑empty channel bucket from checkChannel. Each entry has its channel
        // (taken from the first AP in the bucket), its AP count, and each AP's dashed BSSID, SSID
        // and signal. chIFNum is the total AP count across all buckets.
        if (criteria.isInterferenceAnalysisOpen()) {
            JsonArray channelArray = new JsonArray();
            if (!TextUtils.isEmpty(checkInfo.getBandwidth())) {
                item.addProperty("bandwidth", checkInfo.getBandwidth());
            }
            item.addProperty("CH", checkInfo.getChannel());
            WifiCheckRunChannelListBean channelListBean = checkInfo.getWifiCheckRunChannelListBean();
            int interferenceCount = 0;
            for (int i = 0; i < channelListBean.getWifiCheckChannelList().size(); i++) {
                List<AreaApBean> list = channelListBean.getWifiCheckChannelList().get(i);
                if (list != null && list.size() > 0) {
                    JsonObject channelObject = new JsonObject();
                    channelObject.addProperty("CH", list.get(0).getChannel());
                    channelObject.addProperty("ssidListLen", list.size());
                    interferenceCount += list.size();
                    JsonArray ssidArray = new JsonArray();
                    for (int j = 0; j < list.size(); j++) {
                        double signal = list.get(j).getDbm();
                        JsonObject ssidObject = new JsonObject();
                        ssidObject.addProperty("BSSID", formatMac(list.get(j).getMac()));
                        ssidObject.addProperty("SSID", list.get(j).getSsid());
                        ssidObject.addProperty("signal", signal);
                        ssidArray.add(ssidObject);
                    }
                    if (ssidArray.size() != 0) {
                        channelObject.add("ssidList", ssidArray);
                    }
                    channelArray.add(channelObject);
                }
            }
            if (channelArray.size() != 0) {
                item.add("chList", channelArray);
            }
            item.addProperty("chIFNum", interferenceCount);
        }
        if (criteria.isSecurityOpen()) {
            item.addProperty("akm", akm);
            item.addProperty("secIe", securityIe);
        }
        recordArray.add(item);
        // Top‑level fields of the body. The address name joins area and point names with a dash.
        body.addProperty("shopId", shopId);
        body.addProperty("addrName", areaBean.getAreaName() + "-" + pointBean.getPointName());
        body.addProperty("projectName", projectBean.getProjectName());
        body.add("record", recordArray);
        ApiMethods.uploadMultiPointTest(new MultiPointUploadObserver(this),
                UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/lvzhouwuwei/app/upload"),
                LoginState.getInstance().getCookie(), body);
    }

    /**
     * Ignores clicks rejected by ViewUtil.isClickIllegal. The back button goes through
     * onBackPressed, so the confirmation for a running test applies.
     */
    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    /**
     * While the test is active, asks before leaving and then calls finish(), which stops all
     * running work. Otherwise the default back behaviour applies.
     */
    @Override
    public void onBackPressed() {
        if (active) {
            ViewUtil.showNoticeDialog(this, getString(R.string.oasis_wifi_check_usre_back), true,
                    v1 -> finish());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs the static commandLine with Runtime.exec, collects its stdout lines and then its stderr
     * lines, and posts them as one list under commandResultWhat. Because stdout is read to the end
     * first, the whole ping has finished before the result is posted.
     */
    public final class PingThread extends Thread{
        /**
         * Kept so that interrupt() can destroy the running ping process.
         */
        public Process process;
        @Override
        public final void interrupt() {
            super.interrupt();
            if(process != null){
                process.destroy();
            }
        }

        @Override
        public final void run() {
            super.run();
            Runtime runtime = null;
            ArrayList<String> ping_result = new ArrayList<>();
            try {
                runtime = Runtime.getRuntime();
                process = runtime.exec(commandLine);
                BufferedReader reader = null;
                String msg;
                if (process != null) {
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    while ((msg = reader.readLine()) != null) {
                        ping_result.add(msg);
                        Thread.sleep(200);
                    }
                    reader.close();
                    reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    while ((msg = reader.readLine()) != null) {
                        ping_result.add(msg);
                        Thread.sleep(200);
                    }
                    reader.close();
                }
                // If exec or reading throws, nothing is posted, and the waiting stage gets no
                // result.
                Message message = new Message();
                message.what = commandResultWhat;
                message.obj = ping_result;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // The process is destroyed on every path, so no ping outlives the thread.
                if(process != null){
                    process.destroy();
                }
            }
        }
    }

    /**
     * Parses ping output. The last line is the rtt summary; splitting it on / puts the average
     * delay in field 4. The line before it holds the loss: for example, rtt min/avg/max/mdev =
     * 1.2/3.4/5.6/0.7 ms gives 3.4, and 20 packets transmitted, 18 received, 10% packet loss, time
     * 3800ms gives loss 10. The stage is always posted afterwards with the delay string, which
     * stays -1 when no delay was found.
     */
    public void handlePingResult(ArrayList<String> pingResult,int type,int stage) {
        String timeDelay = "-1";
        if (pingResult != null && pingResult.size() > 0){
            String addr = pingResult.get(pingResult.size() - 1);
            // A single output line containing unknown, as for a host that cannot be resolved,
            // fails the stage.
            if (pingResult.size()==1 && addr.contains("unknown")){//ping失败
                LogUtil.d(TAG,"ping addr: "+addr);
                markStageFailed(stage);
            }else {
                String[] avg = addr.split("/");
                // Fewer than five fields means there is no rtt summary line, for example when
                // every packet was lost, so the stage fails.
                if (avg.length<5){//没有 min/avg/max 中的值
                    for (String s : avg) {
                        LogUtil.d(TAG,"ping dns: "+avg.length+ "   "+s);
                    }
                    markStageFailed(stage);
                }else {
                    timeDelay = avg[4]; //平均时延
                    // Loss is parsed only when at least three lines were read; otherwise only
                    // timeDelay is set.
                    if (pingResult.size()>2){
                        String resultItem = pingResult.get(pingResult.size() - 2);//1 packets transmitted, 1 received, 0% packet loss, time 0ms
                        //rtt min/avg/max/mdev = 169.085/169.085/169.085/0.000 ms
                        String[] lossData = resultItem.split("% packet loss"); // packet loss 字段对应的数据项

                        if (lossData.length>1){
                            String[] packetLose = lossData[0].split(",");
                            LogUtil.d(TAG,"pingResult: "+lossData[0]);
                            String losePacket = packetLose[packetLose.length - 1];
                            LogHelper.logMessage("pingResult: ", losePacket, TAG);
                            // loseRate stays at 100 if the number cannot be parsed, and 100 fails
                            // every type.
                            int loseRate = 100;
                            try {
                                loseRate = Integer.parseInt(losePacket.trim());
                            }catch (Exception ignored){

                            }
                            LogUtil.d(TAG,"lossRate: "+loseRate);
                            float delay = Float.parseFloat(avg[4]);
                            if (type == 0){
                                record.setGWPingLose(""+loseRate);
                                record.setGWPing(""+delay);

                                // The gateway passes only when loss is below the loss limit and
                                // the average delay is below the time limit; both comparisons are
                                // strict. DNS below follows the same rule.
                                if (loseRate >= criteria.getGatewayConnectivityLose()){ //网关丢包率不满足验收标准
                                    gatewayOk = false;
                                }else {
                                    if (delay < criteria.getGatewayConnectivityTime()){
                                        gatewayOk = true;
                                    }else {
                                        gatewayOk = false;
                                    }
                                }
                            }else if (type == 1){
                                record.setDnsPingLose(""+loseRate);
                                record.setDnsPing(""+delay);

                                if (loseRate >= criteria.getDnsConnectivityLose()){ //DNS丢包率不满足验收标准
                                    dnsOk = false;
                                }else {
                                    if (delay < criteria.getDnsConnectivityTime()){
                                        dnsOk = true;
                                    }else {
                                        dnsOk = false;
                                    }
                                }
                            }else if (type == 2){
                                // Web judges loss only. The delay is recorded but not compared.
                                record.setUrlPingLose(""+loseRate);
                                record.setUrlPing(""+delay);
                                if (loseRate >= criteria.getWebTestLose()) { //Web测试不满足验收标准
                                    webOk = false;
                                }else {
                                    webOk = true;
                                }
                            }else if (type == 3){
                                // DHCP and internet pass as soon as any packet came back, that is,
                                // when loss is below 100.
                                if (loseRate >= 100) { //DHCP服务器不满足验收标准
                                    dhcpOk = false;
                                    record.setDhcpAvailable("error");
                                }else {
                                    dhcpOk = true;
                                    record.setDhcpAvailable("ok");
                                }
                            }else {
                                if (loseRate >= 100) { //网络互联不满足验收标准
                                    netConnectOk = false;
                                    record.setNetworkAvailable("error");
                                }else {
                                    netConnectOk = true;
                                    record.setNetworkAvailable("ok");
                                }
                            }
                        }
                    }
                }
            }
        }else {
            markStageFailed(stage);
        }
        Message message = new Message();
        message.what = stage;
        message.obj = timeDelay;
        handler.sendMessage(message);
    }

    // 按检测阶段标记失败
    public final void markStageFailed(int stage) {
        // Sets the stage's flag to false and its record field to error when no usable ping result
        // exists. Stage codes without a case are ignored.
        switch (stage) {
            case CHECK_STAGE_DNS_CONNECT:
                dnsOk = false;
                record.setDns("error");
                break;
            case CHECK_STAGE_GATEWAY_CONNECT:
                gatewayOk = false;
                record.setGW("error");
                break;
            case CHECK_STAGE_NET_CONNECT:
                netConnectOk = false;
                record.setNetworkAvailable("error");
                break;
            case CHECK_STAGE_WEB_CONNECT:
                webOk = false;
                record.setUrlRes("error");
                break;
            case CHECK_STAGE_DHCP_CONNECT:
                dhcpOk = false;
                record.setDhcpAvailable("error");
                break;
            default:
                break;
        }
    }

    /**
     * 顶部动态框文字描述及检测项状态更新
     *
     * @param info
     */
    public final void updateStep(NotifyItemBean info) {
        // Ignored after finish(). The step number is 1‑based and becomes the row index. The banner
        // text is the SSID plus the in‑progress or finished text of a group: rows 0 and 1 signal,
        // row 2 speed, the rest security. Text and list refresh are posted to the UI thread
        // because some steps are reached from worker threads, for example checkNetConnect through
        // dnsThread.
        if (stopped) {
            return;
        }
        int index = info.getStep() - 1;

        // Step numbers outside 1 to 5 are dropped before any view is touched.
        if (index >= 5 || index < 0) {
            return;
        }

        // 显示测试结果
        final int status = info.getStepStatus();

        String ssid = currentSsid + " ";

        String description = ssid;
        if (index < 2) {
            runOnUiThread(() -> progressImage.setImageResource(R.mipmap.new_wifi_test_top_progress_xhqd_img));
            description += status != STATUS_DONE ? getString(R.string.oasis_wifi_check_xinhao_checking): getString(R.string.oasis_wifi_check_xinhao_check_finish);
        } else if (index == 2) {
            runOnUiThread(() -> progressImage.setImageResource(R.mipmap.new_wifi_test_top_progress_speed_img));
            description += status != STATUS_DONE ? getString(R.string.oasis_wifi_check_sudu_checking) : getString(R.string.oasis_wifi_check_sudu_check_finish);
        } else {
            runOnUiThread(() -> progressImage.setImageResource(R.mipmap.new_wifi_test_top_progress_wlaq_img));
            description += status != STATUS_DONE ? getString(R.string.oasis_wifi_check_anquan_checking) : getString(R.string.oasis_wifi_check_anquan_check_finish);
        }

        final String text = description;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                descriptionView.setText(text);
            }
        });

        // The row object is changed in place; the posted refresh redraws it.
        WiFiTestItemBean testItem = (WiFiTestItemBean) testItems.get(index);
        // 设置各个检测项状态
        testItem.setItemStatus(status);
        // 检测结果级别图片
        testItem.setImageLevel(info.getImageLevel());
        // 设置检测结果文字
        testItem.setValueStr(info.getValueStr());
        // 测试得分
        testItem.setScore(info.getScore());
        // 设置检测结果描述
        testItem.setDescription(info.getDescription());

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshStepList();
            }
        });

    }

    public void refreshStepList() {
        // notifyDataSetChanged is called only while the RecyclerView is idle and not computing
        // layout, because RecyclerView throws if it is notified during layout. Otherwise the
        // refresh is retried through CHECK_STAGE_UPDATE_LIST after 500 ms until it succeeds.
        int scrollState = recyclerView.getScrollState();
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
            wifiToolsAdapter.notifyDataSetChanged();
        } else {
            handler.sendEmptyMessageDelayed(CHECK_STAGE_UPDATE_LIST, 500L);
        }
    }

    // 获取基本信息
    public final void checkEssentialInformation() {
        // Opens step 1 and records the time, the SSID (the localized hidden name when it is empty)
        // and the BSSID. It then looks up the public IP and its ISP on a worker thread because
        // both calls use the network. The thread always posts ESSENTIAL_INFORMATION with a
        // two‑item list, and any unknown part becomes the localized unknown text.
        Log.d(TAG,"checkStageEssentialInformation: ");

        // Runs on the UI thread and is skipped if the test was stopped or aborted before the
        // runnable executes.
        runOnUiThread(() -> {
            if (stopped || !active) {
                return;
            }
            // 设置基本信息步骤正在进行中
            NotifyItemBean stepBean = new NotifyItemBean(1,1,0,"",0,"");
            updateStep(stepBean);
        });

        // 时间
        record.setTIME(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
        // SSID
        String ssid = WiFiUtiles.getInstance().getCurrentWifiSSID(this);
        if (TextUtils.isEmpty(ssid)) {
            record.setSSID(getString(R.string.hidden_ssid));
        } else {
            record.setSSID(ssid);
        }
        // BSSID
        String bssid = WiFiUtiles.getInstance().getCurrentWifiBSSID(this);
        record.setBSSID(bssid);
        //通过网络查询公网IP和运营商
        List<String> address = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取公网出口IP
                    String netIp = ApiMethods.getNetIp();
                    String netAddr = getString(R.string.single_point_unknown);
                    if (TextUtils.isEmpty(netIp)){
                        //无法获取公网出口IP
                        netIp = getString(R.string.single_point_unknown);
                        address.add(netIp);
                        address.add(netAddr);

                        Message message = new Message();
                        message.what = CHECK_STAGE_ESSENTIAL_INFORMATION;
                        message.obj = address;
                        handler.sendMessage(message);
                        return;
                    }
                    // The IP service reply is parsed as JSON into IpBean. A parse failure falls
                    // back to the raw public IP with an unknown ISP.
                    String ipAddribe = ApiMethods.getIPInfo(netIp);
                    if (TextUtils.isEmpty(ipAddribe)){
                        //无法解析IP地址
                        address.add(netIp);
                        address.add(netAddr);
                    }else {
                        if (!TextUtils.isEmpty(ipAddribe)){
                            try {
                                Gson gson = new Gson();
                                IpBean ipBean = gson.fromJson(ipAddribe, IpBean.class);
                                address.add(ipBean.getIp());
                                address.add(ipBean.getIsp());
                            }catch (Exception ignored){
                                //服务器数据解析异常
                                address.add(netIp);
                                address.add(netAddr);
                            }
                        }else {
                            //服务器IP数据无效
                            address.add(netIp);
                            address.add(netAddr);
                        }
                    }
                    Message message = new Message();
                    message.what = CHECK_STAGE_ESSENTIAL_INFORMATION;
                    message.obj = address;
                    handler.sendMessage(message);
            }
        }).start();
    }
    // 检查协商速率
    public void checkNegotiationRate() {
        // Compares the current link speed from WifiInfo, in Mbps, with the criterion; a rate equal
        // to the minimum passes. When the check is disabled nothing is recorded. The signal check
        // follows in both cases.
        Log.d(TAG,"checkStageNegotiationRate: ");
        if (criteria.isNegotiationRateOpen()){
            if (wifiManager == null){
                wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }
            record.setNegotiationRate(""+ wifiManager.getConnectionInfo().getLinkSpeed());
            if (wifiManager.getConnectionInfo().getLinkSpeed() < criteria.getNegotiationRate()){
                negotiationRateOk = false;
            }else {
                negotiationRateOk = true;
            }
        }
        checkAverageSignal();
    }
    // 检查平均信号强度
    public void checkAverageSignal() {
        // Ticks once per second, starting immediately, for getSignalIntensityTestNumber ticks on a
        // new thread. The ticks are observed on the main thread by RssiSampleObserver, which is
        // given this activity and the levels list. When the check is disabled, the chain goes
        // straight to the channel check.
        Log.d(TAG,"checkStageAverageSignal: ");
        if (criteria.isSignalIntensityOpen()){
            ArrayList<Integer> levels = new ArrayList<>();
            Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                    .take((long) criteria.getSignalIntensityTestNumber())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RssiSampleObserver(this, levels));
        }else {
            checkChannel();
        }
    }
    // 检查信道
    public final void checkChannel() {
        // Derives the running channel from the frequency; channels above 13 are reported as band
        // 5, others as 2.4. Two scans then run in parallel. An Rx job finds the connected AP's
        // scan entry and sets the bandwidth text, and channelThread buckets neighbouring APs and
        // posts CHANNEL. The handler does not wait for the bandwidth job.
        Log.d(TAG,"checkStageChannel: ");
        if (stopped || !active){
            return;
        }
        if (criteria.isInterferenceAnalysisOpen()){
            WifiInfo wifiInfo = WiFiUtiles.getInstance().getCurrentWifiInfo(this);
            int frequency = wifiInfo.getFrequency();
            int runChannel = WiFiUtiles.getChannelByFrequency(frequency);
            boolean isOpenNetWork = (runChannel > 13);
            String band = isOpenNetWork ? "5" : "2.4";
            String currentWifiBSSID = wifiInfo.getBSSID();

            checkInfo.setChannel(runChannel+"");
            checkInfo.setFequency(band);
            RxUtiles.startRx(new RxUtiles.RxWork() {

                @Override
                public Object send() {
                    List<AreaApBean> scanResult = WiFiUtiles.getInstance().getScanResult(WirelessAcceptanceTestActivity.this);
                    String currentBssid = WiFiUtiles.getInstance().getCurrentWifiBSSID(WirelessAcceptanceTestActivity.this);
                    if (!TextUtils.isEmpty(currentBssid)) {
                        for (AreaApBean result : scanResult) {
                            String bssid1 = result.getMac();
                            if (!TextUtils.isEmpty(bssid1) && bssid1.equals(currentBssid)) {
                                return result;
                            }
                        }
                    }
                    // Returning 0 instead of a bean makes receive() skip the bandwidth update.
                    return 0;
                }

                @Override
                public void receive(Object t) {
                    if (t instanceof AreaApBean) {
                        AreaApBean scanResult = (AreaApBean) t;
                        String bw = "";
                        if (scanResult != null) {
                            // Width codes 0 to 4 map to 20, 40, 80, 160 and 80+80 MHz. Any other
                            // value leaves an empty string.
                            if ( scanResult.getChannelWidth() == 0 ){
                                bw = "20Mhz";
                            }else if ( scanResult.getChannelWidth() == 1){
                                bw = "40Mhz";
                            }else if ( scanResult.getChannelWidth() == 2){
                                bw = "80Mhz";
                            } else if (   scanResult.getChannelWidth() == 3   ){
                                bw = "160Mhz";
                            }else if (   scanResult.getChannelWidth() == 4   ){
                                bw = "80Mhz"+"+"+"80Mhz";
                            }
                        }
                        checkInfo.setBandwidth(bw);
                    }
                }

                @Override
                public void cancel(Disposable disposable) {

                }
            });

            channelThread = new Thread(()->{
                List<AreaApBean> scanResults = WiFiUtiles.getInstance().getScanResult(this);

                // Only APs in the same group as the running channel are bucketed, and the
                // connected BSSID is left out. The 2.4 GHz group uses 13 buckets, one per channel.
                // The 36–64 group uses 8 buckets and 149–165 uses 5, each covering four channel
                // numbers: channel 40 goes to (40-36)/4 = 1, and 153 to (153-149)/4 = 1. Buckets
                // are created on the first matching AP, so the list stays empty when none match.
                ArrayList<List<AreaApBean>> channels = new ArrayList<>();
                for (AreaApBean result : scanResults) {
                    // Every scan result must carry a numeric channel string for Integer.parseInt.
                    int channel = Integer.parseInt(result.getChannel());
                    if (channel < 14 && runChannel < 14){//频道1~13
                        if (channels.size() == 0){
                            for (int i = 0; i < 13; i++) {
                                channels.add(new ArrayList<>());
                            }
                        }
                        if (!currentWifiBSSID.equals(result.getMac())){
                            channels.get(channel - 1).add(result);
                        }
                    }else if (35<runChannel && runChannel<65 && 35<channel && channel<65){//36~64（4为一合并）
                        if (channels.size() == 0){
                            for (int i = 0; i < 8; i++) {
                                channels.add(new ArrayList<>());
                            }
                        }
                        int position = (channel - 36) / 4;
                        if (!currentWifiBSSID.equals(result.getMac())){
                            channels.get(position).add(result);
                        }
                    }else if (148<runChannel && runChannel<166 && 148<channel && channel<166){//149~165(4为一合并)
                        if (channels.size() == 0){
                            for (int i = 0; i < 5; i++) {
                                channels.add(new ArrayList<>());
                            }
                        }
                        int position = (channel - 149) / 4;
                        if (!currentWifiBSSID.equals(result.getMac())){
                            channels.get(position).add(result);
                        }
                    }
                }
                WifiCheckRunChannelListBean wifiCheckRunChannelList = new WifiCheckRunChannelListBean();
                wifiCheckRunChannelList.setChannel(runChannel);
                wifiCheckRunChannelList.setWifiCheckChannelList(channels);
                checkInfo.setWifiCheckRunChannelListBean(wifiCheckRunChannelList);

                Message message = new Message();
                message.what = CHECK_STAGE_CHANNEL;
                message.obj = wifiCheckRunChannelList;
                handler.sendMessage(message);
            });

            channelThread.start();

        }else {
            checkStaConnect();
        }
    }
    // 检查STA接入
    public final void checkStaConnect() {
        // Closes step 1 and opens step 2. Step 1 passes only when basic info succeeded and every
        // enabled rate, signal and interference check passed. It then records the STA details:
        // local IP, device model and brand, and the wlan MAC. staInfoOk fails without a local IP
        // or MAC; a SocketException while reading the MAC is only printed. The gateway check
        // follows.
        Log.d(TAG,"checkStageStaConnect: ");
        boolean isStaConnect = true;
        boolean isNegotiationRate = true;
        boolean isAverageSignal = true;
        boolean isChannel = true;
        if (essentialInfoOk){
            if (criteria.isNegotiationRateOpen() && !negotiationRateOk){
                isNegotiationRate = false;
            }
            if (criteria.isSignalIntensityOpen() && !signalIntensityOk){
                isAverageSignal = false;
            }
            if (criteria.isInterferenceAnalysisOpen() && !interferenceOk){
                isChannel = false;
            }
        }else {
            isNegotiationRate = false;
            isAverageSignal = false;
            isChannel = false;
        }

        if (isNegotiationRate && isAverageSignal && isChannel){
            isStaConnect = true;
        }else {
            isStaConnect = false;
        }
        NotifyItemBean stepBean = new NotifyItemBean(1,2,isStaConnect ? RESULT_SUCCESS : RESULT_FAIL,
                getString(R.string.test_complete),0,"");
        updateStep(stepBean);

        stepBean = new NotifyItemBean(2,1,0,"",0,"");
        updateStep(stepBean);
        //Sta信息
        String localIp = WiFiUtiles.getInstance().getLocalIp(this);
        staInfoOk = true;
        if (TextUtils.isEmpty(localIp)){
            record.setLocalIP(getString(R.string.single_point_unknown));
            staInfoOk = false;
        }else {
            record.setLocalIP(localIp);
        }
        record.setStaModelNum(Build.MODEL);//手机型号
        record.setStaVendor(Build.BRAND);//手机厂商

        try {
            String wlan0 = WiFiUtiles.getMacAddress();
            if (TextUtils.isEmpty(wlan0)){
                staInfoOk = false;
            }else {
                record.setStaMAC(wlan0);//手机MAC地址
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        checkGateWayConnect();
    }
    // 检查网关连接
    public void checkGateWayConnect() {
        // Pings the current gateway with the criterion's count and timeout. The timeout is in
        // milliseconds while -W takes whole seconds, so integer division turns 2500 into 2. An
        // empty gateway fails at once and posts GATEWAY_CONNECT directly. When the check is
        // disabled, the DNS check follows.
        Log.d(TAG,"checkStageGateWayConnect: ");
        if (stopped || !active){
            return;
        }
        if (criteria.isGatewayConnectivityOpen()){
            String gatewayUrl = WiFiUtiles.getInstance().getCurrentGateway(this);
            Message message = new Message();
            message.what = CHECK_STAGE_GATEWAY_CONNECT;
            if (TextUtils.isEmpty(gatewayUrl)){//错误
                gatewayOk = false;
                message.obj = "-1";
                record.setGW("error");
                handler.sendMessage(message);
            }else {
                commandLine = "ping -i 0.2 -W "+criteria.getGatewayConnectivityPingTimeOut()/1000+" -c "+ criteria.getGatewayConnectivityPingNumber()+" -s "+100+" "+gatewayUrl;
                commandResultWhat = CHECK_STAGE_PING_GATEWAY;
                new PingThread().start();
            }
            checkInfo.setGateWay(gatewayUrl);
        }else {
            checkDnsConnect();
        }
    }
    // 检查DNS连接
    public final void checkDnsConnect() {
        // Pings the current DNS server with the criterion's count and a timeout divided down to
        // whole seconds. An empty DNS address fails at once and posts DNS_CONNECT directly. When
        // the check is disabled, the DNS lookup check follows.
        Log.d(TAG,"checkStageDnsConnect: ");
        if (criteria.isDnsConnectivityOpen()){
            String dnsUrl = WiFiUtiles.getInstance().getCurrentDns(this);
            Message message = new Message();
            message.what = CHECK_STAGE_DNS_CONNECT;
            if (TextUtils.isEmpty(dnsUrl)){
                dnsOk = false;
                message.obj = "-1";
                record.setDns("error");
                handler.sendMessage(message);
            }else {
                commandLine = "ping -i 0.2 -W "+ criteria.getDnsConnectivityPingTimeOut()/1000+" -c "+criteria.getDnsConnectivityPingNumber()+" -s "+100+" "+dnsUrl;
                commandResultWhat = CHECK_STAGE_PING_DNS;
                new PingThread().start();
            }
        }else {
            checkDnsAnalysis();
        }
    }

    // 扫描到当前连接的热点后发送安全性检测消息，否则继续扫描
    public final void scanForSecurity(boolean find) {
        // Polls the scan results until the list is not empty, then looks for the entry whose BSSID
        // equals the connected one and posts it as CHECK_STAGE_SECURITY. It repeats until a match
        // is found or the thread is interrupted: after a match it returns, and without a match it
        // scans again. It runs on securityThread because it blocks.
        while (!find && !Thread.currentThread().isInterrupted()){
            List<AreaApBean> scanResult = WiFiUtiles.getInstance().getScanResult(this);
            while (scanResult.size() == 0){
                scanResult = WiFiUtiles.getInstance().getScanResult(this);
            }
            String currentBssid = WiFiUtiles.getInstance().getCurrentWifiBSSID(this);
            if (!TextUtils.isEmpty(currentBssid)){
                for (AreaApBean result : scanResult) {
                    String bssid1 = result.getMac();
                    if (!TextUtils.isEmpty(bssid1) && bssid1.equals(currentBssid)) {
                        find = true;
                        Message message = new Message();
                        message.what = CHECK_STAGE_SECURITY;
                        message.obj = result;
                        handler.sendMessage(message);
                        break;
                    }
                }
            }
        }
    }

    public final void checkDhcp() {
        // Pings the DHCP server 20 times (0.2 s interval, 1 s wait). An empty server address fails
        // at once. When the check is disabled, checkNetConnect follows.
        Log.d(TAG,"checkStageDhcpServer: ");
        if (criteria.isDhcpOpen()){
            String dhcpServer = WiFiUtiles.getInstance().getCurrentDhcpServer(this);
            Message message = new Message();
            message.what = CHECK_STAGE_DHCP_CONNECT;
            if (TextUtils.isEmpty(dhcpServer)){
                dhcpOk = false;
                message.obj = "-1";
                record.setDhcpAvailable("error");
                handler.sendMessage(message);
            }else {
                commandLine = "ping -i 0.2 -W 1 -c 20 -s 100 "+dhcpServer;
                commandResultWhat = CHECK_STAGE_PING_DHCP;
                new PingThread().start();
            }
        }else {
            checkNetConnect();
        }
    }

    public void saveResult(){
        // Final verdict: the test passes only when the three base checks passed and no enabled
        // check failed; the else‑if chain stops at the first failure. Step 4 is closed using
        // securityOk. Unless finish() already ran, the test is marked inactive and the adapter
        // completed, the animation pauses, and a passed or failed banner replaces the progress.
        // The save button is shown and the upload dialog opens.
        Log.d(TAG,"saveResult: isEssentialInformationAccess = "+ essentialInfoOk
                +"saveResult: isNetConnectAccess = "+ netConnectOk
                +"saveResult: isStaInformationAccess = "+ staInfoOk
                +"saveResult: isNegotiationRateAccess = "+ negotiationRateOk
                +"saveResult: isSignalIntensityAccess = "+ signalIntensityOk
                +"saveResult: isInterferenceAnalysisAccess = "+ interferenceOk
                +"saveResult: isGWAccess = "+ gatewayOk
                +"saveResult: isDNSAccess = "+ dnsOk
                +"saveResult: isDNSAnalysisAccess = "+ dnsAnalysisOk
                +"saveResult: isDNSAnalysisAccess = "+ dnsAnalysisOk
                +"saveResult: isDownAccess = "+ downSpeedOk
                +"saveResult: isWebAccess = "+ webOk
                +"saveResult: isGameAccess = "+ gameOk
                +"saveResult: isAPPAccess = "+ appOk
                +"saveResult: isLiveAccess = "+ liveOk
                +"saveResult: isSecurityAccess = "+ securityOk
                +"saveResult: isDHCPServerAccess = "+ dhcpOk);
        if (essentialInfoOk && netConnectOk && staInfoOk){

            if (criteria.isNegotiationRateOpen() && !negotiationRateOk){
                record.setTestPassed(false);
            }else if (criteria.isSignalIntensityOpen() && !signalIntensityOk){
                record.setTestPassed(false);
            }else if (criteria.isInterferenceAnalysisOpen() && !interferenceOk){
                record.setTestPassed(false);
            }else if (criteria.isGatewayConnectivityOpen() && !gatewayOk){
                record.setTestPassed(false);
            }else if (criteria.isDnsConnectivityOpen() && !dnsOk){
                record.setTestPassed(false);
            }else if (criteria.isDnsAnalysisOpen() && !dnsAnalysisOk){
                record.setTestPassed(false);
            }else if (criteria.isDhcpOpen() && !dhcpOk){
                record.setTestPassed(false);
            }else if (criteria.isSpeedTestOpen() && !downSpeedOk){
                record.setTestPassed(false);
            }else if (criteria.isSpeedTestOpen() && !upSpeedOk){
                record.setTestPassed(false);
            }else if (criteria.isWebTestOpen() && !webOk){
                record.setTestPassed(false);
            }else if (criteria.isGameTestOpen() && !gameOk){
                record.setTestPassed(false);
            }else if (criteria.isAppTestOpen() && !appOk){
                record.setTestPassed(false);
            }else if (criteria.isLiveTestOpen() && !liveOk){
                record.setTestPassed(false);
            }else if (criteria.isSecurityOpen() && !securityOk){
                record.setTestPassed(false);
            }else {
                record.setTestPassed(true);
            }
        }else {
            record.setTestPassed(false);
        }
        NotifyItemBean stepBean = new NotifyItemBean(4,2, securityOk ? RESULT_SUCCESS : RESULT_FAIL,getString(R.string.test_complete),0,"");
        updateStep(stepBean);
        record.isTestPassed();

        //关闭扫描动画
        if (!stopped){
            active = false;
            wifiToolsAdapter.showFinishItem = true;
            wifiToolsAdapter.notifyDataSetChanged();

            scanAnimator.pause();
            progressLayout.setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);
            if (record.isTestPassed()){
                topFrameLayout.setBackground(getDrawable(R.mipmap.acceptance_passed));
            }else {
                topFrameLayout.setBackground(getDrawable(R.mipmap.acceptance_failed));
            }
            saveView.setVisibility(View.VISIBLE);
            upload();
        }
    }

    /**
     * A 17‑character MAC with colons becomes three lower‑case groups joined by dashes; for
     * example, AA:BB:CC:DD:EE:FF gives aabb-ccdd-eeff. Any other length is returned unchanged.
     */
    public static String formatMac(String Mac){
        if ( Mac.length() == 17){//带冒号的字符串格式得改
            String[] items=Mac.split(":");
            Mac = (items[0]+items[1]+"-"+items[2]+items[3]+"-"+items[4]+items[5]) .toLowerCase();
        }
        return Mac;
    }

    /**
     * Returns the current time when the string does not match the pattern.
     */
    public Date getStringToDate(String dateString, String pattern) {
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try{
            date = dateFormat.parse(dateString);
        }catch (ParseException e){
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Sets up the UI and starts the test. Quotes around the SSID reported by WifiInfo are
     * stripped, and any failure keeps the placeholder. It registers EventBus and the network
     * receiver, reads point, project, criteria, area and shop id from the Intent, sets active,
     * creates the record and starts the chain with checkEssentialInformation.
     */
    @Override
    public void initView() {
        String ssid = "<unknown ssid>";
        wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Sizes are laid out for a 750‑unit design width. For example, a 1080 px wide screen gives
        // a scale of 1.44 and a progress box of round(200 × 1.44) = 288 px.
        screenScale = DisplayUtil.getScreenWidthPixel(this) / 750f;
        try {
            String connectedSsid = wifiManager.getConnectionInfo().getSSID();
            if (!TextUtils.isEmpty(connectedSsid)) {
                if (connectedSsid.startsWith("\"")) {
                    connectedSsid = connectedSsid.substring(1);
                }
                if (connectedSsid.endsWith("\"")) {
                    connectedSsid = connectedSsid.substring(0, connectedSsid.length() - 1);
                }
                ssid = connectedSsid;
            }

        } catch (Exception ignored) {
        }
        currentSsid = ssid;
        topFrameLayout = findViewById(R.id.top_frame_layout);
        ImageView backView = findViewById(R.id.back);
        backView.setImageResource( R.mipmap.back_white);
        backView.setOnClickListener(this);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.oasis_loading))
                .setCancellable(true)
                .setDimAmount(0)
                .setAnimationSpeed(1);
        TextView titleView = findViewById(R.id.title_view);
        saveView = findViewById(R.id.title_right);
        saveView.setText(getString(R.string.oasis_app_save));
        saveView.setTextColor(getColor(R.color.white));
        saveView.setVisibility(View.GONE);
        titleView.setTextColor(getColor(R.color.white));
        titleView.setText(R.string.new_wifi_test_title);
        findViewById(R.id.title_layout).setBackgroundColor(getColor(R.color.oasis_color_0fff));
        progressLayout = findViewById(R.id.new_wifi_progress_layout);
        FrameLayout.LayoutParams progressLayoutParam = (FrameLayout.LayoutParams) progressLayout.getLayoutParams();

        int onceProgressLayoutSize = Math.round(200f * screenScale);
        progressLayoutParam.width = onceProgressLayoutSize;
        progressLayoutParam.height = onceProgressLayoutSize;
        progressLayoutParam.topMargin = Math.round(160f * screenScale);
        progressLayout.setLayoutParams(progressLayoutParam);
        // 进度中心图片初始化
        progressImage = findViewById(R.id.new_wifi_progress_image_view);
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) progressImage.getLayoutParams();
        imageParams.width = Math.round(104f * screenScale);
        imageParams.height = Math.round(121f * screenScale);
        progressImage.setLayoutParams(imageParams);

        // 顶部扫描动画光线初始化
        ImageView lightImageView = findViewById(R.id.new_wifi_test_light_line_image_view);
        // 扫描光线 LayoutParams
        FrameLayout.LayoutParams lineViewParams = (FrameLayout.LayoutParams) lightImageView.getLayoutParams();
        int lightViewExtentWidth = Math.round(56f * screenScale);
        int lightViewTopMargin = Math.round(2f * screenScale);

        lineViewParams.height = lightViewExtentWidth;
        lightImageView.setLayoutParams(lineViewParams);

        // The light starts just above the box (top margin minus its height), travels to the box
        // size minus its height and margin, then returns, once every 4 s. At scale 1.44 the height
        // is 81 and the margin 3, so it moves from -78 to 204.
        float lineStartY = lightViewTopMargin - lightViewExtentWidth;
        lightImageView.setTranslationY(lineStartY);
        scanAnimator = ObjectAnimator.ofFloat(lightImageView, "translationY", lineStartY,
                onceProgressLayoutSize - lightViewExtentWidth - lightViewTopMargin, lineStartY);
        scanAnimator.setInterpolator(null);
        scanAnimator.setRepeatCount(500);
        scanAnimator.setDuration(4000L);
        // 启动动画
        scanAnimator.start();
        // 扫描描述 TextView 初始化
        descriptionView = findViewById(R.id.curr_test_item_description_text_view);
        FrameLayout.LayoutParams descriptionParams = (FrameLayout.LayoutParams) descriptionView.getLayoutParams();
        descriptionParams.topMargin = Math.round(390f * screenScale);
        descriptionView.setLayoutParams(descriptionParams);
        // 各项目测评列表 RecyclerView 初始化
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Row order must match the step numbers 1 to 4 used with updateStep.
        testItems = new ArrayList<>();

        testItems.add(new WiFiTestItemBean(R.drawable.new_wifi_test_xhqd_img,
                R.string.acceptance_criteria_wireless_signal, 0));
        testItems.add(new WiFiTestItemBean(R.drawable.new_wifi_test_sta_connect_img,
                R.string.acceptance_criteria_sta_access, 0));
        testItems.add(new WiFiTestItemBean(R.drawable.new_wifi_test_net_img,
                R.string.acceptance_criteria_network_physical_examination, 0));
        testItems.add(new WiFiTestItemBean(R.drawable.new_wifi_test_wlaq_img,
                R.string.new_wifi_test_wireless, 0));
        wifiToolsAdapter = new WiFiTestAdapter(this, testItems);
        wifiToolsAdapter.setOnItemClickListener(this);

        recyclerView.setAdapter(wifiToolsAdapter);

        // Registered here and unregistered in finish(). This subscription delivers the TraceResult
        // and NetworkHelper events.
        EventBus.getDefault().register(this);
        checkInfo = new WifiCheckInfo();

        if(!receiverRegistered){
            IntentFilter filter = new IntentFilter();
            networkReceiver = new NetworkConnectChangedReceiver();

            filter.addAction (WifiManager.WIFI_STATE_CHANGED_ACTION );
            filter.addAction (WifiManager.NETWORK_STATE_CHANGED_ACTION );
            filter.addAction (ConnectivityManager.CONNECTIVITY_ACTION );
            filter.addAction (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION );

            registerReceiver(networkReceiver, filter);
            receiverRegistered = true;
        }
        // These extras must be present. criteria is read by almost every check, and the point,
        // project and area beans are read when uploading.
        pointBean = (XTCSPointBean) getIntent().getSerializableExtra("XTCSPointBean");
        projectBean = (XTCSProjectBean) getIntent().getSerializableExtra("XTCSProjectBean");
        criteria = (AcceptanceCriteria)getIntent().getSerializableExtra("acceptanceCriteria");
        areaBean = (XTCSAreaBean)getIntent().getSerializableExtra("xtcsAreaBean");
        shopId = getIntent().getLongExtra("shopid",0L);
        uploadRequested = false;
        // The flag keeps repeated taps on the save button from opening several upload dialogs.
        saveView.setOnClickListener(v -> {
            if (!uploadRequested) {
                uploadRequested = true;
                upload();
            }
        });
        // active must be true before checkEssentialInformation starts, or its first UI update and
        // the guarded stages would be skipped.
        active = true;
        record = new WireAcceptanceRecord();
        checkEssentialInformation();
    }

    /**
     * Any row opens the result activity with the current record, criteria and point, even while
     * the test is still running.
     */
    @Override
    public void onItemClickListener(int pos, WiFiTestItemBean item) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        Intent intent = new Intent(this, WirelessAcceptanceCheckResActivity.class);
        intent.putExtra("record",record);
        intent.putExtra("acceptanceCriteria",criteria);
        intent.putExtra("xtcsPointBean",pointBean);
        startActivity(intent);
    }
}
