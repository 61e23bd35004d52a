/*
 * Forwards port-management requests from a fragment view to the min-mode model and routes each
 * asynchronous reply back to that view. Every public method passes its arguments straight to the
 * model method of the same name, together with a new callback object. When the model answers, that
 * callback calls the view's success or failure method for the request. The model and the view are
 * kept in the inherited mModel and mView fields.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURPortManageFragmentView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;
import com.h3c.oasis.other.model.min_mode.impl.MinModePortManageFragmentModel;
import com.h3c.oasis.other.presenter.monitor_ur.IURPortManageFragmentPresenter;

import java.util.List;

public final class PortManagePresenter extends BasePresenter<IURPortManageFragmentView, IMinModePortManageFragmentModel>
        implements IURPortManageFragmentPresenter {

    public PortManagePresenter(IURPortManageFragmentView view) {
        super(view);
        // This is set after super(view), because Java runs the superclass constructor first. Every
        // request method below relies on this field holding the model.
        mModel = new MinModePortManageFragmentModel();
    }

    @Override
    public void checkOtherIsSupport(ShopInfoBean curShopInfo, DeviceInfoBean deviceInfoBean) {
        // A new callback is created for each call, so overlapping support checks each report to
        // the view on their own.
        mModel.checkOtherIsSupport(curShopInfo, deviceInfoBean, new CheckSupportCallback());
    }

    @Override
    public void getOtherPortList(RequestOtherPortBean requestBean) {
        mModel.getOtherPortList(requestBean, new GetPortListCallback());
    }

    @Override
    public void syncOtherDeviceConfig(ShopInfoBean curShopInfo, DeviceInfoBean deviceInfoBean) {
        mModel.syncOtherDeviceConfig(curShopInfo, deviceInfoBean, new SyncConfigCallback());
    }

    /**
     * As a non-static inner class it reaches mView through the enclosing presenter. The failure
     * code and message are passed on unchanged.
     */
    private final class CheckSupportCallback extends ModelCallback<IntStrBean> {
        CheckSupportCallback() {
            super();
        }

        @Override
        public void requestFailure(int code, String message) {
            mView.checkOtherIsSupportFailure(code, message);
        }

        @Override
        public void requestSuccess(IntStrBean result) {
            mView.checkOtherIsSupportSuccess(result);
        }
    }

    private final class GetPortListCallback extends ModelCallback<List<InterfaceManageBean>> {
        GetPortListCallback() {
            super();
        }

        @Override
        public void requestFailure(int code, String message) {
            mView.getOtherPortListFailure(code, message);
        }

        @Override
        public void requestSuccess(List<InterfaceManageBean> result) {
            mView.getOtherPortListSuccess(result);
        }
    }

    /**
     * The sync reply body is ignored: success only signals that the sync finished, so the view's
     * success method takes no argument.
     */
    private final class SyncConfigCallback extends ModelCallback<Object> {
        SyncConfigCallback() {
            super();
        }

        @Override
        public void requestFailure(int code, String message) {
            mView.syncOtherDeviceConfigFailure(code, message);
        }

        @Override
        public void requestSuccess(Object result) {
            mView.syncOtherDeviceConfigSuccess();
        }
    }
}
