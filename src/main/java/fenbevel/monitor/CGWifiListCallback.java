/*
 * Forwards the CG Wi-Fi list to the CG detail view on success, or the error code and message on
 * failure. It reaches the view through the presenter's Wi-Fi accessors.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.ICGDetailFragmentView;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;
import com.h3c.oasis.other.model.monitor_new.ICGDetailFragmentModel;

import java.util.List;

public final class CGWifiListCallback
    extends BasePresenter<ICGDetailFragmentView, ICGDetailFragmentModel>.ModelCallback<List<CGWiFiBean>>
{
    private final CGDetailFragmentPresenter presenter;

    public CGWifiListCallback( CGDetailFragmentPresenter presenter )
    {
        // Binds this inner ModelCallback to the presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The list of CGWiFiBean is passed through unchanged, without null or empty checks.
     */
    @Override
    public void requestSuccess( List<CGWiFiBean> wiFiBeanList )
    {
        ((ICGDetailFragmentView)CGDetailFragmentPresenter.viewForWifiSuccess( presenter ))
            .getDevWifiListSuccess( wiFiBeanList );
    }

    @Override
    public void requestFailure( int errCode, String errMsg )
    {
        ((ICGDetailFragmentView)CGDetailFragmentPresenter.viewForWifiFailure( presenter ))
            .getDevWifiListFailure( errCode, errMsg );
    }
}
