/*
 * Click handler that marks the interface-config fragment busy, shows a loading view, and then asks
 * the fragment's presenter to update the physical interface named at construction.
 */
package fenbevel.devicemonitor2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.InterfaceConfigFragment;
import com.h3c.oasis.other.presenter.device_monitor.IInterfaceConfigFragmentPresenter;

/**
 * 物理接口更新点击监听器
 */

public final class PhyIfUpdateClickListener implements View.OnClickListener {

    public final InterfaceConfigFragment fragment;

    public final String ifName;

    public PhyIfUpdateClickListener(InterfaceConfigFragment fragment, String ifName) {
        this.fragment = fragment;
        this.ifName = ifName;
    }

    @Override
    public void onClick(View v) {
        // The busy flag is only set here and is left for other code to clear. It is set before the
        // request goes out, so the flag is already on when any result arrives.
        fragment.busy = true;
        fragment.showLoadingView(R.string.interface_config_loading_config_interface);
        ((IInterfaceConfigFragmentPresenter) InterfaceConfigFragment.getFragmentPresenterCopy(fragment)).updatePhyIf(ifName);
    }
}
