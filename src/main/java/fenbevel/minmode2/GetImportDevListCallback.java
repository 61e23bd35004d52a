/*
 * Delivers the outcome of fetching the importable device list to the view. On success the
 * DiscoverDeviceBean list is passed on unchanged; on failure the code and message are passed on as
 * received.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewImportDevFView;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.model.min_mode.INewImportDevFModel;

import java.util.List;

final class GetImportDevListCallback extends BasePresenter<INewImportDevFView, INewImportDevFModel>.ModelCallback<List<DiscoverDeviceBean>> {
    final NewImportDevPresenter presenter;

    public GetImportDevListCallback(NewImportDevPresenter p) {
        // Binds the inherited callback to p. The separate field keeps p available for getView.
        p.super();
        this.presenter = p;
    }

    @Override
    public void requestSuccess(List<DiscoverDeviceBean> data) {
        // No filtering or copying is done here; the view receives exactly the list the model
        // produced.
        NewImportDevPresenter.getView(presenter).getImportDevListSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        NewImportDevPresenter.getView(presenter).getImportDevListFailure(code, msg);
    }
}
