/*
 * Drives the topology screen through four independent model requests: fetching a topology's device
 * list, starting an auto deployment, reading deployment progress by id and checking deployment
 * status. Each request is passed to a CloudNetTopoModel with its own callback class. Each callback
 * then returns the result to the view through a matching pair of static accessors over the
 * inherited mView field.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetTopoFragmentView;
import com.h3c.oasis.other.model.cloudnet.ICloudNetTopoFragmentModel;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetTopoFragmentPresenter;

import fenbevel.cloudnet3.CloudNetTopoModel;

public final class CloudNetTopoPresenter extends BasePresenter<ICloudNetTopoFragmentView, ICloudNetTopoFragmentModel>
        implements ICloudNetTopoFragmentPresenter {
    public CloudNetTopoPresenter(ICloudNetTopoFragmentView view) {
        super(view);
        mModel = new CloudNetTopoModel();
    }

    // View accessors for the callback classes, which cannot reach the protected view themselves
    public static IBaseView topoSuccessView(CloudNetTopoPresenter presenter) {
        // All eight accessors return the same field; they differ only in name, one per callback
        // and outcome.
        return presenter.mView;
    }

    public static IBaseView topoFailureView(CloudNetTopoPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView deployStatusSuccessView(CloudNetTopoPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView deployStatusFailureView(CloudNetTopoPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView autoDeploySuccessView(CloudNetTopoPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView autoDeployFailureView(CloudNetTopoPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView deployProcessSuccessView(CloudNetTopoPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView deployProcessFailureView(CloudNetTopoPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void requestTopoDeviceList(long topoId) {
        mModel.requestTopoDeviceList(topoId, new TopoDeviceListCallback(this));
    }

    @Override
    public void startAutoDeploy(long topoId) {
        mModel.startAutoDeploy(topoId, new TopoAutoDeployCallback(this));
    }

    @Override
    public void getDeployProcess(String id) {
        // Unlike the other three requests, this one is keyed by a String id rather than a long
        // topoId.
        mModel.getDeployProcess(id, new TopoDeployProcessCallback(this));
    }

    @Override
    public void requestDeployStatus(long topoId) {
        // The presenter method is requestDeployStatus but the model method is checkDeployStatus;
        // the result comes back as an IntStrBean.
        mModel.checkDeployStatus(topoId, new TopoDeployStatusCallback(this));
    }
}
