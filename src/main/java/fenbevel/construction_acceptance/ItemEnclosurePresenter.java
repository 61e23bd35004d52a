/*
 * Connects the enclosure fragment's view to its model. uploadFile and submitProjectDetail hand
 * each request to the model together with a new callback bound to this presenter, and that
 * callback later reports the outcome back to the view. The static accessors let those callbacks
 * read the presenter's mView at the moment a result arrives.
 */
package fenbevel.construction_acceptance;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.IItemEnclosureFragmentView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.EnclosureBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubmitProjectRequest;
import com.h3c.oasis.other.model.construction_acceptance.IItemEnclosureFragmentModel;
import com.h3c.oasis.other.presenter.construction_acceptance.IItemEnclosureFragmentPresenter;

import fenbevel.acceptance.ItemEnclosureModel;

public final class ItemEnclosurePresenter extends BasePresenter<IItemEnclosureFragmentView, IItemEnclosureFragmentModel>
        implements IItemEnclosureFragmentPresenter {


    public ItemEnclosurePresenter(IItemEnclosureFragmentView view) {
        super(view);
        // The model is created here, after super(view), so every request method below can use
        // mModel, and each presenter owns its own model instance.
        mModel = new ItemEnclosureModel();
    }

    // Give the callbacks in this package access to the view.
    public static IBaseView uploadSuccessView(ItemEnclosurePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView uploadFailureView(ItemEnclosurePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView submitSuccessView(ItemEnclosurePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView submitFailureView(ItemEnclosurePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void uploadFile(boolean isSub, EnclosureBean bean) {
        // A new callback is made for each call, so overlapping uploads each report their own
        // result; isSub and bean go to the model unchanged.
        mModel.uploadFile(isSub, bean, new ItemEnclosureUploadCallback(this));
    }

    @Override
    public void submitProjectDetail(SubmitProjectRequest request) {
        mModel.submitProjectDetail(request, new ItemEnclosureSubmitCallback(this));
    }
}
