/*
 * Tracks one access point chosen on the previous screen and turns its signal into live feedback: a
 * dBm readout, a 20-point line chart, an engineer icon that slides across the screen, and a
 * looping sound whose speed rises with signal strength. Every reading goes through changUI, which
 * has two possible sources. When the phone is connected to this AP, GlobalLayoutListener starts
 * WifiInfoPoller. Otherwise it starts ScanTrigger, and the scan results come back through
 * WifiStateReceiver and scanAndUpdate. A separate recording session, started from the title
 * dialog, samples the AP on an Rx interval into recordList and hands the rows to RecordObserver
 * for export. Fields are public or exposed through static accessors so that these helper classes
 * can share the activity's state.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fenbevel.excel.DirectoryCleaner;
import fenbevel.excel.ParamHolder;
import fenbevel.popup.EditTextUtil;

public class FindAPRunActivity extends OasisActivity<IBasePresenter> {

    public ImageView backButton;
    public CircleImageView brandImageView;
    public TextView brandTextView;
    public TextView ssidTextView;
    public TextView frequencyTextView;
    public TextView bandTextView;
    public TextView channelTextView;
    public TextView dbmTextView;
    public TextView rightTitleTextView;
    public TextView rightTitle2TextView;
    public ImageView voiceImageView;
    public LineChart lineChart;
    public TextView titleTextView;
    /**
     * The user's sound toggle. changUI passes it to setPlayWhenReady on every reading, so once it
     * is off new readings keep the audio silent; onPause also forces it to false.
     */
    public boolean voiceOn = true;

    /**
     * Created on the main thread, so RecordObserver can post progress updates and dialogs here
     * from its recording thread.
     */
    public Handler uiHandler = new Handler();
    //动画图片资源切换
    public static ImageView signalImageView;
    /**
     * Drives the signal icon animation; initView starts it, and onDestroy removes its pending
     * messages to end the loop.
     */
    public final ActivityHandler handler = new ActivityHandler(this);

    /**
     * Cycles the signal icon through three frames, one second apart: messages 100, 200 and 300
     * each set a frame and schedule the next, and 300 wraps back to 100. The weak reference only
     * decides whether to update, because the view itself comes from the static signalImageView.
     */
    public static final class ActivityHandler extends Handler {
        public final WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                int what = msg.what;
                if (what == 100) {
                    signalImageView.setImageResource(R.mipmap.icon_xinhao01);
                    sendEmptyMessageDelayed(200,1000);
                } else if (what == 200) {
                    signalImageView.setImageResource(R.mipmap.icon_xinhao02);
                    sendEmptyMessageDelayed(300,1000);
                } else if (what == 300) {
                    signalImageView.setImageResource(R.mipmap.icon_xinhao03);
                    sendEmptyMessageDelayed(100,1000);
                }
            }

        }
    }


    /**
     * Xhartview 数据集合
     */
    public ArrayList<Entry> entries;//点的集合
    public LineDataSet lineDataSet;//点组成的线的集合
    /**
     * A placeholder point at (0,0), so the chart has data before the first reading. changUI clears
     * the list while this object is still in it, so the first real reading lands at x = 0.
     */
    public Entry initialEntry;


    /**
     * Set first thing in onDestroy. WifiInfoPoller checks it on its worker thread and again before
     * posting, so changUI does not run after teardown.
     */
    public boolean destroyed;

    /**
     * Absolute dBm of the last accepted reading, stored after the clamp to 26. The engineer icon
     * only animates when a new value differs from it by more than 3.
     */
    public float lastDbmAbs;

    /**
     * Filled in by ScanWork.cancel and cleared in onDestroy through RxUtiles.clear.
     */
    public Disposable scanDisposable;

    public WifiStateReceiver wifiStateReceiver;
    public AlertDialog recordDialog;
    public EditText apEditText;
    public EditText intervalEditText;
    public EditText durationEditText;


    /**
     * 工程师
     */
    public ImageView engineerImageView;
    public float engineerX;
    /**
     * Horizontal pixel distance from the engineer icon to the AP layout, minus the icon's width,
     * computed once the layout is known. changUI maps signal strength to a translationX between 0
     * and this value.
     */
    public int engineerOffset;
    public LinearLayout apLayout;

    public ExoPlayer player;

    /**
     * Intent extra key. initData reads the AreaApBean from it and calls getMac on it straight
     * away, so the caller must supply it.
     */
    public static final String FIND_AP_RUN_BEAN = "find_ap_run_bean";
    public AreaApBean apBean;
    public boolean wasPlaying = true;
    private boolean pausedVoiceOn = true;
    public boolean pausedByLifecycle = false;
    public String mac;
    /**
     * Period in milliseconds between scan triggers when the phone is not connected to the target
     * AP.
     */
    public static final int FIND_AP_RUN_TIME = 10 * 1000;

    public KProgressHUD progressHud;
    /**
     * Owns the recording interval. Back, cancel and dismissal dispose it, and
     * RecordObserver.onNext checks its disposed state to stop sampling.
     */
    public CompositeDisposable recordDisposables;

    /**
     * Holds the polling or scan timer from RxTimerUtil.interval, which is stored here through
     * setRecordDisposables; onDestroy clears it.
     */
    public CompositeDisposable disposables;
    /**
     * ParamHolder rows appended by RecordObserver once per tick; startRecording replaces it with a
     * new list for each session.
     */
    public ArrayList recordList;
    /**
     * Overwritten with the latest accepted dBm as text on every reading, and deleted in onDestroy.
     */
    public File rssiFile;


    /**
     * These static accessors let the helper classes in this package read the activity's state.
     */
    public static boolean isSelf(FindAPRunActivity activity) {
        return activity.selfConnected;
    }

    public static String getMac(FindAPRunActivity activity) {
        return activity.mac;
    }

    public static CompositeDisposable getRecordingDisposables(FindAPRunActivity activity) {
        return activity.recordDisposables;
    }

    public static KProgressHUD getProgressHud(FindAPRunActivity activity) {
        return activity.progressHud;
    }

    public static ExoPlayer getPlayer(FindAPRunActivity activity) {
        return activity.player;
    }

    /**
     * super finishes the activity first. If a recording HUD is showing, it is then dismissed with
     * a cancel toast, and the recording chain is disposed so RecordObserver stops at its next
     * tick.
     */
    @Override
    public void onBackPressed() {
        LogUtil.d("FindAPRunActivity", "onBackPressed: ");
        super.onBackPressed();
        if (null != progressHud) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
                ToastUtil.showToastBottom(R.string.cancel_record);
            }
            if (null != recordDisposables) {
                recordDisposables.dispose();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d("FindAPRunActivity", "onKeyDown: ");
        // Repeats the back-key cleanup. Because of the isShowing check, only the first of this
        // path and onBackPressed dismisses the HUD and shows the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != progressHud) {
                if (progressHud.isShowing()) {
                    progressHud.dismiss();
                    ToastUtil.showToastBottom(R.string.cancel_record);
                }
                if (null != recordDisposables) {
                    recordDisposables.dispose();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs when fresh scan results arrive and finds the target by exact MAC match. An empty result
     * list returns and changes nothing. A non-empty list without the AP means the AP is gone: the
     * sound pauses but the screen keeps its last values.
     */
    public static void scanAndUpdate(FindAPRunActivity activity) {
        //根据bssid找到对应的数据
        List<AreaApBean> list = WiFiUtiles.getInstance().getScanResult(activity);
        AreaApBean scanBean = null;
        if (!ArrayUtil.isEmpty(list)) {
            for (AreaApBean bean : list) {
                if (bean.getMac().equals(activity.mac)) {
                    scanBean = bean;
                    break;
                }
            }
        } else {
            return;
        }
        if (null == scanBean) {
            //该AP已下线，不再播放音频
            if (activity.player != null) {
                activity.player.setPlayWhenReady(false);
            }
            return;
        }
        activity.changUI(scanBean);
    }

    /**
     * Stores the timer in disposables, which onDestroy clears; recordDisposables is not touched.
     */
    public static void setRecordDisposables(FindAPRunActivity activity, CompositeDisposable disposable) {
        activity.disposables = disposable;
    }

    public static AreaApBean getApBean(FindAPRunActivity activity) {
        return activity.apBean;
    }

    //判断是否是连接的ssid
    public boolean selfConnected = false;

    @Override
    public int getContentView() {
        return R.layout.activity_find_ap_run_oasis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.back);
        brandImageView = findViewById(R.id.find_ap_run_brand_image);
        brandTextView = findViewById(R.id.find_ap_run_brand);
        ssidTextView = findViewById(R.id.find_ap_run_ssid);
        frequencyTextView = findViewById(R.id.find_ap_run_frequency);
        bandTextView = findViewById(R.id.find_ap_run_Band);
        channelTextView = findViewById(R.id.find_ap_run_channel);
        dbmTextView = findViewById(R.id.find_ap_run_dbm);
        rightTitleTextView = findViewById(R.id.activity_title_right_tv);
        rightTitle2TextView = findViewById(R.id.activity_title_right_2_tv);
        engineerImageView = findViewById(R.id.find_ap_run_engineer);
        apLayout = findViewById(R.id.find_ap_run_ap);
        voiceImageView = findViewById(R.id.find_ap_run_voice);
        lineChart = findViewById(R.id.find_ap_run_chart_view);
        lineChart.setTouchEnabled(false);
        lineChart.setScaleEnabled(false);
        //右侧不显示Y轴
        lineChart.getAxisRight().setEnabled(false);
        final YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setEnabled(true);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawLabels(false);
        // Forcing six labels gives evenly spaced grid lines at 0, 20, 40, 60, 80 and 100.
        axisLeft.setLabelCount(6, true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridLineWidth(0.35F);
        axisLeft.setGridColor(getColor(R.color.color_D5D5D5));
        axisLeft.enableGridDashedLine(5, 5, 0);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setAxisMaximum(100);
        axisLeft.setAxisMinimum(0);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        // The starting x range for the single placeholder point; changUI widens it as points are
        // added.
        xAxis.setAxisMaximum(1);
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        //lineChart数据集
        entries = new ArrayList<Entry>();
        lineDataSet = new LineDataSet(null, "wifi");
        lineDataSet.setColor(getColor(R.color.oasis_color_5a7df8));
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleColor(getColor(R.color.oasis_color_5a7df8));
        lineDataSet.setCircleRadius(3.5f);
        lineDataSet.setCircleHoleRadius(2.5f);
        lineDataSet.setLineWidth(1.0f);
        //不显示数据
        lineDataSet.setDrawValues(false);
        //fillMap给list图表背景充值颜色
        Drawable fillFadeDrawable = ContextCompat.getDrawable(this, R.drawable.new_home_client_tread_map_bg);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(fillFadeDrawable);
        initialEntry = new Entry(0, 0);
        entries.add(initialEntry);
        lineDataSet.setValues(entries);

        LineData lineData = new LineData();
        lineData.addDataSet(lineDataSet);
        lineChart.setData(lineData);
        lineChart.invalidate();


        titleTextView = findViewById(R.id.title_view);
        if (CommonConstants.isEnglishVersion()) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x32));
        }
        signalImageView = findViewById(R.id.find_ap_run_xinhao);

        // Starts the icon loop on its second frame; it then runs 300, 100, 200 and so on.
        handler.sendEmptyMessage(200);

        initListener();

        initData();
    }

    public void initListener() {
        backButton.setOnClickListener(v -> finish());
        // Flips the flag and the icon, and applies the change to the player at once rather than
        // waiting for the next reading.
        voiceImageView.setOnClickListener(v -> {
            if (voiceOn) {
                voiceImageView.setImageResource(R.mipmap.icon_voice_close);
                voiceOn = false;
            } else {
                voiceOn = true;
                voiceImageView.setImageResource(R.mipmap.icon_voice);
            }
            player.setPlayWhenReady(voiceOn);
        });
        rightTitleTextView.setOnClickListener(v -> {
            // The dialog text is the button's current label plus " Wi-Fi". Confirming opens the
            // system Wi-Fi settings, where the user can connect to the AP or switch away from it.
            ViewUtil.showNoticeDialog(FindAPRunActivity.this, rightTitleTextView.getText() + " Wi-Fi", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            });
        });
        rightTitle2TextView.setOnClickListener(v -> {
            showRecordDialog();
        });
    }

    public void initData() {
        File file = null;
        DirectoryCleaner.prepare(OasisConstruct.getExternalFilesDir(null) + "/crash/h3cwifirssi.txt");
        file = new File(OasisConstruct.getExternalFilesDir(null) + "/crash/h3cwifirssi.txt");
        // Any file left from an earlier run is removed, so the path starts empty until changUI
        // writes the first reading.
        if (file.exists()) {
            file.delete();
            file = new File(OasisConstruct.getExternalFilesDir(null) + "/crash/h3cwifirssi.txt");
        }
        rssiFile = file;

        apBean = (AreaApBean) getIntent().getSerializableExtra(FIND_AP_RUN_BEAN);

        // The phone counts as connected to the target only when the current connection's BSSID
        // equals the AP's MAC. A null connection info means not connected.
        selfConnected = WiFiUtiles.getInstance().getCurrentWifiInfo(FindAPRunActivity.this) != null && apBean.getMac().equals(WiFiUtiles.getInstance().getCurrentWifiInfo(FindAPRunActivity.this).getBSSID());

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // When connected, readings come from polling the connection info, so scan broadcasts are
        // only subscribed to for an AP the phone is not on.
        if (!selfConnected) {
            mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        }

        wifiStateReceiver = new WifiStateReceiver();
        registerReceiver(wifiStateReceiver, mFilter);
        // The icon and AP positions are only known after layout, so the rest of setup happens in
        // GlobalLayoutListener, which removes itself after its first call.
        engineerImageView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    public void changUI(AreaApBean scanBean) {
        // A null bean only pauses the sound. Text fields update for any bean. The chart, engineer,
        // sound speed and file update only for a nonzero dBm of at least -100; anything else shows
        // the signal-too-weak toast.
        if (null != scanBean) {
            //更新厂商Logo 厂商 SSID  频宽 频段 信道 dBm
            if (0 != scanBean.getLogo()) {
                brandImageView.setImageResource(scanBean.getLogo());
            }
            String brand = TextUtils.isEmpty(scanBean.getBrand()) ? "" : scanBean.getBrand();
            brandTextView.setText(brand);
            ssidTextView.setText(scanBean.getSsid());
            if (TextUtils.isEmpty((scanBean.getChannel()))) {
                channelTextView.setVisibility(View.INVISIBLE);
            } else {
                channelTextView.setVisibility(View.VISIBLE);
                String channel = "CH." + scanBean.getChannel().trim();
                channelTextView.setText(channel);
            }

            frequencyTextView.setVisibility(View.VISIBLE);
            String bandWidth = "";
            // Maps the width code to a label. Any other code, such as Integer.MIN_VALUE from
            // WifiInfoPoller when the AP's width is unknown, hides the field and sets empty text.
            switch (scanBean.getChannelWidth()) {
                case 0:
                    bandWidth = "20Mhz";
                    break;
                case 1:
                    bandWidth = "40Mhz";
                    break;
                case 2:
                    bandWidth = "80Mhz";
                    break;
                case 3:
                    bandWidth = "160Mhz";
                    break;
                case 4:
                    bandWidth = "80+80";
                    break;
                default:
                    frequencyTextView.setVisibility(View.GONE);
            }
            frequencyTextView.setText(bandWidth);
            // The band is inferred from the channel number: channel 36 shows 5G, channel 6 shows
            // 2.4G, and an empty channel counts as 0, which shows 2.4G.
            int channel = TextUtils.isEmpty(scanBean.getChannel()) ? 0 : Integer.parseInt(scanBean.getChannel().trim());
            if (channel > 14) {
                bandTextView.setText("5G");
            } else {
                bandTextView.setText("2.4G");
            }
            if (scanBean.getDbm() != 0 && scanBean.getDbm() >= -100) {

                dbmTextView.setText(scanBean.getDbm() + "dBm");
                float dbmAbs = Math.abs(scanBean.getDbm());
                // The 3 dB threshold keeps the icon from jittering. Worked example with an offset
                // of 300: -40 dBm gives 300 - 300·15/75 = 240, and -100 dBm gives 0. Values
                // stronger than -25 are clamped to 26, so the largest translation is offset -
                // offset/75.
                if (Math.abs(lastDbmAbs - dbmAbs) > 3) {
                    if (dbmAbs < 25) {
                        dbmAbs = 26;
                    }
                    float normanDbm = (dbmAbs - 25);
                    ObjectAnimator.ofFloat(engineerImageView, "translationX", engineerOffset - engineerOffset * normanDbm / 75).start();
                }
                lastDbmAbs = dbmAbs;
                final int dbm = scanBean.getDbm();
                if (null != player) {
                    float speedNum = 1;
                    // Playback speed steps by signal: -30 plays at 1.5×, -45 at 1×, -70 at 0.8×,
                    // and exactly -100 falls to 0.2×. The pitch stays fixed at 0.2.
                    if (dbm > -20) {
                        speedNum = 2;
                    } else if (dbm > -40) {
                        speedNum = 1.5f;
                    } else if (dbm > -60) {
                        speedNum = 1;
                    } else if (dbm > -80) {
                        speedNum = 0.8f;
                    } else if (dbm > -100) {
                        speedNum = 0.5f;
                    } else {
                        speedNum = 0.2f;
                    }
                    PlaybackParameters playbackParameters = new PlaybackParameters(speedNum, 0.2f);
                    player.setPlaybackParameters(playbackParameters);
                    player.setPlayWhenReady(voiceOn);
                }
                // Shifts dBm onto the 0–100 axis, so -65 dBm plots at 35.
                final int signal = scanBean.getDbm() + 100;
                if (entries.contains(initialEntry)) {
                    entries.clear();
                }
                // A sliding window of 20 points. The oldest point is dropped and the rest are
                // renumbered 0..18, so the new point goes in at x = 19.
                if (entries.size() >= 20) {
                    entries.remove(0);
                    for (int i = 0; i < entries.size(); i++) {
                        entries.get(i).setX(i);
                    }
                }
                entries.add(new Entry(entries.size(), signal));
                // The axis maximum is the last index, but at least 1, so one or two points still
                // have a range: three points give 2.
                int axisMaximum = entries.size() > 2 ? entries.size() - 1 : 1;
                lineChart.getXAxis().setAxisMaximum(axisMaximum);
                lineChart.notifyDataSetChanged();
                lineChart.invalidate();
                // The file is rewritten rather than appended, so it only ever holds the latest
                // reading, such as "-58".
                byte[] data = String.valueOf(scanBean.getDbm()).getBytes();
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(rssiFile);
                    fos.write(data);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToastBottom(R.string.signal_too_weak);
            }
        } else {
            player.setPlayWhenReady(false);
        }
    }

    //1.注册广播
    public final class WifiStateReceiver extends BroadcastReceiver {

        /**
         * A CONNECTED broadcast recomputes selfConnected and relabels the title button; it does
         * not switch between polling and scanning, which GlobalLayoutListener chose. Scan
         * broadcasts reach scanAndUpdate only when EXTRA_RESULTS_UPDATED is true, so stale results
         * are ignored.
         */
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    selfConnected = WiFiUtiles.getInstance().getCurrentWifiInfo(FindAPRunActivity.this) != null ?
                            getApBean(FindAPRunActivity.this).getMac().equals(WiFiUtiles.getInstance().getCurrentWifiInfo(FindAPRunActivity.this).getBSSID()) : false;
                    //更新titlebar
                    if (isSelf(FindAPRunActivity.this)) {
                        rightTitleTextView.setText(getString(R.string.wifi_switch_oasis));
                    } else {
                        rightTitleTextView.setText(getString(R.string.telnet_operation_connect_oasis));
                    }
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                boolean updated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                LogUtil.d("FindAPRunActivity", "onReceive: 123" + updated);
                if (updated) {
                    FindAPRunActivity.scanAndUpdate(FindAPRunActivity.this);
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (player != null) {
            wasPlaying = player.getPlayWhenReady();
            pausedVoiceOn = voiceOn;
            voiceOn = false;
            player.setPlayWhenReady(false);
            pausedByLifecycle = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (player != null && pausedByLifecycle) {
            voiceOn = pausedVoiceOn;
            player.setPlayWhenReady(voiceOn && wasPlaying);
            pausedByLifecycle = true;
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (null != wifiStateReceiver) {
            unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
        super.onDestroy();

        if (player != null) {
            player.release();
            player = null;
        }
        if (disposables != null) {
            disposables.clear();
        }
        RxUtiles.clear(scanDisposable);
        if (null != recordDisposables && !recordDisposables.isDisposed()) {
            recordDisposables.dispose();
            WiFiUtiles.getInstance().releaseWifiLock();
        }

        if (null != rssiFile && rssiFile.isFile() && rssiFile.exists()) {
            rssiFile.delete();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a player that loops voice.mp3 from the app assets. It is prepared but not started:
     * sound begins when changUI calls setPlayWhenReady(voiceOn).
     */
    public static void initPlayer(FindAPRunActivity activity) {
        activity.player = new ExoPlayer.Builder(activity).build();
        String asset = "voice.mp3";
        Uri assetUri = Uri .parse("file:///android_asset/"+asset);
        MediaItem mediaItem = MediaItem.fromUri(assetUri);
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(activity);
        MediaSource mediaSource = factory.createMediaSource (mediaItem);
        activity.player.setRepeatMode(Player.REPEAT_MODE_ALL);
        activity.player.setMediaSource(mediaSource);
        activity.player.prepare();
    }

    /**
     * 记录
     */
    public final void showRecordDialog() {
        // The dialog is built once and reused; a later call clears the three fields and shows it
        // again.
        if (recordDialog != null) {
            if (!recordDialog.isShowing()) {
                apEditText.setText("");
                intervalEditText.setText("");
                durationEditText.setText("");
                recordDialog.show();
            }
        } else {
            recordDialog = new AlertDialog.Builder(FindAPRunActivity.this).create();
            View view = View.inflate(this, R.layout.dialog_ap_run_recording, null);
            recordDialog.setView(view);
            recordDialog.show();
            apEditText = view.findViewById(R.id.dialog_ap_run_recording_ap);
            intervalEditText = view.findViewById(R.id.dialog_ap_run_recording_interval);
            durationEditText = view.findViewById(R.id.dialog_ap_run_recording_time);
            TextView cancelTextView = view.findViewById(R.id.dialog_ap_run_recording_cancel);
            TextView startTextView = view.findViewById(R.id.dialog_ap_run_recording_start);
            cancelTextView.setOnClickListener(v -> {
                recordDialog.dismiss();
            });
            startTextView.setOnClickListener(v -> {
                // Checks run in order and stop at the first failure. A model is required. The
                // interval must be an integer of at most 30 seconds, and the duration an integer
                // of at most 10 minutes. Inputs with a leading zero, such as "05" or "0", or that
                // do not parse, such as "abc", are rejected.
                final String model = EditTextUtil.getTrimmedText(apEditText);
                if (TextUtils.isEmpty(model)) {
                    ToastUtil.showToastBottom(R.string.dialog_input_ap_model_1);
                    return;
                }
                String interval = EditTextUtil.getTrimmedText(intervalEditText);
                if (TextUtils.isEmpty(interval)) {
                    ToastUtil.showToastBottom(R.string.dialog_input_recording_interval_1);
                    return;
                }
                if (interval.startsWith("0")) {
                    ToastUtil.showToastBottom(R.string.toast_recording_interval_error_2);
                    return;
                }
                int intervalInt = 0;
                try {
                    intervalInt = Integer.parseInt(interval);
                } catch (Exception e) {
                    ToastUtil.showToastBottom(R.string.toast_recording_interval_error_2);
                    return;
                }
                if (intervalInt > 30) {
                    ToastUtil.showToastBottom(R.string.toast_recording_interval_error);
                    return;
                }
                String time = EditTextUtil.getTrimmedText(durationEditText);
                if (TextUtils.isEmpty(time)) {
                    ToastUtil.showToastBottom(R.string.dialog_input_input_record_duration_1);
                    return;
                }
                if (time.startsWith("0")) {
                    ToastUtil.showToastBottom(R.string.toast_input_record_duration_error_2);
                    return;
                }
                int timeInt = 0;
                try {
                    timeInt = Integer.parseInt(time);
                } catch (Exception e) {
                    ToastUtil.showToastBottom(R.string.toast_input_record_duration_error_2);
                    return;
                }
                if (timeInt > 10) {
                    ToastUtil.showToastBottom(R.string.toast_input_record_duration_error);
                    return;
                }
                startRecording(intervalInt, timeInt, model);
                recordDialog.dismiss();
            });
        }
    }

    /**
     * Makes sure the export in RecordObserver.onComplete runs at most once. startRecording resets
     * it. onRecordingDismissed sets it before calling onComplete, so a cancelled run skips the
     * export.
     */
    public boolean scanFinished;

    /**
     * 开始记录
     */
    public final void startRecording(int interval, int time, String model) {

        // The HUD's maximum is the duration in seconds, matching the elapsed seconds that
        // RecordObserver reports as progress.
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                .setLabel(getString(R.string.recording_please_wait))
                .setMaxProgress(time * 60)
                .setCancellable(true)
                .show();
        // The Wi-Fi lock is held for the whole session and released in onRecordingDismissed.
        WiFiUtiles.getInstance().wifiLock(FindAPRunActivity.this);
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.time_pattern_2), Locale.getDefault());
        String current = format.format(new Date());
        // The spreadsheet name is the formatted start time followed by the model in parentheses;
        // RecordObserver later looks for crash/<name>.xls to share.
        String fileName = current + "(" + model + ")";
        // The number of samples uses integer division: 5-second steps over 2 minutes give 120/5 =
        // 24 samples, and 7-second steps over 1 minute give 8.
        int totalTimes = time * 60 / interval;
        recordDisposables = new CompositeDisposable();
        recordList = new ArrayList<ParamHolder>();
        DisposableObserver<Long> recordObserver = new RecordObserver(this, interval, fileName);
        // Every dismissal goes through this handler, whether the user cancels or the finished run
        // closes the HUD.
        progressHud.setOnDismiss((DialogInterface di) -> onRecordingDismissed(recordObserver, di));

        Disposable recordDisposable = Observable
                .interval(0, interval, TimeUnit.SECONDS)
                .take(totalTimes)
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(recordObserver);
        recordDisposables.add(recordDisposable);
        scanFinished = false;
    }

    /**
     * On cancel, the HUD is still showing, so the user sees the toast, and onComplete returns at
     * once because scanFinished is already true. After a normal finish, the HUD is already
     * closing, so there is no toast, and the chain is simply disposed.
     */
    private void onRecordingDismissed(DisposableObserver<Long> recordObserver, DialogInterface di) {
        WiFiUtiles.getInstance().releaseWifiLock();
        scanFinished = true;
        recordObserver.onComplete();
        if (null != progressHud) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
                ToastUtil.showToastBottom(R.string.cancel_record);
            }
            if (null != recordDisposables) {
                recordDisposables.dispose();
            }
        }
    }

    /**
     * Called from the recording thread once per tick.
     */
    public static void addRecord(FindAPRunActivity activity, ParamHolder record) {
        activity.recordList.add(record);
    }
}
