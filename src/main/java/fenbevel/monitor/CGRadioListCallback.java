/*
 * Delivers the CG radio list to the CG detail view, or on failure passes the error code and
 * message through unchanged. It uses the same RespRadioBean type as the CAP radio callback.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.ICGDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.model.monitor_new.ICGDetailFragmentModel;

import java.util.List;

public final class CGRadioListCallback
    extends BasePresenter<ICGDetailFragmentView, ICGDetailFragmentModel>.ModelCallback<List<RespRadioBean>>
{
    private final CGDetailFragmentPresenter presenter;

    public CGRadioListCallback( CGDetailFragmentPresenter presenter )
    {
        // This is a qualified super call: ModelCallback is an inner class of BasePresenter and
        // needs the presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess( List<RespRadioBean> resultBean )
    {
        ((ICGDetailFragmentView)CGDetailFragmentPresenter.viewForRadioSuccess( presenter )).getDevRadioListSuccess( resultBean );
    }

    /**
     * Failure goes to a separate view method rather than arriving as a null list.
     */
    @Override
    public void requestFailure( int errCode, String errMsg )
    {
        ((ICGDetailFragmentView)CGDetailFragmentPresenter.viewForRadioFailure( presenter ))
            .getDevRadioListFailure( errCode, errMsg );
    }
}
