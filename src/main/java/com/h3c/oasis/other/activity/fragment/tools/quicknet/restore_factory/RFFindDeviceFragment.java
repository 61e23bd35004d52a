/*
 * Drives the "find device" screen of the restore-factory flow: it asks the presenter to start a
 * device scan, then keeps a one-second countdown, a one-shot timeout and a 3-second status poll
 * running while it waits. The presenter reports back through the request and status callbacks, and
 * each callback either reschedules the poll, extends the timeout or ends the page through
 * exitPage. A sticky EventBus message read on creation records whether the user came from the
 * device list, which decides where exitPage goes and whether a BackRFDevListMessage is posted on
 * teardown. Retry resets the views and timers to the same state initView sets up, and
 * onDestroyView cancels every timer.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.BaseQNFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.BackRFDevListMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFFindDeviceMessage;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFFindDeviceFragmentPresenter;

import java.util.Timer;
import java.util.TimerTask;

import fenbevel.restore.FindDeviceCountdownTask;
import fenbevel.restore.FindDeviceRefreshTask;
import fenbevel.restore.FindDeviceStatusTask;
import fenbevel.restorefactory.FindDeviceFragmentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RFFindDeviceFragment extends BaseQNFragment<IRFFindDeviceFragmentPresenter> implements IRFFindDeviceFragmentView, View.OnClickListener {

    public TextView countView;

    public TextView failReasonView;

    public TextView retryView;

    public TextView exitView;

    public TextView scanAdviseView;

    public LinearLayout findLayout;

    public LinearLayout failLayout;

    /**
     * Runs the one-shot FindDeviceRefreshTask polls; created lazily and set to null when
     * cancelled, because a cancelled java.util.Timer cannot schedule again.
     */
    public Timer collectTimer;

    public Timer countdownTimer;

    /**
     * One-shot timer for FindDeviceStatusTask: 25 s after a scan starts, or 10 s after a status
     * reports scanStatus 2 while not finished.
     */
    public Timer timeoutTimer;

    /**
     * Reset to 30 on every scan start. The callbacks ignore results once it is at or below -270,
     * and the finish check needs it to be 5 or less.
     */
    public int countdown = 30;

    /**
     * The single pending refresh task; any earlier one is cancelled before a new one is stored, so
     * at most one poll is outstanding.
     */
    public TimerTask statusTask;

    /**
     * Set by exitPage so navigation happens once per scan; retry clears it.
     */
    public boolean navigating;

    /**
     * True only when the sticky RFFindDeviceMessage named RFDeviceListFragment as the sender.
     */
    public boolean fromDeviceList;

    /**
     * Static accessors that take the fragment and return its base-class state (isDestroyView,
     * mActivity, mPresenter); several return the same field under different names.
     */
    public static boolean isDestroyed(RFFindDeviceFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyed(RFFindDeviceFragment fragment) {
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity hostActivity(RFFindDeviceFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean viewDestroyed(RFFindDeviceFragment fragment) {
        return fragment.isDestroyView;
    }

    public static IBasePresenter presenter(RFFindDeviceFragment fragment) {
        return fragment.mPresenter;
    }

    public static boolean destroyedView(RFFindDeviceFragment fragment) {
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity activityOf(RFFindDeviceFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean hasDestroyedView(RFFindDeviceFragment fragment) {
        return fragment.isDestroyView;
    }

    public static IBasePresenter presenterOf(RFFindDeviceFragment fragment) {
        return fragment.mPresenter;
    }

    public static BaseStacksFragmentActivity getHostActivity(RFFindDeviceFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isViewGone(RFFindDeviceFragment fragment) {
        return fragment.isDestroyView;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_rf_find_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initStatusBarView().setVisibility(View.GONE);
        initBackView(this);
        initTitleView(R.string.oasis_app_find_device);

        findLayout = findViewById(R.id.find_layout);
        ImageView progressView = findViewById(R.id.progress_img_view);
        Glide.with(mActivity)
                .load(R.drawable.qn_find_dev_loading2)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(progressView);

        countView = findViewById(R.id.count_view);
        failLayout = findViewById(R.id.fail_layout);
        failReasonView = findViewById(R.id.fail_reason_view);
        retryView = findViewById(R.id.retry_view);
        retryView.setVisibility(View.GONE);
        retryView.setOnClickListener(this);
        exitView = findViewById(R.id.exit_view);
        exitView.setVisibility(View.GONE);
        exitView.setOnClickListener(this);

        scanAdviseView = findViewById(R.id.scan_advise_view);
        scanAdviseView.setVisibility(View.GONE);
        scanAdviseView.setOnClickListener(this);

        // Locked on the fragment so that swapping countdownTimer and resetting countdown happen
        // together; first tick after 1 s, then every 1 s.
        synchronized (this) {
            cancelCountdownTimer();
            countdown = 30;
            countdownTimer = new Timer();
            countdownTimer.schedule(new FindDeviceCountdownTask(this), 1000, 1000);
        }

        // The 25 s timeout starts alongside the scan request, so a scan that never reports
        // finished still gets re-checked.
        cancelTimeoutTimer();
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new FindDeviceStatusTask(this), 25_000);

        // 请求搜索设备
        mPresenter.requestCollectDev();
    }

    @Override
    public void onClick(View v) {
        // 防止快速点击
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (vId == R.id.retry_view) {
            // Stop every timer first so nothing from the failed attempt fires into the reset UI.
            // The block below repeats initView's timer setup.
            cancelCountdownTimer();
            cancelStatusPolling();
            cancelTimeoutTimer();
            findLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            exitView.setVisibility(View.GONE);
            scanAdviseView.setVisibility(View.GONE);
            countView.setText(R.string.oasis_30_second);

            // 请求搜索设备
            mPresenter.requestCollectDev();

            synchronized (this) {
                cancelCountdownTimer();
                countdown = 30;
                countdownTimer = new Timer();
                countdownTimer.schedule(new FindDeviceCountdownTask(this), 1000, 1000);
            }

            cancelTimeoutTimer();
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new FindDeviceStatusTask(this), 25_000);
            // Cleared only after the new timers exist, so the new attempt can navigate again.
            navigating = false;
        } else if (vId == R.id.exit_view) {
            exitPage(true);
        } else if (vId == R.id.scan_advise_view) {
            // The advice text equals oasis_rf_scan_advise_2 only after requestCollectDevFailure
            // set it. In that case countdown picks the page: for example, -270 or lower opens the
            // "complete" suggestion and 12 opens the "failed" one.
            String advise = scanAdviseView.getText().toString();
            if (getString(R.string.oasis_rf_scan_advise_2).equals(advise)) {
                if (countdown <= -270) {
                    mActivity.nextToH5TipHtml("&isnative=true#/quickNet/discoverComplateSuggest");
                } else {
                    mActivity.nextToH5TipHtml("&isnative=true#/quickNet/discoveringFailedSuggest");
                }
            } else {
                mActivity.nextToH5TipHtml("&isnative=true#/quickNet/discoveringSuggest");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView; the sticky RFFindDeviceMessage is
        // delivered on registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        cancelCountdownTimer();
        cancelStatusPolling();
        cancelTimeoutTimer();
        // Posted before unregister so the device list page learns this page closed, but only when
        // it was the sender.
        if (fromDeviceList) {
            BackRFDevListMessage message = new BackRFDevListMessage();
            message.setFrom(this.getClass().getSimpleName());
            EventBus.getDefault().post(message);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(RFFindDeviceMessage message) {
        // Removing the sticky event means it is consumed once and not delivered again to later
        // registrations.
        EventBus.getDefault().removeStickyEvent(message);
        // 是否从设备列表页进入
        fromDeviceList = "RFDeviceListFragment".equals(message.getFromFragment());
    }

    @Override
    public void requestCollectDevFailure(int errCode, String errMsg) {
        // Only the countdown stops here; the timeout timer and any pending poll keep their
        // schedules.
        cancelCountdownTimer();
        findLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.VISIBLE);
        exitView.setVisibility(View.VISIBLE);
        scanAdviseView.setVisibility(View.VISIBLE);
        String advise = getString(R.string.oasis_rf_scan_advise_2);
        SpannableStringBuilder builder = new SpannableStringBuilder(advise);
        UnderlineSpan unSpan= new UnderlineSpan();
        // Underlines the whole advice text so it reads as a link; clicks still go through onClick.
        builder.setSpan(unSpan, 0, advise.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scanAdviseView.setMovementMethod(LinkMovementMethod.getInstance());
        scanAdviseView.setText(builder);

        if (NetworkUtil.checkNetworkIsMobileData(mActivity)) {
            mActivity.showMobileDataDialog();
        }

        // Known codes map to a formatted reason; any other errMsg is shown as it came.
        switch (errMsg) {
            case "HTTP_404":
                String advise404 = String.format(getString(R.string.oasis_find_dev_failure_s), getString(R.string.oasis_dev_low_version));
                failReasonView.setText(advise404);
                break;
            case "HTTP_401":
                // 401 also shows the timeout dialog, on top of the reason text.
                mActivity.showOperateTimeoutDialog();
                String advise401 = String.format(getString(R.string.oasis_find_dev_failure_s), getString(R.string.oasis_operate_timeout));
                failReasonView.setText(advise401);
                break;
            case "1001":
                String advise1001 = String.format(getString(R.string.oasis_find_dev_failure_s), getString(R.string.oasis_unknown_error));
                failReasonView.setText(advise1001);
                break;
            case "2001":
                String advise2001 = String.format(getString(R.string.oasis_find_dev_failure_s), getString(R.string.oasis_dev_not_resp));
                failReasonView.setText(advise2001);
                break;
            default:
                failReasonView.setText(errMsg);
                break;
        }
    }

    @Override
    public void requestCollectDevSuccess() {
        // The first status poll runs 3 s after the scan request succeeds.
        if (collectTimer == null) {
            collectTimer = new Timer();
        }
        if (statusTask != null) {
            statusTask.cancel();
        }
        statusTask = new FindDeviceRefreshTask(this);
        collectTimer.schedule(statusTask, 3_000);
    }

    @Override
    public void timerCollectDevStatusFailure(int errCode, String errMsg) {
        // Stops reacting once countdown is at or below -270, the same threshold used in onClick
        // and the success callback.
        if (countdown <= -270) {
            return;
        }
        if ("HTTP_401".equals(errMsg)) {
            // On 401 the polling and timeout both stop, so no further status requests are made for
            // this attempt.
            cancelTimeoutTimer();
            cancelStatusPolling();
            mActivity.showOperateTimeoutDialog();
        } else {
            if (NetworkUtil.checkNetworkIsMobileData(mActivity)) {
                mActivity.showMobileDataDialog();
            }
            // 3秒后继续轮询
            if (collectTimer == null) {
                collectTimer = new Timer();
            }
            if (statusTask != null) {
                statusTask.cancel();
            }
            statusTask = new FindDeviceRefreshTask(this);
            collectTimer.schedule(statusTask, 3_000);
        }
    }

    @Override
    public synchronized void timerCollectDevStatusSuccess(int scanStatus, boolean isFinish) {
        if (countdown <= -270) {
            return;
        }
        if (isFinish) {
            // A finished scan with status 2 is ignored while more than 5 remain on the countdown.
            // For example, at countdown 12 it returns and waits; at 5 it proceeds to exit.
            if (scanStatus == 2 && countdown > 5) {
                return;
            }
            cancelStatusPolling();
            cancelTimeoutTimer();
            // While the fragment is stopped, the exit is stored in resumeRunListener instead of
            // running, because exitPage itself returns early when stopped.
            if (isFragmentStop) {
                resumeRunListener = () -> exitPage(false);
            } else {
                exitPage(false);
            }
        } else {
            if (scanStatus == 2) {
                // Status 2 while not finished replaces the timeout with a 10 s one and does not
                // schedule another poll, so FindDeviceStatusTask decides what happens next.
                cancelTimeoutTimer();
                timeoutTimer = new Timer();
                timeoutTimer.schedule(new FindDeviceStatusTask(this), 10_000);
            } else {
                // 3秒后继续轮询
                if (collectTimer == null) {
                    collectTimer = new Timer();
                }
                if (statusTask != null) {
                    statusTask.cancel();
                }
                statusTask = new FindDeviceRefreshTask(this);
                collectTimer.schedule(statusTask, 3_000);
            }
        }
    }

    /**
     * Returns without navigating if the fragment is stopped or has already navigated. backDevList
     * is true from the exit button and false from a finished scan.
     */
    public final synchronized void exitPage(boolean backDevList) {
        if (isFragmentStop) {
            return;
        }
        if (navigating) {
            return;
        }
        navigating = true;
        // Going back simply finishes this fragment; otherwise it is replaced by
        // RFDeviceListFragment, which needs the host to be a WifiOpeningActivity.
        if (fromDeviceList || backDevList) {
            mActivity.finishCurrFragment();
        } else {
            mActivity.replaceCurrFragment(RFDeviceListFragment.class);
        }
    }

    /**
     * Nulling the field after cancel lets the start code build a fresh Timer, since a cancelled
     * one cannot schedule again.
     */
    public final void cancelCountdownTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
    }

    public final void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = null;
    }

    /**
     * Cancels the pending task and the timer that runs it, then nulls both so the next poll starts
     * from a new Timer.
     */
    public final void cancelStatusPolling() {
        if (statusTask != null) {
            statusTask.cancel();
        }
        statusTask = null;

        if (collectTimer != null) {
            collectTimer.cancel();
        }
        collectTimer = null;
    }

    @Override
    public IRFFindDeviceFragmentPresenter initPresenter() {
        return new FindDeviceFragmentPresenter(this);
    }
}
