/*
 * Lists a device's configuration backups with pull-to-refresh and restores the one the user
 * selects. The device arrives as a sticky DeviceInfoBean EventBus event, picked up after the
 * fragment registers in onCreate. initView then loads the list through the presenter, and the
 * results come back through the IConfigRestoreFragmentView callbacks. The refreshing flag records
 * whether a list request came from a pull or from the first load, so each result ends the matching
 * indicator. A restore needs a selected row and a reason of 1 to 20 characters after trimming.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.IConfigRestoreFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.requset.device_monitor.ConfigRestoreRequest;
import com.h3c.oasis.other.presenter.device_monitor.IConfigRestoreFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import fenbevel.device_monitor.presenter.ConfigRestorePresenter;
import fenbevel.legend.ConfigRestoreAdapter;

/**
 * 备份恢复页
 */
public class ConfigRestoreFragment extends BaseStacksFragment<IConfigRestoreFragmentPresenter, OtherStacksActivity>
        implements IConfigRestoreFragmentView, OnRefreshListener {

    /**
     * 设备信息
     */
    public DeviceInfoBean deviceInfo;

    /**
     * 下拉刷新布局
     */
    public SmartRefreshLayout refreshLayout;

    /**
     * 是否正在刷新
     */
    public boolean refreshing;

    /**
     * 配置列表适配器
     */
    public ConfigRestoreAdapter adapter;

    /**
     * 配置列表
     */
    public List<ConfigBackupInfo> configBackupList;

    /**
     * 配置恢复按钮
     */
    public TextView restoreButton;

    @Override
    public int getContentView() {
        return R.layout.fragment_config_restore;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only the sticky event handler sets deviceInfo. Without it there is no serial to query,
        // so the fragment closes itself before any view is wired up.
        if (deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initLoadingView();
        initBackView(view -> mActivity.finishCurrFragment());
        initTitleView(R.string.config_restore_title);
        restoreButton = (TextView) findViewById(R.id.restore);
        restoreButton.setOnClickListener(v -> {
            // The adapter's selected position indexes configBackupList, because
            // getConfigBackupListSuccess gives the same list to both. A negative value means no
            // row is selected.
            int position = adapter.getSelectedPosition();
            if (position < 0) {
                ToastUtil.showToastBottom(R.string.config_restore_toast_select_old_config);
                return;
            }
            ViewUtil.showEditDialog(mActivity, getString(R.string.config_restore_dialog_title_config_restore), getString(R.string.config_restore_dialog_hint_restore_reason_rule),
                    content -> {
                        // The reason is trimmed first, so "  fix " is checked and sent as "fix"
                        // (length 3), and input made only of spaces counts as empty.
                        String reason = content.trim();
                        if (TextUtils.isEmpty(reason)) {
                            // 恢复原因不能为空
                            ToastUtil.showToastBottom(R.string.config_restore_toast_input_restore_reason);
                            return false;
                        } else if (reason.length() > 20) {
                            // 恢复原因长度不能超过20个字符
                            ToastUtil.showToastBottom(R.string.config_restore_toast_restore_reason_length_error);
                            return false;
                        } else {
                            // 获取选中的备份配置
                            ConfigBackupInfo configBackupInfo = configBackupList.get(position);
                            // 提交配置恢复请求
                            showLoadingView(R.string.config_restore_config_restore);
                            // The request carries the device serial, the trimmed reason, and the
                            // chosen backup's file name and size. The outcome arrives in
                            // configRestoreSuccess or configRestoreFailure, and both hide the
                            // loading view shown just above.
                            mPresenter.requestConfigRestore(new ConfigRestoreRequest(deviceInfo.getDevSn(), reason, configBackupInfo.getFileName(),
                                    configBackupInfo.getFileSize()));
                            return true;
                        }
                    })
                    .setInputMaxLength(20);
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        initRecyclerView();
        // The first load uses the loading view while refreshing is still false, so the result
        // callbacks hide it rather than finishing a pull.
        showLoadingView(R.string.oasis_loading);
        mPresenter.initBackupConfigList(deviceInfo.getDevSn());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clearing any sticky DeviceInfoBean again stops a leftover one from reaching the next
        // subscriber.
        EventBus.getDefault().removeStickyEvent(DeviceInfoBean.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceInfoBean event) {
        // The sticky event is removed right away, so it is consumed once and not delivered again
        // to later registrations.
        EventBus.getDefault().removeStickyEvent(event.getClass());
        deviceInfo = event;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the request so the callbacks finish the pull instead of hiding a loading
        // view. deviceInfo is non-null here because the listener is attached only after the null
        // check in initView.
        refreshing = true;
        mPresenter.initBackupConfigList(deviceInfo.getDevSn());
    }

    @Override
    public void getConfigBackupListSuccess(List<ConfigBackupInfo> configBackupInfos) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
        // An empty result still replaces configBackupList and the adapter contents, so stale rows
        // disappear after the toast.
        if (ArrayUtil.isEmpty(configBackupInfos)) {
            // 当前设备没有备份配置历史记录
            ToastUtil.showToastBottom(R.string.no_config_backup_history);
        }
        configBackupList = configBackupInfos;
        adapter.setBeanList(configBackupInfos);
    }

    @Override
    public void getConfigBackupListFailure(int code, String msg) {
        ToastUtil.showToastBottom(msg);
        if (refreshing) {
            refreshing = false;
            // finishRefresh(false) ends the pull as failed, and the list and configBackupList keep
            // their previous contents.
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void configRestoreSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.config_restore_toast_restore_success);
    }

    @Override
    public void configRestoreFailure(int code, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    /**
     * 初始化列表布局
     */
    public final void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new ConfigRestoreAdapter(mActivity);
        // Any row click enables the restore button; the click handler then reads the chosen
        // position back from the adapter.
        adapter.setOnItemClickListener((position, o) -> restoreButton.setEnabled(true));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public IConfigRestoreFragmentPresenter initPresenter() {
        return new ConfigRestorePresenter(this);
    }
}
