/*
 * Relays the model's answer to an import request for a set of discovered devices to the import
 * view, with the String payload on success or the two error codes on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IImportDeviceFragmentView;
import com.h3c.oasis.other.model.min_mode.IImportDeviceFragmentModel;

/**
 * 导入设备的回调
 */
final class ImportingDeviceCallback
        extends BasePresenter<IImportDeviceFragmentView, IImportDeviceFragmentModel>.ModelCallback<String> {

    private final ImportDeviceFragmentPresenter mPresenter;

    ImportingDeviceCallback(ImportDeviceFragmentPresenter presenter) {
        // Binds this inner ModelCallback to the presenter as its enclosing instance.
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(String data) {
        mPresenter.getFragmentView().requestImportingDeviceSuccess(data);
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().requestImportingDeviceFailure(statusCode, errCode);
    }
}
