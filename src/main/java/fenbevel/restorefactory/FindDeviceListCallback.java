/*
 * Turns the device-list result on the find-device screen into a Boolean reported through
 * timerCollectDevStatusSuccess with first argument 2. Failures use that same method with false, so
 * the view never gets a failure call from this callback.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFFindDeviceFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFDeviceListFragmentModel;

public final class FindDeviceListCallback extends BasePresenter<IRFFindDeviceFragmentView, IRFDeviceListFragmentModel>.ModelCallback<QNDeviceListBean> {

    public final FindDeviceFragmentPresenter presenter;

    public FindDeviceListCallback(FindDeviceFragmentPresenter findDeviceFragmentPresenter) {
        findDeviceFragmentPresenter.super();
        this.presenter = findDeviceFragmentPresenter;
    }

    @Override
    public void requestFailure(int errorCode, String errorMsg) {
        ((IRFFindDeviceFragmentView) FindDeviceFragmentPresenter.getViewForDeviceListFailure(this.presenter)).timerCollectDevStatusSuccess(2, false);
    }

    @Override
    public void requestSuccess(QNDeviceListBean qNDeviceListBean) {
        IRFFindDeviceFragmentView iRFFindDeviceFragmentView = (IRFFindDeviceFragmentView) FindDeviceFragmentPresenter.getViewForDeviceListSuccess(this.presenter);
        // True only when a bean arrived and ArrayUtil.isNotEmpty accepts its project list. For
        // example, a null bean gives false, a bean with an empty project list gives false, and one
        // with a single project gives true.
        boolean hasProjects = qNDeviceListBean != null && ArrayUtil.isNotEmpty(qNDeviceListBean.getProjectList());
        iRFFindDeviceFragmentView.timerCollectDevStatusSuccess(2, Boolean.valueOf(hasProjects));
    }
}
