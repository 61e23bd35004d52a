/*
 * Serves the AP detail screen by forwarding each request to an ApMonitorModel: AP info, LED light
 * state and heartbeat, shop topology, health score, device run info, restart, rename and delete.
 * Each call gets a new callback bound to this presenter, and that callback later reads the view
 * through getFragmentView and calls the matching success or failure method. The presenter keeps no
 * state of its own, so nothing here orders or serialises the requests, and each answer is routed
 * only by the callback it was sent with.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApDetailFragmentView;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteSyncRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApLightRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRenameRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRestartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.LedHeartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.SingleApInfoRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.UpdateApLightRequest;
import com.h3c.oasis.other.model.min_mode.IMinModeApDetailFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeApDetailFragmentPresenter;

import fenbevel.minmode.model.ApMonitorModel;

public final class MinModeApDetailPresenter extends BasePresenter<IMinModeApDetailFragmentView, IMinModeApDetailFragmentModel> implements IMinModeApDetailFragmentPresenter {

    public MinModeApDetailPresenter(IMinModeApDetailFragmentView view) {
        super(view);
        // The model is chosen here rather than passed in, so this presenter always talks to an
        // ApMonitorModel.
        mModel = new ApMonitorModel();
    }

    /**
     * 供回调访问当前视图
     */
    IMinModeApDetailFragmentView getFragmentView() {
        return mView;
    }

    @Override
    public void getSingleApInfo(SingleApInfoRequest infoRequest) {
        mModel.getSingleApInfo(infoRequest, new SingleApInfoCallback(this));
    }

    @Override
    public void updateApLight(UpdateApLightRequest lightRequest) {
        mModel.updateApLight(lightRequest, new UpdateApLightCallback(this));
    }

    @Override
    public void timerLedHeart(LedHeartRequest heartRequest) {
        mModel.timerLedHeart(heartRequest, new TimerLedHeartCallback(this));
    }

    @Override
    public void getShopSummaryTopo(long shopId) {
        mModel.getShopSummaryTopo(shopId, new ShopSummaryTopoCallback(this));
    }

    @Override
    public void getDeviceRunInfo(long shopId, String ip) {
        mModel.getDeviceRunInfo(shopId, ip, new DeviceRunInfoCallback(this));
    }

    @Override
    public void getShopHealthScore(long shopId) {
        mModel.getShopHealthScore(shopId, new ShopHealthScoreCallback(this));
    }

    @Override
    public void getApLightStatus(ApLightRequest lightRequest) {
        mModel.getApLightStatus(lightRequest, new ApLightStatusCallback(this));
    }

    @Override
    public void getCurrentApInfoDetail(long seq, String request) {
        // The model call takes only the request, so seq travels in the callback and is handed back
        // to the view with either outcome.
        mModel.getCurrentApInfoDetail(request, new CurrentApInfoDetailCallback(this, seq));
    }

    @Override
    public void restartAp(ApRestartRequest restartRequest) {
        mModel.restartAp(restartRequest, new RestartApCallback(this));
    }

    @Override
    public void renameAp(ApRenameRequest renameRequest) {
        mModel.renameAp(renameRequest, new RenameApCallback(this));
    }

    @Override
    public void deleteAp(ApDeleteRequest deleteRequest, ApDeleteSyncRequest syncRequest) {
        // The delete request and its sync request go to the model in one call, and a single
        // callback receives the answer.
        mModel.deleteAp(deleteRequest, syncRequest, new DeleteApCallback(this));
    }
}
