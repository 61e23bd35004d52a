/*
 * Forwards panel-switch requests from the view to the model and gives each model call a new
 * callback object that routes the result back to the view. The callbacks are separate classes in
 * this package and reach the view through the static getView accessor. Subclasses in this package
 * assign mModel in their constructors, after super() returns. The request methods are final, so
 * every subclass shares this routing.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.monitor_new.IPanelSWFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.model.monitor_new.IPanelSWFragmentModel;
import com.h3c.oasis.other.presenter.monitor_new.IPanelSWFragmentPresenter;

import java.util.List;

public class PanelSWFragmentPresenter<V extends IPanelSWFragmentView,M extends IPanelSWFragmentModel> extends DevDetailPresenter<V,M> implements IPanelSWFragmentPresenter {
    public PanelSWFragmentPresenter(V mView) {
        super(mView);
    }

    // Gives the callbacks of this package access to the protected view
    public static IBaseView getView(PanelSWFragmentPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public final void getDevPortList(long shopId,String devSn,boolean isHideNoStaDev, List<PhyIfStatusBean> phyIfStatusBeans) {
        // A new callback is made for each call, so overlapping requests report back on their own.
        // The filter flag and bean list pass to the model unchanged, and the presenter does no
        // filtering itself.
        mModel.getDevPortList(shopId,devSn,isHideNoStaDev, phyIfStatusBeans,new DevPortListCallback(this));

    }

    @Override
    public final void getDevPanelInfo(long shopId, String devSn, List<PhyIfStatusBean> phyIfStatusBeans) {
        mModel.getDevPanelInfo(shopId,devSn, phyIfStatusBeans,new DevPanelInfoCallback(this));
    }


    @Override
    public final void getPortStatusList(long shopId, String devSn,boolean isHidAllNoStaPort) {
        // isHidAllNoStaPort goes to the model and is also kept in the callback. On success it
        // reaches the view as the refresh argument.
        mModel.getPortStatusList(shopId,devSn,isHidAllNoStaPort,new PortStatusCallback(this,isHidAllNoStaPort));
    }


    @Override
    public final void restartDevPortPoE(long shopId, String devSn, int portTaskCode, int action) {
        mModel.restartDevPortPoE(shopId,devSn,portTaskCode,action,new RestartDevPortPoECallback(this));
    }

}
