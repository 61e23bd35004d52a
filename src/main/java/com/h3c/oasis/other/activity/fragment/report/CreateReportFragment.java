/*
 * Drives a one-click report build for a shop. It fetches the shop's device list and descriptions,
 * then loads a topology web page in a WebView until the page hands back topology data through a
 * JavaScript bridge, and only then asks for the report and opens a preview. A progress timer ticks
 * every 100 ms, and a 15 s failure timer guards each topology load. The flags autoCreateEnabled
 * and topologyLoading, with the inherited isCreateFailure and topologyData, decide at each
 * callback whether to keep waiting for topology, start creation directly, or stop. onDestroyView
 * releases the timers, pending handler posts, the bridge listener and the EventBus registration.
 */
package com.h3c.oasis.other.activity.fragment.report;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OasisWebChromeClient;
import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevBean;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevInfoBean;
import com.h3c.oasis.other.activity.fragment.report.message.CreateReportMessage;
import com.h3c.oasis.other.activity.fragment.report.message.PreviewReportMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.listener.OasisWebViewClient;
import com.h3c.oasis.other.presenter.report.ICreateReportPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import fenbevel.report.FailureTimerTask;
import fenbevel.report.ProgressTimerTask;
import fenbevel.webscript.LoggingScriptListener;
import fenbevel.webscript.OasisScriptInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CreateReportFragment extends BaseReportFragment implements
        View.OnClickListener {

    public ProgressBar progressBar;

    public TextView progressTextView;

    public WebView webView;

    public OasisScriptInterface scriptBridge;

    /**
     * Replaced rather than reused whenever progress restarts: cancelProgressTimer cancels and
     * nulls it first, because a cancelled java.util.Timer cannot accept new tasks.
     */
    public Timer progressTimer;

    /**
     * 超过15s未加载完毕，则加载失败
     */
    public Timer failureTimer;

    /**
     * 0.1s 一次
     */
    public int progressStep;

    /**
     * 执行最大次数
     */
    public int progressMax;

    /**
     * Holds a deferred action, set when the report finishes while the fragment is stopped;
     * onResume runs it at most once and then clears it.
     */
    public ResumeRunListener resumeRunListener;

    public TextView createReportDescView;

    public TextView directCreateView;

    /**
     * 是否已开始加载拓扑页面
     */
    public boolean topologyLoading;

    /**
     * True while the fragment should wait for topology from the web page. It is cleared when
     * topology arrives, when the shop has no devices, or when the user taps direct create, and
     * once it is false loadTopologyPage loads no page and, unless one is already loading, requests
     * the report.
     */
    public boolean autoCreateEnabled = true;

    @Override
    public int getContentView() {
        return R.layout.fragment_create_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopBean is set by the sticky CreateReportMessage handled in onParamsEvent; without it
        // there is no shop to report on, so the fragment closes itself.
        if(shopBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        findViewById(R.id.linear_layout).setOnClickListener(this);

        initBackView(this);
        initTitleLayout(R.color.oasis_color_0000, R.string.acceptance_report);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setProgress(0);

        progressTextView = (TextView) findViewById(R.id.progress_text_view);
        progressTextView.setText("0%");

        createReportDescView = (TextView) findViewById(R.id.create_report_desc_view);

        directCreateView = (TextView) findViewById(R.id.direct_create_view);
        directCreateView.setOnClickListener(this);

        findViewById(R.id.retry_view).setOnClickListener(this);

        webView = (WebView) findViewById(R.id.web_view);
       webView.setWebViewClient(new OasisWebViewClient() {

            // Set by onReceivedError and consumed in onPageFinished, so a load that reported any
            // resource error triggers one reloadTopology when that page finishes.
            public boolean receivedError = false;

            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.clearHistory();

                // The blank page that reloadTopology loads also finishes here; returning early
                // keeps it from consuming the error flag or starting another reload.
                if("about:blank".equals(url))
                    return;

                if(receivedError) {
                    receivedError = false;
                    reloadTopology();
                }
            }

            @Override
            public final void onReceivedError(WebView view,
                                                WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                receivedError = true;
            }
        });

       webView.setWebChromeClient(new OasisWebChromeClient("oasis_report_topo.log", "Report"));

       // 使用硬件层级渲染
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        
        ViewUtil.setWebView(webView, false);

        // The page calls back through the object exposed to JavaScript as oasisAppObj, and
        // TopologyScriptListener receives the topology result.
        scriptBridge = new OasisScriptInterface(new TopologyScriptListener());
        ViewUtil.setWebViewCookie(UserManager.getCookie(), webView, null);
        webView.addJavascriptInterface(scriptBridge, "oasisAppObj");

        cancelProgressTimer();
        progressStep = 0;
        progressTimer = new Timer();
        // 10 * 60 = 600 ticks, and at one tick per 100 ms that spans 60 seconds of progress.
        progressMax = 10 * 60;
        ProgressTimerTask progressTimerTask = new ProgressTimerTask(this);
        // 每0.1s执行一次
        progressTimer.schedule(progressTimerTask, 100, 100);

        delayedRequest(getRandomInt(),
                ()->{
                    requestTimes = 1;
                    mPresenter.getDeviceListOfShop(shopId);
                });
    }

    @Override
    public void getDeviceDescSuccess(List<RespReportDevInfoBean> devInfoBeanList) {
        super.getDeviceDescSuccess(devInfoBeanList);
        if(isCreateFailure)
            return;

        // If topology is still needed, requestTimes is reset to 0 after a random delay and the
        // blank-then-load cycle starts, unless the view is gone; if auto mode was switched off
        // meanwhile before any page load, the report is requested instead. Otherwise topology is
        // already present or auto mode is off, so report creation starts directly.
        if(autoCreateEnabled && TextUtils.isEmpty(topologyData)) {
                delayedRequest(getRandomInt(), () -> {
                    if (webView != null && autoCreateEnabled) {
                        requestTimes = 0;
                        reloadTopology();
                    }
                    else if (webView != null && !topologyLoading && !isCreateFailure) {
                        startRequestCreateReport(1);
                    }
                });
            }
            else {
                delayedRequest(getRandomInt(),
                        () -> startRequestCreateReport(1));
            }
    }

    /**
     * 店铺下无设备时，不再等待拓扑图
     * @param respReportDevBean RespReportDevBean
     */
    @Override
    public void getDeviceListOfShopSuccess(RespReportDevBean respReportDevBean) {
        super.getDeviceListOfShopSuccess(respReportDevBean);
        if(isCreateFailure)
            return;


        // A shop with no devices has no topology to wait for; turning off auto mode makes
        // getDeviceDescSuccess and loadTopologyPage stop waiting for topology, and the
        // direct-create option is hidden.
        if(ArrayUtil.isEmpty(respReportDevBean.getDevListBeans())) {
            autoCreateEnabled = false;
            directCreateView.setVisibility(View.GONE);
            createReportDescView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(ViewUtil.isClickIllegal())
            return;
        int viewId = v.getId();
        // 返回按钮
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        }
        else if(viewId == R.id.direct_create_view) {
            // Tapping direct create stops waiting for topology. If a topology page is already
            // loading, its failure timer is cancelled and the report is requested at once. If not,
            // getDeviceDescSuccess or a pending loadTopologyPage sees autoCreateEnabled false and
            // requests the report itself.
            autoCreateEnabled = false;
            directCreateView.setVisibility(View.GONE);
            createReportDescView.setVisibility(View.GONE);
            if(topologyLoading) {
                cancelFailureTimer();
                startRequestCreateReport(1);
            }
        }
        // 重试
        else if(viewId == R.id.retry_view) {
            // Retry repeats the start sequence of initView: it clears the failure flag and
            // progress, starts a fresh 600-tick progress timer, empties the collected device lists
            // and re-requests the device list, then swaps the failure layout back for the progress
            // layout. topologyData and autoCreateEnabled keep their current values.
            setRequestProgress(0);
            isCreateFailure = false;

            progressTextView.setText("0%");
            progressBar.setProgress(0);

            cancelProgressTimer();
            progressStep = 0;
            progressTimer = new Timer();
            progressMax = 10 * 60;
            ProgressTimerTask progressTimerTask = new ProgressTimerTask(this);
            // 每0.1s执行一次
            progressTimer.schedule(progressTimerTask, 100, 100);

            devListBeanList = new ArrayList<>();
            devDetailBeanList = new ArrayList<>();

            delayedRequest(getRandomInt(),
                    ()->{
                requestTimes = 1;
                mPresenter.getDeviceListOfShop(shopId);
            });

            findViewById(R.id.create_report_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.create_failure_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化消息
        handler = new Handler();
        // Registering delivers any pending sticky CreateReportMessage to onParamsEvent on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    /**
     * 传递参数
     *
     * @param reportMessage 参数
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(CreateReportMessage reportMessage) {
        // Removing the sticky event once consumed keeps it from being redelivered to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(reportMessage);
        this.shopBean = reportMessage.getShopBean();
        shopId = shopBean.getShopId();
    }

    /**
     * 脚本监听器
     */
    public final class TopologyScriptListener extends LoggingScriptListener {

        public TopologyScriptListener() {
        }

        @Override
        public final void onWebSaveTopologyImage(final String result) {
            // The callback may arrive off the UI thread, so all view and state work is posted to
            // it. By then the view may be destroyed or the build already settled, hence the early
            // returns.
            super.onWebSaveTopologyImage(result);
            mActivity.runOnUiThread(() -> {
                if(isDestroyView || webView == null)
                    return;

                if(!autoCreateEnabled || isCreateFailure)
                    return;

                try {
                    // result is JSON with an int code. Code 0 with non-empty data is the topology:
                    // it is stored, auto mode ends, progress moves via
                    // setRequestProgress(getRandomInt(7, 3)), and the report is requested. Code 2
                    // aborts the build with a notice dialog that closes the fragment. Any other
                    // code, code 0 with empty data, or JSON that fails to parse falls through to
                    // reloadTopology.
                    JSONObject resultObj = new JSONObject(result);
                    int resultCode = resultObj.getInt("code");

                    // 成功获取拓扑图数据
                    if (resultCode == 0) {
                        String data = resultObj.getString("data");

                        if(!TextUtils.isEmpty(data)) {
                            LogUtil.i("ScriptListener", "\u62d3\u6251\u56fe\uff1a" + data);
                            topologyData = data;
                            autoCreateEnabled = false;

                            directCreateView.setVisibility(View.GONE);
                            createReportDescView.setVisibility(View.GONE);

                            setRequestProgress(getRandomInt(7, 3));
                            delayedRequest(getRandomInt(), () -> startRequestCreateReport(1));
                            return;
                        }
                    }
                    else if (resultCode == 2) {
                        isCreateFailure = true;
                        cancelFailureTimer();
                        cancelProgressTimer();
                        ViewUtil.showNoticeDialog(mActivity,
                                R.string.oasis_contains_nomadic_dev,
                                view->mActivity.finishCurrFragment());
                        return;
                    }
                }
                catch (Exception ignore) {
                }

                // 其他情况重新加载拓扑
                reloadTopology();
            });
        }
    }

    @Override
    public void onCreateReportSuccess(String filePath) {
        LogUtil.i("Report", filePath);
        // Late successes after the view is torn down or after a reported failure are ignored.
        if(isDestroyView || isCreateFailure)
            return;

        cancelProgressTimer();
        // While the fragment is stopped, opening the preview is deferred to onResume through
        // resumeRunListener.
        if(isFragmentStop) {
            resumeRunListener = ()-> openPreview(filePath);
        }
        else {
            openPreview(filePath);
        }
    }

    @Override
    public void onCreateReportFailure() {
        if(isDestroyView)
            return;
        // Setting isCreateFailure makes pending script callbacks, loadTopologyPage and
        // getDeviceDescSuccess stand down until the user taps retry.
        isCreateFailure = true;
        cancelFailureTimer();
        cancelProgressTimer();
        findViewById(R.id.create_report_layout).setVisibility(View.GONE);
        findViewById(R.id.create_failure_layout).setVisibility(View.VISIBLE);

    }

    @Override
    public void onDestroyView() {
        cancelProgressTimer();
        cancelFailureTimer();
        // Drops pending posts on handler, such as the delayed loadTopologyPage.
        handler.removeCallbacksAndMessages(null);
        ViewUtil.destroyWebView(webView);
        // Detaching the listener keeps late JavaScript callbacks from reaching this fragment.
        if(scriptBridge != null)
            scriptBridge.setListener(null);
        scriptBridge = null;
        webView = null;
        EventBus.getDefault().removeStickyEvent(CreateReportMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Hands the report file path, the shop and the topology data to the preview as a sticky
     * message, which stays held for a subscriber that registers later, then replaces this fragment
     * with PreviewReportFragment.
     */
    private void openPreview(String filePath) {
        PreviewReportMessage reportMessage = new PreviewReportMessage();
        reportMessage.setReportPath(filePath);
        reportMessage.setShopBean(shopBean);
        reportMessage.setTopologyData(topologyData);

        // 将对象加入EventBus队列
        EventBus.getDefault().postSticky(reportMessage);
        mActivity.replaceCurrFragment(PreviewReportFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending preview runs only when the fragment is not hidden; the listener is cleared
        // either way, so it never runs twice.
        if(!isHidden() && resumeRunListener != null)
            resumeRunListener.onResumeRun();
        resumeRunListener = null;
    }

    /**
     * Can be called repeatedly: a null timer is skipped, and nulling it afterward makes the next
     * start create a fresh Timer.
     */
    public final void cancelProgressTimer() {
        if(progressTimer != null)
            progressTimer.cancel();
        progressTimer = null;
    }

    /**
     * Resets the WebView to about:blank, then loads the topology page one second later through
     * handler. It shares the fragment's lock with the block in loadTopologyPage that swaps
     * failureTimer, so the cancel here and the replacement there do not interleave.
     */
    public final synchronized void reloadTopology() {
        if(isDestroyView || webView == null)
            return;

        cancelFailureTimer();
        webView.loadUrl("about:blank");
        webView.clearHistory();
        handler.postDelayed(this::loadTopologyPage, 1000);
    }

    private void loadTopologyPage() {
        // Each guard means the load is no longer wanted: the view is gone, the build failed, the
        // WebView was released, auto mode is off, or topology has already been received.
        if(isDestroyView)
            return;

        if(isCreateFailure)
            return;

        if(webView == null)
            return;

        if(!autoCreateEnabled) {
            if(!topologyLoading)
                startRequestCreateReport(1);
            return;
        }

        if(!TextUtils.isEmpty(topologyData))
            return;

        // requestTimes counts topology page loads; after getDeviceDescSuccess resets it to 0, the
        // first load makes it 1.
        requestTimes++;
        topologyLoading = true;

        synchronized (this) {
            cancelFailureTimer();
            // Each load gets its own 15 s failure timer, and the previous one is cancelled first
            // so only one FailureTimerTask is pending.
            failureTimer = new Timer();
            FailureTimerTask failureTimerTask = new FailureTimerTask(this);
            // 15s后执行
            failureTimer.schedule(failureTimerTask, 15 * 1000);
        }


        HashMap<String, String> headers = new HashMap<>();
        headers.put("Connection", "Keep-Alive");
        headers.put("Access-Control-Allow-Origin", "*");
        // The shop and user URL is built from the string resource, and then isReport=true and the
        // realTopo route fragment are appended.
        String url = CommonConstants.getReqUrl(getString(R.string.url_min_mode_operate_shop,
                shopId, UserManager.getUserName(), OasisUtil.getBaseUrlAndPort())) + "&isReport=true#/realTopo";
        webView.loadUrl(url, headers);
    }

    public final void cancelFailureTimer() {
        if(failureTimer != null)
            failureTimer.cancel();
        failureTimer = null;
    }

    /**
     * Static accessors for the timer tasks (ProgressTimerTask, FailureTimerTask) that drive the
     * creation progress from a background thread.
     */
    public static boolean isViewDestroyed(CreateReportFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedFlag(CreateReportFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedGuard(CreateReportFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedState(CreateReportFragment fragment) {
        return fragment.isDestroyView;
    }

    public static OtherStacksActivity getBaseActivity(CreateReportFragment fragment) {
        return fragment.mActivity;
    }

    public static OtherStacksActivity getCurrentActivity(CreateReportFragment fragment) {
        return fragment.mActivity;
    }

    public static OtherStacksActivity getOwnerActivity(CreateReportFragment fragment) {
        return fragment.mActivity;
    }
}
