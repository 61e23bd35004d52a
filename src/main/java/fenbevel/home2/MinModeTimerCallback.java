/*
 * Acts as a timer callback. On every tick it asks the home fragment to query shop migration with
 * the value given at construction, and cancel does nothing with the disposable.
 */
package fenbevel.home2;

import com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

import io.reactivex.disposables.Disposable;

public final class MinModeTimerCallback implements RxTimerUtil.IRNext {
    public final MinModeHomeFragment fragment;
    public final String value;

    public MinModeTimerCallback(MinModeHomeFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void doNext(Object l) {
        MinModeHomeFragment.queryShopMigrationStatus(this.fragment, this.value);
    }

    @Override
    public final void cancel(Disposable interfaceDisposable) {
    }
}
