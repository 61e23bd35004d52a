/*
 * Reports the answer to a start-discovery request to the view. On success the returned String goes
 * to reqDiscoverDevSuccess; on failure the code and message go to reqDiscoverDevFailure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewImportDevFView;
import com.h3c.oasis.other.model.min_mode.INewImportDevFModel;

final class DiscoverDevCallback extends BasePresenter<INewImportDevFView, INewImportDevFModel>.ModelCallback<String> {
    final NewImportDevPresenter presenter;

    public DiscoverDevCallback(NewImportDevPresenter p) {
        // The qualified super call sets p as the enclosing instance of the inherited
        // ModelCallback.
        p.super();
        this.presenter = p;
    }

    @Override
    public void requestSuccess(String data) {
        NewImportDevPresenter.getView(presenter).reqDiscoverDevSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        NewImportDevPresenter.getView(presenter).reqDiscoverDevFailure(code, msg);
    }
}
