/*
 * Handles the confirm click in the shop picker. It always closes the popup, then reads the wheel's
 * selected ShopInfoBean. Only a non-null shop whose ID differs from the current one triggers a
 * switch: the fragment's shop is replaced, the title shows the new name, pending presenter
 * requests are cancelled, a loading view appears and the presenter fetches the new shop by ID.
 */
package fenbevel.monitor2;

import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ap_monitor.impl.ApMonitorFragment;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.ap_monitor.IApMonitorFragmentPresenter;

/**
 * View.OnClickListener that confirms the shop chosen in the shop selection popup.
 */
public final class ShopSelectClickListener implements View.OnClickListener {

    public final ApMonitorFragment fragment;

    public ShopSelectClickListener(ApMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ApMonitorFragment.getPopupWindow(fragment).dismiss();
        final ShopInfoBean selectedShop = (ShopInfoBean) ApMonitorFragment.getWheelView(fragment).getSelectedItem();

        // No selection or the same shop ID leaves the fragment state, the title and any running
        // requests untouched.
        if (selectedShop != null && selectedShop.getShopId() != ApMonitorFragment.getShopInfo(fragment).getShopId()) {
            ApMonitorFragment.setShopInfo(fragment, selectedShop);
            // The shop is replaced first, so the title and the getShopInfoById call below both
            // read the new shop rather than the old one.
            ViewUtil.setTextViewText(ApMonitorFragment.getTitleView(fragment),
                    ApMonitorFragment.getShopInfo(fragment).getShopName());
            ((IApMonitorFragmentPresenter) ApMonitorFragment.getPresenter(fragment)).requestCancel();
            fragment.showLoadingView(R.string.oasis_loading);
            ((IApMonitorFragmentPresenter) ApMonitorFragment.getPresenterOf(fragment))
                    .getShopInfoById(ApMonitorFragment.getShopInfo(fragment).getShopId());
        }
    }
}
