/*
 * Runs a Wi-Fi health check on one screen, and shows either a fresh run or a saved result. For a
 * fresh run, initData fills in the basic connection facts, and static starters such as
 * startSignalSampling, startChannelCheck, startDnsPing and startGatewayPing launch the steps. Most
 * of these steps run on background threads or Rx streams and report back by posting what codes to
 * handler. Each step sets a score field and copies its shown text into the
 * shared WifiCheckInfo; showResult then sums the scores, picks one diagnosis and saves the record
 * to a history list of at most 50. finish and onDestroy stop the worker threads and drop queued
 * handler messages.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wifiCheck;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckInfo;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckRunChannelListBean;
import com.h3c.oasis.other.activity.fragment.wifi.view.WaveView;
import com.h3c.oasis.other.activity.fragment.wifi.view.WifiCheckScrollView;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.DomHelper;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.DensityUtil;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.IpCaculate;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;
import com.h3c.oasis.other.utils.wuwei.UDPThread;

import fr.bmartel.speedtest.SpeedTestSocket;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fenbevel.format.TextConcatHelper;
import fenbevel.shophealth.LogHelper;
import fenbevel.network.NetworkStateRecord;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.min_mode.format.IntBuilderUtil;
import fenbevel.min_mode.format.TextViewUtil;
import fenbevel.wificheck.ArpCheckTask;
import fenbevel.wificheck.CheckWifiConnectedTask;
import fenbevel.wificheck.DismissDisposableClearer;
import fenbevel.wificheck.ExitDialogListener;
import fenbevel.wificheck.FetchNetIpTask;
import fenbevel.wificheck.DownloadSpeedListener;
import fenbevel.wificheck.SaveBitmapWork;
import fenbevel.wificheck.ScanChannelTask;
import fenbevel.wificheck.ScrollToBottomTask;
import fenbevel.wificheck.ScrollToTopTask;
import fenbevel.wificheck.ShowHistoryLimitToast;
import fenbevel.wificheck.ShowHistoryLimitToastAlt;
import fenbevel.wificheck.ShowStringMoreTask;
import fenbevel.wificheck.StartDownSpeedCheck;
import fenbevel.wificheck.StartSpeedTestRenew;
import fenbevel.wificheck.DownSpeedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All check state lives in the public fields below. The static methods that take the activity as
 * their first argument read and write those fields and start the steps, so a caller needs only the
 * activity reference.
 */
public class WifiCheckRunActivity extends OasisActivity<IBasePresenter> {
    /**
     * Shared by every PingThread. run reads the command and the what code only when the thread
     * starts, so a second ping target must not be set here before the first thread has launched
     * its process. Otherwise both pings would use the second target.
     */
    public static String pingCommand;
    public static int pingWhat;
    public WaveView waveView;
    /**
     * startGatewayPing sets this to 0 when no gateway is known; otherwise parsePingResult sets it
     * to 1, 2, 7 or 10. showResult treats 0 as the top gateway problem and 1 or 2 as a lesser one.
     */
    public int gatewayConnectScore;
    public TextView waveText;
    public int speedTestScore;
    public ValueAnimator stateAnimator;
    public int speedTestState;
    public LinearLayout channelNumberLayout;
    public int arpScore;
    public LinearLayout interferenceLayout;
    public int securityScore;
    public TextView phoneNameText;
    public LinearLayout questionLayout;
    public TextView phoneAssociationText;
    public LinearLayout solutionLayout;
    public TextView webAssociationText;
    public LinearLayout reasonLayout;
    public WebView webView;
    public LinearLayout questionContainer;
    public TextView dnsIpText;
    public LinearLayout reasonContainer;
    public TextView gatewayText;
    public LinearLayout solutionContainer;
    public TextView dnsConnectTimeText;
    /**
     * Handle of the share work. Dismissing the share spinner clears it, and while it is still
     * active, onBackPressed disposes it instead of leaving.
     */
    public Disposable rxDisposable;
    public TextView gatewayConnectTimeText;
    public TextView uploadSpeedText;
    public TextView downSpeedText;
    public WebView secondWebView;
    public TextView akmText;
    public float downloadRate;
    public TextView securityText;
    public float uploadRate;
    public TextView arpStateText;
    public TextView serverText;
    public TextView channelStateText;
    public ImageView shareImage;
    public ImageView signalQuestionImage;
    public ImageView channelQuestionImage;
    /**
     * Millisecond timestamps taken from NetworkStateRecord events. disconnectTime goes back to 0
     * after each reconnect, so a CONNECTED event without a new DISCONNECTED before it posts
     * nothing.
     */
    public long disconnectTime;
    public long connectTime;
    /**
     * Worker threads are kept so that closeThread can interrupt any that are still alive; each
     * starter overwrites its field with the new thread.
     */
    public Thread channelThread;
    public Thread speedTestThread;
    public WifiCheckScrollView scrollView;
    public Thread wifiConnectedThread;
    public LinearLayout topLayout;
    public Thread arpThread;
    public TextView ssidText;
    public TextView ssidBaseText;
    /**
     * The record of one check. It is filled step by step on a fresh run, or taken from the intent
     * to replay a saved run. showResult stores this same object in history.
     */
    public WifiCheckInfo wifiCheckInfo;
    public TextView stateText;
    /**
     * Read from the intent in initData. When true, showResult neither saves to history nor shows
     * the share icon; instead it posts what 1108 after one second.
     */
    public boolean skipHistory;
    public TextView averageSignalStateText;
    public TextView brandText;
    public TextView bssidText;
    public TextView localIpText;
    public TextView netIpText;
    public KProgressHUD progressHud;
    public TextView networkOperatorNameText;
    public SpeedTestSocket speedTestSocket;
    public TextView phoneText;
    public ImageView ssidMoreImage;
    public TextView averageSignalText;
    public ImageView brandMoreImage;
    public TextView channelText;
    public ImageView serverMoreImage;
    public LinearLayout checkBaseLayout;
    public ImageView networkOperatorNameMoreImage;
    public LinearLayout checkAverageSignalLayout;
    public LinearLayout networkOperatorNameLayout;
    public LinearLayout checkChannelLayout;
    public LinearLayout ssidLayout;
    public LinearLayout checkAssociationLayout;
    public LinearLayout brandLayout;
    public LinearLayout checkWebAssociationLayout;
    public LinearLayout serverLayout;
    public LinearLayout checkDnsConnectLayout;
    /**
     * Starts at 10 in initData and loses 2 when no local IP is found; setBaseScore can overwrite
     * it later.
     */
    public int baseScore;
    public LinearLayout checkGatewayConnectLayout;
    public int averageSignalScore;
    public LinearLayout checkDownSpeedLayout;
    public int channelScore;
    public LinearLayout checkSecurityLayout;
    public int associationScore;
    public LinearLayout checkArpLayout;
    public int webAssociationScore;
    public LinearLayout resultLayout;
    public int dnsConnectScore;
    /**
     * A directory path under the external storage root, handed out only through getPathToBuild.
     */
    public String pathToBuild = Environment.getExternalStorageDirectory().getPath() + "/crash/";
    /**
     * Set by finish and cleared by initListener; read from outside through isFinished.
     */
    public boolean finished = false;
    /**
     * True only while a fresh run is in progress. It decides whether the back key and the title
     * back button ask for confirmation before leaving.
     */
    public boolean checking = false;
    /**
     * Keeps the hardware back key from opening the exit dialog a second time. Only the title back
     * button sets it again, and nothing in this class clears it.
     */
    public boolean exitDialogShown = false;
    /**
     * Once-only guard: onMessageEvent sets it on the first counted reconnect, so only one
     * association time is posted. initData resets it and speedTestFlag to 0.
     */
    public int associationFlag = 0;
    public int speedTestFlag = 0;
    /**
     * Flags for the two web load steps. setWebLoadStarted and setWebPageReady only ever set them
     * to true; startWebLoadTest clears webPageReady before its load.
     */
    public boolean webLoadStarted = false;
    public boolean webPageReady = false;
    /**
     * Main-thread sink for every step's result and for posted UI tasks. closeThread removes
     * everything still queued on it.
     */
    public WifiCheckRunMessageHandler handler = new WifiCheckRunMessageHandler(this);

    /**
     * The static getters and setters that follow each take the activity and read or write one of
     * its fields directly, with no checks.
     */
    public static boolean isWebLoadStarted(WifiCheckRunActivity activity) {
        return activity.webLoadStarted;
    }

    public static void setWebLoadStarted(WifiCheckRunActivity activity) {
        activity.webLoadStarted = true;
    }

    public static boolean isWebPageReady(WifiCheckRunActivity activity) {
        return activity.webPageReady;
    }

    public static void setWebPageReady(WifiCheckRunActivity activity) {
        activity.webPageReady = true;
    }

    public static TextView getWebAssociationText(WifiCheckRunActivity activity) {
        return activity.webAssociationText;
    }

    public static LinearLayout getCheckWebAssociationLayout(WifiCheckRunActivity activity) {
        return activity.checkWebAssociationLayout;
    }

    /**
     * Fixes the server label, then copies that label into the record as the test URL. The download
     * test runs on a new thread stored in speedTestThread, so closeThread can interrupt it.
     */
    public static void startServerSpeedTest(WifiCheckRunActivity activity) {
        activity.serverText.setText("northwind");
        activity.wifiCheckInfo.setUrl(activity.serverText.getText().toString());
        activity.speedTestThread = new Thread(new StartDownSpeedCheck(activity));
        activity.speedTestThread.start();
    }

    public static TextView getDnsConnectTimeText(WifiCheckRunActivity activity) {
        return activity.dnsConnectTimeText;
    }

    public static LinearLayout getCheckDnsConnectLayout(WifiCheckRunActivity activity) {
        return activity.checkDnsConnectLayout;
    }

    /**
     * Configures the first WebView, starts loading the fixed page, and attaches
     * WebAssociationClient with this activity so the client can report the load result.
     */
    public static void loadWebAssociation(WifiCheckRunActivity activity) {
        ViewUtil.setWebView(activity.webView, false);
        activity.webView.loadUrl("http://www.baidu.com");
        activity.webView.setWebViewClient(new WebAssociationClient(activity));
    }

    public static TextView getGatewayConnectTimeText(WifiCheckRunActivity activity) {
        return activity.gatewayConnectTimeText;
    }

    public static LinearLayout getCheckGatewayConnectLayout(WifiCheckRunActivity activity) {
        return activity.checkGatewayConnectLayout;
    }

