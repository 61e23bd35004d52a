/*
 * Connects a shop-management view to its model: each public request method hands the model its
 * arguments plus a newly built callback, and that callback later forwards the outcome to a
 * matching success or failure method on the view. The presenter keeps no request state of its own.
 * Anything a response needs besides the model's result, such as a device id or a type code, is
 * stored in the callback when the request starts. Several requests use the same model method with
 * different callbacks, so the view gets their results through separate methods. The model must be
 * in place before any request method runs.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.INewShopManageFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.msg.MessageAlarmBean;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.WeakSignalBean;
import com.h3c.oasis.other.domain.trend.TendClientBean;
import com.h3c.oasis.other.model.shop_manage.INewShopManageFragmentModel;
import com.h3c.oasis.other.presenter.shop_manage.INewShopManageFragmentPresenter;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;
import fenbevel.shop.NewShopManageModel;

import java.util.List;

/**
 * Fixes the view type and the model interface for BasePresenter, whose mView and mModel fields
 * every method and callback here reads. The view comes in through the constructor, while the model
 * is chosen by the presenter itself.
 */
public final class ShopManagePresenter extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>
        implements INewShopManageFragmentPresenter {

    /**
     * The base constructor receives only the view, and mModel is assigned afterwards with a
     * NewShopManageModel. Every request method dereferences mModel, so the concrete model is fixed
     * here rather than supplied by the caller.
     */
    public ShopManagePresenter(INewShopManageFragmentView view) {
        super(view);
        mModel = new NewShopManageModel();
    }

    @Override
    public void onOpeningCheckShopContainsDevice(long shopId) {
        // Uses the same model call as checkShopContainsDevice but a different callback. The result
        // therefore reaches the view through the onOpeningCheckShopContainsDevice methods, and the
        // view can tell this check apart from a later one on the same shop.
        mModel.checkShopContainsDevice(shopId, new OpeningCheckContainsDeviceCallback(this));
    }

    @Override
    public void checkTenantTrusteeshipStatus() {
        // Takes no shop id. Its callback turns any failure into the value -1 on the success path,
        // so the view never gets a failure call for this request and must treat -1 as a possible
        // result.
        mModel.checkTenantTrusteeshipStatus(new TrusteeshipStatusCallback(this));
    }

    @Override
    public void checkShopSupportWlan(long shopId) {
        mModel.checkShopSupportWlan(shopId, new CheckShopSupportWlanCallback(this));
    }

    @Override
    public void getGatewayDeviceInfo(long shopId) {
        mModel.getGatewayDeviceInfo(shopId, new GatewayDeviceInfoCallback(this));
    }

    @Override
    public void getShopHealthScore(long shopId) {
        // Shares the model call with timeRequestShopHealthScore, and only the callback differs.
        // That choice decides whether the result lands in the view's getShopHealthScore methods or
        // its timeRequestShopHealthScore methods.
        mModel.getShopHealthScore(shopId, new ShopHealthScoreCallback(this));
    }

    @Override
    public void timeRequestShopHealthScore(long shopId) {
        // Same request as getShopHealthScore, answered through the view's
        // timeRequestShopHealthScore methods, so both kinds of request can be in flight without
        // their results being mixed up.
        mModel.getShopHealthScore(shopId, new TimeShopHealthScoreCallback(this));
    }

    @Override
    public void getShopSomeInfoByShopId(long shopId) {
        mModel.getShopSomeInfoByShopId(shopId, new ShopSomeInfoCallback(this));
    }

    @Override
    public void getDeviceListOfShop(long shopId) {
        mModel.getDeviceListOfShop(shopId, new DeviceListOfShopCallback(this));
    }

    @Override
    public void getDeviceRunInfo(String deviceId) {
        // The device id goes both to the model and into the callback, because on failure the view
        // is told which device failed rather than being given the error message.
        mModel.getDeviceRunInfo(deviceId, new DeviceRunInfoCallback(this, deviceId));
    }

    @Override
    public void getClientLinkTrendData(CurrentClientRequest request) {
        mModel.getClientLinkTrendData(request, new ClientLinkTrendCallback(this));
    }

    @Override
    public void getAlarmMessage(long shopId) {
        mModel.getAlarmMessage(shopId, new AlarmMessageCallback(this));
    }

    @Override
    public void checkShopContainsDevice(long shopId) {
        mModel.checkShopContainsDevice(shopId, new CheckShopContainsDeviceCallback(this));
    }

    @Override
    public void getInterfaceSpeedTrendData(TrendRequest request) {
        mModel.getInterfaceSpeedTrendData(request, new InterfaceSpeedTrendCallback(this));
    }

    @Override
    public void getShopSummaryTopo(TopoDeviceBean topoBean, long shopId) {
        // Both the topology bean and the shop id are passed to the model untouched; the presenter
        // does not read or change the bean.
        mModel.getShopSummaryTopo(topoBean, shopId, new ShopSummaryTopoCallback(this));
    }

    @Override
    public void getClientDetail(long shopId, int type) {
        // The type is never sent to the model. It lives only in the callback and is handed back
        // with both the data and the error, so a view with several client-detail requests open can
        // tell which one each response answers. Example: a call with type 2 ends in
        // getClientDetail(list, 2) or getClientDetailFailure(code, msg, 2).
        mModel.getClientDetail(shopId, new ClientDetailCallback(this, type));
    }

    @Override
    public void getOneProblemDistribute(long shopId) {
        // Shares the model call with timeGetOneProblemDistribute and differs only in which pair of
        // view methods receives the WeakSignalBean.
        mModel.getOneProblemDistribute(shopId, new OneProblemDistributeCallback(this));
    }

    @Override
    public void timeGetOneProblemDistribute(long shopId) {
        // Same model request as getOneProblemDistribute, routed to the view's
        // timeGetOneProblemDistribute methods.
        mModel.getOneProblemDistribute(shopId, new TimeOneProblemDistributeCallback(this));
    }

    /**
     * Each callback is a static nested class that still extends the inner class ModelCallback of
     * BasePresenter. An inner class needs an enclosing instance, so the constructor supplies one.
     * The explicit presenter field is what gives access to mView, since a static class has no
     * outer this.
     */
    static final class OpeningCheckContainsDeviceCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<Boolean> {
        private final ShopManagePresenter presenter;

        OpeningCheckContainsDeviceCallback(ShopManagePresenter presenter) {
            // This is a qualified superclass constructor call, and it makes presenter the
            // enclosing instance of the inherited ModelCallback. Without it the class would not
            // compile, because a static context has no outer instance to bind. Every callback
            // below repeats this step for the same reason.
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Boolean contains) {
            presenter.mView.onOpeningCheckShopContainsDeviceSuccess(contains);
        }

        @Override
        public void requestFailure(int code, String msg) {
            // Failure forwards both code and message, which the trusteeship callback below does
            // not do.
            presenter.mView.onOpeningCheckShopContainsDeviceFailure(code, msg);
        }
    }

    /**
     * Translates the model's IntStrBean result into a plain int for the view.
     */
    static final class TrusteeshipStatusCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<IntStrBean> {
        private final ShopManagePresenter presenter;

        TrusteeshipStatusCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(IntStrBean t) {
            // Only the value from getIntValue reaches the view, and nothing else in the bean is
            // forwarded.
            presenter.mView.checkTenantTrusteeshipStatusSuccess(t.getIntValue());
        }

        /**
         * Code and message are discarded here. The view therefore sees a single call shape for
         * both outcomes and cannot learn why the request failed.
         */
        @Override
        public void requestFailure(int code, String msg) {
            // A failed request is reported as status -1
            presenter.mView.checkTenantTrusteeshipStatusSuccess(-1);
        }
    }

    static final class CheckShopSupportWlanCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<Integer> {
        private final ShopManagePresenter presenter;

        CheckShopSupportWlanCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Integer t) {
            // The Integer result is passed to the view unchanged; any meaning of its values is
            // left to the view.
            presenter.mView.checkShopSupportWlanSuccess(t);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.checkShopSupportWlanFailure(code, msg);
        }
    }

    static final class GatewayDeviceInfoCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<TopoDeviceBean> {
        private final ShopManagePresenter presenter;

        GatewayDeviceInfoCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(TopoDeviceBean t) {
            // The gateway device arrives as a TopoDeviceBean, the same type getShopSummaryTopo
            // takes as input.
            presenter.mView.getGatewayDeviceInfoSuccess(t);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getGatewayDeviceInfoFailure(code, msg);
        }
    }

    static final class ShopHealthScoreCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<ShopHealthBean> {
        private final ShopManagePresenter presenter;

        ShopHealthScoreCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(ShopHealthBean t) {
            presenter.mView.getShopHealthScoreSuccess(t);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getShopHealthScoreFailure(code, msg);
        }
    }

    /**
     * Same result type and model call as ShopHealthScoreCallback. It exists only to route the
     * outcome to the timeRequestShopHealthScore view methods.
     */
    static final class TimeShopHealthScoreCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<ShopHealthBean> {
        private final ShopManagePresenter presenter;

        TimeShopHealthScoreCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(ShopHealthBean t) {
            presenter.mView.timeRequestShopHealthScoreSuccess(t);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.timeRequestShopHealthScoreFailure(code, msg);
        }
    }

    static final class ShopSomeInfoCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<ShopInfoPagerBean> {
        private final ShopManagePresenter presenter;

        ShopSomeInfoCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(ShopInfoPagerBean t) {
            presenter.mView.getShopSomeInfoByShopIdSuccess(t);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getShopSomeInfoByShopIdFailure(code, msg);
        }
    }

    static final class DeviceListOfShopCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<List<DeviceBean>> {
        private final ShopManagePresenter presenter;

        DeviceListOfShopCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<DeviceBean> deviceBeans) {
            // The list reference from the model is handed straight to the view. Nothing here
            // filters or checks it, so an empty list reaches the view as is.
            presenter.mView.getDeviceListOfShopSuccess(deviceBeans);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getDeviceListOfShopFailure(code, msg);
        }
    }

    static final class DeviceRunInfoCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<DeviceRunInfoBean> {
        private final ShopManagePresenter presenter;
        /**
         * Captured when the request starts because the model's failure call carries only a code
         * and message, not the id of the device that was asked about.
         */
        private final String deviceId;

        DeviceRunInfoCallback(ShopManagePresenter presenter, String deviceId) {
            presenter.super();
            this.presenter = presenter;
            this.deviceId = deviceId;
        }

        @Override
        public void requestSuccess(DeviceRunInfoBean t) {
            presenter.mView.getDeviceRunInfoSuccess(t);
        }

        @Override
        public void requestFailure(int code, String msg) {
            // The device id fills the second argument where the other callbacks pass msg, so the
            // error text from the model is not forwarded.
            presenter.mView.getDeviceRunInfoFailure(code, deviceId);
        }
    }

    static final class ClientLinkTrendCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<ClientTrendBean> {
        private final ShopManagePresenter presenter;

        ClientLinkTrendCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(ClientTrendBean t) {
            // The trend data reaches the view exactly as the model produced it for the given
            // CurrentClientRequest.
            presenter.mView.getClientLinkTrendDataSuccess(t);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getClientLinkTrendDataFailure(code, msg);
        }
    }

    static final class AlarmMessageCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<MessageAlarmBean> {
        private final ShopManagePresenter presenter;

        AlarmMessageCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(MessageAlarmBean messageAlarmBean) {
            presenter.mView.getAlarmMessageSuccess(messageAlarmBean);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getAlarmMessageFailure(code, msg);
        }
    }

    /**
     * Same Boolean result and model call as OpeningCheckContainsDeviceCallback; only the target
     * view methods differ.
     */
    static final class CheckShopContainsDeviceCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<Boolean> {
        private final ShopManagePresenter presenter;

        CheckShopContainsDeviceCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Boolean t) {
            presenter.mView.checkShopContainsDeviceSuccess(t);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.checkShopContainsDeviceFailure(code, msg);
        }
    }

    static final class InterfaceSpeedTrendCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<DeviceSpeedTrendBean> {
        private final ShopManagePresenter presenter;

        InterfaceSpeedTrendCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(DeviceSpeedTrendBean deviceSpeedTrendBean) {
            // The speed trend bean for the TrendRequest is handed through unchanged.
            presenter.mView.getInterfaceSpeedTrendDataSuccess(deviceSpeedTrendBean);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getInterfaceSpeedTrendDataFailure(code, msg);
        }
    }

    static final class ShopSummaryTopoCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<DeviceSummaryTopoBean> {
        private final ShopManagePresenter presenter;

        ShopSummaryTopoCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(DeviceSummaryTopoBean deviceTopoBeanList) {
            // The argument is a single DeviceSummaryTopoBean, whatever its name says, and it is
            // forwarded unchanged.
            presenter.mView.getShopSummaryTopoSuccess(deviceTopoBeanList);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getShopSummaryTopoFailure(code, msg);
        }
    }

    static final class ClientDetailCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<List<TendClientBean>> {
        private final ShopManagePresenter presenter;
        /**
         * The request-side type code is final, so every response this callback delivers reports
         * the type its request was made with.
         */
        private final int type;

        ClientDetailCallback(ShopManagePresenter presenter, int type) {
            presenter.super();
            this.presenter = presenter;
            this.type = type;
        }

        @Override
        public void requestSuccess(List<TendClientBean> tendClientBeans) {
            // On the view, the success method is getClientDetail, with no Success suffix, and both
            // paths append type.
            presenter.mView.getClientDetail(tendClientBeans, type);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getClientDetailFailure(code, msg, type);
        }
    }

    static final class OneProblemDistributeCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<WeakSignalBean> {
        private final ShopManagePresenter presenter;

        OneProblemDistributeCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(WeakSignalBean problemBean) {
            // The problem distribution comes back as a WeakSignalBean and is forwarded as is.
            presenter.mView.getOneProblemDistributeSuccess(problemBean);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getOneProblemDistributeFailure(code, msg);
        }
    }

    /**
     * Mirrors OneProblemDistributeCallback but targets the timeGetOneProblemDistribute view
     * methods. The view can therefore handle these results differently from the plain request.
     */
    static final class TimeOneProblemDistributeCallback
            extends BasePresenter<INewShopManageFragmentView, INewShopManageFragmentModel>.ModelCallback<WeakSignalBean> {
        private final ShopManagePresenter presenter;

        TimeOneProblemDistributeCallback(ShopManagePresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(WeakSignalBean problemBean) {
            presenter.mView.timeGetOneProblemDistributeSuccess(problemBean);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.timeGetOneProblemDistributeFailure(code, msg);
        }
    }
}
