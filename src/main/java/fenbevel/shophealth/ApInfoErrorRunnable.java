/*
 * Runs on the main thread when AP information cannot be fetched. It dismisses the progress HUD and
 * shows a notice dialog whose button handler sets canQuery back to true.
 */
package fenbevel.shophealth;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthLocationFragment;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

public final class ApInfoErrorRunnable implements Runnable {

    public final ShopHealthLocationFragment fragment;

    public ApInfoErrorRunnable(ShopHealthLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ProgressUtil.hudDismiss(fragment.progressHud);
        // canQuery is restored in the dialog's button handler rather than here, so it keeps its
        // current value while the notice is showing.
        ViewUtil.showNoticeDialog(ShopHealthLocationFragment.getQueryHost(fragment),
                fragment.getString(R.string.unable_to_get_ap_information),
                view -> fragment.canQuery = true);
    }
}