    /**
     * Measures the reachability of the DNS server. With no DNS known, the score becomes 0, the
     * record gets the unknown text, and what 1006 is posted at once with "-1" as the time, so no
     * ping runs. Otherwise a PingThread runs and posts its raw output under what 1102.
     */
    public static void startDnsPing(WifiCheckRunActivity activity) {
        String currentDns = WiFiUtiles.getInstance().getCurrentDns(activity);
        Message message = new Message();
        message.what = 1006;
        if (TextUtils.isEmpty(currentDns)) {
            activity.dnsIpText.setText(activity.getString(R.string.unable_to_obtain));
            activity.dnsConnectScore = 0;
            message.obj = "-1";
            activity.wifiCheckInfo.setDns(activity.getString(R.string.single_point_unknown));
            activity.handler.sendMessage(message);
        } else {
            activity.wifiCheckInfo.setDns(currentDns);
            activity.dnsIpText.setText(currentDns);
            // Twenty echo requests sent 0.2 s apart, each waiting up to 1 s for a reply, with
            // 100-byte payloads. The command and code go into the shared static fields that
            // PingThread reads.
            pingCommand = "ping -i 0.2 -W 1 -c 20 -s 100 " + currentDns;
            pingWhat = 1102;
            activity.new PingThread().start();
        }
    }

    public static int getSpeedTestScore(WifiCheckRunActivity activity) {
        return activity.speedTestScore;
    }

    public static TextView getDownSpeedText(WifiCheckRunActivity activity) {
        return activity.downSpeedText;
    }

    public static TextView getUploadSpeedText(WifiCheckRunActivity activity) {
        return activity.uploadSpeedText;
    }

    /**
     * Starts the renewed speed test on a fresh thread and replaces whatever thread speedTestThread
     * held before.
     */
    public static void startSpeedTestThread(WifiCheckRunActivity activity) {
        activity.speedTestThread = new Thread(new StartSpeedTestRenew(activity));
        activity.speedTestThread.start();
    }

    public static LinearLayout getCheckDownSpeedLayout(WifiCheckRunActivity activity) {
        return activity.checkDownSpeedLayout;
    }

    public static TextView getServerText(WifiCheckRunActivity activity) {
        return activity.serverText;
    }

    public static ImageView getServerMoreImage(WifiCheckRunActivity activity) {
        return activity.serverMoreImage;
    }

    public static LinearLayout getServerLayout(WifiCheckRunActivity activity) {
        return activity.serverLayout;
    }

    public static int getSpeedTestState(WifiCheckRunActivity activity) {
        return activity.speedTestState;
    }

    public static int getSpeedTestFlag(WifiCheckRunActivity activity) {
        return activity.speedTestFlag;
    }

    public static void setSpeedTestFlag(WifiCheckRunActivity activity) {
        activity.speedTestFlag = 1;
    }

    public static SpeedTestSocket getSpeedTestSocket(WifiCheckRunActivity activity) {
        return activity.speedTestSocket;
    }

    public static LinearLayout getCheckSecurityLayout(WifiCheckRunActivity activity) {
        return activity.checkSecurityLayout;
    }

    public static WifiCheckInfo getWifiCheckInfo(WifiCheckRunActivity activity) {
        return activity.wifiCheckInfo;
    }

    /**
     * The ARP check runs on its own thread, stored so closeThread can interrupt it.
     */
    public static void startArpCheck(WifiCheckRunActivity activity) {
        activity.arpThread = new Thread(new ArpCheckTask(activity));
        activity.arpThread.start();
    }

    public static TextView getNetworkOperatorNameText(WifiCheckRunActivity activity) {
        return activity.networkOperatorNameText;
    }

    public static boolean isFinished(WifiCheckRunActivity activity) {
        return activity.finished;
    }

    public static LinearLayout getCheckBaseLayout(WifiCheckRunActivity activity) {
        return activity.checkBaseLayout;
    }

    public static TextView getArpStateText(WifiCheckRunActivity activity) {
        return activity.arpStateText;
    }

    public static ImageView getNetworkOperatorNameMoreImage(WifiCheckRunActivity activity) {
        return activity.networkOperatorNameMoreImage;
    }

    public static LinearLayout getCheckArpLayout(WifiCheckRunActivity activity) {
        return activity.checkArpLayout;
    }

    public static LinearLayout getNetworkOperatorNameLayout(WifiCheckRunActivity activity) {
        return activity.networkOperatorNameLayout;
    }

    /**
     * Same flow as startDnsPing for the default gateway. With no gateway, what 1007 is posted at
     * once with "-1"; otherwise the ping output comes back under what 1103.
     */
    public static void startGatewayPing(WifiCheckRunActivity activity) {
        String currentGateway = WiFiUtiles.getInstance().getCurrentGateway(activity);
        Message message = new Message();
        message.what = 1007;
        if (TextUtils.isEmpty(currentGateway)) {
            activity.gatewayText.setText(activity.getString(R.string.unable_to_obtain));
            message.obj = "-1";
            activity.gatewayConnectScore = 0;
            activity.handler.sendMessage(message);
        } else {
            activity.gatewayText.setText(currentGateway);
            pingCommand = "ping -i 0.2 -W 1 -c 20 -s 100 " + currentGateway;
            pingWhat = 1103;
            activity.new PingThread().start();
        }
        // Runs on both paths, so a missing gateway stores the unable-to-obtain text in the record
        // rather than an address.
        activity.wifiCheckInfo.setGateWay(activity.gatewayText.getText().toString());
    }

    public static TextView getSsidBaseText(WifiCheckRunActivity activity) {
        return activity.ssidBaseText;
    }

    /**
     * Ends a fresh run on the main thread. It stops the dots animation, logs all ten scores,
     * chooses a single diagnosis, shows the total, and saves the record at the head of history
     * unless skipHistory is set.
     */
    public static void showResult(WifiCheckRunActivity activity) {
        activity.checking = false;
        activity.stateAnimator.end();
        activity.stateText.setText(activity.getString(R.string.detection_completed));
        LogUtil.d(" WifiCheckRunActivity",
                "saveResult: baseScore = " + activity.baseScore + "\u3000averageSignalScore = " + activity.averageSignalScore
                + "\u3000\nchannelScore = " + activity.channelScore + "\u3000securityScore = " + activity.securityScore
                + "\u3000arpScore = " + activity.arpScore + "\u3000\nwebAssociationScore = " + activity.webAssociationScore
                + "\u3000dnsConnectScore = " + activity.dnsConnectScore + "\u3000\ngateWayConnectScore = "
                + activity.gatewayConnectScore + "\u3000speedTestScore = " + activity.speedTestScore
                + "\u3000\nassociationScore = " + activity.associationScore);
        String question = "";
        String solution = "";
        String reason = "";
        // The first matching problem decides the question shown to the user
        boolean flag = false;
        // DNS failure outranks everything: a score of 0 means no DNS server was found or it was
        // not reachable.
        if (activity.dnsConnectScore == 0) {
            question = activity.getResources().getString(R.string.oasis_wifi_check_dns_question_1);
            solution = activity.getResources().getString(R.string.oasis_wifi_check_dns_solution_1);
            flag = true;
        }
        if (!flag && activity.gatewayConnectScore == 0) {
            question = activity.getResources().getString(R.string.oasis_wifi_check_gateway_question_1);
            solution = activity.getResources().getString(R.string.oasis_wifi_check_dns_solution_1);
            flag = true;
        }
        // Scores of 1 or 2 come from parsePingResult when ping gave no output or an unusable
        // summary. They rank after an outright 0 for both DNS and gateway.
        if (!flag) {
            if (activity.dnsConnectScore == 1 || activity.dnsConnectScore == 2) {
                question = activity.getResources().getString(R.string.oasis_wifi_check_dns_question_3);
                solution = activity.getResources().getString(R.string.oasis_wifi_check_dns_solution_1);
                flag = true;
            }
        }
        if (!flag) {
            if (activity.gatewayConnectScore == 1 || activity.gatewayConnectScore == 2) {
                question = activity.getResources().getString(R.string.oasis_wifi_check_gateway_question_3);
                solution = activity.getResources().getString(R.string.oasis_wifi_check_dns_solution_1);
                flag = true;
            }
        }
        // A failed web load and a speed score of 0 both show the speed test question with a
        // reason, not a solution.
        if (!flag && activity.webAssociationScore == 0) {
            question = activity.getResources().getString(R.string.oasis_wifi_check_speed_test_question);
            reason = activity.getResources().getString(R.string.oasis_wifi_check_speed_test_reason);
            flag = true;
        }
        if (!flag && activity.speedTestScore == 0) {
            question = activity.getResources().getString(R.string.oasis_wifi_check_speed_test_question);
            reason = activity.getResources().getString(R.string.oasis_wifi_check_speed_test_reason);
            flag = true;
        }
        if (!flag && activity.associationScore == 0) {
            question = activity.getResources().getString(R.string.oasis_wifi_check_sta_question);
            solution = activity.getResources().getString(R.string.oasis_wifi_check_sta_solution);
            flag = true;
        }
        // 7 is the reduced score. For DNS and gateway, parsePingResult gives 7 on any packet loss
        // or on an average of 80 ms or more.
        if (!flag && activity.associationScore == 7) {
            question = activity.getResources().getString(R.string.oasis_wifi_check_sta_question_1);
            solution = activity.getResources().getString(R.string.oasis_wifi_check_sta_solution_1);
            flag = true;
        }
        if (!flag && (activity.dnsConnectScore == 7 || activity.gatewayConnectScore == 7)) {
            question = activity.getResources().getString(R.string.oasis_wifi_check_dns_question_2);
            solution = activity.getResources().getString(R.string.oasis_wifi_check_dns_solution_2);
            flag = true;
        }
        if (!flag && activity.webAssociationScore == 7) {
            question = activity.getResources().getString(R.string.oasis_wifi_check_web_question);
            reason = activity.getResources().getString(R.string.oasis_wifi_check_web_reason);
            flag = true;
        }
        // Any score below 10 sets the signal reason, but a question is chosen here only for
        // exactly 2 or 7. For other low values the reason stays and the later checks may still
        // pick the question and a solution.
        if (!flag && activity.averageSignalScore < 10) {
            reason = activity.getResources().getString(R.string.oasis_wifi_check_signal_reason);
            if (activity.averageSignalScore == 2) {
                question = activity.getResources().getString(R.string.oasis_wifi_check_signal_question_2);
                flag = true;
            }
            if (!flag && activity.averageSignalScore == 7) {
                question = activity.getString(R.string.oasis_wifi_check_signal_question_1);
                flag = true;
            }
        }
        if (!flag && activity.channelScore < 10) {
            question = activity.getResources().getString(R.string.oasis_wifi_check_channel_question);
            solution = activity.getResources().getString(R.string.oasis_wifi_check_channel_solution);
            flag = true;
        }
        if (!flag && activity.speedTestScore < 10) {
            question = activity.getResources().getString(R.string.oasis_wifi_check_speed_test_question);
            reason = activity.getResources().getString(R.string.oasis_wifi_check_speed_test_reason);
            flag = true;
        }
        if (!flag && activity.securityScore < 10) {
            question = activity.getResources().getString(R.string.oasis_wifi_check_security_question);
            solution = activity.getResources().getString(R.string.oasis_wifi_check_security_solution);
            flag = true;
        }
        // Reached only when no earlier check matched, so it needs no flag update of its own.
        if (!flag && activity.arpScore < 10) {
            question = activity.getResources().getString(R.string.oasis_wifi_check_arp_question);
            solution = activity.getResources().getString(R.string.oasis_wifi_check_arp_solution);
        }
        // Example: base 10, signal 10, channel 10, security 7, ARP 10, web 10, DNS 10, gateway 7,
        // speed 10 and association 10 add up to 94. That total drives the wave, the stored
        // progress and the shown score.
        int allScore = activity.baseScore + activity.averageSignalScore + activity.channelScore + activity.securityScore
                + activity.arpScore + activity.webAssociationScore + activity.dnsConnectScore
                + activity.gatewayConnectScore + activity.speedTestScore + activity.associationScore;
        activity.waveView.setProgress(allScore);
        activity.wifiCheckInfo.setWaveProgress(allScore);
        activity.wifiCheckInfo.setSolution(solution);
        activity.wifiCheckInfo.setQuestion(question);
        activity.wifiCheckInfo.setReason(reason);
        // Each non-empty text is added as a new row under its heading, and an empty text hides its
        // container.
        if (!TextUtils.isEmpty(question)) {
            activity.questionContainer.setVisibility(View.VISIBLE);
            activity.addLayout(activity.questionLayout, question);
        } else {
            activity.questionContainer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(solution)) {
            activity.addLayout(activity.solutionLayout, solution);
            activity.solutionContainer.setVisibility(View.VISIBLE);
        } else {
            activity.solutionContainer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(reason)) {
            activity.addLayout(activity.reasonLayout, reason);
            activity.reasonContainer.setVisibility(View.VISIBLE);
        } else {
            activity.reasonContainer.setVisibility(View.GONE);
        }
        activity.resultLayout.setVisibility(View.VISIBLE);
        TextView textView = activity.waveText;
        // The unit suffix is left off in the English build.
        TextViewUtil.appendAndShow(IntBuilderUtil.toStringBuilder(allScore),
                CommonConstants.isEnglishVersion() ? "" : activity.getString(R.string.unit_score), textView);
        activity.wifiCheckInfo.setFraction("" + allScore);
        activity.signalQuestionImage.setVisibility(View.VISIBLE);
        activity.channelQuestionImage.setVisibility(View.VISIBLE);
        // Queued on the handler rather than run inline, so the scroll happens after this method
        // has returned.
        activity.handler.post(new ScrollToTopTask(activity));
        if (!activity.skipHistory) {
            SPUtils spUtils = new SPUtils(activity, "wifi_check_history");
            List dataList = spUtils.getDataList("wifi_check_history_key", WifiCheckInfo.class);
            // History keeps at most 50 records, newest first. At 50 or more, this record is not
            // saved and a toast is shown. At exactly 49 it is saved with a different toast, which
            // fills the list. Example: 49 stored, this one goes in at index 0, size becomes 50,
            // and the next run is refused.
            if (dataList.size() >= 50) {
                activity.handler.post(new ShowHistoryLimitToast(activity));
            } else {
                if (dataList.size() == 49) {
                    activity.handler.post(new ShowHistoryLimitToastAlt(activity));
                }
                dataList.add(0, activity.wifiCheckInfo);
                spUtils.setDataList("wifi_check_history_key", dataList);
            }
            activity.shareImage.setVisibility(View.VISIBLE);
        } else {
            activity.shareImage.setVisibility(View.GONE);
            // The share icon stays hidden, and what 1108 is posted one second later instead of
            // saving.
            activity.handler.sendEmptyMessageDelayed(1108, 1000L);
        }
    }

