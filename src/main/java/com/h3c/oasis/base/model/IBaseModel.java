/*
 * Root model contract: implementations free their own resources in release().
 */
package com.h3c.oasis.base.model;

public interface IBaseModel {

    /**
     * release resources
     */
    void release();
}
