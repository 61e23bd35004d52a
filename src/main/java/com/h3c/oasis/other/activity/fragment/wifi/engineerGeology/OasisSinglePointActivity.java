/*
 * Runs a Wi-Fi diagnostic at one stored project location, or redraws a saved result when the
 * intent carries a history record id. A live run loads the project and location from LitePal and
 * fills the base and device rows in initData. Each checkX method then either starts work off the
 * main thread (a PingThread, a task thread, Rx work or a WebView load) that reports back through
 * handler messages, or sends its own skip code at once so the step sequence can go on. Scores and
 * values collect in fields and in locationTestBean until saveResult totals, advises and persists
 * them.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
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

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestChanelBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestChanelList;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProject;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProjectLocation;
import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckRunChannelListBean;
import com.h3c.oasis.other.activity.fragment.wifi.event.MultiPointHistoryEvent;
import com.h3c.oasis.other.activity.fragment.wifi.view.WaveView;
import com.h3c.oasis.other.activity.fragment.wifi.view.WifiCheckScrollView;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.DomHelper;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.DensityUtil;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.IpCaculate;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;
import com.h3c.oasis.other.utils.wuwei.StringMore;
import com.h3c.oasis.other.utils.wuwei.UDPThread;

import fr.bmartel.speedtest.SpeedTestSocket;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fenbevel.format.TextConcatHelper;
import fenbevel.min_mode.format.TextViewUtil;
import fenbevel.network.NetworkStateRecord;
import fenbevel.shophealth.LogHelper;
import fenbevel.singlepoint.AddDescriptionClickListener;
import fenbevel.singlepoint.ArpCheckTask;
import fenbevel.singlepoint.ChannelScanRunnable;
import fenbevel.singlepoint.ConnectedWifiCheckRunnable;
import fenbevel.singlepoint.DownloadCompleteListener;
import fenbevel.singlepoint.ExitDialogClickListener;
import fenbevel.singlepoint.IpInfoTask;
import fenbevel.singlepoint.ScrollToBottomRunnable;
import fenbevel.singlepoint.ScrollToTopRunnable;
import fenbevel.singlepoint.SinglePointRxWork;
import fenbevel.singlepoint.StageDownloadCompleteListener;
import fenbevel.singlepoint.StageDownloadTestTask;
import fenbevel.singlepoint.StartDownloadTestTask;
import fenbevel.singlepoint.UpperLimitToastRunnable;
import fenbevel.singlepoint.UpperLimitToastRunnable2;
import fenbevel.util.JsonBodyBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * The base OasisActivity drives setup through getContentView and initView. The public fields are
 * reached from the message handler class and the fenbevel.singlepoint tasks through the static
 * accessors below, each taking the activity as its first argument.
 */
public class OasisSinglePointActivity extends OasisActivity<IBasePresenter> {
    /**
     * Built once when the activity object is created, from the external storage root; it is only
     * read back through getCrashDirectory.
     */
    public String crashDirectory = Environment.getExternalStorageDirectory().getPath() + "/crash/";
    /**
     * Raised inside finish so that background tasks polling isFinished can stop reporting once the
     * screen is closing; initListener lowers it again at start-up.
     */
    public boolean finished = false;
    /**
     * True only between the start of a live run in initData and saveResult; while it is true, both
     * the back key and the title back button ask for confirmation instead of leaving.
     */
    public boolean testRunning = false;
    /**
     * Raised when the exit dialog opens, so that the next key event of the same press, or a
     * repeated press, does not open a second dialog on top of it.
     */
    public boolean exitConfirmShown = false;
    /**
     * Used as 0/1 flags rather than booleans: initData resets both to 0, and markGatewayLookupDone
     * and markDnsLookupDone set them to 1 for the helpers that read them.
     */
    public int gatewayLookupDone = 0;
    public int dnsLookupDone = 0;
    /**
     * Guard flags that the mark methods set to true. reloadWebLoadCheck clears webLoadStarted
     * before its second page load, so that the new load's callback can mark it again.
     */
    public boolean netDelayStarted = false;
    public boolean webLoadStarted = false;
    public TextView bssidText;
    public TextView channelStateText;
    public TextView ssidText;
    public TextView ssidBaseText;
    public TextView averageSignalStateText;
    public TextView arpStateText;
    public TextView brandText;
    public TextView stateText;
    public LinearLayout topLayout;
    public WifiCheckScrollView scrollView;
    public TextView webAssociationText;
    public LinearLayout webAssociationLayout;
    public float unusedScale;
    public float unusedOffset;
    public TextView localIpText;
    public TextView serverText;
    public TextView dhcpServerText;
    public TextView gatewayText;
    public LinearLayout resultLayout;
    public WaveView resultWaveView;
    public TextView resultWaveText;
    public TextView akmText;
    public TextView securityText;
    public LinearLayout interferenceLayout;
    public LinearLayout channelNumberLayout;
    public LinearLayout questionLayout;
    public LinearLayout reasonLayout;
    public LinearLayout solutionLayout;
    public LinearLayout solutionContainer;
    public LinearLayout questionContainer;
    public LinearLayout reasonContainer;
    public LinearLayout arpLayout;
    public LinearLayout baiduConnectLayout;
    public LinearLayout dnsConnectLayout;
    public LinearLayout gatewayConnectLayout;
    public RelativeLayout speedLayout;
    public LinearLayout checkBaseLayout;
    public LinearLayout dhcpConnectLayout;
    public LinearLayout downSpeedLayout;
    public LinearLayout netLayout;
    public LinearLayout staLayout;
    public LinearLayout networkLayout;
    public LinearLayout securityLayout;
    public LinearLayout serverLayout;
    public LinearLayout channelLayout;
    public LinearLayout averageSignalLayout;
    public LinearLayout associationLayout;
    public ImageView shareIcon;
    public ImageView averageSignalQuestionIcon;
    public ImageView channelQuestionIcon;
    public TextView phoneModelText;
    public TextView phoneMacText;
    public TextView phoneVendorText;
    public TextView netIpText;
    public TextView networkOperatorText;
    public TextView dnsIpText;
    public ImageView brandMoreIcon;
    public ImageView serverMoreIcon;
    public ImageView ssidMoreIcon;
    public ImageView networkMoreIcon;
    public TextView downSpeedText;
    public TextView uploadSpeedText;
    public TextView dnsConnectTimeText;
    public TextView gatewayConnectTimeText;
    public TextView dhcpConnectTimeText;
    public TextView speedText;
    public TextView averageSignalText;
    public TextView channelText;
    public LinearLayout ssidLayout;
    public LinearLayout brandLayout;
    public TextView baiduPingTimeText;
    public TextView dnsPingLoseRate;
    public TextView dhcpPingLoseRate;
    public TextView gatewayPingLoseRate;
    public TextView baiduPingLoseRate;
    /**
     * Holds per-channel lists of AreaApBean from the channel scan. saveResult reads
     * getWifiCheckChannelList from it whenever the project enables the channel check, so
     * setChannelListBean has to have run by then.
     */
    public WifiCheckRunChannelListBean channelListBean;
    /**
     * Set only in a live run: the location comes from the project_single_point extra, and the
     * project is the first one whose name equals the location's project name.
     */
    public OasisMultiPointTestProjectLocation testProjectLocation;
    public OasisMultiPointTestProject testProject;
    /**
     * The record filled during a live run. saveResult replaces it with the copy read back from the
     * database after saving, so later code works on the stored row and its id.
     */
    public OasisMultiPointTestLocationTestBean locationTestBean;
    /**
     * Per-check marks summed into the final score. Gateway, DNS, DHCP and baiduScore top out at 5
     * and the rest at 10; with every optional check off, saveResult forces full values:
     * 10+10+10+10+10+5+5+10+5+5+10+10 = 100.
     */
    public int channelScore;
    public int webAssociationScore;
    public int dnsScore;
    public int dhcpScore;
    public int gatewayScore;
    public int baiduScore;
    public int speedTestScore;
    public int extraScore;
    public int associationScore;
    public int securityScore;
    public int averageSignalScore;
    public int baseScore;
    public int arpScore;
    /**
     * Row ids passed to the LitePal update calls in saveResult for the project and for the
     * location.
     */
    public long projectId;
    public long locationId;
    public WebView webView;
    public ValueAnimator progressAnimator;
    public KProgressHUD progressHud;
    /**
     * Looked up only in reloadWebLoadCheck, so it stays null until the second page load starts.
     */
    public WebView webView1;
    /**
     * Disposed when the share progress HUD is dismissed, and by onBackPressed; while it is still
     * active, a back press cancels it instead of leaving the screen.
     */
    public Disposable disposable;
    /**
     * Only these tracked threads are interrupted by closeThreads. dnsThread is also reused for the
     * download and stage download tasks, so starting one of those replaces the reference kept
     * here.
     */
    public Thread apThread;
    public Thread dnsThread;
    public Thread encryptionThread;
    public SpeedTestSocket speedTestSocket;
    public Thread arpThread;
    /**
     * Static and read by every PingThread. A check method writes the command and the reply code
     * and then starts the thread, which reads both fields when run executes, not when the thread
     * object is created.
     */
    public static String pingCommand;
    public static int pingResultWhat;

    /**
     * Created with this activity. Every check sends its result or skip code here, so view updates
     * coming from worker threads all pass through the main thread's queue.
     */
    public SinglePointMessageHandler handler = new SinglePointMessageHandler(this);

    /**
     * State the message handler keeps on this screen: stageFlag turns 1 once the running speed
     * test has reported (so its pending timeout does nothing), timeoutFlag turns 1 once a step
     * timed out, webAssociationCount counts the second page loads, and downSpeedScoreRenew holds
     * the mark of the repeated download test.
     */
    public int stageFlag = 0;
    public int timeoutFlag = 0;
    public int webAssociationCount = 0;
    public int downSpeedScoreRenew = 0;

    // Accessors read by SinglePointMessageHandler.
    public static boolean isCheckStopped(OasisSinglePointActivity activity) {
        return activity.finished;
    }

    public static OasisMultiPointTestLocationTestBean getResultBean(OasisSinglePointActivity activity) {
        return activity.locationTestBean;
    }

    public static OasisMultiPointTestProject getCheckBean(OasisSinglePointActivity activity) {
        return activity.testProject;
    }

    public static WifiCheckRunChannelListBean getChannelBean(OasisSinglePointActivity activity) {
        return activity.channelListBean;
    }

    public static void setChannelBean(OasisSinglePointActivity activity, WifiCheckRunChannelListBean bean) {
        activity.channelListBean = bean;
    }

    /**
     * The base mark that initData starts from; the handler takes points off it for unknown values.
     */
    public static int getScore(OasisSinglePointActivity activity) {
        return activity.baseScore;
    }

    public static void setScore(OasisSinglePointActivity activity, int score) {
        activity.baseScore = score;
    }

    public static void setSignalScore(OasisSinglePointActivity activity, int score) {
        activity.averageSignalScore = score;
    }

    public static void setWebLoadScore(OasisSinglePointActivity activity, int score) {
        activity.webAssociationScore = score;
    }

    public static int getDownSpeedScore(OasisSinglePointActivity activity) {
        return activity.speedTestScore;
    }

    public static void setDownSpeedScore(OasisSinglePointActivity activity, int score) {
        activity.speedTestScore = score;
    }

    public static void setDownSpeedScoreRenew(OasisSinglePointActivity activity, int score) {
        activity.downSpeedScoreRenew = score;
    }

    /**
     * The mark of the repeated download test, compared with the first one.
     */
    public static int getDownSpeedScoreRenew(OasisSinglePointActivity activity) {
        return activity.downSpeedScoreRenew;
    }

    public static int getStageFlag(OasisSinglePointActivity activity) {
        return activity.stageFlag;
    }

    /**
     * Called when a speed test has reported, so the timeout posted with it does nothing.
     */
    public static void finishSpeedTest(OasisSinglePointActivity activity) {
        activity.stageFlag = 1;
    }

    public static int getTimeoutFlag(OasisSinglePointActivity activity) {
        return activity.timeoutFlag;
    }

    public static void markTimedOut(OasisSinglePointActivity activity) {
        activity.timeoutFlag = 1;
    }

    public static void recordWebAssociation(OasisSinglePointActivity activity) {
        activity.webAssociationCount++;
    }

    public static int getWebAssociationCount(OasisSinglePointActivity activity) {
        return activity.webAssociationCount;
    }

    /**
     * The first page load has reported its time; the second load measures again and averages.
     */
    public static void setWebLoadValue(OasisSinglePointActivity activity, long time) {
        reloadWebLoadCheck(activity, time);
    }

    /**
     * Drops the pending -1 result that the first page load posted as its timeout.
     */
    public static void cancelWebTimer(OasisSinglePointActivity activity) {
        activity.handler.removeMessages(1005);
    }

    /**
     * The first download result was weak, so the download test runs once more.
     */
    public static void startDnsLookup(OasisSinglePointActivity activity) {
        activity.stageFlag = 0;
        startDownloadTest(activity);
    }

    public static void startAreaCheck(OasisSinglePointActivity activity, ArrayList pingInfo, int what) {
        handlePingResult(activity, pingInfo, what);
    }

    public static void setEncryptionBean(OasisSinglePointActivity activity, AreaApBean apBean) {
        updateSecurityInfo(activity, apBean);
    }

    /**
     * Shows the tip of the next step with the progress animation.
     */
    public static void startHintAnimation(OasisSinglePointActivity activity, String tips) {
        activity.startProgressAnimation(tips);
    }

    /**
     * Ends a step: the row it revealed is scrolled into view.
     */
    public static void postCloseMessage(OasisSinglePointActivity activity) {
        postScrollToBottom(activity);
    }

