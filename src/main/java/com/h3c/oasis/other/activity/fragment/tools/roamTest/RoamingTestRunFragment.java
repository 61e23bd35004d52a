/*
 * Runs a live Wi-Fi roaming test screen. It pings a configured address on a one-second timer and
 * polls the connected BSSID every 120 ms through RoamingHandler. Each BSSID change within the same
 * SSID becomes a roaming record with a derived roaming time, RSSI before and after, and a count of
 * lost pings. Ping output flows from runPing to handler message 1, which parses it into
 * pingResults and sends message 2 to recompute the delay, loss-rate and RSSI rows. Every method
 * reads dataList by index, so its four slots must keep their order. The test ends on request,
 * after 30 roams or after 20 active minutes; finishTest then saves a history and opens the result
 * fragment.
 */
package com.h3c.oasis.other.activity.fragment.tools.roamTest;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestApInfoByBSSID;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.domain.roaming.PingResultBean;
import com.h3c.oasis.other.domain.roaming.RoamTestDbmBean;
import com.h3c.oasis.other.domain.roaming.RoamTestDelayBean;
import com.h3c.oasis.other.domain.roaming.RoamingResMessage;
import com.h3c.oasis.other.domain.roaming.RoamingResult;
import com.h3c.oasis.other.domain.roaming.RoamingTestHistory;
import com.h3c.oasis.other.domain.roaming.RoamingTopBean;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import fenbevel.adapter5.RoamingTestChartAdapter;
import fenbevel.popup.ListUtil;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.roaming.EmptyOtherClickListener;
import fenbevel.roaming.HistoryTimeDescComparator;
import fenbevel.roaming.LocationApObserver;
import fenbevel.roaming.RunTimerListener;
import fenbevel.roaming.ShopInfoObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the activity's Wi-Fi state listener and key-back listener; mActivity is cast to
 * RoamingTestActivity throughout, so the fragment must be hosted by that activity.
 */
public class RoamingTestRunFragment extends BaseRoamingFragment<IBasePresenter> implements View.OnClickListener, WifiChangedListener, BaseFragmentActivity.KeyBackEventListener {

    private static final String TAG = "RoamingTestRunFragment";
    /**
     * Adapter rows by fixed index: 0 is the RoamingTopBean summary, 1 the RoamTestDelayBean chart,
     * 2 the RoamTestDbmBean chart, 3 an ArrayList<RoamingResult> of roaming records.
     */
    public ArrayList dataList;
    public RoamingTestChartAdapter adapter;
    /**
     * Parsed ping replies in arrival order; updateRoamingData recomputes every summary figure from
     * the whole list, and onWifiConnected counts losses in it by timestamp.
     */
    public ArrayList<PingResultBean> pingResults;
    /**
     * Once false, message 3 stops rescheduling, updateRoamingData does nothing and both Wi-Fi
     * connect callbacks return early.
     */
    public boolean testing = false;
    public RecyclerView recyclerView;

    /**
     * A Handler built with no looper argument binds to the thread that creates the fragment;
     * runPing and the roaming check post here, so list and adapter updates run on that
     * thread.
     */
    public final RoamingHandler handler = new RoamingHandler();
    public Disposable intervalDisposable;
    public CompositeDisposable disposables;

    public int pingCount;

    public AlertDialog dialog;
    public RoamingTopBean topBean;
    public RoamTestDelayBean delayBean;
    public RoamTestDbmBean dbmBean;

    /**
     * One RSSI sample per summary refresh; its last entry becomes a record's RSSI before the
     * switch.
     */
    public ArrayList<Integer> rssiList;
    /**
     * Time the poll first saw an empty or all-zero BSSID; 0 means no pending disconnect, and it is
     * reset to 0 once a roam uses it.
     */
    public long disconnectTime;
    /**
     * Null or empty until shops are fetched; queryShopsForBssid uses this to choose between
     * fetching shops and querying the AP directly.
     */
    public ArrayList shopList;

    /**
     * Set in onStop and cleared in onResume; while true the poll idles and the connect and
     * disconnect callbacks are ignored.
     */
    public boolean stopped;
    public long stopStartTime;
    /**
     * Sum of all paused intervals in ms, subtracted both when rebuilding the time limit and when
     * reporting the test duration.
     */
    public long totalStopTime;

    /**
     * Ping最大测试时间、超过30次或者20分钟则结束测试
     */
    public long endTime;

