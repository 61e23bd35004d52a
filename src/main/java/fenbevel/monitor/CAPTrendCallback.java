/*
 * Forwards the trend data fetched by getTrendDataPlatform1 to the CAP detail view, or the error
 * code and message if the request failed.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.ICAPDetailFragmentView;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.model.monitor_new.ICAPMonitorFragmentModel;

public final class CAPTrendCallback
    extends BasePresenter<ICAPDetailFragmentView, ICAPMonitorFragmentModel>.ModelCallback<MinModeMonitorTrendBean>
{
    private final CAPDetailFragmentPresenter presenter;

    public CAPTrendCallback( CAPDetailFragmentPresenter presenter )
    {
        // The qualified super call ties this inner ModelCallback to the presenter.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The bean reaches the view unchecked, so getTrendDataSuccess receives whatever the model
     * delivered.
     */
    @Override
    public void requestSuccess( MinModeMonitorTrendBean resultBean )
    {
        ((ICAPDetailFragmentView)CAPDetailFragmentPresenter.viewForTrendSuccess( presenter )).getTrendDataSuccess( resultBean );
    }

    @Override
    public void requestFailure( int errCode, String errMsg )
    {
        ((ICAPDetailFragmentView)CAPDetailFragmentPresenter.viewForTrendFailure( presenter ))
            .getTrendDataFailure( errCode, errMsg );
    }
}