    /**
     * The last step is done; the handler then finishes the run under code 1004.
     */
    public static void notifyFinishedCheck(OasisSinglePointActivity activity) {
        sendStepMessage(activity);
    }

    public static void finishStage(OasisSinglePointActivity activity) {
        if (activity.progressAnimator != null) {
            activity.progressAnimator.end();
        }
    }

    public static SpeedTestSocket getSocketClient(OasisSinglePointActivity activity) {
        return activity.speedTestSocket;
    }

    /**
     * Fills an info row: with a more icon and a row layout the text becomes expandable, otherwise
     * it is only set. Empty info leaves the row as it was.
     */
    public static void setInfoRow(OasisSinglePointActivity activity, String info, TextView textView, View moreView, View rowView) {
        if (moreView instanceof ImageView && rowView instanceof LinearLayout) {
            activity.showExpandableText(info, textView, (ImageView) moreView, (LinearLayout) rowView);
        } else if (!TextUtils.isEmpty(info)) {
            textView.setText(info);
        }
    }

    public static void setChannelLabel(OasisSinglePointActivity activity, String text, LinearLayout layout) {
        activity.addTextCell(layout, text);
    }

    public static void addChannelSeparator(OasisSinglePointActivity activity, LinearLayout layout) {
        activity.addDivider(layout);
    }

    /**
     * Channel numbers go in the header row and AP counts in the row under it.
     */
    public static LinearLayout getChannelNumberRow(OasisSinglePointActivity activity) {
        return activity.channelNumberLayout;
    }

    public static LinearLayout getApCountRow(OasisSinglePointActivity activity) {
        return activity.interferenceLayout;
    }

    public static TextView getNetworkText(OasisSinglePointActivity activity) {
        return activity.networkOperatorText;
    }

    public static TextView getSsidText(OasisSinglePointActivity activity) {
        return activity.ssidText;
    }

    public static TextView getVendorText(OasisSinglePointActivity activity) {
        return activity.phoneVendorText;
    }

    public static TextView getPhoneModelText(OasisSinglePointActivity activity) {
        return activity.phoneModelText;
    }

    public static TextView getServerLabelText(OasisSinglePointActivity activity) {
        return activity.serverText;
    }

    public static ImageView getServerIconView(OasisSinglePointActivity activity) {
        return activity.serverMoreIcon;
    }

    public static TextView getNetDelayConnectTimeText(OasisSinglePointActivity activity) {
        return activity.baiduPingTimeText;
    }

    public static TextView getNetDelayLoseRateText(OasisSinglePointActivity activity) {
        return activity.baiduPingLoseRate;
    }

    public static LinearLayout getNetDelayLayout(OasisSinglePointActivity activity) {
        return activity.baiduConnectLayout;
    }

    public static TextView getGatewayPingLoseRateText(OasisSinglePointActivity activity) {
        return activity.gatewayPingLoseRate;
    }

    public static LinearLayout getGatewayLayout(OasisSinglePointActivity activity) {
        return activity.gatewayConnectLayout;
    }

    public static TextView getDnsPingLoseRateText(OasisSinglePointActivity activity) {
        return activity.dnsPingLoseRate;
    }

    public static LinearLayout getDnsLayout(OasisSinglePointActivity activity) {
        return activity.dnsConnectLayout;
    }

    public static TextView getDhcpPingLoseRateText(OasisSinglePointActivity activity) {
        return activity.dhcpPingLoseRate;
    }

    public static LinearLayout getDhcpLayout(OasisSinglePointActivity activity) {
        return activity.dhcpConnectLayout;
    }

    public static LinearLayout getEncryptionLayout(OasisSinglePointActivity activity) {
        return activity.securityLayout;
    }

    public static TextView getWebLoadTimeText(OasisSinglePointActivity activity) {
        return activity.webAssociationText;
    }

    public static LinearLayout getWebLoadLayout(OasisSinglePointActivity activity) {
        return activity.webAssociationLayout;
    }

    public static RelativeLayout getSpeedResultLayout(OasisSinglePointActivity activity) {
        return activity.speedLayout;
    }

    /**
     * The whole scrolling report, drawn into the picture that is shared.
     */
    public static WifiCheckScrollView getResultLayout(OasisSinglePointActivity activity) {
        return activity.scrollView;
    }

    // Accessors used by the message handler and the background tasks.
    public static void postScrollToBottom(OasisSinglePointActivity activity) {
        // Posts the scroll instead of running it, so that a call from a worker thread still
        // touches the scroll view on the main thread.
        activity.handler.post(new ScrollToBottomRunnable(activity));
    }

    public static TextView getLocalIpText(OasisSinglePointActivity activity) {
        return activity.localIpText;
    }

    public static ValueAnimator getProgressAnimator(OasisSinglePointActivity activity) {
        return activity.progressAnimator;
    }

    public static void setAssociationScoreFull(OasisSinglePointActivity activity) {
        // Sets the full association mark of 10; saveResult treats only 0 and 7 as values that call
        // for advice.
        activity.associationScore = 10;
    }

    public static boolean isNetDelayStarted(OasisSinglePointActivity activity) {
        return activity.netDelayStarted;
    }

    public static void markNetDelayStarted(OasisSinglePointActivity activity) {
        activity.netDelayStarted = true;
    }

    public static boolean isWebLoadStarted(OasisSinglePointActivity activity) {
        return activity.webLoadStarted;
    }

    public static void markWebLoadStarted(OasisSinglePointActivity activity) {
        activity.webLoadStarted = true;
    }

    public static TextView getWebAssociationText(OasisSinglePointActivity activity) {
        return activity.webAssociationText;
    }

    public static LinearLayout getWebAssociationLayout(OasisSinglePointActivity activity) {
        return activity.webAssociationLayout;
    }

    public static TextView getDnsConnectTimeText(OasisSinglePointActivity activity) {
        return activity.dnsConnectTimeText;
    }

    public static TextView getDnsPingLoseRate(OasisSinglePointActivity activity) {
        return activity.dnsPingLoseRate;
    }

    public static LinearLayout getDnsConnectLayout(OasisSinglePointActivity activity) {
        return activity.dnsConnectLayout;
    }

    public static TextView getGatewayConnectTimeText(OasisSinglePointActivity activity) {
        return activity.gatewayConnectTimeText;
    }

    public static TextView getGatewayPingLoseRate(OasisSinglePointActivity activity) {
        return activity.gatewayPingLoseRate;
    }

    public static LinearLayout getGatewayConnectLayout(OasisSinglePointActivity activity) {
        return activity.gatewayConnectLayout;
    }

    public static TextView getDhcpConnectTimeText(OasisSinglePointActivity activity) {
        return activity.dhcpConnectTimeText;
    }

    public static TextView getDhcpPingLoseRate(OasisSinglePointActivity activity) {
        return activity.dhcpPingLoseRate;
    }

    public static LinearLayout getDhcpConnectLayout(OasisSinglePointActivity activity) {
        return activity.dhcpConnectLayout;
    }

    public static TextView getBaiduPingTimeText(OasisSinglePointActivity activity) {
        return activity.baiduPingTimeText;
    }

    public static TextView getBaiduPingLoseRate(OasisSinglePointActivity activity) {
        return activity.baiduPingLoseRate;
    }

    public static LinearLayout getBaiduConnectLayout(OasisSinglePointActivity activity) {
        return activity.baiduConnectLayout;
    }

    public static boolean isFinished(OasisSinglePointActivity activity) {
        return activity.finished;
    }

    public static OasisMultiPointTestProject getTestProject(OasisSinglePointActivity activity) {
        return activity.testProject;
    }

    public static int getSpeedTestScore(OasisSinglePointActivity activity) {
        return activity.speedTestScore;
    }

    public static int getBaseScore(OasisSinglePointActivity activity) {
        return activity.baseScore;
    }

    public static TextView getDownSpeedText(OasisSinglePointActivity activity) {
        return activity.downSpeedText;
    }

    public static TextView getNetIpText(OasisSinglePointActivity activity) {
        return activity.netIpText;
    }

    public static TextView getUploadSpeedText(OasisSinglePointActivity activity) {
        return activity.uploadSpeedText;
    }

    public static OasisMultiPointTestLocationTestBean getLocationTestBean(OasisSinglePointActivity activity) {
        return activity.locationTestBean;
    }

    /**
     * The thread is kept in dnsThread so that closeThreads can interrupt the download test; the
     * server label is filled before the task starts.
     */
    public static void startDownloadTest(OasisSinglePointActivity activity) {
        activity.serverText.setText("h3c");
        activity.dnsThread = new Thread(new StartDownloadTestTask(activity));
        activity.dnsThread.start();
    }

    public static TextView getNetworkOperatorText(OasisSinglePointActivity activity) {
        return activity.networkOperatorText;
    }

    public static LinearLayout getDownSpeedLayout(OasisSinglePointActivity activity) {
        return activity.downSpeedLayout;
    }

    public static LinearLayout getCheckBaseLayout(OasisSinglePointActivity activity) {
        return activity.checkBaseLayout;
    }

    public static TextView getServerText(OasisSinglePointActivity activity) {
        return activity.serverText;
    }

    public static ImageView getNetworkMoreIcon(OasisSinglePointActivity activity) {
        return activity.networkMoreIcon;
    }

    public static ImageView getServerMoreIcon(OasisSinglePointActivity activity) {
        return activity.serverMoreIcon;
    }

    public static LinearLayout getNetworkLayout(OasisSinglePointActivity activity) {
        return activity.networkLayout;
    }

    public static LinearLayout getServerLayout(OasisSinglePointActivity activity) {
        return activity.serverLayout;
    }

    public static TextView getSsidBaseText(OasisSinglePointActivity activity) {
        return activity.ssidBaseText;
    }

    public static void sendStepMessage(OasisSinglePointActivity activity) {
        // A new Message is built on every call because a message already sitting in the queue
        // cannot be sent a second time; the handler receives step code 1004.
        Message message = new Message();
        message.what = 1004;
        activity.handler.sendMessage(message);
    }

    public static ImageView getSsidMoreIcon(OasisSinglePointActivity activity) {
        return activity.ssidMoreIcon;
    }

    public static int getExtraScore(OasisSinglePointActivity activity) {
        return activity.extraScore;
    }

    public static LinearLayout getSsidLayout(OasisSinglePointActivity activity) {
        return activity.ssidLayout;
    }

    public static int getDnsLookupDone(OasisSinglePointActivity activity) {
        return activity.dnsLookupDone;
    }

    public static TextView getBrandText(OasisSinglePointActivity activity) {
        return activity.brandText;
    }

    public static void markDnsLookupDone(OasisSinglePointActivity activity) {
        // Stored as 1 rather than true; getDnsLookupDone hands the int back to callers.
        activity.dnsLookupDone = 1;
    }

    public static ImageView getBrandMoreIcon(OasisSinglePointActivity activity) {
        return activity.brandMoreIcon;
    }

    public static SpeedTestSocket getSpeedTestSocket(OasisSinglePointActivity activity) {
        return activity.speedTestSocket;
    }

    public static LinearLayout getBrandLayout(OasisSinglePointActivity activity) {
        return activity.brandLayout;
    }

    public static TextView getBssidText(OasisSinglePointActivity activity) {
        return activity.bssidText;
    }

    public static LinearLayout getSecurityLayout(OasisSinglePointActivity activity) {
        return activity.securityLayout;
    }

    public static TextView getAverageSignalText(OasisSinglePointActivity activity) {
        return activity.averageSignalText;
    }

    public static TextView getAverageSignalStateText(OasisSinglePointActivity activity) {
        return activity.averageSignalStateText;
    }

    public static TextView getArpStateText(OasisSinglePointActivity activity) {
        return activity.arpStateText;
    }

    public static LinearLayout getAverageSignalLayout(OasisSinglePointActivity activity) {
        return activity.averageSignalLayout;
    }

    public static LinearLayout getArpLayout(OasisSinglePointActivity activity) {
        return activity.arpLayout;
    }

    public static WifiCheckRunChannelListBean getChannelListBean(OasisSinglePointActivity activity) {
        return activity.channelListBean;
    }

    public static LinearLayout getChannelNumberLayout(OasisSinglePointActivity activity) {
        return activity.channelNumberLayout;
    }

    public static String getCrashDirectory(OasisSinglePointActivity activity) {
        return activity.crashDirectory;
    }

    public static LinearLayout getInterferenceLayout(OasisSinglePointActivity activity) {
        return activity.interferenceLayout;
    }

    public static WifiCheckScrollView getScrollView(OasisSinglePointActivity activity) {
        return activity.scrollView;
    }

    public static TextView getChannelStateText(OasisSinglePointActivity activity) {
        return activity.channelStateText;
    }

    public static int getGatewayLookupDone(OasisSinglePointActivity activity) {
        return activity.gatewayLookupDone;
    }

    public static LinearLayout getChannelLayout(OasisSinglePointActivity activity) {
        return activity.channelLayout;
    }

    public static void markGatewayLookupDone(OasisSinglePointActivity activity) {
        activity.gatewayLookupDone = 1;
    }

    public static KProgressHUD getProgressHud(OasisSinglePointActivity activity) {
        return activity.progressHud;
    }

    public static TextView getPhoneMacText(OasisSinglePointActivity activity) {
        return activity.phoneMacText;
    }

    public static void setBaseScore(OasisSinglePointActivity activity, int score) {
        // Lets a helper overwrite the base mark that initData built by taking one point off for
        // each unknown device value.
        activity.baseScore = score;
    }

    public static void setAverageSignalScore(OasisSinglePointActivity activity, int score) {
        activity.averageSignalScore = score;
    }

