/*
 * Runs as a timer task that asks the new home fragment's presenter for shop health management
 * counts. It only asks while the fragment is shown, not stopped, and has a non-empty shop list.
 */
package fenbevel.home2;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.activity.fragment.main.impl.NewHomeFragment;
import com.h3c.oasis.other.presenter.main.INewHomeFragmentPresenter;

import java.util.TimerTask;

public final class ShopHealthCheckTimerTask extends TimerTask {
    public final NewHomeFragment fragment;

    public ShopHealthCheckTimerTask(NewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Once the view is destroyed, the task cancels the fragment's refresh timer itself, so it
        // stops firing rather than returning early on every later run.
        if (NewHomeFragment.isViewDestroyed(this.fragment)) {
            NewHomeFragment.cancelRefreshTimer(this.fragment);
            return;
        }
        if (NewHomeFragment.isFragmentStopped(this.fragment) || this.fragment.isHidden()) {
            return;
        }
        if (ArrayUtil.isEmpty(NewHomeFragment.getShopInfoBeans(this.fragment))) {
            return;
        }
        INewHomeFragmentPresenter iNewHomeFragmentPresenter = (INewHomeFragmentPresenter) NewHomeFragment.getPresenterOf(this.fragment);
        iNewHomeFragmentPresenter.getShopHealthManageCountData();
    }
}
