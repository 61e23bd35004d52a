/*
 * Sends create and edit requests for the VLAN settings behind
 * IMinModeVlanConfigOtherFragmentModel. Each method resolves the URL from a string resource,
 * attaches the session cookie and enqueues the bean. Success and failure handling come entirely
 * from CodeJsonCallback.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.RequestOtherUpdateVlanBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanConfigOtherFragmentModel;

public final class OtherVlanModel extends BaseListModel implements IMinModeVlanConfigOtherFragmentModel
{
    @Override
    public void requestCreateVlan(RequestOtherUpdateVlanBean bean, OasisCallback<Object> resultCallback)
    {
        String url = CommonConstants.getReqUrl(R.string.url_create_other_vlan);
        String cookie = this.getCookie();
        // The empty anonymous subclass overrides nothing. Create and edit differ only in URL and
        // failure string: oasis_add_failure here, oasis_config_failure for edit.
        CodeJsonCallback<Object> createCallback = new CodeJsonCallback<Object>(resultCallback, R.string.oasis_add_failure) {};
        this.getRequestCall(url, cookie, bean).enqueue(createCallback);
    }

    @Override
    public void requestEditVlan(RequestOtherUpdateVlanBean bean, OasisCallback<Object> resultCallback)
    {
        String url = CommonConstants.getReqUrl(R.string.url_edit_other_vlan);
        String cookie = this.getCookie();
        CodeJsonCallback<Object> editCallback = new CodeJsonCallback<Object>(resultCallback, R.string.oasis_config_failure) {};
        this.getRequestCall(url, cookie, bean).enqueue(editCallback);
    }
}