    public static void setChannelScore(OasisSinglePointActivity activity, int score) {
        activity.channelScore = score;
    }

    public static void setWebAssociationScore(OasisSinglePointActivity activity, int score) {
        activity.webAssociationScore = score;
    }

    public static void setSpeedTestScore(OasisSinglePointActivity activity, int score) {
        activity.speedTestScore = score;
    }

    public static void setExtraScore(OasisSinglePointActivity activity, int score) {
        activity.extraScore = score;
    }

    public static void setArpScore(OasisSinglePointActivity activity, int score) {
        activity.arpScore = score;
    }

    public static void showExpandableTextFor(OasisSinglePointActivity activity, String info, TextView textView,
            ImageView moreIcon, LinearLayout layout) {
        activity.showExpandableText(info, textView, moreIcon, layout);
    }

    public static void setChannelListBean(OasisSinglePointActivity activity, WifiCheckRunChannelListBean bean) {
        activity.channelListBean = bean;
    }

    public static void addTextCellTo(OasisSinglePointActivity activity, String text, LinearLayout layout) {
        // The argument order here is text then layout, while addTextCell itself takes the layout
        // first.
        activity.addTextCell(layout, text);
    }

    public static void addDividerTo(OasisSinglePointActivity activity, LinearLayout layout) {
        activity.addDivider(layout);
    }

    public static void startProgressAnimationFor(OasisSinglePointActivity activity, String tips) {
        activity.startProgressAnimation(tips);
    }

    public static void setSpeedTestSocket(OasisSinglePointActivity activity, SpeedTestSocket socket) {
        activity.speedTestSocket = socket;
    }

    public static void startStageUploadTest(OasisSinglePointActivity activity, SpeedTestSocket socket, String uri) {
        // Calls SpeedTestSocket.startUploadRepeat to upload 5242880 bytes (5 × 1024 × 1024) over
        // and over during a 15000 ms window, with progress every 100 ms; the stage listener gets
        // the same socket instance.
        socket.startUploadRepeat(uri, 15000, 100, 5242880, new StageDownloadCompleteListener(activity, socket));
    }

    public static void startUploadTest(OasisSinglePointActivity activity, SpeedTestSocket socket, String uri) {
        // Uses the same upload size, window and report period as startStageUploadTest, but sends
        // completion to DownloadCompleteListener instead of the stage listener.
        socket.startUploadRepeat(uri, 15000, 100, 5242880, new DownloadCompleteListener(activity, socket));
    }

    /**
     * Runs the shell ping in pingCommand as a child process. It collects standard output and then
     * standard error line by line, and sends the whole list to the handler under the code in
     * pingResultWhat at the moment run executes.
     */
    public final class PingThread extends Thread {
        /**
         * The running ping process, kept in a field so that interrupt, called from another thread,
         * can destroy it.
         */
        public Process p;

        @Override
        public final void interrupt() {
            // An interrupt alone does not end a thread blocked in readLine on the process stream,
            // so the process is destroyed as well; that closes its output and makes the pending
            // read return or fail.
            super.interrupt();
            if (p != null) {
                p.destroy();
            }
        }

