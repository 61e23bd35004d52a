/*
 * First step of the temporary authorization flow on MinModeShopManageFragment. Code 0 requests the
 * temporary users with a TemporaryUserObserver holding this observer and the response, leaving the
 * loading view for that observer to hide. Code 101 shows the authorization-limit toast; other
 * codes and errors hide loading and toast a get failure.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;

public final class TmpUserRequestObserver extends HttpObserverImpl {
    public final MinModeShopManageFragment fragment;

    public TmpUserRequestObserver(MinModeShopManageFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onError(Throwable e) {
        // Loading is hidden before the destroyed-view check, so it is cleared even when the view
        // is gone.
        fragment.hideLoadingView();

        if (MinModeShopManageFragment.isViewDestroyedOnAuthorizationError(fragment)) {
            return;
        }

        super.onError(e);
        ToastUtil.showToastBottom(R.string.oasis_get_failure);
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse r = (BaseJsonResponse) o;

        if (MinModeShopManageFragment.isViewDestroyedOnAuthorizationResult(fragment)) {
            // Loading is hidden even for a destroyed view before returning.
            fragment.hideLoadingView();
            return;
        }

        if (r.getCode() == 0) {
            // Loading stays visible here on purpose, because TemporaryUserObserver hides it when
            // its own response arrives.
            EngineeringMethods.getTmpUser(new TemporaryUserObserver(this, r));
        } else if (r.getCode() == 101) {
            fragment.hideLoadingView();
            ToastUtil.showToastBottom(R.string.temporary_authorization_limit);
        } else {
            fragment.hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_get_failure);
        }
    }
}
