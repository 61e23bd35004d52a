/*
 * Alarm-strategy model that requests the app's strategy and the default strategy. Each request
 * goes through getRequestCall with a URL from CommonConstants.getReqUrl and the default
 * getCookie(), and failures are reported with oasis_get_failure.
 */
package fenbevel.message2;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.model.msg.IAlarmStrategySettingFragmentModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlarmStrategyModel extends BaseListModel implements IAlarmStrategySettingFragmentModel{

    @Override
    public final void getAppStrategy(OasisCallback<Object> callback) {
        // Unlike the alarm and message models, this call passes no section name to getCookie.
        getRequestCall( CommonConstants.getReqUrl(R.string.url_getAppStrategy),getCookie())
                .enqueue(new CodeJsonCallback<Object>(callback,R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            }
        });
    }

    @Override
    public final void getDefaultStrategy(OasisCallback<Object> callback) {
        // This has the same shape as getAppStrategy; only the URL resource differs.
        getRequestCall( CommonConstants.getReqUrl(R.string.url_getDefaultStrategy),getCookie())
                .enqueue(new CodeJsonCallback<Object>(callback,R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            }
        });
    }
}
