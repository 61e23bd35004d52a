/*
 * Once the Wi-Fi H5 side reports ready, this callback opens WifiOpeningActivity hosting
 * WifiGuideFragment from the task center. It posts a sticky ToWifiOpeningActivityMessage before
 * starting the activity. The constructor fixes flag at false.
 */
package fenbevel.shophealth;

import android.content.Intent;

import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTaskCenterFragment;
import com.h3c.oasis.other.activity.fragment.wifi_open.impl.WifiGuideFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;

import fenbevel.webcallback.NewWifiH5Callback;

import org.greenrobot.eventbus.EventBus;

public final class WifiGuideOpener extends NewWifiH5Callback {

    public final ShopHealthTaskCenterFragment taskCenterFragment;
    public final boolean flag;

    public WifiGuideOpener(final ShopHealthTaskCenterFragment taskCenterFragment, final OasisFragment oasisFragment) {
        super(oasisFragment);
        this.taskCenterFragment = taskCenterFragment;
        flag = false;
    }

    @Override
    public final void onWifiH5Ready() {
        // The message carries a null first argument, the false flag and the value 1.
        final ToWifiOpeningActivityMessage message = new ToWifiOpeningActivityMessage(null, flag, 1);
        final Intent intent = new Intent(ShopHealthTaskCenterFragment.getActivityForRefresh(taskCenterFragment), WifiOpeningActivity.class);
        intent.putExtra(taskCenterFragment.getString(R.string.param_fragment_name), WifiGuideFragment.class.getName());
        // Sticky posting keeps the message held, so a subscriber that registers after the activity
        // starts still receives it.
        EventBus.getDefault().postSticky(message);
        taskCenterFragment.startActivity(intent);
    }
}
