/*
 * Serves the import-device screen by sending auth requests for a single device or a single project
 * to an RFImportDeviceModel built in the constructor. Each request creates a callback holding both
 * this presenter and the bean being sent. When the model answers, the callback can tell the view
 * which device or project the result is for. The four static accessors give those callbacks the
 * view, and the model's response payload itself is ignored.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFImportDeviceFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFImportDeviceFragmentModel;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFImportDeviceFragmentPresenter;

import fenbevel.quicknet3.RFImportDeviceModel;

public final class ImportDeviceFragmentPresenter extends BasePresenter<IRFImportDeviceFragmentView, IRFImportDeviceFragmentModel> implements IRFImportDeviceFragmentPresenter {
    public ImportDeviceFragmentPresenter(IRFImportDeviceFragmentView iRFImportDeviceFragmentView) {
        super(iRFImportDeviceFragmentView);
        this.mModel = new RFImportDeviceModel();
    }

    // Accessors that let the callbacks reach the protected view
    public static IBaseView getViewForAuthDeviceSuccess(ImportDeviceFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForAuthDeviceFailure(ImportDeviceFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForAuthProjectSuccess(ImportDeviceFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForAuthProjectFailure(ImportDeviceFragmentPresenter presenter) {
        return presenter.mView;
    }

    /**
     * The same bean goes to the model and into the callback, so the view's success and failure
     * calls receive the object passed in here.
     */
    @Override
    public void requestAuthDevice(QNDeviceBean qNDeviceBean) {
        this.mModel.requestAuthDevice(qNDeviceBean, new AuthDeviceCallback(this, qNDeviceBean));
    }

    @Override
    public void requestAuthProject(QNProjectBean qNProjectBean) {
        this.mModel.requestAuthProject(qNProjectBean, new AuthProjectCallback(this, qNProjectBean));
    }
}
