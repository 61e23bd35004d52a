/*
 * Presenter for the project detail screen. It covers loading a project and deleting areas, and
 * adding, editing and deleting points within an area. Each operation passes its ids, and for
 * points a JSON string, straight to the model with a new callback of its own. Every callback finds
 * the view through a matching static accessor when the model answers. The operations share only
 * the view and the model, so this presenter imposes no order among them.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectDetailFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectDetailFragmentModel;
import com.h3c.oasis.other.presenter.xtcs.IXTCSProjectDetailFragmentPresenter;
import fenbevel.xtcs.XtcsProjectDetailModel;

public final class ProjectDetailPresenter extends BasePresenter<IXTCSProjectDetailFragmentView, IXTCSProjectDetailFragmentModel> implements IXTCSProjectDetailFragmentPresenter {
    public ProjectDetailPresenter(IXTCSProjectDetailFragmentView view) {
        super(view);
        // One model per presenter; all five operations below call it.
        this.mModel = new XtcsProjectDetailModel();
    }

    // Static view accessors used by the callback classes
    public static IBaseView getViewForProjectDetailSuccess(ProjectDetailPresenter presenter) {
        // All ten accessors return the same view field; they differ only in which callback calls
        // them.
        return presenter.mView;
    }

    public static IBaseView getViewForProjectDetailFailure(ProjectDetailPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForDeleteAreaSuccess(ProjectDetailPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForDeleteAreaFailure(ProjectDetailPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForAddPointSuccess(ProjectDetailPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForAddPointFailure(ProjectDetailPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForEditPointSuccess(ProjectDetailPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForEditPointFailure(ProjectDetailPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForDeletePointSuccess(ProjectDetailPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getViewForDeletePointFailure(ProjectDetailPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getProjectDetail(String projectId) {
        // Loading takes only the project id; the result comes back as a list through its callback.
        mModel.getProjectDetail(projectId, new ProjectDetailCallback(this));
    }

    @Override
    public void deleteArea(String projectId, String areaId) {
        // The project and area ids are passed through unchecked; empty or null ids are left to the
        // model.
        mModel.deleteArea(projectId, areaId, new DeleteAreaCallback(this));
    }

    @Override
    public void addPointInfo(String projectId, String areaId, String json) {
        // The point data travels as a JSON string that is not parsed or checked here.
        mModel.addPointInfo(projectId, areaId, json, new AddPointInfoCallback(this));
    }

    @Override
    public void editPointInfo(String projectId, String areaId, String pointId, String json) {
        // Editing a point adds the point id to the same ids used for adding, with the JSON passed
        // through unchanged.
        mModel.editPointInfo(projectId, areaId, pointId, json, new EditPointInfoCallback(this));
    }

    @Override
    public void deletePoint(String projectId, String areaId, String pointId) {
        // Deleting a point uses all three ids and sends no body.
        mModel.deletePoint(projectId, areaId, pointId, new DeletePointCallback(this));
    }
}
