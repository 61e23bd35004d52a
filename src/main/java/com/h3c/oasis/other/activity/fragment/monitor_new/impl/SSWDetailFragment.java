/*
 * Drives a switch detail screen on top of PanelSWFragment, replacing the base class's trend,
 * restart and operation-list setup and routing clicks on configuration items and port views.
 * Navigation always takes two steps: first a sticky EventBus message carrying the shop and device
 * (or port) beans is posted, then OtherStacksActivity opens the next fragment. Every configuration
 * path is refused with a toast when the shop's trail project type is "1". Data loads go through
 * the presenter built in initPresenter, and each reload sets secondReqCount to the number of
 * requests it issues.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.impl;

import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.FarTransFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.ISSWDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntOperateBean;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.impl.SSWPortConfigFragment;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.impl.SSWPortManageFragment;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.impl.SSWVlanManageFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigMessage;
import com.h3c.oasis.other.domain.message.min_mode.FarTransMessage;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.presenter.monitor_new.ISSWDetailFragmentPresenter;

import java.util.ArrayList;

import fenbevel.cfg_adapter.OperateAdapter;
import fenbevel.monitor.SSWDetailFragmentPresenter;

import org.greenrobot.eventbus.EventBus;

public class SSWDetailFragment extends PanelSWFragment<ISSWDetailFragmentPresenter>
        implements ISSWDetailFragmentView {

    /*******************************LifeCycle*******************************************/

    @Override
    public void initDefaultTrendData() {
        // Rebuilds the list so it holds exactly one TrendSpeedBean bound to the current interface;
        // a fresh bean is created each time, so nothing from the previously selected time range is
        // reused.
        trendDataList.clear();
        speedTrendBean = new TrendSpeedBean();
        speedTrendBean.setCurrDevIf(currDevIf);
        trendDataList.add(speedTrendBean);
    }

    @Override
    public void initDevRestartLayout() {
        // The base layout must be set up first. The save-and-restart option and its separator are
        // then hidden, which leaves restart as the only entry, relabelled with the device restart
        // string.
        super.initDevRestartLayout();
        devRestartLayout.findViewById(R.id.save_cfg_restart_view).setVisibility(View.GONE);
        devRestartLayout.findViewById(R.id.line_view).setVisibility(View.GONE);
        TextView restartView = devRestartLayout.findViewById(R.id.restart_view);
        restartView.setText(R.string.restart_device);
    }

    @Override
    public void initOperateAdapter() {
        // A new list and a new adapter are built on each call. Entries show in insertion order:
        // restart, version update, device delete. Only restart sets a separator line; the other
        // two set the placeholder flag.
        operateDataList = new ArrayList<>();
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_restart)
                .setBgRes(R.drawable.rr_bg_fff_t_r16)
                .setShowLine(true));
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_ver_update)
                .setBgRes(R.drawable.rr_bg_fff_b_r16)
                .setShowPlaceholder(true));
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_dev_delete)
                .setBgRes(R.drawable.rr_bg_fff_r16)
                .setShowPlaceholder(true));
        operateAdapter = new OperateAdapter(mActivity, operateDataList);
        operateAdapter.setOnItemClickListener(this);
    }

    /*****************************Common Callback********************************************/

    @Override
    public void onItemClickListener(int position, Object item) {
        // Only configuration beans are handled here. A DevMntCfgBean whose title is neither
        // dev_mnt_cfg_vlan nor dev_mnt_cfg_far_trans does nothing, and every other item type goes
        // to the base class.
        if (item instanceof DevMntCfgBean) {
            DevMntCfgBean bean = (DevMntCfgBean) item;
            int title = bean.getText();
            if (title == R.string.dev_mnt_cfg_vlan) {
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    // The message is posted sticky before the fragment switch, so EventBus still
                    // holds it when the VLAN management screen subscribes.
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                    mActivity.nextFragment(SSWVlanManageFragment.class);
                }
            } else if (title == R.string.dev_mnt_cfg_far_trans) {
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    EventBus.getDefault().postSticky(new FarTransMessage(shopBean, deviceBean));
                    mActivity.nextFragment(FarTransFragment.class);
                }
            }
        } else {
            super.onItemClickListener(position, item);
        }
    }

    @Override
    public void onOtherClickListener(int id, int position, Object item) {
        if (id == R.id.port_scan_more_view) {
            if (shopBean.getTrailProjectType().equals("1")) {
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            } else {
                EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                mActivity.nextFragment(SSWPortManageFragment.class);
            }
        } else if (id == R.id.port_layout_1) {
            // Port and PoE clicks are ignored unless the bound item is an InterfaceManageBean.
            if (item instanceof InterfaceManageBean) {
                InterfaceManageBean bean = (InterfaceManageBean) item;
                onPortConfigEvent(bean);
            }
        } else if (id == R.id.poe_operate_view_1) {
            if (item instanceof InterfaceManageBean) {
                InterfaceManageBean bean = (InterfaceManageBean) item;
                onRestartPoeEvent(bean);
            }
        } else if (id == R.id.today_view || id == R.id.day_7_view) {
            // The today view maps to R.string.oasis_app_today and the 7-day view to
            // R.string.oasis_app_7_day. The adapter is reset to the single fresh trend entry
            // before the reload starts.
            trendTimeType = (id == R.id.today_view) ? R.string.oasis_app_today : R.string.oasis_app_7_day;
            initDefaultTrendData();
            trendAdapter.setTimeRange(trendTimeType);
            trendAdapter.setBeanList(trendDataList);
            // Only the speed trend is requested here, so the count is 1 rather than the 2 used by
            // the full second requests.
            secondReqCount = 1;
            showLoadingView();
            mPresenter.getSpeedTrend(devSN, getDevIfName(), trendTimeType);
        } else {
            super.onOtherClickListener(id, position, item);
        }
    }

    /*****************************Second Request********************************************/

    @Override
    public void secondReqCfgData() {
        // Two requests follow, matching the count: the management IP and the port status list,
        // with isRefresh passed through.
        secondReqCount = 2;
        mPresenter.getDevManageIp(shopId, devSN);
        mPresenter.getPortStatusList(shopId, devSN, isRefresh);
    }

    @Override
    public void secondReqTrendData() {
        // Same as the configuration reload, except that the second request is the speed trend for
        // the current interface and the selected time range.
        secondReqCount = 2;
        mPresenter.getDevManageIp(shopId, devSN);
        mPresenter.getSpeedTrend(devSN, getDevIfName(), trendTimeType);
    }

    public void onPortConfigEvent(InterfaceManageBean bean) {
        // Posts the device and the clicked port together, so the port configuration screen
        // receives both.
        if (shopBean.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
        } else {
            EventBus.getDefault().postSticky(new InterfaceConfigMessage(deviceBean, bean));
            mActivity.nextFragment(SSWPortConfigFragment.class);
        }
    }

    /**
     * 重启端口供电
     */
    public void onRestartPoeEvent(InterfaceManageBean bean) {
        if (shopBean.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
        } else {
            // Nothing is sent until the user confirms. On confirm, isConfiguring is set and a
            // loading view is shown before the presenter call.
            getNoticeDialog(R.string.if_restart_port_poe)
                    .setSureView(view -> {
                        isConfiguring = true;
                        showLoadingView(R.string.oasis_poe_restart);
                        PoePortsBean poePortsBean = bean.getPoePortsBean();
                        // The third argument is always 0 here, whereas SWDetailFragment passes the
                        // port's getPseId value; the port itself is identified by getIfIndex of
                        // its PoePortsBean.
                        mPresenter.restartDevPortPoE(shopId, devSN, 0, poePortsBean.getIfIndex());
                    }).show();
        }
    }

    /*********************************Presenter Set、Get*****************************************/

    @Override
    public ISSWDetailFragmentPresenter initPresenter() {
        // Binds the presenter to this view; all the mPresenter calls above go to it.
        return new SSWDetailFragmentPresenter(this);
    }

}
