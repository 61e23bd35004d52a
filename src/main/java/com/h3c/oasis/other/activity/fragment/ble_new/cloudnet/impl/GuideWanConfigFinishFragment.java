/*
 * A finish screen after guided WAN setup that counts down from five seconds and then opens
 * CloudNetDeviceListFragment with this fragment's arguments. The timer is created in onCreate and
 * scheduled once, by the first onResume while the count is still 5, and each tick updates the
 * text on the UI thread. The active flag decides whether reaching 0 navigates or only stops the
 * timer. If the count ended while the screen was hidden, the next onResume navigates. Decrementing
 * to -1 marks navigation as done, so neither path navigates twice.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.os.Bundle;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;

import java.util.Timer;
import java.util.TimerTask;

public class GuideWanConfigFinishFragment extends BaseStacksFragment<IBasePresenter, CloudNetActivity> implements BaseFragmentActivity.KeyBackEventListener {

    public TextView hintTextView;

    public Timer countdownTimer;
    /**
     * Value 5 means not started, 0 means it finished while hidden, and -1 means navigation already
     * happened.
     */
    public int countdownSeconds = 5;

    private boolean countdownScheduled;

    //在onStart()和onStop()之间为true，倒计时结束时只有为true才自动跳转到下一个界面
    public boolean active;

    @Override
    public int getContentView() {
        return R.layout.fragment_guide_wan_config_finish;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleView(R.string.cloud_net_guide_finish_title);
        hintTextView = findViewById(R.id.text_view_1);
        String hintText = getString(R.string.cloud_net_guide_finish_config_finish) + countdownSeconds
                + getString(R.string.cloud_net_guide_finish_auto_open_next_fragment);
        hintTextView.setText(hintText);
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countdownTimer = new Timer();
    }

    @Override
    public void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finished while hidden: mark -1 and navigate now. With -1 a later resume neither
        // navigates nor restarts the timer.
        if (countdownSeconds == 0) {
            countdownSeconds--;
            mActivity.nextFragment(CloudNetDeviceListFragment.class, getArguments());
        } else if (countdownSeconds == 5 && !countdownScheduled) {
            countdownScheduled = true;
            // With a 1000 ms delay and period, the text reads 4 after the first second and 0 after
            // the fifth.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    // Timer callbacks run off the main thread, so the view update and navigation
                    // are posted to the UI thread.
                    mActivity.runOnUiThread(this::tick);
                }

                private void tick() {
                    countdownSeconds--;
                    String hintText = getString(R.string.cloud_net_guide_finish_config_finish) + countdownSeconds
                            + getString(R.string.cloud_net_guide_finish_auto_open_next_fragment);
                    hintTextView.setText(hintText);
                    if (active && countdownSeconds == 0) {//倒数结束并且仍在显示界面，停止计时并跳转到下一个界面
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer.purge();
                            countdownTimer = null;
                        }
                        // Moving to -1 before navigating stops onResume from navigating again when
                        // this fragment is shown again.
                        countdownSeconds--;
                        mActivity.nextFragment(CloudNetDeviceListFragment.class, getArguments());
                    } else if (countdownSeconds == 0) {//倒数结束但界面不在显示，只停止计时
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer.purge();
                            countdownTimer = null;
                        }
                    }
                }
            }, 1000, 1000);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered only between onStart and onStop, so the back key is swallowed
        // only while the screen is visible.
        mActivity.registerKeyBackEventListener(this);
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mActivity.unregisterKeyBackEventListener();
        active = false;
    }

    @Override
    public void onBackKeyDown() {
        //返回键按下时不做任何操作
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }
}
