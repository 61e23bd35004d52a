/*
 * Base presenter that binds a view to a model and adapts model callbacks into view updates.
 * ModelCallback posts each OasisCallback event onto the UI thread and drops it if the view has
 * been cleared. As a result, results arriving after release() or cookie expiry never reach a
 * detached view. Error kinds collapse into requestFailure with a numeric type: 2 server message, 3
 * data error, 4 network error (timeouts included), 5 no permission, 6 missing license.
 */
package com.h3c.oasis.base.presenter.impl;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.IBaseView;

/**
 * 基础Presenter
 */
public abstract class BasePresenter<V extends IBaseView, M extends IBaseHttpModel> implements IBasePresenter {
    public V mView;
    /**
     * Set by subclasses; the base constructor only stores the view.
     */
    public M mModel;

    public BasePresenter(V view) {
        mView = view;
    }

    public abstract class ModelCallback<O> implements OasisCallback<O> {
        /**
         * 重新登录成功，通知View
         */
        @Override
        public void onBackLoginSuccess() {
            OasisConstruct.runOnUiThread(() -> {
                if (mView != null) {
                    mView.onBackLoginSuccess();
                }
            });
        }

        /**
         * Cookie失效了，通知View并解除引用
         */
        @Override
        public void onCookieInvalid() {
            // Clearing mView after notifying turns every later callback on this presenter into a
            // no-op, since each one checks mView on the UI thread.
            OasisConstruct.runOnUiThread(() -> {
                if (mView != null) {
                    mView.onUserCookieInvalid();
                    mView = null;
                }
            });
        }

        @Override
        public void onFailure(String result) {
            // Server-side failure text is passed through unchanged as type 2.
            OasisConstruct.runOnUiThread(() -> {
                if (mView != null) {
                    requestFailure(2, result);
                }
            });
        }

        @Override
        public void onSuccess(O result) {
            // The null check runs inside the posted runnable, so a release() between posting and
            // running still suppresses delivery.
            OasisConstruct.runOnUiThread(() -> {
                if (mView != null) {
                    requestSuccess(result);
                }
            });
        }

        /**
         * 请求成功
         */
        public abstract void requestSuccess(O result);

        @Override
        public void onAnalyticDataError() {
            OasisConstruct.runOnUiThread(() -> {
                if (mView != null) {
                    requestAnalyticDataError();
                }
            });
        }

        /**
         * 数据解析异常
         */
        public void requestAnalyticDataError() {
            // Parse errors reuse the data-error path by default and end as type 3; override to
            // tell them apart.
            requestGetDataError();
        }

        @Override
        public void onGetDataError() {
            OasisConstruct.runOnUiThread(() -> {
                if (mView != null) {
                    requestGetDataError();
                }
            });
        }

        /**
         * 数据获取异常
         */
        public void requestGetDataError() {
            requestFailure(3, getString(R.string.oasis_data_error));
        }

        @Override
        public void onNetworkError() {
            OasisConstruct.runOnUiThread(() -> {
                if (mView != null) {
                    requestNetworkError();
                }
            });
        }

        /**
         * 网络异常
         */
        public void requestNetworkError() {
            requestFailure(4, getString(R.string.oasis_network_error));
        }

        @Override
        public void onPermissionDeny() {
            OasisConstruct.runOnUiThread(() -> {
                if (mView != null) {
                    requestPermissionDeny();
                }
            });
        }

        /**
         * 无权限
         */
        public void requestPermissionDeny() {
            requestFailure(5, getString(R.string.oasis_no_permission));
        }

        @Override
        public void onLackLicense(int type) {
            OasisConstruct.runOnUiThread(() -> {
                if (mView != null) {
                    requestLackLicense(type);
                }
            });
        }

        /**
         * license不足
         */
        public void requestLackLicense(int type) {
            // The type argument is not passed on; every license shortfall reports type 6 with the
            // same text.
            requestFailure(6, getString(R.string.oasis_lack_license));
        }

        @Override
        public void onRequestTimeOut() {
            //网络超时按网络错误提示
            OasisConstruct.runOnUiThread(() -> {
                if (mView != null) {
                    requestTimeout();
                }
            });
        }

        /**
         * 请求超时
         */
        public void requestTimeout() {
            // Timeouts fall through to requestNetworkError, so by default they show type 4 with
            // the network error text.
            requestNetworkError();
        }

        /**
         * 请求失败的统一回调
         * @param type 错误码
         * @param msg 提示信息
         */
        public abstract void requestFailure(int type, String msg);
    }

    public String getString(int resId) {
        return CommonConstants.getString(resId);
    }

    @Override
    public void release() {
        // The view is dropped first so queued UI callbacks see null. The model is then released,
        // which in BaseModel cancels its request, and dropped.
        mView = null;
        if (mModel != null) {
            mModel.release();
            mModel = null;
        }
    }

    @Override
    public void requestCancel() {
        // mModel must be non-null here, i.e. set by the subclass and not yet cleared by release().
        mModel.cancel();
    }
}
