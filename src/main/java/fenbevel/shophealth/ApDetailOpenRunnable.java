/*
 * Runs on the main thread once the AP with the wanted serial has been found. It dismisses the HUD,
 * re-enables querying and posts an AP-detail message as a sticky event. The message holds the
 * parent callback's shop and the found AP. It then opens the AP detail page. Fragment and shop
 * both come from the parent ApSnLookupCallback.
 */
package fenbevel.shophealth;

import android.app.Activity;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeApDetailFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthLocationFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import org.greenrobot.eventbus.EventBus;

public final class ApDetailOpenRunnable implements Runnable {

    public final ApSnLookupCallback parent;

    public final ApInfoBean apInfo;

    public ApDetailOpenRunnable(ApSnLookupCallback parent, ApInfoBean apInfo) {
        this.parent = parent;
        this.apInfo = apInfo;
    }

    @Override
    public final void run() {
        ProgressUtil.hudDismiss(parent.fragment.progressHud);
        ShopHealthLocationFragment.setCanQuery(parent.fragment, true);
        MinModeApDetailMessage message = new MinModeApDetailMessage();
        message.setShopInfoBean(parent.shopInfo);
        message.setApInfoBean(apInfo);
        // Posted sticky so MinModeApDetailFragment still receives the message even though it
        // subscribes after this post.
        EventBus.getDefault().postSticky(message);
        Activity activity = (Activity) ShopHealthLocationFragment.getHudHost(parent.fragment);
        ((OtherStacksActivity) activity).nextFragment(MinModeApDetailFragment.class);
    }
}
