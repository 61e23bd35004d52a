/*
 * Keeps one process-wide list of command beans and passes change notices to a single registered
 * Callback. Callers change a bean in the list from getBeans, then call notifyBeanChanged, which
 * looks up the bean's position for the listener.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.assist;

import com.h3c.oasis.other.activity.fragment.ble_old.bean.RemoteAssistCmdBean;

import java.util.ArrayList;

public final class CmdListManager {

    private static CmdListManager instance;
    private ArrayList<RemoteAssistCmdBean> beans = new ArrayList<>();
    public Callback callback;

    public static CmdListManager getInstance() {
        if (instance == null) {
            synchronized (CmdListManager.class) {
                // The second null check under the lock stops two threads that both saw null from
                // creating separate instances.
                if (instance == null) {
                    instance = new CmdListManager();
                }
            }
        }
        return instance;
    }

    public synchronized void notifyBeanChanged(RemoteAssistCmdBean bean) {
        Callback callback = this.callback;
        if (callback != null) {
            // The position comes from indexOf, so a bean not in the list is reported as -1, and a
            // repeated bean as its first index.
            callback.onCmdBeanChange(bean, beans.indexOf(bean));
        }
    }

    public ArrayList<RemoteAssistCmdBean> getBeans() {
        return beans;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onAddCmdBean(RemoteAssistCmdBean cmdBean, int position);

        void onCmdBeanChange(RemoteAssistCmdBean cmdBean, int position);
    }
}
