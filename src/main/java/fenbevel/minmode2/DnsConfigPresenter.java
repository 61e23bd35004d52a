/*
 * Presenter for the minimal-mode DNS settings screen. It passes three requests from the view to a
 * MinModeDnsConfigModel: the support check, fetching the DNS list and updating it. Each request
 * gets its own inner callback, and that callback sends the model's success or failure result to
 * the matching view method. The callbacks are inner classes, so they reach the outer presenter's
 * mView.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeDnsConfigFragmentView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.DnsBean;
import com.h3c.oasis.other.domain.min_mode.RequestUpdateDns;
import com.h3c.oasis.other.model.min_mode.IMinModeDnsConfigFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeDnsConfigFragmentPresenter;

import fenbevel.minmode.model.MinModeDnsConfigModel;

/**
 * 最简模式DNS参数配置功能-presenter层
 */
public final class DnsConfigPresenter extends BasePresenter<IMinModeDnsConfigFragmentView, IMinModeDnsConfigFragmentModel>
    implements IMinModeDnsConfigFragmentPresenter {

    /**
     * The model is built here, so mModel is already set when any request method below uses it.
     */
    public DnsConfigPresenter(IMinModeDnsConfigFragmentView view) {
        super(view);
        //初始化Model层
        mModel = new MinModeDnsConfigModel();
    }

    /**
     * 检查设备是否支持最简模式
     *
     * @param bean device
     */
    @Override
    public void checkOtherIsSupport(DeviceInfoBean bean) {
        // Each call creates a new callback instance. The reply is routed back through this
        // presenter's current mView.
        mModel.checkOtherIsSupport(bean, new CheckSupportCallback());
    }

    /**
     * 获取DNS配置列表
     */
    @Override
    public void getConfigDnsList(DeviceInfoBean bean) {
        mModel.getConfigDnsList(bean, new DnsListCallback());
    }

    /**
     * 更新DNS配置
     */
    @Override
    public void updateDnsList(RequestUpdateDns bean) {
        mModel.updateDnsList(bean, new UpdateDnsCallback());
    }

    /**
     * 检查设备是否支持最简模式
     */
    private final class CheckSupportCallback extends BasePresenter<IMinModeDnsConfigFragmentView, IMinModeDnsConfigFragmentModel>.ModelCallback<IntStrBean> {
        @Override
        public void requestFailure(int code, String msg) {
            // The failure code and message reach the view unchanged. The presenter itself does no
            // error mapping.
            mView.checkOtherIsSupportFailure(code, msg);
        }

        @Override
        public void requestSuccess(IntStrBean data) {
            // The IntStrBean goes to the view as it is. The view decides what the returned value
            // means.
            mView.checkOtherIsSupportSuccess(data);
        }
    }

    /**
     * 获取DNS配置列表
     */
    private final class DnsListCallback extends BasePresenter<IMinModeDnsConfigFragmentView, IMinModeDnsConfigFragmentModel>.ModelCallback<DnsBean> {
        @Override
        public void requestFailure(int code, String msg) {
            mView.getConfigDnsListFailure(code, msg);
        }

        @Override
        public void requestSuccess(DnsBean data) {
            // The fetched DnsBean goes straight to the view with no filtering.
            mView.getConfigDnsListSuccess(data);
        }
    }

    /**
     * 更新DNS配置
     */
    private final class UpdateDnsCallback extends BasePresenter<IMinModeDnsConfigFragmentView, IMinModeDnsConfigFragmentModel>.ModelCallback<Object> {
        @Override
        public void requestFailure(int code, String msg) {
            mView.updateDnsListFailure(code, msg);
        }

        @Override
        public void requestSuccess(Object o) {
            // The update's result payload is ignored. The view is only told that the update
            // succeeded.
            mView.updateDnsListSuccess();
        }
    }
}
