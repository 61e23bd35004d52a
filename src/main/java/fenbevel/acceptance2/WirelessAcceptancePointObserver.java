/*
 * Handles the response that fetches one acceptance criterion for a test point. The action given at
 * construction decides what follows. Action 0 opens the check-result screen, action 1 shows the
 * criterion's name and description in place, and any other value stores it and opens the test
 * screen. Both callbacks first dismiss the hud and clear the activity's testing flag, so the
 * activity can start another request.
 */
package fenbevel.acceptance2;

import android.content.Intent;
import android.text.TextUtils;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.URLErrorCode;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCheckResActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptancePointActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceTestActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteria;

import java.io.Serializable;

public final class WirelessAcceptancePointObserver extends HttpObserverImpl {

    public final WirelessAcceptancePointActivity activity;
    /**
     * Chosen by the caller: 0, 1, or any other value for the test screen.
     */
    public final int action;

    public WirelessAcceptancePointObserver(WirelessAcceptancePointActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onError(Throwable e) {
        activity.testing = false;
        activity.hud.dismiss();
        // A transport failure has no server code, so -1 is passed to URLErrorCode.
        URLErrorCode.showErrorMsgByCode(activity, -1, "get");
    }

    @Override
    public void onNext(Object obj) {
        BaseJsonResponse res = (BaseJsonResponse) obj;
        activity.hud.dismiss();
        activity.testing = false;
        // Data must be a non-null AcceptanceCriteria with a non-empty name. A success code with no
        // name only shows a "get failure" toast and changes nothing.
        if (res.getCode() == 1) {
            if (res.getData() != null && !TextUtils.isEmpty(((AcceptanceCriteria) res.getData()).getAcceptanceCriteriaName())) {
                if (action == 0) {
                    Intent intent = new Intent(activity, WirelessAcceptanceCheckResActivity.class);
                    // The extra keys must match what WirelessAcceptanceCheckResActivity reads.
                    // Note that they use "xtcsPointBean" in lower case, unlike the test screen's
                    // "XTCSPointBean".
                    intent.putExtra("record", activity.wireAcceptanceRecord);
                    intent.putExtra("acceptanceCriteria", (Serializable) res.getData());
                    intent.putExtra("xtcsPointBean", activity.pointBean);
                    activity.startActivity(intent);
                } else if (1 == action) {
                    // This is the same update that PointSelectListener makes when the user picks a
                    // criterion from the popup.
                    activity.acceptanceCriteria = (AcceptanceCriteria) res.getData();
                    activity.criteriaNameView.setText(activity.acceptanceCriteria.getAcceptanceCriteriaName());
                    activity.criteriaDescView.setText(activity.acceptanceCriteria.getAcceptanceCriteriaDescribe());
                } else {
                    // The criterion is stored on the activity before launching, so the activity
                    // keeps the one that was tested.
                    activity.acceptanceCriteria = (AcceptanceCriteria) res.getData();
                    Intent intent = new Intent(activity, WirelessAcceptanceTestActivity.class);
                    intent.putExtra("XTCSProjectBean", activity.projectBean);
                    intent.putExtra("XTCSPointBean", activity.pointBean);
                    intent.putExtra("acceptanceCriteria", activity.acceptanceCriteria);
                    intent.putExtra("xtcsAreaBean", activity.areaBean);
                    intent.putExtra("shopid", activity.shopId);
                    activity.startActivity(intent);
                }

            }else {
                ToastUtil.showToastBottom(activity.getString(R.string.oasis_get_failure));
            }
        } else {
            // Server-side failures are reported with the server's own code.
            URLErrorCode.showErrorMsgByCode(activity, res.getCode(), "get");
        }
    }
}
