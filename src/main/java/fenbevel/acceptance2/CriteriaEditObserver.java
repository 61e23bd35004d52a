/*
 * Receives the server's answer to editing existing acceptance criteria. The HUD is dismissed on
 * every path. Code 1 shows the save-success toast, posts AcceptanceCriteriaMessage on the default
 * EventBus and finishes the activity. Any other code, or a transport error passed as -1, is
 * reported through URLErrorCode with "edit". Unlike CriteriaSaveObserver, it posts no
 * AcceptanceCriteriaDeleteMessage.
 */
package fenbevel.acceptance2;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.URLErrorCode;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteriaMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改验收标准回调
 */
public final class CriteriaEditObserver extends HttpObserverImpl {
    public final WirelessAcceptanceCriteriaActivity activity;

    public CriteriaEditObserver(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCookieInvalid() {
        // An invalid cookie only hides the HUD; the activity stays open and no message is shown.
        activity.hud.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        activity.hud.dismiss();
        URLErrorCode.showErrorMsgByCode(activity, -1, "edit");
    }

    @Override
    public void onNext(Object bResponse) {
        BaseJsonResponse response = (BaseJsonResponse) bResponse;
        activity.hud.dismiss();
        if (response.getCode() == 1) {
            ToastUtil.showToastBottom(activity.getString(R.string.fragment_setting_server_toast_save_success));
            EventBus.getDefault().post(new AcceptanceCriteriaMessage());
            activity.finish();
        } else {
            URLErrorCode.showErrorMsgByCode(activity, response.getCode(), "edit");
        }
    }
}
