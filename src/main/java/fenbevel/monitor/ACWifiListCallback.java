/*
 * Forwards the AC Wi-Fi list result to the AC detail view: the list on success, or the error code
 * and message on failure. The view is reached through the presenter's getDeleteSuccessView and
 * getDeleteFailureView accessors, which return the same mView as the other accessors.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.IACDetailFragmentView;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;
import com.h3c.oasis.other.model.monitor_new.IACDetailFragmentModel;

import java.util.List;

public final class ACWifiListCallback
    extends BasePresenter<IACDetailFragmentView, IACDetailFragmentModel>.ModelCallback<List<WiFiBean>>
{
    private final ACDetailFragmentPresenter presenter;

    public ACWifiListCallback( ACDetailFragmentPresenter presenter )
    {
        // Binds this inner ModelCallback to the presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess( List<WiFiBean> wiFiBeanList )
    {
        ((IACDetailFragmentView)ACDetailFragmentPresenter.getDeleteSuccessView( presenter ))
            .getDevWifiListSuccess( wiFiBeanList );
    }

    @Override
    public void requestFailure( int errCode, String errMsg )
    {
        ((IACDetailFragmentView)ACDetailFragmentPresenter.getDeleteFailureView( presenter ))
            .getDevWifiListFailure( errCode, errMsg );
    }
}
