/*
 * Gives the AP-position fragments shared state for one pending database operation and for the
 * fragment's lifecycle. A subclass sets operateType before it starts a load. OperateCallback is an
 * inner class bound to the enclosing fragment, and it sets operateType back to OPERATE_NULL on
 * success or failure, so the fragment can tell when nothing is in flight. The callback also
 * reports isFragmentDestroy, so the database layer can see that the view is gone. No presenter is
 * used.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.os.Bundle;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.other.model.database.BaseDatabaseCallback;

public abstract class ApPositionBaseFragment<A extends ApPositionActivity>
        extends BaseStacksFragment<IBasePresenter, A> {
    public enum OperateType {
        OPERATE_NULL,
        OPERATE_QUERY,
        OPERATE_ADD,
        OPERATE_DELETE,
        OPERATE_EDIT,
    }

    public OperateType operateType;
    public boolean isFragmentDestroy;
    public boolean isFragmentStop;

    /**
     * The no-argument constructor leaves operateType unchanged. The other constructor writes its
     * argument into the enclosing fragment as soon as the callback is created.
     */
    public abstract class OperateCallback<H>
            implements BaseDatabaseCallback<H> {

        public OperateCallback() {
        }

        public OperateCallback(OperateType operateType) {
            ApPositionBaseFragment.this.operateType = operateType;
        }

        @Override
        public final boolean isFragmentDestroy() {
            return ApPositionBaseFragment.this.isFragmentDestroy;
        }

        @Override
        public void onOperateSuccess(H h) {
            ApPositionBaseFragment.this.operateType = OperateType.OPERATE_NULL;
        }

        @Override
        public void onOperateFailure() {
            ApPositionBaseFragment.this.operateType = OperateType.OPERATE_NULL;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.operateType = OperateType.OPERATE_NULL;
        this.isFragmentDestroy = false;
    }

    @Override
    public void onDestroyView() {
        // This is set before super.onDestroyView(), so the flag is already true while the base
        // class tears the view down.
        this.isFragmentDestroy = true;
        super.onDestroyView();
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.isFragmentStop = false;
    }

    @Override
    public void onStop() {
        this.isFragmentStop = true;
        super.onStop();
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }
}
