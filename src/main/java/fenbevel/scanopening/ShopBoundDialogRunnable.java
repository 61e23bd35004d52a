/*
 * Tells the user the scanned device is already bound to the current account. The confirm button,
 * labelled alarm_msg_look_over, calls openShop with the matched entry's shop name and id. Back and
 * outside touches do not dismiss the dialog, and its cancel button stays visible.
 * DevListCheckObserver posts it after finding the device in the list.
 */
package fenbevel.scanopening;

import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningFragment;
import com.h3c.oasis.other.domain.response.shop_manage.ResponseShopIdShopName;

public final class ShopBoundDialogRunnable implements Runnable
{
    public final DevListCheckObserver owner;
    public final ResponseShopIdShopName shop;

    public ShopBoundDialogRunnable(DevListCheckObserver owner, ResponseShopIdShopName shop)
    {
        this.owner = owner;
        this.shop = shop;
    }

    @Override
    public void run()
    {
        NewNoticeDialog.getInstance(ScanOpeningFragment.getShopDialogContext(owner.fragment)).setMessage(
                R.string.device_bound_to_current_account).setSureView(R.string.alarm_msg_look_over,
                v -> ScanOpeningFragment.openShop(owner.fragment, shop.getShopName(), shop.getShopId())).setCancelable(
                false).setCanceledOnTouchOutside(false).setHideCancelView(false).show();
    }
}
