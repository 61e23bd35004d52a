/*
 * Passes the AP connected-client count to the CAP detail view. A failed request shows up there as
 * a null count, and the error code and message are dropped.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.ICAPDetailFragmentView;
import com.h3c.oasis.other.model.monitor_new.ICAPMonitorFragmentModel;

public final class CAPClientCountCallback
    extends BasePresenter<ICAPDetailFragmentView, ICAPMonitorFragmentModel>.ModelCallback<Integer>
{
    private final CAPDetailFragmentPresenter presenter;

    public CAPClientCountCallback( CAPDetailFragmentPresenter presenter )
    {
        // ModelCallback is an inner class of BasePresenter, so the presenter is given as its
        // enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess( Integer resultBean )
    {
        ((ICAPDetailFragmentView)CAPDetailFragmentPresenter.viewForClientCountSuccess( presenter ))
            .getDevClientCountResponse( resultBean );
    }

    /**
     * Follows the same null-on-failure contract as the AC and CG client-count callbacks.
     */
    @Override
    public void requestFailure( int errCode, String errMsg )
    {
        ((ICAPDetailFragmentView)CAPDetailFragmentPresenter.viewForClientCountFailure( presenter ))
            .getDevClientCountResponse( null );
    }
}
