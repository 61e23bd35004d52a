/*
 * Handles the reply to the receiver-list request for NetworkReceiverActivity. Each reply first
 * ends whichever wait indicator is showing: the pull-to-refresh animation if a refresh started the
 * request, otherwise the progress HUD. On code 0 the reply's data list goes to the activity's
 * adapter, and any other code goes to NetWorkHttpCode.error.
 */
package fenbevel.network_handover;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.activity.NetworkReceiverActivity;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetWorkHttpCode;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.List;

/**
 * 接收列表获取
 */
public final class NetworkReceiverObserver extends HttpObserverImpl {
    public final NetworkReceiverActivity activity;

    public NetworkReceiverObserver(NetworkReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse response = (BaseJsonResponse) o;
        // The refreshing flag decides which indicator to close, so only the one that was started
        // gets stopped.
        if (NetworkReceiverActivity.isRefreshing(activity)) {
            NetworkReceiverActivity.stopRefreshing(activity);
            NetworkReceiverActivity.getRefreshLayout(activity).finishRefresh();
        } else {
            ProgressUtil.hudDismiss(NetworkReceiverActivity.getProgressHud(activity));
        }
        // Code 0 is success, and the data is passed on unchecked as a raw List.
        if (response.getCode() == 0) {
            NetworkReceiverActivity.getAdapter(activity).setData((List) response.getData());
        } else {
            NetWorkHttpCode.error(response.getCode(), activity);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        if (NetworkReceiverActivity.isRefreshing(activity)) {
            NetworkReceiverActivity.stopRefreshing(activity);
            // On error the refresh ends with false, unlike the no-argument call on the success
            // path, and no toast is shown.
            NetworkReceiverActivity.getRefreshLayout(activity).finishRefresh(false);
        } else {
            ProgressUtil.hudDismiss(NetworkReceiverActivity.getProgressHud(activity));
            // The failure toast is shown only on the HUD path.
            ToastUtil.showToastBottom(activity.getString(R.string.oasis_get_failure));
        }
    }
}
