/*
 * Passes the result of fetching a shop's validated device list to the view. On success the
 * ValidateDevBean list goes on unchanged; on failure the code and message go to
 * getValidateDevListFailure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewImportDevFView;
import com.h3c.oasis.other.domain.min_mode.ValidateDevBean;
import com.h3c.oasis.other.model.min_mode.INewImportDevFModel;

import java.util.List;

final class GetValidateDevListCallback extends BasePresenter<INewImportDevFView, INewImportDevFModel>.ModelCallback<List<ValidateDevBean>> {

    final NewImportDevPresenter presenter;

    public GetValidateDevListCallback(NewImportDevPresenter p) {
        // Makes p the enclosing presenter of the inherited ModelCallback.
        p.super();
        this.presenter = p;
    }

    @Override
    public void requestSuccess(List<ValidateDevBean> data) {
        // The list is not filtered, sorted or copied before it reaches the view.
        NewImportDevPresenter.getView(presenter).getValidateDevListSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        NewImportDevPresenter.getView(presenter).getValidateDevListFailure(code, msg);
    }
}
