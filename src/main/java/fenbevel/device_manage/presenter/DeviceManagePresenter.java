/*
 * Forwards device-management requests to DeviceManageModel: a paged device list for one or more
 * regions, and the root region id. Each call hands the model an anonymous callback defined inline.
 */
package fenbevel.device_manage.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_manage.IDeviceManageFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.device_manager.DeviceManageBean;
import com.h3c.oasis.other.model.device_manage.IDeviceManageFragmentModel;
import com.h3c.oasis.other.presenter.device_manage.IDeviceManageFragmentPresenter;
import fenbevel.device_add.DeviceManageModel;

public final class DeviceManagePresenter extends
        BasePresenter<IDeviceManageFragmentView, IDeviceManageFragmentModel> implements
        IDeviceManageFragmentPresenter {

    public DeviceManagePresenter(IDeviceManageFragmentView view) {
        super(view);
        // As in the other presenters, the model is created only after the view has gone to the
        // base class.
        mModel = new DeviceManageModel();
    }

    @Override
    public void getDeviceListOfRegion(int pageSize, DeviceBean deviceBean, String... regionIds) {
        // regionIds is a varargs parameter passed last, after the callback; calling with no ids
        // gives the model an empty array, not null.
        mModel.getDeviceListOfRegion(pageSize, deviceBean,
                new ModelCallback<DeviceManageBean>() {
                    @Override
                    public void requestSuccess(DeviceManageBean domain) {

                    }

                    @Override
                    public void requestFailure(int errorCode, String message) {

                    }
                }, regionIds);
    }

    @Override
    public void getRootRegionId() {
        // The root region id comes back as a boxed Long through this anonymous callback.
        mModel.getRootRegionId(new ModelCallback<Long>() {
            @Override
            public void requestSuccess(Long domain) {

            }

            @Override
            public void requestFailure(int errorCode, String message) {

            }
        });
    }
}