    public static ImageView getSsidMoreImage(WifiCheckRunActivity activity) {
        return activity.ssidMoreImage;
    }

    /**
     * Shows a cancellable spinner, then snapshots the whole scroll view into a bitmap on the
     * activity background colour. SaveBitmapWork, run through RxUtiles, writes it as msp.png in
     * the app's external files directory. Dismissing the spinner runs DismissDisposableClearer.
     */
    public static void shareResult(WifiCheckRunActivity activity) {
        activity.progressHud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(activity.getString(R.string.building)).setCancellable(true).setAnimationSpeed(2)
                .setDimAmount(0.5F).show();
        activity.progressHud.setOnDismiss(new DismissDisposableClearer(activity));
        String imagePath = TextConcatHelper.appendToString(new StringBuilder().append(activity.getExternalFilesDir(null)),
                File.separator, "msp.png");
        Bitmap bitmapByView = ImageUtils.getBitmapByView(activity, activity.scrollView, R.color.activity_bg);
        RxUtiles.startRx(new SaveBitmapWork(activity, bitmapByView, imagePath));
    }

    public static LinearLayout getSsidLayout(WifiCheckRunActivity activity) {
        return activity.ssidLayout;
    }

    public static String getPathToBuild(WifiCheckRunActivity activity) {
        return activity.pathToBuild;
    }

    public static TextView getBrandText(WifiCheckRunActivity activity) {
        return activity.brandText;
    }

    public static WifiCheckScrollView getScrollView(WifiCheckRunActivity activity) {
        return activity.scrollView;
    }

    public static ImageView getBrandMoreImage(WifiCheckRunActivity activity) {
        return activity.brandMoreImage;
    }

    public static int getAssociationFlag(WifiCheckRunActivity activity) {
        return activity.associationFlag;
    }

    public static LinearLayout getBrandLayout(WifiCheckRunActivity activity) {
        return activity.brandLayout;
    }

    public static void setAssociationFlag(WifiCheckRunActivity activity) {
        activity.associationFlag = 1;
    }

