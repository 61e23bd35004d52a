/*
 * Handles the shop authorization request started from a TempUserLoginObserver, reaching the shop
 * manage fragment through owner.shopHolder. Success opens the authorization commit dialog naming
 * the current shop and the login authCode; any other code or an error shows the get-failure
 * toast.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

public final class ShopAuthObserver extends HttpObserverImpl {
    public final TempUserLoginObserver owner;
    private final String authCode;

    public ShopAuthObserver(TempUserLoginObserver owner, String authCode) {
        this.owner = owner;
        this.authCode = authCode;
    }

    @Override
    public void onError(Throwable t) {
        // The base onError runs first, and the loading view is hidden before the view-destroyed
        // check, so it is cleared even when no toast can show.
        super.onError(t);
        owner.shopHolder.fragment.hideLoadingView();
        if (MinModeShopManageFragment.isViewDestroyed(owner.shopHolder.fragment)) {
            return;
        }
        ToastUtil.showToastBottom(R.string.oasis_get_failure);
    }

    @Override
    public void onNext(Object obj) {
        BaseJsonResponse jsonResponse = (BaseJsonResponse) obj;
        owner.shopHolder.fragment.hideLoadingView();
        if (MinModeShopManageFragment.isViewDestroyed(owner.shopHolder.fragment)) {
            return;
        }
        // Code 0 opens the dialog with the fragment's shop name and the authCode this observer was
        // built with; the copy-link listener receives this observer.
        if (jsonResponse.getCode() == 0) {
            DialogManager.showAuthorizationCommitDialog(owner.shopHolder.fragment.getActivity(),
                    MinModeShopManageFragment.getShopBean(owner.shopHolder.fragment).getShopName(), authCode, new ShopAuthCopyLinkClickListener(this));
        } else {
            ToastUtil.showToastBottom(R.string.oasis_get_failure);
        }
    }
}
