/*
 * Sends the edit-region request to the base URL plus the url_xtcs_editRegion resource, with the
 * session cookie and the edit bean. EditAreaPointCallback handles the asynchronous reply and is
 * given the modify-failure string. The three static helpers each return getString for the id
 * passed in, which gives that callback access to this model's resources; a helper's name does not
 * fix which string comes back.
 */
package fenbevel.xtcs;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSEditArea;
import com.h3c.oasis.other.model.xtcs.IXTCSEditAreaFragmentModel;

import fenbevel.shophealth.StringResUtil;

public final class XtcsEditAreaModel extends BaseListModel implements IXTCSEditAreaFragmentModel {

    @Override
    public final void editAreaPoint(RequestXTCSEditArea requestXTCSEditArea, OasisCallback<Object> callback) {
        getRequestCall(StringResUtil.appendResourceString(R.string.url_xtcs_editRegion,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), requestXTCSEditArea)
                .enqueue(new EditAreaPointCallback(this, callback, R.string.oasis_modify_failure));
    }

    public static String getNoPermissionString(XtcsEditAreaModel _this, int oasis_no_permission) {
        return _this.getString(oasis_no_permission);
    }

    public static String getProjectNotExistString(XtcsEditAreaModel _this, int oasis_project_not_exist) {
        return _this.getString(oasis_project_not_exist);
    }

    public static String getAreaNotExistString(XtcsEditAreaModel _this, int oasis_area_not_exist) {
        return _this.getString(oasis_area_not_exist);
    }
}
