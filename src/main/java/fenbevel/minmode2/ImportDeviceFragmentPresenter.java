/*
 * Turns the view's device discovery and import requests for a shop into calls on a
 * DeviceImportModel, giving each call a new callback object that holds this presenter. When the
 * model answers, that callback reaches the view through getFragmentView and calls the matching
 * success or failure method. The presenter keeps no state between calls and never chains the
 * steps, so the view decides when to discover, poll and import.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IImportDeviceFragmentView;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.model.min_mode.IImportDeviceFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IImportDeviceFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.DeviceImportModel;

public final class ImportDeviceFragmentPresenter
        extends BasePresenter<IImportDeviceFragmentView, IImportDeviceFragmentModel>
        implements IImportDeviceFragmentPresenter {

    public ImportDeviceFragmentPresenter(IImportDeviceFragmentView view) {
        super(view);
        // The model is created here, after the base constructor has received the view, so every
        // request method below can use mModel at once.
        mModel = new DeviceImportModel();
    }

    /**
     * 供回调访问当前视图
     */
    IImportDeviceFragmentView getFragmentView() {
        return mView;
    }

    @Override
    public void requestNewDiscoverDevice(long shopId) {
        mModel.requestNewDiscoverDevice(shopId, new NewDiscoverDeviceCallback(this));
    }

    @Override
    public void requestDiscoveringDevice(long shopId) {
        mModel.requestDiscoveringDevice(shopId, new DiscoveringDeviceCallback(this));
    }

    @Override
    public void requestDiscoveringResult(long shopId) {
        mModel.requestDiscoveringResult(shopId, new DiscoveringResultCallback(this));
    }

    @Override
    public void requestImportingDevice(long shopId, List<DiscoverDeviceBean> discoverDevices) {
        mModel.requestImportingDevice(shopId, discoverDevices, new ImportingDeviceCallback(this));
    }

    @Override
    public void requestImportingResult(long shopId, String taskId) {
        mModel.requestImportingResult(shopId, taskId, new ImportingResultCallback(this));
    }
}
