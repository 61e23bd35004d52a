/*
 * Drives the device factory-reset screen: it fetches the shop's online devices and submits reset
 * requests, each time passing the request object unchanged to FactoryDefaultModel. Success or
 * failure goes back to the view through an anonymous ModelCallback. The presenter holds no state
 * besides the inherited view and model, so it does not itself require the device list to be loaded
 * before a reset is requested.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IFactoryDefaultFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.DeviceFactoryDefaultRequest;
import com.h3c.oasis.other.model.shop_manage.IFactoryDefaultFragmentModel;
import com.h3c.oasis.other.presenter.shop_manage.IFactoryDefaultFragmentPresenter;

import java.util.List;

import fenbevel.shop.FactoryDefaultModel;

/**
 * @desc: 设备恢复出厂设置Presenter类
 */

public final class FactoryDefaultPresenter extends BasePresenter<IFactoryDefaultFragmentView, IFactoryDefaultFragmentModel>
        implements IFactoryDefaultFragmentPresenter {
    /**
     * The model is created here, so both request methods depend on this constructor having run.
     */
    public FactoryDefaultPresenter(IFactoryDefaultFragmentView baseView) {
        super(baseView);
        mModel = new FactoryDefaultModel();
    }

    @Override
    public void getOnlineDeviceListOfShop(DeviceListOfShopRequest deviceRes) {
        mModel.getOnlineDeviceListOfShop(deviceRes, new ModelCallback<List<DeviceBean>>() {
            @Override
            public void requestSuccess(List<DeviceBean> deviceBeanList) {
                mView.getOnlineDeviceListOfShopSuccess(deviceBeanList);
            }

            @Override
            public void requestFailure(int failId, String error) {
                mView.getOnlineDeviceListOfShopFailure(failId, error);
            }
        });
    }

    @Override
    public void requestDeviceFactoryDefault(DeviceFactoryDefaultRequest defaultRes) {
        // The model returns a list of IntStrBean rather than a single result, and the whole list
        // goes to the view unchanged.
        mModel.requestDeviceFactoryDefault(defaultRes, new ModelCallback<List<IntStrBean>>() {
            @Override
            public void requestSuccess(List<IntStrBean> deviceBeanList) {
                mView.requestDeviceFactoryDefaultSuccess(deviceBeanList);
            }

            @Override
            public void requestFailure(int failId, String error) {
                mView.requestDeviceFactoryDefaultFailure(failId, error);
            }
        });
    }

}