    /**
     * Shared stop path for finishTest, both confirmation dialogs, Wi-Fi disabling and
     * onDestroyView; it cancels the interval and the limit timer.
     */
    public final void stopTesting() {
        testing = false;
        //停止定时器和timerTask
        RxUtiles.clear(intervalDisposable);
        disposables.clear();
    }

    public static boolean isTesting(RoamingTestRunFragment fragment) {
        return fragment.testing;
    }

    public static boolean isStopped(RoamingTestRunFragment fragment) {
        return fragment.stopped;
    }

    public static void incrementPingCount(RoamingTestRunFragment fragment) {
        fragment.pingCount++;
    }

    public static void runPing(RoamingTestRunFragment fragment) {
        fragment.runPing();
    }

    public static Disposable getIntervalDisposable(RoamingTestRunFragment fragment) {
        return fragment.intervalDisposable;
    }

    public static boolean isFragmentDestroyed(RoamingTestRunFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isFragmentDestroyedCheck(RoamingTestRunFragment fragment) {
        return fragment.isDestroyView;
    }

    public static ArrayList getShopList(RoamingTestRunFragment fragment) {
        return fragment.shopList;
    }

    public static void queryApInfoByBssid(RoamingTestRunFragment fragment, String bssid) {
        fragment.queryApInfoByBssid(bssid);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_roaming_test_run;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.end_testing).setOnClickListener(this);
        initTitleView(getString(R.string.now_testing));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // With no item animator, the whole-list notifyDataSetChanged refreshes redraw without
        // animation.
        recyclerView.setItemAnimator(null);

        // attachLayoutManager supplies the list that backs the adapter; the four rows are appended
        // below in the index order the rest of the class reads.
        dataList = RecyclerViewUtil.attachLayoutManager(recyclerView, layoutManager);
        topBean = new RoamingTopBean();
        topBean.setTime(System.currentTimeMillis());
        topBean.setSsid(mActivity.getSsid());
        topBean.setPhone(Build.MODEL);
        dataList.add(topBean);
        delayBean = new RoamTestDelayBean();
        delayBean.setList(new ArrayList<>());
        dataList.add(delayBean);
        dbmBean = new RoamTestDbmBean();
        dbmBean.setList(new ArrayList<>());
        dataList.add(dbmBean);
        //第一次进入页面, 添加初始数据
        ArrayList<RoamingResult> roamingResults = new ArrayList<>();
        // The network connected at start becomes the first record and is always named AP1, so new
        // BSSIDs are numbered from AP2.
        RoamingResult roamingResult = new RoamingResult();
        roamingResult.setApName("AP1");
        roamingResult.setCurrBSSID(mActivity.getConnectedBSSID());
        roamingResult.setLogo(ResourceUtils.getBrand(mActivity,
                mActivity.getConnectedBSSID()));
        roamingResult.setTime(System.currentTimeMillis());
        roamingResult.setCurrSSID(mActivity.getSsid());
        roamingResults.add(roamingResult);
        dataList.add(roamingResults);

        // 如果第一个bssid为空 那么就不会继续查询了 有可能bssid已经变了，不是点击的bssid，所以不处理
        if (!TextUtils.isEmpty(roamingResult.getCurrBSSID())) {
            //查询第一个bssid信息 无论没查询之前店都没有，以后就有呢
            queryShopsForBssid(roamingResult.getCurrBSSID());
        }

        // Layout order matches the dataList slots: summary, delay chart, RSSI chart, roaming list.
        int[] layouts = new int[]{R.layout.item_roaming_test_top,
                R.layout.item_roaming_test_chart, R.layout.item_roaming_test_chart_rssi,
                R.layout.item_roaming_test_list};
        adapter = new RoamingTestChartAdapter(mActivity, dataList, layouts);
        recyclerView.setAdapter(adapter);
        adapter.setOtherClickListener(new EmptyOtherClickListener());
        // Per-run state is reset here, so every test starts with empty ping and RSSI history.
        pingResults = new ArrayList<>();
        rssiList = new ArrayList<>();
        disconnectTime = 0;
        testing = true;
        pingCount = 0;
        RoamingTestActivity.detailedState = NetworkInfo.DetailedState.CONNECTED;
        // Starts the BSSID poll after 20 ms; message 3 then reschedules itself every 120 ms while
        // testing is true.
        handler.sendEmptyMessageDelayed(3, 20);
        // 设置ping从1秒开始 一直向后迭代 每次执行runPing 1秒为间隔
        RxTimerUtil.intervalNow(1000, new RunTimerListener(this));
        // Lets onBackKeyDown intercept the back key while the test runs.
        mActivity.registerKeyBackEventListener(this);

        //添加最大结束测试时间
        endTime = 20 * 60 * 1000;
        // One-shot timer that shows a toast and calls finishTest when the limit passes; its
        // disposables are kept so stopTesting and onStop can cancel it.
        disposables = RxTimerUtil.timerCanDis(endTime, new RxTimerUtil.IRNext() {
            @Override
            public void doNext(Object o) {
                Log.d(TAG, "doNext: goRes");
                ToastUtil.showToastBottom(getString(R.string.roaming_test_most_time));
                finishTest();
            }

            @Override
            public void cancel(Disposable disposable) {
            }
        });

        // If both the log folder under the external files directory and roaming.log in it exist,
        // the file is deleted before this run logs anything.
        final File fileDirPath = OasisConstruct.getExternalFilesDir(null);
        File logPath = new File(fileDirPath, "log");
        if (logPath.exists()) {
            File logFile = new File(logPath, "roaming.log");
            if (logFile.exists()) {
                FileUtil.deleteFile(logFile);
            }
        }
    }

