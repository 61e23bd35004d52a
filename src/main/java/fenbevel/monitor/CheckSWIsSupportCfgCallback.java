/*
 * Passes the result of the SW configuration support check to the SW detail view: an IntStrBean on
 * success, or the error code and message on failure. It reaches the view through the static
 * accessor inherited from PanelSWFragmentPresenter and casts it to ISWDetailFragmentView. The cast
 * fits because SWDetailFragmentPresenter is declared with that view type.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.ISWDetailFragmentView;
import com.h3c.oasis.other.model.monitor_new.ISWDetailFragmentModel;

final class CheckSWIsSupportCfgCallback extends BasePresenter<ISWDetailFragmentView,ISWDetailFragmentModel>.ModelCallback<IntStrBean> {

    private final SWDetailFragmentPresenter presenter;

    public CheckSWIsSupportCfgCallback(SWDetailFragmentPresenter presenter) {
        // Makes this presenter the enclosing instance of the inner ModelCallback.
        presenter.super();
        this.presenter = presenter;
    }


    @Override
    public void requestFailure(int errCode, String errMsg) {
        ((ISWDetailFragmentView) PanelSWFragmentPresenter.getView(presenter)).checkSWIsSupportCfgFailure(errCode,errMsg);
    }

    @Override
    public void requestSuccess(IntStrBean result) {
        ((ISWDetailFragmentView) PanelSWFragmentPresenter.getView(presenter)).checkSWIsSupportCfgSuccess(result);
    }
}
