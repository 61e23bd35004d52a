/*
 * Connects the cable-check screen to a switch panel model. The view asks for a switch's port
 * panel, the presenter forwards the request with a new callback, and that callback relays either
 * the panel or the error code and message back to the view.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ICableCheckFragmentView;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.model.monitor_ssw.ICableCheckFragmentModel;
import com.h3c.oasis.other.presenter.monitor_ssw.ICableCheckFragmentPresenter;
import fenbevel.switch_config.SwitchPanelModel;

public final class CableCheckPresenter extends BasePresenter<ICableCheckFragmentView, ICableCheckFragmentModel> implements ICableCheckFragmentPresenter {

    /**
     * The callback is non-static so it can reach the presenter's mView, and a new instance is made
     * for each request.
     */
    final class CableCheckPanelCallback extends BasePresenter<ICableCheckFragmentView, ICableCheckFragmentModel>.ModelCallback<SwitchPanelBean> {
        CableCheckPanelCallback() {
        }

        @Override
        public void requestSuccess(SwitchPanelBean result) {
            SwitchPanelBean data = result;
            CableCheckPresenter.this.mView.getSwitchPortPanelSuccess(data);
        }

        @Override
        public void requestFailure(int errorCode, String errorMsg) {
            CableCheckPresenter.this.mView.getSwitchPortPanelFailure(errorCode, errorMsg);
        }
    }

    public CableCheckPresenter(ICableCheckFragmentView view) {
        super(view);
        // The model is always a SwitchPanelModel created here, so every panel request goes through
        // it.
        this.mModel = new SwitchPanelModel();
    }

    @Override // com.h3c.oasis.other.presenter.monitor_ssw.ICableCheckFragmentPresenter
    public void getCableInfo(long deviceId, String devicePort) {
    }

    /**
     * switchIp and switchId are passed to the model unchanged, and the answer comes back through
     * CableCheckPanelCallback.
     */
    @Override // com.h3c.oasis.other.presenter.monitor_ssw.ICableCheckFragmentPresenter
    public void getSimpleSwitchPortPanel(String switchIp, long switchId) {
        this.mModel.getSimpleSwitchPortList(switchIp, switchId, new CableCheckPanelCallback());
    }
}
