/*
 * Relays the scan-result poll to the import view: the Integer from the model on success, otherwise
 * the status code and error code unchanged.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IImportDeviceFragmentView;
import com.h3c.oasis.other.model.min_mode.IImportDeviceFragmentModel;

/**
 * 获取扫描结果的回调
 */
final class DiscoveringResultCallback
        extends BasePresenter<IImportDeviceFragmentView, IImportDeviceFragmentModel>.ModelCallback<Integer> {

    private final ImportDeviceFragmentPresenter mPresenter;

    DiscoveringResultCallback(ImportDeviceFragmentPresenter presenter) {
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(Integer data) {
        // The boxed Integer is handed on as is, and the view decides what its value means.
        mPresenter.getFragmentView().requestDiscoveringResultSuccess(data);
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().requestDiscoveringResultFailure(statusCode, errCode);
    }
}
