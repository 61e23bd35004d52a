/*
 * Receives the server's answer to saving new acceptance criteria from
 * WirelessAcceptanceCriteriaActivity. Every path first dismisses the activity's HUD. On code 1 it
 * shows the save-success toast, posts AcceptanceCriteriaMessage and then
 * AcceptanceCriteriaDeleteMessage on the default EventBus, and finishes the activity. Other codes
 * and transport errors are reported through URLErrorCode with the "edit" context.
 */
package fenbevel.acceptance2;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.URLErrorCode;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteriaDeleteMessage;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteriaMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 保存验收标准回调
 */
public final class CriteriaSaveObserver extends HttpObserverImpl {
    public final WirelessAcceptanceCriteriaActivity activity;

    public CriteriaSaveObserver(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCookieInvalid() {
        // An invalid cookie only hides the HUD; this method shows no message and keeps the
        // activity open.
        activity.hud.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        activity.hud.dismiss();
        // Transport errors pass code -1 to URLErrorCode, in place of a code from the server.
        URLErrorCode.showErrorMsgByCode(activity, -1, "edit");
    }

    @Override
    public void onNext(Object bResponse) {
        BaseJsonResponse response = (BaseJsonResponse) bResponse;
        activity.hud.dismiss();
        if (response.getCode() == 1) {
            ToastUtil.showToastBottom(activity.getString(R.string.fragment_setting_server_toast_save_success));
            EventBus.getDefault().post(new AcceptanceCriteriaMessage());
            EventBus.getDefault().post(new AcceptanceCriteriaDeleteMessage());
            activity.finish();
        } else {
            URLErrorCode.showErrorMsgByCode(activity, response.getCode(), "edit");
        }
    }
}
