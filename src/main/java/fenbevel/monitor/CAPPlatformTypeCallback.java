/*
 * Returns a device's platform type to the CAP detail view along with the DevDetailTab that
 * requested it. Both success and failure go to getDevPlatformTypeSuccess, with a null type on
 * failure, so the view must handle null.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.ICAPDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevDetailTab;
import com.h3c.oasis.other.model.monitor_new.ICAPMonitorFragmentModel;

public final class CAPPlatformTypeCallback
    extends BasePresenter<ICAPDetailFragmentView, ICAPMonitorFragmentModel>.ModelCallback<Integer>
{
    private final CAPDetailFragmentPresenter presenter;
    private final DevDetailTab tab;

    public CAPPlatformTypeCallback( CAPDetailFragmentPresenter presenter, DevDetailTab tab )
    {
        // Binds this inner ModelCallback to the presenter instance.
        presenter.super();
        this.presenter = presenter;
        this.tab = tab;
    }

    @Override
    public void requestSuccess( Integer resultBean )
    {
        ((ICAPDetailFragmentView)CAPDetailFragmentPresenter.viewForPlatformType( presenter ))
            .getDevPlatformTypeSuccess( tab, resultBean );
    }

    /**
     * errCode and errMsg are not passed on; only the null type tells the view that the lookup did
     * not succeed.
     */
    @Override
    public void requestFailure( int errCode, String errMsg )
    {
        ((ICAPDetailFragmentView)CAPDetailFragmentPresenter.viewForPlatformType( presenter ))
            .getDevPlatformTypeSuccess( tab, null );
    }
}
