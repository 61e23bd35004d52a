/*
 * Passes the result of deleting a validated device back to the import view. On success the
 * BoolStrBean goes to deleteValidateDevSuccess; on failure the error code and message go to
 * deleteValidateDevFailure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewImportDevFView;
import com.h3c.oasis.other.model.min_mode.INewImportDevFModel;

final class DeleteValidateDevCallback extends BasePresenter<INewImportDevFView, INewImportDevFModel>.ModelCallback<BoolStrBean> {
    final NewImportDevPresenter presenter;

    public DeleteValidateDevCallback(NewImportDevPresenter p) {
        // ModelCallback is an inner class of BasePresenter, so this qualified super call makes p
        // the callback's enclosing presenter instance.
        p.super();
        this.presenter = p;
    }

    @Override
    public void requestSuccess(BoolStrBean data) {
        NewImportDevPresenter.getView(presenter).deleteValidateDevSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        NewImportDevPresenter.getView(presenter).deleteValidateDevFailure(code, msg);
    }
}
