/*
 * Logs an online portal client out in two chained requests. The first request goes to the
 * ant_confmgr path with a cookie named for NM.Maintain.CLIHelper. When it succeeds,
 * OnlineLogoutCallback sends the cloud logout request with the model's default cookie. The two
 * static helpers let those callback classes reach the model's cookie and request-building methods.
 */
package fenbevel.client_monitor2;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.client_monitor.CloudLogoutRequest;
import com.h3c.oasis.other.domain.requset.client_monitor.PortalClientLogoutRequest;
import com.h3c.oasis.other.model.client_monitor.IClientInfoFragmentModel;

import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;

public final class ClientLogoutModel extends BaseListModel implements IClientInfoFragmentModel {

    /**
     * Lets OnlineLogoutCallback read the model's default cookie for the second request.
     */
    public static String getCookieOf(ClientLogoutModel model) {
        return model.getCookie();
    }

    @Override
    public void logoutOnlinePortalClient(PortalClientLogoutRequest clientLogoutRequest,
                                         final CloudLogoutRequest cloudLogoutRequest,
                                         final OasisCallback<Object> callback) {
        // The URL is the base URL followed by the ant_confmgr resource string, joined by
        // StringResUtil.
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceString(R.string.ant_confmgr, builder);
        // The extra argument 120 is passed on to getRequestCall as given. The cloud request is not
        // sent here; it is handed to the callback, which sends it only if this first call
        // succeeds.
        getRequestCall(url, getCookie("NM.Maintain.CLIHelper"), clientLogoutRequest, 120)
                .enqueue(new OnlineLogoutCallback(this, callback, R.string.oasis_logout_failure, cloudLogoutRequest));
    }

    /**
     * Builds a call with the default request settings for the cloud logout step run by
     * OnlineLogoutCallback.
     */
    public static Call newRequestCall(ClientLogoutModel model, String url, String cookie,
                                      CloudLogoutRequest request) {
        return model.getRequestCall(url, cookie, request);
    }

}
