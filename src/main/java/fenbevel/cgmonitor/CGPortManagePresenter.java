/*
 * Relays the cloud gateway port-list and configuration-sync requests of a port management view to
 * a MinModePortManageFragmentModel and reports each outcome back to the view. Both public methods
 * forward snsn and csgId untouched, with a new inner callback. When the model answers, that
 * callback calls exactly one success or failure method on mView.
 */
package fenbevel.cgmonitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_cg.ICGPortManageFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;
import com.h3c.oasis.other.model.min_mode.impl.MinModePortManageFragmentModel;
import com.h3c.oasis.other.presenter.monitor_cg.ICGPortManageFragmentPresenter;

import java.util.List;

public final class CGPortManagePresenter extends BasePresenter<ICGPortManageFragmentView, IMinModePortManageFragmentModel>
implements ICGPortManageFragmentPresenter{
    public CGPortManagePresenter(ICGPortManageFragmentView view) {
        super(view);
        // Both request methods dereference mModel, so it has to be set here before either can be
        // called.
        this.mModel = new MinModePortManageFragmentModel();
    }

    @Override
    public void getCGPortList(String snsn, long csgId) {
        mModel.getCloudGatewayPortList(snsn, csgId, new CGPortListCallback());
    }

    @Override
    public void syncCGDeviceConfig(String snsn, long csgId) {
        mModel.syncCloudGatewayDeviceConfig(snsn, csgId, new SyncCGDeviceConfigCallback());
    }

    private final class CGPortListCallback extends ModelCallback<List<InterfaceManageBean>> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.getCGPortListFailure(errorCode , msg);
        }

        @Override
        public void requestSuccess(List<InterfaceManageBean> response) {
            // The list is passed on exactly as received, so an empty list still reaches the view
            // as a success.
            mView.getCGPortListSuccess(response);
        }
    }

    private final class SyncCGDeviceConfigCallback extends ModelCallback<Object> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.syncCGDeviceConfigFailure(errorCode , msg);
        }

        @Override
        public void requestSuccess(Object response) {
            // The sync response body is discarded; only the fact of success reaches the view.
            mView.syncCGDeviceConfigSuccess();
        }
    }
}
