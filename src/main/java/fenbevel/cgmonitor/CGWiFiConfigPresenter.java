/*
 * Drives a cloud gateway Wi-Fi configuration screen. It loads service templates, adds an SSID,
 * queries portal templates and saves a changed service template. Each method hands its ids to
 * CGWiFiModel with a callback that turns the outcome into one of a pair of view methods, and
 * failure code and message pass through unchanged. The callbacks are inner classes, so they read
 * mView from the enclosing presenter at the moment the answer arrives.
 */
package fenbevel.cgmonitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_cg.ICGWiFiConfigFragmentView;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortalBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;
import com.h3c.oasis.other.model.monitor_cg.ICGWiFiConfigFragmentModel;
import com.h3c.oasis.other.presenter.monitor_cg.ICGWiFiConfigFragmentPresenter;
import fenbevel.cloudgateway.CGWiFiModel;

import java.util.List;

/**
 * <strong>云网关的Wi-Fi配置的Presenter类</strong> <br>
 */
public final class CGWiFiConfigPresenter extends BasePresenter<ICGWiFiConfigFragmentView, ICGWiFiConfigFragmentModel>
        implements ICGWiFiConfigFragmentPresenter
{

    public CGWiFiConfigPresenter(ICGWiFiConfigFragmentView view)
    {
        super(view);
        // CGWiFiModel is created here, while the management presenter sends the same kinds of
        // request to CGWiFiManageModel instead.
        mModel = new CGWiFiModel();
    }

    @Override
    public void getServiceTemplates(long cloudId, String terminalId)
    {
        // The first argument here is the cloud id, while add and modify take the gateway device
        // id, so callers must pass the matching identifier.
        mModel.getServiceTemplates(cloudId, terminalId, new WiFiConfigTemplatesCallback());
    }

    @Override
    public void requestAddSSID(long cgDeviceId, String terminalId)
    {
        mModel.requestAddSSID(cgDeviceId, terminalId, new WiFiConfigAddSsidCallback());
    }

    @Override
    public void queryPortalTemplates(long cloudId, String terminalId, String name)
    {
        // the result is not passed on to the view
        mModel.queryPortalTemplates(cloudId, terminalId, name, new ModelCallback<CGPortalBean>()
        {
            @Override
            public void requestSuccess(CGPortalBean cgPortalBeen)
            {

            }

            @Override
            public void requestFailure(int code, String message)
            {

            }
        });
    }

    @Override
    public void modifyServiceTemplate(long cgDeviceId, String terminalId, CGWiFiBean cgServiceTemplateBean)
    {
        // The edited bean goes to the model along with the device and terminal ids. On success the
        // view receives the Integer that the model returns.
        mModel.modifyServiceTemplate(cgDeviceId, terminalId, cgServiceTemplateBean, new ModifyTemplateCallback());
    }

    private final class WiFiConfigTemplatesCallback extends ModelCallback<List<CGWiFiBean>>
    {

        WiFiConfigTemplatesCallback()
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

    /**
     * Forwards to the view, unchanged, the CGWiFiBean the model produces for the added SSID.
     */
    private final class WiFiConfigAddSsidCallback extends ModelCallback<CGWiFiBean>
    {

        WiFiConfigAddSsidCallback()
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
     * The Integer is passed on exactly as received, so a null from the model would reach the view
     * as null.
     */
    private final class ModifyTemplateCallback extends ModelCallback<Integer>
    {

        ModifyTemplateCallback()
        {
            super();
        }

        @Override
        public void requestSuccess(Integer integer)
        {
            mView.modifyServiceTemplateSuccess(integer);
        }

        @Override
        public void requestFailure(int code, String message)
        {
            mView.modifyServiceTemplateFailure(code, message);
        }
    }


}
