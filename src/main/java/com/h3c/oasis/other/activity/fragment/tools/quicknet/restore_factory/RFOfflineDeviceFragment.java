/*
 * Lists the offline devices found in a QNDeviceListBean that arrives by sticky
 * RFOfflineDeviceMessage when the fragment registers in onCreate. initView finishes the activity if
 * no list arrived. Otherwise a background thread gathers every device whose status is "offline",
 * from each project's device list and from the un-added list. It sorts them and hands them to the
 * RecyclerView adapter on the UI thread.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.BaseQNFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFOfflineDeviceMessage;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.quicknet2.RfDeviceListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 离线设备界面
 */
public class RFOfflineDeviceFragment extends BaseQNFragment<IBasePresenter> implements View.OnClickListener {

    /**
     * Set only by onParamsEvent; a null value makes initView finish the activity.
     */
    public QNDeviceListBean deviceListBean;
    public RfDeviceListAdapter adapter;
    public ArrayList<QNDeviceBean> offlineDevices;

    @Override
    public int getContentView() {
        return R.layout.fragment_rf_offline_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration in onCreate delivers the sticky message before the view is built, so null
        // here means no message was posted.
        if (deviceListBean == null) {
            mActivity.finish();
            return;
        }
        initBackView(this);
        initTitleView(R.string.oasis_offline_device);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // With no item animator, replacing the whole list does not animate each row.
        recyclerView.setItemAnimator(null);
        offlineDevices = new ArrayList<>();
        adapter = new RfDeviceListAdapter(mActivity, offlineDevices, 2);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.restore_factory_view).setOnClickListener(this);

        new Thread(() -> {
            // The filtering builds a local list, so the list the adapter holds is changed only on
            // the UI thread.
            final ArrayList<QNDeviceBean> offlineDeviceBeans = new ArrayList<>();

            // 数据处理，把离线设备从deviceListBean提取出来
            List<QNProjectBean> projectBeans = deviceListBean.getProjectList();
            // Null project lists and null device lists are treated as empty.
            for (int i = 0; projectBeans != null && i < projectBeans.size(); i++) {
                List<QNDeviceBean> devBeans = projectBeans.get(i).getDev_list();
                for (int j = 0; devBeans != null && j < devBeans.size(); j++) {
                    QNDeviceBean deviceBean = devBeans.get(j);
                    // Status is compared ignoring case, so "OFFLINE" also matches; every other
                    // status is skipped.
                    if ("offline".equalsIgnoreCase(deviceBean.getStatus())) {
                        offlineDeviceBeans.add(deviceBean);
                    }
                }
            }

            List<QNDeviceBean> deviceBeans = deviceListBean.getUnAddList();
            for (int i = 0; deviceBeans != null && i < deviceBeans.size(); i++) {
                QNDeviceBean deviceBean = deviceBeans.get(i);
                if ("offline".equalsIgnoreCase(deviceBean.getStatus())) {
                    offlineDeviceBeans.add(deviceBean);
                }
            }

            // Sorting uses QNDeviceBean's own natural ordering, so project and un-added devices
            // end up mixed in one order.
            Collections.sort(offlineDeviceBeans);

            mActivity.runOnUiThread(() -> {
                // Results that arrive after the view is destroyed are dropped.
                if (isDestroyView) {
                    return;
                }
                // The shared list is refilled in place and then handed to the adapter, replacing
                // any earlier contents.
                offlineDevices.clear();
                offlineDevices.addAll(offlineDeviceBeans);
                adapter.setBeanList(offlineDevices);
            });

        }).start();
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        // Only the back view gets a reaction here; it pops the current fragment.
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(RFOfflineDeviceMessage message) {
        // Removing the sticky event keeps the same device list from being delivered to later
        // registrations.
        EventBus.getDefault().removeStickyEvent(message);
        deviceListBean = message.getDeviceListBean();
    }
}
