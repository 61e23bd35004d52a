/*
 * Processes the temporary-user list fetched for the shop management screen and decides whether to
 * reuse an entry or create one. It scans the list from the end for an entry whose description
 * matches the temporary-authorization label. It strips the base login path from that entry's login
 * URL, then updates that user through EngineeringMethods with the label and a UTC timestamp. A
 * ShopAuthObserver carries the trimmed URL. If the list is empty or has no match, the fragment's
 * addTemporaryUser creates a new user.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.domain.min_mode.ResponseGetTmpUser;

import java.util.List;

public final class TempUserLoginObserver extends HttpObserverImpl {
    /**
     * The only state held is access to the shop management fragment through this listener's
     * fragment field.
     */
    public final ShopManageClickListener shopHolder;

    public TempUserLoginObserver(ShopManageClickListener shopManageClickListener) {
        this.shopHolder = shopManageClickListener;
    }

    @Override
    public void onError(Throwable th) {
        super.onError(th);
        // Loading ends even when the view is already gone, but the toast is only shown to a live
        // view.
        this.shopHolder.fragment.hideLoadingView();
        if (!MinModeShopManageFragment.isViewDestroyed(this.shopHolder.fragment)) {
            ToastUtil.showToastBottom(R.string.oasis_get_failure);
        }
    }

    @Override
    public void onNext(Object obj) {
        BaseJsonResponse baseJsonResponse = (BaseJsonResponse) obj;
        // A destroyed view still has its loading state cleared, but no further request is made.
        if (MinModeShopManageFragment.isViewDestroyed(this.shopHolder.fragment)) {
            this.shopHolder.fragment.hideLoadingView();
        } else if (baseJsonResponse.getCode() != 0) {
            this.shopHolder.fragment.hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_get_failure);
        } else {
            // Elements are cast to ResponseGetTmpUser below, so data must be a non-null list of
            // that type at this point.
            List list = (List) baseJsonResponse.getData();
            if (list.size() > 0) {
                // appendPath is the base URL followed by the loginTmpUser path and an empty token
                // value. Removing it from a login URL such as base/cas/loginTmpUser?token=abc
                // leaves just abc.
                String appendPath = UrlBuilder.appendBaseUrl(new StringBuilder(), "/cas/loginTmpUser?token=");
                boolean found = false;
                // Search from the newest entry for the temporary authorization user
                for (int size = list.size() - 1; size >= 0; size--) {
                    ResponseGetTmpUser responseGetTmpUser = (ResponseGetTmpUser) list.get(size);
                    // Matching ignores case and compares against the localized label. The break
                    // stops at the newest match, so older entries with the same description are
                    // never updated.
                    if (this.shopHolder.fragment.getString(R.string.temporary_authorization)
                            .equalsIgnoreCase(responseGetTmpUser.getDescription())) {
                        String loginUrl = responseGetTmpUser.getLoginUrl();
                        // A login URL that lacks the prefix is passed on unchanged.
                        if (responseGetTmpUser.getLoginUrl().contains(appendPath)) {
                            loginUrl = responseGetTmpUser.getLoginUrl().replace(appendPath, "");
                        }
                        EngineeringMethods.updateTmpUser(this.shopHolder.fragment.getString(R.string.temporary_authorization),
                                TimeUtil2.formatTimeStampToUtc(TimeUtil2.getOldDate(7)),
                                responseGetTmpUser.getUserName(),
                                new ShopAuthObserver(this, loginUrl));
                        found = true;
                        break;
                    }
                }
                // An empty list and a list with no matching entry both end in creating a new
                // temporary user.
                if (!found) {
                    MinModeShopManageFragment.addTemporaryUser(this.shopHolder.fragment);
                    return;
                }
                return;
            }
            MinModeShopManageFragment.addTemporaryUser(this.shopHolder.fragment);
        }
    }
}
