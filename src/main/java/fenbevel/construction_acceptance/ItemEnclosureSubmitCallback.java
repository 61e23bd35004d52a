/*
 * Relays the result of submitting project details from the enclosure screen to its view, mapping
 * the model's failure and success to the view's matching submit methods.
 */
package fenbevel.construction_acceptance;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.IItemEnclosureFragmentView;
import com.h3c.oasis.other.model.construction_acceptance.IItemEnclosureFragmentModel;

public final class ItemEnclosureSubmitCallback extends BasePresenter<IItemEnclosureFragmentView, IItemEnclosureFragmentModel>.ModelCallback<Object> {
    public final ItemEnclosurePresenter presenter;

    public ItemEnclosureSubmitCallback(ItemEnclosurePresenter presenter) {
        // Binds this inner callback to the given presenter as its enclosing instance, which
        // constructing a ModelCallback requires.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((IItemEnclosureFragmentView) ItemEnclosurePresenter.submitFailureView(presenter)).submitProjectDetailFailure(code, message);
    }

    /**
     * The success payload is ignored; the view is told only that the submit completed, through a
     * call with no arguments.
     */
    @Override
    public void requestSuccess(Object o) {
        ((IItemEnclosureFragmentView) ItemEnclosurePresenter.submitSuccessView(presenter)).submitProjectDetailSuccess();
    }
}
