/*
 * Shows a three-page Wi-Fi channel analysis screen, with one ChannelAnalysisFragment per band tab,
 * and drives periodic rescans while it is visible. initView binds views, wires listeners, then
 * asks for location permission; depending on the result and the location switch, it either shows a
 * settings dialog or builds the pager, and onRequestPermissionsResult repeats that setup. Periodic
 * ChannelScanTimer runs are started through RxTimerUtil in onStart and after a grant. The two
 * Disposable fields are disposed in onStop, onDestroy and on failed setup paths. The static
 * ssidHidden flag is shared by all instances and read when fragments are created, and EventBus
 * carries page changes out and SSID visibility in.
 */
package com.h3c.oasis.other.activity.fragment.wifi.channel;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.event.ChannelAnalysisOnChangeEvent;
import com.h3c.oasis.other.activity.fragment.wifi.event.ChannelAnalysisShowSSIDEvent;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.PermissionIntentUtils;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import fenbevel.channel.ChannelScanTimer;
import fenbevel.channel.ChannelScanTimerTask;
import fenbevel.channel.CloseActivityClickListener;
import fenbevel.channel.LocationSettingsClickListener;
import fenbevel.holder.FragmentListPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelAnalysisActivity extends OasisActivity<IBasePresenter> {
    public LinearLayout backButton;
    public TextView titleView;
    /**
     * Static, so the choice survives this activity being finished and reopened within the same
     * process. Every new instance starts from the last toggled value, not from true.
     */
    public static boolean ssidHidden = true;
    public TextView ssidToggleView;
    public List<Fragment> fragments;
    public LinearLayout tab2G;
    public LinearLayout tab5G1;
    public LinearLayout tab5G2;
    public View line2G;
    public View line5G1;
    public View line5G2;
    public ViewPager viewPager;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Not assigned anywhere in this class. They are public and null-checked before every dispose,
     * so nothing here fails when no timer has set them.
     */
    public Disposable intervalDisposable;
    public Disposable timerDisposable;
    public NewNoticeDialog gpsDialog;
    /**
     * Only results carrying this code are handled in onRequestPermissionsResult; other codes are
     * ignored.
     */
    public int permissionRequestCode = 999;

    @Override
    public int getActivityBarStyle() {
        return 1280;
    }

    @Override
    public int getContentView() {
        return  R.layout.activity_channel_analysis_new;
    }

    @Override
    public void initView() {
        ssidToggleView = findViewById(R.id.activity_title_right_tv);

        // The label follows the static flag, so reopening the screen shows the last choice.
        if(ssidHidden){
            ssidToggleView.setText(getString(R.string.hidden_ssid));
        }else{
            ssidToggleView.setText(R.string.display_ssid);
        }
        backButton = findViewById(R.id.activity_title_back);
        titleView = findViewById(R.id.activity_title_title);
        tab2G = findViewById(R.id.channel_analysis_2G);
        tab5G1 = findViewById(R.id.channel_analysis_5G1);
        tab5G2 =  findViewById(R.id.channel_analysis_5G2);
        viewPager = findViewById(R.id.channel_analysis_view_pager);

        TextView title5G1 = findViewById(R.id.channel_analysis_5G1_text1);
        TextView title5G1Sub = findViewById(R.id.channel_analysis_5G1_text2);
        TextView title5G2 = findViewById(R.id.channel_analysis_5G2_text1);
        TextView title5G2Sub = findViewById(R.id.channel_analysis_5G2_text2);

        line2G = findViewById(R.id.channel_analysis_2G_line);
        line5G1 = findViewById(R.id.channel_analysis_5G1_line);
        line5G2 = findViewById(R.id.channel_analysis_5G2_line);
        line2G.setVisibility(View.GONE);
        line5G1.setVisibility(View.GONE);
        line5G2.setVisibility(View.GONE);

        titleView.setText(R.string.wifi_channel_analysis);

        // Must run after all findViewById calls above, because initListener dereferences
        // backButton, the tabs, viewPager and ssidToggleView.
        initListener();
        // The callback builds the pager only when location is switched on. The boolean returned by
        // getPermission picks between the two branches below.
        if (!XXPermissions.getPermission(this, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (WiFiUtiles.locationSwitch(ChannelAnalysisActivity.this)) {
                    //开启扫描,每30秒扫描计算一次
                    RxTimerUtil.intervalNow(30000, new ChannelScanTimer(ChannelAnalysisActivity.this));
                    // Page order 0, 1, 2 must match the tab order 2G, 5G1, 5G2, since each select
                    // method moves the pager by index.
                    fragments = new ArrayList<>();
                    fragments.add(ChannelAnalysisFragment.newInstance(0,isSsidHidden()));
                    fragments.add(ChannelAnalysisFragment.newInstance(1,isSsidHidden()));
                    fragments.add(ChannelAnalysisFragment.newInstance(2,isSsidHidden()));
                    pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),fragments);
                    viewPager.setAdapter(pagerAdapter);
                    // With three pages, a limit of 3 keeps every page alive whichever one is
                    // shown, so switching tabs never recreates a fragment.
                    viewPager.setOffscreenPageLimit(3);
                } else {
                    showGpsDialog();
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // On this branch any running timers are stopped, and pager setup is left to the
            // callback above.
            if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
                intervalDisposable.dispose();
            }
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
        } else {
            // Location is switched off: show a non-cancelable dialog and stop any timers, so no
            // scan runs while the user decides.
            if (!WiFiUtiles.locationSwitch(this)) {
                if (gpsDialog != null) {
                    gpsDialog.dismiss();
                }
                gpsDialog = NewNoticeDialog.getInstance(this)
                        .setTitle(R.string.open_gps_notify_title)
                        .setMessage(R.string.open_gps_notify_msg)
                        .setCancelView(R.string.cancel, new CloseActivityClickListener(this))
                        .setSureView(R.string.setting, new LocationSettingsClickListener(this))
                        .setCancelable(false);
                gpsDialog.show();
                if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
                    intervalDisposable.dispose();
                }
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
            } else {
                // Location is on: the pages are built here without starting a timer here; the
                // periodic scan is started from onStart.
                fragments = new ArrayList<>();
                fragments.add(ChannelAnalysisFragment.newInstance(0,ChannelAnalysisActivity.this.isSsidHidden()));
                fragments.add(ChannelAnalysisFragment.newInstance(1,ChannelAnalysisActivity.this.isSsidHidden()));
                fragments.add(ChannelAnalysisFragment.newInstance(2,ChannelAnalysisActivity.this.isSsidHidden()));
                pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),fragments);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOffscreenPageLimit(3);
            }

        }
    }

    public void initListener() {
        backButton.setOnClickListener(v -> {
            finish();
        });
        tab2G.setOnClickListener(v -> {
            selectChannel2G();
        });
        tab5G1.setOnClickListener(v -> {
            selectChannel5G1();
        });
        tab5G2.setOnClickListener(v -> {
            selectChannel5G2();
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            // Starts at 0 and changes only in onPageSelected, so until a page is selected every
            // scroll callback reports and re-selects page 0.
            int currentPage = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Fires repeatedly during a swipe, and each call posts the last selected page, not
                // position, then re-highlights its tab. For example, after the user settles on
                // page 2, later scroll callbacks post 2 and call selectChannel5G2.
                EventBus.getDefault().post(new ChannelAnalysisOnChangeEvent(currentPage));

                if (currentPage == 0) {
                    selectChannel2G();
                }else if (currentPage == 1){
                    selectChannel5G1();
                }else if (currentPage == 2){
                    selectChannel5G2();
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Flips the shared static flag and updates the label. It then runs ChannelScanTimerTask
        // once with zero delay instead of waiting for the next periodic scan.
        ssidToggleView.setOnClickListener(v ->{
            ssidHidden = !ssidHidden;
            if(ssidHidden){
                ssidToggleView.setText(getString(R.string.hidden_ssid));
            }else{
                ssidToggleView.setText(getString(R.string.display_ssid));
            }

            RxTimerUtil.timer(0, new ChannelScanTimerTask(this));

        });
        // Unregistered in onDestroy. EventBus throws if the same subscriber registers twice, so
        // initListener must not be called again on this instance.
        EventBus.getDefault().register(this);
    }

    /**
     * Each select method moves the pager to its index and shows only that tab's underline, so
     * exactly one line is visible afterwards.
     */
    void selectChannel2G() {
        viewPager.setCurrentItem(0);
        line2G.setVisibility(View.VISIBLE);
        line5G1.setVisibility(View.GONE);
        line5G2.setVisibility(View.GONE);
    }
    void selectChannel5G1() {
        viewPager.setCurrentItem(1);
        line2G.setVisibility(View.GONE);
        line5G1.setVisibility(View.VISIBLE);
        line5G2.setVisibility(View.GONE);
    }
    void selectChannel5G2() {
        viewPager.setCurrentItem(2);
        line2G.setVisibility(View.GONE);
        line5G1.setVisibility(View.GONE);
        line5G2.setVisibility(View.VISIBLE);
    }

    /**
     * Fragments receive this boolean by value through newInstance, so an existing fragment does
     * not see later toggles through that argument.
     */
    public static boolean isSsidHidden() {
        return ssidHidden;
    }

    /**
     * Runs on the main thread because it changes view visibility; a true isShow hides the toggle
     * and false shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChannelAnalysisShowSSIDEvent event) {
        if(event.isShow()) {
            ssidToggleView.setVisibility(View.GONE);
        }else {
            ssidToggleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results can arrive after the activity starts finishing; touching dialogs or the pager is
        // skipped then.
        if (isFinishing() || isDestroyed())
            return;
        // An empty result array, as Android delivers when the request is interrupted, is ignored.
        if (grantResults.length < 1) {
            return;
        }
        if (requestCode == permissionRequestCode) {
            // Only grantResults[0] decides the outcome; later entries are not read.
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:
                    // Granted but location is switched off: ask for GPS instead of scanning.
                    if (!WiFiUtiles.locationSwitch(this)) {
                        DialogManager.openGpsDialog(this);
                    } else {
                        //开启扫描,每30秒扫描计算一次
                        RxTimerUtil.intervalNow(30000, new ChannelScanTimer(ChannelAnalysisActivity.this));
                        fragments = new ArrayList<>();
                        fragments.add(ChannelAnalysisFragment.newInstance(0,isSsidHidden()));
                        fragments.add(ChannelAnalysisFragment.newInstance(1,isSsidHidden()));
                        fragments.add(ChannelAnalysisFragment.newInstance(2,isSsidHidden()));
                        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),fragments);
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setOffscreenPageLimit(3);
                    }
                    break;
                case PackageManager.PERMISSION_DENIED:
                    // Denied: the positive button opens the app's permission settings, and the
                    // negative button does nothing.
                    DialogManager.showConfirmDialog(ChannelAnalysisActivity.this, getResources().getString(R.string.open_gps_open_notify_msg));
                    DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            PermissionIntentUtils.gotoPermissionSetting(ChannelAnalysisActivity.this);
                        }

                        @Override
                        public void onNegativeButtonClick() {

                        }
                    });
                    break;
            }
        }
    }
    /**
     * Dismisses any earlier dialog first so only one is on screen. It then shows a non-cancelable
     * one whose cancel and settings buttons are handled by listeners given this activity.
     */
    private void showGpsDialog() {
        if (gpsDialog != null) {
            gpsDialog.dismiss();
        }
        gpsDialog = NewNoticeDialog.getInstance(this)
                .setTitle(R.string.open_gps_notify_title)
                .setMessage(R.string.open_gps_notify_msg)
                .setCancelView(R.string.cancel, new CloseActivityClickListener(ChannelAnalysisActivity.this))
                .setSureView(R.string.setting, new LocationSettingsClickListener(ChannelAnalysisActivity.this))
                .setCancelable(false);
        gpsDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops both timers whenever the screen leaves view; onStart restarts the periodic scan
        // when it returns.
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Timers are disposed and the subscriber removed before super.onDestroy, so no scan result
        // or event reaches this instance once it is destroyed.
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the periodic ChannelScanTimer every time the activity becomes visible, with the
        // same 30000 ms period used after a permission grant. It does not check permission or the
        // location switch first.
        RxTimerUtil.intervalNow(30000, new ChannelScanTimer(ChannelAnalysisActivity.this));
    }
}
