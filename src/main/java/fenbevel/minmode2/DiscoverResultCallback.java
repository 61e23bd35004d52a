/*
 * Forwards the result of a discovery-result request to the view. Success carries an Integer that
 * is passed on as it is; failure carries the model's code and message.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewImportDevFView;
import com.h3c.oasis.other.model.min_mode.INewImportDevFModel;

final class DiscoverResultCallback extends BasePresenter<INewImportDevFView, INewImportDevFModel>.ModelCallback<Integer> {
    final NewImportDevPresenter presenter;

    public DiscoverResultCallback(NewImportDevPresenter p) {
        p.super();
        this.presenter = p;
    }

    @Override
    public void requestSuccess(Integer data) {
        // The Integer is neither checked nor mapped here, so interpreting it is left entirely to
        // the view.
        NewImportDevPresenter.getView(presenter).reqDiscoverResultSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        NewImportDevPresenter.getView(presenter).reqDiscoverResultFailure(code, msg);
    }
}
