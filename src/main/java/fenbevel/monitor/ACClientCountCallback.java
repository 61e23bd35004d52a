/*
 * Delivers the AC connected-client count from the model to the AC detail view, turning any failure
 * into a null count.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.IACDetailFragmentView;
import com.h3c.oasis.other.model.monitor_new.IACDetailFragmentModel;

public final class ACClientCountCallback
    extends BasePresenter<IACDetailFragmentView, IACDetailFragmentModel>.ModelCallback<Integer>
{
    private final ACDetailFragmentPresenter presenter;

    public ACClientCountCallback( ACDetailFragmentPresenter presenter )
    {
        // ModelCallback is an inner class of BasePresenter, so construction needs the presenter as
        // its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess( Integer resultBean )
    {
        ((IACDetailFragmentView)ACDetailFragmentPresenter.getLastInfoSuccessView( presenter ))
            .getDevClientCountResponse( resultBean );
    }

    /**
     * The error code and message are dropped; the view receives null and must treat it as no
     * count.
     */
    @Override
    public void requestFailure( int errCode, String errMsg )
    {
        ((IACDetailFragmentView)ACDetailFragmentPresenter.getLastInfoFailureView( presenter ))
            .getDevClientCountResponse( null );
    }
}