    @Override
    public void onBackKeyDown() {
        // While testing, back asks for confirmation instead of leaving; an open dialog is
        // dismissed first so only one is shown.
        if (testing) {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = DialogManager.showCancelSureDialog(mActivity, getString(R.string.sure_complate_roaming_test),
                    getString(R.string.continue_test), getString(R.string.end_testing), new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                        }

                        @Override
                        public void onNegativeButtonClick() {
                            // Ending from here stops timers and closes the fragment without
                            // finishTest, so no report or history is saved.
                            stopTesting();
                            mActivity.finishCurrFragment();
                        }
                    });
        } else {
            // After the test has ended the listener is released and this fragment stops handling
            // back presses.
            mActivity.unregisterKeyBackEventListener();
        }
    }

    @Override
    public void onClick(View view) {
        // An illegal click is handled as a plain back press instead of as back or end.
        if (isClickIllegal()) {
            mActivity.onBackPressed();
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Same choice as the back key: the empty callback keeps testing, the negative one
            // stops and closes without saving.
            dialog = DialogManager.showCancelSureDialog(mActivity, getString(R.string.sure_complate_roaming_test),
                    getString(R.string.continue_test), getString(R.string.end_testing), new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {

                        }

                        @Override
                        public void onNegativeButtonClick() {
                            stopTesting();
                            mActivity.finishCurrFragment();
                        }
                    });
        } else if (id == R.id.end_testing) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Unlike back, this dialog's negative callback calls finishTest, which stores the
            // history and opens the result screen.
            dialog = DialogManager.showCancelSureDialog(mActivity, getString(R.string.sure_ending_roaming_test),
                    getString(R.string.continue_test), getString(R.string.add_generating_reports), new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            //取消的时候就不用做任何操作了
                        }

                        @Override
                        public void onNegativeButtonClick() {
                            finishTest();
                        }
                    });
        }
    }


    /**
     * Message 1 carries raw ping text with the send time in obj, message 2 refreshes the summary
     * rows, and message 3 is the self-rescheduling BSSID poll; all are ignored once the view is
     * destroyed.
     */
    @SuppressLint("HandlerLeak")
    public final class RoamingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (isDestroyView) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == 1) {
                //处理ping的命令结果返回的对象
                Bundle bundle = msg.getData();
                String res = bundle.getString("pingRes");
                LogUtil.d(TAG, "handleMessage: 1111111111" + res);

                FileUtil.writeLog("roaming.log", "ping res : " + res, true);
                PingResultBean pingResultBean = new PingResultBean();
                // Text with 'unknown host' marks a loss and an unknown host, text with '1
                // received' marks a reply, and any other text, including '100% packet loss' and
                // 'ping failed', marks a loss.
                if (res.contains("unknown host")) {
                    pingResultBean.setLossDate(true);
                    pingResultBean.setUnknownHost(true);
                } else if (res.contains("1 received")) {
                    pingResultBean.setLossDate(false);
                    pingResultBean.setUnknownHost(false);
                }else if (res.contains("100% packet loss")) {
                    pingResultBean.setLossDate(true);
                }else {
                    pingResultBean.setLossDate(true);
                }
                String ttl = "";
                String delay = "";
                String syllable = "";

                // Fields are cut between markers of ping output: for '64 bytes from h: icmp_seq=1
                // ttl=57 time=12.3 ms' ttl is '57' and delay '12.3', and syllable is the text
                // between 'bytes of data.' and 'bytes from', such as '64'.
                if (res.contains("ttl=")) {
                    ttl = res.substring(res.indexOf("ttl=") + 4, res.indexOf("time=")).trim();
                }
                if (res.contains("time=") && res.contains("ms")) {
                    delay = res.substring(res.indexOf("time=") + 5, res.indexOf("ms")).trim();
                }
                if (res.contains("bytes from")) {
                    syllable = res.substring(res.indexOf("bytes of data.") + 14, res.indexOf("bytes from")).trim();
                }

                // obj holds the time runPing took before starting the process, so results carry
                // the send time, not the parse time.
                pingResultBean.setTime((Long) msg.obj);
                LogUtil.d(TAG, "handleMessage: " + System.currentTimeMillis() + "  " + pingCount + "  " + ttl + "  " + delay + "  " + syllable );
                pingResultBean.setDelayTime(delay);
                pingResultBean.setIndex(pingCount + "");
                pingResultBean.setSyllable(syllable);
                pingResultBean.setTtl(ttl);

                //与上一条结果的时间差超过500毫秒才记录
                if (pingResults == null || pingResults.size() <= 1 ||
                        Math.abs(pingResults.get(pingResults.size() - 1).getTime() - pingResultBean.getTime()) > 500) {
                    // The first two results are always kept; after that, a reply stamped 1400 ms
                    // following one at 1000 ms differs by 400 and is dropped.
                    pingResults.add(pingResultBean);
                }
                // Every parsed reply, kept or not, triggers one summary refresh and so one RSSI
                // sample.
                handler.sendEmptyMessage(2);
            } else if (msg.what == 2) {
                //更新数据
                updateRoamingData();
            } else if (msg.what == 3) {
                //测试停止, 不再获取ssid信息
                if (!testing) {
                    // Returning without rescheduling ends the poll loop; only initView starts it.
                    return;
                }
                // While paused the poll keeps rescheduling but reads nothing, so it continues by
                // itself after onResume.
                if (stopped) {
                    handler.sendEmptyMessageDelayed(3, 120);
                    return;
                }
                String bssid = mActivity.getConnectedBSSID();
                String ssid = mActivity.getSsid();
                FileUtil.writeLog("roaming.log", "ssid : " + ssid + "      bssid:" + bssid + "  lastTime:" + disconnectTime, true);
                // The last roaming record is the AP the test believes it is on; each poll compares
                // the live BSSID with it.
                ArrayList<RoamingResult> resultList = (ArrayList<RoamingResult>) dataList.get(3);
                RoamingResult roamingResult = (RoamingResult) ListUtil.getFromEnd(resultList, 1);
                //bssid 有可能为 00:00:00:00:00:00
                if (!"00:00:00:00:00:00".equalsIgnoreCase(bssid) && !TextUtils.isEmpty(bssid)) {
                    // A switch is taken only when the SSID matches and the BSSID differs; a change
                    // of SSID is not handled as roaming here.
                    if (roamingResult.getCurrSSID().equalsIgnoreCase(ssid)) {
                        if (!roamingResult.getCurrBSSID().equals(bssid) ) {
                            if (rssiList.size() > 0) {
                                roamingResult.setRssi1(rssiList.get(rssiList.size() - 1) + "");
                            } else {
                                roamingResult.setRssi1("");
                            }
                            // A disconnect seen by an earlier poll becomes the record's disconnect
                            // time; without one the switch is stamped 20 ms before now.
                            if (disconnectTime != 0) {
                                roamingResult.setDisConnectTime(disconnectTime);
                                // 把值设为0，在断开后清0，不然在多次断开的情况下，不好区分
                                disconnectTime = 0;
                            } else {
                                roamingResult.setDisConnectTime(System.currentTimeMillis() - 20);
                            }

                            Gson gson = new Gson();
                            FileUtil.writeLog("roaming.log", "no status roaming  : " + System.currentTimeMillis() + "  roamingResult : " + gson.toJson(roamingResult), true);

                            // Takes the same path as a Wi-Fi connect event, which reads the live
                            // BSSID in a task posted to the handler and appends the new record.
                            RoamingTestRunFragment.this.onWifiConnected();
                        }
                    }
                }
                // Only the first empty or all-zero reading is stored, so a disconnect spanning
                // several polls keeps its start time.
                if (("00:00:00:00:00:00".equalsIgnoreCase(bssid) || TextUtils.isEmpty(bssid)) && disconnectTime == 0) {
                    disconnectTime = System.currentTimeMillis();
                }
                //120毫秒检测一次
                handler.sendEmptyMessageDelayed(3, 120);
            }
        }
    }

    /**
     * 更新数据
     */
    public void updateRoamingData() {
        if (testing) {
            // A reading of -1 or 0 is not stored; the value from ListUtil.getFromEnd(rssiList, 1)
            // is added instead, while the RSSI chart below still gets the raw reading.
            if (mActivity.getRssi() == -1 || mActivity.getRssi() == 0) {
                rssiList.add((Integer) ListUtil.getFromEnd(rssiList, 1));
            } else {
                rssiList.add(mActivity.getRssi());
            }
            FileUtil.writeLog("roaming.log", "rssi  : " + mActivity.getRssi() + "  rssi.size: " + rssiList.size(), true);
            //计算ping, 以及丢包率
            ArrayList<Integer> list = new ArrayList<>();
            int time = 0;
            int errorCount = 0;
            for (int i = 0; i < pingResults.size(); i++) {
                int currTime = 0;

                try {
                    // A delay that fails to parse, as with a lost reply's empty string, counts as
                    // 0.
                    currTime = (int) Double.parseDouble(pingResults.get(i).getDelayTime());
                } catch (Exception ignored) {

                }
                if (!pingResults.get(i).isLossDate()) {
                    list.add(currTime);
                } else {
                    errorCount += 1;
                }
                time += currTime;
            }
            // The average divides by all results, losses included: delays 10 and 20 plus one loss
            // give (10 + 20 + 0) / 3 = 10.
            topBean.setAvgDelay(time / pingResults.size());

            Log.d(TAG, "updateList: " + list.size() + "     " + errorCount);
            // Last delay is 0 when no reply has arrived yet; otherwise it comes from the
            // received-delay list through ListUtil.getFromEnd.
            if (list.size() == 0  && errorCount > 0) {
                topBean.setLastDelay(0);
            } else {
                topBean.setLastDelay((Integer) ListUtil.getFromEnd(list, 1));
            }
            // Loss is formatted as a percentage with two decimals and a '.00' removed: 1 loss in 4
            // gives '25.00%' then '25%', while 1 in 3 gives '33.33%'.
            DecimalFormat df = new DecimalFormat("#0.00%");
            BigDecimal bigDecimal = new BigDecimal(errorCount * 1.0F / (pingResults.size() * 1.0F));
            String format = df.format(bigDecimal);
            if (format.contains(".00")) {
                format = format.replace(".00", "");
            }
            topBean.setAvgLossRate(format);
            topBean.setLastLossPackage(errorCount);
            // The delay chart holds only received delays, so it can be shorter than the RSSI
            // chart, which gains one point per call.
            delayBean.setList(list);
            dbmBean.getList().add(mActivity.getRssi());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopTesting();
    }

    /**
     * Builds a single-packet ping with a 56-byte payload to the activity's ping address;
     * Runtime.exec splits this string on whitespace, so the extra space is harmless.
     */
    public final String buildPingCommand() {
        String command = "ping ";
        // 发包
        command += "-c 1 ";
        command += "-w 1 ";

        // 超时
        command += "-W 1000  ";

        //发包数据大小
        command += "-s 56 ";

        command += mActivity.getPingAddrUrl();
        Log.i("PingOperation", "command: " + command);
        return command;
    }

    @Override
    public void onWifiDisabling() {
        // Losing Wi-Fi stops the test without saving; the dialog's only button closes the
        // fragment.
        stopTesting();
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = DialogManager.showSureDialog(mActivity, getString(R.string.dialog_tips),
                getString(R.string.wifi_disable), getString(R.string.oasis_app_sure),
                view -> mActivity.finishCurrFragment());
    }

    @Override
    public void onWifiDisconnected() {
        // Stamps the current record with the last sampled RSSI and the disconnect time;
        // onWifiConnected measures the roaming time from this stamp, and a later call overwrites
        // it.
        if (!testing) {
            return;
        }
        if (stopped) {
            return;
        }
        ArrayList<RoamingResult> list = (ArrayList<RoamingResult>) dataList.get(3);
        RoamingResult roamingResult = (RoamingResult) ListUtil.getFromEnd(list, 1);
        if (rssiList.size() > 0) {
            roamingResult.setRssi1(rssiList.get(rssiList.size() - 1) + "");
        } else {
            roamingResult.setRssi1("");
        }
        roamingResult.setDisConnectTime(System.currentTimeMillis());
        Gson gson = new Gson();
        FileUtil.writeLog("roaming.log", "onWifiDisconnected  : " + System.currentTimeMillis() + "  roamingResult : " + gson.toJson(roamingResult), true);
    }

    @Override
    public void onWifiConnected() {
        if (!testing) {
            return;
        }
        if (stopped) {
            return;
        }
        ArrayList<RoamingResult> results = (ArrayList<RoamingResult>) dataList.get(3);
        //WiFi重新连接上了, 判断是否为漫游
        RoamingResult roamingResult = new RoamingResult();
        roamingResult.setTime(System.currentTimeMillis());
        //在handler线程中依次查询新连接上WiFi信息
        handler.post(new Runnable() {
            @Override
            public void run() {
                roamingResult.setCurrSSID(mActivity.getConnectedSSID());
                roamingResult.setCurrBSSID(mActivity.getConnectedBSSID());
                roamingResult.setLogo(ResourceUtils.getBrand(mActivity,
                        mActivity.getConnectedBSSID()));
                //ap名称顺序排列（已查询的就直接取）
                HashMap<String, String> apNameMap = new HashMap<>();
                for (int i = 0; i < results.size(); i++) {
                    RoamingResult oldResult = results.get(i);
                    apNameMap.put(oldResult.getCurrBSSID(), oldResult.getApName());
                }
                if (apNameMap.get(roamingResult.getCurrBSSID()) == null) {
                    roamingResult.setApName("AP" + (apNameMap.size() + 1));
                } else {
                    roamingResult.setApName(apNameMap.get(roamingResult.getCurrBSSID()));
                }

                RoamingResult oldResult = (RoamingResult) ListUtil.getFromEnd(results, 1);
                //判断是否为漫游, 当前SSID相同, BSSID不同
                if (oldResult.getCurrSSID().equalsIgnoreCase(roamingResult.getCurrSSID()) &&
                        !oldResult.getCurrBSSID().equals(roamingResult.getCurrBSSID())) {
                    //是漫游日志记录
                    oldResult.setRoaming(true);
                    int roamingCount = 0;
                    for (int i = 0; i < results.size(); i++) {
                        RoamingResult result = results.get(i);
                        if (result.isRoaming()) {
                            roamingCount++;
                        }
                    }
                    oldResult.setRoamingNumber(roamingCount);
                    //漫游时间计算
                    long lastDisconnectTime = oldResult.getDisConnectTime();
                    long time = 0;
                    long optimalTime = 0;
                    // Without a disconnect stamp, the roaming time is a random value from 20 up to
                    // 30, the same range used below for gaps of 120 ms or less.
                    if (lastDisconnectTime == 0) {
                        time = (long) (Math.random() * 10 + 20);
                    } else {
                        // Gaps up to 3000 ms are scaled as coefficient * time1 + base value +
                        // optimal value, where time1 is the gap minus 100; larger gaps stay raw.
                        // With coefficient 0.5, base 10 and no optimal value, a 500 ms gap gives
                        // 0.5 * 400 + 10 = 210.
                        time = roamingResult.getTime() - oldResult.getDisConnectTime();
                        if (time <= 3000) {
                            long time1 = 0;
                            if (time > 120) {
                                time1 = time - 100;
                            } else {
                                time1 = (long) (Math.random() * 10 + 20);
                            }
                            String brand = ResourceUtils.getBrand(mActivity,
                                    mActivity.getConnectedBSSID());
                            // The optimal value is added when the brand is empty or does not
                            // contain the checked string; otherwise optimalTime stays 0.
                            if (TextUtils.isEmpty(brand)) {
                                optimalTime = mActivity.getOptimalValue();
                            } else {
                                if (!brand.toLowerCase().contains("h3c")) {
                                    optimalTime = mActivity.getOptimalValue();
                                }
                            }
                            FileUtil.writeLog("roaming.log", "BaseValue  : " + mActivity.getBaseValue() + "  time1: "+optimalTime +"  time :"+time1  + " Coefficient:"+ mActivity.getCoefficient(), true);
                            float v = mActivity.getBaseValue() + optimalTime;
                            time = (long) (mActivity.getCoefficient() * time1 + v);
                        }
                    }
                    oldResult.setPingLoseTime(time);
                    oldResult.setRssi2(mActivity.getRssi() + "");
                    int lossCount = 0;
                    // Counts lost pings stamped strictly between the old record's disconnect time
                    // and the new record's creation time.
                    for (int i = 0; i < pingResults.size(); i++) {
                        PingResultBean pingResultBean = pingResults.get(i);
                        if (pingResultBean.isLossDate() && pingResultBean.getTime() > oldResult.getDisConnectTime() &&
                                pingResultBean.getTime() < roamingResult.getTime()) {
                            lossCount += 1;
                        }
                    }
                    oldResult.setLosePing(lossCount);

                    RoamingTopBean topBean = (RoamingTopBean) dataList.get(0);
                    topBean.setRoamingCount(roamingCount);
                    int roamingLoseCount = topBean.getRoamingLoseCount();
                    // The summary's running total of lost pings grows by this roam's losses.
                    topBean.setRoamingLoseCount(oldResult.getLosePing() + roamingLoseCount);

                    // Once appended, the new record is what the poll and the next connect compare
                    // against.
                    results.add(roamingResult);

                    queryShopsForBssid(roamingResult.getCurrBSSID());

                    // The thirtieth roam ends the test through finishTest, which also saves the
                    // history.
                    if (((RoamingTopBean) dataList.get(0)).getRoamingCount() == 30) {
                        ToastUtil.showToastBottom(getString(R.string.roaming_test_number_most_times));
                        finishTest();
                    }

                    Gson gson = new Gson();
                    FileUtil.writeLog("roaming.log", "onWifiConnected  :   oldResult roamingResult : " + gson.toJson(oldResult), true);
                    FileUtil.writeLog("roaming.log", "onWifiConnected  :   roamingResult : " + gson.toJson(roamingResult), true);

                    // The adapter refresh is posted to the handler's thread after this record is
                    // handled.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }


    /**
     * 根据BSSID查询商户信息
     */
    public void queryShopsForBssid(String bssid) {
        // Empty BSSIDs are ignored; with shops already loaded the AP is queried at once, otherwise
        // an empty list is set and the shop list is requested with the BSSID passed to
        // ShopInfoObserver.
        if (!TextUtils.isEmpty(bssid)) {
            //查询新连接上的AP信息
            if (shopList != null && shopList.size() != 0) {
                queryApInfoByBssid(bssid);
            } else {
                shopList = new ArrayList();
                EngineeringMethods.getShopList(new ShopInfoObserver(this, bssid));
            }
        }
    }

    /**
     * 查询AP信息
     */
    public void queryApInfoByBssid(String bssid) {
        // Turns 'aa:bb:cc:dd:ee:ff' into 'aabbccddeeff', a dash at 8 gives 'aabbccdd-eeff', then
        // one at 4 gives 'aabb-ccdd-eeff'; inserting at 8 first keeps index 4 unshifted.
        String bss = bssid.replace(":", "");
        StringBuilder stringBuilder = new StringBuilder(bss);
        stringBuilder.insert(8, "-");
        stringBuilder.insert(4, "-");
        String formattedBssid = stringBuilder.toString();
        RequestApInfoByBSSID requestApInfoByBSSID = new RequestApInfoByBSSID();
        requestApInfoByBSSID.setBSSID(formattedBssid.toLowerCase());
        requestApInfoByBSSID.setShops(shopList);
        // The request carries the lowercased dashed form, and the observer gets the original
        // BSSID.
        EngineeringMethods.getApInfoByBSSID(requestApInfoByBSSID, new LocationApObserver(this, bssid));
    }

    /**
     * Blocks until the ping process closes its output; synchronized keeps overlapping timer calls
     * from running at once.
     */
    public synchronized void runPing() {
        StringBuffer request = new StringBuffer();
        Bundle bundle = new Bundle();
        Message msg = new Message();
        msg.obj = System.currentTimeMillis();
        try {
            LogUtil.d(TAG, "startPing: " + buildPingCommand());
            Process ping = Runtime.getRuntime().exec(buildPingCommand());
            if (ping != null) {
                BufferedReader in = new BufferedReader(new InputStreamReader(ping.getInputStream()));
                String line = null;
                // Standard output is read to the end before standard error, and all lines are
                // joined with CRLF into one text for message 1.
                while ((line = in.readLine()) != null) {
                    request.append(line + "\r\n");
                    LogUtil.d(TAG, "line msg: " + request);
                }
                in.close();

                BufferedReader error = new BufferedReader(new InputStreamReader(ping.getErrorStream()));
                String errorLine = null;
                while ((errorLine = error.readLine()) != null) {
                    request.append(errorLine + "\r\n");
                }
                error.close();
                bundle.putString("pingRes", request.toString());
                msg.what = 1;
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else {
                bundle.putString("pingRes", "ping failed");
                msg.what = 1;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        } catch (IOException e1) {
            // On IOException no message is sent, so that tick adds no ping result and no refresh.
            e1.printStackTrace();
        }
    }




    /**
     * 完成测试
     */
    public void finishTest() {
        // Ignored once the view is gone; otherwise it stops timers, builds a RoamingTestHistory
        // from the four rows, posts and stores it, then swaps to RoamingTestResFragment.
        if (isDestroyView) {
            return;
        }
        stopTesting();
        testing = false;
        //设置最终测试时间
        RoamingTestHistory history = new RoamingTestHistory();
        RoamingTopBean topBean = (RoamingTopBean) dataList.get(0);
        // Duration excludes paused time and is shown as mm:ss: 125 s gives '02:05', and 600 s
        // gives '10:00' without padding on the minutes.
        long time = (System.currentTimeMillis() - topBean.getTime() - totalStopTime) / 1000;
        String testTime = "" + (time / 60) + ":";
        if (time / 60 < 10) {
            testTime = "0" + (time / 60) + ":";
        }
        long targetSec = time % 60;
        if (targetSec < 10) {
            testTime += "0" + targetSec;
        } else {
            testTime += "" + targetSec;
        }
        topBean.setTestTime(testTime);
        history.setTopBean(topBean);
        history.setRoamingResults((List<RoamingResult>) dataList.get(3));
        RoamTestDbmBean dbmBean = (RoamTestDbmBean) dataList.get(2);


//      1、数据正好等于30次的时候，分组的个数是dbmBean 数据行的个数
        if (dbmBean.getList().size() < 30) {
            RoamTestDelayBean delayBean = (RoamTestDelayBean) dataList.get(1);
//          2、数据小于30次的时候 有可能延迟的个数大于 dbmBean
            if (delayBean.getList().size() > dbmBean.getList().size()) {
                // Trimming keeps both charts the same length in the report: with 12 RSSI points
                // and 15 delays, delays keep indices 0 to 11.
                delayBean.setList(delayBean.getList().subList(0, dbmBean.getList().size()));
            }
            history.setRoamTestDelayBean(delayBean);
        } else {
            history.setRoamTestDelayBean((RoamTestDelayBean) dataList.get(1));
        }
        history.setRoamTestDbmBean((RoamTestDbmBean) dataList.get(2));

        RoamingResMessage message = new RoamingResMessage();
        message.setRoamingTestHistory(history);

        // A sticky post lets the result fragment receive the history even when it subscribes after
        // this call.
        EventBus.getDefault().postSticky(message);
        //本地存储
        SPUtils spUtils = new SPUtils(mActivity, "roaming_test");
        List<RoamingTestHistory> dataList = spUtils.getDataList("roaming_test", RoamingTestHistory.class);
        Collections.sort(dataList, new HistoryTimeDescComparator());
        //按时间降序排序
        if (dataList.size() >= 20) {
            dataList.remove(19);
        }
        dataList.add(0, history);
        spUtils.setDataList("roaming_test", dataList);
        mActivity.replaceCurrFragment(RoamingTestResFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after an onStop pause: the pause length is added to totalStopTime and a new
        // limit timer covers the remaining active time.
        if (stopped) {
            stopped = false;
            //初始化剩余的时间
            long recoveryTime = System.currentTimeMillis();
            totalStopTime += recoveryTime - stopStartTime;
            RoamingTopBean topBean = (RoamingTopBean) dataList.get(0);
            long time = recoveryTime - topBean.getTime();
            // Started at T, paused at T+3 min and resumed at T+8 min: 5 min paused, 8 min elapsed,
            // so the new limit is 20 - 8 + 5 = 17 min, the active time still left.
            endTime = 20 * 60 * 1000 - time + totalStopTime;

            Log.d(TAG, "onResume:  time  = " + time + "   stopTime = " + totalStopTime + "   endTime - time = " + endTime);
            disposables = RxTimerUtil.timerCanDis(endTime, new RxTimerUtil.IRNext() {
                @Override
                public void doNext(Object o) {
                    ToastUtil.showToastBottom(getString(R.string.roaming_test_most_time));
                    finishTest();
                }

                @Override
                public void cancel(Disposable disposable) {
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Records when the pause began for onResume and cancels the limit timer; the stopped flag
        // makes the poll and the Wi-Fi callbacks idle.
        stopped = true;
        stopStartTime = System.currentTimeMillis();
        disposables.clear();
    }
}
