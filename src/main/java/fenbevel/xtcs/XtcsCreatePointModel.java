/*
 * Sends the create-region request to the base URL with the url_xtcs_createRegion resource
 * appended, carrying the session cookie and the request bean. CreateAreaPointCallback handles the
 * reply asynchronously, with the add-failure string as its fallback. The two static helpers only
 * resolve a string resource through this model, so that callback can build its messages.
 */
package fenbevel.xtcs;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSCreateAreaPointBean;
import com.h3c.oasis.other.model.xtcs.IXTCSCreatePointFragmentModel;

import fenbevel.shophealth.StringResUtil;

public final class XtcsCreatePointModel extends BaseListModel implements IXTCSCreatePointFragmentModel {

    @Override
    public final void createAreaPoint(RequestXTCSCreateAreaPointBean requestXTCSCreateAreaPointBean, OasisCallback<Object> callback) {
        getRequestCall(StringResUtil.appendResourceString(R.string.url_xtcs_createRegion,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), requestXTCSCreateAreaPointBean)
                .enqueue(new CreateAreaPointCallback(this, callback, R.string.oasis_add_failure));
    }

    public static String getNoPermissionString(XtcsCreatePointModel _this, int oasis_no_permission) {
        return _this.getString(oasis_no_permission);
    }

    public static String getProjectNotExistString(XtcsCreatePointModel _this, int oasis_project_not_exist) {
        return _this.getString(oasis_project_not_exist);
    }
}
