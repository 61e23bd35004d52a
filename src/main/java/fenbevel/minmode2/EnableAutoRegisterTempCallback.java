/*
 * Tells the view whether enabling temporary auto-registration for a shop succeeded. On success it
 * calls a method that takes no arguments; on failure it forwards the code and message.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewImportDevFView;
import com.h3c.oasis.other.model.min_mode.INewImportDevFModel;

final class EnableAutoRegisterTempCallback extends BasePresenter<INewImportDevFView, INewImportDevFModel>.ModelCallback<Object> {

    final NewImportDevPresenter presenter;

    public EnableAutoRegisterTempCallback(NewImportDevPresenter p) {
        p.super();
        this.presenter = p;
    }

    @Override
    public void requestSuccess(Object data) {
        // The payload is ignored, so any value the model returns, including null, counts as
        // success for the view.
        NewImportDevPresenter.getView(presenter).enableAutoRegisterTempSuccess();
    }

    @Override
    public void requestFailure(int code, String msg) {
        NewImportDevPresenter.getView(presenter).enableAutoRegisterTempFailure(code, msg);
    }
}
