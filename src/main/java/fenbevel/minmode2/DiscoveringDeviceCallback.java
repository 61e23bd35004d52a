/*
 * Relays the result of starting a device scan to the import view, passing the String payload on
 * success and the status and error codes on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IImportDeviceFragmentView;
import com.h3c.oasis.other.model.min_mode.IImportDeviceFragmentModel;

/**
 * 扫描设备的回调
 */
final class DiscoveringDeviceCallback
        extends BasePresenter<IImportDeviceFragmentView, IImportDeviceFragmentModel>.ModelCallback<String> {

    private final ImportDeviceFragmentPresenter mPresenter;

    DiscoveringDeviceCallback(ImportDeviceFragmentPresenter presenter) {
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(String data) {
        // The view is fetched through the presenter when the answer arrives rather than stored, so
        // the callback reaches whatever mView the presenter holds at that moment.
        mPresenter.getFragmentView().requestDiscoveringDeviceSuccess(data);
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().requestDiscoveringDeviceFailure(statusCode, errCode);
    }
}
