/*
 * Returns the outcome of a device validation request to the view. On success the BoolStrBean goes
 * to reqValidateDevSuccess; on failure the error code and message go to reqValidateDevFailure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewImportDevFView;
import com.h3c.oasis.other.model.min_mode.INewImportDevFModel;

final class ReqValidateDevCallback extends BasePresenter<INewImportDevFView, INewImportDevFModel>.ModelCallback<BoolStrBean> {

    final NewImportDevPresenter presenter;

    public ReqValidateDevCallback(NewImportDevPresenter p) {
        // The qualified super call makes p the enclosing instance that ModelCallback needs.
        p.super();
        this.presenter = p;
    }

    @Override
    public void requestSuccess(BoolStrBean data) {
        // The BoolStrBean is passed through as is, so the view must read its contents itself.
        NewImportDevPresenter.getView(presenter).reqValidateDevSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        NewImportDevPresenter.getView(presenter).reqValidateDevFailure(code, msg);
    }
}
