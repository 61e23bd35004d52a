/*
 * Runnable that announces a newly added shop. It posts an OtherChangeMessage and a ShopAddMessage
 * for the same id on the default EventBus, shows a success toast and hides the fragment's loading
 * view.
 */
package fenbevel.home2;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.message.shop.ShopAddMessage;

import org.greenrobot.eventbus.EventBus;

public final class ShopAddNotifier implements Runnable {
    public final MinModeHomeFragment fragment;
    public final long shopId;

    public ShopAddNotifier(MinModeHomeFragment fragment, long shopId) {
        this.fragment = fragment;
        this.shopId = shopId;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new OtherChangeMessage(this.shopId));

        ShopAddMessage shopAddMessage = new ShopAddMessage();
        // The message carries the literal source marker h alongside the shop id, and the
        // OtherChangeMessage is always posted before it.
        shopAddMessage.setMsgFrom("h");
        shopAddMessage.setShopId(this.shopId);
        EventBus.getDefault().post(shopAddMessage);
        ToastUtil.showToastBottom(R.string.oasis_add_success);
        // The loading view is hidden last, after both events are posted and the toast is shown.
        this.fragment.hideLoadingView();
    }
}
