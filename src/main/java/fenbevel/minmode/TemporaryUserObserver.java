/*
 * Second step of the temporary authorization flow on MinModeShopManageFragment, created by
 * TmpUserRequestObserver with itself and its response. When that response and the temporary-user
 * response both have code 0 and the list is non-empty, it searches the list from the last entry
 * backward for the first description matching the temporary_authorization string, ignoring case.
 * It removes the base login-URL prefix from that entry's login URL and shows the authorization
 * dialog with the shop name and a CopyLinkClickListener. Every other outcome shows a get-failure
 * toast.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ResponseGetTmpUser;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

import java.util.List;

public final class TemporaryUserObserver extends HttpObserverImpl {
    public final TmpUserRequestObserver parent;
    /**
     * Response from the previous step, checked again here before any dialog is shown.
     */
    public final BaseJsonResponse response;

    public TemporaryUserObserver(TmpUserRequestObserver parent, BaseJsonResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void onError(Throwable e) {
        parent.fragment.hideLoadingView();

        if (MinModeShopManageFragment.isViewDestroyedOnTmpUserError(parent.fragment)) {
            return;
        }

        super.onError(e);
        ToastUtil.showToastBottom(R.string.oasis_get_failure);
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse r = (BaseJsonResponse) o;
        // Loading is hidden before the destroyed-view check, so it is cleared even when nothing
        // else runs.
        parent.fragment.hideLoadingView();

        if (MinModeShopManageFragment.isViewDestroyedOnTmpUserResult(parent.fragment)) {
            return;
        }

        if (r.getCode() == 0) {
            if (this.response.getCode() == 0) {
                List<ResponseGetTmpUser> list = (List<ResponseGetTmpUser>) r.getData();

                if (list.size() > 0) {
                    // 临时用户登录地址的前缀
                    String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/cas/loginTmpUser?token=");
                    // 倒序遍历
                    for (int i = list.size() - 1; i >= 0; i--) {
                        // Because the loop runs backward, the matching entry nearest the end of
                        // the list is the one shown.
                        ResponseGetTmpUser bean = list.get(i);

                        // If no entry matches, neither a dialog nor a toast is shown.
                        if (parent.fragment.getString(R.string.temporary_authorization).equalsIgnoreCase(bean.getDescription())) {
                            // dialog显示的loginUrl是短连接，屏蔽前面一长串
                            String shortUrl = bean.getLoginUrl();

                            // Example: a login URL made of the prefix followed by "abc" is shown
                            // as just "abc"; a URL without the prefix is shown unchanged.
                            if (bean.getLoginUrl().contains(url)) {
                                shortUrl = bean.getLoginUrl().replace(url, "");
                            }

                            DialogManager.showAuthorizationCommitDialog(parent.fragment.getActivity(),
                                MinModeShopManageFragment.getShopBean(parent.fragment).getShopName(), shortUrl,
                                new CopyLinkClickListener(this));
                            // Only one dialog is ever opened per response.
                            break;
                        }
                    }
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_get_failure);
                }
            } else {
                ToastUtil.showToastBottom(R.string.oasis_get_failure);
            }
        } else {
            ToastUtil.showToastBottom(R.string.oasis_get_failure);
        }
    }
}
