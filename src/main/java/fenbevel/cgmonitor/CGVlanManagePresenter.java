/*
 * Backs a cloud gateway VLAN management screen that fetches a device's VLAN list and deletes a
 * VLAN by id, routing each answer back to the view. Both requests go to the model with a new
 * callback each time. Nothing is cached here, and a delete does not refetch the list.
 */
package fenbevel.cgmonitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_cg.ICGVlanManageFragmentView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;
import com.h3c.oasis.other.presenter.monitor_cg.ICGVlanManageFragmentPresenter;
import fenbevel.minmode.model.MinModeVlanManageModel;

import java.util.List;

/**
 * <strong>云网关的Vlan管理业务层的Presenter类</strong> <br>
 */
public final class CGVlanManagePresenter extends BasePresenter<ICGVlanManageFragmentView, IMinModeVlanManageFragmentModel> implements ICGVlanManageFragmentPresenter
{

    public CGVlanManagePresenter(ICGVlanManageFragmentView view)
    {
        super(view);
        // The model is MinModeVlanManageModel from the min-mode package rather than a cloud
        // gateway model, so changes to that class also change what this screen gets.
        mModel = new MinModeVlanManageModel();
    }

    @Override
    public void getCGVlanList(DeviceInfoBean deviceInfoBean)
    {
        mModel.getCGVlanList(deviceInfoBean, new GetVlanListCallback());
    }

    @Override
    public void deleteCGVlan(DeviceInfoBean deviceInfoBean, String id)
    {
        // The id is forwarded as given, together with the device info. On success the view learns
        // only that the delete worked, not which entry went.
        mModel.deleteCGVlan(deviceInfoBean, id, new DeleteVlanCallback());
    }

    private final class GetVlanListCallback extends ModelCallback<List<VlanInfoBean>>
    {

        GetVlanListCallback()
        {
            super();
        }

        @Override
        public void requestSuccess(List<VlanInfoBean> vlanInfoBeans)
        {
            // The list is passed through untouched, whatever empty or null value the model
            // supplies.
            mView.getCGVlanListSuccess(vlanInfoBeans);
        }

        @Override
        public void requestFailure(int code, String message)
        {
            mView.getCGVlanListFailure(code, message);
        }
    }
    private final class DeleteVlanCallback extends ModelCallback<Object>
    {
        DeleteVlanCallback(){}
        @Override
        public void requestSuccess(Object result)
        {
            mView.deleteCGVlanSuccess();
        }

        @Override
        public void requestFailure(int code, String message)
        {
            mView.deleteCGVlanFailure(code, message);
        }
    }
}
