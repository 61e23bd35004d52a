/*
 * Presenter for a VLAN list screen. It runs the support check, loads the VLAN list and deletes a
 * VLAN, each by delegating to a MinModeVlanManageModel. Each result goes through an anonymous
 * ModelCallback to the matching view method. The presenter keeps no state besides the inherited
 * mModel and mView and imposes no call order, so any sequencing between the support check, loading
 * and deleting is up to the caller.
 */
package fenbevel.minmode3;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_xbfw.IXBFWVlanManageFragmentView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherDeleteVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;
import com.h3c.oasis.other.presenter.monitor_xbfw.IXBFWVlanManageFragmentPresenter;

import fenbevel.minmode.model.MinModeVlanManageModel;

import java.util.List;

public final class VlanManagePresenter extends BasePresenter<IXBFWVlanManageFragmentView, IMinModeVlanManageFragmentModel> implements
        IXBFWVlanManageFragmentPresenter {
    public VlanManagePresenter(IXBFWVlanManageFragmentView iView) {
        super(iView);
        this.mModel = new MinModeVlanManageModel();
    }

    @Override
    public void checkOtherIsSupport(final ShopInfoBean shopInfoBean, final DeviceInfoBean deviceInfoBean) {
        // This mirrors the support check in the port-management presenter: the IntStrBean is
        // passed through untouched, and failures carry the model's code and message as is.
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
    public void getOtherVlanList(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean) {
        // Unlike the port list, this takes the shop and device directly instead of a request bean.
        // The resulting list goes to the view unmodified, whether it is empty or not.
        mModel.getOtherVlanList(shopInfoBean, deviceInfoBean, new ModelCallback<List<VlanInfoBean>>() {
            @Override
            public void requestSuccess(List<VlanInfoBean> data) {
                mView.getOtherVlanListSuccess(data);
            }

            @Override
            public void requestFailure(int code, String msg) {
                mView.getOtherVlanListFailure(code, msg);
            }
        });
    }

    @Override
    public void deleteOtherVlan(RequestOtherDeleteVlanBean requestOtherDeleteVlanBean) {
        // Any data returned by a successful delete is dropped, so the view gets only a success
        // signal with no payload.
        mModel.deleteOtherVlan(requestOtherDeleteVlanBean, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object data) {
                mView.deleteOtherVlanSuccess();
            }

            @Override
            public void requestFailure(int code, String msg) {
                mView.deleteOtherVlanFailure(code, msg);
            }
        });
    }
}
