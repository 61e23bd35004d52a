/*
 * Delivers a device's radio configuration list to the CAP detail view on success, or the error
 * code and message on failure. It uses the presenter's radio accessors to reach the view.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.ICAPDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.model.monitor_new.ICAPMonitorFragmentModel;

import java.util.List;

public final class CAPRadioCallback
    extends BasePresenter<ICAPDetailFragmentView, ICAPMonitorFragmentModel>.ModelCallback<List<RespRadioBean>>
{
    private final CAPDetailFragmentPresenter presenter;

    public CAPRadioCallback( CAPDetailFragmentPresenter presenter )
    {
        // Binds this inner ModelCallback to the presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The list is forwarded without checks, so handling a null or empty list is up to the view.
     */
    @Override
    public void requestSuccess( List<RespRadioBean> respRadioBeans )
    {
        ((ICAPDetailFragmentView)CAPDetailFragmentPresenter.viewForRadioSuccess( presenter ))
            .getDevRadioCfgSuccess( respRadioBeans );
    }

    @Override
    public void requestFailure( int errCode, String errMsg )
    {
        ((ICAPDetailFragmentView)CAPDetailFragmentPresenter.viewForRadioFailure( presenter ))
            .getDevRadioCfgFailure( errCode, errMsg );
    }
}
