/*
 * Presenter for a port-management screen that hands each view request to a
 * MinModePortManageFragmentModel and routes the model's answer back to the view. Every method
 * builds an anonymous ModelCallback: its success branch calls the view's matching Success method,
 * and its failure branch passes the code and message unchanged to the matching Failure method. No
 * state is kept beyond the mModel and mView fields inherited from BasePresenter, so the methods
 * may be called in any order. Arguments are neither checked nor transformed on the way to the
 * model.
 */
package fenbevel.minmode3;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_xbfw.IXBFWPortManageFragmentView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;
import com.h3c.oasis.other.model.min_mode.impl.MinModePortManageFragmentModel;
import com.h3c.oasis.other.presenter.monitor_xbfw.IXBFWPortManageFragmentPresenter;

import java.util.List;

public final class PortManagePresenter extends BasePresenter<IXBFWPortManageFragmentView, IMinModePortManageFragmentModel> implements
        IXBFWPortManageFragmentPresenter {
    public PortManagePresenter(IXBFWPortManageFragmentView iView) {
        super(iView);
        // The model is created here instead of being injected, so each presenter owns its own
        // instance. mModel is assigned only here, and the request methods below dereference it
        // without a null check.
        this.mModel = new MinModePortManageFragmentModel();
    }

    @Override
    public void checkOtherIsSupport(final ShopInfoBean shopInfoBean, final DeviceInfoBean deviceInfoBean) {
        // The IntStrBean goes to the view exactly as received, so interpreting its fields is left
        // entirely to the view.
        mModel.checkOtherIsSupport(shopInfoBean, deviceInfoBean, new ModelCallback<IntStrBean>() {
            @Override
            public void requestSuccess(IntStrBean data) {
                mView.checkOtherIsSupportSuccess(data);
            }

            @Override
            public void requestFailure(int code, String msg) {
                mView.checkOtherIsSupportFailure(code, msg);
            }
        });
    }

    @Override
    public void getOtherPortList(RequestOtherPortBean requestOtherPortBean) {
        // The list reaches the view without copying, filtering or an empty check, so an empty list
        // still arrives as a success.
        mModel.getOtherPortList(requestOtherPortBean, new ModelCallback<List<InterfaceManageBean>>() {
            @Override
            public void requestSuccess(List<InterfaceManageBean> data) {
                mView.getOtherPortListSuccess(data);
            }

            @Override
            public void requestFailure(int code, String msg) {
                mView.getOtherPortListFailure(code, msg);
            }
        });
    }

    @Override
    public void syncOtherDeviceConfig(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean) {
        // The returned data is discarded, so the view only learns that the sync succeeded and
        // never sees a payload.
        mModel.syncOtherDeviceConfig(shopInfoBean, deviceInfoBean, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object data) {
                mView.syncOtherDeviceConfigSuccess();
            }

            @Override
            public void requestFailure(int code, String msg) {
                mView.syncOtherDeviceConfigFailure(code, msg);
            }
        });
    }
}
