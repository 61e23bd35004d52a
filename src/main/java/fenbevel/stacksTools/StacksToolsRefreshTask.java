/*
 * Timer task that increments the fragment's scanState counter and posts the new value to the
 * fragment's handler as message 120, passing the count to the handler's thread.
 */
package fenbevel.stacksTools;

import com.h3c.oasis.other.activity.fragment.tools.StacksToolsFragment;

import java.util.TimerTask;

public final class StacksToolsRefreshTask extends TimerTask {

    public final StacksToolsFragment fragment;

    public StacksToolsRefreshTask(StacksToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Pre-increment: if scanState was 0, this run sends 1.
        int time = ++fragment.scanCount;
        fragment.handler.sendMessage(fragment.handler.obtainMessage(120, time));
    }
}
