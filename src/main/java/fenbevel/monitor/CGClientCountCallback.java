/*
 * Hands the CG connected-client count to the CG detail view. On failure, the view receives null
 * instead of the error details.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.ICGDetailFragmentView;
import com.h3c.oasis.other.model.monitor_new.ICGDetailFragmentModel;

public final class CGClientCountCallback
    extends BasePresenter<ICGDetailFragmentView, ICGDetailFragmentModel>.ModelCallback<Integer>
{
    private final CGDetailFragmentPresenter presenter;

    public CGClientCountCallback( CGDetailFragmentPresenter presenter )
    {
        // The presenter is the enclosing instance required by the inner ModelCallback class.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess( Integer resultBean )
    {
        ((ICGDetailFragmentView)CGDetailFragmentPresenter.viewForClientCountSuccess( presenter ))
            .getDevClientCountResponse( resultBean );
    }

    /**
     * errCode and errMsg are ignored, so null is the only sign of failure that the view gets.
     */
    @Override
    public void requestFailure( int errCode, String errMsg )
    {
        ((ICGDetailFragmentView)CGDetailFragmentPresenter.viewForClientCountFailure( presenter ))
            .getDevClientCountResponse( null );
    }
}
