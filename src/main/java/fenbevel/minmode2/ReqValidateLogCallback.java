/*
 * Delivers the validation log entries requested for a shop and a list of LongStrBean items to the
 * view. On success the ValidateLogBean list is forwarded unchanged; on failure the code and
 * message are forwarded.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewImportDevFView;
import com.h3c.oasis.other.domain.min_mode.ValidateLogBean;
import com.h3c.oasis.other.model.min_mode.INewImportDevFModel;

import java.util.List;

final class ReqValidateLogCallback extends BasePresenter<INewImportDevFView, INewImportDevFModel>.ModelCallback<List<ValidateLogBean>> {

    final NewImportDevPresenter presenter;

    public ReqValidateLogCallback(NewImportDevPresenter p) {
        // Makes p the enclosing presenter of the inherited ModelCallback.
        p.super();
        this.presenter = p;
    }

    @Override
    public void requestSuccess(List<ValidateLogBean> data) {
        // An empty list is passed on like any other; this callback does not treat it as a failure.
        NewImportDevPresenter.getView(presenter).reqValidateLogSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        NewImportDevPresenter.getView(presenter).reqValidateLogFailure(code, msg);
    }
}
