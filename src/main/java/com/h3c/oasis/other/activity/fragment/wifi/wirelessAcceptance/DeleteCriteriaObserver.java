/*
 * Handles the reply to a delete-criterion request sent from
 * WirelessAcceptanceCriteriaListActivity. A reply with code 1 counts as success: it shows a toast,
 * reloads the activity's list and posts AcceptanceCriteriaDeleteMessage on EventBus. Any other
 * code, or an error with code -1, is shown through URLErrorCode.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.URLErrorCode;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteriaDeleteMessage;

import org.greenrobot.eventbus.EventBus;

public final class DeleteCriteriaObserver extends HttpObserverImpl {

    public final WirelessAcceptanceCriteriaListActivity activity;

    public DeleteCriteriaObserver(WirelessAcceptanceCriteriaListActivity wirelessAcceptanceCriteriaListActivity) {
        this.activity = wirelessAcceptanceCriteriaListActivity;
    }

    @Override
    public final void onError(Throwable e) {
        activity.hideLoadingView();
        // Errors arrive without a server reply, so -1 is passed in place of a response code.
        URLErrorCode.showErrorMsgByCode(activity, -1, "delete");
    }

    @Override
    public final void onNext(Object o) {
        BaseResponse jsonResponse = (BaseJsonResponse) o;
        // Only code 1 means success; code 0, for example, goes to the error message path with that
        // code.
        if (jsonResponse.getCode() == 1) {
            ToastUtil.showToastBottom(activity.getString(R.string.oasis_delete_success));
            WirelessAcceptanceCriteriaListActivity.reloadCriteriaList(activity);
            EventBus.getDefault().post(new AcceptanceCriteriaDeleteMessage());
        } else {
            URLErrorCode.showErrorMsgByCode(activity, jsonResponse.getCode(), "delete");
        }
        // Runs after either branch, so the loading view shown by the delete dialog callback is
        // cleared once any reply arrives.
        activity.hideLoadingView();
    }
}
