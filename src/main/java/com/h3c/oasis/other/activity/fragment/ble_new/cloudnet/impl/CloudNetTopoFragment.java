/*
 * Shows a shop's network topology and drives an automatic deployment, polling its progress until
 * it ends. Loading starts in initView, and the first topology load that succeeds (while
 * deployStatusPending is set) asks for the deploy status. A status of 1 starts polling: each
 * DeployStatusTask calls getDeployProcess after 3 s, and every reply or failure schedules the next
 * task until a final result arrives. The flags deployStatusPending and autoDeploying are shared by
 * the click handler and the presenter callbacks. The timer is created lazily and torn down on a
 * final result or when the view is destroyed. Closing the final result dialog reloads the
 * topology.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.ui.NoticeDialog;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetTopoFragmentView;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetTopoFragmentPresenter;
import com.h3c.oasis.other.ui.topo.HVScrollView;
import com.h3c.oasis.other.ui.topo.TopoBean;
import com.h3c.oasis.other.ui.topo.TopoLayout;

import java.util.Timer;
import java.util.TimerTask;

import fenbevel.cloudnet4.CloudNetTopoPresenter;

import org.greenrobot.eventbus.EventBus;

public class CloudNetTopoFragment extends BaseStacksFragment<ICloudNetTopoFragmentPresenter, CloudNetActivity> implements ICloudNetTopoFragmentView, View.OnClickListener {

    public HVScrollView scrollView;
    public View refreshView;
    public Button automationDeployButton;
    public Button completeButton;

    public TopoLayout topoLayout;

    /**
     * Created lazily by every polling path and shared by all of them. It is set to null after
     * cancel because a cancelled Timer throws IllegalStateException on schedule, so the next poll
     * must build a new one.
     */
    public Timer timer;
    //拓扑获取成功后是否还需要查询自动部署状态
    public boolean deployStatusPending = true;
    //是否正在自动部署
    public boolean autoDeploying = false;

    /**
     * At most one dialog is kept here: every path dismisses the previous one before showing a new
     * one.
     */
    public NoticeDialog noticeDialog;

    @Override
    public int getContentView() {
        return R.layout.fragment_cloud_net_topo;
    }

    @Override
    public void getDeployProcessFailure(int code, String msg) {
        // A failed poll does not end the deployment. It keeps autoDeploying set and tries again in
        // 3 s, so polling only stops on a success callback whose status is not 2.
        autoDeploying = true;
        TimerTask timerTask = new DeployStatusTask();
        if (timer == null) {
            timer = new Timer();
        }
        // The task runs once, not at a fixed rate, so each poll result decides whether another
        // poll is scheduled.
        timer.schedule(timerTask, 3000);
    }

    @Override
    public void getDeployProcessSuccess(IntStrBean result) {
        int status = result.getIntValue();
        // Status 2 keeps polling. Any other status is final: 0 picks the success text and every
        // other value picks the failure text.
        if (status == 2) {
            autoDeploying = true;
            TimerTask timerTask = new DeployStatusTask();
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(timerTask, 3000);
        } else {
            hideLoadingView();
            if (timer != null) {
                // Stop and drop the timer so no queued poll runs after the final result.
                timer.cancel();
                timer.purge();
                timer = null;
            }
            autoDeploying = false;
            automationDeployButton.setEnabled(true);
            String hintText = status == 0 ? getString(R.string.cloud_net_topo_dailog_auto_deploy_success) : getString(R.string.cloud_net_topo_dailog_auto_deploy_failure);
            if (noticeDialog != null) {
                noticeDialog.dismiss();
                noticeDialog = null;
            }
            // Confirming the dialog passes the final status to reloadTopoAfterDialog, which
            // reloads the topology and may swap the buttons.
            noticeDialog = ViewUtil.showNoticeDialog(mActivity, hintText, v -> reloadTopoAfterDialog(status, v));

        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(this);
        scrollView = findViewById(R.id.hv_scroll_view);
        refreshView = findViewById(R.id.refresh);
        refreshView.setOnClickListener(this);

        automationDeployButton = findViewById(R.id.automation_deploy);
        automationDeployButton.setOnClickListener(this);
        automationDeployButton.setVisibility(View.VISIBLE);

        completeButton = findViewById(R.id.complete);
        completeButton.setOnClickListener(this);
        completeButton.setVisibility(View.GONE);
        topoLayout = findViewById(R.id.topo_layout);

        CheckBox displayInterNameCheckBox = findViewById(R.id.display_inter_name);
        displayInterNameCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> topoLayout.setDisplayInterName(isChecked));

        CheckBox displayIpAddressCheckBox = findViewById(R.id.display_ip_address);
        displayIpAddressCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> topoLayout.setDisplayIpAddress(isChecked));

        initLoadingView();
        showLoadingView(R.string.oasis_loading);
        // Refresh stays disabled until one of the topology callbacks re-enables it, which stops a
        // second load from starting while one is pending.
        refreshView.setEnabled(false);
        mPresenter.requestTopoDeviceList(mActivity.getShopBean().getId());
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.refresh) {
            // A manual refresh is refused with a toast while autoDeploying is set, so the topology
            // is not reloaded while deployment polling is running.
            if (autoDeploying) {
                ToastUtil.showToastBottom(R.string.cloud_net_topo_toast_being_auto_deploy);
                return;
            }
            showLoadingView(R.string.oasis_loading);
            refreshView.setEnabled(false);
            mPresenter.requestTopoDeviceList(mActivity.getShopBean().getId());
        } else if (viewId == R.id.automation_deploy) {
            // Disabled before the request. It comes back only through startAutoDeployFailure, a
            // final deploy result, or a status reply of 0.
            automationDeployButton.setEnabled(false);
            showLoadingView(R.string.cloud_net_topo_loading_being_auto_deploy);
            autoDeploying = true;
            mPresenter.startAutoDeploy(mActivity.getShopBean().getId());
        } else if (viewId == R.id.complete) {
            CloudNetShopBean cloudNetShopBean = mActivity.getShopBean();
            // Announces the shop change and, if the main activity is still alive, sends it to its
            // home fragment before this activity closes.
            EventBus.getDefault().post(new OtherChangeMessage(cloudNetShopBean.getId()));
            if (CommonConstants.activity != null && !CommonConstants.activity.isDestroyed()) {
                CommonConstants.activity.setMainActivityStatus(BaseMainActivity.Type.ToHomeFragment, true);
            }
            mActivity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super, so no queued poll fires for a destroyed view. DeployStatusTask
        // also checks isDestroyView for a task that is already running.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void requestDeployStatusFailure(int code, String msg) {
        hideLoadingView();
        // The deploy button is left disabled. Resetting deployStatusPending makes the next
        // successful topology load query the status again.
        automationDeployButton.setEnabled(false);
        autoDeploying = false;
        String errorMsg = TextUtils.isEmpty(msg) ? getString(R.string.cloud_net_topo_toast_get_auto_deploy_status_failure_and_refresh) : msg;
        ToastUtil.showToastBottom(errorMsg);
        deployStatusPending = true;
    }

    @Override
    public void requestDeployStatusSuccess(IntStrBean result) {
        int status = result.getIntValue();
        // Status 0 enables deploying and 1 means a deployment is running. Any other status shows
        // the device's own message, or a default when that message is empty or equals the generic
        // system-data-error text.
        automationDeployButton.setEnabled(status == 0);
        autoDeploying = status == 1;
        if (status == 0) {
            hideLoadingView();
            deployStatusPending = true;
        } else if (status == 1) {
            if (noticeDialog != null) {
                noticeDialog.dismiss();
                noticeDialog = null;
            }
            // Shows the in-progress dialog and loading view, then starts polling exactly as
            // startAutoDeploySuccess does.
            noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_topo_dailog_being_auto_deploy));
            showLoadingView(R.string.cloud_net_topo_loading_being_auto_deploy);
            TimerTask timerTask = new DeployStatusTask();
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(timerTask, 3000);
        } else {
            hideLoadingView();
            deployStatusPending = true;
            String errString = result.getStrValue();
            // The generic error text is cleared so that the more specific default hint below
            // replaces it.
            if (getString(R.string.oasis_system_data_error).equals(errString)) {
                errString = null;
            }
            if (TextUtils.isEmpty(errString)) {
                errString = getString(R.string.cloud_net_topo_dailog_temporary_not_auto_deploy);
            }
            if (noticeDialog != null) {
                noticeDialog.dismiss();
                noticeDialog = null;
            }
            noticeDialog = ViewUtil.showNoticeDialog(mActivity, errString);
        }
    }

    @Override
    public void requestTopoDeviceListFailure(int code, String msg) {
        hideLoadingView();
        refreshView.setEnabled(true);
        // An empty message or the generic get-failure text is replaced by the hint that asks the
        // user to refresh.
        String errorMsg = TextUtils.isEmpty(msg) || getString(R.string.oasis_get_failure).equals(msg) ? getString(R.string.cloud_net_topo_toast_get_topo_failure_and_refresh) : msg;
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void requestTopoDeviceListSuccess(TopoBean topoBean) {
        refreshView.setEnabled(true);
        topoLayout.setTopoBean(topoBean);
        // Scrolls after a 200 ms delay so the layout has sized the new topology. It scrolls
        // horizontally to getScrollWidth and skips the scroll if the view was destroyed in the
        // meantime.
        new Handler().postDelayed(() -> {
            if (!isDestroyView) {
                int scrollWidth = topoLayout.getScrollWidth();
                if (scrollWidth > 0) {
                    scrollView.scrollTo(scrollWidth, 0);
                }
            }
        }, 200);
        // A topology with a ring shows a warning and skips the status query. deployStatusPending
        // is left set, so a later ring-free load still performs the query.
        if (topoBean.isContainsRing()) {
            hideLoadingView();
            if (noticeDialog != null) {
                noticeDialog.dismiss();
                noticeDialog = null;
            }
            noticeDialog = ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_topo_dialog_topo_contains_ring));
        } else if (deployStatusPending) {
            // The flag is cleared before the request, so later refreshes only hide the loading
            // view until a failure or a closed result dialog sets it again.
            deployStatusPending = false;
            mPresenter.requestDeployStatus(mActivity.getShopBean().getId());
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void startAutoDeployFailure(int code, String msg) {
        hideLoadingView();
        autoDeploying = false;
        ToastUtil.showToastBottom(msg);
        automationDeployButton.setEnabled(true);
    }

    @Override
    public void startAutoDeploySuccess(String msg) {
        // The loading view stays up; the first progress poll fires 3 s later.
        automationDeployButton.setEnabled(false);
        autoDeploying = true;
        TimerTask timerTask = new DeployStatusTask();
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, 3000);
    }

    @Override
    public ICloudNetTopoFragmentPresenter initPresenter() {
        return new CloudNetTopoPresenter(this);
    }

    /**
     * Sets deployStatusPending again, so the reloaded topology also re-reads the deploy status.
     * After a result of 0 in the kaiju_xiangdao_layout operation, the deploy button is replaced by
     * the complete button.
     */
    private void reloadTopoAfterDialog(int status, View view) {
        deployStatusPending = true;
        showLoadingView(R.string.oasis_loading);
        refreshView.setEnabled(false);
        mPresenter.requestTopoDeviceList(mActivity.getShopBean().getId());
        if (status == 0) {
            if (mActivity.getOperationType() == R.id.kaiju_xiangdao_layout) {
                automationDeployButton.setVisibility(View.GONE);
                completeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on the Timer's background thread and asks the presenter for progress, passing the shop
     * id as a string. It does nothing once the view is destroyed.
     */
    public final class DeployStatusTask extends TimerTask {
        @Override
        public final void run() {
            if (!isDestroyView) {
                mPresenter.getDeployProcess(mActivity.getShopBean().getId() + "");
            }
        }
    }
}
