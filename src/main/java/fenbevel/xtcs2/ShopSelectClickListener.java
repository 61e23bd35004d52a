/*
 * Confirms the shop choice: it closes the fragment's shop popup, stores the wheel's selected item
 * as selectedShop and shows that shop's name.
 */
package fenbevel.xtcs2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.XTCSProjectListFragment;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public final class ShopSelectClickListener implements View.OnClickListener {
    public final XTCSProjectListFragment fragment;

    public ShopSelectClickListener(XTCSProjectListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 关闭弹窗并显示选中的门店
     */
    @Override
    public final void onClick(View view) {
        fragment.shopPopup.dismiss();
        // The selected item is cast to ShopInfoBean and used straight away, so the wheel must hold
        // ShopInfoBean items and have a selection when tapped.
        fragment.selectedShop = (ShopInfoBean) fragment.shopWheelView.getSelectedItem();
        fragment.shopNameView.setText(fragment.selectedShop.getShopName());
    }
}
