/*
 * On each tick, reads the tools fragment's area AP data and sends it as the object of a message
 * with what code 130. The message goes to the fragment's handler, so the data is handled on the
 * handler's thread rather than the timer thread.
 */
package fenbevel.home2;

import android.os.Message;

import com.h3c.oasis.other.activity.fragment.main.impl.NewToolsFragment;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;

import java.util.TimerTask;

public final class AreaApTimerTask extends TimerTask {

    public final NewToolsFragment fragment;

    public AreaApTimerTask(NewToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AreaApBean areaApBean = NewToolsFragment.getAreaAp(this.fragment);
        Message msg = this.fragment.handler.obtainMessage(130, areaApBean);
        this.fragment.handler.sendMessage(msg);
    }
}
