/*
 * Shows the projects and stand-alone devices that have not passed authorization and lets the user
 * send a management password for each row. The device list comes in as a sticky
 * RFImportDeviceMessage and is read in onParamsEvent, which runs once onCreate registers with
 * EventBus and before initView; initView closes the fragment if no list arrived. loadBeanList
 * flattens the list on a worker thread and refills beanList, which the adapter shows, on the UI
 * thread. A row click marks the item pending and hands it to the presenter, whose success and
 * failure callbacks set the item's import type and redraw it. Destroying the view posts
 * BackRFDevListMessage and unregisters from EventBus.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.BaseQNFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNAppBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.BackRFDevListMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFDeviceListMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFImportDeviceMessage;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFImportDeviceFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import fenbevel.quicknet2.QuickNetImportAdapter;
import fenbevel.restorefactory.ImportDeviceFragmentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:重置工厂设备导入页面
 *
 */

public class RFImportDeviceFragment extends BaseQNFragment<IRFImportDeviceFragmentPresenter> implements
        IRFImportDeviceFragmentView, View.OnClickListener, OnItemClickListener<QNAppBean>,
        OnOtherClickListener<QNAppBean>{

    /**
     * True only when the incoming message's from equals "QNOpenWebFragment". It decides whether
     * the finish button opens RFDeviceListFragment or just closes this fragment, and it is sent
     * back in BackRFDevListMessage.
     */
    public boolean isFromOpenWeb;
    /**
     * Set only by onParamsEvent. loadBeanList reads it on a background thread, so it must be
     * non-null before that runs; initView checks this first.
     */
    public QNDeviceListBean mDeviceListBean;
    /**
     * One instance for the fragment's life. It is cleared and refilled rather than replaced, and
     * the auth callbacks and the expand handler look rows up in it with indexOf.
     */
    public ArrayList<QNAppBean> beanList;
    public QuickNetImportAdapter quickNetImportAdapter;
    /**
     * The bold and plain text pairs and the two lines act as a two-tab indicator. The selected tab
     * shows its bold text and its line, and the other tab shows plain text and an invisible line.
     */
    public TextView pswResetBoldTextView;
    public TextView pswResetTextView;
    public TextView manualResetBoldTextView;
    public TextView manualResetTextView;
    public View pswResetLineView;
    public View manualResetLineView;

    @Override
    public int getContentView() {
        return R.layout.fragment_rf_import_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a device list there is nothing to show, so the fragment closes before any view
        // is wired.
        if (mDeviceListBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initStatusBarView().setVisibility(View.GONE);
        initBackView(this);
        initTitleView(R.string.device_list_title);
        initLoadingView();
        pswResetBoldTextView = (TextView) findViewById(R.id.psw_reset_bold_text_view);
        pswResetTextView = (TextView) findViewById(R.id.psw_reset_text_view);
        pswResetLineView = findViewById(R.id.psw_reset_line_view);
        manualResetBoldTextView = (TextView) findViewById(R.id.manual_reset_bold_text_view);
        manualResetTextView = (TextView) findViewById(R.id.manual_reset_text_view);
        manualResetLineView = findViewById(R.id.manual_reset_line_view);
        // Selects the password tab: shows psw_import_layout and hides manual_reset_layout. The
        // manual tab's listener below does the exact mirror.
        findViewById(R.id.rf_psw_reset_layout).setOnClickListener(v -> {
            hideSoftKeyboard();
            pswResetBoldTextView.setVisibility(View.VISIBLE);
            pswResetTextView.setVisibility(View.GONE);
            pswResetLineView.setVisibility(View.VISIBLE);
            findViewById(R.id.psw_import_layout).setVisibility(View.VISIBLE);
            manualResetBoldTextView.setVisibility(View.GONE);
            manualResetTextView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the line's space, so the tab row does not shift
            // when switching.
            manualResetLineView.setVisibility(View.INVISIBLE);
            findViewById(R.id.manual_reset_layout).setVisibility(View.GONE);
        });
        findViewById(R.id.rf_manual_reset_layout).setOnClickListener(v -> {
            hideSoftKeyboard();
            pswResetBoldTextView.setVisibility(View.GONE);
            pswResetTextView.setVisibility(View.VISIBLE);
            pswResetLineView.setVisibility(View.INVISIBLE);
            findViewById(R.id.psw_import_layout).setVisibility(View.GONE);
            manualResetBoldTextView.setVisibility(View.VISIBLE);
            manualResetTextView.setVisibility(View.GONE);
            manualResetLineView.setVisibility(View.VISIBLE);
            findViewById(R.id.manual_reset_layout).setVisibility(View.VISIBLE);
        });
        findViewById(R.id.oasis_app_known_view).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // With no item animator, the many notifyItemChanged calls made as rows go pending, succeed
        // or fail redraw at once without change animations.
        recyclerView.setItemAnimator(null);
        beanList = new ArrayList<>();
        loadBeanList();
        quickNetImportAdapter = new QuickNetImportAdapter(mActivity, beanList);
        recyclerView.setAdapter(quickNetImportAdapter);
        quickNetImportAdapter.setOnItemClickListener(this);
        quickNetImportAdapter.setOtherClickListener(this);
        findViewById(R.id.rf_import_finish_view).setOnClickListener(this);
        // The loading view stays up until loadBeanList's UI-thread callback hides it.
        showLoadingView();
        loadBeanList();
    }

    @Override
    public void onClick(View v) {
        // Returns at once when ViewUtil.isClickIllegal rejects the click, before the keyboard is
        // hidden or any navigation runs.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int viewId = v.getId();
        hideSoftKeyboard();
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.oasis_app_known_view) {
            // Finishes the whole activity, not only this fragment.
            mActivity.finish();
        } else if (viewId == R.id.rf_import_finish_view) {
            if (isFromOpenWeb) {
                RFDeviceListMessage deviceListMessage = new RFDeviceListMessage();
                deviceListMessage.setFromOpen(true);
                // Posted as sticky so RFDeviceListFragment, created only by the replace call that
                // follows, still receives it when it registers.
                EventBus.getDefault().postSticky(deviceListMessage);
                mActivity.replaceCurrFragment(RFDeviceListFragment.class);
            } else {
                mActivity.finishCurrFragment();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before the view exists, lets the sticky RFImportDeviceMessage fill
        // mDeviceListBean in time for the null check in initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Posted every time the view is destroyed, including when initView closed the fragment
        // early, and it carries isFromOpenWeb and this class's simple name.
        BackRFDevListMessage backRFDevListMessage = new BackRFDevListMessage();
        backRFDevListMessage.setSource(isFromOpenWeb);
        backRFDevListMessage.setFrom(getClass().getSimpleName());
        EventBus.getDefault().post(backRFDevListMessage);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public Bundle onFragmentFinish() {
        return new Bundle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(RFImportDeviceMessage deviceMessage) {
        // Removing the sticky event stops it being delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(deviceMessage);
        isFromOpenWeb = "QNOpenWebFragment".equals(deviceMessage.getFrom());
        mDeviceListBean = deviceMessage.getDeviceListBean();
    }

    @Override
    public void requestAuthDeviceFailure(QNDeviceBean device, int errorCode, String status) {
        // Status "3001" sets import type 3 with no fail reason and no dialog. Every other status
        // sets type 4, may show the mobile-data dialog, and gets a reason.
        if ("3001".equals(status)) {
            device.setAppImportType(3);
        } else {
            device.setAppImportType(4);
            if (NetworkUtil.checkNetworkIsMobileData(mActivity)) {
                mActivity.showMobileDataDialog();
            }
            // Known statuses are wrapped in the oasis_add_fail_s format. Any other status is
            // stored as the reason unchanged, so an unmapped "HTTP_500" would be shown literally.
            switch (status) {
                case "HTTP_401":
                    mActivity.showOperateTimeoutDialog();
                    device.setImportFailReason(String.format(getString(R.string.oasis_add_fail_s), getString(R.string.oasis_operate_timeout)));
                    break;
                case "2001":
                    device.setImportFailReason(String.format(getString(R.string.oasis_add_fail_s), getString(R.string.oasis_dev_not_resp)));
                    break;
                case "1001":
                    device.setImportFailReason(String.format(getString(R.string.oasis_add_fail_s), getString(R.string.oasis_data_error)));
                    break;
                case "HTTP_404":
                    device.setImportFailReason(String.format(getString(R.string.oasis_add_fail_s), getString(R.string.oasis_dev_low_version)));
                    break;
                default:
                    device.setImportFailReason(status);
                    break;
            }
        }
        // A positive index redraws only that row, and any other result, including an item not
        // found, redraws the whole list.
        synchronized (this) {
            int index = beanList.indexOf(device);
            if (index > 0) {
                quickNetImportAdapter.notifyItemChanged(index);
            } else {
                quickNetImportAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void requestAuthDeviceSuccess(QNDeviceBean device) {
        // Type 2 marks success. The row is redrawn with the same index rule as the failure
        // callbacks.
        device.setAppImportType(2);
        synchronized (this) {
            int index = beanList.indexOf(device);
            if (index > 0) {
                quickNetImportAdapter.notifyItemChanged(index);
            } else {
                quickNetImportAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void requestAuthProjectFailure(QNProjectBean project, int errorCode, String status) {
        // Same mapping as requestAuthDeviceFailure, except that "1001" uses the
        // oasis_unknown_error text instead of oasis_data_error.
        if ("3001".equals(status)) {
            project.setAppImportType(3);
        } else {
            project.setAppImportType(4);
            if (NetworkUtil.checkNetworkIsMobileData(mActivity)) {
                mActivity.showMobileDataDialog();
            }
            switch (status) {
                case "HTTP_401":
                    mActivity.showOperateTimeoutDialog();
                    project.setImportFailReason(String.format(getString(R.string.oasis_add_fail_s), getString(R.string.oasis_operate_timeout)));
                    break;
                case "2001":
                    project.setImportFailReason(String.format(getString(R.string.oasis_add_fail_s), getString(R.string.oasis_dev_not_resp)));
                    break;
                case "1001":
                    project.setImportFailReason(String.format(getString(R.string.oasis_add_fail_s), getString(R.string.oasis_unknown_error)));
                    break;
                case "HTTP_404":
                    project.setImportFailReason(String.format(getString(R.string.oasis_add_fail_s), getString(R.string.oasis_dev_low_version)));
                    break;
                default:
                    project.setImportFailReason(status);
                    break;
            }
        }
        synchronized (this) {
            int index = beanList.indexOf(project);
            if (index > 0) {
                quickNetImportAdapter.notifyItemChanged(index);
            } else {
                quickNetImportAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void requestAuthProjectSuccess(QNProjectBean project) {
        // Sets success type 2 and redraws the project row with the same index rule.
        project.setAppImportType(2);
        synchronized (this) {
            int index = beanList.indexOf(project);
            if (index > 0) {
                quickNetImportAdapter.notifyItemChanged(index);
            } else {
                quickNetImportAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public IRFImportDeviceFragmentPresenter initPresenter() {
        // The presenter gets this fragment as its view, so its requestAuth* results come back
        // through the four callbacks above.
        return new ImportDeviceFragmentPresenter(this);
    }

    @Override
    public void onItemClickListener(int position, QNAppBean appBean) {
        // No request is sent until a password has been entered on the row; an empty one only shows
        // a toast.
        if (TextUtils.isEmpty(appBean.getAppInputPsw())) {
            ToastUtil.showToastBottom(R.string.rf_input_dev_manage_psw);
            return;
        }
        if (appBean instanceof QNProjectBean) {
            QNProjectBean project = (QNProjectBean) appBean;
            // Type 1 is set and the row redrawn before the request, so the pending state shows
            // before either callback arrives.
            project.setAppImportType(1);
            quickNetImportAdapter.notifyItemChanged(position);
            mPresenter.requestAuthProject(project);
        } else if (appBean instanceof QNDeviceBean) {
            QNDeviceBean device = (QNDeviceBean) appBean;
            // Stand-alone devices and project devices both take this branch and the presenter's
            // device request.
            device.setAppImportType(1);
            quickNetImportAdapter.notifyItemChanged(position);
            mPresenter.requestAuthDevice(device);
        }
    }

    @Override
    public void onOtherClickListener(int viewId, int position, QNAppBean appBean) {
        // The placeholder row carries its project's id as appId (set in loadBeanList), so this
        // loop finds the owning project; if several match, the last one wins.
        if (viewId == R.id.show_hide_view) {
            int appId = appBean.getAppId();
            QNProjectBean project = null;
            for (QNAppBean bean : beanList) {
                if (bean instanceof QNProjectBean) {
                    QNProjectBean projectBean = (QNProjectBean) bean;
                    if (projectBean.getAppProjectId() == appId) {
                        project = projectBean;
                    }
                }
            }
            if (project == null) {
                return;
            }
            int index = beanList.indexOf(appBean);
            if (index < 0) {
                return;
            }
            // Only normal devices not yet in the list are inserted, so the three already shown are
            // skipped.
            List<QNDeviceBean> deviceBeanList = project.getDev_list();
            List<QNAppBean> list = new ArrayList<>();
            for (QNDeviceBean bean : deviceBeanList) {
                if ("normal".equalsIgnoreCase(bean.getStatus()) && !beanList.contains(bean)) {
                    list.add(bean);
                }
            }
            // Example: a placeholder at index 4 for a project with five normal devices inserts the
            // remaining two at 4 and 5. This shifts the placeholder to 6, and it is then removed.
            beanList.addAll(index, list);
            beanList.remove(appBean);
            quickNetImportAdapter.setBeanList(beanList);
        }
    }

    /**
     * Builds the rows on a new thread and swaps them in on the UI thread. mDeviceListBean must
     * already be set, since it is read without a null check.
     */
    public final void loadBeanList() {
        new Thread(() -> {
            final List<QNAppBean> list = new ArrayList<>();
            List<QNProjectBean> projectList = mDeviceListBean.getProjectList();
            for (int i = 0; projectList != null && i < projectList.size(); i++) {
                QNProjectBean project = projectList.get(i);
                List<QNDeviceBean> deviceBeanList = project.getDev_list();
                // A project is listed only if it has a name, has not passed authorization and has
                // a non-empty device list; it is then dropped if none of its devices is normal.
                if (!TextUtils.isEmpty(project.getProject_name()) && !project.isPass_auth() && !ArrayUtil.isEmpty(deviceBeanList)) {
                    List<QNDeviceBean> normalDevList = new ArrayList<>();
                    for (QNDeviceBean dev : deviceBeanList) {
                        if ("normal".equalsIgnoreCase(dev.getStatus())) {
                            normalDevList.add(dev);
                        }
                    }
                    int importDevCount = normalDevList.size();
                    if (importDevCount != 0) {
                        list.add(project);
                        // Example: five normal devices give the project row, the first three
                        // devices and a placeholder, with displayAll false. Two devices give the
                        // project row and both devices, with displayAll true.
                        if (importDevCount > 3) {
                            project.setAppDisplayAll(false);
                            list.add(normalDevList.get(0));
                            list.add(normalDevList.get(1));
                            list.add(normalDevList.get(2));
                            // placeholder item that expands the project's remaining devices
                            QNAppBean show = new QNAppBean();
                            show.setAppId(project.getAppProjectId());
                            list.add(show);
                        } else {
                            project.setAppDisplayAll(true);
                            list.addAll(normalDevList);
                        }
                        // The count is of normal devices only, not of every device in the project.
                        project.setAppImportCount(importDevCount);
                    }
                }
            }
            // Devices not yet added are listed after all projects and flagged as lone devices,
            // unless they already passed authorization.
            List<QNDeviceBean> unAddDeviceList = mDeviceListBean.getUnAddList();
            for (int i = 0; unAddDeviceList != null && i < unAddDeviceList.size(); i++) {
                QNDeviceBean device = unAddDeviceList.get(i);
                if (!device.isPass_auth()) {
                    device.setAppLoneDevice(true);
                    list.add(device);
                }
            }
            mActivity.runOnUiThread(() -> {
                // The worker may finish after the view is destroyed; returning here keeps it from
                // touching views or the adapter then.
                if (isDestroyView) {
                    return;
                }
                hideLoadingView();
                // beanList is changed only here on the UI thread, so the adapter never sees the
                // list half-filled by the worker.
                beanList.clear();
                beanList.addAll(list);
                quickNetImportAdapter.setBeanList(beanList);
            });
        }).start();
    }
}
