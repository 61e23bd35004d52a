/*
 * Model contract that adds cancelling the current request to release().
 */
package com.h3c.oasis.base.model;

public interface IBaseHttpModel extends IBaseModel {

    /**
     * 取消当前请求
     */
    void cancel();
}
