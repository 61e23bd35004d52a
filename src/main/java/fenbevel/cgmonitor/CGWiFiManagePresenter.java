/*
 * Serves a cloud gateway Wi-Fi management screen that lists service templates and can add an SSID,
 * look up portal templates, delete templates in bulk and run getCloudFirst. Requests flow from the
 * view to CGWiFiManageModel, each with its own callback, and every callback turns success or
 * failure into the matching view method. Nothing is stored between calls, so the order of calls is
 * left to the view. Several callbacks mirror those in the configuration presenter, but they are
 * separate classes bound to this presenter's view type.
 */
package fenbevel.cgmonitor;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_cg.ICGWiFiManageFragmentView;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortalBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;
import com.h3c.oasis.other.model.monitor_cg.ICGWiFiManageFragmentModel;
import com.h3c.oasis.other.presenter.monitor_cg.ICGWiFiManageFragmentPresenter;
import fenbevel.cloudgateway.CGWiFiManageModel;

import java.util.List;

/**
 * <strong>云网关的Wi-Fi管理业务层的Presenter类</strong> <br>
 */
public final class CGWiFiManagePresenter extends BasePresenter<ICGWiFiManageFragmentView, ICGWiFiManageFragmentModel>
        implements ICGWiFiManageFragmentPresenter
{

    public CGWiFiManagePresenter(ICGWiFiManageFragmentView view)
    {
        super(view);
        // The model is always a CGWiFiManageModel created here, and all requests below share that
        // one instance.
        mModel = new CGWiFiManageModel();
    }

    @Override
    public void getServiceTemplates(long cloudId, String terminalId)
    {
        // The first argument is the cloud id, while requestAddSSID and getCloudFirst take the
        // gateway device id.
        mModel.getServiceTemplates(cloudId, terminalId, new WiFiManageTemplatesCallback());
    }

    @Override
    public void requestAddSSID(long cgDeviceId, String terminalId)
    {
        mModel.requestAddSSID(cgDeviceId, terminalId, new WiFiManageAddSsidCallback());
    }

    @Override
    public void queryPortalTemplates(long cloudId, String terminalId, String name)
    {
        // Unlike the configuration presenter, the portal query here reports its CGPortalBean or
        // its failure to the view.
        mModel.queryPortalTemplates(cloudId, terminalId, name, new PortalTemplatesCallback());
    }

    @Override
    public void deleteServiceTemplate(long cloudId, String terminalId, List<String> serviceIds)
    {
        // All ids in the list go to the model in one request, and the outcome is reported once for
        // the whole batch, with no per-id result.
        mModel.deleteServiceTemplate(cloudId, terminalId, serviceIds, new DeleteTemplateCallback());
    }

    @Override
    public void getCloudFirst(long cgDeviceId, String terminalId)
    {
        // the result is not passed on to the view
        mModel.getCloudFirst(cgDeviceId, terminalId, new ModelCallback<BoolIntBean>()
        {

            @Override
            public void requestSuccess(BoolIntBean boolIntBean)
            {

            }

            @Override
            public void requestFailure(int code, String message)
            {

            }
        });
    }

    /**
     * Hands the model's template list to the view as received, or the failure code and message
     * unchanged.
     */
    private final class WiFiManageTemplatesCallback extends ModelCallback<List<CGWiFiBean>>
    {

        WiFiManageTemplatesCallback()
        {
            super();
        }

        @Override
        public void requestFailure(int code, String message)
        {
            mView.getServiceTemplatesFailure(code, message);
        }

        @Override
        public void requestSuccess(List<CGWiFiBean> list)
        {
            mView.getServiceTemplatesSuccess(list);
        }
    }

    private final class WiFiManageAddSsidCallback extends ModelCallback<CGWiFiBean>
    {

        WiFiManageAddSsidCallback()
        {
            super();
        }

        @Override
        public void requestSuccess(CGWiFiBean cgWiFiBean)
        {
            mView.requestAddSSIDSuccess(cgWiFiBean);
        }

        @Override
        public void requestFailure(int code, String message)
        {
            mView.requestAddSSIDFailure(code, message);
        }
    }

    /**
     * Passes the single CGPortalBean result straight to the view. The failure path forwards code
     * and message without mapping them.
     */
    private final class PortalTemplatesCallback extends ModelCallback<CGPortalBean>
    {

        PortalTemplatesCallback()
        {
            super();
        }

        @Override
        public void requestFailure(int code, String message)
        {
            mView.queryPortalTemplatesFailure(code, message);
        }

        @Override
        public void requestSuccess(CGPortalBean portalBeen)
        {
            mView.queryPortalTemplatesSuccess(portalBeen);
        }
    }

    /**
     * The view is told only that the request succeeded, not which of the requested ids were
     * removed.
     */
    private final class DeleteTemplateCallback extends ModelCallback<Object>
    {
        DeleteTemplateCallback()
        {
            super();
        }
        @Override
        public void requestSuccess(Object result)
        {
            mView.deleteServiceTemplateSuccess();
        }

        @Override
        public void requestFailure(int code, String message)
        {
            mView.deleteServiceTemplateFailure(code, message);
        }
    }

}
