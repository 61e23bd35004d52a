/*
 * Relays the result of an import task, looked up by shop and task id, to the import view as an
 * ImportDevResultBean, or its status and error codes when the request fails.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IImportDeviceFragmentView;
import com.h3c.oasis.other.domain.min_mode.ImportDevResultBean;
import com.h3c.oasis.other.model.min_mode.IImportDeviceFragmentModel;

/**
 * 设备导入结果的回调
 */
final class ImportingResultCallback
        extends BasePresenter<IImportDeviceFragmentView, IImportDeviceFragmentModel>.ModelCallback<ImportDevResultBean> {

    private final ImportDeviceFragmentPresenter mPresenter;

    ImportingResultCallback(ImportDeviceFragmentPresenter presenter) {
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(ImportDevResultBean data) {
        // One callback is created per poll, so each call to requestImportingResult reaches the
        // view separately.
        mPresenter.getFragmentView().requestImportingResultSuccess(data);
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().requestImportingResultFailure(statusCode, errCode);
    }
}