    /**
     * Every tick is delivered on the main thread to AverageSignalObserver, together with one list
     * that starts empty. The first tick fires at once, so the 50 ticks span about 4.9 s.
     */
    public static void startSignalSampling(WifiCheckRunActivity activity) {
        ArrayList list = new ArrayList<>();
        // 50 samples, one every 100 ms
        Observable.interval(0L, 100L, TimeUnit.MILLISECONDS).take(50L).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AverageSignalObserver(activity, list));
    }

    public static int getBaseScore(WifiCheckRunActivity activity) {
        return activity.baseScore;
    }

    public static TextView getAverageSignalText(WifiCheckRunActivity activity) {
        return activity.averageSignalText;
    }

    public static TextView getLocalIpText(WifiCheckRunActivity activity) {
        return activity.localIpText;
    }

    public static TextView getAverageSignalStateText(WifiCheckRunActivity activity) {
        return activity.averageSignalStateText;
    }

    public static TextView getNetIpText(WifiCheckRunActivity activity) {
        return activity.netIpText;
    }

    public static LinearLayout getCheckAverageSignalLayout(WifiCheckRunActivity activity) {
        return activity.checkAverageSignalLayout;
    }

    /**
     * Reads the current channel and its band, shows them, copies both into the record, and starts
     * the neighbour-channel scan on channelThread with the AP's BSSID.
     */
    public static void startChannelCheck(WifiCheckRunActivity activity) {
        WifiInfo currentWifiInfo = WiFiUtiles.getInstance().getCurrentWifiInfo(activity);
        int channelByFrequency = WiFiUtiles.getChannelByFrequency(currentWifiInfo.getFrequency());
        String band;
        // Channels above 13 are labelled 5 GHz and the rest 2.4 GHz. For example, channel 36 is
        // shown as 5GHz 36 between the two label strings.
        if (channelByFrequency > 13) {
            band = "5";
        } else {
            band = "2.4";
        }
        String bssid = currentWifiInfo.getBSSID();
        activity.channelText.setText(activity.getString(R.string.single_point_currently) + band + "GHz "
                + channelByFrequency + activity.getString(R.string.single_point_channel));
        activity.wifiCheckInfo.setChannel("" + channelByFrequency);
        activity.wifiCheckInfo.setFequency(band);
        LogUtil.d(" WifiCheckRunActivity", "ap bssid: " + bssid);
        activity.channelThread = new Thread(new ScanChannelTask(activity, channelByFrequency, bssid));
        activity.channelThread.start();
    }

    public static LinearLayout getChannelNumberLayout(WifiCheckRunActivity activity) {
        return activity.channelNumberLayout;
    }

    public static KProgressHUD getProgressHud(WifiCheckRunActivity activity) {
        return activity.progressHud;
    }

    public static LinearLayout getInterferenceLayout(WifiCheckRunActivity activity) {
        return activity.interferenceLayout;
    }

    public static TextView getChannelStateText(WifiCheckRunActivity activity) {
        return activity.channelStateText;
    }

    public static LinearLayout getCheckChannelLayout(WifiCheckRunActivity activity) {
        return activity.checkChannelLayout;
    }

    /**
     * Posted rather than run inline, so the scroll waits for the current main-thread work to
     * finish.
     */
    public static void postScrollToBottom(WifiCheckRunActivity activity) {
        activity.handler.post(new ScrollToBottomTask(activity));
    }

    public static ValueAnimator getStateAnimator(WifiCheckRunActivity activity) {
        return activity.stateAnimator;
    }

    /**
     * The connectivity check runs on its own thread, stored for closeThread.
     */
    public static void startWifiConnectedCheck(WifiCheckRunActivity activity) {
        activity.wifiConnectedThread = new Thread(new CheckWifiConnectedTask(activity));
        activity.wifiConnectedThread.start();
    }

    public static TextView getPhoneAssociationText(WifiCheckRunActivity activity) {
        return activity.phoneAssociationText;
    }

    public static LinearLayout getCheckAssociationLayout(WifiCheckRunActivity activity) {
        return activity.checkAssociationLayout;
    }

    /**
     * Appends and never replaces: each call inflates a fresh row, so adding the same text twice
     * lists it twice.
     */
    public void addLayout(LinearLayout layout, String string) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_wifi_check_result, null);
        TextView textView = view.findViewById(R.id.item_wifi_check_result_text);
        textView.setText(string);
        layout.addView(view);
    }

    /**
     * While a fresh run is active, the first back key event opens the exit confirmation handled by
     * ExitDialogListener. The event is still passed on to the superclass either way.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && checking && !exitDialogShown) {
            exitDialogShown = true;
            DialogManager.showConfirmDialog(this, getString(R.string.detecting_in_progress_sure_to_exit));
            DialogManager.getInstance().setOnButtonClickListener(new ExitDialogListener(this));
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Marks the activity finished after the platform finish call. It then interrupts the workers
     * and clears pending handler messages, so results that arrive later are not applied.
     */
    @Override
    public void finish() {
        super.finish();
        finished = true;
        closeThread();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_wifi_check_run_layout;
    }

    /**
     * Chooses between a fresh run and a replay. A fresh run needs no saved record and a zero
     * multi-point id in the intent; any other case repaints every section from the saved record
     * and marks the check complete.
     */
    public void initData() {
        skipHistory = getIntent().getBooleanExtra(getString(R.string.param_bundle), false);
        associationFlag = 0;
        speedTestFlag = 0;
        wifiCheckInfo = (WifiCheckInfo) getIntent().getSerializableExtra("wifi_check_histroy");
        long multiPointId = getIntent().getLongExtra("multi_point_test_history", 0L);
        if (wifiCheckInfo == null && multiPointId == 0L) {
            wifiCheckInfo = new WifiCheckInfo();
            checking = true;
            // The dots animation runs until showResult ends it.
            startAnimation(getString(R.string.please_dont_walk));
            // Only the time of day is kept, in 24-hour form such as 14:05:09.
            String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            wifiCheckInfo.setTime(time);
            String ssid = WiFiUtiles.getInstance().getCurrentWifiSSID(this);
            // An empty SSID is treated as a hidden network, and only in that case is ssidBaseText
            // filled here.
            if (TextUtils.isEmpty(ssid)) {
                ssidText.setText(getString(R.string.hidden_ssid));
                wifiCheckInfo.setSsid(getString(R.string.hidden_ssid));
                ssidBaseText.setText(getString(R.string.hidden_ssid));
            } else {
                ssidText.setText(ssid);
                wifiCheckInfo.setSsid(ssid);
            }
            String bssid = WiFiUtiles.getInstance().getCurrentWifiBSSID(this);
            bssidText.setText(bssid);
            wifiCheckInfo.setBssid(bssid);
            // The brand is looked up from the BSSID and stored in the record only; it is not shown
            // here.
            wifiCheckInfo.setBrand(ResourceUtils.getBrand(this, bssid));
            // The base score starts full, and a missing local IP costs 2, so it ends at 10 or 8.
            baseScore = 10;
            String localIp = WiFiUtiles.getInstance().getLocalIp(this);
            if (TextUtils.isEmpty(localIp)) {
                localIpText.setText(getString(R.string.single_point_unknown));
                baseScore -= 2;
                wifiCheckInfo.setLocalIp(getString(R.string.single_point_unknown));
            } else {
                localIpText.setText(localIp);
                wifiCheckInfo.setLocalIp(localIp);
            }
            String phone = Build.MODEL;
            phoneText.setText(phone);
            wifiCheckInfo.setPhone(phone);
            ArrayList list = new ArrayList<>();
            // The public IP lookup runs on an untracked thread, which closeThread does not
            // interrupt.
            new Thread(new FetchNetIpTask(this, list)).start();
            // The share and help icons stay hidden until showResult reveals them.
            shareImage.setVisibility(View.GONE);
            signalQuestionImage.setVisibility(View.GONE);
            channelQuestionImage.setVisibility(View.GONE);
            Server server = DomHelper.queryXML(this).get(0);
        } else {
            // Replay: nothing is measured, so checking stays false and every section is made
            // visible at once.
            checking = false;
            stateText.setText(getString(R.string.detection_completed));
            checkBaseLayout.setVisibility(View.VISIBLE);
            checkAverageSignalLayout.setVisibility(View.VISIBLE);
            checkChannelLayout.setVisibility(View.VISIBLE);
            checkAssociationLayout.setVisibility(View.VISIBLE);
            checkWebAssociationLayout.setVisibility(View.VISIBLE);
            checkDnsConnectLayout.setVisibility(View.VISIBLE);
            checkGatewayConnectLayout.setVisibility(View.VISIBLE);
            checkDownSpeedLayout.setVisibility(View.VISIBLE);
            checkSecurityLayout.setVisibility(View.VISIBLE);
            checkArpLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
            TextView textView = waveText;
            TextViewUtil.appendAndShow(new StringBuilder().append(wifiCheckInfo.getFraction()),
                    CommonConstants.isEnglishVersion() ? "" : getString(R.string.unit_score), textView);
            // The saved wave progress and the saved score text are shown as they were stored,
            // without recomputing.
            waveView.setProgress(wifiCheckInfo.getWaveProgress());
            ssidText.setText(wifiCheckInfo.getSsid());
            // Long values go through setTextAndPost so their more-icon rows can be set up; empty
            // saved values leave those views as they are.
            setTextAndPost(this, wifiCheckInfo.getSsid(), ssidBaseText, ssidMoreImage, ssidLayout);
            bssidText.setText(wifiCheckInfo.getBssid());
            setTextAndPost(this, wifiCheckInfo.getBrand(), brandText, brandMoreImage, brandLayout);
            localIpText.setText(wifiCheckInfo.getLocalIp());
            phoneText.setText(wifiCheckInfo.getPhone());
            netIpText.setText(wifiCheckInfo.getNetIp());
            dnsIpText.setText(wifiCheckInfo.getDns());
            gatewayText.setText(wifiCheckInfo.getGateWay());
            setTextAndPost(this, wifiCheckInfo.getUrl(), serverText, serverMoreImage, serverLayout);
            setTextAndPost(this, wifiCheckInfo.getNetworkOperatorName(), networkOperatorNameText,
                    networkOperatorNameMoreImage, networkOperatorNameLayout);
            averageSignalText.setText(wifiCheckInfo.getAverageSignal() + "dBm");
            averageSignalStateText.setText(wifiCheckInfo.getAverageSignalState());
            WifiCheckRunChannelListBean checkRunChannelListBean = wifiCheckInfo.getWifiCheckRunChannelListBean();
            channelText.setText(getString(R.string.single_point_currently) + wifiCheckInfo.getFequency() + "GHz "
                    + wifiCheckInfo.getChannel() + getString(R.string.single_point_channel));
            phoneNameText.setText(wifiCheckInfo.getPhone());
            arpStateText.setText(wifiCheckInfo.getArp());
            channelStateText.setText(wifiCheckInfo.getCheckChannelState());
            // The saved channel picks the header row. Below 14, it lists 1 to 13 with 12 dividers.
            // For 36 to 64, it lists 36, 40 and so on up to 64: 8 columns and 7 dividers. Anything
            // else lists 149 to 165 in steps of 4: 5 columns and 4 dividers. The limits 13, 61 and
            // 162 keep a divider from following the last column.
            int channel = checkRunChannelListBean.getChannel();
            if (channel < 14) {
                for (int i = 1; i < 14; i++) {
                    String mark1 = StringBuilderUtil.join(i, "");
                    addItem(channelNumberLayout, mark1);
                    if (i < 13) {
                        addDivider(channelNumberLayout);
                    }
                }
            } else if (channel > 35 && channel < 65) {
                for (int i = 36; i < 65; i += 4) {
                    String mark2 = StringBuilderUtil.join(i, "");
                    addItem(channelNumberLayout, mark2);
                    if (i < 61) {
                        addDivider(channelNumberLayout);
                    }
                }
            } else {
                for (int i = 149; i < 166; i += 4) {
                    String mark3 = StringBuilderUtil.join(i, "");
                    addItem(channelNumberLayout, mark3);
                    if (i < 162) {
                        addDivider(channelNumberLayout);
                    }
                }
            }
            // Interference row: one column per saved channel list, showing how many entries that
            // list holds, with dividers only between columns.
            for (int i = 0; i < checkRunChannelListBean.getWifiCheckChannelList().size(); i++) {
                String mark4 = "" + ((List) checkRunChannelListBean.getWifiCheckChannelList().get(i)).size();
                addItem(interferenceLayout, mark4);
                if (i < checkRunChannelListBean.getWifiCheckChannelList().size() - 1) {
                    addDivider(interferenceLayout);
                }
            }
            // "-1" is the stored marker for a failed measurement. It is shown as timeout or
            // failure text instead of a number with its unit.
            if (wifiCheckInfo.getPhoneAssociation().equals("-1")) {
                phoneAssociationText.setText(getString(R.string.overtime));
            } else {
                phoneAssociationText.setText(wifiCheckInfo.getPhoneAssociation() + "ms");
            }
            if (wifiCheckInfo.getWebAssociation().equals("-1")) {
                webAssociationText.setText(getString(R.string.failed_to_load));
            } else {
                webAssociationText.setText(wifiCheckInfo.getWebAssociation() + "ms");
            }
            if (wifiCheckInfo.getDnsConnect().equals("-1")) {
                dnsConnectTimeText.setText(getString(R.string.single_point_fail));
            } else {
                dnsConnectTimeText.setText(wifiCheckInfo.getDnsConnect() + "ms");
            }
            if (wifiCheckInfo.getGateWayConnect().equals("-1")) {
                gatewayConnectTimeText.setText(getString(R.string.single_point_fail));
            } else {
                gatewayConnectTimeText.setText(wifiCheckInfo.getGateWayConnect() + "ms");
            }
            if (wifiCheckInfo.getDownSpeed().equals("-1")) {
                downSpeedText.setText(getString(R.string.single_point_fail));
            } else {
                downSpeedText.setText(wifiCheckInfo.getDownSpeed() + "Mbps");
            }
            if (wifiCheckInfo.getUploadSpeed().equals("-1")) {
                uploadSpeedText.setText(getString(R.string.single_point_fail));
            } else {
                uploadSpeedText.setText(wifiCheckInfo.getUploadSpeed() + "Mbps");
            }
            akmText.setText(wifiCheckInfo.getAkm());
            securityText.setText(wifiCheckInfo.getSecurity());
            // Uses the same show-or-hide rule as showResult, applied to the saved question,
            // solution and reason.
            if (!TextUtils.isEmpty(wifiCheckInfo.getQuestion())) {
                questionContainer.setVisibility(View.VISIBLE);
                addLayout(questionLayout, wifiCheckInfo.getQuestion());
            } else {
                questionContainer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(wifiCheckInfo.getSolution())) {
                addLayout(solutionLayout, wifiCheckInfo.getSolution());
                solutionContainer.setVisibility(View.VISIBLE);
            } else {
                solutionContainer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(wifiCheckInfo.getReason())) {
                addLayout(reasonLayout, wifiCheckInfo.getReason());
                reasonContainer.setVisibility(View.VISIBLE);
            } else {
                reasonContainer.setVisibility(View.GONE);
            }
            shareImage.setVisibility(View.VISIBLE);
            signalQuestionImage.setVisibility(View.VISIBLE);
            channelQuestionImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the help icons, the title back button, the share icon and the collapsing header.
     * initView calls it before initData, so the listeners exist before any step starts; it also
     * resets finished to false.
     */
    public void initListener() {
        finished = false;
        signalQuestionImage.setOnClickListener(view -> {
            Context context = WifiCheckRunActivity.this;
            String prompt1 = context.getResources().getString(R.string.oasis_wifi_check_signal_prompt1);
            String prompt2 = WifiCheckRunActivity.this.getResources().getString(R.string.oasis_wifi_check_signal_prompt2);
            String prompt3 = WifiCheckRunActivity.this.getResources().getString(R.string.oasis_wifi_check_signal_prompt3);
            DialogManager.showCommitDialog(context, prompt1, prompt2, prompt3);
        });
        channelQuestionImage.setOnClickListener(view -> DialogManager.showChanelHelpDialog(WifiCheckRunActivity.this));
        findViewById(R.id.activity_title_back).setOnClickListener(view -> {
            // During a fresh run the title back button always asks first; otherwise it closes at
            // once.
            if (checking) {
                exitDialogShown = true;
                DialogManager.showConfirmDialog(WifiCheckRunActivity.this,
                        getString(R.string.detecting_in_progress_sure_to_exit));
                DialogManager.getInstance().setOnButtonClickListener(new ExitDialogListener(WifiCheckRunActivity.this));
            } else {
                finish();
            }
        });
        // The spinner is shown here and what 1100 is posted after 300 ms, leaving the snapshot to
        // the handler. Dismissing the spinner clears rxDisposable.
        shareImage.setOnClickListener(view -> {
            progressHud = KProgressHUD.create(WifiCheckRunActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(getString(R.string.building))
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5F)
                    .show();
            progressHud.setOnDismiss(dialog -> RxUtiles.clear(rxDisposable));
            handler.sendEmptyMessageDelayed(1100, 300L);
        });
        // Pixel bounds for the header collapse. The height goes from 175 dp to 60 dp, while the
        // outer, SSID and state margins go from 15 to 10 dp, 20 to 5 dp and 10 to 0 dp.
        float topMarginMin = DensityUtil.dip2px(this, 10.0F);
        float topMarginMax = DensityUtil.dip2px(this, 15.0F);
        float topLayoutMaxHeight = DensityUtil.dip2px(this, 175.0F);
        float topLayoutMinHeight = DensityUtil.dip2px(this, 60.0F);
        float ssidMarginMin = DensityUtil.dip2px(this, 5.0F);
        float ssidMarginMax = DensityUtil.dip2px(this, 20.0F);
        float stateMarginMin = DensityUtil.dip2px(this, 0.0F);
        float stateMarginMax = DensityUtil.dip2px(this, 10.0F);
        final ViewGroup.MarginLayoutParams topLayoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
        final ViewGroup.MarginLayoutParams ssidParams = (ViewGroup.MarginLayoutParams) ssidText.getLayoutParams();
        final ViewGroup.MarginLayoutParams stateParams = (ViewGroup.MarginLayoutParams) stateText.getLayoutParams();
        // Shrinks the top layout and its margins while the content scrolls up
        scrollView.setOnScrollListener(new WifiCheckScrollView.OnScrollListener() {
            @Override
            public final synchronized void onScroll(int scrollY, float offset) {
                // The height follows the scroll offset but is clamped at the minimum. shrunk/range
                // is then 1 at full height and 0 when collapsed, and each margin is interpolated
                // linearly. Example: an offset of 57.5 dp gives a height of 117.5 dp, half the
                // range, so the top and SSID margins are 12.5 dp and the state margin is 5 dp.
                float height = topLayoutMaxHeight - offset;
                if (height < topLayoutMinHeight) {
                    height = topLayoutMinHeight;
                }
                float shrunk = height - topLayoutMinHeight;
                float range = topLayoutMaxHeight - topLayoutMinHeight;
                int margin = (int) (shrunk * (topMarginMax - topMarginMin) / range + topMarginMin);
                topLayoutParams.topMargin = margin;
                ssidParams.topMargin = (int) ((ssidMarginMax - ssidMarginMin) * shrunk / range + ssidMarginMin);
                stateParams.topMargin = (int) ((stateMarginMax - stateMarginMin) * shrunk / range + stateMarginMin);
                // The outer layout uses the same value for its top and bottom margins, so it stays
                // centred as it shrinks.
                topLayoutParams.bottomMargin = margin;
                topLayoutParams.height = (int) height;
                topLayout.setLayoutParams(topLayoutParams);
                ssidText.setLayoutParams(ssidParams);
                stateText.setLayoutParams(stateParams);
            }
        });
    }

    @Override
    public void initView() {
        TextView titleText = findViewById(R.id.activity_title_title);
        titleText.setText(getString(R.string.wifi_wifi_check));
        scrollView = findViewById(R.id.activity_wifi_check_run_scroll);
        topLayout = findViewById(R.id.activity_wifi_check_run_top_layout);
        RelativeLayout topRootLayout = findViewById(R.id.activity_wifi_check_run_top_root_layout);
        ssidText = findViewById(R.id.activity_wifi_check_run_ssid);
        ssidBaseText = findViewById(R.id.activity_wifi_check_run_ssid_base);
        bssidText = findViewById(R.id.activity_wifi_check_run_bssid);
        brandText = findViewById(R.id.activity_wifi_check_run_brand);
        stateText = findViewById(R.id.activity_wifi_check_run_state);
        localIpText = findViewById(R.id.activity_wifi_check_run_local_ip);
        averageSignalStateText = findViewById(R.id.activity_wifi_check_run_average_signal_state);
        netIpText = findViewById(R.id.activity_wifi_check_run_net_ip);
        networkOperatorNameText = findViewById(R.id.activity_wifi_check_run_network_operator_name);
        phoneText = findViewById(R.id.activity_wifi_check_run_phone);
        checkBaseLayout = findViewById(R.id.activity_wifi_check_run_check_base);
        checkAverageSignalLayout = findViewById(R.id.activity_wifi_check_run_check_average_signal);
        checkChannelLayout = findViewById(R.id.activity_wifi_check_run_check_channel_layout);
        checkAssociationLayout = findViewById(R.id.activity_wifi_check_run_check_association_layout);
        checkWebAssociationLayout = findViewById(R.id.activity_wifi_check_run_check_web_association_layout);
        checkDnsConnectLayout = findViewById(R.id.activity_wifi_check_run_check_dns_connect);
        checkGatewayConnectLayout = findViewById(R.id.activity_wifi_check_run_check_gateway_connect);
        checkDownSpeedLayout = findViewById(R.id.activity_wifi_check_run_check_down_speed);
        checkSecurityLayout = findViewById(R.id.activity_wifi_check_run_check_security);
        checkArpLayout = findViewById(R.id.activity_wifi_check_run_check_arp);
        resultLayout = findViewById(R.id.activity_wifi_check_run_result);
        waveView = findViewById(R.id.activity_wifi_check_run_result_wave);
        waveText = findViewById(R.id.activity_wifi_check_run_result_wave_text);
        averageSignalText = findViewById(R.id.activity_wifi_check_run_average_signal);
        channelText = findViewById(R.id.activity_wifi_check_run_check_channel);
        interferenceLayout = findViewById(R.id.activity_wifi_check_run_check_interference_recycler);
        channelNumberLayout = findViewById(R.id.activity_wifi_check_run_check_channel_number);
        phoneNameText = findViewById(R.id.activity_wifi_check_run_phone_name);
        phoneAssociationText = findViewById(R.id.activity_wifi_check_run_phone_association);
        webAssociationText = findViewById(R.id.activity_wifi_check_run_web_association);
        webView = findViewById(R.id.activity_wifi_check_run_web);
        dnsIpText = findViewById(R.id.activity_wifi_check_run_dns_ip);
        dnsConnectTimeText = findViewById(R.id.activity_wifi_check_run_dns_connect_time);
        gatewayText = findViewById(R.id.activity_wifi_check_run_gateway);
        gatewayConnectTimeText = findViewById(R.id.activity_wifi_check_run_gateway_connect_time);
        downSpeedText = findViewById(R.id.activity_wifi_check_run_down_speed);
        uploadSpeedText = findViewById(R.id.activity_wifi_check_run_upload_speed);
        akmText = findViewById(R.id.activity_wifi_check_run_akm);
        shareImage = findViewById(R.id.activity_title_right_im);
        arpStateText = findViewById(R.id.activity_wifi_check_run_check_arp_state);
        signalQuestionImage = findViewById(R.id.activity_wifi_check_run_check_average_signal_question);
        channelQuestionImage = findViewById(R.id.activity_wifi_check_run_check_channel_question);
        shareImage.setImageResource(R.mipmap.icon_share);
        securityText = findViewById(R.id.activity_wifi_check_run_security);
        questionLayout = findViewById(R.id.wifi_check_question);
        reasonLayout = findViewById(R.id.wifi_check_reason);
        solutionLayout = findViewById(R.id.wifi_check_solution);
        solutionContainer = findViewById(R.id.wifi_check_solution_layout);
        questionContainer = findViewById(R.id.wifi_check_question_layout);
        reasonContainer = findViewById(R.id.wifi_check_reason_layout);
        serverText = findViewById(R.id.activity_wifi_check_run_server);
        channelStateText = findViewById(R.id.activity_wifi_check_run_check_channel_state);
        // Registration is what delivers NetworkStateRecord events to onMessageEvent; it must stay
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        checking = false;
        ssidMoreImage = findViewById(R.id.activity_wifi_check_run_ssid_more);
        brandMoreImage = findViewById(R.id.activity_wifi_check_run_brand_more);
        serverMoreImage = findViewById(R.id.activity_wifi_check_run_server_more);
        networkOperatorNameMoreImage = findViewById(R.id.activity_wifi_check_run_network_operator_name_more);
        networkOperatorNameLayout = findViewById(R.id.activity_wifi_check_run_network_operator_name_layout);
        ssidLayout = findViewById(R.id.activity_wifi_check_run_ssid_layout);
        brandLayout = findViewById(R.id.activity_wifi_check_run_brand_layout);
        serverLayout = findViewById(R.id.activity_wifi_check_run_server_layout);
        initListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        if (rxDisposable != null && !rxDisposable.isDisposed()) {
            rxDisposable.dispose();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeThread();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Measures association time from a reconnect. A DISCONNECTED event stores its time; the next
     * CONNECTED event after it posts what 1004 after 500 ms, carrying half the gap in ms, but only
     * while associationFlag is 0. Example: disconnect at 10000 ms and connect at 10600 ms posts
     * 300.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkStateRecord networkState) {
        if (networkState.getDetailedState() == NetworkInfo.State.DISCONNECTED) {
            disconnectTime = networkState.getTime().getTime();
            LogUtil.d(" WifiCheckRunActivity", "onMessageEvent: DISCONNECTED");
        } else if (networkState.getDetailedState() == NetworkInfo.State.CONNECTED) {
            connectTime = networkState.getTime().getTime();
            LogUtil.d(" WifiCheckRunActivity", "onMessageEvent: CONNECTED");
            if (disconnectTime != 0L) {
                if (associationFlag == 0) {
                    associationFlag = 1;
                    Message messageAssociation = new Message();
                    messageAssociation.what = 1004;
                    messageAssociation.obj = (connectTime - disconnectTime) / 2L;
                    handler.sendMessageDelayed(messageAssociation, 500L);
                }
                // Cleared after every counted reconnect, even when the flag blocked posting, so a
                // later gap must start with a fresh disconnect.
                disconnectTime = 0L;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screen is kept on only while the activity is in the foreground; onResume adds the
        // flag back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Empty values leave the view untouched. Otherwise the text is set now, and ShowStringMoreTask
     * is queued on the view with the text, its more-image and its row, so it runs after this call
     * returns.
     */
    public static void setTextAndPost(WifiCheckRunActivity checkRunActivity, String string, TextView textView,
            ImageView image, LinearLayout linearLayout) {
        if (!TextUtils.isEmpty(string)) {
            textView.setText(string);
            textView.post(new ShowStringMoreTask(checkRunActivity, string, textView, image, linearLayout));
        }
    }

    public static void setChannelScore(WifiCheckRunActivity activity, int score) {
        activity.channelScore = score;
    }

    public static void setAssociationScore(WifiCheckRunActivity activity, int score) {
        activity.associationScore = score;
    }

    public static void setWebAssociationScore(WifiCheckRunActivity activity, int score) {
        activity.webAssociationScore = score;
    }

    public static void setSpeedTestScore(WifiCheckRunActivity activity, int score) {
        activity.speedTestScore = score;
    }

    public static void setSpeedTestState(WifiCheckRunActivity activity, int state) {
        activity.speedTestState = state;
    }

    public static void setArpScore(WifiCheckRunActivity activity, int score) {
        activity.arpScore = score;
    }

    public static void setBaseScore(WifiCheckRunActivity activity, int score) {
        activity.baseScore = score;
    }

    /**
     * Same upload as startUpload, but progress goes to DownloadSpeedListener (message 1106). It passes url, a
     * 15000 ms window, 100 ms reports and a 5242880-byte upload size to startUploadRepeat.
     */
    public static void restartUpload(WifiCheckRunActivity activity, SpeedTestSocket socket, String url) {
        socket.startUploadRepeat(url, 15000, 100, 5242880, new DownloadSpeedListener(activity, socket));
    }

    /**
     * Fills the ARP table by sending a UDP packet to every candidate host on the local subnet,
     * each from its own UDPThread. It then waits one second and returns readArp's MAC-to-IP map.
     * It returns null when either range address cannot be worked out or the wait is interrupted.
     */
    public static HashMap pingIp(WifiCheckRunActivity activity, String mask) {
        String currentIp = WiFiUtiles.getInstance().getCurrentIp(activity);
        boolean empty = TextUtils.isEmpty(mask);
        HashMap map = null;
        int host = 2;
        // With no mask, hosts 2 to 254 under the first three octets of the current IP are probed,
        // and the device's own address is skipped. For example, if the IP ends in .37, that one
        // host is left out.
        if (empty) {
            String[] parts = currentIp.split("\\.");
            String prefix = TextConcatHelper.appendToString(
                    new StringBuilder().append(parts[0]).append(".").append(parts[1]).append("."), parts[2], ".");
            for (; host < 255; host++) {
                String ip = StringBuilderUtil.startBuilder(prefix).append(String.valueOf(host)).toString();
                if (!ip.equals(currentIp)) {
                    new UDPThread(ip).start();
                }
            }
            LogHelper.debug("pingIp: prefixStr: ", prefix, " WifiCheckRunActivity");
        } else {
            String startIp = IpCaculate.getStartIp(currentIp, mask);
            String endIp = IpCaculate.getEndIp(currentIp, mask);
            if (TextUtils.isEmpty(startIp) || TextUtils.isEmpty(endIp)) {
                return map;
            }
            String[] startParts = startIp.split("\\.");
            String[] endParts = endIp.split("\\.");
            LogUtil.d(" WifiCheckRunActivity", "pingIp: startIp: " + startIp + "   endIp: " + endIp);
            // Only start and end addresses that share their second octet are probed. When it
            // differs, no packets are sent and the method goes straight to the ARP read.
            if (startParts[1].equals(endParts[1])) {
                // Same third octet: hosts run from 2 up to one below the end address's last octet.
                // For example, an end octet of 127 probes .2 to .126.
                if (startParts[2].equals(endParts[2])) {
                    String prefix = TextConcatHelper.appendToString(new StringBuilder().append(startParts[0])
                            .append(".").append(startParts[1]).append("."), startParts[2], ".");
                    int lastHost = Integer.parseInt(endParts[3]);
                    for (; host < lastHost; host++) {
                        String ip = StringBuilderUtil.startBuilder(prefix).append(String.valueOf(host)).toString();
                        if (!ip.equals(currentIp)) {
                            new UDPThread(ip).start();
                        }
                    }
                } else {
                    // Different third octets: every third octet from start to end inclusive is
                    // covered, each with hosts 2 to 254. For example, octets 0 to 3 send 4 × 253 =
                    // 1012 packets, less one if the device's own address falls among them.
                    String prefix = TextConcatHelper.appendToString(new StringBuilder().append(startParts[0]).append("."),
                            startParts[1], ".");
                    int third = Integer.parseInt(startParts[2]);
                    int lastThird = Integer.parseInt(endParts[2]);
                    for (; third <= lastThird; third++) {
                        String subnet = StringBuilderUtil.startBuilder(prefix).append(String.valueOf(third)).append(".").toString();
                        for (int fourth = 2; fourth < 255; fourth++) {
                            String ip = StringBuilderUtil.startBuilder(subnet).append(String.valueOf(fourth)).toString();
                            if (!ip.equals(currentIp)) {
                                new UDPThread(ip).start();
                            }
                        }
                    }
                }
            }
        }
        // The one-second pause gives the probes time to create entries in the ARP table before it
        // is read.
        try {
            Thread.sleep(1000L);
            map = readArp();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void setAverageSignalScore(WifiCheckRunActivity activity, int score) {
        activity.averageSignalScore = score;
    }

    public static void addChannelItem(WifiCheckRunActivity activity, String text, LinearLayout layout) {
        activity.addItem(layout, text);
    }

    public static void addChannelDivider(WifiCheckRunActivity activity, LinearLayout layout) {
        activity.addDivider(layout);
    }

    public static void startStateAnimation(WifiCheckRunActivity activity, String baseString) {
        activity.startAnimation(baseString);
    }

    public static void setSpeedTestSocket(WifiCheckRunActivity activity, SpeedTestSocket socket) {
        activity.speedTestSocket = socket;
    }

    /**
     * Classifies the connected AP's capability string into a security label with a score, plus an
     * AKM label, and copies both labels into the record.
     */
    public static void checkSecurity(WifiCheckRunActivity activity, AreaApBean bean) {
        String capabilities = bean.getCapabilities().toUpperCase();
        // An empty capability string, or one that is only [ESS], means an open network: both
        // labels show open services and the score is 0.
        if (!TextUtils.isEmpty(capabilities) && !capabilities.equals("[ESS]")) {
            // WPA2 is tested inside the WPA branch because every WPA2 string also contains WPA.
            // WPA2 scores 10, WPA and WAPI score 7, and anything else scores 0.
            if (capabilities.contains("WPA")) {
                if (capabilities.contains("WPA2")) {
                    activity.securityText.setText("WPA2");
                    activity.securityScore = 10;
                } else {
                    activity.securityText.setText("WPA");
                    activity.securityScore = 7;
                }
            } else if (capabilities.contains("WAPI")) {
                activity.securityText.setText("WAPI");
                activity.securityScore = 7;
            } else {
                activity.securityText.setText(activity.getString(R.string.nothing));
                activity.securityScore = 0;
            }
            // The AKM label is chosen separately. The FT_ and _SHA256 variants are tested before
            // the plain name because they contain it. Example: [WPA2-PSK-CCMP][ESS] gives WPA2, a
            // score of 10 and AKM PSK.
            if (capabilities.contains("PSK")) {
                if (capabilities.contains("FT_PSK")) {
                    activity.akmText.setText("FT_PSK");
                } else if (capabilities.contains("PSK_SHA256")) {
                    activity.akmText.setText("PSK_SHA256");
                } else {
                    activity.akmText.setText("PSK");
                }
            } else if (capabilities.contains("EAP")) {
                if (capabilities.contains("FT_EAP")) {
                    activity.akmText.setText("FT_EAP");
                } else if (capabilities.contains("EAP_SHA256")) {
                    activity.akmText.setText("EAP_SHA256");
                } else {
                    activity.akmText.setText("EAP");
                }
            } else {
                activity.akmText.setText(activity.getString(R.string.nothing));
            }
        } else {
            activity.akmText.setText(activity.getString(R.string.open_services));
            activity.securityText.setText(activity.getString(R.string.open_services));
            activity.securityScore = 0;
        }
        // The record takes exactly what the labels now show.
        activity.wifiCheckInfo.setAkm(activity.akmText.getText().toString());
        activity.wifiCheckInfo.setSecurity(activity.securityText.getText().toString());
    }

    /**
     * Turns ping output lines into a score and an average time. No output gives 1; a lone line
     * containing unknown, or a summary with too few slash fields, gives 2; any packet loss, or an
     * average of 80 ms or more, gives 7; no loss with an average under 80 ms gives 10. The
     * average, or "-1", is always posted under what.
     */
    public static void parsePingResult(WifiCheckRunActivity activity, ArrayList list, boolean isDns, int what) {
        String pingTime = "-1";
        if (list != null && list.size() > 0) {
            String lastLine = (String) list.get(list.size() - 1);
            if (list.size() == 1 && lastLine.contains("unknown")) {
                LogHelper.debug("ping addr: ", lastLine, " WifiCheckRunActivity");
                if (isDns) {
                    activity.dnsConnectScore = 2;
                } else {
                    activity.gatewayConnectScore = 2;
                }
            } else {
                // The summary line looks like "rtt min/avg/max/mdev = a/b/c/d ms"
                String[] parts = lastLine.split("/");
                if (parts.length < 5) {
                    for (int i = 0; i < parts.length; i++) {
                        LogUtil.d(" WifiCheckRunActivity", StringBuilderUtil.startBuilder("ping dns: ").append(parts.length)
                                .append("   ").append(parts[i]).toString());
                    }
                    if (isDns) {
                        activity.dnsConnectScore = 2;
                    } else {
                        activity.gatewayConnectScore = 2;
                    }
                } else {
                    // Splitting "rtt min/avg/max/mdev = 1.1/2.2/3.3/0.4 ms" on "/" gives seven
                    // parts, and index 4 is 2.2, the average.
                    pingTime = parts[4];
                    // With two lines or fewer, or no loss text in the line before the summary, the
                    // time is still posted but the score keeps its earlier value.
                    if (list.size() > 2) {
                        // The line before the summary carries the loss, as in "20 packets
                        // transmitted, 19 received, 5% packet loss, time 3805ms". The text before
                        // "% packet loss", split on commas, ends in " 5", which trims to 5.
                        String[] lossParts = ((String) list.get(list.size() - 2)).split("% packet loss");
                        if (lossParts.length > 1) {
                            String[] fields = lossParts[0].split(",");
                            LogUtil.d(" WifiCheckRunActivity",
                                    StringBuilderUtil.startBuilder("pingResult: ").append(lossParts[0]).toString());
                            String lossText = fields[fields.length - 1];
                            LogHelper.debug("pingResult: ", lossText, " WifiCheckRunActivity");
                            int lossRate = 100;
                            try {
                                lossRate = Integer.parseInt(lossText.trim());
                            } catch (Exception e) {
                                // unparsable loss counts as total loss
                            }
                            LogUtil.d(" WifiCheckRunActivity", "lossRate: " + lossRate);
                            if (lossRate > 0) {
                                if (isDns) {
                                    activity.dnsConnectScore = 7;
                                } else {
                                    activity.gatewayConnectScore = 7;
                                }
                            } else if (Float.parseFloat(parts[4]) < 80.0F) {
                                if (isDns) {
                                    activity.dnsConnectScore = 10;
                                } else {
                                    activity.gatewayConnectScore = 10;
                                }
                            } else if (isDns) {
                                activity.dnsConnectScore = 7;
                            } else {
                                activity.gatewayConnectScore = 7;
                            }
                        }
                    }
                }
            }
        } else if (isDns) {
            activity.dnsConnectScore = 1;
        } else {
            activity.gatewayConnectScore = 1;
        }
        // Posted in every case, so each ping step always produces exactly one result message.
        Message message = new Message();
        message.what = what;
        message.obj = pingTime;
        activity.handler.sendMessage(message);
    }

    /**
     * Parses the kernel's /proc/net/arp table by fixed column positions. The IP comes from columns
     * 0–17, the flags from 29–32 and the hardware address from 41–63. An unreadable table gives an
     * empty map, never null.
     */
    public static HashMap readArp() {
        HashMap map = new HashMap<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                try {
                    String trimmed = line.trim();
                    // Skips the header line, which contains IP, and any line too short to hold the
                    // hardware address column.
                    if (trimmed.length() < 63 || trimmed.toUpperCase(Locale.US).contains("IP")) {
                        continue;
                    }
                    String ip = trimmed.substring(0, 17).trim();
                    String flag = trimmed.substring(29, 32).trim();
                    String mac = trimmed.substring(41, 63).trim();
                    // Entries whose hardware address is all zeros are left out.
                    if (mac.contains("00:00:00:00:00:00")) {
                        continue;
                    }
                    // Keys are MACs, so if one MAC appears under two IPs, the later line wins.
                    map.put(mac, ip);
                    LogUtil.e(" WifiCheckRunActivity", "readArp: mac= " + mac + " ; ip= " + ip + " ;flag= " + flag);
                } catch (Exception e) {
                    // malformed lines are skipped
                }
            }
            reader.close();
            return map;
        } catch (Exception e) {
            // an unreadable arp table gives an empty result
        }
        return map;
    }

    /**
     * Starts the repeating upload with DownSpeedListener (message 10081). It passes url, a 15000 ms window, 100
     * ms reports and a 5242880-byte upload size to startUploadRepeat.
     */
    public static void startUpload(WifiCheckRunActivity activity, SpeedTestSocket socket, String url) {
        socket.startUploadRepeat(url, 15000, 100, 5242880, new DownSpeedListener(activity, socket));
    }

    /**
     * Searches scan results for the AP whose MAC equals the current BSSID and posts that bean
     * under what 1009. If the BSSID is empty or no AP matches, the method loops with found still
     * false and rescans. It stops only after a match has been posted, or once the activity has
     * finished.
     */
    public final void findConnectedAp(boolean found) {
        search:
        while (!found && !finished) {
        List<AreaApBean> scanResult;
        // Wait until the scan returns at least one AP
        for (scanResult = WiFiUtiles.getInstance().getScanResult(this); scanResult.size() == 0;
                scanResult = WiFiUtiles.getInstance().getScanResult(this)) {
        }
        String currentWifiBSSID = WiFiUtiles.getInstance().getCurrentWifiBSSID(this);
        if (!TextUtils.isEmpty(currentWifiBSSID)) {
            Iterator<AreaApBean> iterator = scanResult.iterator();
            AreaApBean bean;
            String mac;
            do {
                if (!iterator.hasNext()) {
                    continue search;
                }
                bean = iterator.next();
                mac = bean.getMac();
            } while (TextUtils.isEmpty(mac) || !mac.equals(currentWifiBSSID));
            // Set before the message is posted, so the loop ends once it has been posted.
            found = true;
            Message message = new Message();
            message.what = 1009;
            message.obj = bean;
            handler.sendMessage(message);
        }
        }
    }

    /**
     * A coloured view 1 pixel wide and full height. Its params are read after addView because the
     * layout assigns them there.
     */
    public final void addDivider(LinearLayout layout) {
        View view = new View(this);
        view.setBackgroundColor(this.getResources().getColor(R.color.wifi_check_run_channel_bg));
        layout.addView(view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        {
            params.width = 1;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(params);
    }

    /**
     * Equal-width column: zero width with weight 1 makes every item in the row share the width
     * evenly.
     */
    public final void addItem(LinearLayout layout, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(this.getResources().getColor(R.color.table_wifi_text));
        layout.addView(textView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        {
            params.width = 0;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.weight = 1.0F;
            params.gravity = Gravity.CENTER;
        }
        textView.setLayoutParams(params);
    }

    /**
     * Cycles dots after the base text every 2 s until showResult ends the animator. ofInt(0, 4)
     * can deliver 4, so the value is taken modulo the four frames, and 4 shows the empty frame
     * again.
     */
    public final void startAnimation(final String baseString) {
        final String[] points = new String[]{"     ", ".    ", ". .  ", ". . ."};
        stateAnimator = ValueAnimator.ofInt(0, 4).setDuration(2000L);
        stateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        stateAnimator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            TextViewUtil.appendAndShow(new StringBuilder().append(baseString), points[value % points.length], stateText);
        });
        stateAnimator.start();
    }

    /**
     * Loads the fixed page again in a second WebView. webPageReady is cleared first, and
     * SecondWebLoadClient receives the start time to measure the load from.
     */
    public static void startWebLoadTest(WifiCheckRunActivity activity, long startTime) {
        activity.webPageReady = false;
        activity.secondWebView = activity.findViewById(R.id.activity_wifi_check_run_web1);
        ViewUtil.setWebView(activity.secondWebView, false);
        activity.secondWebView.loadUrl("http://www.baidu.com");
        activity.secondWebView.setWebViewClient(new SecondWebLoadClient(activity, startTime));
    }

    /**
     * Interrupts only threads that exist and are still alive. It then removes every queued message
     * and Runnable from the handler. Both finish and onDestroy call it, and a second call finds
     * nothing left to do.
     */
    public final void closeThread() {
        LogUtil.d(" WifiCheckRunActivity", "closeThread: ");
        if (channelThread != null && channelThread.isAlive()) {
            channelThread.interrupt();
        }
        if (speedTestThread != null && speedTestThread.isAlive()) {
            speedTestThread.interrupt();
        }
        if (wifiConnectedThread != null && wifiConnectedThread.isAlive()) {
            wifiConnectedThread.interrupt();
        }
        if (arpThread != null && arpThread.isAlive()) {
            arpThread.interrupt();
        }
        // A null token removes all callbacks and messages, including posted scroll and toast
        // tasks.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Score of the renewed download test (message 1105), kept apart from speedTestScore, the score
     * of the first test, so the two results can be compared.
     */
    public int renewSpeedTestScore;

    /**
     * Drops the current association and reconnects, so that the disconnect and connect events
     * (NetworkStateRecord) measure how long the phone takes to associate. With keepConnected the
     * connection is only refreshed.
     */
    public final void refreshWifiState(boolean keepConnected) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!keepConnected) {
            wifiManager.disconnect();
        }
        wifiManager.reconnect();
    }

    // Accessors used by WifiCheckRunMessageHandler and the wificheck helpers.

    public static boolean isInvalid(WifiCheckRunActivity activity) {
        return activity.finished;
    }

    public static WifiCheckInfo getResultBean(WifiCheckRunActivity activity) {
        return activity.wifiCheckInfo;
    }

    public static int getScore(WifiCheckRunActivity activity) {
        return activity.baseScore;
    }

    public static void setScore(WifiCheckRunActivity activity, int score) {
        activity.baseScore = score;
    }

    public static TextView getNetIpView(WifiCheckRunActivity activity) {
        return activity.netIpText;
    }

    public static TextView getOperatorView(WifiCheckRunActivity activity) {
        return activity.networkOperatorNameText;
    }

    public static ImageView getOperatorHighlightRes(WifiCheckRunActivity activity) {
        return activity.networkOperatorNameMoreImage;
    }

    public static LinearLayout getOperatorTextRes(WifiCheckRunActivity activity) {
        return activity.networkOperatorNameLayout;
    }

    public static LinearLayout getNetInfoLayout(WifiCheckRunActivity activity) {
        return activity.checkBaseLayout;
    }

    public static TextView getSsidView(WifiCheckRunActivity activity) {
        return activity.ssidBaseText;
    }

    public static ImageView getSsidHighlightRes(WifiCheckRunActivity activity) {
        return activity.ssidMoreImage;
    }

    public static LinearLayout getSsidTextRes(WifiCheckRunActivity activity) {
        return activity.ssidLayout;
    }

    public static TextView getBrandView(WifiCheckRunActivity activity) {
        return activity.brandText;
    }

    public static ImageView getBrandHighlightRes(WifiCheckRunActivity activity) {
        return activity.brandMoreImage;
    }

    public static LinearLayout getBrandTextRes(WifiCheckRunActivity activity) {
        return activity.brandLayout;
    }

    public static TextView getUrlView(WifiCheckRunActivity activity) {
        return activity.serverText;
    }

    public static ImageView getUrlHighlightRes(WifiCheckRunActivity activity) {
        return activity.serverMoreImage;
    }

    public static LinearLayout getUrlTextRes(WifiCheckRunActivity activity) {
        return activity.serverLayout;
    }

    public static LinearLayout getUrlLayout(WifiCheckRunActivity activity) {
        return activity.checkDownSpeedLayout;
    }

    public static void fillInfoRow(WifiCheckRunActivity activity, String text, TextView textView,
                                   ImageView image, LinearLayout layout) {
        setTextAndPost(activity, text, textView, image, layout);
    }

    public static void appendLabel(WifiCheckRunActivity activity, String text, LinearLayout layout) {
        addChannelItem(activity, text, layout);
    }

    public static void appendDivider(WifiCheckRunActivity activity, LinearLayout layout) {
        addChannelDivider(activity, layout);
    }

    public static TextView getSignalDbmView(WifiCheckRunActivity activity) {
        return activity.averageSignalText;
    }

    public static TextView getSignalStateView(WifiCheckRunActivity activity) {
        return activity.averageSignalStateText;
    }

    public static void setSignalScore(WifiCheckRunActivity activity, int score) {
        activity.averageSignalScore = score;
    }

    public static LinearLayout getSignalLayout(WifiCheckRunActivity activity) {
        return activity.checkAverageSignalLayout;
    }

    public static LinearLayout getChannelView(WifiCheckRunActivity activity) {
        return activity.channelNumberLayout;
    }

    public static LinearLayout getChannelCountView(WifiCheckRunActivity activity) {
        return activity.interferenceLayout;
    }

    public static TextView getInterferenceView(WifiCheckRunActivity activity) {
        return activity.channelStateText;
    }

    public static void setInterferenceScore(WifiCheckRunActivity activity, int score) {
        activity.channelScore = score;
    }

    public static ValueAnimator getProgressAnimator(WifiCheckRunActivity activity) {
        return activity.stateAnimator;
    }

    public static void startHintAnimation(WifiCheckRunActivity activity, String hint) {
        activity.startAnimation(hint);
    }

    /**
     * Brings the row that a stage has just revealed into view.
     */
    public static void refreshStageDisplay(WifiCheckRunActivity activity) {
        activity.handler.post(new ScrollToBottomTask(activity));
    }

    public static TextView getAssociationView(WifiCheckRunActivity activity) {
        return activity.phoneAssociationText;
    }

    public static LinearLayout getAssociationLayout(WifiCheckRunActivity activity) {
        return activity.checkAssociationLayout;
    }

    public static int getAssociationState(WifiCheckRunActivity activity) {
        return activity.associationFlag;
    }

    public static int getAssociationStage(WifiCheckRunActivity activity) {
        return activity.associationFlag;
    }

    /**
     * Closes the association stage after its timeout, so a late reconnect posts no second result.
     */
    public static void resetAssociation(WifiCheckRunActivity activity) {
        activity.associationFlag = 1;
    }

    public static boolean isPageLoadReported(WifiCheckRunActivity activity) {
        return activity.webLoadStarted;
    }

    public static void markPageLoadReported(WifiCheckRunActivity activity) {
        activity.webLoadStarted = true;
    }

    public static boolean isAssociationReported(WifiCheckRunActivity activity) {
        return activity.webPageReady;
    }

    public static void markAssociationReported(WifiCheckRunActivity activity) {
        activity.webPageReady = true;
    }

    public static void stopFirstPageLoad(WifiCheckRunActivity activity) {
        activity.webView.stopLoading();
    }

    public static void stopSecondPageLoad(WifiCheckRunActivity activity) {
        if (activity.secondWebView != null) {
            activity.secondWebView.stopLoading();
        }
    }

    /**
     * The first page load has been timed; the second load starts with that time as its base.
     */
    public static void startSecondPageLoad(WifiCheckRunActivity activity, long time) {
        startWebLoadTest(activity, time);
    }

    public static TextView getWebView(WifiCheckRunActivity activity) {
        return activity.webAssociationText;
    }

    public static LinearLayout getWebLayout(WifiCheckRunActivity activity) {
        return activity.checkWebAssociationLayout;
    }

    public static void setWebScore(WifiCheckRunActivity activity, int score) {
        activity.webAssociationScore = score;
    }

    public static TextView getDnsView(WifiCheckRunActivity activity) {
        return activity.dnsConnectTimeText;
    }

    public static LinearLayout getDnsLayout(WifiCheckRunActivity activity) {
        return activity.checkDnsConnectLayout;
    }

    public static TextView getGatewayView(WifiCheckRunActivity activity) {
        return activity.gatewayConnectTimeText;
    }

    public static LinearLayout getGatewayLayout(WifiCheckRunActivity activity) {
        return activity.checkGatewayConnectLayout;
    }

    public static void runConnectTest(WifiCheckRunActivity activity, ArrayList<String> lines, boolean isDns, int what) {
        parsePingResult(activity, lines, isDns, what);
    }

    public static TextView getArpView(WifiCheckRunActivity activity) {
        return activity.arpStateText;
    }

    public static LinearLayout getArpLayout(WifiCheckRunActivity activity) {
        return activity.checkArpLayout;
    }

    public static HashMap<String, String> getArpMap(WifiCheckRunActivity activity, String mask) {
        return pingIp(activity, mask);
    }

    public static TextView getLocalIpView(WifiCheckRunActivity activity) {
        return activity.localIpText;
    }

    public static void updateApInfo(WifiCheckRunActivity activity, AreaApBean bean) {
        checkSecurity(activity, bean);
    }

    public static LinearLayout getApLayout(WifiCheckRunActivity activity) {
        return activity.checkSecurityLayout;
    }

    public static int getDownloadScore(WifiCheckRunActivity activity) {
        return activity.speedTestScore;
    }

    public static void setDownloadScore(WifiCheckRunActivity activity, int score) {
        activity.speedTestScore = score;
    }

    public static int getRenewDownloadScore(WifiCheckRunActivity activity) {
        return activity.renewSpeedTestScore;
    }

    public static void setRenewDownloadScore(WifiCheckRunActivity activity, int score) {
        activity.renewSpeedTestScore = score;
    }

    public static TextView getDownSpeedView(WifiCheckRunActivity activity) {
        return activity.downSpeedText;
    }

    public static TextView getUploadSpeedView(WifiCheckRunActivity activity) {
        return activity.uploadSpeedText;
    }

    public static int getUploadState(WifiCheckRunActivity activity) {
        return activity.speedTestState;
    }

    /**
     * Marks the running transfer as done, so its timeout (1101 or 1107) no longer posts -1.
     */
    public static void finishSpeedTest(WifiCheckRunActivity activity) {
        activity.speedTestState = 1;
    }

    public static SpeedTestSocket getSpeedSocket(WifiCheckRunActivity activity) {
        return activity.speedTestSocket;
    }

    public static void uploadSpeedTestStage(WifiCheckRunActivity activity, SpeedTestSocket socket, String url) {
        startUpload(activity, socket, url);
    }

    public static void uploadSpeedTest(WifiCheckRunActivity activity, SpeedTestSocket socket, String url) {
        restartUpload(activity, socket, url);
    }

    public static String getShareDir(WifiCheckRunActivity activity) {
        return activity.pathToBuild;
    }

    public static WifiCheckScrollView getShareView(WifiCheckRunActivity activity) {
        return activity.scrollView;
    }

    public static KProgressHUD getShareDialog(WifiCheckRunActivity activity) {
        return activity.progressHud;
    }

    public static KProgressHUD getLoadingDialog(WifiCheckRunActivity activity) {
        return activity.progressHud;
    }

    // Stage order: net info, signal, channel, connected AP (security), ARP, speed (renewed when the
    // first result scores below 6), association, web load, DNS, gateway, result.

    public static void onNetInfoDone(WifiCheckRunActivity activity) {
        startSignalSampling(activity);
    }

    public static void onSignalDone(WifiCheckRunActivity activity) {
        startChannelCheck(activity);
    }

    public static void onChannelDone(WifiCheckRunActivity activity) {
        new Thread(() -> activity.findConnectedAp(false)).start();
    }

    public static void onApDone(WifiCheckRunActivity activity) {
        startArpCheck(activity);
    }

    public static void onArpDone(WifiCheckRunActivity activity) {
        startServerSpeedTest(activity);
    }

    /**
     * The first speed result scored below 6: the speed test runs again (messages 1105, 1106).
     */
    public static void onSpeedSkipped(WifiCheckRunActivity activity) {
        activity.speedTestState = 0;
        startSpeedTestThread(activity);
    }

    /**
     * Target of message 1099. After the speed stage it starts the association stage: the Wi-Fi
     * connection is refreshed and message 1101 with stage 20 times the stage out after 20 s.
     * After the association stage it starts the web load stage.
     */
    public static void startNextStage(WifiCheckRunActivity activity) {
        if (activity.speedTestFlag == 0) {
            activity.speedTestFlag = 1;
            Message message = new Message();
            message.what = 1101;
            message.obj = 20;
            activity.handler.sendMessageDelayed(message, 20000L);
            startWifiConnectedCheck(activity);
        } else {
            loadWebAssociation(activity);
        }
    }

    public static void onWebDone(WifiCheckRunActivity activity) {
        startDnsPing(activity);
    }

    public static void onDnsDone(WifiCheckRunActivity activity) {
        startGatewayPing(activity);
    }

    public static void onGatewayDone(WifiCheckRunActivity activity) {
        showResult(activity);
    }

    /**
     * Target of message 1108, posted when the check was opened from a problem report: the result
     * is saved as a picture for the report and the screen closes.
     */
    public static void continueCheck(WifiCheckRunActivity activity) {
        shareResult(activity);
    }

    /**
     * Runs the system ping command held in pingCommand. It posts every stdout line, then every
     * stderr line, as one list under pingWhat.
     */
    public final class PingThread extends Thread {
        public Process process;

        @Override
        public final void interrupt() {
            // Destroying the process as well ends a read that is blocked on its output.
            super.interrupt();
            if (process != null) {
                process.destroy();
            }
        }

        @Override
        public final void run() {
            super.run();
            ArrayList<String> pingResult = new ArrayList<>();
            try {
                process = Runtime.getRuntime().exec(pingCommand);
                if (process != null) {
                    BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = stdInput.readLine()) != null) {
                        pingResult.add(line);
                        // The 200 ms pause per line stretches the thread's run time by 0.2 s for
                        // each output line.
                        Thread.sleep(200L);
                    }
                    stdInput.close();
                    BufferedReader stdError = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    while ((line = stdError.readLine()) != null) {
                        pingResult.add(line);
                        Thread.sleep(200L);
                    }
                    stdError.close();
                }
                // The list is posted even when empty, and an empty list is what parsePingResult
                // scores as 1. An IOException or an interruption posts nothing.
                Message msg = new Message();
                msg.what = pingWhat;
                msg.obj = pingResult;
                handler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // The process is destroyed on every path, including after normal completion.
                if (process != null) {
                    process.destroy();
                }
            }
        }
    }
}
