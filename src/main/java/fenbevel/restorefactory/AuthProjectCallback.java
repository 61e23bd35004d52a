/*
 * Remembers the QNProjectBean a project auth request was created for and reports success or
 * failure for that bean to the IRFImportDeviceFragmentView of the issuing presenter.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFImportDeviceFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFImportDeviceFragmentModel;

public final class AuthProjectCallback extends BasePresenter<IRFImportDeviceFragmentView, IRFImportDeviceFragmentModel>.ModelCallback<Object> {

    public final ImportDeviceFragmentPresenter presenter;
    /**
     * Held so each result names its project, since nothing from the model's success payload
     * reaches the view.
     */
    public final QNProjectBean bean;

    public AuthProjectCallback(ImportDeviceFragmentPresenter importDeviceFragmentPresenter, QNProjectBean qNProjectBean) {
        importDeviceFragmentPresenter.super();
        this.presenter = importDeviceFragmentPresenter;
        this.bean = qNProjectBean;
    }

    /**
     * The failure call passes the bean first, then the code and message from the model.
     */
    @Override
    public void requestFailure(int errorCode, String errorMsg) {
        ((IRFImportDeviceFragmentView) ImportDeviceFragmentPresenter.getViewForAuthProjectFailure(this.presenter)).requestAuthProjectFailure(this.bean, errorCode, errorMsg);
    }

    @Override
    public void requestSuccess(Object obj) {
        ((IRFImportDeviceFragmentView) ImportDeviceFragmentPresenter.getViewForAuthProjectSuccess(this.presenter)).requestAuthProjectSuccess(this.bean);
    }
}
