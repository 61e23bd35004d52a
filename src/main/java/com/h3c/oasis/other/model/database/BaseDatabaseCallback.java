/*
 * Receives a task's result or failure; isFragmentDestroy lets observers drop late results.
 */
package com.h3c.oasis.other.model.database;

public interface BaseDatabaseCallback<H> {
    void onOperateSuccess(H model);

    void onOperateFailure();

    boolean isFragmentDestroy();
}
