/*
 * Panel-switch presenter for the SW detail screen, using SWDetailFragmentModel. It adds one
 * request, which checks whether the switch supports configuration, and the answer comes back
 * through CheckSWIsSupportCfgCallback.
 */
package fenbevel.monitor;

import com.h3c.oasis.other.activity.fragment.monitor_new.ISWDetailFragmentView;
import com.h3c.oasis.other.model.monitor_new.ISWDetailFragmentModel;
import com.h3c.oasis.other.model.monitor_new.impl.SWDetailFragmentModel;
import com.h3c.oasis.other.presenter.monitor_new.ISWDetailFragmentPresenter;

public final class SWDetailFragmentPresenter extends PanelSWFragmentPresenter<ISWDetailFragmentView,ISWDetailFragmentModel> implements ISWDetailFragmentPresenter {
    public SWDetailFragmentPresenter(ISWDetailFragmentView mView) {
        super(mView);
        this.mModel=new SWDetailFragmentModel();
    }


    @Override
    public void checkSWIsSupportCfg(long shopId, String devSn, String version, String model) {
        // version and model go to the model unchanged. The callback keeps this presenter so it can reach
        // the ISWDetailFragmentView.
        mModel.checkSWIsSupportCfg(shopId,devSn,version,model,new CheckSWIsSupportCfgCallback(this));
    }
}
