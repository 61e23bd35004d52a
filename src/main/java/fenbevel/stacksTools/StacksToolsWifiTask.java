/*
 * Timer task that asks the fragment to build an AreaApBean for the current access point, then
 * posts it to the fragment's handler as message 130 so the result is handled on the handler's
 * thread.
 */
package fenbevel.stacksTools;

import com.h3c.oasis.other.activity.fragment.tools.StacksToolsFragment;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;

import java.util.TimerTask;

public final class StacksToolsWifiTask extends TimerTask {

    public final StacksToolsFragment fragment;

    public StacksToolsWifiTask(StacksToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AreaApBean areaApBean = StacksToolsFragment.buildCurrentApBean(fragment);
        // The bean travels in the message's obj field and is sent as is, with no null check.
        fragment.handler.sendMessage(fragment.handler.obtainMessage(130, areaApBean));
    }
}
