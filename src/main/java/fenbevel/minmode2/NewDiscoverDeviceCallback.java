/*
 * Relays the model's answer to a new-device lookup to the import view: a list of
 * DiscoverDeviceBean on success, or the status code and error code on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IImportDeviceFragmentView;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.model.min_mode.IImportDeviceFragmentModel;

import java.util.List;

/**
 * 获取新发现设备的回调
 */
final class NewDiscoverDeviceCallback
        extends BasePresenter<IImportDeviceFragmentView, IImportDeviceFragmentModel>.ModelCallback<List<DiscoverDeviceBean>> {

    private final ImportDeviceFragmentPresenter mPresenter;

    NewDiscoverDeviceCallback(ImportDeviceFragmentPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so this qualified call binds it to the
        // presenter as its enclosing instance.
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(List<DiscoverDeviceBean> data) {
        mPresenter.getFragmentView().requestNewDiscoverDeviceSuccess(data);
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().requestNewDiscoverDeviceFailure(statusCode, errCode);
    }
}
