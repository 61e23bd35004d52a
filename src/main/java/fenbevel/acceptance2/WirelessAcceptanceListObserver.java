/*
 * Handles the HTTP result that fills the acceptance-criteria list screen. It serves both the first
 * load, which shows a loading view, and pull-to-refresh, which the activity marks with a
 * refreshing flag. Every outcome must end whichever indicator is active and clear that flag. On
 * success the list is shown; otherwise the empty "nothing" layout is shown.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaListActivity;

import java.util.List;

public final class WirelessAcceptanceListObserver extends HttpObserverImpl {

    public final WirelessAcceptanceCriteriaListActivity activity;

    public WirelessAcceptanceListObserver(WirelessAcceptanceCriteriaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCookieInvalid() {
        if (WirelessAcceptanceCriteriaListActivity.isRefreshing(activity)) {
            WirelessAcceptanceCriteriaListActivity.clearRefreshing(activity);
            WirelessAcceptanceCriteriaListActivity.getRefreshLayout(activity).finishRefresh(false);
        } else {
            activity.hideLoadingView();
        }
    }


    @Override
    public void onError(Throwable e) {
        // A failed pull-to-refresh only ends the refresh animation with a failure result. A failed
        // first load hides the loading view and also shows a toast.
        if (WirelessAcceptanceCriteriaListActivity.isRefreshing(activity)) {
            WirelessAcceptanceCriteriaListActivity.clearRefreshing(activity);
            WirelessAcceptanceCriteriaListActivity.getRefreshLayout(activity).finishRefresh(false);
        } else {
            activity.hideLoadingView();
            ToastUtil.showToastBottom(activity.getString(R.string.oasis_get_failure));
        }
    }

    @Override
    public void onNext(Object obj) {
        BaseJsonResponse res = (BaseJsonResponse) obj;
        // Code 1 is success. The response data is used as the adapter's list, so an empty list
        // still shows the list layout rather than the "nothing" layout.
        if (res.getCode() == 1) {
            activity.adapter.setData((List) res.getData());
            activity.adapter.notifyDataSetChanged();

            WirelessAcceptanceCriteriaListActivity.getRefreshLayout(activity).setVisibility(View.VISIBLE);
            WirelessAcceptanceCriteriaListActivity.getNothingLayout(activity).setVisibility(View.GONE);
            WirelessAcceptanceCriteriaListActivity.getRightTitleView(activity).setVisibility(View.VISIBLE);
        } else {
            // Any other code hides the list and its right title view and shows the empty layout.
            WirelessAcceptanceCriteriaListActivity.getRefreshLayout(activity).setVisibility(View.GONE);
            WirelessAcceptanceCriteriaListActivity.getNothingLayout(activity).setVisibility(View.VISIBLE);
            WirelessAcceptanceCriteriaListActivity.getRightTitleView(activity).setVisibility(View.GONE);
        }
        // The flag is cleared before finishRefresh so that a later call counts as a normal load
        // again.
        if (WirelessAcceptanceCriteriaListActivity.isRefreshing(activity)) {
            WirelessAcceptanceCriteriaListActivity.clearRefreshing(activity);
            // 刷新完成
            WirelessAcceptanceCriteriaListActivity.getRefreshLayout(activity).finishRefresh();
        } else {
            activity.hideLoadingView();
        }

    }
}
