/*
 * Receives ticks from an RxTimerUtil interval for a RoamingTestRunFragment. cancel stores the
 * subscription's Disposable in the fragment. Each doNext then either starts one ping on a new
 * thread or, once testing has ended, disposes that stored subscription.
 */
package fenbevel.roaming;

import com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestRunFragment;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

import io.reactivex.disposables.Disposable;

public final class RunTimerListener implements RxTimerUtil.IRNext
{

    public final RoamingTestRunFragment fragment;

    public RunTimerListener(RoamingTestRunFragment roamingTestRunFragment)
    {
        fragment = roamingTestRunFragment;
    }

    @Override
    public final void cancel(Disposable disposable)
    {
        fragment.intervalDisposable = disposable;
    }

    @Override
    public final void doNext(Object number)
    {
        if (RoamingTestRunFragment.isTesting(fragment))
        {
            // While testing is on but stopped, ticks are skipped without disposing the timer, so a
            // later tick can resume pinging.
            if (RoamingTestRunFragment.isStopped(fragment))
            {
                return;
            }
            RoamingTestRunFragment.incrementPingCount(fragment);
            new Thread(new Runnable()
            {
                @Override
                public final void run()
                {
                    RoamingTestRunFragment.runPing(fragment);
                }
            }).start();
        } else
        {
            RoamingTestRunFragment.getIntervalDisposable(fragment).dispose();
        }
    }
}
