/*
 * Click handler that restores default settings on every interface the fragment lists. It collects
 * each interface's physical ifIndex, marks the fragment busy behind a loading view, and sends the
 * shop id, device serial and index list to the presenter.
 */
package fenbevel.devicemonitor2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.InterfaceConfigFragment;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.presenter.device_monitor.IInterfaceConfigFragmentPresenter;

import java.util.ArrayList;

/**
 * 恢复默认配置监听器
 */

public final class RestoreDefaultClickListener implements View.OnClickListener {

    public final InterfaceConfigFragment fragment;

    public RestoreDefaultClickListener(InterfaceConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The index list keeps the order of fragment.interfaceBeans. An empty bean list still
        // sends the request, just with no indexes.
        final ArrayList<Integer> ifIndexList = new ArrayList<>();
        for (InterfaceManageBean interfaceBean : fragment.interfaceBeans) {
            ifIndexList.add(interfaceBean.getPhyInterfaceBean().getIfIndex());
        }
        fragment.busy = true;
        fragment.showLoadingView(R.string.interface_config_restore_default);
        ((IInterfaceConfigFragmentPresenter) InterfaceConfigFragment.getFragmentPresenter(fragment)).setPhyIfDefault(fragment.deviceInfo.getShopId(),
                fragment.deviceInfo.getDevSn(), ifIndexList);
    }
}
