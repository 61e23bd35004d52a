/*
 * Shows one network speed-test result, either opened from saved history or right after a fresh
 * run; for a fresh run it also drives the optional game, live-stream and app latency probes one
 * after another before saving the result. initView reads the result bean and flags from the
 * launching intent, fills the text views and two line charts, and for a fresh run starts the first
 * requested probe with NetWorkUtils.testAll and a looping animation. Each probe reports back as a
 * TraceResult on EventBus. onMessageEvent uses its count (0 game, 1 live, 2 app) to store the
 * traces, stop the animation, and then either start the next requested probe or call
 * saveResultToHistory. saveResultToHistory renders the collected traces, copies them into the
 * bean, prepends it to the stored history list and clears the testing flag that the back key
 * checks; ShareHandler turns the scroll view into an image and sends it through a share intent.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.PopupWindowCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ChartPoint;
import com.h3c.oasis.other.activity.fragment.wifi.bean.SpeedTestResBean;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetWorkUtils;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetworkTraceBean;
import com.h3c.oasis.other.activity.fragment.wifi.view.SpeedTestPopupwindow;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fenbevel.appLinks.GameAppLink;
import fenbevel.appLinks.LiveStreamAppLink;
import fenbevel.appLinks.SocialAppLink;
import fenbevel.network.TraceResult;
import fenbevel.speedtest.AppTestClickListener;
import fenbevel.speedtest.ExitClickListener;
import fenbevel.speedtest.ExitConfirmListener;
import fenbevel.speedtest.GameTestClickListener;
import fenbevel.speedtest.LiveTestClickListener;
import fenbevel.speedtest.ScrollToBottomRunnable;
import fenbevel.speedtest.ShowPopupClickListener;
import fenbevel.speedtest.ShowProgressClickListener;
import fenbevel.speedtest.SpeedTestResultUnitSwitchListener;
import fenbevel.speedtest.StartTestClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedTestResActivity extends OasisActivity {

    public ImageView shareImage;
    public TextView startPsText;
    public TextView titleText;
    public CircleImageView logo;
    public TextView ssidText;
    public TextView channelText;
    public TextView frequencyText;
    public TextView bssidText;
    public TextView delayText;
    public TextView ipText;
    public TextView downloadText;
    public TextView uploadText;
    /**
     * Never assigned in the shown code; ShareHandler dismisses it through getProgressHud when a
     * share image is ready.
     */
    public KProgressHUD progressHud;
    public ScrollView scrollView;
    public TextView weixinText, weiboText, mtText, taobaoText;
    public LineChart downChart, upChart;
    public LineDataSet downDataSet, upDataSet;
    public ArrayList<Entry> downEntries, upEntries;
    private static final String TAG = "SpeedTestResActivity";
    /**
     * Any message sent to this handler starts the capture-and-share flow; the message contents are
     * not read.
     */
    public ShareHandler shareHandler = new ShareHandler();
    /**
     * Receives the subscription from RxUtiles through the cancel callback of the share work, so it
     * always holds the most recent share job.
     */
    public Disposable disposable;
    /**
     * Static, so it is shared by every instance and kept between launches; initView sets 0, 1 or 2
     * from the unit text of the result, and leaves the previous value when none of the three units
     * matches.
     */
    public static int unitMode = 0;
    public TextView changeUnitText, lolText,dnfText,wowText,nshText, douyinText,douyuText,huyaText,kuaishouText;
    public TextView downloadPeakText, uploadPeakText;
    public SpeedTestResBean speedTestRes;
    /**
     * Set on the first back press during a test so that later back presses do not stack more
     * confirm dialogs.
     */
    public boolean exitDialogShown = false;
    /**
     * True from the start of a fresh run until saveResultToHistory finishes; the back key and
     * isTesting read it.
     */
    public boolean testing;
    /**
     * Read from the "speedHistory" intent extra; when false the screen runs new probes, when true
     * it only shows what the bean recorded.
     */
    public boolean fromHistory =false;
    public ImageView gameTestingImage,liveTestingImage,appTestingImage;
    public TextView gameTestingText,liveTestingText,appTestingText;
    /**
     * Requested probe types ("game", "live", "app") from the launch bundle; onMessageEvent reads
     * it to pick the next probe, so it must be set before any TraceResult arrives.
     */
    public ArrayList<String> testTypes;
    public RelativeLayout appMoreLayout, gameMoreLayout,liveMoreLayout;
    public LinearLayout appLayout, gameLayout, liveLayout,gameTestLayout,liveTestLayout,appTestLayout;
    /**
     * Filled from TraceResult events with counts 0, 1 and 2; each stays null when its probe was
     * not requested, and saveResultToHistory skips null or empty lists.
     */
    public List<NetworkTraceBean> gameTraces;
    public List<NetworkTraceBean> liveTraces;
    public List<NetworkTraceBean> appTraces;
    public ImageView gameMoreImage,liveMoreImage,appMoreImage;
    /**
     * Both animators are replaced on every startTestingAnimation call, so only the animation of
     * the probe currently running can be ended through these fields.
     */
    public ValueAnimator animator;
    public AnimatorSet animatorSet;
    public TextView startButton;
    /**
     * While a test is running, the first back press opens an exit confirm dialog whose button
     * listener is ExitConfirmListener, and the event is still passed on to super. A back press
     * while that dialog flag is already set returns false and skips super. When no test is
     * running, the key goes straight to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.d(TAG, "dispatchKeyEvent: " + event.getKeyCode());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (testing) {
                //正在测速
                if (exitDialogShown) {
                    return false;
                }
                exitDialogShown = true;
                //提示弹窗
                DialogManager.showConfirmDialog(this, getString(R.string.speed_the_progress_sure_to_exit));

                // The listener is registered on the shared DialogManager instance after the dialog
                // is shown, so it replaces any listener an earlier dialog left there.
                DialogManager.getInstance().setOnButtonClickListener(new ExitConfirmListener(this));
                return super.dispatchKeyEvent(event);
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_speed_test_res;
    }

    @Override
    public int getActivityBarStyle() {
        return 1280;
    }

    /**
     * Binds all views and loads the result bean from the intent. It then fills the summary texts
     * and the two charts. On a fresh run it reveals the requested probe sections and starts the
     * first probe; otherwise the stored probe results are shown. Last, it wires the click
     * listeners and registers for EventBus events.
     */
    @Override
    public void initView() {
        logo = findViewById(R.id.speed_test_res_logo);
        titleText = findViewById(R.id.activity_title_title);
        shareImage = findViewById(R.id.activity_title_right_im);
        ssidText = findViewById(R.id.speed_test_res_ssid);
        scrollView = findViewById(R.id.scroll_view);
        channelText = findViewById(R.id.speed_test_res_channel);
        frequencyText = findViewById(R.id.speed_test_res_fre);
        bssidText = findViewById(R.id.speed_test_res_bssid);
        delayText = findViewById(R.id.speed_test_time_delay);
        ipText = findViewById(R.id.speed_test_res_ip);
        downloadText = findViewById(R.id.speed_test_download);
        uploadText = findViewById(R.id.speed_test_upload);
        startButton = findViewById(R.id.speed_test_res_start);
        appMoreLayout = findViewById(R.id.speed_test_app_test_res_more);
        gameMoreLayout = findViewById(R.id.speed_test_game_test_res_more);
        liveMoreLayout = findViewById(R.id.speed_test_live_test_res_more);

        appLayout = findViewById(R.id.app_layout);
        gameLayout = findViewById(R.id.game_layout);
        liveLayout = findViewById(R.id.live_layout);
        gameTestLayout = findViewById(R.id.game_test_layout);
        liveTestLayout = findViewById(R.id.live_test_layout);
        appTestLayout = findViewById(R.id.app_test_layout);
        gameMoreImage = findViewById(R.id.speed_test_game_test_res_more_iv);
        liveMoreImage = findViewById(R.id.speed_test_live_test_res_more_iv);
        appMoreImage = findViewById(R.id.speed_test_app_test_res_more_iv);
        gameTestingImage = findViewById(R.id.game_testing_iv);
        liveTestingImage = findViewById(R.id.live_testing_iv);
        appTestingImage = findViewById(R.id.app_testing_iv);

        gameTestingText = findViewById(R.id.game_testing_tv);
        liveTestingText = findViewById(R.id.live_testing_tv);
        appTestingText = findViewById(R.id.app_testing_tv);

        weixinText = findViewById(R.id.speed_test_res_weixin);
        weiboText = findViewById(R.id.speed_test_res_weibo);
        mtText = findViewById(R.id.speed_test_res_mt);
        taobaoText = findViewById(R.id.speed_test_res_taobao);
        downChart = findViewById(R.id.speed_down_chart);
        upChart = findViewById(R.id.speed_up_chart);
        startPsText = findViewById(R.id.speed_test_res_start_ps);
        changeUnitText = findViewById(R.id.speed_test_change);

        lolText = findViewById(R.id.speed_test_res_lol);
        dnfText= findViewById(R.id.speed_test_res_dnf);
        wowText = findViewById(R.id.speed_test_res_wow);
        nshText = findViewById(R.id.speed_test_res_nsh);

        douyinText = findViewById(R.id.speed_test_res_dy);
        douyuText = findViewById(R.id.speed_test_res_dyu);
        huyaText = findViewById(R.id.speed_test_res_hyzb);
        kuaishouText = findViewById(R.id.speed_test_res_ks);


        shareImage.setImageResource(R.mipmap.share_image_white);
        downloadPeakText = findViewById(R.id.download_peak);
        uploadPeakText = findViewById(R.id.upload_peak);
        initChart();
        Intent intent = getIntent();
        fromHistory = intent.getBooleanExtra("speedHistory",false);
        // Every display step below runs only when this bean is present; saveResultToHistory later
        // writes into the same object.
        speedTestRes = (SpeedTestResBean) intent.getSerializableExtra("speedTestRes");
        if (speedTestRes != null) {
            titleText.setText(speedTestRes.getTime());
            logo.setImageResource(speedTestRes.getLogo());
            ssidText.setText(speedTestRes.getSsid());
            frequencyText.setText(speedTestRes.getFre());
            bssidText.setText(speedTestRes.getBssid());
            delayText.setText(speedTestRes.getDelay());
            ipText.setText(speedTestRes.getIp());
            LogUtil.d(TAG, "initDate: " + speedTestRes.getDownload());
            uploadText.setText(speedTestRes.getUpload());
            downloadText.setText(speedTestRes.getDownload());
            // The peak labels are hidden only when both peaks are exactly zero; if either is
            // non-zero both labels show, e.g. "peak" text + 85.3 + "Mbps".
            if (speedTestRes.getMaxDownload() == 0.0f && speedTestRes.getMaxUpload() == 0.0f) {
                downloadPeakText.setVisibility(View.GONE);
                uploadPeakText.setVisibility(View.GONE);
            } else {
                downloadPeakText.setVisibility(View.VISIBLE);
                uploadPeakText.setVisibility(View.VISIBLE);
                downloadPeakText.setText(getString(R.string.peak) + speedTestRes.getMaxDownload() + "Mbps");
                uploadPeakText.setText(getString(R.string.peak) + speedTestRes.getMaxUpload() + "Mbps");
            }
            // Shrinks the font for long values; this has to come after setText because
            // changeTextSize measures the current text length.
            changeTextSize(uploadText);
            changeTextSize(downloadText);
            // A non-empty channel is parsed as an integer: 36 gives "5G", 6 gives "2.4G"; anything
            // above 13 counts as 5G.
            if (TextUtils.isEmpty(speedTestRes.getChannel())) {
                channelText.setVisibility(View.GONE);
            } else {
                channelText.setVisibility(View.VISIBLE);
                if (Integer.parseInt(speedTestRes.getChannel()) > 13) {
                    channelText.setText("5G");
                } else {
                    channelText.setText("2.4G");
                }

            }
            // For a history entry without a URL, every probe section is hidden first and then
            // shown again only for the types recorded in the bean's test list.
            if (TextUtils.isEmpty(speedTestRes.getUrl())) {
                if(fromHistory){
                    gameMoreLayout.setVisibility(View.GONE);
                    liveMoreLayout.setVisibility(View.GONE);
                    appMoreLayout.setVisibility(View.GONE);
                    gameLayout.setVisibility(View.GONE);
                    liveLayout.setVisibility(View.GONE);
                    appLayout.setVisibility(View.GONE);
                    gameTestLayout.setVisibility(View.GONE);
                    liveTestLayout.setVisibility(View.GONE);
                    appTestLayout.setVisibility(View.GONE);
                    if (speedTestRes.getTest()!=null && speedTestRes.getTest().size()>0){
                        if (speedTestRes.getTest().contains("game")){
                            showGameTestResults(speedTestRes.getGameTestList());
                        }
                        if (speedTestRes.getTest().contains("live")){
                            showLiveTestResults(speedTestRes.getLiveTestList());
                        }
                        if (speedTestRes.getTest().contains("app")){
                            showAppTestResults(speedTestRes.getAppTestList());
                        }
                    }
                }

            } else {
                // When the result carries a URL, the game result and progress rows are hidden.
                gameMoreLayout.setVisibility(View.GONE);
                gameTestLayout.setVisibility(View.GONE);
            }
            //初始化图表数据
            if (speedTestRes.getDownload().contains("Mbps")||speedTestRes.getUpload().contains("Mbps")) {
                unitMode = 0;
                changeUnitText.setText("Mbps");
            } else if (speedTestRes.getDownload().contains("MB/s")||speedTestRes.getUpload().contains("MB/s")) {
                unitMode = 1;
                changeUnitText.setText("MB/s");
            }else if (speedTestRes.getDownload().contains("KB/s")||speedTestRes.getUpload().contains("KB/s")){
                unitMode = 2;
                changeUnitText.setText("KB/s");
            }
            // Rebuilds chart entries from the stored points; each element is cast to ChartPoint,
            // so the lists must hold only ChartPoint objects.
            downEntries = new ArrayList<>();
            for (int i = 0; i < speedTestRes.getDownPoints().size(); i++) {
                Entry entry = new Entry();
                entry.setX(speedTestRes.getDownPoints().get(i).getX());
                entry.setY(speedTestRes.getDownPoints().get(i).getY());
                downEntries.add(entry);
            }
            upEntries = new ArrayList<>();
            for (int i = 0; i < speedTestRes.getUpPoints().size(); i++) {
                Entry entry = new Entry();
                entry.setX(speedTestRes.getUpPoints().get(i).getX());
                entry.setY(speedTestRes.getUpPoints().get(i).getY());
                upEntries.add(entry);
            }

            Log.d(TAG, "initDownChartData: " + downEntries.size());
            downDataSet.setValues(downEntries);
            YAxis leftAxis = downChart.getAxisLeft();
            // Starts from the axis maximum that setupChart set (2) and raises it only when a point
            // goes above it. Example: points 35 then 50 give 55 after the first, and 50 does not
            // exceed 55; a later 60 would raise it to 80.
            float downMax = leftAxis.getAxisMaximum();
            for (int i = 0; i < downEntries.size(); i++) {
                if (downEntries.get(i).getY() > downMax) {
                    downMax = downEntries.get(i).getY() + 20;
                }
            }
            leftAxis.setAxisMaximum(downMax);

            LineData downData = new LineData();
            downData.addDataSet(downDataSet);
            downChart.setData(downData);
            downChart.invalidate();


            // The same 20-unit headroom rule is applied on its own to the upload chart, so the two
            // charts can end up with different scales.
            upDataSet.setValues(upEntries);
            YAxis leftAxis1 = upChart.getAxisLeft();
            float upMax = leftAxis1.getAxisMaximum();
            for (int i = 0; i < upEntries.size(); i++) {
                if (upEntries.get(i).getY() > upMax) {
                    upMax = upEntries.get(i).getY() + 20;
                }
            }
            leftAxis1.setAxisMaximum(upMax);

            LineData upData = new LineData();
            upData.addDataSet(upDataSet);
            upChart.setData(upData);
            upChart.invalidate();
        }
        // The start button and its hint stay hidden until saveResultToHistory shows them; a
        // history view never shows them.
        startButton.setVisibility(View.GONE);
        startPsText.setVisibility(View.GONE);
        testing = false;

        // Fresh-run path: sharing stays hidden and testing is set true until the probe chain ends
        // in saveResultToHistory.
        if (!fromHistory){
            shareImage.setVisibility(View.GONE);
            gameMoreLayout.setVisibility(View.GONE);
            gameTestLayout.setVisibility(View.GONE);
            testing = true;

            // Reads the requested probe types from the "bundle" extra under key "test".
            Bundle bundleTest = getIntent().getBundleExtra("bundle");
             testTypes = bundleTest.getStringArrayList("test");
            if (testTypes !=null){
                if (testTypes.contains("game")){
                    gameMoreLayout.setVisibility(View.VISIBLE);
                    gameTestLayout.setVisibility(View.VISIBLE);
                }
                if (testTypes.contains("live")){
                    liveMoreLayout.setVisibility(View.VISIBLE);
                    liveTestLayout.setVisibility(View.VISIBLE);
                }
                if (testTypes.contains("app")){
                    appMoreLayout.setVisibility(View.VISIBLE);
                    appTestLayout.setVisibility(View.VISIBLE);
                }

                // Only the first requested probe starts here, picked in the order game, live, app;
                // onMessageEvent starts the later ones, so all three are never run at once.
                if (testTypes.contains("game")){
                    NetWorkUtils.testAll(0);
                    startTestingAnimation(gameTestingImage,gameTestingText);
                }else if(testTypes.contains("live")){
                    NetWorkUtils.testAll(1);
                    startTestingAnimation(liveTestingImage,liveTestingText);
                }else if(testTypes.contains("app")){
                    NetWorkUtils.testAll(2);
                    startTestingAnimation(appTestingImage,appTestingText);
                    // Posting to the scroll view runs the scroll after the current layout pass,
                    // once the newly shown app section has been measured.
                    scrollView.post(new ScrollToBottomRunnable(SpeedTestResActivity.this));
                }else {
                    // With no recognised probe type, or no type list, the result is saved at once
                    // and the testing state ends.
                    saveResultToHistory();
                }
            }else {
                saveResultToHistory();
            }
        }
        // All click handling is delegated to separate listener objects that receive this activity.
        shareImage.setOnClickListener(new ShowProgressClickListener(this));
        findViewById(R.id.activity_title_back).setOnClickListener(new ExitClickListener(this));
        changeUnitText.setOnClickListener(new ShowPopupClickListener(this));
        startButton.setOnClickListener(new StartTestClickListener(this));
        gameMoreLayout.setOnClickListener(new GameTestClickListener(this));
        liveMoreLayout.setOnClickListener(new LiveTestClickListener(this));
        appMoreLayout.setOnClickListener(new AppTestClickListener(this));

        // Registered only after the views and testTypes are set, because onMessageEvent uses them;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, since it updates views and starts animations. The count field tells
     * which probe finished: 0 game, 1 live, 2 app. It assumes startTestingAnimation has already
     * set animator and animatorSet and that testTypes is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMessageEvent(TraceResult speedTraceResult){
        Log.d(TAG, "onMessageEvent: "+speedTraceResult.traces.toString());
        if (speedTraceResult.count == 0){
            gameTraces = speedTraceResult.traces;
            // Ends the current probe's looping animations before startTestingAnimation replaces
            // the fields with new ones; doing it later would leave the old animators running with
            // no reference.
            animatorSet.end();
            animator.end();
            gameTestingText.setText(getString(R.string.test_complete));
            // After game, the next probe is live if requested, otherwise app, otherwise the run
            // ends and is saved.
            if(testTypes.contains("live")){
                NetWorkUtils.testAll(1);
                startTestingAnimation(liveTestingImage,liveTestingText);
            }else if(testTypes.contains("app")){
                NetWorkUtils.testAll(2);
                startTestingAnimation(appTestingImage,appTestingText);
                scrollView.post(new ScrollToBottomRunnable(SpeedTestResActivity.this));
            }else {
                saveResultToHistory();
            }
        }else if (speedTraceResult.count == 1){
            liveTraces = speedTraceResult.traces;
            animatorSet.end();
            animator.end();
            liveTestingText.setText(getString(R.string.test_complete));
            if(testTypes.contains("app")){
                NetWorkUtils.testAll(2);
                startTestingAnimation(appTestingImage,appTestingText);
                scrollView.post(new ScrollToBottomRunnable(SpeedTestResActivity.this));
            }else {
                saveResultToHistory();
            }
        }else if (speedTraceResult.count == 2){
            appTraces = speedTraceResult.traces;
            animatorSet.end();
            animator.end();
            appTestingText.setText(getString(R.string.test_complete));
            saveResultToHistory();
        }
    }


    /**
     * Applies the shared axis setup to both charts and builds the two data sets as empty, filled,
     * circle-free smooth curves; initView later gives them values and wraps them in LineData.
     */
    private void initChart() {
        setupChart(upChart);
        setupChart(downChart);
        downDataSet = new LineDataSet(null, "down");
        downDataSet.setColor(getColor(R.color.color_46FFA6));
        downDataSet.setDrawCircles(false);
        downDataSet.setDrawFilled(true);
        downDataSet.setFillDrawable(getResources().getDrawable(R.drawable.speed_test_chart_bg));
        downDataSet.setLineWidth(1.0f);
        downDataSet.setDrawValues(false);
        downDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        upDataSet = new LineDataSet(null, "upload");
        upDataSet.setColor(getColor(R.color.color_35CCFF));
        upDataSet.setDrawCircles(false);
        upDataSet.setDrawFilled(true);
        upDataSet.setFillDrawable(getResources().getDrawable(R.drawable.speed_test_chart_upload_bg));
        upDataSet.setLineWidth(1.0f);
        upDataSet.setDrawValues(false);
        upDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    }

    /**
     * Gives a chart a bare look: no touch or zoom, no right axis, no labels, grid lines, legend or
     * description. The left axis is set to 0..2 as a base that initView raises to fit the data.
     */
    public static void setupChart(LineChart chart) {
        chart.setTouchEnabled(false);// 设置是否可以触摸
        chart.setScaleEnabled(false);//是否可以缩放 x和y轴, 默认是true
         /*隐藏右侧Y轴    右侧Y轴默认显示*/
        chart.getAxisRight().setEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();//得到左侧Y轴
        leftAxis.setEnabled(true);// 绘制Y轴线与否
        leftAxis.setDrawAxisLine(false);// 绘制Y轴线与否
        leftAxis.setDrawLabels(false);// 是否显示对应的坐标值
        // The second argument forces exactly two labels, though labels are not drawn.
        leftAxis.setLabelCount(2, true);// 设置标签数目
        leftAxis.setDrawGridLines(false);//是否隐藏网格线
        leftAxis.setDrawZeroLine(false);// 是否显示值为0的线
        leftAxis.setAxisMaximum(2);// 设置坐标轴最大值
        leftAxis.setAxisMinimum(0);// 设置坐标轴最小值
        XAxis xAxis = chart.getXAxis();//得到X轴的坐标
        xAxis.setEnabled(true);//是否隐藏x轴
        xAxis.setDrawLabels(false);//是否绘制x轴上对应的值
        xAxis.setDrawAxisLine(false);//是否隐藏x轴线
        xAxis.setDrawGridLines(false);//是否隐藏x轴网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴的显示位置
        xAxis.setGranularity(1f);//防止x轴重复显示相同名称
        // The x range is capped at 15, so points with x above 15 fall outside the visible area.
        xAxis.setAxisMaximum(15);

        //关闭图例
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

    }

    //生成测速结果截图并分享到微信
    public class ShareHandler extends Handler {
        /**
         * Captures the whole scroll view as a bitmap on the calling thread with the given
         * background colour, then hands the bitmap and target path to RxUtiles. There send
         * produces the share image, and receive dismisses the progress HUD and fires a share
         * intent, or shows a share-failure toast when the image is null.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.d(TAG, "handleMessage: CHECK_STAGE_SHARE");
            // Each share writes to the same file name in the app-specific Downloads directory, so
            // a new share replaces the previous image.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "speedtest.png");
            String path = file.getPath();
            Bitmap bitmap = ImageUtils.getBitmapByView(SpeedTestResActivity.this, getScrollView(SpeedTestResActivity.this), R.color.color_040412);
            RxUtiles.startRx(new RxUtiles.RxWork() {

                @Override
                public void cancel(Disposable disposable1) {
                    // Stores the subscription so the activity keeps a handle on the running share
                    // job.
                    SpeedTestResActivity.this.disposable = disposable1;
                }

                @Override
                public Object send() {
                    // Passes the captured bitmap and target path to ImageUtils; receive treats a
                    // null return as a failure.
                    Bitmap result = ImageUtils.getBitmapByView(bitmap, path);
                    // RxUtiles emits nothing for a null result, so the failure is handed to
                    // receive here.
                    if (result == null) {
                        post(() -> receive(null));
                    }
                    return result;
                }

                @Override
                public void receive(Object o) {
                    Bitmap mergedBitmap = (Bitmap) o;
                    // The share only goes ahead when a non-null image came back and the target
                    // messaging app is installed; if the app is missing, nothing is shown after
                    // the HUD is dismissed.
                    if (mergedBitmap != null) {
                        getProgressHud(SpeedTestResActivity.this).dismiss();
                        if (WXShareUtil.getInstance().isWeiXinAppInstall()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            // From API 24 the file is passed as a content URI from the
                            // FileProvider with read permission, because the platform rejects file
                            // URIs sent to other apps; older versions put a file URI built from the
                            // File in the extra.
                            if (Build.VERSION.SDK_INT >= 24) {
                                Uri fileUri = FileProvider.getUriForFile(SpeedTestResActivity.this, SpeedTestResActivity.this.getString(R.string.oasis_file_provider), file);
                                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            }
                            intent.setType("image/jpeg");
                            // setFlags replaces the read-permission flag added above; the addFlags
                            // call on the next line adds it back.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The intent is pinned to one activity class of another app, and it is
                            // still wrapped in a chooser titled with the share string.
                            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                            SpeedTestResActivity.this.startActivity(Intent.createChooser(intent, SpeedTestResActivity.this.getString(R.string.oasis_app_share)));
                        }
                    } else {
                        getProgressHud(SpeedTestResActivity.this).dismiss();
                        ToastUtil.showToastBottom(R.string.oasis_share_failure);
                    }
                }
            });
        }
    }

    /**
     * Shows the unit popup 22 pixels below the unit label, aligned to its start edge. Item clicks
     * go to SpeedTestResultUnitSwitchListener, which gets the label and a one-decimal formatter; for
     * example 12.345 formats as "12.3".
     */
    public static void showSpeedTestPopup(SpeedTestResActivity speedTestResActivity, TextView unitTextView) {
        SpeedTestPopupwindow popupwindow = new SpeedTestPopupwindow(speedTestResActivity);
        DecimalFormat df = new DecimalFormat("0.0");
        PopupWindowCompat.showAsDropDown(popupwindow,unitTextView,0,22,Gravity.START);
        popupwindow.setOnPopwindowItemClick(new SpeedTestResultUnitSwitchListener(speedTestResActivity,unitTextView,df));
    }

    /**
     * Static accessors that take the activity as a parameter and return its fields as they are.
     */
    public static KProgressHUD getProgressHud(SpeedTestResActivity speedTestResActivity) {
        return speedTestResActivity.progressHud;
    }

    public static boolean isTesting(SpeedTestResActivity speedTestResActivity) {
        return speedTestResActivity.testing;
    }

    public static TextView getChangeUnitView(SpeedTestResActivity speedTestResActivity) {
        return speedTestResActivity.changeUnitText;
    }

    public static TextView getPopupAnchor(SpeedTestResActivity speedTestResActivity) {
        return speedTestResActivity.changeUnitText;
    }

    /**
     * Reveals the game section and sets each game's latency text by matching the trace URL prefix
     * against the known game links. A trace that matches no link is ignored, and a later trace
     * with the same prefix overwrites an earlier one.
     */
    public final void showGameTestResults(List<NetworkTraceBean> list) {
        gameLayout.setVisibility(View.VISIBLE);
        gameMoreImage.setVisibility(View.VISIBLE);
        gameMoreLayout.setVisibility(View.VISIBLE);
        for (int i = 0;i<list.size();i++){
            String url = list.get(i).getUrl();
            if(url.startsWith(GameAppLink.LOL.getUrl())){
                lolText.setText(formatEventCost(list.get(i).getNetworkEventsMap()));
            }
            if(url.startsWith(GameAppLink.DNF.getUrl())){
                dnfText.setText(formatEventCost(list.get(i).getNetworkEventsMap()));
            }
            if(url.startsWith(GameAppLink.WOW.getUrl())){
                wowText.setText(formatEventCost(list.get(i).getNetworkEventsMap()));
            }
            if(url.startsWith(GameAppLink.NSH.getUrl())){
                nshText.setText(formatEventCost(list.get(i).getNetworkEventsMap()));
            }
        }
    }



    /**
     * Same prefix-matching approach as showGameTestResults, applied to the live-stream links and
     * labels.
     */
    public final void showLiveTestResults(List<NetworkTraceBean> list) {
        liveMoreImage.setVisibility(View.VISIBLE);
        liveLayout.setVisibility(View.VISIBLE);
        liveMoreLayout.setVisibility(View.VISIBLE);
            for (int i = 0;i<list.size();i++){
                String url = list.get(i).getUrl();
                if(url.startsWith(LiveStreamAppLink.DOUYIN.getUrl())){
                    douyinText.setText(formatEventCost(list.get(i).getNetworkEventsMap()));
                }
                if(url.startsWith(LiveStreamAppLink.DOUYU.getUrl())){
                    douyuText.setText(formatEventCost(list.get(i).getNetworkEventsMap()));
                }
                if(url.startsWith(LiveStreamAppLink.KS.getUrl())){
                    kuaishouText.setText(formatEventCost(list.get(i).getNetworkEventsMap()));
                }
                if(url.startsWith(LiveStreamAppLink.HUYA.getUrl())){
                    huyaText.setText(formatEventCost(list.get(i).getNetworkEventsMap()));
                }
            }

    }

    public static ScrollView getScrollView(SpeedTestResActivity speedTestResActivity) {
        return speedTestResActivity.scrollView;
    }

    /**
     * Returns the static unit mode that initView chose: 0 Mbps, 1 MB/s, 2 KB/s.
     */
    public static int getUnitMode() {
        return unitMode;
    }

    /**
     * Picks a font size from the text length: over 15 characters gives 12dip, 11 to 15 gives
     * 14dip, and up to 10 gives 16dip; for example "123.45Mbps" (10 characters) stays at 16dip.
     */
    public static void changeTextSize(TextView textView) {
        if (textView.getText().length() > 15) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else if (textView.getText().length()>10) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

    /**
     * Starts two endless animations for the probe in progress: a dot sequence after the "testing"
     * text and a pulsing scale on the icon. The animators are stored in fields so onMessageEvent
     * can end them.
     */
    public final void startTestingAnimation(ImageView testingImage,TextView testingText) {
        // The four suffixes (no dots, one, two, three) are padded with spaces to a fixed width, so
        // the text does not shift as the dots change.
        String []points = {"     ","."+"    ",". .  ",". . ."};

        // The value runs from 0 to 4 over two seconds and repeats forever; the final value 4 gives
        // 4 % 4 = 0, so each cycle ends on the blank suffix.
        animator = ValueAnimator.ofInt(0, 4).setDuration(2000);
        animator.setRepeatCount(-1);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int index = (int) animation.getAnimatedValue();
                testingText.setText(getString(R.string.testing_please_wait) +
                        points[index % points.length]);
            }
        });

        animator.start();

        // Each axis scales 1.2 → 0.8 → 1.0 over one second, repeating forever; X and Y play
        // together, so the icon scales evenly.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(testingImage, "scaleX",1.2f,0.8f,1.0f);
        scaleXAnim.setRepeatCount(-1);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(testingImage, "scaleY",1.2f,0.8f,1.0f);
        scaleYAnim.setRepeatCount(-1);
        animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * Finishes a fresh run. It swaps each non-empty probe's progress row for its results, shows
     * sharing and the start button, and stores the traces and test types in the bean. It then
     * prepends the bean to the saved history and clears the testing flag. speedTestRes must be
     * non-null here.
     */
    public final void saveResultToHistory() {
        shareImage.setVisibility(View.VISIBLE);
        // A probe that was skipped, or that returned no traces, keeps its current views unchanged.
        if (gameTraces!=null && gameTraces.size()>0){
            gameTestLayout.setVisibility(View.GONE);
            scrollView.post(new ScrollToBottomRunnable(SpeedTestResActivity.this));
            showGameTestResults(gameTraces);
        }
        if (liveTraces!=null &&liveTraces.size()>0){
            liveTestLayout.setVisibility(View.GONE);
            scrollView.post(new ScrollToBottomRunnable(SpeedTestResActivity.this));
            showLiveTestResults(liveTraces);
        }
        if (appTraces!=null && appTraces.size()>0){
            appTestLayout.setVisibility(View.GONE);
            showAppTestResults(appTraces);
            scrollView.post(new ScrollToBottomRunnable(SpeedTestResActivity.this));
        }
        startButton.setVisibility(View.VISIBLE);
        startPsText.setVisibility(View.VISIBLE);
        // Null trace lists are stored as they are, so a history entry records exactly which probes
        // produced data.
        speedTestRes.setAppTestList(appTraces);
        speedTestRes.setGameTestList(gameTraces);
        speedTestRes.setLiveTestList(liveTraces);
        speedTestRes.setTest(testTypes);
        scrollView.post(new ScrollToBottomRunnable(SpeedTestResActivity.this));

        // History is a list of beans read from the "speed_test_history" preference file under
        // "speed_test_history_new_key"; the newest entry goes to index 0.
        SPUtils spUtils = new SPUtils(this,"speed_test_history");
        List<SpeedTestResBean> speedTestResList = spUtils.getDataList("speed_test_history_new_key", SpeedTestResBean.class);
        // The list holds at most 50 entries: with 50 or more stored, the new result is not saved
        // and only the limit toast shows.
        if(speedTestResList.size()>=50){
            ToastUtil.showToastBottom(getString(R.string.history_has_reached_the_upper_limit));
        }else if(speedTestResList.size() == 49){
            ToastUtil.showToastBottom(getString(R.string.history_has_reached_the_upper_limit));
            speedTestResList.add(0,speedTestRes);
            spUtils.setDataList("speed_test_history_new_key",speedTestResList);
        }else {
            speedTestResList.add(0,speedTestRes);
            spUtils.setDataList("speed_test_history_new_key",speedTestResList);
        }
        // Cleared last, so the back key keeps asking for confirmation until the history write is
        // done.
        testing = false;
    }

    /**
     * Same prefix-matching approach as the game and live sections, applied to the social app links
     * and labels.
     */
    public final void showAppTestResults(List<NetworkTraceBean> list) {
        appMoreImage.setVisibility(View.VISIBLE);
        appLayout.setVisibility(View.VISIBLE);
        appMoreLayout.setVisibility(View.VISIBLE);

        for (int i = 0;i<list.size();i++){
            String url = list.get(i).getUrl();
            if(url.startsWith(SocialAppLink.WX.getUrl())){
                weixinText.setText(formatEventCost(list.get(i).getNetworkEventsMap()));
            }
            if(url.startsWith(SocialAppLink.WB.getUrl())){
                weiboText.setText(formatEventCost(list.get(i).getNetworkEventsMap()));
            }
            if(url.startsWith(SocialAppLink.MT.getUrl())){
                mtText.setText(formatEventCost(list.get(i).getNetworkEventsMap()));
            }
            if(url.startsWith(SocialAppLink.TB.getUrl())){
                taobaoText.setText(formatEventCost(list.get(i).getNetworkEventsMap()));
            }
        }

    }

    /**
     * Returns the time from call start to call end for one trace. A value of 0 or 3000 ms and
     * above shows the timeout text; anything else is shown in milliseconds, e.g. 250 becomes
     * "250ms" and 3000 shows as timeout.
     */
    public final String formatEventCost(Map<String, Long> eventsMap){
        String costTime;
        long eventCost = NetWorkUtils.getEventCostTime(eventsMap,NetworkTraceBean.CALL_START,NetworkTraceBean.CALL_END);
        if(eventCost==0||eventCost>=3000){
            costTime = getString(R.string.timeout);
        }else {
            costTime = eventCost + "ms";
        }
        return costTime;
    }
}
