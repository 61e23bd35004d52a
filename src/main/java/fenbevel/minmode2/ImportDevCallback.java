/*
 * Hands the outcome of a start-import request to the view. On success the returned String goes to
 * reqImportDevSuccess; on failure the code and message go to reqImportDevFailure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewImportDevFView;
import com.h3c.oasis.other.model.min_mode.INewImportDevFModel;

final class ImportDevCallback extends BasePresenter<INewImportDevFView, INewImportDevFModel>.ModelCallback<String> {
    final NewImportDevPresenter presenter;

    public ImportDevCallback(NewImportDevPresenter p) {
        p.super();
        this.presenter = p;
    }

    @Override
    public void requestSuccess(String data) {
        // The String is forwarded without parsing or checking, whatever it contains.
        NewImportDevPresenter.getView(presenter).reqImportDevSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        NewImportDevPresenter.getView(presenter).reqImportDevFailure(code, msg);
    }
}