        @Override
        public final void run() {
            super.run();
            ArrayList<String> output = new ArrayList<String>();
            try {
                // The single-string exec splits the command on whitespace, so the address placed
                // in pingCommand must not contain spaces.
                if ((p = Runtime.getRuntime().exec(pingCommand)) != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null){
                        output.add(line);
                        // Each line is followed by a 200 ms pause. An interrupt during the pause
                        // throws InterruptedException, which ends the thread without sending any
                        // result.
                        Thread.sleep(200);
                    }
                    reader.close();
                    // Standard error is read only after standard output has closed, so error text
                    // comes after the normal lines in the list. For an unknown host it can be the
                    // only line, a case handlePingResult checks for.
                    reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
                    while ((line = reader.readLine()) != null){
                        output.add(line);
                        Thread.sleep(200);
                    }
                    reader.close();
                }
                // The message is sent even when nothing was read, so the handler then gets an
                // empty list. An IOException from exec or from reading skips the send entirely.
                Message message = new Message();
                message.what = pingResultWhat;
                message.obj = output;
                handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Destroying the process again in finally ensures the child is gone on every exit
                // path, the exception paths included.
                if (p != null) {
                    p.destroy();
                }
            }
        }
    }

    /**
     * Maps a ping code to its score field: 1007 to the gateway, 1006 to DNS, 1108 to DHCP and 1110
     * to baiduScore. Any other code changes nothing, so every score keeps its previous value.
     */
    public final void setScoreByWhat(int pingResultWhat, int resultScore) {
        switch (pingResultWhat) {
            case 1007:
                gatewayScore = resultScore;
                break;
            case 1006:
                dnsScore = resultScore;
                break;
            case 1108:
                dhcpScore = resultScore;
                break;
            case 1110:
                baiduScore = resultScore;
                break;
        }
    }

    /**
     * Turns the collected ping lines into a score for the given code, plus a message carrying
     * "time" (the average round trip or a negative marker) and "loseRate". Scores: 1 for no
     * output; 2 for an unknown host or an unreadable summary; 3 for more than 3% loss or an
     * average of 80 ms or more; 5 otherwise.
     */
    public static void handlePingResult(OasisSinglePointActivity activity, ArrayList pingInfo, int what) {
        // Defaults used when parsing stops early: a time of "-1" and a reported loss of "0%".
        String lossStr = "-1";
        int lossRate = 0;
        // A null or empty list, such as PingThread sends when the process printed nothing, gives
        // score 1 and time "-1".
        if (pingInfo == null || pingInfo.size() <= 0) {
            activity.setScoreByWhat(what, 1);
        } else {
            String time = (String) pingInfo.get(pingInfo.size() - 1);
            // A single line containing "unknown" counts as a failed name lookup. It gives score 2
            // and the time marker "-2", kept apart from the "-1" of the other failures.
            if (pingInfo.size() == 1 && time.contains("unknown")) {
                LogUtil.d("SinglePointActivity", "ping addr: " + time);
                activity.setScoreByWhat(what, 2);
                lossStr = "-2";
            } else {
                // The last line is the round-trip summary. For "rtt min/avg/max/mdev =
                // 10.1/20.5/30.2/4.1 ms" the split gives seven parts, and index 4 is "20.5", the
                // average.
                String[] timeStrs = time.split("/");

                // Fewer than five parts means there is no usable summary line, for example when
                // every packet was lost; the score is 2 and time stays "-1".
                if (timeStrs.length < 5) {
                    for (int i = 0; i < timeStrs.length; i++) {
                        LogUtil.d("SinglePointActivity", "ping dns: " + timeStrs.length + "   " + timeStrs[i]);
                    }
                    activity.setScoreByWhat(what, 2);
                    lossStr = "-1";
                } else {
                    lossStr = timeStrs[4];
                    // The loss line is the one before the summary, so at least three lines are
                    // needed. With two or fewer lines no score is set here, and the field keeps
                    // whatever it held before.
                    if (pingInfo.size() > 2) {
                        String lossLine = (String) pingInfo.get(pingInfo.size() - 2);
                        LogUtil.d("SinglePointActivity", "pingResult lossLine: " + lossLine);
                        // For "20 packets transmitted, 20 received, 0% packet loss, time 3800ms",
                        // the first split leaves "20 packets transmitted, 20 received, 0"; the
                        // last comma field " 0" trims to the integer 0.
                        String[] lossStrs = lossLine.split("% packet loss");
                        if (lossStrs.length > 1) {
                            String[] lossStrs2 = lossStrs[0].split(",");
                            LogUtil.d("SinglePointActivity", "pingResult lossStr[0]: " + lossStrs[0]);
                            String loss = lossStrs2[lossStrs2.length - 1];
                            LogHelper.logMessage("pingResult loss: ", loss, "SinglePointActivity");
                            // Preset to 100 so that a loss figure that fails to parse counts as
                            // heavy loss and leads to score 3.
                            lossRate = 100;
                            try {
                                lossRate = Integer.parseInt(loss.trim());
                            } catch (Exception ignore){}
                            LogUtil.d("SinglePointActivity", "lossRate: " + lossRate);
                            // Loss above 3% decides before latency does. At 3% or less the average
                            // decides: 20.5 ms scores 5, and 95.0 ms scores 3.
                            if (lossRate > 3) {
                                activity.setScoreByWhat(what, 3);
                            } else {
                                if (Float.parseFloat(timeStrs[4]) < 80) {
                                    activity.setScoreByWhat(what, 5);
                                } else {
                                    activity.setScoreByWhat(what, 3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sent on every path, so the handler always gets exactly one message per parsed ping. It
        // is sent under the code passed in, not under the PingThread code.
        Message message = new Message();
        message.what = what;
        Bundle bundle = new Bundle();
        bundle.putString("time", lossStr);
        bundle.putString("loseRate", lossRate + "%");
        message.setData(bundle);

        activity.handler.sendMessage(message);
    }

    /**
     * Reads the current DNS server and pings it when the project's DNS flag is "1". With no
     * address it stores an empty DNS value, sets dnsScore to 0 and reports code 1006 at once with
     * time "-1". Otherwise the ping reply comes later under code 1102.
     */
    public static void checkDns(OasisSinglePointActivity activity) {
        if (activity.testProject.getIsDnsCheck().equals("1")) {
            String dns = WiFiUtiles.getInstance().getCurrentDns(activity);

            Message message = new Message();
            message.what = 1006;
            if (TextUtils.isEmpty(dns)) {
                activity.dnsIpText.setText(activity.getString(R.string.unable_to_obtain));
                activity.locationTestBean.setDNS("");
                activity.dnsScore = 0;
                Bundle bundle = new Bundle();
                bundle.putString("time", "-1");
                message.setData(bundle);
                activity.handler.sendMessage(message);
            } else {
                activity.locationTestBean.setDNS(dns);
                activity.dnsIpText.setText(dns);
                // Sends 20 echo requests of 100 data bytes, 0.2 s apart, and waits at most 1 s for
                // each reply, so one run takes about 4 s plus the final wait.
                pingCommand = "ping -i 0.2 -W 1 -c 20 -s 100 " + dns;
                // Has to be written before start, because PingThread reads this static code only
                // when it runs.
                pingResultWhat = 1102;
                PingThread pingThread = activity.new PingThread();
                pingThread.start();
            }
        } else {
            // A disabled check still sends 1006, with no bundle, so the handler moves on; it
            // therefore has to cope with a missing "time" value.
            Message message = new Message();
            message.what = 1006;
            activity.handler.sendMessage(message);
        }
    }

    /**
     * Follows the same pattern as checkDns for the default gateway, with the ping reply under
     * 1103. An empty gateway stores GWPing -1.0, the value the history view shows as a failed
     * ping.
     */
    public static void checkGateway(OasisSinglePointActivity activity) {
        if (activity.testProject.getIsGateWayCheck().equals("1")) {
            String gateway = WiFiUtiles.getInstance().getCurrentGateway(activity);
            Message message = new Message();
            message.what = 1007;
            // The gateway IP is stored before the display branch, so the record holds an empty
            // string rather than null when no gateway was found.
            if (TextUtils.isEmpty(gateway)) {
                activity.locationTestBean.setGWIP("");
            } else {
                activity.locationTestBean.setGWIP(gateway);
            }
            if (TextUtils.isEmpty(gateway)) {
                activity.gatewayText.setText(activity.getString(R.string.unable_to_obtain));
                Bundle bundle = new Bundle();
                bundle.putString("time", "-1");
                message.setData(bundle);

                activity.gatewayScore = 0;
                activity.handler.sendMessage(message);
                activity.locationTestBean.setGWPing(-1.0);
            } else {
                activity.gatewayText.setText(gateway);
                pingCommand = "ping -i 0.2 -W 1 -c 20 -s 100 " + gateway;
                pingResultWhat = 1103;
                PingThread pingThread = activity.new PingThread();
                pingThread.start();
            }
        } else {
            Message message = new Message();
            message.what = 1007;
            activity.handler.sendMessage(message);
        }
    }

    /**
     * Follows the same pattern for the DHCP server, with the ping reply under 1109. An empty
     * address stores DhcpPing -1.0, which the history view shows as a failure.
     */
    public static void checkDhcp(OasisSinglePointActivity activity) {
        if (activity.testProject.getIsDhcpCheck().equals("1")) {
            String dhcpService = WiFiUtiles.getInstance().getCurrentDhcpServer(activity);
            Message message = new Message();
            message.what = 1108;
            if (TextUtils.isEmpty(dhcpService)) {
                activity.locationTestBean.setDhcpServer("");
                activity.dhcpServerText.setText(activity.getString(R.string.unable_to_obtain));
                Bundle bundle = new Bundle();
                bundle.putString("time", "-1");
                message.setData(bundle);
                activity.dhcpScore = 0;
                activity.handler.sendMessage(message);
                activity.locationTestBean.setDhcpPing(-1.0);
            } else {
                activity.dhcpServerText.setText(dhcpService);
                activity.locationTestBean.setDhcpServer(dhcpService);
                pingCommand = "ping -i 0.2 -W 1 -c 20 -s 100 " + dhcpService;
                pingResultWhat = 1109;
                PingThread pingThread = activity.new PingThread();
                pingThread.start();
            }
        } else {
            Message message = new Message();
            message.what = 1108;
            activity.handler.sendMessage(message);
        }
    }

    public static void checkArp(OasisSinglePointActivity activity) {

        // ArpCheckTask runs on arpThread only when the flag is "1" and the SDK level is at most
        // Android 9 (P). Every other case sends code 1010 at once, and saveResult and the history
        // view apply the same level test.
        if (activity.testProject.getIsArpCheck().equals("1") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // 当大于安卓9时，不支持扫描所有网段
            activity.arpThread = new Thread(new ArpCheckTask(activity));
            activity.arpThread.start();
        } else {
            Message message = new Message();
            message.what = 1010;
            activity.handler.sendMessage(message);
        }
    }


    /**
     * Starts ConnectedWifiCheckRunnable on encryptionThread. The skip path sends code 1009 with no
     * object, whereas scanForCurrentBssid sends 1009 carrying the matched AreaApBean.
     */
    public static void checkEncryption(OasisSinglePointActivity activity) {
        if (activity.testProject.getIsEncryptionCheck().equals("1")) {
            activity.encryptionThread = new Thread(new ConnectedWifiCheckRunnable(activity));
            activity.encryptionThread.start();
        } else {
            Message message = new Message();
            message.what = 1009;
            activity.handler.sendMessage(message);
        }
    }


    /**
     * Hands SinglePointRxWork to RxUtiles.startRx. With the flag off, code 1003 is sent so the
     * step sequence continues.
     */
    public static void checkChannel(OasisSinglePointActivity activity) {
        if (activity.testProject.getIsChannelCheck().equals("1")) {
            RxUtiles.startRx(new SinglePointRxWork(activity));
        } else {
            Message message = new Message();
            message.what = 1003;
            activity.handler.sendMessage(message);
        }
    }

    /**
     * A back press during a live run shows the confirmation instead of leaving. Returning false
     * without calling super keeps this event away from the default back handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // One press delivers both a down and an up event here. exitConfirmShown stops the second
        // from stacking another dialog, and later events fall through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && testRunning && !exitConfirmShown) {
            exitConfirmShown = true;
            DialogManager.showConfirmDialog(OasisSinglePointActivity.this, getString(R.string.detecting_in_progress_sure_to_exit));
            DialogManager.getInstance().setOnButtonClickListener(new ExitDialogClickListener(this));
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * super.finish runs first, then finished is raised for the helper threads. closeThreads then
     * empties the handler queue, so step messages already queued do not update a closing screen.
     */
    @Override
    public void finish() {
        super.finish();
        finished = true;
        closeThreads();
    }

    /**
     * Runs the stage download test on dnsThread. The server label is filled first because its text
     * is copied into the record as the test server; skipping sends 1104.
     */
    public static void checkStageDownSpeed(OasisSinglePointActivity activity) {
        if (activity.testProject.getIsNetDetectionCheck().equals("1")) {
            LogUtil.d("SinglePointActivity", "checkStageDownSpeed: CHECK_OPEN");
            activity.serverText.setText("h3c");
            activity.locationTestBean.setTestServer(activity.serverText.getText().toString());
            activity.dnsThread = new Thread(new StageDownloadTestTask(activity));
            activity.dnsThread.start();
        } else {
            Message message = new Message();
            message.what = 1104;
            activity.handler.sendMessage(message);
        }

    }

    /**
     * Emits 50 ticks 100 ms apart (0 to 4.9 s) on a new thread and delivers them on the main
     * thread to RadioCheckObserver, which keeps the same radios list across ticks. Skipping sends
     * 1002.
     */
    public static void checkRadio(OasisSinglePointActivity activity) {
        if (activity.testProject.getIsRadioCheck().equals("1")) {
            ArrayList radios = new ArrayList<>();
            Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                    .take(50)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RadioCheckObserver(activity, radios));
        } else {
            Message message = new Message();
            message.what = 1002;
            activity.handler.sendMessage(message);
        }
    }

    /**
     * Pings a fixed public host with the same options as the DNS ping, with the reply under 1111.
     * Code 1110, which setScoreByWhat maps to baiduScore, is what gets sent when the check is off.
     */
    public static void checkNetDelay(OasisSinglePointActivity activity) {
        if (activity.testProject.getIsNetDelayCheck().equals("1")) {
            Message message = new Message();
            message.what = 1110;
            pingCommand = "ping -i 0.2 -W 1 -c 20 -s 100 www.baidu.com";
            pingResultWhat = 1111;
            PingThread pingThread = activity.new PingThread();
            pingThread.start();
        } else {
            Message message = new Message();
            message.what = 1110;
            activity.handler.sendMessage(message);
        }
    }

    /**
     * Loads the page in the first WebView. loadUrl returns at once and page callbacks arrive later
     * on the main thread, so the SinglePointWebViewClient set just after is in place when they come. Skipping
     * sends 1005.
     */
    public static void checkWebLoad(OasisSinglePointActivity activity) {
        if (activity.testProject.getIsWebLoadCheck().equals("1")) {
            ViewUtil.setWebView(activity.webView, false);
            activity.webView.loadUrl("http://www.baidu.com");
            activity.webView.setWebViewClient(new SinglePointWebViewClient(activity));
        } else {
            Message message = new Message();
            message.what = 1005;
            activity.handler.sendMessage(message);
        }
    }

    /**
     * Repeats the page load in the second WebView and passes the given time to the AssociationWebViewClient.
     * webLoadStarted is cleared first so the new load can be marked again; skipping sends 10052.
     */
    public static void reloadWebLoadCheck(OasisSinglePointActivity activity, long time) {
        activity.webLoadStarted = false;
        if (activity.testProject.getIsWebLoadCheck().equals("1")) {
            activity.webView1 = (WebView) activity.findViewById(R.id.activity_wifi_check_run_web1);
            ViewUtil.setWebView(activity.webView1, false);
            activity.webView1.loadUrl("http://www.baidu.com");
            activity.webView1.setWebViewClient(new AssociationWebViewClient(activity, time));
        } else {
            Message message = new Message();
            message.what = 10052;
            activity.handler.sendMessage(message);
        }
    }

    /**
     * Derives band, channel and bandwidth for the connected AP, then starts ChannelScanRunnable on
     * apThread with the channel and BSSID. Channels above 13 count as 5 GHz: channel 6 gives "2.4"
     * and RI 1, channel 36 gives "5" and RI 2.
     */
    public static void updateChannelInfo(OasisSinglePointActivity activity, AreaApBean apBean) {
        WiFiUtiles utiles = WiFiUtiles.getInstance();
        WifiInfo wifiInfo = utiles.getCurrentWifiInfo(activity);
        int frequency = wifiInfo.getFrequency();
        int ch = WiFiUtiles.getChannelByFrequency(frequency);
        String rate;
        if (ch > 13) {
            rate = "5";
        } else {
            rate = "2.4";
        }
        activity.locationTestBean.setCH(ch);
        String bandwidth = "";
        // apBean may be null, in which case the bandwidth stays empty and the label ends right
        // after the channel text. Codes 0 to 4 map to 20, 40, 80, 160 and 80+80 MHz; any other
        // code also leaves it empty.
        if (apBean != null) {
            int channelWidth = apBean.getChannelWidth();
            if (channelWidth == 0) {
                bandwidth = "20Mhz";
            } else if (channelWidth == 1) {
                bandwidth = "40Mhz";
            } else if (channelWidth == 2) {
                bandwidth = "80Mhz";
            } else if (channelWidth == 3) {
                bandwidth = "160Mhz";
            } else if (channelWidth == 4) {
                bandwidth = "80Mhz+80Mhz";
            }
        }
        activity.channelText.setText(activity.getString(R.string.single_point_currently) + rate + "GHz " + ch + activity.getString(R.string.single_point_channel) + bandwidth);

        String strBSSID = wifiInfo.getBSSID();
        if (rate.equals("2.4")) {
            activity.locationTestBean.setRI(1);
        } else {
            activity.locationTestBean.setRI(2);
        }
        activity.locationTestBean.setFequency(rate);
        activity.locationTestBean.setBandwidth(bandwidth);
        // Adds 3 to the count of items that produced a result; saveResult divides this count by
        // the detection total to get the pass rate.
        activity.locationTestBean.setDetectionItem(activity.locationTestBean.getDetectionItem() + 3);

        int chc = ch;
        LogUtil.d("SinglePointActivity", "ap bssid: " + strBSSID);
        activity.apThread = new Thread(new ChannelScanRunnable(activity, chc, strBSSID));
        activity.apThread.start();
    }

    /**
     * Sorts the AP capability string into a security label with a score and an AKM label, then
     * copies both labels into the record. apBean must be non-null, since getCapabilities is called
     * on it straight away.
     */
    public static void updateSecurityInfo(OasisSinglePointActivity activity, AreaApBean apBean) {
        String capabilities = apBean.getCapabilities().toUpperCase();
        // An empty string or exactly "[ESS]" means no encryption: both labels show the open text
        // and securityScore is 0.
        if (TextUtils.isEmpty(capabilities) || capabilities.equals("[ESS]")) {
            activity.akmText.setText(activity.getString(R.string.open_services));
            activity.securityText.setText(activity.getString(R.string.open_services));
            activity.securityScore = 0;
        } else {
            // WPA2 is tested inside the WPA branch because any string containing "WPA2" also
            // contains "WPA". For example, "[WPA2-PSK-CCMP][ESS]" gives WPA2 with 10, and
            // "[WPA-PSK-TKIP][ESS]" gives WPA with 7.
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

            // The specific forms are tested before plain PSK and EAP for the same reason: "FT_PSK"
            // and "PSK_SHA256" both contain "PSK".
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
        }
        // The record copies the text of the views, so the stored labels always match what is on
        // screen.
        activity.locationTestBean.setAkm(activity.akmText.getText().toString());
        activity.locationTestBean.setSecIe(activity.securityText.getText().toString());
    }

    /**
     * Animates trailing dots after the tips text in stateText. ofInt(0, 4) over 2000 ms yields
     * values 0 to 4, and 4 modulo 4 picks the blank entry again, so the dots cycle blank, one,
     * two, three. It repeats until saveResult ends it.
     */
    public final void startProgressAnimation(final String tips) {
        final String[] result = new String[]{"     ", ".    ", ". .  ", ". . ."};
        progressAnimator = ValueAnimator.ofInt(0, result.length).setDuration(2000);
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                TextViewUtil.appendAndShow(new StringBuilder().append(tips), result[value % result.length], stateText);
            }
        });
        progressAnimator.start();
    }

    public void addLayout(LinearLayout layout, String text) {
        // Inflated without a parent, so the item gets default layout params when addView adds it.
        View view = LayoutInflater.from(OasisSinglePointActivity.this).inflate(R.layout.item_wifi_check_result, null);
        TextView textView = (TextView) view.findViewById(R.id.item_wifi_check_result_text);
        textView.setText(text);
        layout.addView(view);
    }

    /**
     * Sets the text, then lets StringMore attach the expand behaviour to the more icon and layout.
     * Empty info returns before touching the view, which keeps its previous text.
     */
    public final void showExpandableText(final String info, final TextView ssidTextView, final ImageView moreIcon, final LinearLayout SSIDLayout) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        ssidTextView.setText(info);
        // Posted so that StringMore runs after the new text has been applied and laid out, when
        // the text view has a size to measure against.
        ssidTextView.post(new Runnable() {
            @Override
            public void run() {
                new StringMore(OasisSinglePointActivity.this, info, ssidTextView, moreIcon, SSIDLayout).show();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_single_point_layout;
    }

    /**
     * Binds every view first, because initListener and initData both dereference these fields. The
     * EventBus registration below is balanced by the unregister in onDestroy.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.activity_title_title)).setText(getString(R.string.wifi_wifi_check));
        scrollView = (WifiCheckScrollView) findViewById(R.id.activity_wifi_check_run_scroll);
        topLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_top_layout);
        RelativeLayout topRootLayout = (RelativeLayout) findViewById(R.id.activity_wifi_check_run_top_root_layout);
        ssidText = (TextView) findViewById(R.id.activity_wifi_check_run_ssid);
        ssidBaseText = (TextView) findViewById(R.id.activity_wifi_check_ssid_base);
        bssidText = (TextView) findViewById(R.id.activity_wifi_check_run_bssid);
        brandText = (TextView) findViewById(R.id.activity_wifi_check_brand);
        stateText = (TextView) findViewById(R.id.activity_wifi_check_run_state);
        localIpText = (TextView) findViewById(R.id.activity_wifi_check_run_local_ip);
        phoneVendorText = (TextView) findViewById(R.id.activity_wifi_check_run_phone_vendor);
        phoneMacText = (TextView) findViewById(R.id.activity_wifi_check_run_phone_mac);
        staLayout = (LinearLayout) findViewById(R.id.activity_single_point_sta_layout);
        speedText = (TextView) findViewById(R.id.activity_wifi_check_run_speed);
        speedLayout = (RelativeLayout) findViewById(R.id.activity_wifi_check_run_speed_layout);
        netLayout = (LinearLayout) findViewById(R.id.activity_single_point_net_layout);

        averageSignalStateText = (TextView) findViewById(R.id.activity_wifi_check_run_average_signal_state);
        netIpText = (TextView) findViewById(R.id.activity_wifi_check_run_net_ip);
        networkOperatorText = (TextView) findViewById(R.id.activity_wifi_check_run_network_operator_name);
        phoneModelText = (TextView) findViewById(R.id.activity_wifi_check_run_phone);
        checkBaseLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_check_base);
        averageSignalLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_check_average_signal);
        channelLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_check_channel_layout);
        associationLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_check_association_layout);
        webAssociationLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_check_web_association_layout);
        baiduConnectLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_ping_baidu_connect);
        dnsConnectLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_check_dns_connect);
        gatewayConnectLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_check_gateway_connect);
        dhcpConnectLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_check_dhcp_server_connect);
        downSpeedLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_check_down_speed);
        securityLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_check_security);
        arpLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_check_arp);
        resultLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_result);
        resultWaveView = (WaveView) findViewById(R.id.activity_wifi_check_run_result_wave);
        resultWaveText = (TextView) findViewById(R.id.activity_wifi_check_run_result_wave_text);

        averageSignalText = (TextView) findViewById(R.id.activity_wifi_check_run_average_signal);
        channelText = (TextView) findViewById(R.id.activity_wifi_check_run_check_channel);
        interferenceLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_check_interference_recycler);
        channelNumberLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_check_channel_number);
        TextView phoneNameText = (TextView) findViewById(R.id.activity_wifi_check_run_phone_name);
        TextView phoneAssociation = (TextView) findViewById(R.id.activity_wifi_check_run_phone_association);
        webAssociationText = (TextView) findViewById(R.id.activity_wifi_check_run_web_association);
        webView = (WebView) findViewById(R.id.activity_wifi_check_run_web);
        dnsIpText = (TextView) findViewById(R.id.activity_wifi_check_run_dns_ip);
        dnsConnectTimeText = (TextView) findViewById(R.id.activity_wifi_check_run_dns_connect_time);
        gatewayText = (TextView) findViewById(R.id.activity_wifi_check_run_gateway);
        dhcpServerText = (TextView) findViewById(R.id.activity_wifi_check_run_check_dhcp_server);
        gatewayConnectTimeText = (TextView) findViewById(R.id.activity_wifi_check_run_gateway_connect_time);
        dhcpConnectTimeText = (TextView) findViewById(R.id.activity_wifi_check_run_check_dhcp_server_connect_time);
        downSpeedText = (TextView) findViewById(R.id.activity_wifi_check_run_down_speed);
        uploadSpeedText = (TextView) findViewById(R.id.activity_wifi_check_run_upload_speed);
        akmText = (TextView) findViewById(R.id.activity_wifi_check_run_akm);
        shareIcon = (ImageView) findViewById(R.id.activity_title_right_im);
        arpStateText = (TextView) findViewById(R.id.activity_wifi_check_run_check_arp_state);
        averageSignalQuestionIcon = (ImageView) findViewById(R.id.activity_wifi_check_run_check_average_signal_question);
        channelQuestionIcon = (ImageView) findViewById(R.id.activity_wifi_check_run_check_channel_question);
        shareIcon.setImageResource(R.mipmap.icon_share);
        securityText = (TextView) findViewById(R.id.activity_wifi_check_run_security);
        questionLayout = (LinearLayout) findViewById(R.id.wifi_check_question);
        reasonLayout = (LinearLayout) findViewById(R.id.wifi_check_reason);
        solutionLayout = (LinearLayout) findViewById(R.id.wifi_check_solution);
        solutionContainer = (LinearLayout) findViewById(R.id.wifi_check_solution_layout);
        questionContainer = (LinearLayout) findViewById(R.id.wifi_check_question_layout);
        reasonContainer = (LinearLayout) findViewById(R.id.wifi_check_reason_layout);
        baiduPingTimeText = (TextView) findViewById(R.id.activity_wifi_check_run_ping_baidu_time);

        serverText = (TextView) findViewById(R.id.activity_wifi_check_server);
        channelStateText = (TextView) findViewById(R.id.activity_wifi_check_run_check_channel_state);

        EventBus.getDefault().register(this);
        testRunning = false;

        ssidMoreIcon = (ImageView) findViewById(R.id.activity_wifi_check_ssid_more);
        brandMoreIcon = (ImageView) findViewById(R.id.activity_wifi_check_brand_more);
        networkMoreIcon = (ImageView) findViewById(R.id.activity_wifi_check_run_network_operator_name_more);
        serverMoreIcon = (ImageView) findViewById(R.id.activity_wifi_check_server_more);

        networkLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_run_network_operator_name_layout);
        ssidLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_ssid_layout);
        brandLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_brand_layout);
        serverLayout = (LinearLayout) findViewById(R.id.activity_wifi_check_server_layout);
        dnsPingLoseRate = (TextView) findViewById(R.id.activity_wifi_check_run_dns_ping_lose_rate);
        dhcpPingLoseRate = (TextView) findViewById(R.id.activity_wifi_check_run_dhcp_ping_lose_rate);
        gatewayPingLoseRate = (TextView) findViewById(R.id.activity_wifi_check_run_gateway_ping_lose_rate);
        baiduPingLoseRate = (TextView) findViewById(R.id.activity_wifi_check_run_baidu_ping_lose_rate);

        // Order matters: the listeners need the bound views, and initData starts the checks that
        // write into them.
        initListener();
        initData();
    }

    /**
     * Chooses the mode from the multi_point_test_history extra: 0 starts a live run, and any other
     * value is the id of a stored record to redraw.
     */
    public void initData() {

        gatewayLookupDone = 0;
        dnsLookupDone = 0;

        Intent intent = getIntent();
        long id = intent.getLongExtra("multi_point_test_history", 0);
        if (id == 0) {

            locationId = intent.getLongExtra("project_single_point", 0);
            // The location decides the project by name, and that project's flags decide which
            // checks run here and later in the handler steps.
            testProjectLocation = LitePal.find(OasisMultiPointTestProjectLocation.class, locationId);
            testProject = LitePal.where("projectname = ? ", testProjectLocation.getProjectName()).findFirst(OasisMultiPointTestProject.class);
            projectId = testProject.getId();
            locationTestBean = new OasisMultiPointTestLocationTestBean();
            testRunning = true;

            startProgressAnimation(getString(R.string.please_dont_walk));

            // Timestamp with milliseconds. saveResult later finds the saved record again by
            // matching this TIME value, so it serves as the lookup key.
            @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
            locationTestBean.setTIME(df.format(new Date()));

            WiFiUtiles utiles = WiFiUtiles.getInstance();
            String ssid = utiles.getCurrentWifiSSID(this);
            // An empty SSID is shown and stored as the hidden-network label.
            if (TextUtils.isEmpty(ssid)) {
                ssidText.setText(getString(R.string.hidden_ssid));
                locationTestBean.setSSID(getString(R.string.hidden_ssid));
                ssidBaseText.setText(getString(R.string.hidden_ssid));
            } else {
                ssidText.setText(ssid);
                locationTestBean.setSSID(ssid);
                ssidBaseText.setText(ssid);
            }

            // The base mark starts at 10 and loses 1 for each of an unknown link speed, an unknown
            // MAC and an unknown local IP; a device reporting neither MAC nor IP ends with 8.
            baseScore = 10;
            String strBSSID = utiles.getCurrentWifiBSSID(this);
            bssidText.setText(strBSSID);
            locationTestBean.setBSSID(strBSSID);
            brandText.setText(ResourceUtils.getBrand(this, strBSSID));
            locationTestBean.setVendor(ResourceUtils.getBrand(this, strBSSID));

            WifiInfo wifiInfo = utiles.getCurrentWifiInfo(this);
            int frequency = wifiInfo.getFrequency();
            int ch = WiFiUtiles.getChannelByFrequency(frequency);
            if (ch > 13) {
                locationTestBean.setRI(2);
            } else {
                locationTestBean.setRI(1);
            }
            if (testProject.getIsRadioCheck().equals("1")) {
                String linkSpeed = utiles.getLinkSpeed(this);
                if (TextUtils.isEmpty(linkSpeed)) {
                    speedText.setText(getString(R.string.single_point_unknown));
                    baseScore--;
                    locationTestBean.setRate(-1);
                } else {
                    speedText.setText(linkSpeed);
                    // "72 Mbps" becomes 72 once the unit is removed and the rest trimmed.
                    locationTestBean.setRate(Integer.parseInt(linkSpeed.replace("Mbps", "").trim()));
                    // Each value obtained adds one to the detection item count behind the pass
                    // rate; unknown values add nothing.
                    locationTestBean.setDetectionItem(locationTestBean.getDetectionItem() + 1);
                }
                speedLayout.setVisibility(View.VISIBLE);
            } else {
                speedLayout.setVisibility(View.GONE);
            }

            if (testProject.getIsStaCheck().equals("1")) {
                staLayout.setVisibility(View.VISIBLE);
                phoneModelText.setText(Build.MODEL);
                locationTestBean.setStaModelNum(Build.MODEL);
                locationTestBean.setDetectionItem(locationTestBean.getDetectionItem() + 1);

                String macAddress = null;
                try {
                    macAddress = WiFiUtiles.getMacAddress();
                } catch (SocketException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(macAddress)) {
                    baseScore--;
                    phoneMacText.setText(getString(R.string.single_point_unknown));
                    locationTestBean.setStaMAC(getString(R.string.single_point_unknown));
                } else {
                    phoneMacText.setText(macAddress.toLowerCase());
                    locationTestBean.setDetectionItem(locationTestBean.getDetectionItem() + 1);
                    locationTestBean.setStaMAC(macAddress.toLowerCase());
                }
                phoneVendorText.setText(Build.BRAND);
                locationTestBean.setStaVendor(Build.BRAND);
                locationTestBean.setDetectionItem(locationTestBean.getDetectionItem() + 1);
                String currentIp = WiFiUtiles.getInstance().getLocalIp(this);
                if (TextUtils.isEmpty(currentIp)) {
                    localIpText.setText(getString(R.string.single_point_unknown));
                    baseScore--;
                    locationTestBean.setLocalIP(getString(R.string.single_point_unknown));
                } else {
                    localIpText.setText(currentIp);
                    locationTestBean.setLocalIP(currentIp);
                    locationTestBean.setDetectionItem(locationTestBean.getDetectionItem() + 1);
                }

            } else {
                staLayout.setVisibility(View.GONE);
            }


            // With the net check on, IpInfoTask fills netInfo on its own thread and reports back.
            // Otherwise code 1001 is sent directly so the sequence continues.
            if (testProject.getIsNetCheck().equals("1")) {
                ArrayList netInfo = new ArrayList<>();
                Thread netIpTask;
                netIpTask = new Thread(new IpInfoTask(this, netInfo));
                netIpTask.start();
            } else {
                netLayout.setVisibility(View.GONE);
                Message message = new Message();
                message.what = 1001;
                handler.sendMessage(message);
            }
            // The share and help icons stay hidden during a live run; saveResult shows them when
            // it ends.
            shareIcon.setVisibility(View.GONE);
            averageSignalQuestionIcon.setVisibility(View.GONE);
            channelQuestionIcon.setVisibility(View.GONE);
            Server server = DomHelper.queryXML(this).get(0);
        } else {
            // History mode measures nothing. Every section is drawn from the stored record and the
            // flags saved on it, not from the current project's flags.
            testRunning = false;
            OasisMultiPointTestLocationTestBean testLocationTestBean = LitePal.find(OasisMultiPointTestLocationTestBean.class, id);
            stateText.setText(getString(R.string.detection_completed));
            resultWaveText.setText(testLocationTestBean.getScore() + getString(R.string.dialog_min));
            // The mark is stored as text, so it is parsed back to an int for the wave view.
            resultWaveView.setProgress(Integer.parseInt(testLocationTestBean.getWaveProgress()));
            checkBaseLayout.setVisibility(View.VISIBLE);
            ssidText.setText(testLocationTestBean.getSSID());
            showExpandableText(testLocationTestBean.getSSID(), ssidBaseText, ssidMoreIcon, ssidLayout);
            bssidText.setText(testLocationTestBean.getBSSID());
            showExpandableText(testLocationTestBean.getVendor(), brandText, brandMoreIcon, brandLayout);

            if (testLocationTestBean.getIsStaCheck().equals("1")) {
                phoneModelText.setText(testLocationTestBean.getStaModelNum());
                localIpText.setText(testLocationTestBean.getLocalIP());
                phoneVendorText.setText(testLocationTestBean.getStaVendor());
                phoneMacText.setText(testLocationTestBean.getStaMAC());
            } else {
                staLayout.setVisibility(View.GONE);
            }

            if (testLocationTestBean.getIsRadioCheck().equals("1")) {
                averageSignalLayout.setVisibility(View.VISIBLE);
                speedLayout.setVisibility(View.VISIBLE);
                speedText.setText(testLocationTestBean.getRate() + "Mbps");
                averageSignalText.setText(testLocationTestBean.getAveSignal() + "dBm");
                averageSignalStateText.setText(testLocationTestBean.getAverageSignalState());
            } else {
                speedLayout.setVisibility(View.GONE);
                averageSignalLayout.setVisibility(View.GONE);
            }

            if (testLocationTestBean.getIsChannelCheck().equals("1")) {
                channelLayout.setVisibility(View.VISIBLE);
                channelText.setText(getString(R.string.single_point_currently) + testLocationTestBean.getFequency() + "GHz " + testLocationTestBean.getCH() + getString(R.string.single_point_channel) + testLocationTestBean.getBandwidth());
                channelStateText.setText(testLocationTestBean.getCheckChannelState());


                // Channel lists are found through the record's id, held in the foreign key column
                // that LitePal names after the owning class.
                List<OasisMultiPointTestChanelList> chanelLists = LitePal.where("oasismultipointtestlocationtestbean_id = ?", testLocationTestBean.getId() + "").find(OasisMultiPointTestChanelList.class);
                int ch = testLocationTestBean.getCH();
                // Header cells follow the stored channel's band: 1 to 13 for 2.4 GHz; 36 to 64 in
                // steps of 4 (8 cells, 7 dividers); otherwise 149 to 165 in steps of 4 (5 cells, 4
                // dividers). Dividers go only between cells.
                if (ch < 14) {
                    for (int i = 1; i < 14; i++) {
                        addTextCell(channelNumberLayout, TextConcatHelper.concat(i, ""));
                        if (i < 13) {
                            addDivider(channelNumberLayout);
                        }
                    }
                } else if (35 < ch && ch < 65) {
                    for (int i = 36; i < 65; i += 4) {
                        addTextCell(channelNumberLayout, TextConcatHelper.concat(i, ""));
                        if (i < 61) {
                            addDivider(channelNumberLayout);
                        }
                    }
                } else {
                    for (int i = 149; i < 166; i += 4) {
                        addTextCell(channelNumberLayout, TextConcatHelper.concat(i, ""));
                        if (i < 162) {
                            addDivider(channelNumberLayout);
                        }
                    }
                }
                LogUtil.d("SinglePointActivity", "showSqlHistory: " + chanelLists.size());
                // One cell per stored channel list, showing how many APs were saved under it.
                // saveResult wrote the lists in the same channel order as this header.
                for (int i = 0; i < chanelLists.size(); i++) {
                    List<OasisMultiPointTestChanelBean> chanelBeans = LitePal.where("oasismultipointtestchanellist_id = ?", chanelLists.get(i).getId() + "").find(OasisMultiPointTestChanelBean.class);
                    addTextCell(interferenceLayout, "" + chanelBeans.size());
                    if (i < chanelLists.size() - 1) {
                        addDivider(interferenceLayout);
                    }
                }
            } else {
                channelLayout.setVisibility(View.GONE);
            }

            if (testLocationTestBean.getIsGateWayCheck().equals("1")) {
                gatewayConnectLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(testLocationTestBean.getGWIP())) {
                    gatewayText.setText(getString(R.string.single_point_unknown));
                } else {
                    gatewayText.setText(testLocationTestBean.getGWIP());
                }
                // -1.0 is the failure value written by checkGateway. Loss text is shown only for a
                // ping that worked, and shows "0%" when the stored text is empty.
                if (testLocationTestBean.getGWPing() == -1.0) {
                    gatewayConnectTimeText.setText(getString(R.string.single_point_fail));
                } else {
                    gatewayConnectTimeText.setText(testLocationTestBean.getGWPing() + "ms");
                    if (TextUtils.isEmpty(testLocationTestBean.getGWPingLose())) {
                        gatewayPingLoseRate.setText("0%");
                    } else {
                        gatewayPingLoseRate.setText(testLocationTestBean.getGWPingLose());
                    }
                }
            } else {
                gatewayConnectLayout.setVisibility(View.GONE);
            }

            if (testLocationTestBean.getIsDnsCheck().equals("1")) {
                dnsConnectLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(testLocationTestBean.getDNS())) {
                    dnsIpText.setText(getString(R.string.single_point_unknown));
                } else {
                    dnsIpText.setText(testLocationTestBean.getDNS());
                }
                if (testLocationTestBean.getDnsPing() == -1.0) {
                    dnsConnectTimeText.setText(getString(R.string.single_point_fail));
                } else {
                    dnsConnectTimeText.setText(testLocationTestBean.getDnsPing() + "ms");
                    if (TextUtils.isEmpty(testLocationTestBean.getDnsPingLose())) {
                        dnsPingLoseRate.setText("0%");
                    } else {
                        dnsPingLoseRate.setText(testLocationTestBean.getDnsPingLose());
                    }
                }
            } else {
                dnsConnectLayout.setVisibility(View.GONE);
            }

            if (testLocationTestBean.getIsDhcpCheck().equals("1")) {
                dhcpConnectLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(testLocationTestBean.getDhcpServer())) {
                    dhcpServerText.setText(getString(R.string.single_point_unknown));
                } else {
                    dhcpServerText.setText(testLocationTestBean.getDhcpServer());
                }
                if (testLocationTestBean.getDhcpPing() == -1.0) {
                    dhcpConnectTimeText.setText(getString(R.string.single_point_fail));
                } else {
                    dhcpConnectTimeText.setText(testLocationTestBean.getDhcpPing() + "ms");
                    if (TextUtils.isEmpty(testLocationTestBean.getDhcpPingLose())) {
                        dhcpPingLoseRate.setText("0%");
                    } else {
                        dhcpPingLoseRate.setText(testLocationTestBean.getDhcpPingLose());
                    }
                }
            } else {
                dhcpConnectLayout.setVisibility(View.GONE);
            }

            if (testLocationTestBean.getIsWebLoadCheck().equals("1")) {
                webAssociationLayout.setVisibility(View.VISIBLE);
                if (testLocationTestBean.getWebLoad() == -1.0) {
                    webAssociationText.setText(getString(R.string.failed_to_load));
                } else {
                    webAssociationText.setText(testLocationTestBean.getWebLoad() + "ms");
                }
            } else {
                webAssociationLayout.setVisibility(View.GONE);
            }

            if (testLocationTestBean.getIsNetDetectionCheck().equals("1")) {
                downSpeedLayout.setVisibility(View.VISIBLE);
                showExpandableText(testLocationTestBean.getTestServer(), serverText, serverMoreIcon, serverLayout);
                // "-1" is the stored failure text for a measured speed.
                if (testLocationTestBean.getDownSpeed().equals("-1")) {
                    downSpeedText.setText(getString(R.string.single_point_fail));
                } else {
                    downSpeedText.setText(testLocationTestBean.getDownSpeed() + "Mbps");
                }
                if (testLocationTestBean.getUploadSpeed().equals("-1")) {
                    uploadSpeedText.setText(getString(R.string.single_point_fail));
                } else {
                    uploadSpeedText.setText(testLocationTestBean.getUploadSpeed() + "Mbps");
                }
            } else {
                downSpeedLayout.setVisibility(View.GONE);
            }

            associationLayout.setVisibility(View.GONE);

            // Uses the same SDK level test as the live ARP check, so on newer systems the row
            // stays hidden even when the record says ARP was on.
            if (testLocationTestBean.getIsArpCheck().equals("1") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                arpLayout.setVisibility(View.VISIBLE);
                // Only an ArpTest value of 1 reads as safe; every other value shows the risk text.
                arpStateText.setText(testLocationTestBean.getArpTest() == 1 ? getString(R.string.oasis_wifi_check_arp_state_safe) : getString(R.string.oasis_wifi_check_arp_being_risk));
            } else {
                // 当大于安卓9时，不支持扫描所有网段
                arpLayout.setVisibility(View.GONE);
            }

            if (testLocationTestBean.getIsEncryptionCheck().equals("1")) {
                securityLayout.setVisibility(View.VISIBLE);
                akmText.setText(testLocationTestBean.getAkm());
                securityText.setText(testLocationTestBean.getSecIe());
            } else {
                securityLayout.setVisibility(View.GONE);
            }

            if (testLocationTestBean.getIsNetDelayCheck().equals("1")) {
                baiduConnectLayout.setVisibility(View.VISIBLE);
                // A NetPing of -1 or lower counts as failed and shows the failure text instead of
                // a time.
                if (testLocationTestBean.getNetPing() > -1) {
                    baiduPingTimeText.setText(testLocationTestBean.getNetPing() + "ms");
                    if (TextUtils.isEmpty(testLocationTestBean.getNetPingLose())) {
                        baiduPingLoseRate.setText("0%");
                    } else {
                        baiduPingLoseRate.setText(testLocationTestBean.getNetPingLose());
                    }
                } else {
                    baiduPingTimeText.setText(getString(R.string.single_point_fail));
                }
            } else {
                baiduConnectLayout.setVisibility(View.GONE);
            }

            if (testLocationTestBean.getIsNetCheck().equals("1")) {
                netLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(testLocationTestBean.getNetIP())) {
                    netIpText.setText(getString(R.string.single_point_unknown));
                } else {
                    netIpText.setText(testLocationTestBean.getNetIP());
                }
                if (TextUtils.isEmpty(testLocationTestBean.getNetwork())) {
                    showExpandableText(getString(R.string.single_point_unknown), networkOperatorText, networkMoreIcon, networkLayout);
                } else {
                    showExpandableText(testLocationTestBean.getNetwork(), networkOperatorText, networkMoreIcon, networkLayout);
                }
            } else {
                netLayout.setVisibility(View.GONE);
            }

            // Each advice block gets a card only when its text is non-empty; saveResult uses the
            // same rule for a live run.
            resultLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(testLocationTestBean.getQuestion())) {
                questionContainer.setVisibility(LinearLayout.VISIBLE);
                addLayout(questionLayout, testLocationTestBean.getQuestion());
            } else {
                questionContainer.setVisibility(LinearLayout.GONE);
            }
            if (!TextUtils.isEmpty(testLocationTestBean.getSolution())) {
                addLayout(solutionLayout, testLocationTestBean.getSolution());
                solutionContainer.setVisibility(LinearLayout.VISIBLE);
            } else {
                solutionContainer.setVisibility(LinearLayout.GONE);
            }
            if (!TextUtils.isEmpty(testLocationTestBean.getReason())) {
                addLayout(reasonLayout, testLocationTestBean.getReason());
                reasonContainer.setVisibility(LinearLayout.VISIBLE);
            } else {
                reasonContainer.setVisibility(LinearLayout.GONE);
            }
            shareIcon.setVisibility(View.VISIBLE);
            averageSignalQuestionIcon.setVisibility(View.VISIBLE);
            channelQuestionIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The view is added before its params are read, because a LinearLayout gives a child default
     * LinearLayout.LayoutParams inside addView; before that, getLayoutParams returns null. The
     * result is a 1 px line spanning the row height.
     */
    public final void addDivider(LinearLayout layout) {
        View view = new View(this);
        view.setBackgroundColor(getResources().getColor(R.color.wifi_check_run_channel_bg));
        layout.addView(view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = 1;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Width 0 with weight 1 makes every cell take an equal share; 13 cells each get a thirteenth
     * of the space the dividers leave. The params are read after addView for the same reason as in
     * addDivider.
     */
    public final void addTextCell(LinearLayout layout, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.table_wifi_text));
        layout.addView(textView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Wires the dialogs, the title back and share buttons, and the collapsing header; initView
     * calls it after all views are bound.
     */
    @SuppressLint("SetTextI18n")
    public void initListener() {
        finished = false;
        ssidMoreIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                final Dialog dialog = new AlertDialog.Builder(OasisSinglePointActivity.this).create();
                dialog.show();
                View view = View.inflate(OasisSinglePointActivity.this, R.layout.dialog_ssid_show, null);
                TextView dialogSSID = (TextView) view.findViewById(R.id.dialog_ssid);
                dialogSSID.setText(ssidText.getText());
                dialog.getWindow().setContentView(view);
            }
        });

        // Opens the signal help dialog with three prompt texts taken from resources on each click.
        averageSignalQuestionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info1 = getResources().getString(R.string.oasis_wifi_check_signal_prompt1);
                String info2 = getResources().getString(R.string.oasis_wifi_check_signal_prompt2);
                String info3 = getResources().getString(R.string.oasis_wifi_check_signal_prompt3);
                DialogManager.showCommitDialog(OasisSinglePointActivity.this, info1, info2, info3);
            }
        });

        channelQuestionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.showChanelHelpDialog(OasisSinglePointActivity.this);
            }
        });

        findViewById(R.id.activity_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During a live run the title back button goes through the same confirmation as
                // the back key; otherwise it finishes directly.
                if (testRunning) {
                    exitConfirmShown = true;
                    DialogManager.showConfirmDialog(OasisSinglePointActivity.this, getString(R.string.detecting_in_progress_sure_to_exit));
                    DialogManager.getInstance().setOnButtonClickListener(new ExitDialogClickListener(OasisSinglePointActivity.this));
                } else {
                    finish();
                }
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The HUD can be cancelled. Dismissing it by any path disposes the current
                // disposable, and the report step itself is started by code 1100 after 300 ms.
                progressHud = KProgressHUD.create(OasisSinglePointActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel(getString(R.string.building))
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .setCancellable(true)
                        .show();
                progressHud.setOnDismiss(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        RxUtiles.clear(disposable);
                    }
                });
                // The 300 ms delay lets the HUD appear before the handler starts building the
                // report.
                handler.sendEmptyMessageDelayed(1100, 300);
            }
        });
        // Pixel sizes for the header when fully open and fully collapsed. The "end" margins apply
        // when the header is fully open and the "start" margins when it is fully collapsed.
        float startMarginTop = DensityUtil.dip2px(this, 10);
        float endMarginTop = DensityUtil.dip2px(this, 15);
        float startHeight = DensityUtil.dip2px(this, 175);
        float endHeight = DensityUtil.dip2px(this, 60);
        float startMarginTop1 = DensityUtil.dip2px(this, 5);
        float endMarginTop1 = DensityUtil.dip2px(this, 20);
        float startMarginTop2 = DensityUtil.dip2px(this, 0);
        float endMarginTop2 = DensityUtil.dip2px(this, 10);
        // The params objects are read once here and changed in place on every scroll event.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
        final ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) ssidText.getLayoutParams();
        final ViewGroup.MarginLayoutParams paramsTitle = (ViewGroup.MarginLayoutParams) stateText.getLayoutParams();

        scrollView.setOnScrollListener(new WifiCheckScrollView.OnScrollListener() {
            @Override
            public synchronized void onScroll(int scrollY, float moveY) {
                // The header shrinks by the scroll distance from 175 dp and stops at 60 dp. The
                // three margins move linearly with the same fraction, f = (height − 60 dp) / 115
                // dp.
                float childHeight = startHeight - moveY;
                if (childHeight < endHeight) {
                    childHeight = endHeight;
                }

                // Example at density 1 with moveY 57.5: height 117.5 and f = 0.5. Header margins
                // become 10 + 0.5 × 5 = 12.5 → 12, SSID margin 5 + 0.5 × 15 = 12.5 → 12, state
                // margin 0 + 0.5 × 10 = 5.
                float scale = (childHeight - endHeight) * (endMarginTop - startMarginTop) / (startHeight - endHeight) + startMarginTop;
                layoutParams1.topMargin = (int) ((endMarginTop1 - startMarginTop1) * (childHeight - endHeight) / (startHeight - endHeight) + startMarginTop1);
                paramsTitle.topMargin = (int) ((endMarginTop2 - startMarginTop2) * (childHeight - endHeight) / (startHeight - endHeight) + startMarginTop2);
                layoutParams.topMargin = (int) scale;
                layoutParams.bottomMargin = (int) scale;
                layoutParams.height = (int) childHeight;
                // The changed params are set back on each view so that it requests a new layout.
                topLayout.setLayoutParams(layoutParams);
                ssidText.setLayoutParams(layoutParams1);
                stateText.setLayoutParams(paramsTitle);

            }
        });
    }

    /**
     * Interrupts each tracked thread that is still alive, then drops every queued message and
     * runnable of the handler, so results already queued are not shown.
     */
    public final void closeThreads() {
        LogUtil.d("SinglePointActivity", "closeThread: ");
        if (apThread != null && apThread.isAlive()) {
            apThread.interrupt();
        }
        if (dnsThread != null && dnsThread.isAlive()) {
            dnsThread.interrupt();
        }
        if (encryptionThread != null && encryptionThread.isAlive()) {
            encryptionThread.interrupt();
        }

        if (arpThread != null && arpThread.isAlive()) {
            arpThread.interrupt();
        }

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // A back press while the report is being built closes the HUD. If the disposable is still
        // running, it is disposed and the press ends there, so the activity stays open.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeThreads();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // The screen is kept on only while the activity is in front: onResume adds the flag and
        // onPause clears it.
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkStateRecord record) {
    }

    /**
     * Ends a live run. The first check that calls for advice, in the fixed order below, sets the
     * question, solution and reason, and isAlreadyPrompted blocks later ones. Disabled checks get
     * full marks, and the sum becomes the shown and stored score. It uses progressAnimator,
     * testProject and locationTestBean, so it applies only to a live run.
     */
    @SuppressLint("SetTextI18n")
    public static void saveResult(OasisSinglePointActivity activity) {
        activity.testRunning = false;
        // progressAnimator is non-null only after startProgressAnimation, which initData calls for
        // a live run.
        activity.progressAnimator.end();
        activity.stateText.setText(activity.getString(R.string.detection_completed));

        boolean isAlreadyPrompted = false;
        String recommendSolution = "";
        String recommendQuestion = "";
        String reasonQuestion = "";

        //获取各项测试的分数

        //网关测试

        if (activity.testProject.getIsGateWayCheck().equals("1")) {
            // Gateway has the highest priority. A 0 (no address found) or a 1 or 2 (no output, or
            // no usable summary) sets advice; a 3 gives none here.
            if (activity.gatewayScore == 0) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_gateway_question_1);
                recommendSolution = activity.getResources().getString(R.string.oasis_wifi_check_dns_solution_1);
                isAlreadyPrompted = true;
            }

            if (!isAlreadyPrompted
                    && (activity.gatewayScore == 1 || activity.gatewayScore == 2)) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_gateway_question_3);
                recommendSolution = activity.getResources().getString(R.string.oasis_wifi_check_dns_solution_1);
                isAlreadyPrompted = true;
            }
        } else {
            // A disabled check gets its full 5 points so that it does not lower the total.
            activity.gatewayScore = 5;
        }

        //dns测试
        if (activity.testProject.getIsDnsCheck().equals("1")) {
            // DNS advice applies only if the gateway step set none, and it follows the same 0,
            // then 1 or 2, split.
            if (!isAlreadyPrompted && activity.dnsScore == 0) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_dns_question_1);
                recommendSolution = activity.getResources().getString(R.string.oasis_wifi_check_dns_solution_1);
                isAlreadyPrompted = true;
            }

            if (!isAlreadyPrompted && (activity.dnsScore == 1 || activity.dnsScore == 2)) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_dns_question_3);
                recommendSolution = activity.getResources().getString(R.string.oasis_wifi_check_dns_solution_1);
                isAlreadyPrompted = true;
            }
        } else {
            activity.dnsScore = 5;
        }

        //DHCP测试

        if (activity.testProject.getIsDhcpCheck().equals("1")) {
            // DHCP advice follows the same pattern and comes after gateway and DNS in priority.
            if (!isAlreadyPrompted && activity.dhcpScore == 0) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_dhcp_question_1);
                recommendSolution = activity.getResources().getString(R.string.oasis_wifi_check_dns_solution_1);
                isAlreadyPrompted = true;
            }

            if (!isAlreadyPrompted && (activity.dhcpScore == 1 || activity.dhcpScore == 2)) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_dhcp_question_2);
                recommendSolution = activity.getResources().getString(R.string.oasis_wifi_check_dns_solution_1);
                isAlreadyPrompted = true;
            }
        } else {
            activity.dhcpScore = 5;
        }

        // 网络延迟测试
        if (activity.testProject.getIsNetDelayCheck().equals("1")) {
            // Only ping scores 1 and 2 call for advice here; a high-latency 3 is handled further
            // down.
            if (!isAlreadyPrompted && (activity.baiduScore == 1 || activity.baiduScore == 2)) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_baidu_question_1);
                recommendSolution = activity.getResources().getString(R.string.oasis_wifi_check_dns_solution_1);
                isAlreadyPrompted = true;
            }
        } else {
            activity.baiduScore = 5;
        }

        //网络业务测试(加载网站)

        if (activity.testProject.getIsWebLoadCheck().equals("1")) {
            // A web load score of 0 gives the question and reason shared with the speed test, with
            // no solution text.
            if (!isAlreadyPrompted && activity.webAssociationScore == 0) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_speed_test_question);
                reasonQuestion = activity.getResources().getString(R.string.oasis_wifi_check_speed_test_reason);
                isAlreadyPrompted = true;
            }
        } else {
            activity.webAssociationScore = 10;
        }


        //测速测试
        if (activity.testProject.getIsNetDetectionCheck().equals("1")) {
            if (!isAlreadyPrompted && activity.speedTestScore == 0) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_speed_test_question);
                reasonQuestion = activity.getResources().getString(R.string.oasis_wifi_check_speed_test_reason);
                isAlreadyPrompted = true;

            }
        } else {
            activity.speedTestScore = 10;
        }

        //关联测试

        if (activity.testProject.getIsStaConnectCheck().equals("1")) {
            // Association advice covers two levels: 0 and 7 each pick their own question and
            // solution.
            if (!isAlreadyPrompted && activity.associationScore == 0) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_sta_question);
                recommendSolution = activity.getResources().getString(R.string.oasis_wifi_check_sta_solution);
                isAlreadyPrompted = true;
            }

            if (!isAlreadyPrompted && activity.associationScore == 7) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_sta_question_1);
                recommendSolution = activity.getResources().getString(R.string.oasis_wifi_check_sta_solution_1);
                isAlreadyPrompted = true;
            }
        } else {
            activity.associationScore = 10;
        }


        // This block ignores isAlreadyPrompted. A baiduScore of 3 replaces any question and
        // solution chosen earlier, while a reason set earlier stays.
        if (activity.testProject.getIsNetDelayCheck().equals("1")) {
            if (activity.baiduScore == 3) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_dns_question_2);
                recommendSolution = activity.getResources().getString(R.string.oasis_wifi_check_dns_solution_2);
                isAlreadyPrompted = true;
            }
        } else {
            activity.baiduScore = 5;
        }

        //网络服务业务（加载网站）

        if (activity.testProject.getIsStaConnectCheck().equals("1")) {
            // The web load score of 7 is gated by the station connect flag, not by the web load
            // flag.
            if (!isAlreadyPrompted && activity.webAssociationScore == 7) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_web_question);
                reasonQuestion = activity.getResources().getString(R.string.oasis_wifi_check_web_reason);
                isAlreadyPrompted = true;
            }
        } else {
            activity.associationScore = 10;
        }


        //信号强度测试
        if (activity.testProject.getIsRadioCheck().equals("1")) {
            // The reason text is set for any signal score below 10 even when no question follows;
            // a score of 5, for example, keeps the reason without a signal question.
            if (!isAlreadyPrompted && activity.averageSignalScore < 10) {
                reasonQuestion = activity.getResources().getString(R.string.oasis_wifi_check_signal_reason);

                if (activity.averageSignalScore == 2) {
                    recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_signal_question_2);
                    isAlreadyPrompted = true;
                }

                if (!isAlreadyPrompted && activity.averageSignalScore == 7) {
                    recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_signal_question_1);
                    isAlreadyPrompted = true;
                }

            }


        } else {
            activity.averageSignalScore = 10;
        }

        //信道测试

        if (activity.testProject.getIsChannelCheck().equals("1")) {
            // Any channel score below 10 triggers the channel advice, if nothing earlier in the
            // order did.
            if (!isAlreadyPrompted && activity.channelScore < 10) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_channel_question);
                recommendSolution = activity.getResources().getString(R.string.oasis_wifi_check_channel_solution);
                isAlreadyPrompted = true;
            }
        } else {
            activity.channelScore = 10;
        }

        //测速测试（上行、下行）
        if (activity.testProject.getIsNetDetectionCheck().equals("1")) {
            // A partly failed speed test, anywhere below 10, reuses the question and reason of the
            // zero-score speed case.
            if (!isAlreadyPrompted && activity.speedTestScore < 10) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_speed_test_question);
                reasonQuestion = activity.getResources().getString(R.string.oasis_wifi_check_speed_test_reason);
                isAlreadyPrompted = true;
            }
        } else {
            activity.speedTestScore = 10;
        }

        //加密检测

        if (activity.testProject.getIsEncryptionCheck().equals("1")) {
            // Anything short of WPA2 (WPA and WAPI score 7, open scores 0) triggers the security
            // advice.
            if (!isAlreadyPrompted && activity.securityScore < 10) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_security_question);
                recommendSolution = activity.getResources().getString(R.string.oasis_wifi_check_security_solution);
                isAlreadyPrompted = true;
            }
        } else {
            activity.securityScore = 10;
        }


        //ARP检测
        if (activity.testProject.getIsArpCheck().equals("1") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // This step is last in the order, so it applies only when nothing above chose advice.
            // It uses the same SDK test as checkArp, and on newer systems ARP simply gets its full
            // 10.
            if (!isAlreadyPrompted && activity.arpScore < 10) {
                recommendQuestion = activity.getResources().getString(R.string.oasis_wifi_check_arp_question);
                recommendSolution = activity.getResources().getString(R.string.oasis_wifi_check_arp_solution);
            }
        } else {
            // 当大于安卓9时，不支持扫描所有网段
            activity.arpScore = 10;
        }

        LogUtil.d("SinglePointActivity", "saveResult: baseScore = " + activity.baseScore
                + "\u3000averageSignalScore = " + activity.averageSignalScore + "\u3000\n"
                + "channelScore = " + activity.channelScore + "\u3000"
                + "securityScore = " + activity.securityScore + "\u3000"
                + "arpScore = " + activity.arpScore + "\u3000\n"
                + "webAssociationScore = " + activity.webAssociationScore + "\u3000"
                + "dnsConnectScore = " + activity.dnsScore + "\u3000\n"
                + "baiduAssociationScore = " + activity.baiduScore + "\u3000"
                + "dhcpConnectScore = " + activity.dhcpScore + "\u3000\n"
                + "gateWayConnectScore = " + activity.gatewayScore + "\u3000"
                + "speedTestScore = " + activity.speedTestScore + "\u3000\n"
                + "associationScore = " + activity.associationScore + "");
        // The sum of twelve parts. A run that loses 2 base points and scores 3 on the gateway
        // ping, with everything else at full marks, ends at 100 − 2 − 2 = 96.
        int waveProgress = activity.baseScore + activity.averageSignalScore + activity.channelScore + activity.securityScore + activity.arpScore
                + activity.dhcpScore + activity.baiduScore
                + activity.webAssociationScore + activity.dnsScore + activity.gatewayScore + activity.speedTestScore + activity.associationScore;

        OasisMultiPointTestLocationTestBean locationTestBean = activity.locationTestBean;
        OasisMultiPointTestProject testProject = activity.testProject;
        // The project's check flags are copied onto the record so that the history view can decide
        // which sections to draw without loading the project.
        locationTestBean.setIsArpCheck(testProject.getIsArpCheck());
        locationTestBean.setIsChannelCheck(testProject.getIsChannelCheck());
        locationTestBean.setIsConnectCheck(testProject.getIsConnectCheck());
        locationTestBean.setIsGateWayCheck(testProject.getIsGateWayCheck());
        locationTestBean.setIsDnsCheck(testProject.getIsDnsCheck());
        locationTestBean.setIsDhcpCheck(testProject.getIsDhcpCheck());
        locationTestBean.setIsEncryptionCheck(testProject.getIsEncryptionCheck());
        locationTestBean.setIsNetCheck(testProject.getIsNetCheck());
        locationTestBean.setIsNetDelayCheck(testProject.getIsNetDelayCheck());
        locationTestBean.setIsNetDetectionCheck(testProject.getIsNetDetectionCheck());
        locationTestBean.setIsRadioCheck(testProject.getIsRadioCheck());
        locationTestBean.setIsStaCheck(testProject.getIsStaCheck());
        locationTestBean.setIsStaConnectCheck(testProject.getIsStaConnectCheck());
        locationTestBean.setIsTestSafeCheck(testProject.getIsTestSafeCheck());
        locationTestBean.setIsWebLoadCheck(testProject.getIsWebLoadCheck());
        locationTestBean.setEncryptionCheckScore(activity.securityScore);

        // The percent suffix makes DecimalFormat multiply by 100: 9 items out of 12 gives 0.75 and
        // "75.00%". A zero total or a rate above 1 is stored as "100%", and 0 items out of a
        // non-zero total as "0%".
        NumberFormat numberFormat = new DecimalFormat("##.00%");
        double item = locationTestBean.getDetectionItem() * 1.0;
        double total = locationTestBean.getDetectionTotal() * 1.0;
        LogUtil.d("SinglePointActivity", "saveResult: item = " + item + "   total = " + total);
        double pr = item / total;
        LogUtil.d("SinglePointActivity", "saveResult: passRate = " + pr);
        // With a total of 0 the ratio is NaN or infinite, which is why the total is tested before
        // the ratio is used.
        if (total != 0 && !(pr > 1)) {
            if (item == 0) {
                locationTestBean.setPassRate("0%");
            } else {
                locationTestBean.setPassRate(numberFormat.format(pr));
            }
        } else {
            locationTestBean.setPassRate("100%");
        }
        LogUtil.d("SinglePointActivity", "saveResult: passRate " + locationTestBean.getPassRate() + "    item: " + item + "   total: " + total);
        // The mark is stored as text; the history view parses it back with Integer.parseInt.
        locationTestBean.setWaveProgress(waveProgress + "");
        locationTestBean.setSolution(recommendSolution);
        locationTestBean.setQuestion(recommendQuestion);
        locationTestBean.setReason(reasonQuestion);

        if (!TextUtils.isEmpty(recommendQuestion)) {
            activity.questionContainer.setVisibility(LinearLayout.VISIBLE);
            activity.addLayout(activity.questionLayout, recommendQuestion);
        } else {
            activity.questionContainer.setVisibility(LinearLayout.GONE);
        }
        if (!TextUtils.isEmpty(recommendSolution)) {
            activity.addLayout(activity.solutionLayout, recommendSolution);
            activity.solutionContainer.setVisibility(LinearLayout.VISIBLE);
        } else {
            activity.solutionContainer.setVisibility(LinearLayout.GONE);
        }
        if (!TextUtils.isEmpty(reasonQuestion)) {
            activity.addLayout(activity.reasonLayout, reasonQuestion);
            activity.reasonContainer.setVisibility(LinearLayout.VISIBLE);
        } else {
            activity.reasonContainer.setVisibility(LinearLayout.GONE);
        }


        activity.resultLayout.setVisibility(View.VISIBLE);
        // The same number is shown, stored as the score and used as the wave's progress.
        activity.resultWaveText.setText((waveProgress + activity.getString(R.string.dialog_min)));
        locationTestBean.setScore(waveProgress);
        activity.resultWaveView.setProgress(waveProgress);
        activity.shareIcon.setVisibility(View.VISIBLE);
        activity.averageSignalQuestionIcon.setVisibility(View.VISIBLE);
        activity.channelQuestionIcon.setVisibility(View.VISIBLE);

        // Counts the records already stored for this location. At 10 or more nothing is saved and
        // a limit toast is shown; at exactly 9 a warning appears and the tenth record is still
        // saved.
        List<OasisMultiPointTestLocationTestBean> testLocationTestBeanList = LitePal.where("oasismultipointtestprojectlocation_id = ?", activity.testProjectLocation.getId() + "").find(OasisMultiPointTestLocationTestBean.class);
        if (testLocationTestBeanList.size() >= 10) {
            activity.handler.post(new UpperLimitToastRunnable());
        } else {
            if (testLocationTestBeanList.size() == 9) {
                activity.handler.post(new UpperLimitToastRunnable2());
            }
            activity.locationTestBean.setLocation(activity.testProjectLocation);
            // After saving, the record is read back by its TIME value, so the instance used below
            // is the stored row with its id.
            activity.locationTestBean.save();
            activity.locationTestBean = LitePal.where("time = ?", activity.locationTestBean.getTIME()).findFirst(OasisMultiPointTestLocationTestBean.class);
            activity.testProjectLocation.getLocationTestBeans().add(activity.locationTestBean);

            // The run counter is stored as text; an empty value counts as 0, so the first run
            // stores "1".
            int testNumber = TextUtils.isEmpty(activity.testProjectLocation.getTestNumber()) ? 1
                    : Integer.parseInt(activity.testProjectLocation.getTestNumber()) + 1;
            activity.testProjectLocation.setTestNumber("" + testNumber);
            activity.testProjectLocation.update(activity.locationId);
            // The project's tested point count rises only with the first record for this location,
            // so repeated runs at one location count once.
            if (testLocationTestBeanList.size() == 0) {
                int testedPointNumber = (!TextUtils.isEmpty(activity.testProject.getTestedPointNumber())
                        ? Integer.parseInt(activity.testProject.getTestedPointNumber()) : 0) + 1;
                activity.testProject.setTestedPointNumber("" + testedPointNumber);
                activity.testProject.update(activity.projectId);
            }

            int ch = activity.locationTestBean.getCH();
            if (activity.testProject.getIsChannelCheck().equals("1")) {
                int size = activity.channelListBean.getWifiCheckChannelList().size();
                LogUtil.d("SinglePointActivity", "saveSql: " + size);
                // 2.4G channels are numbered one by one, 5G channels in steps of 4
                int startChannel;
                // On 2.4 GHz list 2 is labelled channel 3, and in the 36 band it is 44; any
                // channel above 13 outside 36–64 starts from 149.
                if (ch < 14) {
                    startChannel = 1;
                } else if (35 < ch && ch < 65) {
                    startChannel = 36;
                } else {
                    startChannel = 149;
                }
                for (int i = 0; i < size; i++) {
                    OasisMultiPointTestChanelList testChanelList = new OasisMultiPointTestChanelList();
                    testChanelList.setCH("" + (startChannel < 14 ? startChannel + i : i * 4 + startChannel));
                    testChanelList.setLocationTestBean(activity.locationTestBean);
                    // Each list is saved before its AP beans so that they can point to it, and the
                    // parent is updated after each add so the link is stored.
                    testChanelList.save();
                    activity.locationTestBean.getMultiPointTestChanelLists().add(testChanelList);
                    activity.locationTestBean.update(activity.locationTestBean.getId());
                    // The entries are cast to AreaApBean. A null or empty entry saves a channel
                    // list with no beans, which the history view shows as 0.
                    List apBeans = (List) activity.channelListBean.getWifiCheckChannelList().get(i);
                    if (apBeans != null && apBeans.size() > 0) {
                        for (int j = 0; j < apBeans.size(); j++) {
                            OasisMultiPointTestChanelBean testChanelBean = new OasisMultiPointTestChanelBean();
                            testChanelBean.setBSSID(((AreaApBean) apBeans.get(j)).getMac());
                            testChanelBean.setSignal("" + ((AreaApBean) apBeans.get(j)).getDbm());
                            testChanelBean.setSSID(((AreaApBean) apBeans.get(j)).getSsid());
                            testChanelBean.setList(testChanelList);
                            testChanelBean.save();
                            testChanelList.getBeans().add(testChanelBean);
                            testChanelList.update(testChanelList.getId());
                        }
                    }
                }
            }

            // Notifies history listeners, then offers to add a description;
            // AddDescriptionClickListener receives the saved record.
            EventBus.getDefault().post(new MultiPointHistoryEvent());
            OasisMultiPointTestLocationTestBean testLocationTestBean = activity.locationTestBean;
            DialogManager.showConfirmDialog(activity, activity.getString(R.string.add_description_for_this_test_record));
            DialogManager.getInstance().setOnButtonClickListener(new AddDescriptionClickListener(activity, testLocationTestBean));
        }
        // Posted on every path, including when the record limit prevented saving.
        activity.handler.post(new ScrollToTopRunnable(activity));
    }

    /**
     * Parses /proc/net/arp into a map from hardware address to IP, using its fixed columns: IP in
     * 0–17, flags in 29–32, address in 41–63. Lines shorter than 63 characters and the header
     * line, which contains "IP", are skipped. Errors are swallowed, so the map may be empty but is
     * never null.
     */
    public static HashMap readArpTable() {
        HashMap<String, String> arpTable = new HashMap<String, String>();
        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = br.readLine()) != null) {
                try {
                    line = line.trim();
                    if (line.length() < 63) continue;
                    if (line.toUpperCase(Locale.US).contains("IP")) continue;
                    String ip = line.substring(0, 17).trim();
                    String type = line.substring(29, 32).trim();
                    String mac = line.substring(41, 63).trim();
                    // Entries whose address is all zeros are left out of the map.
                    if (mac.contains("00:00:00:00:00:00")) continue;
                    // Keyed by hardware address, so an address seen twice keeps the IP of its last
                    // line.
                    arpTable.put(mac, ip);
                    LogUtil.e("SinglePointActivity", "readArp: mac= " + mac + " ; ip= " + ip + " ;flag= " + type);
                } catch (Exception e) {
                }
            }
            br.close();
        } catch (Exception e) {
        }
        return arpTable;
    }

    /**
     * Sends to each address in a range through UDPThread, waits 1 s, then returns readArpTable. An
     * empty prefix covers hosts 2 to 254 on the first three octets of the current IP, skipping the
     * device itself. Otherwise IpCaculate gives the range's start and end, and a missing bound
     * returns null.
     */
    public static HashMap pingIp(OasisSinglePointActivity activity, String prefixStr) {
        WiFiUtiles wiFiUtiles = WiFiUtiles.getInstance();
        String currentIp = wiFiUtiles.getCurrentIp(activity);
        if (TextUtils.isEmpty(prefixStr)) {
            String[] currentIpStrs = currentIp.split("\\.");
            prefixStr = JsonBodyBuilder.buildPrefix(new StringBuilder().append(currentIpStrs[0]).append(".").append(currentIpStrs[1]).append("."), currentIpStrs[2], ".");
            for (int i = 2; i < 255; i++) {
                String ip = new StringBuilder().append(prefixStr).append(String.valueOf(i)).toString();
                if (!ip.equals(currentIp)) {
                    new UDPThread(ip).start();
                }
            }
            LogHelper.logMessage("pingIp: prefixStr: ", prefixStr, "SinglePointActivity");
        } else {
            String startIp = IpCaculate.getStartIp(currentIp, prefixStr);
            String endIp = IpCaculate.getEndIp(currentIp, prefixStr);
            if (TextUtils.isEmpty(startIp) || TextUtils.isEmpty(endIp)) {
                return null;

            } else {
                String[] startIpStrs = startIp.split("\\.");
                String[] endIpStrs = endIp.split("\\.");
                LogUtil.d("SinglePointActivity", "pingIp: startIp: " + startIp + "   endIp: " + endIp);
                // When the second octets differ nothing is probed, but the ARP table is still read
                // after the pause.
                if (startIpStrs[1].equals(endIpStrs[1])) {
                    if (startIpStrs[2].equals(endIpStrs[2])) {
                        prefixStr = JsonBodyBuilder.buildPrefix(new StringBuilder().append(startIpStrs[0]).append(".").append(startIpStrs[1]).append("."), startIpStrs[2], ".");
                        int endIpS = Integer.parseInt(endIpStrs[3]);
                        // With a shared third octet, hosts 2 up to one below the last octet of the
                        // end address are probed, skipping the device's own address.
                        for (int i = 2; i < endIpS; i++) {
                            String ip = new StringBuilder().append(prefixStr).append(String.valueOf(i)).toString();
                            if (!ip.equals(currentIp)) {
                                new UDPThread(ip).start();
                            }
                        }
                    } else {
                        prefixStr = JsonBodyBuilder.buildPrefix(new StringBuilder().append(startIpStrs[0]).append("."), startIpStrs[1], ".");
                        int startIpS = Integer.parseInt(startIpStrs[2]);
                        int endIpS = Integer.parseInt(endIpStrs[2]);
                        for (int i = startIpS; i <= endIpS; i++) {
                            String ipPrefix = new StringBuilder().append(prefixStr).append(String.valueOf(i)).append(".").toString();
                            for (int j = 2; j < 255; j++) {
                                String ip = new StringBuilder().append(ipPrefix).append(String.valueOf(j)).toString();
                                if (!ip.equals(currentIp)) {
                                    new UDPThread(ip).start();
                                }
                            }
                        }
                    }
                }
            }
        }
        HashMap<String, String>[] result = new HashMap[1];
        try {
            // The pause gives the kernel time to resolve the probed neighbours into the ARP cache.
            // An interrupt during it returns null instead of a table.
            Thread.sleep(1000);
            result[0] = readArpTable();
            return result[0];
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Blocks until the connected BSSID shows up in a scan, then sends code 1009 with the matching
     * AreaApBean. It polls until the scan list is non-empty; if no entry matches, or the BSSID is
     * empty, it scans again until a match is found, the screen closes or its thread is interrupted.
     */
    public final void scanForCurrentBssid(boolean found) {
        if (found) {
            return;
        }
        while (!found && !finished && !Thread.currentThread().isInterrupted()) {
        List<AreaApBean> scanResult = WiFiUtiles.getInstance().getScanResult(this);
        while (scanResult.size() == 0) {
            scanResult = WiFiUtiles.getInstance().getScanResult(this);
        }
        String currentBSSID = WiFiUtiles.getInstance().getCurrentWifiBSSID(this);
        if (!TextUtils.isEmpty(currentBSSID)) {
            for (AreaApBean bean : scanResult) {
                String mac = bean.getMac();
                if (!TextUtils.isEmpty(mac) && mac.equals(currentBSSID)) {
                    found = true;
                    Message message = new Message();
                    message.what = 1009;
                    message.obj = bean;
                    handler.sendMessage(message);
                    break;
                }
            }
        }
        }
    }
}
