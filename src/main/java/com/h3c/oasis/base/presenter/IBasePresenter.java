package com.h3c.oasis.base.presenter;

/**
 * 基础Presenter
 */
public interface IBasePresenter {
    /**
     * 资源释放
     */
    void release();

    /**
     * 请求取消
     */
    void requestCancel();
}
