/*
 * Connects the AP detail view to ApInfoDetailModel. Each view request goes to the model together
 * with a new package-private callback built around this presenter, and that callback later reports
 * the outcome to the view through viewOf. The presenter keeps no request state of its own. The
 * view and model held by BasePresenter are its only shared state, and the model is created once,
 * in the constructor.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApInfoDetailFragmentView;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteSyncRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApLightRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRenameRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRestartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.LedHeartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.SingleApInfoRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.UpdateApLightRequest;
import com.h3c.oasis.other.model.ap_monitor.IApInfoDetailFragmentModel;
import com.h3c.oasis.other.presenter.ap_monitor.IApInfoDetailFragmentPresenter;
import fenbevel.apmonitor.ApInfoDetailModel;

/**
 * description: AP信息详情页面presenter
 */
public final class ApInfoDetailPresenter extends BasePresenter<IApInfoDetailFragmentView, IApInfoDetailFragmentModel>
        implements IApInfoDetailFragmentPresenter {

    /**
     * The model is created here rather than passed in, so every presenter instance owns a separate
     * ApInfoDetailModel. Every request method below dereferences mModel, which is assigned only
     * after super(mView) has returned.
     */
    public ApInfoDetailPresenter(IApInfoDetailFragmentView mView) {
        super(mView);
        mModel = new ApInfoDetailModel();
    }

    // Gives the callbacks of this package access to the protected view.
    static IApInfoDetailFragmentView viewOf(ApInfoDetailPresenter presenter) {
        // There is no null check, so callbacks get whatever view the base class holds at the
        // moment the result arrives.
        return presenter.mView;
    }

    @Override
    public void getSingleApInfo(SingleApInfoRequest request) {
        // A fresh callback is made per call, so repeated requests of the same kind each report on
        // their own; nothing here cancels or orders them.
        mModel.getSingleApInfo(request, new SingleApInfoCallback(this));
    }

    @Override
    public void getApLightStatus(ApLightRequest request) {
        mModel.getApLightStatus(request, new ApLightStatusCallback(this));
    }

    @Override
    public void updateApLight(UpdateApLightRequest request) {
        mModel.updateApLight(request, new UpdateApLightCallback(this));
    }

    @Override
    public void deleteAp(ApDeleteRequest request, ApDeleteSyncRequest syncRequest) {
        // Both requests reach the model in one call, and a single DeleteApCallback reports one
        // outcome for the pair.
        mModel.deleteAp(request, syncRequest, new DeleteApCallback(this));
    }

    @Override
    public void renameAp(ApRenameRequest request) {
        mModel.renameAp(request, new RenameApCallback(this));
    }

    @Override
    public void timerLedHeart(LedHeartRequest request) {
        mModel.timerLedHeart(request, new TimerLedHeartCallback(this));
    }

    @Override
    public void restartAp(ApRestartRequest request) {
        mModel.restartAp(request, new RestartApCallback(this));
    }
}
