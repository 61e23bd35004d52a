/*
 * Runs once, after the first layout pass, the setup that needs measured views. It sets the button
 * label, MAC and title, computes the engineer offset, creates the player and renders the passed-in
 * bean. It then picks a reading source on a background thread, and removes itself at the end so
 * later layout passes do not repeat the setup.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import android.view.ViewTreeObserver;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

/**
 * 布局完成后初始化界面、播放器和定时任务
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final FindAPRunActivity owner;

    public GlobalLayoutListener(FindAPRunActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        if (owner.selfConnected) {
            owner.rightTitleTextView.setText(owner.getString(R.string.wifi_switch_oasis));
        } else {
            owner.rightTitleTextView.setText(owner.getString(R.string.telnet_operation_connect_oasis));
        }
        owner.mac = owner.apBean.getMac();
        owner.titleTextView.setText(owner.apBean.getMac());
        owner.engineerX = owner.engineerImageView.getX();
        float apX = owner.apLayout.getX();
        // For example, the icon at x 100, the AP at x 600 and an icon width of 80 give an offset
        // of 420.
        owner.engineerOffset = (int) Math.abs(owner.engineerX - apX) - owner.engineerImageView.getWidth();
        //初始化播放器
        FindAPRunActivity.initPlayer(owner);
        owner.changUI(owner.apBean);
        //获取逻辑
        new Thread(() -> {
            try {
                // The player was already built on the UI thread above, so this only runs if it is
                // missing.
                if (FindAPRunActivity.getPlayer(owner) == null) {
                    FindAPRunActivity.initPlayer(owner);
                }
                // When connected, the thread waits one second and then polls the connection every
                // 1000 ms; otherwise it triggers a scan every 10 s. The timer goes into the
                // activity's disposables field.
                if (FindAPRunActivity.isSelf(owner)) {
                    LogUtil.d("FindAPRunActivity", "run: isSelf");
                    Thread.sleep(1000);
                    FindAPRunActivity.setRecordDisposables(owner, RxTimerUtil.interval(1000, new WifiInfoPoller(this)));
                } else {
                    LogUtil.d("FindAPRunActivity", "run: other");
                    FindAPRunActivity.setRecordDisposables(owner, RxTimerUtil.interval(FindAPRunActivity.FIND_AP_RUN_TIME, new ScanTrigger(this)));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
        owner.engineerImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
