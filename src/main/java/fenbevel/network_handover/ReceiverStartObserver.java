/*
 * Handles the reply to the start-receiving request. On code 0 it takes the returned string as a
 * uuid and opens NetworkReceiverStatusActivity for a result, passing the uuid and shop name. An
 * empty uuid gives a failure toast, and other codes go to NetWorkHttpCode.error.
 */
package fenbevel.network_handover;

import android.content.Intent;
import android.text.TextUtils;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.activity.NetworkReceiverActivity;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.activity.NetworkReceiverStatusActivity;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetWorkHttpCode;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

/**
 * 启动接收
 */
public final class ReceiverStartObserver extends HttpObserverImpl {
    public final NetworkReceiverActivity activity;

    public ReceiverStartObserver(NetworkReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable throwable) {
        // Only the HUD is closed on error, with no toast.
        ProgressUtil.hudDismiss(activity.progressHud);
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse<String> response = (BaseJsonResponse<String>) o;
        // The HUD is dismissed before the code is checked, so every reply closes it.
        ProgressUtil.hudDismiss(NetworkReceiverActivity.getProgressHud(activity));
        if (response.getCode() == 0) {
            String uuid = response.getData();
            // A success code with a null or empty uuid still counts as a failure, because the
            // status page needs the uuid.
            if (response.getData() == null || TextUtils.isEmpty(uuid)) {
                ToastUtil.showToastBottom(activity.getString(R.string.oasis_get_failure));
                return;
            }
            Intent intent = new Intent(activity, NetworkReceiverStatusActivity.class);
            // The status page reads these extras, with retry false marking a fresh start, and it
            // returns under request code 111.
            intent.putExtra("uuid", uuid);
            intent.putExtra("retry", false);
            intent.putExtra("shopName", NetworkReceiverActivity.getShopName(activity));
            activity.startActivityForResult(intent, 111);
        } else {
            NetWorkHttpCode.error(response.getCode(), activity);
        }
    }
}
