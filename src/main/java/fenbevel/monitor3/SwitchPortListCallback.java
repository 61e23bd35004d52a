/*
 * Passes the switch port list from the model to the port management view. On success it forwards
 * the list of InterfaceManageBean, and on failure it forwards the status code and error message.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWPortManageFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.model.monitor_ssw.ISSWPortManageFragmentModel;

import java.util.List;

/**
 * 获取交换机端口列表的回调。
 */

public final class SwitchPortListCallback extends BasePresenter<ISSWPortManageFragmentView, ISSWPortManageFragmentModel>.ModelCallback<List<InterfaceManageBean>> {

    private final SswPortManagePresenter presenter;

    public SwitchPortListCallback(SswPortManagePresenter presenter) {
        // A qualified super call is needed because ModelCallback is an inner class of
        // BasePresenter; it binds this presenter as the enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int status, String errorMsg) {
        ((ISSWPortManageFragmentView) SswPortManagePresenter.viewOf(presenter)).getSwitchPortListFailure(status, errorMsg);
    }

    /**
     * The list is handed over unchanged, so an empty or null list from the model reaches the view
     * as is.
     */
    @Override
    public final void requestSuccess(List<InterfaceManageBean> interfaceManageBeen) {
        ((ISSWPortManageFragmentView) SswPortManagePresenter.viewOf(presenter)).getSwitchPortListSuccess(interfaceManageBeen);
    }
}
