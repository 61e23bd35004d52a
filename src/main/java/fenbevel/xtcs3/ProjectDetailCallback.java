/*
 * Reports the result of loading a project's detail to the view: the list from the model on
 * success, or the error code and message on failure.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectDetailFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectDetailFragmentModel;

import java.util.List;

/**
 * Typed to a list of Object, so the element type is left to whatever the view does with it.
 */
public final class ProjectDetailCallback extends BasePresenter<IXTCSProjectDetailFragmentView, IXTCSProjectDetailFragmentModel>.ModelCallback<List<Object>> {

    public final ProjectDetailPresenter presenter;

    public ProjectDetailCallback(ProjectDetailPresenter presenter) {
        // The qualified super call binds the presenter as the enclosing ModelCallback instance.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The list is handed to the view as received; it is neither copied nor checked here.
     */
    @Override
    public void requestSuccess(List<Object> result) {
        ((IXTCSProjectDetailFragmentView) ProjectDetailPresenter.getViewForProjectDetailSuccess(presenter)).getProjectDetailSuccess(result);
    }

    @Override
    public void requestFailure(int errorCode, String error) {
        ((IXTCSProjectDetailFragmentView) ProjectDetailPresenter.getViewForProjectDetailFailure(presenter)).getProjectDetailFailure(errorCode,error);
    }
}
