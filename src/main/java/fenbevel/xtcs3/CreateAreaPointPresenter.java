/*
 * Presenter for creating area points. It offers a single and a multiple create that both send the
 * same bean type to the same model method. Only the callback differs, and the two callbacks share
 * one success handler on the view but have separate failure handlers. As a result, the view can
 * tell the two modes apart only when a request fails.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSCreatePointFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSCreateAreaPointBean;
import com.h3c.oasis.other.model.xtcs.IXTCSCreatePointFragmentModel;
import com.h3c.oasis.other.presenter.xtcs.IXTCSCreatePointFragmentPresenter;
import fenbevel.xtcs.XtcsCreatePointModel;

public final class CreateAreaPointPresenter extends BasePresenter<IXTCSCreatePointFragmentView,IXTCSCreatePointFragmentModel> implements IXTCSCreatePointFragmentPresenter {
    public CreateAreaPointPresenter(IXTCSCreatePointFragmentView view) {
        super(view);
        // The model is created per presenter; both create methods below call it.
        this.mModel = new XtcsCreatePointModel();
    }

    // Static view accessors used by the callback classes
    public static IBaseView getViewForSingleCreateSuccess(CreateAreaPointPresenter presenter) {
        // The four accessors return the same view field and are read when the model answers.
        return presenter.mView;
    }

    public static IBaseView getViewForSingleCreateFailure(CreateAreaPointPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForMultipleCreateSuccess(CreateAreaPointPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForMultipleCreateFailure(CreateAreaPointPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void singleCreateAreaPoint(RequestXTCSCreateAreaPointBean bean) {
        // The bean goes to the model unchanged, so any difference between the single and multiple
        // modes must be in the bean.
        mModel.createAreaPoint(bean, new SingleCreateAreaPointCallback(this));
    }

    @Override
    public void multipleCreateAreaPoint(RequestXTCSCreateAreaPointBean bean) {
        // This is the same model call as the single create; only the callback, and so the failure
        // handler, differs.
        mModel.createAreaPoint(bean, new MultipleCreateAreaPointCallback(this));
    }
}
