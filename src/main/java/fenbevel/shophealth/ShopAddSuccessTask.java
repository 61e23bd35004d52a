/*
 * Runs once a shop has been created. It clears the fragment's submitting state, broadcasts two
 * EventBus events carrying the new shop id, hides the loading view, shows a success toast and
 * closes the current fragment through the host activity.
 */
package fenbevel.shophealth;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.AddShopFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.message.shop.ShopAddMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 增加商铺 添加成功回调
 */
public final class ShopAddSuccessTask implements Runnable {
    public final AddShopFragment fragment;
    public final long shopId;
    
    public ShopAddSuccessTask(AddShopFragment addShopFragment, long shopId) {
        this.fragment = addShopFragment;
        this.shopId = shopId;
    }
    
    @Override
    public final void run() {
        AddShopFragment.resetSubmitting(this.fragment);
        // Two events go out in this order: first an OtherChangeMessage with the id, then a
        // ShopAddMessage with source "a" and the same id.
        EventBus.getDefault().post(new OtherChangeMessage(this.shopId));
        ShopAddMessage shopAddMessage = new ShopAddMessage();
        shopAddMessage.setMsgFrom("a");
        shopAddMessage.setShopId(this.shopId);
        EventBus.getDefault().post(shopAddMessage);
        this.fragment.hideLoadingView();
        // The host activity is cast to OtherStacksActivity on the next line, so any other host
        // type throws ClassCastException there.
        ToastUtil.showToastBottom(R.string.oasis_add_success);
        ((OtherStacksActivity) AddShopFragment.getHostActivity(this.fragment)).finishCurrFragment();
    }
}
