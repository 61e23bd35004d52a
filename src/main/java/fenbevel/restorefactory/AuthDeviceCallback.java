/*
 * Remembers the QNDeviceBean a device auth request was created for and reports the outcome for
 * that bean to the IRFImportDeviceFragmentView of the issuing presenter.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFImportDeviceFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFImportDeviceFragmentModel;

public final class AuthDeviceCallback extends BasePresenter<IRFImportDeviceFragmentView, IRFImportDeviceFragmentModel>.ModelCallback<Object> {

    public final ImportDeviceFragmentPresenter presenter;
    /**
     * Kept because the model's success payload is unused. Without it, concurrent requests for
     * several devices could not be matched to their results.
     */
    public final QNDeviceBean bean;

    public AuthDeviceCallback(ImportDeviceFragmentPresenter importDeviceFragmentPresenter, QNDeviceBean qNDeviceBean) {
        importDeviceFragmentPresenter.super();
        this.presenter = importDeviceFragmentPresenter;
        this.bean = qNDeviceBean;
    }

    @Override
    public void requestFailure(int errorCode, String errorMsg) {
        ((IRFImportDeviceFragmentView) ImportDeviceFragmentPresenter.getViewForAuthDeviceFailure(this.presenter)).requestAuthDeviceFailure(this.bean, errorCode, errorMsg);
    }

    /**
     * The Object payload is ignored; only the stored bean is reported.
     */
    @Override
    public void requestSuccess(Object obj) {
        ((IRFImportDeviceFragmentView) ImportDeviceFragmentPresenter.getViewForAuthDeviceSuccess(this.presenter)).requestAuthDeviceSuccess(this.bean);
    }
}
