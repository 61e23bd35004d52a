/*
 * Runnable that shows the device_bound_to_current_account notice; its confirm button opens shop
 * management for the shop found in the device query.
 */
package fenbevel.home2;

import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment;
import com.h3c.oasis.other.domain.response.shop_manage.ResponseShopIdShopName;

public final class ShowShopBoundDialogTask implements Runnable {
    public final QueryDeviceObserver observer;
    public final ResponseShopIdShopName shop;

    public ShowShopBoundDialogTask(QueryDeviceObserver observer, ResponseShopIdShopName shop) {
        this.observer = observer;
        this.shop = shop;
    }

    @Override
    public final void run() {
        // Back press and outside touches cannot dismiss the dialog, and the cancel view stays
        // visible, so the user must use a button. The confirm lambda reads the shop name and id
        // only when clicked.
        NewNoticeDialog.getInstance(
                MinModeHomeFragment.getActivitySource(this.observer.fragment)).setMessage(
                R.string.device_bound_to_current_account).setSureView(R.string.alarm_msg_look_over,
                view -> MinModeHomeFragment.openShopManage(this.observer.fragment,
                        this.shop.getShopName(), this.shop.getShopId())).setCancelable(
                false).setCanceledOnTouchOutside(false).setHideCancelView(false).show();
    }
}
