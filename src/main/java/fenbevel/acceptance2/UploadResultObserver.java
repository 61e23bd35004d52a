/*
 * Handles the reply to one test-result upload from WirelessAcceptanceTestActivity and drives a
 * sequential chain. After each success it checks the pending count and, if any records remain,
 * starts the next upload, so records go up one at a time. The uploading flag is cleared on every
 * reply. The HUD stays up across the chain until the last record succeeds or any upload fails.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.URLErrorCode;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceTestActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.WireAcceptanceResMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传测试结果回调
 */
public final class UploadResultObserver extends HttpObserverImpl {
    public final WirelessAcceptanceTestActivity activity;

    public UploadResultObserver(WirelessAcceptanceTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        activity.uploadRequested = false;
        activity.hud.dismiss();
        URLErrorCode.showErrorMsgByCode(activity, -1, "upload");
    }

    @Override
    public void onNext(Object bResponse) {
        BaseJsonResponse response = (BaseJsonResponse) bResponse;
        activity.uploadRequested = false;

        if (response.getCode() == 1) {
            // Each success hides the upload progress view and posts WireAcceptanceResMessage
            // before deciding whether to continue.
            WirelessAcceptanceTestActivity.getUploadProgressView(activity).setVisibility(View.GONE);
            EventBus.getDefault().post(new WireAcceptanceResMessage());
            // 还有待上传的记录时继续上传
            if (WirelessAcceptanceTestActivity.getPendingUploadCount(activity) != 0) {
                WirelessAcceptanceTestActivity.uploadNextRecord(activity);
            } else {
                activity.hud.dismiss();
                ToastUtil.showToastBottom(activity.getString(R.string.acceptance_criteria_upload_success));
            }
        } else {
            // A non-success code ends the chain, so the remaining records are not attempted; the
            // code goes to URLErrorCode with the "upload" context.
            activity.hud.dismiss();

            URLErrorCode.showErrorMsgByCode(activity, response.getCode(), "upload");
        }
    }
}
