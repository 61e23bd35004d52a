/*
 * Reports whether a device supports configuration back to the AC detail view, tagging both
 * outcomes with the shop id string given at creation.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.IACDetailFragmentView;
import com.h3c.oasis.other.model.monitor_new.IACDetailFragmentModel;

public final class ACSupportCfgCallback
    extends BasePresenter<IACDetailFragmentView, IACDetailFragmentModel>.ModelCallback<IntStrBean>
{
    private final ACDetailFragmentPresenter presenter;
    private final String shopIdStr;

    public ACSupportCfgCallback( ACDetailFragmentPresenter presenter, String shopIdStr )
    {
        // The qualified super call binds this inner ModelCallback to the presenter instance.
        presenter.super();
        this.presenter = presenter;
        // Kept only to be echoed back, so the view can tell which shop a result belongs to.
        this.shopIdStr = shopIdStr;
    }

    @Override
    public void requestSuccess( IntStrBean bean )
    {
        ((IACDetailFragmentView)ACDetailFragmentPresenter.getModifySuccessView( presenter ))
            .checkDevIsSupportCfgSuccess( shopIdStr, bean );
    }

    /**
     * Unlike the client-count callback, failure passes the error code and message through
     * unchanged.
     */
    @Override
    public void requestFailure( int errCode, String errMsg )
    {
        ((IACDetailFragmentView)ACDetailFragmentPresenter.getModifyFailureView( presenter ))
            .checkDevIsSupportCfgFailure( shopIdStr, errCode, errMsg );
    }
}
