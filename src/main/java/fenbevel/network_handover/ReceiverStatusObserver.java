/*
 * Handles the reply to a receive request on NetworkReceiverStatusActivity. On success it shows the
 * waiting state and posts the uuid to the activity's statusHandler after a delay. On a failing
 * code or an error it shows a failed result, then reports the code or a toast.
 */
package fenbevel.network_handover;

import android.os.Message;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.activity.NetworkReceiverStatusActivity;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetWorkHttpCode;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

/**
 *  开始接收
 */
public final class ReceiverStatusObserver extends HttpObserverImpl {

    public final NetworkReceiverStatusActivity activity;
    public final String uuid;

    public ReceiverStatusObserver(NetworkReceiverStatusActivity activity, String uuid) {
        this.activity = activity;
        this.uuid = uuid;
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse<Object> response = (BaseJsonResponse<Object>) o;
        // Only code 0 leads to the delayed message; the handler's work with the uuid happens in
        // the activity.
        if (response.getCode() == 0) {
            activity.showWaitingState();
            Message message = new Message();
            // The handler reads the uuid from message.obj.
            message.obj = uuid;
            // The message is delivered 3000 ms later, and the waiting state stays up until then.
            activity.statusHandler.sendMessageDelayed(message, 3000);
        } else {
            // The failed result is shown before the error-code handling runs.
            NetworkReceiverStatusActivity.showResult(activity, false);
            NetWorkHttpCode.error(response.getCode(), activity);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        NetworkReceiverStatusActivity.showResult(activity, false);
        ToastUtil.showToastBottom(activity.getString(R.string.oasis_get_failure));
    }
}
