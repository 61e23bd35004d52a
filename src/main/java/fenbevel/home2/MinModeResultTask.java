/*
 * Reports a finished request on the home fragment. Unless the view is cleared, it hides the
 * loading view and shows the result code as a bottom toast. A code of -1 means no toast.
 */
package fenbevel.home2;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment;

public final class MinModeResultTask implements Runnable {

    public final MinModeHomeFragment fragment;
    public final int resultCode;

    public MinModeResultTask(MinModeHomeFragment fragment, int resultCode) {
        this.fragment = fragment;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        if (MinModeHomeFragment.isViewDestroyed(this.fragment)) {
            return;
        }
        int result = this.resultCode;
        this.fragment.hideLoadingView();
        if (result != -1) {
            ToastUtil.showToastBottom(result);
        }
    }
}
