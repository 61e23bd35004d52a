/*
 * Waits for the Wi-Fi H5 content to be ready, then opens the Wi-Fi opening activity on the Wi-Fi
 * guide fragment. It hands that screen a sticky message carrying the flag given at construction.
 */
package fenbevel.home2;

import android.content.Intent;

import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.NewHomeFragment;
import com.h3c.oasis.other.activity.fragment.wifi_open.impl.WifiGuideFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;

import org.greenrobot.eventbus.EventBus;

import fenbevel.webcallback.NewWifiH5Callback;

public final class WifiOpeningTask extends NewWifiH5Callback {

    public final NewHomeFragment homeFragment;
    public final boolean flag;

    /**
     * homeFragment supplies the context and starts the activity. The separate fragment argument
     * goes only to the parent callback.
     */
    public WifiOpeningTask(NewHomeFragment homeFragment, OasisFragment fragment, boolean flag) {
        super(fragment);
        this.homeFragment = homeFragment;
        this.flag = flag;
    }

    @Override
    public final void onWifiH5Ready() {
        ToWifiOpeningActivityMessage msg = new ToWifiOpeningActivityMessage(null, this.flag, 1);
        Intent intent = new Intent(NewHomeFragment.getActivityOf(this.homeFragment), WifiOpeningActivity.class);
        intent.putExtra(this.homeFragment.getString(R.string.param_fragment_name),
                WifiGuideFragment.class.getName());
        // Posted sticky just before the activity starts, so the opened screen can read the message
        // whenever it registers with EventBus.
        EventBus.getDefault().postSticky(msg);
        this.homeFragment.startActivity(intent);
    }
}
