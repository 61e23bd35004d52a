/*
 * On each tick, increments the tools fragment's refreshCount and sends the new count to the
 * fragment's handler in a message with what code 120. The handling then happens on the handler's
 * thread instead of the timer thread.
 */
package fenbevel.home2;

import android.os.Message;

import com.h3c.oasis.other.activity.fragment.main.impl.NewToolsFragment;

import java.util.TimerTask;

public final class ToolsRefreshTimerTask extends TimerTask {

    public final NewToolsFragment fragment;
    public ToolsRefreshTimerTask(NewToolsFragment newToolsFragment) {
        this.fragment = newToolsFragment;
    }

    @Override
    public final void run() {
        NewToolsFragment toolsFragment = this.fragment;
        int count = ++toolsFragment.scanState;
        Message message = toolsFragment.handler.obtainMessage(120, count);
        toolsFragment.handler.sendMessage(message);
    }
}
