/*
 * Routes the result of an import-result request to the view. On success the ImportDevResultBean
 * goes to reqImportResultSuccess; on failure the code and message go to reqImportResultFailure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewImportDevFView;
import com.h3c.oasis.other.domain.min_mode.ImportDevResultBean;
import com.h3c.oasis.other.model.min_mode.INewImportDevFModel;

final class ImportResultCallback extends BasePresenter<INewImportDevFView, INewImportDevFModel>.ModelCallback<ImportDevResultBean> {
    final NewImportDevPresenter presenter;

    public ImportResultCallback(NewImportDevPresenter p) {
        // The qualified super call ties this callback to presenter p as its enclosing instance.
        p.super();
        this.presenter = p;
    }

    @Override
    public void requestSuccess(ImportDevResultBean data) {
        NewImportDevPresenter.getView(presenter).reqImportResultSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        NewImportDevPresenter.getView(presenter).reqImportResultFailure(code, msg);
    }
}
