/*
 * Connects the anti-loop fragment view to AntiLoopModel for a shop's switches. It loads the switch
 * list, changes one device's anti-loop status, or changes all devices at once. Each request gives
 * the model its own callback, which routes success or failure to the matching view method. The
 * change callbacks also keep the operate value, and for a single device the item position, so the
 * view gets them back on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.sw_operate.IAntiLoopFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IAntiLoopFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IAntiLoopFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.AntiLoopModel;

public final class AntiLoopPresenter extends BasePresenter<IAntiLoopFragmentView, IAntiLoopFragmentModel> implements IAntiLoopFragmentPresenter
{
    
    public AntiLoopPresenter(IAntiLoopFragmentView view)
    {
        super(view);
        // The model is built here, so each presenter owns its own AntiLoopModel instance.
        mModel = new AntiLoopModel();
    }
    
    @Override
    public void getSwitchListOfShop(ShopInfoBean shopInfoBean, DeviceListOfShopRequest request)
    {
        mModel.getSwitchListOfShop(shopInfoBean, request, new SwitchListCallback(this));
    }
    
    /**
     * The callbacks keep an explicit presenter reference and reach the view through its mView
     * field.
     */
    public final class SwitchListCallback extends ModelCallback<List<DeviceBean>>
    {
        private final AntiLoopPresenter presenter;
        
        SwitchListCallback(AntiLoopPresenter presenter)
        {
            this.presenter = presenter;
        }
        
        @Override
        public void requestSuccess(List<DeviceBean> switchDeviceBeanList)
        {
            presenter.mView.getSwitchListOfShopSuccess(switchDeviceBeanList);
        }
        
        @Override
        public void requestFailure(int errorCode, String errorMsg)
        {
            presenter.mView.getSwitchListOfShopFailure(errorCode, errorMsg);
        }
    }
    
    @Override
    public void changeDeviceAntiLoopStatus(long shopId, String operate, int itemPosition, DeviceBean device)
    {
        // itemPosition is not passed to the model; it lives only in the callback so it can be reported
        // back on failure.
        mModel.changeDeviceAntiLoopStatus(shopId, operate, device, new ChangeDeviceCallback(this, itemPosition, operate));
    }
    
    public final class ChangeDeviceCallback extends ModelCallback<DeviceBean>
    {
        private final AntiLoopPresenter presenter;
        private final int status;
        /**
         * editId holds the operate value passed to the change call, under a different name.
         */
        private final String editId;
        
        ChangeDeviceCallback(AntiLoopPresenter presenter, int status, String editId)
        {
            this.presenter = presenter;
            this.status = status;
            this.editId = editId;
        }
        
        @Override
        public void requestSuccess(DeviceBean deviceBean)
        {
            presenter.mView.changeDeviceAntiLoopStatusSuccess(deviceBean);
        }
        
        @Override
        public void requestFailure(int errorCode, String errorMsg)
        {
            // On failure the view receives the item position and the operate value, letting it tell
            // which change failed.
            presenter.mView.changeDeviceAntiLoopStatusFailure(errorCode, errorMsg, status, editId);
        }
    }
    
    @Override
    public void changeAllDeviceAntiLoopStatus(long shopId, String operate, List<DeviceBean> devices)
    {
        // operate doubles as editId for the failure path; no item position is kept for a
        // bulk change.
        mModel.changeAllDeviceAntiLoopStatus(shopId, operate, devices, new ChangeAllDeviceCallback(this, operate));
    }
    
    public final class ChangeAllDeviceCallback extends ModelCallback<List<DeviceBean>>
    {
        private final AntiLoopPresenter presenter;
        private final String editId;
        
        ChangeAllDeviceCallback(AntiLoopPresenter presenter, String editId)
        {
            this.presenter = presenter;
            this.editId = editId;
        }
        
        @Override
        public void requestSuccess(List<DeviceBean> switchDeviceBeanList)
        {
            // Success hands over the list the model returns, not the devices list that was sent.
            presenter.mView.changeAllDeviceAntiLoopStatusSuccess(switchDeviceBeanList);
        }
        
        @Override
        public void requestFailure(int errorCode, String errorMsg)
        {
            presenter.mView.changeAllDeviceAntiLoopStatusFailure(errorCode, errorMsg, editId);
        }
    }
}
