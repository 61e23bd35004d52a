/*
 * Lets a cloud gateway VLAN configuration screen run a version check and create or edit a VLAN,
 * then reports each outcome to the view. Each public method hands its arguments to the model with
 * a fresh callback, and each callback maps one success and one failure onto a matching pair of
 * view methods. Failure code and message reach the view unchanged.
 */
package fenbevel.cgmonitor;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_cg.ICGVlanConfigFragmentView;
import com.h3c.oasis.other.model.monitor_cg.ICGVlanConfigFragmentModel;
import com.h3c.oasis.other.presenter.monitor_cg.ICGVlanConfigFragmentPresenter;
import fenbevel.cloudgateway.CGVlanModel;

import java.util.List;

/**
 * <strong>云网关的Vlan配置的Presenter</strong> <br>
 */
public final class CGVlanConfigPresenter extends BasePresenter<ICGVlanConfigFragmentView, ICGVlanConfigFragmentModel> implements ICGVlanConfigFragmentPresenter
{

    public CGVlanConfigPresenter(ICGVlanConfigFragmentView view)
    {
        super(view);
        // The model is always a CGVlanModel built here, so every request from this presenter goes
        // to that one instance.
        mModel = new CGVlanModel();
    }

    @Override
    public void checkVersion(long cgDeviceId, String terminalId)
    {
        // Each call gets its own callback, so overlapping checks report separately; the view
        // receives either the IntStrBean list or the failure code and message.
        mModel.checkVersion(cgDeviceId, terminalId, new CheckVersionCallback());
    }

    @Override
    public void requestCreateVlan(String deviceEid)
    {
        mModel.requestCreateVlan(deviceEid, new CreateVlanCallback());
    }

    @Override
    public void requestEditVlan(String deviceEid)
    {
        mModel.requestEditVlan(deviceEid, new EditVlanCallback());
    }

    /**
     * The result object from the model is dropped on success, because the view method takes no
     * argument; only the fact of success is reported.
     */
    private final class CreateVlanCallback extends ModelCallback<Object>
    {

        CreateVlanCallback()
        {
            super();
        }

        @Override
        public void requestSuccess(Object result)
        {
            mView.requestCreateVlanSuccess();
        }

        @Override
        public void requestFailure(int code, String message)
        {
            mView.requestCreateVlanFailure(code, message);
        }
    }

    private final class EditVlanCallback extends ModelCallback<Object>
    {

        EditVlanCallback()
        {
            super();
        }

        @Override
        public void requestSuccess(Object result)
        {
            mView.requestEditVlanSuccess();
        }

        @Override
        public void requestFailure(int code, String message)
        {
            mView.requestEditVlanFailure(code, message);
        }
    }

    /**
     * Unlike the create and edit callbacks, this one forwards its payload, handing the whole list
     * to the view as received.
     */
    private final class CheckVersionCallback extends ModelCallback<List<IntStrBean>>
    {

        CheckVersionCallback()
        {
            super();
        }

        @Override
        public void requestFailure(int code, String message)
        {
            mView.checkVersionFailure(code, message);
        }

        @Override
        public void requestSuccess(List<IntStrBean> list)
        {
            mView.checkVersionSuccess(list);
        }
    }
}
