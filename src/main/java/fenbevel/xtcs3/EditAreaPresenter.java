/*
 * Presenter for editing an area. It forwards one edit request to its model and gives the view the
 * outcome through a single callback object, whose accessors read the view when the model answers.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSEditAreaFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSEditArea;
import com.h3c.oasis.other.model.xtcs.IXTCSEditAreaFragmentModel;
import com.h3c.oasis.other.presenter.xtcs.IXTCSEditAreaFragmentPresenter;
import fenbevel.xtcs.XtcsEditAreaModel;

public final class EditAreaPresenter extends BasePresenter<IXTCSEditAreaFragmentView,IXTCSEditAreaFragmentModel> implements IXTCSEditAreaFragmentPresenter {
    public EditAreaPresenter(IXTCSEditAreaFragmentView view) {
        super(view);
        // The model is created per presenter and is needed before the edit method is called.
        this.mModel =new XtcsEditAreaModel();
    }

    // Static view accessors used by the callback class
    public static IBaseView getViewForEditAreaSuccess(EditAreaPresenter presenter) {
        // Both accessors return the same view field.
        return presenter.mView;
    }

    public static IBaseView getViewForEditAreaFailure(EditAreaPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void editAreaPoint(RequestXTCSEditArea bean) {
        // The edit bean is passed to the model unchanged, together with a new callback for each
        // call.
        mModel.editAreaPoint(bean, new EditAreaCallback(this));
    }
}
